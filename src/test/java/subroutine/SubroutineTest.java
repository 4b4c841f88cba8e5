/*
 * Tests the shared validation, calendar, period and encryption helpers directly, with no screen.
 * Each KinmuItemCheck method takes the text and a required flag and returns a result read through
 * getRtncode and getErrmsg. SetCalendar and SetTerm are created and filled by a get call whose
 * return value is then read for day arrays or period bounds.
 */
package subroutine;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

// The rules of the shared subroutine classes that every screen rests on.
class SubroutineTest {

	/**
	 * One checker serves both check tests, and each call's result is read at once.
	 */
	private final KinmuItemCheck check = new KinmuItemCheck();

	@Test
	void checksRequiredRangeAndDecimals() {
		// Blank text passes when it is not required; when it is required, checkworkday fails with
		// a message naming 日数.
		assertTrue(check.checknumber("", false).getRtncode());
		KinmuItemCheck blank = check.checkworkday("", true);
		assertFalse(blank.getRtncode());
		assertTrue(blank.getErrmsg().contains("日数"));
		// 25 passes while 30 and 0 fail, and full-width digits, a decimal and a minus sign are
		// refused as well.
		assertTrue(check.checkworkday("25", true).getRtncode());
		assertFalse(check.checkworkday("30", true).getRtncode());
		assertFalse(check.checkworkday("0", true).getRtncode());
		assertFalse(check.checkworkday("２０", true).getRtncode());
		assertFalse(check.checkworkday("1.5", true).getRtncode());
		assertFalse(check.checkworkday("-1", true).getRtncode());
		// checkline takes one decimal place at most, and 20.5 is over its limit.
		assertTrue(check.checkline("2.5", true).getRtncode());
		assertFalse(check.checkline("2.55", true).getRtncode());
		assertFalse(check.checkline("20.5", true).getRtncode());
		assertFalse(check.checktime("25:70", true).getRtncode());
		assertTrue(check.checktime("08:30", true).getRtncode());
		// An unfinished time such as 12: reports the minute part in its message.
		assertTrue(check.checktime("12:", true).getErrmsg().contains("分"));
		assertTrue(check.checktime("", false).getRtncode());
		assertFalse(check.checktime("", true).getRtncode());
	}

	@Test
	void checksCharactersAndFormats() {
		assertTrue(check.checkname1("佐々木", true).getRtncode());
		assertFalse(check.checkname1("Sato", true).getRtncode());
		// Five kanji are too many for checkname1, while three are accepted.
		assertFalse(check.checkname1("長谷川太郎", true).getRtncode());
		assertTrue(check.checkkana1("ハセガワ", true).getRtncode());
		assertFalse(check.checkkana1("はせがわ", true).getRtncode());
		assertTrue(check.checkjobname("日勤ABC", true).getRtncode());
		assertFalse(check.checkjobname("日勤日勤日勤", true).getRtncode());
		assertTrue(check.checkzip("123-4567", true).getRtncode());
		assertFalse(check.checkzip("12-34567", true).getRtncode());
		assertTrue(check.checktel("03-1234-5678", true).getRtncode());
		assertFalse(check.checktel("03-1234", true).getRtncode());
		// With required false, checkfax leaves the message empty for digits and names ＦＡＸ for
		// letters.
		assertTrue(check.checkfax("0312345678", false).getErrmsg().isEmpty());
		assertTrue(check.checkfax("abc", false).getErrmsg().contains("ＦＡＸ"));
		assertTrue(check.checkmail("a.b@example.jp", true).getRtncode());
		assertFalse(check.checkmail("a.b@", true).getRtncode());
		assertFalse(check.checkpassword("ab-c", true).getRtncode());
	}

	@Test
	void calendarHolidaysAndWeekStart() {
		// The arrays are indexed from the given day, so index 11 is 1/12 and index 31 is 2/1,
		// which gives month 2; weeks count Sunday as 1, so a Thursday is 5.
		SetCalendar cal = new SetCalendar().getCalendarDate(2026, 1, 1);
		assertEquals("元日", cal.getCalholiday()[0]);
		assertEquals("", cal.getCalholiday()[1]);
		assertEquals("成人の日", cal.getCalholiday()[11]);		// 2026-01-12, second Monday
		assertEquals(5, cal.getCalweek()[0]);					// 2026-01-01 is a Thursday
		assertEquals(2, cal.getCalmm()[31]);
		assertEquals("春分の日", new SetCalendar().getCalendarDate(2026, 3, 20).getCalholiday()[0]);
		assertEquals("振替休日", new SetCalendar().getCalendarDate(2026, 5, 6).getCalholiday()[0]);	// 5/3 on a Sunday
		// 9/21 to 9/23: a day between two holidays becomes 国民の休日.
		SetCalendar sep = new SetCalendar().getCalendarDate(2026, 9, 21);
		assertEquals("敬老の日", sep.getCalholiday()[0]);
		assertEquals("国民の休日", sep.getCalholiday()[1]);
		assertEquals("秋分の日", sep.getCalholiday()[2]);
		// The week grid starts on the Sunday on or before 12/16, a Wednesday, which is 12/13;
		// index 41 is 41 days later, in January 2027.
		SetCalendar week = new SetCalendar().getCalendarWeek(2026, 12, 16);
		assertEquals(13, week.getCaldd()[0]);
		assertEquals(1, week.getCalweek()[0]);
		assertEquals(2027, week.getCalyy()[41]);
	}

	@Test
	void termAcrossMonthAndYearEnd() {
		// A period runs from the start day to the day before the same day next month, so 3/15
		// gives 4/14, a start on the 1st ends at the month's end, and 12/21 ends in the next year.
		SetTerm term = new SetTerm().getDate(2026, 3, 15);
		assertArrayEquals(new int[] {20260315, 20260414}, new int[] {term.getSymd(), term.getEymd()});
		term = new SetTerm().getDate(2026, 12, 1);
		assertArrayEquals(new int[] {20261201, 20261231}, new int[] {term.getSymd(), term.getEymd()});
		term = new SetTerm().getDate(2026, 12, 21);
		assertEquals(20270120, term.getEymd());
	}

	@Test
	void cryptoRoundTrip() throws Exception {
		// The ciphertext differs from the input, has no single quote, and decrypts back to the
		// input.
		String encrypted = DoCrypto.doEncrypt("20270211");
		assertNotEquals("20270211", encrypted);
		assertFalse(encrypted.contains("'"));
		assertEquals("20270211", DoCrypto.doDecrypt(encrypted));
	}

}
