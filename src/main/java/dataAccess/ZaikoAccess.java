/*
 * Keeps stock quantities in stock_table for each part number and location, and logs moves between
 * locations. All public methods share one connection and five statements held in static fields.
 * initialize prepares them the first time any entry point finds dbConnection null. add and
 * addWaist read the current value, add to it and write it back, while move chains two add calls
 * and a log insert inside one transaction. Reading a missing row inserts a zero row first, so the
 * update that follows has a row to change.
 */
package dataAccess;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Date;

//在庫情報を取り扱うクラス
public class ZaikoAccess {
	/**
	 * Shared by every caller; null means the statements below are not prepared yet.
	 */
	private static Connection dbConnection = null;
	private static PreparedStatement zaikoValue = null;
	private static PreparedStatement setZaiko = null;
	private static PreparedStatement setWaist = null;
	private static PreparedStatement addRecord = null;
	private static PreparedStatement addLog = null;
	
	/**
	 * Prepares all statements against one connection, and every query and update here is limited
	 * to flag 1 rows.
	 */
	private static void initialize() throws SQLException{
		dbConnection = DataPort.getConnection();
		zaikoValue = dbConnection.prepareStatement("Select amount,waist from stock_table where hno=? and WHNO=? and flag=1");
		setZaiko = dbConnection.prepareStatement("update stock_table set amount=? where hno=? and WHNO=? and flag=1");
		setWaist = dbConnection.prepareStatement("update stock_table set waist=? where hno=? and WHNO=? and flag=1");
		addRecord = dbConnection.prepareStatement("insert into stock_table (hno,WHNO,amount,flag) values(?,?,0.0,1)");
		addLog = dbConnection.prepareStatement("Insert into log_table (hno,amount,src,dest,mdate,flag) values(?,?,?,?,?,4)");
	}
	//品番と所在からその現在個数を返す
	private static float getZaiko(int hno,int WHNO) throws SQLException{
		zaikoValue.setInt(1,hno);
		zaikoValue.setInt(2,WHNO);
		ResultSet rs = zaikoValue.executeQuery();
		float value = 0;
		// When no row exists for this part and location, an amount-0 row is inserted and 0 is
		// returned, so the update that follows in add finds a row.
		if(rs.next()){
			value = rs.getFloat("amount");
		}
		else{
			addRecord.setInt(1,hno);
			addRecord.setInt(2,WHNO);
			addRecord.executeUpdate();
		}
		rs.close();
		return value;
	}
	
	/**
	 * Same lookup as getZaiko, but it returns the waist column and creates the row the same way
	 * when it is missing.
	 */
	private static float getWaist(int hno,int WHNO) throws SQLException{
		zaikoValue.setInt(1,hno);
		zaikoValue.setInt(2,WHNO);
		ResultSet rs = zaikoValue.executeQuery();
		float value = 0;
		if(rs.next()){
			value = rs.getFloat("waist");
		}
		else{
			addRecord.setInt(1,hno);
			addRecord.setInt(2,WHNO);
			addRecord.executeUpdate();
		}
		rs.close();
		return value;
	}

	//個数取得，個数追加加算，以上３処理を組み合わせる
	//負数を許さない場合，不足分を返し在庫は０にする
	public static float add(float amount,int hno,int WHNO,boolean allowNegative) throws SQLException{
		if(dbConnection==null)initialize();
		amount += getZaiko(hno,WHNO);
		// Example: with stock 3 and amount -5, the total is -2; when negatives are not allowed,
		// stock becomes 0 and -2 is returned as the shortfall. Otherwise the new total is stored
		// and 0 is returned.
		if(!allowNegative && amount<0){
			setZaiko.setFloat(1,0);
			setZaiko.setInt(2,hno);
			setZaiko.setInt(3,WHNO);
			setZaiko.executeUpdate();
			return amount;
		}
		setZaiko.setFloat(1,amount);
		setZaiko.setInt(2,hno);
		setZaiko.setInt(3,WHNO);
		setZaiko.executeUpdate();
		return 0;
	}
	
	public static void addWaist(float waist,int hno,int WHNO) throws SQLException{
		if(dbConnection==null)initialize();
		waist += getWaist(hno,WHNO);
		setWaist.setFloat(1,waist);
		setWaist.setInt(2,hno);
		setWaist.setInt(3,WHNO);
		setWaist.executeUpdate();
	}

	//所在Ａから所在Ｂに品番ｎｏの在庫をamount個移動させる
	//各所在にこれだけの個数があるという前提
	public static SQLException move(float amount,int hno,int src,int dest){
		try{
			if(dbConnection==null)initialize();
			// Auto-commit is off so both add calls and the log insert land together; turning it
			// back on in finally commits them under JDBC rules.
			dbConnection.setAutoCommit(false);
			// Negatives are allowed here, so the source can go below zero and add's return value
			// is not used.
			add(-amount,hno,src,true);
			add(amount,hno,dest,true);
			addLog.setInt(1,hno);
			addLog.setFloat(2,amount);
			addLog.setInt(3,src);
			addLog.setInt(4,dest);
			// The log row gets flag 4 and the current time.
			addLog.setTimestamp(5,new Timestamp(new Date().getTime()));
			addLog.executeUpdate();
		}catch(SQLException e){
			// The exception is returned rather than thrown; null means success.
			try{
				dbConnection.rollback();
				System.out.println(e);
				return e;
			}catch(SQLException e1){
				e1.printStackTrace();
				return e;
			}
		}
		finally{
			try{
				dbConnection.setAutoCommit(true);
			}catch(SQLException se){
				se.printStackTrace();
			}
		}
		return null;
	}
	
	//月初めに行う処理
	//前月在庫を削除，今月在庫→前月在庫に移動，前月在庫を今月在庫として複製，現在時刻を確認時刻に登録
	public static SQLException makeMonthlyStock(){
		// This path uses the DataPort statement, not the statements prepared by initialize. They
		// are prepared here all the same, because add, addWaist and move prepare them only while
		// dbConnection is null.
		Statement stmt = DataPort.getStatement();
		try{
			if(dbConnection == null)initialize();
			dbConnection.setAutoCommit(false);
			// The order matters: old flag-2 rows are deleted first, then current rows become flag
			// 2, then those rows are copied back as new rows.
			stmt.executeUpdate("Delete from stock_Table where flag=2");
			stmt.executeUpdate("Update stock_table set flag=2 where flag=1");
			stmt.executeUpdate("Insert into Stock_table (amount,waist,hno,WHNO) Select amount,waist,hno,WHNO from stock_Table where flag=2");
			stmt.executeUpdate("update actiontime_table set manthly='"
				+ new Timestamp(new Date().getTime()) + "'");
			// Turning auto-commit back on commits the four updates together.
			dbConnection.setAutoCommit(true);
		}catch(SQLException e){
			try{
				dbConnection.rollback();
				dbConnection.setAutoCommit(true);
			}catch(SQLException se){
				se.printStackTrace();
				return se;
			}
			System.out.println(e);
			return e;
		}
		return null;
	}
}
