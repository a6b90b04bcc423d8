package jobs;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import userinterface.MainMenu;
import widget.ComboTable;

/**
 * Drives the windows as a user would: buttons pressed on the event thread, windows found among
 * those showing, message boxes answered, fields typed into.
 */
public final class Gui {
	public interface Action {
		void run() throws Exception;
	}

	private Gui() {
	}

	/** Runs the action on the event thread and waits; what it throws fails the test. */
	public static void edt(Action action) throws Exception {
		get(() -> {
			action.run();
			return null;
		});
	}

	public static <T> T get(Callable<T> call) throws Exception {
		AtomicReference<T> result = new AtomicReference<>();
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					result.set(call.call());
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException && cause.getCause() instanceof Exception)
				throw (Exception) cause.getCause();
			if (cause instanceof Exception)
				throw (Exception) cause;
			throw (Error) cause;
		}
		return result.get();
	}

	/** A main menu as the program shows it after the login. */
	public static MainMenu menu() throws Exception {
		return get(() -> {
			MainMenu menu = new MainMenu();
			menu.setVisible(true);
			return menu;
		});
	}

	/** Presses main menu button id (ActionDispatcher's numbering). */
	public static void press(MainMenu menu, int id) throws Exception {
		edt(() -> menu.getButtonOnDialog(id).doClick());
	}

	public static void click(Container root, String text) throws Exception {
		AbstractButton button = button(root, text);
		edt(button::doClick);
	}

	public static AbstractButton button(Container root, String text) {
		for (AbstractButton b : all(root, AbstractButton.class))
			if (text.equals(b.getText()))
				return b;
		return fail("no button " + text);
	}

	public static <T extends Component> List<T> all(Container root, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c))
				found.add(type.cast(c));
			if (c instanceof Container)
				found.addAll(all((Container) c, type));
		}
		return found;
	}

	/** The newest showing window of the type. */
	public static <T extends Window> T window(Class<T> type) {
		T found = null;
		for (Window w : Window.getWindows())
			if (type.isInstance(w) && w.isShowing())
				found = type.cast(w);
		if (found == null)
			fail("no window " + type.getSimpleName());
		return found;
	}

	/** The showing window of the type whose title is given. */
	public static <T extends java.awt.Frame> T frame(Class<T> type, String title) {
		for (Window w : Window.getWindows())
			if (type.isInstance(w) && w.isShowing() && title.equals(type.cast(w).getTitle()))
				return type.cast(w);
		return fail("no window " + title);
	}

	public static void closeAll() throws Exception {
		edt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	/** A private field of a window, for the widgets it does not hand out. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) throws Exception {
		Class<?> type = owner.getClass();
		while (true) {
			try {
				Field f = type.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(owner);
			} catch (NoSuchFieldException e) {
				type = type.getSuperclass();
				if (type == null)
					throw e;
			}
		}
	}

	/** Types into a window's text field, named as in its source. */
	public static void setText(Object owner, String field, String text) throws Exception {
		JTextField tf = field(owner, field);
		edt(() -> tf.setText(text));
	}

	/**
	 * Runs the action on the event thread and answers each message box it opens with option.
	 * Returns the messages shown, in order.
	 */
	public static List<String> answer(int option, Action action) throws Exception {
		List<String> messages = new java.util.concurrent.CopyOnWriteArrayList<>();
		java.util.Set<JOptionPane> answered = java.util.concurrent.ConcurrentHashMap.newKeySet();
		Thread watcher = new Thread(() -> {
			while (!Thread.currentThread().isInterrupted()) {
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing())
						for (JOptionPane pane : all((JDialog) w, JOptionPane.class))
							if (answered.add(pane)) {
								messages.add(String.valueOf(pane.getMessage()));
								SwingUtilities.invokeLater(() -> pane.setValue(option));
							}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		watcher.start();
		try {
			edt(action);
		} finally {
			watcher.interrupt();
			watcher.join();
		}
		return messages;
	}

	/** The field or check box at row, column of a sheet's data table. */
	public static Component cell(Container sheet, int row, int column) {
		JScrollPane table = all(sheet, JScrollPane.class).get(0);
		JPanel rows = (JPanel) table.getViewport().getView();
		return ((JPanel) rows.getComponent(row)).getComponent(column);
	}

	/** Types into a data table field as a user does: focus in, text, focus out. */
	public static void type(Component field, String text) throws Exception {
		JTextField tf = (JTextField) field;
		edt(() -> {
			List<FocusListener> rowListeners = new ArrayList<>();
			for (FocusListener l : tf.getFocusListeners())
				if (l.getClass().getName().endsWith("DataRowFocusListener"))
					rowListeners.add(l);
			for (FocusListener l : rowListeners)
				l.focusGained(new FocusEvent(tf, FocusEvent.FOCUS_GAINED));
			tf.setText(text);
			for (FocusListener l : rowListeners)
				l.focusLost(new FocusEvent(tf, FocusEvent.FOCUS_LOST));
		});
	}

	/** Picks the row holding value from a ComboTable's drop-down table, as a mouse click does. */
	public static void choose(ComboTable combo, Object value) throws Exception {
		JTable table = field(combo, "pulldownTable");
		edt(() -> {
			all(combo, JButton.class).get(0).doClick();
			for (int row = 0; row < table.getRowCount(); row++)
				if (value.equals(table.getValueAt(row, 0)))
					table.setRowSelectionInterval(row, row);
			MouseEvent click = new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false);
			for (MouseListener l : table.getMouseListeners())
				if (l.getClass().getName().endsWith("SelectItemListener"))
					l.mouseClicked(click);
		});
	}

	/** Presses Enter in a text field. */
	public static void enter(JTextField tf) throws Exception {
		edt(() -> {
			KeyEvent e = new KeyEvent(tf, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
					KeyEvent.VK_ENTER, '\n');
			for (KeyListener l : tf.getKeyListeners())
				l.keyPressed(e);
		});
	}
}
