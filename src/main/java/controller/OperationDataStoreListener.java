/*
 * On the "update" command, writes the operation sheet's rows to the database through the model,
 * then closes the sheet on any command.
 */
package controller;

import dataAccess.OperationDataModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.JOptionPane;

import userinterface.OperationDataSheet;

//operationrDataSheetに付属してデータをデータベースにストアするリスナー

public class OperationDataStoreListener implements ActionListener{
	private OperationDataSheet view;
	private OperationDataModel model;
	public OperationDataStoreListener(OperationDataSheet view, OperationDataModel model){
		this.view = view;
		this.model = model;
	}
	public void actionPerformed(ActionEvent evt){
		if(evt.getActionCommand().equals("update")){
			int endRow = view.getRecordCount();
			// Rows go to update in order from 0 to getRecordCount()-1; the first SQLException is
			// shown and later rows are not attempted, while earlier rows were already passed to
			// update.
			for(int i = 0; i < endRow; i++){
				SQLException e = model.update(i);
				if(e != null){
					JOptionPane.showMessageDialog(view,
												e,
												"DataBase Error",
												JOptionPane.ERROR_MESSAGE);
					break;
				}
			}
		}
		// Runs for every command, even after an error, so the sheet always closes.
		view.dispose();
	}
}
