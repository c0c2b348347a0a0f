/*
 * Starts a remote desktop support tool for the user. After an OK/Cancel notice, the code picks
 * OS-specific ping and user-agent strings, checks the support host with a DNS lookup and one ping,
 * scrapes the download page for the real installer link, and checks whether a file with the
 * derived name is already in the tool directory. If it is, the local copy is launched; otherwise
 * old copies are removed and the Pobieraczka worker downloads the file with a progress bar,
 * unpacks it on Linux and launches it. userAgent and pingCommand must be set by
 * detectTypeOperatingSystem_andSetStrings before any check, download, removal or launch reads
 * them; teamviewerFilename names both the download target and the Windows executable.
 */
package eco2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.HttpsURLConnection;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.SwingWorker;

/*
 * Download TeamViewer, extract it on Linux and run TeamViewer for support.
 */
public class RemoteSupport {

  private MainProgram mp;
  private final String baseUrl = "https://get.teamviewer.com";
  private final String configId = "YOUR_CONFIG_ID";
  private final String teamviewerSite = "www.teamviewer.com";
  /**
   * Default version, overwritten when the scraped page declares a Version value; it is then sent
   * in the POST body of the second request.
   */
  private String version = "10";
  /**
   * Final download URL resolved by getUrlToDownloadTeamViewer; stays null if that lookup threw,
   * which makes the derived name null and the download step return false.
   */
  private String urlTeamViewerLinkDownload_No2 = null;
  /**
   * Always ends with "/", so file and folder names are appended directly without a separator.
   */
  private String teamViewerDirectory = null;
  private String pingCommand = null;
  /**
   * Set only by detectTypeOperatingSystem_andSetStrings, to either "Linux" or "Windows"; later
   * methods call equals on it, so it must be set first.
   */
  private String userAgent = null;
  /**
   * Name on disk for the downloaded file, built by getTeamViewerMergedName from the requested URL
   * and the redirected URL.
   */
  private String teamviewerFilename = null;

  public RemoteSupport(MainProgram _mp) {
    mp = _mp;
    teamViewerDirectory = mp.settingsMainDir
            + "/"
            + Const.TEAMVIEWER_DIR
            + "/";
  } //RemoteSupport

  /**
   * Entry point: Cancel on the notice ends the flow; online it reuses a matching local file or
   * downloads a new one; offline it can only start an already installed copy.
   */
  public void runRemoteSupport() {
    if (showInformationMessage()) {
      System.out.println("\nClick button on 'remote support message': OK");
      detectTypeOperatingSystem_andSetStrings();
      if (checkInternetConnectionStage1() && checkInternetConnectionStage2()) {
        System.out.println("Status server connection: OK");
        try {
          // On IOException the link stays null, so the name is null, the version check fails and
          // the worker's download returns false.
          urlTeamViewerLinkDownload_No2 = getUrlToDownloadTeamViewer(
                  baseUrl
                  + "/"
                  + configId);
        } catch (IOException ex) {
          Logger.getLogger(RemoteSupport.class.getName()).log(Level.SEVERE, null, ex);
        }
        teamviewerFilename = getTeamViewerMergedName(urlTeamViewerLinkDownload_No2);
        // A match means a non-empty file with exactly this merged name is already present, so no
        // download is needed.
        if (checkTeamViewerVersionIsMatch(teamviewerFilename)) {
          runTeamViewerApplication();
        } else {
          removeTeamViewerTool();
          final Pobieraczka pb = new Pobieraczka();
          // The same id is passed to waiting.off in Pobieraczka.done, so both must stay equal for
          // the progress window to close.
          jpb = mp.waiting.onProgress(666,
                  "Downloading...",
                  mp.ctrl.dialog.main,
                  new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
              // Cancelling the worker and deleting files means a cancelled download leaves no
              // partial copy that a later version check could match.
              pb.cancel(true);
              removeTeamViewerTool();
            }
          });
          // The 0–100 range matches the percent steps the worker publishes.
          jpb.setMaximum(100);
          jpb.setMinimum(0);
          pb.execute();
        }
      } else {
        System.out.println("Status server connection: No connection");
        if (checkTeamViewerExist()) {
          int choice = JOptionPane.showConfirmDialog(mp.ctrl.dialog.main,
                  mp.lang.getValue("remoteSupportNoConnection.text", "You have no internet connection. Run TeamViewer program?"),
                  mp.lang.getValue("remoteSupportConnectionStatus.text", "Internet connection status"),
                  JOptionPane.YES_NO_OPTION,
                  JOptionPane.QUESTION_MESSAGE);
          if (choice == JOptionPane.YES_OPTION) {
            runTeamViewerApplication();
          }
        } else {
          System.out.println("TeamViewer application not exist. Check internet connection and try again.");
          JOptionPane.showMessageDialog(mp.ctrl.dialog.main,
                  mp.lang.getValue("remoteSupportTryAgain.text", "TeamViewer program not exist. Check internet connection and try again."),
                  mp.softConst.PROG_NAME_SHORT,
                  JOptionPane.WARNING_MESSAGE);
        }
      }
    } //if
    else {
      System.out.println("Click button on 'remote support message': Cancel");
    }
  }//void runRemoteSupport

  /**
   * Returns true only for OK; closing the dialog yields CLOSED_OPTION and counts as Cancel.
   */
  private Boolean showInformationMessage() {
    int choice = JOptionPane.showConfirmDialog(mp.ctrl.dialog.main,
            mp.lang.getValue("remoteSupportInformationRow1.text", "Do not forget about:") + "\n"
            + mp.lang.getValue("remoteSupportInformationRow2.text", " - Detailed description of the problem (please check the user manual first if it doesn’t contain solution of Your problem).") + "\n"
            + mp.lang.getValue("remoteSupportInformationRow3.text", " - Your contact information (eg. Skype login) for verbal communication during remote support session.") + "\n"
            + mp.lang.getValue("remoteSupportInformationRow4.text", " - Purpose of planned session (eg. technical training, problem with system etc.),") + "\n"
            + "    " + mp.lang.getValue("remoteSupportInformationRow5.text", "    dates and time range convienient for both sides (our working hours: 8:00 AM – 4:00 PM GMT +1h).") + "\n"
            + mp.lang.getValue("remoteSupportInformationRow6.text", " - On planned day and time contact (confirmed by our Technical Dept.) start the software for remote support and") + "\n"
            + "    " + mp.lang.getValue("remoteSupportInformationRow7.text", "    give us Your ID number generated by software for starting remote control session. It is reccomended to be") + "\n"
            + "    " + mp.lang.getValue("remoteSupportInformationRow8.text", "    online on Skype or other communicator to give/receive instructions from the person which is providing remote support.") + "\n"
            + "\n" + mp.lang.getValue("remoteSupportInformationRow9.text", " Press \"OK\" button to run remote desktop software."),
            mp.lang.getValue("remoteSupportInfo.text", "Remote Support Information"),
            JOptionPane.OK_CANCEL_OPTION,
            JOptionPane.INFORMATION_MESSAGE);
    return choice == JOptionPane.OK_OPTION;
  }//Boolean showInformationMessage

  private void detectTypeOperatingSystem_andSetStrings() {
    // Exact match on "Linux"; every other OS name, including macOS, takes the Windows strings.
    if (System.getProperty("os.name").equals("Linux")) {
      // -c on Linux and -n on Windows both limit ping to one echo request.
      pingCommand = "ping -c 1 " + teamviewerSite; //command for Linux (1 count)
      userAgent = "Linux";
    } else {
      pingCommand = "ping -n 1 " + teamviewerSite; //command for Windows
      userAgent = "Windows";
    }
  }//void detectTypeOperatingSystem_andSetStrings

  /**
   * Only resolves the host name through DNS; a resolved address gives true even if the host does
   * not answer.
   */
  public Boolean checkInternetConnectionStage1() {
    try {
      InetAddress.getByName(teamviewerSite);
    } catch (UnknownHostException uhe) {
      System.out.println(uhe.getMessage());
      return false;
    }
    return true;
  }//Boolean checkInternetConnectionStage1

  /**
   * Runs one ping and blocks until it exits; true only for exit code 0, and a failed start or an
   * interrupt gives false.
   */
  public Boolean checkInternetConnectionStage2() {
    Process p1;
    try {
      p1 = java.lang.Runtime.getRuntime().exec(pingCommand);
    } catch (IOException ex) {
      Logger.getLogger(RemoteSupport.class.getName()).log(Level.SEVERE, null, ex);
      return false;
    }
    try {
      return p1.waitFor() == 0;
    } catch (InterruptedException ex) {
      Logger.getLogger(RemoteSupport.class.getName()).log(Level.SEVERE, null, ex);
      return false;
    }
  }//Boolean checkInternetConnectionStage2

  /**
   * SwingWorker that downloads, unpacks and launches off the event thread; process and done run on
   * the event thread to update and close the progress window.
   */
  public class Pobieraczka extends SwingWorker<Integer, Integer> {

    /**
     * Copies the response into teamViewerDirectory + teamviewerFilename in 101 slices of about one
     * percent each, publishing the slice index as progress.
     */
    private Boolean downloadTeamViewerTool(String _urlTeamViewer) throws IOException, KeyManagementException, NoSuchAlgorithmException {
      if (_urlTeamViewer == null) {
        return false;
      }
      URL website2 = new URL(_urlTeamViewer);
      HttpsURLConnection conn = (HttpsURLConnection) website2.openConnection();
      //chunk
      long s, r, q;
      long pr;
      s = conn.getContentLengthLong();

      // nm follows the same merging rule as getTeamViewerMergedName but is only printed; the file
      // is written under teamviewerFilename.
      String s1 = new File(_urlTeamViewer).getName();
      String s2 = new File(conn.getURL().getFile()).getName();
      String nm;
      StringBuilder sb = new StringBuilder();
      sb.append(s1);
      sb.append("_");
      sb.append(s2);
      if (s1.equals(s2)) {
        nm = s1;
      } else {
        nm = sb.toString();
      }
      System.out.println(nm);
      System.out.println(s);
      FileOutputStream fos = new FileOutputStream(teamViewerDirectory + teamviewerFilename);
      InputStream is = conn.getInputStream();
      ReadableByteChannel rbc = Channels.newChannel(is);
      FileChannel fc = fos.getChannel();
      // Example: s = 1,000,050 gives pr = 10,000; slices 0–99 move 10,000 bytes each, and slice
      // 100 moves the last 50.
      pr = s / 100;
      for (long i = 0; i <= 100; ++i) {
        r = ((s - fc.position()) > pr) ? pr : (s - fc.position());
        // transferFrom does not move the channel position, so the next line advances it by the
        // bytes actually copied.
        q = fc.transferFrom(rbc, fc.position(), r);
        fc.position(q + fc.position());
        System.out.println(String.format("%d%% (%d/%d) pobrano: %d/%d", i, fc.position(), s, q, r));
        publish((int) i);
      }
      fos.close();
      return true;
    }//Boolean downloadTeamViewerTool

    @Override
    protected Integer doInBackground() throws Exception {
      try {
        // Cancellation is checked only after the whole download has finished.
        if (!downloadTeamViewerTool(urlTeamViewerLinkDownload_No2) || isCancelled()) {
          return 0;
        }
      } catch (IOException ex) {
        Logger.getLogger(RemoteSupport.class.getName()).log(Level.SEVERE, null, ex);
        removeTeamViewerTool();
        return 0;
      }
      if (userAgent.equals("Linux")) {
        extractTeamViewerArchive();
      }
      runTeamViewerApplication();
      return 1;
    }

    @Override
    protected void process(List<Integer> chunks) {
      // Several published values may arrive together; only the latest is shown.
      jpb.setValue(chunks.get(chunks.size() - 1));
    }

    @Override
    protected void done() {
      // Runs after doInBackground ends in any way, including cancellation, so the progress window
      // always closes.
      mp.waiting.off(666);
    }

  }//class Pobieraczka

  /**
   * Unpacks the downloaded archive into the tool directory and waits for tar to finish, so the
   * executable exists before launch.
   */
  private void extractTeamViewerArchive() {
    Process extractProcess = null;
    try {
      extractProcess = Runtime
              .getRuntime()
              .exec("tar -zxf " + teamViewerDirectory + teamviewerFilename
                      + " -C " + teamViewerDirectory);
    } catch (IOException ex) {
      Logger.getLogger(RemoteSupport.class.getName()).log(Level.SEVERE, null, ex);
    }
    try {
      if (extractProcess != null) {
        extractProcess.waitFor();
      }
    } catch (InterruptedException ex) {
      Logger.getLogger(RemoteSupport.class.getName()).log(Level.SEVERE, null, ex);
    }
  }//void extractTeamViewerArchive

  /**
   * Shows the wait notice on its own thread so the modal dialog does not block the launch; the
   * launched process is not waited for.
   */
  private void runTeamViewerApplication() {
    new Thread() {
      @Override
      public void run() {
        JOptionPane.showMessageDialog(RemoteSupport.this.mp.ctrl.dialog.main,
                "Remote desktop application is now running.\nPlease wait...", "Wait message",
                JOptionPane.INFORMATION_MESSAGE);
      } //run
    }.start();//TV app run Thread

    if (userAgent.equals("Linux")) {
      try {
        // On Linux the program inside the unpacked teamviewerqs folder is started, not the
        // downloaded archive.
        Runtime.getRuntime().exec(teamViewerDirectory + "teamviewerqs" + "/" + "teamviewer");
      } catch (IOException ex) {
        Logger.getLogger(RemoteSupport.class.getName()).log(Level.SEVERE, null, ex);
      }
    } //if
    if (userAgent.equals("Windows")) {
      try {
        Runtime.getRuntime().exec(teamViewerDirectory + teamviewerFilename);
      } catch (IOException ex) {
        System.err.println("Error while trying to execute Teamviewer: \"" + teamviewerFilename + "\": " + "\n" + ex.getMessage());
      }
    } //if
  }//void runTeamViewerApplication()

  /**
   * Linux needs the unpacked folder and an executable file inside it; Windows needs the downloaded
   * file itself to be executable.
   */
  private Boolean checkTeamViewerExist() {
    if (userAgent.equals("Linux")) {
      File fdir = new File(teamViewerDirectory + "teamviewerqs");
      File ftv = new File(teamViewerDirectory
              + "teamviewerqs/"
              + "teamviewer"
      );
      return (fdir.exists() && fdir.isDirectory()
              && ftv.exists() && ftv.isFile() && ftv.canExecute()
              );
    }
    if (userAgent.equals("Windows")) {
      File ftv = new File(teamViewerDirectory + teamviewerFilename);
      return (ftv.exists() && ftv.isFile() && ftv.canExecute());
    }
    return false;
  }//Boolean checkTeamViewerExist

  /**
   * Two-step lookup: a GET of the config page, then, unless the page holds a direct redirect, a
   * POST to the relative path it names, whose reply holds the link.
   */
  private String getUrlToDownloadTeamViewer(String _urlTeamViewer) throws MalformedURLException, IOException {
    String link = null;
    URL url = new URL(_urlTeamViewer);
    URLConnection connection = url.openConnection();
    // The user agent is only "Linux" or "Windows", which selects the platform of the file offered.
    connection.addRequestProperty("User-Agent", userAgent);
    connection.addRequestProperty("Accept-Language", System.getProperty("user.language"));

    BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
    String l;
    String s;
    String p = "window.location.replace('";
    String q = "var Version = \"";
    String r = "url: location.origin + \"";
    while ((l = br.readLine()) != null) {
      if (l.contains(p)) {
        // A redirect line returns at once, skipping the version and POST steps.
        s = l.substring(l.indexOf(p) + p.length(), l.length());
        link = s.substring(0, s.indexOf("'"));
        return link;
      } else if (l.contains(q)) {
        s = l.substring(l.indexOf(q) + q.length(), l.length());
        // Example: the line var Version = "15"; sets version to "15".
        version = s.substring(0, s.indexOf("\""));
      } else if (l.contains(r)) {
        s = l.substring(l.indexOf(r) + r.length(), l.length());
        // Example: url: location.origin + "/abc" records "/abc", which is appended to baseUrl for
        // the POST.
        link = s.substring(0, s.indexOf("\""));
      }
    }

    url = new URL(baseUrl + link);
    StringBuilder postData = new StringBuilder();
    // With the default version the body reads {configId: "…", version: "10" }, with keys not
    // quoted.
    postData.append("{")
            .append("configId: \"")
            .append(configId)
            .append("\", version: \"")
            .append(version)
            .append("\" }");
    byte[] postDataBytes = postData.toString().getBytes("UTF-8");
    HttpURLConnection htConn = (HttpURLConnection) url.openConnection();
    htConn.setRequestMethod("POST");
    htConn.addRequestProperty("User-Agent", userAgent);
    htConn.addRequestProperty("Content-Type", "application/json; charset=utf-8");
    htConn.setDoOutput(true);
    htConn.setDoInput(true);
    htConn.getOutputStream()
            .write(postDataBytes);
    br = new BufferedReader(new InputStreamReader(htConn.getInputStream()));

    // The reply is read line by line; the text between {"d":" and the next quote is taken as the
    // link.
    p = "{\"d\":\"";
    while ((l = br.readLine()) != null) {
      if (l.contains(p)) {
        s = l.substring(l.indexOf(p) + p.length(), l.length());
        link = s.substring(0, s.indexOf("\""));
        break;
      }
    }
    return link;
  }//String getUrlToDownloadTeamViewer

  /**
   * Joins the file name of the requested URL and of the URL reached after redirects, e.g. "a" and
   * "b.exe" give "a_b.exe", or just one name if both are equal.
   */
  private String getTeamViewerMergedName(String _urlTeamViewer) {
    if (_urlTeamViewer == null) {
      return null;
    }
    URL website2 = null;
    URLConnection conn = null;
    try {
      website2 = new URL(_urlTeamViewer);
    } catch (MalformedURLException ex) {
      Logger.getLogger(RemoteSupport.class
              .getName()).log(Level.SEVERE, null, ex);
    }
    try {
      conn = website2.openConnection();
    } catch (IOException ex) {
      Logger.getLogger(RemoteSupport.class
              .getName()).log(Level.SEVERE, null, ex);
    }

    // getContentLengthLong connects, so getURL on the next lines reports the address after any
    // redirect.
    long s = conn.getContentLengthLong();
    String s1 = new File(_urlTeamViewer).getName();
    String s2 = new File(conn.getURL().getFile()).getName();
    String nm;
    StringBuilder sb = new StringBuilder();
    sb.append(s1);
    sb.append("_");
    sb.append(s2);
    if (s1.equals(s2)) {
      nm = s1;
    } else {
      nm = sb.toString();
    }
    return nm;
  }//String getTeamViewerMergedName

  /**
   * Looks for a regular file with exactly this name; a zero-length one is deleted and treated as
   * absent, and the scan stops at the first match.
   */
  private Boolean checkTeamViewerVersionIsMatch(String _fileName) {
    Boolean flag = false;
    if (_fileName == null) {
      return flag;
    }
    File teamViewerDir = new File(teamViewerDirectory);
    File[] fileList = teamViewerDir.listFiles();
    for (File f : fileList) {
      if (f.isFile() && f.getName().equals(_fileName)) {
        if (f.length() == 0) {
          f.delete();
          System.out.println("Removed empty file: \"" + f.getAbsolutePath() + "\"");
          flag = false;
        } else {
          flag = true;
        }
        break;
      }
    }
    System.out.println("Teamviewer merged name: " + _fileName);
    System.out.println("Teamviewer is match?: " + flag);
    return flag;
  }//Boolean checkTeamViewerVersionIsMatch

  /**
   * Set in runRemoteSupport before the worker starts; Pobieraczka.process writes progress into it.
   */
  private JProgressBar jpb;

  /**
   * Deletes the unpacked folder and the archive on Linux, or the executable on Windows; returns
   * true only if each delete it attempts succeeds, and false when nothing matches.
   */
  private Boolean removeTeamViewerTool() {
    File teamViewerDir = new File(teamViewerDirectory);
    File[] fileList = teamViewerDir.listFiles();
    Boolean flag1 = false;
    Boolean flag2 = false;
    if (userAgent.equals("Linux")) {
      // only the first matching directory is removed
      for (File f : fileList) {
        if (f.isDirectory() && f.getName().contains("teamviewer")) {
          Process delDirProcess = null;
          try {
            delDirProcess = Runtime
                    .getRuntime()
                    .exec("rm -rf " + teamViewerDirectory + f.getName());
          } catch (IOException ex) {
            Logger.getLogger(RemoteSupport.class.getName()).log(Level.SEVERE, null, ex);
            flag1 = false;
            break;
          }
          try {
            flag1 = (delDirProcess != null) ? delDirProcess.waitFor() == 0 : false;
          } catch (InterruptedException ex) {
            Logger.getLogger(RemoteSupport.class.getName()).log(Level.SEVERE, null, ex);
            flag1 = false;
          }
          break;
        }//if directory
      }//for

      // Matching is case-sensitive: the folder must contain "teamviewer" in lower case, while the
      // archive must contain "TeamViewer" and ".tar.gz".
      for (File f : fileList) {
        if (f.isFile() && f.getName().contains("TeamViewer") && f.getName().contains(".tar.gz")) {
          flag2 = f.delete();
          break;
        }
      } //for
    }//Linux
    if (userAgent.equals("Windows")) {
      for (File f : fileList) {
        if (f.isFile() && f.getName().contains("TeamViewer") && f.getName().contains(".exe")) {
          flag1 = f.delete();
          // Windows leaves no second item to delete, so flag2 is set true and the result depends
          // only on deleting the executable.
          flag2 = true;
          break;
        }
      } //for
    }//Windows

    System.out.println("Status deleting TeamViewer tool: " + (flag1 && flag2));
    return flag1 && flag2;
  }//Boolean removeTeamViewerTool

}//class RemoteSupport
