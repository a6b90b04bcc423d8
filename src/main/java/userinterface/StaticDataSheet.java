/*
 * Shows any table model in a scrolling JTable inside a 500 by 200 frame. The constructor builds
 * the content pane, and the content pane builds the table, through lazy getters, so setModel only
 * swaps the model of that one table. What is shown, and whether cells can be edited, both come
 * from the model given.
 */
package userinterface;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * 参照専用の一覧シート。表示する内容と編集の可否はsetModelで与えるテーブルモデルが決める。
 */
public class StaticDataSheet extends JFrame {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JTable dataTable = null;

	public StaticDataSheet() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(500, 200);
		this.setContentPane(getJContentPane());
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
			// Putting the table in a JScrollPane is what makes JTable show its column header row.
			jContentPane.add(new JScrollPane(getDataTable()), BorderLayout.CENTER);
		}
		return jContentPane;
	}

	/**
	 * This method initializes dataTable
	 * 
	 * @return javax.swing.JTable
	 */
	private JTable getDataTable() {
		if (dataTable == null) {
			dataTable = new JTable();
		}
		return dataTable;
	}

	/**
	 * 表示するデータを設定する
	 * 
	 * @param model 表示するテーブルモデル
	 */
	public void setModel(TableModel model) {
		getDataTable().setModel(model);
	}
}
