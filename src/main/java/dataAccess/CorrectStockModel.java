/*
 * Applies stocktaking counts to stock. The constructor prepares its statements on the shared
 * DataPort connection. It then fills the view with an assembly-line row for each item, plus an
 * on-hand row when the item's WHNO is 1, each with a count of 0.0. correctStock reads one row back
 * from the view and compares the count with the stored stock. It then adjusts stock through
 * ZaikoAccess, logs the difference and stamps the stocktaking time in one transaction.
 */
package dataAccess;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;

import userinterface.TanaorosiSheet;

public class CorrectStockModel {
	private PreparedStatement getItem;
	private PreparedStatement getStock;
	private PreparedStatement addPositiveLog;
	private PreparedStatement addNegativeLog;
	private Connection dbConnection=null;
	private TanaorosiSheet view;
	public CorrectStockModel(TanaorosiSheet view){
		String[] data;
		this.view=view;
		dbConnection=DataPort.getConnection();
		try {
			getItem=dbConnection.prepareStatement("Select hno,name,WHNO from main_table");
			// flag=2 selects the month-end stock row that the count is compared against.
			getStock=dbConnection.prepareStatement("Select amount from stock_Table where hno=? and WHNO=? and flag=2");
			// A gain is logged with the warehouse in dest and flag 1; a loss, in the next
			// statement, is logged with it in src and flag 2.
			addPositiveLog=dbConnection.prepareStatement("Insert into log_Table (hno,mdate,amount,dest,flag) values(?,?,?,?,1)");
			addNegativeLog=dbConnection.prepareStatement("Insert into log_Table (hno,mdate,amount,src,flag) values(?,?,?,?,2)");
			//品目を抽出し棚卸リストを作成する.
			//品目は倉庫毎に作成する．
			ResultSet rs=getItem.executeQuery();
			while(rs.next())
			{
				int hno=rs.getInt("hno");
				String name=rs.getString("name");
				int WHNO=rs.getInt("WHNO");
				data=new String[4];
				data[0]=String.valueOf(hno);
				data[1]=name;
				data[2]="組立ライン";
				data[3]="0.0";
				view.addData(data);
				if(WHNO==1)
				{
					data=new String[4];
					data[0]=String.valueOf(hno);
					data[1]=name;
					data[2]="現品";
					data[3]="0.0";
					view.addData(data);
				}
			}
		}catch(SQLException e){
			e.printStackTrace();
		}
		
	}
	public SQLException correctStock(int index){
		String[] data=view.getData(index);
		int hno=Integer.parseInt(data[0]);
		String WHName=data[1];
		// Any other warehouse name leaves WHNO at -1. When getStock then finds no row, the method
		// returns null without changing anything.
		int WHNO=-1;
		if(WHName.equals("現品"))
		{
			WHNO=1;
		}
		if(WHName.equals("組立ライン"))
		{
			WHNO=2;
		}
		// A count that is not a number throws NumberFormatException, which this method does not
		// catch.
		float tanaorosiValue=Float.parseFloat(data[2]);
		if(dbConnection==null)
			DataPort.getConnection();
		Statement stmt=DataPort.getStatement();
		try{
			ResultSet rst=stmt.executeQuery("Select manthly,tanaorosi from actiontime_table");
			if(rst.next()){
				Timestamp monthlyExecuteTime=rst.getTimestamp("manthly");
				Timestamp correctStockTime=rst.getTimestamp("tanaorosi");
				// A stocktaking run starts at row 0 and is refused when the last stocktaking is later
				// than the last monthly run; the rows after it belong to the same run. A null in
				// either column throws NullPointerException.
				if(index==0 && monthlyExecuteTime.getTime()<correctStockTime.getTime()){
					rst.close();
					return new SQLException("在庫更新はすでに行われています");
				}
			}	
			PreparedStatement updateTime=dbConnection.prepareStatement("update actiontime_table set tanaorosi=?");
			rst.close();
			getStock.setInt(1,hno);
			getStock.setInt(2, WHNO);
			ResultSet rs=getStock.executeQuery();
			if(rs.next()){
				float monthEndStock=rs.getFloat("amount");
				// Example: a count of 12 against a stock of 10 gives diff 2, which is added and
				// logged as a gain. A count of 7 gives -3, which is added as -3 and logged as 3 in
				// the loss log. A diff of 0 changes no stock but still updates the time.
				float diff=tanaorosiValue-monthEndStock;
				// Turning auto-commit off groups the following updates on this connection. Turning
				// it back on at the end commits them, and the catch block rolls them back instead.
				dbConnection.setAutoCommit(false);
				if(diff>0.0f){
					//add
					ZaikoAccess.add(diff,hno,WHNO,true);//在庫補正の記録を行わない	
					addPositiveLog.setInt(1,hno);
					addPositiveLog.setDate(2,new Date(new java.util.Date().getTime()));
					addPositiveLog.setFloat(3,diff);
					addPositiveLog.setInt(4,WHNO);
					addPositiveLog.executeUpdate();
				}
				if(diff<0.0f){
					//substract
					ZaikoAccess.add(diff,hno,WHNO,true);//在庫補正の記録を行わない	
					addNegativeLog.setInt(1,hno);
					addNegativeLog.setDate(2,new Date(new java.util.Date().getTime()));
					addNegativeLog.setFloat(3,-diff);
					addNegativeLog.setInt(4,WHNO);
					addNegativeLog.executeUpdate();
				}
				// The stamp is written for every matched row, so a later run that starts at row 0
				// is refused until the monthly time is newer again.
				updateTime.setTimestamp(1,new Timestamp(new java.util.Date().getTime()));
				updateTime.executeUpdate();
				updateTime.close();
				dbConnection.setAutoCommit(true);
			}
		}catch(SQLException e){
			try{
				dbConnection.rollback();
				dbConnection.setAutoCommit(true);
			}catch(SQLException se){
				se.printStackTrace();
			}
			// Errors are returned, not thrown. A null result means either success or that no stock
			// row matched.
			return e;
		}
		return null;
	}
}
