/*
 * Builds the Exceptions branch of an application template tree. On construction it parses the
 * template definition's XML into a Vector of category data and a Vector of handler nodes, falling
 * back to a default exception file when that XML is absent, and hands the category list to the
 * template's StudioHelper. A three-item popup drives category editing, handler creation and
 * handler deletion, and each finishes its work in a Runnable queued on the Swing event thread. The
 * handler Vector is the source from which update() rebuilds this node's children. The
 * isDefaultChecked flag records whether any handler is marked default and is passed to the handler
 * dialog.
 */
package com.talnevia.workbench.studio.tree;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.core.util.EBPACUtility;
import com.talnevia.workbench.studio.AFB.ApplicationTemplateDefinitionTreeNode;
import com.talnevia.workbench.studio.actions.ActionInf;
import com.talnevia.workbench.studio.datamodel.AppExceptionCategoryData;
import com.talnevia.workbench.studio.process.EBPACTreeNode;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.StudioHelper;
import com.talnevia.workbench.studio.util.DeletePanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * This class defines the exception leaf of an application template.
 * The definition for the exception categories and handlers
 * is provided through this class.
 * 
 */

public class AppExceptionTree extends EBPACTreeNode implements ActionListener
{
	private ProcessDrawing studio;
	private ApplicationTemplateDefinitionTreeNode apptemplateDefinitionTree;
	private static final String name = "Exceptions";
	private JMenuItem[] menuItem;
	/**
	 * Holds AppExceptionCategoryData entries read from XML. After Define Category it is reassigned
	 * from the dialog's result and handed to the StudioHelper again.
	 */
	private Vector categoryList;
	/**
	 * AppExceptionTreeNode handlers in display order. update() copies it into the tree children,
	 * and isEmpty() reads it to decide whether Delete Handlers is enabled.
	 */
	private Vector exceptionTreeNodes;
	/**
	 * Reused by every getException() call, so all callers share this one array.
	 */
	private Object[] exception = new Object[2];
	/**
	 * True when at least one handler is marked default. It is set while reading XML and recomputed
	 * after a delete.
	 */
	private boolean isDefaultChecked;
	public AppCategoryExceptionDialog dialog;
	
	
	/**
	 * Leaves the menu, both lists and the helper link unset; only the two-argument constructor
	 * prepares them.
	 */
	public AppExceptionTree()
	{}
	
	public AppExceptionTree(ApplicationTemplateDefinitionTreeNode apptemplateDef,ProcessDrawing std)
	{
		super(std);
		studio = std;
		
		// The items are built once and reused by every popupMenu() call, so their enabled state
		// carries over between popups.
		menuItem = new JMenuItem[3];
		menuItem[0] = new JMenuItem("Define Category");
		menuItem[0].addActionListener(this);
		menuItem[1] = new JMenuItem("Add Handlers");
		menuItem[1].addActionListener(this);
		menuItem[2] = new JMenuItem("Delete Handlers");
		menuItem[2].addActionListener(this);
		apptemplateDefinitionTree = apptemplateDef;
		categoryList = new Vector();
		exceptionTreeNodes = new Vector();
		// update category list and exception list for deployed template
		try
		{
			// Parsing must finish before the helper call below publishes categoryList. Any failure
			// is only logged, which can leave the lists partly or wholly empty.
			updateCategoryList();
		}
		catch (IOException e)
		{
			bpmsLogger.logException(e);
		}
		catch (ParserConfigurationException e)
		{
			bpmsLogger.logException(e);
		}
		catch (SAXException e)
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
		
		// The helper is looked up by template definition ID and receives the same Vector object
		// this node keeps.
		StudioHelper helper=studio.getHelperObject(apptemplateDefinitionTree.getTemplateDefinitionID());
		helper.setCategoryData(categoryList);
	}
	
	public Object clone()
	{
		return super.clone();
	}
	/**
	 * This method fills the category and handler lists from the
	 * XML file of the template definition, or from the default
	 * exception file when that file does not exist.
	 * 
	 * @throws IOException
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 * @throws ClassNotFoundException
	 */
	private void updateCategoryList() throws IOException,
										     ParserConfigurationException,
											 SAXException,
											 IllegalAccessException,
											 InstantiationException,
											 ClassNotFoundException
	{
		// The path is FilePath + template name + separator + TemplateDefName + ".xml". For
		// example, "/deploy/" with "Loan" and "LoanDef" gives "/deploy/Loan/LoanDef.xml" on a '/'
		// separator system.
		String fileName = 
			new StringBuffer().append(
		apptemplateDefinitionTree.getTempDetails().get("FilePath") +
		apptemplateDefinitionTree.getTemplate().getTemplateName() + SystemProperty.getFileSeparator()+
		apptemplateDefinitionTree.getTempDetails().get("TemplateDefName")).append(".xml").toString(); 
		File file = new File(fileName);
		// When the template's own file is missing, the default exception file is read instead. Its
		// path is WORKFLOW_DEPLOYED_DIR and the defaultException name joined with no separator
		// added between them.
		if (!file.exists())
		{
			fileName = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR")+ResourcePropertyManager.get("defaultException");	
		}
		// The status result is ignored, so a file with no exception element simply leaves both
		// lists empty.
		readXMLFile(fileName);
	}
		
	public JPopupMenu popupMenu()
	{
		JPopupMenu menu = new JPopupMenu();
		
		menu.add(menuItem[0]);
		menu.add(menuItem[1]);
		menu.add(menuItem[2]);
		
		// Delete is disabled when there are no handlers. Nothing here enables it again; only the
		// Add Handlers path does.
		if(this.isEmpty())
			menuItem[2].setEnabled(false);
		
		return menu;
	}
	
	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();
		
		if(source.equals(menuItem[0]))
		{
			SwingUtilities.invokeLater(
			new Runnable()
			{
				public void run()
				{
					Object obj =null;
					// The dialog gets the current list, and its getCategoryList() result is read
					// right after construction and pushed to the StudioHelper, so the helper and
					// this node hold the same list.
					dialog = new AppCategoryExceptionDialog(studio,categoryList);
					categoryList = dialog.getCategoryList(); 
					StudioHelper helper=studio.getHelperObject(apptemplateDefinitionTree.getTemplateDefinitionID());
					helper.setCategoryData(categoryList);
				}
			}
			);	
		}
		
		if(source.equals(menuItem[1]))
		{
			// The dialog is created directly in the listener, while its result is read later in
			// the queued Runnable.
			final AppCreateHandlerDialog dialog = new AppCreateHandlerDialog(studio,this,null,isDefaultChecked);
			SwingUtilities.invokeLater(
			new Runnable()
			{
				public void run()
				{
					// A null tree node means no handler was produced, so neither the tree nor the
					// Vector changes.
					if(dialog.getTreeNode() != null)
					{
						//update tree
						add(dialog.getTreeNode());
						
						//update vector
						exceptionTreeNodes.addElement(dialog.getTreeNode());
						
						//enable delete menu if disabled
						if(exceptionTreeNodes != null && exceptionTreeNodes.size() > 0)
							menuItem[2].setEnabled(true);
					}
				}
			}
			);	
		}
		
		if(source.equals(menuItem[2]))
		{
			SwingUtilities.invokeLater(
			new Runnable()
			{
				public void run()
				{
					// DeletePanel is given the live handler Vector, and whatever it removes from
					// it appears when update() rebuilds the children next.
					new DeletePanel(exceptionTreeNodes,"Delete Handlers");
					update();
					// The default flag is recomputed from scratch. For example, deleting the only
					// default handler of three finds no match in the loop, so the flag stays
					// false.
					isDefaultChecked = false;
					for(int i =0;i<exceptionTreeNodes.size();i++)
					{
						AppExceptionTreeNode node = (AppExceptionTreeNode)exceptionTreeNodes.elementAt(i);
						if(node.isDefaultHandler())
						{
							isDefaultChecked = true;
						}
					}
				}
			});
		}
		
	}
	private void update()
	{
		// Children are dropped and re-added in Vector order so the tree matches exceptionTreeNodes
		// exactly.
		this.removeAllChildren();
		
		for(int i =0;i<exceptionTreeNodes.size();i++)
			this.add((AppExceptionTreeNode)exceptionTreeNodes.elementAt(i));
		
		if(this.isEmpty())
			menuItem[2].setEnabled(false);
		
		this.expand();
	}
	
	/**
	 * A null Vector counts as empty, the same as one of size zero.
	 */
	private boolean isEmpty()
	{
		return exceptionTreeNodes==null || exceptionTreeNodes.size()==0;
	}
	
	/**
	 * Walks root, then exception, then categorylist or handlerlist, matching element names without
	 * regard to case. It appends what it finds to the existing Vectors without clearing them, so a
	 * second read would duplicate entries. It returns true when the root has at least one
	 * exception child.
	 */
	private boolean readXMLFile(String fileName) throws ParserConfigurationException, 
													   SAXException,
													   IOException,
													   ClassNotFoundException,
													   IllegalAccessException,
													   InstantiationException
	{
		boolean status = false;
		
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// do not resolve external entities or DTDs
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		DocumentBuilder docBuilder = factory.newDocumentBuilder();
		
		Document document = docBuilder.parse(new File(fileName));				
		Element rootElement = document.getDocumentElement();
		
		NodeList list = rootElement.getChildNodes();
		
		for(int ii=0;ii<list.getLength();ii++)
		{
			Node node = list.item(ii);
			String nodeName = node.getNodeName();
			
			if("exception".equalsIgnoreCase(nodeName))
			{
				status = true;
				NodeList list1 = node.getChildNodes();
				for(int i =0;i<list1.getLength();i++)
				{
					Node node1 = list1.item(i);
					String nodeName1 = node1.getNodeName();
					
					if("categorylist".equalsIgnoreCase(nodeName1))
					{
						NodeList categoryList1 = node1.getChildNodes();
						
						for(int j=0;j<categoryList1.getLength();j++)
						{
							Node node2 = categoryList1.item(j);
							String nodeName2  = node2.getNodeName();
							
							if("category".equalsIgnoreCase(nodeName2))
							{
								// Each field comes from the trimmed first child of its element,
								// and elements with no child leave that field unset. A first child
								// that is not text or CDATA would fail the CharacterData cast.
								AppExceptionCategoryData categoryData = new AppExceptionCategoryData();
								NodeList nodeList = node2.getChildNodes();
								
								for(int k=0;k<nodeList.getLength();k++)
								{
									Node node3 = nodeList.item(k);
									String nodeName3 = node3.getNodeName();
									
									if("id".equalsIgnoreCase(nodeName3))
									{
										if(node3.getFirstChild()!=null)
										categoryData.setId(((CharacterData)node3.getFirstChild()).getData().trim());
									}
									else
										if("name".equalsIgnoreCase(nodeName3))
										{
											if(node3.getFirstChild()!=null)
											categoryData.setName(((CharacterData)node3.getFirstChild()).getData().trim());
										}
										else
											if("exception".equalsIgnoreCase(nodeName3))
											{
												if(node3.getFirstChild()!=null)
												categoryData.setExceptions(
															((CharacterData)node3.getFirstChild()).getData().trim());
											}
								}
								
								// Each category element is added even if none of its fields were
								// found.
								categoryList.addElement(categoryData);
							}
						}
					}
					else
					{
						if("handlerlist".equalsIgnoreCase(nodeName1))
						{
							NodeList handlerList1 = node1.getChildNodes();
							
							for(int j =0;j<handlerList1.getLength();j++)
							{
								Node node2 = handlerList1.item(j);
								String nodeName2 = node2.getNodeName();
								
								if("handler".equalsIgnoreCase(nodeName2))
								{
									// Handlers are built with the one-argument constructor, so
									// their Vectors start empty and the setters and add calls
									// below fill them.
									AppExceptionTreeNode excpTreeNode = new AppExceptionTreeNode(studio);
									NodeList nodeList = node2.getChildNodes();
									
									for(int k=0;k<nodeList.getLength();k++)
									{
										Node node3 = nodeList.item(k);
										String nodeName3 = node3.getNodeName();
										
										if("name".equalsIgnoreCase(nodeName3))
										{
											if(node3.getFirstChild()!=null)
											excpTreeNode.setName((
															(CharacterData)node3.getFirstChild()).getData().trim());
										}
										else
											if("default".equalsIgnoreCase(nodeName3))
											{
												if(node3.getFirstChild()!=null){	
													// Boolean.valueOf gives true only for the text
													// "true" in any case; "yes" or "1" give false. A
													// true value sets isDefaultChecked, and nothing in
													// this read clears it.
													boolean b =Boolean.valueOf(
														((CharacterData)node3.getFirstChild()).getData().trim()).booleanValue();
													excpTreeNode.setDefaultHandler(b);
													if(b)				
													{
														isDefaultChecked = true;				
													}
														
												}
											}
											else
												if("category".equalsIgnoreCase(nodeName3))
												{
													if(node3.getFirstChild()!=null)
													{ 
														String temp = ((CharacterData)node3.
																		getFirstChild()).getData().trim();
														
														// The text is split on '~', so "IO~DB" becomes a
														// Vector holding "IO" and "DB".
														// AppExceptionTreeNode.getCategoryString joins it
														// back the same way.
														String[] strTemp = EBPACUtility.
																getStrings(new StringTokenizer(temp,"~"));
														Vector vectorTemp = new Vector();
														for(int m = 0 ;m<strTemp.length;m++)
														{
															vectorTemp.addElement(strTemp[m]);
														}
														excpTreeNode.setCategory(vectorTemp);
													}
												}
												else
													if("commitactions".equalsIgnoreCase(nodeName3))
													{
														NodeList commitList = node3.getChildNodes();
														
														for(int n=0;n<commitList.getLength();n++)
														{
															Node node4 = commitList.item(n);
															String nodeName4 = node4.getNodeName();
															
															if("actions".equalsIgnoreCase(nodeName4))
															{
																NodeList node5 = node4.getChildNodes();
																
																for(int p = 0 ;p<node5.getLength();p++)
																{
																	Node action= node5.item(p);
																	String nodeName5 = action.getNodeName();
																	// Every child other than a text node is taken as the
																	// simple name of a class in
																	// com.talnevia.workbench.studio.actions. That class
																	// needs a public no-arg constructor and must
																	// implement ActionInf. An unknown name throws
																	// ClassNotFoundException and stops the whole read.
																	if(!"#text".equalsIgnoreCase(nodeName5))
																	{
																		ActionInf actionClass = (ActionInf)										 
															   (Class.forName("com.talnevia.workbench.studio.actions."+nodeName5).newInstance());
																		actionClass.loadXML(action);
																		excpTreeNode.addCommitAction(actionClass);
																	}
																}
															}
															else if ("actiontype"
																		.equalsIgnoreCase(nodeName4)) {
																// Unlike the other fields, this text is read with no
																// null check, so an empty actiontype element ends
																// the read with a NullPointerException.
																excpTreeNode.
																setCommitActionType(
																((CharacterData)
																	node4.getFirstChild()).getData().trim());
															}
														}
													}
													else
															if("rollbackactions".equalsIgnoreCase(nodeName3))
															{
																NodeList rollbackList = node3.getChildNodes();
																
																for(int r=0;r<rollbackList.getLength();r++)
																{
																	Node node4 = rollbackList.item(r);
																	String nodeName4 = node4.getNodeName();
																	
																	if("actions".equalsIgnoreCase(nodeName4))
																	{
																		NodeList node5 = node4.getChildNodes();
																		for(int p = 0 ;p<node5.getLength();p++)
																		{	
																			Node action= node5.item(p);
																			String nodeName5 = action.getNodeName();
																			// Rollback actions follow the same class-loading
																			// rule as the commit actions above, but go to the
																			// handler's rollback list.
																			if(!"#text".equalsIgnoreCase(nodeName5))
																			{
																				ActionInf actionClass = (ActionInf)										 
																	   (Class.forName("com.talnevia.workbench.studio.actions."+nodeName5).newInstance());
																				actionClass.loadXML(action);
																				excpTreeNode.addRollbackAction(actionClass);
																			}
																		}
																	}else if ("actiontype"
																				.equalsIgnoreCase(nodeName4)) {
																		excpTreeNode.
																		setRollbackActionType(
																		((CharacterData)
																			node4.getFirstChild()).getData().trim());
																	}

																}
															}
									}
									// The handler is stored in the Vector only; this method adds
									// no tree children.
									exceptionTreeNodes.addElement(excpTreeNode);
								}
							}
						}
					}
				}
			}
		}
		return status;
	}
	
	/**
	 * The branch label is always the constant "Exceptions".
	 */
	public String toString()
	{
		return name;
	}
	
	public String getTempDefID()
	{
		return apptemplateDefinitionTree.getTemplateDefinitionID();
	}
	
	public Vector getCategoryList()
	{
		return categoryList;
	}
	
	/**
	 * Fills the shared two-slot array with the live category and handler Vectors in slots 0 and 1.
	 * Later calls overwrite what earlier callers hold, and changes to either Vector show through.
	 */
	public Object[] getException()
	{
		exception[0] = categoryList;
		exception[1] = exceptionTreeNodes;
		return exception;
	}
	
	public boolean isDefaultChecked()
	{
		return isDefaultChecked;
	}
	
	public void setIsDefaultChecked(boolean isDefaultChecked)
	{
		this.isDefaultChecked = isDefaultChecked;
	}
	
	/**
	 * Compares handler names exactly and with case. A null argument matches nothing and returns
	 * false.
	 */
	public boolean exceptionExists(String argException)
	{
		if(exceptionTreeNodes!=null)
		{
			for(int i = 0;i<exceptionTreeNodes.size();i++)
			{
				String expName =
					((AppExceptionTreeNode)exceptionTreeNodes.elementAt(i)).getName(); 
				if(expName.equals(argException))
					return true;
			}
		}
		
		return false;
	}
}
