/*
 * Shows a dialog listing the entries from DataAccessMethods.getKishData, minus those whose id
 * already appears in the given PlanTableModel. okButton adds the selected entry to that model
 * through createNewRow. The existing ids are read from column 0 of plan rows 0, 2, 4 and so on.
 * The constructor builds the table and buttons through initialize before attaching the okButton
 * listener, and cancelButton is wired to controller.CloseListener.
 */
package userinterface;

import dataAccess.DataAccessMethods;
import dataAccess.Id_name;
import dataAccess.PlanTableModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class KishuSelector extends JDialog {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JTable kishuSelect = null;
	private JButton okButton = null;
	private JButton cancelButton = null;

	private KishuListModel kishuListModel = null;

	private PlanTableModel tableModel;

	/**
	 * This method initializes
	 *
	 */
    public KishuSelector(PlanTableModel model) {
        super();
        tableModel = model;
        initialize();
        // Attached after initialize, since okButton only exists once getJContentPane has called
        // getOkButton.
        okButton.addActionListener(new AddPlanRow2Listener(this));
    }

	/**
	 * This method initializes this
	 */
	private void initialize() {
        this.setSize(300, 200);
        this.setContentPane(getJContentPane());
        this.setTitle("\u6a5f\u7a2e\u9078\u629e");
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
			JScrollPane scrollPane = new JScrollPane(getKishuSelect());
			scrollPane.setPreferredSize(new Dimension(270, 150));
			jContentPane.add(scrollPane, BorderLayout.CENTER);
			jContentPane.setPreferredSize(new Dimension(300, 200));
			JPanel panel = new JPanel();
			panel.setLayout(new GridLayout(1, 2, 5, 1));
			panel.add(getOkButton());
			panel.add(getCancelButton());
			jContentPane.add(panel, BorderLayout.SOUTH);
		}
		return jContentPane;
	}

	/**
	 * This method initializes kishuSelect
	 *
	 * @return javax.swing.JTable
	 */
	private JTable getKishuSelect() {
		if (kishuSelect == null) {
			try {
				// Integer division halves the row count, so a trailing odd row is skipped. For
				// example, 5 plan rows give 2 ids, read from rows 0 and 2.
				Integer[] ids = new Integer[tableModel.getRowCount() / 2];
				for (int i = 0; i < ids.length; i++)
					ids[i] = Integer.valueOf(tableModel.getValueAt(i * 2, 0).toString());
				kishuListModel = new KishuListModel(DataAccessMethods.getKishData(), ids);
				kishuSelect = new JTable(kishuListModel);
			} catch (SQLException e) {
				System.out.println(e);
				return null;
			}
		}
		return kishuSelect;
	}

	/**
	 * Read-only table of id and name. The constructor removes matching entries from the vector it
	 * is given, so the caller's vector is filtered in place as well.
	 */
	class KishuListModel extends AbstractTableModel {

		private Vector<Id_name> kishuListData;

		public KishuListModel(Vector<Id_name> data, Integer[] ids) {
			kishuListData = data;
			for (int i = 0; i < kishuListData.size(); i++) {
				Id_name id_name = kishuListData.get(i);
				for (int j = 0; j < ids.length; j++) {
					// An entry is dropped when getId returns an object equal to one of the plan
					// ids; the break stops the id loop after the first match.
					if (id_name.getId().equals(ids[j])) {
						kishuListData.removeElement(id_name);
						// recheck the element that moved into this slot
						i--;
						break;
					}
				}
			}
		}

		public int getRowCount() {
			return kishuListData.size();
		}

		public int getColumnCount() {
			return 2;
		}

		public Object getValueAt(int row, int column) {
            Id_name rowData = kishuListData.elementAt(row);
            switch (column) {
                case 0:
                    return rowData.getId();
                case 1:
                    return rowData.getName();
                default:
                    return null;
            }
		}

		/**
		 * selectedRow comes straight from JTable.getSelectedRow, which is a view index; no sorter
		 * is set on this table, so it matches the vector index.
		 */
		public Id_name getSelectedData(int selectedRow) {
			return kishuListData.elementAt(selectedRow);
		}

		public boolean isCellEditable(int rowIndex, int columnIndex) {
			return false;
		}

		public String getColumnName(int columnIndex) {
			switch (columnIndex) {
			case 0:
				return "\u6a5f\u7a2e\u756a\u53f7";
			case 1:
				return "\u6a5f\u7a2e\u540d\u79f0";
			default:
				return "";
			}
		}
	}

	/**
	 * This method initializes okButton
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getOkButton() {
		if (okButton == null) {
			okButton = new JButton();
			okButton.setText("\u5b9f\u884c");
		}
		return okButton;
	}

	/**
	 * This method initializes cancelButton
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new JButton();
			cancelButton.setText("\u4e2d\u6b62");
			cancelButton.addActionListener(new controller.CloseListener(this));
		}
		return cancelButton;
	}

	class AddPlanRow2Listener implements ActionListener {
		private KishuSelector owner;

        public AddPlanRow2Listener(KishuSelector owner) {
            this.owner = owner;
        }

		/**
		 * When no row is selected, or the list did not load, nothing is added to the plan, but the
		 * dialog is disposed in every case.
		 */
		public void actionPerformed(java.awt.event.ActionEvent evt) {
			if (kishuListModel != null && kishuSelect.getSelectedRow() >= 0) {
				Id_name selectedKishu = kishuListModel.getSelectedData(kishuSelect.getSelectedRow());
				tableModel.createNewRow(
					selectedKishu.getId(), selectedKishu.getName()
				);
			}
			owner.dispose();
		}
	}

}
