/*
 * Generates Java source text for a workflow step that fills blank fields of one row in a container
 * map from a shared map. generateCode reads the task's input and iterator parameters and the
 * document's containerVariable and wfvariable lists. It then emits code that loads the input map,
 * picks a row index, fills that row's empty fields from getMap() and stores the map back through
 * the input variable's setter. getImports lists import lines for the generated class.
 */
package com.talnevia.workbench.codegen.actions;

import java.util.Vector;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ActionBatchContainerMapper implements IAction {

	public void executeAction() {
	}

	public String generateCode(Element etask, Document doc) throws Exception {
		String iterator, containername, input;

		StringBuffer str = new StringBuffer();
		str.append("//Invoking ActionBatchContainerMapper\n");
		str.append("\nif(true) {");
		// Get all action parameters
		Node type = XPathAPI.selectSingleNode(etask, "type");
		Node inputnode = XPathAPI.selectSingleNode(etask, "input");
		Node iteratornode = XPathAPI.selectSingleNode(etask, "iterator");
		Node outputnode = XPathAPI.selectSingleNode(etask, "containername");
		NodeList mapping = doc.getElementsByTagName("mapping");
		NodeList source = doc.getElementsByTagName("containerVariable");
		NodeList destination = doc.getElementsByTagName("wfvariable");

		str.append("String val=\"\";\n"
				+"        String value=\"\",name=\"\",key=\"\";\n"
				+"        String[] strArray = null, strArray1 = null;\n"
				+"        String key1 = \"\", value1 = \"\", name1 = \"\";\n"
				+"        ArrayList al = new ArrayList();\n"
				+"        HashMap hm = new HashMap();\n");
                str.append("ArrayList countSource=new ArrayList();\n" +
                "        ArrayList countDestination=new ArrayList();");

		iterator = iteratornode.getFirstChild().getNodeValue();
		containername = outputnode.getFirstChild().getNodeValue();
		input = inputnode.getFirstChild().getNodeValue();
		String newInput = "";
		// Only a "$"-prefixed input yields a variable name; otherwise newInput stays empty and the
		// emitted getter and setter carry no name.
		if (input.charAt(0) == '$') {
			newInput = input.substring(1);
		}
		// The generated code treats this map as variable name to ArrayList of HashMap rows, and
		// itr picks the row to fill.
		str.append("HashMap myNewMap = info.get" + newInput + "();\n");
		str.append("System.out.println(\"Input Map\" +myNewMap);\n");
		str.append("   int itr=0;");
		str.append("Map m=getMap();");
		int itr = 0;
		// When the iterator lacks a leading "$", no assignment is emitted and the generated itr
		// stays 0.
		if (iterator != null) {
			String temp = null;
			String status = null;
			System.out.println("iterator1 = " + iterator);
			if (iterator.charAt(0) == '$') {
				temp = iterator.substring(1);
				try {
					char[] ch = temp.toCharArray();
					// A non-digit character ends the scan, so only an all-digit name decides "int":
					// "$12" emits itr=12, while "$rowCount" or "$row1" emits a lookup.
					for (int i = 0; i < temp.length(); i++) {
						if (Character.isDigit(ch[i])) {
							System.out.println("Yes");
							status = "int";
						} else {
							System.out.println("NO");
							status = "char";
							break;
						}
					}
				} catch (NumberFormatException nfe) {
					System.out.println(nfe);
				}
				if (status.equalsIgnoreCase("int")) {
					str.append("itr=");
					str.append("" + temp + ";\n");
				} else {
					// For a non-numeric name, the generated loop sets itr from the variable's
					// getter only if that name, trimmed and ignoring case, is among getMap()'s
					// keys.
					str.append("Set s=m.keySet(); Iterator it=s.iterator();\n"
							+"        while(it.hasNext()) {\n"
							+"            String k=(String)it.next();\n"
							+"            if(k.trim().equalsIgnoreCase(");
					str.append("\"" + temp.trim() + "\")) {\n");
					str.append("         itr=info.get");
					str.append("" + temp.trim() + "();\n");
					str.append("            }" + "        }\n");

				}
			}
		}

		str.append("String val1=\"\";");
		str.append("String entry=\"\",entry1=\"\";\n"
				+"        HashMap destMap=new HashMap();\n"
				+"        HashMap destMap1=new HashMap();\n"
				+"        ArrayList destList=new ArrayList();\n");

                if (mapping != null && source != null && destination != null) {

			// Each destination pairs with the source at the same index, so the containerVariable
			// list needs at least as many entries as wfvariable.
			for (int j = 0; j < destination.getLength(); j++) {

				str.append("countSource.add(\""+source.item(j).getFirstChild().getNodeValue()+"\");");
                                str.append("countDestination.add(\""+destination.item(j).getFirstChild().getNodeValue()+"\");");
			}
		}

                // Worked pair: source "/ACCT_NO" gives key1 "ACCT_NO"; destination
                // "/rows/accountNo" gives name "rows" and key "accountNo". The loop takes row itr
                // of myNewMap.get("rows") and, if its accountNo value is an empty string, sets it
                // to m.get("ACCT_NO").
                str.append("for(int j=0;j<countDestination.size();j++)");
                        str.append("{\n");
                             str.append("value1 =countSource.get(j).toString();\n");
                           str.append(  "strArray1 = value1.split(\"/\");\n"
                                + "                         key1 = strArray1[1];\n"
                                + "\n"
                                + "                        value = countDestination.get(j).toString();\n"
                                + "                        strArray = value.split(\"/\");");
                         str.append("name = strArray[1];");
                         str.append("key = strArray[strArray.length - 1];");
                         str.append("al = (ArrayList) myNewMap.get(name);");

                         // destMap is one map that gathers every key pair and is added to destList
                         // on each pass, so later passes recheck earlier pairs against the current
                         // row. Field names match ignoring case, and only fields whose value is
                         // empty are overwritten, so filled fields keep their values.
                         str.append("                 hm = (HashMap) al.get(itr);\n"
  + "                            destMap.put(key,key1);\n"
  + "                             destList.add(destMap);\n"
  + "                               for(int x=0;x<destList.size();x++)\n"
  + "                               {\n"
  + "                                   destMap1=(HashMap)destList.get(x);\n"
  + "                                   Set ent=destMap1.keySet();\n"
  + "                                   Iterator i1=ent.iterator();\n"
  + "\n"
  + "                                   while(i1.hasNext())\n"
  + "                                   {\n"
  + "                                      entry1=(String)i1.next();\n"
  + "                                       val1=destMap1.get(entry1).toString();\n"
  + "                                       Set entries = hm.keySet();\n"
  + "                                        Iterator itr1 = entries.iterator();\n"
  + "                                         while(itr1.hasNext())\n"
  + "                                        {\n"
  + "                                                entry = (String)itr1.next();\n"
  + "                                                val = hm.get(entry).toString();\n"
  + "                                                if(entry.equals(entry1) || entry.equalsIgnoreCase(entry1))\n"
  + "                                               {\n"
  + "                                                     if (val.length() == 0)\n"
  + "                                                     {\n"
  + "                                                         hm.put(entry,m.get(val1));\n"
  + "                                                     }\n"
  + "                                               }\n"
  + "                                    }\n"
  + "                               }\n"
  + "                      }\n");
                         str.append("}\n");
                           // Rows were changed in place inside myNewMap, which is then written
                           // back through the input variable's setter.
                           str.append("       System.out.println(\"Final Map\" +myNewMap);\n"
  + "               info.set" + newInput + "(myNewMap);\n");

                         str.append("\n\t\t}");

                        return str.toString();
                        }

	/**
	 * Returns four import statements as text for the generated class.
	 */
	public Vector getImports(Element etask) {
		Vector vec = new Vector();
		vec.add("import com.talnevia.core.util.QueryConfig;");
		vec.add("import java.sql.Connection;");
		vec.add("import com.sun.org.apache.xpath.internal.XPathAPI;");
		vec.add("import com.peldetia.platform.util.Variables;");				
		return vec;

	}
}
