import com.ellavel.infrastructure.scanner.Scanner;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;

/**
 * Stands in for the web page that hosts the Scanner applet, and for the browser that runs it:
 * its arguments are the applet tag's parameters (name=value).
 */
public class ScannerPage {

	/**
	 * Each argument is one tag parameter written as name=value.
	 */
	public static void main(String[] args) {
		final Map<String, String> params = new HashMap<String, String>();
		for (String arg : args) {
			// Splits at the first '=', so a value may itself hold '='; an argument with no '='
			// throws StringIndexOutOfBoundsException.
			params.put(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
		}
		Scanner scanner = new Scanner();
		// Set before init(), which reads the tag parameters through this stub; the null bases and
		// context mean there is no page behind the applet.
		scanner.setStub(new AppletStub() {
			public boolean isActive() {
				return true;
			}

			public URL getDocumentBase() {
				return null;
			}

			public URL getCodeBase() {
				return null;
			}

			public String getParameter(String name) {
				return params.get(name);
			}

			public AppletContext getAppletContext() {
				return null;
			}

			public void appletResize(int width, int height) {
			}
		});
		JFrame frame = new JFrame("Scanner");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.add(scanner);
		// The browser's order: init() then start(), and both before pack(), so the frame is sized
		// to the button init() adds.
		scanner.init();
		scanner.start();
		frame.pack();
		frame.setVisible(true);
	}

}
