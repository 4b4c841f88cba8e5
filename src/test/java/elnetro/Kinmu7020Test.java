/*
 * Drives the row list and its editor through a refusal, a failed insert, two adds, a decimal edit,
 * a rename, a delete and 戻る. Each step checks the editor's message and the stored cntltbl rows.
 */
package elnetro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static support.Gui.*;

import java.awt.Container;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// 集計内容 行: the cntltbl ROW rows through Kinmu7020 (list) and Kinmu7021 (editor).
class Kinmu7020Test {

	private static final String EDITOR = "行集計入力(Kinmu7021)";

	@BeforeAll
	static void setUp() throws Exception {
		start();
	}

	@Test
	void editsSummaryRowsAndRenumbers() throws Exception {
		// A row whose weekly counts 週間人員配置 has set.
		update("INSERT INTO cntltbl VALUES (NULL, 'ROW', 1, '集計行項目', '早番', '', '', '', '', '', '', '', '', '', '', '', '', '', '',"
				+ " 1, 2, 3, 4, 5, 6, 7, 8, 0, 0, 0, 0, 0, 0, 0, '20240101000000000', '20240101000000000')");
		JDialog screen = open("集計内容(Kinmu7010)", () -> new Kinmu7010(null, "集計内容(Kinmu7010)", true));
		// The first tab of the tabbed pane holds the row list and its buttons.
		Container tab = (Container) all(screen, JTabbedPane.class).get(0).getComponentAt(0);
		JTable list = all(tab, JTable.class).get(0);

		// A blank name is refused.
		click(button(tab, "新規"));
		JDialog editor = dialog(EDITOR);
		type(fields(editor).get(1), "2");
		click(button(editor, "更新"));
		assertEquals("名称を入力してください。", message(editor));
		// The refusal stored nothing, so only the seeded row is present.
		assertEquals(1, rows().size());

		// A failed insert leaves the editor open for another try.
		update("CREATE TRIGGER stop BEFORE INSERT ON cntltbl BEGIN SELECT RAISE(ABORT, 'stop'); END");
		type(fields(editor).get(0), "日勤");
		click(button(editor, "更新"));
		// The trigger aborts every cntltbl insert; answering the error prompt with its first
		// option leaves an empty message line.
		answer(0);
		assertEquals("", message(editor));
		assertTrue(button(editor, "更新").isEnabled());
		update("DROP TRIGGER stop");

		save(editor, "日勤", "2.5", "登録しました。");
		click(button(tab, "新規"));
		save(dialog(EDITOR), "遅番", "3", "登録しました。");
		// Sorted by no, the list reads 早番 1, 日勤 2.5, 遅番 3, so row 1 is 日勤.
		assertEquals("2.5", list.getValueAt(1, 1));

		// 2.5 opens as 2.5 and is saved back as 2.5.
		clickCell(list, 1, 0);
		editor = dialog(EDITOR);
		assertEquals("2.5", fields(editor).get(1).getText());
		save(editor, "日勤帯", null, "更新しました。");
		assertEquals(List.of(List.of(2.5)), query("SELECT no FROM cntltbl WHERE code = 'ROW' AND stritem01 = '日勤帯'"));

		// Renaming keeps the weekly counts.
		clickCell(list, 0, 0);
		save(dialog(EDITOR), "早出", null, "更新しました。");
		// The rename from 早番 must leave intitem01 to intitem08 as seeded.
		assertEquals(List.of(List.of(1, 2, 3, 4, 5, 6, 7, 8)), query("SELECT intitem01, intitem02, intitem03, intitem04,"
				+ " intitem05, intitem06, intitem07, intitem08 FROM cntltbl WHERE code = 'ROW' AND stritem01 = '早出'"));

		// Column 2 of row 2, 遅番, opens the editor where 更新 deletes.
		clickCell(list, 2, 2);
		save(dialog(EDITOR), null, null, "削除しました。");

		click(button(tab, "戻る"));
		waitClosed(screen);
		// 戻る renumbers the remaining rows from 1: 早出 stays at 1, and 日勤帯 goes from 2.5 to 2.
		assertEquals(List.of(List.of(1.0, "早出"), List.of(2.0, "日勤帯")), rows());
	}

	// Types the given values (null keeps a field), presses 更新, checks the message and goes back.
	private static void save(JDialog editor, String name, String line, String done) {
		if (name != null) {
			type(fields(editor).get(0), name);
		}
		if (line != null) {
			type(fields(editor).get(1), line);
		}
		click(button(editor, "更新"));
		assertEquals(done, message(editor));
		click(button(editor, "戻る"));
		waitClosed(editor);
	}

	private static List<JTextField> fields(JDialog editor) {
		return all(editor, JTextField.class);
	}

	private static List<List<Object>> rows() throws Exception {
		return query("SELECT no, stritem01 FROM cntltbl WHERE code = 'ROW' ORDER BY no");
	}

}
