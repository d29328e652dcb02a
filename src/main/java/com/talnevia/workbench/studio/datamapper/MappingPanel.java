/*
 * Builds the form that turns a dragged source path and a dragged destination path into one row of
 * a shared table model. The two read-only text fields are drop targets that take only string data,
 * so they get their text from drags started in other panels. The Ok button checks that both fields
 * are filled, wraps source, destination and function text in a three-element Vector, and adds it
 * to the CustomTableModel unless the model already reports holding it. The function label, text
 * field and ".." button start hidden; the ".." button opens a FunctionDialog that is given this
 * panel.
 */
package com.talnevia.workbench.studio.datamapper;

import com.talnevia.workbench.studio.standard.model.CustomTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

class MappingPanel extends JPanel {
	private JPanel topPanel;
	private JPanel centerPanel;
	private JPanel buttonPanel;
	private JLabel headingLabel, sourceLabel, destinationLabel;
	public JLabel functionLabel;
	private JTextField sourceText, destinationText;
	private JComboBox functionCombo;
	private JButton okButton, closeButton;
	public JButton fnButton;
	private JDialog dialog;
	private Border bevelBorder;
	/**
	 * The caller's model is stored by reference, so rows added by Ok go straight into that model.
	 */
	private CustomTableModel tableModel;
	/**
	 * Its text becomes the third element of each row that Ok adds, even while the field is hidden;
	 * Ok resets it to an empty string.
	 */
	public JTextField functionText;

	MappingPanel(CustomTableModel model) {
		setLayout(new BorderLayout());
		this.topPanel = new JPanel();
		this.centerPanel = new JPanel(new GridBagLayout());
		this.buttonPanel = new JPanel();

		this.headingLabel = new JLabel("Mapping");
		this.sourceLabel = new JLabel("Source");
		this.destinationLabel = new JLabel("Destination");
		this.functionLabel = new JLabel("Function");

		// Both fields are non-editable drop targets, so the user fills them by dragging a string
		// in rather than by typing.
		this.sourceText = new SourceText();
		this.destinationText = new DestinationText();

		functionCombo = new FunctionCombo();
		functionText = new JTextField(15);
		// The function controls start hidden, but the Ok handler still reads functionText whether
		// or not it is visible.
		functionText.setVisible(false);
		functionLabel.setVisible(false);

		this.okButton = new JButton("  Ok  ");
		this.closeButton = new JButton("Cancel");

		fnButton = new JButton("..");
		fnButton.setVisible(false);
		
		this.tableModel = model;
		// init adds the components created above to the sub-panels and registers the button
		// listeners, so it must run after all of them exist.
		init();
	}

	private void init() {
		this.bevelBorder = BorderFactory.createBevelBorder(
				BevelBorder.LOWERED, Color.white, Color.white,
				new Color(148, 145, 140), new Color(103, 101, 98));
		this.setBorder(new TitledBorder(bevelBorder, "Mappings"));

		String currentDirectory = System.getProperties().getProperty(
				"user.dir");
		Properties dataMapperProperties = new Properties();
		// The path is user.dir/properties/BPMSConfig.properties, built with the platform
		// separator. Any failure, including a missing file, is printed and construction carries
		// on.
		String dataMapperFile = currentDirectory
				+ System.getProperties().getProperty("file.separator")
				+ "properties"
				+ System.getProperties().getProperty("file.separator")
				+ "BPMSConfig.properties";
		try {
			FileInputStream dataMapperStream = new FileInputStream(dataMapperFile);
			try {
				dataMapperProperties.load(dataMapperStream);
			} finally {
				// The inner finally closes the stream even when load throws.
				dataMapperStream.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		functionText.setSize(100, 100);
		// Layout: heading at the top, form in the center, buttons at the bottom.
		this.add(topPanel, BorderLayout.NORTH);
		this.add(centerPanel, BorderLayout.CENTER);
		this.add(buttonPanel, BorderLayout.SOUTH);

		// heading
		topPanel.add(headingLabel);

		// button panel
		buttonPanel.add(okButton);
		buttonPanel.add(closeButton);
		// A Swing component has only one parent, so the later add of fnButton to centerPanel moves
		// it there and it does not stay in this row.
		buttonPanel.add(fnButton);

		// center panel
		centerPanel.add(sourceLabel, new GridBagConstraints(0, 1, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(10, 10, 15, 10), 0, 0));
		// The grid has two columns: column 0 holds the labels and column 1 the matching fields, in
		// rows 1 to 3 (source, destination, function). Row 1 gets a 10-pixel top inset and the
		// other rows get 15.
		centerPanel.add(destinationLabel, new GridBagConstraints(0, 2, 1, 1,
				0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(15, 10, 15, 10), 0, 0));
		centerPanel.add(functionLabel, new GridBagConstraints(0, 3, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(15, 10, 15, 10), 0, 0));

		centerPanel.add(sourceText, new GridBagConstraints(1, 1, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(10, 10, 15, 10), 0, 0));
		centerPanel.add(destinationText, new GridBagConstraints(1, 2, 1, 1,
				0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(15, 10, 15, 10), 0, 0));
		// functionText and fnButton share cell (1,3). Anchoring one WEST and the other EAST places
		// them at opposite edges of that cell.
		centerPanel.add(functionText, new GridBagConstraints(1, 3, 1, 1, 0.0,
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(15, 10, 15, 10), 0, 0));
		centerPanel.add(fnButton, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(15, 10, 15, 10), 0, 0));

		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Only empty strings are checked. The fields are not editable, so they stay empty
				// until a drop fills them or after the last reset.
				if (("".equals(sourceText.getText()))
						|| ("".equals(destinationText.getText()))) {
					JOptionPane.showMessageDialog(SwingUtilities.getRootPane(MappingPanel.this),
							"Please select the source and destination",
							"Error", JOptionPane.ERROR_MESSAGE);
				} else {
					// The row order is source, destination, function, and the duplicate check is
					// given the whole three-element Vector.
					Vector temp = new Vector();
					temp.addElement(sourceText.getText());
					temp.addElement(destinationText.getText());
					temp.addElement(functionText.getText());
					if (tableModel.contains(temp)) {
						JOptionPane.showMessageDialog(SwingUtilities
								.getRootPane(MappingPanel.this),
								"Mapping already exists.", "Error",
								JOptionPane.ERROR_MESSAGE);
					} else {
						tableModel.addData(temp);
					}
					// The fields are cleared after both a duplicate and a successful add, so a
					// rejected mapping must be dragged in again.
					sourceText.setText("");
					destinationText.setText("");
					functionText.setText("");

					functionCombo.setSelectedItem(" ");
				}
			}	
		});

		fnButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				callXSLTFunctionsDialog();
			}
		});

		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Cancel clears only source and destination; the function text is left unchanged.
				sourceText.setText("");
				destinationText.setText("");
			}
		});

	}

	/**
	 * Opens a FunctionDialog with this panel as its argument; the ".." button's listener calls it.
	 */
	public void callXSLTFunctionsDialog() {
		new FunctionDialog(this);
	}

	/**
	 * Holds the source path. The drop handling is the same as in DestinationText; only the field
	 * it fills differs.
	 */
	class SourceText extends JTextField implements DropTargetListener {

		SourceText() {
			this.setColumns(20);
			setEditable(false);
			// Registering the field as its own listener routes every drop to drop() below, and
			// only drop() does any work.
			new DropTarget(this, DnDConstants.ACTION_COPY_OR_MOVE, this);
		}

		/**
		 * Example: dropping the string "a/b/c" sets the text to a/b/c. Drops of other flavors are
		 * rejected, and read errors are printed before any accept is made.
		 */
		public void drop(DropTargetDropEvent e) {
			try {
				DataFlavor stringFlavor = DataFlavor.stringFlavor;
				Transferable tr = e.getTransferable();
				// only string data is accepted
				if (e.isDataFlavorSupported(stringFlavor)) {
					// cast into appropriate data type
					String str = (String) tr.getTransferData(stringFlavor);
					e.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
					this.setText(str);
					e.dropComplete(true);
				} else {
					e.rejectDrop();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			} catch (UnsupportedFlavorException ue) {
				ue.printStackTrace();
			}
		}

		public void dragEnter(DropTargetDragEvent e) {
		}

		public void dragExit(DropTargetEvent e) {
		}

		public void dragOver(DropTargetDragEvent e) {
		}

		public void dropActionChanged(DropTargetDragEvent e) {
		}

	}

	/**
	 * Same drop handling as SourceText, but it writes into the destination field.
	 */
	class DestinationText extends JTextField implements DropTargetListener {

		DestinationText() {
			this.setColumns(20);
			setEditable(false);
			new DropTarget(this, DnDConstants.ACTION_COPY_OR_MOVE, this);
		}

		public void drop(DropTargetDropEvent e) {
			try {
				DataFlavor stringFlavor = DataFlavor.stringFlavor;
				Transferable tr = e.getTransferable();
				// only string data is accepted
				if (e.isDataFlavorSupported(stringFlavor)) {
					// cast into appropriate data type
					String str = (String) tr.getTransferData(stringFlavor);
					e.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
					this.setText(str);
					e.dropComplete(true);
				} else {
					e.rejectDrop();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			} catch (UnsupportedFlavorException ue) {
				ue.printStackTrace();
			}
		}

		public void dragEnter(DropTargetDragEvent e) {
		}

		public void dragExit(DropTargetEvent e) {
		}

		public void dragOver(DropTargetDragEvent e) {
		}

		public void dropActionChanged(DropTargetDragEvent e) {
		}

	}

	/**
	 * Fixed preferred size of 220x20 and not editable. Its drop method reads a string but leaves
	 * the combo unchanged.
	 */
	class FunctionCombo extends JComboBox {
		FunctionCombo() {
			Dimension dimension = new Dimension();
			dimension.setSize(220, 20);
			this.setPreferredSize(dimension);
			this.setEditable(false);
		}

		public void drop(DropTargetDropEvent e) {
			try {
				DataFlavor stringFlavor = DataFlavor.stringFlavor;
				Transferable tr = e.getTransferable();
				// only string data is accepted
				if (e.isDataFlavorSupported(stringFlavor)) {
					// cast into appropriate data type
					String str = (String) tr.getTransferData(stringFlavor);
					e.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
					e.dropComplete(true);
				} else {
					e.rejectDrop();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			} catch (UnsupportedFlavorException ue) {
				ue.printStackTrace();
			}
		}

		public void dragEnter(DropTargetDragEvent e) {
		}

		public void dragExit(DropTargetEvent e) {
		}

		public void dragOver(DropTargetDragEvent e) {
		}

		public void dropActionChanged(DropTargetDragEvent e) {
		}
	}
}
