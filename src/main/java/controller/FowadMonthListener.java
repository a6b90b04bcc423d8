/*
 * Advances the plan sheet's month by one; at month 12 nothing changes and the year is left alone.
 */
package controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import userinterface.PlanDataSheet;

public class FowadMonthListener implements ActionListener{
	private PlanDataSheet owner;
	public FowadMonthListener(PlanDataSheet owner){
		this.owner = owner;
	}
	public void actionPerformed(ActionEvent event){
		int month = owner.getMonth();
		if(month < 12){
			owner.setMonth(++month);
		}
	}
}
