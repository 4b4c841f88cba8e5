/*
 * Shows a dialog that adds, edits or marks as deleted one row of stafftbl; the constructor
 * receives the mode ("add", "mdy" or "del") and the row id. The constructor loads the contract and
 * job-group lists, builds every control, fills the controls blank or from the stored row, and then
 * enables or locks them by mode. Each input stores its value in oldString when it gains focus and
 * compares it on focus loss or Enter, setting sw_update when a checked value has changed. The 更新
 * button runs chkItem, then dataInsert, dataUpdate or dataDelete by mode, each in its own
 * transaction, and locks the form once the save succeeds.
 */
package elnetro;

import connect.CnSQLite;

import dbaccess.DbStaff;

import java.awt.Color;
import java.awt.Component;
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
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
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
import subroutine.LogWrite;

/**
 * Each control is created once by its getXxx method, which tests for null, and is placed at fixed
 * pixel bounds on jPanel.
 */
public class Kinmu7311 extends JDialog {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Passed to every DbStaff and CnSQLite call and put at the front of each log line written by
	 * the catch blocks.
	 */
	private final String prgname = "Kinmu7311";
	
	public static JFrame frame = null;
	private JPanel jPanel = null;
	
	/**
	 * Rebuilt from "" before each query, in setInitial and in chkExists.
	 */
	private String sqlQuery = "";
	/**
	 * Names the control that last gained focus, or the button last pressed; each focusLost handler
	 * runs its check only while itemName still names its own control.
	 */
	private String itemName = null;
	/**
	 * Set true once a value that passed its check differs from the value on entry; 戻る asks before
	 * discarding while it is true, and 取消 and a successful save clear it.
	 */
	private boolean sw_update = false;
	
	private JButton btnend = null;  				//[固定]戻るボタン
	private JButton btncan = null;  				//[固定]取消ボタン
	private JButton btnupt = null;  				//[固定]更新ボタン
	
	private JTextField txtname1 = null;				//姓名１入力域
	private JTextField txtname2 = null;				//姓名２入力域
	private JTextField txtkana1 = null;				//カナ姓名１入力域
	private JTextField txtkana2 = null;				//カナ姓名２入力域
	private JTextField txtseq = null;				//表示順入力域
	private JTextField txtoutline = null;			//勤務表行入力域
	private JComboBox<String> cmbcontract = null;	//雇用内容選択
	private JComboBox<String> cmbjob1 = null;		//勤務内容選択１
	private JComboBox<String> cmbjob2 = null;		//勤務内容選択２
	private JComboBox<String> cmbjob3 = null;		//勤務内容選択３
	private JComboBox<String> cmbjob4 = null;		//勤務内容選択４
	private JComboBox<String> cmbjob5 = null;		//勤務内容選択５
	private JComboBox<String> cmbjob6 = null;		//勤務内容選択６
	private JComboBox<String> cmbjob7 = null;		//勤務内容選択７
	/**
	 * Indexed like aryweek: 0 is Sunday through 6 Saturday, and 7 is the holiday flag; the boxes
	 * are saved as sunflg through holflg.
	 */
	private JCheckBox[] chkweek = new JCheckBox[8];	//勤務日入力域
	private JComboBox<String> cmbsex = null;		//性別選択
	private JTextField txtzip = null;				//郵便番号入力域
	private JTextField txtaddr1 = null;				//住所入力域
	private JTextField txttel = null;				//電話番号入力域
	private JTextField txtfax = null;				//ＦＡＸ番号入力域
	private JTextField txtmail = null;				//Ｅｍａｉｌ入力域
	private JTextField txtmemo = null;				//メモ入力域
	
	private JLabel lblname = null;	//姓名１入力域ラベル
	private JLabel lblkana = null;	//カナ姓名１入力域ラベル
	private JLabel lblseq = null;	//表示順入力域ラベル
	private JLabel lbloutline = null;	//勤務表行ラベル
	private JLabel lblcontract = null;	//雇用形態選択ラベル
	private JLabel lbljob = null;		//勤務内容選択ラベル
	private JLabel lblflg = null;		//勤務日入力域ラベル
	private JLabel lblsex = null;		//性別選択ラベル
	private JLabel lblzip = null;		//郵便番号入力域ラベル
	private JLabel lbladdr = null;		//住所入力域ラベル
	private JLabel lbltel = null;		//電話番号入力域ラベル
	private JLabel lblfax = null;		//ＦＡＸ番号入力域ラベル
	private JLabel lblmail = null;		//Ｅｍａｉｌ入力域ラベル
	private JLabel lblmemo = null;		//メモ入力域ラベル
	private JLabel lblmsg = null;		//エラーメッセージ表示域
	
	private JLabel[] lblweek = new JLabel[8];			//曜日入力域ラベル
	private String[] arycontract = null;				//雇用形態リスト
	/**
	 * aryjobgroupid and aryjobgroup are parallel: combo index i shows aryjobgroup[i] and is saved
	 * as aryjobgroupid[i].
	 */
	private int[] aryjobgroupid = null;					//内容ＩＤ
	private String[] aryjobgroup = null;				//内容名称
	private String[] aryweek = 
		{"日", "月", "火", "水", "木", "金", "土", "祝"};
	
	/**
	 * Static, so every instance shares savmode and savid; constructing another Kinmu7311
	 * overwrites them for any dialog still open.
	 */
	private static String savmode = null;	//処理種別情報
	private static int savid = 0;			//レコードＩＤ
	
	/**
	 * The stored creation stamp is kept so that dataUpdate and dataDelete write it back unchanged;
	 * dataDelete also writes tbluptdate back unchanged.
	 */
	private String tbladddate;							//追加日時
	private String tbluptdate;							//更新日時
	/**
	 * The value of the focused control on entry, and its value on leaving or on Enter; a
	 * difference between the two sets sw_update.
	 */
	private String oldString = null;
	private String newString = null;
	
	/**
	 * Each database method creates these fresh and closes them in its finally block, so no
	 * connection stays open between operations.
	 */
	private CnSQLite cnSQLite;							//共用SQLite
	private DbStaff dbStaff;							//テーブル(staff)
	private ResultSet rsStaff;							//〃結果セット
	
	private LogWrite logWrite = new LogWrite();
	private KinmuComboData kinmuComboData = new KinmuComboData();
	/**
	 * Each chk method replaces this field with the object its check method returns, and setRtnCode
	 * then reads the result code and the message from that object.
	 */
	private KinmuItemCheck kinmuItemCheck = new KinmuItemCheck();
	
	/**
	 * メインルーチン
	 * 
	 * @param owner 親フレーム
	 * @param title フレームタイトル
	 * @param model モーダル/モードレス
	 * @param lnkmode 処理モード(add:追加,mdy:更新,del:削除)
	 * @param lnkid レコードＩＤ
	 */
	public Kinmu7311(JDialog owner, String title, 
			boolean model, String lnkmode, int lnkid) {
		
		super(owner, title, model);
		
		//処理モードを取り込み
		savmode = lnkmode;
		//レコードＩＤを取り込み
		savid = lnkid;
		
		int[] dimension;
		
		//スクリーンサイズを取得
		GetWindowSize size = new GetWindowSize();
		
		// calcSize receives the OS name and a 440 by 675 base size; its result gives the width at
		// [0] and the height at [1].
		dimension = size.calcSize(CommonArea.osName, 440, 675);
		setSize(dimension[0], dimension[1]);
		//画面中央に表示
		this.setLocationRelativeTo(null);
		//パネルを追加
		add(getJPanel(), null);
		
		// setItem must come after add(getJPanel()) because it adds controls to jPanel directly.
		// setGroup must come after setItem because it dereferences every control that setItem
		// builds.
		setItem();
		setGroup(savmode);
		
		//画面を表示
		setVisible(true);
	}

	/**
	 * スタッフパネル
	 * 
	 * @return JPanel
	 */
	private JPanel getJPanel() {
		
		// With a null layout, each setBounds call fixes a control's pixel position and size;
		// nothing is resized when the dialog is.
		if(jPanel == null) {
			jPanel = new JPanel();
			jPanel.setBackground(new Color(240, 255, 255));
			jPanel.setPreferredSize(new Dimension(440, 580));
			jPanel.setLayout(null);
		}
		return jPanel;
	}

	/**
	 * 画面右上［戻る］ボタンの設定
	 * 
	 * @return JButton
	 */
	private JButton getBtnend() {
		
		if (btnend == null) {
			
			btnend = new JButton();
			btnend.setBounds(340, 10, 80, 30);
			btnend.setText("戻る");
			btnend.setFocusable(false);
			btnend.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					
					// Setting itemName here means a later focusLost of the current field skips its
					// own check.
					itemName = "btnend";
					
					// 戻る takes no focus, so the item being edited has had no focusLost: its
					// value is compared here with its value on entry, as focusLost does.
					Component item = getFocusOwner();
					// Defaulting to oldString makes a focus owner that is not an input, or a null
					// owner, count as unchanged.
					newString = oldString;
					if (item instanceof JTextField) {
						newString = ((JTextField) item).getText();
					} else if (item instanceof JComboBox) {
						newString = (String) ((JComboBox<?>) item).getSelectedItem();
					} else if (item instanceof JCheckBox) {
						newString = ((JCheckBox) item).isSelected() ? "on" : "off";
					}
					// The null test covers a combo that has no selection.
					if (newString != null && !newString.equals(oldString)) {
						sw_update = true;
					}
					
					if (sw_update) {
						
						String msg = " データが変更されています。\n"
							+ " データを破棄し戻りますか。";
						
						int rtn = JOptionPane.showConfirmDialog(null, msg, "確認", JOptionPane.YES_NO_OPTION);
						
						// Only YES closes the dialog; NO leaves it open with the edits intact and
						// sw_update still true.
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
	
	/**
	 * 画面右下［更新］ボタンの設定
	 * 
	 * @return JButton
	 */
	private JButton getBtnupt() {
		
		if (btnupt == null) {
		
			btnupt = new JButton();
			btnupt.setBounds(260, 595, 80, 30);
			btnupt.setText("更新");
			btnupt.setFocusable(false);
			btnupt.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					
					// The button takes no focus, so the field being edited keeps focus, and its
					// focusLost check is skipped later because itemName no longer names it.
					itemName = "btnupt";
					
					// chkItem checks every field in screen order, including the duplicate-name
					// query, before anything is written; the first failure stops it, puts the
					// message in lblmsg and moves focus to that field.
					if (chkItem()) {
						
						// savmode equals at most one of "add", "mdy" and "del", so at most one of
						// the three branches writes to the database.
						if (savmode.equals("add")) {
							if (dataInsert()) {
								sw_update = false;
								// "rtn" disables 更新 and 取消 and locks every input, leaving only 戻る,
								// so the same save cannot run twice from this dialog.
								setGroup("rtn");
								lblmsg.setText("登録しました。");
							}
						}
						
						if (savmode.equals("mdy")) {
							if (dataUpdate()) {
								sw_update = false;
								setGroup("rtn");
								lblmsg.setText("更新しました。");
							}
						}
						
						if (savmode.equals("del")) {
							if (dataDelete()) {
								sw_update = false;
								setGroup("rtn");
								lblmsg.setText("削除しました。");
							}
						}
					}
				}
			});
		}
		return btnupt;
	}
	
	/**
	 * 画面右下［取消］ボタンの設定
	 * 
	 * @return JButton
	 */
	private JButton getBtncan() {
		
		if (btncan == null) {
			
			btncan = new JButton();
			btncan.setBounds(340, 595, 80, 30);
			btncan.setText("取消");
			btncan.setFocusable(false);
			btncan.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					
					// setInitial clears the form in add mode and reloads the stored row otherwise;
					// setGroup then restores the mode's enable state and, in add and mdy, puts
					// focus on txtname1.
					setInitial();
					sw_update = false;
					setGroup(savmode);
				}
			});
		}
		return btncan;
	}
	
	/**
	 * スタッフ姓名入力を設定
	 * 
	 * @return JTextField
	 */
	private JTextField getTxtname1() {
		
		if (txtname1 == null) {
			
			txtname1 = new JTextField();
			// name1 sits at x 100 and name2 at x 170 on the same row; the kana pair below uses the
			// same two columns.
			txtname1.setBounds(100, 50, 69, 24);
			txtname1.addKeyListener(new KeyAdapter() {
				
				@Override
				public void keyPressed(KeyEvent e) {
					
					// Enter runs the full chkItem, which also queries the database, not just this
					// field's check; the flag is set only when every field passes and this field's
					// text differs from oldString.
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						if (chkItem()) {
							if (!txtname1.getText().equals(oldString)) {
								sw_update = true;
							}
						}
					}
				}
			});
			txtname1.addFocusListener(new FocusAdapter() {
						
				@Override
				public void focusGained(FocusEvent e) {
					
					Character.Subset[] subsets = null;
					
					
					//ＩＭＥモードを平仮名に設定
					subsets = new Character.Subset[]{ InputSubset.KANJI };
					
					//ＩＭＥオブジェクトに設定
					txtname1.getInputContext().setCharacterSubsets(subsets);
					//背景色を黄色に設定
					txtname1.setBackground(new Color(255, 255, 0));

					//修正前文字列を取得
					oldString = txtname1.getText();
					//入力項目の識別をセット
					itemName = "txtname1";
				}
				
				@Override
				public void focusLost(FocusEvent e) {
					
					//ＩＭＥオブジェクトから設定解除
					txtname1.getInputContext().setCharacterSubsets(null);
					//元の背景色にを設定
					txtname1.setBackground(new Color(255, 255, 255));

					//新スタッフ姓名を取得
					newString = txtname1.getText();
					
					// The guard fails when a button press has replaced itemName since this field
					// gained focus, and the check is then skipped.
					if (itemName.equals("txtname1")) {
						
						// chkName1 shows its message in lblmsg on failure; only a change that
						// passes the check sets sw_update.
						if (chkName1()) {
							if (!newString.equals(oldString)) {
								sw_update = true;
							}
						}
					}
				}
			});
		}
		return txtname1;
	}
	
	/**
	 * スタッフ名称２入力を設定
	 * 
	 * @return JTextField
	 */
	private JTextField getTxtname2() {
		
		if (txtname2 == null) {
			
			txtname2 = new JTextField();
			txtname2.setBounds(170, 50, 69, 24);
			txtname2.addKeyListener(new KeyAdapter() {
				
				@Override
				public void keyPressed(KeyEvent e) {
					
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						// Same rule as txtname1: the full chkItem on Enter, then a comparison with
						// the text on entry.
						if (chkItem()) {
							if (!txtname2.getText().equals(oldString)) {
								sw_update = true;
							}
						}
					}
				}
			});
			txtname2.addFocusListener(new FocusAdapter() {
						
				@Override
				public void focusGained(FocusEvent e) {
					
					Character.Subset[] subsets = null;
					
					
					//ＩＭＥモードを平仮名に設定
					subsets = new Character.Subset[]{ InputSubset.KANJI };
					
					//ＩＭＥオブジェクトに設定
					txtname2.getInputContext().setCharacterSubsets(subsets);
					//背景色を黄色に設定
					txtname2.setBackground(new Color(255, 255, 0));

					//修正前文字列を取得
					oldString = txtname2.getText();
					//入力項目の識別をセット
					itemName = "txtname2";
				}
				
				@Override
				public void focusLost(FocusEvent e) {
					
					//ＩＭＥオブジェクトから設定解除
					txtname2.getInputContext().setCharacterSubsets(null);
					//元の背景色を設定
					txtname2.setBackground(new Color(255, 255, 255));

					//新スタッフ姓名２を取得
					newString = txtname2.getText();
					
					if (itemName.equals("txtname2")) {
						
						// chkName2 calls checkname2 with true, like the other fields with red
						// labels.
						if (chkName2()) {
							if (!newString.equals(oldString)) {
								sw_update = true;
							}
						}
					}
				}
			});
		}
		return txtname2;
	}

	/**
	 * スタッフカタカナ名１入力を設定
	 * 
	 * @return JTextField
	 */
	private JTextField getTxtkana1() {
		
		if (txtkana1 == null) {
			
			txtkana1 = new JTextField();
			txtkana1.setBounds(100, 75, 69, 24);
			txtkana1.addKeyListener(new KeyAdapter() {
				
				@Override
				public void keyPressed(KeyEvent e) {
					
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						if (chkItem()) {
							if (!txtkana1.getText().equals(oldString)) {
								sw_update = true;
							}
						}
					}
				}
			});
			txtkana1.addFocusListener(new FocusAdapter() {
						
				@Override
				public void focusGained(FocusEvent e) {
					
					Character.Subset[] subsets = null;
					
					//ＩＭＥモードをカタカナに設定
					subsets = new Character.Subset[] { Character.UnicodeBlock.KATAKANA };
					//ＩＭＥオブジェクトに設定
					txtkana1.getInputContext().setCharacterSubsets(subsets);
					//背景色を黄色に設定
					txtkana1.setBackground(new Color(255, 255, 0));
					
					//修正前文字列を取得
					oldString = txtkana1.getText();
					
					//入力項目の識別をセット
					itemName = "txtkana1";
				}
				
				@Override
				public void focusLost(FocusEvent e) {
					
					//ＩＭＥオブジェクトから設定解除
					txtkana1.getInputContext().setCharacterSubsets(null);
					//元の背景色を設定
					txtkana1.setBackground(new Color(255, 255, 255));

					//新スタッフカナ１を取得
					newString = txtkana1.getText();
					
					if (itemName.equals("txtkana1")) {
						
						// The focusLost checks run one field at a time; a full-form check happens
						// only on Enter or on 更新.
						if (chkKana1()) {
							if (!newString.equals(oldString)) {
								sw_update = true;
							}
						}
					}
				}
			});
		}
		return txtkana1;
	}
	
	/**
	 * スタッフカタカナ名２入力を設定
	 * 
	 * @return JTextField
	 */
	private JTextField getTxtkana2() {
		
		if (txtkana2 == null) {
			
			txtkana2 = new JTextField();
			txtkana2.setBounds(170, 75, 69, 24);
			txtkana2.addKeyListener(new KeyAdapter() {
				
				@Override
				public void keyPressed(KeyEvent e) {
					
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						if (chkItem()) {
							if (!txtkana2.getText().equals(oldString)) {
								sw_update = true;
							}
						}
					}
				}
			});
			txtkana2.addFocusListener(new FocusAdapter() {
						
				@Override
				public void focusGained(FocusEvent e) {
					
					Character.Subset[] subsets = null;
					
					//ＩＭＥモードをカタカナに設定
					subsets = new Character.Subset[] { Character.UnicodeBlock.KATAKANA };
					//ＩＭＥオブジェクトに設定
					txtkana2.getInputContext().setCharacterSubsets(subsets);
					//背景色を黄色に設定
					txtkana2.setBackground(new Color(255, 255, 0));
					
					//修正前文字列を取得
					oldString = txtkana2.getText();
					
					//入力項目の識別をセット
					itemName = "txtkana2";
				}
				
				@Override
				public void focusLost(FocusEvent e) {
					
					//ＩＭＥオブジェクトから設定解除
					txtkana2.getInputContext().setCharacterSubsets(null);
					//元の背景色を設定
					txtkana2.setBackground(new Color(255, 255, 255));

					//新スタッフカナ２を取得
					newString = txtkana2.getText();
					
					if (itemName.equals("txtkana2")) {
						
						// chkKana2 clears lblmsg first, so an earlier field's message is replaced
						// by this check's result.
						if (chkKana2()) {
							if (!newString.equals(oldString)) {
								sw_update = true;
							}
						}
					}
				}
			});
		}
		return txtkana2;
	}
	
	/**
	 * 表示順入力域の設定
	 * 
	 * @return JTextField
	 */
	private JTextField getTxtseq() {
		
		if (txtseq == null) {
			
			txtseq = new JTextField();
			txtseq.setBounds(100, 100, 40, 24);
			//数値を右寄せにする
			txtseq.setHorizontalAlignment(JTextField.RIGHT);
			txtseq.addKeyListener(new KeyAdapter() {
				
				@Override
				public void keyPressed(KeyEvent e) {
					
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {					
						if (chkItem()) {
							if (!txtseq.getText().equals(oldString)) {
								sw_update = true;
							}
						}
					}
				}
			});
			txtseq.addFocusListener(new FocusAdapter() {
					
				@Override
				public void focusGained(FocusEvent e) {
					
					//ＩＭＥオブジェクトから設定解除
					txtseq.getInputContext().setCharacterSubsets(null);
					//背景色を黄色に設定
					txtseq.setBackground(new Color(255, 255, 0));

					//修正前文字列を取得
					oldString = txtseq.getText();
					//入力項目の識別をセット
					itemName = "txtseq";
				}
				
				@Override
				public void focusLost(FocusEvent e) {
					
					//ＩＭＥオブジェクトから設定解除
					txtseq.getInputContext().setCharacterSubsets(null);
					//元の背景色を設定
					txtseq.setBackground(new Color(255, 255, 255));
					//新表示順を取得
					newString = txtseq.getText();

					if (itemName.equals("txtseq")) {
						
						// chkSeq calls checkseq with true; its result is read through setRtnCode.
						if (chkSeq()) {
							if (!newString.equals(oldString)) {
								sw_update = true;
							}
						}
					}
				}
			});
		}
		return txtseq;
	}
	
	/**
	 * 勤務表行入力域の設定
	 * 
	 * @return JTextField
	 */
	private JTextField getTxtoutline() {
		
		if (txtoutline == null) {
			
			txtoutline = new JTextField();
			// The worksheet row field has the same format as the display order: "##0.0" on load
			// and Double.parseDouble on save.
			txtoutline.setBounds(100, 125, 40, 24);
			//数値を右寄せにする
			txtoutline.setHorizontalAlignment(JTextField.RIGHT);
			txtoutline.addKeyListener(new KeyAdapter() {
				
				@Override
				public void keyPressed(KeyEvent e) {
					
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {					
						if (chkItem()) {
							if (!txtoutline.getText().equals(oldString)) {
								sw_update = true;
							}
						}
					}
				}
			});
			txtoutline.addFocusListener(new FocusAdapter() {
					
				@Override
				public void focusGained(FocusEvent e) {
					
					//ＩＭＥオブジェクトから設定解除
					txtoutline.getInputContext().setCharacterSubsets(null);
					//背景色を黄色に設定
					txtoutline.setBackground(new Color(255, 255, 0));

					//修正前文字列を取得
					oldString = txtoutline.getText();
					//入力項目の識別をセット
					itemName = "txtoutline";
				}
				
				@Override
				public void focusLost(FocusEvent e) {
					
					//ＩＭＥオブジェクトから設定解除
					txtoutline.getInputContext().setCharacterSubsets(null);
					//元の背景色を設定
					txtoutline.setBackground(new Color(255, 255, 255));
					//新勤務表行を取得
					newString = txtoutline.getText();

					if (itemName.equals("txtoutline")) {
						
						// chkOutline reports failures in lblmsg; sw_update is set only for a
						// change that passes.
						if (chkOutline()) {
							if (!newString.equals(oldString)) {
								sw_update = true;
							}
						}
					}
				}
			});
		}
		return txtoutline;
	}
	
	/**
	 * 雇用形態の設定
	 * 
	 * @return JComboBox
	 */
	private JComboBox<String> getCmbcontract() {
		
		if (cmbcontract == null) {
			
			// The combo is built from arycontract, so setItem must load that array before calling
			// this getter.
			cmbcontract = new JComboBox<String>(arycontract);
			cmbcontract.setBounds(100, 150, 120, 24);
			cmbcontract.setBackground(Color.white);
			// Up to 20 entries show before the popup scrolls.
			cmbcontract.setMaximumRowCount(20);
			cmbcontract.addKeyListener(new KeyAdapter() {
				
				@Override
				public void keyPressed(KeyEvent e) {
					
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						if (chkItem()) {
							// oldString was taken from getSelectedItem on focus gain, so both
							// sides of the comparison are display strings.
							if (!cmbcontract.getSelectedItem().equals(oldString)) {
								sw_update = true;
							}
						}
					}
				}
			});
			cmbcontract.addFocusListener(new FocusAdapter() {
						
				@Override
				public void focusGained(FocusEvent e) {
					
					//コンボボックス選択値をセット
					oldString = (String)cmbcontract.getSelectedItem();
					//対象項目特定情報をセット
					itemName = "cmbcontract";
				}
				
				@Override
				public void focusLost(FocusEvent e) {
					
					// Combos are not validated on focus loss; any changed selection sets
					// sw_update.
					if (itemName.equals("cmbcontract")) {
						//コンボボックス選択値をセット
						newString = (String)cmbcontract.getSelectedItem();
						
						if (!newString.equals(oldString)) {
							sw_update = true;
						}
					}
				}
			});
		}
		return cmbcontract;
	}
	
	/**
	 * 勤務内容１の設定
	 * 
	 * @return JComboBox
	 */
	private JComboBox<String> getCmbjob1() {
		
		if (cmbjob1 == null) {
			
			// All seven job combos share the aryjobgroup array, so the same index means the same
			// job id in each.
			cmbjob1 = new JComboBox<String>(aryjobgroup);
			cmbjob1.setBounds(100, 175, 150, 24);
			cmbjob1.setBackground(Color.white);
			cmbjob1.setMaximumRowCount(20);
			cmbjob1.addKeyListener(new KeyAdapter() {
				
				@Override
				public void keyPressed(KeyEvent e) {
					
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						if (chkItem()) {
							// The Enter rule is the same as for the text fields: chkItem must pass
							// before the change is recorded.
							if (!cmbjob1.getSelectedItem().equals(oldString)) {
								sw_update = true;
							}
						}
					}
				}
			});
			cmbjob1.addFocusListener(new FocusAdapter() {
						
				@Override
				public void focusGained(FocusEvent e) {
					
					//コンボボックス選択値をセット
					oldString = (String)cmbjob1.getSelectedItem();
					//対象項目特定情報をセット
					itemName = "cmbjob1";
				}
				
				@Override
				public void focusLost(FocusEvent e) {
					
					if (itemName.equals("cmbjob1")) {
						//コンボボックス選択値をセット
						newString = (String)cmbjob1.getSelectedItem();
						
						if (!newString.equals(oldString)) {
							sw_update = true;
						}
					}
				}
			});
		}
		return cmbjob1;
	}
	
	/**
	 * 勤務内容２の設定
	 * 
	 * @return JComboBox
	 */
	private JComboBox<String> getCmbjob2() {
		
		if (cmbjob2 == null) {
			
			cmbjob2 = new JComboBox<String>(aryjobgroup);
			// The job combos are spaced 25 pixels apart, from y 175 for job1 down to y 325 for
			// job7.
			cmbjob2.setBounds(100, 200, 150, 24);
			cmbjob2.setBackground(Color.white);
			cmbjob2.setMaximumRowCount(20);
			cmbjob2.addKeyListener(new KeyAdapter() {
				
				@Override
				public void keyPressed(KeyEvent e) {
					
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						if (chkItem()) {
							if (!cmbjob2.getSelectedItem().equals(oldString)) {
								sw_update = true;
							}
						}
					}
				}
			});
			cmbjob2.addFocusListener(new FocusAdapter() {
						
				@Override
				public void focusGained(FocusEvent e) {
					
					//コンボボックス選択値をセット
					oldString = (String)cmbjob2.getSelectedItem();
					//対象項目特定情報をセット
					itemName = "cmbjob2";
				}
				
				@Override
				public void focusLost(FocusEvent e) {
					
					if (itemName.equals("cmbjob2")) {
						//コンボボックス選択値をセット
						newString = (String)cmbjob2.getSelectedItem();
						
						if (!newString.equals(oldString)) {
							sw_update = true;
						}
					}
				}
			});
		}
		return cmbjob2;
	}
	
	/**
	 * 勤務内容３の設定
	 * 
	 * @return JComboBox
	 */
	private JComboBox<String> getCmbjob3() {
		
		if (cmbjob3 == null) {
			
			cmbjob3 = new JComboBox<String>(aryjobgroup);
			cmbjob3.setBounds(100, 225, 150, 24);
			cmbjob3.setBackground(Color.white);
			cmbjob3.setMaximumRowCount(20);
			cmbjob3.addKeyListener(new KeyAdapter() {
				
				@Override
				public void keyPressed(KeyEvent e) {
					
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						if (chkItem()) {
							if (!cmbjob3.getSelectedItem().equals(oldString)) {
								sw_update = true;
							}
						}
					}
				}
			});
			cmbjob3.addFocusListener(new FocusAdapter() {
						
				@Override
				public void focusGained(FocusEvent e) {
					
					//コンボボックス選択値をセット
					oldString = (String)cmbjob3.getSelectedItem();
					//対象項目特定情報をセット
					itemName = "cmbjob3";
				}
				
				@Override
				public void focusLost(FocusEvent e) {
					
					if (itemName.equals("cmbjob3")) {
						//コンボボックス選択値をセット
						newString = (String)cmbjob3.getSelectedItem();
						
						if (!newString.equals(oldString)) {
							sw_update = true;
						}
					}
				}
			});
		}
		return cmbjob3;
	}
	
	/**
	 * 勤務内容４の設定
	 * 
	 * @return JComboBox
	 */
	private JComboBox<String> getCmbjob4() {
		
		if (cmbjob4 == null) {
			
			cmbjob4 = new JComboBox<String>(aryjobgroup);
			cmbjob4.setBounds(100, 250, 150, 24);
			cmbjob4.setBackground(Color.white);
			cmbjob4.setMaximumRowCount(20);
			cmbjob4.addKeyListener(new KeyAdapter() {
				
				@Override
				public void keyPressed(KeyEvent e) {
					
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						if (chkItem()) {
							if (!cmbjob4.getSelectedItem().equals(oldString)) {
								sw_update = true;
							}
						}
					}
				}
			});
			cmbjob4.addFocusListener(new FocusAdapter() {
						
				@Override
				public void focusGained(FocusEvent e) {
					
					//コンボボックス選択値をセット
					oldString = (String)cmbjob4.getSelectedItem();
					//対象項目特定情報をセット
					itemName = "cmbjob4";
				}
				
				@Override
				public void focusLost(FocusEvent e) {
					
					if (itemName.equals("cmbjob4")) {
						//コンボボックス選択値をセット
						newString = (String)cmbjob4.getSelectedItem();
						
						if (!newString.equals(oldString)) {
							sw_update = true;
						}
					}
				}
			});
		}
		return cmbjob4;
	}
	
	/**
	 * 勤務内容５の設定
	 * 
	 * @return JComboBox
	 */
	private JComboBox<String> getCmbjob5() {
		
		if (cmbjob5 == null) {
			
			cmbjob5 = new JComboBox<String>(aryjobgroup);
			cmbjob5.setBounds(100, 275, 150, 24);
			cmbjob5.setBackground(Color.white);
			cmbjob5.setMaximumRowCount(20);
			cmbjob5.addKeyListener(new KeyAdapter() {
				
				@Override
				public void keyPressed(KeyEvent e) {
					
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						if (chkItem()) {
							if (!cmbjob5.getSelectedItem().equals(oldString)) {
								sw_update = true;
							}
						}
					}
				}
			});
			cmbjob5.addFocusListener(new FocusAdapter() {
						
				@Override
				public void focusGained(FocusEvent e) {
					
					//コンボボックス選択値をセット
					oldString = (String)cmbjob5.getSelectedItem();
					//対象項目特定情報をセット
					itemName = "cmbjob5";
				}
				
				@Override
				public void focusLost(FocusEvent e) {
					
					if (itemName.equals("cmbjob5")) {
						//コンボボックス選択値をセット
						newString = (String)cmbjob5.getSelectedItem();
						
						if (!newString.equals(oldString)) {
							sw_update = true;
						}
					}
				}
			});
		}
		return cmbjob5;
	}
	
	/**
	 * 勤務内容６の設定
	 * 
	 * @return JComboBox
	 */
	private JComboBox<String> getCmbjob6() {
		
		if (cmbjob6 == null) {
			
			cmbjob6 = new JComboBox<String>(aryjobgroup);
			cmbjob6.setBounds(100, 300, 150, 24);
			cmbjob6.setBackground(Color.white);
			cmbjob6.setMaximumRowCount(20);
			cmbjob6.addKeyListener(new KeyAdapter() {
				
				@Override
				public void keyPressed(KeyEvent e) {
					
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						if (chkItem()) {
							if (!cmbjob6.getSelectedItem().equals(oldString)) {
								sw_update = true;
							}
						}
					}
				}
			});
			cmbjob6.addFocusListener(new FocusAdapter() {
						
				@Override
				public void focusGained(FocusEvent e) {
					
					//コンボボックス選択値をセット
					oldString = (String)cmbjob6.getSelectedItem();
					//対象項目特定情報をセット
					itemName = "cmbjob6";
				}
				
				@Override
				public void focusLost(FocusEvent e) {
					
					if (itemName.equals("cmbjob6")) {
						//コンボボックス選択値をセット
						newString = (String)cmbjob6.getSelectedItem();
						
						if (!newString.equals(oldString)) {
							sw_update = true;
						}
					}
				}
			});
		}
		return cmbjob6;
	}
	
	/**
	 * 勤務内容７の設定
	 * 
	 * @return JComboBox
	 */
	private JComboBox<String> getCmbjob7() {
		
		if (cmbjob7 == null) {
			
			cmbjob7 = new JComboBox<String>(aryjobgroup);
			cmbjob7.setBounds(100, 325, 150, 24);
			cmbjob7.setBackground(Color.white);
			cmbjob7.setMaximumRowCount(20);
			cmbjob7.addKeyListener(new KeyAdapter() {
				
				@Override
				public void keyPressed(KeyEvent e) {
					
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						if (chkItem()) {
							if (!cmbjob7.getSelectedItem().equals(oldString)) {
								sw_update = true;
							}
						}
					}
				}
			});
			cmbjob7.addFocusListener(new FocusAdapter() {
						
				@Override
				public void focusGained(FocusEvent e) {
					
					//コンボボックス選択値をセット
					oldString = (String)cmbjob7.getSelectedItem();
					//対象項目特定情報をセット
					itemName = "cmbjob7";
				}
				
				@Override
				public void focusLost(FocusEvent e) {
					
					if (itemName.equals("cmbjob7")) {
						//コンボボックス選択値をセット
						newString = (String)cmbjob7.getSelectedItem();
						
						if (!newString.equals(oldString)) {
							sw_update = true;
						}
					}
				}
			});
		}
		return cmbjob7;
	}

	/**
	 * 勤務日設定
	 * 
	 * @return JCheckBox
	 */
	private JCheckBox getChkweek(int ix) {
		
		if (chkweek[ix] == null) {
			
			chkweek[ix] = new JCheckBox();
			
			// Boxes step 40 pixels from x 100, so ix 0 sits at 100 and ix 7 at 380, under the day
			// labels that setItem places with the same formula.
			int posx = ix * 40 + 100;
			int posy = 370;
			chkweek[ix].setBounds(posx, posy, 40, 24);
			//ＯＦＦ時の背景透明設定
			chkweek[ix].setOpaque(false);
			//文字列テキスト位置の変更（センター）
			chkweek[ix].setHorizontalAlignment(JLabel.CENTER);
			//フォーカス時にも枠線表示
			chkweek[ix].setBorderPainted(true);
			// A gray line border is painted in every state, so an unchecked transparent box still
			// shows its outline.
			chkweek[ix].setBorder(new LineBorder(new Color(100, 100, 100)));
			chkweek[ix].addFocusListener(new FocusAdapter() {
						
				@Override
				public void focusGained(FocusEvent e) {
					
					//修正前文字列を取得
					if (chkweek[ix].isSelected()) {
						oldString = "on";
					} else {
						oldString = "off";
					}
					
					//入力項目の識別をセット
					itemName = "chkweek";
				}
				
				@Override
				public void focusLost(FocusEvent e) {
					
					// All eight boxes share the itemName "chkweek", so this comparison uses the
					// oldString taken when a box last gained focus.
					if (itemName.equals("chkweek")) {
						
						if (chkweek[ix].isSelected()) {
							newString = "on";
						} else {
							newString = "off";
						}
						
						if (!newString.equals(oldString)) {
							sw_update = true;
						}
					}
				}
			});
		}
		return chkweek[ix];
	}
	
	/**
	 * 性別選択を設定
	 * 
	 * @return JComboBox
	 */
	private JComboBox<String> getCmbsex() {
		
		if (cmbsex == null) {
			
			cmbsex = new JComboBox<String>();
			cmbsex.setBounds(100, 395, 70, 24);
			cmbsex.setBackground(Color.white);
			// Index 0 is blank, 1 is 男性 and 2 is 女性; the index itself is saved as sex and restored
			// with setSelectedIndex.
			cmbsex.addItem("");
			cmbsex.addItem("男性");
			cmbsex.addItem("女性");
			cmbsex.addKeyListener(new KeyAdapter() {
				
				@Override
				public void keyPressed(KeyEvent e) {
					
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						if (chkItem()) {
							if (!cmbsex.getSelectedItem().equals(oldString)) {
								sw_update = true;
							}
						}
					}
				}
			});
			cmbsex.addFocusListener(new FocusAdapter() {
						
				@Override
				public void focusGained(FocusEvent e) {
					
					//コンボボックス選択値をセット
					oldString = (String)cmbsex.getSelectedItem();
					//入力項目特定をセット
					itemName = "cmbsex";
				}
				
				@Override
				public void focusLost(FocusEvent e) {
					
					if (itemName.equals("cmbsex")) {
						//コンボボックス選択値をセット
						newString = (String)cmbsex.getSelectedItem();
						
						if (!newString.equals(oldString)) {
							sw_update = true;
						}
					}
				}
			});
		}
		return cmbsex;
	}
	
	/**
	 * 郵便番号入力を設定
	 * 
	 * @return JTextField
	 */
	private JTextField getTxtzip() {
		
		if (txtzip == null) {
			
			txtzip = new JTextField();
			txtzip.setBounds(100, 420, 70, 24);
			txtzip.addKeyListener(new KeyAdapter() {
				
				@Override
				public void keyPressed(KeyEvent e) {
					
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						if (chkItem()) {
							if (!txtzip.getText().equals(oldString)) {
								sw_update = true;
							}
						}
					}
				}
			});
			txtzip.addFocusListener(new FocusAdapter() {
						
				@Override
				public void focusGained(FocusEvent e) {
					
					//ＩＭＥオブジェクトから設定解除
					txtzip.getInputContext().setCharacterSubsets(null);
					//キー入力背景色を黄色に設定
					txtzip.setBackground(new Color(255, 255, 0));

					//文字列項目を取得
					oldString = txtzip.getText();
					//入力項目の識別をセット
					itemName = "txtzip";
				}
				
				@Override
				public void focusLost(FocusEvent e) {
					
					//ＩＭＥオブジェクトから設定解除
					txtzip.getInputContext().setCharacterSubsets(null);
					//元の背景色にを設定
					txtzip.setBackground(new Color(255, 255, 255));

					//新郵便番号を取得
					newString = txtzip.getText();
					
					if (itemName.equals("txtzip")) {
						
						// chkZip calls checkzip with false, like the other fields with black
						// labels.
						if (chkZip()) {
							if (!newString.equals(oldString)) {
								sw_update = true;
							}
						}
					}
				}
			});
		}
		return txtzip;
	}
	
	/**
	 * 住所入力を設定
	 * 
	 * @return JTextField
	 */
	private JTextField getTxtaddr1() {
		
		if (txtaddr1 == null) {
			
			txtaddr1 = new JTextField();
			txtaddr1.setBounds(100, 445, 280, 24);
			txtaddr1.addKeyListener(new KeyAdapter() {
				
				@Override
				public void keyPressed(KeyEvent e) {
					
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						if (chkItem()) {
							if (!txtaddr1.getText().equals(oldString)) {
								sw_update = true;
							}
						}
					}
				}
			});
			txtaddr1.addFocusListener(new FocusAdapter() {
						
				@Override
				public void focusGained(FocusEvent e) {
					
					Character.Subset[] subsets = null;
					
					//ＩＭＥモードを平仮名に設定
					subsets = new Character.Subset[]{InputSubset.KANJI};
					//ＩＭＥオブジェクトに設定
					txtaddr1.getInputContext().setCharacterSubsets(subsets);
					//背景色を黄色に設定
					txtaddr1.setBackground(new Color(255, 255, 0));
					
					//修正前文字列を取得
					oldString = txtaddr1.getText();
					
					//入力項目の識別をセット
					itemName = "txtaddr1";
				}
				
				@Override
				public void focusLost(FocusEvent e) {
					
					//ＩＭＥオブジェクトから設定解除
					txtaddr1.getInputContext().setCharacterSubsets(null);
					//背景色をもとに戻す
					txtaddr1.setBackground(new Color(255, 255, 255));
					//新住所を取得
					newString = txtaddr1.getText();
					
					if (itemName.equals("txtaddr1")) {
						
						if (chkAddr1()) {
							if (!newString.equals(oldString)) {
								sw_update = true;
							}
						}
					}
				}
			});
		}
		return txtaddr1;
	}
	
	/**
	 * 電話番号入力を設定
	 * 
	 * @return JTextField
	 */
	private JTextField getTxttel() {
		
		if (txttel == null) {
			
			txttel = new JTextField();
			txttel.setBounds(100, 470, 110, 24);
			txttel.addKeyListener(new KeyAdapter() {
				
				@Override
				public void keyPressed(KeyEvent e) {
					
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						if (chkItem()) {
							if (!txttel.getText().equals(oldString)) {
								sw_update = true;
							}
						}
					}
				}
			});
			txttel.addFocusListener(new FocusAdapter() {
						
				@Override
				public void focusGained(FocusEvent e) {
					
					//ＩＭＥオブジェクトから設定解除
					txttel.getInputContext().setCharacterSubsets(null);
					//キー入力背景色を黄色に設定
					txttel.setBackground(new Color(255, 255, 0));

					//修正前文字列を取得
					oldString = txttel.getText();
					//入力項目の識別をセット
					itemName = "txttel";
				}
				
				@Override
				public void focusLost(FocusEvent e) {
					
					//ＩＭＥオブジェクトから設定解除
					txttel.getInputContext().setCharacterSubsets(null);
					//元の背景色にを設定
					txttel.setBackground(new Color(255, 255, 255));

					//新電話番号を取得
					newString = txttel.getText();
					
					if (itemName.equals("txttel")) {
						
						// chkTel reports failures in lblmsg; the flag is set only for a valid
						// change.
						if (chkTel()) {
							if (!newString.equals(oldString)) {
								sw_update = true;
							}
						}
					}
				}
			});
		}
		return txttel;
	}
	
	/**
	 * ＦＡＸ番号入力を設定
	 * 
	 * @return JTextField
	 */
	private JTextField getTxtfax() {
		
		if (txtfax == null) {
			
			txtfax = new JTextField();
			txtfax.setBounds(100, 495, 110, 24);
			txtfax.addKeyListener(new KeyAdapter() {
				
				@Override
				public void keyPressed(KeyEvent e) {
					
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						if (chkItem()) {
							if (!txtfax.getText().equals(oldString)) {
								sw_update = true;
							}
						}
					}
				}
			});
			txtfax.addFocusListener(new FocusAdapter() {
						
				@Override
				public void focusGained(FocusEvent e) {
					
					//ＩＭＥオブジェクトから設定解除
					txtfax.getInputContext().setCharacterSubsets(null);
					//キー入力背景色を黄色に設定
					txtfax.setBackground(new Color(255, 255, 0));

					//修正前文字列を取得
					oldString = txtfax.getText();
					//入力項目の識別をセット
					itemName = "txtfax";
				}
				
				@Override
				public void focusLost(FocusEvent e) {
					
					//ＩＭＥオブジェクトから設定解除
					txtfax.getInputContext().setCharacterSubsets(null);
					//元の背景色にを設定
					txtfax.setBackground(new Color(255, 255, 255));

					//新ＦＡＸ番号を取得
					newString = txtfax.getText();
					
					if (itemName.equals("txtfax")) {
						
						// chkFax passes the FAX text to checkfax with false.
						if (chkFax()) {
							if (!newString.equals(oldString)) {
								sw_update = true;
							}
						}
					}
				}
			});
		}
		return txtfax;
	}
	
	/**
	 * E-mail入力を設定
	 * 
	 * @return JTextField
	 */
	private JTextField getTxtmail() {
		
		if (txtmail == null) {
			
			txtmail = new JTextField();
			txtmail.setBounds(100, 520, 280, 24);
			txtmail.addKeyListener(new KeyAdapter() {
				
				@Override
				public void keyPressed(KeyEvent e) {
					
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						if (chkItem()) {
							if (!txtmail.getText().equals(oldString)) {
								sw_update = true;
							}
						}
					}
				}
			});
			txtmail.addFocusListener(new FocusAdapter() {
						
				@Override
				public void focusGained(FocusEvent e) {
					
					//ＩＭＥオブジェクトから設定解除
					txtmail.getInputContext().setCharacterSubsets(null);
					//キー入力背景色を黄色に設定
					txtmail.setBackground(new Color(255, 255, 0));

					//修正前文字列を取得
					oldString = txtmail.getText();
					//入力項目の識別をセット
					itemName = "txtmail";
				}
				
				@Override
				public void focusLost(FocusEvent e) {
					
					//ＩＭＥオブジェクトから設定解除
					txtmail.getInputContext().setCharacterSubsets(null);
					//元の背景色にを設定
					txtmail.setBackground(new Color(255, 255, 255));

					//新メールアドレスを取得
					newString = txtmail.getText();
					
					if (itemName.equals("txtmail")) {
						
						// chkEmail calls checkmail with false; a failing address leaves sw_update
						// unchanged.
						if (chkEmail()) {	
							if (!newString.equals(oldString)) {
								sw_update = true;
							}
						}
					}
				}
			});
		}
		return txtmail;
	}
	
	/**
	 * スタッフメモを設定
	 * 
	 * @return JTextField
	 */
	private JTextField getTxtmemo() {
		
		if (txtmemo == null) {
			
			txtmemo = new JTextField();
			txtmemo.setBounds(100, 545, 280, 24);
			txtmemo.addKeyListener(new KeyAdapter() {
				
				@Override
				public void keyPressed(KeyEvent e) {
					
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						if (chkItem()) {
							if (!txtmemo.getText().equals(oldString)) {
								sw_update = true;
							}
						}
					}
				}
			});
			txtmemo.addFocusListener(new FocusAdapter() {
						
				@Override
				public void focusGained(FocusEvent e) {
					
					Character.Subset[] subsets = null;
					
					//ＩＭＥモードを平仮名に設定
					subsets = new Character.Subset[]{InputSubset.KANJI};
					//ＩＭＥオブジェクトに設定
					txtmemo.getInputContext().setCharacterSubsets(subsets);
					//背景色を黄色に設定
					txtmemo.setBackground(new Color(255, 255, 0));
					
					//修正前文字列を取得
					oldString = txtmemo.getText();
					
					//入力項目の識別をセット
					itemName = "txtmemo";
				}
				
				@Override
				public void focusLost(FocusEvent e) {
					
					//ＩＭＥオブジェクトから設定解除
					txtmemo.getInputContext().setCharacterSubsets(null);
					//背景色をもとに戻す
					txtmemo.setBackground(new Color(255, 255, 255));
					//新メモを取得
					newString = txtmemo.getText();
					
					if (itemName.equals("txtmemo")) {
						
						// chkMemo calls checkmemo with false.
						if (chkMemo()) {
							if (!newString.equals(oldString)) {
								sw_update = true;
							}
						}
					}
				}
			});
		}
		return txtmemo;
	}
	
	/**
	 * 画面アイテムの初期設定
	 * 
	 */
	private void setItem() {
		
		// Both lists must be loaded before the combo getters below run, because each combo is
		// built from its array.
		KinmuComboData.DtCmbcntlData dtCmbcntlData =
				kinmuComboData.getCmbcntlData("CONTRACT");
		
		arycontract = dtCmbcntlData.getSavstritem01();
		
		KinmuComboData.DtCmbjobgroupData dtCmbjobgroupData =
				kinmuComboData.getCmbjobgroupData(0);
		
		// The ids and names come from one result object, so index i of one array belongs with
		// index i of the other.
		aryjobgroupid = dtCmbjobgroupData.getSavid();
		aryjobgroup = dtCmbjobgroupData.getSavname();
		
		
		lblname = new JLabel();
		// Red captions mark the name, kana, order, row, contract, job and work-day fields; the
		// text checks for name, kana, order and row pass true, while the address-group checks pass
		// false.
		setLabel(lblname, 20, 50, 79, 24, "氏名", Color.RED);
		jPanel.add(lblname, null);
		
		lblkana = new JLabel();
		setLabel(lblkana, 20, 75, 79, 24, "ｶﾅ氏名", Color.RED);
		jPanel.add(lblkana, null);
		
		lblseq = new JLabel();
		setLabel(lblseq, 20, 100, 79, 24, "表示順", Color.RED);
		jPanel.add(lblseq, null);
		
		lbloutline = new JLabel();
		setLabel(lbloutline, 20, 125, 79, 24, "勤務表行", Color.RED);
		jPanel.add(lbloutline, null);
		
		lblcontract = new JLabel();
		setLabel(lblcontract, 20, 150, 79, 24, "職務内容", Color.RED);
		jPanel.add(lblcontract, null);
		
		lbljob = new JLabel();
		// The job caption is 174 pixels high, so it spans y 175 to 349 and covers all seven job
		// combos.
		setLabel(lbljob, 20, 175, 79, 174, "勤務内容", Color.RED);
		jPanel.add(lbljob, null);
		
		lblflg = new JLabel();
		// The caption is 44 pixels high, covering both the day-name row at y 350 and the checkbox
		// row at y 370.
		setLabel(lblflg, 20, 350, 79, 44, "勤務可", Color.RED);
		jPanel.add(lblflg, null);
		
		for (int i = 0; i < 8 ; i++) {
			
			lblweek[i] = new JLabel();
			
			// Same x formula as getChkweek, so label i sits directly above checkbox i.
			int posx = i * 40 + 100;
			int posy = 350;
			setLabel(lblweek[i], posx, posy, 39, 19, aryweek[i], Color.BLACK);
			jPanel.add(lblweek[i], null);
		}
		
		lblsex = new JLabel();
		setLabel(lblsex, 20, 395, 79, 24, "性別", Color.BLACK);
		jPanel.add(lblsex, null);
		
		lblzip = new JLabel();
		setLabel(lblzip, 20, 420, 79, 24, "〒", Color.BLACK);
		jPanel.add(lblzip, null);
		
		lbladdr = new JLabel();
		setLabel(lbladdr, 20, 445, 79, 24, "住所", Color.BLACK);
		jPanel.add(lbladdr, null);
		
		lbltel = new JLabel();
		setLabel(lbltel, 20, 470, 79, 24, "電話番号", Color.BLACK);
		jPanel.add(lbltel, null);
		
		lblfax = new JLabel();
		setLabel(lblfax, 20, 495, 79, 24, "FAX番号", Color.BLACK);
		jPanel.add(lblfax, null);
		
		lblmail = new JLabel();
		setLabel(lblmail, 20, 520, 79, 24, "ﾒｰﾙｱﾄﾞﾚｽ", Color.BLACK);
		jPanel.add(lblmail, null);
		
		lblmemo = new JLabel();
		setLabel(lblmemo, 20, 545, 79, 24, "メモ", Color.BLACK);
		jPanel.add(lblmemo, null);
		
		lblmsg = new JLabel();
		// The message line sits between the memo (y 545) and the buttons (y 595); each check
		// clears it before writing its own message.
		lblmsg.setBounds(20, 570, 300, 24);
		lblmsg.setForeground(Color.red);
		lblmsg.setOpaque(false);
		lblmsg.setText("");
		jPanel.add(lblmsg, null);
		
		
		//パネルにボタンを追加
		jPanel.add(getBtnend(), null);
		jPanel.add(getBtncan(), null);
		jPanel.add(getBtnupt(), null);
		
		//パネルに入力域を追加
		jPanel.add(getTxtname1(), null);
		jPanel.add(getTxtname2(), null);
		jPanel.add(getTxtkana1(), null);
		jPanel.add(getTxtkana2(), null);
		jPanel.add(getCmbsex(), null);
		jPanel.add(getTxtzip(), null);
		jPanel.add(getTxtaddr1(), null);
		jPanel.add(getTxttel(), null);
		jPanel.add(getTxtfax(), null);
		jPanel.add(getTxtmail(), null);
		jPanel.add(getTxtmemo(), null);
		jPanel.add(getTxtseq(), null);
		jPanel.add(getTxtoutline(), null);
		
		jPanel.add(getCmbcontract(), null);
		jPanel.add(getCmbjob1(), null);
		jPanel.add(getCmbjob2(), null);
		jPanel.add(getCmbjob3(), null);
		jPanel.add(getCmbjob4(), null);
		jPanel.add(getCmbjob5(), null);
		jPanel.add(getCmbjob6(), null);
		jPanel.add(getCmbjob7(), null);
		
		for (int i = 0; i < 8; i++) {
			jPanel.add(getChkweek(i), null);
		}
		
		//入力域の初期化
		setInitial();
	}
	
	/**
	 * ラベル初期設定
	 * 
	 * @param lnkname ラベル
	 * @param posx X座標
	 * @param posy Y座標
	 * @param width 幅
	 * @param height 高さ
	 * @param title タイトル
	 * @param color 文字色
	 */
	private void setLabel(JLabel lnkname, int posx, int posy, 
			int width, int height, String title, Color color) {
		
		// setOpaque(true) is needed for the gray background to show, because a JLabel paints no
		// background otherwise.
		lnkname.setBounds(posx, posy, width, height);
		lnkname.setHorizontalAlignment(JLabel.CENTER);
		lnkname.setBackground(new Color(230, 230, 230));
		lnkname.setOpaque(true);
		lnkname.setBorder(new LineBorder(Color.BLACK));
		lnkname.setForeground(color);
		lnkname.setText(title);
	}
	
	/**
	 * 画面入力域の設定(新規:初期値設定)
	 * 
	 */
	private void setInitial() {
		
		//数値編集パターン取得
		DecimalFormat fmt = new DecimalFormat("##0.0");
		
		// Add mode resets every combo to index 0; chkContract and chkJob1 reject index 0 until the
		// user chooses another entry.
		if (savmode.equals("add")) {
			
			txtname1.setText("");
			txtname2.setText("");
			txtkana1.setText("");
			txtkana2.setText("");
			txtseq.setText("");
			txtoutline.setText("");
			cmbcontract.setSelectedIndex(0);			
			cmbjob1.setSelectedIndex(0);
			cmbjob2.setSelectedIndex(0);
			cmbjob3.setSelectedIndex(0);
			cmbjob4.setSelectedIndex(0);
			cmbjob5.setSelectedIndex(0);
			cmbjob6.setSelectedIndex(0);
			cmbjob7.setSelectedIndex(0);
			
			for (int i = 0; i < 8; i++) {
				chkweek[i].setSelected(false);
			}
			
			cmbsex.setSelectedIndex(0);
			txtzip.setText("");
			txtaddr1.setText("");
			txttel.setText("");
			txtfax.setText("");
			txtmail.setText("");
			txtmemo.setText("");
			// The stamps stay empty in add mode because dataInsert writes its own stamps.
			tbladddate = "";
			tbluptdate = "";
			
			return;
			
		} else {
			
			//SQLite関連の初期化
			try {
				//共用ＳＱＬインスタンス取得
				cnSQLite = new CnSQLite();
				//テーブルインスタンス取得(staff)
				dbStaff = new DbStaff();
				//結果セットの初期化
				rsStaff = null;
				//読み出し条件設定
				sqlQuery = "";
				sqlQuery += " SELECT";
				sqlQuery += " *";
				sqlQuery += " FROM";
				sqlQuery += " stafftbl AS staff";
				sqlQuery += " WHERE";
				// savid is an int, so it is joined straight into the query text.
				sqlQuery += " id = " + savid;
				
				//テーブル検索
				rsStaff = dbStaff.readSequential(sqlQuery, prgname);
				
				// Only the current row of the result is read; a null result leaves the controls as
				// built: empty text, first combo entries and unchecked boxes.
				if (rsStaff != null) {
					
					//氏名を設定
					txtname1.setText(rsStaff.getString("name1"));
					txtname2.setText(rsStaff.getString("name2"));
					txtkana1.setText(rsStaff.getString("kana1"));
					txtkana2.setText(rsStaff.getString("kana2"));
					txtseq.setText(fmt.format(rsStaff.getDouble("seq")));
					txtoutline.setText(fmt.format(rsStaff.getDouble("outline")));
					// contract is stored as the combo index, the same value that dataInsert and
					// dataUpdate save with getSelectedIndex.
					cmbcontract.setSelectedIndex(rsStaff.getInt("contract"));
					
					// Jobs are stored as ids; getJobname turns each id back into its display name.
					// An unknown id gives "", and an uneditable JComboBox keeps its current
					// selection when given an item not in its list.
					String wrkname = "";
					
					//勤務内容１選択表示名称取得
					wrkname = getJobname(rsStaff.getInt("job1"));
					//勤務内容１選択設定
					cmbjob1.setSelectedItem(wrkname);
					//勤務内容２選択表示名称取得
					wrkname = getJobname(rsStaff.getInt("job2"));
					//勤務内容２選択設定
					cmbjob2.setSelectedItem(wrkname);
					//勤務内容３選択表示名称取得
					wrkname = getJobname(rsStaff.getInt("job3"));
					//勤務内容３選択設定
					cmbjob3.setSelectedItem(wrkname);
					//勤務内容４選択表示名称取得
					wrkname = getJobname(rsStaff.getInt("job4"));
					//勤務内容４選択設定
					cmbjob4.setSelectedItem(wrkname);
					//勤務内容５選択表示名称取得
					wrkname = getJobname(rsStaff.getInt("job5"));
					//勤務内容５選択設定
					cmbjob5.setSelectedItem(wrkname);
					//勤務内容６選択表示名称取得
					wrkname = getJobname(rsStaff.getInt("job6"));
					//勤務内容６選択設定
					cmbjob6.setSelectedItem(wrkname);
					//勤務内容７選択表示名称取得
					wrkname = getJobname(rsStaff.getInt("job7"));
					//勤務内容７選択設定
					cmbjob7.setSelectedItem(wrkname);
					
					// A stored 1 checks the box; any other value leaves it unchecked.
					if (rsStaff.getInt("sunflg") == 1) {
						chkweek[0].setSelected(true);
					}	else {
						chkweek[0].setSelected(false);
					}
					
					if (rsStaff.getInt("monflg") == 1) {
						chkweek[1].setSelected(true);
					}	else {
						chkweek[1].setSelected(false);
					}
					
					if (rsStaff.getInt("tueflg") == 1) {
						chkweek[2].setSelected(true);
					}	else {
						chkweek[2].setSelected(false);
					}
					
					if (rsStaff.getInt("wedflg") == 1) {
						chkweek[3].setSelected(true);
					}	else {
						chkweek[3].setSelected(false);
					}
					
					if (rsStaff.getInt("thuflg") == 1) {
						chkweek[4].setSelected(true);
					}	else {
						chkweek[4].setSelected(false);
					}
					
					if (rsStaff.getInt("friflg") == 1) {
						chkweek[5].setSelected(true);
					}	else {
						chkweek[5].setSelected(false);
					}
					
					if (rsStaff.getInt("satflg") == 1) {
						chkweek[6].setSelected(true);
					}	else {
						chkweek[6].setSelected(false);
					}
					
					if (rsStaff.getInt("holflg") == 1) {
						chkweek[7].setSelected(true);
					}	else {
						chkweek[7].setSelected(false);
					}
					
					cmbsex.setSelectedIndex(rsStaff.getInt("sex"));
					txtzip.setText(rsStaff.getString("zip"));
					txtaddr1.setText(rsStaff.getString("addr1"));
					txttel.setText(rsStaff.getString("tel"));
					txtfax.setText(rsStaff.getString("fax"));
					txtmail.setText(rsStaff.getString("mail"));
					txtmemo.setText(rsStaff.getString("memo"));
					// Both stamps are kept for the later writes: adddate for update and delete,
					// uptdate for delete.
					tbladddate = rsStaff.getString("adddate");
					tbluptdate = rsStaff.getString("uptdate");
				}
			} catch (SQLException e) {
				//例外処理発生行情報
				StackTraceElement[] st = e.getStackTrace();
				//ログ出力
				String strLog = prgname + "=" + st[0].getLineNumber() + " "
						+ e.getClass().getName() + ": " + e.getMessage();
				logWrite.logWrite(CommonArea.logPath, strLog);
				e.printStackTrace();
				// The fields may be only partly filled at this point; the finally block still
				// closes the table and the connection before the method returns.
				return;
			} finally {
				//データベースを閉じる
				dbStaff.closeDB(prgname);
				//データベースから切断
				cnSQLite.closeCN();
			}
		}
	}
	
	/**
	 * パネルボタン制御
	 * 
	 * @param lnkgrp 制御情報(add:追加,mdy:更新,del:削除)
	 */
	private void setGroup(String lnkgrp) {
		
		// Add and edit modes unlock every input and all three buttons. Text fields are controlled
		// through focusability rather than enabled state, so keyboard entry is possible only while
		// they are focusable.
		if (lnkgrp.equals("add") || lnkgrp.equals("mdy")) {
			btnend.setEnabled(true);
			btncan.setEnabled(true);
			btnupt.setEnabled(true);
			
			cmbcontract.setEnabled(true);
			cmbjob1.setEnabled(true);
			cmbjob2.setEnabled(true);
			cmbjob3.setEnabled(true);
			cmbjob4.setEnabled(true);
			cmbjob5.setEnabled(true);
			cmbjob6.setEnabled(true);
			cmbjob7.setEnabled(true);
			
			for (int i = 0; i < 8; i++) {
				chkweek[i].setEnabled(true);
			}
			
			cmbsex.setEnabled(true);
			txtname1.setFocusable(true);
			txtname2.setFocusable(true);
			txtkana1.setFocusable(true);
			txtkana2.setFocusable(true);
			txtseq.setFocusable(true);
			txtoutline.setFocusable(true);
			txtzip.setFocusable(true);
			txtaddr1.setFocusable(true);
			txttel.setFocusable(true);
			txtfax.setFocusable(true);
			txtmail.setFocusable(true);
			txtmemo.setFocusable(true);
			// Puts focus on the first name field, which also captures its oldString through
			// focusGained.
			txtname1.requestFocus(true);
		}
		
		// Delete mode locks the inputs so the displayed row is what gets written, but it keeps 更新
		// enabled to confirm the deletion; 取消 is disabled.
		if (lnkgrp.equals("del")) {
			btnend.setEnabled(true);
			btncan.setEnabled(false);
			btnupt.setEnabled(true);
			
			cmbcontract.setEnabled(false);
			cmbjob1.setEnabled(false);
			cmbjob2.setEnabled(false);
			cmbjob3.setEnabled(false);
			cmbjob4.setEnabled(false);
			cmbjob5.setEnabled(false);
			cmbjob6.setEnabled(false);
			cmbjob7.setEnabled(false);
			
			for (int i = 0; i < 8; i++) {
				chkweek[i].setEnabled(false);
			}
			
			cmbsex.setEnabled(false);
			txtname1.setFocusable(false);
			txtname2.setFocusable(false);
			txtkana1.setFocusable(false);
			txtkana2.setFocusable(false);
			txtseq.setFocusable(false);
			txtoutline.setFocusable(false);
			txtzip.setFocusable(false);
			txtaddr1.setFocusable(false);
			txttel.setFocusable(false);
			txtfax.setFocusable(false);
			txtmail.setFocusable(false);
			txtmemo.setFocusable(false);
		}
		
		// After a successful save only 戻る stays active, and sw_update has already been cleared, so
		// 戻る closes without asking.
		if (lnkgrp.equals("rtn")) {
			btnend.setEnabled(true);
			btncan.setEnabled(false);
			btnupt.setEnabled(false);
			
			cmbcontract.setEnabled(false);
			cmbjob1.setEnabled(false);
			cmbjob2.setEnabled(false);
			cmbjob3.setEnabled(false);
			cmbjob4.setEnabled(false);
			cmbjob5.setEnabled(false);
			cmbjob6.setEnabled(false);
			cmbjob7.setEnabled(false);
			
			for (int i = 0; i < 8; i++) {
				chkweek[i].setEnabled(false);
			}
			
			cmbsex.setEnabled(false);
			txtname1.setFocusable(false);
			txtname2.setFocusable(false);
			txtkana1.setFocusable(false);
			txtkana2.setFocusable(false);
			txtseq.setFocusable(false);
			txtoutline.setFocusable(false);
			txtzip.setFocusable(false);
			txtaddr1.setFocusable(false);
			txttel.setFocusable(false);
			txtfax.setFocusable(false);
			txtmail.setFocusable(false);
			txtmemo.setFocusable(false);
			return;
		}
	}
	
	/**
	 * 勤務内容名称取得
	 * 
	 * @param lnkid 内容ＩＤ
	 * @return String 内容名称
	 */
	private String getJobname(int lnkid) {
		
		String wrkname = "";
		
		// A linear search that stops at the first matching id; if no id matches, wrkname stays "".
		for (int i = 0; i < aryjobgroupid.length; i++) {
			
			if (aryjobgroupid[i] == lnkid) {
				
				wrkname = aryjobgroup[i];
				break;
			}
		}

		return wrkname;
	}
	
	/**
	 * エラーメッセージ設定
	 * 
	 * @param lnkobj チェックオブジェクト
	 * @return boolean (true:エラー無配,false:異常発生)
	 */
	private boolean setRtnCode(KinmuItemCheck lnkobj) {

		// Returns the check object's result code, and on failure copies its message to lblmsg, so
		// every chk method reports errors the same way.
		boolean rtncode = true;
		
		if (lnkobj.getRtncode()) {
			rtncode = true;
		} else {
			lblmsg.setText(lnkobj.getErrmsg());
			rtncode = false;
		}
		return rtncode;
	}
	
	/**
	 * スタッフ名称１チェック
	 * 
	 * @return boolean (true:エラー無配,false:異常発生)
	 */
	private boolean chkName1() {
		
		lblmsg.setText("");
		// kinmuItemCheck is replaced by the object checkname1 returns; setRtnCode reads the result
		// from that new object.
		kinmuItemCheck = kinmuItemCheck.checkname1(txtname1.getText(), true);
		if (!setRtnCode(kinmuItemCheck))
			return false;
		
		return true;
	}
	
	/**
	 * スタッフ名称２チェック
	 * 
	 * @return boolean (true:エラー無配,false:異常発生)
	 */
	private boolean chkName2() {
		
		lblmsg.setText("");
		kinmuItemCheck = kinmuItemCheck.checkname2(txtname2.getText(), true);
		if (!setRtnCode(kinmuItemCheck))
			return false;
		
		return true;	
	}
	
	/**
	 * 同姓同名利用者存在チェック
	 * 
	 * @return boolean (true:エラー無配,false:異常発生)
	 */
	private boolean chkExists() {
		
		lblmsg.setText("");
		int wk_cnt = 0;
		
		//SQLite関連の初期化
		try {
			//共用ＳＱＬインスタンス取得
			cnSQLite = new CnSQLite();
			//テーブルインスタンス取得(staff)
			dbStaff = new DbStaff();
			//結果セットの初期化
			rsStaff = null;
			//読み出し条件設定(引用符はエスケープ)
			sqlQuery = "";
			sqlQuery += " SELECT";
			sqlQuery += " *";
			sqlQuery += " FROM";
			sqlQuery += " stafftbl AS staff";
			sqlQuery += " WHERE";
			// Excluding the row's own id lets an edited record keep its name without counting as a
			// duplicate of itself.
			sqlQuery += "     id !=" + savid;
			// Single quotes are doubled for the SQL literal; for example, a'b becomes 'a''b'.
			sqlQuery += " AND name1 = '" + txtname1.getText().replace("'", "''") + "'";
			sqlQuery += " AND name2 = '" + txtname2.getText().replace("'", "''") + "'";
			// Rows given a deldate by dataDelete are left out, so a deleted staff member's name
			// can be used again.
			sqlQuery += " AND deldate = ''";
			
			//テーブル検索
			rsStaff = dbStaff.readSequential(sqlQuery, prgname);
			
			// Counts the matching rows by calling readNext until it returns null; a null first
			// result gives a count of 0.
			while (rsStaff != null) {
				//カウントアップ
				wk_cnt += 1;
				//テーブル検索継続
				rsStaff = dbStaff.readNext(prgname);
			}
			
		} catch (SQLException e) {
			//例外処理発生行情報
			StackTraceElement[] st = e.getStackTrace();
			//ログ出力
			String strLog = prgname + "=" + st[0].getLineNumber() + " "
					+ e.getClass().getName() + ": " + e.getMessage();
			logWrite.logWrite(CommonArea.logPath, strLog);
			e.printStackTrace();
			// On a SQLException the method logs the error and returns true, so chkItem carries on
			// as if no duplicate had been found.
			return true;
		} finally {
			//データベースを閉じる
			dbStaff.closeDB(prgname);
			//データベースから切断
			cnSQLite.closeCN();
		}
		
		// Only add and mdy turn a nonzero count into a failure; in del mode this method always
		// returns true once the query finishes.
		if (savmode.equals("add")) {
			if (wk_cnt != 0) {
				lblmsg.setText("同姓同名の利用者が存在します。");
				return false;
			}
		}
		
		if (savmode.equals("mdy")) {
			if (wk_cnt != 0) {
				lblmsg.setText("同姓同名の利用者が存在します。");
				return false;
			}
		}
		
		return true;	
	}
	
	/**
	 * スタッフカナ１チェック
	 * 
	 * @return boolean (true:エラー無配,false:異常発生)
	 */
	private boolean chkKana1() {
		
		lblmsg.setText("");
		kinmuItemCheck = kinmuItemCheck.checkkana1(txtkana1.getText(), true);

		return setRtnCode(kinmuItemCheck);
	}
	
	/**
	 * スタッフカナ２チェック
	 * 
	 * @return boolean (true:エラー無配,false:異常発生)
	 */
	private boolean chkKana2() {
		
		lblmsg.setText("");
		kinmuItemCheck = kinmuItemCheck.checkkana2(txtkana2.getText(), true);

		return setRtnCode(kinmuItemCheck);
	}
	
	/**
	 * 表示順チェック
	 * 
	 * @return boolean (true:エラー無配,false:異常発生)
	 */
	private boolean chkSeq() {
		
		lblmsg.setText("");
		kinmuItemCheck = kinmuItemCheck.checkseq(txtseq.getText(), true);
		if (!setRtnCode(kinmuItemCheck))
			return false;
		
		return true;	
	}
	
	/**
	 * 勤務表行チェック
	 * 
	 * @return boolean (true:エラー無配,false:異常発生)
	 */
	private boolean chkOutline() {
		
		lblmsg.setText("");
		kinmuItemCheck = kinmuItemCheck.checkoutline(txtoutline.getText(), true);

		return setRtnCode(kinmuItemCheck);
	}
	
	/**
	 * 職務内容チェック
	 * 
	 * @return boolean (true:エラー無配,false:異常発生)
	 */
	private boolean chkContract() {
		
		lblmsg.setText("");
		
		// Index 0 is the first entry of arycontract, which this check treats as no selection.
		if (cmbcontract.getSelectedIndex() == 0) {
			lblmsg.setText("雇用内容を選択してください。");
			return false;
		}
		
		return true;
	}
	
	/**
	 * 勤務内容チェック
	 * 
	 * @return boolean (true:エラー無配,false:異常発生)
	 */
	private boolean chkJob1() {
		
		lblmsg.setText("");
		
		// Only job1 is required; jobs 2 to 7 may stay at index 0.
		if (cmbjob1.getSelectedIndex() == 0) {
			lblmsg.setText("勤務内容を選択してください。");
			return false;
		}
		
		return true;
	}
	
	/**
	 * 郵便番号チェック
	 * 
	 * @return boolean (true:エラー無配,false:異常発生)
	 */
	private boolean chkZip() {
		
		lblmsg.setText("");
		kinmuItemCheck = kinmuItemCheck.checkzip(txtzip.getText(), false);

		return setRtnCode(kinmuItemCheck);
	}
	
	/**
	 * 住所チェック
	 * 
	 * @return boolean (true:エラー無配,false:異常発生)
	 */
	private boolean chkAddr1() {
		
		lblmsg.setText("");
		kinmuItemCheck = kinmuItemCheck.checkaddr1(txtaddr1.getText(), false);

		return setRtnCode(kinmuItemCheck);
	}
	
	/**
	 * 電話番号チェック
	 * 
	 * @return boolean (true:エラー無配,false:異常発生)
	 */
	private boolean chkTel() {
		
		lblmsg.setText("");
		kinmuItemCheck = kinmuItemCheck.checktel(txttel.getText(), false);

		return setRtnCode(kinmuItemCheck);
	}
	
	/**
	 * ＦＡＸ番号チェック
	 * 
	 * @return boolean (true:エラー無配,false:異常発生)
	 */
	private boolean chkFax() {
		
		lblmsg.setText("");
		// The FAX number is checked by checkfax, whose message names ＦＡＸ番号.
		kinmuItemCheck = kinmuItemCheck.checkfax(txtfax.getText(), false);

		return setRtnCode(kinmuItemCheck);
	}
	
	/**
	 * メールアドレスチェック
	 * 
	 * @return boolean (true:エラー無配,false:異常発生)
	 */
	private boolean chkEmail() {
		
		lblmsg.setText("");
		kinmuItemCheck = kinmuItemCheck.checkmail(txtmail.getText(), false);

		return setRtnCode(kinmuItemCheck);
	}
	
	/**
	 * メモチェック
	 * 
	 * @return boolean (true:エラー無配,false:異常発生)
	 */
	private boolean chkMemo() {
		
		lblmsg.setText("");
		kinmuItemCheck = kinmuItemCheck.checkmemo(txtmemo.getText(), false);

		return setRtnCode(kinmuItemCheck);
	}
	
	/**
	 * 画面入力チェック
	 * 
	 * @return boolean (true:エラー無配,false:異常発生)
	 */
	private boolean chkItem() {
		
		lblmsg.setText("");
		
		//氏名１項目エラーチェック
		if (!chkName1()) {
			txtname1.requestFocus();
			return false;
		}

		//氏名２項目エラーチェック
		if (!chkName2()) {
			txtname2.requestFocus();
			return false;
		}
		
		//同姓同名利用者存在チェック
		if (!chkExists()) {
			txtname1.requestFocus();
			return false;
		}
		
		//カナ氏名１項目エラーチェック
		if (!chkKana1()) {
			txtkana1.requestFocus();
			return false;
		}
		
		//カナ氏名２項目エラーチェック
		if (!chkKana2()) {
			txtkana2.requestFocus();
			return false;
		}
		
		//表示順項目エラーチェック
		if (!chkSeq()) {
			txtseq.requestFocus();
			return false;
		}
		
		//勤務表行項目エラーチェック
		if (!chkOutline()) {
			txtoutline.requestFocus();
			return false;
		}
		
		//職務内容項目エラーチェック
		if (!chkContract()) {
			cmbcontract.requestFocus();
			return false;
		}
		
		//勤務内容１項目エラーチェック
		if (!chkJob1()) {
			cmbjob1.requestFocus();
			return false;
		}
		
		//勤務可能曜日チェック
		int wrkcnt = 0;
		
		// Counts the checked boxes among the eight day and holiday boxes; one checked box is
		// enough to pass.
		for (int i = 0; i < 8; i++) { 
			if (chkweek[i].isSelected())
				wrkcnt += 1;
		}
		
		// An empty selection sets a message and stops the save like the other checks.
		if (wrkcnt == 0) {
			// The message and the focus go to the Sunday box, chkweek[0], whichever day the user
			// meant to check.
			lblmsg.setText("勤務可能が選択されていません。");
			chkweek[0].requestFocus();
			return false;
		}
			
		//郵便番号チェック
		if (!chkZip()) {
			// The address-group checks come last and run only after every earlier field has
			// passed.
			txtzip.requestFocus();
			return false;
		}
		
		//住所チェック
		if (!chkAddr1()) {
			txtaddr1.requestFocus();
			return false;
		}
				
		//電話番号項目エラーチェック
		if (!chkTel()) {
			txttel.requestFocus();
			return false;
		}
		
		//ＦＡＸ番号項目エラーチェック
		if (!chkFax()) {
			txtfax.requestFocus();
			return false;
		}
		
		//メールアドレス項目エラーチェック
		if (!chkEmail()) {
			txtmail.requestFocus();
			return false;
		}
		
		//メモ項目エラーチェック
		if (!chkMemo()) {
			txtmemo.requestFocus();
			return false;
		}
		
		return true;
	}
	

	/**
	 * 利用者登録処理（追加）
	 * 
	 * @return (true:正常,false:異常)
	 */
	private boolean dataInsert() {
		
		Date now = new Date();
		// The pattern gives a fixed-width 17-digit stamp from year down to millisecond, so
		// comparing two stamps as text gives the same order as comparing the times.
		SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String nowDate = fmt.format(now);
		
		//SQLite関連初期処理
		try {
			//共用ＳＱＬインスタンス取得
			cnSQLite = new CnSQLite();
			//テーブルインスタンス取得(staff)
			dbStaff = new DbStaff();
			//結果セットの初期化
			rsStaff = null;
			//自動コミットモードをオフに設定
			cnSQLite.dataAutoCommit(false, prgname);
			
			dbStaff.id = 0;
			// This parse depends on chkItem having passed, which ran checkseq on the same text.
			dbStaff.seq = Double.parseDouble(txtseq.getText());
			dbStaff.name1 = txtname1.getText();
			dbStaff.name2 = txtname2.getText();
			dbStaff.kana1 = txtkana1.getText();
			dbStaff.kana2 = txtkana2.getText();
			dbStaff.sex = cmbsex.getSelectedIndex();
			dbStaff.zip = txtzip.getText();
			dbStaff.addr1 = txtaddr1.getText();
			// addr2 has no input on this form and is always saved as "".
			dbStaff.addr2 = "";
			dbStaff.tel = txttel.getText();
			dbStaff.fax = txtfax.getText();
			dbStaff.mail = txtmail.getText();
			dbStaff.memo = txtmemo.getText();
			dbStaff.outline = Double.parseDouble(txtoutline.getText());
			// Contract and sex are saved as combo indexes, matching the setSelectedIndex calls in
			// setInitial.
			dbStaff.contract = cmbcontract.getSelectedIndex();
			// The selected index is mapped through the parallel id array; for example, index 2
			// saves aryjobgroupid[2].
			dbStaff.job1 = aryjobgroupid[cmbjob1.getSelectedIndex()];
			dbStaff.job2 = aryjobgroupid[cmbjob2.getSelectedIndex()];
			dbStaff.job3 = aryjobgroupid[cmbjob3.getSelectedIndex()];
			dbStaff.job4 = aryjobgroupid[cmbjob4.getSelectedIndex()];
			dbStaff.job5 = aryjobgroupid[cmbjob5.getSelectedIndex()];
			dbStaff.job6 = aryjobgroupid[cmbjob6.getSelectedIndex()];
			dbStaff.job7 = aryjobgroupid[cmbjob7.getSelectedIndex()];
			// Every flag starts at 0 and is set to 1 only for a checked box, so all eight flags
			// are written on each save.
			dbStaff.sunflg = 0;
			dbStaff.monflg = 0;
			dbStaff.tueflg = 0;
			dbStaff.wedflg = 0;
			dbStaff.thuflg = 0;
			dbStaff.friflg = 0;
			dbStaff.satflg = 0;
			dbStaff.holflg = 0;
			
			if (chkweek[0].isSelected()) {
				dbStaff.sunflg = 1;
			}
			
			if (chkweek[1].isSelected()) {
				dbStaff.monflg = 1;
			}
			if (chkweek[2].isSelected()) {
				dbStaff.tueflg = 1;
			}
			if (chkweek[3].isSelected()) {
				dbStaff.wedflg = 1;
			}
			if (chkweek[4].isSelected()) {
				dbStaff.thuflg = 1;
			}
			if (chkweek[5].isSelected()) {
				dbStaff.friflg = 1;
			}
			if (chkweek[6].isSelected()) {
				dbStaff.satflg = 1;
			}
			
			if (chkweek[7].isSelected()) {
				dbStaff.holflg = 1;
			}
			
			// A new row gets the same stamp for creation and update; an empty deldate marks it as
			// live for chkExists.
			dbStaff.adddate = nowDate;
			dbStaff.uptdate = nowDate;
			dbStaff.deldate = "";
			
			//利用者の追加
			boolean rtncode = dbStaff.dataInsert(prgname);
			
			// When dataInsert returns false, the work is rolled back and false is returned; the
			// button handler then leaves the form editable and sw_update unchanged.
			if (!rtncode) {
				//データベース復旧
				cnSQLite.dataRollback(prgname);
				return false;
			}
			
			//データベースをコミット
			cnSQLite.dataCommit(prgname);
			//自動コミットモードをもとに戻す
			cnSQLite.dataAutoCommit(true, prgname);
		} catch (SQLException e) {
			//データベース復旧
			cnSQLite.dataRollback(prgname);
			//例外処理発生行情報
			StackTraceElement[] st = e.getStackTrace();
			//ログ出力
			String strLog = prgname + "=" + st[0].getLineNumber() + " "
					+ e.getClass().getName() + ": " + e.getMessage();
			logWrite.logWrite(CommonArea.logPath, strLog);
			e.printStackTrace();
			return false;
		} finally {
			//データベースを閉じる
			dbStaff.closeDB(prgname);
			//データベースから切断
			cnSQLite.closeCN();
		}

		return true;
	}

	/**
	 * 利用者登録処理（更新）
	 * 
	 * @return (true:正常,false:異常)
	 */
	private boolean dataUpdate() {
		
		Date now = new Date();
		SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String nowDate = fmt.format(now);
		
		//SQLite関連初期処理
		try {
			//共用ＳＱＬインスタンス取得
			cnSQLite = new CnSQLite();
			//テーブルインスタンス取得(staff)
			dbStaff = new DbStaff();
			//結果セットの初期化
			rsStaff = null;
			//自動コミットモードをオフに設定
			cnSQLite.dataAutoCommit(false, prgname);
			
			// savid identifies the row to rewrite; every other column is taken from the current
			// screen values.
			dbStaff.id = savid;
			dbStaff.seq = Double.parseDouble(txtseq.getText());
			dbStaff.name1 = txtname1.getText();
			dbStaff.name2 = txtname2.getText();
			dbStaff.kana1 = txtkana1.getText();
			dbStaff.kana2 = txtkana2.getText();
			dbStaff.sex = cmbsex.getSelectedIndex();
			dbStaff.zip = txtzip.getText();
			dbStaff.addr1 = txtaddr1.getText();
			dbStaff.addr2 = "";
			dbStaff.tel = txttel.getText();
			dbStaff.fax = txtfax.getText();
			dbStaff.mail = txtmail.getText();
			dbStaff.memo = txtmemo.getText();
			dbStaff.outline = Double.parseDouble(txtoutline.getText());
			dbStaff.contract = cmbcontract.getSelectedIndex();
			dbStaff.job1 = aryjobgroupid[cmbjob1.getSelectedIndex()];
			dbStaff.job2 = aryjobgroupid[cmbjob2.getSelectedIndex()];
			dbStaff.job3 = aryjobgroupid[cmbjob3.getSelectedIndex()];
			dbStaff.job4 = aryjobgroupid[cmbjob4.getSelectedIndex()];
			dbStaff.job5 = aryjobgroupid[cmbjob5.getSelectedIndex()];
			dbStaff.job6 = aryjobgroupid[cmbjob6.getSelectedIndex()];
			dbStaff.job7 = aryjobgroupid[cmbjob7.getSelectedIndex()];
			dbStaff.sunflg = 0;
			dbStaff.monflg = 0;
			dbStaff.tueflg = 0;
			dbStaff.wedflg = 0;
			dbStaff.thuflg = 0;
			dbStaff.friflg = 0;
			dbStaff.satflg = 0;
			dbStaff.holflg = 0;
			
			if (chkweek[0].isSelected()) {
				dbStaff.sunflg = 1;
			}
			
			if (chkweek[1].isSelected()) {
				dbStaff.monflg = 1;
			}
			if (chkweek[2].isSelected()) {
				dbStaff.tueflg = 1;
			}
			if (chkweek[3].isSelected()) {
				dbStaff.wedflg = 1;
			}
			if (chkweek[4].isSelected()) {
				dbStaff.thuflg = 1;
			}
			if (chkweek[5].isSelected()) {
				dbStaff.friflg = 1;
			}
			if (chkweek[6].isSelected()) {
				dbStaff.satflg = 1;
			}
			
			if (chkweek[7].isSelected()) {
				dbStaff.holflg = 1;
			}
			
			// The original creation stamp is kept and only the update stamp is renewed.
			dbStaff.adddate = tbladddate;
			dbStaff.uptdate = nowDate;
			dbStaff.deldate = "";
			
			//利用者の変更	
			boolean rtncode = dbStaff.dataUpdate(prgname);
						
			if (!rtncode) {
				//データベース復旧
				cnSQLite.dataRollback(prgname);
				return false;
			}
			
			//データベースをコミット
			cnSQLite.dataCommit(prgname);
			//自動コミットモードをもとに戻す
			cnSQLite.dataAutoCommit(true, prgname);
		} catch (SQLException e) {
			//データベース復旧
			cnSQLite.dataRollback(prgname);
			//例外処理発生行情報
			StackTraceElement[] st = e.getStackTrace();
			//ログ出力
			String strLog = prgname + "=" + st[0].getLineNumber() + " "
					+ e.getClass().getName() + ": " + e.getMessage();
			logWrite.logWrite(CommonArea.logPath, strLog);
			e.printStackTrace();
			return false;
		} finally {
			//データベースを閉じる
			dbStaff.closeDB(prgname);
			//データベースから切断
			cnSQLite.closeCN();
		}
		
		return true;
	}
	
	/**
	 * 利用者情報の削除処理
	 * 
	 * @return (true:正常,false:異常)
	 */
	private boolean dataDelete() {

		Date now = new Date();
		SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String nowDate = fmt.format(now);
		
		//SQLite関連初期処理
		try {
			//共用ＳＱＬインスタンス取得
			cnSQLite = new CnSQLite();
			//テーブルインスタンス取得(staff)
			dbStaff = new DbStaff();
			//結果セットの初期化
			rsStaff = null;
			//自動コミットモードをオフに設定
			cnSQLite.dataAutoCommit(false, prgname);
			
			// The deletion rewrites the whole row from the screen; the inputs were locked by
			// setGroup("del"), so the values are the ones loaded by setInitial.
			dbStaff.id = savid;
			dbStaff.seq = Double.parseDouble(txtseq.getText());
			dbStaff.name1 = txtname1.getText();
			dbStaff.name2 = txtname2.getText();
			dbStaff.kana1 = txtkana1.getText();
			dbStaff.kana2 = txtkana2.getText();
			dbStaff.sex = cmbsex.getSelectedIndex();
			dbStaff.zip = txtzip.getText();
			dbStaff.addr1 = txtaddr1.getText();
			dbStaff.addr2 = "";
			dbStaff.tel = txttel.getText();
			dbStaff.fax = txtfax.getText();
			dbStaff.mail = txtmail.getText();
			dbStaff.memo = txtmemo.getText();
			dbStaff.outline = Double.parseDouble(txtoutline.getText());
			dbStaff.contract = cmbcontract.getSelectedIndex();
			dbStaff.job1 = aryjobgroupid[cmbjob1.getSelectedIndex()];
			dbStaff.job2 = aryjobgroupid[cmbjob2.getSelectedIndex()];
			dbStaff.job3 = aryjobgroupid[cmbjob3.getSelectedIndex()];
			dbStaff.job4 = aryjobgroupid[cmbjob4.getSelectedIndex()];
			dbStaff.job5 = aryjobgroupid[cmbjob5.getSelectedIndex()];
			dbStaff.job6 = aryjobgroupid[cmbjob6.getSelectedIndex()];
			dbStaff.job7 = aryjobgroupid[cmbjob7.getSelectedIndex()];
			dbStaff.sunflg = 0;
			dbStaff.monflg = 0;
			dbStaff.tueflg = 0;
			dbStaff.wedflg = 0;
			dbStaff.thuflg = 0;
			dbStaff.friflg = 0;
			dbStaff.satflg = 0;
			dbStaff.holflg = 0;
			
			if (chkweek[0].isSelected()) {
				dbStaff.sunflg = 1;
			}
			
			if (chkweek[1].isSelected()) {
				dbStaff.monflg = 1;
			}
			if (chkweek[2].isSelected()) {
				dbStaff.tueflg = 1;
			}
			if (chkweek[3].isSelected()) {
				dbStaff.wedflg = 1;
			}
			if (chkweek[4].isSelected()) {
				dbStaff.thuflg = 1;
			}
			if (chkweek[5].isSelected()) {
				dbStaff.friflg = 1;
			}
			if (chkweek[6].isSelected()) {
				dbStaff.satflg = 1;
			}
			
			if (chkweek[7].isSelected()) {
				dbStaff.holflg = 1;
			}
			
			// The row is kept and only a deletion stamp is added; uptdate keeps its loaded value,
			// and chkExists skips rows whose deldate is not empty.
			dbStaff.adddate = tbladddate;
			dbStaff.uptdate = tbluptdate;
			dbStaff.deldate = nowDate;
			
			//利用者の削除	
			boolean rtncode = dbStaff.dataUpdate(prgname);
						
			if (!rtncode) {
				//データベース復旧
				cnSQLite.dataRollback(prgname);
				return false;
			}
			
			//データベースをコミット
			cnSQLite.dataCommit(prgname);
			//自動コミットモードをもとに戻す
			cnSQLite.dataAutoCommit(true, prgname);
		} catch (SQLException e) {
			//データベース復旧
			cnSQLite.dataRollback(prgname);
			//例外処理発生行情報
			StackTraceElement[] st = e.getStackTrace();
			//ログ出力
			String strLog = prgname + "=" + st[0].getLineNumber() + " "
					+ e.getClass().getName() + ": " + e.getMessage();
			logWrite.logWrite(CommonArea.logPath, strLog);
			e.printStackTrace();
			// Returning false leaves 更新 enabled, so the deletion can be tried again.
			return false;
		} finally {
			//データベースを閉じる
			dbStaff.closeDB(prgname);
			//データベースから切断
			cnSQLite.closeCN();
		}
		
		return true;
	}
}
