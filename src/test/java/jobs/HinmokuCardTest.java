/*
 * Tests the item card that main menu button 1 opens, with items 100, 200 and 300 and one
 * bill-of-materials row 100 → 200 × 2 laid out first. Edits are expected in main_table once the
 * card closes, by 閉じる or by the window's close event. A number typed in the selector and confirmed
 * with Enter starts a new item. The family table's row after the children takes new ones, and 削除
 * asks through message boxes that Gui.answer replies to.
 */
package jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.WindowEvent;
import java.util.Arrays;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import userinterface.HinmokuDataCard;
import widget.ComboTable;

/** 品目設定: the item card and its bill of materials table. */
class HinmokuCardTest extends JobTest {
	private HinmokuDataCard card;

	@BeforeEach
	void setUp() throws Exception {
		Db.items();
		// Gives 100 a child, which fills the family table's first row and makes deleting 100
		// refused.
		Db.tree(100, 200, 2);
		Gui.press(menu, 1);
		card = Gui.window(HinmokuDataCard.class);
	}

	@Test
	void editedItemIsStoredOnClose() throws Exception {
		Gui.setText(card, "nameEdit", "製品P改");
		Gui.setText(card, "periodEdit", "3");
		Gui.setText(card, "lotEdit", "5");
		Gui.click(card, "閉じる");
		// The card opens on item 100; kouki and lot come back as Float, and type stays 1.
		assertEquals(Arrays.asList("製品P改", 3f, 5f, 1),
				Db.rows("select name,kouki,lot,type from main_table where hno=100").get(0));
	}

	@Test
	void typedNewNumberAddsAnItem() throws Exception {
		Gui.setText(card, "nameEdit", "製品P改");
		JTextField number = Gui.all(card.getSelector(), JTextField.class).get(0);
		Gui.edt(() -> number.setText("500"));
		// Enter on an unknown number switches to a new item; the edited name of 100 is expected to
		// be stored on that switch, and the new item to take type 3, unit EA and place 1.
		Gui.enter(number);
		Gui.setText(card, "nameEdit", "新部品");
		Gui.setText(card, "periodEdit", "4");
		Gui.click(card, "閉じる");
		assertEquals(Arrays.asList(500, "新部品", 4f, 3, "EA", 1),
				Db.rows("select hno,name,kouki,type,unit,WHNO from main_table where hno=500").get(0));
		assertEquals("製品P改", Db.value("select name from main_table where hno=100"));
	}

	@Test
	void closingTheWindowStoresTheEdits() throws Exception {
		Gui.setText(card, "nameEdit", "製品P改");
		// The close event reaches the window listeners as the title bar button does.
		Gui.edt(() -> card.dispatchEvent(new WindowEvent(card, WindowEvent.WINDOW_CLOSING)));
		assertEquals("製品P改", Db.value("select name from main_table where hno=100"));
	}

	@Test
	void typedTextThatIsNoNumberAddsNothing() throws Exception {
		JTextField number = Gui.all(card.getSelector(), JTextField.class).get(0);
		Gui.edt(() -> number.setText("abc"));
		Gui.enter(number);
		Gui.click(card, "閉じる");
		assertEquals(Arrays.asList(Arrays.asList(100), Arrays.asList(200), Arrays.asList(300)),
				Db.rows("select hno from main_table order by hno"));
	}

	@Test
	void firstItemOfAnEmptyMasterIsStored() throws Exception {
		// The card is disposed before the tables are emptied, so Gui.window finds only the card
		// opened on the empty master.
		Gui.edt(card::dispose);
		Db.reset();
		Gui.press(menu, 1);
		card = Gui.window(HinmokuDataCard.class);
		JTextField number = Gui.all(card.getSelector(), JTextField.class).get(0);
		Gui.edt(() -> number.setText("100"));
		Gui.setText(card, "nameEdit", "製品P");
		Gui.click(card, "閉じる");
		assertEquals(Arrays.asList(100, "製品P", 0f, 3, "EA", 1),
				Db.rows("select hno,name,kouki,type,unit,WHNO from main_table").get(0));
	}

	@Test
	void childRowsAreAddedAndDeleted() throws Exception {
		JTable family = card.getFamilyTable();
		// the row after the children is the input row
		Gui.edt(() -> family.editCellAt(1, 1));
		// Chooses 300 in the input row's child cell; column 2 then takes the count 4, and
		// stopCellEditing commits each cell; selecting row 0, the 200 child, lets 行削除 remove it.
		Gui.choose((ComboTable) family.getEditorComponent(), 300);
		Gui.edt(() -> {
			family.getCellEditor().stopCellEditing();
			family.editCellAt(1, 2);
			((JTextField) family.getEditorComponent()).setText("4");
			family.getCellEditor().stopCellEditing();
			family.setRowSelectionInterval(0, 0);
		});
		Gui.click(card, "行削除");
		Gui.click(card, "閉じる");
		assertEquals(Arrays.asList(Arrays.asList(100, 300, 4f)), Db.rows("select hno,child_no,count from tree_table"));
	}

	@Test
	void childCellLeftWithoutAChoiceAddsNoChild() throws Exception {
		JTable family = card.getFamilyTable();
		Gui.edt(() -> {
			family.editCellAt(1, 1);
			// Stopping the edit with no choice leaves only the child from setUp.
			family.getCellEditor().stopCellEditing();
		});
		Gui.click(card, "閉じる");
		assertEquals(Arrays.asList(Arrays.asList(100, 200, 2f)), Db.rows("select hno,child_no,count from tree_table"));
	}

	@Test
	void deleteIsRefusedForAnItemInABillOfMaterials() throws Exception {
		assertEquals(Arrays.asList("品目100を削除しますが、よろしいですか", "該当品目に子部品が存在するため、削除できません。"),
				Gui.answer(JOptionPane.OK_OPTION, () -> Gui.button(card, "削除").doClick()));
		// count(*) is read back as a Long.
		assertEquals(3L, Db.value("select count(*) from main_table"));
	}

	@Test
	void deleteIsNotDoneWhenTheQuestionIsClosed() throws Exception {
		Db.exec("delete from tree_table");
		// Closing the question answers only it, so no second message follows and nothing is
		// deleted.
		assertEquals(Arrays.asList("品目100を削除しますが、よろしいですか"),
				Gui.answer(JOptionPane.CLOSED_OPTION, () -> Gui.button(card, "削除").doClick()));
		assertEquals(3L, Db.value("select count(*) from main_table"));
	}

	@Test
	void deletingAnItemWithStockAsksAndRemovesBoth() throws Exception {
		Db.exec("delete from tree_table");
		Db.stock(100, 1, 5);
		// YES answers all three boxes: the question, the stock question and the report; the
		// selector then moves to 200.
		assertEquals(Arrays.asList("品目100を削除しますが、よろしいですか", "在庫が見つかりましたが、消去しますか", "品目100を削除しました。"),
				Gui.answer(JOptionPane.YES_OPTION, () -> Gui.button(card, "削除").doClick()));
		assertEquals(Arrays.asList(Arrays.asList(200), Arrays.asList(300)), Db.rows("select hno from main_table order by hno"));
		assertEquals(0L, Db.value("select count(*) from stock_table"));
		assertEquals(200, card.getSelector().getSelectedItem());
	}
}
