/*
 * Holds one candidate row with the columns hno, name, cday, tday and amount, and gives
 * CandidateTableModel the numbers as wrapper objects so a table can render each column by its
 * class.
 */
package dataAccess;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;

/*CandidateTableモデルよりコールされ、テーブルの内容を解析し
 * 表示用の型に変換する
 */
class CandidateDataStruct{
	/** 
	 * CandidateTable
	 * hno,name,cday,tday,amount
	 * 
	 */
	private int hno;
	private String name;
	private Date cday;
	private Date tday;
	private float amount;
	
	/**
	 * コンストラクタ
	 * resultSetから各フィールドを設定する
	 * 
	 * @param rs resultSet
	 * @throws SQLException レコード解析のエラー
	 */
	public CandidateDataStruct(ResultSet rs)throws SQLException{
		// Columns are read by name, so the query must return all five; a missing column makes the
		// getter throw SQLException.
		hno=rs.getInt("hno");
		name=rs.getString("name");
		cday=rs.getDate("cday");
		tday=rs.getDate("tday");		
		amount=rs.getFloat("amount");
	}
	
	public Integer getHno() {
		return new Integer(hno);
	}
	
	public String getName() {
		return name;
	}
	
	public Date getCday() {
		return cday;
	}
	
	public Date getTday() {
		return tday;
	}
	public Float getAmount(){
		return new Float(amount);
	}
}
