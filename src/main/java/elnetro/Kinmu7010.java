/*
 * Shows a dialog with a tabbed pane of two panels, and each panel comes from a helper object,
 * Kinmu7020 or Kinmu7030. The panels are built once, when the pane is first created. Each later
 * tab switch records the index in mode and calls the matching helper's no-argument getJp.
 */
package elnetro;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import subroutine.CommonArea;
import subroutine.GetWindowSize;

public class Kinmu7010 extends JDialog {

	private static final long serialVersionUID = 1L;

	public static JFrame frame = null;

	private JDialog jDialog = null;
	private JPanel jPanel = null;

	private int mode = 0;

	private JTabbedPane tp = null;
	private JPanel jp1 = null;
	private JPanel jp2 = null;

	// クラス宣言
	private Kinmu7020 kinmu7020 = new Kinmu7020();
	private Kinmu7030 kinmu7030 = new Kinmu7030();

	/**
	 * Builds and shows the dialog
	 */
	public Kinmu7010(JDialog p, String ptitle, boolean bmod) {

		super(p, ptitle, bmod);

		// jDialog must be set before getTp runs, because getTp hands it to both helpers' getJp.
		jDialog = this;

		GetWindowSize size = new GetWindowSize();
		int[] dimension = size.calcSize(CommonArea.osName, 260, 450);

		setSize(dimension[0], dimension[1]);
		setLocationRelativeTo(null);

		mode = 0;

		add(getJPanel(), null);
		add(getTp(),null);

		setVisible(true);

	}

	/**
	 * This method initializes jPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setBackground(new Color(240, 245, 245));
			jPanel.setPreferredSize(new Dimension(470, 450));
			jPanel.setLayout(null);

		}
		return jPanel;
	}

	/**
	 * This method initializes tp
	 *
	 * @return javax.swing.JTabbedPane
	 */
	private JTabbedPane getTp() {
		if (tp == null) {
			tp = new JTabbedPane();
			tp.setBounds(15, 17, 480, 450);
			// jp1 and jp2 are still null at this point. Each helper's getJp receives one of them
			// together with the dialog, and returns the panel shown in its tab.
			tp.addTab("行", null, kinmu7020.getJp(jp1, jDialog), null);
			tp.addTab("列", null, kinmu7030.getJp(jp2, jDialog), null);
			tp.addChangeListener(new javax.swing.event.ChangeListener() {
				public void stateChanged(javax.swing.event.ChangeEvent e) {
					// インデックスmode タブを選択
					mode = tp.getSelectedIndex();
					switch (mode) {
					case 0:
						kinmu7020.getJp();
						break;
					case 1:
						kinmu7030.getJp();
						break;
					}
				}
			});
			tp.setFocusable(false);
		}
		return tp;
	}

}
