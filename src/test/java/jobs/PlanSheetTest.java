/*
 * Tests the monthly plan sheet by driving it as a user would. open() goes from the menu through
 * PlanDialog into the sheet for this month, type() edits a day cell through the table's editor,
 * and plans() reads the stored flag 1 rows back. Each test edits the sheet, presses a sheet
 * button, then checks both the table and the rows written to plan_table.
 */
package jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;


import java.awt.Color;
import java.sql.Date;
import java.time.DayOfWeek;
import java.time.YearMonth;
import java.time.temporal.TemporalAdjusters;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import userinterface.KishuSelector;
import userinterface.PlanDataSheet;
import userinterface.PlanDialog;

/** 生産計画策定: PlanDialog, ShowPlanListener and the PlanDataSheet it opens. */
class PlanSheetTest extends JobTest {
	/**
	 * Read once per test instance, so set-up, typing and assertions all use the same month as the
	 * sheet that is opened.
	 */
	private final YearMonth month = YearMonth.now();
	private PlanDataSheet sheet;
	private JTable table;

	@BeforeEach
	void setUp() throws Exception {
		Db.items();
		Db.item(400, "製品Q", 1, 2, 0, 0, 1);
		// plans() reads only flag 1 rows, so this seeded 7 for item 100 on day 3 is expected to
		// survive in every test.
		Db.exec("insert into plan_table (hno,date1,plan_qty,flag) values(100,?,7,1)", day(3));
	}

	private Date day(int d) {
		return Date.valueOf(month.atDay(d));
	}

	/** Opens the sheet of this month as a user does from the main menu. */
	private void open() throws Exception {
		Gui.press(menu, 3);
		PlanDialog dialog = Gui.window(PlanDialog.class);
		Gui.setText(dialog, "monthTextField", String.valueOf(month.getMonthValue()));
		Gui.click(dialog, "実行");
		sheet = Gui.window(PlanDataSheet.class);
		table = Gui.field(sheet, "planDataTable");
	}

	/** Types into the cell of a day, through the table's editor. */
	private void type(int row, int day, String text) throws Exception {
		Gui.edt(() -> {
			// The view column of day d is d - 1, while the model puts day d at d + 1 (day 2 of the
			// next month is read at model column 3), so the two indexes must not be mixed.
			table.editCellAt(row, day - 1);
			((JTextField) table.getEditorComponent()).setText(text);
			// Stopping the edit commits the text to the model; without it the value stays in the
			// editor and reaches neither the total nor the store.
			table.getCellEditor().stopCellEditing();
		});
	}

	private List<List<Object>> plans() throws Exception {
		return Db.rows("select hno,date1,plan_qty from plan_table where flag=1 order by hno,date1");
	}

	@Test
	void typedQuantitiesAreStoredOnClose() throws Exception {
		open();
		type(0, 5, "12");
		type(0, 10, "3.5");
		type(0, 3, "abc");
		// The total sits right after the last day column: 7 + 12 + 3.5 = 22.5, so "abc" on day 3
		// leaves the stored 7 in place, as the rows after closing also show.
		assertEquals(22.5f, table.getModel().getValueAt(0, month.lengthOfMonth() + 2));
		Gui.click(sheet, "閉じる");
		assertEquals(Arrays.asList(
				Arrays.asList(100, day(3), 7f),
				Arrays.asList(100, day(5), 12f),
				Arrays.asList(100, day(10), 3.5f)), plans());
	}

	@Test
	void addedRowIsForAnItemNotYetPlanned() throws Exception {
		open();
		Gui.click(sheet, "行挿入");
		KishuSelector selector = Gui.window(KishuSelector.class);
		JTable list = Gui.all(selector, JTable.class).get(0);
		// types 1 and 2 only, and not 100, which the sheet has
		assertEquals(Arrays.asList(200, 400), Gui.get(() -> Arrays.asList(list.getValueAt(0, 0), list.getValueAt(1, 0))));
		assertEquals(2, list.getRowCount());
		Gui.edt(() -> list.setRowSelectionInterval(1, 1));
		Gui.click(selector, "実行");
		// Each item takes two rows, its number over its name, so one added item makes four rows,
		// with 400 and 製品Q at rows 2 and 3.
		assertEquals(4, table.getRowCount());
		assertEquals("400", table.getModel().getValueAt(2, 0));
		assertEquals("製品Q", table.getModel().getValueAt(3, 0));
		type(2, 8, "6");
		Gui.click(sheet, "閉じる");
		// Index 1 because plans() orders by hno then date, and item 100's day 3 comes first.
		assertEquals(Arrays.asList(400, day(8), 6f), plans().get(1));
	}

	@Test
	void nextMonthStoresThisOneAndShowsTheNext() throws Exception {
		YearMonth next = month.plusMonths(1);
		Db.exec("insert into plan_table (hno,date1,plan_qty,flag) values(200,?,4,1)", Date.valueOf(next.atDay(2)));
		open();
		type(0, 6, "9");
		Gui.click(sheet, "次月>>");
		JLabel label = Gui.field(sheet, "monthLabel");
		assertEquals(next.getYear() + "年" + next.getMonthValue() + "月", label.getText());
		assertEquals("200", table.getModel().getValueAt(0, 0));
		assertEquals(4f, table.getModel().getValueAt(0, 3));
		// Pressing 次月>> stores the month being left, so the 9 typed on day 6 follows the seeded
		// day 3.
		assertEquals(Arrays.asList(100, day(6), 9f), plans().get(1));
		// holidays are red in the header: the first Sunday of the month shown
		int sunday = next.atDay(1).with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY)).getDayOfMonth();
		// View column sunday - 1 is that Sunday and is red; the next column, the Monday, is black.
		// Row -1 asks the renderer for a header cell.
		Color[] colors = Gui.get(() -> new Color[] { color(sunday - 1), color(sunday) });
		assertEquals(Arrays.asList(Color.red, Color.black), Arrays.asList(colors));
	}

	private Color color(int column) {
		return table.getTableHeader().getDefaultRenderer()
				.getTableCellRendererComponent(table, "", false, false, -1, column).getForeground();
	}

	@Test
	void deleteWithNothingSelectedChangesNothing() throws Exception {
		Db.exec("insert into plan_table (hno,date1,plan_qty,flag) values(200,?,4,1)", day(2));
		open();
		Gui.edt(table::clearSelection);
		Gui.click(sheet, "行削除");
		// Four rows means both items stayed, and after closing both plans are still stored.
		assertEquals(4, table.getRowCount());
		assertEquals(Arrays.asList("100", "製品P", "200", "半製品A"), Gui.get(() -> Arrays.asList(
				table.getModel().getValueAt(0, 0), table.getModel().getValueAt(1, 0),
				table.getModel().getValueAt(2, 0), table.getModel().getValueAt(3, 0))));
		Gui.click(sheet, "閉じる");
		assertEquals(Arrays.asList(Arrays.asList(100, day(3), 7f), Arrays.asList(200, day(2), 4f)), plans());
	}
}
