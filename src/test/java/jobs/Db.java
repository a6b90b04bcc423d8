package jobs;

import static org.junit.jupiter.api.Assertions.assertNull;

import dataAccess.DataPort;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The tests' side of the database: the login that db/start-db.sh creates, empty tables before
 * each test, and plain SQL to lay out data and read back what a job wrote.
 */
public final class Db {
	public static final String USER = "1001";
	public static final String PASSWORD = "mrp";
	private static final String[] TABLES = { "main_table", "tree_table", "plan_table",
			"transaction_table", "operation_table", "parchase_table", "stock_table", "log_table",
			"holiday_table" };

	private Db() {
	}

	/** Logs in once per test JVM, as the login dialog does, and empties every table. */
	public static void reset() throws SQLException {
		if (DataPort.getConnection() == null)
			assertNull(DataPort.connectDatabase(USER, PASSWORD));
		for (String table : TABLES)
			exec("delete from " + table);
		exec("update actiontime_table set MRP=?,operation=?,parchase=?,manthly=?,tanaorosi=?",
				"2000-01-01", "2000-01-01", "2000-01-01", "2000-01-01", "2000-01-01");
	}

	public static void exec(String sql, Object... params) throws SQLException {
		try (PreparedStatement ps = DataPort.getConnection().prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++)
				ps.setObject(i + 1, params[i]);
			ps.executeUpdate();
		}
	}

	public static List<List<Object>> rows(String sql, Object... params) throws SQLException {
		List<List<Object>> rows = new ArrayList<>();
		try (PreparedStatement ps = DataPort.getConnection().prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++)
				ps.setObject(i + 1, params[i]);
			ResultSet rs = ps.executeQuery();
			int columns = rs.getMetaData().getColumnCount();
			while (rs.next()) {
				List<Object> row = new ArrayList<>();
				for (int c = 1; c <= columns; c++)
					row.add(rs.getObject(c));
				rows.add(row);
			}
		}
		return rows;
	}

	/** The first column of the first row, or null when there is none. */
	public static Object value(String sql, Object... params) throws SQLException {
		List<List<Object>> rows = rows(sql, params);
		return rows.isEmpty() ? null : rows.get(0).get(0);
	}

	public static double number(String sql, Object... params) throws SQLException {
		return ((Number) value(sql, params)).doubleValue();
	}

	/** An item master row; type 1 製品, 2 半製品, 3 部品, WHNO 1 現品 or 2 組立ライン. */
	public static void item(int hno, String name, int type, float kouki, float lot, float rate,
			int whno) throws SQLException {
		exec("insert into main_table (hno,name,kouki,cost,rate,unit,type,lot,WHNO) values(?,?,?,0,?,'EA',?,?,?)",
				hno, name, kouki, rate, type, lot, whno);
	}

	public static void tree(int parent, int child, float count) throws SQLException {
		exec("insert into tree_table (hno,child_no,count) values(?,?,?)", parent, child, count);
	}

	public static void stock(int hno, int whno, float amount) throws SQLException {
		exec("insert into stock_table (hno,WHNO,amount,flag) values(?,?,?,1)", hno, whno, amount);
	}

	/**
	 * 製品P 100 (kouki 2 working days, kept at 現品), 半製品A 200 (kouki 1 working day, 10 %
	 * rate, 組立ライン) and 部品B 300 (kouki 5 calendar days, lot 50, 現品).
	 */
	public static void items() throws SQLException {
		item(100, "製品P", 1, 2, 0, 0, 1);
		item(200, "半製品A", 2, 1, 0, 10, 2);
		item(300, "部品B", 3, 5, 50, 0, 1);
	}

	/**
	 * The items, where P uses 2 A and A uses 3 B. Stock P 5 at 現品, A 4 at 組立ライン, B 10 at
	 * 現品; plan of P: 20 on Wednesday 2030-01-16 and 10 on Wednesday 2030-01-23.
	 */
	public static void product() throws SQLException {
		items();
		tree(100, 200, 2);
		tree(200, 300, 3);
		stock(100, 1, 5);
		stock(200, 2, 4);
		stock(300, 1, 10);
		exec("insert into plan_table (hno,date1,plan_qty,flag) values(100,'2030-01-16',20,1),(100,'2030-01-23',10,1)");
	}

	/** Whether a column of actiontime_table holds today's date. */
	public static boolean stampedToday(String column) throws SQLException {
		return ((java.sql.Timestamp) value("select " + column + " from actiontime_table")).toLocalDateTime()
				.toLocalDate().equals(java.time.LocalDate.now());
	}

	/** Current (flag 1) stock of an item at a location. */
	public static double stockOf(int hno, int whno) throws SQLException {
		return number("select amount from stock_table where hno=? and WHNO=? and flag=1", hno, whno);
	}
}
