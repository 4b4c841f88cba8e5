/*
 * Shows a read-only list of staffing rows, each with a name and eight day counts, loaded from the
 * control table's ROW records, and lets the user open one for editing. The constructor builds the
 * panel, then setItem places the button and two tables and calls setInitial. setInitial fills both
 * tables in step: the visible table gets the name and counts, and a hidden one-column table gets
 * the record id at the same row index. A click on a visible row passes that index to dataMdy,
 * which reads the id from the hidden table and hands it to moveDialog. moveDialog opens Kinmu7511
 * in "mdy" mode and then reloads the list. The static jDialog holds the current instance, so the
 * listeners and the child dialog can refer to it.
 */
package elnetro;

import connect.CnSQLite;

import dbaccess.DbCntl;

import java.awt.Component;
import java.sql.ResultSet;
import java.sql.SQLException;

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

import subroutine.CommonArea;
import subroutine.GetWindowSize;
import subroutine.LogWrite;

/************************/
/***   人員配置一覧      */
/************************/
public class Kinmu7510 extends JDialog {

	private static final long serialVersionUID = 1L;

	private final String prgname = "Kinmu7510";

	public  static JFrame frame = null;

	/**
	 * Set to each new instance in the constructor; the back button closes through it and
	 * moveDialog passes it to Kinmu7511 as the parent.
	 */
	public  static JDialog jDialog = null;

	private JPanel jPanel = null;

	/**
	 * Rebuilt from an empty string on every reload before it is passed to readSequential.
	 */
	private String sqlQuery = "";

	private JButton btnend = null;

	private JTable jTable1 = null;
	private JScrollPane jScrollPane1 = null;

	/** テーブルモデル */
	private DefaultTableModel model1;
	/** カラム名 */
	private String[] cname1 = { "名称", "日", "月", "火",
								 "水", "木", "金", "土", "祝" };
	/** 行＋セルのデータ */
	private String[][] rowData1 = {
		{ "", "", "", "", "", "", "", "", "", "" } };


	private JTable jTable2 = null;
	private JScrollPane jScrollPane2 = null;

	/** テーブルモデル */
	private DefaultTableModel model2;
	/** カラム名 */
	private String[] cname2 = { "id" };
	/** 行＋セルのデータ */
	private String[][] rowData2 = {
		{ "" }
	};


	/*
	 * 行No
	 */
	private int rowNo = 0;			// 選択された場所
	/**
	 * Counts the rows added in the current reload; setInitial resets it to 0 before reading.
	 */
	private int row = 0;			// 読込件数

	/**
	 * 制御用項目
	 */
	private int tblline = 0;		// 選択された表の行
	/**
	 * Only ever set to "mdy" here, because the only path to the edit dialog in this class is a row
	 * click.
	 */
	private String tblmode = null;	// モード（登録、変更、複写）
	/**
	 * Record id taken from the hidden table for the clicked row and passed on to Kinmu7511.
	 */
	private int tblid = 0;

	/* SQLite */
	private CnSQLite cnSQLite;
	/**
	 * A new DbCntl is created on each reload and closed in its finally block, so none is reused
	 * across reads.
	 */
	private DbCntl dbCntl;
	private ResultSet rsCntl;

	/* Log出力 */
    private LogWrite logWrite = new LogWrite();

	/************************/
	/**  コンストラクタ    */
	/************************/
	public Kinmu7510(final JDialog f, final String title, boolean model ) {
		super(f, title, model);

		jDialog   = this;

		/* ウインドウサイズを画面サイズに合せる */
		GetWindowSize size = new GetWindowSize();
		// The design size of 430 by 390 is passed with the OS name, and the returned pair is used
		// as width and height.
		int[] dimension = size.calcSize(CommonArea.osName, 430, 390);
		/* ウインドウの設定 */
		this.setSize(dimension[0] , dimension[1]);

		this.setLocationRelativeTo(null);
		// getJPanel must run before setItem, because setItem adds to the jPanel field directly and
		// would fail on null.
		this.add(getJPanel() , null );

		/************************/
		/**  テーブル項目生成    */
		/************************/
		setItem();
		// Made visible only after setItem has filled the tables, so the first display already
		// holds the data.
		this.setVisible( true );
	}

	//***********************************************************************
	//* ＪＰａｎｅｌ                                                        *
	//***********************************************************************
	private JPanel getJPanel() {
		if ( jPanel == null ) {
			jPanel = new JPanel();
			jPanel.setBackground(new java.awt.Color(240,255,255));
			jPanel.setPreferredSize(new java.awt.Dimension(380, 390));
			// With a null layout, every child is placed by its own setBounds call.
			jPanel.setLayout(null);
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
			btnend.setBounds(330, 10, 80, 30);
			btnend.setText("戻る");
			btnend.setFocusable(false);
			btnend.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Hides, then disposes, the dialog held in jDialog, which the constructor set
					// to this instance.
					jDialog.setVisible( false );
					jDialog.dispose();
				}
			});
		}
		return btnend;
	}


	//***********************************************************************
	//*  JScrollPaneの生成 1                                                 *
	//***********************************************************************
	private JScrollPane getJScrollPane1() {
		if( jScrollPane1 == null ) {
			jScrollPane1 = new JScrollPane(
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED
				);
			jScrollPane1.setBounds(20, 50, 390, 300);
			jScrollPane1.setViewportView(getJTable1());
		}
		return jScrollPane1;
	}

	//***********************************************************************
	//*  JTableの生成 1                                                      *
	//***********************************************************************
	private JTable getJTable1() {
		if (jTable1 == null) {
			// Both models override isCellEditable to return false, so a double click cannot start
			// editing and the table stays display-only.
			model1 = new DefaultTableModel(rowData1, cname1) {
				private static final long serialVersionUID = 1L;

				//セルを編集不可にする。
				public boolean isCellEditable(int row, int column) {
					return false;
				}
			};
			jTable1 = new JTable(model1);
			JTableHeader jHeader = jTable1.getTableHeader();
			// ヘッダーの幅を変更を禁止にする。
			jHeader.setResizingAllowed(false);
			// ヘッダーを移動禁止にする。
			jHeader.setReorderingAllowed(false);
			// 自動変更禁止
			jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			// 単一選択だけできるようにする。
			jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// セル移動禁止にする。
			jTable1.setFocusable(false);
			/* 行の高さ */
			jTable1.setRowHeight(20);
			/* 列の幅設定 */
			jTable1.getColumnModel().getColumn(0).setPreferredWidth(130);
			// The name column takes 130 pixels and each of the eight day columns takes 30, 370 in
			// total, which fits inside the 390-wide scroll pane with auto-resize off.
			jTable1.getColumnModel().getColumn(1).setPreferredWidth( 30);
			jTable1.getColumnModel().getColumn(2).setPreferredWidth( 30);
			jTable1.getColumnModel().getColumn(3).setPreferredWidth( 30);
			jTable1.getColumnModel().getColumn(4).setPreferredWidth( 30);
			jTable1.getColumnModel().getColumn(5).setPreferredWidth( 30);
			jTable1.getColumnModel().getColumn(6).setPreferredWidth( 30);
			jTable1.getColumnModel().getColumn(7).setPreferredWidth( 30);
			jTable1.getColumnModel().getColumn(8).setPreferredWidth( 30);
			//行をクリックすると変更画面を開く
			jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
				public void mouseClicked(java.awt.event.MouseEvent e) {
					// getSelectedRow returns -1 when the click selects no row, for example below
					// the last row, and then nothing opens.
					int i = jTable1.getSelectedRow(); //選択された行を返す
					if(i != -1){
						rowNo = jTable1.getSelectedRow();
						dataMdy();
						// Runs after dataMdy, which already includes the reload, so the same row
						// can be clicked again without stale selection.
						jTable1.clearSelection();
					}
				}
			});
		}
		return jTable1;
	}


	//***********************************************************************
	//*  JScrollPaneの生成 2                                                 *
	//***********************************************************************
	private JScrollPane getJScrollPane2() {
		if( jScrollPane2 == null ) {
			jScrollPane2 = new JScrollPane(
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED
				);
			jScrollPane2.setBounds(420, 50, 50, 300);
			jScrollPane2.setViewportView(getJTable2());
			// The id pane stays hidden; its table only keeps ids aligned by row index with the
			// visible table.
			jScrollPane2.setVisible(false);
		}
		return jScrollPane2;
	}

	//***********************************************************************
	//*  JTableの生成 2                                                      *
	//***********************************************************************
	private JTable getJTable2() {
		if (jTable2 == null) {
			model2 = new DefaultTableModel(rowData2, cname2) {
				private static final long serialVersionUID = 1L;

				//セルを編集不可にする。
				public boolean isCellEditable(int row, int column) {
					return false;
				}
			};
			jTable2 = new JTable(model2);
			JTableHeader jHeader = jTable2.getTableHeader();
			// ヘッダーの幅を変更を禁止にする。
			jHeader.setResizingAllowed(false);
			// ヘッダーを移動禁止にする。
			jHeader.setReorderingAllowed(false);
			// 自動変更禁止
			jTable2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			// 単一選択だけできるようにする。
			jTable2.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// セル移動禁止にする。
			jTable2.setFocusable(false);
			/* 行の高さ */
			jTable2.setRowHeight(20);
			/* 列の幅設定 */
			jTable2.getColumnModel().getColumn(0).setPreferredWidth(30);
			jTable2.addMouseListener(new java.awt.event.MouseAdapter() {
				public void mouseClicked(java.awt.event.MouseEvent e) {

				}
			});
		}
		return jTable2;
	}



	/**************************/
	/**  コントロールの配置 */
	/**************************/
	private void setItem(){
		jPanel.add( getBtnend() , null );

		// Building the scroll pane also builds jTable1 and model1, which the removal loop below
		// needs; calling it first avoids a null model.
		jPanel.add( getJScrollPane1() , null );
		/* 表データ削除 */
		for( int i=model1.getRowCount()-1 ; i >= 0 ; i-- ){
			// Removing from the last index down keeps the remaining indexes valid; this clears the
			// placeholder row taken from rowData1.
			model1.removeRow( i );
		}
		jPanel.add( getJScrollPane2() , null );
		/* 表データ削除 */
		for( int i=model2.getRowCount()-1 ; i >= 0 ; i-- ){
			model2.removeRow( i );
		}

		// setInitial clears both models again, so the loops above only matter during this first
		// build.
		setInitial();
	}


	/**************************/
	/**  表示初期化処理      */
	/**************************/
	private void setInitial(){
		/* テーブル表の初期化 */
		for(int i = model1.getRowCount()-1 ; i >=0 ; i-- ){
			// Both tables are cleared before reloading so they stay the same length, which dataMdy
			// relies on when it maps a visible row to its id.
			model1.removeRow(i);
		}
		for(int i = model2.getRowCount()-1 ; i >=0 ; i-- ){
			model2.removeRow(i);
		}
		row = 0;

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
			sqlQuery += " code = 'ROW'";
			sqlQuery += " ORDER BY";
			sqlQuery += " no";

			// The loop treats a null result from readSequential or readNext as the end of the
			// data, so no matching records leaves both tables empty.
			rsCntl = dbCntl.readSequential( sqlQuery , prgname );

			while(rsCntl != null){
				int id = rsCntl.getInt("id");
				String name = rsCntl.getString("stritem01");
				String sunnum = "";
				// A count of 0 is shown as an empty cell: intitem01 = 3 shows "3", while 0 shows
				// nothing; the same rule applies to the other seven day columns.
				if(rsCntl.getInt("intitem01") != 0){
					sunnum = Integer.toString(rsCntl.getInt("intitem01"));
				}
				String monnum = "";
				if(rsCntl.getInt("intitem02") != 0){
					monnum = Integer.toString(rsCntl.getInt("intitem02"));
				}
				String tuenum = "";
				if(rsCntl.getInt("intitem03") != 0){
					tuenum = Integer.toString(rsCntl.getInt("intitem03"));
				}
				String wednum = "";
				if(rsCntl.getInt("intitem04") != 0){
					wednum = Integer.toString(rsCntl.getInt("intitem04"));
				}
				String thunum = "";
				if(rsCntl.getInt("intitem05") != 0){
					thunum = Integer.toString(rsCntl.getInt("intitem05"));
				}
				String frinum = "";
				if(rsCntl.getInt("intitem06") != 0){
					frinum = Integer.toString(rsCntl.getInt("intitem06"));
				}
				String satnum = "";
				if(rsCntl.getInt("intitem07") != 0){
					satnum = Integer.toString(rsCntl.getInt("intitem07"));
				}
				String holnum = "";
				if(rsCntl.getInt("intitem08") != 0){
					holnum = Integer.toString(rsCntl.getInt("intitem08"));
				}
				/* 表データ編集 */
				model1.addRow(new Object[] {
					name , sunnum , monnum , tuenum , wednum ,
					thunum , frinum , satnum , holnum , ""
				});
				// The id goes in as an autoboxed Integer, which is the type dataMdy's cast
				// expects.
				model2.addRow(new Object[] {
					id
				});
				row++;
				// Advances to the next record; when the loop ends, row equals the number of
				// records loaded.
				rsCntl = dbCntl.readNext( prgname );
			}
		}catch(SQLException e){
			/* 例外エラーのログ書き出し */
			StackTraceElement[] st = e.getStackTrace();
			// The log line joins the program name, the line number of the first stack frame, and
			// the exception class and message.
			String strLog = prgname + "=" + st[0].getLineNumber() + " " + 
							e.getClass().getName() + ": " + e.getMessage();
			logWrite.logWrite( CommonArea.logPath , strLog );
			e.printStackTrace();
		}finally{
			/* クローズ処理 */
			dbCntl.closeDB( prgname );
			// Closing runs even after an SQLException, so each reload opens and releases its own
			// connection.
			cnSQLite.closeCN();
		}
		/* 行のアライメントの変更 */
		jTable1.setDefaultRenderer(Object.class, new MyRenderer());

	}


/*********************************************************************/
/**  列の寄せと行ごとの背景色の設定                                  */
/*********************************************************************/
private static class MyRenderer extends DefaultTableCellRenderer {
	private static final long serialVersionUID = 1L;

	public Component getTableCellRendererComponent(JTable table,
		Object value, boolean isSelected, boolean hasFocus, int row, int column){
		/* 列毎に表示の変更 */
		switch (column) {
		case 0: // 第C列
			setHorizontalAlignment(SwingConstants.LEFT);// 左寄せ
			break;
		case 1: // 第C列
			setHorizontalAlignment(SwingConstants.RIGHT);// 右寄せ
			break;
		default:							// それ以外
			break;
		}
		//行単位で色を変更
		if( row % 2 == 0 ){
			// Even rows get white and odd rows light gray, so row 3 (3 % 2 = 1) is gray; this
			// setBackground stores the unselected color that the superclass call applies, so
			// selected cells still get the selection color.
			setBackground( new java.awt.Color( 255, 255, 255 ) );
		}else{
			setBackground( new java.awt.Color( 245, 245, 245 ) );
		}
	return super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);
	}
}


	/****************************/
	/**  表の変更(修正)処理    */
	/****************************/
	private void dataMdy(){
		// rowNo indexes the hidden id table directly because both tables were filled in the same
		// order.
		tblline = rowNo;		// 選択された表の行
		tblmode = "mdy";
		/* idの読込 */
		tblid = (Integer)jTable2.getValueAt( tblline , 0 );
		/* ダイアログの表示 */
		moveDialog();
	}

	/****************************/
	/**   画面遷移              */
	/****************************/
	private void moveDialog(){
		/* 人員配置(Kinmu7511)
		 *   partner（親インスタンス）
		 *   prgname（ダイアログタイトル）
		 *   model  （モーダルレスかモーダルか）
		 *   tblmode(登録・変更・複写モード）
		 *   tblid  (選択されたid） */
		new Kinmu7511( jDialog , "人員配置" + "(Kinmu7511)" , true , tblmode , tblid );
		// Reset and reload once the Kinmu7511 constructor returns, so changes saved there appear
		// in the list.
		rowNo = 0;
		setInitial();
	}

}

/* end Kinmu7510.java */
