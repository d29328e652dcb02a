/*
 * Shows a dialog for editing a pool's services as table rows of id, name and dispatcher mapping,
 * and returns the edited list as the cell editor's value. openDialogBox builds the table, fills it
 * from the pool through addInitialContents, wires the four buttons and installs the in-place cell
 * editing. dispMappingList is kept aligned with the table rows by index; populateItems reads it
 * when OK is pressed. On an accepted OK, serviceList is rebuilt, MbllXmlCreator writes each
 * service into Activator's MBLLPropertiesMap, and that whole map is written to
 * RetriveMBLLservice.xml in the workspace.
 */
package com.peldetia.bpmn.workbench.properties.services;

import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.MBLLProperties.XmlGenerator;
import com.peldetia.bpmn.workbench.artifacts.model.Chart;
import com.peldetia.bpmn.workbench.artifacts.model.Pool;
import com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor.DialogHead;
import com.peldetia.bpmn.workbench.artifacts.model.propertysource.PoolMandatoryProperty;
import com.peldetia.bpmn.workbench.esbaction.EsbModel;
import com.peldetia.bpmn.workbench.utils.Activator;
import com.peldetia.bpmn.workbench.utils.MbllBeanProperties;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.xml.sax.SAXException;

public class PoolServiceCellEditor extends DialogCellEditor 
{
	/**
	 * Number of rows added through Add in this editor instance; it also gives the next free slot
	 * in tableItem.
	 */
	private int clickCount = 0;
	/**
	 * Shared cursor over rows, overwritten on each loop step in populateItems and
	 * okActionPerformed.
	 */
	private TableItem items = null;
	private Pool pool = null;
	/**
	 * Starts with 30 slots; addTableItems doubles it when clickCount reaches its length, for
	 * example from 30 to 60.
	 */
	private TableItem[] tableItem = new TableItem[30];
    /**
     * Value returned by openDialogBox: filled from the pool when the dialog opens and rebuilt from
     * the table on OK.
     */
    private ArrayList<PoolService> serviceList = new ArrayList<PoolService>();
     /**
      * Row i of the table uses element i of this list.
      */
     private ArrayList<ServiceDispatcherMapping> dispMappingList = new ArrayList<ServiceDispatcherMapping>();
    /**
     * Ids of the rows removed by the latest Delete; replaced on each Delete and attached to every
     * service built by populateItems. It stays null until the first Delete.
     */
    ArrayList deletedList;
	PoolService servicea=new PoolService();
	/**
	 * True when okActionPerformed found all three cells filled in every row.
	 */
	boolean flag=true;
	/**
	 * Set by populateItems when an id repeats; while true, OK neither closes the dialog nor writes
	 * anything.
	 */
	boolean DuplicateServiceId=false;
	/**
	 * Ids loaded from the pool; these skip the check against MBLLPropertiesMap, so a service's own
	 * stored entry is not reported as a duplicate.
	 */
	ArrayList checkList=new ArrayList();
	/**
	 * Keeps the pool whose services are loaded each time the dialog opens.
	 */
	public PoolServiceCellEditor(Pool pool, Composite parent) 
	{
		super(parent);
		this.pool = pool;
	}
	 /**
	  * Called by DialogCellEditor when the cell's button is pressed; after monitorForShell
	  * returns, it returns serviceList as the new value, which is the loaded list unless OK
	  * rebuilt it.
	  */
	 protected Object openDialogBox(final Control cellEditorWindow)
	    {
		 	final DialogHead dialog =new DialogHead() ;
			dialog.setShell(360,280);
			dialog.setShellOnCenter();
			dialog.setShellText("Services");
			dialog.setShellImage(BPMNUtils.getAbsolutePath()+"icons/module.gif");

			Composite comp=dialog.getComposite(0,0,360,435);
			Group poolGroup = dialog.getGroup("Services",new Rectangle(5,2,340,200));
		     // The table starts 38 px high; addInitialContents, Add and Delete resize it in
		     // 20-pixel steps per row.
		     final Table table = dialog.getTable(poolGroup,new Rectangle(10,20,321,38));
		     dialog.getTableColumn(table, 0, "Service Id", 100);
		     dialog.getTableColumn(table, 1, "Service Name", 100);
		     dialog.getTableColumn(table, 2, "Mapping", 100);
		    final Button add = new Button (comp, SWT.PUSH);
		   	 add.setBounds(60,215, 60, 24);
		   	 add.setText("Add");
		   	 final Button delete = new Button (comp, SWT.PUSH);
		   	delete.setBounds(120,215, 60, 24);
		   	delete.setText("Delete");
		   	 final  Button ok=new Button (comp, SWT.PUSH);
		   	 ok.setBounds(180,215, 60, 24);
		   	 ok.setText("OK");
		   	final  Button cancel=new Button (comp, SWT.PUSH);
		   	cancel.setBounds(240,215, 60, 24);
		   	cancel.setText("Cancel");

			   	// Fills the rows, serviceList, dispMappingList and checkList from the pool before
			   	// any button can act on them.
			   	addInitialContents(table);
			   	dialog.measureItem(table);
			   	// One listener serves all four buttons and dispatches on the widget that fired.
			   	Listener listener = new Listener() {
					public void handleEvent(Event event) {
					if (event.widget == add) {
			           addTableItems(table);
					} else if (event.widget == ok) {
						okActionPerformed(table,dialog);
					}
					else if (event.widget == delete) {
						deleteTableItem( table);
					}
					else if (event.widget == cancel) {
						// Cancel closes without touching serviceList, so the value returned is
						// what addInitialContents loaded.
						dialog.disposeShell();
						
					}
				}
					};
					add.addListener (SWT.Selection, listener);
					ok.addListener(SWT.Selection, listener);
					delete.addListener(SWT.Selection, listener);
					cancel.addListener(SWT.Selection, listener);

					final TableEditor editor = new TableEditor (table);
					editorImplementation(editor,table,items,cellEditorWindow);
					
					dialog.openShell();
					dialog.monitorForShell(cellEditorWindow);
					
					return getServiceList();
	    }
	 
	 /**
	  * Rebuilds serviceList from the rows on OK and skips rows with an empty id. An id counts as a
	  * duplicate if a later row has the same id ignoring case, or if it was not loaded from the
	  * pool and is already a key in MBLLPropertiesMap. For example, rows "a" and "A" give one
	  * message, for row 0. Once DuplicateServiceId is set, no later row is added during this call.
	  * Each service takes the mapping at its own index in dispMappingList.
	  */
	 private void populateItems(Table table)
	 {

		 if(getServiceList().size() > 0)
		 {
			 getServiceList().clear();
		 }
		 DuplicateServiceId=false;
		 for (int i = 0; i < table.getItemCount(); i++)
		 {
	        	items = table.getItem(i);
	        	PoolService service = new PoolService();
	        	// Local flag shadows the field; it stays true when this id was not loaded from the
	        	// pool.
	        	boolean flag=true;
	 			if(!"".equals(items.getText(0)))
	 			{
	 				// Compares only with later rows, so each pair is checked once and the message
	 				// names the earlier row.
	 				for (int k= i+1;k<table.getItemCount();k++)
					{
							if(table.getItem(i).getText(0).equalsIgnoreCase(table.getItem(k).getText(0)))
	        			{
	        				MessageBox m =new MessageBox(Display.getDefault().getActiveShell());
	        				m.setText("Information");
	        				m.setMessage("Service_Id : "+items.getText(0)+" is Already Defined ");
	        				m.open();
	        				DuplicateServiceId=true;
	        			}
					}
					for(int j=0;j<checkList.size();j++)
	        		{
	        			if(items.getText(0).equalsIgnoreCase(checkList.get(j).toString()))
	        			{
	        				flag=false;
	        				break;
	        			}
	        		}
						if(flag)	
						{
							// Check the service id against the services already defined
							if(Activator.getDefault().MBLLPropertiesMap.keySet().contains(items.getText(0)))
							{
								
								MessageBox m =new MessageBox(Display.getDefault().getActiveShell());
		        				m.setText("Information");
		        				m.setMessage("Service_Id : "+items.getText(0)+" is Already Defined ");
		        				m.open();
		        				DuplicateServiceId=true;
		        			
							}
						}

	if(!DuplicateServiceId)
							{
							service.setServiceId(items.getText(0));
		        			service.setServiceName(items.getText(1));
		        			// get throws IndexOutOfBoundsException if row i has no mapping yet;
		        			// rows get one when loaded from the pool or when column 2 is first
		        			// clicked.
		        			service.setDispatcherMapping(dispMappingList.get(i));
		        			service.setDeletedServiceList(deletedList);
		        			getServiceList().add(service);
							}
	 			}	        
		 }	
				
  }
	 
		/**
		 * Removes the selected rows. For each row that has a mapping, it records the row's id in a
		 * new deletedList, drops the mapping and removes the id from MBLLPropertiesMap. The table
		 * then shrinks 20 px if a spare row's height remains: at height 90 with 2 rows left, 60 >=
		 * 60, so the height becomes 70.
		 */
		private void deleteTableItem(Table table) 
		{
			deletedList= new ArrayList();
			
			int[] selected = table.getSelectionIndices();
			// Sorting ascending makes the reverse walk below go from the highest index down.
			Arrays.sort(selected);
			// Highest index first, so earlier removals do not shift the ones still to come.
			for (int n = selected.length - 1; n >= 0; n--)
			{
				int i = selected[n];
				// Rows past the end of dispMappingList, added but never given a mapping, are only
				// removed from the table.
				if(i <= dispMappingList.size() - 1)
				{
					deletedList.add(table.getItem(i).getText(0));
					dispMappingList.remove(i);
					if(Activator.getDefault().MBLLPropertiesMap.containsKey(table.getItem(i).getText(0)))
					{
					Activator.getDefault().MBLLPropertiesMap.remove(table.getItem(i).getText(0));
					}
				}
				
			}

			// Rows are removed only after the loop, so getItem(i) above still reads the original
			// rows.
			table.remove(table.getSelectionIndices());
			if((table.getSize().y-30) >= (table.getItemCount()+1)*20)
			{
				table.setSize(321,table.getSize().y-20);
			}
		}
		
		/**
		 * Appends an empty row and grows the table 20 px per row while it is under 170 px: 150
		 * becomes 170, and growth then stops.
		 */
		private void addTableItems(Table table)
		{
			if(table.getSize().y<170)
			{
				table.setSize(321,table.getSize().y+20);

			}
			// Growing before indexing means the 31st Add lands in slot 30 of a 60-slot array.
			if(clickCount >= tableItem.length)
			{
				tableItem = Arrays.copyOf(tableItem, tableItem.length * 2);
			}
			tableItem[returnCount()] = new TableItem (table, SWT.NONE);

		}

		// Returns the current number of added rows, then increments it
		private int returnCount()
		{
			return this.clickCount++;
		}


		private ArrayList<PoolService> getServiceList()
		{
			return this.serviceList;
		}


		/**
		 * Loads the pool's services into the table and into serviceList, dispMappingList and
		 * checkList at matching indexes. Height is 30 plus 20 per service, capped at 175: 3
		 * services give 90, and 8 would give 190, so 175 is used. With no service list the table
		 * is 30 px high.
		 */
		private void addInitialContents(Table table)
		{
			 PoolService service;
			
			if(this.getServiceList().size() > 0)
			{
				this.getServiceList().clear();
			}
			 if (pool.getPoolService() != null)
			  {
				  table.setItemCount(pool.getPoolService().size());
		    	  if((30+pool.getPoolService().size()*20)<180)
		    		  table.setSize(321,30+pool.getPoolService().size()*20);
		    	  else
		    	  {
		    		  table.setSize(321,175);
		    	  }
		    	  for (int index = 0; index < pool.getPoolService().size(); index++)
		    	  {
		    		  service = pool.getPoolService().get(index);
		    		  // If setText throws IllegalArgumentException, for example on a null id or
		    		  // name, the trace is printed and the three list adds for that service are
		    		  // skipped while its row stays.
		    		  try
		    		  {
		    			  table.getItem (index).setText (0,service.getServiceId());
		    			  table.getItem (index).setText (1, service.getServiceName());
		    			  table.getItem (index).setText (2,service.getDispatcherMapping().getName());
		    			  getServiceList().add(service);
		    			  dispMappingList.add(service.getDispatcherMapping());
		    			  checkList.add(service.getServiceId());
		    		  }
		    		  catch (IllegalArgumentException e)
		    		  {
		    			  e.printStackTrace();
		    		  }

		    	  }
		      }
			  else
			  {
				  table.setSize(321,30);
			  }
		}
		
		/**
		 * Validates the rows, then commits them. Any empty cell shows an error and keeps the
		 * dialog open. Otherwise populateItems rebuilds serviceList, and when there is no
		 * duplicate the dialog closes, MbllXmlCreator updates MBLLPropertiesMap and the whole map
		 * is written out. XML, IO and parser failures are only printed.
		 */
		private void okActionPerformed(Table table,DialogHead dialog)
		{
			XmlGenerator xmlgenerator=new XmlGenerator();	
			
			// With zero rows the loop never runs and flag keeps its earlier value, which is
			// initially true.
			for(int i=0;i<table.getItemCount();i++)
		    {
				 items=table.getItem(i);
			 	if("".equals(items.getText(0)) || "".equals(items.getText(1)) || "".equals(items.getText(2)) )
				{
				  // Stops at the first row with an empty cell, leaving flag false.
				  flag=false;			 
			 		 break;
		 		}
		 		else
		 		{
		 			flag=true;
		 		}
		 	}
		 	if(flag)
		 	{
		  		populateItems(table);
		  		if(!DuplicateServiceId)
		 		{
		 			dialog.disposeShell();
		 		}
		 	}
		 	else
		 	{
		 		dialog.setMessage("Error", "Enter Required Value");
		 	}
			// Runs only when validation passed, writing whatever serviceList holds at that
			// moment.
			if(!flag || DuplicateServiceId)
			{
				return;
			}
			try
			{
			MbllXmlCreator();
			// Write the service properties to RetriveMBLLservice.xml
			xmlgenerator.generateXML(BPMNUtils.getworkSpaceLocation()+"/"+"RetriveMBLLservice.xml",Activator.getDefault().MBLLPropertiesMap);		
			}
			catch(TransformerException exception)
			{
	   			exception.printStackTrace();
			
			}
		
			catch(IOException exc)
			{
				exc.printStackTrace();
			}
			 catch (ParserConfigurationException par)
			 {
				par.printStackTrace();
			}
			 catch (SAXException e)
			 {
				 e.printStackTrace();
			}
			
		}
		
		
		/**
		 * On each mouse down, disposes the previous editor control and finds the clicked cell by
		 * scanning rows from the top visible one. Column 2 gets a small button that opens
		 * ESBMappingEditor on that row's mapping; other columns get a Text whose content is copied
		 * back into the cell when it loses focus. The scan ends at the first row with no cell
		 * inside the client area.
		 */
		private void editorImplementation(final TableEditor editor,final Table table,TableItem items,final Control cellEditorWindow)
		{
			 editor.horizontalAlignment = SWT.LEFT;
		     editor.grabHorizontal = true;
			 editor.horizontalAlignment = SWT.LEFT;
		
		  	 table.addListener (SWT.MouseDown, new Listener()
		  	   {
		  		 
		  	 		@Override
		              public void handleEvent(Event event)
		  	 		{
		  	 			 Control oldEditor = editor.getEditor ();
		              	if (oldEditor != null)
		              	{
		              		oldEditor.dispose ();
		              	}
		              	Rectangle clientArea = table.getClientArea();

		              	Point pt = new Point(event.x, event.y);
		              	int index = table.getTopIndex();
		              	while (index < table.getItemCount())
		              	{
		              		boolean visible = false;
		              		final TableItem item = table.getItem(index);
		              	
		              		for (int i = 0; i <= table.getColumnCount(); i++)
		              		{
		              			Rectangle rect = item.getBounds(i);
		              			if (rect.contains(pt))
		              			{
		              				final int column = i;
		              				if(column == 2)
		              				{
		              					final Button btn = new Button(table, SWT.NONE);
		              					// A right-aligned, fixed-width button sits at the end of
		              					// the cell; the text branch sets grabHorizontal back to
		              					// true.
		              					editor.grabHorizontal = false;
		              					btn.setSize(28, 18);
		              					editor.minimumWidth = btn.getSize ().x;
		              					editor.horizontalAlignment = SWT.RIGHT;
		              					final ServiceDispatcherMapping dispMapping;
		              					// A row clicked for the first time gets a new mapping.
		              					// Earlier rows without a mapping get blank ones first, so
		              					// the list stays aligned with the rows by index.
		              					if(index <= dispMappingList.size() - 1)
		              					{
		              						dispMapping = dispMappingList.get(index);
		              					}
		              					else
		              					{
		              						//for initial adding service from blank table
		              						dispMapping = new ServiceDispatcherMapping();
		              						// For example, a click on row 3 while one mapping
		              						// exists adds blanks at 1 and 2, then inserts the new
		              						// mapping at 3.
		              						while(dispMappingList.size() < index)
		              						{
		              							dispMappingList.add(new ServiceDispatcherMapping());
		              						}
		              						dispMappingList.add(index, dispMapping);
		              					}
		              					
		              					Listener listener = new Listener()
		 				   	             {
		 				      			public void handleEvent (Event e)
		 				      			{
		 				      				btn.setSize(10, 10);
		 				      				// After the ESBMappingEditor constructor returns,
		 				      				// column 2 is set to the mapping's name and the button
		 				      				// is disposed.
		 				      				new ESBMappingEditor(pool, cellEditorWindow, dispMapping);

		 				      				item.setText(column, dispMapping.getName());
		 				      				btn.dispose ();
		 				      			}
		 				    	  		  };
		 				    	  		btn.addListener (SWT.Selection, listener);
		 				    	  		editor.setEditor (btn, item, i);
		 				    	  		btn.setFocus();
		 				    	  		return;
		              					
		              				}
		              				else
		              				{
			   				    	  		 final Text text = new Text(table, SWT.NONE);
			   				    	  		 editor.grabHorizontal = true;
											 Listener textListener = new Listener()
			   				    	  		 {
			   				    	  			 public void handleEvent(final Event e)
			   				    				 {
			   				    	  				 item.setText(column, text.getText ());
			   				    	  				 text.dispose ();
			   				    				 }
			   				    	  		 };
			   				    	  		text.addListener(SWT.FocusOut, textListener);
			   				    	  		editor.setEditor(text, item, i);
			   				    	  		// The Text starts with the cell's current value fully
			   				    	  		// selected, so typing replaces it.
			   				    	  		text.setText(item.getText(i));
			   				    	  		
			   				    	  		text.selectAll();
			   				    	  		text.setFocus();
			   				    	  		return;
		              			      }
		              			}
		              		  // A row counts as visible once any of its cells intersects the
		              		  // client area.
		              		  if (!visible && rect.intersects(clientArea))
		              		  {
		              			  visible = true;
		              		  }
		              	   }
		              	   if (!visible) return;
		              	   index++;
		              	}
		         	}
		   	  });

		  	}


		   /**
		    * For each service in serviceList, builds an MbllBeanProperties and stores it in
		    * MBLLPropertiesMap under the service id, replacing any entry with that key. Each
		    * dispatcher name in the mapping that matches a chart pool, ignoring case, picks a
		    * channel name through that pool's dispatcher configuration index into Dispatchers.
		    * Every registered EsbModel on that channel adds its receive queue. Workflow names are
		    * copied, and the forward workflow name becomes the backward workflow.
		    */
		   public void MbllXmlCreator()
		   {
			   MbllBeanProperties mbllbean;
			   
			   Chart chart=BPMNUtils.getCurrentChart();	
			   
			   String []Dispatchers= PoolMandatoryProperty.getDispatcherarray();

				for(int i=0;i< getServiceList().size();i++)
				{
					 mbllbean=new MbllBeanProperties();
					 	mbllbean.setServiceId(getServiceList().get(i).getServiceId());
					 	mbllbean.setServiceName(getServiceList().get(i).getServiceName());
					 	mbllbean.setCondition(getServiceList().get(i).getDispatcherMapping().getExpression());
					 	ArrayList MBLLPropertiesQueueList=new ArrayList();
					 	ArrayList MBLLPropertieswrkflwnameQueueList=new ArrayList();
					 	if(getServiceList().get(i).getDispatcherMapping().getWorkFlowName()!=null)	
					 	{
					 	for(int k=0;k<getServiceList().get(i).getDispatcherMapping().getWorkFlowName().size();k++)
					 	{
					 		MBLLPropertieswrkflwnameQueueList.add(getServiceList().get(i).getDispatcherMapping().getWorkFlowName().get(k));
					 	}
					 	}
					 	for(int j=0;j<getServiceList().get(i).getDispatcherMapping().getListDispatcher().size();j++)
					 	{
					 		String s=getServiceList().get(i).getDispatcherMapping().getListDispatcher().get(j);
					 		for(int k=0; k<chart.getListOfPool().size();k++)
					 		{
					 			if(chart.getListOfPool().get(k).getName().equalsIgnoreCase(s))
					 			{
					 				HashMap dispatchers=Activator.getDefault().getDispatcherList();
					 				EsbModel  esbmodel=null;
					 				Map.Entry me=null;
									Set set = dispatchers.entrySet();
									Iterator poolobjitr = set.iterator();
					 				// The iterator advances once per map entry, so every
					 				// registered dispatcher is compared.
					 				for(int l=0;l<dispatchers.size();l++)
					 				{
					 					me = (Map.Entry)poolobjitr.next();
					 					esbmodel=(EsbModel)me.getValue();
					 					// Collect the receive queue of the dispatcher configured for this pool
					 					if(Dispatchers[chart.getListOfPool().get(k).getDispatcherConfiguration()].equalsIgnoreCase(esbmodel.getChannelName()))
					 					{
					 						MBLLPropertiesQueueList.add(esbmodel.getReceiveQueue());
					 					}
									}
								}
					 		}
					 	}	 
					 	mbllbean.setQueue(MBLLPropertiesQueueList);
					 	mbllbean.setWorkflow(MBLLPropertieswrkflwnameQueueList);
					 	mbllbean.setBackwardWorkflow(getServiceList().get(i).getDispatcherMapping().getFwdWorkFlowName());
					 	Activator.getDefault().MBLLPropertiesMap.put(getServiceList().get(i).getServiceId(), mbllbean);
				}
			}
}
