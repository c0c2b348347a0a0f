/*
 * Starts the desktop application and wires its parts together. The constructor reads build data
 * from the matching JAR manifest. prepareProgram then sets develop and debug modes from licence
 * checks, picks a brand-specific SoftConst, creates the settings folders and loads preferences.
 * continuePrepare builds the face and its Controls, units, languages, the EgProtocol →
 * ConnectManager → ReadManager chain and Memory, runs every binder against this object, then sizes
 * and shows the main window. Collaborators are public fields that binders and faces read through
 * this instance, so the steps must keep their order: lang is set before fileChoserInit, and mem
 * before connectManager.
 */
package eco2;

import eco2.binder.CalibrationBind;
import eco2.binder.GradientFunc;
import eco2.binder.InitBind;
import eco2.binder.LoadSaveFunc;
import eco2.binder.MiscBind;
import eco2.binder.ObdBind;
import eco2.binder.OscillBind;
import eco2.binder.PasswordBind;
import eco2.binder.ServiceBind;
import eco2.binder.SettingsBind;
import eco2.binder.TimerBind;
import eco2.binder.VisibleBind;
import eco2.controls.Controls;
import eco2.dialogs.ConsoleFrame;
import eco2.dialogs.SimpleStartFrame;
import eco2.dialogs.UpdateSoftwareDialogDecorator;
import eco2.face.gen1.Gen1SoftConst;
import eco2.face.imega.ImegaSoftConst;
import eco2.face.main.MainSoftConst;
import eco2.face.pvr.PvrSoftConst;
import eco2.face.sgv.SgvSoftConst;
import eco2.face.sorachat.OzgazSoftConst;
import eco2.face.techland.TechlandSoftConst;
import eco2.face.vikars.VikarsSoftConst;
import eco2.face.yota.YotaSoftConst;
import eco2.memory.Memory;
import eco2.modules.tap.ModuleTap;

import eg.common.debug.Debug;
import eg.common.debug.DebugConsole;
import eg.components.LaunchFrame;
import eg.components.UpdateSoftwareDialog;
import eg.components.WaiterDialog;
import eg.components.WaiterInterface;
import eg.components.WaitingDialog;
import eg.elm.ElmCommunicator;
import eg.elm.ElmCommunicatorStatus;
import eg.elm.ElmCommunicatorStatusListener;
import eg.elm.ElmLogger;
import eg.elm.utils.Unit;
import eg.misc.ConfigSettings;
import eg.misc.Languages;
import eg.misc.LicenceFile;
import eg.misc.RedirectStdStream;
import eg.misc.Units;
import eg.plaf.subway.SwayUtils;
import eg.protocol.ChangeSettings;
import eg.protocol.ConnectManager;
import eg.protocol.EcuMonitor;
import eg.protocol.EgProtocol;
import eg.protocol.FileMemory;
import eg.protocol.ReadManager;
import eg.protocol.UndoSettings;
import eg.protocol.layers.RsJsscLayer;
import eg.sway.SwayCursor;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.jar.Manifest;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Application root kept as a single instance. prepareProgram registers dc with setDebugInterface
 * before its first debug call, so debug output follows the mode chosen there.
 */
public class MainProgram extends Debug{
	/**
	 * Created on the first getMainProgram call and returned unchanged afterwards.
	 */
	private static MainProgram instance=null;

	public SwayManager swayManager;



	/**
	 * Taken in the constructor and subtracted at the end of continuePrepare to report the total
	 * startup time.
	 */
	private long timeStart;

	public DebugConsole dc;
	public Arguments args;
	/**
	 * Machine id from LicenceFile; pcIdString is its text form, used for server licence checks,
	 * usage statistics and the ECU monitor.
	 */
	public int pcId;
	public String pcIdString,myDocumentsDir,settingsMainDir;
	/**
	 * Write time stamps of the settings, config and maps memories. They are copied after each
	 * finished read/write when the save-settings preference is selected.
	 */
	public long timeStampSettings=0,timeStampConfig=0,timeStampMaps=0;

	public ConsoleFrame myConsole=null;

	public UpdateLanguagePackage langPackUpdate;
	public boolean autoConnect;
	public Languages lang;
	public ConfigSettings configSettings;
	public WaiterInterface waiting;
	public UpdateSoftwareDialog updateSoftwareDialog;
	public PasswordBind passwordProtection;
	public ChangeSettings changeSettings;
	public GradientFunc gradient;
	public LoadSaveFunc loadSave;
	public UndoSettings undoSettings;
	public UserUseStatistics uuStat;


	public LaunchFrame launchFrame;
	public EgProtocol egp;
	public ConnectManager connectManager;

	public ReadManager readManager;
	public JFileChooser setFileChoser,imgFileChoser,imgTapFileChoser,oscFileChoser;

	public FileMemory fileMemory;

	public final ArrayList<InterfaceModule> modules=new ArrayList<InterfaceModule>();
	public ModuleTap tap;

	public Memory mem;
	public Controls ctrl;
	public SoftConst softConst;
	/**
	 * Index into softConst.faceList, read from the "faceNumber" preference. Face 0 is the only one
	 * that may offer the run-wizard question.
	 */
	public int faceNr;
	public InterfaceFace face;

	/**
	 * While this is above zero, continuePrepare keeps polling every 500 ms before auto-connecting,
	 * so anything that raises it holds back the end of startup.
	 */
	public int startEndCounter=0;


	public String buildDate;
	/**
	 * Comes from the manifest "Brand" attribute and falls back to a fixed default. It selects the
	 * SoftConst whenever the debug command-line flags did not.
	 */
	private static String brand;
	
	/**
	 * Each listener runs once with a null event near the end of continuePrepare, after binders and
	 * visibility setup, and the list is then cleared. Listeners added after that point are never
	 * called.
	 */
	public final ArrayList<ActionListener> endFaceListeners=new ArrayList<ActionListener>();

	/**
	 * Scans every META-INF/MANIFEST.MF on the class path, because each JAR can carry one. Only the
	 * first manifest whose Implementation-Title matches is read, and break stops the scan there.
	 * Any exception prints its message and ends the process with status 1.
	 */
	private MainProgram(String[] pArgs){
		timeStart=System.currentTimeMillis();
		args=new Arguments(pArgs);
		try{
			Enumeration<URL> resources=getClass().getClassLoader().getResources("META-INF/MANIFEST.MF");
			while(resources.hasMoreElements()){
				URL url = resources.nextElement();
				Manifest manifest=new Manifest(url.openStream());
				// A manifest without main attributes cannot hold the title, so it is skipped.
				if(manifest.getMainAttributes().isEmpty()){
					continue;
				}
				String implementationTitle=manifest.getMainAttributes().getValue("Implementation-Title");
				if(implementationTitle==null || !implementationTitle.equals("eco2software")){
					continue;
				}
				buildDate=manifest.getMainAttributes().getValue("Build-Date");
				brand=manifest.getMainAttributes().getValue("Brand");
				Const.PROG_VER=manifest.getMainAttributes().getValue("Implementation-Version");
				Const.BUILD_NO=manifest.getMainAttributes().getValue("BuildNumber");
				break;
			}
			// Null defaults keep the later contains() calls and string concatenation on PROG_VER
			// from failing when no manifest matched.
			if(Const.PROG_VER==null) Const.PROG_VER="";
			if(Const.BUILD_NO==null) Const.BUILD_NO="";
			if(brand==null) brand="europegas";
				
		}catch (Exception ex){
			System.err.println(ex.getMessage());
			System.exit(1);
		}
	}
	/**
	 * Returns the shared instance; the arguments are used only by the call that creates it.
	 */
	public static MainProgram getMainProgram(String[] args){
		if (instance==null){
			instance=new MainProgram(args);
		}
		return instance;
	}
	/**
	 * First startup stage; it must run before continuePrepare, which relies on softConst, faceNr,
	 * configSettings and swayManager set here.
	 */
	public void prepareProgram(){
		pcId=LicenceFile.getPcId();
		pcIdString=LicenceFile.getPcIdString(pcId);
		myDocumentsDir=new JFileChooser().getFileSystemView().getDefaultDirectory().getAbsolutePath();

		// sprawdzenie poprawnosci licencji z katalogu My Documents
		// sprawdzenie poprawnosci licencji z obecnego katalogu oraz serwera
		if(Const.PROG_VER.contains("SNAPSHOT")|| Const.PROG_VER.contains("rc")){
			args.developMode=true;
			Const.PROG_VER=Const.PROG_VER+" build "+Const.BUILD_NO;
			if(!LicenceFile.checkFile("eg_develop", pcId, myDocumentsDir+"/eg_develop.lic") &&
					!LicenceFile.checkFile("eg_develop", pcId, "eg_develop.lic") &&
					!LicenceFile.checkServer("eg_develop",pcIdString,"http://licence.example/pliki/repository/eco2/main/index.php")){
				JOptionPane.showMessageDialog(null,String.format("Java internal error: %s",pcIdString),null,JOptionPane.ERROR_MESSAGE);
				System.exit(0);
				while(true)JOptionPane.showMessageDialog(null,"Nie ladnie tak hakowac program...",null,JOptionPane.PLAIN_MESSAGE);
			}
		}

		// sprawdzenie poprawnosci licencji z katalogu My Documents
		// sprawdzenie poprawnosci licencji z obecnego katalogu oraz serwera

		if(LicenceFile.checkFile("eg_debug", pcId, myDocumentsDir+"/eg_debug.lic") ||
				LicenceFile.checkFile("eg_debug", pcId, "eg_debug.lic"))
			args.debugMode=true;
		// A normalMode argument overrides a debug licence file, so debug mode stays off.
		if(args.normalMode)args.debugMode=false;
		// Debug mode may also come from the arguments, so it is confirmed again here, this time
		// also against the server. On failure the pc id is printed and the program carries on in
		// normal mode.
		if(args.debugMode){
			if(!	 LicenceFile.checkFile("eg_debug", pcId, myDocumentsDir+"/eg_debug.lic")  &&
					!LicenceFile.checkFile("eg_debug", pcId, "eg_debug.lic") &&
					!LicenceFile.checkServer("eg_debug", pcIdString, "http://licence.example/pliki/repository/eco2/main/index.php")){
				System.out.printf("You don't have permission to use debug mode. Pc id: %s\n",pcIdString);
				args.debugMode=false;
			}
		}

		
		// The console window opens only in debug mode with the console enabled, and standard
		// output is then redirected into its text area.
		if(args.debugMode && args.consoleEnabled){
			myConsole=new ConsoleFrame(this);
			if(myConsole!=null){
				RedirectStdStream.redirectOut(myConsole.getConsoleTextArea());
				myConsole.setVisible(true);
			}

		}
		// konsola debugowa
		if(args.debugMode){
			// Debug console that also forwards each message to the ElmLogger debug logger.
			// ElmLogger's main logger is set to ALL here and to OFF otherwise.
			dc=new DebugConsole(Debug.LEVEL_DEBUG){
				Logger log=ElmLogger.getDebuggLoger();
				@Override
				public void dprint(String pStr){
					super.dprint(pStr);
					log.log(ElmLogger.DEBUG, pStr);
				}
			};
			ElmLogger.getLogger().setLevel(Level.ALL);
		}else{
			dc=new DebugConsole(Debug.LEVEL_OFF);
			ElmLogger.getLogger().setLevel(Level.OFF);
		}
		setDebugInterface("MainProgram",dc);

		debug(Debug.LEVEL_DEBUG,"prepareProgram","Build-Date: %s",buildDate);
		debug(Debug.LEVEL_DEBUG,"prepareProgram","Java dir: %s",System.getProperty("java.home"));
		debug(Debug.LEVEL_DEBUG,"prepareProgram","Java ver: %s",System.getProperty("java.version"));

		// In debug mode, command-line flags choose the brand constants. The first flag that is
		// set, in this order, wins; with softSgv and softPvr both set, SgvSoftConst is used.
		if(args.debugMode){
			if(softConst==null && args.softEg){
				softConst=new MainSoftConst();
			}
			if(softConst==null && args.softSgv){
				softConst=new SgvSoftConst();
			}
			if(softConst==null && args.softImega){
				softConst=new ImegaSoftConst();
			}
			if(softConst==null && args.softGen1){
				softConst=new Gen1SoftConst();
			}
			if(softConst==null && args.softPvr){
				softConst=new PvrSoftConst();
			}
			if(softConst==null && args.softOzgaz){
				softConst=new OzgazSoftConst();
			}
			if(softConst==null && args.softTechland){
				softConst=new TechlandSoftConst();
			}
			if(softConst==null && args.softViKars){
				softConst=new VikarsSoftConst();
			}
			if(softConst==null && args.softYota){
				softConst=new YotaSoftConst();
			}
		}
		
		// brand is never null here because the constructor defaults it. An unknown brand falls
		// back to MainSoftConst.
		if(softConst==null){
			switch(brand){
			case "europegas":softConst=new MainSoftConst();break;
			case "sgv":softConst=new SgvSoftConst();break;
			case "imega":softConst=new ImegaSoftConst();break;
			case "gen1":softConst=new Gen1SoftConst();break;
			case "pvr":softConst=new PvrSoftConst();break;
			case "ozgaz":softConst=new OzgazSoftConst();break;
			case "techland":softConst=new TechlandSoftConst();break;
			case "vikars":softConst=new VikarsSoftConst();break;
			case "yota":softConst=new YotaSoftConst();break;
			default:softConst=new MainSoftConst();break;
			}
		}

		// Sets bits 8–15 of the first shared PRODUCT_IDS entry, e.g. 0x0012 becomes 0xff12. The
		// changed array is what ConnectManager receives later.
		if(args.debugMode && args.allIdMode){
			softConst.PRODUCT_IDS[0]|=0xff00;
		}
		
		// mkdir makes only one level, so the settings root is created before its subfolders. A
		// folder that already exists just makes mkdir return false, which is ignored.
		settingsMainDir=myDocumentsDir+"/"+softConst.SETTINGS_DIR;
		new File(settingsMainDir).mkdir();

		new File(settingsMainDir+"/"+Const.SETTINGS_DATA_DIR).mkdir();
		new File(settingsMainDir+"/"+Const.SETTINGS_BACKUP_DIR).mkdir();
		new File(settingsMainDir+"/"+Const.TEAMVIEWER_DIR).mkdir();
		new File(settingsMainDir+"/"+Const.LANGUAGE_DIR).mkdir();
		new File(settingsMainDir+"/"+Const.RAPORTS_DIR).mkdir();

		// tmpDir
		if(args.debugMode){
			// Builds a per-run temp folder, <tmp>/<SETTINGS_DIR>/yy.MM.dd_HH.mm, adding a
			// separator only when the system temp path lacks one. java.io.tmpdir is redirected
			// there before ElmLogger.addFileHandler is called.
			String tempDir=System.getProperties().getProperty("java.io.tmpdir");
			String separ=System.getProperties().getProperty("file.separator");
			StringBuilder tempSb=new StringBuilder(tempDir);
			if(!tempDir.endsWith(separ))tempSb.append(separ);
			tempSb.append(softConst.SETTINGS_DIR).append(separ);
			tempSb.append(new SimpleDateFormat("yy.MM.dd_HH.mm").format(new Date()));
			new File(tempSb.toString()).mkdirs();
			System.setProperty("java.io.tmpdir", tempSb.toString());

			Logger log=ElmLogger.getLogger();


			ElmLogger.addFileHandler();

			//logInfo
			log.log(Level.INFO, "LOG STARTED AT: {0}", new Date());
			log.log(Level.INFO, "OS name: {0}", System.getProperty("os.name"));
			log.log(Level.INFO, "OS arch: {0}", System.getProperty("os.arch"));
			log.log(Level.INFO, "OS arch: {0}", System.getProperty("os.arch"));
			log.log(Level.INFO, "Command value: {0}", System.getProperty("sun.java.command"));
			log.log(Level.INFO, "Temp directory: {0}", System.getProperty("java.io.tmpdir"));

			log.log(Level.INFO, "Java Version: {0}", System.getProperty("java.version"));
			log.log(Level.INFO, "Java runtime version: {0}", System.getProperty("java.runtime.version"));

		}

		
		// Preferences are stored under the settings data folder, with defaults from softConst. Any
		// autoconnect value other than "0" enables auto-connect. Integer.valueOf throws
		// NumberFormatException on a non-numeric faceNumber.
		configSettings = new ConfigSettings(softConst.DEFAULT_CONFIG_SETTINGS,settingsMainDir+"/"+Const.SETTINGS_DATA_DIR+"/preferences.cfg");
		if (configSettings.getValue("autoconnect").equals("0") )autoConnect=false;
		else autoConnect=true;
		faceNr=Integer.valueOf(configSettings.getValue("faceNumber"));
				
		swayManager=SwayManager.getLookAndFeelManager(softConst.schemeMap,this);
		swayManager.setColorScheme(softConst.defaultColorScheme);

		// With "checkOnStartV2" at "0", startup continues directly. Otherwise a start frame with
		// its own temporary Languages is shown, and continuePrepare is not called from here.
		if (configSettings.getValue("checkOnStartV2").equals("0") ){
			continuePrepare();
		}else{
			SimpleStartFrame startFrame=new SimpleStartFrame(this);
			startFrame.setCursor(SwayCursor.getDefaultCursor());
			new Languages(null, "props/language", "props/language_bind", "lang",configSettings,"langPrefer",settingsMainDir+"/"+Const.LANGUAGE_DIR,buildDate).reloadContainer(startFrame);
			startFrame.start();
		}
	}
	/**
	 * Second startup stage. launchFrame progress runs from 5 to 100 as each block of steps
	 * completes.
	 */
	public void continuePrepare(){
		launchFrame=new LaunchFrame(false);
		swayManager.setColorScheme(softConst.defaultColorScheme);
		// Transparent frame background with an opaque black content pane behind the splash image.
		launchFrame.setBackground(new Color(0,0,0,0));
		launchFrame.getContentPane().setBackground(new Color(0,0,0,255));
		launchFrame.setOpacity(1.0f);
		launchFrame.setTitle(softConst.PROG_NAME_FULL);
		launchFrame.setIconImage(new ImageIcon(this.getClass().getResource(softConst.ICON_FILE)).getImage());
		launchFrame.setSplashScreen(new ImageIcon(this.getClass().getResource(softConst.SPLASHSCREEN_FILE)));
		launchFrame.setCursor(SwayCursor.getDefaultCursor());
		launchFrame.setVisible(true);
		launchFrame.setProgress(5);
		
		// The chosen face initialises first; it then defines its windows into ctrl.dialog, and
		// updateRef runs before the main window is used as the ElmCommunicator parent.
		face=softConst.faceList.get(faceNr).face;
		face.init(args, launchFrame);
		
		
		ctrl=new Controls(face);

		face.definedWindows(ctrl.dialog);
		ctrl.dialog.updateRef();
		ctrl.dialog.main.setIconImage(new ImageIcon(this.getClass().getResource(softConst.ICON_FILE)).getImage());
		ElmCommunicator.setParent(ctrl.dialog.main);

		// Each unit set is stored under its own preference key. The factor and offset pairs match
		// the standard conversions from kPa, °C and km/h: 100 kPa gives 1 bar or about 14.5 psi,
		// 100 °C gives 212 °F, and 100 km/h gives about 62 mph.
		ctrl.unitPressure=new Units(configSettings,"unitsPressure");
		ctrl.unitPressure.addUnit("kPa", 1.0f,0.0f, 0);
		ctrl.unitPressure.addUnit("bar", 0.01f,0.0f,  2);
		ctrl.unitPressure.addUnit("psi", 0.145037f,0.0f, 1);
		ctrl.unitTemperature=new Units(configSettings,"unitsTemperature");
		ctrl.unitTemperature.addUnit("°C",1.0f,0.0f,0);
		ctrl.unitTemperature.addUnit("°F",1.8f,32.0f,0);
		ctrl.unitSpeed=new Units(configSettings,"unitsSpeed");
		ctrl.unitSpeed.addUnit("km/h", 1.0f,0.0f, 0);
		ctrl.unitSpeed.addUnit("mph",  0.6214f,0.0f, 1);
		// Links the ELM base units to the user-selected unit sets.
		Unit.KM_PER_HOUR.setEgmiscUnits(ctrl.unitSpeed);
		Unit.KILOPASCAL.setEgmiscUnits(ctrl.unitPressure);
		Unit.CELCIUS_DEG.setEgmiscUnits(ctrl.unitTemperature);

		// The language-package update and the software-update dialog share the "checkForUpdates"
		// and "lastCheckUpdateTime" preference keys.
		langPackUpdate=new UpdateLanguagePackage(this,softConst.LANGPACK_URL, "checkForUpdates", "lastCheckUpdateTime", 6300);
		updateSoftwareDialog=new UpdateSoftwareDialogDecorator(ctrl.dialog.main,softConst.REPO_URL, Const.PROG_VER, configSettings, "checkForUpdates", "lastCheckUpdateTime");
		updateSoftwareDialog.setDebugInterface("updateSoftwareDialog", dc);
		ctrl.dialog.updateSoft=updateSoftwareDialog;
		// Hands ctrl to every InterfaceControls component in each window before ctrl.updateRef
		// runs.
		for(Container c:ctrl.dialog.containers)if(c!=null){
			loadControls(c);
		}
		ctrl.updateRef();
		uuStat=new UserUseStatistics(ctrl.dialog.main, Const.PROG_VER, pcIdString, settingsMainDir+"/"+Const.SETTINGS_DATA_DIR,softConst.REPO_URL );
		uuStat.setDebugInterface("userUseStatistics", dc);


		// When both exist, languageMenu wins over languageList because it is assigned second.
		Object langChose=null;
		if(ctrl.misc.languageList!=null)langChose=ctrl.misc.languageList;
		if(ctrl.misc.languageMenu!=null)langChose=ctrl.misc.languageMenu;

		lang=new Languages(langChose,"props/language","props/language_bind","lang",configSettings,"langPrefer",settingsMainDir+"/"+Const.LANGUAGE_DIR,buildDate);

		// Registers each window with lang and swayManager so that translated text and colour
		// schemes reach it.
		for(int a=0;a<ctrl.dialog.containers.length;a++)if(ctrl.dialog.containers[a]!=null)	{
			lang.addContainer(ctrl.dialog.containers[a],false);
			swayManager.addContainer(ctrl.dialog.containers[a]);
		}

		// The circular-progress WaiterDialog is tried first. On any exception, an undecorated
		// WaitingDialog is used instead, and either one ends up in waiting.
		try{
			WaiterDialog waiter=new WaiterDialog(ctrl.dialog.main);
			waiter.setProgresBarUI("eg.plaf.subway.ProgressCircleUI");
			waiter.setCursor(SwayCursor.getDefaultCursor());
			
			waiter.setInnerPanelsBorders(false);
			waiting=waiter;
		}catch(Exception ex){
			System.err.println(ex);
			WaitingDialog wd=new WaitingDialog(ctrl.dialog.main);
			/* wylaczenie dekoracji dla okna dialogowego */
			wd.getRootPane().setWindowDecorationStyle(JRootPane.NONE);

			waiting=wd;
		}

		face.definedBlockOnWaitingDialogs(waiting,ctrl);

		passwordProtection=new PasswordBind();

		face.definedBlockOnProtectionObjects(passwordProtection);
		fileChoserInit(settingsMainDir);

		launchFrame.setProgress(64);

		// jsscMode selects the RsJsscLayer transport; otherwise EgProtocol's three-argument
		// constructor is used.
		if (args.jsscMode){
			egp=new EgProtocol(Const.BANDRATE, args.timeout, 1,null,new RsJsscLayer());
		}else{
			egp=new EgProtocol(Const.BANDRATE, args.timeout, 1);
		}

		egp.setBlockSize(64);
		if(args.debugMode)egp.setDebugInterface("egp", dc);
		mem=new Memory(egp);

		// allCompMode in debug mode raises the compatibility number passed to ConnectManager to
		// 255.
		int compNr=Const.COMPATIBILITY_NR;
		if(args.debugMode && args.allCompMode)compNr=255;
		connectManager=new ConnectManager(egp, ctrl.misc.portMenu,mem.config.prodId,softConst.PRODUCT_IDS,mem.config.compId,compNr,"Wifi",configSettings.getValue("socketIpPort"));

		// The connect button is enabled only in connection states 0 and 1; any other state, e.g.
		// 2, disables it.
		connectManager.addStateListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						int state=connectManager.getState();
						boolean enable=((state==1)||(state==0));
						if(ctrl.button.elmConnectButton!=null)ctrl.button.elmConnectButton.setEnabled(enable);

						debug(Debug.LEVEL_DEBUG,"continueProgram","Zmiana stanu połączenia protokołu eg na: "+state);
						
					}
				}
				);

		// Port and connection menus are enabled when the ELM link is DISCONNECTED or past
		// ELM_CONNECTED in enum order. For every other status they are disabled.
		ElmCommunicator.getElmCommunicator().addStatusChangeListener(new ElmCommunicatorStatusListener(){
			@Override
			public void statusChanged(ElmCommunicatorStatus status){
				boolean enable=((status==ElmCommunicatorStatus.DISCONNECTED)||(status.ordinal()>ElmCommunicatorStatus.ELM_CONNECTED.ordinal()));
				ctrl.misc.portMenu.setEnabled(enable);
				ctrl.button.menuAutoconnect.setEnabled(enable);
				ctrl.button.menuDisconnect.setEnabled(enable);
			}
		});	
		// The socket timeout is ten times the protocol timeout, e.g. 300 becomes 3000.
		connectManager.setSocketTimeout(args.timeout*10);	
		if(args.debugMode)connectManager.setDebugInterface("connectManager", dc,Debug.LEVEL_DEBUG);
		readManager=new ReadManager(connectManager);
		fileMemory=new FileMemory(softConst.SETTINGS_HEADER, Const.PROG_VER, readManager);

		launchFrame.setProgress(68);
		// The ECU monitor receives config variables and FileMemory, and is told about each
		// finished read/write through readManager.
		EcuMonitor ecuMonitor=new EcuMonitor("http://update.example/egproduction/insert.php", softConst.SOFT_NAME,Const.PROG_VER,lang.getShortName(),pcIdString,settingsMainDir+"/"+Const.SETTINGS_DATA_DIR,mem.config.serialNumber,mem.config.ecuVersion, mem.config.firmwareVersion,mem.config.allWorkingTime, mem.config.gasWorkingTime,fileMemory);
		ecuMonitor.setDebugInterface("ecuMonitor", dc);
		readManager.addConnectEndListener(ecuMonitor.getMonitorListener());

		// After each settings change, the callback writes this pc id and the current Unix time in
		// seconds into the config memory.
		changeSettings=new ChangeSettings(connectManager,new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent ae){
				mem.config.lastPCIdNumber.setInt(pcId, true);
				mem.config.lastPCIdNumber.write();
				mem.config.lastModifyTime.setInt((int)(System.currentTimeMillis()/1000), true);
				mem.config.lastModifyTime.write();
			}
		});
		// Change tracking covers settings, maps and config, while undo covers settings and OBD
		// settings only.
		changeSettings.addMemory(mem.settings.memory);
		changeSettings.addMemory(mem.maps.memory);
		changeSettings.addMemory(mem.config.memory);
		undoSettings=new UndoSettings(readManager,ctrl.button.menuUndo,ctrl.button.menuRendo);
		undoSettings.addMemory(mem.settings.memory);
		undoSettings.addMemory(mem.obdSettings.memory);

		gradient=new GradientFunc();
		face.definedGradientPanels(gradient);

		face.finishInit(ctrl);

		// Closing the main window clicks menuExit so that closing goes through the same exit path.
		// When menuExit is null, nothing is done here.
		ctrl.dialog.main.addWindowListener(new WindowAdapter(){
			@Override
			public void windowClosing(WindowEvent e){
				if(ctrl.button.menuExit!=null)ctrl.button.menuExit.doClick();
			}
		});

		// Binders run in this fixed order, each receiving this instance. loadSave and tap are kept
		// in fields, while the other binders are not stored.
		new InitBind().bind(this);
		passwordProtection.bind(this);
		launchFrame.setProgress(70);
		new MiscBind().bind(this);
		new OscillBind().bind(this);
		new CalibrationBind().bind(this);

		new TimerBind().bind(this);
		new SettingsBind().bind(this);
		loadSave=new LoadSaveFunc();
		loadSave.bind(this);
		new ServiceBind().bind(this);
		new ObdBind().bind(this);
		new VisibleBind().bind(this);
		launchFrame.setProgress(72);
		tap=new ModuleTap();
		tap.bind(this);
		launchFrame.setProgress(74);
		// Custom binds run after every standard binder, so they can use the fields those binders
		// set.
		for(int a=0;a<ctrl.dialog.containers.length;a++)if(ctrl.dialog.containers[a]!=null){
			loadCustomBind(ctrl.dialog.containers[a]);
		}

		launchFrame.setProgress(80);

		// A unit change shows the restart-required text from lang.
		ctrl.unitPressure.bind(ctrl.comboBox.prefPressUnit, lang,"prefRestartRequried.value");
		ctrl.unitTemperature.bind(ctrl.comboBox.prefTempUnit, lang,"prefRestartRequried.value");
		ctrl.unitSpeed.bind(ctrl.comboBox.prefSpeedUnit, lang,"prefRestartRequried.value");


		// Called only after all binders and custom binds have attached their components.
		configSettings.setComponentsState();

		launchFrame.setProgress(85);
		lang.reload();

		launchFrame.setProgress(90);
		// Bound after lang.reload, once the face has defined the gradient panels.
		gradient.bind(this);

		// Feeds visibility helpers with the config and settings variables they watch; expert mode
		// also uses the preference checkbox.
		ctrl.visibleFeatures.setVisibleVarAndSelector(mem.config.firmFeatures,mem.config.eepromKey, args.debugMode);
		ctrl.visibleEcuVer.setVisibleVar(mem.config.ecuVersion);
		ctrl.visibleEcuType.setEcuTypeVar(mem.config.ecuVersion);
		ctrl.visibleExpertMode.setVisibleCheckBoxAndLanguges(ctrl.checkBox.prefExpertMode,lang);
		ctrl.visibleExpertMode.setVisibleVar(mem.config.firmFeatures);
		
		ctrl.visibleBitSettings3.setVisibleVar(mem.settings.bitSettings3);
		ctrl.visibleBitSettings4.setVisibleVar(mem.settings.bitSettings4);
		
		ctrl.visibleObdParameters.setVisibleVar(mem.obdSettings.parameters);

		for (int a=0;a<endFaceListeners.size();a++){
			endFaceListeners.get(a).actionPerformed(null);
		}
		endFaceListeners.clear();
		
		// Settings files with SETTINGS_EXT can be dropped onto the calibration diagram and are
		// loaded through fileMemory.
		DropSettingsViewer dropSettingsViewer=new DropSettingsViewer(fileMemory,Const.SETTINGS_EXT);
		dropSettingsViewer.setDebugInterface("dropSettingsViewer", dc);
		dropSettingsViewer.addToComponent(ctrl.misc.calibrationDiagram);

		launchFrame.setProgress(100);

		// ustawienie danych okna glownego
		GraphicsDevice[] gds=GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
		// Width and height are chosen separately. A first screen of 1920×1080 gives 1024×740
		// centred at (448,170); a dimension not above 1024 or 768 takes the maximum window bounds
		// and their origin instead.
		Dimension screenSize=gds[0].getDefaultConfiguration().getBounds().getSize();
		Rectangle maxWinSize= GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();

		int appWidth=((screenSize.width>1024)?1024:maxWinSize.width);
		int appHeight=((screenSize.height>768) ?740:maxWinSize.height);
		if (SwayUtils.isWindowsOS()){
			Insets si=Toolkit.getDefaultToolkit().getScreenInsets(
					GraphicsEnvironment.getLocalGraphicsEnvironment().
					getDefaultScreenDevice().
					getDefaultConfiguration()
					);
			// On Windows with all screen insets zero, the height is reduced by one pixel.
			if (si.top==0 && si.left==0 && si.bottom==0 && si.right==0){
				appHeight-=1;
			}
		}

		ctrl.dialog.main.setPreferredSize(new Dimension(appWidth,appHeight));
		ctrl.dialog.main.setSize(appWidth,appHeight);


		int screenWidth=screenSize.width;
		int screenHeight=screenSize.height;

		Point location=new Point(((screenSize.width>1024)?(screenWidth-appWidth)/2:maxWinSize.x),
				((screenSize.height>768 )?(screenHeight-appHeight)/2:maxWinSize.y));
		ctrl.dialog.main.setLocation(location);
		ctrl.dialog.main.setVisible(true);



		// Polls every 500 ms, blocking this thread until startEndCounter drops to zero or below.
		while(startEndCounter>0){
			debug(Debug.LEVEL_DEBUG,"continueProgram","Oczekiwanie na pozostale watki.");
			try{
				Thread.sleep(500);
			}catch(Exception e){}
		}
		if(autoConnect){
			debug(Debug.LEVEL_DEBUG,"continueProgram","Start autolaczenia");
			connectManager.runAutoConnect();
		}
		
		// Reports seconds and milliseconds, e.g. 12345 ms prints as "12,345s".
		long prepareTime=System.currentTimeMillis()-timeStart;
		debug(Debug.LEVEL_DEBUG,"continueProgram","Czas startu programu = %d,%03ds",prepareTime/1000,prepareTime%1000);


		/** konfigurowanie reakcji na koniec odczytywania/zapisu */
		readManager.addConnectEndListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				if(ctrl.checkBox.prefSaveSettings!=null && ctrl.checkBox.prefSaveSettings.isSelected()){

					timeStampSettings=mem.settings.memory.getWriteTimeStamp();
					timeStampConfig=mem.config.memory.getWriteTimeStamp();
					timeStampMaps=mem.maps.memory.getWriteTimeStamp();

					MiscBind.connectDetectedFlag=true;

				}

			}
		});



		// Asks about the wizard only on face 0 with "askRunWizard" at "1". The "don't show again"
		// box is stored inverted in prefAskRunWizard, and Yes clicks the toolbar wizard button.
		if ((faceNr==0)&&(configSettings.getValue("askRunWizard").equals("1"))){

			JCheckBox checkbox=new JCheckBox(lang.getValue("startDontShowAgainCheckBox.text","Don't show again"));
			checkbox.setName("startDontShowAgainCheckBox");
			StringBuilder sb=new StringBuilder();
			sb.append(lang.getValue("askRunWizardMessageBox1.value", ""));
			sb.append(System.lineSeparator());
			sb.append(lang.getValue("askRunWizardMessageBox2.value", ""));
			String message=sb.toString();
			Object[] params = {message,checkbox};
			int n = JOptionPane.showConfirmDialog(ctrl.dialog.main,params, softConst.PROG_NAME_SHORT,JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
			if(ctrl.checkBox.prefAskRunWizard!=null)ctrl.checkBox.prefAskRunWizard.setSelected(!(checkbox.isSelected()));
			if (n == JOptionPane.YES_OPTION){
				if( ctrl.button.toolbarWizard!=null)ctrl.button.toolbarWizard.doClick();
			}
		}


	}



	/**
	 * Needs lang and ctrl.dialog.main already set. Settings and oscilloscope choosers start in
	 * pDir; firmware choosers start in firmware and firmware/tap under the working folder. A
	 * "locale" change on the main window reapplies the locale and UI to all four choosers.
	 */
	public void fileChoserInit(String pDir){
		setFileChoser=new JFileChooser(pDir);
		oscFileChoser=new JFileChooser(pDir);

		imgFileChoser=new JFileChooser(System.getProperty("user.dir")+"/firmware");
		imgTapFileChoser=new JFileChooser(System.getProperty("user.dir")+"/firmware/tap");

		setFileChoser.setFileFilter(new FileNameExtensionFilter(lang.getValue("extSettingsFile.value", "Settings file"), Const.SETTINGS_EXT));
		oscFileChoser.setFileFilter(new FileNameExtensionFilter(lang.getValue("extOscilloscopeFile.value", "Oscilloscope file"), Const.OSCILLOSCOPE_EXT,"zip"));
		imgFileChoser.setFileFilter(new FileNameExtensionFilter(lang.getValue("extFirmwareFile.value", "Firmware file"), Const.FIRMWARE_EXT));
		imgTapFileChoser.setFileFilter(new FileNameExtensionFilter(lang.getValue("extFirmwareFile.value", "Firmware file"), Const.FIRMWARE_EXT));
		ctrl.dialog.main.addPropertyChangeListener("locale", new PropertyChangeListener(){
			@Override
			public void propertyChange(PropertyChangeEvent evt){

				Object o=evt.getNewValue();
				if (o instanceof Locale){
					Locale l=(Locale)o;
					setFileChoser.setLocale(l);
					setFileChoser.updateUI();
					oscFileChoser.setLocale(l);
					oscFileChoser.updateUI();
					imgFileChoser.setLocale(l);
					imgFileChoser.updateUI();
					imgTapFileChoser.setLocale(l);
					imgTapFileChoser.updateUI();
				}

			}
		});		swayManager.addComponent(oscFileChoser);
		
		swayManager.addComponent(imgFileChoser);
		swayManager.addComponent(imgTapFileChoser);

		swayManager.addComponent(setFileChoser);


	}
	/**
	 * Depth-first walk: the container binds itself if it implements InterfaceCustomBind, child
	 * containers are recursed into, and other children bind directly. A null container is ignored.
	 */
	public void loadCustomBind(Container pCont){
		if(pCont==null)return;
		if(InterfaceCustomBind.class.isInstance(pCont))((InterfaceCustomBind)pCont).bind(this);
		for(int a=0;a<pCont.getComponentCount();a++){
			Object c=pCont.getComponent(a);
			if (Container.class.isInstance(c))loadCustomBind((Container)c);
			else if (InterfaceCustomBind.class.isInstance(c))((InterfaceCustomBind)c).bind(this);
			
		}
	}

	/**
	 * Same walk as loadCustomBind, but it hands ctrl to each InterfaceControls component.
	 */
	private void loadControls(Container pCont){
		if(pCont==null)return;
		if(InterfaceControls.class.isInstance(pCont))((InterfaceControls)pCont).setControls(ctrl);
		for(int a=0;a<pCont.getComponentCount();a++){
			Object c=pCont.getComponent(a);
			if (Container.class.isInstance(c))loadControls((Container)c);
			else{
				if (InterfaceControls.class.isInstance(c))((InterfaceControls)c).setControls(ctrl);
			}
		}
	}

}
