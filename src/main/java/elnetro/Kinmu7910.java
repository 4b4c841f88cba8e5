/*
 * Runs a modal dialog that edits the single office row (code 'OFFICE' in officetbl): name, postal
 * code, two address lines, phone, fax, a start date and a 和暦/西暦 display choice. The constructor
 * builds the panel and reads the row into the fields. It sets tblmode to "add" when no row comes
 * back and to "mdy" when one does, and setGroup uses that mode to enable the controls. Focus and
 * Enter handlers run the KinmuItemCheck validators and set sw_update when a field's text differs
 * from what it held on focus. 更新 validates, writes in one transaction, copies the date settings
 * into CommonArea and locks the screen; 取消 reloads from the database.
 */
package elnetro;

import connect.CnSQLite;

import dbaccess.DbOffice;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.im.InputSubset;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

import subroutine.CommonArea;
import subroutine.GetWindowSize;
import subroutine.KinmuItemCheck;
import subroutine.LogWrite;

//********************************************
//     事業所情報の登録・更新
//********************************************
public class Kinmu7910 extends JDialog {
  private static final long serialVersionUID = 1L;

  /**
   * Passed to every CnSQLite and DbOffice call and used as the prefix of each logged error line.
   */
  private final String prgname = "Kinmu7910";     // プログラム名

  public static JFrame frame = null;

  private JPanel jPanel = null;                   // キャンバスパネル

  /**
   * Rebuilt from an empty string on every read, so no earlier query text is carried over.
   */
  private String sqlQuery = "";                   // クエリー編集
  /**
   * Name of the field that last gained focus, or of the button last pressed; each focusLost
   * handler checks it before validating.
   */
  private String itemName = null;
  /**
   * Unsaved-change flag; validated edits and radio clicks set it, and 取消 and a successful 更新 clear
   * it.
   */
  private boolean sw_update = false;

  private JButton btnend = null;
  private JButton btncan = null;
  private JButton btnupt = null;

  private JRadioButton rdo_JP = null;
  private JRadioButton rdo_GR = null;
  private ButtonGroup group = null;

  private JTextField txtname = null;
  private JTextField txtzip  = null;
  private JTextField txtaddr1= null;
  private JTextField txtaddr2= null;
  private JTextField txttel  = null;
  private JTextField txtfax  = null;
  private JTextField txtsdate= null;

  private JLabel lblname = null;
  private JLabel lblzip  = null;
  private JLabel lbladdr1= null;
  private JLabel lbladdr2= null;
  private JLabel lbltel  = null;
  private JLabel lblfax  = null;
  private JLabel lblstart= null;
  private JLabel lblcalendar = null;
  private JLabel lblmsg = null;

  /**
   * Row id sent back on update; it is 0 when readOffice found no row.
   */
  private int tblid     = 0;
  /**
   * "add" or "mdy", as chosen by readOffice; updateData uses it to choose between insert and
   * update.
   */
  private String tblmode= "";

  /**
   * Shared by all seven fields: oldString holds the text captured when the current field gained
   * focus, and newString holds its text when checked.
   */
  private String oldString = null;
  private String newString = null;

  /**
   * Replaced by the object each check returns, so after a check it holds that check's result and
   * message.
   */
  private KinmuItemCheck kinmuItemCheck = new KinmuItemCheck();   // チェック

  /**
   * All three are created again for each read or write, and closed in its finally block.
   */
  private CnSQLite cnSQLite;
  private DbOffice dbOffice;
  private ResultSet rsOffice;

  private LogWrite logWrite = new LogWrite();    // ログ

  public Kinmu7910(JDialog f, String title, boolean model) {
    super(f, title, model);
    GetWindowSize size = new GetWindowSize();
    // Gets the window width and height for the current OS, from a base size of 390 by 355.
    int[] dimension = size.calcSize(CommonArea.osName, 390, 355);

    this.setSize(dimension[0], dimension[1]);
    this.setLocationRelativeTo(null);
    // The panel must exist before setItem, which adds its labels straight to the jPanel field.
    this.add(getJPanel(), null);
    // Clears the field references so that the getters called from setItem create new text fields.
    initClear();
    this.setItem();
    sw_update = false;
    // setItem has already run readOffice, so tblmode is "add" or "mdy" here and every control is
    // enabled.
    this.setGroup(tblmode);
    this.txtname.requestFocus(true);
    this.setVisible(true);
  }

  /**
   * Creates the panel once; the null layout means every component is placed only by its setBounds
   * call.
   */
  private JPanel getJPanel() {
    if (jPanel == null) {
      jPanel = new JPanel();
      jPanel.setBackground(new Color(240, 255, 255));
      jPanel.setPreferredSize(new Dimension(390, 280));
      jPanel.setLayout(null);
    }
    return jPanel;
  }

        //**************************************
        //   戻る
        //**************************************
        private JButton getBtnend() {
          if ( btnend == null ) {
            btnend = new JButton();
            btnend.setBounds(290, 10, 80, 30);
            btnend.setText("戻る");
            btnend.setFocusable(false);
            btnend.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent e) {
                itemName = "btnend";
                // sw_update is set by a validated edit or a 和暦/西暦 click and cleared by cancel or
                // update, so leaving with unsaved edits asks for confirmation first.
                if (sw_update) {
                  String msg = " データが変更されています。\n データを破棄し戻りますか。";
                  int rtn = JOptionPane.showConfirmDialog(null, msg, "確認", JOptionPane.YES_NO_OPTION);
                  if (rtn == JOptionPane.YES_OPTION) {
                    setVisible(false);
                    dispose();
                  }
                } else {        // データに変更がないため処理を終了し戻る。
                  setVisible(false);
                  dispose();
                }
              }
            });
          }
          return btnend;
        }

        //**************************************
        //   取消し
        //**************************************
        private JButton getBtncan() {
          if ( btncan == null ) {
            btncan = new JButton();
            btncan.setBounds(290, 275, 80, 30);
            btncan.setText("取消");
            btncan.setFocusable(false);
            btncan.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent e) {
                itemName = "btncan";
                // Overwrites every field and radio button with the stored row, or with the
                // defaults when there is none, and resets tblid and tblmode.
                readOffice();             // 事業所データを読込む
                sw_update = false;
                // Applies the mode readOffice just set, so the controls stay enabled for further
                // editing.
                setGroup(tblmode);
              }
            });
          }
          return btncan;
        }

        //**************************************
        //   更新
        //**************************************
        private JButton getBtnupt() {
          if ( btnupt == null ) {
            btnupt = new JButton();
            btnupt.setBounds(210, 275, 80, 30);
            btnupt.setText("更新");
            btnupt.setFocusable(false);
            btnupt.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent e) {
                itemName = "btnupt";
                // chkItem stops at the first invalid field, and that field's message stays shown
                // in lblmsg.
                if ( ! chkItem() ) {
                  return;
                }
                // A failed write leaves the screen as it was, to try again or go back.
                if ( ! updateData() ) {
                  return;
                }
                // Reading the row again gives tblid the id of a row that was just inserted and
                // sets tblmode to "mdy".
                readOffice();             // 事業所データを読込む
                sw_update = false;
                // "rtn" leaves only 戻る enabled. With 取消 disabled, nothing re-enables the other
                // controls, so this dialog instance accepts no more edits.
                setGroup("rtn");
                lblmsg.setText("更新しました。");
              }
            });
          }
          return btnupt;
        }

  private JTextField getTxtname() {
    if ( txtname == null ) {
      txtname = new JTextField();
      txtname.setBounds(100, 50, 270, 24);

      // Enter validates the whole form, not just this field. The change flag is set only if every
      // check passes and this field's text differs from oldString.
      txtname.addKeyListener(new KeyAdapter() {
        public void keyPressed(KeyEvent e) {
          // Enter validates every field in order, and the first failing check leaves its
          // message in lblmsg.
          if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            if (chkItem()) {
              newString = txtname.getText();
              if ( ! newString.equals(oldString) ) {
                sw_update = true;
              }
            }
          }
        }
      });
      txtname.addFocusListener(new FocusAdapter(){
        public void focusGained(FocusEvent e){
          // The KANJI subset sets the input method to kanji entry for the name and address fields.
          Character.Subset[] subsets = null;
          subsets = new Character.Subset[]{ InputSubset.KANJI };
          txtname.getInputContext().setCharacterSubsets(subsets);
          txtname.setBackground(new Color(255,255,000));
          // Captures the text at focus time; both the Enter and the focusLost handlers compare
          // against it.
          oldString = txtname.getText();
          itemName = "txtname";
        }
        public void focusLost(FocusEvent e){
          txtname.setBackground(new Color(255,255,255));
          newString = txtname.getText();
          // The check runs only while itemName still names this field. After a button sets
          // itemName to its own name, the field's next focus loss skips both the check and the
          // change flag.
          if (itemName.equals("txtname") && chkName() ) {
            if ( ! newString.equals(oldString) ) {
              sw_update = true;
            }
          }
        }
      });
    }
    return txtname;
  }

  private JTextField getTxtzip() {
    if ( txtzip == null ) {
      txtzip = new JTextField();
      txtzip.setBounds(100, 75, 80, 24);

      txtzip.addKeyListener(new KeyAdapter() {
        public void keyPressed(KeyEvent e) {
          if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            if (chkItem()) {
              newString = txtzip.getText();
              if ( ! newString.equals(oldString) ) {
                sw_update = true;
              }
            }
          }
        }
      });
      txtzip.addFocusListener(new FocusAdapter(){
        public void focusGained(FocusEvent e){
          // Passing null lifts the input-method restriction for the numeric-style fields (postal
          // code, phone, fax, start date).
          txtzip.getInputContext().setCharacterSubsets(null);
          txtzip.setBackground(new Color(255,255,000));
          oldString = txtzip.getText();
          itemName = "txtzip";
        }
        public void focusLost(FocusEvent e){
          txtzip.setBackground(new Color(255,255,255));
          newString = txtzip.getText();
          if (itemName.equals("txtzip") && chkZip() ) {
            if ( ! newString.equals(oldString) ) {
              sw_update = true;
            }
          }
        }
      });
    }
    return txtzip;
  }

  private JTextField getTxtaddr1() {
    if ( txtaddr1 == null ) {
      txtaddr1 = new JTextField();
      txtaddr1.setBounds(100, 100, 270, 24);

      txtaddr1.addKeyListener(new KeyAdapter() {
        public void keyPressed(KeyEvent e) {
          if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            if (chkItem()) {
              newString = txtaddr1.getText();
              if ( ! newString.equals(oldString) ) {
                sw_update = true;
              }
            }
          }
        }
      });
      txtaddr1.addFocusListener(new FocusAdapter(){
        public void focusGained(FocusEvent e){
          Character.Subset[] subsets = null;
          subsets = new Character.Subset[]{ InputSubset.KANJI };
          txtaddr1.getInputContext().setCharacterSubsets(subsets);
          txtaddr1.setBackground(new Color(255,255,000));
          oldString = txtaddr1.getText();
          itemName = "txtaddr1";
        }
        public void focusLost(FocusEvent e){
          txtaddr1.setBackground(new Color(255,255,255));
          newString = txtaddr1.getText();
          if (itemName.equals("txtaddr1") && chkAddr1() ) {
            if ( ! newString.equals(oldString) ) {
              sw_update = true;
            }
          }
        }
      });
    }
    return txtaddr1;
  }

  private JTextField getTxtaddr2() {
    if ( txtaddr2 == null ) {
      txtaddr2 = new JTextField();
      txtaddr2.setBounds(100, 126, 270, 24);

      txtaddr2.addKeyListener(new KeyAdapter() {
        public void keyPressed(KeyEvent e) {
          if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            if (chkItem()) {
              newString = txtaddr2.getText();
              if ( ! newString.equals(oldString) ) {
                sw_update = true;
              }
            }
          }
        }
      });
      txtaddr2.addFocusListener(new FocusAdapter(){
        public void focusGained(FocusEvent e){
          Character.Subset[] subsets = null;
          subsets = new Character.Subset[]{ InputSubset.KANJI };
          txtaddr2.getInputContext().setCharacterSubsets(subsets);
          txtaddr2.setBackground(new Color(255,255,000));
          oldString = txtaddr2.getText();
          itemName = "txtaddr2";
        }
        public void focusLost(FocusEvent e){
          txtaddr2.setBackground(new Color(255,255,255));
          newString = txtaddr2.getText();
          if (itemName.equals("txtaddr2") && chkAddr2() ) {
            if ( ! newString.equals(oldString) ) {
              sw_update = true;
            }
          }
        }
      });
    }
    return txtaddr2;
  }

  private JTextField getTxttel() {
    if ( txttel == null ) {
      txttel = new JTextField();
      txttel.setBounds(100, 150, 110, 24);

      txttel.addKeyListener(new KeyAdapter() {
        public void keyPressed(KeyEvent e) {
          if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            if (chkItem()) {
              newString = txttel.getText();
              if ( ! newString.equals(oldString) ) {
                sw_update = true;
              }
            }
          }
        }
      });
      txttel.addFocusListener(new FocusAdapter(){
        public void focusGained(FocusEvent e){
          txttel.getInputContext().setCharacterSubsets(null);
          txttel.setBackground(new Color(255,255,000));
          oldString = txttel.getText();
          itemName = "txttel";
        }
        public void focusLost(FocusEvent e){
          txttel.setBackground(new Color(255,255,255));
          newString = txttel.getText();
          if (itemName.equals("txttel") && chkTel() ) {
            if ( ! newString.equals(oldString) ) {
              sw_update = true;
            }
          }
        }
      });
    }
    return txttel;
  }

  private JTextField getTxtfax() {
    if ( txtfax == null ) {
      txtfax = new JTextField();
      txtfax.setBounds(100, 175, 110, 24);

      txtfax.addKeyListener(new KeyAdapter() {
        public void keyPressed(KeyEvent e) {
          if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            if (chkItem()) {
              newString = txtfax.getText();
              if ( ! newString.equals(oldString) ) {
                sw_update = true;
              }
            }
          }
        }
      });
      txtfax.addFocusListener(new FocusAdapter(){
        public void focusGained(FocusEvent e){
          txtfax.getInputContext().setCharacterSubsets(null);
          txtfax.setBackground(new Color(255,255,000));
          oldString = txtfax.getText();
          itemName = "txtfax";
        }
        public void focusLost(FocusEvent e){
          txtfax.setBackground(new Color(255,255,255));
          newString = txtfax.getText();
          if (itemName.equals("txtfax") && chkFax() ) {
            if ( ! newString.equals(oldString) ) {
              sw_update = true;
            }
          }
        }
      });
    }
    return txtfax;
  }

  private JTextField getTxtsdate() {
    if ( txtsdate == null ) {
      txtsdate = new JTextField();
      txtsdate.setBounds(100, 200, 49, 24);
      // The start date is entered as a plain integer, for example 1 or 15, which readOffice and
      // updateData treat as an int.
      txtsdate.setHorizontalAlignment(JTextField.CENTER);

      txtsdate.addKeyListener(new KeyAdapter() {
        public void keyPressed(KeyEvent e) {
          if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            if (chkItem()) {
              newString = txtsdate.getText();
              if ( ! newString.equals(oldString) ) {
                sw_update = true;
              }
            }
          }
        }
      });
      txtsdate.addFocusListener(new FocusAdapter(){
        public void focusGained(FocusEvent e){
          txtsdate.getInputContext().setCharacterSubsets(null);
          txtsdate.setBackground(new Color(255,255,000));
          oldString = txtsdate.getText();
          itemName = "txtsdate";
        }
        public void focusLost(FocusEvent e){
          txtsdate.setBackground(new Color(255,255,255));
          newString = txtsdate.getText();
          if (itemName.equals("txtsdate") && chkSdate() ) {
            if ( ! newString.equals(oldString) ) {
              sw_update = true;
            }
          }
        }
      });
    }
    return txtsdate;
  }

        //**************************************
        //    日付区分(JP = 0)
        //**************************************
        private JRadioButton getRdo_JP() {
          if ( rdo_JP == null ) {
            // Both radio buttons are built selected; the ButtonGroup and the setSelected call in
            // setItem leave exactly one selected.
            rdo_JP = new JRadioButton("", true);
            rdo_JP.setBounds(100, 225, 69, 24);
            rdo_JP.setText("和暦");
            rdo_JP.setHorizontalAlignment(JLabel.CENTER);
            rdo_JP.setBorderPainted(true);
            rdo_JP.setBorder(new LineBorder(new Color(100,100,100)));
            rdo_JP.setFocusable(false);
            rdo_JP.addActionListener(new ActionListener(){
              public void actionPerformed(ActionEvent e){
                // Fires on every click, even on the button already selected, so a click alone
                // marks the data as changed.
                sw_update = true;
              }
            });
          }
          return rdo_JP;
        }

        //**************************************
        //    日付区分(GR = 1)
        //**************************************
        private JRadioButton getRdo_GR() {
          if ( rdo_GR == null ) {
            rdo_GR = new JRadioButton("", true);
            rdo_GR.setBounds(170, 225, 69, 24);
            rdo_GR.setText("西暦");
            rdo_GR.setHorizontalAlignment(JLabel.CENTER);
            rdo_GR.setBorderPainted(true);
            rdo_GR.setBorder(new LineBorder(new Color(100,100,100)));
            rdo_GR.setFocusable(false);
            rdo_GR.addActionListener(new ActionListener(){
              public void actionPerformed(ActionEvent e){
                sw_update = true;
              }
            });
          }
          return rdo_GR;
        }

  //**********************************************
  //   初期処理
  //**********************************************
  private void initClear() {
    // txtname is not cleared here; getTxtname still builds it on first call because the field
    // starts as null.
    txtzip   = null;
    txtaddr1 = null;
    txtaddr2 = null;
    txttel   = null;
    txtfax   = null;
    txtsdate = null;
  }

  //**************************************
  //   画面セット
  //**************************************
  private void setItem() {
    lblname = new JLabel();
    // Red captions mark the name, start date and date display rows, the rows whose values are
    // required.
    setLabel(lblname,  20,  50,  79,  24, "事業所名", Color.RED);
    jPanel.add( lblname );

    lblzip = new JLabel();
    setLabel(lblzip,   20,  75,  79,  24, "郵便番号", Color.BLACK);
    jPanel.add( lblzip );

    lbladdr1 = new JLabel();
    setLabel(lbladdr1, 20, 100,  79,  24, "住所１", Color.BLACK);
    jPanel.add( lbladdr1 );

    lbladdr2 = new JLabel();
    setLabel(lbladdr2, 20, 125,  79,  24, "住所２", Color.BLACK);
    jPanel.add( lbladdr2 );

    lbltel = new JLabel();
    setLabel(lbltel,   20, 150,  79,  24, "電話番号", Color.BLACK);
    jPanel.add( lbltel );

    lblfax = new JLabel();
    setLabel(lblfax,   20, 175,  79,  24, "FAX番号", Color.BLACK);
    jPanel.add( lblfax );

    lblstart = new JLabel();
    setLabel(lblstart, 20, 200,  79,  24, "開始日付", Color.RED);
    jPanel.add( lblstart );

    lblcalendar = new JLabel();
    setLabel(lblcalendar, 20, 225,  79,  24, "日付表示", Color.RED);
    jPanel.add( lblcalendar );

    lblmsg = new JLabel();
    // Shared message line; setRtnCode overwrites it after every check, and the update handler
    // writes its success text here.
    lblmsg.setBounds(20, 250, 300, 24);
    lblmsg.setForeground(Color.red);
    lblmsg.setText("");
    jPanel.add(lblmsg);

    jPanel.add(getBtnend(), null);
    jPanel.add(getBtncan(), null);
    jPanel.add(getBtnupt(), null);

    jPanel.add(getRdo_JP(), null);
    jPanel.add(getRdo_GR(), null);

    jPanel.add(getTxtname(), null);
    jPanel.add(getTxtzip(), null);
    jPanel.add(getTxtaddr1(), null);
    jPanel.add(getTxtaddr2(), null);
    jPanel.add(getTxttel(), null);
    jPanel.add(getTxtfax(), null);
    jPanel.add(getTxtsdate(), null);

    // Grouping makes the two buttons exclusive, so updateData finds exactly one of them selected.
    group = new ButtonGroup();
    group.add(rdo_JP);
    group.add(rdo_GR);
    // 和暦 is the default before loading; readOffice switches to 西暦 only when the stored edtdate is
    // 1.
    rdo_JP.setSelected(true);
    // Must run last, because it writes into the text fields and radio buttons created above.
    readOffice();        // 事業所データを読込む
  }

  //**************************************
  //    entry項目デフォルト表示
  //**************************************
  private void setLabel(JLabel lnkname, int posx, int posy, int width, int height, String title, Color color) {
    // Gives a field caption its fixed grey, opaque, black-bordered look; only position, text and
    // text colour differ between callers.
    lnkname.setBounds(posx, posy, width, height);
    lnkname.setHorizontalAlignment(JLabel.CENTER);
    lnkname.setBackground(new Color(230, 230, 230));
    lnkname.setOpaque(true);
    lnkname.setBorder(new LineBorder(Color.BLACK));
    lnkname.setForeground(color);
    lnkname.setText(title);
  }

  //**************************************
  //    entry制御
  //**************************************
  private void setGroup(String lnkgrp) {
    // "add" and "mdy" enable every control and make the fields focusable. Any other value than
    // these and "rtn" changes nothing.
    if ( lnkgrp.equals("add") || lnkgrp.equals("mdy") ) {
      btnend.setEnabled(true);
      btncan.setEnabled(true);
      btnupt.setEnabled(true);
      rdo_JP.setEnabled(true);
      rdo_GR.setEnabled(true);
      txtname.setFocusable(true);
      txtzip.setFocusable(true);
      txtaddr1.setFocusable(true);
      txtaddr2.setFocusable(true);
      txttel.setFocusable(true);
      txtfax.setFocusable(true);
      txtsdate.setFocusable(true);
    }
    // Read-only state after a save: only 戻る stays usable.
    if ( lnkgrp.equals("rtn") ) {
      btnend.setEnabled(true);
      btncan.setEnabled(false);
      btnupt.setEnabled(false);
      rdo_JP.setEnabled(false);
      rdo_GR.setEnabled(false);
      txtname.setFocusable(false);
      txtzip.setFocusable(false);
      txtaddr1.setFocusable(false);
      txtaddr2.setFocusable(false);
      txttel.setFocusable(false);
      txtfax.setFocusable(false);
      txtsdate.setFocusable(false);
    }
  }

  //**************************************
  //    rtncodeセット
  //**************************************
  private boolean setRtnCode( KinmuItemCheck lnkobj) {
    boolean rtncode = true;
    // The check's message is always copied to lblmsg, so a passing check replaces any earlier
    // error text with its own message.
    lblmsg.setText( lnkobj.getErrmsg() );
    if (!lnkobj.getRtncode() ) {
      rtncode = false;
    }
    return rtncode;
  }

  //**************************************
  //    項目errorチェックルーティン
  //**************************************
  private boolean chkName() {
    // The second argument is true only for the name and the start date, the two text fields whose
    // captions are red.
    kinmuItemCheck = kinmuItemCheck.checkoffice(txtname.getText(), true);
    return setRtnCode( kinmuItemCheck );
  }

  private boolean chkZip() {
    // The postal code, both addresses, phone and fax are checked with false as the second
    // argument.
    kinmuItemCheck = kinmuItemCheck.checkzip( txtzip.getText(), false );
    return setRtnCode( kinmuItemCheck );
  }

  private boolean chkAddr1() {
    kinmuItemCheck = kinmuItemCheck.checkaddr1( txtaddr1.getText(), false );
    return setRtnCode( kinmuItemCheck );
  }

  private boolean chkAddr2() {
    kinmuItemCheck = kinmuItemCheck.checkaddr2( txtaddr2.getText(), false );
    return setRtnCode( kinmuItemCheck );
  }

  private boolean chkTel() {
    kinmuItemCheck = kinmuItemCheck.checktel( txttel.getText(), false );
    return setRtnCode( kinmuItemCheck );
  }

  private boolean chkFax() {
    kinmuItemCheck = kinmuItemCheck.checkfax( txtfax.getText(), false );
    return setRtnCode( kinmuItemCheck );
  }

  private boolean chkSdate() {
    // An empty start date fails here with a fixed message, without calling checkday.
    if ( txtsdate.getText().length() == 0 ) {
      kinmuItemCheck = new KinmuItemCheck(false, "ｽｹｼﾞｭｰﾙ開始日は必須入力です。");
    } else {
      kinmuItemCheck = kinmuItemCheck.checkday( txtsdate.getText(), true );
    }
    return setRtnCode( kinmuItemCheck );
  }

  private boolean chkItem() {
    // Checks run in screen order: name, postal code, address 1, address 2, phone, fax, start date.
    // When all pass, lblmsg holds the start date check's message.
    if ( ! chkName() ) {
      return false;
    }
    if ( ! chkZip() ) {
      return false;
    }
    if ( ! chkAddr1() ) {
      return false;
    }
    if ( ! chkAddr2() ) {
      return false;
    }
    if( ! chkTel() ) {
      return false;
    }
    if( ! chkFax() ) {
      return false;
    }
    if( ! chkSdate() ) {
      return false;
    }
    return true;
  }

  /**************************/
  /*    DBデータ読込み      */
  /**************************/
  private void readOffice() {
    // Fills the screen from the office row. If readSequential returns null, it fills defaults and
    // treats the screen as a new record instead.
    try {
      cnSQLite= new CnSQLite();
      dbOffice= new DbOffice();
      rsOffice= null;
      sqlQuery = "";
      sqlQuery += " SELECT";
      sqlQuery += " *";
      sqlQuery += " FROM";
      sqlQuery += " officetbl AS office";
      sqlQuery += " WHERE";
      sqlQuery += " code = 'OFFICE'";
      rsOffice = dbOffice.readSequential(sqlQuery, prgname);
      // Columns are read by name from the result set's current row.
      if ( rsOffice != null ) {
        txtname.setText(rsOffice.getString("name"));
        txtzip.setText( rsOffice.getString("zip"));
        txtaddr1.setText(rsOffice.getString("addr1"));
        txtaddr2.setText(rsOffice.getString("addr2"));
        txttel.setText(rsOffice.getString("tel"));
        txtfax.setText(rsOffice.getString("fax"));
        // sdate is stored as an integer and shown as its decimal text, for example 15 becomes
        // "15".
        txtsdate.setText(Integer.toString(rsOffice.getInt("sdate")));

        // edtdate 0 selects 和暦 and 1 selects 西暦; any other value leaves the selection that setItem
        // or an earlier read made.
        if (rsOffice.getInt("edtdate") == 0) {
          rdo_JP.setSelected(true);
        } else if (rsOffice.getInt("edtdate") == 1) {
          rdo_GR.setSelected(true);
        }

        tblid = rsOffice.getInt("id");
        tblmode = "mdy";
      } else {
        txtname.setText("");
        txtzip.setText("");
        txtaddr1.setText("");
        txtaddr2.setText("");
        txttel.setText("");
        txtfax.setText("");
        // A new record starts with start date 1 and 和暦 selected.
        txtsdate.setText("1");

        rdo_JP.setSelected(true);

        tblid = 0;
        // tblid 0 and mode "add" make the next 更新 insert rather than update.
        tblmode = "add";
      }
    } catch ( SQLException e ) {
      // Logs one line of the form "Kinmu7910=<line of the first stack frame> <exception class>:
      // <message>". The fields already filled keep their values, and tblmode is left as it was.
      StackTraceElement[] st = e.getStackTrace();
      String strLog = prgname + "=" + st[0].getLineNumber() + " " + e.getClass().getName() + ": " + e.getMessage();
      logWrite.logWrite(CommonArea.logPath, strLog);
      e.printStackTrace();
    } finally {
      // Runs on success and on failure, so each read closes its statement and connection.
      dbOffice.closeDB(prgname);
      cnSQLite.closeCN();
    }
  }

  /**************************/
  /*    DB更新              */
  /**************************/
  private boolean updateData() {
    // Returns true only after a commit. Every failure path rolls back and returns false, leaving
    // the screen and CommonArea unchanged.
    boolean rtnCode = false;

    Date now = new Date();
    // Gives a 17-digit stamp: four digits of year, two each for month, day, hour, minute and
    // second, then three for milliseconds.
    SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmssSSS");
    String nowDate = fmt.format(now);

    try {
      cnSQLite= new CnSQLite();
      dbOffice= new DbOffice();
      rsOffice= null;
      // Autocommit is off so that the insert or update below can be rolled back as one unit.
      cnSQLite.dataAutoCommit(false, prgname);

      // tblid is 0 in "add" mode; in "mdy" mode it is the id read by readOffice, which selects the
      // row to update.
      dbOffice.id = tblid;
      dbOffice.code = "OFFICE";
      dbOffice.name = txtname.getText();
      dbOffice.zip = txtzip.getText();
      dbOffice.addr1 = txtaddr1.getText();
      dbOffice.addr2 = txtaddr2.getText();
      dbOffice.tel = txttel.getText();
      dbOffice.fax = txtfax.getText();
      dbOffice.mail = "";
      dbOffice.smtp = "";
      dbOffice.port = 0;
      dbOffice.user = "";
      dbOffice.password = "";
      // Converts the start date text to an int; chkItem has already run checkday on it in the
      // update handler.
      dbOffice.sdate = Integer.parseInt(txtsdate.getText());
      // Same mapping as readOffice: 和暦 is stored as 0 and 西暦 as 1.
      int edtdate = 0;
      if (rdo_JP.isSelected()) {
        edtdate = 0;
      } else if (rdo_GR.isSelected()) {
        edtdate = 1;
      }
      dbOffice.edtdate = edtdate;

      // Both timestamps get the same value, on insert and on update alike.
      dbOffice.adddate = nowDate;
      dbOffice.uptdate = nowDate;

      if (tblmode.equals("add") ) {           // officetblに追加
        rtnCode = dbOffice.dataInsert(prgname);
        if ( ! rtnCode ) {
          cnSQLite.dataRollback(prgname);
          return false;
        }
      } else {                                // officetblを更新
        rtnCode = dbOffice.dataUpdate(prgname);
        if ( ! rtnCode ) {
          cnSQLite.dataRollback(prgname);
          return false;
        }
      }

      // Autocommit is switched back on only after a successful commit.
      cnSQLite.dataCommit(prgname);
      cnSQLite.dataAutoCommit(true, prgname);

      // The shared values change only after the commit succeeds, so other screens see the new
      // date format and start date once they are stored.
      CommonArea.edtdate = edtdate;           // 共通領域にセット
      CommonArea.commondd = Integer.parseInt(txtsdate.getText());
    } catch (SQLException e) {
      // Undoes any partial write before logging, in the same line format as readOffice.
      cnSQLite.dataRollback(prgname);
      StackTraceElement[] st = e.getStackTrace();
      String strLog = prgname + "=" + st[0].getLineNumber() + " " + e.getClass().getName() + ": " + e.getMessage();
      logWrite.logWrite(CommonArea.logPath, strLog);
      e.printStackTrace();
      return false;
    } finally {
      dbOffice.closeDB(prgname);
      cnSQLite.closeCN();
    }

    return true;
  }

}
