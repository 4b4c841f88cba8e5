/*
 * Checks how the date-setting screen validates 所定労働日数 and its first insert of the DATE row in
 * cntltbl. The values 30 and blank are both refused without any write. The month is stepped
 * forward twice and back once, so it ends one month after the current one, and one insert is
 * forced to fail before the real save.
 */
package norlaza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static support.Gui.*;

import java.time.YearMonth;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// 日付設定: the working month and 所定労働日数 in the cntltbl DATE row.
class Kinmu1010Test {

	@BeforeAll
	static void setUp() throws Exception {
		start();
	}

	@Test
	void savesWorkingMonthAndDays() throws Exception {
		JDialog screen = open("日付設定(Kinmu1010)", () -> new Kinmu1010(null, "日付設定(Kinmu1010)", true));
		// Field 1 is the day count.
		JTextField workday = all(screen, JTextField.class).get(1);

		type(workday, "30");
		click(button(screen, "更新"));
		assertTrue(message(screen).contains("日数"));
		type(workday, "");
		click(button(screen, "更新"));
		assertTrue(message(screen).contains("日数"));
		assertTrue(query("SELECT * FROM cntltbl WHERE code = 'DATE'").isEmpty());

		click(button(screen, ">"));
		click(button(screen, ">"));
		click(button(screen, "<"));
		type(workday, "20");
		// a failed insert shows no success and leaves 更新 to try again
		update("CREATE TRIGGER stop BEFORE INSERT ON cntltbl BEGIN SELECT RAISE(ABORT, 'stop'); END");
		click(button(screen, "更新"));
		answer(0);
		assertEquals("", message(screen));
		assertTrue(button(screen, "更新").isEnabled());
		update("DROP TRIGGER stop");
		click(button(screen, "更新"));
		assertEquals("登録しました。", message(screen));
		YearMonth next = YearMonth.now().plusMonths(1);
		// intitem01 is year*100+month of the chosen month and intitem02 is the day count, 20.
		assertEquals(List.of(List.of(next.getYear() * 100 + next.getMonthValue(), 20)),
				query("SELECT intitem01, intitem02 FROM cntltbl WHERE code = 'DATE'"));
		click(button(screen, "戻る"));
		waitClosed(screen);
	}

}
