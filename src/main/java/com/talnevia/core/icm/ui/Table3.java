/*
 * Builds a Swing panel that lists channels as Name/Status rows in an editable data table, with a
 * six-column grouped header table above it, and sends status changes to a remote EIBDispatcher
 * bean. The constructor fills the rows at once: it looks up EIBDispatcher over JNDI through
 * getInitialContext and reads its channel Hashtable. Save sends each row's name and status back
 * through updateStatus. Removing a row also edits the flow XML file named by the configuration UI:
 * it deletes the matching icmconfiguration element and rewrites the file. The setUpCombo methods
 * install combo-box cell editors fed from fixed lists, a resource property or XML files, and
 * margin sizes each header column to the summed width of the data columns beneath it.
 */
package com.talnevia.core.icm.ui;

import com.talnevia.workbench.studio.tree.ICMConfigurationUI;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.eib.server.ejb.EIBDispatcher;
import com.eib.server.ejb.EIBDispatcherHome;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.NodeIterator;
import org.xml.sax.SAXException;

class Table3 extends JPanel{
	private Table2 table2;
	private JTable table1a,table1b;
	private DefaultTableModel model1a, model1b;
	/**
	 * scrollpane holds the data table. scrollpane1 is the 450 by 35 header strip, whose horizontal
	 * bar follows the one on scrollpane.
	 */
	private JScrollPane scrollpane=new JScrollPane();
	private JScrollPane scrollpane1=new JScrollPane();
	private JPanel checkboxpane1=new JPanel();
	private BorderLayout borderlayout1=new BorderLayout();
	private JButton addButton=new JButton("Add Row"), removeButton=new JButton("Remove Row"), saveButton=new JButton("Save");
	private Vector columnNames1b,headerNames1a,listenerColumns;
	/**
	 * document, factory, builder and root are filled by the row-removal handler. fac, build and
	 * doc are reassigned by every call to setUpCombo2 or setUpCombo9, so they only hold the last
	 * parse.
	 */
	private Document document;
	private DocumentBuilderFactory factory, factory1;
	private DocumentBuilder builder;
	private DocumentBuilderFactory fac;
	private DocumentBuilder build;
	private Document doc;
	private Node root;
	private JFrame frame1=new JFrame();
	private JPanel pane1=new JPanel();
	private TableColumnModel columnmodela, columnmodelb;
	private TableColumn tablecolumna, tablecolumnb;
	/**
	 * Sums written by margin; header groups 1 to 4 each span two data columns.
	 */
	private int widthGroup1, widthGroup2, widthGroup3, widthGroup4;
	private String flowpath;
	private JScrollBar scrollbarb=new JScrollBar();
	private JScrollBar scrollbara=new JScrollBar();
	
	private ICMConfigurationUI config1;
	/**
	 * Row last selected in the data table by a click or a release. It is -1 before any click, and
	 * again whenever the mouse leaves no row selected.
	 */
	private int rowIndex=-1;

	/**
	 * Maps each channel name to its per-channel HashMap, as returned by the dispatcher's
	 * getHashtable. extractDataFromXML and loadChannelConfig replace it rather than merge into it.
	 */
	Hashtable channelTable = new Hashtable();
	
	/** Creates a new instance of Table3 */
	public Table3(ICMConfigurationUI pconfigUI) {
		config1 = pconfigUI;
		headerNames1a = new Vector();
		// Six header labels, which margin lays over data columns 0, 1-2, 3-4, 5, 6-7 and 8-9 in
		// that order.
		headerNames1a.addElement("<html><b> </b></html>");		
		headerNames1a.addElement("<html><b>Listener</b></html>");
		headerNames1a.addElement("<html><b>Queue</b></html>");
		headerNames1a.addElement("<html><b>WorkFlow</b></html>");
		headerNames1a.addElement("<html><b>Queue</b></html>");
		headerNames1a.addElement("<html><b>Dispatcher</b></html>");
		
		columnNames1b = new Vector();
		columnNames1b.addElement("Name");
		columnNames1b.addElement("Status");


		listenerColumns=new Vector();
		listenerColumns.addElement("Name");
		listenerColumns.addElement("ListenerType");
									
		// Both models start with no rows. Rows come only from extractDataFromXML and Add Row.
		model1a = new DefaultTableModel(headerNames1a,0);
		model1b = new DefaultTableModel(columnNames1b,0);
		table1a = new JTable();
		table1b = new JTable();
		table1a.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table1b.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table1b.setBackground(Color.WHITE);
		table1a.setModel(model1a);
		table1b.setModel(model1b);
		table1b.setRowHeight(20);		
		columnmodela = table1a.getColumnModel();
		columnmodelb = table1b.getColumnModel();
		// Each data column gets a 101-pixel minimum and each header column 102. The header loop
		// indexes columns 0 to 5, so it relies on the six labels above.
		for(int u=0;u<columnNames1b.size();u++){		
			tablecolumnb = columnmodelb.getColumn(u);
			tablecolumnb.setMinWidth(101);
		}		
		
		for(int u=0;u<6;u++){		
			tablecolumna = columnmodela.getColumn(u);
			tablecolumna.setMinWidth(102);
		}
		
		// The Status column can only be set to ACTIVE or INACTIVE, and these are the values
		// storetoXML later sends.
		setUpCombo1(table1b,columnmodelb.getColumn(1));
				
		// A column resize in either table re-runs margin, so the header follows whichever table
		// the user drags.
		columnmodela.addColumnModelListener(new TableColumnModelListener(){
			public void columnMoved(TableColumnModelEvent e){}
			public void columnAdded(TableColumnModelEvent e){}
			public void columnMarginChanged(ChangeEvent e){ margin();}
			public void columnRemoved(TableColumnModelEvent e){}
			public void columnSelectionChanged(ListSelectionEvent e){}
		});

		columnmodelb.addColumnModelListener(new TableColumnModelListener(){
			public void columnMoved(TableColumnModelEvent e){}
			public void columnAdded(TableColumnModelEvent e){}
			public void columnMarginChanged(ChangeEvent e){margin();}
			public void columnRemoved(TableColumnModelEvent e){}
			public void columnSelectionChanged(ListSelectionEvent e){}
		});

		// The selection is recorded on release as well as on click, because a drag that ends on
		// another row fires a release but no click.
		table1b.addMouseListener(new MouseListener(){
			public void mouseClicked(MouseEvent arg0) { table_mouseClicked(); }
			public void mouseEntered(MouseEvent arg0){}
			public void mouseExited(MouseEvent arg0){}
			public void mousePressed(MouseEvent arg0){}
			public void mouseReleased(MouseEvent arg0) { table_mouseReleased(); }
		});
	
		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { addButton_actionPerformed(); }
		});
	
		removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {removeButton_actionPerformed();	}
		});
		saveButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { saveButton_actionPerformed(); }
		}); 

	    checkboxpane1.add(saveButton,new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0 ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
		
		// The flow file path is read once here. The remove handler and setUpCombo5 ask config1
		// again on each call, so they see a changed path.
		flowpath=config1.getflowpath();
		// Loads the dispatcher's channels before the panel is laid out. A lookup failure is
		// printed and the table stays empty.
		extractDataFromXML(listenerColumns,flowpath);

		// The data pane's horizontal bar drives the header pane's bar. The header needs no
		// vertical bar because the strip shows a single row.
		scrollbarb=scrollpane.getHorizontalScrollBar();
		scrollbara=scrollpane1.getHorizontalScrollBar();		
		
		scrollpane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);

		// The header takes the data table's preferred width as measured after loading. For
		// example, two columns raised to 101 pixels give a header 202 pixels wide and 35 high.
		Dimension dimen=table1b.getPreferredSize();
		int widd=(int)dimen.getWidth();
		table1a.setPreferredSize(new Dimension(widd,35));
				
		// keeps the header table scrolled in step with the data table
		scrollbarb.addAdjustmentListener(new AdjustmentListener() {
				public void adjustmentValueChanged(AdjustmentEvent e) {
				// The value is copied straight across: scrolling the data to 120 sets the header
				// bar to 120. This assumes both panes span the same horizontal range.
				int y=e.getValue();		
				scrollbara.setValue(y);			
				scrollbara.repaint();

		   	}});	

		scrollpane1.setPreferredSize(new Dimension(450,35));
		// North is the header strip, Center the scrolling data table and South the button strip.
		scrollpane.getViewport().add(table1b,null);
		pane1.setLayout(new BorderLayout());
		pane1.add("North",scrollpane1);
		pane1.add("Center",scrollpane);
		pane1.add("South",checkboxpane1);
		setLayout(new BorderLayout());
        add(pane1);
	}
protected void table_mouseReleased() {	
	// getSelectedRow returns -1 when nothing is selected, and that value is stored as is.
	rowIndex = table1b.getSelectedRow();
	
}

protected void table_mouseClicked() {
	
	rowIndex = table1b.getSelectedRow();
	
}

/**
 * The combo is not editable, so a Status cell can only take one of the two listed values through
 * the editor.
 */
public void setUpCombo1( JTable table, TableColumn column) {
    JComboBox comboBox = new JComboBox();
    comboBox.addItem("ACTIVE");
    comboBox.addItem("INACTIVE");
    comboBox.setEditable(false);
    column.setCellEditor(new DefaultCellEditor(comboBox));
   DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();   
	renderer.setToolTipText("Click for combo box");
    column.setCellRenderer(renderer);
}

public void setUp1(JTable table, TableColumn column) {
	// Clears the cell just right of the selected cell. It then gives the column a disabled
	// one-entry combo, so that column can't be edited until another editor replaces this one.
	String empty = "";
	table.setValueAt(empty,table.getSelectedRow(),table.getSelectedColumn()+1);
        JComboBox combo = new JComboBox();
		combo.addItem(" ");
		combo.setEnabled(false);
		column.setCellEditor(new DefaultCellEditor(combo));
	
}

public void setUpCombo8( JTable table, TableColumn column) 
{
    JComboBox comboBox = new JComboBox();
    comboBox.addItem("Socket");
    comboBox.addItem("EJB");
	comboBox.addItem("Servlet");
	comboBox.addItem("WebService");	
    
    comboBox.setEditable(false);
    column.setCellEditor(new DefaultCellEditor(comboBox)); 
   
   DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();   
    renderer.setToolTipText("Click for combo box");
    column.setCellRenderer(renderer);
	// An ItemListener runs for both the deselect and the select event of a single change, so
	// column 9 is reset and refilled twice per choice. The list always comes from the
	// client-services file, whichever type was picked.
	comboBox.addItemListener(new ItemListener() {
		public void itemStateChanged(ItemEvent e) {		
			setUp1( table1b, columnmodelb.getColumn(9));			
			String path=config1.getclientservices();			
			setUpCombo9( table1b, columnmodelb.getColumn(9),path);
		}
	});	

}

public void setUpCombo2( JTable table, TableColumn column, String path) 
{
try{
    Vector t = new Vector();	
    // A fresh parser is built on each call and stored in the shared fields. External general and
    // parameter entities are switched off before parsing.
    fac=DocumentBuilderFactory.newInstance();
    fac.setFeature("http://xml.org/sax/features/external-general-entities", false);
    fac.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    build=fac.newDocumentBuilder();
    doc=build.newDocument();	
    doc=build.parse(path);
	NodeList nl1=doc.getElementsByTagName("Service");
	Node nd=nl1.item(0);	
	String exprsion="//Services/Service/name";
	// The expression starts with //, so it is evaluated from the document root even though the
	// first Service is passed as context. It yields every name under Services/Service.
	NodeIterator serviceIterator=XPathAPI.selectNodeIterator(nd,exprsion);

	// The iterator advances once per Service element. With three Service elements but only two
	// name children, the third nextNode returns null. The exception is printed and the column
	// keeps its previous editor; a name without text fails the same way.
	for(int i=0;i<nl1.getLength();i++)
	{
		Node node=serviceIterator.nextNode();
		String name=node.getFirstChild().getNodeValue().trim();
		t.addElement(name);	
	}

    JComboBox comboBox = new JComboBox();
	for (int l=0;l<t.size();l++) 
	{
		String h=t.elementAt(l).toString();		
		comboBox.addItem(h);
	}
    column.setCellEditor(new DefaultCellEditor(comboBox));
    DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();   
    renderer.setToolTipText("Click for combo box11111111111");
    column.setCellRenderer(renderer);
    
}
catch (Exception e){
	e.printStackTrace();
}

}

public void setUpCombo9( JTable table, TableColumn column, String path) 
{
try{
    Vector t = new Vector();	
    fac=DocumentBuilderFactory.newInstance();
    fac.setFeature("http://xml.org/sax/features/external-general-entities", false);
    fac.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    build=fac.newDocumentBuilder();
    doc=build.newDocument();	
    doc=build.parse(path);
	NodeList nl1=doc.getElementsByTagName("Service");
	Node nd=nl1.item(0);	
	// This differs from setUpCombo2 only in reading ServiceName children, so the same count rule
	// applies.
	String exprsion="//Services/Service/ServiceName";
	NodeIterator serviceIterator=XPathAPI.selectNodeIterator(nd,exprsion);

	for(int i=0;i<nl1.getLength();i++)
	{
		Node node=serviceIterator.nextNode();
		String name=node.getFirstChild().getNodeValue().trim();
		t.addElement(name);	
	}

    JComboBox comboBox = new JComboBox();
	for (int l=0;l<t.size();l++) 
	{
		String h=t.elementAt(l).toString();		
		comboBox.addItem(h);
	}
    column.setCellEditor(new DefaultCellEditor(comboBox));
    DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();   
    renderer.setToolTipText("Click for combo box22222222222");
    column.setCellRenderer(renderer);
    
}
catch (Exception e){
	e.printStackTrace();
}

}

public Vector getQueueNames()
{
	Vector chooseListVector = new Vector();
	// The property is split on commas and empty pieces are dropped, so "Q1,,Q2" gives Q1 and Q2.
	// Spaces around names are kept.
	String queuenames = ResourcePropertyManager.get("QueueNames");
	StringTokenizer tokens=new StringTokenizer(queuenames,",");
	while(tokens.hasMoreTokens()){
		chooseListVector.addElement(tokens.nextToken());
	}
	
	return chooseListVector;
}

public void setUpCombo3( JTable table, TableColumn column) 
{
try{
    JComboBox comboBox = new JComboBox();	
	// getQueueNames is called again for the loop bound and for each item, so the property is
	// re-read and re-split on every pass.
	for (int l=0;l<getQueueNames().size();l++) 
	{
		String h=getQueueNames().elementAt(l).toString();		
		comboBox.addItem(h);
	}
    column.setCellEditor(new DefaultCellEditor(comboBox));
    DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();   
    renderer.setToolTipText("Click for combo box");
    column.setCellRenderer(renderer);
}
catch (Exception e){
	e.printStackTrace();
}

}

public void setUpCombo5( JTable table, TableColumn column) {
    
	JComboBox comboBox = new JComboBox();
    // Unlike the other combos, this one is editable, so a workflow name that is not in the file
    // can be typed in.
    comboBox.setEditable(true);

   String path=config1.getflowpath();
	   // A local factory and builder are used here, which leaves the shared parser fields
	   // untouched.
	   DocumentBuilderFactory factory1=DocumentBuilderFactory.newInstance();
	   DocumentBuilder builder1=null;
		try {
			factory1.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory1.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder1=factory1.newDocumentBuilder();
		} catch (ParserConfigurationException e) {			
			e.printStackTrace();
		}
		Document document1=null;
		try {
			document1=builder1.parse(path);
		} catch (SAXException e1) {			
			e1.printStackTrace();
		} catch (IOException e1) {			
			e1.printStackTrace();
		}

		String expr="//icmconfigurations";
		NodeIterator nl = null;
		try {

			nl=XPathAPI.selectNodeIterator(document1,expr);
		} catch (TransformerException e2) {			
			e2.printStackTrace();
		}
		
			// Only the first icmconfigurations element is searched. Each icmconfiguration under
			// it, in document order, must have a MainWorkFlowName with a text child, and the first
			// such element supplies the entry.
			Node n=nl.nextNode();
			n.getChildNodes();
			Element eee = (Element)n;
			NodeList nodelist=eee.getElementsByTagName("icmconfiguration");						
		
			for(int i=0;i<nodelist.getLength();i++){
					n=nodelist.item(i);
					Element el=(Element)n;																					
					Node mainWorkFlowName=el.getElementsByTagName("MainWorkFlowName").item(0);
					comboBox.addItem(mainWorkFlowName.getFirstChild().getNodeValue());					
				}
    column.setCellEditor(new DefaultCellEditor(comboBox));
    
   DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();   
    renderer.setToolTipText("Click for combo box");
    column.setCellRenderer(renderer);
    
}


					
// keeps each header column as wide as the data columns grouped under it
public void margin(){
// The six header groups need ten data columns. With fewer columns the method returns and the
// header widths stay as they are.
if(columnmodelb.getColumnCount()<10) return;


int width1=0;
// Header 0 copies data column 0 and header 3 copies data column 5; headers 1, 2, 4 and 5 each take
// the sum of two data columns. Data widths of 101 and 120 in columns 1 and 2 make header 1 221
// wide.
tablecolumnb = columnmodelb.getColumn(0);
width1=tablecolumnb.getWidth();
tablecolumna = columnmodela.getColumn(0);
tablecolumna.setWidth(width1);

widthGroup1=0;
for(int j=1;j<3;j++){

	tablecolumnb = columnmodelb.getColumn(j);
	int width=tablecolumnb.getWidth();	
	widthGroup1=widthGroup1+width;	

}	

tablecolumna = columnmodela.getColumn(1);
tablecolumna.setWidth(widthGroup1);	
widthGroup2=0;
for(int j=3;j<5;j++){

	tablecolumnb = columnmodelb.getColumn(j);
	int width=tablecolumnb.getWidth();	
	widthGroup2=widthGroup2+width;	

}
tablecolumna = columnmodela.getColumn(2);
tablecolumna.setWidth(widthGroup2);	

int width2=0;
tablecolumnb = columnmodelb.getColumn(5);
width2=tablecolumnb.getWidth();
tablecolumna = columnmodela.getColumn(3);
tablecolumna.setWidth(width2);

widthGroup3=0;
for(int j=6;j<8;j++){

	tablecolumnb = columnmodelb.getColumn(j);
	int width=tablecolumnb.getWidth();	
	widthGroup3=widthGroup3+width;	

}	

tablecolumna = columnmodela.getColumn(4);
tablecolumna.setWidth(widthGroup3);

widthGroup4=0;
for(int j=8;j<10;j++){

	tablecolumnb = columnmodelb.getColumn(j);
	int width=tablecolumnb.getWidth();	
	widthGroup4=widthGroup4+width;	

}	

tablecolumna = columnmodela.getColumn(5);
tablecolumna.setWidth(widthGroup4);

}

	
	protected void addButton_actionPerformed() 
	{
		try{
			// With a null Vector, DefaultTableModel appends a row of null cells, one per column.
			// storetoXML skips such a row until both cells are filled.
			Vector temp = null;
			model1b.addRow(temp);	


		}
		catch(Exception ex){
		ex.printStackTrace();
		}
	}
	
	protected void removeButton_actionPerformed() 
	{
	try{



			// With no row selected, getSelectedRow is -1 and getValueAt throws, so the catch is
			// reached before the flow file is read or rewritten.
			Object name = model1b.getValueAt(table1b.getSelectedRow(), 0);
			// The model row goes first, and the file is read and rewritten after it. A failure in
			// the file steps is only printed and does not bring the row back.
			model1b.removeRow(table1b.getSelectedRow());
			// Each removal re-reads the current flow file from config1 rather than the path
			// captured in the constructor.
			factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder = factory.newDocumentBuilder();
			document = builder.parse(config1.getflowpath());
			root = document.getDocumentElement();
			
			String expr="//icmconfigurations";
			// Only the first icmconfigurations element is searched.
			NodeIterator nl=XPathAPI.selectNodeIterator(document,expr);
			Node n=nl.nextNode();
			Element eee = (Element)n;
			NodeList nodelist=eee.getElementsByTagName("icmconfiguration");						
			// The icmconfiguration whose first element (its Name) holds the selected row's name is
			// detached from its parent. The result is then written over the flow file.
			for(int i=0;i<nodelist.getLength();i++){
				n = nodelist.item(i);
				n.getAttributes();
				// If a whitespace text node comes first in an icmconfiguration, it has no children
				// and item(0) is null. The exception then ends the removal before the file is
				// written. name is compared with equals, so it matches only when the cell holds a
				// String.
				NodeList nodelis1 = n.getFirstChild().getChildNodes();			
				nodelis1.item(0).getNodeValue();
				if(	nodelis1.item(0).getNodeValue().trim().equals(name))		
					n.getFirstChild().getParentNode().getParentNode().removeChild(n.getFirstChild().getParentNode());
			}		
			
			// The whole edited document is serialised over the flow file. The stream is closed in
			// finally even when the transform fails.
			Transformer transformer = TransformerFactory.newInstance().newTransformer();            
			DOMSource src = new DOMSource(document);          
			File newWsdd = new File(config1.getflowpath());
			FileOutputStream os = new FileOutputStream(newWsdd);          
			try{
				StreamResult result = new StreamResult(os);
				transformer.transform(src,result);
			}finally{
				os.close();
			}
		}
		catch(Exception ex){
		ex.printStackTrace();
		}
	}
	
	protected void saveButton_actionPerformed() 
	{
		
		try{
			String title; 
			int x; 
			int y; 
			int z; 
			Object message;
			title = "Channel Control Confrimation";
			z = JOptionPane.QUESTION_MESSAGE;
			x = JOptionPane.YES_NO_OPTION;
			message = "Do you really want to Save the changes";
			// YES saves. NO or closing the dialog returns without saving and without a message.
			y = JOptionPane.showConfirmDialog(null, message, title, x, z);
			if(y==JOptionPane.YES_OPTION){
				if(!storetoXML()){
					JOptionPane.showMessageDialog(null, "The data could not be saved", "Error", JOptionPane.ERROR_MESSAGE);
					return;
				}
			}else if (y == JOptionPane.NO_OPTION)
			{return;
			} else if (y == JOptionPane.CLOSED_OPTION)
			{  return;
			}
			// This message follows every YES answer unless a dispatcher update failed, even after
			// storetoXML's own no-mapping dialog.
			JOptionPane.showMessageDialog(null, "The data has been saved", "Message", JOptionPane.INFORMATION_MESSAGE);
		}
					
		catch(Exception ex){
		 ex.printStackTrace();
		}
	}
	
	/**
	 * Nothing is written to XML here. Each row's Name and Status cells go to
	 * EIBDispatcher.updateStatus, one remote call per row, in row order. Returns false when the
	 * dispatcher lookup or an update call fails.
	 */
	public boolean storetoXML()
	{
		// When there are no rows, the no-mapping message is shown and true is returned, so the
		// caller still reports success.
		if(model1b.getDataVector().isEmpty()) {
			JOptionPane.showMessageDialog(null, "No mapping has been made.", "Error", JOptionPane.INFORMATION_MESSAGE);
			return true;
		}

    	try{	 
    		Context ctx1 = getInitialContext();
    		Object obj1 = ctx1.lookup("EIBDispatcher");
    		EIBDispatcherHome eibDispatcherHome1 = (EIBDispatcherHome) PortableRemoteObject.narrow(obj1, EIBDispatcherHome.class);
    		EIBDispatcher eibDispatcher1 = eibDispatcherHome1.create();
    		// Rows are sent one at a time with no rollback. If call k fails, the rows before it
    		// are already updated on the server and false is returned.
    		for(int i=0;i<model1b.getRowCount();i++){
    			// A row with a null name or status, such as one just added by Add Row, is skipped
    			// rather than sent.
    			if(model1b.getValueAt(i,0)==null || model1b.getValueAt(i,1)==null) continue;
    			eibDispatcher1.updateStatus(model1b.getValueAt(i,0).toString(), model1b.getValueAt(i,1).toString());

    		}
	    
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
		return true;
	}
	/**
	 * Builds a JNP naming context for localhost port 1099. On NamingException it returns null, and
	 * the callers' lookup then throws into their own catch blocks.
	 */
	private InitialContext getInitialContext()
	{
		InitialContext ctx = null;
		try {
			Hashtable env = new Hashtable();
			env.put(Context.INITIAL_CONTEXT_FACTORY, "org.jnp.interfaces.NamingContextFactory");
			env.put(Context.PROVIDER_URL,"jnp://localhost:1099");
			ctx = new InitialContext(env);
	    } catch (NamingException nme) {
	      nme.printStackTrace();
	    }

	    return ctx;
	}

	/**
	 * Refreshes channelTable from the dispatcher without touching the table model.
	 */
	public void loadChannelConfig(){
		try{
			Context ctx1 = getInitialContext();
			Object obj1 = ctx1.lookup("EIBDispatcher");
			EIBDispatcherHome eibDispatcherHome1 = (EIBDispatcherHome) PortableRemoteObject.narrow(obj1, EIBDispatcherHome.class);
			EIBDispatcher eibDispatcher1 = eibDispatcherHome1.create();
			channelTable = eibDispatcher1.getHashtable();
		}catch(Exception e){
			e.printStackTrace();
		}

	}
	public void extractDataFromXML(Vector columns, String path){
		try{
			Context ctx1 = getInitialContext();
			Object obj1 = ctx1.lookup("EIBDispatcher");
			EIBDispatcherHome eibDispatcherHome1 = (EIBDispatcherHome) PortableRemoteObject.narrow(obj1, EIBDispatcherHome.class);
			EIBDispatcher eibDispatcher1 = eibDispatcherHome1.create();
			channelTable = eibDispatcher1.getHashtable();
			Vector temp = null;
			new HashMap();
			String channelName = null;
			String status = null;
			// One empty row is added per channel, and the rows are then filled by index 0 to
			// size-1. The model must therefore be empty when this runs, as it is in the
			// constructor; otherwise names land in the older rows.
			for(int i=0; i < channelTable.size(); i++){
				temp = new Vector();
				model1b.addRow(temp);
			}

			// Row order follows the Hashtable's key order, which is unspecified. Each value must
			// be a HashMap with a STATUS entry; a missing entry or another type throws, and the
			// rows not yet filled stay empty.
			Object[] channelsArr = channelTable.keySet().toArray();
			for(int i=0; i < channelTable.size(); i++){
				
				channelName = channelsArr[i].toString();
				status = ((HashMap)channelTable.get(channelName)).get("STATUS").toString();

				model1b.setValueAt(channelName, i, 0);
				model1b.setValueAt(status, i, 1);
			}
		
		}catch(Exception et){
			et.printStackTrace();
		}
	}
}
