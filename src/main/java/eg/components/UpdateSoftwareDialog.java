/*
 * Checks a server for a newer version of the program and shows a non-modal dialog with the old and
 * new version numbers, a change log and a download link only when the server version is higher.
 * Ten seconds after construction, a timer thread runs the check, unless the config says updates
 * are off or the last successful check was under an hour ago. checkForUpdate sends the program
 * version, user name, PC id and three licence flags in a query string and reads a properties
 * reply. It stores the check time, acts on licence properties and fills the change log. The
 * fileUrl it stores is what the link label and the Download button open in the desktop browser.
 */
package eg.components;

import eg.common.debug.Debug;
import eg.common.debug.DebugInterface;
import eg.misc.ConfigSettings;
import eg.misc.LicenceFile;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

/**
 * komponent dialogu pobierania nowszej wersji
 */
public class UpdateSoftwareDialog
    extends JDialog
{
    /**
     * Owner window, used again to centre the dialog each time checkForUpdate shows it.
     */
    private Frame parent;
    private Debug debug;
    /**
     * Base address; checkForUpdate appends the whole query string to it.
     */
    private String serverUrl;
    /**
     * Running version, sent to the server and compared through getVerNr with the server's version.
     */
    private String progVer;
    private ConfigSettings configSettings;
    /**
     * Config key whose value "0" makes the timed check stop early; it is also the key the options
     * checkbox is registered under.
     */
    private String paramCheckForUpdates;
    /**
     * Config key holding the last successful check time in whole seconds, parsed with
     * Integer.valueOf by the timer task.
     */
    private String paramLastCheckUpdateTime;
    /**
     * Value of the reply's "ver" property from the latest check.
     */
    private String onServerVer;
    /**
     * Value of the reply's "file" property; it stays null until a check gets as far as reading the
     * reply, and then new URI(fileUrl) in the click handlers throws inside their try, so only a
     * stack trace is printed.
     */
    protected String fileUrl;


    /**
     * Builds the components, wires the handlers and schedules the one delayed check; none of this
     * shows the dialog.
     */
    public UpdateSoftwareDialog(Frame pParent, String pServerUrl,
	    String pProgVer, ConfigSettings pConfigSettings,
	    String pParamCheckForUpdates, String pParamLastCheckUpdateTime)
    {
	// Non-modal, so when the timer thread makes it visible it does not block input to the parent
	// window.
	super(pParent, false);
	parent = pParent;
	serverUrl = pServerUrl;
	progVer = pProgVer;
	configSettings = pConfigSettings;
	paramCheckForUpdates = pParamCheckForUpdates;
	paramLastCheckUpdateTime = pParamLastCheckUpdateTime;
	// Must run before the listeners and the checkbox registration below, because it creates every
	// component they use.
	initComponents();
	debug = new Debug();
	downloadButton.requestFocusInWindow();
	// The link label and the Download button both open fileUrl in the system browser; any failure
	// is only printed.
	linkLabel.addMouseListener(new MouseAdapter() {
	    public void mouseClicked(MouseEvent e) {
		try {
		    Desktop.getDesktop().browse(new URI(fileUrl));
		} catch (Exception ex) {
		    ex.printStackTrace();
		}
	    }
	});
	downloadButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent ae) {
		try {
		    Desktop.getDesktop().browse(new URI(fileUrl));
		} catch (Exception ex) {
		    ex.printStackTrace();
		}
	    }
	});
	// Close disposes the dialog, the same as the window's close box given DISPOSE_ON_CLOSE.
	cancelButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent ae) {
		dispose();
	    }
	});
	// The checkbox created in initComponents is handed to ConfigSettings with the same key that
	// the timer task reads.
	pConfigSettings.addCheckBox(jCheckBox1, paramCheckForUpdates);

	// The task runs once, 10000 ms from now, on the Timer's own thread rather than the Swing event
	// thread, so checkForUpdate and its component changes run there too.
	Timer timer = new Timer();
	timer.schedule(new TimerTask() {
	    public void run() {
		// Only the exact value "0" disables the check; any other value goes on to the time test.
		if (configSettings.getValue(paramCheckForUpdates).equals("0")) {
		    debug.debug(Debug.LEVEL_DEBUG, "timer",
			    "aktualizacje wylaczone.");
		    return;
		}
		// jesli ostatnie sprawdzanie aktualizacji mialo miejsce nie
		// wiecej niz godzine temu, to nie sprawdzamy teraz aktualizacji
		int lastCheckTime =
		    Integer.valueOf(configSettings
			    .getValue(paramLastCheckUpdateTime));
		// Seconds since the epoch, truncated to int to match the stored value.
		int nowTime = (int) (System.currentTimeMillis() / 1000);
		// Example: last check at 1000, now 3000; 1000 + 3600 = 4600 > 3000, so the check is
		// skipped and the log shows (3000 - 1000) / 60 = 33 min.
		if (lastCheckTime + (60 * 60) > nowTime) {
		    debug.debug(Debug.LEVEL_DEBUG, "timer",
			    "ostatnie sprawdzanie aktualizacji mialo miejsce "
				    + "%d min temu.", ((nowTime - lastCheckTime) / 60));
		    return;
		}
		// The check time is written only after a reply with both "ver" and "file", so any earlier
		// failure leaves the old time and the next construction tries again.
		checkForUpdate();
	    }
	}, 10000);

    }


    /**
     * Forwards to the Debug object made in the constructor, so it works only after construction.
     */
    public void setDebugInterface(String pObjectName, DebugInterface pInterface)
    {
	debug.setDebugInterface(pObjectName, pInterface);
    }


    /**
     * sprawdzanie czy jest dostepna nowsza wersja oprogramowania na serwerze.
     * jesli jest, to pokazywany jest dialog z informacja i odnosnikiem do pobrania.
     * @return -1 - blad, aktualizacji nie sprawdzono
     *          0 - aktualizacja sprawdzona, nie ma nowszej wersji
     *          1 - aktualizacja sprawdzona, jest nowsza wersja
     */
    public int checkForUpdate()
    {
	// Receives the server reply as key=value lines.
	Properties fileInfo = new Properties();

	// The file system view's default directory is where all three licence files are looked up,
	// both here and when genKey is called below.
	String myDocumentsDir =
 new JFileChooser().getFileSystemView().getDefaultDirectory()
	    .getAbsolutePath();
	int pcId = LicenceFile.getPcId();
	// Each flag is "1" only if LicenceFile.checkFile returns true for that name, this PC id and
	// that file, otherwise "0".
	String SYS_DEVELOP = "0";
	if (LicenceFile.checkFile("eg_develop", pcId, myDocumentsDir
		+ "/eg_develop.lic"))
	    SYS_DEVELOP = "1";

	String SYS_DEBUG = "0";
	if (LicenceFile.checkFile("eg_debug", pcId, myDocumentsDir
		+ "/eg_debug.lic"))
	    SYS_DEBUG = "1";

	String SYS_EXPERT = "0";
	if (LicenceFile.checkFile("eg_expert", pcId, myDocumentsDir
		+ "/eg_expert.lic"))
	    SYS_EXPERT = "1";

	debug.debug(Debug.LEVEL_DEBUG, "checkForUpdate",
		"sprawdzanie dostepnosci aktualizacji.");
	try {
	    // Every value is appended as it stands; the next line turns only spaces into underscores,
	    // so a user name "first last" is sent as "first_last".
	    String strUrl =
		serverUrl + "?repository&ver=" + progVer + "&user="
			+ System.getProperty("user.name") + "&pcid="
			+ LicenceFile.getPcIdString() + "&develop="
			+ SYS_DEVELOP + "&debug=" + SYS_DEBUG + "&expert="
			+ SYS_EXPERT;
	    strUrl = strUrl.replace(' ', '_');

	    // The User-Agent header must be added before getInputStream, which is the call that
	    // actually connects.
	    URLConnection openConnection = new URL(strUrl).openConnection();
	    openConnection.addRequestProperty("User-Agent",
		    "Acme software");

	    // Properties.load parses the response body; a reply without the needed keys is caught by
	    // the null test further down, not here.
	    fileInfo.load(openConnection.getInputStream());
	} catch (FileNotFoundException fnfe) {
	    // brak dostepu do pliku z informacjami
	    debug.debug(Debug.LEVEL_DEBUG, "checkForUpdate",
		    "plik z informacjami o dostepnej wersji nie istnieje.");
	    return -1;
	} catch (UnknownHostException uhe) {
	    // brak dostepu do komputera
	    debug.debug(Debug.LEVEL_DEBUG, "checkForUpdate",
		    "nie mozna polaczyc sie z serwerem aktualizacji.");
	    return -1;
	}

	catch (IOException eio) {
	    // FileNotFoundException and UnknownHostException are subclasses of IOException, so they
	    // must be caught first; any other HTTP error reaches this branch and is logged as a 403
	    // whatever its real status.
	    debug.debug(Debug.LEVEL_DEBUG, "checkForUpdate",
		    "403 - Brak dostępu na serwer.");
	    return -1;
	} catch (Exception e) {
	    e.printStackTrace();
	    return -1;
	}

	// Both keys are required, and an empty value counts as missing; either case returns -1 before
	// the check time is saved.
	onServerVer = fileInfo.getProperty("ver");
	fileUrl = fileInfo.getProperty("file");

	if (onServerVer == null || onServerVer.length() == 0
		|| fileUrl == null || fileUrl.length() == 0)
	    return -1;
	debug.debug(Debug.LEVEL_DEBUG, "checkForUpdate",
		"dostepna wersja oprogramowania: %s", onServerVer);
	// zapamietaj czas sprawdzenia aktualizacji w configSettings
	configSettings.setValue(paramLastCheckUpdateTime, String
		.valueOf((int) (System.currentTimeMillis() / 1000)));
	configSettings.saveLater();

	// czyszczenie pliku KEY
	try {
	    // A missing property makes getProperty return null and equals throw, which the empty catch
	    // swallows, so absence simply skips this file; each of the three licence files has its own
	    // try so one failure cannot stop the others.
	    if (fileInfo.getProperty("eg_develop").equals("1")) {
		debug.debug(Debug.LEVEL_DEBUG, "checkForUpdate", "delete DEVELOP");
		LicenceFile.genKey("eg_develop", 0, myDocumentsDir
			+ "/eg_develop.lic");
	    }
	} catch (Exception e) {
	}

	try {
	    // Same handling for the debug licence file: only the value "1" triggers genKey with 0.
	    if (fileInfo.getProperty("eg_debug").equals("1")) {
		debug.debug(Debug.LEVEL_DEBUG, "checkForUpdate", "delete DEBUG");
		LicenceFile.genKey("eg_debug", 0, myDocumentsDir + "/eg_debug.lic");
	    }
	} catch (Exception e) {
	}

	try {
	    // Same handling for the expert licence file.
	    if (fileInfo.getProperty("eg_expert").equals("1")) {
		debug.debug(Debug.LEVEL_DEBUG, "checkForUpdate", "delete EXPERT");
		LicenceFile.genKey("eg_expert", 0, myDocumentsDir
			+ "/eg_expert.lic");
	    }
	} catch (Exception e) {
	}

	// wyswietlenie change loga
	String changelog = fileInfo.getProperty("changelog");
	// Entries are separated by ";" and empty pieces are skipped: "a;;b;" gives labels "a" and "b".
	// The panel is emptied first, so a repeated check does not pile up old lines, and it is hidden
	// when no entry remains.
	if (changelog != null) {
	    changelogTextPanel.removeAll();
	    String [] lines = changelog.split(";");
	    for (String line : lines) {
		if (line.length() > 0)
		    changelogTextPanel.add(new JLabel(line));
	    }
	    changelogMainPanel.setVisible(changelogTextPanel.getComponentCount()>0);
	} else {
	    changelogMainPanel.setVisible(false);
	}

	// A version that getVerNr cannot parse counts as 0, so an unreadable server version never
	// triggers the dialog. Equal versions return 0 without showing anything.
	if (getVerNr(onServerVer) > getVerNr(progVer)) {
	    progVerLabel.setText(progVer);
	    updateVerLabel.setText(onServerVer);
	    // Packing after the labels and change log change sizes the window to the new content
	    // before it is centred and shown.
	    pack();
	    setLocationRelativeTo(parent);
	    setVisible(true);
	    return 1;
	}
	return 0;
    }




    /**
     * Works from the right: it drops any suffix after the last '-', takes the number after the
     * last '.', and weights it by 1, 1000, 1000000 and so on. Example: "1.2.3-beta" becomes
     * "1.2.3", giving 3 + 2*1000 + 1*1000000 = 1002003. A part of 1000 or more spills into the
     * next place, and a null or non-numeric string returns 0.
     */
    private int getVerNr(String pVer)
    {
	int retVal = 0;
	int m = 1;
	try {
	    while (pVer.length() > 0) {
		int i = pVer.lastIndexOf('-');
		if (i > 0)
		    pVer = pVer.substring(0, i);
		i = pVer.lastIndexOf('.');
		if (i == -1) {
		    retVal += Integer.valueOf(pVer) * m;
		    return retVal;
		}
		retVal += Integer.valueOf(pVer.substring(i + 1)) * m;
		pVer = pVer.substring(0, i);
		m = m * 1000;
	    }
	} catch (Exception e) {
	    return 0;
	}
	return retVal;
    }






















    /**
     * Gives code in this package or in subclasses access to the Download button.
     */
    protected JButton getDownloadButton()
    {
	return downloadButton;
    }












    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        gradientPanel1 = new GradientPanel();
        linkLabel = new JLabel();
        jCheckBox1 = new JCheckBox();
        jPanel1 = new JPanel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        progVerLabel = new JLabel();
        updateVerLabel = new JLabel();
        jPanel2 = new JPanel();
        cancelButton = new JButton();
        downloadButton = new JButton();
        changelogMainPanel = new JPanel();
        changelogScrollPane = new JScrollPane();
        changelogTextPanel = new JPanel();

        // Same effect as the Close button.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Update");
        setName("updateDialog");
        getContentPane().setLayout(new GridBagLayout());

        gradientPanel1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        gradientPanel1.setEnabledGradient(false);
        gradientPanel1.setEndColor(new Color(220, 220, 236));
        gradientPanel1.setLayout(new GridBagLayout());

        // Style 1 is Font.BOLD.
        linkLabel.setFont(new Font("SansSerif", 1, 14));
        // The anchor only gives the label a link look; clicks are handled by the mouse listener
        // added in the constructor.
        linkLabel.setText("<html><a href=\\\"\\\">New software version is available to download</a></html>");
        linkLabel.setCursor(new Cursor(Cursor.HAND_CURSOR));
        linkLabel.setName("usdNewSoftwareAvailableLabel");
        // In the outer panel, row 0 is the link, row 1 the version grid, row 2 the checkbox, row 3
        // the change log and row 4 the buttons; the rows are added in a different order.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(4, 4, 2, 4);
        gradientPanel1.add(linkLabel, gridBagConstraints);

        jCheckBox1.setText("Check for updates at program start");
        jCheckBox1.setName("prefCheckUpdateCheck");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        gradientPanel1.add(jCheckBox1, gridBagConstraints);

        jPanel1.setOpaque(false);
        jPanel1.setLayout(new GridBagLayout());

        jLabel2.setText("Current version:");
        jLabel2.setName("usdCurrentVersionLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);
        jPanel1.add(jLabel2, gridBagConstraints);

        jLabel3.setText("New version:");
        jLabel3.setName("usdNewVersionLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);
        jPanel1.add(jLabel3, gridBagConstraints);

        // checkForUpdate overwrites both version labels before it shows the dialog.
        progVerLabel.setText("0.9.0");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);
        jPanel1.add(progVerLabel, gridBagConstraints);

        updateVerLabel.setText("0.9.5");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);
        jPanel1.add(updateVerLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(2, 4, 2, 4);
        gradientPanel1.add(jPanel1, gridBagConstraints);

        jPanel2.setLayout(new GridBagLayout());

        cancelButton.setText("Close");
        cancelButton.setName("closeButton");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 2, 0, 0);
        jPanel2.add(cancelButton, gridBagConstraints);

        downloadButton.setText("Download");
        downloadButton.setName("downloadButton");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 2);
        // Download in column 0 and Close in column 1 have equal weightx, so they split the width
        // evenly.
        jPanel2.add(downloadButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 4, 4, 4);
        gradientPanel1.add(jPanel2, gridBagConstraints);

        changelogMainPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)), "Change log"));
        changelogMainPanel.setName("usdChangelogPanel");
        changelogMainPanel.setLayout(new BorderLayout());

        // This preferred size sets the change log's starting height; BoxLayout stacks one label
        // per line inside the scroll pane.
        changelogScrollPane.setPreferredSize(new Dimension(100, 120));
        changelogTextPanel.setBackground(Color.white);
        changelogTextPanel.setLayout(new BoxLayout(changelogTextPanel, BoxLayout.PAGE_AXIS));
        changelogScrollPane.setViewportView(changelogTextPanel);

        changelogMainPanel.add(changelogScrollPane, BorderLayout.CENTER);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        // The change log row is the only one with weighty, so it takes any extra height when the
        // dialog is resized.
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        gradientPanel1.add(changelogMainPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        // The outer panel fills the content pane with a 5-pixel margin.
        getContentPane().add(gradientPanel1, gridBagConstraints);

        pack();
    }



    // Variables declaration
    private JButton cancelButton;
    private JPanel changelogMainPanel;
    private JScrollPane changelogScrollPane;
    /**
     * Its children are rebuilt by every check that gets a changelog property.
     */
    private JPanel changelogTextPanel;
    private JButton downloadButton;
    private GradientPanel gradientPanel1;
    private JCheckBox jCheckBox1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JLabel linkLabel;
    private JLabel progVerLabel;
    private JLabel updateVerLabel;
    // End of variables declaration


}
