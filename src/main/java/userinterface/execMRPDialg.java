/*
 * Dialog that asks before running the requirements calculation, offering two checkboxes for
 * showing purchase and operation schedule data after it ends, plus run and cancel buttons. It
 * wires no behaviour itself: a controller attaches listeners through setActionListener and
 * addCloseListener, then reads the checkbox states through the isDisplay methods. All components
 * are created once by lazy getters during construction, so those readers can be called as soon as
 * the dialog exists.
 */
package userinterface;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class execMRPDialg extends JDialog {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	// 発注予定データを表示するか否か
	private Checkbox parchaseDataCheckBox = null;
	// 作業予定データをか表示否か
	private Checkbox operationDataCheckBox = null;
	// 所要量計算を実行
	private JButton execButton = null;
	// 所要量計算を中止
	private JButton cancelButton = null;
	private JLabel titleLabel = null;

	public execMRPDialg(Frame owner) {
		super(owner);
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// Fixed size rather than pack, so the three-row centre grid and the button row share
		// 239x169 pixels.
		this.setSize(239, 169);
		this.setContentPane(getJContentPane());
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			titleLabel = new JLabel();
			titleLabel.setText("所要量計算を実行します");
			titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());

			JPanel centerPanel = new JPanel();
			// Three equal rows: the title, then the two checkboxes.
			centerPanel.setLayout(new GridLayout(3, 1));
			centerPanel.add(titleLabel, null);
			centerPanel.add(getParchaseDataCheckBox());
			centerPanel.add(getOperationDataCheckBox());
			jContentPane.add(centerPanel, BorderLayout.CENTER);

			JPanel bottomPanel = new JPanel();
			// One row of two buttons 10 pixels apart; the 30-pixel vertical gap has no effect with
			// a single row.
			bottomPanel.setLayout(new GridLayout(1, 2, 10, 30));
			bottomPanel.add(getExecButton());
			bottomPanel.add(getCancelButton());
			jContentPane.add(bottomPanel, BorderLayout.SOUTH);

		}
		return jContentPane;
	}

	/**
	 * This method initializes parchaseDataCheckBox
	 * 
	 * @return java.awt.Checkbox
	 */
	private Checkbox getParchaseDataCheckBox() {
		if (parchaseDataCheckBox == null) {
			parchaseDataCheckBox = new Checkbox();
			parchaseDataCheckBox.setLabel("計算終了後に発注予定データを表示");
		}
		return parchaseDataCheckBox;
	}

	/**
	 * This method initializes operationDataCheckBox
	 * 
	 * @return java.awt.Checkbox
	 */
	private Checkbox getOperationDataCheckBox() {
		if (operationDataCheckBox == null) {
			operationDataCheckBox = new Checkbox();
			operationDataCheckBox.setLabel("計算終了後に作業予定データを表示");
		}
		return operationDataCheckBox;
	}

	/**
	 * This method initializes execButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getExecButton() {
		if (execButton == null) {
			execButton = new JButton();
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
			cancelButton.setText("中止");
		}
		return cancelButton;
	}

	/**
	 * 中止ボタンにActionListenerを登録する
	 * 
	 * @param listener
	 *            controllerオブジェクト
	 * @return void
	 */

	public void addCloseListener(ActionListener listener) {
		// Adds rather than replaces a listener; registering the same controller twice makes it
		// fire twice per click.
		this.getCancelButton().addActionListener(listener);
	}

	/**
	 * カードのButtonにActionListenerを登され ユーザ操作に対する反応をさせる
	 * 
	 * @param listener
	 *            controllerオブジェクト
	 * @return void
	 */

	public void setActionListener(ActionListener listener) {
		// Same as addCloseListener but for the run button; the listener receives the button's
		// default action command, which is its label.
		this.getExecButton().addActionListener(listener);
	}

	/**
	 * 発注予定データを結果表示するかを係るチェックボックスが選択されたかを判定する
	 * 
	 * @return boolean 選択されていればtrue
	 */


	public boolean isDisplayParchaseData() {
		// Reads the field directly; it is set by the time the constructor returns because
		// getJContentPane creates both checkboxes, which start unchecked.
		return parchaseDataCheckBox.getState();
	}



	/**
	 * 作業予定データを結果表示するかを係るチェックボックスが選択されたかを判定する
	 * 
	 * @return boolean 選択されていればtrue
	 */

	public boolean isDisplayOperationData() {
		return operationDataCheckBox.getState();
	}

}
