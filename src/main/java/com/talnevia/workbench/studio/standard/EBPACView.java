/*
 * Base Swing component for template views. It holds a uniform zoom scale clamped to 0.05 through
 * 10, a scroll flag, a lazily created default cursor, two selection colours and optional keyboard
 * handling. setKeyEnabled registers the view as its own key listener and removes it when disabled.
 * Key presses then reach onKeyEvent, which subclasses override, while typed and released keys are
 * ignored.
 */
package com.talnevia.workbench.studio.standard;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComponent;

public class EBPACView extends JComponent implements KeyListener {

    private boolean isKeyEnabled;
    /**
     * Separate x and y scales exist, but setScale always sets both to one value and getScale
     * reports only the x scale.
     */
    private double xScale = 1.0;
    private double yScale = 1.0;
    private Cursor defaultCursor;
    private Color primarySelectionColor;
    private Color secondarySelectionColor;
    protected boolean canScroll = false;

    public EBPACView() {
        primarySelectionColor = Color.green;
        secondarySelectionColor = Color.green;
        isKeyEnabled = false;
        defaultCursor = null;
    }

    protected final double getXScale() {
        return xScale;
    }

    protected final double getYScale() {
        return yScale;
    }

    protected void setXScale(double argXScale) {
        xScale = argXScale;
    }

    protected void setYScale(double argYScale) {
        yScale = argYScale;
    }

    protected void setScale(double argScale) {
        double oldxscale;
        // bound scale value
        if (argScale < 0.05) {
            argScale = 0.05;
        }
        if (argScale > 10.00) {
            argScale = 10.00;
        }

        // The two axes are assigned only when either one differs from the clamped value.
        if (getXScale() != argScale || getYScale() != argScale) {
            oldxscale = getXScale();
            xScale = argScale;
            yScale = argScale;
        }
    }

    protected double getScale() {
        return xScale;
    }

    protected void setScroll(boolean argScroll) {
        canScroll = argScroll;
    }

    protected boolean isScroll() {
        return canScroll;
    }

    protected Cursor getDefaultCursor() {
        // Created on first request; after setDefaultCursor(null), the next call creates the
        // predefined default again.
        if (defaultCursor == null) {
            defaultCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
        }
        return defaultCursor;
    }

    protected void setDefaultCursor(Cursor argCursor) {
        defaultCursor = argCursor;
    }

    public Color getPrimarySelectionColor() {
        return primarySelectionColor;
    }

    protected void setPrimarySelectionColor(Color color) {
        Color oldcolor = getPrimarySelectionColor();

        // Null is always stored; a non-null colour equal to the current one is skipped.
        if (color == null || !color.equals(oldcolor)) {
            primarySelectionColor = color;
        }
    }

    public Color getSecondarySelectionColor() {
        return secondarySelectionColor;
    }

    protected void setSecondarySelectionColor(Color color) {
        Color oldcolor = getSecondarySelectionColor();

        if (color == null || !color.equals(oldcolor)) {
            secondarySelectionColor = color;
        }
    }

    protected void setKeyEnabled(boolean argKey) {
        // The flag keeps the listener from being added twice or removed when it was never added; a
        // repeated call with the same value does nothing.
        if (argKey && !isKeyEnabled) {
            isKeyEnabled = true;
            addKeyListener(this);
        } else {
            if (!argKey && isKeyEnabled) {
                isKeyEnabled = false;
                removeKeyListener(this);
            }
        }
    }

    private boolean isKeyEnabled() {
        return isKeyEnabled;
    }

    public void keyPressed(KeyEvent e) {
        // The flag is checked again here, so a press delivered during a change of state is not
        // passed on after disabling.
        if (!isKeyEnabled()) {
            return;
        }
        onKeyEvent(e);
    }

    public void keyTyped(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
    }

    /**
     * Hook for subclasses; it does nothing here, so enabling keys without overriding it has no
     * effect.
     */
    protected void onKeyEvent(KeyEvent e) {
    }
}
