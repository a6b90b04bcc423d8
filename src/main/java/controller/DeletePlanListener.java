/*
 * Removes the table's selected row through its model, which must be a PlanTableModel or the cast
 * fails.
 */
package controller;

import dataAccess.PlanTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

public class DeletePlanListener implements ActionListener {

	private JTable table;

	public DeletePlanListener(JTable table) {
		this.table = table;
	}

	public void actionPerformed(ActionEvent event) {
		// 選択行をテーブルモデルから削除
		int row = table.getSelectedRow();
		PlanTableModel tableModel = (PlanTableModel)table.getModel();
		// With no selection getSelectedRow gives -1, which reaches deleteRow unchanged.
		tableModel.deleteRow(row);
	}
}
