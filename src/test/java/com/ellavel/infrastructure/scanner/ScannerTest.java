/*
 * Drives the Scanner applet and its SelectSource window against scanner folders written under a
 * temporary folder, and checks what reaches the page's JavaScript. Each test first points the
 * jtwain.sources property at that folder. It then builds scanner folders of blank PNG pages and
 * works the applet or window through their components. Finally it reads back what JSObject printed
 * to the captured standard output.
 */
package com.ellavel.infrastructure.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.applet.AppletStub;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tests of the jobs: choosing a scanner, scanning, the applet on its page and the command line,
 * on scanners whose pages are written to a temporary folder.
 */
public class ScannerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private PrintStream stdout;

	@Before
	public void setUp() {
		// SourceManager reads this property on every getAllSources call, so scanner folders that a
		// test creates after setUp are still found.
		System.setProperty("jtwain.sources", folder.getRoot().getPath());
		stdout = System.out;
		// Autoflush is on so that each line the JavaScript window prints reaches the buffer at
		// once, where pages() parses it.
		System.setOut(new PrintStream(out, true));
	}

	@After
	public void tearDown() {
		// Putting the real stream back keeps output from later tests and the runner out of this
		// buffer.
		System.setOut(stdout);
	}

	/** Makes a scanner whose feeder holds pages of these widths and heights. */
	private void scanner(String name, int... sizes) throws IOException {
		File dir = folder.newFolder(name);
		// Sizes come in width, height pairs; (120, 80, 60, 90) writes page0.png at 120x80 and
		// page2.png at 60x90, and the feeder reads them in that name order.
		for (int i = 0; i < sizes.length; i += 2) {
			ImageIO.write(new BufferedImage(sizes[i], sizes[i + 1], BufferedImage.TYPE_INT_ARGB), "png", new File(dir, "page" + i + ".png"));
		}
	}

	/** Hosts the applet as its page does, with these tag parameters. */
	private static Scanner applet(final Map<String, String> params) {
		Scanner scanner = new Scanner();
		// Every stub call is answered with params.get(args[0]), so getParameter gives the tag
		// value, or null for a parameter that was not set.
		scanner.setStub((AppletStub) Proxy.newProxyInstance(AppletStub.class.getClassLoader(),
				new Class<?>[] { AppletStub.class }, (proxy, method, args) -> params.get(args[0])));
		scanner.init();
		return scanner;
	}

	/** Presses the applet's button and gives the window that it opens. */
	private static SelectSource press(Scanner applet) {
		((JButton) applet.getComponent(0)).doClick();
		SelectSource window = null;
		// getFrames also returns windows that earlier presses disposed, so only a displayable
		// SelectSource counts, and the last match wins.
		for (Frame frame : Frame.getFrames()) {
			if (frame instanceof SelectSource && frame.isDisplayable()) {
				window = (SelectSource) frame;
			}
		}
		return window;
	}

	private static JPanel panel(SelectSource window) {
		// As the tests use it, component 1 is the source list, 2 the select button and 3 the
		// cancel button.
		return (JPanel) window.getContentPane().getComponent(0);
	}

	/** The pages that reached the page's JavaScript, as JPEG bytes. */
	private List<byte[]> pages() {
		List<byte[]> pages = new ArrayList<byte[]>();
		// Each printed call is one line, and . stops at the newline, so group 1 is the Base64
		// argument up to that line's closing parenthesis.
		Matcher m = Pattern.compile("updateAppletHiddenFieldByImgsBytes\\((.*)\\)").matcher(out.toString());
		while (m.find()) {
			pages.add(Base64.getDecoder().decode(m.group(1)));
		}
		return pages;
	}

	@Test
	public void windowListsScannersAndCancelClosesIt() throws IOException {
		scanner("HP ScanJet", 10, 10);
		scanner("Canon", 10, 10);
		SelectSource window = new SelectSource(new Scanner());
		JComboBox<?> sources = (JComboBox<?>) panel(window).getComponent(1);

		assertEquals("اختر المصدر", window.getTitle());
		assertEquals(2, sources.getItemCount());
		assertEquals("Canon", sources.getItemAt(0));
		assertEquals("HP ScanJet", sources.getItemAt(1));
		// The panel is laid out right to left.
		assertFalse(panel(window).getComponentOrientation().isLeftToRight());
		((JButton) panel(window).getComponent(3)).doClick();
		assertFalse(window.isDisplayable());
	}

	@Test
	public void selectScansEveryPageToThePage() throws IOException {
		scanner("Canon", 10, 10);
		scanner("HP ScanJet", 120, 80, 60, 90);
		// The list sorts Canon first, so HP ScanJet must be chosen explicitly.
		SelectSource window = press(applet(new HashMap<String, String>()));
		((JComboBox<?>) panel(window).getComponent(1)).setSelectedItem("HP ScanJet");
		((JButton) panel(window).getComponent(2)).doClick();

		assertFalse(window.isDisplayable());
		List<byte[]> pages = pages();
		assertEquals(2, pages.size());
		int[] sizes = { 120, 80, 60, 90 };
		for (int i = 0; i < 2; i++) {
			// Both bytes are masked to 0-255 and joined; a JPEG always opens with 0xFF 0xD8.
			assertEquals(0xFFD8, (pages.get(i)[0] & 0xFF) << 8 | pages.get(i)[1] & 0xFF);
			BufferedImage page = ImageIO.read(new ByteArrayInputStream(pages.get(i)));
			assertEquals(sizes[2 * i], page.getWidth());
			assertEquals(sizes[2 * i + 1], page.getHeight());
		}
	}

	@Test
	public void appletButtonTakesTheTagParameters() {
		Map<String, String> params = new HashMap<String, String>();
		params.put(IScannerConstants.APPLET_BTN_TEXT, "Scan");
		params.put(IScannerConstants.APPLET_BTN_BG_COLOR, "#336699");
		params.put(IScannerConstants.APPLET_BTN_FG_COLOR, "#FFFFFF");
		params.put(IScannerConstants.APPLET_BTN_FONT, "Serif-BOLD-14");
		JButton button = (JButton) applet(params).getComponent(0);
		assertEquals("Scan", button.getText());
		assertEquals(new Color(0x336699), button.getBackground());
		assertEquals(Color.WHITE, button.getForeground());
		assertEquals(Font.decode("Serif-BOLD-14"), button.getFont());

		button = (JButton) applet(new HashMap<String, String>()).getComponent(0);
		assertEquals("الماسح الضوئي", button.getText());
		// With no parameters the button falls back to these defaults.
		assertEquals(new Color(0xF9C22D), button.getBackground());
		assertEquals(Color.BLACK, button.getForeground());
	}

	@Test
	public void commandLineScanHasNoSource() {
		Scanner.main(new String[0]);
		// The sources folder holds no scanner folders here, so no source is chosen.
		assertTrue(out.toString().contains("Source = null..."));
	}

	@Test
	public void noScannerOrAnEmptyFeederHandsNothing() throws IOException {
		// With no scanner folders the list is empty and select hands on a null source.
		SelectSource window = press(applet(new HashMap<String, String>()));
		((JButton) panel(window).getComponent(2)).doClick();
		assertTrue(out.toString().contains("Source = null..."));
		window.dispose();

		// A scanner folder with no files opens with an empty feeder, so the source is tried but no
		// page call is printed.
		scanner("Empty");
		Scanner scanner = applet(new HashMap<String, String>());
		scanner.setSelectedSource("Empty");
		scanner.scan();
		assertTrue(out.toString().contains("Trying to Open Source"));
		assertEquals(0, pages().size());
	}

}
