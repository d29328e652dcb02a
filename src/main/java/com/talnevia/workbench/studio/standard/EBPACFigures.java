/*
 * Declares what a figure exposes: a numeric ID, plus name, notes and tooltip text with setters and
 * getters, and coordinate and location methods working with points.
 */
package com.talnevia.workbench.studio.standard;

import java.awt.Point;

public interface EBPACFigures {

    public int getID();

    public void setName(String name);

    public String getName();

    public void setNotes(String notes);

    public String getNotes();

    public void setCoOrdinates(Point p);

    public Point getCoOrdinates();

    public void setTopLeft();

    public Point getLocation(Point p);

    public void setToolTipText(String toolTip);

    public String getToolTipText();
}
