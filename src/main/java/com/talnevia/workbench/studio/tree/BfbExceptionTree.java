/*
 * Builds the "Exceptions" node of a business-flow template tree. On construction it parses the
 * template's XML file, or a default deployed file when the template file is missing, into a vector
 * of exception categories and a vector of handler nodes. It then hands the category vector to the
 * template's StudioHelper. A three-item popup menu drives category editing, handler creation and
 * handler deletion, each finishing on the Swing event thread. The handler vector is what update
 * rebuilds the children from, and what the default-handler flag is recomputed from after a delete.
 * getException exposes both vectors together.
 */
package com.talnevia.workbench.studio.tree;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.core.util.EBPACUtility;
import com.talnevia.workbench.studio.BFB.BusinessFlowTemplateDefinitionTreeNode;
import com.talnevia.workbench.studio.datamodel.BfbExceptionCategoryData;
import com.talnevia.workbench.studio.process.EBPACTreeNode;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.StudioHelper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BfbExceptionTree extends EBPACTreeNode implements ActionListener {
	
	private ProcessDrawing studio;
	private BusinessFlowTemplateDefinitionTreeNode bfbtemplateDefinitionTree;
	private final static String name = "Exceptions";
	/**
	 * Popup items in fixed order: index 0 defines categories, 1 adds handlers, 2 deletes handlers.
	 * actionPerformed dispatches on these indices, and the same instances are reused by every
	 * popup, so an enabled state set on one popup persists into the next.
	 */
	private JMenuItem[] menuItem;
	/**
	 * BfbExceptionCategoryData entries read from XML. The category dialog replaces this vector
	 * wholesale, and each new vector is re-published to the StudioHelper.
	 */
	private Vector categoryList;
	/**
	 * BfbExceptionTreeNode handlers in insertion order. This is the source list from which update
	 * re-adds the tree's children.
	 */
	private Vector exceptionTreeNodes;
    /**
     * Reused two-slot array filled by getException: slot 0 holds the categories, slot 1 the
     * handlers. The same array instance is returned on every call.
     */
    private Object[] exception=new Object[2]; 
    
	/**
	 * Whether any of the handlers is marked as the default handler
	 */
	private boolean isDefaultChecked;

	public BfbCategoryExceptionDialog dialog;

	/**
	 * Leaves menuItem, the vectors and studio null, so popupMenu, actionPerformed and the readers
	 * need the two-argument constructor.
	 */
	public BfbExceptionTree() {

	}

	public BfbExceptionTree(BusinessFlowTemplateDefinitionTreeNode bfbtemplateDef, ProcessDrawing std) {
		super(std);
		studio = std;
		menuItem = new JMenuItem[3];

		menuItem[0] = new JMenuItem("Define Category");
		menuItem[0].addActionListener(this);

		menuItem[1] = new JMenuItem("Add Handlers");
		menuItem[1].addActionListener(this);

		menuItem[2] = new JMenuItem("Delete Handlers");
		menuItem[2].addActionListener(this);

		bfbtemplateDefinitionTree = bfbtemplateDef;
		categoryList = new Vector();
		exceptionTreeNodes = new Vector();

		// Each parse or reflection failure is only logged. Construction goes on with whatever
		// categories and handlers were appended before the failure, possibly none.
		try
		{
			updateCategoryList();
		}
		catch (java.io.IOException e)
		{
			bpmsLogger.logException(e);
		}
		catch (javax.xml.parsers.ParserConfigurationException e)
		{
			bpmsLogger.logException(e);
		}
		catch (org.xml.sax.SAXException e)
		{
			bpmsLogger.logException(e);
		}
		catch (IllegalAccessException e)
		{
			bpmsLogger.logException(e);
		}
		catch (ClassNotFoundException e)
		{
			bpmsLogger.logException(e);
		}
		catch (InstantiationException e)
		{
			bpmsLogger.logException(e);
		}
		
		////Storing exception categories data in studioHelper
		StudioHelper helper = studio.getHelperObject(this.bfbtemplateDefinitionTree.getTemplateDefinitionID());
		helper.setCategoryData(categoryList);
       
	}

	public Object clone()
	{
		return super.clone();
	}

	private void updateCategoryList() throws java.io.IOException, javax.xml.parsers.ParserConfigurationException, org.xml.sax.SAXException, 
	IllegalAccessException, InstantiationException, ClassNotFoundException
	{
		// The path is FilePath + template name + separator + TemplateDefName + ".xml". For
		// example, FilePath "defs/", template "Order" and definition "Main" give "defs/Order", the
		// separator, then "Main.xml".
		String fileName = new StringBuffer(bfbtemplateDefinitionTree.getTempDetails().get("FilePath") + bfbtemplateDefinitionTree.getTemplate().getTemplateName() + SystemProperty.getFileSeparator() + bfbtemplateDefinitionTree.getTempDetails().get("TemplateDefName")).append(".xml").toString();
		File file=new File(fileName);
		if(!file.exists())
		{		
			// Fallback used only when the template's own file does not exist: the
			// deployed-directory property plus the defaultException property name.
			fileName = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR") + ResourcePropertyManager.get("defaultException");
		}
		readXMLFile(fileName);
	}

	public JPopupMenu popupMenu() {
		JPopupMenu menu = new JPopupMenu();
		menu.add(menuItem[0]);
		menu.add(menuItem[1]);
		menu.add(menuItem[2]);

		// Delete is disabled when there are no handlers. Only the add-handler path turns it back
		// on.
		if (isEmpty())
			menuItem[2].setEnabled(false);
		return menu;
	}

	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		/* Categories */
		if(source.equals(menuItem[0])){

			// The dialog receives the current list, and its getCategoryList result then replaces
			// categoryList. The replacement is re-published to the StudioHelper so the helper
			// holds the same vector as this tree.
			SwingUtilities.invokeLater(new Runnable(){
				public void run(){
					Object exceptionCategoryObject = null;
					BfbExceptionTree.this.dialog = new BfbCategoryExceptionDialog(BfbExceptionTree.this.studio, categoryList);
					
					BfbExceptionTree.this.categoryList = BfbExceptionTree.this.dialog.getCategoryList();
					
					////Storing exception categories data in studioHelper
					StudioHelper helper = 
						studio.getHelperObject(bfbtemplateDefinitionTree.getTemplateDefinitionID());
					helper.setCategoryData(categoryList);
				}
				
			});
		}

		/* add exception handlers */
		if (source.equals(menuItem[1])) {
			// The dialog is created right away with this tree, null as the node to edit and the
			// current default flag. The Modify action in BfbExceptionTreeNode passes an existing
			// node instead. Only reading the result is deferred.
			final BfbCreateHandlerDialog dialog  = new BfbCreateHandlerDialog(studio,this,null,this.isDefaultChecked);
			SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						// A null tree node means the dialog produced no handler, so nothing is
						// added and the delete state is left as is.
						if (dialog.getTreeNode() != null) {
							add(dialog.getTreeNode());
							exceptionTreeNodes.addElement(dialog.getTreeNode());
							
							if(exceptionTreeNodes != null && exceptionTreeNodes.size() > 0)
								menuItem[2].setEnabled(true);
						}
					}
				});
		}//end if

		/* delete exception handlers */
		if (source.equals(menuItem[2])) {
			SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						// DeletePanel is handed the live handler vector. update then rebuilds the
						// children from whatever the vector still holds. The default flag is
						// cleared and re-derived by scanning the remaining handlers, so removing
						// the only default handler leaves it false.
						new com.talnevia.workbench.studio.util.DeletePanel(exceptionTreeNodes, "Delete Handlers");
						update();
						isDefaultChecked = false;
						for(int i=0; i<exceptionTreeNodes.size(); i++ ){
							BfbExceptionTreeNode node = (BfbExceptionTreeNode) exceptionTreeNodes.elementAt(i);
							if(node.isDefaultHandler())
								isDefaultChecked = true;
						}
					}//end run
				});
		}
	}

	private void update() {
		// Children are cleared and re-added in vector order so the displayed tree matches
		// exceptionTreeNodes exactly before expand is called.
		removeAllChildren();
		for (int i = 0; i < exceptionTreeNodes.size(); i++)
			add((BfbExceptionTreeNode) exceptionTreeNodes.elementAt(i));
		if (isEmpty())
			menuItem[2].setEnabled(false);
		expand();
	}

	private boolean isEmpty() {
		return (exceptionTreeNodes == null || exceptionTreeNodes.size() == 0);
	}

	/**
	 * Walks root, then exception elements, then their categorylist and handlerlist children,
	 * matching element names case-insensitively. Results are appended to categoryList and
	 * exceptionTreeNodes without clearing them first. Returns true when the root has at least one
	 * exception child. Each leaf value is the trimmed data of its first child; an element with no
	 * child leaves that field unset.
	 */
	private boolean readXMLFile(String fileName) throws javax.xml.parsers.ParserConfigurationException,
	org.xml.sax.SAXException, java.io.IOException,
	ClassNotFoundException, IllegalAccessException, InstantiationException {
		boolean status = false;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Keep the parser from resolving external entities and DTDs
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		DocumentBuilder docBuilder = factory.newDocumentBuilder();
		Document document = docBuilder.parse (new File(fileName));
		Element rootElement=document.getDocumentElement();
		
		NodeList list =rootElement.getChildNodes();
		for(int ii=0; ii<list.getLength(); ii++){
			Node node=list.item(ii);
			String nodeName=node.getNodeName();
			if("exception".equalsIgnoreCase(nodeName)){
				status =true;
				NodeList list1=node.getChildNodes();
				for(int i=0; i<list1.getLength(); i++){
					Node node1=list1.item(i);
					String nodeName1=node1.getNodeName();
					if("categorylist".equalsIgnoreCase(nodeName1)){
						NodeList categoryList1=node1.getChildNodes();
						for(int j=0; j<categoryList1.getLength(); j++){
							Node node2=categoryList1.item(j);
							String nodeName2=node2.getNodeName();
							if("category".equalsIgnoreCase(nodeName2)){
								// One category object per category element. When id, name or
								// exception appears more than once, the last occurrence wins.
								BfbExceptionCategoryData categoryData=new BfbExceptionCategoryData();
								NodeList nodeList=node2.getChildNodes();
								for(int k=0; k<nodeList.getLength(); k++){
									Node node3=nodeList.item(k);
									String nodeName3=node3.getNodeName();
									if("id".equalsIgnoreCase(nodeName3)){
										if(node3.getFirstChild() != null)
											categoryData.setId(((CharacterData)node3.getFirstChild()).getData().trim());
									} else if("name".equalsIgnoreCase(nodeName3)){
										if(node3.getFirstChild() != null)
											categoryData.setName(((CharacterData)node3.getFirstChild()).getData().trim());
									} else if("exception".equalsIgnoreCase(nodeName3)){
										if(node3.getFirstChild() != null)
											categoryData.setExceptions(((CharacterData)node3.getFirstChild()).getData().trim());
									}
								}
								categoryList.addElement(categoryData);
							}
						}

					} else if("handlerlist".equalsIgnoreCase(nodeName1)){
						NodeList handlerList1=node1.getChildNodes();
						for(int j=0; j<handlerList1.getLength(); j++){
							Node node2=handlerList1.item(j);
							String nodeName2=node2.getNodeName();
							if("handler".equalsIgnoreCase(nodeName2)){
								// Built with the ProcessDrawing-only constructor, so its category
								// and action vectors start empty and the add methods below can
								// append to them.
								BfbExceptionTreeNode excpTreeNode=new BfbExceptionTreeNode(studio);
								NodeList nodeList=node2.getChildNodes();
								for(int k=0; k<nodeList.getLength(); k++){
									Node node3=nodeList.item(k);
									String nodeName3=node3.getNodeName();
									if("name".equalsIgnoreCase(nodeName3)){
										if(node3.getFirstChild() != null)
											excpTreeNode.setName(((CharacterData)node3.getFirstChild()).getData().trim());
									} else if("default".equalsIgnoreCase(nodeName3)){
										if(node3.getFirstChild() != null){
											// Boolean.valueOf yields true only for "true" in any
											// letter case, so any other text gives false. One true
											// handler is enough to set isDefaultChecked, and later
											// handlers never reset it.
											boolean b = Boolean.valueOf(((CharacterData)node3.getFirstChild()).getData().trim()).booleanValue();
											excpTreeNode.setDefaultHandler(b);
											if(b)
												this.isDefaultChecked = true;
										}
									} else if("category".equalsIgnoreCase(nodeName3)){
										if(node3.getFirstChild() != null){
											String temp = ((CharacterData)node3.getFirstChild()).getData().trim();
											// Categories are stored as one "~"-joined string; for
											// example "A~B" becomes the vector [A, B].
											// getCategoryString in BfbExceptionTreeNode joins them
											// back the same way.
											String[] strTemp = EBPACUtility.getStrings(new StringTokenizer(temp,"~"));
											java.util.Vector vectorTemp=new java.util.Vector();
											for(int m=0; m<strTemp.length; m++)
												vectorTemp.addElement(strTemp[m]);
											excpTreeNode.setCategory(vectorTemp);
										}
									} else if("commitactions".equalsIgnoreCase(nodeName3)){
										NodeList commitList=node3.getChildNodes();
										for(int n=0; n<commitList.getLength(); n++){
											Node node4=commitList.item(n);
											String nodeName4=node4.getNodeName();
											if("actions".equalsIgnoreCase(nodeName4)){
												NodeList node5=node4.getChildNodes();
												for(int p=0; p<node5.getLength(); p++){
													Node action=node5.item(p);
													String nodeName5=action.getNodeName();
													// Each child whose node name is not #text names a
													// class in the actions package. That class is
													// created through its no-argument constructor, cast
													// to ActionInf, and loads itself from this element.
													// A name with no matching class throws
													// ClassNotFoundException, which ends the whole
													// parse.
													if(!"#text".equalsIgnoreCase(nodeName5)){
														com.talnevia.workbench.studio.actions.ActionInf actionClass=
														(com.talnevia.workbench.studio.actions.ActionInf)
														Class.forName("com.talnevia.workbench.studio.actions."+nodeName5).newInstance();
														actionClass.loadXML(action);
														excpTreeNode.addCommitAction(actionClass);
													}
												}

											} else if("actiontype".equalsIgnoreCase(nodeName4)){
												if(node4.getFirstChild() != null)
													excpTreeNode.setCommitActionType(((CharacterData)node4.getFirstChild()).getData().trim());
											}

										}

									} else if("rollbackactions".equalsIgnoreCase(nodeName3)){
										NodeList rollbackList=node3.getChildNodes();
										for(int r=0; r<rollbackList.getLength(); r++){
											Node node4=rollbackList.item(r);
											String nodeName4=node4.getNodeName();
											if("actions".equalsIgnoreCase(nodeName4)){
												NodeList node5=node4.getChildNodes();
												for(int p=0; p<node5.getLength(); p++){
													Node action=node5.item(p);
													String nodeName5=action.getNodeName();
													// Same reflective loading as for commit actions, but
													// appended to the rollback list.
													if(!"#text".equalsIgnoreCase(nodeName5)){
														com.talnevia.workbench.studio.actions.ActionInf actionClass=
														(com.talnevia.workbench.studio.actions.ActionInf)
														Class.forName("com.talnevia.workbench.studio.actions."+nodeName5).newInstance();
														actionClass.loadXML(action);
														excpTreeNode.addRollbackAction(actionClass);
													}
												}
											} else if("actiontype".equalsIgnoreCase(nodeName4)){
												if(node4.getFirstChild() != null)
													excpTreeNode.setRollbackActionType(((CharacterData)node4.getFirstChild()).getData().trim());
											}
										}
									}
								}
								// The handler is recorded even when none of its child elements
								// were present, leaving its name null.
								exceptionTreeNodes.addElement(excpTreeNode);
							}
						}
					}
				}
			}
		}
		return status;
	}

	public String toString() {
		return name;
	}

	public String getTempDefID() {
		return bfbtemplateDefinitionTree.getTemplateDefinitionID();
	}

	public Vector getCategoryList() {
		return categoryList;
	}

	/**
	 * Refreshes both slots on each call, so callers see the current vectors, including a
	 * categoryList swapped in by the category dialog.
	 */
	public Object[] getException(){
		exception[0]=categoryList;
		exception[1]=exceptionTreeNodes;
		return exception;
	}
	
	public boolean isDefaultChecked(){
		return isDefaultChecked;
	}
	
	public void setIsDefaultChecked(boolean isDefaultChecked){
		this.isDefaultChecked = isDefaultChecked;
	}
	
	/**
	 * Exact, case-sensitive comparison of handler names. A handler whose name was never set makes
	 * the equals call throw NullPointerException.
	 */
	public boolean exceptionExists(String argException){
		if(exceptionTreeNodes != null){
			for(int i=0;i<exceptionTreeNodes.size();i++){
				String expName = ((BfbExceptionTreeNode)exceptionTreeNodes.elementAt(i)).getName();
				if(expName.equals(argException))
					return true;
			}
		}
		return false;
	}
}
