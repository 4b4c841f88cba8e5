/*
 * Checks that the weekly tab's 更新 rewrites the whole set of kind 2 rows from the ticked boxes and
 * leaves a seeded kind 1 row alone. A SQLite trigger aborts every insert for one round, so the
 * test can see the screen keep its ticks and write nothing. The trigger is then dropped and the
 * same ticks are saved, changed and saved again.
 */
package elnetro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static support.Gui.*;

import java.awt.Container;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// 公休日設定 週: the weekly rest days and 祝日 as resttbl kind 2 rows (week 1 = 日 .. 7 = 土, 8 = 祝日).
class Kinmu7412Test {

	private static final String TITLE = "公休日設定(Kinmu7410)";

	@BeforeAll
	static void setUp() throws Exception {
		start();
	}

	@Test
	void replacesWeeklyRestDays() throws Exception {
		update("INSERT INTO resttbl (kind, date, week, adddate, uptdate) VALUES (1, 1231, 0, '', '')");
		JDialog screen = open(TITLE, () -> new Kinmu7410(null, TITLE, true));
		JTabbedPane tabs = all(screen, JTabbedPane.class).get(0);
		// The second tab is selected on the event thread before its check boxes are read.
		onEdt(() -> tabs.setSelectedIndex(1));
		Container tab = (Container) tabs.getComponentAt(1);
		List<JCheckBox> boxes = all(tab, JCheckBox.class);				// 日曜 .. 土曜, 祝日

		// The stored week is the box index plus one: index 1 gives 2, index 5 gives 6, and index 7
		// gives 8 for 祝日.
		click(boxes.get(1));											// 月曜
		click(boxes.get(5));											// 金曜
		click(boxes.get(7));											// 祝日

		// A failed insert keeps the ticks for another try.
		update("CREATE TRIGGER stop BEFORE INSERT ON resttbl BEGIN SELECT RAISE(ABORT, 'stop'); END");
		click(button(tab, "更新"));
		answer(0);
		answer(0);
		assertEquals("", message(tab));
		assertTrue(boxes.get(1).isSelected());
		// An empty result after the aborted round shows no partial rows were left behind.
		assertEquals(List.of(), weeks());
		update("DROP TRIGGER stop");

		click(button(tab, "更新"));
		assertEquals("更新しました。", message(tab));
		assertEquals(List.of(List.of(2), List.of(6), List.of(8)), weeks());

		// Unticking 月曜 and saving again removes week 2, which shows that 更新 replaces the rows
		// instead of only adding.
		click(boxes.get(1));
		click(button(tab, "更新"));
		assertEquals(List.of(List.of(6), List.of(8)), weeks());
		assertEquals(List.of(List.of(1, 1231, 0)), query("SELECT kind, date, week FROM resttbl WHERE kind = 1"));
		click(button(tab, "戻る"));
		waitClosed(screen);
	}

	private static List<List<Object>> weeks() throws Exception {
		// Sorted by week, so the comparison does not depend on the order of insertion.
		return query("SELECT week FROM resttbl WHERE kind = 2 ORDER BY week");
	}

}
