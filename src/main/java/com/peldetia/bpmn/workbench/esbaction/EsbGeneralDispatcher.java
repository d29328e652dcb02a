/*
 * Builds the "General" settings panel of an ESB dispatcher, with labels, a name field, three
 * read-only combos and option buttons laid out at fixed pixel positions, and maps those widgets to
 * and from an EsbModel. The constructor builds every widget at once. setInitialContent turns the
 * model's code strings into widget selections, and storeXMLESBDispatcher turns the selections back
 * into codes before handing the model and combos to the communication and message composites.
 * While the user edits, picking a combo item also forwards its text to those two composites,
 * keeping the three panels in step.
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

public class EsbGeneralDispatcher extends Composite {

	private DialogHead dialog = null;
	Group generalGroup;
	private Text backOfficeNameTxt;
	private Combo nwProtocolCombo;
	private Combo reqMsgCombo;
	private Combo resMsgCombo;
	private Button heartBeatBtn;
	private Button y_textlog, n_textlog;
	private Button y_statics, n_statics, db_statics;
	private Button active_status, inactive_status;
	private Button synchronous_messaging, asynchronous_messaging;
	/**
	 * Shared with the message panel: it receives both message-type texts on every change of either
	 * message combo and fills its own part of the model on store.
	 */
	EsbMessageDispatcher messageComposite;
	/**
	 * Shared with the communication panel: it receives the chosen protocol text on each protocol
	 * selection and fills its own part of the model on store.
	 */
	EsbCommDispatcher communicationComposite;
	/**
	 * Shown in the name field; storeXMLESBDispatcher overwrites it with whatever the field holds
	 * at that moment.
	 */
	private String dispatcherName;
	/**
	 * Controls only whether the name field can be edited.
	 */
	private boolean isNewDispatcher;

	public EsbGeneralDispatcher(Composite parent, int style, String esbName, boolean newDispatcher,
			EsbMessageDispatcher messageComposite, EsbCommDispatcher communicationComposite) {
		super(parent, style);
		dispatcherName = esbName;
		isNewDispatcher = newDispatcher;
		this.messageComposite = messageComposite;
		this.communicationComposite = communicationComposite;
		// Must run after the fields above are set, because building the widgets reads
		// isNewDispatcher and dispatcherName.
		addNetworkComposite(parent);
	}

	private void addNetworkComposite(final Composite sshToolPage) {
		dialog = new DialogHead();
		// With a null layout nothing is placed automatically, so every position below comes from
		// explicit setBounds or Rectangle values.
		sshToolPage.setLayout(null);
		generalGroup = new Group(this, SWT.NONE);
		generalGroup.setText("General");
		generalGroup.setBounds(0, 0, 450, 350);
		// Labels sit at x=10 in rows 25 px apart (y=20 to 220); each matching input sits at x=205
		// on the same y.
		dialog.getLabelWithFont(generalGroup, "Dispatcher Name", new Rectangle(10, 20, 180, 20));
		dialog.getLabelWithFont(generalGroup, "Network Protocol", new Rectangle(10, 45, 180, 20));
		dialog.getLabelWithFont(generalGroup, "Message Type (Request)", new Rectangle(10, 70, 180, 20));
		dialog.getLabelWithFont(generalGroup, "Message Type (Response)", new Rectangle(10, 95, 180, 20));
		dialog.getLabelWithFont(generalGroup, "Text Log", new Rectangle(10, 120, 180, 20));
		dialog.getLabelWithFont(generalGroup, "Statistics", new Rectangle(10, 145, 180, 20));
		dialog.getLabelWithFont(generalGroup, "Heart Beat(Avail)", new Rectangle(10, 170, 180, 20));
		dialog.getLabelWithFont(generalGroup, "Status", new Rectangle(10, 195, 180, 20));
		dialog.getLabelWithFont(generalGroup, "Messaging", new Rectangle(10, 220, 180, 20));

		// A new dispatcher can be named here; an existing one shows its name read-only.
		if(isNewDispatcher){
			backOfficeNameTxt = new Text(generalGroup, SWT.BORDER | SWT.SINGLE);
		}else{
			backOfficeNameTxt = new Text(generalGroup, SWT.BORDER | SWT.READ_ONLY | SWT.SINGLE);
		}
		backOfficeNameTxt.setBounds(205, 20, 200, 20);
		backOfficeNameTxt.setText(dispatcherName);

		nwProtocolCombo = new Combo(generalGroup, SWT.READ_ONLY);
		nwProtocolCombo.setBounds(205, 45, 200, 20);
		setComboItem(nwProtocolCombo, false);

		reqMsgCombo = new Combo(generalGroup, SWT.READ_ONLY);
		reqMsgCombo.setBounds(205, 70, 200, 20);
		setComboItem(reqMsgCombo, true);

		resMsgCombo = new Combo(generalGroup, SWT.READ_ONLY);
		resMsgCombo.setBounds(205, 95, 200, 20);
		setComboItem(resMsgCombo, true);

		Composite textLog = new Composite(generalGroup, SWT.NONE);
		textLog.setBounds(205, 120, 115, 20);
		y_textlog = dialog.getRadioButton(textLog, "Yes", new Rectangle(0, 2, 50, 20));
		n_textlog = dialog.getRadioButton(textLog, "No", new Rectangle(65, 2, 50, 20));
		// Defaults: text log No, status Inactive, messaging Asynchronous; statistics has no
		// default.
		n_textlog.setSelection(true);

		Composite statistics = new Composite(generalGroup, SWT.NONE);
		statistics.setBounds(205, 145, 200, 20);
		y_statics = dialog.getRadioButton(statistics, "Yes", new Rectangle(0, 2, 50, 20));
		n_statics = dialog.getRadioButton(statistics, "No", new Rectangle(65, 2, 50, 20));
		// With none of the three statistics buttons selected, storing writes "3", the same code as
		// DB.
		db_statics = dialog.getRadioButton(statistics, "DB", new Rectangle(130, 2, 50, 20));

		heartBeatBtn = new Button(generalGroup, SWT.CHECK);
		heartBeatBtn.setBounds(205, 170, 30, 20);

		Composite status = new Composite(generalGroup, SWT.NONE);
		status.setBounds(205, 195, 125, 20);
		active_status = dialog.getRadioButton(status, "Active", new Rectangle(0, 2, 50, 20));
		inactive_status = dialog.getRadioButton(status, "Inactive", new Rectangle(65, 2, 55, 20));
		inactive_status.setSelection(true);

		Composite messaging = new Composite(generalGroup, SWT.NONE);
		messaging.setBounds(205, 220, 200, 30);
		synchronous_messaging = dialog.getRadioButton(messaging, "Synchronous", new Rectangle(0, 2, 80, 20));
		asynchronous_messaging = dialog.getRadioButton(messaging, "Asynchronous", new Rectangle(90, 2, 90, 20));
		asynchronous_messaging.setSelection(true);

		// Each protocol pick is pushed straight to the communication panel, not only at store
		// time.
		nwProtocolCombo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				communicationComposite.generalCommMapping(nwProtocolCombo.getText());
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		// Either message combo sends both current texts, so the one not yet chosen arrives as an
		// empty string.
		reqMsgCombo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				messageComposite.networkMessageMapping(reqMsgCombo.getText(), resMsgCombo.getText());
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		resMsgCombo.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				messageComposite.networkMessageMapping(reqMsgCombo.getText(), resMsgCombo.getText());
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
	}

	/**
	 * true fills the three message formats and false the six network protocols; items are
	 * appended, so a second call on the same combo would add duplicates.
	 */
	private void setComboItem(Combo combo, boolean messageType) {
		if (messageType) {
			combo.add("XML");
			combo.add("RAWSTRING");
			combo.add("ISO-8583-1993");
		} else {
			combo.add("TCP-SOCKET");
			combo.add("HTTP/HTTPS (Servlet)");
			combo.add("MQSeries");
			combo.add("JMS");
			combo.add("WebService");
			combo.add("Remote Method Invocation");
		}
	}

	/**
	 * Each model getter must return non-null here, because equals is called on its result. On a
	 * read-only SWT Combo, setText only takes effect when the text matches an existing item.
	 */
	protected void setInitialContent(String key, EsbModel dispatcherModel) {
		// The name comes from the field captured at construction, not from the model.
		backOfficeNameTxt.setText(dispatcherName);
		nwProtocolCombo.setText(dispatcherModel.getNwProtocol());
		reqMsgCombo.setText(dispatcherModel.getReqMsg());
		resMsgCombo.setText(dispatcherModel.getResMsg());
		
		// Heart beat, text log, status and messaging use "1" for the first option; any other value
		// selects the second.
		if(dispatcherModel.getHeartBeat().equals("1")){
			heartBeatBtn.setSelection(true);
		}else{
			heartBeatBtn.setSelection(false);
		}
		if(dispatcherModel.getTextLog().equals("1")){
			y_textlog.setSelection(true); n_textlog.setSelection(false);
		}else{
			n_textlog.setSelection(true); y_textlog.setSelection(false);
		}
		// Statistics: "1" selects Yes, "2" selects No, and any other value selects DB.
		if(dispatcherModel.getStatistics().equals("1")){
			y_statics.setSelection(true); n_statics.setSelection(false); db_statics.setSelection(false);
		}else if(dispatcherModel.getStatistics().equals("2")){
			n_statics.setSelection(true); y_statics.setSelection(false); db_statics.setSelection(false);
		}else{
			n_statics.setSelection(false); y_statics.setSelection(false); db_statics.setSelection(true);
		}
		if(dispatcherModel.getStatus().equals("1")){
			active_status.setSelection(true); inactive_status.setSelection(false);
		}else{
			inactive_status.setSelection(true); active_status.setSelection(false);
		}
		if(dispatcherModel.getMessaging().equals("1")){
			synchronous_messaging.setSelection(true); asynchronous_messaging.setSelection(false);
		}else{
			asynchronous_messaging.setSelection(true); synchronous_messaging.setSelection(false);
		}
	}

	public void storeXMLESBDispatcher(EsbModel dispatcherModel) {
		// The field's current text becomes the channel name and updates dispatcherName as well.
		dispatcherName = backOfficeNameTxt.getText();
		dispatcherModel.setChannelName(dispatcherName);
		dispatcherModel.setNwProtocol(nwProtocolCombo.getText());
		dispatcherModel.setReqMsg(reqMsgCombo.getText());
		dispatcherModel.setResMsg(resMsgCombo.getText());
		// Queue names are derived from the name: "BANK" gives "BANK_QUEUE_IN" and
		// "BANK_QUEUE_OUT".
		dispatcherModel.setSendQueue(dispatcherName+"_QUEUE_IN");
		dispatcherModel.setReceiveQueue(dispatcherName+"_QUEUE_OUT");

		// Stored codes are "1" for checked or first option and "2" otherwise, matching what
		// setInitialContent reads back.
		if(heartBeatBtn.getSelection()){
			dispatcherModel.setHeartBeat("1");
		}else{
			dispatcherModel.setHeartBeat("2");
		}
		if(y_textlog.getSelection()){
			dispatcherModel.setTextLog("1");
		}else{
			dispatcherModel.setTextLog("2");
		}
		if(y_statics.getSelection()){
			dispatcherModel.setStatistics("1");
		}else{
			// If No is selected the code is "2"; otherwise DB, or nothing selected, gives "3".
			if(n_statics.getSelection()){
				dispatcherModel.setStatistics("2");
			}else{
				dispatcherModel.setStatistics("3");
			}
		}
		if(active_status.getSelection()){
			dispatcherModel.setStatus("1");
		}else{
			dispatcherModel.setStatus("2");
		}
		if(synchronous_messaging.getSelection()){
			dispatcherModel.setMessaging("1");
		}else{
			dispatcherModel.setMessaging("2");
		}
		// The general fields are written first, then the communication and message panels add
		// their own settings from the same combos.
		communicationComposite.storeXMLESBDispatcher(dispatcherModel, nwProtocolCombo);
		messageComposite.storeXMLESBDispatcher(dispatcherModel, reqMsgCombo,
				resMsgCombo);

	}

}
