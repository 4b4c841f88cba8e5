/*
 * Reads and writes requesttbl rows over the shared CnSQLite.connect connection with the same call
 * pattern as DbOffice: one Statement made in the constructor, readSequential then readNext over
 * one held result set, and insert, update and delete methods that either build SQL from the public
 * fields or run SQL passed in. The field-based insert and update differ by binding the two date
 * strings through a PreparedStatement opened and closed per call, while the int columns go
 * straight into the SQL text. Database errors are caught inside each method and shown in a dialog,
 * and are also logged everywhere but the constructor; read and write methods return null or false
 * on failure.
 */
package dbaccess;

import connect.CnSQLite;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JOptionPane;

import subroutine.CommonArea;
import subroutine.LogWrite;

public class DbRequest {
	// Statement and result set
	private Statement stRequest = null;
	/**
	 * Cursor from the last readSequential, read further by readNext; executing anything else on
	 * stRequest closes it, but the field-based insert and update use their own prepared statements
	 * and leave it open.
	 */
	private ResultSet rsRequest = null;
	
	// Log writer
	private LogWrite logWrite = new LogWrite();
	
	// Table columns
	public int id;					// Record id
	/**
	 * line, date and number are ints placed into the SQL text directly, while adddate and uptdate
	 * are bound as parameters. id picks the row for update and delete and is not written by
	 * insert.
	 */
	public int line;
	public int date;
	public int number;
	public String adddate;
	public String uptdate;

	// Constructor
	public DbRequest(){
		try{
			// Needs CnSQLite.connect already open; on failure the error is shown but not rethrown,
			// leaving stRequest null.
			stRequest = CnSQLite.connect.createStatement( );
			stRequest.setQueryTimeout(3);
		}catch(SQLException e){
			// Database error
			String msg = "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u7570\u5e38(DbRequest)";
			JOptionPane.showMessageDialog(null,msg,"\u78ba\u8a8d",JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
	}
	
	// Runs the query and reads the first record
	public ResultSet readSequential(String sqlQuery,String lnkProgram){
		// Null covers both an empty result and an error; a non-null return is already on its first
		// row.
		ResultSet data = null;
		try{
			rsRequest = stRequest.executeQuery(sqlQuery);
			if ( rsRequest.next() ) {
				data = rsRequest;
			}

		}catch(SQLException e){
			// Log the error
			String strLog = lnkProgram + "=" + e.getMessage()+"(" + sqlQuery + ")";
			logWrite.logWrite(CommonArea.logPath,strLog);
			// Database error
			String msg = "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u7570\u5e38(DbRequest = readSequential)";
			JOptionPane.showMessageDialog(null,msg,"\u78ba\u8a8d",JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();

		}
		return data;
	}
	
	// Reads the next record
	public ResultSet readNext(String lnkProgram){
		ResultSet data = null;
		try{
			// Moves the shared cursor one row; null marks the end of the rows.
			if ( rsRequest.next() ) {
				data = rsRequest;
			}

		}catch(SQLException e){
			// Log the error
			String strLog = lnkProgram + "=" + e.getMessage();
			logWrite.logWrite(CommonArea.logPath,strLog);
			// Database error
			String msg = "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u7570\u5e38(DbRequest = readNext)";
			JOptionPane.showMessageDialog(null,msg,"\u78ba\u8a8d",JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
		return data;
	}
		
	// Insert
	public boolean dataInsert(String lnkProgram){
		String sqlQuery ="";
		// Columns
		sqlQuery = sqlQuery + "INSERT INTO requesttbl (" ;
		sqlQuery = sqlQuery + "line,date,number," ;
		sqlQuery = sqlQuery + "adddate,uptdate" ;
		// Values
		sqlQuery = sqlQuery + ") VALUES (" ;
		sqlQuery = sqlQuery + line + "," ;
		sqlQuery = sqlQuery + date + "," ;
		sqlQuery = sqlQuery + number + "," ;
		sqlQuery = sqlQuery + "?," ;
		sqlQuery = sqlQuery + "?" ;
		sqlQuery = sqlQuery + ")" ;
				
		try{
			// Write the record
			PreparedStatement psRequest = CnSQLite.connect.prepareStatement(sqlQuery);
			try{
				psRequest.setQueryTimeout(3);
				// Parameter indexes follow the order of the ? marks: 1 is adddate, 2 is uptdate.
				psRequest.setString(1, adddate);
				psRequest.setString(2, uptdate);
				psRequest.executeUpdate();
			}finally{
				// Closed in finally so the prepared statement is released whether executeUpdate
				// succeeds or throws; the exception still reaches the outer catch.
				psRequest.close();
			}
			return true;
		}catch(SQLException e){
			// Log the error
			String strLog = lnkProgram + "=" + e.getMessage()+"(" + sqlQuery + ")";
			logWrite.logWrite(CommonArea.logPath,strLog);
			// Database error
			String msg = "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u7570\u5e38(DbRequest = dataInsert)";
			JOptionPane.showMessageDialog(null,msg,"\u78ba\u8a8d",JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
			return false;
		}
	}
	
	// Insert
	public boolean dataInsert(String sqlQuery,String lnkProgram){
		// Drops the held cursor reference before the write; executing on stRequest would close
		// that cursor regardless.
		rsRequest = null;
		try{
			// Write the record
			stRequest.executeUpdate(sqlQuery);
			return true;
		}catch(SQLException e){
			// Log the error
			String strLog = lnkProgram + "=" + e.getMessage()+"(" + sqlQuery + ")";
			logWrite.logWrite(CommonArea.logPath,strLog);
			// Database error
			String msg = "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u7570\u5e38(DbRequest = dataInsert)";
			JOptionPane.showMessageDialog(null,msg,"\u78ba\u8a8d",JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
			return false;
		}
	}
	
	// Update
	public boolean dataUpdate(String lnkProgram){
		// Same binding scheme as the insert, with the ? marks taking adddate then uptdate. The row
		// comes from the id field, so an id matching no row updates nothing yet still returns
		// true.
		String sqlQuery ="";
		// Build the query
		sqlQuery = sqlQuery + "UPDATE requesttbl SET " ;
		sqlQuery = sqlQuery + "line = " + line + "," ;
		sqlQuery = sqlQuery + "date = " + date + ",";
		sqlQuery = sqlQuery + "number = " + number + ",";
		sqlQuery = sqlQuery + "adddate = ?," ;
		sqlQuery = sqlQuery + "uptdate = ? " ;
		sqlQuery = sqlQuery + "WHERE id = " + id ;
		
		try{
			// Update the record
			PreparedStatement psRequest = CnSQLite.connect.prepareStatement(sqlQuery);
			try{
				psRequest.setQueryTimeout(3);
				psRequest.setString(1, adddate);
				psRequest.setString(2, uptdate);
				psRequest.executeUpdate();
			}finally{
				psRequest.close();
			}
			return true;
		}catch(SQLException e){
			// Log the error
			String strLog = lnkProgram + "=" + e.getMessage()+"(" + sqlQuery + ")";
			logWrite.logWrite(CommonArea.logPath,strLog);
			// Database error
			String msg = "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u7570\u5e38(DbRequest = dataUpdate)";
			JOptionPane.showMessageDialog(null,msg,"\u78ba\u8a8d",JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
			return false;
		}
	}
	
	// Update
	public boolean dataUpdate(String sqlQuery,String lnkProgram){
		try{
			// Runs the caller's SQL on the shared Statement, which closes any open rsRequest
			// cursor.
			stRequest.executeUpdate(sqlQuery);
			return true;
		}catch(SQLException e){
			// Log the error
			String strLog = lnkProgram + "=" + e.getMessage()+"(" + sqlQuery + ")";
			logWrite.logWrite(CommonArea.logPath,strLog);
			// Database error
			String msg = "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u7570\u5e38(DbRequest = dataUpdate)";
			JOptionPane.showMessageDialog(null,msg,"\u78ba\u8a8d",JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
			return false;
		}
	}
	
	// Delete
	public boolean dataDelete(String lnkProgram){
		String sqlQuery ="";
		// Build the query
		sqlQuery = sqlQuery + "DELETE FROM requesttbl " ;
		// Removes only the row whose id equals the field; an unmatched id still returns true.
		sqlQuery = sqlQuery + "WHERE id = " + id ;		
	
		try{
			// Delete the record
			stRequest.executeUpdate(sqlQuery);
			return true;
		}catch(SQLException e){
			// Log the error
			String strLog = lnkProgram + "=" + e.getMessage()+"(" + sqlQuery + ")";
			logWrite.logWrite(CommonArea.logPath,strLog);
			// Database error
			String msg = "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u7570\u5e38(DbRequest = dataDelete)";
			JOptionPane.showMessageDialog(null,msg,"\u78ba\u8a8d",JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
			return false;
		}
	}
	
	// Delete
	public boolean dataDelete(String sqlQuery,String lnkProgram){
		try{
			stRequest.executeUpdate(sqlQuery);
			return true;
		}catch(SQLException e){
			// Log the error
			String strLog = lnkProgram + "=" + e.getMessage()+"(" + sqlQuery + ")";
			logWrite.logWrite(CommonArea.logPath,strLog);
			// Database error
			String msg = "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u7570\u5e38(DbRequest = dataDelete)";
			JOptionPane.showMessageDialog(null,msg,"\u78ba\u8a8d",JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
			return false;
		}
	}
	
	// Close the statement
	public void closeDB(String lnkProgram){
		try{
			// Closing the Statement also closes rsRequest, ending any read loop.
			stRequest.close();
		}catch(SQLException e){
			// Log the error
			String strLog = lnkProgram + "=b" + "Request:" + e.getMessage();
			logWrite.logWrite(CommonArea.logPath,strLog);
			// Database error
			String msg = "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u7570\u5e38(DbRequest = closeDB)";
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
