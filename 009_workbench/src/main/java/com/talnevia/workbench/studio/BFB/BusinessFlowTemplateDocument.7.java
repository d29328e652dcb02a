package com.talnevia.workbench.studio.BFB;
import com.talnevia.workbench.studio.actions.ActionInf;
import com.talnevia.workbench.studio.figures.ConditionalJoinNode;
import com.talnevia.workbench.studio.figures.ConnectorEnd;
import com.talnevia.workbench.studio.figures.ConnectorStart;
import com.talnevia.workbench.studio.figures.ForkInf;
import com.talnevia.workbench.studio.figures.SplitterNode;
import com.talnevia.workbench.studio.figures.StartNode;
import com.talnevia.workbench.studio.process.NodeInf;
import com.talnevia.workbench.studio.process.ProcessDocument;
import com.talnevia.workbench.studio.standard.TemplateComponent;
import com.talnevia.workbench.studio.standard.TemplateComponentFlow;
import com.talnevia.workbench.studio.standard.TemplateDocument;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BusinessFlowTemplateDocument extends TemplateDocument implements ProcessDocument
{

    private List statusData;

    /**
     * Reads a splitter element's children into the fork. The variable table maps the splitter type
     * to one row per "condition", and each row holds the nextid, expression and forkvariables
     * values in document order.
     */
    private void processSplitterInfo(NodeList list, NodeInf nodeInf)
    {
        ForkInf inf = (ForkInf) nodeInf;
        String type = null;
        Vector outer = new Vector();
        HashMap map = new HashMap();
        for (int i = 0; i < list.getLength(); i++)
        {
            Node nodes = list.item(i);
            String nodeName = nodes.getNodeName();
            if ("type".equalsIgnoreCase(nodeName))
            {
                if (nodes.getFirstChild() != null)
                {
                    type = nodes.getFirstChild().getNodeValue();
                    ((SplitterNode) inf).setType(nodes.getFirstChild().getNodeValue());
                    ((SplitterNode) inf).setTemp_type(nodes.getFirstChild().getNodeValue());
                }
            }
            else if ("conditions".equalsIgnoreCase(nodeName))
            {
                NodeList nextslist = nodes.getChildNodes();
                for (int j = 0; j < nextslist.getLength(); j++)
                {
                    Node nextnode = (Node) nextslist.item(j);
                    if ("condition".equalsIgnoreCase(nextnode.getNodeName()))
                    {
                        NodeList nextlist = nextnode.getChildNodes();
                        Vector inner = new Vector();
                        for (int k = 0; k < nextlist.getLength(); k++)
                        {
                            if ("nextid".equalsIgnoreCase(nextlist.item(k).getNodeName()))
                            {
                                if (nextlist.item(k).getFirstChild() != null)
                                {
                                    inner.add(nextlist.item(k).getFirstChild().getNodeValue());
                                }
                                else
                                {
                                    // An empty string keeps the column in place, so later values
                                    // in the row stay aligned.
                                    inner.add("");
                                }
                            }
                            else if ("expression".equalsIgnoreCase(nextlist.item(k).getNodeName()))
                            {
                                if (nextlist.item(k).getFirstChild() != null)
                                {
                                    inner.add(nextlist.item(k).getFirstChild().getNodeValue());
                                }
                                else
                                {
                                    // As with nextid, an empty expression still takes its column.
                                    inner.add("");
                                }
                            }
                            else if ("forkvariables".equalsIgnoreCase(nextlist.item(k).getNodeName()))
                            {

                                NodeList forkVariables = nextlist.item(k).getChildNodes();
                                String variables = "";
                                for (int m = 0; m < forkVariables.getLength(); m++)
                                {
                                    NodeList forkvariable = forkVariables.item(m).getChildNodes();
                                    String var = "";
                                    for (int n = 0; n < forkvariable.getLength(); n++)
                                    {
                                        if ("name".equalsIgnoreCase(forkvariable.item(n).getNodeName()))
                                        {
                                            if (forkvariable.item(n).getFirstChild() != null)
                                            {
                                                // Each fork variable becomes "name/type", e.g. name
                                                // "amt" and type "int" give "amt/int".
                                                var = var + forkvariable.item(n).getFirstChild().getNodeValue() + "/";
                                            }
                                        }
                                        else if ("type".equalsIgnoreCase(forkvariable.item(n).getNodeName()))
                                        {
                                            if (forkvariable.item(n).getFirstChild() != null)
                                            {
                                                var = var + forkvariable.item(n).getFirstChild().getNodeValue();
                                            }
                                        }

                                    }
                                    // Whitespace text nodes are skipped here. Their var is always
                                    // "" because they have no child elements.
                                    if (!"#Text".equalsIgnoreCase(forkVariables.item(m).getNodeName()))
                                    {
                                        if ("".equalsIgnoreCase(variables))
                                        {
                                            variables = variables + var;
                                        }
                                        else
                                        {
                                            // Entries are joined with "~", e.g.
                                            // "amt/int~id/String". An entry is appended only when
                                            // the text so far does not already end in "~".
                                            String lastChar = variables.substring(variables.length() - 1, variables.length());
                                            if (!lastChar.equalsIgnoreCase("~"))
                                            {
                                                variables = variables + "~" + var;
                                            }
                                        }
                                    }
                                }
                                inner.add(variables);
                            }
                        }
                        // Inclusive rows are padded to three columns when only two values were
                        // read. This relies on "type" appearing before "conditions" in the
                        // document. Otherwise type is still null here and no padding happens.
                        if ("Inclusive".equalsIgnoreCase(type) && inner.size() == 2)
                        {
                            inner.add("");
                        }
                        outer.add(inner);
                    }
                }
            }
            else if ("default".equalsIgnoreCase(nodeName))
            {
                if (nodes.getFirstChild() != null)
                {
                    ((SplitterNode) inf).setDefaultNodeId(new Integer(nodes.getFirstChild().getNodeValue()));
                }
            }
            else if ("joinnodeid".equalsIgnoreCase(nodeName))
            {
                if (nodes.getFirstChild() != null)
                {
                    ((SplitterNode) inf).setNextForkId(Integer.parseInt(nodes.getFirstChild().getNodeValue()));
                }
            }
        }
        // If no "type" element was read, the rows are stored under a null key, which HashMap
        // accepts.
        map.put(type, outer);
        inf.setVariableTable(map);
    }

    /**
     * Each non-text child of "actions" names a class in the actions package, which is created by
     * reflection and loads its own XML. A failing action is printed and skipped, and the rest
     * still load.
     */
    private void processActionInfo(NodeList list, NodeInf nodeInf)
    {
        for (int i = 0; i < list.getLength(); i++)
        {
            Node nodes = list.item(i);
            String nodeName = nodes.getNodeName();
            if ("actions".equalsIgnoreCase(nodeName))
            {
                NodeList node = nodes.getChildNodes();
                for (int j = 0; j < node.getLength(); j++)
                {
                    ActionInf actionClass;
                    Node action = node.item(j);
                    String nodeName1 = action.getNodeName();
                    if (!"#text".equalsIgnoreCase(nodeName1.toString()))
                    {
                        try
                        {
                            // The element name is used as the simple class name, so case must
                            // match exactly. The class needs an accessible no-argument constructor
                            // and must implement ActionInf, or the cast fails.
                            actionClass = (ActionInf) Class.forName("com.talnevia.workbench.studio.actions." + nodeName1).newInstance();
                            actionClass.loadXML(action);
                            nodeInf.setAction(actionClass, 0);
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * statusData rows hold the node id as a String in column 3 and an Integer shape type in column
     * 4. Returns 0 when there is no status data and 3 when no row matches.
     */
    private int getShapeType(int node)
    {
        int nodeID = node;
        if (statusData != null)
        {
            Vector temp = (Vector) statusData;
            for (int i = 0; i < temp.size(); i++)
            {
                Vector inner = (Vector) temp.elementAt(i);
                String noD = (String) inner.elementAt(3);
                // A non-numeric id throws NumberFormatException, and a non-Vector statusData
                // throws ClassCastException.
                int no = Integer.parseInt((String) inner.elementAt(3));
                if (no == nodeID)
                {
                    return (Integer) inner.elementAt(4);
                }
            }

        }
        else
        {
            return 0;
        }
        return 3;

    }

    private boolean statusMessage(String title,
            String message,
            int messageType)
    {
        try
        {
            // -1 is JOptionPane.DEFAULT_OPTION.
            int optionType = -1;
            JOptionPane pane = new JOptionPane(message, messageType, optionType);
            JDialog dialog = pane.createDialog(BusinessFlowTemplateView.getMyFrame(), title);
            // The dialog from createDialog is modal, so this blocks until the user closes it. The
            // method always returns false.
            dialog.setVisible(true);
        }
        catch (Exception e)
        {

            e.printStackTrace();
        }
        return false;
    }

    /**
     * Finds the first top-level ConnectorEnd whose label has mychar as its fifth character, or
     * returns null. A label shorter than five characters throws StringIndexOutOfBoundsException.
     */
    public TemplateComponent connectorEndCheck(char mychar)
    {
        ConnectorEnd connectorEnd;
        NodeInf nodeObj = null;
        TemplateComponentFlow pos = getFirstObjectPos();
        while (pos != null)
        {
            TemplateComponent obj = getObjectAtPos(pos);
            // The position is advanced before the object is inspected, so every branch moves the
            // loop forward and it ends.
            pos = getNextObjectPosAtTop(pos);
            if (obj instanceof NodeInf)
            {
                nodeObj = (NodeInf) obj;
                if (nodeObj instanceof ConnectorEnd)
                {
                    connectorEnd = (ConnectorEnd) nodeObj;
                    char c = connectorEnd.getText().charAt(4);
                    if (c == mychar)
                    {
                        return (ConnectorEnd) nodeObj;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup as connectorEndCheck, but for ConnectorStart, with the same five-character label
     * requirement.
     */
    public TemplateComponent connectorStartCheck(char mychar)
    {
        ConnectorStart conectorStart;
        NodeInf nodeObj = null;
        TemplateComponentFlow pos = getFirstObjectPos();
        while (pos != null)
        {
            TemplateComponent obj = getObjectAtPos(pos);
            pos = getNextObjectPosAtTop(pos);
            if (obj instanceof NodeInf)
            {
                nodeObj = (NodeInf) obj;
                if (nodeObj instanceof ConnectorStart)
                {
                    conectorStart = (ConnectorStart) nodeObj;
                    char c = conectorStart.getText().charAt(4);
                    if (c == mychar)
                    {
                        return (ConnectorStart) nodeObj;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Counts StartNode objects reached by the top-level walk. It returns 0 for an empty document.
     */
    public int startNodeCheck()
    {
        int i = 0;
        NodeInf nodeObj = null;
        TemplateComponentFlow pos = getFirstObjectPos();
        while (pos != null)
        {
            TemplateComponent obj = getObjectAtPos(pos);
            pos = getNextObjectPosAtTop(pos);
            if (obj instanceof NodeInf)
            {
                nodeObj = (NodeInf) obj;
                if (nodeObj instanceof StartNode)
                {
                    i++;
                }
            }
        }
        return i;
    }

    /**
     * Copies a conditional join element's children onto the join node. Missing or empty elements
     * leave the node's current values unchanged.
     */
    private void processConditionalJoinInfo(NodeList list, NodeInf nodeinf)
    {
        ConditionalJoinNode conditionalnode = (ConditionalJoinNode) nodeinf;
        for (int i = 0; i < list.getLength(); i++)
        {
            Node nodes = list.item(i);
            String nodeName = nodes.getNodeName();
            if ("condition".equalsIgnoreCase(nodeName))
            {
                if (nodes.getFirstChild() != null)
                {
                    conditionalnode.setCondition(nodes.getFirstChild().getNodeValue());
                }
            }
            else if ("type".equalsIgnoreCase(nodeName))
            {
                if (nodes.getFirstChild() != null)
                {
                    conditionalnode.setType(nodes.getFirstChild().getNodeValue());
                }
            }
            else if ("complextype".equalsIgnoreCase(nodeName))
            {
                if (nodes.getFirstChild() != null)
                {
                    // The "complextype" element is stored under the key "ruletype".
                    conditionalnode.setComplexType("ruletype", nodes.getFirstChild().getNodeValue());
                }
            }
            else if ("expectednodeids".equalsIgnoreCase(nodeName))
            {

                if (nodes.getFirstChild() != null)
                {
                    String expectednodeids = nodes.getFirstChild().getNodeValue();
                    // "4,7" gives ["4","7"]. Pieces are not trimmed, so "4, 7" yields " 7". Empty
                    // middle pieces stay and trailing empty pieces are dropped by split.
                    String[] exStrings = expectednodeids.split(",");
                    Vector v = new Vector();
                    String exString = null;
                    for (int j = 0; j < exStrings.length; j++)
                    {
                        exString = exStrings[j];
                        v.add(exString);
                    }
                    conditionalnode.setComplexType("forkids", v);
                }

            }
            else if ("count".equalsIgnoreCase(nodeName))
            {
                if (nodes.getFirstChild() != null)
                {
                    conditionalnode.setComplexType("count", nodes.getFirstChild().getNodeValue());
                }
            }
        }
    }
}
