package norlaza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static support.Gui.*;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import subroutine.CommonArea;

// 勤務表: the roster, one staff member's period (Kinmu1111) and one day (Kinmu1112) into staffworktbl.
class Kinmu1110Test {

	@BeforeAll
	static void setUp() throws Exception {
		start();
	}

	@Test
	void entersMarksForPeriodAndDay() throws Exception {
		mark(0, 1, "日勤", "日");
		mark(0, 2, "夜勤", "夜");
		mark(1, 3, "公休", "公");
		staff(1, "山田", "太郎");
		staff(2, "佐藤", "花子");
		update("INSERT INTO resttbl (kind, date, week, adddate, uptdate) VALUES (2, 0, 8, '', '')");	// 祝日
		// 2025/11/01..11/30: 11/3 文化の日 (Mon), 11/23 勤労感謝の日 (Sun), 11/24 振替休日 (Mon)
		CommonArea.commonyy = 2025;
		CommonArea.commonmm = 11;
		CommonArea.commondd = 1;
		JDialog screen = open("勤務表(Kinmu1110)", () -> new Kinmu1110(null, "勤務表(Kinmu1110)", true));
		// The roster is the 33-column table: two leading columns and 31 days, with day d in column
		// d + 1.
		JTable roster = all(screen, JTable.class).stream().filter(t -> t.getColumnCount() == 33).findFirst().get();
		// the 祝日 rest day 11/3 is coloured as a rest day before anything is entered, 11/4 is not
		Color[] colours = new Color[2];
		onEdt(() -> {
			// The background is read through prepareRenderer on the EDT, because the renderer sets
			// the colour.
			colours[0] = roster.prepareRenderer(roster.getCellRenderer(1, 4), 1, 4).getBackground();
			colours[1] = roster.prepareRenderer(roster.getCellRenderer(1, 5), 1, 5).getBackground();
		});
		assertEquals(List.of(new Color(255, 150, 150), new Color(245, 245, 245)), List.of(colours));

		// one staff member's period: 日 on 11/4 and 11/5 (the first mark is chosen), 夜 on 11/6
		clickCell(roster, 0, 0);
		JDialog period = dialog("勤務表入力:Kinmu1111");
		// Day 3 (11/3, 祝日) already shows 公 before any click.
		assertEquals("公", dayMark(period, 3).getText());
		// what 一括, a weekday, a week and 複製 fill is a change that 戻る asks to discard; 取消 drops it
		CommonArea.workday = 31;
		// The week button has no caption, so it is found by its 19-pixel width. A layout change
		// breaks this lookup.
		AbstractButton week = all(period, JButton.class).stream().filter(b -> b.getWidth() == 19).findFirst().get();
		for (AbstractButton fill : List.of(button(period, "一括"), button(period, "月"), week, button(period, "複製"))) {
			click(fill);
			click(button(period, "戻る"));
			assertEquals(" データが変更されています。\n データを破棄し戻りますか。", answer(1));
			click(button(period, "取消"));
		}
		clickField(dayMark(period, 4));
		clickField(dayMark(period, 5));
		// Row 1 of the mark list is 夜勤 (id 2), so the next day clicked gets 夜.
		clickCell(all(period, JTable.class).get(0), 1, 0);
		clickField(dayMark(period, 6));
		// a failed save keeps the screen and its marks
		update("CREATE TRIGGER stop BEFORE INSERT ON staffworktbl BEGIN SELECT RAISE(ABORT, 'stop'); END");
		click(button(period, "更新"));
		answer(0);
		assertTrue(period.isShowing());
		update("DROP TRIGGER stop");
		click(button(period, "更新"));
		waitClosed(period);
		// The holidays 11/3, 11/23 and 11/24 are stored as 公 (group 3, restflg 2) together with
		// the clicked days.
		assertEquals(List.of(List.of(20251103, 3, 2), List.of(20251104, 1, 0), List.of(20251105, 1, 0),
				List.of(20251106, 2, 0), List.of(20251123, 3, 2), List.of(20251124, 3, 2)), work(1));
		// The roster is refreshed later, so wait until column 7 (11/6) shows 夜.
		waitFor(() -> "夜".equals(roster.getValueAt(0, 2 + 5)));
		assertEquals(List.of("公", "日", "日", "夜"), List.of(roster.getValueAt(0, 4), roster.getValueAt(0, 5),
				roster.getValueAt(0, 6), roster.getValueAt(0, 7)));

		// 削除 answered いいえ keeps the screen and the period
		clickCell(roster, 0, 0);
		period = dialog("勤務表入力:Kinmu1111");
		click(button(period, "削除"));
		answer(1);
		assertTrue(period.isShowing());
		click(button(period, "戻る"));
		waitClosed(period);
		assertEquals(6, work(1).size());

		// one day: 夜 for 佐藤 on 11/10
		clickCell(roster, 1, 2 + 9);
		JDialog day = dialog("勤務表入力:Kinmu1112");
		clickCell(all(day, JTable.class).get(0), 1, 0);
		click(button(day, "更新"));
		waitClosed(day);
		assertEquals(List.of(List.of(20251110, 2, 0)), work(2));
		waitFor(() -> "夜".equals(roster.getValueAt(1, 2 + 9)));

		// the same day again: 更新 without a new choice keeps the mark, and a failed 更新 keeps the screen
		clickCell(roster, 1, 2 + 9);
		day = dialog("勤務表入力:Kinmu1112");
		update("CREATE TRIGGER stop BEFORE UPDATE ON staffworktbl BEGIN SELECT RAISE(ABORT, 'stop'); END");
		click(button(day, "更新"));
		answer(0);
		assertTrue(day.isShowing());
		update("DROP TRIGGER stop");
		click(button(day, "更新"));
		waitClosed(day);
		assertEquals(List.of(List.of(20251110, 2, 0)), work(2));

		// an empty day: a choice undone with 取消 is not stored
		clickCell(roster, 1, 2 + 10);
		day = dialog("勤務表入力:Kinmu1112");
		clickCell(all(day, JTable.class).get(0), 1, 0);
		click(button(day, "取消"));
		click(button(day, "更新"));
		waitClosed(day);
		// A day with its choice undone is still stored, as group 0 and restflg 0.
		assertEquals(List.of(20251111, 0, 0), work(2).get(1));
		click(button(screen, "戻る"));
		waitClosed(screen);

		// start day 31: > steps from 1/31 to the period 2/28..3/27, whose first days the period screen shows and keeps
		update("INSERT INTO staffworktbl VALUES (NULL, 2, 20250228, 1, 0, '', '')");
		update("INSERT INTO staffworktbl VALUES (NULL, 2, 20250301, 2, 0, '', '')");
		CommonArea.commonyy = 2025;
		CommonArea.commonmm = 1;
		CommonArea.commondd = 31;
		screen = open("勤務表(Kinmu1110)", () -> new Kinmu1110(null, "勤務表(Kinmu1110)", true));
		click(button(screen, ">"));
		clickCell(all(screen, JTable.class).stream().filter(t -> t.getColumnCount() == 33).findFirst().get(), 1, 0);
		period = dialog("勤務表入力:Kinmu1111");
		// Day 28 is 2/28 and day 1 is 3/1. Only the first 1 in the period is visible.
		assertEquals(List.of("日", "夜"), List.of(dayMark(period, 28).getText(), dayMark(period, 1).getText()));
		click(button(period, "更新"));
		waitClosed(period);
		// Saving without changes keeps both seeded rows and their groups.
		assertEquals(List.of(List.of(20250228, 1, 0), List.of(20250301, 2, 0)), work(2).subList(0, 2));
		click(button(screen, "戻る"));
		waitClosed(screen);
	}

	private static void mark(int kind, int id, String name, String shortname) throws Exception {
		// 540 and 1020 are minutes, shown as 09:00 and 17:00.
		update("INSERT INTO jobgrouptbl VALUES (?, ?, ?, ?, ?, 540, 1020, 0, 0, 0, 0, 0, 200, 230, 255, '', '', '', '')",
				id, kind, id, name, shortname);
	}

	private static void staff(int id, String name1, String name2) throws Exception {
		update("INSERT INTO stafftbl VALUES (?, ?, ?, ?, '', '', 0, '', '', '', '', '', '', '', ?, 0,"
				+ " 1, 2, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 1, 1, '', '', '')", id, id, name1, name2, id);
	}

	private static List<List<Object>> work(int staffid) throws Exception {
		return query("SELECT date, jobgroupid, restflg FROM staffworktbl WHERE staffid = ? ORDER BY date", staffid);
	}

	// Kinmu1111's mark field under a day of the period (date fields 59x19 above mark fields 59x39).
	private static JTextField dayMark(JDialog period, int day) {
		List<JTextField> fields = all(period, JTextField.class);
		List<JTextField> dates = fields.stream().filter(f -> f.getWidth() == 59 && f.getHeight() == 19).toList();
		List<JTextField> marks = fields.stream().filter(f -> f.getWidth() == 59 && f.getHeight() == 39).toList();
		for (int i = 0; i < dates.size(); i++) {
			// Hidden date fields are skipped, so only days the period shows can match.
			if (dates.get(i).isVisible() && dates.get(i).getText().equals(Integer.toString(day))) {
				return marks.get(i);
			}
		}
		throw new AssertionError("no day " + day);
	}

	private static void clickField(JTextField field) {
		// A MOUSE_CLICKED event at (5, 5) with one click is dispatched on the EDT, and idle()
		// waits until it has been handled.
		SwingUtilities.invokeLater(() -> field.dispatchEvent(new MouseEvent(field, MouseEvent.MOUSE_CLICKED,
				System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
		idle();
	}

}
