package com.talnevia.workbench.studio.sb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The Service Builder's bean chart: its General Details hot spot lies on the chart image, and the
 * General Details dialog offers the active application server's default data source.
 */
public class J2eeFrameTest {

	@Test
	public void generalDetailsHotSpotOfTheBeanChartOpensWithTheServersDataSource() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				J2eeFrame frame = new J2eeFrame("Customer");
				JLabel chart = (JLabel) find(frame, "BLUE_bean_chart.jpg");
				Dimension size = chart.getPreferredSize();
				// the hot spots of graphLabel_mouseMoved reach to (500, 235)
				assertTrue(size.toString(), size.width > 500 && size.height > 235);
				chart.setSize(size);
				chart.dispatchEvent(new MouseEvent(chart, MouseEvent.MOUSE_MOVED, 0, 0, 90, 88, 0, false));
				assertEquals('A', frame.getSequence());

				GenDetScreen screen = new GenDetScreen(frame);
				JComboBox dataSource = (JComboBox) find(screen, null);
				assertEquals("java:/mysqlpool1", dataSource.getItemAt(0));
				screen.dispose();
				frame.dispose();
			}
		});
	}

	/** The label whose icon is the named image, or with a null name the first editable combo. */
	private static Component find(Component c, String image) {
		if (image == null ? c instanceof JComboBox && ((JComboBox) c).isEditable()
				: c instanceof JLabel && ((JLabel) c).getIcon() instanceof ImageIcon
						&& String.valueOf(((ImageIcon) ((JLabel) c).getIcon()).getDescription()).endsWith(image))
			return c;
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) {
				Component found = find(child, image);
				if (found != null)
					return found;
			}
		return null;
	}
}
