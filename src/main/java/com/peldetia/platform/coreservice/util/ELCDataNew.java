/*
 * Holds a single record as a Hashtable of string values, the form in which ELCDataArr returns
 * totals and subtotals, with key naming the column whose values are the table's keys.
 */
package com.peldetia.platform.coreservice.util;

import java.io.Serializable;
import java.util.Hashtable;

public class ELCDataNew implements formattedData, Serializable {
    private Hashtable ht = new Hashtable();
    private String key = "";
    
    protected void finalize() throws Throwable{
        super.finalize();
        ht = null;
        key = null;        
    }
    public ELCDataNew() {
    }
    public ELCDataNew(Hashtable ht) {
        this.ht = ht;
    }
    public ELCDataNew(Hashtable ht, String key) {
        this.ht = ht;
        this.key = key;
    }

    public String extractFieldValue
    (String fieldName, int recordNo) throws ELCException {
        
        String fieldValue;
        
        // Only record 1 exists, though a recordNo of 0 or below is also accepted. The value is
        // looked up by field name, such as TOTAL, and the text NULL raises code -3.
        if (recordNo > 1) {
            throw new ELCException(-1, "Record Not Found");
        }
        fieldValue = (String)ht.get(fieldName);
        if (fieldValue == null) {
            throw new ELCException(-9, "Field Not Found" + fieldName);
        }
        if ("NULL".equals(fieldValue)) {
            throw new ELCException(-3, "Field Value is Null" + fieldName);
        }
        return fieldValue;
    }

    public String searchFieldValue
    (String fieldName, String searchKey, String searchValue) 
    throws ELCException {
        
        String fieldValue;
        
        // Works only when searchKey equals the stored key name; searchValue is then the table key
        // and fieldName is not used. For a subtotal keyed by its group column, a group value
        // returns that group's sum.
        if (searchKey.equals(key)) {
            fieldValue = (String)ht.get(searchValue);
            if (fieldValue == null) {
                throw new ELCException(0, 
                "No Matching Records");
            }
            if ("NULL".equals(fieldValue)) {
                throw new ELCException(-3, 
                "Field Value is Null");                
            }
            return fieldValue;
        }
        throw new ELCException(-9, 
        "Field Value is Null");
    }
 
}
