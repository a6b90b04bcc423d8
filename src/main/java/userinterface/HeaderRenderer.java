/*
 * Wraps an existing header renderer and colours each column header red when the plan model marks
 * that column as a holiday.
 */
package userinterface;

import dataAccess.PlanTableModel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class HeaderRenderer implements TableCellRenderer{
	private final TableCellRenderer tcr;
	private final PlanTableModel model;

	public HeaderRenderer(TableCellRenderer tcr, PlanTableModel model) {
		this.tcr = tcr;
		this.model = model;
	}
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// The wrapped renderer must return a JLabel for this cast to work.
		JLabel lbl = (JLabel)tcr.getTableCellRendererComponent(
				table, value, isSelected, hasFocus, row, column);
		// Both branches set the colour because the label may be reused across headers.
		if (model.isHolyday(column)) {
			lbl.setForeground(Color.red);
		} else {
			lbl.setForeground(Color.black);
		}
		return lbl;
	}
}
