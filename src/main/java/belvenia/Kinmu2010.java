/*
 * Shows a small dialog for choosing which month's duty roster to print and whether to print it in
 * color or monochrome, then passes the choice to Kinmu2011. The constructor sizes the window,
 * builds every control through setItem, and seeds the month from CommonArea through setInitial.
 * The < and > buttons step the month through KinmuSetDate, whose results are read from its static
 * fields. Print turns the month into a start and end date with SetTerm and calls kinmu2011.init
 * with the month text, both dates and a color mode.
 */
package belvenia;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

import subroutine.CommonArea;
import subroutine.GetWindowSize;
import subroutine.KinmuSetDate;
import subroutine.SetTerm;

public class Kinmu2010
extends JDialog {
	/*---------------------------------------------------------*/
	/*   勤務表印刷日選択＆カラー選択Ｄｌｇ                    */
	/*---------------------------------------------------------*/
	private static final long serialVersionUID = 1L;
	public static JFrame frame = null;
	private JPanel jPanel = null;
	private JButton btnend = null;
	private JButton btnprt = null;
	private JRadioButton rdocolor = null;
	private JRadioButton rdoblack = null;
	private ButtonGroup group = null;
	private JButton btnprev = null;
	private JButton btnnext = null;
	private JTextField txtyymm = null;
	private JLabel lblyymm = null;
	private JLabel lblmsg = null;
	/**
	 * savdate holds the selected month as an integer laid out as yy*10000+mm*100+dd, and fmtyymm
	 * holds its display text; both are refreshed only by reading KinmuSetDate's static fields
	 * after a call on kinmuSetDate.
	 */
	private int savdate = 0;
	private String fmtyymm = "";

	private final KinmuSetDate kinmuSetDate = new KinmuSetDate();

	/**
	 * One Kinmu2011 is created with the dialog and reused by every print request.
	 */
	private Kinmu2011 kinmu2011 = new Kinmu2011();

	/**
	 * Builds and shows the dialog
	 */
	public Kinmu2010(JDialog p, String ptitle, boolean bmod) {
		super(p, ptitle, bmod);

		GetWindowSize size = new GetWindowSize();
		int[] dimension = size.calcSize(CommonArea.osName, 260, 235);

		setSize(dimension[0], dimension[1]);
		setLocationRelativeTo(null);

		add(getJPanel(),null);

		// setItem must run before setGroup, because setGroup calls setEnabled on btnend and
		// btnprt, which exist only once setItem has called their getters.
		setItem();

		setGroup("ent");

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
			jPanel.setBackground(new Color(255, 255, 240));
			jPanel.setPreferredSize(new Dimension(240, 170));
			// With a null layout, each child is placed only by its own setBounds call.
			jPanel.setLayout(null);
		}
		return jPanel;
	}
	/**
	 * This method initializes btnend
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getBtnend() {
		if (btnend == null) {
			btnend = new JButton();
			btnend.setBounds(160, 10, 80, 30);
			btnend.setText("戻る");
			btnend.setFocusable(false);
			btnend.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					setVisible(false);
					// Back hides and disposes the dialog, while print only hides it.
					dispose();
				}
			});
		}
		return btnend;
	}
	/**
	 * This method initializes btnprt
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getBtnprt() {
		if (btnprt == null) {
			btnprt = new JButton();
			btnprt.setBounds(160, 155, 80, 30);
			btnprt.setText("印刷");
			btnprt.setFocusable(false);
			btnprt.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// setGroup("rtn") leaves only back enabled, so print stays disabled after one
					// use unless "ent" is applied again.
					setGroup("rtn");
					if (printProc() == false) {
						return;
					}
					setVisible(false);
				}
			});
		}
		return btnprt;
	}
	/**
	 * This method initializes rdocolor
	 *
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getRdocolor() {
		if (rdocolor == null) {
			rdocolor = new JRadioButton("",true);
			rdocolor.setBounds(20, 50, 80, 24);
			rdocolor.setBackground(new Color(255, 255, 240));
			rdocolor.setText("カラー");
			rdocolor.setFocusable(false);
			rdocolor.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
				}
			});
		}
		return rdocolor;
	}
	/**
	 * This method initializes rdoblack
	 *
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getRdoblack() {
		if (rdoblack == null) {
			rdoblack = new JRadioButton("",false);
			rdoblack.setBounds(100, 50, 80, 24);
			rdoblack.setBackground(new Color(255, 255, 240));
			rdoblack.setText("モノクロ");
			rdoblack.setFocusable(false);
			rdoblack.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
				}
			});
		}
		return rdoblack;
	}
	/**
	 * This method initializes btnprev
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getBtnprev() {
		if (btnprev == null) {
			btnprev = new JButton();
			btnprev.setBounds(20, 105, 49, 24);
			btnprev.setText("<");
			btnprev.setFocusable(false);
			btnprev.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// addMonth gives no return value here; its result is read back from
					// KinmuSetDate's static savdate and fmtyymm so that the field shows the new
					// month. The > button does the same with +1.
					kinmuSetDate.addMonth(savdate, -1);
					savdate = KinmuSetDate.savdate;
					fmtyymm = KinmuSetDate.fmtyymm;
					txtyymm.setText(fmtyymm);
				}
			});
		}
		return btnprev;
	}
	/**
	 * This method initializes btnnext
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getBtnnext() {
		if (btnnext == null) {
			btnnext = new JButton();
			btnnext.setBounds(190, 105, 49, 24);
			btnnext.setText(">");
			btnnext.setFocusable(false);
			btnnext.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					kinmuSetDate.addMonth(savdate, 1);
					savdate = KinmuSetDate.savdate;
					fmtyymm = KinmuSetDate.fmtyymm;
					txtyymm.setText(fmtyymm);
				}
			});
		}
		return btnnext;
	}
	/**
	 * This method initializes txtyymm
	 *
	 * @return javax.swing.JTextField
	 */
	private JTextField getTxtyymm() {
		if (txtyymm == null) {
			txtyymm = new JTextField();
			txtyymm.setBounds(70, 105, 119, 24);
			// The field takes no focus, so the month changes only through < and >.
			txtyymm.setFocusable(false);
			txtyymm.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return txtyymm;
	}

	/**
	 * 項目の配置をする
	 */
	private void setItem() {
		lblyymm = new JLabel();
		lblyymm.setBounds(20, 85, 219, 19);
		lblyymm.setHorizontalAlignment(SwingConstants.CENTER);
		lblyymm.setBackground(new Color(230, 230, 230));
		lblyymm.setOpaque(true);
		lblyymm.setBorder(new LineBorder(Color.BLACK));
		lblyymm.setText("印刷月度");

		lblmsg = new JLabel();
		lblmsg.setBounds(20, 130, 300, 24);
		lblmsg.setForeground(Color.red);
		lblmsg.setOpaque(false);
		lblmsg.setText("");

		jPanel.add(lblyymm, null);
		jPanel.add(lblmsg, null);

		jPanel.add(getBtnend(), null);
		jPanel.add(getBtnprt(), null);
		jPanel.add(getBtnprev(), null);
		jPanel.add(getBtnnext(), null);

		jPanel.add(getRdocolor(), null);
		jPanel.add(getRdoblack(), null);
		// The ButtonGroup makes color and monochrome exclusive, and color starts selected.
		group = new ButtonGroup();
		group.add(rdocolor);
		group.add(rdoblack);
		rdocolor.setSelected(true);
		// txtyymm has to be created here, before setInitial writes the first month into it.
		jPanel.add(getTxtyymm(), null);

		setInitial();

	}

	/**
	 * 初期値設定
	 */
	private void setInitial() {
		int yy = CommonArea.commonyy;
		int mm = CommonArea.commonmm;
		int dd = CommonArea.commondd;
		//初期印刷月度
		savdate = yy*10000+mm*100+dd;
		// fmtDate reports through KinmuSetDate's static fields. It copies its argument into
		// savdate, so only fmtyymm is new here.
		kinmuSetDate.fmtDate(savdate);
		savdate = KinmuSetDate.savdate;
		fmtyymm = KinmuSetDate.fmtyymm;
		txtyymm.setText(fmtyymm);
	}

	/**
	 * ボタン制御
	 */
	private void setGroup(String lnkgrp) {

		if (lnkgrp.equals("ent")) {
			//入力状態にする
			btnend.setEnabled(true);
			btnprt.setEnabled(true);
		}
		if (lnkgrp.equals("rtn")) {
			//戻り状態にする
			btnend.setEnabled(true);
			btnprt.setEnabled(false);
		}
	}

	/**
	 * 印刷呼び出し
	 */
	private boolean printProc() {

		SetTerm setTerm = new SetTerm();

		// Spaces are removed from the display text before it goes to kinmu2011.init.
		String wrkfmt = fmtyymm.replace(" ","");

		// Year is savdate/10000, and month is savdate%10000/100 (a tail of 409 gives month 4). The
		// day comes from CommonArea.commondd, not from savdate.
		int wrkyy = savdate / 10000;
		int wrkmm = savdate % 10000 / 100;
		int wrkdd = CommonArea.commondd;

		// getDate returns a SetTerm, and its getSymd and getEymd supply the start and end dates
		// handed to the print.
		setTerm = setTerm.getDate(wrkyy,wrkmm,wrkdd);

		int sdate = setTerm.getSymd();
		int edate = setTerm.getEymd();

		String prtmode = "";
		// The mode is "c" when the color radio is selected and "b" otherwise.
		if (rdocolor.isSelected()) {
			prtmode = "c";
		} else {
			prtmode = "b";
		}

		// The wait cursor stays up while kinmu2011.init runs.
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		kinmu2011.init(wrkfmt,sdate,edate,prtmode);
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		return true;

	}

}
