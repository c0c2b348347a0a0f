/*
 * Shows the connection state as a menu with an icon and text. A separate label, kept only as a
 * text holder here, carries the port name. setControls publishes that label and this menu to the
 * shared Controls. Text later set on the label is copied into the menu text, except a single
 * space. setConnectionStatus maps each status to a SwayConstants state and a component name.
 */
package eco2.panels;

import eco2.InterfaceConnectionStatus;
import eco2.InterfaceControls;
import eco2.controls.Controls;

import eg.sway.SwayConstants;
import eg.sway.controls.SwayConnectionMenu;
import eg.sway.icons.DisconnectedIcon;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class SwayStatusPanel extends SwayConnectionMenu implements InterfaceControls, InterfaceConnectionStatus {

    public SwayStatusPanel() {
        initComponents();
        // Runs after initComponents has set the icon, spacing it 5 pixels from the text.
        setIconTextGap(5);
    }

    @Override
    public void setControls(Controls ctrl) {
        ctrl.label.portName = portNameToolbarLabel;
        ctrl.button.connectionStatusMenu = this;
        ctrl.iface.connectionStatusMenu = this;
    }

    private void initComponents() {
        portNameToolbarLabel = new JLabel();

        portNameToolbarLabel.setFont(new Font("SansSerif", 1, 20)); // NOI18N
        portNameToolbarLabel.setForeground(new Color(255, 136, 0));
        portNameToolbarLabel.setText("PORT"); // NOI18N
        // Added after setText("PORT"), so that initial text never reaches the menu, which starts
        // as "Disconnected".
        portNameToolbarLabel.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                portNameToolbarLabelPropertyChange(evt);
            }
        });
        setIcon(new DisconnectedIcon());
        setText("Disconnected");
        setHorizontalAlignment(SwingConstants.RIGHT);
        setMargin(new Insets(0, 0, 0, 0));
        setName("disconnectToolbarLabel"); // NOI18N
        setPreferredSize(new Dimension(199, 26));
    }

    private void portNameToolbarLabelPropertyChange(PropertyChangeEvent evt) {
        // Only changes to the "text" property are copied into the menu. A single space is ignored,
        // so clearing the label that way keeps the last shown text.
        if ("text".equals(evt.getPropertyName())) {
            String newValue = evt.getNewValue().toString();
            if (!newValue.equals(" ")) {
                setText(evt.getNewValue().toString());
            }
        }
    }

    @Override
    public void setConnectionStatus(ConnectionStatus connectionStatus) {
        // Only CONNECTING copies the port label's text into the menu. Any value other than these
        // three falls through with no change, since there is no default case.
        switch (connectionStatus) {
            case DISCONNECTED:
                super.setConnectionState(SwayConstants.DISCONNECTED);
                setName("disconnectToolbarLabel");
                break;
            case CONNECTING:
                super.setConnectionState(SwayConstants.CONNECTING);
                setName("");
                setText(portNameToolbarLabel.getText());
                break;
            case CONNECTED:
                super.setConnectionState(SwayConstants.CONNECTED);
                setName("connectToolbarLabel");
                break;
        }
    }

    private JLabel portNameToolbarLabel;
}
