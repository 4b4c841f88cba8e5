/*
 * Builds a modal dialog with two tabs, each holding a panel built by a helper object, Kinmu7220 or
 * Kinmu7230, which is given this dialog. The constructor sizes and centres the dialog, adds the
 * components and then shows it. Because showing a modal dialog blocks, the constructor returns
 * only after the dialog is hidden. Switching tabs stores the selected index in mode and calls the
 * matching helper's no-argument getJp so that panel can refresh.
 */
package elnetro;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import subroutine.CommonArea;
import subroutine.GetWindowSize;

public class Kinmu7210 extends JDialog {
    private static final long serialVersionUID = 1L;
    public static JFrame frame = null;

    private JDialog jDialog = null;                             //ﾀﾞｲｱﾛｸﾞを使う為に
    	
	private JPanel jPanel = null;

	private int mode = 0;                                       //0:勤務ﾏｰｸ, 1:休日

	private JTabbedPane tp = null;

	private JPanel jp1 = null;
	private JPanel jp2 = null;

	private Kinmu7220 kinmu7220 = new Kinmu7220();              //勤務ﾏｰｸ
	private Kinmu7230 kinmu7230 = new Kinmu7230();              //休日

	
	public Kinmu7210(JDialog f, String title, boolean model) {
		super(f, title, model);
		
        this.jDialog = this;                                    //ﾀﾞｲｱﾛｸﾞをセット

		GetWindowSize size = new GetWindowSize();

		// The size comes from the OS name and the base size 770 by 630; element 0 is used as the
		// width and element 1 as the height.
		int[] dimension = size.calcSize(CommonArea.osName, 770, 630);

		this.setSize(dimension[0], dimension[1]);
		this.setLocationRelativeTo(null);                               // ﾌﾚｰﾑをｾﾝﾀﾘﾝｸﾞ位置に

        this.mode = 0;

		this.add(getJPanel(), null);
		this.add(getTp(), null);
		this.setVisible(true);
		

	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setBackground(new Color(240, 255, 255));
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
			tp.setBounds(15, 17, 500, 450);
			// jp1 and jp2 are never assigned, so each helper receives null; Kinmu7220 builds a new
			// panel in that case.
			tp.addTab("勤務", null, kinmu7220.getJp(jp1, jDialog), null); 
			tp.addTab("休み", null, kinmu7230.getJp(jp2, jDialog), null); 
			
			tp.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					
					// The tab index doubles as the mode: the first addTab call is index 0, so the
					// order of the addTab calls must match the cases below.
					mode = tp.getSelectedIndex();                       //0:勤務ﾏｰｸ, 1:休日

					switch(mode){
					case 0:                                             // 0:勤務ﾏｰｸ
						kinmu7220.getJp();  
					    break;
					case 1:                                             // 1:休日
					    kinmu7230.getJp();
					    break;          
					}

				}
				
			});
            tp.setFocusable(false);                             //ﾌｫｰｶｽ無効
	        
        }
		return tp;
	}

}
