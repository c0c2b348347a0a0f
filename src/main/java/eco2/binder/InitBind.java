/*
 * Wires up the program's behavior on startup, and its one entry point is bind. bind registers
 * connect-end and connect-begin listeners, with wrong-device and compatibility handlers that
 * disconnect. It also sets connection-state listeners for the toolbar, gradient and dialogs, plus
 * default memory values applied when the interface is finished. It starts a Swing timer that
 * adapts the reading periods to processing load using the period fields, and registers the
 * periodic reads, the reads done on connect and the memories handled by fileMemory.
 */
package eco2.binder;

import eco2.Const;
import eco2.InterfaceBind;
import eco2.InterfaceConnectionStatus;
import eco2.MainProgram;
import eco2.dialogs.DrainSystemDialog;

import eg.common.debug.Debug;
import eg.protocol.ConnectWrongListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.Timer;
import javax.swing.ToolTipManager;

public class InitBind implements InterfaceBind {

    private MainProgram mp;
    /**
     * Current read periods, starting at the base values the regulator timer returns to when not
     * connected; periodRegulator is the shared offset, kept within -200..200.
     */
    private int periodReadings = 150;
    private int periodTap = 300;
    private int periodObd = 500;
    private int periodRegulator = 0;

    @Override
    public void bind(MainProgram pMp) {
        mp = pMp;

        //main frame
        //-----------------------------------------------------------------------------------------
        //check firm version at connect
        pMp.readManager.addConnectEndListener(new CheckVersionAtECUConnectListener(mp));

        // After a connect, firmware feature bit 46 enables tab 1 of the basic advanced pane when
        // the ECU has feature 7, otherwise tab 2 of the standard pane; a missing pane is skipped.
        pMp.readManager.addConnectEndListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (mp.ctrl.visibleEcuType.isEcuFeature(7)) {
                    if (mp.ctrl.misc.advAdvancedBasicoPane != null) mp.ctrl.misc.advAdvancedBasicoPane.setEnabledAt(1, mp.mem.config.firmFeatures.getBit(46));
                } else if (mp.ctrl.misc.advAdvancedStandardPane != null) {
                    mp.ctrl.misc.advAdvancedStandardPane.setEnabledAt(2, mp.mem.config.firmFeatures.getBit(46));
                }
            }
        });

        String title = mp.softConst.PROG_NAME_FULL + " ver " + Const.PROG_VER;
        // The warning suffix is added to the window title only in develop mode.
        if (mp.args.developMode) {
            title += " Software under construction. Do not distribute!";
        }
        mp.ctrl.dialog.main.setTitle(title);

        // Tooltips stay visible for 30000 ms, the ToolTipManager unit.
        ToolTipManager.sharedInstance().setDismissDelay(30000);

        //disconnect if wrong device connected
        mp.connectManager.addWrongIdListener(new ConnectWrongListener() {
            @Override
            public void wrongListener(int pExpect, int pReceive) {
                // The device is disconnected before the message is shown; the message lists the
                // received id and every expected product id as four hex digits, e.g. 0x1A2B.
                mp.connectManager.disconnect();
                StringBuilder sb = new StringBuilder();
                sb.append(mp.lang.getValue("deviceIdError.value", "Unknown device"));
                sb.append(": id ");
                sb.append(String.format("0x%04X\n", pReceive));
                sb.append(mp.lang.getValue("expectedIdError.value", "Expected"));
                sb.append(": id");
                for (int a : mp.softConst.PRODUCT_IDS) {
                    sb.append(String.format(" 0x%04X", a));
                }
                JOptionPane.showMessageDialog(null, sb.toString(), mp.softConst.PROG_NAME_SHORT, JOptionPane.ERROR_MESSAGE);
            }
        });
        mp.connectManager.addWrongCompatibilityListener(new ConnectWrongListener() {
            @Override
            public void wrongListener(int pExpect, int pReceive) {
                // An incompatible device is also disconnected before the user is told.
                mp.connectManager.disconnect();
                JOptionPane.showMessageDialog(null, mp.lang.getValue("softwareNotCompatibility.value", "To connect you need new software"), mp.softConst.PROG_NAME_SHORT, JOptionPane.ERROR_MESSAGE);
            }
        });

        //-----------------------------------------------------------------------------------------
        //default program configuration
        mp.endFaceListeners.add(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                // Runs when the interface is finished and fills memory with defaults before any
                // ECU data: this ECU version, 4 cylinders and all feature bits.
                mp.mem.config.ecuVersion.setInt(0x1014, true);
                mp.mem.settings.cylNumbers.setInt(4, true);

                mp.mem.config.firmFeatures.setLong(0xffffffffffffffffl, true);
                // All 64 feature bits are set first, then bit 9 alone is cleared.
                mp.mem.config.firmFeatures.setBit(9, false, true);

                // Each of the three 32-byte multiplier tables gets its own array with every entry
                // set to 100.
                byte defaultSettings32[] = new byte[32];
                Arrays.fill(defaultSettings32, (byte) 100);
                mp.mem.settings.multiplier.setData(defaultSettings32, true);
                byte defaultSettingsRef[] = new byte[32];
                Arrays.fill(defaultSettingsRef, (byte) 100);
                mp.mem.settings.multiplierRef.setData(defaultSettingsRef, true);
                byte defaultSettingsSimulate[] = new byte[32];
                Arrays.fill(defaultSettingsSimulate, (byte) 100);
                mp.mem.scan.multiplierSimulate.setData(defaultSettingsSimulate, true);
            }
        });

        //toolbar status connection
        //-----------------------------------------------------------------------------------------
        if (mp.ctrl.iface.connectionStatusMenu != null) {
            ((AbstractButton) mp.ctrl.iface.connectionStatusMenu).setText(mp.lang.getValue("disconnectToolbarLabel.text", "Disconnected"));
            // The port name label is linked only when the toolbar status control exists.
            if (mp.ctrl.label.portName != null) {
                mp.connectManager.setPortNameLabel(mp.ctrl.label.portName);
            }
            mp.connectManager.addStateListener(new ActionListener() {
                // The status control is cast to a button once, when the listener is created.
                AbstractButton button = (AbstractButton) mp.ctrl.iface.connectionStatusMenu;

                @Override
                public void actionPerformed(ActionEvent ae) {
                    // State 0 means connected and 1 disconnected; any other value shows connecting
                    // and keeps the previous text.
                    int state = mp.connectManager.getState();
                    switch (state) {
                        case 0:
                            button.setText(mp.lang.getValue("connectToolbarLabel.text", "Connected"));
                            mp.ctrl.iface.connectionStatusMenu.setConnectionStatus(InterfaceConnectionStatus.ConnectionStatus.CONNECTED);
                            break;
                        case 1:
                            button.setText(mp.lang.getValue("disconnectToolbarLabel.text", "Disconnected"));
                            mp.ctrl.iface.connectionStatusMenu.setConnectionStatus(InterfaceConnectionStatus.ConnectionStatus.DISCONNECTED);
                            break;
                        default:
                            mp.ctrl.iface.connectionStatusMenu.setConnectionStatus(InterfaceConnectionStatus.ConnectionStatus.CONNECTING);
                    }

                    //gradient
                    mp.gradient.setActive(state == 0);

                    //close drainSystem and actuatorsTests dialogs if no connection
                    if (state != 0) {
                        // The RPM check of the drain dialog is switched off before dispose, so
                        // closing it because the link is gone skips that check.
                        if (mp.ctrl.dialog.drainSystem != null) {
                            DrainSystemDialog.setEnableRpmCheckWhenClosing(false);
                            mp.ctrl.dialog.drainSystem.dispose();
                        }
                        if (mp.ctrl.dialog.actuatorsTests != null) {
                            mp.ctrl.dialog.actuatorsTests.dispose();
                        }
                    }

                }
            });

            if (mp.ctrl.button.connectionStatusMenu != null) {
                mp.ctrl.button.connectionStatusMenu.addMouseListener(new MouseAdapter() {
                    @Override
                    public void mouseClicked(MouseEvent e) {
                        // A click while disconnected starts autoconnect; in any other state,
                        // including connecting, it triggers disconnect.
                        int state = mp.connectManager.getState();
                        switch (state) {
                            case 1:
                                if (mp.ctrl.button.menuAutoconnect != null) {
                                    mp.ctrl.button.menuAutoconnect.doClick();
                                }
                                break;
                            default:
                                if (mp.ctrl.button.menuDisconnect != null) {
                                    mp.ctrl.button.menuDisconnect.doClick();
                                }
                                break;
                        }
                    }
                });
            }
        }

        //div regulator
        //-----------------------------------------------------------------------------------------
        Timer regulator = new Timer(1500, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                //check
                int proc = mp.egp.getStatistic().getRecalcUsage();
                // Every 1500 ms the recalc usage drives a dead band: 82..88 gives no change, above
                // 88 the periods grow and below 82 they shrink, by at most 10 per tick.
                if (mp.connectManager.getConnectState() && mp.readManager.isPeriodEnabled()) {
                    int deltaReg = 0;
                    if (proc > 88) {
                        deltaReg = proc - 88;
                    }
                    if (proc < 82) {
                        deltaReg = proc - 82;
                    }
                    deltaReg = limitInt(deltaReg, -10, 10);
                    // Example: usage 95 gives delta 7, so the offset rises from 0 to 7, giving
                    // readings 157, tap 314 and OBD 514, which is limited to 500. OBD starts at
                    // its maximum and can only get shorter.
                    periodRegulator = limitInt(periodRegulator + deltaReg, -200, 200);

                    int lastReadingsPeriod = periodReadings;
                    int lastTapPeriod = periodTap;
                    int lastObdPeriod = periodObd;
                    periodReadings = limitInt(150 + periodRegulator, 50, 500);
                    periodTap = limitInt(300 + periodRegulator * 2, 200, 350);
                    periodObd = limitInt(500 + periodRegulator * 2, 300, 500);

                    // The read manager is only told when a period actually changed, and the tap
                    // period only when a tap device exists.
                    if (lastReadingsPeriod != periodReadings) {
                        mp.readManager.changePeriod(mp.mem.readings.memory, periodReadings);
                    }
                    if (mp.tap.exist && lastTapPeriod != periodTap) {
                        mp.tap.getReadManager().changePeriod(mp.tap.mem.tapReadings.memory, periodTap);
                    }
                    if (lastObdPeriod != periodObd) {
                        // OBD readings are rescheduled as 128 bytes from the start of their
                        // memory.
                        mp.readManager.changePeriod(mp.mem.obdReadings.memory, mp.mem.obdReadings.memory.getAddress(), 128, periodObd);
                    }
                } else {
                    // When not connected, or when periodic reading is disabled, the offset and
                    // periods return to their base values without calling changePeriod.
                    periodRegulator = 0;
                    periodReadings = 150;
                    periodTap = 300;
                    periodObd = 500;
                }

                // Debug labels show usage, offset and periods only in debug mode, and each label
                // is updated only if it exists.
                if (mp.args.debugMode) {
                    if (mp.ctrl.label.debugUsageValue != null) {
                        mp.ctrl.label.debugUsageValue.setText(String.valueOf(proc));
                    }
                    if (mp.ctrl.label.debugUsageRegulator != null) {
                        mp.ctrl.label.debugUsageRegulator.setText(String.valueOf(periodRegulator));
                    }
                    if (mp.ctrl.label.debugUsageReadings != null) {
                        mp.ctrl.label.debugUsageReadings.setText(String.valueOf(periodReadings));
                    }
                    if (mp.ctrl.label.debugUsageTap != null) {
                        mp.ctrl.label.debugUsageTap.setText(String.valueOf(periodTap));
                    }
                    if (mp.ctrl.label.debugUsageObd != null) {
                        mp.ctrl.label.debugUsageObd.setText(String.valueOf(periodObd));
                    }
                }
            }
        });
        // The timer starts unconditionally and fires on the Swing event thread.
        regulator.start();

        //start period readings
        //-----------------------------------------------------------------------------------------
        if (mp.ctrl.misc.oscillDiagram != null) {
            // The initial readings period is the base value 150; when the oscilloscope diagram
            // exists, each completed read also appends the data to it.
            mp.readManager.addPeriodRead(periodReadings, mp.mem.readings.memory, 100, new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent ae) {
                    mp.debug(Debug.LEVEL_DEBUG, "InitBind.periodRead", "READINGS memory  - %d", mp.mem.readings.memory.getReadTimeStamp());
                    mp.ctrl.misc.oscillDiagram.addData(mp.mem.readings.memory);
                }
            });
        } else {
            mp.readManager.addPeriodRead(periodReadings, mp.mem.readings.memory, 100);
        }
        // Configuration memory is read again periodically, 128 bytes from its start address.
        mp.readManager.addPeriodRead(60000, mp.mem.config.memory, mp.mem.config.memory.getAddress(), 128);

        //connect read
        //-----------------------------------------------------------------------------------------
        mp.readManager.addConnectRead(mp.mem.config.memory);
        mp.readManager.addConnectRead(mp.mem.settings.memory);
        // Read on every connect, together with the other memories registered here; only the first
        // 4 bytes of the command memory are read.
        mp.readManager.addConnectRead(mp.mem.cmd.memory, mp.mem.cmd.memory.getAddress(), 4);
        mp.readManager.addConnectRead(mp.mem.maps.memory);
        mp.readManager.addConnectRead(mp.mem.debug.memory);
        mp.readManager.addConnectRead(mp.mem.scan.memory);
        mp.readManager.addConnectRead(mp.mem.readings.memory);

        //waiting on/off
        //-----------------------------------------------------------------------------------------
        mp.readManager.addConnectBeginListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                // The waiting indicator with id 20 is turned on at connect begin and turned off
                // with the same id at connect end.
                mp.waiting.on(20, mp.lang.getValue("waitReadSettings.value", "Read settings..."));
            }
        });
        mp.readManager.addConnectEndListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                mp.waiting.off(20);
            }
        });
        mp.connectManager.addDisconnectListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                // A disconnect clears all waiting indicators, including one left on by an
                // interrupted connect.
                mp.waiting.offAll();
            }
        });

        // Outside debug mode, the debug toolbar button and the custom measurement checkbox are
        // removed from their parents once the interface is built.
        if (!mp.args.debugMode) {
            mp.endFaceListeners.add(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent ae) {
                    //hide debug toolbar button
                    if (mp.ctrl.button.toolbarDebug != null) {
                        mp.ctrl.button.toolbarDebug.setVisible(false);
                        mp.ctrl.button.toolbarDebug.getParent().remove(mp.ctrl.button.toolbarDebug);
                    }
                    //hide custom measurement
                    if (mp.ctrl.checkBox.oscCustom != null) {
                        mp.ctrl.checkBox.oscCustom.getParent().remove(mp.ctrl.checkBox.oscCustom);
                    }
                }
            });
        }

        //fileMemory
        //-----------------------------------------------------------------------------------------
        mp.fileMemory.addMemory(mp.mem.config.memory, 0);
        // Settings and maps are registered with -1, while all other memories use 0.
        mp.fileMemory.addMemory(mp.mem.readings.memory, 0);
        mp.fileMemory.addMemory(mp.mem.settings.memory, -1);
        mp.fileMemory.addMemory(mp.mem.debug.memory, 0);
        mp.fileMemory.addMemory(mp.mem.scan.memory, 0);
        mp.fileMemory.addMemory(mp.mem.cmd.memory, 0);
        mp.fileMemory.addMemory(mp.mem.maps.memory, -1);
    }

    /**
     * Clamps pValue into pMin..pMax, e.g. limitInt(230, -200, 200) gives 200; it expects pMin no
     * greater than pMax.
     */
    private int limitInt(int pValue, int pMin, int pMax) {
        if (pValue < pMin) {
            pValue = pMin;
        }
        if (pValue > pMax) {
            pValue = pMax;
        }
        return pValue;
    }
}
