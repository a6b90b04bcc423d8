/*
 * Recomputes the remaining quantity when column 6 loses focus: column 7 is set to column 5 minus
 * column 6, and the column 9 check box is selected when the result is zero.
 */
package userinterface;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class OperationDataTable extends MultipleDataTable {
	
    // 各カラムでの編集完了時に呼び出される関数
	public void editFinished(JTextField source){
		JPanel rowContainer = (JPanel)(dataPanel.getComponent(currentRow));
		// 完成数がフォーカスを失った場合
		if(source == rowContainer.getComponent(6)){
			// Both texts must parse as floats, or parseFloat throws NumberFormatException. For
			// example, 100 and 40 give a value of 60.0, written as "60.0".
			float recieve = Float.parseFloat(source.getText());
			JTextField tf =(JTextField)rowContainer.getComponent(5);
			float amount = Float.parseFloat(tf.getText());
			float left = amount - recieve;
			tf = (JTextField)rowContainer.getComponent(7);
			tf.setText(new Float(left).toString());
			if(left == 0) // 消し込みチェックON
				((JCheckBox)rowContainer.getComponent(9)).getModel().setSelected(true);
		}
	}

}
