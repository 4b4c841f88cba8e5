/*
 * Exercises the mark screens. One test adds two work marks, refuses a bad time, edits, deletes and
 * adds a rest mark, then checks the stored minutes, positions and renumbering on 戻る. The other
 * opens the work and rest editors directly to check that Enter in the focused field and a failed
 * save leave the right unsaved state. fill types values into the editable fields in order, and
 * save adds 更新, the message check and 戻る.
 */
package elnetro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static support.Gui.*;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// 勤務・休日マーク: work marks (jobgrouptbl kind 0, Kinmu7220/7221) and rest marks (kind 1, Kinmu7230/7231).
class Kinmu7210Test {

	private static final String WORK = "勤務マーク(Kinmu7221)";
	private static final String REST = "休日マーク(Kinmu7231)";
	private static final String COLUMNS =
			"SELECT name, shortname, code, stime1, etime1, stime2, etime2, rowpos, rowpos1, colpos";

	@BeforeAll
	static void setUp() throws Exception {
		start();
		// 合計行・合計列の上限になる集計行・列 1, 2
		for (String code : new String[] {"ROW", "COL"}) {
			for (int no = 1; no <= 2; no++) {
				update("INSERT INTO cntltbl (code, no, name, stritem01) VALUES (?, ?, '', '')", code, no);
			}
		}
	}

	@Test
	void addsChangesAndDeletesMarks() throws Exception {
		JDialog screen = open("勤務・休日マーク(Kinmu7210)", () -> new Kinmu7210(null, "勤務・休日マーク(Kinmu7210)", true));
		JTable works = all(screen, JTable.class).get(0);
		// There are two 新規 buttons: index 0 for work marks and index 1 for rest marks.
		List<AbstractButton> news = all(screen, AbstractButton.class).stream().filter(b -> "新規".equals(b.getText())).toList();

		click(news.get(0));
		save(WORK, "登録しました。", "日勤", "日", "2", "08:30", "17:15", "", "", "1", "0", "1", "");
		click(news.get(0));
		// 25:70 in the first start field trips the minute check; the other values stay typed for
		// the retry.
		JDialog edit = fill(WORK, "分割", "分", "1.5", "25:70", "11:00", "13:00", "17:00", "2", "1", "2", "");
		click(button(edit, "更新"));
		assertEquals("分は0～59の範囲で入力してください。", message(edit));
		assertEquals(1, query("SELECT id FROM jobgrouptbl").size());
		// Only the first start time is retyped, as 07:00.
		save(WORK, "登録しました。", null, null, null, "07:00");
		// Times are stored as minutes from midnight: 08:30 is 8 × 60 + 30 = 510, and 17:15 is
		// 1035.
		assertEquals(List.of(List.of("日勤", "日", 2.0, 510, 1035, 0, 0, 1, 0, 1),
				List.of("分割", "分", 1.5, 420, 660, 780, 1020, 2, 1, 2)), query(COLUMNS + " FROM jobgrouptbl WHERE kind = 0 ORDER BY id"));

		// 表示順で 0 行目 = 分割, 1 行目 = 日勤
		clickCell(works, 1, 0);
		// The fifth field is the first end time, so 日勤 now ends at 17:30, stored as 1050.
		save(WORK, "更新しました。", null, null, null, null, "17:30");
		// Column 10 of row 0 opens 分割 for deletion.
		clickCell(works, 0, 10);
		save(WORK, "削除しました。");

		onEdt(() -> all(screen, JTabbedPane.class).get(0).setSelectedIndex(1));
		click(news.get(1));
		// In the rest editor the fourth and fifth values land in rowpos and colpos, and the times
		// stay 0.
		save(REST, "登録しました。", "公休", "公", "1", "2", "1");

		// 戻るで表示順を振り直す (削除済みを除き 1 から)
		click(button(screen, "戻る"));
		waitClosed(screen);
		// 日勤 drops from 2 to 1 because the deleted 分割 is skipped, and its deldate stays empty.
		assertEquals(List.of(List.of("日勤", "日", 1.0, 510, 1050, 0, 0, 1, 0, 1, "")),
				query(COLUMNS + ", deldate FROM jobgrouptbl WHERE name = '日勤'"));
		// Deletion sets deldate rather than removing the row.
		assertNotEquals("", query("SELECT deldate FROM jobgrouptbl WHERE name = '分割'").get(0).get(0));
		assertEquals(List.of(List.of("公休", "公", 1.0, 0, 0, 0, 0, 2, 0, 1)), query(COLUMNS + " FROM jobgrouptbl WHERE kind = 1"));
	}

	// Enter in the field that has the focus on opening; a save that fails keeps the edits to discard.
	@Test
	void keepsUnsavedMarkEdits() throws Exception {
		List<Throwable> errors = new ArrayList<>();
		// Exceptions thrown on any thread, the event thread included, are collected here and must
		// number none at the end.
		Thread.setDefaultUncaughtExceptionHandler((thread, error) -> errors.add(error));
		List<JTextField> fields = all(open(WORK, () -> new Kinmu7221(null, WORK, true, "add", 0)), JTextField.class);
		waitFor(fields.get(0)::isFocusOwner);
		JDialog edit = fill(WORK, "早番", "早", "9", "07:00", "15:00", "", "", "1", "0", "1", "");
		enter(fields.get(0));
		focus(fields.get(2));
		update("CREATE TRIGGER stop BEFORE INSERT ON jobgrouptbl BEGIN SELECT RAISE(ABORT, 'stop'); END");
		click(button(edit, "更新"));
		// The trigger aborts the insert, and the prompt begins with データベース異常.
		assertTrue(answer(0).startsWith("データベース異常"));
		update("DROP TRIGGER stop");
		assertEquals("", message(edit));
		click(button(edit, "戻る"));
		// After the failed save the edits still count as changed, so 戻る asks, and answering 0
		// confirms the discard.
		assertEquals(" データが変更されています。\n データを破棄し戻りますか。", answer(0));
		waitClosed(edit);

		// 休日マーク: Enter on loaded data changes nothing, so 戻る closes at once.
		update("INSERT INTO jobgrouptbl VALUES (99, 1, 9, '振休', '振', 0, 0, 0, 0, 1, 0, 1, 255, 255, 255, '', '', '', '')");
		// Row 99 is opened in mdy mode.
		edit = open(REST, () -> new Kinmu7231(null, REST, true, "mdy", 99));
		fields = all(edit, JTextField.class);
		waitFor(fields.get(0)::isFocusOwner);
		enter(fields.get(0));
		click(button(edit, "戻る"));
		waitClosed(edit);
		update("DELETE FROM jobgrouptbl WHERE id = 99");
		Thread.setDefaultUncaughtExceptionHandler(null);
		assertEquals(List.of(), errors);
	}

	// 編集ダイアログの入力欄 (カラー欄を除く) に順に入れる。null はそのまま
	private static JDialog fill(String title, String... values) {
		JDialog edit = dialog(title);
		// Non-editable fields are skipped, so value i goes to the i-th editable field.
		List<JTextField> fields = all(edit, JTextField.class).stream().filter(JTextField::isEditable).toList();
		for (int i = 0; i < values.length; i++) {
			if (values[i] != null) {
				type(fields.get(i), values[i]);
			}
		}
		return edit;
	}

	private static void save(String title, String done, String... values) {
		JDialog edit = fill(title, values);
		click(button(edit, "更新"));
		assertEquals(done, message(edit));
		click(button(edit, "戻る"));
		waitClosed(edit);
	}

}
