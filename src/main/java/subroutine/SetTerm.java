/*
 * Holds a period as yyyymmdd ints and builds one that runs from a given date to the day before the
 * same date a month later.
 */
package subroutine;

import java.util.Calendar;

// *********************************************************
// *    対象期間（開始日から翌月の同日の前日まで）
// *********************************************************
public class SetTerm {

	private int symd;		// 開始年月日 yyyymmdd
	private int eymd;		// 終了年月日 yyyymmdd

	public SetTerm() {
		super();
	}

	public SetTerm(int symd, int eymd) {
		super();
		this.symd = symd;
		this.eymd = eymd;
	}

	public int getSymd() {
		return symd;
	}

	public int getEymd() {
		return eymd;
	}

	// 期間の作成
	public SetTerm getDate(int lnkyy, int lnkmm, int lnkdd) {
		Calendar cal = Calendar.getInstance();
		// Calendar months count from 0, hence lnkmm - 1.
		cal.set(lnkyy, lnkmm - 1, lnkdd);
		// 1ヶ月足して1日引く
		cal.add(Calendar.MONTH, 1);
		// Example: 2025, 11, 1 gives 20251101 to 20251130; from 31 January 2025, Calendar pins the
		// month step to 28 February, so the end is 27 February.
		cal.add(Calendar.DATE, -1);
		int wrkeymd = cal.get(Calendar.YEAR) * 10000 + (cal.get(Calendar.MONTH) + 1) * 100 + cal.get(Calendar.DATE);
		return new SetTerm(lnkyy * 10000 + lnkmm * 100 + lnkdd, wrkeymd);
	}

}
