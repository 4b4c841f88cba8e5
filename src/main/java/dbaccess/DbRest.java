/*
 * Wraps one JDBC Statement on the shared SQLite connection to read and write rows of resttbl. The
 * public fields hold one row. The no-argument insert, update and delete build their SQL from those
 * fields, while the overloads run SQL the caller has already built. Reads work like a cursor:
 * readSequential opens the query and readNext walks the same ResultSet, so any write through this
 * object in between ends the read. Every failure is logged with the caller name, shown in an error
 * dialog and reported as null or false rather than thrown. closeDB releases the statement when the
 * caller is done.
 */
package dbaccess;

import connect.CnSQLite;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JOptionPane;

import subroutine.CommonArea;
import subroutine.LogWrite;

public class DbRest {
	
	/**
	 * Single statement reused by every method; under JDBC, running another command on it closes
	 * whatever ResultSet it had open.
	 */
	private Statement stRest = null;
	/**
	 * Cursor shared between readSequential and readNext; it stays open between their calls.
	 */
	private ResultSet rsRest = null;
	private LogWrite logWrite = new LogWrite();
	
	// フィールド
	public int id;
	public int kind;
	public int date;
	public int week;
	public String adddate;
	public String uptdate;
	
	// コンストラクタ
	public DbRest( ) {
		try {
			stRest = CnSQLite.connect.createStatement();
			// Every query or update on this statement gives up after 3 seconds with an
			// SQLException, which the methods below report as a database error.
			stRest.setQueryTimeout(3);
		} catch (SQLException e) {
			String msg = "データベース異常(DbRest)";
			JOptionPane.showMessageDialog(null, msg ,"確認",JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}

	}
	// 順次読み
	public ResultSet readSequential(String sqlQuery,String lnkProgram) {
		ResultSet data = null;
		
		try {
			rsRest = stRest.executeQuery(sqlQuery);
			// Moves to the first row, so the returned ResultSet is already positioned on row one.
			// Null means no rows or an error, and callers should read that row before calling
			// readNext.
			if (rsRest.next()){
				data = rsRest;
			}
		} catch (SQLException e) {
			String strLog = lnkProgram + "=" + e.getMessage() + "(" + sqlQuery+ ")";
			logWrite.logWrite(CommonArea.logPath,strLog);
			String msg = "データベース異常(DbRest = readSequential)";
			JOptionPane.showMessageDialog(null, msg ,"確認",JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
		return data;
	}
	// 次レコード読み
	public ResultSet readNext(String lnkProgram) {
		
		ResultSet data = null;	
		try {
			// Needs a prior readSequential. For a two-row result, readSequential yields row one,
			// the first readNext yields row two, and the next readNext returns null.
			if (rsRest.next()){
				data = rsRest;
			}
		} catch (SQLException e) {
			String strLog = lnkProgram + "=" + e.getMessage();
			logWrite.logWrite(CommonArea.logPath,strLog);
			String msg = "データベース異常(DbRest = readNext)";
			JOptionPane.showMessageDialog(null, msg ,"確認",JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
		return data;
	}
	
	// 文字列リテラル用に単一引用符をエスケープする
	private static String escapeSql(String value) {
		// A null field becomes SQL NULL.
		return value == null ? "NULL" : "'" + value.replace("'", "''") + "'";
	}
	
	/**
	 * Writes the current field values but not id, so the table supplies the key. Text fields pass
	 * through escapeSql, so a value it's becomes 'it''s' and null becomes an unquoted NULL.
	 */
	public boolean dataInsert(String lnkProgram) {
		String sqlQuery = "";
		sqlQuery = sqlQuery + "INSERT INTO resttbl (";
		sqlQuery = sqlQuery + "kind,date,week,";
		sqlQuery = sqlQuery + "adddate,uptdate";
		sqlQuery = sqlQuery + ") VALUES (";
		sqlQuery = sqlQuery + kind + ",";
		sqlQuery = sqlQuery + date + ",";
		sqlQuery = sqlQuery + week + ",";
		sqlQuery = sqlQuery + escapeSql(adddate) + ",";
		sqlQuery = sqlQuery + escapeSql(uptdate);
		sqlQuery = sqlQuery + ")";
		try {
			stRest.executeUpdate(sqlQuery);
			return true;
		} catch (SQLException e) {
			// The log line takes the form caller=message(sql), keeping the failing statement with
			// its error.
			String strLog = lnkProgram + "=" + e.getMessage() + "(" + sqlQuery+ ")";
			logWrite.logWrite(CommonArea.logPath,strLog);
			String msg = "データベース異常(DbRest = dataInsert)";
			JOptionPane.showMessageDialog(null, msg ,"確認",JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
			return false;
		}
	}
	
	public boolean dataInsert(String sqlQuery, String lnkProgram) {
		// Clears the cursor before the write, so readNext must not be called until readSequential
		// opens a new query.
		rsRest = null;
		try {
		stRest.executeUpdate(sqlQuery);
		return true;
		} catch ( SQLException e) {
			String strLog = lnkProgram + "=" + e.getMessage() + "(" + sqlQuery+ ")";
			logWrite.logWrite(CommonArea.logPath,strLog);
			String msg = "データベース異常(DbRest = dataInsert)";
			JOptionPane.showMessageDialog(null, msg ,"確認",JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
			return false;
		}
	}
	
	public boolean dataUpdate(String lnkProgram) {
		String sqlQuery = "";
		sqlQuery = sqlQuery + "UPDATE resttbl SET ";
		sqlQuery = sqlQuery + "kind       = " + kind + ",";
		sqlQuery = sqlQuery + "date       = " + date + ",";
		sqlQuery = sqlQuery + "week       = " + week + ",";
		sqlQuery = sqlQuery + "adddate    = " + escapeSql(adddate) + ",";
		sqlQuery = sqlQuery + "uptdate    = " + escapeSql(uptdate);
		// Only the row whose key equals the id field is changed, so id must first be set from a
		// row that was read.
		sqlQuery = sqlQuery + "WHERE id   = " + id;
		try {	
			stRest.executeUpdate(sqlQuery);
			return true;
		} catch (SQLException e) {
			String strLog = lnkProgram + "=" + e.getMessage() + "(" + sqlQuery+ ")";
			logWrite.logWrite(CommonArea.logPath,strLog);
			String msg = "データベース異常(DbRest = dataUpdate)";
			JOptionPane.showMessageDialog(null, msg ,"確認",JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Runs the caller's SQL unchanged with no escaping here, so quoting any values is the caller's
	 * job.
	 */
	public boolean dataUpdate(String sqlQuery, String lnkProgram) {
		try {
			stRest.executeUpdate(sqlQuery);
			return true;
		} catch (SQLException e) {
			String strLog = lnkProgram + "=" + e.getMessage() + "(" + sqlQuery+ ")";
			logWrite.logWrite(CommonArea.logPath,strLog);
			String msg = "データベース異常(DbRest = dataUpdate)";
			JOptionPane.showMessageDialog(null, msg ,"確認",JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
			return false;
		}
	}
	
	public boolean dataDelete(String lnkProgram) {
		String sqlQuery = "";
		sqlQuery = sqlQuery + "DELETE FROM resttbl ";
		// Deletes by the id field alone; kind, date, week and the date strings play no part.
		sqlQuery = sqlQuery + "WHERE id   = " + id;
		try {	
			stRest.executeUpdate(sqlQuery);
			return true;
		} catch (SQLException e) {
			String strLog = lnkProgram + "=" + e.getMessage() + "(" + sqlQuery+ ")";
			logWrite.logWrite(CommonArea.logPath,strLog);
			String msg = "データベース異常(DbRest = dataDelete)";
			JOptionPane.showMessageDialog(null, msg ,"確認",JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
			return false;
		}
	}
	
	public boolean dataDelete(String sqlQuery, String lnkProgram) {
		try {
			stRest.executeUpdate(sqlQuery);
			return true;
		} catch (SQLException e) {
			String strLog = lnkProgram + "=" + e.getMessage() + "(" + sqlQuery+ ")";
			logWrite.logWrite(CommonArea.logPath,strLog);
			String msg = "データベース異常(DbRest = dataDelete)";
			JOptionPane.showMessageDialog(null, msg ,"確認",JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
			return false;
		}
	}
	
	public void closeDB(String lnkProgram) {
		try {
			// Closing the statement also closes any open cursor, so this object cannot read or
			// write afterward.
			stRest.close();
		} catch (SQLException e) {
			String strLog = lnkProgram + "=DbRest:" + e.getMessage();
			logWrite.logWrite(CommonArea.logPath,strLog);
			String msg = "データベース異常(DbRest = closeDB)";
			JOptionPane.showMessageDialog(null, msg ,"確認",JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
	}
}
