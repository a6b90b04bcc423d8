/*
 * Base for listeners attached to a LimitdayDialog; the protected owner field lets subclasses read
 * the dialog's inputs and dispose it when done.
 */
package controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import userinterface.LimitdayDialog;

/*日付を指定するダイアログ(LimitdayDialog)に付属するリスナーの基底クラス。
 */
public abstract class ActionListenerWithDay implements ActionListener{
	protected LimitdayDialog owner;
	public ActionListenerWithDay(LimitdayDialog owner){
		this.owner = owner;
	}
	abstract public void actionPerformed(ActionEvent e);
}//end of action listener with day
