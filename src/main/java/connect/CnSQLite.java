package connect;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import subroutine.CommonArea;
import subroutine.LogWrite;

public class CnSQLite {
	private String  prgname     = "CnSQLite";

	/**
	 * Each construction replaces this; every method here and every DbAccess class uses whichever
	 * connection was assigned last.
	 */
	public  static Connection    connect   = null;
	public         Statement     stConnect = null;

	public  static final String   url  = "jdbc:sqlite:" + CommonArea.dtbsPath + "/" + CommonArea.dtbsName;
	public  static final String   user = "";
	public  static final String   pass = "";

	private static LogWrite logWrite = new LogWrite();

	public CnSQLite () throws SQLException {
		try {
			Class.forName("org.sqlite.JDBC");

			// データベースが無いときはフォルダとスキーマから作成する
			var fresh = !new File(CommonArea.dtbsPath, CommonArea.dtbsName).exists();
			// The existence check comes before connecting because SQLite creates an empty file on
			// connect, which would hide that the schema is still needed.
			new File(CommonArea.dtbsPath).mkdirs();

			// If this fails, connect keeps its previous value (null on first use) and the
			// constructor throws the SQLException to its caller.
			connect = DriverManager.getConnection(url);

			stConnect = connect.createStatement();

			// SQLiteのパフォーマンスチューニング
			stConnect.execute("PRAGMA journal_mode=TRUNCATE;");	// ジャーナルを使用し、コミット後は切り詰める
			stConnect.execute("PRAGMA synchronous=FULL;");		// トランザクションのコミットをディスクに書き込むまで待つ
			stConnect.execute("PRAGMA locking_mode=NORMAL;");	// プログラム内からロックを保持し続けない
			stConnect.execute("PRAGMA busy_timeout=10000;");	// テーブルにデータの問い合わせがあったときに応答を待たせる時間(ミリ秒)

			if (fresh) {
				// Reads schema.sql from the classpath root as UTF-8 and runs it in one call.
				stConnect.executeUpdate(new String(CnSQLite.class.getResourceAsStream("/schema.sql").readAllBytes(), StandardCharsets.UTF_8));
			}

		} catch( ClassNotFoundException e) {

			String  msg = "データベースドライバが存在しません。";
			logWrite.logWrite(prgname, msg, e.getStackTrace(), e.getClass().getName(), e.getMessage(), "");

			throw new SQLException(msg, e);

		} catch (SQLException | IOException e) {

			String  msg = "データベース異常(dataAutoCommit)";
			logWrite.logWrite(prgname, msg, e.getStackTrace(), e.getClass().getName(), e.getMessage(), "");

			throw e instanceof SQLException ? (SQLException) e : new SQLException(msg, e);

		}
	}


	/**
	 * A failure is logged under the caller's name and swallowed, so the caller cannot tell whether
	 * the mode changed.
	 */
	public void dataAutoCommit(boolean sw_comt, String p_Program) {
		try
		{
			connect.setAutoCommit(sw_comt);
		} catch (SQLException e) {

			String  msg = "データベース異常(dataAutoCommit)";
			logWrite.logWrite(p_Program, msg, e.getStackTrace(), e.getClass().getName(), e.getMessage(), "");

			e.printStackTrace();

		}
	}


	/**
	 * Unlike the other methods this rethrows, so the caller can react to a failed commit, for
	 * example with dataRollback.
	 */
	public void dataCommit(String p_Program) throws SQLException {
		try
		{
			connect.commit();
		} catch (SQLException e) {

			String  msg = "データベース異常(dataCommit)";
			logWrite.logWrite(p_Program, msg, e.getStackTrace(), e.getClass().getName(), e.getMessage(), "");

			throw e;

		}
	}


	public void dataRollback(String p_Program) {
		try
		{
			connect.rollback();
		} catch (SQLException e) {

			String  msg = "データベース異常(dataRollback)";
			logWrite.logWrite(p_Program, msg, e.getStackTrace(), e.getClass().getName(), e.getMessage(), "");

			e.printStackTrace();

		}
	}


	/**
	 * Logs under this class's own name; statements made by DbAccess classes cannot run once the
	 * shared connection is closed.
	 */
	public void closeCN () {
		try {
			connect.close();
		} catch(SQLException e) {

			String  msg = "データベース異常(closeCN)";
			logWrite.logWrite(prgname, msg, e.getStackTrace(), e.getClass().getName(), e.getMessage(), "");

			e.printStackTrace();

		}
	}

}
