/*
 * Books a day's production per item number against its open operation records (flag 1).
 * getHinmokuList lists items that still have open records, and getLeftWorks sums what remains of
 * them. updateProgress spreads the entered quantity over those records, earliest delivery first,
 * and logs each step. It then passes output and waist to ZaikoAccess and draws child parts listed
 * in tree_Table. updateProgress turns auto-commit off, and switching it back on at the end commits
 * the work.
 */
package dataAccess;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * 即日登録のデータモデル
 */
public class OperationProgressModel {
	private PreparedStatement HinmokuQuery;
	private PreparedStatement nameQuery;
	private PreparedStatement updateData;
	private PreparedStatement updateWaist;
	private PreparedStatement addLog;
	private PreparedStatement queryWHNO;
	private PreparedStatement uncompleteWork;
	private PreparedStatement uncompleteAmount;

	public OperationProgressModel() {
		// 各種の変数を初期化
		Connection con = DataPort.getConnection();
		try {
			// 当日分登録品名
			HinmokuQuery = con.prepareStatement("Select distinct hno from operation_table where flag=1");
			nameQuery = con.prepareStatement("Select name from main_table where hno=?");
			updateData = con.prepareStatement("Update operation_Table set result_qty=?,flag=? where WNO=?");
			updateWaist = con.prepareStatement("Update operation_Table set waist=? where WNO=?");
			uncompleteWork = con.prepareStatement ("Select WNO,order_qty,result_qty,waist"
					+ " from operation_Table where hno=? and flag=1 order by delivery");
			addLog = con.prepareStatement("Insert into log_Table "
					+ "(hno,amount,src,dest,mdate,wno,flag)" + " values(?,?,?,?,?,?,?)");
			queryWHNO = con.prepareStatement("Select WHNO from main_Table where hno=?");
			uncompleteAmount = con.prepareStatement ("Select sum(order_qty),sum(result_qty)"
					+ " from operation_table where hno=? and flag=1");
		} catch (SQLException e) {
			// A failed prepare only shows a dialog and leaves that statement and the ones after it
			// unassigned.
			JOptionPane.showMessageDialog(null, e, "SQLError",
					JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * まだ、当日分登録を行っていない品名、品名名称ペアを返す
	 * 
	 * @return　未登録品目リスト
	 */
	public Vector getHinmokuList() {
		// Each entry is a two-element Vector: the item number as an Integer, then its name. On an
		// SQL error the entries gathered so far are returned.
		Vector<Vector> list = new Vector<Vector>();
		try {
			ResultSet hinmokuRows = HinmokuQuery.executeQuery();
			while (hinmokuRows.next()) {
				Vector record = new Vector();
				int hno = hinmokuRows.getInt("hno");
				record.add(new Integer(hno));
				nameQuery.setInt(1, hno);
				ResultSet nameRow = nameQuery.executeQuery();
				nameRow.next();
				String name = nameRow.getString("name");
				record.add(name);
				list.add(record);
				nameRow.close();
			}
			hinmokuRows.close();
			return list;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 指定した品名の工場への投入数と製造済み数とのマイナスのことをいう。
	 * 
	 * @return 未完了数
	 */
	public float getLeftWorks (int hno) {
		
		try {
			uncompleteAmount.setInt(1, hno);
			// An aggregate without GROUP BY yields one row even when there are no open records.
			// The NULL sums read as 0, so the result is 0.
			ResultSet rs = uncompleteAmount.executeQuery();
			if (rs.next()) {
				float order_qty = rs.getFloat (1);
				float result_qty = rs.getFloat (2);
				rs.close();
				return order_qty - result_qty;
			}else
				throw  new SQLException ("Result data not found");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 品目番号毎に当日分登録及びハンパ品入力の更新処理をDBにかける。
	 * 
	 * @param hinmokuNo
	 *            ： 品目番号
	 * @param progressValue
	 *            ： 当日製造数
	 * @param waist
	 *            ： ハンパ品
	 * @return ＳＱＬ発生時のエラーを返す。
	 */
	public SQLException updateProgress(int hinmokuNo, float progressValue,
			float waist) {
		// progress keeps the full entered amount, because the loop below uses up progressValue.
		// Stock and child use are based on this full amount, even when it exceeds what the open
		// records needed.
		float progress = progressValue;
		Connection con = DataPort.getConnection();
		try {
			// この品目番号に対し当社在庫のある場所を求める
			queryWHNO.setInt(1, hinmokuNo);
			ResultSet rs = queryWHNO.executeQuery();
			int WHNO = -1;
			if (rs.next())
				WHNO = rs.getInt("WHNO");
			rs.close();
			// 進捗状況を実績データに当てはめる
			con.setAutoCommit(false);
			uncompleteWork.setInt(1,hinmokuNo);
			rs = uncompleteWork.executeQuery ();
			long wno = -1;
			float waist0 = 0;//過去の切れ端の数
			// Example: 70 entered against open records needing 50 and 40, in delivery order. The
			// first gets 50 and flag 2, the second gets 20 and flag 1, and the loop stops at 0.
			while (rs.next()) {
				wno = rs.getLong("wno");
				waist0 = rs.getFloat("waist");
				float completes = rs.getFloat ("result_qty");
				float residual = rs.getFloat ("order_qty") - completes;
				float amount;
				int flag;
				
				if (progressValue >= residual) {//完了
					amount = residual;
					flag = 2;
 				} else {
 					amount = progressValue;
 					flag = 1;
 				}
				progressValue -= amount;
				updateData.setFloat(1, amount + completes);
				updateData.setInt (2,flag);
				updateData.setLong(3, wno);//実績ID
				updateData.executeUpdate();
				addLog.setInt(1, hinmokuNo);
				addLog.setFloat(2, amount);
				addLog.setNull(3, java.sql.Types.INTEGER);
				addLog.setInt(4, WHNO);
				addLog.setTimestamp(5, new Timestamp((new Date())
						.getTime()));
				addLog.setLong(6, wno);
				addLog.setInt(7, 1);
				addLog.executeUpdate();
				if (progressValue <= 0)
					break;
			}
			rs.close();
			// With no open records nothing has been written yet, so restoring auto-commit here
			// commits nothing.
			if (wno == -1) {//品目番号に対し未処理の実績データが無い
				con.setAutoCommit(true);
				return null;
			}
			// ハンパ品を更新する
			if (waist > 0) {
				// Waist goes to the last record visited and is added to the waist read from that
				// same row. Its flag 3 log has neither a source nor a destination.
				updateWaist.setFloat (1,waist0 + waist);
				updateWaist.setLong(2,wno);
				updateWaist.executeUpdate();
				addLog.setInt(1, hinmokuNo);
				addLog.setFloat(2, waist);
				addLog.setNull(3, java.sql.Types.INTEGER);
				addLog.setNull(4, java.sql.Types.INTEGER);
				addLog.setTimestamp(5, new Timestamp((new Date()).getTime()));
				addLog.setLong(6, wno);
				addLog.setInt(7, 3);
				addLog.executeUpdate();
			}
			
			// 当社在庫にプラス
			ZaikoAccess.add(progress, hinmokuNo, WHNO, true);
			// ハンパ品を在庫にプラス
			ZaikoAccess.addWaist(waist, hinmokuNo, WHNO);
			// この品目の構成品の在庫をマイナスする。
			Statement query = DataPort.getStatement();
			// The item number is an int, so concatenation only inserts digits. This query runs on
			// a separate Statement, so re-running queryWHNO inside subtructChild does not close
			// it.
			rs = query
					.executeQuery("Select child_no,count from tree_Table where hno="
							+ hinmokuNo);
			while (rs.next()) {
				// The child need covers both output and waist: 70 made, waist 5 and count 2 give
				// 150.
				float multiply = (progress + waist) * rs.getFloat("count");//子部品必要数
				int child_no = rs.getInt("child_no");//子部品
				subtructChild (multiply,child_no,WHNO,wno,addLog);
			}
			rs.close();
			// Switching auto-commit back on commits the open transaction, under JDBC rules.
			con.setAutoCommit(true);
			return null;
		} catch (SQLException e) {
			System.out.println(e);
			try {
				// Rollback undoes the writes made since auto-commit was turned off; the WHNO
				// lookup before that only reads.
				con.rollback();
				con.setAutoCommit(true);
			} catch (SQLException se) {
				se.printStackTrace(); //システムエラーのみ発生する.
			}
			return e;
		}

	}

	/**
	 * Looks up the child's location itself, using -1 when the child has no main_Table row.
	 * multiply is positive: it is negated for the stock change, while the logs record it as it is.
	 * Flag 2 logs the use, and flag 4 logs a shortfall moved from the child's location to the
	 * parent's.
	 */
	private void subtructChild (float multiply,int child_no,int WHNO,long wno,PreparedStatement addLog)
			throws SQLException {
		queryWHNO.setInt(1, child_no);
		ResultSet rswh = queryWHNO.executeQuery();
		int child_wh = -1;
		if (rswh.next())
			child_wh = rswh.getInt("WHNO");
		rswh.close();
		if (WHNO == child_wh) {
			ZaikoAccess.add(-multiply, child_no, WHNO, true);
			addLog.setInt(1, child_no);
			addLog.setFloat(2, multiply);
			addLog.setInt(3, WHNO);
			addLog.setNull(4, java.sql.Types.INTEGER);
			addLog.setTimestamp(5, new Timestamp((new Date()).getTime()));
			addLog.setLong(6, wno);
			addLog.setInt(7, 2);
			addLog.executeUpdate();
		} else {
			//とりあえず負数（！）で在庫を取り出して、在庫不足ならば実在庫に戻す。
			float exceed = ZaikoAccess.add(-multiply, child_no, WHNO, false);
			if (exceed < 0) {
				ZaikoAccess.add(exceed, child_no, child_wh, true);
				addLog.setInt(1, child_no);
				addLog.setFloat(2, -exceed);
				addLog.setInt(3, child_wh);
				addLog.setInt(4, WHNO);
				addLog.setTimestamp(5, new Timestamp((new Date()).getTime()));
				addLog.setLong(6, wno);
				addLog.setInt(7, 4);
				addLog.executeUpdate();
			}
				//実在庫を移動
			addLog.setInt(1, child_no);
			addLog.setFloat(2, multiply);
			addLog.setInt(3, WHNO);
			addLog.setNull(4, java.sql.Types.INTEGER);
			addLog.setTimestamp(5, new Timestamp((new Date()).getTime()));
			addLog.setLong(6, wno);
			addLog.setInt(7, 2);
			addLog.executeUpdate();
		}
				
	}
}
