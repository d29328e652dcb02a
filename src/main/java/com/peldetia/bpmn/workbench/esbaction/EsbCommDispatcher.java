/*
 * Builds a configuration panel for the dispatcher side of an ESB action, with one group of fields
 * for each transport: HTTP servlet, RMI, MQSeries, JMS, TCP socket and web service. All six groups
 * sit at the same bounds, and generalCommMapping shows the group that matches a transport name and
 * hides the others. setInitialContent copies an EsbModel's values into the matching group, and
 * storeXMLESBDispatcher copies them back, validating the JMS, MQSeries and TCP fields first. A
 * failed check marks the field with an icon and brings its tab forward, and isValid reports
 * whether the last validating write passed.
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
 * Callers pick a transport by its display name, which every public method here matches ignoring
 * case.
 */
public class EsbCommDispatcher extends Composite {
	
	
/**
 * Widget factory used for every label, text, group and radio button here except the TCP checkbox.
 */
private final DialogHead dialog;
	
	/**
	 * Folder and tab that hold this panel; errorDetails selects the tab so that a failing field is
	 * on screen.
	 */
	TabFolder tabFolder = null;
	TabItem tabItem = null;
	
	/**
	 * Starts true and is reset to true at the start of each JMS, MQSeries and TCP write, so it
	 * reflects only the latest of those writes.
	 */
	boolean validationFlag=true;
	
	private Text portNoTxt;
	private Text portCountTxt;
	private Button socketPerMsgBtn;
	private Text ipAddressTxt;
	private Text dlTimeoutTxt;
	private Text minPortConfigurationTxt;
	private Text maxPortConfigurationTxt;
	private Text maximumNoBytesTxt;
	
	private Text JMS_DL_In_QueueTxt;
	private Text JMS_DL_Out_QueueTxt;
	private Button queue_JMS_Btn;
	private Button topic_JMS_Btn;
	private Text timeoutJMSTxt;
	
	private Text MQ_DL_In_QueueTxt;
	private Text MQ_DL_Out_QueueTxt;
	private Button queue_MQ_Btn;
	private Button topic_MQ_Btn;
	private Text timeoutMQTxt;
	
	private Text urlTxt;
	private Text jndiTxt;
	private Text methodTxt;
	private Text usernameTxt;
	private Text passwordTxt;
	private Text timeoutRMITxt;
	private Text argumentsTxt;
	
	private Text servletURLTxt;
	private Text timeoutHttpTxt;
	private Text requestTxt;
	private Text responseTxt;                                
	
	private Text webserviceurlTxt;
	private Text namespaceTxt;
	private Text timeoutwebTxt;
	private Text methodNameTxt;
	private Text methodArgTxt;
	private Text returnTypeTxt;	
	
	
	/**
	 * Hidden error icons at x 420 beside their TCP fields; errorDetails shows one when its field
	 * fails, and the next passing write hides it again.
	 */
	Label portNoImg = null;
	Label portCountImg = null;
	Label ipAddrImg = null;
	Label timeOutImg = null;
	Label MaxBytesImg = null;
	
	/**
	 * JMS error icons, used the same way as the TCP ones.
	 */
	Label JMS_DL_In_QueueImg = null;
	Label JMS_DL_Out_QueueImg = null;
	Label timeoutJMSImg = null;
	
	/**
	 * MQSeries error icons, used the same way as the TCP ones.
	 */
	Label MQ_DL_In_QueueImg = null;
	Label MQ_DL_Out_QueueImg = null;
	Label timeoutMQImg = null;
	
	/**
	 * One group per transport, all created at the same bounds, so they overlap and only the
	 * visible one can be seen.
	 */
	Group httpGroup;
	Group rmiGroup;
	Group mqGroup;
	Group jmsGroup;
	Group tcpGroup;
	Group webserviceGroup;
	
	/**
	 * tabFolder and tabItem must be the folder and tab that show this panel, because validation
	 * failures select that tab.
	 */
	public EsbCommDispatcher(TabFolder tabFolder, TabItem tabItem,Composite parent, int style) {
		super(parent, style);
		dialog=new DialogHead();
		this.tabFolder = tabFolder; 
		this.tabItem = tabItem;
		addCommunicationComposite(parent);
	}

	/**
	 * Every group is a child of this panel, not of parent. The mq and jms composites sit on the
	 * Type row at y 70 and give each transport's Queue and Topic buttons a parent of their own,
	 * apart from the group's other controls.
	 */
	private void addCommunicationComposite(Composite parent) {
		httpGroup=dialog.getGroup(this,"Communication",new Rectangle(10,10,450,350));
		rmiGroup=dialog.getGroup(this,"Communication",new Rectangle(10,10,450,350));
		mqGroup=dialog.getGroup(this,"Communication",new Rectangle(10,10,450,350));
		jmsGroup=dialog.getGroup(this,"Communication",new Rectangle(10,10,450,350));
		tcpGroup=dialog.getGroup(this,"Communication",new Rectangle(10,10,450,350));
		webserviceGroup=dialog.getGroup(this,"Communication",new Rectangle(10,10,450,350));
		
		Composite mq_composite=new Composite(mqGroup,SWT.NONE);
		mq_composite.setBounds(205,70,140,25);
		
		Composite jms_composite=new Composite(jmsGroup,SWT.NONE);
		jms_composite.setBounds(205,70,140,25);
		
		addHTTPControls(httpGroup);
		addRMIControls(rmiGroup);
		addMQControls(mqGroup,mq_composite);
		addJMSControls(jmsGroup,jms_composite);
		addTCPControls(tcpGroup);
		addWebServiceControls(webserviceGroup);
	}
	
	
	
	/**
	 * Labels go in a column at x 10 and text fields at x 205, one row every 25 pixels from y 20;
	 * the other add methods use the same grid.
	 */
	private void  addHTTPControls(Group httpGroup){
		dialog.getLabelWithFont(httpGroup,"Servlet URL",new Rectangle(10,20,180,20));
		dialog.getLabelWithFont(httpGroup,"Timeout",new Rectangle(10,45,180,20));
		dialog.getLabelWithFont(httpGroup,"Request Arguments",new Rectangle(10,70,180,20));
		dialog.getLabelWithFont(httpGroup,"Response Arguments",new Rectangle(10,95,180,20));
		servletURLTxt=dialog.getText(httpGroup,new Rectangle(205,20,200,20));
		timeoutHttpTxt=dialog.getText(httpGroup,new Rectangle(205,45,200,20));
		requestTxt=dialog.getText(httpGroup,new Rectangle(205,70,200,20));
		responseTxt=dialog.getText(httpGroup,new Rectangle(205,95,200,20));
	}
	
	private void addWebServiceControls(Group webserviceGroup){
		dialog.getLabelWithFont(webserviceGroup,"Webservice URL",new Rectangle(10,20,180,20));
		dialog.getLabelWithFont(webserviceGroup,"Namespace",new Rectangle(10,45,180,20));
		dialog.getLabelWithFont(webserviceGroup,"Timeout",new Rectangle(10,70,180,20));
		dialog.getLabelWithFont(webserviceGroup,"Method Name",new Rectangle(10,95,180,20));
		dialog.getLabelWithFont(webserviceGroup,"Method Arguments",new Rectangle(10,120,180,20));
		dialog.getLabelWithFont(webserviceGroup,"Return Type",new Rectangle(10,145,180,20));
		
		webserviceurlTxt=dialog.getText(webserviceGroup,new Rectangle(205,20,200,20));
		namespaceTxt=dialog.getText(webserviceGroup,new Rectangle(205,45,200,20));
		timeoutwebTxt=dialog.getText(webserviceGroup,new Rectangle(205,70,200,20));
		methodNameTxt=dialog.getText(webserviceGroup,new Rectangle(205,95,200,20));
		methodArgTxt=dialog.getText(webserviceGroup,new Rectangle(205,120,200,20));
		returnTypeTxt=dialog.getText(webserviceGroup,new Rectangle(205,145,200,20));
	}
	
	
	private void  addRMIControls(Group rmiGroup){
		dialog.getLabelWithFont(rmiGroup,"URL",new Rectangle(10,20,180,20));
		dialog.getLabelWithFont(rmiGroup,"JNDI",new Rectangle(10,45,180,20));
		dialog.getLabelWithFont(rmiGroup,"Method",new Rectangle(10,70,180,20));
		dialog.getLabelWithFont(rmiGroup,"User Name",new Rectangle(10,95,180,20));
		dialog.getLabelWithFont(rmiGroup,"Password",new Rectangle(10,120,180,20));
		dialog.getLabelWithFont(rmiGroup,"Timeout",new Rectangle(10,145,180,20));
		dialog.getLabelWithFont(rmiGroup,"Arguments",new Rectangle(10,170,180,20));
		urlTxt=dialog.getText(rmiGroup,new Rectangle(205,20,200,20));
		jndiTxt=dialog.getText(rmiGroup,new Rectangle(205,45,200,20));
		methodTxt=dialog.getText(rmiGroup,new Rectangle(205,70,200,20));
		usernameTxt=dialog.getText(rmiGroup,new Rectangle(205,95,200,20));
		passwordTxt=dialog.getText(rmiGroup,new Rectangle(205,120,200,20));
		timeoutRMITxt=dialog.getText(rmiGroup,new Rectangle(205,145,200,20));
		argumentsTxt=dialog.getText(rmiGroup,new Rectangle(205,170,200,20));

	}
	
	/**
	 * The Type row holds Queue and Topic buttons inside mq_composite, with Topic selected at
	 * start. Only the two queue names and the timeout get error icons, and these are the fields
	 * writeMQSeriesInfo checks.
	 */
	private void  addMQControls(Group mqGroup,Composite mq_composite){
		
		
		dialog.getLabelWithFont(mqGroup,"MQ Queue In",new Rectangle(10,20,180,20));
		dialog.getLabelWithFont(mqGroup,"MQ Queue Out",new Rectangle(10,45,180,20));
		dialog.getLabelWithFont(mqGroup,"Type",new Rectangle(10,70,180,20));
		dialog.getLabelWithFont(mqGroup,"TimeOut",new Rectangle(10,95,180,20));
		
		MQ_DL_In_QueueTxt=dialog.getText(mqGroup,new Rectangle(205,20,200,20));
		MQ_DL_Out_QueueTxt=dialog.getText(mqGroup,new Rectangle(205,45,200,20));
		
		Composite mqBtnComposite=new Composite(mq_composite,SWT.NONE);
		mqBtnComposite.setBounds(0,0,150,20);		
		
		queue_MQ_Btn=dialog.getRadioButton(mqBtnComposite,"Queue",new Rectangle(0,2,50,20));
		topic_MQ_Btn=dialog.getRadioButton(mqBtnComposite,"Topic",new Rectangle(65,2,50,20));
		topic_MQ_Btn.setSelection(true);		
		timeoutMQTxt=dialog.getText(mqGroup,new Rectangle(205,95,200,20));
		
		
		// An image set on an SWT label is drawn instead of its text, so only the icon shows once
		// errorDetails makes the label visible.
		MQ_DL_In_QueueImg=dialog.getLabel(mqGroup,"MQ_DL_In_QueueImg",new Rectangle(420,20,20,20));
		MQ_DL_In_QueueImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		MQ_DL_In_QueueImg.setVisible(false);
		
		MQ_DL_Out_QueueImg=dialog.getLabel(mqGroup,"MQ_DL_Out_QueueImg",new Rectangle(420,45,20,20));
		MQ_DL_Out_QueueImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		MQ_DL_Out_QueueImg.setVisible(false);
						
		timeoutMQImg=dialog.getLabel(mqGroup,"timeoutMQImg",new Rectangle(420,95,20,20));
		timeoutMQImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		timeoutMQImg.setVisible(false);
		
	}
	
	/**
	 * New Socket Per Message is a plain SWT checkbox rather than a DialogHead text. Only port
	 * number, port count, IP address, timeout and maximum bytes get error icons, matching the
	 * fields writeTCPInfo validates.
	 */
	private void  addTCPControls(Group tcpGroup){
		
		dialog.getLabelWithFont(tcpGroup,"Port No",new Rectangle(10,20,180,20));
		dialog.getLabelWithFont(tcpGroup,"Port Count",new Rectangle(10,45,180,20));
		dialog.getLabelWithFont(tcpGroup,"New Socket Per Message",new Rectangle(10,70,180,20));
		dialog.getLabelWithFont(tcpGroup,"IP Address",new Rectangle(10,95,180,20));
		dialog.getLabelWithFont(tcpGroup,"Dispatcher-Timeout",new Rectangle(10,120,180,20));
		dialog.getLabelWithFont(tcpGroup,"Min Ports Configuration",new Rectangle(10,145,180,20));
		dialog.getLabelWithFont(tcpGroup,"Max Ports Configuration",new Rectangle(10,170,180,20));
		dialog.getLabelWithFont(tcpGroup,"Maximum No Bytes",new Rectangle(10,195,180,20));
		
		portNoTxt=dialog.getText(tcpGroup,new Rectangle(205,20,200,20));
		portCountTxt=dialog.getText(tcpGroup,new Rectangle(205,45,200,20));
		socketPerMsgBtn=new Button(tcpGroup,SWT.CHECK);
		socketPerMsgBtn.setBounds(205,70,200,20);
		ipAddressTxt=dialog.getText(tcpGroup,new Rectangle(205,95,200,20));
		dlTimeoutTxt=dialog.getText(tcpGroup,new Rectangle(205,120,200,20));
		minPortConfigurationTxt=dialog.getText(tcpGroup,new Rectangle(205,145,200,20));
		maxPortConfigurationTxt=dialog.getText(tcpGroup,new Rectangle(205,170,200,20));
		maximumNoBytesTxt=dialog.getText(tcpGroup,new Rectangle(205,195,200,20));
		
		portNoImg=dialog.getLabel(tcpGroup,"Port No",new Rectangle(420,20,20,20));
		portNoImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		portNoImg.setVisible(false);
		
		portCountImg=dialog.getLabel(tcpGroup,"Port No",new Rectangle(420,45,20,20));
		portCountImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		portCountImg.setVisible(false);
		
		ipAddrImg=dialog.getLabel(tcpGroup,"ipAddrImg",new Rectangle(420,95,20,20));
		ipAddrImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		ipAddrImg.setVisible(false);
		
		timeOutImg=dialog.getLabel(tcpGroup,"timeOut",new Rectangle(420,120,20,20));
		timeOutImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		timeOutImg.setVisible(false);
		
		MaxBytesImg=dialog.getLabel(tcpGroup,"MaxBytes",new Rectangle(420,195,20,20));
		MaxBytesImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		MaxBytesImg.setVisible(false);
		
	}
	
	/**
	 * Same layout as the MQ group, but neither Queue nor Topic is selected at start.
	 */
	private void  addJMSControls(Group jmsGroup,Composite jms_composite){
		
		
		dialog.getLabelWithFont(jmsGroup,"JMS Queue In",new Rectangle(10,20,180,20));
		dialog.getLabelWithFont(jmsGroup,"JMS Queue Out",new Rectangle(10,45,180,20));
		dialog.getLabelWithFont(jmsGroup,"Type",new Rectangle(10,70,180,20));
		dialog.getLabelWithFont(jmsGroup,"TimeOut",new Rectangle(10,95,180,20));
		
		JMS_DL_In_QueueTxt=dialog.getText(jmsGroup,new Rectangle(205,20,200,20));
		JMS_DL_Out_QueueTxt=dialog.getText(jmsGroup,new Rectangle(205,45,200,20));
	
		Composite jmsBtnComposite=new Composite(jms_composite,SWT.NONE);
		jmsBtnComposite.setBounds(0,0,150,20);		
		
		// If neither button is ever selected, writeJMSInfo stores type "2".
		queue_JMS_Btn=dialog.getRadioButton(jmsBtnComposite,"Queue",new Rectangle(0,2,50,20));
		topic_JMS_Btn=dialog.getRadioButton(jmsBtnComposite,"Topic",new Rectangle(65,2,50,20));
		
		timeoutJMSTxt=dialog.getText(jmsGroup,new Rectangle(205,95,200,20));
		
		JMS_DL_In_QueueImg=dialog.getLabel(jmsGroup,"JMS_DL_In_QueueImg",new Rectangle(420,20,20,20));
		JMS_DL_In_QueueImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		JMS_DL_In_QueueImg.setVisible(false);
		
		JMS_DL_Out_QueueImg=dialog.getLabel(jmsGroup,"JMS_DL_Out_QueueImg",new Rectangle(420,45,20,20));
		JMS_DL_Out_QueueImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		JMS_DL_Out_QueueImg.setVisible(false);
						
		timeoutJMSImg=dialog.getLabel(jmsGroup,"timeoutJMSImg",new Rectangle(420,95,20,20));
		timeoutJMSImg.setImage(BPMNUtils.addImage("icons/delete.gif"));
		timeoutJMSImg.setVisible(false);
		 
	}
	
	/**
	 * Fills only the group named by ntmessage, and the other groups keep their current text. Every
	 * value read from dispatcherModel must be non-null, because SWT's Text.setText rejects null
	 * and the type checks call equals on these values.
	 */
	public void setInitialContent(String key,EsbModel dispatcherModel,String ntmessage){
		
		if(ntmessage.equalsIgnoreCase("TCP-SOCKET")){			
			
			portNoTxt.setText(dispatcherModel.getPortNo());
			portCountTxt.setText(dispatcherModel.getPortCount());
			ipAddressTxt.setText(dispatcherModel.getIpAddress());
			dlTimeoutTxt.setText(dispatcherModel.getDlTimeout());
			minPortConfigurationTxt.setText(dispatcherModel.getMinPortConfiguration());
			maxPortConfigurationTxt.setText(dispatcherModel.getMaxPortConfiguration());
			maximumNoBytesTxt.setText(dispatcherModel.getMaximumNoOfBytes());			
			
			// Only the exact string "1" checks the box. Any other value, such as the "2" that
			// writeTCPInfo stores for an unchecked box, clears it.
			if(dispatcherModel.getSocketPerMsg().equals("1")){
				socketPerMsgBtn.setSelection(true);
			}else{
				socketPerMsgBtn.setSelection(false);
			}			
		}else if(ntmessage.equalsIgnoreCase("JMS")){
			
			JMS_DL_In_QueueTxt.setText(dispatcherModel.getJms_dl_in_queueTxt());
			JMS_DL_Out_QueueTxt.setText(dispatcherModel.getJms_dl_out_queueTxt());
			
			// Type "1" means Queue and any other value selects Topic. Both buttons are set
			// explicitly so that exactly one shows as selected.
			if(dispatcherModel.getJms_typeTxt().equals("1")){
				queue_JMS_Btn.setSelection(true);
				topic_JMS_Btn.setSelection(false);
			}else{
				queue_JMS_Btn.setSelection(false);
				topic_JMS_Btn.setSelection(true);
			}			
			timeoutJMSTxt.setText(dispatcherModel.getJms_timeoutTxt());
			
		}else if(ntmessage.equalsIgnoreCase("MQSeries")){
			
			MQ_DL_In_QueueTxt.setText(dispatcherModel.getMq_dl_in_queueTxt());
			MQ_DL_Out_QueueTxt.setText(dispatcherModel.getMq_dl_out_queueTxt());
		
			if(dispatcherModel.getMq_typeTxt().equals("1")){
				queue_MQ_Btn.setSelection(true);
				topic_MQ_Btn.setSelection(false);
			}else{
				queue_MQ_Btn.setSelection(false);
				topic_MQ_Btn.setSelection(true);
			}			
			timeoutMQTxt.setText(dispatcherModel.getMq_timeoutTxt());
		}else if(ntmessage.equalsIgnoreCase("HTTP/HTTPS (Servlet)")){
			
			servletURLTxt.setText(dispatcherModel.getServletURLTxt());
			timeoutHttpTxt.setText(dispatcherModel.getTimeoutHttpTxt());
			requestTxt.setText(dispatcherModel.getRequestArgsTxt());
			responseTxt.setText(dispatcherModel.getResponseArgsTxt());
		}else if(ntmessage.equalsIgnoreCase("Remote Method Invocation")){
			
			urlTxt.setText(dispatcherModel.getRmiURLTxt());
			jndiTxt.setText(dispatcherModel.getRmiJNDITxt());
			methodTxt.setText(dispatcherModel.getRmiMethodTxt());
			usernameTxt.setText(dispatcherModel.getRmiUsernameTxt());
			passwordTxt.setText(dispatcherModel.getRmiPasswordTxt());
			timeoutRMITxt.setText(dispatcherModel.getRmitimeoutTxt());
			argumentsTxt.setText(dispatcherModel.getRmiargumentsTxt());
			
		}
	}
	
	
	/**
	 * Shows the one group whose transport matches ntMessage and hides the other five; an unknown
	 * name leaves visibility as it was.
	 */
	public void generalCommMapping(String ntMessage) {		
		
		if(ntMessage.equalsIgnoreCase("HTTP/HTTPS (Servlet)")){
			setVisibilityForGroups(true,false,false,false,false,false);
		}else if(ntMessage.equalsIgnoreCase("Remote Method Invocation")){
			setVisibilityForGroups(false,true,false,false,false,false);
		}else if(ntMessage.equalsIgnoreCase("MQSeries")){
			setVisibilityForGroups(false,false,true,false,false,false);
		}else if(ntMessage.equalsIgnoreCase("JMS")){
			setVisibilityForGroups(false,false,false,true,false,false);
		}else if(ntMessage.equalsIgnoreCase("TCP-SOCKET")){
			setVisibilityForGroups(false,false,false,false,true,false);
		}else if(ntMessage.equalsIgnoreCase("WebService")){
			setVisibilityForGroups(false,false,false,false,false,true);
		}
		
	}





	/**
	 * Flags follow the group order http, rmi, mq, jms, tcp, webservice.
	 */
	private void setVisibilityForGroups(boolean httpFlag,boolean rmiFlag,boolean mqFlag,boolean jmsFlag,boolean tcpFlag,boolean webFlag) {
		
		httpGroup.setVisible(httpFlag);
		rmiGroup.setVisible(rmiFlag);
		mqGroup.setVisible(mqFlag);
		jmsGroup.setVisible(jmsFlag);
		tcpGroup.setVisible(tcpFlag);
		webserviceGroup.setVisible(webFlag);
		
	}

	/**
	 * Reads the transport from the combo's current text and writes only that group into
	 * listenerModel. For an unmatched name nothing is written and validationFlag keeps its
	 * previous value.
	 */
	public void storeXMLESBDispatcher(final EsbModel listenerModel,Combo ntmessage) {
		
		if(ntmessage.getText().equalsIgnoreCase("TCP-SOCKET")){
			writeTCPInfo(listenerModel);
		}else if(ntmessage.getText().equalsIgnoreCase("JMS")){
			writeJMSInfo(listenerModel);
		}else if(ntmessage.getText().equalsIgnoreCase("MQSeries")){
			writeMQSeriesInfo(listenerModel);
		}else if(ntmessage.getText().equalsIgnoreCase("Remote Method Invocation")){
			writeRMIInfo(listenerModel);
		}else if(ntmessage.getText().equalsIgnoreCase("HTTP/HTTPS (Servlet)")){
			writeHttpServletInfo(listenerModel);
		}
	}

	/**
	 * Copies the RMI fields without checks and leaves validationFlag untouched, so isValid
	 * afterwards still reports the earlier validating write.
	 */
	public void writeRMIInfo(final EsbModel listenerModel) {
		
		listenerModel.setRmiURLTxt(urlTxt.getText());
		listenerModel.setRmiJNDITxt(jndiTxt.getText());
		listenerModel.setRmiMethodTxt(methodTxt.getText());
		listenerModel.setRmiUsernameTxt(usernameTxt.getText());		
		listenerModel.setRmiPasswordTxt(passwordTxt.getText());
		listenerModel.setRmitimeoutTxt(timeoutRMITxt.getText());
		listenerModel.setRmiargumentsTxt(argumentsTxt.getText());	
	}

	/**
	 * A failing field is marked and its model value is left as before, while a passing one hides
	 * its icon and is stored. All checks run even after a failure, so every bad field shows its
	 * icon and focus ends on the last one: a blank In queue and a timeout of "abc" mark both
	 * fields and focus the timeout.
	 */
	public void writeJMSInfo(final EsbModel listenerModel) {
		
		
		validationFlag = true;		
		// Queue names must be non-empty and contain only letters, digits and '_'; the name
		// argument has no effect on this check.
		if(!textStringValidation("JmsQueueOut", JMS_DL_In_QueueTxt.getText())){
			errorDetails(tabFolder,tabItem,JMS_DL_In_QueueTxt,JMS_DL_In_QueueImg);
			validationFlag = false;
		} else{
			JMS_DL_In_QueueImg.setVisible(false);
			listenerModel.setJms_dl_in_queueTxt(JMS_DL_In_QueueTxt.getText());
		}
		
		if(!textStringValidation("JmsQueueIn", JMS_DL_Out_QueueTxt.getText())){
			errorDetails(tabFolder,tabItem,JMS_DL_Out_QueueTxt,JMS_DL_Out_QueueImg);
			validationFlag = false;
		} else{
			JMS_DL_Out_QueueImg.setVisible(false);
			listenerModel.setJms_dl_out_queueTxt(JMS_DL_Out_QueueTxt.getText());
		}
			
		// "1" = queue, "2" = topic
		if(queue_JMS_Btn.getSelection())
			listenerModel.setJms_typeTxt("1");
		else
			listenerModel.setJms_typeTxt("2");
		
		// The timeout goes through the integer path of textBoxValidation, since the name given is
		// not ipAddress.
		if(!textBoxValidation("JmsQueueIn", timeoutJMSTxt.getText())){
			errorDetails(tabFolder,tabItem,timeoutJMSTxt,timeoutJMSImg);
			validationFlag = false;
		} else{
		timeoutJMSImg.setVisible(false);
		listenerModel.setJms_timeoutTxt(timeoutJMSTxt.getText());
		}
		
		
	}

	public void writeMQSeriesInfo(final EsbModel listenerModel) {
		
		// Same per-field pattern as writeJMSInfo: a failing value marks its field and leaves the
		// model unchanged.
		validationFlag = true;
		if(!textStringValidation("MqQueueOut", MQ_DL_In_QueueTxt.getText())){
			errorDetails(tabFolder,tabItem,MQ_DL_In_QueueTxt,MQ_DL_In_QueueImg);
			validationFlag = false;
		}else{
			MQ_DL_In_QueueImg.setVisible(false);
			listenerModel.setMq_dl_in_queueTxt(MQ_DL_In_QueueTxt.getText());
		}
		
		if(!textStringValidation("MQQueueOut", MQ_DL_Out_QueueTxt.getText())){
			errorDetails(tabFolder,tabItem,MQ_DL_Out_QueueTxt,MQ_DL_Out_QueueImg);
			validationFlag = false;
		}else{
			MQ_DL_Out_QueueImg.setVisible(false);
			listenerModel.setMq_dl_out_queueTxt(MQ_DL_Out_QueueTxt.getText());
		}
		
		
		
		// Same encoding as JMS: "1" for Queue, "2" otherwise.
		if(queue_MQ_Btn.getSelection())
			listenerModel.setMq_typeTxt("1");
		else
			listenerModel.setMq_typeTxt("2");
		 
		// The timeout must parse as a Java int.
		if(!textBoxValidation("MQTimeOut", timeoutMQTxt.getText())){
			errorDetails(tabFolder,tabItem,timeoutMQTxt,timeoutMQImg);
			validationFlag = false;
		}else{
			timeoutMQImg.setVisible(false);
			listenerModel.setMq_timeoutTxt(timeoutMQTxt.getText());
		}
		
	}

	/**
	 * Copies the servlet fields without checks and leaves validationFlag untouched.
	 */
	public void writeHttpServletInfo(final EsbModel listenerModel) {
		
		listenerModel.setServletURLTxt(servletURLTxt.getText());
		listenerModel.setTimeoutHttpTxt(timeoutHttpTxt.getText());
		listenerModel.setRequestArgsTxt(requestTxt.getText());
		listenerModel.setResponseArgsTxt(responseTxt.getText());
	}

	/**
	 * The min and max port values are stored without any check.
	 */
	public void writeTCPInfo(final EsbModel listenerModel) {
		validationFlag = true;
		if(!textBoxValidation("PortNumber", portNoTxt.getText())){
			errorDetails(tabFolder,tabItem,portNoTxt,portNoImg);
			validationFlag = false;
		}else{
			portNoImg.setVisible(false);
			listenerModel.setPortNo(portNoTxt.getText());
		}
	
		if(!textBoxValidation("PortCount", portCountTxt.getText())){
			errorDetails(tabFolder,tabItem,portCountTxt,portCountImg);
			validationFlag = false;
		}else{
			portCountImg.setVisible(false);
			listenerModel.setPortCount(portCountTxt.getText());
		}
		
		// The name "ipAddress" selects the address rules in textBoxValidation instead of the plain
		// integer check.
		if(!textBoxValidation("ipAddress", ipAddressTxt.getText())){
			errorDetails(tabFolder,tabItem,ipAddressTxt,ipAddrImg);
			validationFlag = false;
		}else{
			ipAddrImg.setVisible(false);
			listenerModel.setIpAddress(ipAddressTxt.getText());
		}
		
		if(!textBoxValidation("dlTimeout", dlTimeoutTxt.getText())){
			errorDetails(tabFolder,tabItem,dlTimeoutTxt,timeOutImg);
			validationFlag = false;
		}else{
			timeOutImg.setVisible(false);
			listenerModel.setDlTimeout(dlTimeoutTxt.getText());
		}
		listenerModel.setMinPortConfiguration(minPortConfigurationTxt.getText());
		listenerModel.setMaxPortConfiguration(maxPortConfigurationTxt.getText());
		
		if(!textBoxValidation("maximumNoBytesTxt", maximumNoBytesTxt.getText())){
			errorDetails(tabFolder,tabItem,maximumNoBytesTxt,MaxBytesImg);
			validationFlag = false;
		}else{
			MaxBytesImg.setVisible(false);
			listenerModel.setMaximumNoOfBytes(maximumNoBytesTxt.getText());
		}
	
	
		// Stored as "1" when checked and "2" when not, which setInitialContent reads back.
		if(socketPerMsgBtn.getSelection())
			listenerModel.setSocketPerMsg("1");
		else
			listenerModel.setSocketPerMsg("2");
	
		
	}

	/**
	 * Returns false for empty text. Any name other than ipAddress (ignoring case) means the text
	 * must parse as a Java int: "8080" and "-5" pass, while "80a" and "3000000000" fail.
	 */
	public boolean textBoxValidation(final String txtBoxName, final String text) {
		
		if("".equals(text)){
			return false;
		}else{
			
			if(txtBoxName.equalsIgnoreCase("ipAddress")){
				
				// localhost in any case is accepted first. A value whose lowercased first
				// character is an ASCII letter is then checked as a name, with '.' and '-' turned
				// into '_', so "db-01.local" passes as "db_01_local". Any other first character,
				// including a non-ASCII letter, goes on to the dotted check below.
				if(text.equalsIgnoreCase("localhost"))
					return true;
				
				// a leading letter means a host name rather than a dotted address
				if((text.toLowerCase().charAt(0) >= 'a') && (text.toLowerCase().charAt(0) <= 'z'))
					return textStringValidation(txtBoxName, text.replace('.', '_').replace('-', '_'));				
				
				
					try{
						
						int i = 0;
						for(String s: text.split("\\.")){
							i++;
							int part = Integer.parseInt(s);
							if(part < 0 || part > 255){
								return false;
							}
						}

						return i == 4;
						
					}catch (Exception e) {
						return false;
					}
					
				
			}else{
				// Integer.parseInt throws on anything that is not a whole number in the int range,
				// and that is reported as false.
				try{
				Integer.parseInt(text);
				return true;
				}catch (Exception e) {
					return false;
				}
			}
		
		}
		
		
	}

	/**
	 * Returns false for empty text, for any space, and for any character other than '_' that has
	 * no numeric value. Character.getNumericValue gives 0 to 9 for digits and 10 to 35 for the
	 * letters a to z in either case, so "queue_in" and "Q1" pass while "queue.in" and "my-queue"
	 * fail at the '.' or '-'.
	 */
	public boolean textStringValidation(final String txtBoxName, final String text) {
		
		boolean flagValue = true;
		
		// Empty text does not return early; the loop simply does not run and false is returned.
		if("".equals(text)){
			flagValue = false;
		}
		int unicodeVal = 0;
		for(int i=0;i<text.length();i++){
			
			// Stops at the first space: "in queue" fails at index 2.
			if(text.charAt(i) == ' '){
				flagValue = false;
				break;
			}
			
			// only letters, digits and '_' have a numeric value or are allowed
			unicodeVal = Character.getNumericValue(text.charAt(i));
			
			if(unicodeVal == -1 && text.charAt(i) != '_'){
				flagValue = false;
				break;
			}
			
		}
		return flagValue;
	}

	/**
	 * Before any validating write this returns the initial true.
	 */
	public boolean isValid() {
		return validationFlag;
	}

	/**
	 * Selects the tab first so the field is showing, selects all of its text so typing replaces
	 * it, shows its error icon and then forces keyboard focus onto it.
	 */
	public void errorDetails(TabFolder tabFolder, TabItem tabItem,
			Text text, Label label) {
		tabFolder.setSelection(tabItem);
		text.setSelection(0, text.getText().length());
		label.setVisible(true);
	   	text.forceFocus();
	}

}
