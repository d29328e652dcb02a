/*
 * Fills a two-column property table for one BPEL node type. The attribute names come from an XML
 * schema; when the alias maps to a WSDL, the message type, partner link type and port type lists
 * come from that WSDL. The constructor looks up the WSDL in BPELResource.properties and parses the
 * given schema file, or BPELSchema.xml under schema_loc. It then asks XmlSchemaParsing for the
 * attributes of the element named 't' plus the node name. populateTable or populateTableWithValues
 * then writes one row per attribute into the shared PropertyTableModel and empties the attribute
 * list, so one call per construction fills the table. Picking a message type in the variable
 * editor calls display, which resolves that type's alias to a WSDL and builds a MessageTypesThird
 * from it.
 */
package com.talnevia.workbench.studio.bpel;

import com.talnevia.core.properties.ResourcePropertyManager;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;
import java.util.regex.Matcher;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * This class looks for an XML Schema and extracts the
 * attributes of given element so that they can be used for populating a
 * table containing attributes and properties.
 */
public class PopulateTable extends JDialog {

    /**Document object to store the Schema.*/
    private Document document;

    /**
     * Attribute names returned by XmlSchemaParsing; each one becomes a Property cell. Both
     * populate methods empty it when they finish, so it feeds the table only once per
     * construction.
     */
    private Vector tableVector = new Vector(), emptyVector = new Vector();

    /**
     * Variable names supplied by the caller; they back varComboBox, the editor for variable rows
     * of Invoke, Receive, Reply, OnMessage, From and To nodes.
     */
    private Vector variableVector = new Vector();

    /**
     * Node label as passed in, possibly followed by " ( ... )"; populateTable chooses editors by
     * searching it for substrings.
     */
    private String inputValue;

    private String nodeType;
    /**PropertyTableModel.*/
    private PropertyTableModel tableModel;

    private JTable table;

    /**
     * Blank template row. DefaultTableModel.addRow turns the array into a new row Vector, so later
     * setValueAt calls never change this array.
     */
    private Object[] emptyRow = new Object[]{"",""};

        private HashMap parameterMap = new HashMap();

    /**
     * tnscomboBox and porttypecomboBox start empty and are replaced only inside populateTable's
     * WSDL branches; the item-count checks after the loop depend on that to attach listeners only
     * when a WSDL list was loaded.
     */
    private JComboBox comboBox = new JComboBox(),tnscomboBox = new JComboBox(),porttypecomboBox = new JComboBox();

    JComboBox mtcomboBox;

    Iterator itr;
    /**Vector to hold combobox elements.*/
    private Vector comboVector = new Vector();

    /**
     * Per-row editor for the Value column; populateTable assigns editors to row indexes on it and
     * then installs it on that column.
     */
    private EachRowEditor rowEditor;
    /**Combo box to populate partnerlinktype.*/
    private JComboBox pltcomboBox = new JComboBox();
    /**Parse wsdl object.*/
    private ParseWsdl parseWsdl;
    /**Vector to hold namspaces.*/
    private Vector xmlnamespace;
    /**String xmlns to store the namespaces.*/
    private String xmlns;
    /**Wsdl info object.*/
    private WsdlInfo populateattributes;
    /**Vector for messagetypes.*/
    private Vector tnsvector;
    /**Combo box to hold variables.*/
    private JComboBox varComboBox = new JComboBox(),partnerComboBox=new JComboBox();
    /**String for target namespace.*/
    String tns="", tt;
    /**String for aliasname.*/
    private String aliasname, wsdlFileName;
    /**Vector to hold partner names.*/
    Vector partnervector;
      /**
     * Constructor that has eight parameters.
     */
    PopulateTable(String filename, String input,PropertyTableModel tm,JTable table, String aliasName, Vector varVector, Vector partnerVector,    boolean newone
    ) {
        emptyVector.addElement("Property");
        emptyVector.addElement("Value");

        // Choices for the boolean editor; comboBox is rebuilt from them below and shared by every
        // true/false row.
        comboVector.addElement("true");
        comboVector.addElement("false");

        comboBox = new JComboBox(comboVector);

        inputValue = input;
        tableModel = tm;
        variableVector = varVector;
        partnervector = partnerVector;
        // variable combo box
        varComboBox = new JComboBox(variableVector);
        partnerComboBox = new JComboBox(partnervector);
        this.table = table;
        this.aliasname = aliasName;

        // This is null when BPELResource.properties cannot be read or has no entry for the alias.
        // Every WSDL-based editor in populateTable checks wsdlFileName before it uses parseWsdl or
        // populateattributes.
        wsdlFileName = returnWsdlFile(aliasname);
        

        // Built here, before any population, so that populateTable has an editor bound to this
        // table to assign rows on.
        rowEditor = new EachRowEditor(table);

     // With no mapped WSDL, parseWsdl and populateattributes stay null; that is why each WSDL
     // branch in populateTable falls back to a plain text field.
     if(wsdlFileName != null)
        {
        	//create a ParseWsdl object
            parseWsdl = new ParseWsdl(wsdlFileName);
            //get the namespaces
            xmlnamespace=parseWsdl.retrieveNamespace();
            // Vector.toString gives one bracketed, comma-separated string, e.g. "[a, b]" for two
            // namespaces, and WsdlInfo receives that string.
            xmlns=xmlnamespace.toString();
            
			// create a WsdlInfo object
            populateattributes = new WsdlInfo(xmlns);
        }
        // Parse and configuration failures are only printed; document then stays null and
        // construction goes on to the attribute lookup.
        try {
			// if we recieve a file name
            if(filename != null) {
              DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
              // do not resolve external entities
              factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
              // setFeature throws ParserConfigurationException if the parser lacks the feature,
              // which lands in the first catch below.
              factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
              DocumentBuilder builder = factory.newDocumentBuilder();
							// parse the file
              document = builder.parse(filename);

            } else {
				// get the location of the schema
                String destDir = ResourcePropertyManager.get("schema_loc");

                // Same parser setup as the filename branch; the default schema is BPELSchema.xml
                // in the directory named by schema_loc.
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                // do not resolve external entities
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                DocumentBuilder builder = factory.newDocumentBuilder();
				// parse the schema
                document = builder.parse(new File(destDir+com.talnevia.core.properties.SystemProperty.fileSeparator+"BPELSchema.xml"));
             }

			} catch (ParserConfigurationException e) {
			
                e.printStackTrace();
            } catch(SAXException ex){

                 ex.printStackTrace();
            } catch(IOException io) {

				io.printStackTrace();
			}

				XmlSchemaParsing xsp = new XmlSchemaParsing();

            String elementname;

			// Strips a " ( ... )" suffix before building the element name: "Invoke ( order )"
			// gives "Invoke", then "tInvoke". Without the suffix the whole untrimmed input is
			// used, so "Flow" gives "tFlow". Input that begins with " ( " leaves an empty prefix,
			// and charAt(0) then throws StringIndexOutOfBoundsException.
			if (input.indexOf(" ( ") != -1) {
				String newInput = input.substring(0, input.indexOf(" ( "));
				char c = newInput.charAt(0);
				elementname = 't' + newInput.trim();
			} else {
				elementname = 't' + input;
			}
            // pass the element name to retriveAttributes and recieve
			// a vector of attributes
            tableVector = xsp.retrieveAttributes(filename,elementname,newone);
            nodeType = inputValue;
		}
        /**This method retrieves wsdl mapped with alias name from BPELResource.properties file which is in bpms\properties directory.*/
        private String returnWsdlFile(String aliasName) {
		   // Maps an alias to a WSDL path through BPMS_HOME/properties/BPELResource.properties. It
		   // returns null when that file cannot be read or has no entry for the alias.
		   String alias = aliasName, filename = null;
		   Properties wsdlproperties = new Properties();
		   String wsdlfile = ResourcePropertyManager.get("BPMS_HOME")+System.getProperties().getProperty("file.separator")+
		   			"properties"+System.getProperties().getProperty("file.separator")+"BPELResource.properties";

		try {
			// load the properties file
			FileInputStream wsdlstream = new FileInputStream(wsdlfile);
			// The inner finally closes the stream even when load fails; the IOException still
			// reaches the outer catch.
			try {
				wsdlproperties.load(wsdlstream);
			} finally {
				wsdlstream.close();
			}
			// An unknown alias gives null here, which takes the else branch and is returned as
			// null.
			String bpmsfilename = wsdlproperties.getProperty(alias);
			// Replaces each #BPMS_HOME# token with the configured home: "#BPMS_HOME#/wsdl/a.wsdl"
			// with home "/opt/bpms" becomes "/opt/bpms/wsdl/a.wsdl". The token sits at index 1, so
			// it passes this test. A value that begins with the bare word BPMS_HOME is returned
			// unchanged.
			if(bpmsfilename != null && bpmsfilename.indexOf("BPMS_HOME") != 0){
			    // quoteReplacement makes backslashes and dollar signs in the home path literal
			    // text rather than group references, which matters for Windows paths.
			    filename = bpmsfilename.replaceAll("\\#BPMS_HOME\\#",Matcher.quoteReplacement(ResourcePropertyManager.get("BPMS_HOME")));

			}else{
            filename = bpmsfilename;
			}
	   }catch(FileNotFoundException fe){
		     // A missing properties file is only printed; filename stays null, so the caller gets
		     // text-field editors instead of WSDL lists.
		     fe.printStackTrace();

	   }catch(IOException ie){

		    ie.printStackTrace();
	   }

	   return filename;

	   }
	/**This method populates the properties table.*/
    public void populateTable() {
		// if the model has existing rows
        if(tableModel.getRowCount() > 0) {
			// get the record count
            int rows = tableModel.getRowCount();
            // and then remove all the rows
            for(int i=0;i<rows;i++) {
				// Always removes row 0; the count is read once before the loop because each
				// removal shrinks the model.
				tableModel.removeRow(0);
            }

        }
			// add the empty row
            tableModel.addRow(emptyRow);
            /**This method loops and populate all vector items to the property table.*/
            for(int i=0;i<tableVector.size();i++) {
				// if we have a node of the type "Process"
				if (inputValue.indexOf("Process") != -1 || inputValue.indexOf("process") != -1) {
                                    // Editor choice depends only on inputValue, so every pass of
                                    // the loop installs the same editors, and WSDL branches fetch
                                    // their lists again on each pass. With an empty attribute list
                                    // no editor is set at all.
                                    rowEditor.setEditorAt(6,new DefaultCellEditor(comboBox));
                                    table.getColumn("Value").setCellEditor(rowEditor);
				        }

				if (inputValue.indexOf("Variable") != -1 || inputValue.indexOf("variable") != -1) {
                                   if(wsdlFileName != null)
                                    {	
			// retrieve the message types
				   
	   		    tnsvector = parseWsdl.retrieveMessagetype();
		    		// WsdlInfo records the message types under the alias and hands back the list
		    		// shown in the combo, which is editable so an unlisted type can be typed.
		    		populateattributes.addMessagetype(tnsvector,aliasname);
                     Vector populatevector  =    populateattributes.getMessagetype();
				     tnscomboBox = new JComboBox(populatevector);
		     		 tnscomboBox.setEditable(true);
		     		 // setSelectedIndex(0) needs at least one item; an empty list makes it throw
		     		 // IllegalArgumentException. The same holds for the partner link and port type
		     		 // combos below.
		     		 tnscomboBox.setSelectedIndex(0);



                     rowEditor.setEditorAt(1,new DefaultCellEditor(tnscomboBox));
                 } else {
                    // Without a WSDL the message type row is free text.
                    rowEditor.setEditorAt(1,new DefaultCellEditor(new JTextField()));
                 }
                                    // Installing rowEditor on the Value column is what puts the
                                    // per-row editors into use.
                                    table.getColumn("Value").setCellEditor(rowEditor);
				}

				// Process, Variable and PartnerLink are separate ifs, so they can match together
				// with a branch of the else-if chain below. For example, "PartnerLink" also
				// contains "Partner" and gets a text field at row 2 from that branch.
				if (inputValue.indexOf("PartnerLink") != -1 || inputValue.indexOf("partnerLink") != -1) {
                                    if(wsdlFileName != null)
                                    {
                    //get the partnerlinkType list
                    
							tnsvector = parseWsdl.retrievePartnerlinktype();
							// add it to the vector
							populateattributes.addPartnerlinktype(tnsvector,aliasname);
                            Vector populatepartnervector  =	populateattributes.getPartnerlinktype();
							pltcomboBox = new JComboBox(populatepartnervector);
							pltcomboBox.setEditable(true);
							pltcomboBox.setSelectedIndex(0);
                            rowEditor.setEditorAt(1,new DefaultCellEditor(pltcomboBox));
                    } else {
                        rowEditor.setEditorAt(1,new DefaultCellEditor(new JTextField()));
                    }
                                    table.getColumn("Value").setCellEditor(rowEditor);
				}
				// From here the tests form one else-if chain, so only the first matching substring
				// counts. Their order therefore decides labels that contain two names.
				if (inputValue.indexOf("Assign") != -1 || inputValue.indexOf("assign") != -1) {
                                    rowEditor.setEditorAt(2,new DefaultCellEditor(comboBox));
                                    table.getColumn("Value").setCellEditor(rowEditor);
				}

				else if (inputValue.indexOf("Compensate") != -1 || inputValue.indexOf("compensate") != -1) {
				       rowEditor.setEditorAt(3,new DefaultCellEditor(comboBox));
                                    table.getColumn("Value").setCellEditor(rowEditor);
				}
				else if (inputValue.indexOf("Empty") != -1 || inputValue.indexOf("empty") != -1) {
                                     rowEditor.setEditorAt(2,new DefaultCellEditor(comboBox));
                                    table.getColumn("Value").setCellEditor(rowEditor);
				}
				else if (inputValue.indexOf("Flow") != -1 || inputValue.indexOf("flow") != -1) {
                                     rowEditor.setEditorAt(2,new DefaultCellEditor(comboBox));
                                    table.getColumn("Value").setCellEditor(rowEditor);
				}

			else if (inputValue.indexOf("Invoke") != -1 || inputValue.indexOf("invoke") != -1 ) {
				       // Invoke: rows 4 and 5 pick variables and row 1 a partner, whether or not a
				       // WSDL exists. Row 2 gets WSDL port types or free text.
				       rowEditor.setEditorAt(4,new DefaultCellEditor(varComboBox));
				       rowEditor.setEditorAt(5,new DefaultCellEditor(varComboBox));
				        rowEditor.setEditorAt(1,new DefaultCellEditor(partnerComboBox));
                                    if(wsdlFileName != null)
                                    {
									tnsvector = parseWsdl.retrievePorttype();

									populateattributes.addPorttype(tnsvector,aliasname);
                                     Vector populatevector =  populateattributes.getPorttype();
									porttypecomboBox = new JComboBox(populatevector);
									porttypecomboBox.setEditable(true);
									porttypecomboBox.setSelectedIndex(0);
								    rowEditor.setEditorAt(2,new DefaultCellEditor(porttypecomboBox));
                    } else {
                        rowEditor.setEditorAt(2,new DefaultCellEditor(new JTextField()));
                    }
                                    table.getColumn("Value").setCellEditor(rowEditor);


				}
			else if (inputValue.indexOf("Correlation") != -1 || inputValue.indexOf("correlation") != -1 ) {
				       rowEditor.setEditorAt(0,new DefaultCellEditor(comboBox));
                                    table.getColumn("Value").setCellEditor(rowEditor);

				}
			else if (inputValue.indexOf("Pick") != -1 || inputValue.indexOf("pick") != -1 ) {
				    rowEditor.setEditorAt(1,new DefaultCellEditor(comboBox));
                                    rowEditor.setEditorAt(3,new DefaultCellEditor(comboBox));
                                    table.getColumn("Value").setCellEditor(rowEditor);

				}
			else if (inputValue.indexOf("Receive") != -1 || inputValue.indexOf("receive") != -1 ) {
                    if(wsdlFileName != null )
                                    {

                    // Receive sets the partner combo on row 1 only when a WSDL is mapped. The
                    // variable editor for row 4 is assigned after the column editor is installed.
                    tnsvector = parseWsdl.retrievePorttype();
					populateattributes.addPorttype(tnsvector,aliasname);
					Vector populatevector =  populateattributes.getPorttype();
					porttypecomboBox = new JComboBox(populatevector);
					porttypecomboBox.setEditable(true);
					porttypecomboBox.setSelectedIndex(0);
				    rowEditor.setEditorAt(2,new DefaultCellEditor(porttypecomboBox));
				        rowEditor.setEditorAt(1,new DefaultCellEditor(partnerComboBox));
                    } else {
                        rowEditor.setEditorAt(2,new DefaultCellEditor(new JTextField()));
                    }
                       table.getColumn("Value").setCellEditor(rowEditor);
				       rowEditor.setEditorAt(4,new DefaultCellEditor(varComboBox));
				}
			else if (inputValue.indexOf("Reply") != -1 || inputValue.indexOf("reply") != -1 ) {
                                    if(wsdlFileName != null)
                                    {
		                                                 // Reply follows the same steps as Receive: port
		                                                 // types on row 2, a partner on row 1 only with a
		                                                 // WSDL, and a variable on row 4.
		                                                 tnsvector = parseWsdl.retrievePorttype();
		 	                                                 populateattributes.addPorttype(tnsvector,aliasname);
								 Vector populatevector =  populateattributes.getPorttype();
								porttypecomboBox = new JComboBox(populatevector);
								porttypecomboBox.setEditable(true);
								porttypecomboBox.setSelectedIndex(0);
								rowEditor.setEditorAt(2,new DefaultCellEditor(porttypecomboBox));
				        rowEditor.setEditorAt(1,new DefaultCellEditor(partnerComboBox));
                    } else {
                        rowEditor.setEditorAt(2,new DefaultCellEditor(new JTextField()));
                    }
                                    table.getColumn("Value").setCellEditor(rowEditor);
				       rowEditor.setEditorAt(4,new DefaultCellEditor(varComboBox));



				}
			else if (inputValue.indexOf("OnMessage") != -1 || inputValue.indexOf("onMessage") != -1 ) {
                                    if(wsdlFileName != null)
                                    {
                                                 // OnMessage assigns its partner (row 1) and variable
                                                 // (row 4) editors only inside the WSDL branch;
                                                 // without a WSDL only row 2 gets an editor.
                                                 tnsvector = parseWsdl.retrievePorttype();
						populateattributes.addPorttype(tnsvector,aliasname);
							Vector populatevector =  populateattributes.getPorttype();
							porttypecomboBox = new JComboBox(populatevector);
							porttypecomboBox.setEditable(true);
							porttypecomboBox.setSelectedIndex(0);
							rowEditor.setEditorAt(2,new DefaultCellEditor(porttypecomboBox));
		                rowEditor.setEditorAt(1,new DefaultCellEditor(partnerComboBox));
        		       rowEditor.setEditorAt(4,new DefaultCellEditor(varComboBox));

                    } else {
                        rowEditor.setEditorAt(2,new DefaultCellEditor(new JTextField()));
                    }
                                    table.getColumn("Value").setCellEditor(rowEditor);

				}

			else if (inputValue.indexOf("onalarm") != -1 || inputValue.indexOf("onAlarm") != -1 ) {
				        // onAlarm rows 1 and 2 are always free text.
				        rowEditor.setEditorAt(1,new DefaultCellEditor(new JTextField()));
				        rowEditor.setEditorAt(2,new DefaultCellEditor(new JTextField()));
                        table.getColumn("Value").setCellEditor(rowEditor);
				}
			else if (inputValue.indexOf("Scope") != -1 || inputValue.indexOf("scope") != -1 ) {
		                  rowEditor.setEditorAt(1,new DefaultCellEditor(comboBox));
				          rowEditor.setEditorAt(3,new DefaultCellEditor(comboBox));
                          table.getColumn("Value").setCellEditor(rowEditor);

			    }
			  else if (inputValue.indexOf("Sequence") != -1 || inputValue.indexOf("sequence") != -1 ) {
				             rowEditor.setEditorAt(2,new DefaultCellEditor(comboBox));
                              table.getColumn("Value").setCellEditor(rowEditor);
				}
			  else if (inputValue.indexOf("Switch") != -1 || inputValue.indexOf("switch") != -1 ) {
				             rowEditor.setEditorAt(2,new DefaultCellEditor(comboBox));
                              table.getColumn("Value").setCellEditor(rowEditor);
				}

			  else if (inputValue.indexOf("Terminate") != -1 || inputValue.indexOf("terminate") != -1 ) {
				          rowEditor.setEditorAt(2,new DefaultCellEditor(comboBox));
                          table.getColumn("Value").setCellEditor(rowEditor);
				}
			   else if (inputValue.indexOf("Throw") != -1 || inputValue.indexOf("throw") != -1 ) {
					      rowEditor.setEditorAt(4,new DefaultCellEditor(comboBox));
                          table.getColumn("Value").setCellEditor(rowEditor);
				}
				else if (inputValue.indexOf("Wait") != -1 || inputValue.indexOf("wait") != -1 ) {
					      rowEditor.setEditorAt(4,new DefaultCellEditor(comboBox));
                          table.getColumn("Value").setCellEditor(rowEditor);
				}
				else if (inputValue.indexOf("While") != -1 || inputValue.indexOf("while") != -1 ) {
					       rowEditor.setEditorAt(3,new DefaultCellEditor(comboBox));
                           table.getColumn("Value").setCellEditor(rowEditor);
				}
				else if (inputValue.indexOf("Partner") != -1 || inputValue.indexOf("partner") != -1 ) {
				             // Reached by any label containing Partner that no earlier branch in
				             // the chain matched, including PartnerLink.
				             rowEditor.setEditorAt(2,new DefaultCellEditor(new JTextField()));
                     table.getColumn("Value").setCellEditor(rowEditor);

				}
				else if ("From".indexOf(inputValue) != -1 || "from".indexOf(inputValue) != -1 ) {
				       // These tests are reversed: they match when the whole input is a substring
				       // of "From" or "from", such as "From" itself or an empty input. A label
				       // with a suffix such as "From ( x )" does not match.
				       rowEditor.setEditorAt(3,new DefaultCellEditor(new JTextField()));
                                     table.getColumn("Value").setCellEditor(rowEditor);
				       rowEditor.setEditorAt(1,new DefaultCellEditor(varComboBox));
				}
				else if ("To".indexOf(inputValue) != -1 || "to".indexOf(inputValue) != -1 ) {
				       // Same reversed test against "To" and "to"; "To ( x )" does not match.
				       rowEditor.setEditorAt(3,new DefaultCellEditor(new JTextField()));
                                     table.getColumn("Value").setCellEditor(rowEditor);
				       rowEditor.setEditorAt(1,new DefaultCellEditor(varComboBox));
				}
				else if (inputValue.indexOf("Case") != -1 || inputValue.indexOf("case") != -1 ) {
                    rowEditor.setEditorAt(2,new DefaultCellEditor(comboBox));
                    table.getColumn("Value").setCellEditor(rowEditor);

				}
				else if (inputValue.indexOf("Otherwise") != -1 || inputValue.indexOf("otherwise") != -1 ) {
                    rowEditor.setEditorAt(2,new DefaultCellEditor(comboBox));
                    table.getColumn("Value").setCellEditor(rowEditor);
				}

				// set the "property" value
				tableModel.setValueAt(tableVector.elementAt(i),i,0);
				// add an empty row
				tableModel.addRow(emptyRow);

			}
			// Only a Variable node with a WSDL leaves items in tnscomboBox. The first item is
			// selected before the listener is added, so that initial selection does not call
			// display.
			if(tnscomboBox.getItemCount()>0)
			     {
			    tnscomboBox.setSelectedIndex(0);
	            tnscomboBox.addItemListener(new ItemListener() {
	         	public void itemStateChanged(ItemEvent event) {
	         		if (event.getStateChange() == ItemEvent.SELECTED) {
	          	       display();

	         		}
	         	}
	         });
	     }

	if(porttypecomboBox.getItemCount()>0)
	{
		  porttypecomboBox.addItemListener(new ItemListener() {
	    	 public void itemStateChanged(ItemEvent event) {
	    		  if (event.getStateChange() == ItemEvent.SELECTED) {
	    	      }
		       }
	       });
    }
		if(pltcomboBox.getItemCount()>0)
		{
		     	  pltcomboBox.addItemListener(new ItemListener() {
			    	 public void itemStateChanged(ItemEvent event) {
			    		  if (event.getStateChange() == ItemEvent.SELECTED) {
			    	      }
				       }
			       });
		       }

			// remove all elements from the vector
			tableVector.removeAllElements();
			// and finaly, remove the empty row at the bottom of the jtable
			// and set the model
			tableModel.removeRow(tableModel.getRowCount()-1);
			// tableVector is now empty and the trailing blank row is gone: three attributes leave
			// four rows after the loop, and one is dropped. A second call therefore leaves the
			// model with no rows.
			table.repaint();
			table.setModel(tableModel);

    }
	/**
	 * Splits the selected entry at its first colon and uses the part before it as an alias, so
	 * "ns1:Order" looks up ns1 in BPELResource.properties. An entry without a colon, or an alias
	 * with no mapping, does nothing; otherwise a MessageTypesThird is built from the full entry
	 * and the WSDL path.
	 */
	private void display(){
		Object selectedmessage = tnscomboBox.getSelectedItem();
		int limit=selectedmessage.toString().indexOf(":");
		StringBuffer messageselect = new StringBuffer();
		if(selectedmessage.toString().length()!=0 && limit != -1){
							   messageselect.append(selectedmessage.toString().substring(0,limit));

							   String wfile = returnWsdlFile(messageselect.toString());

				               if(selectedmessage.toString().length() != 0 && wfile != null)
				                {

				                MessageTypesThird mts = new MessageTypesThird(selectedmessage.toString(),wfile);

				                }
		}
		  }

    /**This method populates the properties table with key and values.*/
    public void populateTableWithValues(HashMap values) {

		// save the values into an instance variable, for future use
		parameterMap = values;

		// if the model has existing rows
        if(tableModel.getRowCount() > 0) {
			// get the record count
            int rows = tableModel.getRowCount();
            // and then remove all the rows
            for(int i=0;i<rows;i++) {
				tableModel.removeRow(0);
            }

        }

		// add the empty row
        tableModel.addRow(emptyRow);

        // Rows follow tableVector order, and a key missing from the map puts null in its Value
        // cell. Unlike populateTable, this sets no editors and does not call setModel. With an
        // empty attribute list the map is never read.
        for(int i=0;i<tableVector.size();i++) {
			// get the key-value pair
			Object key = tableVector.elementAt(i);
			Object value = parameterMap.get(key);
			// set the property and its value accordingly
			tableModel.setValueAt(key,i,0);
			// Each pass writes row i and then appends a blank row for the next key; the last blank
			// row is removed after the loop.
			tableModel.setValueAt(value,i,1);
			// add an empty row
			tableModel.addRow(emptyRow);
		}

		// remove all the elements from the vector
        tableVector.removeAllElements();

        // and finaly, remove the empty row at the bottom of the jtable
        tableModel.removeRow(tableModel.getRowCount()-1);

    }

}
