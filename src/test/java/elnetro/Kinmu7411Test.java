/*
 * Drives the yearly tab of the 公休日設定 dialog through a refused date, two additions and one
 * deletion, then reads resttbl directly. A kind 2 row is seeded first so that the last query can
 * show the yearly tab changes only kind 1 rows. Each addition goes through the add helper, and
 * every prompt the screen raises is answered in turn, so the answer calls must match those prompts
 * one for one.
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

// 公休日設定 年: the yearly rest days (resttbl kind 1, date mmdd) of Kinmu7411.
class Kinmu7411Test {

	@BeforeAll
	static void setUp() throws Exception {
		start();
	}

	@Test
	void editsYearlyRestDays() throws Exception {
		// A weekly rest day (tab 週) that this tab must leave alone.
		update("INSERT INTO resttbl VALUES (NULL, 2, 0, 1, '20240101000000000', '20240101000000000')");
		JDialog screen = open("公休日設定(Kinmu7410)", () -> new Kinmu7410(null, "公休日設定(Kinmu7410)", true));
		// The yearly tab is the first page of the dialog's only tabbed pane, and its first two
		// text fields are the month and the day.
		Container tab = (Container) all(screen, JTabbedPane.class).get(0).getComponentAt(0);
		List<JTextField> fields = all(tab, JTextField.class);

		// February has no 30th, so a message is shown and the kind 1 query stays empty.
		add(tab, fields, "2", "30");
		assertEquals("2月に30日はありません。", message(tab));
		assertTrue(query("SELECT * FROM resttbl WHERE kind = 1").isEmpty());

		add(tab, fields, "5", "3");
		assertEquals("5月3日を登録しますか。", answer(0));
		assertEquals("登録しました。", answer(0));
		add(tab, fields, "1", "1");
		answer(0);
		answer(0);

		// Row 0 is 1/1 here, not the 5/3 added first, because the delete prompt names 1月1日; column
		// 2 holds the delete action.
		clickCell(all(tab, JTable.class).get(0), 0, 2);
		assertEquals("1月1日を削除しますか。", answer(0));
		assertEquals("削除しました。", answer(0));

		// Dates are stored as month*100+day, so 5/3 becomes 503, and yearly rows carry week 0.
		assertEquals(List.of(List.of(503, 0)), query("SELECT date, week FROM resttbl WHERE kind = 1"));
		assertEquals(List.of(List.of(0, 1)), query("SELECT date, week FROM resttbl WHERE kind = 2"));
		click(button(tab, "戻る"));
		waitClosed(screen);
	}

	/**
	 * Fills the month and then the day and presses 追加; the caller answers whatever prompts follow.
	 */
	private static void add(Container tab, List<JTextField> fields, String month, String day) {
		type(fields.get(0), month);
		type(fields.get(1), day);
		click(button(tab, "追加"));
	}

}
