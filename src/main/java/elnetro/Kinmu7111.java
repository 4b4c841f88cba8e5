/*
 * A modal dialog for adding, changing or deleting one row of cntltbl whose code is "CONTRACT" and
 * name "職種", showing a display-order number and a name. The constructor takes the mode ("add",
 * "mdy" or "del") and the row id, builds the controls, fills them through setInitial and enables
 * buttons through setGroup. Focus and Enter listeners validate each field and set the sw_update
 * flag when a value differs from the one held at focus gain. The Update button validates both
 * fields, then runs dataInsert, dataUpdate or dataDelete by mode, each in its own transaction.
 * After a successful write the screen switches to the "rtn" group.
 */
package elnetro;

import connect.CnSQLite;

import dbaccess.DbCntl;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.im.InputSubset;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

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
import subroutine.KinmuItemCheck;
import subroutine.LogWrite;

public class Kinmu7111 extends JDialog
{
	private static final long serialVersionUID = 1L;
	/**
	 * Passed to every DbCntl and CnSQLite call and used as the prefix of each log line.
	 */
	private final String prgname = "Kinmu7111";
	//**** フレーム定義
	public static JFrame frame = null;
	//*** パネルの定義
	private JPanel jPanel = null;
	//*** ＤＢクラス
	private String sqlQuery = "";
	
	/**
	 * Name of the control last touched; the focus-lost handlers validate only while this still
	 * names their own field.
	 */
	private String itemName = null;
	/**
	 * Dirty flag: set when a validated field value differs from its value at focus gain, and
	 * cleared by Cancel and by a successful write; Back asks for confirmation only while it is
	 * true.
	 */
	private boolean sw_update = false;
	//ボタン
	private JButton btnend = null;
	private JButton btncan = null;
	private JButton btnupt = null;
	//フィールドの定義
	private JTextField txtline = null;
	private JTextField txtname = null;
	//ラベルの定義
	private JLabel lblline = null;
	private JLabel lblname = null;
	private JLabel lblmsg = null;
	//テーブル項目
	private String tblmode = null;
	/**
	 * Row id to load, change or delete; ignored in "add" mode, where the insert always sends id 0.
	 */
	private int tblid = 0;
	/**
	 * Creation stamp read in setInitial and written back unchanged by dataUpdate and dataDelete.
	 */
	private String tbladddate = null;
	//項目チェック
	private String oldString = null;
	/**
	 * Shared by both text fields: oldString is captured on focus gain and newString on Enter or
	 * focus loss, so comparing them tells whether that field was edited.
	 */
	private String newString = null;
	/**
	 * Replaced by the object each check returns; setRtnCode reads its return code and error
	 * message.
	 */
	private KinmuItemCheck kinmuItemCheck = new KinmuItemCheck();
	//ＳＱＬｉｔｅ
	private CnSQLite cnSQLite;
	/**
	 * cnSQLite and dbCntl are created anew for every read or write and closed in that method's
	 * finally block.
	 */
	private DbCntl dbCntl;
	private ResultSet rsCntl;
	private LogWrite logWrite = new LogWrite();
	
	/**
	 * The order matters: the panel must exist before setItem adds controls to it, the buttons and
	 * fields must exist before setGroup enables them, and setVisible comes last so the dialog
	 * shows already filled.
	 */
	public Kinmu7111(JDialog f, String title, boolean model,String lnkmode,int lnkid)
	{
		//*** 親クラスのコンストラクタの実行
        super(f, title, model);
        //*** 変数の初期化
        tblmode = lnkmode;
        tblid = lnkid;
        //*** フレーム設定
        //フレームのサイズを指定する
		GetWindowSize size = new GetWindowSize();
		//画面サイズの取得と、サイズの算出
		//フレームの大きさを設定
		int[] dimension = size.calcSize(CommonArea.osName,240,205);
		setSize(dimension[0],dimension[1]);
		// A null argument centres the dialog on the screen rather than over the parent.
		setLocationRelativeTo(null);
		//フレームにパネルを登録
		add(getJPanel(), null);
		//アイテムの設定
		setItem();
		//グループの設定
		setGroup(tblmode);
        //*** フレームを表示
        setVisible(true);
	}

	/**
	* パネルの設定
	*/
	private JPanel getJPanel()
	{
		if (jPanel == null)
		{
			jPanel = new JPanel();
			jPanel.setBackground(new Color(240,255,255));
			jPanel.setPreferredSize(new Dimension(240,220));
			// A null layout means every control is placed by its own setBounds call.
			jPanel.setLayout(null);
		}
		return jPanel;
	}
	
	/**
	 * ボタン（戻る）
	 */
	private JButton getBtnend()
	{
		if (btnend == null)
		{
			btnend = new JButton();
			btnend.setBounds(140,10,80,30);
			btnend.setText("戻る");
			// Not focusable, so clicking it does not take focus from the text field being edited.
			btnend.setFocusable(false);
			btnend.addActionListener(
				new java.awt.event.ActionListener()
				{
					public void actionPerformed(java.awt.event.ActionEvent e)
					{
						//アイテム名
						itemName = "btnend";
						// With unsaved edits the dialog closes only on a Yes answer; No leaves it
						// open with the edits intact.
						if(sw_update == true)
						{
							//メッセージの設定
							String msg = " データが変更されています。\n データを破棄し戻りますか。";
							int rtn = JOptionPane.showConfirmDialog(null,msg,"確認",JOptionPane.YES_NO_OPTION);
							if(rtn == JOptionPane.YES_OPTION)
							{
								//フレーム（子画面）の非表示
								setVisible(false);
								//フレーム（子画面）破棄
								dispose();
							}
						}
						else
						{
							//フレーム（子画面）の非表示
							setVisible(false);
							//フレーム（子画面）破棄
							dispose();
						}
					}	
				});
		}
		return btnend;
	}
	
	/**
	 * ボタン（更新）
	 */
	private JButton getBtnupt()
	{
		if (btnupt == null)
		{
			btnupt = new JButton();
			btnupt.setBounds(60,125,80,30);
			btnupt.setText("更新");
			// Not focusable for the same reason as Back; the field being edited keeps focus while
			// its values are checked and written.
			btnupt.setFocusable(false);
			btnupt.addActionListener(
				new java.awt.event.ActionListener()
				{
					// The switch is cleared after a successful write, so Back then closes without
					// asking; a failed write leaves the screen as it was. Only one of the three
					// mode branches can match, and each success ends in the "rtn" group, leaving
					// Back as the only active button.
					public void actionPerformed(java.awt.event.ActionEvent e)
					{
						//アイテム名
						itemName = "btnupt";
        				//Entreyをチェック
        				if(chkItem())
        				{
        					//登録
        					if(tblmode.equals("add") && dataInsert())
        					{
        						//データ更新無し
        						sw_update = false;
        						//グループの設定（戻る）
        						setGroup("rtn");
        						//ラベルの設定
        						lblmsg.setText("登録しました。");
        					}
        					//更新
        					if(tblmode.equals("mdy") && dataUpdate())
        					{
        						//データ更新無し
        						sw_update = false;
        						//グループの設定（戻る）
        						setGroup("rtn");
        						//ラベルの設定
        						lblmsg.setText("更新しました。");
        					}
        					//削除
        					if(tblmode.equals("del") && dataDelete())
        					{
        						//データ更新無し
        						sw_update = false;
        						//グループの設定（戻る）
        						setGroup("rtn");
        						//ラベルの設定
        						lblmsg.setText("削除しました。");
        					}
        				}
					}	
				});
		}
		return btnupt;
	}
	
	/**
	 * ボタン（取消し）
	 */
	private JButton getBtncan()
	{
		if (btncan == null)
		{
			btncan = new JButton();
			btncan.setBounds(140,125,80,30);
			btncan.setText("取消");
			btncan.setFocusable(false);
			btncan.addActionListener(
				new java.awt.event.ActionListener()
				{
					// setInitial reloads the stored row, or blanks the fields in "add" mode, and
					// setGroup restores the buttons for the original mode.
					public void actionPerformed(java.awt.event.ActionEvent e)
					{
   						//項目の初期化
        				setInitial();
        				//データ更新無し
        				sw_update = false;
        				//グループの設定
        				setGroup(tblmode);
					}	
				});
		}
		return btncan;
	}
	
	/**
	 * フィールド（表示順）
	 */
	private JTextField getTxtline()
	{
		if (txtline == null)
		{
			txtline = new JTextField();
			txtline.setBounds(100,50,40,24);
	    	txtline.setHorizontalAlignment(JTextField.RIGHT);
			//キーリスナーの設定
	    	txtline.addKeyListener(
				new KeyAdapter()
				{
					public void keyPressed(KeyEvent e)
					{
						// Enter runs the full check of both fields, not only this one; a failure
						// leaves the first error in the message label and the flag unchanged.
						if (e.getKeyCode() == KeyEvent.VK_ENTER)
						{
							//表示順のチェック
							if(chkItem())
							{
								//新しい値を取り出す
								newString = txtline.getText();
								//前回値と異なるか
								if(newString.equals(oldString)!=true)
								{
									//データ更新ありならば
									sw_update = true;
								}
							}
						}
					}
	    		});
			//フォーカスリスナーの設定
	    	txtline.addFocusListener(
				new FocusAdapter()
				{
					// Taking oldString here is what later lets Enter or focus loss detect a real
					// change.
					public void focusGained(FocusEvent e)
					{
						//全角の不可を設定
						txtline.getInputContext().setCharacterSubsets(null);
		    			//背景色を黄色くする
		    			txtline.setBackground(new Color(255,255,0));
		    			//前回値の取り出し
		    			oldString = txtline.getText();
		    			//アイテム名
		    			itemName = "txtline";
					}
					// The colour resets whether or not the value is valid; a failed check only
					// writes its error to the message label.
					public void focusLost(FocusEvent e)
					{
		    			//背景色を白くする
		    			txtline.setBackground(new Color(255,255,255));
		    			//新しい値を取り出す
						newString = txtline.getText();
		    			//表示順のチェック
		    			if(itemName.equals("txtline")) 
		    			{
		    				// Only the display-order check runs here, so leaving this field with a
		    				// bad name does not report the name.
		    				if(chkLine())
		    				{
								//前回値と異なるか
								if(newString.equals(oldString)!=true)
								{
									//データ更新ありならば
									sw_update = true;
								}		    				
		    				}
						}
					}
				});
		}
		return txtline;
	}
	
	/**
	 * フィールド（名称）
	 */
	private JTextField getTxtname()
	{
		if (txtname == null)
		{
			txtname = new JTextField();
			txtname.setBounds(100,75,120,24);
			//キーリスナーの設定
	    	txtname.addKeyListener(
				new KeyAdapter()
				{
					public void keyPressed(KeyEvent e)
					{
						// Same rule as the display-order field: Enter validates both fields before
						// comparing with oldString.
						if (e.getKeyCode() == KeyEvent.VK_ENTER)
						{
							//名前のチェック
							if(chkItem())
							{
								//新しい値
								newString = txtname.getText();
								//前回値と異なるか
								if(newString.equals(oldString) != true)
								{
									//データ更新ありならば
									sw_update = true;
								}
							}
						}
					}
	    		});
			//フォーカスリスナーの設定
			txtname.addFocusListener(
				new FocusAdapter()
				{
					// Asks the input method to favour the KANJI subset while the name is typed; a
					// field that gains focus later replaces this setting.
					public void focusGained(FocusEvent e)
					{
		    			//文字種の変更
		    			Character.Subset[] subsets = null;
		    			//入力コンテキストのsetCharacterSubsetsをコールして文字種を指定する
		    			subsets = new Character.Subset[] {InputSubset.KANJI};
		    			//漢字のみとする
		    			txtname.getInputContext().setCharacterSubsets(subsets);
		    			//背景色を黄色くする
		    			txtname.setBackground(new Color(255,255,0));
		    			//前回値の取り出し
		    			oldString = txtname.getText();
		    			//項目名の取り出し
		    			itemName = "txtname";
					}
					// The itemName guard below skips the check if a button click has already set
					// itemName to the button's name.
					public void focusLost(FocusEvent e)
					{
		    			//背景色を白くする
		    			txtname.setBackground(new Color(255,255,255));
		    			//新しい値
		    			newString = txtname.getText();
		    			// 名前のチェック
			    		if(itemName.equals("txtname"))
						{
							if(chkName())
							{
								//前回値と異なるか
								if(newString.equals(oldString)!=true)
								{
									//データ更新ありならば
									sw_update = true;
								}
							}
			    		}
					}
				});
		}
		return txtname;
	}
	
	//アイテムの設定
	private void setItem()
	{
		//ラベル（表示順）
		lblline = new JLabel();
		// Labels get the grey background and black border from setLabel, with red text.
		setLabel(lblline,20,50,79,24,"表示順",Color.RED);
		jPanel.add(lblline, null);
		//ラベル（名称）
		lblname = new JLabel();
		setLabel(lblname,20,75,79,24,"名称",Color.RED);
		jPanel.add(lblname, null);
		//ラベル（メッセージ）
		lblmsg = new JLabel();
		// The message label spans 300 pixels, wider than the dialog's base width, so long errors
		// may be clipped.
		lblmsg.setBounds(20,100,300,20);
		lblmsg.setForeground(Color.red);
		lblmsg.setOpaque(false);
		lblmsg.setText("");
		jPanel.add(lblmsg, null);
		//ボタン（戻る）
		jPanel.add(getBtnend(), null);
		//ボタン（取消）
		jPanel.add(getBtncan(), null);
		//ボタン（更新）
		jPanel.add(getBtnupt(), null);
		//フィールド（表示順）
		jPanel.add(getTxtline(), null);
		//フィールド（名称）
		jPanel.add(getTxtname(), null);
		//テーブル項目の設定
		setInitial();
	}
	
	/**
	 * ラベルの設定　引数＝ラベル名、Ｘ座標、Ｙ座標、幅、高さ、名称、文字色
	 */
	private void setLabel(JLabel lnkname,int posx,int posy,int width,int height,String title,Color color)
	{
		//座標の設定（Ｘ座標、Ｙ座標、幅、高さ）
		lnkname.setBounds(posx,posy,width,height);
		// The label must be opaque for the grey background to be painted.
		lnkname.setHorizontalAlignment(JLabel.CENTER);
		lnkname.setBackground(new Color(230,230,230));
		lnkname.setOpaque(true);
		lnkname.setBorder(new LineBorder(Color.BLACK));
		//色の設定
		lnkname.setForeground(color);
		//ラベル名称の設定
		lnkname.setText(title);
	}
	
	/**
	 * テーブル項目の設定　
	 */
	private void setInitial()
	{
		//小数点のフォーマット（数値）を設定
		DecimalFormat fmt = new DecimalFormat("#0.0");
		//追加の場合
		if(tblmode.equals("add"))
		{
			// "add" mode starts blank, so Cancel also clears anything typed.
			txtline.setText("");
			txtname.setText("");
		}
		//変更
		else
		{
			// "mdy" and "del" both load the stored row; in "del" the fields are shown but made
			// unfocusable by setGroup.
			try
			{
				//ＳＱＬｉｔｅオブジェクトの作成
				cnSQLite = new CnSQLite();
				dbCntl = new DbCntl();
				rsCntl = null;
				//フィールド000.名称　000.項目名
				sqlQuery = "";
				sqlQuery = sqlQuery + " SELECT";
				sqlQuery = sqlQuery + " *";
				sqlQuery = sqlQuery + " FROM";
				sqlQuery = sqlQuery + " cntltbl AS cntl";
				sqlQuery = sqlQuery + " WHERE";
				// The int id is concatenated straight into the SQL text, giving e.g. "... WHERE id
				// = 12".
				sqlQuery = sqlQuery + " id = " + tblid;
				//ＤＢデータ取り出し(select)
				rsCntl = dbCntl.readSequential(sqlQuery,prgname);
				//データの取り出し
				if(rsCntl != null)
				{
					//フィールド２・名称欄に値を設定
					txtname.setText(rsCntl.getString("stritem01"));
					//フィールド1・表示順欄
					txtline.setText(fmt.format(rsCntl.getDouble("no")));
					//登録時刻
					tbladddate = rsCntl.getString("adddate");
				}
			}
			//例外処理
			catch (SQLException e)
			{
				// The log line takes the form "Kinmu7111=<line of the top stack frame> <exception
				// class>: <message>".
				StackTraceElement[] st = e.getStackTrace();
				String strLog = prgname + "=" + st[0].getLineNumber() + " " + e.getClass().getName() + ": " + e.getMessage();
				logWrite.logWrite(CommonArea.logPath,strLog);
				//例外情報の出力
				e.printStackTrace();
			}
			finally
			{
				//ＤＢのクローズ
				dbCntl.closeDB(prgname);
				//ＤＢのクローズ
				cnSQLite.closeCN();
			}
		}
	}
	

	
	//ボタングループの設定
	private void setGroup(String lnkgrp)
	{
		// Any string other than "add", "mdy", "del" or "rtn" matches no branch and leaves the
		// controls unchanged.
		if(lnkgrp.equals("add") || lnkgrp.equals("mdy"))
		{
			btnend.setEnabled(true);
			btncan.setEnabled(true);
			btnupt.setEnabled(true);
			txtline.setFocusable(true);
			txtname.setFocusable(true);
			txtline.requestFocus(true);
		}
		// Delete shows the loaded row read-only: Cancel is off and the fields take no focus, so
		// only Update (which deletes here) or Back can act.
		if(lnkgrp.equals("del"))
		{
			btnend.setEnabled(true);
			btncan.setEnabled(false);
			btnupt.setEnabled(true);
			txtline.setFocusable(false);
			txtname.setFocusable(false);
		}
		// State after a successful write: only Back stays enabled, so the same action cannot be
		// submitted twice.
		if(lnkgrp.equals("rtn"))
		{
			btnend.setEnabled(true);
			btncan.setEnabled(false);
			btnupt.setEnabled(false);
			txtline.setFocusable(false);
			txtname.setFocusable(false);
		}
	}

	/**
	* チェック終了時のリターンコードの取り出し
	*/
	private boolean setRtnCode(KinmuItemCheck lnkobj)
	{
		//戻値の設定
		boolean rtncode = true;
		//チェック結果の判断
		if(lnkobj.getRtncode() == true)
		{
			// On failure the checker's error text goes to the message label, replacing any text
			// there.
			rtncode = true;
		}
		else
		{
			//エラーメッセージの取り出し
			lblmsg.setText(lnkobj.getErrmsg());
			//終了処理
			rtncode = false;
		}
		// chkLine and chkName clear the message first and return this result; chkItem runs the
		// display-order check before the name check and stops at the first failure.
		return rtncode;
	}

	/**
	* 表示順のチェック
	*/
	private boolean chkLine()
	{
		//メッセージ初期化
		lblmsg.setText("");
		//数値のチェック
		kinmuItemCheck = kinmuItemCheck.checkline(txtline.getText(),true);
		//リターンコードの判断
		return setRtnCode(kinmuItemCheck);
	}
	
	/**
	 * 職種名のチェック
	 */
	private boolean chkName()
	{
		//メッセージ初期化
		lblmsg.setText("");
		//名称のチェック
		kinmuItemCheck = kinmuItemCheck.checkname(txtname.getText(),true);
		//リターンコードの判断
		return setRtnCode(kinmuItemCheck);
	}
	
	/**
	 * 全チェック
	 */
	private boolean chkItem()
	{
		//初期化
		lblmsg.setText("");
		//表示順のチェック
		if(!chkLine()) {return false;}
		//名称のチェック
		if(!chkName()) {return false;}
		//終了
		return true;
	}
	
	/**
	 * テーブル項目の追加
	 */
	private boolean dataInsert()
	{
		// Returns false on a rejected insert or an SQLException, and true only after the commit.
		boolean rtnCode = false;
		//日付の取り出し
		java.util.Date now = new java.util.Date();
		//日付のフォーマット指定
		SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		//日付の取り出し
		String nowDate = fmt.format(now);
		//例外処理開始
		try
		{
			//SQLiteオブジェクトの作成
			cnSQLite = new CnSQLite();
			// The connection object is created before DbCntl, and auto-commit is switched off so
			// the insert can be rolled back.
			dbCntl = new DbCntl();
			rsCntl = null;
			//コミットをオフにする
			cnSQLite.dataAutoCommit(false, prgname);
			//データの追加
			dbCntl.id = 0;
			// id 0 is sent for a new row; every row this dialog writes has this code and the fixed
			// name below.
			dbCntl.code = "CONTRACT";
			//表示順
			dbCntl.no = Double.parseDouble(txtline.getText());
			dbCntl.name = "職種";
			//値
			dbCntl.stritem01= txtname.getText();
			// All unused string, integer and decimal columns are written as empty strings or
			// zeros.
			dbCntl.stritem02= "";
			dbCntl.stritem03= "";
			dbCntl.stritem04= "";
			dbCntl.stritem05= "";
			dbCntl.stritem06= "";
			dbCntl.stritem07= "";
			dbCntl.stritem08= "";
			dbCntl.stritem09= "";
			dbCntl.stritem10= "";
			dbCntl.stritem11= "";
			dbCntl.stritem12= "";
			dbCntl.stritem13= "";
			dbCntl.stritem14= "";
			dbCntl.stritem15= "";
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
			dbCntl.decitem01 = 0;
			dbCntl.decitem02 = 0;
			dbCntl.decitem03 = 0;
			dbCntl.decitem04 = 0;
			dbCntl.decitem05 = 0;
			// Both stamps use the 17-digit pattern yyyyMMddHHmmssSSS, so a new row's creation and
			// update stamps are equal.
			dbCntl.adddate = nowDate;
			dbCntl.uptdate = nowDate;
			// A false result is treated like an exception: the transaction is rolled back and the
			// dialog stays as it was.
			rtnCode = dbCntl.dataInsert(prgname);
			if(rtnCode == false)
			{
				//処理失敗
				cnSQLite.dataRollback(prgname);
				return false;
			}
			//コミット（更新）
			cnSQLite.dataCommit(prgname);
			//コミットをオンに戻す
			cnSQLite.dataAutoCommit(true, prgname);
		}
		//例外処理
		catch (SQLException e)
		{
			//ロールバック(変更前に戻す)
			cnSQLite.dataRollback(prgname);
			//エラーメッセージ
			StackTraceElement[] st = e.getStackTrace();
			// Same log format as in setInitial.
			String strLog = prgname + "=" + st[0].getLineNumber() + " " + e.getClass().getName() + ": " + e.getMessage();
			logWrite.logWrite(CommonArea.logPath,strLog);
			//例外情報の出力
			e.printStackTrace();
			return false;
		}
		//最後に処理
		finally
		{
			//クローズ
			dbCntl.closeDB(prgname);
			//クローズ
			cnSQLite.closeCN();
		}
		// Reached only after the commit; the finally block has already closed both objects.
		return true;
	}
	
	/**
	 * テーブル項目の更新
	 */
	private boolean dataUpdate()
	{
		// Same transaction steps as dataInsert, but keyed on tblid and calling dataUpdate.
		boolean rtnCode = false;
		//日付の取り出し
		java.util.Date now = new java.util.Date();
		//日付のフォーマット指定
		SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		//日付の取り出し
		String nowDate = fmt.format(now);
		//例外処理開始
		try
		{
			//SQLiteオブジェクトの作成
			cnSQLite = new CnSQLite();
			dbCntl = new DbCntl();
			rsCntl = null;
			//コミットをオフにする
			cnSQLite.dataAutoCommit(false, prgname);
			//データの更新
			dbCntl.id = tblid;
			dbCntl.code = "CONTRACT";
			//表示順
			dbCntl.no = Double.parseDouble(txtline.getText());
			dbCntl.name = "職種";
			//値
			dbCntl.stritem01= txtname.getText();
			dbCntl.stritem02= "";
			dbCntl.stritem03= "";
			dbCntl.stritem04= "";
			dbCntl.stritem05= "";
			dbCntl.stritem06= "";
			dbCntl.stritem07= "";
			dbCntl.stritem08= "";
			dbCntl.stritem09= "";
			dbCntl.stritem10= "";
			dbCntl.stritem11= "";
			dbCntl.stritem12= "";
			dbCntl.stritem13= "";
			dbCntl.stritem14= "";
			dbCntl.stritem15= "";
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
			dbCntl.decitem01 = 0;
			dbCntl.decitem02 = 0;
			dbCntl.decitem03 = 0;
			dbCntl.decitem04 = 0;
			dbCntl.decitem05 = 0;
			// Keeps the creation stamp read at load time; only the update stamp takes the current
			// time.
			dbCntl.adddate = tbladddate;
			dbCntl.uptdate = nowDate;
			// On false the transaction is rolled back, and the caller leaves the screen and the
			// dirty flag unchanged.
			rtnCode = dbCntl.dataUpdate(prgname);
			if(rtnCode == false)
			{
				//処理失敗
				cnSQLite.dataRollback(prgname);
				// Returning false here keeps the mode's button group, so the user can retry.
				return false;
			}
			//コミット（更新）
			cnSQLite.dataCommit(prgname);
			//コミットをオンに戻す
			cnSQLite.dataAutoCommit(true, prgname);
		}
		//例外処理
		catch (SQLException e)
		{
			//ロールバック(変更前に戻す)
			cnSQLite.dataRollback(prgname);
			//エラーメッセージ
			StackTraceElement[] st = e.getStackTrace();
			String strLog = prgname + "=" + st[0].getLineNumber() + " " + e.getClass().getName() + ": " + e.getMessage();
			logWrite.logWrite(CommonArea.logPath,strLog);
			//例外情報の出力
			e.printStackTrace();
			// Exceptions are logged and printed, and the caller shows no success message.
			return false;
		}
		//最後に処理
		finally
		{
			//クローズ
			dbCntl.closeDB(prgname);
			//クローズ
			cnSQLite.closeCN();
		}
		// True makes the Update handler clear sw_update and switch to the "rtn" group.
		return true;
	}
	
	/**
	 * データの削除
	 */
	private boolean dataDelete()
	{
		// Same steps as dataUpdate, but calling dataDelete with the same fully filled record.
		boolean rtnCode = false;
		//日付の取り出し
		java.util.Date now = new java.util.Date();
		//日付のフォーマット指定
		SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		//日付の取り出し
		String nowDate = fmt.format(now);
		//例外処理開始
		try
		{
			//SQLiteオブジェクトの作成
			cnSQLite = new CnSQLite();
			dbCntl = new DbCntl();
			rsCntl = null;
			//コミットをオフにする
			cnSQLite.dataAutoCommit(false, prgname);
			//データの削除
			dbCntl.id = tblid;
			dbCntl.code = "CONTRACT";
			//表示順
			dbCntl.no = Double.parseDouble(txtline.getText());
			dbCntl.name = "職種";
			//値
			dbCntl.stritem01= txtname.getText();
			dbCntl.stritem02= "";
			dbCntl.stritem03= "";
			dbCntl.stritem04= "";
			dbCntl.stritem05= "";
			dbCntl.stritem06= "";
			dbCntl.stritem07= "";
			dbCntl.stritem08= "";
			dbCntl.stritem09= "";
			dbCntl.stritem10= "";
			dbCntl.stritem11= "";
			dbCntl.stritem12= "";
			dbCntl.stritem13= "";
			dbCntl.stritem14= "";
			dbCntl.stritem15= "";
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
			dbCntl.decitem01 = 0;
			dbCntl.decitem02 = 0;
			dbCntl.decitem03 = 0;
			dbCntl.decitem04 = 0;
			dbCntl.decitem05 = 0;
			dbCntl.adddate = tbladddate;
			dbCntl.uptdate = nowDate;
			// Rollback on false, commit on true, as in the insert and update paths.
			rtnCode = dbCntl.dataDelete(prgname);
			if(rtnCode == false)
			{
				//処理失敗
				cnSQLite.dataRollback(prgname);
				return false;
			}
			//コミット（更新）
			cnSQLite.dataCommit(prgname);
			//コミットをオンに戻す
			cnSQLite.dataAutoCommit(true, prgname);
		}
		//例外処理
		catch (SQLException e)
		{
			//ロールバック(変更前に戻す)
			cnSQLite.dataRollback(prgname);
			//エラーメッセージ
			StackTraceElement[] st = e.getStackTrace();
			String strLog = prgname + "=" + st[0].getLineNumber() + " " + e.getClass().getName() + ": " + e.getMessage();
			logWrite.logWrite(CommonArea.logPath,strLog);
			//例外情報の出力
			e.printStackTrace();
			return false;
		}
		//最後に処理
		finally
		{
			//クローズ
			dbCntl.closeDB(prgname);
			//クローズ
			cnSQLite.closeCN();
		}
		// True makes the Update handler show the delete message and switch to the "rtn" group.
		return true;
	}
}
