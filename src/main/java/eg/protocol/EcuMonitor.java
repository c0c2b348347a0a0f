/*
 * Builds a URL-encoded form containing program info, identity and working-time values read from
 * ECU variables, and the ECU settings saved to a file and Base64-encoded. It then posts the form
 * to the configured URL. The listener from getMonitorListener collects the data on the calling
 * thread and starts a new sending thread for each event. Variables are therefore read at event
 * time, and the network wait stays off the caller's thread. Exceptions in collecting the settings
 * or in sending are caught and written only to debug output.
 */
package eg.protocol;

import eg.common.debug.Debug;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Base64;

/**
 * After each ECU connect reports the ECU identity, working times and settings to the maker's server
 * (HTTP POST in a background thread; failures are only logged to the debug interface).
 */
public class EcuMonitor extends Debug {

	private final String url, softName, progVer, langShortName, pcId, dataDir;
	private final VmVariable serialNumber, ecuVersion, firmwareVersion, allWorkingTime, gasWorkingTime;
	private final FileMemory fileMemory;

	public EcuMonitor(String pUrl, String pSoftName, String pProgVer, String pLangShortName, String pPcId, String pDataDir,
			VmVariable pSerialNumber, VmVariable pEcuVersion, VmVariable pFirmwareVersion, VmVariable pAllWorkingTime,
			VmVariable pGasWorkingTime, FileMemory pFileMemory) {
		url = pUrl;
		softName = pSoftName;
		progVer = pProgVer;
		langShortName = pLangShortName;
		pcId = pPcId;
		dataDir = pDataDir;
		serialNumber = pSerialNumber;
		ecuVersion = pEcuVersion;
		firmwareVersion = pFirmwareVersion;
		allWorkingTime = pAllWorkingTime;
		gasWorkingTime = pGasWorkingTime;
		fileMemory = pFileMemory;
	}

	public ActionListener getMonitorListener() {
		return new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				// Collecting before the thread starts freezes the values of this event instead of
				// reading the variables later, when they may have changed.
				final String data = collect();
				new Thread(new Runnable() {
					public void run() {
						send(data);
					}
				}, "EcuMonitor").start();
			}
		};
	}

	/** snapshot of the connected ECU taken at connect end; the settings go through a file in dataDir */
	private String collect() {
		String serial = serialNumber.getHexMsb();
		StringBuilder sb = new StringBuilder();
		add(sb, "soft", softName);
		add(sb, "ver", progVer);
		add(sb, "lang", langShortName);
		add(sb, "pcid", pcId);
		add(sb, "serial", serial);
		add(sb, "ecu", ecuVersion.getHexMsb());
		// Byte 1 becomes the major number and byte 0 the two-digit minor, with & 0xFF keeping
		// bytes above 127 positive; e.g. bytes 2 and 5 give "2.05".
		add(sb, "firmware", String.format("%d.%02d", firmwareVersion.getByte(1) & 0xFF, firmwareVersion.getByte(0) & 0xFF));
		add(sb, "allTime", String.valueOf(allWorkingTime.getInt()));
		add(sb, "gasTime", String.valueOf(gasWorkingTime.getInt()));
		try {
			// Including the serial in the name gives each ECU its own file, which is rewritten on
			// every connect; mkdirs creates dataDir if it is missing.
			File file = new File(dataDir, "ecu_" + serial + ".set");
			file.getParentFile().mkdirs();
			fileMemory.saveToFile(file.getPath());
			// The settings key is added only if saving and reading both succeed; otherwise the
			// report goes out without it.
			add(sb, "settings", Base64.getEncoder().encodeToString(Files.readAllBytes(file.toPath())));
		} catch (Exception e) {
			debug(LEVEL_DEBUG, "collect", "no settings file: %s", e);
		}
		return sb.toString();
	}

	private static void add(StringBuilder sb, String key, String value) {
		try {
			// The ampersand goes only before entries after the first. String.valueOf turns a null
			// value into the text "null" rather than skipping the key.
			sb.append(sb.length() > 0 ? "&" : "").append(key).append('=').append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
		} catch (Exception e) {
		}
	}

	private void send(String data) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// The timeouts bound the connect and each read wait, so a silent server cannot hold
			// this thread indefinitely.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = conn.getOutputStream()) {
				out.write(data.getBytes("UTF-8"));
			}
			// The response body is read and discarded. getInputStream throws for HTTP error
			// statuses, so those end up in the "report not sent" branch.
			try (InputStream in = conn.getInputStream()) {
				while (in.read() >= 0) {
				}
			}
			debug(LEVEL_DEBUG, "send", "report sent, response %d", conn.getResponseCode());
		} catch (Exception e) {
			debug(LEVEL_DEBUG, "send", "report not sent: %s", e);
		}
	}
}
