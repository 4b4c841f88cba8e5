/*
 * Builds a monthly duty roster as an Excel workbook and opens it. init stores the period and print
 * mode, then runs its steps in a fixed order: a 42-slot calendar from the start date, the office
 * name, a counting pass over active staff that sizes every table, a second pass that fills names,
 * duty codes, colours and tallies per day, and finally printProc, which writes the sheet through
 * headPrint, bodyPrint and tailPrint. The steps share state only through instance fields, so each
 * one relies on the fields the previous one filled. A database failure while filling duties, or an
 * I/O failure while writing, ends the run before the PrintView dialog.
 */
package belvenia;

import connect.CnSQLite;

import dbaccess.DbOffice;
import dbaccess.DbStaff_Name;
import dbaccess.DbStaffwork_Jobgroup;

import java.awt.Color;
import java.awt.Desktop;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JDialog;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.PageMargin;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.DefaultIndexedColorMap;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFDataFormat;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import subroutine.CommonArea;
import subroutine.KinmuComboData;
import subroutine.LogWrite;
import subroutine.PrintView;
import subroutine.SetCalendar;

public class Kinmu2011 
{
	/**
	 * Tag passed to every database call and put at the start of each log line written on failure.
	 */
	private final String prgname = "Kinmu2011";
	
	/**
	 * Nothing assigns it, so it stays null and the PrintView dialog opened at the end has no
	 * owner.
	 */
	public static JDialog jDialog =null;            // 呼出し元のクラスのdialog
	/**
	 * Shared by every query; each query rebuilds it from an empty string. setStaffwork overwrites
	 * it for its inner query while the outer result set is still being read, which works because
	 * the outer text is not needed once it has run.
	 */
	private String sqlQuery = "";
	
	/**
	 * Period label, used only in the title row and the output file name.
	 */
	private String savfmtym = "";                   // 該当年月
	/**
	 * yyyymmdd as an int, so 15 April 2011 is 20110415. Start and end are compared numerically and
	 * both ends are included.
	 */
	private int savsdate = 0;                       // 開始年月日
	private int savedate = 0;                       // 終了年月日
	/**
	 * Only the exact string "c" gives coloured fills; any other value, including "C", gives white
	 * fills. Font colours apply in both modes.
	 */
	private String savmode = "";                    // 処理区分(c:カラー印刷 それ以外:白黒印刷)
	
	/**
	 * getCalendar replaces these with SetCalendar's arrays. Every loop reads 42 slots, so the
	 * returned arrays must hold at least 42 entries.
	 */
	private int[]    aryyy = new int[42];           // カレンダー 年
	private int[]    arymm = new int[42];           // カレンダー 月
	private int[]    arydd = new int[42];           // カレンダー 日
	private int[]   aryweek = new int[42];          // カレンダー 曜日
	private String[] aryholiday = new String[42];   // カレンダー 休業
	/**
	 * Index 0 is empty so aryweek values 1..7 index it directly. 1 gives 日 and 7 gives 土, which
	 * matches the red for 1 and blue for 7 in getColor.
	 */
	private String[] weekname = new String[]{"","日","月","火","水","木","金","土"};
	
	private String officename = "";
	
	//*****************************************************************************************************
	// 配列
	//*****************************************************************************************************
	// スタッフデータ
	private String[] tbstaff;                       // スタッフ名
	/**
	 * One entry per sheet line. Spacer lines left for gaps in outline numbers keep the empty
	 * string set in setStaffwork.
	 */
	private String[] tbcontract;                    // 契約・パート
	// 勤務データ
	private int[][] tbcode;                         // 勤務code
	/**
	 * Indexed [sheet line][day slot 0..30]; the day slot is the matching calendar slot found in
	 * setStaffwork.
	 */
	private String[][] tbcodename;                  // 勤務name
	private int[][] tbkind;                         // 勤務kind
	/**
	 * The colour tables default to 255 each, which is white.
	 */
	private int[][] tbred;                          // 勤務表示色:
	private int[][] tbgreen;                        // 勤務表示色:
	private int[][] tbblue;                         // 勤務表示色:
	// 集計データ（行）
	private String[] sumrowtitl;
	/**
	 * Indexed [row summary][day slot]; counts each day across all staff.
	 */
	private int[][] sumrowcnt;
	// 集計データ（列）
	private String[] sumcoltitl;
	/**
	 * Indexed [sheet line][column summary]; counts each staff line across the whole period.
	 */
	private int[][] sumcolcnt;
	//---------------------------------------------------------------------------------------------------
	private int staffmax = 0;                       // 配列のスタッフの数(max)
	private int sumrowmax = 0;                      // 配列の行集計の数(max)
	private int sumcolmax = 0;                      // 配列の列集計の数(max)
	//---------------------------------------------------------------------------------------------------
	private CnSQLite cnSQLite;
	//---------------------------------------------------------------------------------------------------
	private DbOffice dbOffice;
	private DbStaff_Name dbStaff_Name;
	private DbStaffwork_Jobgroup dbStaffwork_Jobgroup;
	//---------------------------------------------------------------------------------------------------
	private ResultSet rsOffice;
	private ResultSet rsStaff_Name;
	private ResultSet rsStaffwork_Jobgroup;
	//---------------------------------------------------------------------------------------------------
	//ＥＸＣＥＬ用
	private FileOutputStream os = null;
	/**
	 * printProc sets this to null in its finally block, so setStyle and the cell helpers work only
	 * while printProc runs.
	 */
	private XSSFWorkbook     wbot = null;
	private XSSFSheet    sheetot = null; 
	/**
	 * The cell helpers add cells to whichever row was created last, so each print routine must
	 * call createRow before it writes that row's cells.
	 */
	private XSSFRow        rowot = null;    // 行インスタンス
	private XSSFCell      cellot = null;    // セルインスタンス
	private XSSFCellStyle  style = null;
	private XSSFFont        font = null;
	private XSSFDataFormat  format = null;
	private CellRangeAddress  newMerged = null;      // 結合Maerge
	//---------------------------------------------------------------------------------------------------
	//共通
	// LogWrite
	private LogWrite logWrite = new LogWrite();
	//---------------------------------------------------------------------------------------------------
	private KinmuComboData kinmuComboData = new KinmuComboData();
	
	//**************************************************************************************
	// 印刷処理
	//**************************************************************************************
	public void init(String lnkfmtym, int lnksdate, int lnkedate,String lnkmode)
	{
		//***********************************************************************
		// 初期設定
		//***********************************************************************
		savfmtym = lnkfmtym;
		// The dates must be yyyymmdd ints; getCalendar and every date filter split or compare them
		// in that form.
		savsdate = lnksdate;
		savedate = lnkedate;
		savmode = lnkmode;
		//***********************************************************************
		// カレンダー作成
		//***********************************************************************
		getCalendar();
		//***********************************************************************
		// 事業所情報データ取得
		//***********************************************************************
		getOffice();
		//***********************************************************************
		// スタッフデータ数取得
		//***********************************************************************
		getStaffCnt();
		//***********************************************************************
		// 勤務データ作成
		//***********************************************************************
		if(!setStaffwork())
		{
			// Only a database error in setStaffwork stops here. Errors in getOffice or getStaffCnt
			// are logged, and the run goes on with what was read.
			return;
		}
		//***********************************************************************
		// 印刷処理
		//***********************************************************************
		if(!printProc())
		{
			// A write or open failure leaves no preview dialog.
			return;
		}
		//***********************************************************************
		// 印刷イメージ
		//***********************************************************************
		new PrintView(jDialog,"印刷(PrintView)",true,"勤務表");
	}
	
	//**************************************************************************************
	// カレンダー取得
	//**************************************************************************************
	private void getCalendar() 
	{
		// カレンダー取得
		SetCalendar setCalendar = new SetCalendar();

		// Splits the start date by integer division, so 20110415 gives year 2011, month 4 and day
		// 15.
		int wrkyy=savsdate / 10000;
		int wrkmm=savsdate % 10000 / 100;
		int wrkdd=savsdate % 100;
		// The calendar is built from the start date. Its slot order decides which day slot each
		// duty lands in, and the column order of the date cells in headPrint and tailPrint.
		setCalendar = setCalendar.getCalendarDate(wrkyy,wrkmm,wrkdd);
		
		aryyy = setCalendar.getCalyy();
		arymm = setCalendar.getCalmm();
		arydd = setCalendar.getCaldd();
		aryweek = setCalendar.getCalweek();
		aryholiday = setCalendar.getCalholiday();
	}

	//**************************************************************************************
	// 事業所情報取得
	//**************************************************************************************
	private void getOffice()
	{
		// データベース接続
		try
		{
			// データベース接続
			cnSQLite = new CnSQLite();
			// インスタンス
			dbOffice = new DbOffice();
			//***********************************************************************
			// SQL生成
			//***********************************************************************
			rsOffice = null;
			//***********************************************************************
			this.sqlQuery = "";
			// Reads the office row identified by the fixed key code 'OFFICE'.
			this.sqlQuery += " SELECT";
			this.sqlQuery += " *";
			//***********************************************************************
			this.sqlQuery += " FROM";
			this.sqlQuery += " officetbl AS office";
			//***********************************************************************
			this.sqlQuery += " WHERE";
			this.sqlQuery += " code = 'OFFICE'";

			//***********************************************************************
			//SQL文実行（参照系）
			//***********************************************************************
			rsOffice = dbOffice.readSequential(this.sqlQuery,prgname);

			// A null result counts as no office row and gives an empty name. When a row exists,
			// only its name column is used.
			if(rsOffice != null)
			{
				officename = rsOffice.getString("name");
			}
			else
			{
				officename = "";
			}
		}
		catch(SQLException e)
		{
			// The log line holds the tag, the line number of the first stack frame, the exception
			// class and its message. The office name keeps its earlier value (initially empty),
			// and init continues.
			StackTraceElement[] st = e.getStackTrace();
			String strLog = this.prgname + "=" + st[0].getLineNumber() + " " + e.getClass().getName() + ": " + e.getMessage();
			this.logWrite.logWrite(CommonArea.logPath,strLog);
			e.printStackTrace();
		}
		// データベース解放
		finally
		{
			// データベース切断
			dbOffice.closeDB(prgname);
			// The finally block releases the reader and the connection on both the normal and the
			// error path.
			cnSQLite.closeCN();
		}
	}
	
	//**************************************************************************************
	// スタッフデータ数取得 
	//**************************************************************************************
	private void getStaffCnt() 
	{
		// Counts the lines the sheet body needs; the result sizes every per-line table below.
		int cnt = 0;
		// データベース接続
		try
		{
			// データベース接続
			cnSQLite = new CnSQLite();
			// インスタンス
			dbStaff_Name = new DbStaff_Name();
			//***********************************************************************
			// SQL生成
			//***********************************************************************
			rsStaff_Name = null;
			//***********************************************************************
			this.sqlQuery = "";
			this.sqlQuery += " SELECT";
			// Uses the same joins and filter as the second pass in setStaffwork, so both passes
			// see the same set of staff rows.
			this.sqlQuery += " staff.*";
			//-----------------------------------------------------------------------
			this.sqlQuery += ",IFNULL(cntl.stritem01,'') AS contname";
			//-----------------------------------------------------------------------
			this.sqlQuery += ",IFNULL(jobgroup1.name,'') AS jobname1";
			this.sqlQuery += ",IFNULL(jobgroup2.name,'') AS jobname2";
			this.sqlQuery += ",IFNULL(jobgroup3.name,'') AS jobname3";
			this.sqlQuery += ",IFNULL(jobgroup4.name,'') AS jobname4";
			this.sqlQuery += ",IFNULL(jobgroup5.name,'') AS jobname5";
			this.sqlQuery += ",IFNULL(jobgroup6.name,'') AS jobname6";
			this.sqlQuery += ",IFNULL(jobgroup7.name,'') AS jobname7";
			//***********************************************************************
			this.sqlQuery += " FROM";
			this.sqlQuery += " stafftbl AS staff";
			//-----------------------------------------------------------------------
			this.sqlQuery += " LEFT JOIN cntltbl AS cntl ON cntl.code = 'CONTRACT' AND cntl.no = staff.contract";
			//-----------------------------------------------------------------------
			this.sqlQuery += " LEFT JOIN jobgrouptbl AS jobgroup1 ON jobgroup1.id = staff.job1";
			this.sqlQuery += " LEFT JOIN jobgrouptbl AS jobgroup2 ON jobgroup2.id = staff.job2";
			this.sqlQuery += " LEFT JOIN jobgrouptbl AS jobgroup3 ON jobgroup3.id = staff.job3";
			this.sqlQuery += " LEFT JOIN jobgrouptbl AS jobgroup4 ON jobgroup4.id = staff.job4";
			this.sqlQuery += " LEFT JOIN jobgrouptbl AS jobgroup5 ON jobgroup5.id = staff.job5";
			this.sqlQuery += " LEFT JOIN jobgrouptbl AS jobgroup6 ON jobgroup6.id = staff.job6";
			this.sqlQuery += " LEFT JOIN jobgrouptbl AS jobgroup7 ON jobgroup7.id = staff.job7";
			//***********************************************************************
			this.sqlQuery += " WHERE";
			// 削除されていないスタッフ
			this.sqlQuery += " staff.deldate = ''";
			//***********************************************************************
			this.sqlQuery += " ORDER BY";
			// Ordering by outline lets the gap rule below produce the same line numbers that
			// setStaffwork computes with its outline, id order.
			this.sqlQuery += " outline";

			//***********************************************************************
			//SQL文実行（参照系）
			//***********************************************************************
			rsStaff_Name = dbStaff_Name.readSequential(this.sqlQuery,prgname);
			//***********************************************************************
			//項目存在＿桁位置
			//***********************************************************************
			double oldno = 0;						// 前社員番号
			//----------------------------------------------------------
			//データ存在
			//----------------------------------------------------------
			while (rsStaff_Name != null)
			{
				//データ{	
					double no = rsStaff_Name.getDouble("outline");		// 社員番号
					double wrkcnt = no - oldno;	
					int wrkline = 0;
					
					// A repeated outline number, or a first row whose outline is 0, still takes
					// one line.
					if(wrkcnt==0)
					{
						wrkline = 1;
					}
					else
					{
						// Fractional gaps round up: 0.5 becomes 1, and 2.1 becomes 3.
						wrkline = (int)Math.ceil(wrkcnt);
					}
					cnt +=wrkline;
					oldno=no;
				//データ}
				
				//***********************************************************************
				// 次のレコードを読み込む	
				//***********************************************************************
				rsStaff_Name = dbStaff_Name.readNext(prgname);		// 次データ・・・
			}	// while (rsStaff_Name != null)
		}
		catch(SQLException e)
		{
			// On a read error the count stops at the rows read so far, and the tables are still
			// sized from that partial count.
			StackTraceElement[] st = e.getStackTrace();
			String strLog = this.prgname + "=" + st[0].getLineNumber() + " " + e.getClass().getName() + ": " + e.getMessage();
			this.logWrite.logWrite(CommonArea.logPath,strLog);
			e.printStackTrace();
		}
		finally
		{
			// データベース切断
			dbStaff_Name.closeDB(prgname);
			cnSQLite.closeCN();
		}
		// StaffMax
		staffmax = cnt;

		//***********************************************************************
		// 配列生成
		//***********************************************************************
		// スタッフデータ
		tbstaff = new String[staffmax];
		// All per-line tables use the same staffmax, so setStaffwork's line index must stay below
		// it.
		tbcontract = new String[staffmax];

		// 勤務データ
		tbcode = new int[staffmax][31];
		// Each line has 31 day slots whatever the period length; bodyPrint and tailPrint always
		// print all 31.
		tbcodename = new String[staffmax][31];
		tbkind = new int[staffmax][31];
		tbred = new int[staffmax][31];
		tbgreen = new int[staffmax][31];
		tbblue = new int[staffmax][31];
		
		//***********************************************************************
		//配列　自動的だ作成 
		//***********************************************************************
		int ix = 0;
		int idx = 0;
		//***********************************************************************
		//行
		//***********************************************************************
		KinmuComboData.DtCmbcntlData dtCmbcntlData = kinmuComboData.getCmbcntlData("ROW");
		// The row-summary titles come from the combo list keyed "ROW": a number array and a
		// parallel name array.
		double[] wrkrow = dtCmbcntlData.getSavno();
		String[] wrkrowname = dtCmbcntlData.getSavstritem01();
		// The tables get one slot fewer than the list has entries. Each entry with a nonzero
		// number fills the next slot in list order, so the list needs exactly one zero-numbered
		// entry for the titles to fill every slot.
		idx = wrkrow.length-1;
		sumrowtitl  = new String[idx];
		sumrowcnt   = new int[idx][31];
		
		// A jobgroup rowpos of n later adds to slot n-1, so rowpos values must lie in
		// 1..sumrowmax.
		sumrowmax = idx;
		//初期化
		ix = 0;
		for(int i=0; i<wrkrow.length;i++)
		{
			if(wrkrow[i] !=0)
			{
				sumrowtitl[ix] = wrkrowname[i];
				for(int j=0; j<31;j++)
				{
					// New int arrays already start at 0; this only restates that for each title
					// slot.
					sumrowcnt[ix][j] = 0;
				}
				ix += 1;
			}
		}
		//***********************************************************************
		//列
		//***********************************************************************
		dtCmbcntlData = kinmuComboData.getCmbcntlData("COL");
		// Column-summary titles follow the same rule with the "COL" list.
		double[] wrkcol = dtCmbcntlData.getSavno();
		String[] wrkcolname = dtCmbcntlData.getSavstritem01();
		
		// Same sizing as the row list: one slot fewer than the entries, filled by the
		// nonzero-numbered entries in order.
		idx = wrkcol.length-1;
		sumcoltitl  = new String[idx];
		// One column-summary row per sheet line, so spacer lines carry zero counts.
		sumcolcnt   = new int[staffmax][idx];
		sumcolmax = idx;
		//初期化
		ix = 0;
		for(int i=0; i<wrkcol.length;i++)
		{
			if(wrkcol[i] !=0)
			{
				// A jobgroup colpos of n adds to slot n-1, so colpos values must lie in
				// 1..sumcolmax.
				sumcoltitl[ix] = wrkcolname[i];
				ix++;
			}
		}
		//初期化
		ix = 0;
		for(int i=0; i<staffmax;i++)
		{
			for(int j=0; j<wrkcol.length;j++)
			{
				if(wrkcol[ix] != 0)
				{
					sumcolcnt[i][ix] =0;
					ix += 1;
				}
			}
		}
	}
	
	//**************************************************************************************
	// 勤務データ作成
	//**************************************************************************************
	// スタッフデータ作成
	private boolean setStaffwork() 
	{
        //***********************************************************************
        // 配列初期化
        //***********************************************************************
		for(int i=0; i<staffmax;i++)
		{
			// Spacer lines and days without duty keep these empty values and the white default
			// colour.
			tbstaff[i] = "";
			tbcontract[i] = "";

			for(int j=0; j<31;j++)
			{
				tbcodename[i][j] = "";
				tbkind[i][j] = 0;
				// 255 in each channel is white, so in colour mode empty cells print white.
				tbred[i][j] = 255;
				tbgreen[i][j] = 255;
				tbblue[i][j] = 255;
			}
		}
        //***********************************************************************
        // データベース接続
        //***********************************************************************
		try
		{
			// データベース接続
			cnSQLite = new CnSQLite();
			// インスタンス
			dbStaff_Name = new DbStaff_Name();
			// Two readers share one connection: the staff reader walks the outer rows while the
			// duty reader is reopened for each staff.
			dbStaffwork_Jobgroup = new DbStaffwork_Jobgroup();
			//***********************************************************************
			// SQL生成
			//***********************************************************************
			rsStaff_Name = null;
			rsStaffwork_Jobgroup = null;
			//***********************************************************************
			// SQL生成
			//***********************************************************************
			this.sqlQuery = "";
			this.sqlQuery += " SELECT";
			this.sqlQuery += " staff.*";
			//-----------------------------------------------------------------------
			this.sqlQuery += ",IFNULL(cntl.stritem01,'') AS contname";
			//-----------------------------------------------------------------------
			this.sqlQuery += ",IFNULL(jobgroup1.name,'') AS jobname1";
			this.sqlQuery += ",IFNULL(jobgroup2.name,'') AS jobname2";
			this.sqlQuery += ",IFNULL(jobgroup3.name,'') AS jobname3";
			this.sqlQuery += ",IFNULL(jobgroup4.name,'') AS jobname4";
			this.sqlQuery += ",IFNULL(jobgroup5.name,'') AS jobname5";
			this.sqlQuery += ",IFNULL(jobgroup6.name,'') AS jobname6";
			this.sqlQuery += ",IFNULL(jobgroup7.name,'') AS jobname7";
			//***********************************************************************
			this.sqlQuery += " FROM";
			this.sqlQuery += " stafftbl AS staff";
			//-----------------------------------------------------------------------
			this.sqlQuery += " LEFT JOIN cntltbl AS cntl ON cntl.code = 'CONTRACT' AND cntl.no = staff.contract";
			//-----------------------------------------------------------------------
			this.sqlQuery += " LEFT JOIN jobgrouptbl AS jobgroup1 ON jobgroup1.id = staff.job1";
			this.sqlQuery += " LEFT JOIN jobgrouptbl AS jobgroup2 ON jobgroup2.id = staff.job2";
			this.sqlQuery += " LEFT JOIN jobgrouptbl AS jobgroup3 ON jobgroup3.id = staff.job3";
			this.sqlQuery += " LEFT JOIN jobgrouptbl AS jobgroup4 ON jobgroup4.id = staff.job4";
			this.sqlQuery += " LEFT JOIN jobgrouptbl AS jobgroup5 ON jobgroup5.id = staff.job5";
			this.sqlQuery += " LEFT JOIN jobgrouptbl AS jobgroup6 ON jobgroup6.id = staff.job6";
			this.sqlQuery += " LEFT JOIN jobgrouptbl AS jobgroup7 ON jobgroup7.id = staff.job7";
			//***********************************************************************
			this.sqlQuery += " WHERE";
			// 削除されていないスタッフ
			this.sqlQuery += " staff.deldate = ''";
			//***********************************************************************
			this.sqlQuery += " ORDER BY";
			// The id tie-break fixes the order among equal outlines. The line numbers come from
			// the same gap rule as getStaffCnt, so they stay within staffmax.
			this.sqlQuery += " outline,id";

			//***********************************************************************
			//SQL文実行（参照系）
			//***********************************************************************
			rsStaff_Name = dbStaff_Name.readSequential(this.sqlQuery,prgname);
			//***********************************************************************
			//項目存在＿桁位置
			//***********************************************************************
			double oldno = 0;						// 前社員番号
			// Running line count; after each row it equals the 1-based sheet line of that staff.
			int lineno = 0;
			
			//----------------------------------------------------------
			//データ存在
			//----------------------------------------------------------
			while (rsStaff_Name != null)
			{
				//データ{
				double no    = rsStaff_Name.getDouble("outline");	// 社員番号
				double wrkcnt = no - oldno;
				int wrkline = 0;
				
				if(wrkcnt==0)
				{
					wrkline = 1;
				}
				else
				{
					wrkline = (int)Math.ceil(wrkcnt);
				}
				lineno += wrkline;
				oldno = no;
				int ix = lineno - 1;
				//***********************************************************************
				// スタッフデータ
				//***********************************************************************
				// スタッフ
				tbstaff[ix] = rsStaff_Name.getString("name1") + rsStaff_Name.getString("name2"); 
				// 契約 
				tbcontract[ix] =  rsStaff_Name.getString("contname");   
				//***********************************************************************
				// 勤務データ作成
				//***********************************************************************
				//SQL生成
				this.sqlQuery = "";
				this.sqlQuery += " SELECT";
				this.sqlQuery += " staffwork.*";
				//-----------------------------------------------------------------------
				this.sqlQuery += ",jobgroup.kind,jobgroup.code,jobgroup.name,jobgroup.shortname";
				this.sqlQuery += ",jobgroup.stime1,jobgroup.etime1,jobgroup.stime2,jobgroup.etime2";
				this.sqlQuery += ",jobgroup.rowpos,jobgroup.colpos,jobgroup.red,jobgroup.green,jobgroup.blue";
				//***********************************************************************
				this.sqlQuery += " FROM";
				this.sqlQuery += " staffworktbl AS staffwork";
				//***********************************************************************
				this.sqlQuery += " LEFT JOIN jobgrouptbl AS jobgroup ON jobgroup.id = staffwork.jobgroupid";
				//***********************************************************************
				this.sqlQuery += " WHERE";
				// The staff id and the two dates are joined into the SQL as integers; the outer id
				// read happens before the inner query replaces anything.
				this.sqlQuery += "     staffid = " + rsStaff_Name.getInt("id");
				// Inclusive range, so duties on both the start and end dates are read. Ordering by
				// date means a later record for the same date overwrites an earlier one.
				this.sqlQuery += " AND date BETWEEN " + savsdate + " AND " + savedate;
				//***********************************************************************
				this.sqlQuery += " ORDER BY";
				this.sqlQuery += " date";

				//***********************************************************************
				//SQL文実行（参照系）
				//***********************************************************************
				rsStaffwork_Jobgroup = dbStaffwork_Jobgroup.readSequential(this.sqlQuery,prgname);

				// A null reader means no more duty rows for this staff, or none at all.
				while(rsStaffwork_Jobgroup != null)
				{
					// Splits the stored yyyymmdd date the same way as getCalendar, so 20110403
					// gives 2011, 4 and 3.
					int wrkyy=rsStaffwork_Jobgroup.getInt("date") / 10000;
					int wrkmm=rsStaffwork_Jobgroup.getInt("date") % 10000 / 100;
					int wrkdd=rsStaffwork_Jobgroup.getInt("date") % 100;
					
					// Linear search of all 42 calendar slots for the slot holding the duty's date.
					for(int i=0;i<42;i++)
					{
						// 該当年月日を判別
						if(wrkyy==aryyy[i] && wrkmm==arymm[i] && wrkdd==arydd[i])
						{
							// The calendar slot is used as the day slot, so it must be below 31.
							// bodyPrint prints day slot j in column 3+j, while headPrint prints
							// in-range dates in consecutive columns from 3. The two line up when
							// the in-range dates take the leading calendar slots.
							int idx1=i;	// 日付カウンタ
							// A duty with jobgroupid 0 leaves the day blank; the loop then runs on
							// through the remaining slots without writing anything.
							if(rsStaffwork_Jobgroup.getInt("jobgroupid") != 0)
							{
								// 勤務コード
								tbcode[ix][idx1] = rsStaffwork_Jobgroup.getInt("jobgroupid");
								// 勤務略名
								tbcodename[ix][idx1] = rsStaffwork_Jobgroup.getString("shortname");

								// 区分
								if(rsStaffwork_Jobgroup.getInt("kind") == 0)
								{
									// Kind 0 stays 0, which makes bodyPrint use the job group's
									// own colour.
									tbkind[ix][idx1] = rsStaffwork_Jobgroup.getInt("kind");
								}
								else
								{
									// Any nonzero kind becomes restflg+1. So restflg 0, 1 and 2
									// give kinds 1, 2 and 3, which bodyPrint turns into fixed pink
									// fills of increasing depth.
									tbkind[ix][idx1] = rsStaffwork_Jobgroup.getInt("restflg") + 1;
								}
								// 色
								tbred[ix][idx1] = rsStaffwork_Jobgroup.getInt("red");
								// The colour components go into java.awt.Color in setStyle, which
								// accepts only 0..255 per channel.
								tbgreen[ix][idx1] = rsStaffwork_Jobgroup.getInt("green");
								tbblue[ix][idx1] = rsStaffwork_Jobgroup.getInt("blue");

								// 行集計
								int idx2 = 0;
								// A rowpos of 0 means the duty is not counted. Otherwise rowpos 2
								// on day slot 5 adds 1 to sumrowcnt[1][5], summed over every
								// staff.
								if(rsStaffwork_Jobgroup.getInt("rowpos") != 0)
								{
									idx2 = rsStaffwork_Jobgroup.getInt("rowpos")-1;
									sumrowcnt[idx2][idx1] +=1;
								}
								// 列集計
								if(rsStaffwork_Jobgroup.getInt("colpos") != 0)
								{
									// colpos counts per staff line over the whole period; colpos 1
									// on ten days gives sumcolcnt[ix][0] = 10.
									idx2 = rsStaffwork_Jobgroup.getInt("colpos")-1;
									sumcolcnt[ix][idx2] +=1;
								}
								// Stops the slot search once the date is found, because each date
								// occurs once among the in-range slots.
								break;	// 次レコード ☆☆☆☆☆
							}
						}
					}
					// データベースから次のレコードを読み込む
					rsStaffwork_Jobgroup = dbStaffwork_Jobgroup.readNext(prgname);	// 次データ・・・
				}
				//データ}	
				// データベースから次のレコードを読み込む
				rsStaff_Name = dbStaff_Name.readNext(prgname);		// 次データ・・・
			}
		}
		catch(SQLException e)
		{
			// Logs the failure like the other readers. The return value is handed back only after
			// the finally block has closed both readers and the connection.
			StackTraceElement[] st = e.getStackTrace();
			String strLog = this.prgname + "=" + st[0].getLineNumber() + " " + e.getClass().getName() + ": " + e.getMessage();
			this.logWrite.logWrite(CommonArea.logPath,strLog);
			e.printStackTrace();
			return false;
		}
		finally
		{
			// データベース切断
			dbStaff_Name.closeDB(prgname);
			dbStaffwork_Jobgroup.closeDB(prgname);
			cnSQLite.closeCN();
		}
		// Also reached when there are no staff rows; the sheet then has headers and totals only.
		return true;
	}
	//**************************************************************************************
	// EXCEL 印刷処理
	//**************************************************************************************
	private boolean printProc()
	{
		// Both catch blocks and the finally block depend on os starting as null, so a failed open
		// leaves nothing to close.
		try
		{
	      //***********************************************************************
	      // ＮＥＷ：ＸＳＳＦＷＯＲＫＢＯＯＫ
	      //***********************************************************************
	      wbot = new XSSFWorkbook();
	      // A single unnamed sheet holds the whole roster: header rows 0-3, one row per staff line
	      // from row 4, then the totals rows.
	      sheetot = this.wbot.createSheet();
	      //***********************************************************************
	      // 余白
	      //***********************************************************************
	      sheetot.setMargin(PageMargin.TOP,0.3540);
	      // POI margins are in inches; 0.394 is about 10 mm and 0.236 about 6 mm.
	      sheetot.setMargin(PageMargin.RIGHT,0.3940);
	      sheetot.setMargin(PageMargin.BOTTOM,0.2360);
	      sheetot.setMargin(PageMargin.LEFT,0.3940);
	      //***********************************************************************
	      // 副題の列幅設定(各列毎に設定する)
	      //***********************************************************************
	      sheetot.setColumnWidth(0,256);
	      // Widths are in 1/256 of a character. Column 0 is a one-character spacer, and columns 1
	      // and 2 hold 14 characters each for the name and contract.
	      sheetot.setColumnWidth(1,256*14);
	      sheetot.setColumnWidth(2,256*14);
	      //***********************************************************************
	      // 本題の列幅設定(各列毎に設定する)
	      //***********************************************************************
	      for(int i=0; i<31; i++)
	      {
	    	  // Day columns 3 to 33, one per day slot, each five characters wide.
	    	  sheetot.setColumnWidth(3+i,256*5);
	      }
	      //-----------------------------------------------------------------------
	      for(int i=0; i<31; i++)
	      {
	    	  // Columns 34 to 64 hold the column summaries; all 31 get a width even when sumcolmax
	    	  // is smaller.
	    	  sheetot.setColumnWidth((34+i),256*5);
	      }
	      //***********************************************************************
	      // ＨＥＡＤ印刷 
	      //***********************************************************************
	      headPrint();
	      //***********************************************************************
	      // ＢＯＤＹ印刷 
	      //***********************************************************************
	      int line = bodyPrint();

	      //***********************************************************************
	      // ＴＡＩＬ印刷 
	      //***********************************************************************
	      tailPrint(line);
	      
	      //***********************************************************************
	      //  EXCEL ファイル出力
	      //***********************************************************************
		  //-----------------------------------------------------------------------
		  // エクセルファイル作成
		  //-----------------------------------------------------------------------
		  File file = new File(CommonArea.excelPath);
		  
		  // File.mkdir creates only the last directory level and its result is ignored. If the
		  // folder is still missing, the FileOutputStream below throws FileNotFoundException,
		  // which the first catch block handles.
		  if(!file.exists())
		  {
		     file.mkdir();
		  }
		  // The name depends only on the period label, so printing the same period again
		  // overwrites the earlier file.
		  String filename = "/勤務表_" + savfmtym + ".xlsx";
		  this.os = new FileOutputStream(CommonArea.excelPath + filename);
		  //-----------------------------------------------------------------------
		  this.wbot.write(this.os);
		  // Desktop.open hands the file to the system's associated application. This runs before
		  // the finally block closes the stream.
		  Desktop desktop = Desktop.getDesktop();
		  String xlsPath = CommonArea.excelPath + filename;
		  file = new File(xlsPath);
		  desktop.open(file);
		  //-----------------------------------------------------------------------
	      return true;
		}
		catch(FileNotFoundException e)
		{
			// File errors are logged with the message only, without the stack line that the
			// database handlers record.
			String strLog = this.prgname + "=" + e.getMessage();
			this.logWrite.logWrite(CommonArea.logPath,strLog);
			e.printStackTrace();
	        return false;
	    }
	    catch(IOException e)
	    {
			String strLog = this.prgname + "=" + e.getMessage();
			this.logWrite.logWrite(CommonArea.logPath,strLog);
			e.printStackTrace();
	        return false;
	    }
	    finally 
	    {
	        try 
	        {
	            // ファイルが開けなかった場合はストリーム未生成
	            if(this.os != null)
	            {
	                // The stream is closed on every path once it has been opened; a close failure
	                // is only printed.
	                this.os.close();
	            }
	            this.os = null;
	            // Dropping the workbook means a later print builds a fresh one; the cell helpers
	            // must not run after this point.
	            this.wbot = null;
	        }
	        catch(IOException e) 
	        {
	            e.printStackTrace();
	        }
	    }
	}
	
	//-----------------------------------------------------------------------
	// ＨＥＡＤ印刷 
	//-----------------------------------------------------------------------
	private void headPrint() 
	{
		// Start value only; each loop below rebuilds wrkdate from the calendar slot.
		int wrkdate = savsdate;
        //***********************************************************************
        //  ｎ行目(0 開始)
        //***********************************************************************
        rowot = sheetot.createRow(0);
        //***********************************************************************
        //マージ
        //firstRow:開始行
        //lastRow :終了行
        //firstCol:開始列
        //lastCol :終了列
        newMerged = new CellRangeAddress(0,0,1,2);
        // Columns 1 and 2 are merged in each title row so the office name spans both staff
        // columns.
        sheetot.addMergedRegion(newMerged);

        //セル生成
        //フォーマット
        //★.★ サイズ Phisical point in which 1/72 of an inch is one point　
        createCell(1,this.officename,"L",(short)(12),0,0,0,255,255,255,0);
        
        //                        -----------------------------------------------------------------------
       //  ｎ＋１行目(１開始)
        //                        -----------------------------------------------------------------------
        rowot = sheetot.createRow(1);
        //マージ
        // firstRow:開始行
        // lastRow :終了行
        // firstCol:開始列
        // lastCol :終了列
        newMerged = new CellRangeAddress(1,1,1,2);
        // The title row is merged the same way and centred.
        sheetot.addMergedRegion(newMerged);

        //セル生成
        //フォーマット
        //★.★ サイズ Phisical point in which 1/72 of an inch is one point
              
        String wrkymd = savfmtym + " 勤務表";
        // The title is the period label followed by the word for roster, in 12 pt without borders.
        createCell(1,wrkymd,"C",(short)(12),0,0,0,255,255,255,0);
        
        //                        -----------------------------------------------------------------------
        //  ２行目
        //                        -----------------------------------------------------------------------
        rowot = sheetot.createRow(2);

        //セル生成
        //カレンダー 年月日
        int idx = 3;
        // ix1 increases once per iteration, so it always equals i; the in-range test and the
        // indexing read the same slot.
        int ix1 = 0;

        for(int i=0 ; i <42; i++)
        {
        	// Rebuilds yyyymmdd from the slot; for example 2011, 4 and 15 give 20110415. Numeric
        	// order matches date order, so the range test works across months.
        	wrkdate = aryyy[i]*10000+arymm[i]*100+arydd[i];
        	// 処理期間内？
        	if(wrkdate >= savsdate && wrkdate <= savedate)
        	{
        		// 該当曜日を判別
        		int[] aryfontc = getColor(aryweek[ix1],aryholiday[ix1]);
	            // Day numbers are numeric cells on grey (240) fill, with the font colour from
	            // getColor.
	            createCell(idx,arydd[ix1],"C",(short)(10),aryfontc[0],aryfontc[1],aryfontc[2],240,240,240,1);
	            idx +=1;
        	}
        	ix1+=1;
        }
        //                        -----------------------------------------------------------------------
        //  ３目
        //                        -----------------------------------------------------------------------
        rowot = sheetot.createRow(3);

        //セル生成
        //フォーマット
        //★.★ サイズ Phisical point in which 1/72 of an inch is one point
        createCell(1,"スタッフ名","C",(short)(10),0,0,0,240,240,240,1);
        // A blank bordered grey cell keeps column 2's border in line with the label beside it.
        createCell(2,"","C",(short)(10),0,0,0,240,240,240,1);

        //カレンダー 曜日名
        idx = 3;
        // Same in-range walk as the date row, so each weekday name sits under its date.
        ix1 = 0;
        for(int i=0;i<42;i++)
        {
        	wrkdate = aryyy[i]*10000+arymm[i]*100+arydd[i];
        	if(wrkdate >= savsdate && wrkdate <= savedate)
        	{
        		// 該当曜日を判別
        		int[] aryfontc = getColor(aryweek[ix1],aryholiday[ix1]);
	            // weekname is indexed by the weekday value, so aryweek must lie in 1..7.
	            createCell(idx,weekname[aryweek[ix1]],"C",(short)(10),aryfontc[0],aryfontc[1],aryfontc[2],240,240,240,1);
	            idx+=1;
        	}
        	ix1+=1;
        }
        //---------------------------------------------------------------------------
        // 列集計タイトル 
        //---------------------------------------------------------------------------
        idx=34;
        // Column-summary titles start at column 34, right after the 31 day columns, whatever the
        // period length.
        for(int i=0;i<sumcolmax;i++)
        {
            createCell(idx,sumcoltitl[i],"C",(short)(10),0,0,0,240,240,240,1);
            idx+=1;
        }
	}
	//-----------------------------------------------------------------------
	// ＢＯＤＹ印刷 
	//-----------------------------------------------------------------------
	private int  bodyPrint()
	{
        // Body rows start at 4, below title, subtitle, date and weekday rows 0-3.
        int line = 4;
        for(int i=0;i<staffmax;i++)
        {
            //                        -----------------------------------------------------------------------
            //  スタッフ名
            //                        -----------------------------------------------------------------------
            rowot = sheetot.createRow(line);

            //セル生成
            //フォーマット
            //カラム位置
            
            //★.★ サイズ Phisical point in which 1/72 of an inch is one point
            createCell(1,this.tbstaff[i],"L",(short)(10),0,0,0,255,255,255,1);
            // 契約・・・
            createCell(2,this.tbcontract[i],"L",(short)(10),0,0,0,255,255,255,1);
            
            //---------------------------------------------------------------------------
            // 勤務情報
            //---------------------------------------------------------------------------
            int col = 3;
            // Overwritten for every cell by the switch below, so these starting values never reach
            // a cell.
            int forer = 255;
            int foreg = 255;
            int foreb = 255;

            for(int j=0; j<31; j++)
            {
            	// 背景
            	switch(this.tbkind[i][j])
            	{
            	// Kind 1 comes from restflg 0 and gives the lightest pink; kinds 2 and 3 deepen it
            	// to 190 and then 150 in green and blue.
            	case 1:
                    forer = 255;
                    foreg = 230;
                    foreb = 230;
            		break;
            	case 2:
                    forer = 255;
                    foreg = 190;
                    foreb = 190;
            		break;
              	case 3:
                    forer = 255;
                    foreg = 150;
                    foreb = 150;
            		break;
              	default:
            		// Kind 0, including empty days, uses the stored job colour, which is white
            		// unless a duty set it.
            		forer = this.tbred[i][j];
                    foreg = this.tbgreen[i][j];
                    foreb = this.tbblue[i][j];
            		break;
            	}

            	// All 31 day slots are printed, so days beyond a shorter period show as blank
            	// bordered cells.
            	createCell(col,this.tbcodename[i][j],"C",(short)(10),0,0,0,forer,foreg,foreb,1);
            	col+=1;
            }
            //---------------------------------------------------------------------------
            // 列集計 
            //---------------------------------------------------------------------------
            col=34;
            // One count cell per column summary, lined up under the titles from headPrint.
            for(int k=0;k<sumcolmax;k++)
            {
            	// Both branches store the count itself; zero counts are hidden by the "##" format
            	// that setStyle applies to numeric cells.
            	int sumcnt = 0;
            	// 0を非表示
            	if(this.sumcolcnt[i][k] == 0)
            	{
            		sumcnt = 0;
            	}
            	else
            	{
            		sumcnt = this.sumcolcnt[i][k];
            	}
                createCell(col,sumcnt,"C",(short)(10),0,0,0,255,255,255,1);
            	col+=1;
            }
            line+=1;
        }
        // Returns the first free row, for example 7 when there are three staff lines, so tailPrint
        // starts right below the body.
        return line;
	}
	//-----------------------------------------------------------------------
	// ＴＡＩＬ印刷 
	//-----------------------------------------------------------------------
	private void tailPrint(int lnkline)
	{
		// The totals block starts on the first row after the body.
		int line=lnkline;
		//---------------------------------------------------------------------------
        // 行集計 
        //---------------------------------------------------------------------------
        rowot = sheetot.createRow(line);
        //マージ
        //firstRow:開始行
        //lastRow :終了行
        //firstCol:開始列
        //lastCol :終了列
        newMerged = new CellRangeAddress(line,line,1,2);
        // The totals label spans columns 1 and 2, like the title rows.
        sheetot.addMergedRegion(newMerged);

        //セル生成
        //フォーマット
        //★.★ サイズ Phisical point in which 1/72 of an inch is one point　
        createCell(1,"合計","C",(short)(10),0,0,0,240,240,240,1);
        // The totals row repeats the day numbers so the summary rows below have a date heading.
        createCell(2,"","C",(short)(10),0,0,0,240,240,240,1);
        //カレンダー 年月日
        int wrkdate = savedate;
        int ix1 = 0;
        // Day numbers are printed only for in-range dates in consecutive columns from 3, the same
        // way as headPrint.
        int col = 3;
              
        for(int i=0; i<42; i++)
        {
        	wrkdate = aryyy[i]*10000+arymm[i]*100+arydd[i];
        	// 処理期間内？
        	if(wrkdate >= savsdate && wrkdate <= savedate)
        	{
        		// 該当曜日を判別
        		int[] aryfontc = getColor(aryweek[ix1],aryholiday[ix1]);
	            // The header's font colours are reused, so Sundays and holidays stay red and
	            // Saturdays blue.
	            createCell(col,arydd[ix1],"C",(short)(10),aryfontc[0],aryfontc[1],aryfontc[2],240,240,240,1);
        		col+=1; 
 	        }
        	ix1+=1;
        }
        // Each row summary takes one row below the repeated dates.
        line += 1;
        for(int s1=0;s1<sumrowmax;s1++)
        {
            rowot = this.sheetot.createRow(line);
            //マージ
            //firstRow:開始行
            //lastRow :終了行
            //firstCol:開始列
            //lastCol :終了列
            newMerged = new CellRangeAddress(line,line,1,2);
            // Each summary title spans columns 1 and 2 on its own row.
            this.sheetot.addMergedRegion(newMerged);
            
            //セル生成
            //フォーマット
            //★.★ サイズ Phisical point in which 1/72 of an inch is one point　
            createCell(1,sumrowtitl[s1],"C",(short)(10),0,0,0,255,255,255,1);
            createCell(2,"","C",(short)(10),0,0,0,255,255,255,1);
            
            col = 3;
            for(int s2=0; s2<31; s2++)
            {
            	// Prints all 31 day slots for each summary; zero counts show empty through the
            	// "##" format.
            	createCell(col,this.sumrowcnt[s1][s2],"C",(short)(10),0,0,0,255,255,255,1);
            	col+=1;
            }
            line+=1;
        }
	}
	//**************************************************************************************
	// 休日判別
	//**************************************************************************************
	private int[] getColor(int lnkweek,String lnkholiday)
	{
		// Returns an RGB triple for the font of a date cell.
		int[] arycolor = new int[3];
		
		// 平常
		if(lnkholiday.equals(""))
		{
			// On days with no holiday text, weekday 1 is red, 7 is blue and all others are black.
			if(lnkweek == 1)
			{
				arycolor[0] = 255;		// red
				arycolor[1] = 0;
				arycolor[2] = 0;
			}
			else if(lnkweek == 7)
			{
				arycolor[0] = 0;		// blue
				arycolor[1] = 0;
				arycolor[2] = 255;
			}
			else 
			{
				arycolor[0] = 0;		// black
				arycolor[1] = 0;
				arycolor[2] = 0;
			}
		}
		else
		{
			// Any non-empty holiday text wins over the weekday, so a holiday on a Saturday prints
			// red, not blue.
			arycolor[0] = 255;
			arycolor[1] = 0;
			arycolor[2] = 0;
		}
		return arycolor;
	}
	//**************************************************************************************
	// セル生成
	//**************************************************************************************
	// 数値
	private void createCell(int col,int lnktext,
			                          String pos,short fontsize,int fontr,int fontg,int fontb,int forer,int foreg,int foreb,int borderline)
	{
		// Writes to the row last created by the caller, so rowot must already point at the
		// intended row.
		cellot = rowot.createCell(col);
		cellot.setCellValue(lnktext);
		// Kind 1 marks a numeric cell, which gets the "##" format in setStyle.
		int kind = 1;
		
		setStyle(kind,col,pos,fontsize,fontr,fontg,fontb,forer,foreg,foreb,borderline);
	}
	// 文字
	private void createCell(int col,String lnktext,
            String pos,short fontsize,int fontr,int fontg,int fontb,int forer,int foreg,int foreb,int borderline)
	{
		// Text cells use kind 2, so they get no number format.
		cellot = rowot.createCell(col);
		cellot.setCellValue(lnktext);
		int kind = 2;
		
		setStyle(kind,col,pos,fontsize,fontr,fontg,fontb,forer,foreg,foreb,borderline);
	}
	//**************************************************************************************
	// セルフォーマット設定 
	//**************************************************************************************
	@SuppressWarnings("deprecation")
	private void setStyle(int lnkkind,int col,
                          String pos,short fontsize,int fontr,int fontg,int fontb,int forer,int foreg,int foreb,int borderline)
	{
		//★.★ サイズ Phisical point in which 1/72 of an inch is one point
		style = wbot.createCellStyle();
		// A new style and font are created for every cell, so the workbook's style and font count
		// grows with the number of cells.
		font = wbot.createFont();
		// The font name is given as full-width text and must match an installed font name exactly
		// to be used.
		font.setFontName("ＭＳ Ｐゴシック");
		font.setFontHeightInPoints(fontsize);
		// 文字カラー
		Color fontColor = new Color(fontr,fontg,fontb);
		// The font colour is an explicit RGB value, not an indexed palette colour.
		XSSFColor fontxssfColor=new XSSFColor(fontColor,new DefaultIndexedColorMap());
		font.setColor(fontxssfColor);
		style.setFont(font);
		//縦横の配置
		if(pos.equals("L"))
		{
		    // Codes other than L, C and R leave the default alignment.
		    style.setAlignment(HorizontalAlignment.LEFT);
		}
		else if(pos.equals("C"))
		{
		    style.setAlignment(HorizontalAlignment.CENTER);
		}
		else if(pos.equals("R"))
		{
		    style.setAlignment(HorizontalAlignment.RIGHT);
		}
		//罫線
		if(borderline == 1)
		{
			// A borderline of 1 draws thin lines on all four sides; any other value draws none.
			style.setBorderTop(BorderStyle.THIN);
			style.setBorderBottom(BorderStyle.THIN);
			style.setBorderLeft(BorderStyle.THIN);
			style.setBorderRight(BorderStyle.THIN);
		}
		
		// 背景カラー
		Color foreColor;
		if(this.savmode.equals("c"))
		{
			// Only colour mode uses the given fill; each component must be 0..255 or
			// java.awt.Color throws.
			foreColor = new Color(forer,foreg,foreb);
		}
		else
		{
			foreColor = new Color(255,255,255);
		}
		XSSFColor forexssfColor=new XSSFColor(foreColor,new DefaultIndexedColorMap());
		style.setFillForegroundColor(forexssfColor);
		// The fill is always solid, so black-and-white mode paints white fills rather than leaving
		// cells unfilled.
		style.setFillPattern(FillPatternType.SOLID_FOREGROUND);
		// 数値書式(0は非表示)
		
		if(lnkkind == 1)
		{
			// With "##" every digit is optional, so 0 displays as empty while 12 displays as 12.
			format = wbot.createDataFormat();
			style.setDataFormat(format.getFormat("##"));
		}
		// セルスタイル反映
		cellot.setCellStyle(style);
	}
}
