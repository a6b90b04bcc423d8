/*
 * Disposes the dialog it was built with; ActionDispatcher attaches it as the closing action of
 * several dialogs.
 */
package controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

public class CloseListener implements ActionListener{
	private JDialog owner;
	public CloseListener(JDialog owner){
		this.owner = owner;
	}
	public void actionPerformed(ActionEvent event){
		owner.dispose();
	}
}
