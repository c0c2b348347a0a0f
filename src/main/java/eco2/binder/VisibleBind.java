/*
 * Keeps the visibility and enablement of UI parts in step with device settings, firmware features
 * and the ECU type by registering change listeners once in bind. One group of listeners switches
 * the load readouts between MAP pressure, MAF and OBD engine load. For interface number 0, a
 * shared inner listener redraws the three extra-injection rpm areas on the map table panel. Each
 * listener recomputes its whole visibility state from the current values, so it does not matter
 * which input changed or in what order changes arrive.
 */
package eco2.binder;

import eco2.InterfaceBind;
import eco2.MainProgram;

import eg.protocol.VmListenerChange;
import eg.protocol.VmListenerChangeBit;
import eg.protocol.VmVariable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class VisibleBind implements InterfaceBind{
 private MainProgram mp;


 /**
  * Chooses which load readout set is visible. With bitSettings3 bit 14 and firmFeatures bit 20
  * both set, the MAP pressure labels and oscilloscope checkbox are hidden, and either the MAF set
  * (load source type 0) or the OBD engine load set (any other type) is shown. Otherwise MAP is
  * shown and both other sets are hidden. Each component is skipped when it is null.
  */
 private void updateValvetronic(){
  if(mp.mem.settings.bitSettings3.getBit(14)==true && mp.mem.config.firmFeatures.getBit(20)==true){
   if (mp.ctrl.label.readMapPressure != null) {
    mp.ctrl.label.readMapPressure.setVisible(false);
   }
   if (mp.ctrl.label.read2MapPressure != null) {
    mp.ctrl.label.read2MapPressure.setVisible(false);
   }
   if (mp.ctrl.checkBox.oscMapPressure != null) {
    mp.ctrl.checkBox.oscMapPressure.setVisible(false);
   }

   if (mp.mem.settings.valvetronicLoadSourceType.getInt() == 0) {
    if (mp.ctrl.label.readMaf != null) {
     mp.ctrl.label.readMaf.setVisible(true);
    }
    if (mp.ctrl.label.read2Maf != null) {
     mp.ctrl.label.read2Maf.setVisible(true);
    }
    if (mp.ctrl.checkBox.oscMaf != null) {
     mp.ctrl.checkBox.oscMaf.setVisible(true);
    }
    if (mp.ctrl.label.readEngineLoadOBD != null) {
     mp.ctrl.label.readEngineLoadOBD.setVisible(false);
    }
    if (mp.ctrl.label.read2EngineLoadOBD != null) {
     mp.ctrl.label.read2EngineLoadOBD.setVisible(false);
    }
    if (mp.ctrl.checkBox.oscEngineLoadOBD != null) {
     mp.ctrl.checkBox.oscEngineLoadOBD.setVisible(false);
    }
   } else {
    if (mp.ctrl.label.readMaf != null) {
     mp.ctrl.label.readMaf.setVisible(false);
    }
    if (mp.ctrl.label.read2Maf != null) {
     mp.ctrl.label.read2Maf.setVisible(false);
    }
    if (mp.ctrl.checkBox.oscMaf != null) {
     mp.ctrl.checkBox.oscMaf.setVisible(false);
    }
    if (mp.ctrl.label.readEngineLoadOBD != null) {
     mp.ctrl.label.readEngineLoadOBD.setVisible(true);
    }
    if (mp.ctrl.label.read2EngineLoadOBD != null) {
     mp.ctrl.label.read2EngineLoadOBD.setVisible(true);
    }
    if (mp.ctrl.checkBox.oscEngineLoadOBD != null) {
     mp.ctrl.checkBox.oscEngineLoadOBD.setVisible(true);
    }
   }
  }else{
   if (mp.ctrl.label.readMapPressure != null) {
    mp.ctrl.label.readMapPressure.setVisible(true);
   }
   if (mp.ctrl.label.read2MapPressure != null) {
    mp.ctrl.label.read2MapPressure.setVisible(true);
   }
   if (mp.ctrl.checkBox.oscMapPressure != null) {
    mp.ctrl.checkBox.oscMapPressure.setVisible(true);
   }
   if (mp.ctrl.label.readMaf != null) {
    mp.ctrl.label.readMaf.setVisible(false);
   }
   if (mp.ctrl.label.read2Maf != null) {
    mp.ctrl.label.read2Maf.setVisible(false);
   }
   if (mp.ctrl.checkBox.oscMaf != null) {
    mp.ctrl.checkBox.oscMaf.setVisible(false);
   }
   if (mp.ctrl.label.readEngineLoadOBD != null) {
    mp.ctrl.label.readEngineLoadOBD.setVisible(false);
   }
   if (mp.ctrl.label.read2EngineLoadOBD != null) {
    mp.ctrl.label.read2EngineLoadOBD.setVisible(false);
   }
   if (mp.ctrl.checkBox.oscEngineLoadOBD != null) {
    mp.ctrl.checkBox.oscEngineLoadOBD.setVisible(false);
   }
  }
 }


 @Override public void bind(MainProgram pMp) {
  mp = pMp;

  // Whenever the ECU type changes, expert mode is enabled only if the ECU has feature 8.
  mp.ctrl.visibleEcuType.addChangeListener(new ActionListener() {
   @Override public void actionPerformed(ActionEvent e) {
    mp.ctrl.visibleExpertMode.setEnable(mp.ctrl.visibleEcuType.isEcuFeature(8));
   }
  });


  // Registers both components of each lambda panel with visibleEcuType, the first under feature 3
  // and the second under feature 0.
  if(mp.ctrl.iface.lambda1 != null) {
   mp.ctrl.visibleEcuType.addCmpFeature(mp.ctrl.iface.lambda1.getLambdaComponent(), 3, true);
   mp.ctrl.visibleEcuType.addCmpFeature(mp.ctrl.iface.lambda1.getLambda2Component(), 0, true);
  }
  if(mp.ctrl.iface.lambda2 != null) {
    mp.ctrl.visibleEcuType.addCmpFeature(mp.ctrl.iface.lambda2.getLambdaComponent(), 3, true);
    mp.ctrl.visibleEcuType.addCmpFeature(mp.ctrl.iface.lambda2.getLambda2Component(), 0, true);
  }

  // These three listeners cover every input that updateValvetronic reads, so a change to any of
  // them recomputes the whole readout visibility.
  mp.mem.settings.valvetronicLoadSourceType.addChangeListener(new VmListenerChange() {
   @Override public void changeListener(VmVariable vm) {
    updateValvetronic();
   }
  },false);


  mp.mem.settings.bitSettings3.addChangeBitListener(14, new VmListenerChangeBit() {
   @Override public void changeBitListener(VmVariable vmVariable, int i) {
    updateValvetronic();
   }
  },false);

  mp.mem.config.firmFeatures.addChangeBitListener(20, new VmListenerChangeBit() {
   @Override public void changeBitListener(VmVariable vmVariable, int i) {
    updateValvetronic();
   }
  },true);

  // The extra-injection areas are wired only for interface number 0. A single listener instance
  // watches all seven inputs that updateExtraInjectionAreas reads.
  if (mp.faceNr == 0) {
   final EpiAreasListener epiAreasListener = new EpiAreasListener();
   mp.mem.settings.bitSettings4.addChangeBitListener(1, epiAreasListener, false);
   mp.mem.settings.activationTimeLow.addChangeListener(epiAreasListener);
   mp.mem.settings.activationTimeMid.addChangeListener(epiAreasListener);
   mp.mem.settings.activationTimeHigh.addChangeListener(epiAreasListener);
   mp.mem.settings.rpmLow.addChangeListener(epiAreasListener);
   mp.mem.settings.rpmHigh.addChangeListener(epiAreasListener);
   mp.mem.settings.map3dType.addChangeListener(epiAreasListener);
  }
 }


 /**
  * Implements both the value and the bit listener so one instance can be registered on whole
  * variables and on single bits. Either callback recomputes all three areas from scratch.
  */
 class EpiAreasListener implements VmListenerChange, VmListenerChangeBit {
  private void updateExtraInjectionAreas(){
   boolean extInjEnabled = mp.mem.settings.bitSettings4.getBit(1);
   // Areas are drawn only for map type 0, where the map table's Y axis is petrol time, and only
   // while bitSettings4 bit 1 is set.
   boolean mapTypeMs = mp.mem.settings.map3dType.getInt() == 0;
   if (extInjEnabled && mapTypeMs) {
    int activTimeLow = mp.mem.settings.activationTimeLow.getInt();
    int activTimeMed = mp.mem.settings.activationTimeMid.getInt();
    int activTimeHgh = mp.mem.settings.activationTimeHigh.getInt();
    int rpmLow = mp.mem.settings.rpmLow.getInt();
    int rpmHigh = mp.mem.settings.rpmHigh.getInt();
    // A setting of -1 hides the area. Otherwise the area's minimum time is the setting divided by
    // 100 with integer division, so 250 becomes 2.
    if (activTimeLow == -1) {
     mp.ctrl.misc.mapTablePanel.getLowRpmArea().setVisible(false);
    } else {
     mp.ctrl.misc.mapTablePanel.getLowRpmArea().setTimeMin(activTimeLow / 100);
     // The low area runs up to rpmLow, the medium area from rpmLow to rpmHigh, and the high area
     // from rpmHigh upward, so the two rpm settings are shared boundaries between neighbouring
     // areas.
     mp.ctrl.misc.mapTablePanel.getLowRpmArea().setRpmLevelMax(rpmLow);
     mp.ctrl.misc.mapTablePanel.getLowRpmArea().setVisible(true);
    }
    if (activTimeMed == -1) {
     mp.ctrl.misc.mapTablePanel.getMedRpmArea().setVisible(false);
    } else {
     mp.ctrl.misc.mapTablePanel.getMedRpmArea().setTimeMin(activTimeMed / 100);
     mp.ctrl.misc.mapTablePanel.getMedRpmArea().setRpmLevelMin(rpmLow);
     mp.ctrl.misc.mapTablePanel.getMedRpmArea().setRpmLevelMax(rpmHigh);
     mp.ctrl.misc.mapTablePanel.getMedRpmArea().setVisible(true);
    }
    if (activTimeHgh == -1) {
     mp.ctrl.misc.mapTablePanel.getHghRpmArea().setVisible(false);
    } else {
     mp.ctrl.misc.mapTablePanel.getHghRpmArea().setTimeMin(activTimeHgh / 100);
     mp.ctrl.misc.mapTablePanel.getHghRpmArea().setRpmLevelMin(rpmHigh);
     mp.ctrl.misc.mapTablePanel.getHghRpmArea().setVisible(true);
    }
   }else{
    // When extra injection is off or the map type is not 0, all three areas are hidden whatever
    // their own settings are.
    mp.ctrl.misc.mapTablePanel.getLowRpmArea().setVisible(false);
    mp.ctrl.misc.mapTablePanel.getMedRpmArea().setVisible(false);
    mp.ctrl.misc.mapTablePanel.getHghRpmArea().setVisible(false);
   }
  }
  @Override public void changeListener(VmVariable vmVariable) {
   updateExtraInjectionAreas();
  }
  @Override public void changeBitListener(VmVariable vmVariable, int i) {
   updateExtraInjectionAreas();
  }
 }
}
