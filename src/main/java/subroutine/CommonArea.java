/*
 * Holds application-wide settings as static fields that any class can read or overwrite, plus one
 * check of an entered pass string. The folder and file names are fixed constants, while their
 * paths start as null. The date fields store the results of date work, and KinmuSetDate reads
 * edtdate to choose between era-based and Western date formatting.
 */
package subroutine;

public class CommonArea {

    // ************************************
    // common area
    // ************************************
    public static String osName   = null;                       // ＯＳ名
    public static final String key = "xxxxxxxx";                // リンクキー

    public static String lookFeel = "0";                        // ルックアンドフィール
    public static int loginAuth = 0;                            // ログイン権限
    public static final String maxymd  = "32051203";            // 最大日付
    /**
     * Read once, when the class is first loaded, so it keeps the JVM working directory from that
     * moment and not any later change.
     */
    public static String userPath = System.getProperty("user.dir");      // 現在フォルダ
    /**
     * Null here; nothing in this class assigns the folder paths.
     */
    public static String dtbsPath = null;                       // データフォルダ
    public static final String dtbsFold = "folderDB"  ;         // データフォルダ名
    public static final String dtbsName = "staffwork.sqlite"; // データベースファイル名
    public static String pdfPath = null;                        // PDF出力フォルダ
    public static final String pdfName = "folderPDF";           // PDF出力フォルダ名
    public static String excelPath = null;                      // エクセルフォルダ
    public static final String excelName = "folderEXCEL";       // エクセルフォルダ名
    public static String logPath = null;                        // ログフォルダ
    public static final String logName = "folderLOG";           // ログフォルダ名
    public static String savePath = null;                       // データセーブフォルダ
    public static final String saveName = "folderSAVE";         // データセーブフォルダ名
    /**
     * KinmuSetDate formats only for 0 or 1; any other value leaves its formatted strings as they
     * were.
     */
    public static int edtdate = 0;                              // 日付編集(0:和暦/1:西暦)
    public static int commonyymm = 0;                           // 日付YYYYMM保存用
    public static int commonyy = 0;                             // 日付YYYY保存用
    public static int commonmm = 0;                             // 日付MM保存用
    public static int commondd = 0;                             // 日付DD保存用
    public static int workday = 0;                              // 稼働日
    private static String strPass = "XXXXX-XXXXX-XXXXX-XXXXX";   // パスワード


    // パスワードの照合（ハイフンを除いて比較、一致で0）
    public static int chkPass(String lnkpass) {

        int rtncode = 0;
        // Both sides drop every hyphen before comparing, so grouped and ungrouped input match the
        // same way; a null argument throws NullPointerException.
        String wrkpass = lnkpass.replace("-", "");
        String strpass = strPass.replace("-", "");
        // equals is case-sensitive, so every letter must match exactly: a match gives 0 and
        // anything else gives 1.
        if(wrkpass.equals(strpass)) {
            rtncode = 0;
        }else {
            rtncode = 1;
        }
        return rtncode;

    }

}
