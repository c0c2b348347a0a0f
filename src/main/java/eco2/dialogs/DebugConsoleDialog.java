/*
 * A non-modal console window with three tabs: a debug tab that exchanges text lines with the
 * connected side through a VmInputStream and a VmOutputStream, and output and error tabs that can
 * capture the standard streams. The constructor only builds the widgets. bind must then be called
 * with the MainProgram. It creates both streams from mp.egp and mp.dc and attaches every listener,
 * so before bind no button, field or timer does anything. Afterwards a Swing timer polls the input
 * side every 500 ms and Enter in the text field writes to the output side. Both directions run
 * only while the checkbox is ticked and connectManager reports a connection.
 */
package eco2.dialogs;

import eco2.InterfaceCustomBind;
import eco2.MainProgram;
import eco2.memory.VmInputStream;
import eco2.memory.VmOutputStream;

import eg.misc.RedirectStdStream;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.Timer;

public class DebugConsoleDialog extends JDialog implements InterfaceCustomBind 
{
	private MainProgram mp;
	/**
	 * Source of incoming debug text, drained by the timer set up in bind; null until bind runs.
	 */
	private VmInputStream inputStream;
	/**
	 * Destination for lines typed into debugTextField; null until bind runs.
	 */
	private VmOutputStream outputStream;
	private JButton clearButton;
	private JTextArea debugTextArea;
	private JTextField debugTextField;
	/**
	 * Gates reading, writing and the on-connect initRead calls; it starts selected, so the console
	 * is live as soon as bind has run.
	 */
	private JCheckBox enablingCheckBox;
	private JButton errorActiveButton;
	private JTextArea errorTextArea;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JPanel jPanel3;
	private JScrollPane jScrollPane1;
	private JScrollPane jScrollPane2;
	private JScrollPane jScrollPane3;
	private JTabbedPane jTabbedPane1;
	private JButton outputActiveButton;
	private JTextArea outputTextArea;
	
	/** Creates new form DebugConsoleDialog */
	public DebugConsoleDialog(Frame parent) 
	{
		// false makes the dialog non-modal, so it can stay open beside the main window.
		super(parent, false);
		initComponents();
	}
	
	/**
	 * Call once after construction: each call adds another set of listeners and starts another
	 * polling timer on the same widgets.
	 */
	public void bind(final MainProgram pMp)
	{
		mp = pMp;
		
		outputActiveButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The button is disabled before redirecting, so each standard stream can be
				// redirected from this dialog only once.
				outputActiveButton.setEnabled(false);
				RedirectStdStream.redirectOut(outputTextArea);
			}
		});
		errorActiveButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				errorActiveButton.setEnabled(false);
				RedirectStdStream.redirectErr(errorTextArea);
			}
		});
		// The output stream's second argument equals the input stream's second plus third
		// arguments (50663424 + 4096 = 50667520).
		inputStream = new VmInputStream(mp.egp, 50663424, 4096);
		outputStream = new VmOutputStream(mp.egp, 50667520, 4096);
		inputStream.setDebugInterface("inputStream", mp.dc);
		outputStream.setDebugInterface("outputStream", mp.dc);
		clearButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				debugTextArea.setText(null);
			}
		});
		// Runs initRead on both streams whenever a connection is made while the console is
		// enabled; it ignores its event argument, which is why it can be called directly with null
		// below.
		ActionListener connectListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (enablingCheckBox.isSelected())
				{
					inputStream.initRead();
					outputStream.initRead();
				}
			}
		};
		mp.connectManager.addConnectListener(connectListener);
		// The listener only fires on later connects, so an already open connection is handled here
		// by invoking it once by hand.
		if (mp.connectManager.getConnectState()) connectListener.actionPerformed(null);
		
		// javax.swing.Timer runs its action on the event dispatch thread, so the text area can be
		// appended to directly.
		new Timer(500, new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (enablingCheckBox.isSelected() && mp.connectManager.getConnectState())
				{
					// prepareRead is called before available so the buffer is sized from the
					// current state; when nothing is waiting the array has length 0 and the read
					// is skipped.
					inputStream.prepareRead();
					byte buff[] = new byte[inputStream.available()];
					if (buff.length > 0)
					{
						try
						{
							inputStream.read(buff);
							// new String(byte[]) decodes with the platform default charset.
							debugTextArea.append(new String(buff));
						}
						catch(Exception ex)
						{
						}
					}
				}
			}
		}).start();
		// A JTextField fires its action listeners when Enter is pressed.
		debugTextField.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (enablingCheckBox.isSelected() && mp.connectManager.getConnectState())
				{
					// A newline is added so each entry is sent as its own line, and the same text,
					// newline included, is what gets echoed locally.
					String text = debugTextField.getText() + "\n";
					try
					{
						outputStream.write(text.getBytes());
						outputStream.flush();
						// The local echo is the MEDIUM date and time in angle brackets, a space,
						// then the sent line.
						DateFormat form = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
						debugTextArea.append("<" + form.format(new Date(System.currentTimeMillis())) + "> " + text);
					}
					catch(Exception ex)
					{
					}
				}
				// The field is cleared even when nothing was sent because the console was disabled
				// or disconnected.
				debugTextField.setText(null);
			}
		});
	}
	
	/**
	 * Builds one tabbed pane that fills the content pane. The debug tab holds the checkbox and
	 * clear button in row 0, the text area spanning both columns in row 1 and the input field in
	 * row 2. The output and error tabs each place a full-width button above a text area.
	 */
	private void initComponents()
	{//GEN-BEGIN:initComponents
		jTabbedPane1 = new JTabbedPane();
		jPanel1 = new JPanel();
		enablingCheckBox = new JCheckBox();
		clearButton = new JButton();
		jScrollPane1 = new JScrollPane();
		debugTextArea = new JTextArea();
		debugTextField = new JTextField();
		jPanel2 = new JPanel();
		jScrollPane2 = new JScrollPane();
		outputTextArea = new JTextArea();
		outputActiveButton = new JButton();
		jPanel3 = new JPanel();
		jScrollPane3 = new JScrollPane();
		errorTextArea = new JTextArea();
		errorActiveButton = new JButton();
		
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Konsola");
		setMinimumSize(new Dimension(400, 300));
		getContentPane().setLayout(new GridBagLayout());
		
		jPanel1.setLayout(new GridBagLayout());
		
		enablingCheckBox.setSelected(true);
		enablingCheckBox.setText("konsola aktywna");
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints1.insets = new Insets(1, 1, 1, 1);
		jPanel1.add(enablingCheckBox, gridBagConstraints1);
		
		clearButton.setText("Wyczysc");
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.insets = new Insets(1, 1, 1, 1);
		jPanel1.add(clearButton, gridBagConstraints1);
		
		debugTextArea.setColumns(20);
		debugTextArea.setFont(new Font("SansSerif", 0, 12));
		debugTextArea.setRows(5);
		jScrollPane1.setViewportView(debugTextArea);
		
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.gridwidth = 2;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.weightx = 1.0;
		// Only the text area carries vertical weight, so extra height goes to it while the input
		// field keeps its preferred height.
		gridBagConstraints1.weighty = 1.0;
		gridBagConstraints1.insets = new Insets(1, 1, 1, 1);
		jPanel1.add(jScrollPane1, gridBagConstraints1);
		
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.gridwidth = 2;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.insets = new Insets(1, 1, 1, 1);
		jPanel1.add(debugTextField, gridBagConstraints1);
		
		jTabbedPane1.addTab("debug", jPanel1);
		
		jPanel2.setLayout(new GridBagLayout());
		
		outputTextArea.setColumns(20);
		outputTextArea.setFont(new Font("SansSerif", 0, 10));
		outputTextArea.setRows(5);
		jScrollPane2.setViewportView(outputTextArea);
		
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		jPanel2.add(jScrollPane2, gridBagConstraints1);
		
		outputActiveButton.setText("W\u0142\u0105cz");
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.weightx = 1.0;
		jPanel2.add(outputActiveButton, gridBagConstraints1);
		
		jTabbedPane1.addTab("output", jPanel2);
		
		jPanel3.setLayout(new GridBagLayout());
		
		errorTextArea.setColumns(20);
		errorTextArea.setFont(new Font("SansSerif", 0, 10));
		errorTextArea.setRows(5);
		jScrollPane3.setViewportView(errorTextArea);
		
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		jPanel3.add(jScrollPane3, gridBagConstraints1);
		
		errorActiveButton.setText("W\u0142\u0105cz");
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.weightx = 1.0;
		jPanel3.add(errorActiveButton, gridBagConstraints1);
		
		jTabbedPane1.addTab("error", jPanel3);
		
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		getContentPane().add(jTabbedPane1, gridBagConstraints);
		
		pack();
	}//GEN-END:initComponents
	
}
