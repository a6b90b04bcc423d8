package userinterface;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// ウィンドウイベント処理
class WindowHandler extends WindowAdapter {
	/**
	 * Card whose records windowClosing stores, as its close button does.
	 */
	private HinmokuDataCard wCard;
	public WindowHandler(HinmokuDataCard wc){
		this.wCard=wc;
	}
	public void windowClosing(WindowEvent e) {
		wCard.pushCurrent(wCard.getSelector().getSelectedIndex());
		wCard.storeRecords();
	}
}
