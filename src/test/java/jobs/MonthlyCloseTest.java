/*
 * Runs 月次更新 from menu button 13 with a retention period in days, then 棚卸修正 from button 12, where
 * counts typed in column 3 of two rows are saved by 更新して閉じる. Every test starts with 12 of item 100
 * and 50 of item 300 as current (flag 1) stock at place 1. The monthly run is expected to copy
 * that stock to flag 2 rows and stamp its date, and stocktaking is accepted once per monthly run.
 */
package jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Date;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import userinterface.MonthlyTransactionDialog;
import userinterface.TanaorosiSheet;

/** 月次更新 and the 棚卸修正 that follows it. */
class MonthlyCloseTest extends JobTest {

	@BeforeEach
	void setUp() throws Exception {
		Db.items();
		Db.stock(100, 1, 12);
		Db.stock(300, 1, 50);
	}

	private void monthly(String days) throws Exception {
		Gui.press(menu, 13);
		MonthlyTransactionDialog dialog = Gui.window(MonthlyTransactionDialog.class);
		Gui.setText(dialog, "daysText", days);
		Gui.click(dialog, "実行");
	}

	/** 棚卸修正 with a count typed for each row given as row, count; returns the messages shown. */
	private List<String> stocktaking(int row, String count, int row2, String count2) throws Exception {
		Gui.press(menu, 12);
		TanaorosiSheet sheet = Gui.window(TanaorosiSheet.class);
		// rows: 100 組立ライン, 100 現品, 200 組立ライン, 300 組立ライン, 300 現品
		assertEquals(Arrays.asList("100", "現品", "0.0"), Arrays.asList(sheet.getData(1)));
		Gui.type(Gui.cell(sheet, row, 3), count);
		Gui.type(Gui.cell(sheet, row2, 3), count2);
		// Any message box the save opens is answered OK, and its text is returned.
		return Gui.answer(JOptionPane.OK_OPTION, () -> Gui.button(sheet, "更新して閉じる").doClick());
	}

	@Test
	void monthlyCopiesStockAndPurgesOldCompletedData() throws Exception {
		Date old = Date.valueOf(LocalDate.now().minusDays(60));
		Date recent = Date.valueOf(LocalDate.now().minusDays(10));
		// An old flag 2 row for 100, which the run is expected to replace with 12.
		Db.exec("insert into stock_table (hno,WHNO,amount,flag) values(100,1,999,2)");
		for (Date d : new Date[] { old, recent }) {
			Db.exec("insert into parchase_table (hno,date1,date2,amount,flag) values(300,?,?,10,2)", d, d);
			Db.exec("insert into operation_table (hno,sday,delivery,order_qty,type,flag) values(100,?,?,10,1,2)", d, d);
			Db.exec("insert into plan_table (hno,date1,plan_qty,flag) values(100,?,10,3)", d);
			Db.exec("insert into log_table (hno,amount,mdate,flag) values(100,1,?,1)", new Timestamp(d.getTime()));
		}
		// open rows stay whatever their age
		Db.exec("insert into parchase_table (hno,date1,date2,amount,flag) values(300,?,?,10,1)", old, old);

		// With 30 days kept, the completed rows dated 60 days back go and those dated 10 days back
		// stay.
		monthly("30");

		assertEquals(Arrays.asList(Arrays.asList(100, 12f), Arrays.asList(300, 50f)),
				Db.rows("select hno,amount from stock_table where flag=2 order by hno"));
		assertEquals(Arrays.asList(Arrays.asList(100, 12f), Arrays.asList(300, 50f)),
				Db.rows("select hno,amount from stock_table where flag=1 order by hno"));
		assertTrue(Db.stampedToday("manthly"));
		assertEquals(Arrays.asList(Arrays.asList(1, old), Arrays.asList(2, recent)),
				Db.rows("select flag,date1 from parchase_table order by flag"));
		assertEquals(recent, Db.value("select delivery from operation_table"));
		assertEquals(recent, Db.value("select date1 from plan_table"));
		assertEquals(1L, Db.value("select count(*) from log_table"));
	}

	@Test
	void stocktakingCorrectsOnceAfterTheMonthly() throws Exception {
		monthly("30");
		// No message is expected on the first save; the log holds the differences, 15 − 12 = 3
		// into place 1 and 50 − 46 = 4 out of place 1.
		assertEquals(Arrays.asList(), stocktaking(1, "15", 4, "46"));
		assertEquals(15, Db.stockOf(100, 1));
		assertEquals(46, Db.stockOf(300, 1));
		assertEquals(Arrays.asList(Arrays.asList(100, 3f, null, 1, 1), Arrays.asList(300, 4f, 1, null, 2)),
				Db.rows("select hno,amount,src,dest,flag from log_table order by MNO"));

		// a second stocktaking before the next 月次更新 is refused
		List<String> messages = stocktaking(1, "20", 4, "40");
		// One refusal message, with stock and log unchanged.
		assertEquals(1, messages.size());
		assertTrue(messages.get(0).endsWith("在庫更新はすでに行われています"));
		assertEquals(15, Db.stockOf(100, 1));
		assertEquals(46, Db.stockOf(300, 1));
		assertEquals(2L, Db.value("select count(*) from log_table"));
	}
}
