/*
 * Modal-style dialog for entering a daily count for each row over a one-month period. Rows come
 * from the shared "ROW" control data, and columns are up to 31 calendar positions running from the
 * common start date to the day before the same day next month. Construction loads the row
 * defaults, builds the grid, marks rest days from the rest control data and loads saved counts
 * from requesttbl for that period. The month-set button refills cells from each row's weekday and
 * holiday defaults, cancel reloads from the table, and update validates every cell and then
 * replaces all of the period's rows in one transaction. The shared sw_update flag tracks unsaved
 * edits so the back button can ask before discarding them.
 */
package norlaza;

import connect.CnSQLite;

import dbaccess.DbRequest;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

import subroutine.CommonArea;
import subroutine.GetWindowSize;
import subroutine.KinmuComboData;
import subroutine.KinmuItemCheck;
import subroutine.KinmuSetDate;
import subroutine.LogWrite;
import subroutine.SetCalendar;

//****************************************************************************************************************************
//* クラス概要：希望休
//****************************************************************************************************************************
public class Kinmu1020 extends JDialog{

	private static final long serialVersionUID = 1L;
	/**
	 * Passed to every database call and prefixed to log lines, so those can be tied to this
	 * screen.
	 */
	private final String prgname = "Kinmu1020";
	public static JFrame frame = null;
	//--------------------------------------
	//* 画面定義
	//--------------------------------------
	private JPanel		jPanel = null;
	private String		sqlQuery = "";
	/**
	 * Name of the control last acted on. The cell focus-lost check only runs while this still
	 * reads "txtnumber", so a button handler that overwrote it suppresses that check.
	 */
	private String		itemName = null;
	/**
	 * True once a validated cell value differs from its value at focus gain; only the set, cancel
	 * and successful update handlers clear it.
	 */
	private boolean		sw_update = false;
	//--------------------------------------
	//*ボタン、ﾃｷｽﾄ定義
	//--------------------------------------
	private JButton		btnend = null;
	private JButton		btnset = null;
	private JButton		btncan = null;
	private JButton		btnupt = null;
	private JTextField	txtname[];
	/**
	 * Grid cells indexed [row][calendar position]. The second index is the position in
	 * aryyy/arymm/arydd, not a day of the month.
	 */
	private JTextField	txtnumber[][] = null;
	//--------------------------------------
	//*ﾗﾍﾞﾙ定義
	//--------------------------------------
	private JLabel		lblyymm = null;
	private JLabel		lblname = null;
	private JLabel		lbldate[] = new JLabel[31];
	private JLabel		lblweek[] = new JLabel[31];
	private JLabel		lblmsg = null;
	//--------------------------------------
	//*定義（比較用）
	//--------------------------------------
	private String		oldString = null;
	private String		newString = null;
	//--------------------------------------
	//*共通変数定義
	//--------------------------------------
	private int aryrow[];				// 表記順
	private String aryname[];			// 名称
	private int arysunnum[];			// 日曜履行人数
	private int arymonnum[];			// 月曜履行人数
	private int arytuenum[];			// 火曜履行人数
	private int arywednum[];			// 水曜履行人数
	private int arythunum[];			// 木曜履行人数
	private int aryfrinum[];			// 金曜履行人数
	private int arysatnum[];			// 土曜履行人数
	private int aryholnum[];			// 祝日履行人数
	//--------------------------------------
	//*カレンダー用定義
	//--------------------------------------
	private int aryyy[] = new int[31];
	private int arymm[] = new int[31];
	private int arydd[] = new int[31];
	private int aryweek[] = new int[31];
	private String aryholiday[] = new String[31];                // 祝日
	private String aryweekname[] =                               // 曜日名称
		{"","日","月","火","水","木","金","土"};
	//--------------------------------------
	//*休み制御用定義
	//--------------------------------------
	private int restkind[];
	private int restdate[];
	private int restweek[];
	/**
	 * A value of 1 marks a rest day: its cell is pink, cannot take focus and is skipped by
	 * setNumber.
	 */
	private int restflg[][];                                      // 希望有り区分
	/**
	 * Period bounds packed as yyyymmdd; every loop over calendar positions keeps only the dates
	 * between them.
	 */
	private int sterm=0;                                          // 前期間(開始日）
	private int eterm=0;                                          // 後期間（終了日）
	private String fmtyymm="";
	//--------------------------------------
	//*Subroutine定義
	//--------------------------------------
	private CnSQLite cnSQLite;
	private DbRequest dbRequest;
	private ResultSet rsRequest;
	private LogWrite logWrite = new LogWrite();
	private KinmuSetDate kinmuSetDate = new KinmuSetDate();
	private KinmuItemCheck kinmuItemCheck = new KinmuItemCheck();
	private KinmuComboData kinmuComboData = new KinmuComboData();
//****************************************************************************************************************************
//* Constructor
//****************************************************************************************************************************
	public Kinmu1020(JDialog owner,String title,boolean model) {
		super(owner,title,model);
        // initClear must come first, because the window height, button positions and grid arrays
        // all depend on the length of aryrow.
        initClear();
        // Example: five rows request a height of 190 + 5 * 20 = 290, which calcSize then adjusts
        // for the platform.
        int winHeight = 190 + aryrow.length * 20;
        GetWindowSize size = new GetWindowSize();
        int [] dimension = size.calcSize(CommonArea.osName,1070,winHeight);
		setSize(dimension[0],dimension[1]);
        setLocationRelativeTo(null);
        // The panel is added before setItem because setItem places its components directly on the
        // jPanel field.
        add(getJPanel(),null);
        setItem();
        sw_update = false;
        // setGroup needs the buttons and restflg built by setItem and setCalendar, so it runs last
        // before the dialog is shown.
        setGroup("add");
        setVisible(true);
	}
	//****************************************************************************************************************************
	//* ウィンドウメソッド
	//****************************************************************************************************************************
	private JPanel getJPanel() {
		if (jPanel==null) {
			jPanel = new JPanel();
			jPanel.setBackground(new Color(240,255,255));
			jPanel.setPreferredSize(new Dimension(390,400));
			// With a null layout, every component is placed by its absolute setBounds coordinates.
			jPanel.setLayout(null);
		}
		return jPanel;
	}
	//****************************************************************************************************************************
	//* コンポーネントメソッド
	//****************************************************************************************************************************
	private JButton getBtnend() {
		if (btnend==null){
			btnend = new JButton();
			btnend.setBounds(970,10,80,30);
			btnend.setText("戻る");
			btnend.setFocusable(false);
			btnend.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					itemName = "btnend";
					// With unsaved edits the dialog closes only on Yes; No leaves everything as it
					// is.
					if (sw_update){
						String msg = " データが変更されています。\n データを破棄し戻りますか。";
						int rtn = JOptionPane.showConfirmDialog(null,msg,"確認",JOptionPane.YES_NO_OPTION);
						if (rtn == JOptionPane.YES_OPTION){
							setVisible(false);
							dispose();
						}
					}
					else{
						setVisible(false);
						dispose();
					}
				}});
		}
		return btnend;
	}
	private JButton getBtnset() {
		if (btnset==null){
			btnset = new JButton();
			// Buttons sit below the last grid row. Rows start at y 90 and step by 20, so with five
			// rows the buttons sit at 110 + 100 = 210.
			int posy = 110 + aryrow.length * 20;
			btnset.setBounds(20,posy,80,30);
			btnset.setText("月設定");
			btnset.setFocusable(false);
			btnset.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					itemName = "btnset";
					// Every cell is overwritten with defaults and sw_update is then cleared, so
					// these values count as unchanged even though they are not yet saved.
					setNumber();
					sw_update = false;
					setGroup("add");
				}});
		}
		return btnset;
	}
	private JButton getBtncan() {
		if (btncan==null){
			btncan = new JButton();
			int posy = 110 + aryrow.length * 20;
			btncan.setBounds(970,posy,80,30);
			btncan.setText("取消");
			btncan.setFocusable(false);
			btncan.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					itemName = "btncan";
					// Reloads the saved counts for the period, discarding any unsaved edits.
					readRequest();
					sw_update = false;
					setGroup("add");
				}});
		}
		return btncan;
	}
	private JButton getBtnupt() {
		if (btnupt==null){
			btnupt = new JButton();
			int posy = 110 + aryrow.length * 20;
			btnupt.setBounds(890,posy,80,30);
			btnupt.setText("更新");
			btnupt.setFocusable(false);
			btnupt.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					itemName = "btnupt";
					// updateData runs only when every cell passes validation. After it succeeds,
					// cancel and update stay disabled until the dialog closes.
					if (chkItem() && updateData()){
						sw_update = false;
						setGroup("rtn");
						lblmsg.setText("更新しました。");
					}
				}});
		}
		return btnupt;
	}
	private JTextField getTxtname(final int row) {
		if (txtname[row]==null){
			txtname[row] = new JTextField();
			// Rows start at y 90 and step by 20 px, matching the number cells.
			int posy = row * 20 + 90;
			txtname[row].setBounds(20,posy,99,19);
			txtname[row].setBackground(Color.white);
			// The name comes from the row defaults; the field cannot take focus, so it is
			// display-only.
			txtname[row].setText(aryname[row]);
			txtname[row].setFocusable(false);
		}
		return txtname[row];
	}
	private JTextField getTxtnumber(final int row,final int col) {
		if (txtnumber[row][col]==null){
			txtnumber[row][col] = new JTextField();
			// Columns start at x 120 and step by 30 px, so column 3 sits at 210.
			int posx = col * 30 + 120;
			int posy = row * 20 + 90;
			txtnumber[row][col].setBounds(posx,posy,29,19);
			txtnumber[row][col].setHorizontalAlignment(JTextField.RIGHT);
			txtnumber[row][col].addKeyListener(new KeyAdapter(){
				public void keyPressed(KeyEvent e){
					// Enter validates the whole grid, not just this cell. On failure, focus moves
					// to the first invalid cell.
					if (e.getKeyCode() == KeyEvent.VK_ENTER){
						if (chkItem()){
							newString = txtnumber[row][col].getText();
							// Only this handler and focus loss set the flag; editing a cell back
							// to its old value does not clear it.
							if (!newString.equals(oldString)) sw_update = true;
						}
					}
				}
			});
			txtnumber[row][col].addFocusListener(new FocusAdapter(){
				public void focusGained(FocusEvent e){
					// A null subset list lets the input method accept any characters again.
					txtnumber[row][col].getInputContext().setCharacterSubsets(null);
					txtnumber[row][col].setBackground(new Color(255,255,000));
					// Baseline for edit detection on this cell.
					oldString = txtnumber[row][col].getText();
					itemName = "txtnumber";
				}
				public void focusLost(FocusEvent e){
					txtnumber[row][col].setBackground(new Color(255,255,255));
					newString = txtnumber[row][col].getText();
					// Only this cell is validated. An invalid value leaves the red message shown
					// and skips the flag, but it does not stop focus from moving away.
					if (itemName.equals("txtnumber") && chkNumber(row,col)){
						if (!newString.equals(oldString)) sw_update = true;
					}
				}
			});
		}
		return txtnumber[row][col];
	}
	//****************************************************************************************************************************
	//* メンバーメソッド
	//****************************************************************************************************************************
	//--------------------------------------
	//*配列初期化
	//--------------------------------------
	private void initClear(){
		//*モード別共通変数定義
		int idx = 0;
		//*変数定義複写
		KinmuComboData.DtCmbcntlData dtCmbcntlData = kinmuComboData.getCmbcntlData("ROW");
		//--------------------------------------
		//*保存領域値取り込み
		//--------------------------------------
		double wrkrow[] = dtCmbcntlData.getSavno();
		String wrkname[] = dtCmbcntlData.getSavstritem01();
		int wrksunnum[] = dtCmbcntlData.getSavintitem01();            // 日曜履行人数
		int wrkmonnum[] = dtCmbcntlData.getSavintitem02();            // 月曜履行人数
		int wrktuenum[] = dtCmbcntlData.getSavintitem03();            // 火曜履行人数
		int wrkwednum[] = dtCmbcntlData.getSavintitem04();            // 水曜履行人数
		int wrkthunum[] = dtCmbcntlData.getSavintitem05();            // 木曜履行人数
		int wrkfrinum[] = dtCmbcntlData.getSavintitem06();            // 金曜履行人数
		int wrksatnum[] = dtCmbcntlData.getSavintitem07();            // 土曜履行人数
		int wrkholnum[] = dtCmbcntlData.getSavintitem08();            // 祝日履行人数
		//--------------------------------------
		//*配列にセット（先頭要素は除く）
		//--------------------------------------
		idx = wrkrow.length-1;
		aryrow = new int[idx];
		aryname = new String[idx];
		arysunnum = new int[idx];
		arymonnum = new int[idx];
		arytuenum = new int[idx];
		arywednum = new int[idx];
		arythunum = new int[idx];
		aryfrinum = new int[idx];
		arysatnum = new int[idx];
		aryholnum = new int[idx];
		int ix = 0;
		for (int i=1;i<aryrow.length+1;i++){
			// The saved number is a double; the cast truncates any fraction when storing the row's
			// line number.
			aryrow[ix] = (int)wrkrow[i];
			aryname[ix] = wrkname[i];
			arysunnum[ix] = wrksunnum[i];
			arymonnum[ix] = wrkmonnum[i];                         // 月曜履行人数
			arytuenum[ix] = wrktuenum[i];                         // 火曜履行人数
			arywednum[ix] = wrkwednum[i];                         // 水曜履行人数
			arythunum[ix] = wrkthunum[i];                         // 木曜履行人数
			aryfrinum[ix] = wrkfrinum[i];                         // 金曜履行人数
			arysatnum[ix] = wrksatnum[i];                         // 土曜履行人数
			aryholnum[ix] = wrkholnum[i];                         // 祝日履行人数
			ix++;
		}
		//--------------------------------------
		//*配列初期化
		//--------------------------------------
		txtname = new JTextField[idx];
		txtnumber = new JTextField[idx][31];
	}
	//--------------------------------------
	//*画面項目設定
	//--------------------------------------
	private void setItem(){
		//*YMD文字列取得
		int yy = CommonArea.commonyy;
		int mm = CommonArea.commonmm;
		int dd = CommonArea.commondd;
		// The start date is packed as yyyymmdd for fmtDate. The formatted year-month is then read
		// back from KinmuSetDate's static fmtyymm, so the call must come first.
		int wrkdate = yy * 10000 + mm * 100 + dd;
		kinmuSetDate.fmtDate(wrkdate);
		fmtyymm = KinmuSetDate.fmtyymm;
		lblyymm = new JLabel();
		lblyymm.setBounds(20,20,120,20);
		lblyymm.setHorizontalAlignment(JLabel.CENTER);
		lblyymm.setBackground(new Color(230,230,230));
		lblyymm.setOpaque(true);
		lblyymm.setBorder(new LineBorder(Color.black));
		lblyymm.setText(fmtyymm);
		//*ﾗﾍﾞﾙ生成
		int posx = 0;
		int posy = 0;
		lblname = new JLabel();
		lblname.setBounds(20,50,99,39);
		lblname.setHorizontalAlignment(JLabel.CENTER);
		lblname.setBackground(new Color(230,230,230));
		lblname.setOpaque(true);
		lblname.setBorder(new LineBorder(Color.black));
		lblname.setText("名称");
		for (int i=0;i<31;i++){
			//*ﾗﾍﾞﾙ生成
			posx = i * 30 + 120;
			lbldate[i] = new JLabel();
			lbldate[i].setBounds(posx,50,29,19);
			lbldate[i].setHorizontalAlignment(JLabel.CENTER);
			lbldate[i].setBackground(new Color(230,230,230));
			lbldate[i].setOpaque(true);
			lbldate[i].setBorder(new LineBorder(Color.black));
			lbldate[i].setText("");
			//*ﾗﾍﾞﾙ生成
			lblweek[i] = new JLabel();
			lblweek[i].setBounds(posx,70,29,19);
			lblweek[i].setHorizontalAlignment(JLabel.CENTER);
			lblweek[i].setBackground(new Color(230,230,230));
			lblweek[i].setOpaque(true);
			lblweek[i].setBorder(new LineBorder(Color.black));
			lblweek[i].setText("");
		}
		//*ﾗﾍﾞﾙ生成
		posy = 90 + aryrow.length * 20;
		lblmsg = new JLabel();
		lblmsg.setBounds(20,posy,300,20);
		lblmsg.setForeground(Color.red);
		lblmsg.setText("");
		jPanel.add(lblyymm);
		jPanel.add(lblname);
		for (int i=0;i<31;i++){
			jPanel.add(lbldate[i]);
			jPanel.add(lblweek[i]);
		}
		jPanel.add(lblmsg);
		//*ｺﾝﾎﾟｰﾈﾝﾄ生成
		jPanel.add(getBtnend(),null);
		jPanel.add(getBtnset(),null);
		jPanel.add(getBtncan(),null);
		jPanel.add(getBtnupt(),null);
		for (int i=0;i<aryrow.length;i++){
			jPanel.add(getTxtname(i),null);
			for (int j=0;j<31;j++){
				jPanel.add(getTxtnumber(i,j),null);
			}
		}
		// setCalendar sets sterm, eterm, the calendar arrays and restflg, all of which readRequest
		// needs for its query and its cell lookup.
		setCalendar();
		readRequest();
	}
	//--------------------------------------
	//*カレンダー設定
	//--------------------------------------
	private void setCalendar(){
		// Headers are blanked first so that a shorter period leaves no stale entries.
		for (int i=0;i<31;i++){
			lbldate[i].setText("");
			lblweek[i].setText("");
		}
		//*スタート日取り込み
		int wrksyy = CommonArea.commonyy;
		int wrksmm = CommonArea.commonmm;
		int wrksdd = CommonArea.commondd;
		//*終了日取得
		Calendar cal = Calendar.getInstance();
		// The end date is one month after the start, minus one day. A start on 31 January is
		// clamped to the last day of February, then moved back to the 27th or 28th, so the period
		// can be shorter than a month.
		cal.set(wrksyy,wrksmm-1,wrksdd);
		cal.add(Calendar.MONTH,1);
		cal.add(Calendar.DAY_OF_MONTH,-1);
		int wrkeyy = cal.get(Calendar.YEAR);
		int wrkemm = cal.get(Calendar.MONTH) + 1;
		int wrkedd = cal.get(Calendar.DAY_OF_MONTH);
		//*期間設定
		sterm = wrksyy * 10000 + wrksmm * 100 + wrksdd;
		eterm = wrkeyy * 10000 + wrkemm * 100 + wrkedd;
		//* 休み制御
		KinmuComboData.DtCmbrestData dtCmbrestData = kinmuComboData.getCmbrestData();
		restkind = dtCmbrestData.getSavkind();
		restdate = dtCmbrestData.getSavdate();
		restweek = dtCmbrestData.getSavweek();
		//*カレンダー設定
		SetCalendar setCalendar =new SetCalendar();
		// The returned object replaces the local. The range checks below filter out any of its 31
		// positions that fall outside the period.
		setCalendar = setCalendar.getCalendarDate(wrksyy,wrksmm,wrksdd);
		aryyy = setCalendar.getCalyy();
		arymm = setCalendar.getCalmm();
		arydd = setCalendar.getCaldd();
		aryweek = setCalendar.getCalweek();
		aryholiday = setCalendar.getCalholiday();
		//*項目表示
		int idx = 0;
		// Headers are filled left to right through idx, which counts only positions that fall in
		// the period.
		for (int i=0;i<31;i++){
			int wrkymd = aryyy[i] * 10000 + arymm[i] * 100 + arydd[i];
			if (wrkymd >= sterm && wrkymd <= eterm){
				lbldate[idx].setText(Integer.toString(arydd[i]));
				lblweek[idx].setText(aryweekname[aryweek[i]]);
				lblweek[idx].setForeground(new Color(000,000,000));
				if (aryweek[i] == 1)
					lblweek[idx].setForeground(new Color(255,000,000));
				if (aryweek[i] == 7)
					lblweek[idx].setForeground(new Color(000,000,255));
				// A holiday overrides the Sunday or Saturday colour with red and shows its name as
				// a tooltip.
				if (aryholiday[i].equals("")){
					lblweek[idx].setToolTipText("");
				}
				else{
					lblweek[idx].setForeground(new Color(255,000,000));
					lblweek[idx].setToolTipText(aryholiday[i]);
				}
				idx++;
			}
		}
		//*希望設定
		restflg = new int [aryrow.length][31];
		for (int i=0;i<aryrow.length;i++){
			for (int j=0;j<31;j++){
				restflg[i][j] = 0;
			}
			for (int j=0;j<31;j++){
				int wrkymd = aryyy[j] * 10000 + arymm[j] * 100 + arydd[j];
				if (wrkymd >= sterm && wrkymd <= eterm){
					int wrkweek = aryweek[j];
					for (int k=0;k<restkind.length;k++){
						// Kind 1 matches a fixed month-day packed as mmdd, e.g. 1231; kind 2
						// matches a weekday value, or week 8 on a public holiday. The first match
						// marks the day and stops the search.
						if (restkind[k]==1){
							int wrkmd = arymm[j] * 100 + arydd[j];
							if (wrkmd == restdate[k]){
								txtnumber[i][j].setBackground(new Color(255,150,150));
								restflg[i][j] = 1;
								break;
							}
						}
						if (restkind[k]==2){
							if (wrkweek == restweek[k] || (restweek[k] == 8 && !aryholiday[j].equals(""))){
								txtnumber[i][j].setBackground(new Color(255,150,150));
								restflg[i][j] = 1;
								break;
							}
						}
					}
				}
			}
		}
	}
	//--------------------------------------
	//*既存データ照会
	//--------------------------------------
	private void readRequest(){
		//*既存データ照会（対象月）
		for (int i=0;i<aryrow.length;i++){
			for (int j=0;j<31;j++){
				txtnumber[i][j].setText("");
			}
		}
		try
		{
			cnSQLite = new CnSQLite();
			dbRequest = new DbRequest();
			rsRequest = null;
			sqlQuery = "";
			sqlQuery = sqlQuery + " SELECT";
			sqlQuery = sqlQuery + " *";
			sqlQuery = sqlQuery + " FROM";
			sqlQuery = sqlQuery + " requesttbl AS request";
			sqlQuery = sqlQuery + " WHERE";
			// The packed integer bounds are concatenated into the query, matching the packed date
			// column.
			sqlQuery = sqlQuery + " date BETWEEN " + sterm + " AND " + eterm;
			sqlQuery = sqlQuery + " ORDER BY";
			sqlQuery = sqlQuery + " line,date";
			rsRequest = dbRequest.readSequential(sqlQuery,prgname);
			// The loop ends when readSequential or readNext returns null.
			while (rsRequest != null){
				int ix = rsRequest.getInt("line") - 1;
				int wrkymd = rsRequest.getInt("date");
				// Splits the packed date: a value ending in 0305 gives 305 / 100 = 3 for the month
				// and 5 for the day.
				int wrkyy = wrkymd / 10000;
				int wrkmm = wrkymd % 10000 / 100;
				int wrkdd = wrkymd % 100;
				for (int i=0;i<31;i++){
					if (wrkyy == aryyy[i] && wrkmm == arymm[i] && wrkdd == arydd[i]){
						// A stored 0 is shown as an empty cell, the same as having no row.
						if (rsRequest.getInt("number") != 0)
							txtnumber[ix][i].setText(Integer.toString(rsRequest.getInt("number")));
					}
				}
				rsRequest = dbRequest.readNext(prgname);
			}
		}
		catch (SQLException e)
		{
		  	// The log line carries the exception class, the line of the first stack frame and the
		  	// message.
		  	StackTraceElement[] st = e.getStackTrace();
			String strLog = prgname + "=" + st[0].getLineNumber() + " "
						  + e.getClass().getName() + ": "
						  + e.getMessage();
			logWrite.logWrite(CommonArea.logPath,strLog);
			e.printStackTrace();
		}
		finally
		{
			// The finally block closes the request access and the connection on every path,
			// including after an exception.
			dbRequest.closeDB(prgname);
			cnSQLite.closeCN();
		}
	}
	//--------------------------------------
	//*数設定
	//--------------------------------------
	private void setNumber(){
		// The pattern #0 prints a whole number without grouping, so 12 is printed as 12.
		DecimalFormat fmt = new DecimalFormat("#0");
		//*初期値クリア
		for (int i=0;i<aryrow.length;i++){
			for (int j=0;j<31;j++){
				txtnumber[i][j].setText("");
			}
		}
		//*曜日・祝日別人数セット
		for (int i=0;i<aryrow.length;i++){
			for (int j=0;j<31;j++){
				int wrkymd = aryyy[j] * 10000 + arymm[j] * 100 + arydd[j];
				if (wrkymd >= sterm && wrkymd <= eterm){
					if (restflg[i][j] == 0){                    // 休み設定日であれば除外
						// A holiday always uses the holiday count, whatever its weekday; otherwise
						// weekday 1 (Sunday) to 7 (Saturday) picks the matching count. A zero
						// count leaves the cell empty. Example: a row with Sunday count 2 gets 2
						// on an ordinary Sunday, but gets its holiday count on a Sunday holiday.
						if (!aryholiday[j].equals("")){
							if (aryholnum[i] != 0){
								txtnumber[i][j].setText(fmt.format(aryholnum[i]));
							}
						}
						else{
							switch (aryweek[j]){
								case 1:if (arysunnum[i] != 0){
										   txtnumber[i][j].setText(fmt.format(arysunnum[i]));
									   }
							   		   break;
								case 2:if (arymonnum[i] != 0){
										   txtnumber[i][j].setText(fmt.format(arymonnum[i]));
									   }
							   		   break;
								case 3:if (arytuenum[i] != 0){
										   txtnumber[i][j].setText(fmt.format(arytuenum[i]));
									   }
							   		   break;
								case 4:if (arywednum[i] != 0){
										   txtnumber[i][j].setText(fmt.format(arywednum[i]));
									   }
							   		   break;
								case 5:if (arythunum[i] != 0){
										   txtnumber[i][j].setText(fmt.format(arythunum[i]));
									   }
							   		   break;
								case 6:if (aryfrinum[i] != 0){
										   txtnumber[i][j].setText(fmt.format(aryfrinum[i]));
									   }
							   		   break;
								case 7:if (arysatnum[i] != 0){
										   txtnumber[i][j].setText(fmt.format(arysatnum[i]));
									   }
							   		   break;
							}
						}
					}
				}
			}
		}
	}
	//--------------------------------------
	//*初期化メソッド
	//*　lnkgrp：呼び出し名称
	//--------------------------------------
	private void setGroup(String lnkgrp){
		//* 入力
		if (lnkgrp.equals("add")){
			//*ﾎﾞﾀﾝ設定
			btnend.setEnabled(true);
			// Neither mode touches the month-set button, so it stays enabled.
			btncan.setEnabled(true);
			btnupt.setEnabled(true);
			//*ﾃｷｽﾄﾌｧｰｽｶｽ設定
			for (int i=0;i<aryrow.length;i++){
				for (int j=0;j<31;j++){
					// Rest-day cells stay out of focus traversal, so they cannot be edited from
					// the keyboard.
					if (restflg[i][j]==0){
						txtnumber[i][j].setFocusable(true);
					}
					else{
						txtnumber[i][j].setFocusable(false);
					}
				}
			}
			//*初期値設定
			txtnumber[0][0].requestFocus();
		}
		//* 更新後
		if (lnkgrp.equals("rtn")){
			//*ﾎﾞﾀﾝ設定
			btnend.setEnabled(true);
			// After an update, cancel and update are disabled and no cell can take focus, so the
			// grid cannot be edited again until the dialog is reopened.
			btncan.setEnabled(false);
			btnupt.setEnabled(false);
			//*ﾃｷｽﾄﾌｧｰｽｶｽ設定
			for (int i=0;i<aryrow.length;i++){
				for (int j=0;j<31;j++){
					txtnumber[i][j].setFocusable(false);
				}
			}
		}
	}
	//--------------------------------------
	//*ｴﾗｰﾒｯｾｰｼﾞ生成メソッド
	//*　lnkobj：アイテムチェッククラス
	//--------------------------------------
	private boolean setRtnCode(KinmuItemCheck lnkobj){

		// The checker's message is always written to the label, whether the check passed or
		// failed; the result follows the checker's return code.
		boolean rtncode = true;
		lblmsg.setText(lnkobj.getErrmsg());
		if (!lnkobj.getRtncode())
			rtncode = false;
		return rtncode;
	}
	//--------------------------------------
	//*アイテムチェック
	//--------------------------------------
	private boolean chkNumber(int row,int col){
	    // The checker returns the object to use next, and that object replaces the field.
	    kinmuItemCheck = kinmuItemCheck.checknumber(txtnumber[row][col].getText(),false);
	    return setRtnCode(kinmuItemCheck);
	}
	private boolean chkItem(){
		// The row-major scan stops at the first invalid cell and focuses it. Every passing check
		// still rewrites the message label along the way.
		for (int i=0;i<aryrow.length;i++){
			for (int j=0;j<31;j++){
				if (!chkNumber(i,j)){
					txtnumber[i][j].requestFocus();
					return false;
				}
			}
		}
		return true;
	}
	//--------------------------------------
	//*データ更新
	//--------------------------------------
	private boolean updateData(){
		boolean rtnCode = false;
		// One timestamp, to the millisecond, is used for both adddate and uptdate of every
		// inserted row.
		Date now = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String nowDate = sdf.format(now);
		try {
			cnSQLite = new CnSQLite();
			dbRequest = new DbRequest();
			rsRequest = null;
			// Auto-commit is turned off so the delete and all inserts commit or roll back
			// together.
			cnSQLite.dataAutoCommit(false,prgname);
			//*既存データクリア
			String sqlQuery = "";
			sqlQuery = sqlQuery + " DELETE";
			sqlQuery = sqlQuery + " FROM";
			sqlQuery = sqlQuery + " requesttbl";
			sqlQuery = sqlQuery + " WHERE";
			sqlQuery = sqlQuery + " date BETWEEN " + sterm + " AND " + eterm;
			// Every saved row in the period is deleted first, so a save replaces the whole month
			// rather than merging with it.
			rtnCode = dbRequest.dataDelete(sqlQuery,prgname);
			if (!rtnCode){
				JOptionPane.showMessageDialog(null,"データベース異常","確認",JOptionPane.ERROR_MESSAGE);
				cnSQLite.dataRollback(prgname);
				return false;
			}
			//*データINSERT
			for (int i=0;i<31;i++){
				int wrkymd = aryyy[i] * 10000 + arymm[i] * 100 + arydd[i];
				if (wrkymd >= sterm && wrkymd <= eterm){
					for (int j=0;j<aryrow.length;j++){
						int	id		= 0;
						// The saved row number aryrow[j] is written as line.
						int	line	= aryrow[j];
						int	date	= wrkymd;
						int	number	= 0;
						// Empty text counts as 0. chkItem has already checked the text, and a
						// parse failure would still reach the catch and roll back.
						if (txtnumber[j][i].getText().length() != 0)
							number = Integer.parseInt(txtnumber[j][i].getText());
						String adddate	= nowDate;
						String uptdate	= nowDate;
						// Only nonzero counts are inserted, so both 0 and an empty cell leave no
						// row.
						if (number != 0){
							// Values reach dbRequest through its public fields, which are set just
							// before dataInsert is called.
							dbRequest.id		= id;
							dbRequest.line		= line;
							dbRequest.date		= date;
							dbRequest.number	= number;
							dbRequest.adddate	= adddate;
							dbRequest.uptdate	= uptdate;
							rtnCode = dbRequest.dataInsert(prgname);
							if (!rtnCode){
								JOptionPane.showMessageDialog(null,"データベース異常","確認",JOptionPane.ERROR_MESSAGE);
								cnSQLite.dataRollback(prgname);
								return false;
							}
						}
					}
				}
			}
			// On success the changes are committed, and auto-commit is restored for later
			// statements.
			cnSQLite.dataCommit(prgname);
			cnSQLite.dataAutoCommit(true,prgname);
			rtnCode = true;
		}
		catch(Exception e){
			// Any exception rolls back the delete and every insert made so far.
			cnSQLite.dataRollback(prgname);
			JOptionPane.showMessageDialog(null,"処理異常","確認",JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
			return false;
		}
		finally{
			dbRequest.closeDB(prgname);
			cnSQLite.closeCN();
		}
		return rtnCode;
	}
}
