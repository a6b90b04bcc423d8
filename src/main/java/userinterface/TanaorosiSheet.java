/*
 * Stock-correction window: a four-column table of item number, name, storage place and stock
 * count, in which only the count is editable, paired with a CorrectStockModel built on this frame.
 * The update button walks every row through model.correctStock, stopping at the first SQLException
 * and showing it, then closes. The other button closes without updating. getData hands out the
 * item number, place and count of one row, and addData appends a row.
 */
package userinterface;

import dataAccess.CorrectStockModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * 棚卸修正シート
 */
public class TanaorosiSheet extends JFrame {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	// 追加するコンポーネント
	private JPanel bottomPanel = null;
	// 在庫更新ボタン
	private JButton updateButton = null;
	// 棚卸シートを閉じるボタン
	private JButton cancelButton = null;
	// 棚卸リスト
	private SimpleDataTable dataTable;
	// 在庫修正のモデル
	private CorrectStockModel model = null;

	public TanaorosiSheet() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(300, 280);
		this.setContentPane(getJContentPane());
		this.setTitle("棚卸修正");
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
			jContentPane.add(getSimpleDataTable(), BorderLayout.CENTER);
			// The table is built before the model is created with this frame, so addData already
			// has a table to append to if the model fills rows.
			model = getStockModel();
			jContentPane.add(getBottomPanel(), BorderLayout.SOUTH);
		}
		return jContentPane;
	}

	private JPanel getBottomPanel() {
		if (bottomPanel == null) {
			bottomPanel = new JPanel();
			bottomPanel.setLayout(new GridLayout(1, 2, 5, 10));
			bottomPanel.setSize(new Dimension(52, 10));
			bottomPanel.add(getUpdateButton(), null);
			bottomPanel.add(getCancelButton(), null);
		}
		return bottomPanel;
	}

	private JButton getUpdateButton() {
		if (updateButton == null) {
			updateButton = new JButton();
			updateButton.setActionCommand("update");
			updateButton.setText("更新して閉じる");
			updateButton.addActionListener(new ButtonListener());
		}
		return updateButton;
	}

	private JButton getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new JButton();
			cancelButton.setText("更新せず閉じる");
			cancelButton.addActionListener(new ButtonListener());
		}
		return cancelButton;
	}

	private SimpleDataTable getSimpleDataTable() {
		if (dataTable == null) {
			dataTable = new SimpleDataTable();
			// Relative widths for the four columns, in the order the columns are added below.
			int[] widths = new int[] { 5, 8, 6, 5 };
			dataTable.setColumnWidths(widths);
			dataTable.addColumnItem("品目番号");
			dataTable.addColumnItem("品名称");
			dataTable.addColumnItem("保管場所");
			dataTable.addColumnItem("在庫数");
			// Only the fourth column, the stock count, can be edited by the user.
			boolean[] enable = new boolean[] { false, false, false, true };
			dataTable.setEditableColumn(enable);
		}
		return dataTable;
	}

	public CorrectStockModel getStockModel() {
		if (model == null)
			model = new CorrectStockModel(this);
		return model;
	}

	public void addData(String[] record) {
		dataTable.addRecordData(record);
	}

	public String[] getData(int i) {
		Object[] record = dataTable.getData(i);
		// Drops the name column: a row {"101", "Bolt", "A1", "20"} becomes {"101", "A1", "20"}.
		String[] data = new String[3];
		data[0] = record[0].toString();
		data[1] = record[2].toString();
		data[2] = record[3].toString();
		return data;
	}

	// ボタンお押し時の動作定義
	class ButtonListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// 修正ボタンの場合
			if (e.getActionCommand().equals("update")) {
				// Rows are corrected in turn; rows handled before a failing one keep whatever
				// correctStock did, and later rows are not attempted.
				int record = dataTable.getRecordCount();
				for (int i = 0; i < record; i++) {
					SQLException ex = model.correctStock(i);
					if (ex != null) {
						JOptionPane.showMessageDialog(TanaorosiSheet.this, ex,
								"DataBase Error", JOptionPane.ERROR_MESSAGE);
						break;
					}
				}
			}
			// Runs for both buttons; the cancel button sets no action command, so its command is
			// its label and never equals update.
			TanaorosiSheet.this.dispose();
		}
	}
}
