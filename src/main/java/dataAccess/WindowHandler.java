/*
 * Ends the JVM with status 0 when a window it listens to closes.
 */
package dataAccess;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

	class WindowHandler extends WindowAdapter {
		@Override
		public void windowClosing(WindowEvent e){
			System.exit(0);
		}
	}
