/*
 * Routes clicks from the sixteen main-menu buttons to the windows they open. actionPerformed finds
 * the button that fired by comparing the event source with owner.getButtonOnDialog(i) for i from 1
 * to 16. A switch on that number then creates and shows a new window. Several dialogs are wired
 * here with a controller listener that does their work plus a CloseListener that disposes them.
 * Cases 14 and 15 load a table model into a StaticDataSheet and report an SQLException in a
 * message box instead.
 */
package controller;

import dataAccess.LogTableModel;
import dataAccess.OperationProgressModel;
import dataAccess.StockDataModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.JOptionPane;

import userinterface.CalendarSheet;
import userinterface.HinmokuDataCard;
import userinterface.LimitdayDialog;
import userinterface.MainMenu;
import userinterface.MigrationDialog;
import userinterface.MonthlyTransactionDialog;
import userinterface.OperationDataSheet;
import userinterface.OperationProgressDialog;
import userinterface.ParchaseDataSheet;
import userinterface.PlanDialog;
import userinterface.ShipmentDataSheet;
import userinterface.StaticDataSheet;
import userinterface.TanaorosiSheet;
import userinterface.execMRPDialg;
import userinterface.treeViewCard;

/**
 * MainMenuのボタンを押したときの動作を決めます。<br>
 * ボタン番号は、品目マスタ登録からボタン番号順です。
 */
public class ActionDispatcher implements ActionListener{
    /**
     * The menu whose buttons are matched; it is also passed as parent to several dialogs and to
     * the error message boxes.
     */
    private MainMenu owner;
    public ActionDispatcher(MainMenu owner){
        this.owner = owner;
    }
    public void actionPerformed(ActionEvent e){
        // Stays 0 when the source is none of the 16 buttons, so the switch falls to default and
        // nothing opens.
        int id = 0;
        for(int i = 1; i <= 16; i++){
            // Identity comparison: the source must be the very button object the menu returns for
            // that number.
            if(e.getSource() == owner.getButtonOnDialog(i)){
                id = i;
                break;
            }
        }
        switch(id){
            case 1: 
				HinmokuDataCard hinmokuMasterCard = new HinmokuDataCard();
                hinmokuMasterCard.setVisible(true);
                break;
            case 2: 
                treeViewCard partsSelector = new treeViewCard();
				partsSelector.setVisible(true);
                break;
            case 3: 
                // PlanDialog gets ShowPlanListener for its action and CloseListener for closing;
                // each holds the dialog so it can dispose it.
                PlanDialog planMenu = new PlanDialog(owner);
                planMenu.setActionListener(new ShowPlanListener(planMenu));
                planMenu.addColsingListener(new CloseListener(planMenu));
                planMenu.setVisible(true);
                break;
            case 4:
                // MRPListener reads this dialog's display options and disposes it after a
                // successful run.
                execMRPDialg executeEXP = new execMRPDialg(owner);
                executeEXP.setActionListener(new MRPListener(executeEXP));
                executeEXP.addCloseListener(new CloseListener(executeEXP));
                executeEXP.setVisible(true);
                break;
            case 5:
                // Cases 5 and 7 build the same LimitdayDialog class; only the attached copy
                // listener and the title differ.
                LimitdayDialog purchasingLimitDay = new LimitdayDialog(owner);
                purchasingLimitDay.setActionListener(new ParchaseCopyListener(purchasingLimitDay));
                purchasingLimitDay.addClosingListener(new CloseListener(purchasingLimitDay));
                purchasingLimitDay.setTitle("注文書発行");
                purchasingLimitDay.setVisible(true);
                break;
            case 6:  
				ParchaseDataSheet parchaseSheet = new ParchaseDataSheet();
                parchaseSheet.setVisible(true);
                break;
            case 7:
                LimitdayDialog operationLimitDay = new LimitdayDialog(owner);
                operationLimitDay.setActionListener(new OperationCopyListener(operationLimitDay));
                operationLimitDay.addClosingListener(new CloseListener(operationLimitDay));
                operationLimitDay.setTitle("作業指示発令");
                operationLimitDay.setVisible(true);
                break;
            case 8: 
				OperationDataSheet operationSheet = new OperationDataSheet();
                operationSheet.setVisible(true);
                break;
            case 9: 
				// The progress dialog gets a newly created OperationProgressModel on each click.
				OperationProgressDialog progressDialog =
                    new OperationProgressDialog(new OperationProgressModel());
                progressDialog.setVisible(true);
                break;
            case 10: 
				ShipmentDataSheet shipmentSheet = new ShipmentDataSheet();
                shipmentSheet.setVisible(true);
                break;
            case 11: 
				MigrationDialog migrationDialog = new MigrationDialog();
				migrationDialog.setVisible(true);
                break;
            case 12: //棚卸
				TanaorosiSheet tanaorosiSheet = new TanaorosiSheet();
                tanaorosiSheet.setVisible(true);
                break;
            case 13: //月次取引
				MonthlyTransactionDialog monthTransDlg = new MonthlyTransactionDialog(owner);
				monthTransDlg.setVisible(true);
                break;
            case 14: //在庫移動履歴
				// Creating the model or setting it can throw SQLException; the sheet is then not
				// made visible, and the exception text appears in a message box over the menu.
				try{
					LogTableModel logTableModel = new LogTableModel();
					StaticDataSheet logSheet = new StaticDataSheet();
					logSheet.setSize(400, 200);
					logSheet.setTitle("在庫移動履歴");
					logSheet.setModel(logTableModel);
					logSheet.setVisible(true);
				}catch(SQLException se){
					JOptionPane.showMessageDialog(owner, se);
				}
				break;
            case 15://手持ち在庫数
				try{
					// Same pattern as case 14, with the stock model and a narrower window.
					StockDataModel stockDataModel = new StockDataModel();
					StaticDataSheet stockSheet = new StaticDataSheet();
					stockSheet.setSize(300,200);
					stockSheet.setTitle("手持ち在庫数");
					stockSheet.setModel(stockDataModel);
					stockSheet.setVisible(true);
				}catch(SQLException se){
					JOptionPane.showMessageDialog(owner, se);
				}
				break;
            case 16://カレンダー
				CalendarSheet calendarSheet = new CalendarSheet(owner);
				calendarSheet.setVisible(true);
                break;
            // Reached when id is 0; nothing happens.
            default:
        }
                
    }//end of actionPerformed
}//end of class
