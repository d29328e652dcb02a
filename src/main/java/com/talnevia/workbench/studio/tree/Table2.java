/*
 * Shows an editable three-column table of workflow mappings that is loaded from, and saved back
 * to, the XML file at the configuration's message path. The constructor builds the model and its
 * two combo-box editors and wires the Add, Remove and Save buttons. Only then does it read the
 * file, so loaded rows land in a fully set-up table. columnKeys fixes both the column order and
 * the element names used on disk, while headers holds bold HTML display labels in the same order.
 * Saving discards the loaded DOM, builds a new document from the model and overwrites the file
 * with it.
 */
package com.talnevia.workbench.studio.tree;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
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

class Table2 extends JPanel{

  private JTable table;
  private DefaultTableModel model;
  /**
   * headers and columnKeys must stay the same length and order, because model column t maps to
   * element name columnKeys[t] on both save and load.
   */
  private Vector headers, columnKeys;
  /**
   * document, factory and builder are created afresh by each load and each save, so neither method
   * relies on what the other left in them.
   */
  private Document document;
  private DocumentBuilderFactory factory;
  private DocumentBuilder builder;

  private JPanel pane = new JPanel();
  private JScrollPane scrollpane = new JScrollPane();
  private JPanel buttonpane = new JPanel();
  private JButton addbutton = new JButton("Add Row");
  private JButton removebutton = new JButton("Remove Row");
  private JButton savebutton = new JButton("Save");


  private ICMConfigurationUI config;
  private TableColumnModel columnmodel;

  Table2(ICMConfigurationUI configUI){
    config = configUI;
    headers = new Vector();
    columnKeys = new Vector();
    columnKeys.addElement("MainWorkFlowName");
    columnKeys.addElement("MessageId");
    columnKeys.addElement("SubWorkFlowName");

    headers.addElement("<html><b>"+"MainWorkFlowName"+"</b></html>");
    headers.addElement("<html><b>"+"MessageId"+"</b></html>");
    headers.addElement("<html><b>"+"SubWorkFlowName"+"</b></html>");

    // The model starts with zero rows; rows come from extractDataFromXML or from the Add button.
    model = new DefaultTableModel(headers, 0);
    table = new JTable();
    table.setModel(model);
    table.setRowHeight(20);
    table.setBackground(Color.white);

    columnmodel = table.getColumnModel();
    // Columns 0 and 2, the main and sub workflow names, pick from a list of file names, while
    // column 1, the message id, stays free text.
    setUpCombo5(columnmodel.getColumn(0));
    setUpCombo5(columnmodel.getColumn(2));

    scrollpane.getViewport().add(table);

    addbutton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          addbutton_actionPerformed();
        }});

     removebutton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          removebutton_actionPerformed();
        }});

     savebutton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          savebutton_actionPerformed();
        }});

    // buttonpane keeps JPanel's default FlowLayout, which does not use GridBagConstraints, so the
    // buttons simply appear in the order they are added.
    buttonpane.add(addbutton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
    buttonpane.add(removebutton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));
    buttonpane.add(savebutton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 10, 10), 0, 0));

    pane.setLayout(new BorderLayout());
    pane.add(buttonpane, BorderLayout.SOUTH);
    pane.add(scrollpane, BorderLayout.CENTER);

    // Loading runs after the columns and editors are configured, so the values set into the model
    // display through the renderers set up above.
    String messagePath = config.getmessagepath();
    extractDataFromXML(messagePath);

    setLayout(new BorderLayout());
    add(pane);
  }

  private void addbutton_actionPerformed(){
    try{
      Vector temp = null;
      // A null row vector makes DefaultTableModel add a row of null cells, and storetoXML later
      // writes each of those cells as a single space.
      model.addRow(temp);
    }
    catch(Exception ex){
      ex.printStackTrace();
    }
  }

  private void removebutton_actionPerformed(){
    try{
      // With no selection getSelectedRow returns -1, removeRow throws, and the exception is only
      // printed, so nothing is removed.
      model.removeRow(table.getSelectedRow());
    }
    catch(Exception ex){
      ex.printStackTrace();
    }
  }

  private void savebutton_actionPerformed(){
    try{
      if(storetoXML())
        JOptionPane.showMessageDialog(null, "The data has been saved", "Message", JOptionPane.INFORMATION_MESSAGE);      
    }
    catch(Exception ex){
      ex.printStackTrace();
    }
  }

  // true once the file has been written
  private boolean storetoXML(){
    // A cell still being edited is committed into the model first; otherwise the value typed last
    // would be missing from the file.
    if(table.isEditing())
      table.getCellEditor().stopCellEditing();
    String path = config.getmessagepath();
    // An empty table shows an error and leaves the existing file untouched.
    if(model.getDataVector().isEmpty()){
      JOptionPane.showMessageDialog(null, "No mapping has been made.", "Error", JOptionPane.INFORMATION_MESSAGE);
      return false;
    }
    try{
      factory = DocumentBuilderFactory.newInstance();
      builder = factory.newDocumentBuilder();
      document = builder.newDocument();
      Element datasets = document.createElement("datasets");
      document.appendChild(datasets);
      // Each model row becomes one dataset element with one child per column key; for example, row
      // {"A","7",null} gives MainWorkFlowName A, MessageId 7, and SubWorkFlowName holding a single
      // space.
      for(int i=0; i<model.getRowCount(); i++){
        Element dataset = document.createElement("dataset");
        datasets.appendChild(dataset);
        for(int t=0; t<headers.size(); t++){
          String key = columnKeys.elementAt( t ).toString().trim();
          Element elem = document.createElement(key);
          Object value = model.getValueAt(i, t);
          String text;
          if( value!= null && value != "")
             text =value.toString();
          else
             text = " ";

          Text textNode;
          textNode = document.createTextNode(text);
          textNode.setNodeValue(text);

          elem.appendChild(textNode);
          dataset.appendChild(elem);
        }
      }

      DOMSource src = new DOMSource(document);
      TransformerFactory transFactory = TransformerFactory.newInstance();
      Transformer transformer = transFactory.newTransformer();

      File file = new File(path);
      // The file at path is overwritten, and try-with-resources closes the stream even when
      // transform fails; that failure makes storetoXML return false.
      try (FileOutputStream os = new FileOutputStream(file)) {
        StreamResult result = new StreamResult(os);
        transformer.transform(src, result);
      }
    }
    catch(Exception ex){
      ex.printStackTrace();
      return false;
    }
    return true;
  }

  private void extractDataFromXML(String path){
    try{
      factory = DocumentBuilderFactory.newInstance();
      // external entities are not resolved while reading the file
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      factory.setExpandEntityReferences(false);
      builder = factory.newDocumentBuilder();
      document = builder.newDocument();
      document = builder.parse(path);
      NodeList datasetNodes = document.getElementsByTagName("dataset");
      // keys copies columnKeys into an array for the XPath loop below.
      String[] keys = new String[100];
      // Rows are created first, one per dataset element, so the column-by-column fill below can
      // address any row with setValueAt.
      for(int row=0; row<datasetNodes.getLength(); row++) {
        Vector newRow = new Vector();
        model.addRow(newRow);
      }
      int index = 0;

      for(int i=0; i<columnKeys.size(); i++) {
        String key = columnKeys.get(index).toString();
        keys[i] = key;
        ++index;
      }
      Node firstNode = datasetNodes.item(0);
      for(int i=0; i<columnKeys.size(); i++) {
        // The leading // makes the search start at the document root, not at firstNode, so it
        // matches every KEY element under any dataset in document order. The t-th match goes to
        // row t, which lines up only when every dataset has exactly one element per key.
        String expression = "//datasets/dataset"+"/"+keys[i]+"";
        NodeIterator iterator = XPathAPI.selectNodeIterator(firstNode, expression);
        for (int t=0; t<datasetNodes.getLength(); t++)
         {
           String blank = " ";
           Node node = iterator.nextNode();
           Node child = node.getFirstChild();
           // An element with no child gets a single space, and existing text is trimmed, so a cell
           // saved as " " reloads as an empty string.
           if (child == null)
              model.setValueAt(blank, t, i);
           if (child != null)
           {
             String value = ((node.getFirstChild()).getNodeValue()).trim();
             Object valueObj = value;
             model.setValueAt(valueObj, t, i);
           }
         }
      }
    }
    catch (Exception e){
      // On any failure the rows already added stay in the table, and the exception is only
      // printed.
      e.printStackTrace();
    }
  }

  private void setUpCombo5(TableColumn column){

    // The items come from the directory named by the configuration's xml-files path, which is read
    // afresh for each column.
    String path = config.getxmlfiles();
    File file = new File(path);
    String[] files = file.list();
    Vector items = new Vector();

    for(int k=0; k<files.length; k++) {
      String name = files[k];
      // Only names ending in .xml are listed, cut at the first dot, so "order.v2.xml" is listed as
      // "order".
      if(name.endsWith(".xml")) {
        int lim = name.indexOf(".");
        String baseName = name.substring(0, lim);
        items.add(baseName);
      }
    }

    JComboBox comboBox = new JComboBox();

    for(int l=0; l < items.size(); l++) {
      String str = items.elementAt(l).toString();
      comboBox.addItem(str);
    }

    // Each call builds its own combo box, so columns 0 and 2 get separate editors with the same
    // items.
    column.setCellEditor(new DefaultCellEditor(comboBox));

    DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
    renderer.setToolTipText("Click for combo box");
    column.setCellRenderer(renderer);
  }

}
