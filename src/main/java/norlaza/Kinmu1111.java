/*
 * Shows a modal dialog for editing one staff member's schedule over the period that contains a
 * given date, beside a small read-only grid for the previous month's period. The constructor
 * parses the passed "staffid,name,yyyymmdd" string, derives both periods through SetTerm and
 * builds the panel. setItem then loads job groups from SQLite, fills the two 42-cell calendars,
 * applies the staff member's fixed and designated holidays and overlays saved work rows. The user
 * picks a mark in the left table and applies it to single cells, whole weekday columns, whole
 * weeks or every unset day; all edit state lives in the parallel tbl* arrays indexed by calendar
 * cell. The update button replaces the period's staffworktbl rows in one transaction, and the
 * static swin flag is set true by the end, update, delete and copy paths.
 */
package norlaza;

import connect.CnSQLite;

import dbaccess.DbJobgroup;
import dbaccess.DbStaff;
import dbaccess.DbStaffwork;
import dbaccess.DbStaffwork_Jobgroup;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import subroutine.CommonArea;
import subroutine.GetWindowSize;
import subroutine.KinmuComboData;
import subroutine.KinmuSetDate;
import subroutine.LogWrite;
import subroutine.SetCalendar;
import subroutine.SetTerm;

/**
 ************************************************************
 * スケジュール画面(１)
 ************************************************************
 */
public class Kinmu1111 extends JDialog {

	private static final long serialVersionUID = 1L;

	/*==========*
	 * 共通宣言 *
	 *==========*/
	private final String prgname = "Kinmu1110";

	/** フレーム */
	public static JFrame frame = null;

	/** パネル */
	private JPanel jPanel = null;

	/** SQLステートメント */
	private String sqlQuery = "";

	/** 戻りステータス */
	public static boolean swin = false;

	/** 更新ステータス ( OFF=false, ON=true ) */
	private boolean swupdate = false;

	/*============*
	 * 部品の宣言 *
	 *============*/
	/** ボタン(戻る) */
	private JButton btnend = null;
	/** ボタン(更新) */
	private JButton btnupt = null;
	/** ボタン(取消) */
	private JButton btncan = null;
	/** ボタン(一括) */
	private JButton btnbat = null;
	/** ボタン(削除) */
	private JButton btndel = null;
	/** ボタン(複製) */
	private JButton btncpy = null;

	/** ボタン(曜日) */
	private JButton[] btncol = new JButton[7];
	/** ボタン(週基準) */
	private JButton[] btnrow = new JButton[6];

	/** ラジオボタン(出勤) */
	private JRadioButton rdoon = null;
	/** ラジオボタン(休日) */
	private JRadioButton rdooff = null;
	/** ボタングループ */
	private ButtonGroup group = null;

	/** スクロールペイン1 */
	private JScrollPane jScrollPane1 = null;
	/** テーブル1 */
	private JTable jTable1 = null;
	/** テーブルモデル1 */
	private DefaultTableModel model1;
	/** テーブル1見出し */
	private String[] cname1 = { "", "" };
	/** テーブル1配列 */
	private String[][] rowData1 = { { "", "" } };

	/** スクロールペイン2 */
	private JScrollPane jScrollPane2 = null;
	/** テーブル2 */
	private JTable jTable2 = null;
	/** テーブルモデル2 */
	private DefaultTableModel model2;
	/** テーブル2見出し */
	private String[] cname2 = { "", "", "" };
	/** テーブル2配列 */
	private String[][] rowData2 = { { "", "", "" } };

	/** 対象年月 * */
	private JTextField txtyymm = null;
	/** 従業員名 * */
	private JTextField txtname = null;

	/** 前月日付 コンポーネント配列 * */
	private JTextField[] txtbefdate = new JTextField[42];
	/** 前月印 コンポーネント配列 * */
	private JTextField[] txtbefmark = new JTextField[42];

	/** 日付 コンポーネント配列 * */
	private JTextField[] txtnowdate = new JTextField[42];
	/** 印 コンポーネント配列 * */
	private JTextField[] txtnowmark = new JTextField[42];

	/** 勤務日数 * */
	private JTextField txtscnt = null;
	/** 休日日数 * */
	private JTextField txthcnt = null;

	/** 前月曜日 コンポーネント配列 * */
	private JLabel[] lblbefr = new JLabel[7];
	/** メッセージ表示 */
	private JLabel lbl_msg = null;
	/** ラベル */
	private JLabel lblscnt = null;
	private JLabel lblhcnt = null;

	/*----------------*
	 * テーブル配列 *
	 *----------------*/
	/** 年(当月) * */
	private int[] tblnowyy = new int[42];
	/** 月(当月) * */
	private int[] tblnowmm = new int[42];
	/** 日(当月) * */
	private int[] tblnowdd = new int[42];
	/** 曜日番号(当月) * */
	private int[] tblnowweek = new int[42];
	/** 祝日(当月) * */
	private String[] tblnowholiday = new String[42];

	/** 年(前月) * */
	private int[] tblbefyy = new int[42];
	/** 月(前月) * */
	private int[] tblbefmm = new int[42];
	/** 日(前月) * */
	private int[] tblbefdd = new int[42];
	/** 曜日番号(前月) * */
	private int[] tblbefweek = new int[42];
	/** 祝日(前月) * */
	private String[] tblbefholiday = new String[42];

	/** 職種コード * */
	private int[] tblcode = new int[42];
	/** 職種印 * */
	private String[] tblmark = new String[42];
	/** 職種種別 （0:出勤／1:休日） * */
	private int[] tblkind = new int[42];
	/** 職種休日 （0:出勤／1:定休日／2:指定休日） * */
	private int[] tblrest = new int[42];

	/*======================*
	 * 保存項目 *
	 *======================*/
	/** 日付（年保存） */
	private int savnowyy = 0;
	/** 日付（月保存） */
	private int savnowmm = 0;
	/** 日付（日保存） */
	private int savnowdd = 0;

	/** 前月日（年保存） */
	private int savbefyy = 0;
	/** 前月日（月保存） */
	private int savbefmm = 0;
	/** 前月日（日保存） */
	private int savbefdd = 0;

	/** 対象年月 */
	private String fmtyymm = "";

/*======================*/
/** 選択レコード参照用 **/
/*======================*/
	/** ID * */
	private int savid = 0;
	/** 印 * */
	private String savmark = null;
	/** 種別 * */
	private int savkind = 0;
	/** 休日フラグ * */
	private int savrest = 0;

	/** 前画面の受渡項目 */
	private String savpara;
	/** 従業員ID */
	private int savstaffid;
	/** 従業員名 */
	private String savstaffname;
	/** 選択日付 */
	private int savymd;
	/** 指定休日種別 */
	private int[] restkind;
	/** 指定休日日付 */
	private int[] restdate;
	/** 指定休日曜日番号 */
	private int[] restweek;

	/** スケジュール期間[当月開始日付] * */
	private int snowterm = 0;
	/** スケジュール期間[当月終了日付] * */
	private int enowterm = 0;
	/** スケジュール期間[前月開始日付] * */
	private int sbefterm = 0;
	/** スケジュール期間[前月終了日付] * */
	private int ebefterm = 0;

	/*-----------------*
	 * テーブル処理用 *
	 *-----------------*/
	/** 出勤印 * */
	private String[] aryonmark = new String[25];
	/** 出勤ＩＤ * */
	private int[] aryonid = new int[25];
	/** 出勤名 * */
	private String[] aryonname = new String[25];
	/** 出勤RED * */
	private int[] aryonred = new int[25];
	/** 出勤GREEN * */
	private int[] aryongreen = new int[25];
	/** 出勤BLUE * */
	private int[] aryonblue = new int[25];

	/** 休日印 * */
	private String[] aryoffmark = new String[25];
	/** 休日ＩＤ * */
	private int[] aryoffid = new int[25];
	/** 休日名 * */
	private String[] aryoffname = new String[25];
	/** 休日RED * */
	private int[] aryoffred = new int[25];
	/** 休日GREEN * */
	private int[] aryoffgreen = new int[25];
	/** 休日BLUE * */
	private int[] aryoffblue = new int[25];

	/** 一覧表用RED * */
	private int[] tbred = new int[25];
	/** 一覧表用GREEN * */
	private int[] tbgreen = new int[25];
	/** 一覧表用BLUE * */
	private int[] tbblue = new int[25];

	/*--------------*
	 * 共通クラス *
	 *--------------*/
	/** ＤＢ接続クラス * */
	private CnSQLite cnSQLite;

	/** ＤＢアクセスクラス * */
	private DbStaff dbStaff;
	/**
	 * Every method that queries builds a fresh helper and connection and closes both in its own
	 * finally block, so none of these fields carries state from one call to the next.
	 */
	private DbJobgroup dbJobgroup;
	private DbStaffwork_Jobgroup dbStaffwork_Jobgroup;
	private DbStaffwork dbStaffwork;

	/** リレーション クラス * */
	private ResultSet rsStaff;
	/**
	 * Result sets act as cursors: readSequential gives the first row and readNext the next one,
	 * and each loop here stops when the value becomes null.
	 */
	private ResultSet rsJobgroup;
	private ResultSet rsStaffwork_Jobgroup;
	private ResultSet rsStaffwork;

	/** ログ出力クラス * */
	private LogWrite logWrite = new LogWrite();

	/** コンボデータクラス * */
	private KinmuComboData kinmuComboData = new KinmuComboData();

	/** 日付設定クラス * */
	private KinmuSetDate kinmuSetDate = new KinmuSetDate();

	/**
	 * コンストラクタ
	 */
	public Kinmu1111(JFrame f, String title, boolean model, String lnkpara) {
		// With model true the dialog is modal, so setVisible(true) at the end of the constructor
		// blocks until one of the buttons hides and disposes it.
		super(f, title, model);
		/*-------------------------*
		 * 戻りステータス初期化 *
		 *-------------------------*/
		swin = false;

		/** 受渡項目設定 */
		savpara = lnkpara;
		// lnkpara must hold at least three comma-separated fields: staff id, staff name and a
		// yyyymmdd date. A missing field throws ArrayIndexOutOfBoundsException, and a non-numeric
		// id or date throws NumberFormatException before any component exists.
		String[] lnkstr = savpara.split(",");
		savstaffid = Integer.parseInt(lnkstr[0]);
		savstaffname = lnkstr[1];
		savymd = Integer.parseInt(lnkstr[2]);

		/** 対象年月日取得 */
		savnowyy = savymd / 10000;
		// The yyyymmdd integer is split by arithmetic: dividing by 10000 leaves the year, the
		// remainder over 10000 divided by 100 is the month, and the remainder over 100 is the day.
		savnowmm = (savymd % 10000) / 100;
		savnowdd = savymd % 100;

		/*----------------*
		 * 前月日の設定 *
		 *----------------*/
		savbefyy = savnowyy;
		// The previous-month date keeps the same day number; only the month, and on a wrap the
		// year, change below.
		savbefmm = savnowmm;
		savbefdd = savnowdd;

		/*----------------*
		 * 当日前月の設定 *
		 *----------------*/
		savbefmm = savbefmm - 1;
		// Stepping back from month 1 gives 0, which wraps to month 12 of the year before; any
		// other month simply loses one and keeps its year.
		if (savbefmm == 0) {
			savbefyy = savbefyy - 1;
			savbefmm = 12;
		}

		/*----------------*
		 * 対象期間の作成 *
		 *----------------*/
		SetTerm setTerm = new SetTerm();

		/** 対象期間の作成 */
		setTerm = setTerm.getDate(savnowyy, savnowmm, savnowdd);
		// SetTerm turns a date into the first and last yyyymmdd of its schedule period. These two
		// bounds decide which calendar cells are shown, which accept marks, which saved rows are
		// loaded and which rows insertWork and deleteStaffWork replace.
		snowterm = setTerm.getSymd();
		enowterm = setTerm.getEymd();
		/** 前月期間の作成 */
		setTerm = setTerm.getDate(savbefyy, savbefmm, savbefdd);
		// The same SetTerm object is reused for the previous-month period, whose bounds only feed
		// the read-only grid on the left and the copy window in copyStaffWork.
		sbefterm = setTerm.getSymd();
		ebefterm = setTerm.getEymd();

		/*--------------------------------------*
		 * スクリーンサイズ（解像度）の取得
		 *--------------------------------------*/
		GetWindowSize size = new GetWindowSize();
		// calcSize derives the window size from the OS name and the 750 by 520 base size; element
		// 0 is used as the width and element 1 as the height.
		int[] dimension = size.calcSize(CommonArea.osName, 750, 520);

		setSize(dimension[0], dimension[1]);

		/** センター位置 */
		setLocationRelativeTo(null);

		/** パネルの投入 */
		add(getJPanel(), null);
		// getJPanel must run before setItem, because setItem adds every component to the jPanel
		// field directly and would fail on a null panel. initClear comes next so that the lazy
		// getters build new date and mark fields.
		initClear();

		/** コンポーネントの投入 */
		setItem();

		/** グループの状態設定 */
		setGroup();

		/** 画面表示 */
		setVisible(true);
	}

	/**
	 * パネル
	 *
	 * @return jPanel
	 */
	private JPanel getJPanel() {
		// The panel uses no layout manager, so every component is placed with setBounds and all
		// coordinates in this class are panel pixels from the top-left corner.
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setBackground(new Color(255, 255, 240));
			jPanel.setPreferredSize(new Dimension(710, 490));
			jPanel.setLayout(null);
		}
		return jPanel;
	}

	/*-----------------------*
	 * 戻るボタン *
	 *-----------------------*/
	private JButton getBtnend() {
		if (btnend == null) {
			btnend = new JButton();
			btnend.setBounds(650, 10, 80, 30);
			btnend.setText("戻る");
			btnend.setFocusable(false);
			btnend.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// With unsaved edits the user is asked first; answering NO keeps the dialog
					// open and leaves swin unchanged, so only a confirmed exit reports a return.
					if (swupdate == true) {
						String msg = " データが変更されています。\n データを破棄し戻りますか。";
						int rtn = JOptionPane.showConfirmDialog(null, msg, "確認", JOptionPane.YES_NO_OPTION);
						if (rtn == JOptionPane.YES_OPTION) {
							/** 画面表示 */
							setVisible(false);
							dispose();

							/** 戻り画面設定 */
							swin = true;
						}
					} else {
						/** 画面表示 */
						setVisible(false);
						dispose();

						/** 戻り画面設定 */
						swin = true;
					}
				}
			});
		}
		return btnend;
	}

	/** 更新ボタン */
	private JButton getBtnupt() {
		if (btnupt == null) {
			btnupt = new JButton();
			btnupt.setBounds(570, 440, 80, 30);
			btnupt.setText("更新");
			btnupt.setFocusable(false);
			btnupt.addActionListener(new ActionListener() {
				// When insertWork rolls back or fails, the dialog stays open with its edits.
				public void actionPerformed(java.awt.event.ActionEvent e) {
					/** データ更新 */
					if (!insertWork()) {
						return;
					}

					/** 戻り画面設定 */
					swin = true;

					/** 画面表示 */
					setVisible(false);
					dispose();
				}
			});
		}
		return btnupt;
	}

	/** 取消ボタン */
	private JButton getBtncan() {
		if (btncan == null) {
			btncan = new JButton();
			btncan.setBounds(650, 440, 80, 30);
			btncan.setText("取消");
			btncan.setFocusable(false);
			btncan.addActionListener(new ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Reloading from the database discards every unsaved edit. setWork reapplies
					// fixed holidays through setStaffRest, which sets swupdate, so the flag has to
					// be cleared after the call rather than before it.
					setWork();
					swupdate = false;
				}
			});
		}
		return btncan;
	}

	/*-----------------------*
	 * 削除ボタン *
	 *-----------------------*/
	private JButton getBtndel() {
		if (btndel == null) {
			btndel = new JButton();
			btndel.setBounds(20, 440, 60, 30);
			btndel.setText("削除");
			btndel.setForeground(Color.RED);
			btndel.setFont(new Font("Monospaced", Font.BOLD, 12));
			btndel.setFocusable(false);
			btndel.addActionListener(new ActionListener() {
				// When the user answers NO to the delete confirmation or the delete fails, the dialog
				// stays open.
				public void actionPerformed(ActionEvent e) {
					/** データ削除 */
					if (!deleteStaffWork()) {
						return;
					}

					/** 戻り画面設定 */
					swin = true;

					/** 画面表示 */
					setVisible(false);
					dispose();
				}
			});
		}
		return btndel;
	}

	/*-----------------------*
	 * 複製ボタン *
	 *-----------------------*/
	private JButton getBtncpy() {
		if (btncpy == null) {
			btncpy = new JButton();
			btncpy.setBounds(270, 440, 60, 30);
			btncpy.setText("複製");
			btncpy.setFont(new Font("Monospaced", Font.BOLD, 12));
			btncpy.setFocusable(false);
			btncpy.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					/*--------------------------*
					 * 当月の休日以外の日数カウント *
					 *--------------------------*/
					int cnt = 0;
					// Counts in-period cells whose rest flag is 0, that is, cells that are not
					// fixed or designated holidays; for example a 30-day period with 8 such
					// holidays gives 22.
					for (int i = 0; i < 42; i++) {
						int wkymd = (tblnowyy[i] * 10000) + (tblnowmm[i] * 100) + tblnowdd[i];
						/** 対象期間内判定 */
						if (wkymd >= snowterm && wkymd <= enowterm) {
							if (tblrest[i] == 0) {
								cnt = cnt + 1;
							}
						}
					}

					// Copying is refused while more open days remain than CommonArea.workday, so
					// holidays must be entered first; with workday at 20, a count of 22 shows the
					// message and returns without copying or marking a change.
					if (cnt > CommonArea.workday) {
						lbl_msg.setText("まず最初に休みの入力をしてください。");
						return;
					}

					/** 当月未設定分の複製 */
					copyStaffWork();

					/** 更新状態を設定 */
					swupdate = true;

					/** 戻り画面設定 */
					swin = true;
				}
			});
		}
		return btncpy;
	}

	/*-----------------------*
	 * 一括ボタン *
	 *-----------------------*/
	private JButton getBtnbat() {
		if (btnbat == null) {
			btnbat = new JButton();
			btnbat.setBounds(220, 200, 60, 20);
			btnbat.setText("一括");
			btnbat.setFocusable(false);
			btnbat.addActionListener(new ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Fills every unset in-period day with the current selection from the left
					// table, using the mode chosen by the radio buttons.
					setMark();
				}
			});
		}
		return btnbat;
	}

	/*-----------------------*
	 * 曜日別ボタン *
	 *-----------------------*/
	private JButton getBtncol(int ix) {
		if (btncol[ix] == null) {
			btncol[ix] = new JButton();
			// Columns are 60 pixels wide starting at x 290, the same grid as the date and mark
			// cells, so ix 6 lands at x 650 above the Saturday column.
			int posx = (ix * 60) + 290;
			int posy = 50;
			btncol[ix].setBounds(posx, posy, 60, 20);
			// ix runs 0 to 6 from Sunday to Saturday, the same order in which setColMark turns it
			// into weekday number ix + 1.
			switch (ix) {
			case 0:
				btncol[ix].setText("日");
				break;
			case 1:
				btncol[ix].setText("月");
				break;
			case 2:
				btncol[ix].setText("火");
				break;
			case 3:
				btncol[ix].setText("水");
				break;
			case 4:
				btncol[ix].setText("木");
				break;
			case 5:
				btncol[ix].setText("金");
				break;
			case 6:
				btncol[ix].setText("土");
				break;
			}

			// Sunday is shown white on red and Saturday white on blue, matching the colours used
			// for those days in the calendar.
			switch (ix) {
			case 0:
				btncol[ix].setForeground(new Color(255, 255, 255));
				btncol[ix].setBackground(new Color(255, 000, 000));
				break;
			case 6:
				btncol[ix].setForeground(new Color(255, 255, 255));
				btncol[ix].setBackground(new Color(000, 000, 255));
				break;
			default:
				btncol[ix].setForeground(new Color(000, 000, 000));
				btncol[ix].setBackground(new Color(230, 230, 230));
				break;
			}

			btncol[ix].setFocusable(false);
			btncol[ix].addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// ix is a method parameter that is never reassigned, so each listener captures
					// the index of its own column.
					setColMark(ix);
				}
			});
		}
		return btncol[ix];
	}

	/*-----------------------*
	 * 週別ボタン *
	 *-----------------------*/
	private JButton getBtnrow(int ix) {
		if (btnrow[ix] == null) {
			btnrow[ix] = new JButton();
			// Each week button sits at the right of its row of mark cells: y = ix * 60 + 90
			// matches the mark fields, so ix 5 lands at y 390 with a height of 39 like a mark
			// cell.
			int posy = (ix * 60) + 90;
			btnrow[ix].setBounds(710, posy, 19, 39);
			btnrow[ix].setForeground(new Color(000, 000, 000));
			btnrow[ix].setBackground(new Color(230, 230, 230));
			btnrow[ix].setFocusable(false);
			/** 期間外の週はボタン非表示 */
			if (ix == 4 || ix == 5) {
				// Only the fifth and sixth weeks can lie wholly past the period, so only their
				// first cell, index ix * 7, is checked against enowterm. This reads tblnowyy, so
				// getBtnrow must be called after setCalendar has filled the arrays.
				int row = ix * 7;
				int tblymd = (tblnowyy[row] * 10000) + (tblnowmm[row] * 100) + tblnowdd[row];
				if (tblymd > enowterm) {
					btnrow[ix].setVisible(false);
				}
			}
			btnrow[ix].addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setRowMark(ix);
				}
			});
		}
		return btnrow[ix];
	}

	/*-----------------------*
	 * ラジオボタン *
	 *-----------------------*/
	/** ラジオボタン(出勤) */
	private JRadioButton getRdoon() {
		if (rdoon == null) {
			// Starts selected, so the list is first built from work marks and the default
			// selection is the first work mark.
			rdoon = new JRadioButton("", true);
			rdoon.setBounds(20, 50, 60, 20);
			rdoon.setBackground(new Color(255, 255, 240));
			rdoon.setText("出勤");
			rdoon.setFocusable(false);
			rdoon.addActionListener(new ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Switching mode rebuilds the selectable list, which also resets the current
					// selection, and then setGroup refreshes which cells accept clicks.
					setTableList();
					setGroup();
				}
			});
		}
		return rdoon;
	}

	/** ラジオボタン(休日) */
	private JRadioButton getRdooff() {
		if (rdooff == null) {
			rdooff = new JRadioButton("", false);
			rdooff.setBounds(80, 50, 60, 20);
			rdooff.setBackground(new Color(255, 255, 240));
			rdooff.setText("休日");
			rdooff.setFocusable(false);
			rdooff.addActionListener(new ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					setTableList();
					setGroup();
				}
			});
		}
		return rdooff;
	}

	/*-----------------------*
	 * スクロールペイン *
	 *-----------------------*/
	private JScrollPane getJScrollPane1() {
		if (jScrollPane1 == null) {
			jScrollPane1 = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			// Table 1 and the hidden table 2 cover the same y range with the same row height, and
			// setTableList inserts into both at the same index, keeping their rows paired.
			jScrollPane1.setBounds(20, 70, 190, 150);
			jScrollPane1.setViewportView(getJTable1());
		}
		return jScrollPane1;
	}

	/*-----------------------*
	 * テーブル1 *
	 *-----------------------*/
	private JTable getJTable1() {
		if (jTable1 == null) {
			// The model starts with the one blank row from rowData1, which setItem and
			// setTableList remove before filling it.
			model1 = new DefaultTableModel(rowData1, cname1) {
				private static final long serialVersionUID = 1L;

				/*==========*
				 * 編集禁止 *
				 *==========*/
				public boolean isCellEditable(int row, int column) {
					return false;
				}
			};
			jTable1 = new JTable(model1);

			/*--------------------------*
			 * ヘッダの設定 *
			 *--------------------------*/
			JTableHeader jHeader = jTable1.getTableHeader();
			jHeader.setResizingAllowed(false);
			jHeader.setReorderingAllowed(false);

			/*--------------------------*
			 * テーブルの設定 *
			 *--------------------------*/
			/** 自動リサイズ機能の停止 */
			jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

			/** 選択モード */
			jTable1.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);

			/** カーソル セル移動不可 */
			jTable1.setFocusable(false);

			/** 行の高さの設定 */
			jTable1.setRowHeight(20);

			/*--------------------------*
			 * テーブルのデータ領域の設定 *
			 *--------------------------*/
			jTable1.setFont(new Font(Font.DIALOG, Font.PLAIN, 12));

			/*--------------------------*
			 * カラムの配置設定 *
			 *--------------------------*/
			jTable1.getColumnModel().getColumn(0).setPreferredWidth(50);
			jTable1.getColumnModel().getColumn(1).setPreferredWidth(120);

			/** マウスリスナー */
			jTable1.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					/** カレント位置の取得 */
					int i = jTable1.getSelectedRow();
					if (i != -1) {
						// These four values become the current selection that a mark-cell click
						// and the batch, column and week buttons copy into the tbl arrays.
						savid = Integer.parseInt((String) jTable2.getValueAt(i, 0));
						savmark = (String) jTable1.getValueAt(i, 0);
						savkind = Integer.parseInt((String) jTable2.getValueAt(i, 1));
						savrest = Integer.parseInt((String) jTable2.getValueAt(i, 2));
					}
				}
			});
		}
		return jTable1;
	}

	/*-----------------------*
	 * スクロールペイン2 *
	 *-----------------------*/
	private JScrollPane getJScrollPane2() {
		if (jScrollPane2 == null) {
			jScrollPane2 = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			// The scroll pane stays hidden; its table only holds the id, kind and rest flag behind
			// each visible row of table 1.
			jScrollPane2.setBounds(195, 70, 35, 150);
			jScrollPane2.setViewportView(getJTable2());
			jScrollPane2.setVisible(false);
		}
		return jScrollPane2;
	}

	/*-----------------------*
	 * テーブル2 *
	 *-----------------------*/
	private JTable getJTable2() {
		if (jTable2 == null) {
			model2 = new DefaultTableModel(rowData2, cname2) {
				private static final long serialVersionUID = 1L;

				/*==========*
				 * 編集禁止 *
				 *==========*/
				public boolean isCellEditable(int row, int column) {
					return false;
				}
			};
			jTable2 = new JTable(model2);

			/*--------------------------*
			 * ヘッダの設定 *
			 *--------------------------*/
			JTableHeader jHeader = jTable2.getTableHeader();
			jHeader.setResizingAllowed(false);
			jHeader.setReorderingAllowed(false);

			/*--------------------------*
			 * テーブルの設定 *
			 *--------------------------*/
			/** 自動リサイズ機能の停止 */
			jTable2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

			/** 選択モード */
			jTable2.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);

			/** カーソル セル移動不可 */
			jTable2.setFocusable(false);

			/** 行の高さの設定 */
			jTable2.setRowHeight(20);

			/*--------------------------*
			 * テーブルのデータ領域の設定 *
			 *--------------------------*/
			jTable2.setFont(new Font(Font.DIALOG, Font.PLAIN, 12));
			jTable2.getColumnModel().getColumn(0).setPreferredWidth(20);
			jTable2.getColumnModel().getColumn(1).setPreferredWidth(20);
			jTable2.getColumnModel().getColumn(2).setPreferredWidth(20);

			/** マウスリスナー */
			jTable2.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					;
				}
			});
		}
		return jTable2;
	}

	/*-----------------------*
	 * 対象年月 *
	 *-----------------------*/
	private JTextField getTxtyymm(String lnkname) {
		if (txtyymm == null) {
			txtyymm = new JTextField();
			txtyymm.setBounds(20, 20, 120, 20);
			txtyymm.setBackground(Color.white);
			txtyymm.setHorizontalAlignment(JTextField.CENTER);
			// Shows fmtyymm, which setItem reads from KinmuSetDate after calling fmtDate.
			txtyymm.setText(lnkname);
			txtyymm.setFocusable(false);
		}
		return txtyymm;
	}

	/*-----------------------*
	 * 従業員名 *
	 *-----------------------*/
	private JTextField getTxtname(String lnkname) {
		if (txtname == null) {
			txtname = new JTextField();
			txtname.setBounds(160, 20, 120, 20);
			txtname.setBackground(Color.white);
			txtname.setText(lnkname);
			txtname.setFocusable(false);
		}
		return txtname;
	}

	/*-----------------------*
	 * 前月日付 *
	 *-----------------------*/
	private JTextField getTxtbefdate(int idx, int posx, int posy) {
		// Previous-month cells are 34 by 14 with a 9-point font, a reduced copy of the main grid
		// that never takes focus.
		if (txtbefdate[idx] == null) {
			txtbefdate[idx] = new JTextField();
			txtbefdate[idx].setBounds(posx, posy, 34, 14);
			txtbefdate[idx].setHorizontalAlignment(JTextField.CENTER);
			txtbefdate[idx].setBackground(new Color(230, 230, 230));
			txtbefdate[idx].setFont(new Font("Serif", Font.PLAIN, 9));
			txtbefdate[idx].setFocusable(false);
		}
		return txtbefdate[idx];
	}

	/*-----------------------*
	 * 前月印 *
	 *-----------------------*/
	private JTextField getTxtbefmark(int idx, int posx, int posy) {
		if (txtbefmark[idx] == null) {
			txtbefmark[idx] = new JTextField();
			txtbefmark[idx].setBounds(posx, posy, 34, 14);
			txtbefmark[idx].setHorizontalAlignment(JTextField.CENTER);
			txtbefmark[idx].setFont(new Font("Serif", Font.PLAIN, 9));
			txtbefmark[idx].setFocusable(false);
		}
		return txtbefmark[idx];
	}

	/*-----------------------*
	 * 日付 *
	 *-----------------------*/
	private JTextField getTxtdate(int idx, int posx, int posy) {
		if (txtnowdate[idx] == null) {
			txtnowdate[idx] = new JTextField();
			txtnowdate[idx].setBounds(posx, posy, 59, 19);
			txtnowdate[idx].setHorizontalAlignment(JTextField.CENTER);
			txtnowdate[idx].setBackground(new Color(230, 230, 230));
			txtnowdate[idx].setFocusable(false);
		}
		return txtnowdate[idx];
	}

	/*-----------------------*
	 * 印 *
	 *-----------------------*/
	private JTextField getTxtmark(int idx, int posx, int posy) {
		// Each mark cell is 59 by 39 under a 59 by 19 date cell; both arrays are indexed 0 to 41
		// in week-row order, index = row * 7 + col.
		if (txtnowmark[idx] == null) {
			txtnowmark[idx] = new JTextField();
			txtnowmark[idx].setBounds(posx, posy, 59, 39);
			txtnowmark[idx].setHorizontalAlignment(JTextField.CENTER);
			txtnowmark[idx].setFont(new Font(Font.DIALOG, Font.PLAIN, 12));
			txtnowmark[idx].addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					e.getKeyCode();
				}
			});

			// A click writes the current selection into this cell only while the cell is
			// focusable; setGroup and setStaffRest turn focus off for fixed and designated
			// holidays, which keeps clicks from changing them.
			txtnowmark[idx].addMouseListener(new MouseListener() {
				public void mouseClicked(MouseEvent e) {
					if (txtnowmark[idx].isFocusable()) {
						// Cells outside the period are hidden, and this range check also keeps
						// them from taking a value.
						int tblymd = (tblnowyy[idx] * 10000) + (tblnowmm[idx] * 100) + tblnowdd[idx];
						/** 対象期間内判定 */
						if (tblymd >= snowterm && tblymd <= enowterm) {
							txtnowmark[idx].setText(savmark);
							tblcode[idx] = savid;
							tblmark[idx] = savmark;
							tblkind[idx] = savkind;
							tblrest[idx] = savrest;
							// Kind 1 is a holiday mark and gets the light red background; any
							// other kind, including the 取消 row with code 0, is shown on white.
							if (tblkind[idx] == 1) {
								txtnowmark[idx].setForeground(new Color(000, 000, 000));
								txtnowmark[idx].setBackground(new Color(255, 230, 230));
							} else {
								txtnowmark[idx].setForeground(new Color(000, 000, 000));
								txtnowmark[idx].setBackground(new Color(255, 255, 255));
							}
							swupdate = true;
						}
						// Both counts are rebuilt from every in-period cell after each click: kind
						// 1 counts as a holiday, anything else as a work day, so an unset cell is
						// counted with the work days.
						int wrkscnt = 0;
						int wrkhcnt = 0;
						for (int i = 0; i < 42; i++) {
							int wrkymd = (tblnowyy[i] * 10000) + (tblnowmm[i] * 100) + tblnowdd[i];
							/** 対象期間内判定 */
							if (wrkymd >= snowterm && wrkymd <= enowterm) {
								/** 休日種別判定 */
								if (tblkind[i] == 1) {
									wrkhcnt = wrkhcnt + 1;
								} else {
									wrkscnt = wrkscnt + 1;
								}
							}
						}
						txtscnt.setText(Integer.toString(wrkscnt));
						txthcnt.setText(Integer.toString(wrkhcnt));
					} else {
						return;
					}
				}

				public void mouseEntered(MouseEvent e) {
				}

				public void mouseExited(MouseEvent e) {
				}

				public void mousePressed(MouseEvent e) {
				}

				public void mouseReleased(MouseEvent e) {
				}
			});
		}
		return txtnowmark[idx];
	}

	/*-----------------------*
	 * 勤務日数 *
	 *-----------------------*/
	private JTextField getTxtscnt() {
		if (txtscnt == null) {
			txtscnt = new JTextField();
			txtscnt.setBounds(220, 90, 60, 20);
			txtscnt.setHorizontalAlignment(JTextField.RIGHT);
			txtscnt.setFocusable(false);
		}
		return txtscnt;
	}

	/*-----------------------*
	 * 休日日数 *
	 *-----------------------*/
	private JTextField getTxthcnt() {
		if (txthcnt == null) {
			txthcnt = new JTextField();
			txthcnt.setBounds(220, 140, 60, 20);
			txthcnt.setHorizontalAlignment(JTextField.RIGHT);
			txthcnt.setFocusable(false);
		}
		return txthcnt;
	}

	/**
	 * 初期化処理
	 */
	private void initClear() {
		// The getters create a field only when its slot is null, so clearing the slots here makes
		// setItem build new date and mark fields for this dialog.
		for (int i = 0; i < 42; i++) {
			txtnowdate[i] = null;
			txtnowmark[i] = null;
		}
	}

	/**
	 * コンポーネント設定処理
	 */
	private void setItem() {
		/*----------------------*
		 * 指定休日データの取得 *
		 *----------------------*/
		KinmuComboData.DtCmbrestData dtCmbrestData = kinmuComboData.getCmbrestData();
		// These three arrays are parallel and index the same designated-holiday entries. restdate
		// is compared to mmdd and restweek to the 1-based weekday, or 8 on a public holiday.
		restkind = dtCmbrestData.getSavkind();
		restdate = dtCmbrestData.getSavdate();
		restweek = dtCmbrestData.getSavweek();

		/*----------------*
		 * 対象年月の編集 *
		 *----------------*/
		kinmuSetDate.fmtDate(savymd);
		// fmtDate leaves its result in the static KinmuSetDate.fmtyymm, so this read has to follow
		// the call.
		fmtyymm = KinmuSetDate.fmtyymm;

		/*----------------*
		 * 前月部のコンポーネント生成 *
		 *----------------*/
		/** 前月部生成(曜日) */
		for (int i = 0; i < 7; i++) {
			// Weekday headers for the small grid use 35-pixel columns from x 20, the same spacing
			// as the previous-month cells below them.
			int posx = i * 35 + 20;
			int posy = 230;
			lblbefr[i] = new JLabel();
			lblbefr[i].setBounds(posx, posy, 34, 14);
			lblbefr[i].setHorizontalAlignment(JLabel.CENTER);
			lblbefr[i].setBackground(new Color(230, 230, 230));
			lblbefr[i].setOpaque(true);
			lblbefr[i].setBorder(new LineBorder(Color.BLACK));
			lblbefr[i].setFont(new Font("Serif", Font.PLAIN, 9));
			lblbefr[i].setText("");
		}

		lblbefr[0].setText("日");
		lblbefr[0].setForeground(new Color(255, 255, 255));
		lblbefr[0].setBackground(new Color(255, 000, 000));

		lblbefr[1].setText("月");
		lblbefr[2].setText("火");
		lblbefr[3].setText("水");
		lblbefr[4].setText("木");
		lblbefr[5].setText("金");

		lblbefr[6].setText("土");
		lblbefr[6].setForeground(new Color(255, 255, 255));
		lblbefr[6].setBackground(new Color(000, 000, 255));

		lblscnt = new JLabel();
		lblscnt.setBounds(220, 70, 59, 19);
		lblscnt.setHorizontalAlignment(JLabel.CENTER);
		lblscnt.setBackground(new Color(230, 230, 230));
		lblscnt.setOpaque(true);
		lblscnt.setBorder(new LineBorder(Color.BLACK));
		lblscnt.setText("勤務日数");

		lblhcnt = new JLabel();
		lblhcnt.setBounds(220, 120, 59, 19);
		lblhcnt.setHorizontalAlignment(JLabel.CENTER);
		lblhcnt.setBackground(new Color(230, 230, 230));
		lblhcnt.setOpaque(true);
		lblhcnt.setBorder(new LineBorder(Color.BLACK));
		lblhcnt.setText("休日日数");

		/** メッセージ表示 */
		lbl_msg = new JLabel();
		// Message line in red under the buttons, used for the copy refusal.
		lbl_msg.setBounds(20, 470, 370, 20);
		lbl_msg.setForeground(Color.RED);
		lbl_msg.setText("");

		/*----------------*
		 * パネルにラベルを貼り付け
		 *----------------*/
		for (int i = 0; i < 7; i++) {
			// The column buttons are created here since getBtncol needs only its index, unlike the
			// week buttons, which need the calendar first.
			jPanel.add(lblbefr[i], null);
			jPanel.add(getBtncol(i), null);
		}
		jPanel.add(lblscnt, null);
		jPanel.add(lblhcnt, null);
		jPanel.add(lbl_msg, null);

		jPanel.add(getBtnend(), null);
		jPanel.add(getBtncan(), null);
		jPanel.add(getBtnupt(), null);
		jPanel.add(getBtndel(), null);
		jPanel.add(getBtnbat(), null);
		jPanel.add(getBtncpy(), null);

		jPanel.add(getRdoon(), null);
		jPanel.add(getRdooff(), null);
		// Grouping makes the two radio buttons exclusive, so rdoon.isSelected() being false means
		// holiday mode everywhere it is tested.
		group = new ButtonGroup();
		group.add(rdoon);
		group.add(rdooff);

		jPanel.add(getTxtyymm(fmtyymm), null);
		jPanel.add(getTxtname(savstaffname), null);

		/*--------------------*
		 * コンポーネント生成 *
		 *--------------------*/

		/** 前月生成 */
		int ix1 = 0;
		// Fills the small grid: each cell has a date field at y = row * 30 + 245 and a mark field
		// 15 pixels lower, and ix1 runs 0 to 41 row by row.
		for (int row = 0; row < 6; row++) {
			for (int col = 0; col < 7; col++) {
				int posx1 = col * 35 + 20;
				int posy1 = row * 30 + 245;
				int posx2 = col * 35 + 20;
				int posy2 = row * 30 + 260;
				jPanel.add(getTxtbefdate(ix1, posx1, posy1), null);
				jPanel.add(getTxtbefmark(ix1, posx2, posy2), null);
				ix1 = ix1 + 1;
			}
		}

		/** 日付生成 */
		int ix2 = 0;
		// Main grid with 60-pixel columns from x 290 and 60-pixel rows from y 70, the mark field
		// 20 pixels under its date; for example row 1, col 2 gets index 9 at x 410 with the date
		// at y 130 and the mark at y 150.
		for (int row = 0; row < 6; row++) {
			for (int col = 0; col < 7; col++) {
				int posx1 = col * 60 + 290;
				int posy1 = row * 60 + 70;
				int posx2 = col * 60 + 290;
				int posy2 = row * 60 + 90;
				jPanel.add(getTxtdate(ix2, posx1, posy1), null);
				jPanel.add(getTxtmark(ix2, posx2, posy2), null);
				ix2 = ix2 + 1;
			}
		}

		/** スクロールペイン */
		jPanel.add(getJScrollPane1(), null);

		/** テーブル 全行削除 */
		for (int i = model1.getRowCount() - 1; i >= 0; i--) {
			model1.removeRow(i);
		}

		/** スクロールペイン2 */
		jPanel.add(getJScrollPane2(), null);

		/** テーブル2 全行削除 */
		for (int i = model2.getRowCount() - 1; i >= 0; i--) {
			model2.removeRow(i);
		}

		jPanel.add(getTxtscnt(), null);
		jPanel.add(getTxthcnt(), null);

		/** ＤＢからテーブルの読込処理[出勤] */
		setTableOn();

		/** ＤＢからテーブルの読込処理[休日] */
		setTableOff();

		/** テーブルリスト */
		setTableList();

		/** カレンダーの設定 */
		setCalendar();

		/** 週別ボタンの追加 */
		for (int row = 0; row < 6; row++) {
			// Week buttons come after setCalendar because getBtnrow reads tblnowyy to hide weeks
			// past the period; setWork follows both since it matches saved dates against the
			// stored calendar, and swupdate is cleared afterwards because setStaffRest sets it
			// while loading.
			jPanel.add(getBtnrow(row));
		}

		/** 勤務データの設定 */
		setWork();

		/** 更新ステータス */
		swupdate = false;

	}

	/**
	 * ＤＢからテーブルの読込処理[出勤]
	 */
	private void setTableOn() {
		/*------------------*
		 * テーブル項目の初期化 *
		 *------------------*/
		for (int i = 0; i < 25; i++) {
			// Id 0 marks an empty slot, and setTableList skips such slots.
			aryonmark[i] = "";
			aryonid[i] = 0;
			aryonname[i] = "";
			aryonred[i] = 0;
			aryongreen[i] = 0;
			aryonblue[i] = 0;
		}

		try {

			/*---------------------------*
			 * ＤＢ接続・クラスの生成
			 *---------------------------*/
			cnSQLite = new CnSQLite();
			dbJobgroup = new DbJobgroup();
			rsJobgroup = null;

			/*--------------------------*
			 * Selectデータ取得処理
			 *--------------------------*/
			/** SQLステートメント生成 */
			sqlQuery = "";
			// Selects the job groups referenced by the seven job columns of this staff member's
			// stafftbl row, ignoring zero entries, filtered on deldate and ordered by code.
			sqlQuery = sqlQuery + " SELECT";
			sqlQuery = sqlQuery + " *";
			sqlQuery = sqlQuery + " FROM";
			sqlQuery = sqlQuery + " jobgrouptbl AS jobgroup";
			sqlQuery = sqlQuery + " WHERE";
			sqlQuery = sqlQuery + " deldate = ''";
			sqlQuery = sqlQuery + " AND id IN";
			sqlQuery = sqlQuery + " (";
			sqlQuery = sqlQuery + " SELECT job1 AS jobid FROM stafftbl WHERE job1 != 0 AND id = " + savstaffid;
			sqlQuery = sqlQuery + " UNION ALL";
			sqlQuery = sqlQuery + " SELECT job2 AS jobid FROM stafftbl WHERE job2 != 0 AND id = " + savstaffid;
			sqlQuery = sqlQuery + " UNION ALL";
			sqlQuery = sqlQuery + " SELECT job3 AS jobid FROM stafftbl WHERE job3 != 0 AND id = " + savstaffid;
			sqlQuery = sqlQuery + " UNION ALL";
			sqlQuery = sqlQuery + " SELECT job4 AS jobid FROM stafftbl WHERE job4 != 0 AND id = " + savstaffid;
			sqlQuery = sqlQuery + " UNION ALL";
			sqlQuery = sqlQuery + " SELECT job5 AS jobid FROM stafftbl WHERE job5 != 0 AND id = " + savstaffid;
			sqlQuery = sqlQuery + " UNION ALL";
			sqlQuery = sqlQuery + " SELECT job6 AS jobid FROM stafftbl WHERE job6 != 0 AND id = " + savstaffid;
			sqlQuery = sqlQuery + " UNION ALL";
			sqlQuery = sqlQuery + " SELECT job7 AS jobid FROM stafftbl WHERE job7 != 0 AND id = " + savstaffid;
			sqlQuery = sqlQuery + " )";
			sqlQuery = sqlQuery + " ORDER BY";
			sqlQuery = sqlQuery + " code";

			// The loop treats a non-null result as the current row and relies on readNext
			// returning null after the last one.
			rsJobgroup = dbJobgroup.readSequential(sqlQuery, prgname);

			/** レコード数カウント */
			int idx = 0;
			while (rsJobgroup != null) {
				/*-------------------------------
				 * データがある場合、データ出力
				 *-------------------------------*/
				aryonmark[idx] = rsJobgroup.getString("shortname");
				// Rows fill slots from 0 upward in code order, so filled slots are contiguous; the
				// arrays hold 25 entries.
				aryonid[idx] = rsJobgroup.getInt("id");
				aryonname[idx] = rsJobgroup.getString("name");
				aryonred[idx] = rsJobgroup.getInt("red");
				aryongreen[idx] = rsJobgroup.getInt("green");
				aryonblue[idx] = rsJobgroup.getInt("blue");

				idx = idx + 1;
				rsJobgroup = dbJobgroup.readNext(prgname);
			}
		} catch (SQLException e) {
			/*---------------------------------------------------*
			 * 例外処理 ログを残し、画面上にエラーを表示する。 *
			 *---------------------------------------------------*/
			/** エラーログ設定 */
			StackTraceElement[] st = e.getStackTrace();
			// The log entry holds the program name, the top stack frame's getLineNumber value, the
			// exception class and its message, written to CommonArea.logPath.
			String strLog = prgname + "=" + st[0].getLineNumber() + " " + e.getClass().getName() + ": " + e.getMessage();
			logWrite.logWrite(CommonArea.logPath, strLog);

			/** エラーメッセージ出力 */
			e.printStackTrace();
		} finally {
			// Both close calls run on success and on a logged failure alike.
			dbJobgroup.closeDB(prgname);
			cnSQLite.closeCN();
		}
	}

	/** ＤＢからテーブルの読込処理[休日] */
	private void setTableOff() {
		/*------------------*
		 * テーブル項目の初期化 *
		 *------------------*/
		for (int i = 0; i < 25; i++) {
			aryoffmark[i] = "";
			aryoffid[i] = 0;
			aryoffname[i] = "";
			aryoffred[i] = 0;
			aryoffgreen[i] = 0;
			aryoffblue[i] = 0;
		}

		try {

			/*---------------------------*
			 * ＤＢ接続・クラスの生成
			 *---------------------------*/
			cnSQLite = new CnSQLite();
			dbJobgroup = new DbJobgroup();
			rsJobgroup = null;

			/*--------------------------*
			 * Selectデータ取得処理
			 *--------------------------*/
			/** SQLステートメント生成 */
			sqlQuery = "";
			sqlQuery = sqlQuery + " SELECT";
			sqlQuery = sqlQuery + " *";
			sqlQuery = sqlQuery + " FROM";
			sqlQuery = sqlQuery + " jobgrouptbl AS jobgroup";
			sqlQuery = sqlQuery + " WHERE";
			sqlQuery = sqlQuery + "     deldate = ''";
			// Holiday marks are every job group of kind 1, regardless of staff member; slot 0, the
			// lowest code, is the mark setStaffRest puts on fixed and designated holidays.
			sqlQuery = sqlQuery + " AND kind = 1";
			sqlQuery = sqlQuery + " ORDER BY";
			sqlQuery = sqlQuery + " code";

			rsJobgroup = dbJobgroup.readSequential(sqlQuery, prgname);

			/** レコード数カウント */
			int idx = 0;
			while (rsJobgroup != null) {
				/*-------------------------------
				 * データがある場合、データ出力
				 *-------------------------------*/
				aryoffmark[idx] = rsJobgroup.getString("shortname");
				aryoffid[idx] = rsJobgroup.getInt("id");
				aryoffname[idx] = rsJobgroup.getString("name");
				aryoffred[idx] = rsJobgroup.getInt("red");
				aryoffgreen[idx] = rsJobgroup.getInt("green");
				aryoffblue[idx] = rsJobgroup.getInt("blue");

				idx = idx + 1;
				rsJobgroup = dbJobgroup.readNext(prgname);
			}
		} catch (SQLException e) {
			/*---------------------------------------------------*
			 * 例外処理 ログを残し、画面上にエラーを表示する。 *
			 *---------------------------------------------------*/
			/** エラーログ設定 */
			StackTraceElement[] st = e.getStackTrace();
			String strLog = prgname + "=" + st[0].getLineNumber() + " " + e.getClass().getName() + ": " + e.getMessage();
			logWrite.logWrite(CommonArea.logPath, strLog);

			/** エラーメッセージ出力 */
			e.printStackTrace();
		} finally {
			dbJobgroup.closeDB(prgname);
			cnSQLite.closeCN();
		}
	}

	/**
	 * 一覧表の編集
	 */
	private void setTableList() {
		/** 全行削除 */
		for (int i = model1.getRowCount() - 1; i >= 0; i--) {
			model1.removeRow(i);
		}

		/** 全行削除 */
		for (int i = model2.getRowCount() - 1; i >= 0; i--) {
			model2.removeRow(i);
		}

		// Row colours restart from zero on each rebuild; the renderer reads these arrays by row
		// index.
		for (int i = 0; i < 25; i++) {
			tbred[i] = 0;
			tbgreen[i] = 0;
			tbblue[i] = 0;
		}

		/** 行数カウント */
		int row = 0;

		/*----------------*
		 * 出勤分の編集 *
		 *----------------*/
		if (rdoon.isSelected()) {
			/** 職種分 */
			int i = 0;
			for (i = 0; i < 25; i++) {
				// Slots with id 0 are empty and add no row.
				if (aryonid[i] != 0) {
					/** 行を追加します。 */
					Vector<String> vec1 = new Vector<String>();
					Vector<String> vec2 = new Vector<String>();

					/** データを設定 */
					String wrkid = Integer.toString(aryonid[row]);
					String wrkmark = aryonmark[row];
					String wrkname = aryonname[row];

					// Hidden columns for a work mark: its id, kind 0 and rest flag 0.
					vec2.add(wrkid);
					vec2.add("0");
					vec2.add("0");
					vec1.add(wrkmark);
					vec1.add(wrkname);
					model1.insertRow(row, vec1);
					model2.insertRow(row, vec2);

					tbred[row] = aryonred[i];
					tbgreen[row] = aryongreen[i];
					tbblue[row] = aryonblue[i];

					row = row + 1;
				}
			}

			/** 取消分 */
			Vector<String> vec1 = new Vector<String>();
			Vector<String> vec2 = new Vector<String>();

			/** データを設定 */
			vec2.add("0");
			vec2.add("0");
			vec2.add("0");

			// The trailing 取消 row has id 0 and an empty mark; applying it sets a cell's code to 0,
			// which the bulk buttons treat as unset and insertWork does not save.
			vec1.add("");
			vec1.add("取消");

			model1.insertRow(row, vec1);
			model2.insertRow(row, vec2);

			tbred[row] = 255;
			tbgreen[row] = 255;
			tbblue[row] = 255;

			/** 行数カウント */
			row = row + 1;

			/*----------------------*
			 * カレント値の初期設定 *
			 *----------------------*/
			savid = aryonid[0];
			savmark = aryonmark[0];
			savkind = 0;
			savrest = 0;
		}

		/*----------------*
		 * 休日分の編集 *
		 *----------------*/
		else {
			/** 職種分 */
			int i = 0;
			for (i = 0; i < 25; i++) {
				if (aryoffid[i] != 0) {
					/** 行を追加します。 */
					Vector<String> vec1 = new Vector<String>();
					Vector<String> vec2 = new Vector<String>();

					/** データを設定 */
					String wrkid = Integer.toString(aryoffid[row]);
					String wrkmark = aryoffmark[row];
					String wrkname = aryoffname[row];

					vec2.add(wrkid);
					// Holiday rows carry kind 1 and rest flag 1, and all share the light red
					// background instead of the job group's colour.
					vec2.add("1");
					vec2.add("1");
					vec1.add(wrkmark);
					vec1.add(wrkname);

					model1.insertRow(row, vec1);
					model2.insertRow(row, vec2);

					tbred[row] = 255;
					tbgreen[row] = 230;
					tbblue[row] = 230;

					/** 行数カウント */
					row = row + 1;
				}
			}

			/** 取消分 */
			Vector<String> vec1 = new Vector<String>();
			Vector<String> vec2 = new Vector<String>();

			vec2.add("0");
			vec2.add("0");
			vec2.add("0");
			vec2.add("0");

			vec1.add("");
			vec1.add("取消");

			model1.insertRow(row, vec1);
			model2.insertRow(row, vec2);

			/** 背景色 */
			tbred[row] = 255;
			tbgreen[row] = 255;
			tbblue[row] = 255;

			/** 行数カウント */
			row = row + 1;

			/*----------------------*
			 * カレント値の初期設定 *
			 *----------------------*/
			savid = aryoffid[0];
			savmark = aryoffmark[0];
			savkind = 1;
			savrest = 1;
		}

		// A new renderer is installed on each rebuild; it holds the same tb arrays written above
		// and reads them by row.
		jTable1.setDefaultRenderer(Object.class, new ColorRenderer1(tbred, tbgreen, tbblue));
	}

	/** カレンダーの設定 */
	private void setCalendar() {
		// Each array returned by getCalendarWeek is read as 42 cells, six weeks of seven days,
		// with year, month, day, weekday number and holiday name at the same index.
		SetCalendar setCalendar = new SetCalendar();
		int[] wrkyy = new int[42];
		int[] wrkmm = new int[42];
		int[] wrkdd = new int[42];
		int[] wrkweek = new int[42];
		String[] wrkholiday = new String[42];

		/*----------------------*
		 * 当月のカレンダーテーブル作成 *
		 *----------------------*/
		setCalendar = setCalendar.getCalendarWeek(savnowyy, savnowmm, savnowdd);
		wrkyy = setCalendar.getCalyy();
		wrkmm = setCalendar.getCalmm();
		wrkdd = setCalendar.getCaldd();
		wrkweek = setCalendar.getCalweek();
		wrkholiday = setCalendar.getCalholiday();

		for (int i = 0; i < 42; i++) {
			/** 対象期間内判定 */
			int wrkymd = (wrkyy[i] * 10000) + (wrkmm[i] * 100) + wrkdd[i];
			// Only cells within the schedule period are shown; the other cells still get their
			// text and are stored below, since later range checks depend on the stored dates.
			if (wrkymd >= snowterm && wrkymd <= enowterm) {
				txtnowdate[i].setVisible(true);
				txtnowmark[i].setVisible(true);
				txtnowmark[i].setBackground(new Color(255, 255, 255));
			} else {
				txtnowdate[i].setVisible(false);
				txtnowmark[i].setVisible(false);
			}
			txtnowdate[i].setText(Integer.toString(wrkdd[i]));
			txtnowdate[i].setToolTipText(wrkholiday[i]);

			/** 祝日の色設定 */
			if (wrkholiday[i].equals("")) {
				// With no holiday name, weekday 1 is red and 7 blue like the Sunday and Saturday
				// headers; a holiday name makes the date red and appears as its tooltip.
				if (wrkweek[i] == 1) {
					txtnowdate[i].setForeground(new Color(255, 000, 000));
				} else if (wrkweek[i] == 7) {
					txtnowdate[i].setForeground(new Color(000, 000, 255));
				} else {
					txtnowdate[i].setForeground(new Color(000, 000, 000));
				}

			} else {
				txtnowdate[i].setForeground(new Color(255, 000, 000));
			}

			txtnowmark[i].setText("");
		}

		/** 当月テーブルへの保管 */
		for (int j = 0; j < 42; j++) {
			// These stored dates are what every other method uses to map a calendar cell back to a
			// yyyymmdd value.
			tblnowyy[j] = wrkyy[j];
			tblnowmm[j] = wrkmm[j];
			tblnowdd[j] = wrkdd[j];
			tblnowweek[j] = wrkweek[j];
			tblnowholiday[j] = wrkholiday[j];
		}

		/*----------------*
		 * 前月のカレンダーテーブル作成 *
		 *----------------*/
		setCalendar = setCalendar.getCalendarWeek(savbefyy, savbefmm, savbefdd);
		wrkyy = setCalendar.getCalyy();
		wrkmm = setCalendar.getCalmm();
		wrkdd = setCalendar.getCaldd();
		wrkweek = setCalendar.getCalweek();
		wrkholiday = setCalendar.getCalholiday();

		for (int i = 0; i < 42; i++) {
			/** 対象期間内判定 */
			int wrkymd = (wrkyy[i] * 10000) + (wrkmm[i] * 100) + wrkdd[i];
			// The previous-month grid uses its own period bounds from the constructor.
			if (wrkymd >= sbefterm && wrkymd <= ebefterm) {
				txtbefdate[i].setVisible(true);
				txtbefmark[i].setVisible(true);
				txtbefmark[i].setBackground(new Color(255, 255, 255));
			} else {
				txtbefdate[i].setVisible(false);
				txtbefmark[i].setVisible(false);
			}
			txtbefdate[i].setText(Integer.toString(wrkdd[i]));
			txtbefdate[i].setToolTipText(wrkholiday[i]);

			/** 祝日の色設定 */
			if (wrkholiday[i].equals("")) {
				// The small grid colours only holidays red, not Sundays or Saturdays.
				txtbefdate[i].setForeground(new Color(000, 000, 000));
			} else {
				txtbefdate[i].setForeground(new Color(255, 000, 000));
			}

			txtbefmark[i].setText("");
		}

		/** 前月テーブルへの保管 */
		for (int j = 0; j < 42; j++) {
			tblbefyy[j] = wrkyy[j];
			tblbefmm[j] = wrkmm[j];
			tblbefdd[j] = wrkdd[j];
			tblbefweek[j] = wrkweek[j];
			tblbefholiday[j] = wrkholiday[j];
		}
	}

	/**
	 * 勤務データの設定
	 */
	private void setWork() {

		/*------------------*
		 * テーブル項目の初期化 *
		 *------------------*/
		for (int i = 0; i < 42; i++) {
			// All 42 cells are reset first so no mark from an earlier load survives a reload;
			// cells without a saved row keep code 0 and count as unset.
			txtnowmark[i].setText("");
			txtbefmark[i].setText("");
			tblcode[i] = 0;
			tblmark[i] = "";
			tblkind[i] = 0;
			tblrest[i] = 0;

		}

		/*----------------*
		 * 職員の休日区分取得
		 *----------------*/
		setStaffRest();

		/** 勤務日数 */
		int wrkscnt = 0;

		/** 休日日数 */
		int wrkhcnt = 0;

		try {

			/*---------------------------*
			 * ＤＢ接続・クラスの生成
			 *---------------------------*/
			cnSQLite = new CnSQLite();
			dbStaffwork_Jobgroup = new DbStaffwork_Jobgroup();
			rsStaffwork_Jobgroup = null;

			/*---------------------------*
			 * SQL文の作成
			 *---------------------------*/
			sqlQuery = "";
			// Loads this staff member's saved rows within the current period, joined to their job
			// group for kind, mark and colour, in date order.
			sqlQuery = sqlQuery + " SELECT";
			sqlQuery = sqlQuery + " staffwork.*";
			sqlQuery = sqlQuery + ",jobgroup.kind,jobgroup.code,jobgroup.name,jobgroup.shortname";
			sqlQuery = sqlQuery + ",jobgroup.stime1,jobgroup.etime1,jobgroup.stime2,jobgroup.etime2";
			sqlQuery = sqlQuery + ",jobgroup.rowpos,jobgroup.colpos,jobgroup.red,jobgroup.green,jobgroup.blue";
			sqlQuery = sqlQuery + " FROM";
			sqlQuery = sqlQuery + " staffworktbl AS staffwork";
			sqlQuery = sqlQuery + " LEFT JOIN jobgrouptbl AS jobgroup ON jobgroup.id = staffwork.jobgroupid";
			sqlQuery = sqlQuery + " WHERE";
			sqlQuery = sqlQuery + "     staffid = " + savstaffid;
			sqlQuery = sqlQuery + " AND date BETWEEN " + snowterm + " AND " + enowterm;
			sqlQuery = sqlQuery + " ORDER BY";
			sqlQuery = sqlQuery + " date";

			rsStaffwork_Jobgroup = dbStaffwork_Jobgroup.readSequential(sqlQuery, prgname);

			/*--------------------------------*
			 * レコードカウント取得処理
			 *--------------------------------*/
			while (rsStaffwork_Jobgroup != null) {

				/*-------------------------------*
				 * データがある場合、データ出力
				 *-------------------------------*/
				for (int i = 0; i < 42; i++) {
					// Each row is matched to a cell by splitting its yyyymmdd date and comparing
					// year, month and day; the break stops at the first matching cell.
					int wrkymd = rsStaffwork_Jobgroup.getInt("date");
					int wrkyy = wrkymd / 10000;
					int wrkmm = (wrkymd % 10000) / 100;
					int wrkdd = wrkymd % 100;
					if (tblnowyy[i] == wrkyy && tblnowmm[i] == wrkmm && tblnowdd[i] == wrkdd) {
						tblcode[i] = rsStaffwork_Jobgroup.getInt("jobgroupid");
						tblmark[i] = rsStaffwork_Jobgroup.getString("shortname");
						tblkind[i] = rsStaffwork_Jobgroup.getInt("kind");
						tblrest[i] = rsStaffwork_Jobgroup.getInt("restflg");
						txtnowmark[i].setText(tblmark[i]);
						txtnowmark[i].setForeground(new Color(000, 000, 000));
						// For holiday kinds the rest flag picks the shade, 0 lightest, 1 darker
						// and 2 darkest; work marks use their job group's RGB values.
						if (tblkind[i] == 1) {
							/*---------------------------------------------------*
							 * 0:通常休日／1:定休日／2:指定休日
							 *---------------------------------------------------*/
							switch (tblrest[i]) {
							case 0:
								txtnowmark[i].setBackground(new Color(255, 230, 230));
								break;
							case 1:
								txtnowmark[i].setBackground(new Color(255, 190, 190));
								break;
							case 2:
								txtnowmark[i].setBackground(new Color(255, 150, 150));
								break;
							}
						} else {
							int red = rsStaffwork_Jobgroup.getInt("red");
							int green = rsStaffwork_Jobgroup.getInt("green");
							int blue = rsStaffwork_Jobgroup.getInt("blue");
							txtnowmark[i].setBackground(new Color(red, green, blue));
						}
						break;
					}
				}

				// Counts use every row returned, whether or not a cell matched; since the query is
				// limited to the period, each row stands for an in-period day.
				if (rsStaffwork_Jobgroup.getInt("kind") == 1) {
					wrkhcnt = wrkhcnt + 1;
				} else {
					wrkscnt = wrkscnt + 1;
				}

				rsStaffwork_Jobgroup = dbStaffwork_Jobgroup.readNext(prgname);
			}

			txtscnt.setText(Integer.toString(wrkscnt));
			txthcnt.setText(Integer.toString(wrkhcnt));

			/*------------------------------*
			 * 前月分のWorkTblの読み込み
			 *------------------------------*/

			/*---------------------------*
			 * SQL文の作成
			 *---------------------------*/
			sqlQuery = "";
			// The same query over the previous period only fills the small read-only grid and
			// changes no tbl array.
			sqlQuery = sqlQuery + " SELECT";
			sqlQuery = sqlQuery + " staffwork.*";
			sqlQuery = sqlQuery + ",jobgroup.kind,jobgroup.code,jobgroup.name,jobgroup.shortname";
			sqlQuery = sqlQuery + ",jobgroup.stime1,jobgroup.etime1,jobgroup.stime2,jobgroup.etime2";
			sqlQuery = sqlQuery + ",jobgroup.rowpos,jobgroup.colpos,jobgroup.red,jobgroup.green,jobgroup.blue";
			sqlQuery = sqlQuery + " FROM";
			sqlQuery = sqlQuery + " staffworktbl AS staffwork";
			sqlQuery = sqlQuery + " LEFT JOIN jobgrouptbl AS jobgroup ON jobgroup.id = staffwork.jobgroupid";
			sqlQuery = sqlQuery + " WHERE";
			sqlQuery = sqlQuery + "     staffid = " + savstaffid;
			sqlQuery = sqlQuery + " AND date BETWEEN " + sbefterm + " AND " + ebefterm;
			sqlQuery = sqlQuery + " ORDER BY";
			sqlQuery = sqlQuery + " date";

			rsStaffwork_Jobgroup = dbStaffwork_Jobgroup.readSequential(sqlQuery, prgname);
			while (rsStaffwork_Jobgroup != null) {

				/*-------------------------------*
				 * データがある場合、データ出力
				 *-------------------------------*/
				for (int i = 0; i < 42; i++) {
					int wrkymd = rsStaffwork_Jobgroup.getInt("date");
					int wrkyy = wrkymd / 10000;
					int wrkmm = (wrkymd % 10000) / 100;
					int wrkdd = wrkymd % 100;
					if (tblbefyy[i] == wrkyy && tblbefmm[i] == wrkmm && tblbefdd[i] == wrkdd) {
						txtbefmark[i].setText(rsStaffwork_Jobgroup.getString("shortname"));
						txtbefmark[i].setForeground(new Color(000, 000, 000));
						if (rsStaffwork_Jobgroup.getInt("kind") == 1) {
							/*---------------------------------------------------*
							 * 0:通常休日／1:定休日／2:指定休日
							 *---------------------------------------------------*/
							switch (rsStaffwork_Jobgroup.getInt("restflg")) {
							case 0:
								txtbefmark[i].setBackground(new Color(255, 230, 230));
								break;
							case 1:
								txtbefmark[i].setBackground(new Color(255, 190, 190));
								break;
							case 2:
								txtbefmark[i].setBackground(new Color(255, 150, 150));
								break;
							}
						} else {

							int red = rsStaffwork_Jobgroup.getInt("red");
							int green = rsStaffwork_Jobgroup.getInt("green");
							int blue = rsStaffwork_Jobgroup.getInt("blue");
							txtbefmark[i].setBackground(new Color(red, green, blue));
						}
						break;
					}
				}

				rsStaffwork_Jobgroup = dbStaffwork_Jobgroup.readNext(prgname);
			}
		} catch (SQLException e) {
			/*---------------------------------------------------*
			 * 例外処理 ログを残し、画面上にエラーを表示する。 *
			 *---------------------------------------------------*/
			/** エラーログ設定 */
			StackTraceElement[] st = e.getStackTrace();
			String strLog = prgname + "=" + st[0].getLineNumber() + " " + e.getClass().getName() + ": " + e.getMessage();
			logWrite.logWrite(CommonArea.logPath, strLog);

			/** エラーメッセージ出力 */
			e.printStackTrace();
		} finally {
			dbStaffwork_Jobgroup.closeDB(prgname);
			cnSQLite.closeCN();
		}
	}

	/**
	 * 職員の休日設定
	 */
	private void setStaffRest() {
		/*----------------*
		 * 職員の休日区分取得
		 *----------------*/
		int[] staffrest = new int[9];
		for (int i = 0; i < 9; i++) {
			staffrest[i] = 0;
		}

		try {

			/*---------------------------*
			 * ＤＢ接続・クラスの生成
			 *---------------------------*/
			cnSQLite = new CnSQLite();
			dbStaff = new DbStaff();
			rsStaff = null;

			/*---------------------------*
			 * SQL文の作成
			 *---------------------------*/
			sqlQuery = "";
			// Reads the staff record; each weekday or holiday flag equal to 0 marks that day as a
			// fixed day off.
			sqlQuery = sqlQuery + " SELECT";
			sqlQuery = sqlQuery + " *";
			sqlQuery = sqlQuery + " FROM";
			sqlQuery = sqlQuery + " stafftbl AS staff";
			sqlQuery = sqlQuery + " WHERE";
			sqlQuery = sqlQuery + " id = " + savstaffid;

			rsStaff = dbStaff.readSequential(sqlQuery, prgname);

			if (rsStaff != null) {
				// staffrest is indexed by weekday number 1 to 7, from Sunday to Saturday, with 8
				// for public holidays; index 0 stays unused. If no row comes back, every entry
				// stays 0 and no fixed day off is applied.
				if (rsStaff.getInt("sunflg") == 0) {
					staffrest[1] = 1;
				}
				if (rsStaff.getInt("monflg") == 0) {
					staffrest[2] = 1;
				}
				if (rsStaff.getInt("tueflg") == 0) {
					staffrest[3] = 1;
				}
				if (rsStaff.getInt("wedflg") == 0) {
					staffrest[4] = 1;
				}
				if (rsStaff.getInt("thuflg") == 0) {
					staffrest[5] = 1;
				}
				if (rsStaff.getInt("friflg") == 0) {
					staffrest[6] = 1;
				}
				if (rsStaff.getInt("satflg") == 0) {
					staffrest[7] = 1;
				}
				if (rsStaff.getInt("holflg") == 0) {
					staffrest[8] = 1;
				}
			}
		} catch (SQLException e) {
			/*---------------------------------------------------*
			 * 例外処理 ログを残し、画面上にエラーを表示する。 *
			 *---------------------------------------------------*/
			/** エラーログ設定 */
			StackTraceElement[] st = e.getStackTrace();
			String strLog = prgname + "=" + st[0].getLineNumber() + " " + e.getClass().getName() + ": " + e.getMessage();
			logWrite.logWrite(CommonArea.logPath, strLog);

			/** エラーメッセージ出力 */
			e.printStackTrace();
		} finally {
			dbStaff.closeDB(prgname);
			cnSQLite.closeCN();
		}

		/*--------------------------*
		 * 当月の期間チェック *
		 *--------------------------*/
		for (int i = 0; i < 42; i++) {
			// tblnowweek holds 1 to 7, so it indexes staffrest directly.
			int ix = tblnowweek[i];
			int wrkdate = (tblnowyy[i] * 10000) + (tblnowmm[i] * 100) + tblnowdd[i];
			// wrkmmdd drops the year, so month 5 day 3 gives 503 and a date-designated holiday
			// matches in every year.
			int wrkmmdd = (tblnowmm[i] * 100) + tblnowdd[i];
			int wrkweek = tblnowweek[i];

			/** 対象期間内 */
			if (wrkdate >= snowterm && wrkdate <= enowterm) {
				/** 定休日判定 */
				if (staffrest[ix] == 1) {
					// A fixed day off gets the first holiday mark, rest flag 1 and no focus, so
					// clicks cannot change it; swupdate is set to mark the dialog as changed.
					// Saved rows loaded afterwards by setWork overwrite the tbl values for the
					// same day.
					txtnowmark[i].setForeground(new Color(000, 000, 000));
					txtnowmark[i].setBackground(new Color(255, 190, 190));
					txtnowmark[i].setText(aryoffmark[0]);
					txtnowmark[i].setFocusable(false);
					tblcode[i] = aryoffid[0];
					tblmark[i] = aryoffmark[0];
					tblkind[i] = 1;
					tblrest[i] = 1;
					swupdate = true;
				}

				/** 祝日判定 */
				if (!tblnowholiday[i].equals("") && staffrest[8] == 1) {
					// Public holidays are handled the same way when the staff record's holiday
					// flag is 0.
					txtnowmark[i].setForeground(new Color(000, 000, 000));
					txtnowmark[i].setBackground(new Color(255, 190, 190));
					txtnowmark[i].setText(aryoffmark[0]);
					txtnowmark[i].setFocusable(false);
					tblcode[i] = aryoffid[0];
					tblmark[i] = aryoffmark[0];
					tblkind[i] = 1;
					tblrest[i] = 1;
					swupdate = true;
				}

				/** 指定休日判定 */
				for (int j = 0; j < restkind.length; j++) {
					/** 日付指定休日判定 */
					if (restkind[j] == 1 && wrkmmdd == restdate[j]) {
						// Designated holidays get rest flag 2 and the darkest shade, overriding a
						// fixed day off on the same cell; restkind 1 entries match by month-day
						// and restkind 2 by weekday, and the first match ends the search.
						txtnowmark[i].setForeground(new Color(000, 000, 000));
						txtnowmark[i].setBackground(new Color(255, 150, 150));
						txtnowmark[i].setText(aryoffmark[0]);
						txtnowmark[i].setFocusable(false);
						tblcode[i] = aryoffid[0];
						tblmark[i] = aryoffmark[0];
						tblkind[i] = 1;
						tblrest[i] = 2;
						swupdate = true;
						break;
					}
					/** 曜日指定休日判定 */
					else if (restkind[j] == 2 && (wrkweek == restweek[j] || (restweek[j] == 8 && !tblnowholiday[i].equals("")))) {
						txtnowmark[i].setForeground(new Color(000, 000, 000));
						txtnowmark[i].setBackground(new Color(255, 150, 150));
						txtnowmark[i].setText(aryoffmark[0]);
						txtnowmark[i].setFocusable(false);
						tblcode[i] = aryoffid[0];
						tblmark[i] = aryoffmark[0];
						tblkind[i] = 1;
						tblrest[i] = 2;
						swupdate = true;
						break;
					}
				}
			}
		}
	}

	/** 未設定分の前月以前からの複製 */
	private void copyStaffWork() {

		/*--------------------------*
		 * 当月期間最終日の位置取得 *
		 *--------------------------*/
		int ix = 0;
		// Finds the cell holding the last day of the period; the copy fills backwards from there,
		// and ix stays 0 if no cell matches.
		for (int i = 0; i < 42; i++) {
			int wkymd = (tblnowyy[i] * 10000) + (tblnowmm[i] * 100) + tblnowdd[i];
			if (wkymd == enowterm) {
				ix = i;
				break;
			}
		}

		/*--------------------------*
		 * 複製元期間の設定 *
		 *--------------------------*/
		int enddate = ebefterm;
		// addMonth leaves its result in the static KinmuSetDate.savdate, so the source window runs
		// from two months before the previous period's end up to that end.
		kinmuSetDate.addMonth(ebefterm, -2);
		int startdate = KinmuSetDate.savdate;

		try {

			/*---------------------------*
			 * ＤＢ接続・クラスの生成
			 *---------------------------*/
			cnSQLite = new CnSQLite();
			dbStaffwork = new DbStaffwork();
			rsStaffwork = null;

			/*----------------------*
			 * Selectデータ取得処理 *
			 *----------------------*/
			/** SQLステートメント生成 */
			sqlQuery = "";
			// Source rows are this staff member's days with rest flag 0 in that window; the LEFT
			// JOIN with IFNULL defaults gives id 0, an empty mark and white for a row without a
			// job group.
			sqlQuery = sqlQuery + "WITH";
			sqlQuery = sqlQuery + " staffwork AS";
			sqlQuery = sqlQuery + " (";
			sqlQuery = sqlQuery + " SELECT";
			sqlQuery = sqlQuery + " *";
			sqlQuery = sqlQuery + " FROM";
			sqlQuery = sqlQuery + " staffworktbl";
			sqlQuery = sqlQuery + " WHERE";
			sqlQuery = sqlQuery + "     staffid = " + savstaffid;
			sqlQuery = sqlQuery + " AND date BETWEEN " + startdate + " AND " + enddate;
			sqlQuery = sqlQuery + " AND restflg = 0";
			sqlQuery = sqlQuery + " )";

			sqlQuery = sqlQuery + " SELECT";
			sqlQuery = sqlQuery + " staffwork.*";
			sqlQuery = sqlQuery + ",IFNULL(jobgroup.id,0) AS jobid";
			sqlQuery = sqlQuery + ",IFNULL(jobgroup.kind,0) AS kind,IFNULL(jobgroup.code,0) AS code";
			sqlQuery = sqlQuery + ",IFNULL(jobgroup.name,'') AS name,IFNULL(jobgroup.shortname,'') AS shortname";
			sqlQuery = sqlQuery + ",IFNULL(jobgroup.stime1,0) AS stime1,IFNULL(jobgroup.etime1,0) AS etime1";
			sqlQuery = sqlQuery + ",IFNULL(jobgroup.stime2,0) AS stime2,IFNULL(jobgroup.etime2,0) AS etime2";
			sqlQuery = sqlQuery
					+ ",IFNULL(jobgroup.rowpos,0) AS rowpos,IFNULL(jobgroup.rowpos1,0) AS rowpos1,IFNULL(jobgroup.colpos,0) AS colpos";
			sqlQuery = sqlQuery
					+ ",IFNULL(jobgroup.red,255) AS red,IFNULL(jobgroup.green,255) AS green,IFNULL(jobgroup.blue,255) AS blue";
			sqlQuery = sqlQuery + " FROM";
			sqlQuery = sqlQuery + " staffwork";
			sqlQuery = sqlQuery + " LEFT JOIN jobgrouptbl AS jobgroup ON jobgroup.id = staffwork.jobgroupid";
			sqlQuery = sqlQuery + " ORDER BY";
			// Newest first, so the latest source day lands in the latest open cell of the current
			// period.
			sqlQuery = sqlQuery + " date DESC";

			rsStaffwork = dbStaffwork.readSequential(sqlQuery, prgname);
			while (rsStaffwork != null) {

				/** 未設定チェック */
				for (int i = ix; i >= 0; i--) {
					/** コードが０は、未設定 */
					if (tblcode[i] == 0 && tblrest[i] == 0) {
						/*----------------------*
						 * カレント値設定 *
						 *----------------------*/
						tblcode[i] = rsStaffwork.getInt("jobid");
						tblrest[i] = 0;

						int red = rsStaffwork.getInt("red");
						int green = rsStaffwork.getInt("green");
						int blue = rsStaffwork.getInt("blue");
						txtnowmark[i].setForeground(new Color(000, 000, 000));
						txtnowmark[i].setBackground(new Color(red, green, blue));
						txtnowmark[i].setText(rsStaffwork.getString("shortname"));
						break;
					}
				}
				rsStaffwork = dbStaffwork.readNext(prgname);
			}
			/*------------------*
			 * 例外処理 *
			 *------------------*/
		} catch (Exception e) {
			/*---------------------------------------------------*
			 * 例外処理 ログを残し、画面上にエラーを表示する。 *
			 *---------------------------------------------------*/
			/** エラーログ設定 */
			StackTraceElement[] st = e.getStackTrace();
			String strLog = prgname + "=" + st[0].getLineNumber() + " " + e.getClass().getName() + ": " + e.getMessage();
			logWrite.logWrite(CommonArea.logPath, strLog);

			/** エラーメッセージ出力 */
			e.printStackTrace();
		} finally {
			dbStaffwork.closeDB(prgname);
			cnSQLite.closeCN();
		}
	}

	/**
	 * 印設定
	 */
	private void setMark() {
		/*--------------------------*
		 * 当月の未設定日付に対して設定 *
		 *--------------------------*/
		for (int i = 0; i < 42; i++) {
			// Only in-period cells with code 0 are filled; cells already set, including holidays
			// applied by setStaffRest, keep their value.
			int tblymd = (tblnowyy[i] * 10000) + (tblnowmm[i] * 100) + tblnowdd[i];
			/** 対象期間内判定 */
			if (tblymd >= snowterm && tblymd <= enowterm) {
				/** コード未設定判定 */
				if (tblcode[i] == 0) {
					/** 出勤判定 */
					if (rdoon.isSelected()) {
						tblcode[i] = savid;
						tblmark[i] = savmark;
						tblkind[i] = 0;
						tblrest[i] = 0;
						txtnowmark[i].setForeground(new Color(000, 000, 000));
						// Batch-filled work cells get a pale yellow background, while the column
						// and week buttons use white.
						txtnowmark[i].setBackground(new Color(255, 255, 200));
					} else {
						tblcode[i] = savid;
						tblmark[i] = savmark;
						tblkind[i] = 1;
						tblrest[i] = 1;
						txtnowmark[i].setForeground(new Color(000, 000, 000));
						txtnowmark[i].setBackground(new Color(255, 230, 230));
					}
					txtnowmark[i].setText(savmark);
					swupdate = true;
				}
			}
		}
	}

	/**
	 * 列設定
	 */
	private void setColMark(int ix) {
		/*-----------------------*
		 * 列の未設定日付を設定 *
		 *-----------------------*/
		int week = ix + 1;
		// Column buttons are 0-based while tblnowweek is 1-based: ix 0 gives week 1, so the Sunday
		// button fills every open Sunday in the period.
		for (int i = 0; i < 42; i++) {
			int tblymd = (tblnowyy[i] * 10000) + (tblnowmm[i] * 100) + tblnowdd[i];
			/** 対象期間内判定 */
			if (tblymd >= snowterm && tblymd <= enowterm) {
				if ((tblnowweek[i] == week) && (tblcode[i] == 0)) {
					/** 出勤or休日判定 */
					if (rdoon.isSelected()) {
						tblcode[i] = savid;
						tblmark[i] = savmark;
						tblkind[i] = 0;
						tblrest[i] = 0;
						txtnowmark[i].setForeground(new Color(000, 000, 000));
						txtnowmark[i].setBackground(new Color(255, 255, 255));
					} else {
						tblcode[i] = savid;
						tblmark[i] = savmark;
						tblkind[i] = 1;
						tblrest[i] = 1;
						txtnowmark[i].setForeground(new Color(000, 000, 000));
						txtnowmark[i].setBackground(new Color(255, 230, 230));
					}
					txtnowmark[i].setText(savmark);
					swupdate = true;
				}
			}
		}
	}

	/**
	 * 行設定
	 */
	private void setRowMark(int ix) {
		// Week ix covers cells ix * 7 to ix * 7 + 6, and idx advances with i; ix 2, for example,
		// walks cells 14 to 20.
		int row = ix * 7;
		int idx = ix * 7;
		for (int i = row; i < row + 7; i++) {
			int tblymd = (tblnowyy[idx] * 10000) + (tblnowmm[idx] * 100) + tblnowdd[idx];
			/** 対象期間内判定 */
			if (tblymd >= snowterm && tblymd <= enowterm) {
				/** コード未設定判定 */
				if (tblcode[i] == 0) {
					/** 出勤or休日判定 */
					if (rdoon.isSelected()) {
						tblcode[i] = savid;
						tblmark[i] = savmark;
						tblkind[i] = 0;
						tblrest[i] = 0;
						txtnowmark[i].setForeground(new Color(000, 000, 000));
						txtnowmark[i].setBackground(new Color(255, 255, 255));
					} else {
						tblcode[i] = savid;
						tblmark[i] = savmark;
						tblkind[i] = 1;
						tblrest[i] = 1;
						txtnowmark[i].setForeground(new Color(000, 000, 000));
						txtnowmark[i].setBackground(new Color(255, 230, 230));
					}
					txtnowmark[i].setText(savmark);
					swupdate = true;
				}
			}
			idx = idx + 1;
		}
	}

	/**
	 * グループの状態設定
	 */
	private void setGroup() {

		btnend.setEnabled(true);
		btncan.setEnabled(true);
		btnupt.setEnabled(true);
		btnbat.setEnabled(true);

		// Only cells with rest flag 0 take focus, and the mark click handler acts only on
		// focusable cells, so cells holding a holiday flag cannot be changed by clicking.
		for (int i = 0; i < 42; i++) {
			txtnowmark[i].setEnabled(true);
			if (tblrest[i] == 0) {
				txtnowmark[i].setFocusable(true);
			} else {
				txtnowmark[i].setFocusable(false);
			}
		}

		jTable1.setEnabled(true);
	}

	/* ============================================================ *
	 * ＤＢ更新処理 *
	 * ============================================================ */
	/*---------------------*
	 * ＤＢのスケジュール削除 *
	 *---------------------*/
	private boolean deleteStaffWork() {
		/*---------------------------------------------*
		 * 確認ダイアログ出力 0:はい（削除）, それ以外:中止
		 *---------------------------------------------*/
		String msg = savstaffname + "のスケジュールを削除します。";
		// The message names the staff member; the deletion itself covers only the current period.
		int rtn = JOptionPane.showConfirmDialog(null, msg, "確認", JOptionPane.YES_NO_OPTION);
		// Anything else, including closing the dialog, cancels.
		if (rtn != JOptionPane.YES_OPTION) {
			return false;
		}

		try {

			/*---------------------------*
			 * ＤＢ接続・クラスの生成
			 *---------------------------*/
			cnSQLite = new CnSQLite();
			dbStaffwork = new DbStaffwork();

			/*---------------------------*
			 * 自動コミットＯＦＦ
			 *---------------------------*/
			cnSQLite.dataAutoCommit(false, prgname);

			/*---------------------------*
			 * SQL文の作成
			 *---------------------------*/
			String sqlText = "";
			// Removes every row of this staff member dated within the current period, the same
			// rows insertWork replaces.
			sqlText = sqlText + " DELETE";
			sqlText = sqlText + " FROM";
			sqlText = sqlText + " staffworktbl";
			sqlText = sqlText + " WHERE";
			sqlText = sqlText + "     staffid = " + savstaffid;
			sqlText = sqlText + " AND date BETWEEN " + snowterm + " AND " + enowterm;

			// Auto-commit is off, so the delete and the commit form one transaction; a false
			// return from dataDelete rolls back and reports failure to the button.
			boolean rtncode = dbStaffwork.dataDelete(sqlText, prgname);
			if (rtncode == false) {
				cnSQLite.dataRollback(prgname);
				// Returning from inside try still runs the finally block, so the helper and
				// connection are closed on every path.
				return false;
			}

			/*-------------------------------*
			 * トランザクションコミット処理
			 *-------------------------------*/
			cnSQLite.dataCommit(prgname);

			/*---------------------------*
			 * 自動コミットＯＮ
			 *---------------------------*/
			cnSQLite.dataAutoCommit(true, prgname);

			/*------------------*
			 * 例外処理 *
			 *------------------*/
		} catch (SQLException e) {
			/*---------------------------------------*
			 * 例外処理 ロールバックする *
			 *---------------------------------------*/
			cnSQLite.dataRollback(prgname);

			/*---------------------------------------*
			 * ログを残し、画面上にエラーを表示する。 *
			 *---------------------------------------*/
			/** エラーログ設定 */
			StackTraceElement[] st = e.getStackTrace();
			String strLog = prgname + "=" + st[0].getLineNumber() + " " + e.getClass().getName() + ": " + e.getMessage();
			logWrite.logWrite(CommonArea.logPath, strLog);

			/** エラーメッセージ出力 */
			e.printStackTrace();
			return false;
		} finally {
			dbStaffwork.closeDB(prgname);
			cnSQLite.closeCN();
		}
		return true;
	}

	/*---------------------*
	 * Workテーブルへの追加 *
	 *---------------------*/
	private boolean insertWork() {
		/** 処理結果フラグ (成功=true, 失敗=false) */
		boolean rtncode = false;

		/*-----------------------*
		 * システム時刻の取得処理 *
		 *-----------------------*/
		/** 現在日時の取得 */
		Date nowdate = new Date();
		/** SimpleDateFormatのオブジェクトを生成します。 */
		SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		/** 登録日時のフォーマット変換 */
		String nowDate = fmt.format(nowdate);

		// Every inserted row shares one timestamp, formatted down to milliseconds, used for both
		// adddate and uptdate.
		try {

			/*---------------------------*
			 * ＤＢ接続・クラスの生成
			 *---------------------------*/
			cnSQLite = new CnSQLite();
			dbStaffwork = new DbStaffwork();

			/*---------------------------*
			 * 自動コミットＯＦＦ
			 *---------------------------*/
			cnSQLite.dataAutoCommit(false, prgname);

			/*---------------------------*
			 * SQL文の作成
			 *---------------------------*/
			String sqlText = "";
			// Saving replaces instead of merging: the period's rows are deleted first, then one
			// row is inserted per in-period cell with a nonzero code, all in one transaction.
			sqlText = sqlText + " DELETE";
			sqlText = sqlText + " FROM";
			sqlText = sqlText + " staffworktbl";
			sqlText = sqlText + " WHERE";
			sqlText = sqlText + "     staffid = "+ savstaffid;
			sqlText = sqlText + " AND date BETWEEN " + snowterm + " AND " + enowterm;

			rtncode = dbStaffwork.dataDelete(sqlText, prgname);
			if (rtncode == false) {
				cnSQLite.dataRollback(prgname);
				return false;
			}

			/*---------------------------*
			 * 追加するスケジュール項目 *
			 *---------------------------*/
			dbStaffwork.staffid = savstaffid;

			/*--------------*
			 * 当月 SET（処理）*
			 *--------------*/
			for (int i = 0; i < 42; i++) {
				/* 当月日付の設定 */
				int wkdate = (tblnowyy[i] * 10000) + (tblnowmm[i] * 100) + tblnowdd[i];
				// dbStaffwork serves as a record buffer: staffid is set once before the loop,
				// while date and the other fields are overwritten per cell before each dataInsert
				// call.
				dbStaffwork.date = wkdate;
				/** 対象期間内判定 */
				if (wkdate >= snowterm && wkdate <= enowterm) {
					/** スケジュールコードが設定されている場合 */
					if (tblcode[i] != 0) {
						// Cells with code 0, including those cleared with the 取消 row, get no row,
						// so they load back as unset next time.
						dbStaffwork.jobgroupid = tblcode[i];
						dbStaffwork.restflg = tblrest[i];
						dbStaffwork.adddate = nowDate;
						dbStaffwork.uptdate = nowDate;

						/*----------------------*
						 * データ追加
						 *----------------------*/
						rtncode = dbStaffwork.dataInsert(prgname);
						// One failed insert rolls back the whole transaction, the earlier delete
						// included, and returns false so the dialog stays open.
						if (rtncode == false) {
							cnSQLite.dataRollback(prgname);
							return false;
						}
					}
				}
			}

			/*-------------------------------*
			 * トランザクションコミット処理
			 *-------------------------------*/
			cnSQLite.dataCommit(prgname);

			/*---------------------------*
			 * 自動コミットＯＮ
			 *---------------------------*/
			cnSQLite.dataAutoCommit(true, prgname);

			/*------------------*
			 * 例外処理 *
			 *------------------*/
		} catch (SQLException e) {
			/*---------------------------------------*
			 * 例外処理 ロールバックする *
			 *---------------------------------------*/
			cnSQLite.dataRollback(prgname);

			/*---------------------------------------------------*
			 * ログを残し、画面上にエラーを表示する。 *
			 *---------------------------------------------------*/
			/** エラーログ設定 */
			StackTraceElement[] st = e.getStackTrace();
			String strLog = prgname + "=" + st[0].getLineNumber() + " " + e.getClass().getName() + ": " + e.getMessage();
			logWrite.logWrite(CommonArea.logPath, strLog);

			/** エラーメッセージ出力 */
			e.printStackTrace();
			return false;
		} finally {
			dbStaffwork.closeDB(prgname);
			cnSQLite.closeCN();
		}
		return true;
	}

	/***********************************************************
	 * 一覧表作成処理（テーブルの色変更）
	 ***********************************************************/
	private static class ColorRenderer1 extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1L;

		/** 表示色の可変取得設定項目定義 */
		private int[] tbred;
		private int[] tbgreen;
		private int[] tbblue;

		/** 実行情報 */
		public ColorRenderer1(int[] lnkred, int[] lnkgreen, int[] lnkblue) {
			// Stores the dialog's array references, not copies, so it reads whatever colours
			// setTableList last wrote.
			tbred = lnkred;
			tbgreen = lnkgreen;
			tbblue = lnkblue;
		}

		/**
		 * テーブルセル処理
		 *
		 * @param テーブル,セル値,選択状態,フォーカス状態,行番号,列番号
		 * @return コンポーネント
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {

			/*--------------------*
			 * 行・列 設定 *
			 *--------------------*/
			int wkrow = row;
			int wkcol = column;

			/*----------*
			 * 文字列位置 *
			 *----------*/
			switch (column) {
			// Sets alignment per column; column 1 is set to left again below.
			case 0:
				setHorizontalAlignment(JLabel.CENTER);
				break;
			case 1:
				setHorizontalAlignment(JLabel.LEFT);
				break;
			case 2:
				setHorizontalAlignment(JLabel.RIGHT);
				break;
			}

			/*--------------------*
			 * 列設定 1 *
			 *--------------------*/
			if (wkcol == 1) {
				/** アライメント */
				setHorizontalAlignment(JLabel.LEFT);

				/** 色設定 */
				if (row % 2 == 0) {
					// Column 1, the name, is striped white and light grey by even and odd row.
					setForeground(new Color(000, 000, 000));
					setBackground(new Color(255, 255, 255));
				} else {
					setForeground(new Color(000, 000, 000));
					setBackground(new Color(245, 245, 245));
				}
			} else {
				/*--------------------*
				 * 背景色の設定読込*
				 *--------------------*/
				int r = tbred[wkrow];
				// Other columns take the row's colour from the tb arrays, so the row index must
				// stay below their length of 25.
				int g = tbgreen[wkrow];
				int b = tbblue[wkrow];
				setBackground(new Color(r, g, b));
			}
			// DefaultTableCellRenderer keeps the colours set above as its unselected colours, so a
			// selected row still shows the table's selection colours, and this call also sets the
			// cell text.
			return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		}
	}

}
