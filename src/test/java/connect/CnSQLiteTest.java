/*
 * Checks that the first CnSQLite on an empty folder creates the database file and fills it from
 * the schema. It then checks that a commit blocked by another reader and a path that cannot be
 * opened both surface SQLException.
 */
package connect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.jupiter.api.Test;

import subroutine.CommonArea;

class CnSQLiteTest {

	@Test
	void firstConnectionCreatesTheDatabaseFromTheSchema() throws Exception {
		// A fresh temporary directory means folderDB does not exist yet.
		CommonArea.dtbsPath = Files.createTempDirectory("kinmu").resolve("folderDB").toString();
		CnSQLite cnSQLite = new CnSQLite();
		assertTrue(new File(CommonArea.dtbsPath, CommonArea.dtbsName).exists());
		ResultSet rs = cnSQLite.stConnect.executeQuery("SELECT id, stritem03, uptdate FROM cntltbl WHERE code = 'LIMIT'");
		assertEquals(1, rs.getInt("id"));
		assertEquals("", rs.getString("stritem03"));
		assertEquals("", rs.getString("uptdate"));
		rs = cnSQLite.stConnect.executeQuery("SELECT group_concat(stritem01) AS gengo FROM cntltbl WHERE code = 'WAREKI' ORDER BY no");
		assertEquals("平成,令和", rs.getString("gengo"));
		rs = cnSQLite.stConnect.executeQuery("SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name LIKE '%tbl'");
		assertEquals(7, rs.getInt(1));

		// A commit that can't take the lock from a reader fails to the caller.
		cnSQLite.stConnect.execute("PRAGMA busy_timeout=200");
		// With autocommit off, this update stays uncommitted while the reader's open transaction
		// holds a read lock, so the commit cannot get its lock and gives up after the 200 ms busy
		// timeout.
		cnSQLite.dataAutoCommit(false, "test");
		cnSQLite.stConnect.executeUpdate("UPDATE cntltbl SET name = name");
		try (Connection reader = DriverManager.getConnection(CnSQLite.url)) {
			reader.setAutoCommit(false);
			reader.createStatement().executeQuery("SELECT count(*) FROM cntltbl").next();
			assertThrows(SQLException.class, () -> cnSQLite.dataCommit("test"));
		}
		cnSQLite.dataRollback("test");
		cnSQLite.closeCN();

		// A database that can't be opened fails to the caller.
		File folder = new File(CommonArea.dtbsPath);
		for (File file : folder.listFiles()) {
			file.delete();
		}
		folder.delete();
		// A plain file now sits where the database folder was, so opening the database there
		// fails.
		assertTrue(folder.createNewFile());
		assertThrows(SQLException.class, CnSQLite::new);
	}

}
