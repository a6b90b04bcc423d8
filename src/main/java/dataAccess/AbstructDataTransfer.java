/*
 * Sets the contract that every record class follows: load a row from a ResultSet, store it and
 * return any SQLException instead of throwing it, copy values to and from Swing components, and
 * expose a key. The four statement fields are static, so every subclass shares them.
 */
package dataAccess;

import java.awt.Component;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 *
 * 通信データの規約をきめ、
 * クラス間の統一を図る
 *
 */
public abstract class AbstructDataTransfer {
	//クエリの用意
	protected static PreparedStatement select=null;
	protected static PreparedStatement insert=null;
	protected static PreparedStatement update=null;
	protected static PreparedStatement delete=null;
	//データが新規かどうかを示す
	protected boolean newData;
	
	
	/**
	  *テーブルからデータをロードする
	  *
	  */
	public abstract void loadData(ResultSet rs);
	/**
	  * レコードの登録・更新を行う
	  *
	  */
	public abstract SQLException storeData();
	/**
	  *GUIでの表示用データを設定する
	  *
	  */
	public abstract void putData(Component[] components);
	/**
	 * GUIからの修正用データを読み出す
	 *
	 */
	public abstract void getData(int watchMode,Component[] components);
	/**
	 * キーを返す
	  *
	  */
	public abstract Object getKey();
	/**
	 *　データが新規かどうかを設定する
	 */
	public void setNew(boolean newdata){
		this.newData=newdata;
	}
	
}
