/*
 * Opens each of the six maintenance dialogs once against the test database and checks the result
 * through the files under the CommonArea paths or through the tables. Saved copies are named
 * staffwork_ plus 14 digits and live in savePath; either the 退避 screen or copyDatabase makes them,
 * and the restore and delete screens select them by name through choose. Every test leaves through
 * 戻る and waits for the dialog to close, so the next test starts with no dialog open.
 */
package kinmu8000;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static support.Gui.*;

import java.io.File;
import java.nio.file.Files;
import java.time.YearMonth;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import subroutine.CommonArea;

// データベースの保守: 退避, 復元, 圧縮, 退避データベース削除, 整理, ログファイル削除.
class Kinmu8000Test {

	@BeforeAll
	static void setUp() throws Exception {
		start();
	}

	@Test
	void savesACopyOfTheDatabase() throws Exception {
		// The difference between the names before and after picks out the one new file, even when
		// other tests have left copies in savePath.
		Set<String> before = names(CommonArea.savePath);
		JDialog screen = open("データベース退避(Kinmu8010)", () -> new Kinmu8010(null, "データベース退避(Kinmu8010)", true));
		click(button(screen, "実行"));
		answer(0);
		answer(0);
		Set<String> added = names(CommonArea.savePath);
		added.removeAll(before);
		assertEquals(1, added.size());
		File copy = new File(CommonArea.savePath, added.iterator().next());
		assertTrue(copy.getName().matches("staffwork_\\d{14}\\.sqlite"));
		String sql = "SELECT * FROM cntltbl ORDER BY id";
		// The copy is read with its own connection, so equal rows show its contents match the live
		// cntltbl.
		assertEquals(query(sql), query(copy, sql));
		close(screen);
	}

	@Test
	void restoresARowDeletedAfterTheCopy() throws Exception {
		// The row exists only in the copy once it is deleted below, so only a real restore can
		// bring it back.
		update("INSERT INTO resttbl (kind, date, week) VALUES (1, 1231, 0)");
		copyDatabase("staffwork_20000101000000.sqlite");
		update("DELETE FROM resttbl WHERE date = 1231");
		JDialog screen = open("データベース復元(Kinmu8020)", () -> new Kinmu8020(null, "データベース復元(Kinmu8020)", true));
		choose(screen, "staffwork_20000101000000.sqlite");
		click(button(screen, "実行"));
		answer(0);
		answer(0);
		assertEquals(1, query("SELECT * FROM resttbl WHERE date = 1231").size());
		close(screen);
	}

	@Test
	void compactsAndKeepsTheRows() throws Exception {
		// Adds 300 rows, each with a 1000-character adddate, and deletes them at once, leaving
		// about 300 KB of freed space for compaction to give back.
		update("WITH RECURSIVE n(i) AS (SELECT 1 UNION ALL SELECT i + 1 FROM n WHERE i < 300)"
				+ " INSERT INTO requesttbl (line, date, number, adddate) SELECT 99, 20990101, i, ? FROM n", "x".repeat(1000));
		update("DELETE FROM requesttbl WHERE line = 99");
		// The cross join with the two counts puts the row counts of requesttbl and staffworktbl
		// into the same comparison as cntltbl.
		String sql = "SELECT * FROM cntltbl, (SELECT count(*) FROM requesttbl), (SELECT count(*) FROM staffworktbl) ORDER BY id";
		List<List<Object>> rows = query(sql);
		File db = new File(CommonArea.dtbsPath, CommonArea.dtbsName);
		long size = db.length();
		JDialog screen = open("データベース圧縮(Kinmu8030)", () -> new Kinmu8030(null, "データベース圧縮(Kinmu8030)", true));
		click(button(screen, "実行"));
		answer(0);
		assertTrue(answer(0).contains("圧縮しました"));
		assertTrue(db.length() < size);
		assertEquals(rows, query(sql));
		close(screen);
	}

	@Test
	void deletesTheChosenCopyOnly() throws Exception {
		copyDatabase("staffwork_20000102000000.sqlite");
		copyDatabase("staffwork_20000102000001.sqlite");
		Set<String> before = names(CommonArea.savePath);
		JDialog screen = open("退避データベース削除(Kinmu8040)", () -> new Kinmu8040(null, "退避データベース削除(Kinmu8040)", true));
		click(button(screen, "実行"));
		// Pressing 実行 with nothing selected only shows a message; the file set is unchanged.
		assertEquals("削除する退避データベースを選択してください。", message(screen));
		assertEquals(before, names(CommonArea.savePath));

		choose(screen, "staffwork_20000102000000.sqlite");
		click(button(screen, "実行"));
		answer(0);
		answer(0);
		// Only the chosen copy drops out; the other copy and any other files must remain.
		before.remove("staffwork_20000102000000.sqlite");
		assertEquals(before, names(CommonArea.savePath));
		close(screen);
	}

	@Test
	void deletesRowsBeforeTheChosenMonth() throws Exception {
		JDialog screen = open("データベース整理(Kinmu8110)", () -> new Kinmu8110(null, "データベース整理(Kinmu8110)", true));
		@SuppressWarnings("unchecked")
		JComboBox<String> month = all(screen, JComboBox.class).get(0);
		onEdt(() -> month.setSelectedIndex(4));
		// The item text is cut down to its yyyymm digits, then ym/100 is the year and ym%100 the
		// month.
		int ym = Integer.parseInt(((String) month.getSelectedItem()).replaceAll("\\D", ""));
		YearMonth chosen = YearMonth.of(ym / 100, ym % 100);
		int first = chosen.getYear() * 10000 + chosen.getMonthValue() * 100 + 1;
		YearMonth prev = chosen.minusMonths(1);
		// last is the final day of the month before, so a chosen March gives the 1st of March and
		// the 28th or 29th of February; minusMonths also handles January by going back to December
		// of the year before.
		int last = prev.getYear() * 10000 + prev.getMonthValue() * 100 + prev.lengthOfMonth();
		for (int date : new int[] {last, first}) {
			update("INSERT INTO staffworktbl (staffid, date, jobgroupid, restflg) VALUES (1, ?, 1, 0)", date);
			update("INSERT INTO requesttbl (line, date, number) VALUES (1, ?, 2)", date);
		}
		click(button(screen, "実行"));
		answer(0);
		answer(0);
		// Only the row dated on the 1st of the chosen month survives in both tables, so rows
		// before the month go and the month itself stays.
		List<List<Integer>> kept = List.of(List.of(first));
		assertEquals(kept, query("SELECT date FROM staffworktbl WHERE date IN (?, ?)", last, first));
		assertEquals(kept, query("SELECT date FROM requesttbl WHERE date IN (?, ?)", last, first));
		close(screen);
	}

	@Test
	void deletesTheChosenLogFileOnly() throws Exception {
		// The log directory may not exist yet in a fresh test setup.
		new File(CommonArea.logPath).mkdirs();
		File chosen = new File(CommonArea.logPath, "test1.log"), other = new File(CommonArea.logPath, "test2.log");
		Files.writeString(chosen.toPath(), "a");
		Files.writeString(other.toPath(), "b");
		JDialog screen = open("ログファイル削除(Kinmu8210)", () -> new Kinmu8210(null, "ログファイル削除(Kinmu8210)", true));
		choose(screen, "test1.log");
		click(button(screen, "実行"));
		answer(0);
		answer(0);
		assertFalse(chosen.exists());
		assertTrue(other.exists());
		close(screen);
	}

	// 一覧で名前を選ぶ
	private static void choose(JDialog screen, String name) {
		JList<?> list = all(screen, JList.class).get(0);
		onEdt(() -> list.setSelectedValue(name, true));
		// Fails at once when the name is not in the list, instead of letting 実行 run with no
		// selection.
		assertEquals(name, list.getSelectedValue());
	}

	private static void close(JDialog screen) {
		click(button(screen, "戻る"));
		waitClosed(screen);
	}

	private static void copyDatabase(String name) throws Exception {
		// Files.copy refuses to overwrite an existing target, so each name can be used only once
		// per run.
		new File(CommonArea.savePath).mkdirs();
		Files.copy(new File(CommonArea.dtbsPath, CommonArea.dtbsName).toPath(), new File(CommonArea.savePath, name).toPath());
	}

	private static Set<String> names(String path) {
		// File.list gives null for a missing directory, which is treated as no files; the set is
		// mutable because callers remove names from it.
		String[] names = new File(path).list();
		return names == null ? new HashSet<>() : new HashSet<>(Arrays.asList(names));
	}

}
