/*
 * Shows a dialog for choosing one staff member's work symbol on one day and saving it to
 * staffworktbl through the CnSQLite connection. The constructor splits the caller's comma list
 * into staff, date, weekday and holiday fields and builds the widgets. It then loads two symbol
 * lists into parallel arrays: the staff member's own symbols and every holiday symbol. setMark
 * reads any stored record for that staff member and date, which picks the radio button and chooses
 * between insert and update mode. Clicking a row copies its symbol and id into tbljobid. 更新 writes
 * that choice in one transaction and closes the dialog, and 取消 reloads the stored record.
 */
package norlaza;

import connect.CnSQLite;

import dbaccess.DbJobgroup;
import dbaccess.DbStaffwork;
import dbaccess.DbStaffwork_Jobgroup;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import subroutine.CommonArea;
import subroutine.GetWindowSize;
import subroutine.KinmuSetDate;
import subroutine.LogWrite;

public class Kinmu1112 extends JDialog {

	private static final long serialVersionUID = 1L;
	/**
	 * Passed to every database helper call and put at the front of every error log line.
	 */
	private final String prgname = "Kinmu1110";

	/**
	 * strLinkPara needs at least five comma-separated fields: staff id, staff name, date number,
	 * weekday index and holiday name. Fewer fields throw ArrayIndexOutOfBoundsException, and a
	 * non-numeric id, date or weekday throws NumberFormatException. A comma inside the name shifts
	 * every later field.
	 */
	public Kinmu1112(JFrame app, String strTitle, boolean blnModel, String strLinkPara) {
		//アプリケーションとtitleは親ウインドウを引き継ぐ
		//blnModelはモーダルかモードレスかを指定　trueはモーダル
		super(app, strTitle, blnModel);

		// swin is static and shared by every instance, so it is reset here. It turns true only
		// when this dialog closes through 戻る or after a successful 更新.
		swin = false;

		savpara = strLinkPara;
		String lnkstr[] = savpara.split(",");
		savstaffid = Integer.parseInt(lnkstr[0]);
		savstaffname= lnkstr[1];
		savymd = Integer.parseInt(lnkstr[2]);
		// Used as an index into weekname in setItem: 1 to 7 give 日曜 to 土曜 and 0 gives a blank
		// name. For example, 3 shows 火曜, and a value above 7 throws when the screen is filled.
		savweek = Integer.parseInt(lnkstr[3]);
		savholiday = lnkstr[4];

		//フォームサイズの設定
		GetWindowSize  size = new GetWindowSize();
		//OSフォントサイズ別のウインドウサイズ設定
		int dimension[] = size.calcSize(CommonArea.osName,300,330);
		//画面サイズ
		setSize(dimension[0],dimension[1]);
		//スクリーン中央に表示
		setLocationRelativeTo(null);
		//コンポーネント(部品)の呼出
		this.add(getJPanel(), null);

		//初期化
		initClear();
		//部品の作成
		setItem();
		//画面表示
		setGroup();

		// When blnModel is true, this call blocks until a button disposes the dialog, so the
		// constructor returns only after the dialog has closed.
		setVisible(true);

	}
//	 **************************************************************************
//	 * Method Name :private JPanel getJPanel()                                 *
//	 * Outline     :メインパネル                                                       *
//	 **************************************************************************
	private JPanel jPanel = null;
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setBackground(new Color(255, 255, 240));
			jPanel.setPreferredSize(new Dimension(710, 490));
			// With a null layout, every child is placed only by its own setBounds call.
			jPanel.setLayout(null);
		}
		return jPanel;
	}

	private String sqlQuery = "";
	public static boolean swin = false;

	/**
	 * Set to true by a row click. Cleared after the initial load and by 取消. 戻る reads it to decide
	 * whether to ask before closing.
	 */
	private boolean swupdate = false;

//	 **************************************************************************
//	 * Method Name :private JButton getBtnend()                                 *
//	 * Outline     :終了ボタン作成                                                     *
//	 **************************************************************************
	private JButton btnend = null;
	private JButton getBtnend(){
		if(btnend == null){
			btnend = new JButton();
			btnend.setBounds(200,10,80,30);
			btnend.setText("戻る");
			btnend.setFocusable(false);
			btnend.addActionListener(new java.awt.event.ActionListener(){
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {

					// A confirmation is asked only after a row has been clicked. Answering No
					// leaves the dialog open and swin false.
					if(swupdate) {
						String msg = " データが変更されています。\n データを破棄し戻りますか。";
						int rtn = JOptionPane.showConfirmDialog(null,msg,"確認",JOptionPane.YES_NO_OPTION);
						if(rtn == JOptionPane.YES_OPTION) {
							setVisible(false);
							dispose();
							swin = true;
						}
					}else {
						setVisible(false);
						dispose();
						swin = true;
					}


				}
			});
		}
		return btnend;
	}
//	 **************************************************************************
//	 * Method Name :private JButton getBtnupt()                                 *
//	 * Outline     :更新ボタン作成                                                *
//	 **************************************************************************
	private JButton btnupt = null;
	private JButton getBtnupt(){
		if(btnupt == null){
			btnupt = new JButton();
			btnupt.setBounds(120,260,80,30);
			btnupt.setText("更新");
			btnupt.setFocusable(false);
			btnupt.addActionListener(new java.awt.event.ActionListener(){
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// tblmode comes from setMark. It is "add" when no stored record exists for
					// this staff member and date, and "mdy" when one does, so exactly one of
					// insert or update runs. A failed write leaves the dialog open.
					if(tblmode.equals("add") && !insertWork())return;
					if(tblmode.equals("mdy") && !updateWork())return;
					swin = true;
					setVisible(false);
					dispose();
				}
			});
		}
		return btnupt;
	}
//	 **************************************************************************
//	 * Method Name :private JButton getBtncan()                                 *
//	 * Outline     :取消ボタン作成                                                *
//	 **************************************************************************
	private JButton btncan = null;
	private JButton getBtncan(){
		if(btncan == null){
			btncan = new JButton();
			btncan.setBounds(200,260,80,30);
			btncan.setText("取消");
			btncan.setFocusable(false);
			btncan.addActionListener(new java.awt.event.ActionListener(){
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// setMark re-reads the stored record, restores the radio choice, mark text,
					// tblid, tbljobid and mode, and rebuilds the list, which discards any unsaved
					// pick. setMark does not touch swupdate, so the flag is cleared on the next
					// line.
					setMark();
					swupdate = false;
				}
			});
		}
		return btncan;
	}
//	 **************************************************************************
//	 * Method Name :private JRadioButton getRdoon()                             *
//	 * Outline     :出勤ラジオボタン作成                                            *
//	 **************************************************************************
	private JRadioButton rdoon = null;
	private JRadioButton getRdoon(){
		if(rdoon == null){
			// Starts selected. The ButtonGroup built in setItem makes it exclusive with rdooff.
			rdoon = new JRadioButton("",true);	//選択
			rdoon.setBounds(20,70,60,20);
			rdoon.setBackground(new Color(255, 255, 240));
			rdoon.setText("出勤");
			rdoon.setFocusable(false);		//フォーカス無効
			rdoon.addActionListener(new java.awt.event.ActionListener(){
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Switching the radio button rebuilds the list from the other array. txtmark
					// and tbljobid keep the last pick until a row is clicked. setGroup then
					// re-applies the button state for the current mode.
					setTableList();	//明細表の出力
					setGroup();
				}
			});
		}
		return rdoon;
	}
//	 **************************************************************************
//	 * Method Name :private JRadioButton getRdooff()                            *
//	 * Outline     :休日ラジオボタン作成                                            *
//	 **************************************************************************
	private JRadioButton rdooff = null;
	private JRadioButton getRdooff(){
		if(rdooff == null){
			rdooff = new JRadioButton("",false);	//非選択
			rdooff.setBounds(80,70,60,20);
			rdooff.setBackground(new Color(255, 255, 240));
			rdooff.setText("休日");
			rdooff.setFocusable(false);		//フォーカス無効
			rdooff.addActionListener(new java.awt.event.ActionListener(){
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					setTableList();	//明細表の出力
					setGroup();
				}
			});
		}
		return rdooff;
	}
	//出勤・休日のラジオグループ
	private ButtonGroup group = null;

//	 **************************************************************************
//	 * Method Name :private JScrollPane getJScrollPane1()                         *
//	 * 部品呼出用メソッド                                                    *
//	 **************************************************************************
	private JScrollPane jScrollPane1 = null;
	private JScrollPane getJScrollPane1(){
		if (jScrollPane1 == null){
			jScrollPane1 = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			jScrollPane1.setBounds(20,90,190,150);
			jScrollPane1.setViewportView(getJTable1());
		}
		return jScrollPane1;
	}
//	 **************************************************************************
//	 * Method Name :private JTable getJTable1()                                 *
//	 * TABLEの作成                                                *
//	 **************************************************************************
	private JTable jTable1 = null;
	private DefaultTableModel model1;
	private String cname1[] = {"",""};
	private String[][] rowData1 = {{"",""}};
	private JTable getJTable1(){
		if (jTable1 == null){
			// Every cell reports itself as not editable, so the table is read-only and a row can
			// only be picked by clicking it.
			model1 = new DefaultTableModel(rowData1,cname1){
				private static final long serialVersionUID = 1L;
				public boolean isCellEditable(int row,int column){
					return false;
				}
			};
			jTable1 = new JTable(model1);
			//ヘッダの設定
			JTableHeader jHeader = jTable1.getTableHeader();
			//列のサイズ変更を許可しない
			jHeader.setResizingAllowed(false);
			//列の移動を許可しない
			jHeader.setReorderingAllowed(false);
			//カラムの内容を表示
			jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			//行選択のみ
			jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			jTable1.setFocusable(false);

 			jTable1.setRowHeight(20);
			jTable1.setFont(new Font("Dialog",Font.PLAIN,12));
			// カラム幅の変更
			jTable1.getColumnModel().getColumn(0).setPreferredWidth(50);
			jTable1.getColumnModel().getColumn(1).setPreferredWidth(120);

			//明細クリック時の処理
			jTable1.addMouseListener(new java.awt.event.MouseAdapter(){
				@Override
				public void mouseClicked(java.awt.event.MouseEvent e) {
					// The row index is used directly as an index into the arrays, because
					// setTableList adds rows in array order starting at 0. With three on-duty
					// symbols, rows 0 to 2 show them and row 3 is 取消. Clicking row 3 reads
					// aryonmark[3] and aryonid[3], which the loader left at their cleared values,
					// so the mark text empties and tbljobid becomes 0.
					int i = jTable1.getSelectedRow();
					if(i != -1) {

						// The array read here depends on the radio button, so it matches the list
						// that setTableList built for that choice.
						if(rdoon.isSelected()) {
							txtmark.setText(aryonmark[i]);
							tbljobid = aryonid[i];
							// tblrest is always 0 on this screen. It is written to restflg on
							// insert and on update.
							tblrest = 0;
						}

						if(rdooff.isSelected()) {
							txtmark.setText(aryoffmark[i]);
							tbljobid =  aryoffid[i];
							tblrest = 0;
						}
						// Any click counts as a change, even one on the symbol that is already
						// stored.
						swupdate = true;
					}
				}
			});
		}
		return jTable1;
	}

//	 **************************************************************************
//	 * Method Name :private JScrollPane getJScrollPane2()                         *
//	 * 部品呼出用メソッド                                                    *
//	 **************************************************************************
	private JScrollPane jScrollPane2 = null;
	private JScrollPane getJScrollPane2(){
		if (jScrollPane2 == null){
			// This pane stays hidden: its table keeps the job id of each row, in step with table 1.
			jScrollPane2 = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			jScrollPane2.setBounds(200,90,40,150);
			jScrollPane2.setViewportView(getJTable2());
			jScrollPane2.setVisible(false);
		}
		return jScrollPane2;
	}
//	 **************************************************************************
//	 * Method Name :private JTable getJTable2()                                 *
//	 * TABLEの作成                                                *
//	 **************************************************************************
	private JTable jTable2 = null;
	private DefaultTableModel model2;
	private String cname2[] = {""};
	private String[][] rowData2 = {{""}};
	private JTable getJTable2(){
		if (jTable2 == null){
			model2 = new DefaultTableModel(rowData2,cname2){
				private static final long serialVersionUID = 1L;
				public boolean isCellEditable(int row,int column){
					return false;
				}
			};
			jTable2 = new JTable(model2);
			//ヘッダの設定
			JTableHeader jHeader = jTable2.getTableHeader();
			//列のサイズ変更を許可しない
			jHeader.setResizingAllowed(false);
			//列の移動を許可しない
			jHeader.setReorderingAllowed(false);
			//カラムの内容を表示
			jTable2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			//行選択のみ
			jTable2.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			jTable2.setFocusable(false);

			jTable2.setFont(new Font("Dialog",Font.PLAIN,12));
			// カラム幅の変更
			jTable2.getColumnModel().getColumn(0).setPreferredWidth(20);

			//明細クリック時の処理
			jTable2.addMouseListener(new java.awt.event.MouseAdapter(){
				@Override
				public void mouseClicked(java.awt.event.MouseEvent e) {
				}
			});
		}
		return jTable2;
	}
//	 **************************************************************************
//	 * Method Name :private JTextField getTxtname()                                 *
//	 * Outline     :画面表示                                                    *
//	 **************************************************************************
	private JTextField txtname = null;
	private JTextField getTxtname(){
		if(txtname == null){
			txtname = new JTextField();
			txtname.setBounds(20,20,119,19);
			txtname.setBackground(Color.white);
			txtname.setText("");
			txtname.setFocusable(false);
		}
		return txtname;
	}
//	 **************************************************************************
//	 * Method Name :private JTextField getTxtdate()                                 *
//	 * Outline     :画面表示                                                    *
//	 **************************************************************************
	private JTextField txtdate = null;
	private JTextField getTxtdate(){
		if(txtdate == null){
			txtdate = new JTextField();
			txtdate.setBounds(20,50,119,19);
			txtdate.setBackground(Color.white);
			txtdate.setHorizontalAlignment(SwingConstants.CENTER);	//中央寄せ
			txtdate.setText("");
			txtdate.setFocusable(false);
		}
		return txtdate;
	}
//	 **************************************************************************
//	 * Method Name :private JTextField getTxtweek()                                 *
//	 * Outline     :画面表示                                                    *
//	 **************************************************************************
	private JTextField txtweek = null;
	private JTextField getTxtweek(){
		if(txtweek == null){
			txtweek = new JTextField();
			txtweek.setBounds(140,50,39,19);
			txtweek.setBackground(Color.white);
			txtweek.setHorizontalAlignment(SwingConstants.CENTER);	//中央寄せ
			txtweek.setText("");
			txtweek.setFocusable(false);
		}
		return txtweek;
	}
//	 **************************************************************************
//	 * Method Name :private JTextField getTxtholiday()                           *
//	 * Outline     :画面表示                                                    *
//	 **************************************************************************
	private JTextField txtholiday = null;
	private JTextField getTxtholiday(){
		if(txtholiday == null){
			txtholiday = new JTextField();
			txtholiday.setBounds(180,50,99,19);
			txtholiday.setBackground(Color.white);
			txtholiday.setHorizontalAlignment(SwingConstants.CENTER);	//中央寄せ
			txtholiday.setText("");
			txtholiday.setFocusable(false);
		}
		return txtholiday;
	}
//	 **************************************************************************
//	 * Method Name :private JTextField getTxtmark()                                 *
//	 * Outline     :画面表示                                                    *
//	 **************************************************************************
	private JTextField txtmark = null;
	private JTextField getTxtmark(){
		if(txtmark == null){
			txtmark = new JTextField();
			// Shows the chosen symbol. setGroup makes it unfocusable, so only row clicks and
			// setMark change its text.
			txtmark.setBounds(220,200,59,39);
			txtmark.setHorizontalAlignment(SwingConstants.CENTER);	//中央寄せ
			txtmark.setBackground(Color.white);
			txtmark.setFont(new Font("Dialog",Font.PLAIN,12));
			txtmark.setText("");
		}
		return txtmark;
	}
	//ラベル
	private JLabel lblmark = null;
	private JLabel lblmsg = null;

//	 **************************************************************************
//	 *    Method     :private void initClear()                                     *
//	 *    Outline    :初期化                                                *
//	 **************************************************************************
	private void initClear(){

		jScrollPane1 = null;
		jTable1 = null;
		jTable2 = null;
		txtmark = null;

	}
//	 **************************************************************************
//	 * Method Name :private void setItem()                                 *
//	 * Outline     :部品の作成                                               *
//	 **************************************************************************
	private void setItem(){
		// fmtDate leaves its result in the static field KinmuSetDate.fmtymd, which the next line
		// reads, so the call has to come first.
		kinmuSetDate.fmtDate(savymd);
		fmtymd = KinmuSetDate.fmtymd;

			lblmark = new JLabel();
			lblmark.setBounds(220,180,59,19);
			lblmark.setHorizontalAlignment(SwingConstants.CENTER);	//中央寄せ
			lblmark.setBackground(new Color(230, 230, 230));
			lblmark.setOpaque(true);
			lblmark.setBorder(new LineBorder(Color.BLACK));
			lblmark.setText("勤務内容");

			lblmsg = new JLabel();
			lblmsg.setBounds(20,240,370,20);
			lblmsg.setForeground(Color.RED);
			lblmsg.setText("");

			jPanel.add(lblmark, null);
			jPanel.add(lblmsg, null);

			//ボタン
			jPanel.add(getBtnend(), null);
			jPanel.add(getBtncan(), null);
			jPanel.add(getBtnupt(), null);

			//分類
			jPanel.add(getRdoon(), null);
			jPanel.add(getRdooff(), null);

			//ラジオグループ作成
			group = new ButtonGroup();
			group.add(rdoon);
			group.add(rdooff);

			jPanel.add(getTxtname(), null);
			jPanel.add(getTxtdate(), null);
			jPanel.add(getTxtweek(), null);
			jPanel.add(getTxtholiday(), null);

			jPanel.add(getTxtmark(), null);
			jPanel.add(getJScrollPane1(), null);
			// The model starts with the single blank placeholder row from rowData1. Removing rows
			// from the last index down keeps the remaining indices valid while rows are deleted.
			for(int i=model1.getRowCount()-1; i >= 0; i--){
				model1.removeRow(i);
			}

			jPanel.add(getJScrollPane2(), null);
			// Clears the placeholder row from the hidden id table in the same way, so both tables
			// start empty and stay row-aligned.
			for(int i=model2.getRowCount()-1; i >= 0; i--){
				model2.removeRow(i);
			}

			//氏名
			txtname.setText(savstaffname);
			//日付
			txtdate.setText(fmtymd);		//日付
			//曜日
			txtweek.setText(weekname[savweek]);
			//休日名称
			txtholiday.setText(savholiday);

			// setTableOn and setTableOff fill the arrays before setTableList reads them. setMark
			// then picks the radio button from the stored record and rebuilds the list again to
			// match it.
			setTableOn();

			setTableOff();

			setTableList();

			setMark();

			// The load itself is not a user change, so the flag starts false.
			swupdate = false;
	}
//	 **************************************************************************
//	 *    Method     :private void setTableOn();                                  *
//	 *    Outline    :出勤用の勤務記号を取得                                                *
//	 **************************************************************************
	private int aryonid[] = new int[25];
	private String aryonmark[] = new String[25];
	private String aryonname[] = new String[25];
	private int aryoffid[] = new int[25];
	private String aryoffmark[] = new String[25];
	private String aryoffname[] = new String[25];
	private void setTableOn(){
		//初期化
		for(int i=0; i < 25; i++){
			aryonmark[i] = "";
			aryonid[i] = 0;
			aryonname[i] = "";
		}

		try {
			// Each loader opens its own connection and helper, and the finally block closes both.
			cnSQLite = new CnSQLite();
			dbJobgroup = new DbJobgroup();
			rsJobgroup = null;

			//スタッフの勤務記号取得
			sqlQuery = "";
			sqlQuery += " SELECT";
			sqlQuery += " *";
			sqlQuery += " FROM";
			sqlQuery += " jobgrouptbl AS jobgroup";

			sqlQuery += " WHERE";
			sqlQuery += " deldate = ''";
			// The subquery gathers the non-zero job1 to job7 ids of this staff member. UNION ALL
			// can repeat an id, but IN matches each jobgrouptbl row once, so no symbol appears
			// twice.
			sqlQuery += " AND id IN";
			sqlQuery += " (";
			sqlQuery += " SELECT job1 AS jobid FROM stafftbl WHERE job1 != 0 AND id = " + savstaffid;
			sqlQuery += " UNION ALL";
			sqlQuery += " SELECT job2 AS jobid FROM stafftbl WHERE job2 != 0 AND id = " + savstaffid;
			sqlQuery += " UNION ALL";
			sqlQuery += " SELECT job3 AS jobid FROM stafftbl WHERE job3 != 0 AND id = " + savstaffid;
			sqlQuery += " UNION ALL";
			sqlQuery += " SELECT job4 AS jobid FROM stafftbl WHERE job4 != 0 AND id = " + savstaffid;
			sqlQuery += " UNION ALL";
			sqlQuery += " SELECT job5 AS jobid FROM stafftbl WHERE job5 != 0 AND id = " + savstaffid;
			sqlQuery += " UNION ALL";
			sqlQuery += " SELECT job6 AS jobid FROM stafftbl WHERE job6 != 0 AND id = " + savstaffid;
			sqlQuery += " UNION ALL";
			sqlQuery += " SELECT job7 AS jobid FROM stafftbl WHERE job7 != 0 AND id = " + savstaffid;
			sqlQuery += " )";


			sqlQuery += " ORDER BY";
			// Ordering by code sets the order of the rows in the list.
			sqlQuery += " code";

			// The loop treats a null return from readSequential or readNext as the end of the
			// rows. Each non-null return is read as if it were already on a row.
			rsJobgroup = dbJobgroup.readSequential(sqlQuery, prgname);
			int idx = 0;
			while(rsJobgroup != null){
				aryonmark[idx] = rsJobgroup.getString("shortname");
				aryonid[idx] = rsJobgroup.getInt("id");
				aryonname[idx] = rsJobgroup.getString("name");
				idx++;

				rsJobgroup = dbJobgroup.readNext(prgname);
			}

		} catch (SQLException e) {
			// The logged line is prgname, then the line number of the frame that threw, then the
			// exception class and message. Slots filled before the error stay in the arrays.
			StackTraceElement st[] = e.getStackTrace();
			String strLog = prgname + "=" + st[0].getLineNumber()+ " " + e.getClass().getName() + ": " + e.getMessage();
			logWrite.logWrite(CommonArea.logPath,strLog);
			e.printStackTrace();
		} finally {
			// Runs on both success and failure: the helper is closed first, then the connection.
			dbJobgroup.closeDB(prgname);
			cnSQLite.closeCN();
		}
	}
//	 **************************************************************************
//	 *    Method     :private void setTableOff();                                *
//	 *    Outline    :休日用の勤務記号を取得                                                *
//	 **************************************************************************
	private void setTableOff(){
		//初期化
		for(int i=0; i < 25; i++){
			aryoffmark[i] = "";
			aryoffid[i] = 0;
			aryoffname[i] = "";
		}

		try {
			cnSQLite = new CnSQLite();
			dbJobgroup = new DbJobgroup();
			rsJobgroup = null;

			//休日の勤務記号取得
			sqlQuery = "";
			sqlQuery += " SELECT";
			sqlQuery += " *";
			sqlQuery += " FROM";
			sqlQuery += " jobgrouptbl AS jobgroup";

			sqlQuery += " WHERE";
			sqlQuery += "     deldate = ''";
			// kind = 1 loads the holiday symbols for every staff member, unlike setTableOn, which
			// is limited to this staff member's job1 to job7. setMark treats kind 0 as 出勤 and any
			// other value as 休日.
			sqlQuery += " AND kind = 1";

			sqlQuery += " ORDER BY";
			sqlQuery += " code";

			rsJobgroup = dbJobgroup.readSequential(sqlQuery, prgname);
			int idx = 0;
			while(rsJobgroup != null){
				aryoffmark[idx] = rsJobgroup.getString("shortname");
				aryoffid[idx] = rsJobgroup.getInt("id");
				aryoffname[idx] = rsJobgroup.getString("name");
				idx++;

				rsJobgroup = dbJobgroup.readNext(prgname);
			}

		} catch (SQLException e) {
			StackTraceElement st[] = e.getStackTrace();
			String strLog = prgname + "=" + st[0].getLineNumber()+ " " + e.getClass().getName() + ": " + e.getMessage();
			logWrite.logWrite(CommonArea.logPath,strLog);
			e.printStackTrace();
		} finally {
			dbJobgroup.closeDB(prgname);
			cnSQLite.closeCN();
		}
	}
	//セルの平行
	private static class MyRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1L;
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {

			//列単位で設定
			switch(column){
			//中央
			case 0: this.setHorizontalAlignment(SwingConstants.CENTER); break;
			//左詰
			case 1: this.setHorizontalAlignment(SwingConstants.LEFT); break;
			//右詰
			case 2: this.setHorizontalAlignment(SwingConstants.RIGHT); break;
			}

			return super.getTableCellRendererComponent(table, value, isSelected,
					hasFocus, row, column);
		}
	}

//	 **************************************************************************
//	 *    Method :private void setTableList();                                 *
//	 *    Outline     :TABLE表セット                                           *
//	 **************************************************************************
	private void setTableList(){

		// Both models are emptied from the last row down so that their row indices stay aligned
		// while rows are removed.
		for(int i=model1.getRowCount()-1; i >= 0; i--){
			model1.removeRow(i);
		}
		for(int i=model2.getRowCount()-1; i >= 0; i--){
			model2.removeRow(i);
		}

		Vector<String> vec1;
		Vector<String> vec2;

		String wrkmark;		//勤務内容
		String wrkid;		//ID
		String wrkname;		//名称


		int row = 0;

		// The 出勤 arrays are used when rdoon is selected, and the 休日 arrays otherwise.
		if(rdoon.isSelected()) {
			for(int i=0; i < 25; i++){
				// Slots with id 0 are unused and are skipped.
				if(aryonid[i] != 0) {
					vec1 = new Vector<String>();
					vec2 = new Vector<String>();

					wrkid = Integer.toString(aryonid[row]);
					//勤務記号
					wrkmark = aryonmark[row];
					//名称
					wrkname = aryonname[row];

					vec2.add(wrkid);
					vec1.add(wrkmark);
					vec1.add(wrkname);

					// The visible table and the hidden id table get their rows at the same index,
					// so row n of model2 holds the id for row n of model1.
					model1.insertRow(row,vec1);
					model2.insertRow(row,vec2);
					row++;
				}
			}

		}else {
			for(int i=0; i < 25; i++){
				if(aryoffid[i] != 0) {
					vec1 = new Vector<String>();
					vec2 = new Vector<String>();

					wrkid = Integer.toString(aryoffid[row]);
					//勤務記号
					wrkmark = aryoffmark[row];
					//名称
					wrkname = aryoffname[row];

					vec2.add(wrkid);
					vec1.add(wrkmark);
					vec1.add(wrkname);

					model1.insertRow(row,vec1);
					model2.insertRow(row,vec2);
					row++;
				}
			}

		}

		//取消し
		wrkid = "0";
		wrkmark = "";
		wrkname = "取消";

		vec1 = new Vector<String>();
		vec2 = new Vector<String>();

		vec2.add(wrkid);
		vec1.add(wrkmark);
		vec1.add(wrkname);

		model1.insertRow(row,vec1);
		model2.insertRow(row,vec2);
		row++;


		// The renderer is installed again on every rebuild and applies to all Object cells of the
		// visible table.
		jTable1.setDefaultRenderer(Object.class, new MyRenderer());


	}
//	 **************************************************************************
//	 *    Method :private void setMark();                                 *
//	 *    Outline     :登録済みの勤務内容セット                                           *
//	 **************************************************************************

	private CnSQLite cnSQLite;
	private DbJobgroup dbJobgroup;
    private DbStaffwork_Jobgroup dbStaffwork_Jobgroup;
    private DbStaffwork dbStaffwork;
	private ResultSet rsJobgroup;
	private ResultSet rsStaffwork_Jobgroup;
	private LogWrite logWrite = new LogWrite();		//エラーログ出力のためのインスタンスを生成

	/**
	 * Only the first row returned for this staff id and date is used.
	 */
	private void setMark() {

		try {
			cnSQLite = new CnSQLite();
			dbStaffwork_Jobgroup = new DbStaffwork_Jobgroup();
			rsStaffwork_Jobgroup = null;

			//勤務データ取得
			sqlQuery = "";
			sqlQuery += " SELECT";
			sqlQuery += " staffwork.*";
			sqlQuery += ",jobgroup.kind,jobgroup.code,jobgroup.name,jobgroup.shortname";
			sqlQuery += ",jobgroup.stime1,jobgroup.etime1,jobgroup.stime2,jobgroup.etime2";
			sqlQuery += ",jobgroup.rowpos,jobgroup.colpos,jobgroup.red,jobgroup.green,jobgroup.blue";

			sqlQuery += " FROM";
			sqlQuery += " staffworktbl AS staffwork";
			// The LEFT JOIN keeps the work row even when no symbol row matches. kind is then SQL
			// NULL, getInt returns 0 for it, and 出勤 is selected.
			sqlQuery += " LEFT JOIN jobgrouptbl AS jobgroup ON jobgroup.id = staffwork.jobgroupid";


			sqlQuery += " WHERE";
			sqlQuery += "     staffid = " + savstaffid;
			sqlQuery += " AND date = " + savymd;

			rsStaffwork_Jobgroup = dbStaffwork_Jobgroup.readSequential(sqlQuery, prgname);
			if(rsStaffwork_Jobgroup != null) {
				// kind 0 selects the 出勤 list, and any other value selects the 休日 list.
				if(rsStaffwork_Jobgroup.getInt("kind") == 0) {
					rdoon.setSelected(true);
				}else {
					rdooff.setSelected(true);
				}
				txtmark.setText(rsStaffwork_Jobgroup.getString("shortname"));
				// tblid is the staffworktbl row id that updateWork uses as the key of the record
				// to change.
				tblid = rsStaffwork_Jobgroup.getInt("id");
				tblmode = "mdy";
				tbljobid = rsStaffwork_Jobgroup.getInt("jobgroupid");	//勤務記号ID



			}else {
				// With no stored record, the dialog shows the 出勤 list with an empty mark, in
				// insert mode with job id 0.
				rdoon.setSelected(true);
				txtmark.setText("");
				tblid = 0;
				tblmode = "add";
				tbljobid = 0;
			}
			// The list is rebuilt here so it matches the radio button chosen above.
			setTableList();

		} catch (SQLException e) {
			StackTraceElement st[] = e.getStackTrace();
			String strLog = prgname + "=" + st[0].getLineNumber()+ " " + e.getClass().getName() + ": " + e.getMessage();
			logWrite.logWrite(CommonArea.logPath,strLog);
			e.printStackTrace();
		} finally {
			dbStaffwork_Jobgroup.closeDB(prgname);
			cnSQLite.closeCN();
		}
	}

//	 **************************************************************************
//	 *    Method :private void setGroup();                                 *
//	 *    Outline     :グループセット                                            *
//	 **************************************************************************
	private void setGroup(){

		// In both insert and update mode, every button and the list are enabled.
		if(tblmode.equals("add") || tblmode.equals("mdy")){
			btnend.setEnabled(true);
			btncan.setEnabled(true);
			btnupt.setEnabled(true);
			jTable1.setEnabled(true);

			//明細編集
			txtmark.setFocusable(false);

		}

		// Mode "rtn" leaves only 戻る enabled and locks the list so no symbol can be picked.
		if(tblmode.equals("rtn")){
			btnend.setEnabled(true);
			btncan.setEnabled(false);
			btnupt.setEnabled(false);
			jTable1.setEnabled(false);
			//明細編集
			txtmark.setFocusable(false);

		}

	}
//	 **************************************************************************
//	 *    Method :private boolean insertWork();                              *
//	 *    Outline     :勤務データ登録                                           *
//	 **************************************************************************

	private boolean insertWork() {

		boolean rtncode = false;

		Date nowdate = new Date();
		// The pattern gives a 17-digit timestamp down to milliseconds, used for both adddate and
		// uptdate.
		SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String nowDate = fmt.format(nowdate);

		try {
			cnSQLite = new CnSQLite();
			dbStaffwork = new DbStaffwork();
			// With auto-commit off, the insert and the commit or rollback form one transaction.
			// Auto-commit is turned back on after a successful commit.
			cnSQLite.dataAutoCommit(false,prgname);

			// A new record is written with id 0. staffid and date are the values from the caller's
			// parameter.
			dbStaffwork.id = 0;					//ID
			dbStaffwork.staffid = savstaffid;		//スタッフID
			dbStaffwork.date = savymd;		//登録日付
			dbStaffwork.jobgroupid = tbljobid;	//勤務記号ID
			dbStaffwork.restflg = tblrest;		//変形勤務
			dbStaffwork.adddate = nowDate;			//登録日時
			dbStaffwork.uptdate = nowDate;			//更新日時
			rtncode = dbStaffwork.dataInsert(prgname);
			// A false result from dataInsert means a failed write. The transaction is rolled back,
			// and the dialog stays open.
			if(!rtncode){
				cnSQLite.dataRollback(prgname);
				return false;
			}

			cnSQLite.dataCommit(prgname);
			cnSQLite.dataAutoCommit(true,prgname);

		} catch (SQLException e) {
			// Any SQLException rolls back before it is logged and makes the method return false.
			cnSQLite.dataRollback(prgname);
			StackTraceElement st[] = e.getStackTrace();
			String strLog = prgname + "=" + st[0].getLineNumber()+ " " + e.getClass().getName() + ": " + e.getMessage();
			logWrite.logWrite(CommonArea.logPath,strLog);
			e.printStackTrace();
			return false;
		} finally {
			// The finally block also runs after the early return false, so the helper and
			// connection are closed on every path.
			dbStaffwork.closeDB(prgname);
			cnSQLite.closeCN();
		}
		return true;
	}
//	 **************************************************************************
//	 *    Method :private boolean updateWork();                              *
//	 *    Outline     :勤務データ更新                                           *
//	 **************************************************************************

	private boolean updateWork() {

		boolean rtncode = false;

		Date nowdate = new Date();
		SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String nowDate = fmt.format(nowdate);

		try {
			cnSQLite = new CnSQLite();
			dbStaffwork = new DbStaffwork();
			cnSQLite.dataAutoCommit(false,prgname);

			// The 更新 button calls this method only in mdy mode, where setMark has set tblid to the
			// id of the stored row.
			dbStaffwork.id = tblid;					//ID
			dbStaffwork.staffid = savstaffid;		//スタッフID
			dbStaffwork.date = savymd;		//登録日付
			dbStaffwork.jobgroupid = tbljobid;	//勤務記号ID
			dbStaffwork.restflg = tblrest;		//変形勤務
			dbStaffwork.adddate = nowDate;			//登録日時
			// Both timestamps get the current time, just as they do in insertWork.
			dbStaffwork.uptdate = nowDate;			//更新日時

			rtncode = dbStaffwork.dataUpdate(prgname);
			// A false result from dataUpdate is handled like a failed insert: the transaction is
			// rolled back and false is returned.
			if(!rtncode){
				cnSQLite.dataRollback(prgname);
				return false;
			}

			cnSQLite.dataCommit(prgname);
			cnSQLite.dataAutoCommit(true,prgname);

		} catch (SQLException e) {
			cnSQLite.dataRollback(prgname);
			StackTraceElement st[] = e.getStackTrace();
			String strLog = prgname + "=" + st[0].getLineNumber()+ " " + e.getClass().getName() + ": " + e.getMessage();
			logWrite.logWrite(CommonArea.logPath,strLog);
			e.printStackTrace();
			return false;
		} finally {
			dbStaffwork.closeDB(prgname);
			cnSQLite.closeCN();
		}
		return true;
	}


	//呼び出し元から送られてきた変数
		private int savstaffid;
		private String savstaffname;
		private int savymd;
		private int savweek;
		private String savholiday;

		private String savpara;


	//ボタンの選択
		private int tblid;
		/**
		 * setMark sets this to "add" or "mdy". setGroup also checks for "rtn".
		 */
		private String tblmode;
		/**
		 * The id of the chosen symbol. It is 0 when nothing has been picked or when the 取消 row was
		 * clicked.
		 */
		private int tbljobid;
		private int tblrest;

		private String fmtymd = "";				//日付

		//処理クラス
		private KinmuSetDate kinmuSetDate = new KinmuSetDate();		//日付の操作

	//配列：曜日
		private String weekname[] = {"","日曜","月曜","火曜","水曜","木曜","金曜","土曜"};//指定用曜日名称



}
