/*
 * Validates text input by type, length, numeric range or format and returns the outcome as a new
 * KinmuCheck holding a success flag and a message. Every public check delegates to isValidNumeric,
 * isValidText or isValidFormat. Each of these sends null or empty input to isEmpty first, then
 * tests the whole string with String.matches, and only after that checks range or length. The
 * instance a check is called on is never changed; callers read getRtncode and getErrmsg on the
 * returned object.
 */
package subroutine;

// *********************************************************
// *    入力項目の検証（KinmuItemCheck から呼ばれる）
// *    空欄は必須のときだけエラー、検証を通った数値は parseInt / parseDouble できる
// *********************************************************
public class KinmuCheck {

	/**
	 * With the no-argument constructor this stays false and err_msg stays null.
	 */
	private boolean rtn_code;		// true:正常
	private String err_msg;			// エラーメッセージ

	public KinmuCheck() {
		super();
	}

	public KinmuCheck(boolean rtn_code, String err_msg) {
		super();
		this.rtn_code = rtn_code;
		this.err_msg = err_msg;
	}

	public boolean getRtncode() {
		return rtn_code;
	}

	public String getErrmsg() {
		return err_msg;
	}

	// 整数（半角数字、min～max）
	public KinmuCheck isValidInteger(String lnkitem, boolean lnkrequired, int lnkmax, int lnkmin, String lnkname) {
		// Passing zero decimals forbids a fraction, and the nine-digit cap keeps every accepted
		// value within int range, at most 999999999.
		return isValidNumeric(lnkitem, lnkrequired, lnkmax, lnkmin, 0, lnkname);
	}

	// 数値（半角数字、小数 lnkdecimal 桁まで、min～max）
	public KinmuCheck isValidNumeric(String lnkitem, boolean lnkrequired, double lnkmax, double lnkmin, int lnkdecimal, String lnkname) {
		if (lnkitem == null || lnkitem.equals("")) {
			return isEmpty(lnkrequired, lnkname);
		}
		// For example, lnkdecimal 2 gives [0-9]{1,9}(\.[0-9]{1,2})?, so 12.5 passes but 12.345, -1
		// and .5 fail; a sign or a leading dot is never accepted.
		String pattern = "[0-9]{1,9}" + (lnkdecimal > 0 ? "(\\.[0-9]{1," + lnkdecimal + "})?" : "");
		if (!lnkitem.matches(pattern)) {
			String decimal = lnkdecimal > 0 ? "(小数" + lnkdecimal + "桁まで)" : "";
			return new KinmuCheck(false, lnkname + "は半角数字" + decimal + "で入力してください。");
		}
		double value = Double.parseDouble(lnkitem);
		// Both bounds are inclusive; for min 0 and max 10 the message reads 0～10 because fmtNumber
		// drops the .0.
		if (value > lnkmax || value < lnkmin) {
			return new KinmuCheck(false, lnkname + "は" + fmtNumber(lnkmin) + "～" + fmtNumber(lnkmax) + "の範囲で入力してください。");
		}
		return new KinmuCheck(true, "");
	}

	// 文字（全角・半角、全角は2バイトで数える）
	public KinmuCheck isValidChar(String lnkitem, boolean lnkrequired, int lnklength, String lnkname) {
		return isValidText(lnkitem, lnkrequired, lnklength, lnkname, ".*", "", true);
	}

	// 全角文字（文字数）
	public KinmuCheck isValidCharFW(String lnkitem, boolean lnkrequired, int lnklength, String lnkname) {
		// Rejects any ASCII character and any half-width katakana, and counts length in characters
		// rather than bytes.
		return isValidText(lnkitem, lnkrequired, lnklength, lnkname, "[^\\x00-\\x7F\\uFF61-\\uFF9F]*", "全角文字", false);
	}

	// 全角カタカナ（文字数）
	public KinmuCheck isValidCharFWKana(String lnkitem, boolean lnkrequired, int lnklength, String lnkname) {
		return isValidText(lnkitem, lnkrequired, lnklength, lnkname, "[ァ-ヶー　]*", "全角カタカナ", false);
	}

	// 半角文字
	public KinmuCheck isValidCharHF(String lnkitem, boolean lnkrequired, int lnklength, String lnkname) {
		return isValidText(lnkitem, lnkrequired, lnklength, lnkname, "[\\x20-\\x7E]*", "半角文字", false);
	}

	// 半角英数字
	public KinmuCheck isValidAlphaNumeric(String lnkitem, boolean lnkrequired, int lnklength, String lnkname) {
		return isValidText(lnkitem, lnkrequired, lnklength, lnkname, "[0-9A-Za-z]*", "半角英数字", false);
	}

	// 郵便番号（999-9999 または 9999999）
	public KinmuCheck isValidZip(String lnkitem, boolean lnkrequired, String lnkname) {
		return isValidFormat(lnkitem, lnkrequired, lnkname, "[0-9]{3}-?[0-9]{4}");
	}

	// 電話番号（半角数字とハイフン、数字10～11桁）
	public KinmuCheck isValidTel(String lnkitem, boolean lnkrequired, String lnkname) {
		// The lookahead requires 10 or 11 digits in total wherever the hyphens fall, and the main
		// pattern allows at most two single hyphens between digit groups, never at either end.
		return isValidFormat(lnkitem, lnkrequired, lnkname, "(?=([^0-9]*[0-9]){10,11}[^0-9]*$)[0-9]+(-[0-9]+){0,2}");
	}

	// メールアドレス
	public KinmuCheck isValidMail(String lnkitem, boolean lnkrequired, String lnkname) {
		return isValidFormat(lnkitem, lnkrequired, lnkname, "[0-9A-Za-z._%+-]+@[0-9A-Za-z-]+(\\.[0-9A-Za-z-]+)+");
	}

	// 文字の種類と長さ（lnkbyte が true のとき半角1・全角2で数える）
	private KinmuCheck isValidText(String lnkitem, boolean lnkrequired, int lnklength, String lnkname, String lnkpattern, String lnkkind, boolean lnkbyte) {
		if (lnkitem == null || lnkitem.equals("")) {
			return isEmpty(lnkrequired, lnkname);
		}
		if (!lnkitem.matches(lnkpattern)) {
			return new KinmuCheck(false, lnkname + "は" + lnkkind + "で入力してください。");
		}
		int length = lnkitem.length();
		if (lnkbyte) {
			length = 0;
			for (char c : lnkitem.toCharArray()) {
				// ASCII and half-width katakana (U+FF61 to U+FF9F) count as one byte and
				// everything else as two, so one half-width kana, one letter and one kanji count
				// as 4.
				length += (c <= 0x7F || (c >= 0xFF61 && c <= 0xFF9F)) ? 1 : 2;
			}
		}
		if (length > lnklength) {
			return new KinmuCheck(false, lnkname + "は" + lnklength + (lnkbyte ? "バイト" : "文字") + "以内で入力してください。");
		}
		return new KinmuCheck(true, "");
	}

	// 書式
	private KinmuCheck isValidFormat(String lnkitem, boolean lnkrequired, String lnkname, String lnkpattern) {
		if (lnkitem == null || lnkitem.equals("")) {
			return isEmpty(lnkrequired, lnkname);
		}
		if (!lnkitem.matches(lnkpattern)) {
			return new KinmuCheck(false, lnkname + "の形式が正しくありません。");
		}
		return new KinmuCheck(true, "");
	}

	// 空欄（必須ならエラー）
	private KinmuCheck isEmpty(boolean lnkrequired, String lnkname) {
		if (lnkrequired) {
			return new KinmuCheck(false, lnkname + "を入力してください。");
		}
		return new KinmuCheck(true, "");
	}

	// 範囲メッセージ用の数値編集（整数は小数点なし）
	private String fmtNumber(double lnkvalue) {
		// Whole values print without a decimal point, so 10.0 becomes 10 while 0.5 stays 0.5.
		return lnkvalue == Math.floor(lnkvalue) ? Integer.toString((int) lnkvalue) : Double.toString(lnkvalue);
	}

}
