/*
 * A rating dialog asks the user to score the program on four questions, keeps each score in the
 * configuration settings, and later reports the scores to a server. bind must run once after the
 * constructor and before anything else, because it fills in configSettings, lang, progVer and the
 * question list that every other method reads. Calibration finishing feeds rateOccasionally, which
 * counts these events and slides the dialog in on every Nth one. The menu and toolbar buttons show
 * the dialog without sliding. OK sets the "rateSend" flag, and sendToServer timers later send one
 * request per question while the dialog is hidden, clearing the flag only when every request
 * succeeds.
 */
package eco2.dialogs;

import eco2.Const;
import eco2.InterfaceCustomBind;
import eco2.MainProgram;

import eg.common.debug.Debug;
import eg.common.debug.DebugInterface;
import eg.components.RatingPanel;
import eg.misc.ConfigSettings;
import eg.misc.Languages;
import eg.protocol.VmListenerChangeBit;
import eg.protocol.VmVariable;

import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.RoundRectangle2D;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.TimerTask;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.Timer;

/**
 * Okienko syteczki do oceniania programu przez uzytkownika
 */
public class RateDialog extends JDialog implements InterfaceCustomBind
{
    /**
     * Owner window, used to center the dialog and as the parent of the thank-you message.
     */
    private Frame parent;
    private ConfigSettings configSettings;
    private Languages lang;
    private Debug debug;
    /**
     * Filled in bind. The order of adding is the order in which questions are sent to the server.
     */
    private ArrayList<RateQuestion> questionList = new ArrayList();  //Lista pytan
    private String serverUrl;
    private String progVer;
    private String userName;
    private String pcIdStr;
    private Timer visibleTimer;
    /**
     * Centered position captured right after the dialog is shown; the slide animation uses
     * locationY as its end point.
     */
    private float locationX;  //Docelowa pozycja X ekranu
    private float locationY;  //Docelowa pozycja Y ekranu
    /**
     * Set on each showVisible call and read by the animation timer to decide whether to move the
     * window.
     */
    private boolean flyMode;  //Wlaczony tryb wysuwania gdy true
    /**
     * Computed once in the constructor; when false, no setShape or setOpacity calls are made.
     */
    private boolean translucencySupport; //Czy dostepne wsparcie dla efektow przeswitywania

    //Pytanie posiadajace ocene
    private class RateQuestion
    {
        //Klucz zapisywany w pliku ustawien
        private String configKey;
        //Podstawowy klucz
        private int baseKey;
        //Komponent oceny, aktualizowane z wczytanych konfiguracji i zapisywane do korfiguracji.
        private RatingPanel ratingPanel;

        //Konstruktor
        RateQuestion(int pBaseKey, String pConfigKey, RatingPanel pRatingPanel)
        {
            // baseKey identifies the question to the server; configKey identifies it in the
            // settings file.
            this.baseKey = pBaseKey;
            this.configKey = pConfigKey;
            this.ratingPanel = pRatingPanel;
            // The stored value must parse as an integer, otherwise Integer.valueOf throws
            // NumberFormatException and bind stops at this question.
            this.ratingPanel.setRate(Integer.valueOf(configSettings.getValue(configKey))); //dopasuj do konfiguracji
            //Reakcja na zmiane wartosci oceny
            ActionListener listener = new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent ae)
                {
                    // Writes the new rate back under the same key it was loaded from, so the
                    // settings always hold the panel's current value.
                    configSettings.setValue(configKey, String.valueOf(ratingPanel.getRate()));
                }
            };
            // Registered once per panel, so each panel updates exactly one configuration key.
            this.ratingPanel.addActionListener(listener);
        }
    }

    //Interfejs wlasny
    @Override
    public void bind(MainProgram pMp)
    {
        //zdarzenie po zakonczeniu kalibracji
        pMp.mem.readings.calBitState.addChangeBitListener(0, new VmListenerChangeBit()
        {
            // Watches bit 0 of the calibration state variable.
            @Override
            public void changeBitListener(VmVariable pVar, int pBitNr)
            {
                // The listener reacts only when the bit reads set, not when it clears. With the
                // arguments below, every fifth completed calibration opens the dialog after 5000
                // ms.
                if (pVar.getBit(pBitNr))
                {
                    rateOccasionally(5, 5000);
                }
            }
        });
        //Zdarzenie po wcisnieciu przycisku wyswietlania ankiety
        ActionListener listener = new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // false means no slide and the "don't show again" box stays hidden, because the
                // user asked for the dialog directly.
                showVisible(false);
            }
        };
        // Either button may be absent, so each one is wired only when it exists.
        if (pMp.ctrl.button.menuRate != null)
        {
            pMp.ctrl.button.menuRate.addActionListener(listener);
        }
        if (pMp.ctrl.button.toolbarRate != null)
        {
            pMp.ctrl.button.toolbarRate.addActionListener(listener);
        }

        // These must be assigned before the RateQuestion constructors below, which read
        // configSettings immediately.
        this.configSettings = pMp.configSettings;
        this.lang = pMp.lang;
        this.serverUrl = pMp.softConst.REPO_URL;
        this.progVer = Const.PROG_VER;
        // The login name of the operating system account, sent with each rating.
        this.userName = System.getProperty("user.name");
        this.pcIdStr = pMp.pcIdString;

        // parametry debagera
        this.setDebugInterface("RateDialog", pMp.dc);

        //Dodawanie pytan
        questionList.add(new RateQuestion(2, "rate.easyOperate", ratingPanel1));
        // Base keys 2 to 5 are what the server receives as rate_key, paired one-to-one with
        // ratingPanel1 to ratingPanel4.
        questionList.add(new RateQuestion(3, "rate.functional", ratingPanel2));
        questionList.add(new RateQuestion(4, "rate.innovation", ratingPanel3));
        questionList.add(new RateQuestion(5, "rate.appearance", ratingPanel4));

        //Reakcja na przycisk nie wyswietlaj przyszlych komunikatow                
        this.dontShowAgainCheckBox.setSelected(configSettings.getValue("rateHide").equals("1"));
        // Keeps "rateHide" equal to "1" while the box is ticked and "0" otherwise; the initial
        // tick state was read from the same key just above.
        this.dontShowAgainCheckBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if (dontShowAgainCheckBox.isSelected())
                {
                    configSettings.setValue("rateHide", "1");
                }
                else
                {
                    configSettings.setValue("rateHide", "0");
                }
                // Saves the changed flag without waiting for any other save.
                configSettings.saveLater();
            }
        });
        //Reakcja na przycisk zamknij        
        closeButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent ae)
            {
                // Close does not set "rateSend", so the send scheduled here only delivers ratings
                // left pending by an earlier OK.
                setVisible(false);
                sendToServer(5000); //Wysylka z opoznieniem
            }
        });
        //Reakcja na przycisk ok       
        this.okButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent ae)
            {
                // The survey counts as answered only if at least one rate is above 1. For example,
                // rates 1,0,1,1 leave allOne true, while 1,3,0,0 make it false.
                boolean allOne = true; //Jezeli wszystkie ocen 1 lub 0, nie wysylaj ankiety
                //Sprawdz czy jakakolwiek ocena wieksza od 1
                for (int i = 0; i < questionList.size(); i++)
                {
                    // Checks every question; the loop has no early exit.
                    if (questionList.get(i).ratingPanel.getRate() > 1)
                    {
                        allOne = false;
                    }
                }
                // The dialog is hidden first, so the thank-you message shows over the parent
                // alone.
                setVisible(false);
                if (!allOne)
                {
                    // "rateSend" = "1" marks the ratings as pending; it stays set until a full
                    // successful send.
                    configSettings.setValue("rateSend", "1");
                    // Storing the current version makes rateOccasionally stop offering the dialog
                    // until the version changes.
                    configSettings.setValue("rateVersion", progVer); //Wysylka dla tej wersji programu
                    configSettings.saveLater();
                    // The language lookup falls back to the given English text.
                    JOptionPane.showMessageDialog(parent, lang.getValue("rateThanks.value", "Thank you for the expressed opinions."), null, JOptionPane.INFORMATION_MESSAGE);
                }
                else
                {
                    // No flag is set on this path, so the send scheduled next finds nothing
                    // pending unless an earlier answer is still waiting.
                    debug.debug(Debug.LEVEL_DEBUG, "okButton", "ankieta nie bedzie wyslana ze wzgledu na zerowa ocene.");
                }
                // Runs on both paths; when "rateSend" is not "1", the timer task does nothing.
                sendToServer(5000); //Wysylka z opoznieniem
            }
        });
        //Uruchomienie timera ktory wysyla wszystko pozostale wiadomosci na serwer
        sendToServer(20000); //20 sekund od startu
    }

    //Wysylka informacji do serwera
    private void sendToServer(int pDelay)
    {
        (new java.util.Timer()).schedule(new TimerTask()
        {
            //Funkcja wywoywana automatycznie po pewnym czasie
            @Override
            public void run()
            {
                // Runs on the java.util.Timer thread after pDelay ms. If the dialog is open at
                // that moment, this attempt is skipped entirely and waits for the next scheduled
                // call.
                if (!isVisible())
                { //Wysylka wtedy gdy zamkniete okienko uzytkownika, zeby nie przeszkadzac
                    //Informacje do wyslania
                    if (configSettings.getValue("rateSend").equals("1"))
                    {
                        debug.debug(Debug.LEVEL_DEBUG, "sendToServer", "wysylanie danych ankiety oceny programu.");
                        // Declared outside the loop so that after a full pass it holds the number
                        // of questions sent, 4 with the list built in bind.
                        int i;
                        for (i = 0; i < questionList.size(); i++)
                        {
                            RateQuestion question = questionList.get(i);
                            // One GET request per question, for example
                            // ...?rating&ver=...&user=...&pcid=...&rate_key=3&rate_value=4.
                            String strUrl = serverUrl + "?rating"
                                    + "&ver=" + progVer
                                    + "&user=" + userName
                                    + "&pcid=" + pcIdStr
                                    + "&rate_key=" + question.baseKey
                                    + "&rate_value=" + question.ratingPanel.getRate();
                            // Only spaces are rewritten, for example a user name "lab pc" becomes
                            // "lab_pc".
                            strUrl = strUrl.replace(' ', '_');
                            try
                            {
                                // Opening the input stream is what actually sends the request;
                                // only the first line of the reply is read.
                                URL url = new URL(strUrl);
                                URLConnection conn = url.openConnection();
                                conn.addRequestProperty("User-Agent", "Examplecorp software");
                                conn.setDoOutput(true);
                                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                                String line = reader.readLine();
                                reader.close();
                                //Przetwarzanie informacji z serwera
                                if (line == null || !line.equals("0"))
                                {
                                    debug.debug(Debug.LEVEL_DEBUG, "sendToServer", "problem komunikacji z serwerem");
                                    return;
                                }
                            }
                            catch (Exception e)
                            {
                                // Any exception, such as a malformed URL or a connection failure,
                                // ends the pass the same way, keeping the ratings pending.
                                debug.debug(Debug.LEVEL_DEBUG, "sendToServer", "nie nawiazano polaczenia z serwerem");
                                return;  //Nie udalo sie polaczyc z serwerem, czekamy nastepna okazje
                            }
                        }
                        // Reached only after every question was accepted.
                        debug.debug(Debug.LEVEL_DEBUG, "sendToServer", "zakończono wysyłanie danych ankiety, ilosc: %d", i);
                        // The pending flag is cleared only after all questions were accepted.
                        configSettings.setValue("rateSend", "0");
                        configSettings.saveLater();
                    }
                }
            }
        }, pDelay);
    }


    //Inicjalizacja okienka
    public RateDialog(Frame pParent)
    {
        // Non-modal, so the main window stays usable while the dialog is open.
        super(pParent, false); //Non modal
        // Components are built and packed here, so getWidth and getHeight below already hold the
        // packed size.
        this.initComponents();
        this.parent = pParent;

        //Debugowanie
        this.debug = new Debug();

        //Automatyczne wykrywanie czy mozliwe ustawienie przeswitywania okna
        GraphicsDevice gd = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
        // Uniform translucency is needed for the fade done with setOpacity, and per-pixel
        // transparency for the rounded shape; both must be available.
        translucencySupport = gd.isWindowTranslucencySupported(GraphicsDevice.WindowTranslucency.TRANSLUCENT) && gd.isWindowTranslucencySupported(GraphicsDevice.WindowTranslucency.PERPIXEL_TRANSPARENT);
        if (translucencySupport)
        {
            // Rounded corners with a 50 px arc, set once from the size after packing.
            this.setShape(new RoundRectangle2D.Float(0, 0, this.getWidth(), this.getHeight(), 50, 50));
        }
    }

    //Ustawienie interfejsu debugowania
    public void setDebugInterface(String pObjectName, DebugInterface pInterface)
    {
        // bind calls this with the name "RateDialog", so the log lines from this class carry that
        // name.
        this.debug.setDebugInterface(pObjectName, pInterface);
    }

    //Wyswietlanie okienka
    public void showVisible(final boolean pFlyMode)
    {
        // A second trigger while the dialog is showing is ignored, so the running animation is not
        // restarted.
        if (!this.isVisible())
        {
            // Any showing, including one from the menu, restarts the count used by
            // rateOccasionally.
            configSettings.setValue("rateCounter", "0");
            configSettings.saveLater();
            okButton.requestFocus(); //Focus na przycisku ok
            flyMode = pFlyMode; //Wlaczony tryb wysuwania
            // The box appears only for automatic, sliding showings.
            dontShowAgainCheckBox.setVisible(flyMode); //Nie pokazuj jezeli tryb wymuszony przez uzytkownika, np. z menu
            //Obsluga wysuwania                
            if (translucencySupport)
            {
                // Opacity starts at zero before the window becomes visible, so it does not flash
                // at full opacity before the fade.
                setOpacity(0f); //Ustaw na poczatek na zero gdy przeswitywanie dostepne
            }
            // Centering first gives the target position, which is read back after showing.
            this.setLocationRelativeTo(parent); //Ustaw na srodku okna parent
            this.setVisible(true); //Ustaw widoczne                
            locationX = this.getLocation().x; //Zapamietaj aktualne
            locationY = this.getLocation().y; //Zapamietaj aktualne
            //Timer wysuwania, trwajacy 1 sekunde, z obsluga przeswitywania
            visibleTimer = new Timer(25, new ActionListener()
            {
                // Forty ticks of 25 ms each make the animation about one second long.
                private float steps = 40; // ilosc krokow w animacji
                private float opacity = 0f;  //Poczatkowa wartosc
                private float y = 0f; //Poczatkowa pozycja Y
                public void actionPerformed(ActionEvent e)
                {
                    //Obsluga wysuwania i zanikania
                    opacity += 1f / steps; //do 1 w steps krokach
                    // y starts at 0 and moves toward locationY by one fortieth per tick, for
                    // example 7.5 px per tick when locationY is 300.
                    y += locationY / steps; //Dojscie do docelowej pozycji Y w steps krokach
                    // The timer stops on the first tick where the accumulated opacity passes 1,
                    // and the value is clamped to 1.0 for that last update.
                    if (opacity > 1.0f)
                    {
                        opacity = 1.0f; //max jedynka
                        visibleTimer.stop(); //stop timer po wysunieciu
                    }
                    if (translucencySupport)
                    {
                        setOpacity(opacity); //Przeswitywanie gdy dostepne
                    }
                    // Without fly mode the window stays centered and, if translucency is
                    // supported, only fades in.
                    if (flyMode) //Zmiana pozycji gdy tryb wysuwania wlaczony
                    {
                        // The x position stays fixed; the dialog slides down from the top edge of
                        // the screen to its centered y position.
                        setLocation((int) locationX, (int) y);
                    }
                }
            });
            visibleTimer.start(); //Wlacz timer animacji
        }
    }

    //Co iles skorzystan z programu wysun okno oceny programu
    public void rateOccasionally(int pCounter, int pDelay)
    {
        // This check and the next one only log; the real decision is the combined condition below.
        if (dontShowAgainCheckBox.isSelected())
        {
            debug.debug(Debug.LEVEL_DEBUG, "rateOccasionally", "wyskakujące okienko oceny programu zostało zablokowane");
        }
        if (configSettings.getValue("rateVersion").equals(progVer))
        {
            debug.debug(Debug.LEVEL_DEBUG, "rateOccasionally", "ta wersja programu byla juz oceniania");
        }
        // Counting happens only while the box is unticked and the current version has not been
        // rated yet.
        if (!dontShowAgainCheckBox.isSelected() && !configSettings.getValue("rateVersion").equals(progVer))
        {
            // "rateCounter" must hold an integer. With pCounter 5, a stored value of 3 becomes 4
            // and is saved, while a stored value of 4 reaches 5, resets to 0 and opens the dialog.
            int counter = Integer.valueOf(configSettings.getValue("rateCounter"));
            counter++;
            if (counter >= pCounter)
            {
                counter = 0;
                // The delayed action opens the dialog in sliding mode, using the pDelay passed in;
                // bind passes 5000.
                new eg.common.ActionDelayListener(pDelay, new ActionListener()
                {//Zwloka
                    @Override
                    public void actionPerformed(ActionEvent e)
                    {
                        //Programowo wyswietlane okienko
                        showVisible(true); //true -> wysuwanie
                    }
                }).performLater();
            }
            // Saved on every counted call, so the count carries across program runs.
            configSettings.setValue("rateCounter", String.valueOf(counter));
            configSettings.saveLater();
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        // All form components are created before any layout is set.
        gradientPanel1 = new eg.components.GradientPanel();
        jLabel5 = new javax.swing.JLabel();
        dontShowAgainCheckBox = new javax.swing.JCheckBox();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        ratingPanel1 = new eg.components.RatingPanel();
        ratingPanel2 = new eg.components.RatingPanel();
        jLabel2 = new javax.swing.JLabel();
        ratingPanel3 = new eg.components.RatingPanel();
        jLabel3 = new javax.swing.JLabel();
        ratingPanel4 = new eg.components.RatingPanel();
        jLabel4 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        closeButton = new javax.swing.JButton();
        okButton = new javax.swing.JButton();

        // Closing through the window system disposes the dialog, whereas the Close and OK buttons
        // only hide it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // An undecorated dialog is required by Swing for setShape and setOpacity, which the
        // constructor and showVisible call.
        setUndecorated(true);
        setResizable(false);
        getContentPane().setLayout(new java.awt.GridBagLayout());

        // The gradient panel holds the whole form: the title in row 0, questions in row 1, the
        // check box in row 2 and the buttons in row 3.
        gradientPanel1.setBorder(new eg.sway.border.SwayBorder(false, eg.plaf.subway.SwayLookAndFeel.getSecondaryContainer()));
        gradientPanel1.setEndColor(new java.awt.Color(238, 241, 255));
        gradientPanel1.setLayout(new java.awt.GridBagLayout());

        // Style 1 is bold.
        jLabel5.setFont(new java.awt.Font("SansSerif", 1, 18)); // NOI18N
        jLabel5.setText("Rate software");
        jLabel5.setName("rateTitleLabel"); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // The title spans two columns so it stays centered over the form.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 1, 1);
        gradientPanel1.add(jLabel5, gridBagConstraints);

        dontShowAgainCheckBox.setText("Don't show again");
        dontShowAgainCheckBox.setContentAreaFilled(false);
        dontShowAgainCheckBox.setName("rateDontShowCheckBox"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gradientPanel1.add(dontShowAgainCheckBox, gridBagConstraints);

        jPanel1.setOpaque(false);
        jPanel1.setLayout(new java.awt.GridBagLayout());

        // Question labels sit in column 0 and rating panels in column 1, rows 0 to 3, so each
        // label lines up with ratingPanel1 to ratingPanel4 in the same order bind uses.
        jLabel1.setText("Easy operation");
        jLabel1.setName("rateQuestion1"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 1, 1);
        jPanel1.add(jLabel1, gridBagConstraints);

        ratingPanel1.setBackground(java.awt.Color.red);
        ratingPanel1.setOpaque(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 1, 1);
        jPanel1.add(ratingPanel1, gridBagConstraints);

        ratingPanel2.setBackground(java.awt.Color.red);
        ratingPanel2.setOpaque(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 1, 1);
        jPanel1.add(ratingPanel2, gridBagConstraints);

        jLabel2.setText("Functional capabilities");
        jLabel2.setName("rateQuestion2"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 1, 1);
        jPanel1.add(jLabel2, gridBagConstraints);

        ratingPanel3.setBackground(java.awt.Color.red);
        ratingPanel3.setOpaque(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 1, 1);
        jPanel1.add(ratingPanel3, gridBagConstraints);

        jLabel3.setText("Innovation");
        jLabel3.setName("rateQuestion3"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 1, 1);
        jPanel1.add(jLabel3, gridBagConstraints);

        ratingPanel4.setBackground(java.awt.Color.red);
        ratingPanel4.setOpaque(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 1, 1);
        jPanel1.add(ratingPanel4, gridBagConstraints);

        jLabel4.setText("Appearance");
        jLabel4.setName("rateQuestion4"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 1, 1);
        jPanel1.add(jLabel4, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gradientPanel1.add(jPanel1, gridBagConstraints);

        jPanel2.setOpaque(false);
        jPanel2.setLayout(new java.awt.GridBagLayout());

        closeButton.setText("Close");
        closeButton.setName("closeButton"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // Extra internal width; OK gets more padding than Close.
        gridBagConstraints.ipadx = 10;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 1, 1);
        jPanel2.add(closeButton, gridBagConstraints);

        okButton.setText("OK");
        okButton.setName("okButton"); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 20;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 1, 1);
        jPanel2.add(okButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gradientPanel1.add(jPanel2, gridBagConstraints);

        // The gradient panel fills the content pane, with 50 by 30 px of internal padding around
        // its contents.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 50;
        gridBagConstraints.ipady = 30;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(gradientPanel1, gridBagConstraints);

        // Packing fixes the dialog size that the constructor then uses for the rounded shape.
        pack();
    }// </editor-fold>//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton closeButton;
    /**
     * Its tick state, not the stored setting, is what rateOccasionally checks.
     */
    private javax.swing.JCheckBox dontShowAgainCheckBox;
    private eg.components.GradientPanel gradientPanel1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JButton okButton;
    /**
     * Each of the four rating panels is wrapped by one RateQuestion in bind, which ties it to a
     * settings key and a server key.
     */
    private eg.components.RatingPanel ratingPanel1;
    private eg.components.RatingPanel ratingPanel2;
    private eg.components.RatingPanel ratingPanel3;
    private eg.components.RatingPanel ratingPanel4;
    // End of variables declaration//GEN-END:variables
}
