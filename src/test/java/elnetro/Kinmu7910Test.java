/*
 * Covers the first save of the OFFICE row in officetbl and a later save that must rewrite that
 * same row. A start day of 32 is refused, and an insert trigger forces one failure, before a real
 * insert happens. Reopening the screen must load the stored values back into the fields. A second
 * 更新 must then change the row in place, which is proven by comparing its id.
 */
package elnetro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static support.Gui.*;

import java.util.List;

import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// 基本設定: office name, start day and 和暦/西暦 in the officetbl OFFICE row.
class Kinmu7910Test {

	private static final String TITLE = "基本設定(Kinmu7910)";

	@BeforeAll
	static void setUp() throws Exception {
		start();
	}

	@Test
	void savesOfficeAndUpdatesTheSameRow() throws Exception {
		JDialog screen = open(TITLE, () -> new Kinmu7910(null, TITLE, true));
		// Index 0 is the office name and index 6 the start day.
		List<JTextField> fields = all(screen, JTextField.class);	// 事業所名 .. 開始日付 (6)
		type(fields.get(0), "テスト事業所");
		type(fields.get(6), "32");
		click(button(screen, "更新"));
		assertEquals("日は1～31の範囲で入力してください。", message(screen));
		assertTrue(office().isEmpty());

		type(fields.get(6), "21");
		// Radio button 1 is stored as 1 in edtdate, and button 0 as 0, as the two row checks show.
		click(all(screen, JRadioButton.class).get(1));				// 西暦

		// A failed insert keeps the typed values for another try.
		update("CREATE TRIGGER stop BEFORE INSERT ON officetbl BEGIN SELECT RAISE(ABORT, 'stop'); END");
		click(button(screen, "更新"));
		answer(0);
		assertEquals("", message(screen));
		assertEquals("21", fields.get(6).getText());
		assertTrue(office().isEmpty());
		update("DROP TRIGGER stop");

		click(button(screen, "更新"));
		assertEquals("更新しました。", message(screen));
		List<List<Object>> saved = office();
		assertEquals(1, saved.size());
		// subList(1, 4) skips the generated id and compares name, sdate and edtdate.
		assertEquals(List.of("テスト事業所", 21, 1), saved.get(0).subList(1, 4));
		click(button(screen, "戻る"));
		waitClosed(screen);

		screen = open(TITLE, () -> new Kinmu7910(null, TITLE, true));
		fields = all(screen, JTextField.class);
		assertEquals("テスト事業所", fields.get(0).getText());
		assertEquals("21", fields.get(6).getText());
		type(fields.get(0), "第二事業所");
		type(fields.get(6), "5");
		click(all(screen, JRadioButton.class).get(0));				// 和暦
		click(button(screen, "更新"));
		assertEquals("更新しました。", message(screen));
		// The same id as after the first save, with exactly one row, shows an update and not a
		// second insert.
		assertEquals(List.of(List.of(saved.get(0).get(0), "第二事業所", 5, 0)), office());
		click(button(screen, "戻る"));
		waitClosed(screen);
	}

	private static List<List<Object>> office() throws Exception {
		return query("SELECT id, name, sdate, edtdate FROM officetbl WHERE code = 'OFFICE'");
	}

}
