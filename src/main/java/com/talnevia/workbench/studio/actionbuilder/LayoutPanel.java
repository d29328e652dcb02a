/*
 * Lays out a form designer with a palette on top, a split pane holding the design surface on the
 * left and the property editor on the right, and a Save button below. The panel listens to
 * property changes from all three child components. A selection from the design panel is passed to
 * both panels, palette adds go to the design panel, and message events are re-fired from this
 * panel. Saving checks that every text, password and combo field placed directly on the root panel
 * has a name. It then generates code for the root through JavaOutputStream, stores the results in
 * the shared CustomActionDataHolder and notifies the single data-change listener.
 */
package com.talnevia.workbench.studio.actionbuilder;

import com.peldetia.platform.logger.BPMSLogger;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.logging.Level;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSplitPane;
import javax.swing.JTextField;

class LayoutPanel extends JPanel implements PropertyChangeListener {

	private JSplitPane mainPane;

	private JButton saveButton;

	private BeanPropertyPanel propertyPanel;

	private DesignPanel designPanel;

	private Palette palette;

	private Object selectedItem = null;

	private Object root;

	private CustomActionDataHolder dataHolder;

	private CustomActionDataChangeListener listener;

	private BPMSLogger bpmsLogger = BPMSLogger.getLogger(this.getClass().getName());

	/**
	 * The child panels must be created before handleNew runs, because setting the root also
	 * selects it, which updates both the design and property panels.
	 */
	LayoutPanel(CustomActionDataHolder customActionDataHolder, CustomActionDataChangeListener dataChangeListener) {
		dataHolder = customActionDataHolder;
		setLayout(new BorderLayout());
		propertyPanel = new BeanPropertyPanel();
		propertyPanel.addPropertyChangeListener(this);
		designPanel = new DesignPanel();
		designPanel.addPropertyChangeListener(this);
		mainPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		mainPane.setLeftComponent(designPanel);
		mainPane.setRightComponent(propertyPanel);
		// The divider sits 500 pixels from the left, giving the design surface that width at
		// first.
		mainPane.setDividerLocation(500);
	
		palette = new Palette();
		palette.addPropertyChangeListener(this);
		designPanel.setPalette(palette);
		saveButton = new JButton("Save");
		saveButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				saveDesign();
			}
		});
		 add(palette,BorderLayout.NORTH);
		add(mainPane,BorderLayout.CENTER);
		add(saveButton,BorderLayout.SOUTH);
		
		
		addCustomActionDataChangeListener(dataChangeListener);

		handleNew();

	}

	private void handleNew() {
		JPanel p = new JPanel();
		// With a null layout, components placed on the root keep the bounds they are given instead
		// of being arranged by a layout manager.
		p.setLayout(null);
		p.setPreferredSize(new Dimension(200, 200));
		setRoot(p);

	}

	private void addCustomActionDataChangeListener(CustomActionDataChangeListener dataChangeListener) {
		// Only one listener is kept; a later call replaces it, and saveDesign notifies just this
		// one.
		listener = dataChangeListener;
	}

	

	
	private void saveDesign() {
		JComponent c = (JComponent) designPanel.getRoot();
		// Only direct children of the root panel are checked; the first password, text or combo
		// field without a name shows a message and ends the save, so nothing is generated or
		// stored.
		if (c instanceof JPanel) {
			Component[] comp = c.getComponents();
			for (int i = 0; i < comp.length; i++) {
				if (comp[i] instanceof JPasswordField) {
					boolean val = propertyPanel.hasComponentName(comp[i]);
					if (!val) {
						JOptionPane.showMessageDialog(this,
						"The name attribute in property table for the fields cannot be null", "Message",
						JOptionPane.INFORMATION_MESSAGE);
						return;
					}
				} else if (comp[i] instanceof JTextField) {
					boolean val = propertyPanel.hasComponentName(comp[i]);
					if (!val) {
						JOptionPane.showMessageDialog(this,
						"The name attribute in property table for the fields cannot be null", "Message",
						JOptionPane.INFORMATION_MESSAGE);
						return;
					}
				} else if (comp[i] instanceof JComboBox) {
					boolean val = propertyPanel.hasComponentName(comp[i]);
					if (!val) {
						JOptionPane.showMessageDialog(this,
						"The name attribute in property table for the fields cannot be null", "Message",
						JOptionPane.INFORMATION_MESSAGE);
						return;
					}
				}
			}
		}
		try {
			// The stream is given no output target; the generated code and node names are read
			// back through getCode and getNodeName and stored in the holder with the root before
			// the listener is told the holder changed.
			com.talnevia.workbench.studio.actionbuilder.JavaOutputStream javaOut = new JavaOutputStream(null);
			javaOut.writeObject(designPanel.getRoot());

			dataHolder.setNodeNames(javaOut.getNodeName());
			dataHolder.setCode(javaOut.getCode());
			dataHolder.setRoot(designPanel.getRoot());

			listener.dataChanged(new CustomActionDataChangeEvent(this, dataHolder));
		} catch (IOException e) {
			e.printStackTrace();
			bpmsLogger.logException(e, Level.SEVERE);
		}

	}

	public void setDataHolder(CustomActionDataHolder customActionDataHolder) {
		dataHolder = customActionDataHolder;
	}

	public void propertyChange(PropertyChangeEvent evt) {
		Object source = evt.getSource();
		String property = evt.getPropertyName();
		Object newValue = evt.getNewValue();
		Object oldValue = evt.getOldValue();
		// Events from the design panel only change the selection; message-command and add-command
		// are acted on only when they come from the palette or the property panel.
		if (source.equals(designPanel)) {
			if (property.equals("selected-command")) {
				setSelectedItem(newValue);
			} 
		} else {
		if (property.equals("message-command")) {
			    // Re-firing lets this panel's own listeners receive the messages raised by its
			    // children.
			    firePropertyChange("message-command", oldValue, newValue);
		    } else if (property.equals("add-command")) {
			    designPanel.addBean(newValue);
		    }
		
		}
		
	}

	public void showProperties(boolean show) {
		if (propertyPanel != null) {
			if (show) {
				// setSelectedItem skips the property panel while it is hidden, so showing it first
				// loads the current selection.
				propertyPanel.setSelectedItem(getSelectedItem());
			}
			propertyPanel.setVisible(show);
			revalidate();
		}
	}

	/**
	 * Sets the selectedItem that is edited. Informs the propertysheet and
	 * designpanel.
	 * 
	 */
	private void setSelectedItem(Object item) {
		// Compared by identity, so re-selecting the current item does nothing; otherwise the
		// design panel is always told, but the property panel only while visible.
		if (getSelectedItem() != item) {
			selectedItem = item;
			if (propertyPanel.isVisible())
				propertyPanel.setSelectedItem(item);
			designPanel.setSelectedItem(item);
		}
	}

	/**
	 * Returns the selectedItem that is currently edited.
	 * 
	 */
	private Object getSelectedItem() {
		return selectedItem;
	}

	/**
	 * Sets the root of this form and selects it.
	 * 
	 */
	private void setRoot(Object object) {
		root = object;
		designPanel.setRoot(object);
		setSelectedItem(object);
	}

	/**
	 * Returns the root of this form.
	 * 
	 */
	public Object getRoot() {
		return root;
	}

	/**
	 * @see JComponent#getMinimumSize
	 */
	@Override
	public Dimension getMinimumSize() {
		// getPreferredSize returns this same value, so the panel asks for 800 by 500 pixels either
		// way.
		return new Dimension(800, 500);
	}

	/**
	 * @see JComponent#getPreferredSize
	 */
	@Override
	public Dimension getPreferredSize() {
		return getMinimumSize();
	}

}
