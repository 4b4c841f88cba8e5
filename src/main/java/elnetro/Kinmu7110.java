package elnetro;

import connect.CnSQLite;

import dbaccess.DbAccess;
import dbaccess.DbCntl;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import subroutine.BtnCellRenderer;
import subroutine.CommonArea;
import subroutine.GetWindowSize;
import subroutine.LogWrite;

/*****************************************************************************************
 *	共通項目：職務内容一覧
 *
 *[処理概要]
 *	Kinmu7110_共通項目：職務内容一覧
 *
 *[引　数]
 *	JDialog parent　            :呼び出し元画面フレーム
 *	String title　              :画面タイトル
 *	boolean model　             :アプリケーションモーダル
 *
 *[戻り値]
 *	なし
 *
 *****************************************************************************************/
public class Kinmu7110 extends JDialog{

	private static final long serialVersionUID = 1L;

	/**
	 * Passed to every database and log call so their output can be traced to this screen.
	 */
	private final String prgname = "Kinmu7110";			//プログラム名（ログ出力などに使用）

	public static JFrame frame = null;					//画面フレーム
	/**
	 * Set to this dialog in the constructor and used as the owner of the entry dialog opened by
	 * moveDialog; being static, it holds only the most recently built instance.
	 */
	public static JDialog jDialog = null;				//画面フレーム

	private JPanel jPanel = null;						//パネル

	private String sqlQuery = "";				//SQL文字列

	//ボタン
	private JButton   btnend = null;			//ボタン(終了)
	/**
	 * Pressing it calls dataNew.
	 */
	private JButton   btnnew = null;			//ボタン(新規)

	//テーブル
	private JTable    jTable1 = null;						//テーブル
	private JScrollPane jScrollPane1 = null;     			//スクロールバーテーブル

	//隠しテーブル
	private JTable    jTable2 = null;						//テーブル
	/**
	 * Holds the hidden id table, kept invisible so only jTable1 is shown.
	 */
	private JScrollPane jScrollPane2 = null;     			//スクロールバーテーブル

	//テーブル変数
	private int rowNo = 0;						//選択行No
	/**
	 * Column index of the last click; column 2 chooses delete, any other column chooses modify.
	 */
	private int colNo = 0;						//選択列No
	private int row = 0;  						//行数

	/**
	 * Row of jTable1 being modified or deleted; it is used to find the record id at the same row
	 * of jTable2.
	 */
	private int tblline = 0;			    	//修正対象行
	/**
	 * Set to "add", "mdy" or "del" before moveDialog and passed to the entry dialog.
	 */
	private String tblmode = null;				//処理区分
	/**
	 * Record id passed to the entry dialog; 0 for a new record.
	 */
	private int tblid = 0;           			//id

	//テーブルモデル
	DefaultTableModel model1;
	String[] cname1 = { "表示順", "職務内容", "削除", };
	/**
	 * Gives the table one blank starting row, which setItem and setInitial remove before loading
	 * data.
	 */
	String[][] rowData1 = { { "", "", "" } };

	DefaultTableModel model2;
	String[] cname2 = { "id", };
	/**
	 * Row i of this hidden model holds the id for row i of model1, because setInitial adds to both
	 * models in the same loop.
	 */
	String[][] rowData2 = { { "" } };

    //SQL関連
	private CnSQLite   cnSQLite;			//接続
    private DbCntl     dbCntl;			    //ＳＱＬ（抽出用）
    private DbAccess   dbAccess;			//ＳＱＬ（更新用）
	private ResultSet  rsCntl;           	//結果セット

    //LOG
    private LogWrite logWrite = new LogWrite();


	/*****************************************************************************************
	*
	* コンストラクタ
	*
	*****************************************************************************************/
	public Kinmu7110(JDialog f, String title, boolean model) {

		// The third argument sets the dialog's modality.
		super(f, title, model);

		// Must be set before setItem, because clicks can open the entry dialog with this owner.
		jDialog = this;

		// ウィンドウサイズの設定
		GetWindowSize size = new GetWindowSize();
		// Sizes the window from the OS name and a base of 260 by 525; element 0 is the width and
		// element 1 the height.
		int[] dimension = size.calcSize(CommonArea.osName, 260, 525);
		this.setSize(dimension[0], dimension[1]);

		// 画面を中央に配置
		this.setLocationRelativeTo(null);

		// The panel must exist before setItem, which adds the buttons and tables to it.
		this.add(getJPanel(), null);

		// Nulls the component fields so the lazy getters called from setItem build new ones.
		initClear();	//初期化(クリア)
		setItem();		//データセット

		//画面表示
		this.setVisible(true);

	}


	/*****************************************************************************************
	*
	*	ペインパネル
	*
	*****************************************************************************************/
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setBackground(new Color(240, 255, 255));
			jPanel.setPreferredSize(new Dimension(300, 510));
			// A null layout means each child is placed only by its own setBounds.
			jPanel.setLayout(null);
		}
		return jPanel;
	}


	/*****************************************************************************************
	*
	*	ボタン(終了)
	*
	*****************************************************************************************/
	private JButton getBtnend() {
		if (btnend == null) {
			btnend = new JButton();
			btnend.setBounds(160, 10, 80, 30);
			btnend.setText("戻る");
			btnend.setFocusable(false);
			btnend.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Before closing, the stored display order is rewritten to run 1, 2, 3 in the
					// current order.
					renumber();					//番号振替え
					setVisible(false);			//クローズ
					dispose();

				}
			});
		}
		return btnend;
	}

	/*****************************************************************************************
	*
	*	ボタン(新規)
	*
	*****************************************************************************************/
	private JButton getBtnnew() {
		if (btnnew == null) {
			btnnew = new JButton();
			btnnew.setBounds(20, 450, 60, 25);
			btnnew.setText("新規");
			btnnew.setFocusable(false);
			btnnew.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					dataNew();					//新規
					// Clears the selection so the next click counts as a fresh selection.
					jTable1.clearSelection();	//全選択解除
				}
			});
		}
		return btnnew;
	}


	/*****************************************************************************************
	*
	*	テーブル(スクロールバー)
	*
	*****************************************************************************************/
	private JScrollPane getJScrollPane1() {
		if (jScrollPane1 == null) {
			jScrollPane1 = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			jScrollPane1.setBounds(20, 50, 220, 400);
			jScrollPane1.setViewportView(getJTable1());
		}
		return jScrollPane1;
	}

	/*****************************************************************************************
	*
	*	テーブル
	*
	*****************************************************************************************/
	private JTable getJTable1() {
		if (jTable1 == null) {
			model1 = new DefaultTableModel(rowData1, cname1) {
				private static final long serialVersionUID = 1L;
				// Cells are read-only, so a click only selects, and the mouse listener decides
				// what happens.
				public boolean isCellEditable(int row, int column) {
					return false;
				}
			};
			jTable1 = new JTable(model1);
			JTableHeader jHeader = jTable1.getTableHeader();
			jHeader.setResizingAllowed(false);	//変更不可
			jHeader.setReorderingAllowed(false);//入替不可
			jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);	//自動サイズ調整(変更)
			jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			jTable1.setFocusable(false);
			jTable1.setRowHeight(20);
			jTable1.getColumnModel().getColumn(0).setPreferredWidth(60);	// 表示順
			jTable1.getColumnModel().getColumn(1).setPreferredWidth(80);	// 職務内容
			jTable1.getColumnModel().getColumn(2).setPreferredWidth(60);	// 削除
			// This column has its own button renderer, so the MyRenderer set later as the default
			// for Object does not draw it.
			jTable1.getColumnModel().getColumn(2).setCellRenderer(new BtnCellRenderer("del"));
			jTable1.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {	//クリック

					int i = jTable1.getSelectedRow();	//選択行を取得する
					// getSelectedRow returns -1 when the click selected nothing, and the handler
					// then does nothing.
					if (i != -1) {
						rowNo = jTable1.getSelectedRow();
						colNo = jTable1.getSelectedColumn();

						// Any column except the delete column opens the entry dialog in modify
						// mode.
						if(colNo != 2) {
							dataMdy();								//データ修正登録処理
	                    }
	                    if(colNo == 2) {
							dataDel();								//データ削除処理
	                    }
	                    // Clearing the selection makes a second click on the same row start a new
	                    // action.
	                    jTable1.clearSelection();					//全選択解除
					}
				}
	        });
		}
		return jTable1;
	}

	/*****************************************************************************************
	*
	*	テーブル(スクロールバー)
	*
	*****************************************************************************************/
	private JScrollPane getJScrollPane2() {
		if (jScrollPane2 == null) {
			jScrollPane2 = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			// Placed beside the visible table but hidden; it is used only as a store of ids for
			// each row.
			jScrollPane2.setBounds(220, 50, 30, 400);
			jScrollPane2.setViewportView(getJTable2());
			jScrollPane2.setVisible(false);
		}
		return jScrollPane2;
	}

	/*****************************************************************************************
	*
	*	テーブル
	*
	*****************************************************************************************/
	private JTable getJTable2() {
		if (jTable2 == null) {
			model2 = new DefaultTableModel(rowData2, cname2) {
				private static final long serialVersionUID = 1L;
				public boolean isCellEditable(int row, int column) {
					return false;
				}
			};
			jTable2 = new JTable(model2);
			JTableHeader jHeader = jTable2.getTableHeader();
			jHeader.setResizingAllowed(false);	//変更不可
			jHeader.setReorderingAllowed(false);//入替不可
			jTable2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);	//自動サイズ調整(変更)
			jTable2.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			jTable2.setFocusable(false);
			jTable2.setRowHeight(20);
			jTable2.getColumnModel().getColumn(0).setPreferredWidth(35);	// id
			jTable2.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {	//クリック
				}
			});
		}
		return jTable2;
	}


	/**
	 * 初期化(クリア)
	 */
	private void initClear(){

		// The getters create a component only while its field is null, so nulling the fields
		// forces new ones.
		btnend      		= null;		// ボタン(終了)
		btnnew      		= null;		// ボタン(新規)

		jScrollPane1		= null;		// テーブル(スクロールバー)
		jTable1     		= null;		// テーブル
		jScrollPane2		= null;		// テーブル(スクロールバー)
		jTable2     		= null;		// テーブル

	}

	/**
	 * 画面初期
	 */
	private void setItem(){

		/*
		 *	コンポーネント設定
		 */
		//ボタン
		jPanel.add(getBtnend(), null);							// ボタン(終了)
		jPanel.add(getBtnnew(), null);							// ボタン(新規)

		jPanel.add(getJScrollPane1(), null);					// テーブル(スクロールバー)
		// テーブルクリア
		for (int i = model1.getRowCount() - 1; i >= 0; i--) {
			model1.removeRow(i);
		}
		jPanel.add(getJScrollPane2(), null);					// テーブル(スクロールバー)
		// テーブルクリア
		for (int i = model2.getRowCount() - 1; i >= 0; i--) {
			model2.removeRow(i);
		}

		/*
		 *	初期値設定
		 */
		setInitial();


	}

	/**
	 * 職務内容情報抽出
	 */
	private void setInitial(){

		// Shows the numeric order with one decimal; for example 3 becomes "3.0" and 2.5 stays
		// "2.5".
		DecimalFormat fmt = new DecimalFormat("#0.0");

		//テーブルクリア
		for (int i = model1.getRowCount() - 1; i >= 0; i--) {
			model1.removeRow(i);
		}
		//テーブルクリア
		for (int i = model2.getRowCount() - 1; i >= 0; i--) {
			model2.removeRow(i);
		}
		// Counts the rows loaded by the loop below.
		row = 0;

		try {
	        cnSQLite = new CnSQLite();		//接続
	        dbCntl   = new DbCntl();		//初期化
	        rsCntl = null;	//nullに初期化
	        //SQL文生成
	        sqlQuery = "";
	        sqlQuery += " SELECT";
	        sqlQuery += " *";
			sqlQuery += " FROM";
			sqlQuery += " cntltbl AS cntl";
			sqlQuery += " WHERE";
			// Loads only the job content rows of the shared control table, ordered by their
			// display number.
			sqlQuery += " code = 'CONTRACT'";
			sqlQuery += " ORDER BY";
			sqlQuery += " no";
	        rsCntl = dbCntl.readSequential(sqlQuery,prgname);
	        // The loop relies on readSequential and readNext returning null once no row is left.
	        while(rsCntl != null) {

	        	int id = rsCntl.getInt("id");									//番号
	        	String name = rsCntl.getString("stritem01");					//職務内容
	        	String no = fmt.format(rsCntl.getDouble("no"));					//表示順

	            //テーブル登録
    	         model1.addRow(
						new Object[] {
					        no, 						// 表示順
					        name,  						// 職務内容
							"",							// 削除
	            			}
	            		);
    	         // Stored as an Integer so that dataMdy and dataDel can cast the cell straight to
    	         // int.
    	         model2.addRow(
						new Object[] {
					        Integer.valueOf(id), 		// id
	            			}
	            		);

				row++;
        		rsCntl = dbCntl.readNext(prgname);			//次の情報が存在するか
	        }	//while終了
		} catch (SQLException e) {
	            StackTraceElement[] st = e.getStackTrace();
	            // The log line holds the program name, the source line of the first stack frame,
	            // the exception class and its message.
	            String strLog = (prgname + "=" + st[0].getLineNumber() + " " + e.getClass().getName() + ": " + e.getMessage());
	            logWrite.logWrite(CommonArea.logPath, strLog);
			    e.printStackTrace();//ＳＱＬエラー
		} finally {		        //終了処理
			// Runs on success and on failure, so the statement and the connection are closed
			// before the table is shown.
			dbCntl.closeDB(prgname);
			cnSQLite.closeCN();
		}

		//セルの展開
		jTable1.setDefaultRenderer(Object.class, new MyRenderer());

	}

	/**
	 * 新規
	 */
	private void dataNew() {

		tblmode = "add";						//処理区分

		tblid = 0;								//番号

		// Opens the entry dialog with no row selected.
		moveDialog();							//画面展開

	}

	/**
	 * データ修正
	 */
	private void dataMdy() {

		tblline = rowNo;						//選択行

		tblmode = "mdy";						//処理区分

		// Reads the id at the same row index in the hidden table; this works because neither table
		// can be sorted or reordered.
		tblid = (int)jTable2.getValueAt(tblline,0);

		moveDialog();							//画面展開

	}

	/**
	 * データ削除
	 */
	private void dataDel() {

		tblline = rowNo;						//選択行

		tblmode = "del";						//処理区分

		// The delete column also goes through the entry dialog, passing mode "del" and the row's
		// id.
		tblid = (int)jTable2.getValueAt(tblline,0);

		moveDialog();							//画面展開

	}

	/**
	 * ダイヤログ展開
	 */
	private void moveDialog() {

		//職務内容入力
		new Kinmu7111(jDialog, "職務内容入力(Kinmu7111)", true, tblmode, tblid);

		// After the entry dialog returns, the tables are reloaded from the database so any change
		// made there is shown.
		rowNo = 0;
		//データセット
		setInitial();

	}

	/**
	 * 番号振替え
	 */
	private boolean renumber() {

		// Keeps the id of the row being read, for use in the UPDATE.
		int cntlid = 0;									//id

        try {
        	cnSQLite = new CnSQLite();					//接続
	        dbCntl   = new DbCntl();					//初期化
        	dbAccess = new DbAccess();					//初期化

    		// Turns auto-commit off so that all renumbering updates are committed or rolled back
    		// together.
    		cnSQLite.dataAutoCommit( false,prgname );   // オートコミットから切り替える

			//SQL文生成
			sqlQuery = "";
			sqlQuery += " SELECT";
			sqlQuery += " *";
			sqlQuery += " FROM";
			sqlQuery += " cntltbl AS cntl";
			sqlQuery += " WHERE";
			sqlQuery += " code = 'CONTRACT'";
			sqlQuery += " ORDER BY";
			sqlQuery += " no";
			// Reads in the current display order, so rows are renumbered in the order the user
			// sees them.
			rsCntl = dbCntl.readSequential(sqlQuery,prgname);

			int idx = 0;	                                                //表示順

			while(rsCntl != null) {

				idx++;	//加算

			    //フィールド情報取得
				cntlid = rsCntl.getInt("id");								//id
				double lineNo = rsCntl.getDouble("no");							//表示順

				// Only rows whose number differs from their position are updated; for example,
				// numbers 1.0, 2.5 and 3.0 give positions 1, 2 and 3, so only the second row is
				// set to 2.
				if(lineNo != idx){
					String sqlString = "";
					sqlString += " UPDATE";
					sqlString += " cntltbl";
					sqlString += " SET";
					sqlString += " no = " + idx;
					sqlString += " WHERE";

					sqlString += " id = " + cntlid;

					boolean rtncode  = dbAccess.dataUpdate(sqlString,prgname);	//SQL文(update)実行

					// If any update fails, all updates made so far are rolled back and false is
					// returned.
					if (rtncode == false) {
						cnSQLite.dataRollback( prgname );   // ROLLBACKする
						return false;
					}
				}

        		rsCntl = dbCntl.readNext(prgname);							//次の情報を取得
			}

    		// Commits only after every row has been checked, then turns auto-commit back on for
    		// the shared connection.
    		cnSQLite.dataCommit( prgname );   								// COMMITする
    		cnSQLite.dataAutoCommit( true,prgname );     					// オートコミットに戻す

		} catch (SQLException e) {
    		// An SQL error also rolls back every pending update.
    		cnSQLite.dataRollback( prgname );   							// ROLLBACKする
            StackTraceElement[] st = e.getStackTrace();
            String strLog = (prgname + "=" + st[0].getLineNumber() + " " + e.getClass().getName() + ": " + e.getMessage());
            logWrite.logWrite(CommonArea.logPath, strLog);
		    e.printStackTrace();//ＳＱＬエラー
		    return false;
		} finally {		        //終了処理
			//メモリ開放
            dbCntl.closeDB(prgname);
            // Each of the three handles is closed on every path, including both early returns.
            dbAccess.closeDB(prgname);
            cnSQLite.closeCN();
		}

		return true;	//正常終了

	}

//セルの展開 MyRenderer ***********************************************************************
	private   static class MyRenderer extends DefaultTableCellRenderer {

		private static final long serialVersionUID = 1L;

		public MyRenderer() {

		}

		public Component getTableCellRendererComponent(
			JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {

			//列ごとの展開位置
			switch(column) {
			// The order column is aligned right and the job content column left; other columns
			// keep whatever alignment was last set.
			case 0:	//表示順(右)
				setHorizontalAlignment(SwingConstants.RIGHT);
				break;
			case 1:	//職務内容(左)
				setHorizontalAlignment(SwingConstants.LEFT);
				break;
			}

			//「偶数行・奇数行」→「白色・灰色」
			if(row % 2 == 0){
				// Rows 0, 2, 4 and so on are drawn white and odd rows light gray; when a row is
				// selected, the superclass uses the selection color instead.
				setBackground(new Color(255, 255, 255));	//白
			} else {
				setBackground(new Color(245, 245, 245));	//灰色
			}

			return super.getTableCellRendererComponent(table, value,
					isSelected, hasFocus, row, column);
		}

	}
}
