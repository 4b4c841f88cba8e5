/*
 * Reads and writes rows of stafftbl over the shared SQLite connection in CnSQLite.connect. The
 * public fields mirror one staff row. Callers fill them before dataInsert or dataUpdate, which
 * bind them through bindFields in one fixed column order, while dataDelete uses only id.
 * readSequential runs a query on the Statement made in the constructor and keeps its cursor in
 * rsStaff, which readNext then advances, so readNext must follow readSequential. SQL failures
 * raise an error dialog and become a null or false result instead of an exception; outside the
 * constructor they are also logged with the caller's name.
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

/**
 * 概要 : スタッフ アクセスクラス
 */
public class DbStaff {

	/**
	 * Single Statement shared by the reads, the raw-SQL overloads and dataDelete; it stays null if
	 * the constructor fails to create it.
	 */
	private Statement   stStaff = null;
	/**
	 * Cursor from the latest readSequential; the ResultSet handed to callers is this same object,
	 * so re-executing stStaff closes it under JDBC rules.
	 */
	private ResultSet   rsStaff = null;
	private LogWrite logWrite = new LogWrite();

	/**
	 * Row key used in the WHERE clause of dataUpdate and dataDelete; it is not in the INSERT
	 * column list, so dataInsert ignores it.
	 */
	public int id;
	/**
	 * Bound with setDouble, unlike the int columns.
	 */
	public double seq;
	public String name1;
	public String name2;
	public String kana1;
	public String kana2;
	public int sex;
	public String zip;
	public String addr1;
	public String addr2;
	public String tel;
	public String fax;
	public String mail;
	public String memo;
	public double outline;
	public int contract;
	public int job1;
	public int job2;
	public int job3;
	public int job4;
	public int job5;
	public int job6;
	public int job7;
	public int sunflg;
	public int monflg;
	public int tueflg;
	public int wedflg;
	public int thuflg;
	public int friflg;
	public int satflg;
	public int holflg;
	public String adddate;
	public String uptdate;
	public String deldate;

	public DbStaff() {
		try {
			stStaff = CnSQLite.connect.createStatement();
		    // Three-second limit for every statement run through stStaff.
		    stStaff.setQueryTimeout(3);
		} catch (SQLException e) {
			String msg = "データベース異常(DbStaff)";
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
			rsStaff = stStaff.executeQuery(sqlQuery);
			// next() moves onto the first row, so the caller reads row one straight from the
			// returned set; an empty result gives null.
			if (rsStaff.next()){
				data =rsStaff;
			}
        } catch (SQLException e){
			// The log line joins the caller name, the driver message and the failing SQL text.
			String strLog = lnkProgram + "=" + e.getMessage()+ "(" + sqlQuery + ")";
			logWrite.logWrite(CommonArea.logPath,strLog);
			String msg = "データベース異常(DbStaff = readSequential)";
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
			// Advances the same cursor readSequential opened; null after the last row ends a
			// caller's read loop.
			if (rsStaff.next()){
				data =rsStaff;
			}
        } catch (SQLException e){
			String strLog = lnkProgram + "=" + e.getMessage();
			logWrite.logWrite(CommonArea.logPath,strLog);
			String msg = "データベース異常(DbStaff = readNext)";
			JOptionPane.showMessageDialog(null, msg, "確認", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
		return data;
	}


	/**
	 * INSERT
	 * @param lnkProgram リンク元プログラム名
	 * @return true=追加完了,false=追加エラー
	 */
	public boolean dataInsert(String lnkProgram) {
		String sqlQuery = "";
		/* 実行SQL組立て */
		sqlQuery += "INSERT INTO stafftbl (";
		// These 33 columns must stay in the order bindFields sets them (6 + 9 + 7 + 8 + 3
		// placeholders below).
		sqlQuery += "seq,name1,name2,kana1,kana2,sex,";
		sqlQuery += "zip,addr1,addr2,tel,fax,mail,memo,outline,contract,";
		sqlQuery += "job1,job2,job3,job4,job5,job6,job7,";
		sqlQuery += "sunflg,monflg,tueflg,wedflg,thuflg,friflg,satflg,holflg,";
		sqlQuery += "adddate,uptdate,deldate" ;
		sqlQuery += ") VALUES (";
		sqlQuery += "?,?,?,?,?,?,";
		sqlQuery += "?,?,?,?,?,?,?,?,?,";
		sqlQuery += "?,?,?,?,?,?,?,";
		sqlQuery += "?,?,?,?,?,?,?,?,";
		sqlQuery += "?,?,? ";
		sqlQuery += ")";

		// try-with-resources closes the PreparedStatement on success and on failure alike.
		try (PreparedStatement psStaff = CnSQLite.connect.prepareStatement(sqlQuery)) {
			psStaff.setQueryTimeout(3);
			// Fills placeholders 1 to 33 from the public fields.
			bindFields(psStaff);
			psStaff.executeUpdate();
			return true;
		}catch(SQLException e) {
			String strLog = lnkProgram + "=" + e.getMessage()+ "(" + sqlQuery + ")";
			logWrite.logWrite(CommonArea.logPath,strLog);
			String msg = "データベース異常(DbStaff = dataInsert)";
			JOptionPane.showMessageDialog(null, msg, "確認", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
			return false;
		}
	}


	/**
	 * INSERT（SQL直接指定）
	 * @param sqlQuery  SQL
	 * @param lnkProgram リンク元プログラム名
	 * @return true=追加完了,false=追加エラー
	 */
	public boolean dataInsert(String sqlQuery,String lnkProgram) {
		rsStaff = null;
		try {
			// Runs the caller's SQL text unchanged on the shared Statement.
			stStaff.executeUpdate(sqlQuery);
			return true;
		}catch(SQLException e) {
			String strLog = lnkProgram + "=" + e.getMessage()+ "(" + sqlQuery + ")";
			logWrite.logWrite(CommonArea.logPath,strLog);
			String msg = "データベース異常(DbStaff = dataInsert)";
			JOptionPane.showMessageDialog(null, msg, "確認", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
			return false;
		}
	}


	/**
	 * UPDATE
	 * @param lnkProgram リンク元プログラム名
	 * @return true=更新完了,false=更新エラー
	 */
	public boolean dataUpdate(String lnkProgram) {
		String sqlQuery = "";
		/* 実行SQL組立て */
		sqlQuery += "UPDATE stafftbl SET ";
		// SET order matches bindFields, so the 33 field values take indices 1 to 33 and id takes
		// 34.
		sqlQuery += "seq = ?,";
		sqlQuery += "name1 = ?,";
		sqlQuery += "name2 = ?,";
		sqlQuery += "kana1 = ?,";
		sqlQuery += "kana2 = ?,";
		sqlQuery += "sex = ?,";
		sqlQuery += "zip = ?,";
		sqlQuery += "addr1 = ?,";
		sqlQuery += "addr2 = ?,";
		sqlQuery += "tel = ?,";
		sqlQuery += "fax = ?,";
		sqlQuery += "mail = ?,";
		sqlQuery += "memo = ?,";
		sqlQuery += "outline = ?,";
		sqlQuery += "contract = ?,";
		sqlQuery += "job1 = ?,";
		sqlQuery += "job2 = ?,";
		sqlQuery += "job3 = ?,";
		sqlQuery += "job4 = ?,";
		sqlQuery += "job5 = ?,";
		sqlQuery += "job6 = ?,";
		sqlQuery += "job7 = ?,";
		sqlQuery += "sunflg = ?,";
		sqlQuery += "monflg = ?,";
		sqlQuery += "tueflg = ?,";
		sqlQuery += "wedflg = ?,";
		sqlQuery += "Thuflg = ?,";
		sqlQuery += "Friflg = ?,";
		sqlQuery += "satflg = ?,";
		sqlQuery += "holflg = ?,";
		sqlQuery += "adddate = ?,";
		sqlQuery += "uptdate = ?,";
		sqlQuery += "deldate = ? ";
		sqlQuery += "WHERE id = ?";

		try (PreparedStatement psStaff = CnSQLite.connect.prepareStatement(sqlQuery)) {
			psStaff.setQueryTimeout(3);
			// bindFields returns 34, the index after its last parameter, which is the WHERE id
			// placeholder.
			int idx = bindFields(psStaff);
			psStaff.setInt(idx, id);
			psStaff.executeUpdate();
			return true;
		}catch(SQLException e) {
			String strLog = lnkProgram + "=" + e.getMessage()+ "(" + sqlQuery + ")";
			logWrite.logWrite(CommonArea.logPath,strLog);
			String msg = "データベース異常(DbStaff = dataUpdate)";
			JOptionPane.showMessageDialog(null, msg, "確認", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
			return false;
		}
	}


	/**
	 * UPDATE（SQL直接指定）
	 * @param sqlQuery  SQL
	 * @param lnkProgram リンク元プログラム名
	 * @return true=更新完了,false=更新エラー
	 */
	public boolean dataUpdate(String sqlQuery,String lnkProgram) {
		try {
			stStaff.executeUpdate(sqlQuery);
			return true;
		}catch(SQLException e) {
			String strLog = lnkProgram + "=" + e.getMessage()+ "(" + sqlQuery + ")";
			logWrite.logWrite(CommonArea.logPath,strLog);
			String msg = "データベース異常(DbStaff = dataUpdate)";
			JOptionPane.showMessageDialog(null, msg, "確認", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
			return false;
		}
	}


	/**
	 * DELETE
	 * @param lnkProgram リンク元プログラム名
	 * @return true=削除完了,false=削除エラー
	 */
	public boolean  dataDelete(String lnkProgram) {
		String sqlQuery = "";
		/* 実行SQL組立て */
		sqlQuery += "DELETE FROM stafftbl ";
		// id is written into the text, e.g. id 12 gives "DELETE FROM stafftbl WHERE id = 12".
		sqlQuery += "WHERE id = " + id;

		try {
			stStaff.executeUpdate(sqlQuery);
			return true;
		}catch(SQLException e) {
			String strLog = lnkProgram + "=" + e.getMessage()+ "(" + sqlQuery + ")";
			logWrite.logWrite(CommonArea.logPath,strLog);
			String msg = "データベース異常(DbStaff = dataDelete)";
			JOptionPane.showMessageDialog(null, msg, "確認", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * DELETE（SQL直接指定）
	 * @param sqlQuery  SQL
	 * @param lnkProgram リンク元プログラム名
	 * @return true=削除完了,false=削除エラー
	 */
	public boolean  dataDelete(String sqlQuery,String lnkProgram) {
		try {
			// Executes the caller's DELETE text as given; the public fields play no part.
			stStaff.executeUpdate(sqlQuery);
			return true;
		}catch(SQLException e) {
			String strLog = lnkProgram + "=" + e.getMessage()+ "(" + sqlQuery + ")";
			logWrite.logWrite(CommonArea.logPath,strLog);
			String msg = "データベース異常(DbStaff = dataDelete)";
			JOptionPane.showMessageDialog(null, msg, "確認", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Binds the fields in column order from index 1, as JDBC indices start at 1, and returns the
	 * next free index (34 after 33 fields), shared by dataInsert and dataUpdate.
	 */
	private int bindFields(PreparedStatement ps) throws SQLException {
		int i = 1;
		ps.setDouble(i++, seq);
		ps.setString(i++, name1);
		ps.setString(i++, name2);
		ps.setString(i++, kana1);
		ps.setString(i++, kana2);
		ps.setInt(i++, sex);
		ps.setString(i++, zip);
		ps.setString(i++, addr1);
		ps.setString(i++, addr2);
		ps.setString(i++, tel);
		ps.setString(i++, fax);
		ps.setString(i++, mail);
		ps.setString(i++, memo);
		ps.setDouble(i++, outline);
		ps.setInt(i++, contract);
		ps.setInt(i++, job1);
		ps.setInt(i++, job2);
		ps.setInt(i++, job3);
		ps.setInt(i++, job4);
		ps.setInt(i++, job5);
		ps.setInt(i++, job6);
		ps.setInt(i++, job7);
		ps.setInt(i++, sunflg);
		ps.setInt(i++, monflg);
		ps.setInt(i++, tueflg);
		ps.setInt(i++, wedflg);
		ps.setInt(i++, thuflg);
		ps.setInt(i++, friflg);
		ps.setInt(i++, satflg);
		ps.setInt(i++, holflg);
		ps.setString(i++, adddate);
		ps.setString(i++, uptdate);
		ps.setString(i++, deldate);
		return i;
	}

	/**
	 * データベース切断
	 * @param lnkProgram リンク元プログラム名
	 */
	public void closeDB(String lnkProgram) {
		 try {
			 // Closing the Statement also closes rsStaff under JDBC rules, so later reads through
			 // this object fail.
			 stStaff.close();
		} catch (SQLException e) {
			String strLog = lnkProgram + "=" + "DbStaff:" + e.getMessage();
			logWrite.logWrite(CommonArea.logPath,strLog);
			String msg = "データベース異常(DbStaff = closeDB)";
			JOptionPane.showMessageDialog(null, msg, "確認", JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
	}
}
