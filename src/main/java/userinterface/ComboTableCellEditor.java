/*
 * Edits a table cell through a ComboTable and returns its selected item as the cell value.
 */
package userinterface;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import widget.ComboTable;

//-----------------------------------------------------------
// ユーザー定義のセル エディター
//-----------------------------------------------------------
class ComboTableCellEditor extends AbstractCellEditor implements TableCellEditor {
  
	static final long serialVersionUID =1;
	
	// エディターが使用する編集可能なコンポーネント
	private ComboTable comboTable;

	// コンポーネントを生成します。
	public ComboTableCellEditor(ComboTable ct) {
	
		comboTable = ct;
	}

	// 現在の値を返します。
	public Object getCellEditorValue() { return comboTable.getSelectedItem(); }

	// 編集可能かどうかの状態を返します。
	public boolean isCellEditable() { return comboTable.isEditable(); }

	//------------------------------------------------
	// 編集するためのコンポーネントを用意します。
	//------------------------------------------------
	public Component getTableCellEditorComponent(
			JTable table, Object value, boolean isSelected, int row, int column
	) {
		// A null value leaves the ComboTable as the previous edit left it.
		if(value!=null){
			if(value instanceof String){
				try{
					// Text that parses as an integer, such as "12", selects item 12; other text,
					// such as "abc", is shown as the initial text instead.
					value = Integer.valueOf((String)value);
					comboTable.selectItem(value);
				}
				catch(NumberFormatException e){
					comboTable.setInitialText(value.toString());
				}
			}
			else{
				comboTable.setInitialText(value.toString());
			}
		}
		return comboTable;
	}
}
