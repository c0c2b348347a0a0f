/*
 * Extends the check-box group so that registered panels are also removed from their tabbed panes
 * when the box is cleared or the group is disabled. When the box is selected, the panels are put
 * back with a localized title and their saved icon. expertListener is added as an extra change
 * listener on the first registration, so it runs after the base recompute and reload. Afterwards
 * each tabbed pane registered for numbering gets its titles trimmed and the keys 1 to 0 as
 * mnemonics.
 */
package eco2.visibility;

import eg.misc.Languages;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

// zapinanie a vypinanie zalozky +/- 
 
public class VisibleExpertMode extends VisibleCheckBox  {
	
	private Languages lang;
	private ArrayList<ExpertPanel> expertPanelList = new ArrayList<ExpertPanel>();
	private ArrayList<JTabbedPane> tabbedPanelList = new ArrayList<JTabbedPane>();
	
	private class ExpertPanel {
		private JTabbedPane tabbedPanel;
		private JPanel panel;
		private Icon icon;
		/**
		 * Tab position at registration; the panel is reinserted at this index.
		 */
		private int index;
		ExpertPanel(JTabbedPane pTabbedPanel, JPanel pPanel, int pIndex, Icon icon) {
			tabbedPanel = pTabbedPanel;
			panel = pPanel;
			index = pIndex;
			this.icon = icon;
		}
	}	
			
	public void setVisibleCheckBoxAndLanguges(JCheckBox pCheckBox, Languages pLang) {					 
		// lang must be set before the check box, because attaching the box fires the listeners at
		// once and expertListener reads lang.
		this.lang = pLang;
		setVisibleCheckBox(pCheckBox);	
	}	
	
	
	private ActionListener expertListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {			
			for(int a=0; a<expertPanelList.size(); a++) {
				ExpertPanel expertPanel = expertPanelList.get(a);
				if(isVisible()) { // JTabbedPane hides every unselected tab, so the panel's own visibility says nothing
					expertPanel.tabbedPanel.add(expertPanel.panel, expertPanel.index);
					// The title key is the panel's name plus ".TabConstraints.tabTitle"; when no
					// value is found, the title is left as inserted.
					String s = lang.getValue(expertPanel.panel.getName() + ".TabConstraints.tabTitle", null);					
					if(s!=null) expertPanel.tabbedPanel.setTitleAt(expertPanel.index, s);					
					if(expertPanel.icon != null)
						expertPanel.tabbedPanel.setIconAt(expertPanel.index, expertPanel.icon);
				} else {
					expertPanel.tabbedPanel.remove(expertPanel.panel);
					expertPanel.panel.setVisible(false);					
				}			
			}
			for(int a=0; a<tabbedPanelList.size(); a++) {
				addPrefixAndShortcutsToTabbPane(tabbedPanelList.get(a));
			}			 
		}
	}; 
	
	
	public void addPanelOnTabbPane(JTabbedPane pTabbedPanel, JPanel pPanel, boolean pNumeringMode) {
		if(pTabbedPanel != null && pPanel != null) {		
			// zistim index panelu v ramci zalozky 
			int index = pTabbedPanel.indexOfComponent(pPanel);
			// Panels not on the pane (index -1) are ignored; the icon is captured now because
			// removing the tab drops it.
			Icon icon = index >= 0 ? pTabbedPanel.getIconAt(index) : null;
			if(index >= 0) {
				if(expertPanelList.isEmpty()) {// pripojim listener bu 1-krat
					addChangeListener(expertListener);
 				}
				expertPanelList.add(new ExpertPanel(pTabbedPanel, pPanel, index, icon));	
				// pridavam nazvy tabb panelu
				if(pNumeringMode && !tabbedPanelList.contains(pTabbedPanel))		 
					tabbedPanelList.add(pTabbedPanel);
			}	
		}
	}	
	 
	 
	public static void addPrefixAndShortcutsToTabbPane(JTabbedPane pTabbedPane) {
		if(pTabbedPane != null) {
			for(int a=0; a<pTabbedPane.getTabCount(); a++ ) {	
				 String s = pTabbedPane.getTitleAt(a);
				 // Keeps the text after the first ": ", so "3: Setup" becomes "Setup".
				 if(s.contains(": ")) s = s.split(": ")[1];
				 pTabbedPane.setTitleAt(a, s);
			}
			// matrix 1-9 a0
			for(int a=0; a<10 && a<pTabbedPane.getTabCount(); a++ ) { // number 0 = zalozka 10			
				 pTabbedPane.setTitleAt(a, pTabbedPane.getTitleAt(a) );
				 // Through (a+1) % 10, tab 0 gets mnemonic '1', tab 8 gets '9' and tab 9 gets '0';
				 // later tabs get none.
				 pTabbedPane.setMnemonicAt(a, (int)'0'+((a+1) % 10));				 
			} 
		}
	}
	
}
