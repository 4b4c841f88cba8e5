package norlaza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static support.Gui.*;

import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import subroutine.CommonArea;

// 人員配置: head counts per ROW line per day in requesttbl; 月設定 fills from the weekly counts.
class Kinmu1020Test {

	@BeforeAll
	static void setUp() throws Exception {
		start();
	}

	@Test
	void savesHeadCountsAndFillsMonth() throws Exception {
		// weekly counts: 日,月,火,水,木,金,土,祝
		row(1, "日勤", 1, 2, 3, 4, 5, 6, 7, 8);
		row(2, "夜勤", 2, 3, 4, 5, 6, 7, 8, 9);
		update("INSERT INTO resttbl (kind, date, week, adddate, uptdate) VALUES (2, 0, 4, '', '')");	// 水曜
		update("INSERT INTO resttbl (kind, date, week, adddate, uptdate) VALUES (2, 0, 8, '', '')");	// 祝日
		// 2025/11/01..11/30: 11/3 文化の日 is a Monday, 11/5 a Wednesday, 11/6 a Thursday
		CommonArea.commonyy = 2025;
		CommonArea.commonmm = 11;
		CommonArea.commondd = 1;
		JDialog screen = open("人員配置(Kinmu1020)", () -> new Kinmu1020(null, "人員配置(Kinmu1020)", true));
		List<JTextField> fields = all(screen, JTextField.class);

		type(cell(fields, 0, 4), "3");
		type(cell(fields, 1, 6), "12");
		// a failed insert shows no success and leaves 更新 to try again
		update("CREATE TRIGGER stop BEFORE INSERT ON requesttbl BEGIN SELECT RAISE(ABORT, 'stop'); END");
		click(button(screen, "更新"));
		answer(0);
		// After the confirm, the failed insert shows this notice.
		assertEquals("データベース異常", answer(0));
		assertEquals("", message(screen));
		assertTrue(button(screen, "更新").isEnabled());
		update("DROP TRIGGER stop");
		click(button(screen, "更新"));
		assertEquals("更新しました。", message(screen));
		List<List<Object>> saved = List.of(List.of(1, 20251104, 3), List.of(2, 20251106, 12));
		assertEquals(saved, query("SELECT line, date, number FROM requesttbl ORDER BY line, date"));

		click(button(screen, "月設定"));
		// 月設定 fills each day from its weekday's count and overwrites typed values: day 6 (木) held
		// 12 and now shows 6.
		assertEquals(List.of("5", "6"), texts(fields, 6));	// 木曜の人数
		assertEquals(List.of("1", "2"), texts(fields, 2));	// 日曜の人数
		assertEquals(List.of("", ""), texts(fields, 5));		// 水曜は公休日
		// 11/3 is a Monday, but as a 祝日 rest day it stays empty rather than taking the 月 count.
		assertEquals(List.of("", ""), texts(fields, 3));		// 祝日も公休日

		// A non-digit refuses the whole save. The rows stored before 月設定 stay.
		type(cell(fields, 0, 7), "a");
		click(button(screen, "更新"));
		assertEquals("人員は半角数字で入力してください。", message(screen));
		assertEquals(saved, query("SELECT line, date, number FROM requesttbl ORDER BY line, date"));
		click(button(screen, "戻る"));
		waitClosed(screen);
	}

	private static void row(int no, String name, Object... counts) throws Exception {
		// Holds no, the name, then the eight counts for intitem01..08. Fewer than eight counts
		// make arraycopy throw.
		Object[] params = new Object[10];
		params[0] = no;
		params[1] = name;
		System.arraycopy(counts, 0, params, 2, 8);
		update("INSERT INTO cntltbl VALUES (NULL, 'ROW', ?, '集計行項目', ?, '', '', '', '', '', '', '', '', '', '', '', '', '', '',"
				+ " ?, ?, ?, ?, ?, ?, ?, ?, 0, 0, 0, 0, 0, 0, 0, '', '')", params);
	}

	// The cell of a line for a day of the period (a name field, then 31 day fields per line).
	private static JTextField cell(List<JTextField> fields, int line, int day) {
		return fields.get(line * 32 + day);
	}

	private static List<String> texts(List<JTextField> fields, int day) {
		return List.of(cell(fields, 0, day).getText(), cell(fields, 1, day).getText());
	}

}
