/*
 * Builds the "Exceptions" node of a template definition and keeps its exception categories and
 * handler nodes. The constructor reads an XML file into categoryList and exceptionTreeNodes, using
 * the template definition's own file or a default file when that one is missing, and then gives
 * categoryList to the template definition's StudioHelper. A three-item popup menu drives later
 * changes. Defining categories replaces categoryList and passes it to the helper again. Adding a
 * handler appends a node both as a child and to exceptionTreeNodes. Deleting handlers rebuilds the
 * children from exceptionTreeNodes. isDefaultChecked records whether any handler is marked default
 * and is handed to the handler dialog.
 */
package com.talnevia.workbench.studio.tree;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.core.util.EBPACUtility;
import com.talnevia.workbench.studio.actions.ActionInf;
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

public class ExceptionTree extends EBPACTreeNode implements ActionListener {

  private ProcessDrawing			studio;
  private TemplateDefinitionTreeNode	templateDefinitionTree;
  private static final String		name = "Exceptions";

  /**
   * Index 0 defines categories, 1 adds handlers and 2 deletes handlers. actionPerformed matches
   * the event source against these same objects, and because the items are reused, the delete
   * item's enabled state carries over between popups.
   */
  private JMenuItem[]			menuItem;

  private Vector			categoryList;
  /**
   * Holds handler nodes read from the file or added through the menu. After loading they are only
   * in this list, and they become children of this node when update() rebuilds them.
   */
  private Vector			exceptionTreeNodes;

  /**
   * One array reused by every getException call, so each call overwrites the slots of any array
   * returned before.
   */
  private Object[]			exception = new Object[2];

  /**
   * Set to true when a loaded handler has default true, and recomputed after a delete; this class
   * does not change it when a handler is added.
   */
  private boolean isDefaultChecked;

  public CategoryExceptionDialog dialog;

  public ExceptionTree() {
  }

  public ExceptionTree(TemplateDefinitionTreeNode templateDef, ProcessDrawing std) {
    super(std);
    studio = std;
    menuItem = new JMenuItem[3];
    menuItem[0] = new JMenuItem("Define Category");
    menuItem[0].addActionListener(this);
    menuItem[1] = new JMenuItem("Add Handlers");
    menuItem[1].addActionListener(this);
    menuItem[2] = new JMenuItem("Delete Handlers");
    menuItem[2].addActionListener(this);

    templateDefinitionTree = templateDef;

    categoryList = new Vector();
    exceptionTreeNodes = new Vector();

    // Read failures are logged and not rethrown, so the node is still built with whatever
    // categories and handlers were read before the failure, possibly none.
    try {
      updateCategoryList();
    } catch (java.io.IOException e) {
      bpmsLogger.logException(e);
    } catch (ParserConfigurationException e) {
      bpmsLogger.logException(e);
    } catch (SAXException e) {
      bpmsLogger.logException(e);
    } catch (IllegalAccessException e) {
      bpmsLogger.logException(e);
    } catch (ClassNotFoundException e) {
      bpmsLogger.logException(e);
    } catch (InstantiationException e) {
      bpmsLogger.logException(e);
    }

    // Runs even when the read failed, so the helper receives the list even when it is empty.
    StudioHelper helper = studio.getHelperObject(templateDefinitionTree.getTemplateDefinitionID());
    helper.setCategoryData(categoryList);

  }

  public Object clone() {
      return super.clone();
  }

  private void updateCategoryList() throws java.io.IOException,
					   ParserConfigurationException,
					   SAXException,
					   IllegalAccessException,
					   InstantiationException,
					   ClassNotFoundException {

        	    // Builds FilePath + template name + separator + TemplateDefName + ".xml". FilePath
        	    // is joined with no separator, so it must already end with one. Example: "/tpl/",
        	    // "Order" and "Main" on a '/' system give "/tpl/Order/Main.xml".
        	    String fileName = new StringBuffer().append(templateDefinitionTree.getTempDetails().get("FilePath")+
                        templateDefinitionTree.getTemplate().getTemplateName()+
                        SystemProperty.getFileSeparator()+templateDefinitionTree.getTempDetails().get("TemplateDefName")).append(".xml").toString();
             File file = new File(fileName);
            // if the template file is not available, read the default exception file from the deployed dir
               if(!file.exists()) {
			      // The default path is not checked for existence; if that file is missing,
			      // parsing throws IOException, which the constructor logs.
			      fileName = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR")+
				         ResourcePropertyManager.get("defaultException");
               }


      readXMLFile(fileName);
  }

  public JPopupMenu popupMenu() {
    JPopupMenu menu = new JPopupMenu();
    menu.add(menuItem[0]);
    menu.add(menuItem[1]);
    menu.add(menuItem[2]);
    // Only disables the item; the add-handler action re-enables the shared item once a handler
    // exists.
    if(isEmpty())	menuItem[2].setEnabled(false);
    return(menu);
  }

  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    if(source.equals(menuItem[0])) {
	// The dialog is created later on the event queue, and its category list is read right after
	// the constructor returns, so the dialog's result must be ready by then. The new list replaces
	// categoryList and is pushed to the helper again.
	SwingUtilities.invokeLater (
          new Runnable() {
            public void run() {
               dialog = new CategoryExceptionDialog(studio, categoryList);
               categoryList = dialog.getCategoryList();
               StudioHelper helper = studio.getHelperObject(templateDefinitionTree.getTemplateDefinitionID());
               helper.setCategoryData(categoryList);
            }
          }
	);
    }

    if(source.equals(menuItem[1])) {
	// This dialog is created immediately and shadows the dialog field. The queued task then reads
	// the node the dialog produced, where null means no handler was created.
	final CreateHandlerDialog dialog = new CreateHandlerDialog(studio, this, null, isDefaultChecked);
	SwingUtilities.invokeLater (
          new Runnable() {
            public void run() {
	    if (dialog.getTreeNode() != null) {
            // The node goes in both places: as a child, and in exceptionTreeNodes, which
            // getException, update() and exceptionExists read.
            add(dialog.getTreeNode());
            exceptionTreeNodes.addElement(dialog.getTreeNode());
            if(exceptionTreeNodes != null && exceptionTreeNodes.size() > 0)	menuItem[2].setEnabled(true);
        }
            }
          }
	);
    }

    if(source.equals(menuItem[2])) {
      SwingUtilities.invokeLater (
        new Runnable() {
          public void run() {
            // update() then rebuilds the children from whatever exceptionTreeNodes holds after the
            // panel. The default flag is then recomputed from scratch and is true only if a
            // remaining handler is marked default.
            new DeletePanel(exceptionTreeNodes, "Delete Handlers");
            update();
             isDefaultChecked = false;
                for(int i=0; i< exceptionTreeNodes.size(); i++ ) {
	               ExceptionTreeNode node = (ExceptionTreeNode)exceptionTreeNodes.elementAt(i);
                   boolean isChecked = node.isDefaultHandler() ;
   		            if (isChecked) {
                      isDefaultChecked = true;
                     }
               }
          }
        }
      );
    }

  }

  private void update() {
    // Clearing first and re-adding in list order keeps the children matching exceptionTreeNodes
    // exactly, including handlers loaded from the file that were not children before.
    removeAllChildren();
    for(int i=0; i<exceptionTreeNodes.size(); i++) {
        add((ExceptionTreeNode)exceptionTreeNodes.elementAt(i));
    }
    if(isEmpty())	menuItem[2].setEnabled(false);
    expand();
  }

  private boolean isEmpty() {
    return(exceptionTreeNodes == null || exceptionTreeNodes.size() == 0);
  }

  private boolean readXMLFile(String fileName) throws ParserConfigurationException,
					  SAXException,
					  java.io.IOException,
					  ClassNotFoundException,
					  IllegalAccessException,
					  InstantiationException {

    // Becomes true once an exception element is found under the root, even if it holds no
    // categories or handlers.
    boolean status = false;

    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    // external entities are not resolved
    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    DocumentBuilder docBuilder = factory.newDocumentBuilder();
    Document document = docBuilder.parse(new File(fileName));

    Element rootElement = document.getDocumentElement();
    NodeList list = rootElement.getChildNodes();

    Node node;
    String nodeName;

    // Expected layout is root > exception > categorylist > category (id, name, exception) and
    // handlerlist > handler (name, default, category, commitactions, rollbackactions). Element
    // names are matched ignoring case, other nodes are skipped, and entries are appended in
    // document order without duplicate checks.
    for(int ii=0; ii<list.getLength(); ii++) {
	node = list.item(ii);
	nodeName = node.getNodeName();

	if("exception".equalsIgnoreCase(nodeName)) {
	    status = true;
	    NodeList list1 = node.getChildNodes();

	    for(int i=0; i<list1.getLength(); i++) {

		Node node1 = list1.item(i);
		String nodeName1 = node1.getNodeName();

		if("categorylist".equalsIgnoreCase(nodeName1)) {
		    NodeList categoryList1 = node1.getChildNodes();

		    for(int j=0; j<categoryList1.getLength(); j++) {

			Node node2 = categoryList1.item(j);
			String nodeName2 = node2.getNodeName();

			if("category".equalsIgnoreCase(nodeName2)) {

                     // This is the datamodel ExceptionCategoryData, not the class in this package;
                     // categoryList holds objects of this type.
                     com.talnevia.workbench.studio.datamodel.ExceptionCategoryData categoryData = new com.talnevia.workbench.studio.datamodel.ExceptionCategoryData();
			    NodeList nodeList = node2.getChildNodes();
			    for(int k=0; k<nodeList.getLength(); k++) {
				Node node3 = nodeList.item(k);
				String nodeName3 = node3.getNodeName();

				if("id".equalsIgnoreCase(nodeName3)) {
				    // Each value is the trimmed data of the element's first child, cast to
				    // CharacterData; an element with no child is skipped and leaves that field
				    // unset.
				    if((node3.getFirstChild()) != null)
	                                    categoryData.setId(((CharacterData)node3.getFirstChild()).getData().trim());
				}

				else if("name".equalsIgnoreCase(nodeName3)) {
				    if((node3.getFirstChild()) != null)
	                                    categoryData.setName(((CharacterData)node3.getFirstChild()).getData().trim());
				}

				else if("exception".equalsIgnoreCase(nodeName3)) {
				    if((node3.getFirstChild()) != null)
	                                    categoryData.setExceptions(((CharacterData)node3.getFirstChild()).getData().trim());
				}
			    }
			    // A category is appended even when it had no id or name element.
			    categoryList.addElement(categoryData);
			}
		    }
		}

		else if("handlerlist".equalsIgnoreCase(nodeName1)) {
		    NodeList handlerList1 = node1.getChildNodes();

		    for(int j=0; j<handlerList1.getLength(); j++) {

			Node node2 = handlerList1.item(j);
			String nodeName2 = node2.getNodeName();

			if("handler".equalsIgnoreCase(nodeName2)) {

			    // Each handler element yields one new node. Missing child elements leave the
			    // node's starting values: empty lists, null strings and false.
			    ExceptionTreeNode excpTreeNode = new ExceptionTreeNode(studio);
			    NodeList nodeList = node2.getChildNodes();
			    for(int k=0; k<nodeList.getLength(); k++) {
				Node node3 = nodeList.item(k);
				String nodeName3 = node3.getNodeName();

				if("name".equalsIgnoreCase(nodeName3)) {
				    if((node3.getFirstChild()) != null)
	                                    excpTreeNode.setName(((CharacterData)node3.getFirstChild()).getData().trim());
				}

				else if("default".equalsIgnoreCase(nodeName3)) {
				    if((node3.getFirstChild()) != null){
			      		// Boolean.valueOf is true only for "true" in any letter case, so "yes" or
			      		// "1" count as false; a false value never clears isDefaultChecked.
			      		boolean b = java.lang.Boolean.valueOf(((CharacterData)node3.getFirstChild()).getData().trim()).booleanValue();
			      		excpTreeNode.setDefaultHandler(b);
      					if (b) {
        					isDefaultChecked = true ;
       					}
    				}
				}

				else if("category".equalsIgnoreCase(nodeName3)) {
				    if((node3.getFirstChild()) != null){
					String temp = ((CharacterData)node3.getFirstChild()).getData().trim();
				    	// Splits on '~' into a fresh Vector, e.g. "Db~Io" gives [Db, Io]; this is
				    	// the same format ExceptionTreeNode.getCategoryString produces.
				    	String[] strTemp = EBPACUtility.getStrings(new StringTokenizer(temp, "~"));
				        Vector vectorTemp = new Vector();
				        for(int m=0; m<strTemp.length; m++)
					   vectorTemp.addElement(strTemp[m]);
				    	excpTreeNode.setCategory(vectorTemp);
				    }
				}

				else if("commitactions".equalsIgnoreCase(nodeName3)) {
				    NodeList commitList = node3.getChildNodes();
				    for(int n=0; n<commitList.getLength(); n++) {
					Node node4 = commitList.item(n);
					String nodeName4 = node4.getNodeName();

					if("actions".equalsIgnoreCase(nodeName4)) {
					    NodeList node5 = node4.getChildNodes();

					    for(int p=0; p<node5.getLength(); p++) {
						Node action = node5.item(p);
						String nodeName5 = action.getNodeName();
						// Whitespace text between elements is skipped. The element name is taken
						// as a class name in com.talnevia.workbench.studio.actions, for example <Foo>
						// loads com.talnevia.workbench.studio.actions.Foo. That class needs a public
						// no-argument constructor and must implement ActionInf.
						if(!"#text".equalsIgnoreCase(nodeName5)) {
						    // A missing or non-instantiable class throws a checked exception that
						    // ends the read; the constructor logs it, and the lists stay partly
						    // filled.
						    ActionInf actionClass = (ActionInf)Class.forName("com.talnevia.workbench.studio.actions."+
										nodeName5).newInstance();
						    actionClass.loadXML(action);
						    excpTreeNode.addCommitAction(actionClass);
						}
					    }
					}

					else if("actiontype".equalsIgnoreCase(nodeName4)) {
					    if((node4.getFirstChild()) != null)
					        excpTreeNode.setCommitActionType(((CharacterData)node4.getFirstChild()).getData().trim());
					}

				    }
				}

				else if("rollbackactions".equalsIgnoreCase(nodeName3)) {
				    NodeList rollbackList = node3.getChildNodes();
				    for(int r=0; r<rollbackList.getLength(); r++) {
					Node node4 = rollbackList.item(r);
					String nodeName4 = node4.getNodeName();

					if("actions".equalsIgnoreCase(nodeName4)) {
					    NodeList node5 = node4.getChildNodes();

					    for(int p=0; p<node5.getLength(); p++) {
						Node action = node5.item(p);
						String nodeName5 = action.getNodeName();
						// Same class-loading rules as for commit actions above, but these actions
						// go to the rollback list.
						if(!"#text".equalsIgnoreCase(nodeName5)) {
						    ActionInf actionClass = (ActionInf)Class.forName("com.talnevia.workbench.studio.actions."+
										nodeName5).newInstance();
						    actionClass.loadXML(action);
						    excpTreeNode.addRollbackAction(actionClass);
						}
					    }
					}

					else if("actiontype".equalsIgnoreCase(nodeName4)) {
					    if((node4.getFirstChild()) != null)
						excpTreeNode.setRollbackActionType(((CharacterData)node4.getFirstChild()).getData().trim());
					}

				    }
				}
			    }
			    exceptionTreeNodes.addElement(excpTreeNode);
			}
		    }
		}
	    }
	}
    }

    return(status);
  }

  public String toString() {
    return(name);
  }

  /**
   * Needs templateDefinitionTree, which only the two-argument constructor sets.
   */
  public String getTempDefID() {
    return(templateDefinitionTree.getTemplateDefinitionID());
  }

  public Vector getCategoryList() {
    return(categoryList);
  }

  /**
   * Returns the category list and the handler nodes.
   */
  public Object[] getException() {
    exception[0] = categoryList;
    exception[1] = exceptionTreeNodes;
    return(exception);
  }

  public boolean isDefaultChecked() {
    return isDefaultChecked;
  }

    public void setIsDefaultChecked(boolean isDefaultChecked) {
    this.isDefaultChecked = isDefaultChecked;
  }


  public boolean exceptionExists(String argException) {
     if(exceptionTreeNodes != null) {
		// Compares each handler name with equals, so the match is exact and case-sensitive; the
		// first match returns true.
		for(int i=0; i<exceptionTreeNodes.size(); i++) {
			String expName = ((ExceptionTreeNode)exceptionTreeNodes.elementAt(i)).getName();
			if(expName.equals(argException)) {
				return true;
			}
		}
	}
	return false;
  }

}
