/*
 * Holds the process-wide database connection and one shared Statement as static fields. A
 * connectDatabase call must succeed before getConnection and getStatement return anything other
 * than null. setDriver and setUrl only affect later connects. Failures come back as a returned
 * Exception instead of being thrown.
 */
package dataAccess;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import userinterface.StartDialog;

/**
 *
 * データベースとの全てのインターフェースとなる。
 * 接続関連..
 */
public class DataPort{
	private static Statement statement=null;
	private static Connection dbConnection=null;
	
	static String url="jdbc:mariadb://localhost:3306/SimpleMRP";
	static String driver="org.mariadb.jdbc.Driver";
	
	/**
	 * JDBCドライバーを設定する
	 * 
	 * @param driver JDBCドライバの名称
	 */
	
	public static void setDriver(String driver) {
		DataPort.driver=driver;
		System.out.println("database driver is changed to "+DataPort.driver);
	}
	
	/**
	 * データベースの接続文字列を設定する
	 * 
	 * @param url データベースの接続文字列
	 */
	
	public static void setUrl(String url) {
		DataPort.url=url;
		System.out.println("connect string is changed to "+DataPort.url);
	}
	
	/**
	 *
	 * データベースと接続する．
	 *
	 * @param 　user ログインユーザ名
	 * @param　password パスワード
	 * @return 失敗した場合例外、正常ならnull
	 */
	public static Exception connectDatabase(String user,String password){
		try{
			// Loading the driver class by name lets DriverManager find a driver for the URL.
			Class.forName(driver);
			dbConnection=DriverManager.getConnection(url,user,password);
			statement=dbConnection.createStatement();
			return null;
		}catch(Exception e){
			return e;
		}	
		
	}
	
	/**
	 *
	 * ログインダイアログを表示し、入力されたユーザ番号とパスワードでデータベースと接続する．
	 *
	 * @return 失敗または中止した場合例外、正常ならnull
	 */
	public static Exception connectDatabase(){
		StartDialog dialog=new StartDialog(null,"生産手配システム");
		dialog.setVisible(true);
		dialog.dispose();
		// The result is whatever Exception the login dialog recorded, read after the dialog is
		// disposed; null means the connection succeeded.
		return dialog.getValue();
	}
	
	/**
	 *
	 * データベースとの通信手段、Statementを返す
	 *
	 * @return　データベースとの通信手段、Statement
	 */
	public static Statement getStatement(){
		return statement;
	}
	
	/**
	 *
	 * データベースとの通信手段、Connectionを返す
	 *
	 * @return　データベースとの通信手段、Connection
	 */
	public static Connection getConnection(){
		return dbConnection;
	}
	
}
