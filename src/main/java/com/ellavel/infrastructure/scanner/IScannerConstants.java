/*
 * Shared string constants: the applet tag parameter names that Scanner.init reads to restyle its
 * button, and the resource bundle base name from which SelectSource loads its Arabic labels, plus
 * several more key names.
 */
package com.ellavel.infrastructure.scanner;

/**
 * Scanner Applet Constants
 * 
 * 
 */
public interface IScannerConstants {

	/**
	 * Keys
	 */
	public static final String NAME_IN_MAIN_LANG = "nameInMainLang";
	public static final String OLD_NAME_IN_MAIN_LANG = "oldNameInMainLang";
	public static final String EXTENSION = "extension";
	public static final String DISPLAY_NAME = "displayName";
	public static final String PARENT_FOLDER_ID = "parentFolderId";
	public static final String PATH = "path";
	/**
	 * Base name that ResourceBundle.getBundle resolves on the classpath, not a file path.
	 */
	public static final String BUNDLE_PATH = "com.ellavel.resources.bundle.basic";

	/**
	 * Applet's HTML tag parameters
	 */
	public static final String APPLET_BTN_BG_COLOR = "btnBgColor";
	public static final String APPLET_BTN_TEXT = "btnText";
	public static final String APPLET_BTN_FG_COLOR = "btnFgColor";
	public static final String APPLET_BTN_FONT = "btnFont";

}
