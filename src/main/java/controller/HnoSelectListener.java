/*
 * Reacts to a selection or typed entry in the card's item-number combo box and makes that number
 * current on the card. Typed text is parsed to an Integer, a number not yet in the list is
 * appended, and changeCurrent and setOldHno then receive it.
 */
package controller;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

import userinterface.HinmokuDataCard;

/**
 * 品番を変更させるリスナー。品目マスタカードに使う
 */
public class HnoSelectListener implements ItemListener {
	HinmokuDataCard owner;
	/**
	 * Static, so one flag is shared by every instance, and each new listener resets it.
	 */
	static boolean selfEvent;

    /**
     * コンストラクタです。selfEventはfalseで初期化されます。
     * @param owner 品目マスタカード
     */
	public HnoSelectListener(HinmokuDataCard owner) {
		this.owner = owner;
		selfEvent = false;
	}

	public void itemStateChanged(ItemEvent evt) {
		// Swallows the event raised by this listener's own setSelectedIndex call.
		if (selfEvent) {
			selfEvent = false;
			return;
		}
		if (evt.getStateChange() == ItemEvent.DESELECTED)
			return;
		JComboBox cbox = owner.getSelectPartsComboBox();
		Object selectedItem = cbox.getSelectedItem();
		int index = cbox.getSelectedIndex();
		Integer newNo = null;
		if (selectedItem instanceof String) {
			try {
				// Text that is not a number prints a message and leaves newNo null, so the method
				// returns below: "abc" changes nothing, "123" goes on.
				newNo = new Integer((String) selectedItem);
			} catch (Exception e) {
				System.out.println("数値を入力してください");
			}
			selfEvent = true; //アイテムが変化するからセルフのイベントリスナーが発生する。
			if (index >= 0)//そのためselfEventをつけてイベントリスナーとして動作しないようにする
				cbox.setSelectedIndex(index);
			// Cleared again in case setSelectedIndex fired no event, so the next real event is not
			// skipped.
			selfEvent = false;
		}
		if (selectedItem instanceof Integer)
			newNo = (Integer) selectedItem;
		if (newNo == null)
			return;
//コンボボックス リストに存在しない新しい品番が入力されたときに、HnoコンボボックスリストにItemを追加。
		if (index == -1)
			cbox.addItem(newNo);
		// A number that matched no list entry had index -1 and was appended above before becoming
		// current.
		owner.changeCurrent(newNo);
		owner.setOldHno(newNo);
	}//end of ItemListener

    /**
     * @param cbox 使うコンボボックス
     * @param key 探す数値(品目番号)
     * @return 見つかった位置。存在しなければ-1
     */
    private int getIndex(JComboBox cbox, int key) {
		// Linear search for the first Integer equal to key, -1 if none; items 100, 200 with key
		// 200 give 1.
		int count = cbox.getItemCount();
		int index = -1; //-1は存在しないことを示す
		for (int i = 0; i < count; i++) {
			int value = ((Integer) cbox.getItemAt(i)).intValue();
			if (key == value) {
				index = i;
				break;
			}
		}
		return index;
	}
}
