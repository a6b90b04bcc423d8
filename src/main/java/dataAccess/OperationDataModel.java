/*
 * Loads every operation record, joined with its item name, into the sheet and keeps a parallel
 * list of stored values, so a list index matches a sheet row index. update compares a row's edited
 * values with that snapshot. In one transaction it writes the record, passes the gained done
 * quantity to ZaikoAccess for the item's location, books waist into stock_Table, draws each child
 * part listed in tree_Table, and appends log_Table rows. The snapshot is replaced only after
 * commit, so a failed update can be retried against the old values.
 */
package dataAccess;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Vector;

import javax.swing.JOptionPane;

import userinterface.OperationDataSheet;

//操作実績データを扱うクラス
public class OperationDataModel {
	private PreparedStatement loadData;
	private PreparedStatement updateData;
	private PreparedStatement addLog;
	private PreparedStatement queryWHNO;
	/**
	 * Holds one entry per loaded row, in the same order as the rows added to the view. update
	 * reads and replaces entries by row index.
	 */
	private Vector<OldDataType> olddata;
	private OperationDataSheet view;

	public OperationDataModel(OperationDataSheet view) {
		Connection con = DataPort.getConnection();
		this.view = view;
		try {
			loadData = con.prepareStatement("Select " +
				"operation_Table.WNO," +
				"operation_Table.HNO," +
				"main_Table.name," +
				"operation_Table.sday," +
				"operation_Table.delivery," +
				"operation_Table.order_qty," +
				"operation_Table.result_qty," +
				"operation_Table.waist," +
				"operation_Table.flag " +
				"from operation_Table,main_Table " +
				"where main_Table.hno=operation_Table.hno");
			updateData = con.prepareStatement("Update operation_Table " +
				"set result_qty=?,waist=?,flag=? where WNO=?");
			addLog = con.prepareStatement("Insert into log_Table " +
					"(hno,amount,src,dest,mdate,wno,flag)" +
					" values(?,?,?,?,?,?,?)");
			queryWHNO = con.prepareStatement("Select WHNO from main_Table where hno=?");
			olddata = new Vector<OldDataType>();
			ResultSet rs = loadData.executeQuery();
			while (rs.next()) {
				long wno = rs.getLong(1);
				int hno = rs.getInt(2);
				String name = rs.getString(3);
				Date sday = rs.getDate(4);
				Date delivery = rs.getDate(5);
				float order_qty = rs.getFloat(6);
				float result_qty = rs.getFloat(7);
				float waist = rs.getFloat (8);
				Object[] data = new Object[10];
				data[0] = (new Long(wno)).toString();
				data[1] = (new Integer(hno)).toString();
				data[2] = name;
				data[3] = sday.toString();
				data[4] = delivery.toString();
				data[5] = (new Float(order_qty)).toString();
				data[6] = (new Float(result_qty)).toString();
				data[7] = (new Float(order_qty - result_qty)).toString();
				data[8] = "0.0";//当日分
				Boolean flag = null;
				// Status 1 becomes false (open) and 2 becomes true (done) for the sheet's flag
				// column.
				switch (rs.getInt("flag")) {
				case 1:
					flag = new Boolean(false);
					break;
				case 2:
					flag = new Boolean(true);
					break;
				}
				data[9] = flag;
				view.addData(data);
				OldDataType olddataElement = new OldDataType(result_qty,waist,flag);
				olddata.add (olddataElement);
			}
			rs.close();

		} catch (SQLException e) {
			// A failure is only shown in a dialog, and rows already added before the error stay in
			// the view.
			JOptionPane.showMessageDialog(null, e, "SQLError",
					JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * 実績データ更新用 指定した行を更新用にPreparedStatementへとセットする。 行が無いといった例外はないものとする。
	 * 
	 * @param current
	 *            ： 更新する行
	 */
	public SQLException update(int current) {
		Connection con = DataPort.getConnection();
		Statement statement = DataPort.getStatement();
		// Edited row layout used below: 0 is the done total, 1 what is left, 2 today's waist, 3
		// the operation number, 4 the item number, 5 the done flag.
		Object[] data = view.getData(current);
		OldDataType olddataElement = olddata.elementAt(current);
		// Only the increase over the stored done total moves stock. Stored 40 and entered 55 gives
		// 15.
		float completes = olddataElement.getdiff(Float.parseFloat(data[0].toString()));
		float waist = Float.parseFloat(data[2].toString());
		// Nothing is written when the done total, waist and flag are all unchanged. Returning null
		// here also reports success.
		if (completes == 0 && waist == 0 && ! olddataElement.changed((Boolean)data[5]))
			return null;
		// Auto-commit is turned off so every write below commits or rolls back together. The
		// finally block turns it back on whichever way the try ends.
		try {
			//すべてオートコミットしない。
			con.setAutoCommit(false);
			/* 実績データを更新する */
			updateData.setFloat(1, Float.parseFloat(data[0].toString()));
			float left = Float.parseFloat(data[1].toString());
			if (left <= 0)
				updateData.setInt(3, 2);//完了
			else
				updateData.setInt(3, 1);//未完了
			// The stored waist accumulates: today's waist is added to the value last stored.
			updateData.setFloat(2, waist + olddataElement.waist);//ハンパ品更新
			int flag = 0;
			if ((Boolean)data[5])//真なら完了
				flag = 2;
			else
				flag = 1;
			// The flag taken from the checkbox replaces the one chosen from the left quantity
			// above, so the checkbox decides the stored status.
			updateData.setInt(3, flag);
			updateData.setLong(4, Long.parseLong(data[3].toString()));//実績ID
			updateData.executeUpdate();
			//品目番号
			int hno = Integer.parseInt(data[4].toString());
			queryWHNO.setInt(1, hno);
			ResultSet rs = queryWHNO.executeQuery();
			// An item with no main_Table row aborts the whole update through the rollback below.
			if (!rs.next())
				throw new SQLException ("Record not found");
			int WHNO = rs.getInt("WHNO");//現在の当社在庫のある場所
			rs.close();
			ZaikoAccess.add(completes, hno, WHNO, true);
			// Flag 1 logs production: no source, the item's location as destination, and only the
			// gain as amount.
			addLog.setInt(1,hno);
			addLog.setFloat (2,completes);
			addLog.setNull(3,java.sql.Types.INTEGER);
			addLog.setLong(4,WHNO);
			addLog.setTimestamp(5, new Timestamp((new java.util.Date()).getTime()));
			addLog.setLong(6, new Long (data[3].toString()));
			addLog.setInt(7,1);
			addLog.executeUpdate();

			if (waist > 0) { // ハンパ品の処理
				// Waist is added to the item's existing stock_Table value and logged with flag 3
				// from the item's location. When the item has no stock_Table row, neither of these
				// happens.
				PreparedStatement queryWaist = con.prepareStatement("Select waist from stock_Table where hno=?");
				queryWaist.setInt(1, hno);
				rs = queryWaist.executeQuery ();
				if (rs.next()) {
					float zaiko = rs.getFloat("waist");
					PreparedStatement updateWaist = con.prepareStatement("Update stock_Table set waist=? where hno=?");
					updateWaist.setFloat(1, zaiko + waist);
					updateWaist.setInt(2, hno);
					updateWaist.executeUpdate();
					updateWaist.close();
					addLog.setInt(1, new Integer (data[4].toString()));
					addLog.setFloat(2, waist);
					addLog.setLong(3, WHNO);
					addLog.setNull(4, java.sql.Types.INTEGER);
					addLog.setTimestamp(5, new Timestamp((new java.util.Date()).getTime()));
					addLog.setLong(6, new Long (data[3].toString()));
					addLog.setInt(7, 3);
					addLog.executeUpdate();
				}
				rs.close();
				queryWaist.close();
			} //end waist

			/* 構成品の影響　子部品数計算 */
			float amount = completes + waist;
			// Each child row carries the child's own location, which decides where its parts are
			// drawn from.
			PreparedStatement queryChildren = con.prepareStatement("Select tree_table.child_no," +
					"tree_table.count,main_table.whno " +
				"from tree_Table,main_table where tree_table.hno=?" +
					" and main_table.hno=tree_table.child_no");
			queryChildren.setInt(1, hno);
			rs = queryChildren.executeQuery();
			while (rs.next()) {
				int child_no = rs.getInt("child_no");
				// Gives the negative need for the child: completes 15, waist 2 and count 3 give
				// -51.
				float withdraw = -amount * rs.getFloat("count");//必要数
				int child_wh = rs.getInt("WHNO");
				long wno = new Long(data[3].toString());
				subtructChild (withdraw,child_no,WHNO,child_wh,wno,addLog);
			}
			rs.close();
			queryChildren.close();
			con.commit();
			// The snapshot is refreshed only after commit. It stores the new done total and the
			// waist summed with the previous one.
			olddata.setElementAt(new OldDataType(Float.parseFloat(data[0].toString()),
					waist + olddataElement.waist, (Boolean)data[5]), current);
			return null;
		} catch (SQLException e) {
			System.out.println(e);
			try {
				con.rollback();
			} catch (SQLException e2) {
				System.out.println(e2);
			}
			// The error is returned rather than thrown, leaving the caller to report it.
			return e;
		} finally {
			try {
				con.setAutoCommit(true);
			} catch (SQLException e) {
				System.out.println(e);
			}
		}

	}
	
	/**
	 * withdraw is negative, and log amounts record its negation. When the child is kept at the
	 * parent's location, the change goes there and is logged with flag 2. Otherwise the draw on
	 * the parent's location is made with the last argument false. A negative result is passed to
	 * the child's own location and logged as flag 4 from there to the parent's location, and then
	 * the full use is logged as flag 2.
	 */
	private void subtructChild (float withdraw,int child_no,int WHNO,int child_wh,long wno,PreparedStatement addLog)
			throws SQLException {
		if (WHNO == child_wh) {
			ZaikoAccess.add(withdraw, child_no, WHNO, true);
			addLog.setInt(1, child_no);
			addLog.setFloat(2, -withdraw);
			addLog.setInt(3, WHNO);
			addLog.setNull(4, java.sql.Types.INTEGER);
			addLog.setTimestamp(5, new Timestamp((new java.util.Date()).getTime()));
			addLog.setLong(6, wno);
			addLog.setInt(7, 2);
			addLog.executeUpdate();
		} else {
			//とりあえず負数（！）で在庫を取り出して、在庫不足ならば実在庫に戻す。
			float exceed = ZaikoAccess.add(withdraw, child_no, WHNO, false);
			if (exceed < 0) {
				ZaikoAccess.add(exceed, child_no, child_wh, true);
				addLog.setInt(1, child_no);
				addLog.setFloat(2, -exceed);
				addLog.setInt(3, child_wh);
				addLog.setInt(4, WHNO);
				addLog.setTimestamp(5, new Timestamp((new java.util.Date()).getTime()));
				addLog.setLong(6, wno);
				addLog.setInt(7, 4);
				addLog.executeUpdate();
			}
				//実在庫を移動
			addLog.setInt(1, child_no);
			addLog.setFloat(2, -withdraw);
			addLog.setInt(3, WHNO);
			addLog.setNull(4, java.sql.Types.INTEGER);
			addLog.setTimestamp(5, new Timestamp((new java.util.Date()).getTime()));
			addLog.setLong(6, wno);
			addLog.setInt(7, 2);
			addLog.executeUpdate();
		}
				
	}

	/**
	 * Stored values of one row as last loaded or committed: the done total, the accumulated waist
	 * and the done flag.
	 */
	class OldDataType {
		private float progress;
		public float waist;
		private boolean flag;
		
		public OldDataType (float progress,float waist,boolean flag) {
			this.progress = progress;
			this.waist = waist;
			this.flag = flag;
		}
		
		/**
		 * The result is positive when more was entered than stored, so 55 against 40 gives 15. A
		 * lower entry gives a negative gain, which is passed on to stock in the same way.
		 */
		public float getdiff (float newProgress) {
			return (newProgress - progress);
		}
		
		private boolean changed (boolean newFlag) {
			if (flag == newFlag)
				return false;
			else
				return true;
		}
		
		
	}
	
}
