/*
 * Asks for a month number in a small dialog with a fixed layout: a 表示月 prompt, a text field, a 月
 * suffix, and execute and cancel buttons. The dialog wires no behaviour of its own. Callers attach
 * listeners to the two buttons through setActionListener and addColsingListener, and read the
 * typed value through getMonth.
 */
package userinterface;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PlanDialog extends JDialog {

	private static final long serialVersionUID = 1L;
	private javax.swing.JPanel jContentPane = null;
	private JLabel promptLabel = null;
	private JTextField monthTextField = null;
	private JLabel auxLabel = null;
	private JButton execButton = null;
	private JButton cancelButton = null;
	public PlanDialog(Frame owner) {
		super(owner);
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(227, 152);
		this.setContentPane(getJContentPane());
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if(jContentPane == null) {
			auxLabel = new JLabel();
			auxLabel.setBounds(new Rectangle(161, 15, 24, 31));
			auxLabel.setText("月");
			promptLabel = new JLabel();
			promptLabel.setBounds(new Rectangle(22, 11, 51, 37));
			promptLabel.setText("表示月");
			jContentPane = new javax.swing.JPanel();
			// With the layout set to null, each component's setBounds call alone fixes its
			// position and size.
			jContentPane.setLayout(null);
			jContentPane.add(promptLabel, null);
			jContentPane.add(getMonthTextField(), null);
			jContentPane.add(auxLabel, null);
			jContentPane.add(getExecButton(), null);
			jContentPane.add(getCancelButton(), null);
		}
		return jContentPane;
	}

	/**
	 * This method initializes monthTextField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getMonthTextField() {
		if (monthTextField == null) {
			monthTextField = new JTextField();
			monthTextField.setBounds(new Rectangle(100, 15, 43, 34));
		}
		return monthTextField;
	}

	/**
	 * This method initializes execButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getExecButton() {
		if (execButton == null) {
			execButton = new JButton();
			execButton.setBounds(new Rectangle(27, 70, 62, 27));
			execButton.setText("実行");
		}
		return execButton;
	}
	/**
	 * This method initializes cancelButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new JButton();
			cancelButton.setBounds(new Rectangle(115, 72, 65, 24));
			cancelButton.setText("中止");
		}
		return cancelButton;
	}
	/**
	 * Integer.parseInt throws NumberFormatException for empty or non-numeric text, including text
	 * with surrounding spaces such as " 3". No range is checked, so "13" returns 13.
	 */
	public int getMonth() {
		return Integer.parseInt(getMonthTextField().getText());
	}
	/**
	 * Adds a listener rather than replacing one, so calling this twice makes the execute button
	 * notify both listeners.
	 */
	public void setActionListener(ActionListener listener) {
		getExecButton().addActionListener(listener);
	}
	/**
	 * Adds a listener to the cancel button in the same way.
	 */
	public void addColsingListener(ActionListener listener) {
		getCancelButton().addActionListener(listener);
	}
}  //  @jve:decl-index=0:visual-constraint="10,10"
