/*
 * Shows a modal dialog for editing the per-day headcounts of one cntltbl row, and writes the
 * edited row back to the database. The constructor builds the panel, and setItem places every
 * control and calls setInitial to load the row with id tblid. setGroup then enables or locks the
 * controls for the given mode. Each count field records its text on focus gain; after validation,
 * a different text sets sw_update, which makes the back button ask before discarding. The update
 * button validates every field in a fixed order through chkItem, then dataUpdate writes all
 * columns in one transaction.
 */
package elnetro;

import connect.CnSQLite;

import dbaccess.DbCntl;

import java.awt.Color;
import java.awt.Dimension;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

import subroutine.CommonArea;
import subroutine.GetWindowSize;
import subroutine.KinmuItemCheck;
import subroutine.LogWrite;

// 集計行項目の人員登録画面
public class Kinmu7511 extends JDialog {

	// 固有フィールド定義
	private static final long serialVersionUID = 1L;

	// 共通フィールド定義
	private final String prgname = "Kinmu7511";	// プログラム名

	// メニューフレーム
	public static JFrame frame = null;
	// コンポーネント
	private javax.swing.JPanel jPanel = null;
	/**
	 * Rebuilt from empty on every setInitial call, so a cancel never appends to the previous
	 * query.
	 */
	private String sqlQuery ="";
	/**
	 * Holds the name of the field that last gained focus or the button last clicked; each
	 * focusLost handler validates only while this still names its own field.
	 */
	private String itemName = null;
	/**
	 * Dirty flag: set when a validated field's text differs from oldString, and cleared only by a
	 * successful update or by cancel; the back button asks for confirmation while it is true.
	 */
	private boolean sw_update = false;
	private javax.swing.JButton btnend = null;
	private javax.swing.JButton btncan = null;
	private javax.swing.JButton btnupt = null;
	private javax.swing.JTextField txtname = null;
	private javax.swing.JTextField txtsunnum = null;
	private javax.swing.JTextField txtmonnum = null;
	private javax.swing.JTextField txttuenum = null;
	private javax.swing.JTextField txtwednum = null;
	private javax.swing.JTextField txtthunum = null;
	private javax.swing.JTextField txtfrinum = null;
	private javax.swing.JTextField txtsatnum = null;
	private javax.swing.JTextField txtholnum = null;
	private javax.swing.JLabel lblname = null;
	private javax.swing.JLabel lblsunnum = null;
	private javax.swing.JLabel lblmonnum = null;
	private javax.swing.JLabel lbltuenum = null;
	private javax.swing.JLabel lblwednum = null;
	private javax.swing.JLabel lblthunum = null;
	private javax.swing.JLabel lblfrinum = null;
	private javax.swing.JLabel lblsatnum = null;
	private javax.swing.JLabel lblholnum = null;
	private javax.swing.JLabel lblmsg = null;

	/**
	 * Mode passed in by the caller and handed to setGroup at startup and again on cancel; only
	 * "mdy" and "rtn" change any control, so any other value leaves them as created.
	 */
	private String tblmode = null;	// 操作区分
	/**
	 * Key of the cntltbl row; it is read in setInitial and written back as dbCntl.id in
	 * dataUpdate.
	 */
	private int tblid = 0;
	private double tblno = 0;
	/**
	 * Captured from the loaded row so that dataUpdate can write the original creation timestamp
	 * back unchanged, while uptdate gets the current time.
	 */
	private String tbladddate = null;

	/**
	 * Shared by all eight count fields, because only one of them can hold focus at a time;
	 * focusGained overwrites it with the text present on entry.
	 */
	private String oldString = null;
	private String newString = null;
	/**
	 * Replaced by the result object of each check call; setRtnCode reads its return code and error
	 * message from whichever check ran last.
	 */
	private KinmuItemCheck kinmuItemCheck = new KinmuItemCheck();
	private CnSQLite cnSQLite;				// データベース接続用共通クラス準備
	private DbCntl dbCntl;					// コントロールテーブル制御用共通クラス準備
	private ResultSet rsCntl;				// ResultSetの参照準備
	private LogWrite logWrite = new LogWrite();	// ログ書き込み準備

	// コンストラクタ
	public Kinmu7511(JDialog f, String title, boolean model,
			String lnkmode,
			int lnkid) {
		// Passes the parent dialog, title and modal flag to JDialog; when the flag is true, the
		// setVisible(true) at the end of this constructor blocks until the dialog is disposed.
		super (f, title, model);
		tblmode = lnkmode;
		tblid = lnkid;
		// ウィンドウサイズ取得
		GetWindowSize size = new GetWindowSize();
		// Asks for a size from the OS name and a 240 by 380 base; element 0 is used as the width
		// and element 1 as the height.
		int[] dimension = size.calcSize(CommonArea.osName, 240, 380);
		// ウィンドウサイズ設定
		setSize(dimension[0], dimension[1]);
		// これは自動的に中央寄せ
		setLocationRelativeTo(null);
		// Order matters here: getJPanel must create jPanel before setItem adds children to that
		// field, and setItem must create the buttons and fields before setGroup touches them.
		add(getJPanel(), null);
		//-- 画面項目
		setItem();
		//-- 画面制御
		setGroup(tblmode);
		// インスタンス表示
		setVisible(true);
	}

	// 画面台紙
	private javax.swing.JPanel getJPanel() {
		// Created once and reused, so repeated calls return the same panel.
		if (jPanel == null) {
			jPanel = new javax.swing.JPanel();
			jPanel.setBackground(new Color(240, 255, 255));
			jPanel.setPreferredSize(new Dimension(240, 320));
			// Null layout means every child is placed only by its own setBounds call; a control
			// without bounds would not be visible.
			jPanel.setLayout(null);
		}
		return jPanel;
	}

	// 戻るボタン
	private javax.swing.JButton getBtnend() {
		// The buttons are not focusable, so clicking one leaves keyboard focus in the current text
		// field.
		if (btnend == null) {
			btnend = new javax.swing.JButton();
			btnend.setBounds(140, 10, 80, 30);
			btnend.setText("戻る");
			// タブ指定によるフォーカス移動を不可にする
			btnend.setFocusable(false);
			// 戻るボタン:イベント処理
			btnend.addActionListener(
				new java.awt.event.ActionListener() {
					// 処理記述
					public void actionPerformed(java.awt.event.ActionEvent e) {
						// 項目名称設定
						itemName = "btnend";
						// With unsaved edits, choosing NO keeps the dialog open and the edits in
						// place; without edits, the dialog closes at once.
						if (sw_update) {
							String msg = " データが変更されています。\n"
									+ " データを破棄し戻りますか。";
							int rtn = JOptionPane.showConfirmDialog(null, msg,
									"確認", JOptionPane.YES_NO_OPTION);
							if ( rtn == JOptionPane.YES_OPTION ) {
								// 処理中止
								// 画面を不可視
								setVisible(false);
								// このDialogを破棄する
								dispose();
							}
						} else {
							// 正常終了
							// 画面を不可視
							setVisible(false);
							// このDialogを破棄する
							dispose();
						}
					}
				});
		}
		return btnend;
	}

	// 更新ボタン
	private javax.swing.JButton getBtnupt() {
		// Runs the same full validation as the Enter key, and writes to the database only when
		// every field passes.
		if (btnupt == null) {
			btnupt = new javax.swing.JButton();
			btnupt.setBounds(60, 300, 80, 30);
			btnupt.setText("更新");
			// タブ指定によるフォーカス移動を不可にする
			btnupt.setFocusable(false);
			// 更新ボタン:イベント処理
			btnupt.addActionListener(
				new java.awt.event.ActionListener() {
					// 処理記述
					public void actionPerformed(java.awt.event.ActionEvent e) {
						// 項目名称設定
						itemName = "btnupt";
						// If any field fails, chkItem has already shown that field's message, and
						// nothing is written.
						if (chkItem()) {
							// 更新項目を適正につき、データ更新
							if (!dataUpdate()) {
								// A failed write leaves sw_update and the button state untouched,
								// so the user can retry or go back with the edits still marked as
								// unsaved.
								return;
							}
							// After a successful write the edits are saved, so the back button
							// will close without asking.
							sw_update = false;
							// ボタン制御(Sub)
							setGroup("rtn");
							// Set after setGroup("rtn") has disabled update and cancel and made
							// the count fields unfocusable, leaving only the back button usable.
							lblmsg.setText("更新しました。");
						}
					}
				});
		}
		return btnupt;
	}

	// 取消ボタン
	private javax.swing.JButton getBtncan() {
		// Cancel discards edits by reloading the row from the database through setInitial, not by
		// restoring oldString values.
		if (btncan == null) {
			btncan = new javax.swing.JButton();
			btncan.setBounds(140, 300, 80, 30);
			btncan.setText("取消");
			// タブ指定によるフォーカス移動を不可にする
			btncan.setFocusable(false);
			// 取消ボタン:イベント処理
			btncan.addActionListener(
				new java.awt.event.ActionListener() {
					// 処理記述
					public void actionPerformed(java.awt.event.ActionEvent e) {
						// 項目名称設定
						itemName = "btncan";
						// 初期状態
						setInitial();
						// The reloaded values match the stored row, so the dirty flag is cleared
						// before the controls are reset to the caller's mode.
						sw_update = false;
						// ボタン制御(Sub)
						setGroup(tblmode);
					}
				});
		}
		return btncan;
	}

	// 名称
	private javax.swing.JTextField getTxtname() {
		// The name field is grey and never focusable, and setGroup does not change that, so users
		// cannot edit it; chkItem still runs checkname on its text first.
		if (txtname == null) {
			txtname = new javax.swing.JTextField();
			txtname.setBounds(100, 50, 120, 24);
			txtname.setHorizontalAlignment(SwingConstants.LEFT);
			// タブ指定によるフォーカス移動を不可にする
			txtname.setBackground(new Color(240, 240, 240));
			txtname.setFocusable(false);
		}
		return txtname;
	}

	// 日曜人員
	private javax.swing.JTextField getTxtsunnum() {
		// Every count field follows this Sunday pattern: a yellow highlight and a saved oldString
		// on focus gain, a check of this field alone on focus loss, and a check of all fields on
		// Enter.
		if (txtsunnum == null) {
			txtsunnum = new javax.swing.JTextField();
			txtsunnum.setBounds(100, 75, 40, 24);
			txtsunnum.setHorizontalAlignment(SwingConstants.RIGHT);
			// Enter validates the whole form through chkItem, not just this field, so an error in
			// another field blocks marking this edit.
			txtsunnum.addKeyListener(
				new java.awt.event.KeyAdapter() {
					public void keyPressed(java.awt.event.KeyEvent e) {
						// Enterキー押下対応
						if (e.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
							// Example: with oldString "3", typing "4" and pressing Enter gives
							// newString "4", which differs, so sw_update becomes true; typing "3"
							// again later does not clear it.
							if (chkItem()) {
								newString = txtsunnum.getText();
								if (!newString.equals(oldString)) {
									// データが更新された
									sw_update = true;
								}
							}
						}
					}
				});
			// Focus handling covers tab and mouse moves; clicking a button leaves focus here,
			// because the buttons are not focusable.
			txtsunnum.addFocusListener(
				new java.awt.event.FocusAdapter() {
					public void focusGained(java.awt.event.FocusEvent e) {
						// 入力文字種の制限を解除
						txtsunnum.getInputContext().setCharacterSubsets(null);
						// 背景色を変更
						txtsunnum.setBackground(new Color(255, 255, 0));
						// 現在の値を保持
						oldString = txtsunnum.getText();
						// 項目名称設定
						itemName = "txtsunnum";
						// 選択状態にする
						txtsunnum.selectAll();
					}
					// Restores the white background first, so the highlight is removed even when
					// validation fails.
					public void focusLost(java.awt.event.FocusEvent e) {
						// 背景色を変更
						txtsunnum.setBackground(new Color(255, 255, 255));
						// 項目チェック
						if (itemName.equals("txtsunnum")) {
							// 項目入力チェック
							if (chkSunnum()) {
								// On a failed check the error stays in lblmsg and the dirty flag
								// is left as it was.
								newString = txtsunnum.getText();
								if (!newString.equals(oldString)) {
									// データが更新された
									sw_update = true;
								}
							}
						}
					}
				});
		}
		return txtsunnum;
	}

	// 月曜人員
	private javax.swing.JTextField getTxtmonnum() {
		// Same Enter and focus handling as the Sunday field, validated by chkMonnum and stored as
		// intitem02.
		if (txtmonnum == null) {
			txtmonnum = new javax.swing.JTextField();
			txtmonnum.setBounds(100, 100, 40, 24);
			txtmonnum.setHorizontalAlignment(SwingConstants.RIGHT);
			txtmonnum.addKeyListener(
				new java.awt.event.KeyAdapter() {
					public void keyPressed(java.awt.event.KeyEvent e) {
						// Enterキー押下対応
						if (e.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
							if (chkItem()) {
								newString = txtmonnum.getText();
								if (!newString.equals(oldString)) {
									// データが更新された
									sw_update = true;
								}
							}
						}
					}
				});
			txtmonnum.addFocusListener(
				new java.awt.event.FocusAdapter() {
					public void focusGained(java.awt.event.FocusEvent e) {
						// 入力文字種の制限を解除
						txtmonnum.getInputContext().setCharacterSubsets(null);
						// 背景色を変更
						txtmonnum.setBackground(new Color(255, 255, 0));
						// 現在の値を保持
						oldString = txtmonnum.getText();
						// 項目名称設定
						itemName = "txtmonnum";
						// 選択状態にする
						txtmonnum.selectAll();
					}
					public void focusLost(java.awt.event.FocusEvent e) {
						// 背景色を変更
						txtmonnum.setBackground(new Color(255, 255, 255));
						// 項目チェック
						if (itemName.equals("txtmonnum")) {
							// 項目入力チェック
							if (chkMonnum()) {
								newString = txtmonnum.getText();
								if (!newString.equals(oldString)) {
									// データが更新された
									sw_update = true;
								}
							}
						}
					}
				});
		}
		return txtmonnum;
	}

	// 火曜人員
	private javax.swing.JTextField getTxttuenum() {
		// Same handling as the Sunday field, validated by chkTuenum and stored as intitem03.
		if (txttuenum == null) {
			txttuenum = new javax.swing.JTextField();
			txttuenum.setBounds(100, 125, 40, 24);
			txttuenum.setHorizontalAlignment(SwingConstants.RIGHT);
			txttuenum.addKeyListener(
				new java.awt.event.KeyAdapter() {
					public void keyPressed(java.awt.event.KeyEvent e) {
						// Enterキー押下対応
						if (e.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
							if (chkItem()) {
								newString = txttuenum.getText();
								if (!newString.equals(oldString)) {
									// データが更新された
									sw_update = true;
								}
							}
						}
					}
				});
			txttuenum.addFocusListener(
				new java.awt.event.FocusAdapter() {
					public void focusGained(java.awt.event.FocusEvent e) {
						// 入力文字種の制限を解除
						txttuenum.getInputContext().setCharacterSubsets(null);
						// 背景色を変更
						txttuenum.setBackground(new Color(255, 255, 0));
						// 現在の値を保持
						oldString = txttuenum.getText();
						// 項目名称設定
						itemName = "txttuenum";
						// 選択状態にする
						txttuenum.selectAll();
					}
					public void focusLost(java.awt.event.FocusEvent e) {
						// 背景色を変更
						txttuenum.setBackground(new Color(255, 255, 255));
						// 項目チェック
						if (itemName.equals("txttuenum")) {
							// 項目入力チェック
							if (chkTuenum()) {
								newString = txttuenum.getText();
								if (!newString.equals(oldString)) {
									// データが更新された
									sw_update = true;
								}
							}
						}
					}
				});
		}
		return txttuenum;
	}

	// 水曜人員
	private javax.swing.JTextField getTxtwednum() {
		// Same handling as the Sunday field, validated by chkWednum and stored as intitem04.
		if (txtwednum == null) {
			txtwednum = new javax.swing.JTextField();
			txtwednum.setBounds(100, 150, 40, 24);
			txtwednum.setHorizontalAlignment(SwingConstants.RIGHT);
			txtwednum.addKeyListener(
				new java.awt.event.KeyAdapter() {
					public void keyPressed(java.awt.event.KeyEvent e) {
						// Enterキー押下対応
						if (e.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
							if (chkItem()) {
								newString = txtwednum.getText();
								if (!newString.equals(oldString)) {
									// データが更新された
									sw_update = true;
								}
							}
						}
					}
				});
			txtwednum.addFocusListener(
				new java.awt.event.FocusAdapter() {
					public void focusGained(java.awt.event.FocusEvent e) {
						// 入力文字種の制限を解除
						txtwednum.getInputContext().setCharacterSubsets(null);
						// 背景色を変更
						txtwednum.setBackground(new Color(255, 255, 0));
						// 現在の値を保持
						oldString = txtwednum.getText();
						// 項目名称設定
						itemName = "txtwednum";
						// 選択状態にする
						txtwednum.selectAll();
					}
					public void focusLost(java.awt.event.FocusEvent e) {
						// 背景色を変更
						txtwednum.setBackground(new Color(255, 255, 255));
						// 項目チェック
						if (itemName.equals("txtwednum")) {
							// 項目入力チェック
							if (chkWednum()) {
								newString = txtwednum.getText();
								if (!newString.equals(oldString)) {
									// データが更新された
									sw_update = true;
								}
							}
						}
					}
				});
		}
		return txtwednum;
	}

	// 木曜人員
	private javax.swing.JTextField getTxtthunum() {
		// Same handling as the Sunday field, validated by chkThunum and stored as intitem05.
		if (txtthunum == null) {
			txtthunum = new javax.swing.JTextField();
			txtthunum.setBounds(100, 175, 40, 25);
			txtthunum.setHorizontalAlignment(SwingConstants.RIGHT);
			txtthunum.addKeyListener(
				new java.awt.event.KeyAdapter() {
					public void keyPressed(java.awt.event.KeyEvent e) {
						// Enterキー押下対応
						if (e.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
							if (chkItem()) {
								newString = txtthunum.getText();
								if (!newString.equals(oldString)) {
									// データが更新された
									sw_update = true;
								}
							}
						}
					}
				});
			txtthunum.addFocusListener(
				new java.awt.event.FocusAdapter() {
					public void focusGained(java.awt.event.FocusEvent e) {
						// 入力文字種の制限を解除
						txtthunum.getInputContext().setCharacterSubsets(null);
						// 背景色を変更
						txtthunum.setBackground(new Color(255, 255, 0));
						// 現在の値を保持
						oldString = txtthunum.getText();
						// 項目名称設定
						itemName = "txtthunum";
						// 選択状態にする
						txtthunum.selectAll();
					}
					public void focusLost(java.awt.event.FocusEvent e) {
						// 背景色を変更
						txtthunum.setBackground(new Color(255, 255, 255));
						// 項目チェック
						if (itemName.equals("txtthunum")) {
							// 項目入力チェック
							if (chkThunum()) {
								newString = txtthunum.getText();
								if (!newString.equals(oldString)) {
									// データが更新された
									sw_update = true;
								}
							}
						}
					}
				});
		}
		return txtthunum;
	}

	// 金曜人員
	private javax.swing.JTextField getTxtfrinum() {
		// Same handling as the Sunday field, validated by chkFrinum and stored as intitem06.
		if (txtfrinum == null) {
			txtfrinum = new javax.swing.JTextField();
			txtfrinum.setBounds(100, 200, 40, 24);
			txtfrinum.setHorizontalAlignment(SwingConstants.RIGHT);
			txtfrinum.addKeyListener(
				new java.awt.event.KeyAdapter() {
					public void keyPressed(java.awt.event.KeyEvent e) {
						// Enterキー押下対応
						if (e.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
							if (chkItem()) {
								newString = txtfrinum.getText();
								if (!newString.equals(oldString)) {
									// データが更新された
									sw_update = true;
								}
							}
						}
					}
				});
			txtfrinum.addFocusListener(
				new java.awt.event.FocusAdapter() {
					public void focusGained(java.awt.event.FocusEvent e) {
						// 入力文字種の制限を解除
						txtfrinum.getInputContext().setCharacterSubsets(null);
						// 背景色を変更
						txtfrinum.setBackground(new Color(255, 255, 0));
						// 現在の値を保持
						oldString = txtfrinum.getText();
						// 項目名称設定
						itemName = "txtfrinum";
						// 選択状態にする
						txtfrinum.selectAll();
					}
					public void focusLost(java.awt.event.FocusEvent e) {
						// 背景色を変更
						txtfrinum.setBackground(new Color(255, 255, 255));
						// 項目チェック
						if (itemName.equals("txtfrinum")) {
							// 項目入力チェック
							if (chkFrinum()) {
								newString = txtfrinum.getText();
								if (!newString.equals(oldString)) {
									// データが更新された
									sw_update = true;
								}
							}
						}
					}
				});
		}
		return txtfrinum;
	}

	// 土曜人員
	private javax.swing.JTextField getTxtsatnum() {
		// Same handling as the Sunday field, validated by chkSatnum and stored as intitem07.
		if (txtsatnum == null) {
			txtsatnum = new javax.swing.JTextField();
			txtsatnum.setBounds(100, 225, 40, 24);
			txtsatnum.setHorizontalAlignment(SwingConstants.RIGHT);
			txtsatnum.addKeyListener(
				new java.awt.event.KeyAdapter() {
					public void keyPressed(java.awt.event.KeyEvent e) {
						// Enterキー押下対応
						if (e.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
							if (chkItem()) {
								newString = txtsatnum.getText();
								if (!newString.equals(oldString)) {
									// データが更新された
									sw_update = true;
								}
							}
						}
					}
				});
			txtsatnum.addFocusListener(
				new java.awt.event.FocusAdapter() {
					public void focusGained(java.awt.event.FocusEvent e) {
						// 入力文字種の制限を解除
						txtsatnum.getInputContext().setCharacterSubsets(null);
						// 背景色を変更
						txtsatnum.setBackground(new Color(255, 255, 0));
						// 現在の値を保持
						oldString = txtsatnum.getText();
						// 項目名称設定
						itemName = "txtsatnum";
						// 選択状態にする
						txtsatnum.selectAll();
					}
					public void focusLost(java.awt.event.FocusEvent e) {
						// 背景色を変更
						txtsatnum.setBackground(new Color(255, 255, 255));
						// 項目チェック
						if (itemName.equals("txtsatnum")) {
							// 項目入力チェック
							if (chkSatnum()) {
								newString = txtsatnum.getText();
								if (!newString.equals(oldString)) {
									// データが更新された
									sw_update = true;
								}
							}
						}
					}
				});
		}
		return txtsatnum;
	}

	// 祝日人員
	private javax.swing.JTextField getTxtholnum() {
		// Same handling as the Sunday field, validated by chkHolnum and stored as intitem08.
		if (txtholnum == null) {
			txtholnum = new javax.swing.JTextField();
			txtholnum.setBounds(100, 250, 40, 24);
			txtholnum.setHorizontalAlignment(SwingConstants.RIGHT);
			txtholnum.addKeyListener(
				new java.awt.event.KeyAdapter() {
					public void keyPressed(java.awt.event.KeyEvent e) {
						// Enterキー押下対応
						if (e.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
							if (chkItem()) {
								newString = txtholnum.getText();
								if (!newString.equals(oldString)) {
									// データが更新された
									sw_update = true;
								}
							}
						}
					}
				});
			txtholnum.addFocusListener(
				new java.awt.event.FocusAdapter() {
					public void focusGained(java.awt.event.FocusEvent e) {
						// 入力文字種の制限を解除
						txtholnum.getInputContext().setCharacterSubsets(null);
						// 背景色を変更
						txtholnum.setBackground(new Color(255, 255, 0));
						// 現在の値を保持
						oldString = txtholnum.getText();
						// 項目名称設定
						itemName = "txtholnum";
						// 選択状態にする
						txtholnum.selectAll();
					}
					public void focusLost(java.awt.event.FocusEvent e) {
						// 背景色を変更
						txtholnum.setBackground(new Color(255, 255, 255));
						// 項目チェック
						if (itemName.equals("txtholnum")) {
							// 項目入力チェック
							if (chkHolnum()) {
								newString = txtholnum.getText();
								if (!newString.equals(oldString)) {
									// データが更新された
									sw_update = true;
								}
							}
						}
					}
				});
		}
		return txtholnum;
	}

	// 画面項目
	private void setItem() {
		// Labels sit at x=20, 79 pixels wide, beside their fields at x=100; rows step 25 pixels
		// from y=50 (name) to y=250 (holiday), then the message row at 275 and the buttons at 300.
		lblname = new javax.swing.JLabel();
		setLabel(lblname, 20, 50, 79, 24, "名称", Color.BLACK);
		jPanel.add(lblname, null);
		lblsunnum = new javax.swing.JLabel();
		setLabel(lblsunnum, 20, 75, 79, 24, "日曜人員", Color.BLACK);
		jPanel.add(lblsunnum, null);
		lblmonnum = new javax.swing.JLabel();
		setLabel(lblmonnum, 20, 100, 79, 24, "月曜人員", Color.BLACK);
		jPanel.add(lblmonnum, null);
		lbltuenum = new javax.swing.JLabel();
		setLabel(lbltuenum, 20, 125, 79, 24, "火曜人員", Color.BLACK);
		jPanel.add(lbltuenum, null);
		lblwednum = new javax.swing.JLabel();
		setLabel(lblwednum, 20, 150, 79, 24, "水曜人員", Color.BLACK);
		jPanel.add(lblwednum, null);
		lblthunum = new javax.swing.JLabel();
		setLabel(lblthunum, 20, 175, 79, 24, "木曜人員", Color.BLACK);
		jPanel.add(lblthunum, null);
		lblfrinum = new javax.swing.JLabel();
		setLabel(lblfrinum, 20, 200, 79, 24, "金曜人員", Color.BLACK);
		jPanel.add(lblfrinum, null);
		lblsatnum = new javax.swing.JLabel();
		setLabel(lblsatnum, 20, 225, 79, 24, "土曜人員", Color.BLACK);
		jPanel.add(lblsatnum, null);
		lblholnum = new javax.swing.JLabel();
		setLabel(lblholnum, 20, 250, 79, 24, "祝日人員", Color.BLACK);
		jPanel.add(lblholnum, null);
		// Red message line shared by all checks; each check clears it first, so it shows at most
		// one error.
		lblmsg = new javax.swing.JLabel();
		lblmsg.setBounds(20, 275, 300, 24);
		lblmsg.setForeground(Color.red);
		lblmsg.setOpaque(false);
		lblmsg.setText("");
		jPanel.add(lblmsg, null);
		// 各項目設定
		jPanel.add(getBtnend(), null);
		jPanel.add(getBtncan(), null);
		jPanel.add(getBtnupt(), null);
		jPanel.add(getTxtname(), null);
		jPanel.add(getTxtsunnum(), null);
		jPanel.add(getTxtmonnum(), null);
		jPanel.add(getTxttuenum(), null);
		jPanel.add(getTxtwednum(), null);
		jPanel.add(getTxtthunum(), null);
		jPanel.add(getTxtfrinum(), null);
		jPanel.add(getTxtsatnum(), null);
		// Every text field must exist before setInitial runs, because it writes the loaded values
		// straight into them.
		jPanel.add(getTxtholnum(), null);
		// 初期状態
		setInitial();
	}

	// ラベル設定（Sub）
	private void setLabel(javax.swing.JLabel lnkname,
			int posx, int posy, int width, int height, String title,
			Color color) {
		// 位置・サイズ
		lnkname.setBounds(posx, posy, width, height);
		// 中央寄せ表示
		lnkname.setHorizontalAlignment(SwingConstants.CENTER);
		// 背景色
		lnkname.setBackground(new Color(230, 230, 230));
		// A JLabel paints its background colour only when opaque, so without this the grey fill
		// would not appear.
		lnkname.setOpaque(true);
		// 枠線
		lnkname.setBorder(new LineBorder(Color.BLACK));
		// 文字色
		lnkname.setForeground(color);
		// 表示値
		lnkname.setText(title);
	}

	// 初期値設定（Sub）
	private void setInitial() {
		// Opens fresh connection and table objects on each call, reads the row for tblid, and
		// copies its columns into the fields.
		try {
			cnSQLite = new CnSQLite();
			dbCntl = new DbCntl();
			rsCntl = null;
			sqlQuery ="";
			//-- コントロールテーブルの読込み
			sqlQuery += " SELECT";
			sqlQuery += " *";
			sqlQuery += " FROM";
			sqlQuery += " cntltbl AS cntl";
			sqlQuery += " WHERE";
			// The int id is concatenated into the text, so tblid 12 gives " SELECT * FROM cntltbl
			// AS cntl WHERE id = 12".
			sqlQuery += " id = " + tblid;
			rsCntl = dbCntl.readSequential(sqlQuery, prgname);
			// With a null result set, every field keeps its current text: empty on first load, or
			// the unsaved values when called from cancel.
			if (rsCntl != null) {
				//-- 初期値設定
				txtname.setText(rsCntl.getString("stritem01"));
				// Column mapping used both here and in dataUpdate: intitem01 to intitem07 hold
				// Sunday to Saturday, and intitem08 holds the holiday count.
				txtsunnum.setText(Integer.toString(rsCntl.getInt("intitem01")));
				txtmonnum.setText(Integer.toString(rsCntl.getInt("intitem02")));
				txttuenum.setText(Integer.toString(rsCntl.getInt("intitem03")));
				txtwednum.setText(Integer.toString(rsCntl.getInt("intitem04")));
				txtthunum.setText(Integer.toString(rsCntl.getInt("intitem05")));
				txtfrinum.setText(Integer.toString(rsCntl.getInt("intitem06")));
				txtsatnum.setText(Integer.toString(rsCntl.getInt("intitem07")));
				txtholnum.setText(Integer.toString(rsCntl.getInt("intitem08")));
				// The decimal no column is read as a double and passed back unchanged as
				// dbCntl.no on update.
				tblno = rsCntl.getDouble("no");
				tbladddate = rsCntl.getString("adddate");
			}
		} catch (SQLException e) {
			// エラー内容をログファイルに書き込み
			StackTraceElement[] st = e.getStackTrace();
			// Log line format is program name, "=", the line number from the first stack frame,
			// then the exception class and message, for example "Kinmu7511=123
			// java.sql.SQLException: text".
			String strLog = prgname + "=" + st[0].getLineNumber() + " "
					+ e.getClass().getName() + ": " + e.getMessage();
			logWrite.logWrite(CommonArea.logPath, strLog);
			e.printStackTrace();
		} finally {
			//-- リソース開放
			dbCntl.closeDB(prgname);
			cnSQLite.closeCN();
		}
	}

	// ボタン制御（Sub）
	private void setGroup(String lnkgrp) {
		// Editing mode: all three buttons are enabled and the eight count fields can take focus.
		if (lnkgrp.equals("mdy")) {
			btnend.setEnabled(true);
			btncan.setEnabled(true);
			btnupt.setEnabled(true);
			txtsunnum.setFocusable(true);
			txtmonnum.setFocusable(true);
			txttuenum.setFocusable(true);
			txtwednum.setFocusable(true);
			txtthunum.setFocusable(true);
			txtfrinum.setFocusable(true);
			txtsatnum.setFocusable(true);
			txtholnum.setFocusable(true);
			txtname.requestFocus();
		}
		// Read-only mode, used after a successful update: only the back button stays active and
		// the count fields can no longer take focus.
		if (lnkgrp.equals("rtn")) {
			btnend.setEnabled(true);
			btncan.setEnabled(false);
			btnupt.setEnabled(false);
			txtsunnum.setFocusable(false);
			txtmonnum.setFocusable(false);
			txttuenum.setFocusable(false);
			txtwednum.setFocusable(false);
			txtthunum.setFocusable(false);
			txtfrinum.setFocusable(false);
			txtsatnum.setFocusable(false);
			txtholnum.setFocusable(false);
		}
	}

	//-- チェック用ロジック
	// KinmuItemCheckチェック結果処理（Sub）
	private boolean setRtnCode(KinmuItemCheck lnkobj) {
		// Turns a check result into a boolean: on failure the checker's message goes to lblmsg and
		// false is returned; on success lblmsg is left as the caller cleared it.
		boolean rtncode = true;
		if (lnkobj.getRtncode()) {
			rtncode = true;
		} else {
			lblmsg.setText(lnkobj.getErrmsg());
			rtncode =  false;
		}
		return rtncode;
	}
	// 名称チェック
	private boolean chkName() {
		// メッセージクリア
		lblmsg.setText("");
		// 入力値チェック
		kinmuItemCheck = kinmuItemCheck.checkname(txtname.getText(), true);
		// The name is checked by checkname with true as its second argument, unlike the counts,
		// which use checknumber.
		return setRtnCode(kinmuItemCheck);
	}
	// 日曜人員チェック
	private boolean chkSunnum() {
		// メッセージクリア
		lblmsg.setText("");
		// 入力値チェック
		kinmuItemCheck = kinmuItemCheck.checknumber(txtsunnum.getText(), true);
		// Each of the eight per-day checks differs only in its source field; all call checknumber
		// with true and report through setRtnCode.
		return setRtnCode(kinmuItemCheck);
	}
	// 月曜人員チェック
	private boolean chkMonnum() {
		// メッセージクリア
		lblmsg.setText("");
		// 入力値チェック
		kinmuItemCheck = kinmuItemCheck.checknumber(txtmonnum.getText(), true);
		return setRtnCode(kinmuItemCheck);
	}
	// 火曜人員チェック
	private boolean chkTuenum() {
		// メッセージクリア
		lblmsg.setText("");
		// 入力値チェック
		kinmuItemCheck = kinmuItemCheck.checknumber(txttuenum.getText(), true);
		return setRtnCode(kinmuItemCheck);
	}
	// 水曜人員チェック
	private boolean chkWednum() {
		// メッセージクリア
		lblmsg.setText("");
		// 入力値チェック
		kinmuItemCheck = kinmuItemCheck.checknumber(txtwednum.getText(), true);
		return setRtnCode(kinmuItemCheck);
	}
	// 木曜人員チェック
	private boolean chkThunum() {
		// メッセージクリア
		lblmsg.setText("");
		// 入力値チェック
		kinmuItemCheck = kinmuItemCheck.checknumber(txtthunum.getText(), true);
		return setRtnCode(kinmuItemCheck);
	}
	// 金曜人員チェック
	private boolean chkFrinum() {
		// メッセージクリア
		lblmsg.setText("");
		// 入力値チェック
		kinmuItemCheck = kinmuItemCheck.checknumber(txtfrinum.getText(), true);
		return setRtnCode(kinmuItemCheck);
	}
	// 土曜人員チェック
	private boolean chkSatnum() {
		// メッセージクリア
		lblmsg.setText("");
		// 入力値チェック
		kinmuItemCheck = kinmuItemCheck.checknumber(txtsatnum.getText(), true);
		return setRtnCode(kinmuItemCheck);
	}
	// 祝日人員チェック
	private boolean chkHolnum() {
		// メッセージクリア
		lblmsg.setText("");
		// 入力値チェック
		kinmuItemCheck = kinmuItemCheck.checknumber(txtholnum.getText(), true);
		return setRtnCode(kinmuItemCheck);
	}
	// 全項目
	private boolean chkItem() {
		// Starts true, so the result is false only when one of the checks returns false.
		boolean rtncode = true;
		// メッセージクリア
		lblmsg.setText("");
		// do/while(false) runs once and lets each break skip the remaining checks, so lblmsg shows
		// the message of the first failing field in the order name, Sunday to Saturday, holiday.
		do {
			//-- 名称
			rtncode = chkName();
			if (!rtncode) break;
			//-- 日曜人員
			rtncode = chkSunnum();
			if (!rtncode) break;
			//-- 月曜人員
			rtncode = chkMonnum();
			if (!rtncode) break;
			//-- 火曜人員
			rtncode = chkTuenum();
			if (!rtncode) break;
			//-- 水曜人員
			rtncode = chkWednum();
			if (!rtncode) break;
			//-- 木曜人員
			rtncode = chkThunum();
			if (!rtncode) break;
			//-- 金曜人員
			rtncode = chkFrinum();
			if (!rtncode) break;
			//-- 土曜人員
			rtncode = chkSatnum();
			if (!rtncode) break;
			//-- 祝日人員
			rtncode = chkHolnum();
		} while (false);
		return rtncode;
	}

	// データ更新（Sub）
	private boolean dataUpdate() {
		// Returns true only after a commit; every failure path returns false with the transaction
		// rolled back.
		boolean rtnCode = false;
		Date now = new Date();
		// Produces a 17-digit timestamp: four digits of year, then two each of month, day, hour,
		// minute and second, then three of milliseconds.
		SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String nowDate = fmt.format(now);

		try {
			cnSQLite = new CnSQLite();
			dbCntl = new DbCntl();
			rsCntl = null;
			//-- 自動コミットを不可にする
			cnSQLite.dataAutoCommit(false, prgname);
			//-- データ設定
			dbCntl.id = tblid;
			dbCntl.code = "ROW";
			dbCntl.no = tblno;
			dbCntl.name = "集計行項目";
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
			// parseInt depends on the fields holding digits; the only shown caller runs dataUpdate
			// after chkItem has passed each count through checknumber.
			dbCntl.intitem01 = Integer.parseInt(txtsunnum.getText());
			dbCntl.intitem02 = Integer.parseInt(txtmonnum.getText());
			dbCntl.intitem03 = Integer.parseInt(txttuenum.getText());
			dbCntl.intitem04 = Integer.parseInt(txtwednum.getText());
			dbCntl.intitem05 = Integer.parseInt(txtthunum.getText());
			dbCntl.intitem06 = Integer.parseInt(txtfrinum.getText());
			dbCntl.intitem07 = Integer.parseInt(txtsatnum.getText());
			dbCntl.intitem08 = Integer.parseInt(txtholnum.getText());
			dbCntl.intitem09 = 0;
			dbCntl.intitem10 = 0;
			dbCntl.decitem01 = 0;
			dbCntl.decitem02 = 0;
			dbCntl.decitem03 = 0;
			dbCntl.decitem04 = 0;
			dbCntl.decitem05 = 0;
			// The creation timestamp comes from the loaded row, and only the update timestamp is
			// taken from nowDate.
			dbCntl.adddate = tbladddate;
			dbCntl.uptdate = nowDate;
			//-- データ更新
			rtnCode = dbCntl.dataUpdate(prgname);
			if (!rtnCode) {
				//-- ロールバック
				cnSQLite.dataRollback(prgname);
				return false;
			}
			//-- コミット
			cnSQLite.dataCommit(prgname);
			//-- 自動コミットを可にする
			cnSQLite.dataAutoCommit(true, prgname);
		} catch(SQLException e) {
			// Any SQLException during setup or update rolls back the uncommitted change before
			// logging it in the same format as setInitial.
			cnSQLite.dataRollback(prgname);
			// エラー内容をログファイルに書き込み
			StackTraceElement[] st = e.getStackTrace();
			String strLog = prgname + "=" + st[0].getLineNumber() + " "
					+ e.getClass().getName() + ": " + e.getMessage();
			logWrite.logWrite(CommonArea.logPath, strLog);
			e.printStackTrace();
			return false;
		} finally {
			//-- リソースを開放
			dbCntl.closeDB(prgname);
			cnSQLite.closeCN();
		}
		// Reached only when the commit path completed without an exception.
		return true;
	}
}
