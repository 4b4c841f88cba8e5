/*
 * Reads and writes officetbl rows over the shared connection in CnSQLite.connect, through one
 * Statement made in the constructor and kept for the object's life. Callers either fill the public
 * column fields and call the insert, update or delete overloads that take no SQL, which build the
 * statement text from those fields, or pass their own SQL to the other overloads. Reading goes
 * readSequential first, then readNext repeatedly on the same held result set, and closeDB ends the
 * object's use. Methods catch SQLException themselves rather than throwing: they show an error
 * dialog, most also write a line to the log at CommonArea.logPath, and the read and write methods
 * report failure by returning null or false.
 */
package dbaccess;

import connect.CnSQLite;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JOptionPane;

import subroutine.CommonArea;
import subroutine.LogWrite;

public class DbOffice {
	// Statement and result set
	private Statement stOffice = null;
	/**
	 * Cursor of the last readSequential query, shared with readNext; under JDBC's
	 * one-open-result-per-statement rule any later execute on stOffice closes it, so writes made
	 * through stOffice inside a read loop end that loop's cursor.
	 */
	private ResultSet rsOffice = null;
	
	// Log writer
	private LogWrite logWrite = new LogWrite();
	
	// Table columns
	public int id;					// Record id
	/**
	 * The insert and update overloads that take no SQL write all of these but id, and update and
	 * delete pick their row by id. Reads do not fill them; callers copy values out of the returned
	 * ResultSet.
	 */
	public String code;
	public String name;
	public String zip;
	public String addr1;
	public String addr2;
	public String tel;
	public String fax;
	public String mail;
	public String smtp;				// SMTP server
	public int port;				// SMTP port
	public String user;
	public String password;
	public int sdate;
	public int edtdate;
	public String adddate;
	public String uptdate;
	
	// Constructor
	public DbOffice(){
		try{
			// Needs CnSQLite.connect already open; on failure the error is shown but not rethrown,
			// so the object is still built with stOffice left null.
			stOffice = CnSQLite.connect.createStatement( );
			// The limit is 3 seconds per statement, seconds being JDBC's unit for this timeout.
			stOffice.setQueryTimeout(3);
		}catch(SQLException e){
			// Database error
			String msg = "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u7570\u5e38(DbOffice)";
			JOptionPane.showMessageDialog(null,msg,"\u78ba\u8a8d",JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
	}
	
	// Doubles single quotes so a value can sit inside a SQL string literal
	private static String quote(String value){
		// Doubles every single quote, so O'Neil becomes 'O''Neil' and stays one literal. A null
		// value becomes SQL NULL.
		return value == null ? "NULL" : "'" + value.replace("'", "''") + "'";
	}
	
	// Runs the query and reads the first record
	public ResultSet readSequential(String sqlQuery,String lnkProgram){
		// Stays null when the query returns no rows or fails, so null means either case; otherwise
		// it is the cursor already on the first row, and callers read its columns before calling
		// readNext.
		ResultSet data = null;
		try{
			rsOffice = stOffice.executeQuery(sqlQuery);
			if ( rsOffice.next() ) {
				data = rsOffice;
			}

		}catch(SQLException e){
			// Log the error
			String strLog = lnkProgram + "=" + e.getMessage()+"(" + sqlQuery + ")";
			logWrite.logWrite(CommonArea.logPath,strLog);
			// Database error
			String msg = "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u7570\u5e38(DbOffice = readSequential)";
			JOptionPane.showMessageDialog(null,msg,"\u78ba\u8a8d",JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();

		}
		return data;
	}
	
	// Reads the next record
	public ResultSet readNext(String lnkProgram){
		ResultSet data = null;
		try{
			// Advances the cursor opened by the last readSequential and returns that same
			// ResultSet moved one row, or null once the rows run out.
			if ( rsOffice.next() ) {
				data = rsOffice;
			}

		}catch(SQLException e){
			// Log the error
			String strLog = lnkProgram + "=" + e.getMessage();
			logWrite.logWrite(CommonArea.logPath,strLog);
			// Database error
			String msg = "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u7570\u5e38(DbOffice = readNext)";
			JOptionPane.showMessageDialog(null,msg,"\u78ba\u8a8d",JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
		return data;
	}
	

	
	// Insert
	public boolean dataInsert(String lnkProgram){
		// Column names and values must stay in the same order; text fields pass through quote,
		// while port, sdate and edtdate are ints written as bare digits, so port 587 adds 587
		// unquoted. id is not written.
		String sqlQuery ="";
		// Columns
		sqlQuery = sqlQuery + "INSERT INTO officetbl (" ;
		sqlQuery = sqlQuery + "code,name,zip,addr1,addr2,tel,fax,mail," ;
		sqlQuery = sqlQuery + "smtp,port,user,password,sdate,edtdate," ;
		sqlQuery = sqlQuery + "adddate,uptdate" ;
		// Values
		sqlQuery = sqlQuery + ") VALUES (" ;
		sqlQuery = sqlQuery + quote(code) + "," ;
		sqlQuery = sqlQuery + quote(name) + "," ;
		sqlQuery = sqlQuery + quote(zip) + "," ;
		sqlQuery = sqlQuery + quote(addr1) + "," ;
		sqlQuery = sqlQuery + quote(addr2) + "," ;
		sqlQuery = sqlQuery + quote(tel) + "," ;
		sqlQuery = sqlQuery + quote(fax) + "," ;
		sqlQuery = sqlQuery + quote(mail) + "," ;
		sqlQuery = sqlQuery + quote(smtp) + "," ;
		sqlQuery = sqlQuery + port + "," ;
		sqlQuery = sqlQuery + quote(user) + "," ;
		sqlQuery = sqlQuery + quote(password) + "," ;
		sqlQuery = sqlQuery + sdate + "," ;
		sqlQuery = sqlQuery + edtdate + "," ;
		sqlQuery = sqlQuery + quote(adddate) + "," ;
		sqlQuery = sqlQuery + quote(uptdate) ;
		sqlQuery = sqlQuery + ")" ;
		
		try{
			// Write the record
			stOffice.executeUpdate(sqlQuery);
			// True means the statement ran; the row count from executeUpdate is not checked.
			return true;
		}catch(SQLException e){
			// Log the error (the query holds the password, so it is left out)
			String strLog = lnkProgram + "=" + e.getMessage();
			logWrite.logWrite(CommonArea.logPath,strLog);
			// Database error
			String msg = "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u7570\u5e38(DbOffice = dataInsert)";
			JOptionPane.showMessageDialog(null,msg,"\u78ba\u8a8d",JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
			return false;
		}
	}
	
	// Insert
	public boolean dataInsert(String sqlQuery,String lnkProgram){
		// Drops the reference to the held cursor; running the write on stOffice would close it
		// anyway under JDBC's rule.
		rsOffice = null;
		try{
			// Write the record
			stOffice.executeUpdate(sqlQuery);
			return true;
		}catch(SQLException e){
			// Log the error
			String strLog = lnkProgram + "=" + e.getMessage()+"(" + sqlQuery + ")";
			logWrite.logWrite(CommonArea.logPath,strLog);
			// Database error
			String msg = "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u7570\u5e38(DbOffice = dataInsert)";
			JOptionPane.showMessageDialog(null,msg,"\u78ba\u8a8d",JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
			return false;
		}
	}
	
	// Update
	public boolean dataUpdate(String lnkProgram){
		// Rewrites every column, adddate included, of the row whose id equals the id field; with
		// id 12 the text ends WHERE id = 12. An id that matches no row changes nothing, yet the
		// method still returns true because the row count is not looked at.
		String sqlQuery ="";
		// Build the query
		sqlQuery = sqlQuery + "UPDATE officetbl SET " ;
		sqlQuery = sqlQuery + "code = " + quote(code) + "," ;
		sqlQuery = sqlQuery + "name = " + quote(name) + "," ;
		sqlQuery = sqlQuery + "zip = " + quote(zip) + "," ;
		sqlQuery = sqlQuery + "addr1 = " + quote(addr1) + "," ;
		sqlQuery = sqlQuery + "addr2 = " + quote(addr2) + "," ;
		sqlQuery = sqlQuery + "tel = " + quote(tel) + "," ;
		sqlQuery = sqlQuery + "fax = " + quote(fax) + "," ;
		sqlQuery = sqlQuery + "mail = " + quote(mail) + "," ;
		sqlQuery = sqlQuery + "smtp = " + quote(smtp) + "," ;
		sqlQuery = sqlQuery + "port = " + port + ","  ;
		sqlQuery = sqlQuery + "user = " + quote(user) + "," ;
		sqlQuery = sqlQuery + "password = " + quote(password) + ","  ;
		sqlQuery = sqlQuery + "sdate = " + sdate + ","  ;
		sqlQuery = sqlQuery + "edtdate = " + edtdate + ","  ;		
		sqlQuery = sqlQuery + "adddate = " + quote(adddate) + "," ;
		sqlQuery = sqlQuery + "uptdate = " + quote(uptdate) + " " ;
		sqlQuery = sqlQuery + "WHERE id = " + id ;
		
		try{
			// Update the record
			stOffice.executeUpdate(sqlQuery);
			return true;
		}catch(SQLException e){
			// Log the error (the query holds the password, so it is left out)
			String strLog = lnkProgram + "=" + e.getMessage();
			logWrite.logWrite(CommonArea.logPath,strLog);
			// Database error
			String msg = "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u7570\u5e38(DbOffice = dataUpdate)";
			JOptionPane.showMessageDialog(null,msg,"\u78ba\u8a8d",JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
			return false;
		}
	}
	
	// Update
	public boolean dataUpdate(String sqlQuery,String lnkProgram){
		// Runs the caller's SQL as given; nothing is quoted here, so the text must already be
		// complete.
		try{
			stOffice.executeUpdate(sqlQuery);
			return true;
		}catch(SQLException e){
			// Log the error
			String strLog = lnkProgram + "=" + e.getMessage()+"(" + sqlQuery + ")";
			logWrite.logWrite(CommonArea.logPath,strLog);
			// Database error
			String msg = "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u7570\u5e38(DbOffice = dataUpdate)";
			JOptionPane.showMessageDialog(null,msg,"\u78ba\u8a8d",JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
			return false;
		}
	}
	
	// Delete
	public boolean dataDelete(String lnkProgram){
		// Targets only the row matching the id field; an id with no row deletes nothing and still
		// returns true.
		String sqlQuery ="";
		// Build the query
		sqlQuery = sqlQuery + "DELETE FROM officetbl " ;
		sqlQuery = sqlQuery + "WHERE id = " + id ;		
	
		try{
			// Delete the record
			stOffice.executeUpdate(sqlQuery);
			return true;
		}catch(SQLException e){
			// Log the error
			String strLog = lnkProgram + "=" + e.getMessage()+"(" + sqlQuery + ")";
			logWrite.logWrite(CommonArea.logPath,strLog);
			// Database error
			String msg = "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u7570\u5e38(DbOffice = dataDelete)";
			JOptionPane.showMessageDialog(null,msg,"\u78ba\u8a8d",JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
			return false;
		}
	}
	
	// Delete
	public boolean dataDelete(String sqlQuery,String lnkProgram){
		try{
			stOffice.executeUpdate(sqlQuery);
			return true;
		}catch(SQLException e){
			// Log the error
			String strLog = lnkProgram + "=" + e.getMessage()+"(" + sqlQuery + ")";
			logWrite.logWrite(CommonArea.logPath,strLog);
			// Database error
			String msg = "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u7570\u5e38(DbOffice = dataDelete)";
			JOptionPane.showMessageDialog(null,msg,"\u78ba\u8a8d",JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
			return false;
		}
	}
	
	// Close the statement
	public void closeDB(String lnkProgram){
		try{
				// Closing the Statement also closes rsOffice if it is open, so readNext cannot be
				// used after this.
				stOffice.close();
		}catch(SQLException e){
			// Log the error
			String strLog = lnkProgram + "=DbOffice:" + e.getMessage();
			logWrite.logWrite(CommonArea.logPath,strLog);
			// Database error
			String msg = "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u7570\u5e38(DbOffice = closeDB)";
			JOptionPane.showMessageDialog(null,msg,"\u78ba\u8a8d",JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
	}

}
///////////////////////////////////////////////////////////////////////////////////////
//
// End of Class
//
///////////////////////////////////////////////////////////////////////////////////////
