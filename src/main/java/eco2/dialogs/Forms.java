/*
 * Static helpers build the Swing components and GridBagLayout placements that the dialogs in this
 * package share. A dialog creates named components with the factory methods and groups them in
 * transparent GridBag containers from panel or section. It places each one with put or with the
 * three-column row, and ends a column with fillBottom. No state is kept: each call returns a new
 * component or adds to the panel it is given.
 */
package eco2.dialogs;

import eg.sway.border.SecondaryTitledBorder;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Wspolne elementy formularzy okien Service, Preferences i TAP (GridBagLayout, nazwy dla Languages)
 */
final class Forms
{
	private Forms()
	{
	}
	
	static JLabel label(String pName, String pText)
	{
		JLabel l = new JLabel(pText);
		// Giving every component a name lets it be identified by name rather than by its caption,
		// which is only the initial text.
		l.setName(pName);
		return l;
	}
	
	/** Etykieta wartosci ustawianej przez binder (bez nazwy, nie tlumaczona) */
	static JLabel value()
	{
		JLabel l = new JLabel("-");
		// Bold is derived from the label's current font, so size and family follow the look and
		// feel; "-" shows until a real value is set.
		l.setFont(l.getFont().deriveFont(Font.BOLD));
		return l;
	}
	
	static JButton button(String pName, String pText)
	{
		JButton b = new JButton(pText);
		b.setName(pName);
		return b;
	}
	
	static JCheckBox checkBox(String pName, String pText)
	{
		JCheckBox c = new JCheckBox(pText);
		c.setName(pName);
		// Not opaque, so the panel's background or gradient shows through the check box.
		c.setOpaque(false);
		return c;
	}
	
	static JComboBox combo(String pName, String... pItems)
	{
		JComboBox c = new JComboBox(new DefaultComboBoxModel(pItems));
		c.setName(pName);
		return c;
	}
	
	static JTextField text(String pName, int pColumns)
	{
		JTextField t = new JTextField(pColumns);
		t.setName(pName);
		return t;
	}
	
	/** Wartosci liczbowe jako tekst (BindComboBox.bindValue), opcjonalnie z pierwsza pozycja specjalna */
	static String[] numbers(String pFirst, int pFrom, int pTo, int pStep)
	{
		// Counts the values from pFrom to pTo inclusive; integer division drops a partial last
		// step, matching where the loop below stops. Example: numbers("---", 5000, 50000, 5000)
		// gives n = 10 and an array of 11 entries starting with "---". A pStep of 0 throws
		// ArithmeticException.
		int n = (pTo - pFrom) / pStep + 1, i = 0;
		String[] s = new String[pFirst == null ? n : n + 1];
		if (pFirst != null) s[i++] = pFirst;
		for (int v = pFrom; v <= pTo; v += pStep) s[i++] = String.valueOf(v);
		return s;
	}
	
	/** Przezroczysty panel z tytulowa ramka */
	static JPanel section(String pName, String pTitle)
	{
		JPanel p = panel();
		p.setName(pName);
		p.setBorder(new SecondaryTitledBorder(pTitle));
		return p;
	}
	
	static JPanel panel()
	{
		JPanel p = new JPanel(new GridBagLayout());
		p.setOpaque(false);
		return p;
	}
	
	/** Komponenty w jednym wierszu */
	static JPanel line(Component... pCmps)
	{
		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEADING, 2, 0));
		p.setOpaque(false);
		for (Component c : pCmps) p.add(c);
		return p;
	}
	
	static void put(JPanel pPanel, Component pCmp, int pX, int pY, int pWidth, boolean pFill)
	{
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = pX;
		gridBagConstraints.gridy = pY;
		gridBagConstraints.gridwidth = pWidth;
		gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
		// Only filling components take extra width (weightx 1); the others keep their preferred
		// size at the top-left of their cell.
		gridBagConstraints.fill = pFill ? GridBagConstraints.HORIZONTAL : GridBagConstraints.NONE;
		gridBagConstraints.weightx = pFill ? 1.0 : 0.0;
		gridBagConstraints.insets = new Insets(2, 4, 2, 4);
		pPanel.add(pCmp, gridBagConstraints);
	}
	
	/** Wiersz: opis, wartosc i opcjonalny trzeci komponent */
	static void row(JPanel pPanel, int pY, Component pName, Component pValue, Component pThird)
	{
		put(pPanel, pName, 0, pY, 1, true);
		// Without a third component the value spans columns 1 and 2, so its cell lines up with
		// rows that do have one.
		put(pPanel, pValue, 1, pY, pThird == null ? 2 : 1, false);
		if (pThird != null) put(pPanel, pThird, 2, pY, 1, false);
	}
	
	/** Wypelnienie pod ostatnim wierszem, aby zawartosc trzymala sie gory */
	static void fillBottom(JPanel pPanel)
	{
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		// Row 99 lies below the rows the dialogs use; its weight of 1 takes the spare height so
		// the earlier rows are not spread apart.
		gridBagConstraints.gridy = 99;
		gridBagConstraints.weighty = 1.0;
		pPanel.add(new JLabel(), gridBagConstraints);
	}
}
