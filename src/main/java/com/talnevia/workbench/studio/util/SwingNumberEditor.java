/*
 * Property editor that shows its value in a single text field laid out in the inherited panel and
 * commits the typed number as a Float when Enter is pressed.
 */
package com.talnevia.workbench.studio.util;

import com.talnevia.workbench.studio.standard.model.NumberDocument;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTextField;

@SuppressWarnings("serial")
public class SwingNumberEditor extends SwingEditorSupport {
    private JTextField textfield = new JTextField();
    
    public SwingNumberEditor() {     
        textfield.setDocument(new NumberDocument());
        textfield.addKeyListener(new KeyAdapter() {
             public void keyPressed(KeyEvent evt) {
                 if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                     // new Float throws NumberFormatException for empty or non-numeric text, and
                     // nothing here catches it.
                     setValue(new Float(textfield.getText()));
                 }
             }
        });
        
        panel = new JPanel();
        panel.setLayout(new BoxLayout(panel,BoxLayout.X_AXIS));
        panel.add(textfield);
     }
    
    public void setValue(Object value) {
        super.setValue(value);
        // A null value is stored but leaves the field's old text in place.
        if (value!=null) {
            textfield.setText(value.toString());
        }
    }   
}
