/*
 * Static helpers over the DataPort connection: bill-of-materials lookups, item lists, CSV exports,
 * deletion of old records and guarded deletion of one item. Two lookups cache a PreparedStatement
 * in a static field on first use, so DataPort must be connected before the first call. The other
 * methods run their queries on DataPort's single shared Statement, so each query closes any
 * ResultSet still open from an earlier query on it.
 */
package dataAccess;

import java.awt.Component;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 *
 * 各テーブルへのSQL文を発行コールするためのクラス
 */
public class DataAccessMethods{
	/**
	 * Created on the first getJosu call and then reused, so it stays bound to the connection that
	 * was current at that time.
	 */
	private static PreparedStatement childCount=null;
	/**
	 * 親が使う子部品の総数を取り出す
	 * 
	 * @param hno 親となる品目番号
	 * @param child_no 子部品の品目番号
	 * @return　品目1から定義される品目2の所要量
	 * @throws SQLException　ＳＱＬ関連のエラー
	 */
	public static float getJosu(int hno,int child_no)throws SQLException{
		if(childCount==null){
			Connection dbConnection=DataPort.getConnection();
			childCount=dbConnection.prepareStatement("Select count from tree_Table where hno=? and child_no=?");
		}
		childCount.setInt(1,hno);
		childCount.setInt(2,child_no);
		ResultSet rs=childCount.executeQuery();
		// Returns the count of the first matching tree row. When the parent and child pair is not
		// in tree_Table the result is 0, so an unrelated item and a zero quantity look the same.
		if(rs.next()){
			return (rs.getFloat("count"));
		}
		return 0;
	}
	
	private static PreparedStatement queryKishData=null;
	/**
	 * 基準情報を取り出す
	 * 
	 * @return 基準情報が入ったVector
	 * @throws SQLException SQL関連エラー
	 */
	public static Vector<Id_name> getKishData() throws SQLException{	
		if(queryKishData==null){
			Connection dbConnection=DataPort.getConnection();
			queryKishData=dbConnection.prepareStatement("Select hno,name from main_Table where type<=2");
		}
		ResultSet rs=queryKishData.executeQuery();
		Vector<Id_name> list=new Vector<>();
		// Each row becomes an Id_name of hno and name. When no rows match, the result is an empty
		// Vector, not null.
		while(rs.next()){
			Id_name result=new Id_name(rs.getInt("hno"),rs.getString("name"));
			list.add(result);
		}
		rs.close();
		return list;
	}
	
	/**
	 * 人間系　transaction_table(注文情報DB) をcsvファイルへ書き出す
	 */
	public static boolean transaction_tableDataToFile(){
		PrintWriter pw=null;
		BufferedWriter bw;
		FileWriter fw;
		try {
			// FileWriter creates the file relative to the working directory and replaces any
			// existing file.
			fw=new FileWriter("transaction.csv");
			bw=new BufferedWriter(fw);
			pw=new PrintWriter(bw);                                                                                           
			pw.println("hno,amount,tday,OD,state,type,parent_OD,depth");
			Statement query=DataPort.getStatement();
			ResultSet rs=query.executeQuery("Select hno,amount,tday,OD,state,type,parent_OD,depth from transaction_table");
			while(rs.next()){
				pw.print(rs.getInt("hno"));
				pw.print(","+rs.getFloat("amount"));
				// java.sql.Date prints as yyyy-mm-dd, and a null date prints as null in the CSV.
				pw.print(","+rs.getDate("tday"));
				pw.print(","+rs.getInt("OD"));
				pw.print(","+rs.getInt("state"));
				pw.print(","+rs.getInt("type"));
				pw.print(","+rs.getInt("parent_OD"));
				pw.println(","+rs.getInt("depth"));
			}
			rs.close();
			pw.close();
		}catch(IOException ie){
			return false;
		}catch(SQLException se){
			System.out.println(se);
			pw.close();
			return false;
		}	
		return true;
		
	}
	/**
	 * 在庫情報をcsvファイルへ書き出す
	 */
	public static boolean zaiko_tableDataToFile(){

				PrintWriter pw=null;
				BufferedWriter bw;
				FileWriter fw;
		try {
			fw = new FileWriter("zaiko.csv");
			bw=new BufferedWriter(fw);
			pw=new PrintWriter(bw);                                                                                           
			pw.println("hno,amount,WHNO");
			Statement query=DataPort.getStatement();
			// Only flag=1 stock rows are exported; CorrectStockModel compares counts against the
			// flag=2 rows instead.
			ResultSet rs=query.executeQuery("Select hno,amount,WHNO from stock_table where flag=1");
			while(rs.next()){
				pw.print(rs.getInt("hno"));
				pw.print(","+rs.getFloat("amount"));
				pw.println(","+rs.getInt("WHNO"));
			}
			rs.close();
			pw.close();
		}catch(IOException ie){
			return false;
		}catch(SQLException se){	
			System.out.println(se);
			pw.close();
			return false;
		}	
				
		return true;
	}
	
	/**
	 * main_table(基準情報DB) より品目番号・品目一覧のリストを作成する
	 * 
	 * @return Vector 品目の一覧を示すVector
	 */
	public static Vector<Vector<?>> getHinmokuList(){
		//品目のリスト
		Vector<Vector<?>> list=new Vector<>();
		
		Statement stmt=DataPort.getStatement();
		try{
			ResultSet rs=stmt.executeQuery("Select hno,name from main_table");
			while(rs.next()){
				// Each record is a two-element Vector: the Integer hno, then the String name.
				Vector<Object> record=new Vector<>();
				int hno=rs.getInt("hno");
				record.add(new Integer(hno));
				String name=rs.getString("name");
				record.add(name);
				list.add(record);
			}
			rs.close();
		}catch(SQLException e){
			// On SQLException, the rows read before the error are still returned.
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 過去のデータを削除する
	 * 
	 * @param backDays　指定日数以前のデータを削除する
	 * @return　失敗した場合例外、正常ならnull
	 */
	public static SQLException deleteCompletedData(int backDays){
		// Example: backDays 30 moves the current moment back 30 days and keeps the time of day.
		// Records strictly older than that moment are deleted; a negative value moves the cutoff
		// into the future.
		GregorianCalendar calendar=new GregorianCalendar();
		calendar.add(Calendar.DATE,-backDays);
		Date utilDate=calendar.getTime();
		java.sql.Date theDay=new java.sql.Date(utilDate.getTime());
		// log_table is compared by Timestamp, the three other tables by date only.
		Timestamp time=new Timestamp(utilDate.getTime());
		Connection dbConnection=DataPort.getConnection();
		try{
			PreparedStatement deleteLog=dbConnection.prepareStatement("delete from log_table where mdate<?");
			PreparedStatement deleteParchaseRecord=dbConnection.prepareStatement("delete from parchase_table where date1<? and flag=2");
			PreparedStatement deleteOperationRecord=dbConnection.prepareStatement("delete from operation_table where delivery<? and flag=2");
			// Besides the date, each table is filtered by its own flag value: 2 for purchases and
			// operations, 3 for plans.
			PreparedStatement deletePlanRecord=dbConnection.prepareStatement("delete from plan_table where date1<? and flag=3");
			
			deleteLog.setTimestamp(1,time);
			deleteParchaseRecord.setDate(1,theDay);	
			deleteOperationRecord.setDate(1,theDay);
			deletePlanRecord.setDate(1,theDay);
			
			// The four deletes run with auto-commit off, so they all commit when it is turned back
			// on, or the catch block rolls all of them back.
			dbConnection.setAutoCommit(false);
			deleteLog.executeUpdate();
			deleteParchaseRecord.executeUpdate();
			deleteOperationRecord.executeUpdate();
			deletePlanRecord.executeUpdate();
			dbConnection.setAutoCommit(true);
		}catch(SQLException e){
			try{
				dbConnection.rollback();
				dbConnection.setAutoCommit(true);
			}catch(SQLException se){
				se.printStackTrace();
			}
			return e;
		}
		return null;
	}
	
	/**
	 * 品目番号をキーにレコードを削除する
	 * 
	 * @param hno 品目番号
	 * @param owner 警報ダイアログ表示のためのオーナー
	 * @return 削除が行われたかどうか
	 */
	public static boolean deleteHno(int hno,Component owner){
		// Only the OK button goes on. Cancel or closing the dialog stops here.
		if(JOptionPane.showConfirmDialog(owner,"品目"+hno+"を削除しますが、よろしいですか","削除確認",JOptionPane.OK_CANCEL_OPTION)!=JOptionPane.OK_OPTION)
			return false;
		// Each check below builds its query by concatenating the int hno. Any match shows a
		// message and returns false before anything is deleted. The checks cover purchases,
		// operations, child parts and parent items.
		Statement st=DataPort.getStatement();
		try{
			String sqlstatement="Select * from "+"parchase_table where hno="+hno;
			ResultSet rs=st.executeQuery(sqlstatement);
			if(rs.next()){
				JOptionPane.showMessageDialog(owner,"該当品目のデータが購入テーブルにあるため、削除できません。");
				return false;
			}
			rs.close();
			sqlstatement="Select * from "+"operation_table where hno="+hno;
			rs=st.executeQuery(sqlstatement);
			if(rs.next()){
				JOptionPane.showMessageDialog(owner, "該当品目のデータが作業テーブルにあるため、削除できません。");
				return false;
			}
			rs.close();
			//テーブルから消そうとする品目に、子部品が存在する場合はエラーにする
			sqlstatement="Select child_no from "+"tree_table where hno="+hno;
			rs=st.executeQuery(sqlstatement);
			if(rs.next()){
				JOptionPane.showMessageDialog(owner,"該当品目に子部品が存在するため、削除できません。");
				return false;
			}
			rs.close();
			//テーブルから消そうとする品目に、親部品が存在する場合はエラーにする
			sqlstatement="Select hno from "+"tree_table where child_no="+hno;
			rs=st.executeQuery(sqlstatement);
			if(rs.next()){
				JOptionPane.showMessageDialog(owner,"該当品目を子部品に持つ品目が存在するため、削除できません。");
				return false;
			}
			rs.close();
			//stock_tableに該当品目のレコードが存在する場合
			//（現品）にあることが問題なので、flag=1の場合に該当レコードを探す
			sqlstatement="Select * from "+"stock_table where flag=1 and hno="+hno;
			rs=st.executeQuery(sqlstatement);
			if(rs.next()){
				// Only the Yes button goes on to delete. No or closing the dialog stops here.
				if(JOptionPane.showConfirmDialog(owner,"在庫が見つかりましたが、消去しますか","確認",JOptionPane.YES_NO_OPTION)!=JOptionPane.YES_OPTION)
					return false;
				// Every stock row of the item is deleted, not only the flag=1 rows that triggered
				// the question.
				st.executeUpdate("Delete from stock_table where hno="+hno);
			}
			// Reached only when no flag=1 stock exists or the user answered Yes.
			st.executeUpdate("Delete from main_table where hno="+hno);
			JOptionPane.showMessageDialog(owner,"品目"+hno+"を削除しました。");
			return true;
		}catch(SQLException e){
			// Database errors are shown to the user in a dialog and reported to the caller as
			// false.
			JOptionPane.showMessageDialog(owner,e.getMessage());
			return false;	
		}
	}
}
