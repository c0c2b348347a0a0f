/*
 * Non-modal dialog that stacks an optional logo, an optional read-only HTML text and a version
 * line above a Close button, on a gradient panel that fills the content pane. The constructor
 * builds the layout and fills the version label, then calls setLogo and setHtmlText with null so
 * both start hidden. Either setter can be called again later to show content. Each setter repacks
 * the window, so its size follows whichever parts are visible.
 */
package eco2.dialogs;

import eco2.Const;

import eg.components.GradientPanel;
import eg.plaf.subway.SwayLookAndFeel;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

/**
 * About us window: brand logo, brand HTML text and program version.
 */
public class AboutUsDialog extends JDialog {

    public GradientPanel gradientPanel1;
    private JLabel logoLabel;
    private JScrollPane textScrollPane;
    private JEditorPane textPane;
    private JLabel versionLabel;
    private JButton closeButton;

    /** Creates new form AboutUsDialog */
    public AboutUsDialog(Frame parent) {
        super(parent, false);
        initComponents();
        // With PROG_VER "2.1" and BUILD_NO "45" the text is "Version 2.1 (45)"; an empty BUILD_NO
        // leaves out the parentheses.
        versionLabel.setText("Version " + Const.PROG_VER + (Const.BUILD_NO.isEmpty() ? "" : " (" + Const.BUILD_NO + ")"));
        // An empty PROG_VER hides the label instead of showing a bare "Version ".
        versionLabel.setVisible(!Const.PROG_VER.isEmpty());
        setLogo(null);
        setHtmlText(null);
    }

    /** Logo image from the classpath; null (or a missing resource) hides it. */
    public void setLogo(String pResource) {
        // Class.getResource resolves a name without a leading "/" relative to this class's package
        // and returns null when nothing is found.
        java.net.URL url = pResource == null ? null : getClass().getResource(pResource);
        logoLabel.setIcon(url == null ? null : new ImageIcon(url));
        logoLabel.setVisible(url != null);
        pack();
    }

    /** HTML text from the classpath; null (or a missing resource) hides the text pane. */
    public void setHtmlText(String pResource) {
        String html = null;
        if (pResource != null) {
            // getResourceAsStream gives null for a missing resource; try-with-resources closes the
            // stream when one was opened.
            try (InputStream in = getClass().getResourceAsStream(pResource)) {
                // The resource is read whole and decoded as UTF-8.
                if (in != null) html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } catch (java.io.IOException e) {
                // A read failure is handled like a missing resource: the pane is hidden.
                html = null;
            }
        }
        textPane.setText(html == null ? "" : html);
        // Moves the caret to the start so the scroll view opens at the top of the text.
        textPane.setCaretPosition(0);
        // Only null hides the pane: an existing but empty resource gives "" and leaves an empty
        // pane visible.
        textScrollPane.setVisible(html != null);
        pack();
    }

    private void initComponents() {
        GridBagConstraints gridBagConstraints;

        gradientPanel1 = new GradientPanel();
        logoLabel = new JLabel();
        textScrollPane = new JScrollPane();
        textPane = new JEditorPane();
        versionLabel = new JLabel();
        closeButton = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("About us");
        setName("aboutUsDialog"); // NOI18N
        setResizable(false);
        getContentPane().setLayout(new GridBagLayout());

        gradientPanel1.setBackground(SwayLookAndFeel.getSecondaryWindow());
        gradientPanel1.setOpaque(true);
        gradientPanel1.setLayout(new GridBagLayout());

        logoLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(10, 10, 5, 10);
        gradientPanel1.add(logoLabel, gridBagConstraints);

        textPane.setEditable(false);
        textPane.setContentType("text/html"); // NOI18N
        // The pane, the scroll pane and the viewport are all non-opaque, so the gradient shows
        // behind the text.
        textPane.setOpaque(false);
        textScrollPane.setBorder(null);
        textScrollPane.setOpaque(false);
        textScrollPane.getViewport().setOpaque(false);
        // Fixed 420 by 220 area; longer text scrolls instead of growing the dialog.
        textScrollPane.setPreferredSize(new Dimension(420, 220));
        textScrollPane.setViewportView(textPane);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 10, 5, 10);
        gradientPanel1.add(textScrollPane, gridBagConstraints);

        versionLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 10, 5, 10);
        gradientPanel1.add(versionLabel, gridBagConstraints);

        closeButton.setText("Close");
        closeButton.setName("aboutUsCloseButton"); // NOI18N
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Close only disposes; with DISPOSE_ON_CLOSE the window button does the same.
                dispose();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 10, 10, 10);
        gradientPanel1.add(closeButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(gradientPanel1, gridBagConstraints);

        pack();
    }
}
