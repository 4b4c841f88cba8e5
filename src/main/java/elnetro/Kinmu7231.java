/*
 * Dialog that adds, edits or soft-deletes one kind 1 row of jobgrouptbl, chosen by the mode string
 * and id passed to the constructor. The constructor builds the panel, labels, buttons and five
 * text fields. It then fills the fields through setInitial (blank in add mode, read from the
 * database otherwise) and enables controls through setGroup. Each field validates itself on focus
 * loss with a KinmuItemCheck call, plus database lookups for some fields, and sets the shared
 * sw_update flag when its text differs from oldString. The 更新 button revalidates every field with
 * chkItem before dataInsert, dataUpdate or dataDelete writes in one transaction, and each database
 * step opens its own CnSQLite connection and closes it in a finally block.
 */
package elnetro;

import connect.CnSQLite;

import dbaccess.DbAccess_Max;
import dbaccess.DbJobgroup;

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

/**
 * All form state lives in instance fields shared by the anonymous listeners. The three data
 * methods read the text fields directly, and the update button calls them only after chkItem has
 * passed.
 */
public class Kinmu7231 extends JDialog{

	private static final long serialVersionUID = 1L;
	/**
	 * Passed to every DB and log call and put first on each log line, ahead of the stack-frame
	 * line number and the exception text.
	 */
	private final String prgname = "Kinmu7231";

	public static JFrame frame = null;
	private JPanel jPanel = null;
	private String sqlQuery = "";

	/**
	 * Set to the focused field's name on focus gain and to a button name on a button press. Each
	 * focusLost handler validates only while itemName still names its own field.
	 */
	private String itemName = null;					//入力項目名
	/**
	 * Dirty flag that 戻る reads to decide whether to ask before closing. Enter and focus-loss
	 * handlers set it when the text changed; 取消 and a successful write clear it.
	 */
	private boolean sw_update = false;				//データ変更スイッチ

	private JButton btnend = null;					//終了ボタン
	private JButton btncan = null;					//取消ボタン
	private JButton btnupt = null;					//更新ボタン

	private JTextField txtname = null;				//勤務内容
	private JTextField txtshort = null;				//マーク
	private JTextField txtcode = null;				//表示
	private JTextField txtrowpos = null;			//行位置
	private JTextField txtcolpos = null;			//列位置

	private JLabel lblname = null;					//勤務内容
	private JLabel lblshort = null;					//マーク
	private JLabel lblcode = null;					//表示順
	private JLabel lblrowpos = null;				//合計行
	private JLabel lblcolpos = null;				//合計列

	private JLabel lblmsg = null;					//メッセージ

	/**
	 * These are static, so they hold the values from the most recently constructed dialog. savmode
	 * is compared with add, mdy and del by setInitial, setGroup and the update button.
	 */
	private static String savmode = null;			//処理モード
	private static int savid = 0;					//処理ＩＤ
	/**
	 * Loaded by setInitial. dataUpdate writes tbladddate back unchanged, and dataDelete writes
	 * both back, so a delete keeps the stored update time.
	 */
	private String tbladddate;						//登録日付
	private String tbluptdate;						//更新日付

	/**
	 * oldString is captured on focus gain and newString on focus loss. An Enter key press compares
	 * the field's own text with oldString.
	 */
	private String oldString = null; 				//項目変更前データ
	private String newString = null; 				//項目変更後データ

	/**
	 * Reassigned by every database method and closed in that method's finally block, so nothing
	 * stays open between calls.
	 */
	private CnSQLite cnSQLite;
	private DbJobgroup dbJobgroup;
	private DbAccess_Max dbAccess_Max;
	private ResultSet rsJobgroup;
	private ResultSet rsAccess_Max;

	private LogWrite logWrite = new LogWrite();
	/**
	 * Replaced by the object each check method returns; setRtnCode then reads its getRtncode and
	 * getErrmsg.
	 */
	private KinmuItemCheck kinmuItemCheck = new KinmuItemCheck();

	//--------------
	//コンストラクタ
	//--------------
	public Kinmu7231(JDialog f,String title,boolean model,String lnkmode, int lnkid) {

		// Mode and id must be stored before setItem runs, because setInitial reads savmode and
		// savid to choose between blank fields and a database load.
		super(f,title,model);
		savmode = lnkmode;							//処理モード
		savid = lnkid;								//処理ＩＤ

		//ウインドウサイズの設定
		GetWindowSize size = new GetWindowSize();
		// calcSize, given CommonArea.osName, turns the 270 by 280 layout into a width and a
		// height, which setSize takes in that order.
		int[] dimension = size.calcSize(CommonArea.osName, 270, 280);
		this.setSize(dimension[0], dimension[1]);

		this.setLocationRelativeTo(null);			//画面の真ん中に表示
		// The panel must exist first because setItem adds components through the jPanel field
		// directly. setGroup comes after setItem because it dereferences the buttons and fields
		// that setItem creates.
		this.add(getJPanel(), null);				//パネル表示
		setItem();									//項目設定
		setGroup(savmode);							//ボタン設定
		// When model is true, this call blocks until the dialog is closed, so the caller resumes
		// only afterwards.
		setVisible(true);

	}

	//--------------
	//パネル設定
	//--------------
	private JPanel getJPanel() {

		if(this.jPanel == null) {

			this.jPanel = new JPanel();
			this.jPanel.setBackground(new Color(240, 255, 255));
			this.jPanel.setPreferredSize(new Dimension(270, 340));
			// With a null layout, each component sits exactly at the coordinates given by its
			// setBounds call.
			this.jPanel.setLayout(null);
		}
		return this.jPanel;
	}

	//--------------
	//戻るボタン
	//--------------
	private JButton getBtnend() {

		if(this.btnend == null) {
			this.btnend = new JButton();
			this.btnend.setBounds(170, 10, 80, 30);
			this.btnend.setText("戻る");
			this.btnend.setFocusable(false);

			this.btnend.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {

					// Changing itemName here makes the focused field skip its own check when it
					// later loses focus.
					itemName = "btnend";
					// 戻る takes no focus, so the field being edited has had no focus loss: its
					// text is compared here with its text on entry.
					if(getFocusOwner() instanceof JTextField) {
						if(!((JTextField)getFocusOwner()).getText().equals(oldString)) {
							sw_update = true;
						}
					}

					if(sw_update == true) {

						String msg = " データが変更されています。\n データを破棄し戻りますか。";
						int rtn = JOptionPane.showConfirmDialog(null,msg,"確認",JOptionPane.YES_NO_OPTION);
						// Any other answer, including closing the confirm box, keeps the dialog
						// open with the edits intact.
						if(rtn == JOptionPane.YES_OPTION) {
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
		return this.btnend;
	}

	//--------------
	//更新ボタン
	//--------------
	private JButton getBtnupt() {

		if(this.btnupt == null) {

			this.btnupt = new JButton();
			this.btnupt.setBounds(90, 200, 80, 30);
			this.btnupt.setText("更新");
			// Not focusable, so clicking it leaves focus in the field being edited.
			this.btnupt.setFocusable(false);

			this.btnupt.addActionListener(new ActionListener(){

				@Override
				public void actionPerformed(ActionEvent e) {

					// When chkItem moves focus to a failing field, the previously focused field's
					// focusLost sees this name and skips its check. That keeps it from clearing or
					// replacing the message chkItem posted.
					itemName = "btnupt";

					// chkItem revalidates every field, in del mode too, before savmode selects one
					// of the three writes. A failed check leaves its message shown and focus on
					// the first bad field.
					if(chkItem() == true) {

						// The dirty flag is cleared only after a successful write, so after a failed
						// one pressing back still asks before discarding the edits.

						if(savmode.equals("add") && dataInsert() == true) {
							sw_update = false;
							// The rtn group disables 更新 and 取消, so after one successful write only
							// 戻る remains usable.
							setGroup("rtn");
							lblmsg.setText("登録しました。");
						}

						if(savmode.equals("mdy") && dataUpdate() == true) {
							sw_update = false;
							setGroup("rtn");
							lblmsg.setText("更新しました。");
						}

						if(savmode.equals("del") && dataDelete() == true) {
							sw_update = false;
							setGroup("rtn");
							lblmsg.setText("削除しました。");
						}
					}

				}
			});
		}
		return this.btnupt;
	}

	//--------------
	//取消ボタン
	//--------------
	private JButton getBtncan() {

		if(this.btncan == null) {

			this.btncan = new JButton();
			this.btncan.setBounds(170, 200, 80, 30);
			this.btncan.setText("取消");
			this.btncan.setFocusable(false);

			this.btncan.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {

					// setInitial reloads the stored row in mdy and del modes, or blanks the fields
					// in add mode. setGroup then restores the mode's buttons and, for add or mdy,
					// puts focus back on 表示順.
					setInitial();
					sw_update = false;
					setGroup(savmode);
				}
			});
		}
		return this.btncan;
	}

	//--------------
	//勤務グループ内容
	//--------------
	private JTextField getTxtname() {

		if(this.txtname == null) {

			txtname = new JTextField();
			txtname.setBounds(100,50,150,24);

			//キー入力処理
			txtname.addKeyListener(new KeyAdapter() {

				@Override
				public void keyPressed(KeyEvent e) {

					// Enter runs chkItem over all five fields, not only this one, so it can move
					// focus to an earlier failing field. The dirty flag is set only when every
					// check passes.
					if(e.getKeyCode() == KeyEvent.VK_ENTER) {
						if(chkItem() == true) {
							// This field's text is compared with its text on entry (oldString).
							if(!txtname.getText().equals(oldString)) {
								sw_update = true;
							}
						}
					}
				}
			});

			//フォーカス処理
			txtname.addFocusListener(new FocusAdapter(){

				@Override
				public void focusGained(FocusEvent e) {

					Character.Subset[] subsets = null;

					// InputSubset.KANJI asks the input method to allow kanji input while this
					// field has focus. focusLost lifts the restriction by passing null.
					subsets = new Character.Subset[]{
							InputSubset.KANJI
					};
					txtname.getInputContext().setCharacterSubsets(subsets);
					txtname.setBackground(new Color(255,255,0));
					oldString = txtname.getText(); 		//項目変更前データ
					itemName = "txtname";
				}

				@Override
				public void focusLost(FocusEvent e) {

					txtname.getInputContext().setCharacterSubsets(null); 	//入力文字制限解除
					txtname.setBackground(new Color(255,255,255)); 			//背景色白
					newString = txtname.getText(); 							//項目変更後データ

					// A button press that replaced itemName makes this check skip. Otherwise the
					// field is validated, and the flag is set only when the value is valid and
					// changed.
					if(itemName.equals("txtname")){
						if(chkName() == true) {
							// Example: entering with A and leaving with A leaves sw_update
							// untouched; leaving with B sets it, provided chkName accepts B.
							if(!newString.equals(oldString)) {
								sw_update = true;
							}
						}
					}
				}
			});
		}
		return this.txtname;
	}

	//--------------
	//マーク
	//--------------
	private JTextField getTxtshort() {

		if(this.txtshort == null) {

			txtshort = new JTextField();
			txtshort.setBounds(100, 75, 40, 24);

			//キー入力処理
			txtshort.addKeyListener(new KeyAdapter() {

				@Override
				public void keyPressed(KeyEvent e) {

					if(e.getKeyCode() == KeyEvent.VK_ENTER) {
						if(chkItem() == true) {
							if(!txtshort.getText().equals(oldString)) {
								sw_update = true;
							}
						}
					}
				}
			});

			//フォーカス処理
			txtshort.addFocusListener(new FocusAdapter() {

				@Override
				public void focusGained(FocusEvent e) {

					Character.Subset[] subsets = null;

					subsets = new Character.Subset[]{
							InputSubset.KANJI
					};
					// Same kanji-only request as 勤務内容, applied to the mark field.
					txtshort.getInputContext().setCharacterSubsets(subsets);
					txtshort.setBackground(new Color(255,255,0));
					oldString = txtshort.getText(); 		//項目変更前データ
					itemName = "txtshort";
				}

				@Override
				public void focusLost(FocusEvent e) {

					txtshort.getInputContext().setCharacterSubsets(null); 	//入力文字制限解除
					txtshort.setBackground(new Color(255,255,255)); 		//背景色白
					newString = txtshort.getText();		 					//項目変更後データ

					// Validated with chkShort only while itemName still says txtshort.
					if(itemName.equals("txtshort")){
						if(chkShort() == true) {
							if(!newString.equals(oldString)) {
								sw_update = true;
							}
						}
					}
				}
			});
		}
		return this.txtshort;
	}

	//--------------
	//表示
	//--------------
	private JTextField getTxtcode() {

		if(this.txtcode == null) {

			txtcode = new JTextField();
			txtcode.setBounds(100, 100, 40, 24);
			txtcode.setHorizontalAlignment(SwingConstants.RIGHT);  	//右詰め表示

			//キー入力処理
			txtcode.addKeyListener(new KeyAdapter() {

				@Override
				public void keyPressed(KeyEvent e) {

					if(e.getKeyCode() == KeyEvent.VK_ENTER) {
						if(chkItem() == true) {
							if(!txtcode.getText().equals(oldString)) {
								sw_update = true;
							}
						}
					}
				}
			});

			//フォーカス処理
			txtcode.addFocusListener(new FocusAdapter() {

				@Override
				public void focusGained(FocusEvent e) {

					// For this numeric field, any input restriction is cleared on entry rather
					// than set.
					txtcode.getInputContext().setCharacterSubsets(null); 	//入力文字制限解除
					txtcode.setBackground(new Color(255,255,0));
					oldString = txtcode.getText(); 		//項目変更前データ
					itemName = "txtcode";
				}

				@Override
				public void focusLost(FocusEvent e) {

					txtcode.getInputContext().setCharacterSubsets(null); 	//入力文字制限解除
					txtcode.setBackground(new Color(255,255,255)); 			//背景色白
					newString = txtcode.getText(); 							//項目変更後データ

					if(itemName.equals("txtcode")){
						// When checkseq accepts the text, chkCode also runs the duplicate-code
						// query, so leaving this field costs one database read.
						if(chkCode() == true) {
							if(!newString.equals(oldString)) {
								sw_update = true;
							}
						}
					}
				}
			});
		}
		return this.txtcode;
	}

	//--------------
	//合計指定行
	//--------------
	private JTextField getTxtrowpos() {

		if(this.txtrowpos == null) {

			txtrowpos = new JTextField();
			txtrowpos.setBounds(100, 125, 50, 24);
			txtrowpos.setHorizontalAlignment(SwingConstants.RIGHT);  	//右詰め表示

			//キー入力処理
			txtrowpos.addKeyListener(new KeyAdapter() {

				@Override
				public void keyPressed(KeyEvent e) {

					if(e.getKeyCode() == KeyEvent.VK_ENTER) {
						if(chkItem() == true) {
							if(!txtrowpos.getText().equals(oldString)) {
								sw_update = true;
							}
						}
					}
				}
			});

			//フォーカス処理
			txtrowpos.addFocusListener(new FocusAdapter() {

				@Override
				public void focusGained(FocusEvent e) {

					txtrowpos.getInputContext().setCharacterSubsets(null); 	//入力文字制限解除
					txtrowpos.setBackground(new Color(255,255,0));
					oldString = txtrowpos.getText(); 		//項目変更前データ
					itemName = "txtrowpos";
				}

				@Override
				public void focusLost(FocusEvent e) {

					txtrowpos.getInputContext().setCharacterSubsets(null); 	//入力文字制限解除
					txtrowpos.setBackground(new Color(255,255,255)); 		//背景色白
					newString = txtrowpos.getText(); 						//項目変更後データ

					if(itemName.equals("txtrowpos")){
						// chkRowpos reads the ROW maximum from cntltbl each time the field is
						// left.
						if(chkRowpos() == true) {
							if(!newString.equals(oldString)) {
								sw_update = true;
							}
						}
					}
				}
			});
		}
		return this.txtrowpos;
	}

	//--------------
	//合計指定列
	//--------------
	private JTextField getTxtcolpos() {

		if(this.txtcolpos == null) {

			txtcolpos = new JTextField();
			txtcolpos.setBounds(100, 150, 50, 24);
			txtcolpos.setHorizontalAlignment(SwingConstants.RIGHT);  	//右詰め表示

			//キー入力処理
			txtcolpos.addKeyListener(new KeyAdapter() {

				@Override
				public void keyPressed(KeyEvent e) {

					if(e.getKeyCode() == KeyEvent.VK_ENTER) {
						if(chkItem() == true) {
							if(!txtcolpos.getText().equals(oldString)) {
								sw_update = true;
							}
						}
					}
				}
			});

			//フォーカス処理
			txtcolpos.addFocusListener(new FocusAdapter() {

				@Override
				public void focusGained(FocusEvent e) {

					txtcolpos.getInputContext().setCharacterSubsets(null); 	//入力文字制限解除
					txtcolpos.setBackground(new Color(255,255,0));
					oldString = txtcolpos.getText(); 		//項目変更前データ
					itemName = "txtcolpos";
				}

				@Override
				public void focusLost(FocusEvent e) {

					txtcolpos.getInputContext().setCharacterSubsets(null); 	//入力文字制限解除
					txtcolpos.setBackground(new Color(255,255,255)); 		//背景色白
					newString = txtcolpos.getText(); 						//項目変更後データ

					if(itemName.equals("txtcolpos")){
						// chkColpos compares the entry with the COL maximum from cntltbl on each
						// focus loss.
						if(chkColpos() == true) {
							if(!newString.equals(oldString)) {
								sw_update = true;
							}
						}
					}
				}
			});
		}
		return this.txtcolpos;
	}

	//--------------
	//項目設定
	//--------------
	private void setItem() {

		//勤務内容
		lblname = new JLabel();
		// Red captions, all at x 20 and width 79, stepping down 25 pixels from y 50 to y 150 to
		// line up with the five text fields.
		setLabel(lblname, 20, 50, 79, 24, "勤務内容", Color.RED);
		jPanel.add(lblname, null);

		//マーク
		lblshort = new JLabel();
		setLabel(lblshort, 20, 75, 79, 24, "マーク", Color.RED);
		jPanel.add(lblshort, null);

		//表示順
		lblcode = new JLabel();
		setLabel(lblcode, 20, 100, 79, 24, "表示順", Color.RED);
		jPanel.add(lblcode, null);

		//合計行
		lblrowpos = new JLabel();
		setLabel(lblrowpos, 20, 125, 79, 24, "合計行", Color.RED);
		jPanel.add(lblrowpos, null);

		//合計列
		lblcolpos = new JLabel();
		setLabel(lblcolpos,20,150,79,24,"合計列",Color.RED);
		jPanel.add(lblcolpos,null);

		//メッセージ
		lblmsg = new JLabel();
		// Message line at y 175, between the last field and the 更新 and 取消 buttons at y 200.
		lblmsg.setBounds(20,175,300,24);
		lblmsg.setForeground(Color.red);
		lblmsg.setOpaque(false);
		lblmsg.setText("");
		this.jPanel.add(lblmsg,null);

		//ボタンコンポーネントの貼り付け
		this.jPanel.add(getBtnend(),null); 				//戻る
		this.jPanel.add(getBtncan(),null); 				//取消
		this.jPanel.add(getBtnupt(),null); 				//更新

		//各項目コンポーネントの貼り付け
		this.jPanel.add(getTxtname(),null); 			//勤務内容
		this.jPanel.add(getTxtshort(),null); 			//マーク
		this.jPanel.add(getTxtcode(),null); 			//表示順
		this.jPanel.add(getTxtrowpos(),null);			//合計行
		// These getters create the buttons and text fields, which must happen before setInitial
		// below writes into the fields.
		this.jPanel.add(getTxtcolpos(),null);			//合計列

		//項目初期設定
		setInitial();

	}

	//--------------
	//ラベル設定
	//--------------
	private void setLabel(JLabel lnkname, int posx, int posy, int width, int height,String title, Color color) {

		// Draws a bordered grey box with centred text; the color argument sets only the text
		// colour.
		lnkname.setBounds(posx,posy,width,height);
		lnkname.setHorizontalAlignment(SwingConstants.CENTER);
		lnkname.setBackground(new Color(230,230,230));
		lnkname.setOpaque(true);
		lnkname.setBorder(new LineBorder(Color.BLACK));
		lnkname.setForeground(color);
		lnkname.setText(title);
	}

	//--------------
	//項目初期化
	//--------------
	private void setInitial() {

		// Keeps one decimal place and at least one integer digit, so a stored code of 3 shows as
		// 3.0 and 0.5 shows as 0.5.
		DecimalFormat fmt1 = new DecimalFormat("#0.0");

		//システム登録
		if(savmode.equals("add")==true) {

			// Add mode starts from empty fields and empty timestamps, and nothing is read from the
			// database.
			tbladddate = "";
			tbluptdate = "";

			txtname.setText("");
			txtshort.setText("");
			txtcode.setText("");
			txtrowpos.setText("");
			txtcolpos.setText("");

		} else {

			try {

				//ＤＢオブジェクト
				cnSQLite = new CnSQLite();
				dbJobgroup = new DbJobgroup();

				rsJobgroup = null;

				//作業グループマスタ検索
				sqlQuery = "";
				sqlQuery = sqlQuery + " SELECT";
				sqlQuery = sqlQuery + " *";
				sqlQuery = sqlQuery + " FROM";
				sqlQuery = sqlQuery + " jobgrouptbl AS jobgroup";
				sqlQuery = sqlQuery + " WHERE";
				// savid is concatenated as an int, and only the current row of the result is read
				// below.
				sqlQuery = sqlQuery + " id = "+savid;

				rsJobgroup = dbJobgroup.readSequential(sqlQuery, prgname);

				// A null result leaves the fields as they were. A non-null one is read from its
				// current row without any readNext call.
				if(rsJobgroup != null) {

					tbladddate = rsJobgroup.getString("adddate"); 	//登録日
					tbluptdate = rsJobgroup.getString("uptdate");  	//更新日

					this.txtcode.setText(fmt1.format(rsJobgroup.getDouble("code")));
					this.txtname.setText(rsJobgroup.getString("name"));
					this.txtshort.setText(rsJobgroup.getString("shortname"));
					// rowpos and colpos are whole numbers, shown without decimals, unlike code.
					this.txtrowpos.setText(Integer.toString(rsJobgroup.getInt("rowpos")));
					this.txtcolpos.setText(Integer.toString(rsJobgroup.getInt("colpos")));
				}

			} catch(SQLException e) {

				//例外処理
				StackTraceElement[] st = e.getStackTrace();
				// Log line: program name, the line number of the first stack frame, the exception
				// class and its message.
				String strLog = prgname+"="+st[0].getLineNumber()+" "+e.getClass().getName()+(": ")+e.getMessage();
				logWrite.logWrite(CommonArea.logPath,strLog);
				e.printStackTrace();

			}finally {

				//クローズ
				dbJobgroup.closeDB(prgname);
				cnSQLite.closeCN();
			}
		}
	}

	//--------------
	//ボタン制御
	//--------------
	private void setGroup(String lnkgrp) {

		//追加、変更モード
		if(lnkgrp.equals("add") || lnkgrp.equals("mdy")) {

			// Each recognised mode sets all three buttons and the focusability of all five fields.
			// A string other than add, mdy, del or rtn changes nothing.
			btnend.setEnabled(true);	//戻る
			btncan.setEnabled(true);	//取消
			btnupt.setEnabled(true);	//更新

			txtname.setFocusable(true);
			txtshort.setFocusable(true);
			txtcode.setFocusable(true);
			txtrowpos.setFocusable(true);
			// Focus then starts on 表示順, the third field down, whose focusGained records oldString.
			txtcolpos.setFocusable(true);

			//フォーカス
			txtcode.requestFocus(true);
		}

		//削除モード
		if(lnkgrp.equals("del")) {

			btnend.setEnabled(true);	//戻る
			btncan.setEnabled(false);	//取消
			btnupt.setEnabled(true);	//更新

			// In del mode the fields only display the loaded row; 更新 performs the delete.
			txtname.setFocusable(false);
			txtshort.setFocusable(false);
			txtcode.setFocusable(false);
			txtrowpos.setFocusable(false);
			txtcolpos.setFocusable(false);

		}

		//戻るモード
		if(lnkgrp.equals("rtn")) {

			// After a successful write only 戻る stays enabled, and no field can take focus.
			btnend.setEnabled(true);	//戻る
			btncan.setEnabled(false);	//取消
			btnupt.setEnabled(false);	//更新

			txtname.setFocusable(false);
			txtshort.setFocusable(false);
			txtcode.setFocusable(false);
			txtrowpos.setFocusable(false);
			txtcolpos.setFocusable(false);
		}
	}

	//--------------
	//コードチェック
	//--------------
	private boolean setRtnCode(KinmuItemCheck lnkobj) {

		// Posts the check's error message to lblmsg on failure. On success lblmsg keeps whatever
		// the caller last set.
		boolean rtncode = true;

		//戻りコード（正常）
		if(lnkobj.getRtncode() == true) {
			rtncode = true;

		//戻りコード（エラー）
		} else {

			lblmsg.setText(lnkobj.getErrmsg());
			rtncode = false;
		}
		return rtncode;
	}

	//--------------
	//勤務内容
	//--------------
	private boolean chkName() {

		// Clearing lblmsg first means a passing check also removes any earlier error.
		lblmsg.setText("");

		//ＣＨＥＣＫ
		kinmuItemCheck = kinmuItemCheck.checkjobname(txtname.getText(),true);
		// The KinmuItemCheck returned just above carries this check's result into setRtnCode.
		return setRtnCode(kinmuItemCheck);
	}

	//--------------
	//マーク
	//--------------
	private boolean chkShort() {

		lblmsg.setText("");

		//ＣＨＥＣＫ
		kinmuItemCheck = kinmuItemCheck.checkjobshort(txtshort.getText(),true);
		return setRtnCode(kinmuItemCheck);
	}

	//--------------
	//表示順
	//--------------
	private boolean chkCode() {

		lblmsg.setText("");

		//ＣＨＥＣＫ
		kinmuItemCheck = kinmuItemCheck.checkseq(txtcode.getText(),true);

		// chkJob runs only after checkseq accepts the text, because it parses that text with
		// Double.parseDouble.
		if(setRtnCode(kinmuItemCheck) == false) {return false;}
		if(chkJob() == false) {return false;}

		return true;
	}

	//--------------
	//ＪＯＢチェック処理
	//--------------
	private boolean chkJob() {

		int wkcnt = 0;

		try {

			//ＤＢオブジェクト
			cnSQLite = new CnSQLite();
			dbJobgroup = new DbJobgroup();

			rsJobgroup = null;

			sqlQuery = "";
			sqlQuery = sqlQuery + " SELECT";
			sqlQuery = sqlQuery + " *";
			sqlQuery = sqlQuery + " FROM";
			sqlQuery = sqlQuery + " jobgrouptbl AS jobgroup";
			sqlQuery = sqlQuery + " WHERE";
			// Excluding the record's own id means saving an unchanged code in mdy mode is not a
			// duplicate. Only kind 1 rows with an empty deldate, meaning not soft-deleted, are
			// compared.
			sqlQuery = sqlQuery + "     id != "+savid;
			// The parsed double is concatenated, so an entry of 3 is queried as code = 3.0.
			sqlQuery = sqlQuery + " AND code = "+Double.parseDouble(txtcode.getText());
			sqlQuery = sqlQuery + " AND kind = 1";
			sqlQuery = sqlQuery + " AND deldate = ''";

			rsJobgroup = dbJobgroup.readSequential(sqlQuery, prgname);

			// Counts matching rows by advancing with readNext until it gives null. Example:
			// editing id 5 with code 3 while id 8 is a live kind 1 row with code 3 gives wkcnt 1
			// and the duplicate message.
			while(rsJobgroup != null) {
				wkcnt++;
				rsJobgroup = dbJobgroup.readNext(prgname);
			}

			// In del mode the count is not checked and the method returns true.
			if(savmode.equals("add")==true && wkcnt != 0) {
				lblmsg.setText("同じ勤務グループが存在します。");
				return false;
			}

			if(savmode.equals("mdy")==true && wkcnt != 0) {
				lblmsg.setText("同じ勤務グループが存在します。");
				return false;
			}

		} catch(SQLException e) {

			//例外処理
			StackTraceElement[] st = e.getStackTrace();
			String strLog = prgname+"="+st[0].getLineNumber()+" "+e.getClass().getName()+(": ")+e.getMessage();
			logWrite.logWrite(CommonArea.logPath,strLog);
			e.printStackTrace();

		}finally {

			//クローズ
			dbJobgroup.closeDB(prgname);
			cnSQLite.closeCN();
		}
		return true;
	}

	//--------------
	//合計指定行
	//--------------
	private boolean chkRowpos() {

		int wrkmax;
		int wrkpos;

		lblmsg.setText("");

		//ＣＨＥＣＫ
		kinmuItemCheck = kinmuItemCheck.checkrowpos(txtrowpos.getText(),true);

		if(kinmuItemCheck.getRtncode() == true) {

			// Parsed only after checkrowpos has accepted the text.
			wrkpos = Integer.parseInt(txtrowpos.getText());

			try {

				//ＤＢオブジェクト
				cnSQLite = new CnSQLite();
				dbAccess_Max = new DbAccess_Max();

				rsAccess_Max = null;

				sqlQuery = "";
				sqlQuery = sqlQuery + " SELECT";
				// The upper bound is the largest no among cntltbl rows whose code is ROW.
				sqlQuery = sqlQuery + " MAX(no) AS object_max";
				sqlQuery = sqlQuery + " FROM";
				sqlQuery = sqlQuery + " cntltbl";
				sqlQuery = sqlQuery + " WHERE";
				sqlQuery = sqlQuery + " code = 'ROW'";

				//マックスＮО
				rsAccess_Max = dbAccess_Max.readSequential(sqlQuery, prgname);
				// With a null result the bound stays 0, so any position above 0 is rejected.
				wrkmax = 0;
				if(rsAccess_Max != null) {
					wrkmax = rsAccess_Max.getInt("object_max");
				}
				// Example: with a maximum of 12, entering 12 passes and 13 is rejected. The return
				// inside try still runs finally, which closes the connection.
				if(wrkpos > wrkmax) {
					lblmsg.setText("集計内容の行番号以上を指定しています。");
					return false;
				}

			} catch(SQLException e) {

				//例外処理
				StackTraceElement[] st = e.getStackTrace();
				String strLog = prgname+"="+st[0].getLineNumber()+" "+e.getClass().getName()+(": ")+e.getMessage();
				logWrite.logWrite(CommonArea.logPath,strLog);
				e.printStackTrace();

			}finally {

				//クローズ
				dbAccess_Max.closeDB(prgname);
				cnSQLite.closeCN();
			}
		}
		// Reached when the range check passes or checkrowpos rejected the text. setRtnCode then
		// returns true or posts the format error.
		return setRtnCode(kinmuItemCheck);
	}

	//--------------
	//合計指定列
	//--------------
	private boolean chkColpos() {

		int wrkmax;
		int wrkpos;

		lblmsg.setText("");

		//ＣＨＥＣＫ
		kinmuItemCheck = kinmuItemCheck.checkcolpos(txtcolpos.getText(),true);

		if(kinmuItemCheck.getRtncode() == true) {

			// Parsed only after checkcolpos has accepted the text.
			wrkpos = Integer.parseInt(txtcolpos.getText());

			try {

				//ＤＢオブジェクト
				cnSQLite = new CnSQLite();
				dbAccess_Max = new DbAccess_Max();

				rsAccess_Max = null;

				sqlQuery = "";
				sqlQuery = sqlQuery + " SELECT";
				sqlQuery = sqlQuery + " MAX(no) AS object_max";
				sqlQuery = sqlQuery + " FROM";
				sqlQuery = sqlQuery + " cntltbl";
				sqlQuery = sqlQuery + " WHERE";
				// Same bound check as chkRowpos, against the largest no for code COL.
				sqlQuery = sqlQuery + " code = 'COL'";

				//マックスＮО
				rsAccess_Max = dbAccess_Max.readSequential(sqlQuery, prgname);
				wrkmax = 0;
				if(rsAccess_Max != null) {
					wrkmax = rsAccess_Max.getInt("object_max");
				}
				if(wrkpos > wrkmax) {
					lblmsg.setText("集計内容の列番号以上を指定しています。");
					return false;
				}

			} catch(SQLException e) {

				//例外処理
				StackTraceElement[] st = e.getStackTrace();
				String strLog = prgname+"="+st[0].getLineNumber()+" "+e.getClass().getName()+(": ")+e.getMessage();
				logWrite.logWrite(CommonArea.logPath,strLog);
				e.printStackTrace();

			}finally {

				//クローズ
				dbAccess_Max.closeDB(prgname);
				cnSQLite.closeCN();
			}
		}
		return setRtnCode(kinmuItemCheck);
	}

	//--------------
	//各項目のチェック処理
	//--------------
	private boolean chkItem() {

		lblmsg.setText("");

		// Checks run top to bottom, stop at the first failure and move focus there. Because each
		// check clears lblmsg first, only the failing check's message remains.
		if(chkName() == false) {txtname.requestFocus();return false;}//勤務内容
		if(chkShort() == false) {txtshort.requestFocus();return false;}//マーク
		if(chkCode() == false) {txtcode.requestFocus();return false;} //表示順
		if(chkRowpos() == false) {txtrowpos.requestFocus();return false;} //合計行
		if(chkColpos() == false) {txtcolpos.requestFocus();return false;} //合計列

		return true;
	}

	//--------------
	//データ登録
	//--------------
	private boolean dataInsert() {

		//システム日付取得
		Date now = new Date();
		// 17-digit timestamp running from year down to milliseconds, the format all three data
		// methods write into adddate, uptdate and deldate.
		SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String nowDate = fmt.format(now);

		try {

			//ＤＢオブジェクト
			cnSQLite = new CnSQLite();
			dbJobgroup = new DbJobgroup();

			// Auto-commit is switched off next, so the insert is committed or rolled back as one
			// unit; it is switched back on after the commit.
			rsJobgroup = null;

			//自動コミットモードの解除
			cnSQLite.dataAutoCommit(false, prgname);

			//データ設定
			dbJobgroup.id = 0;											//ＩＤ
			// kind 1 matches the filter chkJob uses when looking for duplicate codes.
			dbJobgroup.kind = 1;										//種別（休日）
			// The text fields are parsed again here. The update button calls this method only
			// after chkItem has accepted them.
			dbJobgroup.code = Double.parseDouble(this.txtcode.getText());//表示順
			dbJobgroup.name = this.txtname.getText();					//勤務内容
			dbJobgroup.shortname = this.txtshort.getText();				//マーク
			dbJobgroup.stime1 = 0;										//開始時間１
			dbJobgroup.etime1 = 0;										//終了時間１
			dbJobgroup.stime2 = 0;										//開始時間２
			dbJobgroup.etime2 = 0;										//終了時間２
			dbJobgroup.rowpos = Integer.parseInt(txtrowpos.getText());	//合計行
			dbJobgroup.rowpos1 = 0;										//行番号１
			dbJobgroup.colpos = Integer.parseInt(txtcolpos.getText());	//合計列
			// Each of the three writes sets red, green and blue to 255, whatever was stored
			// before.
			dbJobgroup.red = 255;										//赤色
			dbJobgroup.green = 255;										//緑色
			dbJobgroup.blue = 255;										//青色
			// A new row gets the same timestamp for creation and update, and its empty deldate
			// marks it as live for chkJob.
			dbJobgroup.adddate = nowDate;								//登録日
			dbJobgroup.uptdate = nowDate;								//更新日
			dbJobgroup.deldate = "";									//削除日

			//登録
			boolean rtncode = dbJobgroup.dataInsert(prgname);

			//エラー
			if(!rtncode) {

				//ロールバック
				cnSQLite.dataRollback(prgname);
				// Returning inside try still runs finally, which closes the DbJobgroup and the
				// connection.
				return false;
			}

			//コミット
			cnSQLite.dataCommit(prgname);

			//自動コミットモード
			cnSQLite.dataAutoCommit(true,prgname);

		} catch(SQLException e) {

			// Rolls back the open transaction before logging. The method then reports failure, and
			// the dirty flag stays set.
			cnSQLite.dataRollback(prgname);

			//例外処理
			StackTraceElement[] st = e.getStackTrace();
			String strLog = prgname+"="+st[0].getLineNumber()+" "+e.getClass().getName()+(": ")+e.getMessage();
			logWrite.logWrite(CommonArea.logPath,strLog);
			e.printStackTrace();
			return false;

		}finally {

			//クローズ
			dbJobgroup.closeDB(prgname);
			cnSQLite.closeCN();
		}

		return true;
	}

	//--------------
	//データ変更
	//--------------
	private boolean dataUpdate() {

		//システム日付取得
		Date now = new Date();
		SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String nowDate = fmt.format(now);

		try {

			//ＤＢオブジェクト
			cnSQLite = new CnSQLite();
			dbJobgroup = new DbJobgroup();

			rsJobgroup = null;

			//自動コミットモードの解除
			cnSQLite.dataAutoCommit(false, prgname);

			//データ設定
			dbJobgroup.id = savid;										//ＩＤ
			dbJobgroup.kind = 1;										//種別（休日）
			dbJobgroup.code = Double.parseDouble(txtcode.getText());	//表示順
			dbJobgroup.name = txtname.getText();						//勤務内容
			dbJobgroup.shortname = txtshort.getText();					//マーク
			dbJobgroup.stime1 = 0;										//開始時間１
			dbJobgroup.etime1 = 0;										//終了時間１
			dbJobgroup.stime2 = 0;										//開始時間２
			dbJobgroup.etime2 = 0;										//終了時間２
			dbJobgroup.rowpos = Integer.parseInt(txtrowpos.getText());	//合計行
			dbJobgroup.rowpos1 = 0;										//行番号１
			dbJobgroup.colpos = Integer.parseInt(txtcolpos.getText());	//合計列
			dbJobgroup.red = 255;										//赤色
			dbJobgroup.green = 255;										//緑色
			dbJobgroup.blue = 255;										//青色
			// Keeps the creation time loaded by setInitial and stamps only the update time.
			dbJobgroup.adddate = tbladddate;							//登録日
			dbJobgroup.uptdate = nowDate;								//更新日
			dbJobgroup.deldate = "";									//削除日

			boolean rtncode = dbJobgroup.dataUpdate(prgname);

			//エラー
			if(rtncode == false) {

				//ロールバック
				cnSQLite.dataRollback(prgname);
				return false;
			}

			//コミット
			cnSQLite.dataCommit(prgname);

			//自動コミットモード
			cnSQLite.dataAutoCommit(true,prgname);

		} catch(SQLException e) {

			//ロールバック
			cnSQLite.dataRollback(prgname);

			//例外処理
			StackTraceElement[] st = e.getStackTrace();
			String strLog = prgname+"="+st[0].getLineNumber()+" "+e.getClass().getName()+(": ")+e.getMessage();
			logWrite.logWrite(CommonArea.logPath,strLog);
			e.printStackTrace();
			return false;

		}finally {

			//クローズ
			dbJobgroup.closeDB(prgname);
			cnSQLite.closeCN();
		}
		return true;
	}

	//--------------
	//データ削除
	//--------------
	private boolean dataDelete() {

		//システム日付取得
		Date now = new Date();
		SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String nowDate = fmt.format(now);

		try {

			//ＤＢオブジェクト
			cnSQLite = new CnSQLite();
			dbJobgroup = new DbJobgroup();

			rsJobgroup = null;

			//自動コミットモードの解除
			cnSQLite.dataAutoCommit(false, prgname);

			//データ設定
			dbJobgroup.id = savid;										//ＩＤ
			dbJobgroup.kind = 1;										//種別（休日）
			dbJobgroup.code = Double.parseDouble(txtcode.getText());	//表示順
			dbJobgroup.name = txtname.getText();						//勤務内容
			dbJobgroup.shortname = txtshort.getText();					//マーク
			dbJobgroup.stime1 = 0;										//開始時間１
			dbJobgroup.etime1 = 0;										//終了時間１
			dbJobgroup.stime2 = 0;										//開始時間２
			dbJobgroup.etime2 = 0;										//終了時間２
			dbJobgroup.rowpos = Integer.parseInt(txtrowpos.getText());	//合計行
			dbJobgroup.rowpos1 = 0;										//行番号１
			dbJobgroup.colpos = Integer.parseInt(txtcolpos.getText());	//合計列
			dbJobgroup.red = 255;										//赤色
			dbJobgroup.green = 255;										//緑色
			dbJobgroup.blue = 255;										//青色
			dbJobgroup.adddate = tbladddate;							//登録日
			dbJobgroup.uptdate = tbluptdate;							//更新日
			// A soft delete: the row is rewritten with deldate set to now and uptdate kept as
			// loaded. chkJob then no longer counts it, so its code can be reused.
			dbJobgroup.deldate = nowDate;								//削除日

			// Uses dataUpdate rather than a delete call, so the row stays in the table.
			boolean rtncode = dbJobgroup.dataUpdate(prgname);

			//エラー
			if(rtncode == false) {

				//ロールバック
				cnSQLite.dataRollback(prgname);
				return false;
			}

			//コミット
			cnSQLite.dataCommit(prgname);

			//自動コミットモード
			cnSQLite.dataAutoCommit(true,prgname);

		} catch(SQLException e) {

			//ロールバック
			cnSQLite.dataRollback(prgname);

			//例外処理
			StackTraceElement[] st = e.getStackTrace();
			String strLog = prgname+"="+st[0].getLineNumber()+" "+e.getClass().getName()+(": ")+e.getMessage();
			logWrite.logWrite(CommonArea.logPath,strLog);
			e.printStackTrace();
			return false;

		}finally {

			//クローズ
			dbJobgroup.closeDB(prgname);
			cnSQLite.closeCN();
		}

		return true;
	}
}
