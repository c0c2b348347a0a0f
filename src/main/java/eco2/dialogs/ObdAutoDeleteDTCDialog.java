/*
 * Lets the user build a list of up to eight diagnostic trouble codes and stores it as packed
 * 16-bit values in the program's OBD settings memory. Codes are picked from a bundled code
 * database or typed in. The constructor builds the Swing form and gathers the eight rows into
 * parallel lists. bind must then be called to attach the program context, load the database into
 * the left list and install every listener, so no button does anything before that. Memory change
 * listeners turn stored values back into text through convertDtcValToStr, while the save button
 * validates the text, packs it with convertDtcStrToVal and writes it compacted to the front of the
 * table; cancel and window close only clear bit 2 of the settings bits.
 */
package eco2.dialogs;

import eco2.InterfaceCustomBind;
import eco2.MainProgram;

import eg.components.GradientPanel;
import eg.plaf.subway.SwayLookAndFeel;
import eg.protocol.VmListenerChange;
import eg.protocol.VmVariable;
import eg.sway.border.SwayBorder;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

/**
 * Implements InterfaceCustomBind so the program context can be handed over after construction;
 * every public component field is created in initComponents, which the constructor runs before
 * anything else touches them.
 */
public class ObdAutoDeleteDTCDialog extends JDialog implements InterfaceCustomBind {

	/**
	 * Model behind allDtcList, filled in bind with one entry per database line, usually in the
	 * form code - description.
	 */
	private DefaultListModel dtcLst = new DefaultListModel();
	/**
	 * Stream for the bundled DTC database resource, opened and closed within bind.
	 */
	private InputStream istreamDtcBase;
	/**
	 * Program context set by bind and null until then; the validation methods, message boxes and
	 * listeners all reach through it, so none of them may run before bind.
	 */
	private MainProgram mp;
	/**
	 * Marker text for an empty row: the text fields start with this same text, validation skips
	 * it, copying fills the first row holding it, and saving leaves such rows out.
	 */
	private static final String dummyStr = "-------";
	/**
	 * Row check boxes, index 0 to 7 matching rows 1 to 8; the delete-selected handler pairs them
	 * with listTField by index.
	 */
	private List<JCheckBox> listChBox = new ArrayList<JCheckBox>(8);
	/**
	 * The eight code fields in row order; every validation, conversion and memory listener
	 * addresses rows through this list by index.
	 */
	private List<JTextField> listTField = new ArrayList<JTextField>(8);
	/**
	 * Backup of the first six field texts taken when the fuel trim box is checked; the constructor
	 * pre-fills it with eight entries because ArrayList.set only replaces an index that already
	 * exists.
	 */
	private List<String> listTmpStr = new ArrayList<String>(8);
	public JList allDtcList;
	public JButton cancelButton;
	public JButton copyButton;
	public JButton deleteAllButton;
	public JButton deleteSelectedButton;
	public JLabel dtcListLabel;
	public JTextField dtcTextField1;
	public JTextField dtcTextField2;
	public JTextField dtcTextField3;
	public JTextField dtcTextField4;
	public JTextField dtcTextField5;
	public JTextField dtcTextField6;
	public JTextField dtcTextField7;
	public JTextField dtcTextField8;
	public GradientPanel gradientPanel1;
	public JCheckBox jCheckBox1;
	public JCheckBox jCheckBox2;
	public JCheckBox jCheckBox3;
	public JCheckBox jCheckBox4;
	public JCheckBox jCheckBox5;
	public JCheckBox jCheckBox6;
	public JCheckBox jCheckBox7;
	public JCheckBox jCheckBox8;
	public JLabel jLabel1;
	public JLabel jLabel2;
	public JLabel jLabel3;
	public JLabel jLabel4;
	public JLabel jLabel5;
	public JLabel jLabel6;
	public JLabel jLabel7;
	public JLabel jLabel8;
	public JPanel jPanel1;
	public JScrollPane jScrollPane1;
	public JScrollPane jScrollPane2;
	public JLabel obdListLabel;
	public JButton saveButton;
	public JCheckBox setFuelTrimCheckBox;

	/**
	 * Leaves the stored code table untouched and only clears bit 2 of the settings bits, the same
	 * bit the save path clears for an empty list, then writes the bits back. Unchecking the fuel
	 * trim box here goes through setSelected, which fires no ActionEvent, so the fuel trim handler
	 * does not run and the backup texts are not put back into the fields.
	 */
	private void onCancel() {
		mp.mem.obdSettings.bitSettings.setBit(2, false, true);
		mp.mem.obdSettings.bitSettings.write();
		this.setFuelTrimCheckBox.setSelected(false);
	}
	
	/**
	 * Creates the auto delete DTC dialog.
	 * @param main parent frame
	 */
	public ObdAutoDeleteDTCDialog(JFrame main) {
		// Modeless, so the parent frame stays usable while the dialog is open.
		super(main, false);
		// Must run before the lists below are built, since they store the component references
		// this call creates.
		initComponents();
		// Closing the window acts exactly like the cancel button: the settings bit is cleared and
		// the dialog disposed, with nothing saved.
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				onCancel();
				dispose();
			}
		});

		// create lists
		listChBox.add(jCheckBox1);
		listChBox.add(jCheckBox2);
		listChBox.add(jCheckBox3);
		listChBox.add(jCheckBox4);
		listChBox.add(jCheckBox5);
		listChBox.add(jCheckBox6);
		listChBox.add(jCheckBox7);
		listChBox.add(jCheckBox8);

		listTField.add(dtcTextField1);
		listTField.add(dtcTextField2);
		listTField.add(dtcTextField3);
		listTField.add(dtcTextField4);
		listTField.add(dtcTextField5);
		listTField.add(dtcTextField6);
		listTField.add(dtcTextField7);
		listTField.add(dtcTextField8);

		// Seeds the backup with the initial field texts, all equal to the marker, so indexes 0 to
		// 7 exist before the fuel trim handler calls set on them.
		listTmpStr.add(dtcTextField1.getText());
		listTmpStr.add(dtcTextField2.getText());
		listTmpStr.add(dtcTextField3.getText());
		listTmpStr.add(dtcTextField4.getText());
		listTmpStr.add(dtcTextField5.getText());
		listTmpStr.add(dtcTextField6.getText());
		listTmpStr.add(dtcTextField7.getText());
		listTmpStr.add(dtcTextField8.getText());
	}

	/**
	 * Checks that each of the eight fields holds exactly five characters or the marker text. It
	 * does not stop at the first bad row: each bad row gets its own error box naming its 1-based
	 * position. For example, P017 in row 3 and P01711 in row 6 give two boxes, and the method
	 * returns false.
	 */
	private boolean validateLengthDtcCode() {
		Boolean validateFlag = true;
		String textFieldTemp;

		for (int x = 0; x < 8; x++) {
			textFieldTemp = listTField.get(x).getText();
			if (textFieldTemp.length() != 5 && !textFieldTemp.equals(dummyStr)) {
				validateFlag = false;
				JOptionPane.showMessageDialog(mp.ctrl.dialog.main, 
						mp.lang.getValue("obdDtcIncorrect.text", "Incorrect code value on position: ") 
						+ Integer.toString(x + 1) + "\n" + mp.lang.getValue("obdDtcVerifyList.text", "Please verify your DTC list."), 
						mp.softConst.PROG_NAME_SHORT, 
						JOptionPane.ERROR_MESSAGE);
			}
		}

		return validateFlag;
	}

	/**
	 * Checks the shape of each non-marker code: an upper-case first letter P, C, B or U, a second
	 * digit 0 to 3, and three hexadecimal digits in either case. It runs only after
	 * validateLengthDtcCode passed, because the save handler joins them with a short-circuiting
	 * &&, so every code here has five characters. P0171 and P3a0f pass, while X0171 fails on the
	 * letter and P4171 on the second digit; each failing row gets one error box.
	 */
	private boolean validateSyntaxDtcCode() {
		Boolean showMessageFlag = false;
		Boolean noErrorFlag = true;
		String code;
		String str;
		int strInt;
		int x;

		for (int i = 0; i < 8; i++) {
			// take value from text field
			code = listTField.get(i).getText();

			// if dummy string skip checking 
			if (!code.equals(dummyStr)) {
				// check every character in string
				for (x = 0; x < code.length(); x++) {
					str = code.substring(x, x + 1);

					// check if first character is correct
					if (x == 0) {
						// Only the first character can set the flag back to false, and later
						// characters can only set it true, so one bad character anywhere marks the
						// whole code.
						switch (str) {
						case "P":
							showMessageFlag = false;
							break;
						case "C":
							showMessageFlag = false;
							break;
						case "B":
							showMessageFlag = false;
							break;
						case "U":
							showMessageFlag = false;
							break;
						default:
							showMessageFlag = true;
							break;
						}
					}

					// check if second character is correct
					if (x == 1) {
						// A non-digit makes parseInt throw NumberFormatException and is flagged
						// the same way as a digit above 3.
						try {
							strInt = Integer.parseInt(str);
							if (strInt < 0 || strInt > 3) {
								showMessageFlag = true;
							}
						} catch (NumberFormatException nfe) {
							showMessageFlag = true;
						}
					}

					// check if third, fourth and fifth character is correct
					if(x == 2 || x == 3 || x == 4) {
						try {
							// Parses one character in base 16, so 0-9, a-f and A-F give 0 to 15
							// and any other character throws and is flagged.
							strInt = (int) Long.parseLong(str, 16);
							if (strInt < 0 || strInt > 0xF) {
								showMessageFlag = true;
							}
						} catch (NumberFormatException nfe) {
							showMessageFlag = true;
						}
					}

					// Reached only for a code longer than five characters; the break stops
					// scanning at the sixth character.
					if (x > 4) {
						showMessageFlag = true;
						break;
					}
				}

				// display message box warning
				if (showMessageFlag) {
					// Reset before the next row so one bad row does not flag the rows after it.
					showMessageFlag = false;
					noErrorFlag = false;
					JOptionPane.showMessageDialog(mp.ctrl.dialog.main, 
							mp.lang.getValue("obdDtcIncorrect.text", "Incorrect code value on position: ") 
							+ Integer.toString(i + 1) + "\n" + mp.lang.getValue("obdDtcVerifyList.text", "Please verify your DTC list."), 
							mp.softConst.PROG_NAME_SHORT,
							JOptionPane.ERROR_MESSAGE);
				}
			}
		}

		return noErrorFlag;
	}

	/**
	 * Packs a five-character code into 16 bits: bits 15-14 hold the letter (P=0, C=1, B=2, U=3),
	 * bits 13-12 the second digit, and bits 11-8, 7-4 and 3-0 the three hex digits. For example,
	 * P0171 gives 0x0171 (369), C1234 gives 0x4000 | 0x1000 | 0x234 = 0x5234, and U0100 gives
	 * 0xC100. It relies on the save path having validated the text, since a non-hex character
	 * would make parseLong throw.
	 */
	private int convertDtcStrToVal(String pDtcStr) {
		String pTempChar;
		int x;
		int pDtcValue = 0;
		int pTempVal = 0;

		// The marker text or a string shorter than five characters is stored as 0, which
		// convertDtcValToStr shows as the marker again.
		if(pDtcStr.length() < 5 || pDtcStr.equals(dummyStr)) {
			return 0;
		}

		for(x = 0; x < pDtcStr.length(); x++) {
			pTempChar = pDtcStr.substring(x, x + 1);

			// The letter at index 0 is not parsed as a number; the switch below maps it to the two
			// top bits instead.
			if (x != 0) {
				pTempVal = (int) Long.parseLong(pTempChar, 16);
			}

			switch(x) {
			case 0:
				switch(pTempChar) {
				case "P":
					pDtcValue &= ~(3 << 14);
					break;
				case "C":
					pDtcValue &= ~(1 << 15);
					pDtcValue |= (1 << 14);
					break;
				case "B":
					pDtcValue |= (1 << 15);
					pDtcValue &= ~(1 << 14);
					break;
				case "U":
					pDtcValue |= (3 << 14);
					break;
				default:
					pDtcValue = 0;
					break;

				}
				break;
			case 1:
				// The mask keeps only two bits, so validation must limit the second digit to 0 to
				// 3 beforehand or its high bits would be lost.
				pDtcValue |= ((pTempVal << 12) & (3 << 12));
				break;
			case 2:
				pDtcValue |= ((pTempVal << 8) & (0xF << 8));
				break;
			case 3:
				pDtcValue |= ((pTempVal << 4) & (0xF << 4));
				break;
			case 4:
				pDtcValue |= (pTempVal & 0xF);
				break;
			default:
				pDtcValue = 0;
				break;
			}
		}

		return pDtcValue;
	}

	/**
	 * Reverses convertDtcStrToVal, reading the same bit fields from the low 16 bits. Hex digits
	 * come out in lower case from Integer.toHexString, so 0x01AB becomes P01ab, while 0xC100
	 * becomes U0100. A value of 0 returns the marker, so zeroed table slots show as empty rows.
	 */
	private String convertDtcValToStr(int pDtcVal) {
		int x;
		int tmp;
		String pDtcStr = "";

		if(pDtcVal == 0) {
			return dummyStr;
		}

		for(x = 0; x < 5; x++) {
			switch(x) {
			// first character
			case 0:
				// The two-bit mask keeps tmp in 0 to 3, so one of the four letter cases always
				// applies.
				tmp = (pDtcVal >> 14) & 3;
				switch(tmp) {
				case 0:
					pDtcStr += "P";
					break;
				case 1:
					pDtcStr += "C";
					break;
				case 2:
					pDtcStr += "B";
					break;
				case 3:
					pDtcStr += "U";
					break;
				default:
					break;
				}
				break;
				// second character
			case 1:
				tmp = (pDtcVal >> 12) & 3;
				// The second character is written as a decimal digit 0 to 3, matching its two-bit
				// field.
				pDtcStr += Integer.toString(tmp);
				break;
				// third character
			case 2:
				tmp = (pDtcVal >> 8) & 0xF;
				pDtcStr += Integer.toHexString(tmp);
				break;
				// fourth character
			case 3:
				tmp = (pDtcVal >> 4) & 0xF;
				pDtcStr += Integer.toHexString(tmp);
				break;
				// fifth character
			case 4:
				tmp = (pDtcVal >> 0) & 0xF;
				pDtcStr += Integer.toHexString(tmp);
				break;
			default:
				pDtcStr = "error";
				break;

			}
		}

		return pDtcStr;
	}

	/**
	 * Returns true only when all eight fields hold the marker; the save handler uses it to choose
	 * between clearing the settings bit and writing codes.
	 */
	private boolean checkDTClistIsEmpty() {
		boolean emptyFlag = true;
		for(JTextField tField : listTField) {
			if(!tField.getText().equals(dummyStr)) {
				emptyFlag = false;
			}
		}
		return emptyFlag;
	}

	/**
	 * Must be called after construction: it stores the program context, loads the database into
	 * the list and adds all listeners. Each further call would append the database lines to the
	 * model again and attach another set of listeners, so every handler would then run once per
	 * call.
	 */
	@Override
	public void bind(MainProgram pMp) {
		this.mp = pMp;

		// open dtc base
		try {
			// getResourceAsStream looks the path up on the class path and returns null when the
			// resource is absent. In that case the reader below throws, and the catch at the end
			// of the read block reports it in an error box.
			istreamDtcBase = getClass().getResourceAsStream("/props/dtcDatabase.properties");
		} catch (NullPointerException npe) {
			JOptionPane.showMessageDialog(mp.ctrl.dialog.main, 
					npe.getMessage(), 
					mp.softConst.PROG_NAME_SHORT, 
					JOptionPane.ERROR_MESSAGE);
		}

		// read dtc base
		try {
			InputStreamReader iStrDtcReader = new InputStreamReader(istreamDtcBase);
			BufferedReader dtcBuffReader = new BufferedReader(iStrDtcReader);
			String dtcLine;
			String[] arr;
			// Read stream data to end of file
			while ((dtcLine = dtcBuffReader.readLine()) != null) {
				String code;
				try {
					// Each line is expected in the form code = default text. For P0100 = text, the
					// entry becomes P0100 - text, or uses the translation under the key
					// dtcP0100.value when the language table has one. A line without the separator
					// leaves arr with one element, so arr[1] throws and the raw line is added
					// unchanged; this includes blank lines.
					arr = dtcLine.split(" = ");
					code = arr[0];
					String descDef = arr[1];
					String desc = mp.lang.getValue("dtc" + code + ".value", descDef);
					code = code + " - " + desc;
				} catch(Exception e) {
					code = dtcLine;
				}
				dtcLst.addElement(code);
			}
			// The model is attached only after all lines are added, and revalidate lets the scroll
			// pane lay out the new content.
			allDtcList.setModel(dtcLst);
			jScrollPane2.revalidate();

			// close input stream
			istreamDtcBase.close();
			iStrDtcReader.close();
			dtcBuffReader.close();
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(mp.ctrl.dialog.main, 
					ex.getMessage(), 
					mp.softConst.PROG_NAME_SHORT, 
					JOptionPane.ERROR_MESSAGE);
		}

		// restore dtc values add listeners
		mp.mem.obdSettings.obdDtc1.addChangeListener(new VmListenerChange() {
			@Override
			public void changeListener(VmVariable pVar) {
				// Each of these eight listeners keeps one row in step with a stored variable: a
				// change of obdDtc1 to obdDtc8 unpacks the value into text for rows 1 to 8, and a
				// value of 0 shows as the marker.
				listTField.get(0).setText(convertDtcValToStr(pVar.getInt()));
			}
		});
		mp.mem.obdSettings.obdDtc2.addChangeListener(new VmListenerChange() {
			@Override
			public void changeListener(VmVariable pVar) {
				listTField.get(1).setText(convertDtcValToStr(pVar.getInt()));
			}
		});
		mp.mem.obdSettings.obdDtc3.addChangeListener(new VmListenerChange() {
			@Override
			public void changeListener(VmVariable pVar) {
				listTField.get(2).setText(convertDtcValToStr(pVar.getInt()));
			}
		});
		mp.mem.obdSettings.obdDtc4.addChangeListener(new VmListenerChange() {
			@Override
			public void changeListener(VmVariable pVar) {
				listTField.get(3).setText(convertDtcValToStr(pVar.getInt()));
			}
		});
		mp.mem.obdSettings.obdDtc5.addChangeListener(new VmListenerChange() {
			@Override
			public void changeListener(VmVariable pVar) {
				listTField.get(4).setText(convertDtcValToStr(pVar.getInt()));
			}
		});
		mp.mem.obdSettings.obdDtc6.addChangeListener(new VmListenerChange() {
			@Override
			public void changeListener(VmVariable pVar) {
				listTField.get(5).setText(convertDtcValToStr(pVar.getInt()));
			}
		});
		mp.mem.obdSettings.obdDtc7.addChangeListener(new VmListenerChange() {
			@Override
			public void changeListener(VmVariable pVar) {
				listTField.get(6).setText(convertDtcValToStr(pVar.getInt()));
			}
		});
		mp.mem.obdSettings.obdDtc8.addChangeListener(new VmListenerChange() {
			@Override
			public void changeListener(VmVariable pVar) {
				listTField.get(7).setText(convertDtcValToStr(pVar.getInt()));
			}
		});

		// copy button listener
		copyButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				String code;
				String textFieldTemp;
				Boolean equalFlag = false;

				try {
					// With nothing selected, getSelectedValue returns null and toString throws, so
					// the catch selects the entry at index 2 and copies that one instead.
					code = allDtcList.getSelectedValue().toString();
				} catch(NullPointerException npe) {
					allDtcList.setSelectedIndex(2);
					code = allDtcList.getSelectedValue().toString();
				}

				// Entries shorter than five characters, such as blank database lines, are ignored.
				if(code.length() < 5) {
					return;
				}
				// The code is the first five characters of the entry, so P0100 - text yields
				// P0100.
				code = code.substring(0, 5);

				// verify if this code exist in table
				for(int x=0; x < 8; x++) {
					// The duplicate check covers all eight rows, including ones typed by hand, and
					// compares case-sensitively, so p0100 and P0100 count as different.
					textFieldTemp = listTField.get(x).getText();
					if(textFieldTemp.equals(code)) {
						equalFlag = true;
					}
				}

				// if is not equal to each element in table 
				if(!equalFlag) {
					// verify if is any empty slot in table to hold this value
					for(int x=0; x < 8; x++) {
						// Fills the first row holding the marker and returns. The full-list
						// message is reached only when row 8, the last one checked, is also taken.
						textFieldTemp = listTField.get(x).getText(); 
						if(textFieldTemp.equals(dummyStr)) {
							listTField.get(x).setText(code);
							return;
						}
						if(x == 7) {
							JOptionPane.showMessageDialog(mp.ctrl.dialog.main, 
									mp.lang.getValue("obdDtcListFull.text", "Your own DTC list is full.")
									+ "\n" +  mp.lang.getValue("obdDtcListTryAgain.text", "Please remove some code and try again."), 
									mp.softConst.PROG_NAME_SHORT, 
									JOptionPane.INFORMATION_MESSAGE);
						}
					} 
				} else {
					JOptionPane.showMessageDialog(mp.ctrl.dialog.main,
							mp.lang.getValue("obdDtcExist.text", "This DTC code already exist.") 
							+ "\n" + mp.lang.getValue("obdDtcSelectAnother.text", "Please select another code."), 
							mp.softConst.PROG_NAME_SHORT, 
							JOptionPane.INFORMATION_MESSAGE);
				}        
			}
		});

		// set fuel trim listener
		setFuelTrimCheckBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				// Checking the box by hand saves rows 1 to 6 into listTmpStr and overwrites them
				// with P0170 to P0175, and unchecking by hand puts the saved texts back. Rows 7
				// and 8 are never touched.
				if( setFuelTrimCheckBox.isSelected() ) {
					// save current values
					for(int x=0; x < 6; x++) {
						listTmpStr.set(x, listTField.get(x).getText());
					}
					// set fuel trim codes
					listTField.get(0).setText("P0170");
					listTField.get(1).setText("P0171");
					listTField.get(2).setText("P0172");
					listTField.get(3).setText("P0173");
					listTField.get(4).setText("P0174");
					listTField.get(5).setText("P0175");
				} else {
					// restore data
					for(int x=0; x < 6; x++) {
						// Restores what was saved at the last check, so edits made to rows 1 to 6
						// while the box was checked are discarded.
						listTField.get(x).setText(listTmpStr.get(x));
					}
				}
			}
		});

		// delete selected codes button
		deleteSelectedButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				for(int x=0; x < 8; x++) {
					// Blanks each checked row and clears its check box. The fuel trim box is
					// unchecked through setSelected, which fires no action event, so its backup is
					// not restored; a later manual check saves the current rows over it.
					if(listChBox.get(x).isSelected()) {
						listChBox.get(x).setSelected(false);
						setFuelTrimCheckBox.setSelected(false);
						listTField.get(x).setText(dummyStr);
					}	
				}
			}
		});

		// delete all codes button
		deleteAllButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				// As in delete-selected, unchecking through setSelected does not restore the
				// backup, so the blanked rows stay blank and a later manual check backs up the
				// blank rows.
				setFuelTrimCheckBox.setSelected(false);
				for(JTextField tField : listTField) {
					tField.setText(dummyStr);
				}
				for(JCheckBox chBox : listChBox) {
					chBox.setSelected(false);
				}
			}
		});

		// save button
		saveButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				// z indexes the stored table while x indexes rows, so blank rows are skipped and
				// codes are packed to the front. For example, codes in rows 2 and 5 land in slots
				// 0 and 1, and slots 2 to 7 keep the 0 written by the clearing loop.
				int z;

				// verify length of all values and if is correct, save and close dialog
				if(validateLengthDtcCode() && validateSyntaxDtcCode()) {
					// Clear old DTC value 
					for(z=0; z < 8; z++) {
						// Every slot is zeroed first so no code from an earlier save survives in a
						// slot the new list does not reach.
						mp.mem.obdSettings.obdDtcTable[z].setInt(0, true);;
						mp.mem.obdSettings.obdDtcTable[z].write();
					}
					// With every row blank, only the settings bit is cleared and the table stays
					// all zero.
					if(checkDTClistIsEmpty()) {
						// clear dtc enabled flag
						mp.mem.obdSettings.bitSettings.setBit(2, false, true);
						mp.mem.obdSettings.bitSettings.write();
					} else {						
						// save data to memory
						z=0;
						for(int x=0; x < 8; x++) {
							if(!(listTField.get(x).getText().equals(dummyStr))) {
								mp.mem.obdSettings.obdDtcTable[z].setInt(
										convertDtcStrToVal(listTField.get(x).getText()), true);
								mp.mem.obdSettings.obdDtcTable[z].write();
								z++;
							}
						}
					}

					// leave dialog
					setFuelTrimCheckBox.setSelected(false);
					// Reached only when both checks pass; on failure the dialog stays open with
					// the user's text intact after the error boxes.
					dispose();
				}
			}
		});

		// cancel button
		cancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				// Same path as closing the window: nothing is saved.
				onCancel();
				dispose();
			}
		});
	}

	/**
	 * This method is called from within the constructor to initialize the form. 
	 */
	private void initComponents() {

		// Builds the layout: a gradient panel inside a scroll pane that never scrolls sideways.
		// The heading sits in row 0, the database list spans columns 0 and 1 in row 1, the row
		// panel jPanel1 sits in column 2 spanning rows 1 to 4, and the action buttons fill rows 2
		// to 4.
		jScrollPane1 = new JScrollPane();
		gradientPanel1 = new GradientPanel();
		jScrollPane2 = new JScrollPane();
		allDtcList = new JList();
		jPanel1 = new JPanel();
		dtcTextField1 = new JTextField();
		dtcTextField2 = new JTextField();
		dtcTextField3 = new JTextField();
		dtcTextField4 = new JTextField();
		dtcTextField5 = new JTextField();
		dtcTextField6 = new JTextField();
		dtcTextField7 = new JTextField();
		dtcTextField8 = new JTextField();
		dtcListLabel = new JLabel();
		jCheckBox1 = new JCheckBox();
		jCheckBox2 = new JCheckBox();
		jCheckBox3 = new JCheckBox();
		jCheckBox4 = new JCheckBox();
		jCheckBox5 = new JCheckBox();
		jCheckBox6 = new JCheckBox();
		jCheckBox7 = new JCheckBox();
		jCheckBox8 = new JCheckBox();
		jLabel1 = new JLabel();
		jLabel2 = new JLabel();
		jLabel3 = new JLabel();
		jLabel4 = new JLabel();
		jLabel5 = new JLabel();
		jLabel6 = new JLabel();
		jLabel7 = new JLabel();
		jLabel8 = new JLabel();
		saveButton = new JButton();
		cancelButton = new JButton();
		obdListLabel = new JLabel();
		copyButton = new JButton();
		deleteSelectedButton = new JButton();
		deleteAllButton = new JButton();
		setFuelTrimCheckBox = new JCheckBox();

		setTitle("Auto erase selected DTC errors");
		setName("obdAutoDeleteDtcDialog"); // NOI18N
		setPreferredSize(new Dimension(706, 525));

		jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		jScrollPane1.setOpaque(false);

		gradientPanel1.setBackground(SwayLookAndFeel.getSecondaryWindow());
		gradientPanel1.setBorder(new SwayBorder(false, SwayLookAndFeel.getSecondaryContainer()));
		gradientPanel1.setBeginColor(new Color(128, 128, 128));
		gradientPanel1.setOpaque(true);
		gradientPanel1.setLayout(new GridBagLayout());

		jScrollPane2.setBorder(new SwayBorder(false, SwayLookAndFeel.getPrimaryContainer()));
		jScrollPane2.setHorizontalScrollBar(null);
		jScrollPane2.setMaximumSize(new Dimension(475, 135));
		jScrollPane2.setMinimumSize(new Dimension(470, 130));
		jScrollPane2.setOpaque(false);
		jScrollPane2.setPreferredSize(new Dimension(520, 300));

		allDtcList.setBackground(SwayLookAndFeel.getPrimaryContainer());
		jScrollPane2.setViewportView(allDtcList);

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.PAGE_START;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(0, 10, 0, 0);
		gradientPanel1.add(jScrollPane2, gridBagConstraints);

		// jPanel1 holds the eight rows: column 0 shows the row number, column 1 the code field and
		// column 2 the check box, with the heading in row 0.
		jPanel1.setOpaque(false);
		jPanel1.setLayout(new GridBagLayout());

		dtcTextField1.setHorizontalAlignment(SwingConstants.CENTER);
		// The initial text equals dummyStr, so each row starts empty as far as validation, copying
		// and saving are concerned; changing it here without changing dummyStr would make
		// untouched rows fail the length check.
		dtcTextField1.setText("-------");
		dtcTextField1.setMaximumSize(new Dimension(110, 40));
		dtcTextField1.setMinimumSize(new Dimension(100, 30));
		dtcTextField1.setPreferredSize(new Dimension(100, 30));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new Insets(2, 0, 2, 0);
		jPanel1.add(dtcTextField1, gridBagConstraints);

		dtcTextField2.setHorizontalAlignment(SwingConstants.CENTER);
		dtcTextField2.setText("-------");
		dtcTextField2.setMaximumSize(new Dimension(110, 40));
		dtcTextField2.setMinimumSize(new Dimension(100, 30));
		dtcTextField2.setPreferredSize(new Dimension(100, 30));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.insets = new Insets(2, 0, 2, 0);
		jPanel1.add(dtcTextField2, gridBagConstraints);

		dtcTextField3.setHorizontalAlignment(SwingConstants.CENTER);
		dtcTextField3.setText("-------");
		dtcTextField3.setMaximumSize(new Dimension(110, 40));
		dtcTextField3.setMinimumSize(new Dimension(100, 30));
		dtcTextField3.setPreferredSize(new Dimension(100, 30));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.insets = new Insets(2, 0, 2, 0);
		jPanel1.add(dtcTextField3, gridBagConstraints);

		dtcTextField4.setHorizontalAlignment(SwingConstants.CENTER);
		dtcTextField4.setText("-------");
		dtcTextField4.setMaximumSize(new Dimension(110, 40));
		dtcTextField4.setMinimumSize(new Dimension(100, 30));
		dtcTextField4.setPreferredSize(new Dimension(100, 30));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.insets = new Insets(2, 0, 2, 0);
		jPanel1.add(dtcTextField4, gridBagConstraints);

		dtcTextField5.setHorizontalAlignment(SwingConstants.CENTER);
		dtcTextField5.setText("-------");
		dtcTextField5.setMaximumSize(new Dimension(110, 40));
		dtcTextField5.setMinimumSize(new Dimension(100, 30));
		dtcTextField5.setPreferredSize(new Dimension(100, 30));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.insets = new Insets(2, 0, 2, 0);
		jPanel1.add(dtcTextField5, gridBagConstraints);

		dtcTextField6.setHorizontalAlignment(SwingConstants.CENTER);
		dtcTextField6.setText("-------");
		dtcTextField6.setMaximumSize(new Dimension(110, 40));
		dtcTextField6.setMinimumSize(new Dimension(100, 30));
		dtcTextField6.setPreferredSize(new Dimension(100, 30));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.insets = new Insets(2, 0, 2, 0);
		jPanel1.add(dtcTextField6, gridBagConstraints);

		dtcTextField7.setHorizontalAlignment(SwingConstants.CENTER);
		dtcTextField7.setText("-------");
		dtcTextField7.setMaximumSize(new Dimension(110, 40));
		dtcTextField7.setMinimumSize(new Dimension(100, 30));
		dtcTextField7.setPreferredSize(new Dimension(100, 30));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 7;
		gridBagConstraints.insets = new Insets(2, 0, 2, 0);
		jPanel1.add(dtcTextField7, gridBagConstraints);

		dtcTextField8.setHorizontalAlignment(SwingConstants.CENTER);
		dtcTextField8.setText("-------");
		dtcTextField8.setMaximumSize(new Dimension(110, 40));
		dtcTextField8.setMinimumSize(new Dimension(100, 30));
		dtcTextField8.setPreferredSize(new Dimension(100, 30));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 8;
		gridBagConstraints.insets = new Insets(2, 0, 2, 0);
		jPanel1.add(dtcTextField8, gridBagConstraints);

		dtcListLabel.setHorizontalAlignment(SwingConstants.CENTER);
		dtcListLabel.setText("DTC list"); // NOI18N
		dtcListLabel.setName("obdDtcList2Label"); // NOI18N

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		jPanel1.add(dtcListLabel, gridBagConstraints);

		jCheckBox1.setHorizontalAlignment(SwingConstants.CENTER);
		jCheckBox1.setHorizontalTextPosition(SwingConstants.CENTER);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new Insets(2, 5, 2, 5);
		jPanel1.add(jCheckBox1, gridBagConstraints);

		jCheckBox2.setHorizontalAlignment(SwingConstants.CENTER);
		jCheckBox2.setHorizontalTextPosition(SwingConstants.CENTER);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.insets = new Insets(2, 5, 2, 5);
		jPanel1.add(jCheckBox2, gridBagConstraints);

		jCheckBox3.setHorizontalAlignment(SwingConstants.CENTER);
		jCheckBox3.setHorizontalTextPosition(SwingConstants.CENTER);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.insets = new Insets(2, 5, 2, 5);
		jPanel1.add(jCheckBox3, gridBagConstraints);

		jCheckBox4.setHorizontalAlignment(SwingConstants.CENTER);
		jCheckBox4.setHorizontalTextPosition(SwingConstants.CENTER);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.insets = new Insets(2, 5, 2, 5);
		jPanel1.add(jCheckBox4, gridBagConstraints);

		jCheckBox5.setHorizontalAlignment(SwingConstants.CENTER);
		jCheckBox5.setHorizontalTextPosition(SwingConstants.CENTER);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.insets = new Insets(2, 5, 2, 5);
		jPanel1.add(jCheckBox5, gridBagConstraints);

		jCheckBox6.setHorizontalAlignment(SwingConstants.CENTER);
		jCheckBox6.setHorizontalTextPosition(SwingConstants.CENTER);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.insets = new Insets(2, 5, 2, 5);
		jPanel1.add(jCheckBox6, gridBagConstraints);

		jCheckBox7.setHorizontalAlignment(SwingConstants.CENTER);
		jCheckBox7.setHorizontalTextPosition(SwingConstants.CENTER);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 7;
		gridBagConstraints.insets = new Insets(2, 5, 2, 5);
		jPanel1.add(jCheckBox7, gridBagConstraints);

		jCheckBox8.setHorizontalAlignment(SwingConstants.CENTER);
		jCheckBox8.setHorizontalTextPosition(SwingConstants.CENTER);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 8;
		gridBagConstraints.insets = new Insets(2, 5, 2, 5);
		jPanel1.add(jCheckBox8, gridBagConstraints);

		jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel1.setText("1");
		jLabel1.setHorizontalTextPosition(SwingConstants.RIGHT);
		jLabel1.setPreferredSize(new Dimension(20, 20));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new Insets(2, 0, 2, 0);
		jPanel1.add(jLabel1, gridBagConstraints);

		jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel2.setText("2");
		jLabel2.setHorizontalTextPosition(SwingConstants.RIGHT);
		jLabel2.setPreferredSize(new Dimension(20, 20));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.insets = new Insets(2, 0, 2, 0);
		jPanel1.add(jLabel2, gridBagConstraints);

		jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel3.setText("3");
		jLabel3.setHorizontalTextPosition(SwingConstants.RIGHT);
		jLabel3.setPreferredSize(new Dimension(20, 20));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.insets = new Insets(2, 0, 2, 0);
		jPanel1.add(jLabel3, gridBagConstraints);

		jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel4.setText("4");
		jLabel4.setHorizontalTextPosition(SwingConstants.RIGHT);
		jLabel4.setPreferredSize(new Dimension(20, 20));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.insets = new Insets(2, 0, 2, 0);
		jPanel1.add(jLabel4, gridBagConstraints);

		jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel5.setText("5");
		jLabel5.setHorizontalTextPosition(SwingConstants.RIGHT);
		jLabel5.setPreferredSize(new Dimension(20, 20));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.insets = new Insets(2, 0, 2, 0);
		jPanel1.add(jLabel5, gridBagConstraints);

		jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel6.setText("6");
		jLabel6.setHorizontalTextPosition(SwingConstants.RIGHT);
		jLabel6.setPreferredSize(new Dimension(20, 20));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.insets = new Insets(2, 0, 2, 0);
		jPanel1.add(jLabel6, gridBagConstraints);

		jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel7.setText("7");
		jLabel7.setHorizontalTextPosition(SwingConstants.RIGHT);
		jLabel7.setPreferredSize(new Dimension(20, 20));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 7;
		gridBagConstraints.insets = new Insets(2, 0, 2, 0);
		jPanel1.add(jLabel7, gridBagConstraints);

		jLabel8.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel8.setText("8");
		jLabel8.setHorizontalTextPosition(SwingConstants.RIGHT);
		jLabel8.setPreferredSize(new Dimension(20, 20));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 8;
		gridBagConstraints.insets = new Insets(2, 0, 2, 0);
		jPanel1.add(jLabel8, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridheight = 4;
		gridBagConstraints.anchor = GridBagConstraints.NORTH;
		gridBagConstraints.insets = new Insets(0, 15, 0, 10);
		// Placed in column 2 while the list spans columns 0 and 1, so the rows sit to the right of
		// the database list and beside the buttons.
		gradientPanel1.add(jPanel1, gridBagConstraints);

		saveButton.setText("Save");
		saveButton.setName("obdDtcOkButton"); // NOI18N
		saveButton.setPreferredSize(new Dimension(250, 35));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.anchor = GridBagConstraints.LAST_LINE_END;
		gridBagConstraints.insets = new Insets(20, 2, 10, 2);
		gradientPanel1.add(saveButton, gridBagConstraints);

		cancelButton.setText("Cancel");
		cancelButton.setName("obdDtcCancelButton"); // NOI18N
		cancelButton.setPreferredSize(new Dimension(250, 35));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.anchor = GridBagConstraints.LAST_LINE_START;
		gridBagConstraints.insets = new Insets(20, 10, 10, 2);
		gradientPanel1.add(cancelButton, gridBagConstraints);

		obdListLabel.setText("Diagnostic trouble codes:");
		obdListLabel.setName("obdDtcDiagTroubleCodeLabel");

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.anchor = GridBagConstraints.LAST_LINE_START;
		gridBagConstraints.insets = new Insets(10, 10, 5, 10);
		gradientPanel1.add(obdListLabel, gridBagConstraints);

		copyButton.setText("Add code to list");
		copyButton.setName("obdDtcAddCodeButton"); // NOI18N
		copyButton.setPreferredSize(new Dimension(250, 35));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.LINE_END;
		gridBagConstraints.insets = new Insets(10, 2, 2, 2);
		gradientPanel1.add(copyButton, gridBagConstraints);

		deleteSelectedButton.setText("Delete selected codes from list");
		deleteSelectedButton.setName("obdDtcDeleteSelectedButton"); // NOI18N
		deleteSelectedButton.setPreferredSize(new Dimension(250, 35));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.insets = new Insets(10, 10, 2, 2);
		gradientPanel1.add(deleteSelectedButton, gridBagConstraints);

		deleteAllButton.setText("Delete all codes from list");
		deleteAllButton.setName("obdDtcDeleteAllButton"); // NOI18N
		deleteAllButton.setPreferredSize(new Dimension(250, 35));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.insets = new Insets(2, 10, 2, 2);
		gradientPanel1.add(deleteAllButton, gridBagConstraints);

		setFuelTrimCheckBox.setText("Set fuel trim DTC");
		setFuelTrimCheckBox.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		setFuelTrimCheckBox.setHorizontalAlignment(SwingConstants.CENTER);
		setFuelTrimCheckBox.setHorizontalTextPosition(SwingConstants.LEFT);
		setFuelTrimCheckBox.setName("obdDtcSetFuelTrimCheckBox"); // NOI18N
		setFuelTrimCheckBox.setPreferredSize(new Dimension(250, 35));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = GridBagConstraints.LINE_END;
		gridBagConstraints.insets = new Insets(0, 0, 0, 2);
		gradientPanel1.add(setFuelTrimCheckBox, gridBagConstraints);

		// The gradient panel becomes the scroll pane's view, and the scroll pane fills the center
		// of the dialog's content pane.
		jScrollPane1.setViewportView(gradientPanel1);

		getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

	}

}
