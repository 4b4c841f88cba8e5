/*
 * Lists the files in one folder that pass a filter, with names in descending order, and deletes
 * the ones the user selects. The public constructor fixes the folder to the save folder, the
 * filter to names ending in .sqlite, and kind to the wording used in messages. The protected
 * constructor takes all three, so a subclass can point this same screen at another folder. setItem
 * creates the list through getJScrollPane and fills it through setList. The run button confirms
 * with the number of selected files and passes the names to deleteData. deleteData removes them in
 * order, refreshes the list and reports how many were removed.
 */
package kinmu8000;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import subroutine.CommonArea;
import subroutine.GetWindowSize;
import subroutine.LogWrite;

/*****************************************************************************************
 *	退避データベース削除
 *
 *[処理概要]
 *	Kinmu8040_退避フォルダの複写を選択して削除する
 *	（Kinmu8210 ログファイル削除も、フォルダと名称を替えてこの画面を使う）
 *
 *[引　数]
 *	JDialog parent　            :呼び出し元画面フレーム
 *	String title　              :画面タイトル
 *	boolean model　             :アプリケーションモーダル
 *
 *****************************************************************************************/
public class Kinmu8040 extends JDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * getClass() returns the runtime class, so a subclass logs under its own simple name rather
	 * than Kinmu8040.
	 */
	private final String prgname = getClass().getSimpleName();	//プログラム名

	private final String folder;						//対象フォルダ
	private final FilenameFilter filter;				//対象ファイル
	private final String kind;							//対象ファイルの名称

	private JPanel jPanel = null;						//パネル

	private JButton btnend = null;						//ボタン(戻る)
	private JButton btnexe = null;						//ボタン(実行)

	private DefaultListModel<String> model1 = null;		//リストモデル
	private JList<String> lstfile = null;				//ファイル一覧
	private JScrollPane jScrollPane = null;				//スクロールバー

	private JLabel lblmsg = null;						//メッセージ

	//LOG
	private LogWrite logWrite = new LogWrite();

	/*****************************************************************************************
	*	コンストラクタ
	*****************************************************************************************/
	public Kinmu8040(JDialog f, String title, boolean model) {
		// Delegates to the protected constructor with the default folder, filter and kind, so both
		// paths build the screen the same way.
		this(f, title, model, CommonArea.savePath, (d, name) -> name.endsWith(".sqlite"), "退避データベース");
	}

	/**
	 * protected, so subclasses and other classes in this package can supply their own folder,
	 * filter and kind.
	 */
	protected Kinmu8040(JDialog f, String title, boolean model, String folder, FilenameFilter filter, String kind) {

		super(f, title, model);
		// All three fields are assigned before setItem runs below; setList reads folder and
		// filter, and the run handler reads kind.
		this.folder = folder;
		this.filter = filter;
		this.kind = kind;

		// ウィンドウサイズの設定
		GetWindowSize size = new GetWindowSize();
		// Same 340x400 base size as the restore screen, which has the same list layout.
		int[] dimension = size.calcSize(CommonArea.osName, 340, 400);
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
			jPanel.setPreferredSize(new Dimension(340, 400));
			// With a null layout every child depends on its own setBounds inside 340x400.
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
			btnend.setBounds(240, 10, 80, 30);
			btnend.setText("戻る");
			btnend.setFocusable(false);
			btnend.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// For a modal dialog, dispose also lets the constructor's setVisible call
					// return.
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
			btnexe.setBounds(240, 310, 80, 30);
			btnexe.setText("実行");
			btnexe.setFocusable(false);
			btnexe.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					lblmsg.setText("");
					// getSelectedValuesList returns an empty list, not null, when nothing is
					// selected, so isEmpty is the right check.
					List<String> names = lstfile.getSelectedValuesList();
					if (names.isEmpty()) {
						lblmsg.setText("削除する" + kind + "を選択してください。");
						return;
					}
					// With the default kind and three files chosen, this reads "選択した 3
					// 件の退避データベースを削除しますか。".
					String msg = "選択した " + names.size() + " 件の" + kind + "を削除しますか。";
					int rtn = JOptionPane.showConfirmDialog(null, msg, "確認", JOptionPane.YES_NO_OPTION);
					if (rtn == JOptionPane.YES_OPTION) {
						deleteData(names);		//削除
					}
				}
			});
		}
		return btnexe;
	}

	/*****************************************************************************************
	*	リスト(スクロールバー)
	*****************************************************************************************/
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			model1 = new DefaultListModel<String>();
			lstfile = new JList<String>(model1);
			// Multiple-interval selection allows several files, including ones that are not next
			// to each other, to be deleted in one run.
			lstfile.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			jScrollPane = new JScrollPane(lstfile);
			jScrollPane.setBounds(20, 50, 300, 250);
		}
		return jScrollPane;
	}

	/**
	 * 画面初期
	 */
	private void setItem() {

		lblmsg = new JLabel();
		lblmsg.setBounds(20, 345, 300, 20);
		lblmsg.setForeground(Color.RED);
		lblmsg.setText("");

		jPanel.add(lblmsg, null);
		jPanel.add(getBtnend(), null);
		jPanel.add(getBtnexe(), null);
		jPanel.add(getJScrollPane(), null);

		setList();		//一覧

	}

	/**
	 * ファイル一覧（名前に日時を持つので名前の降順＝新しい順）
	 */
	private void setList() {

		model1.clear();
		File dir = new File(folder);
		// Creating the folder lets list() return an empty array on first use instead of null.
		dir.mkdirs();		//フォルダが無いときは作成
		// list() returns null if the folder cannot be read, and the next check returns early,
		// leaving the list empty.
		String[] names = dir.list(filter);
		if (names == null) {
			return;
		}
		// With a shared prefix and a fixed-width stamp, descending string order puts the latest
		// names first.
		Arrays.sort(names, Collections.reverseOrder());
		for (String name : names) {
			model1.addElement(name);
		}

	}

	/**
	 * ファイル削除
	 */
	private void deleteData(List<String> names) {

		// cnt counts only the files actually deleted, so the final message is accurate even when
		// the loop stops part way through.
		int cnt = 0;
		try {
			// Deletion follows the selection order; the first IOException, such as a file removed
			// since the list was built, ends the loop, and files already deleted stay deleted.
			for (String name : names) {
				Files.delete(new File(folder, name).toPath());
				cnt++;
			}
		} catch (IOException e) {
			StackTraceElement[] st = e.getStackTrace();
			String strLog = (prgname + "=" + st[0].getLineNumber() + " " + e.getClass().getName() + ": " + e.getMessage());
			logWrite.logWrite(CommonArea.logPath, strLog);
			e.printStackTrace();
			// There is no return here, so after a failure the code still refreshes the list and
			// reports the partial count; for example, with three files selected and the second
			// failing, the box says 1 件 and the red label stays.
			lblmsg.setText("削除できませんでした。");
		}

		// setList clears and rebuilds the model, so deleted names disappear and any files left
		// behind are listed again.
		setList();		//一覧を再表示

		String msg = cnt + " 件の" + kind + "を削除しました。";
		JOptionPane.showMessageDialog(null, msg, "確認", JOptionPane.INFORMATION_MESSAGE);

	}
}
