package controller;

import dataAccess.MRPLogic;

import java.awt.event.ActionEvent;
import java.sql.SQLException;

import javax.swing.JOptionPane;

import userinterface.LimitdayDialog;

public class OperationCopyListener extends ActionListenerWithDay{
	public OperationCopyListener(LimitdayDialog owner){
		super(owner);
	}
	public void actionPerformed(ActionEvent e){
		// Copies operation data using the dialog's day and limit type, shows a failure, then closes
		// the dialog.
		SQLException se = MRPLogic.copyOperationData(owner.getDay(), owner.getLimitType());
		if(se != null)
			JOptionPane.showMessageDialog(owner, se, "DataBase Error", JOptionPane.ERROR_MESSAGE);
		owner.dispose();
	}
}
