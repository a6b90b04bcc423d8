/*
 * A read-only Swing table model over every Log_Table row. The constructor loads the rows once into
 * nine-element arrays whose positions match the column names and classes.
 */
package dataAccess;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class LogTableModel
	extends AbstractTableModel
{
	private Vector records;

	/**
	 * Index 0 is blank. src and dest codes pick a label directly, so src 2 shows storeName[2], and
	 * a code outside 0 to 3 throws ArrayIndexOutOfBoundsException from the constructor.
	 */
	private final String[] storeName = { "" , "現品" , "製造工程" , "製品倉庫"};
	/**
	 * flag codes 0 to 4 pick a label the same way.
	 */
	private final String[] migrateType = { "" , "入庫" , "出庫" , "廃棄" , "移動" };
	
	public LogTableModel()
		throws SQLException
	{
		records = new Vector();
		
		Statement stmt = DataPort.getStatement();
		// The rows are read only here, so later changes to the table never appear, and an
		// SQLException stops construction.
		ResultSet rs = stmt.executeQuery("Select * from Log_Table");
		
		while(rs.next()){
			Object[] record = new Object[9];
			record[0] = new Integer( rs.getInt("hno") );
			record[1] = new Float( rs.getFloat("amount") );
			record[2] = storeName[rs.getInt("src")];
			record[3] = storeName[rs.getInt("dest")];
			record[4] = rs.getTimestamp("mdate");
			record[5] = new Long( rs.getLong("MNO") );
			record[6] = new Long( rs.getLong("PNO") );
			record[7] = new Long( rs.getLong("WNO") );
			record[8] = migrateType[rs.getInt("flag")];
			records.add(record);
		}
		rs.close();
	}
	
	public int getColumnCount() {
		return 9;
	}

	public int getRowCount() {
		return records.size();
	}
	
	public String getColumnName(int column){
		switch(column){
		case 0:	return "品目番号";
		case 1:	return "移動量";
		case 2:	return "移動元";
		case 3:	return "移動先";
		case 4:	return "移動日";
		case 5:	return "ログ番号";
		case 6: return "購入番号";
		case 7: return "作業番号";
		case 8: return "移動区分";
		}
		return "";
	}
	
	public Class getColumnClass(int colIndex)
	{
		switch(colIndex){
			case 0:	return Integer.class;
			case 1: return Float.class;
			case 2: case 3:	return String.class;
			case 4: return Timestamp.class;
			case 5: case 6: case 7: return Long.class;
			case 8: return String.class;
			default: return Object.class;
		}
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		Object[] record = (Object[]) records.elementAt(rowIndex);
		return record[columnIndex];
	}

	public boolean isCellEditable(int rowIndex,int colIndex){
		return false;
	}
}
