/*
 * Shows a single workflow's output text and its execution time in milliseconds in a scrollable
 * text area, closed by the OK button.
 */
package com.talnevia.workbench.studio.tree;

import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ExecuteWorkflowDialog extends FriendlyDialog implements ActionListener
{

  JButton okButton;
   public ExecuteWorkflowDialog(JFrame owner,String message,String time)
   {
         super(owner,"Output Window");
         getContentPane().setLayout(null);
         okButton = new JButton();
         okButton.setText("OK");
         JTextArea textArea=new JTextArea(5,5);
         JScrollPane scroll= new JScrollPane(textArea);
         scroll.setBounds(10, 10, 670, 110);
         getContentPane().add(scroll);
     	

         okButton.setBounds(300, 130, 70, 30);
         getContentPane().add(okButton);
         okButton.addActionListener(this);

		 Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
         setSize(700, 200);
         Dimension size = this.getSize();
         setLocation((screenSize.width / 2) - (size.width / 2), (screenSize.height / 2) -    (size.height / 2));
         // The time goes on its own line, e.g. message "Done" and time "42" give "Done", then
         // "Time Taken to Execute is::42 milliseconds".
         textArea.setText(message+"\n Time Taken to Execute is::"+time + " milliseconds");
     
         this.setVisible(true);
   }
   public void actionPerformed(ActionEvent ae)
   {
       // The dialog listens only to okButton, so this check matches each press of that button.
       if(ae.getSource()==okButton)
         dispose();
   }

   

}
