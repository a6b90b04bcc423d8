/*
 * Drives the start-up login, with the connect call on a worker thread and the dialog worked on the
 * event thread. start() submits connectDatabase, keeps its returned exception as a Future and
 * polls for the shown StartDialog. login() fills in the user and password and presses 接続. The
 * failing login is ordered first, before the test that asserts a connection exists.
 */
package jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dataAccess.DataPort;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import userinterface.MainMenu;
import userinterface.StartDialog;

/** The start: connectDatabase() shows the login dialog, and its answer decides whether main goes on. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class StartTest {
	private Future<Exception> result;
	private StartDialog dialog;

	@AfterEach
	void close() throws Exception {
		Gui.closeAll();
	}

	/** Calls connectDatabase() as main does, and waits for the dialog it shows. */
	private void start() throws Exception {
		// The cast to Callable makes the returned Exception the Future's value, null after a good
		// login per the assertions below. The call runs off the test thread so the test can work
		// the dialog while it is pending.
		result = Executors.newSingleThreadExecutor().submit((Callable<Exception>) DataPort::connectDatabase);
		// Checks every 100 ms, up to 100 times (about ten seconds), for a StartDialog that is
		// showing; one that exists but is hidden is not taken.
		for (int i = 0; i < 100 && dialog == null; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w instanceof StartDialog && w.isShowing())
					dialog = (StartDialog) w;
		}
		assertNotNull(dialog, "login dialog shown");
	}

	private void login(String user, String password) throws Exception {
		Gui.edt(() -> {
			Gui.all(dialog, JTextField.class).get(0).setText(user);
			Gui.all(dialog, JPasswordField.class).get(0).setText(password);
			Gui.button(dialog, "接続").doClick();
		});
	}

	@Test
	@Order(1)
	void wrongPasswordIsReportedAndCancelEndsTheStart() throws Exception {
		start();
		login(Db.USER, "wrong");
		Gui.edt(() -> {
			JLabel message = Gui.all(dialog, JLabel.class).get(0);
			assertEquals("データベースに接続できませんでした", message.getText());
			// The backdrop is a white to yellow gradient (red always 255): darker pixels in the
			// label's area are its text drawn over it.
			Container backdrop = message.getParent();
			BufferedImage image = new BufferedImage(backdrop.getWidth(), backdrop.getHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics g = image.getGraphics();
			backdrop.paint(g);
			g.dispose();
			Rectangle r = message.getBounds();
			int dark = 0;
			// Only the red channel below 200 counts: the backdrop keeps red at 255, so any lower
			// red inside the label's bounds is text.
			for (int x = r.x + 1; x < r.x + r.width; x++)
				for (int y = r.y; y < r.y + r.height; y++)
					if ((image.getRGB(x, y) >> 16 & 0xff) < 200)
						dark++;
			assertTrue(dark > 0, "message drawn over the backdrop");
		});
		assertNull(DataPort.getConnection());
		Gui.click(dialog, "中止");
		// Cancelling makes connectDatabase return an exception instead of null, and still leaves
		// no connection.
		assertNotNull(result.get());
		assertNull(DataPort.getConnection());
	}

	@Test
	@Order(2)
	void rightLoginConnectsAndOpensTheMenu() throws Exception {
		start();
		login(Db.USER, Db.PASSWORD);
		assertNull(result.get());
		assertNotNull(DataPort.getConnection());
		MainMenu menu = Gui.menu();
		// After a good login the call returns null and the main menu opens with 17 buttons.
		assertEquals(17, Gui.all(menu.getContentPane(), JButton.class).size());
	}
}
