/*
 * Validates form input one field per method. Each method applies a KinmuCheck rule (an integer or
 * numeric range, full-width, kana, half/full-width, alphanumeric, zip, telephone or mail) with
 * that field's limits and label. It stores the rule's result in the shared carecheck field, and
 * itemCheck then turns it into a fresh KinmuItemCheck that holds only a pass flag and an error
 * message. Because carecheck is overwritten on every call, one instance reflects only its most
 * recent check. timetominute separately turns colon-separated time text into minutes.
 */
package subroutine;

import javax.swing.JTextField;

public class KinmuItemCheck {

    /**
     * True means the checked input passed; the message is empty in that case.
     */
    private boolean rtn_code;
    private String err_msg;
    /**
     * Replaced by the result of each KinmuCheck rule call, so a check method must store that
     * result here before calling itemCheck, which reads its message and flag.
     */
    private KinmuCheck carecheck = new KinmuCheck();

    public KinmuItemCheck() {
        super();
    }

    /**
     * itemCheck builds its results with this constructor; each instance still creates its own
     * KinmuCheck through the field initializer.
     */
    public KinmuItemCheck(boolean rtn_code, String err_msg) {
        super();
        this.rtn_code = rtn_code;
        this.err_msg = err_msg;
    }

    public boolean getRtncode() {
        return rtn_code;
    }
    public void setRtncode(boolean rtn_code) {
        this.rtn_code = rtn_code;
    }

    public String getErrmsg() {
        return err_msg;
    }
    public void setErrmsg(String err_msg) {
        this.err_msg = err_msg;
    }

    // チェックアイテム
    private KinmuItemCheck itemCheck(KinmuCheck lnkobj) {

        KinmuItemCheck itemcheck = null;
        // こっちのメソッドでチェックする戻り値の定義
        boolean rtn = false;
        String errmsg = "";
        // 実行
        if(lnkobj.getRtncode()) {
            errmsg = "";
            rtn = true;
        }else {
            errmsg = carecheck.getErrmsg();
            rtn = carecheck.getRtncode();
        }
        itemcheck = new KinmuItemCheck(rtn, errmsg);
        // 返却
        return itemcheck;

    }

    //  時刻を分に変換
    public int timetominute(JTextField lnktime) {

        int wrkminute = 0;
        if(lnktime.getText().indexOf(":") != -1) {
            String[] wrktime = lnktime.getText().split(":");
            int wrkhh = Integer.parseInt(wrktime[0]);
            int wrkmm = Integer.parseInt(wrktime[1]);
            wrkminute = (wrkhh * 60) + wrkmm;
        }
        return wrkminute;
    }


    // 月の整合性チェック
    public KinmuItemCheck checkmonth(String lnkitem, boolean lnkrequired) {
        // Months are bounded 1 to 12, with the maximum written before the minimum, the same order
        // as the other integer checks here.
        carecheck = carecheck.isValidInteger(lnkitem, lnkrequired, 12, 1, "月");
        return itemCheck(carecheck);
    }


    // 日の整合性チェック
    public KinmuItemCheck checkday(String lnkitem, boolean lnkrequired) {
        carecheck = carecheck.isValidInteger(lnkitem, lnkrequired, 31, 1, "日");
        return itemCheck(carecheck);
    }

    // 稼働日の整合性チェック
    public KinmuItemCheck checkworkday(String lnkitem, boolean lnkrequired) {
        carecheck = carecheck.isValidInteger(lnkitem, lnkrequired, 25, 1, "日数");
        return itemCheck(carecheck);
    }


    // 名称のチェック
    public KinmuItemCheck checkname(String lnkitem, boolean lnkrequired) {
        carecheck = carecheck.isValidCharFW(lnkitem, lnkrequired, 8, "名称");
        return itemCheck(carecheck);
    }


    // 伝票最大行数のチェック
    public KinmuItemCheck checkline(String lnkitem, boolean lnkrequired) {
        // Arguments after the flag are the maximum, the minimum and the number of decimal places.
        carecheck = carecheck.isValidNumeric(lnkitem, lnkrequired, 20, 0, 1, "番号");
        return itemCheck(carecheck);
    }


    // 合計開始行のチェック
    public KinmuItemCheck checkrowpos(String lnkitem, boolean lnkrequired) {
        carecheck = carecheck.isValidInteger(lnkitem, lnkrequired, 20, 0, "合計行");
        return itemCheck(carecheck);
    }


    // 合計開始列のチェック
    public KinmuItemCheck checkcolpos(String lnkitem, boolean lnkrequired) {
        carecheck = carecheck.isValidInteger(lnkitem, lnkrequired, 20, 0, "合計列");
        return itemCheck(carecheck);
    }


    // 姓のチェック
    public KinmuItemCheck checkname1(String lnkitem, boolean lnkrequired) {
        carecheck = carecheck.isValidCharFW(lnkitem, lnkrequired, 4, "姓");
        return itemCheck(carecheck);
    }


    // 名のチェック
    public KinmuItemCheck checkname2(String lnkitem, boolean lnkrequired) {
        carecheck = carecheck.isValidCharFW(lnkitem, lnkrequired, 4, "名");
        return itemCheck(carecheck);
    }


    // カナ姓のチェック
    public KinmuItemCheck checkkana1(String lnkitem, boolean lnkrequired) {
        carecheck = carecheck.isValidCharFWKana(lnkitem, lnkrequired, 6, "カナ姓");
        return itemCheck(carecheck);
    }


    // カナ名のチェック
    public KinmuItemCheck checkkana2(String lnkitem, boolean lnkrequired) {
        carecheck = carecheck.isValidCharFWKana(lnkitem, lnkrequired, 6, "カナ名");
        return itemCheck(carecheck);
    }


    // 表示行のチェック
    public KinmuItemCheck checkoutline(String lnkitem, boolean lnkrequired) {
        // Same numeric rule as checkline, but the ceiling is 99 instead of 20.
        carecheck = carecheck.isValidNumeric(lnkitem, lnkrequired, 99, 0, 1, "表示行");
        return itemCheck(carecheck);
    }


    // 郵便番号のチェック
    public KinmuItemCheck checkzip(String lnkitem, boolean lnkrequired) {
        carecheck = carecheck.isValidZip(lnkitem, lnkrequired, "郵便番号");
        return itemCheck(carecheck);
    }


    // 住所１のチェック
    public KinmuItemCheck checkaddr1(String lnkitem, boolean lnkrequired) {
        carecheck = carecheck.isValidChar(lnkitem, lnkrequired, 25, "住所１");
        return itemCheck(carecheck);
    }


    // 住所２のチェック
    public KinmuItemCheck checkaddr2(String lnkitem, boolean lnkrequired) {
        carecheck = carecheck.isValidChar(lnkitem, lnkrequired, 25, "住所２");
        return itemCheck(carecheck);
    }


    // 電話番号のチェック
    public KinmuItemCheck checktel(String lnkitem, boolean lnkrequired) {
        carecheck = carecheck.isValidTel(lnkitem, lnkrequired, "電話番号");
        return itemCheck(carecheck);
    }

    // FAX 番号のチェック
    public KinmuItemCheck checkfax(String lnkitem, boolean lnkrequired) {
        // Reuses the telephone rule with its own label, so fax numbers must follow the same format
        // as phone numbers.
        carecheck = carecheck.isValidTel(lnkitem, lnkrequired, "ＦＡＸ番号");
        return itemCheck(carecheck);
    }


    // Ｅ−ｍａｉｌのチェック
    public KinmuItemCheck checkmail(String lnkitem, boolean lnkrequired) {
        carecheck = carecheck.isValidMail(lnkitem, lnkrequired, "Ｅｍａｉｌ");
        return itemCheck(carecheck);
    }


    // メモのチェック
    public KinmuItemCheck checkmemo(String lnkitem, boolean lnkrequired) {
        // 40バイト
        carecheck = carecheck.isValidChar(lnkitem, lnkrequired, 40, "メモ");
        return itemCheck(carecheck);
    }


    // 勤務内容のチェック
    public KinmuItemCheck checkjobname(String lnkitem, boolean lnkrequired) {
        // 10バイト
        carecheck = carecheck.isValidChar(lnkitem, lnkrequired, 10, "勤務内容");
        return itemCheck(carecheck);
    }


    // 略称のチェック
    public KinmuItemCheck checkjobshort(String lnkitem, boolean lnkrequired) {
        // 50バイト
        carecheck = carecheck.isValidChar(lnkitem, lnkrequired, 50, "略称");
        return itemCheck(carecheck);
    }


    // 備考のチェック
    public KinmuItemCheck checkjobremark(String lnkitem, boolean lnkrequired) {
        // 20バイト
        carecheck = carecheck.isValidChar(lnkitem, lnkrequired, 20, "備考");
        return itemCheck(carecheck);
    }


    // 事業所のチェック
    public KinmuItemCheck checkoffice(String lnkitem, boolean lnkrequired) {
        // 30バイト
        carecheck = carecheck.isValidCharFW(lnkitem, lnkrequired, 30, "事業所名");
        return itemCheck(carecheck);
    }


    // SMTPサーバーのチェック
    public KinmuItemCheck checksmtp(String lnkitem, boolean lnkrequired) {
        // 60バイト MAX 半角 + 全角
        carecheck = carecheck.isValidCharHF(lnkitem, lnkrequired, 60, "SMTPサーバー");
        return itemCheck(carecheck);
    }


    // SMTPユーザーのチェック
    public KinmuItemCheck checksmtpuser(String lnkitem, boolean lnkrequired) {
        // 50バイト MAX 半角 + 全角
        carecheck = carecheck.isValidCharHF(lnkitem, lnkrequired, 50, "SMTPユーザー");
        return itemCheck(carecheck);
    }


    // ポートのチェック
    public KinmuItemCheck checkport(String lnkitem, boolean lnkrequired) {
        // ３けた
        carecheck = carecheck.isValidInteger(lnkitem, lnkrequired, 999, 0, "ポート");
        return itemCheck(carecheck);
    }


    // パスワードのチェック
    public KinmuItemCheck checkpassword(String lnkitem, boolean lnkrequired) {
        // 30バイト 半角英数のみ
        carecheck = carecheck.isValidAlphaNumeric(lnkitem, lnkrequired, 30, "パスワード");
        return itemCheck(carecheck);
    }


    // 人数のチェック
    public KinmuItemCheck checknumber(String lnkitem, boolean lnkrequired) {
        // 99
        carecheck = carecheck.isValidInteger(lnkitem, lnkrequired, 99, 0, "人員");
        return itemCheck(carecheck);
    }


    // 時間(**:**)のチェック
    public KinmuItemCheck checktime(String lnkitem, boolean lnkrequired) {

        // Any text without a colon fails, except an empty field when lnkrequired is false.
        if(lnkitem.indexOf(":") != -1) {
            // "12:" keeps its empty minute part, which the minute check then reports; extra
            // colons beyond the second are ignored.
            String[] wrktime = lnkitem.split(":", -1);
            carecheck = carecheck.isValidInteger(wrktime[0], lnkrequired, 48, 0, "時間");
            if(!carecheck.getRtncode()) {
                return itemCheck(carecheck);
            }
            carecheck = carecheck.isValidInteger(wrktime[1], lnkrequired, 59, 0, "分");
            if(!carecheck.getRtncode()) {
                return itemCheck(carecheck);
            }
        }else {
            // With no colon, the check passes only for empty text that is not required. Otherwise
            // a new KinmuCheck holding the format message replaces carecheck.
            boolean rtncode = !lnkrequired && lnkitem.equals("");
            String errmsg = rtncode ? "" : "時間形式で入力してください。";
            carecheck = new KinmuCheck(rtncode, errmsg);
            return itemCheck(carecheck);
        }
        // Reached only when both parts passed; carecheck then holds the minute result, so
        // itemCheck reports a pass.
        return itemCheck(carecheck);

    }


    // 連番のチェック
    public KinmuItemCheck checkseq(String lnkitem, boolean lnkrequired) {
        // Same numeric rule as checkline, with a ceiling of 99.
        carecheck = carecheck.isValidNumeric(lnkitem, lnkrequired, 99, 0, 1, "連番");
        return itemCheck(carecheck);
    }

}
