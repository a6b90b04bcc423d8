/*
 * Keeps the item-number combo box in step with an Integer selection: an equal existing entry is
 * selected, otherwise the number is appended and selected.
 */
package controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

import userinterface.HinmokuDataCard;

/**
 * 品番セレクションボックスに変化があったときに対応するリスナー。
 */
public class HnoSelectionBoxListener implements ActionListener{
    private HinmokuDataCard owner;
    /**
     * コンストラクタ。
     * @param owner 品目マスタカード。
     */
    public HnoSelectionBoxListener(HinmokuDataCard owner){
        this.owner = owner;
    }
    
    public void actionPerformed(ActionEvent event){
        JComboBox cbox = owner.getSelectPartsComboBox();
        boolean isItemPresent = false;
        Object selectedItem = cbox.getSelectedItem();
        // Typed text (a String) and null are ignored.
        if(!(selectedItem instanceof Integer)){
            return;
        }
        Integer newNo = (Integer)selectedItem;
        int count = cbox.getItemCount();
		for (int i = 0; i < count; i++) {
			if (cbox.getItemAt(i).equals(newNo)) {
			    isItemPresent = true;
			    cbox.setSelectedIndex(i);
			    break;
			}
		}
		if(!isItemPresent){
			cbox.addItem(newNo);
			// count was read before addItem, so it is the new entry's index; with 3 items the new
			// one lands at 3.
			cbox.setSelectedIndex(count);
		}
    }
}
