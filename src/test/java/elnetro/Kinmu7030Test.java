/*
 * Two tests run in order. The first adds, refuses, edits, deletes and renumbers 列 columns, leaving
 * 早番 at 1; the second inserts a 2.5 column directly and checks that editing keeps the decimal.
 * columnTab picks the second tab, save fills the name and optionally the column and then confirms,
 * and columns reads the stored COL rows.
 */
package elnetro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static support.Gui.*;

import java.awt.Container;
import java.util.List;
import java.util.stream.IntStream;

import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

// 集計内容 列: the summary columns (cntltbl COL) listed by Kinmu7030 and edited in Kinmu7031.
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class Kinmu7030Test {

	private static final String TITLE = "集計内容(Kinmu7010)";
	private static final String EDITOR = "列集計入力(Kinmu7031)";

	@BeforeAll
	static void setUp() throws Exception {
		start();
	}

	@Test
	@Order(1)
	void addsChangesDeletesAndRenumbersColumns() throws Exception {
		JDialog screen = open(TITLE, () -> new Kinmu7010(null, TITLE, true));
		Container tab = columnTab(screen);
		JTable table = all(tab, JTable.class).get(0);

		click(button(tab, "新規"));
		JDialog editor = dialog(EDITOR);
		type(all(editor, JTextField.class).get(1), "2");
		click(button(editor, "更新"));
		assertEquals("名称を入力してください。", message(editor));
		// The refused save stored no COL row.
		assertTrue(columns().isEmpty());

		// A failed insert leaves the editor open for another try.
		update("CREATE TRIGGER stop BEFORE INSERT ON cntltbl BEGIN SELECT RAISE(ABORT, 'stop'); END");
		type(all(editor, JTextField.class).get(0), "日勤");
		click(button(editor, "更新"));
		// Answering the insert error with the first option clears the message and keeps 更新 usable.
		answer(0);
		assertEquals("", message(editor));
		assertTrue(button(editor, "更新").isEnabled());
		update("DROP TRIGGER stop");
		save(editor, "日勤", "2", "登録しました。");

		click(button(tab, "新規"));
		save(dialog(EDITOR), "夜勤", "4", "登録しました。");
		assertEquals(List.of(List.of(2.0, "日勤"), List.of(4.0, "夜勤")), columns());

		clickCell(table, 0, 0);										// 日勤 → 早番, after 夜勤
		save(dialog(EDITOR), "早番", "5", "更新しました。");
		// At 5, 早番 now sorts after 夜勤 at 4, which becomes row 0.
		assertEquals(List.of(List.of(4.0, "夜勤"), List.of(5.0, "早番")), columns());

		clickCell(table, 0, 2);										// 夜勤の削除
		editor = dialog(EDITOR);
		click(button(editor, "更新"));
		assertEquals("削除しました。", message(editor));
		// Deleting 夜勤 leaves 早番 alone at 5 until 戻る.
		close(editor);
		assertEquals(List.of(List.of(5.0, "早番")), columns());

		click(button(tab, "戻る"));
		waitClosed(screen);
		// 戻る renumbers the survivor from 5 to 1.
		assertEquals(List.of(List.of(1.0, "早番")), columns());
	}

	@Test
	@Order(2)
	void keepsDecimalColumnNumber() throws Exception {
		update("INSERT INTO cntltbl (code, no, name, stritem01, adddate, uptdate)"
				+ " VALUES ('COL', 2.5, '集計列項目', '夜勤', '20240101000000000', '')");
		JDialog screen = open(TITLE, () -> new Kinmu7010(null, TITLE, true));
		Container tab = columnTab(screen);
		JTable table = all(tab, JTable.class).get(0);

		// rowOf finds the row by name in column 0, so the click does not rely on where 2.5 sorts.
		clickCell(table, rowOf(table, "夜勤"), 0);
		JDialog editor = dialog(EDITOR);
		assertEquals("2.5", all(editor, JTextField.class).get(1).getText());
		// With the column field left as loaded, the rename writes 2.5 back unchanged.
		save(editor, "準夜", null, "更新しました。");
		assertEquals(List.of(List.of(2.5)), query("SELECT no FROM cntltbl WHERE code = 'COL' AND stritem01 = '準夜'"));
		click(button(tab, "戻る"));
		waitClosed(screen);
	}

	// The 列 tab, shown as the user's tab click shows it.
	private static Container columnTab(JDialog screen) {
		JTabbedPane tabs = all(screen, JTabbedPane.class).get(0);
		// setSelectedIndex runs on the event thread, as Swing requires.
		onEdt(() -> tabs.setSelectedIndex(1));
		return (Container) tabs.getComponentAt(1);
	}

	// Types the name (and the column unless null), presses 更新, checks the message and goes back.
	private static void save(JDialog editor, String name, String line, String expected) {
		List<JTextField> fields = all(editor, JTextField.class);		// 名称, 集計列
		type(fields.get(0), name);
		if (line != null) {
			type(fields.get(1), line);
		}
		click(button(editor, "更新"));
		assertEquals(expected, message(editor));
		close(editor);
	}

	private static int rowOf(JTable table, String name) {
		// getAsInt throws when no row has that name, which fails the test.
		return IntStream.range(0, table.getRowCount()).filter(r -> name.equals(table.getValueAt(r, 0))).findFirst().getAsInt();
	}

	private static void close(JDialog editor) {
		click(button(editor, "戻る"));
		waitClosed(editor);
	}

	private static List<List<Object>> columns() throws Exception {
		return query("SELECT no, stritem01 FROM cntltbl WHERE code = 'COL' ORDER BY no");
	}

}
