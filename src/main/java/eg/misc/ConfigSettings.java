/*
 * Holds settings in two layers: values in a Properties file override defaults from a
 * ResourceBundle. Swing components registered through the add methods are filled from these values
 * by setState. When the user edits a component, it writes the value back and calls saveLater. A
 * 100 ms single-shot Swing timer delays the write, so a burst of edits produces one save.
 * setComponentsStateKey reloads every component that shares a key, so check boxes bound to the
 * same setting follow each other.
 */
package eg.misc;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ConfigSettings
{

    private ResourceBundle defaultConfig;
    private File file;
    private Properties fileConfig;
    /**
     * False when the file is missing or failed to load, and getValue then reads only the defaults;
     * setValue sets it to true.
     */
    private boolean opened;
    private Timer timer;
    private final ArrayList<ComponentsSettings> componentsList = new ArrayList<ComponentsSettings>();

    public ConfigSettings(String pDefaultResourceName, String pFileName)
    {
        defaultConfig = ResourceBundle.getBundle(pDefaultResourceName);
        file = new File(pFileName);
        fileConfig = new Properties();
        try
        {
            // A path that is missing or not a regular file jumps to the catch block and leaves
            // opened false.
            if (!file.isFile())
            {
                throw new Exception();
            }
            try (FileInputStream is = new FileInputStream(file.getAbsolutePath()))
            {
                fileConfig.load(is);
            }
            opened = true;
        }
        catch (Exception e)
        {
            opened = false;
        }
        timer = new Timer(100, new ActionListener()
        {

            public void actionPerformed(ActionEvent ae)
            {
                save();
            }
        });
        // The timer is single-shot, so each start triggers exactly one save on the Swing event
        // thread.
        timer.setRepeats(false);
    }

    /**
     * Returns the value stored in the file, falling back to the default bundle.
     *
     * @param pKey key
     * @return value, or null when empty
     */
    public String getValue(String pKey)
    {
        String retVal = null;
        if (opened)
        {
            retVal = fileConfig.getProperty(pKey);
        }
        // An empty string in the file counts as unset, so "color=" in the file with "color=255" in
        // the bundle returns "255". ResourceBundle.getString throws MissingResourceException when
        // the bundle lacks the key.
        if (retVal != null && retVal.length() > 0)
        {
            return retVal;
        }
        retVal = defaultConfig.getString(pKey);
        if (retVal != null && retVal.length() > 0)
        {
            return retVal;
        }
        return null;
    }

    public String getDefaultValue(String pKey)
    {
        String retVal = defaultConfig.getString(pKey);
        if (retVal != null && retVal.length() > 0)
        {
            return retVal;
        }
        return null;
    }

    public void setValue(String pKey, String pValue)
    {
        // Changes only the in-memory Properties; nothing reaches disk until save runs. Setting
        // opened makes getValue read the new value even if the file never loaded.
        fileConfig.setProperty(pKey, pValue);
        opened = true;
    }

    public void setDefaultValue(String pKey)
    {
        String val = getDefaultValue(pKey);
        if (val != null)
        {
            setValue(pKey, val);
        }
    }

    public void save()
    {
        // Rewrites the whole file from every property held in memory, not just the changed ones.
        try (FileOutputStream os = new FileOutputStream(file.getAbsolutePath()))
        {
            fileConfig.store(os, null);
        }
        catch (Exception e)
        {
        }
    }

    public void saveLater()
    {
        // Stopping before starting resets the 100 ms countdown: edits at 0, 50 and 120 ms give a
        // single save at about 220 ms.
        if (timer.isRunning())
        {
            timer.stop();
        }
        timer.start();
    }

    public void setComponentsState()
    {
        for (int i = 0; i < componentsList.size(); i++)
        {
            componentsList.get(i).setState();
        }
    }

    public void setComponentsStateKey(String pKey)
    {
        for (int i = 0; i < componentsList.size(); i++)
        {
            if (componentsList.get(i).getKey().equals(pKey))
            {
                componentsList.get(i).setState();
            }
        }
    }

    public void addColorCmp(String pMethodName, Object pObject, String pKey)
    {
        componentsList.add(new ColorCmpSettings(pMethodName, pObject, pKey));
    }

    public void addCheckBox(JCheckBox pCheckBox, String pKey)
    {
        if (pCheckBox != null)
        {
            componentsList.add(new CheckBoxSettings(pCheckBox, pKey));
        }
    }

    public void addTextField(JTextField pTextField, String pKey)
    {
        if (pTextField != null)
        {
            componentsList.add(new TextFieldSettings(pTextField, pKey));
        }
    }

    public void addComboBoxIndex(JComboBox pComboBox, String pKey)
    {
        if (pComboBox != null)
        {
            componentsList.add(new ComboBoxIndexSettings(pComboBox, pKey));
        }
    }

    private interface ComponentsSettings
    {

        public void setState();

        public String getKey();
    }

    private class TextFieldSettings implements ComponentsSettings
    {

        private String key;
        private JTextField textField;

        TextFieldSettings(JTextField pTextField, String pKey)
        {
            textField = pTextField;
            key = pKey;
            // Fires on every caret move as well as on text edits, including the setText in
            // setState. Loading a value therefore writes it back and schedules a save.
            textField.addCaretListener(new CaretListener()
            {

                public void caretUpdate(CaretEvent ce)
                {
                    setValue(key, textField.getText());
                    saveLater();
                }
            });
        }

        public void setState()
        {
            // A null value from getValue leaves the field empty.
            textField.setText(getValue(key));
        }

        public String getKey()
        {
            return key;
        }
    }

    private class ColorCmpSettings implements ComponentsSettings
    {

        private Object object;
        private java.lang.reflect.Method method;
        private String key;

        ColorCmpSettings(String pMethodName, Object pObject, String pKey)
        {
            object = pObject;
            key = pKey;
            try
            {
                // Needs a public method that takes exactly one Color. If the lookup fails, method
                // stays null and setState does nothing.
                method = pObject.getClass().getMethod(pMethodName, Color.class);
            }
            catch (NoSuchMethodException ex)
            {

            }
            catch (Exception e)
            {
            }
        }

        public void setState()
        {
            if (method != null)
            {
                try
                {
                    // The stored value is a decimal RGB integer: "16711680" is 0xFF0000 and gives
                    // opaque red. Parse or invoke errors are caught here.
                    method.invoke(object, new Color(Integer.valueOf(getValue(key))));
                }
                catch (Exception ex)
                {

                }
            }
        }

        public String getKey()
        {
            return key;
        }
    }

    private class ComboBoxIndexSettings implements ComponentsSettings
    {

        private JComboBox comboBox;
        private String key;
        private int selectedIndex;

        ComboBoxIndexSettings(JComboBox pComboBox, String pKey)
        {
            comboBox = pComboBox;
            key = pKey;
            // Snapshot of the index, so action events that do not change the selection neither
            // write nor save.
            selectedIndex = comboBox.getSelectedIndex();
            comboBox.addActionListener(new ActionListener()
            {

                public void actionPerformed(ActionEvent ae)
                {
                    if (selectedIndex != comboBox.getSelectedIndex())
                    {
                        selectedIndex = comboBox.getSelectedIndex();
                        setValue(key, String.valueOf(selectedIndex));
                        saveLater();
                    }
                }
            });

        }

        public void setState()
        {
            // Detaches every action listener, including ones added by other code, so the
            // programmatic selection below neither writes back nor triggers a save. The listeners
            // are then re-added in their original order. A missing or non-numeric value makes
            // Integer.valueOf throw NumberFormatException out of this method.
            ActionListener[] list = comboBox.getActionListeners();
            for (int i = 0; i < list.length; i++)
            {
                comboBox.removeActionListener(list[i]);
            }
            comboBox.setSelectedIndex(Integer.valueOf(getValue(key)));
            selectedIndex = comboBox.getSelectedIndex();
            for (int i = 0; i < list.length; i++)
            {
                comboBox.addActionListener(list[i]);
            }

        }

        public String getKey()
        {
            return key;
        }
    }

    private class CheckBoxSettings implements ComponentsSettings
    {

        private JCheckBox checkBox;
        private String key;
        /**
         * Last seen selection; ChangeEvents from pressing or rollover leave it unchanged and are
         * ignored.
         */
        private boolean selected;

        CheckBoxSettings(JCheckBox pCheckBox, String pKey)
        {
            checkBox = pCheckBox;
            key = pKey;
            selected = checkBox.isSelected();
            checkBox.addChangeListener(new ChangeListener()
            {

                public void stateChanged(ChangeEvent ce)
                {
                    // Any stored value other than "0" counts as selected. The value is written and
                    // saved only when it differs from the box, and then components with the same
                    // key are reloaded.
                    boolean confState = true;
                    if (selected != checkBox.isSelected())
                    {
                        if (getValue(key).equals("0"))
                        {
                            confState = false;
                        }
                        if (confState != checkBox.isSelected())
                        {
                            if (checkBox.isSelected())
                            {
                                setValue(key, "1");
                            }
                            else
                            {
                                setValue(key, "0");
                            }
                            saveLater();
                        }
                        selected = checkBox.isSelected();
                        setComponentsStateKey(key);
                    }
                }
            });
        }

        public void setState()
        {
            // Clicks when the box disagrees with the stored value: stored "1" with the box
            // unselected gives false ^ true, so it clicks. The resulting change event finds the
            // values equal, writes nothing, and reloads by key without another click.
            if (getValue(key).equals("0") ^ !checkBox.isSelected())
            {
                checkBox.doClick();
            }
        }

        public String getKey()
        {
            return key;
        }
    }
}
