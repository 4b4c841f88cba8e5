/*
 * Wraps one JDBC Statement on the shared SQLite connection from CnSQLite to read and change rows
 * of staffworktbl. Reads work like a cursor: readSequential runs a query and leaves its first row
 * current, then readNext steps the same ResultSet held in rsStaffwork. Writes either build SQL
 * from the public fields or run a statement the caller supplies. Each failure is logged to
 * CommonArea.logPath with the caller's lnkProgram tag, shown in a dialog and returned as null or
 * false rather than thrown.
 */
package dbaccess;

import connect.CnSQLite;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JOptionPane;

import subroutine.CommonArea;
import subroutine.LogWrite;

public class DbStaffwork {
	private Statement stStaffwork = null;
	/**
	 * Cursor shared by readSequential and readNext; under JDBC, running any other statement on
	 * stStaffwork closes it, so a write between reads ends the sequence.
	 */
	private ResultSet rsStaffwork = null;
	private LogWrite logWrite = new LogWrite();
	
	/**
	 * Row key: dataInsert never writes it, and it only selects the row in the WHERE clause of
	 * dataUpdate and dataDelete.
	 */
	public int id;
	public int staffid;
	public int date;
	public int jobgroupid;
	public int restflg;
	public String adddate;
	public String uptdate;
	
	public DbStaffwork() {
		try {
			stStaffwork = CnSQLite.connect.createStatement();
			// Any query or update running longer than 3 seconds ends with an SQLException, which
			// reaches the usual catch blocks.
			stStaffwork.setQueryTimeout(3);
		} catch(SQLException e) {
			String msg = "データベース異常(DbStaffwork)";
			JOptionPane.showMessageDialog(null, msg, "確認", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
	}
	
	// データを順次読み込み（キーを指定して）
	public ResultSet readSequential(String sqlQuery, String lnkProgram) {
		// The live ResultSet itself is returned on its first row, not a copy; null means either no
		// rows or an error, and the result alone cannot tell them apart.
		ResultSet data = null;
		try {
			rsStaffwork = stStaffwork.executeQuery(sqlQuery);
			// The loop body runs at most once, so it acts as an if that moves onto the first row.
			while(rsStaffwork.next()) {
				data = rsStaffwork;
				break;
			}
		} catch (SQLException e) {
			String strLog = lnkProgram + "=" + e.getMessage() + "(" + sqlQuery + ")";
			logWrite.logWrite(CommonArea.logPath, strLog);
			String msg = "データベース異常(DbStaffwork = readSequential)";
			JOptionPane.showMessageDialog(null, msg, "確認", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
		
		return data;
	}
	
	// データを順次読み込み（次のデータ）
	public ResultSet readNext(String lnkProgram) {
		ResultSet data = null;
		try {
			// Needs a prior readSequential on this object, because rsStaffwork is null before that
			// and after the query form of dataInsert. It returns the same object on the next row,
			// or null once past the last.
			while(rsStaffwork.next()) {
				data = rsStaffwork;
				break;
			}
		} catch (SQLException e) {
			String strLog = lnkProgram + "=" + e.getMessage();
			logWrite.logWrite(CommonArea.logPath, strLog);
			String msg = "データベース異常(DbStaffwork = readNext)";
			JOptionPane.showMessageDialog(null, msg, "確認", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
		
		return data;
	}
	
	// データの追加
	public boolean dataInsert(String lnkProgram) {
		String sqlQuery = "";
		sqlQuery = sqlQuery + "INSERT INTO staffworktbl (";
		sqlQuery = sqlQuery + "staffid,date,jobgroupid,restflg,";
		sqlQuery = sqlQuery + "adddate,uptdate";
		sqlQuery = sqlQuery + ") VALUES (";
		// Numeric fields go in unquoted: staffid 5, date 3, jobgroupid 2 and restflg 0 give VALUES
		// (5,3,2,0,'...','...').
		sqlQuery = sqlQuery + staffid + ",";
		sqlQuery = sqlQuery + date + ",";
		sqlQuery = sqlQuery + jobgroupid + ",";
		sqlQuery = sqlQuery + restflg + ",";
		// Each string has its quotes doubled and is then wrapped in quotes, so O'Neil is sent as
		// 'O''Neil'; a null value becomes the text null between quotes.
		sqlQuery = sqlQuery + "'" + escape(adddate) + "',";
		sqlQuery = sqlQuery + "'" + escape(uptdate) + "' ";
		sqlQuery = sqlQuery + ")";
		
		try {
			stStaffwork.executeUpdate(sqlQuery);
			
		} catch(SQLException e) {
			String strLog = lnkProgram + "=" + e.getMessage() + "(" + sqlQuery + ")";
			logWrite.logWrite(CommonArea.logPath, strLog);
			String msg = "データベース異常(DbStaffwork = dataInsert)";
			JOptionPane.showMessageDialog(null, msg, "確認", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	// データの追加(クエリーが用意されている場合)
	public boolean dataInsert(String sqlQuery, String lnkProgram) {
		// Drops the cursor reference, so readNext cannot continue an earlier read after this call.
		rsStaffwork = null;
		try {
			stStaffwork.executeUpdate(sqlQuery);
			
		} catch(SQLException e) {
			String strLog = lnkProgram + "=" + e.getMessage() + "(" + sqlQuery + ")";
			logWrite.logWrite(CommonArea.logPath, strLog);
			String msg = "データベース異常(DbStaffwork = dataInsert)";
			JOptionPane.showMessageDialog(null, msg, "確認", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
			return false;
		}
		
		return true;
	}

	// データの更新
	public boolean dataUpdate(String lnkProgram) {
		String sqlQuery = "";
		sqlQuery = sqlQuery + "UPDATE staffworktbl SET ";
		sqlQuery = sqlQuery + "staffid    = " + staffid + ",";
		sqlQuery = sqlQuery + "date       = " + date + ",";
		sqlQuery = sqlQuery + "jobgroupid = " + jobgroupid + ",";
		sqlQuery = sqlQuery + "restflg    = " + restflg + ",";
		sqlQuery = sqlQuery + "adddate    = '" + escape(adddate) + "',";
		sqlQuery = sqlQuery + "uptdate    = '" + escape(uptdate) + "' ";
		// All six columns are overwritten from the fields, so every field must be loaded first,
		// not only the ones being changed.
		sqlQuery = sqlQuery + "WHERE id   = " + id;
		
		try {
			stStaffwork.executeUpdate(sqlQuery);
			
		} catch(SQLException e) {
			String strLog = lnkProgram + "=" + e.getMessage() + "(" + sqlQuery + ")";
			logWrite.logWrite(CommonArea.logPath, strLog);
			String msg = "データベース異常(DbStaffwork = dataUpdate)";
			JOptionPane.showMessageDialog(null, msg, "確認", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	// データの更新(クエリーが用意されている場合)
	public boolean dataUpdate(String sqlQuery, String lnkProgram) {
		try {
			stStaffwork.executeUpdate(sqlQuery);
			
		} catch(SQLException e) {
			String strLog = lnkProgram + "=" + e.getMessage() + "(" + sqlQuery + ")";
			logWrite.logWrite(CommonArea.logPath, strLog);
			String msg = "データベース異常(DbStaffwork = dataUpdate)";
			JOptionPane.showMessageDialog(null, msg, "確認", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	// データの削除
	public boolean dataDelete(String lnkProgram) {
		String sqlQuery = "";
		sqlQuery = sqlQuery + "DELETE FROM staffworktbl ";
		// If no row matches id, zero rows are affected and true is still returned.
		sqlQuery = sqlQuery + "WHERE id   = " + id;
		
		try {
			stStaffwork.executeUpdate(sqlQuery);
			
		} catch(SQLException e) {
			String strLog = lnkProgram + "=" + e.getMessage() + "(" + sqlQuery + ")";
			logWrite.logWrite(CommonArea.logPath, strLog);
			String msg = "データベース異常(DbStaffwork = dataDelete)";
			JOptionPane.showMessageDialog(null, msg, "確認", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	// データの削除(クエリーが用意されている場合)
	public boolean dataDelete(String sqlQuery, String lnkProgram) {
		try {
			stStaffwork.executeUpdate(sqlQuery);
			
		} catch(SQLException e) {
			String strLog = lnkProgram + "=" + e.getMessage() + "(" + sqlQuery + ")";
			logWrite.logWrite(CommonArea.logPath, strLog);
			String msg = "データベース異常(DbStaffwork = dataDelete)";
			JOptionPane.showMessageDialog(null, msg, "確認", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
			return false;
		}
			
		return true;
	}
	
	// データベースのクローズ
	public void closeDB(String lnkProgram) {
		try {
			stStaffwork.close();
		} catch (SQLException e) {
			String strLog = lnkProgram + "=DbStaffwork:" + e.getMessage();
			logWrite.logWrite(CommonArea.logPath, strLog);
			String msg = "データベース異常(DbStaffwork = closeDB)";
			JOptionPane.showMessageDialog(null, msg, "確認", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
	}

	// SQL文字列リテラル用にシングルクォートをエスケープ(nullはそのまま)
	private static String escape(String value) {
		// Doubling a quote is how SQL puts a literal quote inside a '...' string.
		return value == null ? null : value.replace("'", "''");
	}

}
