/*
 * Wraps one JDBC Statement on the shared SQLite connection to read, insert, update and delete
 * rows, mainly in the cntltbl table. Public fields hold one cntltbl row: the no-argument
 * dataInsert, dataUpdate and dataDelete build their SQL from these fields, and overloads of the
 * same names run caller-supplied SQL instead. readSequential opens a result set and readNext walks
 * it through the shared rsCntl field, so readNext only works after readSequential. Every
 * SQLException is logged with the caller name from lnkProgram, shown in an error dialog and
 * printed, and closeDB releases the statement when the caller is done.
 */
package dbaccess;

import connect.CnSQLite;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JOptionPane;

import subroutine.CommonArea;
import subroutine.LogWrite;

/**
 * One instance owns one Statement, and JDBC closes a statement's open ResultSet when that
 * statement runs another query or update, so calling any data method here ends a read loop in
 * progress.
 */
public class DbCntl {
	private Statement    stCntl = null;
	/**
	 * Cursor shared by readSequential and readNext; it is only a reference to the statement's
	 * current result, not a copy.
	 */
	private ResultSet    rsCntl = null;
	
	private LogWrite    logWrite = new LogWrite();
	
	/**
	 * The id is only used in the WHERE clause of dataUpdate and dataDelete; dataInsert leaves it
	 * out of the column list.
	 */
	public int    id; 
	public String code;
	public double no;
	public String name;
	public String stritem01;
	public String stritem02;
	public String stritem03;
	public String stritem04;
	public String stritem05;
	public String stritem06;
	public String stritem07;
	public String stritem08;
	public String stritem09;
	public String stritem10;
	public String stritem11;
	public String stritem12;
	public String stritem13;
	public String stritem14;
	public String stritem15;
	public int    intitem01;
	public int    intitem02;
	public int    intitem03;
	public int    intitem04;
	public int    intitem05;
	public int    intitem06;
	public int    intitem07;
	public int    intitem08;
	public int    intitem09;
	public int    intitem10;
	public double decitem01;
	public double decitem02;
	public double decitem03;
	public double decitem04;
	public double decitem05;
	/**
	 * Dates are kept as strings and written as quoted text literals, so their format is whatever
	 * the caller puts in.
	 */
	public String adddate;
	public String uptdate;

//******************************************************//
//DbCntlコンストラクター                                //
//******************************************************//
	public DbCntl() {
		try {
			// If the connection cannot make a statement, the catch below shows a dialog but the
			// object is still built with stCntl null.
			stCntl = CnSQLite.connect.createStatement();
			// Any statement run through this object is given a three-second limit.
			stCntl.setQueryTimeout(3); 
		}
		catch(SQLException e) {
			String msg = "データベース異常(DbCntl)";
			JOptionPane.showMessageDialog(null,msg,"確認",JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
	}

//******************************************************//
//SQL文字列リテラル用に単一引用符をエスケープ           //
//******************************************************//
	private static String esc(String value) {
		// Doubling each single quote keeps a value inside its SQL string literal, for example it's
		// becomes it''s. A null stays null, and the callers then add quotes around it, so a null
		// field is written as the four-letter text null.
		return value == null ? null : value.replace("'", "''");
	}

//******************************************************//
//SQL文を発行し、dbms応答テーブルを取得                 //
//******************************************************//
	public ResultSet readSequential(String sqlQuery,String lnkProgram) {
		ResultSet data = null;
		try {
			// Runs the query and moves to the first row at once, so callers read row one straight
			// from the returned set before calling readNext.
			rsCntl = stCntl.executeQuery(sqlQuery);
			
			// A query with no rows returns null, the same as a failed query, so callers cannot
			// tell the two apart from the result alone.
			if(rsCntl.next() == true) {
				data = rsCntl;
			}
		}
		catch(SQLException e) {
			String strLog = lnkProgram + "=" + e.getMessage() + "(" + sqlQuery + ")";
			logWrite.logWrite(CommonArea.logPath,strLog);
			
			String msg = "データベース異常(DbCntl = readSequential)";
			JOptionPane.showMessageDialog(null,msg,"確認",JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
		
		return(data);
	}

//******************************************************//
//dbms応答テーブルから１行読み込み                      //
//******************************************************//
	public ResultSet readNext(String lnkProgram) {
		ResultSet data = null;
		try {
			// Each call moves the cursor one row and returns the same ResultSet object, or null
			// once the rows run out. It depends on rsCntl having been set by readSequential.
			if(rsCntl.next() == true) {
				data = rsCntl;
			}
		}
		catch(SQLException e) {
			String strLog = lnkProgram + "=" + e.getMessage();
			logWrite.logWrite(CommonArea.logPath,strLog);
			
			String msg = "データベース異常(DbCntl = readNext)";
			JOptionPane.showMessageDialog(null,msg,"確認",JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
		
		return(data);
	}

//******************************************************//
//テーブルに1行追加		                                //
//******************************************************//
	public boolean dataInsert(String lnkProgram) {
		// Builds one INSERT from the public fields in a fixed column order; the VALUES list below
		// must stay in the same order as the column names.
		String sqlQuery = "";
		sqlQuery += "INSERT INTO cntltbl (";
		sqlQuery += "code,no,name,";
		sqlQuery += "stritem01,stritem02,stritem03,stritem04,stritem05,";
		sqlQuery += "stritem06,stritem07,stritem08,stritem09,stritem10,";
		sqlQuery += "stritem11,stritem12,stritem13,stritem14,stritem15,";
		sqlQuery += "intitem01,intitem02,intitem03,intitem04,intitem05,";
		sqlQuery += "intitem06,intitem07,intitem08,intitem09,intitem10,";
		sqlQuery += "decitem01,decitem02,decitem03,decitem04,decitem05,";
		sqlQuery += "adddate,uptdate";
		sqlQuery += ") VALUES (";
		sqlQuery += "'" + esc(code) + "',";
		// Doubles are joined by Java's own number-to-text rule, so a no of 5 is written as 5.0.
		sqlQuery += no + ",";
		sqlQuery += "'" + esc(name) + "',";
		sqlQuery += "'" + esc(stritem01) + "',";
		sqlQuery += "'" + esc(stritem02) + "',";
		sqlQuery += "'" + esc(stritem03) + "',";
		sqlQuery += "'" + esc(stritem04) + "',";
		sqlQuery += "'" + esc(stritem05) + "',";
		sqlQuery += "'" + esc(stritem06) + "',";
		sqlQuery += "'" + esc(stritem07) + "',";
		sqlQuery += "'" + esc(stritem08) + "',";
		sqlQuery += "'" + esc(stritem09) + "',";
		sqlQuery += "'" + esc(stritem10) + "',";
		sqlQuery += "'" + esc(stritem11) + "',";
		sqlQuery += "'" + esc(stritem12) + "',";
		sqlQuery += "'" + esc(stritem13) + "',";
		sqlQuery += "'" + esc(stritem14) + "',";
		sqlQuery += "'" + esc(stritem15) + "',";
		sqlQuery += intitem01 + ",";
		sqlQuery += intitem02 + ",";
		sqlQuery += intitem03 + ",";
		sqlQuery += intitem04 + ",";
		sqlQuery += intitem05 + ",";
		sqlQuery += intitem06 + ",";
		sqlQuery += intitem07 + ",";
		sqlQuery += intitem08 + ",";
		sqlQuery += intitem09 + ",";
		sqlQuery += intitem10 + ",";
		sqlQuery += decitem01 + ",";
		sqlQuery += decitem02 + ",";
		sqlQuery += decitem03 + ",";
		sqlQuery += decitem04 + ",";
		sqlQuery += decitem05 + ",";
		sqlQuery += "'" + esc(adddate) + "',";
		// The last value ends without a comma so that the closing parenthesis follows a valid
		// list.
		sqlQuery += "'" + esc(uptdate) + "' ";
		sqlQuery += ")";
		
		try {
			stCntl.executeUpdate(sqlQuery);
		}
		catch(SQLException e) {
			String strLog = lnkProgram + "=" + e.getMessage() + "(" + sqlQuery + ")";
			logWrite.logWrite(CommonArea.logPath,strLog);
			
			String msg = "データベース異常(DbCntl = dataInsert)";
			JOptionPane.showMessageDialog(null,msg,"確認",JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
			
			// Returns false after logging and the dialog; true means only that executeUpdate threw
			// nothing, not that a row count was checked.
			return(false);
		}
		
		return(true);
	}

//******************************************************//
//データテーブルに1行追加                               //
//******************************************************//
	public boolean dataInsert(String sqlQuery,String lnkProgram) {
		// Drops the cursor reference, so readNext must not be used again until readSequential
		// runs.
		rsCntl = null;
		
		try {
			stCntl.executeUpdate(sqlQuery);
		}
		catch(SQLException e) {
			String strLog = lnkProgram + "=" + e.getMessage() + "(" + sqlQuery + ")";
			logWrite.logWrite(CommonArea.logPath,strLog);
			
			String msg = "データベース異常(DbCntl = dataInsert)";
			JOptionPane.showMessageDialog(null,msg,"確認",JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
			
			return(false);
		}
		
		return(true);
	}

//******************************************************//
//テーブルに1行更新      		                        //
//******************************************************//
	public boolean dataUpdate(String lnkProgram) {
		// Writes every column from the public fields, including adddate, so the caller must reload
		// or set each field before calling, or stale values replace the stored ones.
		String sqlQuery = "";
		sqlQuery += "UPDATE cntltbl SET ";
		sqlQuery += "code = '" + esc(code) + "',";
		sqlQuery += "no = " + no + ",";
		sqlQuery += "name = '" + esc(name) + "',";
		sqlQuery += "stritem01 = '" + esc(stritem01) + "',";
		sqlQuery += "stritem02 = '" + esc(stritem02) + "',";
		sqlQuery += "stritem03 = '" + esc(stritem03) + "',";
		sqlQuery += "stritem04 = '" + esc(stritem04) + "',";
		sqlQuery += "stritem05 = '" + esc(stritem05) + "',";
		sqlQuery += "stritem06 = '" + esc(stritem06) + "',";
		sqlQuery += "stritem07 = '" + esc(stritem07) + "',";
		sqlQuery += "stritem08 = '" + esc(stritem08) + "',";
		sqlQuery += "stritem09 = '" + esc(stritem09) + "',";
		sqlQuery += "stritem10 = '" + esc(stritem10) + "',";
		sqlQuery += "stritem11 = '" + esc(stritem11) + "',";
		sqlQuery += "stritem12 = '" + esc(stritem12) + "',";
		sqlQuery += "stritem13 = '" + esc(stritem13) + "',";
		sqlQuery += "stritem14 = '" + esc(stritem14) + "',";
		sqlQuery += "stritem15 = '" + esc(stritem15) + "',";
		sqlQuery += "intitem01 = " + intitem01 + ",";
		sqlQuery += "intitem02 = " + intitem02 + ",";
		sqlQuery += "intitem03 = " + intitem03 + ",";
		sqlQuery += "intitem04 = " + intitem04 + ",";
		sqlQuery += "intitem05 = " + intitem05 + ",";
		sqlQuery += "intitem06 = " + intitem06 + ",";
		sqlQuery += "intitem07 = " + intitem07 + ",";
		sqlQuery += "intitem08 = " + intitem08 + ",";
		sqlQuery += "intitem09 = " + intitem09 + ",";
		sqlQuery += "intitem10 = " + intitem10 + ",";
		sqlQuery += "decitem01 = " + decitem01 + ",";
		sqlQuery += "decitem02 = " + decitem02 + ",";
		sqlQuery += "decitem03 = " + decitem03 + ",";
		sqlQuery += "decitem04 = " + decitem04 + ",";
		sqlQuery += "decitem05 = " + decitem05 + ",";
		sqlQuery += "adddate = '" + esc(adddate) + "',";
		sqlQuery += "uptdate = '" + esc(uptdate) + "' ";
		// Only the row whose id matches is changed; an id matching no row changes nothing and
		// still returns true.
		sqlQuery += "WHERE id = " + id;
		
		try {
			stCntl.executeUpdate(sqlQuery);
		}
		catch(SQLException e) {
			String strLog = lnkProgram + "=" + e.getMessage() + "(" + sqlQuery + ")";
			logWrite.logWrite(CommonArea.logPath,strLog);
			
			String msg = "データベース異常(DbCntl = dataUpdate)";
			JOptionPane.showMessageDialog(null,msg,"確認",JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
			
			return(false);
		}
		return(true);
	}

//******************************************************//
//データテーブルに1行更新	                            //
//******************************************************//
	public boolean dataUpdate(String sqlQuery,String lnkProgram) {
		// Runs the given SQL as is; nothing here escapes it, so any quoting is the caller's job.
		try {
			stCntl.executeUpdate(sqlQuery);
		}
		catch(SQLException e) {
			String strLog = lnkProgram + "=" + e.getMessage() + "(" + sqlQuery + ")";
			logWrite.logWrite(CommonArea.logPath,strLog);
			
			String msg = "データベース異常(DbCntl = dataUpdate)";
			JOptionPane.showMessageDialog(null,msg,"確認",JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
			
			return(false);
		}
		
		return(true);
	}

//******************************************************//
//テーブルから1行削除                                   //
//******************************************************//
	public boolean dataDelete(String lnkProgram) {
		String sqlQuery = "";
		sqlQuery += "DELETE FROM cntltbl ";
		// Uses the id field, so the row to delete must have been loaded or set into id first.
		sqlQuery += "WHERE id = " + id;
		
		try {
			stCntl.executeUpdate(sqlQuery);
		}
		catch(SQLException e) {
			String strLog = lnkProgram + "=" + e.getMessage() + "(" + sqlQuery + ")";
			logWrite.logWrite(CommonArea.logPath,strLog);
			
			String msg = "データベース異常(DbCntl = dataDelete)";
			JOptionPane.showMessageDialog(null,msg,"確認",JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
			
			return(false);
		}
		
		return(true);
	}

//******************************************************//
//テーブルから1行削除                                   //
//******************************************************//
	public boolean dataDelete(String sqlQuery,String lnkProgram) {
		// Same flow as the UPDATE overload: the SQL text is the caller's, and success means only
		// that no exception was raised.
		try {
			stCntl.executeUpdate(sqlQuery);
		}
		catch(SQLException e) {
			String strLog = lnkProgram + "=" + e.getMessage() + "(" + sqlQuery + ")";
			logWrite.logWrite(CommonArea.logPath,strLog);
			
			String msg = "データベース異常(DbCntl = dataDelete)";
			JOptionPane.showMessageDialog(null,msg,"確認",JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
			
			return(false);
		}
		
		return(true);
	}

//******************************************************//
//ステートメントをクローズ                              //
//******************************************************//
	public void closeDB(String lnkProgram) {
		try {
			// Closing the statement also closes any open result set from readSequential; the
			// object cannot run SQL afterwards.
			stCntl.close();
		}
		catch(SQLException e) {
			// The log line marks this class by name because, unlike the other methods, it has no
			// SQL text to add.
			String strLog = lnkProgram + "=DbCntl:" + e.getMessage();
			logWrite.logWrite(CommonArea.logPath,strLog);
			
			String msg = "データベース異常(DbCntl = closeDB)";
			JOptionPane.showMessageDialog(null,msg,"確認",JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
	}
}
