/*
 * Checks that the password screen shows the expiry date set at first start and that a refused
 * password leaves the LIMIT rows and that label unchanged.
 */
package elnetro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static support.Gui.*;

import java.time.LocalDate;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// パスワード設定: shows the trial expiry registered at the first start; a wrong password changes nothing.
class Kinmu7Z10Test {

	@BeforeAll
	static void setUp() throws Exception {
		start();
	}

	@Test
	void showsExpiryAndRefusesWrongPassword() throws Exception {
		// Expiry is two months from today less one day, so a start on the 10th shows the 9th two
		// months on.
		LocalDate expiry = LocalDate.now().plusMonths(2).minusDays(1);
		// Built without zero padding, to match the label text exactly.
		String shown = expiry.getYear() + "年" + expiry.getMonthValue() + "月" + expiry.getDayOfMonth() + "日";
		List<List<Object>> before = query("SELECT * FROM cntltbl WHERE code = 'LIMIT'");

		JDialog screen = open("パスワード設定(Kinmu7z10)", () -> new Kinmu7Z10(null, "パスワード設定(Kinmu7z10)", true));
		assertTrue(all(screen, JLabel.class).stream().anyMatch(l -> shown.equals(l.getText())), shown);

		type(all(screen, JTextField.class).get(0), "AAAAA-BBBBB-CCCCC-DDDDD");
		click(button(screen, "登　　　録"));
		// No prompt is answered after 登録, so idle() is called before the table is read again.
		idle();
		assertEquals(before, query("SELECT * FROM cntltbl WHERE code = 'LIMIT'"));
		assertTrue(all(screen, JLabel.class).stream().anyMatch(l -> shown.equals(l.getText())), shown);
		click(button(screen, "戻　る"));
		waitClosed(screen);
	}

}
