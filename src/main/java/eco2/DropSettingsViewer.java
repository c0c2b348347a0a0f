/*
 * Registers a copy-only drop target on a component. For every dropped file whose lower-cased name
 * ends with the stored extension, it passes the absolute path to the main program's viewSettings,
 * and it skips the other files in the same drop. Any exception logs an error and reports the drop
 * as failed.
 */
package eco2;

import eg.common.debug.Debug;
import eg.protocol.FileMemory;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.util.List;

/**
 * Settings file dropped onto a component is shown for viewing (offline) by the steps of "View settings"
 * (LoadSaveFunc.viewSettings: disconnect, settings-file key check, title), which load it into the program's FileMemory.
 */
public class DropSettingsViewer extends Debug {

    private final String ext;

    public DropSettingsViewer(FileMemory pFileMemory, String pExt) {
        // Adds a leading dot and lower case: "Cfg" gives ".cfg", which matches "Car.CFG" but not
        // "car.cfg.bak".
        ext = "." + pExt.toLowerCase();
    }

    public void addToComponent(Component pComponent) {
        new DropTarget(pComponent, DnDConstants.ACTION_COPY, new DropTargetAdapter() {
            @Override
            public void drop(DropTargetDropEvent dtde) {
                try {
                    // The drop has to be accepted before getTransferData may be called on it.
                    dtde.acceptDrop(DnDConstants.ACTION_COPY);
                    List<?> files = (List<?>) dtde.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
                    for (Object o : files) {
                        File file = (File) o;
                        if (file.getName().toLowerCase().endsWith(ext)) {
                            debug(LEVEL_INFO, "drop", "%s", file);
                            MainProgram.getMainProgram(null).loadSave.viewSettings(file.getAbsolutePath());
                        }
                    }
                    dtde.dropComplete(true);
                } catch (Exception e) {
                    debug(LEVEL_ERROR, "drop", "%s", e);
                    dtde.dropComplete(false);
                }
            }
        });
    }
}
