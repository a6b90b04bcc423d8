/*
 * Holds one item's master data, keyed by hno. loadProperty fills the fields from the matching
 * main_Table row, reading its depth column into level; with no matching row the fields keep their
 * prior values. getDay sets a MyCalendar to the start day and calls back with kouki, passing true
 * for types 1 and 2 and false for 3 and 4, so other types return the start day unchanged.
 */
package dataAccess;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class Parts
{
  public int hno;   	//品目番号
  public int kouki;   	//納期(営業日＝１, 暦日＝０）
  public int type;  	//部品タイプ
  public int level; 	//階層位置(自社工程＝９９、外注工程')
  public int lot;   	//ロットサイズ（１：任意の数量）
  public float cost; 	// 原価
  public float rate; 	// 単価
  public String name;	//品名
  public String unit;   //単位

  public Parts( int hno ) {
	  this.hno = hno;
  }
    
  /* データベースより情報を取得する */
  public void loadProperty() throws SQLException {
      Statement query = DataPort.getStatement();
      String statement = "Select name,kouki,cost,rate,type,depth,lot,unit from main_Table where hno=" + hno;
      ResultSet rs = query.executeQuery(statement);
      if(rs.next()) {
	    name = rs.getString("name");
	      kouki = rs.getInt("kouki");
	      cost = rs.getFloat("cost");
	      rate = rs.getFloat("rate");
	      type = rs.getInt("type");
	      level = rs.getInt("depth");
	      lot = rs.getInt("lot");
	      unit = rs.getString("unit");
      }
      rs.close();
  }
  
  /* オブジェクト比較 */
  @Override
  public boolean equals(Object comparee) {
    // Equality looks only at hno; the argument is cast to Parts.
    if(this.hno == ((Parts)comparee).hno) {
      return true;
	}
    else {
      return false;
	}

  }
  
  /* 注文日から納期をはじき出す */
  public Date getDay(Date startDay){
	  try{
		  
		  MyCalendar calendar=new MyCalendar();
		  calendar.setTime(startDay);
		
		  switch(type){
		  case 1:
		  case 2:
			  calendar.back(kouki,true);
			  break;
		  case 3:
		  case 4:
		      calendar.back(kouki,false);
		      break;
		  }
		  
		  return new Date(calendar.getTime().getTime());
		  
	  } catch (SQLException e){
		  // A SQLException from MyCalendar makes the result null.
		  return null;
	  }
  }
}
