/*
 * Applet that shows one styled button; clicking it opens a SelectSource window, which stores the
 * chosen TWAIN source name through setSelectedSource and then calls scan. scan opens that source
 * by name, acquires images until the source reports no more, and passes each one through saveJPG
 * to sendToServletOne. That method JPEG-encodes the image, Base64-encodes the bytes and calls the
 * page's JavaScript function updateAppletHiddenFieldByImgsBytes with the text. The JavaScript
 * window handle is fetched only in init, so without init, as in main, images are encoded but not
 * delivered. Errors are printed rather than thrown at each level.
 */
package com.ellavel.infrastructure.scanner;

import com.asprise.util.jtwain.Source;
import com.asprise.util.jtwain.SourceManager;
import com.ellavel.common.util.Base64Utils;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.swing.JButton;

import netscape.javascript.JSObject;

/**
 * Scanner applet that acquires images from a TWAIN source and hands them
 * to the page's JavaScript as Base64 text.
 */
public class Scanner extends Applet {
	
	private static final long serialVersionUID = -1;

	/**
	 * Created when the field is initialized so that jbInit, run from the constructor, can style it
	 * before init overrides the styles with tag parameters.
	 */
	private JButton browse = new JButton();
	/**
	 * Set in init; when it stays null, sendToServletOne skips the JavaScript call.
	 */
	private JSObject jso;
	/**
	 * TWAIN product name set by SelectSource; while it is null, scan returns without opening
	 * anything.
	 */
	private String selectedSource;
	
	/**
	 * Constructor.
	 * 
	 */
	public Scanner() {
		try {
			// A failure here is only printed, so the applet is still constructed, possibly with a
			// partly styled button.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Scan Method
	 * 
	 */
	public void scan() {
		Source source = null;
		try {
			System.out.println("Enter Scan Method...Trying to Scan");

			if (selectedSource != null) {
				source = SourceManager.instance().selectSourceByName(selectedSource);
			} else {
				source = null;
			}
			// selectSourceByName is reached only for a non-null name; both a missing name and an
			// unmatched one end at this return, and the finally block still runs.
			if (source == null) {
				System.out.println("Source = null...");
				return;
			}
			System.out.println("Trying to Open Source.......");
			source.open();

			System.out.println("Trying to Read Parameters.....");
			
			// Scan images
			do {
				BufferedImage scannedImage = source.acquireImageAsBufferedImage();
				System.out.println("Trying to Save Image.......");
				saveJPG(scannedImage);
			} while (source.hasMoreImages());

			source.close();
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			// Runs on every path, including the early return and any thrown error, so the source
			// manager is closed after each scan attempt.
			SourceManager.closeSourceManager();
		}
	}

	/**
	 * Init Applet and get JavaScript object
	 * 
	 */
	public void init() {
		 // Needs a browser host. Each tag parameter that is present overrides the default set in
		 // jbInit, and an absent one (null) keeps it.
		 jso = JSObject.getWindow(this);
		 String text = getParameter(IScannerConstants.APPLET_BTN_TEXT);
		 String bgColor = getParameter(IScannerConstants.APPLET_BTN_BG_COLOR);
		 String fgColor = getParameter(IScannerConstants.APPLET_BTN_FG_COLOR);
		 String font = getParameter(IScannerConstants.APPLET_BTN_FONT);
		 if (text != null)
			 browse.setText(text);
		 if (bgColor != null)
			 browse.setBackground(Color.decode(bgColor));
		 if (fgColor != null)
			 browse.setForeground(Color.decode(fgColor));
		 if (font != null)
			 browse.setFont(Font.decode(font));
	}

	/**
	 * jbInit.
	 * 
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		 browse.setText("الماسح الضوئي");
		 Color background = Color.decode("#F9C22D");
		 Color foreground = Color.decode("#000000");
		 Font font = Font.decode("tahoma-12");
		 
		 browse.setForeground(foreground);
		 browse.setFont(font);
		 browse.setBackground(background);
		 browse.setPreferredSize(new Dimension(90, 25));
		 browse.addActionListener(new ActionListener() {
			 public void actionPerformed(ActionEvent e) {
				 browse_actionPerformed(e);
			 }
		 });
		 add(browse, null);
	}

	/**
	 * Action performed on clicking the buttons.
	 * @param e
	 */
	private void browse_actionPerformed(ActionEvent e) {
		 // Only opens the chooser; scanning starts from SelectSource's select button.
		 new SelectSource(this);
	}

	/**
	 * Main Method
	 * @param args
	 */
	public static void main(String[] args) {
		// init is never called here, so selectedSource is null and scan returns right after
		// printing.
		Scanner scanner = new Scanner();
		scanner.scan(); 
	}
	
	/**
	 * Save the scanned image
	 * @param scannedImage 
	 * 
	 */
	public void saveJPG(BufferedImage scannedImage) {
		System.out.println("New Scanner...");
		System.out.println("In saveJPG:");
		try {
			// Exceptions are printed and swallowed, so one failed page does not stop the
			// acquisition loop in scan.
			sendToServletOne(scannedImage);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Send the image data as an Array of bytes.
	 * @param scannedImage
	 * @throws Exception 
	 * 
	 */
	public void sendToServletOne(BufferedImage scannedImage) throws Exception {
		try {
			System.out.println("Sending the image data.........");
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(os);
			encoder.encode(scannedImage);
			byte[] outBuffer = os.toByteArray();

			if (outBuffer != null)
				System.out.println("in send to Servlet  " + outBuffer.length);
			// The JPEG bytes are copied through a 512-byte buffer into bos until read returns -1,
			// so bytes ends up with the same content as outBuffer.
			InputStream in = new ByteArrayInputStream(outBuffer);
			int BUF_SIZE = 512;
			int bytesRead = 0;
			byte[] buffer = new byte[BUF_SIZE];
			
			  ByteArrayOutputStream bos = new ByteArrayOutputStream();
			  while ((bytesRead = in.read(buffer, 0, BUF_SIZE)) > -1) {
		      bos.write(buffer, 0, bytesRead);
		    }
			  byte[] bytes = bos.toByteArray();
			  String str = Base64Utils.encodeToString(bytes,false);
			  
			  if(jso != null){
				  try{
					  System.out.println("String Bytes....  " + bytes);
					  // The whole image goes to the page function as a single String argument; if
					  // the call fails, it is printed and the method still finishes.
					  jso.call("updateAppletHiddenFieldByImgsBytes", new String[]{str}); // notify javascript for the photo bytes
				  }
				  catch (Exception ex) {
					  ex.printStackTrace();
				  }
			  }

			in.close();
			System.out.println("Done Saving......");
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
		}
	}

	/**
	 * @return the selectedSource
	 */
	public String getSelectedSource() {
		return selectedSource;
	}

	/**
	 * @param selectedSource the selectedSource to set
	 */
	public void setSelectedSource(String selectedSource) {
		this.selectedSource = selectedSource;
	}

}
