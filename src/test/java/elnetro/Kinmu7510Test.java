/*
 * Seeds two ROW lines, opens the weekly head-count list and edits the second line's eight counts
 * in the Kinmu7511 sub-dialog. COUNTS is read before any edit and read again after a range error
 * and after an update that a trigger aborts, so neither path may change cntltbl. After a real
 * save, both the stored row and the list's table cells are checked.
 */
package elnetro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static support.Gui.*;

import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// 週間人員配置: the weekly head counts (日..土, 祝) of a cntltbl ROW row, edited in Kinmu7511.
class Kinmu7510Test {

	/**
	 * Ordered by no, so list index 1 is the 夜勤者 line; intitem01 to intitem08 are the eight counts
	 * in screen order.
	 */
	private static final String COUNTS =
			"SELECT no, stritem01, intitem01, intitem02, intitem03, intitem04, intitem05, intitem06, intitem07, intitem08"
					+ " FROM cntltbl WHERE code = 'ROW' ORDER BY no";

	@BeforeAll
	static void setUp() throws Exception {
		start();
	}

	@Test
	void savesWeeklyCounts() throws Exception {
		// The no values 1 and 2.5 are bound as parameters, and 2.5 comes back as 2.5 in the final
		// comparison.
		for (Object[] row : new Object[][] {{1, "日勤者"}, {2.5, "夜勤者"}}) {
			update("INSERT INTO cntltbl VALUES (NULL, 'ROW', ?, '集計行項目', ?, '', '', '', '', '', '', '', '', '', '', '', '', '', '',"
					+ " 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, '20240101000000000', '')", row);
		}
		List<List<Object>> before = query(COUNTS);
		JDialog screen = open("週間人員配置(Kinmu7510)", () -> new Kinmu7510(null, "週間人員配置(Kinmu7510)", true));
		JTable table = all(screen, JTable.class).get(0);

		// Row 1 of the list is the second line by no, which the name check on the next lines
		// confirms.
		clickCell(table, 1, 0);
		JDialog edit = dialog("人員配置(Kinmu7511)");
		List<JTextField> fields = all(edit, JTextField.class);
		assertEquals("夜勤者", fields.get(0).getText());
		// Field 0 holds the line name and fields 1 to 8 hold the counts; 100 lies outside 0 to 99.
		type(fields.get(1), "100");
		click(button(edit, "更新"));
		assertEquals("人員は0～99の範囲で入力してください。", message(edit));
		assertEquals(before, query(COUNTS));

		String[] counts = {"2", "5", "4", "4", "4", "5", "3", "1"};
		for (int i = 0; i < counts.length; i++) {
			type(fields.get(i + 1), counts[i]);
		}

		// A failed update leaves the screen open for another try.
		update("CREATE TRIGGER stop BEFORE UPDATE ON cntltbl BEGIN SELECT RAISE(ABORT, 'stop'); END");
		click(button(edit, "更新"));
		answer(0);
		assertEquals("", message(edit));
		// 更新 stays enabled after the failure, so the user can press it again.
		assertTrue(button(edit, "更新").isEnabled());
		assertEquals(before, query(COUNTS));
		update("DROP TRIGGER stop");

		click(button(edit, "更新"));
		assertEquals("更新しました。", message(edit));
		click(button(edit, "戻る"));
		waitClosed(edit);

		// The first line is untouched, and the second keeps its no and name and gets the counts
		// 2,5,4,4,4,5,3,1.
		assertEquals(List.of(before.get(0), List.of(2.5, "夜勤者", 2, 5, 4, 4, 4, 5, 3, 1)), query(COUNTS));
		// The list shows the counts as text: column 1 holds the first count and column 8 the last.
		assertEquals(List.of("2", "1"), List.of(table.getValueAt(1, 1), table.getValueAt(1, 8)));
		click(button(screen, "戻る"));
		waitClosed(screen);
	}

}
