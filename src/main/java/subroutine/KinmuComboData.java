/*
 * Builds the data behind the program's combo boxes: a twelve-month year/month range computed from
 * a given year and month, plus four row sets read from SQLite tables (cntltbl rows with code
 * WAREKI, jobgrouptbl rows of one kind, cntltbl rows of a given code, and all resttbl rows). Each
 * public method of the outer class creates an empty inner holder and calls its loader, which
 * returns a new holder of parallel arrays, one array per column, where index i in every array
 * belongs to the same row. The inner classes are non-static, so the database loaders share the
 * outer instance's query string, connection, table-access objects, result sets and log writer.
 * Each database loader opens a connection, reads with readSequential and then readNext until a
 * null comes back, logs any SQLException, closes in a finally block, and copies the collected
 * lists into arrays.
 */
package subroutine;

import connect.CnSQLite;

import dbaccess.DbCntl;
import dbaccess.DbJobgroup;
import dbaccess.DbRest;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

// *********************************************************
// *    コンボボックス用サブルーチンクラス
// *********************************************************
public class KinmuComboData {
	

	//==========================================================
	// フィールド
	//==========================================================
	private final String prgname = "KinmuComboData"; 
	/**
	 * Rebuilt from an empty string by each database loader before use, so it only holds the text
	 * of the most recent query.
	 */
	private String sqlQuery;
	/**
	 * Opened at the start of each database loader and closed in its finally block, after the
	 * table-access object is closed.
	 */
	private CnSQLite cnSQLite;
	private DbJobgroup dbJobgroup;
	private DbCntl dbCntl;
	private DbRest dbRest;
	/**
	 * Each loader keeps reassigning its result-set field from readSequential and readNext; a null
	 * value is what ends the read loop.
	 */
	private ResultSet rsJobgroup;
	private ResultSet rsCntl;
	private ResultSet rsRest;
	/**
	 * Used by every catch block to write the program name, the line number from the first stack
	 * frame, the exception class and its message to CommonArea.logPath.
	 */
	private LogWrite logWrite = new LogWrite();

	
	//==========================================================
	// コンボボックス用データ（年・月）を取得する。
	//==========================================================
	public DtCmbymData getCmbyymmData(int wrkyy,int wrkmm) {
		
		// Creates an empty holder only to call its loader; the holder returned by the loader is a
		// different instance from the one created here.
		DtCmbymData dtCmbymData = null;
		dtCmbymData = new DtCmbymData();
		dtCmbymData = dtCmbymData.getCmbyymmData(wrkyy,wrkmm);

		return dtCmbymData;
	}
		
	//==========================================================
	// コンボボックス用データ（和暦）を取得する。
	//==========================================================
	public DtCmbwarekiData getCmbwarekiData() {
		
		// Same pattern as the year/month method: the empty holder only serves to run the loader,
		// whose new holder is returned.
		DtCmbwarekiData dtCmbwarekiData = null;
		dtCmbwarekiData = new DtCmbwarekiData();
		dtCmbwarekiData = dtCmbwarekiData.getCmbwarekiData();

		return dtCmbwarekiData;
	}			
	
	//==========================================================
	// コンボボックス用データ（職種グループマスター）を取得する。
	//==========================================================
	public DtCmbjobgroupData getCmbjobgroupData(int lnkkind) {
		
		// lnkkind is passed through to the loader, which puts it straight into the WHERE clause as
		// the kind to match.
		DtCmbjobgroupData dtCmbjobgroupData = null;
		dtCmbjobgroupData = new DtCmbjobgroupData();
		dtCmbjobgroupData = dtCmbjobgroupData.getCmbjobgroupData(lnkkind);

		return dtCmbjobgroupData;
	}		
	
	//==========================================================
	// コンボボックス用データ（制御マスター）を取得する。
	//==========================================================
	public DtCmbcntlData getCmbcntlData(String lnkcode) {
		
		// lnkcode is passed through to the loader, which matches it against cntltbl.code; a null
		// lnkcode becomes the text null there.
		DtCmbcntlData dtCmbcntlData = null;
		dtCmbcntlData = new DtCmbcntlData();
		dtCmbcntlData = dtCmbcntlData.getCmbcntlData(lnkcode);

		return dtCmbcntlData;
	}	
	
	//==========================================================
	// コンボボックス用データ（休日マスター）を取得する。
	//==========================================================
	public DtCmbrestData getCmbrestData() {
		
		// Unlike the other database loaders, the holder returned here has no blank leading entry,
		// so an empty resttbl gives arrays of length zero.
		DtCmbrestData dtCmbrestData = null;
		dtCmbrestData = new DtCmbrestData();
		dtCmbrestData = dtCmbrestData.getCmbrestData();

		return dtCmbrestData;
	}
	
	//==========================================================
	// コンボボックス用データ（年・月）ＣＬＡＳＳ
	//==========================================================
	public class DtCmbymData {
		 
		/**
		 * Both arrays start with twelve slots; the loader fills all twelve and then hands these
		 * same arrays to the new holder.
		 */
		private int[] savyymm = new int[12];
		private String[] savyymmname = new String[12];
	
		/**
		 * Used by the facade to get an instance on which to call getCmbyymmData.
		 */
		public DtCmbymData() {}

		public DtCmbymData(int[] savyymm,String[] savyymmname) {
			// Keeps the given array references as they are, so the holder and the caller end up
			// sharing the same arrays.
			this.savyymm = savyymm;
			this.savyymmname = savyymmname;
		}
		/**
		 * Returns the stored arrays themselves, so a change made through the returned array also
		 * shows in this holder.
		 */
		public int[] getSavyymm() { return savyymm; }
		public String[] getSavyymmname() { return savyymmname; }
		
		//======================================================
		// コンボボックス用データ（年・月）を取得する。
		//======================================================
		public DtCmbymData getCmbyymmData(int wrkyy,int wrkmm) {
			// Produces twelve consecutive months, each as a yyyymm number and a display label,
			// starting nine steps before the month given to Calendar.
			DtCmbymData dtCmbymData = null;

			// Zero-pads the year to four digits and the month to two, so month 8 is shown as 08 in
			// the label.
			DecimalFormat fmtyy = new DecimalFormat("0000");
			DecimalFormat fmtmm = new DecimalFormat("00");

			int[] wrkym = new int[12];
			String[] wrkname = new String[12];
			
			// *** データ作成 ***
			Calendar nowDate = Calendar.getInstance();
			// Calendar's month argument is zero-based, so wrkmm is read as a month index; with
			// wrkyy 2024 and wrkmm 4 the date set is 1 May 2024. Calendar is lenient by default,
			// so wrkmm 12 rolls over into January of the next year.
			nowDate.set(wrkyy,wrkmm,1);
			// Steps back nine months, carrying the year where needed; continuing the example, 1
			// May 2024 becomes 1 August 2023.
			nowDate.add(Calendar.MONTH,-9);
			wrkyy = nowDate.get(Calendar.YEAR);
			// Converts Calendar's zero-based month back to 1 to 12, so August gives 8 and the loop
			// starts from 2023 and 8.
			wrkmm = nowDate.get(Calendar.MONTH) + 1;
            for (int i = 0;i < 12;i++) {
    			// Encodes year and month as one sortable number, for example 2023 * 100 + 8 =
    			// 202308.
    			wrkym[i] = (wrkyy * 100) + wrkmm;
            	// Builds the label from the padded year and month, for example 2023 年 08 月.
            	wrkname[i] = fmtyy.format(wrkyy) + " 年 " + fmtmm.format(wrkmm) + " 月" ;
		        // Writes into this instance's own arrays, which are then passed on to the returned
		        // holder.
		        savyymm[i] = wrkym[i];
		        savyymmname[i] = wrkname[i];
        
        		// Advances the month and wraps 13 to 1 of the next year; with the example the last
        		// of the twelve entries is 202407.
        		if (++wrkmm > 12) {
	                wrkyy++;
        	       wrkmm = 1;
        		}
            }
            // The new holder receives this instance's arrays, not copies, so both objects refer to
            // the same data.
            dtCmbymData = new DtCmbymData(savyymm,savyymmname);
            return dtCmbymData;
		}
	}
	
	//==========================================================
	// コンボボックス用データ（和暦データ）ＣＬＡＳＳ
	//==========================================================	
	public class DtCmbwarekiData {
		
		/**
		 * All five arrays stay null until getCmbwarekiData runs on the instance or they are passed
		 * to the second constructor.
		 */
		private double[] savgenno = null;
		private String[] savgengo = null;
		private int[] savsdate = null;
		private int[] savedate = null;
		private int[] savcalc = null;
		
		public DtCmbwarekiData() {}
		public DtCmbwarekiData(double[] savgenno,String[] savgengo,
				               int[] savsdate,int[] savedate,int[] savcalc) {
			this.savgenno = savgenno;
			this.savgengo = savgengo;
			this.savsdate = savsdate;
			this.savedate = savedate;
			this.savcalc = savcalc;
		}
		public double[] getSavgenno() { return savgenno; }
		public String[] getSavgengo() { return savgengo; }
		public int[] getSavsdate() { return savsdate; }
		public int[] getSavedate() { return savedate; }
		public int[] getSavcalc() { return savcalc; }
		
		//======================================================
		// コンボボックス用データ（和暦データ）を取得する。
		//======================================================
		public DtCmbwarekiData getCmbwarekiData() {
			// Reads cntltbl rows whose code is WAREKI, in no order, keeping the no column,
			// stritem01 and intitem01 to intitem03; index 0 of every result array is a blank entry
			// and the table rows follow from index 1.
			DtCmbwarekiData dtCmbwarekiData = null;
				
			// コンボボックス用一時退避データ
			ArrayList<Double> lstgenno = new ArrayList<Double>();
			ArrayList<String> lstgengo = new ArrayList<String>();
			ArrayList<Integer> lstsdate = new ArrayList<Integer>();
			ArrayList<Integer> lstedate = new ArrayList<Integer>();
			ArrayList<Integer> lstcalc = new ArrayList<Integer>();

			// データベースアクセスクラス
			try {
				// Creates the connection and the table-access object and clears the result set
				// before any read, so the finally block has objects to close.
				cnSQLite = new CnSQLite();
				dbCntl = new DbCntl();
				rsCntl = null;
				
				// The blank entry is added inside try and before the query, so it is at index 0
				// even when the read fails or finds no rows.
				lstgenno.add(0.0);
				lstgengo.add("");
				lstsdate.add(0);
				lstedate.add(0);
				lstcalc.add(0);
				
				// The code value is a fixed literal inside the query text, and ORDER BY no fixes
				// the order of the entries after the blank one.
				sqlQuery = "";
				sqlQuery += " SELECT";
				sqlQuery += " *";
				sqlQuery += " FROM";
				sqlQuery += " cntltbl AS cntl";
				sqlQuery += " WHERE";
				sqlQuery += " code = 'WAREKI'";
				sqlQuery += " ORDER BY";
				sqlQuery += " no";
				// The shown loop expects a result set positioned on a row, or null when there is
				// none.
				rsCntl = dbCntl.readSequential(sqlQuery,prgname);
				
				// Each pass copies the current row and then asks readNext for the following one;
				// the loop ends only when a null is returned.
				while(rsCntl != null) {
					lstgenno.add(rsCntl.getDouble("no"));
					lstgengo.add(rsCntl.getString("stritem01"));
					lstsdate.add(rsCntl.getInt("intitem01"));
					lstedate.add(rsCntl.getInt("intitem02"));
					lstcalc.add(rsCntl.getInt("intitem03"));
					rsCntl = dbCntl.readNext(prgname);		
				}
			} catch(SQLException e) {
				// Only the first stack frame's line number is logged; the exception is not
				// rethrown, so the method still returns whatever rows were collected before it.
				StackTraceElement st[] = e.getStackTrace(); 
				String strLog = prgname + "=" + st[0].getLineNumber() + " " + e.getClass().getName() + ": " + e.getMessage();
				logWrite.logWrite(CommonArea.logPath,strLog);
				e.printStackTrace();
			} finally {
				// Runs on success and on SQLException alike, closing the table-access object
				// before the connection.
				dbCntl.closeDB(prgname);
				cnSQLite.closeCN();
			}
			
			// Every list has had exactly one entry added per row plus the blank one, so all five
			// arrays get the same length.
			savgenno = new double[lstgenno.size()];
			savgengo = new String[lstgengo.size()];
			savsdate = new int[lstsdate.size()];
			savedate = new int[lstedate.size()];
			savcalc = new int[lstcalc.size()];
			
			// Unboxes each list element into the primitive array at the same index, keeping the
			// rows aligned across arrays.
			for (int i=0; i<lstgenno.size(); i++) {
				savgenno[i] = lstgenno.get(i);
				savgengo[i] = lstgengo.get(i);
				savsdate[i] = lstsdate.get(i);
				savedate[i] = lstedate.get(i);
				savcalc[i] = lstcalc.get(i);
			}
			// Stores the new arrays both in this instance's fields and in the returned holder, so
			// the two share them.
			dtCmbwarekiData = new DtCmbwarekiData(savgenno,savgengo,savsdate,savedate,savcalc);
			return dtCmbwarekiData;
		}
	}
	
	//==========================================================
	// コンボボックス用データ（職種グループデータ）ＣＬＡＳＳ
	//==========================================================		
	public class DtCmbjobgroupData {
		
		/**
		 * Eleven parallel arrays, one per jobgrouptbl column read; index 0 is the blank entry, and
		 * table rows start at index 1.
		 */
		private int[] savid;			
		private int[] savkind;		
		private double[] savcode;		 	
		private String[] savname;		
		private String[] savshortname;	
		private int[] savstime1;		
		private int[] savetime1;		
		private int[] savstime2;		
		private int[] savetime2;		
		private int[] savrowpos;		
		private int[] savcolpos;		

		public  DtCmbjobgroupData() {}
		/**
		 * Keeps the array references given, with no copying and no check that the lengths match.
		 */
		public  DtCmbjobgroupData(int[] savid,int[] savkind,double[] savcode,
				                  String[] savname,String[] savshortname,int[] savstime1,
				                  int[] savetime1,int[] savstime2,int[] savetime2,
				                  int[] savrowpos,int[] savcolpos){
			this.savid = savid;		
			this.savkind = savkind;		
			this.savcode = savcode;
			this.savname = savname;	
			this.savshortname = savshortname;
			this.savstime1 = savstime1;		
			this.savetime1 = savetime1;		
			this.savstime2 = savstime2;		
			this.savetime2 = savetime2;		
			this.savrowpos = savrowpos;		
			this.savcolpos = savcolpos;		
		}

		/**
		 * Each getter returns the stored array itself, not a copy.
		 */
		public int[] getSavid() { return savid; }
		public int[] getSavkind() { return savkind; }
		public double[] getSavcode() { return savcode; }
		public String[] getSavname() { return savname; }
		public String[] getSavshortname() { return savshortname; }
		public int[] getSavstime1() { return savstime1; }
		public int[] getSavetime1() { return savetime1; }
		public int[] getSavstime2() { return savstime2; }
		public int[] getSavetime2() { return savetime2; }
		public int[] getSavrowpos() { return savrowpos; }
		public int[] getSavcolpos() { return savcolpos; }
		
		//======================================================
		// コンボボックス用データ（職種グループデータ）を取得する。
		//======================================================
		public DtCmbjobgroupData getCmbjobgroupData(int lnkkind) {
			// Reads jobgrouptbl rows whose kind equals lnkkind and whose deldate is an empty
			// string, in code order, with a blank entry at index 0 before them.
			DtCmbjobgroupData dtCmbjobgroupData = null;
				
			// コンボボックス用一時退避データ
			ArrayList<Integer> lstid = new ArrayList<Integer>();
			ArrayList<Integer> lstkind = new ArrayList<Integer>();
			ArrayList<Double> lstcode = new ArrayList<Double>();
			ArrayList<String> lstname = new ArrayList<String>();
			ArrayList<String> lstshortname = new ArrayList<String>();
			ArrayList<Integer> lststime1 = new ArrayList<Integer>();
			ArrayList<Integer> lstetime1 = new ArrayList<Integer>();
			ArrayList<Integer> lststime2 = new ArrayList<Integer>();
			ArrayList<Integer> lstetime2 = new ArrayList<Integer>();
			ArrayList<Integer> lstrowpos = new ArrayList<Integer>();
			ArrayList<Integer> lstcolpos = new ArrayList<Integer>();

			// データベースアクセスクラス			
			try {
				// The connection and the table-access object are stored in outer-class fields, so
				// the finally block closes the ones created here.
				cnSQLite = new CnSQLite();
				dbJobgroup = new DbJobgroup();
				rsJobgroup = null;
				
				// One default value per column is added first, so each result array starts with a
				// zero or empty entry at index 0.
				lstid.add(0);
				lstkind.add(0);
				lstcode.add(0.0);
				lstname.add("");
				lstshortname.add("");
				lststime1.add(0);
				lstetime1.add(0);
				lststime2.add(0);
				lstetime2.add(0);
				lstrowpos.add(0);
				lstcolpos.add(0);
				
				// sql編集				
				sqlQuery = "";
				// The query text is built by concatenation into the shared sqlQuery field.
				sqlQuery += " SELECT";
				sqlQuery += " *";
				sqlQuery += " FROM";
				sqlQuery += " jobgrouptbl AS jobgroup";
				sqlQuery += " WHERE";
				// Only rows whose deldate column equals the empty string are selected.
				sqlQuery += "     deldate = ''";
				// lnkkind is an int, so the concatenated text can only be a number, such as kind =
				// 2.
				sqlQuery += " AND kind = " +  lnkkind;
				sqlQuery += " ORDER BY";
				// Since kind is fixed by the WHERE clause, the rows come out ordered by code.
				sqlQuery += " kind,code";
				rsJobgroup = dbJobgroup.readSequential(sqlQuery,prgname);
				// Copies the eleven columns of the current row into the lists, then moves on; a
				// null from readNext ends the loop.
				while(rsJobgroup != null) {
					lstid.add(rsJobgroup.getInt("id"));
					lstkind.add(rsJobgroup.getInt("kind"));
					lstcode.add(rsJobgroup.getDouble("code"));
					lstname.add(rsJobgroup.getString("name"));
					lstshortname.add(rsJobgroup.getString("shortname"));
					lststime1.add(rsJobgroup.getInt("stime1"));
					lstetime1.add(rsJobgroup.getInt("etime1"));
					lststime2.add(rsJobgroup.getInt("stime2"));
					lstetime2.add(rsJobgroup.getInt("etime2"));
					lstrowpos.add(rsJobgroup.getInt("rowpos"));
					lstcolpos.add(rsJobgroup.getInt("colpos"));
					rsJobgroup = dbJobgroup.readNext(prgname);		
				}
			} catch(SQLException e) {
				// Logs and prints the exception, then lets the method build arrays from the rows
				// read so far.
				StackTraceElement st[] = e.getStackTrace(); 
				String strLog = prgname + "=" + st[0].getLineNumber() + " " + e.getClass().getName() + ": " + e.getMessage();
				logWrite.logWrite(CommonArea.logPath,strLog);
				e.printStackTrace();
			} finally {
				// Closes the table-access object and then the connection, whether or not the read
				// succeeded.
				dbJobgroup.closeDB(prgname);
				cnSQLite.closeCN();
			}
			
			// All eleven lists have the same size, so indexing them all by lstid.size() in the
			// copy loop stays in range.
			savid = new int[lstid.size()];
			savkind = new int[lstkind.size()];
			savcode = new double[lstcode.size()];
			savname = new String[lstname.size()];
			savshortname = new String[lstshortname.size()];
			savstime1 = new int[lststime1.size()];
			savetime1 = new int[lstetime1.size()];
			savstime2 = new int[lststime2.size()];
			savetime2 = new int[lstetime2.size()];
			savrowpos = new int[lstrowpos.size()];
			savcolpos = new int[lstcolpos.size()];
			
			// Copies list entries into the primitive arrays at matching indexes.
			for (int i=0; i<lstid.size(); i++) {
				savid[i] = lstid.get(i);
				savkind[i] = lstkind.get(i);
				savcode[i] = lstcode.get(i);
				savname[i] = lstname.get(i);
				savshortname[i] = lstshortname.get(i);
				savstime1[i] = lststime1.get(i);
				savetime1[i] = lstetime1.get(i);
				savstime2[i] = lststime2.get(i);
				savetime2[i] = lstetime2.get(i);
				savrowpos[i] = lstrowpos.get(i);
				savcolpos[i] = lstcolpos.get(i);
			}
			// The returned holder and this instance share the same newly built arrays.
			dtCmbjobgroupData = new DtCmbjobgroupData(savid,savkind,savcode,savname,savshortname,savstime1,savetime1,savstime2,savetime2,savrowpos,savcolpos);
			return dtCmbjobgroupData;
		}
	}	
	
	//==========================================================
	// コンボボックス用データ（制御データ）ＣＬＡＳＳ
	//==========================================================		
	public class DtCmbcntlData {
		
		/**
		 * Thirty-six parallel arrays, one per cntltbl column read, with the blank entry at index 0
		 * and table rows from index 1.
		 */
		private int[] savid;			
		private String[] savcode;
		private double[] savno;
		private String[] savname;
		private String[] savstritem01;
		private String[] savstritem02;
		private String[] savstritem03;
		private String[] savstritem04;
		private String[] savstritem05;
		private String[] savstritem06;
		private String[] savstritem07;
		private String[] savstritem08;
		private String[] savstritem09;
		private String[] savstritem10;
		private String[] savstritem11;
		private String[] savstritem12;
		private String[] savstritem13;
		private String[] savstritem14;
		private String[] savstritem15;
		private int[] savintitem01;
		private int[] savintitem02;
		private int[] savintitem03;
		private int[] savintitem04;
		private int[] savintitem05;
		private int[] savintitem06;
		private int[] savintitem07;
		private int[] savintitem08;
		private int[] savintitem09;
		private int[] savintitem10;
		private double[] savdecitem01;
		private double[] savdecitem02;
		private double[] savdecitem03;
		private double[] savdecitem04;
		private double[] savdecitem05;
		private String[] savadddate;
		private String[] savuptdate;

		public  DtCmbcntlData() {}
		/**
		 * Stores the thirty-six arrays as given; the argument order must match the field order,
		 * because adjacent parameters of the same type cannot be told apart by the compiler.
		 */
		public  DtCmbcntlData(int[] savid,String[] savcode,double[] savno,
				              String[] savname,String[] savstritem01,String[] savstritem02,
				              String[] savstritem03,String[] savstritem04,String[] savstritem05,
				              String[] savstritem06,String[] savstritem07,String[] savstritem08,
				              String[] savstritem09,String[] savstritem10,String[] savstritem11,
				              String[] savstritem12,String[] savstritem13,String[] savstritem14,
				              String[] savstritem15,int[] savintitem01,int[] savintitem02,
				              int[] savintitem03,int[] savintitem04,int[] savintitem05,
				              int[] savintitem06,int[] savintitem07,int[] savintitem08,
				              int[] savintitem09,int[] savintitem10,double[] savdecitem01,
				              double[] savdecitem02,double[] savdecitem03,double[] savdecitem04,
				              double[] savdecitem05,String[] savadddate,String[] savuptdate
				              ){
			this.savid = savid;		
			this.savcode = savcode;
			this.savno = savno;
			this.savname = savname;	
			this.savstritem01 = savstritem01;
			this.savstritem02 = savstritem02;
			this.savstritem03 = savstritem03;
			this.savstritem04 = savstritem04;
			this.savstritem05 = savstritem05;
			this.savstritem06 = savstritem06;
			this.savstritem07 = savstritem07;
			this.savstritem08 = savstritem08;
			this.savstritem09 = savstritem09;
			this.savstritem10 = savstritem10;
			this.savstritem11 = savstritem11;
			this.savstritem12 = savstritem12;
			this.savstritem13 = savstritem13;
			this.savstritem14 = savstritem14;
			this.savstritem15 = savstritem15;
			this.savintitem01 = savintitem01;
			this.savintitem02 = savintitem02;
			this.savintitem03 = savintitem03;
			this.savintitem04 = savintitem04;
			this.savintitem05 = savintitem05;
			this.savintitem06 = savintitem06;
			this.savintitem07 = savintitem07;
			this.savintitem08 = savintitem08;
			this.savintitem09 = savintitem09;
			this.savintitem10 = savintitem10;
			this.savdecitem01 = savdecitem01;
			this.savdecitem02 = savdecitem02;
			this.savdecitem03 = savdecitem03;
			this.savdecitem04 = savdecitem04;
			this.savdecitem05 = savdecitem05;
			this.savadddate = savadddate;		
			this.savuptdate = savuptdate;
		}

		/**
		 * Each getter returns its stored array itself, not a copy.
		 */
		public int[] getSavid() { return savid; }
		public String[] getSavcode() { return savcode; }
		public double[] getSavno() { return savno; }
		public String[] getSavname() { return savname; }
		public String[] getSavstritem01() { return savstritem01; }
		public String[] getSavstritem02() { return savstritem02; }
		public String[] getSavstritem03() { return savstritem03; }
		public String[] getSavstritem04() { return savstritem04; }
		public String[] getSavstritem05() { return savstritem05; }
		public String[] getSavstritem06() { return savstritem06; }
		public String[] getSavstritem07() { return savstritem07; }
		public String[] getSavstritem08() { return savstritem08; }
		public String[] getSavstritem09() { return savstritem09; }
		public String[] getSavstritem10() { return savstritem10; }
		public String[] getSavstritem11() { return savstritem11; }
		public String[] getSavstritem12() { return savstritem12; }
		public String[] getSavstritem13() { return savstritem13; }
		public String[] getSavstritem14() { return savstritem14; }
		public String[] getSavstritem15() { return savstritem15; }
		public int[] getSavintitem01() { return savintitem01; }
		public int[] getSavintitem02() { return savintitem02; }
		public int[] getSavintitem03() { return savintitem03; }
		public int[] getSavintitem04() { return savintitem04; }
		public int[] getSavintitem05() { return savintitem05; }
		public int[] getSavintitem06() { return savintitem06; }
		public int[] getSavintitem07() { return savintitem07; }
		public int[] getSavintitem08() { return savintitem08; }
		public int[] getSavintitem09() { return savintitem09; }
		public int[] getSavintitem10() { return savintitem10; }
		public double[] getSavdecitem01() { return savdecitem01; }
		public double[] getSavdecitem02() { return savdecitem02; }
		public double[] getSavdecitem03() { return savdecitem03; }
		public double[] getSavdecitem04() { return savdecitem04; }
		public double[] getSavdecitem05() { return savdecitem05; }

		public String[] getSavadddate() { return savadddate; }
		public String[] getSavuptdate() { return savuptdate; }
		
		//======================================================
		// コンボボックス用データ（制御データ）を取得する。
		//======================================================
		public DtCmbcntlData getCmbcntlData(String lnkcode) {
			// Reads every cntltbl row whose code equals lnkcode, in no order, copying all of its
			// columns, after a blank entry at index 0.
			DtCmbcntlData dtCmbcntlData = null;
				
			// コンボボックス用一時退避データ
			ArrayList<Integer>  lstid = new ArrayList<Integer>();
			ArrayList<String>  lstcode = new ArrayList<String>();
			ArrayList<Double> lstno = new ArrayList<Double>();
			ArrayList<String> lstname = new ArrayList<String>();
			ArrayList<String> lststritem01 = new ArrayList<String>();
			ArrayList<String> lststritem02 = new ArrayList<String>();
			ArrayList<String> lststritem03 = new ArrayList<String>();
			ArrayList<String> lststritem04 = new ArrayList<String>();
			ArrayList<String> lststritem05 = new ArrayList<String>();
			ArrayList<String> lststritem06 = new ArrayList<String>();
			ArrayList<String> lststritem07 = new ArrayList<String>();
			ArrayList<String> lststritem08 = new ArrayList<String>();
			ArrayList<String> lststritem09 = new ArrayList<String>();
			ArrayList<String> lststritem10 = new ArrayList<String>();
			ArrayList<String> lststritem11 = new ArrayList<String>();
			ArrayList<String> lststritem12 = new ArrayList<String>();
			ArrayList<String> lststritem13 = new ArrayList<String>();
			ArrayList<String> lststritem14 = new ArrayList<String>();
			ArrayList<String> lststritem15 = new ArrayList<String>();
			ArrayList<Integer> lstintitem01 = new ArrayList<Integer>();
			ArrayList<Integer> lstintitem02 = new ArrayList<Integer>();
			ArrayList<Integer> lstintitem03 = new ArrayList<Integer>();
			ArrayList<Integer> lstintitem04 = new ArrayList<Integer>();
			ArrayList<Integer> lstintitem05 = new ArrayList<Integer>();
			ArrayList<Integer> lstintitem06 = new ArrayList<Integer>();
			ArrayList<Integer> lstintitem07 = new ArrayList<Integer>();
			ArrayList<Integer> lstintitem08 = new ArrayList<Integer>();
			ArrayList<Integer> lstintitem09 = new ArrayList<Integer>();
			ArrayList<Integer> lstintitem10 = new ArrayList<Integer>();
			ArrayList<Double> lstdecitem01 = new ArrayList<Double>();
			ArrayList<Double> lstdecitem02 = new ArrayList<Double>();
			ArrayList<Double> lstdecitem03 = new ArrayList<Double>();
			ArrayList<Double> lstdecitem04 = new ArrayList<Double>();
			ArrayList<Double> lstdecitem05 = new ArrayList<Double>();
			ArrayList<String> lstadddate = new ArrayList<String>();
			ArrayList<String> lstuptdate = new ArrayList<String>();

			// データベースアクセスクラス
			try {
				// Opens the connection and the table-access object before the query and keeps them
				// in the outer fields for the finally block.
				cnSQLite = new CnSQLite();
				dbCntl = new DbCntl();
				rsCntl = null;
				
				// One default per column: empty strings for text columns and zero for numeric
				// ones, giving index 0 in every array.
				lstid.add(0);
				lstcode.add("");
				lstno.add(0.0);
				lstname.add("");
				lststritem01.add("");
				lststritem02.add("");
				lststritem03.add("");
				lststritem04.add("");
				lststritem05.add("");
				lststritem06.add("");
				lststritem07.add("");
				lststritem08.add("");
				lststritem09.add("");
				lststritem10.add("");
				lststritem11.add("");
				lststritem12.add("");
				lststritem13.add("");
				lststritem14.add("");
				lststritem15.add("");
				lstintitem01.add(0);
				lstintitem02.add(0);
				lstintitem03.add(0);
				lstintitem04.add(0);
				lstintitem05.add(0);
				lstintitem06.add(0);
				lstintitem07.add(0);
				lstintitem08.add(0);
				lstintitem09.add(0);
				lstintitem10.add(0);
				lstdecitem01.add(0.0);
				lstdecitem02.add(0.0);
				lstdecitem03.add(0.0);
				lstdecitem04.add(0.0);
				lstdecitem05.add(0.0);
				lstadddate.add("");
				lstuptdate.add("");
								
				// Builds a query selecting every column of cntltbl for one code, ordered by no.
				sqlQuery = "";
				sqlQuery += " SELECT";
				sqlQuery += " *";
				sqlQuery += " FROM";
				sqlQuery += " cntltbl AS cntl";
				// String.valueOf turns a null lnkcode into the four-letter text null, so the query
				// then matches rows whose code is that text.
				sqlQuery += " WHERE";
				// シングルクォートをエスケープして文字列リテラルに埋め込む
				sqlQuery += " code = '" + String.valueOf(lnkcode).replace("'", "''") + "'";
				sqlQuery += " ORDER BY";
				sqlQuery += " no";
				// The first row, or null when nothing matches, comes back from readSequential.
				rsCntl = dbCntl.readSequential(sqlQuery,prgname);
				
				// Copies all thirty-six columns of the current row before advancing; a null from
				// readNext ends the loop.
				while(rsCntl != null) {
					lstid.add(rsCntl.getInt("id"));
					lstcode.add(rsCntl.getString("code"));
					lstno.add(rsCntl.getDouble("no"));
					lstname.add(rsCntl.getString("name"));
					lststritem01.add(rsCntl.getString("stritem01"));
					lststritem02.add(rsCntl.getString("stritem02"));
					lststritem03.add(rsCntl.getString("stritem03"));
					lststritem04.add(rsCntl.getString("stritem04"));
					lststritem05.add(rsCntl.getString("stritem05"));
					lststritem06.add(rsCntl.getString("stritem06"));
					lststritem07.add(rsCntl.getString("stritem07"));
					lststritem08.add(rsCntl.getString("stritem08"));
					lststritem09.add(rsCntl.getString("stritem09"));
					lststritem10.add(rsCntl.getString("stritem10"));
					lststritem11.add(rsCntl.getString("stritem11"));
					lststritem12.add(rsCntl.getString("stritem12"));
					lststritem13.add(rsCntl.getString("stritem13"));
					lststritem14.add(rsCntl.getString("stritem14"));
					lststritem15.add(rsCntl.getString("stritem15"));
					lstintitem01.add(rsCntl.getInt("intitem01"));
					lstintitem02.add(rsCntl.getInt("intitem02"));
					lstintitem03.add(rsCntl.getInt("intitem03"));
					lstintitem04.add(rsCntl.getInt("intitem04"));
					lstintitem05.add(rsCntl.getInt("intitem05"));
					lstintitem06.add(rsCntl.getInt("intitem06"));
					lstintitem07.add(rsCntl.getInt("intitem07"));
					lstintitem08.add(rsCntl.getInt("intitem08"));
					lstintitem09.add(rsCntl.getInt("intitem09"));
					lstintitem10.add(rsCntl.getInt("intitem10"));
					lstdecitem01.add(rsCntl.getDouble("decitem01"));
					lstdecitem02.add(rsCntl.getDouble("decitem02"));
					lstdecitem03.add(rsCntl.getDouble("decitem03"));
					lstdecitem04.add(rsCntl.getDouble("decitem04"));
					lstdecitem05.add(rsCntl.getDouble("decitem05"));
					lstadddate.add(rsCntl.getString("adddate"));
					lstuptdate.add(rsCntl.getString("uptdate"));
					rsCntl = dbCntl.readNext(prgname);		
				}
			} catch(SQLException e) {
				// Logs the program name, the first frame's line number, the exception class and
				// the message, then continues with the rows collected.
				StackTraceElement st[] = e.getStackTrace(); 
				String strLog = prgname + "=" + st[0].getLineNumber() + " " + e.getClass().getName() + ": " + e.getMessage();
				logWrite.logWrite(CommonArea.logPath,strLog);
				e.printStackTrace();
			} finally {
				// Closes in the same order as the other loaders: table-access object first, then
				// the connection.
				dbCntl.closeDB(prgname);
				cnSQLite.closeCN();
			}
			
			// Each array is sized from its own list, and all lists have one entry per row plus the
			// blank one, so the lengths agree.
			savid = new int[lstid.size()];
			savcode = new String[lstcode.size()];
			savno = new double[lstno.size()];
			savname = new String[lstname.size()];
			savstritem01 = new String[lststritem01.size()];
			savstritem02 = new String[lststritem02.size()];
			savstritem03 = new String[lststritem03.size()];
			savstritem04 = new String[lststritem04.size()];
			savstritem05 = new String[lststritem05.size()];
			savstritem06 = new String[lststritem06.size()];
			savstritem07 = new String[lststritem07.size()];
			savstritem08 = new String[lststritem08.size()];
			savstritem09 = new String[lststritem09.size()];
			savstritem10 = new String[lststritem10.size()];
			savstritem11 = new String[lststritem11.size()];
			savstritem12 = new String[lststritem12.size()];
			savstritem13 = new String[lststritem13.size()];
			savstritem14 = new String[lststritem14.size()];
			savstritem15 = new String[lststritem15.size()];
			savintitem01 = new int[lstintitem01.size()];
			savintitem02 = new int[lstintitem02.size()];
			savintitem03 = new int[lstintitem03.size()];
			savintitem04 = new int[lstintitem04.size()];
			savintitem05 = new int[lstintitem05.size()];
			savintitem06 = new int[lstintitem06.size()];
			savintitem07 = new int[lstintitem07.size()];
			savintitem08 = new int[lstintitem08.size()];
			savintitem09 = new int[lstintitem09.size()];
			savintitem10 = new int[lstintitem10.size()];
			savdecitem01 = new double[lstdecitem01.size()];
			savdecitem02 = new double[lstdecitem02.size()];
			savdecitem03 = new double[lstdecitem03.size()];
			savdecitem04 = new double[lstdecitem04.size()];
			savdecitem05 = new double[lstdecitem05.size()];
			savadddate = new String[lstadddate.size()];
			savuptdate = new String[lstuptdate.size()];
			
			// Copies each list into its array at the same index, keeping every column of a row at
			// the same position.
			for (int i=0; i<lstid.size(); i++) {
				savid[i] = lstid.get(i);
				savcode[i] = lstcode.get(i);
				savno[i] = lstno.get(i);
				savname[i] = lstname.get(i);
				savstritem01[i] = lststritem01.get(i);
				savstritem02[i] = lststritem02.get(i);
				savstritem03[i] = lststritem03.get(i);
				savstritem04[i] = lststritem04.get(i);
				savstritem05[i] = lststritem05.get(i);
				savstritem06[i] = lststritem06.get(i);
				savstritem07[i] = lststritem07.get(i);
				savstritem08[i] = lststritem08.get(i);
				savstritem09[i] = lststritem09.get(i);
				savstritem10[i] = lststritem10.get(i);
				savstritem11[i] = lststritem11.get(i);
				savstritem12[i] = lststritem12.get(i);
				savstritem13[i] = lststritem13.get(i);
				savstritem14[i] = lststritem14.get(i);
				savstritem15[i] = lststritem15.get(i);
				savintitem01[i] = lstintitem01.get(i);
				savintitem02[i] = lstintitem02.get(i);
				savintitem03[i] = lstintitem03.get(i);
				savintitem04[i] = lstintitem04.get(i);
				savintitem05[i] = lstintitem05.get(i);
				savintitem06[i] = lstintitem06.get(i);
				savintitem07[i] = lstintitem07.get(i);
				savintitem08[i] = lstintitem08.get(i);
				savintitem09[i] = lstintitem09.get(i);
				savintitem10[i] = lstintitem10.get(i);
				savdecitem01[i] = lstdecitem01.get(i);
				savdecitem02[i] = lstdecitem02.get(i);
				savdecitem03[i] = lstdecitem03.get(i);
				savdecitem04[i] = lstdecitem04.get(i);
				savdecitem05[i] = lstdecitem05.get(i);
				savadddate[i] = lstadddate.get(i);
				savuptdate[i] = lstuptdate.get(i);
			}
			// The argument order here follows the constructor's parameter order one for one;
			// swapping two arrays of the same type would still compile.
			dtCmbcntlData = new DtCmbcntlData(savid,savcode,savno,savname,savstritem01,savstritem02,
					                          savstritem03,savstritem04,savstritem05,savstritem06,
					                          savstritem07,savstritem08,savstritem09,savstritem10,
					                          savstritem11,savstritem12,savstritem13,savstritem14,
					                          savstritem15,savintitem01,savintitem02,savintitem03,
					                          savintitem04,savintitem05,savintitem06,savintitem07,
					                          savintitem08,savintitem09,savintitem10,savdecitem01,
					                          savdecitem02,savdecitem03,savdecitem04,savdecitem05,savadddate,
					                          savuptdate);
			return dtCmbcntlData;
		}
	}	
	
	//==========================================================
	// コンボボックス用データ（休日データ）ＣＬＡＳＳ
	//==========================================================		
	public class DtCmbrestData {
		
		/**
		 * Four parallel arrays, one per resttbl column read, with no blank leading entry.
		 */
		private int[] savid;			
		private int[] savkind;		
		private int[] savdate;		 	
		private int[] savweek;		

		public  DtCmbrestData() {}
		/**
		 * Stores the four array references without copying.
		 */
		public  DtCmbrestData(int[] savid,int[] savkind,int[] savdate,int[] savweek){
			this.savid = savid;		
			this.savkind = savkind;		
			this.savdate = savdate;
			this.savweek = savweek;			
		}

		/**
		 * Each getter returns its stored array itself.
		 */
		public int[] getSavid() { return savid; }
		public int[] getSavkind() { return savkind; }
		public int[] getSavdate() { return savdate; }
		public int[] getSavweek() { return savweek; }

		
		//======================================================
		// コンボボックス用データ（休日データ）を取得する。
		//======================================================
		public DtCmbrestData getCmbrestData() {
			// Reads every resttbl row, ordered by kind, then date, then week, with no WHERE clause
			// and no blank first entry.
			DtCmbrestData dtCmbrestData = null;
				
			// コンボボックス用一時退避データ
			ArrayList<Integer> lstid = new ArrayList<Integer>();
			ArrayList<Integer> lstkind = new ArrayList<Integer>();
			ArrayList<Integer> lstdate = new ArrayList<Integer>();
			ArrayList<Integer> lstweek = new ArrayList<Integer>();			

			// データベースアクセスクラス			
			try {
				// Opens the connection and the table-access object into the outer fields, which
				// the finally block then closes.
				cnSQLite = new CnSQLite();
				dbRest = new DbRest();
				rsRest = null;
				
				// sql編集				
				sqlQuery = "";
				// Selects all rows and all columns of resttbl, so the array lengths equal the
				// table's row count.
				sqlQuery += " SELECT";
				sqlQuery += " *";
				sqlQuery += " FROM";
				sqlQuery += " resttbl AS rest";
				sqlQuery += " ORDER BY";
				sqlQuery += " kind,date,week";
				rsRest = dbRest.readSequential(sqlQuery,prgname);
				// Copies id, kind, date and week from the current row and then reads the next; a
				// null from readNext ends the loop.
				while(rsRest != null) {
					lstid.add(rsRest.getInt("id"));
					lstkind.add(rsRest.getInt("kind"));
					lstdate.add(rsRest.getInt("date"));
					lstweek.add(rsRest.getInt("week"));
					rsRest = dbRest.readNext(prgname);		
				}
			} catch(SQLException e) {
				// Logs and prints the exception without rethrowing, so the arrays hold only the
				// rows read before the failure.
				StackTraceElement st[] = e.getStackTrace(); 
				String strLog = prgname + "=" + st[0].getLineNumber() + " " + e.getClass().getName() + ": " + e.getMessage();
				logWrite.logWrite(CommonArea.logPath,strLog);
				e.printStackTrace();
			} finally {
				// Closes the table-access object before the connection, on success and on
				// SQLException alike.
				dbRest.closeDB(prgname);
				cnSQLite.closeCN();
			}
			
			// With no rows read, all four arrays are created with length zero.
			savid = new int[lstid.size()];
			savkind = new int[lstkind.size()];
			savdate = new int[lstdate.size()];
			savweek = new int[lstweek.size()];			
			
			// Unboxes the list values into the arrays at matching indexes.
			for (int i=0; i<lstid.size(); i++) {
				savid[i] = lstid.get(i);
				savkind[i] = lstkind.get(i);
				savdate[i] = lstdate.get(i);
				savweek[i] = lstweek.get(i);
			}
			// The returned holder shares the arrays just stored in this instance's fields.
			dtCmbrestData = new DtCmbrestData(savid,savkind,savdate,savweek);
			return dtCmbrestData;
		}
	}	
}
