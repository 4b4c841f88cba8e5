/*
 * Maps one row of the jobgrouptbl table onto public fields and runs SQL through a single Statement
 * made from the shared SQLite connection. readSequential runs a query and leaves its cursor on the
 * first row, and readNext moves that same cursor on. The field-based dataInsert, dataUpdate and
 * dataDelete build their SQL from the current field values, while the two-argument overloads run
 * caller SQL. Each failure after construction is logged, shown in a dialog and reduced to null or
 * false. Callers construct the object, use it, then call closeDB.
 */
package dbaccess;

import connect.CnSQLite;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JOptionPane;

import subroutine.CommonArea;
import subroutine.LogWrite;

/*****************************************************/
/*DbJobgroup         職種          Jobgroup          */
/*****************************************************/
public class DbJobgroup {

	/**
	 * Created once per instance and shared by every read and write, so running any update on it
	 * closes the cursor a pending readSequential/readNext walk is using, as JDBC closes a
	 * statement's open result set on each new execution.
	 */
	private java.sql.Statement    stJobgroup	= null;
	/**
	 * Cursor left by readSequential for readNext to advance; dataInsert(String, String) sets it to
	 * null, so a new readSequential is needed after that call.
	 */
	private java.sql.ResultSet    rsJobgroup	= null;
	private LogWrite              logWrite      = new LogWrite();
	
    /**
     * Used only as the WHERE key by dataUpdate and dataDelete; dataInsert leaves it out of the
     * column list, so its value is not written.
     */
    public int id;          		//ＩＤ
    public int kind;              	//分類
    /**
     * Being a double, it is written in Java's double text form, so a code of 12 appears in the SQL
     * as 12.0.
     */
    public double code;             //コード
    public String name;           	//名称
    public String shortname;      	//略名
    public int stime1;				//開始時間帯１
    public int etime1;				//終了時間帯１
    public int stime2;				//開始時間帯２
    public int etime2;				//終了時間帯２
    public int rowpos;				//列位置
    public int rowpos1;				//列位置１
    public int colpos;				//行位置
    /**
     * The three colour parts are written as plain integers with no range check here.
     */
    public int red;					//赤色
    public int green;				//緑色
    public int blue;				//青色
    public String remark;			//備考
    /**
     * The date fields are text passed through escape, so a null date is stored as SQL NULL rather
     * than an empty string.
     */
    public String adddate;			//登録日時
    public String uptdate;			//更新日時
    public String deldate;			//削除日時
	
	/**データベース接続*/
	public DbJobgroup () throws SQLException {
		try {
		    //必ずstatementは使う直前で実体化させる事
		    stJobgroup = CnSQLite.connect.createStatement ();
		    // JDBC counts this in seconds, and it holds for every query run on this statement.
		    stJobgroup.setQueryTimeout (3);
		} catch (SQLException se) {
		    String msg = "データベース異常(DbJobgroup)";
		    JOptionPane.showMessageDialog (null, msg, "確認", JOptionPane.ERROR_MESSAGE);
		    // Rethrown after the dialog so a failed connection yields no instance at all.
		    throw se;
		}
	}

	/**SQL文字列リテラル用に単一引用符をエスケープ*/
	private static String escape (String value) {
		// A null field becomes SQL NULL. Doubling each single quote keeps a value like O'Brien
		// inside its literal.
		return value == null ? "NULL" : "'" + value.replace ("'", "''") + "'";
	}

	/**データベース読み込み(シーケンシャル読み込み)
	@param sqlQuery SQL文
	@param lnkProgram 呼び出し元プログラム名*/
	public ResultSet readSequential (String sqlQuery , String lnkProgram) {
		// Stays null when the query returns no rows or fails, so null means both "empty" and
		// "error" to the caller.
		ResultSet data = null;
		try {
			rsJobgroup = stJobgroup.executeQuery (sqlQuery);
			// next() is called here, so the returned set is already on row one and the caller must
			// read its columns before calling readNext.
			if (rsJobgroup.next () == true) {
				data = rsJobgroup;
			}
		} catch (SQLException se) {
		    String strLog = lnkProgram + "=" + se.getMessage () + "(" + sqlQuery + ")";
		    logWrite.logWrite (CommonArea.logPath , strLog);
            String msg = "データベース異常(DbJobgroup = readSequential)";
            JOptionPane.showMessageDialog (null, msg, "確認", JOptionPane.ERROR_MESSAGE);
		    se.printStackTrace();
		}
		return data;
	}

	/**データベース読み込み(次へ)
	@param lnkProgram 呼び出し元プログラム名*/
	public ResultSet readNext (String lnkProgram) {
		ResultSet data = null;
		try {
			// Hands back the same ResultSet object each time, so earlier references move along
			// with it; null ends the walk.
			if (rsJobgroup.next () == true) {
				data = rsJobgroup;
			}
		} catch (SQLException se) {
		    String strLog = lnkProgram + "=" + se.getMessage ();
		    logWrite.logWrite (CommonArea.logPath , strLog);
            String msg = "データベース異常(DbJobgroup = readNext)";
            JOptionPane.showMessageDialog (null, msg, "確認", JOptionPane.ERROR_MESSAGE);
		    se.printStackTrace();
		}
		return data;
	}

	/**データベース追加(SQL文自動構築)
	@param lnkProgram 呼び出し元プログラム名*/
	public boolean dataInsert (String lnkProgram) {
		// Example: kind 1, code 3 and name null give VALUES (1,3.0,NULL, and the rest follow in
		// the same column order.
		String sqlQuery = "";
    	sqlQuery += "INSERT INTO jobgrouptbl (";
    	sqlQuery += "kind,code,name,shortname,";
    	sqlQuery += "stime1,etime1,stime2,etime2,";
    	sqlQuery += "rowpos,rowpos1,colpos,red,green,blue,remark,";
    	sqlQuery += "adddate,uptdate,deldate";
    	sqlQuery += ") VALUES (";
    	sqlQuery += kind + ",";
    	sqlQuery += code + ",";
    	sqlQuery += escape (name) + ",";
    	sqlQuery += escape (shortname) + ",";
    	sqlQuery += stime1 + ",";
    	sqlQuery += etime1 + ",";
    	sqlQuery += stime2 + ",";
    	sqlQuery += etime2 + ",";
    	sqlQuery += rowpos + ",";
    	sqlQuery += rowpos1 + ",";
    	sqlQuery += colpos + ",";
    	sqlQuery += red + ",";
    	sqlQuery += green + ",";
    	sqlQuery += blue + ",";
    	sqlQuery += escape (remark) + ",";
    	sqlQuery += escape (adddate) + ",";
    	sqlQuery += escape (uptdate) + ",";
    	sqlQuery += escape (deldate) + " ";
    	sqlQuery += ")";
		try {
			// Running this on the shared statement also closes any cursor still held in
			// rsJobgroup.
			stJobgroup.executeUpdate (sqlQuery);
			return true;
		} catch (SQLException se) {
		    String strLog = lnkProgram + "=" + se.getMessage () + "(" + sqlQuery + ")";
		    logWrite.logWrite (CommonArea.logPath , strLog);
            String msg = "データベース異常(DbJobgroup = dataInsert)";
            JOptionPane.showMessageDialog (null, msg, "確認", JOptionPane.ERROR_MESSAGE);
		    se.printStackTrace();
		    // The failure has already been logged and shown, so callers only see false and no
		    // exception.
		    return false;
		}
	}

	/**データベース追加(SQL文入力)
	@param sqlQuery SQL文
	@param lnkProgram 呼び出し元プログラム名*/
	public boolean dataInsert (String sqlQuery , String lnkProgram) {
		rsJobgroup = null;
		try {
			stJobgroup.executeUpdate (sqlQuery);
			return true;
		} catch (SQLException se) {
		    String strLog = lnkProgram + "=" + se.getMessage () + "(" + sqlQuery + ")";
		    logWrite.logWrite (CommonArea.logPath , strLog);
            String msg = "データベース異常(DbJobgroup = dataInsert)";
            JOptionPane.showMessageDialog (null, msg, "確認", JOptionPane.ERROR_MESSAGE);
		    se.printStackTrace();
		    return false;
		}
	}

	/**データベース更新(SQL文自動構築)
	@param lnkProgram 呼び出し元プログラム名*/
	public boolean dataUpdate (String lnkProgram) {
		String sqlQuery = "";
		sqlQuery += "UPDATE jobgrouptbl SET ";
		sqlQuery += "kind = " + kind + ",";
		sqlQuery += "code = " + code + ",";
		sqlQuery += "name = " + escape (name) + ",";
		sqlQuery += "shortname = " + escape (shortname) + ",";
		sqlQuery += "stime1 = " + stime1 + ",";
		sqlQuery += "etime1 = " + etime1 + ",";
		sqlQuery += "stime2 = " + stime2 + ",";
		sqlQuery += "etime2 = " + etime2 + ",";
		sqlQuery += "rowpos = " + rowpos + ",";
		sqlQuery += "rowpos1 = " + rowpos1 + ",";
		sqlQuery += "colpos = " + colpos + ",";
		sqlQuery += "red = " + red + ",";
		sqlQuery += "green = " + green + ",";
		sqlQuery += "blue = " + blue + ",";
		sqlQuery += "remark = " + escape (remark) + ",";
		sqlQuery += "adddate = " + escape (adddate) + ",";
		sqlQuery += "uptdate = " + escape (uptdate) + ",";
		sqlQuery += "deldate = " + escape (deldate) + " ";
		// id is 0 unless assigned, so an unset id makes the update target the row whose id is 0.
		sqlQuery += "WHERE id = " + id;
		try {
			stJobgroup.executeUpdate (sqlQuery);
			return true;
		} catch (SQLException se) {
		    String strLog = lnkProgram + "=" + se.getMessage () + "(" + sqlQuery + ")";
		    logWrite.logWrite (CommonArea.logPath , strLog);
            String msg = "データベース異常(DbJobgroup = dataUpdate)";
            JOptionPane.showMessageDialog (null, msg, "確認", JOptionPane.ERROR_MESSAGE);
		    se.printStackTrace();
		    return false;
		}
	}

	/**データベース更新(SQL文入力)
	@param sqlQuery SQL文
	@param lnkProgram 呼び出し元プログラム名*/
	public boolean dataUpdate (String sqlQuery , String lnkProgram) {
		// The SQL runs exactly as given; unlike the raw dataInsert, rsJobgroup is not cleared,
		// though the execution still closes that cursor.
		try {
			stJobgroup.executeUpdate (sqlQuery);
			return true;
		} catch (SQLException se) {
		    String strLog = lnkProgram + "=" + se.getMessage () + "(" + sqlQuery + ")";
		    logWrite.logWrite (CommonArea.logPath , strLog);
            String msg = "データベース異常(DbJobgroup = dataUpdate)";
            JOptionPane.showMessageDialog (null, msg, "確認", JOptionPane.ERROR_MESSAGE);
		    se.printStackTrace();
		    return false;
		}
	}
	
	/**データベース削除(SQL文自動構築)
	@param lnkProgram 呼び出し元プログラム名*/
	public boolean dataDelete (String lnkProgram) {
		String sqlQuery = "";
		sqlQuery += "DELETE FROM jobgrouptbl ";
		// Same key rule as dataUpdate: an id left at 0 deletes only a row whose id is 0.
		sqlQuery += "WHERE id = " + id;
		try {
			stJobgroup.executeUpdate (sqlQuery);
			return true;
		} catch (SQLException se) {
		    String strLog = lnkProgram + "=" + se.getMessage () + "(" + sqlQuery + ")";
		    logWrite.logWrite (CommonArea.logPath , strLog);
            String msg = "データベース異常(DbJobgroup = dataDelete)";
            JOptionPane.showMessageDialog (null, msg, "確認", JOptionPane.ERROR_MESSAGE);
		    se.printStackTrace();
		    return false;
		}
	}
	
	/**データベース削除(SQL文入力)
	@param sqlQuery SQL文
	@param lnkProgram 呼び出し元プログラム名*/
	public boolean dataDelete (String sqlQuery , String lnkProgram) {
		try {
			stJobgroup.executeUpdate (sqlQuery);
			return true;
		} catch (SQLException se) {
		    String strLog = lnkProgram + "=" + se.getMessage () + "(" + sqlQuery + ")";
		    logWrite.logWrite (CommonArea.logPath , strLog);
            String msg = "データベース異常(DbJobgroup = dataDelete)";
            JOptionPane.showMessageDialog (null, msg, "確認", JOptionPane.ERROR_MESSAGE);
		    se.printStackTrace();
		    return false;
		}
	}
	
	/**データベースクローズ*/
	public void closeDB (String lnkProgram) {
		try {
			// Closing the statement also closes its open result set, while the connection held by
			// CnSQLite stays open; any later call on this instance fails with a caught
			// SQLException and returns null or false.
			stJobgroup.close ();
		} catch (SQLException se) {
		    String strLog = lnkProgram + "=" + "DbJobgroup:" + se.getMessage ();
		    logWrite.logWrite (CommonArea.logPath , strLog);
            String msg = "データベース異常(DbJobgroup = closeDB)";
            JOptionPane.showMessageDialog (null, msg, "確認", JOptionPane.ERROR_MESSAGE);
		    se.printStackTrace();
		}
	}

}
