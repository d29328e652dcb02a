package com.talnevia.core.xmlhandler;

import java.util.Vector;

import javax.xml.transform.TransformerException;
import javax.xml.transform.dom.DOMSource;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.NodeIterator;

/**
 * This class will traverse throughout Document object to find corresponding node and
 * returns the Iterator object holding that node.
 *
 */
public class XPathHandler extends JaxpXmlHandler{
	/**
	 * @param condition (XPath)
	 * @return Iterator Object of nodes meeting the condition, or null if the XPath fails
	 */
	NodeIterator eval( String condition ) {
	    // Stays null when the XPath fails. The callers below call nextNode on it with no null
	    // check, so the condition must be a valid XPath.
	    NodeIterator it = null;

	    try {
		//Traverse document object to find occurence of the nodes with given xpath
		it = XPathAPI.selectNodeIterator( document, condition );
	    } catch ( TransformerException te ) {
	      te.printStackTrace();
	    }
	    return it;
  	}

	/**
	 * Returns the name and text value of every element node matching the xpath
	 * @param condition (XPath)
	 */
  	Vector getNodeDetails( String condition )
  	{
		Vector details = new Vector();
		Node n;
		NodeIterator it = eval( condition );

		// Wrapping in DOMSource and calling getNode gives back the same node n.
		while ( ( n = it.nextNode( ) ) != null ) {
			DOMSource source = new DOMSource( n );
			Node node = source.getNode( );
			if ( node.getNodeType( ) == Node.ELEMENT_NODE )
			{
				// The result alternates name and value: [name0, value0, name1, value1, ...].
				details.addElement( node.getNodeName( ) ); //Node name
				details.addElement(node.getFirstChild() != null ? node.getFirstChild().getNodeValue() : ""); // Node value
			}
		}
		return details;
  	}

	/**
	 * The three arrays are parallel, so attrName and attrValue need at least condition.length
	 * entries. The attribute goes on the element children of each matched node, not on the node
	 * itself.
	 */
	void setAttributeValue(String[] condition,String[] attrName,String[] attrValue)
	{
	    Node n;
	    NodeIterator it;
	    int size=condition.length;

	    for(int j=0;j<size;j++)
	    {
		it = eval( condition[j] );
		while ( ( n = it.nextNode( ) ) != null ) {
		    DOMSource source = new DOMSource( n );
		    Node node = source.getNode( );
		    NodeList nodeList=node.getChildNodes();

		    for(int i=0;i<nodeList.getLength();i++)
		    {
				if(nodeList.item(i).getNodeType()==Node.ELEMENT_NODE)
				{
				    Element e1=(Element)nodeList.item(i);
				    e1.setAttribute(attrName[j],attrValue[j]);
				}
		    }
  	  }
    }
}

    /**
     * Unlike the array version, this sets the attribute on each matched element itself.
     */
    void setAttributeValue(String condition,String attrName,String attrValue) {
  	    Node n;

  	    NodeIterator it = eval( condition );
  	    while ( ( n = it.nextNode( ) ) != null ) {
  	      DOMSource source = new DOMSource( n );
  	      Node node = source.getNode( );
  	      if ( node.getNodeType( ) == Node.ELEMENT_NODE )
  	     {
  		      Element e1=(Element)node;
  		      e1.setAttribute(attrName,attrValue);
  	     }
  	    }
    }

	/**
	 * occurance is zero-based and counts every matched node, element or not. If there are fewer
	 * matches, nothing changes.
	 */
	public void setAttributeValue(String condition,int occurance,String attrName,String attrValue)
	{
	 Node n;
	 int i=0;

	 NodeIterator it = eval( condition );
	 while (( n = it.nextNode( ) ) != null ) {
	 	if(i==occurance)
	 	{
		 DOMSource source = new DOMSource( n );
		 Node node = source.getNode( );
		 if ( node.getNodeType( ) == Node.ELEMENT_NODE ) {
		     Element e1=(Element)node;
		     e1.setAttribute(attrName,attrValue);
		 }
	 	}
	 	i++;
  	    }
    }

}
