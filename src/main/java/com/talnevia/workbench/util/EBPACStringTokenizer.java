package com.talnevia.workbench.util;

import java.util.Vector;

/**
 *This class is a substitute for the StringTokenizer Class within the java.util. It has
 *more functionality than the StringTokenizer class. It can return substrnigs(tokens)
 *based on a string and a delimtter string passed
 */
public class EBPACStringTokenizer
{
    //the extracted tokens
    private Vector resultVec = new Vector();

    //a global start index from which the search should start
    private int startSearchIndex;

    //Need to keep a globat Index of each delimiter found
    private int globIndex;

    /**
     * Creates a tokenizer without any tokens.
     */
    public EBPACStringTokenizer()
    {
    }

    //constructor for this class which takes a input string and a delimeter string
    public EBPACStringTokenizer(String origString,String delimString)
    {
        // Tokens are extracted once here; the no-argument constructor leaves the list empty.
        extractString(origString,delimString);
    }

    /**
     * This function is used for extracting the Token Strings from the main String - taken in as
     * arguments and substrings pointed by the delimeter String. The delimter string
     * can be of any length.
     *
     */
    private void extractString(String origString,String delimString)
    {
        String tokenString="";
        // globIndex starts at 0, so the loop runs at least once and empty input yields one empty
        // token. delimString must not be empty, or the search index never advances. For example,
        // "a::b::" with "::" gives "a", "b" and "".
        while(globIndex != -1)
        {
            globIndex=origString.indexOf(delimString,startSearchIndex);
            if(globIndex >= 0)
                tokenString=origString.substring(startSearchIndex,globIndex);
            else
                tokenString=origString.substring(startSearchIndex,origString.length());
            resultVec.addElement(tokenString);
            startSearchIndex=globIndex+(delimString.length());
        }
    }

    /**
     * returns all the Tokens
     */
    public Vector getAllTokens()
    {
        // The internal Vector itself is returned, so changes made by the caller alter what
        // getTokenAt returns.
        return resultVec;
    }

    /**
     * This function is used when only one particular element from the list of Strings is required.
     */
    public String getTokenAt(int index)
    {
        // An index outside 0..size-1 throws ArrayIndexOutOfBoundsException.
        return ((String)resultVec.elementAt(index));
    }
}
