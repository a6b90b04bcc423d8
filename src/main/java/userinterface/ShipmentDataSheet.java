/*
 * Shows shipment-plan rows in a ShipDataTable where only the 出荷数 column is set editable, with
 * update and cancel buttons that share one ShipmentUpdateListener. Update asks the ShipModel to
 * write each row in turn and shows an error dialog for each row that fails. The window then closes
 * whichever button was pressed. Rows come in through addData and go out through getData, which
 * repacks them into a five-element update layout.
 */
package userinterface;

import dataAccess.ShipModel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class ShipmentDataSheet extends JFrame {

	private static final long serialVersionUID = 1L;
	private ShipModel model = null; 
	private JPanel jContentPane = null;  
	private JButton updateButton = null; 
	private JButton cancelButton = null;
	private ShipDataTable dataTable = null;
	public ShipmentDataSheet() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(442, 289);
		this.setContentPane(getJContentPane());
		// The model is built after the content pane, so the table already exists when ShipModel
		// receives this frame.
		model = getShipModel();
		this.setTitle("出荷報告");
		// fillGlue and setVerticalScrollUnit run here because dataTable is only created inside
		// getJContentPane.
		dataTable.fillGlue();
		dataTable.setVerticalScrollUnit();

	}

	class ShipmentUpdateListener implements ActionListener {
		public void actionPerformed(ActionEvent evt) {
			// The cancel button has no action command, so Swing uses its text, which never equals
			// "update". That button therefore goes straight to dispose.
			if (evt.getActionCommand().equals("update")) {
				int count = getRecordCount();
				for (int i = 0; i < count; i++) {
					// update reports a failure by returning the exception, and null means success.
					// The loop carries on past failures, so each failing row gets its own dialog.
					SQLException e = model.update(i);
					if (e != null)
						JOptionPane.showMessageDialog(ShipmentDataSheet.this, e,
								"DataBAse Error", JOptionPane.ERROR_MESSAGE);
				}
			}
			ShipmentDataSheet.this.dispose();
		}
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
			jContentPane.add(getShipDataTable(), BorderLayout.CENTER);
			JPanel panel = new JPanel();
			panel.add(getUpdateButton(), null);
			panel.add(getCancelButton(), null);
			jContentPane.add(panel, BorderLayout.SOUTH);
			ShipmentUpdateListener listener  = new ShipmentUpdateListener();
			updateButton.addActionListener(listener);
			cancelButton.addActionListener(listener);
		}
		return jContentPane;
	}

	private ShipModel getShipModel() {
		if (model == null) {
			model = new ShipModel(this);
		}
		return model;
	}
	private ShipDataTable getShipDataTable() {
		if (dataTable == null) {
			dataTable = new ShipDataTable();
			// Eight widths, one for each of the eight column items added below.
			int[] widths = {5, 5, 8, 6, 4, 4, 5, 3};
			dataTable.setColumnWidths(widths);
			dataTable.addColumnItem("計画番号");
			dataTable.addColumnItem("品目番号");
			dataTable.addColumnItem("品名称");
			dataTable.addColumnItem("計画日付");
			dataTable.addColumnItem("計画数");
			dataTable.addColumnItem("出荷数");
			dataTable.addColumnItem("出荷残数");
			dataTable.addColumnItem("完了");
			// Only index 5, the 出荷数 column, is set true.
			boolean[] editable = new boolean[7];
			editable[5] = true;
			dataTable.setEditableColumn(editable);
		}
		return dataTable;
	}
	/**
	 * add data string into this.
	 * @param data : fist elemenet must be 計画番号. 2d elemenet must be 品目番号.)
	 */
	public void addData(Object[] data) {
		dataTable.addRecordData(data);
	}
	
	/**
	 * A record {plan no, item no, name, plan date, planned, shipped, left, done} becomes {shipped,
	 * left, plan no, item no, done}.
	 */
	public Object[] getData(int rowIndex) {
		Object[] record = dataTable.getData(rowIndex);
		Object[] updateData = new Object[5];
		// 出荷数
		updateData[0] = record[5]; 
		// 出荷残数  
		updateData[1] = record[6];
		// 計画番号
		updateData[2] = record[0]; 
		// 品目番号
		updateData[3] = record[1]; 
		// 完了(boolean)
		updateData[4] = record[7]; 
		return updateData;
	}
	public int getRecordCount() {
		return dataTable.getRecordCount();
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
			cancelButton.setText("更新せず終了");
		}
		return cancelButton;
	}
}  //  @jve:decl-index=0:visual-constraint="10,10"
