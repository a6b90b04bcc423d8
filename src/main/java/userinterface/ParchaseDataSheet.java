/*
 * Shows purchase-order records in a multi-row table where only the 入荷数 column is set editable,
 * with an update button and a cancel button at the bottom. The content pane is built on first use:
 * the table comes first, then the buttons, then one ParchaseDataStoreListener that is given this
 * frame and a ParchaseDataModel created with this frame. Both buttons share that listener and
 * differ only by action command. Callers fill the table through addData, and read rows back
 * through getRecordCount and getData, which repacks each row into the five-element layout used for
 * updates.
 */
package userinterface;

import controller.ParchaseDataStoreListener;

import dataAccess.ParchaseDataModel;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class ParchaseDataSheet extends JFrame {

	private static final long serialVersionUID = 1L;
	private ParchaseDataModel model = null; 
	private JPanel jContentPane = null;
	private MultipleDataTable datasheet = null;  
	private JButton updateButton = null;
	private JButton cancelButton = null;
	public ParchaseDataSheet() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(602, 259);
		this.setContentPane(getJContentPane());
		this.setTitle("入着報告");
		// This must follow setContentPane, because datasheet is only created inside
		// getJContentPane and is still null before that.
		datasheet.setVerticalScrollUnit();

	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getMultipleDataTable(), BorderLayout.CENTER);
			JPanel bottomPane = new JPanel();
			bottomPane.add(getUpdateButton());
			bottomPane.add(getCancelButton());
			// getParchaseDataModel creates the model on its first call, so the model comes into
			// being here, while the content pane is being built.
			ParchaseDataStoreListener listener = 
				new ParchaseDataStoreListener(this, getParchaseDataModel());
			updateButton.addActionListener(listener);
			cancelButton.addActionListener(listener);
			jContentPane.add(bottomPane, BorderLayout.SOUTH);
			datasheet.fillGlue();
			
		}
		return jContentPane;
	}

	private ParchaseDataModel getParchaseDataModel() {
		if (model == null) {
			model = new ParchaseDataModel(this);
		}
		return model;
	}
	private MultipleDataTable getMultipleDataTable() {
		if (datasheet == null) {
			datasheet = new PurchaseDataTable();
			// Nine widths, one for each of the nine column items added below, in the same order.
			int[] widths = {5, 5, 8, 6, 6, 4, 4, 4, 2};
			datasheet.setColumnWidths(widths);
			datasheet.addColumnItem("注文番号");
			datasheet.addColumnItem("品目番号");
			datasheet.addColumnItem("品名称");
			datasheet.addColumnItem("納期");
			datasheet.addColumnItem("発注日");
			datasheet.addColumnItem("注文数");
			datasheet.addColumnItem("入荷数");
			datasheet.addColumnItem("残数");
			datasheet.addColumnItem("完了");
			// Only index 6, the 入荷数 column, is set true, so the other entries keep their default
			// false.
			boolean[] editable = new boolean[8];
			editable[6] = true;
			datasheet.setEditableColumn(editable);
		}
		return datasheet;
	}
	/**
	 * add data string into this.
	 * @param data : fist element must be 注文番号, that is order number.
	 * 2nd element must be 品目番号, that is item number.)
	 */
	public void addData(Object[] data) {
		datasheet.addRecordData(data);
	}
	
	/**
	 * Reorders one row for storage: a record {order no, item no, name, due, order date, ordered,
	 * received, left, done} becomes {received, left, order no, item no, done}. rowIndex should lie
	 * in 0 to getRecordCount()-1.
	 */
	public Object[] getData(int rowIndex) {
		Object[] record = datasheet.getData(rowIndex);
		Object[] updateData = new Object[5];
		// 入荷数
		updateData[0] = record[6]; 
		// 残数  
		updateData[1] = record[7];
		// 注文番号
		updateData[2] = record[0]; 
		// 品目番号
		updateData[3] = record[1]; 
		// 完了 (boolean)
		updateData[4] = record[8];
		return updateData;
	}
	public int getRecordCount() {
		return datasheet.getRecordCount();
	}

	/**
	 * This method initializes updateButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getUpdateButton() {
		if (updateButton == null) {
			updateButton = new JButton();
			updateButton.setText("更新して終了");
			// The "update" and "cancel" commands let the single shared listener tell the two
			// buttons apart.
			updateButton.setActionCommand("update");
		}
		return updateButton;
	}

	/**
	 * This method initializes cancelButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new JButton();
			cancelButton.setText("更新せずに終了");
			cancelButton.setActionCommand("cancel");
		}
		return cancelButton;
	}
}
