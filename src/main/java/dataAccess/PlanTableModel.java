/*
 * Table model for a month grid of daily quantities, with two rows per item: a plan row (hno, 計画)
 * and below it a fixed row (name, 確定). Each row holds a float array of one cell per day plus a
 * total in the last slot. setMonth first writes the current month back with storedata, then reads
 * plan_Table for the new month, putting flag 1 quantities in plan cells and flag 2 open quantities
 * in fixed cells. Only plan-row day cells are editable. storedata replaces the month's flag 1 rows
 * in one transaction. setListner must be called before setMonth runs with firstTime false.
 */
package dataAccess;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

public class PlanTableModel extends AbstractTableModel
{  
	private int thisMonth=1,thisYear=2009;
	/**
	 * Even indexes hold plan rows and the following odd index the fixed row of the same item;
	 * deleteRow, isCellEditable and storedata rely on this pairing.
	 */
	private Vector tableData=null;
	private int days=31; 
	/**
	 * Counts the item pairs read by setMonth; rows added later by createNewRow lie past
	 * nRecords*2.
	 */
	private int nRecords=0;
	/**
	 * Shared by setMonth for leap years and day-of-month, and by storedata to build insert dates.
	 */
	private GregorianCalendar calendar=new GregorianCalendar();
	// false while the month on display has not been read completely; storedata then writes nothing
	private boolean loaded=false;
	
	private TableModelListener listener;
	public void setListner(TableModelListener l){
		listener=l;
	}
	
	/**
	 * The current month is written back before the grid is replaced, so edits survive a month
	 * switch. If that fails, the error is shown and the grid stays as it is.
	 */
	public void setMonth(int year, int month, boolean firstTime){
		
		if(tableData!=null && tableData.size() > 0){
			SQLException e=storedata();
			if(e!=null){
				JOptionPane.showMessageDialog(null, e, "SQLError", JOptionPane.ERROR_MESSAGE);
				return;
			}
		}
		
		tableData=new Vector();
		thisYear=year; //DBとのインターフェースの整数値は1から始まることに注意
		thisMonth=month;
		Statement statement=DataPort.getStatement();
		
		// Month length sets the array size, for example February 2024 gives 29 days, April 30 and
		// January 31.
		days=31;
		switch(thisMonth){
			case 2: // 閏年チェック
				if(calendar.isLeapYear(thisYear))
					days=29;
				else
					days=28;
				break;
			case 4:
			case 6:
			case 9:
			case 11: // 日数が３０日の月
				days=30;
				break;
		}

		/* 現在のデータをクリアして新しいデータに置き換えテーブル生成 */
		float[] plan=new float[days+1];
		float[] fixed=new float[days+1];
		/* データベースから表示分のデータを読み取り表示用テーブルを作成 */
		String queryCommand= "Select plan_Table.hno,main_Table.name,plan_Table.date1,plan_Table.plan_qty,plan_Table.complete_qty,plan_table.flag " +
				"from plan_Table,main_Table where plan_Table.hno=main_Table.hno and " +
				"plan_Table.date1>='"+thisYear+"/"+thisMonth+"/01' and plan_Table.date1<='"+thisYear+"/"+thisMonth+"/"+days+"' " +
				"order by hno";
		Vector plandata=null,fixeddata=null;
		// 0 stands for no item yet, so the first row with a nonzero hno opens a group.
		int dhno=0;
		nRecords=0;
		tableData.removeAllElements();
		loaded=false;
		
		try{
			ResultSet rs=statement.executeQuery(queryCommand);
			while(rs.next()){
				int hno=rs.getInt("hno");
				calendar.setTime(rs.getDate("date1"));
				int dayOfMonth=calendar.get(Calendar.DAY_OF_MONTH);
				
				float planValue=0,fixedValue=0;
				// Flag 1 rows give a plan value and flag 2 rows give what is still open, for
				// example plan 50 with 20 complete shows 30 in the fixed row; any other flag
				// leaves both at 0.
				int flag=rs.getInt("flag");
				if(flag==1)
					 planValue=rs.getFloat("plan_qty");
				if(flag==2)
					fixedValue=rs.getFloat("plan_qty")-rs.getFloat("complete_qty");
					
				// A new hno closes the previous pair: its day cells are summed into the last slot,
				// so 5 and 7 give 12, and both rows are appended.
				if(dhno!=hno){
					if(plandata!=null){
						float sum=0;
						for(int i=0;i<days;i++)
							sum+=plan[i];
						plan[days]=sum;
						plandata.add(plan);
						tableData.add(plandata);
						
						sum=0;
						for(int i=0;i<days;i++)
							sum+=fixed[i];
						fixed[days]=sum;
						fixeddata.add(fixed);
						tableData.add(fixeddata);
					}
					
					plan=new float[days+1];
					for(int i=0;i<days;i++)
						plan[i]=0;
					fixed=new float[days+1];
					for(int i=0;i<days;i++)
						fixed[i]=0;

					plandata=new Vector();
					plandata.add(new Integer(hno).toString());
					plandata.add("計画");
					fixeddata=new Vector();
					fixeddata.add(rs.getString("name"));
					fixeddata.add("確定");
					dhno=hno;
					nRecords++;
				}
				// Only positive values are placed, and a later row for the same item and day
				// replaces an earlier one.
				if(planValue > 0)
					plan[dayOfMonth-1]=planValue;
				if(fixedValue > 0)
					fixed[dayOfMonth-1]=fixedValue;
			}
			rs.close();
			
			// The last item has no following hno to close it, so it is flushed here.
			if(plandata!=null){
				float sum=0;
				for(int i=0;i<days;i++)
					sum+=plan[i];
				plan[days]=sum;
				plandata.add(plan);
				tableData.add(plandata);
				
				sum=0;
				for(int i=0;i<days;i++)
					sum+=fixed[i];
				fixed[days]=sum;
				fixeddata.add(fixed);
				tableData.add(fixeddata);
			}
			loaded=true;
			
			if(!firstTime){ // JtableがTableModelListenerを使うので、firstTime（Listenerを結び付ける前）の場合表示する必要がない
			    this.fireTableStructureChanged();
				this.listener.tableChanged(new TableModelEvent(this));
			}
			
		} catch(SQLException e){
			System.err.println(e);
			JOptionPane.showMessageDialog(null, e, "SQLError", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/*　Viewに新規追加された行に対応する新規データを作成する */
	public void createNewRow(Integer hno,String name){
		Vector planData=new Vector();
		planData.add(hno.toString());
		planData.add("計画");
		float plan[]=new float[days+1];
		for(int i=0;i<days;i++)
			plan[i]=0;
		planData.add(plan);
		tableData.add(planData);
		
		Vector fixedData=new Vector();
		fixedData.add(name);
		fixedData.add("確定");
		float[] fixed=new float[days+1];
		for(int i=0;i<days;i++)
			fixed[i]=0;
		fixedData.add(fixed);
		tableData.add(fixedData);
		
		// The two new rows are the last two indexes, the pair just appended.
		fireTableRowsInserted(tableData.size()-2,tableData.size()-1);
	}
	
	/**
	 * Only rows from 0 to below nRecords*2, the pairs loaded by setMonth, can be deleted, so -1
	 * (nothing selected) is ignored. A fixed row selects its plan row, so the pair always goes
	 * together.
	 */
	public void deleteRow(int r){
		if(r<0 || r>=nRecords*2)
			return;
		
		if(r%2==1) //確定行を選んだ場合は対応する計画行に合わせる
			r--;
		
		// The fixed row is removed first so that index r still points at the plan row.
		tableData.remove(r+1);
		tableData.remove(r);
		this.fireTableRowsDeleted(r,r+1);
	}
	
	public Class getColumnClass(int columnIndex){
		if(columnIndex <= 1)
			return String.class;
		else
			return Integer.class;
	}
	
	public int getColumnCount(){
		//１列目が品目番号、２列目が区分、３列目から末尾から一つ前までが表示日付、末尾につまり行の合計が現れる。
		// 日付の数＋１（品番、区分用）＋１（合計用） 
		return days+3;
	}
	
	public int getRowCount(){
		return tableData.size();
	}
	
	/**
	 * Columns from 2 map to array index col-2, so with 30 days column 32 returns slot 30, the
	 * total.
	 */
	public Object getValueAt(int row,int col){
		Vector rowRecord=(Vector)tableData.elementAt(row);
		switch(col){
		case 0: 
		case 1:
			return rowRecord.elementAt(col);
		default:
			float[] rowData=(float[])rowRecord.elementAt(2);
			return new Float(rowData[col-2]);
		}
	}
	
	public void setValueAt(Object arg0,int row,int col){
		
		Vector planData=(Vector)tableData.elementAt(row);
		if(col <= 1){ 
			String planHead=(String)arg0;
			planData.set(col,planHead);
		}
		else {
			float[] data=(float[])planData.elementAt(2);
			float oldValue=data[col-2];
			// The total follows the change: replacing 5 with 8 adds 3. Text that does not parse
			// restores the old value and leaves the total as it was.
			try{
				data[col-2]=Float.parseFloat((String)arg0);
				data[days]+=data[col-2]-oldValue; 
				this.fireTableCellUpdated(row,days+2); // 合計を書き換える
			}
			catch(NumberFormatException e){
				data[col-2]=oldValue;
			}
		}
	}
	
	public boolean isCellEditable(int row,int col){
		// Only day columns of plan rows are editable; fixed rows and the total column are not.
		if(col >=2 && col <=days+1){
			if(row % 2==1)
				return false;
			return true;
		}
		return false;
	}
	
	public String getColumnName(int col){
		String weekdays[]={"(日)","(月)","(火)","(水)","(木)","(金)","(土)"};
		
		/* ヘッダー表示日付+曜日の表示文字列を作成　*/
		if(col==(days+2))
			return "合計";
		
		switch(col){
		case 0:
			return "品目";
		case 1:
			return "区分";
		default:{
			GregorianCalendar calender=new GregorianCalendar();
			// Column col shows day col-1, and Calendar months start at 0; DAY_OF_WEEK counts
			// Sunday as 1, matching weekdays[0].
			calender.set(thisYear,thisMonth-1,col-1);
			int weekday=calender.get(Calendar.DAY_OF_WEEK);
			return (new Integer(col-1)).toString()+weekdays[weekday-1];
		}
		}	
	}
	
	/**
	 * colIndex is a zero-based day, so 0 checks the 1st; colIndex equal to days is the total
	 * column, and a SQLException also reports no holiday.
	 */
	public boolean isHolyday(int colIndex){
		if(colIndex==days) //　列末尾はスペーサー扱い
			return false;
		try {
			MyCalendar calendar=new MyCalendar();
			calendar.clear();
			calendar.set(thisYear,thisMonth-1,colIndex+1);
			return calendar.isHolyday(); 
		} catch(SQLException e){
			return false;
		}
	}

	/**
	 * Replaces this month's flag 1 rows with the positive plan cells and leaves flag 2 rows alone.
	 * Returns the exception, or null on success. A month whose loading failed (and was shown) is
	 * left as stored.
	 */
	public SQLException storedata(){
			if(!loaded)
				return null;
			Statement statement=DataPort.getStatement();
			Connection dbConnection=DataPort.getConnection();
			if(dbConnection==null)
				return new SQLException("not connected to Database");

			/* データベースに登録 */
			try {
			 // Auto-commit is off so the delete and every insert commit or roll back as one.
			 dbConnection.setAutoCommit(false);
			 
			 /* 新規登録欄から未完了フラグのついたデータをファイルから削除 */
			 statement.executeUpdate("Delete from plan_Table where date1 between '"+thisYear+"-"+
					 thisMonth+"-01' and '"+thisYear+"-"+thisMonth+"-"+days+"' and flag=1");

			 /* 新規登録 */
			 PreparedStatement insertCommand=dbConnection.prepareStatement("Insert into plan_Table (hno,date1,plan_qty,flag) " +
					 "values(?,?,?,1)");
			 int count=tableData.size()/2; // tableData内には品目毎に計画行と確定行の２行が連続して収められているので２で割る
			 for(int i=0;i<count;i++){
				Vector planData=(Vector)tableData.elementAt(i*2); // i番目の品目の計画行
				int hno=Integer.parseInt((String)planData.elementAt(0)); // ０列目は品目番号
				float[] planValues=(float[])planData.elementAt(2); // ２列目からが実データ
				for(int j=0;j<days;j++){ // ２列目～末尾から２列目まで
					if(planValues[j]>0){ // データがある時だけDB登録の対象
						insertCommand.setInt(1,hno);
						// The shared calendar is set to day j+1 of the month, so j 0 stores the
						// 1st.
						calendar.set(thisYear,thisMonth-1,j+1);
						insertCommand.setDate(2,new Date(calendar.getTimeInMillis()));
						insertCommand.setFloat(3,planValues[j]);
						insertCommand.executeUpdate();
					}
				}
			 }
			 insertCommand.close();
			 dbConnection.commit();
			 dbConnection.setAutoCommit(true);
			}catch(SQLException e){
				System.out.println(e);
				try{
				// Rolling back keeps the month's stored flag 1 rows as they were before the
				// delete.
				dbConnection.rollback();
				dbConnection.setAutoCommit(true);
				}catch(SQLException err){
					System.out.println(err);
				}
				return e;
			}
			return null;
	}
}//end of class PlanTableModel
