/*
 * Shows and edits the icmconfiguration entries of the flow file named by config1, as a ten-column
 * data table under a second, row-less table whose headers group those columns. At construction the
 * data table gets combo-box editors filled from the QueueNames property, from two services files
 * and from the flow file itself; its rows are then loaded from the flow file, with table column i
 * always paired with entry i of xmlTags. A width change on either table runs margin(), and
 * horizontal scrolling of the data table is copied to the header table, so the two stay aligned.
 * Add Row changes only the table, Remove Row deletes the table row and the same-index
 * icmconfiguration in the file, and Save rewrites the whole file from the table.
 */
package com.talnevia.core.icm.ui;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.studio.tree.ICMConfigurationUI;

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
import java.util.StringTokenizer;
import java.util.Vector;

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
import org.w3c.dom.Text;
import org.w3c.dom.traversal.NodeIterator;
import org.xml.sax.SAXException;

/**
 * Load, remove and save each work straight on the flow file; remove and save call
 * config1.getflowpath() again instead of reusing the path read at construction.
 */
public class Table1  extends JPanel {
    
    private Table2  table2;
    /**
     * table1a never gets data rows and only shows its column header with the group names; table1b
     * holds one row per icmconfiguration.
     */
    private JTable          table1a, table1b;
    private DefaultTableModel       model1a, model1b;
    private JScrollPane         scrollpane = new JScrollPane();
    private JScrollPane         scrollpane1 = new JScrollPane();
    private JPanel                      checkboxpane1 = new JPanel();
    private BorderLayout        borderlayout1 = new BorderLayout();
    private JButton                     addButton = new JButton("Add Row");
    private JButton                     removeButton = new JButton("Remove Row");
    private JButton                     saveButton = new JButton("Save");
    /**
     * Ten data column titles; they repeat (two Name, two Type), so the code refers to columns by
     * index only.
     */
    private Vector                      columnHeaders;
    /**
     * Six group titles, one per table1a column; margin() decides which data columns each one
     * spans.
     */
    private Vector                      groupHeaders;
    private Vector                          xmlTags;
    private Document                document;
    /**
     * factory, builder and document are shared by the load, remove and save paths, and each call
     * overwrites them, so they only hold the last file handled.
     */
    private DocumentBuilderFactory 	factory,factory1;
    private DocumentBuilder         	builder;
    /**
     * fac, build and doc are overwritten by each services combo build, setUpCombo2 and setUpCombo9
     * alike.
     */
    private DocumentBuilderFactory 	fac;
    private DocumentBuilder         	build;
    private Document                	doc;
    private Node                        root;
    private JFrame                      frame1 = new JFrame();
    private JPanel                      pane1 = new JPanel();
    private TableColumnModel    columnmodela, columnmodelb;
    private TableColumn                 tablecolumna, tablecolumnb;
    /**
     * Last pixel sums computed by margin() for the four two-column groups.
     */
    private int                                 groupWidth1, groupWidth2, groupWidth3, groupWidth4;
    /**
     * Set in the constructor and refreshed by storetoXML before it writes.
     */
    private String                              flowpath;
    /**
     * Both scroll bars created here are replaced in the constructor by the scroll panes' own
     * horizontal bars.
     */
    private JScrollBar                  scrollBarB = new JScrollBar();
    private JScrollBar                  scrollBarA = new JScrollBar();
    private ICMConfigurationUI      config1;

    /**
     * -1 means no row, the same value JTable.getSelectedRow() returns when nothing is selected.
     */
    private int rowIndex=-1;
    
     /**
      * Steps run in a needed order: editors are installed, rows are loaded, and only then is the
      * header table's width taken from the data table, whose width depends on its columns.
      */
     public Table1(ICMConfigurationUI configUI) {
     
       this.config1=configUI;
        
          groupHeaders =new Vector();
            
               // The blank first header sits over column 0; Listener spans columns 1-2, the first
               // Queue 3-4, WorkFlow 5, the second Queue 6-7 and Dispatcher 8-9, as margin()
               // computes.
               groupHeaders.addElement("<html><b> </b></html>");
               groupHeaders.addElement("<html><b>Listener</b></html>");
               groupHeaders.addElement("<html><b>Queue</b></html>");
               groupHeaders.addElement("<html><b>WorkFlow</b></html>");
               groupHeaders.addElement("<html><b>Queue</b></html>");
               groupHeaders.addElement("<html><b>Dispatcher</b></html>");
                
                
                columnHeaders =new Vector();
                
                columnHeaders.addElement("Name");
                columnHeaders.addElement("Type");
                columnHeaders.addElement("Name");
                columnHeaders.addElement("Sending Queue");
                columnHeaders.addElement("Recieving Queue");
                columnHeaders.addElement("MainWorkFlowName");
                columnHeaders.addElement("SendingBackendQueue");
                columnHeaders.addElement("RecievingBackendQueue");
                columnHeaders.addElement("Type");
                columnHeaders.addElement("Name");
                  
                // element names used for each column when reading and writing the flow file
                xmlTags =new Vector();
                  
                xmlTags.addElement("Name");
                xmlTags.addElement("ListenerType");
                xmlTags.addElement("ListenerName");
                xmlTags.addElement("SendingQueue");
                xmlTags.addElement("RecievingQueue");
                xmlTags.addElement("MainWorkFlowName");    
                xmlTags.addElement("SendingBackendQueue");
                xmlTags.addElement("RecievingBackendQueue");
                xmlTags.addElement("DispatcherType");
                xmlTags.addElement("DispatcherName");
                
              // Both models start with zero rows, so their column counts are 6 and 10, which the
              // fixed loop bounds below and in margin() depend on.
              model1a = new DefaultTableModel(groupHeaders,0);
              model1b = new DefaultTableModel(columnHeaders,0);
              
              table1a = new JTable();
              table1b = new JTable();
              // With auto-resize off the tables keep the widths set on their columns, so margin()
              // can copy them, and a wide table scrolls sideways instead of squeezing its columns.
              table1a.            setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
              table1b.              setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
              table1b.                  setBackground(Color.WHITE);
              table1a.                                    setModel(model1a);
              table1b.                                    setModel(model1b);
              table1b.                                setRowHeight(20);
              columnmodela =  table1a.getColumnModel();
              columnmodelb =  table1b.getColumnModel();
              
              
              // Ten columns at a minimum of 101 pixels make the data table at least 1010 pixels
              // wide, which later sizes the header table.
              for ( int u = 0 ; u < 10 ; u++)
              {       
                  tablecolumnb = columnmodelb.getColumn(u);
                  tablecolumnb.setMinWidth(101);
              }
              
                      for ( int u = 0 ; u < 6 ; u++)
                      {       
                          tablecolumna = columnmodela.getColumn(u);
                          tablecolumna.setMinWidth(102);
                      }
              // Column 1 picks the listener type, 3 the sending queue, 4, 6 and 7 further queues,
              // 5 the main workflow and 8 the dispatcher type; column 0 keeps the default text
              // editor, and columns 2 and 9 keep it until a pick in column 1 or 8 replaces it.
              setUpCombo1(table1b,columnmodelb.getColumn(1));
              // No row is selected yet, so the cell-blanking step inside setUpQCombo is skipped
              // here.
              setUpQCombo(table1b,columnmodelb.getColumn(3),true);
              setUpCombo3(table1b,columnmodelb.getColumn(6));
              setUpCombo3(table1b,columnmodelb.getColumn(4));
              setUpCombo3(table1b,columnmodelb.getColumn(7));
              // This reads the flow file before extractDataFromXML does, and the workflow list is
              // built only here, so it does not change after a save.
              setUpCombo5(table1b,columnmodelb.getColumn(5));
              setUpCombo8(table1b,columnmodelb.getColumn(8));
                                  
              // Widths flow only from data columns to group headers, so dragging a group header
              // edge is undone by margin(); the header widths it sets fire this listener again,
              // and that nested pass stops because setting an unchanged width fires no event.
              columnmodela.addColumnModelListener(new TableColumnModelListener() 
             {
              public void columnMoved(TableColumnModelEvent e)
                     {}
      
              public void columnAdded(TableColumnModelEvent e)
                      {}

              public void columnMarginChanged(ChangeEvent e)
                      {
                          margin();
                  }

              public void columnRemoved(TableColumnModelEvent e)
                      {}

      
              public void columnSelectionChanged(ListSelectionEvent e)
                      {}
                   });
              
              
              
              columnmodelb.addColumnModelListener(new TableColumnModelListener() 
              {
               public void columnMoved(TableColumnModelEvent e) 
                      {
                      }                        
               public void columnAdded(TableColumnModelEvent e)
                      {
                      }
  
               public void columnMarginChanged(ChangeEvent e)
                      {
                          
                          margin();
                   }
  
              public void columnRemoved(TableColumnModelEvent e)
                      {
                       }
  
               public void columnSelectionChanged(ListSelectionEvent e)
                       {
                        }
            });
              // Click and release both copy the selection into rowIndex, so it follows mouse
              // selection but not selection changed by keyboard.
              table1b.addMouseListener(new MouseListener()
                    {
                      public void mouseClicked(MouseEvent arg0)
                           {
                          table_mouseClicked();
                       }

            public void mouseEntered(MouseEvent arg0)
                          {
                        }

             public void mouseExited(MouseEvent arg0)
                           {
                        }

              public void mousePressed(MouseEvent arg0)
                           {
                        }

               public void mouseReleased(MouseEvent arg0)
                           {
                              table_mouseReleased();
                        }
                    });
              
              
              // Each button delegates to a protected handler method, so the handlers can be
              // overridden in a subclass.
              addButton.addActionListener(new ActionListener()                        
              {
                      public void actionPerformed(ActionEvent e) 
                      {
                          addButton_actionPerformed();
                      }                    
              });
              removeButton.addActionListener(new ActionListener()                        
              {
                      public void actionPerformed(ActionEvent e) 
                      {
                          removeButton_actionPerformed();
                      }                    
              });
              saveButton.addActionListener(new ActionListener()
              {
                      public void actionPerformed(ActionEvent e) 
                      {
                          saveButton_actionPerformed();
                      }                    
              });
              
              
              
              checkboxpane1.add(addButton,new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                      ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
              checkboxpane1.add(removeButton,new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                      ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
              checkboxpane1.add(saveButton,new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                      ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
 
            
                      // The path read here is used for the initial load only.
                      flowpath = config1.getflowpath();
                      
                      extractDataFromXML(xmlTags,flowpath);

            // The listener must sit on the pane's own horizontal bar to see the user's scrolling,
            // so the fields are repointed to those bars.
            scrollBarB = scrollpane.getHorizontalScrollBar();
            scrollBarA = scrollpane1.getHorizontalScrollBar();
            
            
            // The header table has no rows, so its pane never needs a vertical bar.
            scrollpane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
            // Taken after loading, so the width is the sum of the data column widths (1010 at the
            // minimum widths); the header table gets that width at 35 pixels tall, giving its pane
            // as much room to scroll sideways.
            Dimension dimen = table1b.getPreferredSize();
            int widd = (int)dimen.getWidth();
            table1a.setPreferredSize(new Dimension(widd,35));
  
            // scrolls the group header table together with the data table
            scrollBarB.addAdjustmentListener (new AdjustmentListener()
            {
              public void adjustmentValueChanged(AdjustmentEvent e)
              {
                  // Both bars count pixels from the left edge, so scrolling the data table 300
                  // pixels right moves the header table 300 pixels too.
                  int y = e.getValue();
                  scrollBarA.setValue(y);  
                  scrollBarA.repaint();
              }
                      } 
              );   
          // A JTable placed in a scroll pane viewport puts its column header in the pane's header
          // area, which is all that is visible of table1a.
          scrollpane1.getViewport().add(table1a,null);
          scrollpane1.setPreferredSize(new Dimension(450, 35));
          scrollpane.getViewport().add(table1b, null);
          pane1.setLayout(new BorderLayout());
          // Group headers go on top, the data table fills the middle and the buttons sit at the
          // bottom.
          pane1.add("North", scrollpane1);
          pane1.add("Center", scrollpane);
          pane1.add("South", checkboxpane1);
          this.setLayout(new BorderLayout());
          this.add(pane1);
        
    }

  /**
   * Stores the selected data row, or -1 if none.
   */
  protected void table_mouseReleased() {
      rowIndex =table1b.getSelectedRow(); 

  }

  

  /**
   * Same as the release handler, so either mouse event leaves rowIndex current.
   */
  protected void table_mouseClicked() {
      rowIndex =table1b.getSelectedRow(); 

  }

  // Keeps the parser from resolving external entities and DTDs in the configuration files.
  private static void disableExternalEntities(DocumentBuilderFactory dbf) throws ParserConfigurationException {
      // setFeature throws ParserConfigurationException for a feature the parser does not support,
      // which ends the caller's file read.
      dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
      dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
  }

    /**
     * One combo and one DefaultCellEditor serve every row of the column, so the editor rebuilds
     * below affect all rows at once.
     */
    public void setUpCombo1(final JTable table,TableColumn column)
    {
            final JComboBox comboBox = new JComboBox();
            comboBox.addItem("JMS");
            comboBox.addItem("Socket");
            comboBox.addItem("EJB");
            comboBox.addItem("Servlet");
            comboBox.addItem("WebService");
            comboBox.addItem("MQ");
            comboBox.setEditable(false);
            column.setCellEditor(new DefaultCellEditor(comboBox));
            DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();renderer.setToolTipText("Click for combo box");
            column.setCellRenderer(renderer);
            // JComboBox fires itemStateChanged for the deselected and the newly selected item
            // alike, so one pick rebuilds the column 2 and column 3 editors twice.
            comboBox.addItemListener(new ItemListener()
            {
                        public void itemStateChanged(ItemEvent e)
                        {
                            {
                                        if(comboBox.getSelectedItem() != null)
                                        {
                                                        String selected = comboBox.getSelectedItem().toString();
                                                        // The listener-name list always comes from the
                                                        // server services file, whichever type was picked.
                                                        String path = config1.getserverservices();
                                                        setUpCombo2(table1b,columnmodelb.getColumn(2),path);
                                                        // With the edited cell in column 1 selected,
                                                        // setUpQCombo blanks column 3 (1 + 2) of that row
                                                        // while rebuilding the queue list.
                                                        setUpQCombo(table1b,columnmodelb.getColumn(3),true);
                                                        
                            
                                        }
                                    }

        }
    });
            
}                    
    
    /**
     * Blanks the cell one column to the right of the selected cell and gives the column a disabled
     * one-item combo, so nothing can be picked there until another editor replaces it; from column
     * 8's listener the blanked cell is column 9.
     */
    public void setUp1(JTable table,TableColumn column)
    {
        
        Object t = "";
        table.setValueAt(t,table.getSelectedRow(),table.getSelectedColumn()+1);
        JComboBox combo = new JComboBox();
        combo.addItem(" ");
        combo.setEnabled(false);
        column.setCellEditor(new DefaultCellEditor(combo));
        
    }
    
   /**
    * Same six types as the listener combo, but a pick here drives the dispatcher name column 9
    * from the client services file.
    */
   public void setUpCombo8(final JTable table,TableColumn column) {
                                            final JComboBox comboBox = new JComboBox();
                                            comboBox.addItem("JMS");
                                            comboBox.addItem("Socket");
                                            comboBox.addItem("EJB");
                                            comboBox.addItem("Servlet");
                                            comboBox.addItem("WebService");
                                            comboBox.addItem("MQ");
                                            comboBox.setEditable(false);
                                            column.setCellEditor(new DefaultCellEditor(comboBox));
                                            DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();renderer.setToolTipText("Click for combo box");
                                            column.setCellRenderer(renderer);
                        comboBox.addItemListener(new ItemListener(){
                            public void itemStateChanged(ItemEvent e)
                            {
                                    // If setUpCombo9 fails it only prints the error, so column 9
                                    // keeps the disabled combo set here.
                                    setUp1(table1b,columnmodelb.getColumn(9));
                                    String path = config1.getclientservices();
                                    setUpCombo9(table1b,columnmodelb.getColumn(9),path);
                            }
                        });
    }
    
   /**
    * Parses the services file at path, collects the trimmed text of each //Services/Service/name
    * element in document order, and installs them as a non-editable combo editor; any error is
    * printed and the column keeps its previous editor.
    */
   public void setUpCombo2(JTable table,TableColumn column,String path)
                  {                
                        try{
                                          
                            
                            Vector t =new Vector();
                                            fac = DocumentBuilderFactory.newInstance();
                                            disableExternalEntities(fac);
                                            build = fac.newDocumentBuilder();
                                            doc = build.newDocument();
                                            doc = build.parse(path);
                                            Node nd;
                        
                                            NodeList nl1 = doc.getElementsByTagName("Service");
                                            // The XPath is absolute, so the first Service serves
                                            // only as context node and matches come from the whole
                                            // file.
                                            nd = nl1.item(0);
                                            String exprsion = "//Services/Service/name";
                                            NodeIterator n55 = XPathAPI.selectNodeIterator(nd,exprsion);
                                                                    
                            // One name is taken per Service element, so each Service needs exactly
                            // one name child with text; with fewer names than Services nextNode()
                            // returns null, the build throws and nothing is installed.
                            for(int i = 0; i < nl1.getLength(); i++)                         
                               {
                                                                               
                                   Node pw2 = n55.nextNode();                    
                                   // The name element's first child must be a text node; for text
                                   // such as "  A " the item added is "A".
                                   String qX = pw2.getFirstChild().getNodeValue().trim();
                                    t.addElement(qX);  
                        }
                
                            JComboBox comboBox =new JComboBox();
                    
                            for (int l=0;l<t.size();l++){
                                String h=t.elementAt(l).toString();
                                        comboBox.addItem(h);
                            }
                            column.setCellEditor(new DefaultCellEditor(comboBox));
                            DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
            renderer.setToolTipText("Click for combo box11111111111");
            column.setCellRenderer(renderer);
                        }
                        catch(Exception e)
                        {
                               e.printStackTrace();
                        }
    }
    
   
   
   
    /**
     * Same as setUpCombo2, but it reads //Services/Service/ServiceName from the given file, which
     * the dispatcher combo passes as the client services file.
     */
    public void setUpCombo9(JTable table,TableColumn column,String path)                  {                
        try{
                          
            
            Vector t =new Vector();
                            fac = DocumentBuilderFactory.newInstance();
                            disableExternalEntities(fac);
                            build = fac.newDocumentBuilder();
                            doc = build.newDocument();
                            doc = build.parse(path);
                            Node nd;
        
                            NodeList nl1 = doc.getElementsByTagName("Service");
                            nd = nl1.item(0);
                            String exprsion = "//Services/Service/ServiceName";
                            NodeIterator n55 = XPathAPI.selectNodeIterator(nd,exprsion);
                                                    
            for(int i = 0; i < nl1.getLength(); i++)                         
               {
                                                                               
                   Node pw2 = n55.nextNode();                    
                   String qX = pw2.getFirstChild().getNodeValue().trim();
                    t.addElement(qX);  
        }

            JComboBox comboBox =new JComboBox();
    
            for (int l=0;l<t.size();l++){
                String h=t.elementAt(l).toString();
                        comboBox.addItem(h);
            }
            column.setCellEditor(new DefaultCellEditor(comboBox));
            DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
renderer.setToolTipText("Click for combo box22222222222");
column.setCellRenderer(renderer);
        }
        catch(Exception e)
        {
               e.printStackTrace();
        }
}

                    // Reads the comma separated queue names from the "QueueNames" property.
                    public Vector getQueueNames(){
                        // Splits on commas; StringTokenizer skips empty tokens and keeps spaces,
                        // so "Q1,,Q2" gives Q1 and Q2, while "Q1, Q2" gives Q1 and " Q2".
                        Vector chooseListVector = new Vector();
                        String queuenames = ResourcePropertyManager.get("QueueNames");
                        // The raw property value and the parsed list both go to standard output on
                        // every call.
                        System.out.println("queuenames = "+queuenames);
                        StringTokenizer tokens = new StringTokenizer(queuenames,",");
                        while(tokens.hasMoreTokens()){
                            chooseListVector.addElement(tokens.nextToken());
                                        }
                        System.out.println("chooseListVector = "+chooseListVector);
                        return chooseListVector;

                    }                    

            /**
             * The list starts with a blank item; with flag false it holds only that blank. Each
             * loop pass calls getQueueNames() twice and the condition once more, so n names mean
             * 2n+1 reads and printouts of the property.
             */
            public void setUpQCombo(JTable table,TableColumn column,boolean flag)
            {                
                                        try{
                                                            JComboBox comboBox = new JComboBox();
                                                            
                                                            comboBox.addItem(" ");
                                                            if (flag){
                                                                for (int l=0;l<getQueueNames().size();l++){
                                                                    String h=getQueueNames().elementAt(l).toString();
                                                                        comboBox.addItem(h);
                                                                }
                                                            }
                                                            // Blanking only happens when a row is selected,
                                                            // which is never the case during construction.
                                                            if(table.getSelectedRow() >= 0)
                                                            table.setValueAt(" ",table.getSelectedRow(),table.getSelectedColumn()+2);
                                                            column.setCellEditor(new DefaultCellEditor(comboBox));
                                                            
                                                            DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
                                                           renderer.setToolTipText("Click for combo box");
                                                           column.setCellRenderer(renderer);
                                            }
           
                catch(Exception e)
                {
                       e.printStackTrace();
                }
               
    }

     /**
      * Like setUpQCombo with flag true, but the first item is an empty string instead of a space
      * and no cell is blanked; columns 4, 6 and 7 each get their own combo built this way.
      */
     public void setUpCombo3(JTable table,TableColumn column) {
                                    
             try {
                JComboBox comboBox = new JComboBox();
                   comboBox.addItem("");
                   for (int l=0;l<getQueueNames().size();l++){
                           String h=getQueueNames().elementAt(l).toString();
                                   comboBox.addItem(h);
                       }
                   column.setCellEditor(new DefaultCellEditor(comboBox));
                      DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
                       renderer.setToolTipText("Click for combo box");
                      column.setCellRenderer(renderer);
                 }
           
         catch(Exception e) {
                 e.printStackTrace();
             }
      
    }
       
    
    /**
     * Fills an editable combo with the MainWorkFlowName of each icmconfiguration in the flow file,
     * in file order with duplicates kept, so a user can pick an existing name or type a new one.
     */
    public void setUpCombo5(final JTable table,TableColumn column) {
                                  
            JComboBox comboBox = new JComboBox();
            comboBox.setEditable(true);
            String path=config1.getflowpath();
            DocumentBuilderFactory factory1 = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder1=null;
            // Each try block here covers a single step, so a failed step is printed and the next
            // step still runs on what it left behind.
            try {
                disableExternalEntities(factory1);
                builder1 = factory1.newDocumentBuilder();
            } catch (ParserConfigurationException e) {
                                e.printStackTrace();
            }
            Document document1=null;
            try {
                 document1 = builder1.parse(path);
            } catch (SAXException e1) {
                                      e1.printStackTrace();
            } catch (IOException e1) {
                                e1.printStackTrace();
            }
            String expr = "//icmconfigurations";
        
            NodeIterator nl = null;
            try {
                nl = XPathAPI.selectNodeIterator(document1,expr);
            } catch (TransformerException e2) {
            e2.printStackTrace();
            }
            Node n=nl.nextNode();
            NodeList nn=n.getChildNodes();
            // An empty root is only reported; the code goes on and, finding no icmconfiguration,
            // leaves the combo empty.
            if(!n.hasChildNodes()){
                System.out.println("no child nodes in for mainworkflow name");
            }
            Element eee=(Element)n;
            // getElementsByTagName searches all descendants of the root, not only its direct
            // children.
            NodeList nodelist=eee.getElementsByTagName("icmconfiguration");
            for(int i=0;i<nodelist.getLength();i++){
                    n=nodelist.item(i);
                    Element el=(Element)n;
                    // Only the first MainWorkFlowName of each entry counts, and it must have a
                    // text child; the value is added untrimmed, while extractDataFromXML trims the
                    // same text before putting it in the table.
                    Node mainWorkFlowName=el.getElementsByTagName("MainWorkFlowName").item(0);
                    comboBox.addItem(mainWorkFlowName.getFirstChild().getNodeValue());
                    
             }
            column.setCellEditor(new DefaultCellEditor(comboBox));
            DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
            renderer.setToolTipText("Click for combo box");
            column.setCellRenderer(renderer);
    }
    
    
    public void margin()
    {
        /**
            Sizes each group header column to the total width of the data columns below it.
        **/
            int width1 = 0;
            
            // Groups 0 and 3 span a single data column each (columns 0 and 5), so their widths are
            // copied directly.
            tablecolumnb = columnmodelb.getColumn(0);
            width1 = tablecolumnb.getWidth();
        
            tablecolumna = columnmodela.getColumn(0);
            tablecolumna.setWidth(width1);
            
            // Example: data columns 1 and 2 at 120 and 101 pixels make the Listener header 221
            // pixels wide.
            groupWidth1 = 0;
            for ( int j = 1 ; j < 3 ; j++)
            {
                tablecolumnb = columnmodelb.getColumn(j);
                int width = tablecolumnb.getWidth();
                groupWidth1 += width;
            }
            tablecolumna = columnmodela.getColumn(1);
            tablecolumna.setWidth(groupWidth1);
            
            
            
            groupWidth2 = 0;
            // Columns 3 and 4, the sending and receiving queues, sit under the first Queue header.
            for ( int j = 3 ; j < 5 ; j++)
            {
                tablecolumnb = columnmodelb.getColumn(j);
                int width = tablecolumnb.getWidth();
                groupWidth2 += width;
                
            }
            tablecolumna = columnmodela.getColumn(2);
            tablecolumna.setWidth(groupWidth2);
        
        
        int width2 = 0;
        tablecolumnb = columnmodelb.getColumn(5);
        width2 = tablecolumnb.getWidth();
        tablecolumna = columnmodela.getColumn(3);
        tablecolumna.setWidth(width2);
        
        
            groupWidth3 = 0;
            // Columns 6 and 7, the backend queues, sit under the second Queue header.
            for ( int j = 6 ; j < 8 ; j++)
            {
                tablecolumnb = columnmodelb.getColumn(j);
                int width = tablecolumnb.getWidth();
                groupWidth3 += width;
            }
            tablecolumna = columnmodela.getColumn(4);
            tablecolumna.setWidth(groupWidth3);
        
        
            groupWidth4 = 0;
            // Columns 8 and 9, dispatcher type and name, sit under the Dispatcher header.
            for ( int j = 8 ; j < 10 ; j++)
            {
                tablecolumnb = columnmodelb.getColumn(j);
                int width = tablecolumnb.getWidth();
                groupWidth4 += width;
            }
            tablecolumna = columnmodela.getColumn(5);
            tablecolumna.setWidth(groupWidth4);
    
    }


    /**
     * DefaultTableModel turns a null row into an empty row sized to the column count, so this
     * appends a row of ten null cells; the flow file is untouched until Save.
     */
    protected void addButton_actionPerformed() {
           {
                  try{
                          Vector temp = null;
                          model1b.addRow(temp);
                  }
                  
                  catch(Exception ex)
                  {
                        ex.printStackTrace();
                   
                  }
                  
           }
    }

    /**
     * Removes the selected row from the table, then deletes the icmconfiguration at the same index
     * from the flow file and rewrites it; with no selection getSelectedRow() is -1, removeRow(-1)
     * throws, and neither the table nor the file changes.
     */
    protected void removeButton_actionPerformed() {
           {
                  
                  try{
                        
                          int row = table1b.getSelectedRow();
                          // The table row goes first, so a failure reading the file below still
                          // leaves the row removed from the table.
                          model1b.removeRow(row);
                          factory = DocumentBuilderFactory.newInstance();
                          disableExternalEntities(factory);
                      builder = factory.newDocumentBuilder();         
                      // The file is re-parsed rather than built from the table, so other unsaved
                      // edits in the table are not written here; a row added but not yet saved has
                      // no entry at its index and the file is rewritten unchanged.
                      document = builder.parse(config1.getflowpath());
                      root = document.getDocumentElement();
                      String expr = "//icmconfigurations";
                      
                      NodeIterator nl = XPathAPI.selectNodeIterator(document,expr);

                      Node n=nl.nextNode();
                      Element eee=(Element)n;
                      NodeList nodelist=eee.getElementsByTagName("icmconfiguration");
                      
                      
                      // drops the selected row's icmconfiguration, the one at the same index,
                      // from the flow file
                      for(int i=nodelist.getLength()-1;i>=0;i--){
                          // The list from getElementsByTagName is live; walking from the last
                          // index down means removing item i only shifts items already visited.
                          n=nodelist.item(i);
                          
                          n.getAttributes();
                          // The entry's first child must itself have a child node, or item(0) is
                          // null and getNodeValue() throws before anything is removed or written;
                          // files written by storetoXML meet this, since each entry starts with a
                          // Name element holding a text node.
                          NodeList nodelis = n.getFirstChild().getChildNodes();
                          nodelis.item(0).getNodeValue();
                          if (i == row)
                          {
                                // getFirstChild().getParentNode() is n itself, so this removes the
                                // whole icmconfiguration from its parent.
                                n.getFirstChild().getParentNode().getParentNode().removeChild(n.getFirstChild().getParentNode());
                          }
                      }
                      // A default Transformer copies the DOM unchanged, replacing the whole file
                      // content.
                      Transformer transformer = TransformerFactory.newInstance().newTransformer();
                      DOMSource src = new DOMSource( document );
                      File newWsdd = new File(config1.getflowpath());
                      FileOutputStream os = new FileOutputStream( newWsdd );
                      try {
                          StreamResult result = new StreamResult( os );
                          transformer.transform( src, result );
                      } finally {
                          // Closing in finally releases the file even when the transform throws.
                          os.close();
                      }
                      
                      
                  }
                  catch(Exception ex)
                  {
                        ex.printStackTrace();
                   
                  }
                  
           }
    }

    protected void saveButton_actionPerformed() {
        try{
    
            // The confirmation appears only on success; on failure storetoXML has already shown
            // its own dialog or printed the error.
            if(storetoXML())
            JOptionPane.showMessageDialog(null,"The data has been saved","Message",JOptionPane.INFORMATION_MESSAGE);
        }
        catch(Exception ex)
        {
              ex.printStackTrace();
         
        }
        
 }
    
    /**
     * Replaces the whole flow file. Each table row, in table order, becomes one icmconfiguration
     * with one child per xmlTags entry. Returns true once the flow file is written.
     */
    public boolean storetoXML()
    {
        // A cell still being edited keeps its typed value in the editor; stopping the edit commits
        // it to the model so the save includes it.
        if(table1b.isEditing())
            table1b.getCellEditor().stopCellEditing();
        // With no rows an error dialog is shown and nothing is written, so an existing file is
        // left as it was.
        if(model1b.getDataVector().isEmpty() == true)
                                                {
                          JOptionPane.showMessageDialog(null,"No mapping has been made.","Error",JOptionPane.INFORMATION_MESSAGE);
                          return false;
                        }
                
                try{
                    flowpath = config1.getflowpath();
                    factory = DocumentBuilderFactory.newInstance();
                    builder = factory.newDocumentBuilder();    
                    document = builder.newDocument();
                    Element datasets = document.createElement("icmconfigurations");
                    document.appendChild(datasets);
                   // Entries are written in table order, which sets the indices that
                   // removeButton_actionPerformed later matches rows against.
                   for( int i = 0; i < model1b.getRowCount(); i++)
                    {
                          Element dataset = document.createElement("icmconfiguration");
                          datasets.appendChild(dataset);
                      
                          // Column t goes under tag xmlTags[t]; for example column 3 becomes
                          // SendingQueue and column 9 DispatcherName.
                          for(int t = 0; t < xmlTags.size(); t++)
                          {
                                String str = xmlTags.elementAt(t).toString().trim();
                                Element elem = document.createElement(str);
                                String h1 = "";
                                Object h = model1b.getValueAt(i,t);
                                // A null cell, such as one from Add Row left unedited, is written
                                // as a single space, which extractDataFromXML reads back as " ".
                                if (h == "" || h == null || h ==  " ")
                                {
                                    h1 = " ";
                                }
                                else
                                {
                                    h1 =h.toString();
                                }
                                Text n = document.createTextNode(h1);
                                n.setNodeValue(h1);
                                elem.appendChild(n);
                                dataset.appendChild(elem);
                             
                          }
                          
                    }
                        TransformerFactory transFactory = TransformerFactory.newInstance();
                        Transformer transformer = transFactory.newTransformer();
                        // The file at flowpath is replaced completely; entries removed from the
                        // table disappear from it.
                        File file = new File(flowpath);
                        DOMSource src = new DOMSource( document );
                        FileOutputStream os = new FileOutputStream( file );
                        try {
                            StreamResult result = new StreamResult( os );
                            transformer.transform( src, result );
                        } finally {
                            os.close();
                        }
                        // True is returned only after the transform and close both succeed; any
                        // exception lands in the catch and yields false.
                        return true;
                }
                catch(Exception e){
                                     e.printStackTrace();
                }
                return false;
    }
    public void extractDataFromXML(Vector v1,String path)
    {
                try
               {
                        factory = DocumentBuilderFactory.newInstance();
                        disableExternalEntities(factory);
                        builder = factory.newDocumentBuilder();         
                        document = builder.newDocument();                                                  
                        document = builder.parse(path);
                       
                       // An icmconfigurations element with no child nodes at all loads nothing;
                       // whitespace text counts as a child.
                       NodeList ics = document.getElementsByTagName("icmconfigurations");
                       
                       for(int ics1 = 0; ics1 < ics.getLength(); ics1++)                
                       {
                           if(ics.item(ics1).hasChildNodes())
                           {
                               // Collects every icmconfiguration in the whole document, not just
                               // those under the current root.
                               NodeList nl1 = document.getElementsByTagName("icmconfiguration");    
                               // h1 maps column index to tag name; 100 slots, of which the ten
                               // xmlTags entries are used.
                               String h1[] = new String[100];
                               // Empty rows are appended first so values can be set by row and
                               // column index; three entries give rows 0 to 2 in a model still
                               // empty at construction.
                               for(int h = 0; h < nl1.getLength(); h++)                  
                               {
                                   Vector temp = new Vector();
                                   model1b.addRow(temp);
                               }
                               for (int i1 = 0; i1 < xmlTags.size(); i1++)
                               {
                                   String name = xmlTags.get(i1).toString();
                                   h1[i1] = name;
                               }
                               
                               // The XPath below is absolute, so the first entry only serves as
                               // context node.
                               Node nd = nl1.item(0);
                   
                    
                               // fills the table column by column, one row per icmconfiguration
                               for (int i = 0; i < xmlTags.size(); i++)
                               {                      
                                   // For i = 3 this is
                                   // //icmconfigurations/icmconfiguration/SendingQueue.
                                   String exprsion = "//icmconfigurations/icmconfiguration/"+h1[i]+"";
                                   NodeIterator n55 = XPathAPI.selectNodeIterator(nd,exprsion);
                                                       
                                   // The t-th match fills row t, so each entry needs exactly one
                                   // element of every tag; if entry k lacks one, later values
                                   // shift up a row, the iterator runs short, nextNode() returns
                                   // null and the load stops with the remaining cells left null.
                                   for(int t = 0; t < nl1.getLength(); t++)                         
                                   {
                                       String dum = " ";
                                       Node pw2 = n55.nextNode();                                      
                                       Node chk = pw2.getFirstChild();
                                       // An empty element has no child and shows as a single
                                       // space.
                                       if(chk == null)              
                                       {
                                            model1b.setValueAt(dum,t,i);
                                       }
                      
                                       if(chk != null)
                                       {
                                            // Text is trimmed, so "  Q1 " shows as "Q1" and
                                            // whitespace-only text becomes the single space set
                                            // below.
                                            String qX = pw2.getFirstChild().getNodeValue().trim();
                                            Object nnm = qX;
                                            if("".equals(qX) || qX == null)
                                            {
                                                  qX = " ";       
                                            }                                      
                                           model1b.setValueAt(qX,t,i);
                                       }
                                   }
                               }
                    
                           }     
                       }
                    
                    }
               
                catch(Exception et){
                        et.printStackTrace();
               }
    }

}
