/*
 * Reads a component XML file that describes one enterprise bean into a Hashtable for the bean
 * tools. readData loads the file and stores single header and bean values as key/value pairs. It
 * then decides whether the bean sits under the session or the entity element and reads the
 * env-entry, resource-ref, cat-field and cat-method lists from that element. Env and resource
 * entries become EnvEntry and ResourceRef objects, while each cat field and method becomes a
 * Hashtable, all held in Vectors. getMethodSignature turns the cat-methods list into readable
 * Java-like signatures.
 */
package com.talnevia.core.xmlhandler;

import com.talnevia.workbench.sb.descriptor.EnvEntry;
import com.talnevia.workbench.sb.descriptor.ResourceRef;

import java.util.Hashtable;
import java.util.Vector;

import javax.xml.transform.dom.DOMSource;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.NodeIterator;

public class ReadCompXml extends XPathHandler{
  private Hashtable hashTable;
  /**
   * Element name under enterprise-beans used in every bean path; it defaults to "session" and
   * readData resets it.
   */
  private String beanType = "session";
  private String fileName = "";
  String sesBeanType = "";
  /**
   * Leaves hashTable and fileName unset, so from such an instance only getMethodSignature is
   * usable, since it reads nothing but its argument.
   */
  public ReadCompXml(){

  }

  /**
   * Used by main to bind the file to read; readData fills the Hashtable created here.
   */
  private ReadCompXml(String fileName){
      hashTable = new Hashtable();
      this.fileName = fileName;
  }

  private Hashtable readData() {
      // The document must be loaded before any path is evaluated.
      initialize(fileName);
      // eval Xpath expression.
      Vector v = getNodeDetails("/ejb-jar/package-name");
      // Each getNodeDetails result is treated as a pair, element 0 the key and element 1 the
      // value; createHashTable stores it only when both are present.
      this.createHashTable(v);
      v = getNodeDetails("/ejb-jar/bean-type");
      this.createHashTable(v);

      v = getNodeDetails("/ejb-jar/jndi-name");
      this.createHashTable(v);

      v = getNodeDetails("/ejb-jar/enterprise-beans/session/session-type");
      this.createHashTable(v);

      // Stateless or Stateful maps to "session"; a missing session-type value or an empty result
      // means the bean is read from the entity element.
      if(v.size()>0) {
        beanType=(String)v.elementAt(1);
        if(beanType!=null) {
          if("Stateless".equalsIgnoreCase(beanType) || "Stateful".equalsIgnoreCase(beanType)) {
            beanType = "session";
           }
        } else {
          beanType = "entity";
        }

      } else {
        beanType = "entity";
      }

      v = getNodeDetails("/ejb-jar/description");
      this.createHashTable(v);

      v = getNodeDetails("/ejb-jar/display-name");
      this.createHashTable(v);
      v = getNodeDetails("/ejb-jar/small-icon");
      this.createHashTable(v);

      v = getNodeDetails("/ejb-jar/large-icon");
      this.createHashTable(v);

      v = getNodeDetails("/ejb-jar/ejb-client-jar");
      this.createHashTable(v);

      // From here on the paths depend on the bean kind, e.g.
      // "/ejb-jar/enterprise-beans/entity/ejb-name".
      v = getNodeDetails("/ejb-jar/enterprise-beans/"+beanType+"/display-name");
      this.createHashTable(v);

      v = getNodeDetails("/ejb-jar/enterprise-beans/"+beanType+"/ejb-name");
      this.createHashTable(v);

      String ejbName = (String)v.elementAt(1);

      v = getNodeDetails("/ejb-jar/enterprise-beans/"+beanType+"/home");
      this.createHashTable(v);

      v = getNodeDetails("/ejb-jar/enterprise-beans/"+beanType+"/remote");
      this.createHashTable(v);

      v = getNodeDetails("/ejb-jar/enterprise-beans/"+beanType+"/ejb-class");
      this.createHashTable(v);

      // The comparison ignores case, so the "entity" set above matches; these keys are read only
      // for entity beans.
      if("Entity".equalsIgnoreCase(beanType)){
          v = getNodeDetails("/ejb-jar/enterprise-beans/"+beanType+"/persistence-type");
          this.createHashTable(v);

          v = getNodeDetails("/ejb-jar/enterprise-beans/"+beanType+"/prim-key-class");
          this.createHashTable(v);

          v = getNodeDetails("/ejb-jar/enterprise-beans/"+beanType+"/reentrant");
          this.createHashTable(v);

          v = getNodeDetails("/ejb-jar/enterprise-beans/"+beanType+"/cmp-version");
          this.createHashTable(v);

          v = getNodeDetails("/ejb-jar/enterprise-beans/"+beanType+"/abstract-schema-name");
          this.createHashTable(v);

          v = getNodeDetails("/ejb-jar/enterprise-beans/"+beanType+"/primkey-field");
          this.createHashTable(v);
      }

      // Environment Entry
      Vector vec = new Vector();
      Node n;
      // Each env-entry becomes one EnvEntry; only element children are read, each through the text
      // of its first child, so whitespace text between tags is ignored.
      NodeIterator nl = eval("/ejb-jar/enterprise-beans/"+beanType+"/env-entry");
      while ((n = nl.nextNode()) != null) {
          // Create EnvEntry object
          EnvEntry envObj = new EnvEntry();
          DOMSource ds = new DOMSource(n);
          Node e = ds.getNode();
          NodeList children = e.getChildNodes();
          for (int i = 0; i < children.getLength(); i++) {
              Node child = children.item(i);
              if(child.getNodeType()==Node.ELEMENT_NODE){
                  String name = child.getNodeName();
                  if(name!=null && "description".equals(name)){
                      envObj.setDescription(child.getFirstChild().getNodeValue());
                  }else if(name!=null && "env-entry-name".equals(name)){
                      envObj.setEnvEntryName(child.getFirstChild().getNodeValue());
                  }else if(name!=null && "env-entry-type".equals(child.getNodeName())){
                      envObj.setEnvEntryType(child.getFirstChild().getNodeValue());
                  }else if(name!=null && "env-entry-value".equals(child.getNodeName())){
                      envObj.setEnvEntryValue(child.getFirstChild().getNodeValue());
                  }
              }
          }
          // Add object to vector
          vec.addElement(envObj);

      }
      // Add Vector to Hashtable
      hashTable.put("env-entry", vec);

      // Resource Reference
      Vector resRefVec = new Vector();
      // The same walk for resource-ref elements, filling one ResourceRef per entry; child names
      // not listed are skipped.
      nl = eval("/ejb-jar/enterprise-beans/"+beanType+"/resource-ref");
      while ((n = nl.nextNode()) != null) {
         // Create ResourceRef object
         ResourceRef envObj = new ResourceRef();
         DOMSource ds = new DOMSource(n);
         Node e = ds.getNode();
         NodeList children = e.getChildNodes();
         for (int i = 0; i < children.getLength(); i++) {
             Node child = children.item(i);
             if(child.getNodeType()==Node.ELEMENT_NODE){
                  String name = child.getNodeName();
                 if(name!=null && "description".equals(name)){
                      envObj.setDescription(child.getFirstChild().getNodeValue());
                   }else if(name!=null && "res-ref-name".equals(name) ){
                      envObj.setResRefName(child.getFirstChild().getNodeValue());
                   }else if("res-type".equals(child.getNodeName())){
                      envObj.setResType(child.getFirstChild().getNodeValue());
                   }else if("res-auth".equals(child.getNodeName())){
                      envObj.setResAuth(child.getFirstChild().getNodeValue());
                   }else if("res-sharing-scope".equals(child.getNodeName())){
                      envObj.setResSharingScope(child.getFirstChild().getNodeValue());
                 }
             }
         }
         // Add object to vector
         resRefVec.addElement(envObj);
         }

      // Add Vector to Hashtable
      hashTable.put("resource-ref", resRefVec);

      // Catlyst Fields
      Vector resCatField = new Vector();
      // Each cat-field becomes a small Hashtable keyed by the four child names; children with
      // other names are left out.
      nl = eval("/ejb-jar/enterprise-beans/"+beanType+"/cat-fields/cat-field");
      while ((n = nl.nextNode()) != null) {
             Hashtable hash = new Hashtable();
             DOMSource ds = new DOMSource(n);
             Node e = ds.getNode();
             NodeList children = e.getChildNodes();
             for (int i = 0; i < children.getLength(); i++) {
                 Node child = children.item(i);
                 if(child.getNodeType()==Node.ELEMENT_NODE){
                     String value = child.getFirstChild().getNodeValue();
                     // A first child with no value, such as a nested element, is stored as an
                     // empty string.
                     if(value==null ) value = "";
                     String name = child.getNodeName();
                     if(name!=null && "cat-access-modifier".equals(name)){
                         hash.put("cat-access-modifier",value);
                     }else if(name!=null && "cat-field-name".equals(name)){
                         hash.put("cat-field-name",value);
                     }else if(name!=null && "cat-field-type".equals(child.getNodeName()) ){
                         hash.put("cat-field-type",value);
                     }else if(name!=null && "cat-field-init".equals(child.getNodeName())){
                         hash.put("cat-field-init",value);
                     }
                 }
             }
           // Add object to vector
           resCatField.addElement(hash);

      }
      // Add Vector to Hashtable
      hashTable.put("cat-fields", resCatField);

      // Catlyst Methods
      Vector resCatMethod = new Vector();
      // Methods are read from the path of the beanType that was found.
      nl = eval("/ejb-jar/enterprise-beans/"+beanType+"/cat-methods/cat-method");
      // Each cat-method becomes a Hashtable with its modifier, name, return type, transaction
      // attribute and isolation level, plus a Vector of parameters when cat-method-params-names is
      // present.
      while ((n = nl.nextNode()) != null) {
            Hashtable hash = new Hashtable();
          DOMSource ds = new DOMSource(n);
          Node e = ds.getNode();
          NodeList children = e.getChildNodes();
          for (int i = 0; i < children.getLength(); i++) {
              Node child = children.item(i);
              if(child.getNodeType()==Node.ELEMENT_NODE){
                  String value = child.getFirstChild().getNodeValue();
                  if(value==null ) value = "";
                  String name = child.getNodeName();
                  if(name!=null && "cat-access-modifier".equals(name)){
                    hash.put("cat-access-modifier",value);
                  }else if(name!=null && "cat-method-name".equals(name)){
                      hash.put("cat-method-name",value);
                  }else if(name!=null && "cat-return-type".equals(name) ){
                      hash.put("cat-return-type",value);
                  }else if(name!=null && "cat-transaction-attribute".equals(name)){
                      hash.put("cat-transaction-attribute",value);
                  }else if(name!=null && "cat-isolation-level".equals(name)){
                      hash.put("cat-isolation-level",value);
                   }else if(name!=null && "cat-method-params-names".equals(name)){
                          // Each child of cat-method-params-names is one parameter; its
                          // cat-param-type and cat-param-name texts are joined with a space, e.g.
                          // "int" and "count" give "int count".
                          NodeList children1 = child.getChildNodes();
                          Vector param = new Vector();
                          for (int j = 0; j < children1.getLength(); j++) {
                              Node child1 = children1.item(j);
                          NodeList children2 = child1.getChildNodes();
                          String pramNameType = "";
                          for (int k = 0; k < children2.getLength(); k++) {
                              Node child2 = children2.item(k);
                              if(child2.getNodeType()==Node.ELEMENT_NODE){
                                  value = child2.getFirstChild().getNodeValue();
                                  if(value==null) value = "";
                                  String name2 = child2.getNodeName();
                                  if(name2!=null && "cat-param-type".equals(name2)){
                                      // The type starts the string, so it must come before the
                                      // name among the children; a name read earlier is replaced
                                      // here.
                                      pramNameType = child2.getFirstChild().getNodeValue()+' ';
                                  }else if(name2!=null && "cat-param-name".equals(name2.trim())){
                                      pramNameType+=child2.getFirstChild().getNodeValue();
                                  }
                              }
                          }//one Param Ends  Here

                            // Whitespace text nodes between parameters have no children, so they
                            // leave the string empty and are skipped here.
                            if(!"".equals(pramNameType.trim()))
                                  param.addElement(pramNameType);
                             //End Of Params Processing
                          }
                          // Only a method that has cat-method-params-names gets this key;
                          // getMethodSignature reads a missing key as no parameters.
                          hash.put("cat-method-params-names",param);
                      }
              }
          }
          // Add object to vector
          resCatMethod.addElement(hash);

      }
      // Add Vector to Hashtable
      hashTable.put("cat-methods", resCatMethod);    

      return hashTable;
  }


    /**
     * Pairs with a null key or value are skipped, since Hashtable accepts neither; a non-empty
     * result is expected to hold both elements.
     */
    private void createHashTable(Vector v){
        if(v.size()>0 && v.elementAt(0) != null && v.elementAt(1) != null)
            hashTable.put(v.elementAt(0),v.elementAt(1));
    }


  /**
   * Expects a "cat-methods" Vector of Hashtables as built by readData.
   */
  public Vector getMethodSignature(Hashtable hash){
      Vector methodVec = new Vector();
      Vector vec = (Vector)hash.get("cat-methods");
      int count = vec.size();
      for( int i =0;i<count;i++){
          Hashtable h1 = (Hashtable) vec.elementAt(i);
          // Example: modifier "public", return type "void", name "save" and params "int a" and
          // "String b" give "public  void save (int a,String b)", with two spaces after the
          // modifier.
          String methodName = h1.get("cat-access-modifier")+"  ";
          methodName+=h1.get("cat-return-type");
          methodName = methodName+' '+h1.get("cat-method-name");
          methodName+=" (";
          Vector mthParam = (Vector)h1.get("cat-method-params-names");
          // A method without a params Vector gets an empty parameter list.
          int paramCount = mthParam == null ? 0 : mthParam.size();
          for(int j =0;j<paramCount;j++){
              // Commas go between parameters only, never after the last one.
              if(j != paramCount-1)
                  methodName = methodName+mthParam.elementAt(j)+',';
              else
                  methodName = methodName+mthParam.elementAt(j);
          }
          methodName+=")";
          methodVec.addElement(methodName);
      }
      return methodVec;
 }

 public static void main(String argv[]){
       try{
           // Reads the file named by the first argument, or a built-in path, and builds its table.
           ReadCompXml readCompXml1=new ReadCompXml(argv.length > 0 ? argv[0] : "D:/devuser/cat/ejbJars/b/nbo/ComponentXml.xml");
           readCompXml1.readData();
   	} catch(Exception e){
            e.printStackTrace();
   	}
 }
}
