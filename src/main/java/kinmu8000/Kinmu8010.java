/*
 * Shows a small dialog that copies the database file into the save folder under a new name
 * carrying the current time. The constructor sizes and centres the window, adds the panel, builds
 * the labels and buttons through setItem, then shows itself. When the dialog is modal, setVisible
 * blocks until the dialog is disposed. Pressing the run button clears the message, asks for
 * confirmation and calls saveData. saveData creates the folder if needed, copies the file, and
 * then reports either the new name or a red failure message.
 */
package kinmu8000;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import subroutine.CommonArea;
import subroutine.GetWindowSize;
import subroutine.LogWrite;

/*****************************************************************************************
 *	データベース退避
 *
 *[処理概要]
 *	Kinmu8010_データベースを退避フォルダへ日時付きの名前で複写する
 *
 *[引　数]
 *	JDialog parent　            :呼び出し元画面フレーム
 *	String title　              :画面タイトル
 *	boolean model　             :アプリケーションモーダル
 *
 *****************************************************************************************/
public class Kinmu8010 extends JDialog {

	private static final long serialVersionUID = 1L;

	private final String prgname = "Kinmu8010";			//プログラム名

	private JPanel jPanel = null;						//パネル

	private JButton btnend = null;						//ボタン(戻る)
	private JButton btnexe = null;						//ボタン(実行)

	private JLabel lbltitle = null;						//説明
	private JLabel lblmsg = null;						//メッセージ

	//LOG
	private LogWrite logWrite = new LogWrite();

	/*****************************************************************************************
	*	コンストラクタ
	*****************************************************************************************/
	public Kinmu8010(JDialog f, String title, boolean model) {

		super(f, title, model);

		// ウィンドウサイズの設定
		GetWindowSize size = new GetWindowSize();
		// calcSize is given the 300x160 base size; only the first two elements of the returned
		// array are used, as width and height.
		int[] dimension = size.calcSize(CommonArea.osName, 300, 160);
		this.setSize(dimension[0], dimension[1]);

		// 画面を中央に配置
		this.setLocationRelativeTo(null);

		// getJPanel must run before setItem, because setItem adds its components straight to the
		// jPanel field and would hit a null panel otherwise.
		this.add(getJPanel(), null);

		setItem();		//画面初期

		//画面表示
		this.setVisible(true);

	}

	/*****************************************************************************************
	*	ペインパネル
	*****************************************************************************************/
	private JPanel getJPanel() {
		// The panel is created once; any later call returns the same instance.
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setBackground(new Color(255, 255, 240));
			jPanel.setPreferredSize(new Dimension(300, 160));
			// With a null layout each child is placed only by its own setBounds, so every
			// coordinate in setItem and the button getters must fit inside the 300x160 area.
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
					// dispose releases the window; for a modal dialog this also lets the
					// constructor's setVisible call return to the caller.
					setVisible(false);			//クローズ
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
					// Clears any earlier failure text so that an old error is not left showing
					// beside a new attempt.
					lblmsg.setText("");
					String msg = "データベースを退避しますか。";
					// Only YES goes on to the copy; NO, or closing the box, leaves the file
					// untouched.
					int rtn = JOptionPane.showConfirmDialog(null, msg, "確認", JOptionPane.YES_NO_OPTION);
					if (rtn == JOptionPane.YES_OPTION) {
						saveData();				//退避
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
		lbltitle.setText("データベースを退避フォルダへ複写します。");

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
	 * データベース退避
	 */
	private void saveData() {

		// 退避ファイル名 例: staffwork_20240401123456.sqlite
		String nowDate = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		// Every ".sqlite" in the name is replaced, so a name of the form prefix.sqlite becomes
		// prefix_T.sqlite, where T is the 14-digit stamp; a name without ".sqlite" passes through
		// unchanged.
		String savName = CommonArea.dtbsName.replace(".sqlite", "_" + nowDate + ".sqlite");

		try {
			// The result of mkdirs is ignored; if the folder cannot be made, the copy below throws
			// and the catch reports it.
			new File(CommonArea.savePath).mkdirs();		//退避フォルダが無いときは作成
			// No copy option is given, so an existing target throws FileAlreadyExistsException;
			// because the stamp has one-second resolution, two runs within the same second end in
			// the failure message.
			Files.copy(new File(CommonArea.dtbsPath, CommonArea.dtbsName).toPath(),
					new File(CommonArea.savePath, savName).toPath());
		} catch (IOException e) {
			// st[0] is the frame where the exception was thrown, so the logged line number may
			// point into library code rather than into this class.
			StackTraceElement[] st = e.getStackTrace();
			String strLog = (prgname + "=" + st[0].getLineNumber() + " " + e.getClass().getName() + ": " + e.getMessage());
			logWrite.logWrite(CommonArea.logPath, strLog);
			e.printStackTrace();
			lblmsg.setText("退避できませんでした。");
			// Returning here skips the success dialog, so the red label is the only result the
			// user sees.
			return;
		}

		String msg = "データベースを退避しました。\n" + savName;
		JOptionPane.showMessageDialog(null, msg, "確認", JOptionPane.INFORMATION_MESSAGE);

	}
}
