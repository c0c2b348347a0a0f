/*
 * Loads property bundles for the chosen language and applies them to Swing components by component
 * name. The constructor finds the newest language-pack zip, lists the available languages (English
 * plus each ISO code that has a bundle), picks the stored or system language, loads the bundles
 * and fills the chooser, which may be a JList or a JMenu. Registered containers are translated
 * when added and again on each reload, which reads the chooser, stores the code in ConfigSettings,
 * retranslates and notifies reload listeners. Weak maps keep each component's design text and last
 * applied text, so a language without a key restores the design text but keeps text the program
 * set.
 */
package eg.misc;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.WeakHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTabbedPane;

/**
 * Run-time translation module.
 * Texts: bundle {@code <base>} (English) overlaid by {@code <base>_<code>}; {@code <bind>} maps a component
 * name to the name whose keys it shares. Named components get {@code <name>.text}, {@code .toolTipText},
 * {@code .title} and, as tabs, {@code .TabConstraints.tabTitle}; without a key they keep their design-time text.
 * A downloaded pack {@code <langDir>/<prefix>?YYYYMMDD.zip} newer than the build date overrides the built-in
 * files (entries named like the bundle files, e.g. language_pl.properties).
 */
public class Languages {

    private final String baseName;
    private final String bindName;
    private final ConfigSettings configSettings;
    private final String configKey;
    /**
     * Only a JList or a JMenu is acted on. For anything else the chooser is never filled, and
     * chosenCode keeps the current code.
     */
    private final Object chooser;
    private ZipFile pack;
    /**
     * Insertion order is kept, with English first and then ISO order. The chooser's list index i
     * maps to the i-th key here.
     */
    private final Map<String, String> languages = new LinkedHashMap<>(); // code -> display name
    private final List<Container> containers = new ArrayList<>();
    private final List<ActionListener> reloadListeners = new ArrayList<>();
    /**
     * Keyed weakly by component, so discarded components are not kept alive.
     */
    private final Map<Object, String[]> designTexts = new WeakHashMap<>();
    /**
     * Slot 0 holds the text or title last set here, and slot 1 holds the tooltip.
     */
    private final Map<Object, String[]> applied = new WeakHashMap<>();
    private final Map<Object, String> tabTitles = new WeakHashMap<>();
    private ResourceBundle base, local, bind;
    private String shortName;

    public Languages(Object pChooser, String pBaseName, String pBindName, String pPackPrefix,
            ConfigSettings pConfigSettings, String pConfigKey, String pLangDir, String pBuildDate) {
        chooser = pChooser;
        baseName = pBaseName;
        bindName = pBindName;
        configSettings = pConfigSettings;
        configKey = pConfigKey;
        // The pack must be found before the language scan, because exists() consults it.
        pack = findPack(pLangDir, pPackPrefix, pBuildDate);
        languages.put("en", "English");
        for (String c : Locale.getISOLanguages()) {
            // A language is offered if either the pack or the class path holds
            // <base>_<code>.properties.
            if (exists(baseName + "_" + c)) {
                Locale l = new Locale(c);
                String n = l.getDisplayLanguage(l);
                // The name is shown in its own language with its first letter upper-cased. An
                // empty display name falls back to the code itself.
                languages.put(c, n.isEmpty() ? c : n.substring(0, 1).toUpperCase(l) + n.substring(1));
            }
        }
        String pref = null;
        try {
            // A missing config key is swallowed, and the system language is tried instead.
            pref = configSettings != null ? configSettings.getValue(configKey) : null;
        } catch (MissingResourceException e) {
        }
        if (pref == null || !languages.containsKey(pref)) {
            pref = Locale.getDefault().getLanguage();
        }
        // If the system language has no bundle either, English is used.
        load(languages.containsKey(pref) ? pref : "en");
        fillChooser();
    }

    private static ZipFile findPack(String dir, String prefix, String buildDate) {
        File[] files = dir != null ? new File(dir).listFiles() : null;
        File best = null;
        // Starting from the build date means only a pack with a later date string wins. A null
        // build date makes any pack eligible. Plain string comparison orders fixed-width digit
        // dates correctly.
        String bestDate = buildDate != null ? buildDate : "";
        if (files != null) {
            for (File f : files) {
                String n = f.getName();
                // The length test ensures at least one character between the separator and ".zip".
                // The date is the text after the prefix and one separator character, up to ".zip",
                // so for prefix "lang" the name "lang-X.zip" yields "X".
                if (f.isFile() && n.startsWith(prefix) && n.endsWith(".zip") && n.length() > prefix.length() + 5) {
                    String date = n.substring(prefix.length() + 1, n.length() - 4);
                    if (date.compareTo(bestDate) > 0) {
                        best = f;
                        bestDate = date;
                    }
                }
            }
        }
        try {
            // If the zip cannot be opened, null is returned and only the built-in files are used.
            return best != null ? new ZipFile(best) : null;
        } catch (Exception e) {
            return null;
        }
    }

    private ZipEntry packEntry(String resName) {
        if (pack == null) return null;
        // Only the last path segment plus ".properties" is matched, at the zip root or under any
        // folder. The first matching entry wins.
        String file = resName.substring(resName.lastIndexOf('/') + 1) + ".properties";
        for (ZipEntry e : java.util.Collections.list(pack.entries())) {
            if (e.getName().equals(file) || e.getName().endsWith("/" + file)) return e;
        }
        return null;
    }

    private boolean exists(String resName) {
        return packEntry(resName) != null || Languages.class.getClassLoader().getResource(resName + ".properties") != null;
    }

    private ResourceBundle open(String resName) {
        try {
            // A pack entry takes precedence over the class-path file with the same name.
            ZipEntry e = packEntry(resName);
            if (e != null) {
                try (InputStream is = pack.getInputStream(e)) {
                    return new PropertyResourceBundle(is);
                }
            }
            URL u = Languages.class.getClassLoader().getResource(resName + ".properties");
            if (u != null) {
                try (InputStream is = u.openStream()) {
                    return new PropertyResourceBundle(is);
                }
            }
        } catch (Exception ex) {
            // On any failure the error is printed and null is returned. Callers accept null
            // bundles: getValue skips them and keyName returns the name unchanged.
            System.err.println("Languages: " + resName + ": " + ex);
        }
        return null;
    }

    private void load(String code) {
        shortName = code;
        base = open(baseName);
        // English loads no overlay, because the base bundle is already English.
        local = "en".equals(code) ? null : open(baseName + "_" + code);
        bind = open(bindName);
    }

    private void fillChooser() {
        if (chooser instanceof JList) {
            DefaultListModel<String> model = new DefaultListModel<>();
            for (String n : languages.values()) model.addElement(n);
            JList list = (JList) chooser;
            list.setModel(model);
            // If the current code is missing, indexOf gives -1 and the selection is cleared.
            list.setSelectedIndex(new ArrayList<>(languages.keySet()).indexOf(shortName));
        } else if (chooser instanceof JMenu) {
            ButtonGroup group = new ButtonGroup();
            for (final String code : languages.keySet()) {
                JRadioButtonMenuItem item = new JRadioButtonMenuItem(languages.get(code), code.equals(shortName));
                item.setActionCommand(code);
                // Menu items reload on click. The JList branch adds no listener, so whoever owns
                // the list has to call reload().
                item.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent ae) {
                        reload();
                    }
                });
                group.add(item);
                ((JMenu) chooser).add(item);
            }
        }
    }

    private String chosenCode() {
        List<String> codes = new ArrayList<>(languages.keySet());
        if (chooser instanceof JList) {
            int i = ((JList) chooser).getSelectedIndex();
            // An out-of-range or empty selection keeps the current code.
            if (i >= 0 && i < codes.size()) return codes.get(i);
        } else if (chooser instanceof JMenu) {
            for (Component c : ((JMenu) chooser).getMenuComponents()) {
                if (c instanceof JRadioButtonMenuItem && ((JRadioButtonMenuItem) c).isSelected()) {
                    return ((JRadioButtonMenuItem) c).getActionCommand();
                }
            }
        }
        return shortName;
    }

    /** Language code of the current language, e.g. "en". */
    public String getShortName() {
        return shortName;
    }

    /** Text for the key in the current language, or the default when the bundles do not hold it. */
    public String getValue(String pKey, String pDefault) {
        // The overlay is checked before the base. An empty value counts as missing, so it falls
        // back to English and then to the default.
        for (ResourceBundle b : new ResourceBundle[]{local, base}) {
            if (b != null && b.containsKey(pKey)) {
                String v = b.getString(pKey);
                if (!v.isEmpty()) return v;
            }
        }
        return pDefault;
    }

    public void addContainer(Container pContainer, boolean pUnused) {
        if (pContainer == null) return;
        containers.add(pContainer);
        // The container is translated at once into the current language, not just queued for the
        // next reload.
        reloadContainer(pContainer);
    }

    public void addReloadListener(ActionListener pListener) {
        reloadListeners.add(pListener);
    }

    /** Applies the language chosen in the chooser to all registered containers and remembers it. */
    public void reload() {
        load(chosenCode());
        if (configSettings != null) {
            configSettings.setValue(configKey, shortName);
            configSettings.saveLater();
        }
        for (Container c : containers) {
            reloadContainer(c);
            // The locale is set after the texts have been replaced.
            c.setLocale(new Locale(shortName));
        }
        ActionEvent ev = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, shortName);
        // Iterating over a copy lets listeners register further listeners without a
        // ConcurrentModificationException.
        for (ActionListener l : new ArrayList<>(reloadListeners)) l.actionPerformed(ev);
    }

    /** Translates the named components of the container and of all its children. */
    public void reloadContainer(Container pContainer) {
        if (pContainer == null) return;
        translate(pContainer);
        // A JMenu keeps its items in its popup, so getComponents would miss them.
        Component[] children = pContainer instanceof JMenu ? ((JMenu) pContainer).getMenuComponents()
                : pContainer.getComponents();
        for (Component c : children) {
            // Child containers recurse, and reloadContainer translates the child itself before its
            // children.
            if (c instanceof Container) reloadContainer((Container) c);
            else translate(c);
        }
        if (pContainer instanceof JTabbedPane) {
            JTabbedPane tp = (JTabbedPane) pContainer;
            for (int i = 0; i < tp.getTabCount(); i++) {
                Component tab = tp.getComponentAt(i);
                if (tab == null || tab.getName() == null) continue;
                // A tab's title is remembered the first time it is seen, as its design title. The
                // key is taken from the tab component's name, not the pane's.
                if (!tabTitles.containsKey(tab)) tabTitles.put(tab, tp.getTitleAt(i));
                tp.setTitleAt(i, getValue(keyName(tab.getName()) + ".TabConstraints.tabTitle", tabTitles.get(tab)));
            }
        }
    }

    private String keyName(String name) {
        // The bind bundle redirects a component name to the name whose keys it shares. Unmapped
        // names are used as they are.
        return bind != null && bind.containsKey(name) ? bind.getString(name) : name;
    }

    private void translate(Component c) {
        String name = c.getName();
        if (name == null) return;
        String k = keyName(name);
        if (c instanceof AbstractButton || c instanceof JLabel) {
            // computeIfAbsent captures the design text and tooltip only when the component is
            // first seen.
            String[] orig = designTexts.computeIfAbsent(c, x -> new String[]{text(c), ((JComponent) c).getToolTipText()});
            String t = pick(c, 0, k + ".text", orig[0], text(c));
            // A null result leaves the current text unchanged.
            if (t != null) {
                if (c instanceof JLabel) ((JLabel) c).setText(t);
                else ((AbstractButton) c).setText(t);
            }
            ((JComponent) c).setToolTipText(pick(c, 1, k + ".toolTipText", orig[1], ((JComponent) c).getToolTipText()));
        } else if (c instanceof JComponent && ((JComponent) c).getToolTipText() != null) {
            String[] orig = designTexts.computeIfAbsent(c, x -> new String[]{((JComponent) c).getToolTipText()});
            ((JComponent) c).setToolTipText(pick(c, 1, k + ".toolTipText", orig[0], ((JComponent) c).getToolTipText()));
        }
        if (c instanceof Frame || c instanceof Dialog) {
            String[] orig = designTexts.computeIfAbsent(c, x -> new String[]{title(c)});
            String t = pick(c, 0, k + ".title", orig[0], title(c));
            if (c instanceof Frame) ((Frame) c).setTitle(t);
            else ((Dialog) c).setTitle(t);
        }
    }

    /** The bundle's text; without a key, the design text where the last translation set the current one, else the current text (set by the program). */
    private String pick(Component c, int slot, String key, String design, String current) {
        String[] last = applied.computeIfAbsent(c, x -> new String[2]);
        String t = getValue(key, null);
        // Example: design "Start", language A sets "Begin" and records it. If language B has no
        // key, current "Begin" equals the recorded text, so "Start" returns. If the program had
        // set "Running" in the meantime, that text is kept.
        if (t == null) t = java.util.Objects.equals(current, last[slot]) ? design : current;
        last[slot] = t;
        return t;
    }

    private static String text(Component c) {
        // Only called for a JLabel or an AbstractButton; anything else would fail the cast.
        return c instanceof JLabel ? ((JLabel) c).getText() : ((AbstractButton) c).getText();
    }

    private static String title(Component c) {
        return c instanceof Frame ? ((Frame) c).getTitle() : ((Dialog) c).getTitle();
    }
}
