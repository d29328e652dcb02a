/*
 * Builds an SWT panel of listener settings for five protocols (HTTP servlet, RMI, MQ, JMS and TCP
 * socket) and moves values between those controls and an EsbModel. The constructor lays out one
 * group per protocol, all at the same bounds, and generalCommMapping shows the group for the
 * chosen protocol string and hides the rest. setInitialContent copies one protocol's model values
 * into its controls. StoreXMLESBListener reads the protocol from a Combo and calls the matching
 * write method to copy them back. The JMS, MQ and TCP writers validate fields, flag failures
 * through errorDetails and record the outcome in validationFlag, which isValid then reports.
 */
package com.peldetia.bpmn.workbench.esbaction;

import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor.DialogHead;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;

/**
 * The panel itself is the parent of all five groups; the TabFolder and TabItem it receives are the
 * page it sits on, brought forward whenever a field fails validation.
 */
public class EsbCommListener extends Composite {

	/**
	 * Widget factory used for every label, text field, radio button and group; it is created at
	 * the start of addCommunicationComposite, so any control-building method must run after that
	 * point.
	 */
	private DialogHead dialog = null;

	/**
	 * Tab page that errorDetails selects when a check fails.
	 */
	TabFolder tabFolder = null;
	TabItem tabItem = null;
	/**
	 * Outcome of the most recent writeJMSInfo, writeMQSeriesInfo or writeTCPInfo call; each resets
	 * it to true and any failed field sets it false. writeRMIInfo and writeHttpServletInfo leave
	 * it as it was, so isValid after those reports the earlier outcome, or true if no check has
	 * run.
	 */
	boolean validationFlag = true;

	/* Start of TCP-Communication tab code */
	private Text portNoTxt;
	private Text portCountTxt;
	/**
	 * Check box read as "1" when ticked and "2" otherwise when stored, and ticked on load only for
	 * "1".
	 */
	private Button socketPerMsgBtn;
	private Text ipAddressTxt;
	private Text dlTimeoutTxt;
	private Text server_dl_TimeoutTxt;
	private Text minPortConfigurationTxt;
	private Text maxPortConfigurationTxt;
	/* End of TCP-Communication Tab Code */

	/* Start of JMS-Communication Tab code */
	private Text JMS_DL_In_QueueTxt;
	private Text JMS_DL_Out_QueueTxt;
	/**
	 * Queue/Topic radio pair; a stored type of "1" loads as Queue and any other value as Topic,
	 * and anything but a selected Queue is saved as "2".
	 */
	private Button queue_JMS_Btn, topic_JMS_Btn;
	private Text timeoutJMSTxt;
	/* End of JMS-Communication Tab Code */

	/* Start of MQ-Communication Tab code */
	private Text MQ_DL_In_QueueTxt;
	private Text MQ_DL_Out_QueueTxt;
	private Button queue_MQ_Btn, topic_MQ_Btn;
	private Text timeoutMQTxt;
	/* End of MQ-Communication Tab Code */

	/* Start of RMI-Communication Tab code */
	private Text urlTxt, jndiTxt, methodTxt, usernameTxt, passwordTxt,
			timeoutRMITxt;
	/* End of RMI-Communication Tab Code */

	/* Start of HTTP-Communication Tab Code */
	private Text servletURLTxt;
	/* End of HTTP-Communication Tab Code */

	/* Labels for Marking errors in TCP-Communication Tab Code */
	Label portNoImg = null;
	/**
	 * These marker labels show a delete icon beside their field, start hidden, are shown by
	 * errorDetails on a failed check and are hidden again when the field passes.
	 */
	Label portCountImg = null;
	Label ipAddrImg = null;
	Label timeOutImg = null;
	Label server_dl_TimeoutImg = null;

	/* Labels for Marking errors in JMS-Communication Tab Code */
	Label JMS_DL_In_QueueImg = null;
	Label JMS_DL_Out_QueueImg = null;
	Label timeoutJMSImg = null;

	/* Labels for Marking errors in MQ-Communication Tab Code */
	Label MQ_DL_In_QueueImg = null;
	Label MQ_DL_Out_QueueImg = null;
	Label timeoutMQImg = null;

	/* Groups for UI division */
	Group httpGroup, rmiGroup, mqGroup, jmsGroup, tcpGroup;

	public EsbCommListener(TabFolder tabFolder, TabItem tabItem,
			Composite parent, int style) {
		super(parent, style);
		this.tabFolder = tabFolder;
		this.tabItem = tabItem;
		// All controls are built in the constructor, so every field is non-null before
		// setInitialContent or any write method is called.
		addCommunicationComposite(parent);
	}

	private void addCommunicationComposite(Composite parent) {

		dialog = new DialogHead();
		// All five groups share the rectangle (10, 10, 450, 350) and stack on top of each other;
		// only setVisibilityForGroups decides which one the user sees.
		this.httpGroup = dialog.getGroup(this, "Communication",
				new Rectangle(10, 10, 450, 350));
		this.rmiGroup = dialog.getGroup(this, "Communication", new Rectangle(10,
				10, 450, 350));
		this.mqGroup = dialog.getGroup(this, "Communication", new Rectangle(10,
				10, 450, 350));
		this.jmsGroup = dialog.getGroup(this, "Communication", new Rectangle(10,
				10, 450, 350));
		this.tcpGroup = dialog.getGroup(this, "Communication", new Rectangle(10,
				10, 450, 350));

		// These holder composites sit at the Type row (x 205, y 70) of the MQ and JMS groups and
		// receive the Queue/Topic buttons, so the pair lines up with the input column.
		Composite mq_composite = new Composite(mqGroup, SWT.NONE);
		mq_composite.setBounds(205, 70, 140, 25);
		Composite jms_composite = new Composite(jmsGroup, SWT.NONE);
		jms_composite.setBounds(205, 70, 140, 25);

		addHTTPControls(httpGroup);
		addRMIControls(rmiGroup);
		addMQControls(mqGroup, mq_composite);
		addJMSControls(jmsGroup, jms_composite);
		addTCPControls(tcpGroup);
	}

	/**
	 * HTTP settings hold only the servlet URL, with no error marker and no validation.
	 */
	private void addHTTPControls(Group httpGroup) {
		dialog.getLabelWithFont(httpGroup, "Servlet URL", new Rectangle(10, 20,
				180, 20));
		servletURLTxt = dialog.getText(httpGroup, new Rectangle(205, 20, 200,
				20));
	}

	/**
	 * Rows follow a grid shared by every group: label at x 10 and 180 wide, input at x 205 and 200
	 * wide, rows 25 pixels apart from y 20, so the sixth RMI row lands at y 145.
	 */
	private void addRMIControls(Group rmiGroup) {
		dialog
				.getLabelWithFont(rmiGroup, "URL", new Rectangle(10, 20, 180,
						20));
		dialog.getLabelWithFont(rmiGroup, "JNDI", new Rectangle(10, 45, 180,
				20));
		dialog.getLabelWithFont(rmiGroup, "Method", new Rectangle(10, 70, 180,
				20));
		dialog.getLabelWithFont(rmiGroup, "User Name", new Rectangle(10, 95,
				180, 20));
		dialog.getLabelWithFont(rmiGroup, "Password", new Rectangle(10, 120,
				180, 20));
		dialog.getLabelWithFont(rmiGroup, "Timeout", new Rectangle(10, 145, 180,
				20));

		urlTxt = dialog.getText(rmiGroup, new Rectangle(205, 20, 200, 20));
		jndiTxt = dialog.getText(rmiGroup, new Rectangle(205, 45, 200, 20));
		methodTxt = dialog.getText(rmiGroup, new Rectangle(205, 70, 200, 20));
		usernameTxt = dialog.getText(rmiGroup, new Rectangle(205, 95, 200, 20));
		passwordTxt = dialog
				.getText(rmiGroup, new Rectangle(205, 120, 200, 20));
		timeoutRMITxt = dialog
				.getText(rmiGroup, new Rectangle(205, 145, 200, 20));
	}

	private void addMQControls(Group mqGroup, Composite mq_composite) {
		dialog.getLabelWithFont(mqGroup, "MQ Queue In", new Rectangle(10, 20,
				180, 20));
		dialog.getLabelWithFont(mqGroup, "MQ Queue Out",
				new Rectangle(10, 45, 180, 20));
		dialog.getLabelWithFont(mqGroup, "Type", new Rectangle(10, 70, 180, 20));
		dialog.getLabelWithFont(mqGroup, "TimeOut", new Rectangle(10, 95, 180,
				20));

		MQ_DL_In_QueueTxt = dialog.getText(mqGroup, new Rectangle(205, 20, 200,
				20));
		MQ_DL_Out_QueueTxt = dialog
				.getText(mqGroup, new Rectangle(205, 45, 200, 20));

		// Bounds here are relative to mq_composite, so (0, 0) is the Type row's input position in
		// the group.
		Composite mqBtnComposite = new Composite(mq_composite, SWT.NONE);
		mqBtnComposite.setBounds(0, 0, 150, 20);

		queue_MQ_Btn = dialog
				.getRadioButton(mqBtnComposite, "Queue", new Rectangle(0, 2,
						50, 20));
		topic_MQ_Btn = dialog.getRadioButton(mqBtnComposite, "Topic",
				new Rectangle(65, 2, 50, 20));
		// MQ starts with Topic chosen, whereas addJMSControls sets no selection on the JMS pair.
		topic_MQ_Btn.setSelection(true);

		timeoutMQTxt = dialog
				.getText(mqGroup, new Rectangle(205, 95, 200, 20));

		// Markers sit at x 420, just right of the input that ends at x 405 (205 plus 200), on the
		// same row as the field they flag.
		MQ_DL_In_QueueImg = dialog.getLabel(mqGroup, "MQ_DL_In_QueueImg",
				new Rectangle(420, 20, 20, 20));
		MQ_DL_In_QueueImg.setImage(BPMNUtils
				.addImage("icons/delete.gif"));
		MQ_DL_In_QueueImg.setVisible(false);

		MQ_DL_Out_QueueImg = dialog.getLabel(mqGroup, "MQ_DL_Out_QueueImg",
				new Rectangle(420, 45, 20, 20));
		MQ_DL_Out_QueueImg.setImage(BPMNUtils
				.addImage("icons/delete.gif"));
		MQ_DL_Out_QueueImg.setVisible(false);

		timeoutMQImg = dialog.getLabel(mqGroup, "timeoutMQImg", new Rectangle(
				420, 95, 20, 20));
		timeoutMQImg.setImage(BPMNUtils
				.addImage("icons/delete.gif"));
		timeoutMQImg.setVisible(false);
	}

	private void addTCPControls(Group tcpGroup) {

		dialog.getLabelWithFont(tcpGroup, "Port No", new Rectangle(10, 20, 180,
				20));
		dialog.getLabelWithFont(tcpGroup, "Port Count",
				new Rectangle(10, 45, 180, 20));
		dialog.getLabelWithFont(tcpGroup, "New Socket Per Message", new Rectangle(10, 70, 180, 20));
		dialog.getLabelWithFont(tcpGroup, "IP Address", new Rectangle(10, 95, 180, 20));
		dialog.getLabelWithFont(tcpGroup, "Listener-Timeout", new Rectangle(10, 120, 180, 20));
		dialog.getLabelWithFont(tcpGroup, "Listener Socket Timeout", new Rectangle(10, 145, 180, 20));
		dialog.getLabelWithFont(tcpGroup, "Min Ports Configuration", new Rectangle(10, 170, 180, 20));
		dialog.getLabelWithFont(tcpGroup, "Max Ports Configuration", new Rectangle(10, 195, 180, 20));

		portNoTxt = dialog.getText(tcpGroup, new Rectangle(205, 20, 200, 20));
		portCountTxt = dialog.getText(tcpGroup, new Rectangle(205, 45, 200, 20));
		// Plain SWT check box made directly rather than through the factory; it gets no marker
		// because a check box has no invalid state.
		socketPerMsgBtn = new Button(tcpGroup, SWT.CHECK);
		socketPerMsgBtn.setBounds(205, 70, 200, 20);
		ipAddressTxt = dialog.getText(tcpGroup, new Rectangle(205, 95, 200, 20));
		dlTimeoutTxt = dialog.getText(tcpGroup, new Rectangle(205, 120, 200,
				20));
		server_dl_TimeoutTxt = dialog.getText(tcpGroup, new Rectangle(205, 145,
				200, 20));
		minPortConfigurationTxt = dialog.getText(tcpGroup, new Rectangle(205, 170, 200, 20));
		maxPortConfigurationTxt = dialog.getText(tcpGroup, new Rectangle(205, 195, 200, 20));

		// Only the first five TCP rows get markers; the min and max port fields have none because
		// writeTCPInfo does not check them.
		portNoImg = dialog.getLabel(tcpGroup, "Port No", new Rectangle(420, 20,
				20, 20));
		portNoImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		portNoImg.setVisible(false);

		portCountImg = dialog.getLabel(tcpGroup, "Port No", new Rectangle(420,
				45, 20, 20));
		portCountImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		portCountImg.setVisible(false);

		ipAddrImg = dialog.getLabel(tcpGroup, "ipAddrImg", new Rectangle(420,
				95, 20, 20));
		ipAddrImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		ipAddrImg.setVisible(false);

		timeOutImg = dialog.getLabel(tcpGroup, "timeOut", new Rectangle(420,
				120, 20, 20));
		timeOutImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		timeOutImg.setVisible(false);

		server_dl_TimeoutImg = dialog.getLabel(tcpGroup, "MaxBytes",
				new Rectangle(420, 145, 20, 20));
		server_dl_TimeoutImg.setImage(BPMNUtils
				.addImage("icons/delete.gif"));
		server_dl_TimeoutImg.setVisible(false);
	}

	private void addJMSControls(Group jmsGroup, Composite jms_composite) {
		dialog.getLabelWithFont(jmsGroup, "JMS Queue In",
				new Rectangle(10, 20, 180, 20));
		dialog.getLabelWithFont(jmsGroup, "JMS Queue Out", new Rectangle(10, 45,
				180, 20));
		dialog.getLabelWithFont(jmsGroup, "Type", new Rectangle(10, 70, 180, 20));
		dialog.getLabelWithFont(jmsGroup, "TimeOut",new Rectangle(10, 95, 180, 20));

		JMS_DL_In_QueueTxt = dialog.getText(jmsGroup, new Rectangle(205, 20,
				200, 20));
		JMS_DL_Out_QueueTxt = dialog.getText(jmsGroup, new Rectangle(205, 45,
				200, 20));

		Composite jmsBtnComposite = new Composite(jms_composite, SWT.NONE);
		jmsBtnComposite.setBounds(0, 0, 150, 20);

		queue_JMS_Btn = dialog.getRadioButton(jmsBtnComposite, "Queue",
				new Rectangle(0, 2, 50, 20));
		// Unlike MQ, no default selection is set here; when storing, anything but a selected
		// Queue, including no selection, is saved as "2".
		topic_JMS_Btn = dialog.getRadioButton(jmsBtnComposite, "Topic",
				new Rectangle(65, 2, 50, 20));

		timeoutJMSTxt = dialog.getText(jmsGroup, new Rectangle(205, 95, 200, 20));

		JMS_DL_In_QueueImg = dialog.getLabel(jmsGroup, "JMS_DL_In_QueueImg",
				new Rectangle(420, 20, 20, 20));
		JMS_DL_In_QueueImg.setImage(BPMNUtils
				.addImage("icons/delete.gif"));
		JMS_DL_In_QueueImg.setVisible(false);

		JMS_DL_Out_QueueImg = dialog.getLabel(jmsGroup, "JMS_DL_Out_QueueImg",
				new Rectangle(420, 45, 20, 20));
		JMS_DL_Out_QueueImg.setImage(BPMNUtils
				.addImage("icons/delete.gif"));
		JMS_DL_Out_QueueImg.setVisible(false);

		timeoutJMSImg = dialog.getLabel(jmsGroup, "timeoutJMSImg",
				new Rectangle(420, 95, 20, 20));
		timeoutJMSImg.setImage(BPMNUtils
				.addImage("icons/delete.gif"));
		timeoutJMSImg.setVisible(false);
	}

	/**
	 * Fills the controls of the protocol named by ntmessage, matched ignoring case; an unmatched
	 * name such as "WebService" changes nothing, and key is not read. ntmessage must be non-null,
	 * and the model values for the chosen protocol must be non-null, since SWT Text.setText
	 * rejects null and equals is called on the type and socket strings.
	 */
	public void setInitialContent(String key, EsbModel listenerModel,
			String ntmessage) {

		if (ntmessage.equalsIgnoreCase("TCP-SOCKET")) {

			// Start of TCP-Communication Tab
			portNoTxt.setText(listenerModel.getPortNo());
			portCountTxt.setText(listenerModel.getPortCount());

			ipAddressTxt.setText(listenerModel.getIpAddress());
			dlTimeoutTxt.setText(listenerModel.getDlTimeout());

			server_dl_TimeoutTxt.setText(listenerModel.getServer_dl_Timeout());
			minPortConfigurationTxt.setText(listenerModel.getMinPortConfiguration());
			maxPortConfigurationTxt.setText(listenerModel.getMaxPortConfiguration());
			// Only the exact string "1" ticks the box; "2", empty or any other value leaves it
			// unticked.
			if (listenerModel.getSocketPerMsg().equals("1")) {
				socketPerMsgBtn.setSelection(true);
			} else {
				socketPerMsgBtn.setSelection(false);
			}
			// End of TCP-Communication Tab
		} else if (ntmessage.equalsIgnoreCase("JMS")) {

			// Start of JMS-Communication Tab
			JMS_DL_In_QueueTxt.setText(listenerModel.getJms_dl_in_queueTxt());
			JMS_DL_Out_QueueTxt.setText(listenerModel.getJms_dl_out_queueTxt());
			// Both buttons are set so the pair never keeps a stale selection from an earlier load;
			// "1" selects Queue, anything else Topic.
			if (listenerModel.getJms_typeTxt().equals("1")) {
				queue_JMS_Btn.setSelection(true);
				topic_JMS_Btn.setSelection(false);
			} else {
				queue_JMS_Btn.setSelection(false);
				topic_JMS_Btn.setSelection(true);
			}
			timeoutJMSTxt.setText(listenerModel.getJms_timeoutTxt());
			// End of JMS-Communication Tab
		} else if (ntmessage.equalsIgnoreCase("MQSeries")) {

			// Start of MQ-Communication Tab
			MQ_DL_In_QueueTxt.setText(listenerModel.getMq_dl_in_queueTxt());
			MQ_DL_Out_QueueTxt.setText(listenerModel.getMq_dl_out_queueTxt());
			if (listenerModel.getMq_typeTxt().equals("1")) {
				queue_MQ_Btn.setSelection(true);
				topic_MQ_Btn.setSelection(false);
			} else {
				queue_MQ_Btn.setSelection(false);
				topic_MQ_Btn.setSelection(true);
			}
			timeoutMQTxt.setText(listenerModel.getMq_timeoutTxt());
			// End of MQ-Communication Tab
		} else if (ntmessage.equalsIgnoreCase("HTTP/HTTPS (Servlet)")) {
			// Start of HTTP Communication Tab
			servletURLTxt.setText(listenerModel.getServletURLTxt());
			// End of HTTP Communication Tab
		} else if (ntmessage.equalsIgnoreCase("Remote Method Invocation")) {
			// Start of RMI Communication Tab Code
			urlTxt.setText(listenerModel.getRmiURLTxt());
			jndiTxt.setText(listenerModel.getRmiJNDITxt());
			methodTxt.setText(listenerModel.getRmiMethodTxt());
			usernameTxt.setText(listenerModel.getRmiUsernameTxt());
			passwordTxt.setText(listenerModel.getRmiPasswordTxt());
			timeoutRMITxt.setText(listenerModel.getRmitimeoutTxt());
		}
		// End of RMI Communication Tab Code
	}

	/**
	 * Shows the group for the chosen protocol and hides the other four; "WebService" hides all
	 * five, and an unmatched name leaves visibility as it was. The names must match those used by
	 * setInitialContent and StoreXMLESBListener.
	 */
	public void generalCommMapping(String ntMessage) {
		if (ntMessage.equalsIgnoreCase("HTTP/HTTPS (Servlet)")) {
			// Start of HTTP Communication Tab
			setVisibilityForGroups(true, false, false, false, false, false);
			// End of HTTP Communication Tab
		} else if (ntMessage.equalsIgnoreCase("Remote Method Invocation")) {

			// Start of RMI Communication Tab
			setVisibilityForGroups(false, true, false, false, false, false);
			// End of RMI Communication Tab
		}

		else if (ntMessage.equalsIgnoreCase("MQSeries")) {
			// Start of MQ-Communication Tab
			setVisibilityForGroups(false, false, true, false, false, false);
			// End of MQ-Communication Tab
		} else if (ntMessage.equalsIgnoreCase("JMS"))

		{
			// Start of JMS-Communication Tab
			setVisibilityForGroups(false, false, false, true, false, false);
			// End of JMS-Communication Tab
		} else if (ntMessage.equalsIgnoreCase("TCP-SOCKET")) {
			// Start of TCP-Communication Tab
			setVisibilityForGroups(false, false, false, false, true, false);
			// End of TCP-Communication Tab
		} else if (ntMessage.equalsIgnoreCase("WebService"))

		{
			// For WebService
			setVisibilityForGroups(false, false, false, false, false, true);
		}
	}

	/**
	 * Each group takes its own flag, so exactly one group shows when exactly one of the first five
	 * flags is true.
	 */
	private void setVisibilityForGroups(boolean httpFlag, boolean rmiFlag,
			boolean mqFlag, boolean jmsFlag, boolean tcpFlag, boolean webFlag) {

		httpGroup.setVisible(httpFlag);
		rmiGroup.setVisible(rmiFlag);
		mqGroup.setVisible(mqFlag);
		jmsGroup.setVisible(jmsFlag);
		tcpGroup.setVisible(tcpFlag);
	}

	/**
	 * Dispatches on the combo's current text to the matching writer; "WebService" and unmatched
	 * text write nothing and leave validationFlag untouched. Call isValid afterwards to learn
	 * whether JMS, MQ or TCP input passed.
	 */
	public void StoreXMLESBListener(EsbModel listenerModel, Combo ntmessage) {
		if (ntmessage.getText().equalsIgnoreCase("TCP-SOCKET")) {
			writeTCPInfo(listenerModel);
		} else if (ntmessage.getText().equalsIgnoreCase("JMS")) {
			writeJMSInfo(listenerModel);
		}

		else if (ntmessage.getText().equalsIgnoreCase("MQSeries")) {
			writeMQSeriesInfo(listenerModel);
		} else if (ntmessage.getText().equalsIgnoreCase(
				"Remote Method Invocation")) {
			writeRMIInfo(listenerModel);
		} else if (ntmessage.getText().equalsIgnoreCase("HTTP/HTTPS (Servlet)")) {
			writeHttpServletInfo(listenerModel);
		}
	}

	/* Start of RMI-Communication Tab writing code */

	public void writeRMIInfo(EsbModel listenerModel) {
		// Copies the six RMI fields as typed with no checks, so empty fields are stored as empty
		// strings.
		listenerModel.setRmiURLTxt(urlTxt.getText());
		listenerModel.setRmiJNDITxt(jndiTxt.getText());
		listenerModel.setRmiMethodTxt(methodTxt.getText());
		listenerModel.setRmiUsernameTxt(usernameTxt.getText());
		listenerModel.setRmiPasswordTxt(passwordTxt.getText());
		listenerModel.setRmitimeoutTxt(timeoutRMITxt.getText());
	}

	/* End of RMI-Communication Tab writing code */

	/* Start of JMS-Communication Tab writing code */
	public void writeJMSInfo(EsbModel listenerModel) {

		// Reset first so an earlier failure does not linger; every field is checked even after one
		// fails, so all bad fields get markers while tab selection and focus end on the last
		// failed one.
		validationFlag = true;

		// A failing queue name is not copied, so the model keeps its previous value; the name
		// argument passed here has no effect on textStringValidation.
		if (!textStringValidation("JmsQueueOut", JMS_DL_In_QueueTxt.getText())) {
			errorDetails(tabFolder, tabItem, JMS_DL_In_QueueTxt,
					JMS_DL_In_QueueImg);
			validationFlag = false;
		} else {
			JMS_DL_In_QueueImg.setVisible(false);
			listenerModel.setJms_dl_in_queueTxt(JMS_DL_In_QueueTxt.getText());
		}

		if (!textStringValidation("JmsQueueIn", JMS_DL_Out_QueueTxt.getText())) {
			errorDetails(tabFolder, tabItem, JMS_DL_Out_QueueTxt,
					JMS_DL_Out_QueueImg);
			validationFlag = false;
		} else {
			JMS_DL_Out_QueueImg.setVisible(false);
			listenerModel.setJms_dl_out_queueTxt(JMS_DL_Out_QueueTxt.getText());
		}

		// Queue is saved as "1"; Topic or no selection as "2".
		if (queue_JMS_Btn.getSelection()) {
			listenerModel.setJms_typeTxt("1");
		} else {
			listenerModel.setJms_typeTxt("2");
		}

		// The timeout must parse as an int, but the write just after this block runs whatever the
		// outcome, so the model receives the text even while its marker is shown.
		if (!textBoxValidation("JmsQueueIn", timeoutJMSTxt.getText())) {
			errorDetails(tabFolder, tabItem, timeoutJMSTxt, timeoutJMSImg);
			validationFlag = false;
		} else {
			timeoutJMSImg.setVisible(false);

		}
		listenerModel.setJms_timeoutTxt(timeoutJMSTxt.getText());
	}

	/* End of JMS-Communication Tab writing code */

	/* Start of MQ-Communication Tab writing code */
	public void writeMQSeriesInfo(EsbModel listenerModel) {
		// Same pattern as writeJMSInfo, except that the timeout is copied only when it parses as
		// an int.
		validationFlag = true;
		if (!textStringValidation("MqQueueOut", MQ_DL_In_QueueTxt.getText())) {
			errorDetails(tabFolder, tabItem, MQ_DL_In_QueueTxt, MQ_DL_In_QueueImg);
			validationFlag = false;
		} else {
			MQ_DL_In_QueueImg.setVisible(false);
			listenerModel.setMq_dl_in_queueTxt(MQ_DL_In_QueueTxt.getText());
		}

		if (!textStringValidation("MQQueueOut", MQ_DL_Out_QueueTxt.getText())) {
			errorDetails(tabFolder, tabItem, MQ_DL_Out_QueueTxt,
					MQ_DL_Out_QueueImg);
			validationFlag = false;
		} else {
			MQ_DL_Out_QueueImg.setVisible(false);
			listenerModel
					.setMq_dl_out_queueTxt(MQ_DL_Out_QueueTxt.getText());
		}

		if (queue_MQ_Btn.getSelection()) {
			listenerModel.setMq_typeTxt("1");
		} else {
			listenerModel.setMq_typeTxt("2");
		}
		// Any name other than "ipAddress" makes textBoxValidation parse an int, so "30" passes and
		// "30s" fails.
		if (!textBoxValidation("MQTimeOut", timeoutMQTxt.getText())) {
			errorDetails(tabFolder, tabItem, timeoutMQTxt, timeoutMQImg);
			validationFlag = false;
		} else {

			timeoutMQImg.setVisible(false);
			listenerModel.setMq_timeoutTxt(timeoutMQTxt.getText());
		}
	}
	/* End of MQ-Communication Tab writing code */

	/* Start of HTTP-Communication Tab Code */
	public void writeHttpServletInfo(EsbModel listenerModel) {
		listenerModel.setServletURLTxt(servletURLTxt.getText());
	}

	/* End of HTTP-Communication Tab Code */

	/* Start of TCP-Communication Tab writing code */
	public void writeTCPInfo(EsbModel listenerModel) {
		// Each of the first five fields is checked and copied only if valid; a failed one keeps
		// the model's old value and shows its marker.
		validationFlag = true;
		if (!textBoxValidation("PortNumber", portNoTxt.getText())) {
			errorDetails(tabFolder, tabItem, portNoTxt, portNoImg);
			validationFlag = false;
		} else {
			portNoImg.setVisible(false);
			listenerModel.setPortNo(portNoTxt.getText());
		}

		if (!textBoxValidation("PortCount", portCountTxt.getText())) {
			errorDetails(tabFolder, tabItem, portCountTxt, portCountImg);
			validationFlag = false;
		} else {
			portCountImg.setVisible(false);
			listenerModel.setPortCount(portCountTxt.getText());

		}

		// "ipAddress" is the only name that switches textBoxValidation to host or IPv4 checking.
		if (!textBoxValidation("ipAddress", ipAddressTxt.getText())) {
			errorDetails(tabFolder, tabItem, ipAddressTxt, ipAddrImg);
			validationFlag = false;
		} else {
			ipAddrImg.setVisible(false);
			listenerModel.setIpAddress(ipAddressTxt.getText());
		}

		if (!textBoxValidation("dlTimeout", dlTimeoutTxt.getText())) {
			errorDetails(tabFolder, tabItem, dlTimeoutTxt, timeOutImg);
			validationFlag = false;
		} else {
			timeOutImg.setVisible(false);
			listenerModel.setDlTimeout(dlTimeoutTxt.getText());
		}

		if (!textBoxValidation("server_dl_TimeoutTxt", server_dl_TimeoutTxt.getText())) {
			errorDetails(tabFolder, tabItem, server_dl_TimeoutTxt, server_dl_TimeoutImg);
			validationFlag = false;
		} else {
			server_dl_TimeoutImg.setVisible(false);
			listenerModel.setServer_dl_Timeout(server_dl_TimeoutTxt.getText());
		}

		// Min and max port values are copied as typed, without checks, even when other fields
		// failed.
		listenerModel.setMinPortConfiguration(minPortConfigurationTxt.getText());
		listenerModel.setMaxPortConfiguration(maxPortConfigurationTxt.getText());

		// Stored as "1" when ticked and "2" otherwise, matching what setInitialContent reads back.
		if (socketPerMsgBtn.getSelection()) {
			listenerModel.setSocketPerMsg("1");
		} else {
			listenerModel.setSocketPerMsg("2");
		}
	}

	/* End of TCP-Communication Tab writing code */

	public boolean textBoxValidation(String txtBoxName, String text) {

		// Empty text fails for every field. For "ipAddress", ignoring case, the text passes as
		// "localhost", as a hostname starting with a letter, or as four dot-separated ints each
		// from 0 to 255; any other field name needs text Integer.parseInt accepts, so "8080"
		// passes and "80a" fails.
		if ("".equals(text)) {
			return false;
		} else if (txtBoxName.equalsIgnoreCase("ipAddress")) {

			if (text.equalsIgnoreCase("localhost")) {
				return true;
			} else if (text.toLowerCase().charAt(0) >= 'a'
					&& text.toLowerCase().charAt(0) <= 'z') {
				// code for checking the hostname
				return textStringValidation(txtBoxName,
						text.replace('.', '_').replace('-', '_'));
			} else {
				// code for cheking the ipaddress
				try {
					String[] parts = text.split("\\.");
					if (parts.length != 4) {
						return false;
					}
					for (String s : parts) {
						int i = Integer.parseInt(s);
						if ((i < 0) || (i > 255)) {
							return false;
						}
					}
				} catch (Exception e) {
					// A part that is not an int, such as "a" in "1.a.2.3", throws
					// NumberFormatException and ends here.
					return false;
				}
				return true;
			}

			// for getting inputs other than Ip Address
		} else {
			try {
				Integer.parseInt(text);
			} catch (Exception e) {
				return false;
			}
		}
		// if input other than Ip Address and if it is integer then return true.
		return true;
	}

	/**
	 * Accepts non-empty text made only of characters that have a numeric value or are underscores;
	 * txtBoxName is not read. Character.getNumericValue gives 0 to 9 for digits, 10 to 35 for
	 * Latin letters and -1 for punctuation, so "QUEUE_1" passes while "queue.in" stops at the dot.
	 */
	public boolean textStringValidation(String txtBoxName, String text) {
		boolean flagValue = true;
		if ("".equals(text)) {
			return false;
		}
		int unicodeVal = 0;
		for (int i = 0; i < text.length(); i++) {
			// A space fails at once, before its numeric value is looked at.
			if (text.charAt(i) == ' ') {
				flagValue = false;
				break;
			}
			unicodeVal = Character.getNumericValue(text.charAt(i));

			// -1 for _

			if (unicodeVal == -1 && text.charAt(i) != '_') {
				flagValue = false;
				break;
			}
		}
		return flagValue;

	}

	/**
	 * Reports the last writer's outcome; see validationFlag for which calls reset it.
	 */
	public boolean isValid() {
		return validationFlag;
	}

	/**
	 * Brings the owning tab forward, selects the whole field text so typing replaces it, shows the
	 * marker and forces focus; it runs once per failed field, so the last call decides where focus
	 * lands.
	 */
	public void errorDetails(TabFolder tabFolder, TabItem tabItem, Text text,
			Label label) {
		tabFolder.setSelection(tabItem);
		text.setSelection(0, text.getText().length());
		label.setVisible(true);
		text.forceFocus();
	}
}
