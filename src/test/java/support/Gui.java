package support;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import subroutine.CommonArea;
import valriria.KinmuMenu;

// Drives the program's screens under a display (Xvfb in CI) the way a user does.
public final class Gui {

	/**
	 * Set once by start(); it is the folder the first test looks in for folderDB/staffwork.sqlite.
	 */
	public static Path folder;

	// A fresh working folder and the program's start on it: the database is created from the
	// schema and the first start registers the trial period.
	public static void start() throws Exception {
		folder = Files.createTempDirectory("kinmu");
		// The program is started after this, so it sees the new folder as its working folder and
		// creates folderDB there.
		System.setProperty("user.dir", folder.toString());
		// Loaded here: loading it on the event thread while the X thread delivers an event can deadlock.
		Class.forName(MouseEvent.class.getName());
		KinmuMenu.main(new String[0]);
	}

	// Runs a screen's constructor on the event thread, as the menu's tree listener does, and
	// returns the screen once it shows.
	public static JDialog open(String title, Runnable screen) {
		SwingUtilities.invokeLater(screen);
		return dialog(title);
	}

	public static JDialog dialog(String title) {
		// A one-slot array, because the lambda cannot assign a local. The loop does not stop
		// early, so the last matching dialog is the one returned.
		JDialog[] found = new JDialog[1];
		waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog d && d.isShowing() && title.equals(d.getTitle())) {
					found[0] = d;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	public static void waitClosed(Window window) {
		waitFor(() -> !window.isShowing());
	}

	// Every component of a kind, in the order the screen added them.
	public static <T extends Component> List<T> all(Container container, Class<T> kind) {
		List<T> list = new ArrayList<>();
		for (Component c : container.getComponents()) {
			if (kind.isInstance(c)) {
				list.add(kind.cast(c));
			}
			if (c instanceof Container inner) {
				list.addAll(all(inner, kind));
			}
		}
		return list;
	}

	public static AbstractButton button(Container container, String text) {
		for (AbstractButton b : all(container, AbstractButton.class)) {
			if (text.equals(b.getText())) {
				return b;
			}
		}
		// fail throws; its generic return type only lets this line compile as a return.
		return fail("no button " + text);
	}

	// Clicks later on the event thread, so that a dialog the click opens doesn't block the test.
	public static void click(AbstractButton button) {
		SwingUtilities.invokeLater(button::doClick);
		idle();
	}

	public static void type(JTextComponent field, String text) {
		onEdt(() -> field.setText(text));
	}

	// A press of Enter in a field, given the keyboard focus first.
	public static void enter(JTextField field) {
		focus(field);
		SwingUtilities.invokeLater(() -> field.dispatchEvent(
				new KeyEvent(field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n')));
		idle();
	}

	public static void focus(JTextField field) {
		// If focus is refused, the wait below fails after 15 seconds.
		onEdt(field::requestFocusInWindow);
		waitFor(field::isFocusOwner);
	}

	// A mouse press, release and click on a table cell, as a user's click.
	public static void clickCell(JTable table, int row, int column) {
		SwingUtilities.invokeLater(() -> {
			Rectangle r = table.getCellRect(row, column, true);
			// The centre of the cell rectangle, spacing included: for r.x = 0 and r.width = 80, x
			// = 40.
			int x = r.x + r.width / 2, y = r.y + r.height / 2;
			long now = System.currentTimeMillis();
			for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
				table.dispatchEvent(new MouseEvent(table, id, now, MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
			}
		});
		idle();
	}

	// Waits for a JOptionPane, presses its button number option (0 = はい/OK, 1 = いいえ) and
	// returns its message.
	public static String answer(int option) {
		JOptionPane[] pane = new JOptionPane[1];
		waitFor(() -> {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && w instanceof JDialog d) {
					// If more than one pane is showing, the last one found is used.
					all(d, JOptionPane.class).forEach(p -> pane[0] = p);
				}
			}
			return pane[0] != null;
		});
		String message = String.valueOf(pane[0].getMessage());
		// Taken before the click, so the wait below has the window the button closes.
		Window window = SwingUtilities.getWindowAncestor(pane[0]);
		// option indexes the pane's buttons in the order they were added; a number past the last
		// button throws.
		click(all(pane[0], AbstractButton.class).get(option));
		waitClosed(window);
		return message;
	}

	// The screen's red message label (the framed captions of required fields are red too).
	public static String message(Container screen) {
		idle();
		for (JLabel label : all(screen, JLabel.class)) {
			// Both labels are red, so the missing border is what tells the message label apart.
			if (Color.RED.equals(label.getForeground()) && label.getBorder() == null) {
				return label.getText();
			}
		}
		return fail("no message label");
	}

	public static List<List<Object>> query(String sql, Object... params) throws Exception {
		return query(new File(CommonArea.dtbsPath, CommonArea.dtbsName), sql, params);
	}

	// The rows of a query on a database file (the program's own, or a copy of it).
	public static List<List<Object>> query(File database, String sql, Object... params) throws Exception {
		List<List<Object>> rows = new ArrayList<>();
		try (Connection cn = DriverManager.getConnection("jdbc:sqlite:" + database); PreparedStatement ps = cn.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				List<Object> row = new ArrayList<>();
				// JDBC columns and parameters count from 1.
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
					row.add(rs.getObject(i));
				}
				rows.add(row);
			}
		}
		return rows;
	}

	public static void update(String sql, Object... params) throws Exception {
		try (Connection cn = DriverManager.getConnection("jdbc:sqlite:" + new File(CommonArea.dtbsPath, CommonArea.dtbsName));
				PreparedStatement ps = cn.prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			ps.executeUpdate();
		}
	}

	public static void onEdt(Runnable r) {
		try {
			// Must not be called on the event thread: invokeAndWait throws an Error there, and
			// that is not caught here.
			SwingUtilities.invokeAndWait(r);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	// Lets the event thread finish what is queued.
	public static void idle() {
		try {
			// The sleep gives events posted from other threads time to reach the queue. The empty
			// task then returns only after everything queued before it has run.
			Thread.sleep(150);
			SwingUtilities.invokeAndWait(() -> { });
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static void waitFor(BooleanSupplier condition) {
		// The condition is polled every 50 ms off the event thread. It is always checked once
		// before the 15-second limit is tested.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	private Gui() {
	}

}
