/*
 * Runs caller-supplied read-only queries for staff names over the shared SQLite connection, with
 * the same cursor pattern as the staff access class. The constructor makes one Statement.
 * readSequential runs the query and keeps the cursor, readNext advances it and closeDB closes the
 * Statement. Each failure becomes a null result and an error dialog.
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
 * 概要 : スタッフ氏名 アクセスクラス
 */
public class DbStaff_Name {

	/**
	 * The one Statement behind every query here, with a three-second timeout.
	 */
	private Statement   stStaff_Name = null;
	/**
	 * Cursor that readNext advances; it is set only by readSequential, which must run first.
	 */
	private ResultSet   rsStaff_Name = null;
	private LogWrite logWrite = new LogWrite();


	public DbStaff_Name() {
		try {
			stStaff_Name = CnSQLite.connect.createStatement();
		    stStaff_Name.setQueryTimeout(3);
		} catch (SQLException e) {
			String msg = "データベース異常(DbStaff_Name)";
			JOptionPane.showMessageDialog(null, msg, "確認", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
	}

	/**
	 * 順次読込み
	 * @param sqlQuery  SQL
	 * @param lnkProgram リンク元プログラム名
	 * @return   戻り値 読込みデータ、無い場合はnull
	 */
	public ResultSet readSequential(String sqlQuery,String lnkProgram) {
		ResultSet data = null;
		try {
			rsStaff_Name = stStaff_Name.executeQuery(sqlQuery);
			// Returns the cursor already on its first row, or null when the query finds none.
			if (rsStaff_Name.next()){
				data =rsStaff_Name;
			}
        } catch (SQLException e){
			String strLog = lnkProgram + "=" + e.getMessage()+ "(" + sqlQuery + ")";
			logWrite.logWrite(CommonArea.logPath,strLog);
			String msg = "データベース異常(DbStaff_Name = readSequential)";
			JOptionPane.showMessageDialog(null, msg, "確認", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 次レコード読込み
	 * @param lnkProgram リンク元プログラム名
	 * @return   戻り値 読込みデータ、無い場合はnull
	 */
	public ResultSet  readNext(String lnkProgram) {
		ResultSet data = null;
		try {
			if (rsStaff_Name.next()){
				data =rsStaff_Name;
			}
        } catch (SQLException e){
			String strLog = lnkProgram + "=" + e.getMessage();
			logWrite.logWrite(CommonArea.logPath,strLog);
			String msg = "データベース異常(DbStaff_Name = readNext)";
			JOptionPane.showMessageDialog(null, msg, "確認", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
		return data;
	}


	/**
	 * データベース切断
	 * @param lnkProgram リンク元プログラム名
	 */
	public void closeDB(String lnkProgram) {
		 try {
			 // Also closes rsStaff_Name, ending any read loop still in progress.
			 stStaff_Name.close();
		} catch (SQLException e) {
			String strLog = lnkProgram + "=" + "DbStaff_Name:" + e.getMessage();
			logWrite.logWrite(CommonArea.logPath,strLog);
			String msg = "データベース異常(DbStaff_Name = closeDB)";
			JOptionPane.showMessageDialog(null, msg, "確認", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
	}
}
