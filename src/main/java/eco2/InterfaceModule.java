/*
 * Module contract: short name, connection interface, read manager, memory setup and
 * restore-settings command.
 */
package eco2;

import eg.protocol.ConnectInterface;
import eg.protocol.ReadManager;

public interface InterfaceModule {
	String getModuleShortName();
	void setMemoryToLoad();
	ConnectInterface getConnectInterface();
	ReadManager getReadManager();
	void sendRestoreSettingsCmd();
}
