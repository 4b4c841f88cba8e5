/*
 * Compacts the SQLite database with VACUUM and reports the file size before and after. The
 * constructor sizes and centres the window, adds the panel and builds the label and buttons
 * through setItem. The run button asks for confirmation and calls vacuumData. vacuumData reads the
 * file length, opens a CnSQLite connection, closes its stConnect statement and runs VACUUM on the
 * static CnSQLite.connect, with closeCN in the finally block. On success it reads the length again
 * and shows both sizes with thousands separators; on an SQLException it logs the error and sets a
 * red message.
 */
package kinmu8000;

import connect.CnSQLite;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import subroutine.CommonArea;
import subroutine.GetWindowSize;
import subroutine.LogWrite;

/*****************************************************************************************
 *	データベース圧縮
 *
 *[処理概要]
 *	Kinmu8030_データベースを VACUUM で圧縮し、圧縮前後のファイルサイズを表示する
 *
 *[引　数]
 *	JDialog parent　            :呼び出し元画面フレーム
 *	String title　              :画面タイトル
 *	boolean model　             :アプリケーションモーダル
 *
 *****************************************************************************************/
public class Kinmu8030 extends JDialog {

	private static final long serialVersionUID = 1L;

	private final String prgname = "Kinmu8030";			//プログラム名

	private JPanel jPanel = null;						//パネル

	private JButton btnend = null;						//ボタン(戻る)
	private JButton btnexe = null;						//ボタン(実行)

	private JLabel lbltitle = null;						//説明
	private JLabel lblmsg = null;						//メッセージ

	//SQL関連
	private CnSQLite cnSQLite;							//接続

	//LOG
	private LogWrite logWrite = new LogWrite();

	/*****************************************************************************************
	*	コンストラクタ
	*****************************************************************************************/
	public Kinmu8030(JDialog f, String title, boolean model) {

		super(f, title, model);

		// ウィンドウサイズの設定
		GetWindowSize size = new GetWindowSize();
		// The same 300x160 base size as the backup screen, since the layout is identical.
		int[] dimension = size.calcSize(CommonArea.osName, 300, 160);
		this.setSize(dimension[0], dimension[1]);

		// 画面を中央に配置
		this.setLocationRelativeTo(null);

		// The panel must exist before setItem, which adds to jPanel directly.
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
			jPanel.setPreferredSize(new Dimension(300, 160));
			// With a null layout, the setBounds coordinates alone decide where each child appears.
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
			btnexe.setBounds(200, 85, 80, 30);
			btnexe.setText("実行");
			btnexe.setFocusable(false);
			btnexe.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Clears the previous result before a new run.
					lblmsg.setText("");
					String msg = "データベースを圧縮しますか。";
					// Only YES starts the VACUUM; any other answer does nothing.
					int rtn = JOptionPane.showConfirmDialog(null, msg, "確認", JOptionPane.YES_NO_OPTION);
					if (rtn == JOptionPane.YES_OPTION) {
						vacuumData();			//圧縮
					}
				}
			});
		}
		return btnexe;
	}

	/**
	 * 画面初期
	 */
	private void setItem() {

		lbltitle = new JLabel();
		lbltitle.setBounds(20, 50, 260, 25);
		lbltitle.setText("データベースの空き領域を詰めます。");

		lblmsg = new JLabel();
		lblmsg.setBounds(20, 120, 260, 20);
		lblmsg.setForeground(Color.RED);
		lblmsg.setText("");

		jPanel.add(lbltitle, null);
		jPanel.add(lblmsg, null);
		jPanel.add(getBtnend(), null);
		jPanel.add(getBtnexe(), null);

	}

	/**
	 * データベース圧縮
	 */
	private void vacuumData() {

		// The pattern groups thousands with commas and always shows at least one digit, so 1234567
		// prints as 1,234,567 and 0 prints as 0.
		DecimalFormat fmt = new DecimalFormat("#,##0");
		File dbFile = new File(CommonArea.dtbsPath, CommonArea.dtbsName);
		// File.length returns 0 for a missing file, so in that case the before size shows as 0.
		long before = dbFile.length();		//圧縮前サイズ

		Statement stVacuum = null;
		try {
			// A new connection is opened on each run and stored in the field, so that the finally
			// block can close it.
			cnSQLite = new CnSQLite();		//接続
			// PRAGMA の結果が開いたままだと VACUUM できないので閉じる
			cnSQLite.stConnect.close();
			// 時間のかかる処理なのでタイムアウトは指定しない
			stVacuum = CnSQLite.connect.createStatement();
			// SQLite rebuilds the whole file for VACUUM and refuses to do so while a transaction
			// is open on the connection.
			stVacuum.execute("VACUUM");
			stVacuum.close();
		} catch (SQLException e) {
			StackTraceElement[] st = e.getStackTrace();
			String strLog = (prgname + "=" + st[0].getLineNumber() + " " + e.getClass().getName() + ": " + e.getMessage());
			logWrite.logWrite(CommonArea.logPath, strLog);
			e.printStackTrace();
			lblmsg.setText("圧縮できませんでした。");
			return;
		} finally {		        //終了処理
			// finally also runs after the catch returns, so the connection is closed on both the
			// success path and the failure path.
			cnSQLite.closeCN();
		}

		// The length is read only after the finally block has closed the connection, so the size
		// shown comes from the file after VACUUM; a before size of 1,048,576 and an after size of
		// 524,288, for example, would show 524,288 bytes freed.
		long after = dbFile.length();		//圧縮後サイズ

		String msg = "データベースを圧縮しました。\n"
				+ "圧縮前 : " + fmt.format(before) + " バイト\n"
				+ "圧縮後 : " + fmt.format(after) + " バイト";
		JOptionPane.showMessageDialog(null, msg, "確認", JOptionPane.INFORMATION_MESSAGE);

	}
}
