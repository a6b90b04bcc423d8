package jobs;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import userinterface.MainMenu;

/** A job's test: empty tables and the main menu before, no windows left after. */
abstract class JobTest {
	protected MainMenu menu;

	@BeforeEach
	void openMenu() throws Exception {
		Db.reset();
		menu = Gui.menu();
	}

	@AfterEach
	void closeWindows() throws Exception {
		Gui.closeAll();
	}
}
