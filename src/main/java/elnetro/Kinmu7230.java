/*
 * Shows one kind of jobgrouptbl rows in a dialog panel and lets the user add, edit or delete them
 * through a Kinmu7231 dialog. getJp(JPanel, JDialog) builds the buttons and tables once, and
 * setInitial reloads rows with kind 1 and an empty deldate into the visible table, with each row's
 * id kept at the same index in a hidden table. A click on a row, or on the new button, records the
 * mode and id and opens Kinmu7231, then reloads the rows. Closing with the back button first
 * renumbers code within each kind in one transaction, then disposes the dialog.
 */
package elnetro;

import connect.CnSQLite;

import dbaccess.DbAccess;
import dbaccess.DbJobgroup;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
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
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import subroutine.BtnCellRenderer;
import subroutine.CommonArea;
import subroutine.LogWrite;

public class Kinmu7230 extends JDialog {
	
	  //  シリアルバージョン
	  private static final long serialVersionUID = 1L;

	// プログラム名
	  private final String prgname = "Kinmu7230";
	  
	//  オブジェクト宣言
	//  クラス呼出用
	  public  static JFrame frame = null;
	  /**
	   * Static, so every instance shares it; set by getJp and used to parent Kinmu7231 and to be
	   * closed by the back button.
	   */
	  public static JDialog jDialog = null;
	  
	//  SQL文字列
	  private String sqlQuery= "";

//	  ボタンオブジェクト
	  private JButton btnend = null;
	  private JButton btnnew = null;

//	  テーブル部品
	  private JTable     jTable1 = null;
	  private JScrollPane jScrollPane1 = null;
	  private DefaultTableModel model1;
	  /**
	   * Column index 5 is the delete column: the mouse listener and BtnCellRenderer both rely on
	   * that index.
	   */
	  private String cname1[] = {"勤務内容",
			  					 "ﾏｰｸ",
			  					 "表示順",
			  					 "合計行",
			  					 "合計列",
			  					 "削除"};
	  /**
	   * Placeholder row that gives the model its six columns; setItem removes it before any data
	   * is loaded.
	   */
	  private String rowData1[][] = {{"","","","","",""}};

	  private JTable     jTable2 = null;
	  private JScrollPane jScrollPane2 = null;
	  private DefaultTableModel model2;
	  /**
	   * Backs the hidden table whose row i holds the jobgrouptbl id of visible row i.
	   */
	  private String cname2[] = {"id"};
	  private String rowData2[][] = {{""}};

	  /**
	   * Count of rows loaded by the last setInitial; reset to 0 before each load.
	   */
	  private int row = 0;
	  private int rowNo = 0;
	  private int colNo = 0;
	  /**
	   * tblmode ("add", "mdy" or "del") and tblid (0 for add) are the values passed to Kinmu7231
	   * by moveDialog.
	   */
	  private String tblmode = "";
	  private int tblline = 0;
	  private int tblid = 0;

//	  接続クラス
	  private CnSQLite cnSQLite;

//	  ＤＢアクセスクラス
	  private DbJobgroup dbJobgroup;
	  private DbAccess   dbAccess;
//	  リソースセット
	  private ResultSet rsJobgroup;
	  
	  private LogWrite logWrite = new LogWrite();

//	    *********************** メイン処理 ****************************
	//      親ウィンドウからのコール用
	  public JPanel getJp(JPanel jp,JDialog jd) {
		  // The dialog is stored even when an existing panel is passed in, so the close and edit
		  // actions target the latest caller.
		  jDialog = jd;
		  // Components are built only for a null panel; a non-null panel is returned unchanged
		  // without reloading.
		  if (jp == null){
			  //	パネルオブジェクト作成
			  jp = new JPanel();
			  jp.setLayout(null);
			  jp.setBackground(new Color(240,255,255)); // 背景色
			//  初期化
			  initClear();
//			  パネルへの部品登録
			  setItem(jp);
		  }
		  return jp;		  
	  }
	  
	//		再表示用     
	  public void getJp() {
		  // Reload the rows from the database without rebuilding any components.
		  setInitial();
	  }
	
//	   ************************ 各ボタン ****************************
//	  終了ボタン
	  private JButton getBtnend() {
		  if (btnend == null) {
			  btnend = new JButton();
			  btnend.setBounds(500, 10, 80, 30);
			  btnend.setText("戻る");
			  btnend.setFocusable(false);//フォーカス除去
			  btnend.addActionListener(new ActionListener(){  
				    public void actionPerformed(ActionEvent e) {  
				    	//   終了コール
	                    renumber();
				    	// renumber has already run and committed at this point, so the dialog
				    	// closes even if it returned false.
				    	jDialog.setVisible(false);
				    	jDialog.dispose();
				    }  
				});			  
		  }
		  return btnend;
	  }
	
//	  新規ボタン
	  private JButton getBtnnew() {
		  if (btnnew == null) {
			  btnnew = new JButton();
			  btnnew.setBounds(190, 530, 60, 25);
			  btnnew.setText("新規");
			  btnnew.setFocusable(false);//フォーカス除去
			  btnnew.addActionListener(new ActionListener(){  
				    public void actionPerformed(ActionEvent e) {  
				    	//  テーブル選択解除
				    	jTable1.clearSelection();
				    	//   新規コール
				    	dataNew();
				    }  
				});			  
		  }
		  return btnnew;
	  }

//	  テーブル１のスクロールパネル
	  private JScrollPane getJScrollPane1() {
		  if (jScrollPane1 == null) {
			  jScrollPane1 = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
					  						 JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			  jScrollPane1.setBounds(190,50,390,480);
			  jScrollPane1.setViewportView(getJTable1());
		  }
		  return jScrollPane1;
	  }
 
 	  private JTable getJTable1() {
		  if (jTable1 == null) {
			  model1 = new DefaultTableModel(rowData1,cname1) {
				private static final long serialVersionUID = 1L;

				// No cell is editable, so clicks only select a cell and the mouse listener turns
				// that into an action.
				public boolean isCellEditable(int row, int column) {
					  return false;
				  }
			  };
			  
			  jTable1 = new JTable(model1);
			  JTableHeader jHeader = jTable1.getTableHeader();//ルーラーの作成
			  jHeader.setResizingAllowed(false);  //幅変更をさせない
			  jHeader.setReorderingAllowed(false);//移動をさせない
			  jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);//自動調整しない
			  jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);//単一選択モード
			  jTable1.setFocusable(false);//フォーカス除去
			  jTable1.setRowHeight(20);   //表の高さ
			  jTable1.setFont(new Font("Dialog",Font.PLAIN,12));//フォント

			  jTable1.getColumnModel().getColumn(0).setPreferredWidth(140);
			  jTable1.getColumnModel().getColumn(1).setPreferredWidth(40);
			  jTable1.getColumnModel().getColumn(2).setPreferredWidth(50);
			  jTable1.getColumnModel().getColumn(3).setPreferredWidth(40);
			  jTable1.getColumnModel().getColumn(4).setPreferredWidth(40);
			  jTable1.getColumnModel().getColumn(5).setPreferredWidth(60);

			  //削除ボタンのレンダラー登録
			  jTable1.getColumnModel().getColumn(5).setCellRenderer(new BtnCellRenderer("del"));
			  			  
			  // Selection is cleared after each action so the next click on the same cell selects
			  // it again and fires once more.
			  jTable1.addMouseListener(new MouseAdapter() {
				  public void mouseClicked(MouseEvent e) {
					  if (SwingUtilities.isLeftMouseButton(e)) { // 左クリック
						  // A click outside any row leaves the selection empty, and nothing
						  // happens.
						  if (jTable1.getSelectedRows().length != 0) {
							  //  変更行、列を取得
							  rowNo = jTable1.getSelectedRow();
							  colNo = jTable1.getSelectedColumn();
							  //  各列でイベント
							  if (colNo != 5) {			// 変更
								  dataMdy();
							  }
							  if (colNo == 5) {         // 削除						
								  dataDel();
							  }
							  //  テーブル選択解除
							  jTable1.clearSelection();
						  }
					  }
				  }
			  });
		  }
		  return jTable1;
	  }
	  
	  
//	  テーブル２のスクロールパネル
	  private JScrollPane getJScrollPane2() {
		  if (jScrollPane2 == null) {
			  jScrollPane2 = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
					  						 JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			  jScrollPane2.setBounds(600,50,40,480);
			  jScrollPane2.setViewportView(getJTable2());
			  // The id table is never shown; it only maps a visible row index to its database id.
			  jScrollPane2.setVisible(false);//不可視
		  }
		  return jScrollPane2;
	  }
 
 	  private JTable getJTable2() {
		  if (jTable2 == null) {
			  model2 = new DefaultTableModel(rowData2,cname2) {
				private static final long serialVersionUID = 1L;

				public boolean isCellEditable(int row, int column) {
					  return false;
				  } 
			  };

			  jTable2 = new JTable(model2);
			  JTableHeader jHeader = jTable2.getTableHeader();//ルーラーの作成
			  jHeader.setResizingAllowed(false);  //幅変更をさせない
			  jHeader.setReorderingAllowed(false);//移動をさせない
			  jTable2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);//自動調整しない
			  jTable2.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);//単一選択モード
			  jTable2.setFocusable(false);//フォーカス除去
			  jTable2.setRowHeight(20);   //表の高さ
			  jTable2.setFont(new Font("Dialog",Font.PLAIN,12));//フォント
			  
			  jTable2.getColumnModel().getColumn(0).setPreferredWidth(40);

			  jTable2.addMouseListener(new MouseAdapter() {
				  public void mouseClicked(MouseEvent e) {
				  }
				});
		  }
		  return jTable2;
	  }


	//  クリア
	  private void initClear() {
		  // Drops every lazily built component so the getters create new ones on the next build.
		  btnend = null;
		  btnnew = null;
		  jScrollPane1 = null;
		  jTable1 = null;
		  jScrollPane2 = null;
		  jTable2 = null;
	  }

	//	  ***************************************************************
//	  部品の登録
	  private void setItem(JPanel jp) {

		  jp.add(getBtnend(),null);      //  終了ボタンの追加
		  jp.add(getBtnnew(),null);		 //  新規ボタンの追加

		  // getJScrollPane1 creates model1 through getJTable1, so the placeholder row can only be
		  // removed after this call.
		  jp.add(getJScrollPane1(),null);
		  //  jtableの行の初期化
		  for (int i = model1.getRowCount() - 1; i >= 0; i--) {
			  model1.removeRow(i);		  
		  }
		  
		  jp.add(getJScrollPane2(),null);
		  //  jtableの行の初期化
		  for (int i = model2.getRowCount() - 1; i >= 0; i--) {
			  model2.removeRow(i);		  
		  }
		  
		  setInitial();
	  }

//	  スタート処理
	  public void setInitial() {
		  
//		  表示形式
		  DecimalFormat fmt1 = new DecimalFormat("#0.0");
		  
		//  jtableの行の初期化
		  for (int i = model1.getRowCount() - 1; i >= 0; i--) {
			  model1.removeRow(i);		  
		  }
		  for (int i = model2.getRowCount() - 1; i >= 0; i--) {
			  model2.removeRow(i);		  
		  }
		  // Both models are emptied together so row indexes stay aligned with the id table.
		  row = 0;
		  
		  try {
//			接続オブジェクトを生成
			  cnSQLite = new CnSQLite();
			  
//			  DBアクセスオブジェクトを生成
			  dbJobgroup = new DbJobgroup();
		      
			  // Each load opens its own connection and access object, and the finally block closes
			  // them.
			  rsJobgroup = null;
//		      ***************************************************************************
//		      jobgrouptblからデータを読込む
		      
//		      SQL文を作成　jobgrouptbl
		      sqlQuery = "";
		      // Only rows with kind 1 and an empty deldate, ordered by code, are shown.
		      sqlQuery += " SELECT";
		      sqlQuery += " *";
		      sqlQuery += " FROM";
		      sqlQuery += " jobgrouptbl AS jobgroup";

		      sqlQuery += " WHERE";
		      sqlQuery += "     deldate = ''";
		      sqlQuery += " AND kind = 1";  

		      sqlQuery += " ORDER BY";
			  sqlQuery += " code";
		      
		      // readSequential and readNext yield null once no row is left, which ends the loop;
		      // with no matching rows the tables stay empty.
		      rsJobgroup = dbJobgroup.readSequential(sqlQuery,prgname);
		      while (rsJobgroup != null) {
		    	  int id = rsJobgroup.getInt("id");
		    	  // The "#0.0" format shows one decimal, so a code of 3 displays as "3.0" and 12.5
		    	  // as "12.5" in the 表示順 column.
		    	  String code = fmt1.format(rsJobgroup.getDouble("code"));
		    	  String name = rsJobgroup.getString("name");
		    	  String sname = rsJobgroup.getString("shortname");
		    	  int rowpos = rsJobgroup.getInt("rowpos");
		    	  int colpos = rsJobgroup.getInt("colpos");

				  model1.addRow(new Object[] { name,
						  					   sname,
						  					   code,
						  					   rowpos,
						  					   colpos,
						  					   ""
				                             } ); 
				  // Added in the same step as the visible row, keeping both tables at the same row
				  // count.
				  model2.addRow(new Object[] {id});
				  
				  row += 1;
				  
				  rsJobgroup = dbJobgroup.readNext(prgname);
		      }
		      
		  } catch (SQLException e) {
				// The log line holds the program name, the line number from the first stack frame,
				// the exception class and its message.
				StackTraceElement st[] = e.getStackTrace();
				String strLog = prgname + "=" + st[0].getLineNumber() + " "
						+ e.getClass().getName() + ": " + e.getMessage();
				logWrite.logWrite(CommonArea.logPath, strLog);
			  e.printStackTrace();
		  } finally {
//			  クローズ
			  dbJobgroup.closeDB(prgname);
			  // Closing happens on success and after an SQLException alike.
			  cnSQLite.closeCN();
		  }
		  // All model columns report Object.class, so this renderer applies to every column except
		  // column 5, whose own renderer takes precedence.
		  jTable1.setDefaultRenderer(Object.class, new MyRenderer());
	  }

//	  ***********************************************************************
//	  テーブルの内容の変更(新規)
	  private void dataNew() {

			// A new entry has no id yet, so 0 is passed.
			tblmode = "add";
			tblid  = 0;
			// setInitial runs only after the Kinmu7231 constructor returns.
			moveDialog();
		  
//		  再表示
		  rowNo = 0;
//		  再表示
		  setInitial();
	  }

//	  テーブルの内容の変更(変更)
	  private void dataMdy() {

			tblline = rowNo;
			tblmode = "mdy";
			// The hidden table holds the Integer added from getInt, so the cast gets the id of the
			// clicked row.
			tblid  =  (Integer)jTable2.getValueAt(tblline,0);
			moveDialog();

//			再表示
		  rowNo = 0;
//	      再表示
		  setInitial();
	  }
	  
//	  テーブルの内容の変更(削除)
	  private void dataDel() {

			tblline = rowNo;
			tblmode = "del";
			// Same lookup as in dataMdy, taking the id of the row whose delete cell was clicked.
			tblid  =  (Integer)jTable2.getValueAt(tblline,0);
			moveDialog();
		  
//		  再表示
		  rowNo = 0;
//		  再表示
		  setInitial();
	  }
	  
//	  新規・変更・削除・画面への登録
	  private void moveDialog() {
		  // The shared static jDialog is the owner, with the current tblmode and tblid.
		  new Kinmu7231(jDialog,"休日マーク(Kinmu7231)",true,
					 tblmode,tblid);
	  }
	  
//	  種別ごとにcodeを連番で再設定
	  private boolean renumber() {
		  int jobgroupid;

		  String sqlString;
		  boolean rtncode;

		  // Autocommit is switched off so that every code update below is committed together or
		  // rolled back together.
		  try {
//		  接続オブジェクトを生成
			  cnSQLite = new CnSQLite();
			  
//			  DBアクセスオブジェクトを生成
			  dbJobgroup = new DbJobgroup();
			  dbAccess = new DbAccess();
			  
		      cnSQLite.dataAutoCommit(false,prgname);

//		      ***************************************************************************
//		      jobgrouptblからデータを読込む
		      
//		      SQL文を作成　jobgrouptbl
		      sqlQuery = "";
		      sqlQuery += " SELECT";
		      sqlQuery += " *";
		      sqlQuery += " FROM";
		      sqlQuery += " jobgrouptbl AS jobgroup";

		      // Unlike setInitial this reads every kind, ordered by kind then code, so each kind
		      // forms one contiguous run.
		      sqlQuery += " WHERE";
		      sqlQuery += " deldate = ''";
		      sqlQuery += " ORDER BY";
		      sqlQuery += " kind,code";

		      rsJobgroup = dbJobgroup.readSequential(sqlQuery,prgname);
		      
		      // swfst skips the kind comparison on the first row, when there is no earlier kind
		      // yet.
		      boolean swfst = true;
		      int idx = 0;
		      int oldkind = 0;
		      while (rsJobgroup != null) {
		    	  // 先頭処理
		    	  if (swfst){
		    		  swfst = false;
		    	  } else {
		    		  // A new kind restarts the counter, so numbering begins at 1 again for each
		    		  // kind.
		    		  if (rsJobgroup.getInt("kind") != oldkind){
		    			  //  初期化
		    			  idx = 0;
		    		  }
		    	  }
		    	  // Example: kind 1 rows with codes 1.0, 2.5 and 4.0 get idx 1, 2 and 3, so only
		    	  // the second and third rows are updated.
		    	  idx = idx +1;
		    	  
		    	  jobgroupid = rsJobgroup.getInt("id");
		    	  double seqNo = rsJobgroup.getDouble("code");
		    	  // Rows whose code already equals their position are left untouched, so an
		    	  // already sequential table causes no updates.
		    	  if (seqNo != idx){
				      sqlString = "";
				      sqlString += " UPDATE";
				      sqlString += " jobgrouptbl";
				      sqlString += " SET";
				      sqlString += " code = " + idx;
				      sqlString += " WHERE";
				      sqlString += " id = " + jobgroupid;

		    		  // A false return rolls back every update made so far in this pass and stops
		    		  // with false.
		    		  rtncode = dbAccess.dataUpdate(sqlString, prgname);
		    		  if (rtncode) {
		    			  //  処理継続
		    		  } else {
			    		  //  コミットロールバック
						  cnSQLite.dataRollback(prgname);
		    			  return false;
		    		  }
		    	  }

				  // 前回kindの保存
				  oldkind = rsJobgroup.getInt("kind");
				  rsJobgroup = dbJobgroup.readNext(prgname);
		      }
		      
//			  コミット
			  cnSQLite.dataCommit(prgname);
			  // Autocommit is restored only on this success path.
			  cnSQLite.dataAutoCommit(true,prgname);
			  
			  return true;
		      
		  }catch (SQLException e) {
//			  コミットロールバック
			  cnSQLite.dataRollback(prgname);
				// The rollback above runs before logging, discarding any partial renumbering.
				StackTraceElement st[] = e.getStackTrace();
				String strLog = prgname + "=" + st[0].getLineNumber() + " "
							+ e.getClass().getName() + ": " + e.getMessage();
				logWrite.logWrite(CommonArea.logPath, strLog);
			  e.printStackTrace();
              // The finally block below still closes all three objects before false reaches the
              // caller.
              return false;
		  } finally {
//			  クローズ
			  dbJobgroup.closeDB(prgname);
			  dbAccess.closeDB(prgname);
			  cnSQLite.closeCN();
		  }
	  }

	
//	  内部クラス

//	  テーブル用レンダラークラス
//	     テーブルの行ごとに色を変えるために、セルレンダラを使う
	  private static class MyRenderer extends DefaultTableCellRenderer {

		private static final long serialVersionUID = 1L;

		@Override
		    public Component getTableCellRendererComponent(JTable table,
		            Object value, boolean isSelected, boolean hasFocus,
		            int row, int column) {
			  
//			    セルの中央寄せ・右寄せ処理
			  switch (column){
		  			  // Only columns 0 to 5 exist in the table this renderer is installed on;
		  			  // column 0 holds the name and is left-aligned.
		  			  case 0:           //	左寄せ
		  			      setHorizontalAlignment(SwingConstants.LEFT); break;
			          case 1:
			          case 3:
			          case 4:
			          case 7:
			          case 8:
					      setHorizontalAlignment(SwingConstants.CENTER); break; //中央寄せ
					  case 2:
					  case 5:
					  case 6:
					      setHorizontalAlignment(SwingConstants.RIGHT);  break;  //右寄せ
			  }
			  
//	              行毎に色指定
		        if (row%2 == 0) {
		        	// Even rows get white and odd rows light grey, set before the superclass call,
		        	// which uses it when the cell is not selected.
		        	setBackground(new Color(255, 255, 255)); // 背景色
		        } else {
		        	setBackground(new Color(245, 245, 245)); // 背景色
		        }

		        // The superclass applies value, selection colours and focus border to this same
		        // reused label and returns it.
		        return super.getTableCellRendererComponent(
		                table, value, isSelected, hasFocus, row, column);

		    }

	  }
}
