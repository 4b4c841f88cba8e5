/*
 * Read-only counterpart of the same pattern: one Statement on the CnSQLite connection runs queries
 * built by the caller. readSequential leaves the first row current, and readNext advances that
 * same ResultSet until it returns null. Errors are logged with the lnkProgram tag, shown in a
 * dialog and turned into a null result.
 */
package dbaccess;

import connect.CnSQLite;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JOptionPane;

import subroutine.CommonArea;
import subroutine.LogWrite;

public class DbStaffwork_Jobgroup {
	private Statement stStaffwork = null;
	private ResultSet rsStaffwork = null;
	private LogWrite logWrite = new LogWrite();
	
	public DbStaffwork_Jobgroup() {
		try {
			stStaffwork = CnSQLite.connect.createStatement();
			stStaffwork.setQueryTimeout(3);
		} catch(SQLException e) {
			String msg = "データベース異常(,DbStaffwork_Jobgroip)";
			JOptionPane.showMessageDialog(null, msg, "確認", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
	}
	
	// データを順次読み込み（キーを指定して）
	public ResultSet readSequential(String sqlQuery, String lnkProgram) {
		ResultSet data = null;
		try {
			// The returned object is this live cursor, so a second readSequential call replaces
			// it, and under JDBC the earlier one is closed.
			rsStaffwork = stStaffwork.executeQuery(sqlQuery);
			while(rsStaffwork.next()) {
				data = rsStaffwork;
				break;
			}
		} catch (SQLException e) {
			String strLog = lnkProgram + "=" + e.getMessage() + "(" + sqlQuery + ")";
			logWrite.logWrite(CommonArea.logPath, strLog);
			String msg = "データベース異常(,DbStaffwork_Jobgroip = readSequential)";
			JOptionPane.showMessageDialog(null, msg, "確認", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
		
		return data;
	}
	
	// データを順次読み込み（次のデータ）
	public ResultSet readNext(String lnkProgram) {
		ResultSet data = null;
		try {
			// Must follow readSequential on this object, since rsStaffwork starts as null.
			while(rsStaffwork.next()) {
				data = rsStaffwork;
				break;
			}
		} catch (SQLException e) {
			String strLog = lnkProgram + "=" + e.getMessage();
			logWrite.logWrite(CommonArea.logPath, strLog);
			String msg = "データベース異常(,DbStaffwork_Jobgroip = readNext)";
			JOptionPane.showMessageDialog(null, msg, "確認", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
		
		return data;
	}
	
	// データベースのクローズ
	public void closeDB(String lnkProgram) {
		try {
			// Under JDBC, closing the Statement also closes its open ResultSet, so rows already
			// returned can no longer be read.
			stStaffwork.close();
		} catch (SQLException e) {
			String strLog = lnkProgram + "=DbStaffwork_Jobgroip:" + e.getMessage();
			logWrite.logWrite(CommonArea.logPath, strLog);
			String msg = "データベース異常(,DbStaffwork_Jobgroip = closeDB)";
			JOptionPane.showMessageDialog(null, msg, "確認", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
	}
}
