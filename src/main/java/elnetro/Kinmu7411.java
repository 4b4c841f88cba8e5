/*
 * Builds a panel, placed in a caller's dialog, that lists the stored yearly dates and lets the
 * user add or delete them. Month and day are typed into two fields, checked by KinmuItemCheck and
 * against the month length, tested for a duplicate, confirmed, and then inserted through DbRest. A
 * click on a row's delete column is confirmed and then deleted by id. Each change is followed by
 * readRest, which refills the table and the parallel id list that maps row indexes to resttbl ids.
 * Error messages appear in a red label under the fields.
 */
package elnetro;

import connect.CnSQLite;

import dbaccess.DbRest;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import subroutine.BtnCellRenderer;
import subroutine.CommonArea;
import subroutine.KinmuItemCheck;
import subroutine.LogWrite;

/**
 * Dialog panel for the rest days that recur every year on the same month and day, stored as
 * kind = 1 rows in resttbl with date = month * 100 + day.
 */
public class Kinmu7411 {

	private final String prgname = "Kinmu7411";

	/**
	 * Set by getJp and closed by the back button. It belongs to the caller; this class does not
	 * create it.
	 */
	protected JDialog jDialog;

	private String sqlQuery = "";

	// --------------------------
	// 各部品の宣言
	// --------------------------

	private JButton btnend = null;

	private JButton btnadd = null;

	private JTextField txtmonth = null;
	private JTextField txtday = null;

	private JLabel lblmonth = null;
	private JLabel lblday = null;
	private JLabel lblmsg = null;

	private JTable jTable1 = null;
	private JScrollPane jScrollPane1 = null;
	private DefaultTableModel model1;
	private String [] cname1 = {"月","日","削除"};

	// 一覧の各行に対応するresttblのid
	private ArrayList<Integer> restids = new ArrayList<Integer>();

	// ----------------------------
	// オブジェクト宣言
	// ----------------------------

	private KinmuItemCheck kinmuItemCheck = new KinmuItemCheck();

	private CnSQLite cnSQLite;
	private DbRest dbRest;

	private ResultSet rsRest;

	private LogWrite logWrite = new LogWrite();

	/**
	 * Builds and fills the panel only when jp is null; a non-null panel is returned unchanged. The
	 * dialog is recorded in either case.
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
			// 各部品をパネルに追加します。
			// =======================================================
			setItem(jp);
		}

		// =======================================================
		// 生成されたパネルを返します。
		// =======================================================
		return jp;
	}

	/**
	 * Reloads the stored rest days into the already built panel.
	 */
	public void getJp() {
		// getJp(JPanel, JDialog) must have run first, because the table model and the message
		// label are created there.
		readRest();
		lblmsg.setText("");
	}

	//戻るボタン
	private JButton getBtnend() {
		if (btnend == null) {
			btnend = new JButton();
			btnend.setBounds(120, 10, 80, 30);
			btnend.setText("戻る");
			btnend.setFocusable(false);
			btnend.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Each add and delete is written at once, so there is nothing to discard.
					jDialog.setVisible(false);
					jDialog.dispose();
				}
			});
		}
		return btnend;
	}

	//追加ボタン
	private JButton getBtnadd() {
		if (btnadd == null) {
			btnadd = new JButton();
			btnadd.setBounds(120, 260, 80, 30);
			btnadd.setText("追加");
			btnadd.setFocusable(false);
			btnadd.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Nothing is written unless both fields pass every check in chkItem.
					if (chkItem()) {
						dataInsert();
					}
				}
			});
		}
		return btnadd;
	}

	//月
	private JTextField getTxtmonth() {
		if (txtmonth == null) {
			txtmonth = new JTextField();
			txtmonth.setBounds(50, 215, 35, 24);
			txtmonth.setHorizontalAlignment(JTextField.RIGHT);
			txtmonth.addKeyListener(new java.awt.event.KeyAdapter() {
				public void keyPressed(java.awt.event.KeyEvent e) {
					// Pressing Enter in the month field moves focus to the day field only when the
					// month passes its check; otherwise the error stays in lblmsg.
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						if (chkMonth()) {
							txtday.requestFocus();
						}
					}
				}
			});
		}
		return txtmonth;
	}

	//日
	private JTextField getTxtday() {
		if (txtday == null) {
			txtday = new JTextField();
			txtday.setBounds(125, 215, 35, 24);
			txtday.setHorizontalAlignment(JTextField.RIGHT);
			txtday.addKeyListener(new java.awt.event.KeyAdapter() {
				public void keyPressed(java.awt.event.KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER) {
						// Pressing Enter here only validates the day. Saving still needs the add
						// button.
						chkDay();
					}
				}
			});
		}
		return txtday;
	}

	//一覧
	private JScrollPane getJScrollPane1() {
		if (jScrollPane1 == null) {
			jScrollPane1 = new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			jScrollPane1.setBounds(20, 50, 165, 155);
			jScrollPane1.setViewportView(getJTable1());
		}
		return jScrollPane1;
	}

	private JTable getJTable1() {
		if (jTable1 == null) {
			// Built with zero rows, so there is no seed row to remove; readRest fills it.
			model1 = new DefaultTableModel(cname1, 0) {
				private static final long serialVersionUID = 1L;
				public boolean isCellEditable(int row, int column) {
					return false;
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
			jTable1.getColumnModel().getColumn(0).setPreferredWidth(40);
			jTable1.getColumnModel().getColumn(1).setPreferredWidth(40);
			jTable1.getColumnModel().getColumn(2).setPreferredWidth(60);
			jTable1.getColumnModel().getColumn(2).setCellRenderer(new BtnCellRenderer("del"));
			// Columns 0 and 1 use MyRenderer, while column 2 keeps the BtnCellRenderer set above,
			// which takes precedence.
			jTable1.setDefaultRenderer(Object.class, new MyRenderer());
			jTable1.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					int i = jTable1.getSelectedRow();
					if (i != -1) {
						// Only a click on the delete column (column 2) acts.
						if (jTable1.getSelectedColumn() == 2) {
							// The row index is passed on and used to look up the id in restids.
							dataDelete(i);
						}
						jTable1.clearSelection();
					}
				}
			});
		}
		return jTable1;
	}

	private void setItem(JPanel jp) {

		lblmonth = new JLabel();
		setLabel(lblmonth, 20, 215, 29, 24, "月");

		lblday = new JLabel();
		setLabel(lblday, 95, 215, 29, 24, "日");

		lblmsg = new JLabel();
		// Shared error line: each check clears it first and sets it on failure.
		lblmsg.setBounds(20, 240, 300, 20);
		lblmsg.setForeground(Color.red);
		lblmsg.setText("");

		jp.add(lblmonth);
		jp.add(lblday);
		jp.add(lblmsg);

		jp.add(getBtnend(), null);
		jp.add(getBtnadd(), null);
		jp.add(getTxtmonth(), null);
		jp.add(getTxtday(), null);
		jp.add(getJScrollPane1(), null);

		// The table is loaded only after every component, including lblmsg, has been created.
		readRest();
	}

	//ﾗﾍﾞﾙの設定
	private void setLabel(JLabel lnkname, int posx, int posy, int width, int height, String title) {
		lnkname.setBounds(posx, posy, width, height);
		lnkname.setHorizontalAlignment(SwingConstants.CENTER);
		lnkname.setBackground(new Color(230,230,230));
		lnkname.setOpaque(true);
		lnkname.setBorder(new LineBorder(Color.BLACK));
		lnkname.setForeground(Color.RED);
		lnkname.setText(title);
	}

	//--------------------------------------------------------------------------
	//	アイテムのチェック処理
	//--------------------------------------------------------------------------

	private boolean setRtnCode(KinmuItemCheck lnkobj) {
		// Returns the check result; on failure, the checker's message is shown in lblmsg.
		if (lnkobj.getRtncode()) {
			return true;
		}
		lblmsg.setText(lnkobj.getErrmsg());
		return false;
	}

	//月ﾁｪｯｸ
	private boolean chkMonth() {
		lblmsg.setText("");
		// checkmonth returns a KinmuItemCheck holding the result and message, which replaces the
		// field.
		kinmuItemCheck = kinmuItemCheck.checkmonth(txtmonth.getText(), true);
		return setRtnCode(kinmuItemCheck);
	}

	//日ﾁｪｯｸ
	private boolean chkDay() {
		lblmsg.setText("");
		kinmuItemCheck = kinmuItemCheck.checkday(txtday.getText(), true);
		return setRtnCode(kinmuItemCheck);
	}

	//項目ﾁｪｯｸ
	private boolean chkItem() {

		lblmsg.setText("");

		// Month is checked first and then day. The first failure stops here with its message
		// already shown.
		if (!chkMonth()) {return false;}
		if (!chkDay()) {return false;}

		// The month length is taken from the leap year 2000, so 2/29 is allowed every year.
		int month = Integer.parseInt(txtmonth.getText());
		int day = Integer.parseInt(txtday.getText());
		// e.g. 2/29 passes because February 2000 has 29 days, while 4/31 fails because April has
		// 30.
		if (day > YearMonth.of(2000, month).lengthOfMonth()) {
			lblmsg.setText(month + "月に" + day + "日はありません。");
			return false;
		}

		return true;
	}

	//--------------------------------------------------------------------------
	//	休日(kind = 1)の読込処理 (date = 月 * 100 + 日)
	//--------------------------------------------------------------------------

	private void readRest() {

		// The table and restids are cleared together so that row i always matches restids.get(i).
		for (int i = model1.getRowCount() - 1; i >= 0; i--) { model1.removeRow(i); }
		restids.clear();

		try {
			cnSQLite = new CnSQLite();
			dbRest = new DbRest();

			rsRest = null;

			sqlQuery = "";
			sqlQuery += " SELECT";
			sqlQuery += " *";
			sqlQuery += " FROM";
			sqlQuery += " resttbl AS rest";
			sqlQuery += " WHERE";
			sqlQuery += " kind = 1";
			sqlQuery += " ORDER BY";
			sqlQuery += " date";

			// The loop runs while a row is returned, and readNext yields null to end it. An empty
			// result leaves the table empty.
			rsRest = dbRest.readSequential(sqlQuery, prgname);

			while (rsRest != null) {
				int date = rsRest.getInt("date");
				// Splits the stored number back into its parts, e.g. 1231 → month 12, day 31.
				model1.addRow(new Object[]{date / 100, date % 100, ""});
				restids.add(rsRest.getInt("id"));
				rsRest = dbRest.readNext(prgname);
			}

		} catch (SQLException e) {

			StackTraceElement[] st = e.getStackTrace();
			String strLog = prgname + "=" + st[0].getLineNumber() + " " + e.getClass().getName() + ": " + e.getMessage();
			logWrite.logWrite(CommonArea.logPath, strLog);
			e.printStackTrace();

		} finally {
			dbRest.closeDB(prgname);
			cnSQLite.closeCN();
		}
	}

	//--------------------------------------------------------------------------
	//	休日(kind = 1)の追加
	//--------------------------------------------------------------------------

	private void dataInsert() {

		int month = Integer.parseInt(txtmonth.getText());
		int day = Integer.parseInt(txtday.getText());
		// e.g. 2/3 → 203 and 12/31 → 1231. This value is used both for the duplicate test and for
		// the insert.
		int date = month * 100 + day;

		Date now = new Date();
		SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		// Timestamp to the millisecond, used for both the add time and the update time.
		String nowdate = fmt.format(now);

		boolean rtncode = false;

		try {
			cnSQLite = new CnSQLite();
			dbRest = new DbRest();

			// 同じ日付の確認
			PreparedStatement ps = CnSQLite.connect.prepareStatement(
					"SELECT id FROM resttbl WHERE kind = 1 AND date = ?");
			ps.setInt(1, date);
			ResultSet rs = ps.executeQuery();
			boolean exists = rs.next();
			ps.close();
			if (exists) {
				lblmsg.setText(month + "月" + day + "日は登録されています。");
				// Returning here still runs the finally block, so the reader and connection are
				// closed.
				return;
			}

			String msg = month + "月" + day + "日を登録しますか。";
			// Any answer other than Yes, including closing the box, cancels without writing.
			int rtn = JOptionPane.showConfirmDialog(null, msg, "確認", JOptionPane.YES_NO_OPTION);
			if (rtn != JOptionPane.YES_OPTION) {
				return;
			}

			// Only kind, date and the two timestamps carry data from this screen; id and week are
			// set to 0.
			dbRest.id = 0;
			dbRest.kind = 1;
			dbRest.date = date;
			dbRest.week = 0;
			dbRest.adddate = nowdate;
			dbRest.uptdate = nowdate;

			rtncode = dbRest.dataInsert(prgname);

		} catch (SQLException e) {

			StackTraceElement[] st = e.getStackTrace();
			String strLog = prgname + "=" + st[0].getLineNumber() + " " + e.getClass().getName() + ": " + e.getMessage();
			logWrite.logWrite(CommonArea.logPath, strLog);
			e.printStackTrace();

		} finally {
			dbRest.closeDB(prgname);
			cnSQLite.closeCN();
		}

		// A failed insert has already shown DbRest's error dialog.
		if (rtncode) {
			// The fields are cleared only after a successful insert, so a failed insert leaves the
			// input in place.
			readRest();
			txtmonth.setText("");
			txtday.setText("");
			JOptionPane.showMessageDialog(null, "登録しました。", "確認", JOptionPane.INFORMATION_MESSAGE);
		}
	}

	//--------------------------------------------------------------------------
	//	休日(kind = 1)の削除
	//--------------------------------------------------------------------------

	private void dataDelete(int lnkrow) {

		// The message uses the month and day shown in the table, which readRest derived from the
		// stored number.
		String msg = model1.getValueAt(lnkrow, 0) + "月" + model1.getValueAt(lnkrow, 1) + "日を削除しますか。";
		int rtn = JOptionPane.showConfirmDialog(null, msg, "確認", JOptionPane.YES_NO_OPTION);
		if (rtn != JOptionPane.YES_OPTION) {
			return;
		}

		lblmsg.setText("");

		boolean rtncode = false;

		try {
			cnSQLite = new CnSQLite();
			dbRest = new DbRest();

			// The row index selects the id from restids, which readRest filled in table order.
			dbRest.id = restids.get(lnkrow);
			rtncode = dbRest.dataDelete(prgname);

		} catch (SQLException e) {

			StackTraceElement[] st = e.getStackTrace();
			String strLog = prgname + "=" + st[0].getLineNumber() + " " + e.getClass().getName() + ": " + e.getMessage();
			logWrite.logWrite(CommonArea.logPath, strLog);
			e.printStackTrace();

		} finally {
			dbRest.closeDB(prgname);
			cnSQLite.closeCN();
		}

		// The list is reloaded only on success; after a failure the table stays as it was.
		if (rtncode) {
			readRest();
			JOptionPane.showMessageDialog(null, "削除しました。", "確認", JOptionPane.INFORMATION_MESSAGE);
		}
	}

	//右寄せ、背景着色
	private static class MyRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1L;
		@Override
		public Component getTableCellRendererComponent(
		JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			// Every column is right-aligned; the delete column is drawn by BtnCellRenderer
			// instead. The background is set before super, which keeps it as the unselected
			// background, so selected rows keep the selection colour.
			setHorizontalAlignment(SwingConstants.RIGHT);
			if (row % 2 == 0) {
				setBackground(new Color(255, 255, 255)); //白色
			} else {
				setBackground(new Color(245, 245, 245)); //灰色
			}
			return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		}
	}

}
