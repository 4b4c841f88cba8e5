/*
 * Edits one row of jobgrouptbl in a modal dialog. The constructor stores the mode ("add", "mdy" or
 * "del") and the row id, builds the null-layout panel, fills the fields through setInitial and
 * sets what can be used through setGroup. Each text field checks itself when it loses focus and
 * runs the whole-form chkItem on Enter. Those checks, the colour picker and the 戻る button set the
 * shared sw_update flag when text differs from the oldString captured on focus gain. 更新 runs
 * chkItem, then dataInsert, dataUpdate or dataDelete, each in its own manual-commit transaction,
 * and on success switches to the read-only "rtn" group.
 */
package elnetro;

import connect.CnSQLite;

import dbaccess.DbAccess_Max;
import dbaccess.DbJobgroup;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.im.InputSubset;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

import subroutine.CommonArea;
import subroutine.GetWindowSize;
import subroutine.KinmuItemCheck;
import subroutine.LogWrite;

public class Kinmu7221 extends JDialog {
	private static final long serialVersionUID = 1L;
	/**
	 * Passed as the caller name to every database and close call, and used as the prefix of each
	 * log line.
	 */
	private final String prgname = "Kinmu7221";
	public  static  JFrame  frame     = null;
	private JPanel    jPanel = null;
	private String    sqlQuery = "";
	/**
	 * Name of the field or button that last took control. Each focusLost handler runs its own
	 * check only while this still names its field.
	 */
	private String    itemName = null;
	/**
	 * Starts false, so a dialog closed without any edit never asks for confirmation.
	 */
	private boolean   sw_update = false;
	
	private JButton btnend = null;
	private JButton btncan = null;
	private JButton btnupt = null;
	private JTextField txtname = null;
	private JTextField txtshort = null;
	private JTextField txtcode = null;
	private JTextField txtstime1 = null;
	private JTextField txtetime1 = null;
	private JTextField txtstime2 = null;
	private JTextField txtetime2 = null;
	private JTextField txtrowpos = null;
	private JTextField txtrowpos1 = null;
	private JTextField txtcolpos = null;
	private JTextField txtcolor = null;
	private JTextField txtremark = null;
	
	private JLabel  lblname = null;
	private JLabel  lblshort = null;
	private JLabel  lblcode = null;
	private JLabel  lblstime1 = null;
	private JLabel  lbletime1 = null;
	private JLabel  lblstime2 = null;
	private JLabel  lbletime2 = null;
	private JLabel  lblrowpos = null;
	private JLabel  lblrowpos1 = null;
	private JLabel  lblcolpos = null;
	private JLabel  lblcolor = null;
	private JLabel  lblremark = null;
	private JLabel  lblmsg = null;
	
	/**
	 * Static, so the mode and the id are shared by every instance and hold the values passed to
	 * the most recently constructed dialog. savmode picks both the button group and which write 更新
	 * performs.
	 */
	private static  String  savmode  = null;
	private static  int     savid     = 0;
	/**
	 * Colour written to the row. setInitial sets 255 for each part in add mode or the stored
	 * values otherwise, and the colour picker replaces them.
	 */
	private int             tblred    = 0;
	private int             tblgreen  = 0;
	private int             tblblue   = 0;
	/**
	 * Creation and update stamps loaded by setInitial. dataUpdate keeps the creation stamp from
	 * here, and dataDelete keeps both.
	 */
	private String          tbladddate;
	private String          tbluptdate;
	/**
	 * Text of the focused field when it gained focus, and its text when it lost focus. A
	 * difference between them is what sets sw_update.
	 */
	private String          oldString = null;
	private String          newString = null;
	
	private CnSQLite      cnSQLite;
	private DbJobgroup    dbJobgroup;
	private DbAccess_Max  dbAccess_Max;
	private ResultSet     rsJobgroup;
	private ResultSet     rsAccess_Max;
	
	private LogWrite        logWrite = new LogWrite();
	private KinmuItemCheck  kinmuItemCheck = new KinmuItemCheck();

	/**
	 * lnkmode is compared with "add", "mdy" and "del" by equals, so a null mode throws in
	 * setInitial before the dialog is shown.
	 */
	public Kinmu7221(JDialog f, String title, boolean model,
			String lnkmode, int lnkid) {
		super(f, title, model);
		
		savmode  = lnkmode;
		savid    = lnkid;
		
		// オブジェクト生成
		GetWindowSize   size = new GetWindowSize();
		// Asks GetWindowSize.calcSize for a size from the OS name and a 270 by 455 base, then uses
		// the first two returned values as width and height.
		int  dimension[] = size.calcSize(
									CommonArea.osName,
									   270,   // setSize横
									   455    // setSize縦
								);
		
		setSize(dimension[0], dimension[1]);
		
		// A null argument centres the dialog on the screen.
		setLocationRelativeTo(null);
		// The panel must exist before setItem, which adds every label, button and field to it.
		// setItem must also run before setGroup, which dereferences the fields it creates.
		add(getJPanel(),null);
		
		// 画面項目
		setItem();
		// ボタングループ
		setGroup(savmode);
		
		// Called last so the dialog appears fully built. With model true the dialog is modal, and
		// this call blocks until the dialog is hidden.
		setVisible(true);
	}
	
	private JPanel getJPanel() {
		if(jPanel == null) {
			jPanel = new JPanel();
			jPanel.setBackground(new Color(240,255,255));
			jPanel.setPreferredSize(new Dimension(270, 340));
			// With no layout manager, every component is placed only by its own setBounds values.
			jPanel.setLayout(null);
		}
		return jPanel;
	}
	
	// 戻る
	private JButton getBtnend() {
		if(btnend == null) {
			btnend = new JButton();
			btnend.setBounds( 170, 10, 80, 30 );
			btnend.setText( "戻る" );
			btnend.setFocusable(false);
			btnend.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					itemName = "btnend";
					// 戻る takes no focus, so the field being edited has had no focus loss: its
					// text is compared here with its text on entry.
					if(getFocusOwner() instanceof JTextField && getFocusOwner() != txtcolor)
						if(!((JTextField)getFocusOwner()).getText().equals(oldString))
							sw_update = true;
					// sw_update is set by field validation when a field's text changed, by the
					// check above and by a picked colour. It is cleared after a cancel or a
					// successful save, so only unsaved edits trigger the confirm.
					if(sw_update) {
						String msg =
							" データが変更されています。\n" +
							" データを破棄し戻りますか。";
						int rtn = JOptionPane.showConfirmDialog(
									null,
									msg,
									"確認",
									JOptionPane.YES_NO_OPTION);
						// Choosing No leaves the dialog open with the edits still in place.
						if(rtn == JOptionPane.YES_OPTION){
							setVisible(false);
							dispose();
						}
					}
					else {
						setVisible(false);
						dispose();
					}
				}
			});
		}
		return btnend;
	}
	
	// 更新
	private JButton getBtnupt() {
		if(btnupt == null) {
			btnupt = new JButton();
			btnupt.setBounds( 90, 375, 80, 30 );
			btnupt.setText( "更新" );
			btnupt.setFocusable(false);
			btnupt.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					itemName = "btnupt";
					
					if(chkItem()){
						// The flag is cleared only after a successful write. If the write fails,
						// leaving is still confirmed.
						
						// 登録処理
						if(savmode.equals("add")) {
							// On a false result the mode and the buttons stay unchanged, so 更新 can
							// be pressed again.
							if(dataInsert()) {
								sw_update = false;
								setGroup("rtn");
								lblmsg.setText("登録しました。");
							}
						}
						
						// 更新処理
						if(savmode.equals("mdy")) {
							if(dataUpdate()) {
								sw_update = false;
								setGroup("rtn");
								lblmsg.setText("更新しました。");
							}
						}
						
						// 削除処理
						if(savmode.equals("del")) {
							// In delete mode chkItem still runs over the loaded values, so the
							// delete happens only if every field passes. chkJob never rejects a
							// code in this mode.
							if(dataDelete()) {
								sw_update = false;
								setGroup("rtn");
								lblmsg.setText("削除しました。");
							}
						}
					}
				}
			});
		}
		return btnupt;
	}
	
	// 取消
	private JButton getBtncan() {
		if(btncan == null) {
			btncan = new JButton();
			btncan.setBounds( 170, 375, 80, 30 );
			btncan.setText( "取消" );
			btncan.setFocusable(false);
			btncan.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// In add mode this clears every field. Otherwise it rereads the row by savid,
					// which discards edits. Reapplying the group puts focus back in 表示順; this
					// button is disabled in the other modes.
					setInitial();
					sw_update = false;
					
					setGroup(savmode);
				}
			});
		}
		return btncan;
	}
	
	// 勤務内容
	private JTextField getTxtname()	{
		if(txtname == null)	{
			txtname = new JTextField();
			txtname.setBounds(100, 50, 150, 24);
			txtname.addKeyListener(new KeyAdapter()	{
				public void keyPressed(KeyEvent e)	{
					if(e.getKeyCode() == KeyEvent.VK_ENTER)	{
						// Enter validates the whole form, not just this field, and then compares this
						// field's text with its text on entry.
						if(chkItem())
							if(!txtname.getText().equals(oldString))
								sw_update = true;
					}
				}
			});
			txtname.addFocusListener(new FocusAdapter() {
				public void focusGained(FocusEvent e) {
					Character.Subset[] subsets = null;
					subsets = new Character.Subset[] {InputSubset.KANJI};
					// Limits the input method to kanji while this field has focus. focusLost
					// passes null to lift the limit.
					txtname.getInputContext().setCharacterSubsets(subsets);
					txtname.setBackground(new Color(255,255,0));
					// Captured here so that both the focus-loss check and the Enter handler
					// compare against the text the field held on entry.
					oldString = txtname.getText();
					itemName = "txtname";
				}
				
				public void focusLost(FocusEvent e) {
					txtname.getInputContext().setCharacterSubsets(null);
					txtname.setBackground(new Color(255,255,255));
					newString = txtname.getText();
					// The 戻る and 更新 handlers overwrite itemName. So a focus loss that follows them
					// does not rerun this check, which would first clear lblmsg.
					if(itemName.equals("txtname"))
					if(chkName())
						if(!newString.equals(oldString))
							sw_update = true;
				}
			});
		}
		return txtname;
	}
	
	// マーク
	private JTextField getTxtshort()	{
		if(txtshort  == null)	{
			txtshort = new JTextField();
			txtshort .setBounds(100, 75, 40, 24);
			txtshort .addKeyListener(new KeyAdapter()	{
				public void keyPressed(KeyEvent e)	{
					if(e.getKeyCode() == KeyEvent.VK_ENTER)	{
						if(chkItem())
							if(!txtshort.getText().equals(oldString))
								sw_update = true;
					}
				}
			});
			txtshort .addFocusListener(new FocusAdapter() {
				public void focusGained(FocusEvent e) {
					Character.Subset[] subsets = null;
					subsets = new Character.Subset[] {InputSubset.KANJI};
					txtshort .getInputContext().setCharacterSubsets(subsets);
					txtshort .setBackground(new Color(255,255,0));
					oldString = txtshort .getText();
					itemName = "txtshort";
				}
				
				public void focusLost(FocusEvent e) {
					txtshort.getInputContext().setCharacterSubsets(null);
					txtshort.setBackground(new Color(255,255,255));
					newString = txtshort.getText();
					if(itemName.equals("txtshort"))
					if(chkShort())
						if(!newString.equals(oldString))
							sw_update = true;
				}
			});
		}
		return txtshort ;
	}
	
	// 表示順
	private JTextField getTxtcode()	{
		if(txtcode   == null)	{
			txtcode = new JTextField();
			txtcode .setBounds(100, 100, 40, 24);
			txtcode .setHorizontalAlignment(JTextField.RIGHT);
			txtcode .addKeyListener(new KeyAdapter()	{
				public void keyPressed(KeyEvent e)	{
					if(e.getKeyCode() == KeyEvent.VK_ENTER)	{
						if(chkItem())
							if(!txtcode.getText().equals(oldString))
								sw_update = true;
					}
				}
			});
			txtcode .addFocusListener(new FocusAdapter() {
				public void focusGained(FocusEvent e) {
					// Numeric field: a null subset leaves the input method unrestricted.
					txtcode .getInputContext().setCharacterSubsets(null);
					txtcode .setBackground(new Color(255,255,0));
					oldString = txtcode .getText();
					itemName = "txtcode";
				}
				
				public void focusLost(FocusEvent e) {
					txtcode .getInputContext().setCharacterSubsets(null);
					txtcode .setBackground(new Color(255,255,255));
					newString = txtcode .getText();
					// chkCode also queries the table for another live group with the same display
					// order, so leaving this field reads the database.
					if(itemName.equals("txtcode"))
					if(chkCode())
						if(!newString.equals(oldString))
							sw_update = true;
				}
			});
		}
		return txtcode  ;
	}
	
	// 開始時間１
	private JTextField getTxtstime1()	{
		if(txtstime1 == null)	{
			txtstime1 = new JTextField();
			txtstime1.setBounds(100, 125, 60, 24);
			txtstime1.setHorizontalAlignment(JTextField.CENTER);
			txtstime1.addKeyListener(new KeyAdapter()	{
				public void keyPressed(KeyEvent e)	{
					if(e.getKeyCode() == KeyEvent.VK_ENTER)	{
						if(chkItem())
							if(!txtstime1.getText().equals(oldString))
								sw_update = true;
					}
				}
			});
			txtstime1.addFocusListener(new FocusAdapter() {
				public void focusGained(FocusEvent e) {
					txtstime1.getInputContext().setCharacterSubsets(null);
					txtstime1.setBackground(new Color(255,255,0));
					oldString = txtstime1.getText();
					itemName = "txtstime1";
				}
				
				public void focusLost(FocusEvent e) {
					txtstime1.getInputContext().setCharacterSubsets(null);
					txtstime1.setBackground(new Color(255,255,255));
					newString = txtstime1.getText();
					if(itemName.equals("txtstime1"))
					if(chkStime1())
						if(!newString.equals(oldString))
							sw_update = true;
				}
			});
		}
		return txtstime1;
	}
	
	// 終了時間１
	private JTextField getTxtetime1()	{
		if(txtetime1 == null)	{
			txtetime1 = new JTextField();
			txtetime1.setBounds(100, 150, 60, 24);
			txtetime1.setHorizontalAlignment(JTextField.CENTER);
			txtetime1.addKeyListener(new KeyAdapter()	{
				public void keyPressed(KeyEvent e)	{
					if(e.getKeyCode() == KeyEvent.VK_ENTER)	{
						if(chkItem())
							if(!txtetime1.getText().equals(oldString))
								sw_update = true;
					}
				}
			});
			txtetime1.addFocusListener(new FocusAdapter() {
				public void focusGained(FocusEvent e) {
					txtetime1.getInputContext().setCharacterSubsets(null);
					txtetime1.setBackground(new Color(255,255,0));
					oldString = txtetime1.getText();
					itemName = "txtetime1";
				}
				
				public void focusLost(FocusEvent e) {
					txtetime1.getInputContext().setCharacterSubsets(null);
					txtetime1.setBackground(new Color(255,255,255));
					newString = txtetime1.getText();
					if(itemName.equals("txtetime1"))
					if(chkEtime1())
						if(!newString.equals(oldString))
							sw_update = true;
				}
			});
		}
		return txtetime1;
	}
	
	// 開始時間２
	private JTextField getTxtstime2()	{
		if(txtstime2 == null)	{
			txtstime2 = new JTextField();
			txtstime2.setBounds(100, 175, 60, 24);
			txtstime2.setHorizontalAlignment(JTextField.CENTER);
			txtstime2.addKeyListener(new KeyAdapter()	{
				public void keyPressed(KeyEvent e)	{
					if(e.getKeyCode() == KeyEvent.VK_ENTER)	{
						if(chkItem())
							if(!txtstime2.getText().equals(oldString))
								sw_update = true;
					}
				}
			});
			txtstime2.addFocusListener(new FocusAdapter() {
				public void focusGained(FocusEvent e) {
					txtstime2.getInputContext().setCharacterSubsets(null);
					txtstime2.setBackground(new Color(255,255,0));
					oldString = txtstime2.getText();
					itemName = "txtstime2";
				}
				
				public void focusLost(FocusEvent e) {
					txtstime2.getInputContext().setCharacterSubsets(null);
					txtstime2.setBackground(new Color(255,255,255));
					newString = txtstime2.getText();
					if(itemName.equals("txtstime2"))
					if(chkStime2())
						if(!newString.equals(oldString))
							sw_update = true;
				}
			});
		}
		return txtstime2;
	}
	
	// 終了時間２
	private JTextField getTxtetime2()	{
		if(txtetime2 == null)	{
			txtetime2 = new JTextField();
			txtetime2.setBounds(100, 200, 60, 24);
			txtetime2.setHorizontalAlignment(JTextField.CENTER);
			txtetime2.addKeyListener(new KeyAdapter()	{
				public void keyPressed(KeyEvent e)	{
					if(e.getKeyCode() == KeyEvent.VK_ENTER)	{
						if(chkItem())
							if(!txtetime2.getText().equals(oldString))
								sw_update = true;
					}
				}
			});
			txtetime2.addFocusListener(new FocusAdapter() {
				public void focusGained(FocusEvent e) {
					txtetime2.getInputContext().setCharacterSubsets(null);
					txtetime2.setBackground(new Color(255,255,0));
					oldString = txtetime2.getText();
					itemName = "txtetime2";
				}
				
				public void focusLost(FocusEvent e) {
					txtetime2.getInputContext().setCharacterSubsets(null);
					txtetime2.setBackground(new Color(255,255,255));
					newString = txtetime2.getText();
					if(itemName.equals("txtetime2"))
					if(chkEtime2())
						if(!newString.equals(oldString))
							sw_update = true;
				}
			});
		}
		return txtetime2;
	}
	
	// 合計行１
	private JTextField getTxtrowpos()	{
		if(txtrowpos == null)	{
			txtrowpos = new JTextField();
			txtrowpos.setBounds(100, 225, 50, 24);
			txtrowpos.setHorizontalAlignment(JTextField.RIGHT);
			txtrowpos.addKeyListener(new KeyAdapter()	{
				public void keyPressed(KeyEvent e)	{
					if(e.getKeyCode() == KeyEvent.VK_ENTER)	{
						if(chkItem())
							if(!txtrowpos.getText().equals(oldString))
								sw_update = true;
					}
				}
			});
			txtrowpos.addFocusListener(new FocusAdapter() {
				public void focusGained(FocusEvent e) {
					txtrowpos.getInputContext().setCharacterSubsets(null);
					txtrowpos.setBackground(new Color(255,255,0));
					oldString = txtrowpos.getText();
					itemName = "txtrowpos";
				}
				
				public void focusLost(FocusEvent e) {
					txtrowpos.getInputContext().setCharacterSubsets(null);
					txtrowpos.setBackground(new Color(255,255,255));
					newString = txtrowpos.getText();
					// chkRowpos compares the value with the largest ROW number in cntltbl, so
					// leaving this field reads the database.
					if(itemName.equals("txtrowpos"))
					if(chkRowpos())
						if(!newString.equals(oldString))
							sw_update = true;
				}
			});
		}
		return txtrowpos;
	}
	
	// 合計行２
	private JTextField getTxtrowpos1()	{
		if(txtrowpos1 == null)	{
			txtrowpos1 = new JTextField();
			txtrowpos1.setBounds(100, 250, 50, 24);
			txtrowpos1.setHorizontalAlignment(JTextField.RIGHT);
			txtrowpos1.addKeyListener(new KeyAdapter()	{
				public void keyPressed(KeyEvent e)	{
					if(e.getKeyCode() == KeyEvent.VK_ENTER)	{
						if(chkItem())
							if(!txtrowpos1.getText().equals(oldString))
								sw_update = true;
					}
				}
			});
			txtrowpos1.addFocusListener(new FocusAdapter() {
				public void focusGained(FocusEvent e) {
					txtrowpos1.getInputContext().setCharacterSubsets(null);
					txtrowpos1.setBackground(new Color(255,255,0));
					oldString = txtrowpos1.getText();
					itemName = "txtrowpos1";
				}
				
				public void focusLost(FocusEvent e) {
					txtrowpos1.getInputContext().setCharacterSubsets(null);
					txtrowpos1.setBackground(new Color(255,255,255));
					newString = txtrowpos1.getText();
					if(itemName.equals("txtrowpos1"))
					if(chkRowpos1())
						if(!newString.equals(oldString))
							sw_update = true;
				}
			});
		}
		return txtrowpos1;
	}
	
	// 合計列
	private JTextField getTxtcolpos()	{
		if(txtcolpos == null)	{
			txtcolpos = new JTextField();
			txtcolpos.setBounds(100, 275, 50, 24);
			txtcolpos.setHorizontalAlignment(JTextField.RIGHT);
			txtcolpos.addKeyListener(new KeyAdapter()	{
				public void keyPressed(KeyEvent e)	{
					if(e.getKeyCode() == KeyEvent.VK_ENTER)	{
						if(chkItem())
							if(!txtcolpos.getText().equals(oldString))
								sw_update = true;
					}
				}
			});
			txtcolpos.addFocusListener(new FocusAdapter() {
				public void focusGained(FocusEvent e) {
					txtcolpos.getInputContext().setCharacterSubsets(null);
					txtcolpos.setBackground(new Color(255,255,0));
					oldString = txtcolpos.getText();
					itemName = "txtcolpos";
				}
				
				public void focusLost(FocusEvent e) {
					txtcolpos.getInputContext().setCharacterSubsets(null);
					txtcolpos.setBackground(new Color(255,255,255));
					newString = txtcolpos.getText();
					if(itemName.equals("txtcolpos"))
					if(chkColpos())
						if(!newString.equals(oldString))
							sw_update = true;
				}
			});
		}
		return txtcolpos;
	}
	
	// カラー
	private JTextField getTxtcolor()	{
		if(txtcolor == null)	{
			txtcolor = new JTextField();
			txtcolor.setBounds(100, 300, 50, 24);
			// Not editable. The colour comes only from the chooser opened by a click, and the
			// background shows the current choice.
			txtcolor.setEditable(false);
			txtcolor.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					// setGroup disables this field in delete mode and after a save, which blocks
					// the chooser there.
					if(txtcolor.isEnabled()) {
						Color color;
						// The chooser always starts at white, not at the current colour. It
						// returns null when cancelled, and then nothing changes.
						color = JColorChooser.showDialog( null , "JColorChooser" , Color.WHITE);
						if(color != null) {
							txtcolor.setBackground(color);
							tblred    = color.getRed();
							tblgreen  = color.getGreen();
							tblblue   = color.getBlue();
							// A picked colour marks the form as changed even if it equals the
							// stored colour, because no comparison is made.
							sw_update = true;
						}
					}
				}
			});
		}
		
		return txtcolor ;
	}
	
	// 備考
	private JTextField getTxtremark()	{
		if(txtremark == null)	{
			txtremark = new JTextField();
			txtremark.setBounds(100, 325, 150, 24);
			txtremark.addKeyListener(new KeyAdapter()	{
				public void keyPressed(KeyEvent e)	{
					if(e.getKeyCode() == KeyEvent.VK_ENTER)	{
						if(chkItem())
							if(!txtremark.getText().equals(oldString))
								sw_update = true;
					}
				}
			});
			txtremark.addFocusListener(new FocusAdapter() {
				public void focusGained(FocusEvent e) {
					Character.Subset[] subsets = null;
					subsets = new Character.Subset[] {InputSubset.KANJI};
					txtremark.getInputContext().setCharacterSubsets(subsets);
					txtremark.setBackground(new Color(255,255,0));
					oldString = txtremark.getText();
					itemName = "txtremark";
				}
				
				public void focusLost(FocusEvent e) {
					txtremark.getInputContext().setCharacterSubsets(null);
					txtremark.setBackground(new Color(255,255,255));
					newString = txtremark.getText();
					if(itemName.equals("txtremark"))
					if(chkRemark())
						if(!newString.equals(oldString))
							sw_update = true;
				}
			});
		}
		return txtremark;
	}
	
	private void setItem() {
		lblname = new JLabel();
		// Red labels mark the required fields. 合計行２ is also checked as required, though its
		// label is black.
		setLabel(lblname,   20,  50,  79,  24, "勤務内容", Color.RED);
		jPanel.add(lblname, null);
		
		lblshort = new JLabel();
		setLabel(lblshort,   20,  75,  79,  24, "マーク", Color.RED);
		jPanel.add(lblshort, null);
		
		lblcode = new JLabel();
		setLabel(lblcode,   20,  100,  79,  24, "表示順", Color.RED);
		jPanel.add(lblcode, null);
		
		lblstime1 = new JLabel();
		setLabel(lblstime1,   20,  125,  79,  24, "開始時間１", Color.RED);
		jPanel.add(lblstime1, null);
		
		lbletime1 = new JLabel();
		setLabel(lbletime1,   20,  150,  79,  24, "終了時間１", Color.RED);
		jPanel.add(lbletime1, null);
		
		lblstime2 = new JLabel();
		setLabel(lblstime2,   20,  175,  79,  24, "開始時間２", Color.BLACK);
		jPanel.add(lblstime2, null);
		
		lbletime2 = new JLabel();
		setLabel(lbletime2,   20,  200,  79,  24, "終了時間２", Color.BLACK);
		jPanel.add(lbletime2, null);
		
		lblrowpos = new JLabel();
		setLabel(lblrowpos,   20,  225,  79,  24, "合計行１", Color.RED);
		jPanel.add(lblrowpos, null);
		
		lblrowpos1 = new JLabel();
		setLabel(lblrowpos1,   20,  250,  79,  24, "合計行２", Color.BLACK);
		jPanel.add(lblrowpos1, null);
		
		lblcolpos = new JLabel();
		setLabel(lblcolpos,   20,  275,  79,  24, "合計列", Color.RED);
		jPanel.add(lblcolpos, null);
		
		lblcolor = new JLabel();
		setLabel(lblcolor,   20,  300,  79,  24, "カラー", Color.BLACK);
		jPanel.add(lblcolor, null);
		
		lblremark = new JLabel();
		setLabel(lblremark,   20,  325,  79,  24, "備考", Color.BLACK);
		jPanel.add(lblremark, null);
		
		lblmsg = new JLabel();
		lblmsg.setBounds(20, 350, 300, 24);
		lblmsg.setForeground(Color.red);
		lblmsg.setOpaque(false);
		lblmsg.setText("");
		jPanel.add(lblmsg  , null);
		
		jPanel.add(getBtnend(),  null);
		jPanel.add(getBtncan(),  null);
		// The buttons and fields are created by these getters here. That must happen before
		// setInitial fills them and before the constructor's setGroup toggles them.
		jPanel.add(getBtnupt(),  null);
		
		jPanel.add(getTxtname(),  null);
		jPanel.add(getTxtshort(),  null);
		jPanel.add(getTxtcode(),  null);
		jPanel.add(getTxtstime1(),  null);
		jPanel.add(getTxtetime1(),  null);
		jPanel.add(getTxtstime2(),  null);
		jPanel.add(getTxtetime2(),  null);
		jPanel.add(getTxtrowpos(),  null);
		jPanel.add(getTxtrowpos1(),  null);
		jPanel.add(getTxtcolpos(),  null);
		jPanel.add(getTxtcolor(),  null);
		jPanel.add(getTxtremark(),  null);
		
		setInitial();
	}
	
	/**
	 * Applies the shared grey, bordered, centred label style. Only position, size, text and text
	 * colour differ between labels.
	 */
	private void setLabel(
			JLabel  lnkname,
			int     posx,
			int     posy,
			int     width,
			int     height,
			String  title,
			Color   color) {
		
		lnkname.setBounds(posx, posy, width, height);
		lnkname.setHorizontalAlignment(JLabel.CENTER);
		lnkname.setBackground(new Color(230, 230, 230));
		lnkname.setOpaque(true);
		
		lnkname.setBorder(new LineBorder(Color.BLACK));
		lnkname.setForeground(color);
		lnkname.setText(title);
	}
	
	private void setInitial() {
		// Display order is shown with one decimal: 3 becomes "3.0" and 0.5 stays "0.5".
		DecimalFormat fmt1 = new DecimalFormat("#0.0");
		// Pads hours and minutes to two digits for the HH:MM display.
		DecimalFormat fmt2 = new DecimalFormat("00");
		
		// 追加時
		if(savmode.equals("add")) {
			// A new record starts white, and its date stamps stay empty until dataInsert sets
			// them.
			tblred    = 255;
			tblgreen  = 255;
			tblblue   = 255;
			txtcolor.setBackground(new Color(tblred, tblgreen, tblblue));
			tbladddate = "";
			tbluptdate = "";
		    
			txtname .setText("");   // 勤務内容
			txtshort.setText("");   // マーク
			txtcode .setText("");   // 表示順
			txtstime1.setText("");  // 開始時間１
			txtetime1.setText("");  // 終了時間１
			txtstime2.setText("");  // 開始時間２
			txtetime2.setText("");  // 終了時間２
			txtrowpos.setText("");  // 合計行１
			txtrowpos1.setText(""); // 合計行２
			txtcolpos.setText("");  // 合計列
			txtremark.setText("");  // 備考
		}
		
		// 追加時以外
		else {
			int    wkhh = 0;
			int    wkmm = 0;
			String wkhm = "";
			
			try{
				// データベースオブジェクト生成
				cnSQLite = new CnSQLite();
				dbJobgroup = new DbJobgroup();
				rsJobgroup = null;
				
				sqlQuery = ""; 
				sqlQuery += " SELECT";
				sqlQuery += " *";
				sqlQuery += " FROM";
				sqlQuery += " jobgrouptbl AS jobgroup";
				sqlQuery += " WHERE";
				sqlQuery += " id = " + savid + "";
				
				// Creates a new CnSQLite and DbJobgroup for this read and closes both in finally.
				// On a null result no field is touched.
				rsJobgroup = dbJobgroup.readSequential(sqlQuery, prgname);
				if(rsJobgroup != null)
				{
					tblred    = rsJobgroup.getInt("red");
					tblgreen  = rsJobgroup.getInt("green");
					tblblue   = rsJobgroup.getInt("blue");
					tbladddate  = rsJobgroup.getString("adddate");
					tbluptdate  = rsJobgroup.getString("uptdate");
					
					txtcode.setText(fmt1.format(rsJobgroup.getDouble("code")));
					txtname.setText(rsJobgroup.getString("name"));
					txtshort.setText(rsJobgroup.getString("shortname"));
					// Times are stored as minutes after midnight. A pair where both values are 0
					// is shown blank, but a single 0, such as a 00:00 start with a later end, is
					// still shown.
					if(rsJobgroup.getInt("stime1") == 0 && rsJobgroup.getInt("etime1") == 0) {
						txtstime1.setText("");
						txtetime1.setText("");
					}
					else {
						// Example: 510 minutes gives 510/60 = 8 and 510%60 = 30, shown as "08:30";
						// 1050 gives "17:30".
						wkhh = rsJobgroup.getInt("stime1") / 60;
						wkmm = rsJobgroup.getInt("stime1") % 60;
						wkhm = fmt2.format(wkhh) + ":" + fmt2.format(wkmm);
						txtstime1.setText(wkhm);
						
						wkhh = rsJobgroup.getInt("etime1") / 60;
						wkmm = rsJobgroup.getInt("etime1") % 60;
						wkhm = fmt2.format(wkhh) + ":" + fmt2.format(wkmm);
						txtetime1.setText(wkhm);
					}
					
					if(rsJobgroup.getInt("stime2") == 0 && rsJobgroup.getInt("etime2") == 0) {
						txtstime2.setText("");
						txtetime2.setText("");
					}
					else {
						wkhh = rsJobgroup.getInt("stime2") / 60;
						wkmm = rsJobgroup.getInt("stime2") % 60;
						wkhm = fmt2.format(wkhh) + ":" + fmt2.format(wkmm);
						txtstime2.setText(wkhm);
						
						wkhh = rsJobgroup.getInt("etime2") / 60;
						wkmm = rsJobgroup.getInt("etime2") % 60;
						wkhm = fmt2.format(wkhh) + ":" + fmt2.format(wkmm);
						txtetime2.setText(wkhm);
					}
					// Row and column positions are shown as plain integers, including 0.
					txtrowpos.setText(Integer.toString(rsJobgroup.getInt("rowpos")));
					txtrowpos1.setText(Integer.toString(rsJobgroup.getInt("rowpos1")));
					txtcolpos.setText(Integer.toString(rsJobgroup.getInt("colpos")));
					txtcolor.setBackground(new Color(tblred, tblgreen, tblblue));
					txtremark.setText(rsJobgroup.getString("remark"));
				}
			}
			catch(SQLException e){
				// The log line joins prgname, the source line of the throwing frame, the exception
				// class and its message. It is written to CommonArea.logPath.
				StackTraceElement[] st = e.getStackTrace();
				String strLog = prgname + "=" +
								st[0].getLineNumber() + " " +
								e.getClass().getName() +
								": " + e.getMessage();
				logWrite.logWrite(CommonArea.logPath,strLog);
				
				e.printStackTrace();
			}
			finally
			{
				// Runs on success and on failure alike, closing the table object before the
				// connection.
				dbJobgroup.closeDB(prgname);
				cnSQLite.closeCN();
			}
		}
	}

	// 画面モードに合わせボタン使用の可不可を設定
	private void setGroup(String lnkgrp) {
		// 追加時または変更時
		if(lnkgrp.equals("add") || lnkgrp.equals("mdy")) {
			btnend.setEnabled( true );
			btncan.setEnabled( true );
			btnupt.setEnabled( true );
			txtcolor.setEnabled( true );
			txtname.setFocusable( true );   // 勤務内容
			txtshort.setFocusable( true );  // マーク
			txtcode.setFocusable( true );   // 表示順
			txtstime1.setFocusable( true ); // 開始時間１
			txtetime1.setFocusable( true ); // 終了時間１
			txtstime2.setFocusable( true ); // 開始時間２
			txtetime2.setFocusable( true ); // 終了時間２
			txtrowpos.setFocusable( true ); // 合計行１
			txtrowpos1.setFocusable( true ); // 合計行２
			txtcolpos.setFocusable( true ); // 合計列
			txtremark.setFocusable( true ); // 備考
			
			// Puts the cursor in 表示順 first. This also runs again after 取消.
			txtcode.requestFocus(true);
		}
		
		// 削除時
		if(lnkgrp.equals("del")) {
			// Delete mode shows the loaded row read-only: fields cannot take focus, the colour
			// cannot be picked, and 更新 performs the delete.
			btnend.setEnabled( true );
			// 取消 is disabled because nothing can be edited in this mode.
			btncan.setEnabled( false );
			btnupt.setEnabled( true );
			txtcolor.setEnabled( false );
			txtname.setFocusable( false );   // 勤務内容
			txtshort.setFocusable( false );  // マーク
			txtcode.setFocusable( false );   // 表示順
			txtstime1.setFocusable( false ); // 開始時間１
			txtetime1.setFocusable( false ); // 終了時間１
			txtstime2.setFocusable( false ); // 開始時間２
			txtetime2.setFocusable( false ); // 終了時間２
			txtrowpos.setFocusable( false ); // 合計行１
			txtrowpos1.setFocusable( false ); // 合計行２
			txtcolpos.setFocusable( false ); // 合計列
			txtcolor.setFocusable( false ); // カラー
			txtremark.setFocusable( false ); // 備考
		}
		
		// 更新処理後
		if(lnkgrp.equals("rtn")) {
			// After a successful write only 戻る stays active, so the same record cannot be written
			// twice from this dialog. sw_update was cleared, so 戻る closes without asking.
			btnend.setEnabled( true );
			btncan.setEnabled( false );
			btnupt.setEnabled( false );
			txtcolor.setEnabled( false );
			txtname.setFocusable( false );   // 勤務内容
			txtshort.setFocusable( false );  // マーク
			txtcode.setFocusable( false );   // 表示順
			txtstime1.setFocusable( false ); // 開始時間１
			txtetime1.setFocusable( false ); // 終了時間１
			txtstime2.setFocusable( false ); // 開始時間２
			txtetime2.setFocusable( false ); // 終了時間２
			txtrowpos.setFocusable( false ); // 合計行１
			txtrowpos1.setFocusable( false ); // 合計行２
			txtcolpos.setFocusable( false ); // 合計列
			txtcolor.setFocusable( false ); // カラー
			txtremark.setFocusable( false ); // 備考
		}
	}
	
	/**
	 * Returns the checker's result and copies its error message into lblmsg when it failed. On
	 * success lblmsg stays as the caller cleared it.
	 */
	private boolean setRtnCode(KinmuItemCheck lnkobj) {
		boolean rtncode = true;
		
		if(lnkobj.getRtncode()) {
			rtncode = true;
		}
		else {
			lblmsg.setText(lnkobj.getErrmsg());
			rtncode = false;
		}
		return rtncode;
	}
	
	private boolean chkName() {
		lblmsg.setText("");
		
		// The second argument true makes the field required. chkRemark passes false.
		kinmuItemCheck = kinmuItemCheck.checkjobname(txtname.getText(), true);
		return setRtnCode(kinmuItemCheck);
	}
	
	private boolean chkShort() {
		lblmsg.setText("");
		
		kinmuItemCheck = kinmuItemCheck.checkjobshort(txtshort.getText(), true);
		return setRtnCode(kinmuItemCheck);
	}
	
	private boolean chkCode() {
		lblmsg.setText("");
		
		// The syntax check runs before the duplicate query, so chkJob's Double.parseDouble only
		// sees text that checkseq accepted.
		kinmuItemCheck = kinmuItemCheck.checkseq(txtcode.getText(), true);
		if(!setRtnCode(kinmuItemCheck))
			return false;
		
		// 同じ表示順の勤務グループ存在チェック
		if(!chkJob())
			return false;
		
		return true;
	}
	
	/**
	 * Counts other live groups (kind 0, empty deldate, a different id) that have the same display
	 * order. A count above zero rejects the code in add and modify modes.
	 */
	private boolean chkJob() {
		int   wkcnt = 0;
		
		try{
			// データベースオブジェクト生成
			cnSQLite = new CnSQLite();
			dbJobgroup = new DbJobgroup();
			rsJobgroup = null;
			
			sqlQuery = ""; 
			sqlQuery += " SELECT";
			sqlQuery += " *";
			sqlQuery += " FROM";
			sqlQuery += " jobgrouptbl AS jobgroup";
			sqlQuery += " WHERE";
			// Excluding savid keeps a modified row from matching itself. In add mode savid is
			// whatever id the caller passed.
			sqlQuery += "     id != " + savid + "";
			sqlQuery += " AND code = " + Double.parseDouble(txtcode.getText()) + "";
			sqlQuery += " AND kind = 0";
			// Rows soft-deleted by dataDelete carry a deldate, so they never count as duplicates.
			sqlQuery += " AND deldate = ''";
			rsJobgroup = dbJobgroup.readSequential(sqlQuery, prgname);
			// readNext is called until it returns null, and each non-null result counts one row.
			while(rsJobgroup != null)
			{
				wkcnt++;
				rsJobgroup = dbJobgroup.readNext(prgname);
			}
			
			// Delete mode falls through to the final else and passes whatever the count.
			if(savmode.equals("add") && wkcnt != 0) {
				lblmsg.setText("同じ勤務グループが存在します。");
				return false;
			}
			
			else if(savmode.equals("mdy") && wkcnt != 0) {
				lblmsg.setText("同じ勤務グループが存在します。");
				return false;
			}
			else
				return true;
		}
		catch(SQLException e){
			StackTraceElement[] st = e.getStackTrace();
			String strLog = prgname + "=" +
							st[0].getLineNumber() + " " +
							e.getClass().getName() +
							": " + e.getMessage();
			logWrite.logWrite(CommonArea.logPath,strLog);
			
			e.printStackTrace();
			// A query failure is logged and the code is accepted.
			return true;
		}
		finally
		{
			// finally runs even after the returns above, so both objects are closed on every path.
			dbJobgroup.closeDB(prgname);
			cnSQLite.closeCN();
		}
	}
	
	private boolean chkStime1() {
		lblmsg.setText("");
		
		kinmuItemCheck = kinmuItemCheck.checktime(txtstime1.getText(), true);
		return setRtnCode(kinmuItemCheck);
	}
	
	private boolean chkEtime1() {
		lblmsg.setText("");
		
		kinmuItemCheck = kinmuItemCheck.checktime(txtetime1.getText(), true);
		return setRtnCode(kinmuItemCheck);
	}
	
	private boolean chkStime2() {
		lblmsg.setText("");
		
		// An empty second start time skips checktime, which leaves the second pair optional.
		// setRtnCode then reads the result kinmuItemCheck already holds; inside chkItem that is
		// the passed result of chkEtime1.
		if(txtstime2.getText().length() != 0)
			kinmuItemCheck = kinmuItemCheck.checktime(txtstime2.getText(), true);
		
		return setRtnCode(kinmuItemCheck);
	}
	
	private boolean chkEtime2() {
		lblmsg.setText("");
		
		// Same rule as chkStime2: a blank field is allowed, and the checker's previous result
		// decides.
		if(txtetime2.getText().length() != 0)
			kinmuItemCheck = kinmuItemCheck.checktime(txtetime2.getText(), true);
		
		return setRtnCode(kinmuItemCheck);
	}
	
	private boolean chkRowpos() {
		lblmsg.setText("");
		
		kinmuItemCheck = kinmuItemCheck.checkrowpos(txtrowpos.getText(), true);
		if(kinmuItemCheck.getRtncode()) {
			// Parsed only after checkrowpos has passed.
			int wrkpos = Integer.parseInt(txtrowpos.getText());
			
			try{
				// データベースオブジェクト生成
				cnSQLite = new CnSQLite();
				dbAccess_Max = new DbAccess_Max();
				rsAccess_Max = null;
				
				sqlQuery = ""; 
				sqlQuery += " SELECT";
				// MAX(no) over the ROW entries of cntltbl is the highest total-row number that a
				// position may use.
				sqlQuery += " MAX(no) AS object_max";
				sqlQuery += " FROM";
				sqlQuery += " cntltbl";
				sqlQuery += " WHERE";
				sqlQuery += " code = 'ROW'";
				rsAccess_Max = dbAccess_Max.readSequential(sqlQuery, prgname);
				// If no result set comes back the limit stays 0, so any position above 0 is
				// rejected.
				int wrkmax = 0;
				if(rsAccess_Max != null)
					wrkmax = rsAccess_Max.getInt("object_max");
				
				// Example: with a maximum of 12, 12 passes and 13 is rejected. The message is set
				// here and false is returned without calling setRtnCode.
				if(wrkpos > wrkmax) {
					lblmsg.setText("集計内容の行番号以上を指定しています。");
					return false;
				}
			}
			catch(SQLException e){
				StackTraceElement[] st = e.getStackTrace();
				String strLog = prgname + "=" +
								st[0].getLineNumber() + " " +
								e.getClass().getName() +
								": " + e.getMessage();
				logWrite.logWrite(CommonArea.logPath,strLog);
				
				e.printStackTrace();
			}
			finally
			{
				dbAccess_Max.closeDB(prgname);
				cnSQLite.closeCN();
			}
		}
		// After a query error the range check is skipped, and only the syntax result counts.
		return setRtnCode(kinmuItemCheck);
	}
	
	private boolean chkRowpos1() {
		lblmsg.setText("");
		
		// Same range rule as chkRowpos, against the same ROW maximum, for the second total row.
		kinmuItemCheck = kinmuItemCheck.checkrowpos(txtrowpos1.getText(), true);
		if(kinmuItemCheck.getRtncode()) {
			int wrkpos = Integer.parseInt(txtrowpos1.getText());
			
			try{
				// データベースオブジェクト生成
				cnSQLite = new CnSQLite();
				dbAccess_Max = new DbAccess_Max();
				rsAccess_Max = null;
				
				sqlQuery = ""; 
				sqlQuery += " SELECT";
				sqlQuery += " MAX(no) AS object_max";
				sqlQuery += " FROM";
				sqlQuery += " cntltbl";
				sqlQuery += " WHERE";
				sqlQuery += " code = 'ROW'";
				rsAccess_Max = dbAccess_Max.readSequential(sqlQuery, prgname);
				int wrkmax = 0;
				if(rsAccess_Max != null)
					wrkmax = rsAccess_Max.getInt("object_max");
				
				if(wrkpos > wrkmax) {
					lblmsg.setText("集計内容の行番号以上を指定しています。");
					return false;
				}
			}
			catch(SQLException e){
				StackTraceElement[] st = e.getStackTrace();
				String strLog = prgname + "=" +
								st[0].getLineNumber() + " " +
								e.getClass().getName() +
								": " + e.getMessage();
				logWrite.logWrite(CommonArea.logPath,strLog);
				
				e.printStackTrace();
			}
			finally
			{
				dbAccess_Max.closeDB(prgname);
				cnSQLite.closeCN();
			}
		}
		return setRtnCode(kinmuItemCheck);
	}
	
	private boolean chkColpos() {
		lblmsg.setText("");
		
		kinmuItemCheck = kinmuItemCheck.checkcolpos(txtcolpos.getText(), true);
		if(kinmuItemCheck.getRtncode()) {
			int wrkpos = Integer.parseInt(txtcolpos.getText());
			
			try{
				// データベースオブジェクト生成
				cnSQLite = new CnSQLite();
				dbAccess_Max = new DbAccess_Max();
				rsAccess_Max = null;
				
				sqlQuery = ""; 
				sqlQuery += " SELECT";
				sqlQuery += " MAX(no) AS object_max";
				sqlQuery += " FROM";
				sqlQuery += " cntltbl";
				sqlQuery += " WHERE";
				// Columns are limited by the COL entries of cntltbl instead of the ROW entries.
				sqlQuery += " code = 'COL'";
				rsAccess_Max = dbAccess_Max.readSequential(sqlQuery, prgname);
				int wrkmax = 0;
				if(rsAccess_Max != null)
					wrkmax = rsAccess_Max.getInt("object_max");
				
				if(wrkpos > wrkmax) {
					lblmsg.setText("集計内容の列番号以上を指定しています。");
					return false;
				}
			}
			catch(SQLException e){
				StackTraceElement[] st = e.getStackTrace();
				String strLog = prgname + "=" +
								st[0].getLineNumber() + " " +
								e.getClass().getName() +
								": " + e.getMessage();
				logWrite.logWrite(CommonArea.logPath,strLog);
				
				e.printStackTrace();
			}
			finally
			{
				dbAccess_Max.closeDB(prgname);
				cnSQLite.closeCN();
			}
		}
		return setRtnCode(kinmuItemCheck);
	}

	private boolean chkRemark() {
		lblmsg.setText("");
		kinmuItemCheck = kinmuItemCheck.checkjobremark(txtremark.getText(), false);
		return setRtnCode(kinmuItemCheck);
	}
	
    /**
     * Checks the fields top to bottom and stops at the first failure, focusing that field so that
     * its message is the one left in lblmsg. Returns true only when every field passed.
     */
    private boolean chkItem() {
    	lblmsg.setText("");
		
    	if(!chkName())
    	{
    		txtname.requestFocus();
    		return false;
    	}
    	if(!chkShort())
    	{
    		txtshort.requestFocus();
    		return false;
    	}
    	if(!chkCode())
    	{
    		txtcode.requestFocus();
    		return false;
    	}
    	if(!chkStime1())
    	{
    		txtstime1.requestFocus();
    		return false;
    	}
    	if(!chkEtime1())
    	{
    		txtetime1.requestFocus();
    		return false;
    	}
    	if(!chkStime2())
    	{
    		txtstime2.requestFocus();
    		return false;
    	}
    	if(!chkEtime2())
    	{
    		txtetime2.requestFocus();
    		return false;
    	}
    	if(!chkRowpos())
    	{
    		txtrowpos.requestFocus();
    		return false;
    	}
    	if(!chkRowpos1())
    	{
    		txtrowpos1.requestFocus();
    		return false;
    	}
    	if(!chkColpos())
    	{
    		txtcolpos.requestFocus();
    		return false;
    	}
    	if(!chkRemark())
    	{
    		txtremark.requestFocus();
    		return false;
    	}
    	return true;
    }

    /**
     * Writes a new row from the form in one transaction. Returns true only when the insert reports
     * success and neither it nor the commit throws an SQLException.
     */
    private boolean dataInsert() {
		boolean rtncode = true;
		
		Date now = new Date();
		// A 17-digit timestamp from year down to milliseconds, used for every date stamp.
		SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String  nowDate = fmt.format(now);
		try {
			// データベースオブジェクト生成
			cnSQLite = new CnSQLite();
			dbJobgroup = new DbJobgroup();
			rsJobgroup = null;
			
			// Auto-commit is turned off so the write can be rolled back. It is switched back on
			// only after the commit.
			cnSQLite.dataAutoCommit(false, prgname);
			// id is set to 0 here. kind 0 is the kind chkJob searches, so the new row takes part
			// in later duplicate checks.
			dbJobgroup.id = 0;
			dbJobgroup.kind = 0;
			dbJobgroup.code = Double.parseDouble(txtcode.getText());
			dbJobgroup.name = txtname.getText();
			dbJobgroup.shortname = txtshort.getText();
			// timetominute is given the field itself rather than its text.
			dbJobgroup.stime1 = kinmuItemCheck.timetominute(txtstime1);
			dbJobgroup.etime1 = kinmuItemCheck.timetominute(txtetime1);
			dbJobgroup.stime2 = kinmuItemCheck.timetominute(txtstime2);
			dbJobgroup.etime2 = kinmuItemCheck.timetominute(txtetime2);
			dbJobgroup.rowpos = Integer.parseInt(txtrowpos.getText());
			dbJobgroup.rowpos1 = Integer.parseInt(txtrowpos1.getText());
			dbJobgroup.colpos = Integer.parseInt(txtcolpos.getText());
			dbJobgroup.red = tblred;
			dbJobgroup.green = tblgreen;
			dbJobgroup.blue = tblblue;
			dbJobgroup.remark = txtremark.getText();
			// Both stamps start equal on insert; a later dataUpdate replaces only uptdate.
			dbJobgroup.adddate = nowDate;  // 登録日
			dbJobgroup.uptdate = nowDate;  // 更新日
			// An empty deldate marks the row as live, which is what chkJob's filter requires.
			dbJobgroup.deldate = "";       // 削除日
			
			// A false result from the table object is rolled back without an exception and returns
			// false, so 更新 leaves the mode unchanged.
			rtncode = dbJobgroup.dataInsert(prgname);
			if(!rtncode) {
				cnSQLite.dataRollback(prgname);
				return false;
			}
			
			cnSQLite.dataCommit(prgname);
			cnSQLite.dataAutoCommit(true, prgname);
		}
		catch(SQLException e){
			// An SQLException from the insert or the commit rolls back the transaction before
			// logging.
			cnSQLite.dataRollback(prgname);
			
			StackTraceElement[] st = e.getStackTrace();
			String strLog = prgname + "=" +
							st[0].getLineNumber() + " " +
							e.getClass().getName() +
							": " + e.getMessage();
			logWrite.logWrite(CommonArea.logPath,strLog);
			
			e.printStackTrace();
			return false;
		}
		finally
		{
			dbJobgroup.closeDB(prgname);
			cnSQLite.closeCN();
		}
		return true;    	
	}
	
	/**
	 * Rewrites row savid with the form's values, keeping tbladddate from setInitial and stamping a
	 * new uptdate. Transaction handling matches dataInsert.
	 */
	private boolean dataUpdate() {
		boolean rtncode = true;
		
		Date now = new Date();
		SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String  nowDate = fmt.format(now);
		try {
			// データベースオブジェクト生成
			cnSQLite = new CnSQLite();
			dbJobgroup = new DbJobgroup();
			rsJobgroup = null;
			
			cnSQLite.dataAutoCommit(false, prgname);
			// savid selects the row to overwrite.
			dbJobgroup.id = savid;
			dbJobgroup.kind = 0;
			dbJobgroup.code = Double.parseDouble(txtcode.getText());
			dbJobgroup.name = txtname.getText();
			dbJobgroup.shortname = txtshort.getText();
			dbJobgroup.stime1 = kinmuItemCheck.timetominute(txtstime1);
			dbJobgroup.etime1 = kinmuItemCheck.timetominute(txtetime1);
			dbJobgroup.stime2 = kinmuItemCheck.timetominute(txtstime2);
			dbJobgroup.etime2 = kinmuItemCheck.timetominute(txtetime2);
			dbJobgroup.rowpos = Integer.parseInt(txtrowpos.getText());
			dbJobgroup.rowpos1 = Integer.parseInt(txtrowpos1.getText());
			dbJobgroup.colpos = Integer.parseInt(txtcolpos.getText());
			dbJobgroup.red = tblred;
			dbJobgroup.green = tblgreen;
			dbJobgroup.blue = tblblue;
			dbJobgroup.remark = txtremark.getText();
			dbJobgroup.adddate = tbladddate;  // 登録日
			dbJobgroup.uptdate = nowDate;     // 更新日
			dbJobgroup.deldate = "";          // 削除日
			
			rtncode = dbJobgroup.dataUpdate(prgname);
			if(!rtncode) {
				cnSQLite.dataRollback(prgname);
				return false;
			}
			
			cnSQLite.dataCommit(prgname);
			cnSQLite.dataAutoCommit(true, prgname);
		}
		catch(SQLException e){
			cnSQLite.dataRollback(prgname);
			
			StackTraceElement[] st = e.getStackTrace();
			String strLog = prgname + "=" +
							st[0].getLineNumber() + " " +
							e.getClass().getName() +
							": " + e.getMessage();
			logWrite.logWrite(CommonArea.logPath,strLog);
			
			e.printStackTrace();
			return false;
		}
		finally
		{
			dbJobgroup.closeDB(prgname);
			cnSQLite.closeCN();
		}
		return true;    	
	}

	/**
	 * Deletes by updating, not by removing: row savid is rewritten with deldate set to now, while
	 * adddate and uptdate keep their loaded values.
	 */
	private boolean dataDelete() {
		boolean rtncode = true;
		
		Date now = new Date();
		SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String  nowDate = fmt.format(now);
		
		try {
			// データベースオブジェクト生成
			cnSQLite = new CnSQLite();
			dbJobgroup = new DbJobgroup();
			rsJobgroup = null;
			
			cnSQLite.dataAutoCommit(false, prgname);
			dbJobgroup.id = savid;
			dbJobgroup.kind = 0;
			// Every column is still filled from the form, so the rewrite also stores whatever the
			// read-only fields show.
			dbJobgroup.code = Double.parseDouble(txtcode.getText());
			dbJobgroup.name = txtname.getText();
			dbJobgroup.shortname = txtshort.getText();
			dbJobgroup.stime1 = kinmuItemCheck.timetominute(txtstime1);
			dbJobgroup.etime1 = kinmuItemCheck.timetominute(txtetime1);
			dbJobgroup.stime2 = kinmuItemCheck.timetominute(txtstime2);
			dbJobgroup.etime2 = kinmuItemCheck.timetominute(txtetime2);
			dbJobgroup.rowpos = Integer.parseInt(txtrowpos.getText());
			dbJobgroup.rowpos1 = Integer.parseInt(txtrowpos1.getText());
			dbJobgroup.colpos = Integer.parseInt(txtcolpos.getText());
			dbJobgroup.red = tblred;
			dbJobgroup.green = tblgreen;
			dbJobgroup.blue = tblblue;
			dbJobgroup.remark = txtremark.getText();
			dbJobgroup.adddate = tbladddate;  // 登録日
			dbJobgroup.uptdate = tbluptdate;  // 更新日
			dbJobgroup.deldate = nowDate;     // 削除日
			
			// The update call is used here. Once deldate is set, chkJob's empty-deldate filter
			// excludes this row from duplicate checks.
			rtncode = dbJobgroup.dataUpdate(prgname);
			if(!rtncode) {
				cnSQLite.dataRollback(prgname);
				return false;
			}
			
			cnSQLite.dataCommit(prgname);
			cnSQLite.dataAutoCommit(true, prgname);
		}
		catch(SQLException e){
			cnSQLite.dataRollback(prgname);
			
			StackTraceElement[] st = e.getStackTrace();
			String strLog = prgname + "=" +
							st[0].getLineNumber() + " " +
							e.getClass().getName() +
							": " + e.getMessage();
			logWrite.logWrite(CommonArea.logPath,strLog);
			
			e.printStackTrace();
			return false;
		}
		finally
		{
			dbJobgroup.closeDB(prgname);
			cnSQLite.closeCN();
		}
		return true;    	
	}
}
