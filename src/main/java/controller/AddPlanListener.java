/*
 * Opens a KishuSelector dialog on each action, handing it the PlanTableModel given at construction
 * so the selector works on that same model.
 */
package controller;

import dataAccess.PlanTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import userinterface.KishuSelector;

public class AddPlanListener implements ActionListener {
	private PlanTableModel tableModel;

	public AddPlanListener(PlanTableModel model) {
		tableModel = model;
	}

	public void actionPerformed(ActionEvent event) {
		KishuSelector dialog = new KishuSelector(tableModel);
		dialog.setVisible(true);
	}
}//end of class
