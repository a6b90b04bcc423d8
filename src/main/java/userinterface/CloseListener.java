/*
 * Ends the whole application with exit status 0 when its action fires.
 */
package userinterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//アプリケーションを終了するためのクラス
class CloseListener implements ActionListener{
	public void actionPerformed(ActionEvent e){
		System.exit(0);
	}
}
