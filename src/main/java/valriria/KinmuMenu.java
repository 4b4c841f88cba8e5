/*
 * Builds and runs the main menu window of a staff-scheduling application. The constructor first
 * stores the OS name, look and feel and working-folder paths in CommonArea, then sizes the frame
 * and fills a panel with a label, a scrollable JTree and an exit button. Building the tree calls
 * getLimit first, which reads the encrypted expiry dates in the LIMIT control row, warns about
 * them, or writes them on first run through setLimit. After the panel is filled, getDate reads the
 * office row and the DATE control row, shows the office name and sets the working year, month, day
 * and workday count in CommonArea. Choosing a leaf in the tree looks up its label in programname
 * and constructs the matching screen class while the menu is hidden.
 */
package valriria;

import connect.CnSQLite;

import dbaccess.DbCntl;
import dbaccess.DbOffice;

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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

import norlaza.Kinmu1010;
import norlaza.Kinmu1020;
import norlaza.Kinmu1110;

import belvenia.Kinmu2010;

import elnetro.Kinmu7010;
import elnetro.Kinmu7110;
import elnetro.Kinmu7210;
import elnetro.Kinmu7310;
import elnetro.Kinmu7410;
import elnetro.Kinmu7510;
import elnetro.Kinmu7910;
import elnetro.Kinmu7Z10;

import kinmu8000.Kinmu8010;
import kinmu8000.Kinmu8020;
import kinmu8000.Kinmu8030;
import kinmu8000.Kinmu8040;
import kinmu8000.Kinmu8110;
import kinmu8000.Kinmu8210;

import subroutine.CommonArea;
import subroutine.DoCrypto;
import subroutine.GetWindowSize;
import subroutine.SetLook;

//****************************************************************************
//* 勤怠管理システム（メニュー）
//****************************************************************************
public class KinmuMenu extends JFrame {

	private static final long serialVersionUID = 1L;

	/**
	 * Passed as the program identifier to every read, close, commit and update call on the DB
	 * classes in this class.
	 */
	private static String prgname = "Kinmumenu";				// プログラム
	/**
	 * Set once by main to the single menu instance.
	 */
	public static JFrame frame;									// フレーム
	public static JDialog dialog;								// ダイアログ
	private JPanel jPanel = null;								// パネル

	/**
	 * Shared query buffer; getLimit and getDate each clear it and rebuild it before use.
	 */
	private String sqlQuery = "";								// SQL文

	/**
	 * Static and created lazily, so the tree and its selection listener are built only once; the
	 * listener reads this field to find the selected node.
	 */
	private static JTree jTree = null;							// Tree

	private JScrollPane jScrollPane = null;						// ScrollPane
	/**
	 * Static like jTree, so the button and its exit listener are created once per JVM.
	 */
	private static JButton btnend = null;						// 終了

	/**
	 * Created in setItem before getDate runs, because getDate writes the office name into it.
	 */
	private JLabel lblname = null;								// 会社名

	// 各ツリークラス
	private DefaultMutableTreeNode kinmuroot;					// ROOT

	/**
	 * The leaf labels given to these nodes must match column 0 of programname exactly, since
	 * callProgram finds the class name by comparing labels, not by node identity.
	 */
	private DefaultMutableTreeNode kinmu1x00;					// 1X00
	private DefaultMutableTreeNode kinmu1010;					// 1010
	private DefaultMutableTreeNode kinmu1020;					// 1020
	private DefaultMutableTreeNode kinmu1110;					// 1110

	private DefaultMutableTreeNode kinmu2x00;					// 2X00
	private DefaultMutableTreeNode kinmu2010;					// 2010

	private DefaultMutableTreeNode kinmu7x00;					// 7X00
	private DefaultMutableTreeNode kinmu7010;					// 7010
	private DefaultMutableTreeNode kinmu7110;					// 7110
	private DefaultMutableTreeNode kinmu7210;					// 7210
	private DefaultMutableTreeNode kinmu7310;					// 7310
	private DefaultMutableTreeNode kinmu7410;					// 7410
	private DefaultMutableTreeNode kinmu7510;					// 7510
	private DefaultMutableTreeNode kinmu7910;					// 7910
	private DefaultMutableTreeNode kinmu7Z10;					// 7Z10

	private DefaultMutableTreeNode kinmu8x00;					// 8X00
	private DefaultMutableTreeNode kinmu8010;					// 8010
	private DefaultMutableTreeNode kinmu8020;					// 8020
	private DefaultMutableTreeNode kinmu8030;					// 8030
	private DefaultMutableTreeNode kinmu8040;					// 8040
	private DefaultMutableTreeNode kinmu8110;					// 8110
	private DefaultMutableTreeNode kinmu8210;					// 8210

	// プログラム名
	private final String programname[][] = {
										{"日付設定", "Kinmu1010"},
										{"人員配置", "Kinmu1020"},
										{"勤務表", "Kinmu1110"},
										{"勤務表印刷", "Kinmu2010"},
										{"集計内容", "Kinmu7010"},
										{"職務内容", "Kinmu7110"},
										{"勤務・休日マーク", "Kinmu7210"},
										{"スタッフ", "Kinmu7310"},
										{"公休日設定", "Kinmu7410"},
										{"週間人員配置", "Kinmu7510"},
										{"基本設定", "Kinmu7910"},
										{"パスワード設定", "Kinmu7Z10"},
										{"データベース退避", "Kinmu8010"},
										{"データベース復元", "Kinmu8020"},
										{"データベース圧縮", "Kinmu8030"},
										{"退避データベース削除", "Kinmu8040"},
										{"データベース整理", "Kinmu8110"},
										{"ログファイル削除", "Kinmu8210"}
									   };

	// 各クラス
	private CnSQLite cnSQLite;									// DB接続
	/**
	 * Both DB helpers are replaced with new instances at the start of getLimit and again in
	 * getDate, so neither keeps state between those calls.
	 */
	private DbOffice dbOffice;									// 事業所マスタ
	private DbCntl dbCntl;										// コントロールマスタ

	// レコードセット
	private ResultSet rsOffice;									// 事業所マスタ
	/**
	 * Reused by getLimit and getDate; each resets it to null before its query.
	 */
	private ResultSet rsCntl;									// コントロールマスタ

	//**************************************************************************
	// コンストラクタ
	//**************************************************************************
	private KinmuMenu(){

		// OS名の取得
		CommonArea.osName = System.getProperty("os.name").toLowerCase();

		// LOOK & FEELの設定
		var setLook = new SetLook();
		// Must run after osName is set above, because it is passed into the look-and-feel choice.
		setLook.setLook(CommonArea.lookFeel, CommonArea.osName);

		// フォルダのフルパス取得
		CommonArea.dtbsPath = System.getProperty("user.dir") + "/" + "folderDB";			// データベースフォルダ
		// All folders are resolved against the process working directory, so starting the program
		// from another directory points to other folders.
		CommonArea.savePath = System.getProperty("user.dir") + "/" + CommonArea.saveName;			// 帳票一時保存フォルダ
		CommonArea.pdfPath = System.getProperty("user.dir") + "/" + CommonArea.pdfName;			// PDFフォルダ
		CommonArea.excelPath = System.getProperty("user.dir") + "/" + CommonArea.excelName;		// EXCELフォルダ
		CommonArea.logPath = System.getProperty("user.dir") + "/" + CommonArea.logName;			// logフォルダ

		// ウィンドウサイズの決定
		var size = new GetWindowSize();
		int windowSize[];
		// Base size 340 by 450 is adjusted for the OS; index 0 is used as the width and index 1 as
		// the height.
		windowSize = size.calcSize(CommonArea.osName, 340, 450);

		// ウィンドウ表示位置設定
		setSize(windowSize[0], windowSize[1]);
		setLocationRelativeTo(null);
		// Overrides the centring on the line before, so the menu always opens at the top-left
		// corner of the screen.
		setLocation(0, 0);
		setDefaultCloseOperation(EXIT_ON_CLOSE);	// ×ボタンでアプリケーションを終了

		// パネルを貼り付け
		add(getJPanel(), null);

		// Itemセット
		setItem();

	}

	//**************************************************************************
	// パネル
	//**************************************************************************
	private JPanel getJPanel(){
		// Lazy creation; the constructor and setItem both rely on the same panel instance.
		if (jPanel == null){
			// パネルの作成
			jPanel = new JPanel();

			jPanel.setBackground(new Color(255, 255, 240));
			jPanel.setPreferredSize(new Dimension(340, 410));

			// With no layout manager, every child must be placed with setBounds, as the label,
			// scroll pane and button are.
			jPanel.setLayout(null);
		}

		return jPanel;
	}

	//**************************************************************************
	// 終了ボタン
	//**************************************************************************
	private JButton getBtnend(){
		if (btnend == null){
			btnend = new JButton();

			// ボタンの表示位置、幅、高さを設定
			btnend.setBounds(240, 10, 80, 30);
			btnend.setText("終了");
			// Not focusable, so clicking it does not take keyboard focus from the tree.
			btnend.setFocusable(false);
			// Ends the JVM directly, the same effect as the frame's close button set by
			// EXIT_ON_CLOSE.
			btnend.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					// アプリケーションの停止
					System.exit(0);
				}
			});
		}
		return btnend;
	}

	//**************************************************************************
	// JScrollPane
	//**************************************************************************
	private JScrollPane getJScrollPane(){
		if(jScrollPane == null){
			// JScrolPaneを構築する
			jScrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			// getJTree is called here on first use, so building the scroll pane is what triggers
			// tree construction and the expiry check.
			jScrollPane.getViewport().setView(getJTree());
			// Placed under the label and button row, which occupies y 10 to 40.
			jScrollPane.setBounds(20, 50, 300, 350);
		}
		return jScrollPane;
	}

	//**************************************************************************
	// Tree(木表示の作成)
	//**************************************************************************
	private JTree getJTree(){
		// On first call, setTreeView runs getLimit before any node exists, so expiry messages or a
		// forced exit happen while the window is still being built and before it is shown.
		if(jTree == null){
			// Treeのノード（枝）を作成する
			setTreeView();

			// Treeを作成する
			jTree = new JTree(kinmuroot);

			// JTreeを構築する
			jTree.setSize(new Dimension(100,80));
			jTree.setEditable(false);
			// Single selection keeps getLastSelectedPathComponent equal to the one node the user
			// picked.
			jTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

			// callProgram clears the selection after each run, so picking the same leaf again
			// fires a new selection event. Nodes with children are the root and group nodes and
			// are skipped; only leaves reach callProgram.
			jTree.addTreeSelectionListener(new TreeSelectionListener(){
				public void valueChanged(TreeSelectionEvent e){
					// 選択ノードの取得
					var node = (DefaultMutableTreeNode) jTree.getLastSelectedPathComponent();

					// 選択されていないか、親ノードを選択したときは無視する
					if ((node == null) || (node.getChildCount() != 0)) return;

					// 選択された子ノード名の取得
					var val = (String) node.getUserObject();

					// プログラムの呼び出し
					callProgram(val);
				}
			});
		}
		return jTree;
	}

	//**************************************************************************
	// アプリケーションのエントリーポイント
	//**************************************************************************
	public static void main(String[] args){

		// KinmuMenuのインスタンスを作成
		frame = new KinmuMenu();

		// Windowsを表示
		frame.setVisible(true);

	}

	/**
	 * Blocks the calling thread for up to msec milliseconds by waiting on this frame's monitor; an
	 * interrupt ends the wait early and is ignored.
	 */
	public synchronized void sleep(long msec){
		try{
			wait(msec);
		}
		catch (InterruptedException e){}
	}

	//**************************************************************************
	// 画面項目のセット
	//**************************************************************************
	private void setItem(){

		// Label
		lblname = new JLabel();
		// Bounds sit to the left of the exit button; the background matches the panel colour so
		// the opaque label does not stand out.
		lblname.setBounds(20,20,200,19);
		lblname.setHorizontalAlignment(SwingConstants.LEFT);
		lblname.setBackground(new java.awt.Color(255, 255, 240));
		lblname.setOpaque(true);
		// Stays empty until getDate sets the office name; if getDate fails, it remains empty.
		lblname.setText("");

		// Label
		jPanel.add(lblname);

		// ScrollPane
		jPanel.add(getJScrollPane(), null);

		// Botan
		jPanel.add(getBtnend(), null);

		// ＤＢアクセス(日付)
		getDate();

	}

	//**************************************************************************
	// ツリーメニュー
	//**************************************************************************
	public DefaultMutableTreeNode setTreeView(){

		// 限度チェック
		getLimit();

		// ROOT
		kinmuroot = new DefaultMutableTreeNode("勤務表");

		//***********
		// 基本設定
		//***********
		// 1010
		kinmu1010 = new DefaultMutableTreeNode("日付設定");
		// 1020
		kinmu1020 = new DefaultMutableTreeNode("人員配置");
		// The date-setting and staffing leaves hang directly off the root. Every other screen sits
		// under a group node.
		kinmuroot.add(kinmu1010);
		kinmuroot.add(kinmu1020);

		//*******
		// 入力
		//*******
		kinmu1x00 = new DefaultMutableTreeNode("入力");
		// 1110
		kinmu1110 = new DefaultMutableTreeNode("勤務表");
		kinmu1x00.add(kinmu1110);
		kinmuroot.add(kinmu1x00);

		//*******
		// 印刷
		//*******
		kinmu2x00 = new DefaultMutableTreeNode("印刷");
		// 2010
		kinmu2010 = new DefaultMutableTreeNode("勤務表印刷");
		kinmu2x00.add(kinmu2010);
		kinmuroot.add(kinmu2x00);

		//*********
		// マスタ
		//*********
		kinmu7x00 = new DefaultMutableTreeNode("マスタ");
		// 7910
		kinmu7910 = new DefaultMutableTreeNode("基本設定");
		// Display order here differs from the order of programname, which is harmless because
		// callProgram looks up by label text, not position.
		kinmu7x00.add(kinmu7910);
		// 7010
		kinmu7010 = new DefaultMutableTreeNode("集計内容");
		kinmu7x00.add(kinmu7010);
		// 7110
		kinmu7110 = new DefaultMutableTreeNode("職務内容");
		kinmu7x00.add(kinmu7110);
		// 7410
		kinmu7410 = new DefaultMutableTreeNode("公休日設定");
		kinmu7x00.add(kinmu7410);
		// 7210
		kinmu7210 = new DefaultMutableTreeNode("勤務・休日マーク");
		kinmu7x00.add(kinmu7210);
		// 7310
		kinmu7310 = new DefaultMutableTreeNode("スタッフ");
		kinmu7x00.add(kinmu7310);
		// 7510
		kinmu7510 = new DefaultMutableTreeNode("週間人員配置");
		kinmu7x00.add(kinmu7510);
		// 7Z10
		kinmu7Z10 = new DefaultMutableTreeNode("パスワード設定");
		kinmu7x00.add(kinmu7Z10);
		kinmuroot.add(kinmu7x00);

		//*************
		// データベース
		//*************
		kinmu8x00 = new DefaultMutableTreeNode("データベース");
		// 8010
		kinmu8010 = new DefaultMutableTreeNode("データベース退避");
		kinmu8x00.add(kinmu8010);
		// 8020
		kinmu8020 = new DefaultMutableTreeNode("データベース復元");
		kinmu8x00.add(kinmu8020);
		// 8030
		kinmu8030 = new DefaultMutableTreeNode("データベース圧縮");
		kinmu8x00.add(kinmu8030);
		// 8040
		kinmu8040 = new DefaultMutableTreeNode("退避データベース削除");
		kinmu8x00.add(kinmu8040);
		// 8110
		kinmu8110 = new DefaultMutableTreeNode("データベース整理");
		kinmu8x00.add(kinmu8110);
		// 8210
		kinmu8210 = new DefaultMutableTreeNode("ログファイル削除");
		kinmu8x00.add(kinmu8210);
		kinmuroot.add(kinmu8x00);

		// getJTree ignores this return value and builds the JTree from the kinmuroot field set
		// above.
		return kinmuroot;
	}

	//**************************************************************************
	//プログラムの呼び出し
	//**************************************************************************
	private void callProgram(String lnk_prg){

		// プログラム名の確定
		var strProgram = "";

		// プログラム名の取得
		for (String[] entry: programname) {
			// Linear search with no break, so a label listed twice would resolve to its last
			// entry. A label with no entry leaves strProgram empty, no branch below runs and only
			// the selection is cleared. Example: the leaf 勤務表 maps to Kinmu1110; the root has the
			// same text but has children, so it never gets here.
			if (entry[0].equals(lnk_prg)) {
				strProgram = entry[1];
			}
		}

		// プログラム1010の呼び出し
		if (strProgram.equals("Kinmu1010")){
			// Each branch hides the menu, constructs the screen with dialog as owner, a title that
			// includes the class name and true as the third argument, then shows the menu again
			// once the constructor returns.
			setVisible(false);
			new Kinmu1010(dialog, "日付設定(Kinmu1010)", true);
			setVisible(true);
		}

		// プログラム1020の呼び出し
		if (strProgram.equals("Kinmu1020")){
			setVisible(false);
			new Kinmu1020(dialog, "人員配置(Kinmu1020)", true);
			setVisible(true);
		}

		// プログラム1110の呼び出し
		if (strProgram.equals("Kinmu1110")){
			setVisible(false);
			new Kinmu1110(dialog, "勤務表(Kinmu1110)", true);
			setVisible(true);
		}

		// プログラム2010の呼び出し
		if (strProgram.equals("Kinmu2010")){
			setVisible(false);
			new Kinmu2010(dialog, "勤務表印刷(Kinmu2010)", true);
			setVisible(true);
		}

		// プログラム7910の呼び出し
		if (strProgram.equals("Kinmu7910")){
			setVisible(false);
			new Kinmu7910(dialog, "基本設定(Kinmu7910)", true);
			setVisible(true);
		}

		// プログラム7010の呼び出し
		if (strProgram.equals("Kinmu7010")){
			setVisible(false);
			new Kinmu7010(dialog, "集計内容(Kinmu7010)", true);
			setVisible(true);
		}

		// プログラム7110の呼び出し
		if (strProgram.equals("Kinmu7110")){
			setVisible(false);
			new Kinmu7110(dialog, "職務内容(Kinmu7110)", true);
			setVisible(true);
		}

		// プログラム7210の呼び出し
		if (strProgram.equals("Kinmu7210")){
			setVisible(false);
			new Kinmu7210(dialog, "勤務・休日マーク(Kinmu7210)", true);
			setVisible(true);
		}

		// プログラム7310の呼び出し
		if (strProgram.equals("Kinmu7310")){
			setVisible(false);
			new Kinmu7310(dialog, "スタッフ(Kinmu7310)", true);
			setVisible(true);
		}

		// プログラム7410の呼び出し
		if (strProgram.equals("Kinmu7410")){
			setVisible(false);
			new Kinmu7410(dialog, "公休日設定(Kinmu7410)", true);
			setVisible(true);
		}

		// プログラム7510の呼び出し
		if (strProgram.equals("Kinmu7510")){
			setVisible(false);
			new Kinmu7510(dialog, "週間人員配置(Kinmu7510)", true);
			setVisible(true);
		}

		// プログラム7Z10の呼び出し
		if (strProgram.equals("Kinmu7Z10")){
			setVisible(false);
			new Kinmu7Z10(dialog, "パスワード設定(Kinmu7z10)", true);
			setVisible(true);
		}

		// プログラム8010の呼び出し
		if (strProgram.equals("Kinmu8010")){
			setVisible(false);
			new Kinmu8010(dialog, "データベース退避(Kinmu8010)", true);
			setVisible(true);
		}

		// プログラム8020の呼び出し
		if (strProgram.equals("Kinmu8020")){
			setVisible(false);
			new Kinmu8020(dialog, "データベース復元(Kinmu8020)", true);
			setVisible(true);
		}

		// プログラム8030の呼び出し
		if (strProgram.equals("Kinmu8030")){
			setVisible(false);
			new Kinmu8030(dialog, "データベース圧縮(Kinmu8030)", true);
			setVisible(true);
		}

		// プログラム8040の呼び出し
		if (strProgram.equals("Kinmu8040")){
			setVisible(false);
			new Kinmu8040(dialog, "退避データベース削除(Kinmu8040)", true);
			setVisible(true);
		}

		// プログラム8110の呼び出し
		if (strProgram.equals("Kinmu8110")){
			setVisible(false);
			new Kinmu8110(dialog, "データベース整理(Kinmu8110)", true);
			setVisible(true);
		}

		// プログラム8210の呼び出し
		if (strProgram.equals("Kinmu8210")){
			setVisible(false);
			new Kinmu8210(dialog, "ログファイル削除(Kinmu8210)", true);
			setVisible(true);
		}

		// 選択ノードのクリア
		jTree.clearSelection();

	}

	//**************************************************************************
	//日付マスタの読み込み
	//**************************************************************************
	private void getDate(){

		// 作業変数
		Calendar nowDate = null;									// 日付クラス
		// The office name defaults to an empty string and is replaced by the database value or the
		// fallback name.
		var office = "";											// 営業所名称
		var sdate = 0;												// 集計開始日
		var wrkyy = 0;												// 作業用年度
		var wrkmm = 0;												// 作業用月度
		var wrkyymm = 0;											// 作業用年月

		try{
			// DBクラスのインスタンス作成
			cnSQLite = new CnSQLite();
			// Opens a fresh connection for this method alone; the finally block closes it whether
			// the reads succeed or fail.
			dbOffice = new DbOffice();
			dbCntl = new DbCntl();

			// レコードセットの初期化
			rsCntl = null;
			// Reset so that a read that does not assign a result leaves these fields null rather
			// than holding recordsets from getLimit.
			rsOffice = null;

			//***************
			// 営業所マスタ
			//***************
			// SQL分の作成(レコードの抽出)
			this.sqlQuery = "";
			this.sqlQuery += " SELECT";
			this.sqlQuery += " *";
			this.sqlQuery += " FROM";
			this.sqlQuery += " officetbl AS office";
			this.sqlQuery += " WHERE";
			// Fixed query with no outside input; only the row with code OFFICE is read.
			this.sqlQuery += " code = 'OFFICE'";
			// SQLの発行
			rsOffice = dbOffice.readSequential(this.sqlQuery, prgname);

			// 項目のセット
			if (rsOffice != null) {
				// A null recordset is treated as no office row, and the fallback values in the
				// else branch are used instead.
				office = rsOffice.getString("name");
				sdate = rsOffice.getInt("sdate");
				CommonArea.edtdate = rsOffice.getInt("edtdate");
			}
			else {
				// Fallback values: a placeholder office name, start day 1 and edtdate 0.
				office = "テスト事業所";
				sdate = 1;
				CommonArea.edtdate = 0;
			}

			//*******************************
			// 各種項目取得(コントロールマスタ)
			//*******************************
			// SQL分の作成(レコードの抽出)
			this.sqlQuery = "";
			this.sqlQuery += " SELECT";
			this.sqlQuery += " *";
			this.sqlQuery += " FROM";
			this.sqlQuery += " cntltbl AS cntl";
			this.sqlQuery += " WHERE";
			this.sqlQuery += " code = 'DATE'";
			// SQLの発行
			rsCntl = dbCntl.readSequential(this.sqlQuery, prgname);

			// 項目のセット
			if(rsCntl != null){

				// 作業開始年度の取得(９ヶ月前)
				nowDate = Calendar.getInstance();
				// Threshold is nine months before now, as yyyymm. Example: in month 3 of year Y,
				// Calendar rolls back to month 6 of year Y-1, giving (Y-1)*100+6.
				nowDate.add(Calendar.MONTH, -9);
				wrkyy = nowDate.get(Calendar.YEAR);
				wrkmm = nowDate.get(Calendar.MONTH ) +1;
				wrkyymm = wrkyy * 100 + wrkmm;

				// 作業開始年月のチェック
				if(rsCntl.getInt("intitem01") < wrkyymm){
					nowDate = Calendar.getInstance();
					wrkyy = nowDate.get(Calendar.YEAR);
					wrkmm = nowDate.get(Calendar.MONTH ) +1;
					wrkyymm = wrkyy * 100 + wrkmm;
					CommonArea.commonyymm = wrkyymm;
					CommonArea.commonyy = wrkyy;					// 年度
					CommonArea.commonmm = wrkmm;					// 月度
					CommonArea.commondd = sdate;					// 日付
					// The workday count comes from intitem02 in both branches; only the year and
					// month depend on the check.
					CommonArea.workday = rsCntl.getInt("intitem02");	// 所定日数
				}else{
					CommonArea.commonyymm = rsCntl.getInt("intitem01");
					// Splits the stored yyyymm. Example: Y*100+11 gives year Y and month 11.
					wrkyy = rsCntl.getInt("intitem01") / 100;
					wrkmm = rsCntl.getInt("intitem01") % 100;
					CommonArea.commonyy = wrkyy;					// 年度
					CommonArea.commonmm = wrkmm;					// 月度
					CommonArea.commondd = sdate;					// 日付
					CommonArea.workday = rsCntl.getInt("intitem02");	// 所定日数
				}
			}
			else{
				// With no DATE row, the working month is next month. Calendar handles the year
				// change, so month 12 becomes month 1 of the following year. The workday count
				// defaults to 25.
				nowDate = Calendar.getInstance();
				nowDate.add(Calendar.MONTH, 1);
				wrkyy = nowDate.get(Calendar.YEAR);
				wrkmm = nowDate.get(Calendar.MONTH ) +1;
				wrkyymm = wrkyy * 100 + wrkmm;
				CommonArea.commonyymm = wrkyymm;
				CommonArea.commonyy = wrkyy;						// 年度
				CommonArea.commonmm = wrkmm;						// 月度
				CommonArea.commondd = sdate;						// 日付
				CommonArea.workday = 25;							// 所定日数
			}

			//************************
			// 会社名称表示
			//************************
			// 会社名称のセット
			lblname.setText(office);

		}catch(Exception e){
			// Any exception ends the method quietly. CommonArea fields already assigned keep their
			// new values, and the label keeps its previous text. The finally block still closes
			// everything.
			return;
		}finally{
			// DBクローズ
			dbOffice.closeDB(prgname);
			// Both helpers are closed before the connection is cut.
			dbCntl.closeDB(prgname);

			// DB切断
			cnSQLite.closeCN();
		}

	}

	//**************************************************************************
	//プロテクト(有効期限チェック)
	//**************************************************************************
	private int getLimit(){

		// 作業用変数
		var swnolimit = 0;											// 0:限度オーバ 1:限度内 9:無限
		// Stays 0 if an exception other than SQLException, such as a parse failure, skips the
		// branches below.
		var wknow = 0;												// 現在年月日
		var wkmax = 0;												// 有効期限
		var wkmid = 0;												// 警告範囲
		var wkdate = "";
		var yy = 0;
		var mm = 0;
		var dd = 0;
		var update = "";

		// 日付オブジェクトの生成(現在年月日)
		var nowDate = Calendar.getInstance();
		yy = nowDate.get(Calendar.YEAR);            				// 年を取得
		mm = nowDate.get(Calendar.MONTH) + 1;       				// 月を取得 (+1する)
		dd = nowDate.get(Calendar.DAY_OF_MONTH);    				// 日を取得
		// Dates are packed as yyyymmdd integers so that plain integer comparison follows calendar
		// order. Example: day 7 of month 3 in year Y gives Y*10000+307.
		wknow = (yy * 10000) + (mm * 100) + dd;

		try{
			// DBクラスのインスタンス作成
			cnSQLite = new CnSQLite();
			dbCntl = new DbCntl();

			// レコードセットの初期化
			rsCntl = null;

			// オートコミット解除
			cnSQLite.dataAutoCommit(false, prgname);

			// コントロール(限度)
			// SQL分の作成(レコードの抽出)
			this.sqlQuery = "";
			this.sqlQuery += " SELECT";
			this.sqlQuery += " *";
			this.sqlQuery += " FROM";
			this.sqlQuery += " cntltbl AS cntl";
			this.sqlQuery += " WHERE";
			this.sqlQuery += " code = 'LIMIT'";
			// SQLの発行
			rsCntl = dbCntl.readSequential(this.sqlQuery, prgname);
			// A missing LIMIT row is fatal; the program shows an error and exits.
			if(rsCntl != null){
				// A non-empty stritem03 means the limit dates were already written, and only the
				// check is done. An empty value means first run, and the dates are created.
				if(!rsCntl.getString("stritem03").equals("")){
					wkdate = "";
					wkdate = DoCrypto.doDecrypt(rsCntl.getString("stritem01"));
					// Parsed before the comparison below, so the stored value must be all digits
					// even in the no-limit case, or parseInt throws and the generic catch leaves
					// the result at 0.
					wkmax = Integer.parseInt(wkdate);
					// A decrypted value equal to this fixed string skips both date checks and
					// gives 9.
					if(wkdate.equals("32051203")) {
						// 期限設定なし
						swnolimit = 9;
					}
					else {
						//*************
						// 有効期限
						//*************
						wkdate = DoCrypto.doDecrypt(rsCntl.getString("stritem02"));
						wkmid = Integer.parseInt(wkdate);

						// 有効期限切れのチェック
						if(wknow > wkmax){
							var msg = "有効期限が過ぎました。";
							JOptionPane.showMessageDialog(null, msg, "確認",JOptionPane.INFORMATION_MESSAGE);
							swnolimit = 0;
						}
						else {
							swnolimit = 1;
							// Dates after the warning date but not after the expiry pass with a
							// reminder message.
							if(wknow > wkmid) {
								// 有効期限メッセージ
								var msg = "有効期限まであと１週間以内になりました。";
								JOptionPane.showMessageDialog(null, msg, "確認",JOptionPane.INFORMATION_MESSAGE);
							}
						}
					}
				}
				else{

					//*****************
					// 本登録開始処理
					//*****************
					update = "";
					update = rsCntl.getString("uptdate");
					// On first run, uptdate must still be empty. A filled uptdate with an empty
					// stritem03 is reported as a database error and the program exits.
					if(!update.equals("")){
						JOptionPane.showMessageDialog(null, "データベース異常", "確認",JOptionPane.ERROR_MESSAGE);
						System.exit(0);
					}
					// Writes new dates into the same row, selected by its id, inside the open
					// transaction.
					setLimit(rsCntl.getInt("id"));
					swnolimit = 1;
				}
			}
			else{
				JOptionPane.showMessageDialog(null, "データベース異常", "確認",JOptionPane.ERROR_MESSAGE);
				System.exit(0);
			}

			// データコミット
			cnSQLite.dataCommit(prgname);

			// オートコミット設定
			cnSQLite.dataAutoCommit(true, prgname);

		} catch(SQLException e) {
			// Any SQLException, including one thrown from setLimit, rolls the transaction back and
			// ends the program.
			JOptionPane.showMessageDialog(null, "データベース異常", "確認",JOptionPane.ERROR_MESSAGE);
			cnSQLite.dataRollback(prgname);
			System.exit(0);
		}catch(Exception e){
		}finally{
			// DBクローズ
			dbCntl.closeDB(prgname);

			// DB切断
			cnSQLite.closeCN();
		}

		// 復帰情報
		return swnolimit;
	}

	//**************************************************************************
	// 有効期限設定
	//**************************************************************************
	private void setLimit(int pid) throws Exception {

		// 作業用変数
		int wknow;													// 当日年月日
		int wkmax;													// 有効期限
		int wkmid;													// 警告範囲
		int yy=0, mm=0, dd=0;

		//******************
		// システム日付取得
		//******************
		Date date = new Date();
		// Millisecond-precision timestamp stored as the row's adddate.
		SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		var nowDate = fmt.format(date);

		// 日付オブジェクトの生成(現在年月日)
		var today = Calendar.getInstance();
		yy = today.get(Calendar.YEAR);            					// 年を取得
		mm = today.get(Calendar.MONTH) + 1;       					// 月を取得 (+1する)
		dd = today.get(Calendar.DAY_OF_MONTH);    					// 日を取得
		wknow = (yy * 10000) + (mm * 100) + dd;

		// 日付オブジェクトの生成(有効期限)
		today.add(Calendar.MONTH, 2);
		// Expiry is two months ahead minus one day. Example: day 15 of month 1 becomes day 15 of
		// month 3, then day 14. Calendar clamps the day when the target month is shorter, so day
		// 31 of month 12 lands on the last day of February before the day is subtracted.
		today.add(Calendar.DATE, -1);
		yy = today.get(Calendar.YEAR);            					// 年を取得
		mm = today.get(Calendar.MONTH) + 1;       					// 月を取得 (+1する)
		dd = today.get(Calendar.DAY_OF_MONTH);    					// 日を取得
		wkmax = (yy * 10000) + (mm * 100) + dd;

		// 日付オブジェクトの生成(警告範囲)
		today.add(Calendar.DATE, -7);
		yy = today.get(Calendar.YEAR);            					// 年を取得
		mm = today.get(Calendar.MONTH) + 1;       					// 月を取得 (+1する)
		dd = today.get(Calendar.DAY_OF_MONTH);    					// 日を取得
		wkmid = (yy * 10000) + (mm * 100) + dd;

		// 更新日項目の作成
		var txtnow = Integer.toString(wknow) + "113712834";

		// DB項目のセット
		dbCntl.id = pid;
		dbCntl.code = "LIMIT";
		dbCntl.no = 0;
		dbCntl.name = "限度";
		dbCntl.stritem01 = DoCrypto.doEncrypt(Integer.toString(wkmax));
		dbCntl.stritem02 = DoCrypto.doEncrypt(Integer.toString(wkmid));
		// Storing the encrypted registration date here makes stritem03 non-empty, which marks the
		// limit as already set for getLimit.
		dbCntl.stritem03 = DoCrypto.doEncrypt(Integer.toString(wknow));
		// Every other column field is given an empty or zero value, so nothing left over in dbCntl
		// from an earlier read is written.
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

		dbCntl.decitem01 = 0;
		dbCntl.decitem02 = 0;
		dbCntl.decitem03 = 0;
		dbCntl.decitem04 = 0;
		dbCntl.decitem05 = 0;

		dbCntl.adddate = nowDate;
		dbCntl.uptdate = txtnow;

		// コントロールアップデート
		dbCntl.dataUpdate(prgname);

	}

}
