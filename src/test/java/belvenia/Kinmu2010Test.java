/*
 * Checks the roster print screen end to end: it seeds an office, a work mark and a rest mark, two
 * staff and one entry each, sets the common date to 1 November 2025, then prints once in colour
 * and once with モノクロ. After each run the workbook is read back with POI to check the heading, day
 * numbers, weekday, names, marks and cell fill colours. print drives the dialogs, and the small
 * helpers read one cell's text or fill.
 */
package belvenia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static support.Gui.*;

import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;

import javax.swing.JDialog;

import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import subroutine.CommonArea;

// 勤務表印刷: the period's roster written to folderEXCEL/勤務表_<年月>.xlsx in colour or black and white.
class Kinmu2010Test {

	@BeforeAll
	static void setUp() throws Exception {
		start();
	}

	@Test
	void printsRosterWorkbook() throws Exception {
		// The office name is what the sheet shows at row 0, column 1.
		update("INSERT INTO officetbl (code, name, zip, addr1, addr2, tel, fax, mail, smtp, port, user, password,"
				+ " sdate, edtdate, adddate, uptdate) VALUES ('OFFICE', 'テスト介護センター', '', '', '', '', '', '', '', 0, '', '', 1, 0, '', '')");
		update("INSERT INTO jobgrouptbl VALUES (1, 0, 1, '日勤', '日', 540, 1020, 0, 0, 0, 0, 0, 200, 230, 255, '', '', '', '')");
		update("INSERT INTO jobgrouptbl VALUES (2, 1, 2, '公休', '公', 0, 0, 0, 0, 0, 0, 0, 255, 255, 255, '', '', '', '')");
		for (Object[] s : new Object[][] {{1, "山田", "太郎"}, {2, "佐藤", "花子"}}) {
			update("INSERT INTO stafftbl VALUES (?, ?, ?, ?, '', '', 0, '', '', '', '', '', '', '', ?, 0,"
					+ " 1, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 1, 1, '', '', '')", s[0], s[0], s[1], s[2], s[0]);
		}
		// Staff 1 works mark 1 on 4 November and staff 2 has mark 2 on 5 November; with day d in
		// column 2 + d, these land at columns 6 and 7.
		update("INSERT INTO staffworktbl VALUES (NULL, 1, 20251104, 1, 0, '', '')");
		update("INSERT INTO staffworktbl VALUES (NULL, 2, 20251105, 2, 2, '', '')");
		CommonArea.commonyy = 2025;
		CommonArea.commonmm = 11;
		CommonArea.commondd = 1;
		// 令和7年 is 2025, so both print runs write this same file, the second over the first.
		File book = new File(CommonArea.excelPath, "勤務表_令和7年11月.xlsx");

		print(false);
		try (XSSFWorkbook wb = new XSSFWorkbook(new FileInputStream(book))) {
			XSSFSheet sheet = wb.getSheetAt(0);
			assertEquals("テスト介護センター", text(sheet, 0, 1));
			assertEquals("令和7年11月 勤務表", text(sheet, 1, 1));
			assertEquals(1.0, sheet.getRow(2).getCell(3).getNumericCellValue());
			// The day row covers 1 to 30 November in columns 3 to 32.
			assertEquals(30.0, sheet.getRow(2).getCell(32).getNumericCellValue());
			assertEquals("土", text(sheet, 3, 3));
			assertEquals("山田太郎", text(sheet, 4, 1));
			assertEquals("日", text(sheet, 4, 3 + 3));
			assertEquals("佐藤花子", text(sheet, 5, 1));
			assertEquals("公", text(sheet, 5, 3 + 4));
			// Staff 2 has nothing on the 4th, so that cell holds an empty string.
			assertEquals("", text(sheet, 5, 3 + 3));
			assertArrayEquals(rgb(200, 230, 255), fill(sheet, 4, 3 + 3));
			assertArrayEquals(rgb(255, 150, 150), fill(sheet, 5, 3 + 4));
		}

		// The black-and-white run keeps the marks, but every checked fill turns white.
		print(true);
		try (XSSFWorkbook wb = new XSSFWorkbook(new FileInputStream(book))) {
			XSSFSheet sheet = wb.getSheetAt(0);
			assertEquals("日", text(sheet, 4, 3 + 3));
			assertEquals("公", text(sheet, 5, 3 + 4));
			assertArrayEquals(rgb(255, 255, 255), fill(sheet, 4, 3 + 3));
			assertArrayEquals(rgb(255, 255, 255), fill(sheet, 5, 3 + 4));
		}
	}

	private static void print(boolean black) {
		JDialog screen = open("勤務表印刷(Kinmu2010)", () -> new Kinmu2010(null, "勤務表印刷(Kinmu2010)", true));
		if (black) {
			click(button(screen, "モノクロ"));
		}
		click(button(screen, "印刷"));
		// Desktop.open fails under Xvfb and Kinmu2011 then skips PrintView; where it opens, close it.
		waitFor(() -> !screen.isShowing() || printView() != null);
		// A preview that did open is closed with 戻る before the wait for the print screen to go.
		if (printView() != null) {
			click(button(printView(), "戻る"));
		}
		waitClosed(screen);
	}

	private static JDialog printView() {
		for (Window w : Window.getWindows()) {
			// Only a showing dialog with the preview title counts, so one already disposed is
			// ignored.
			if (w instanceof JDialog d && d.isShowing() && "印刷(PrintView)".equals(d.getTitle())) {
				return d;
			}
		}
		return null;
	}

	private static String text(XSSFSheet sheet, int row, int col) {
		return sheet.getRow(row).getCell(col).getStringCellValue();
	}

	private static byte[] fill(XSSFSheet sheet, int row, int col) {
		return ((XSSFCellStyle) sheet.getRow(row).getCell(col).getCellStyle()).getFillForegroundXSSFColor().getRGB();
	}

	private static byte[] rgb(int r, int g, int b) {
		// The int-to-byte casts wrap values above 127, so 255 becomes -1, as in the bytes POI
		// returns, and the arrays compare equal.
		return new byte[] {(byte) r, (byte) g, (byte) b};
	}

}
