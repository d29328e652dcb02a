/*
 * Shows a checkbox list of parameter names read from the "parameters" resource property, checking
 * those marked true in the vector passed in. Clicking a row toggles its item. OK copies every item
 * into resultData as a [name, "true"/"false"] vector, the same shape as the input, and Cancel
 * leaves resultData null. The constructor builds the list, lays it out and shows the dialog, and
 * callers then read getResultData.
 */
package com.talnevia.workbench.studio.tree;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.util.EBPACUtility;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;

class SetParameterDialog extends FriendlyDialog {
  
	private JPanel panel;
	private JList list;
	private JScrollPane scrollPane;
	private JButton okButton;
	private JButton closeButton;
	/**
	 * Holds one [name, "true"/"false"] vector per list item after OK; it stays null if the dialog
	 * was cancelled.
	 */
	private Vector resultData;
	
    public SetParameterDialog(ProcessDrawing std, Vector parameterData) {
        super(std, "Set Parameter Value", true);
        
        CheckableItem[] data = null;
        
        try {
        	// The property is split on commas, and only the part of each entry before the first
        	// "~" becomes an item name. For example, "a~x,b~y" yields the items "a" and "b".
        	String[] str = EBPACUtility.getStrings(new StringTokenizer(ResourcePropertyManager.get("parameters"),","));
			data = new CheckableItem[str.length];
        	for(int i=0;i<str.length;i++){
        		String[] temp = EBPACUtility.getStrings(new StringTokenizer(str[i],"~"));
        		CheckableItem item = new CheckableItem(temp[0]);
        		// Each input row is matched by name. Boolean.valueOf gives true only for "true" in
        		// any letter case, and a later matching row overrides an earlier one.
        		if(parameterData != null){
        			for(int j=0;j<parameterData.size();j++){
            			Vector inner = (Vector) parameterData.elementAt(j);
            			if(temp[0].equals(inner.elementAt(0)))
            				item.setSelected(Boolean.valueOf((String)inner.elementAt(1)).booleanValue());
            		}
        		}	
        		data[i] = item;
        	}        	
		} catch(Exception ex){
			ex.printStackTrace();
			// Any failure while reading or parsing the property leaves an empty list rather than
			// no dialog.
			data = new CheckableItem[0];
		}
        
        setLocation(200,200);
        list = new JList(data);
        init();
        pack();
        setVisible(true);
    }
    
    private void init(){
    	getContentPane().setLayout(new BorderLayout());
    	list.setCellRenderer(new CheckListRenderer());
    	list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    	list.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                // locationToIndex returns -1 for an empty list, so a click there is ignored.
                int index = list.locationToIndex(evt.getPoint());
                if (index < 0)
                	return;
                
                CheckableItem item = (CheckableItem) list.getModel().getElementAt(index);
                item.setSelected(! item.isSelected());
                
                Rectangle rect = list.getCellBounds(index, index);
                // Only the clicked cell is repainted, because the item changed without any
                // list-model event.
                list.repaint(rect);
            }
        });
    	scrollPane = new JScrollPane(list);
    	
    	panel = new JPanel();
    	okButton = new JButton("  Ok  ");
    	closeButton = new JButton("Cancel");
    	
    	okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
               onOK();
            }
        });
    	closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
               cancel();
            }           
        });
    	
    	panel.add(okButton);
    	panel.add(closeButton);
    	
    	getContentPane().add(scrollPane,BorderLayout.CENTER);
    	getContentPane().add(panel,BorderLayout.SOUTH);  	    	
    }

    /**
     * Builds a new vector on each call, in list order, with the selection state written as the
     * text "true" or "false".
     */
    private void getData(){
    	resultData = new Vector();
    	ListModel model = list.getModel();
    	int n = model.getSize();
    	for (int i = 0; i < n; i++) {
    		Vector inner = new Vector();
    	   CheckableItem item = (CheckableItem)model.getElementAt(i); 
    	   inner.add(0,item.toString());
    	   if(item.isSelected())
    	   	 inner.add(1,"true"); 	   	  
    	   else
    	   	 inner.add(1,"false"); 	   	  
    	   resultData.add(inner);
    	}                
    }    
    
    private void onOK(){
    	try { 
	    	getData();
	    	dispose();
    	} catch(Exception e){
    		e.printStackTrace();
    	}   
    }
     
    /**
     * Returns null when OK was never pressed.
     */
    public Vector getResultData() {
    	return resultData;    
    }   
 
    private void cancel() {
    	try {
			dispose();    		
    	} catch(Exception e){
    		e.printStackTrace();
    	}    	
    }

    /**
     * A mutable name and checked-state pair; its toString value is what the renderer shows and
     * what getData stores.
     */
    class CheckableItem {
        private String str;
        private boolean isSelected;

        CheckableItem(String str) {
             this.str = str;
             isSelected = false;
        }

        CheckableItem(String str, boolean selected) {
            this.str = str;
            isSelected = selected;
        }

        public void setSelected(boolean selected) { this.isSelected = selected; }
        public boolean isSelected() { return isSelected; }
        public String toString() { return str; }
    }

    /**
     * One checkbox instance paints every cell, restamped with each item's text and checked state.
     * The list's own selection highlight is not shown.
     */
    class CheckListRenderer extends JCheckBox implements ListCellRenderer {

        CheckListRenderer() {
            setBackground(UIManager.getColor("List.textBackground"));
            setForeground(UIManager.getColor("List.textForeground"));
        }

        public Component getListCellRendererComponent(
            JList list, Object value, int index,
            boolean isSelected, boolean hasFocus) {

            setEnabled(list.isEnabled());

            setSelected(((CheckableItem)value).isSelected());
            setText(value.toString());

            return this;
        }
    
  }  
}
