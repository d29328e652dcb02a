/*
 * Modal picker for one email attachment: the user types a path or browses for one. Done appends it
 * to the owning ActionSendEmailDialog, putting the file name in its attachList and the full text
 * in its fileNames, while Cancel closes without changes. copy separately copies a list of paths
 * into an Attachments folder under the WORKFLOW_DEPLOYED_DIR directory.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.util.CopyFiles;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class ActionSendEmailAttachUI extends FriendlyDialog
{
   private JPanel   labelPanel = new JPanel();
   private JPanel   buttonPanel = new JPanel();
   private GridBagLayout gridBagLayout1 = new GridBagLayout();
   private JLabel   fileNameLabel = new JLabel();
   private JTextField   fileNameText = new JTextField();
   private JButton      cancelButton = new JButton();
   private JButton      doneButton = new JButton();
   private JButton      browseButton = new JButton();
   private ActionSendEmailAttachUI attachUI;
   private ActionSendEmailDialog  sendEmailDialog;
   private Vector attachedNames;
   private JScrollPane scroll = new JScrollPane();
   
   public ActionSendEmailAttachUI(java.awt.Dialog dialog, String title)
   {
      super(dialog, title, true);

      // The owner must be an ActionSendEmailDialog; any other Dialog makes this cast throw
      // ClassCastException before init runs.
      sendEmailDialog = (ActionSendEmailDialog)dialog;

      init();
      pack();
 
      Point p = WindowAligner.alignWindow(this);
      setLocation(p);
      setVisible(true);
   }
   void init()
   {
      labelPanel.setLayout(gridBagLayout1);
      fileNameLabel.setText("FileName");
      fileNameText.setColumns(25);

      cancelButton.setText("Cancel");
      doneButton.setText("  Done   "); 
      // Created fresh for each dialog, so OnOK starts from an empty Vector.
      attachedNames = new Vector();

      cancelButton.addActionListener(new java.awt.event.ActionListener()
                                     {
                                        public void actionPerformed(java.awt.event.ActionEvent e)
                                        {
                                           OnCancel();
                                        }
                                     });
      doneButton.addActionListener(new java.awt.event.ActionListener()
                                   {
                                      public void actionPerformed(java.awt.event.ActionEvent e)
                                      {
                                         OnOK();
                                      }
                                   });

      browseButton.setText("Browse");
      browseButton.addActionListener(new java.awt.event.ActionListener()
                                   {
                                      public void actionPerformed(java.awt.event.ActionEvent e)
                                      {
                                         showFileChooser();
                                      }
                                   });

      this.getContentPane().add(labelPanel, BorderLayout.CENTER);
      labelPanel.add(fileNameLabel,      new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));
      labelPanel.add(fileNameText,        new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
      labelPanel.add(browseButton,        new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
      buttonPanel.add(doneButton, null);
      buttonPanel.add(cancelButton, null);
   }
   public void OnOK()
   {
      // The list is rebuilt rather than appended to: current entries are copied, then the new name
      // is added. With a.txt and b.txt listed, choosing /tmp/c.pdf shows a.txt, b.txt, c.pdf while
      // fileNames gains /tmp/c.pdf.
      File f = new File(fileNameText.getText());

      int size = sendEmailDialog.attachList.getModel().getSize();
      for (int i = 0; i < size; i++)
      {
         attachedNames.add(sendEmailDialog.attachList.getModel().getElementAt(i));
      }

      attachedNames.add(f.getName());
      
      sendEmailDialog.attachList.setListData(attachedNames);

      sendEmailDialog.fileNames.add(fileNameText.getText());
      
      dispose();
      
   }
   public void OnCancel()
   {
      dispose();
   }

   public void showFileChooser()
   {
      JFileChooser filechooser=new JFileChooser();
      // Directories can be chosen as well as files.
      filechooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
      int returnVal=filechooser.showOpenDialog(this);
      // The text field changes only when the user approves; cancelling keeps whatever was typed.
      if(returnVal==JFileChooser.APPROVE_OPTION)
      {
         File f = filechooser.getSelectedFile();
         
         fileNameText.setText(f.toString());
      }
   }

   public void copy(Vector fileNames)
   {
      for (int i = 0; i < fileNames.size(); i++)
      {

         // Each file is copied into WORKFLOW_DEPLOYED_DIR/Attachments/ under its own name, so two
         // sources sharing a name map to the same target.
         File f = new File((String) fileNames.get(i));
         CopyFiles copier = new CopyFiles();
         String filePath = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR");
         
         try
         {
            copier.copyFile(f.getAbsolutePath(), filePath + "/" + "Attachments" + "/" + f.getName());
         }
         catch (Exception e)
         {
            e.printStackTrace();
         }
      }
   }
}
