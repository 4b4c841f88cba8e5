/*
 * Holds a further Statement on the shared CnSQLite connection for read queries, with a
 * three-second timeout, so its results stay open independently of the other helpers' statements.
 * readSequential runs a query and lands on the first row, readNext moves the stored result
 * forward, and closeDB releases the statement. Errors are logged with the caller's program name
 * and SQL, shown in a dialog, and turned into a null return.
 */
package dbaccess;

import connect.CnSQLite;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JOptionPane;

import subroutine.CommonArea;
import subroutine.LogWrite;

public class DbAccess_Max {
	private Statement   stAccess_Max = null;
	private ResultSet   rsAccess_Max = null;

	private LogWrite    logWrite = new LogWrite();

	public DbAccess_Max () {

		try
		{
			// A failure here only shows a dialog; nothing reaches the log.
			stAccess_Max = CnSQLite.connect.createStatement();

			// タイムアウトを３秒に指定
			stAccess_Max.setQueryTimeout(3);

		}
		catch (SQLException e) {

			String msg = "データベース異常(DbAccess_Max)";
			JOptionPane.showMessageDialog(null, msg, "確認", JOptionPane.ERROR_MESSAGE);

		}
	}


	//-----------------------------------------------------------------------------------------------------------------------------
	//  SQL SELECT
	//-----------------------------------------------------------------------------------------------------------------------------
	public ResultSet readSequential(String SqlQuery, String lnkProgram) {


		rsAccess_Max = null;

		try

		{
			rsAccess_Max = stAccess_Max.executeQuery(SqlQuery);

			// For a query returning one row, this returns the set on that row and a following
			// readNext returns null; an empty result and an error both give null.
			if (!rsAccess_Max.next()) {
				return null;
			} else {
				return rsAccess_Max;
			}
		}

		catch (SQLException e) {

            String strLog = lnkProgram + "=" + e.getMessage() + "(" + SqlQuery + ")";
            logWrite.logWrite(CommonArea.logPath, strLog);

			String msg = "データベース異常(DbAccess_Max = readSequential)";
			JOptionPane.showMessageDialog(null, msg, "確認", JOptionPane.ERROR_MESSAGE);

			return null;

		}
	}


	public ResultSet readNext(String lnkProgram) {

		try
		{
			// Works only after readSequential on this same instance.
			if (!rsAccess_Max.next()) {
				return null;
			} else {
				return rsAccess_Max;
			}
		} catch (SQLException e) {

            String strLog = lnkProgram + "=" + e.getMessage();
            logWrite.logWrite(CommonArea.logPath, strLog);

			String msg = "データベース異常(DbAccess_Max = readNext)";
			JOptionPane.showMessageDialog(null, msg, "確認", JOptionPane.ERROR_MESSAGE);

			return null;

		}
	}


	public void closeDB(String lnkProgram) {

		try
		{
			// The shared connection stays open.
			stAccess_Max.close();
		} catch (SQLException e) {

            String strLog = lnkProgram + "=" + "DbAccess_Max:" + e.getMessage();
            logWrite.logWrite(CommonArea.logPath, strLog);

			String msg = "データベース異常(DbAccess_Max = closeDB)";
			JOptionPane.showMessageDialog(null, msg, "確認", JOptionPane.ERROR_MESSAGE);

		}
	}
}
