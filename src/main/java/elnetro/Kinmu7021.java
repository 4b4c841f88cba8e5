/*
 * A modal dialog that adds, edits or deletes one control-table row of code "ROW", which holds a
 * name and a decimal line value. The constructor takes a mode ("add", "mdy" or "del") and a row
 * id. It builds fixed-position components, loads the row through setInitial unless adding, and
 * then enables controls through setGroup. Field listeners validate input through KinmuItemCheck
 * and set a dirty flag, and the back button asks before discarding changes when that flag is set.
 * The update button validates both fields and calls one of three write methods, each of which runs
 * one transaction on freshly created connection objects and closes them in finally.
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
 * The fields below are shared by every listener, so state such as the dirty flag and the text
 * captured on focus gain stays valid across events until the dialog is disposed.
 */
public class Kinmu7021 extends JDialog {

	private static final long serialVersionUID = 1L;
	/**
	 * Passed to every DbCntl and CnSQLite call and used as the prefix of each log entry.
	 */
	private final String prgname = "Kinmu7021";

	public static JFrame frame=null;

	private JPanel jPanel = null;

	private  String sqlQuery="";

	/**
	 * Name of the field or button that acted last; the focus-loss handlers validate only while
	 * this still names their own field, so a focus loss that follows a button press does not
	 * re-check or mark changes.
	 */
	private  String itemName=null;
	/**
	 * Dirty flag: set only when a field passes validation with text different from the text it had
	 * on focus gain, and cleared by cancel or by a successful write.
	 */
	private  boolean sw_update=false;

	private JButton btnend = null;
	private JButton btncan = null;
	private JButton btnupt = null;

	private JTextField txtname = null;
	private JTextField txtline = null;

	private JLabel lblname = null;
	private JLabel lblline = null;
	private JLabel lblmsg = null;

	private  String tblmode = null;
	/**
	 * Row id used by load, update and delete; an insert ignores it and sends id 0.
	 */
	private  int tblid = 0;
	/**
	 * Creation stamp read from the loaded row, written back by update and delete so they keep it
	 * instead of replacing it with the current time.
	 */
	private  String tbladddate=null;
	private  int[] tblintitem=new int[8];	//週間人員配置（intitem01～08）

	/**
	 * Shared by both text fields: set on focus gain and compared on Enter or focus loss, so it
	 * always refers to whichever field was entered last.
	 */
	private  String oldString=null;
	private  String newString=null;

	//インスタンスの作成
	private KinmuItemCheck kinmuItemCheck = new KinmuItemCheck();

	/**
	 * Replaced with new objects by each load or write and closed in that method's finally block,
	 * so no connection outlives a single operation.
	 */
	private CnSQLite cnSQLite;
	private DbCntl dbCntl;
	private ResultSet rsCntl;

	private LogWrite logWrite= new LogWrite();

	/**
	 * Order matters: the panel must exist before setItem adds to it, and setGroup needs the
	 * buttons and fields that setItem creates.
	 */
	public Kinmu7021(JDialog f,String title, boolean model,String lnkmode,int lnkid) {
		super(f,title,model);

		tblmode=lnkmode;
		tblid=lnkid;

		//ｳｨﾝﾄﾞｳｻｲｽﾞの設定
		GetWindowSize size=new GetWindowSize();
		// The size is computed from the OS name and a base of 240 by 205; element 0 is used as the
		// width and element 1 as the height.
		int[] dimension=size.calcSize(CommonArea.osName,240,205);
		setSize(dimension[0],dimension[1]);

		//画面を中央に表示するようにする
		setLocationRelativeTo(null);

		this.add(getJPanel(), null);

		//項目の設定
		setItem();

		//初期制御
		setGroup(tblmode);

		// Because a modal dialog's setVisible(true) blocks, the constructor returns only after the
		// dialog is closed.
		this.setVisible(true);

	}

	/**
	 * Created once; the null layout means every child is placed solely by its own setBounds call.
	 */
	private JPanel getJPanel() {
		if(jPanel == null) {
			jPanel = new JPanel();
			jPanel.setBackground(new Color(240, 255, 255));
			//ﾊﾟﾈﾙｻｲｽﾞの設定
			jPanel.setPreferredSize(new Dimension(240, 200));
			//フリーレイアウトに変更する。
			jPanel.setLayout(null);
		}
		return jPanel;
	}

	/**
	 * 戻るボタン
	 *
	 * @return
	 */
	private JButton getBtnend() {
		if(btnend == null) {
			btnend = new JButton();
			btnend.setBounds(140, 10, 80, 30);
			btnend.setText("戻る");
			btnend.setFocusable(false);
			btnend.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					//処理項目の設定
					itemName="btnend";

					// With unsaved changes, answering No leaves the dialog open with its edits
					// intact; with none, it closes at once.
					if(sw_update) {

						String msg=" データが変更されています。\n データを破棄し戻りますか。";
						int rtn=JOptionPane.showConfirmDialog(null,msg,"確認",JOptionPane.YES_NO_OPTION);
						if(rtn==JOptionPane.YES_OPTION){
							setVisible(false);
							dispose();
						}

					}else {
						setVisible(false);
						dispose();
					}

				}
			});
		}
		return btnend;
	}

	/**
	 * 更新ボタン
	 *
	 * @return
	 */
	private JButton getBtnupt() {
		if(btnupt == null) {
			btnupt = new JButton();
			btnupt.setBounds(60, 125, 80, 30);
			btnupt.setText("更新");
			btnupt.setFocusable(false);
			btnupt.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {

					itemName="btnupt";

					//項目ﾁｪｯｸ
					if(chkItem()) {

						// The dirty flag is cleared only when the write succeeds; a failed write
						// leaves the screen as it was, to try again or go back.

						//ﾃﾞｰﾀの追加処理
						if(tblmode.equals("add") && dataInsert()) {

							sw_update=false;
							// In the "rtn" state only the back button stays enabled, so a row
							// cannot be written twice from one dialog.
							setGroup("rtn");
							lblmsg.setText("登録しました。");
						}

						//ﾃﾞｰﾀの修正処理
						if(tblmode.equals("mdy") && dataUpdate()) {

							sw_update=false;
							setGroup("rtn");
							lblmsg.setText("更新しました。");
						}

						//ﾃﾞｰﾀの削除処理
						if(tblmode.equals("del") && dataDelete()) {

							sw_update=false;
							setGroup("rtn");
							lblmsg.setText("削除しました。");
						}

					}

				}
			});
		}
		return btnupt;
	}

	/**
	 * 取消ボタン
	 *
	 * @return
	 */
	private JButton getBtncan() {
		// Reloads the stored row (or clears the fields when adding) and drops the dirty flag,
		// which discards unsaved edits without closing.
		if(btncan == null) {
			btncan = new JButton();
			btncan.setBounds(140, 125, 80, 30);
			btncan.setText("取消");
			btncan.setFocusable(false);
			btncan.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {

					itemName="btncan";

					//項目の初期設定
					setInitial();
					sw_update=false;
					// Reapplying the mode restores the enabled buttons and, for add or edit, moves
					// focus back to the name field.
					setGroup(tblmode);
				}
			});
		}
		return btncan;
	}

	private JTextField getTxtname() {
		if(txtname == null) {
			txtname = new JTextField();
			txtname.setBounds(100, 50, 120, 24);
			txtname.addKeyListener(new KeyAdapter() {
				@Override
				public void keyPressed(KeyEvent e) {
					// Enter validates both fields, not just this one, and marks the dialog dirty
					// only if both pass and this field's text changed.
					if(e.getKeyCode()==KeyEvent.VK_ENTER) {
						if(chkItem()) {
							//修正の確認
							newString=txtname.getText();
							if(!newString.equals(oldString)) {
								sw_update=true;
							}
						}
					}

				}
			});

			txtname.addFocusListener(new FocusAdapter() {
				@Override
				public void focusGained(FocusEvent e) {

					//日本語入力に変更する。
					Character.Subset[] subsets = null;
					// Restricts the input method to kanji while the name field has focus; the line
					// field lifts the restriction again on its own focus gain.
					subsets =new Character.Subset[] { InputSubset.KANJI};
					txtname.getInputContext().setCharacterSubsets(subsets);
					txtname.setBackground(new Color(255,255,0));

					//修正時の比較ﾃﾞｰﾀ
					oldString=txtname.getText();

					itemName="txtname";
				}

				@Override
				public void focusLost(FocusEvent e) {
					txtname.setBackground(new Color(255,255,255));

					//修正の確認
					newString=txtname.getText();
					// Example: type a new name and click the update button; itemName becomes
					// "btnupt" first, so this check is skipped and only the update handler
					// validates.
					if(itemName.equals("txtname")) {
						if(chkName()) {
							if(!newString.equals(oldString)) {
								sw_update=true;
							}
						}
					}

				}
			});
		}
		return txtname;
	}

	private JTextField getTxtline() {
		if(txtline == null) {
			txtline = new JTextField();
			txtline.setBounds(100, 75, 40, 24);
			txtline.setHorizontalAlignment(JTextField.RIGHT);
			txtline.addKeyListener(new KeyAdapter() {
				@Override
				public void keyPressed(KeyEvent e) {
					if(e.getKeyCode()==KeyEvent.VK_ENTER) {
						if(chkItem()) {
							//修正の確認
							newString=txtline.getText();
							if(!newString.equals(oldString)) {
								sw_update=true;
							}
						}
					}

				}
			});

			txtline.addFocusListener(new FocusAdapter() {
				@Override
				public void focusGained(FocusEvent e) {

					//入力文字の制限を解除する。
					txtline.getInputContext().setCharacterSubsets(null);
					txtline.setBackground(new Color(255,255,0));

					//修正時の比較ﾃﾞｰﾀ
					oldString=txtline.getText();

					itemName="txtline";
				}

				@Override
				public void focusLost(FocusEvent e) {
					txtline.setBackground(new Color(255,255,255));

					//修正の確認
					newString=txtline.getText();
					if(itemName.equals("txtline")) {
						if(chkLine()) {
							if(!newString.equals(oldString)) {
								sw_update=true;
							}
						}
					}

				}
			});
		}
		return txtline;
	}

	/**
	 * 項目の設定
	 */
	private void setItem() {

		// setItem relies on jPanel already existing and ends by loading the initial values, so the
		// fields are filled before setGroup sets focus.
		lblname = new JLabel();
		setLabel(lblname,20,50,79,24,"名称",Color.RED);
		jPanel.add(lblname, null);

		lblline = new JLabel();
		setLabel(lblline,20,75,79,24,"集計行",Color.RED);
		jPanel.add(lblline, null);

		lblmsg = new JLabel();
		lblmsg.setBounds(20, 100, 300, 24);
		lblmsg.setForeground(Color.red);
		lblmsg.setOpaque(false);
		lblmsg.setText("");
		jPanel.add(lblmsg, null);

		jPanel.add(getBtnend(), null);
		jPanel.add(getBtncan(), null);
		jPanel.add(getBtnupt(), null);

		jPanel.add(getTxtname(), null);
		jPanel.add(getTxtline(), null);

		//項目の初期設定
		setInitial();

	}

	/**
	 * ﾗﾍﾞﾙの設定
	 *
	 * @param lnkname
	 * @param posx
	 * @param posy
	 * @param width
	 * @param height
	 * @param title
	 * @param color
	 */
	private void setLabel(JLabel lnkname,int posx,int posy,int width,int height,String title,Color color) {

		// All labels share one style; only position, size, text and text colour vary.
		lnkname.setBounds(posx,posy,width,height);
		lnkname.setHorizontalAlignment(SwingConstants.CENTER);
		lnkname.setBackground(new Color(230,230,230));
		lnkname.setOpaque(true);
		lnkname.setBorder(new LineBorder(Color.BLACK));
		lnkname.setForeground(color);
		lnkname.setText(title);

	}

	/**
	 * 項目の初期設定
	 */
	private void setInitial() {

		// The stored number is shown with one decimal place, for example 2.5 stays "2.5" and 3
		// becomes "3.0". The write methods read it back with parseDouble, giving the same value.
		DecimalFormat fmt =new DecimalFormat("#0.0");

		//ﾃﾞｰﾀの初期化
		if(tblmode.equals("add")) {

			// A new row starts with both fields blank; the eight integer columns keep their
			// default zeros.
			txtname.setText("");
			txtline.setText("");

		}else {

			try {

				//DB接続
				cnSQLite=new CnSQLite();
				dbCntl=new DbCntl();
				rsCntl=null;

				//SQL文の編集
				sqlQuery="";
				sqlQuery=sqlQuery+" SELECT";
				sqlQuery=sqlQuery+" *";
				sqlQuery=sqlQuery+" FROM";
				sqlQuery=sqlQuery+" cntltbl AS cntl";
				sqlQuery=sqlQuery+" WHERE";
				// The id is an int concatenated directly into the query, for example id 12 gives
				// "WHERE id = 12".
				sqlQuery=sqlQuery+" id = "+tblid;

				//SQL文の送信
				rsCntl=dbCntl.readSequential(sqlQuery,prgname);

				// When nothing is returned, the fields keep whatever text they already held and
				// tbladddate stays unchanged.
				if(rsCntl!=null) {

					txtname.setText(rsCntl.getString("stritem01"));
					txtline.setText(fmt.format(rsCntl.getDouble("no")));
					// Builds the column names intitem01 to intitem08 from i + 1; for example, i =
					// 7 reads intitem08 into tblintitem[7].
					for(int i=0;i<8;i++) {tblintitem[i]=rsCntl.getInt("intitem0"+(i+1));}

					//追加日付
					tbladddate=rsCntl.getString("adddate");

				}

			} catch (SQLException e) {
				//コンソールにエラーの表示
				StackTraceElement[] st = e.getStackTrace();
				// Builds a one-line log entry from the program name, the top stack frame's
				// position, the exception class and its message.
				String strLog = prgname+ "=" + st[0].getLineNumber() +
				" " +e.getClass().getName() + ": " +e.getMessage();
				//ログ書き込み
				logWrite.logWrite(CommonArea.logPath,strLog);

				e.printStackTrace();
			}finally {
				// Runs after both success and failure, so a read error still releases the
				// connection objects.
				dbCntl.closeDB(prgname);
				cnSQLite.closeCN();
			}

		}

	}

	/**
	 * グループの初期制御
	 *
	 * @param lnkgrp
	 */
	private void setGroup(String lnkgrp) {

		// Add and edit allow every action and editing of both fields; delete keeps the loaded
		// values read-only but still allows the write; any other string changes nothing.
		if(lnkgrp.equals("add")||lnkgrp.equals("mdy")) {

			btnend.setEnabled(true);
			btncan.setEnabled(true);
			btnupt.setEnabled(true);

			txtname.setFocusable(true);
			txtline.setFocusable(true);

			//初期フォーカス
			txtname.requestFocus();

		}

		if(lnkgrp.equals("del")) {

			btnend.setEnabled(true);
			btncan.setEnabled(false);
			btnupt.setEnabled(true);

			txtname.setFocusable(false);
			txtline.setFocusable(false);

		}

		if(lnkgrp.equals("rtn")) {

			btnend.setEnabled(true);
			btncan.setEnabled(false);
			btnupt.setEnabled(false);

			txtname.setFocusable(false);
			txtline.setFocusable(false);

		}

	}

	/**
	 * リターンコードの設定
	 *
	 * @param lnkobj
	 * @return
	 */
	private boolean setRtnCode(KinmuItemCheck lnkobj) {

		// Copies the checker's error message into the message label on failure; on success the
		// label keeps the text that the caller cleared.
		boolean rtncode=true;

		if(lnkobj.getRtncode()) {
			//Trueは処理なし
			rtncode=true;
		}else {
			lblmsg.setText(lnkobj.getErrmsg());
			rtncode=false;
		}

		return rtncode;
	}

	/**
	 * 名称ﾁｪｯｸ
	 * @return
	 */
	private boolean chkName(){

		lblmsg.setText("");

		//名称のﾁｪｯｸ
		kinmuItemCheck=kinmuItemCheck.checkname(txtname.getText(),true);

		// kinmuItemCheck is replaced by the object checkname returns, so setRtnCode reads the
		// result of this check, not an earlier one.
		return setRtnCode(kinmuItemCheck);

	}

	/**
	 * 集計行ﾁｪｯｸ
	 *
	 * @return
	 */
	private boolean chkLine() {

		lblmsg.setText("");

		//集計行のﾁｪｯｸ
		kinmuItemCheck=kinmuItemCheck.checkline(txtline.getText(),true);

		return setRtnCode(kinmuItemCheck);

	}

	/**
	 * 項目ﾁｪｯｸ
	 * @return
	 */
	private boolean chkItem() {

		// Stops at the first failing check, so only one error message is shown, with the name
		// checked before the line value.
		lblmsg.setText("");

		//名称のﾁｪｯｸ
		if(!chkName()) {return false;}

		//集計行のﾁｪｯｸ
		if(!chkLine()) {return false;}

		return true;

	}

	/**
	 * ﾃﾞｰﾀの追加
	 *
	 * @return
	 */
	private boolean dataInsert() {

		// Returns true only after a commit; a false result from DbCntl or an SQLException rolls
		// back and returns false, and finally closes either way.
		boolean rtnCode=false;

		Date now=new Date();
		// A 17-digit timestamp running from year down to milliseconds, used here as both the
		// creation and the update stamp.
		SimpleDateFormat fmt=new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String nowDate=fmt.format(now);

		try {

			//DB接続
			cnSQLite=new CnSQLite();
			dbCntl=new DbCntl();
			rsCntl=null;

			//Autocommitの変更
			cnSQLite.dataAutoCommit(false,prgname);

			//CntlTBLﾃﾞｰﾀの追加
			dbCntl.id=0;
			// Every row written by this dialog uses code "ROW" and the fixed name "集計行項目"; the
			// user's name goes into stritem01 and the line value into no.
			dbCntl.code="ROW";
			// Reads back the one-decimal text shown by setInitial; "2.5" is stored as 2.5.
			dbCntl.no=Double.parseDouble(txtline.getText());
			dbCntl.name="集計行項目";
			dbCntl.stritem01=txtname.getText();
			dbCntl.stritem02="";
			dbCntl.stritem03="";
			dbCntl.stritem04="";
			dbCntl.stritem05="";
			dbCntl.stritem06="";
			dbCntl.stritem07="";
			dbCntl.stritem08="";
			dbCntl.stritem09="";
			dbCntl.stritem10="";
			dbCntl.stritem11="";
			dbCntl.stritem12="";
			dbCntl.stritem13="";
			dbCntl.stritem14="";
			dbCntl.stritem15="";
			// A new row starts all integer and decimal item columns at zero.
			dbCntl.intitem01=0;
			dbCntl.intitem02=0;
			dbCntl.intitem03=0;
			dbCntl.intitem04=0;
			dbCntl.intitem05=0;
			dbCntl.intitem06=0;
			dbCntl.intitem07=0;
			dbCntl.intitem08=0;
			dbCntl.intitem09=0;
			dbCntl.intitem10=0;
			dbCntl.decitem01=0.0;
			dbCntl.decitem02=0.0;
			dbCntl.decitem03=0.0;
			dbCntl.decitem04=0.0;
			dbCntl.decitem05=0.0;
			dbCntl.adddate=nowDate;
			dbCntl.uptdate=nowDate;
			//呼び出し
			rtnCode=dbCntl.dataInsert(prgname);

			// The rollback undoes any partial work before returning, so a failed insert leaves the
			// table as it was.
			if(rtnCode!=true) {
				cnSQLite.dataRollback(prgname);
				return false;
			}

			//Commit
			cnSQLite.dataCommit(prgname);

			//Autocommitの変更
			cnSQLite.dataAutoCommit(true,prgname);

		} catch (SQLException e) {
			// Rolls back whatever the failed statement left in the open transaction before
			// logging.
			cnSQLite.dataRollback(prgname);
			//コンソールにエラーの表示
			StackTraceElement[] st = e.getStackTrace();
			String strLog = prgname + "=" + st[0].getLineNumber() +
			" " + e.getClass().getName() + ": " + e.getMessage();
			logWrite.logWrite(CommonArea.logPath,strLog);

			e.printStackTrace();
			return false;
		}finally {
			// The early returns above still pass through this block, so the connection objects are
			// closed on every path.
			dbCntl.closeDB(prgname);
			cnSQLite.closeCN();
		}

		return true;
	}

	/**
	 * ﾃﾞｰﾀの修正
	 *
	 * @return
	 */
	private boolean dataUpdate() {

		// Same transaction pattern as the insert, but for the loaded id, keeping the creation
		// stamp and the eight loaded integer columns.
		boolean rtnCode=false;

		Date now=new Date();
		SimpleDateFormat fmt=new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String nowDate=fmt.format(now);

		try {

			//DB接続
			cnSQLite=new CnSQLite();
			dbCntl=new DbCntl();
			rsCntl=null;

			//Autocommitの変更
			cnSQLite.dataAutoCommit(false,prgname);

			//CntlTBLﾃﾞｰﾀの修正
			dbCntl.id=tblid;
			// Edit rewrites every column, so any column not set here would be overwritten with the
			// DbCntl field's value.
			dbCntl.code="ROW";
			dbCntl.no=Double.parseDouble(txtline.getText());
			dbCntl.name="集計行項目";
			dbCntl.stritem01=txtname.getText();
			dbCntl.stritem02="";
			dbCntl.stritem03="";
			dbCntl.stritem04="";
			dbCntl.stritem05="";
			dbCntl.stritem06="";
			dbCntl.stritem07="";
			dbCntl.stritem08="";
			dbCntl.stritem09="";
			dbCntl.stritem10="";
			dbCntl.stritem11="";
			dbCntl.stritem12="";
			dbCntl.stritem13="";
			dbCntl.stritem14="";
			dbCntl.stritem15="";
			// The eight integer columns read in setInitial are written back unchanged, so editing
			// the name or line does not zero them.
			dbCntl.intitem01=tblintitem[0];
			dbCntl.intitem02=tblintitem[1];
			dbCntl.intitem03=tblintitem[2];
			dbCntl.intitem04=tblintitem[3];
			dbCntl.intitem05=tblintitem[4];
			dbCntl.intitem06=tblintitem[5];
			dbCntl.intitem07=tblintitem[6];
			dbCntl.intitem08=tblintitem[7];
			dbCntl.intitem09=0;
			dbCntl.intitem10=0;
			dbCntl.decitem01=0.0;
			dbCntl.decitem02=0.0;
			dbCntl.decitem03=0.0;
			dbCntl.decitem04=0.0;
			dbCntl.decitem05=0.0;
			// Keeps the creation stamp loaded earlier; only the update stamp takes the current
			// time.
			dbCntl.adddate=tbladddate;
			dbCntl.uptdate=nowDate;
			//呼び出し
			rtnCode=dbCntl.dataUpdate(prgname);

			if(rtnCode!=true) {
				cnSQLite.dataRollback(prgname);
				return false;
			}

			//Commit
			cnSQLite.dataCommit(prgname);

			//Autocommitの変更
			cnSQLite.dataAutoCommit(true,prgname);

		} catch (SQLException e) {
			cnSQLite.dataRollback(prgname);
			//コンソールにエラーの表示
			StackTraceElement[] st = e.getStackTrace();
			String strLog = prgname + "=" + st[0].getLineNumber() +
			" " + e.getClass().getName() + ": " + e.getMessage();
			logWrite.logWrite(CommonArea.logPath,strLog);

			e.printStackTrace();
			return false;
		}finally {
			dbCntl.closeDB(prgname);
			cnSQLite.closeCN();
		}

		return true;
	}

	/**
	 * ﾃﾞｰﾀの削除
	 *
	 * @return
	 */
	private boolean dataDelete() {

		// Same transaction pattern as the insert, passing the loaded id and the current field
		// values to DbCntl's delete call.
		boolean rtnCode=false;

		Date now=new Date();
		SimpleDateFormat fmt=new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String nowDate=fmt.format(now);

		try {

			//DB接続
			cnSQLite=new CnSQLite();
			dbCntl=new DbCntl();
			rsCntl=null;

			//Autocommitの変更
			cnSQLite.dataAutoCommit(false,prgname);

			//CntlTBLﾃﾞｰﾀの削除
			dbCntl.id=tblid;
			// The full record is filled in as for an insert, with the loaded id and creation stamp
			// and with zeroed integer columns.
			dbCntl.code="ROW";
			dbCntl.no=Double.parseDouble(txtline.getText());
			dbCntl.name="集計行項目";
			dbCntl.stritem01=txtname.getText();
			dbCntl.stritem02="";
			dbCntl.stritem03="";
			dbCntl.stritem04="";
			dbCntl.stritem05="";
			dbCntl.stritem06="";
			dbCntl.stritem07="";
			dbCntl.stritem08="";
			dbCntl.stritem09="";
			dbCntl.stritem10="";
			dbCntl.stritem11="";
			dbCntl.stritem12="";
			dbCntl.stritem13="";
			dbCntl.stritem14="";
			dbCntl.stritem15="";
			dbCntl.intitem01=0;
			dbCntl.intitem02=0;
			dbCntl.intitem03=0;
			dbCntl.intitem04=0;
			dbCntl.intitem05=0;
			dbCntl.intitem06=0;
			dbCntl.intitem07=0;
			dbCntl.intitem08=0;
			dbCntl.intitem09=0;
			dbCntl.intitem10=0;
			dbCntl.decitem01=0.0;
			dbCntl.decitem02=0.0;
			dbCntl.decitem03=0.0;
			dbCntl.decitem04=0.0;
			dbCntl.decitem05=0.0;
			// Uses the creation stamp loaded in setInitial; the update stamp takes the current
			// time.
			dbCntl.adddate=tbladddate;
			dbCntl.uptdate=nowDate;
			//呼び出し
			rtnCode=dbCntl.dataDelete(prgname);

			if(rtnCode!=true) {
				cnSQLite.dataRollback(prgname);
				return false;
			}

			//Commit
			cnSQLite.dataCommit(prgname);

			//Autocommitの変更
			cnSQLite.dataAutoCommit(true,prgname);

		} catch (SQLException e) {
			cnSQLite.dataRollback(prgname);
			//コンソールにエラーの表示
			StackTraceElement[] st = e.getStackTrace();
			String strLog = prgname + "=" + st[0].getLineNumber() +
			" " + e.getClass().getName() + ": " + e.getMessage();
			logWrite.logWrite(CommonArea.logPath,strLog);

			e.printStackTrace();
			return false;
		}finally {
			dbCntl.closeDB(prgname);
			cnSQLite.closeCN();
		}

		return true;
	}

}
