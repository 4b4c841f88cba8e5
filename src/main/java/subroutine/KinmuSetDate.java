/*
 * Turns an integer date in yyyymmdd form into display strings, after optionally adding months or
 * days with Calendar. Results go into static fields shared by every instance: savdate and savweek
 * hold the computed date and weekday, and fmtyymm, fmtdate and fmtymd hold the year-month form,
 * the spaced full form and the compact full form. CommonArea.edtdate selects era formatting (0),
 * which uses era tables the constructor loads from KinmuComboData, or Western formatting (1).
 * Callers must read the static fields right after a call, because the next call on any instance
 * overwrites them.
 */
package subroutine;

import java.util.Calendar;

public class KinmuSetDate {

    // 暦コンボ用配列
    private double[] arygenno = null;  // 元号コード
    /**
     * Arrays read together by the same index i: the era's name, its first and last dates as
     * yyyymmdd, and the offset subtracted from the Western year.
     */
    private String[] arygengo = null;  // 元号
    private int[] arysdate = null;     // 開始日
    private int[] aryedate = null;     // 終了日
    private int[] arycalc = null;      // 年計算

    /**
     * Always yyyymmdd after any of the three date methods runs.
     */
    public static int savdate = 0;   // セーブ日付
    public static int savweek = 0;   // セーブ曜日(1:日・2:月・3:火・4:水・5:木・6:金・7:土)

    public static String fmtyymm = "";  // 年月
    public static String fmtdate = "";  // 年月日（空白区切り）
    public static String fmtymd = "";   // 年月日

    public static String fmtdatew = "";   // 日付＋曜日

    // 共通処理用
    private final KinmuComboData kinmuComboData = new KinmuComboData();

    // コンストラクタ
    public KinmuSetDate(){
        // Loads the era tables once per instance; every formatting method indexes them, so they
        // must be filled before any call.
        getCntl();
    }


    // 設定の取得
    private void getCntl() {

        // ----------------------
        // 環境設定
        // ----------------------
        // 暦情報の取得
        KinmuComboData.DtCmbwarekiData dtCmbwarekiData = kinmuComboData.getCmbwarekiData();
        arygenno = dtCmbwarekiData.getSavgenno();    // 元号コード
        arygengo = dtCmbwarekiData.getSavgengo();    // 元号
        arysdate = dtCmbwarekiData.getSavsdate();    // 開始日
        aryedate = dtCmbwarekiData.getSavedate();    // 終了日
        arycalc  = dtCmbwarekiData.getSavcalc();     // 年計算


    }


    // ************************************
    // 日付操作 
    // ************************************
    public void addMonth(int lnkdate, int lnkadd) {

        // lnkdate : 対象日付
        // lnkadd  : 加減算月数

        int yy = lnkdate / 10000;
        // lnkdate % 10000 keeps the month and day digits, and dividing by 100 then drops the day,
        // leaving the month.
        int mm = lnkdate % 10000 / 100;
        int dd = lnkdate % 100;
        int week = 0;
        Calendar cal = Calendar.getInstance();
        // Calendar months count from zero, hence mm-1. The default lenient Calendar rolls a day
        // past the month's end into the next month instead of failing.
        cal.set(yy, mm-1, dd);
        // Adding months clamps the day to the target month's length, so day 31 moved into a 30-day
        // month becomes day 30.
        cal.add(Calendar.MONTH, lnkadd); // 月の加減算
        yy = cal.get(cal.YEAR);
        mm = cal.get(cal.MONTH)+1;       // 0 から始まるので１加算
        dd = cal.get(cal.DATE);
        week = cal.get(cal.DAY_OF_WEEK);  // 週
        savdate = (yy * 10000) + (mm * 100) + dd;
        savweek = week;

        // Any edtdate other than 0 or 1 skips formatting, so savdate and savweek change while the
        // fmt strings keep their previous values.
        if(CommonArea.edtdate == 0) {
            // 和暦

            // 日付編集
            int ix = 0 ;              // 対象カウンター
            int wrkyy = 0;            // ワーク年
            int wrkmm = 0;            // ワーク月
            int wrkdd  = 0;           // ワーク日
            // The first era whose start and end range holds the date wins; if none matches, ix
            // stays 0 (the blank first entry) and the year, month and day print as " 0".
            for(int i=0; i<arygenno.length; i++) {
                if(arysdate[i] <= savdate) {
                    if(aryedate[i] >= savdate) {
                        ix = i;
                        // The era year is the Western year minus that era's offset in arycalc.
                        wrkyy = yy - arycalc[i];
                        wrkmm = mm;
                        wrkdd = dd;
                        break;
                    }
                }
            }
            // 和暦表示
            fmtyymm = arygengo[ix]+ " " + intFixString(wrkyy,2) + " 年 " + intFixString(wrkmm,2) + " 月";
            fmtdate = arygengo[ix]+ " " + intFixString(wrkyy,2) + " 年 " + intFixString(wrkmm,2) + " 月 " + intFixString(wrkdd,2) + " 日";
            fmtymd = arygengo[ix]+ "" + intFixString(wrkyy,2) + "年" + intFixString(wrkmm,2) + "月" + intFixString(wrkdd,2) + "日";

        }else if(CommonArea.edtdate == 1) {
            // 西暦

            // 日付編集
            fmtyymm = intFixString(yy,4) + " 年 " + intFixString(mm,2) + " 月";
            fmtdate = intFixString(yy,4) + " 年 " + intFixString(mm,2) + " 月 " + intFixString(dd,2) + " 日";
            fmtymd = intFixString(yy,4) + "年" + intFixString(mm,2) + "月" + intFixString(dd,2) + "日";

        }



    }


    // ************************************
    // 日付操作 
    // ************************************
    public void addDate(int lnkdate, int lnkadd) {

        // lnkdate : 対象日付
        // lnkadd  : 加減算日数

        int yy = lnkdate / 10000;
        int mm = lnkdate % 10000 / 100;
        int dd = lnkdate % 100;
        int week = 0;
        Calendar cal = Calendar.getInstance();
        cal.set(yy, mm-1, dd);
        // Day arithmetic crosses month and year ends, for example adding 1 to a month's last day
        // gives day 1 of the next month.
        cal.add(Calendar.DATE, lnkadd); // 日の加減算
        yy = cal.get(cal.YEAR);
        mm = cal.get(cal.MONTH)+1;       // 0 から始まるので１加算
        dd = cal.get(cal.DATE);
        week = cal.get(cal.DAY_OF_WEEK);  // 週
        savdate = (yy * 10000) + (mm * 100) + dd;
        savweek = week;

        if(CommonArea.edtdate == 0) {
            // 和暦

            // 日付編集
            int ix = 0 ;              // 対象カウンター
            int wrkyy = 0;            // ワーク年
            int wrkmm = 0;            // ワーク月
            int wrkdd  = 0;           // ワーク日
            // Same era lookup as in addMonth: the first range that contains savdate sets the era
            // index and the era year.
            for(int i=0; i<arygenno.length; i++) {
                if(arysdate[i] <= savdate) {
                    if(aryedate[i] >= savdate) {
                        ix = i;
                        wrkyy = yy - arycalc[i];
                        wrkmm = mm;
                        wrkdd = dd;
                        break;
                    }
                }
            }
            // 和暦表示
            fmtyymm = arygengo[ix]+ " " + intFixString(wrkyy,2) + " 年 " + intFixString(wrkmm,2) + " 月";
            fmtdate = arygengo[ix]+ " " + intFixString(wrkyy,2) + " 年 " + intFixString(wrkmm,2) + " 月 " + intFixString(wrkdd,2) + " 日";
            fmtymd = arygengo[ix]+ "" + intFixString(wrkyy,2) + "年" + intFixString(wrkmm,2) + "月" + intFixString(wrkdd,2) + "日";

        }else if(CommonArea.edtdate == 1) {
            // 西暦

            // 日付編集
            fmtyymm = intFixString(yy,4) + " 年 " + intFixString(mm,2) + " 月";
            fmtdate = intFixString(yy,4) + " 年 " + intFixString(mm,2) + " 月 " + intFixString(dd,2) + " 日";
            fmtymd = intFixString(yy,4) + "年" + intFixString(mm,2) + "月" + intFixString(dd,2) + "日";

        }



    }


    /**
     * Formats lnkdate as given, without Calendar, so savweek is left unchanged and an impossible
     * date is printed without being normalised.
     */
    public void fmtDate(int lnkdate) {

        // lnkdate : 対象日付

        savdate = lnkdate;

        int yy = lnkdate / 10000;
        int mm = lnkdate % 10000 / 100;
        int dd = lnkdate % 100;

        if(CommonArea.edtdate == 0) {
            // 和暦

            // 日付編集
            int ix = 0 ;              // 対象カウンター
            int wrkyy = 0;            // ワーク年
            int wrkmm = 0;            // ワーク月
            int wrkdd  = 0;           // ワーク日
            for(int i=0; i<arygenno.length; i++) {
                if(arysdate[i] <= savdate) {
                    if(aryedate[i] >= savdate) {
                        ix = i;
                        wrkyy = yy - arycalc[i];
                        wrkmm = mm;
                        wrkdd = dd;
                        break;
                    }
                }
            }
            // 和暦表示
            fmtyymm = arygengo[ix]+ " " + intFixString(wrkyy,2) + " 年 " + intFixString(wrkmm,2) + " 月";
            fmtdate = arygengo[ix]+ " " + intFixString(wrkyy,2) + " 年 " + intFixString(wrkmm,2) + " 月 " + intFixString(wrkdd,2) + " 日";
            fmtymd = arygengo[ix]+ "" + intFixString(wrkyy,2) + "年" + intFixString(wrkmm,2) + "月" + intFixString(wrkdd,2) + "日";

        }else if(CommonArea.edtdate == 1) {
            // 西暦

            // 日付編集
            fmtyymm = intFixString(yy,4) + " 年 " + intFixString(mm,2) + " 月";
            fmtdate = intFixString(yy,4) + " 年 " + intFixString(mm,2) + " 月 " + intFixString(dd,2) + " 日";
            fmtymd = intFixString(yy,4) + "年" + intFixString(mm,2) + "月" + intFixString(dd,2) + "日";

        }

    }


    // 数値を指定桁数で右寄せした文字列に変換
    public String intFixString(int suji, int keta1) { 

        // Prefixes ten spaces and keeps the last keta1 characters. For example, 7 at width 2 gives
        // " 7" and 123 at width 2 gives "23". A keta1 longer than ten plus the digit count throws
        // StringIndexOutOfBoundsException.
        String fmtPtn = "          "; 
        String strsuji = fmtPtn + Integer.toString(suji); 
        return strsuji.substring(strsuji.length() - keta1); 
    } 

}
