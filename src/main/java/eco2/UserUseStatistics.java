/*
 * Keeps per-session usage counters keyed by int ids, saves them to a temp file and later posts
 * them to a statistics server. Each counter is a Report in one list: values go up on button
 * actions, mouse presses or seconds of visible time, and a Swing timer ticking every second adds
 * the time. The constructor loads counts saved by the same software version, counts this start,
 * and raises a fault counter that only onClose lowers, so runs that end without closing the window
 * stay counted. Twenty seconds after start, one upload sends the counters and clears them when the
 * server confirms. reportList is touched both from the Swing event thread and from the upload's
 * timer thread.
 */
package eco2;

import eg.common.debug.Debug;
import eg.common.debug.DebugInterface;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.TimerTask;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.Timer;

public class UserUseStatistics {

    /**
     * WORK_TIME counts seconds while its report is time-enabled, and the upload needs at least 600
     * of them.
     */
    private static final int WORK_TIME = 1;         //Czas działania
    private static final int RUN_COUNTER = 2;       //Liczba uruchomień
    /**
     * This counter goes up on each start and on the upload path, and down on a normal window
     * close.
     */
    private static final int FAULT_COUNTER = 80;    //Liczba awarii
    private boolean enabled;
    private boolean countTimeEnabled;
    private Debug debug;
    private File fileStat;
    private String serverUrl;
    private String pcIdStr;
    private String softVer;
    /**
     * Reports are only ever added, never removed, so an index returned by addReport stays valid
     * for the listeners that keep it.
     */
    private ArrayList<Report> reportList;

    public UserUseStatistics(JFrame pMainFrame, String pSoftVer, String pPcIdStr, String pTempDir, String pSerwerUrl) {

        reportList = new ArrayList<Report>();

        enabled = true;
        countTimeEnabled = true;
        softVer = pSoftVer;
        pcIdStr = pPcIdStr;
        serverUrl = pSerwerUrl;

        fileStat = new File(pTempDir + "/statistics.sta");

        debug = new Debug();

        // Closing the main window is the normal-exit signal that lowers the fault counter and
        // saves.
        pMainFrame.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                onClose();
            }
        });

        // The built-in reports must exist before loadFromFile so that saved values land on them.
        // WORK_TIME is time-enabled without a component, so it counts the whole time the program
        // runs.
        addReport(WORK_TIME);
        setTimeEnabled(WORK_TIME, true);
        addReport(RUN_COUNTER);
        addReport(FAULT_COUNTER);

        loadFromFile();
        // The start is counted after loading, so it adds to the saved totals. The fault count is
        // raised and written at once, so a crash before onClose leaves it raised in the file.
        incValue(RUN_COUNTER);
        incValue(FAULT_COUNTER);
        saveToFile();

        // Runs on the Swing event thread once a second. It measures the real elapsed milliseconds,
        // not an assumed 1000.
        new Timer(1000, new ActionListener() {

            long lastTime = System.currentTimeMillis();

            @Override
            public void actionPerformed(ActionEvent e) {
                long time = System.currentTimeMillis();
                long diffTime = time - lastTime;

                // lastTime moves forward even while counting is paused, so turning it back on does
                // not add the paused interval.
                lastTime = time;

                if (!countTimeEnabled) {
                    return;
                }

                for (int i = 0; i < reportList.size(); i++) {
                    Report rep = reportList.get(i);
                    // A report bound to components follows their visibility on every tick,
                    // overriding any setTimeEnabled value.
                    if ((rep.component != null) && (rep.parentCmp != null)) {

                        rep.timeEnabled = rep.component.isVisible() && rep.parentCmp.isVisible();
                    }
                    // Time is added only when the report was enabled at both the previous tick and
                    // this one, so the first interval after it becomes visible is not counted.
                    if (rep.lastTimeEnabled && rep.timeEnabled) {
                        rep.timeToReport += diffTime;
                        // Whole seconds move into value and the milliseconds carry over. Example:
                        // a carry of 900 plus a 1005 ms tick gives 1905, so value grows by 1 and
                        // 905 is kept.
                        if ((rep.timeToReport / 1000) > 0) {
                            reportList.get(i).value += rep.timeToReport / 1000;
                            rep.timeToReport %= 1000;
                        }
                    }
                    rep.lastTimeEnabled = rep.timeEnabled;
                }
            }
        }).start();

        // Only one upload is scheduled per run, 20000 ms after construction.
        sendToServer(20000);//20s

    }

    public void setDebugInterface(String pObjectName, DebugInterface pInterface) {
        debug.setDebugInterface(pObjectName, pInterface);
    }

    /**
     * When statistics are disabled, nothing is changed or written on close.
     */
    public void onClose() {

        if (enabled) {
            decValue(FAULT_COUNTER);
            if (saveToFile()) {
                debug.debug(Debug.LEVEL_DEBUG, "saveToFile", "dane statystyczne zapisane w pliku");
            } else {
                debug.debug(Debug.LEVEL_DEBUG, "saveToFile", "nieudany zapis danych statystycznych do pliku");
            }
        }
    }

    public void setEnabled(boolean pState) {
        // Switching from enabled to disabled deletes the saved file. Re-enabling does not restore
        // it; the next save writes a new one.
        if (enabled && !pState) {
            try {
                fileStat.delete();
            } catch (Exception e) {
            }
        }
        enabled = pState;

    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setCountTimeEnabled(boolean pState) {

        countTimeEnabled = pState;
    }

    public boolean isCountTimeEnabled() {

        return countTimeEnabled;
    }

    /**
     * Returns 0 for an unknown id, the same as for a known report with value 0.
     */
    public int getValue(int pId) {

        for (int i = 0; i < reportList.size(); i++) {
            if (reportList.get(i).id == pId) {
                return reportList.get(i).value;
            }
        }
        return 0;
    }

    public boolean setValue(int pId, int pValue) {

        for (int i = 0; i < reportList.size(); i++) {
            if (reportList.get(i).id == pId) {
                reportList.get(i).value = pValue;
                return true;
            }
        }
        return false;
    }

    public boolean incValue(int pId) {

        for (int i = 0; i < reportList.size(); i++) {
            if (reportList.get(i).id == pId) {
                reportList.get(i).value++;
                return true;
            }
        }
        return false;
    }

    /**
     * The value never goes below zero. The result is true whenever the id exists, even if nothing
     * was subtracted.
     */
    public boolean decValue(int pId) {

        for (int i = 0; i < reportList.size(); i++) {
            Report rep = reportList.get(i);
            if (rep.id == pId) {
                if (rep.value > 0) {
                    rep.value--;
                }
                return true;
            }
        }
        return false;
    }

    public boolean addValue(int pId, int pValue) {

        for (int i = 0; i < reportList.size(); i++) {
            if (reportList.get(i).id == pId) {
                reportList.get(i).value += pValue;
                return true;
            }
        }
        return false;
    }

    public boolean setTimeEnabled(int pId, boolean pState) {
        for (int i = 0; i < reportList.size(); i++) {
            if (reportList.get(i).id == pId) {
                reportList.get(i).timeEnabled = pState;
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the index of the existing report with this id, or appends a new one with value 0 and
     * returns its index, so duplicate ids are never added.
     */
    public int addReport(int pId) {
        for (int i = 0; i < reportList.size(); i++) {
            if (reportList.get(i).id == pId) {
                return i;
            }
        }
        reportList.add(new Report(pId));
        return reportList.size() - 1;
    }

    /**
     * Adds the report if needed and ties its counted time to both components being visible.
     */
    public void addReportVisibleTime(int pId, Component pParent, Component pComponent) {
        // aktywnosc jest zwiekszana tylko gdy obiekt jest aktywny (visible = true)
        if ((pComponent != null) && (pParent != null)) {
            Report rep = reportList.get(addReport(pId));
            rep.parentCmp = pParent;
            rep.component = pComponent;
        }
    }

    public void addReportOnActionListener(int pId, JComponent pComponent) {

        if (pComponent != null) {
            try {
                // Reflection finds a public addActionListener(ActionListener) on the component's
                // class. If it has none, the exception is swallowed and nothing is registered.
                pComponent.getClass().getMethod("addActionListener", new Class[]{ActionListener.class}).invoke(pComponent, new ReportActionListener(addReport(pId)));
            } catch (Exception e) {
            }
        }
    }

    public void addReportOnMousePressed(int pId, Component pComponent) {

        if (pComponent != null) {
            pComponent.addMouseListener(new ReportMousePressed(addReport(pId)));
        }
    }

    private class Report {

        int id;
        int value;
        /**
         * Milliseconds not yet turned into whole seconds; they stay below 1000 after each tick.
         */
        int timeToReport;
        boolean timeEnabled;
        boolean lastTimeEnabled;
        Component parentCmp;
        Component component;

        Report(int pId) {
            id = pId;
            value = 0;
            timeToReport = 0;
            timeEnabled = false;
            lastTimeEnabled = false;
            parentCmp = null;
            component = null;
        }
    }

    private class ReportActionListener implements ActionListener {

        /**
         * Index into reportList from addReport, used instead of holding the Report itself.
         */
        private int listIndex;

        ReportActionListener(int pListIndex) {
            listIndex = pListIndex;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            reportList.get(listIndex).value++;
        }
    }

    private class ReportMousePressed implements MouseListener {

        private int listIndex;

        ReportMousePressed(int pListIndex) {
            listIndex = pListIndex;
        }

        @Override
        public void mouseClicked(MouseEvent e) {
        }

        @Override
        public void mousePressed(MouseEvent e) {
            // Only presses count; clicks, releases and hover are ignored.
            reportList.get(listIndex).value++;
        }

        @Override
        public void mouseReleased(MouseEvent e) {
        }

        @Override
        public void mouseEntered(MouseEvent e) {
        }

        @Override
        public void mouseExited(MouseEvent e) {
        }
    }

    /**
     * The file has two lines: the software version, then id=value pairs joined by ';' with zero
     * values left out, e.g. "1=3600;2=5;80=1". The result is false if any write fails.
     */
    private boolean saveToFile() {

        StringBuilder reportText = new StringBuilder();
        Report rep;
        int counter = 0;
        for (int i = 0; i < reportList.size(); i++) {
            rep = reportList.get(i);
            if (rep.value != 0) {
                // counter counts only the pairs written, so ';' appears only between pairs.
                if (counter > 0) {
                    reportText.append(';');
                }
                counter++;
                reportText.append(String.valueOf(rep.id));
                reportText.append('=');
                reportText.append(String.valueOf(rep.value));
            }
        }


        try {

            BufferedWriter writeBuffFile = new BufferedWriter(new FileWriter(fileStat));

            writeBuffFile.write(softVer, 0, softVer.length());
            writeBuffFile.newLine();
            writeBuffFile.write(reportText.toString(), 0, reportText.length());
            writeBuffFile.newLine();


            writeBuffFile.close();

            return true;
        } catch (Exception e) {

            return false;
        }
    }

    /**
     * A missing file, a version line that differs from softVer, or a read error leaves every value
     * as it was. Pairs that cannot be parsed are skipped one at a time.
     */
    private void loadFromFile() {

        String line, records[], fields[];
        int qty = 0;

        if (fileStat.exists()) {
            try {

                BufferedReader readBuffFile = new BufferedReader(new FileReader(fileStat));

                // sprawdzenie czy wersja z pliku odpowiada wersji softu
                line = readBuffFile.readLine();
                if ((line != null) && line.equals(softVer)) {

                    line = readBuffFile.readLine();
                    if (line != null) {

                        records = line.split(";");

                        for (int i = 0; i < records.length; i++) {

                            // A record needs exactly one '=', so "1=2=3" or "5" is ignored.
                            fields = records[i].split("=");
                            if (fields.length == 2) {
                                try {

                                    int id = Integer.valueOf(fields[0]);
                                    int value = Integer.valueOf(fields[1]);

                                    // Ids not yet known get a new report, so counters saved by
                                    // other code are still kept and saved again.
                                    reportList.get(addReport(id)).value = value;
                                    qty++;

                                } catch (Exception ex) {
                                    continue;
                                }
                            }
                        }
                    }
                } else {
                    debug.debug(Debug.LEVEL_DEBUG, "loadFromFile", "dane statystyczne w pliku nie pasuja do wersji softu");
                }

                readBuffFile.close();

                debug.debug(Debug.LEVEL_DEBUG, "loadFromFile", "odczytane dane statystyczne z pliku: %d", qty);

            } catch (Exception e) {

                debug.debug(Debug.LEVEL_DEBUG, "loadFromFile", "nieudany odczyt danych statystycznych z pliku");
            }

        }

    }

    private void sendToServer(int pDelay) {

        new java.util.Timer().schedule(new TimerTask() {

            @Override
            public void run() {

                // Checked when the task runs, not when it was scheduled, so disabling within the
                // 20 s stops the upload.
                if (!enabled) {
                    debug.debug(Debug.LEVEL_DEBUG, "sendToServer", "wysylanie danych statystycznych wylaczone");
                    return;
                }

                // At least 600 seconds of WORK_TIME are needed, counting time loaded from the
                // file.
                if (getValue(WORK_TIME) < 600) {
                    debug.debug(Debug.LEVEL_DEBUG, "sendToServer", "za malo danych statystycznych by wyslac je na serwer (mniej niz 10 minut)");
                    return;
                }

                StringBuilder strData = new StringBuilder();
                debug.debug(Debug.LEVEL_DEBUG, "sendToServer", "wysylanie danych statystycznych na serwer");
                // The version, OS user name and PC id go in the query string; spaces are replaced
                // with '_' on the next line.
                String strUrl = serverUrl + "?stat&ver=" + softVer + "&user=" + System.getProperty("user.name") + "&pcid=" + pcIdStr;
                strUrl = strUrl.replace(' ', '_');
                URL url;

                try {

                    // the current run is not counted as a fault in the sent data
                    decValue(FAULT_COUNTER);


                    Report rep;
                    for (int i = 0; i < reportList.size(); i++) {
                        rep = reportList.get(i);
                        if (rep.value != 0) {
                            // The separator test uses the list index, not the count of pairs
                            // already written.
                            if (i > 0) {
                                strData.append(';');
                            }
                            strData.append(String.valueOf(rep.id));
                            strData.append('=');
                            strData.append(String.valueOf(rep.value));
                        }
                    }

                    url = new URL(strUrl);
                    URLConnection conn = url.openConnection();
                    conn.addRequestProperty("User-Agent", "Sample Vendor software");
                    // setDoOutput makes this a request with a body, which carries "data=" and the
                    // pairs.
                    conn.setDoOutput(true);
                    OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream());
                    writer.write("data=" + strData.toString());
                    writer.flush();

                    String line;

                    // Odczyt odpowiedzi z serwera
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                    // Only the first response line is read; "0" means the server accepted the
                    // data.
                    line = reader.readLine();

                    writer.close();
                    reader.close();

                    if ((line != null) && line.equals("0")) {

                        // Sent counts are cleared after confirmation so they are not uploaded
                        // again from the saved file.
                        for (int i = 0; i < reportList.size(); i++) {
                            reportList.get(i).value = 0;
                        }

                        debug.debug(Debug.LEVEL_DEBUG, "sendToServer", "wysylanie zakonczone");

                    } else {

                        debug.debug(Debug.LEVEL_DEBUG, "sendToServer", "brak potwierdzenia z serwera");

                    }

                    // The fault count for this still-running process is restored, and the file is
                    // saved. Example: a value of 3 is sent as 2; after confirmation it is cleared
                    // to 0 and saved as 1, and without confirmation it returns to 3.
                    incValue(FAULT_COUNTER);
                    saveToFile();

                } catch (Exception e) {
                    debug.debug(Debug.LEVEL_DEBUG, "sendToServer", "problem z wyslanie danych statystycznych na serwer");
                }

            }
        }, pDelay);

    }
}
