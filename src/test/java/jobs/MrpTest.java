/*
 * Checks 所要量計算 on Db.product's data, once through the dialog behind menu button 4 and once by
 * calling MRPLogic.executeMRP directly. Results are read from three places. The first is
 * transaction_table, where OD 1 and state 1 rows are planned orders and OD 0 rows keep
 * requirements. The others are the two StaticDataSheet lists, found by title, and the CSV files
 * written to the working directory.
 */
package jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dataAccess.MRPLogic;

import java.awt.Checkbox;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Date;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import userinterface.StaticDataSheet;
import userinterface.execMRPDialg;

/** 所要量計算 through execMRPDialg and MRPListener. */
class MrpTest extends JobTest {

	/** Planned orders (OD 1, state 1) as hno, cday, tday, amount. */
	static List<List<Object>> plannedOrders() throws Exception {
		return Db.rows("select hno,cday,tday,amount from transaction_table where OD=1 and state=1 order by hno,tday");
	}

	/**
	 * The amount is a Float to match what the column reads back as.
	 */
	static List<Object> order(int hno, String cday, String tday, float amount) {
		return Arrays.asList(hno, Date.valueOf(cday), Date.valueOf(tday), amount);
	}

	@Test
	void calculationWritesShortagesAndShowsBothLists() throws Exception {
		Db.product();
		// Removing the files first makes the checks below read only what this run writes.
		Files.deleteIfExists(Path.of("transaction.csv"));
		Files.deleteIfExists(Path.of("zaiko.csv"));
		Gui.press(menu, 4);
		execMRPDialg dialog = Gui.window(execMRPDialg.class);
		// With every check box set, the run is expected to show both lists and write both files.
		Gui.edt(() -> Gui.all(dialog, Checkbox.class).forEach(c -> c.setState(true)));
		Gui.click(dialog, "実行");

		assertEquals(Arrays.asList(
				// P: 20 - 5 in stock, then 10; ordered 2 working days ahead
				order(100, "2030-01-14", "2030-01-16", 15),
				order(100, "2030-01-21", "2030-01-23", 10),
				// A: 2 × 15 - 4 in stock, then 2 × 10; 1 working day ahead, over the weekend
				order(200, "2030-01-11", "2030-01-14", 26),
				order(200, "2030-01-18", "2030-01-21", 20),
				// B: 3 × 26 + 10 % = 85.8 - 10 in stock, rounded up to lots of 50; 5 days ahead
				order(300, "2030-01-06", "2030-01-11", 100),
				order(300, "2030-01-13", "2030-01-18", 50)), plannedOrders());
		// The OD 0 row keeps B's requirement before stock and lots: 3 × 26 = 78 plus 10 % gives
		// 85.8.
		assertEquals(85.8, Db.number("select amount from transaction_table where OD=0 and hno=300 and tday='2030-01-11'"), 1e-4);

		List<List<Object>> work = StockListTest.rows(Gui.frame(StaticDataSheet.class, "作業予定リスト(未確定)"));
		// Two orders each for P and A are work; only B's orders are purchases.
		assertEquals(4, work.size());
		assertEquals(Arrays.asList(100, "製品P", Date.valueOf("2030-01-14"), Date.valueOf("2030-01-16"), 15f), work.get(0));
		List<List<Object>> purchases = StockListTest.rows(Gui.frame(StaticDataSheet.class, "購入予定リスト(未確定)"));
		assertEquals(Arrays.asList(
				Arrays.asList(300, "部品B", Date.valueOf("2030-01-06"), Date.valueOf("2030-01-11"), 100f),
				Arrays.asList(300, "部品B", Date.valueOf("2030-01-13"), Date.valueOf("2030-01-18"), 50f)), purchases);

		List<String> transactions = Files.readAllLines(Path.of("transaction.csv"), StandardCharsets.UTF_8);
		assertEquals("hno,amount,tday,OD,state,type,parent_OD,depth", transactions.get(0));
		// A header line plus one line per transaction row.
		assertEquals(1 + Db.number("select count(*) from transaction_table"), transactions.size());
		assertTrue(Files.readAllLines(Path.of("zaiko.csv")).contains("300,10.0,1"));
	}

	@Test
	void openPurchasesAreSupplyAndHolidaysMoveOrderDaysBack() throws Exception {
		Db.product();
		// 40 of B still due on 2030-01-10, and Monday 2030-01-14 a holiday
		Db.exec("insert into parchase_table (hno,date1,date2,amount,recieve,flag) values(300,'2030-01-10','2030-01-03',60,20,1)");
		Db.exec("insert into holiday_table (date1,holyday) values('2030-01-14',true)");
		assertNull(MRPLogic.executeMRP());
		// With the holiday, P's 2 working days before the 16th are the 15th and the 11th, past the
		// weekend; B's shortages 35.8 and 51.8 round up to lots of 50, giving 50 and 100.
		assertEquals(Arrays.asList(
				order(100, "2030-01-11", "2030-01-16", 15),
				order(100, "2030-01-21", "2030-01-23", 10),
				order(200, "2030-01-10", "2030-01-11", 26),
				order(200, "2030-01-18", "2030-01-21", 20),
				// 85.8 - 10 in stock - 40 due, then 66 - 14.2 left
				order(300, "2030-01-05", "2030-01-10", 50),
				order(300, "2030-01-13", "2030-01-18", 100)), plannedOrders());
		// the plan records the day its order must start
		assertEquals(Date.valueOf("2030-01-11"), Db.value("select date2 from plan_table where date1='2030-01-16'"));
	}
}
