/*
 * Opens the list sheets from the main menu and reads them into plain lists of cell values. Those
 * lists are compared with the stock and move rows written straight to the database.
 */
package jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import dataAccess.ZaikoAccess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import userinterface.StaticDataSheet;

/** 移動履歴 and 在庫情報: the lists that ActionDispatcher shows in a StaticDataSheet. */
class StockListTest extends JobTest {

	@BeforeEach
	void setUp() throws Exception {
		Db.items();
	}

	static List<List<Object>> rows(StaticDataSheet sheet) throws Exception {
		// Runs on the event thread through Gui.get and copies every cell row by row, so the
		// assertions work on a snapshot.
		return Gui.get(() -> {
			TableModel model = Gui.all(sheet, JTable.class).get(0).getModel();
			List<List<Object>> rows = new ArrayList<>();
			for (int r = 0; r < model.getRowCount(); r++) {
				List<Object> row = new ArrayList<>();
				for (int c = 0; c < model.getColumnCount(); c++)
					row.add(model.getValueAt(r, c));
				rows.add(row);
			}
			return rows;
		});
	}

	@Test
	void moveLogListsTheMove() throws Exception {
		Db.stock(100, 1, 12);
		// A null result means the move of 5 of item 100 from location 1 to 2 went through.
		assertNull(ZaikoAccess.move(5, 100, 1, 2));
		Gui.press(menu, 14);
		List<List<Object>> rows = rows(Gui.frame(StaticDataSheet.class, "在庫移動履歴"));
		assertEquals(1, rows.size());
		List<Object> row = rows.get(0);
		// The first four columns are item, amount, source name and destination name; column 8
		// holds the kind of entry.
		assertEquals(Arrays.asList(100, 5f, "現品", "製造工程"), row.subList(0, 4));
		assertEquals("移動", row.get(8));
	}

	@Test
	void stockListHasOneRowPerItemByLocation() throws Exception {
		Db.stock(100, 1, 5);
		Db.stock(100, 3, 7);
		Db.stock(200, 2, 4);
		// a month-end row is not stock on hand
		Db.exec("insert into stock_table (hno,WHNO,amount,flag) values(200,2,99,2)");
		Gui.press(menu, 15);
		// One row per item, with a column for each of locations 1 to 3; a location without stock
		// shows 0, and the flag 2 row of 99 is not counted.
		assertEquals(Arrays.asList(
				Arrays.asList(100, "製品P", 5f, 0f, 7f),
				Arrays.asList(200, "半製品A", 0f, 4f, 0f)),
				rows(Gui.frame(StaticDataSheet.class, "手持ち在庫数")));
	}
}
