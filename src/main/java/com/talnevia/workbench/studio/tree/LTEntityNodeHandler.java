/*
 * Tree node handler for an entity. Its popup is the general menu without any "Deploy" item,
 * followed by a "Delete" item that calls deleteEntityDetails and logs any failure. alterChild
 * disables every workbench tab except the first. It then creates, by reflection, a builder
 * instance whose class is chosen from the parent node's label, and asks it to enable its tab.
 * alterChild also joins the project, module, builder and entity labels into a path.
 */
package com.talnevia.workbench.studio.tree;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.workbench.studio.BuilderInstance;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.tree.DefaultMutableTreeNode;

public class LTEntityNodeHandler extends EntityNodeHandler{
	/**
	 * Built once in the constructor and returned unchanged by every popupMenu call.
	 */
	private JPopupMenu popup_tree = new JPopupMenu();
	private JMenuItem del_popupItm = new JMenuItem("Delete");
	private BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.workbench.studio.tree.LTEntityNodeHandler");
	
	public LTEntityNodeHandler(Object obj){
		super(obj);
		JComponent[] menu = getGenPopupMenu();
		for(int i = 0 ; i < menu.length ; i++){
			// Only JMenuItems are tested, so separators and other components are always kept;
			// "Deploy" is matched ignoring case.
			if(menu[i] instanceof JMenuItem){
				JMenuItem item = (JMenuItem)menu[i];
				String itemName = item.getText();
				if("Deploy".equalsIgnoreCase(itemName)){
					continue;
				}
			}
			popup_tree.add(menu[i]);
		}
		popup_tree.add(del_popupItm);
		
		del_popupItm.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae){
				del_popupItm_actionPerformed();
			}
		});
	}
	
	/**
	 * Failures are logged at severe level with the message only and are not rethrown.
	 */
	private void del_popupItm_actionPerformed(){
		try{
			deleteEntityDetails();
		}
		catch(Exception e){
			bpmsLogger.logSevere(e.getMessage());
		}
	}
	
	public JPopupMenu popupMenu(){
		return popup_tree;
	}
	
	public void removeChilds(){
	}
	
	
	public void alterChild()throws Exception {
		JTabbedPane tabbedPane = workbench.getTabbedPane();
		int tabCount = tabbedPane.getTabCount();
		// Starting at 1 leaves tab 0 as it is; with four tabs, tabs 1 to 3 are disabled.
		for(int i = 1 ; i < tabCount ; i++){
			tabbedPane.setEnabledAt(i, false);
		}
		//Now enable the required tab
		DefaultMutableTreeNode parent = (DefaultMutableTreeNode) treeNode.getParent();
		enableChildTab(parent);
		String entityName = treeNode.toString();
		// Walks up three levels (builder, module, project), so the node must sit at least that
		// deep. A path such as P/M/B/E is built with the system file separator.
		DefaultMutableTreeNode bldrObj = (DefaultMutableTreeNode)treeNode.getParent();
		DefaultMutableTreeNode modObj = (DefaultMutableTreeNode)bldrObj.getParent();
		DefaultMutableTreeNode projObj = (DefaultMutableTreeNode)modObj.getParent();
		String entityLoc = projObj.toString()
							+ SystemProperty.fileSeparator
							 + modObj.toString()
							 + SystemProperty.fileSeparator
							 + bldrObj.toString()
							 + SystemProperty.fileSeparator
							 + entityName;
	}
	
	
	private void enableChildTab(DefaultMutableTreeNode parent) throws Exception{
		 // The class name comes from the parent node's label. For example, a parent labelled "Foo"
		 // loads com.talnevia.workbench.studio.FooBuilderInstance.
		 Class classObj = Class.forName("com.talnevia.workbench.studio."+parent.toString()+"BuilderInstance");
		 // A new instance is built on every call, using this handler's workbench.
		 Object instance = prepareInstance(classObj);
		 try{
				((BuilderInstance)instance).enableTab("-1");
		 }
		 catch(IndexOutOfBoundsException arryExcp){
			 // When enableTab throws IndexOutOfBoundsException, addTab() is called
			 // reflectively and enableTab is retried once.
			 Method method = classObj.getMethod("addTab",null);
			method.invoke(instance,null);
			((BuilderInstance)instance).enableTab("-1");
		 }
	}

	/**
	 * The class must have a public constructor that takes exactly one Workbench, otherwise
	 * getConstructor throws.
	 */
	private Object prepareInstance(Class classObj) throws Exception{
		Class classArg[] = new Class[1];
		classArg[0] = Class.forName("com.talnevia.workbench.studio.Workbench");
		Constructor c = classObj.getConstructor(classArg);
		Object obj[] = new Object[1];
		obj[0] = workbench;
		return c.newInstance(obj);
	}
	

}
