/*
 * Moves one item record between a Swing form, main_Table and four shared prepared statements.
 * initializeDataTransfer prepares the statements, and getDataSet reads every row into objects
 * through loadData. putData and getData copy fields to and from the form's components. storeData
 * writes one record back, and updateDataSet replaces the whole table inside one transaction.
 */
package dataAccess;

import java.awt.Component;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JTextField;

public class HinmokuDataTransfer
	extends AbstructDataTransfer
{
	private int hno;
	private String name;
	private float kouki;
	private long price;
	private float rate;
	private String unit;
	private int kind;
	private float lot;
	private int whno;
	
	{
		// These are the defaults for a blank record; when putData shows one, kind 3 and whno 1
		// select combo indexes 2 and 0.
		hno = 0;
		name = "";
		kouki = 0.0f;
		price = 0;
		rate = 0.0f;
		unit = "EA";
		kind = 3;
		lot = 0.0f;
		whno = 1;
	}
	
	/**
	 * Each statement is prepared only while it is still null, so repeated calls reuse it. A
	 * failure is only printed, which leaves that statement and every later one null.
	 */
	public static void initializeDataTransfer(){
		Connection dbConnection = DataPort.getConnection();
		try{
			if(select == null)
				select = dbConnection.prepareStatement(
						"Select hno,name,kouki,cost,rate,unit,type,lot,WHNO from main_Table order by hno");
			if(insert == null)
				insert = dbConnection.prepareStatement(
						"Insert into main_Table (hno,name,kouki,cost,rate,unit,type,lot,whno) value(?,?,?,?,?,?,?,?,?)");
			if(update == null)
				update = dbConnection.prepareStatement(
						"Update main_Table set name=?,kouki=?,cost=?,rate=?,unit=?,type=?,lot=?,whno=? where hno=?");
			if(delete == null)
				delete = dbConnection.prepareStatement(
						"Delete from main_Table where hno=?");
		}catch(SQLException e){
			System.err.println("Cannot initialize statement because " + e);
		}
	}
	
	public HinmokuDataTransfer(){
		super();
		// A fresh object counts as unsaved, so its first storeData inserts instead of updating.
		newData = true;
	}

	/**
	 * Reads components 1 to 8 and never index 0; primKey supplies hno. Blank or non-numeric text
	 * makes parseFloat or parseLong throw, which leaves the later fields unchanged.
	 */
	public void getData(int primKey, Component[] components){
		hno = primKey;
		name = ((JTextField) components[1]).getText();
		kouki = Float.parseFloat(((JTextField) components[2]).getText());
		price = Long.parseLong(((JTextField) components[3]).getText());
		rate = Float.parseFloat(((JTextField) components[4]).getText());
		unit = ((JTextField) components[5]).getText();
		// Combo positions start at 0 and stored codes start at 1, so index 2 gives kind 3 and no
		// selection (-1) gives 0.
		kind = ((JComboBox) components[6]).getSelectedIndex() + 1;
		lot = Float.parseFloat(((JTextField) components[7]).getText());
		whno = ((JComboBox) components[8]).getSelectedIndex() + 1;
	}
	
	/**
	 * The caller must already have advanced rs to a row. Clearing newData makes a later storeData
	 * update this hno.
	 */
	public void loadData(ResultSet rs){
		try{
			hno = rs.getInt("hno");
			name = rs.getString("name");
			kouki = rs.getFloat("kouki");
			price = rs.getLong("cost");
			rate = rs.getFloat("rate");
			unit = rs.getString("unit");
			kind = rs.getInt("type");
			lot = rs.getFloat("lot");
			whno = rs.getInt("WHNO");
			newData = false;
		}catch(SQLException e){
			System.err.println(e);
		}
	}

	public void putData(Component[] components){
		(( JTextField ) components[1]).setText(name);
		(( JTextField ) components[2]).setText((new Float(kouki)).toString());
		(( JTextField ) components[3]).setText((new Long(price)).toString());
		(( JTextField ) components[4]).setText((new Float(rate)).toString());
		(( JTextField ) components[5]).setText(unit);
		(( JComboBox ) components[6]).setSelectedIndex(kind - 1);
		(( JTextField ) components[7]).setText((new Float(lot)).toString());
		(( JComboBox ) components[8]).setSelectedIndex(whno - 1);
	}
	
	/**
	 * The update binds hno last because it fills the WHERE clause. Errors are returned instead of
	 * thrown, and newData stays set, so a retry inserts again.
	 */
	public SQLException storeData(){
		try{
			if(newData){
				insert.setInt(1,hno);
				insert.setString(2,name);
				insert.setFloat(3,kouki);
				insert.setLong(4,price);
				insert.setFloat(5,rate);
				insert.setString(6,unit);
				insert.setInt(7,kind);
				insert.setFloat(8,lot);
				insert.setInt(9,whno);
				insert.executeUpdate();
			}else{
				update.setString(1,name);
				update.setFloat(2,kouki);
				update.setLong(3,price);
				update.setFloat(4,rate);
				update.setString(5,unit);
				update.setInt(6,kind);
				update.setFloat(7,lot);
				update.setInt(8,whno);
				update.setInt(9,hno);
				
				update.executeUpdate();
			}
			newData = false;
			return null;
		}catch(SQLException e){
			System.err.println(e);
			return e;
		}
	}
	
	/**
	 * Needs the select from initializeDataTransfer. It returns records in hno order, an empty
	 * Vector for an empty table, or null after an SQL error.
	 */
	public static Vector<HinmokuDataTransfer> getDataSet(){
		Vector<HinmokuDataTransfer> dataSet = new Vector<HinmokuDataTransfer>();
		try{
			ResultSet rs = select.executeQuery();
			while(rs.next()){
				HinmokuDataTransfer dataRecord = new HinmokuDataTransfer();
				dataRecord.loadData(rs);
				dataSet.addElement(dataRecord);
			}
		}catch(SQLException e){
			System.err.println(e);
			dataSet = null;
		}
		return dataSet;
	}

	/**
	 * Replaces the whole table. It deletes every row, then inserts each record, with auto-commit
	 * off until the commit. Returns null on success, or the SQL error after the rollback.
	 */
	public static SQLException updateDataSet(Vector dataSet){
		Connection dbConnection = DataPort.getConnection();
		Statement statement = DataPort.getStatement();
		try{
			dbConnection.setAutoCommit(false);
			statement.executeUpdate("Delete from main_Table");
			if(dataSet.size() > 0){
				Enumeration data = dataSet.elements();
				while(data.hasMoreElements()){
					HinmokuDataTransfer dataRecord =
							(HinmokuDataTransfer) data.nextElement();
					// The table has just been emptied, so every record has to be inserted, even
					// one that was loaded from it.
					dataRecord.newData = true;
					SQLException se = dataRecord.storeData();
					// Rethrowing reaches the rollback, which undoes the delete and any rows
					// already inserted.
					if(se != null)
						throw se;
				}
			}
			dbConnection.commit();
			dbConnection.setAutoCommit(true);
		}catch(SQLException e1){
			System.out.println("Data not updated");
			try{
				dbConnection.rollback();
				dbConnection.setAutoCommit(true);
			}catch(SQLException e){
				System.err.println(e);
			}
			return e1;
		}
		return null;
	}

	public Integer getKey(){
		return new Integer(hno);
	}
	
	public String toString(){
		return name;
	}
}
