/*
 * Loads every purchase row joined with its item name into the sheet and lets an edited row be
 * written back. The constructor pushes each row to the view with addData and, at the same index,
 * stores its received quantity and completion flag in olddata, so view row i and olddata element i
 * must stay aligned. update(index) reads the edited row with getData and compares it with that
 * baseline. Only on a change does it update parchase_Table, add the difference to stock through
 * ZaikoAccess.add and insert a log row, all in one transaction.
 */
package dataAccess;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Vector;

import javax.swing.JOptionPane;

import userinterface.ParchaseDataSheet;

public class ParchaseDataModel {

	private PreparedStatement loadData,updateData,addLog,updateStock;
	private Vector<OldDataType> olddata;
	private ParchaseDataSheet view;
	/**
	 * Obtained from DataPort on first use; update turns its auto-commit off and back on around
	 * each write.
	 */
	private Connection dbConnection=null;

	/*
	 * 購入計画データベースの内容に従って行データを作成
	 */
	public ParchaseDataModel(ParchaseDataSheet sheet) {
		
		view=sheet;
		if(dbConnection == null)
	    	   dbConnection = DataPort.getConnection(); // DB port open

		try{
			/* query for load */
			loadData=dbConnection.prepareStatement("Select parchase_Table.PNO,parchase_Table.HNO,main_Table.name," +
				"parchase_Table.date1,parchase_Table.date2,parchase_Table.amount,parchase_Table.recieve,parchase_Table.flag" +
				" from parchase_Table,main_Table where main_Table.hno=parchase_Table.hno");
			
			/*query for update */
			updateData=dbConnection.prepareStatement("Update parchase_Table set recieve=?,flag=? where PNO=?");
			
			/* query for update log */
			addLog=dbConnection.prepareStatement("Insert into log_Table (hno,amount,dest,mdate,pno,flag) " +
					"values(?,?,1,?,?,1)");
			
			/* query for update stock file */
			updateStock=dbConnection.prepareStatement("Update stock_Table set amount=? where hno=?");
			
			olddata=new Vector<OldDataType>();
			ResultSet rs=loadData.executeQuery();
			while(rs.next()){
				long pno=rs.getLong(1);
				int hno=rs.getInt(2);
				String name=rs.getString(3);
				Date date1=rs.getDate(4);
				Date date2=rs.getDate(5);
				float amount=rs.getFloat(6);
				float recieve=rs.getFloat(7);
				Boolean flag=null;

				Object[] data=new Object[9];
				
				data[0]=new Long(pno).toString();
				data[1]=new Integer(hno).toString();
				data[2]=name;
				data[3]=date1.toString();
				data[4]=date2.toString();
				data[5]=new Float(amount).toString();
				data[6]=new Float(recieve).toString();
				// Outstanding quantity is ordered minus received, for example 100 ordered and 40
				// received shows 60.
				data[7]=new Float(amount - recieve).toString();
				// Stored flag 1 becomes unchecked (false) and 2 becomes checked (true); the
				// Boolean goes to the view and its primitive value to olddata.
				switch(rs.getByte("flag")){
				case 1: // not complete
					flag=new Boolean(false);
					break;
				case 2: // complete
					flag=new Boolean(true);
					break;
				}
				data[8]=flag;
				
				view.addData(data);
				OldDataType olddataElement= new OldDataType(recieve,flag.booleanValue());
				olddata.add(olddataElement);
			}
			rs.close();
			
		}catch (SQLException e){	      
		    JOptionPane.showMessageDialog(null, e, "SQLError", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/*
	 * 入庫管理処理
	 */
	public SQLException update(int index){
		
		if(dbConnection == null)
	    	   dbConnection = DataPort.getConnection(); // DB port open
		
		// The edited row comes back in a different layout from the one added: 0 is the received
		// quantity, 2 the PNO, 3 the hno and 4 the completion flag.
		Object data[]=view.getData(index);
		
		OldDataType olddataElement=olddata.elementAt(index);
		// diff is the entered quantity minus the stored one. For example, stored 40 and entered 55
		// gives 15, which goes to stock and to the log.
		float diff = olddataElement.getDiff(Float.parseFloat(data[0].toString()));
		boolean flag = ((Boolean)data[4]).booleanValue();

		// An untouched row costs no database work and adds no zero-quantity log row.
		if(diff==0 && !olddataElement.isChanged(flag)) { // データが変更されていない場合は何もしない
			return null;
		}
		
		try{
			/* トランザクションを開始 */
			dbConnection.setAutoCommit(false);
			
			/* 数量データの更新 */
			updateData.setFloat(1,new Float(data[0].toString()).floatValue());

			/* 完了フラグの更新 */
			 new Float(data[1].toString()).floatValue();
			if(flag) { // 完了フラグセット時
				updateData.setInt(2,2);
			} else {
				updateData.setInt(2,1);
			}

			/* PNOをセット */
			long pno=Long.parseLong(data[2].toString());
			updateData.setLong(3,pno); // 発注番号をセット
			updateData.executeUpdate();
			
			/* 在庫ファイル更新 */
			int hno=Integer.parseInt(data[3].toString());
			// Only diff reaches the stock, so entering 55 after 40 moves 15, and lowering the
			// quantity passes a negative diff.
			ZaikoAccess.add(diff,hno,1,true);
			
			/* 在庫移動ログにログデータ追加 */
			addLog.setInt(1,hno);
			addLog.setFloat(2,diff);
			addLog.setTimestamp(3,new Timestamp((new java.util.Date()).getTime()));
			addLog.setLong(4,pno);
			addLog.executeUpdate();
			
			/* データベースのコミット */
			dbConnection.commit();
			// The baseline moves only after the commit, so a rolled-back save keeps the old one
			// and a retry computes the same diff again.
			olddata.setElementAt(new OldDataType(Float.parseFloat(data[0].toString()),flag),index);
		}catch(SQLException e){	
			System.out.println(e);
			try{
			dbConnection.rollback();
			} catch (SQLException e2){
				System.out.println(e2);
			}
			// The exception is returned rather than thrown; null means nothing changed or the save
			// committed.
			return e;
		}finally {
			try {
				// Auto-commit is restored on both the commit and the rollback path.
				dbConnection.setAutoCommit(true);
			} catch(SQLException e){
				System.out.println(e);
			}
		}
		return null;
	}
	
	/**
	 * 現在の在庫表に記憶されているデータを保存
	 */
	class OldDataType{
		
		/**
		 * This is the received quantity and flag as they were at load time or at the last commit.
		 */
		private float recieve;
		private boolean flag;
		
		OldDataType(float recieve, boolean flag) {
			this.recieve=recieve;
			this.flag=flag;
		}
		
		public float getDiff(float newRecieve){
			return newRecieve - recieve;
		}
		
		public boolean isChanged(boolean newFlag){
			if(newFlag!=flag) {
				return true;
			}
			return false;
		}
	} // end of class OldDataType
}  // end of class ParchaseDataModel
