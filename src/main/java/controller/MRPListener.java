/*
 * Runs MRPLogic.executeMRP for the dialog and optionally shows the resulting candidate lists. The
 * dialog's two display flags are read first. A non-null SQLException from the run is shown, and
 * the handler ends with the dialog still open.
 */
package controller;

import dataAccess.CandidateTableModel;
import dataAccess.MRPLogic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.JOptionPane;

import userinterface.StaticDataSheet;
import userinterface.execMRPDialg;

public class MRPListener implements ActionListener{
	private execMRPDialg owner;
	public MRPListener(execMRPDialg owner){
		this.owner = owner;
	}
	public void actionPerformed(ActionEvent event){
		boolean displayOperationData = owner.isDisplayOperationData();
		boolean displayParchaseData = owner.isDisplayParchaseData();
		SQLException e = MRPLogic.executeMRP();
		if(e != null){
			JOptionPane.showMessageDialog(owner, 
				"所要量計算を実行できませんでした" + e,
										"DataBase Error", 
										JOptionPane.ERROR_MESSAGE);
			return;
		}
		if(displayOperationData){
			// Type 1 feeds the sheet titled 作業予定リスト and type 0 below feeds 購入予定リスト; each opens its
			// own StaticDataSheet.
			CandidateTableModel operationData = new CandidateTableModel(MRPLogic.getCandidateData(1), 1);
			StaticDataSheet staticDataSheet = new StaticDataSheet();
			staticDataSheet.setTitle("作業予定リスト(未確定)");
			staticDataSheet.setModel(operationData);
			staticDataSheet.setVisible(true);
		}
		if(displayParchaseData){
			CandidateTableModel operationData = new CandidateTableModel(MRPLogic.getCandidateData(0), 0);
			StaticDataSheet staticDataSheet = new StaticDataSheet();
			staticDataSheet.setTitle("購入予定リスト(未確定)");
			staticDataSheet.setModel(operationData);
			staticDataSheet.setVisible(true);
		}
		// Reached only after a successful run.
		owner.dispose();
	}
}
