/*
 * Stand-in for the browser page's JavaScript window, which came with the browser's Java plug-in:
 * the window prints each call it receives on standard output, as NAME(ARG1, ARG2), and returns null.
 */
package netscape.javascript;

import java.applet.Applet;
import java.util.Arrays;

public abstract class JSObject {

	/**
	 * The plug-in's JSObject also declares eval, getMember and setMember.
	 */
	public abstract Object call(String methodName, Object[] args);

	public static JSObject getWindow(Applet applet) {
		return new JSObject() {
			public Object call(String methodName, Object[] args) {
				String list = Arrays.toString(args);
				System.out.println(methodName + "(" + list.substring(1, list.length() - 1) + ")");
				return null;
			}
		};
	}

}
