package eg.elm;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

/**
 * Utility class which holds logger and all its configuration.
 * 
 *
 */
public class ElmLogger
{
    
    /**
     * Static initializers run in textual order, so this property is set before the loggers below
     * are obtained.
     */
    static
    {
        System.setProperty("gnu.io.log.mode", "J2SE_LOG_MODE");
    }

    /**
     * Constructs custom logging levels which later can be applied in application
     */
    public static class ElmLevel extends Level
    {

        /**
         * Private, so new levels such as DEBUG can only be created inside this class.
         */
        private ElmLevel(String name, int value)
        {
            super(name, value);
        }
    }
    /**
     * Logger for the gnu.io namespace. It is opened to ALL below and gets its own file in
     * addFileHandler.
     */
    private static final Logger rxtxLogger = Logger.getLogger("gnu.io");
    /**
     * Main logger used in main classes of eg.elm package. It can hold various levels of detailed info
     * starting from INFO to FINEST
     */
    private static final Logger logger;
    /**
     * Logger which is used for debugging and shouldn't be turned on in final version.
     */
    public static final Logger debugLogger;

    static
    {
        rxtxLogger.setLevel(Level.ALL);
        logger = Logger.getLogger(ElmLogger.class.getPackage().getName());
        debugLogger = Logger.getLogger("eg.debug.logger");
    }

    /**
     * Set first time it's asked for a logger and then is always returned. It's not a singleton.
     */
    private static ElmLogger elmLogger = null;
    //year.month.day_hour.min
    private final static SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yy.MM.dd_HH.mm");

    /**
     * The value 1000 equals Level.SEVERE, so DEBUG records pass every level threshold except OFF.
     * The formatter matches this exact instance by identity.
     */
    public static Level DEBUG = new ElmLevel("DEBUG", 1000);

    /**
     * Configures only the static loggers; the instance holds no state. Parent handlers are
     * disabled so records are not also printed by the root console handler. Failures are shown in
     * a dialog, not thrown.
     */
    private ElmLogger()
    {
        try
        {
            ConsoleHandler ch = new ConsoleHandler();
            ch.setFormatter(new LogFomrmatter());
            ch.setLevel(Level.ALL);

            logger.addHandler(ch);
            logger.setUseParentHandlers(false);

            debugLogger.setUseParentHandlers(false);
            debugLogger.setLevel(Level.ALL);


            logger.setLevel(Level.ALL);
        } catch (Exception e)
        {
            JOptionPane.showMessageDialog(null, "Error while creating loger: " + e);
        }

    }

    /**
     * Gets or creates new Logger object which holds all configuration necessary
     * 
     * @return configured Logger object ready to use
     */
    public static Logger getLogger()
    {
        // Whichever getter is called first configures the handlers. Later calls only return the
        // logger.
        if (elmLogger == null)
        {
            elmLogger = new ElmLogger();
        }
        return logger;
    }

    /**
     * Gets or creates new Logger object which holds all configuration necessary
     * 
     * @return configured Logger object ready to use
     */
    public static Logger getDebuggLoger()
    {
        if (elmLogger == null)
        {
            elmLogger = new ElmLogger();
        }
        return debugLogger;
    }

    /**
     * Every call adds new handlers, so calling twice writes each record twice. %t is the system
     * temp directory. Each log rotates over 3 files of up to 10,000,000 bytes, about 30 MB in all.
     */
    public static void addFileHandler()
    {
        try
        {
            FileHandler fh = new FileHandler("%t/egelm.log", 10000000, 3);
            fh.setFormatter(new LogFomrmatter());
            fh.setLevel(Level.ALL);
            logger.addHandler(fh);
            // One handler is shared by both loggers, so main and debug records interleave in a
            // single file.
            debugLogger.addHandler(fh);

            fh = new FileHandler("%t/rxtx.log", 10000000, 3);
            fh.setFormatter(new LogFomrmatter());
            fh.setLevel(Level.ALL);
            rxtxLogger.addHandler(fh);


        } catch (IOException | SecurityException ex)
        {
            // The error is reported but not rethrown, so logging continues to the console only.
            Logger.getLogger(ElmLogger.class.getName()).log(
                    Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, "Coudn't create log file: " + ex);
        }
    }

    /**
     * Formatter customized for needs of egelm project. It handles two choices of logging: DEBUG records
     * as plain message, all others with time, severity, message, thread and source details
     *
     */
    private static class LogFomrmatter extends Formatter
    {

        /**
         * Arguments: 1 date as %tQ (milliseconds since epoch), 2 level padded to 7, 3 thread id, 4
         * class.method padded to 50, 5 formatted message padded to 60.
         */
        private static final String format = "[%1$tQ] [%2$-7s] %5$-60s [%3$-3s - %4$-50s]  %n";
        private static final String debuggFormat = "%s  %n";

        @Override
        public synchronized String format(LogRecord record)
        {
            // DEBUG records print the raw message, with no parameter substitution by
            // formatMessage.
            if (record.getLevel() == DEBUG)
            {
                return String.format(debuggFormat, new Object[]
                        {
                            record.getMessage() 
                        });
            } else
            {
                return String.format(format,
                        new Date(record.getMillis()),
                        record.getLevel().getLocalizedName(),
                        record.getThreadID(),
                        record.getSourceClassName() + "." + record.getSourceMethodName(),
                        formatMessage(record));
            }


        }
    }
}
