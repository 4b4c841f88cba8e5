/*
 * Seeds one ROW line, one 日勤 job group and two staff members who both work it on the third day of
 * the current period. The test then opens 勤務表, clicks that day in the summary table and reads
 * every cell of the Kinmu1120 table. Each row must show the full name, the short mark and the four
 * times taken from the job group's minute values.
 */
package norlaza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static support.Gui.*;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import subroutine.CommonArea;

// 勤務時間照会: Kinmu1120 opened from a day of the 手配済人員 summary in 勤務表 (Kinmu1110).
class Kinmu1120Test {

	@BeforeAll
	static void setUp() throws Exception {
		start();
	}

	@Test
	void listsTheDaysWorkingTimes() throws Exception {
		// The third day of the current period.
		int ymd = Integer.parseInt(LocalDate.of(CommonArea.commonyy, CommonArea.commonmm, CommonArea.commondd)
				.plusDays(2).toString().replace("-", ""));
		String stamp = "20240101000000000";
		update("INSERT INTO cntltbl VALUES (NULL, 'ROW', 1, '集計行項目', '日勤', '', '', '', '', '', '', '', '', '', '', '', '', '', '',"
				+ " 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, ?, ?)", stamp, stamp);
		// The values 540, 1020, 1080 and 1200 are minutes after midnight and show as 09:00, 17:00,
		// 18:00 and 20:00; for example, 1020/60 is 17.
		update("INSERT INTO jobgrouptbl VALUES (NULL, 0, 1, '日勤', '日', 540, 1020, 1080, 1200, 1, 0, 0, 255, 255, 255, '', ?, ?, '')",
				stamp, stamp);
		for (String[] staff : new String[][] {{"山田", "太郎", "1"}, {"佐藤", "花子", "2"}}) {
			update("INSERT INTO stafftbl VALUES (NULL, ?, ?, ?, 'ヤマダ', 'タロウ', 0, '', '', '', '', '', '', '', ?, 0,"
					+ " 1, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 1, 1, ?, ?, '')", staff[2], staff[0], staff[1], staff[2], stamp, stamp);
			// MAX(id) picks up the staff row just inserted, so each work row belongs to the staff
			// member of the same loop pass.
			update("INSERT INTO staffworktbl VALUES (NULL, (SELECT MAX(id) FROM stafftbl), ?, 1, 0, ?, ?)", ymd, stamp, stamp);
		}

		JDialog screen = open("勤務表(Kinmu1110)", () -> new Kinmu1110(null, "勤務表(Kinmu1110)", true));
		// The 手配済人員 summary is the first table the screen adds; column 0 holds the row titles.
		clickCell(all(screen, JTable.class).get(0), 0, 3);
		JDialog times = dialog("勤務時間照会:Kinmu1120");
		JTable table = all(times, JTable.class).get(0);
		List<List<Object>> rows = new ArrayList<>();
		// Every cell is copied row by row, so the comparison also covers the column count and the
		// row order.
		for (int r = 0; r < table.getRowCount(); r++) {
			List<Object> row = new ArrayList<>();
			for (int c = 0; c < table.getColumnCount(); c++) {
				row.add(table.getValueAt(r, c));
			}
			rows.add(row);
		}
		assertEquals(List.of(List.of("山田太郎", "日", "09:00", "17:00", "18:00", "20:00"),
				List.of("佐藤花子", "日", "09:00", "17:00", "18:00", "20:00")), rows);

		click(button(times, "戻る"));
		waitClosed(times);
		click(button(screen, "戻る"));
		waitClosed(screen);
	}

}
