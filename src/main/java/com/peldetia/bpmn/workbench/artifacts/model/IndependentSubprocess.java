/*
 * Models an independent sub-process node of a BPMN diagram that can point at a separate .bpd
 * diagram file or at a workflow in a package, and writes itself to XPDL and reads itself back.
 * Clicking its label either creates a new .bpd file holding a serialized empty Chart, copies it
 * into the builder folder and opens it, or opens the diagram already referenced. The reference is
 * kept as a "name~index" string, and getDiagramRef turns it back into an index into the combo list
 * of .bpd names. storeXPDL first runs Connections, DataMappingOutEvent, DataMappingEvent and
 * IncomingFlows to fill the al, OutActual/OutFormal, Actual/Formal and incflow fields before
 * building the Activity element. Expressions are written through getExpressionHash, which wraps
 * known variable names in '#' and leaves its result in the shared finalexpn field.
 */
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

public class IndependentSubprocess extends TaskProperty implements Parent

{
	private static final long serialVersionUID = -149499344917830396L;

	public Chart chart;

	/**
	 * Rows built by Connections: one [targetId, condition expression, condition type] list per
	 * outgoing sequence, conditional or default path; getTransitionRestrictions resets it to an
	 * empty list.
	 */
	ArrayList<ArrayList> al = null;
	/**
	 * Rows built by IncomingFlows: one [sourceId, targetId] list per incoming sequence,
	 * conditional or default path.
	 */
	ArrayList<ArrayList> incflow = null;
	/**
	 * Rows built by MsgConnections: one [pathId, sourceId, targetId, service message] list per
	 * outgoing message path.
	 */
	ArrayList<ArrayList> msgList = null;
	/**
	 * Filled by DataMappingEvent from the message property rows, column 0 into Actual and column 1
	 * into Formal; getMessageIn reads them by index, so they stay null until that method has run
	 * over a non-empty list.
	 */
	String[] Actual = null, Formal = null;
	String time = null;

	/**
	 * The size is set from getMinimumDimension right after super(), so a new node starts at its
	 * minimum size.
	 */
	public IndependentSubprocess() {
		super();
		setSize(getMinimumDimension());
	}

	public String getActivityType()

	{

		return "Independent Sub-Process";
	}

	// Sub-Process can hold a list of children (GraphicalElement)
	private List<Activity> children = new ArrayList<Activity>();

	/**
	 * Intermediate events attached to the border of this node; removeChild keeps this list in step
	 * when such an event is removed.
	 */
	private List<Intermediate> attachedEventList = new ArrayList<Intermediate>();

	public List<Activity> getChildren() {
		return children;
	}

	public void setChildren(List<Activity> children) {
		this.children = children;
	}

	/**
	 * Groups are not kept as children: the group's location is moved from this node's coordinates
	 * into chart coordinates and the group is added to the parent chart instead. For example a
	 * group at (10,10) inside a sub-process at (100,50) ends up at (110,60) on the chart; other
	 * activities go into children and fire a "children" change.
	 */
	public void addChild(Activity child) {
		if (child instanceof Group) {
			Point groupLocation = child.getBound().getLocation().translate(getBound().getLocation());
			child.getBound().x = groupLocation.x;
			child.getBound().y = groupLocation.y;

			getParentChart().addChild(child);
		} else {
			children.add(child);
			firePropertyChange("children", null, child);
		}
	}

	/**
	 * An attached intermediate event is also dropped from attachedEventList, so the two lists stay
	 * consistent; the "children" change is fired even when the child was not in the list.
	 */
	public void removeChild(Activity child) {
		if (child instanceof Intermediate) {
			Intermediate aEvent = (Intermediate) child;
			if (aEvent.isAttachedEvent())
				removeAttachedEvent(aEvent);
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

	/**
	 * The label's mouse-release action works only while extended implementation is 0 (a diagram
	 * reference rather than a called workflow). With no reference and no diagram created yet it
	 * creates one; otherwise it opens the referenced diagram, which does nothing while
	 * getDiagramRef still returns 0.
	 */
	public Label getLabel()

	{
		Label label = new Label();
		label.setIcon(BPMNUtils.addImage("icons/5.jpg"));
		label.addMouseListener(new MouseListener() {

			public void mouseDoubleClicked(MouseEvent arg0) {

			}

			public void mousePressed(MouseEvent arg0) {

			}

			public void mouseReleased(MouseEvent arg0) {
				if (getExtendedImplementation() == 0) {
					if (getDiagramRef() == 0 && !isRefDiaCreated()) {
						createInitialDiagram();
						// Set after the first creation so a later release goes to
						// openReferenceDiagram instead of creating another numbered file.
						isRefDiaCreated = true;
					} else
						openReferenceDiagram();
				}
			}

		});
		return label;

	}

	private boolean isRefDiaCreated = false;

	private boolean isRefDiaCreated() {
		return isRefDiaCreated;

	}

	/**
	 * Serializes a new Chart with a unique id using Java object serialization and returns the
	 * bytes as a stream for a new file; it also stores that Chart in the chart field. An
	 * IOException is printed and null is returned.
	 */
	protected InputStream getInitialContents() {
		ByteArrayInputStream bais = null;
		ByteArrayOutputStream baos;
		chart = new Chart(BPMNUtils.uniqueId());
		try {
			baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);

			oos.writeObject(chart);
			oos.flush();
			oos.close();

			bais = new ByteArrayInputStream(baos.toByteArray());
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		return bais;

	}

	/**
	 * Collects, in chart order, the children of the referenced chart that are Pools; with no
	 * reference chart the list is empty.
	 */
	public ArrayList<Pool> getListOfPool() {
		ArrayList<Pool> listOfPool = new ArrayList<Pool>();
		if (getReferenceChartObject() != null) {
			for (int index = 0; index < getReferenceChartObject().getChildren().size(); index++) {

				if (getReferenceChartObject().getChildren().get(index) instanceof Pool) {
					listOfPool.add((Pool) getReferenceChartObject().getChildren().get(index));
				}
			}
			return listOfPool;
		} else
			return listOfPool;

	}

	/**
	 * Pool names in the same order as getListOfPool, so an index from getProcessRef selects the
	 * matching pool.
	 */
	public String[] getProcessRefComboItem() {
		ArrayList<Pool> list = getListOfPool();
		String[] str = new String[list.size()];
		for (int index = 0; index < list.size(); index++) {
			str[index] = list.get(index).getName();
		}

		return str;
	}

	/**
	 * Returns the first pool whose name equals the name at the getProcessRef index, so among pools
	 * with the same name the first one wins; null when none matches.
	 */
	public Pool getSelectedPool() {

		ArrayList<Pool> list = getListOfPool();
		String[] s = getProcessRefComboItem();

		for (int index = 0; index < list.size(); index++) {

			if (list.get(index).getName().equals(s[getProcessRef()])) {
				return list.get(index);
			}
		}
		return null;
	}

	/**
	 * Wraps BPMNUtils.getCurrentChartPath() as a java.io.File; listOfBPDFileInBuilder scans this
	 * directory.
	 */
	private File getParentFolder() {

		File file = new File(BPMNUtils.getCurrentChartPath());
		return file;

	}

	/**
	 * Looks up the workflow name by getExtendedWfId in the list read for getExtendedPackageId. An
	 * id of -1 means none is chosen and gives "", and any exception during the read or lookup is
	 * printed and also gives "".
	 */
	public String getWorkFlowName() {
		try {
			String[] workFlows = Activator.getDefault().readWorkflows(getExtendedPackageId());
			if (getExtendedWfId() == -1) {
				return "";
			} else {
				return workFlows[getExtendedWfId()];
			}
		} catch (Exception E) {
			E.printStackTrace();
			return "";
		}

	}

	// From Active Editor
	private String getActiveEditorName() {
		String fileName = null;
		IWorkbenchPage activePage = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		IEditorPart activeEditor = activePage.getActiveEditor();

		BPMNEditor bpmnEditor = (BPMNEditor) activeEditor;

		fileName = bpmnEditor.getEditorInput().getName();

		return fileName;
	}

	/**
	 * Tries BPMNDiagram1.bpd, BPMNDiagram2.bpd and so on, and returns the first name that is
	 * neither among the .bpd files listed by listOfBPDFileInBuilder nor the active editor's name.
	 * If BPMNDiagram1.bpd and BPMNDiagram2.bpd exist, the result is BPMNDiagram3.bpd.
	 */
	private String getDiagramName() {

		int count = 1;
		String fileName = null;
		boolean flag = true;
		while (flag) {
			fileName = "BPMNDiagram" + count + ".bpd";

			if (listOfBPDFileInBuilder().contains(fileName) || fileName.equals(getActiveEditorName()))
				count++;

			else
				flag = false;
		}

		return fileName;
	}

	/**
	 * Creates the new diagram file in the workspace project named "BPMN" with a serialized empty
	 * Chart, then copyFileToPath moves it into the builder folder and opens it. An existing file
	 * of that name is not rewritten but is still moved and opened.
	 */
	private void createInitialDiagram() {

		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		IProject project = root.getProject("BPMN");

		IFile file = project.getFile(getDiagramName());

		if (!file.exists()) {
			try {
				file.create(getInitialContents(), true, null);

			} catch (CoreException e) {
				e.printStackTrace();
			}
		}
		copyFileToPath(file);

	}

	/**
	 * Combo entries: index 0 is a blank " " entry and entry i is .bpd file i-1. With files a.bpd
	 * and b.bpd the result is [" ", "a.bpd", "b.bpd"], which is why diagram indices are shifted by
	 * one against the file list.
	 */
	public String[] getDiagramRefComboItem() {
		String[] s = new String[listOfBPDFileInBuilder().size() + 1];
		s[0] = " ";
		int index = 1;
		for (int i = 0; i < listOfBPDFileInBuilder().size(); i++, index++)
			s[index] = listOfBPDFileInBuilder().get(i);
		return s;

	}

	public IFile findIFileFromParentFolder(IFolder parentFolder, String childName) {
		IFile bpdFile = parentFolder.getFile(childName);
		return bpdFile;

	}

	/**
	 * Gives the full workspace path that a file of the same name would have in the builder folder;
	 * it does not copy anything.
	 */
	public IPath findCopyPath(IFile iFile)

	{
		IFile file = BPMNUtils.getBuilderFolder().getFile(iFile.getName());
		IPath path = file.getFullPath();

		return path;

	}

	/**
	 * Copies the file into the builder folder under the same name, then deletes the source. A
	 * CoreException during the copy or delete is printed, and the builder-folder file is opened
	 * and saved either way.
	 */
	private void copyFileToPath(IFile iFile) {
		IFile file = BPMNUtils.getBuilderFolder().getFile(iFile.getName());

		{
			try {
				iFile.copy(file.getFullPath(), true, new NullProgressMonitor());
				iFile.delete(true, new NullProgressMonitor());
			} catch (CoreException e) {
				e.printStackTrace();
			}

		}
		openEditorForFile(file);
	}

	/**
	 * Opens the file in its default editor on the active page and saves it at once; when opening
	 * fails, part stays null and nothing is saved.
	 */
	private void openEditorForFile(IFile file) {
		IWorkbenchPage activePage = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();

		IEditorPart part = null;
		try {
			part = IDE.openEditor(activePage, file);
		} catch (PartInitException e) {
			e.printStackTrace();
		}
		if (part != null)
			part.doSave(null);

	}

	/**
	 * Decodes DiagramRefName ("name~index", as written by setDiagramRef) into a combo index and
	 * stores it in the inherited diagramRef field. The stored index is used when the combo entry
	 * there still has the stored name; otherwise the name is searched, and 0 (no reference) is the
	 * fallback. Example: "b.bpd~2" with combo [" ", "a.bpd", "b.bpd"] gives 2; after a.bpd is
	 * deleted the combo is [" ", "b.bpd"], index 2 is out of range, and the search gives 1.
	 */
	public int getDiagramRef()

	{
		if (getDiagramRefName() != null && getDiagramRefName().length() > 0) {
			String name = getDiagramRefName().substring(0, getDiagramRefName().indexOf("~"));
			int index = Integer.parseInt(getDiagramRefName().substring(getDiagramRefName().indexOf("~") + 1));
			String[] listoffile = getDiagramRefComboItem();
			boolean flag = true;
			if (getDiagramRefComboItem().length <= index) {

				for (int i = 0; i < listoffile.length; i++) {
					if (listoffile[i].equals(name)) {
						diagramRef = i;
						flag = false;
						break;
					}
				}

			} else {

				if (!getDiagramRefComboItem()[index].equals(name)) {
					for (int i = 0; i < listoffile.length; i++) {
						if (listoffile[i].equals(name)) {
							diagramRef = i;
							flag = false;
							break;
						}
					}

				} else {
					diagramRef = index;
					flag = false;
				}

			}

			if (flag) {
				diagramRef = 0;
			}
		} else
			diagramRef = 0;

		return diagramRef;
	}

	/**
	 * A value equal to the current diagramRef is ignored. Otherwise a "diagramref" change is fired
	 * and the reference name is rebuilt; with files [a.bpd, b.bpd], ref 2 stores "b.bpd~2" and ref
	 * 0 stores "".
	 */
	public void setDiagramRef(int ref)

	{
		if (ref == diagramRef)
			return;
		diagramRef = ref;
		firePropertyChange("diagramref", null, ref);
		String name = "";
		// index 0 is the blank combo entry and has no file
		if (diagramRef > 0)
			name = listOfBPDFileInBuilder().get(diagramRef - 1) + "~" + diagramRef;
		setDiagramRefName(name);

	}

	/**
	 * Names ending in ".bpd" in the getParentFolder directory, in the order listFiles returns
	 * them; callers call it again for each use, so each call rescans the directory.
	 */
	private ArrayList<String> listOfBPDFileInBuilder() {
		ArrayList<String> listOfFile = new ArrayList<String>();
		for (File file : getParentFolder().listFiles()) {
			if (file.getName().endsWith(".bpd"))
				listOfFile.add(file.getName());

		}
		return listOfFile;

	}

	/**
	 * Opens the referenced .bpd from the builder folder and then takes the chart from the active
	 * editor, cast to BPMNEditor; this relies on the editor just opened having become the active
	 * one.
	 */
	private void openReferenceDiagram() {
		String[] listOfFiles = getDiagramRefComboItem();

		if (getDiagramRef() != 0) {

			String nameOfSelectedFile = listOfFiles[getDiagramRef()];
			IFile file = findIFileFromParentFolder(BPMNUtils.getBuilderFolder(), nameOfSelectedFile);
			IWorkbenchPage activePage = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
			try {
				IDE.openEditor(activePage, file);
			} catch (PartInitException e) {
				e.printStackTrace();
			}

			IEditorPart activeEditor = activePage.getActiveEditor();
			BPMNEditor bpmnEditor = (BPMNEditor) activeEditor;

			chart = bpmnEditor.getChart();

		}

	}

	/**
	 * Diagram reference in the form "fileName~comboIndex", or "" when none is set.
	 */
	public String DiagramRefName = "";

	public String getDiagramRefName() {
		return DiagramRefName;
	}

	public void setDiagramRefName(String diagramRefName) {
		this.DiagramRefName = diagramRefName;
	}

	/**
	 * Reads the referenced .bpd from the builder folder and deserializes it with
	 * BPMNUtils.BPD_FILTER as the object input filter, storing the result in chart. It re-reads
	 * the file on every call. A file with no available bytes leaves chart as it was and returns
	 * that value, any failure sets and returns null, and with no reference the result is null.
	 */
	public Chart getReferenceChartObject() {

		String[] listOfFiles = getDiagramRefComboItem();
		getDiagramRef();

		{
			if (getDiagramRef() != 0) {
				String nameOfSelectedFile = listOfFiles[getDiagramRef()];
				IFile file = findIFileFromParentFolder(BPMNUtils.getBuilderFolder(), nameOfSelectedFile);
				InputStream is = null;
				try {
					is = file.getContents(false);
					if (is.available() != 0) {
						ObjectInputStream ois = new ObjectInputStream(is);
						ois.setObjectInputFilter(BPMNUtils.BPD_FILTER);
						chart = (Chart) ois.readObject();
						ois.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
					chart = null;
				} finally {
					if (is != null)
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
				}
				return chart;
			} else
				return null;

		}

	}

	/**
	 * Maps the type string to a display name: the sequential template is "Multi Instance Loop",
	 * the comp and loop templates are "Standard Loop", and all other types are "None".
	 */
	@Override
	public String getLoopType() {
		if ("INDEPEND_SEQUENTIAL_SUBPROC_TEMPLATE".equals(getType()))
			return "Multi Instance Loop";

		else if ("INDEPEND_COMP_SUBPROC_TEMPLATE".equals(getType()) || "INDEPEND_LOOP_SUBPROC_TEMPLATE".equals(getType()))
			return "Standard Loop";

		else
			return "None";

	}

	/**
	 * Two property-sheet categories, "mandatory" and "optional", each served by its own property
	 * source object in getPropertyValue.
	 */
	public IPropertyDescriptor[] getPropertyDescriptors() {
		IPropertyDescriptor[] propertyDescriptors = { new PropertyDescriptor("mandatory", "Mandatory"), new PropertyDescriptor("optional", "Optional") };
		return propertyDescriptors;
	}

	/**
	 * A new property source object is built on every request; ids other than the two descriptors
	 * give null.
	 */
	public Object getPropertyValue(Object propName) {
		if (propName.equals("mandatory")) {
			return new IndependentMandatoryProperty(this);
		} else if (propName.equals("optional")) {
			return new IndependentOptionalProperty(this);
		}
		return null;
	}

	/**
	 * Participant name at index i from setParticipantsAsComboItem, or null when i is negative or
	 * past the end; getMessageIn and getMessageOut use the null to leave out the From and To
	 * attributes.
	 */
	public String pars(int i) {
		String arr[] = setParticipantsAsComboItem();
		if (setParticipantsAsComboItem().length > i && i >= 0) {
			return (arr[i]);
		} else {
			return null;
		}
	}

	String[] OutActual = null, OutFormal = null;

	/**
	 * Splits each message property row into Actual (column 0) and Formal (column 1), then does the
	 * same for the out-message rows. The closing getExpressionHash calls only refresh finalexpn
	 * from the last row's column 1; their return values are not used.
	 */
	public void DataMappingEvent() {

		if (getMessageProperty() != null)

			if (getMessageProperty().size() > 0 && !getMessageProperty().isEmpty()) {

				Actual = new String[getMessageProperty().size()];
				Formal = new String[getMessageProperty().size()];
				ArrayList<String> list = null;
				for (int i = 0; i < getMessageProperty().size(); i++) {
					try {
						list = (ArrayList) getMessageProperty().get(i);
						Actual[i] = list.get(0).toString();
						Formal[i] = list.get(1).toString();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					}

				}
				getExpressionHash(list.get(1).toString());
			}
		if (getOutMessageProperty() != null) {
			if (getOutMessageProperty().size() > 0 && !getOutMessageProperty().isEmpty()) {
				OutActual = new String[getOutMessageProperty().size()];
				OutFormal = new String[getOutMessageProperty().size()];
				ArrayList<String> list = null;
				for (int index = 0; index < getOutMessageProperty().size(); index++) {
					try {
						list = (ArrayList) getOutMessageProperty().get(index);
						OutActual[index] = list.get(0).toString();
						OutFormal[index] = list.get(1).toString();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					}

				}
				getExpressionHash(list.get(1).toString());

			}
		}

	}

	/**
	 * Fills OutActual and OutFormal from the out-message rows for getMessageOut; unlike
	 * DataMappingEvent it also runs on an empty list, leaving zero-length arrays.
	 */
	public void DataMappingOutEvent() {
		if (getOutMessageProperty() != null) {

			OutActual = new String[getOutMessageProperty().size()];
			OutFormal = new String[getOutMessageProperty().size()];
			ArrayList<String> list = null;
			for (int index = 0; index < getOutMessageProperty().size(); index++) {
				try {
					list = (ArrayList) getOutMessageProperty().get(index);
					OutActual[index] = list.get(0).toString();
					OutFormal[index] = list.get(1).toString();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}

			}
			// an empty out-message list leaves nothing to evaluate
			if (list != null)
				getExpressionHash(list.get(1).toString());

		}
	}

	/**
	 * The parent's property rows when the parent is a Pool or an EmbeddedSubprocess, else null;
	 * getVariableList adds their names to the known variables.
	 */
	private ArrayList<ArrayList<String>> getParentProperty1() {
		{
			if (getParent() instanceof Pool) {
				return (getParent().getProperty());

			} else if (getParent() instanceof EmbeddedSubprocess) {
				return (getParent().getProperty());
			} else
				return null;
		}
	}

	/**
	 * Builds the names that count as variables in expressions: column 0 of the property rows of
	 * the parent's parent, of this node, and of a Pool or EmbeddedSubprocess parent, in that
	 * order. Duplicates are kept, which does not matter for the contains checks in
	 * getExpressionHash.
	 */
	private ArrayList<String> getVariableList() {

		ArrayList<String> variableList = new ArrayList<String>();
		ArrayList<String> listOfItem;
		if (((Activity) getParent()).getParent().getProperty() != null)
			for (int index = 0; index < ((Activity) getParent()).getParent().getProperty().size(); index++) {
				listOfItem = ((ArrayList) ((Activity) getParent()).getParent().getProperty().get(index));
				try {
					variableList.add(listOfItem.get(0));
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}

		if (getProperty() != null && !getProperty().isEmpty())
			for (int index = 0; index < getProperty().size(); index++) {
				try {
					listOfItem = (ArrayList) getProperty().get(index);

					variableList.add(listOfItem.get(0));
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}

		if (getParentProperty1() != null) {
			for (int index = 0; index < getParentProperty1().size(); index++) {
				try {
					listOfItem = getParentProperty1().get(index);

					variableList.add(listOfItem.get(0));
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}

			return variableList;
		} else
			return variableList;
	}

	/**
	 * Shared scratch state of getExpressionHash: token is the word being collected and finalexpn
	 * the rebuilt expression that getExpressionWithHash returns.
	 */
	String token = "", finalexpn = "";

	/**
	 * Rewrites an expression so that every token equal to a known variable is wrapped in '#'.
	 * Tokens are split on + - * / > < | & ! = ( ) space and dot, and these separators are copied
	 * through one at a time. With variables [x, y], "x+1>y" becomes "#x#+1>#y#". The result is
	 * also kept in finalexpn until the next call.
	 */
	public String getExpressionHash(String s) {

		StringBuffer expressionwithhash = new StringBuffer();
		String expressionwithouthash;
		char[] ch;
		int ij = 0;
		boolean flagexpn = false, operflag = false;
		String token1 = "", b = null;
		finalexpn = "";
		token = "";

		expressionwithouthash = s;
		expressionwithhash = new StringBuffer(expressionwithouthash);

		// An expression that is a single variable name is wrapped whole without scanning, e.g. "x"
		// gives "#x#".
		if (getVariableList() != null && getVariableList().contains(expressionwithouthash)) {
			finalexpn = "#" + expressionwithouthash + "#";

		} else {
			ch = expressionwithhash.toString().toCharArray();
			while (ij < ch.length) {
				// Token collection
				if (ch[ij] != '+' && ch[ij] != '-' && ch[ij] != '*' && ch[ij] != '/' && ch[ij] != '>' && ch[ij] != '<' && ch[ij] != '|' && ch[ij] != '&' && ch[ij] != '!' && ch[ij] != '=' && ch[ij] != '(' && ch[ij] != ')' && ch[ij] != ' ' && ch[ij] != '.')
				{
					// Non-separator characters build up the current token until a separator or the
					// end of the string.
					token = token + String.valueOf(ch[ij]);
					ij++;
				} else

				{
					// At a separator, the finished token is written out, wrapped in '#' when it is
					// a known variable, and then the separator itself is copied and skipped.
					flagexpn = false;
					if (getVariableList().contains(token)) {
						finalexpn = finalexpn + '#' + token + '#';
						flagexpn = true;
					}

					if (!flagexpn)
						finalexpn = finalexpn + token;
					token = "";
					// Operator collection
					if (ch[ij] == '+' || ch[ij] == '-' || ch[ij] == '*' || ch[ij] == '/' || ch[ij] == '>' || ch[ij] == '<' || ch[ij] == '|' || ch[ij] == '&' || ch[ij] == '!' || ch[ij] == '=' || ch[ij] == '(' || ch[ij] == ')' || ch[ij] == ' ' || ch[ij] == '.' || ch[ij] == 'n')
					{
						token1 = token1 + String.valueOf(ch[ij]);
						ij++;
						operflag = true;
					}
					finalexpn = finalexpn + token1;
					if (operflag) {
					} else {
						ij++;
						operflag = false;
					}
					token1 = "";
				}
				// At the end of the string the last token is flushed the same way, so a trailing
				// name like y in "x+y" is still wrapped.
				if (ij == ch.length) {
					flagexpn = false;
					if (getVariableList().contains(token)) {
						finalexpn = finalexpn + '#' + token + '#';
						flagexpn = true;
					}

					if (!flagexpn) {
						finalexpn = finalexpn + token;
					}
				}
			}
		}

		{
			// The result is read back from finalexpn, so it equals what getExpressionWithHash
			// returns right after this call.
			b = getExpressionWithHash();
		}
		return b;
	}

	public String getExpressionWithHash() {
		return finalexpn;
	}

	/**
	 * Rebuilds al from the sources paths whose source id is this node and whose style is sequence,
	 * conditional or default.
	 */
	public void Connections() {
		Iterator itr = sources.iterator();
		al = new ArrayList<ArrayList>();
		for (int i = 0; i < sources.size(); i++) {
			Path obj = (Path) itr.next();
			ArrayList inner = new ArrayList();
			if (this.getObjectId() == obj.getMsgSourceID())
				if (obj.getLineStyle() == Path.SEQ_CONNECTION || obj.getLineStyle() == Path.COND_CONNECTION || obj.getLineStyle() == Path.DEF_CONNECTION)

				{
					if (al.size() != 0) {
						for (int j = 0; j < al.size(); j++) {
							Boolean flag = false;
							if (obj.getMsgTargetID() != al.get(j).get(0)) {
								inner.add(obj.getMsgTargetID());
								inner.add(obj.getCondExp());
								inner.add(obj.getCondType());
								al.add(inner);
								flag = true;
							}
							if (flag)
								break;
						}
					} else {
						inner.add(obj.getMsgTargetID());
						inner.add(obj.getCondExp());
						inner.add(obj.getCondType());
						al.add(inner);
					}
				}
		}
	}

	/**
	 * Rebuilds msgList from the sources paths that start at this node and are message connections.
	 */
	public void MsgConnections() {
		Iterator itr = sources.iterator();
		msgList = new ArrayList<ArrayList>();
		for (int i = 0; i < sources.size(); i++) {
			Path obj = (Path) itr.next();
			ArrayList inner = new ArrayList();
			if (this.getObjectId() == obj.getMsgSourceID())
				if (obj.getLineStyle() == Path.MESG_CONNECTION)

				{
					if (msgList.size() != 0) {
						for (int j = 0; j < msgList.size(); j++) {
							Boolean flag = false;
							if (obj.getMsgTargetID() != msgList.get(j).get(0)) {
								inner.add(obj.getObjectId());
								inner.add(obj.getMsgSourceID());
								inner.add(obj.getMsgTargetID());
								inner.add(obj.getServiceMsg());
								if (!inner.isEmpty())
									msgList.add(inner);
								flag = true;
							}

							if (flag)
								break;
						}
					} else {
						inner.add(obj.getObjectId());
						inner.add(obj.getMsgSourceID());
						inner.add(obj.getMsgTargetID());
						inner.add(obj.getServiceMsg());
						if (!inner.isEmpty())
							msgList.add(inner);
					}
				}
		}
	}

	/**
	 * Rebuilds incflow from the incoming paths that end at this node and are sequence, conditional
	 * or default flows.
	 */
	public void IncomingFlows() {
		Iterator itr = getListOfIncomingPath().iterator();
		incflow = new ArrayList<ArrayList>();
		for (int i = 0; i < getListOfIncomingPath().size(); i++) {
			Path obj = (Path) itr.next();
			ArrayList inner = new ArrayList();
			if (this.getObjectId() == obj.getMsgTargetID())
				if (obj.getLineStyle() == Path.SEQ_CONNECTION || obj.getLineStyle() == Path.COND_CONNECTION || obj.getLineStyle() == Path.DEF_CONNECTION)

				{
					if (incflow.size() != 0) {
						for (int j = 0; j < incflow.size(); j++) {
							Boolean flag = false;
							if (obj.getMsgTargetID() != incflow.get(j).get(0)) {
								inner.add(obj.getMsgSourceID());
								inner.add(obj.getMsgTargetID());
								incflow.add(inner);
								flag = true;
							}
							if (flag)
								break;
						}
					} else {
						inner.add(obj.getMsgSourceID());
						inner.add(obj.getMsgTargetID());
						incflow.add(inner);
					}
				}
		}
	}

	/**
	 * Builds the XPDL Activity element. The four calls first refresh the connection and
	 * data-mapping fields that this and the message methods read. Children are then added in this
	 * order: ExtendedAttributes (workflow call only), Implementation/SubFlow, Performers,
	 * Documentation, DataFields, Loop, Assignments and NodeGraphicsInfos.
	 */
	public Element storeXPDL(Document document) {

		Connections();
		DataMappingOutEvent();
		DataMappingEvent();
		IncomingFlows();
		Element activity = document.createElement("Activity");
		activity.setAttribute("Id", this.getObjectId());
		activity.setAttribute("Name", this.getName());
		Element Implementation = document.createElement("Implementation");
		Element SubFlow = document.createElement("SubFlow");
		Implementation.appendChild(SubFlow);

		// For a diagram reference, the SubFlow Id is the selected pool's workflow object id, or
		// "1000" followed by the pool's object id when that is null (object id "7" gives "10007"),
		// or "100001" when no pool is selected.
		if (getExtendedImplementation() == 0)

		{
			if (getSelectedPool() != null) {
				if (getSelectedPool().getWorkFlowObjectId() != null)
					SubFlow.setAttribute("Id", getSelectedPool().getWorkFlowObjectId().trim());
				else
					SubFlow.setAttribute("Id", "1000" + getSelectedPool().getObjectId().trim());

			} else
				SubFlow.setAttribute("Id", "100001".trim());

			if (getReferenceChartObject() != null)
				SubFlow.setAttribute("PackageRef", getReferenceChartObject().getObjectId());
			else
				SubFlow.setAttribute("PackageRef", "");
		}
		Element ExtendedAttributes = null;
		Element ExtendedAttribute = null;
		Element cbmnService;
		// For a workflow call, an ExtendedAttribute named CallWorkFlow with Value "True" holds a
		// cbpmn:CallWorkFlow element naming the package and workflow.
		if (getExtendedImplementation() == 1)

		{

			ExtendedAttributes = document.createElement("ExtendedAttributes");
			activity.appendChild(ExtendedAttributes);

			ExtendedAttribute = document.createElement("ExtendedAttribute");
			if (getExtendedImplementation() == 0) {

				ExtendedAttribute.setAttribute("Name", "CallWorkFlow");
				ExtendedAttribute.setAttribute("Value", "False");
			} else if (getExtendedImplementation() == 1) {
				ExtendedAttribute.setAttribute("Name", "CallWorkFlow");
				ExtendedAttribute.setAttribute("Value", "True");
			}
			ExtendedAttributes.appendChild(ExtendedAttribute);
			if (getExtendedImplementation() == 1) {

				cbmnService = document.createElement("cbpmn:CallWorkFlow");
				try {
					// If the package or workflow lookup fails, an error dialog is shown and the
					// element is still added, without the missing attributes.
					String[] packageNames = Activator.getDefault().readPackages();
					cbmnService.setAttribute("PackageName", packageNames[getExtendedPackageId()]);
					cbmnService.setAttribute("WorkflowName", this.getWorkFlowName());
				} catch (Exception e) {
					BPMNUtils.openDialogBox("Error", this.getName() + " : Package Name (or) WorkFlow Name is not Properly set.");
				}

				ExtendedAttribute.appendChild(cbmnService);
				ExtendedAttributes.appendChild(ExtendedAttribute);
			}
		}

		int i;
		// Diagram-reference mappings: input rows are [actual, formal] and output rows are [formal,
		// actual], so the columns are read in opposite orders; the result goes under SubFlow.
		if (getExtendedImplementation() == 0) {
			Element DataMappings = document.createElement("DataMappings");

			if (getInputMap() != null) {
				if (getInputMap().size() > 0) {
					for (i = 0; i < getInputMap().size(); i++) {
						Element dataMapping = document.createElement("DataMapping");
						dataMapping.setAttribute("Formal", getInputMap().get(i).get(1));
						dataMapping.setAttribute("Direction", "IN");
						Element actualElement = document.createElement("Actual");
						Text actualText = document.createTextNode(getInputMap().get(i).get(0));
						actualElement.appendChild(actualText);
						dataMapping.appendChild(actualElement);
						DataMappings.appendChild(dataMapping);
					}
				}
			}
			if (getOutputMap() != null) {
				if (getOutputMap().size() > 0) {
					for (i = 0; i < getOutputMap().size(); i++) {
						Element dataMapping = document.createElement("DataMapping");
						dataMapping.setAttribute("Formal", getOutputMap().get(i).get(0));
						dataMapping.setAttribute("Direction", "OUT");

						Element actualElement = document.createElement("Actual");
						Text actualText = document.createTextNode(getOutputMap().get(i).get(1));
						actualElement.appendChild(actualText);

						dataMapping.appendChild(actualElement);

						DataMappings.appendChild(dataMapping);
					}
				}

			}
			SubFlow.appendChild(DataMappings);
		}
		// Workflow-call mappings use the ICM lists with the same column order as above, but are
		// placed under the CallWorkFlow ExtendedAttribute, which exists only in this case.
		if (getExtendedImplementation() == 1)

		{
			Element DataMappings = document.createElement("DataMappings");
			if (getICMInputMapping() != null) {
				if (getICMInputMapping().size() > 0) {
					for (i = 0; i < getICMInputMapping().size(); i++) {
						Element dataMapping = document.createElement("DataMapping");
						dataMapping.setAttribute("Formal", getICMInputMapping().get(i).get(1).toString());
						dataMapping.setAttribute("Direction", "IN");

						Element actualElement = document.createElement("Actual");
						Text actualText = document.createTextNode(getICMInputMapping().get(i).get(0).toString());
						actualElement.appendChild(actualText);
						dataMapping.appendChild(actualElement);

						DataMappings.appendChild(dataMapping);
					}
				}
			}
			if (getICMOutputMapping() != null) {
				if (getICMOutputMapping().size() > 0) {
					for (i = 0; i < getICMOutputMapping().size(); i++) {
						Element dataMapping = document.createElement("DataMapping");
						dataMapping.setAttribute("Formal", (getICMOutputMapping().get(i).get(0)).toString());
						dataMapping.setAttribute("Direction", "OUT");

						Element actualElement = document.createElement("Actual");
						Text actualText = document.createTextNode(getICMOutputMapping().get(i).get(1).toString());
						actualElement.appendChild(actualText);
						dataMapping.appendChild(actualElement);

						DataMappings.appendChild(dataMapping);
					}
				}
			}

			ExtendedAttribute.appendChild(DataMappings);
		}
		activity.appendChild(Implementation);

		Element DataFields;

		// Only an empty Performers/Performer pair is written, and only when getPerformers is not
		// the empty string.
		if (!"".equals(getPerformers())) {
			Element performers = document.createElement("Performers");
			activity.appendChild(performers);
			Element performer = document.createElement("Performer");
			performers.appendChild(performer);
		}
		if (this.getDocumentation() != null) {

			Element documentation = document.createElement("Documentation");

			Text documenta = document.createTextNode(this.getDocumentation());

			documentation.appendChild(documenta);

			activity.appendChild(documentation);
		}

		DataFields = document.createElement("DataFields".trim());
		activity.appendChild(DataFields);
		int index;
		Object os[];

		ArrayList<String> listOfItem;

		// Each property row is [name, basic type, initial value]; the DataField Id is made from
		// the row position, e.g. "DataField0" for the first row.
		if (getProperty() != null) {
			os = new Object[getProperty().size()];
			for (index = 0; index < getProperty().size(); index++) {
				try {
					listOfItem = (ArrayList) getProperty().get(index);
					Element DataField = document.createElement("DataField".trim());
					DataField.setAttribute("Id", "DataField" + index);
					DataField.setAttribute("IsArray", "False");
					DataField.setAttribute("Name", listOfItem.get(0).toString());
					Element DataType = document.createElement("DataType".trim());
					Element BasicType = document.createElement("BasicType".trim());
					BasicType.setAttribute("Type", listOfItem.get(1).toString());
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

		// Only the loop and sequential templates get a Loop element, with LoopType "Standard" or
		// "MultiInstance"; the other types write none.
		Element loop = null;
		if (getType().equalsIgnoreCase("INDEPEND_LOOP_SUBPROC_TEMPLATE") || getType().equalsIgnoreCase("INDEPEND_SEQUENTIAL_SUBPROC_TEMPLATE")) {

			loop = document.createElement("Loop");
			activity.appendChild(loop);

		}
		if (getType().equalsIgnoreCase("INDEPEND_LOOP_SUBPROC_TEMPLATE")) {
			loop.setAttribute("LoopType", "Standard");
		} else if (getType().equalsIgnoreCase("INDEPEND_SEQUENTIAL_SUBPROC_TEMPLATE")) {
			loop.setAttribute("LoopType", "MultiInstance");
		}

		if (getType().equalsIgnoreCase("INDEPEND_LOOP_SUBPROC_TEMPLATE")) {

			Element looptype = document.createElement("LoopStandard");

			if (getLoopmaximum() != null) {
				looptype.setAttribute("LoopMaximum", getLoopmaximum());
			}
			// TestTime 0 is written as "Before" and 1 as "After"; any other value writes no
			// TestTime.
			if (getTesttime() == 0) {
				looptype.setAttribute("TestTime", "Before");
			} else if (getTesttime() == 1) {
				looptype.setAttribute("TestTime", "After");
			}
			loop.appendChild(looptype);

			if (getLoopCondition() != null) {
				Element loopCondition = document.createElement("LoopCondition");
				looptype.appendChild(loopCondition);
				// Loop conditions are written with variable names wrapped in '#' by
				// getExpressionHash.
				Text value = document.createTextNode(((getExpressionHash(getLoopCondition()))));

				loopCondition.appendChild(value);
			}
		} else if (getType().equalsIgnoreCase("INDEPEND_SEQUENTIAL_SUBPROC_TEMPLATE")) {

			Element looptype = document.createElement("LoopMultiInstance");

			// Ordering 1 is Parallel with flow condition 0 to 3 written as None, One, All or
			// Complex; ordering 0 is Sequential. LoopMultiInstance is attached to Loop only for
			// these two orderings.
			if (getMiOrdering() == 1) {
				looptype.setAttribute("MI_Ordering", "Parallel");
				if (getMiFlowCondition() == 0) {
					looptype.setAttribute("MI_FlowCondition", "None");
				}
				if (getMiFlowCondition() == 1) {
					looptype.setAttribute("MI_FlowCondition", "One");
				}
				if (getMiFlowCondition() == 2) {
					looptype.setAttribute("MI_FlowCondition", "All");
				}
				if (getMiFlowCondition() == 3) {
					looptype.setAttribute("MI_FlowCondition", "Complex");
				}
				loop.appendChild(looptype);
			}

			if (getMiOrdering() == 0) {
				looptype.setAttribute("MI_Ordering", "Sequential");
				loop.appendChild(looptype);
			}
			if (this.getMultiInstanceCond() != null) {
				Element MICondition = document.createElement("MI_Condition");
				looptype.appendChild(MICondition);
				Text value = document.createTextNode(((getExpressionHash(getMultiInstanceCond()))));

				MICondition.appendChild(value);
			}
		}

		// Each assignment row is [target, expression, assign time]; the expression is written with
		// '#'-wrapped variable names.
		if (getAssignment() != null) {
			Element Assignments = document.createElement("Assignments");
			activity.appendChild(Assignments);
			ArrayList<String> list;

			os = new Object[getAssignment().size()];
			for (index = 0; index < getAssignment().size(); index++) {
				list = (ArrayList) getAssignment().get(index);
				try {
					Element Assignment = document.createElement("Assignment");
					Assignments.appendChild(Assignment);
					Assignment.setAttribute("AssignTime", list.get(2).toString());

					Element Target = document.createElement("Target");
					Text value = document.createTextNode(list.get(0).toString());
					Target.appendChild(value);
					Assignment.appendChild(Target);
					Element Expression = document.createElement("Expression");
					Text exp = document.createTextNode(getExpressionHash(list.get(1).toString()));
					Expression.appendChild(exp);
					Assignment.appendChild(Expression);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}

			}

		}

		Element nodeGraphicsinfos = document.createElement("NodeGraphicsInfos");
		activity.appendChild(nodeGraphicsinfos);
		Element nodeGraphics = document.createElement("NodeGraphicsInfo");
		// Height and width come from the handle bounds; the coordinates below are made absolute by
		// adding the enclosing bounds.
		nodeGraphics.setAttribute("Height", "" + (this.getHandleBounds().height));
		nodeGraphics.setAttribute("Width", "" + this.getHandleBounds().width);
		nodeGraphicsinfos.appendChild(nodeGraphics);

		// Directly on a chart the own location is used; inside an EmbeddedSubprocess the pool,
		// parent and own handle-bound locations are added, and otherwise the pool and own. A node
		// at (5,5) in a pool at (10,20) is written at (15,25).
		if (this.getParent() instanceof Chart) {
			Element coordinates = document.createElement("Coordinates");

			coordinates.setAttribute("XCoordinate", "" + this.getLocation().x);
			coordinates.setAttribute("YCoordinate", "" + this.getLocation().y);
			nodeGraphics.appendChild(coordinates);
		} else if (this.getParent() instanceof EmbeddedSubprocess) {
			Element coordinates = document.createElement("Coordinates");
			coordinates.setAttribute("XCoordinate", String.valueOf(this.getParentPool().getHandleBounds().getLocation().x + this.getParent().getHandleBounds().getLocation().x + this.getHandleBounds().getLocation().x));
			coordinates.setAttribute("YCoordinate", String.valueOf(this.getParentPool().getHandleBounds().getLocation().y + this.getParent().getHandleBounds().getLocation().y + this.getHandleBounds().getLocation().y));
			nodeGraphics.appendChild(coordinates);

		} else {
			Element coordinates = document.createElement("Coordinates");
			coordinates.setAttribute("XCoordinate", String.valueOf(this.getParentPool().getHandleBounds().getLocation().x + this.getHandleBounds().getLocation().x));
			coordinates.setAttribute("YCoordinate", String.valueOf(this.getParentPool().getHandleBounds().getLocation().y + this.getHandleBounds().getLocation().y));
			nodeGraphics.appendChild(coordinates);

		}

		return activity;

	}

	/**
	 * Builds MessageIn from the Actual and Formal arrays filled by DataMappingEvent, so that
	 * method must have run for the current message properties first. Actual[i] becomes the Formal
	 * attribute and Formal[i], with variables wrapped in '#', becomes the Actual text.
	 */
	public Element getMessageIn(Document document) {

		Element Message = document.createElement("MessageIn");
		Message.setAttribute("Id", "msg" + (getObjectId()));
		Message.setAttribute("Name", this.getEventReference());

		if (pars(getFromReference()) != null)
			Message.setAttribute("From", pars(getFromReference()));

		if (pars(getToReference()) != null)
			Message.setAttribute("To", pars(getToReference()));

		if (getMessageProperty() != null) {
			Element DataMappings = document.createElement("DataMappings");
			Message.appendChild(DataMappings);

			for (int i = 0; i < getMessageProperty().size(); i++) {
				Element DataMapping = document.createElement("DataMapping");
				DataMapping.setAttribute("Formal", Actual[i]);
				DataMapping.setAttribute("Direction", "IN");
				Element actualElement = document.createElement("Actual");
				Text value = document.createTextNode(getExpressionHash(Formal[i]));
				actualElement.appendChild(value);
				DataMapping.appendChild(actualElement);

				DataMappings.appendChild(DataMapping);
			}

			return Message;
		} else
			return Message;

	}

	/**
	 * Same layout as getMessageIn for the out-message, reading OutActual and OutFormal, which
	 * DataMappingOutEvent or DataMappingEvent must have filled.
	 */
	public Element getMessageOut(Document document) {
		Element Message = document.createElement("MessageOut");
		Message.setAttribute("Id", "msg" + (getObjectId()));
		Message.setAttribute("Name", this.getOutMsgEventReference());

		if (pars(getOutMsgFromReference()) != null)
			Message.setAttribute("From", pars(getOutMsgFromReference()));

		if (pars(getOutMsgToReference()) != null)
			Message.setAttribute("To", pars(getOutMsgToReference()));

		if (getOutMessageProperty() != null) {
			Element DataMappings = document.createElement("DataMappings");
			Message.appendChild(DataMappings);

			for (int i = 0; i < getOutMessageProperty().size(); i++) {
				Element DataMapping = document.createElement("DataMapping");
				DataMapping.setAttribute("Formal", OutActual[i]);
				DataMapping.setAttribute("Direction", "OUT");
				Element actualElement = document.createElement("Actual");
				Text value = document.createTextNode(getExpressionHash(OutFormal[i]));
				actualElement.appendChild(value);
				DataMapping.appendChild(actualElement);

				DataMappings.appendChild(DataMapping);
			}

			return Message;
		} else
			return Message;

	}

	/**
	 * Adds a Join only when there is more than one targets path and a Split only when there is
	 * more than one sources path; with one path or none on each side the TransitionRestriction
	 * stays empty.
	 */
	public Element getTransitionRestrictions(Document document) {
		Element Join;
		Element Transition = document.createElement("TransitionRestriction");
		if (targets.size() > 1) {

			Join = document.createElement("Join");
			Join.setAttribute("Type", "Inclusive");
			Element transitionRefJoin = document.createElement("TransitionRefs");
			Join.appendChild(transitionRefJoin);
			Iterator itr = targets.iterator();
			al = new ArrayList<ArrayList>();
			Element transitionRef = null;
			for (int i = 0; i < targets.size(); i++) {
				Path obj = (Path) itr.next();
				if (obj.getLineStyle() == Path.SEQ_CONNECTION || obj.getLineStyle() == Path.COND_CONNECTION || obj.getLineStyle() == Path.DEF_CONNECTION)

				{
					transitionRef = document.createElement("TransitionRef");
					// Join refs use each path's source id, while Split refs below use the target
					// id.
					transitionRef.setAttribute("Id", "" + obj.getMsgSourceID().trim());
					transitionRefJoin.appendChild(transitionRef);
				}
			}
			Transition.appendChild(Join);
		}

		Element transitionRef;
		Element Split;
		if (sources.size() > 1) {
			Split = document.createElement("Split");
			Iterator itr = sources.iterator();
			al = new ArrayList<ArrayList>();
			Element TransitionRefs = document.createElement("TransitionRefs");
			Split.appendChild(TransitionRefs);
			transitionRef = null;
			for (int i = 0; i < sources.size(); i++) {
				Path obj = (Path) itr.next();
				if (obj.getLineStyle() == Path.SEQ_CONNECTION || obj.getLineStyle() == Path.COND_CONNECTION || obj.getLineStyle() == Path.DEF_CONNECTION)

				{
					// The Type is overwritten for each matching path, so the last one decides:
					// Parallel if it has no condition expression, else Inclusive.
					if (obj.getCondExp() == null)
						Split.setAttribute("Type", "Parallel");
					else
						Split.setAttribute("Type", "Inclusive");
					transitionRef = document.createElement("TransitionRef");
					transitionRef.setAttribute("Id", obj.getMsgTargetID().trim());
					TransitionRefs.appendChild(transitionRef);
				}
				// Appending the same Split again moves it rather than copying it, so the
				// restriction ends up with one Split.
				Transition.appendChild(Split);
			}
			return Transition;
		} else
			return Transition;

	}

	/**
	 * Fills this object from an XPDL Activity element given as node and returns the
	 * independentSubprocess argument, not this.
	 */
	public Activity loadXPDL(NodeList node, IndependentSubprocess independentSubprocess) {
		CommonParsingAttributes commonparsingattributes = CommonParsingAttributes.getDefault();
		NodeList property;
		String name, id;
		id = ((Element) node).getAttribute("Id");
		if (node != null) {
			name = ((Element) node).getAttribute("Name");
			setObjectId(id);
			setName(name);
		} else
			setName(" ");

		String independentType1;

		{
			Element independentType;
			// The first child of the first Loop element decides the type: LoopMultiInstance gives
			// the sequential template, LoopStandard the loop template, any other name the comp
			// template, and no Loop at all the plain template.
			NodeList Loopevent = ((Element) node).getElementsByTagName("Loop");
			independentType = (Element) Loopevent.item(0);
			if (independentType != null) {
				NodeList independentLoopTypeList = independentType.getChildNodes();

				Element independentTypeNode = (Element) independentLoopTypeList.item(0);
				independentType1 = independentTypeNode.getNodeName();
				String MIOdering;

				if (independentType1.equalsIgnoreCase("LoopMultiInstance")) {
					this.setType("INDEPEND_SEQUENTIAL_SUBPROC_TEMPLATE");
					MIOdering = independentTypeNode.getAttribute("MI_Ordering");

					// Only "Parallel" (ignoring case) sets ordering 1 and reads the flow
					// condition; any other ordering value gives 0 (Sequential).
					if (MIOdering.equalsIgnoreCase("Parallel")) {
						setMiOrdering(1);
						String MIFlwCond = independentTypeNode.getAttribute("MI_FlowCondition");
						if (MIFlwCond.equalsIgnoreCase("None")) {
							setMiFlowCondition(0);
						} else if (MIFlwCond.equalsIgnoreCase("One")) {
							setMiFlowCondition(1);
						} else if (MIFlwCond.equalsIgnoreCase("All")) {
							setMiFlowCondition(2);
						} else if (MIFlwCond.equalsIgnoreCase("Complex")) {
							setMiFlowCondition(3);
						}
					} else
						setMiOrdering(0);
					// The condition text is passed through hashRemove before it is stored, since
					// storeXPDL writes conditions with '#'-wrapped variables.
					if (independentTypeNode.getFirstChild() != null) {
						String loopConditionData = independentTypeNode.getFirstChild().getTextContent();
						setMultiInstanceCond(commonparsingattributes.hashRemove(loopConditionData));
					}

				} else if (independentType1.equalsIgnoreCase("LoopStandard")) {
					this.setType("INDEPEND_LOOP_SUBPROC_TEMPLATE");
					String loopMax = independentTypeNode.getAttribute("LoopMaximum");
					String testTime = independentTypeNode.getAttribute("TestTime");

					setLoopmaximum(loopMax);
					// Only "Before" gives test time 0; any other value, including a missing
					// attribute, gives 1.
					if (testTime.equalsIgnoreCase("Before")) {
						setTesttime(0);
					} else
						setTesttime(1);
					if (independentTypeNode.getFirstChild() != null) {
						String loopConditionData = independentTypeNode.getFirstChild().getTextContent();

						setLoopCondition(commonparsingattributes.hashRemove(loopConditionData));
					}

				} else {
					this.setType("INDEPEND_COMP_SUBPROC_TEMPLATE");
				}
			} else {
				setType("INDEPEND_SUBPROC_TEMPLATE");
			}

		}

		// Data fields and assignments are read from the children of the first matching element and
		// handed to CommonParsingAttributes for parsing.
		property = ((Element) node).getElementsByTagName("DataFields");

		if (property.getLength() > 0) {
			property = property.item(0).getChildNodes();
			setProperty(commonparsingattributes.getDataFields(property));
		}

		NodeList Assigments = ((Element) node).getElementsByTagName("Assignments");
		if (Assigments.getLength() > 0) {
			Assigments = Assigments.item(0).getChildNodes();
			setAssignment(commonparsingattributes.getAssignmentProperty(Assigments));
		}

		// Bounds come from the NodeGraphicsInfo elements through
		// CommonParsingAttributes.getNodeGraphicsInfo.
		NodeList coordList = ((Element) node).getElementsByTagName("NodeGraphicsInfo");
		setBound(commonparsingattributes.getNodeGraphicsInfo(this, coordList));

		return independentSubprocess;
	}

}
