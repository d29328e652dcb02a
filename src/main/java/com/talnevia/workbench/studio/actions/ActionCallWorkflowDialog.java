/*
 * A modal Swing dialog that edits an ActionCallWorkflow. It lets the user pick the package and the
 * workflow to call, each taken either from the repository's names or from the calling definition's
 * variables. It also holds input and output mapping files, a map mode, a description and notes.
 * init loads the name lists from the workflow admin and the variable names for tempDefID, then
 * lays out the form; updateDialog copies the action's current values into the widgets, and
 * updateData writes them back only when OnOK accepts the form. The two ".." buttons resolve the
 * chosen workflow's XML file through getFilePath, read its variables and open a DataMapper whose
 * result fills the matching mapping field, parent to child for input and child to parent for
 * output.
 */
package com.talnevia.workbench.studio.actions;

import com.peldetia.platform.coreservice.exception.WorkflowAdminException;
import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.workbench.studio.datamapper.DataMapper;
import com.talnevia.workbench.studio.process.CustomXMLReader;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.Variable;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class ActionCallWorkflowDialog extends FriendlyDialog {
    /**
     * The two map modes offered in mapCombo; openMap and openOutMap compare the selection against
     * these exact strings to choose the file kind they ask DataMapper for.
     */
    private static final String mapOptions[] = { "Variables", "XML" };
    /**
     * The action being edited: updateDialog reads from it, and updateData, run only from OnOK,
     * writes to it, so Cancel leaves it untouched.
     */
    ActionCallWorkflow callWorkflow;
    /**
     * Plain names of the variables of definition tempDefID, filled in init; when the studio
     * returns null or an empty list this field takes that value instead, so it may be null
     * afterwards.
     */
    Vector variablelist = new Vector();
    /**
     * tempNames and tempDefNames become the live models of the two combos built in init, because
     * JComboBox(Vector) wraps the given vector in a DefaultComboBoxModel that uses it directly, so
     * removeAllItems on a combo empties that vector too; TempNames and TempDefNames hold the same
     * names, loaded separately, and every later refill copies from them.
     */
    Vector tempNames = new Vector();
    Vector tempDefNames = new Vector();
    Vector TempNames = new Vector();
    Vector TempDefNames = new Vector();
    JPanel panel1 = new JPanel();
    JPanel panel2 = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    FlowLayout flowLayout = new FlowLayout();
    BorderLayout borderLayout = new BorderLayout();
    JLabel templateNameLabel = new JLabel();
    JLabel templateDefinitionNameLabel = new JLabel();
    JLabel xsltInLocationLabel = new JLabel();
    JLabel xsltOutLocationLabel = new JLabel();
    JLabel mapLabel = new JLabel();
    JLabel descriptionLabel = new JLabel();
    JLabel notesLabel = new JLabel();
    /**
     * buttongroup pairs the package radios and Buttongroup the workflow radios, so each name field
     * switches between repository names and variables independently.
     */
    ButtonGroup buttongroup = new ButtonGroup();
    ButtonGroup Buttongroup = new ButtonGroup();

    /**
     * Templatename and Variablename choose the source of the package combo, templatedefname and
     * variabledefname that of the workflow combo; getTemplatetype and getTemplatedeftype report
     * which is selected.
     */
    JRadioButton Templatename = new JRadioButton("PackageName");
    JRadioButton Variablename = new JRadioButton("VariableName");
    JRadioButton templatedefname = new JRadioButton("WorkflowName");
    JRadioButton variabledefname = new JRadioButton("VariableName");

   
    /**
     * Paths returned by DataMapper for the input and output mapping; OnOK accepts the form only
     * when at least one of them holds non-blank text.
     */
    JTextField xsltLocationInText = new JTextField();
    JTextField xsltLocationOutText = new JTextField();
    JTextField descriptionText = new JTextField();
    JTextArea notesText = new JTextArea(5,20);
    /**
     * Created in init once the name lists are loaded, so they are null until init runs.
     */
    JComboBox templateNameText ;
    JComboBox templateDefinitionNameText;
    JComboBox mapCombo = new JComboBox(mapOptions);
    JPanel jPanel1 = new JPanel();
    JButton okButton = new JButton();
    JButton cancelButton = new JButton();
    JButton openXmlInButton = new JButton();
    JButton openXmlOutButton = new JButton();
    /**
     * Source of the workflow admin, the template details and the variable lists for definition
     * tempDefID.
     */
    ProcessDrawing studio;
    String tempDefID;
    String xmlLocation = "";
    /**
     * choice and log are scratch values shared by openMap and openOutMap; each call overwrites
     * them before use.
     */
    String choice = "";
    BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.workbench.studio.actions.ActionCallWorkflowDialog");
    String log = "";
    /**
     * Working copies of the action's package and workflow names, set in updateDialog and read by
     * the setFirst and setSecond methods, which may strip a leading dollar sign from them.
     */
    private String templatename = "";
    private String templatedefinitionname = "";

    /**
     * Builds, fills and shows the dialog; because it is modal, setVisible(true) blocks the
     * constructor until OnOK or OnCancel disposes it. WindowAligner is asked for a location while
     * the window still has its packed size, and setSize then replaces that size with a fixed 420
     * by 370.
     */
    public ActionCallWorkflowDialog(Dialog dialog, String title,
        ActionCallWorkflow argCallWorkflow,
        ProcessDrawing processDrawing,
        String defID) throws WorkflowAdminException {
        super(dialog, title, true);
        studio = processDrawing;
        tempDefID = defID;
        callWorkflow = argCallWorkflow;
        // init must come first, because updateDialog fills combos and reads variablelist that init
        // creates.
        init();
        updateDialog();
        pack();
        Point p = WindowAligner.alignWindow(this);
        setLocation(p);
        setSize(420, 370);
        setVisible(true);
    }

    /**
     * Builds the same form but leaves it hidden, then hands the superclass the label-to-value map
     * from getDialogFields; init must run before that map is made, because its keys are the label
     * texts set in init.
     */
    public ActionCallWorkflowDialog(Dialog dialog, String title,
        ActionCallWorkflow argCallWorkflow,
        ProcessDrawing processDrawing,
        String defID, String dialogTitle) throws WorkflowAdminException {
        super(dialog, title, true);
        studio = processDrawing;
        tempDefID = defID;
        callWorkflow = argCallWorkflow;

        init();
        updateDialog();
        setFieldhash(getDialogFields());
        pack();
        Point p = WindowAligner.alignWindow(this);
        setLocation(p);
        setVisible(false);
    }

    /**
     * Loads the four name lists and the variable names, then builds the layout and wires the
     * listeners. Package names come from element 0 and workflow names from element 2 of each row
     * the workflow admin returns, so every row needs at least that many elements. Either name-list
     * call can throw WorkflowAdminException, which aborts the constructor.
     */
    void init() throws WorkflowAdminException {
        Vector temp = new Vector();
        temp = (Vector) studio.getWorkflowAdmin().getProcessTemplateNames();
        for (int i = 0; i < temp.size(); i++) {
          Vector v = (Vector)temp.elementAt(i);
          tempNames.addElement(v.elementAt(0));
        }
        Vector temp1 = new Vector();
        temp1 = (Vector) studio.getWorkflowAdmin().getProcessTemplateNames();
        for (int i = 0; i < temp1.size(); i++) {
          Vector v = (Vector)temp1.elementAt(i);
          TempNames.addElement(v.elementAt(0));
        }
        Vector temp2 = new Vector();
        temp2 = (Vector) studio.getWorkflowAdmin().getProcessTemplateDefnNames();
        for (int i = 0; i < temp2.size(); i++) {
          Vector v = (Vector)temp2.elementAt(i);
          tempDefNames.addElement(v.elementAt(2));
        }
        Vector temp3 = new Vector();
        temp3 = (Vector) studio.getWorkflowAdmin().getProcessTemplateDefnNames();
        for (int i = 0; i < temp3.size(); i++) {
          Vector v = (Vector)temp3.elementAt(i);
          TempDefNames.addElement(v.elementAt(2));
        }

        // Variables are reduced to their names so that variablelist can be matched against the
        // saved names in updateDialog and shown directly in the combos.
        Vector temp4 = new Vector();
        temp4 = studio.getVariableList(tempDefID);
        // A null or empty result replaces the initial empty vector, so variablelist can end up
        // null; updateDialog and the radio handlers test for null before using it.
        if (temp4 == null || temp4.size() == 0) {
            variablelist = temp4;
        } else {
            for (int i = 0; i < temp4.size(); i++) {
                Variable v = (Variable) temp4.elementAt(i);
                variablelist.addElement(v.getName());
            }
        }

        // Both groups start on the repository side to match the combos, which are built from
        // tempNames and tempDefNames just below; updateDialog may switch them afterwards.
        Templatename.setSelected(true);
        templatedefname.setSelected(true);
        buttongroup.add(Templatename);
        buttongroup.add(Variablename);
        Buttongroup.add(templatedefname);
        Buttongroup.add(variabledefname);
        // These combos take tempNames and tempDefNames as their live models; see the note on those
        // fields.
        templateNameText = new JComboBox(tempNames);
        templateDefinitionNameText = new JComboBox(tempDefNames);

        // Labels go in column 0 and inputs in column 1 of a grid with rows 0 to 6 in the order
        // package, workflow, map mode, input mapping, output mapping, description, notes; OK and
        // Cancel sit in a flow panel at the bottom.
        getContentPane().setLayout(borderLayout);
        panel1.setLayout(gridBagLayout1);
        panel2.setLayout(flowLayout);
        panel1.add(templateNameLabel,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
        panel1.add(templateDefinitionNameLabel,
            new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
        panel1.add(mapLabel,
            new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
        panel1.add(xsltInLocationLabel,
            new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
        panel1.add(xsltOutLocationLabel,
            new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
        panel1.add(descriptionLabel,
            new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
        panel1.add(notesLabel,
            new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
        panel1.add(templateNameText,
            new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(5, 10, 5, 10), 0, 0));
        panel1.add(templateDefinitionNameText,
            new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(5, 10, 5, 10), 0, 0));
        panel1.add(mapCombo,
            new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(5, 10, 5, 10), 0, 0));
        panel1.add(xsltLocationInText,
            new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(5, 10, 5, 10), 0, 0));
        panel1.add(xsltLocationOutText,
            new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(5, 10, 5, 10), 0, 0));

        
        // The ".." buttons sit in column 2 beside the two mapping fields; the left inset of -5
        // draws each button 5 pixels toward its field, and fill NONE keeps it at its preferred
        // size.
        panel1.add(openXmlInButton,
            new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(5, -5, 5, 5), 0, 0));
        panel1.add(openXmlOutButton,
            new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(5, -5, 5, 5), 0, 0));
        panel1.add(descriptionText,
            new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(5, 10, 5, 10), 0, 0));
        panel1.add(new JScrollPane(notesText),
            new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(5, 10, 5, 10), 0, 0));
        
        // These label texts also serve as the keys of getDialogFields, so changing them changes
        // those keys.
        templateNameLabel.setText("Package Name");
        templateDefinitionNameLabel.setText("Workflow Name");
        mapLabel.setText("Map From");
        xsltInLocationLabel.setText("Input Mapping File");
        xsltOutLocationLabel.setText("Output Mapping File");

        notesLabel.setText("Notes");
        descriptionLabel.setText("Description");

        okButton.setText("   Ok   ");
        cancelButton.setText("Cancel");
        openXmlInButton.setText("..");
        openXmlOutButton.setText("..");

        // Each button only forwards to a handler method: OK validates before writing, Cancel
        // discards.
        okButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    OnOK();
                }
            });

        cancelButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    OnCancel();
                }
            });

        openXmlInButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    openMap();
                }
            });
        
        openXmlOutButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                	openOutMap();
                }
            });     

        // Both package radios share radioButton_actionPerformed and both workflow radios share
        // radioButton1_actionPerformed, which tell the two buttons apart by event source.
        Templatename.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    radioButton_actionPerformed(e);
                }
            });
        Variablename.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    radioButton_actionPerformed(e);
                }
            });
        templatedefname.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    radioButton1_actionPerformed(e);
                }
            });
        variabledefname.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    radioButton1_actionPerformed(e);
                }
            });
        getContentPane().add(panel1, BorderLayout.CENTER);
        panel2.add(okButton, null);
        panel2.add(cancelButton, null);
        getContentPane().add(panel2, BorderLayout.SOUTH);
    }

    /**
     * Opens DataMapper for the input mapping, from this definition's variables to those of the
     * chosen child workflow. It first resolves the child workflow's XML path through getFilePath
     * and reads its variables, then checks the workflow name and the map mode, picks the mode
     * codes, and hands the current input field text to DataMapper as the file to edit. Each failed
     * check shows an error and returns without touching the field.
     */
    void openMap() {
    	int mapMode = 1; //refers to xsl map
    	int fileMode = 8;
        log = "[ActionCallWorkflowDialog] Template Definition ID is " +
            tempDefID;
        bpmsLogger.logInfo(log);
        // Details and variables of the calling definition; varList is the source side of this
        // mapping.
        Hashtable templateDetails = studio.getTemplateDetails(tempDefID);
        Vector varList = studio.getVariableList(tempDefID);
        log = "[ActionCallWorkflowDialog] Variables are " + varList;
        bpmsLogger.logInfo(log);
        String tempDef = (String) templateDefinitionNameText.getSelectedItem();
        // A null path means getFilePath has already shown its error, so this method just returns.
        Vector path = getFilePath(tempDef);
        if (path == null) {
            return;
        }
        // Variables of the child workflow read from its XML file; they are the destination side
        // here.
        Vector destinationVar = CustomXMLReader.readVariables(path);
        if (null == tempDef || "".equals(tempDef)) {
            JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this),
                "Please enter the Workflow Name.",
                "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Read fresh on each call, so the value left in choice by an earlier call never carries
        // over.
        choice = (String) mapCombo.getSelectedItem();
        if (null == choice || "".equals(choice)) {
            JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this),
                "Please choose the Mapping Mode in order to do parent-to-child Workflow Mapping.",
                "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }

        // Only the Variables mode needs the child's variables up front, so an empty list is
        // reported as a missing workflow; XML mode goes on with whatever was read, and any other
        // selection keeps the XML defaults set at the top.
        if("Variables".equals(choice))
        {
        	mapMode = 2; //refers to variables=variable map
        	fileMode = 4; //refers to mapping file
        	if(null == destinationVar || destinationVar.isEmpty())
        	{
        		JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this),
                        "Workflow Name " + tempDef + " does not exist.",
                        "Error", JOptionPane.ERROR_MESSAGE);
        	        return;
        	}
        } else if("XML".equals(choice))
        {
        	mapMode = 1; //refers to xsl map
        	fileMode = 8; //refers to xslt file
        }
        
        // Argument order sets the direction: parent variables first, child variables second.
        // Example: with Variables the call gets mapMode 2 and fileMode 4 and on success the field
        // shows getMappingFile(); with XML it gets 1 and 8 and shows getXSLTFile().
        if (varList != null) {
            String xsltFileName = xsltLocationInText.getText();
            DataMapper dataMapper = new DataMapper(this, varList,
                destinationVar, templateDetails, xsltFileName, 2,mapMode,fileMode);
            // A true status fills the field with the file of the matching kind; a false status
            // clears the field, dropping any path it held before.
            if (dataMapper.getStatus()) {
            	if(fileMode == 8)
            		xsltLocationInText.setText(dataMapper.getXSLTFile());
            	else if(fileMode == 4)
            		xsltLocationInText.setText(dataMapper.getMappingFile());	
            }
            else if(false == dataMapper.getStatus())
            {
            	xsltLocationInText.setText("");
            }
        } else {
            JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this),
                "This definition has no variables defined.",
                "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
    }
    
    /**
     * Follows the same steps as openMap for the output mapping, but swaps the two variable lists
     * in the DataMapper call so that the child workflow's variables are the source and this
     * definition's are the destination; it reads and writes xsltLocationOutText instead of the
     * input field.
     */
    void openOutMap() {
    	int mapMode = 1; //refers to xsl map
    	int fileMode = 8;
    
        log = "[ActionCallWorkflowDialog] Template Definition ID is 1" +
            tempDefID;
        bpmsLogger.logInfo(log);
        Hashtable templateDetails = studio.getTemplateDetails(tempDefID);
        Vector varList = studio.getVariableList(tempDefID);
        log = "[ActionCallWorkflowDialog] Variables are 1" + varList;
        bpmsLogger.logInfo(log);
        String tempDef = (String) templateDefinitionNameText.getSelectedItem();
        Vector path = getFilePath(tempDef);
        if (path == null) {
            return;
        }
        Vector destinationVar = CustomXMLReader.readVariables(path);
        if (null == tempDef || "".equals(tempDef)) {
            JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this),
                "Please enter the Workflow Name.",
                "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        choice = (String) mapCombo.getSelectedItem();
        if (null == choice || "".equals(choice)) {
            JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this),
                "Please choose the Mapping Mode in order to do parent-to-child Workflow Mapping.",
                "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        if("Variables".equals(choice))
        {
        	mapMode = 2; //refers to variables=variable map
        	fileMode = 4; //refers to mapping file
        	if(null == destinationVar || destinationVar.isEmpty())
        	{
        		JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this),
                        "Workflow Name " + tempDef + " does not exist.",
                        "Error", JOptionPane.ERROR_MESSAGE);
        	        return;
        	}
        } else if("XML".equals(choice))
        {
        	mapMode = 1; //refers to xsl map
        	fileMode = 8; //refers to xslt file
        }
        
        if (varList != null) {
            String xsltFileName = xsltLocationOutText.getText();
            // Reversed order compared with openMap: child variables first, parent variables
            // second.
            DataMapper dataMapper = new DataMapper(this, destinationVar,
                varList, templateDetails, xsltFileName, 2,mapMode,fileMode);
            // Same outcome rule as openMap, applied to the output field.
            if (dataMapper.getStatus()) {
            	if(fileMode == 8)
            		xsltLocationOutText.setText(dataMapper.getXSLTFile());
            	else if(fileMode == 4)
            		xsltLocationOutText.setText(dataMapper.getMappingFile());
            }
            else if(false == dataMapper.getStatus())
            {
            	xsltLocationOutText.setText("");
            }
        } else {
            JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this),
                "This definition has no variables defined.",
                "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
    }

    /**
     * Looks up the workflow's tree structure and builds the path of its XML file under the
     * repository folder. The result is a two-element vector holding the first tree row and the
     * path string, and CustomXMLReader.readVariables receives it whole. An exception from the
     * lookup is printed and handled like an empty result: the error message is shown and null is
     * returned.
     */
    private Vector getFilePath(String tempDef) {
        Vector temp = null;
        try {
            temp = (Vector) studio.getWorkflowAdmin()
                                  .getTreeStructure(tempDef);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (temp == null || temp.isEmpty()) {
            JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this),
                "Invalid record exist for the workflow.",
                "Error", JOptionPane.ERROR_MESSAGE);
            return null;
        }
        // Only the first row is used, and it must hold at least four elements. Example: row [a, b,
        // c, d] and workflow Order give the Repository_Folder property value followed by
        // a/b/c/d/Order.xml, with the platform file separator between parts.
        Vector inner = (Vector) temp.elementAt(0);
        String actualDir = ResourcePropertyManager.get("Repository_Folder") + SystemProperty.fileSeparator +
            inner.elementAt(0) + SystemProperty.fileSeparator +
            inner.elementAt(1) + SystemProperty.fileSeparator +
            inner.elementAt(2) + SystemProperty.fileSeparator +
            inner.elementAt(3) + SystemProperty.fileSeparator + tempDef +
            ".xml";
        Vector v = new Vector();
        v.addElement(inner);
        v.addElement(actualDir);
        return v;
    }

    /**
     * Copies every widget value into the action and is called only from OnOK after validation. The
     * selected combo items are stored as they are, whether they came from the repository lists or
     * from the variable list, while the radio state is stored separately through getTemplatetype
     * and getTemplatedeftype so the two meanings can be told apart. variablelist, possibly null,
     * is stored on the action as well.
     */
    void updateData() {
        callWorkflow.setTemplateName((String)templateNameText.getSelectedItem());
        callWorkflow.setTemplateDefinitionName((String)templateDefinitionNameText.getSelectedItem());

        callWorkflow.setXSLTLocation(xsltLocationInText.getText());
        callWorkflow.setXsltLocationOut(xsltLocationOutText.getText());

        callWorkflow.setMapMode((String)mapCombo.getSelectedItem());
        callWorkflow.setNotes(notesText.getText());
        callWorkflow.setDescription(descriptionText.getText());
        callWorkflow.setToString();
        callWorkflow.setTemplateSelect(getTemplatetype());
        callWorkflow.setTemplateDefSelect(getTemplatedeftype());

        callWorkflow.setVariableList(variablelist);
    }

    /**
     * Loads the action's saved values into the widgets and chooses, for each name field, whether
     * to show the variable list or the repository list. A saved name counts as a variable when,
     * after any leading dollar sign is stripped, it is one of variablelist's names; otherwise the
     * repository list is shown and the name is selected in it. It must run after init, which
     * builds the combos and variablelist.
     */
    void updateDialog() {
        templatename = callWorkflow.getTemplateName();
        templatedefinitionname = callWorkflow.getTemplateDefinitionName();

        // Null names become empty strings so that the string tests below cannot throw.
        if (templatename == null) {
            templatename = "";
        }
        if (templatedefinitionname == null) {
            templatedefinitionname = "";
        }

        // Example: a saved package name $orderRef, with orderRef among the variables, is stripped
        // to orderRef and selects the variable radio; plain orderRef gives the same result; a name
        // with a dollar sign that is not at the start is kept as it is and, unless it is itself a
        // variable name, falls to the repository list.
        if (templatename.indexOf("$") < 0) {
            if ((variablelist != null) &&
                    (variablelist.contains(templatename))) {
                setFirstVariableName();
            } else {
                setFirstTemplateName();
            }
        } else {
            if (templatename.startsWith("$")) {
                templatename = templatename.substring(1, templatename.length());
            }

            if ((variablelist != null) &&
                    (variablelist.contains(templatename))) {
                setFirstVariableName();
            }  else {
                setFirstTemplateName();
            }
        }

        if (templatedefinitionname.indexOf("$") < 0) {
            if ((variablelist != null) &&
                    (variablelist.contains(templatedefinitionname))) {
                setSecondVariableName();
            }  else {
                setSecondTemplateName();
            }
        } else {
            if (templatedefinitionname.startsWith("$")) {
                templatedefinitionname = templatedefinitionname.substring(1,
                        templatedefinitionname.length());
            }
            if ((variablelist != null) &&
                    (variablelist.contains(templatedefinitionname))) {
                setSecondVariableName();
            } else {
                setSecondTemplateName();
            }
        }

        xsltLocationInText.setText(callWorkflow.getXSLTLocation());
        xsltLocationOutText.setText(callWorkflow.getXsltLocationOut());
        // Because the combo is not editable, a saved mode string other than the two options leaves
        // the current selection unchanged.
        mapCombo.setSelectedItem(callWorkflow.getMapMode());
        notesText.setText(callWorkflow.getNotes());
        descriptionText.setText(callWorkflow.getDescription());
    }

    /**
     * Switches the package field to the variable list and selects templatename in it, stripping a
     * leading dollar sign first. It iterates variablelist without a null check; updateDialog calls
     * it only after checking that variablelist is non-null and contains the name.
     */
    public void setFirstVariableName() {
        if (templatename.startsWith("$")) {
            templatename = templatename.substring(1, templatename.length());
        }

        // setSelected fires no action event, so radioButton_actionPerformed does not run and the
        // refill is done here directly.
        Templatename.setSelected(false);
        Variablename.setSelected(true);

        // Clearing the combo also empties tempNames, its model vector, before the variable names
        // are copied in.
        templateNameText.removeAllItems();

        for (int i = 0; i < variablelist.size(); i++) {
            templateNameText.addItem(variablelist.elementAt(i));
        }

        templateNameText.setSelectedItem(templatename);
    }

    /**
     * Switches the package field to the repository names in TempNames and selects templatename.
     * The first name added becomes selected, so a saved name that is not in the list leaves that
     * first entry selected.
     */
    public void setFirstTemplateName() {
        Variablename.setSelected(false);
        Templatename.setSelected(true);

        templateNameText.removeAllItems();

        for (int i = 0; i < TempNames.size(); i++) {
            templateNameText.addItem(TempNames.elementAt(i));
        }

        templateNameText.setSelectedItem(templatename);
    }

    /**
     * Does for the workflow field what setFirstVariableName does for the package field, using
     * templatedefinitionname; updateDialog calls it only when variablelist is non-null and
     * contains that name.
     */
    public void setSecondVariableName() {
        if (templatedefinitionname.startsWith("$")) {
            templatedefinitionname = templatedefinitionname.substring(1,
                    templatedefinitionname.length());
        }

        templatedefname.setSelected(false);
        variabledefname.setSelected(true);

        templateDefinitionNameText.removeAllItems();

        for (int i = 0; i < variablelist.size(); i++) {
            templateDefinitionNameText.addItem(variablelist.elementAt(i));
        }

        templateDefinitionNameText.setSelectedItem(templatedefinitionname);
    }

    /**
     * Switches the workflow field to the repository names in TempDefNames; a saved name missing
     * from the list leaves the first entry selected.
     */
    public void setSecondTemplateName() {
        variabledefname.setSelected(false);
        templatedefname.setSelected(true);

        templateDefinitionNameText.removeAllItems();

        for (int i = 0; i < TempDefNames.size(); i++) {
            templateDefinitionNameText.addItem(TempDefNames.elementAt(i));
        }

        templateDefinitionNameText.setSelectedItem(templatedefinitionname);
    }

    /**
     * Gives the fixed string that updateData stores for the package field's source; any state
     * other than the package radio being selected counts as VariableName.
     */
    public String getTemplatetype() {
        String template;

        if (Templatename.isSelected()) {
            template = "TemplateName";
        } else {
            template = "VariableName";
        }

        return template;
    }

    /**
     * Gives the fixed string for the workflow field's source; any state other than the workflow
     * radio being selected counts as VariableDefinitionName.
     */
    public String getTemplatedeftype() {
        String templatedef;

        if (templatedefname.isSelected()) {
            templatedef = "TemplateDefinitionName";
        } else {
            templatedef = "VariableDefinitionName";
        }

        return templatedef;
    }

    /**
     * Accepts the form only when a map mode is selected and at least one mapping path holds
     * non-blank text, then writes the values back and closes. Example: an input of two spaces and
     * an empty output both trim to length 0, so the Mapping Required message is shown and the
     * dialog stays open with the action unchanged.
     */
    void OnOK() {
        if (mapCombo.getSelectedItem() != null) {
            if (((xsltLocationInText.getText().trim().length()) > 0) ||
            		((xsltLocationOutText.getText().trim().length()) > 0)) {
                updateData();
                dispose();
            } else {
                statusMessage("Error", "Mapping Required ",
                    JOptionPane.ERROR_MESSAGE);
            }
        } else {
            statusMessage("Error", "Select Mode to Map ",
                JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Closes without calling updateData, so the action keeps its previous values.
     */
    void OnCancel() {
        dispose();
    }

    /**
     * Refills the package combo from the side the clicked radio names, discarding the current
     * selection; when names are added, the first one becomes selected. Events from any other
     * source change nothing.
     */
    void radioButton_actionPerformed(ActionEvent e)

    {
        if (e.getSource().equals(Variablename)) {
            templateNameText.removeAllItems();

            if (variablelist == null || variablelist.size() == 0) {
                templateNameText.addItem(variablelist);
            } else {
                for (int i = 0; i < variablelist.size(); i++) {
                    templateNameText.addItem(variablelist.elementAt(i));
                }
            }
        } else if (e.getSource().equals(Templatename)) {
            templateNameText.removeAllItems();

            for (int i = 0; i < TempNames.size(); i++) {
                templateNameText.addItem(TempNames.elementAt(i));
            }
        }
    }

    /**
     * Refills the workflow combo in the same way, from variablelist or from TempDefNames,
     * depending on which workflow radio was clicked.
     */
    void radioButton1_actionPerformed(ActionEvent e) {
        if (e.getSource().equals(variabledefname)) {
            templateDefinitionNameText.removeAllItems();

            if (variablelist == null || variablelist.size() == 0) {
                templateDefinitionNameText.addItem(variablelist);
            } else {
                for (int i = 0; i < variablelist.size(); i++) {
                    templateDefinitionNameText.addItem(variablelist.elementAt(i));
                }
            }
        } else if (e.getSource().equals(templatedefname)) {
            templateDefinitionNameText.removeAllItems();

            for (int i = 0; i < TempDefNames.size(); i++) {
                templateDefinitionNameText.addItem(TempDefNames.elementAt(i));
            }
        }
    }

    /**
     * Maps each label's text to the action's stored value, reading callWorkflow rather than the
     * widgets, so the map reflects the action as it stood when called. Two labels with equal text
     * would let the later put replace the earlier entry.
     */
    public HashMap getDialogFields() {
        HashMap hm = new HashMap();
        hm.put(getTemplateNameLabel().getText(),
            callWorkflow.getTemplateName());
        hm.put(getTemplateDefinitionNameLabel().getText(),
            callWorkflow.getTemplateDefinitionName());
        hm.put(getXsltInLocationLabel().getText(),
            callWorkflow.getXSLTLocation());
        hm.put(getXsltOutLocationLabel().getText(),
                callWorkflow.getXsltLocationOut());
        hm.put(getMapLabel().getText(), callWorkflow.getMapMode());
        hm.put(getDescriptionLabel().getText(),
            callWorkflow.getDescription());
        hm.put(getNotesLabel().getText(), callWorkflow.getNotes());
        return hm;
    } 

    public JLabel getTemplateNameLabel() {
        return templateNameLabel;
    }

    /**
     * Replacing a label through these setters changes the key that getDialogFields uses, but the
     * label added to panel1 in init stays on screen.
     */
    public void setTemplateNameLabel(JLabel templateNameLabel) {
        this.templateNameLabel = templateNameLabel;
    }

    public JLabel getTemplateDefinitionNameLabel() {
        return templateDefinitionNameLabel;
    }

    public void setTemplateDefinitionNameLabel(JLabel templateDefinitionNameLabel) {
        this.templateDefinitionNameLabel = templateDefinitionNameLabel;
    }

    public JLabel getXsltInLocationLabel() {
        return xsltInLocationLabel;
    }

    public void setXsltInLocationLabel(JLabel xsltLocationInLabel) {
        this.xsltInLocationLabel = xsltLocationInLabel;
    }
    
    public JLabel getXsltOutLocationLabel() {
        return xsltOutLocationLabel;
    }

    public void setXsltOutLocationLabel(JLabel xsltOutLocationLabel) {
        this.xsltOutLocationLabel = xsltOutLocationLabel;
    }

    public JLabel getMapLabel() {
        return mapLabel;
    }

    public void setMapLabel(JLabel mapLabel) {
        this.mapLabel = mapLabel;
    }

    public JLabel getDescriptionLabel() {
        return descriptionLabel;
    }

    public void setDescriptionLabel(JLabel descriptionLabel) {
        this.descriptionLabel = descriptionLabel;
    }

    public JLabel getNotesLabel() {
        return notesLabel;
    }

    public void setNotesLabel(JLabel notesLabel) {
        this.notesLabel = notesLabel;
    }
}
