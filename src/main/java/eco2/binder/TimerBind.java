/*
 * Refreshes the injection-time, pressure and map displays from the latest readings on a 200 ms
 * Swing timer. The anonymous listener keeps its own tick counter and last-seen values between
 * ticks and uses them to throttle work and to spot changes. Each tick formats the gas and petrol
 * times into labels and gauges, moves the calibration diagram pointer and the map table point, and
 * then stores the current readings for the next tick's change test. While connected it also asks
 * the device to re-read the injector working time about once a second.
 */
package eco2.binder;

import eco2.InterfaceBind;
import eco2.MainProgram;
import eco2.diagrams.CalibrationDiagram;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

public class TimerBind implements InterfaceBind{
 private MainProgram mp;


 @Override public void bind(MainProgram pMp) {
  mp = pMp;
  // Swing timers fire on the event dispatch thread, so the handler can update components directly;
  // all change detection below relies on state kept in this one listener instance.
  final Timer timer = new Timer(200, new ActionListener() { //interval in ms
   private int counter;
   private long lastTime;
   // presMapLast and petrolTimeLast start at 0, so the first tick with a nonzero pressure or
   // petrol time counts as a change and redraws the diagram.
   private int petrolTimeLast, presMapNow, presMapLast;
   int skipCount;

   @Override public void actionPerformed(ActionEvent ae) {
    counter++;
    // While disconnected only every fourth tick gets past here, so the displays refresh about
    // every 800 ms instead of every 200 ms.
    if (!mp.connectManager.getConnectState() && counter % 4 != 0) {
     return;
    }
    // Every fifth tick (about once a second) it requests 8 bytes from the injector working time
    // address, but only when connected and when the label for that value is on screen.
    if (counter % 5 == 0) {
     if (mp.ctrl.label.srvInjectorWorkingTimeSValue != null && mp.ctrl.label.srvInjectorWorkingTimeSValue.isShowing() &&
            mp.connectManager.getConnectState()) {
      mp.mem.config.memory.read(mp.mem.config.injectorWorkingTimeS.getAddress(), 8);
     }
    }
    if (mp.ctrl.label.calibGasInjectionTime != null) {
     // Injection times are in hundredths of a millisecond: 1234 is shown as 12.34.
     mp.ctrl.label.calibGasInjectionTime.setText(String.format("%d.%02d", mp.mem.readings.gasTime1.getInt() / 100, mp.mem.readings.gasTime1.getInt() % 100));
    }
    if (mp.ctrl.label.calibPetrolInjectionTime != null) {
     mp.ctrl.label.calibPetrolInjectionTime.setText(String.format("%d.%02d", mp.mem.readings.petrolTime1.getInt() / 100, mp.mem.readings.petrolTime1.getInt() % 100));
    }
    if (mp.ctrl.label.readGasMainTime != null) {
     // Rounds to tenths before formatting: 1234/10f is 123.4, which rounds to 123 and shows 12.3;
     // 1235 gives 123.5, which rounds to 124 and shows 12.4.
     int x = Math.round(mp.mem.readings.gasTime1.getInt() / 10f);
     mp.ctrl.label.readGasMainTime.setText(String.format("%d.%01d", x / 10, x % 10));
    }
    if (mp.ctrl.label.readPetrolMainTime != null) {
     int x = Math.round(mp.mem.readings.petrolTime1.getInt() / 10f);
     mp.ctrl.label.readPetrolMainTime.setText(String.format("%d.%01d", x / 10, x % 10));
    }
    if (mp.ctrl.iface.timeGas != null) {
     mp.ctrl.iface.timeGas.setValue(mp.mem.readings.gasTime1.getInt());
    }
    if (mp.ctrl.iface.timePetrol != null) {
     mp.ctrl.iface.timePetrol.setValue(mp.mem.readings.petrolTime1.getInt());
    }
    if (mp.ctrl.label.readExtraPetrolAddTime != null) {
     // These two readings are in tenths, so 57 shows as 5.7.
     mp.ctrl.label.readExtraPetrolAddTime.setText(String.format("%d.%01d", mp.mem.readings.extraPetrolAddTime.getInt() / 10, mp.mem.readings.extraPetrolAddTime.getInt() % 10));
    }
    if (mp.ctrl.label.readExtraPetrolTimeToGas != null) {
     mp.ctrl.label.readExtraPetrolTimeToGas.setText(String.format("%d.%01d", mp.mem.readings.extraPetrolTimeToGas.getInt() / 10, mp.mem.readings.extraPetrolTimeToGas.getInt() % 10));
    }
    if (mp.ctrl.iface.injectorsActiveEnabled != null) {
     // Only as many injectors as the enabled level reports are drawn, and each label array is
     // indexed by injector number.
     for (int i = 0; i < mp.ctrl.iface.injectorsActiveEnabled.getLevelEnabled(); i++) {
      // Adding 4 and then truncating to tenths rounds up only when the hundredths digit is 6 or
      // more: 1236 becomes 1240 and shows 12.4, while 1235 becomes 1239 and shows 12.3.
      int val = mp.mem.readings.gasTime[i].getInt() + 4;
      if (mp.ctrl.label.readGasTimes != null) {
       mp.ctrl.label.readGasTimes[i].setText(String.format("%d.%01d", val / 100, (val % 100) / 10));
      }
     }
     for (int i = 0; i < mp.ctrl.iface.injectorsActiveEnabled.getLevelEnabled(); i++) {
      int val = mp.mem.readings.petrolTime[i].getInt() + 4;
      String str = String.format("%d.%01d", val / 100, (val % 100) / 10);
      if (mp.ctrl.label.readPetrolTimes != null) {
       mp.ctrl.label.readPetrolTimes[i].setText(str);
      }
      if (mp.ctrl.label.read2PetrolTimes != null) {
       mp.ctrl.label.read2PetrolTimes[i].setText(str);
      }
     }
    }
    presMapNow=mp.mem.readings.pressMap.getInt();
    if (mp.ctrl.misc.calibrationDiagram != null) {
     // The diagram redraws only when pressure or petrol time changed since the previous tick, or
     // when the diagram itself reports that an update is required.
     if (presMapNow != presMapLast || petrolTimeLast != mp.mem.readings.petrolTime1.getInt() || mp.ctrl.misc.calibrationDiagram.isUpdateRequired()) {
      mp.ctrl.misc.calibrationDiagram.pointer.setPointerXY(mp.mem.readings.petrolTime1.getInt() / 100f, presMapNow);
      if (mp.ctrl.checkBox.calibAdjustmentAssistant.isSelected()) {
       // While a key is pressed, skipCount is reset to 3. After release it counts down once per
       // redraw, so the assistant selects the edit point nearest the current petrol time only
       // after three redraws without a key press. Clamping it to 0 stops it from going further
       // negative.
       if (CalibrationDiagram.isKeyPressed() == true) {
        skipCount = 3;
       } else {
        skipCount--;
       }
       if (skipCount < 1) {
        skipCount = 0;
        mp.ctrl.misc.calibrationDiagram.edit.selectEditNearPointX((float) mp.mem.readings.petrolTime1.getInt() / 100);
       }
      }
      mp.ctrl.misc.calibrationDiagram.refresh();
     }
    }
    // With map3dType 0, the map's Y axis is petrol time in ms. When conditions4 bit 8 is set, a
    // second point is added at extraPetrolTimeToGas, converted from tenths to ms. Any other type
    // plots raw MAP pressure on Y and hides the extra point.
    if (mp.mem.settings.map3dType.getInt() == 0) {
     if(mp.ctrl.misc.mapTableRes != null) {
      mp.ctrl.misc.mapTableRes.setPointPosition(mp.mem.readings.rpm.getInt(), mp.mem.readings.petrolTime1.getInt() / 100f);
      if(mp.mem.readings.conditions4.getBit(8) == true){
       mp.ctrl.misc.mapTableRes.setExtraPointY(mp.mem.readings.extraPetrolTimeToGas.getInt()/10f);
       mp.ctrl.misc.mapTableRes.setExtraPointVisible(true);
      } else {
       mp.ctrl.misc.mapTableRes.setExtraPointVisible(false);
      }
     }
    } else {
     if(mp.ctrl.misc.mapTableRes != null) {
      mp.ctrl.misc.mapTableRes.setPointPosition(mp.mem.readings.rpm.getInt(), mp.mem.readings.pressMap.getInt());
      mp.ctrl.misc.mapTableRes.setExtraPointVisible(false);
     }
    }
    // These are saved for the next tick's change test even when no calibration diagram exists.
    petrolTimeLast = mp.mem.readings.petrolTime1.getInt();
    presMapLast=presMapNow;
   }
  }
  );
  timer.setRepeats(true);
  timer.start();
 }
}
