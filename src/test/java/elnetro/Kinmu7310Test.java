/*
 * Checks the staff list and editor: validation order, naming of the FAX error, adds, a decimal 表示順
 * and 表示行 kept on edit, and a delete with the list refreshed. A second test checks that unsaved
 * edits ask before 戻る, both straight after typing and after Enter plus a failed save. fill sets
 * the names, kana, both numbers and index 1 of two combos, and field picks a text field by its
 * position.
 */
package elnetro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static support.Gui.*;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// スタッフ: stafftbl through Kinmu7310 (list) and Kinmu7311 (editor).
class Kinmu7310Test {

	private static final String EDITOR = "スタッフ入力(Kinmu7311)";

	// Kinmu7311's text fields in the order it adds them.
	private static final int NAME1 = 0, NAME2 = 1, KANA1 = 2, KANA2 = 3, TEL = 6, FAX = 7, SEQ = 10, OUTLINE = 11;

	@BeforeAll
	static void setUp() throws Exception {
		start();
		// The 職務内容 and 勤務マーク the editor's combos offer (made by their own screens).
		update("INSERT INTO cntltbl VALUES (NULL, 'CONTRACT', 1, '職種', '常勤', '', '', '', '', '', '', '', '', '', '', '', '', '', '',"
				+ " 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, '', '')");
		update("INSERT INTO jobgrouptbl VALUES (NULL, 0, 1, '日勤', '日', 540, 1020, 0, 0, 1, 0, 0, 255, 255, 255, '', '', '', '')");
	}

	@Test
	void editsStaff() throws Exception {
		JDialog screen = open("スタッフ(Kinmu7310)", () -> new Kinmu7310(null, "スタッフ(Kinmu7310)", true));
		JTable list = all(screen, JTable.class).get(0);

		click(button(screen, "新規"));
		JDialog editor = dialog(EDITOR);
		fill(editor, "山田", "太郎", "ヤマダ", "タロウ", "2.5");
		type(field(editor, TEL), "03-1234-5678");
		// The phone number is well formed; the FAX number is not.
		type(field(editor, FAX), "12-34");
		// No 勤務可能 day ticked.
		click(button(editor, "更新"));
		// With no 勤務可能 day ticked, this message comes before the FAX error.
		assertEquals("勤務可能が選択されていません。", message(editor));
		// A bad FAX number names ＦＡＸ番号.
		click(all(editor, JCheckBox.class).get(1));
		click(button(editor, "更新"));
		String error = message(editor);
		assertTrue(error.contains("ＦＡＸ番号") && !error.contains("電話番号"), error);
		// Neither refusal stored a row.
		assertTrue(query("SELECT * FROM stafftbl").isEmpty());
		type(field(editor, FAX), "03-1234-5679");
		save(editor, "登録しました。");

		click(button(screen, "新規"));
		editor = dialog(EDITOR);
		fill(editor, "佐藤", "花子", "サトウ", "ハナコ", "1");
		click(all(editor, JCheckBox.class).get(2));
		save(editor, "登録しました。");
		// 2.5 is stored as a real in both seq and outline, and 1 becomes 1.0.
		assertEquals(List.of(List.of("山田", "太郎", 2.5, 2.5, 1, 1, "03-1234-5679"), List.of("佐藤", "花子", 1.0, 1.0, 0, 1, "")),
				query("SELECT name1, name2, seq, outline, monflg, contract, fax FROM stafftbl ORDER BY id"));

		// 表示順 and 表示行 2.5 open as 2.5 and are saved back as 2.5.
		assertEquals("2.5", list.getValueAt(1, 0));
		// Ordered by 表示順, 佐藤 at 1 is row 0 and 山田 at 2.5 is row 1, which this click opens.
		clickCell(list, 1, 1);
		editor = dialog(EDITOR);
		assertEquals(List.of("2.5", "2.5"), List.of(field(editor, SEQ).getText(), field(editor, OUTLINE).getText()));
		type(field(editor, NAME2), "次郎");
		save(editor, "更新しました。");
		assertEquals(List.of(List.of("次郎", 2.5, 2.5, 1)), query("SELECT name2, seq, outline, monflg FROM stafftbl WHERE name1 = '山田'"));

		// Column 3 of row 0, 佐藤, opens the editor for deletion.
		clickCell(list, 0, 3);
		save(dialog(EDITOR), "削除しました。");
		// Deletion fills deldate and keeps the row.
		assertFalse(((String) query("SELECT deldate FROM stafftbl WHERE name1 = '佐藤'").get(0).get(0)).isEmpty());
		assertEquals(1, list.getRowCount());
		// The list joins name1 and name2 with a full-width space.
		assertEquals("山田　次郎", list.getValueAt(0, 1));
		click(button(screen, "戻る"));
		waitClosed(screen);
	}

	// Unsaved edits ask before 戻る discards them: first 戻る right after typing in the focused field,
	// then after Enter there and a save that fails.
	@Test
	void keepsUnsavedStaffEdits() throws Exception {
		List<Throwable> errors = new ArrayList<>();
		Thread.setDefaultUncaughtExceptionHandler((thread, error) -> errors.add(error));
		String discard = " データが変更されています。\n データを破棄し戻りますか。";
		// Round 0 presses 戻る right after typing; round 1 ticks a day, presses Enter, moves focus
		// and lets the save fail first.
		for (int i = 0; i < 2; i++) {
			// The editor is opened in add mode with id 0.
			open(EDITOR, () -> new Kinmu7311(null, EDITOR, true, "add", 0));
			JDialog editor = dialog(EDITOR);
			waitFor(field(editor, NAME1)::isFocusOwner);
			fill(editor, "鈴木", "一郎", "スズキ", "イチロウ", "3");
			if (i == 1) {
				click(all(editor, JCheckBox.class).get(1));
				enter(field(editor, NAME1));
				focus(field(editor, NAME2));
				update("CREATE TRIGGER stop BEFORE INSERT ON stafftbl BEGIN SELECT RAISE(ABORT, 'stop'); END");
				click(button(editor, "更新"));
				assertTrue(answer(0).startsWith("データベース異常"));
				update("DROP TRIGGER stop");
				// The failed save leaves the message line empty and the edits unsaved.
				assertEquals("", message(editor));
			}
			click(button(editor, "戻る"));
			assertEquals(discard, answer(0));
			waitClosed(editor);
		}
		// Neither round stored 鈴木.
		assertTrue(query("SELECT * FROM stafftbl WHERE name1 = '鈴木'").isEmpty());
		Thread.setDefaultUncaughtExceptionHandler(null);
		assertEquals(List.of(), errors);
	}

	// Name, kana, 表示順 = 表示行, the first 職務内容 and 勤務内容.
	private static void fill(JDialog editor, String name1, String name2, String kana1, String kana2, String seq) {
		type(field(editor, NAME1), name1);
		type(field(editor, NAME2), name2);
		type(field(editor, KANA1), kana1);
		type(field(editor, KANA2), kana2);
		type(field(editor, SEQ), seq);
		type(field(editor, OUTLINE), seq);
		@SuppressWarnings("rawtypes")
		List<JComboBox> combos = all(editor, JComboBox.class);
		// The combo selections are made on the event thread.
		onEdt(() -> {
			combos.get(1).setSelectedIndex(1);
			combos.get(2).setSelectedIndex(1);
		});
	}

	private static void save(JDialog editor, String done) {
		click(button(editor, "更新"));
		assertEquals(done, message(editor));
		click(button(editor, "戻る"));
		waitClosed(editor);
	}

	private static JTextField field(JDialog editor, int index) {
		return all(editor, JTextField.class).get(index);
	}

}
