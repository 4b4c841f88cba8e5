/*
 * Starts the program once in a fresh folder, then checks what its first start leaves behind and
 * that the menu tree opens each screen. Both tests share that one start, its database and
 * KinmuMenu.frame, through the support.Gui helpers. eachLeafOpensItsScreen walks every leaf of the
 * menu tree, selects it, waits for the dialog whose title TITLES gives, and closes it with its
 * return button.
 */
package valriria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static support.Gui.*;

import java.io.File;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import subroutine.DoCrypto;

// 起動: データベース作成, 試用期間の登録, 事業所名とメニュー; メニューの各項目が画面を開く.
class KinmuMenuTest {

	// メニューの項目と、その画面に渡すタイトル
	private static final Map<String, String> TITLES = Map.ofEntries(
			Map.entry("日付設定", "日付設定(Kinmu1010)"),
			Map.entry("人員配置", "人員配置(Kinmu1020)"),
			Map.entry("勤務表", "勤務表(Kinmu1110)"),
			Map.entry("勤務表印刷", "勤務表印刷(Kinmu2010)"),
			Map.entry("基本設定", "基本設定(Kinmu7910)"),
			Map.entry("集計内容", "集計内容(Kinmu7010)"),
			Map.entry("職務内容", "職務内容(Kinmu7110)"),
			Map.entry("公休日設定", "公休日設定(Kinmu7410)"),
			Map.entry("勤務・休日マーク", "勤務・休日マーク(Kinmu7210)"),
			Map.entry("スタッフ", "スタッフ(Kinmu7310)"),
			Map.entry("週間人員配置", "週間人員配置(Kinmu7510)"),
			Map.entry("パスワード設定", "パスワード設定(Kinmu7z10)"),
			Map.entry("データベース退避", "データベース退避(Kinmu8010)"),
			Map.entry("データベース復元", "データベース復元(Kinmu8020)"),
			Map.entry("データベース圧縮", "データベース圧縮(Kinmu8030)"),
			Map.entry("退避データベース削除", "退避データベース削除(Kinmu8040)"),
			Map.entry("データベース整理", "データベース整理(Kinmu8110)"),
			Map.entry("ログファイル削除", "ログファイル削除(Kinmu8210)"));

	@BeforeAll
	static void setUp() throws Exception {
		start();
	}

	@Test
	void firstStartCreatesTheDatabaseAndRegistersTheTrial() throws Exception {
		assertTrue(new File(folder.toFile(), "folderDB/staffwork.sqlite").exists());
		// Column stritem01 holds the encrypted expiry of the trial period.
		List<Object> limit = query("SELECT stritem01, stritem03 FROM cntltbl WHERE code = 'LIMIT'").get(0);
		assertFalse(((String) limit.get(1)).isEmpty());
		// The expected expiry is the day before the same date two months on, in yyyyMMdd form: a
		// start on the 15th expects the 14th two months later.
		String expiry = LocalDate.now().plusMonths(2).minusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE);
		assertEquals(expiry, DoCrypto.doDecrypt((String) limit.get(0)));

		waitFor(() -> KinmuMenu.frame.isShowing());
		assertTrue(all(KinmuMenu.frame, JLabel.class).stream().anyMatch(l -> "テスト事業所".equals(l.getText())));
		assertEquals(JFrame.EXIT_ON_CLOSE, KinmuMenu.frame.getDefaultCloseOperation());
	}

	@Test
	void eachLeafOpensItsScreen() throws Exception {
		// 人員配置 needs a summary row (集計内容 makes it); without one Kinmu1020 fails on open
		update("INSERT INTO cntltbl VALUES (NULL, 'ROW', 1, '集計行項目', '日勤'" + ", ''".repeat(14) + ", 0".repeat(15) + ", '', '')");
		// The first JTree of the frame is taken as the menu.
		JTree tree = all(KinmuMenu.frame, JTree.class).get(0);
		List<TreePath> leaves = new ArrayList<>();
		// Depth-first order visits every node, so each leaf at any depth is collected.
		for (Enumeration<TreeNode> e = ((DefaultMutableTreeNode) tree.getModel().getRoot()).depthFirstEnumeration(); e.hasMoreElements();) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
			if (node.isLeaf()) {
				leaves.add(new TreePath(node.getPath()));
			}
		}
		// Each leaf must have an entry in TITLES, or dialog would receive a null title.
		assertEquals(TITLES.size(), leaves.size());
		for (TreePath leaf : leaves) {
			// Selection is made on the event thread, as a user's choice would be, so the tree
			// listener opens the screen.
			SwingUtilities.invokeLater(() -> tree.setSelectionPath(leaf));
			JDialog screen = dialog(TITLES.get(leaf.getLastPathComponent().toString()));
			// The menu stays hidden while a screen is open.
			assertFalse(KinmuMenu.frame.isShowing());
			// パスワード設定 spells it 「戻　る」
			click(all(screen, AbstractButton.class).stream().filter(b -> b.getText().replace("\u3000", "").equals("戻る")).findFirst().get());
			waitClosed(screen);
			// Waiting for the menu to show again keeps the next selection from acting on a hidden
			// frame.
			waitFor(() -> KinmuMenu.frame.isShowing());
		}
	}

}
