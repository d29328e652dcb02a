package com.talnevia.core.bpel;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This is a code generator class for Assign activity.
 * This class will generate any of the following functionality.
 *      1. performs an assignment from the <from> variable to <to> variable.
 *      2. performs an assignment from the <from> variable to <to> variable using Xpath.
 *      3. performs an assignment of from xpath expression value to <to> variable.
 *      4. It is run time assigning an element node from one tree to another tree.
 */
public class BPELAssign implements IBPELSource{
    EbpacBpelUtil   ebUtil = new EbpacBpelUtil();
    // 	Declaration of the document.
    Document doc;

    //  String used for keeping the source.
    StringBuffer strbuff = new StringBuffer();
    // 	Assign activity name.
    private String assignName;
    // 	Count for default naming.
    private static int flag = 1;

    /**
     * Holds the method name picked by the last getBeginSource call, or whatever setFunctionName
     * stored.
     */
    public String getFunctionName() {
        return assignName;
    }

    public void setFunctionName(String asgnName){
        assignName = asgnName;
    }
    /**
     * This method creates the code for accessing and assigning values to variables
     * for every Copy element of the Assign activity.
     * @param bpel 	Document
     * @param nde	Node
     * @return      String
     */

    public String getBeginSource(Document bpel, Node nde){
        // Produces one generated method per Assign node. Each Copy child becomes one block inside
        // that method.
        StringBuffer stringbuff = new StringBuffer();
        Element element = (Element) nde;

        // Unnamed Assign elements are numbered from a static counter shared by all instances. For
        // example, the first two unnamed ones become Assign1 and Assign2.
        if (element.hasAttribute("name")){
            assignName =  element.getAttribute("name");
        }else{
            assignName = "Assign" + flag;
            flag = flag +1;
        }

        String tagname =  nde.getNodeName() ;

        if(!"Assign".equals(tagname))
        {

            StringBuffer nullbuff = new StringBuffer();
            stringbuff = nullbuff;
        }

        // Every generated activity method starts with this terminate guard, so the body is skipped
        // once the process is terminated.
        stringbuff.append("public void "+assignName+"() {\n");
        stringbuff.append("if(terminate == true)\n{\n");
        stringbuff.append("return;\n}\n");

        // Extracts the Copy child elements from Assign element.
        NodeList copynl = element.getElementsByTagName("Copy");


        // getElementsByTagName matches tag names case-sensitively and searches all descendants.
        // Only the first From and the first To of each Copy are read.
        for(int k=0; k<copynl.getLength(); k++){

            Node copynode = copynl.item(k);
            Element copyele = (Element) copynode;
            stringbuff.append("{\n");

            // Extracts the From child elements from Copy elements.
            NodeList nodelist = copyele.getElementsByTagName("From");
            // The From element must carry variable, query and expression attributes, and To must
            // carry variable and query. getNamedItem returns null for an absent attribute.
            Node fromnode = nodelist.item(0);
            NamedNodeMap fromnnm = fromnode.getAttributes();
            // extracts the From element attribute values such as variable, expression, query.
            String variablename = fromnnm.getNamedItem("variable").getNodeValue();
            String query = "";
            if(fromnnm.getNamedItem("query").getNodeValue() != null) {
                query = fromnnm.getNamedItem("query").getNodeValue();
            }
            String expression = fromnnm.getNamedItem("expression").getNodeValue();

            // Extracts the To child elements from Copy elements.
            NodeList nodelist01 = copyele.getElementsByTagName("To");
            Node tonode = nodelist01.item(0);
            NamedNodeMap tonnm = tonode.getAttributes();
            // extracts the To element attribute values like variables and query.
            String tovariable = tonnm.getNamedItem("variable").getNodeValue() ;
            String toquery =  tonnm.getNamedItem("query").getNodeValue() ;

            // Checks whether the expression attribute has any values.
            if (expression.trim().length() != 0){
                // Worked example with expression bpws:getVariableData('v', 'p', '/a/b'). paramstr
                // becomes 'v', 'p', '/a/b', delimiter1 is 3 and delimiter2 is 8. firstparam is v
                // and thirdparam is /a/b.
                int limitbpws = expression.indexOf("bpws");
                String expr1 = expression.substring(limitbpws+1,expression.length());

                // Without "bpws" in the expression, indexOf gives -1, so expr1 starts at 0 and is
                // the whole expression.
                int startlim = expr1.indexOf("getVariableData(");
                // checks the expression is based on Xpath.
                if (startlim !=-1){
                    // extracts the getVariableData function parameters.
                    int getfnc = expression.indexOf("(");
                    String xpathfnc = expression.substring(0,getfnc);
                    int lim = expr1.indexOf("(",startlim);
                    // endlim is the first closing parenthesis, so the query parameter must not
                    // contain one.
                    int endlim = expr1.indexOf(")");
                    String paramstr = expr1.substring(lim+1,endlim);
                    int delimiter1 = paramstr.indexOf(",");
                    int delimiter2 = paramstr.indexOf(",",delimiter1+1);
                    // The offsets assume each parameter is single-quoted and parameters are
                    // separated by a comma and one space.
                    String firstparam = paramstr.substring(1,delimiter1-1);
                    paramstr.substring(delimiter1+3,delimiter2-1);
                    String thirdparam = paramstr.substring(delimiter2+3,paramstr.length()-1);
                    // xpathfnc is the text before the first opening parenthesis, for example
                    // bpws:getVariableData.
                    String str = exprToElement(firstparam,thirdparam,xpathfnc,tovariable,toquery);
                    stringbuff.append(str);
                }else{
                    // calls the method for assaign the value of expression to
                    // <to> variable
                    String assignelement = expressionToElement(expression,tovariable,toquery);
                    stringbuff.append(assignelement);
                }
            }else{

                // calls the method for copying one complex element type object to another.
                String complexstr = complexToComplex(variablename,tovariable,query,toquery);
                stringbuff.append(complexstr);
            }
            stringbuff.append("}\n");
        }
        return stringbuff.toString();
    }
    /**
     * This method return the list of imports used by this Assign activity.
     * @return          String[]
     */

    public String[] getImports(){
        String[] str = {" " };
        return str;
    }


    /**
     * This method returns the process name; always null here.
     * @return          String
     */

    public String getProcessName() {
        return null;
    }

    /**
     * This method gives code for closing braces.
     * @param bpel 	Document
     * @param nde	Node
     * @return      String
     */

    public String getEndSource(Document bpel, Node nde){
        // Only an Assign node gets a closing brace. Any other tag yields an empty string.
        String tagname =  nde.getNodeName() ;
        StringBuffer endSource = new StringBuffer();

        if(!"Assign".equals(tagname))
        {

            StringBuffer nullbuff = new StringBuffer();
            endSource = nullbuff;
        }else{

            endSource.append("}\n");
        }
        return endSource.toString();
    }

    /**
     * This method performs the copy of one complex variable to another complex variable.
     * @param fromvar   fromVariable name
     * @param tovar     tovariable name
     * @param query     query attribute value of the from variable
     * @param toquery   query attribute value of the to variable
     * return           String
     */

    public String complexToComplex(String fromvar,String tovar,String query,String toquery) {
        // An empty query copies the whole variable. Otherwise XPathAPI selects a single node from
        // it. Both queries are placed between double quotes as they are, so they must not contain
        // a double quote.
        StringBuffer strbuff = new StringBuffer();
        // Checks the query attribute of <from> element
        if(query.length() == 0){
            strbuff.append("Element fromelement = info.get" + fromvar + "();\n");
        }else{
            strbuff.append("Element fromelement =null;\n");
            strbuff.append("try{ \n");
            strbuff.append("Node node = (Node) (info.get" + fromvar + "());\n");
            strbuff.append("Node fromnode = XPathAPI.selectSingleNode(node,\"" + query + "\");\n");
            strbuff.append("fromelement = (Element) fromnode;\n");
            strbuff.append("}catch(TransformerException e){e.printStackTrace();}\n");
        }
        // Checks the query attribute of <to> element
        if (toquery.length() == 0){
            strbuff.append("info.set" + tovar + "(fromelement);\n");
        }else{
            strbuff.append("try{\n");
            strbuff.append("Node node1 = (Node) (info.get" + tovar + "());\n");
            strbuff.append("Node tonode = XPathAPI.selectSingleNode(node1,\"" + toquery + "\");\n");
            strbuff.append("Element toelement = (Element) tonode;\n");
            strbuff.append("Node parentnode = tonode.getParentNode();\n");
            strbuff.append("parentnode.removeChild(tonode);\n");
            strbuff.append("parentnode.appendChild(tonode.getOwnerDocument().importNode(fromelement, true));\n");
            strbuff.append("}catch(TransformerException e){e.printStackTrace();}\n");
        }

        return strbuff.toString();
    }

    /**
     * This method performs on Xpath expression.
     * @param firstparam variable name
     * @param thirdparam query attribute value
     * @param xpathfnc   xpath function name
     * @param tovariable to variable name
     * @param toquery    query attribute value of the <to> variable
     */

    public String exprToElement(String firstparam,String thirdparam,String xpathfnc,
            String tovariable,String toquery){
        // The evaluated value is appended as a new text node under the node selected by toquery.
        // Existing children of that node are kept.
        StringBuffer strbuff = new StringBuffer();
        //         Calls the Xpath function for getting the value at specified node in a complex
        //         element type
        strbuff.append("XObject xobj = XPathAPI.eval(info.get"+firstparam+"(), " +
                "\""+ thirdparam +  "\");\n");
        strbuff.append("String exprstr = xobj.toString();\n");
        strbuff.append("Node node1 = (Node) (info.get" +tovariable+ "());\n");
        strbuff.append("try{\n");
        strbuff.append("Node tonode = XPathAPI.selectSingleNode(node1,\"" + toquery + "\");\n");
        strbuff.append("Text textnode = tonode.getOwnerDocument().createTextNode(exprstr);\n");
        strbuff.append("tonode.appendChild(textnode);\n");
        strbuff.append("}catch(TransformerException e){e.printStackTrace();}\n");
        return strbuff.toString();
    }

    /**
     * This method performs the Assign of one value to another.
     * @param expression expression attribute value
     * @param tovariable to variable name
     * @param toquery    query attribute value of the <to> variable
     * @return           String
     */

    public String expressionToElement(String expression,String tovariable,String toquery){
        StringBuffer strbuff = new StringBuffer();
        // A blank toquery creates a new element named after the variable in the urn:foo namespace,
        // holding the value. Otherwise the first child of the selected node is overwritten and
        // must exist.
        if (toquery.trim().length() != 0){
            strbuff.append("Node node1 = (Node) (info.get" + tovariable + "());\n");
            strbuff.append("try{\n");
            strbuff.append("Node tonode = XPathAPI.selectSingleNode(node1,\"" +toquery+ "\");\n");
            // The expression is placed inside a Java string literal as it is, so it must not
            // contain double quotes or backslashes.
            strbuff.append("String exprstr  = ebUtil.evaluatePLExpression(\"" + expression + "\").toString();\n");
            strbuff.append("Text textnode = tonode.getOwnerDocument().createTextNode(exprstr);\n");
            strbuff.append("tonode.getFirstChild().setNodeValue(exprstr);\n");
            strbuff.append("}catch(TransformerException e){e.printStackTrace();}\n");
            strbuff.append("info.set" + tovariable + "((Element) node1);\n");
        }else{
            strbuff.append("String exprstr  = ebUtil.evaluatePLExpression(\""+expression +"\").toString();\n");
            strbuff.append("info.set" + tovariable + "(XMLUtils.StringToElement(\"urn:foo\", \"" + tovariable  + "\", exprstr));\n");
        }

        return strbuff.toString();
    }

}
