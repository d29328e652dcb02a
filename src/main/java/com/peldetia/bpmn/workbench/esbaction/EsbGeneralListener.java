/*
 * Builds the "General" tab of a listener editor as an SWT composite, with labels and controls
 * placed at fixed pixel positions. Choosing a protocol or a message type in a combo passes the
 * combo text straight to the communication or message composite given to the constructor, so those
 * tabs react while the user edits. setInitialContent loads the widgets from an EsbModel whose flag
 * fields hold "1"/"2"-style codes. StoreXMLESBListener turns the widgets back into those codes and
 * then hands the model and the combos to the same two composites. Both methods need the
 * constructor to have built the widgets first.
 */
package com.peldetia.bpmn.workbench.esbaction;

import com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor.DialogHead;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;

/**
 * Composite whose only child is the "General" group. The widgets are built eagerly in the
 * constructor, so the fields are ready before any load or store call.
 */
public class EsbGeneralListener extends Composite{

	private DialogHead dialog = null;
	Group generalGroup;
	private Text channelNameTxt;
	private Combo nwProtocolCombo;
	private Combo reqMsgCombo;
	private Combo resMsgCombo;
	private Button heartBeatBtn;
	private Button y_textlog;
	private Button n_textlog;
	private Button y_statics;
	private Button n_statics;
	private Button db_statics;
	private Button active_status;
	private Button inactive_status;
	private Button synchronous_messaging;
	private Button asynchronous_messaging;
	EsbMessageListener messageComposite;
	EsbCommListener commComposite;
	/**
	 * Name shown in the name field. StoreXMLESBListener overwrites it with whatever the user
	 * typed.
	 */
	private String listenerName;
	/**
	 * Chooses whether the name field can be edited.
	 */
	private boolean isNewListener;
	
	public EsbGeneralListener(Composite parent, int style,String listenerName,boolean isNewListener,EsbMessageListener messageComposite,EsbCommListener commComposite) {
		super(parent, style);
		this.listenerName = listenerName;
		this.isNewListener = isNewListener;
		this.messageComposite = messageComposite;
		this.commComposite = commComposite;
		// The two sibling composites must be assigned before this call, because the combo
		// listeners added here reach them through the fields.
		addNetworkComposite(parent);
	}

	private void addNetworkComposite(Composite parent) {
		
		dialog = new DialogHead();
		// Turns off the parent's layout, so the fixed bounds given below are the only positioning;
		// the group takes a 450x350 area at the origin.
		parent.setLayout(null);
		
		generalGroup = new Group(this, SWT.NONE);
		generalGroup.setText("General");
		generalGroup.setBounds(0, 0, 450, 350);
		
		dialog.getLabelWithFont(generalGroup, "Listener Name", new Rectangle(10, 20, 180, 20));
		dialog.getLabelWithFont(generalGroup, "Network Protocol", new Rectangle(10, 45, 180, 20));
		dialog.getLabelWithFont(generalGroup, "Message Type (Request)", new Rectangle(10, 70, 180, 20));
		dialog.getLabelWithFont(generalGroup, "Message Type (Response)", new Rectangle(10, 95, 180, 20));
		dialog.getLabelWithFont(generalGroup, "Text Log", new Rectangle(10, 120, 180, 20));
		dialog.getLabelWithFont(generalGroup, "Statistics", new Rectangle(10, 145, 180, 20));
		dialog.getLabelWithFont(generalGroup, "Heart Beat(Avail)", new Rectangle(10, 170, 180, 20));
		dialog.getLabelWithFont(generalGroup, "Status", new Rectangle(10, 195, 180, 20));
		dialog.getLabelWithFont(generalGroup, "Messaging", new Rectangle(10, 220, 180, 20));
		
		
		/* creating text box for channel name*/
		if(isNewListener){
		// A new listener gets an editable name; an existing one gets a read-only field. The name
		// also becomes the base of the queue names written by StoreXMLESBListener.
		channelNameTxt = new Text(generalGroup, SWT.SINGLE | SWT.BORDER);}
		else{
			channelNameTxt =new Text(generalGroup, SWT.SINGLE | SWT.BORDER | SWT.READ_ONLY) ;
		}
		channelNameTxt.setBounds(205, 20, 200, 20);
		channelNameTxt.setText(listenerName);
		
		nwProtocolCombo = new Combo(generalGroup, SWT.READ_ONLY);
		nwProtocolCombo.setBounds(205, 45, 200, 20);
		// false fills the protocol list, true fills the message-type list.
		setComboItem(nwProtocolCombo,false);
		
		reqMsgCombo = new Combo(generalGroup, SWT.READ_ONLY);
		reqMsgCombo.setBounds(205, 70, 200, 20);
		setComboItem(reqMsgCombo,true);

		resMsgCombo = new Combo(generalGroup, SWT.READ_ONLY);
		resMsgCombo.setBounds(205, 95, 200, 20);
		setComboItem(resMsgCombo,true);
		
		Composite textLogComposite = new Composite(generalGroup, SWT.NONE); 
		textLogComposite.setBounds(205, 120, 115, 20);		
		y_textlog = dialog.getRadioButton(textLogComposite, "Yes", new Rectangle(0, 2, 50, 20));
		n_textlog = dialog.getRadioButton(textLogComposite, "No", new Rectangle(65, 2, 50, 20));
		n_textlog.setSelection(true);
		
		Composite statisticsComposite = new Composite(generalGroup, SWT.NONE); 
		statisticsComposite.setBounds(205, 145, 200, 20);		
		y_statics = dialog.getRadioButton(statisticsComposite, "Yes", new Rectangle(0, 2, 50, 20));
		n_statics = dialog.getRadioButton(statisticsComposite, "No", new Rectangle(65, 2, 50, 20));
		db_statics = dialog.getRadioButton(statisticsComposite, "DB", new Rectangle(130, 2, 50, 20));
		
		
		heartBeatBtn = new Button(generalGroup, SWT.CHECK);
		heartBeatBtn .setBounds(205, 170,30,20);
		
		Composite statusComposite = new Composite(generalGroup, SWT.NONE); 
		statusComposite.setBounds(205, 195, 125, 20);		
		active_status = dialog.getRadioButton(statusComposite, "Active", new Rectangle(0, 2, 50, 20));
		inactive_status = dialog.getRadioButton(statusComposite, "Inactive", new Rectangle(65, 2, 55, 20));
		inactive_status.setSelection(true);
		
		Composite messagingComposite = new Composite(generalGroup, SWT.NONE); 
		messagingComposite.setBounds(205, 220, 200, 30);		
		synchronous_messaging = dialog.getRadioButton(messagingComposite, "Synchronous", new Rectangle(0, 2, 80, 20));
		asynchronous_messaging = dialog.getRadioButton(messagingComposite, "Asynchronous", new Rectangle(90, 2, 90, 20));
		asynchronous_messaging.setSelection(true);
		
		// Each protocol choice pushes the chosen text to the communication tab, so that tab can
		// adjust its fields to the protocol.
		nwProtocolCombo.addSelectionListener(new SelectionListener(){

			public void widgetDefaultSelected(SelectionEvent e) {
			}

			public void widgetSelected(SelectionEvent event) {
				commComposite.generalCommMapping(nwProtocolCombo.getText());
				
			}
			
		});
		
		reqMsgCombo.addSelectionListener(new SelectionListener(){

			public void widgetDefaultSelected(SelectionEvent e) {
			}

			public void widgetSelected(SelectionEvent event) {
				// Both request and response texts are sent together, so the message tab always
				// sees the pair; one of them is empty until the user picks it.
				messageComposite.networkMessageMapping(reqMsgCombo.getText(),resMsgCombo.getText());
				
			}
			
		});
		
		
		resMsgCombo.addSelectionListener(new SelectionListener(){

			public void widgetDefaultSelected(SelectionEvent e) {
			}

			public void widgetSelected(SelectionEvent event) {
				// Same call as the request combo, so a change on either side refreshes the
				// mapping.
				messageComposite.networkMessageMapping(reqMsgCombo.getText(),resMsgCombo.getText());
				
			}
			
		});
	
	}


	private void setComboItem(Combo combo,boolean isMsgType) {
		
		if(isMsgType){
		combo.add("XML");
		combo.add("RAWSTRING");
		combo.add("ISO-8583-1993");
		}
		else{
		combo.add("TCP-SOCKET");
		combo.add("HTTP/HTTPS (Servlet)");
		combo.add("MQSeries");
		combo.add("JMS");
		combo.add("WebService");
		combo.add("Remote Method Invocation");
		}
	}
	
	/**
	 * Every code getter of the model must return non-null, because equals is called on each one.
	 * On these read-only combos setText only shows a value that matches one of the listed items.
	 */
	protected void setInitialContent(String key,EsbModel listenerModel){
		channelNameTxt.setText(listenerName);
		nwProtocolCombo.setText(listenerModel.getNwProtocol());
		reqMsgCombo.setText(listenerModel.getReqMsg());
		resMsgCombo.setText(listenerModel.getResMsg());
		// Only "1" ticks heart beat; any other value clears it.
		if(listenerModel.getHeartBeat().equals("1"))
		heartBeatBtn .setSelection(true);
		else
		heartBeatBtn .setSelection(false);
		
		if(listenerModel.getTextLog().equals("1")){
			y_textlog.setSelection(true);
			n_textlog.setSelection(false);
		}
		else{
			n_textlog.setSelection(true);
			y_textlog.setSelection(false);}
		
		// "1" selects Yes and "2" selects No. Any other value selects DB, for example the "3" that
		// StoreXMLESBListener writes.
		if(listenerModel.getStatistics().equals("1")){
			y_statics.setSelection(true);
			n_statics.setSelection(false);
			db_statics.setSelection(false);
		}
		else if(listenerModel.getStatistics().equals("2")){
			n_statics.setSelection(true);
			y_statics.setSelection(false);
			db_statics.setSelection(false);
		}
		else{
			n_statics.setSelection(false);
			y_statics.setSelection(false);
			db_statics.setSelection(true);
		}

		// Only "1" means Active and only "1" means Synchronous below; anything else picks the
		// other button.
		if(listenerModel.getStatus().equals("1")){
			active_status.setSelection(true);
			inactive_status.setSelection(false);
		 }
		else{
			inactive_status.setSelection(true);
			active_status.setSelection(false);}
		
		if(listenerModel.getMessaging().equals("1")){
			synchronous_messaging.setSelection(true);
			asynchronous_messaging.setSelection(false);
		}
		else{
			asynchronous_messaging.setSelection(true);
			synchronous_messaging.setSelection(false);}
	}

	/**
	 * Reads the name first, because the queue names are built from it. For example, "ORDERS" gives
	 * the send queue ORDERS_QUEUE_IN and the receive queue ORDERS_QUEUE_OUT.
	 */
	public void StoreXMLESBListener(EsbModel listenerModel) {
		
		listenerName = channelNameTxt.getText();
		listenerModel.setChannelName(listenerName);
		listenerModel.setNwProtocol(nwProtocolCombo.getText());
		listenerModel.setReqMsg(reqMsgCombo.getText());
		listenerModel.setResMsg(resMsgCombo.getText());
		listenerModel.setSendQueue(listenerName +"_QUEUE_IN");
		listenerModel.setReceiveQueue(listenerName +"_QUEUE_OUT");
		
		if(heartBeatBtn .getSelection())
			listenerModel.setHeartBeat("1");
			else
			listenerModel.setHeartBeat("2");
		
		if(y_textlog.getSelection())
			listenerModel.setTextLog("1");
		else
			listenerModel.setTextLog("2");
		
		// The checks run in order Yes, then No. If neither is selected, the result is "3", which
		// setInitialContent reads back as DB.
		if(y_statics.getSelection())
			listenerModel.setStatistics("1");
		else if(n_statics.getSelection())
			listenerModel.setStatistics("2");
		else
			listenerModel.setStatistics("3");
		
		if(active_status.getSelection())
			listenerModel.setStatus("1");
		else
			listenerModel.setStatus("2");
		
		// After the flags are set, the model goes to the message tab and then to the communication
		// tab together with their combos, so those tabs write their own parts into the same model.
		if(synchronous_messaging.getSelection())
			listenerModel.setMessaging("1");
		else
			listenerModel.setMessaging("2");
		
		
		//send values to general message tab class
		
		messageComposite.StoreXMLESBListener(listenerModel,reqMsgCombo,resMsgCombo);
		
		//send values to general communiction tab
		commComposite.StoreXMLESBListener(listenerModel,nwProtocolCombo);
		
	}

}
