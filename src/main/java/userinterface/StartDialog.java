/*
 * Modal login dialog that collects a user number and password and tries a database connection
 * through DataPort.connectDatabase when the connect button is pressed. The dialog hides itself
 * only when that call returns null; otherwise it stays open and shows a failure message. Because
 * it is modal, a caller's setVisible(true) blocks until it is hidden, and getValue then reports
 * the outcome. That value is null after a successful connect, or otherwise the last exception,
 * including a placeholder when the user cancels or closes without connecting. A nested focus
 * policy cycles the two fields and two buttons in a fixed order.
 */
package userinterface;

import dataAccess.DataPort;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FocusTraversalPolicy;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class StartDialog extends JDialog implements KeyListener {
	private JTextField idtext = null;
	private JPasswordField pwdtext = null;
	/**
	 * Result of the latest connection attempt; null means connected, and the constructor seeds it
	 * non-null so an untried dialog never reads as success.
	 */
	private Exception exception;
	// 接続メッセージ
	private JLabel messageLabel;
	
	public StartDialog(Frame frame, String title) {
		// The third argument makes the dialog modal, so the caller waits until it is hidden.
		super(frame, title, true);

		BackdrawnPanel backPanel;
		backPanel = new BackdrawnPanel();
		backPanel.setSize(290, 200);
		backPanel.setPreferredSize(new Dimension(290, 200));
		backPanel.setLayout(new BorderLayout());
		backPanel
				.setFont(new Font("HGP創英角ﾎﾟｯﾌﾟ体", Font.BOLD, 24));
		messageLabel= new JLabel(" ",JLabel.CENTER);
		messageLabel.setPreferredSize(new Dimension(200, 20));
		backPanel.add(messageLabel, BorderLayout.SOUTH);
		Container c = this.getContentPane();
		c.add(backPanel, BorderLayout.CENTER);

		JPanel inputPanel = new JPanel();
		inputPanel.setLayout(new GridLayout(2, 1));

		JPanel tempPanel = new JPanel();
		tempPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 5));
		JLabel tempLabel = new JLabel("ユーザー番号");
		Dimension tempDimension = new Dimension(80, 20);
		tempPanel.add(tempLabel);

		idtext = new JTextField();
		Dimension size = new Dimension(70, 20);
		idtext.setPreferredSize(size);
		idtext.addKeyListener(this);

		tempPanel.add(idtext);
		JButton cButton = new JButton("接続");
		tempPanel.add(cButton);
		tempPanel.setBackground(Color.YELLOW);
		inputPanel.add(tempPanel);
		tempPanel = new JPanel();
		tempPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 5));
		tempLabel = new JLabel("パスワード");
		tempLabel.setPreferredSize(tempDimension);
		tempPanel.add(tempLabel);
		pwdtext = new JPasswordField();
		pwdtext.setPreferredSize(size);
		tempPanel.add(pwdtext);

		JButton esButton = new JButton("中止");
		tempPanel.add(esButton);
		tempPanel.setBackground(Color.YELLOW);
		inputPanel.add(tempPanel);
		// Fixed focus sequence: user number, password, connect, cancel; the policy copies this
		// list.
		Vector order = new Vector(4);
		order.add(idtext);
		order.add(pwdtext);
		order.add(cButton);
		order.add(esButton);
		inputPanel.setFocusTraversalPolicy(new PanelFocusTraversalPolicy(order));

		c.add(inputPanel, BorderLayout.SOUTH);

		// pack sizes the dialog from the preferred sizes, here the 290x200 background panel above
		// the two input rows.
		this.pack();
		inputPanel.setFocusTraversalPolicyProvider(true);
		// 接続ボタンを押す
		cButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				messageLabel.setText("データベースに接続中です");
				String id = idtext.getText();
				char[] pwd = pwdtext.getPassword();
				messageLabel.setVisible(true);
				// The password char array is turned into a String for the call; the returned
				// exception, or null on success, becomes the value getValue reports.
				exception = DataPort.connectDatabase(id, new String(pwd));
				// 接続成功したらダイアログを消去
				if (exception == null)
					setVisible(false);
				else {
					messageLabel.setText("データベースに接続できませんでした");
				}
			}
		});
		esButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
			}
		});
		// Until a connect succeeds, getValue returns this placeholder, so cancelling or closing
		// the dialog is reported as not connected.
		exception = new Exception("not yet connected");
	}

	// panelが含まれるcontainerでのフォーカスの順番
	public static class PanelFocusTraversalPolicy extends FocusTraversalPolicy {
		Vector<Component> order;

		/**
		 * Copies the given components into its own vector, so later changes to the caller's list
		 * do not alter the order.
		 */
		public PanelFocusTraversalPolicy(Vector<Component> order) {
			this.order = new Vector<Component>(order.size());
			this.order.addAll(order);
		}

		public Component getComponentAfter(Container focusCycleRoot,
				Component aComponent) {
			// Wraps to the start: with four entries, the successor of index 3 is (3+1)%4 = 0; a
			// component not in the list gives indexOf -1 and so yields the first entry.
			int idx = (order.indexOf(aComponent) + 1) % order.size();
			return order.get(idx);
		}

		public Component getComponentBefore(Container focusCycleRoot,
				Component aComponent) {
			// Wraps to the end: before index 0, or before a component not in the list (index -1
			// gives -2), the last entry is returned.
			int idx = order.indexOf(aComponent) - 1;
			if (idx < 0) {
				idx = order.size() - 1;
			}
			return order.get(idx);
		}

		public Component getDefaultComponent(Container focusCycleRoot) {
			return order.get(0);
		}

		public Component getLastComponent(Container focusCycleRoot) {
			return order.lastElement();
		}

		public Component getFirstComponent(Container focusCycleRoot) {
			return order.get(0);
		}
	}

	// TAB入力でパスワード欄へフォーカスを移す
	public void keyPressed(KeyEvent e) {
		// Only key presses on the user-number field arrive here, since this listener is attached
		// to idtext alone; Tab moves focus straight to the password field.
		if (e.getKeyCode() == KeyEvent.VK_TAB)
			pwdtext.requestFocus();
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}

	/**
	 * Meant to be read after the modal dialog returns; null means the connection succeeded.
	 */
	public Exception getValue() {
		return exception;
	}
}
