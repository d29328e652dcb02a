/*
 * Generates Java source that assigns initial values to process variables, writing one info setter
 * call for each matching variable. generateCode pairs each variable element with the initvalue
 * element at the same index. It finds the variable's declared type in the document's first
 * variables element and formats the value as a literal for that type. The string fields and their
 * accessors keep their own values and are not read by generateCode.
 */
package com.talnevia.workbench.codegen.actions;

import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ActionInitialize implements IAction
{
    private String variables = "";
    private String initialValue = "";
    private String notes = "";
    private String description = "";
    private static Document document;

    public void setVariables(String _variables)
    {
        variables = _variables;
    }

    public String getVariables()
    {
        return variables;
    }

    public void setInitialValue(String _initialValue)
    {
        initialValue = _initialValue;
    }

    public String getInitialValue()
    {
        return initialValue;
    }

    public void setNotes(String _notes)
    {
        notes = _notes;
    }

    public String getNotes()
    {
        return notes;
    }

    public void setDescription(String _desc)
    {
        description = _desc;
    }

    public String getDescription()
    {
        return description;
    }

    public String generateCode(Element e, Document d) throws Exception
    {
        Element element = e;
        Document document = d;
         codegenutil cgu = new codegenutil();
        StringBuffer str = new StringBuffer();
       
        NodeList varlist = element.getElementsByTagName("variable");
        // initvalue entries are matched to variable entries by position, so each variable needs an
        // initvalue at the same index.
        NodeList initlist = element.getElementsByTagName("initvalue");
        NodeList rettypelist = element.getElementsByTagName("rettype");
        str.append("\n//invoking action initialize\n");       
        str.append("\nif(true) {");
        for (int i = 0; i < varlist.getLength(); i++)
        {

            // Declared names and types are paired by index; they are fetched again for each
            // variable and give the same lists each time.
            NodeList varslist = document.getElementsByTagName("variables");
            Element vars = (Element) varslist.item(0);
            NodeList namelist = vars.getElementsByTagName("name");
            NodeList typelist = vars.getElementsByTagName("type");

            for (int j = 0; j < namelist.getLength(); j++)
            {
                // Only variables whose checkVariable result equals a declared name produce output;
                // the others are skipped without notice.
                if (cgu.checkVariable(varlist.item(i).getFirstChild().getNodeValue()).equals(namelist.item(j).getFirstChild().getNodeValue()))
                {
                    str.append("\n\t\t" + "info.set" + cgu.checkVariable(varlist.item(i).getFirstChild().getNodeValue()) + '(');
                    String type = typelist.item(j).getFirstChild().getNodeValue();

                    // String, Integer and Boolean types get their own formatting; for any other
                    // type the initial value is copied unchanged as a Java expression.
                    if( "java.lang.String".equalsIgnoreCase(type))
                    {
                        // Values containing a double quote are rebuilt so each quote is escaped in
                        // the emitted literal.
                        if(initlist.item(i).getFirstChild().getNodeValue().indexOf("\"")!=-1)
                        {
                        String ss=initlist.item(i).getFirstChild().getNodeValue();
                             // The exact value "" is emitted as a literal holding two double-quote
                             // characters.
                             if (!"\"\"".equalsIgnoreCase(ss))
                       {
                       // Escape embedded quotes for the generated string literal
                       StringTokenizer tok= new StringTokenizer(ss,"\"");

                        int l = tok.countTokens();
                        String atr;
                        StringBuffer buf = new StringBuffer();
                        while (tok.hasMoreTokens())
                        {
                           atr = tok.nextToken();
                            buf.append(atr);
                            // Every token gets an escaped quote after it, and the last one, two
                            // characters long, is cut off below. Example: a"b gives tokens a and
                            // b, buffer a\"b\", and the emitted argument "a\"b".
                            buf.append("\\\"");

                        }
                        int slen = buf.length();

                            str.append('\"' + buf.substring(0, Math.max(0, slen - 2)) + "\");");

                    }
                    else
                   {
                str.append("\"\\\"\\\"\");\n");

                    }

             }
                else
                 str.append('\"' + initlist.item(i).getFirstChild().getNodeValue() + "\");\n");
                    }
                    else if( "java.lang.integer".equalsIgnoreCase(type))
                    {
                        // The type check ignores case, so java.lang.Integer matches, and the value
                        // is passed as a string to that type's constructor, for example new
                        // java.lang.Integer("5").
                        str.append("new " + type);
                        str.append('(');

                        str.append('\"' + initlist.item(i).getFirstChild().getNodeValue() + "\"));\n");

                    }
                    else if( "java.lang.Boolean".equalsIgnoreCase(type))
                    {
      // Boolean values are lowercased, so TRUE becomes the literal true.
      str.append(initlist.item(i).getFirstChild().getNodeValue().toLowerCase() + ");\n");
                    }
                    else
                     str.append(initlist.item(i).getFirstChild().getNodeValue() + ");\n");

                }
            }
        }
        str.append("\n\t\t}");
        return str.toString();
    }

    public void executeAction()
    {
    }

    
    public Vector getImports(Element e)
    {
        Element element = e;
        Vector vec = new Vector();


        return vec;
    }
}
