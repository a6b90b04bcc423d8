/*
 * Table model for editing the child parts of one parent part number, backed by tree_Table.
 * loadData fills the rows for a parent, and the table edits them through setValueAt and removeRow.
 * storeData then replaces that parent's rows in the database with the edited ones. An extra blank
 * row at the end accepts new entries. One listener is kept, and loadData, removeRow and setValueAt
 * on the blank row call it, so a listener must be registered before these are used.
 */
package dataAccess;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

//木構造データを保存するテーブルを使う際こちらを利用する．
//親品番のデータを取り出した時は子品番以下の情報のみが含まれる．
public class treeTableModel implements TableModel{

	private TableModelListener listener = null;
	private Vector<ChildData> data;
	/**
	 * These are static, so the first model constructed prepares them and later models reuse them.
	 */
	private static PreparedStatement selectData = null;
	private static PreparedStatement deleteData = null;
	private static PreparedStatement insertData = null;
	private int hno;

	//個々のｔｒｅｅテーブルの各行の情報を格納するクラス
	class ChildData{
		int hno;
		int no;
		float count;
		ChildData(int parentHno){
			this.hno = parentHno;
			this.no = -1;
			this.count = -1;
		}
	}
	
	//コンストラクタ
	public treeTableModel(){
		data = new Vector<ChildData>();
		Connection dbConnection = DataPort.getConnection();
		try{
			// Each statement is prepared only while null; an error is shown in a dialog and leaves
			// that statement null.
			if(selectData==null){
				selectData = dbConnection.prepareStatement("Select child_no,count from tree_Table where hno=?");
			}
			if(insertData==null){
				insertData = dbConnection.prepareStatement("Insert into tree_Table values(?,?,?)");
			}
			if(deleteData==null){
				deleteData = dbConnection.prepareStatement("Delete from tree_Table where hno=?");
			}
		}catch(SQLException e){
			JOptionPane.showMessageDialog(null,e,"SQLException",JOptionPane.ERROR_MESSAGE);
		}
	}
	
	//親品番をセットしてそのデータを取り出す
	public void loadData(int hno){
		// The parent number is kept for storeData and for the blank row.
		this.hno = hno;
		data = new Vector<ChildData>();
		try{
			selectData.setInt(1,hno);
			ResultSet rs = selectData.executeQuery();
			while(rs.next()){
				ChildData childdata = new ChildData(hno);
				childdata.hno = hno;
				childdata.no = rs.getInt("child_no");
				childdata.count = rs.getFloat("count");
				data.add(childdata); 
			}
			rs.close();
			TableModelEvent e = new TableModelEvent(this);
			listener.tableChanged(e);
		}catch(SQLException e){
			JOptionPane.showMessageDialog(null,e,"SQLException",JOptionPane.ERROR_MESSAGE);
		}
	}

	@Override
	public void addTableModelListener(TableModelListener listener) {
		// Only one listener is held, so a second call replaces the first.
		this.listener = listener;
	}

	@Override
	public Class<?> getColumnClass(int col) {
		return String.class;
	}

	@Override
	public int getColumnCount() {
		return 3;
	}

	@Override
	public String getColumnName(int col) {
		switch(col){
		case 0:
			return "親品番";
		case 1:
			return "子品番";
		case 2:
			return "乗数";
		default:
		}
		return null;
	}
	
	//入力用の空の行を１行加える
	@Override
	public int getRowCount() {
		// Example: three children give four rows, the last being the blank input row.
		if(data==null)return 1;
		return data.size()+1;
	}

	//親品番以外は空の行はブランクを表示する．
	@Override
	public Object getValueAt(int row, int col) {
		if(data==null)return "";
		// The blank row shows only the parent number, in column 0.
		if(row>=data.size()){
			if(col==0){
				return (new Integer(hno)).toString();
			}
			return "";
		}
		ChildData childdata = this.data.elementAt(row);
		switch(col){
		case 0:
			return (new Integer(childdata.hno)).toString();
		case 1:
		if(childdata.no >= 0){
				return (new Integer(childdata.no)).toString();
			}
			return "";
		case 2:
			if(childdata.count >= 0){
				return (new Float(childdata.count)).toString();
			}
			return "";
		default:
		}
		return null;
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		if(col==0)return false;
		return true;
	}

	@Override
	public void removeTableModelListener(TableModelListener l) {
		// Clears the single listener, whatever listener is passed.
		this.listener=null;
	}

	//表から変更を受け付けるのはちゃんと値が入力された時のみ
	//乗数は数値でないと-1が格納される．
	@Override
	public void setValueAt(Object value, int row, int col) {
		ChildData childdata;
		// Editing the blank row turns it into a real child row, and a new blank row appears after
		// it.
		if(row>=this.data.size()){
			childdata = new ChildData(hno);
			this.data.add(childdata);
			TableModelEvent e = new TableModelEvent(this);
			listener.tableChanged(e);
		}
		else{
			childdata = this.data.elementAt(row);
		}

		switch(col){
		case 0:
			break;
		case 1:
			try{
				// The child editor hands over the chosen Integer, or null when nothing was chosen.
				childdata.no = Integer.parseInt(String.valueOf(value));
			}
			catch(NumberFormatException e){
				childdata.no = -1;
			}
			break;
		case 2:
			try{
				// The value must be a String here; text that is not a number stores -1.
				childdata.count = Float.parseFloat((String)value);
			}
			catch(NumberFormatException e){
				childdata.count = -1;
			}
			break;
		default:
		}
	}

	//指定した行を削除する
	public void removeRow(int rowIndex){
		this.data.remove(rowIndex);
		TableModelEvent e = new TableModelEvent(this,rowIndex,rowIndex,TableModelEvent.ALL_COLUMNS,TableModelEvent.DELETE);
		listener.tableChanged(e);
	}
	
	//親品番の既存データを削除し，表のデータをdbに追加する
	//この時,子品番と乗数が０より大きい物だけ追加
	public SQLException storeData(){

		int count = this.data.size();
		try{
			// The parent's rows are deleted before the empty check, so storing an empty table
			// clears them.
			deleteData.setInt(1,hno);
			deleteData.executeUpdate();
			if(count==0)return null;
			for(int i = 0;i < count;i++){
				ChildData childdata = this.data.elementAt(i);
				// Example: for rows (5, 2.0) and (-1, 3.0), only the first is inserted, because
				// unset values are -1.
				if(childdata.no > 0 && childdata.count > 0){
					insertData.setInt(1,childdata.hno);
					insertData.setInt(2,childdata.no);
					insertData.setFloat(3,childdata.count);
					insertData.executeUpdate();
				}
			}
		}catch(SQLException e){
			// The exception is returned rather than thrown; null means success.
			return e;
		}
		return null;
	}
}
