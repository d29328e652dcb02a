package com.peldetia.bpmn.workbench;

import com.peldetia.bpmn.workbench.artifacts.editpart.ChartPart;
import com.peldetia.bpmn.workbench.artifacts.editpart.PoolPart;
import com.peldetia.bpmn.workbench.artifacts.figures.StartFigure;
import com.peldetia.bpmn.workbench.artifacts.model.Chart;
import com.peldetia.bpmn.workbench.editor.BPMNEditor;
import com.peldetia.bpmn.workbench.utils.Activator;
import com.talnevia.core.properties.ResourcePropertyManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.net.URL;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@SuppressWarnings("restriction")
public class BPMNUtils {

	private static Document document = null;

	/**
	 * The classes a .bpd file holds: the diagram model, the values its properties and instances
	 * keep, the draw2d geometry of its nodes and paths, and the collections, arrays and boxed
	 * numbers around them. Reading a .bpd file refuses every other class.
	 */
	public static final ObjectInputFilter BPD_FILTER = ObjectInputFilter.Config.createFilter(
			"com.peldetia.bpmn.workbench.artifacts.model.*;"
			+ "com.peldetia.bpmn.workbench.actions.instance.EbpacStatus;"
			+ "com.peldetia.bpmn.workbench.editor.BPMNPalette$PathType;"
			+ "com.peldetia.bpmn.workbench.properties.participants.Participants;"
			+ "com.peldetia.bpmn.workbench.properties.services.PoolService;"
			+ "com.peldetia.bpmn.workbench.properties.services.ServiceDispatcherMapping;"
			+ "com.peldetia.bpmn.workbench.properties.usertask.UserTask;"
			+ "com.peldetia.bpmn.workbench.studio.variablemapper.VariableMapper;"
			+ "com.talnevia.core.entityinfo.InstanceInfo;"
			+ "org.eclipse.draw2d.geometry.Point;org.eclipse.draw2d.geometry.Dimension;"
			+ "org.eclipse.draw2d.geometry.Rectangle;org.eclipse.draw2d.geometry.PointList;"
			+ "java.util.ArrayList;java.util.Vector;java.util.HashMap;java.util.LinkedHashMap;java.util.Map$Entry;"
			+ "java.lang.String;java.lang.Integer;java.lang.Number;java.lang.Enum;java.lang.Object;!*");

	/**
	 * Generates Random ID.
	 * 
	 * Universally Unique IDentifier artifact ID
	 */
	public static String uniqueId() {
		UUID idOne = UUID.randomUUID();
		return idOne.toString();
	}

	/**
	 * Creates the Font for Text in Activities.
	 * 
	 * 
	 * The Font Size is '9'.
	 */
	public static Font getLblFont(Shell shell) {
		FontData fontData = new FontData();
		fontData.setHeight(9);
		fontData.setName("Arial");
		Font font = new Font(shell.getDisplay(), fontData);
		
		return font;
	}

	/**
	 * Returns the location of the plug-in code source without its last three
	 * characters.
	 */
	public static String getAbsolutePath() {
		ProtectionDomain protectionDomain = StartFigure.class
				.getProtectionDomain();
		if (protectionDomain == null)
			return null;
		CodeSource codeSource = protectionDomain.getCodeSource();
		if (codeSource == null)
			return null;
		URL url = codeSource.getLocation();
		if (url == null)
			return null;
		File file = new File(url.getFile());
		if (file == null)
			return null;
		String path = file.getAbsolutePath().substring(0,
				file.getAbsolutePath().length() - 3);
		
		return path;
	}

	/**
	 * Returns Image Description By Passing Image as Parameter.
	 * 
	 * 
	 * Now the Developer can used this method for Obtaining the Image
	 * descriptions for different activities by just passing activity image as
	 * parameter.
	 */

	public static ImageDescriptor getImageDescriptor(String image) {
		ImageDescriptor imageDesc = ImageDescriptor.createFromURL(FileLocator
				.find(Activator.getDefault().getBundle(), new Path(image), null));

		
		return imageDesc;
	}

	/**
	 * Returns Image by Passing Image as Parameter.
	 * 
	 * 
	 * 
	 * 
	 * Now the developer can used this method for Obtaining the Image for
	 * different activities by just passing activity image as parameter.
	 */

	public static Image addImage(String image) {
		ImageDescriptor imageDesc = getImageDescriptor(image);
		
		return imageDesc.createImage();
	}

	/**
	 * Return Active WorkbenchPage on Which Editor is Opened.
	 */
	public static IWorkbenchPage getActivePage() {
		IWorkbench workbench = PlatformUI.getWorkbench();
		IWorkbenchWindow workbenchWindow = workbench.getActiveWorkbenchWindow();
		IWorkbenchPage activePage = workbenchWindow.getActivePage();
		

		return activePage;
	}

	public static void openDialogBox(String text, String message) {
		IWorkbench workbench = PlatformUI.getWorkbench();
		IWorkbenchWindow workbenchWindow = workbench.getActiveWorkbenchWindow();

		MessageBox msgBox = new MessageBox(workbenchWindow.getShell());

		msgBox.setText(text);
		msgBox.setMessage(message);
		msgBox.open();
	}

	public static int getYesNoButtonID(String text, String message) {
		IWorkbench workbench = PlatformUI.getWorkbench();
		IWorkbenchWindow workbenchWindow = workbench.getActiveWorkbenchWindow();

		MessageBox msgBox = new MessageBox(workbenchWindow.getShell(),
				SWT.ICON_QUESTION | SWT.YES | SWT.NO);

		msgBox.setText(text);
		msgBox.setMessage(message);

		return msgBox.open();

	}

	/**
	 * Returns Contents of .bpd File.
	 * 
	 * 
	 * Whenever the file will be opened the chart contents will be obtained
	 * through this method.
	 */
	public static Chart getBpdFileContents(IFile bpdFile) {
		InputStream stream = null;
		Chart chart = null;
		try {
			stream = bpdFile.getContents(false);
			if (stream.available() != 0) {

				ObjectInputStream ois = new ObjectInputStream(stream);
				ois.setObjectInputFilter(BPD_FILTER);

				chart = (Chart) ois.readObject();
				ois.close();
			}
		} catch (CoreException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return chart;
	}

	/**
	 * Returns the location of the last project in the workspace.
	 */
	public static String getworkSpaceLocation() {
		String location = null;

		IWorkspace workspace = ResourcesPlugin.getWorkspace();

		IProject projects[] = workspace.getRoot().getProjects();
		IPath iPath = null;
		for (int i = 0; i < projects.length; i++) {
			IProject project = projects[i];
			iPath = project.getLocation();

		}
		location = iPath.toFile().getAbsolutePath();

		return location;
	}

	public static IWorkspaceRoot getWorkspaceRoot() {
		IWorkspace workspace = ResourcesPlugin.getWorkspace();

		IWorkspaceRoot root = workspace.getRoot();

		return root;
	}

	/**
	 * Return Chart Object of Active Editor.
	 */
	public static Chart getActiveChart() {
		Chart chart = null;

		try {
			IEditorPart activeEditor = PlatformUI.getWorkbench()
					.getActiveWorkbenchWindow().getActivePage()
					.getActiveEditor();
			BPMNEditor bpmnEditor = (BPMNEditor) activeEditor;

			
			chart = bpmnEditor.getChart();
		} catch (Exception e) {

			e.printStackTrace();
			return chart;
		}

		return chart;
	}

	/**
	 * Saves the Contents of the Chart in the active Editor.
	 */
	public static void serializeBpd() {

		BPMNEditor activeEditor = (BPMNEditor) PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getActivePage().getActiveEditor();
		activeEditor.doSave(null);
		

	}

	/**
	 * Calculates the Length of String Passed by Considering the widths of all
	 * character.
	 * 
	 * 
	 * Widths of every character are not same, through this method we get the
	 * length of the string by considering the width of every character
	 * 
	 */
	public static int getStringLength(String name) {

		int width = 0;

		int stringLength = name.length();
		for (int i = 0; i < stringLength; i++) {
			char ch = name.charAt(i);

			if (Character.isUpperCase(ch)) {
				if (ch == 'W' || ch == 'M' || ch == 'N' || ch == 'Z'
						|| ch == 'X') {
					width = width + 28;
				} else {
					width = width + 18;
				}

			} else if (Character.isLowerCase(ch)) {

				if (ch == 'w' || ch == 'm' || ch == 'n' || ch == 'z'
						|| ch == 'x') {
					width = width + 15;
				} else {
					width = width + 13;
				}

			} else if (Character.isWhitespace(ch)) {
				width = width + 8;
			} else {
				width = width + 18;
			}

		}

		return width;
	}

	/**
	 * Finds the files in the workspace which exist at the given absolute
	 * location.
	 */
	public static IFile[] findFileResourcesByLocation(String FileLocation) {

		IPath ResourcePath = new Path(FileLocation);
		if (!ResourcePath.isAbsolute()) {
			return new IFile[0];
		}
		return getWorkspaceRoot().findFilesForLocation(ResourcePath);
	}

	/**
	 * Returns Current chart of the active Editor.
	 */
	public static Chart getCurrentChart() {
		Chart chart = null;
		try {
			IEditorPart activeEditor = PlatformUI.getWorkbench()
					.getActiveWorkbenchWindow().getActivePage()
					.getActiveEditor();
			BPMNEditor bpmnEditor = (BPMNEditor) activeEditor;
			chart = bpmnEditor.getChart();
		} catch (Exception e) {
			return chart;
		}
		return chart;
	}

	public static int getCurrentFileLen() {
		BPMNEditor editor = (BPMNEditor) PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getActivePage().getActiveEditor();

		IFile selectedFile = editor.getActiveFile();

		int len = selectedFile.getName().length();

		return len;
	}

	public static IFolder findProjectFromRoot(String name) {
		IWorkspaceRoot root = BPMNUtils.getWorkspaceRoot();
		IProject rootProject = root.getProject("BPMN");
		IFolder project = rootProject.getFolder(name);

		return project;
	}

	public static IFolder findFolderFromParentFolder(IFolder parentFolder,
			String childName) {

		IFolder childFolder = parentFolder.getFolder(childName);

		return childFolder;
	}

	public static IFolder getBuilderFolder() {
		IWorkbenchWindow window = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow();
		BPMNEditor editor = (BPMNEditor) window.getActivePage()
				.getActiveEditor();
		IFile selectedFile = editor.getActiveFile();

		String fullPath = selectedFile.getFullPath().removeLastSegments(1)
				.toString();
		String parentFolder = fullPath.substring(5, fullPath.length());
		StringTokenizer tokenizer = new StringTokenizer(parentFolder, "/");

		int i = 1;
		IFolder bpdLocation = null;
		while (tokenizer.hasMoreTokens()) {
			String token = tokenizer.nextToken();

			if (i == 1) {
				bpdLocation = findProjectFromRoot(token);
			} else {
				bpdLocation = findFolderFromParentFolder(bpdLocation, token);
			}
			++i;

		}

		return bpdLocation;
	}

	/**
	 * Returns the Folder Path of the Current chart in the active Editor.
	 */
	public static String getCurrentChartPath() {
		String chartAbsPath = null;
		IWorkbenchWindow window = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow();
		BPMNEditor editor = (BPMNEditor) window.getActivePage()
				.getActiveEditor();

		if (editor != null) {
			IFile selectedFile = editor.getActiveFile();

			String path = selectedFile.getFullPath().toString();
			String chartRelPath = path.substring(5, path.length());
			chartAbsPath = selectedFile.getProject().getLocation().toFile()
					.getAbsolutePath() + chartRelPath;
			chartAbsPath = chartAbsPath.replace("\\", "/");
			chartAbsPath = chartAbsPath.substring(0,
					chartAbsPath.length() - getCurrentFileLen());
		} else {

			chartAbsPath = "";
		}

		return chartAbsPath;
	}

	public static NodeList readXML(String xmlFileName, String elementsByTagName) {
		NodeList nodeList = null;
		try {

			DocumentBuilderFactory dBF = DocumentBuilderFactory.newInstance();
			// external entities and DTDs are not resolved
			dBF.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dBF.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dBF.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder builder = dBF.newDocumentBuilder();
			Document document = builder.parse(xmlFileName);
			Element element = document.getDocumentElement();
			if (elementsByTagName == null)
				nodeList = element.getChildNodes();
			else
				nodeList = element.getElementsByTagName(elementsByTagName);
		} catch (Exception E) {

			E.printStackTrace();
		}
		return nodeList;
	}

	/**
	 * used to increase the width of the table items
	 */
	public static void measureItem(final Table table) {
		Listener paintListener = new Listener() {
			public void handleEvent(Event event) {
				switch (event.type) {
				case SWT.MeasureItem: {
					event.width += 100;
					event.height = 15;
					break;
				}
				}
			}
		};
		table.addListener(SWT.MeasureItem, paintListener);
	}

	/*
	 * Returning Datas as Hashmap from BPMN Location From an Editor
	 */
	public static HashMap<String, String> getBPMNTreePathAsMap() {

		HashMap<String, String> treeMap = new HashMap<String, String>();
		String token = null;
		String projectname = null;
		String modulename = null;
		String buildername = null;
		String packagename = null;

		IWorkbenchPage activePage = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getActivePage();
		IEditorPart activeEditor = activePage.getActiveEditor();

		BPMNEditor bpmnEditor = (BPMNEditor) activeEditor;
		IFile selectedFile = bpmnEditor.getActiveFile();

		String path = selectedFile.getFullPath().toString();
		String chartRelPath = path.substring(5, path.length());
		StringTokenizer strTokenizer = new StringTokenizer(chartRelPath, "/");

		int i = 1;
		while (strTokenizer.hasMoreTokens()) {
			token = strTokenizer.nextToken();
			switch (i++) {
			case 1:
				projectname = token;
				treeMap.put("project", projectname);
				break;
			case 2:
				modulename = token;
				treeMap.put("module", modulename);
				break;
			case 3:
				buildername = "BFB";
				treeMap.put("builder", buildername);
				break;
			case 4:
				packagename = token;
				treeMap.put("package", packagename);
				break;
			}
		}
		return treeMap;
	}

	/* returns the first selected Pool part of the active page */
	public static PoolPart findInstancePool() {
		StructuredSelection selection = (StructuredSelection) PlatformUI
				.getWorkbench().getActiveWorkbenchWindow().getActivePage()
				.getSelection();
		List listOfActivity = selection.toList();
		for (int i = 0; i < listOfActivity.size(); i++) {
			if (listOfActivity.get(i) instanceof ChartPart) {
			} else if (listOfActivity.get(i) instanceof PoolPart) {
				return (PoolPart) listOfActivity.get(i);
			}
		}
		return null;
	}

	/**
	 * This method is used to fetch data from resource property
	 * 
	 * @param Key
	 *            - String to look for matching property
	 * */

	public static String getResourceProperty(String Key) {
		return ResourcePropertyManager.get(Key);
	}

	/**
	 * Validates String for space and special character
	 * 
	 * @param text
	 *            - the text which has to be validated
	 * */

	public static boolean textStringValidation(String text) {
		if ("".equals(text)) {
			return false;
		}
		int unicodeVal = 0;

		for (int i = 0; i < text.length(); i++) {

			if (text.charAt(i) == ' ') {
				return false;
			}
			unicodeVal = Character.getNumericValue(text.charAt(i));

			if (unicodeVal == -1) {

				if (text.charAt(i) == '_') {
					continue;
				} else

					return false;

			}

		}

		return true;
	}

	/**
	 * Validates String for just special character
	 * 
	 * @param text
	 *            - the text which has to be validated
	 * */

	public static boolean ActivityTextStringValidation(String text) {
		if ("".equals(text)) {
			return false;
		}
		int unicodeVal = 0;

		for (int i = 0; i < text.length(); i++) {

			unicodeVal = Character.getNumericValue(text.charAt(i));

			if (unicodeVal == -1) {

				if (text.charAt(i) == '_' || text.charAt(i) == ' ') {
					continue;
				} else

					return false;

			}

		}

		return true;
	}

}
