/*
 * Shows a small dialog stating that the document named by lnkdocname was created, together with
 * the output folder from CommonArea.excelPath, and a back button that hides and disposes it. The
 * whole layout is built in the constructor, with fixed positions on a null-layout panel.
 */
package subroutine;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

// *********************************************************
// *    印刷結果の表示（作成した帳票と出力先）
// *********************************************************
public class PrintView extends JDialog {

	private static final long serialVersionUID = 1L;

	public PrintView(JDialog owner, String title, boolean modal, String lnkdocname) {
		super(owner, title, modal);

		// ウィンドウサイズの決定
		int[] windowSize = new GetWindowSize().calcSize(CommonArea.osName, 420, 160);
		setSize(windowSize[0], windowSize[1]);
		setLocationRelativeTo(null);

		JPanel jPanel = new JPanel();
		jPanel.setBackground(new Color(255, 255, 240));
		jPanel.setLayout(null);

		JLabel lbldoc = new JLabel(lnkdocname + "を作成しました。");
		lbldoc.setBounds(20, 20, 380, 20);
		jPanel.add(lbldoc);

		JLabel lblpath = new JLabel("出力先：" + CommonArea.excelPath);
		lblpath.setBounds(20, 50, 380, 20);
		jPanel.add(lblpath);

		// 戻るボタン
		JButton btnend = new JButton("戻る");
		btnend.setBounds(310, 85, 80, 30);
		btnend.setFocusable(false);
		btnend.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				dispose();
			}
		});
		jPanel.add(btnend);

		add(jPanel);
		// For a modal dialog setVisible(true) blocks, so the constructor returns only after the
		// dialog is closed.
		setVisible(true);
	}

}
