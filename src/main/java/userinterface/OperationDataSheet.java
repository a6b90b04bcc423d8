/*
 * Frame that shows operation records in an OperationDataTable, with two buttons below it. The
 * table gets ten character widths, then ten header columns, then editability flags, in that order,
 * so that addColumnItem can read the stored widths. Both buttons send their actions to one
 * OperationDataStoreListener, which is given this frame and the lazily created OperationDataModel,
 * and the buttons are told apart by their action commands. getData reduces a full row to the six
 * values used for an update.
 */
package userinterface;

import controller.OperationDataStoreListener;

import dataAccess.OperationDataModel;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class OperationDataSheet extends JFrame {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private OperationDataModel model = null;
	private JButton updateButton = null;
	private JButton cancelButton = null;
	private MultipleDataTable datasheet = null;

	public OperationDataSheet() {
		super();
		initialize();
	}

	private void initialize() {
		setSize(549, 200);
		setContentPane(getJContentPane());
		setTitle("\u4f5c\u696d\u9032\u6357");
		// This runs after the content pane and its columns exist, so fontWidth is already set and
		// the scroll unit is not zero.
		datasheet.setVerticalScrollUnit();
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getMultipleDataSheet(), BorderLayout.CENTER);
			JPanel bottomPane = new JPanel();
			bottomPane.add(getUpdateButton());
			bottomPane.add(getCancelButton());
			// listener登録
			OperationDataStoreListener listener = new OperationDataStoreListener
					(this,getOperationDataModel());
			updateButton.addActionListener(listener);
			cancelButton.addActionListener(listener);
			// パネルにコンポーネントを加える
			jContentPane.add(bottomPane, BorderLayout.SOUTH);
			datasheet.fillGlue();
		}
		return jContentPane;
	}

	private OperationDataModel getOperationDataModel(){
		if(model == null){
			// The model is created once and given a reference to this frame.
			model = new OperationDataModel(this);
		}
		return model;
	}
	
	private MultipleDataTable getMultipleDataSheet() {
		if (datasheet == null) {
			datasheet = new OperationDataTable();
			
			// Widths are in characters, one for each of the ten columns added below.
			int[] widths = { 5, 5, 8, 6, 6, 4, 4, 4, 4, 3 };
			datasheet.setColumnWidths(widths);
			datasheet.addColumnItem("\u4f5c\u696d\u756a\u53f7");
			datasheet.addColumnItem("\u54c1\u76ee\u756a\u53f7");
			datasheet.addColumnItem("\u54c1\u540d\u79f0");
			datasheet.addColumnItem("\u6307\u793a\u65e5");
			datasheet.addColumnItem("\u5b8c\u6210\u65e5");
			datasheet.addColumnItem("\u6307\u793a\u6570");
			datasheet.addColumnItem("\u5b8c\u6210\u6570");
			datasheet.addColumnItem("\u6b8b\u6570");
			datasheet.addColumnItem("\u5ec3\u68c4\u6570");
			datasheet.addColumnItem("\u5b8c\u4e86");
			// Columns 6, 8 and 9 (0-origin) are flagged editable. The flags only affect text-field
			// cells, so a Boolean in column 9 becomes a check box whatever its flag is.
			boolean[] editable = { false, false, false, false, false, false,
					true, false, true, true };// 編集可能の列を定義
			datasheet.setEditableColumn(editable);
		};
		return datasheet;
	}

	/*
	 * データ行の追加
	 */
	public void addData(Object[] data) {
		datasheet.addRecordData(data);
	}

	/*
	 * データの取り出し（更新のみ）
	 */
	public Object[] getData(int rowIndex) {
		// rowIndex must be below getRecordCount(), and the row must have at least ten cells. The
		// result holds columns 6, 7, 8, 0, 1 and 9, in that order.
		Object[] record = datasheet.getData(rowIndex);
		Object[] updateData = new Object[6];
		updateData[0] = record[6];
		updateData[1] = record[7];
		updateData[2] = record[8];
		updateData[3] = record[0];
		updateData[4] = record[1];
		updateData[5] = record[9];
		return updateData;
	}
	
	/*
	 * データレコード件数の取り出し
	 */
	public int getRecordCount(){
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
			updateButton.setText("\u66f4\u65b0\u3057\u3066\u9589\u3058\u308b");
			// The action command is what the shared listener uses to tell this button from
			// cancelButton.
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
			cancelButton.setText("\u66f4\u65b0\u305b\u305a\u306b\u9589\u3058\u308b");
			cancelButton.setActionCommand("cancel");
		}
		return cancelButton;
	}

}
