/*
 * Read-only Swing table model over a Vector of CandidateDataStruct rows with five fixed columns:
 * item number, name, two dates and quantity. getColumnClass matches the wrapper types the row
 * getters return. The type number given to the constructor picks which pair of date headers
 * getColumnName shows.
 */
package dataAccess;

import java.sql.Date;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 *候補データ(CandidateDataStruct)を表形式で表示する
 *テーブルモデル
 */

public class CandidateTableModel extends AbstractTableModel{
	private Vector tableData=null; 
	private int dataType;
	/**
	   * 
	   * 0:発注日・納期を列名にする
	   * 1:着手日・完了日を列名にする
	   * それ以外は列名を表示しない
	   */
	
	public CandidateTableModel(Vector data,int candidateType){
		this.tableData=data;
		this.dataType=candidateType;
	}
	
	public int getColumnCount(){
		return 5;
	}
	
	public int getRowCount(){
		// A null Vector shows as an empty table instead of failing.
		if(tableData==null)
			return 0;
		return tableData.size();
	}
	
	public Object getValueAt(int rowIndex,int columnIndex){
		// Each element must be a CandidateDataStruct; any other element type throws
		// ClassCastException here.
		CandidateDataStruct rowData=(CandidateDataStruct)tableData.elementAt(rowIndex);
		switch(columnIndex){
			case 0:
				return rowData.getHno();
			case 1:
				return rowData.getName();
			case 2:
				return rowData.getCday();
			case 3:
				return rowData.getTday();
			case 4:
				return rowData.getAmount();
		}
		return null;
	}
	
	public Class getColumnClass(int columnIndex){
		switch(columnIndex){
			case 0:
				return Integer.class;
			case 1:
				return String.class;
			case 2:
				return java.sql.Date.class;
			case 3:
				return java.sql.Date.class;
			case 4:
				return Float.class;
		}
		return Object.class;
	}
	
	public String getColumnName(int column) {
		// Each switch returns for columns 0 to 4, so a match never falls through to the next
		// check; any other type or column gets an empty header.
		if(dataType==0)
			switch(column) {
				case 0:
					return"品目番号";
				case 1:
					return"品目名称";
				case 2:
					return"発注日";
				case 3:
					return"納期";
				case 4:
					return"数量";
			}
		if(dataType==1)
			switch(column){
				case 0:
					return "品目番号";
				case 1:
					return "品目名称";
				case 2:
					return "着手日";
				case 3:
					return "完了日";
				case 4:
					return "数量";
					
			}
		return"";
	}
	
	public boolean isCellEditable(int rowIndex,int columnIndex){
		return false;
	}
}
