package controller;

import dataAccess.MRPLogic;

import java.awt.event.ActionEvent;

import userinterface.LimitdayDialog;

public class ParchaseCopyListener extends ActionListenerWithDay{
	public ParchaseCopyListener(LimitdayDialog owner){
		super(owner);
	}
	public void actionPerformed(ActionEvent e){
		// Copies purchase data using the dialog's day and limit type, then closes the dialog.
		MRPLogic.copyParchaseData(owner.getDay(), owner.getLimitType());
	owner.dispose();
	}
}
