/*
 * A fixed-size injector tile that holds an enable check box and two centered white labels for the
 * gas and petrol times. It draws itself through a UI delegate looked up under the class ID
 * InjectorUI. Its error and active flags and its injector number are kept here, and changing a
 * flag triggers a repaint. Callers fill the labels and use the check box through the getters.
 */
package eg.sway.controls;

import eg.plaf.subway.SwayInjectorUI;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

public class SwayInjector extends JComponent {

    private static final String uiClassID = "InjectorUI";
    private boolean error = false;
    private boolean injectorActive = false;
    private String injectorNumber = "0";
    private JLabel gasTimeLabel;
    private JLabel petTimeLabel;
    // empty updateUI keeps the look and feel from installing a UI delegate on this check box
    private JCheckBox enableCheckBox = new JCheckBox() {
        @Override
        public void updateUI() {
        }
    };

    private static final int DEFAULT_WIDTH = 81;
    private static final int DEFAULT_HEIGHT = 102;

    public SwayInjector() {
        this(DEFAULT_WIDTH, DEFAULT_HEIGHT);
    }

    public SwayInjector(int injectorNumber) {
        this(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        // Assigned after the chained constructor has already installed the UI, so the number is
        // still "0" while the UI is installed.
        this.injectorNumber = Integer.toString(injectorNumber);
    }

    public SwayInjector(int width, int height) {
        add(enableCheckBox);

        gasTimeLabel = new JLabel("0.0");
        petTimeLabel = new JLabel("0.0");

        gasTimeLabel.setFont(new Font("Ubuntu Medium", Font.PLAIN, 18));
        petTimeLabel.setFont(new Font("Ubuntu Medium", Font.PLAIN, 18));

        gasTimeLabel.setHorizontalAlignment(SwingConstants.CENTER);
        gasTimeLabel.setVerticalAlignment(SwingConstants.CENTER);
        gasTimeLabel.setForeground(Color.WHITE);
        petTimeLabel.setHorizontalAlignment(SwingConstants.CENTER);
        petTimeLabel.setVerticalAlignment(SwingConstants.CENTER);
        petTimeLabel.setForeground(Color.WHITE);

        add(gasTimeLabel);
        add(petTimeLabel);

        // The UI delegate is installed only after the check box and both labels have been added.
        init();

    }

    protected void init() {
        updateUI();
    }

    @Override
    public String getUIClassID() {
        return uiClassID;
    }

    @Override
    public void updateUI() {
        // Asks UIManager for the delegate registered under InjectorUI in the current look and
        // feel; if that gives null, a plain SwayInjectorUI is installed instead.
        SwayInjectorUI compUI = (SwayInjectorUI) UIManager.getUI(this);

        if (compUI == null) {
            compUI = new SwayInjectorUI();
        }

        setUI((ComponentUI) compUI);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling replaces both times with -.-; enabling does not put them back, so callers must
        // set new text afterwards.
        if (!enabled) {
            petTimeLabel.setText("-.-");
            gasTimeLabel.setText("-.-");
        }
    }

    public boolean isInjectorActive() {
        return injectorActive;
    }

    public void setInjectorActive(boolean injectorActive) {
        boolean oldActive = isInjectorActive();
        this.injectorActive = injectorActive;
        // Repaints only on an actual change, unlike setError, which repaints on every call.
        if (injectorActive != oldActive) {
            repaint();
        }

    }

    public JLabel getGasTimeLabel() {
        return gasTimeLabel;
    }

    public JLabel getPetTimeLabel() {
        return petTimeLabel;
    }

    public JCheckBox getEnableCheckBox() {
        return enableCheckBox;
    }

    public void setError(boolean error) {
        this.error = error;
        repaint();

    }

    public boolean isError() {
        return error;

    }

    public String getInjectorNumber() {
        return injectorNumber;
    }

    @Override
    public Dimension getPreferredSize() {
        // Fixed at 81x102, whatever the UI delegate reports.
        return new Dimension(DEFAULT_WIDTH, DEFAULT_HEIGHT);
    }

    @Override
    public Dimension getMinimumSize() {
        // Uses JComponent's own preferred-size logic (an explicitly set size, else the UI
        // delegate's) rather than the fixed 81x102 above.
        return super.getPreferredSize();
    }

}
