/*
 * Steps the plan sheet's month back or forward by one on the "backward" and "forward" commands,
 * wrapping across year ends; other commands change nothing.
 */
package controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import userinterface.PlanDataSheet;

public class MoveMonthListener implements ActionListener{
	private PlanDataSheet owner;
	public MoveMonthListener(PlanDataSheet owner){
		this.owner = owner;
	}
	public void actionPerformed(ActionEvent evt){
		int month = owner.getMonth();
		int year = owner.getYear();
		if(evt.getActionCommand().equals("backward")){
			if(month > 1){
				owner.setMonth(--month);
			}else{
				// From month 1 of year Y, backward gives month 12 of Y-1; forward from 12 gives
				// month 1 of Y+1.
				month = 12;
				owner.setYear(--year);
				owner.setMonth(month);
			}
		}
		if(evt.getActionCommand().equals("forward")){
			if(month < 12){
				owner.setMonth(++month);
			}else{
				month = 1;
				owner.setYear(++year);
				owner.setMonth(month);
			}
		}
	}
}
