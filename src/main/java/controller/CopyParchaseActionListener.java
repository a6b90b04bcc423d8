/*
 * Prints a fixed message to standard output on each action, without reading the dialog or changing
 * any data.
 */
package controller;

import java.awt.event.ActionEvent;

import userinterface.LimitdayDialog;

public class CopyParchaseActionListener extends ActionListenerWithDay{
	public CopyParchaseActionListener(LimitdayDialog owner){
		super(owner);
	}
	public void actionPerformed(ActionEvent e){
		System.out.print("parchase data copied");
	}
}
