/*
 * Holds one exception category: an id, a name and an ordered Vector of exception entries. The list
 * can be handled either as the Vector itself or as one '~'-joined string. getException and
 * setExceptions(String) convert between the two forms.
 */
package com.talnevia.workbench.studio.datamodel;

import com.talnevia.core.util.EBPACUtility;

import java.util.StringTokenizer;
import java.util.Vector;

public class AppExceptionCategoryData {

    private String    id;
    private String    name;
    private Vector    exceptions;


    /**
     * Starts with an empty list so that getException and the string setter work before any list is
     * supplied.
     */
    public AppExceptionCategoryData() {
        exceptions=new Vector();
    }

    public AppExceptionCategoryData(String argId,
                                    String argName, Vector exception) {
        this.id=argId;
        this.name=argName;
        // Copies the caller's Vector, so later changes to that Vector don't reach this object; a
        // null argument throws NullPointerException.
        exceptions=new Vector(exception);
    }

    public Vector getExceptions() {
        return exceptions;
    }



    /**
     * Returns the exceptions joined by '~'.
     */
    public String getException() {
        StringBuffer buffer=new StringBuffer();
        for(int i=0;i<exceptions.size();i++)
        {
            buffer.append(exceptions.elementAt(i));
            buffer.append('~');
        }
        String str=buffer.toString();
        // Every element is followed by a '~', so the last '~' is always the one the loop added. An
        // empty list gives "" and skips the cut. Example: [A, B] builds "A~B~" and returns "A~B".
        if(str.lastIndexOf("~")!=-1)
            str=str.substring(0,str.lastIndexOf("~"));
        return str;
   }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setExceptions(Vector exceptions) {
        // Stores the caller's Vector itself, not a copy, so both sides see later changes.
        this.exceptions = exceptions;
    }

    /**
     * Appends the '~'-separated exceptions to the current list.
     */
    public void setExceptions(String exception) {
        // StringTokenizer yields no empty tokens for repeated '~', and an entry that itself
        // contains '~' comes back as several entries.
        String[] temp=EBPACUtility.getStrings(new StringTokenizer(exception,"~"));
        for(int i=0;i<temp.length;i++)
            exceptions.addElement(temp[i]);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String toString() {
        return "Category ID = "+id+", Category Name = "+name+", Exception list = "+exceptions;
    }
}
