/*
 * When an edit ends in the 出荷数 cell, this table sets 出荷残数 to 計画数 minus 出荷数 and ticks 完了 once
 * nothing remains.
 */
package userinterface;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ShipDataTable extends MultipleDataTable {

	private static final long serialVersionUID = -3634626347225082627L;

	/* (non-Javadoc)
	 * @see userinterface.MultipleDataTable#editFinished(javax.swing.JTextField)
	 */
	@Override
	public void editFinished(JTextField source) {
		// Works on the current row's panel, whose child components are the cells by column index.
		// Planned 12 and shipped 12 give "0.0", which ticks the box. The box is only ever set
		// here, never cleared.
		JPanel rowContainer = (JPanel)dataPanel.getComponent(currentRow);
		// component 5 is 出荷数
		if (source == rowContainer.getComponent(5) ) {
			float recieve = Float.parseFloat(source.getText());
			// component 4 is 計画数
			JTextField tf = (JTextField)rowContainer.getComponent(4);
			float amount = Float.parseFloat(tf.getText());
			float left =  amount - recieve;
			// component 6 is 出荷残数
			tf = (JTextField)rowContainer.getComponent(6);
			tf.setText(String.valueOf(left));
			if (left == 0)
				((JCheckBox)rowContainer.getComponent(7)).getModel().setSelected(true);
		}
	}

}
