/*
 * Drives two menu jobs through the main menu that JobTest opens on freshly emptied tables. Button
 * 16 opens CalendarSheet, whose numbered day buttons toggle a day's holiday flag; 更新 writes the
 * month to holiday_table and 次月 redraws the next month. Button 2 opens treeViewCard, which builds
 * the bill of materials from tree_table downward with 展開 or upward with 逆展開, and select walks that
 * tree by node names.
 */
package jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dataAccess.MyCalendar;

import java.awt.Color;
import java.sql.Date;
import java.time.DayOfWeek;
import java.time.YearMonth;
import java.time.temporal.TemporalAdjusters;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

import userinterface.CalendarSheet;
import userinterface.treeViewCard;

/** カレンダー設定 and 製品構成表示. */
class CalendarTreeTest extends JobTest {

	/** The day buttons on show. */
	private static List<JButton> days(CalendarSheet sheet) {
		// Only buttons whose text is all digits are day buttons, so 更新 and 次月 are left out; the
		// list keeps component order, which the test expects to run from day 1.
		return Gui.all(sheet.getContentPane(), JButton.class).stream().filter(b -> b.getText().matches("\\d+")).toList();
	}

	private static int first(YearMonth month, DayOfWeek day) {
		// The 1st moved forward to the given weekday, or kept if it already is one; a month
		// starting on a Thursday gives 5 for MONDAY.
		return month.atDay(1).with(TemporalAdjusters.nextOrSame(day)).getDayOfMonth();
	}

	private static boolean holiday(YearMonth month, int day) throws Exception {
		MyCalendar calendar = new MyCalendar();
		// Calendar months count from 0, so March (3) is set as 2.
		calendar.set(month.getYear(), month.getMonthValue() - 1, day);
		return calendar.isHolyday();
	}

	@Test
	void toggledDaysAreStoredAndNextMonthShowsItsOwnDays() throws Exception {
		YearMonth month = YearMonth.now();
		int monday = first(month, DayOfWeek.MONDAY);
		int saturday = first(month, DayOfWeek.SATURDAY);
		YearMonth next = month.plusMonths(1);
		int wednesday = first(next, DayOfWeek.WEDNESDAY);
		// The next month's first Wednesday is stored as a holiday before the sheet opens, so the
		// 次月 view has to read it from the table.
		Db.exec("insert into holiday_table (date1,holyday) values(?,true)", Date.valueOf(next.atDay(wednesday)));

		Gui.press(menu, 16);
		CalendarSheet sheet = Gui.window(CalendarSheet.class);
		Gui.edt(() -> {
			// Index is day minus 1 because the list starts at day 1; each click is expected to
			// flip the day, making a Monday a holiday and a Saturday a working day.
			days(sheet).get(monday - 1).doClick();
			days(sheet).get(saturday - 1).doClick();
		});
		Gui.click(sheet, "更新");
		// One row per day of the shown month is expected after 更新; the Wednesday row lies in the
		// next month and is not counted.
		assertEquals(month.lengthOfMonth(), Db.number("select count(*) from holiday_table where date1<?",
				Date.valueOf(next.atDay(1))));
		assertEquals(true, Db.value("select holyday from holiday_table where date1=?", Date.valueOf(month.atDay(monday))));
		assertEquals(false, Db.value("select holyday from holiday_table where date1=?", Date.valueOf(month.atDay(saturday))));
		assertEquals(Arrays.asList(true, false), Arrays.asList(holiday(month, monday), holiday(month, saturday)));

		Gui.click(sheet, "次月");
		assertEquals(next.getYear() + "年" + next.getMonthValue() + "月", sheet.getMonthLabel().getText());
		// only the new month's buttons are left, day 1 first
		List<JButton> shown = Gui.get(() -> days(sheet));
		assertEquals(next.lengthOfMonth(), shown.size());
		assertEquals("1", shown.get(0).getText());
		assertEquals(Arrays.asList(Color.red, Color.red, Color.black), Arrays.asList(
				shown.get(wednesday - 1).getForeground(),
				shown.get(first(next, DayOfWeek.SUNDAY) - 1).getForeground(),
				shown.get(first(next, DayOfWeek.THURSDAY) - 1).getForeground()));
	}

	private treeViewCard expand(String root, String button) throws Exception {
		Gui.press(menu, 2);
		treeViewCard card = Gui.window(treeViewCard.class);
		Gui.setText(card, "rootEdit", root);
		Gui.click(card, button);
		return card;
	}

	/** Selects the node at the path of names, and returns the 品目番号 and 乗数 shown. */
	private static List<String> select(treeViewCard card, String... names) throws Exception {
		JTree tree = Gui.field(card, "familyTree");
		return Gui.get(() -> {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getModel().getRoot();
			// Index 0 names the root, checked below; each later name picks the child with that
			// text, and a name not found leaves node null so getPath fails the test.
			for (int i = 1; i < names.length; i++) {
				DefaultMutableTreeNode parent = node;
				node = null;
				for (int c = 0; c < parent.getChildCount(); c++)
					if (names[i].equals(parent.getChildAt(c).toString()))
						node = (DefaultMutableTreeNode) parent.getChildAt(c);
			}
			assertEquals(names[0], tree.getModel().getRoot().toString());
			tree.setSelectionPath(new TreePath(node.getPath()));
			return Arrays.asList(((JTextField) Gui.field(card, "jNumberField")).getText(),
					((JTextField) Gui.field(card, "jMultiplyField")).getText());
		});
	}

	@Test
	void treeShowsCountsBothWays() throws Exception {
		Db.items();
		// A second parent of 部品B, so the reverse tree has two branches under it.
		Db.item(400, "製品Q", 1, 2, 0, 0, 1);
		Db.tree(100, 200, 2);
		Db.tree(200, 300, 3);
		Db.tree(400, 300, 7);

		treeViewCard card = expand("100", "展開");
		// The multiplier shown is the count on that one link, 3 B per A, not the 2 × 3 = 6 B per
		// P.
		assertEquals(Arrays.asList("300", "3.0"), select(card, "製品P", "半製品A", "部品B"));
		assertEquals(Arrays.asList("200", "2.0"), select(card, "製品P", "半製品A"));

		card = expand("300", "逆展開");
		assertEquals(Arrays.asList("200", "3.0"), select(card, "部品B", "半製品A"));
		assertEquals(Arrays.asList("100", "2.0"), select(card, "部品B", "半製品A", "製品P"));
		assertEquals(Arrays.asList("400", "7.0"), select(card, "部品B", "製品Q"));
	}
}
