package com.talnevia.workbench.studio.tree;

import com.talnevia.core.properties.SystemProperty;

import java.io.FileInputStream;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Looks up the sub-workflow configured for a main workflow and message id.
 */
class MessageConfiguration
{
	private String mainworkflow;
	private String messageid;
	private String subworkflow;
	private Document document;
    private DocumentBuilderFactory factory;
    private DocumentBuilder builder;
    private Properties ICMProperties;
	private String ICMFile;
	

    /**
     * subworkflow is set only through setSubWorkFlowName. It stays null when nothing matches or
     * any step fails, since every exception is only printed.
     */
    public MessageConfiguration(String mainwfname,String mssgid)
    {
		try{
			mainworkflow = mainwfname.trim();
			messageid = mssgid.trim();
			factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setExpandEntityReferences(false);
			builder = factory.newDocumentBuilder();
			// This empty document is replaced by the parsed one further down.
			document = builder.newDocument();
           	ICMProperties = new Properties();
			String currentDirectory = SystemProperty.userDir;
			ICMFile = currentDirectory + SystemProperty.fileSeparator + "properties" + SystemProperty.fileSeparator + "ICMProperties.properties";
			// Reads properties/ICMProperties.properties under the user directory.
			try (FileInputStream in = new FileInputStream(ICMFile)) {
				ICMProperties.load(in);
			}
            String e = ICMProperties.getProperty("icmname");
            // The "icmname" property value is parsed as a URI naming the message configuration
            // XML.
            document = builder.parse(e);  
			NodeList nl1 = document.getElementsByTagName("dataset");
			for(int j=0;j<nl1.getLength();j++)
            {
                Node n = nl1.item(j);
				// Each dataset's first three child elements are read by position as main workflow,
				// message id and sub-workflow. Other nodes, such as whitespace text, are skipped.
				NodeList nodelist = n.getChildNodes();
				Node name = elementAt(nodelist, 0);	
				Node nodenames = name.getFirstChild();
				String t = nodenames.getNodeValue();
				if(t.equals(mainworkflow))
                {
					Node name1 = elementAt(nodelist, 1);	
					Node nodenames1 = name1.getFirstChild();
					String t1 = nodenames1.getNodeValue();
					if(t1.equals(messageid))
                    {
						Node name2 = elementAt(nodelist, 2);	
						Node nodenames2 = name2.getFirstChild();
						String t2 = nodenames2.getNodeValue();
						setSubWorkFlowName(t2);
						// The first dataset that matches both values wins.
						break;
					}
				}
             } 
        }                       
        catch (Exception e) 
            {
                e.printStackTrace();
            }
    }
	
	/**
	 * sets the name of selected sub-flow.
	 * @param e The name of selected sub-flow.
	 */
	
	private void setSubWorkFlowName(String e)
    {
		subworkflow = e;	
		getSubWorkFlowName();
	}
	
	/**
	 * gets the name of selected sub-flow.
	 * @return The name of selected sub-flow.
	 */
	
	private String getSubWorkFlowName()
    {
		return subworkflow;
	}

	private static Node elementAt(NodeList list, int index)
    {
		for (int i = 0; i < list.getLength(); i++) {
			Node node = list.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE && index-- == 0) {
				return node;
			}
		}
		return null;
	}
}
