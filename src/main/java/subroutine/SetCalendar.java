/*
 * Builds a 42-day calendar, six weeks of seven days, as parallel arrays of year, month, day,
 * weekday and Japanese holiday name. Both public builders fix a start date and pass it to setDays,
 * which fills and returns a new SetCalendar rather than this one, so callers must read the getters
 * of the returned object. Holiday names come from getNationalHoliday, and getHoliday adds
 * substitute holidays and in-between holidays on top.
 */
package subroutine;

import java.util.Calendar;

// *********************************************************
// *    カレンダー（42日分の年・月・日・曜日・祝日名）
// *********************************************************
public class SetCalendar {

	private int[] calyy = new int[42];				// 年
	private int[] calmm = new int[42];				// 月
	private int[] caldd = new int[42];				// 日
	private int[] calweek = new int[42];			// 曜日（1:日曜～7:土曜）
	private String[] calholiday = new String[42];	// 祝日名（祝日以外は ""）

	public int[] getCalyy() {
		return calyy;
	}

	public int[] getCalmm() {
		return calmm;
	}

	public int[] getCaldd() {
		return caldd;
	}

	public int[] getCalweek() {
		return calweek;
	}

	public String[] getCalholiday() {
		return calholiday;
	}

	// 指定日から42日分
	public SetCalendar getCalendarDate(int lnkyy, int lnkmm, int lnkdd) {
		Calendar cal = Calendar.getInstance();
		// clear() resets every field, including the time of day, before the date is set; Calendar
		// months are zero-based, hence lnkmm - 1.
		cal.clear();
		cal.set(lnkyy, lnkmm - 1, lnkdd);
		return setDays(cal);
	}

	// 指定日を含む週の日曜日から42日分（６週×７日）
	public SetCalendar getCalendarWeek(int lnkyy, int lnkmm, int lnkdd) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(lnkyy, lnkmm - 1, lnkdd);
		// Moves back to the Sunday of that week: DAY_OF_WEEK runs from 1 for Sunday to 7 for
		// Saturday, so a Wednesday (4) moves by 1 - 4 = -3 days.
		cal.add(Calendar.DATE, Calendar.SUNDAY - cal.get(Calendar.DAY_OF_WEEK));
		return setDays(cal);
	}

	// 42日分の項目をセット
	private SetCalendar setDays(Calendar cal) {
		SetCalendar setCalendar = new SetCalendar();
		for (int i = 0; i < 42; i++) {
			setCalendar.calyy[i] = cal.get(Calendar.YEAR);
			setCalendar.calmm[i] = cal.get(Calendar.MONTH) + 1;
			setCalendar.caldd[i] = cal.get(Calendar.DATE);
			setCalendar.calweek[i] = cal.get(Calendar.DAY_OF_WEEK);
			setCalendar.calholiday[i] = getHoliday(cal);
			cal.add(Calendar.DATE, 1);
		}
		return setCalendar;
	}

	// 祝日名（振替休日・国民の休日を含む）
	private String getHoliday(Calendar lnkcal) {
		String holiday = getNationalHoliday(lnkcal);
		if (!holiday.equals("")) {
			return holiday;
		}
		// 振替休日：日曜日の祝日から続く祝日の翌日
		Calendar cal = (Calendar) lnkcal.clone();
		cal.add(Calendar.DATE, -1);
		// Walks back through the run of national holidays just before this day; if any day in that
		// run is a Sunday, this day, which is not itself a national holiday, becomes the
		// substitute holiday.
		while (!getNationalHoliday(cal).equals("")) {
			if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
				return "振替休日";
			}
			cal.add(Calendar.DATE, -1);
		}
		// 国民の休日：前日と翌日が祝日
		Calendar before = (Calendar) lnkcal.clone();
		before.add(Calendar.DATE, -1);
		Calendar after = (Calendar) lnkcal.clone();
		after.add(Calendar.DATE, 1);
		if (!getNationalHoliday(before).equals("") && !getNationalHoliday(after).equals("")) {
			return "国民の休日";
		}
		return "";
	}

	// 国民の祝日（現行法）
	private String getNationalHoliday(Calendar lnkcal) {
		int yy = lnkcal.get(Calendar.YEAR);
		int mm = lnkcal.get(Calendar.MONTH) + 1;
		int dd = lnkcal.get(Calendar.DATE);
		boolean monday = lnkcal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY;
		// Days 1-7 give 1, 8-14 give 2 and 15-21 give 3, so a Monday with nthweek 2 is the second
		// Monday of the month.
		int nthweek = (dd - 1) / 7 + 1;					// 第何週の曜日か
		// 春分日・秋分日（1980～2099年の計算式）
		int spring = (int) (20.8431 + 0.242194 * (yy - 1980)) - (yy - 1980) / 4;
		int autumn = (int) (23.2488 + 0.242194 * (yy - 1980)) - (yy - 1980) / 4;

		switch (mm) {
		case 1:
			if (dd == 1) return "元日";
			if (monday && nthweek == 2) return "成人の日";
			break;
		case 2:
			if (dd == 11) return "建国記念の日";
			if (dd == 23) return "天皇誕生日";
			break;
		case 3:
			if (dd == spring) return "春分の日";
			break;
		case 4:
			if (dd == 29) return "昭和の日";
			break;
		case 5:
			if (dd == 3) return "憲法記念日";
			if (dd == 4) return "みどりの日";
			if (dd == 5) return "こどもの日";
			break;
		case 7:
			if (monday && nthweek == 3) return "海の日";
			break;
		case 8:
			if (dd == 11) return "山の日";
			break;
		case 9:
			if (monday && nthweek == 3) return "敬老の日";
			if (dd == autumn) return "秋分の日";
			break;
		case 10:
			if (monday && nthweek == 2) return "スポーツの日";
			break;
		case 11:
			if (dd == 3) return "文化の日";
			if (dd == 23) return "勤労感謝の日";
			break;
		}
		return "";
	}

}
