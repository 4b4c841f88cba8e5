/*
 * Applies a Swing look and feel: the platform's own for "0", otherwise the class named, keeping
 * the current one when setting it throws.
 */
package subroutine;

import javax.swing.UIManager;

// *********************************************************
// *    ルックアンドフィールの設定
// *********************************************************
public class SetLook {

	// lookFeel "0" はＯＳ標準、それ以外はルックアンドフィールのクラス名
	public void setLook(String lookFeel, String osName) {
		try {
			if (lookFeel.equals("0")) {
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			} else {
				UIManager.setLookAndFeel(lookFeel);
			}
		} catch (Exception e) {
			// 設定できないときは既定のまま
		}
	}

}
