/*
 * Two ordered tests cover the 職務内容 list. The first checks the 0 to 20 order range, a failed
 * insert, two adds, a reorder, a delete and the renumbering on 戻る, ending with 非常勤 at 1. The
 * second inserts a 2.5 row directly and checks that editing only the name keeps 2.5. The helpers
 * fill the two fields, close the editor and read the CONTRACT rows by no.
 */
package elnetro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static support.Gui.*;

import java.util.List;
import java.util.stream.IntStream;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

// 職務内容: the contract kinds (cntltbl CONTRACT) listed by Kinmu7110 and edited in Kinmu7111.
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class Kinmu7110Test {

	private static final String TITLE = "職務内容(Kinmu7110)";
	private static final String EDITOR = "職務内容入力(Kinmu7111)";

	@BeforeAll
	static void setUp() throws Exception {
		start();
	}

	@Test
	@Order(1)
	void addsChangesDeletesAndRenumbersContracts() throws Exception {
		JDialog screen = open(TITLE, () -> new Kinmu7110(null, TITLE, true));
		JTable table = all(screen, JTable.class).get(0);

		click(button(screen, "新規"));
		JDialog editor = dialog(EDITOR);
		List<JTextField> fields = all(editor, JTextField.class);		// 表示順, 名称
		type(fields.get(0), "21");
		type(fields.get(1), "常勤");
		click(button(editor, "更新"));
		assertEquals("番号は0～20の範囲で入力してください。", message(editor));
		// 21 is outside 0 to 20, so nothing is stored.
		assertTrue(contracts().isEmpty());

		// A failed insert leaves the editor open for another try.
		update("CREATE TRIGGER stop BEFORE INSERT ON cntltbl BEGIN SELECT RAISE(ABORT, 'stop'); END");
		// The trigger aborts the insert; 常勤 stays in the name field from before.
		type(fields.get(0), "2");
		click(button(editor, "更新"));
		answer(0);
		assertEquals("", message(editor));
		assertTrue(button(editor, "更新").isEnabled());
		update("DROP TRIGGER stop");
		save(editor, "2", "常勤", "登録しました。");

		click(button(screen, "新規"));
		save(dialog(EDITOR), "4", "パート", "登録しました。");
		// Rows come back ordered by no, with no stored as a real.
		assertEquals(List.of(List.of(2.0, "常勤"), List.of(4.0, "パート")), contracts());

		clickCell(table, 0, 1);										// 常勤 → 非常勤, after パート
		save(dialog(EDITOR), "5", "非常勤", "更新しました。");
		// At 5, 非常勤 sorts after パート at 4, so row 0 is now パート.
		assertEquals(List.of(List.of(4.0, "パート"), List.of(5.0, "非常勤")), contracts());

		clickCell(table, 0, 2);										// パートの削除
		editor = dialog(EDITOR);
		click(button(editor, "更新"));
		assertEquals("削除しました。", message(editor));
		close(editor);
		// Deleting パート leaves 非常勤 at 5 until 戻る renumbers it to 1.
		assertEquals(List.of(List.of(5.0, "非常勤")), contracts());

		click(button(screen, "戻る"));
		waitClosed(screen);
		assertEquals(List.of(List.of(1.0, "非常勤")), contracts());
	}

	@Test
	@Order(2)
	void keepsDecimalOrderNumber() throws Exception {
		update("INSERT INTO cntltbl (code, no, name, stritem01, adddate, uptdate)"
				+ " VALUES ('CONTRACT', 2.5, '職種', '夜間', '20240101000000000', '')");
		JDialog screen = open(TITLE, () -> new Kinmu7110(null, TITLE, true));
		JTable table = all(screen, JTable.class).get(0);

		// Column 1 holds the name, which rowOf searches.
		clickCell(table, rowOf(table, "夜間"), 1);
		JDialog editor = dialog(EDITOR);
		assertEquals("2.5", all(editor, JTextField.class).get(0).getText());
		// A null order keeps the loaded 2.5 while the name changes.
		save(editor, null, "夜勤専従", "更新しました。");
		assertEquals(List.of(List.of(2.5)), query("SELECT no FROM cntltbl WHERE code = 'CONTRACT' AND stritem01 = '夜勤専従'"));
		click(button(screen, "戻る"));
		waitClosed(screen);
	}

	// Types the order (unless null) and the name, presses 更新, checks the message and goes back.
	private static void save(JDialog editor, String line, String name, String expected) {
		List<JTextField> fields = all(editor, JTextField.class);
		if (line != null) {
			type(fields.get(0), line);
		}
		// The name is always typed, so callers pass a non-null one.
		type(fields.get(1), name);
		click(button(editor, "更新"));
		assertEquals(expected, message(editor));
		close(editor);
	}

	private static int rowOf(JTable table, String name) {
		// Throws if no row has the name, which fails the test.
		return IntStream.range(0, table.getRowCount()).filter(r -> name.equals(table.getValueAt(r, 1))).findFirst().getAsInt();
	}

	private static void close(JDialog editor) {
		click(button(editor, "戻る"));
		waitClosed(editor);
	}

	private static List<List<Object>> contracts() throws Exception {
		return query("SELECT no, stritem01 FROM cntltbl WHERE code = 'CONTRACT' ORDER BY no");
	}

}
