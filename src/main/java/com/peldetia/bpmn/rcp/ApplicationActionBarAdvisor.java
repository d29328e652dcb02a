/*
 * Builds the BPMN tool's workbench actions, its menu bar and a single main toolbar. The workbench
 * calls makeActions first. That method creates each action, registers it, and sets its initial
 * enabled state and bundle icon; it ends by calling makeMenu for the file, edit, window and help
 * actions. fillMenuBar and fillCoolBar then place those same field values into menus and the
 * toolbar, so an action must be assigned in makeActions or makeMenu before it can appear anywhere.
 * Both addImage overloads resolve icon paths against the plugin bundle.
 */
package com.peldetia.bpmn.rcp;

import com.peldetia.bpmn.rcp.tools.AboutAction;
import com.peldetia.bpmn.rcp.tools.HelpAction;
import com.peldetia.bpmn.rcp.tools.NewAction;
import com.peldetia.bpmn.rcp.tools.OpenAction;
import com.peldetia.bpmn.rcp.tools.PerspectiveAction;
import com.peldetia.bpmn.rcp.tools.PropertyAction;
import com.peldetia.bpmn.rcp.tools.SyntaxValidator;
import com.peldetia.bpmn.rcp.tools.XPDLOpen;
import com.peldetia.bpmn.rcp.tools.XPDLSave;
import com.peldetia.bpmn.tree.corecvs.CVSConfigAction;
import com.peldetia.bpmn.tree.print.PrintAction;
import com.peldetia.bpmn.tree.utils.ICMAction;
import com.peldetia.bpmn.tree.utils.ImportAction;
import com.peldetia.bpmn.workbench.esbaction.EsbDispatcher;
import com.peldetia.bpmn.workbench.esbaction.EsbListener;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ICoolBarManager;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.action.ToolBarContributionItem;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.ActionFactory.IWorkbenchAction;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;

/**
 *	<p>This Class responsible for creating the menuBar of the BPMN Tool.</p>
 * 
 */
public class ApplicationActionBarAdvisor extends ActionBarAdvisor 
{  
	private static final IWorkbenchWindowConfigurer windowConfigurer=null;
	/**
	 * Actions built from this plugin's own classes: newAction is assigned in makeMenu, and the
	 * four ESB menu entries are assigned in makeActions.
	 */
	@SuppressWarnings("unused")
	private Action newAction = null,
					openListener,newListener,
					openDispatcher,newDispatcher;
	
	/**
	 * Workbench-standard actions from ActionFactory, all assigned in makeMenu; their type is the
	 * IWorkbenchAction interface, not the Action class, which is why addImage needs a second
	 * overload.
	 */
	private IWorkbenchAction 	refreshAction = null,
								exitAction = null,
								undoAction = null,
								redoAction = null,
								deleteAction = null,
								selectAllAction = null,
								cutAction = null,
								copyAction = null,
								pasteAction = null,
								resetAction = null,
								hideAction = null,
								previousAction = null,
								nextAction = null,
								preferenceAction = null,
								welcomeAction = null,
								searchAction = null,
								saveAction = null;
				
	/**
	 * Application actions. listenerAction and dispatcherAction get registered and given icons but
	 * are placed on no menu or toolbar by this class, unlike the New/Open listener and dispatcher
	 * entries under ESB.
	 */
	private Action propertyAction = null,
				   helpAction = null,
				   aboutAction = null,
				   openAction =null,
				   xpdlOpenAction=null,
				   xpdlSaveAction=null,
				   importAction=null,
				   printAction=null,
				   listenerAction=null,
		           dispatcherAction=null,
				   cvsConfigureAction=null,
				   syntaxValidatorAction=null;
			   
	private Action perspectiveAction = null;
				   
	public ApplicationActionBarAdvisor(IActionBarConfigurer configurer) 
	{
		super(configurer);
	}
	
	//Creates the Actions for the CoolItems and MenuItems   
 	protected void makeActions(IWorkbenchWindow window) 
	{	
		// Each action goes through the same steps: construct it with a label (plus the window
		// where it needs one), register it, set its enabled state and attach an icon. register
		// keys the action by its id, so every class used here must set a non-null id, as
		// NewListener and NewDispatcher do in their constructors.
		propertyAction = new PropertyAction("Properties",window);
		register(propertyAction);
		propertyAction.setEnabled(true);
		addImage(propertyAction,"icons/property.gif");
		
		xpdlOpenAction=new XPDLOpen("Open XPDL",window);
	    register(xpdlOpenAction);
	    addImage(xpdlOpenAction,"icons/opens.gif");
	    // XPDL open and save, print and CVS config all start disabled, and nothing in this class
	    // enables them again.
	    xpdlOpenAction.setEnabled(false);
	    
	    xpdlSaveAction=new XPDLSave("Save XPDL",window);
	    register(xpdlSaveAction);
	    addImage(xpdlSaveAction,"icons/xpdlsave.gif");
	    xpdlSaveAction.setEnabled(false);
	    
	    printAction=new PrintAction("Print",window);
	    register(printAction);
	    addImage(printAction,"icons/print.jpg");
	    printAction.setEnabled(false);
	    importAction=new ImportAction("Import",window);
		register(importAction);
		addImage(importAction,"icons/import.jpg");
		cvsConfigureAction =new CVSConfigAction("CVS Config",window);
		
		register(cvsConfigureAction);
		addImage(cvsConfigureAction,"icons/cvs.gif");
		cvsConfigureAction.setEnabled(false);
	    
		// The listener and dispatcher entries reuse the File New/Open icons and share the labels
		// "New" and "Open"; only the ESB submenu each is placed in tells them apart.
		newListener=new NewListener("New");
		register(newListener);
		newListener.setEnabled(false);
		addImage(newListener,"icons/news.gif");
		
		openListener=new OpenListener("Open");
		register(openListener);
		openListener.setEnabled(false);
		addImage(openListener,"icons/xpdlopen.gif");
		
		newDispatcher=new NewDispatcher("New");
		register(newDispatcher);
		newDispatcher.setEnabled(false);
		addImage(newDispatcher,"icons/news.gif");
		
		openDispatcher=new OpenDispatcher("Open");
		register(openDispatcher);
		openDispatcher.setEnabled(false);
		addImage(openDispatcher,"icons/xpdlopen.gif");
		
		// The perspective action is given the registry's default perspective id, not the id of
		// whichever perspective is currently open.
		String id= window.getWorkbench().getPerspectiveRegistry().getDefaultPerspective();
	    perspectiveAction=new PerspectiveAction("Perspective",id,window);
	    register(perspectiveAction);
	    perspectiveAction.setText("Perspective");
	    addImage(perspectiveAction,"icons/ccvs.gif");
	    perspectiveAction.setEnabled(false);
	    
	    // Enabled from the start, unlike the XPDL, print, CVS and ESB actions above.
	    syntaxValidatorAction=new SyntaxValidator("SyntaxValidator",window);
	    register(syntaxValidatorAction);
	    addImage(syntaxValidatorAction,"icons/opens.gif");
	    syntaxValidatorAction.setEnabled(true);
	    
	    listenerAction=new EsbListener("Listener");
	    register(listenerAction);
	    listenerAction.setEnabled(false);
	    addImage(listenerAction,"icons/lis.jpg");
	    

	    dispatcherAction=new EsbDispatcher("Dispatcher");
	    register(dispatcherAction);
	    dispatcherAction.setEnabled(false);
	    addImage(dispatcherAction,"icons/dis.jpg");
	    
	    // ICMAction is registered without being kept in a field, so no menu or toolbar entry in
	    // this class refers to it.
	    register(new ICMAction());
		// makeMenu runs last so that, once makeActions returns, every field the two fill methods
		// read has been assigned; the workbench calls makeActions before fillMenuBar and
		// fillCoolBar.
		makeMenu(window);
	}
 	
 	//Creates the Images for the CoolItems and MenuItems
 	private void addImage(Action imgAction, String image)
	{
		// The path is looked up relative to the plugin bundle's root. If the file is missing,
		// FileLocator.find returns null, and createFromURL then gives JFace's missing-image
		// descriptor instead of failing, so a wrong icon path shows a placeholder.
		ImageDescriptor imageDesc = ImageDescriptor.createFromURL(
				FileLocator.find(Activator.getDefault().getBundle(), 
				new Path(image), null));
		imgAction.setImageDescriptor(imageDesc);
	}

	/**
	 * Same lookup as the overload above, for ActionFactory actions.
	 */
	private void addImage(IWorkbenchAction imgAction, String image)
	{
		ImageDescriptor imageDesc = ImageDescriptor.createFromURL(
				FileLocator.find(Activator.getDefault().getBundle(), 
				new Path(image), null));
		imgAction.setImageDescriptor(imageDesc);
	}

	private void makeMenu(final IWorkbenchWindow window)
	{
		// No setEnabled call here, so New keeps Action's default enabled state, as Import does in
		// makeActions.
		newAction = new NewAction("New",window);
		register(newAction);
		newAction.setText("New");
		addImage(newAction,"icons/news.gif");
		
		openAction = new OpenAction("Open",window);
		register(openAction);
		openAction.setEnabled(true);
		addImage(openAction,"icons/xpdlopen.gif");
		
		// Save gets a label and starts disabled but gets no icon from this class.
		saveAction = ActionFactory.SAVE.create(window);
		register(saveAction);
		saveAction.setText("Save");
		saveAction.setEnabled(false);
		
		// Refresh, like select all, cut, copy, paste, welcome and search below, is registered and
		// labelled but is added to neither the menu bar nor the toolbar.
		refreshAction = ActionFactory.REFRESH.create(window);
		register(refreshAction);
		refreshAction.setText("Refresh");
		refreshAction.setEnabled(true);
		addImage(refreshAction,"icons/3.jpg");
		
		exitAction = ActionFactory.QUIT.create(window);
		register(exitAction);
		exitAction.setText("Exit");
		addImage(exitAction,"icons/close.gif");
		
		
		undoAction = ActionFactory.UNDO.create(window);
		register(undoAction);
		undoAction.setText("Undo");
		
		redoAction = ActionFactory.REDO.create(window);
		register(redoAction);
		redoAction.setText("Redo");
		
		deleteAction = ActionFactory.DELETE.create(window);
		register(deleteAction);
		deleteAction.setText("Delete");
		
		selectAllAction = ActionFactory.SELECT_ALL.create(window);
		register(selectAllAction);
		selectAllAction.setEnabled(true);
		addImage(selectAllAction,"icons/selectall.gif");
		
		cutAction = ActionFactory.CUT.create(window);
		register(cutAction);
		cutAction.setText("Cut");
		cutAction.setEnabled(true);
		
		copyAction = ActionFactory.COPY.create(window);
		register(copyAction);
		copyAction.setText("Copy");
		copyAction.setEnabled(true);
		
		pasteAction = ActionFactory.PASTE.create(window);
		register(pasteAction);
		pasteAction.setText("Paste");
		pasteAction.setEnabled(true);
	
		resetAction = ActionFactory.RESET_PERSPECTIVE.create(window);
		register(resetAction);
		resetAction.setText("Reset Perspective");
		addImage(resetAction,"icons/res.jpg");
		
		// The text set here replaces the factory's label, but the action behind it is still the
		// workbench's show-editor action; the same holds for welcomeAction below.
		hideAction = ActionFactory.SHOW_EDITOR.create(window);
		register(hideAction);
		hideAction.setText("Hide Perspective");
		addImage(hideAction,"icons/sample2.gif");
		
		previousAction = ActionFactory.PREVIOUS_EDITOR.create(window);
		register(previousAction);
		previousAction.setText("Previous Editor");
		addImage(previousAction,"icons/previous.jpg");
		
		nextAction = ActionFactory.NEXT_EDITOR.create(window);
		register(nextAction);
		nextAction.setText("Next Editor");
		addImage(nextAction,"icons/next.jpg");
		
		preferenceAction = ActionFactory.PREFERENCES.create(window);
		register(preferenceAction);
		preferenceAction.setText("Preference");
		addImage(preferenceAction,"icons/preference.jpg");
		
		welcomeAction = ActionFactory.ACTIVATE_EDITOR.create(window);
		register(welcomeAction);		
		welcomeAction.setText("Welcome");
		// The tooltip is set explicitly so that hovering shows the same "Welcome" text as the
		// label.
		welcomeAction.setToolTipText("Welcome");
		addImage(welcomeAction,"icons/wel.jpg");
		
		helpAction = new HelpAction("Bpmn Help",window);
		register(helpAction);
		helpAction.setText("Help Contents");
		addImage(helpAction,"icons/5.jpg");
		// Help Contents starts disabled, so the Help menu's first entry stays greyed out unless
		// something enables it.
		helpAction.setEnabled(false);
		
		searchAction = ActionFactory.HELP_SEARCH.create(window);
		register(searchAction);
		searchAction.setText("Search");
		addImage(searchAction,"icons/search.gif");
		
		aboutAction = new AboutAction("About BPMN",window);
		register(aboutAction);
		aboutAction.setText("About BPMN");
		addImage(aboutAction,"icons/abt.jpg");
	}
 		
	//Creates the CoolItems
	protected void fillCoolBar(ICoolBarManager coolBar) 
	{
		// SWT.RIGHT places each item's text to the right of its icon. The toolbar is put into the
		// cool bar under the id "main" before it is filled, and items appear in the order they are
		// added, with Separators marking the groups.
		IToolBarManager toolbar = new ToolBarManager(SWT.FLAT
				| SWT.RIGHT);
		coolBar.add(new ToolBarContributionItem(toolbar, "main"));

		toolbar.add(newAction);
		toolbar.add(openAction);
		toolbar.add(new Separator());
		toolbar.add(saveAction);
		toolbar.add(printAction);
		toolbar.add(new Separator());
		toolbar.add(xpdlOpenAction);
		toolbar.add(xpdlSaveAction);
		toolbar.add(new Separator());
		toolbar.add(propertyAction);
		toolbar.add(cvsConfigureAction);
		toolbar.add(perspectiveAction);
		toolbar.add(new Separator());
	    // Reset, hide and about also appear in the Window and Help menus; one action object drives
	    // both entries, so they share the same enabled state.
	    toolbar.add(resetAction);
	    toolbar.add(hideAction);
	    	    
		toolbar.add(aboutAction);
		toolbar.add(new Separator());
	}
	
	// Creates the MenuItems
	protected void fillMenuBar(IMenuManager menuBar) 
	{
		// The & marks each menu's mnemonic letter, for example Alt+F for File. The null second
		// argument leaves the menu without an id.
		MenuManager fileMenu = new MenuManager("&File",null);
		MenuManager editMenu = new MenuManager("&Edit",null);
		MenuManager xpdlMenu = new MenuManager("&XPDL",null);
		MenuManager cvsMenu = new MenuManager("&Admin",null);
		MenuManager esbMenu = new MenuManager("&ESB",null);
		MenuManager windowMenu = new MenuManager("&Window",null);
		MenuManager syntaxValidatormenu = new MenuManager("&Syntax Validator",null);
		MenuManager helpMenu = new MenuManager("&Help",null);
		
		fileMenu.add(newAction);
		fileMenu.add(openAction);
		fileMenu.add(new Separator());
		fileMenu.add(saveAction);
		fileMenu.add(printAction);
		fileMenu.add(new Separator());
		fileMenu.add(importAction);
		fileMenu.add(new Separator());
		fileMenu.add(exitAction);
		
		editMenu.add(undoAction);
		editMenu.add(redoAction);
		editMenu.add(deleteAction);
		
		editMenu.add(new Separator());
		editMenu.add(propertyAction);
		xpdlMenu.add(xpdlOpenAction);
		xpdlMenu.add(xpdlSaveAction);
		
		cvsMenu.add(cvsConfigureAction);
		syntaxValidatormenu.add(syntaxValidatorAction);
		
		// Listener and Dispatcher are nested submenus of ESB, each holding a New and an Open
		// entry.
		MenuManager listenerMenu= new MenuManager("Listener");
		MenuManager dispatcherMenu = new MenuManager("Dispatcher");
		esbMenu.add(listenerMenu);
		esbMenu.add(dispatcherMenu);
		listenerMenu.add(newListener);
		listenerMenu.add(openListener);
		dispatcherMenu.add(newDispatcher);
		dispatcherMenu.add(openDispatcher);
				
		windowMenu.add(resetAction);
		windowMenu.add(hideAction);
		
		windowMenu.add(new Separator());
		windowMenu.add(previousAction);
		windowMenu.add(nextAction);
		
		windowMenu.add(new Separator());
		
		helpMenu.add(helpAction);
		helpMenu.add(new Separator());
		helpMenu.add(aboutAction);
		
		// Menus appear on the bar in this order, so Syntax Validator sits between Admin and ESB.
		menuBar.add(fileMenu);
		menuBar.add(editMenu);
		menuBar.add(xpdlMenu);
		menuBar.add(cvsMenu);
		menuBar.add(syntaxValidatormenu);
		menuBar.add(esbMenu);
		menuBar.add(windowMenu);
		menuBar.add(helpMenu);
	}
}
