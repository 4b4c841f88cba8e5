/*
 * Deletes the rows of staffworktbl and requesttbl whose date is before the first day of a chosen
 * month, after first showing how many rows would be removed. The combo's items and the parallel
 * savyymm array both come from KinmuComboData. Choosing a month triggers setCount, which opens a
 * connection and fills both count labels through getCount. The run button turns the selected
 * yyyymm into yyyymm01, asks for confirmation and calls deleteData. deleteData runs both DELETE
 * statements under one commit, rolls back on failure, closes the connection, then recounts and
 * reports the numbers deleted. Each database step opens its own CnSQLite and closes it in finally,
 * while the queries run on the static CnSQLite.connect.
 */
package kinmu8000;

import connect.CnSQLite;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

import subroutine.CommonArea;
import subroutine.GetWindowSize;
import subroutine.KinmuComboData;
import subroutine.LogWrite;

/*****************************************************************************************
 *	データベース整理
 *
 *[処理概要]
 *	Kinmu8110_選択した年月より前の勤務データ・人員配置データを削除する
 *
 *[引　数]
 *	JDialog parent　            :呼び出し元画面フレーム
 *	String title　              :画面タイトル
 *	boolean model　             :アプリケーションモーダル
 *
 *****************************************************************************************/
public class Kinmu8110 extends JDialog {

	private static final long serialVersionUID = 1L;

	private final String prgname = "Kinmu8110";			//プログラム名

	private JPanel jPanel = null;						//パネル

	private JButton btnend = null;						//ボタン(戻る)
	private JButton btnexe = null;						//ボタン(実行)

	private JComboBox<String> cmbyymm = null;			//年月
	/**
	 * Parallel to the combo items by index: a selected index picks both the displayed text and its
	 * yyyymm number.
	 */
	private int[] savyymm = null;						//年月(yyyymm)

	private JLabel lblyymm = null;						//年月見出し
	private JLabel lblwork = null;						//勤務データ見出し
	private JLabel lblrequest = null;					//人員配置データ見出し
	private JLabel lblworkcnt = null;					//勤務データ件数
	private JLabel lblrequestcnt = null;				//人員配置データ件数
	private JLabel lblmsg = null;						//メッセージ

	//SQL関連
	private CnSQLite cnSQLite;							//接続

	//LOG
	private LogWrite logWrite = new LogWrite();

	/*****************************************************************************************
	*	コンストラクタ
	*****************************************************************************************/
	public Kinmu8110(JDialog f, String title, boolean model) {

		super(f, title, model);

		// ウィンドウサイズの設定
		GetWindowSize size = new GetWindowSize();
		// The base size of 300x250 leaves room for the three caption rows and the message line.
		int[] dimension = size.calcSize(CommonArea.osName, 300, 250);
		this.setSize(dimension[0], dimension[1]);

		// 画面を中央に配置
		this.setLocationRelativeTo(null);

		this.add(getJPanel(), null);

		setItem();		//画面初期

		//画面表示
		this.setVisible(true);

	}

	/*****************************************************************************************
	*	ペインパネル
	*****************************************************************************************/
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setBackground(new Color(255, 255, 240));
			jPanel.setPreferredSize(new Dimension(300, 250));
			// With a null layout each label, button and the combo is placed only by its setBounds.
			jPanel.setLayout(null);
		}
		return jPanel;
	}

	/*****************************************************************************************
	*	ボタン(戻る)
	*****************************************************************************************/
	private JButton getBtnend() {
		if (btnend == null) {
			btnend = new JButton();
			btnend.setBounds(200, 10, 80, 30);
			btnend.setText("戻る");
			btnend.setFocusable(false);
			btnend.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setVisible(false);			//クローズ
					// For a modal dialog, dispose also lets the constructor's setVisible call
					// return.
					dispose();
				}
			});
		}
		return btnend;
	}

	/*****************************************************************************************
	*	ボタン(実行)
	*****************************************************************************************/
	private JButton getBtnexe() {
		if (btnexe == null) {
			btnexe = new JButton();
			btnexe.setBounds(200, 155, 80, 30);
			btnexe.setText("実行");
			btnexe.setFocusable(false);
			btnexe.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					lblmsg.setText("");
					// The index is -1 until the user picks a month, because getCmbyymm starts the
					// combo with nothing selected.
					int idx = cmbyymm.getSelectedIndex();
					if (idx == -1) {
						lblmsg.setText("年月を選択してください。");
						return;
					}
					String msg = cmbyymm.getSelectedItem() + " より前のデータを削除しますか。";
					int rtn = JOptionPane.showConfirmDialog(null, msg, "確認", JOptionPane.YES_NO_OPTION);
					if (rtn == JOptionPane.YES_OPTION) {
						// Multiplying by 100 and adding 1 turns a yyyymm value into yyyymm01, the
						// same bound that setCount uses, so the rows deleted are the rows that
						// were counted.
						deleteData(savyymm[idx] * 100 + 1);		//削除
					}
				}
			});
		}
		return btnexe;
	}

	/*****************************************************************************************
	*	コンボボックス(年月)
	*****************************************************************************************/
	private JComboBox<String> getCmbyymm() {
		if (cmbyymm == null) {
			// 作業月の８か月前から３か月後までの１２か月（"yyyy 年 MM 月"）
			KinmuComboData.DtCmbymData dtCmbymData = new KinmuComboData().getCmbyymmData(CommonArea.commonyy, CommonArea.commonmm);
			// Both arrays are taken from the same dtCmbymData object, which keeps the indexes of
			// the numbers and the names aligned.
			savyymm = dtCmbymData.getSavyymm();
			cmbyymm = new JComboBox<String>(dtCmbymData.getSavyymmname());
			cmbyymm.setBounds(140, 50, 140, 25);
			// The selection is cleared before the listener is attached, so building the combo does
			// not trigger a count.
			cmbyymm.setSelectedIndex(-1);		//未選択
			cmbyymm.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					lblmsg.setText("");
					// Every later selection runs setCount, which opens and closes a new connection
					// each time.
					setCount();					//件数表示
				}
			});
		}
		return cmbyymm;
	}

	/**
	 * 画面初期
	 */
	private void setItem() {

		lblyymm = getCaption(20, 50, "年月");
		lblwork = getCaption(20, 85, "勤務データ");
		lblrequest = getCaption(20, 115, "人員配置データ");

		lblworkcnt = new JLabel();
		lblworkcnt.setBounds(140, 85, 140, 25);
		// Right alignment lines the count text up against the right edge of the combo above it.
		lblworkcnt.setHorizontalAlignment(SwingConstants.RIGHT);
		lblworkcnt.setText("");

		lblrequestcnt = new JLabel();
		lblrequestcnt.setBounds(140, 115, 140, 25);
		lblrequestcnt.setHorizontalAlignment(SwingConstants.RIGHT);
		lblrequestcnt.setText("");

		lblmsg = new JLabel();
		lblmsg.setBounds(20, 190, 260, 20);
		lblmsg.setForeground(Color.RED);
		lblmsg.setText("");

		jPanel.add(lblyymm, null);
		jPanel.add(lblwork, null);
		jPanel.add(lblrequest, null);
		jPanel.add(lblworkcnt, null);
		jPanel.add(lblrequestcnt, null);
		jPanel.add(lblmsg, null);
		jPanel.add(getBtnend(), null);
		jPanel.add(getBtnexe(), null);
		// The combo is created only here, through its getter, so setCount and the run handler
		// depend on setItem having run.
		jPanel.add(getCmbyymm(), null);

	}

	/**
	 * 見出しラベル
	 */
	private JLabel getCaption(int x, int y, String text) {
		JLabel lbl = new JLabel();
		lbl.setBounds(x, y, 110, 25);
		lbl.setHorizontalAlignment(SwingConstants.CENTER);
		lbl.setBackground(new Color(230, 230, 230));
		// A JLabel is not opaque by default, so without this line the grey background would not be
		// painted.
		lbl.setOpaque(true);
		lbl.setBorder(new LineBorder(Color.BLACK));
		lbl.setText(text);
		return lbl;
	}

	/**
	 * 件数表示（選択年月の１日より前）
	 */
	private void setCount() {

		// The guard also covers the call made after a deletion, although the selection is still
		// set at that point.
		int idx = cmbyymm.getSelectedIndex();
		if (idx == -1) {
			return;
		}
		// Rows are kept when date equals the bound, so data on day 01 of the chosen month is
		// neither counted nor deleted.
		int wrkdate = savyymm[idx] * 100 + 1;

		try {
			cnSQLite = new CnSQLite();		//接続
			lblworkcnt.setText(getCount("staffworktbl", wrkdate) + " 件");
			lblrequestcnt.setText(getCount("requesttbl", wrkdate) + " 件");
		} catch (SQLException e) {
			StackTraceElement[] st = e.getStackTrace();
			String strLog = (prgname + "=" + st[0].getLineNumber() + " " + e.getClass().getName() + ": " + e.getMessage());
			logWrite.logWrite(CommonArea.logPath, strLog);
			// On failure the labels keep their earlier text and no message is shown; the error
			// goes only to the log and the console.
			e.printStackTrace();//ＳＱＬエラー
		} finally {		        //終了処理
			// closeCN runs whether or not the counts succeeded.
			cnSQLite.closeCN();
		}

	}

	/**
	 * 件数取得
	 */
	private int getCount(String table, int wrkdate) throws SQLException {

		// The table name is joined into the SQL text, so only the two fixed names passed from
		// setCount reach this method; the date is bound as a parameter.
		String sqlQuery = "SELECT COUNT(*) AS cnt FROM " + table + " WHERE date < ?";
		try (PreparedStatement ps = CnSQLite.connect.prepareStatement(sqlQuery)) {
			ps.setInt(1, wrkdate);
			// Closing ps at the end of try-with-resources also closes rs, as JDBC requires.
			ResultSet rs = ps.executeQuery();
			return rs.getInt("cnt");
		}

	}

	/**
	 * データ削除（選択年月の１日より前）
	 */
	private void deleteData(int wrkdate) {

		int cntwork = 0;
		int cntrequest = 0;

		try {
			cnSQLite = new CnSQLite();					//接続
			// Turning auto-commit off makes the two DELETE statements one unit: either both are
			// committed, or the rollback in the catch undoes both.
			cnSQLite.dataAutoCommit(false, prgname);	// オートコミットから切り替える

			try (PreparedStatement ps = CnSQLite.connect.prepareStatement("DELETE FROM staffworktbl WHERE date < ?")) {
				ps.setInt(1, wrkdate);
				// executeUpdate returns the number of rows removed, which is used in the final
				// message.
				cntwork = ps.executeUpdate();
			}
			try (PreparedStatement ps = CnSQLite.connect.prepareStatement("DELETE FROM requesttbl WHERE date < ?")) {
				ps.setInt(1, wrkdate);
				cntrequest = ps.executeUpdate();
			}

			// Auto-commit is turned back on only after the commit succeeds; if the commit throws,
			// control goes to the rollback in the catch.
			cnSQLite.dataCommit(prgname);				// COMMITする
			cnSQLite.dataAutoCommit(true, prgname);		// オートコミットに戻す
		} catch (SQLException e) {
			cnSQLite.dataRollback(prgname);				// ROLLBACKする
			StackTraceElement[] st = e.getStackTrace();
			String strLog = (prgname + "=" + st[0].getLineNumber() + " " + e.getClass().getName() + ": " + e.getMessage());
			logWrite.logWrite(CommonArea.logPath, strLog);
			e.printStackTrace();//ＳＱＬエラー
			lblmsg.setText("削除できませんでした。");
			// Returning skips the recount and the success box, so the count labels still show the
			// figures from before the attempt.
			return;
		} finally {		        //終了処理
			cnSQLite.closeCN();
		}

		// The recount opens a fresh connection after the finally block has closed this one; with
		// the same bound, both labels are expected to read 0 件.
		setCount();		//件数を再表示

		String msg = "勤務データ " + cntwork + " 件、人員配置データ " + cntrequest + " 件を削除しました。";
		JOptionPane.showMessageDialog(null, msg, "確認", JOptionPane.INFORMATION_MESSAGE);

	}
}
