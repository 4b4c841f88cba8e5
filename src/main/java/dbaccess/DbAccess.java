/*
 * Runs caller-built SQL text through one Statement on the shared CnSQLite connection, with a
 * three-second query timeout. readSequential executes a query and moves to the first row, and
 * readNext advances that stored result, so reads go readSequential, then readNext until null.
 * Every failure is logged with the caller's program name, shown in an error dialog and printed,
 * and the method returns null or false instead of throwing.
 */
package dbaccess;

import connect.CnSQLite;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JOptionPane;

import subroutine.CommonArea;
import subroutine.LogWrite;

public class DbAccess {
	private Statement   stAccess = null;
	private ResultSet   rsAccess = null;

	private LogWrite    logWrite = new LogWrite();

	/**
	 * CnSQLite must already be constructed, since the statement is made from its static
	 * connection.
	 */
	public DbAccess () {

		try
		{
			stAccess = CnSQLite.connect.createStatement();

			// タイムアウトを３秒に指定
			stAccess.setQueryTimeout(3);

		}
		catch (SQLException e) {

			String msg = "データベース異常(DbAccess)";
			JOptionPane.showMessageDialog(null, msg, "確認", JOptionPane.ERROR_MESSAGE);

			e.printStackTrace();
		}
	}


	//-----------------------------------------------------------------------------------------------------------------------------
	//  SQL SELECT
	//-----------------------------------------------------------------------------------------------------------------------------
	public ResultSet readSequential(String SqlQuery, String lnkProgram) {


		// Cleared first so a failed query leaves no earlier result for readNext to continue.
		rsAccess = null;

		try

		{
			rsAccess = stAccess.executeQuery(SqlQuery);

			// The cursor is already on the first row when returned, and null means either an empty
			// result or an error; with two rows, this returns row one, readNext returns row two,
			// then null.
			if (!rsAccess.next()) {
				return null;
			} else {
				return rsAccess;
			}
		}

		catch (SQLException e) {

            String strLog = lnkProgram + "=" + e.getMessage() + "(" + SqlQuery + ")";
            logWrite.logWrite(CommonArea.logPath, strLog);

			String msg = "データベース異常(DbAccess = readSequential)";
			JOptionPane.showMessageDialog(null, msg, "確認", JOptionPane.ERROR_MESSAGE);

			e.printStackTrace();

			return null;

		}
	}


	/**
	 * Continues the result of the latest readSequential on this instance; running another query on
	 * the same Statement closes that result under JDBC rules.
	 */
	public ResultSet readNext(String lnkProgram) {

		try
		{
			if (!rsAccess.next()) {
				return null;
			} else {
				return rsAccess;
			}
		} catch (SQLException e) {

            String strLog = lnkProgram + "=" + e.getMessage();
            logWrite.logWrite(CommonArea.logPath, strLog);

			String msg = "データベース異常(DbAccess = readNext)";
			JOptionPane.showMessageDialog(null, msg, "確認", JOptionPane.ERROR_MESSAGE);

			e.printStackTrace();

			return null;

		}
	}


	//-----------------------------------------------------------------------------------------------------------------------------
	//  SQL insert,update,delete
	//-----------------------------------------------------------------------------------------------------------------------------
	public  boolean  dataInsert( String SqlQuery, String lnkProgram ) {

		try
		{
			// The affected row count is ignored, so a statement matching no rows still returns
			// true; with autocommit off the change lasts only after CnSQLite.dataCommit.
			stAccess.executeUpdate(SqlQuery);

			return true;

		} catch(SQLException e) {

            String strLog = lnkProgram + "=" + e.getMessage() + "(" + SqlQuery + ")";
            logWrite.logWrite(CommonArea.logPath, strLog);

			String msg = "データベース異常(DbAccess = dataInsert)";
			JOptionPane.showMessageDialog(null, msg, "確認", JOptionPane.ERROR_MESSAGE);

			e.printStackTrace();

		}

		return false;
	}


	public  boolean  dataUpdate( String SqlQuery, String lnkProgram ) {

		try
		{
			// Same code as dataInsert; only the dialog text differs.
			stAccess.executeUpdate(SqlQuery);

			return true;

		} catch(SQLException e) {

            String strLog = lnkProgram + "=" + e.getMessage() + "(" + SqlQuery + ")";
            logWrite.logWrite(CommonArea.logPath, strLog);

			String msg = "データベース異常(DbAccess = dataUpdate)";
			JOptionPane.showMessageDialog(null, msg, "確認", JOptionPane.ERROR_MESSAGE);

			e.printStackTrace();

		}

		return false;
	}


	public  boolean  dataDelete( String SqlQuery, String lnkProgram ) {

		try
		{
			// Same as dataInsert apart from the dialog text.
			stAccess.executeUpdate(SqlQuery);

			return true;

		} catch(SQLException e) {

            String strLog = lnkProgram + "=" + e.getMessage() + "(" + SqlQuery + ")";
            logWrite.logWrite(CommonArea.logPath, strLog);

			String msg = "データベース異常(DbAccess = dataDelete)";
			JOptionPane.showMessageDialog(null, msg, "確認", JOptionPane.ERROR_MESSAGE);

			e.printStackTrace();

		}

		return false;
	}


	public void closeDB(String lnkProgram) {

		try
		{
			// Closing the Statement also closes its open result, but not the shared connection.
			stAccess.close();
		} catch (SQLException e) {

            String strLog = lnkProgram + "=" + "DbAccess:" + e.getMessage();
            logWrite.logWrite(CommonArea.logPath, strLog);

			String msg = "データベース異常(DbAccess = closeDB)";
			JOptionPane.showMessageDialog(null, msg, "確認", JOptionPane.ERROR_MESSAGE);

			e.printStackTrace();
		}
	}
}
