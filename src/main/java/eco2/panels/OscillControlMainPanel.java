/*
 * Builds a one-row toolbar of eight icon buttons for record, preview, replay, stop, new, open,
 * save and mark, followed by a stretching filler and a combo box of five axis units. The
 * constructor calls initComponents, which creates and lays out everything, so every field is
 * non-null once construction finishes. setControls then copies each button and the combo box into
 * matching fields of the shared Controls object, which is how other code reaches them. The panel
 * attaches no listeners itself. Each component's place in the row comes from its gridx value, not
 * from the order of the add calls.
 */
package eco2.panels;

import eco2.InterfaceControls;
import eco2.controls.Controls;

import eg.plaf.subway.SwayLookAndFeel;
import eg.sway.icons.osciloscope.MarkIcon;
import eg.sway.icons.osciloscope.NewIcon;
import eg.sway.icons.osciloscope.OpenIcon;
import eg.sway.icons.osciloscope.PlayIcon;
import eg.sway.icons.osciloscope.PlayIconActive;
import eg.sway.icons.osciloscope.PreviewIcon;
import eg.sway.icons.osciloscope.PreviewIconActive;
import eg.sway.icons.osciloscope.RecordIcon;
import eg.sway.icons.osciloscope.RecordIconActive;
import eg.sway.icons.osciloscope.SaveIcon;
import eg.sway.icons.osciloscope.StopIcon;
import eg.sway.icons.osciloscope.StopIconActive;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

public class OscillControlMainPanel extends JPanel  implements InterfaceControls
{
    /**
     * Read once when the class loads and shared by every instance, so the disabled icons built
     * below keep this colour even if the look and feel later returns a different one.
     */
    private static Color disabledFgColor = SwayLookAndFeel.getInactiveText();
    private static Color controlRed = SwayLookAndFeel.getControlRed();

    /**
     * These fields are public, so other code can reach the components directly as well as through
     * Controls.
     */
    public ButtonGroup buttonGroup1;
    public Box.Filler filler1;
    public JComboBox oscAxisComboBox;
    public JButton oscMarkerButton;
    public JButton oscNewButton;
    public JButton oscOpenButton;
    public JButton oscPreviewButton;
    public JButton oscRecButton;
    public JButton oscReplayButton;
    public JButton oscSaveButton;
    public JButton oscStopButton;

    public OscillControlMainPanel()
    {
        initComponents();
    }

    
    /**
     * The record button is published as oscStart and the axis combo box as oscAxisSelector, so
     * code that uses Controls sees those names rather than the ones used here.
     */
    @Override
    public void setControls(Controls ctrl)
    {
        ctrl.button.oscStart = oscRecButton;
        ctrl.button.oscStop = oscStopButton;
        ctrl.button.oscSave = oscSaveButton;
        ctrl.button.oscNew = oscNewButton;
        ctrl.button.oscOpen = oscOpenButton;
        ctrl.button.oscPreview = oscPreviewButton;
        ctrl.button.oscReplay = oscReplayButton;
        ctrl.button.oscMarker = oscMarkerButton;
        ctrl.comboBox.oscAxisSelector = oscAxisComboBox;
    }



    private void initComponents()
    {
        buttonGroup1 = new ButtonGroup();
        oscRecButton = new JButton();
        oscStopButton = new JButton();
        oscPreviewButton = new JButton();
        oscReplayButton = new JButton();
        oscOpenButton = new JButton();
        oscSaveButton = new JButton();
        oscNewButton = new JButton();
        oscMarkerButton = new JButton();
        // Minimum and preferred size are 0 by 0 and the maximum width is 32767, so the filler
        // takes no space unless the layout gives it some.
        filler1 = new Box.Filler(new Dimension(0, 0), new Dimension(0, 0), new Dimension(32767, 0));
        oscAxisComboBox = new JComboBox<>();
        GridBagConstraints gridBagConstraints;

        // The buttons below use the primary container colour set against this secondary container
        // background.
        setBackground(SwayLookAndFeel.getSecondaryContainer());
        setLayout(new GridBagLayout());

        oscRecButton.setBackground(SwayLookAndFeel.getPrimaryContainer());
        oscRecButton.setIcon(new RecordIcon());
        oscRecButton.setToolTipText("Record");
        // With no border, the icon and the fixed 83 by 32 size alone define the button's look.
        oscRecButton.setBorder(null);
        // Shown while the button is disabled; every button gets a variant of its own icon drawn in
        // the inactive text colour.
        oscRecButton.setDisabledIcon(new RecordIcon(disabledFgColor));
        // Only the record button also gets a maximum size, but GridBagLayout does not consult
        // maximum size, so with fill HORIZONTAL it still widens to its cell like the others.
        oscRecButton.setMaximumSize(new Dimension(83, 32));
        oscRecButton.setMinimumSize(new Dimension(83, 32));
        oscRecButton.setName("oscRecButton");
        oscRecButton.setPreferredSize(new Dimension(83, 32));
        oscRecButton.setRolloverEnabled(true);
        // The selected icon replaces the normal one while the button's selected state is true;
        // record, stop, preview and replay have one, while open, save, new and marker do not.
        oscRecButton.setSelectedIcon(new RecordIconActive(controlRed));
        // Column 0 puts record first; preview, replay and stop follow in columns 1 to 3, although
        // they are added in a different order.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        // The 3-pixel right inset spaces each button from its neighbour; the filler and the combo
        // box have no inset.
        gridBagConstraints.insets = new Insets(0, 0, 0, 3);
        add(oscRecButton, gridBagConstraints);

        oscStopButton.setBackground(SwayLookAndFeel.getPrimaryContainer());
        oscStopButton.setIcon(new StopIcon());
        oscStopButton.setToolTipText("Stop");
        oscStopButton.setBorder(null);
        oscStopButton.setDisabledIcon(new StopIcon(disabledFgColor));
        oscStopButton.setMinimumSize(new Dimension(83, 32));
        oscStopButton.setName("oscStopButton");
        // Setting opaque to false means the button need not paint every pixel of its bounds, so
        // the panel behind may show through; the record button alone keeps its default opacity.
        oscStopButton.setOpaque(false);
        oscStopButton.setPreferredSize(new Dimension(83, 32));
        oscStopButton.setRolloverEnabled(true);
        oscStopButton.setSelectedIcon(new StopIconActive());
        gridBagConstraints = new GridBagConstraints();
        // Column 3 places stop after replay and just before new in column 4.
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 3);
        add(oscStopButton, gridBagConstraints);

        oscPreviewButton.setBackground(SwayLookAndFeel.getPrimaryContainer());
        oscPreviewButton.setIcon(new PreviewIcon());
        oscPreviewButton.setToolTipText("Preview");
        oscPreviewButton.setBorder(null);
        oscPreviewButton.setDisabledIcon(new PreviewIcon(disabledFgColor));
        oscPreviewButton.setMinimumSize(new Dimension(83, 32));
        oscPreviewButton.setName("oscPreviewButton");
        oscPreviewButton.setOpaque(false);
        oscPreviewButton.setPreferredSize(new Dimension(83, 32));
        oscPreviewButton.setRolloverEnabled(true);
        oscPreviewButton.setSelectedIcon(new PreviewIconActive());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 3);
        add(oscPreviewButton, gridBagConstraints);

        oscReplayButton.setBackground(SwayLookAndFeel.getPrimaryContainer());
        oscReplayButton.setIcon(new PlayIcon());
        oscReplayButton.setToolTipText("Preview");
        oscReplayButton.setBorder(null);
        oscReplayButton.setDisabledIcon(new PlayIcon(disabledFgColor));
        oscReplayButton.setMinimumSize(new Dimension(83, 32));
        oscReplayButton.setName("oscReplayButton");
        oscReplayButton.setOpaque(false);
        oscReplayButton.setPreferredSize(new Dimension(83, 32));
        oscReplayButton.setRolloverEnabled(true);
        oscReplayButton.setSelectedIcon(new PlayIconActive());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 3);
        add(oscReplayButton, gridBagConstraints);

        oscOpenButton.setBackground(SwayLookAndFeel.getPrimaryContainer());
        oscOpenButton.setIcon(new OpenIcon());
        oscOpenButton.setToolTipText("Open from file");
        oscOpenButton.setBorder(null);
        oscOpenButton.setDisabledIcon(new OpenIcon(disabledFgColor));
        oscOpenButton.setMinimumSize(new Dimension(83, 32));
        oscOpenButton.setName("oscOpenButton");
        oscOpenButton.setOpaque(false);
        oscOpenButton.setPreferredSize(new Dimension(83, 32));
        oscOpenButton.setRolloverEnabled(true);
        gridBagConstraints = new GridBagConstraints();
        // Open sits in column 5, between new in column 4 and save in column 6.
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 3);
        add(oscOpenButton, gridBagConstraints);

        oscSaveButton.setBackground(SwayLookAndFeel.getPrimaryContainer());
        oscSaveButton.setIcon(new SaveIcon());
        oscSaveButton.setToolTipText("Save to file");
        oscSaveButton.setBorder(null);
        oscSaveButton.setDisabledIcon(new SaveIcon(disabledFgColor));
        oscSaveButton.setMinimumSize(new Dimension(83, 32));
        oscSaveButton.setName("oscSaveButton");
        oscSaveButton.setOpaque(false);
        oscSaveButton.setPreferredSize(new Dimension(83, 32));
        oscSaveButton.setRolloverEnabled(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 3);
        add(oscSaveButton, gridBagConstraints);

        oscNewButton.setBackground(SwayLookAndFeel.getPrimaryContainer());
        oscNewButton.setIcon(new NewIcon());
        oscNewButton.setToolTipText("New");
        oscNewButton.setBorder(null);
        oscNewButton.setDisabledIcon(new NewIcon(disabledFgColor));
        oscNewButton.setMinimumSize(new Dimension(83, 32));
        oscNewButton.setName("oscNewButton");
        oscNewButton.setOpaque(false);
        oscNewButton.setPreferredSize(new Dimension(83, 32));
        oscNewButton.setRolloverEnabled(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 3);
        add(oscNewButton, gridBagConstraints);

        oscMarkerButton.setBackground(SwayLookAndFeel.getPrimaryContainer());
        oscMarkerButton.setIcon(new MarkIcon());
        oscMarkerButton.setToolTipText("Mark current position");
        oscMarkerButton.setBorder(null);
        oscMarkerButton.setDisabledIcon(new MarkIcon(disabledFgColor));
        oscMarkerButton.setMinimumSize(new Dimension(83, 32));
        oscMarkerButton.setName("oscMarkerButton");
        oscMarkerButton.setOpaque(false);
        oscMarkerButton.setPreferredSize(new Dimension(83, 32));
        oscMarkerButton.setRolloverEnabled(true);
        gridBagConstraints = new GridBagConstraints();
        // Column 7 makes the marker the last button, ahead of the filler in column 8 and the combo
        // box in column 9.
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 0, 3);
        add(oscMarkerButton, gridBagConstraints);

        // The filler keeps weightx 0 while the eight buttons and the combo box each have weightx
        // 1.0, so spare width is shared evenly among those nine components and none goes to the
        // filler.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 8;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // weighty 1.0 on this cell gives the single row all spare height; since every component
        // fills only horizontally, each stays at its preferred height, centred vertically.
        gridBagConstraints.weighty = 1.0;
        add(filler1, gridBagConstraints);

        // DefaultComboBoxModel selects the first entry, so RPM is selected until something changes
        // it; indices 0 to 4 follow the order of this array.
        oscAxisComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "RPM", "ms", "kPa", "C", "V" }));
        oscAxisComboBox.setName("oscAxisComboBox");
        oscAxisComboBox.setOpaque(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // weightx 1.0 gives the combo box the same share of spare width as each button.
        gridBagConstraints.weightx = 1.0;
        add(oscAxisComboBox, gridBagConstraints);
    }
}
