/*
 * Keeps the main frame and the dialogs as public fields. On updateRef it copies main and the
 * dialogs from languages through debug into one Container array.
 */
package eco2.controls;

public class ControlsDialog implements InterfaceUpdateRef{
 //<editor-fold defaultstate="collapsed" desc="Pola">	
    public javax.swing.JFrame main;

	//extern classes
    public javax.swing.JDialog languages, loadSave, service, errors, corrections, diagrams,
                               carTestData, preferences, updateSoft, emulators, obd,
                               tap, tapScan, password, rate, debug, aboutUs, wizard, 
                               wizardObd, nozzle, shortcuts, obdAutoDeleteDTC,
                               extraPetrolInjection, actuatorsTests, drainSystem;

    public java.awt.Container[] containers;
 //</editor-fold>

    @Override
    public void updateRef(){
        // The array holds the field values at the moment of the call, so dialogs created or
        // replaced later appear only after another updateRef. Fields that are still unassigned
        // become null elements.
        containers = new java.awt.Container[]{ //TODO dodawac sukcesywnie
            main, languages, loadSave, service, errors, corrections, diagrams, 
            carTestData, preferences, updateSoft, emulators, obd, 
            tap, tapScan, password, rate, debug
        };
    }

}
