/*
 * Appends one timestamped line to a per-day file named log plus yyyyMMdd plus .txt, creating the
 * folder first. The second overload builds a program=line prefix from a stack trace and writes
 * through the first overload into CommonArea.logPath.
 */
package subroutine;

import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

// *********************************************************
// *    ログ出力クラス（フォルダ内の日付別ログファイルに１行追記）
// *********************************************************
public class LogWrite {

	// ログ出力（フォルダ、メッセージ）
	public void logWrite(String lnkpath, String lnkmsg) {
		try {
			Date now = new Date();
			new File(lnkpath).mkdirs();
			String logname = "log" + new SimpleDateFormat("yyyyMMdd").format(now) + ".txt";
			// The true flag opens the file for appending, so all entries of one day gather in one
			// file; any failure, including folder creation, is swallowed and never reaches the
			// caller.
			try (var writer = new FileWriter(new File(lnkpath, logname), StandardCharsets.UTF_8, true)) {
				writer.write(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS").format(now) + " " + lnkmsg + System.lineSeparator());
			}
		} catch (Exception e) {
			// ログが書けなくても処理は続ける
		}
	}

	// ログ出力（プログラム、メッセージ、スタックトレース、例外クラス、例外メッセージ、付加情報）
	public void logWrite(String lnkprg, String lnkmsg, StackTraceElement[] lnkst, String lnkcls, String lnkemsg, String lnkextra) {
		int line = (lnkst != null && lnkst.length > 0) ? lnkst[0].getLineNumber() : 0;
		logWrite(CommonArea.logPath, lnkprg + "=" + line + " " + lnkmsg + " " + lnkcls + ": " + lnkemsg + " " + lnkextra);
	}

}
