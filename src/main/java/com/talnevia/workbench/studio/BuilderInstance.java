/*
 * Abstract base for builders: it resolves an images directory under the user directory and can
 * keep a Workbench, while subclasses define actions and tabs.
 */
package com.talnevia.workbench.studio;

import com.talnevia.core.properties.SystemProperty;

 /**
    * This class is the Parent class for all other Builder Classes.
    */
public abstract class BuilderInstance {
    private static String currDir = "";

    static String imageDir = "";

    Workbench workbench;

    protected BuilderInstance() {
        currDir = SystemProperty.userDir;
        // Static, so each construction resets it for all builders; a user directory of /home/u
        // with separator / gives /home/u/images/.
        imageDir = currDir + SystemProperty.fileSeparator + "images" + SystemProperty.fileSeparator;
    }

    protected BuilderInstance(Workbench workbench) {
        this();
        this.workbench = workbench;
    }

    public abstract void setActions();

    public abstract void enableTab(String tabName);

    public abstract void addTab();

}
