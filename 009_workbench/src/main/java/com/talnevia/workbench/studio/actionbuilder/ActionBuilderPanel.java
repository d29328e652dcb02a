package com.talnevia.workbench.studio.actionbuilder;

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
    }
} //ActionBuilderPanel
