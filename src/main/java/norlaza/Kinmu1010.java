/*
 * Shows a small modal dialog where the user steps through schedule year-months with previous and
 * next buttons, types a prescribed number of working days, and saves both as the 'DATE' row of
 * cntltbl. On open and on cancel, setInitial reads that row. If the row exists, the dialog edits
 * it in mode "mdy", keeping its id and creation timestamp. Otherwise it proposes the current month
 * and will insert a new row in mode "add". The chosen month is held in savyymm as a yyyymm
 * integer, and a successful save copies it and the day count into the shared CommonArea fields and
 * locks every button but back.
 */
package norlaza;

import connect.CnSQLite;

import dbaccess.DbCntl;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

import subroutine.CommonArea;
import subroutine.GetWindowSize;
import subroutine.KinmuItemCheck;
import subroutine.KinmuSetDate;
import subroutine.LogWrite;

/*
 *  予定年月・所定労働日数設定画面
 */
public class Kinmu1010 extends JDialog {

	private static final long serialVersionUID = 1L;
	private final String prgname = "Kinmu1010";

	public static JFrame frame = null;
	private JPanel jPanel = null;
	
	private String sqlQuery = "";
	
	private JButton btnend = null;
	private JButton btncan = null;
	private JButton btnupt = null;
	
	private JButton btnprev = null;
	private JButton btnnext = null;
	private JTextField txtyymm = null;
	private JTextField txtworkday = null;
	
	private JLabel lblyymm = null;
	private JLabel lblworkday = null;
	private JLabel lblmsg = null;

	/**
	 * Id of the loaded DATE row, used only by updateCntl; it stays 0 when no row exists.
	 */
	private int tblid = 0;
	/**
	 * Either "add" or "mdy", set by setInitial; it picks the save path and the button group.
	 */
	private String tblmode = null;
	/**
	 * Creation timestamp of the loaded row, written back unchanged on update so the original
	 * creation time is kept.
	 */
	private String tbladddate = null;
	/**
	 * Selected month as yyyymm, for example 202404 for April 2024; it is the value saved to
	 * intitem01.
	 */
	private int savyymm = 0;
	private String fmtyymm = "";

	private CnSQLite cnSQLite;
	private DbCntl dbCntl;
	private ResultSet rsCntl;

	private LogWrite logWrite = new LogWrite();
	private final KinmuSetDate kinmuSetDate = new KinmuSetDate();
	private KinmuItemCheck kinmuItemCheck = new KinmuItemCheck();
	
	/**
	 * The order of these steps matters. The panel must exist before setItem adds components to the
	 * jPanel field directly. setItem creates the text fields that setInitial fills and the buttons
	 * that setGroup enables. setGroup then reads tblmode, which setInitial has just set.
	 */
	public Kinmu1010(JDialog f, String title,boolean model) {
		super(f,title,model);

		GetWindowSize size = new GetWindowSize();
		// calcSize returns a width and height derived from the OS name and the base size 260 by
		// 245; they are read as elements 0 and 1.
		int[] dimension = size.calcSize(CommonArea.osName, 260, 245);
		this.setSize(dimension[0], dimension[1]);
		this.setLocationRelativeTo(null);
		this.add(getJPanel(),null);

		setItem();
		setGroup(tblmode);

		setVisible(true);
	}

	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setBackground(new Color(255,255,240));
			jPanel.setPreferredSize(new Dimension(240, 180));
			jPanel.setLayout(null);
		}
		return jPanel;
	}

	/*
	 * 終了ボタン
	 */
	private JButton getBtnend() {
		if (btnend == null) {
			btnend = new JButton();
			btnend.setBounds(160, 10, 80, 30);
			btnend.setText("戻る");
			btnend.setFocusable(false);
			btnend.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Closes without saving; anything typed but not saved is dropped.
					Kinmu1010.this.setVisible(false);
					Kinmu1010.this.dispose();	
				}
			});
		}
		return btnend;
	}
	/*
	 * 取消ボタン
	 */
	private JButton getBtncan() {
		if (btncan == null) {
			btncan = new JButton();
			btncan.setBounds(160, 165, 80, 30);
			btncan.setText("取消");
			btncan.setFocusable(false);
			btncan.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Re-reads the DATE row, discarding unsaved edits to the month and day count,
					// then restores the button state for the reloaded mode.
					setInitial();
					setGroup(tblmode);
				}
			});
		}
		return btncan;
	}
	/*
	 * 更新ボタン
	 */
	private JButton getBtnupt() {
		if (btnupt == null) {
			btnupt = new JButton();
			btnupt.setBounds(90, 165, 80, 30);
			btnupt.setText("更新");
			btnupt.setFocusable(false);
			btnupt.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Validation runs before any database work; on failure chkItem has already
					// shown the message and focused the field.
					if (chkItem()) {
						// tblmode holds only one of the two values, so at most one save branch
						// runs per click.
						if (tblmode.equals("add")) {
							// After a save only the back button stays enabled, so the same dialog
							// cannot save twice; a failed save leaves the buttons as they were.
							if (insertCntl()) {
								setGroup("rtn");
								lblmsg.setText("登録しました。");
							}
						}
						if (tblmode.equals("mdy")) {
							if (updateCntl()) {
								setGroup("rtn");
								lblmsg.setText("更新しました。");
							}
						}
					}
				}
			});
		}
		return btnupt;
	}
	/*
	 * 年月変更（月戻す）ボタン
	 */
	private JButton getBtnprev() {
		if (btnprev == null) {
			btnprev = new JButton();
			btnprev.setBounds(20, 70, 49, 24);
			btnprev.setText("<");
			btnprev.setFocusable(false);
			btnprev.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Rebuilds a yyyymmdd value on day 01, so 202401 becomes 20240101, and
					// KinmuSetDate shifts it back one month. The result is then read from
					// KinmuSetDate's static savdate and fmtyymm, so these reads must follow the
					// call.
					int wkymd = (savyymm * 100) + 1;
					kinmuSetDate.addMonth(wkymd, -1);
					savyymm = KinmuSetDate.savdate / 100;
					fmtyymm = KinmuSetDate.fmtyymm;
					txtyymm.setText(fmtyymm);
				}
			});
		}
		return btnprev;
	}
	/*
	 * 年月変更（月進める）ボタン
	 */
	private JButton getBtnnext() {
		if (btnnext == null) {
			btnnext = new JButton();
			btnnext.setBounds(190, 70, 49, 24);
			btnnext.setText(">");
			btnnext.setFocusable(false);
			btnnext.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Same as the previous-month button but shifting forward by one month.
					int wkymd = (savyymm * 100) + 1;
					kinmuSetDate.addMonth(wkymd, 1);
					savyymm = KinmuSetDate.savdate / 100;
					fmtyymm = KinmuSetDate.fmtyymm;
					txtyymm.setText(fmtyymm);
				}
			});
		}
		return btnnext;
	}

	private JTextField getTxtyymm() {
		if (txtyymm == null) {
			txtyymm = new JTextField();
			txtyymm.setBounds(70, 70, 119, 24);
			// Not focusable, so the month can change only through the two arrow buttons and always
			// stays a value produced by KinmuSetDate.
			txtyymm.setFocusable(false);
			txtyymm.setHorizontalAlignment(JTextField.CENTER);
		}
		return txtyymm;
	}
	private JTextField getTxtworkday() {
		if (txtworkday == null) {
			txtworkday = new JTextField();
			txtworkday.setBounds(20, 115, 219, 24);
			// The day count is the only field the user types into; chkworkday checks it before
			// saving.
			txtworkday.setFocusable(true);
			txtworkday.setHorizontalAlignment(JTextField.CENTER);
		}
		return txtworkday;
	}
	
	/*
	 * 項目の設定
	 */
	private void setItem() {
		/*
		 * 年月
		 */
		lblyymm = new JLabel();
		// The labels and the message label are added straight to jPanel, which getJPanel must
		// already have created.
		lblyymm.setBounds(20, 50, 219, 19);
		lblyymm.setHorizontalAlignment(SwingConstants.CENTER);
		lblyymm.setBackground( new Color(230,230,230) );
		lblyymm.setOpaque(true);
		lblyymm.setBorder( new LineBorder(Color.BLACK));
		lblyymm.setText("予定年月");
		jPanel.add(lblyymm, null);
		/*
		 * 所定労働日数
		 */
		lblworkday = new JLabel();
		lblworkday.setBounds(20, 95, 219, 19);
		lblworkday.setHorizontalAlignment(SwingConstants.CENTER);
		lblworkday.setBackground( new Color(230,230,230) );
		lblworkday.setOpaque(true);
		lblworkday.setBorder( new LineBorder(Color.BLACK));
		lblworkday.setText("所定労働日数");
		jPanel.add(lblworkday, null);
		/*
		 * エラー表示項目
		 */
		lblmsg = new JLabel();
		// Validation and save messages appear here in red; most steps clear it before running.
		lblmsg.setBounds(20, 140, 300, 24);
		lblmsg.setForeground(Color.red);
		lblmsg.setOpaque(false);
		lblmsg.setText("");
		jPanel.add(lblmsg, null);
		/*
		 * ボタン項目
		 */
		jPanel.add(getBtnend(), null);
		jPanel.add(getBtncan(), null);
		jPanel.add(getBtnupt(), null);
		jPanel.add(getBtnprev(), null);
		jPanel.add(getBtnnext(), null);
		/*
		 * 項目（入力テキスト）
		 */
		jPanel.add(getTxtyymm(), null);
		jPanel.add(getTxtworkday(), null);
		/*
		 * 初期表示処理
		 */
		setInitial();
	}

	/*
	 * 初期表示処理
	 */
	private void setInitial() {

		// yy, mm and dd are combined below into one yyyymmdd value for KinmuSetDate.
		int yy = 0;
		int mm = 0;
		int dd = 0;

		try {
			cnSQLite = new CnSQLite();
			dbCntl = new DbCntl();
			rsCntl = null;
			sqlQuery = "";
			sqlQuery += " SELECT";
			sqlQuery += " *";
			sqlQuery += " FROM";
			sqlQuery += " cntltbl AS cntl";
			sqlQuery += " WHERE";
			sqlQuery += " code = 'DATE'";
			rsCntl = dbCntl.readSequential(sqlQuery,prgname);
			// A null result is taken to mean there is no DATE row, which selects insert mode.
			if (rsCntl != null) {
				// intitem01 stores yyyymm, so 202404 gives yy 2024 by division and mm 4 by
				// remainder.
				yy = rsCntl.getInt("intitem01") / 100;
				mm = rsCntl.getInt("intitem01") % 100;
				// The day comes from CommonArea.commondd, and the day count shown is
				// CommonArea.workday, not a value from the row.
				dd = CommonArea.commondd;
				txtworkday.setText(Integer.toString(CommonArea.workday));
				tblid = rsCntl.getInt("id");
				tblmode = "mdy";
				tbladddate = rsCntl.getString("adddate");
			} else {
				// With no row, the dialog falls back to today's month; Calendar.MONTH counts from
				// zero, so 1 is added.
				Calendar cal = Calendar.getInstance();
				yy = cal.get(Calendar.YEAR);
				mm = cal.get(Calendar.MONTH) + 1;
				dd = CommonArea.commondd;
				txtworkday.setText(Integer.toString(CommonArea.workday));
				tblid = 0;
				tblmode = "add";
				tbladddate = "";
			}
			// For example, 2024, 4 and a commondd of 1 give 20240401. fmtDate sets the static
			// savdate and fmtyymm, and dividing savdate by 100 yields the yyyymm kept in savyymm.
			int wkymd = (yy * 10000) + (mm * 100) + dd;
			kinmuSetDate.fmtDate(wkymd);
			savyymm = KinmuSetDate.savdate / 100;
			fmtyymm = KinmuSetDate.fmtyymm;
			txtyymm.setText(fmtyymm);
		} catch (SQLException e) {
			StackTraceElement[] st = e.getStackTrace();
			String strLog = prgname + "=" + st[0].getLineNumber() + " " + e.getClass().getName() + ": " + e.getMessage();
			logWrite.logWrite(CommonArea.logPath, strLog);
			e.printStackTrace();
		} finally {
			// Both handles are closed on every path, including after an error.
			dbCntl.closeDB(prgname);
			cnSQLite.closeCN();
		}	
	}

	/*
	 * 状態設定処理
	 */
	private void setGroup(String lnkgrp) {

		// Editing modes enable every button. "rtn" leaves only back enabled, and any other value
		// changes nothing.
		if (lnkgrp.equals("add")
		|| (lnkgrp.equals("mdy"))) {
			btnend.setEnabled(true);
			btncan.setEnabled(true);
			btnupt.setEnabled(true);
			btnprev.setEnabled(true);
			btnnext.setEnabled(true);
		}
		if (lnkgrp.equals("rtn")) {
			btnend.setEnabled(true);
			btncan.setEnabled(false);
			btnupt.setEnabled(false);
			btnprev.setEnabled(false);
			btnnext.setEnabled(false);
		}
	}

	/*
	 * 戻り値処理
	 */
	private boolean setRtnCode(KinmuItemCheck lnkobj) {
		// Passes through the checker's verdict, and on failure shows the checker's error message
		// as a side effect.
		boolean rtncode = true;
		if (lnkobj.getRtncode()) {
			rtncode = true;
		} else {
			lblmsg.setText(lnkobj.getErrmsg());
			rtncode = false;
		}
		return rtncode;
	}

	/*
	 * 項目チェック処理
	 */
	
	/*
	 * 所定労働日数チェック
	 */
	private boolean chkworkday() {

		lblmsg.setText("");
		// The result of checkworkday replaces the field, so setRtnCode reads the outcome of this
		// check.
		kinmuItemCheck = kinmuItemCheck.checkworkday(txtworkday.getText(),true);

		return setRtnCode(kinmuItemCheck);
	}
	
	/*
	 * 項目チェック
	 */
	private boolean chkItem() {

		// Clears earlier messages, then stops at the first failing check; the day count is the
		// only check.
		lblmsg.setText("");
		if (!chkworkday()) {
			txtworkday.requestFocus();
			return false;
		}

		return true;
	}

	/*
	 * コントロールテーブルの登録（DATE）
	 */
	private boolean insertCntl() {

		// Inserts a new DATE row holding savyymm and the typed day count, then publishes both to
		// CommonArea.
		boolean rtnCode = false;

		Date now = new Date();
		// Builds a 17-digit timestamp such as 20240401093015123 and uses it for both creation and
		// update dates.
		SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String nowDate = fmt.format(now);

		try {
			cnSQLite = new CnSQLite();
			dbCntl = new DbCntl();
			rsCntl = null;
			// Autocommit is switched off so that a failed insert can be rolled back.
			cnSQLite.dataAutoCommit(false,prgname);
			// ---------------------------------------------------------
			dbCntl.id = 0;		// ＩＤ
			dbCntl.code = "DATE";	// コード
			dbCntl.no = 0;			// 番号
			dbCntl.name = "日付設定";	// 名称
			dbCntl.stritem01 = "";	// 文字項目０１
			dbCntl.stritem02 = "";	// 文字項目０２
			dbCntl.stritem03 = "";	// 文字項目０３
			dbCntl.stritem04 = "";	// 文字項目０４
			dbCntl.stritem05 = "";	// 文字項目０５
			dbCntl.stritem06 = "";	// 文字項目０６
			dbCntl.stritem07 = "";	// 文字項目０７
			dbCntl.stritem08 = "";	// 文字項目０８
			dbCntl.stritem09 = "";	// 文字項目０９
			dbCntl.stritem10 = "";	// 文字項目１０
			dbCntl.stritem11 = "";	// 文字項目１１
			dbCntl.stritem12 = "";	// 文字項目１２
			dbCntl.stritem13 = "";	// 文字項目１３
			dbCntl.stritem14 = "";	// 文字項目１４
			dbCntl.stritem15 = "";	// 文字項目１５
			dbCntl.intitem01 = savyymm;	// 日付１年月
			dbCntl.intitem02 = Integer.parseInt(txtworkday.getText());	// 所定労働日数
			dbCntl.intitem03 = 0;	// 数値項目０３
			dbCntl.intitem04 = 0;	// 数値項目０４
			dbCntl.intitem05 = 0;	// 数値項目０５
			dbCntl.intitem06 = 0;	// 数値項目０６
			dbCntl.intitem07 = 0;	// 数値項目０７
			dbCntl.intitem08 = 0;	// 数値項目０８
			dbCntl.intitem09 = 0;	// 数値項目０９
			dbCntl.intitem10 = 0;	// 数値項目１０
			dbCntl.decitem01 = 0;	// 小数点項目０１
			dbCntl.decitem02 = 0;	// 小数点項目０２
			dbCntl.decitem03 = 0;	// 小数点項目０３
			dbCntl.decitem04 = 0;	// 小数点項目０４
			dbCntl.decitem05 = 0;	// 小数点項目０５
			dbCntl.adddate = nowDate;	// 作成日時
			dbCntl.uptdate = nowDate;	// 更新日時
			rtnCode = dbCntl.dataInsert(prgname);
			// On a failed insert the transaction is rolled back. Returning from inside try still
			// runs the finally block, which closes the connection.
			if (!rtnCode) {
				cnSQLite.dataRollback(prgname);	// ロールバック
				return false;
			}
			cnSQLite.dataCommit(prgname);	// コミット
		    cnSQLite.dataAutoCommit(true,prgname);
		    // CommonArea is updated only after the commit succeeds. For example, 202404 sets
		    // commonyy to 2024 and commonmm to 4.
		    CommonArea.commonyymm = savyymm;
			int wrkyy = savyymm / 100;
			int wrkmm = savyymm % 100;
		    CommonArea.commonyy = wrkyy;
		    CommonArea.commonmm = wrkmm;
		    CommonArea.workday = Integer.parseInt(txtworkday.getText());
		} catch (Exception e) {
			cnSQLite.dataRollback(prgname);	// ロールバック
			StackTraceElement[] st = e.getStackTrace();
			String strLog = prgname + "=" + st[0].getLineNumber() + " " + e.getClass().getName() + ": " + e.getMessage();
			logWrite.logWrite(CommonArea.logPath, strLog);
			e.printStackTrace();
			return false;
		} finally {
			dbCntl.closeDB(prgname);
			cnSQLite.closeCN();
		}

		return true;
	}
	
	/*
	 * コントロールテーブルの更新（DATE）
	 */
	private boolean updateCntl() {

		// Rewrites the existing DATE row identified by tblid, using the same steps and rollback
		// rules as insertCntl.
		boolean rtnCode = false;

		Date now = new Date();
		SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String nowDate = fmt.format(now);
		
		try {
			cnSQLite = new CnSQLite();
			dbCntl = new DbCntl();
			rsCntl = null;
			cnSQLite.dataAutoCommit(false,prgname);
			// ---------------------------------------------------------
			dbCntl.id = tblid;			// ＩＤ
			dbCntl.code = "DATE";		// コード
			dbCntl.no = 0;				// 番号
			dbCntl.name = "日付設定";	// 名称
			dbCntl.stritem01 = "";		// 文字項目０１
			dbCntl.stritem02 = "";		// 文字項目０２
			dbCntl.stritem03 = "";		// 文字項目０３
			dbCntl.stritem04 = "";		// 文字項目０４
			dbCntl.stritem05 = "";		// 文字項目０５
			dbCntl.stritem06 = "";		// 文字項目０６
			dbCntl.stritem07 = "";		// 文字項目０７
			dbCntl.stritem08 = "";		// 文字項目０８
			dbCntl.stritem09 = "";		// 文字項目０９
			dbCntl.stritem10 = "";		// 文字項目１０
			dbCntl.stritem11 = "";		// 文字項目１１
			dbCntl.stritem12 = "";		// 文字項目１２
			dbCntl.stritem13 = "";		// 文字項目１３
			dbCntl.stritem14 = "";		// 文字項目１４
			dbCntl.stritem15 = "";		// 文字項目１５
			dbCntl.intitem01 = savyymm;	// 日付１年月
			dbCntl.intitem02 = Integer.parseInt(txtworkday.getText());	// 所定労働日数
			dbCntl.intitem03 = 0;		// 数値項目０３
			dbCntl.intitem04 = 0;		// 数値項目０４
			dbCntl.intitem05 = 0;		// 数値項目０５
			dbCntl.intitem06 = 0;		// 数値項目０６
			dbCntl.intitem07 = 0;		// 数値項目０７
			dbCntl.intitem08 = 0;		// 数値項目０８
			dbCntl.intitem09 = 0;		// 数値項目０９
			dbCntl.intitem10 = 0;		// 数値項目１０
			dbCntl.decitem01 = 0;		// 小数点項目０１
			dbCntl.decitem02 = 0;		// 小数点項目０２
			dbCntl.decitem03 = 0;		// 小数点項目０３
			dbCntl.decitem04 = 0;		// 小数点項目０４
			dbCntl.decitem05 = 0;		// 小数点項目０５
			// The creation date keeps the loaded value, and only the update date takes the new
			// timestamp.
			dbCntl.adddate = tbladddate;	// 作成日時
			dbCntl.uptdate = nowDate;	// 更新日時
			rtnCode = dbCntl.dataUpdate(prgname);
			if (!rtnCode) {
				cnSQLite.dataRollback(prgname);	// ロールバック
				return false;
			}
			cnSQLite.dataCommit(prgname);	// コミット
		    cnSQLite.dataAutoCommit(true,prgname);
		    // As with insert, the shared year, month and day count change only after a committed
		    // update.
		    CommonArea.commonyymm = savyymm;
			int wrkyy = savyymm / 100;
			int wrkmm = savyymm % 100;
		    CommonArea.commonyy = wrkyy;
		    CommonArea.commonmm = wrkmm;
		    CommonArea.workday = Integer.parseInt(txtworkday.getText());
		} catch (Exception e) {
			cnSQLite.dataRollback(prgname);	// ロールバック
			StackTraceElement[] st = e.getStackTrace();
			String strLog = prgname + "=" + st[0].getLineNumber() + " " + e.getClass().getName() + ": " + e.getMessage();
			logWrite.logWrite(CommonArea.logPath, strLog);
			e.printStackTrace();
			return false;
		} finally {
			dbCntl.closeDB(prgname);
			cnSQLite.closeCN();
		}

		return true;
	}
}
