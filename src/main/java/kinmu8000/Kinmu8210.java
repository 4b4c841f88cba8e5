/*
 * Opens the shared file-deletion screen of Kinmu8040 on the folder in CommonArea.logPath and
 * labels the targets as log files. The filter lambda keeps only names for which new File(folder,
 * name).isFile() is true, so subfolders never appear in the list.
 */
package kinmu8000;

import java.io.File;

import javax.swing.JDialog;

import subroutine.CommonArea;

/*****************************************************************************************
 *	ログファイル削除
 *
 *[処理概要]
 *	Kinmu8210_ログフォルダのファイルを選択して削除する（画面は Kinmu8040 と共通）
 *
 *[引　数]
 *	JDialog parent　            :呼び出し元画面フレーム
 *	String title　              :画面タイトル
 *	boolean model　             :アプリケーションモーダル
 *
 *****************************************************************************************/
public class Kinmu8210 extends Kinmu8040 {

	private static final long serialVersionUID = 1L;

	/*****************************************************************************************
	*	コンストラクタ
	*****************************************************************************************/
	public Kinmu8210(JDialog f, String title, boolean model) {
		super(f, title, model, CommonArea.logPath, (d, name) -> new File(d, name).isFile(), "ログファイル");
	}

}
