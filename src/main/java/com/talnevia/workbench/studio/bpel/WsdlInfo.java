/*
 * Collects namespaces and alias-qualified message types, port types and partner link types from
 * WSDL files into static lists shared by the whole program. Each add method appends only entries
 * not already present. The getters hand out the live lists, so later additions show up in Vectors
 * already returned.
 */
package com.talnevia.workbench.studio.bpel;

import java.util.Vector;

import org.w3c.dom.Document;

class WsdlInfo {
    static Document doc;    
    static Vector vec = new Vector();
	static Object obj,value;
    private static String name;
    private static Vector namespace = new Vector();
	private static Vector messagetype = new Vector();
	private static Vector porttype = new Vector();
	private static Vector partnerlink = new Vector();
    
	/**
	 * Only overwrites the static name, so the most recently created instance sets it for all.
	 */
	WsdlInfo(String wsdlName) {
        name = wsdlName;
    }
    private WsdlInfo() {
    }
    public static void addNamespace(Vector vec) {     
        for (int i=0;i<vec.size();i++) {
          if (!(namespace.contains(vec.elementAt(i)))) {
          namespace.addElement(vec.elementAt(i));
          }
        }
    }
	public static void addMessagetype(Vector vec, String aliasname) {     
		 for (int i=0;i<vec.size();i++) {
		 // Example: alias "ns1" and entry "OrderMsg" give the String "ns1:OrderMsg". Because it is
		 // a String, contains compares by content, and a repeat of the same pair is skipped.
		 Object aliasstring=aliasname+':'+vec.elementAt(i);
		 if (!(messagetype.contains(aliasstring))) {
		 messagetype.addElement(aliasstring);
		 }
		 }
        }

	public static void addPorttype(Vector vec, String aliasname) {     
		 for (int i=0;i<vec.size();i++) {
		 Object aliasstring=aliasname+':'+vec.elementAt(i);
		 if (!(porttype.contains(aliasstring))) {
		 porttype.addElement(aliasstring);
		 }
		 }
        }
    public static void addPartnerlinktype(Vector vec, String aliasname) {     
		 for (int i=0;i<vec.size();i++) {
		 Object aliasstring=aliasname+':'+vec.elementAt(i);
         if (!(partnerlink.contains(aliasstring))) {
         partnerlink.addElement(aliasstring);
         }
		 }
        }

    
	public static Vector getNamespace() {
return namespace;
    }
	public static Vector getMessagetype() {
return messagetype;
    }
	public static Vector getPorttype() {
return porttype;
}
	public static Vector getPartnerlinktype() {
return partnerlink;
    }
}
