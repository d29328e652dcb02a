/*
 * Shows a modal dialog that renames an application template definition and carries the new name
 * into its workflow XML files. The constructor fills the name and description fields from the
 * EntityDefnInfo and then shows the dialog. On Ok, updateData checks the new name through the
 * workflow admin and closes the tree node's workflow. It then renames the definition's XML file in
 * a folder built from the tree path and again in the deployed folder, and changeWorkflowDetails
 * writes the new name inside each renamed file. Last, the definition object is updated and saved,
 * and the workflow is opened again; both methods read the new name from nameText.
 */
package com.talnevia.workbench.studio.AFB;

import com.talnevia.core.entityinfo.EntityDefnInfo;
import com.talnevia.workbench.studio.Workbench;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ApplicationRenameDialog extends FriendlyDialog
{
 
    /**
     * Definition being renamed; the constructor also stores the same object in entityDefnInfo, so
     * both fields see every change made through either.
     */
    private EntityDefnInfo template;
     private JPanel panel1 = new JPanel();
      private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private JLabel descriptionLabel = new JLabel();
    private JLabel nameLabel = new JLabel();
    private JTextField nameText = new JTextField();
    private JTextArea descriptionText = new JTextArea();

     //  Buttons
    private JPanel jPanel1 = new JPanel();
    private JButton okButton = new JButton();
    private JButton cancelButton = new JButton();
    private GridBagLayout gridBagLayout2 = new GridBagLayout();
     private JScrollPane scrollpane = new JScrollPane();

   
    // Studio 
    private ProcessDrawing studio;

  private String templateName ;
     public String saveAsVal;
   
      /**
       * Supplies the folder path, deployed folder, template name, details map and the template
       * whose workflow is closed and reopened during a rename.
       */
      ApplicationTemplateDefinitionTreeNode treeNode;
     ApplicationTemplateTreeNode tempTreeNode;
     EntityDefnInfo entityDefnInfo;
     
    public ApplicationRenameDialog( EntityDefnInfo temp, ProcessDrawing argStudio, 
                              String title,ApplicationTemplateDefinitionTreeNode treeNode,ApplicationTemplateTreeNode tempTreeNode) 
    {
            // The dialog is modal, so setVisible(true) below blocks, and the constructor returns
            // only after the dialog is disposed.
            super(argStudio.getMyFrame(), title, true);
           
            this.treeNode = treeNode;
             this.tempTreeNode = tempTreeNode;
              this.entityDefnInfo = temp;
            
            studio = argStudio;
          
            template = temp; 
      try{
            // Fields are prefilled only when the definition already has a definition ID.
            // updateDialog can run before init because every component is created by a field
            // initializer.
            if(template.getTempDefnID()!=null)
            {   
                   updateDialog();
            }
            setLocation(250, 250);
            init();
            pack();
            this.setVisible(true);
        } catch(Exception ex){
            // Any setup failure is reported in an error box instead of being thrown to the caller.
            statusMessage("Error", " Error initializing package dialog "+ex.toString(), JOptionPane.ERROR_MESSAGE,JOptionPane.DEFAULT_OPTION);
            ex.printStackTrace();
       }
    }

    
    /**
     * Puts the labels in grid column 0 and the two inputs in column 1, spanning 10 columns and
     * taking all spare space. The buttons go in a south panel, Ok in column 0 and Cancel in column
     * 2.
     */
    private void init() {
        nameLabel.setText("Name");
        descriptionText.setRows(5);
        scrollpane.setPreferredSize(new Dimension(200,100));
        scrollpane.getViewport().add(descriptionText, null);
        nameText.setColumns(20);
        
        panel1.setLayout(gridBagLayout1);
        panel1.add(descriptionLabel,      new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        panel1.add(nameLabel,         new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        panel1.add(nameText,        new GridBagConstraints(1, 0, 10, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 20, 5, 25), 0, 0));
        panel1.add(scrollpane,    new GridBagConstraints(1, 1, 10, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 20, 5, 25), 0, 0));
         getContentPane().add(panel1, BorderLayout.CENTER);
        descriptionLabel.setText("Description");
         okButton.setText("   Ok   ");
        cancelButton.setText("Cancel");
        
        okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                OnOK();
            }
        });
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                OnCancel();
            }
        });
        jPanel1.setLayout(gridBagLayout2);
        getContentPane().add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(cancelButton,         new GridBagConstraints(2, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        jPanel1.add(okButton,         new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    }

    private void updateDialog() {
        templateName = template.getName();
        nameText.setText(templateName);
        nameText.setEnabled(true);
        // A description stored as the text "null" in any letter case is treated as empty and left
        // out of the text area.
        if (!template.getDescription().equalsIgnoreCase("null")) {
            descriptionText.setText(template.getDescription());
        }
    }
    
    
    /**
     * Returns false, leaving the dialog open, when the name is taken or any later step throws. The
     * order matters: the name check comes first, then the folder path is built, the workflow is
     * closed, files are renamed and rewritten, and the definition is saved and reopened.
     */
    private boolean updateData()
    {
         boolean workflowClosed = false;
         try
         {
             // A false status means the name is already in use, and nothing is closed or renamed.
             boolean status = studio.getWorkflowAdmin().checkTemplateDefinitionName(nameText.getText(), template.getTempID(),entityDefnInfo);
       if ( !status ){
        statusMessage("Error", "Workflow Name already exists.", JOptionPane.ERROR_MESSAGE,JOptionPane.DEFAULT_OPTION);
        return false;
       }
         String fileName = new String();

         

             fileName = template.getName();
            
            StringBuffer sb = new StringBuffer();
          
            Object[] pathArray = treeNode.getUserObjectPath();
            // The loop stops before the last element of the path, so only the labels above this
            // node form the folder, each followed by "/".
            for (int i = 0; i < pathArray.length -1; i++)
            {
                String str = pathArray[i].toString();
                
                // labels of the form "{..., key: value}" contribute only their value
                if(str.indexOf("{")!=-1)
                {
                    // For a label "{id=7, name: Orders}", the second comma piece is " name:
                    // Orders}". The brace is dropped, the text after ":" is taken, and trimming
                    // gives "Orders".
                    String temp[] = str.split(",");
                    str=temp[1].substring(0,temp[1].length()-1);
                    str = str.substring(str.indexOf(":")+1).trim();
                }
          
                sb.append( str + "/");
                
            }
            
                Workbench. nodeObjReturn = tempTreeNode;
                    treeNode.template.closeWorkflow();
                    // Lets the catch below know it must reopen the workflow.
                    workflowClosed = true;
                    
                    
            String path = String.valueOf(sb);
             try {
                 
             // template.getName() still holds the old name because setName runs only after the
             // files are handled. For example, path "Apps/Sales/" with old name "Orders" and new
             // name "Invoices" renames Apps/Sales/Orders.xml to Apps/Sales/Invoices.xml.
             File f = new File(path + fileName+".xml");
             File f1 = new File(path + nameText.getText()+".xml");
             
            // If the old file is absent it is skipped without error, and only a renamed file is
            // rewritten.
            if(f.exists())
            { 
             if (!f.renameTo(f1)) {
                 throw new IOException("Could not rename " + f + " to " + f1);
             }
             
            changeWorkflowDetails(f1);
            }
        
        path = treeNode.getWfDeployedFilepath();
          // The deployed location is the deployed path followed directly by the template name, a
          // backslash and the file name.
          File f2 = new File(path +treeNode.getTemplateName() +"\\"+ fileName+".xml");
             File f3 = new File(path + treeNode.getTemplateName() +"\\"+ nameText.getText()+".xml");
            
              if(f2.exists())
            { 
             if (!f2.renameTo(f3)) {
                 throw new IOException("Could not rename " + f2 + " to " + f3);
             }
             
            changeWorkflowDetails(f3);
        }
         }
             catch(Exception fe)
             {
                 fe.printStackTrace();
                 // Rethrowing sends control to the outer catch, so the definition fields below
                 // stay unchanged and the workflow is reopened.
                 throw fe;
             }

         // This runs only after the file steps above have completed without an error.
         template.setName(nameText.getText());
         // The definition ID comes from the tree node's details map under the key "TemplateDefID".
         template.setTempDefnID((String)treeNode.getTempDetails().get("TemplateDefID"));
         template.setDescription(descriptionText.getText());
         template.setData(nameText.getText());
         
        // The updated definition is saved before the workflow is reopened with the new name.
        studio.getWorkflowAdmin().setProcessTempDefn(template);
        
            treeNode.template.openTempDef();

         } catch (Exception e) {
              
         e.printStackTrace();
         // A workflow closed above is opened again, as it is after a rename that succeeds.
         if (workflowClosed)
         {
             try
             {
                 treeNode.template.openTempDef();
             }
             catch (Exception oe)
             {
                 oe.printStackTrace();
             }
         }
         statusMessage("Error", " Error renaming template definition "+e.toString(), JOptionPane.ERROR_MESSAGE,JOptionPane.DEFAULT_OPTION);
         return false;
         }
         
    
        // Reached only when every step above has succeeded, so the dialog closes.
        return true;
    }
    
    /**
     * Parses the renamed file and sets the text of every templatedefname element, and of every
     * root element found under nodes, Start and eventtrigger, to the new name. The document is
     * then written back over the same file. Parse, I/O and write errors are only printed, so
     * updateData carries on as if the rewrite succeeded.
     */
    private void changeWorkflowDetails(File fileName)
    {
        DocumentBuilderFactory docfactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = null;
        try
        {
        // These features stop the parser from loading external entities or an external DTD while
        // reading the file.
        docfactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        docfactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        docfactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        builder = docfactory.newDocumentBuilder();
        Document doc = builder.parse(fileName);
        
        doc.normalize();
   
        Element root = doc.getDocumentElement();
         
       
            NodeList eventnode = root.getElementsByTagName("templatedefname");
         for(int i=0;i<eventnode.getLength();i++)
             {
            Element e =(Element)eventnode.item(i);
            // Only the first child node is replaced, so the element's text is expected to be that
            // first child.
            e.getFirstChild().setNodeValue(nameText.getText());
             }
         
       NodeList nodes = root.getElementsByTagName("nodes");
       
       for(int i=0;i<nodes.getLength();i++)
       {
            Element nodeElement = (Element)nodes.item(i);
        
       // getElementsByTagName matches descendants at any depth, not only direct children.
       NodeList startNode =  nodeElement.getElementsByTagName("Start");
       
       for(int j =0;j<startNode.getLength();j++)
       {
           Element startElement =(Element) startNode.item(j);
    
           NodeList eventtriggerNode =  startElement.getElementsByTagName("eventtrigger");
           
           for(int k = 0;k<eventtriggerNode.getLength();k++)
           {
               Element eventtriggerElement = (Element)eventtriggerNode.item(k);
               
               NodeList rootNode = eventtriggerElement.getElementsByTagName("root");
               for(int l = 0;l<rootNode.getLength();l++)
               {
                   Element rootElement = (Element)rootNode.item(l);
               
                  rootElement.getFirstChild().setNodeValue(nameText.getText());
               }
           }
           
       }
        
       }
       //write the content into xml file
       
       FileOutputStream fout = null;
       try 
       {
        TransformerFactory tfactory = TransformerFactory.newInstance();
        Transformer transformer = tfactory.newTransformer();
        DOMSource so = new DOMSource(doc);
        // The output stream is opened only after all edits are done, so a parse failure leaves the
        // file as it was. Opening it truncates the file before the transformed document is
        // written.
        fout = new FileOutputStream(fileName);
        StreamResult re = new StreamResult(fout);
        transformer.transform(so, re);
       }   
       catch (Exception e) 
       {
        e.printStackTrace();
       }
       finally
       {
           try
           {
             if(fout!=null)
             {
                 fout.close();
             }   
           }
           catch(IOException ioe)
             {
               ioe.printStackTrace();   
             }
       }   
        }
        catch(ParserConfigurationException e)
        {
            e.printStackTrace();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        catch(SAXException e)
        {
            e.printStackTrace();
        }
        
    }

    /**
     * An empty name is refused before anything is checked or changed. The dialog closes only when
     * updateData succeeds; otherwise it stays open for another try.
     */
    private int OnOK() {

        // Only an exactly empty string is refused, so a name of spaces passes on to updateData.
        if (nameText.getText().equalsIgnoreCase("") )
        {
            JOptionPane.showMessageDialog(null,"Template Definition Name cannot be null","Error Message",JOptionPane.ERROR_MESSAGE);
            return 0;
        }
        boolean val=updateData();
        if(val)
        {    
          dispose();
        }
        return 1;
    }

    /**
     * Closes the dialog without changing any file or definition.
     */
    private void OnCancel() {
      dispose();
    }


}
