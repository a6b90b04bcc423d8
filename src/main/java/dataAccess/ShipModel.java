/*
 * Loads plan_table rows with flag 2 or higher, joined with item names, into the shipment sheet and
 * writes edits back. The constructor adds each row to the view and keeps, at the same index in
 * oldData, its shipped quantity and a flag that is true for 3 and false for 2. update(index) reads
 * the edited row and skips it if neither the quantity nor the flag changed. Otherwise it updates
 * complete_qty, residual and flag, moves only the difference in stock through ZaikoAccess.move,
 * and rolls back on any error.
 */
package dataAccess;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JOptionPane;

import userinterface.ShipmentDataSheet;

public class ShipModel
{    
	private PreparedStatement loadData,updateData;
	Vector<OldDataType> oldData;
	ShipmentDataSheet view;
	
	public ShipModel(ShipmentDataSheet view){
		this.view=view;
		
		Connection dbConnection=DataPort.getConnection();
		
		try{
			/* query for load */
			loadData=dbConnection.prepareStatement("Select plan_table.pno,plan_table.hno,main_table.name,plan_table.date1," +
					"plan_table.plan_qty,plan_table.complete_qty,plan_Table.flag from main_table,plan_table where plan_table.flag>=2 " +
					"and plan_table.hno=main_table.hno");
			
			/*query for update */
			updateData=dbConnection.prepareStatement("Update plan_Table set complete_qty=?,residual=?,flag=? where PNO=?");
			
			oldData=new Vector<OldDataType>();
			ResultSet rs=loadData.executeQuery();
			while(rs.next()){
				long pno=rs.getLong(1);
				int hno=rs.getInt(2);
				String name=rs.getString(3);
				Date date1=rs.getDate(4);
				float plan_value=rs.getFloat(5);
				float ship_value=rs.getFloat(6);
				Boolean flag=null;
				
				Object[] data=new Object[8];

				data[0]=String.valueOf(pno);
				data[1]=String.valueOf(hno);
				data[2]=name;
				data[3]=date1.toString();
				data[4]=String.valueOf(plan_value);
				data[5]=String.valueOf(ship_value);
				// Remaining is plan minus shipped, for example 100 planned and 30 shipped shows
				// 70.
				data[6]=String.valueOf(plan_value-ship_value);
				switch(rs.getByte("flag")){
				case 2: // not complete
					flag=new Boolean(false);
					break;
				case 3: // complete
					flag=new Boolean(true);
					break;
				}
				data[7]=flag;
				
				view.addData(data);
				oldData.add(new OldDataType(ship_value,flag.booleanValue()));
			}
			rs.close();
		}catch (SQLException e){
			e.printStackTrace();
		    JOptionPane.showMessageDialog(null, e, "SQLError", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/* Viewのデータをデータベースに保存 */
	public SQLException update(int index){
		Connection dbConnection=DataPort.getConnection();
		
		// The edited row uses its own layout: 0 shipped quantity, 1 residual, 2 PNO, 3 hno, 4
		// completion flag.
		Object data[]=view.getData(index);
		
		OldDataType olddataElement=oldData.elementAt(index);
		// diff is the entered shipped quantity minus the stored one, so only the change is moved
		// in stock.
		float diff = olddataElement.getDiff(Float.parseFloat(data[0].toString()));
		boolean flag = ((Boolean)data[4]).booleanValue();

		if(diff==0 && !olddataElement.isChanged(flag)) { // データが変更されていない場合は何もしない
			return null;
		}
		
		try{
			/* トランザクションを開始 */
			dbConnection.setAutoCommit(false);
			
			/* 数量データの更新 */
			updateData.setFloat(1,new Float(data[0].toString()).floatValue());

			// Residual is stored as typed in the row, not recomputed from plan and shipped.
			float left = new Float(data[1].toString()).floatValue();
			updateData.setFloat(2,left);
			
			/* 完了フラグの更新 */
			if( flag) // 完了フラグセット時
				updateData.setInt(3,3);
			else
				updateData.setInt(3,2);

			/* PNOをセット */
			long pno=Long.parseLong(data[2].toString());
			updateData.setLong(4,pno); // 管理番号をセット
			updateData.executeUpdate();
			
           /* 在庫ファイルも更新 */
			int hno=Integer.parseInt(data[3].toString());
			// Stock moves by diff only, the change since the last store, not by the full shipped
			// quantity.
			SQLException moveError=ZaikoAccess.move(diff,hno,2,3);
			// A move failure comes back as a value and is rethrown so the catch rolls back the
			// plan_Table update.
			if(moveError!=null)
				throw moveError;
			
			// Turning auto-commit back on during a transaction commits it under JDBC, so this line
			// is the commit.
			dbConnection.setAutoCommit(true);
			// The baseline changes only after that commit, so a failed save can be retried with
			// the same diff.
			oldData.setElementAt(new OldDataType(Float.parseFloat(data[0].toString()),flag),index);
		}catch(SQLException e){	
			System.out.println(e);
			try{
			dbConnection.rollback();
			dbConnection.setAutoCommit(true);
			}
			catch (SQLException e2){e2.printStackTrace();}
			// Returns the exception; null means no change or a committed save.
			return e;
		}

		return null;
	}
	
	/* テーブルに記憶されているオリジナルデータを保存 */
	class OldDataType{
		private float ship_value;
		private boolean flag;
		
		OldDataType(float value, boolean flag) {
			this.ship_value=value;
			this.flag=flag;
		}

		/* 生成子で受け取ったデータから変更された値を返す */
		float getDiff(float newValue){
			return newValue - ship_value;
		}
		
		/* フラグ属性が生成子で受け取ったデータから変更されているか調べる */
		boolean isChanged(boolean newFlag){
			if(newFlag!=flag)
				return true;
			else
				return false;
		}
	} // end of class OldDataType	
} // end of class
