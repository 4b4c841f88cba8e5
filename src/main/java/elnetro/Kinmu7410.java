/*
 * Builds a dialog with two tabs, 年 and 週, whose panels come from a Kinmu7411 and a Kinmu7412
 * object. The constructor sizes the dialog for the OS, centres it, adds the tabs and shows it.
 * Switching tabs calls the no-argument getJp of the object behind the newly selected tab.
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

public class Kinmu7410 extends JDialog {

	//  シリアルバージョン
	  private static final long serialVersionUID = 1L;

//	  ウィンドウ・オブジェクト
	  public static JFrame frame = null;

//	  部品オブジェクト
	  private JDialog jDialog = null;
	  /**
	   * Null-layout background panel added to the dialog before the tab pane.
	   */
	  private JPanel jPanel = null;
	  /**
	   * Index of the selected tab: 0 for 年, 1 for 週.
	   */
	  private int mode = 0;
		
	  private JTabbedPane tp = null;
	  private JPanel jp1 = null;
	  private JPanel jp2 = null;
	  
//	  共用クラスオブジェクト
	  private Kinmu7411  kinmu7411 = new Kinmu7411();		// 年
	  private Kinmu7412  kinmu7412 = new Kinmu7412();		// 週
		  
//	  ************************* メイン処理 *****************************

//	・・・・・・・・・・・・・・・コンストラクター(起点)・・・・・・・・・・・・
	  public Kinmu7410(JDialog owner,String title,boolean modal) {

		  // modal is passed through; when true, the setVisible call at the end of the constructor
		  // blocks until the dialog is hidden.
		  super(owner, title, modal);

		  // Kept so the tab objects receive this dialog as their owner.
		  jDialog = this;

//		  ウィンドウサイズの自動調整
		  GetWindowSize size = new GetWindowSize();
		  // calcSize takes the OS name and a base size of 220 by 360 and returns width then
		  // height.
		  int[] dimension = size.calcSize(CommonArea.osName,220,360);
		  setSize(dimension[0],dimension[1]);
			
//	・・・・・・・・・・・・・・ダイヤログの表示位置を中央にする・・・・・・・・・・・
		  setLocationRelativeTo(null);

		  mode = 0;
	   	    	    
//	      部品の表示　	   
		  add(getJPanel(),null);
		  // The tab pane is built here, so both tab objects get their panels before the dialog is
		  // shown.
		  add(getTp(),null);

//        画面表示  
		  this.setVisible(true);    
		  
	  }
	  
//	  ***********************************************************************

//	  部品設定	  
//	  	    	
//	    	*********************  パネル ***************************
	  private JPanel getJPanel() {
		  if (jPanel == null) {
			  jPanel = new JPanel();
			  jPanel.setBackground(new Color(240,255,255)); // 背景色
			  jPanel.setPreferredSize(new Dimension(380, 390));
			  jPanel.setLayout(null);   //自動レイアウトを使わない
		  }	  
		  return jPanel;
	  }
	  
//	  ******************** タブのペイン  ***********************

	  private JTabbedPane getTp(){
		  if(tp == null) {
			  tp=new JTabbedPane();
			  tp.setBounds(15,17,220,330);
			  // jp1 and jp2 are still null here, and each tab shows whatever panel getJp returns.
			  tp.addTab("年",null,kinmu7411.getJp(jp1,jDialog),null);
			  tp.addTab("週",null,kinmu7412.getJp(jp2,jDialog),null);
			  tp.addChangeListener(new ChangeListener(){
				  public void stateChanged(ChangeEvent e) {
					  // Index 0 calls kinmu7411 and index 1 calls kinmu7412; any other index does
					  // nothing.
					  mode = tp.getSelectedIndex();      	    
					  switch (mode){
					  case 0:
						  kinmu7411.getJp();
						  break;
					  case 1:
						  kinmu7412.getJp();
						  break;
					  }
				  }
			  });
			  tp.setFocusable(false);//フォーカス除去
		  }
		  return tp;
	  }
}
