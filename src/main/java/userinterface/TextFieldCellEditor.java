/*
 * A DefaultCellEditor on a plain JTextField, so an edit yields the typed String unchanged.
 */
package userinterface;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

/**
 * 生産計画表の数値セル用エディタ。入力された文字列をそのまま値として返し、
 * 数値への変換はPlanTableModel.setValueAtが行う。
 */
class TextFieldCellEditor extends DefaultCellEditor {

	private static final long serialVersionUID = 1L;

	public TextFieldCellEditor() {
		super(new JTextField());
	}
}
