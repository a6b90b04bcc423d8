/*
 * Reads the item master through statements prepared once on DataPort's connection and formats each
 * item as a fixed-width line. If preparing fails, the stack trace is printed and the fields stay
 * null.
 */
package dataAccess;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class MigrationModel {

	private PreparedStatement hinmokuQuery = null;
	private PreparedStatement addLog = null;

	public MigrationModel(){
		Connection dbConnection = DataPort.getConnection();
		try{
			hinmokuQuery = dbConnection.prepareStatement("Select hno,name from main_table");
			addLog = dbConnection.prepareStatement("Insert into log_table (hno,amount,src,dest,flag) values(?,?,?,?,4)");
		}catch(SQLException e){
			e.printStackTrace();
		}
	}

	/**
	 * 品目マスタリスト取得
	 * @return 品目番号とその名称のリスト
	 */
	public Vector getHinmokuList(){
		Vector list = new Vector();
		try{
			ResultSet rs = hinmokuQuery.executeQuery();
			while(rs.next()){
				int hno = rs.getInt("hno");
				// The hno replaces the first length-1 characters of the padding, so any id of up
				// to eight digits leaves the bar ninth: 123 becomes "123", five spaces, "|", then
				// the name. The list holds StringBuffer objects.
				StringBuffer buffer = new StringBuffer("       |");
				String hnoStr = String.valueOf(hno);
				buffer.replace(0,hnoStr.length()-1,hnoStr);
				String name = rs.getString("name");
				buffer.append(name);
				list.add(buffer);
			}
			rs.close();
		}catch(SQLException e){
			e.printStackTrace();
			return null;
		}
		return list;
	}
}
