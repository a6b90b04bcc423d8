/*
 * Holds a GregorianCalendar whose current date serves as a cursor for holiday checks against
 * holiday_table. A stored row for a date overrides the default rule, under which Saturday and
 * Sunday are days off. The constructor prepares its statements on the shared DataPort connection.
 * getHolidays, setHolidays, getDaysOfMonth and getFirstDayOfWeek take months numbered 1 to 12 and
 * convert them to the calendar's 0-based months inside. getHolidays and back move this object's
 * own date as they work.
 */
package dataAccess;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.GregorianCalendar;

//カレンダークラス
public class MyCalendar extends GregorianCalendar {
	private static final long serialVersionUID = 1L;

	PreparedStatement queryHoliday;//休日検索用PreparedStatement
	PreparedStatement insertHoliday;//休日設定用
	PreparedStatement deleteHolidayInMonth;//休日設定吹っ飛ばし

	//初期化
	public MyCalendar() throws SQLException {
		Connection con = DataPort.getConnection();
		queryHoliday = con
				.prepareStatement("Select holyday from holiday_table where date1=?");
		insertHoliday = con
				.prepareStatement("insert into holiday_table (holyday,date1) values(?,?)");
		deleteHolidayInMonth = con
				.prepareStatement("delete from holiday_table where date1 between ? and ?");
	}

	//カレントデートが休業日かを返す
	public boolean isHolyday() throws SQLException {
		//DBから休日フラグをセット
		Date date = new Date(getTimeInMillis());//Dateに変換
		queryHoliday.setDate(1, date);
		ResultSet rs = queryHoliday.executeQuery();
		// A stored row wins over the weekday rule, so a row holding false makes even a Saturday a
		// working day.
		if (rs.next())
			return rs.getBoolean(1);
		int week = this.get(DAY_OF_WEEK);
		if (week == SUNDAY || week == SATURDAY)//カレントデートが土日の場合
			return true;
		return false;
	}

	//指定された年月の休日フラグを配列で全部返す。
	public boolean[] getHolidays(int year, int month) throws SQLException {
		// This calendar is left on the last day of the month, because each day is checked by
		// moving the current date to it.
		boolean[] holidays = new boolean[getDaysOfMonth(year, month)];
		month--;
		for (int i = 0; i < holidays.length; i++) {
			this.set(year, month, i + 1);
			holidays[i] = isHolyday();
		}
		return holidays;
	}
	
	public int getFirstDayOfWeek(int year, int month) {
		GregorianCalendar cal = new GregorianCalendar (year,month - 1,1);
		return cal.get(DAY_OF_WEEK);
	}

	//指定された年月の日数を返す。
	public int getDaysOfMonth(int year, int month) {
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			return 31;
		// February relies on isLeapYear, so 2024 gives 29 and 1900 gives 28.
		case 2:
			if (isLeapYear(year)) //うるう年　の場合は２月が２９日になる。
				return 29;
			else
				//うるう年じゃない場合
				return 28;
		default:
			return 30;
		}
	}

	private void setHoliday(Date date,boolean holiday) throws SQLException {
		insertHoliday.setDate(2, date);
		insertHoliday.setBoolean(1, holiday);
		insertHoliday.executeUpdate();

	}

	//全部更新。
	public void setHolidays(int year, int month, boolean[] holidays)
			throws SQLException {
		// Deleting the whole month first leaves each date with only the row written below. Days
		// past holidays.length get no row and fall back to the weekend rule.
		GregorianCalendar cal = new GregorianCalendar();
		cal.set(year, month - 1, 1);
		//指定された年月の最初の日
		Date dBegin = new Date(cal.getTimeInMillis());
		cal.set(year, month - 1, getDaysOfMonth(year, month));
		//指定された年月の最後の日
		Date dEnd = new Date(cal.getTimeInMillis());
		//月の全日程を削除
		deleteHolidayInMonth.setDate(1, dBegin);
		deleteHolidayInMonth.setDate(2, dEnd);
		deleteHolidayInMonth.executeUpdate();
		//設定
		for (int i = 0; i < holidays.length; i++) {
			cal.set(year, month - 1, i + 1);
			setHoliday(new Date(cal.getTimeInMillis()), holidays[i]);
		}
	}

	//純日数をもちいて戻る。
	public void back(int days, boolean useHolyday) throws SQLException {
		//休日スキップする
		if (useHolyday) {
			// Example with no stored rows: starting on a Monday with days 1, Monday counts and the
			// date moves to Sunday. The loop below then skips Sunday and Saturday and ends on
			// Friday.
			while (days > 0) {
				//カレントデートが休日でなければ実働日なのでカウントし、日付を１日戻す
				if (!isHolyday())
					days--;
				add(DAY_OF_MONTH, -1);
			}
			//現在が休日ならもう更に戻る。
			while (isHolyday()) {
				add(DAY_OF_MONTH, -1);
			}
		} else {
			add(DAY_OF_MONTH, -days);
		}
	}

}
