/*
 * Read-only table of stock per item, one row per hno, built once in the constructor; a
 * SQLException goes to the caller. Rows with flag 1 come ordered by hno, and consecutive rows of
 * one item fill one record. WHNO selects column WHNO+1, so WHNO 1 to 3 fill columns 2 to 4, and
 * columns with no row stay 0. For example hno 10 with WHNO 1 amount 5 and WHNO 3 amount 2 gives
 * 10, name, 5, 0, 2.
 */
package dataAccess;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class StockDataModel extends AbstractTableModel{

	private Vector records=new Vector();
	public StockDataModel() throws SQLException {
		
		Statement stmt=DataPort.getStatement();
		String query="Select stock_table.hno,main_table.name,stock_table.amount,stock_table.WHNO from stock_table,main_table " +
				"where stock_table.flag=1 and stock_table.hno = main_table.hno order by stock_table.hno";
		ResultSet rs=stmt.executeQuery(query);
		
		int currentHno=0;
		Object[] record=null;
		while(rs.next()){
			int hno=rs.getInt("hno");
			if(currentHno!=hno){
				record=new Object[5];
				Float zero=new Float(0);
				record[0]=new Integer(hno);
				record[1]=rs.getString("name");
				record[2]=zero;
				record[3]=zero;
				record[4]=zero;
			}
			record[rs.getInt("WHNO")+1]=new Float(rs.getFloat("amount"));
			// The record is added on its first row only; later rows of the same item write into
			// that same array.
			if(currentHno!=hno){
				records.add(record);
				currentHno=hno;
			}
		}
		rs.close();
	}
	
	/* 画面上に張り付ける表の列数（＝５）を返す　*/
	public int getColumnCount(){
		return 5;
	}
	
	/* 画面上に貼り付ける表の行数を返す */
	public int getRowCount(){
		return records.size();
	}

	/* 画面上に貼り付ける表の列名を返す */
	public String getColumnName(int colIndex){
		switch(colIndex){
		case 0:
			return "品目番号";
		case 1:
			return "品名称";
		case 2:
			return "現品";
		case 3:
			return "製造工程";
		case 4:
			    return "製品倉庫";
		}
		return "";
	}

	/* 画面上に貼り付ける表に値をセットする */
	public Object getValueAt(int rowIndex,int colIndex){
		Object[] record=(Object[])records.elementAt(rowIndex);
		return record[colIndex];
	}
	
	/* 画面上に貼り付ける表の要素クラスを返す */
	public Class getColumnClass(int colIndex){
		switch(colIndex){
		case 0:
			return Integer.class;
		case 1:
			return String.class;
		case 2:
		case 3:
		case 4:
			return Float.class;
		}
		return Object.class;
	}
	
	/* 画面上に貼り付ける表の編集可・不可を定義　*/
	public boolean isCellEditable(int rowIndex,int colIndex){
		return false;  // 在庫表は移動操作で変更する事に
	}
}
