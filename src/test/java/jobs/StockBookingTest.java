/*
 * Seeds item 100 built from three of item 300, with stock of both at location 1. It then books
 * stock through the progress and move windows and checks the order, stock and log rows they write.
 */
package jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import userinterface.MigrationDialog;
import userinterface.OperationProgressDialog;
import widget.ComboTable;

/** 出来高報告 and 在庫移動: stock booked from their windows. */
class StockBookingTest extends JobTest {

	@BeforeEach
	void setUp() throws Exception {
		Db.items();
		Db.tree(100, 300, 3);
		Db.stock(100, 1, 12);
		Db.stock(300, 1, 50);
	}

	@Test
	void progressFinishesTheFirstOrderAndBooksTheRestOnTheNext() throws Exception {
		Db.exec("insert into operation_table (WNO,hno,sday,delivery,order_qty,result_qty,type,flag) values"
				+ "(1,100,'2030-01-08','2030-01-10',10,4,1,1),(2,100,'2030-01-18','2030-01-20',20,0,1,1)");
		Gui.press(menu, 9);
		OperationProgressDialog dialog = Gui.window(OperationProgressDialog.class);
		Gui.choose(Gui.all(dialog, ComboTable.class).get(0), 100);
		// What is left for item 100 is summed over its open orders: (10 - 4) + (20 - 0) = 26.
		assertEquals("26.0", ((JTextField) Gui.field(dialog, "leftText")).getText());
		Gui.setText(dialog, "progressText", "8");
		Gui.setText(dialog, "waistText", "1");
		Gui.click(dialog, "更新");

		// Progress 8 fills order 1 first: 6 brings it to 10 and flag 2, the other 2 go on order 2,
		// and the waste of 1 is booked on order 2 too.
		assertEquals(Arrays.asList(Arrays.asList(1L, 10f, 0f, 2), Arrays.asList(2L, 2f, 1f, 1)),
				Db.rows("select WNO,result_qty,waist,flag from operation_table order by WNO"));
		// 12 + 8 = 20 on hand, with the waste of 1 kept in its own column.
		assertEquals(20, Db.stockOf(100, 1));
		assertEquals(1, Db.number("select waist from stock_table where hno=100 and WHNO=1"));
		// the child goes down by count × (progress + waste)
		assertEquals(50 - 3 * 9, Db.stockOf(300, 1));
		// In order: the 6 and the 2 of progress on each order with flag 1, the waste of 1 with
		// flag 3, and the child's 27 = 3 × 9 with flag 2.
		assertEquals(Arrays.asList(
				Arrays.asList(100, 6f, 1L, 1),
				Arrays.asList(100, 2f, 2L, 1),
				Arrays.asList(100, 1f, 2L, 3),
				Arrays.asList(300, 27f, 2L, 2)),
				Db.rows("select hno,amount,WNO,flag from log_table order by MNO"));
	}

	@Test
	void moveBooksBothLocationsAndLogsIt() throws Exception {
		Gui.press(menu, 11);
		MigrationDialog dialog = Gui.window(MigrationDialog.class);
		Gui.choose(Gui.all(dialog, ComboTable.class).get(0), 100);
		List<JComboBox> places = Gui.all(dialog, JComboBox.class);
		Gui.edt(() -> {
			places.get(0).setSelectedItem("現品");
			places.get(1).setSelectedItem("組立ﾗｲﾝ");
		});
		Gui.setText(dialog, "amountText", "5");
		Gui.click(dialog, "更新");
		// The 5 leave 現品, location 1 (12 - 5 = 7), and arrive at location 2, with a single log row
		// of flag 4.
		assertEquals(7, Db.stockOf(100, 1));
		assertEquals(5, Db.stockOf(100, 2));
		assertEquals(Arrays.asList(Arrays.asList(100, 5f, 1, 2, 4)),
				Db.rows("select hno,amount,src,dest,flag from log_table"));
	}
}
