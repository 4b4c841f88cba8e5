/*
 * Draws a table column as buttons by returning the same JButton for every cell, whatever its
 * value, row or selection, so all cells in the column look identical. The renderer only paints, so
 * clicks must be caught by a listener elsewhere.
 */
package subroutine;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

// *********************************************************
// *    一覧の削除列をボタンで表示（クリックは各画面のマウスリスナーが受ける）
// *********************************************************
public class BtnCellRenderer extends JButton implements TableCellRenderer {

	private static final long serialVersionUID = 1L;

	// lnkkind "del" : 削除ボタン
	public BtnCellRenderer(String lnkkind) {
		super(lnkkind.equals("del") ? "削除" : "");
		setFocusable(false);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		return this;
	}

}
