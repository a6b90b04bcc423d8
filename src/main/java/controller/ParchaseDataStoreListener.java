/*
 * On the "update" command, writes the purchase sheet's rows to the database through the model,
 * then closes the sheet on any command.
 */
package controller;

import dataAccess.ParchaseDataModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.JOptionPane;

import userinterface.ParchaseDataSheet;

public class ParchaseDataStoreListener implements ActionListener{
	private ParchaseDataSheet view;
	private ParchaseDataModel model;
	public ParchaseDataStoreListener(ParchaseDataSheet view, ParchaseDataModel model){
		this.view = view;
		this.model = model;
	}
	public void actionPerformed(ActionEvent evt){
		if(evt.getActionCommand().equals("update")){
			int endRow = view.getRecordCount();
			// Rows go to update in order; at the first SQLException the error is shown and the
			// remaining rows are skipped.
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
