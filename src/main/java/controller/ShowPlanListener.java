/*
 * Opens a PlanDataSheet for the month chosen in the plan dialog, then disposes the dialog, so the
 * month is read before disposal.
 */
package controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import userinterface.PlanDataSheet;
import userinterface.PlanDialog;

public class ShowPlanListener implements ActionListener{
	private PlanDialog owner;
	public ShowPlanListener(PlanDialog owner){
		this.owner = owner;
	}
	public void actionPerformed(ActionEvent event){
		PlanDataSheet datasheet = new PlanDataSheet(
									owner.getMonth());
		datasheet.setVisible(true);
		owner.dispose();
	}
}
