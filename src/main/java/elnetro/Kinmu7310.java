/*
 * Shows the staff who have no deletion date in a modal dialog, ordered by display order, with each
 * name and the contract name looked up in cntltbl. The constructor sizes and centres the dialog,
 * builds the components and loads the rows before making itself visible. A hidden table keeps each
 * staff id at the same row index as the visible table, so a click maps to an id. Clicking the
 * delete column opens Kinmu7311 in delete mode, other columns open it in modify mode, and the new
 * button opens it in add mode. The list is reread each time Kinmu7311 returns.
 */
package elnetro;

import connect.CnSQLite;

import dbaccess.DbStaff_Name;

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
 *	共通項目：スタッフ一覧
 *
 *[処理概要]
 *	Kinmu7310_共通項目：スタッフ一覧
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
public class Kinmu7310 extends JDialog{

	private static final long serialVersionUID = 1L;

	private final String prgname = "Kinmu7310";			//プログラム名（ログ出力などに使用）

	public static JFrame frame = null;					//画面フレーム
	/**
	 * Static. The constructor stores this dialog here, so it is shared by all instances and the
	 * most recently built one wins. It serves as the parent of Kinmu7311.
	 */
	public static JDialog jDialog = null;				//画面フレーム

	private JPanel jPanel = null;						//パネル

	private String sqlQuery = "";				//SQL文字列

	//ボタン
	private JButton   btnend = null;			//ボタン(終了)
	private JButton   btnnew = null;			//ボタン(新規)

	//テーブル
	private JTable    jTable1 = null;						//テーブル
	private JScrollPane jScrollPane1 = null;     			//スクロールバーテーブル

	//隠しテーブル
	private JTable    jTable2 = null;						//テーブル
	private JScrollPane jScrollPane2 = null;     			//スクロールバーテーブル

	//テーブル変数
	private int rowNo = 0;						//選択行No
	private int colNo = 0;						//選択列No
	private int row = 0;  						//行数

	/**
	 * tblline, tblmode and tblid are passed to Kinmu7311. The mode is "add", "mdy" or "del", and
	 * the id is 0 for add or else the stafftbl id taken from the hidden table.
	 */
	private int tblline = 0;			    	//修正対象行
	private String tblmode = null;				//処理区分
	private int tblid = 0;           			//id

	//テーブルモデル
	DefaultTableModel model1;
	String[] cname1 = { "表示順", "氏名", "職務内容", "削除", };
	/**
	 * One blank seed row, which setItem and setInitial remove before loading.
	 */
	String[][] rowData1 = { { "", "", "", "" } };

	DefaultTableModel model2;
	String[] cname2 = { "id", };
	String[][] rowData2 = { { "" } };

    //SQL関連
	private CnSQLite     cnSQLite;			//接続
    private DbStaff_Name dbStaff_Name;		//ＳＱＬ（抽出用）
	private ResultSet    rsStaff_Name;     	//結果セット

    //LOG
    private LogWrite logWrite = new LogWrite();


	/*****************************************************************************************
	*
	* コンストラクタ
	*
	*****************************************************************************************/
	public Kinmu7310(JDialog f, String title, boolean model) {

		// The model flag is passed as the modal flag. When it is true, the setVisible(true) at the
		// end of the constructor blocks until the dialog is closed.
		super(f, title, model);

		// 入力画面(Kinmu7311)の親として使用する
		jDialog = this;

		// ウィンドウサイズの設定
		GetWindowSize size = new GetWindowSize();
		// calcSize takes the OS name and a base width and height and returns [width, height],
		// which the next line applies.
		int[] dimension = size.calcSize(CommonArea.osName, 380, 525);
		this.setSize(dimension[0], dimension[1]);

		// 画面を中央に配置
		this.setLocationRelativeTo(null);

		this.add(getJPanel(), null);

		// initClear runs before setItem, so with these fields null each lazy getter creates its
		// component afresh.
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
			// The null layout means every child is placed only by its own setBounds values.
			jPanel = new JPanel();
			jPanel.setBackground(new Color(240, 255, 255));
			jPanel.setPreferredSize(new Dimension(380, 510));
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
			btnend.setBounds(280, 10, 80, 30);
			btnend.setText("戻る");
			btnend.setFocusable(false);
			btnend.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Only hides and disposes the dialog; nothing is written on close.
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
			jScrollPane1.setBounds(20, 50, 340, 400);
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
			// No cell is editable, so clicks are handled by the mouse listener instead of opening
			// an editor.
			model1 = new DefaultTableModel(rowData1, cname1) {
				private static final long serialVersionUID = 1L;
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
			jTable1.getColumnModel().getColumn(1).setPreferredWidth(120);	// 氏名
			jTable1.getColumnModel().getColumn(2).setPreferredWidth(80);	// 職務内容
			jTable1.getColumnModel().getColumn(3).setPreferredWidth(60);	// 削除
			// Column 3 is drawn by BtnCellRenderer, which takes precedence over the default
			// MyRenderer for that column.
			jTable1.getColumnModel().getColumn(3).setCellRenderer(new BtnCellRenderer("del"));
			jTable1.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {	//クリック

					int i = jTable1.getSelectedRow();	//選択行を取得する
					if (i != -1) {
						rowNo = jTable1.getSelectedRow();
						colNo = jTable1.getSelectedColumn();

						// 列3は削除ボタン、それ以外は修正
						if(colNo != 3) {
							dataMdy();								//データ修正登録処理
	                    }
	                    if(colNo == 3) {
							dataDel();								//データ削除処理
	                    }
	                    // Runs after the Kinmu7311 call has returned and the list has been
	                    // reloaded, leaving no row highlighted.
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
			jScrollPane2.setBounds(340, 50, 30, 400);
			jScrollPane2.setViewportView(getJTable2());
			// id保持用(非表示)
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

		// These fields must be null before setItem, because each getter builds its component only
		// when its field is null.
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

		// The scroll pane getter also creates jTable1 and model1, so the model exists before the
		// seed row is removed below.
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
	 * スタッフ情報抽出
	 */
	private void setInitial(){

		// seq is read as a double and shown with one decimal, e.g. 3 → "3.0" and 2.5 → "2.5".
		DecimalFormat fmt = new DecimalFormat("#0.0");

		//テーブルクリア
		for (int i = model1.getRowCount() - 1; i >= 0; i--) {
			// Both models are emptied together so that row i of the list always matches row i of
			// the id table.
			model1.removeRow(i);
		}
		//テーブルクリア
		for (int i = model2.getRowCount() - 1; i >= 0; i--) {
			model2.removeRow(i);
		}
		row = 0;

		try {
	        // A fresh connection and reader are made for each load and are closed in the finally
	        // block.
	        cnSQLite = new CnSQLite();				//接続
	        dbStaff_Name = new DbStaff_Name();		//初期化
	        rsStaff_Name = null;	//nullに初期化
	        //SQL文生成
	        sqlQuery = "";
	        sqlQuery += " SELECT";
	        sqlQuery += " staff.*";
	        // The LEFT JOIN keeps staff whose contract number has no CONTRACT entry in cntltbl;
	        // IFNULL turns the missing name into an empty string.
	        sqlQuery += ",IFNULL(cntl.stritem01,'') AS contname";
			sqlQuery += " FROM";
			sqlQuery += " stafftbl AS staff";
			sqlQuery += " LEFT JOIN cntltbl AS cntl ON cntl.code = 'CONTRACT' AND cntl.no = staff.contract";
			sqlQuery += " WHERE";
			sqlQuery += " staff.deldate = ''";
			sqlQuery += " ORDER BY";
			sqlQuery += " staff.seq";
	        // The loop runs while a row is returned, and readNext yields null to end it. With no
	        // matching staff, both tables stay empty.
	        rsStaff_Name = dbStaff_Name.readSequential(sqlQuery,prgname);
	        while(rsStaff_Name != null) {

	        	int id = rsStaff_Name.getInt("id");										//番号
	        	String seq = fmt.format(rsStaff_Name.getDouble("seq"));					//表示順
	        	// name1 and name2 are joined with a full-width space between them.
	        	String name = rsStaff_Name.getString("name1")
	        			+ "　" + rsStaff_Name.getString("name2");						//氏名
	        	String contname = rsStaff_Name.getString("contname");					//職務内容

	            //テーブル登録
    	         model1.addRow(
						new Object[] {
					        seq, 						// 表示順
					        name,  						// 氏名
					        contname,					// 職務内容
							"",							// 削除
	            			}
	            		);
    	         // The id is stored as an Integer so that dataMdy and dataDel can cast it back to
    	         // int.
    	         model2.addRow(
						new Object[] {
					        Integer.valueOf(id), 		// id
	            			}
	            		);

				row++;
        		rsStaff_Name = dbStaff_Name.readNext(prgname);			//次の情報が存在するか
	        }	//while終了
		} catch (SQLException e) {
	            StackTraceElement[] st = e.getStackTrace();
	            // The log line is the program name, '=', the line number of the top stack frame,
	            // then the exception class and its message.
	            String strLog = (prgname + "=" + st[0].getLineNumber() + " " + e.getClass().getName() + ": " + e.getMessage());
	            logWrite.logWrite(CommonArea.logPath, strLog);
			    e.printStackTrace();//ＳＱＬエラー
		} finally {		        //終了処理
			// Runs on success and on error, so the reader and connection are closed either way.
			dbStaff_Name.closeDB(prgname);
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

		moveDialog();							//画面展開

	}

	/**
	 * データ修正
	 */
	private void dataMdy() {

		tblline = rowNo;						//選択行

		tblmode = "mdy";						//処理区分

		// The (int) cast on the Object unboxes the Integer stored by setInitial.
		tblid = (int)jTable2.getValueAt(tblline,0);

		moveDialog();							//画面展開

	}

	/**
	 * データ削除
	 */
	private void dataDel() {

		tblline = rowNo;						//選択行

		tblmode = "del";						//処理区分

		tblid = (int)jTable2.getValueAt(tblline,0);

		moveDialog();							//画面展開

	}

	/**
	 * ダイヤログ展開
	 */
	private void moveDialog() {

		//スタッフ入力
		new Kinmu7311(jDialog, "スタッフ入力(Kinmu7311)", true, tblmode, tblid);

		// Control returns here after the Kinmu7311 call. Resetting rowNo and reloading makes
		// changes made there show in both tables.
		rowNo = 0;
		//データセット
		setInitial();

	}

//セルの展開 MyRenderer ***********************************************************************
	private   static class MyRenderer extends DefaultTableCellRenderer {

		private static final long serialVersionUID = 1L;

		public MyRenderer() {

		}

		/**
		 * One component is reused for every cell, so alignment is set per column on each call. The
		 * background is set before super because DefaultTableCellRenderer keeps it as the
		 * unselected background, and selected rows still show the selection colour.
		 */
		public Component getTableCellRendererComponent(
			JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {

			//列ごとの展開位置
			switch(column) {
			case 0:	//表示順(右)
				setHorizontalAlignment(SwingConstants.RIGHT);
				break;
			case 1:	//氏名(左)
				setHorizontalAlignment(SwingConstants.LEFT);
				break;
			case 2:	//職務内容(左)
				setHorizontalAlignment(SwingConstants.LEFT);
				break;
			}

			//「偶数行・奇数行」→「白色・灰色」
			if(row % 2 == 0){
				setBackground(new Color(255, 255, 255));	//白
			} else {
				setBackground(new Color(245, 245, 245));	//灰色
			}

			return super.getTableCellRendererComponent(table, value,
					isSelected, hasFocus, row, column);
		}

	}
}
