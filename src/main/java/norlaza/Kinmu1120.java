/*
 * Shows one day, passed in as "date,weekday,holiday name". The formatted date, weekday name and
 * holiday name appear in three read-only fields, and below them a read-only table lists the staff
 * working that day with their shift mark and two start/end time pairs read from SQLite. The
 * constructor parses the parameter into savymd, savweek and savholiday. initClear then drops the
 * table references so that setItem rebuilds the components, fills the fields and calls
 * setTableList, which runs the query and formats each time with fmtTime. The dialog closes through
 * its back button.
 */
package norlaza;

import connect.CnSQLite;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import subroutine.CommonArea;
import subroutine.GetWindowSize;
import subroutine.KinmuSetDate;
import subroutine.LogWrite;

public class Kinmu1120 extends JDialog {

	private static final long serialVersionUID = 1L;
	/**
	 * Prefix written before the line number in error log entries.
	 */
	private final String prgname = "Kinmu1120";

	/**
	 * strLinkPara must hold at least three comma-separated fields: an integer date in yyyymmdd
	 * form, a weekday number from 1 to 7, and the holiday name.
	 */
	public Kinmu1120(JFrame app, String strTitle, boolean blnModel, String strLinkPara) {
		//アプリケーションとtitleは親ウインドウを引き継ぐ
		//blnModelはモーダルかモードレスかを指定　trueはモーダル
		super(app, strTitle, blnModel);

		savpara = strLinkPara;
		// 引数はカンマ区切りで 日付(yyyymmdd),曜日(1:日〜7:土),祝日名称(無い時は空白)
		String lnkstr[] = savpara.split(",");
		// parseInt throws NumberFormatException when the first or second field is not an integer,
		// and the dialog is then never built.
		savymd = Integer.parseInt(lnkstr[0]);
		// Used directly as an index into weekname, whose slot 0 is blank, so 1 shows 日曜 and 7
		// shows 土曜.
		savweek = Integer.parseInt(lnkstr[1]);
		savholiday = lnkstr[2];

		//フォームサイズの設定
		GetWindowSize  size = new GetWindowSize();
		//OSフォントサイズ別のウインドウサイズ設定
		int dimension[] = size.calcSize(CommonArea.osName,420,450);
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

		// For a modal dialog this call blocks until the dialog is closed, so every component must
		// be in place before it.
		setVisible(true);

	}
//	 **************************************************************************
//	 * Method Name :private JPanel getJPanel()                                 *
//	 * Outline     :メインパネル                                                       *
//	 **************************************************************************
	private JPanel jPanel = null;
	/**
	 * Created once; the null layout means every child is placed by its own setBounds call.
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setBackground(new Color(255, 255, 240));
			jPanel.setPreferredSize(new Dimension(420, 450));
			jPanel.setLayout(null);
		}
		return jPanel;
	}

	private String sqlQuery = "";

//	 **************************************************************************
//	 * Method Name :private JButton getBtnend()                                 *
//	 * Outline     :終了ボタン作成                                                     *
//	 **************************************************************************
	private JButton btnend = null;
	/**
	 * The back button hides and disposes the dialog, which ends the wait of a modal constructor;
	 * nothing is returned to the caller.
	 */
	private JButton getBtnend(){
		if(btnend == null){
			btnend = new JButton();
			btnend.setBounds(320,10,80,30);
			btnend.setText("戻る");
			btnend.setFocusable(false);
			btnend.addActionListener(new java.awt.event.ActionListener(){
				@Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
					setVisible(false);
					dispose();
				}
			});
		}
		return btnend;
	}
//	 **************************************************************************
//	 * Method Name :private JScrollPane getJScrollPane1()                         *
//	 * 部品呼出用メソッド                                                    *
//	 **************************************************************************
	private JScrollPane jScrollPane1 = null;
	private JScrollPane getJScrollPane1(){
		if (jScrollPane1 == null){
			// The scroll pane wraps the table built by getJTable1, so the first call here is also
			// what creates model1.
			jScrollPane1 = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			jScrollPane1.setBounds(20,80,380,320);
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
	private String cname1[] = {"氏名","ﾏｰｸ","開始１","終了１","開始２","終了２"};
	/**
	 * A single blank placeholder row that gives the model its shape; setItem removes it before any
	 * data is loaded.
	 */
	private String[][] rowData1 = {{"","","","","",""}};
	private JTable getJTable1(){
		if (jTable1 == null){
			model1 = new DefaultTableModel(rowData1,cname1){
				private static final long serialVersionUID = 1L;
				// Every cell reports non-editable, so the table is display-only.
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
			jTable1.getColumnModel().getColumn(0).setPreferredWidth(120);	//氏名
			jTable1.getColumnModel().getColumn(1).setPreferredWidth(50);	//ﾏｰｸ
			jTable1.getColumnModel().getColumn(2).setPreferredWidth(50);	//開始１
			jTable1.getColumnModel().getColumn(3).setPreferredWidth(50);	//終了１
			jTable1.getColumnModel().getColumn(4).setPreferredWidth(50);	//開始２
			jTable1.getColumnModel().getColumn(5).setPreferredWidth(50);	//終了２
		}
		return jTable1;
	}
//	 **************************************************************************
//	 * Method Name :private JTextField getTxtdate()                                 *
//	 * Outline     :画面表示                                                    *
//	 **************************************************************************
	private JTextField txtdate = null;
	private JTextField getTxtdate(){
		if(txtdate == null){
			txtdate = new JTextField();
			// The three fields sit side by side on one row: date at x 20, weekday at 140 and
			// holiday at 180.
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
//	 *    Method     :private void initClear()                                     *
//	 *    Outline    :初期化                                                *
//	 **************************************************************************
	private void initClear(){

		// Clearing these forces getJScrollPane1 and getJTable1 to build new instances, and with
		// them a new model1, when setItem runs.
		jScrollPane1 = null;
		jTable1 = null;

	}
//	 **************************************************************************
//	 * Method Name :private void setItem()                                 *
//	 * Outline     :部品の作成                                               *
//	 **************************************************************************
	private void setItem(){
		// fmtDate は結果を静的項目 fmtymd に置くので直後に取り出す
		kinmuSetDate.fmtDate(savymd);
		fmtymd = KinmuSetDate.fmtymd;

			//ボタン
			jPanel.add(getBtnend(), null);

			jPanel.add(getTxtdate(), null);
			jPanel.add(getTxtweek(), null);
			jPanel.add(getTxtholiday(), null);

			// Must come before the row loop below, because model1 is only assigned when this call
			// builds the table.
			jPanel.add(getJScrollPane1(), null);
			// 初期行の削除
			for(int i=model1.getRowCount()-1; i >= 0; i--){
				// Rows are removed from the last index down so the remaining indexes stay valid
				// during removal.
				model1.removeRow(i);
			}

			//日付
			txtdate.setText(fmtymd);		//日付
			//曜日
			txtweek.setText(weekname[savweek]);
			//休日名称
			txtholiday.setText(savholiday);

			// Runs last so the query fills a table that already sits in the panel.
			setTableList();
	}

	//セルの平行
	private static class MyRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1L;
		/**
		 * One renderer instance paints every cell, so the alignment must be set on each call;
		 * otherwise a cell would keep the alignment of whichever column was drawn before it.
		 */
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {

			//列単位で設定
			switch(column){
			//左詰
			case 0: this.setHorizontalAlignment(SwingConstants.LEFT); break;
			//中央
			default: this.setHorizontalAlignment(SwingConstants.CENTER); break;
			}

			return super.getTableCellRendererComponent(table, value, isSelected,
					hasFocus, row, column);
		}
	}

//	 **************************************************************************
//	 *    Method :private void setTableList();                                 *
//	 *    Outline     :当日の勤務者をTABLE表にセット                              *
//	 **************************************************************************
	private CnSQLite cnSQLite;
	private LogWrite logWrite = new LogWrite();		//エラーログ出力のためのインスタンスを生成

	/**
	 * Clears the table, loads the day's rows in query order and then installs MyRenderer for all
	 * Object cells; on an SQL error the rows read so far stay shown and the error is logged.
	 */
	private void setTableList(){

		for(int i=model1.getRowCount()-1; i >= 0; i--){
			model1.removeRow(i);
		}

		//勤務データ取得
		sqlQuery = "";
		// Selects every staffwork column plus the two staff name parts, the shift short name and
		// its two time pairs.
		sqlQuery += " SELECT";
		sqlQuery += " staffwork.*";
		sqlQuery += ",staff.name1,staff.name2";
		sqlQuery += ",jobgroup.shortname";
		sqlQuery += ",jobgroup.stime1,jobgroup.etime1,jobgroup.stime2,jobgroup.etime2";
		sqlQuery += " FROM";
		sqlQuery += " staffworktbl AS staffwork";
		// The inner joins keep only rows whose shift has kind 0 and whose staff member has an
		// empty deldate; work rows with no such match are not shown.
		sqlQuery += " INNER JOIN jobgrouptbl AS jobgroup ON jobgroup.id = staffwork.jobgroupid AND jobgroup.kind = 0";
		sqlQuery += " INNER JOIN stafftbl AS staff ON staff.id = staffwork.staffid AND staff.deldate = ''";
		sqlQuery += " WHERE";
		sqlQuery += " staffwork.date = ?";
		sqlQuery += " ORDER BY";
		// Rows come out grouped by staff.outline and then by staff id.
		sqlQuery += " staff.outline, staff.id";

		try {
			// The statement is prepared on the static CnSQLite.connect, so the instance is created
			// first; the finally block calls closeCN on it.
			cnSQLite = new CnSQLite();

			try (PreparedStatement psStaffwork = CnSQLite.connect.prepareStatement(sqlQuery)) {
				// The query gives up after three seconds with an SQLException, which the catch
				// below logs.
				psStaffwork.setQueryTimeout(3);
				// savymd binds as an integer, so staffwork.date is compared with the yyyymmdd
				// number.
				psStaffwork.setInt(1, savymd);		//日付

				ResultSet rsStaffwork = psStaffwork.executeQuery();
				// Each row is inserted at the next index, which appends it and keeps the ORDER BY
				// sequence.
				int row = 0;
				while(rsStaffwork.next()){
					Vector<String> vec1 = new Vector<String>();

					//氏名
					vec1.add(rsStaffwork.getString("name1") + rsStaffwork.getString("name2"));
					//勤務記号
					vec1.add(rsStaffwork.getString("shortname"));
					//開始・終了時間１
					vec1.addAll(fmtTime(rsStaffwork.getInt("stime1"), rsStaffwork.getInt("etime1")));
					//開始・終了時間２
					vec1.addAll(fmtTime(rsStaffwork.getInt("stime2"), rsStaffwork.getInt("etime2")));

					model1.insertRow(row,vec1);
					row++;
				}
			}

		} catch (SQLException e) {
			StackTraceElement st[] = e.getStackTrace();
			// The entry reads program=line followed by the exception class and its message, where
			// line comes from the first stack frame.
			String strLog = prgname + "=" + st[0].getLineNumber()+ " " + e.getClass().getName() + ": " + e.getMessage();
			logWrite.logWrite(CommonArea.logPath,strLog);
			e.printStackTrace();
		} finally {
			// Runs on success and on failure alike, so closeCN is called even when the query
			// throws.
			cnSQLite.closeCN();
		}

		// 氏名は左詰、マーク・時間は中央
		jTable1.setDefaultRenderer(Object.class, new MyRenderer());

	}

//	 **************************************************************************
//	 *    Method :private Vector<String> fmtTime(int, int);                    *
//	 *    Outline     :時間(午前0時からの分)を hh:mm に編集（0/0 は空白）       *
//	 **************************************************************************
	private Vector<String> fmtTime(int stime, int etime){

		// Returns the start and end of one time pair, each given as minutes from midnight, as
		// hh:mm text.
		Vector<String> vec = new Vector<String>();

		// Only a pair where both values are 0 shows as blank; a pair such as 0 and 300 still shows
		// 00:00 and 05:00.
		if(stime != 0 || etime != 0) {
			// For 510 minutes, 510 / 60 = 8 and 510 % 60 = 30, shown as 08:30; values of 1440 or
			// more give hours of 24 or higher.
			vec.add(fmt2.format(stime / 60) + ":" + fmt2.format(stime % 60));		//開始時間
			vec.add(fmt2.format(etime / 60) + ":" + fmt2.format(etime % 60));		//終了時間
		}else {
			vec.add("");
			vec.add("");
		}
		return vec;
	}


	//呼び出し元から送られてきた変数
		private int savymd;
		private int savweek;
		private String savholiday;

		private String savpara;

		/**
		 * Formatted date text taken from KinmuSetDate and shown in txtdate.
		 */
		private String fmtymd = "";				//日付

		//処理クラス
		private KinmuSetDate kinmuSetDate = new KinmuSetDate();		//日付の操作
		/**
		 * Pads to at least two digits, so 5 becomes 05.
		 */
		private DecimalFormat fmt2 = new DecimalFormat("00");		//時間編集

	//配列：曜日
		private String weekname[] = {"","日曜","月曜","火曜","水曜","木曜","金曜","土曜"};//指定用曜日名称

}
