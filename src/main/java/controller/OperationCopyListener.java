package controller;

import dataAccess.MRPLogic;

import java.awt.event.ActionEvent;

import userinterface.LimitdayDialog;

public class OperationCopyListener extends ActionListenerWithDay{
	public OperationCopyListener(LimitdayDialog owner){
		super(owner);
	}
	public void actionPerformed(ActionEvent e){
		// Copies operation data using the dialog's day and limit type, then closes the dialog.
		MRPLogic.copyOperationData(owner.getDay(), owner.getLimitType());
		owner.dispose();
	}
}
