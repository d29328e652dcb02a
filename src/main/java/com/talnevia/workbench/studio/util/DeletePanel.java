/*
 * Modal checklist dialog that lets the user tick entries of a caller-supplied Vector and removes
 * the ticked ones from that same Vector in place. The constructor builds one CheckableItem per
 * element, keeping only its toString text. It then blocks in setVisible until the dialog closes,
 * so on return the caller's Vector already reflects any deletion. Clicks toggle an item's own flag
 * rather than the list selection, and CheckListRenderer draws that flag as a check box. Delete
 * matches ticked items back to Vector elements by string equality and closes the dialog; Cancel
 * closes it without changes.
 */
package com.talnevia.workbench.studio.util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class DeletePanel extends JDialog
{
	private static final String SELECT="Select All";
    private static final String DESELECT="Deselect";
	private JPanel panel = null;
	private JList list = null;
	private JScrollPane scrollPane = null;
	private JButton selectAll = null;
	private JButton deleteButton = null;
	private JButton closeButton = null;	
	/**
	 * The caller's Vector; delete() removes elements from it directly, and that change is the only
	 * result the dialog hands back.
	 */
	private Vector variableList=null;
	
	public DeletePanel(Vector variableList , String title)
	{
        // A throwaway Frame serves as owner so the dialog can be modal without a parent window; it
        // is disposed once the modal dialog has closed.
        super(new Frame(),title,true);
        setLocation(200,200);
        this.variableList = variableList;
        list = new JList( createData(variableList) );
        init();
        pack();
        // Because the dialog is modal, this call blocks until delete() or cancel() disposes it.
        setVisible(true);
        getOwner().dispose();
    }

	private void init() 
	{
	getContentPane().setLayout(new BorderLayout());
	list.setCellRenderer( new CheckListRenderer() );
	list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	list.addMouseListener(    new MouseAdapter() {
		  public void mouseClicked(MouseEvent evt) {
			 // locationToIndex returns -1 when the list is empty, so the click is ignored in that
			 // case.
			 int index = list.locationToIndex(evt.getPoint());
			 if (index < 0)
				 return;
			 CheckableItem item = (CheckableItem)list.getModel().getElementAt(index);
			 // Toggles the item's own flag instead of the JList selection; the model fires no
			 // change event, so only the clicked row is repainted by hand.
			 item.setSelected( !item.isSelected() );
			 Rectangle rect = list.getCellBounds(index, index);
			 list.repaint(rect);
		  }
	   } );
	scrollPane = new JScrollPane(list);
	panel = new JPanel();
	selectAll = new JButton(SELECT);
	deleteButton = new JButton("Delete");
	closeButton = new JButton("Cancel");
    
    selectAll.addActionListener(new ActionListener()
     {
	 	public void actionPerformed(ActionEvent e)
	 	{
	 		// The button's label doubles as its state: SELECT means the next click ticks
	 		// everything, DESELECT means it clears everything.
	 		if(selectAll.getText().equals(SELECT))
	 		{
				selectAll();
			}
			else if(selectAll.getText().equals(DESELECT))
			{
				deselectAll();
			}
	 	}
     });

      deleteButton.addActionListener(new ActionListener()
      {
      	public void actionPerformed(ActionEvent e)
      	{
			delete();
		}  	
      });
      
      closeButton.addActionListener(new ActionListener()
      {
	  	public void actionPerformed(ActionEvent e)
	  	{
			cancel();
		}
	  });
	
	
	panel.add(selectAll);
	panel.add(deleteButton);
	panel.add(closeButton);
	getContentPane().add(scrollPane,BorderLayout.CENTER);
	getContentPane().add(panel,BorderLayout.SOUTH);
	}

	private CheckableItem[] createData(Vector variables) 
	{
		int size = variables.size();
		CheckableItem[] items = new CheckableItem[size];
		for (int i = 0; i < size; i++)
		{   Object var = variables.elementAt(i);
			// Only the display text is kept, so two elements with equal toString look identical in
			// the list.
			items[i] = new CheckableItem(var.toString());
        }    
		return items;
    }
  
    private void selectAll() 
    {
        ListModel model = list.getModel();
        int n = model.getSize(); 
        for (int i = 0; i < n; i++)
        { 
             CheckableItem item = (CheckableItem)model.getElementAt(i);
             if (!item.isSelected())
             item.setSelected(true);
        }
         
        // For an empty list this asks for the bounds of rows 0 to -1, which gives null, hence the
        // check before repainting.
        Rectangle rect = list.getCellBounds(0, n-1);
        if (rect != null)
        list.repaint(rect);
		// Flips the toggle label; single clicks never update it, so it can read Deselect while
		// some items are unticked.
		selectAll.setText(DESELECT);        
    }

    private void deselectAll() 
    {
        ListModel model = list.getModel();
        int n = model.getSize(); 
        for (int i = 0; i < n; i++)
        { 
             CheckableItem item = (CheckableItem)model.getElementAt(i);
             if (item.isSelected())
             item.setSelected(false);
        }
         
        Rectangle rect = list.getCellBounds(0, n-1);
        if (rect != null)
        list.repaint(rect);
		selectAll.setText(SELECT);        
    }

    private void delete()
    {
    	boolean flag = false;
		ListModel model = list.getModel();
        int n = model.getSize();
        for(int i = 0; i < n; i++)
        {   
        	CheckableItem item = (CheckableItem)model.getElementAt(i);
			if (item.isSelected())
			{
				flag = true;
				// Walks the Vector backwards so removeElementAt does not shift elements that are
				// still to be checked. Every element whose text equals the ticked item is removed,
				// e.g. ticking "a" in [a, b, a] leaves [b].
				for(int j = variableList.size()-1; j>=0 ; j--) 
				{
					Object var = variableList.elementAt(j);
					if((var.toString()).equals(item.toString()))
						variableList.removeElementAt(j);
				}
			}
		} 
		
		// flag is true when at least one item was ticked; with none, the dialog stays open and
		// shows an error.
		if(flag)
       		dispose();
       	else
       		JOptionPane.showMessageDialog(SwingUtilities.getRootPane(this), "No selection made.","Error",JOptionPane.ERROR_MESSAGE);
    }
    
      private void cancel()
      {
      	dispose();
      }

   /**
    * List entry pairing a display string with a tick flag that starts false.
    */
   class CheckableItem 
   {
      private String str;
      private boolean isSelected;
      CheckableItem(String str) 
      {
         this.str = str;
         isSelected = false;
      }
      public void setSelected(boolean selected)
      {
         isSelected = selected;
      }
      public boolean isSelected() 
      {
         return isSelected;
      }
      public String toString() {
         return str;
      }
   }
   /**
    * One check box instance paints every row and is reset on each call from the item's flag and
    * text; the JList's own isSelected argument is ignored.
    */
   class CheckListRenderer extends JCheckBox implements ListCellRenderer {
	   CheckListRenderer() {
	      setBackground(UIManager.getColor("List.textBackground"));
	      setForeground(UIManager.getColor("List.textForeground"));
	   }
	   public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean hasFocus) {
	      setEnabled(list.isEnabled());
	      setSelected(((CheckableItem)value).isSelected());
	      setText(value.toString());
	      return this;
	   }
	}
}
