/*
 * Builds a modal monthly duty roster for every staff member whose deletion date is empty, reading
 * staff, job assignments and requested headcounts from SQLite. The constructor first counts
 * display lines and summary categories, sizes the window from those counts, then setItem lays out
 * header labels and three tables and loads the first period. Every reload runs getTerm,
 * clearSumcnt and setSchedule in that order: the calendar grid, requested counts and per-staff
 * assignments fill shared arrays, which the table fillers and cell renderers then read. The roster
 * borrows its vertical scroll bar from the right summary table and its horizontal one from the
 * bottom summary table. Clicks open child dialogs for a staff member, a day or a day's totals, and
 * the roster reloads after edits.
 */
package norlaza;

import connect.CnSQLite;

import dbaccess.DbRequest;
import dbaccess.DbStaff_Name;
import dbaccess.DbStaffwork_Jobgroup;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import subroutine.CommonArea;
import subroutine.GetWindowSize;
import subroutine.KinmuComboData;
import subroutine.KinmuSetDate;
import subroutine.LogWrite;
import subroutine.SetCalendar;

/**
 * Modal dialog that owns all roster state: the arrays below are sized once by getStaffCnt and
 * refilled on each period change, and the static frame is passed as owner to every child dialog
 * opened from the tables.
 */
public class Kinmu1110 extends JDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * Passed to every database helper call and used as the prefix of logged SQL errors.
	 */
	private final String prgname = "Kinmu1110";

    public static JFrame frame = null;

    public static JDialog jDialog = null;

    private JPanel  jPanel = null;

    private String sqlQuery = "";
    /**
     * When true, the summary combo listener returns without redrawing the bottom table.
     */
    private boolean swSkip = false;

    private JButton jbtnend = null;
    private JButton jbtnprev = null;
    private JButton jbtnnext = null;
    private JTextField jtxtyymm = null;
    /**
     * Selects what the bottom table shows: index 0 assigned counts per day, 1 assigned minus
     * requested, 2 requested counts.
     */
    private JComboBox<String> jcmbtotl = null;

    private JLabel jlblstaff = null;
    private JLabel jlbljob = null;
    /**
     * Header labels placed above the tables with null layout: date and weekday above the roster's
     * 31 day columns, jlblsumdate above the bottom table, jlblsumcol above the right table, where
     * only the first sumcolmax slots are created.
     */
    private JLabel jlbldate[] = new JLabel[31];
    private JLabel jlblweek[] = new JLabel[31];
    private JLabel jlblsumdate[] = new JLabel[31];
    private JLabel jlblsumcol[] = new JLabel[31];

    //window
    private Font tblFont;

    /**
     * Pixel sizes: tb widths are scroll pane widths, cell widths are column widths, lbl widths are
     * the header label widths, and lbl posx values are the left edges of the day and summary
     * column headers.
     */
    private int tbltb1Width;
    private int tbltb2Width;
    private int tblcell1Width;
    private int tblcell2Width;
    private int tblcell3Width;
    private int tbllbl1Width;
    private int tbllbl2Width;
    private int tbllbl3Width;
    private int tbllbl1Posx;
    private int tbllbl2Posx;
    private int tbllbl3Posx;
    /**
     * win sizes are asked of GetWindowSize, max sizes would show every row, frm sizes are the
     * panel's preferred size, and tb1..tb3 size the roster, bottom summary and right summary
     * scroll panes.
     */
    private int winWidth;
    private int winHeight;
    private int maxWidth;
    private int maxHeight;
    private int frmWidth;
    private int frmHeight;
    private int tb1Width;
    private int tb1Height;
    private int tb2Width;
    private int tb2Height;
    private int tb3Width;
    private int tb3Height;
    private int tb1MaxHeight;

    //jTable1
    private JScrollPane jScrollPane1 = null;
    private JTable jTable1 = null;
    private DefaultTableModel model1;
    /**
     * 33 blank headers: staff name, contract name, then 31 days; the single blank row from
     * rowData1 is removed in setItem before real rows go in.
     */
    private String cname1[] = {"","","","","","","","","","","","","","","","","","","","","","","","","","","","","","",
    						 "","",""};
    private String rowData1[][] = {{"","","","","","","","","","","","","","","","","","","","","","","","","","","","","","",
    							"","",""}};
    private JViewport view1 = null;

    //jTable2
    private JScrollPane jScrollPane2 = null;
    private JTable jTable2 = null;
    private DefaultTableModel model2;
    /**
     * 32 columns for the bottom table: the summary row title plus 31 days.
     */
    private String cname2[] = {"","","","","","","","","","","","","","","","","","","","","","","","","","","","","","",
			   					"",""};
    private String rowData2[][] = {{"","","","","","","","","","","","","","","","","","","","","","","","","","","","","","",
    		                       "",""}};

    //jTable3
    private JScrollPane jScrollPane3 = null;
    private JTable jTable3 = null;
    private DefaultTableModel model3;
    /**
     * Built with 32 blank columns; setItem sets widths only for the first sumcolmax of them.
     */
    private String cname3[] = {"","","","","","","","","","","","","","","","","","","","","","","","","","","","","","",
			   					"",""};
    private String rowData3[][] = {{"","","","","","","","","","","","","","","","","","","","","","","","","","","","","","",
    		                       "",""}};
    private JViewport view3 = null;

    //ポップアップ
    private JMenuItem viewitem[] = null;
    private JPopupMenu popup = null;

    //プログラム情報
    private int tblweek[] = new int[31];
    private String tblholi[] = new String[31];

    /**
     * Indexed by display line rather than by database row: outline gaps can leave lines with id 0
     * and an empty name.
     */
    private int tbstaffid[];
    private String tbstaff[];
    private String tbcontract[];
    /**
     * Per line and day: job id, short name shown in the cell, cell kind for the renderer, and
     * background color parts where 255,255,255 means no job color.
     */
    private int tbcode[][];
    private String tbcodename[][];
    /**
     * Cell kind: 0 plain, 1 a kind-1 job with restflg 0, 2 a day this staff member does not work
     * or restflg 1, 3 a fixed rest day or restflg 2.
     */
    private int tbkind[][];
    private int tbred[][];
    private int tbgreen[][];
    private int tbblue[][];
    /**
     * Per day, 3 where a fixed rest day falls, otherwise 0; it shades the bottom table's day
     * columns through ColorRenderer2.
     */
    private int tbrest[];

    /**
     * Summary rows: one title per nonzero ROW control entry, assigned counts [row][day], and
     * requestcnt with requested headcounts from requesttbl for the same cells.
     */
    private String sumrowtitl[];
    private int sumrowcnt[][];
    private int requestcnt[][];
    /**
     * Summary columns: one title per nonzero COL control entry, and counts [line][column] of
     * assignments whose colpos selects that column.
     */
    private String sumcoltitl[];
    private int sumcolcnt[][];

    /**
     * Set once in getStaffCnt; every array size and the window size derive from these three
     * counts.
     */
    private int staffmax = 0;
    private int sumrowmax = 0;
    private int sumcolmax = 0;

    /**
     * Start date of the shown period split into parts; savdate holds the same date packed as
     * yyyymmdd.
     */
    private int savyy = 0;
    private int savmm = 0;
    private int savdd = 0;
    /**
     * Inclusive period bounds packed as yyyymmdd; packed ints compare in date order because year,
     * month and day occupy fixed decimal places.
     */
    private int sterm = 0;
    private int eterm = 0;
    /**
     * 42-entry calendar grid supplied by SetCalendar; only entries inside sterm..eterm become day
     * columns, in grid order.
     */
    private int aryyy[] = new int[42];
    private int arymm[] = new int[42];
    private int arydd[] = new int[42];
    private int aryweek[] = new int[42];
    private String aryholiday[] = new String[42];
    /**
     * Fixed rest rules from getRest as parallel arrays: kind 1 compares restdate as mmdd, kind 2
     * compares restweek as a weekday code.
     */
    private int restkind[];
    private int restdate[];
    private int restweek[];

    private int savdate = 0;
    private String fmtyymm = "";

    //dbaccess
    private CnSQLite cnSQLite;

    private DbStaff_Name dbStaff_Name;
    private DbRequest dbRequest;
    private DbStaffwork_Jobgroup dbStaffwork_Jobgroup;

    /**
     * Cursors of the db helpers; every loop treats a null return from readSequential or readNext
     * as no more rows.
     */
    private ResultSet rsStaff_Name;
    private ResultSet rsRequest;
    private ResultSet rsStaffwork_Jobgroup;

    /**
     * Indexed by weekday code 1..7 starting with Sunday; index 0 is never shown.
     */
    private String aryweekname[] = {"","日","月","火","水","木","金","土"};

    //subroutine
    private LogWrite logWrite = new LogWrite();
    /**
     * KinmuSetDate hands its results back through the static fields savdate and fmtyymm, which are
     * read right after each call.
     */
    private KinmuSetDate kinmuSetDate = new KinmuSetDate();
    private KinmuComboData kinmuComboData = new KinmuComboData();

    //画面構成

	public Kinmu1110(JDialog f, String title, boolean model) {

		super(f,title,model);

		// 最大幅の取得
		final GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
		// getMaximumWindowBounds leaves out screen areas reserved by the desktop, so fullHeight is
		// the tallest usable window.
		final Rectangle desktop = env.getMaximumWindowBounds();

		int fullHeight = desktop.height;

    	tblFont = new Font("Dialog",Font.PLAIN,12);

    	tbltb1Width = 1305;
    	tbltb2Width = 1305;
    	tblcell1Width = 100;
    	tblcell2Width = 35;
    	tblcell3Width = 199;
    	tbllbl1Width = 99;
    	tbllbl2Width = 34;
    	tbllbl3Width = 200;
    	// 220 is the 20-pixel margin plus the two 100-pixel name columns; 1325 is the margin plus
    	// the 1305-pixel roster, putting the right summary beside the roster.
    	tbllbl1Posx = 220;
    	tbllbl2Posx = 220;
    	tbllbl3Posx = 1325;

    	// Must run before any size is computed, because staffmax, sumrowmax and sumcolmax drive
    	// the widths and heights below.
    	getStaffCnt();

    	// Example: 4 summary columns give 1305 + 4 * 35 + 40 = 1485 pixels; 30 lines and 5 summary
    	// rows give (600 + 10) + (100 + 10) + 150 = 870 pixels of height.
    	maxWidth = tbltb1Width + (sumcolmax * tblcell2Width) + 40;
    	maxHeight = (staffmax * 20) + 10 + ((sumrowmax * 20) + 10) + 150;

    	winWidth = maxWidth;
    	tb1Width = tbltb1Width;
    	tb2Width = tbltb2Width;
    	tb3Width = sumcolmax * tblcell2Width;

    	if (maxHeight > fullHeight) {
    		winHeight = fullHeight;
    		}
    	else {
    		winHeight = maxHeight;
    	}

    	// The right table takes the roster's height so that their rows stay level while they share
    	// one vertical scroll bar.
    	tb1Height = (staffmax * 20) + 10;
    	tb2Height = (sumrowmax * 20) + 10;
    	tb3Height = (staffmax * 20) + 10;
    	// 140 is the same fixed allowance used for frmHeight, so capping the roster here keeps
    	// roster, bottom table and header inside fullHeight; the right table shrinks with it.
    	tb1MaxHeight = fullHeight - (140 + tb2Height);
    	if (tb1Height > tb1MaxHeight) {
    		tb1Height = tb1MaxHeight;
    		tb3Height = tb1MaxHeight;
    	}

    	frmWidth = maxWidth;
    	frmHeight = 140 + tb1Height + tb2Height;

    	GetWindowSize size = new GetWindowSize();
    	// GetWindowSize adjusts the requested size for the operating system named in
    	// CommonArea.osName.
    	int[] dimension = size.calcSize(CommonArea.osName, winWidth, winHeight);
    	this.setSize(dimension[0],dimension[1]);

    	// 画面サイズ調整後のセンター取得
    	this.setLocationRelativeTo(null);  	

    	int wrkyy = CommonArea.commonyy;
    	int wrkmm = CommonArea.commonmm;
    	int wrkdd = CommonArea.commondd;

    	// Fills savyy, savmm, savdd, sterm and eterm before setItem reads them.
    	getTerm(wrkyy,wrkmm,wrkdd);

    	this.add(getJPanel(), null);
        setItem();

        // When the dialog is modal this call returns only after the dialog has been disposed.
        this.setVisible(true);

	}

	//パネル構成
	private JPanel getJPanel() {

        // Null layout: every component is placed with setBounds, so all positions depend on the
        // pixel fields.
        if (jPanel == null) {
            jPanel = new JPanel();
            jPanel.setBackground(new Color(255,255,240));
            jPanel.setPreferredSize(new Dimension(frmWidth,frmHeight));
            jPanel.setLayout(null);
        }
        return jPanel;
    }

	//戻るボタン
    private JButton getBtnend() {

        if (jbtnend == null) {
            jbtnend = new JButton();
            // Right aligned: 100 pixels in from the window's width for an 80-pixel button.
            int posx = winWidth - 100;
            // Meant to move the end button 10 pixels further left on Windows, but osName is
            // lower-cased in KinmuMenu, so this "Win" test never matches.
            if(CommonArea.osName.substring(0,3).equals("Win")) {
            	posx = posx - 10;
            	}
            jbtnend.setBounds(posx,10,80,30);
            jbtnend.setText("戻る");
            jbtnend.setFocusable(false);

            jbtnend.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                	// Hiding and disposing releases a modal constructor blocked in setVisible.
                	Kinmu1110.this.setVisible(false);
                	Kinmu1110.this.dispose();
                }
            });

        }
        return jbtnend;
    }

    //＜ボタン
    private JButton getBtnprev() {

        if (jbtnprev == null) {
        	jbtnprev = new JButton();
        	jbtnprev.setBounds(20,20,49,20);
        	jbtnprev.setText("<");
        	jbtnprev.setFocusable(false);

        	jbtnprev.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                	// Moves the packed date back one month; the new value and display text are
                	// read from the static fields right after.
                	kinmuSetDate.addMonth(savdate,-1);
                	savdate = KinmuSetDate.savdate;
                	fmtyymm = KinmuSetDate.fmtyymm;
                	jtxtyymm.setText(fmtyymm);
                	// Split of the packed yyyymmdd value: / 10000 gives the year, the remainder /
                	// 100 the month, % 100 the day.
                	savyy = savdate / 10000;
                	savmm = (savdate % 10000) / 100;
                	savdd = savdate % 100;

                	// The period must be set first, then the accumulated counts zeroed, then
                	// everything reloaded for the new period.
                	getTerm(savyy,savmm,savdd);

                	clearSumcnt();
                	setSchedule();
                }
            });
        }

        return jbtnprev;
    }

    //＞ボタン
    private JButton getBtnnext() {

        if (jbtnnext == null) {
        	jbtnnext = new JButton();
        	jbtnnext.setBounds(190,20,49,20);
        	jbtnnext.setText(">");
        	jbtnnext.setFocusable(false);

        	jbtnnext.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                	// Same steps as the < button, one month forward.
                	kinmuSetDate.addMonth(savdate,1);
                	savdate = KinmuSetDate.savdate;
                	fmtyymm = KinmuSetDate.fmtyymm;
                	jtxtyymm.setText(fmtyymm);
                	savyy = savdate / 10000;
                	savmm = (savdate % 10000) / 100;
                	savdd = savdate % 100;

                	getTerm(savyy,savmm,savdd);

                	clearSumcnt();
                	setSchedule();
                }
            });
        }

        return jbtnnext;
    }

    //年月表示
    private JTextField getTxtyymm() {

        if (jtxtyymm == null) {
        	jtxtyymm = new JTextField();
        	jtxtyymm.setBounds(70,20,119,20);
        	jtxtyymm.setFocusable(false);
        	jtxtyymm.setHorizontalAlignment(JTextField.CENTER);
        }

        return jtxtyymm;
    }

    //合計
    private JComboBox<String> getCmbtotl() {

    	if (jcmbtotl == null) {
    		jcmbtotl = new JComboBox<String>();

   			// Placed just under the roster, on the line of the bottom table's date labels.
   			int posy = 90 + tb1Height;
    		jcmbtotl.setBounds(20,posy,tbllbl3Width,19);
    		jcmbtotl.setFont(tblFont);
    		jcmbtotl.setBackground(Color.white);
    		jcmbtotl.addItem("手配済人員");
    		jcmbtotl.addItem("過不足人員");
    		jcmbtotl.addItem("人員配置");
    		jcmbtotl.setFocusable(false);
    		jcmbtotl.setMaximumRowCount(20);

    		jcmbtotl.addActionListener(new ActionListener() {
    			public void actionPerformed(ActionEvent e) {
    				//処理分岐
    				if(swSkip) {
    					return;
    				}

    				// Only the bottom table is rebuilt from counts already in memory; no database
    				// read takes place.
    				switch(jcmbtotl.getSelectedIndex()) {
    				case 0:
    					setTableSumrow();
    					break;
    				case 1:
    					setTableProper();
    					break;
    				case 2:
    					setTableRequest();
    				}
    			}
    		});

    	}
    	return jcmbtotl;
    }

	//画面項目設定
    private void setItem() {

    	// Rest rules must be loaded before the first setStaffSchedule applies them.
    	getRest();

    	int posx = 0;
    	int posy = 0;

    	jlblstaff = new JLabel();
    	posx = 20;
    	jlblstaff.setBounds(posx,50,tbllbl1Width,39);
    	jlblstaff.setFont(tblFont);
    	jlblstaff.setHorizontalAlignment(JLabel.CENTER);
    	jlblstaff.setBackground(new Color(230,230,230));
    	jlblstaff.setOpaque(true);
    	jlblstaff.setBorder(new LineBorder(Color.BLACK));
    	jlblstaff.setText("職　員　名");

    	jlbljob = new JLabel();
    	// The second header label sits over the second 100-pixel column, which setTableList fills
    	// with the contract name.
    	posx = 20 + tblcell1Width;
    	jlbljob.setBounds(posx,50,tbllbl1Width,39);
    	jlbljob.setFont(tblFont);
    	jlbljob.setHorizontalAlignment(JLabel.CENTER);
    	jlbljob.setBackground(new Color(230,230,230));
    	jlbljob.setOpaque(true);
    	jlbljob.setBorder(new LineBorder(Color.BLACK));
    	jlbljob.setText("職務内容");

    	for(int i = 0;i < 31;i++) {
    		// Day i header starts at 220 + 35 * i, over column i + 2 of the roster.
    		posx = (i * tblcell2Width) + tbllbl1Posx;
    		jlbldate[i] = new JLabel();
    		jlbldate[i].setBounds(posx,50,tbllbl2Width,19);
    		jlbldate[i].setFont(tblFont);
    		jlbldate[i].setHorizontalAlignment(JLabel.CENTER);
    		jlbldate[i].setBackground(new Color(230,230,230));
    		jlbldate[i].setOpaque(true);
    		jlbldate[i].setBorder(new LineBorder(Color.BLACK));
    		jlbldate[i].setText("");

    		jlblweek[i] = new JLabel();
    		jlblweek[i].setBounds(posx,70,tbllbl2Width,19);
    		jlblweek[i].setFont(tblFont);
    		jlblweek[i].setHorizontalAlignment(JLabel.CENTER);
    		jlblweek[i].setBackground(new Color(230,230,230));
    		jlblweek[i].setOpaque(true);
    		jlblweek[i].setBorder(new LineBorder(Color.BLACK));
    		jlblweek[i].setText("");
    	}

		// Directly below the roster pane, whose top is at 90.
		posy = 90 + tb1Height;
    	for(int i = 0;i < 31;i++) {
    		posx = (i * tblcell2Width) + tbllbl2Posx;
    		jlblsumdate[i] = new JLabel();
    		jlblsumdate[i].setBounds(posx,posy,tbllbl2Width,19);
    		jlblsumdate[i].setFont(tblFont);
    		jlblsumdate[i].setHorizontalAlignment(JLabel.CENTER);
    		jlblsumdate[i].setBackground(new Color(230,230,230));
    		jlblsumdate[i].setOpaque(true);
    		jlblsumdate[i].setBorder(new LineBorder(Color.BLACK));
    		jlblsumdate[i].setText("");
    	}

    	// Only the first sumcolmax label slots are filled and added; the rest stay null.
    	for(int i = 0;i < sumcolmax;i++) {
    		posx = (i * tblcell2Width) + tbllbl3Posx;
    		posy = 70;
    		jlblsumcol[i] = new JLabel();
    		jlblsumcol[i].setBounds(posx,posy,tbllbl2Width,19);
    		jlblsumcol[i].setFont(tblFont);
    		jlblsumcol[i].setHorizontalAlignment(JLabel.CENTER);
    		jlblsumcol[i].setBackground(new Color(230,230,230));
    		jlblsumcol[i].setOpaque(true);
    		jlblsumcol[i].setBorder(new LineBorder(Color.BLACK));
    		jlblsumcol[i].setText(sumcoltitl[i]);
    	}

    	jPanel.add(jlblstaff,null);
    	jPanel.add(jlbljob,null);

    	//jTable1
    	for(int i = 0;i < 31;i++) {
    		jPanel.add(jlbldate[i],null);
    		jPanel.add(jlblweek[i],null);
    	}

    	for(int i = 0;i < 31;i++) {
    		jPanel.add(jlblsumdate[i],null);
    	}

    	for(int i = 0;i < sumcolmax;i++) {
    		jPanel.add(jlblsumcol[i],null);
    	}

       	jPanel.add(getBtnend(),null);
       	jPanel.add(getBtnprev(),null);
       	jPanel.add(getBtnnext(),null);
       	jPanel.add(getTxtyymm(),null);
       	jPanel.add(getCmbtotl(),null);

       	//jTable2
    	jPanel.add(getJScrollPane2(),null);
    	jTable2.getColumnModel().getColumn(0).setPreferredWidth(tblcell3Width);
    	for(int i = 0;i < 31;i++) {
    		jTable2.getColumnModel().getColumn(i + 1).setPreferredWidth(tblcell2Width);
    	}
    	// Removes the placeholder row from rowData2.
    	for (int i = (model2.getRowCount() -1);i >= 0;i--) {
    		model2.removeRow(i);
    	}

       	//jTable3
    	jPanel.add(getJScrollPane3(),null);
    	for(int i = 0;i < sumcolmax;i++) {
    		jTable3.getColumnModel().getColumn(i).setPreferredWidth(tblcell2Width);
    	}
    	for (int i = (model3.getRowCount() -1);i >= 0;i--) {
    		model3.removeRow(i);
    	}

      	//jTable1
    	jPanel.add(getJScrollPane1(),null);
    	// Columns 0 and 1 hold name and contract name; day columns start at index 2.
    	jTable1.getColumnModel().getColumn(0).setPreferredWidth(tblcell1Width);
       	jTable1.getColumnModel().getColumn(1).setPreferredWidth(tblcell1Width);
    	for(int i = 0;i < 31;i++) {
    		jTable1.getColumnModel().getColumn(i + 2).setPreferredWidth(tblcell2Width);
    	}
    	for (int i = (model1.getRowCount() -1);i >= 0;i--) {
    		model1.removeRow(i);
    	}

       	int yy = CommonArea.commonyy;
       	int mm = CommonArea.commonmm;
       	int dd = CommonArea.commondd;

       	// The date is packed as yyyymmdd; fmtDate keeps it as given and only formats it for display.
       	savdate = yy * 10000 + mm * 100 + dd;

       	// fmtDate keeps the packed date and produces the year-month text shown between the arrow
       	// buttons.
       	kinmuSetDate.fmtDate(savdate);
       	savdate = KinmuSetDate.savdate;
       	fmtyymm = KinmuSetDate.fmtyymm;
       	jtxtyymm.setText(fmtyymm);

       	// savyy, savmm and savdd were set from the same common date by the constructor's getTerm.
       	getTerm(savyy,savmm,savdd);

       	// Zero the counts, then load calendar, requests and assignments for the period.
       	clearSumcnt();
       	setSchedule();
    }

    //スタッフカウント
    private void getStaffCnt() {

    	// Counts display lines with the same staff query setStaffSchedule uses, then allocates
    	// every per-line and summary array; it must run before any of those arrays is touched.
    	int idx = 0;
    	int ix = 0;
    	int cnt = 0;

		try {

			cnSQLite = new CnSQLite();
			dbStaff_Name = new DbStaff_Name();

			rsStaff_Name = null;

			sqlQuery = "";
			sqlQuery = sqlQuery + " SELECT";
			sqlQuery = sqlQuery + " staff.*";
			sqlQuery = sqlQuery + ",IFNULL(cntl.stritem01,'') AS contname";
			sqlQuery = sqlQuery + ",IFNULL(jobgroup1.name,'') AS jobname1";
			sqlQuery = sqlQuery + ",IFNULL(jobgroup2.name,'') AS jobname2";
			sqlQuery = sqlQuery + ",IFNULL(jobgroup3.name,'') AS jobname3";
			sqlQuery = sqlQuery + ",IFNULL(jobgroup4.name,'') AS jobname4";
			sqlQuery = sqlQuery + ",IFNULL(jobgroup5.name,'') AS jobname5";
			sqlQuery = sqlQuery + ",IFNULL(jobgroup6.name,'') AS jobname6";
			sqlQuery = sqlQuery + ",IFNULL(jobgroup7.name,'') AS jobname7";
			sqlQuery = sqlQuery + " FROM";
			sqlQuery = sqlQuery + " stafftbl AS staff";
			sqlQuery = sqlQuery + " LEFT JOIN cntltbl AS cntl ON cntl.code = 'CONTRACT' AND cntl.no = staff.contract";
			sqlQuery = sqlQuery + " LEFT JOIN jobgrouptbl AS jobgroup1 ON jobgroup1.id = staff.job1";
			sqlQuery = sqlQuery + " LEFT JOIN jobgrouptbl AS jobgroup2 ON jobgroup2.id = staff.job2";
			sqlQuery = sqlQuery + " LEFT JOIN jobgrouptbl AS jobgroup3 ON jobgroup3.id = staff.job3";
			sqlQuery = sqlQuery + " LEFT JOIN jobgrouptbl AS jobgroup4 ON jobgroup4.id = staff.job4";
			sqlQuery = sqlQuery + " LEFT JOIN jobgrouptbl AS jobgroup5 ON jobgroup5.id = staff.job5";
			sqlQuery = sqlQuery + " LEFT JOIN jobgrouptbl AS jobgroup6 ON jobgroup6.id = staff.job6";
			sqlQuery = sqlQuery + " LEFT JOIN jobgrouptbl AS jobgroup7 ON jobgroup7.id = staff.job7";
			sqlQuery = sqlQuery + " WHERE";
			sqlQuery = sqlQuery + " staff.deldate = ''";
			sqlQuery = sqlQuery + " ORDER BY";
			sqlQuery = sqlQuery + " outline";

			// Ordered by outline so the gaps between consecutive values add up in display order.
			rsStaff_Name = dbStaff_Name.readSequential(sqlQuery,prgname);

			double newno = 0;
			double oldno = 0;
			double wrkcnt = 0;
			int wrkline = 0;

			while(rsStaff_Name != null) {

				newno = rsStaff_Name.getDouble("outline");

				wrkcnt = newno - oldno;

				// Equal outline values still get one line each.
				if(wrkcnt == 0) {
					wrkline = 1;
					}
				else {
					wrkline = (int) Math.ceil(wrkcnt);
				}

				cnt = cnt + wrkline;

				oldno = newno;

				rsStaff_Name = dbStaff_Name.readNext(prgname);
				}
			} catch (SQLException e) {

				StackTraceElement[] st = e.getStackTrace();
				String strLog = prgname + "=" + st[0].getLineNumber() + " " + e.getClass().getName() + ": " + e.getMessage();

				logWrite.logWrite(CommonArea.logPath, strLog);

		  		e.printStackTrace();

			} finally {

				//CLOSE
				dbStaff_Name.closeDB(prgname);
				cnSQLite.closeCN();

			}

			staffmax = cnt;

			tbstaffid = new int[staffmax];
			tbstaff = new String[staffmax];
			tbcontract = new String[staffmax];
			tbcode = new int[staffmax][31];
			tbcodename = new String[staffmax][31];
			tbkind = new int[staffmax][31];
			tbred = new int[staffmax][31];
			tbgreen = new int[staffmax][31];
			tbblue = new int[staffmax][31];
			tbrest = new int[31];

			KinmuComboData.DtCmbcntlData dtCmbcntlData = null;
			double[] wrkrow = null;
			String[] wrkrowname = null;

			// ROW control entries define the summary rows of the bottom table, titled by their
			// stritem01 values.
			dtCmbcntlData = kinmuComboData.getCmbcntlData("ROW");

			wrkrow = dtCmbcntlData.getSavno();
	    	wrkrowname = dtCmbcntlData.getSavstritem01();

	    	// Arrays get one slot fewer than the entries returned; entries whose number is 0 are
	    	// skipped when titles are copied.
	    	idx = wrkrow.length - 1;

			sumrowtitl = new String[idx];
			sumrowcnt = new int[idx][31];
			requestcnt = new int[idx][31];

			sumrowmax = idx;

	    	ix = 0;
	    	for(int i = 0;i < wrkrow.length;i++) {
	    		if(wrkrow[i] != 0) {
	    			sumrowtitl[ix] = wrkrowname[i];

	    			for(int j = 0;j < 31;j++) {
	    				sumrowcnt[ix][j] = 0;
	    				requestcnt[ix][j] = 0;
	    			}
	    			ix++;
	    		}
	    	}

			// COL control entries define the columns of the right summary table in the same way.
			dtCmbcntlData = kinmuComboData.getCmbcntlData("COL");

			double[] wrkcol = dtCmbcntlData.getSavno();
	    	String[] wrkcolname = dtCmbcntlData.getSavstritem01();

	    	idx = wrkcol.length - 1;
	    	sumcoltitl = new String[idx];
	    	sumcolcnt = new int[staffmax][idx];

	    	sumcolmax = idx;

	    	ix = 0;
	    	for(int i = 0;i < wrkcol.length;i++) {
	    		if(wrkcol[i] != 0) {
	    			sumcoltitl[ix] = wrkcolname[i];
	    			ix++;
	    		}
	    	}

	    	ix = 0;
	    	for(int i = 0;i < staffmax;i++) {
	    		for(int j = 0;j < wrkcol.length;j++) {
		    		if(wrkcol[ix] != 0) {
		    			sumcolcnt[i][ix] = 0;
		    			ix++;
		    		}
	    		}
	    	}
    }

    //表データクリア
	private void clearSumcnt() {

		// Zeroes the counts that setStaffSchedule accumulates with + 1, so a reload does not add
		// onto the previous period.
		for(int i = 0;i < sumrowtitl.length;i++) {
			for(int j = 0;j < 31;j++) {
				sumrowcnt[i][j] = 0;
			}
		}

		for(int i = 0;i < staffmax;i++) {
			for(int j = 0;j < sumcolmax;j++) {
				sumcolcnt[i][j] = 0;
			}
		}

	}

    //抽出期間セット
    private void getTerm(int lnkyy,int lnkmm,int lnkdd) {
    	// Builds a one-month inclusive period from the given start: a start on day 1 ends on that
    	// month's last day; a start on day 15 ends on day 14 of the next month.
    	savyy = lnkyy;
    	savmm = lnkmm;
    	savdd = lnkdd;

    	Calendar cal = Calendar.getInstance();
    	// Calendar months are 0-based, hence savmm - 1 here and + 1 when reading the end back.
    	cal.set(savyy, savmm - 1, savdd);

    	// 1ヶ月足す
    	cal.add(Calendar.MONTH, 1);

    	// 1日引く
    	cal.add(Calendar.DATE, -1);

    	int wrkyy = cal.get(Calendar.YEAR);
    	int wrkmm = cal.get(Calendar.MONTH) + 1;
    	int wrkdd = cal.get(Calendar.DATE);

    	sterm = savyy * 10000 + savmm * 100 + savdd;
    	eterm = wrkyy * 10000 + wrkmm * 100 + wrkdd;
    }

    //JTable1
    private JScrollPane getJScrollPane1() {

    	// Created once; later calls return the same pane.
    	if (jScrollPane1 == null) {
    		jScrollPane1 = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    		int posx = 20;
    		int posy = 50 + 40;

    		jScrollPane1.setBounds(posx,posy,tb1Width,tb1Height);
    		view1 = new JViewport();
    		view1.setView(getJTable1());
    		jScrollPane1.setViewport(view1);

    		// Both panes then follow one bar each: the right table's vertical bar scrolls the
    		// roster's rows, and the bottom table's horizontal bar scrolls the roster's day
    		// columns.
    		jScrollPane1.setVerticalScrollBar(jScrollPane3.getVerticalScrollBar());
    		jScrollPane1.setHorizontalScrollBar(jScrollPane2.getHorizontalScrollBar());
    	}
    	return jScrollPane1;
    }

    private JTable getJTable1() {

        if (jTable1 == null) {

        	// Read-only cells; edits happen in the child dialogs opened by the mouse listener.
        	model1 = new DefaultTableModel(rowData1,cname1) {

				private static final long serialVersionUID = 1L;

				@Override
                public boolean isCellEditable(int row,int col){
                    return false; //セルは修正不可
                }
            };

        	jTable1 = new JTable(model1);

        	JTableHeader jHeader = jTable1.getTableHeader();
            jHeader.setResizingAllowed(false);
        	jHeader.setReorderingAllowed(false);

        	jTable1.setRowHeight(20);
        	jTable1.setFont(tblFont);
        	// AUTO_RESIZE_OFF keeps the preferred widths set in setItem so columns line up with
        	// the header labels.
        	jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        	jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        	jTable1.setFocusable(false);

        	jTable1.addMouseListener(new MouseAdapter() {
        		public void mouseClicked(MouseEvent e) {

        			// rowAtPoint and columnAtPoint give -1 outside any cell, which ends the
        			// handler.
        			Point point = e.getPoint();
        			int row = jTable1.rowAtPoint(point);
        			int col = jTable1.columnAtPoint(point);

        			if (row == -1 || col == -1) {
        				return;
        			}

        			//右クリック
        			if (SwingUtilities.isRightMouseButton(e)) {
        				if(col == 0 || col == 1) {

        					String wrkname = (String) jTable1.getValueAt(row,0);
        					// Blank lines from outline gaps have an empty name, so clicks on them
        					// do nothing.
        					if(wrkname.length() == 0) {
        						jTable1.clearSelection();
         						return;
        					}

        					jTable1.clearSelection();

        					// Table row equals display line because setTableList inserts lines in
        					// order and the table is not sorted.
        					int wrkstaffid = tbstaffid[row];
        					viewStaff(wrkstaffid);
        		 			// viewStaff rebuilds popup for this staff member just before it is
        		 			// shown.
        		 			popup.show(e.getComponent(),e.getX(),e.getY());
        		 			}
        			}

        			//左クリック
        			if (SwingUtilities.isLeftMouseButton(e)) {

           				String wrkname = (String) jTable1.getValueAt(row,0);
        				if(wrkname.length() == 0) {
        					jTable1.clearSelection();
         					return;
        				}

        				jTable1.clearSelection();

           				if(col == 0 || col == 1) {
        					int wrkstaffid = tbstaffid[row];
        					// Sends staff id, name and the period start, not a clicked day, as one
        					// comma-separated string.
        					int wrkymd = savyy * 10000 + savmm * 100 + savdd;
    			 			String lnkpara = "";
    			 			lnkpara = lnkpara + Integer.toString(wrkstaffid) + ",";
    			 			lnkpara = lnkpara + wrkname + ",";
    			 			lnkpara = lnkpara + Integer.toString(wrkymd);
    			 			new Kinmu1111(frame,"勤務表入力:Kinmu1111",true,lnkpara);
    			 			// Kinmu1111 is opened modal, so its static swin flag is read after it
    			 			// closes; the roster reloads only when it is set.
    			 			if(Kinmu1111.swin) {
    			 				clearSumcnt();
			    				setSchedule();
    			 			}
        				}

        				else {

        					// Day columns begin at table column 2.
        					int i = col - 2;

        					// Days this staff member does not work and fixed rest days (kinds 2
        					// and 3) cannot be opened.
        					if(tbkind[row][i] == 2 || tbkind[row][i] == 3) {
        						jTable1.clearSelection();
        						return;
        					}

        					int wrkstaffid = tbstaffid[row];
        					int wrkyy = aryyy[i];
        					int wrkmm = arymm[i];
        					int wrkdd = arydd[i];
        					int wrkymd = wrkyy * 10000 + wrkmm * 100 + wrkdd;
        					int wrkweek = aryweek[i];
        					String wrkholiday = aryholiday[i];

        		 			String lnkpara = "";
    	    				lnkpara = lnkpara + Integer.toString(wrkstaffid) + ",";
    			 			lnkpara = lnkpara + wrkname + ",";
    			 			lnkpara = lnkpara + Integer.toString(wrkymd) + ",";
    			 			lnkpara = lnkpara + Integer.toString(wrkweek) + ",";
    	    				// An empty holiday name is sent as a single space so the field after
    	    				// the last comma is never empty.
    	    				if(wrkholiday.equals("")) {
    		    				lnkpara = lnkpara + " ";
    	    				}
    	    				else {
    	    		 			lnkpara = lnkpara + wrkholiday;
    	    				}

	    					new Kinmu1112(frame,"勤務表入力:Kinmu1112",true,lnkpara);
			 				if(Kinmu1112.swin){
			 					clearSumcnt();
			    				setSchedule();
			 				}
           				}
        			}
        		}

        	});
        }

        return jTable1;
    }

    //JTable2
    private JScrollPane getJScrollPane2() {

    	if (jScrollPane2 == null) {
    		// Vertical bar only; its horizontal bar is never shown here and drives the roster's
    		// columns instead.
    		jScrollPane2 = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

    		int posx = 20;
    		// Placed 20 pixels below the roster, under the date labels at 90 + tb1Height.
    		int posy = (50 + 40) + tb1Height + 20;
    		jScrollPane2.setBounds(posx,posy,tb2Width,tb2Height);
    		jScrollPane2.setViewportView(getJTable2());
    	}
    	return jScrollPane2;
    }

    private JTable getJTable2() {

        if (jTable2 == null) {

        	model2 = new DefaultTableModel(rowData2,cname2) {

				private static final long serialVersionUID = 1L;

				@Override
                public boolean isCellEditable(int row,int col){
                    return false; //セルは修正不可
                }
            };

        	jTable2 = new JTable(model2);

        	JTableHeader jHeader = jTable2.getTableHeader();
            jHeader.setResizingAllowed(false);
        	jHeader.setReorderingAllowed(false);

        	jTable2.setRowHeight(20);
        	jTable2.setFont(tblFont);
        	jTable2.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        	jTable2.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        	jTable2.setFocusable(false);

        	jTable2.addMouseListener(new MouseAdapter() {
        		public void mouseClicked(MouseEvent e) {

        			// Day details open only while the bottom table shows assigned counts.
        			if(jcmbtotl.getSelectedIndex() != 0) {
        				jTable2.clearSelection();
        				return;
        			}

        			// Column 0 is the row title; day columns start at 1.
        			int col = jTable2.getSelectedColumn();

        			if(col == -1 || col == 0) {
        				jTable2.clearSelection();
        				return;
        			}

        			int i = col - 1;

        			int wrkyy = aryyy[i];
        			int wrkmm = arymm[i];
        			int wrkdd = arydd[i];
        			int wrkymd = wrkyy * 10000 + wrkmm * 100 + wrkdd;
        			int wrkweek = aryweek[i];
        			String wrkholiday = aryholiday[i];

        			String lnkpara = "";
        			lnkpara = lnkpara + Integer.toString(wrkymd) + ",";
        			lnkpara = lnkpara + Integer.toString(wrkweek) + ",";
        			if(wrkholiday.equals("")) {
        				lnkpara = lnkpara + " ";
        				}
                    else {
    		 			lnkpara = lnkpara + wrkholiday;
    				}

        			// Opened modal with the day's date, weekday and holiday; no reload follows its
        			// close.
        			new Kinmu1120(frame,"勤務時間照会:Kinmu1120",true,lnkpara);
        			jTable2.clearSelection();
        			return;
        		}
        	});
        }

        return jTable2;
    }

    //JTable3
    private JScrollPane getJScrollPane3() {

    	if (jScrollPane3 == null) {
    		jScrollPane3 = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

    		// Same top as the roster and the width of sumcolmax columns, so its rows line up with
    		// roster lines.
    		int posx = tbllbl3Posx;
    		int posy = 50 + 40;
    		jScrollPane3.setBounds(posx,posy,tb3Width,tb3Height);
    		view3 = new JViewport();
    		view3.setView(getJTable3());
    		jScrollPane3.setViewport(view3);
    	}
    	return jScrollPane3;
    }

    private JTable getJTable3() {

        if (jTable3 == null) {

        	model3 = new DefaultTableModel(rowData3,cname3) {

				private static final long serialVersionUID = 1L;

				@Override
                public boolean isCellEditable(int row,int col){
                    return false; //セルは修正不可
                }
            };

        	jTable3 = new JTable(model3);

        	JTableHeader jHeader = jTable3.getTableHeader();
            jHeader.setResizingAllowed(false);
        	jHeader.setReorderingAllowed(false);

        	jTable3.setRowHeight(20);
        	jTable3.setFont(tblFont);
        	jTable3.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        	jTable3.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        	jTable3.setFocusable(false);

        	jTable3.addMouseListener(new MouseAdapter() {
        		public void mouseClicked(MouseEvent e) {
       				// Display only: any click just clears the selection.
       				jTable3.clearSelection();
        			return;
        		}
        	});
        }

        return jTable3;
    }

    //スケジュール表示
    private void setSchedule() {

    	// setCalendar must run first: it fills the grid arrays that getRequest and
    	// setStaffSchedule search and index.
    	setCalendar();
    	getRequest();
    	setStaffSchedule();

    }

    //カレンダーセット
    private void setCalendar() {

    	// All 31 headers are cleared first so columns past a shorter period stay blank.
    	for(int i = 0;i < 31;i++) {
    		jlbldate[i].setText("");
    		jlblweek[i].setText("");
    		jlblsumdate[i].setText("");
    		tblweek[i] = 0;
    		tblholi[i] = "";
    	}

    	SetCalendar setCalendar = new SetCalendar();

    	// getCalendarDate returns a new SetCalendar whose getters supply the 42-entry grid arrays.
    	setCalendar = setCalendar.getCalendarDate(savyy, savmm, savdd);

    	aryyy = setCalendar.getCalyy();
    	arymm = setCalendar.getCalmm();
    	arydd = setCalendar.getCaldd();
    	aryweek = setCalendar.getCalweek();
    	aryholiday = setCalendar.getCalholiday();

    	int idx = 0;
    	for(int i = 0;i < 42;i++) {

    		int wrkymd = aryyy[i] * 10000 + arymm[i] * 100 + arydd[i];

    		// Only grid dates inside the period become columns, so idx runs from 0 to the period's
    		// day count minus 1, at most 31.
    		if(wrkymd >= sterm && wrkymd <= eterm) {
	    		jlbldate[idx].setText(Integer.toString(arydd[i]));
	    		jlblweek[idx].setText(aryweekname[aryweek[i]]);
	    		jlblsumdate[idx].setText(Integer.toString(arydd[i]));
	    		tblweek[idx] = aryweek[i];
	    		tblholi[idx] = aryholiday[i];

	    		jlblweek[idx].setForeground(new Color(0,0,0));
	    		jlblsumdate[idx].setForeground(new Color(0,0,0));
	    		// Sunday (1) red and Saturday (7) blue; a holiday then turns the day red,
	    		// overriding Saturday's blue.
	    		if(aryweek[i] == 1) {
	    			jlblweek[idx].setForeground(new Color(255,0,0));
	    			jlblsumdate[idx].setForeground(new Color(255,0,0));
	    		}

	    		if(aryweek[i] == 7) {
	    			jlblweek[idx].setForeground(new Color(0,0,255));
	    			jlblsumdate[idx].setForeground(new Color(0,0,255));
	    		}

	    		if(aryholiday[i].equals("")) {
	    			jlblweek[idx].setToolTipText("");
	    		}
	    		else {
	    			jlblweek[idx].setForeground(new Color(255,0,0));
	    			jlblsumdate[idx].setForeground(new Color(255,0,0));
	    			jlblweek[idx].setToolTipText(aryholiday[i]);
	    		}

	    		idx++;
    		}
    	}

    }

    //requestセット
    private void getRequest() {

		// Reads requested headcounts for the period into requestcnt[line - 1][day]; rows come
		// ordered by date then line, so the day index is searched only when the date changes.
		try {

			cnSQLite = new CnSQLite();
			dbRequest = new DbRequest();

			rsRequest = null;

			sqlQuery = "";
			sqlQuery = sqlQuery + " SELECT";
			sqlQuery = sqlQuery + " *";
			sqlQuery = sqlQuery + " FROM";
			sqlQuery = sqlQuery + " requesttbl AS request";
			sqlQuery = sqlQuery + " WHERE";
			// sterm and eterm are ints, so they go into the SQL as plain numbers.
			sqlQuery = sqlQuery + " date BETWEEN " + sterm + " AND " + eterm;
			sqlQuery = sqlQuery + " ORDER BY";
			sqlQuery = sqlQuery + " date,line";

			rsRequest = dbRequest.readSequential(sqlQuery,prgname);

			int olddate = 0;
			int newdate = 0;
			int ix1 = 0;
			int ix2 = 0;

			while(rsRequest != null) {

				newdate = rsRequest.getInt("date");
				// line is 1-based in the table and selects the summary row.
				ix1 = rsRequest.getInt("line") - 1;

				if(newdate != olddate) {

					for(int i = 0;i < 31;i++) {
						int wrkymd = aryyy[i] * 10000 + arymm[i] * 100 + arydd[i];
						if(newdate == wrkymd) {
							ix2 = i;
						}
					}
				}

				// number is the requested headcount for that summary row on that day.
				requestcnt[ix1][ix2] = rsRequest.getInt("number");

				olddate = newdate;

				rsRequest = dbRequest.readNext(prgname);
			}

		} catch (SQLException e) {

			StackTraceElement[] st = e.getStackTrace();
			String strLog = prgname + "=" + st[0].getLineNumber() + " " + e.getClass().getName() + ": " + e.getMessage();

			logWrite.logWrite(CommonArea.logPath, strLog);

	  		e.printStackTrace();

		} finally {

			//CLOSE
			dbRequest.closeDB(prgname);
			cnSQLite.closeCN();

		}

    }

    //Jtableセット
    private void setStaffSchedule() {

		// Empties all three tables; setTableList and the summary fillers insert fresh rows later.
		for (int i = (model1.getRowCount() -1);i >= 0;i--) {
    		model1.removeRow(i);
    	}

		for (int i = (model2.getRowCount() -1);i >= 0;i--) {
    		model2.removeRow(i);
    	}

		for (int i = (model3.getRowCount() -1);i >= 0;i--) {
    		model3.removeRow(i);
    	}

    	// Reset per-line arrays; 255,255,255 is the renderer's marker for no job color, so
    	// unassigned cells fall back to zebra striping.
    	for(int i = 0;i < staffmax;i++) {
    		tbstaffid[i] = 0;
    		tbstaff[i] = "";
    		tbcontract[i] = "";
    		for(int j = 0;j < 31;j++) {
    			tbcode[i][j] = 0;
    			tbcodename[i][j] = "";
    			tbkind[i][j] = 0;
    			tbred[i][j] = 255;
    			tbgreen[i][j] = 255;
    			tbblue[i][j] = 255;
    			// tbrest is per day only, so it is cleared once, on the first line.
    			if(i == 0) {
    				tbrest[j] = 0;
    			}
    		}
    	}


		try {

			cnSQLite = new CnSQLite();

			dbStaff_Name = new DbStaff_Name();
			dbStaffwork_Jobgroup = new DbStaffwork_Jobgroup();

			rsStaff_Name = null;
			rsStaffwork_Jobgroup = null;

			sqlQuery = "";
			sqlQuery = sqlQuery + " SELECT";
			sqlQuery = sqlQuery + " staff.*";
			sqlQuery = sqlQuery + ",IFNULL(cntl.stritem01,'') AS contname";
			sqlQuery = sqlQuery + ",IFNULL(jobgroup1.name,'') AS jobname1";
			sqlQuery = sqlQuery + ",IFNULL(jobgroup2.name,'') AS jobname2";
			sqlQuery = sqlQuery + ",IFNULL(jobgroup3.name,'') AS jobname3";
			sqlQuery = sqlQuery + ",IFNULL(jobgroup4.name,'') AS jobname4";
			sqlQuery = sqlQuery + ",IFNULL(jobgroup5.name,'') AS jobname5";
			sqlQuery = sqlQuery + ",IFNULL(jobgroup6.name,'') AS jobname6";
			sqlQuery = sqlQuery + ",IFNULL(jobgroup7.name,'') AS jobname7";
			sqlQuery = sqlQuery + " FROM";
			sqlQuery = sqlQuery + " stafftbl AS staff";
			sqlQuery = sqlQuery + " LEFT JOIN cntltbl AS cntl ON cntl.code = 'CONTRACT' AND cntl.no = staff.contract";
			sqlQuery = sqlQuery + " LEFT JOIN jobgrouptbl AS jobgroup1 ON jobgroup1.id = staff.job1";
			sqlQuery = sqlQuery + " LEFT JOIN jobgrouptbl AS jobgroup2 ON jobgroup2.id = staff.job2";
			sqlQuery = sqlQuery + " LEFT JOIN jobgrouptbl AS jobgroup3 ON jobgroup3.id = staff.job3";
			sqlQuery = sqlQuery + " LEFT JOIN jobgrouptbl AS jobgroup4 ON jobgroup4.id = staff.job4";
			sqlQuery = sqlQuery + " LEFT JOIN jobgrouptbl AS jobgroup5 ON jobgroup5.id = staff.job5";
			sqlQuery = sqlQuery + " LEFT JOIN jobgrouptbl AS jobgroup6 ON jobgroup6.id = staff.job6";
			sqlQuery = sqlQuery + " LEFT JOIN jobgrouptbl AS jobgroup7 ON jobgroup7.id = staff.job7";
			sqlQuery = sqlQuery + " WHERE";
			sqlQuery = sqlQuery + " staff.deldate = ''";
			sqlQuery = sqlQuery + " ORDER BY";
			// Same rows as the count query, with id added to fix the order of equal outlines.
			sqlQuery = sqlQuery + " outline,id";

			rsStaff_Name = dbStaff_Name.readSequential(sqlQuery,prgname);

			double newno = 0;
			double oldno = 0;
			int lineno = 0;
			double wrkcnt = 0;
			int wrkline = 0;

			while(rsStaff_Name != null) {

				newno = rsStaff_Name.getDouble("outline");

				wrkcnt = newno - oldno;

				if(wrkcnt == 0) {
					wrkline = 1;
					}
				else {
					wrkline = (int) Math.ceil(wrkcnt);
				}

				// Same outline gap rule as getStaffCnt, so ix stays within the arrays sized from
				// its count.
				lineno = lineno + wrkline;

				oldno = newno;

				int ix = lineno - 1;

				tbstaffid[ix] = rsStaff_Name.getInt("id");

				tbstaff[ix] = rsStaff_Name.getString("name1") + rsStaff_Name.getString("name2");
				tbcontract[ix] = rsStaff_Name.getString("contname");

				int tblcnt = 0;
				// Marks days this staff member does not work: a weekday flag of 0 for that
				// weekday, or holflg 0 on a holiday, gives kind 2.
				for(int i = 0;i < 42;i++) {
		    		int wrkymd = aryyy[i] * 10000 + arymm[i] * 100 + arydd[i];
		    		if(wrkymd >= sterm && wrkymd <= eterm) {
			    		int wrkweek = aryweek[i];
			    		String wrkholiday = aryholiday[i];

			    		// Weekday codes 1..7 run Sunday to Saturday, matching sunflg through
			    		// satflg.
			    		switch(wrkweek) {
			    		case 1:
			    			if(rsStaff_Name.getInt("sunflg") == 0) {
			    				tbkind[ix][tblcnt] = 2;
			    			}
			    			break;
			    		case 2:
			    			if(rsStaff_Name.getInt("monflg") == 0) {
			    				tbkind[ix][tblcnt] = 2;
			    			}
			    			break;
			    		case 3:
			    			if(rsStaff_Name.getInt("tueflg") == 0) {
			    				tbkind[ix][tblcnt] = 2;
			    			}
			    			break;
			    		case 4:
			    			if(rsStaff_Name.getInt("wedflg") == 0) {
			    				tbkind[ix][tblcnt] = 2;
			    			}
			    			break;
			    		case 5:
			    			if(rsStaff_Name.getInt("thuflg") == 0) {
			    				tbkind[ix][tblcnt] = 2;
			    			}
			    			break;
			    		case 6:
			    			if(rsStaff_Name.getInt("friflg") == 0) {
			    				tbkind[ix][tblcnt] = 2;
			    			}
			    			break;
			    		case 7:
			    			if(rsStaff_Name.getInt("satflg") == 0) {
			    				tbkind[ix][tblcnt] = 2;
			    			}
			    			break;
			    		}

					    if(!wrkholiday.equals("")) {
					    	if(rsStaff_Name.getInt("holflg") == 0) {
					    		tbkind[ix][tblcnt] = 2;
					    	}
					    }

			    		tblcnt++;
		    		}
		    	}

				sqlQuery = "";
				sqlQuery = sqlQuery + " SELECT";
				sqlQuery = sqlQuery + " staffwork.*";
				sqlQuery = sqlQuery + ",jobgroup.kind,jobgroup.code,jobgroup.name,jobgroup.shortname";
				sqlQuery = sqlQuery + ",jobgroup.stime1,jobgroup.etime1,jobgroup.stime2,jobgroup.etime2";
				sqlQuery = sqlQuery + ",jobgroup.rowpos,jobgroup.rowpos1,jobgroup.colpos,jobgroup.red,jobgroup.green,jobgroup.blue";
				sqlQuery = sqlQuery + " FROM";
				sqlQuery = sqlQuery + " staffworktbl AS staffwork";
				sqlQuery = sqlQuery + " LEFT JOIN jobgrouptbl AS jobgroup ON jobgroup.id = staffwork.jobgroupid";
				sqlQuery = sqlQuery + " WHERE";
				// Per staff member, that person's assignments in the period, joined to the job's
				// kind, colors and summary positions.
				sqlQuery = sqlQuery + "     staffid = " + rsStaff_Name.getInt("id");
				sqlQuery = sqlQuery + " AND date BETWEEN " + sterm + " AND " + eterm;
				sqlQuery = sqlQuery + " ORDER BY";
				sqlQuery = sqlQuery + " date";

				rsStaffwork_Jobgroup = dbStaffwork_Jobgroup.readSequential(sqlQuery,prgname);

				while(rsStaffwork_Jobgroup != null) {

					int wrkyy = rsStaffwork_Jobgroup.getInt("date") / 10000;
					int wrkmm = (rsStaffwork_Jobgroup.getInt("date") % 10000) / 100;
					int wrkdd = rsStaffwork_Jobgroup.getInt("date") % 100;

					int idx1 = 0;
					int idx2 = 0;

					for(int i = 0;i < 42;i++) {
						// Finds the grid entry for this assignment's date.
						if(wrkyy == aryyy[i] && wrkmm == arymm[i] && wrkdd == arydd[i]) {
							idx1 = i;
							// jobgroupid 0 means no job; such rows change nothing.
							if(rsStaffwork_Jobgroup.getInt("jobgroupid") != 0) {
								tbcode[ix][idx1] = rsStaffwork_Jobgroup.getInt("jobgroupid");
								tbcodename[ix][idx1] = rsStaffwork_Jobgroup.getString("shortname");
								tbred[ix][idx1] = rsStaffwork_Jobgroup.getInt("red");
								tbgreen[ix][idx1] = rsStaffwork_Jobgroup.getInt("green");
								tbblue[ix][idx1] = rsStaffwork_Jobgroup.getInt("blue");
								// Only kind 1 jobs set the cell kind, restflg 0, 1, 2 giving kinds
								// 1, 2, 3; other jobs keep the weekday-derived kind.
								if(rsStaffwork_Jobgroup.getInt("kind") == 1) {
									switch(rsStaffwork_Jobgroup.getInt("restflg")) {
									case 0:
										tbkind[ix][idx1] = 1;
										break;
									case 1:
										tbkind[ix][idx1] = 2;
										break;
									case 2:
										tbkind[ix][idx1] = 3;
										break;
									}
								}

								idx2 = 0;
								// rowpos and rowpos1 are 1-based summary row numbers, 0 meaning
								// not counted, so one assignment can add to two rows.
								if(rsStaffwork_Jobgroup.getInt("rowpos") != 0) {
									idx2 = rsStaffwork_Jobgroup.getInt("rowpos") - 1;
									sumrowcnt[idx2][idx1] = sumrowcnt[idx2][idx1] + 1;
								}
								if(rsStaffwork_Jobgroup.getInt("rowpos1") != 0) {
									idx2 = rsStaffwork_Jobgroup.getInt("rowpos1") - 1;
									sumrowcnt[idx2][idx1] = sumrowcnt[idx2][idx1] + 1;
								}

								// colpos adds the assignment to one column of this line in the
								// right summary table.
								if(rsStaffwork_Jobgroup.getInt("colpos") != 0) {
									idx2 = rsStaffwork_Jobgroup.getInt("colpos") - 1;
									sumcolcnt[ix][idx2] = sumcolcnt[ix][idx2] + 1;
								}

								// Stops after the first matching date.
								break;
							}
						}
					}

					rsStaffwork_Jobgroup = dbStaffwork_Jobgroup.readNext(prgname);
				}

				rsStaff_Name = dbStaff_Name.readNext(prgname);
			}

			// Fixed rest days are applied last so they override every other kind; restkind 1
			// matches month and day as mmdd, restkind 2 matches a weekday (week 8 a public holiday).
			for(int i = 0;i < staffmax;i++) {

				for(int j = 0;j < 42;j++) {

		    		int wrkymd = aryyy[j] * 10000 + arymm[j] * 100 + arydd[j];

		    		if(wrkymd >= sterm && wrkymd <= eterm) {
			    		int wrkweek = aryweek[j];
						for(int k = 0;k < restkind.length;k++) {

							if(restkind[k] == 1) {
								int wrkmd = arymm[j] * 100 + arydd[j];
								if(wrkmd == restdate[k]) {
									tbkind[i][j] = 3;
									if(i == 0) {
										tbrest[j] = 3;
									}
									break;
								}
							}

							if(restkind[k] == 2) {
								if(wrkweek == restweek[k] || (restweek[k] == 8 && !aryholiday[j].equals(""))) {
									tbkind[i][j] = 3;
									if(i == 0) {
										tbrest[j] = 3;
									}
									break;
								}
							}
						}
		    		}

				}
			}

    		//まとめ表
    		setTableList();

    		// After setTableList fills the roster, the bottom table is drawn in whatever mode the
    		// combo shows.
    		switch(jcmbtotl.getSelectedIndex()) {
    		case 0:
    			setTableSumrow();
    			break;
    		case 1:
    			setTableProper();
    			break;
    		case 2:
    			setTableRequest();
    			break;
    		}

    		setTableSumcol();

		} catch (SQLException e) {

			StackTraceElement[] st = e.getStackTrace();
			String strLog = prgname + "=" + st[0].getLineNumber() + " " + e.getClass().getName() + ": " + e.getMessage();

			logWrite.logWrite(CommonArea.logPath, strLog);

	  		e.printStackTrace();

		} finally {

			//CLOSE
			dbStaff_Name.closeDB(prgname);
			dbStaffwork_Jobgroup.closeDB(prgname);
			cnSQLite.closeCN();

		}

    	//テーブルデータカラー付加
    	jTable1.setDefaultRenderer(Object.class, new ColorRenderer1(tbkind,tbred,tbgreen,tbblue));
    	jTable2.setDefaultRenderer(Object.class, new ColorRenderer2(tbrest));
    	jTable3.setDefaultRenderer(Object.class, new ColorRenderer3());

    }

    //勤務表セルの色付け
    private static class ColorRenderer1 extends DefaultTableCellRenderer {

    	private static final long serialVersionUID = 1L;

    	/**
    	 * Schedule arrays indexed [line][day]; table row and column 2 onward map onto them
    	 * directly.
    	 */
    	private int[][] tbkind;
    	private int[][] tbred;
    	private int[][] tbgreen;
    	private int[][] tbblue;

    	/**
    	 * Keeps the arrays given; values written to them later show on the next repaint.
    	 */
    	public ColorRenderer1(int[][] lnkkind,int[][] lnkred,int[][] lnkgreen,int[][] lnkblue) {
    		this.tbkind = lnkkind;
    		this.tbred = lnkred;
    		this.tbgreen = lnkgreen;
    		this.tbblue = lnkblue;
    	}

    	@Override
      public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int column) {

    		int wkrow = row;
    		int wkcol = column;

    		// Name and contract columns get zebra striping: white on even rows, light gray on odd.
    		if(wkcol <= 1) {
    			this.setHorizontalAlignment(JTextField.LEFT);
    			if(row % 2 == 0) {
    				setForeground(new Color(0,0,0));
    				setBackground(new Color(255,255,255));
    			}
    			else {
    				setForeground(new Color(0,0,0));
    				setBackground(new Color(245,245,245));
    			}
    		}

    		else {
    			this.setHorizontalAlignment(JTextField.CENTER);
    			int ix = wkcol - 2;
    			// Day cells by kind: 0 shows the job's color or stripes when there is none, and 1
    			// to 3 use ever stronger pinks.
    			switch(tbkind[wkrow][ix]) {
    			case 0:
    				int r = tbred[wkrow][ix];
    				int g = tbgreen[wkrow][ix];
    				int b = tbblue[wkrow][ix];
    				if(r == 255 && g == 255 && b == 255) {
    					if(row % 2 == 0) {
    						setBackground(new Color(255,255,255));
    					}
    					else {
    						setBackground(new Color(245,245,245));
    					}
    					break;
    				}
    				setBackground(new Color(r,g,b));
    				break;
    			case 1:
    				setBackground(new Color(255,230,230));
    				break;
    			case 2:
    				setBackground(new Color(255,190,190));
    				break;
    			case 3:
    				setBackground(new Color(255,150,150));
    				break;
    			}
    		}

    		// DefaultTableCellRenderer keeps the background set above for unselected cells and
    		// uses the table's selection colors when selected.
    		return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    	}
    }

    private static class ColorRenderer2 extends DefaultTableCellRenderer {

    	private static final long serialVersionUID = 1L;

    	/**
    	 * Per-day rest marks shared by every summary row.
    	 */
    	private int[] tbrest;

    	public ColorRenderer2(int[] lnkrest) {
    		this.tbrest = lnkrest;
    	}

    	@Override
      public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int column) {

    		int wkcol = column;

    		// Column 0 is the row title; day columns start at 1.
    		if(wkcol < 1) {
    			if(row % 2 == 0) {
    				setForeground(new Color(0,0,0));
     				setBackground(new Color(255,255,255));
    			}
    			else {
    				setForeground(new Color(0,0,0));
    				setBackground(new Color(245,245,245));
    			}
    		}

    		else {
    			int ix = wkcol - 1;
    			// A fixed rest day (3) shades the whole day column; other days stripe by row.
    			switch(tbrest[ix]) {
    			case 0:
    				if(row % 2 == 0) {
    					setForeground(new Color(0,0,0));
    					setBackground(new Color(255,255,255));
    				}
    				else {
    					setForeground(new Color(0,0,0));
    					setBackground(new Color(245,245,245));
    				}
    				break;
    			case 3:
    				setBackground(new Color(255,150,150));
    				break;
    			}
    		}

   			this.setHorizontalAlignment(JTextField.CENTER);

    		return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    	}
    }

    private static class ColorRenderer3 extends DefaultTableCellRenderer {

    	private static final long serialVersionUID = 1L;

    	public ColorRenderer3() {
    	}

    	@Override
      public Component getTableCellRendererComponent(JTable table,Object value,boolean isSelected,boolean hasFocus,int row,int column) {

    		// Plain zebra striping for every cell of the right summary table.
    		if(row % 2 == 0) {
    			setForeground(new Color(0,0,0));
    			setBackground(new Color(255,255,255));
    		}
    		else {
    			setForeground(new Color(0,0,0));
    			setBackground(new Color(245,245,245));
    		}

   			this.setHorizontalAlignment(JTextField.CENTER);

    		return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    	}
    }

    //休み取得
    private void getRest() {

    	KinmuComboData.DtCmbrestData dtCmbrestData = null;

    	// Loads fixed rest rules once; the three arrays are parallel and read together in
    	// setStaffSchedule.
    	dtCmbrestData = kinmuComboData.getCmbrestData();

    	restkind = dtCmbrestData.getSavkind();
    	restdate = dtCmbrestData.getSavdate();
    	restweek = dtCmbrestData.getSavweek();

    }

    //テーブルリスト
    private void setTableList() {

    	// One table row per display line in line order, so table row equals the line index used by
    	// click handlers and renderers.
    	int row = 0;
		for(int i = 0;i < staffmax;i++) {
			Vector<String> vec = new Vector<String>();
			vec.add(tbstaff[i]);
			vec.add(tbcontract[i]);
			for(int j = 0;j < 31;j++) {
				vec.add(tbcodename[i][j]);
			}
			model1.insertRow(row,vec);
			row++;
		}
    }

    //テーブルまとめ表セット
    private void setTableSumrow() {

    	// Rebuilds the bottom table from sumrowcnt: one row per summary title plus 31 day cells.
    	DecimalFormat fmt = new DecimalFormat("#0");

		for (int i = (model2.getRowCount() -1);i >= 0;i--) {
    		model2.removeRow(i);
    	}

    	int row = 0;
    	for(int i = 0;i < sumrowmax;i++) {
    		Vector<String> vec = new Vector<String>();
    		vec.add(sumrowtitl[i]);

    		String wrkcnt = "";

    		for(int j = 0;j < 31;j++){

    			// Zero counts show as blank cells.
    			if(sumrowcnt[i][j] == 0) {
    				wrkcnt = "";
    				}
    			else {
        			wrkcnt = fmt.format(sumrowcnt[i][j]);
    			}

    			vec.add(wrkcnt);
    		}

    		model2.insertRow(row,vec);
			row++;
		}

    }

    //テーブル過不足人員セット
    private void setTableProper() {

    	DecimalFormat fmt = new DecimalFormat("#0");

		for (int i = (model2.getRowCount() -1);i >= 0;i--) {
    		model2.removeRow(i);
    	}

    	int row = 0;
    	for(int i = 0;i < sumrowmax;i++) {
    		Vector<String> vec = new Vector<String>();
    		vec.add(sumrowtitl[i]);

    		String wrkcnt = "";

    		for(int j = 0;j < 31;j++){

    			// Blank when neither count exists; otherwise assigned minus requested, e.g. 3
    			// assigned against 5 requested shows -2, and an exact match shows blank.
    			if(sumrowcnt[i][j] == 0 && requestcnt[i][j] == 0) {
    				wrkcnt = "";
    			}
    			else {

        			int intcnt = sumrowcnt[i][j] - requestcnt[i][j];
        			if(intcnt == 0) {
        				wrkcnt = "";
        			}
        			else {
            			wrkcnt = fmt.format(intcnt);
        			}
    			}

    			vec.add(wrkcnt);
    		}

    		model2.insertRow(row,vec);
			row++;
		}

    }

    //テーブル人員配置セット
    private void setTableRequest() {

    	// Rebuilds the bottom table from requestcnt, zero shown as blank.
    	DecimalFormat fmt = new DecimalFormat("#0");

		for (int i = (model2.getRowCount() -1);i >= 0;i--) {
    		model2.removeRow(i);
    	}

    	int row = 0;
    	for(int i = 0;i < sumrowmax;i++) {
    		Vector<String> vec = new Vector<String>();
    		vec.add(sumrowtitl[i]);

    		String wrkcnt = "";

    		for(int j = 0;j < 31;j++){

    			if(requestcnt[i][j] == 0) {
    				wrkcnt = "";
    				}
    			else {
        			wrkcnt = fmt.format(requestcnt[i][j]);
    			}

    			vec.add(wrkcnt);
    		}

    		model2.insertRow(row,vec);
			row++;
		}

    }

    //テーブルまとめ列セット
    private void setTableSumcol() {

    	DecimalFormat fmt = new DecimalFormat("#0");

		for (int i = (model3.getRowCount() -1);i >= 0;i--) {
    		model3.removeRow(i);
    	}

    	int row = 0;
    	// One row per display line, level with the roster lines through the shared vertical scroll
    	// bar.
    	for(int i = 0;i < staffmax;i++) {
    		Vector<String> vec = new Vector<String>();

    		String wrkcnt = "";

    		for(int j = 0;j < sumcolmax;j++){
    			if(sumcolcnt[i][j] == 0) {
    				wrkcnt = "";
    			}
    			else {
        			wrkcnt = fmt.format(sumcolcnt[i][j]);
    			}
    			vec.add(wrkcnt);
     		}

    		model3.insertRow(row,vec);
			row++;
		}

    }

    //ポップアップ
    private void viewStaff(int lnkstaffid) {

    	// Builds the right-click popup listing the job names for each of the staff member's
    	// job1..job7 that is nonzero; the popup stays empty when the id has no row.
    	int ix = 0;

		try {

			cnSQLite = new CnSQLite();
			dbStaff_Name = new DbStaff_Name();

			rsStaff_Name = null;

			sqlQuery = "";
			sqlQuery = sqlQuery + " SELECT";
			sqlQuery = sqlQuery + " staff.*";
			sqlQuery = sqlQuery + ",IFNULL(cntl.stritem01,'') AS contname";
			sqlQuery = sqlQuery + ",IFNULL(jobgroup1.name,'') AS jobname1";
			sqlQuery = sqlQuery + ",IFNULL(jobgroup2.name,'') AS jobname2";
			sqlQuery = sqlQuery + ",IFNULL(jobgroup3.name,'') AS jobname3";
			sqlQuery = sqlQuery + ",IFNULL(jobgroup4.name,'') AS jobname4";
			sqlQuery = sqlQuery + ",IFNULL(jobgroup5.name,'') AS jobname5";
			sqlQuery = sqlQuery + ",IFNULL(jobgroup6.name,'') AS jobname6";
			sqlQuery = sqlQuery + ",IFNULL(jobgroup7.name,'') AS jobname7";
			sqlQuery = sqlQuery + " FROM";
			sqlQuery = sqlQuery + " stafftbl AS staff";
			sqlQuery = sqlQuery + " LEFT JOIN cntltbl AS cntl ON cntl.code = 'CONTRACT' AND cntl.no = staff.contract";
			sqlQuery = sqlQuery + " LEFT JOIN jobgrouptbl AS jobgroup1 ON jobgroup1.id = staff.job1";
			sqlQuery = sqlQuery + " LEFT JOIN jobgrouptbl AS jobgroup2 ON jobgroup2.id = staff.job2";
			sqlQuery = sqlQuery + " LEFT JOIN jobgrouptbl AS jobgroup3 ON jobgroup3.id = staff.job3";
			sqlQuery = sqlQuery + " LEFT JOIN jobgrouptbl AS jobgroup4 ON jobgroup4.id = staff.job4";
			sqlQuery = sqlQuery + " LEFT JOIN jobgrouptbl AS jobgroup5 ON jobgroup5.id = staff.job5";
			sqlQuery = sqlQuery + " LEFT JOIN jobgrouptbl AS jobgroup6 ON jobgroup6.id = staff.job6";
			sqlQuery = sqlQuery + " LEFT JOIN jobgrouptbl AS jobgroup7 ON jobgroup7.id = staff.job7";
			sqlQuery = sqlQuery + " WHERE";
			sqlQuery = sqlQuery + " staff.id = " + lnkstaffid;

			rsStaff_Name = dbStaff_Name.readSequential(sqlQuery,prgname);

			if(rsStaff_Name != null) {
				// Room for 10 items, of which at most seven are filled.
				viewitem = new JMenuItem[10];
				if(rsStaff_Name.getInt("job1") != 0){
					viewitem[ix] = new JMenuItem(rsStaff_Name.getString("jobname1"));
					ix++;
				}
				if(rsStaff_Name.getInt("job2") != 0){
					viewitem[ix] = new JMenuItem(rsStaff_Name.getString("jobname2"));
					ix++;
				}
				if(rsStaff_Name.getInt("job3") != 0){
					viewitem[ix] = new JMenuItem(rsStaff_Name.getString("jobname3"));
					ix++;
				}
				if(rsStaff_Name.getInt("job4") != 0){
					viewitem[ix] = new JMenuItem(rsStaff_Name.getString("jobname4"));
					ix++;
				}
				if(rsStaff_Name.getInt("job5") != 0){
					viewitem[ix] = new JMenuItem(rsStaff_Name.getString("jobname5"));
					ix++;
				}
				if(rsStaff_Name.getInt("job6") != 0){
					viewitem[ix] = new JMenuItem(rsStaff_Name.getString("jobname6"));
					ix++;
				}
				if(rsStaff_Name.getInt("job7") != 0){
					viewitem[ix] = new JMenuItem(rsStaff_Name.getString("jobname7"));
					ix++;
				}
			}

			// A new popup each call, so items from a previously clicked staff member are not kept.
			popup = new JPopupMenu();

			for(int i = 0;i < ix;i++) {
				popup.add(viewitem[i]);
			}


		} catch (SQLException e) {

			StackTraceElement[] st = e.getStackTrace();
			String strLog = prgname + "=" + st[0].getLineNumber() + " " + e.getClass().getName() + ": " + e.getMessage();

			logWrite.logWrite(CommonArea.logPath, strLog);

	  		e.printStackTrace();

		} finally {

			//CLOSE
			dbStaff_Name.closeDB(prgname);
			cnSQLite.closeCN();

		}

    }
}
