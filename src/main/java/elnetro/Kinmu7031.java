/*
 * Modal dialog that adds, modifies or deletes one row of cntltbl whose code is "COL", editing a
 * name (stored in stritem01) and a numeric column number (stored in no). The constructor takes a
 * mode ("add", "mdy" or "del") and a row id: setItem builds the widgets, setInitial fills them
 * (reading the row by id unless adding), and setGroup enables controls for the mode. Focus and
 * Enter handlers validate through KinmuItemCheck and set sw_update when a field's text differs
 * from its value on focus, sharing oldString, newString and itemName between them. The 更新 button
 * validates both fields, then runs dataInsert, dataUpdate or dataDelete. Each of these opens its
 * own connection, writes in one transaction and closes the connection in finally.
 */
package elnetro;

import connect.CnSQLite;

import dbaccess.DbCntl;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.im.InputSubset;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

import subroutine.CommonArea;
import subroutine.GetWindowSize;
import subroutine.KinmuItemCheck;
import subroutine.LogWrite;

public class Kinmu7031 extends JDialog {
	private static final long serialVersionUID = 1L;
	private final String prgname = "Kinmu7031";
	//-------------------------------------------------------------------
	public static JFrame frame = null;
	private JPanel jPanel = null;
	private String sqlQuery = "";
	/**
	 * Holds the last field that gained focus or the last button pressed. A focusLost handler
	 * validates only if this still names its own field, so pressing a non-focusable button while a
	 * field keeps focus makes that field's later focusLost skip validation.
	 */
	private String itemName = null;
	/**
	 * Unsaved-change flag: set by the field handlers, cleared by 取消 and by a successful write, and
	 * read by 戻る to decide whether to ask before closing.
	 */
	private boolean sw_update = false;
	private JButton btnend = null;
	private JButton btncan = null;
	private JButton btnupt = null;
	private JTextField txtname = null;
	private JTextField txtline = null;
	private JLabel lblname = null;
	private JLabel lblline = null;
	private JLabel lblmsg = null;
	/**
	 * Mode string passed in by the caller; "add", "mdy" and "del" select the write method, and
	 * setGroup also accepts "rtn".
	 */
	private String tblmode = null;
	/**
	 * Id of the row read by setInitial and passed to update and delete; insert ignores it and sets
	 * id 0.
	 */
	private int tblid = 0;
	/**
	 * Creation timestamp read with the row in setInitial and written back unchanged by update and
	 * delete, so those writes keep the original adddate.
	 */
	private String tbladddate = null;
	/**
	 * One pair serves both text fields because only one field has focus at a time; focusGained
	 * overwrites oldString with the focused field's current text.
	 */
	private String oldString = null;
	private String newString = null;
	private KinmuItemCheck kinmuItemCheck = new KinmuItemCheck();
	/**
	 * The connection, DbCntl and result set are replaced by each database method and closed in its
	 * finally block, so none of them stay open between operations.
	 */
	private CnSQLite cnSQLite;
	private DbCntl dbCntl;
	private ResultSet rsCntl;
	private LogWrite logWrite = new LogWrite();
	/**
	 * Order matters: getJPanel must create the panel before setItem adds to the jPanel field
	 * directly, and setItem must create the buttons and fields before setGroup touches them.
	 * Because the dialog is modal, setVisible(true) comes last and does not return until the
	 * dialog is disposed.
	 */
	public Kinmu7031(JDialog owner, String title, boolean model,
			String lnkmode, int lnkid) {
		super(owner, title, model);
		tblmode = lnkmode;
		tblid = lnkid;
		GetWindowSize size = new GetWindowSize();
		// The base size of 240 by 205 and the OS name go to GetWindowSize; element 0 is used as
		// the width and element 1 as the height.
		int[] dimension = size.calcSize(CommonArea.osName, 240, 205);
		this.setSize(dimension[0], dimension[1]);
		this.setLocationRelativeTo(null); // 画面中央へ移動
		this.add(getJPanel(), null);
		setItem();
		setGroup(tblmode);
		setVisible(true);
	}
	//----------------------------------------------------------------------
	private JPanel getJPanel() {
		// Created once; the null layout means every child is placed only by its own setBounds
		// call.
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setBackground(new Color(240, 255, 255));
			jPanel.setPreferredSize(new Dimension(240, 220));
			jPanel.setLayout(null);
		}
		return jPanel;
	}
	//----------------------------------------------------------------------
	private JButton getBtnend() {
		if (btnend == null) {
			btnend = new JButton();
			btnend.setBounds(140, 10, 80, 30);
			btnend.setText("戻る");
			btnend.setFocusable(false);
			btnend.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					itemName = "btnend";
					// With unsaved changes the user must confirm; answering No leaves the dialog
					// open with the edits kept.
					if (sw_update) {
						String msg = " データが変更されています。\n データを破棄し戻りますか。";
						int rtn = JOptionPane.showConfirmDialog(
								null, msg, "確認",
								JOptionPane.YES_NO_OPTION);
						if (rtn == JOptionPane.YES_OPTION) { 
							setVisible(false);
							dispose();
						}
					} else {
						setVisible(false);
						dispose();
					}
				}
			});
		}
		return btnend;
	}
	//----------------------------------------------------------------------
	private JButton getBtnupt() {
		if (btnupt == null) {
			btnupt = new JButton();
			btnupt.setBounds(60, 125, 80, 30);
			btnupt.setText("更新");
			btnupt.setFocusable(false);
			btnupt.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					itemName = "btnupt";
					if (chkItem()) {
						// Cleared after a successful write so that leaving through 戻る afterwards
						// does not ask to discard data; a failed write leaves the screen as it was.
						if (tblmode.equals("add") && dataInsert()) {
							sw_update = false;
							// After a successful write the dialog moves to "rtn", where update and
							// cancel are disabled and the fields cannot take focus, so a record can
							// be written only once per dialog.
							setGroup("rtn");
							lblmsg.setText("登録しました。");
						}
						if (tblmode.equals("mdy") && dataUpdate()) {
							sw_update = false;
							setGroup("rtn");
							lblmsg.setText("更新しました。");
						}
						if (tblmode.equals("del") && dataDelete()) {
							sw_update = false;
							setGroup("rtn");
							lblmsg.setText("削除しました。");
						}
					}
				}
			});
		}
		return btnupt;
	}
	//----------------------------------------------------------------------
	private JButton getBtncan() {
		if (btncan == null) {
			btncan = new JButton();
			btncan.setBounds(140, 125, 80, 30);
			btncan.setText("取消");
			btncan.setFocusable(false);
			btncan.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Reloads the fields from the database (or blanks them in add mode), clears
					// the change flag and restores the mode's controls. In del mode this button is
					// disabled by setGroup.
					itemName = "btncan";
					setInitial();
					sw_update = false;
					setGroup(tblmode);
				}
			});
		}
		return btncan;
	}
	//----------------------------------------------------------------------
	private JTextField getTxtname() {
		if (txtname == null) {
			txtname = new JTextField();
			txtname.setBounds(100, 50, 120, 24);
			txtname.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					// Enter validates both fields and marks the data as changed only if this
					// field's text differs from the value it had on focus.
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						if (chkItem()) {
							newString = txtname.getText();
							if (!newString.equals(oldString)) {
								sw_update = true;
							}
						}
					}
				}
			});
			txtname.addFocusListener(new FocusAdapter(){
				public void focusGained(FocusEvent e) {
					//入力設定
					Character.Subset[] subsets = null;
					// The name field asks the input method for kanji input, while the column field
					// clears the subset restriction when it gains focus.
					subsets = new Character.Subset[]{InputSubset.KANJI};
					txtname.getInputContext().setCharacterSubsets(subsets);
					//背景色設定
					txtname.setBackground(new Color(255, 255, 0));
					// The text at focus time is kept so that Enter or leaving the field can tell
					// whether the user actually changed it.
					oldString = txtname.getText();
					itemName = "txtname";
				}
				public void focusLost(FocusEvent e) {
					txtname.setBackground(new Color(255, 255, 255));
					newString = txtname.getText();
					// Only this field is validated on leaving, not both, so an error message names
					// the field just left.
					if (itemName.equals("txtname")) {
						if (chkName()) {
							if (!newString.equals(oldString)) {
								sw_update = true;
							}
						}
					}
				}
			});
		}
		return txtname;
	}
	//----------------------------------------------------------------------
	private JTextField getTxtline() {
		if (txtline == null) {
			txtline = new JTextField();
			txtline.setBounds(100, 75, 40, 24);
			txtline.setHorizontalAlignment(JTextField.RIGHT);
			txtline.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						// Same as the name field: Enter validates both fields but compares only
						// this field's text with its value on focus.
						if (chkItem()) {
							newString = txtline.getText();
							if (!newString.equals(oldString)) {
								sw_update = true;
							}
						}
					}
				}
			});
			
			txtline.addFocusListener(new FocusAdapter(){
				public void focusGained(FocusEvent e) {
					//入力設定
					txtline.getInputContext().setCharacterSubsets(null);
					//背景色設定
					txtline.setBackground(new Color(255, 255, 0));
					oldString = txtline.getText();
					itemName = "txtline";
				}
				public void focusLost(FocusEvent e) {
					txtline.setBackground(new Color(255, 255, 255));
					newString = txtline.getText();
					if (itemName.equals("txtline")) {
						if (chkLine()) {
							if (!newString.equals(oldString)) {
								sw_update = true;
							}
						}
					}
				}
			});
		}
		return txtline;
	}
	//----------------------------------------------------------------------
	private void setItem() {
		// Labels are built here rather than lazily. setInitial runs last because it writes into
		// txtname and txtline, which the calls just before it create.
		lblname = new JLabel();
		setLabel(lblname,20, 50, 79, 24, "名称", Color.RED);
		jPanel.add(lblname, null);
		lblline = new JLabel();
		setLabel(lblline,20, 75, 79, 24, "集計列", Color.RED);
		jPanel.add(lblline, null);
		lblmsg = new JLabel();
		lblmsg.setBounds(20, 100, 300, 25);
		lblmsg.setForeground(Color.red);
		lblmsg.setOpaque(false);
		lblmsg.setText("");
		jPanel.add(lblmsg, null);
		jPanel.add(getBtnend(), null);
		jPanel.add(getBtncan(), null);
		jPanel.add(getBtnupt(), null);
		jPanel.add(getTxtname(), null);
		jPanel.add(getTxtline(), null);
		setInitial();
	}
	//----------------------------------------------------------------------
	private void setLabel(JLabel lnkname, int posx, int posy, int width, int height, String title, Color color) {
		// Shared styling for the caption labels: grey opaque background, black border, centred
		// text in the given colour.
		lnkname.setBounds(posx, posy, width, height);
		lnkname.setHorizontalAlignment(SwingConstants.CENTER);
		lnkname.setBackground(new Color(230, 230, 230));
		lnkname.setOpaque(true);
		lnkname.setBorder(new LineBorder(Color.BLACK));
		lnkname.setForeground(color);
		lnkname.setText(title);
	}
	//----------------------------------------------------------------------
	private void setInitial() {
		// "#0.0" shows no with one decimal and at least one integer digit: 3 becomes "3.0" and 0.5
		// becomes "0.5".
		DecimalFormat fmt = new DecimalFormat("#0.0");
		if (tblmode.equals("add")) {
			txtname.setText("");
			txtline.setText("");
		} else {
			try {
				cnSQLite = new CnSQLite();
				dbCntl = new DbCntl();
				rsCntl = null;
				//----------------------------------------------------------------------
				sqlQuery = "";
				sqlQuery += " SELECT";
				sqlQuery += " *";
				sqlQuery += " FROM";
				sqlQuery += " cntltbl AS cntl";
				sqlQuery += " WHERE";
				// tblid is an int, so the WHERE clause is built directly from its digits.
				sqlQuery += " id = " + tblid;
				//----------------------------------------------------------------------
				rsCntl = dbCntl.readSequential(sqlQuery, prgname);
				// If no result set comes back, the fields keep their current text and tbladddate
				// is left unchanged.
				if (rsCntl != null) {
					txtname.setText(rsCntl.getString("stritem01"));
					txtline.setText(fmt.format(rsCntl.getDouble("no")));
					tbladddate = rsCntl.getString("adddate");
				}
			} catch (SQLException e) {
				// The log line carries the program name, the line number of the first stack frame,
				// the exception class and its message.
				StackTraceElement[] st = e.getStackTrace();
				//*** Debug ************************************************************
				String strLog = prgname + "=" + st[0].getLineNumber() + " "
							+ e.getClass().getName() + ": " + e.getMessage();
				logWrite.logWrite(CommonArea.logPath,strLog);
				//**********************************************************************
				e.printStackTrace();
			} finally {
				//--------------------------------------------------------------
				dbCntl.closeDB(prgname);
				cnSQLite.closeCN();
			}
		}
	}
	//----------------------------------------------------------------------
	private void setGroup(String lnkgrp) {
		// Each mode string has its own block; any other string leaves every control unchanged. In
		// add and mdy mode focus goes to the name field, which fires its focusGained and records
		// oldString.
		if (lnkgrp.equals("add")||lnkgrp.equals("mdy")) {
			btnend.setEnabled(true);
			btncan.setEnabled(true);
			btnupt.setEnabled(true);
			txtname.setFocusable(true);
			txtline.setFocusable(true);
			txtname.requestFocus();
		}
		// Delete mode shows the loaded row read-only: the fields cannot take focus and 取消 is
		// disabled, so the only choices are to delete or go back.
		if (lnkgrp.equals("del")) {
			btnend.setEnabled(true);
			btncan.setEnabled(false);
			btnupt.setEnabled(true);
			txtname.setFocusable(false);
			txtline.setFocusable(false);
		}
		if (lnkgrp.equals("rtn")) {
			btnend.setEnabled(true);
			btncan.setEnabled(false);
			btnupt.setEnabled(false);
			txtname.setFocusable(false);
			txtline.setFocusable(false);
		}
	}
	//----------------------------------------------------------------------
	private boolean setRtnCode(KinmuItemCheck lnkobj) {
		// Returns the checker's verdict and, on failure, shows the checker's error message in
		// lblmsg; a success leaves the message cleared by the caller.
		boolean rtncode = true;
		if (lnkobj.getRtncode()) {
			rtncode = true;
		} else {
			lblmsg.setText( lnkobj.getErrmsg());
			rtncode = false;
		}
		return rtncode;
	}
	//----------------------------------------------------------------------
	private boolean chkName() {
		lblmsg.setText("");
		//--------------------------------------------------------------------------------
		kinmuItemCheck = kinmuItemCheck.checkname(txtname.getText(), true);
		//--------------------------------------------------------------------------------
		return setRtnCode(kinmuItemCheck);
	}
	//----------------------------------------------------------------------
	private boolean chkLine() {
		lblmsg.setText("");
		//--------------------------------------------------------------------------------
		kinmuItemCheck = kinmuItemCheck.checkline(txtline.getText(), true);
		//--------------------------------------------------------------------------------
		return setRtnCode(kinmuItemCheck);
	}
	//----------------------------------------------------------------------
	private boolean chkItem() {
		// The name is checked before the column number, and checking stops at the first failure,
		// so lblmsg shows only one error.
		boolean rtnCode = true;
		lblmsg.setText("");
		//--------------------------------------------------------------------------------
		//名称チェック
		rtnCode = chkName();
		if (!rtnCode) {
			return false;
		}
		//集計列チェック
		rtnCode = chkLine();
		if (!rtnCode) {
			return false;
		}
		//--------------------------------------------------------------------------------
		return rtnCode;
	}
	//----------------------------------------------------------------------
	private boolean dataInsert() {
		// Runs one insert in a transaction: autocommit off, fill every DbCntl field, insert, then
		// commit and turn autocommit back on. A false result from the insert is rolled back and
		// reported as false.
		boolean rtnCode = false;
		Date now = new Date();
		// The 17-character timestamp runs from year down to milliseconds, so string order matches
		// time order.
		SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String nowDate = fmt.format(now);
		try {
			cnSQLite = new CnSQLite();
			dbCntl = new DbCntl();
			rsCntl = null;
			//--------------------------------------------------------------
			cnSQLite.dataAutoCommit(false, prgname);
			//--------------------------------------------------------------
			dbCntl.id = 0;
			dbCntl.code = "COL";
			// The column number entered is stored in no; code "COL" and name "集計列項目" are fixed for
			// every row this dialog writes.
			dbCntl.no = Double.parseDouble(txtline.getText());
			dbCntl.name = "集計列項目";
			// Only stritem01 carries entered data; all other string, integer and decimal slots are
			// written as empty or zero.
			dbCntl.stritem01 = txtname.getText();
			dbCntl.stritem02 = "";
			dbCntl.stritem03 = "";
			dbCntl.stritem04 = "";
			dbCntl.stritem05 = "";
			dbCntl.stritem06 = "";
			dbCntl.stritem07 = "";
			dbCntl.stritem08 = "";
			dbCntl.stritem09 = "";
			dbCntl.stritem10 = "";
			dbCntl.stritem11 = "";
			dbCntl.stritem12 = "";
			dbCntl.stritem13 = "";
			dbCntl.stritem14 = "";
			dbCntl.stritem15 = "";
			dbCntl.intitem01 = 0;
			dbCntl.intitem02 = 0;
			dbCntl.intitem03 = 0;
			dbCntl.intitem04 = 0;
			dbCntl.intitem05 = 0;
			dbCntl.intitem06 = 0;
			dbCntl.intitem07 = 0;
			dbCntl.intitem08 = 0;
			dbCntl.intitem09 = 0;
			dbCntl.intitem10 = 0;
			dbCntl.decitem01 = 0.0;
			dbCntl.decitem02 = 0.0;
			dbCntl.decitem03 = 0.0;
			dbCntl.decitem04 = 0.0;
			dbCntl.decitem05 = 0.0;
			// A new row gets the same time for creation and last update.
			dbCntl.adddate = nowDate;
			dbCntl.uptdate = nowDate;
			//--------------------------------------------------------------
			rtnCode = dbCntl.dataInsert(prgname);
			//--------------------------------------------------------------
			if(!rtnCode) {
				// The finally block still closes the connection after this early return.
				cnSQLite.dataRollback(prgname);
				return false;
			}
			//--------------------------------------------------------------
			cnSQLite.dataCommit(prgname);
			// Autocommit is turned back on only after the commit succeeds.
			cnSQLite.dataAutoCommit(true, prgname);
			//--------------------------------------------------------------
		} catch (SQLException e) {
			// An SQLException anywhere in the transaction rolls back, is logged and reported as
			// false.
			cnSQLite.dataRollback(prgname);
			StackTraceElement[] st = e.getStackTrace();
			//*** Debug ************************************************************
			String strLog = prgname + "=" + st[0].getLineNumber() + " "
							+ e.getClass().getName() + ": " + e.getMessage();
			logWrite.logWrite(CommonArea.logPath,strLog);
			//**********************************************************************
			e.printStackTrace();
			return false;
		} finally {
			//--------------------------------------------------------------
			dbCntl.closeDB(prgname);
			cnSQLite.closeCN();
		}
		return true;
	}
	//----------------------------------------------------------------------
	private boolean dataUpdate() {
		// Same transaction pattern as dataInsert, but it writes over the row loaded in setInitial.
		boolean rtnCode = false;
		Date now = new Date();
		SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String nowDate = fmt.format(now);
		try {
			cnSQLite = new CnSQLite();
			dbCntl = new DbCntl();
			rsCntl = null;
			//--------------------------------------------------------------
			cnSQLite.dataAutoCommit(false, prgname);
			//--------------------------------------------------------------
			dbCntl.id = tblid;
			dbCntl.code = "COL";
			dbCntl.no = Double.parseDouble(txtline.getText());
			dbCntl.name = "集計列項目";
			dbCntl.stritem01 = txtname.getText();
			dbCntl.stritem02 = "";
			dbCntl.stritem03 = "";
			dbCntl.stritem04 = "";
			dbCntl.stritem05 = "";
			dbCntl.stritem06 = "";
			dbCntl.stritem07 = "";
			dbCntl.stritem08 = "";
			dbCntl.stritem09 = "";
			dbCntl.stritem10 = "";
			dbCntl.stritem11 = "";
			dbCntl.stritem12 = "";
			dbCntl.stritem13 = "";
			dbCntl.stritem14 = "";
			dbCntl.stritem15 = "";
			dbCntl.intitem01 = 0;
			dbCntl.intitem02 = 0;
			dbCntl.intitem03 = 0;
			dbCntl.intitem04 = 0;
			dbCntl.intitem05 = 0;
			dbCntl.intitem06 = 0;
			dbCntl.intitem07 = 0;
			dbCntl.intitem08 = 0;
			dbCntl.intitem09 = 0;
			dbCntl.intitem10 = 0;
			dbCntl.decitem01 = 0.0;
			dbCntl.decitem02 = 0.0;
			dbCntl.decitem03 = 0.0;
			dbCntl.decitem04 = 0.0;
			dbCntl.decitem05 = 0.0;
			// adddate keeps the value read in setInitial and uptdate takes the current time.
			dbCntl.adddate = tbladddate;
			dbCntl.uptdate = nowDate;
			//--------------------------------------------------------------
			rtnCode = dbCntl.dataUpdate(prgname);
			//--------------------------------------------------------------
			if(!rtnCode) {
				cnSQLite.dataRollback(prgname);
				return false;
			}
			//--------------------------------------------------------------
			cnSQLite.dataCommit(prgname);
			cnSQLite.dataAutoCommit(true, prgname);
			//--------------------------------------------------------------
		} catch (SQLException e) {
			cnSQLite.dataRollback(prgname);
			StackTraceElement[] st = e.getStackTrace();
			//*** Debug ************************************************************
			String strLog = prgname + "=" + st[0].getLineNumber() + " "
							+ e.getClass().getName() + ": " + e.getMessage();
			logWrite.logWrite(CommonArea.logPath,strLog);
			//**********************************************************************
			e.printStackTrace();
			return rtnCode;
		} finally {
			//--------------------------------------------------------------
			dbCntl.closeDB(prgname);
			cnSQLite.closeCN();
		}
		return true;
	}
	//----------------------------------------------------------------------
	private boolean dataDelete() {
		// Same transaction pattern as dataUpdate, with the DbCntl fields filled the same way
		// before dataDelete is called.
		boolean rtnCode = false;
		Date now = new Date();
		SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String nowDate = fmt.format(now);
		try {
			cnSQLite = new CnSQLite();
			dbCntl = new DbCntl();
			rsCntl = null;
			//--------------------------------------------------------------
			cnSQLite.dataAutoCommit(false, prgname);
			//--------------------------------------------------------------
			dbCntl.id = tblid;
			dbCntl.code = "COL";
			dbCntl.no = Double.parseDouble(txtline.getText());
			dbCntl.name = "集計列項目";
			dbCntl.stritem01 = txtname.getText();
			dbCntl.stritem02 = "";
			dbCntl.stritem03 = "";
			dbCntl.stritem04 = "";
			dbCntl.stritem05 = "";
			dbCntl.stritem06 = "";
			dbCntl.stritem07 = "";
			dbCntl.stritem08 = "";
			dbCntl.stritem09 = "";
			dbCntl.stritem10 = "";
			dbCntl.stritem11 = "";
			dbCntl.stritem12 = "";
			dbCntl.stritem13 = "";
			dbCntl.stritem14 = "";
			dbCntl.stritem15 = "";
			dbCntl.intitem01 = 0;
			dbCntl.intitem02 = 0;
			dbCntl.intitem03 = 0;
			dbCntl.intitem04 = 0;
			dbCntl.intitem05 = 0;
			dbCntl.intitem06 = 0;
			dbCntl.intitem07 = 0;
			dbCntl.intitem08 = 0;
			dbCntl.intitem09 = 0;
			dbCntl.intitem10 = 0;
			dbCntl.decitem01 = 0.0;
			dbCntl.decitem02 = 0.0;
			dbCntl.decitem03 = 0.0;
			dbCntl.decitem04 = 0.0;
			dbCntl.decitem05 = 0.0;
			dbCntl.adddate = tbladddate;
			dbCntl.uptdate = nowDate;
			//--------------------------------------------------------------
			rtnCode = dbCntl.dataDelete(prgname);
			//--------------------------------------------------------------
			if(!rtnCode) {
				// A false result from the delete is rolled back and reported as false, leaving the
				// dialog in del mode.
				cnSQLite.dataRollback(prgname);
				return false;
			}
			//--------------------------------------------------------------
			cnSQLite.dataCommit(prgname);
			cnSQLite.dataAutoCommit(true, prgname);
			//--------------------------------------------------------------
		} catch (SQLException e) {
			// The exception is logged in the same format as the other database methods after
			// rolling back.
			cnSQLite.dataRollback(prgname);
			StackTraceElement[] st = e.getStackTrace();
			//*** Debug ************************************************************
			String strLog = prgname + "=" + st[0].getLineNumber() + " "
							+ e.getClass().getName() + ": " + e.getMessage();
			logWrite.logWrite(CommonArea.logPath,strLog);
			//**********************************************************************
			e.printStackTrace();
			return false;
		} finally {
			//--------------------------------------------------------------
			dbCntl.closeDB(prgname);
			cnSQLite.closeCN();
		}
		return true;
	}
} // End Class
