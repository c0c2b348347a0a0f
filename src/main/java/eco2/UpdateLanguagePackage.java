/*
 * Checks a server for a newer language package and downloads it into the settings directory, told
 * apart from earlier packages by a date field in its file name. The constructor runs the check
 * once on a background timer, but only when the config allows it and at least an hour has passed
 * since the last check. runDownloadLanguagePackage reads the package link from the server, skips
 * the download when a file of that name is already on disk, then saves the zip and tells the user
 * to restart. The link and file name are fields: one step fills them and the later steps read
 * them, so the order of calls matters.
 */
package eco2;

import eg.common.debug.Debug;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class UpdateLanguagePackage {

    private MainProgram mp;
    private String langPackDirectory;  //directory contains language packages
    private String langPackFileName;
    /**
     * Last line of the server's reply, kept only if it looks like an http zip link naming a
     * package newer than the build; otherwise reset to null together with langPackFileName.
     */
    private String langPackLink;
    private String langPackURL;

    public UpdateLanguagePackage(MainProgram _mp, String _langPackURL,
            String _checkUpdate, String _lastCheckUpdate, int _delayTime) {

        mp = _mp;
        langPackURL = _langPackURL;
        langPackDirectory = mp.settingsMainDir + "/" + Const.LANGUAGE_DIR + "/";

        // _checkUpdate and _lastCheckUpdate are config keys, not values; checkUpdateIsEnabled
        // looks them up in mp.configSettings.
        if (checkUpdateIsEnabled(_checkUpdate, _lastCheckUpdate)) {


            // Runs once, _delayTime milliseconds later, on the Timer's own thread rather than the
            // Swing event thread.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    runDownloadLanguagePackage();
                }
            }, _delayTime);
        }
    }

    /**
     * Chains the steps in order: fetch link and name, then test for a local copy, then download. A
     * null langPackFileName after a successful fetch means the server offered nothing newer than
     * mp.buildDate. IOExceptions from opening or reading the connection end here and are logged.
     */
    public void runDownloadLanguagePackage() {
        try {
            if (getStreamFromConnection(langPackURL)) {
                if (langPackFileName != null) {

                    // A file with the same name already in the language directory counts as the
                    // newest package being installed, so nothing is downloaded.
                    if (checkLangPackIsMatch() == false) {

                        mp.debug(Debug.LEVEL_DEBUG, "runDownloadLanguagePackage", "Pobieranie najnowszej paczki językowej.");

                        if (downloadLangPack()) {

                            // The download runs on the timer thread, so the dialog is handed to
                            // the Swing event thread.
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    JOptionPane.showMessageDialog(mp.ctrl.dialog.main,
                                            mp.lang.getValue("updateLangPack1.text", "The latest language package was downloaded.") + "\n"
                                            + mp.lang.getValue("updateLangPack2.text",
                                            "If you want to update the language package please restart program."));
                                }
                            });
                        }
                    } else {
                        mp.debug(Debug.LEVEL_DEBUG, "runDownloadLanguagePackage", "Posiadasz najnowszą\u00a0paczkę językową.");
                    }
                } else {
                    mp.debug(Debug.LEVEL_DEBUG, "runDownloadLanguagePackage", "Brak aktualnej paczki językowej na serwerze.");
                }
            }
        } catch (IOException ex) {
            mp.debug(Debug.LEVEL_DEBUG, "runDownloadLanguagePackage", "Zgłoszono wyjątek!");
            Logger.getLogger(MainProgram.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Both arguments are config keys. A value of "0" turns checks off. The other value holds the
     * last check time in seconds since the epoch.
     */
    private Boolean checkUpdateIsEnabled(String _updateEnable, String _lastCheckUpdate) {

        if (mp.configSettings.getValue(_updateEnable).equals("0")) {
            mp.debug(Debug.LEVEL_DEBUG, "checkUpdateIsEnabled", "aktualizacje wylaczone.");

            return false;
        } else {

            int lastCheckTime = Integer.valueOf(mp.configSettings.getValue(_lastCheckUpdate));
            int nowTime = (int) (System.currentTimeMillis() / 1000);

            // Checks at most once an hour. Example: a last check 1800 s before now gives 1800 +
            // 3600 > now, so nothing is checked and the log reports 30 min.
            if ((lastCheckTime + 3600) > nowTime) {    //3600 = 1 godzina

                mp.debug(Debug.LEVEL_DEBUG, "checkUpdateIsEnabled", "ostatnie sprawdzanie aktualizacji mialo miejsce %d min temu.", (nowTime - lastCheckTime) / 60);
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * The result is true only when an HTTP 200 reply carried a usable link. Even then the fields
     * may be cleared again if the remote package is not newer, and the caller checks for that
     * through langPackFileName. A null URL returns false before any connection is made.
     */
    private Boolean getStreamFromConnection(String _langPackURL) throws MalformedURLException, IOException {

        Boolean statusFlag = false;

        if (_langPackURL == null) {
            return statusFlag;
        }

        URL myUrl = new URL(_langPackURL);
        HttpURLConnection myHttpConnection = (HttpURLConnection) myUrl.openConnection();
        myHttpConnection.addRequestProperty("User-Agent", "Sample Vendor software");

        int responseCode;

        try {

            // Any failure while connecting or reading the status is caught here and reported as
            // false, not thrown.
            responseCode = myHttpConnection.getResponseCode();

        } catch (Exception ex) {

            mp.debug(Debug.LEVEL_DEBUG, "getStreamFromConnection", "Błąd nawiązywania połączenia z serwerem!");
            return false;
        }

        if (responseCode == HttpURLConnection.HTTP_OK) {

            BufferedReader br = new BufferedReader(new InputStreamReader(myHttpConnection.getInputStream()));

            String inputLine;

            // Only the last line of the body is kept, so a reply whose final line is blank or
            // something other than the link fails the checks below.
            while ((inputLine = br.readLine()) != null) {
                langPackLink = inputLine;
            }

            br.close();

            // The length floor of 26 leaves room for the 17-character file name cut below, plus a
            // scheme and host.
            if ((langPackLink != null) && (langPackLink.length() > 26) && langPackLink.contains("http://") && langPackLink.contains(".zip")) {

                // The file name is the last 17 characters of the link, e.g. "langA12345678.zip".
                // The version part is then characters 5 through length-4, giving "12345678".
                langPackFileName = langPackLink.substring(langPackLink.length() - 17, langPackLink.length());
                statusFlag = true;

                try {
                    //check latest version
                    String remote_date = langPackFileName.substring(5, langPackFileName.length() - 4);

                    // This is a plain string comparison against mp.buildDate, so both must use the
                    // same fixed-width format. An equal or older remote version clears the fields,
                    // which prevents a download.
                    if (remote_date.compareTo(mp.buildDate) <= 0) {
                        //lokalna wersja nie jest wczesniejsza od wersji zdalnej
                        langPackLink = null;
                        langPackFileName = null;
                    }

                } catch (Exception e) {

                    // A name too short to cut into a version part is treated as no package.
                    langPackLink = null;
                    langPackFileName = null;
                }

            } else {
                langPackLink = null;
                langPackFileName = null;
            }

        } else {
            // For a non-200 status the fields are left untouched and false is returned.
            mp.debug(Debug.LEVEL_DEBUG, "getStreamFromConnection", "Wystąpił błąd!");
            mp.debug(Debug.LEVEL_DEBUG, "getStreamFromConnection", "Kod odpowiedzi z serwera: " + responseCode);
        }

        return statusFlag;
    }

    /**
     * The result is true only if the computed file name is a regular file in langPackDirectory. A
     * null name or a name without "lang" and ".zip" gives false.
     */
    private Boolean checkLangPackIsMatch() {

        Boolean statusFlag = false;

        if (langPackFileName == null) {
            return statusFlag;
        }

        if (langPackFileName.contains("lang") && langPackFileName.contains(".zip")) {

            File langPackDir = new File(langPackDirectory);

            File[] fileList = langPackDir.listFiles();

            // listFiles returns null when the directory is missing or cannot be read. That counts
            // as no match, so a download follows.
            if (fileList == null) {
                return statusFlag;
            }

            for (File f : fileList) {

                if (f.isFile() == true) {

                    if (f.getName().equals(langPackFileName)) {

                        statusFlag = true;
                        break;
                    }
                }
            }
        }

        return statusFlag;
    }

    /**
     * Copies the remote zip into the language directory under the computed name and returns false
     * on any exception. The package is only saved to disk here; the dialog asks for a restart
     * before it is used.
     */
    private Boolean downloadLangPack() {

        if (langPackLink == null) {
            return false;
        }

        try {
            URL urlLangPackage = new URL(langPackLink);
            ReadableByteChannel rbc = Channels.newChannel(urlLangPackage.openStream());

            FileOutputStream fos = new FileOutputStream(langPackDirectory + langPackFileName);
            // Asking for Long.MAX_VALUE bytes copies until the remote stream ends, whatever the
            // package size.
            fos.getChannel().transferFrom(rbc, 0, Long.MAX_VALUE);
        } catch (Exception ex) {
            Logger.getLogger(RemoteSupport.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }

        return true;
    }

}
