/*
 * Shows eight cylinder tiles side by side. Each tile has a numbered check box above a red
 * petrol-time label and a blue gas-time label, on a gradient background. setControls registers
 * this panel with a shared Controls object as its visibility, enablement and injector-state
 * handler, and exposes the check boxes and both label rows as arrays indexed by cylinder.
 * setLevelVisible drops or re-adds tiles 3 to 8, and setLevelEnabled greys out the controls of
 * tiles above the engine's cylinder count. The two state setters recolour each tile from bit
 * masks, and colours changed through the setters reach the tiles only on the next state update.
 */
package eco2.panels;

import eco2.InterfaceControls;
import eco2.InterfaceEnabled;
import eco2.InterfaceInjectorsState;
import eco2.InterfaceVisible;
import eco2.controls.Controls;

import eg.components.GradientPanel;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Панелька сигналів на включення форсунок.
 */
public class InjectorsActivePanel extends JPanel
        implements InterfaceControls, InterfaceVisible, InterfaceEnabled, InterfaceInjectorsState {

    /**
     * Builds the tiles first, then sets defaults that match what initComponents leaves on screen:
     * all eight tiles added and enabled, both masks zero, and an inactive colour equal to the grey
     * end colour every tile starts with.
     */
    public InjectorsActivePanel() {
        initComponents();
        cylsEcu = 8;
        cylsCar = 8;
        stateEmu = 0;
        stateTest = 0;
        // Default colours are grey for idle, green for working and light red for a failed test.
        // setPanelsColor reads these fields, not the literal colours used in initComponents.
        colorInactive = new Color(170, 170, 170);
        colorWork = new Color(78, 200, 46);
        colorError = new Color(253, 116, 116);
    }

    /**
     * Установить цвет неактивных форсунок.
     *
     * @param pColor цвет
     */
    public void setColorInactive(Color pColor) {
        // The new colour appears only after the next setStateEmulator or setStateTest call,
        // because only those recolour the tiles.
        colorInactive = pColor;
    }

    /**
     * Возвратить цвет неактивных форсунок.
     *
     * @return цвет
     */
    public Color getColorInactive() {
        return colorInactive;
    }

    /**
     * Установить цвет рабочих форсунок.
     *
     * @param pColor цвет
     */
    public void setColorWork(Color pColor) {
        // Like the other colour setters, this takes effect at the next state update, not
        // immediately.
        colorWork = pColor;
    }

    /**
     * Возвратить цвет рабочих форсунок.
     *
     * @return цвет
     */
    public Color getColorWork() {
        return colorWork;
    }

    /**
     * Установить цвет форсунок с ошибкой.
     *
     * @param pColor цвет
     */
    public void setColorError(Color pColor) {
        // An error colour set here covers any tile whose stateTest bit is set, from the next state
        // update on.
        colorError = pColor;
    }

    /**
     * Возвратить цвет форсунок с ошибкой.
     *
     * @return цвет
     */
    public Color getColorError() {
        return colorError;
    }

    /**
     * Registers this one object under all three roles, so callers reach visibility, enablement and
     * state through ctrl.iface. It also publishes the tile components so other code can read and
     * write them directly.
     */
    @Override
    public void setControls(Controls ctrl) {
        ctrl.iface.injectorsActiveVisible = this;
        ctrl.iface.injectorsActiveEnabled = this;
        ctrl.iface.injectorsActiveState = this;

        // Index 0 is cylinder 1 and index 7 is cylinder 8. The arrays hold the live components, so
        // a selection or text set through them shows on these tiles. That includes tiles that
        // setLevelVisible has currently removed.
        ctrl.checkBox.activeInjector = new JCheckBox [] {
            aiCyl1CheckBox, aiCyl2CheckBox, aiCyl3CheckBox, aiCyl4CheckBox,
            aiCyl5CheckBox, aiCyl6CheckBox, aiCyl7CheckBox, aiCyl8CheckBox
        };

        // Petrol-time labels, in the same cylinder order as the check boxes; they are the red
        // labels in row 1 of each tile.
        ctrl.label.readPetrolTimes = new JLabel[] {
            aiCyl1PetrolLabel, aiCyl2PetrolLabel, aiCyl3PetrolLabel, aiCyl4PetrolLabel,
            aiCyl5PetrolLabel, aiCyl6PetrolLabel, aiCyl7PetrolLabel, aiCyl8PetrolLabel
        };

        // Gas-time labels, same order; they are the blue labels in row 2 of each tile.
        ctrl.label.readGasTimes = new JLabel[] {
            aiCyl1GasLabel, aiCyl2GasLabel, aiCyl3GasLabel, aiCyl4GasLabel,
            aiCyl5GasLabel, aiCyl6GasLabel, aiCyl7GasLabel, aiCyl8GasLabel
        };
    }

    /**
     * Установить количество цилиндров для управления в ECU.
     *
     * @param pLevel количество цилиндров
     */
    @Override
    public void setLevelVisible(int pLevel) {
        // The count is clamped to 2..8, so 10 becomes 8 and 0 becomes 2. Tiles 1 and 2 are never
        // removed by this method.
        cylsEcu = pLevel;
        if (cylsEcu > 8) cylsEcu = 8;
        if (cylsEcu < 2) cylsEcu = 2;
        // Container.add on a component that is already a child removes it and appends it again.
        // Re-adding 3 through 8 in ascending order therefore keeps the order 1, 2, 3 and so on.
        // For a count of 5, tiles 1 to 5 remain and 6 to 8 are dropped. Removing a tile that is
        // not present does nothing.
        if (cylsEcu >= 3) add(aiCyl3Panel); else remove(aiCyl3Panel);
        if (cylsEcu >= 4) add(aiCyl4Panel); else remove(aiCyl4Panel);
        if (cylsEcu >= 5) add(aiCyl5Panel); else remove(aiCyl5Panel);
        if (cylsEcu >= 6) add(aiCyl6Panel); else remove(aiCyl6Panel);
        if (cylsEcu >= 7) add(aiCyl7Panel); else remove(aiCyl7Panel);
        if (cylsEcu >= 8) add(aiCyl8Panel); else remove(aiCyl8Panel);
    }

    /**
     * Возвратить количество цилиндров для управления в ECU.
     *
     * @return количество цилиндров
     */
    @Override
    public int getLevelVisible() {
        // Returns the clamped value, so it can differ from what the caller passed.
        return cylsEcu;
    }

    /**
     * Установить количество цилиндров двигателя.
     *
     * @param pLevel количество цилиндров
     */
    @Override
    public void setLevelEnabled(int pLevel) {
        // Same clamp as setLevelVisible: out-of-range counts are limited to 2..8.
        cylsCar = pLevel;
        if (cylsCar > 8) cylsCar = 8;
        if (cylsCar < 2) cylsCar = 2;
        // Tiles 3 to 8 are enabled when their number is within the engine's count and disabled
        // otherwise; for 6, tiles 7 and 8 are greyed. Only the check box and the two labels
        // change, not the tile background. Tiles 1 and 2 keep the enabled state they were built
        // with.
        if (cylsCar >= 3) {
            aiCyl3GasLabel.setEnabled(true);
            aiCyl3PetrolLabel.setEnabled(true);
            aiCyl3CheckBox.setEnabled(true);
        } else {
            aiCyl3GasLabel.setEnabled(false);
            aiCyl3PetrolLabel.setEnabled(false);
            aiCyl3CheckBox.setEnabled(false);
        }
        if (cylsCar >= 4) {
            aiCyl4GasLabel.setEnabled(true);
            aiCyl4PetrolLabel.setEnabled(true);
            aiCyl4CheckBox.setEnabled(true);
        } else {
            aiCyl4GasLabel.setEnabled(false);
            aiCyl4PetrolLabel.setEnabled(false);
            aiCyl4CheckBox.setEnabled(false);
        }
        if (cylsCar >= 5) {
            aiCyl5GasLabel.setEnabled(true);
            aiCyl5PetrolLabel.setEnabled(true);
            aiCyl5CheckBox.setEnabled(true);
        } else {
            aiCyl5GasLabel.setEnabled(false);
            aiCyl5PetrolLabel.setEnabled(false);
            aiCyl5CheckBox.setEnabled(false);
        }
        if (cylsCar >= 6) {
            aiCyl6GasLabel.setEnabled(true);
            aiCyl6PetrolLabel.setEnabled(true);
            aiCyl6CheckBox.setEnabled(true);
        } else {
            aiCyl6GasLabel.setEnabled(false);
            aiCyl6PetrolLabel.setEnabled(false);
            aiCyl6CheckBox.setEnabled(false);
        }
        if (cylsCar >= 7) {
            aiCyl7GasLabel.setEnabled(true);
            aiCyl7PetrolLabel.setEnabled(true);
            aiCyl7CheckBox.setEnabled(true);
        } else {
            aiCyl7GasLabel.setEnabled(false);
            aiCyl7PetrolLabel.setEnabled(false);
            aiCyl7CheckBox.setEnabled(false);
        }
        // Tile 8 is enabled only at the maximum count of 8.
        if (cylsCar >= 8) {
            aiCyl8GasLabel.setEnabled(true);
            aiCyl8PetrolLabel.setEnabled(true);
            aiCyl8CheckBox.setEnabled(true);
        } else {
            aiCyl8GasLabel.setEnabled(false);
            aiCyl8PetrolLabel.setEnabled(false);
            aiCyl8CheckBox.setEnabled(false);
        }
    }

    /**
     * Возвратить количество цилиндров двигателя.
     *
     * @return количество цилиндров
     */
    @Override
    public int getLevelEnabled() {
        // Returns the clamped engine count, always between 2 and 8 once a setter has run.
        return cylsCar;
    }

    /**
     * Установить статус активности форсунок эмулятора.
     *
     * @param pState статус активности, каждый бит, это состояние форсунки
     */
    @Override
    public void setStateEmulator(int pState) {
        // Stores the whole mask. setPanelsColor reads it together with the stored test mask, so
        // both layers are always redrawn.
        stateEmu = pState;
        setPanelsColor();
    }

    /**
     * Возвратить статус активности форсунок эмулятора.
     *
     * @return статус активности, каждый бит, это состояние форсунки
     */
    @Override
    public int getStateEmulator() {
        return stateEmu;
    }

    /**
     * Установить статус проверки форсунок эмулятора.
     *
     * @param pState статус проверки, каждый бит, это состояние форсунки
     */
    @Override
    public void setStateTest(int pState) {
        // A later setStateEmulator call leaves this mask in place, so error colours persist until
        // a new test mask clears their bits.
        stateTest = pState;
        setPanelsColor();
    }

    /**
     * Возвратить статус форсунок после проверки эмулятора.
     *
     * @return статус проверки, каждый бит, это состояние форсунки
     */
    @Override
    public int getStateTest() {
        return stateTest;
    }

    /**
     * Recolours every tile from both masks in two passes; only the end colour of each gradient
     * changes.
     */
    private void setPanelsColor() {
        // Bit n-1 of stateEmu selects tile n: a set bit gives colorWork and a clear bit gives
        // colorInactive. Only the low eight bits are read, so higher bits are ignored.
        if ((stateEmu & 0x01) != 0) aiCyl1Panel.setEndColor(colorWork);
        else aiCyl1Panel.setEndColor(colorInactive);
        if ((stateEmu & 0x02) != 0) aiCyl2Panel.setEndColor(colorWork);
        else aiCyl2Panel.setEndColor(colorInactive);
        if ((stateEmu & 0x04) != 0) aiCyl3Panel.setEndColor(colorWork);
        else aiCyl3Panel.setEndColor(colorInactive);
        if ((stateEmu & 0x08) != 0) aiCyl4Panel.setEndColor(colorWork);
        else aiCyl4Panel.setEndColor(colorInactive);
        if ((stateEmu & 0x10) != 0) aiCyl5Panel.setEndColor(colorWork);
        else aiCyl5Panel.setEndColor(colorInactive);
        if ((stateEmu & 0x20) != 0) aiCyl6Panel.setEndColor(colorWork);
        else aiCyl6Panel.setEndColor(colorInactive);
        if ((stateEmu & 0x40) != 0) aiCyl7Panel.setEndColor(colorWork);
        else aiCyl7Panel.setEndColor(colorInactive);
        if ((stateEmu & 0x80) != 0) aiCyl8Panel.setEndColor(colorWork);
        else aiCyl8Panel.setEndColor(colorInactive);

        // Test bits are applied second and overwrite the first pass, so a failed test wins over
        // the working colour. Example: stateEmu 0x05 and stateTest 0x04 leave tile 1 green, tile 3
        // in the error colour and the rest grey.
        if ((stateTest & 0x01) != 0) aiCyl1Panel.setEndColor(colorError);
        if ((stateTest & 0x02) != 0) aiCyl2Panel.setEndColor(colorError);
        if ((stateTest & 0x04) != 0) aiCyl3Panel.setEndColor(colorError);
        if ((stateTest & 0x08) != 0) aiCyl4Panel.setEndColor(colorError);
        if ((stateTest & 0x10) != 0) aiCyl5Panel.setEndColor(colorError);
        if ((stateTest & 0x20) != 0) aiCyl6Panel.setEndColor(colorError);
        if ((stateTest & 0x40) != 0) aiCyl7Panel.setEndColor(colorError);
        if ((stateTest & 0x80) != 0) aiCyl8Panel.setEndColor(colorError);
    }

    /**
     * Tile count last set by setLevelVisible, kept in 2..8.
     */
    private int cylsEcu;
    /**
     * Enabled-tile count last set by setLevelEnabled, kept in 2..8.
     */
    private int cylsCar;
    /**
     * Emulator bit mask, bit 0 for cylinder 1 up to bit 7 for cylinder 8.
     */
    private int stateEmu;
    /**
     * Test bit mask with the same bit layout; a set bit marks that cylinder with the error colour.
     */
    private int stateTest;
    /**
     * Colours read by setPanelsColor; replacing one does not recolour the tiles by itself.
     */
    private Color colorInactive;
    private Color colorWork;
    private Color colorError;
    /**
     * Each cylinder has a check box, a gas label, a gradient tile and a petrol label; the number
     * in the name is the cylinder.
     */
    private JCheckBox aiCyl1CheckBox;
    private JLabel aiCyl1GasLabel;
    private GradientPanel aiCyl1Panel;
    private JLabel aiCyl1PetrolLabel;
    private JCheckBox aiCyl2CheckBox;
    private JLabel aiCyl2GasLabel;
    private GradientPanel aiCyl2Panel;
    private JLabel aiCyl2PetrolLabel;
    private JCheckBox aiCyl3CheckBox;
    private JLabel aiCyl3GasLabel;
    private GradientPanel aiCyl3Panel;
    private JLabel aiCyl3PetrolLabel;
    private JCheckBox aiCyl4CheckBox;
    private JLabel aiCyl4GasLabel;
    private GradientPanel aiCyl4Panel;
    private JLabel aiCyl4PetrolLabel;
    private JCheckBox aiCyl5CheckBox;
    private JLabel aiCyl5GasLabel;
    private GradientPanel aiCyl5Panel;
    private JLabel aiCyl5PetrolLabel;
    private JCheckBox aiCyl6CheckBox;
    private JLabel aiCyl6GasLabel;
    private GradientPanel aiCyl6Panel;
    private JLabel aiCyl6PetrolLabel;
    private JCheckBox aiCyl7CheckBox;
    private JLabel aiCyl7GasLabel;
    private GradientPanel aiCyl7Panel;
    private JLabel aiCyl7PetrolLabel;
    private JCheckBox aiCyl8CheckBox;
    private JLabel aiCyl8GasLabel;
    private GradientPanel aiCyl8Panel;
    private JLabel aiCyl8PetrolLabel;

    /**
     * Creates all 32 components, then fills each tile and appends it to this panel in cylinder
     * order.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        aiCyl1Panel = new GradientPanel();
        aiCyl1CheckBox = new JCheckBox();
        aiCyl1PetrolLabel = new JLabel();
        aiCyl1GasLabel = new JLabel();
        aiCyl2Panel = new GradientPanel();
        aiCyl2CheckBox = new JCheckBox();
        aiCyl2PetrolLabel = new JLabel();
        aiCyl2GasLabel = new JLabel();
        aiCyl3Panel = new GradientPanel();
        aiCyl3CheckBox = new JCheckBox();
        aiCyl3PetrolLabel = new JLabel();
        aiCyl3GasLabel = new JLabel();
        aiCyl4Panel = new GradientPanel();
        aiCyl4CheckBox = new JCheckBox();
        aiCyl4PetrolLabel = new JLabel();
        aiCyl4GasLabel = new JLabel();
        aiCyl5Panel = new GradientPanel();
        aiCyl5CheckBox = new JCheckBox();
        aiCyl5PetrolLabel = new JLabel();
        aiCyl5GasLabel = new JLabel();
        aiCyl6Panel = new GradientPanel();
        aiCyl6CheckBox = new JCheckBox();
        aiCyl6PetrolLabel = new JLabel();
        aiCyl6GasLabel = new JLabel();
        aiCyl7Panel = new GradientPanel();
        aiCyl7CheckBox = new JCheckBox();
        aiCyl7PetrolLabel = new JLabel();
        aiCyl7GasLabel = new JLabel();
        aiCyl8Panel = new GradientPanel();
        aiCyl8CheckBox = new JCheckBox();
        aiCyl8PetrolLabel = new JLabel();
        aiCyl8GasLabel = new JLabel();

        // Sets one row with as many equal-width columns as there are children, so after a
        // relayout, tiles removed by setLevelVisible leave the rest wider.
        setLayout(new GridLayout(1, 0));

        // Each tile shades from a pale begin colour to an end colour. The grey end colour matches
        // the constructor's colorInactive, and setPanelsColor later changes only the end colour.
        aiCyl1Panel.setBeginColor(new Color(238, 241, 255));
        aiCyl1Panel.setDualMode(true);
        aiCyl1Panel.setEndColor(new Color(170, 170, 170));
        aiCyl1Panel.setLayout(new GridBagLayout());

        // Style 1 is Font.BOLD. The number is centred above the box, and the unfilled content area
        // lets the tile gradient show through.
        aiCyl1CheckBox.setFont(new Font("DejaVu Sans", 1, 17));
        aiCyl1CheckBox.setText("1");
        aiCyl1CheckBox.setContentAreaFilled(false);
        aiCyl1CheckBox.setHorizontalTextPosition(SwingConstants.CENTER);
        aiCyl1CheckBox.setName("aiCyl1CheckBox");
        aiCyl1CheckBox.setVerticalTextPosition(SwingConstants.TOP);
        // Default constraints put the check box in the first cell of the tile's single column.
        aiCyl1Panel.add(aiCyl1CheckBox, new GridBagConstraints());

        aiCyl1PetrolLabel.setFont(new Font("DejaVu Sans", 1, 17));
        // The petrol label is red and sits in row 1 under the check box, with 2 pixels above and
        // below.
        aiCyl1PetrolLabel.setForeground(new Color(255, 0, 0));
        // The label starts at 0.0 until other code writes through ctrl.label.readPetrolTimes.
        aiCyl1PetrolLabel.setText("0.0");
        aiCyl1PetrolLabel.setName("aiCyl1PetrolLabel");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(2, 0, 2, 0);
        aiCyl1Panel.add(aiCyl1PetrolLabel, gridBagConstraints);

        aiCyl1GasLabel.setFont(new Font("DejaVu Sans", 1, 17));
        // The gas label is blue and sits in row 2, below the petrol label, with the same 2-pixel
        // spacing.
        aiCyl1GasLabel.setForeground(new Color(0, 0, 255));
        aiCyl1GasLabel.setText("0.0");
        aiCyl1GasLabel.setName("aiCyl1GasLabel");
        // Uses a fresh constraints object so that gridy 2 cannot affect the petrol label's
        // placement.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(2, 0, 2, 0);
        aiCyl1Panel.add(aiCyl1GasLabel, gridBagConstraints);

        // Tiles are appended left to right in cylinder order, and setLevelVisible depends on that
        // order when it re-adds tiles.
        add(aiCyl1Panel);

        // Tile 2 is built like tile 1 and matches bit 0x02 in both masks.
        aiCyl2Panel.setBeginColor(new Color(238, 241, 255));
        aiCyl2Panel.setDualMode(true);
        aiCyl2Panel.setEndColor(new Color(170, 170, 170));
        aiCyl2Panel.setLayout(new GridBagLayout());

        aiCyl2CheckBox.setFont(new Font("DejaVu Sans", 1, 17));
        aiCyl2CheckBox.setText("2");
        aiCyl2CheckBox.setContentAreaFilled(false);
        aiCyl2CheckBox.setHorizontalTextPosition(SwingConstants.CENTER);
        aiCyl2CheckBox.setName("aiCyl2CheckBox");
        aiCyl2CheckBox.setVerticalTextPosition(SwingConstants.TOP);
        aiCyl2Panel.add(aiCyl2CheckBox, new GridBagConstraints());

        aiCyl2PetrolLabel.setFont(new Font("DejaVu Sans", 1, 17));
        aiCyl2PetrolLabel.setForeground(new Color(255, 0, 0));
        aiCyl2PetrolLabel.setText("0.0");
        aiCyl2PetrolLabel.setName("aiCyl2PetrolLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(2, 0, 2, 0);
        aiCyl2Panel.add(aiCyl2PetrolLabel, gridBagConstraints);

        aiCyl2GasLabel.setFont(new Font("DejaVu Sans", 1, 17));
        aiCyl2GasLabel.setForeground(new Color(0, 0, 255));
        aiCyl2GasLabel.setText("0.0");
        aiCyl2GasLabel.setName("aiCyl2GasLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(2, 0, 2, 0);
        aiCyl2Panel.add(aiCyl2GasLabel, gridBagConstraints);

        // Tile 2 is never removed, because the visible count cannot go below 2.
        add(aiCyl2Panel);

        // Tiles 3 to 8 are built the same way and are the ones setLevelVisible may remove and
        // re-add.
        aiCyl3Panel.setBeginColor(new Color(238, 241, 255));
        aiCyl3Panel.setDualMode(true);
        aiCyl3Panel.setEndColor(new Color(170, 170, 170));
        aiCyl3Panel.setLayout(new GridBagLayout());

        aiCyl3CheckBox.setFont(new Font("DejaVu Sans", 1, 17));
        aiCyl3CheckBox.setText("3");
        aiCyl3CheckBox.setContentAreaFilled(false);
        aiCyl3CheckBox.setHorizontalTextPosition(SwingConstants.CENTER);
        aiCyl3CheckBox.setName("aiCyl3CheckBox");
        aiCyl3CheckBox.setVerticalTextPosition(SwingConstants.TOP);
        aiCyl3Panel.add(aiCyl3CheckBox, new GridBagConstraints());

        aiCyl3PetrolLabel.setFont(new Font("DejaVu Sans", 1, 17));
        aiCyl3PetrolLabel.setForeground(new Color(255, 0, 0));
        aiCyl3PetrolLabel.setText("0.0");
        aiCyl3PetrolLabel.setName("aiCyl3PetrolLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(2, 0, 2, 0);
        aiCyl3Panel.add(aiCyl3PetrolLabel, gridBagConstraints);

        aiCyl3GasLabel.setFont(new Font("DejaVu Sans", 1, 17));
        aiCyl3GasLabel.setForeground(new Color(0, 0, 255));
        aiCyl3GasLabel.setText("0.0");
        aiCyl3GasLabel.setName("aiCyl3GasLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(2, 0, 2, 0);
        aiCyl3Panel.add(aiCyl3GasLabel, gridBagConstraints);

        // Tile 3 stays only while the visible count is at least 3.
        add(aiCyl3Panel);

        // Tile 4 matches bit 0x08 in both masks.
        aiCyl4Panel.setBeginColor(new Color(238, 241, 255));
        aiCyl4Panel.setDualMode(true);
        aiCyl4Panel.setEndColor(new Color(170, 170, 170));
        aiCyl4Panel.setLayout(new GridBagLayout());

        aiCyl4CheckBox.setFont(new Font("DejaVu Sans", 1, 17));
        aiCyl4CheckBox.setText("4");
        aiCyl4CheckBox.setContentAreaFilled(false);
        aiCyl4CheckBox.setHorizontalTextPosition(SwingConstants.CENTER);
        aiCyl4CheckBox.setName("aiCyl4CheckBox");
        aiCyl4CheckBox.setVerticalTextPosition(SwingConstants.TOP);
        aiCyl4Panel.add(aiCyl4CheckBox, new GridBagConstraints());

        aiCyl4PetrolLabel.setFont(new Font("DejaVu Sans", 1, 17));
        aiCyl4PetrolLabel.setForeground(new Color(255, 0, 0));
        aiCyl4PetrolLabel.setText("0.0");
        aiCyl4PetrolLabel.setName("aiCyl4PetrolLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(2, 0, 2, 0);
        aiCyl4Panel.add(aiCyl4PetrolLabel, gridBagConstraints);

        aiCyl4GasLabel.setFont(new Font("DejaVu Sans", 1, 17));
        aiCyl4GasLabel.setForeground(new Color(0, 0, 255));
        aiCyl4GasLabel.setText("0.0");
        aiCyl4GasLabel.setName("aiCyl4GasLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(2, 0, 2, 0);
        aiCyl4Panel.add(aiCyl4GasLabel, gridBagConstraints);

        // Tile 4 is removed when the visible count is below 4.
        add(aiCyl4Panel);

        // Tile 5 matches bit 0x10 in both masks.
        aiCyl5Panel.setBeginColor(new Color(238, 241, 255));
        aiCyl5Panel.setDualMode(true);
        aiCyl5Panel.setEndColor(new Color(170, 170, 170));
        aiCyl5Panel.setLayout(new GridBagLayout());

        aiCyl5CheckBox.setFont(new Font("DejaVu Sans", 1, 17));
        aiCyl5CheckBox.setText("5");
        aiCyl5CheckBox.setContentAreaFilled(false);
        aiCyl5CheckBox.setHorizontalTextPosition(SwingConstants.CENTER);
        aiCyl5CheckBox.setName("aiCyl5CheckBox");
        aiCyl5CheckBox.setVerticalTextPosition(SwingConstants.TOP);
        aiCyl5Panel.add(aiCyl5CheckBox, new GridBagConstraints());

        aiCyl5PetrolLabel.setFont(new Font("DejaVu Sans", 1, 17));
        aiCyl5PetrolLabel.setForeground(new Color(255, 0, 0));
        aiCyl5PetrolLabel.setText("0.0");
        aiCyl5PetrolLabel.setName("aiCyl5PetrolLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(2, 0, 2, 0);
        aiCyl5Panel.add(aiCyl5PetrolLabel, gridBagConstraints);

        aiCyl5GasLabel.setFont(new Font("DejaVu Sans", 1, 17));
        aiCyl5GasLabel.setForeground(new Color(0, 0, 255));
        aiCyl5GasLabel.setText("0.0");
        aiCyl5GasLabel.setName("aiCyl5GasLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(2, 0, 2, 0);
        aiCyl5Panel.add(aiCyl5GasLabel, gridBagConstraints);

        // Tile 5 is removed when the visible count is below 5.
        add(aiCyl5Panel);

        // Tile 6 matches bit 0x20 in both masks.
        aiCyl6Panel.setBeginColor(new Color(238, 241, 255));
        aiCyl6Panel.setDualMode(true);
        aiCyl6Panel.setEndColor(new Color(170, 170, 170));
        aiCyl6Panel.setLayout(new GridBagLayout());

        aiCyl6CheckBox.setFont(new Font("DejaVu Sans", 1, 17));
        aiCyl6CheckBox.setText("6");
        aiCyl6CheckBox.setContentAreaFilled(false);
        aiCyl6CheckBox.setHorizontalTextPosition(SwingConstants.CENTER);
        aiCyl6CheckBox.setName("aiCyl6CheckBox");
        aiCyl6CheckBox.setVerticalTextPosition(SwingConstants.TOP);
        aiCyl6Panel.add(aiCyl6CheckBox, new GridBagConstraints());

        aiCyl6PetrolLabel.setFont(new Font("DejaVu Sans", 1, 17));
        aiCyl6PetrolLabel.setForeground(new Color(255, 0, 0));
        aiCyl6PetrolLabel.setText("0.0");
        aiCyl6PetrolLabel.setName("aiCyl6PetrolLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(2, 0, 2, 0);
        aiCyl6Panel.add(aiCyl6PetrolLabel, gridBagConstraints);

        aiCyl6GasLabel.setFont(new Font("DejaVu Sans", 1, 17));
        aiCyl6GasLabel.setForeground(new Color(0, 0, 255));
        aiCyl6GasLabel.setText("0.0");
        aiCyl6GasLabel.setName("aiCyl6GasLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(2, 0, 2, 0);
        aiCyl6Panel.add(aiCyl6GasLabel, gridBagConstraints);

        // Tile 6 is removed when the visible count is below 6.
        add(aiCyl6Panel);

        // Tile 7 matches bit 0x40 in both masks.
        aiCyl7Panel.setBeginColor(new Color(238, 241, 255));
        aiCyl7Panel.setDualMode(true);
        aiCyl7Panel.setEndColor(new Color(170, 170, 170));
        aiCyl7Panel.setLayout(new GridBagLayout());

        aiCyl7CheckBox.setFont(new Font("DejaVu Sans", 1, 17));
        aiCyl7CheckBox.setText("7");
        aiCyl7CheckBox.setContentAreaFilled(false);
        aiCyl7CheckBox.setHorizontalTextPosition(SwingConstants.CENTER);
        aiCyl7CheckBox.setName("aiCyl7CheckBox");
        aiCyl7CheckBox.setVerticalTextPosition(SwingConstants.TOP);
        aiCyl7Panel.add(aiCyl7CheckBox, new GridBagConstraints());

        aiCyl7PetrolLabel.setFont(new Font("DejaVu Sans", 1, 17));
        aiCyl7PetrolLabel.setForeground(new Color(255, 0, 0));
        aiCyl7PetrolLabel.setText("0.0");
        aiCyl7PetrolLabel.setName("aiCyl7PetrolLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(2, 0, 2, 0);
        aiCyl7Panel.add(aiCyl7PetrolLabel, gridBagConstraints);

        aiCyl7GasLabel.setFont(new Font("DejaVu Sans", 1, 17));
        aiCyl7GasLabel.setForeground(new Color(0, 0, 255));
        aiCyl7GasLabel.setText("0.0");
        aiCyl7GasLabel.setName("aiCyl7GasLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(2, 0, 2, 0);
        aiCyl7Panel.add(aiCyl7GasLabel, gridBagConstraints);

        // Tile 7 is removed when the visible count is below 7.
        add(aiCyl7Panel);

        // Tile 8 matches bit 0x80, the highest bit either mask uses.
        aiCyl8Panel.setBeginColor(new Color(238, 241, 255));
        aiCyl8Panel.setDualMode(true);
        aiCyl8Panel.setEndColor(new Color(170, 170, 170));
        aiCyl8Panel.setLayout(new GridBagLayout());

        aiCyl8CheckBox.setFont(new Font("DejaVu Sans", 1, 17));
        aiCyl8CheckBox.setText("8");
        aiCyl8CheckBox.setContentAreaFilled(false);
        aiCyl8CheckBox.setHorizontalTextPosition(SwingConstants.CENTER);
        aiCyl8CheckBox.setName("aiCyl8CheckBox");
        aiCyl8CheckBox.setVerticalTextPosition(SwingConstants.TOP);
        aiCyl8Panel.add(aiCyl8CheckBox, new GridBagConstraints());

        aiCyl8PetrolLabel.setFont(new Font("DejaVu Sans", 1, 17));
        aiCyl8PetrolLabel.setForeground(new Color(255, 0, 0));
        aiCyl8PetrolLabel.setText("0.0");
        aiCyl8PetrolLabel.setName("aiCyl8PetrolLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(2, 0, 2, 0);
        aiCyl8Panel.add(aiCyl8PetrolLabel, gridBagConstraints);

        aiCyl8GasLabel.setFont(new Font("DejaVu Sans", 1, 17));
        aiCyl8GasLabel.setForeground(new Color(0, 0, 255));
        aiCyl8GasLabel.setText("0.0");
        aiCyl8GasLabel.setName("aiCyl8GasLabel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(2, 0, 2, 0);
        aiCyl8Panel.add(aiCyl8GasLabel, gridBagConstraints);

        // This is the last tile, and it stays only when setLevelVisible is given 8 or more.
        add(aiCyl8Panel);
    }//GEN-END:initComponents
}
