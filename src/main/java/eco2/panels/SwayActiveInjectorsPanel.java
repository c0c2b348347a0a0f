/*
 * Shows a row of eight injector widgets and controls how many are shown, how many are enabled and
 * how each one is coloured. The constructor builds the widgets, then collects each one's enable
 * check box, petrol time label and gas time label into arrays that share the same index.
 * setControls passes this panel and those arrays to a Controls object so other code can read and
 * update them. setLevelVisible adds widgets to or removes them from the grid, and setLevelEnabled
 * enables or disables them together with all their children. The two state setters share one
 * recolouring routine that reads both bitmasks, where bit i stands for injector i.
 */
package eco2.panels;

import eco2.InterfaceControls;
import eco2.InterfaceEnabled;
import eco2.InterfaceInjectorsState;
import eco2.InterfaceVisible;
import eco2.controls.Controls;

import eg.plaf.subway.SwayLookAndFeel;
import eg.sway.controls.SwayInjector;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The panel implements all four interfaces itself, so setControls can register this one instance
 * as the visibility, enablement and state target.
 */
public class SwayActiveInjectorsPanel extends JPanel
                                      implements InterfaceControls
                                               , InterfaceVisible
                                               , InterfaceEnabled
                                               , InterfaceInjectorsState {
    // Active Injectors Control
    public SwayActiveInjectorsPanel() {
        // initComponents must run first because the array below reads the injector fields it
        // creates, and those fields are null until it runs.
        initComponents();
        // Both counts start at eight, which matches the eight widgets that initComponents places
        // in the grid.
        cylsEcu = 8;
        cylsCar = 8;
        stateEmu = 0;
        stateTest = 0;
        colorInactive = new Color(155,155,155);
        colorWork = new Color(78,200,46);
        colorError = new Color(253,116,116);
        // Index i holds the widget numbered i+1, and every array built below keeps the same order.
        // So bit i of the state masks, checkBox[i] and the labels at index i all belong to one
        // injector.
        injectors = new SwayInjector[]{injector1,injector2,injector3,injector4,injector5,injector6,injector7,injector8};
        checkBox = new JCheckBox[injectors.length];
        petrolLabels = new JLabel[injectors.length];
        gasLabels = new JLabel[injectors.length];
        for (int i=0; i<injectors.length; i++) {
            checkBox[i] = injectors[i].getEnableCheckBox();
            petrolLabels[i] = injectors[i].getPetTimeLabel();
            gasLabels[i] = injectors[i].getGasTimeLabel();
        }
    }
    private int cylsEcu;
    private int cylsCar;
    private int stateEmu;
    private int stateTest;
    private Color colorInactive;
    private Color colorWork;
    private Color colorError;
    //-------------------------------------------
    // Цвета состояния форсунок
    //-------------------------------------------
    public void setColorInactive(Color pColor) { colorInactive = pColor; }
    public Color getColorInactive() { return colorInactive; }
    public void setColorWork(Color pColor) { colorWork = pColor; }
    public Color getColorWork() { return colorWork; }
    public void setColorError(Color pColor) { colorError = pColor; }
    public Color getColorError() { return colorError; }
    /**
     * Registers this panel under three roles and passes the array references themselves. Whatever
     * the receiver does to the array elements therefore acts on the widgets' own check boxes and
     * labels.
     */
    public void setControls(Controls ctrl) {
        ctrl.iface.injectorsActiveVisible = this;
        ctrl.iface.injectorsActiveEnabled = this;
        ctrl.iface.injectorsActiveState = this;
        ctrl.checkBox.activeInjector = checkBox;
        ctrl.label.readPetrolTimes = petrolLabels;
        ctrl.label.readGasTimes = gasLabels;
    }
    private JCheckBox[] checkBox;
    private JLabel[] petrolLabels;
    private JLabel[] gasLabels;
    private SwayInjector[] injectors;
    //-------------------------------------------
    // Число цилиндров для управления
    //-------------------------------------------
    public void setLevelVisible(int pLevel) {
        // The value is clamped to 2..8, so 10 shows all eight widgets and 0 still shows two.
        // getLevelVisible returns the clamped value.
        cylsEcu = pLevel;
        if (cylsEcu>8) cylsEcu=8;
        if (cylsEcu<2) cylsEcu=2;
        for (int index=0; index<8; index++) {
            // Widgets below the count are added again with fresh constraints. Their column comes
            // from gridx, so a widget appended to the end of the child list still lands in its own
            // slot. Adding a widget that is already a child detaches it first, and removing one
            // that is not a child does nothing, so the method can be called again with any count.
            // For example, 4 keeps injectors 0 to 3 and removes 4 to 7.
            if (cylsEcu>index) {
                GridBagConstraints gbc = new GridBagConstraints();
                gbc.gridx = index; gbc.gridy = 0;
                gbc.anchor = GridBagConstraints.WEST;
                gbc.weightx = 1; gbc.weighty = 1;
                gbc.insets = new Insets(0,5,0,0);
                add(injectors[index], gbc);
            }
            else remove(injectors[index]);
        }
    }
    public int getLevelVisible() { return cylsEcu; }
    //-------------------------------------------
    // Число активных цилиндров
    //-------------------------------------------
    public void setLevelEnabled(int pLevel) {
        // Uses the same 2..8 clamp as setLevelVisible, but the two counts are independent, so a
        // widget can be visible yet disabled.
        cylsCar = pLevel;
        if (cylsCar>8) cylsCar=8;
        if (cylsCar<2) cylsCar=2;
        for (int index=0; index<8; index++) {
            // The widget itself is toggled here because setEnabledContainer only walks its
            // children. Together the two calls grey out the check box, the labels and any nested
            // parts. With 6, injectors 0 to 5 are enabled and 6 and 7 are disabled.
            injectors[index].setEnabled(cylsCar>index);
            if (cylsCar>index) setEnabledContainer(injectors[index],true);
            else setEnabledContainer(injectors[index],false);
        }
    }
    public int getLevelEnabled() { return cylsCar; }
    //-------------------------------------------
    // Состояние форсунок по ЭМУ
    //-------------------------------------------
    public void setStateEmulator(int pState) {
        // Each state setter stores its own mask and then recolours every widget from both masks,
        // so the order in which the two masks are set does not change the result.
        stateEmu = pState;
        setPanelsColor();
    }
    public int getStateEmulator() { return stateEmu; }
    //-------------------------------------------
    // Состояние форсунок по тесту
    //-------------------------------------------
    public void setStateTest(int pState) {
        stateTest = pState;
        setPanelsColor();
    }
    public int getStateTest() { return stateTest; }
    //-------------------------------------------
    private void setPanelsColor() {
        // Shift binds tighter than &, so each test reads only bit index. A set test bit marks the
        // injector as an error and skips the active flag; otherwise the emulator bit alone decides
        // whether it is active. For example, stateTest 0b0100 with stateEmu 0b0110 gives injector
        // 2 an error, makes injector 1 active and leaves the rest inactive.
        for (int index=0; index<injectors.length; index++) {
            // Период включения является ошибочным
            if ((stateTest & 0x01 << index) != 0)
                injectors[index].setError(true);
            else {
                injectors[index].setError(false);
                if ((stateEmu & 0x01 << index) != 0) injectors[index].setInjectorActive(true);
                else injectors[index].setInjectorActive(false);
            }
            // The gas time label follows the emulator bit even when the test bit marks an error.
            // It is white when the bit is set and uses the look-and-feel's inactive text colour
            // when the bit is clear.
            if ((stateEmu & 0x01 << index) == 0) gasLabels[index].setForeground(SwayLookAndFeel.getInactiveText());
            else gasLabels[index].setForeground(Color.WHITE);
        }
    }
    // Установка доступности потомков
    private void setEnabledContainer(Container pCont, boolean pEnable) {
        // The walk is depth-first, so each child's descendants are updated before the child
        // itself. Every Container is also a Component, so nested containers go through both
        // branches, while plain components go only through the second.
        for (int index=0; index<pCont.getComponentCount(); index++) {
            Object child = pCont.getComponent(index);
            if (Container.class.isInstance(child)) {
                setEnabledContainer((Container)child,pEnable);
            }
            if (Component.class.isInstance(child)) {
                ((Component)child).setEnabled(pEnable);
            }
        }
    }
    private void initComponents() {//GEN-BEGIN:initComponents
        injector1 = new SwayInjector(1);
        injector2 = new SwayInjector(2);
        injector3 = new SwayInjector(3);
        injector4 = new SwayInjector(4);
        injector5 = new SwayInjector(5);
        injector6 = new SwayInjector(6);
        injector7 = new SwayInjector(7);
        injector8 = new SwayInjector(8);
        filler1 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(32767, 0));

        // Eight fixed-size widgets fill columns 0 to 7 of row 0. A filler in column 8 with weight
        // 1 takes up the spare width, which keeps the widgets packed to the left.
        setLayout(new GridBagLayout());

        injector1.setPreferredSize(new Dimension(81, 104));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        add(injector1, gridBagConstraints);

        injector2.setPreferredSize(new Dimension(81, 104));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        add(injector2, gridBagConstraints);

        injector3.setPreferredSize(new Dimension(81, 104));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        add(injector3, gridBagConstraints);

        injector4.setPreferredSize(new Dimension(81, 104));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        add(injector4, gridBagConstraints);

        injector5.setPreferredSize(new Dimension(81, 104));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        add(injector5, gridBagConstraints);

        injector6.setPreferredSize(new Dimension(81, 104));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        add(injector6, gridBagConstraints);

        injector7.setPreferredSize(new Dimension(81, 104));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        add(injector7, gridBagConstraints);

        injector8.setPreferredSize(new Dimension(81, 104));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        add(injector8, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 8;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(filler1, gridBagConstraints);

    }//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private Box.Filler filler1;
    private SwayInjector injector1;
    private SwayInjector injector2;
    private SwayInjector injector3;
    private SwayInjector injector4;
    private SwayInjector injector5;
    private SwayInjector injector6;
    private SwayInjector injector7;
    private SwayInjector injector8;
    // End of variables declaration//GEN-END:variables
    
}
