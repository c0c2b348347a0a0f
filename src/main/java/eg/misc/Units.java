/*
 * Holds the units a value can be shown in and the selected one, whose index is read from
 * ConfigSettings under the given key. bind fills a combo box with unit names and saves a new
 * choice to the settings. Registered components have the text between '[' and ']' in their text
 * and tooltip replaced by the selected unit name, and again on each language reload after bind.
 * recalcValue and scaleComboBoxModel convert values with the unit's scale and offset, so units
 * must be added before any of these run.
 */
package eg.misc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class Units {

    private ConfigSettings configSettings;
    private String configUnitName;
    private int unitIndex;

    /**
     * Conversion is value * scale + offset, and dot is the count of decimals. scaleInt and
     * offsetInt are scale and offset times 10 to the power dot, e.g. scale 1.8, offset 32 and dot
     * 1 give 18 and 320.
     */
    public class Unit {
        public String name;
        public float scale;
        public float offset;
        public int dot;
        public float scaleInt;
        public float offsetInt;

        private Unit(String pName, float pScale, float pOffset, int pDot) {
            name = pName;
            scale = pScale;
            offset = pOffset;
            dot = pDot;
            scaleInt  = scale;
            offsetInt = offset;
            for(int i = 0; i < dot; i++) {
                scaleInt *= 10.0f;
                offsetInt *= 10.0f;
            }
        }
    }

    private ArrayList<Unit> unitList = new ArrayList<Unit>();
    private JComboBox comboBox;
    private Languages lang;
    private String langInfoKey;
    /**
     * Components whose text and tooltip show the unit name.
     */
    private ArrayList<JComponent> cmpList = new ArrayList<JComponent>();

    public Units(ConfigSettings pConfigSettings, String pName) {
        configSettings = pConfigSettings;
        configUnitName = pName;
        // Integer.valueOf throws NumberFormatException when the stored value is not a number.
        unitIndex = Integer.valueOf(configSettings.getValue(configUnitName));
    }

    /**
     * Units are indexed in the order added, and the saved index refers to this order.
     */
    public void addUnit(String pName, float pScale, float pOffset, int pDot) {
        unitList.add(new Unit(pName, pScale, pOffset, pDot));
    }

    /**
     * The combo box may be null; then only the language reload listener is registered.
     */
    public void bind(JComboBox pComboBox, Languages pLang, String pLangInfoKey) {
        comboBox = pComboBox;
        lang = pLang;
        langInfoKey = pLangInfoKey;

        lang.addReloadListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                    for(int i = 0; i < cmpList.size(); i++) reloadTextCmp(cmpList.get(i));
            }
        });

        if(comboBox != null) {
            DefaultComboBoxModel model = new DefaultComboBoxModel();

            for(int i = 0; i < unitList.size(); i++) {
                model.addElement(unitList.get(i).name);
            }
            comboBox.setModel(model);
            // Selecting before adding the listener keeps the initial selection from being saved.
            comboBox.setSelectedIndex(unitIndex);
            comboBox.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent ae) {
                    // Reacts only to a real change: it stores the new index, schedules saving, and
                    // shows a notice later on the event thread.
                    if(unitIndex != comboBox.getSelectedIndex()) {
                        unitIndex = comboBox.getSelectedIndex();
                        configSettings.setValue(configUnitName, String.valueOf(unitIndex));
                        configSettings.saveLater();
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                JOptionPane.showMessageDialog(null, lang.getValue(langInfoKey, "To settings take effect you need restart the program."), null, JOptionPane.INFORMATION_MESSAGE);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Updates the tooltip, then calls getText and setText by reflection because JComponent does
     * not declare them. Components lacking them get only the tooltip change and a printed stack
     * trace.
     */
    private void reloadTextCmp(JComponent pCmp) {
        Method getText, setText;
        try {
            String text = pCmp.getToolTipText();
            if(text != null) pCmp.setToolTipText(modifyUnitOnText(text));
            getText = pCmp.getClass().getMethod("getText", new Class[] { });
            setText = pCmp.getClass().getMethod("setText", new Class[] {String.class});
            setText.invoke(pCmp, modifyUnitOnText((String)getText.invoke(pCmp)));
        } catch(Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Replaces everything between the first '[' and the first ']', e.g. 'Speed [km/h]' with unit
     * 'mph' gives 'Speed [mph]'. Text without both brackets is returned unchanged.
     */
    private String modifyUnitOnText(String pText) {
        int begin = pText.indexOf("[");
        int end = pText.indexOf("]");
        if(begin == -1 || end == -1) return pText;
        return pText.substring(0, begin+1) + unitList.get(unitIndex).name + pText.substring(end, pText.length());
    }

    /**
     * @return the unitIndex
     */
    public int getUnitIndex() {
        return unitIndex;
    }

    /**
     * @return the selected unit
     */
    public Unit getUnit() {
        return unitList.get(unitIndex);
    }

    /**
     * E.g. 10 with scale 1.8 and offset 32 gives 50.
     */
    public float recalcValue(float pValue) {
        return pValue * unitList.get(unitIndex).scale + unitList.get(unitIndex).offset;
    }

    /**
     * The component is updated at once and again on each language reload.
     */
    public void addTextCmp(JComponent pCmp) {
        if(pCmp != null) {
            cmpList.add(pCmp);
            reloadTextCmp(pCmp);
        }
    }

    /**
     * Rewrites numeric items into the selected unit, rounded half up to its decimals, e.g. '100'
     * with scale 0.5, offset 0 and dot 1 gives '50.0'. Items that don't parse are copied, and unit
     * index 0 leaves the combo box untouched.
     */
    public void scaleComboBoxModel(JComboBox pComboBox) {
        DefaultComboBoxModel model;
        float val;

        if(pComboBox != null) {
            if(unitIndex != 0) {
                model = new DefaultComboBoxModel();

                for(int i = 0; i < pComboBox.getItemCount(); i++) {
                    try {
                        val = Float.valueOf((String) pComboBox.getItemAt(i));
                        val = val*unitList.get(unitIndex).scale + unitList.get(unitIndex).offset;
                        model.addElement(new BigDecimal(val).setScale(unitList.get(unitIndex).dot, BigDecimal.ROUND_HALF_UP).toString());
                    }
                    catch(Exception e) {
                        model.addElement((String) pComboBox.getItemAt(i));
                    }
                }

                int comboSelected = pComboBox.getSelectedIndex();

                // Listeners are removed while the model and selection change so those changes
                // don't fire them, then re-added in their original order.
                ActionListener[] list = pComboBox.getActionListeners();
                for(int i = 0; i < list.length; i++) pComboBox.removeActionListener(list[i]);
                pComboBox.setModel(model);
                pComboBox.setSelectedIndex(comboSelected);
                for(int i = 0; i < list.length; i++) pComboBox.addActionListener(list[i]);
            }
        }
        
    }

    /**
     * Replaces the items with pModel only when pIndex is the selected unit, keeping the selected
     * position. When an item is selected, pModel must hold more items than that position, or
     * setSelectedIndex throws IllegalArgumentException.
     */
    public void setComboBoxModel(JComboBox pComboBox, int pIndex, String[] pModel) {
        DefaultComboBoxModel model;
        
        if(pComboBox != null) {
            if(pIndex == unitIndex) {
                model = new DefaultComboBoxModel();

                for(int i = 0; i < pModel.length; i++) model.addElement(pModel[i]);
                
                int comboSelected = pComboBox.getSelectedIndex();

                ActionListener[] list = pComboBox.getActionListeners();
                for(int i = 0; i < list.length; i++) pComboBox.removeActionListener(list[i]);
                pComboBox.setModel(model);
                pComboBox.setSelectedIndex(comboSelected);
                for(int i = 0; i < list.length; i++) pComboBox.addActionListener(list[i]);
            }    
        }
        
    }
    
}
