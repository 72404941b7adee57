/*
 * A frame, laid out right to left with Arabic labels from the resource bundle, that lists the
 * product names of the TWAIN sources in a combo box. The constructor builds and shows the window
 * at once. Select writes the chosen name into the owning Scanner and starts its scan, while Cancel
 * only disposes the window. The sources are read from SourceManager both when the window is built
 * and again on Select.
 */
package com.ellavel.infrastructure.scanner;

import com.asprise.util.jtwain.Source;
import com.asprise.util.jtwain.SourceManager;

import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Window for choosing the TWAIN source to scan from.
 */
public class SelectSource extends JFrame implements ActionListener {

	private static final long serialVersionUID = 1L;
	private JLabel sources_label;
	private JButton select, cancel;
	private JComboBox selectSource;
	private JPanel panel;
	private Scanner scanner;

	/**
	 * Constructor.
	 */
	public SelectSource(Scanner scanner) {
		
		this.scanner = scanner;
		setSize(300, 120);
		setResizable(false);
		setLocale(new Locale("ar"));
		// Each getMsg call looks the bundle up again for the Arabic locale.
		setTitle(getMsg("selectsource"));
		
		panel = new JPanel();
		panel.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		 
		sources_label = new JLabel(getMsg("sourcesLabel"));
		panel.add(sources_label);
		
		// The list is read once here, so sources attached later appear only in a newly built
		// window; with no sources the combo box is empty.
		selectSource = new JComboBox(getAllSources().toArray());
		selectSource.setPreferredSize(new Dimension(180, 30));
		panel.add(selectSource);

		select = new JButton(getMsg("select"));
		panel.add(select);
		
		cancel = new JButton(getMsg("cancel"));
		panel.add(cancel);

		getContentPane().add(panel);
		
		setLocationRelativeTo(null);
		// Applies the orientation derived from the Arabic locale to the whole component tree, so
		// the frame flows right to left as well as the panel.
		applyComponentOrientation(ComponentOrientation
				.getOrientation(getLocale()));

		setVisible(true);

		select.addActionListener(this);
		cancel.addActionListener(this);

	}

	/**
	 * Get All Sources
	 * 
	 * @return List<String> sources
	 */
	public List<String> getAllSources() {

		List<String> sourcesNames = new ArrayList<String>();

		try {
			// Iterating Through Sources
			Source[] sources = SourceManager.instance().getAllSources();
			for (int i = 0; i < sources.length; i++) {
				// Each source adds its product name in SourceManager's order; scan later passes
				// this same name to selectSourceByName.
				sourcesNames.add(sources[i].getIdentity().getProductName());
			}
			return sourcesNames;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sourcesNames;
	}

	/**
	 * Main Method
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		// A Scanner built this way has no JavaScript window, so scans run but images are not
		// handed to a page.
		new SelectSource(new Scanner());
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == select) {
			select_pressed();
		} else if (e.getSource() == cancel) {
			cancel_pressed();
		}
	}

	/**
	 * Action performed on clicking the cancel button.
	 */
	private void cancel_pressed() {
		this.dispose(); // close the source selection window
	}

	/**
	 * Action performed on clicking the select button.
	 */
	private void select_pressed() {

		String selected_source = null;

		// With no sources, selectedSource is cleared, the window stays open and scan returns at
		// once.
		if (getAllSources().isEmpty()) {
			scanner.setSelectedSource(null);
		} else {
			// With a non-empty list, the combo box preselects its first item, so a name is present
			// even if the user picked nothing.
			selected_source = selectSource.getSelectedItem().toString();
			scanner.setSelectedSource(selected_source);
			this.dispose();
		}

		// scan runs inside this click handler and returns only after every acquired image has been
		// sent.
		scanner.scan();
		System.out.println(selected_source);
	}

	/**
	 * Get resource bundle key value
	 * 
	 * @param key
	 * @return String
	 */
	public String getMsg(String key) {
		// With the "ar" locale, getBundle tries the Arabic variant first and then falls back to
		// the base bundle.
		ResourceBundle bundle = ResourceBundle.getBundle(IScannerConstants.BUNDLE_PATH, new Locale("ar"));
		
		if (bundle == null) {
			System.out.println("Resource Bundle not found ");
			return null;
		}
		
		return bundle.getString(key);
	}

}
