/*
 * Shows the validity limit held in the control table's LIMIT record and lets the user enter a
 * password that rewrites that limit. setItem lays out the labels, buttons and text field, then
 * fills the limit label from readCntl, which decrypts stritem01 and formats it for display. The
 * register button passes the entered text to CommonArea.chkPass. On a result of 0 it calls
 * uprsCntl, which rewrites the LIMIT record inside a transaction, then calls readCntl again to
 * refresh the label. Each database method opens its own connection and closes it in a finally
 * block.
 */
package elnetro;

import connect.CnSQLite;

import dbaccess.DbCntl;

import java.awt.Color;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

import subroutine.CommonArea;
import subroutine.DoCrypto;
import subroutine.GetWindowSize;

/************************/
/***    ご案内           */
/************************/
public class Kinmu7Z10 extends JDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * The database calls below pass the same text as a literal tag rather than reading this field.
	 */
	private final String prgname = "Pickup5Z10";

	public  static JDialog jDialog;

	private JPanel jPanel;

	private String sqlQuery;

	private JButton btnend = null;
	private JButton btnpass = null;

	private JTextField txtpass = null;

	private JLabel lbllimit = null;
	private JLabel lblmax   = null;
	private JLabel lblpass  = null;
	private JLabel lblmail  = null;
	private JLabel lblmsg   = null;

	/* SQLite */
	private CnSQLite cnSQLite;
	private DbCntl dbCntl;
	private ResultSet rsCntl;

	/************************/
	/**  コンストラクタ    */
	/************************/
	public Kinmu7Z10(final JDialog f, final String title, boolean model ) {
		super(f, title, model);

		/* ウインドウサイズを画面サイズに合せる */
		GetWindowSize size = new GetWindowSize();
		// The design size of 290 by 270 is scaled through calcSize in the same way as Kinmu7510's.
		int[] dimension = size.calcSize(CommonArea.osName, 290, 270);
		/* ウインドウの設定 */
		this.setSize(dimension[0] , dimension[1]);

		this.setLocationRelativeTo(null);
		this.add(getJPanel() , null );

		/************************/
		/**  テーブル項目生成    */
		/************************/
		setItem();
		this.setVisible( true );
	}

	//***********************************************************************
	//* ＪＰａｎｅｌ                                                        *
	//***********************************************************************
	private JPanel getJPanel() {
		if ( jPanel == null ) {
			jPanel = new JPanel();
			jPanel.setBackground( new java.awt.Color( 240,240,240 ) );
			jPanel.setPreferredSize( new java.awt.Dimension( 290, 270 ) );
			jPanel.setLayout( null );
		}
		return jPanel;
	}

	//***********************************************************************
	//*  戻る                                                               *
	//*                                                                     *
	//***********************************************************************
	private  JButton getBtnend(){
		if(btnend == null){
			btnend = new JButton();
			btnend.setBounds(190, 10, 80, 30);
			btnend.setText("戻　る");
			btnend.setFocusable(false);
			btnend.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					setVisible( false );
					dispose();
				}
			});
		}
		return btnend;
	}

	//***********************************************************************
	//*  登録                                                               *
	//*                                                                     *
	//***********************************************************************
	private  JButton getBtnpass(){
		if(btnpass == null){
			btnpass = new JButton();
			btnpass.setBounds(20, 150 , 250, 30);
			btnpass.setText("登　　　録");
			btnpass.setFocusable(false);
			btnpass.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					/* パスワードチェック */
					String wkpass = txtpass.getText();
					int chk = 0;
					// Only a result of 0 goes on; any other value leaves both the record and the
					// label unchanged and sets no message.
					chk = CommonArea.chkPass( wkpass );
					if( chk == 0 ){
						uprsCntl();
						// The label is re-read from the database, so after a rollback in uprsCntl
						// the old limit is still shown.
						lblmax.setText( readCntl() );
					}
				}
			});
		}
		return btnpass;
	}

	/****************************/
	/**  テキスト項目           */
	/****************************/
	private JTextField getTxtpass(){
		if(txtpass == null){
			txtpass = new JTextField();
			txtpass.setBounds( 20, 120 , 250, 30);
			txtpass.setBackground( Color.white );
			txtpass.addKeyListener(new java.awt.event.KeyAdapter() {
				public void keyPressed(java.awt.event.KeyEvent e) {
					/* キーコードを取得 */
					int keycode = e.getKeyCode();
				}
			});
		}
		return txtpass;
	}


	/**************************/
	/**  コントロールの配置 */
	/**************************/
	private void setItem(){

		// Every label gets fixed bounds because the panel uses a null layout.
		lbllimit = new JLabel();
		lbllimit.setBounds( 20, 50, 79, 29 );
		lbllimit.setHorizontalAlignment( javax.swing.SwingConstants.CENTER );
		lbllimit.setBackground( new java.awt.Color( 230, 230, 230 ) );
		lbllimit.setOpaque( true );
		lbllimit.setBorder( new LineBorder( java.awt.Color.BLACK ) );
		lbllimit.setText( "有効期限" );

		lblmax = new JLabel();
		lblmax.setBounds( 100, 50, 169, 29 );
		lblmax.setHorizontalAlignment( javax.swing.SwingConstants.CENTER );
		lblmax.setBackground( new java.awt.Color( 230, 230, 230 ) );
		lblmax.setOpaque( true );
		lblmax.setBorder( new LineBorder( java.awt.Color.BLACK ) );
		lblmax.setText( "" );

		lblpass = new JLabel();
		lblpass.setBounds( 20, 100, 249, 19 );
		lblpass.setHorizontalAlignment( javax.swing.SwingConstants.CENTER );
		lblpass.setBackground( new java.awt.Color( 230, 230, 230 ) );
		lblpass.setOpaque( true );
		lblpass.setBorder( new LineBorder( java.awt.Color.BLACK ) );
		lblpass.setText( "バスワード" );

		lblmail = new JLabel();
		lblmail.setBounds( 20, 200, 249, 29 );
		lblmail.setHorizontalAlignment( javax.swing.SwingConstants.CENTER );
		lblmail.setBackground( new java.awt.Color( 240, 240, 240 ) );
		lblmail.setOpaque( true );
		lblmail.setText( "E_mail：contact@mail.example" );

		lblmsg = new JLabel();
		lblmsg.setBounds( 20, 180, 300, 20 );
		lblmsg.setForeground( Color.red );
		lblmsg.setText( "" );


		jPanel.add( lbllimit );
		jPanel.add( lblmax );
		jPanel.add( lblpass );
		jPanel.add( lblmail );
		jPanel.add( lblmsg );

		jPanel.add( getBtnend() , null );
		jPanel.add( getBtnpass(), null );

		jPanel.add( getTxtpass() , null );

		// Filled last, after all components are on the panel; a null return from readCntl leaves
		// the label showing no text.
		lblmax.setText( readCntl() );
	}


	/**********************/
	/**  Dbの読込み       */
	/**********************/
	private String readCntl(){
		// Stays null if any exception occurs, so the caller then gets null rather than one of the
		// two text messages.
		String maxymd = null;

		try {
			cnSQLite = new CnSQLite();
			dbCntl   = new DbCntl();
			rsCntl   = null;
			sqlQuery = "";

			sqlQuery += " SELECT";
			sqlQuery += " *";
			sqlQuery += " FROM";
			sqlQuery += " cntltbl AS cntl";
			sqlQuery += " WHERE";
			sqlQuery += " code = 'LIMIT'";

			rsCntl = dbCntl.readSequential( sqlQuery , "Pickup5Z10" );

			if( rsCntl != null ){
				// stritem01 holds the limit in encrypted form; the decrypted text must parse as an
				// int, and a parse failure is caught by the generic handler below.
				String wkpass = DoCrypto.doDecrypt( rsCntl.getString("stritem01") );
				int wkymd = (Integer.parseInt( wkpass ));
				int wkmax = (Integer.parseInt( "32051203" ));

				// A value equal to the constant shows the no-limit text instead of a formatted
				// date.
				if( wkymd == wkmax ){
					/* 有効期限最大 */
					maxymd = "期限設定なし";
				}else{
					// Splits an eight-digit number into three parts: for 12345678, wkyy = 1234,
					// wkmm = 5678 / 100 = 56 and wkdd = 78.
					int wkyy = wkymd / 10000;
					int wkmm = (wkymd % 10000) /100;
					int wkdd = wkymd % 100;

					// The parts are joined without zero padding, so a month of 3 appears as "3",
					// not "03".
					maxymd = wkyy + "年" + wkmm + "月" + wkdd +"日";

				}

			}else{
				/* レコードなし */
				maxymd = "期限エラー";
			}

		}catch(Exception e){
			e.printStackTrace();
		}finally{
			/* クローズ処理 */
			dbCntl.closeDB( "Pickup5Z10" );
			cnSQLite.closeCN();
		}
		return maxymd;
	}

	/************************************************************************/
	/**  cntlファイルの更新                                                  */
	/************************************************************************/
	private void uprsCntl(){

		//Date型の現在日付をフォーマットを指定してString型で取得
		Date date = new Date();
		// This pattern gives a 17-digit timestamp down to milliseconds, which is written to
		// uptdate.
		SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String nowDate = fmt.format(date);

		try {
			cnSQLite = new CnSQLite();
			dbCntl = new DbCntl();
			rsCntl = null;

			/* トランザクション開始 */
			cnSQLite.dataAutoCommit( false , "Pickup5Z10" );

			// Auto-commit was switched off just above, so the read and the update below are
			// committed or rolled back together.
			sqlQuery = "";

			sqlQuery += " SELECT";
			sqlQuery += " *";
			sqlQuery += " FROM";
			sqlQuery += " cntltbl AS cntl";
			sqlQuery += " WHERE";
			sqlQuery += " code = 'LIMIT'";
			// If there is no LIMIT record the result is null, and the getInt below throws; the
			// catch turns that into a rollback.
			rsCntl= dbCntl.readSequential( sqlQuery , "Pickup5Z10" );

			/* テーブルの値をセット */
			dbCntl.id          = rsCntl.getInt("id");
			dbCntl.code        = "LIMIT";
			dbCntl.no          = (double)0.0;

			dbCntl.name        = "限度";
			// stritem01 and stritem02 both receive the same encrypted constant, and readCntl later
			// compares the decrypted stritem01 against that same constant.
			dbCntl.stritem01   = DoCrypto.doEncrypt( "32051203" );
			dbCntl.stritem02   = DoCrypto.doEncrypt( "32051203" );
			dbCntl.stritem03   = rsCntl.getString("stritem03");
			dbCntl.stritem04   = "";
			dbCntl.stritem05   = "";

			dbCntl.stritem06   = "";
			dbCntl.stritem07   = "";
			dbCntl.stritem08   = "";
			dbCntl.stritem09   = "";
			dbCntl.stritem10   = "";

			dbCntl.stritem11   = "";
			dbCntl.stritem12   = "";
			dbCntl.stritem13   = "";
			dbCntl.stritem14   = "";
			dbCntl.stritem15   = "";

			// All int and decimal items are reset to zero on each update.
			dbCntl.intitem01   = 0;
			dbCntl.intitem02   = 0;
			dbCntl.intitem03   = 0;
			dbCntl.intitem04   = 0;
			dbCntl.intitem05   = 0;

			dbCntl.intitem06   = 0;
			dbCntl.intitem07   = 0;
			dbCntl.intitem08   = 0;
			dbCntl.intitem09   = 0;
			dbCntl.intitem10   = 0;

			dbCntl.decitem01   = (double)0;
			dbCntl.decitem02   = (double)0;
			dbCntl.decitem03   = (double)0;
			dbCntl.decitem04   = (double)0;
			dbCntl.decitem05   = (double)0;

			dbCntl.adddate     = rsCntl.getString("adddate");
			dbCntl.uptdate     = nowDate;

			// dataUpdate writes the values assigned to dbCntl's fields above.
			dbCntl.dataUpdate( "Pickup5Z10" );

			/* Commit */
			cnSQLite.dataCommit( "Pickup5Z10" );
			// Auto-commit is restored only on this success path; on failure the catch rolls back
			// instead.
			cnSQLite.dataAutoCommit( true , "Pickup5Z10" );

		}catch(Exception e){
			// Catches any exception, including a missing record or an encryption failure, and
			// undoes the transaction.
			e.printStackTrace();
			/* ロールバック */
			cnSQLite.dataRollback( "Pickup5Z10" );
		}finally{
			/* クローズ処理 */
			dbCntl.closeDB( "Pickup5Z10" );
			// The connection is closed in every case, whether after a commit or a rollback.
			cnSQLite.closeCN();
		}
	}

}

/* end Kinmu7Z10.java */
