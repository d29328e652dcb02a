/*
 * Edits the user task of a task property through a modal dialog and hands the edited values back
 * as a UserTask. openDialogBox runs createContents, which lays out the widgets, calls
 * setInitialContent and then opens the shell. setInitialContent first calls populateCombo to offer
 * the parent's property names and participant names as choices, then loads any stored user task
 * into both the combos and listItems. The OK button copies every combo's text into listItems
 * through populateItems, resolving From and To names to participant ids with setIdOfUserTask;
 * Cancel only closes the shell. The single listItems object is what openDialogBox returns.
 */
package com.peldetia.bpmn.workbench.properties.usertask;

import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.artifacts.model.Activity;
import com.peldetia.bpmn.workbench.artifacts.model.ITemplateProcess;
import com.peldetia.bpmn.workbench.artifacts.model.Parent;
import com.peldetia.bpmn.workbench.artifacts.model.TaskProperty;
import com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor.CalenderCellEditor;
import com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor.DialogHead;
import com.peldetia.bpmn.workbench.properties.participants.Participants;

import java.util.ArrayList;

import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;

/**
 *  Class that opens the property custom dialog box
 *
 *
 */

    @SuppressWarnings("restriction")
public class UserTaskCellEditor extends DialogCellEditor{

    /**
     * Recreated on each opening by createContents; the button listener disposes its shell on OK
     * and on Cancel.
     */
    private DialogHead dialog=null;
    private TaskProperty activity=null;
    private Combo fromCombo = null;
    private Combo toCombo = null;
    private Combo effectFromCombo = null;
    private Combo appliIdCombo = null;
    private Combo appliNamCombo = null;
    private Combo urlCombo = null;
    private Combo comments = null;
    private Combo statusCombo = null;
    /**
     * Created once per editor and reused across openings: setInitialContent overwrites it from the
     * stored user task and populateItems overwrites it on OK, so after Cancel it still holds
     * whatever those last put there.
     */
    private UserTask listItems = new UserTask();

    Composite parent = null;

    public UserTaskCellEditor(Composite parent,TaskProperty activity) {
        super(parent);
        this.parent = parent;
        this.activity = activity;
    }

    /**
     * JFace calls this when the editor's button is pressed and takes the returned object as the
     * cell's new value, so the result is always listItems, whether or not it was edited.
     */
    protected Object openDialogBox(Control cellEditorWindow) {
        createContents(cellEditorWindow);
        return getListOfitem();
    }

    private void createContents(final Control cellEditorWindow){
        //create dialog.
        dialog = new DialogHead();
        // Fixed 350 by 435 shell; the groups and controls below are placed with absolute bounds,
        // so moving one means editing its numbers by hand.
        dialog.setShell(350, 435);
        dialog.setShellOnCenter();

        dialog.setShellText("User Task");
        dialog.setShellImage(new StringBuilder(String.valueOf(BPMNUtils.getAbsolutePath())).append("icons/module.gif").toString());

        Font font = dialog.getShellFont();

        Composite comp = dialog.getComposite(4,4,336,395);

        Group fromToGroup = dialog.getGroup("Participants", new Rectangle(10, 10, 310, 85));

        Label fromLbl = new Label(fromToGroup, SWT.NONE);
        fromLbl.setFont(font);
        fromLbl.setText("From:");
        fromLbl.setBounds(85, 22, 40, 15);

        // From, To and Status are read-only, so only names added by populateCombo can be chosen;
        // on a read-only SWT combo setText selects only a matching item, so a stored value missing
        // from the list shows as blank.
        fromCombo = new Combo(fromToGroup,SWT.READ_ONLY);
        fromCombo.setBounds(130, 20, 150, 15);

        Label toLbl = new Label(fromToGroup, SWT.NONE);
        toLbl.setFont(font);
        toLbl.setText("To:");
        toLbl.setBounds(100, 54, 20, 15);

        toCombo = new Combo(fromToGroup,SWT.READ_ONLY);
        toCombo.setBounds(130, 50, 150, 15);

        Group messageGroup = dialog.getGroup("In Message Reference", new Rectangle(10, 100, 310, 192));

        Label effectiveFromLbl = new Label(messageGroup, SWT.NONE);
        effectiveFromLbl.setFont(font);
        effectiveFromLbl.setText("Effective From:");
        effectiveFromLbl.setBounds(40, 22, 85, 15);

        // The in-message combos are editable: they offer property names as suggestions but accept
        // any typed text, which populateItems saves as is.
        effectFromCombo = new Combo(messageGroup,SWT.NONE);
        effectFromCombo.setBounds(130, 20, 150, 15);

        final Button Calc = new Button(messageGroup, SWT.PUSH);
        Calc.setBounds(283, 20, 23,20);
        Calc.setImage(BPMNUtils.addImage("icons/datepicker.gif"));
        Label applicationIdLbl = new Label(messageGroup, SWT.NONE);
        applicationIdLbl.setFont(font);
        applicationIdLbl.setText("Application ID:");
        applicationIdLbl.setBounds(44, 54, 85, 15);

        appliIdCombo = new Combo(messageGroup,SWT.NONE);
        appliIdCombo.setBounds(130, 50, 150, 15);

        Label applicationNamLbl = new Label(messageGroup, SWT.NONE);
        applicationNamLbl.setFont(font);
        applicationNamLbl.setText("Application Name:");
        applicationNamLbl.setBounds(22, 84, 100, 15);

        appliNamCombo = new Combo(messageGroup,SWT.NONE);
        appliNamCombo.setBounds(130, 80, 150, 15);

        Label urlLbl = new Label(messageGroup, SWT.NONE);
        urlLbl.setFont(font);
        urlLbl.setText("URL:");
        urlLbl.setBounds(94, 110, 30, 15);

        urlCombo = new Combo(messageGroup,SWT.NONE);
        urlCombo.setBounds(130,110, 150, 15);

        Label commentsLbl = new Label(messageGroup, SWT.NONE);
        commentsLbl.setFont(font);
        commentsLbl.setText("Comments:");
        commentsLbl.setBounds(55, 150, 70, 15);

        comments = new Combo(messageGroup, SWT.NONE);
        comments.setBounds(130, 150, 150, 40);

        Group statusGroup = dialog.getGroup("Out Message Reference", new Rectangle(10, 300, 310, 55));

        Label statusLbl = new Label(statusGroup, SWT.NONE);
        statusLbl.setFont(font);
        statusLbl.setText("Status:");
        statusLbl.setBounds(80, 22, 50, 15);

        statusCombo = new Combo(statusGroup,SWT.READ_ONLY);
        statusCombo.setBounds(130, 20, 150, 15);

        // Must follow the creation of every combo, because populateCombo adds items to them and
        // the stored values are then set into them.
        setInitialContent();

        // Ok Button
        final Button ok = new Button(comp, SWT.PUSH);
        ok.setBounds(100, 365, 60, 24);
        ok.setText("OK");

        // Cancel
        final Button cancel = new Button(comp, SWT.PUSH);
        cancel.setBounds(170, 365, 60, 24);
        cancel.setText("Cancel");

        // One listener serves OK, Cancel and the calendar button by comparing event.widget; the OK
        // and calendar tests are separate ifs, but only one widget can match per event.
        Listener listener = new Listener() {
            public void handleEvent(Event event) {
                if(event.widget == ok){
                    // Must run before the shell is disposed, since the combo texts can no longer
                    // be read from disposed widgets.
                    populateItems();
                    dialog.disposeShell();
                }
                if (event.widget == Calc) {
                    CalenderCellEditor editor = new CalenderCellEditor(activity);
                    // The calendar editor's result is turned into text and written into the
                    // Effective From combo; listItems only picks it up if OK is pressed
                    // afterwards.
                    String time = editor.openDialogBox(cellEditorWindow).toString();
                    effectFromCombo.setText(time);
                }
                else if(event.widget == cancel){
                    dialog.disposeShell();
                }
            }
        };

        ok.addListener(SWT.Selection, listener);
        cancel.addListener(SWT.Selection, listener);
        Calc.addListener(SWT.Selection, listener);
        dialog.openShell();
        dialog.monitorForShell(cellEditorWindow);
    }

    /**
     * With no stored user task the combos hold only their choices and listItems is left unchanged.
     */
    private void setInitialContent() {
        populateCombo();
        if(getActivity().getUserTask()!=null){
            fromCombo.setText(getActivity().getUserTask().getFrom());
            toCombo.setText(getActivity().getUserTask().getTo());
            effectFromCombo.setText(getActivity().getUserTask().getEffFrom());
            appliIdCombo.setText(getActivity().getUserTask().getAppId());
            appliNamCombo.setText(getActivity().getUserTask().getAppName());
            urlCombo.setText(getActivity().getUserTask().getUrl());
            comments.setText(getActivity().getUserTask().getComments());
            statusCombo.setText(getActivity().getUserTask().getStatus());

            listItems.setFrom(getActivity().getUserTask().getFrom());
            listItems.setTo(getActivity().getUserTask().getTo());
            listItems.setEffFrom(getActivity().getUserTask().getEffFrom());
            listItems.setAppId(getActivity().getUserTask().getAppId());
            listItems.setAppName(getActivity().getUserTask().getAppName());
            listItems.setUrl(getActivity().getUserTask().getUrl());
            listItems.setComments(getActivity().getUserTask().getComments());
            listItems.setStatus(getActivity().getUserTask().getStatus());
            // Ids are recomputed from the stored names rather than read back, so a name that no
            // participant carries now gives a null id.
            listItems.setFromId(setIdOfUserTask(listItems.getFrom()));
            listItems.setToId(setIdOfUserTask(listItems.getTo()));
        }
    }

    private UserTask getListOfitem(){
        return listItems;
    }

    private ITemplateProcess getActivity() {
        return activity;
    }

    /**
     * Linear search of the parent's participants for the given name; the loop has no break, so
     * with duplicates the last match wins, e.g. participants A:p1, B:p2, A:p3 and name A give p3.
     * Returns null when there is no parent, no participant list or no match, including a null
     * name, since equals(null) is false. The cast requires the task to be an Activity.
     */
    private String setIdOfUserTask(String name){
        Parent parent =  ((Activity)getActivity()).getParent();
        String id = null;
        if(parent != null  && parent.getParticipant() != null){
            for(int cnt=0;cnt<parent.getParticipant().size();cnt++){
                try {
                    Participants listOfItem = parent.getParticipant().get(cnt);
                    if(listOfItem.getName().equals(name))
                        id = listOfItem.getId();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            return id;
        }
        return id;
    }

    /**
     * Each parent property is a list whose first element becomes an item in the Effective From,
     * Application ID, Application Name, URL and Status combos (not Comments), and each
     * participant's name goes into both From and To. The combos are new on every opening, so items
     * never pile up, though duplicate names give duplicate items.
     */
    private void populateCombo() {
        Parent parent = ((Activity)getActivity()).getParent();
        if(parent != null  && parent.getProperty() != null){
            for(int cnt=0;cnt<parent.getProperty().size();cnt++){
                ArrayList<String> listOfItem = parent.getProperty().get(cnt);
                try {
                    String comboItem = listOfItem.get(0);
                    effectFromCombo.add(comboItem);
                    appliIdCombo.add(comboItem);
                    appliNamCombo.add(comboItem);
                    urlCombo.add(comboItem);
                    statusCombo.add(comboItem);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
        if(parent != null  && parent.getParticipant() != null){
            for(int cnt=0;cnt<parent.getParticipant().size();cnt++){
                try {
                    Participants listOfItem = parent.getParticipant().get(cnt);
                    String comboItem = listOfItem.getName();
                    fromCombo.add(comboItem);
                    toCombo.add(comboItem);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads all eight fields into listItems as displayed, including free text typed into the
     * editable combos; From and To ids are looked up from the chosen names, so a name matching no
     * participant gives a null id.
     */
    private void populateItems() {
        listItems.setFrom(fromCombo.getText());
        listItems.setTo(toCombo.getText());
        listItems.setEffFrom(effectFromCombo.getText());
        listItems.setAppId(appliIdCombo.getText());
        listItems.setAppName(appliNamCombo.getText());
        listItems.setUrl(urlCombo.getText());
        listItems.setComments(comments.getText());
        listItems.setStatus(statusCombo.getText());
        listItems.setFromId(setIdOfUserTask(fromCombo.getText()));
        listItems.setToId(setIdOfUserTask(toCombo.getText()));
    }
}
