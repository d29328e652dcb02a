package com.talnevia.workbench.studio.bpel;

import javax.swing.table.DefaultTableModel;

/**
 * This class represents the two-column table model
 * for the JBPMN property table. This is a customized
 * implementation of the DefaultTableModel, that disables editing
 * in first column of the model so that keys cannot be changed
 */
class PropertyTableModel extends DefaultTableModel {

    // the definitions of the columns in the table
    /**Object array of names to hold.*/
    Object[] names = new String[] {"Property","Value"};
    
    Object[][] data = {{"",""}};

    Object[] emptyRow = new Object[]{"",""};

    /**Constructor which takes two parameters when called.*/
    PropertyTableModel(Object[][] data, Object[] names) {

        super(data,names);

    }
    /**This method disables the editing of the first column of the model.*/
    @Override
    public boolean isCellEditable(int row,int col) {

        // Column 0 holds the schema attribute names and can never be edited. Column 1 is always
        // editable.
        return (col == 0) ? false : true;


    }

}
