package com.peldetia.bpmn.workbench.artifacts.model;

import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.artifacts.model.propertysource.IndependentMandatoryProperty;
import com.peldetia.bpmn.workbench.artifacts.model.propertysource.IndependentOptionalProperty;
import com.peldetia.bpmn.workbench.editor.BPMNEditor;
import com.peldetia.bpmn.workbench.utils.Activator;
import com.peldetia.bpmn.workbench.utils.CommonParsingAttributes;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseListener;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.PropertyDescriptor;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class IndependentSubprocess extends TaskProperty implements Parent {
	private static final long serialVersionUID = -149499344917830396L;
	
	public Chart chart;
	ArrayList<ArrayList> al = null;
	ArrayList<ArrayList> incflow = null;
	ArrayList<ArrayList> msgList = null;
	String[] Actual = null;
	String[] Formal = null;
	String time = null;
	String token = "";
	String finalexpn = "";
	String[] OutActual = null;
	String[] OutFormal = null;
	private List<Activity> children = new ArrayList();
	private List<Intermediate> attachedEventList = new ArrayList();
	private boolean isRefDiaCreated;
	public String DiagramRefName = "";

	public IndependentSubprocess() {
		setSize(getMinimumDimension());
	}
	@Override
	public String getActivityType() {
		return "Independent Sub-Process";
	}
	
	public List<Activity> getChildren() {
		return this.children;

	}

	public void setChildren(List<Activity> children) {
		this.children = children;
	}

	public void addChild(Activity child) {

		if (child instanceof Group) {
			// Groups are moved to the chart, keeping their absolute position
			Point groupLocation = child.getBound().getLocation();
			Point parentLocation = getBound().getLocation();
			groupLocation = groupLocation.translate(parentLocation);
			child.getBound().x = groupLocation.x;
			child.getBound().y = groupLocation.y;
			getParentChart().addChild(child);
		}
		else {
			children.add(child);
			firePropertyChange("children", null, child);
		}
	}

	public void removeChild(Activity child) {
		if (child instanceof Intermediate) {
			Intermediate aEvent = (Intermediate) child;
			if (aEvent.isAttachedEvent()) {
				removeAttachedEvent(aEvent);
			}
		}

		children.remove(child);
		firePropertyChange("children", null, child);
	}

	public List<Intermediate> getAttachedEventList() {
		return attachedEventList;
	}

	public void addAttachedEvent(Intermediate event) {
		attachedEventList.add(event);
	}

	public void removeAttachedEvent(Intermediate event) {
		attachedEventList.remove(event);
	}

	private boolean isRefDiaCreated() {
		return isRefDiaCreated;
	}

	public Label getLabel(){
		Label label = new Label();
	label.setIcon(BPMNUtils.addImage("icons/5.jpg"));
		label.addMouseListener(new MouseListener(){

			public void mouseDoubleClicked(MouseEvent me) {
				if (getDiagramRef() == 0 && !isRefDiaCreated()) {
					createInitialDiagram();
					isRefDiaCreated = true;
				} else {
					openReferenceDiagram();
				}
			}

			public void mousePressed(MouseEvent me) {
				
				
			}

			public void mouseReleased(MouseEvent me) {
				
				
			}
			
		});
		return label;
	}
	protected InputStream getInitialContents() {
		InputStream is = null;
		chart = new Chart(BPMNUtils.uniqueId());
		
		try {
			// prepare object output stream
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
	
			ObjectOutputStream oos = new ObjectOutputStream(baos);
	
			// serialize the chart into the stream
			oos.writeObject(chart);
			oos.flush();
			oos.close();
			is = new ByteArrayInputStream(baos.toByteArray());
		}catch(IOException ioe) {
			ioe.printStackTrace();
		}
		
		return is;
	}
	
	public ArrayList<Pool> getListOfPool() {
		ArrayList<Pool> listOfPool = new ArrayList<Pool>();
		
		if(getReferenceChartObject() != null){
			for(int index = 0; index < getReferenceChartObject().getChildren().size(); index++ ){
			
				if(getReferenceChartObject().getChildren().get(index) instanceof Pool)
				listOfPool.add((Pool)getReferenceChartObject().getChildren().get(index));
			}
			
			return listOfPool;
		}else {
			
			return listOfPool;
		}
		
	}
	
	public String[] getProcessRefComboItem() {
		ArrayList<Pool> list = getListOfPool();
		String[] str = new String[list.size()];
		for(int index = 0; index < list.size(); index++ ){
			str[index] = list.get(index).getName();
		}
		
		return str;
	}
	
	public Pool getSelectedPool() {
		ArrayList<Pool> list = getListOfPool();
		String[] s = getProcessRefComboItem();
		for(int index = 0; index < list.size(); index++){
			
			if(list.get(index).getName().equals(s[getProcessRef()]))
				return list.get(index);
		}
		
		return null;
	}
	
	private File getParentFolder() {

		File file = new File(BPMNUtils.getCurrentChartPath());
		return file;
	}
	
	
	public String getWorkFlowName() {
		try {
			
		String[] workFlows = Activator.getDefault().readWorkflows(
										getExtendedPackageId());
		
		if(getExtendedWfId() == -1)
			return "";
		else
			return workFlows[getExtendedWfId()];
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return "";
	}
	
	private String getActiveEditorName() {
		
		String fileName = null;
		IWorkbenchPage activePage = PlatformUI.getWorkbench()
									.getActiveWorkbenchWindow().getActivePage();
		IEditorPart activeEditor = activePage.getActiveEditor();

		BPMNEditor bpmnEditor = (BPMNEditor) activeEditor;
		fileName = bpmnEditor.getEditorInput().getName();
		
		return fileName;
	} 
	private String getDiagramName() {
		int count = 1;
		boolean flag = true;
		String fileName = null;
		while(flag) {
			fileName = "BPMNDiagram" + count +".bpd" ;
			if(listOfBPDFileInBuilder().contains(fileName) || fileName.equals(getActiveEditorName())) {
				count++;
			}
			else 
				flag = false;
		}
		return fileName;
	}
	private void createInitialDiagram() {
		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		IProject project = root.getProject("BPMN");
		IFile file = project.getFile(getDiagramName());

		if (!file.exists()) {
			try {
				file.create(this.getInitialContents(),true, null);
			} catch (CoreException e) {
				e.printStackTrace();
			}
		}
		copyFileToPath(file);
	}
	
	
	public String[] getDiagramRefComboItem() {

		String[] s = new String[listOfBPDFileInBuilder().size() + 1];

		s[0] = " ";
		int index = 1;
		for(int i = 0; i < listOfBPDFileInBuilder().size(); i++,index++) {
			s[index] = (String) listOfBPDFileInBuilder().get(i);
		}

		return s;
	}

	public IFile findIFileFromParentFolder(IFolder parentFolder, String childName) {

		IFile bpdFile = parentFolder.getFile(childName);
		return bpdFile;
	}
	
	public IPath findCopyPath(IFile iFile) {

		IFile file = BPMNUtils.getBuilderFolder().getFile(iFile.getName());
		IPath path = file.getFullPath();
		return path;
	}
	
	private void copyFileToPath(IFile iFile) {
		IFile file = BPMNUtils.getBuilderFolder().getFile(iFile.getName());	
		try {
			iFile.copy(file.getFullPath(), true, new NullProgressMonitor());
			iFile.delete(true, new NullProgressMonitor());
		}
		catch(CoreException e) {
			e.printStackTrace();
		}   
		openEditorForFile(file);
	}
	
	private void openEditorForFile(IFile file) {
		
		IWorkbenchPage activePage = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getActivePage();
		IEditorPart part = null;
		try {
			part = IDE.openEditor(activePage, file);
		}
		catch(PartInitException e) {
			e.printStackTrace();
		}
		if(part != null) {
			part.doSave(null);
		}
	}
	@Override
	public int getDiagramRef(){

		if (getDiagramRefName() != null && getDiagramRefName().length() > 0) {
			
			String name = getDiagramRefName().substring(0, getDiagramRefName().indexOf("~"));
			int index = Integer.parseInt(getDiagramRefName().substring(
					getDiagramRefName().indexOf("~") + 1));
			
			String[] listoffile = getDiagramRefComboItem();
			boolean flag = true;
			if (getDiagramRefComboItem().length > index) {

				if (getDiagramRefComboItem()[index].equals(name)) {

					diagramRef = index;

					flag = false;
				} else {

					for (int i = 0; i < listoffile.length; i++) {

						if (listoffile[i].equals(name)) {

							diagramRef = i;

							flag = false;

							break;
						}
					}
				}
			} else {

				for (int i = 0; i < listoffile.length; i++) {

					if (listoffile[i].equals(name)) {

						diagramRef = i;

						flag = false;

						break;
					}
				}
			}
			if (flag) {

				diagramRef = 0;
			}

		} else {

			diagramRef = 0;
		}
		
		return diagramRef;
	}
	
	@Override
	public void setDiagramRef(int ref){

		if (ref == diagramRef)
			return;
		
		diagramRef = ref;
		firePropertyChange("diagramref", null,ref);
		
		String name = "";
		
		// index 0 is the blank combo entry and has no file
		if (diagramRef > 0) {
			name = (String) (listOfBPDFileInBuilder()
					.get(diagramRef - 1)).concat("~" + diagramRef);
		}
		
		setDiagramRefName(name);
	}
	private ArrayList<String> listOfBPDFileInBuilder() {

		ArrayList<String> listOfFile = new ArrayList<String>();
		for (File file : getParentFolder().listFiles()) {

			if (file.getName().endsWith(".bpd")) {
				listOfFile.add(file.getName());
			}
		}

		return listOfFile;
	}
	private void openReferenceDiagram() {

		String[] listOfFiles = getDiagramRefComboItem();

		if (getDiagramRef() != 0) {

			String nameOfSelectedFile = listOfFiles[getDiagramRef()];

			IFile file = findIFileFromParentFolder(BPMNUtils.getBuilderFolder(), nameOfSelectedFile );

			IWorkbenchPage activePage = PlatformUI.getWorkbench()
					.getActiveWorkbenchWindow().getActivePage();
			try {

				IDE.openEditor(activePage, file);
			}

			catch (PartInitException e) {

				e.printStackTrace();
			}
			IEditorPart activeEditor = activePage.getActiveEditor();

			BPMNEditor bpmnEditor = (BPMNEditor) activeEditor;

			chart = bpmnEditor.getChart();
		}
	}
	
	public String getDiagramRefName() {
	
		return DiagramRefName;
	}

	public void setDiagramRefName(String diagramRefName) {
		
		DiagramRefName = diagramRefName;
	}
	public Chart getReferenceChartObject() {
		
		String[] listOfFiles = getDiagramRefComboItem();
		
		getDiagramRef();
		
		if(getDiagramRef() != 0) {
			
			String nameOfSelectedFile = listOfFiles[getDiagramRef()];
			
			IFile file = findIFileFromParentFolder(BPMNUtils.getBuilderFolder(), nameOfSelectedFile);
			
			try{
			
				InputStream is = file.getContents(false);
				
				if(is.available() != 0){
					
					ObjectInputStream ois = new ObjectInputStream(is);
					
					chart = (Chart)ois.readObject();
					
					ois.close();
				
				}
			
			}catch(Exception e) {
				e.printStackTrace();
			}
			
			return chart;
		}
		return null;
	}
	@Override
	public String getLoopType() {
		if("INDEPEND_SEQUENTIAL_SUBPROC_TEMPLATE".equals(getType()))
			return "Multi Instance Loop";
		else if("INDEPEND_COMP_SUBPROC_TEMPLATE".equals(getType()) || "INDEPEND_LOOP_SUBPROC_TEMPLATE".equals(getType()))
			return "Standard Loop";
		else
			return "None";
	}
	
	@Override
	public IPropertyDescriptor[] getPropertyDescriptors() {
		IPropertyDescriptor[] descriptors = null;
		PropertyDescriptor mandatory = new PropertyDescriptor("mandatory",
															  "Mandatory");
		PropertyDescriptor optional = new PropertyDescriptor("optional",
															  "Optional");
		descriptors = new IPropertyDescriptor[] { mandatory, optional };
		return descriptors;
	}

	@Override
	public Object getPropertyValue(Object propName) {
		Object obj = null;

		if (propName.equals("mandatory")) {
			obj = new IndependentMandatoryProperty(this);
		} else if (propName.equals("optional")) {
			obj = new IndependentOptionalProperty(this);
		}

		return obj;
	}
	
	public String pars(int i) {
		String[] arr = setParticipantsAsComboItem();
		if (setParticipantsAsComboItem().length > i && i >= 0)
			return arr[i];
		else
			return null;
		}
	public void DataMappingEvent() {
		if(getMessageProperty() != null && getMessageProperty().size() > 0 && !getMessageProperty().isEmpty()) {
			Actual = new String[getMessageProperty().size()];
			Formal = new String[getMessageProperty().size()];
			ArrayList<String> list = null;
			for(int i = 0; i < getMessageProperty().size(); i++) {
				try {
					list = (ArrayList) getMessageProperty().get(i);
					Actual[i] = list.get(0).toString();
					Formal[i] = list.get(1).toString();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
			this.getExpressionHash(list.get(1).toString());
			}
		
		if(getOutMessageProperty() != null && getOutMessageProperty().size() > 0 && !getOutMessageProperty().isEmpty()) {
			OutActual = new String[getOutMessageProperty().size()];
			OutFormal = new String[getOutMessageProperty().size()];
			ArrayList<String> list = null;
			for(int index = 0; index < getOutMessageProperty().size(); index++) {
				try {
					list = (ArrayList) getOutMessageProperty().get(index);
					OutActual[index] = list.get(0).toString();
					OutFormal[index] = list.get(1).toString();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					}
			}
			this.getExpressionHash(list.get(1).toString());
			}
	}
	public void DataMappingOutEvent() {
		if(getOutMessageProperty() != null){
			OutActual = new String[getOutMessageProperty().size()];
			OutFormal = new String[getOutMessageProperty().size()];
			ArrayList<String> list = null;
			for(int index = 0; index < getOutMessageProperty().size(); index++) {
				try {
					list = (ArrayList) getOutMessageProperty().get(index);
					OutActual[index] = list.get(0).toString();
					OutFormal[index] = list.get(1).toString();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					}
			}
			if (list != null) {
				this.getExpressionHash(list.get(1).toString());
			}
			}
	}
	private ArrayList<ArrayList<String>> getParentProperty1(){
		if (this.getParent() instanceof Pool){
			return this.getParent().getProperty();
		}else if (this.getParent() instanceof EmbeddedSubprocess){
			return this.getParent().getProperty();
		}
		return null;	}
	private ArrayList<String> getVariableList() {
		ArrayList<String> variableList = new ArrayList<String>();
		if (((Activity) this.getParent()).getParent().getProperty() != null) {

			for (int index = 0; index < ((Activity) this.getParent()).getParent().getProperty().size(); index++) {
					ArrayList<String> listOfItem = (ArrayList) ((Activity) this.getParent()).getParent().getProperty().get(index);
				try {
					String variable = listOfItem.get(0);
					variableList.add(variable);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
		}
		if (this.getProperty() != null && !this.getProperty().isEmpty()) {
			for (int index = 0, row = 0; index < this.getProperty().size(); index++) {
				try {
					ArrayList<String> listOfItem = (ArrayList<String>) this.getProperty().get(index);
					String variable = listOfItem.get(row);
					variableList.add(variable);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
		}
		if (this.getParentProperty1() != null) {

			for (int index1 = 0; index1 < this.getParentProperty1().size(); index1++) {
					ArrayList<String> listOfItem = (ArrayList) this.getParentProperty1().get(index1);
				try {
					String variable = listOfItem.get(0);
					variableList.add(variable);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
			return variableList;
		}
		else
			return variableList;
	}
	public String getExpressionHash(String s){
		char[] ch;
		StringBuffer expressionwithhash = new StringBuffer();
		int ij = 0;
		boolean flagexpn = false;
		boolean operflag = false;
		String token1 = "";
		finalexpn = "";
		token="";
		String expressionwithouthash = s;
		expressionwithhash = new StringBuffer(expressionwithouthash);
		if (getVariableList() != null && getVariableList().contains(expressionwithouthash)) {
			finalexpn = '#' + expressionwithouthash + '#';
		} else {
		ch = expressionwithhash.toString().toCharArray();	
		while(ij<ch.length)
		{
			 if(ch[ij]!= '+'&&ch[ij]!= '-'&&ch[ij]!= '*'&&ch[ij]!= '/'&&ch[ij]!= '>'&&ch[ij]!= '<'&&ch[ij]!= '|'&&ch[ij]!= '&'&&ch[ij]!= '!'&&ch[ij]!= '='&&ch[ij]!= '('&&ch[ij]!= ')'&&ch[ij]!= ' '&&ch[ij] != '.'){
				 token += String.valueOf(ch[ij]);
				 ij++;
				 
			 }
			 else
			 {
				 flagexpn=false;
				 if(getVariableList().contains(token))
				 {
					 finalexpn+= '#'+token+'#';
					 flagexpn= true;
				 }
				 if(!flagexpn)
					finalexpn +=token;
				 token="";
				 if (ch[ij]=='+'||ch[ij]== '-'||ch[ij] =='*'||ch[ij]=='/'||ch[ij]=='>'||ch[ij]=='<'||ch[ij]=='|'||ch[ij]=='&'||ch[ij]=='!'||ch[ij]=='='||ch[ij]=='('||ch[ij]==')'||ch[ij]==' '||ch[ij] == '.'||ch[ij] == 'n') {
					 token1 +=String.valueOf(ch[ij]);
					ij++;
					operflag=true;
				 }
				finalexpn +=token1;
				 if(!operflag) {
					 ij++;
					 operflag=false;
				 }
				 token1="";
			}
			if(ij==ch.length) {
				flagexpn=false;
				if(getVariableList().contains(token))
				{
					finalexpn+= '#'+token+'#';
					flagexpn= true;
				}
				if(!flagexpn)
				 finalexpn +=token;
			}
		}
		}
		String b= getExpressionWithHash(); 
		return b;
	}
	public String getExpressionWithHash(){
		return finalexpn;
}
	public void Connections() {
		Iterator itr = sources.iterator();
		al= new ArrayList<ArrayList>();
 		for(int i=0;i<sources.size();i++) {
		Path obj=(Path)itr.next();
		ArrayList inner = new ArrayList();
		if (this.getObjectId() == obj.getMsgSourceID() && (obj.getLineStyle() == Path.SEQ_CONNECTION.intValue() || obj.getLineStyle() == Path.COND_CONNECTION.intValue() || obj.getLineStyle() == Path.DEF_CONNECTION.intValue())) {
			if (al.size() != 0)
			{
				for(int j=0;j<al.size();j++)
				{
					Boolean flag=false;
					if(obj.getMsgTargetID()!=al.get(j).get(0))
					{
						inner.add(obj.getMsgTargetID());
						inner.add(obj.getCondExp());
						inner.add(obj.getCondType());
						al.add(inner);
						flag=true;
					}
					if(flag) {
						break;
					}
				}
			}	
			else {
				inner.add(obj.getMsgTargetID());
				inner.add(obj.getCondExp());
				inner.add(obj.getCondType());
				al.add(inner);
				}							
		}
		}
	}
	public void MsgConnections() {
		Iterator itr = sources.iterator();
		msgList = new ArrayList<ArrayList>();
		for (int i = 0; i < sources.size(); i++) {
			Path obj = (Path) itr.next();
			ArrayList inner = new ArrayList();
			if (this.getObjectId() == obj.getMsgSourceID()
					&& obj.getLineStyle() == Path.MESG_CONNECTION.intValue()) {
				if (msgList.size() != 0) {
					for (int j = 0; j < msgList.size(); j++) {
						Boolean flag = false;
						if (obj.getMsgTargetID() != msgList.get(j).get(0)) {
							inner.add(obj.getObjectId());
							inner.add(obj.getMsgSourceID());
							inner.add(obj.getMsgTargetID());
							inner.add(obj.getServiceMsg());
							if (!inner.isEmpty()) {
								msgList.add(inner);
							}
							flag = true;
						}
						if (flag) {
							break;
						}
					}
				} else {
					inner.add(obj.getObjectId());
					inner.add(obj.getMsgSourceID());
					inner.add(obj.getMsgTargetID());
					inner.add(obj.getServiceMsg());					
					if (!inner.isEmpty()) {
						msgList.add(inner);
					}
				}
			}
		}
	}
	public void IncomingFlows() {
		Iterator itr = this.getListOfIncomingPath().iterator();
		incflow= new ArrayList<ArrayList>();
 		for(int i=0;i<this.getListOfIncomingPath().size();i++) {
		Path obj=(Path)itr.next();
		ArrayList inner = new ArrayList();
		if (this.getObjectId() == obj.getMsgTargetID() && (obj.getLineStyle() == Path.SEQ_CONNECTION.intValue() || obj.getLineStyle() == Path.COND_CONNECTION.intValue() || obj.getLineStyle() == Path.DEF_CONNECTION.intValue())) {
		if (incflow.size() != 0)
		{
				for(int j=0;j<incflow.size();j++)
				{
					Boolean flag=false;
					if(obj.getMsgTargetID()!=incflow.get(j).get(0))
					{
						inner.add(obj.getMsgSourceID());
						inner.add(obj.getMsgTargetID());						
						incflow.add(inner);
						flag=true;
					}
					if(flag) {
						break;
					}
				}
			}	
			else {
				inner.add(obj.getMsgSourceID());
				inner.add(obj.getMsgTargetID());
				incflow.add(inner);
				}							
		}
		}
	}
	public Element storeXPDL(Document document) {
		Connections();
		DataMappingOutEvent();
		DataMappingEvent();
		IncomingFlows();
		Element activity = document.createElement("Activity");
		//Create an element in .xpdl file
		activity.setAttribute("Id", this.getObjectId());
		activity.setAttribute("Name", this.getName());
		Element Implementation = document.createElement("Implementation");
		Element SubFlow = document.createElement("SubFlow");
		Implementation.appendChild(SubFlow);
		
		
		if (this.getExtendedImplementation() == 0) {
			if (this.getSelectedPool() != null) {
				if (this.getSelectedPool().getWorkFlowObjectId() != null)
					SubFlow.setAttribute("Id",
							this.getSelectedPool().getWorkFlowObjectId()
									.trim());
				else
					SubFlow.setAttribute("Id",
							"1000" + this.getSelectedPool().getObjectId()
									.trim());
			} else
				SubFlow.setAttribute("Id", ("100001").trim());

			if (this.getReferenceChartObject() != null)
				SubFlow.setAttribute("PackageRef", this
						.getReferenceChartObject().getObjectId());
			else
				SubFlow.setAttribute("PackageRef", "");
		}
		Element ExtendedAttributes = null;
		Element ExtendedAttribute = null;
		if (this.getExtendedImplementation() == 1) {
			ExtendedAttributes = document.createElement("ExtendedAttributes");
			activity.appendChild(ExtendedAttributes);
		
			ExtendedAttribute = document.createElement("ExtendedAttribute");
			if (this.getExtendedImplementation() == 0) {
				ExtendedAttribute.setAttribute("Name", "CallWorkFlow");
				ExtendedAttribute.setAttribute("Value", "False");
			}
			else
				if (this.getExtendedImplementation() == 1) {
				ExtendedAttribute.setAttribute("Name", "CallWorkFlow");
				ExtendedAttribute.setAttribute("Value", "True");
			} 
			ExtendedAttributes.appendChild(ExtendedAttribute);
			if (this.getExtendedImplementation() == 1) {
				Element extendedAttribute1 = null;
				Element extendedAttribute2 = null;
				Element extendedAttribute3 = null;
				
				Element cbmnService = document.createElement("cbpmn:CallWorkFlow");
				
				try{
				String[] packageNames = Activator.getDefault().readPackages();
				cbmnService.setAttribute("PackageName", packageNames[getExtendedPackageId()]);
				cbmnService.setAttribute("WorkflowName", getWorkFlowName());
				}catch(Exception e){
					BPMNUtils.openDialogBox("Error", this.getName() + " : Package Name (or) WorkFlow Name is not Properly set.");
				}
				ExtendedAttribute.appendChild(cbmnService);
				ExtendedAttributes.appendChild(ExtendedAttribute);
			}
		}
		if (this.getExtendedImplementation() == 0) {
			Element DataMappings = document.createElement("DataMappings");
			if ((this.getInputMap()) != null && this.getInputMap().size() > 0) {
				for (int i = 0; i < this.getInputMap().size(); i++) {
					Element dataMapping = document.createElement("DataMapping");
					dataMapping.setAttribute("Formal", (String) ((ArrayList) this
							.getInputMap().get(i)).get(1));
					dataMapping.setAttribute("Direction", "IN");
					Element actualElement = document.createElement("Actual");
					Text valueNode = document.createTextNode((String) ((ArrayList) this
							.getInputMap().get(i)).get(0));
					actualElement.appendChild(valueNode);
					dataMapping.appendChild(actualElement);
					DataMappings.appendChild(dataMapping);
				}
			}
			if ((this.getOutputMap()) != null && this.getOutputMap().size() > 0) {
				for (int i = 0; i < this.getOutputMap().size(); i++) {
					Element dataMapping = document.createElement("DataMapping");
					dataMapping.setAttribute("Formal", (String) ((ArrayList) this
							.getOutputMap().get(i)).get(0));
					dataMapping.setAttribute("Direction", "OUT");
					Element actualElement = document.createElement("Actual");
					Text valueNode = document.createTextNode((String) ((ArrayList) this
							.getOutputMap().get(i)).get(1));
					actualElement.appendChild(valueNode);
					dataMapping.appendChild(actualElement);
					DataMappings.appendChild(dataMapping);
				}
			}
			SubFlow.appendChild(DataMappings);
		}
		if (this.getExtendedImplementation() == 1) {
			Element DataMappings = document.createElement("DataMappings");
			if ((this.getICMInputMapping()) != null && this.getICMInputMapping().size() > 0) {
				for (int i = 0; i < this.getICMInputMapping().size(); i++) {
					Element dataMapping = document.createElement("DataMapping");
					dataMapping.setAttribute("Formal", ((String) ((ArrayList) this.getICMInputMapping().get(i)).get(1)).toString());
					
					dataMapping.setAttribute("Direction", "IN");
					Element actualElement = document.createElement("Actual");
					Text valueNode = document.createTextNode(((String) ((ArrayList) this.getICMInputMapping().get(i)).get(0)).toString());
					
					actualElement.appendChild(valueNode);
					dataMapping.appendChild(actualElement);
					DataMappings.appendChild(dataMapping);
				}
			}
			if ((this.getICMOutputMapping()) != null && this.getICMOutputMapping().size() > 0) {
				for (int i = 0; i < this.getICMOutputMapping().size(); i++) {
					Element dataMapping = document.createElement("DataMapping");
					dataMapping.setAttribute("Formal", ((String) ((ArrayList) this
							.getICMOutputMapping().get(i)).get(0)).toString());
					dataMapping.setAttribute("Direction", "OUT");
					Element actualElement = document.createElement("Actual");
					Text valueNode = document.createTextNode(((String) ((ArrayList) this
							.getICMOutputMapping().get(i)).get(1)).toString());
					actualElement.appendChild(valueNode);
					dataMapping.appendChild(actualElement);
					DataMappings.appendChild(dataMapping);
				}
			}
			ExtendedAttribute.appendChild(DataMappings);
		}
		activity.appendChild(Implementation);
		if (this.getPerformers() != "") {
			Element performers = document.createElement("Performers");
			activity.appendChild(performers);
			Element performer = document.createElement("Performer");
			performers.appendChild(performer);
		}
		
		if(this.getDocumentation() != null) {
			Element documentation =document.createElement("Documentation");
			Text documenta=document.createTextNode(this.getDocumentation());
			documentation.appendChild(documenta);
			activity.appendChild(documentation);
		}
			// data field
		Element DataFields = document.createElement("DataFields".trim());
		activity.appendChild(DataFields);
				
		if (this.getProperty() != null){
		Object[] TaskObj = null;
		TaskObj = new Object[this.getProperty().size()];
		for (int index = 0; index < this.getProperty().size(); index++) {
			try {
				ArrayList<String> listOfItem = (ArrayList) this.getProperty().get(index);
				Element DataField = document.createElement("DataField".trim());
				DataField.setAttribute("Id", "DataField"+ index);
				DataField.setAttribute("IsArray", "False");
				DataField.setAttribute("Name", listOfItem.get(0).toString());
				Element DataType = document.createElement("DataType".trim());
				Element BasicType = document.createElement("BasicType".trim());
				BasicType.setAttribute("Type",listOfItem.get(1).toString());
				Element InitialValue = document.createElement("InitialValue".trim());
				Text Value = document.createTextNode(listOfItem.get(2).toString());
				InitialValue.appendChild(Value);
				DataType.appendChild(BasicType);
				DataType.appendChild(InitialValue);
				DataField.appendChild(DataType);
				DataFields.appendChild(DataField);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
		}
			// loop
		Element loop = null;
		if (this.getType().equalsIgnoreCase("INDEPEND_LOOP_SUBPROC_TEMPLATE") || this.getType().equalsIgnoreCase(
												"INDEPEND_SEQUENTIAL_SUBPROC_TEMPLATE")) {
			loop = document.createElement("Loop");
			activity.appendChild(loop);
		}
		if(this.getType().equalsIgnoreCase("INDEPEND_LOOP_SUBPROC_TEMPLATE"))	
		loop.setAttribute("LoopType", "Standard");
		
		else if (this.getType().equalsIgnoreCase( "INDEPEND_SEQUENTIAL_SUBPROC_TEMPLATE")) 
		loop.setAttribute("LoopType", "MultiInstance");
		
		if (this.getType().equalsIgnoreCase( "INDEPEND_LOOP_SUBPROC_TEMPLATE")) {
		Element looptype = document.createElement("LoopStandard");
			if (this.getLoopmaximum() != null)
				looptype.setAttribute("LoopMaximum", this.getLoopmaximum());
			if (this.getTesttime() == 0) {
			looptype.setAttribute("TestTime", "Before");
			} else if (this.getTesttime() == 1)
			looptype.setAttribute("TestTime", "After");
			loop.appendChild(looptype);
			if (this.getLoopCondition() != null) {
				Element loopCondition = document.createElement(
						"LoopCondition");
				looptype.appendChild(loopCondition);
				Text value = document.createTextNode(this.getExpressionHash(this.getLoopCondition()));
				loopCondition.appendChild(value);
			}  
		} else if (this.getType().equalsIgnoreCase("INDEPEND_SEQUENTIAL_SUBPROC_TEMPLATE")) {
			Element looptype = document.createElement("LoopMultiInstance");
			if (this.getMiOrdering() == 1) {
				looptype.setAttribute("MI_Ordering", "Parallel");
				if (this.getMiFlowCondition() == 0)
					looptype.setAttribute("MI_FlowCondition", "None");
				if (this.getMiFlowCondition() == 1)
					looptype.setAttribute("MI_FlowCondition", "One");
				if (this.getMiFlowCondition() == 2)
					looptype.setAttribute("MI_FlowCondition", "All");
				if (this.getMiFlowCondition() == 3)
					looptype.setAttribute("MI_FlowCondition", "Complex");
				loop.appendChild(looptype);
			}
			if (this.getMiOrdering() == 0) {
				looptype.setAttribute("MI_Ordering", "Sequential");
				loop.appendChild(looptype);
			}
			if (this.getMultiInstanceCond() != null) {
				Element MICondition = document.createElement("MI_Condition");
				looptype.appendChild(MICondition);
				Text value = document.createTextNode(this.getExpressionHash(this.getMultiInstanceCond()));
				MICondition.appendChild(value);
			}
		}
		
		// Assignment
		if (this.getAssignment() != null) {
			Element Assignments = document.createElement("Assignments");
			activity.appendChild(Assignments);
			Object[] PoolObj = null;
			PoolObj = new Object[this.getAssignment().size()];
			for (int index = 0; index < this.getAssignment().size(); index++) {
				ArrayList<String> list = (ArrayList<String>) this
						.getAssignment().get(index);
				try {
					Element Assignment = document.createElement("Assignment");
					Assignments.appendChild(Assignment);
					Assignment.setAttribute("AssignTime", list.get(2).toString());
					Element Target = document.createElement("Target");
					Text value = document.createTextNode(list.get(0).toString());
					Target.appendChild(value);
					Assignment.appendChild(Target);
					Element Expression = document.createElement("Expression");
					Text exp = document.createTextNode(this.getExpressionHash(list.get(1).toString()));
					Expression.appendChild(exp);
					Assignment.appendChild(Expression);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
		}
		// NodeGraphicsInfos
		Element nodeGraphicsinfos = document.createElement("NodeGraphicsInfos");
		activity.appendChild(nodeGraphicsinfos);
		Element nodeGraphics = document.createElement("NodeGraphicsInfo");
		nodeGraphics.setAttribute("Height", this.getHandleBounds().height+"");
		nodeGraphics.setAttribute("Width", this.getHandleBounds().width+"");
		nodeGraphicsinfos.appendChild(nodeGraphics);

		if (this.getParent() instanceof Chart) {
			Element coordinates = document.createElement("Coordinates");
			coordinates.setAttribute("XCoordinate", this.getLocation().x+"");
			coordinates.setAttribute("YCoordinate", this.getLocation().y+"");
			nodeGraphics.appendChild(coordinates);
		}else if(this.getParent() instanceof EmbeddedSubprocess){
			Element coordinates = document.createElement("Coordinates");
			coordinates.setAttribute("XCoordinate", getParentPool().getHandleBounds().getLocation().x+this.getParent().getHandleBounds().getLocation().x+this.getHandleBounds().getLocation().x+"");
			coordinates.setAttribute("YCoordinate", getParentPool().getHandleBounds().getLocation().y + this.getParent().getHandleBounds().getLocation().y + this.getHandleBounds().getLocation().y+"");
			nodeGraphics.appendChild(coordinates);
		}else {

			Element coordinates = document.createElement("Coordinates");
			coordinates.setAttribute("XCoordinate", getParentPool().getHandleBounds().getLocation().x + this.getHandleBounds().getLocation().x+"");
			coordinates.setAttribute("YCoordinate", getParentPool().getHandleBounds().getLocation().y + this.getHandleBounds().getLocation().y+"");
			nodeGraphics.appendChild(coordinates);
		}
		return activity;
	}

	public Element getMessageIn(Document document) {
		Element Message = null;
		Message=document.createElement("MessageIn");
		Message.setAttribute("Id", "msg"+this.getObjectId());	
		Message.setAttribute("Name", this.getEventReference());
		if(this.pars(this.getFromReference())!=null)
		Message.setAttribute("From", this.pars(this.getFromReference()));
		if(this.pars(this.getToReference())!=null)
		Message.setAttribute("To",this.pars(this.getToReference()));
		if(this.getMessageProperty() != null){
			Element DataMappings = document.createElement("DataMappings");
			Message.appendChild(DataMappings);
		for (int i = 0; i < this.getMessageProperty().size(); i++) {
			Element DataMapping = document.createElement("DataMapping");
		DataMapping.setAttribute("Formal", Actual[i]);
		DataMapping.setAttribute("Direction", "IN");
		Element actualElement = document.createElement("Actual");
		Text value = document.createTextNode(this.getExpressionHash(Formal[i]));
		actualElement.appendChild(value);
		DataMapping.appendChild(actualElement);
		DataMappings.appendChild(DataMapping);
				}
			return Message;
}
		return Message;
}
	public Element getMessageOut(Document document) {
		Element Message = document.createElement("MessageOut");
		Message.setAttribute("Id", "msg"+this.getObjectId());	
		Message.setAttribute("Name", this.getOutMsgEventReference());
		if(this.pars(this.getOutMsgFromReference())!=null)
		Message.setAttribute("From", this.pars(this.getOutMsgFromReference()));
		if(this.pars(this.getOutMsgToReference())!=null)
		Message.setAttribute("To", this.pars(this.getOutMsgToReference()));	
		if(this.getOutMessageProperty() != null){
			Element DataMappings = document.createElement("DataMappings");
			Message.appendChild(DataMappings);
		for (int i = 0; i < this.getOutMessageProperty().size(); i++) {
			Element DataMapping = document.createElement("DataMapping");
		DataMapping.setAttribute("Formal", OutActual[i]);
		DataMapping.setAttribute("Direction", "OUT");
		Element actualElement = document.createElement("Actual");
		Text value = document.createTextNode(this.getExpressionHash(OutFormal[i]));
		actualElement.appendChild(value);
		DataMapping.appendChild(actualElement);
		DataMappings.appendChild(DataMapping);	
		}
		return Message;
			}
		return Message;
		}
	public Element getTransitionRestrictions(Document document) {
		Element Transition = document.createElement("TransitionRestriction");
		if (this.targets.size()>1)
		{
			Element Join = document.createElement("Join");
			Join.setAttribute("Type", "Inclusive");
			Element TransitionRefjoin = document.createElement("TransitionRefs");
			Join.appendChild(TransitionRefjoin);
			Iterator itr = this.targets.iterator();
			al = new ArrayList<ArrayList>();
			Element transitionRef = null;
			for (int i = 0; i < this.targets.size(); i++) {
				Path obj = (Path) itr.next();
				if (obj.getLineStyle() == Path.SEQ_CONNECTION.intValue()
						|| obj.getLineStyle() == Path.COND_CONNECTION.intValue()
						|| obj.getLineStyle() == Path.DEF_CONNECTION
								.intValue()) {
					transitionRef = document.createElement("TransitionRef");
				}
				transitionRef.setAttribute("Id", obj.getMsgSourceID()
						.trim());
				TransitionRefjoin.appendChild(transitionRef);
			}
			Transition.appendChild(Join);
		}
		if (this.sources.size() > 1) {
			Element Split = document.createElement("Split");
			boolean flag = false;
			Iterator itr = this.sources.iterator();
			al = new ArrayList<ArrayList>();
			Element TransitionRefs = document.createElement("TransitionRefs");
			Split.appendChild(TransitionRefs);
			Element transitionRef = null;

			for (int i = 0; i < this.sources.size(); i++) {

				Path obj = (Path) itr.next();
				if (obj.getLineStyle() == Path.SEQ_CONNECTION.intValue()
						|| obj.getLineStyle() == Path.COND_CONNECTION
						.intValue()
						|| obj.getLineStyle() == Path.DEF_CONNECTION
						.intValue()) {
					if (obj.getCondExp() == null) {
						Split.setAttribute("Type", "Parallel");                  // And
					} else {
						Split.setAttribute("Type", "Inclusive");                // InclusiveOr  
					}
					transitionRef = document.createElement("TransitionRef");
					transitionRef.setAttribute("Id", obj.getMsgTargetID()
							.trim());
					TransitionRefs.appendChild(transitionRef);
				}
				Transition.appendChild(Split);
			}
		return Transition;
		}
		return Transition; 
		}
	
	public Activity loadXPDL(NodeList node, IndependentSubprocess independentSubprocess) {
		CommonParsingAttributes commonparsingattributes = CommonParsingAttributes.getDefault();
		String id = ((Element) node).getAttribute("Id");
		if (node != null ) {
			String name = ((Element) node).getAttribute("Name");
			this.setObjectId(id);
			this.setName(name);
		} else {
			this.setName(" ");
		}

		NodeList Loopevent = ((Element) node).getElementsByTagName("Loop");
		Element independentType = (Element) Loopevent.item(0);
		if (independentType != null) {
			NodeList independentLoopTypeList = independentType.getChildNodes();
			Element independentTypeNode = (Element) independentLoopTypeList.item(0);
			String independentType1 = independentTypeNode.getNodeName();
			if (independentType1.equalsIgnoreCase("LoopMultiInstance")) {
				this.setType("INDEPEND_SEQUENTIAL_SUBPROC_TEMPLATE");
				String MIOdering = independentTypeNode.getAttribute("MI_Ordering");
				if(MIOdering.equalsIgnoreCase("Parallel")) {
					this.setMiOrdering(1);
					String MIFlwCond = independentTypeNode.getAttribute("MI_FlowCondition");
					if(MIFlwCond.equalsIgnoreCase("None"))
						this.setMiFlowCondition(0);
					else
						if(MIFlwCond.equalsIgnoreCase("One"))
							this.setMiFlowCondition(1);
						else
							if(MIFlwCond.equalsIgnoreCase("All"))
								this.setMiFlowCondition(2);
							else
								if(MIFlwCond.equalsIgnoreCase("Complex"))
									this.setMiFlowCondition(3);
				} else{
					this.setMiOrdering(0);				
				}
				/*Code for LoopMultiInstance Condition*/
				String loopConditionData = independentTypeNode.getFirstChild().getTextContent();
				this.setLoopCondition(commonparsingattributes.hashRemove(loopConditionData));
			} else{
				if (independentType1.equalsIgnoreCase("LoopStandard")) {
					this.setType("INDEPEND_LOOP_SUBPROC_TEMPLATE");
					String loopMax = independentTypeNode.getAttribute("LoopMaximum");
					String testTime = independentTypeNode.getAttribute("TestTime");
					this.setLoopmaximum(loopMax);
					if (testTime.equalsIgnoreCase("Before")) 
						this.setTesttime(0);
					else
						this.setTesttime(1);
					/*Code for LoopStandard Condition*/
					String loopConditionData = independentTypeNode.getFirstChild().getTextContent();
					this.setLoopCondition(commonparsingattributes.hashRemove(loopConditionData));
				} else {
					this.setType("INDEPEND_COMP_SUBPROC_TEMPLATE");
				}
			}
		} else {
			this.setType("INDEPEND_SUBPROC_TEMPLATE");
		}
		
		NodeList DataFieldsList = ((Element) node).getElementsByTagName("DataFields");
		if(DataFieldsList.getLength()>0){
			NodeList DataField = DataFieldsList.item(0).getChildNodes();
			this.setProperty(commonparsingattributes.getDataFields(DataField));
		}
		
		NodeList Assigments = ((Element) node).getElementsByTagName("Assignments");
		if(Assigments.getLength()>0){
			NodeList assignment = Assigments.item(0).getChildNodes();
			this.setAssignment(commonparsingattributes.getAssignmentProperty(assignment));
		}
		
		NodeList coordList = ((Element) node).getElementsByTagName("NodeGraphicsInfo");
		this.setBound(commonparsingattributes.getNodeGraphicsInfo(this,coordList));
		return independentSubprocess;
	}
}
