/*
 * Lays the form out by hand: the root sits at the top of a scrolled view, addBean stacks each new
 * bean below the lowest one, and one shared mouse adapter selects a pressed bean and moves it
 * while dragged. Selection changes fire "selected-command", and the view outlines the selected
 * bean in red. setRoot must run before addBean, which casts the root.
 */
package com.talnevia.workbench.studio.actionbuilder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * The form being designed: the root panel (null layout) in a scroll pane. Added beans are placed
 * one under another; a press selects a bean (fires "selected-command"), a drag moves it.
 */
class DesignPanel extends JPanel {

	private JPanel view = new JPanel(new BorderLayout()) {
		public void paint(Graphics g) {
			super.paint(g);
			if (selected instanceof Component && selected != root) {
				Component c = (Component) selected;
				// Maps the bean's location into view coordinates; the outline lies one pixel
				// outside it, so a 120x20 bean at (10,10) gets a rectangle from (9,9) to (130,30).
				Point p = SwingUtilities.convertPoint(c.getParent(), c.getLocation(), this);
				g.setColor(Color.red);
				g.drawRect(p.x - 1, p.y - 1, c.getWidth() + 1, c.getHeight() + 1);
			}
		}
	};

	private Object root;

	private Object selected;

	private Palette palette;

	private Point pressed;

	private MouseAdapter mouse = new MouseAdapter() {
		public void mousePressed(MouseEvent e) {
			pressed = e.getPoint();
			select(e.getComponent());
		}

		public void mouseDragged(MouseEvent e) {
			Component c = e.getComponent();
			if (c != root) {
				// Event points are relative to the moving bean, so each step shifts it by its
				// offset from the press point: pressing at (5,5) and dragging to (8,5) moves it 3
				// pixels right.
				c.setLocation(c.getX() + e.getX() - pressed.x, c.getY() + e.getY() - pressed.y);
				view.repaint();
			}
		}
	};

	DesignPanel() {
		setLayout(new BorderLayout());
		add(new JScrollPane(view), BorderLayout.CENTER);
	}

	public void setPalette(Palette palette) {
		this.palette = palette;
	}

	public void setRoot(Object object) {
		root = object;
		view.removeAll();
		view.add((Component) root, BorderLayout.NORTH);
		((Component) root).addMouseListener(mouse);
		revalidate();
	}

	public Object getRoot() {
		return root;
	}

	/** Puts the bean below the last one in the root and selects it. */
	public void addBean(Object bean) {
		JComponent c = (JComponent) bean;
		JComponent r = (JComponent) root;
		if (c instanceof JLabel)
			((JLabel) c).setText("Label");
		else if (c instanceof AbstractButton)
			((AbstractButton) c).setText(c.getClass().getSimpleName().substring(1));
		int y = 10;
		for (int i = 0; i < r.getComponentCount(); i++)
			y = Math.max(y, r.getComponent(i).getY() + r.getComponent(i).getHeight() + 5);
		c.setBounds(10, y, Math.max(120, c.getPreferredSize().width), c.getPreferredSize().height);
		c.addMouseListener(mouse);
		c.addMouseMotionListener(mouse);
		r.add(c);
		r.revalidate();
		select(c);
	}

	public void setSelectedItem(Object item) {
		selected = item;
		view.repaint();
	}

	private void select(Object item) {
		Object old = selected;
		setSelectedItem(item);
		// Fires nothing when the same bean is pressed again, since old and new are equal.
		firePropertyChange("selected-command", old, item);
	}
}
