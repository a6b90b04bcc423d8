/*
 * Runs the jobs after 所要量計算 on Db.product's data. issue recalculates, then opens LimitdayDialog
 * from button 5 for purchase orders or button 7 for work orders. The receipt, progress and
 * shipment sheets behind buttons 6, 8 and 10 are filled in with Gui.type on cells by row and
 * column, then saved. Each test checks the rows written to parchase_table, operation_table,
 * plan_table, stock_table and log_table.
 */
package jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dataAccess.MRPLogic;

import java.sql.Date;
import java.util.Arrays;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import userinterface.LimitdayDialog;
import userinterface.OperationDataSheet;
import userinterface.ParchaseDataSheet;
import userinterface.ShipmentDataSheet;

/**
 * What follows a 所要量計算: 注文書発行 and 入着報告, 作業指示発令, 作業進捗報告 and 出荷報告, on the
 * orders that Db.product() gives (see MrpTest for them).
 */
class OrderFlowTest extends JobTest {

	@BeforeEach
	void setUp() throws Exception {
		Db.product();
	}

	/** 注文書発行 (button 5) or 作業指示発令 (button 7) up to a delivery day. */
	private void issue(int button, String day) throws Exception {
		// Recalculating first creates the planned orders that the dialog issues from.
		assertNull(MRPLogic.executeMRP());
		Gui.press(menu, button);
		LimitdayDialog dialog = Gui.window(LimitdayDialog.class);
		// The default limit is the delivery day, so orders due up to this day are issued.
		Gui.setText(dialog, "dateEdit", day);
		Gui.click(dialog, "実行");
	}

	@Test
	void purchaseOrdersUpToTheDay() throws Exception {
		// Up to the 12th only B's first order is issued, 100 due on the 11th and placed on the
		// 6th; nothing is received yet.
		issue(5, "2030-01-12");
		assertEquals(Arrays.asList(Arrays.asList(300, Date.valueOf("2030-01-11"), Date.valueOf("2030-01-06"), 100f, 0f, 1)),
				Db.rows("select hno,date1,date2,amount,recieve,flag from parchase_table"));
		assertTrue(Db.stampedToday("parchase"));
	}

	@Test
	void receivingBooksStockAndLog() throws Exception {
		issue(5, "2030-01-12");
		long pno = (Long) Db.value("select PNO from parchase_table");
		Gui.press(menu, 6);
		ParchaseDataSheet sheet = Gui.window(ParchaseDataSheet.class);
		// Column 6 is the received quantity; receiving all 100 leaves 0.0 in column 7 and sets the
		// check box in column 8.
		Gui.type(Gui.cell(sheet, 0, 6), "100");
		assertEquals("0.0", ((JTextField) Gui.cell(sheet, 0, 7)).getText());
		assertTrue(((JCheckBox) Gui.cell(sheet, 0, 8)).isSelected());
		Gui.click(sheet, "更新して終了");
		assertEquals(Arrays.asList(100f, 2), Db.rows("select recieve,flag from parchase_table").get(0));
		assertEquals(110, Db.stockOf(300, 1));
		assertEquals(Arrays.asList(Arrays.asList(300, 100f, 1, pno, 1)),
				Db.rows("select hno,amount,dest,PNO,flag from log_table"));
	}

	@Test
	void partialReceiptBooksOnlyTheIncrease() throws Exception {
		Db.exec("insert into parchase_table (hno,date1,date2,amount,recieve,flag) values(300,'2030-01-10','2030-01-03',100,40,1)");
		Gui.press(menu, 6);
		ParchaseDataSheet sheet = Gui.window(ParchaseDataSheet.class);
		// Receiving 55 of 100 leaves 45 open, so the order stays flag 1 and only 55 − 40 = 15
		// enters stock, giving 10 + 15 = 25.
		Gui.type(Gui.cell(sheet, 0, 6), "55");
		assertEquals("45.0", ((JTextField) Gui.cell(sheet, 0, 7)).getText());
		Gui.click(sheet, "更新して終了");
		assertEquals(Arrays.asList(55f, 1), Db.rows("select recieve,flag from parchase_table").get(0));
		assertEquals(25, Db.stockOf(300, 1));
		assertEquals(15.0, Db.number("select amount from log_table"));
	}

	@Test
	void workOrdersUpToTheDayAndFixedPlans() throws Exception {
		// an open order of 5 for A on 2030-01-14: the calculation plans 21 more for that day
		Db.exec("insert into operation_table (hno,sday,delivery,order_qty,type,flag) values(200,'2030-01-11','2030-01-14',5,2,1)");
		// a finished order for the same day stays as it is
		Db.exec("insert into operation_table (hno,sday,delivery,order_qty,type,flag) values(200,'2030-01-04','2030-01-14',9,2,2)");
		issue(7, "2030-01-16");
		// Up to the 16th, P's first order and A's order for the 14th are issued; a single open row
		// of 26 is expected for A on the 14th, and the plan of the 16th turns flag 2.
		assertEquals(Arrays.asList(
				Arrays.asList(100, Date.valueOf("2030-01-14"), Date.valueOf("2030-01-16"), 15f, 1, 1),
				Arrays.asList(200, Date.valueOf("2030-01-04"), Date.valueOf("2030-01-14"), 9f, 2, 2),
				Arrays.asList(200, Date.valueOf("2030-01-11"), Date.valueOf("2030-01-14"), 26f, 2, 1)),
				Db.rows("select hno,sday,delivery,order_qty,type,flag from operation_table order by hno,sday"));
		assertEquals(Arrays.asList(
				Arrays.asList(Date.valueOf("2030-01-16"), 20f, 2),
				Arrays.asList(Date.valueOf("2030-01-23"), 10f, 1)),
				Db.rows("select date1,plan_qty,flag from plan_table order by date1"));
		assertTrue(Db.stampedToday("operation"));
	}

	@Test
	void workOrdersByStartDayAddPlansToTheFixedOnes() throws Exception {
		// P already has 7 fixed on 2030-01-16 and 5 shipped on 2030-01-23
		Db.exec("insert into plan_table (hno,date1,plan_qty,flag) values(100,'2030-01-16',7,2),(100,'2030-01-23',5,3)");
		assertNull(MRPLogic.executeMRP());
		Gui.press(menu, 7);
		LimitdayDialog dialog = Gui.window(LimitdayDialog.class);
		// This button switches the limit to the start day, so P's second order, starting on the
		// 21st, is also issued by the 23rd.
		Gui.click(dialog, "着手日/発効日指定");
		Gui.setText(dialog, "dateEdit", "2030-01-23");
		Gui.click(dialog, "実行");
		// The new 20 on the 16th joins the fixed 7 as 27, while the shipped 5 stays a row of its
		// own.
		assertEquals(Arrays.asList(
				Arrays.asList(Date.valueOf("2030-01-16"), 27f, 2),
				Arrays.asList(Date.valueOf("2030-01-23"), 10f, 2),
				Arrays.asList(Date.valueOf("2030-01-23"), 5f, 3)),
				Db.rows("select date1,plan_qty,flag from plan_table order by date1,flag"));
	}

	@Test
	void progressBooksTheItemAndWithdrawsItsChildren() throws Exception {
		issue(7, "2030-01-16");
		Gui.press(menu, 8);
		OperationDataSheet sheet = Gui.window(OperationDataSheet.class);
		// Row order is not fixed, so A's order is found as the row whose item column reads 200.
		int row = "200".equals(((JTextField) Gui.cell(sheet, 0, 1)).getText()) ? 0 : 1;
		long wno = Long.parseLong(((JTextField) Gui.cell(sheet, row, 0)).getText());
		// Column 6 takes 26 made and column 8 one spoiled; the check box in column 9 is then
		// expected to be set.
		Gui.type(Gui.cell(sheet, row, 6), "26");
		Gui.type(Gui.cell(sheet, row, 8), "1");
		assertTrue(((JCheckBox) Gui.cell(sheet, row, 9)).isSelected());
		Gui.click(sheet, "更新して閉じる");

		assertEquals(Arrays.asList(26f, 1f, 2), Db.rows("select result_qty,waist,flag from operation_table where WNO=?", wno).get(0));
		// A is kept at place 2, so its 4 grow by the 26 made.
		assertEquals(4 + 26, Db.stockOf(200, 2));
		// B is short on the line (A's place): 3 × (26 + 1) comes over from 現品 and is used there
		assertEquals(10 - 81, Db.stockOf(300, 1));
		assertEquals(0, Db.stockOf(300, 2));
		// Four moves for this order: 26 of A into place 2, 1 of A out of place 2, 81 of B from
		// place 1 to place 2, and the same 81 out of place 2.
		assertEquals(Arrays.asList(
				Arrays.asList(200, 26f, null, 2, 1),
				Arrays.asList(200, 1f, 2, null, 3),
				Arrays.asList(300, 81f, 1, 2, 4),
				Arrays.asList(300, 81f, 2, null, 2)),
				Db.rows("select hno,amount,src,dest,flag from log_table where WNO=? order by MNO", wno));
	}

	@Test
	void shipmentMovesStockToTheProductStore() throws Exception {
		issue(7, "2030-01-16");
		Db.stock(100, 2, 30);
		Gui.press(menu, 10);
		ShipmentDataSheet sheet = Gui.window(ShipmentDataSheet.class);
		assertEquals(1, sheet.getRecordCount());
		// Column 5 takes 8 shipped from the fixed 20, leaving 12, and moves 8 from place 2 to
		// place 3.
		Gui.type(Gui.cell(sheet, 0, 5), "8");
		Gui.click(sheet, "更新して終了");
		assertEquals(Arrays.asList(8f, 12f, 2), Db.rows("select complete_qty,residual,flag from plan_table where flag>1").get(0));
		assertEquals(22, Db.stockOf(100, 2));
		assertEquals(8, Db.stockOf(100, 3));
		assertEquals(Arrays.asList(Arrays.asList(100, 8f, 2, 3, 4)), Db.rows("select hno,amount,src,dest,flag from log_table"));
	}
}
