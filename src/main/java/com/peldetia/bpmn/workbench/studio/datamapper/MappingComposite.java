/*
 * Builds a fixed-layout panel where the user drops one source name and one destination name onto
 * two read-only text fields, and on OK appends the pair as a new row of the table passed to the
 * constructor. The constructor stores the activity and direction. It then calls init, which builds
 * the widgets, wires both fields as text drop targets through dropTargetOperation and loads the
 * lists of valid names. The shared OK/Cancel listener checks the dropped names against those
 * lists. The lists swap roles with isInputMap: the activity's own properties on one side, names
 * from the selected pool on the other.
 */
package com.peldetia.bpmn.workbench.studio.datamapper;

import com.peldetia.bpmn.workbench.artifacts.model.Activity;
import com.peldetia.bpmn.workbench.artifacts.model.IndependentSubprocess;
import com.peldetia.bpmn.workbench.artifacts.model.Pool;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/** 
 * MappingComposite.java
 * Class under com.peldetia.bpmn.workbench.studio.datamapper
 */
public class MappingComposite  extends Composite {

	/**
	 * store sourceText object
	 */
	private Text sourceText;
	/**
	 * stores destinationText object
	 */
	private Text destinationText;
	/**
	 * stores Composite object
	 */
	private Composite composite;
	/**
	 * store activity object
	 */
	public Activity activity;
	/**
	 * Stores listOfSourceProperty objects
	 */
	ArrayList listOfSourceProperty = new ArrayList();
	/**
	 * Stores listOfDestinationProperty objects
	 */
	ArrayList listOfDestinationProperty = new ArrayList();
	/**
	 * stores pool objects
	 */
	Pool pool;
	/**
	 * store isInputMap flag
	 */
	boolean isInputMap;

	/**
	 * MappingComposite Constructor
	 * @param parent
	 * @param style
	 * @param table
	 * @param activity
	 * @param isInputMap
	 */
	public MappingComposite(Composite parent, int style, Table table, Activity activity, boolean isInputMap){
		super(parent,style);
		composite=this;
		this.activity = activity;
		this.isInputMap = isInputMap;
		// init reads activity and isInputMap from the fields, so both must be assigned before it
		// runs.
		init(table);
	}

	/**
	 * method to initialize object values
	 * 
	 */
	private void init(final Table table){

		// Creates component
		Label borderLabel = new Label(composite, SWT.BORDER);
		borderLabel.setText("Mappings");
		borderLabel.setBounds(1, 1, 80, 20);
		// getLblFont makes a new font on every call and ties its disposal to this composite, so
		// the four labels here hold four separate fonts.
		borderLabel.setFont(getLblFont());

		Label headingLabel = new Label(composite, SWT.BOLD);
		headingLabel.setText("Mapping");
		headingLabel.setBounds(150, 60, 80, 20);  
		headingLabel.setFont(getLblFont());

		Label sourceLabel = new Label(composite, SWT.BOLD);
		sourceLabel.setText("Source");
		sourceLabel.setFont(getLblFont());
		sourceLabel.setBounds(25, 140, 80, 20);

		Label destinationLabel = new Label(composite, SWT.BOLD);
		destinationLabel.setText("Destination");
		destinationLabel.setFont(getLblFont());
		destinationLabel.setBounds(25, 200, 80, 20);

		sourceText = new Text(composite, SWT.BORDER);
		sourceText.setBounds(125, 140, 260, 26);
		// Not editable, so a drop handled by dropTargetOperation is the only way text reaches
		// these fields.
		sourceText.setEditable(false);

		destinationText = new Text(composite, SWT.BORDER);
		destinationText.setBounds(125, 197, 260, 26);
		destinationText.setEditable(false);

		final Button ok = new Button(composite, SWT.PUSH);
		ok.setText("OK");
		ok.setBounds(140, 310, 60, 28);

		Button cancel = new Button(composite, SWT.PUSH);
		cancel.setText("Cancel");
		cancel.setBounds(210, 310, 60, 28);

		// Apply drop target operations.
		Transfer[] types = new Transfer[1];
		// Only plain text is accepted, matching the TextTransfer type that VariableComposite's
		// tree offers as its drag source.
		types[0]=TextTransfer.getInstance();  // Utilized TextTransfer instance

		DropTarget sourceTarget = new DropTarget(sourceText, DND.DROP_MOVE | DND.DROP_COPY | DND.DROP_DEFAULT);
		dropTargetOperation(sourceTarget, types);

		DropTarget destinationTarget = new DropTarget(destinationText, DND.DROP_MOVE | DND.DROP_COPY | DND.DROP_DEFAULT);
		dropTargetOperation(destinationTarget, types);

		// For an input map the activity's properties are the valid sources and the pool's names
		// the valid destinations; the else branch reverses these roles.
		if(isInputMap){
			// Get List of properties
			listOfSourceProperty = activity.propertiesForActivity(activity);
			// The cast requires the activity to be an IndependentSubprocess; any other Activity
			// type throws ClassCastException here.
			pool = ((IndependentSubprocess)activity).getSelectedPool();
			// Get List of pool properties
			if((pool !=null) && (pool.getProperty() != null)){
				for(int index=0; index< pool.getProperty().size(); index++){
					// Each pool property entry is itself a list whose first element is taken as
					// the name; with no pool or no properties this list stays empty and every
					// destination is rejected on OK.
					listOfDestinationProperty.add(((ArrayList)pool.getProperty().get(index)).get(0));
				}
			}
		}
		else{
			// Get List of properties
			listOfDestinationProperty = activity.propertiesForActivity(activity);
			pool = ((IndependentSubprocess)activity).getSelectedPool();
			// Get List of pool properties
			if((pool !=null) && (pool.getProperty() != null)){
				for(int index=0; index< pool.getProperty().size(); index++){
					// Same first-element rule as above, but the pool names become the valid
					// sources here.
					listOfSourceProperty.add(((ArrayList)pool.getProperty().get(index)).get(0));
				}
			}
		}
		/*
		 * Listener for ok and cancel button
		 */
		Listener listener=new Listener() {
			public void handleEvent(Event e) {
				if(e.widget==ok) {
					boolean sourceFlag = false;
					boolean destinationFlag = false;
					// If either field is empty, OK does nothing at all, not even clearing the
					// other field.
					if(!sourceText.getText().equals("")&&!(destinationText.getText().equals(""))){
						// Check Source name
						if(listOfSourceProperty.size()>0)
						{
							for(int index=0; index<listOfSourceProperty.size(); index++)
							{
								// Matching uses exact, case-sensitive equals on the whole text, so
								// a dropped "amount " with a trailing space does not match
								// "amount".
								if(listOfSourceProperty.get(index).equals(sourceText.getText()))
								{
									sourceFlag = true;
								}
							}
						}
						// Check destination name
						if(listOfDestinationProperty.size()>0)
						{
							for(int index=0; index<listOfDestinationProperty.size(); index++)
							{
								if(listOfDestinationProperty.get(index).equals(destinationText.getText()))
								{
									destinationFlag = true;
								}
							}
						}
						// The two checks run independently, so two invalid names bring up two
						// message boxes in turn.
						if(sourceFlag == false)
						{
							// Message box to display error messages
							MessageBox m = new MessageBox(Display.getDefault().getActiveShell());
							m.setText("Information");
							m.setMessage("Invalid SourceName.");
							m.open();
						}
						if(destinationFlag == false)
						{
							// Message box to display error messages
							MessageBox m = new MessageBox(Display.getDefault().getActiveShell());
							m.setText("Information");
							m.setMessage("Invalid DestinationName.");
							m.open();
						}
						if(sourceFlag == true && destinationFlag == true)
						{
							// A row is added only when both names are valid; column 0 gets the
							// source and column 1 the destination, so the table needs at least two
							// columns.
							TableItem item = new TableItem(table, SWT.NONE);
							item.setText(0, sourceText.getText());
							item.setText(1,  destinationText.getText());
						}
						// Both fields are cleared after every OK where both were filled, whether
						// or not a row was added.
						sourceText.setText("");
						destinationText.setText("");
					}
				}	
				else if(e.widget==cancel)
				{
					// Cancel only clears the fields and leaves rows already added in the table.
					sourceText.setText("");
					destinationText.setText("");
				}

			}
		};	
		// One listener serves both buttons and tells them apart by e.widget.
		ok.addListener(SWT.Selection, listener);
		cancel.addListener(SWT.Selection, listener);
	}

	/**
	 * method to implement drop target operation when object's are dragged to the text fields.
	 * 
	 */
	private void dropTargetOperation(DropTarget target, Transfer[] types){

		target.setTransfer(types);
		target.addDropListener(new DropTargetAdapter() {
			public void dragEnter(DropTargetEvent event) {
				// A drop without modifier keys arrives as DROP_DEFAULT; it becomes a copy when the
				// source allows copying and is otherwise refused with DROP_NONE.
				if (event.detail == DND.DROP_DEFAULT) {
					event.detail = ((event.operations & DND.DROP_COPY) != 0) ? DND.DROP_COPY : DND.DROP_NONE;
				}
				// Allow dropping text only
				for (int i = 0, n = event.dataTypes.length; i < n; i++) {
					// When several offered types are text, the last one in the array is kept as
					// the current type.
					if (TextTransfer.getInstance().isSupportedType(event.dataTypes[i])) {
						event.currentDataType = event.dataTypes[i];
					}
				}
			}
			public void dragOver(DropTargetEvent event) {
				event.feedback = DND.FEEDBACK_SCROLL | DND.FEEDBACK_SELECT;
			}
			public void drop(DropTargetEvent event) {
				// check the drop data is textTransfer or not
				if(TextTransfer.getInstance().isSupportedType(event.currentDataType)){
					// The same listener serves both targets, so the Text to fill is found through
					// the event's DropTarget rather than through a field.
					DropTarget target = (DropTarget) event.widget;
					Text text = (Text) target.getControl();
					// event.data holds the String built by the drag source; it replaces the
					// field's previous content rather than adding to it.
					String data = (String) event.data;
					text.setText(data);
					text.redraw();
				}
			}
		});
	}

	/**
	 * Method to set font for label
	 * @return returns Font
	 */
	private Font getLblFont(){              
		FontData fontData = new FontData();
		fontData.setHeight(10);    
		fontData.setStyle(SWT.BOLD);    
		fontData.setName("Arial");    
		final Font Lblfont = new Font(null, fontData);
		// Each call registers one more dispose listener on this composite, so every font made here
		// is released when the composite is disposed.
		addListener(SWT.Dispose, new Listener() {
			public void handleEvent(Event e) {
				Lblfont.dispose();
			}
		});
		return Lblfont;
	}

}
