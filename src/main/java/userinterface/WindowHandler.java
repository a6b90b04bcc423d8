package userinterface;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// ウィンドウイベント処理
class WindowHandler extends WindowAdapter {
	/**
	 * Card whose storeRecords is called by WindowClosing.
	 */
	private HinmokuDataCard wCard;
	public WindowHandler(HinmokuDataCard wc){
		this.wCard=wc;
	}
	// 実質使用されず
	public void WindowClosing(WindowEvent e) {
		wCard.storeRecords();
	}
}
