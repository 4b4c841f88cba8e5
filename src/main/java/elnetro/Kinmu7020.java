/*
 * Lists the row-total settings, which are the cntltbl rows whose code is 'ROW', on a panel that
 * getJp(JPanel, JDialog) builds inside a caller's dialog. The visible table shows each name and
 * line number. A hidden one-column table keeps each row's id at the same index, so a click maps
 * the selected row to its id. Clicking a row opens Kinmu7021 in modify mode, clicking the delete
 * column opens it in delete mode, and the new button opens it in add mode; the list is read again
 * after each return. The back button first renumbers the lines to 1, 2, 3 in their current order
 * and then closes the dialog.
 */
package elnetro;

import connect.CnSQLite;

import dbaccess.DbCntl;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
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
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import subroutine.BtnCellRenderer;
import subroutine.CommonArea;
import subroutine.LogWrite;

//行集計設定一覧
public class Kinmu7020 extends JDialog {
	private static final long serialVersionUID = 1L;
	private final String prgname = "Kinmu7020";
	/**
	 * Static and shared across instances. getJp stores the caller's dialog here, and both the back
	 * button and moveDialog use it: as the dialog to close, and as the parent for Kinmu7021.
	 */
	public static JFrame frame = null;
	public static JDialog jDialog = null;
	private String sqlQuery = "";

	private JButton btnend = null;
	private JButton btnnew = null;
	private JTable jTable1 = null;
	private JScrollPane jScrollPane1 = null;
	private DefaultTableModel model1;
	private String [] cname1 = {"名称","行","削除"};
    /**
     * Seeds the model with one blank row, which setItem and setInitial remove before any rows are
     * loaded.
     */
    private String [][] rowData1 = {{"","",""}};
    
	private JTable jTable2 = null;
	private JScrollPane jScrollPane2 = null;
	private DefaultTableModel model2;
	private String [] cname2 = {"id"};
    private String [][] rowData2 = {{""}};
    
    /**
     * Index of the clicked row. It is valid for both tables because setInitial adds rows to model1
     * and model2 in the same order.
     */
    private int rowNo = 0;
	private int colNo = 0;
	private int row = 0;
	/**
	 * tblline, tblmode and tblid are the arguments for Kinmu7021. The mode is "add", "mdy" or
	 * "del", and the id is 0 for add or else the cntltbl id of the clicked row.
	 */
	private int tblline = 0;
	private String tblmode = null;
	private int tblid = 0;

    private CnSQLite cnSQLite;
    private DbCntl dbCntl;
	private ResultSet rsCntl;
	
    private LogWrite logWrite = new LogWrite();

	//パネル取得
	public JPanel getJp(JPanel jp, JDialog jd) {
		Kinmu7020.jDialog = jd;
		if (jp == null) {
			jp = new JPanel();
			jp.setLayout(null);
			jp.setBackground(new Color(240, 255, 255));
			setItem(jp);
		}
		return jp;
	}

	//再表示
	public void getJp() {
		setInitial();
	}

	//戻るボタン
	private JButton getBtnend() {
		if (btnend == null) {
			btnend = new JButton();
			btnend.setBounds(160, 10, 80, 30);
			btnend.setText("戻る");
			btnend.setFocusable(false);
			btnend.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
			    	// Renumbering runs before the dialog is disposed, so the stored order is 1..n
			    	// when the screen closes.
			    	renumber();	//ＳＱＬリナンバー	
					jDialog.setVisible(false);
					jDialog.dispose();
				}
			});
		}
		return btnend;
	}

	private JButton getBtnnew() {
		if (btnnew == null) {
			btnnew = new JButton();
			btnnew.setBounds(20, 350, 60, 25);
			btnnew.setText("新規");
			btnnew.setFocusable(false);
			btnnew.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					dataNew();
					jTable1.clearSelection();
				}
			});
		}
		return btnnew;
	}

	//メンテナンスエリア
	//行集計情報
	private JScrollPane getJScrollPane1() {
		 if(jScrollPane1 == null) {
			 jScrollPane1 = new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			 jScrollPane1.setBounds(20, 50, 220, 300);
			 jScrollPane1.setViewportView(getJTable1());
		}
		return jScrollPane1;
	}
	
	private JTable getJTable1() {
		if(jTable1 == null) {
			 // Every cell reports itself as not editable, so clicks reach the mouse listener below
			 // instead of starting an edit.
			 model1 =new DefaultTableModel(rowData1, cname1){
		    	private static final long serialVersionUID = 1L;
		        public boolean isCellEditable(int row, int column){
		        	if (column != 3) {
		        		return false;
		        	} else {
		        		return false;
		        	}
		            }
		        };
	    	jTable1 = new JTable(model1);
		    JTableHeader jHeader = jTable1.getTableHeader();
		    jHeader.setResizingAllowed(false);
		    jHeader.setReorderingAllowed(false);
		    jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		    jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		    jTable1.setFocusable(false);
		    jTable1.setRowHeight(20);
		    jTable1.getColumnModel().getColumn(0).setPreferredWidth(100);
		    jTable1.getColumnModel().getColumn(1).setPreferredWidth(40);
		    jTable1.getColumnModel().getColumn(2).setPreferredWidth(60);
		    jTable1.getColumnModel().getColumn(2).setCellRenderer(new BtnCellRenderer("del"));
		    // On a click, column 2 (the delete button drawn by BtnCellRenderer) leads to a delete
		    // and any other column leads to a modify. The selection is cleared afterwards so no
		    // row stays highlighted.
		    jTable1.addMouseListener(new MouseAdapter() {
		        public void mouseClicked(MouseEvent e) {
					int i = jTable1.getSelectedRow();
					if (i != -1) {
						rowNo = jTable1.getSelectedRow();
						colNo = jTable1.getSelectedColumn();
						if (colNo != 2) {
					        dataMdy();
						}
						if (colNo == 2) {
					        dataDel();
						}
						jTable1.clearSelection();
					}
		        }
		     });
		}
		return jTable1;
	}
	
	//ID情報
	private JScrollPane getJScrollPane2() {
		 if(jScrollPane2 == null) {
			 jScrollPane2 = new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			 jScrollPane2.setBounds(320, 50, 30, 300);
			 jScrollPane2.setViewportView(getJTable2());
			 // Hidden, because this table only holds ids by row index.
			 jScrollPane2.setVisible(false);
		}
		return jScrollPane2;
	}
	
	private JTable getJTable2() {
		if(jTable2 == null) {
			 model2 =new DefaultTableModel(rowData2, cname2){
		    	private static final long serialVersionUID = 1L;
		        public boolean isCellEditable(int row, int column){
		        	if (column != 1) {
		        		return false;
		        	} else {
		        		return false;
		        	}
		            }
		        };
	    	jTable2 = new JTable(model2);
		    JTableHeader jHeader = jTable2.getTableHeader();
		    jHeader.setResizingAllowed(false);
		    jHeader.setReorderingAllowed(false);
		    jTable2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		    jTable2.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		    jTable2.setFocusable(false);
		    jTable2.setRowHeight(20);
		    jTable2.getColumnModel().getColumn(0).setPreferredWidth(35);
		    jTable2.addMouseListener(new MouseAdapter() {
		        public void mouseClicked(MouseEvent e) {
		        }
		     });
		}
		return jTable2;
	}
	
	//アイテムエリア
	private void setItem(JPanel jp) {
		jp.add(getBtnend(), null);
		jp.add(getBtnnew(), null);
		jp.add(getJScrollPane1(), null);	//明細エリア
		// Removes the blank seed row. Removing from the last index downwards keeps the remaining
		// indexes valid during removal.
		for( int i = model1.getRowCount()-1 ; i >= 0 ; i-- ) {
			model1.removeRow(i);
		}
		jp.add(getJScrollPane2(), null);	//明細ID
		for( int i = model2.getRowCount()-1 ; i >= 0 ; i-- ) {
			model2.removeRow(i);
		}
		setInitial();
	}

	//初期表示
	private void setInitial() {
		int cntlid = 0;
		String name= "";
		String no = "";
		
		// The no value is read as a double and shown with one decimal, e.g. 2 → "2.0" and 2.5 →
		// "2.5".
		DecimalFormat fmt = new DecimalFormat("#0.0");
		
		// Both models are emptied together so that their row indexes stay aligned.
		for( int i = model1.getRowCount()-1 ; i >= 0 ; i-- ) { model1.removeRow(i); }
		for( int i = model2.getRowCount()-1 ; i >= 0 ; i-- ) { model2.removeRow(i); }

		row = 0;
	    try {
		    cnSQLite = new CnSQLite();
		    dbCntl = new DbCntl();
	    	rsCntl = null;
			sqlQuery = "";
			sqlQuery += " SELECT";
			sqlQuery += " *";
			sqlQuery += " FROM"; 
			sqlQuery += " cntltbl AS cntl";
			sqlQuery += " WHERE";
			sqlQuery += " code = 'ROW'";
			sqlQuery += " ORDER BY";
			sqlQuery += " no";
			// The loop runs while a row is returned, and readNext yields null to end it. An empty
			// result leaves both tables empty.
			rsCntl = dbCntl.readSequential(sqlQuery,prgname);
		    while (rsCntl != null) {
				cntlid = rsCntl.getInt("id");
				name = rsCntl.getString("stritem01");
				no = fmt.format(rsCntl.getDouble("no"));
				model1.addRow(new Object[]{name, no, ""});
				model2.addRow(new Object[]{cntlid});
				row++;
				rsCntl = dbCntl.readNext(prgname);
  	        }
	    } catch(SQLException e) {
			StackTraceElement[] st = e.getStackTrace();
	    	// The log line is the program name, '=', the line number of the top stack frame, then
	    	// the exception class and its message.
	    	String strLog = prgname + "" + "=" + st[0].getLineNumber() + " " + e.getClass().getName() + ": " + e.getMessage();
			logWrite.logWrite(CommonArea.logPath,strLog);	//エラーログ出力
	    	e.printStackTrace();
	    } finally {
	    	// Runs on success and on error, so the connection opened for this read is closed
	    	// either way.
	    	dbCntl.closeDB(prgname);
	    	cnSQLite.closeCN();
	    }
		// Set after loading. Columns 0 and 1 use MyRenderer, while column 2 keeps its own
		// BtnCellRenderer, which takes precedence.
		jTable1.setDefaultRenderer(Object.class, new MyRenderer());
	}
	
	//新規
	private void dataNew() {
		tblmode = "add";
		tblid = 0;
		moveDialog();
	}
	
	//変更
	private void dataMdy() {
		tblline = rowNo;
		tblmode = "mdy";
		// model2 holds the ids as Integer objects added by setInitial, so this cast matches them.
		tblid = (Integer) jTable2.getValueAt(tblline, 0);
		moveDialog();
	}
	
	//削除
	private void dataDel() {
		tblline = rowNo;
		tblmode = "del";
		tblid = (Integer) jTable2.getValueAt(tblline, 0);
		moveDialog();
	}
	
	//モードあり呼び出し
	private void moveDialog() {
		//モーダルの为サブルーチンとして呼び出す。
		new Kinmu7021(Kinmu7020.jDialog, "行集計入力(Kinmu7021)", true, tblmode, tblid);
		// Control returns here after the Kinmu7021 call. rowNo is reset and the list is reread so
		// that changes made there appear.
		rowNo = 0;
		setInitial();
	}
	
	//ＳＱＬリナンバー
	private boolean renumber() {
		int cntlid = 0;

		int idx = 0;
		double lineNo = 0;
	
	    try {
		    cnSQLite = new CnSQLite();
		    dbCntl = new DbCntl();
			// Auto-commit is switched off so that all updates commit or roll back together. It is
			// switched back on only after a successful commit.
			cnSQLite.dataAutoCommit(false,prgname);
			sqlQuery = "";
			sqlQuery += " SELECT";
			sqlQuery += " *";
			sqlQuery += " FROM"; 
			sqlQuery += " cntltbl AS cntl";
			sqlQuery += " WHERE";
			sqlQuery += " code = 'ROW'";
			sqlQuery += " ORDER BY";
			sqlQuery += " no";
			rsCntl = dbCntl.readSequential(sqlQuery,prgname);
			while (rsCntl != null) {
				idx++;
		    	cntlid = rsCntl.getInt("id");
		    	lineNo = rsCntl.getDouble("no");
				// Compares the stored double with the int position, so only rows whose number
				// differs are written.
				if (lineNo != idx) {
					// 番号の更新（失敗は例外になり、catch でロールバックする）
					try (PreparedStatement psCntl = CnSQLite.connect.prepareStatement("UPDATE cntltbl SET no = ? WHERE id = ?")) {
						psCntl.setInt(1, idx);
						psCntl.setInt(2, cntlid);
						psCntl.executeUpdate();
					}
				}
				rsCntl = dbCntl.readNext(prgname);
			}
	        cnSQLite.dataCommit(prgname);
			cnSQLite.dataAutoCommit(true,prgname);
	        return true;
	    } catch(SQLException e) {
	    	cnSQLite.dataRollback(prgname);
			StackTraceElement[] st = e.getStackTrace();
	    	String strLog = prgname + "" + "=" + st[0].getLineNumber() + " " + e.getClass().getName() + ": " + e.getMessage();
			logWrite.logWrite(CommonArea.logPath,strLog);	//エラーログ出力
	    	e.printStackTrace();
	    	return false;
	    } finally {
	    	dbCntl.closeDB(prgname);
	    	cnSQLite.closeCN();
	    }
	}
	
	//左右寄せ、背景着色
	private static class MyRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1L;
		@Override
		public Component getTableCellRendererComponent(
		JTable table, Object value, boolean isSelected,boolean hasFocus, int row, int column) {
			switch(column) {
			case 0:	//名称
				setHorizontalAlignment(SwingConstants.LEFT);
				break;
			case 1: //行
				setHorizontalAlignment(SwingConstants.RIGHT);
				break;
			case 2:
				break;
			}
			if (row % 2 == 0) {
				setBackground(new Color(255, 255, 255)); //白色
			} else {
				setBackground(new Color(245, 245, 245)); //灰色
			}
			// A single renderer component is reused for every cell, so alignment and background
			// are set again on each call. The background is set before super because
			// DefaultTableCellRenderer keeps it as the unselected background; selected cells still
			// get the table's selection colour.
			return super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);
		}
	}
}
