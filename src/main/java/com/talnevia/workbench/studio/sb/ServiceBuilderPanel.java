/*
 * Hosts a desktop pane for Service Builder internal frames and keeps a registry of frames by id so
 * callers can raise one later. constructStudio creates a J2eeFrame, adds it on the modal layer and
 * brings it to the front. addToContainer registers frames, and moveToFront raises and selects a
 * registered frame, logging and reporting a vetoed selection.
 */
package com.talnevia.workbench.studio.sb;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;

import java.awt.BorderLayout;
import java.beans.PropertyVetoException;
import java.util.Hashtable;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class ServiceBuilderPanel extends JPanel {
	private JLayeredPane compDefLyrdPane = new JDesktopPane();
	private J2eeFrame j2eeFrame;
	private String currDir = "";
	private String imageDir = "";
	/**
	 * Maps frame id to JInternalFrame. Registering an existing id replaces the earlier frame, and
	 * a Hashtable throws NullPointerException for a null id or frame.
	 */
	private Hashtable frameContainer = new Hashtable();
	private BPMSLogger bpmsLogger = BPMSLogger
			.getLogger("com.talnevia.workbench.studio.sb.ServiceBuilderPanel");

	public ServiceBuilderPanel() {
		currDir = SystemProperty.userDir;
		imageDir = currDir + SystemProperty.fileSeparator + "images" + SystemProperty.fileSeparator;
		jbInit();
	}

	private void jbInit() {
		this.setLayout(new BorderLayout());
		this.add(compDefLyrdPane, BorderLayout.CENTER);
	}

	// Builds the main Service Builder studio frame
	public void constructStudio() {
		j2eeFrame = new J2eeFrame("Create New Service");
		j2eeFrame.setBounds(0, 0, 862, 570);
		j2eeFrame.setResizable(true);
		j2eeFrame.setVisible(true);
		j2eeFrame.setClosable(true);
		j2eeFrame.setMaximizable(true);
		j2eeFrame.setIconifiable(true);
		j2eeFrame.setVisible(true);
		// MODAL_LAYER places the studio frame above frames added on the default layer.
		compDefLyrdPane.add(j2eeFrame, JLayeredPane.MODAL_LAYER);
		j2eeFrame.moveToFront();
	}

	public JLayeredPane getLayeredPane() {
		return compDefLyrdPane;
	}

	public void addToContainer(String frameId, JInternalFrame frame) {
		frameContainer.put(frameId, frame);
	}

	public void moveToFront(String frameId) {
		try {
			Object frameObj = frameContainer.get(frameId);
			// An id that was never registered is ignored without any message.
			if (frameObj != null) {
				JInternalFrame frame = (JInternalFrame) frameObj;
				frame.moveToFront();
				// setSelected throws PropertyVetoException if a listener refuses the selection;
				// the frame has already been moved to the front by then.
				frame.setSelected(true);
			}
		} catch (PropertyVetoException e) {
			bpmsLogger.logSevere(e.getMessage());
			JOptionPane.showMessageDialog(null, ResourcePropertyManager.get("PropertyVetoException"));
		}
	}
}
