/*
 * Builds and drives a panel that lists the kind 0 rows of jobgrouptbl in a read-only table and
 * opens Kinmu7221 to add, change or delete one. getJp(jp, jd) builds the panel once through
 * initClear and setItem, and the no-argument getJp reloads it later. Each load fills three
 * parallel structures by row index: the visible table, a hidden table of ids and the colour lists
 * read by MyRenderer, so row i in each refers to the same record. A click sets rowNo and the mode
 * fields, then moveDialog opens the editor and reloads the list. The return button renumbers
 * display orders per kind, then closes the dialog held in the static jDialog.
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
import java.util.ArrayList;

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

public class Kinmu7220 extends JDialog {
	private static final long serialVersionUID = 1L;
	private final String prgname = "Kinmu7220";

    public static JFrame frame = null;
    /**
     * Static, so each getJp(jp, jd) call replaces it for every instance; the return button closes
     * it, and moveDialog passes it to Kinmu7221.
     */
    public static JDialog jDialog = null;                               //ﾀﾞｲｱﾛｸﾞを使う為に

	private String sqlQuery = "";
	
	private JButton btnend = null;
	private JButton btnnew = null;

	private JTable jTable1 = null;
	private JScrollPane jScrollPane1 = null;
    private DefaultTableModel model1;
    /**
     * Column indexes 0 to 10 follow this order in the width settings, the click handler (10 means
     * delete) and MyRenderer.
     */
    private String cname1[] = {"勤務内容",
            "ﾏｰｸ",
            "表示順",
            "開始１",
            "終了１",
            "開始２",
            "終了２",
            "合計行１",
            "合計行２",
            "合計列",
            "削除"
            };
    /**
     * Only needed to construct the model; setItem and setInitial remove every row before real data
     * is added.
     */
    private String[][] rowData1 = {{"","","","","","","","","",}};

	private JTable jTable2 = null;
	private JScrollPane jScrollPane2 = null;
    private DefaultTableModel model2;
    /**
     * The id sits in a second table so each visible row can be mapped back to its record without
     * showing the id.
     */
    private String cname2[] = {"id"};
    private String[][] rowData2 = {{""}}; 

	/**
	 * Counts the rows added by the last setInitial call.
	 */
	private int row = 0;
	/**
	 * Row and column of the last left click, set by the jTable1 mouse handler and read by dataMdy
	 * and dataDel.
	 */
	private int rowNo = 0;
	private int colNo = 0;

	/**
	 * tblmode holds "add", "mdy" or "del" and is passed to Kinmu7221 with tblid, which is 0 for a
	 * new entry and otherwise the id read from the hidden table at tblline.
	 */
	private String tblmode = "";                                   //追加, 修正, 削除のﾓｰﾄﾞ
	private int tblline = 0;
	private int tblid = 0;
   
	private CnSQLite cnSQLite;
	private DbJobgroup dbJobgroup;
	private DbAccess dbAccess;
	private ResultSet rsJobgroup;
	private LogWrite logWrite = new LogWrite();                          //ﾛｸﾞ出力ｸﾗｽ
   

	/**
	 * Builds the panel only when jp is null and returns jp unchanged otherwise; jd is stored in
	 * the static jDialog in both cases.
	 */
	public JPanel getJp(JPanel jp, JDialog jd) {		
	   
        this.jDialog = jd;
        
		if (jp == null) {
				
			jp = new JPanel();
			jp.setLayout(null);
			jp.setBackground(new Color(240, 255, 255));			

			// initClear must run before setItem: the getters create a component only when its
			// field is null, so clearing them makes this build create new buttons, tables and
			// scroll panes.
			this.initClear();                                   //変数初期化
			this.setItem(jp);

		}
		return jp;
		
	}
	
	/**
	 * Reloads the table from the database; the owning dialog calls it when this tab is selected
	 * again.
	 */
	public void getJp() {
			
		this.setInitial();                     //テーブルデータセット
	
	}


	
	/**
	 * This method initializes btnend	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtnend() {
		if (btnend == null) {
			btnend = new JButton();
			btnend.setBounds(670, 10, 80, 30);
			btnend.setText("戻る");
			btnend.setFocusable(false);
			btnend.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {	

					// Display orders are renumbered before closing, so fractional or skipped codes
					// become 1, 2, 3 within each kind.
					renumber();                                 //ﾏｰｸ順序の再振り番をする					
					jDialog.setVisible(false);
					jDialog.dispose();

				}
			});
		}
		return btnend;
	}

	/**
	 * This method initializes btnnew	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtnnew() {
		if (btnnew == null) {
			btnnew = new JButton();
			btnnew.setBounds(20, 530, 60, 25);
			btnnew.setText("新規");
			btnnew.setFocusable(false);
			btnnew.addActionListener(new ActionListener() {   
				public void actionPerformed(ActionEvent e) {    
						
					// Clearing the selection first keeps no row highlighted while the editor opens
					// for a new entry.
					jTable1.clearSelection();                                    //ﾊｲﾗｲﾄ解除
					
					dataNew();
					
				}
			});
		}
		return btnnew;
	}

	/**
	 * This method initializes jScrollPane1
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane1() {
		if (jScrollPane1 == null) {
			jScrollPane1 = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			jScrollPane1.setBounds(20, 50, 730, 480);
			jScrollPane1.setViewportView(this.getJTable1());		
		}
		return jScrollPane1;
	}

	/**
	 * This method initializes jTable1	
	 * 	
	 * @return javax.swing.JTable	
	 */
	private JTable getJTable1() {
		if (jTable1 == null) {
			// Cells cannot be edited in place; every change goes through the editor dialog opened
			// by a click.
			model1 = new DefaultTableModel(rowData1,cname1){
				private static final long serialVersionUID = 1L;

				@Override
				public boolean isCellEditable(int row, int column) {
					return false;
				}
			};

	        jTable1 = new JTable(model1);

			JTableHeader jHeader = jTable1.getTableHeader();
			jHeader.setResizingAllowed(false);                              // 列幅の変更を不可にする
			jHeader.setReorderingAllowed(false);                            // 列の移動を不可にする

			jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);              //水平ｽｸﾛｰﾙﾊﾞｰ表示の場合に必要
			jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			jTable1.setFocusable(false);
			jTable1.setRowHeight(20);                                       //行の高さ
			
			jTable1.setFont(new Font("Dialog", Font.PLAIN, 12));

			jTable1.getColumnModel().getColumn(0).setPreferredWidth(140);    // 列幅を設定する
			jTable1.getColumnModel().getColumn(1).setPreferredWidth(40);
			jTable1.getColumnModel().getColumn(2).setPreferredWidth(50);     // 表示順
			jTable1.getColumnModel().getColumn(3).setPreferredWidth(60);
			jTable1.getColumnModel().getColumn(4).setPreferredWidth(60);
			jTable1.getColumnModel().getColumn(5).setPreferredWidth(60);
			jTable1.getColumnModel().getColumn(6).setPreferredWidth(60);
			jTable1.getColumnModel().getColumn(7).setPreferredWidth(60);     // 合計行１
			jTable1.getColumnModel().getColumn(8).setPreferredWidth(60);     // 合計行２
			jTable1.getColumnModel().getColumn(9).setPreferredWidth(60);     // 合計列
			jTable1.getColumnModel().getColumn(10).setPreferredWidth(60);    // 削除

			// JTable uses a column's own renderer before the default one, so MyRenderer never
			// draws this column.
			jTable1.getColumnModel().getColumn(10).setCellRenderer(
					new BtnCellRenderer("del"));
			
	    	jTable1.addMouseListener(new MouseAdapter() 
			{
				public void mouseClicked(MouseEvent e)
				{
					boolean isLeft = SwingUtilities.isLeftMouseButton(e);

					if(isLeft) {
						
						// A click below the last row selects nothing, and the selection is cleared
						// after each action, so such a click returns here without opening the
						// editor.
						if(jTable1.getSelectedRows().length == 0) return;      //未選択

						rowNo = jTable1.getSelectedRow();
						colNo = jTable1.getSelectedColumn();

						// Any column other than 10 opens the row for change; column 10 opens it
						// for deletion.
						if(colNo != 10) dataMdy();     //変更
						
						if(colNo == 10) dataDel();     //削除

						jTable1.clearSelection();                               //ﾊｲﾗｲﾄ解除

					}
				}
	    	});
			
		}
		return jTable1;
	}
	
	/**
	 * This method initializes jScrollPane2
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane2() {
		if (jScrollPane2 == null) {
			jScrollPane2 = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			// Placed beside the visible table but hidden: jTable2 only holds the id for each row
			// of jTable1, at the same index.
			jScrollPane2.setBounds(760, 50, 40, 480);
			jScrollPane2.setViewportView(this.getJTable2());
			jScrollPane2.setVisible(false);                              //非表示にする
		}
		return jScrollPane2;
	}

	/**
	 * This method initializes jTable2
	 * 
	 * @return javax.swing.JTable
	 */
	private JTable getJTable2() {
		if (jTable2 == null) {
			model2 = new DefaultTableModel(rowData2,cname2){
				private static final long serialVersionUID = 1L;

				@Override
				public boolean isCellEditable(int row, int column) {
					return false;
				}
			};

	        jTable2 = new JTable(model2);

			JTableHeader jHeader = jTable2.getTableHeader();
			jHeader.setResizingAllowed(false);                              // 列幅の変更を不可にする
			jHeader.setReorderingAllowed(false);                            // 列の移動を不可にする

			jTable2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);              //水平ｽｸﾛｰﾙﾊﾞｰ表示の場合に必要
			jTable2.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			jTable2.setFocusable(false);
			jTable2.setRowHeight(20);                                       //行の高さ
			
			jTable2.setFont(new Font("Dialog", Font.PLAIN, 12));

			jTable2.getColumnModel().getColumn(0).setPreferredWidth(40);     // 列幅を設定する

	    	jTable2.addMouseListener(new MouseAdapter() 
			{
				public void mouseClicked(MouseEvent e)
				{

				}
	    	});
			
		}
		return jTable2;
	}

    private void initClear(){                               //変数初期化

     	btnend = null;
    	btnnew = null;

    	jScrollPane1 = null;
    	jTable1 = null;

    	jScrollPane2 = null;
    	jTable2 = null;

    }

    /**
     * 部品貼り付け
     * @param jp
     */
	private void setItem(JPanel jp) {                                    //部品セット

		jp.add(this.getBtnend(), null);
		jp.add(this.getBtnnew(), null);
		
		// getJScrollPane1 creates model1 through getJTable1, so it must run before model1 is used
		// here; the loop drops the initial row, and the same holds for jScrollPane2 and model2
		// below.
		jp.add(this.getJScrollPane1(), null);                            //1行目
		for (int i = model1.getRowCount() - 1; i >= 0; i--) { 
        	model1.removeRow(i);
		}

		jp.add(this.getJScrollPane2(), null);                            //2行目
		for (int i = model2.getRowCount() - 1; i >= 0; i--) { 
        	model2.removeRow(i);
		}
        
		this.setInitial();                     //テーブルデータセット

					
	}

	/**
	 * Empties both models, then reads each kind 0 row with an empty deldate, ordered by code,
	 * adding one visible row, one hidden id row and one RGB triple per record, and finally
	 * installs a new MyRenderer over the new colour lists.
	 */
	public void setInitial() {
		
		
		// fmt1 shows the display order with one decimal, e.g. 3 becomes 3.0 and 2.5 stays 2.5;
		// fmt2 pads hours and minutes to two digits.
		DecimalFormat fmt1 = new DecimalFormat("#0.0");
		DecimalFormat fmt2 = new DecimalFormat("00");

		ArrayList<Integer> tblred = new ArrayList<Integer>();    // ﾃｰﾌﾞﾙぺｲﾝﾄ用
		ArrayList<Integer> tblgreen = new ArrayList<Integer>();
		ArrayList<Integer> tblblue = new ArrayList<Integer>();

		for (int i = model1.getRowCount() - 1; i >= 0; i--) { 
        	model1.removeRow(i);
		}

		for (int i = model2.getRowCount() - 1; i >= 0; i--) { 
        	model2.removeRow(i);
		}

		row = 0;

        try {
            cnSQLite = new CnSQLite();
    	    dbJobgroup = new DbJobgroup();
    	    
    		rsJobgroup = null;
    		sqlQuery = "";
    		sqlQuery += " SELECT";
    		sqlQuery += " *";
            sqlQuery += " FROM";
            sqlQuery += " jobgrouptbl AS jobgroup";
            sqlQuery += " WHERE";
    		sqlQuery += "     deldate = ''";              //削除ﾌﾗｸﾞ
    		sqlQuery += " AND kind = 0";
            sqlQuery += " ORDER BY";
    		sqlQuery += " code";

            rsJobgroup = dbJobgroup.readSequential(sqlQuery, prgname);
            	
            // readSequential and readNext return null when no row is left, which ends the loop; an
            // empty result leaves the table empty.
            while (rsJobgroup != null) {

            	// Filled in row order so that list index i holds the colour of table row i for
            	// MyRenderer.
            	tblred.add(rsJobgroup.getInt("red"));                //ﾃｰﾌﾞﾙぺｲﾝﾄ用
            	tblgreen.add(rsJobgroup.getInt("green"));
            	tblblue.add(rsJobgroup.getInt("blue"));
            	
				int id = rsJobgroup.getInt("id");
				String code = fmt1.format(rsJobgroup.getDouble("code"));             //表示順
				String name = rsJobgroup.getString("name");                          //勤務内容
				String sname = rsJobgroup.getString("shortname");                    //ﾏｰｸ
            	String stime1 = "";
            	String etime1 = "";
            	String stime2 = "";
            	String etime2 = "";
                // Stored times are minute counts split into hours and minutes, e.g. 510 gives 08
                // and 30, shown as 08:30; when start and end are both 0 the cells stay blank, but
                // if either is nonzero both are formatted, so a 0 shows as 00:00.
                if(rsJobgroup.getInt("stime1") != 0 ||
                        rsJobgroup.getDouble("etime1") != 0){            //開始・終了時間１
                	int wkshh = rsJobgroup.getInt("stime1") / 60;
                	int wksmm = rsJobgroup.getInt("stime1") % 60;
                	stime1 = fmt2.format(wkshh) + ":" + fmt2.format(wksmm);
                	int wkehh = rsJobgroup.getInt("etime1") / 60;
                	int wkemm = rsJobgroup.getInt("etime1") % 60;
                	etime1 = fmt2.format(wkehh) + ":" + fmt2.format(wkemm);
                }
                // Same conversion for the second time range.
                if(rsJobgroup.getInt("stime2") != 0 ||
                        rsJobgroup.getInt("etime2") != 0){                  //開始・終了時間２
                	int wkshh = rsJobgroup.getInt("stime2") / 60;
                	int wksmm = rsJobgroup.getInt("stime2") % 60;
                	stime2 = fmt2.format(wkshh) + ":" + fmt2.format(wksmm);
                	int wkehh = rsJobgroup.getInt("etime2") / 60;
                	int wkemm = rsJobgroup.getInt("etime2") % 60;
                	etime2 = fmt2.format(wkehh) + ":" + fmt2.format(wkemm);
                }
            	String rowpos = "";
            	// A position of 0 is shown as a blank cell rather than 0.
            	if(rsJobgroup.getInt("rowpos") != 0){                  //合計行１
            		rowpos = Integer.toString(rsJobgroup.getInt("rowpos"));
            	}
            	String rowpos1 = "";
            	if(rsJobgroup.getInt("rowpos1") != 0){                 //合計行２
            		rowpos1 = Integer.toString(rsJobgroup.getInt("rowpos1"));
            	}
            	String colpos = "";
            	if(rsJobgroup.getInt("colpos") != 0){                  //合計列
            		colpos = Integer.toString(rsJobgroup.getInt("colpos"));
            	}
		            	
		        model1.addRow(new Object[]{name,                         //勤務内容
		        		                   sname,                        //ﾏｰｸ
		        		                   code,                         //表示順
		        		                   stime1,                       //開始時間１
		        		                   etime1,                       //終了時間１
		        		                   stime2,                       //開始時間２
		        		                   etime2,                       //終了時間２
		        		                   rowpos,                       //合計行１位置
		        		                   rowpos1,                      //合計行２位置
		        		                   colpos,                       //合計列位置
		        		                   ""                            //削除
		            			              });
		 
		        // Added in the same iteration as the visible row so both tables keep the same row
		        // index.
		        model2.addRow(new Object[]{id                            //id
    			                         });

	            row++;
	            rsJobgroup = dbJobgroup.readNext(prgname);
            }
            
        }  catch (SQLException e) {
            // The log line holds the program name, the line of the first stack frame, the
            // exception class and its message; rows read before the failure stay in the table.
            StackTraceElement[] st = e.getStackTrace();
            String strLog = prgname + "=" + st[0].getLineNumber() + " " +
                        e.getClass().getName() + ": " + e.getMessage();
            logWrite.logWrite(CommonArea.logPath, strLog);
            e.printStackTrace();
        } finally {
            // Both close calls run whether or not the read succeeded.
            dbJobgroup.closeDB(prgname);
           	cnSQLite.closeCN();
        }
    	
		// A new renderer per load hands MyRenderer the lists for the rows just loaded; as the
		// Object default it covers every column without its own renderer.
		jTable1.setDefaultRenderer(Object.class, new MyRenderer(tblred, tblgreen, tblblue));    //ﾃｰﾌﾞﾙぺｲﾝﾄ
		
	}

	private void dataNew() {                                             //新規
		
		tblmode = "add";
		// tblid 0 stands for a new entry, since no hidden-table row is involved.
		tblid = 0;
		
		moveDialog();

	}
	
	private void dataMdy() {                                             //修正
		
		tblline = rowNo;
		tblmode = "mdy";
		// The id is read from the hidden table at the clicked row; the cast holds because
		// setInitial adds each id as an Integer.
		tblid = (Integer) jTable2.getValueAt(tblline, 0);                   //ﾃｰﾌﾞﾙより取り出し
	
		moveDialog();

	}

	private void dataDel() {                                             //削除

		tblline = rowNo;
		tblmode = "del";
		tblid = (Integer) jTable2.getValueAt(tblline, 0);                   //ﾃｰﾌﾞﾙより取り出し

		moveDialog();

	}

	private void moveDialog() {                                          //編集ﾀﾞｲｱﾛｸﾞ移動

        // The list is reloaded after the editor's constructor returns, so any change saved there
        // appears; rowNo is reset to 0 first.
        new Kinmu7221(jDialog,"勤務マーク(" + "Kinmu7221" + ")", true, tblmode, tblid);
		
		rowNo = 0;
		this.setInitial();                     //テーブルデータセット

	}

	
	/**
	 * Walks each row with an empty deldate, ordered by kind then code, and numbers it from 1
	 * within each kind, writing an UPDATE only where the stored code differs; e.g. kind 0 codes
	 * 1.0, 2.5, 4.0 become 1, 2, 3, and a following kind 1 with codes 2, 3 becomes 1, 2. All
	 * updates run in one transaction: a failed update or an SQLException rolls it back and returns
	 * false, and true is returned after the commit.
	 */
	private boolean renumber() {                                         //ﾏｰｸ順序の再振り番をする
		
        try {
        	cnSQLite = new CnSQLite();
        	dbJobgroup = new DbJobgroup();
            dbAccess = new DbAccess();
            
    		cnSQLite.dataAutoCommit(false, prgname);         //自動ｺﾐｯﾄの解除
            
    		sqlQuery = "";
    		sqlQuery += " SELECT";
    		sqlQuery += " *";
            sqlQuery += " FROM";
    		sqlQuery += " jobgrouptbl AS jobgroup";
            sqlQuery += " WHERE";
    		sqlQuery += " deldate = ''";              //削除ﾌﾗｸﾞ
            sqlQuery += " ORDER BY";
    		sqlQuery += " kind,code";                 //勤務・休日、順番

            rsJobgroup = dbJobgroup.readSequential(sqlQuery, prgname);
            	
        	// swfst skips the kind comparison on the first row, where oldkind holds no row's kind
        	// yet.
        	boolean swfst = true;            //初回ｽｲｯﾁ
        	int oldkind = 0;
        	int idx = 0;

            while (rsJobgroup != null) {

            	if(swfst == true){
            		swfst = false;
            	}else{
                	// This relies on the ORDER BY kind, which makes each kind one unbroken run of
                	// rows.
                	if(rsJobgroup.getInt("kind") != oldkind) idx = 0;  //勤務・休日が代わり番号ﾘｾｯﾄ
            	}
            	    
            	idx++;

				int jobgroupid = rsJobgroup.getInt("id");
				double seqNo = rsJobgroup.getDouble("code");
				// Codes are compared as doubles, so a fractional code such as 2.5 never equals idx
				// and is always rewritten.
				if(seqNo != idx){                                           //違うとき
					
					String sqlString = "";
					sqlString += " UPDATE";
					sqlString += " jobgrouptbl";
					sqlString += " SET";
					sqlString += " code = " + idx;            //ﾏｰｸ順序
					sqlString += " WHERE";
					sqlString += " id = " + jobgroupid;       //対象ID
					
	                boolean rtncode = dbAccess.dataUpdate(sqlString, prgname);
	                
	                if(rtncode == false){
	                	cnSQLite.dataRollback(prgname);   //ﾛｰﾙﾊﾞｯｸ
	                	return false;
	                }

					
				}

            	// Recorded after any update so the next row compares against this row's kind.
            	oldkind = rsJobgroup.getInt("kind"); 
            	
	            rsJobgroup = dbJobgroup.readNext(prgname);
            }

            cnSQLite.dataCommit(prgname);                               //ｺﾐｯﾄ
            cnSQLite.dataAutoCommit(true, prgname);                     //自動ｺﾐｯﾄon
            
        }  catch (SQLException e) {
        	cnSQLite.dataRollback(prgname);   //ﾛｰﾙﾊﾞｯｸ
            StackTraceElement[] st = e.getStackTrace();
            String strLog = prgname + "=" + st[0].getLineNumber() + " " +
                        e.getClass().getName() + ": " + e.getMessage();
            logWrite.logWrite(CommonArea.logPath, strLog);
            e.printStackTrace();
            return false;
        } finally {
            // The finally block also runs on the early return after a failed update, so resources
            // are closed on every path.
            dbJobgroup.closeDB(prgname);
            dbAccess.closeDB(prgname);
           	cnSQLite.closeCN();
        }
	
        return true;

	}
	
	/**********************************************************************************
	* ﾃｰﾌﾞﾙのｾﾙ単位の色設定                                                           *
	**********************************************************************************/
	private static class MyRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1L;

	private ArrayList<Integer> tblred = new ArrayList<Integer>();
	private ArrayList<Integer> tblgreen = new ArrayList<Integer>();
	private ArrayList<Integer> tblblue = new ArrayList<Integer>();

	public MyRenderer(ArrayList<Integer> lnkred, ArrayList<Integer> lnkgreen, ArrayList<Integer> lnkblue){
		
		// The lists are held by reference, so the renderer reads the ones filled by the setInitial
		// call that created it.
		tblred = lnkred;
		tblgreen = lnkgreen;
		tblblue = lnkblue;

	}

	/**
	 * The same renderer instance draws every cell, so alignment and background are set on every
	 * call; column 10 sets nothing because its own renderer draws it.
	 */
	public Component getTableCellRendererComponent(JTable table, Object value,
					    boolean isSelected, boolean hasFocus, int row, int column) {

	    int wkrow = row;

	    //==== 0:勤務内容, 1:ﾏｰｸ, 2:表示順, 3:開始１, 4:終了１, 5:開始２, 6:終了２, 7:合計行１, 8:合計行２, 9:合計列, 10:削除
	    switch(column){
	    case  0:
            setHorizontalAlignment(SwingConstants.LEFT);                     //左寄せ
    		break;
	    case  2:
            setHorizontalAlignment(SwingConstants.RIGHT);                    //右寄せ
    		break;
	    case  1:
	    case  3:
	    case  4:
	    case  5:
	    case  6:
	    case  7:
	    case  8:
	    case  9:
            setHorizontalAlignment(SwingConstants.CENTER);                   //中央寄せ
    		break;
	    case 10:
	    	break;
	    }

	    // DefaultTableCellRenderer.setBackground also records the unselected background, which the
	    // super call below applies unless the cell is selected, so selection highlighting still
	    // shows.
	    if(column != 1){

		    // Even rows are white and odd rows light grey, e.g. row 0 white and row 1 grey.
		    if (row % 2 == 0) {
		        setBackground(new Color(255, 255, 255));                     // 白
		    } else {
		        setBackground(new Color(245, 245, 245));                     // 薄い灰
		    }
	    }else{                                                          //ﾏｰｸ

	    	// The colour lists are indexed by row, in the order setInitial loaded them.
	    	int r = tblred.get(wkrow);
	    	int g = tblgreen.get(wkrow);
	    	int b = tblblue.get(wkrow);
	    	// Pure white (255, 255, 255) falls back to the striped background; any other colour
	    	// fills the mark cell.
	    	if(r == 255 && g == 255 && b == 255){                       //白のとき
			    if (row % 2 == 0) {
			        setBackground(new Color(255, 255, 255));
			    } else {
			        setBackground(new Color(245, 245, 245));
			    }
	    	}else{
		        setBackground(new Color(r, g, b));                      //登録色
	    	}
	    }
	    return super.getTableCellRendererComponent(table, value, isSelected,
					   hasFocus, row, column);
	 }
	}

}
