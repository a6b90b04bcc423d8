/*
 * A table whose edit-finished hook does nothing, so an edited cell changes no other cell.
 */
package userinterface;

import javax.swing.JTextField;

public class SimpleDataTable extends MultipleDataTable {

	/* (non-Javadoc)
	 * @see userinterface.MultipleDataTable#editFinished(javax.swing.JTextField)
	 */
	@Override
	public void editFinished(JTextField source) {
		// do nothing
	}

}
