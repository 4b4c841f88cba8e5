/*
 * Gives read queries their own Statement on the shared CnSQLite connection with a three-second
 * timeout, so a query here does not close a result held by DbAccess. readSequential runs a query
 * and stops on the first row, readNext advances that stored result, and closeDB closes the
 * statement. Failures are logged and shown in a dialog but not printed, and reads return null.
 */
package dbaccess;

import connect.CnSQLite;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JOptionPane;

import subroutine.CommonArea;
import subroutine.LogWrite;

public class DbAccess_Cnt {
	private Statement   stAccess_Cnt = null;
	private ResultSet   rsAccess_Cnt = null;

	private LogWrite    logWrite = new LogWrite();

	public DbAccess_Cnt () {

		try
		{
			// If this fails the dialog is the only report; nothing is logged.
			stAccess_Cnt = CnSQLite.connect.createStatement();

			// タイムアウトを３秒に指定
			stAccess_Cnt.setQueryTimeout(3);

		}
		catch (SQLException e) {

			String msg = "データベース異常(DbAccess_Cnt)";
			JOptionPane.showMessageDialog(null, msg, "確認", JOptionPane.ERROR_MESSAGE);

		}
	}


	//-----------------------------------------------------------------------------------------------------------------------------
	//  SQL SELECT
	//-----------------------------------------------------------------------------------------------------------------------------
	public ResultSet readSequential(String SqlQuery, String lnkProgram) {


		rsAccess_Cnt = null;

		try

		{
			rsAccess_Cnt = stAccess_Cnt.executeQuery(SqlQuery);

			// Null covers both no rows and an error; for a one-row result this returns on that
			// row, and the first readNext gives null.
			if (!rsAccess_Cnt.next()) {
				return null;
			} else {
				return rsAccess_Cnt;
			}
		}

		catch (SQLException e) {

            String strLog = lnkProgram + "=" + e.getMessage() + "(" + SqlQuery + ")";
            logWrite.logWrite(CommonArea.logPath, strLog);

			String msg = "データベース異常(DbAccess_Cnt = readSequential)";
			JOptionPane.showMessageDialog(null, msg, "確認", JOptionPane.ERROR_MESSAGE);

			return null;

		}
	}


	public ResultSet readNext(String lnkProgram) {

		try
		{
			// Needs a prior readSequential on this same instance.
			if (!rsAccess_Cnt.next()) {
				return null;
			} else {
				return rsAccess_Cnt;
			}
		} catch (SQLException e) {

            String strLog = lnkProgram + "=" + e.getMessage();
            logWrite.logWrite(CommonArea.logPath, strLog);

			String msg = "データベース異常(DbAccess_Cnt = readNext)";
			JOptionPane.showMessageDialog(null, msg, "確認", JOptionPane.ERROR_MESSAGE);

			return null;

		}
	}


	public void closeDB(String lnkProgram) {

		try
		{
			// Leaves the shared connection open.
			stAccess_Cnt.close();
		} catch (SQLException e) {

            String strLog = lnkProgram + "=" + "DbAccess_Cnt:" + e.getMessage();
            logWrite.logWrite(CommonArea.logPath, strLog);

			String msg = "データベース異常(DbAccess_Cnt = closeDB)";
			JOptionPane.showMessageDialog(null, msg, "確認", JOptionPane.ERROR_MESSAGE);

		}
	}
}
