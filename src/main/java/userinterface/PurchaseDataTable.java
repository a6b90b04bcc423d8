/*
 * When an edit ends in the 入荷数 cell, this table sets 残数 to 注文数 minus 入荷数 and ticks 完了 once nothing
 * remains.
 */
package userinterface;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PurchaseDataTable extends MultipleDataTable {

	@Override
	protected void editFinished(JTextField source) {
		// Each row is a JPanel whose child components are the cells in column order. Ordered 10
		// and received 4 give "6.0". Both texts must parse as floats.
		JPanel rowContainer = (JPanel)dataPanel.getComponent(currentRow);
		// component 6 is 入荷数
		if (source == rowContainer.getComponent(6) ) {
			float recieve = Float.parseFloat(source.getText());
			// component 5 is 注文数
			JTextField tf = (JTextField)rowContainer.getComponent(5);
			float amount = Float.parseFloat(tf.getText());
			float left =  amount - recieve;
			// component 7 is 残数
			tf = (JTextField)rowContainer.getComponent(7);
			tf.setText(new Float(left).toString());
			if (left == 0)
				((JCheckBox)rowContainer.getComponent(8)).getModel().setSelected(true);
		}
	}


}
