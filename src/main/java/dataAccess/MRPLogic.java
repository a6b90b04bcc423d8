/*
 * Runs a level-by-level material requirements calculation over database tables and turns its
 * planned orders into production and purchase orders. main connects through DataPort and opens the
 * menu. executeMRP rebuilds transaction_Table from open operation and purchase orders, plan
 * quantities and the product tree, netting each item against stock and inserting orders for
 * shortfalls. copyOperationData and copyParchaseData then move the unconfirmed planned rows (OD=1,
 * state=1) up to a cut-off date into operation_Table or parchase_Table as one transaction, and
 * getCandidateData lists those same rows with item names.
 */
package dataAccess;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import userinterface.MainMenu;

public class MRPLogic {

	/**
	 * Upper bound of the level loop in executeMRP; it is reset to 0 before levels are assigned, so
	 * the loop covers 0 to whatever value it holds after both setLevel calls.
	 */
	public static int maxLevel;

	public static void main(String[] args) {
		//データベース接続
		Exception e = DataPort.connectDatabase();
		// connectDatabase reports failure by returning the exception rather than throwing it, so a
		// non-null value stops the program with exit status 1 before any window opens.
		if(e != null){
			System.out.println(e);
			System.exit(1);
		}

		MainMenu frame = new MainMenu();
		frame.addWindowListener(new WindowHandler());
		frame.setVisible(true);
	}

	/**
	 * ＭＲＰ計算を行い，結果をtransaction_Tableに書き込む
	 * @return 成功時はnull，失敗時は発生したＳＱＬ例外
	 */
	public static SQLException executeMRP(){
		//計算に必要なＳＱＬ準備
		PreparedStatement getDemandQuery = null;		//全ODNOリスト獲得用
		PreparedStatement insertOrderQuery = null;		//２次処理ＦＩＧ用
		PreparedStatement insertOrderQuery2 = null;		//１次処理ＦＩＧ用
		PreparedStatement getOrderQuery = null;			//全ＯＤＮＯ，必要数，必要日獲得用
		PreparedStatement insertDemandQuery = null;		//将来のオーダ情報(不足情報)をTransaction_Tableに置き込むＳＱＬ
		PreparedStatement getPlanData = null;			//１次計画獲得用
		PreparedStatement updatePlanDate = null;		//１次計画の緊急手配は進んだ時に２次計画の日付を更新する

		Statement query = DataPort.getStatement();
		Connection con = DataPort.getConnection();
		// Both checks run before any statement is prepared, so a missing connection comes back as
		// an SQLException just as a failed query would.
		if(query==null) return new SQLException("statement not created");
		if(con==null) return new SQLException("not connected to database");

		try{
			getDemandQuery = con.prepareStatement("Select ODNO,amount,cday,tday from transaction_Table where OD=1 and hno=?");
			insertOrderQuery = con.prepareStatement("insert into transaction_Table (OD,state,hno,tday,amount,depth,parent_OD) values(0,1,?,?,?,?,?)");
			insertOrderQuery2 = con.prepareStatement("Insert into transaction_Table (OD,state,hno,tday,amount,depth) values(0,1,?,?,?,0)");
			getOrderQuery = con.prepareStatement("Select ODNO,hno,cday,tday,amount,type,OD,state,depth from transaction_Table where hno=? order by tday");
			insertDemandQuery = con.prepareStatement("Insert into transaction_Table (OD,state,hno,amount,cday,tday,depth,type) values(1,1,?,?,?,?,?,?)");
			getPlanData = con.prepareStatement("Select hno,date1,plan_qty from plan_Table where plan_qty>0 and flag<3");
			updatePlanDate = con.prepareStatement("update plan_table set date2=? where hno=? and date1=? and flag=1");

			String statement = "Update main_Table set depth=0";
			query.executeUpdate(statement);

			Hashtable seihinList = createSeihinList(query);		//完成品の次数を求める(つまり品目の次数を定義する)
			maxLevel = 0;
			boolean first = true;

			// transaction_Table is emptied on each run, so the two copies below must follow this
			// delete or their rows would be wiped.
			statement = "Delete from transaction_Table";
			query.executeUpdate(statement);

			copyFromOperationTable(query);	//既登録の該当期間内の製品オーダーをtransactionTableに入れる
			copyFromParchaseTable(query);	//既登録の該当期間内の資材オーダーをtransactionTableに入れる

			//部品ＭＲＰ
			Hashtable partsList = new Hashtable();
			// The first pass levels the top items and their trees into partsList;
			// getherNotRegisteredParts filters against that map, so it has to run between the two
			// setLevel calls.
			setLevel(seihinList,partsList);

			Hashtable otherAssy = getherNotRegisteredParts(partsList,query);

			setLevel(otherAssy,partsList);

			// Level 0 seeds demand from plan_Table; every higher level explodes the orders of the
			// level above into its children. Each level, 0 included, is then netted against stock,
			// so a level is exploded only after its parents' shortage orders exist.
			for(int level=0;level<=maxLevel;level++){
				ResultSet rs;
				int hno;
				float rate;

				if(first){	//最上位品目だけは1次計画を用いる
					rs = getPlanData.executeQuery();
					while(rs.next()){
						hno = rs.getInt("hno");
						Date day1 = rs.getDate("date1");
						float amount = rs.getFloat("plan_qty");
						// Plan quantities enter as demand rows (OD=0, state=1) at depth 0, due on
						// date1, with no parent_OD.
						insertOrderQuery2.setInt(1,hno);
						insertOrderQuery2.setDate(2,day1);
						insertOrderQuery2.setFloat(3,amount);
						insertOrderQuery2.executeUpdate();
					}
					rs.close();

					first = false;
				}else{
					//既上位で計算された必要数および必要日に対して自品目の必要資材を求める(同レベル次レベル共にここ)
					Enumeration partsEnum = partsList.elements();
					while(partsEnum.hasMoreElements()){
						Parts buhin = (Parts)partsEnum.nextElement();

						if(buhin.level == level-1){									//一つ上のレベルの品目だけを展開する
							getDemandQuery.setInt(1,buhin.hno);						//品目番号
							// All of the parent's OD=1 rows are read, both copied open orders and
							// orders inserted for it at the previous level. They are buffered in
							// planList so they can be walked once for every child row of
							// tree_Table.
							rs = getDemandQuery.executeQuery();

							Vector planList = new Vector();
							while(rs.next()){
								PlanUnit plan = new PlanUnit();
								plan.ODNO = rs.getLong("ODNO");
								plan.day = rs.getDate("cday");
								plan.amount = rs.getFloat("amount");
								planList.add(plan);
							}
							rs.close();
							rate = buhin.rate;
							statement = "Select child_no,count from tree_Table where hno=" + buhin.hno;
							rs = query.executeQuery(statement);
							while(rs.next()){
								int childNo = rs.getInt("child_no");
								// Children are looked up in partsList by hno, so every child
								// listed in tree_Table is expected to have been given a level
								// there.
								Parts childPart = (Parts)partsList.get(new Integer(childNo));
								int childLevel = childPart.level;
								int childCount = planList.size();
								// Each parent order yields one child demand dated on the parent's
								// cday rather than its tday. The quantity is parent amount × tree
								// count × (1 + rate/100), with rate from the parent: 10 units,
								// count 2, rate 5 give 10 × 2 × 1.05 = 21. parent_OD links the row
								// to the parent's ODNO.
								for(int j=0;j<childCount;j++){
									PlanUnit plan = (PlanUnit)planList.elementAt(j);
									//必要日付
									Date day1 = new Date(plan.day.getTime());
									//必要数量
									float multiply = plan.amount * rs.getFloat("count") * ((rate/100f)+1.0f);
									//データベース置き込み
									insertOrderQuery.setInt(1,childNo);			//下位品目番号
									insertOrderQuery.setDate(2,day1);			//下位品目必要日
									insertOrderQuery.setFloat(3,multiply);		//下位品目必要数量
									insertOrderQuery.setInt(4,childLevel);		//下位品目の次数
									insertOrderQuery.setLong(5,plan.ODNO);
									insertOrderQuery.executeUpdate();
								}//繰り返しの最後
							}//繰り返しの最後
							rs.close();
						}
					}
				}

				//各品目在庫平準化
				Enumeration partsEnum = partsList.elements();
				while(partsEnum.hasMoreElements()){
					Parts buhin = (Parts)partsEnum.nextElement();

					if(buhin.level == level){
						// Opening stock is the sum of flag=1 rows in warehouses with WHNO below 3;
						// an aggregate returns one row, and a NULL sum reads as 0 through
						// getFloat.
						statement = "Select sum(amount) from stock_Table where flag=1 and WHNO<3 and hno=" + buhin.hno;
						rs = query.executeQuery(statement);
						float stock;
						if(rs.next()){
							stock = rs.getFloat(1);
						}else{
							stock = 0f;
						}
						rs.close();

						getOrderQuery.setInt(1,buhin.hno);
						// Rows arrive sorted by tday and are netted one date at a time: amount
						// gathers the net change for day1, demand (OD=0) subtracting and received
						// supply (OD=1, state 2) adding, while planned rows with state 1 are
						// ignored. A date is settled when the first row of a later date appears;
						// the last date is settled after the loop.
						rs = getOrderQuery.executeQuery();
						if(rs.next()){
							Date day1 = rs.getDate("tday");
							float amount = 0f;
							do{
								int odType = rs.getInt("OD");
								int state = rs.getInt("state");
								Date day2 = rs.getDate("tday");

								// Settling day1: stock absorbs the date's net change, and if it
								// drops below zero a planned order covering the shortfall is
								// inserted, due on day1 and started on day3, which is day1 moved
								// back by the item's kouki.
								if(!day2.equals(day1)){
									MyCalendar calendar = new MyCalendar();
									calendar.setTime(day1);
									// Types 1 and 2 call back with true, types 3 and 4 with false;
									// any other type leaves the calendar untouched, so day3 equals
									// day1.
									switch(buhin.type){
									case 1:
									case 2:
										calendar.back(buhin.kouki,true);
										break;
									case 3:
									case 4:
										calendar.back(buhin.kouki,false);
										break;
									}

									Date day3 = new Date(calendar.getTime().getTime());
									stock = stock + amount;
									if(stock < 0f){
										// With a lot size the shortfall is rounded up to whole
										// lots: stock -25 and lot 10 give ceil(2.5) = 3 lots, 30
										// units, leaving stock at 5. One more lot is added
										// whenever the rounded amount is still below the
										// shortfall. Without a lot size the order equals the
										// shortfall exactly.
										if(buhin.lot > 0){
											int nLot = (new Double(Math.ceil((-stock / buhin.lot)))).intValue();
											amount = nLot * buhin.lot;
											if((-stock - amount)>0f) amount = amount + buhin.lot;
										}else{
											amount = -stock;
										}
										// The new order is OD=1 with state 1, so the netting above
										// does not count it again as supply; stock is raised here
										// instead. It becomes one of the parent rows exploded at
										// the next level.
										insertDemandQuery.setInt(1,buhin.hno);
										insertDemandQuery.setFloat(2,amount);
										insertDemandQuery.setDate(3,day3);
										insertDemandQuery.setDate(4,day1);
										insertDemandQuery.setInt(5,buhin.level);
										insertDemandQuery.setInt(6,buhin.type);
										insertDemandQuery.executeUpdate();
										stock += amount;

										//上位計画が満足されるように経過された場合，２次計画の日付を変更する(上に処理が数ある場合)
										if(buhin.type == 1){
											updatePlanDate.setDate(1,day3);
											updatePlanDate.setInt(2,buhin.hno);
											updatePlanDate.setDate(3,day1);
											updatePlanDate.execute();
										}
									}
									// The reset happens before the current row's quantity is added
									// below, so the row that opened the new date is counted in it.
									day1 = day2;
									amount = 0f;
								}
								switch(odType){
								case 0:
									amount -= rs.getFloat("amount");
									break;
								case 1:
									if(state == 2) amount += rs.getFloat("amount");
									break;
								}

							}while(rs.next());
							rs.close();

							// The last date is settled the same way, except that day3 comes from
							// buhin.getDay(day1); a zero net change cannot move stock, so it is
							// skipped.
							if(amount != 0f){	//ﾙｰﾌﾟ終了後
								stock = stock + amount;
								if(stock < 0f){
									Date day3 = buhin.getDay(day1);
									if(buhin.lot > 0){
										int nLot = (new Double(Math.ceil((-stock / buhin.lot)))).intValue();
										amount = nLot * buhin.lot;
										if((-stock - amount)>0f) amount = amount + buhin.lot;
									}else{
										amount = -stock;
									}
									insertDemandQuery.setInt(1,buhin.hno);
									insertDemandQuery.setFloat(2,amount);
									insertDemandQuery.setDate(3,day3);
									insertDemandQuery.setDate(4,day1);
									insertDemandQuery.setInt(5,buhin.level);
									insertDemandQuery.setInt(6,buhin.type);
									insertDemandQuery.executeUpdate();
									stock += amount;

									//上位計画が満足されるように経過された場合，２次計画の日付を変更する
									if(buhin.type == 1){
										updatePlanDate.setDate(1,day3);
										updatePlanDate.setInt(2,buhin.hno);
										updatePlanDate.setDate(3,day1);
										updatePlanDate.execute();
									}
								}
							}
						}
					}
				}
			}
			// Both DataAccessMethods calls and the MRP time stamp run only after every level is
			// complete.
			DataAccessMethods.transaction_tableDataToFile();
			DataAccessMethods.zaiko_tableDataToFile();

			query.executeUpdate("update actiontime_table set MRP='" + new Timestamp(new java.util.Date().getTime()) + "'");

		}catch(SQLException e){
			System.out.println(e);
			return e;
		}
		return null;
	}

	/**
	 * 資材オーダのオーダ数を正しく算定できるように部品の次数を設定する
	 * @param partsList 全品目リスト
	 * @throws SQLException
	 */
	private static void setLevel(Hashtable seihinList,Hashtable partsList) throws SQLException{
		// An empty map returns at once. Otherwise three passes run over all entries, each
		// finishing before the next starts: every Family gets setChildren(0) before any setLevel,
		// and every setLevel runs before any addParts writes into partsList.
		Enumeration seihinEnum = seihinList.elements();
		if(!seihinEnum.hasMoreElements()){
			return;
		}

		Enumeration firstPass = seihinList.elements();
		while(firstPass.hasMoreElements()){
			Family seihin = (Family)firstPass.nextElement();
			seihin.setChildren(0);
		}

		Enumeration secondPass = seihinList.elements();
		while(secondPass.hasMoreElements()){
			Family seihin = (Family)secondPass.nextElement();
			seihin.setLevel();
		}

		Enumeration thirdPass = seihinList.elements();
		while(thirdPass.hasMoreElements()){
			Family seihin = (Family)thirdPass.nextElement();
			seihin.addParts(partsList);
		}

	}

	/**
	 * 概算見積もりがあり，まだ製品表が登録されていない場合，使用グラフのTOPになるアイテムも加える
	 * @return　品目番号をキーとする親オブジェクトのリスト
	 * @throws SQLException ＳＱＬエラー
	 */

	private static Hashtable createSeihinList(Statement query) throws SQLException{
		// Keys are Integer hno and values are Family objects. Items from plan_Table come first;
		// items of open type-1 operations are added only when absent, so an item found in both
		// keeps its first Family.
		Hashtable aList = new Hashtable();

		// 既成の製品がある場合．まず内示オーダを含む全ての計画に関係する品目を抽出
		String statement = "Select distinct hno from plan_Table where plan_qty>0";
		ResultSet rs = query.executeQuery(statement);
		while(rs.next()){
			Family seihin = new Family(rs.getInt("hno"));
			aList.put(new Integer(seihin.getHno()),seihin);
		}
		rs.close();

		// 概算見積もりがあり，まだ製品表が登録されていない場合，使用グラフのTOPになるアイテムも加える
		// ここで実際は完成品の次数を予定のみで定義している
		statement = "Select distinct hno from operation_Table where type=1 and flag=1";
		rs = query.executeQuery(statement);
		while(rs.next()){
			Integer key = new Integer(rs.getInt("hno"));
			if(!aList.containsKey(key)){
				Family seihin = new Family(rs.getInt("hno"));
				aList.put(key,seihin);
			}
		}
		rs.close();

		return aList;
	}

	/**
	 * 部品リストにまだ含まれていない，登録済みの部品オーダの品目を集める
	 * @param partsList このリストには上位レベルの品目を入れておく(LOOP防止)
	 */
	private static Hashtable getherNotRegisteredParts(Hashtable partsList,Statement query) throws SQLException{
		Hashtable aList = new Hashtable();

		// Only items of open type-2 operation orders that are not already in partsList are
		// returned, so items levelled by the first pass are not handed to setLevel again.
		String statement = "select distinct hno from operation_Table where type=2 and flag=1";
		ResultSet rs = query.executeQuery(statement);

		while(rs.next()){
			int hno = rs.getInt("hno");
			Integer key = new Integer(hno);
			Family component = new Family(hno);
			if(!partsList.containsKey(key)){
				aList.put(key,component);
			}
		}

		return aList;
	}

	/**
	 * 既未納のある範囲の資材オーダーを1次受の下位品目として取り込む
	 * @param query ＤＢステートメント
	 * @throws SQLException
	 */
	private static void copyFromParchaseTable(Statement query) throws SQLException{
		Connection dbConnection = DataPort.getConnection();
		String queryString = "Select hno,date1,date2,amount,recieve from parchase_Table where flag=1";

		// Each open purchase becomes received supply (OD=1, state=2) of type 3, with cday from
		// date2 and tday from date1. The amount is what is still due, so 100 ordered with 40
		// received enters as 60.
		PreparedStatement putParchasedata = dbConnection.prepareStatement("Insert into transaction_Table (hno,cday,tday,amount,OD,state,type) values(?,?,?,?,1,2,3)");
		ResultSet rs = query.executeQuery(queryString);
		while(rs.next()){
			putParchasedata.setInt(1,rs.getInt("hno"));				//品目番号
			putParchasedata.setDate(2,rs.getDate("date2"));			//発行日
			putParchasedata.setDate(3,rs.getDate("date1"));			//納入日
			putParchasedata.setFloat(4,rs.getFloat("amount")-rs.getFloat("recieve"));
			putParchasedata.executeUpdate();
		}
		rs.close();
	}

	/**
	 * 既未納のある範囲の製品オーダーを1次受の内示や計画として取り込む
	 * @param query ＤＢステートメント
	 * @throws SQLException
	 */
	private static void copyFromOperationTable(Statement query) throws SQLException{
		Connection dbConnection = DataPort.getConnection();
		String queryString = "Select hno,delivery,sday,order_qty,result_qty,type from operation_Table where flag=1";
		// Works like the purchase copy, but the type comes from each operation row, cday is sday,
		// tday is delivery, and the amount is order_qty less result_qty.
		PreparedStatement putOperationdata = dbConnection.prepareStatement("Insert into transaction_Table (hno,cday,tday,amount,OD,state,type) values(?,?,?,?,1,2,?)");
		ResultSet rs = query.executeQuery(queryString);
		while(rs.next()){
			putOperationdata.setInt(1,rs.getInt("hno"));
			putOperationdata.setDate(2,rs.getDate("sday"));
			putOperationdata.setDate(3,rs.getDate("delivery"));
			putOperationdata.setFloat(4,rs.getFloat("order_qty")-rs.getFloat("result_qty"));
			putOperationdata.setInt(5,rs.getInt("type"));
			putOperationdata.executeUpdate();
		}
		rs.close();
	}

	/**
	 * Planned orders of type below 3 up to limitday are copied to operation_Table. limitType 1
	 * filters on cday; any other value filters on tday. limitday is bound as a string and compared
	 * by the database. Returns null on success, or the SQL error after the rollback.
	 */
	public static SQLException copyOperationData(String limitday,int limitType){

		Connection dbConnection = DataPort.getConnection();
		Statement query = DataPort.getStatement();
		try{
			String queryString = "Select hno,cday,tday,amount,type from transaction_Table where type<3 and OD=1 and state=1 and tday<=?";
			if(limitType == 1){
				queryString = "Select hno,cday,tday,amount,type from transaction_Table where type<3 and OD=1 and state=1 and cday<=?";
			}

			PreparedStatement insertQuery = dbConnection.prepareStatement("Insert into operation_Table (hno,delivery,sday,order_qty,type,flag) values(?,?,?,?,?,1)");
			PreparedStatement updateQuery =  dbConnection.prepareStatement("update operation_table set order_qty=? where hno=? and delivery=? and flag=1");
			PreparedStatement queryStatement = dbConnection.prepareStatement("Select order_qty from operation_table where hno=? and delivery=? and flag=1");

			PreparedStatement selectQuery = dbConnection.prepareStatement(queryString);
			selectQuery.setString(1,limitday);
			ResultSet rs = selectQuery.executeQuery();
			ResultSet rs2;

			// Auto-commit is turned off only after the select has run; from here the inserts,
			// updates, addFixedPlan and the time stamp are committed together when auto-commit is
			// switched back on.
			dbConnection.setAutoCommit(false);

			// Each planned order is merged by hno and delivery date into an open operation row. If
			// one exists, its order_qty grows by the amount, so 30 existing plus 20 gives 50;
			// otherwise a new flag=1 row is inserted with the order's own type.
			while(rs.next()){
				int hno = rs.getInt("hno");
				float amount = rs.getFloat("amount");
				Date date1 = rs.getDate("tday");
				queryStatement.setInt(1,hno);
				queryStatement.setDate(2,date1);
				rs2 = queryStatement.executeQuery();
				if(rs2.next()){
					amount = amount + rs2.getFloat("order_qty");
					updateQuery.setFloat(1,amount);
					updateQuery.setInt(2,hno);
					updateQuery.setDate(3,date1);
					updateQuery.executeUpdate();
				}else{
					insertQuery.setInt(1,hno);
					insertQuery.setDate(2,rs.getDate("tday"));
					insertQuery.setDate(3,rs.getDate("cday"));
					insertQuery.setFloat(4,rs.getFloat("amount"));
					insertQuery.setInt(5,rs.getInt("type"));
					insertQuery.executeUpdate();
				}
				rs2.close();
			}
			rs.close();

			addFixedPlan(limitday);

			query.execute("Update actiontime_Table set operation='" + new Timestamp(new java.util.Date().getTime()) + "'");

			dbConnection.setAutoCommit(true);
		}catch(SQLException se){
			// On failure, the work done since auto-commit was switched off is rolled back and
			// auto-commit is restored. A failing rollback is only printed, and the original
			// exception is still returned.
			try{
				dbConnection.rollback();
				dbConnection.setAutoCommit(true);
			}catch(SQLException e){
				System.err.println(e);
			}
			System.out.println(se);
			return se;
		}
		return null;
	}

	/**
	 * Each flag=1 plan row up to limitday is either added into an existing flag=2 row with the
	 * same hno and date1 (5 into 10 gives 15) or turned into flag=2 itself. Converted rows no
	 * longer carry flag=1, so the final delete removes only the merged rows, and it must run after
	 * the loop.
	 */
	private static void addFixedPlan(String limitday) throws SQLException{

		Connection con = DataPort.getConnection();
		PreparedStatement updateQuery = con.prepareStatement("update plan_table set plan_qty=? where hno=? and date1=? and flag=2");
		PreparedStatement convertQuery =  con.prepareStatement("update plan_table set flag=2 where hno=? and date1=? and flag=1");

		PreparedStatement query = con.prepareStatement("Select plan_qty from plan_table where hno=? and date1=? and flag=2");

		PreparedStatement selectPlan = con.prepareStatement("Select hno,date1,plan_qty from plan_table where flag=1 and date1<=?");
		selectPlan.setString(1,limitday);
		ResultSet rs1 = selectPlan.executeQuery();
		ResultSet rs2;

		while(rs1.next()){
			int hno = rs1.getInt("hno");
			Date date1 = rs1.getDate("date1");
			float amount = rs1.getFloat("plan_qty");

			query.setInt(1,hno);
			query.setDate(2,date1);
			rs2 = query.executeQuery();

			if(rs2.next()){
				float value = rs2.getFloat("plan_qty");
				updateQuery.setFloat(1,(amount+value));
				updateQuery.setInt(2,hno);
				updateQuery.setDate(3,date1);
				updateQuery.executeUpdate();
			}else{
				convertQuery.setInt(1,hno);
				convertQuery.setDate(2,date1);
				convertQuery.executeUpdate();
			}
			rs2.close();

		}
		rs1.close();

		PreparedStatement deletePlan = con.prepareStatement("delete from plan_table where flag=1 and date1<=?");
		deletePlan.setString(1,limitday);
		deletePlan.executeUpdate();

	}

	/**
	 * Planned orders of type above 2 up to limitday become open purchases. The commit and rollback
	 * work as in copyOperationData, and so does the result.
	 */
	public static SQLException copyParchaseData(String limitday,int limitType){
		Connection dbConnection = DataPort.getConnection();
		Statement query = DataPort.getStatement();
		ResultSet rs;
		String queryString = "Select hno,cday,tday,amount,type from transaction_Table where type>2 and OD=1 and state=1 and tday<=?";
		if(limitType == 1){
			queryString = "Select hno,cday,tday,amount,type from transaction_Table where type>2 and OD=1 and state=1 and cday<=?";
		}

		try{
			dbConnection.setAutoCommit(false);
			// Unlike copyOperationData there is no merging: every planned order becomes its own
			// purchase row, with date1 from tday and date2 from cday, the reverse of how
			// copyFromParchaseTable reads them back.
			PreparedStatement statement = dbConnection.prepareStatement("Insert into parchase_Table (hno,date1,date2,amount,flag) values(?,?,?,?,1)");
			PreparedStatement selectQuery = dbConnection.prepareStatement(queryString);
			selectQuery.setString(1,limitday);
			rs = selectQuery.executeQuery();

			while(rs.next()){
				statement.setInt(1,rs.getInt("hno"));				//品目番号
				statement.setDate(2,rs.getDate("tday"));			//納入日
				statement.setDate(3,rs.getDate("cday"));			//発行日
				statement.setFloat(4,rs.getFloat("amount"));
				statement.executeUpdate();
			}
			rs.close();

			query.executeUpdate("update actiontime_table set parchase='" + new Timestamp(new java.util.Date().getTime()) + "'");

			dbConnection.setAutoCommit(true);

		}catch(SQLException e){
			try{
				dbConnection.rollback();
				dbConnection.setAutoCommit(true);
				System.out.println(e);
			}catch(SQLException se){
				System.err.println(se);
			}
			return e;
		}
		return null;
	}

	//CandidateType： 0:TransactionTableから部品オーダー 1:TransactionTableから完成品オーダー
	public static Vector getCandidateData(int candidateType){
		Vector candidateData = new Vector();
		Statement query = DataPort.getStatement();
		String queryString = null;
		// Type 0 selects planned purchase orders (type above 2) and type 1 selects planned
		// production orders (type below 3), each joined to main_table for the item name and
		// wrapped by CandidateDataStruct. An SQL error returns null rather than an empty Vector.
		switch(candidateType){
		case 0:
			queryString = "Select transaction_Table.hno,main_table.name,transaction_Table.cday,transaction_Table.tday,transaction_Table.amount"
									+ " from transaction_Table,main_table"
									+ " where transaction_Table.type>2 and transaction_Table.OD=1 and transaction_Table.state=1 and transaction_Table.hno=main_Table.hno";
			break;
		case 1:
			queryString = "Select transaction_Table.hno,main_table.name,transaction_Table.cday,transaction_Table.tday,transaction_Table.amount"
									+ " from transaction_Table,main_table"
									+ " where transaction_Table.type<3 and transaction_Table.OD=1 and transaction_Table.state=1 and transaction_Table.hno=main_Table.hno";
			break;
		}
		try{
			ResultSet rs = query.executeQuery(queryString);
			while(rs.next()){
				CandidateDataStruct parchaseDataElement = new CandidateDataStruct(rs);
				candidateData.add(parchaseDataElement);
			}
		}catch(SQLException se){
			System.out.println(se);
			return null;
		}
		return candidateData;
	}
}
