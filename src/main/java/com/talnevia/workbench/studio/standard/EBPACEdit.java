/*
 * Extends Map with operations to mark objects as delayed, test, remove, count and list them, and
 * clear them all.
 */
package com.talnevia.workbench.studio.standard;

import java.util.Map;
import java.util.Vector;

public interface EBPACEdit extends Map {

    public void clearDelayeds();

    public boolean isEmptyDelayeds();

    public int sizeDelayeds();

    public boolean isDelayed(Object obj);

    public void delay(Object obj);

    public void removeDelayed(Object obj);

    public Vector getDelayeds();
}
