/*
 * Deletes the table's selected row through its model, which must be a treeTableModel or the cast
 * fails.
 */
package controller;

import dataAccess.treeTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTable;

public class RowDeleteListener implements ActionListener {
private JTable associateTable;

    public RowDeleteListener(JTable table) {
    this.associateTable = table;
    }

    public void actionPerformed(ActionEvent e) {
    treeTableModel model = (treeTableModel)associateTable.getModel();
    // Holds the selected row index, not a count; with no selection it is -1 and is passed on
    // unchanged.
    int rowCount = associateTable.getSelectedRow();
    model.removeRow(rowCount);
    }//end actionPerformed
}//end of RowDeleteListener
