/*
 * Builds and runs a Swing panel that edits the weekly rest days kept as kind = 2 rows of resttbl:
 * seven weekday check boxes (week 1 to 7) and one public-holiday box (week 8). readRest loads the
 * rows into the boxes, and updateData deletes every kind = 2 row and inserts one row per ticked
 * box, all in one transaction. The sw_update flag is set by any toggle and cleared after a load,
 * cancel or successful save, and the back button checks it before closing. getJp(jp, jd) must
 * build the panel before getJp() is used, because every handler and readRest reach the check boxes
 * directly.
 */
package elnetro;

import connect.CnSQLite;

import dbaccess.DbRest;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

import subroutine.CommonArea;
import subroutine.LogWrite;

public class Kinmu7412 {

	/**
	 * Passed to every CnSQLite and DbRest call and used as the prefix of log lines.
	 */
	private final String prgname = "Kinmu7412";

	protected JDialog jDialog;

	private String sqlQuery = "";

	/**
	 * True once any box is toggled and false again after a reload; while true, the back button
	 * asks before it discards the ticks.
	 */
	private boolean sw_update = false;

	// --------------------------
	// 各部品の宣言
	// --------------------------

	private JButton btnend = null;

	private JButton btncan = null;

	private JButton btnupt = null;

	/**
	 * Index i stands for arrayweek[i] (0 = Sunday) and is stored as week i + 1; chkhol is stored
	 * as week 8.
	 */
	private JCheckBox chkbox[] = new JCheckBox[7];
	private JCheckBox chkhol = null;

	private JLabel lbltitl[] = new JLabel[7];
	private JLabel lblhol = null;
	private JLabel lblmsg = null;
	private String arrayweek[] = {"日曜","月曜","火曜","水曜","木曜","金曜","土曜"};

	// ----------------------------
	// オブジェクト宣言
	// ----------------------------

	private CnSQLite cnSQLite;
	/**
	 * cnSQLite, dbRest and rsRest are created afresh by each readRest and updateData call and
	 * closed in that call's finally block.
	 */
	private DbRest dbRest;

	private ResultSet rsRest;

	private LogWrite logWrite = new LogWrite();

	/**
	 * Builds the panel only when jp is null; a panel passed in is returned as is, and only the
	 * dialog reference is updated. initClear must run before setItem so the lazy getters create
	 * new components, and setItem loads the ticks before setGroup enables them.
	 */
	public JPanel getJp(JPanel jp, JDialog jd) {

		jDialog = jd;

		if (jp == null) {
			// =======================================================
			// パネルを生成します。
			// =======================================================
			jp = new JPanel();
			jp.setLayout(null);
			jp.setBackground(new Color(240,255,255));

			// =======================================================
			// 各部品を初期化します。
			// =======================================================
			initClear();

			// =======================================================
			// 各部品をパネルに追加します。
			// =======================================================
			setItem(jp);

			sw_update = false;
			setGroup();
			
			chkbox[0].requestFocus(true);
		}

		// =======================================================
		// 生成されたパネルを返します。
		// =======================================================
		return jp;
	}

	/**
	 * Reloads the saved rest days into a panel that is already built, which discards any unsaved
	 * ticks.
	 */
	public void getJp() {

		// =======================================================
		// 休日設定を読み直し、表示されているパネルに設定します。
		// =======================================================
		readRest();
		
		setGroup();
		chkbox[0].requestFocus(true);
	}

	/**
	 * With no unsaved change the dialog closes at once; otherwise choosing No in the confirmation
	 * keeps the dialog open and keeps the ticks and the flag.
	 */
	private JButton getBtnend() {
		if (btnend == null) {
			btnend = new JButton();
			btnend.setBounds(120, 10, 80, 30);
			btnend.setText("戻る");
			btnend.setFocusable(false);
			btnend.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {

					if (sw_update == true) {
						String msg = " データが変更されています。\n データを破棄し戻りますか。";
						int rtn = JOptionPane.showConfirmDialog(null,msg,"確認",JOptionPane.YES_NO_OPTION);
						if (rtn == JOptionPane.YES_OPTION) {
							jDialog.setVisible(false);
							jDialog.dispose();
						}
					}else{
						jDialog.setVisible(false);
						jDialog.dispose();
					}
				}
			});
		}
		return btnend;
	}

	/**
	 * Cancel rereads the table, so ticks go back to the stored rows and the flag is cleared.
	 */
	private JButton getBtncan() {
		if (btncan == null) {
			btncan = new JButton();
			int posx = 0;
			// Update and Cancel are meant to swap places on Windows, but KinmuMenu lower-cases
			// osName, so "Win" never matches and these places hold on every OS. osName must have
			// at least 3 characters, or substring throws.
			if( CommonArea.osName.substring(0,3).equals("Win") ){
				posx = 120;
			}else{
				posx = 40;
			}
			btncan.setBounds(posx, 260, 80, 30);
			btncan.setText("取消");
			btncan.setForeground(Color.RED);
			btncan.setFocusable(false);
			btncan.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					readRest();
					sw_update = false;
					setGroup();
					chkbox[0].requestFocus(true);
					// Set after setGroup, because setGroup clears lblmsg.
					lblmsg.setText("取消しました。");
				}
			});
		}
		return btncan;
	}

	private JButton getBtnupt() {
		if (btnupt == null) {
			btnupt = new JButton();
			int posx = 0;
			// Uses the opposite x values to the cancel button, so the two buttons always take
			// different places (40 and 120) on the same row.
			if( CommonArea.osName.substring(0,3).equals("Win") ){
				posx = 40;
			}else{
				posx = 120;
			}
			btnupt.setBounds(posx, 260, 80, 30);
			btnupt.setText("更新");
			btnupt.setFocusable(false);
			btnupt.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// chkItem returns 0 here, so the update always goes ahead; a failed update
					// leaves the ticks and the change flag as they were.
					if( chkItem()==0 && updateData() ){
						readRest();
						sw_update = false;
						setGroup();
						chkbox[0].requestFocus(true);
						lblmsg.setText("更新しました。");
					}
				}
			});
		}
		return btnupt;
	}

	/**
	 * Creates box ix only once; y = 20 * ix + 60, so ix = 0 sits at 60 and ix = 6 at 180, level
	 * with its label in setItem.
	 */
	private JCheckBox getChkbox( int ix ){
		if (chkbox[ix] == null) {
			chkbox[ix] = new JCheckBox();
			int posx = 120;
			int posy = (20 * ix) + 60;
			chkbox[ix].setBounds(posx, posy, 70, 20);
			chkbox[ix].setOpaque(false);
			chkbox[ix].setHorizontalAlignment(JLabel.CENTER);
			chkbox[ix].addKeyListener(new java.awt.event.KeyAdapter() {
				public void keyPressed(java.awt.event.KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						// Enter only runs chkItem, which clears the message; it does not toggle
						// the box.
						chkItem();
					}
				}
			});
			chkbox[ix].addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {

					// A toggle by mouse or by the space key marks the data as changed.
					sw_update = true;

					setGroup();
				}
			});
		}
		return chkbox[ix];
	}

	/**
	 * Holiday box at y = 210, a row below Saturday, with the same Enter and toggle handling as the
	 * weekday boxes.
	 */
	private JCheckBox getChkhol() {
		if (chkhol == null) {
			chkhol = new JCheckBox();
			chkhol.setBounds(120, 210, 70, 20);
			chkhol.setOpaque(false);
			chkhol.setHorizontalAlignment(JLabel.CENTER);
			chkhol.addKeyListener(new java.awt.event.KeyAdapter() {
				public void keyPressed(java.awt.event.KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						chkItem();
					}
				}
			});
			chkhol.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {

					sw_update = true;

					setGroup();
				}
			});
		}
		return chkhol;
	}

	/**
	 * Nulls the button and check box fields so their getters build fresh components; labels are
	 * not nulled because setItem always creates them anew.
	 */
	private void initClear() {

		btnend = null;
		btncan = null;
		btnupt = null;

		for(int i = 0; i < 7; i++){
			chkbox[i] = null;
		}
		chkhol = null;

	}

	/**
	 * Labels go at x 40 and the check boxes at x 120 with the same y per row, so each day name
	 * sits beside its box.
	 */
	private void setItem(JPanel jp) {

		for( int i = 0; i < 7; i++ ){

			lbltitl[i] = new JLabel();
			int posx = 40;
			int posy = (20 * i) + 60;
			lbltitl[i].setBounds(posx, posy, 69, 19);
			lbltitl[i].setHorizontalAlignment(JLabel.CENTER);
			lbltitl[i].setBackground(new Color(230,230,230));
			lbltitl[i].setOpaque(true);
			lbltitl[i].setBorder(new LineBorder(Color.BLACK));
			lbltitl[i].setText(arrayweek[i]);
		}

		lblhol = new JLabel();
		lblhol.setBounds(40, 210, 69, 19);
		lblhol.setHorizontalAlignment(JLabel.CENTER);
		lblhol.setBackground(new Color(230,230,230));
		lblhol.setOpaque(true);
		lblhol.setBorder(new LineBorder(Color.BLACK));
		lblhol.setText("祝日");

		lblmsg = new JLabel();
		lblmsg.setBounds(20, 240, 300, 20);
		lblmsg.setForeground(Color.red);
		lblmsg.setText("");

		for( int i = 0; i < 7; i++ ){
			jp.add(lbltitl[i]);
		}
		jp.add(lblhol);
		jp.add(lblmsg);

		jp.add(getBtnend(), null);
		jp.add(getBtncan(), null);
		jp.add(getBtnupt(), null);

		for( int i = 0; i < 7; i++ ){
			jp.add(getChkbox(i), null);
		}
		jp.add(getChkhol(), null);

		// Runs last, because readRest ticks the check boxes and needs all of them created.
		readRest();
	}

	private void lockAll() {

		btnend.setEnabled(false);
		btncan.setEnabled(false);
		btnupt.setEnabled(false);
		
		for( int i = 0; i < 7; i++ ){
			chkbox[i].setEnabled(false);
		}
		chkhol.setEnabled(false);

	}

	//--------------------------------------------------------------------------
	//	アイテムの活性処理
	//--------------------------------------------------------------------------

	private void setGroup() {

		// Everything is disabled and then enabled again, so the net effect is all controls enabled
		// and an empty message.
		lockAll();

		btnend.setEnabled(true);
		btncan.setEnabled(true);
		btnupt.setEnabled(true);
		
		for( int i = 0; i < 7; i++ ){
			chkbox[i].setEnabled(true);
		}
		chkhol.setEnabled(true);

		lblmsg.setText("");

	}

	//--------------------------------------------------------------------------
	//	アイテムのチェック処理
	//--------------------------------------------------------------------------

	private int chkItem() {

		// Performs no check: it clears the message and always returns 0.
		int rtn = 0;

		lblmsg.setText("");

		return rtn;
	}

	//--------------------------------------------------------------------------
	//	休日(kind = 2)の読込処理 (week 1～7:日曜～土曜、8:祝日)
	//--------------------------------------------------------------------------

	private void readRest(){

		// All boxes are unticked first, so a week with no stored row shows unticked, and an empty
		// table leaves every box clear.
		for( int i = 0; i < 7; i++ ){
			chkbox[i].setSelected(false);
		}
		chkhol.setSelected(false);

		try{
			cnSQLite = new CnSQLite();
			dbRest = new DbRest();

			rsRest = null;

			sqlQuery = "";
			sqlQuery += " SELECT";
			sqlQuery += " *";
			sqlQuery += " FROM";
			sqlQuery += " resttbl AS rest";
			sqlQuery += " WHERE";
			sqlQuery += " kind = 2";
			sqlQuery += " ORDER BY";
			sqlQuery += " week";

			rsRest = dbRest.readSequential( sqlQuery, prgname );

			// The loop ends when readSequential or readNext gives null, which it treats as no more
			// rows.
			while (rsRest != null) {

				int week = rsRest.getInt("week");
				// Week values outside 1 to 8 tick nothing; a repeated week just ticks the same box
				// again.
				switch(week){
				case 1:
					chkbox[0].setSelected(true);
					break;
				case 2:
					chkbox[1].setSelected(true);
					break;
				case 3:
					chkbox[2].setSelected(true);
					break;
				case 4:
					chkbox[3].setSelected(true);
					break;
				case 5:
					chkbox[4].setSelected(true);
					break;
				case 6:
					chkbox[5].setSelected(true);
					break;
				case 7:
					chkbox[6].setSelected(true);
					break;
				case 8:
					chkhol.setSelected(true);
					break;
				}

				rsRest = dbRest.readNext( prgname );
			}

		}catch(SQLException e){

			// The log line carries the line number of the first stack frame, the exception class
			// and its message.
			StackTraceElement[] st = e.getStackTrace();
			String strLog = prgname + "=" + st[0].getLineNumber() + " " +  e.getClass().getName() + ": " + e.getMessage();
			logWrite.logWrite( CommonArea.logPath,strLog);
			e.printStackTrace();

		}finally{
			dbRest.closeDB( prgname );
			cnSQLite.closeCN();
		}
	}

	//--------------------------------------------------------------------------
	//	休日(kind = 2)を削除し、選択内容で登録し直す
	//--------------------------------------------------------------------------

	private boolean updateData() {

		// One 17-digit timestamp (year to milliseconds) is used for adddate and uptdate of every
		// row written in this save.
		Date now   = new Date();
		SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String nowdate = fmt.format(now);

		try{
			cnSQLite = new CnSQLite();
			dbRest = new DbRest();

			rsRest = null;

			// Autocommit is turned off so the delete and all inserts commit together; any failure
			// rolls back, leaving the previous rows.
			cnSQLite.dataAutoCommit( false, prgname );

			String sqlQuery = "";

			sqlQuery += "DELETE FROM resttbl";
			sqlQuery += " WHERE";
			sqlQuery += " kind = 2";

			// A failed delete rolls back and returns false without showing a dialog.
			if (!dbRest.dataDelete(sqlQuery, prgname)) {
				cnSQLite.dataRollback(prgname);
				return false;
			}

			boolean rtncode = true;

			for( int i = 0; i < 7; i++ ){

				if( chkbox[i].isSelected()){

					dbRest.id = 0;
					dbRest.kind = 2;
					dbRest.date = 0;
					// Stores day i as week i + 1, e.g. chkbox[3] (Wednesday) is written as week 4;
					// id and date are written as 0.
					dbRest.week = i + 1;
					dbRest.adddate = nowdate;
					dbRest.uptdate = nowdate;

					rtncode = dbRest.dataInsert(prgname);
					if (rtncode == false) {
						JOptionPane.showMessageDialog(null, "データベース異常", "確認",
								JOptionPane.ERROR_MESSAGE);
						cnSQLite.dataRollback(prgname);
						return false;
					}
				}
			}

			if( chkhol.isSelected()){

				dbRest.id = 0;
				dbRest.kind = 2;
				dbRest.date = 0;
				// The holiday box is stored as week 8, the value readRest maps back to chkhol.
				dbRest.week = 8;
				dbRest.adddate = nowdate;
				dbRest.uptdate = nowdate;

				rtncode = dbRest.dataInsert(prgname);
				if (rtncode == false) {
					JOptionPane.showMessageDialog(null, "データベース異常", "確認",
							JOptionPane.ERROR_MESSAGE);
					cnSQLite.dataRollback(prgname);
					return false;
				}
			}

			cnSQLite.dataCommit( prgname );
			// Autocommit is switched back on only after a successful commit.
			cnSQLite.dataAutoCommit( true, prgname );

		}catch(Exception e){
			JOptionPane.showMessageDialog(null, "データベース異常", "確認",
					JOptionPane.ERROR_MESSAGE);
			cnSQLite.dataRollback(prgname);
			e.printStackTrace();
			return false;
		}finally{
			dbRest.closeDB(prgname);
			cnSQLite.closeCN();
		}
		// Reached only after the commit, which tells the update button to reload and clear the
		// flag.
		return true;
	}

}
