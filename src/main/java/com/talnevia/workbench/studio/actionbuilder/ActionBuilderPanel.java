package com.talnevia.workbench.studio.actionbuilder;

import com.talnevia.core.properties.ResourcePropertyManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

/**
 *  Encapsulates each tab.
 */
public class ActionBuilderPanel extends JTabbedPane implements CustomActionDataChangeListener {

    private CustomActionDataHolder dataHolder = new CustomActionDataHolder();

    private DescriptionPanel descriptionPanel;
    private LayoutPanel layoutPanel;
    private PropertyPanel propertyPanel;
    private ViewPanel viewPanel;

    /**
     * Tab indices follow insertion order: Description 0, Layout 1, Property 2, View 3. All tabs
     * start with the same shared holder.
     */
    public ActionBuilderPanel() {
        String tabName = "Description";
        descriptionPanel = new DescriptionPanel(dataHolder, this);
        addTab(tabName, descriptionPanel);

        tabName = "Layout";
        layoutPanel = new LayoutPanel(dataHolder, this);
        addTab(tabName, layoutPanel);

        tabName = "Property";
        // PropertyPanel gets no listener, so it can receive changes but cannot publish them.
        propertyPanel = new PropertyPanel(dataHolder);
        addTab(tabName, propertyPanel);

        tabName = "View";
        viewPanel = new ViewPanel(dataHolder, this);
        addTab(tabName, viewPanel);
    }

    //Transfer information to the description, layout and property tabs.
    public void dataChanged(CustomActionDataChangeEvent evt) {
        // Every tab except View adopts the holder from the event, including the tab that raised
        // it.
        descriptionPanel.setDataHolder(evt.getDataHolder());
        layoutPanel.setDataHolder(evt.getDataHolder());
        propertyPanel.setDataHolder(evt.getDataHolder());
        writeSources(evt.getDataHolder());
    }

    /**
     * Once the action has a name, writes CustomAction<name>.java into engineFilePath and
     * entityFilePath from the property rows, and CustomAction<name>Dialog.java into dialogFilePath
     * from the saved layout; the View tab shows and compiles them.
     */
    private void writeSources(CustomActionDataHolder holder) {
        String name = holder.getClassName();
        if (name == null || name.length() == 0)
            return;
        try {
            OutputStream out = open("engineFilePath", "CustomAction" + name + ".java");
            try {
                new EngineJavaOutputStream(out, name).writeObject(holder.getEntityData());
            } finally {
                out.close();
            }
            out = open("entityFilePath", "CustomAction" + name + ".java");
            try {
                new EntityJavaOutputStream(out, name).writeObject(holder.getEntityData());
            } finally {
                out.close();
            }
            if (holder.getRoot() != null) {
                // The dialog writer takes lines out of the code it is given: it gets a copy, so
                // that a later Apply writes the same dialog again.
                java.util.Vector code = holder.getCode();
                holder.setCode(new java.util.Vector(code));
                try {
                    out = open("dialogFilePath", "CustomAction" + name + "Dialog.java");
                    try {
                        new DialogJavaOutputStream(out, name).writeObject(holder);
                    } finally {
                        out.close();
                    }
                } finally {
                    holder.setCode(code);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "Could not write the sources for " + name + ": "
                    + e.getMessage(), "Action Builder", JOptionPane.ERROR_MESSAGE);
        }
    }

    private OutputStream open(String folderKey, String fileName) throws IOException {
        File folder = new File(ResourcePropertyManager.get(folderKey));
        folder.mkdirs();
        return new FileOutputStream(new File(folder, fileName));
    }
} //ActionBuilderPanel
