/*
 * Generates Java source files from an XML workflow template: it parses the file, writes a bean
 * class holding one field per declared variable, then a workflow class whose executeNodes method
 * is produced by walking the node graph from the Start node, with one method per node, handler,
 * join, switch case and assign. The public entry points store the tree node, frame and file or
 * files and call start(), and run() then handles either one template or a loop over many. The
 * traversal methods share a large set of instance fields (the loop stacks, stackId, loopFlag,
 * closeBrace, genMeth, andOrHash, methStack, continueStack), so they only produce matching braces
 * when driven in the order classCodeGen sets up. The ts set must hold a fresh HashSet before
 * generateCode runs, because every action's imports are added to it.
 */
package com.talnevia.workbench.codegen.actions;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.workbench.codegen.uitl.CompileCode;
import com.talnevia.workbench.studio.AFB.ApplicationTemplateDefinitionTreeNode;
import com.talnevia.workbench.studio.AFB.ApplicationTemplateTreeNode;
import com.talnevia.workbench.studio.BFB.BusinessFlowTemplateDefinitionTreeNode;
import com.talnevia.workbench.studio.BFB.BusinessFlowTemplateTreeNode;
import com.talnevia.workbench.studio.Workbench;
import com.talnevia.workbench.studio.tree.ProjectNodeHandler;
import com.talnevia.workbench.studio.tree.TemplateDefinitionTreeNode;
import com.talnevia.workbench.studio.tree.TemplateTreeNode;
import org.apache.xpath.XPathAPI;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;
import javax.swing.ProgressMonitor;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.NodeIterator;

public class CodeGenerator4Java extends Thread{
	
	 /**
	  * Logger used by this generator itself; the generated classes build their own logger in the
	  * code they emit.
	  */
	 BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.workbench.codegen.actions.CodeGenerator4Java");
	/**
	 * Import statements collected from every action class; run() assigns a new HashSet before each
	 * generateCode call and sets it back to null afterwards, so the methods that add to it only
	 * work while a generation is in progress.
	 */
	HashSet ts = null;
    Document doc;
    Element root;
    boolean switchFlag;
    public static String PROJECT_NAME; 
    Element nodes;
    int z;
    /**
     * Characters that convert2JavaName replaces with an underscore and convert2expr removes.
     * Inside the brackets "+-/" is a range from '+' to '/', so ',', '-', '.' and '/' are matched
     * as well; for example "Check Order.v2" becomes "Check_Order_v2".
     */
    Pattern pat = Pattern.compile("[' ,!@#$%^&*+-/=?]");
    String aeiti;
    String straii;
    String stratau;
    String strase;
    String strai;
    String strainm;
    String strfnnam;
    String strfnnam1;
    /**
     * Working buffers; importbuff gathers the import lines written at the top of the workflow
     * class and is cleared at the end of generateCode.
     */
    StringBuffer clbf = new StringBuffer();
    StringBuffer inwfl = new StringBuffer();
    StringBuffer inwflparm = new StringBuffer();
    StringBuffer importbuff = new StringBuffer();
    /**
     * Filled by getNodeList with every node id reached, in depth-first order; nothing in
     * getNodeList clears it, so ids from earlier calls stay in it.
     */
    ArrayList trueVector = new ArrayList();
    /**
     * Id sequences read by getCommonNode, which compares the part of each vector that follows a
     * decision id.
     */
    Vector trueVect = new Vector();
    Vector falseVect = new Vector();
    
    /**
     * Path of the template XML file; initalizeCCBContainer embeds it in the generated code, and
     * the multi-file branch of run() sets it per file.
     */
    String classFileName = "";
    
    /* global variable that are required for doStack & for loop */
    
    Stack doStack = new Stack();
    /**
     * Holds the condition of every open for loop, just as doStack holds the condition of every
     * open do loop; each push is paired with a push of globalId onto stackId, so a decision can
     * tell which loops were opened under it and close them.
     */
    Stack forStack = new Stack();
    /* end of global variables */
    
    HashMap exceptMethodHash;
    /**
     * Maps a Join node id to its method name; traverse fills it and andOrCodeGeneration drains it,
     * writing one method per join so the code after a join is generated once even when several
     * branches reach it.
     */
    HashMap andOrHash = new HashMap();
    /**
     * Set to false by a loopend that had to emit an extra closing brace because its loopBegin was
     * outside the current traverse call; the enclosing decision then skips its own closing brace
     * and sets this back to true.
     */
    boolean closeBrace = true;
    /**
     * Set handed to ActionAssignVariables and replaced by the set it returns, so assign code can
     * remember what it already produced across nodes; generateCode resets it for each file.
     */
    HashSet hs = new HashSet();
    /* Holds the generated assign methods */
    StringBuffer assignBuff = new StringBuffer();
    
    /* Stack to keep the Decision id */
    Stack stackId = new Stack();
    /* Stack to restore the remaining nodes after it is called in different methods */
    Stack continueStack = new Stack();
    
    /**
     * Id of the most recently entered Decision, or the Start id at the top level; loopBegin pushes
     * it onto stackId so the loop is tied to the decision that contains it.
     */
    String globalId = "";
    /**
     * Names of common_ continuation methods still to be written by commonMethGen; loopStack here
     * is only used by the first traverse overload, the other two declare a local stack of the same
     * name.
     */
    Stack loopStack = new Stack();
    Stack methStack = new Stack();
    Stack idStack = new Stack();
    /**
     * Set when a decision closes loops that were opened under it (genMeth) or at the Start level
     * (genInMainMeth); andOrCodeGeneration and classCodeGen then emit a call to a common_ method,
     * push its name on methStack and clear the flag.
     */
    boolean genMeth;
    boolean genInMainMeth;
    /**
     * True while the true branch of a decision is being walked; a for loop copies it into
     * loopFlag, which tells the decision afterwards whether loops begun on its true or its false
     * branch need closing.
     */
    boolean trueFalseFlag;
    boolean loopFlag;
    /**
     * Id of the Start node, set in classCodeGen before the main traversal; a stackId entry equal
     * to it marks a loop opened outside every decision.
     */
    String start_id = "";
    /**
     * Pattern used by getDate; for example a date in March of some year formats as "14/03/"
     * followed by the four-digit year.
     */
    static final String DATE_FORMAT = "dd/MM/yyyy";
    ArrayList assignList = new ArrayList();
    /**
     * isTaskAssignPath returns the value stored under the first node id found in assignMap, and
     * traverse uses that value as a key into nextNodeMap to set nextActionNodeid.
     */
    HashMap assignMap = new HashMap();
    HashMap nextNodeMap = new HashMap();
    String nextActionNodeid = null;
    /**
     * Properties file that lists which generated programs are started automatically, by message or
     * on a timer; putEntryforAuto reads and rewrites it.
     */
    private String path1 = ResourcePropertyManager.get("BPMS_HOME")+"/properties/CodeGen.properties";
    private String programName;
    /**
     * Set by triggerClassgen for the current template; autoDriven makes the generated class extend
     * Thread and start itself, and the multi-file loop in run() clears both after every file.
     */
    private boolean messageDriven, autoDriven; 
    private ProgressMonitor progressMonitor; 
    private Workbench parentFrame;

    private String stm;


    /**
     * Tree node the generation was started from; its type decides which branch run() takes and
     * whether progress and formatting happen inside generateCode.
     */
    private DefaultMutableTreeNode parent;
    private File[] files;
    private boolean validationError; 
    private String fileName;
    private String projectName,moduleName,packageName;
    
    
    /* Finds the child element of nodes whose id matches */
    public Element getElementByID(String id) throws Exception
    {
        // Scans only the direct children of the nodes field, which must already hold the node
        // container element; each element child needs an id element with a text child, otherwise
        // item(0) or getFirstChild() yields null and a NullPointerException is thrown. Returns
        // null when no id matches.
        NodeList nl = nodes.getChildNodes();
        int j = nl.getLength();
        String nodeId = null;
        for(int i = 0;i < j; i++)
        {
         
           if(nl.item(i).getNodeType()==Node.ELEMENT_NODE)
            {
           	
            	
        	   NodeList nl1 = ((Element)nl.item(i)).getElementsByTagName("id");
        	 
                nodeId = nl1.item(0).getFirstChild().getNodeValue();
             
                if(nodeId.equals(id))
                       return (Element) nl.item(i);
           }    
        }
        return null;
    }

    public void setDocument(Document doc1) throws Exception
    {
        // normalize() merges adjacent text nodes, so the getFirstChild().getNodeValue() reads used
        // everywhere in this class return the whole text of an element rather than a fragment.
        doc = doc1;
        doc.getDocumentElement().normalize();
        // root is kept for generateAction, which passes it to GenerateAction together with the
        // document.
        root = doc.getDocumentElement();
    }
    
    /* 
     * This method is used to give a concatination name to method name.
     * It will be unique as we are using the id.
     * */
    public String getMethodName(Element e1) throws Exception
    {
        // The result joins the cleaned name, an underscore and the node id, so two nodes with the
        // same name still get distinct methods: name "Approve Order" with id 12 gives
        // "Approve_Order_12", and a missing id gives "Approve_Order_". Without a name the result
        // is "NoMethodName_nodeid_12". traverse emits calls and methodGen emits definitions
        // through this same method, so both sides always agree.
        Node n = XPathAPI.selectSingleNode(e1, "name");
        Node n2 = XPathAPI.selectSingleNode(e1, "id");
       
        if(getNodeValue(n)!=null)
        {
            String id1;
            
            if(n2!=null){
                 id1 = getNodeValue(n2);
            }else{
                 id1 = "";
            }
                return convert2JavaName(getNodeValue(n))+"_"+id1; 
        }
        else {
            n = XPathAPI.selectSingleNode(e1, "id");
                return "NoMethodName_nodeid_"+getNodeValue(n); 
        }
    }
    
    /*
     * Writes the method for one node
     * @param classBuff The StringBuffer in which it generates the node
     * @param e - the node object to be generated
     * @param g - suffix of the executeFromWorklist method written for worklist actions
     * */
    public void methodGen(StringBuffer classBuff,Element e,int g)
    throws Exception
    {
     // flag gates the worklist rewrite further down; it starts true and is set to false once that
     // rewrite has run for this node.
     boolean flag=true;
        ArrayList list = new ArrayList();
        list.add(e.getNodeName());
        // its used to know whether it is PB,LB or APL 
        Node n=XPathAPI.selectSingleNode(doc,"//buildertype");
           String buildertype=getNodeValue(n);
        // Decision, Join, loop and break/continue nodes get no method of their own here; traverse
        // writes them inline as if, loop and break statements, and join methods come from
        // andOrCodeGeneration.
        if("Decision".equalsIgnoreCase(e.getNodeName()))
            return;
        if("Join".equalsIgnoreCase(e.getNodeName()))
            return;
          if("loopBegin".equalsIgnoreCase(e.getNodeName()))
            return;
          if("loopEnd".equalsIgnoreCase(e.getNodeName()))
            return;
          if("breakloop".equalsIgnoreCase(e.getNodeName()))
            return;
          if("continueloop".equalsIgnoreCase(e.getNodeName()))
            return;
        classBuff.append("public void " + getMethodName(e) + "() throws Exception {\n");
        // Returns two buffers, the catch clauses and the handler method bodies for this node; when
        // handler methods exist the method body is opened with try so the catch clauses appended
        // at the end can close it.
        StringBuffer strSb[] = doExceptionHandling(e);
        if(strSb[1]!=null && !(strSb[1].toString().trim().equalsIgnoreCase("")) )
            classBuff.append("try{\n");
        classBuff.append("bpmsLogger.logInfo(\"Executing the Method  "+ getMethodName(e)+"\");\n");
         if("LB".equalsIgnoreCase(buildertype)){
         n = XPathAPI.selectSingleNode(e,"actions");
        }
        else if("PB".equalsIgnoreCase(buildertype))
        {
        
            if(e.getNodeName()!=null && "Start".equalsIgnoreCase(e.getNodeName().trim()))
            {
                n = XPathAPI.selectSingleNode(e,"actions");
               
                // A timed Start node makes the generated method post the workflow name, trigger
                // type "timed" and the start-date text as form fields to a URL read from the
                // properties; only the start-date child of timed is used, and xmlInput stays null
                // when it is absent.
                Node timed =XPathAPI.selectSingleNode(e,"timed");
                if(timed!=null)
                {
                    
    				classBuff.append( "String triggerType=\"timed\";\n"+
    							"String result = null, oneLine = null;\n");
                 
                    NodeList child = timed.getChildNodes();
                    ArrayList childlist = null;
                    String name =null,value = null,xmlInput=null;
                    for( int i = 0; i< child.getLength(); i++)
                    {
                        name = child.item(i).getNodeName();
                        if(!name.equalsIgnoreCase("#text"))
                        {
                            if(null!=child.item(i).getFirstChild())
                            {
                                value = child.item(i).getFirstChild().getNodeValue();
                                if(name.equalsIgnoreCase("start-date"))
                                {
                                    xmlInput = value;
                                }
                                
                            }
                        }
                    }
					Node packname=XPathAPI.selectSingleNode(doc,"//templatename");
					packname.getFirstChild().getNodeValue();
					// Both templatename and templatedefname must exist with text, otherwise
					// getFirstChild() is null; the templatedefname text becomes the WorkflowName
					// field of the post.
					Node workflowname=XPathAPI.selectSingleNode(doc,"//templatedefname");
					String  wfname=workflowname.getFirstChild().getNodeValue();
					// The generated code reads Active-AppServer, upper-cases it and looks up
					// "<SERVER>execute_URL"; it then URL-encodes each property as name=value,
					// joins the pairs with '&', reads every response line and keeps the text
					// between the first '<' and the last '>'.
					classBuff.append( "           String server = ResourcePropertyManager.get(\"Active-AppServer\");\n"+
                    "                    server = server.toUpperCase();\n"+
                    "                    String hitPage = ResourcePropertyManager.get(server + \"execute_URL\");\n"+
                    "                    Properties prop = new Properties();\n"+
                    "                    prop.put(\"WorkflowName\", " ); 
                  classBuff.append("\"" + wfname + "\");\n");
          		  classBuff.append("           prop.put(\"triggerType\", triggerType);\n"+
                    "                    prop.put(\"xmlinput\","); 
						classBuff.append("\"" + xmlInput + "\");\n");
					classBuff.append( "           prop.put(\"Input\", \"false\");\n"+
                    "                    URL url = new URL(hitPage);\n"+
                    "                    URLConnection con = url.openConnection();\n"+
                    "                    con.setDoOutput(true);\n"+
                    "                    con.setRequestProperty(\"Content-Type\", \"application/x-www-form-urlencoded\");\n\n"+ 
                    "                    OutputStream os = con.getOutputStream();\n"+
                    "                    PrintWriter pw = new PrintWriter(os, true);\n"+
                    "                    Enumeration names = prop.keys();\n"+
                    "                    Enumeration values = prop.elements();\n"+
                    "                    while (names.hasMoreElements()) {\n"+
                    "                        String name1 = (String) URLEncoder.encode(String.valueOf(names.nextElement()));\n"+
                    "                        String value1 = (String) URLEncoder.encode(String.valueOf(values.nextElement()));\n"+
                    "                        pw.print(name1);\n"+
                    "                        pw.print(\"=\");\n"+
                    "                        pw.print(value1);\n"+
                    "                        if (names.hasMoreElements()) {\n"+
                    "                            pw.print(\"&\");\n"+
                    "                        }\n"+
                    "                    }\n"+
                    "                    pw.close();\n"+
                    "                    os.close();\n\n"+
                    "                    InputStream is = con.getInputStream();\n"+
                    "                    BufferedReader br = new BufferedReader(new InputStreamReader(is));\n"+
                    "                    while ((oneLine = br.readLine()) != null)\n"+
                    "                        result += oneLine + \"\\n\";\n"+
                    "                    if (result.length() > 1) {\n"+
                    "                        result = result.substring(result.indexOf(\"<\") + 1, result.lastIndexOf(\">\"));\n"+
                    "                    }\n"+
                    "                    br.close();\n"+
                    "                    is.close();");
                }
            }
            else if(e.getNodeName()!=null && "case".equalsIgnoreCase(e.getNodeName().trim()))
            {
                n = XPathAPI.selectSingleNode(e,"actions");
            }
            else {
                n = XPathAPI.selectSingleNode(e,"actions/activated");
            }
        }
         
        if(n!=null)
        {
            NodeList nl = n.getChildNodes();
            // Starts at index 1, so the first child of the actions element is never read; in
            // indented XML that child is the whitespace text before the first action element. Text
            // nodes are filtered by the instanceof check below.
            for(int i=1;i<nl.getLength();i++){
                if(nl.item(i) instanceof Element)
                {
                    Element elAction=(Element)nl.item(i);
                    
                    
                    /* To have a seperate seperate method for assign */
                    if("ActionAssignVariables".equalsIgnoreCase(elAction.getNodeName())) {
                        // Assign actions return a Vector of three entries: code written inline in
                        // this method, separate assign methods collected in assignBuff and
                        // appended to the class later, and the updated hs set.
                        ActionAssignVariables actionAssign = new ActionAssignVariables();
                        Vector allDetails = actionAssign.generateCode(elAction,doc,hs);
                        classBuff.append((StringBuffer)allDetails.elementAt(0)); 
                        assignBuff.append((StringBuffer)allDetails.elementAt(1));
                        hs = (HashSet) allDetails.elementAt(2);
                    }else {
                    
                    classBuff.append("bpmsLogger.logInfo(\"Executing the Action  "+ elAction.getNodeName()+"\");\n");
                     
                    // The action class is found by the element name inside this package and must
                    // implement IAction with a public no-argument constructor; an unknown element
                    // name throws ClassNotFoundException, which aborts the whole file.
                    Class actionClass = Class.forName("com.talnevia.workbench.codegen.actions."+elAction.getNodeName());
                    IAction action = (IAction) actionClass.newInstance();
                    if(action instanceof ActionWorklist){
                         flag=true;
                    }
                    // Each action's import lines go into ts; classCodeGen copies them into
                    // importbuff, which generateCode writes above the class.
                    Vector vc = action.getImports(elAction);
                    Iterator itr = vc.iterator();
                    while(itr.hasNext()) {
                        String imp = (String)itr.next();
                        if(!ts.contains(imp))
                            ts.add(imp);
                    }
                    classBuff.append(action.generateCode(elAction,doc));
                    classBuff.append("bpmsLogger.logInfo(\"Executed the Action  "+ elAction.getNodeName()+"\");\n");
                  }
                }
             }
             
             /*for nextmethod*/
             
             
                if(classBuff.indexOf("worklist started")!=-1 && flag ){
                      // When any text generated so far contains the "worklist started" marker, the
                      // placeholder "[NEXT_METHODNAME]" (17 characters) is replaced by an
                      // assignment nextMethod="executeFromWorklist<g>", and the current method is
                      // closed so a new method executeFromWorklist<g> can carry on. The generated
                      // executeWorkflow later invokes that name by reflection when the workflow is
                      // resumed.
                      String s = classBuff.toString();
                    if(s.indexOf("[NEXT_METHODNAME]") !=-1 ){
                        String as = s.substring(0,s.indexOf("[NEXT_METHODNAME]"));
                        String ts = s.substring((s.indexOf("[NEXT_METHODNAME]")+17));
                        classBuff.delete(0,classBuff.length());
                        classBuff.append(as);
                        classBuff.append( "nextMethod=\"executeFromWorklist"+g+"\";\n ");
                        classBuff.append(ts);
                     }//if index yes
                   
                    classBuff.append("\n}\n"+"public void executeFromWorklist"+g+"() throws Exception{\n");
                    flag=false;
                    StringBuffer sb=new StringBuffer();
                // traverse writes the flow starting at this node into a scratch buffer; the text
                // after this node's own call is the rest of the flow. For example, with a scratch
                // flow of "a_1();b_2();c_3();" and this node being b_2, second is "c_3();".
                String s1=traverse(sb,e,null,0);
                String temp=getMethodName(e)+"();";
                String second=s1.substring(s1.indexOf(temp)+temp.length());
                String temp_str=classBuff.toString();
                // If that remaining flow already appears earlier in the class buffer it is cut out
                // there, then appended inside executeFromWorklist<g>, so those steps run only
                // after the worklist resumes.
                if(temp_str.indexOf(second)!=-1){
                     String as = temp_str.substring(0,temp_str.indexOf(second));
                    String ts = temp_str.substring(temp_str.indexOf(second)+second.length());
                    classBuff.delete(0,classBuff.length());
                    classBuff.append(as);
                    classBuff.append(ts);
                }
                classBuff.append(second);
                s = classBuff.toString();
                // Removes the 18-character "//worklist started" marker so a later node does not
                // match it and split the class again.
                if(s.indexOf("//worklist started") !=-1 ){
                   String as = s.substring(0,s.indexOf("//worklist started"));
                   String ts = s.substring((s.indexOf("//worklist started")+18));
                   classBuff.delete(0,classBuff.length());
                   classBuff.append(as);
                   classBuff.append(ts);
                }
            }//if put yes
              
           }   		
		
		// For a DBTransactionBegin node the generated code opens a connection from the
		// ApplicationDS property when datasoureproperty is "yes", otherwise from the named
		// dataSource, sets the commit flag to false and marks dBTransaction; any failure is
		// rethrown as BPMSRuntimeException naming the class.
		if("DBTransactionBegin".equalsIgnoreCase(e.getNodeName())) {
				classBuff.append("try{\n");
				classBuff.append("connectionPool = new ConnectionPool();\n");
				classBuff.append("CodeGenUtil util = new CodeGenUtil();\n");
				Node dsproperty=XPathAPI.selectSingleNode(e,"datasoureproperty");
				if( "yes".equalsIgnoreCase(getNodeValue(dsproperty))) {
					classBuff.append("connectionPool.setConnection(util.getConnection(ResourcePropertyManager.get(\"ApplicationDS\")));");
				} else {
					Node dsName=XPathAPI.selectSingleNode(e,"dataSource");
					 classBuff.append("connectionPool.setConnection(util.getConnection(\""+ getNodeValue(dsName)+"\"));");
				}
				classBuff.append("connectionPool.setCommitFlag(false);");
				classBuff.append("dBTransaction = true;\n");
				classBuff.append("}catch(Exception e){\n");
				classBuff.append("bpmsLogger.logSevere(e.getMessage());\n  throw new BPMSRuntimeException(\"Error in ClassName :"+programName+",MethodName: DBTransactionBegin\",e);\n"); 
				classBuff.append("\n}\n");
		  }		
		
		
		if("DBTransactionEnd".equalsIgnoreCase(e.getNodeName())) { 
				classBuff.append("try{\n");
				Node errorFlagVariable=XPathAPI.selectSingleNode(e,"errorFlagVariable");
				Node errorMessageVariable=XPathAPI.selectSingleNode(e,"errorMessageVariable");
				// The variable names are stored with a one-character prefix that substring(1)
				// drops to build setter names: "$ErrFlag" becomes info.setErrFlag(...). Both
				// elements must be present, otherwise getNodeValue returns null and substring
				// throws.
				String errorFlg=getNodeValue(errorFlagVariable).substring(1);
				String errorMsg=getNodeValue(errorMessageVariable).substring(1);
				// The generated code rolls back on a recorded error and copies the pool's flag and
				// message into the info bean; otherwise it commits and sets the flag variable to
				// "No". The connection is closed in both cases.
				classBuff.append("if(connectionPool.isError()){\n");
				classBuff.append("connectionPool.rollBackConnection();\n");
				classBuff.append("connectionPool.closeConnection();\n");
				classBuff.append("info.set"+errorFlg+"(connectionPool.getErrorFlg());\n");
				classBuff.append("info.set"+errorMsg+"(connectionPool.getErrorMsg());\n");
				classBuff.append("}else{\n");
				classBuff.append("connectionPool.commitConnection();\n");
				classBuff.append("connectionPool.closeConnection();\n");
				classBuff.append("info.set"+errorFlg+"(\"No\");\n");
				classBuff.append("}\n");
				classBuff.append("}catch(Exception e){\n");
				classBuff.append("bpmsLogger.logSevere(e.getMessage());\n  throw new BPMSRuntimeException(\"Error in ClassName :"+programName+",MethodName: DBTransactionEnd\",e);\n"); 
				classBuff.append("\n}\n");
			}
		
         classBuff.append("bpmsLogger.logInfo(\"Executed the Method  "+ getMethodName(e)+"\");\n");
         // The catch clauses are only appended when the per-node handling produced any, followed
         // by a brace; the method is then closed and the handler methods are written after it as
         // separate class members.
         if(strSb[0]!=null && !(strSb[0].toString().trim().equalsIgnoreCase("")))
            {
                classBuff.append(strSb[0]);
            
            classBuff.append("\n}");
           }
            classBuff.append("\n}\n");                 
            if(strSb[1]!=null && !(strSb[1].toString().trim().equalsIgnoreCase("")))
                classBuff.append(strSb[1]);
    }
    
    /*
     * Method used to store the methods for Commit & Rollback actions in seperate String Buffers
     */
    
    public void Action4Exception(StringBuffer exBuff,Element e)
    throws Exception
    {
        // Handler methods registered here are global: the category id is mapped to the method name
        // so doExceptionHandling(Document) can emit a catch clause calling it for that category's
        // exceptions.
        String methodName = getMethodName(e);
        exBuff.append("public void " + methodName + "() throws Exception{\n");
        exBuff.append("try {\n");
        exBuff.append("bpmsLogger.logInfo(\"Executing the Method  "+methodName+"\");\n");
        Node catId = XPathAPI.selectSingleNode(e,"category");
        /* Will be used for mapping methodname & exception */
        exceptMethodHash.put(getNodeValue(catId),methodName);
        // The commit actions run through the same reflective IAction lookup as node actions; as
        // there, the loop starts at index 1 and skips text nodes.
        Node n = XPathAPI.selectSingleNode(e,"commitactions/actions");
        
        if(n!=null)
        {
            NodeList nl = n.getChildNodes();
            for(int i=1;i<nl.getLength();i++){
                if(nl.item(i) instanceof Element)
                {
                    Element elAction=(Element)nl.item(i);
                    exBuff.append("bpmsLogger.logInfo(\"Executing the Action  "+ elAction.getNodeName()+"\");\n");
                    Class actionClass = Class.forName("com.talnevia.workbench.codegen.actions."+elAction.getNodeName());
                    
                    IAction action = (IAction) actionClass.newInstance();
                    Vector vc = action.getImports(elAction);
                    Iterator itr = vc.iterator();
                    while(itr.hasNext()) {
                        String imp = (String)itr.next();
                        if(!ts.contains(imp))
                            ts.add(imp);
                    }
                    exBuff.append(action.generateCode(elAction,doc));
                    exBuff.append("bpmsLogger.logInfo(\"Executed the Action  "+ elAction.getNodeName()+"\");\n");
                }
             }
        }
        // Any failure inside a handler is logged and rethrown wrapped with the program and method
        // name, so a failing handler does not hide the original error silently.
        exBuff.append("\n}catch(Exception e){e.printStackTrace();\n"); 
       exBuff.append("bpmsLogger.logSevere(e.getMessage());\n  throw new BPMSRuntimeException(\"Error in ClassName :"+programName+",MethodName:" + methodName + "\",e);\n"); 
        exBuff.append("}\n");
        exBuff.append("\n}\n");                    
    }
    
    public void methodsGen(StringBuffer classBuff)
    throws Exception
    {
            ArrayList mthlst = new ArrayList();

            int status = 1;
            // One method per element child of the first nodes element. The index i counts text
            // nodes too, and it becomes the executeFromWorklist suffix, so in indented XML the
            // suffixes are odd numbers such as 1, 3 and 5, which still keeps them unique.
            Node n = XPathAPI.selectSingleNode(doc,"//nodes");
        
            NodeList nl = n.getChildNodes();
            
            for(int i=0;i<nl.getLength();i++)
            {
                if(nl.item(i) instanceof Element)
                {
                    Element e = (Element)nl.item(i);
                    
                    methodGen(classBuff,e,i);
                   
                }
            }
            
            
           }
    
    public void methods4Exception(StringBuffer exBuff)
    throws Exception
    {
        // The template must contain an exception/handlerlist element; each element child becomes a
        // handler method through Action4Exception, which also fills exceptMethodHash.
        Node n = XPathAPI.selectSingleNode(doc,"//exception/handlerlist");
        
        NodeList nl = n.getChildNodes();
        
        for(int i=0;i<nl.getLength();i++)
        {
            if(nl.item(i) instanceof Element)
            {
                Element e = (Element)nl.item(i);
                
                Action4Exception(exBuff,e);
                
            }
        }
    }    
  
   //Task assign functionality 
   //@param currentNode (this is the from node)
   //@param toNode (this is the node to which request is to be forwarded)  
    
    public String isTaskAssignPath(Node currentNode,Node toNode)throws Exception{
        // Walks nexts/next links from currentNode and returns the assignMap value of the first id
        // reached that is a key there; the starting node's own id is only logged. It returns null
        // at a Decision, at a node with no next, or when the walk reaches toNode (with null
        // toNode, when an id resolves to no node). Example: 1 -> 2 -> 3 with assignMap {"3":
        // "AssignA"} returns "AssignA" after two steps.
        String assignName = null;
        Iterator keyItr = assignMap.keySet().iterator();
        ArrayList idArray = new ArrayList();
        Node n = XPathAPI.selectSingleNode(currentNode,"id");
        String id = getNodeValue(n);
        BPMSLogger.logFast(" in here  idArray--> "+ id);
        while(keyItr.hasNext()){
            idArray.add(keyItr.next());
        }
      
       // The do-while re-checks only the node reached so far, so a Decision met along the way ends
       // the search because its two branches are not followed.
       do {
        
        String nodeType = currentNode.getNodeName();
        //if the value in the decision node doesnt match the condition!
        if("Decision".equalsIgnoreCase(nodeType)){
            currentNode = null;
            return assignName;
        }
       Node  assignNode = XPathAPI.selectSingleNode(currentNode,"nexts/next");

        //retrun null incase next node is null!
        if(null == assignNode) return assignName;
         
         id = getNodeValue(assignNode);
        BPMSLogger.logFast(" in here assign node--> "+ id);
        currentNode = getNodeForId(id);
        if(idArray.contains(id)){
            BPMSLogger.logFast(" in here  idArray--> "+ id);

            assignName = (String)assignMap.get(id);

            BPMSLogger.logFast(" in here  assignName--> "+ assignName);

          
            currentNode = null;
        return assignName;
        }
         
       } while(currentNode != toNode);
       return assignName;
    }
    
/*
* Overloaded function (1)
* writes the flow and collects the rule methods in ruleBuff
*/
    public void traverse(StringBuffer flowBuff,Node fromNode,Node toNode,StringBuffer ruleBuff)throws Exception{
		
		// Writes the calls for the flow starting at fromNode into flowBuff and the generated rule
		// methods into ruleBuff, recursing once per decision branch. A path ends at a Decision
		// (after both branches), a Join, a break or continue node, a node without nexts/next, or
		// when it reaches toNode.
		Node currNode = fromNode;
		String loopType="",decisionId="",loopcond="";
		Node n=XPathAPI.selectSingleNode(currNode,"id");
		String id = getNodeValue(n);
		boolean isNextNode = false;
		 String actionStr ="";
       // Looks ahead along the path for a task assign node and, when one is found, records its
       // next action node id in nextActionNodeid.
       actionStr = isTaskAssignPath(currNode,null);
       
        BPMSLogger.logFast("action str is 1---------- "+ actionStr);
       if(actionStr != null )  {
        BPMSLogger.logFast(" action str is "+ actionStr);
         BPMSLogger.logFast("actionStr  "+ actionStr);
       nextActionNodeid =(String) nextNodeMap.get(actionStr);
       }
		do{
          
            String nodeType = currNode.getNodeName();
			n=XPathAPI.selectSingleNode(currNode,"name");
			// A condition whose first two characters contain no '#' and whose first character is
			// not '$' is treated as a rule reference: the flow calls Rulemethod<id>() and the body
			// of that method goes into ruleBuff. Otherwise convertExpr turns #name# references
			// into info getters. The condition must be at least two characters long or substring
			// throws.
			if("Decision".equalsIgnoreCase(nodeType)){
				decisionId = id;
				globalId = id;
				n = XPathAPI.selectSingleNode(currNode,"condition");
				String expr = getNodeValue(n);
				if((expr.substring(0,2).indexOf("#") < 0) && (expr.substring(0,1).indexOf("$") < 0) )
				{
                    flowBuff.append("\t\tif(Rulemethod"+id+"()){\n");
                     String ruleGroupName=null,type=null;
                     Node name=XPathAPI.selectSingleNode(currNode,"rulegroupname");
                     ruleGroupName=getNodeValue(name);
                     Node type_name=XPathAPI.selectSingleNode(currNode,"type");
                     type=getNodeValue(type_name);
                // The generated rule method splits the condition on '~' into rules of the form
                // "ruleName;value1,value2". It builds a SELECT over the rule's columns and table
                // with a WHERE that pairs each key column with the map value, quoting text and
                // date types and joining with AND, e.g. "K1='x' AND K2=5". A "rule" type then
                // evaluates the first rule id in ruleGroupName, while a "group" type evaluates
                // each rule of the group and stops at the first false.
                ruleBuff.append("public boolean Rulemethod"+id+"() {\n"
+"                    WFProcessorBO wfp=new WFProcessorBO();\n"                     
+"                    RuleDataGenerator datasetgen = new RuleDataGenerator();\n" 
+"                    HashMap rulesDef = datasetgen.getRuleDefinitionMap();\n"   
+"                    HashMap rules = wfp.getRulesCollection();\n"               
+"                    HashMap groupNames = wfp.createGroupNames();\n"            
+"                    HashMap rulegroupcollection = wfp.getRulesGroupCollection();\n"
+"                    HashMap ruledetail = null;\n"   
+"                    StringBuffer sb = new StringBuffer();\n"   
+"                    HashMap queryContainer=new HashMap();\n"   
+"                    String ruleGroupName=\""+ruleGroupName+"\";\n"
+"                    String rule_type=\""+type+"\";\n"
+"                    boolean result=false;\n"               
+"                    Map map=getMap();\n"              
+"                    HashMap resultSet=null;\n" 
+"                    String exp=\""+expr+"\";\n"    
+"                    String rule[] = exp.split(\"~\");\n"            
+"                    String single[];\n"             
+"                    for (int i = 0; i < rule.length; i++) {\n"              
+"                        single = rule[i].split(\";\");\n"                
+"                        ruledetail = (HashMap) rulesDef.get(single[0]);\n"                
+"                        sb.delete(0, sb.length());\n"               
+"                        sb.append(\"SELECT \");\n"              
+"                        ArrayList list = (ArrayList) ruledetail.get(\"columnname\");\n"                
+"                        for (int j = 0; j < list.size(); j++) {\n"                   
+"                            sb.append(list.get(j));\n"                    
+"                            if (j < (list.size() - 1))\n"                       
+"                                sb.append(\",\");\n"                  
+"                        }\n"                   
+"                        String tableName = (String) ruledetail.get(\"TabelName\");\n"                    
+"                        sb.append(\" FROM \");\n"                    
+"                        sb.append(tableName);\n"                    
+"                        sb.append(\" WHERE \");\n"                    
+"\n"
+"                        String keyName = (String) ruledetail.get(\"KeyName\");\n"
+"                        String[] keys = keyName.split(\",\");\n"                   
+"                        String[] values = single[1].split(\",\");\n"                   
+"\n"                
+"                        HashMap type = wfp.getColumnType(tableName, keyName);\n"                    
+"                        //System.out.println(\"type = \" + type);\n"                    
+"                        for (int k = 0; k < keys.length; k++) {\n"                   
+"                        String key = keys[k];\n"               
+"                        String typeName = (String) type.get(key);\n"              
+"                        sb.append(key);\n"                      
+"                        sb.append(\"=\");\n"              
+"                        if (typeName.equalsIgnoreCase(\"varchar\")\n"                       
+"                                || typeName.equalsIgnoreCase(\"timestamp\")\n"
+"                                || typeName.equalsIgnoreCase(\"date\")\n"                     
+"                                || typeName.equalsIgnoreCase(\"varchar2\")\n"                       
+"                                || typeName.equalsIgnoreCase(\"text\")) {\n"              
+"                            sb.append(\"'\");\n"
+"                            sb.append(map.get(values[k]).toString());\n"                 
+"                            sb.append(\"'\");\n"                        
+"                            if (k < (keys.length - 1))\n"                       
+"                                sb.append(\" AND \");\n"                       
+"                        } else {\n"
+"\n"                       
+"                            sb.append(map.get(values[k]).toString());\n"                  
+"                            if (k < (keys.length - 1))\n"                       
+"                                sb.append(\" AND \");\n"                        
+"                        }\n"                    
+"                    }\n"                 
+"               queryContainer.put(tableName, sb.toString());\n"                 
+"               resultSet = wfp.createQuery(queryContainer);\n"                 
+"              System.out.println(\"QueryContainer = \" + queryContainer);\n"         
+"              System.out.println(\"ResultSet \" +resultSet);\n"                 
+"              if(\"rule\".equalsIgnoreCase(rule_type)) {\n"               
+"                           String[] ruleid = ruleGroupName.split(\"~\");\n"                              
+"                           String expression = (String) rules.get(new Integer(ruleid[0].trim()));\n"                  
+"                           try {"                 
+"                               RuleExpressionParser parser = new RuleExpressionParser(new StringReader(expression));\n"                 
+"                               parser.setKnowledgeBase(resultSet);\n"                  
+"                               result=parser.evaluateRule().booleanValue();\n"
+"                           } catch(ParseException pe) {\n"                            
+"                               pe.printStackTrace();\n"              
+"                             }  \n"                   
+"                  } else if(\"group\".equalsIgnoreCase(rule_type)){\n"                     
+"                       String groupId = (String) groupNames.get(ruleGroupName);\n"                   
+"                       String grouprule = (String) rulegroupcollection.get(groupId);\n"                   
+"                       String[] ruleids = grouprule.split(\",\");\n"                  
+"                       for (int k = 0; k < ruleids.length; k++) {\n"                   
+"                           try {"                
+"                                String expression = (String) rules.get(new Integer(ruleids[k].trim()));\n"              
+"                                  if (expression != null) {\n"               
+"                                      RuleExpressionParser parser = new RuleExpressionParser(new StringReader(expression));\n"                 
+"                                      parser.setKnowledgeBase(resultSet);\n"                   
+"                                      result=parser.evaluateRule().booleanValue();\n"              
+"                                       if(result==false)\n"                       
+"                                       break;    "              
+"                                   } \n"              
+"                           } catch(ParseException pe) {\n"                            
+"                               pe.printStackTrace();\n"              
+"                             }  \n"                
+"                       }\n"      
+"           }\n"      
+"           }\n"           
+"        return result;\n"                  
 +"        }");      
                    }//if
				else {
					String expr1 = "";
					expr1 = convertExpr(expr); 
					flowBuff.append("\t\t\nif("+expr1+"){\n");
				}
				// Both truenexts/next and falsenexts/next are read; each branch is traversed with
				// a null toNode, so it runs until it ends on its own, typically at a Join.
				n = XPathAPI.selectSingleNode(currNode,"truenexts/next");
				id = getNodeValue(n);
				Node trueNode = getNodeForId(id);
				n = XPathAPI.selectSingleNode(currNode,"falsenexts/next");
				id = getNodeValue(n);
				Node falseNode = getNodeForId(id);
				// trueFalseFlag lets a for loop started on the true branch record loopFlag as
				// true; the decision uses loopFlag after each branch to decide which side closes
				// those loops.
				trueFalseFlag = true;
				 traverse(flowBuff,trueNode,null,ruleBuff);
				 // After the true branch, loops whose stackId entry is this decision's id are
				 // closed here, a "}" for each for loop and a "}while(cond);" for each do loop.
				 // getCloseCount removes every matching entry and returns one element per match,
				 // so with stackId [5, 5] and decision 5 two loops are closed. Loops tagged with
				 // start_id are closed the same way and set genInMainMeth.
				 boolean tFlag = loopFlag;
				if(tFlag ) {
                     BPMSLogger.logFast(" true loopFlag ");
				    if (!(forStack.empty())) {
				                                       BPMSLogger.logFast("in here-->forStack.empty() "+ decisionId);

				        if(!stackId.empty()){
                             BPMSLogger.logFast("in here-->!stackId.empty() "+ stackId.peek().toString());

				            if(stackId.peek().toString().equalsIgnoreCase(decisionId)) {
                            BPMSLogger.logFast("in do stackId.peek()");
				                Vector sizeVect = getCloseCount(stackId,decisionId);
				                // genMeth tells andOrCodeGeneration to continue the join method in
				                // a common_ method, because the code after the closed loop is no
				                // longer inside the branch.
				                genMeth = true;
				                for(int i = 0;i <sizeVect.size(); i++){
				                    forStack.pop().toString();
				                    flowBuff.append("\n \t\t }");
				                 }
				            }
				        }
				        if(!stackId.empty()){
				            if(stackId.peek().toString().equalsIgnoreCase(start_id)){
				                genInMainMeth = true;
				                Vector sizeVect = getCloseCount(stackId,start_id);
					                for(int i = 0;i <sizeVect.size(); i++){
					                    forStack.pop().toString();
					                    flowBuff.append("\n \t\t }");
					                }
				                
				            }
				        }
				    } //forStack
				    if (!(doStack.empty()))
				    {
				        if(!stackId.empty()){
				            if(stackId.peek().toString().equalsIgnoreCase(decisionId)) {
                            BPMSLogger.logFast("in do stackId.peek()");
				                genMeth = true;
				                Vector sizeVect = getCloseCount(stackId,decisionId);
				                for(int i = 0;i <sizeVect.size(); i++){
				                    String condtn = doStack.pop().toString();
				                    flowBuff.append("\n \t\t }while("+condtn+");");
				                 }
				            }
				        }
				        if(!stackId.empty()){
				            if(stackId.peek().toString().equalsIgnoreCase(start_id)){
				                genInMainMeth = true;
				                Vector sizeVect = getCloseCount(stackId,start_id);
					                for(int i = 0;i <sizeVect.size(); i++){
					                    String condtn = doStack.pop().toString();
					                    flowBuff.append("\n \t\t }while("+condtn+");");
					                }
				            }
				        }
				    }
				}//true flag					
				// Closes the if block of the true branch and opens the else block; the same
				// loop-closing pass runs after the false branch, but only when the false branch
				// left loopFlag false.
				flowBuff.append("}\nelse{\n");
				trueFalseFlag = false;
				 traverse(flowBuff,falseNode,null,ruleBuff);
				 tFlag = loopFlag;
				if (!(tFlag))
				{
                     BPMSLogger.logFast(" false loopFlag ");
					if (!(forStack.empty())) {
                        BPMSLogger.logFast("in here-->forStack.empty() "+ decisionId);

				        if(!stackId.empty()){
                             BPMSLogger.logFast("in here-->!stackId.empty() "+ stackId.peek().toString());

				            if(stackId.peek().toString().equalsIgnoreCase(decisionId)) {
				                Vector sizeVect = getCloseCount(stackId,decisionId);
				                genMeth = true;
				                for(int i = 0;i <sizeVect.size(); i++){
				                    forStack.pop().toString();
				                    flowBuff.append("\n \t\t }// end for "+decisionId+"\n");
				                 }
				            }
				        }
				        if(!stackId.empty()){
				            if(stackId.peek().toString().equalsIgnoreCase(start_id)){
				                genInMainMeth = true;
				                Vector sizeVect = getCloseCount(stackId,start_id);
					                for(int i = 0;i <sizeVect.size(); i++){
					                    forStack.pop().toString();
					                    flowBuff.append("\n \t\t }");
					                }
				                
				            }
				        }
				    }//if forStack 
					if (!(doStack.empty()))
				    {
				        if(!stackId.empty()){
				            if(stackId.peek().toString().equalsIgnoreCase(decisionId)) {
                            BPMSLogger.logFast("in do stackId.peek()");
				                genMeth = true;
				                Vector sizeVect = getCloseCount(stackId,decisionId);
				                for(int i = 0;i <sizeVect.size(); i++){
				                    String condtn = doStack.pop().toString();
				                    flowBuff.append("\n \t\t }while("+condtn+");");
				                 }
				            }
				        }
				        if(!stackId.empty()){
				            if(stackId.peek().toString().equalsIgnoreCase(start_id)){
				                genInMainMeth = true;
				                Vector sizeVect = getCloseCount(stackId,start_id);
					                for(int i = 0;i <sizeVect.size(); i++){
					                    String condtn = doStack.pop().toString();
					                    flowBuff.append("\n \t\t }while("+condtn+");");
					                }
				            }
				        }
				    }					
				}//false flag
				// closeBrace is false when a loopend inside a branch already wrote an extra brace
				// for this decision; the decision then writes blank lines instead of a second
				// brace and sets the flag back to true.
				if(closeBrace) {
                    BPMSLogger.logFast("closeBracev "+ decisionId);

				    flowBuff.append("\n}// end "+decisionId+"\n");
                }
				else{
                    BPMSLogger.logFast("!closeBrace "+ decisionId);

					flowBuff.append("\n\n");
				closeBrace = true;
				}
				String nextType = currNode.getNodeName();
				// The decision ends this path; code after the merge point is reached through the
				// Join and written in the join's own method.
				return;
			}//decision 

            // A Join only gets a call here; the id and method name are recorded in andOrHash, and
            // since it is keyed by id, a join reached from both branches is recorded once and its
            // body is written once by andOrCodeGeneration.
            if("Join".equalsIgnoreCase(nodeType)){
                
               String id1 = getNodeId(currNode);
               flowBuff.append("\t\t"+ getMethodName((Element)currNode) +"();\n");
               String methodname = getMethodName((Element)currNode);
               if(id1.trim() != null && methodname.trim() != null)
               andOrHash.put(id1,methodname);
                    
				return;
			}//join
			else if("loopBegin".equalsIgnoreCase(nodeType)){
				NodeIterator ni = XPathAPI.selectNodeIterator(currNode,"//loopBegin");
				n = ni.nextNode();
				// loopStack records that the loop began within this call; a loopend that finds it
				// empty knows its loopBegin was outside and emits an extra brace.
				loopStack.push(nodeType);
				n=XPathAPI.selectSingleNode(currNode,"iteratorName");
				String iteratorName=getNodeValue(n);
				n=XPathAPI.selectSingleNode(currNode,"iteratorValue"); 
				String iteratorVal=getNodeValue(n);
				n=XPathAPI.selectSingleNode(currNode,"conditionExpression");
				String cndtnExpr=getNodeValue(n);
				n=XPathAPI.selectSingleNode(currNode,"incrementValue");
				String incrementVal=getNodeValue(n);
				n=XPathAPI.selectSingleNode(currNode,"loopend");
				/* to check the type of loop */
				n=XPathAPI.selectSingleNode(currNode,"do");
				if(n!=null) loopType=n.getNodeName();
				n=XPathAPI.selectSingleNode(currNode,"for");
				if(n!=null) loopType=n.getNodeName();
				n=XPathAPI.selectSingleNode(currNode,"while");		
				if(n!=null) loopType=n.getNodeName();
				/* converting the expression to info getters */
				cndtnExpr = convertExpr(cndtnExpr);
				loopcond = cndtnExpr;
				// convertVar2Int turns "$i" into "int i=info.geti().intValue();", and substring(4,
				// indexOf('=')) pulls "i" back out. The comparison starts at the first '<', else
				// '>', else '!', and index 0 if none is found. Example: value 0, condition
				// "#i#<10" for an Integer i and increment 1 give "for(i=0;i<10;i=i+1){" followed
				// by info.seti(i).
				if("for".equalsIgnoreCase(loopType))
				{loopFlag =trueFalseFlag;
					String iteratore = convertVar2Int(iteratorName);
					flowBuff.append("\n\t\t"+iteratore);
					iteratorName = iteratore.substring(4,iteratore.indexOf("="));
					int index = 0;
					if(cndtnExpr.indexOf("<")!= -1) index = cndtnExpr.indexOf("<");
					else if(cndtnExpr.indexOf(">")!= -1) index = cndtnExpr.indexOf(">");
					else if(cndtnExpr.indexOf("!")!= -1) index = cndtnExpr.indexOf("!");
					flowBuff.append("\n\t\tfor(" + iteratorName +'=' + iteratorVal +
					';'+ iteratorName + cndtnExpr.substring(index) +
					';'+ iteratorName+'=' + iteratorName+'+'+incrementVal+"){\n");
					flowBuff.append("\t\tinfo.set"+iteratorName+"("+iteratorName+");\n");
					// Pushing the condition with globalId lets the decision that contains this
					// loop close it later through getCloseCount.
					forStack.push(loopcond);
					stackId.push(globalId);
					/* end of for */}
				else if("while".equalsIgnoreCase(loopType)) {
				// A while loop pushes nothing on forStack, doStack or stackId, so only its loopend
				// closes it, through the plain brace branch.
				flowBuff.append("\n\t\twhile(" + cndtnExpr + "){");
				}
				/* do loop */
				else if("do".equalsIgnoreCase(loopType)) {
					// The condition is saved now because Java needs it at the end, in
					// "}while(cond);", which the matching loopend or decision writes.
					doStack.push(loopcond);
    				BPMSLogger.logFast("globalId" + globalId);
					stackId.push(globalId);
					flowBuff.append("\n\t\tdo{");
				}
				/* end of do loop */
				n = XPathAPI.selectSingleNode(currNode,"nexts/next");
				// A loopBegin must have nexts/next; the walk continues into the loop body.
				id = getNodeValue(n);
				currNode = getNodeForId(id);
				  
             }//for loopbeg nesting	
             else if("loopend".equalsIgnoreCase(nodeType)){
                 //The below code is the code for nested loops!
                 /* to check the type of loop */
                 n=XPathAPI.selectSingleNode(currNode,"do");
                 // Node names are compared ignoring case, so "loopend" here also matches "loopEnd"
                 // elements.
                 if(n!=null) loopType=n.getNodeName();
                 n=XPathAPI.selectSingleNode(currNode,"for");
                 if(n!=null) loopType=n.getNodeName();
                 n=XPathAPI.selectSingleNode(currNode,"while");		

                 if(n!=null) loopType=n.getNodeName();
                
                 // A do loopend with an empty doStack means the decision above has already closed
                 // this loop; the id after the loopend is pushed on continueStack so commonMethGen
                 // can write the rest of the flow into a common_ method, and this path stops.
                 if("do".equalsIgnoreCase(loopType) )
                 {
                     String loopCondtn ="";
                     if(doStack.empty()){
                         Node nn = XPathAPI.selectSingleNode(currNode,"nexts/next");
                         String s_id = getNodeValue(nn);
                          continueStack.push(s_id);
                          return;
                      }
                   
                     stackId.pop();
                    loopCondtn = doStack.pop().toString();
                    // When the loopBegin was in this call, one "}while(cond);" closes the loop.
                    // Otherwise the loop began in an enclosing call, so an extra brace also closes
                    // the decision block and closeBrace=false stops that decision from closing it
                    // a second time.
                    if(!(loopStack.empty())) {
                    loopStack.pop().toString();
                    closeBrace = true;
                     flowBuff.append("\n \t\t }while("+loopCondtn+");");
                    }
                    else {
                    closeBrace = false;
                    flowBuff.append("\n \t\t }");
                    flowBuff.append("\n \t\t }while("+loopCondtn+");");  
                    }//else
                  }//do loop
                else if("for".equalsIgnoreCase(loopType) )
                {
                    // Same rule as the do case: an empty forStack means the for loop was already
                    // closed by a decision, so the continuation id goes onto continueStack and
                    // this path stops.
                    Node qn =XPathAPI.selectSingleNode(currNode,"id");
                    BPMSLogger.logFast("getNodeValue(nn) "+ getNodeValue(qn));

                    if(forStack.empty()){
                          BPMSLogger.logFast("in for is ## empty");

                        Node nn = XPathAPI.selectSingleNode(currNode,"nexts/next");
                        String s_id = getNodeValue(nn);
                          BPMSLogger.logFast("s_id "+ s_id);

                        continueStack.push(s_id);
                        return;
                    }
                    BPMSLogger.logFast("in for is not empty");

                        stackId.pop();
                        forStack.pop().toString();
                        if(!(loopStack.empty())) {
                            loopStack.pop().toString();
                            closeBrace = true;
                            flowBuff.append("\n\t\t}//if if");
                        }else {
                            closeBrace = false;
                            flowBuff.append("\n \t\t }//if else1");
                            flowBuff.append("\n\t\t}//if else2");
                        }//loop stack
                 }//for loop    

                  else if(!(loopStack.empty())) {
                   // while loops and loopend nodes with no type child end here; the brace count
                   // follows the same loopStack rule as above.
                   loopStack.pop();
                   closeBrace = true;  
                    flowBuff.append("\n\t\t}");
                  }else {
                      closeBrace = false;
                      flowBuff.append("\n \t\t}");  
                      flowBuff.append("\n\t\t}");
                  }//else
                // loopend must have nexts/next; the walk continues after the loop.
                n = XPathAPI.selectSingleNode(currNode,"nexts/next");
                id = getNodeValue(n);
                currNode = getNodeForId(id);
             }//loopend
            else if("switch".equalsIgnoreCase(nodeType)){
                   // An expression starting with '#' or '$' is turned into info getters; any other
                   // text has the pattern characters removed, so "Order Type" becomes
                   // switch(OrderType). The expression must not be empty. switchFlag makes
                   // classCodeGen call method4Switch to write the case methods.
                   n=XPathAPI.selectSingleNode(currNode,"id");
				   switchFlag = true;
                   n = XPathAPI.selectSingleNode(currNode,"expression");
                   String expr = getNodeValue(n);
                   if("#".equalsIgnoreCase( expr.substring(0,1)) ||  "$".equalsIgnoreCase( expr.substring(0,1)))
                   {
                        String expr1 = "";
                        expr1 = convertExpr(expr);
                        flowBuff.append("\t\tswitch(" + expr1 + "){\n");
                   }
                   else 
                   {
                        flowBuff.append("\t\t switch(" + convert2expr(expr) + "){\n");
                   }
                
                   StringBuffer fbuff = generateSwitchCase(currNode);
                   flowBuff.append(fbuff);
                   flowBuff.append("\n \t\t }");
                   n = XPathAPI.selectSingleNode(currNode,"nexts/next");
                   id = getNodeValue(n);
                   currNode = getNodeForId(id);
               }//switch
             else if("breakloop".equalsIgnoreCase(nodeType)){
                       // break and continue end this path, because the statements after them in
                       // the same block could never run.
                       flowBuff.append("\n \t\t break;");
                return;
            }			
            else if("continueloop".equalsIgnoreCase(nodeType)){
                       flowBuff.append("\n \t\t continue;");
                return;
            }			
			else{
               
               // A plain node becomes a call to its method; a node without nexts/next, such as an
               // end node, ends the path.
               getNodeId(currNode);
              
              flowBuff.append("\t\t\n"+ getMethodName((Element)currNode) +"();\n");
            
     			n = XPathAPI.selectSingleNode(currNode,"nexts/next");
                   if(n==null) return;
				id = getNodeValue(n);
				currNode = getNodeForId(id);
			}}//else
		 while(currNode != toNode);
		
			
	}


/*
* Overloaded function (2)
* walks the flow and records loop and join state without writing the branch code
*/
	public void traverse(StringBuffer flowBuff,Node fromNode)
	throws Exception{
		// Dry-run walk over the same graph: it updates forStack, doStack, stackId, andOrHash,
		// continueStack, closeBrace and switchFlag by the same rules as the first overload, but
		// writes only a "boolean <method>= true;" line per plain node and no if, loop or switch
		// code.
		Node currNode = fromNode;
		String loopType="",decisionId="",loopcond="";
		Node mycurrNode = fromNode;
		Node n=XPathAPI.selectSingleNode(currNode,"id");
		String id = getNodeValue(n);
		boolean isNextNode = false;
		 String actionStr ="";
        actionStr = isTaskAssignPath(currNode,null);
       if(actionStr != null )  {
       nextActionNodeid =(String) nextNodeMap.get(actionStr);
       }
       // A local stack shadows the loopStack field, so loopBegin/loopend matching counts only
       // loops begun within this call.
       Stack loopStack = new Stack();
		do{
			String nodeType = currNode.getNodeName();
			n=XPathAPI.selectSingleNode(currNode,"name");
			if("Decision".equalsIgnoreCase(nodeType)){
				decisionId = id;
				globalId = id;
				n = XPathAPI.selectSingleNode(currNode,"condition");
				String expr = getNodeValue(n);
				if((expr.substring(0,2).indexOf("#") >= 0) || (expr.substring(0,1).indexOf("$") >= 0) )
				{
				    String expr1 = "";
				    expr1 = convertExpr(expr);
				}
				n = XPathAPI.selectSingleNode(currNode,"truenexts/next");
				id = getNodeValue(n);
				Node trueNode = getNodeForId(id);
				n = XPathAPI.selectSingleNode(currNode,"falsenexts/next");
				id = getNodeValue(n);
				Node falseNode = getNodeForId(id);
				trueFalseFlag = true;
				 // Each branch recurses into this same overload, so the dry run never writes
				 // branch code even for nested decisions.
				 traverse(flowBuff,trueNode);
				 boolean tFlag = loopFlag;
				if(tFlag ) {
				    if (!(forStack.empty())) {
				        if(!stackId.empty()){
				            if(stackId.peek().toString().equalsIgnoreCase(decisionId)) {
				                Vector sizeVect = getCloseCount(stackId,decisionId);
				                genMeth = true;
				                for(int i = 0;i <sizeVect.size(); i++){
				                    forStack.pop().toString();
				                 }
				            }
				        }
				        if(!stackId.empty()){
				            if(stackId.peek().toString().equalsIgnoreCase(start_id)){
				                genInMainMeth = true;
				                Vector sizeVect = getCloseCount(stackId,start_id);
					                for(int i = 0;i <sizeVect.size(); i++){
					                    forStack.pop().toString();
					                }
				            }
				        }
				    } //forStack
				    if (!(doStack.empty()))
				    {
				        if(!stackId.empty()){
				            if(stackId.peek().toString().equalsIgnoreCase(decisionId)) {
				                genMeth = true;
				                Vector sizeVect = getCloseCount(stackId,decisionId);
				                for(int i = 0;i <sizeVect.size(); i++){
				                    doStack.pop().toString();
				                 }
				            }
				        }
				        if(!stackId.empty()){
				            if(stackId.peek().toString().equalsIgnoreCase(start_id)){
				                genInMainMeth = true;
				                Vector sizeVect = getCloseCount(stackId,start_id);
					                for(int i = 0;i <sizeVect.size(); i++){
					                    doStack.pop().toString();
					                }
				            }
				        }
				    }
				}//true flag					

				trueFalseFlag = false;
				 traverse(flowBuff,falseNode);
				 tFlag = loopFlag;

				if (!(tFlag))
				{
					if (!(forStack.empty())) {
				        if(!stackId.empty()){
				            if(stackId.peek().toString().equalsIgnoreCase(decisionId)) {
				                Vector sizeVect = getCloseCount(stackId,decisionId);
				                genMeth = true;
				                for(int i = 0;i <sizeVect.size(); i++){
				                    forStack.pop().toString();
				                 }
				            }
				        }
				        if(!stackId.empty()){
				            if(stackId.peek().toString().equalsIgnoreCase(start_id)){
				                genInMainMeth = true;
				                Vector sizeVect = getCloseCount(stackId,start_id);
					                for(int i = 0;i <sizeVect.size(); i++){
					                    forStack.pop().toString();
					                }
				                
				            }
				        }
				    }//if forStack 
					if (!(doStack.empty()))
				    {
				        if(!stackId.empty()){
				            if(stackId.peek().toString().equalsIgnoreCase(decisionId)) {
				                genMeth = true;
				                Vector sizeVect = getCloseCount(stackId,decisionId);
				                for(int i = 0;i <sizeVect.size(); i++){
				                    doStack.pop().toString();
				                 }
				            }
				        }
				        if(!stackId.empty()){
				            if(stackId.peek().toString().equalsIgnoreCase(start_id)){
				                genInMainMeth = true;
				                Vector sizeVect = getCloseCount(stackId,start_id);
					                for(int i = 0;i <sizeVect.size(); i++){
					                    doStack.pop().toString();
					                }
				            }
				        }
				    }					
				}//false flag
				// No brace is ever written here, so a pending closeBrace=false is just reset for
				// the next decision.
				if(!closeBrace)
                	closeBrace = true;				
								
				String nextType = currNode.getNodeName();
				return;
			}//decision 

            if("Join".equalsIgnoreCase(nodeType)){
               String id1 = getNodeId(currNode);
               // The join is recorded for andOrCodeGeneration, but no call line is written.
               andOrHash.put(id1,getMethodName((Element)currNode));
				return;
			}//join
			else if("loopBegin".equalsIgnoreCase(nodeType)){
				NodeIterator ni = XPathAPI.selectNodeIterator(currNode,"//loopBegin");
				n = ni.nextNode();
				loopStack.push(nodeType);
				n=XPathAPI.selectSingleNode(currNode,"iteratorName");
				String iteratorName=getNodeValue(n);
				n=XPathAPI.selectSingleNode(currNode,"iteratorValue"); 
				String iteratorVal=getNodeValue(n);
				n=XPathAPI.selectSingleNode(currNode,"conditionExpression");
				String cndtnExpr=getNodeValue(n);
				n=XPathAPI.selectSingleNode(currNode,"incrementValue");
				String incrementVal=getNodeValue(n);
				n=XPathAPI.selectSingleNode(currNode,"loopend");
				/* to check the type of loop */
				n=XPathAPI.selectSingleNode(currNode,"do");
				if(n!=null) loopType=n.getNodeName();
				n=XPathAPI.selectSingleNode(currNode,"for");
				if(n!=null) loopType=n.getNodeName();
				n=XPathAPI.selectSingleNode(currNode,"while");		
				if(n!=null) loopType=n.getNodeName();
				/* converting the expression to info getters */
				cndtnExpr = convertExpr(cndtnExpr);
				loopcond = cndtnExpr;
				if("for".equalsIgnoreCase(loopType))
				{
					loopFlag =trueFalseFlag;
					String iteratore = convertVar2Int(iteratorName);
					iteratorName = iteratore.substring(4,iteratore.indexOf("="));
					int index = 0;
					if(cndtnExpr.indexOf("<")!= -1) index = cndtnExpr.indexOf("<");
					else if(cndtnExpr.indexOf(">")!= -1) index = cndtnExpr.indexOf(">");
					else if(cndtnExpr.indexOf("!")!= -1) index = cndtnExpr.indexOf("!");
					forStack.push(loopcond);
					stackId.push(globalId);
					/* end of for */
				}else if("while".equalsIgnoreCase(loopType)) {
				// nothing is recorded for while loops
				}
				/* do loop */
				else if("do".equalsIgnoreCase(loopType)) {
					doStack.push(loopcond);
					stackId.push(globalId);
				}
				/* end of do loop */
				n = XPathAPI.selectSingleNode(currNode,"nexts/next");
				id = getNodeValue(n);
				currNode = getNodeForId(id);
				  
             }//for loopbeg nesting	
             else if("loopend".equalsIgnoreCase(nodeType)){
                 //The below code is the code for nested loops!
                 /* to check the type of loop */
                 n=XPathAPI.selectSingleNode(currNode,"do");
                 if(n!=null) loopType=n.getNodeName();
                 n=XPathAPI.selectSingleNode(currNode,"for");
                 if(n!=null) loopType=n.getNodeName();
                 n=XPathAPI.selectSingleNode(currNode,"while");		

                 if(n!=null) loopType=n.getNodeName();
                
                 if("do".equalsIgnoreCase(loopType) )
                 {
                     String loopCondtn ="";
                     if(doStack.empty()){
                         Node nn = XPathAPI.selectSingleNode(currNode,"nexts/next");
                         String s_id = getNodeValue(nn);
                          continueStack.push(s_id);
                          return;
                      }
                   
                     stackId.pop();
                    loopCondtn = doStack.pop().toString();
                    if(!(loopStack.empty())) {
                    loopStack.pop().toString();
                    closeBrace = true;
                    }
                    else {
                    closeBrace = false;
                    }//else
                  }//do loop
                else if("for".equalsIgnoreCase(loopType) )
                {
                    Node qn =XPathAPI.selectSingleNode(currNode,"id");
                    if(forStack.empty()){
                        Node nn = XPathAPI.selectSingleNode(currNode,"nexts/next");
                        String s_id = getNodeValue(nn);
                        continueStack.push(s_id);
                        return;
                    }
                   
                        stackId.pop();
                        forStack.pop().toString();
                        if(!(loopStack.empty())) {
                            loopStack.pop().toString();
                            closeBrace = true;
                        }else {
                            closeBrace = false;
                        }//loop stack
                 }//for loop    

                 else if(!(loopStack.empty())) {
                   loopStack.pop();
                   closeBrace = true;                 }
                  else {

                     closeBrace = false;
                  }//else
                n = XPathAPI.selectSingleNode(currNode,"nexts/next");
                id = getNodeValue(n);
                currNode = getNodeForId(id);
             }//loopend
            else if("switch".equalsIgnoreCase(nodeType)){
                getNodeId(currNode);
                n=XPathAPI.selectSingleNode(currNode,"id");
				switchFlag = true;
                n = XPathAPI.selectSingleNode(currNode,"expression");
                String expr = getNodeValue(n);
                   if("#".equalsIgnoreCase( expr.substring(0,1)) ||  "$".equalsIgnoreCase( expr.substring(0,1)))
                   {
                        String expr1 = "";
                        expr1 = convertExpr(expr);
                   }
               StringBuffer fbuff = generateSwitchCase(currNode);
               n = XPathAPI.selectSingleNode(currNode,"nexts/next");
               id = getNodeValue(n);
               currNode = getNodeForId(id);
               }//switch
             else if("breakloop".equalsIgnoreCase(nodeType)){
                return;
            }			
            else if("continueloop".equalsIgnoreCase(nodeType)){
                       // continueloop does not end the path here; the walk follows its next link.
                       n = XPathAPI.selectSingleNode(currNode,"nexts/next");
                id = getNodeValue(n);
                currNode = getNodeForId(id);
                
             }
			else{
               String id1 = getNodeId(currNode);
                
              // One flag line per plain node, named after the node's method.
              flowBuff.append("\nboolean "+ 
            getMethodName((Element)currNode) +"= true;\n");
            
     			n = XPathAPI.selectSingleNode(currNode,"nexts/next");
                   if(n==null) return;
				id = getNodeValue(n);
				currNode = getNodeForId(id);
			}}//else
		 while(currNode != null);
		
			
	}


   
   /*
    * Function used to write the flow series
    * @param flowBuff - Main method StringBuffer
    * @param fromNode - start node
    * @param toNode - the node before which to be traversed
    * */	
    
	public String traverse(StringBuffer flowBuff,Node fromNode,Node toNode, int g)
		throws Exception{
		
		// Works like the first overload but returns the whole text of flowBuff, uses a local
		// loopStack, and only writes Rulemethod<id>() calls without rule bodies. methodGen uses it
		// to get the flow text that follows a worklist node. A continueloop writes "continue;" and
		// then keeps following its next link.
		Node currNode = fromNode;
		String loopType="",decisionId="",loopcond="";
		Node mycurrNode = fromNode;
		Node n=XPathAPI.selectSingleNode(currNode,"id");
		String id = getNodeValue(n);
		boolean isNextNode = false;
		 String actionStr ="";
        actionStr = isTaskAssignPath(currNode,null);
       if(actionStr != null )  {
       nextActionNodeid =(String) nextNodeMap.get(actionStr);
       }
       
       Stack loopStack = new Stack();
		do{

			String nodeType = currNode.getNodeName();
			n=XPathAPI.selectSingleNode(currNode,"name");
			if("Decision".equalsIgnoreCase(nodeType)){
				decisionId = id;
				globalId = id;
				n = XPathAPI.selectSingleNode(currNode,"condition");
				String expr = getNodeValue(n);
				// The rule-versus-expression test matches the first overload, so both produce the
				// same if line for the same condition.
				if((expr.substring(0,2).indexOf("#") < 0) && (expr.substring(0,1).indexOf("$") < 0) )
				{
					flowBuff.append("\t\tif(Rulemethod"+id+"()){\n");
				} else {
					String expr1 = "";
					expr1 = convertExpr(expr);
				flowBuff.append("\t\tif("+expr1+"){\n");
				}
				n = XPathAPI.selectSingleNode(currNode,"truenexts/next");
				id = getNodeValue(n);
				Node trueNode = getNodeForId(id);
				n = XPathAPI.selectSingleNode(currNode,"falsenexts/next");
				id = getNodeValue(n);
				Node falseNode = getNodeForId(id);
				trueFalseFlag = true;
				 // The branches recurse with 0 as the last argument; the returned text is ignored
				 // because everything is already written into the shared flowBuff.
				 traverse(flowBuff,trueNode,null, 0);
				 boolean tFlag = loopFlag;
				if(tFlag ) {
				    if(!forStack.empty()) {
				        if(!stackId.empty()){
				            if(stackId.peek().toString().equalsIgnoreCase(decisionId)) {
				                Vector sizeVect = getCloseCount(stackId,decisionId);
				                genMeth = true;
				                for(int i = 0;i <sizeVect.size(); i++){
				                 forStack.pop().toString();
				                    flowBuff.append("\n \t\t }");
				                 }
				            }
							}
				        if(!stackId.empty()){
				            if(stackId.peek().toString().equalsIgnoreCase(start_id)){
				                genInMainMeth = true;
				                Vector sizeVect = getCloseCount(stackId,start_id);
					                for(int i = 0;i <sizeVect.size(); i++){
					                 forStack.pop().toString();
					                    flowBuff.append("\n \t\t }");
					                }
				                
				            }
				        }
				    } //forStack
				    if (!(doStack.empty()))
				    {
				        if(!stackId.empty()){
				            if(stackId.peek().toString().equalsIgnoreCase(decisionId)) {
				                genMeth = true;
				                Vector sizeVect = getCloseCount(stackId,decisionId);
				                for(int i = 0;i <sizeVect.size(); i++){
				                    String condtn = doStack.pop().toString();
				                    flowBuff.append("\n \t\t }while("+condtn+");");
				                 }
				            }
				        }
				        if(!stackId.empty()){
				            if(stackId.peek().toString().equalsIgnoreCase(start_id)){
				                genInMainMeth = true;
				                Vector sizeVect = getCloseCount(stackId,start_id);
					                for(int i = 0;i <sizeVect.size(); i++){
					                    String condtn = doStack.pop().toString();
					                    flowBuff.append("\n \t\t }while("+condtn+");");
					                }
				                
				            }
				        }
				    }
				}//true flag					
				flowBuff.append("}\nelse{\n");
				trueFalseFlag = false;
				 traverse(flowBuff,falseNode,null, 0);
				 tFlag = loopFlag;
				if(!tFlag)
				{
					if(!forStack.empty()) {
				        if(!stackId.empty()){
				            if(stackId.peek().toString().equalsIgnoreCase(decisionId)) {
				                Vector sizeVect = getCloseCount(stackId,decisionId);
				                genMeth = true;
				                for(int i = 0;i <sizeVect.size(); i++){
				                 forStack.pop().toString();
				                    flowBuff.append("\n \t\t }// end for "+decisionId+"\n");
				                 }
				            }
				        }
				        if(!stackId.empty()){
				            if(stackId.peek().toString().equalsIgnoreCase(start_id)){
				                genInMainMeth = true;
				                Vector sizeVect = getCloseCount(stackId,start_id);
					                for(int i = 0;i <sizeVect.size(); i++){
					                 forStack.pop().toString();
					                    flowBuff.append("\n \t\t }");
					                }
				                
				            }
				        }
				    }//if forStack 
					if(!doStack.empty())
				    {
				        if(!stackId.empty()){
				            if(stackId.peek().toString().equalsIgnoreCase(decisionId)) {
				                genMeth = true;
				                Vector sizeVect = getCloseCount(stackId,decisionId);
				                for(int i = 0;i <sizeVect.size(); i++){
				                    String condtn = doStack.pop().toString();
				                    flowBuff.append("\n \t\t }while("+condtn+");");
				                 }
				            }
				        }
				        if(!stackId.empty()){
				            if(stackId.peek().toString().equalsIgnoreCase(start_id)){
				                genInMainMeth = true;
				                Vector sizeVect = getCloseCount(stackId,start_id);
					                for(int i = 0;i <sizeVect.size(); i++){
					                    String condtn = doStack.pop().toString();
					                    flowBuff.append("\n \t\t }while("+condtn+");");
					                }
				                
				            }
				        }
				    }					
				}//false flag
				if(closeBrace) {
				    flowBuff.append("\n}// end "+decisionId+"\n");
                }
				else{
					flowBuff.append("\n\n");
				closeBrace = true;
				}

				String nextType = currNode.getNodeName();

				// The returned text includes whatever flowBuff held before this call, so callers
				// such as methodGen search it for a method call rather than using it whole.
				return flowBuff.toString();

		}//decision 

            if("Join".equalsIgnoreCase(nodeType)){
                
               String id1 = getNodeId(currNode);
               flowBuff.append("\t\t"+ getMethodName((Element)currNode) +"();\n");
               
               // Same join rule as the first overload: one call line here, and the body later in
               // andOrCodeGeneration.
               andOrHash.put(id1,getMethodName((Element)currNode));
    				return flowBuff.toString();
			}//join
			else if("loopBegin".equalsIgnoreCase(nodeType)){

				NodeIterator ni = XPathAPI.selectNodeIterator(currNode,"//loopBegin");
				n = ni.nextNode();
				loopStack.push(nodeType);
				n=XPathAPI.selectSingleNode(currNode,"iteratorName");
				String iteratorName=getNodeValue(n);
				n=XPathAPI.selectSingleNode(currNode,"iteratorValue"); 
				String iteratorVal=getNodeValue(n);
				n=XPathAPI.selectSingleNode(currNode,"conditionExpression");
				String cndtnExpr=getNodeValue(n);
				n=XPathAPI.selectSingleNode(currNode,"incrementValue");
				String incrementVal=getNodeValue(n);
				n=XPathAPI.selectSingleNode(currNode,"loopend");
				/* to check the type of loop */
				n=XPathAPI.selectSingleNode(currNode,"do");
				if(n!=null) loopType=n.getNodeName();
				n=XPathAPI.selectSingleNode(currNode,"for");
				if(n!=null) loopType=n.getNodeName();
				n=XPathAPI.selectSingleNode(currNode,"while");		
				if(n!=null) loopType=n.getNodeName();
				/* converting the expression to info getters */
				cndtnExpr = convertExpr(cndtnExpr);
				loopcond = cndtnExpr;
				if("for".equalsIgnoreCase(loopType)) {
					loopFlag =trueFalseFlag;
					String iteratore = convertVar2Int(iteratorName);
					flowBuff.append("\n\t\t"+iteratore);
					iteratorName = iteratore.substring(4,iteratore.indexOf("="));
					int index = 0;
					if(cndtnExpr.indexOf("<")!= -1) index = cndtnExpr.indexOf("<");
					else if(cndtnExpr.indexOf(">")!= -1) index = cndtnExpr.indexOf(">");
					else if(cndtnExpr.indexOf("!")!= -1) index = cndtnExpr.indexOf("!");
					flowBuff.append("\n\t\tfor(" + iteratorName +'=' + iteratorVal +
					';'+ iteratorName + cndtnExpr.substring(index) +
					';'+ iteratorName+'=' + iteratorName+'+'+incrementVal+"){\n");
					// Same stack bookkeeping as the first overload, so decisions close this loop
					// in the same way.
					forStack.push(loopcond);
					stackId.push(globalId);

					/* end of for */
				}else if("while".equalsIgnoreCase(loopType)) {
				flowBuff.append("\n\t\twhile(" + cndtnExpr + "){");
				}
				/* do loop */
				else if("do".equalsIgnoreCase(loopType)) {

					doStack.push(loopcond);

					stackId.push(globalId);

					flowBuff.append("\n\t\tdo{");
				}
				/* end of do loop */
				n = XPathAPI.selectSingleNode(currNode,"nexts/next");
				id = getNodeValue(n);
				currNode = getNodeForId(id);
				  
             }//for loopbeg nesting	
             else if("loopend".equalsIgnoreCase(nodeType)){
                 //The below code is the code for nested loops!
                 /* to check the type of loop */
                 n=XPathAPI.selectSingleNode(currNode,"do");
                 if(n!=null) loopType=n.getNodeName();
                 n=XPathAPI.selectSingleNode(currNode,"for");
                 if(n!=null) loopType=n.getNodeName();
                 n=XPathAPI.selectSingleNode(currNode,"while");		

                 if(n!=null) loopType=n.getNodeName();
                
                 if("do".equalsIgnoreCase(loopType) )
                 {
                     String loopCondtn ="";
                     if(doStack.empty()){
                         Node nn = XPathAPI.selectSingleNode(currNode,"nexts/next");
                         String s_id = getNodeValue(nn);
                          continueStack.push(s_id);
                          return flowBuff.toString();
                      }
                   
                     stackId.pop();
                    loopCondtn = doStack.pop().toString();
                    if(!(loopStack.empty())) {
                    loopStack.pop().toString();
                    closeBrace = true;
                     flowBuff.append("\n \t\t }while("+loopCondtn+");");
                    }
                    else {
                    closeBrace = false;
                    flowBuff.append("\n \t\t }");
                    flowBuff.append("\n \t\t }while("+loopCondtn+");");  
                    }//else
                  }//do loop
                else if("for".equalsIgnoreCase(loopType) )
                {
                    Node qn =XPathAPI.selectSingleNode(currNode,"id");
                    // As in the first overload, an already closed for loop hands the rest of the
                    // flow to continueStack and stops the path.
                    if(forStack.empty()){
                        Node nn = XPathAPI.selectSingleNode(currNode,"nexts/next");
                        String s_id = getNodeValue(nn);
                        continueStack.push(s_id);
				            	return flowBuff.toString();
                    }
                        stackId.pop();
                        forStack.pop().toString();
                        if(!(loopStack.empty())) {
                            loopStack.pop().toString();
                            closeBrace = true;
                            flowBuff.append("\n\t\t}");
                        }else {
                            closeBrace = false;
                            flowBuff.append("\n \t\t }");
                            flowBuff.append("\n\t\t}");
                        }//loop stack
                 }//for loop    

                  else if(!(loopStack.empty())) {
                   loopStack.pop();
                   closeBrace = true;  
                    flowBuff.append("\n\t\t}");
                  }else {
                      closeBrace = false;
                      flowBuff.append("\n \t\t }");  
                      flowBuff.append("\n\t\t}");
                  }//else
                n = XPathAPI.selectSingleNode(currNode,"nexts/next");
                id = getNodeValue(n);
                currNode = getNodeForId(id);
             }//loopend
            else if("switch".equalsIgnoreCase(nodeType)){
                   n=XPathAPI.selectSingleNode(currNode,"id");
				   switchFlag = true;
                   n = XPathAPI.selectSingleNode(currNode,"expression");
                   String expr = getNodeValue(n);
                   if("#".equalsIgnoreCase( expr.substring(0,1)) ||  "$".equalsIgnoreCase( expr.substring(0,1)))
                   {
                        String expr1 = "";
                        expr1 = convertExpr(expr);
                        flowBuff.append("\t\tswitch(" + expr1 + "){\n");
                   }else {
                        flowBuff.append("\t\t switch(" + convert2expr(expr) + "){\n");
                   }
                
                   StringBuffer fbuff = generateSwitchCase(currNode);
                   flowBuff.append(fbuff);
                   flowBuff.append("\n \t\t }");
                   n = XPathAPI.selectSingleNode(currNode,"nexts/next");
                   id = getNodeValue(n);
                   currNode = getNodeForId(id);
               }//switch
            else if("breakloop".equalsIgnoreCase(nodeType)){
                flowBuff.append("\n \t\t break;");
                return flowBuff.toString();
            }			
            else if("continueloop".equalsIgnoreCase(nodeType)){
                       // After "continue;" the walk follows the next link, so nodes after the
                       // continue are still written.
                       flowBuff.append("\n \t\t continue;");
                n = XPathAPI.selectSingleNode(currNode,"nexts/next");
                id = getNodeValue(n);
                currNode = getNodeForId(id);
                
             }
			else{
               
               String id1 = getNodeId(currNode);
               flowBuff.append("\t\t"+ getMethodName((Element)currNode) +"();\n");

     			n = XPathAPI.selectSingleNode(currNode,"nexts/next");

                   if(n==null) return flowBuff.toString();
				id = getNodeValue(n);
				currNode = getNodeForId(id);
			}}//else
		 while(currNode != toNode);
		
            // Reached when the walk arrives at toNode, or at a node that has no next once toNode
            // is null.
            return flowBuff.toString();
			
	}
    
    
    
    /**
     * Removes every entry equal to id1 from the stack and keeps the other entries in their
     * original order by moving them through swapStack and back. It returns a Vector with one
     * element per removed entry, and callers use its size as the number of loops to close.
     * Example: bottom-to-top [3, 7, 3] with "3" returns two elements and leaves [7]. The test uses
     * equals, while callers compare the top with equalsIgnoreCase.
     */
    private Vector getCloseCount(Stack stackId1, String id1)
    throws Exception{
        Vector retVect = new Vector();
        Stack swapStack = new Stack();
        
        while (!stackId1.empty()) {
            if((stackId1.peek()).equals(id1)){
                Object id2 = id1;
            retVect.add(id2);
            stackId1.pop();
        }else {
            String iid = stackId1.pop().toString();
            
            swapStack.push(iid);
        }//else
    }//while
    
    while (!swapStack.empty()) {
        stackId1.push(swapStack.pop());
    }//swap stack
    return retVect;
    }
    
    
    
    
    /**
     * Finds the first node reachable from both branches of a decision: it lists the ids along the
     * true path and the false path, then returns the first true-path id, in path order, that also
     * appears on the false path. Example: true [4, 6, 9] and false [5, 9] give node 9. It returns
     * null when the branches never meet.
     */
    public Node getDecisionCommonNode(Node current)
    throws Exception{
        Node currNode = current;
        ArrayList trueList = new ArrayList();
        ArrayList falseList = new ArrayList();
        Node t = XPathAPI.selectSingleNode(currNode,"truenexts/next");
        String id = getNodeValue(t);
        Node TrueNode = getNodeForId(id);
        if(TrueNode != null)
        trueList.addAll(getListNode(TrueNode,true));
        // LinkedHashSet drops the duplicate ids that nested decisions can add while keeping path
        // order, which decides which common node counts as first.
        LinkedHashSet trueSet = new LinkedHashSet(trueList);
        Node f = XPathAPI.selectSingleNode(currNode,"falsenexts/next");
        String id1 = getNodeValue(f);
        Node FalseNode = getNodeForId(id1);
        if(FalseNode != null)
        falseList.addAll(getListNode(FalseNode,false));
        LinkedHashSet falseSet = new LinkedHashSet(falseList);
        
        Iterator trueIterator =  trueSet.iterator();
        Object trueId,falseId,cmnNode=null;
        boolean found = false;
        while (trueIterator.hasNext()) {
            
             trueId = trueIterator.next();
            Iterator falseIterator = falseSet.iterator();
             // Once found is set, the inner loop no longer runs, so later true ids cannot replace
             // the first match.
             while(falseIterator.hasNext() && !found){
                 
                 falseId = falseIterator.next();
        if(trueId.equals(falseId)){
            cmnNode = trueId;
            found = true;
            break;
        }
       
       }
        
        
        
        }
        
        if(cmnNode == null){
        current =null;
        }
        else {
        current = getNodeForId((String)cmnNode);
        }
        
        
      return current;
    }
    
    
    /**
     * Lists node ids from the given node along next links; at a decision it adds the decision id
     * plus both branch lists, found recursively, and then stops. It also stops at an End node,
     * which is left out, or at a node with no next. The boolean argument is not used to choose
     * what is collected.
     */
    public ArrayList getListNode(Node trueorfalseNode,boolean type)
    throws Exception{
        
        ArrayList nodesList = new ArrayList();
        Node tn,fn;
        Node nextNode = trueorfalseNode;
       String id = getNodeId(nextNode);
        // getNodeForId returns null for an id that matches no node, which ends the loop.
        while(nextNode != null){
            String nextType = nextNode.getNodeName();
 
            if("decision".equalsIgnoreCase(nextType)){
                nodesList.add(id);
            tn = XPathAPI.selectSingleNode(nextNode,"truenexts/next");
                id = getNodeValue(tn);
                Node trueNode = getNodeForId(id);
                if(trueNode != null)
                nodesList.addAll(getListNode(trueNode,true));
                fn = XPathAPI.selectSingleNode(nextNode,"falsenexts/next");
                id = getNodeValue(fn);
                Node falseNode = getNodeForId(id);
                if(falseNode !=null)
                
                nodesList.addAll(getListNode(falseNode,false));
                 
                break;
            }else if ("end".equalsIgnoreCase(nextType)) {
                break;
                }
            else {
               nodesList.add(id);
               Node n = XPathAPI.selectSingleNode(nextNode,"nexts/next");
               if(n==null) break;
               id = getNodeValue(n);
              
            }
        nextNode = getNodeForId(id);
        }
    return nodesList;
    }
    

    /**
     * Finds where decisionId sits in trueVect (position 0 if absent), then compares only the
     * entries after it in trueVect and falseVect. The first true entry that also appears in the
     * false part gives the node. Example: trueVect [2, 4, 7, 9], falseVect [2, 5, 8, 9] and
     * decision "2" compare [4, 7, 9] with [5, 8, 9] and return node 9.
     */
    public Node getCommonNode(String decisionId)
    throws Exception{
        
        Node n=null;
        Vector tVect = new Vector();
        Vector fVect = new Vector();
        
        int commonPoint = 0;
        String commonId ="";
        for(int i = 0;i < trueVect.size();i++) {
            if(decisionId.equals(trueVect.elementAt(i).toString())){
                commonPoint = i;
            break;
            }
            
    }
    
        for(int i = commonPoint+1;i < trueVect.size();i++){
            tVect.addElement(trueVect.elementAt(i));
    }
                  
    for(int i = commonPoint+1;i < falseVect.size();i++) {
        fVect.addElement(falseVect.elementAt(i));
    }
    
        // The outer loop condition stops as soon as commonId is set, so the earliest match in true
        // order wins.
        for(int i=0;i<tVect.size() && "".equals(commonId);i++){
        for(int j= 0;j< fVect.size();j++)
        {
              if(tVect.elementAt(i).equals(fVect.elementAt(j)))
              {
                 commonId = tVect.elementAt(i).toString();
                break;
              }
             
        }
    }
    n = getNodeForId(commonId);
    return n;  
   
  }
    /*
     * method used to get the full Node List
     * @param fromNode - the node from which to start
     * @param toNode - the node before which to end
     * */
    
    public void getNodeList(Node fromNode,Node toNode)
    throws Exception{
        // Adds every reached id to trueVector depth first; at a decision it records and walks the
        // true branch, then the false branch, and returns, since each branch continues on its own
        // to the end.
        Node currNode = fromNode;
        
        Node n=XPathAPI.selectSingleNode(currNode,"id");
        String id = getNodeValue(n);
        do {
            
            String nodeType = currNode.getNodeName();
            
            n=XPathAPI.selectSingleNode(currNode,"name");
            
            if("Decision".equalsIgnoreCase(nodeType)){
                n = XPathAPI.selectSingleNode(currNode,"truenexts/next");
                id = getNodeValue(n);
                Node trueNode = getNodeForId(id);
                trueVector.add(id);
                getNodeList(trueNode,null);
                
                n = XPathAPI.selectSingleNode(currNode,"falsenexts/next");
                id = getNodeValue(n);
                Node falseNode = getNodeForId(id);
                trueVector.add(id);
                getNodeList(falseNode,null);
                
                return;
            }//decision 
            
            else{
                
                n = XPathAPI.selectSingleNode(currNode,"nexts/next");
                
                if(n==null) return;
                id = getNodeValue(n);
                trueVector.add(id);
                currNode = getNodeForId(id);
            }}//else
    while(currNode != toNode);
    
    
}



	/**
	 * name is an XPath expression evaluated from the document root; the id text of its first match
	 * is returned.
	 */
	public String getNodeForName(String name)
		throws Exception {
		Node n = XPathAPI.selectSingleNode(doc,name);
		Node n1=XPathAPI.selectSingleNode(n,"id");
		String id = getNodeValue(n1);
		return id;
	}
	
	/**
	 * The id is inserted into the XPath without quotes, so the comparison is numeric: "7" and "07"
	 * both match a node whose id is 7. Any child of a nodes element can match, and the first match
	 * is returned, or null when there is none.
	 */
	public Node getNodeForId(String id)
	throws Exception {
		Node n = XPathAPI.selectSingleNode(doc,"//nodes/node()[id="+id+"]");
		return n;
	}
	
	/**
	 * Returns the text of the node's id child, or null when it has none.
	 */
	public String getNodeId(Node nn)
	throws Exception{
		Node n=XPathAPI.selectSingleNode(nn,"id"); 
	return getNodeValue(n);
	}
	
    /*
     * functiom used to write the case options in switch
     * */
     
	public StringBuffer generateSwitchCase(Node currNode)
		throws Exception {
		// The node must have a cases child; each case child produces "case <value> : <method>();
		// break;", and the value text is inserted as-is, so it must already be a valid Java case
		// label. The method names come from getMethodName on the case element, which is the same
		// name method4Switch defines.
		StringBuffer fBuff = new StringBuffer();
		Node n = XPathAPI.selectSingleNode(currNode,"cases");
		NodeList n2 = n.getChildNodes();
		
		for(int i=0; i<n2.getLength(); i++){
			n = n2.item(i);
			String name = n.getNodeName();
			if("case".equalsIgnoreCase(name)){
				Node n1 = XPathAPI.selectSingleNode(n,"value");
				String value = getNodeValue(n1);
				fBuff.append("\t\t case " + value + " :");
                fBuff.append("\n\t\t \t\t " + getMethodName((Element)n) +"();");
                fBuff.append(" \n \t\t\t\t break;\n");
             }
		}
		return fBuff;
	}




    /* This code is used to convert the name to package
     * */
	public String generatePackageName(String pathName) throws Exception {
        // replace() swaps every backslash in one pass, so this loop runs at most once. Segments
        // are then counted from the end of the path: for "C:\ws\Proj.x\Mod\wf\Pkg\Flow" the fifth
        // from last gives project "proj", the fourth module "mod" and the second package "pkg",
        // each lower-cased and cut at the first dot. A path with fewer than five segments throws
        // ArrayIndexOutOfBoundsException.
        while(pathName.indexOf("\\")!=-1){
            pathName = pathName.replace('\\','/');
        }
         String[] s1 = pathName.split("/");
            
        projectName =s1[s1.length-5].toLowerCase();
        moduleName  =s1[s1.length-4].toLowerCase();
        packageName =s1[s1.length-2].toLowerCase();
        // PROJECT_NAME is static and keeps the original case and dots, so it holds the last
        // template's project for every instance.
        PROJECT_NAME = s1[s1.length-5];

        if(projectName.contains("."))
            projectName =projectName.substring(0,projectName.indexOf("."));

        if(moduleName.contains("."))
            moduleName  =moduleName.substring(0,moduleName.indexOf("."));

        if(packageName.contains("."))
            packageName =packageName.substring(0,packageName.indexOf("."));

        return "package com.peldetia."+projectName+'.'
                    +moduleName+'.'+packageName+";\n";
    }
    
    /**
     * Builds the output directory from the fields set by generatePackageName, so that method must
     * run first; the result is BPMS_HOME followed by Codegeneration/Source and the same com/...
     * path as the package.
     */
    public String generateFileName(String pathName)
    throws Exception {
    return ResourcePropertyManager.get("BPMS_HOME")+"/Codegeneration/Source/com/peldetia/"+projectName+"/"+moduleName+"/"+packageName;
    }

    /*
     * Method used to write the Main Class
     * */
	public void classCodeGen(StringBuffer classBuff , String argFileName,StringBuffer ruleBuff) throws Exception {
	    if(parentFrame != null)
	    parentFrame.status("Generating Java files for "+programName);

		// The class name is the file's base name: "/t/Flow.xml" gives "Flow". The bean class is
		// named with "info" appended, and it must match what infoCodeGen writes.
		String stmp = argFileName.substring(0,argFileName.lastIndexOf(".xml"));
		String straf = stmp.substring(stmp.lastIndexOf(SystemProperty.fileSeparator)+1,stmp.length());
		
		// Fixed imports for the workflow class; action-specific imports are collected separately
		// and written above these by generateCode.
		classBuff.append("\n\timport com.talnevia.workbench.codegen.properties.*;\n"+
                        "\timport java.io.*;\n"+
                        "\timport java.util.*;\n"+
                        "\timport java.net.*;\n"+
                        "\timport com.peldetia.platform.coreservice.util.*;"+
                        "\timport com.talnevia.workbench.codegen.callc.interfaces.CodeGenInterface;\n"+
                        "\timport com.talnevia.workbench.codegen.actions.InfoUtil;\n"+
                        "\timport com.talnevia.core.util.CodeGenUtil;\n"+
                        "\timport com.talnevia.workbench.codegen.uitl.ConnectionPool;\n"+
                        "import com.peldetia.platform.logger.BPMSLogger;\n"+
                        "\timport com.talnevia.core.properties.ResourcePropertyManager;\n"+
                        "import java.lang.reflect.InvocationTargetException;\n"+
                        "import java.lang.reflect.Method;\n"+
					    "import com.talnevia.core.exception.BPMSRuntimeException;\n"+
					    "import org.apache.xpath.XPathAPI;\n"+
					    "import java.sql.Connection;");
					    
        classBuff.append("\tpublic class "+straf );
		 // autoDriven is set by triggerClassgen, which generateCode runs before this method; it
		 // makes the class extend Thread, makes executeWorkflow call start(), and adds a run()
		 // method.
		 if(autoDriven) classBuff.append(" extends Thread ");
		classBuff.append( "  implements Serializable,CodeGenInterface\n\t{\n\n\t\t"+straf+"info  info;  ");
        classBuff.append("\n private String taskAssignStr=\"\";");
        classBuff.append("\n private BPMSLogger bpmsLogger = BPMSLogger.getLogger(getClass().getName());");
        classBuff.append("private boolean dBTransaction = false;\n");
        classBuff.append("\n private String nextMethod = new String();");
        classBuff.append("\n private ConnectionPool connectionPool = null;");        
        		
        classBuff.append("\n public  "+straf+"(){");
        classBuff.append("\n info= new "+straf+"info();\n");
        classBuff.append("\n set"+straf+"info(info);");
        classBuff.append("\n }");

        // The generated executeWorkflow runs the whole flow on first use (nextMethod empty), after
        // populating the bean from the map. Once a worklist node has set nextMethod, a later call
        // looks up that name among the public methods, ignoring case, and invokes it. In both
        // cases it returns the bean's map.
        classBuff.append("\n\n\n\t\tpublic Map executeWorkflow(Map map) throws Exception\n\t\t{\n ");
        classBuff.append("\n\n\n\t\ttry{\n ");
        classBuff.append("\n if(nextMethod.equals(\"\")){\n");
        classBuff.append("\t\tinfo.populate(map);\n");
            if(!autoDriven)
                classBuff.append("\t\t executeNodes();\n}");
            else
                classBuff.append("\t\t start();\n}");
                
        classBuff.append("else {\n"+
        "            try {\n"+
        "                Method[] method = this.getClass().getMethods();\n"+
        "                Method method1 = null;\n"+
        "                for (int i = 0; i < method.length; i++) {\n"+
        "                    method1 = method[i];\n"+
        "                     if (method1.getName().equalsIgnoreCase(nextMethod))  {\n"+
        "                        break;\n"+
        "                    }\n"+
        "                }\n"+
        "                method1.invoke(this, new Object[0]);\n"+
        "            } catch (IllegalAccessException e) {\n"+
        "                e.printStackTrace();\n"+
        "            bpmsLogger.logSevere(e.getMessage());\n"+
        "           throw new BPMSRuntimeException(\"Error in ClassName :"+straf+",Method Name:executeWorkflow\",e);\n"+
        "            } catch (InvocationTargetException e) {\n"+
        "            bpmsLogger.logSevere(e.getMessage());\n"+
        "           throw new BPMSRuntimeException(\"Error in ClassName :"+straf+",Method Name:executeWorkflow\",e);\n"+
        "            }\n"+
        "\n"+
        "       }\n"+
        "}catch(Exception e){"+
        "            bpmsLogger.logSevere(e.getMessage());\n"+
        "           throw new BPMSRuntimeException(\"Error in ClassName :"+straf+",Method Name:executeWorkflow\",e);\n"+
        "} \n"+
        "return getMap();\n"+
        "}\n");

        classBuff.append("\n\n\n\t\tpublic void executeNodes()  throws Exception\n\t\t{ ");
        StringBuffer[] excepBuff = null;

        // An exception element with a categorylist child is required; doExceptionHandling(doc)
        // writes the global handler methods and returns the catch clauses that close the try
        // opened on the next line.
        Node excpN = XPathAPI.selectSingleNode(doc,"//exception");
        NodeList categlist = ((Element)excpN).getElementsByTagName("categorylist");
            classBuff.append("\n try{ ");
            excepBuff = doExceptionHandling(doc);
           
        Node n = XPathAPI.selectSingleNode(doc,"//Start");
        
       //Change for progressbar
       if(parent instanceof TemplateDefinitionTreeNode)
       progressMonitor.setProgress(30);
        
       StringBuffer ccbBuff = new StringBuffer();
        
        // initalizeCCBContainer returns null when the mapping is empty, and then nothing is added.
        ccbBuff =initalizeCCBContainer(ccbBuff,classFileName);
       if(ccbBuff!=null)
       classBuff.append(ccbBuff);
        Node mn = XPathAPI.selectSingleNode(n,"id");
        
        // start_id and globalId must be set before the traversal so loops at the top level are
        // tagged with the Start id and can be told apart from loops under a decision.
        start_id = getNodeValue(mn);
        globalId=start_id;

      // The main flow is written straight into executeNodes; rule method bodies collect in
      // ruleBuff, which generateCode writes after the class body.
      traverse(classBuff,n,null,ruleBuff);
       //Change for progressbar
       if(parent instanceof TemplateDefinitionTreeNode)
       progressMonitor.setProgress(40);
      // A decision closed a loop that began at the top level, so the rest of the flow, saved on
      // continueStack, is moved into common_executeWorkFlow and called from here; commonMethGen
      // writes its body.
      if(genInMainMeth){          
           String meth_name = "common_executeWorkFlow"; 
           classBuff.append("\n "+meth_name+"();\n");
           methStack.push(meth_name);
           genInMainMeth = false;
         }

        // With categories present the category-specific catch clauses close the try; otherwise a
        // generic catch that wraps and rethrows is written.
        if(categlist.item(0).getFirstChild()!= null)
            classBuff.append(excepBuff[0]);
        else {
            classBuff.append("\n } \n"+
        " catch(Exception ex){\n"+
        "            bpmsLogger.logSevere(ex.getMessage());\n"+
        "           throw new BPMSRuntimeException(\"Error in ClassName :"+straf+",Method Name:common_executeWorkFlow\",ex);\n"+
        "}");
        }
        classBuff.append("\t\t\n}\n ");

        classBuff.append("\n\n\n\t\tpublic void executeWorkflow_Inst(String instance_ID)\n\t\t{ \n");
        classBuff.append("\t\t\n}\n ");
        classBuff.append("\n\n\n\t\tpublic Map getMap() {  \n");
        classBuff.append("\t\t\t\t Map map=info.getInfoMap(); \n");
        classBuff.append("\t\t\t\t return map; \n");
        classBuff.append("\t\t\n}\n ");        
		// The order matters: andOrCodeGeneration can push names on methStack, so commonMethGen
		// must run after it. Switch case methods are only written when some traversal met a
		// switch.
		methodsGen(classBuff);
        classBuff.append(excepBuff[1]);
		StringBuffer andOrBuff = new StringBuffer();
		classBuff.append(andOrCodeGeneration(andOrBuff));
		if(switchFlag)
            method4Switch(classBuff);
        classBuff.append(assignBuff);
        classBuff.append(commonMethGen());
        classBuff.append(writeInstanceMethod(straf));
        if(autoDriven) classBuff.append(writeRunMethod());

        // Merges action imports into importbuff, skipping any string already contained in it.
        Iterator its = ts.iterator();
        while(its.hasNext()) {
            String s = (String)its.next();
            if(importbuff.indexOf(s) == -1)
            importbuff.append(s);
        }
       }

    /**
     * The generated run() calls executeNodes and logs a failure without rethrowing, so an
     * auto-started workflow thread ends quietly on error.
     */
    private StringBuffer writeRunMethod() {
        StringBuffer instanceBuff= new StringBuffer();
        
        instanceBuff.append("\n public void run(){");
        instanceBuff.append("\n try{");
        instanceBuff.append("\n executeNodes();");
        instanceBuff.append("\n }catch(Exception e){  bpmsLogger.logSevere(e.getMessage());}");
        instanceBuff.append("\n }");        
        
        return instanceBuff;
    }
    
    
    /**
     * Returns the current date formatted as dd/MM/yyyy.
     */
    public String getDate()throws Exception{
        Date dateCreated = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        return (sdf.format(dateCreated));   
        
    }
    /**
     * Adds programName to the semicolon-separated list stored under the key for its type
     * (AUTO_DRIVEN, MESSAGE_DRIVEN or TIME_DRIVEN) and writes the file back. Blank entries and
     * earlier copies of the name are dropped and the name goes last: "a;b;c" with "b" gives
     * "a;c;b". For an unknown type no key is set, and the loaded properties are written back
     * unchanged.
     */
    private void putEntryforAuto(String programName,String type)throws Exception{
        File f = new File(path1);
        FileInputStream fis = new FileInputStream(f);
        Properties propres = new Properties();
        try {
            propres.load(fis);
        } finally {
            fis.close();
        }
        String temp = null;
        if("auto".equalsIgnoreCase(type))
            temp =(String) propres.get("AUTO_DRIVEN");
        else if("message".equalsIgnoreCase(type))
            temp =(String) propres.get("MESSAGE_DRIVEN");
        else if("timed".equalsIgnoreCase(type))
           temp =(String) propres.get("TIME_DRIVEN");
        
        StringBuffer sb = new StringBuffer();
        if(temp != null) {
            String[] tempArray = temp.split(";");
            fis.close();
            String s;
        for(int i=0;i<tempArray.length;i++){
            s = tempArray[i];
        if(s!=null && !(s.trim().equalsIgnoreCase("")) && !(s.equalsIgnoreCase(programName))){
            sb.append(s);
            sb.append(";");            
        }
        }sb.append(programName);
        } else
            sb.append(programName);
        
        // The file is opened for writing only after it has been fully loaded, because opening it
        // truncates the file.
        FileOutputStream fos = new FileOutputStream(f);
        if("auto".equalsIgnoreCase(type))
        propres.setProperty("AUTO_DRIVEN",sb.toString());
        else if("message".equalsIgnoreCase(type))
            propres.setProperty("MESSAGE_DRIVEN",sb.toString());
        else if("timed".equalsIgnoreCase(type))
            propres.setProperty("TIME_DRIVEN",sb.toString());
        
        propres.store(fos, "Updated file");
        fos.flush();
        fos.close();
        
    }
    
    /**
     * Writes the bean getter and the setter that the generated constructor calls, so the
     * constructor and these members must use the same class name.
     */
    private StringBuffer writeInstanceMethod( String straf )throws Exception{
        StringBuffer instanceBuff= new StringBuffer();
        
        instanceBuff.append("\n public "+straf+"info getinfo(){");
        instanceBuff.append("\n return info;");
        instanceBuff.append("\n }");
        instanceBuff.append("\n public void set"+straf+"info("+straf+"info info){");
        instanceBuff.append("\n this.info=info;");
        instanceBuff.append("\n }");
    return instanceBuff;
        
    }
    
    
    
    
    public StringBuffer commonMethGen()
    throws Exception{
        // For each name popped from methStack it writes a method and fills it by traversing from
        // an id popped off continueStack, pairing the two stacks last in, first out. If
        // continueStack is empty the method body stays empty. Rule methods found during that
        // traversal are written after the method.
        StringBuffer commBuff = new StringBuffer();
        
         
        while (!(methStack.empty())) {
            String methodname =methStack.pop().toString();
            commBuff.append("\n public void "+methodname+"()throws Exception{");
            StringBuffer ruff = new StringBuffer();
            if(!(continueStack.empty())){
                Node currNode;
                String id1 = continueStack.pop().toString();                
                BPMSLogger.logFast("in here the id is :->" + id1);
                currNode = getNodeForId(id1);
                traverse(commBuff,currNode,null,ruff);
                
                }
                commBuff.append("\n}");
                commBuff.append(ruff);
    }//method stack
    
    return commBuff;     
    }
    
	private StringBuffer andOrCodeGeneration(StringBuffer andOrBuff)
	throws Exception {
		
		// Keys are copied first because the traversals below add new joins to andOrHash. Each join
		// method is filled by traversing from the join's next node, then the processed ids are
		// removed and the method calls itself until no join is left.
		Iterator itr = andOrHash.keySet().iterator();
		Vector idVect = new Vector();
		Vector nVect = new Vector();
		while(itr.hasNext()){
			String id = itr.next().toString();
			nVect.add(id);
		}
		for(int m=0;m< nVect.size();m++){
			
			String id = nVect.elementAt(m).toString();
			String methName = andOrHash.get(id).toString();
			andOrBuff.append("\n public void "+methName+"()throws Exception {\n");
			Node currNode = getNodeForId(id);
			
			Node n = XPathAPI.selectSingleNode(currNode,"nexts/next");
			String newid = getNodeValue(n);
			currNode = getNodeForId(newid);
			
			BPMSLogger.logFast("new id is -->"+ newid);
            StringBuffer ruff = new StringBuffer();

			 traverse(andOrBuff,currNode,null,ruff);
    			// A decision in this join's flow closed loops opened under it, so the rest goes
    			// into common_<join method>, called here and written later by commonMethGen.
    			if(genMeth){
                	String meth_name = "common_"+methName; 
                	andOrBuff.append("\n "+meth_name+"();\n");
                	methStack.push(meth_name);
              		genMeth = false;
    			}
			andOrBuff.append("\n }\n");
			andOrBuff.append(ruff);
		idVect.add(id);
	}//for
	
		for(int i=0;i < idVect.size();i++)
		andOrHash.remove(idVect.elementAt(i));
		
				if (!(andOrHash.isEmpty()))
			andOrCodeGeneration(andOrBuff);
	return andOrBuff;
	}
	private StringBuffer[] doExceptionHandling(Document doc)
	throws Exception{
        // Maps each category id to its exception spec, a list of class names separated by '~'.
        // methods4Exception writes the handler methods into exBuff and registers category to
        // method in exceptMethodHash; only categories with a handler get catch clauses.
        StringBuffer[] strBuff = new StringBuffer[2];
        StringBuffer mbuff = new StringBuffer();
        NodeList exceptionList = doc.getElementsByTagName("exception");
        NodeList categoryList = ((Element)exceptionList.item(0)).getElementsByTagName("categorylist");
        NodeList category = ((Element)categoryList.item(0)).getElementsByTagName("category");

         HashMap excptnHash = new HashMap();

        boolean isExp = false;
        
        for(int i =0;i<category.getLength();i++)
        {
         
            NodeList idList = ((Element)category.item(i)).getElementsByTagName("id") ;
            String c_id = idList.item(0).getFirstChild().getNodeValue();
          
            NodeList excp_list= ((Element)category.item(i)).getElementsByTagName("exception");
            String exception = excp_list.item(0).getFirstChild().getNodeValue();
          
            excptnHash.put(c_id,exception);
            
         
        }//for
            exceptMethodHash = new HashMap();
            StringBuffer exBuff = new StringBuffer();
            StringBuffer runBuff = new StringBuffer();
            runBuff.append("\n");
            // exceptMethodHash is recreated right before this call, so only the handlers written
            // here are matched below.
            methods4Exception(exBuff);
        Iterator itr = excptnHash.keySet().iterator();
            
        // HashMap key order is unspecified, so the order of clauses from different categories may
        // vary from run to run.
        while (itr.hasNext()) {
            String key = itr.next().toString();
            String allExcpts = (String)excptnHash.get(key);
            if(exceptMethodHash.get(key) != null){
            String methodName = exceptMethodHash.get(key).toString();
            

            
            // For a list such as "java.io.IOException~java.lang.Exception", the
            // java.lang.Exception clause goes into runBuff and is appended after all others,
            // because Java rejects a catch for a subclass placed after a catch for its superclass.
            // Each clause calls the handler method, logs, and rethrows wrapped.
            if(allExcpts.indexOf("~")>-1){
                StringTokenizer stk = new StringTokenizer(allExcpts,"~");
                while ( stk.hasMoreTokens() )
        
                {
                    String exceptionName = stk.nextToken();
                    if("java.lang.Exception".equalsIgnoreCase(exceptionName) && !"java.lang.RuntimeException".equalsIgnoreCase(exceptionName))
                    {
                        if("java.lang.Exception".equalsIgnoreCase(exceptionName)) {
                            isExp = true;
                            runBuff.append("\n }catch("+ exceptionName+" e){");
                            runBuff.append("\n e.printStackTrace();");
                            runBuff.append("\n "+ methodName+"();\n");
                            runBuff.append("bpmsLogger.logSevere(e.getMessage());\n  throw new BPMSRuntimeException(\"Error in ClassName :"+programName+"\",e);\n");
                            continue;
                        }
                        if("java.lang.RuntimeException".equalsIgnoreCase(exceptionName)) {
                            isExp = true;
                            runBuff.append("\n }catch("+ exceptionName+" e){");
                            runBuff.append("\n e.printStackTrace();");
                            runBuff.append("\n "+ methodName+"();\n");
                            mbuff.append("bpmsLogger.logSevere(e.getMessage());\n  throw new BPMSRuntimeException(\"Error in ClassName :"+programName+"\",e);\n");
                        }
                        continue;
                    }
                    isExp = true;
                    mbuff.append("\n }catch("+ exceptionName+" e){");
                    mbuff.append("\n e.printStackTrace();");
                    mbuff.append("\n "+ methodName+"();\n");
                    mbuff.append("bpmsLogger.logSevere(e.getMessage());\n  throw new BPMSRuntimeException(\"Error in ClassName :"+programName+"\",e);\n");
                
                } //while loop
                }else {
                isExp = true;
                        mbuff.append("\n }catch("+ allExcpts+" e){");
                        mbuff.append("\n e.printStackTrace();");
                        mbuff.append("\n "+ methodName+"();\n");
                        mbuff.append("bpmsLogger.logSevere(e.getMessage());\n  throw new BPMSRuntimeException(\"Error in ClassName :"+programName+",MethodName: "+ methodName+"\",e);\n");
                }
            }//if
}//while itr
            if(exceptMethodHash != null){
			 mbuff.append(runBuff);
            }
        // With no category clause a generic catch(Exception) is written, so the try opened in
        // executeNodes is always closed.
        if(!isExp)
    	{
            mbuff.append("\n }catch( Exception e){");
			mbuff.append("\n\n\n e.printStackTrace();\n");
			mbuff.append("bpmsLogger.logSevere(e.getMessage());\n  throw new BPMSRuntimeException(\"Error in ClassName :"+programName+"\",e);\n");
		}
        if(exceptMethodHash != null) {
		mbuff.append("\n }");
        }
        // Index 0 holds the catch clauses starting with "}" that closes the caller's try block;
        // index 1 holds the handler methods.
        strBuff[0]=mbuff;
        strBuff[1]=exBuff;
        return strBuff;
    }
	
	/**
	 * Requires a ccbmapping element. When it has content, the generated code loads a container map
	 * from the template path and, for each mapped value, calls the info setter of that name with
	 * the container whose key matches ignoring case.
	 */
	private StringBuffer initalizeCCBContainer(StringBuffer ccbBuff,String classFilePath)throws Exception{
       NodeList ccbStringlist = doc.getElementsByTagName("ccbmapping");
      if(ccbStringlist.item(0).getFirstChild()!=null){
            ccbBuff.append("\n InfoUtil util=new InfoUtil();");
            // Backslashes become forward slashes because the path is written into a Java string
            // literal, where a backslash would start an escape sequence.
            classFilePath= classFilePath.replace('\\','/');
            ccbBuff.append("\n String ccbFilePath=\""+classFilePath+"\";");
            ccbBuff.append("\n HashMap ccbHash=util.populateContainer(ccbFilePath);");
            ccbBuff.append("\n Iterator itr = ccbHash.keySet().iterator();");
            ccbBuff.append("\n while (itr.hasNext()) {");
            ccbBuff.append("\n String ccbName=itr.next().toString();");
            
           Element ccbMapEl = (Element) ccbStringlist.item(0);
           
          
         NodeList nameList = ccbMapEl.getElementsByTagName("name");
        
           for(int i =0;i<nameList.getLength();i++) {
            
              NodeList valueList = ((Element)nameList.item(i)).getElementsByTagName("value");
              String ccbValue = valueList.item(0).getFirstChild().getNodeValue();
                ccbBuff.append("\n if(ccbName.equalsIgnoreCase(\""+ccbValue+"\")){");
                ccbBuff.append("\n info.set"+ccbValue+"((CCBContainer)ccbHash.get(ccbName));");
                ccbBuff.append("\n }");
           }
            ccbBuff.append("\n }");
      }else {
          ccbBuff =null;
      }
      return  ccbBuff;
	}
	/*
     * Method to write the SwitchCase using sub methods
     * */
     public void method4Switch(StringBuffer classBuff)throws Exception{
         
         // Every case element in the document, under any cases element, gets a method through
         // methodGen with suffix 0; under PB these methods read the case's actions child.
         NodeIterator ni = XPathAPI.selectNodeIterator(doc,"//cases/case"); 
         Node n = ni.nextNode();
         while(n!=null)
         {
             if(n instanceof Element)
             { 
                 
                 Element e = (Element)n;
           
                 methodGen(classBuff,e,0);
                    
             }// n instanceof yes
             n = ni.nextNode();
         }
     }
	/**
	 * Each variables/variable produces a private field, a getter, a setter, a line in populate, an
	 * entry in getInfoMap and a null assignment in reset. Integer, String, both Date types,
	 * CachedRowSet and the container type have dedicated InfoUtil readers, while any other type is
	 * cast from getValue. Example: name "amount" of type java.lang.Integer gives "amount=
	 * ebPaciu.getIntValue(map,"amount");".
	 */
	public void infoCodeGen(StringBuffer infoBuff,String argFileName)
		throws Exception{
            StringBuffer populate = new StringBuffer();
			StringBuffer sets = new StringBuffer(),gets = new StringBuffer(),
			infoHash = new StringBuffer(),infoReset = new StringBuffer();
			String stmp1 = argFileName.substring(0,argFileName.lastIndexOf(".xml"));
			String straf1 = stmp1.substring(stmp1.lastIndexOf(SystemProperty.fileSeparator)+1,stmp1.length());
			// The bean is written without a package line of its own; generateCode writes the
			// package line before this buffer.
			infoBuff.append("import java.util.*;\n");
                        infoBuff.append("import com.talnevia.workbench.codegen.actions.InfoUtil;\n");
			infoBuff.append("import com.talnevia.workbench.codegen.callc.interfaces.CodeGenInterface;\n");
            infoBuff.append("import java.io.Serializable;\n");
			infoBuff.append("public class " + straf1 + "info implements Serializable,CodeGenInterface\n\t{\n");
		NodeIterator ni = XPathAPI.selectNodeIterator(doc,"//variables/variable");
			Node n = ni.nextNode();
                populate.append("\n \t\tpublic void populate(Map map){ \n");
            infoHash.append("\n \t\tpublic Map getInfoMap(){ \n");
            infoHash.append("\t\t\t HashMap ebPacVarHash = new HashMap();\n");

			infoBuff.append("\n\t\t InfoUtil ebPaciu = new InfoUtil();\n");
			while(n!=null){
				Node name = XPathAPI.selectSingleNode(n,"name");
				Node type = XPathAPI.selectSingleNode(n,"type");
				String sname = getNodeValue(name);
				String stype = getNodeValue(type);
				infoBuff.append("\t\tprivate " + stype + ' ' + sname + ";\n");
				gets.append("\t\tpublic " + stype + "  get"+sname+"(){ \n");
				gets.append("\t\treturn " + sname +"; \n");
				gets.append("\t\t\n} \n");
				sets.append("\t\tpublic void set"+sname+'('+stype+" value){ \n");
				sets.append("\t\t" + sname + " = value; \n");
				sets.append("\t\t\n} \n");
                if("java.lang.Integer".equals(stype))
                    {
                        populate.append("\n\t\t\t\t"+sname+"= ebPaciu.getIntValue(map,"+'"'+sname+"\");");
						
                } else if ("java.lang.String".equals(stype))
                        
                        {
                            populate.append("\n\t\t\t\t"+sname+"=("+"ebPaciu.getStringValue(map,"+'"'+sname+"\"));");
                    } else if ("java.util.Date".equals(stype))
                                
                                {
                                    populate.append("\n\t\t\t\t"+sname+"=("+"ebPaciu.getUDateValue(map,"+'"'+sname+"\"));");
                    } else if ("java.sql.Date".equals(stype))
                                        
                                        {
                                            populate.append("\n\t\t\t\t"+sname+"=("+"ebPaciu.getSDateValue(map,"+'"'+sname+"\"));");
                    }
                    
				else if ("sun.jdbc.CachedRowSet".equals(stype)) {
				
							   populate.append("\n\t\t\t\t"+sname+"=("+"ebPaciu.getCachedValue(map,"+'"'+sname+"\"));"); 
						
				}
				 else if("com.peldetia.platform.coreservice.util.EbpacContainer".equals(stype))
                            {
                                populate.append("\n\t\t\t\t"+sname+"=("+"ebPaciu.getContainValue(map,"+'"'+sname+"\"));");
						}
				
                else {
                    populate.append("\n\t\t\t\t"+sname+"=((" + stype +")"+"ebPaciu.getValue(map,"+'"'+sname+"\"));");
                }
                
                infoHash.append("\n\t\t\t ebPacVarHash.put(\""+sname+"\","+sname+");\n");
                infoReset.append(sname+" = null ; \n");
			 n = ni.nextNode();
		}
            populate.append("\t\t\n } \n");
            infoHash.append("\t\t\t return ebPacVarHash; \n");
            infoHash.append("\t\t\n } \n");
            infoBuff.append(populate);
			infoBuff.append(gets);
			infoBuff.append(sets);
			
			infoBuff.append("public void reset() {\n");
			infoBuff.append("\n"+infoReset);
			infoBuff.append("}\n");

            infoBuff.append(infoHash);
            // getMap and executeWorkflow in the bean both return null.
            infoBuff.append(" public Map getMap() {\n");
            infoBuff.append("        return null; \n");
            infoBuff.append("    }\n"+  
                            "\n"+
"    public Map executeWorkflow(Map map) {\n"+
"        return null; \n"+
"    }");
			infoBuff.append("\n}");
	}

	//Returns the value of the node's first child, or null
	public String getNodeValue(Node n)
		throws Exception {
		// Returns the text of the node's first child; for an element whose first child is another
		// element the DOM node value is null, so this also returns null.
		if(n == null)
			return null;
		if(n.getFirstChild() == null)
			return null;
		return n.getFirstChild().getNodeValue();
	}

	/**
	 * Replaces each pattern character with an underscore so the text can form part of a method
	 * name; a null name gives "NO_METHOD".
	 */
	public String convert2JavaName(String s)
		throws Exception {
		String result = "NO_METHOD";
		if(s != null)
		{
			Matcher mat = pat.matcher(s);
			result = mat.replaceAll("_");
		}
		return result;
	}
	/**
	 * Removes the pattern characters entirely; used for switch expressions that are not variable
	 * references, and null gives "NO_NAME".
	 */
	public String convert2expr(String s)
	throws Exception {
		String result = "NO_NAME";
		if(s != null)
		{
			Matcher mat = pat.matcher(s);
			result = mat.replaceAll("");
		}
		return result;
	}

  /*
   * Generates the info, workflow and trigger classes for one template file
   * */ 
   public void generateCode(String fname)
		throws Exception {
		DocumentBuilderFactory factory =
			DocumentBuilderFactory.newInstance();
		// External entities and the external DTD are turned off, so parsing reads only the
		// template file itself.
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

		DocumentBuilder builder = factory.newDocumentBuilder();
        String parseFile = fname;
        String className = null;
		// fname may be given with or without ".xml"; the parsed file always ends in ".xml".
		if(parseFile.endsWith(".xml"))
            className=parseFile.substring(0, parseFile.lastIndexOf(".xml"));
        else {
             className = parseFile;
             parseFile = parseFile.concat(".xml");
        }
		Document doc1 = builder.parse(new File(parseFile));

		setDocument(doc1);

        // programName is the text between the last separator and the first ".xml", e.g. "Flow" for
        // ".../Flow.xml".
        programName = parseFile.substring(parseFile.lastIndexOf(SystemProperty.fileSeparator)+1,parseFile.indexOf(".xml"));

        // AutoGenerateCode runs without a studio frame
        if(parentFrame != null)
        parentFrame.status("Generating Bean class "+programName);
        // Must run before generateFileName, because it sets the project, module and package fields
        // that method reads.
        String packageBuff = generatePackageName(fname);
        StringBuffer buff = new StringBuffer();
		infoCodeGen(buff,parseFile);

        fileName = generateFileName(fname);
        File f = new File(fileName);
        if(!f.exists())
            f.mkdirs();
        
        String stmp = parseFile.substring(0,parseFile.lastIndexOf(".xml"));
        String straf = stmp.substring(stmp.lastIndexOf(SystemProperty.fileSeparator)+1,stmp.length());
        // The bean class is written first into "<Name>info.java", with the package line followed
        // by the bean source.
        FileOutputStream  fos = new FileOutputStream(fileName+"/"+straf+"info.java");
        fos.write(packageBuff.getBytes());
		fos.write(buff.toString().getBytes());
        fos.close();
        //Change for progressbar
        if(parent instanceof TemplateDefinitionTreeNode)
           progressMonitor.setProgress(20);
        StringBuffer triggerBufffer = new StringBuffer();
        // The fully qualified class name is the text between "package" and ";" plus "." and the
        // class name; triggerClassgen registers it in the trigger list.
        String pack=packageBuff.substring(packageBuff.indexOf("package")+7);  
        pack=pack.substring(0,pack.indexOf(";\n"))+"."+straf;
        // Runs before classCodeGen because it sets autoDriven, which decides whether the class
        // extends Thread.
        triggerClassgen(triggerBufffer,straf,pack);
        
        buff = new StringBuffer();
        StringBuffer rulebuff = new StringBuffer();
        classCodeGen(buff,parseFile,rulebuff);
        StringBuffer close = new StringBuffer();
        close.append("\t\t\n}\n");
        // Rule engine imports are added when rule methods were produced, either into ruleBuff or
        // inline in the class buffer.
        if(! "".equalsIgnoreCase(rulebuff.toString()) || buff.indexOf("public boolean Rulemethod") != -1) {
        importbuff.append("import com.talnevia.engine.bo.WFProcessorBO;\n");
        importbuff.append("import javax.xml.parsers.*;\n");
        importbuff.append("import org.w3c.dom.*;\n");
        importbuff.append("import com.talnevia.engine.ruleengine.RuleExpressionParser;\n");
        }
        f = new File(fileName);
        if(!f.exists())
            f.mkdirs();
        // The file is laid out as package line, imports, class body, rule methods and finally the
        // closing brace, so the rule methods end up inside the class, which classCodeGen leaves
        // open.
        fos = new FileOutputStream(fileName+"/"+straf+".java");
        fos.write(packageBuff.toString().getBytes());
        fos.write(importbuff.toString().getBytes());
        fos.write(buff.toString().getBytes());
        fos.write(rulebuff.toString().getBytes());
        fos.write(close.toString().getBytes());
        fos.close();
        //Change for progressbar
        if(parent instanceof TemplateDefinitionTreeNode)
           progressMonitor.setProgress(60);
        // A message-driven template also gets a listener class in its own file, sharing the
        // package line.
        if(messageDriven){
            fos = new FileOutputStream(fileName+"/"+straf+"MessageDriven.java");
            fos.write(packageBuff.toString().getBytes());
            fos.write(triggerBufffer.toString().getBytes());
            fos.close();
        }
        if(parent instanceof TemplateDefinitionTreeNode)
            formateCode();

         // importbuff, assignBuff and hs are cleared so the next template starts without this
         // file's imports and assign methods.
         importbuff.delete(0,importbuff.length());
         assignBuff.delete(0,assignBuff.length());
         hs = new HashSet();
		
	}//method
    /**
     * Only one trigger kind is recorded: auto is checked first, then timed, then MessageDriven.
     * Each registers the class in the properties list for that kind.
     */
    private void triggerClassgen(StringBuffer buff,String programName,String packName )throws Exception{
        
        
        
        Node triggerNode = XPathAPI.selectSingleNode(doc,"//Start/auto");
        if(triggerNode!=null){
            putEntryforAuto(packName,"auto");
            autoDriven = true;
        }
        else if(XPathAPI.selectSingleNode(doc,"//Start/timed")!=null)
            putEntryforAuto(packName,"timed");
        else if(XPathAPI.selectSingleNode(doc,"//Start/MessageDriven")!=null)
        {          
            putEntryforAuto(packName,"message");
            String queueName = getNodeValue(XPathAPI.selectSingleNode(doc,"//Start/MessageDriven/queue"));
             String varName =getNodeValue( XPathAPI.selectSingleNode(doc,"//Start/MessageDriven/variableName"));
            constructMessageDriven(buff,programName,queueName,varName);
            messageDriven = true;
        }//else if
    }
    /**
     * The generated listener starts its thread in its constructor, looks up the connection factory
     * and queue, then blocks on receive. Each text message is put under varName in a map and
     * passed to executeWorkflow of a new workflow instance. An exception in the loop is rethrown,
     * which ends the thread after the finally block closes the session, receiver and connection.
     */
    private void constructMessageDriven(StringBuffer buff,String fileName,String queueName,String varName )throws Exception{

          
        buff.append(
        "import com.peldetia.platform.logger.BPMSLogger;\n"+
        "import com.talnevia.core.exception.BPMSRuntimeException;\n"+
        "import com.talnevia.core.properties.ResourcePropertyManager;\n"+
        "import com.talnevia.engine.util.ServiceLocator;\n"+
        "\n"+
        "import javax.jms.*;\n"+
        "import java.util.HashMap;\n"+
        "\n"+
        "class "+fileName+"MessageDriven\n"+
        "        extends Thread {\n"+
        "    private QueueConnectionFactory connectionFactory;\n"+
        "    private QueueConnection connection;\n"+
        "    private QueueReceiver receive;\n"+
        "    private Queue queue;\n"+
        "    private QueueSession session;\n"+
        "    private ServiceLocator serviceLocator;\n"+
        "    private String connFactoryName;\n"+
        "    private HashMap hm;\n"+
        "    private TextMessage msg;\n"+
        "    private HashMap res;\n"+
        "    private boolean flag = true;\n"+
        "    private BPMSLogger bpmsLogger = BPMSLogger.getLogger(this.getClass().getName());\n"+
        "\n"+
        "    String queuename;\n"+
        "    private String templatename;\n"+
        "\n"+
        "    public "+fileName+"MessageDriven() {\n"+
        "        this.queuename = \""+queueName+"\";\n"+
        "\n"+
        "        connFactoryName = ResourcePropertyManager.get(\"queueconnectionfactory\");\n"+
        "\n"+
        "        start();\n"+
        "\n"+
        "    }\n"+
        "\n"+
        "    public void run() {\n"+
        "        String tempmsg = null;\n"+
        "        try {\n"+
        "            try {\n"+
        "                serviceLocator = ServiceLocator.getInstance();\n"+
        "                connectionFactory = serviceLocator.getQueueConnectionFactory(connFactoryName );\n"+
        "                connection = connectionFactory.createQueueConnection();\n"+
        "                session = connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);\n"+
        "                connection.start();\n"+
        "                queue = serviceLocator.getQueue(queuename);\n"+
        "                receive = session.createReceiver(queue);\n"+
        "            } catch (Exception e) {\n"+
        "                bpmsLogger.logException(e);\n"+
        "                throw new BPMSRuntimeException(e);\n"+
        "            }\n"+
        "            while (true) {\n"+
        "                try {\n"+
        "                    msg = (TextMessage) receive.receive();\n"+
        "                    if (msg != null) {\n"+
        "                        hm = new HashMap();\n"+
        "                        tempmsg = msg.getText();\n"+
        "                        hm.put(\""+varName+"\", tempmsg);\n"+
        "                        "+fileName+" obj = new "+fileName+"();\n"+
        "                         obj.executeWorkflow(hm);\n"+
        "                    }\n"+
        "                } catch (Exception e) {\n"+
        "                    bpmsLogger.logException(e);\n"+
        "                    throw new BPMSRuntimeException(e);\n"+
        "                }\n"+
        "            } \n"+
        "        } catch (Exception e) {\n"+
        "            bpmsLogger.logSevere(e.getMessage());\n"+
        "            throw new BPMSRuntimeException(e);\n"+
        "        }\n"+
        "        finally {\n"+
        "            try {\n"+
        "                session.close();\n"+
        "                receive.close();\n"+
        "                connection.close();\n"+
        "            } catch (Exception e) {\n"+
        "                bpmsLogger.logSevere(e.getMessage());\n"+
        "                throw new BPMSRuntimeException(e);\n"+
        "            }\n"+
        "        }//finally\n"+
        "    }\n"+
        "\n"+
        "}");
    }
	/**
	 * Two formats are handled. With '#', each #name# pair becomes an info getter and the text
	 * around the pairs is kept: "#amount#>100" for an Integer amount gives
	 * "info.getamount().intValue()>100". A name that is not a declared variable adds nothing, and
	 * an unmatched '#' makes substring throw.
	 */
	public String convertExpr(String expr)
	throws Exception {

		String temp;
		String finalexpr = "";
		String stype;
		int currHash= 0,beginHash,endHash;
        char character = '#';
		if(expr.indexOf('#') >= 0) {
            character = '#';
        while(expr.indexOf(character,currHash) >= 0)
        {
            beginHash = expr.indexOf(character,currHash);
            finalexpr = finalexpr + expr.substring(currHash,beginHash);
            endHash = expr.indexOf(character,beginHash+1);
            temp = expr.substring(beginHash+1,endHash);
            Node n = XPathAPI.selectSingleNode(doc,"//variables/node()[name=\""+temp+"\"]");
            if(n != null)
            {
                Node type = XPathAPI.selectSingleNode(n,"type");
                stype = getNodeValue(type);

                // Integer, Float and Boolean getters are unboxed so the result can be used
                // directly in comparisons and conditions.
                if("java.lang.Integer".equals(stype)) {
                    finalexpr = finalexpr + "info.get" + temp + "().intValue()";
                } else if("java.lang.Float".equals(stype)) {
                    finalexpr = finalexpr + "info.get" + temp + "().floatValue()";
                } else if("java.lang.Boolean".equals(stype)) {
                    finalexpr = finalexpr + "info.get" + temp + "().booleanValue()";
                } else {
                    finalexpr = finalexpr + "info.get" + temp + "()";
                }
            }
            currHash = endHash + 1;
        }
        finalexpr = finalexpr + expr.substring(currHash);
		}
        else if(expr.indexOf('$') >= 0) {
            character = '&';
        if("$".equals(expr.substring(0,1))) {
            finalexpr = expr.substring(1,expr.length());

            Node n = XPathAPI.selectSingleNode(doc,"//variables/node()[name=\""+finalexpr+"\"]");
            if(n != null)
            {
                Node type = XPathAPI.selectSingleNode(n,"type");
                stype = getNodeValue(type);
                if("java.lang.Integer".equals(stype))
                {
                    finalexpr = "info.get" + finalexpr+"().intValue()";
                } else if("java.lang.Float".equals(stype)) {
                    finalexpr = "info.get" + finalexpr + "().floatValue()";
                } else if("java.lang.Boolean".equals(stype)) {
                    finalexpr = "info.get" + finalexpr + "().booleanValue()";
                } else {
                    finalexpr = "info.get" + finalexpr + "()";
                }
            }
        }
		 
		}
        	
		return finalexpr;
	}
	//int conversion of the iterator variable
	public String convertVar2Int(String var)
	throws Exception {
		// Takes the text after the first '$', or the whole string when there is none (indexOf
		// gives -1, so substring starts at 0): "$i" becomes "int i=info.geti().intValue();". The
		// loop code later relies on the "int " prefix being four characters.
		int index=var.indexOf("$");
		var=var.substring(index+1);
		var = "int " + var+"=info.get" + var + "().intValue();";
		return var;
	}
	public void generateAction(StringBuffer buff,String argFileName)
	throws Exception {
		// GenerateAction builds the class body from the root and document; the buffer receives the
		// servlet imports and the header of a class named after the template with "Action"
		// appended.
		GenerateAction f = new GenerateAction();
		String stmp1 = argFileName.substring(0,argFileName.lastIndexOf(".xml"));
		String straf1 = stmp1.substring(stmp1.lastIndexOf(SystemProperty.fileSeparator)+1,stmp1.length());
		String action=f.generateCode(root,doc);
		buff.append("\nimport javax.servlet.http.*;\n");
        buff.append("import java.util.HashMap;\n");
        buff.append("import java.util.Map;\n");

		buff.append("public final class " + straf1 + "Action extends Action {\n");

		buff.append(action);
	}
	/**
	 * Stores the tree node and frame, sets up a progress monitor from 0 to 100, waits two seconds,
	 * then starts the thread, which generates the one template at stm (a path without ".xml"). A
	 * Thread can only be started once, so each generation needs a new instance.
	 */
	public void generateJavaCode(String stm,Workbench parentFrame, TemplateDefinitionTreeNode parent){
		this.parent = parent;
		this.parentFrame = parentFrame;
        progressMonitor = new ProgressMonitor(parentFrame,"","JAVA file generation under progress...",0,100);
        progressMonitor.setProgress(0);
        progressMonitor.setMillisToPopup(100);
        try{
            Thread.sleep(2000);    
        }catch(InterruptedException e){
            e.printStackTrace();
        }
        
        classFileName = stm+".xml";
        this.stm = stm;
        start();
	}
	/**
	 * Multi-file variant: the progress range is the file count plus 20, and run() takes each path
	 * from files.
	 */
	public void generateJavaCode(File[] files,Workbench parentFrame, DefaultMutableTreeNode parent){
		this.parent = parent;
		this.parentFrame = parentFrame;
		this.files = files;
        progressMonitor = new ProgressMonitor(parentFrame,"","JAVA file generation under progress...",0,files.length+20);
        progressMonitor.setProgress(0);
        progressMonitor.setMillisToPopup(files.length+20);
        try{
            Thread.sleep(2000);    
        }catch(InterruptedException e){
            e.printStackTrace();
        }
        start();
	}				

	/**
	 * Single-template path: generates the files, reports success and enables menu item 11 when the
	 * workflow .java file exists, or shows the exception message on failure. ts is set to null in
	 * finally either way.
	 */
	public void run(){
        if(parent instanceof TemplateDefinitionTreeNode ){
		   try{
           
            ts = new HashSet();
            generateCode(stm);
            parentFrame.status("Files generated...");
            progressMonitor.setProgress(100);
            File fileJava=new File(fileName+"/"+programName+".java");
            boolean javafile=fileJava.exists();
            if(javafile){   
            	JOptionPane.showMessageDialog(parentFrame,"Created Java File","Created Java File(s) "+programName+".java",JOptionPane.INFORMATION_MESSAGE);                                                                                                     
            	((TemplateDefinitionTreeNode)parent).menuItem[11].setEnabled(true); 
            	parentFrame.log("File (s) generated...");
            
            }
        }catch (Exception e){
            e.printStackTrace();
            parentFrame.status("Error !!!. File(s) Not generated...");    
            parentFrame.log("Error !!!. File(s) Not generated...");
            progressMonitor.setProgress(100);
            JOptionPane.showMessageDialog(parentFrame,e.getMessage(),"Error !!!!",JOptionPane.ERROR_MESSAGE);
            e.printStackTrace();
        }finally{
            ts = null;
        }
           
            
        }else if(parent instanceof TemplateTreeNode || parent instanceof ProjectNodeHandler){
         // Multi-file path: progress advances by file index, and files whose name contains
         // "_mapping" or "_xslt_" are skipped.
         for(int i=0;i<files.length;i++){
        progressMonitor.setProgress(i);
        File file = files[i];
		classFileName = file.toString();
		int xslIndex = classFileName.indexOf("_mapping");
		int xsltIndex = classFileName.indexOf("_xslt_");
        if(xslIndex !=-1 || xsltIndex !=-1){
            continue;
        } 
        // The template path is the file path up to its first ".xml".
        stm = classFileName.substring(0,classFileName.indexOf(".xml"));
        
		 try{
            ts = new HashSet();
            generateCode(stm);
        }catch (Exception e){
            e.printStackTrace();
	       	JOptionPane.showMessageDialog(parentFrame,e.getCause()+"exception in "+programName+" workflow.","Error !!",JOptionPane.ERROR_MESSAGE);
           validationError = true;
            e.printStackTrace();
	      	break;
        }finally{
            ts = null;
            messageDriven = autoDriven = false;
        }
		// The first failing file stops the loop, so later files are not generated and formatting
		// is skipped.
		if(validationError) break;
      }//for loop
            // On success the formatting step runs once for all generated files, then the monitor
            // is filled and closed.
            if(!validationError){
                parentFrame.status("File(s) generated...");
                parentFrame.log("File(s) generated...");
                formateCode();
                progressMonitor.setProgress(files.length+20);
                JOptionPane.showMessageDialog(parentFrame,"Created Java  File(s)","JAVA files created successfully. ",JOptionPane.INFORMATION_MESSAGE);
            }else if(validationError){
                parentFrame.status("File(s) Not Generated...");
                parentFrame.log("Error!!!. File(s) Not Generated....");
                parentFrame.status(" ");
                progressMonitor.setProgress(files.length+20);
                JOptionPane.showMessageDialog(parentFrame,"Java File(s) Not created.Please correct the error and try again.","Error !!",JOptionPane.ERROR_MESSAGE);
            }
            progressMonitor.close();
                
            parentFrame.status(" ");
        }
            
    }
    private void  formateCode(){
        // Copies the build template into the generation directory and fills its BPMS_HOME and
        // source directory placeholders, then hands the directory and the name "formatcode" to
        // CompileCode.batchCreation.
        CompileCode compile = new CompileCode();
        progressMonitor.setProgress(65);
		String productHome= ResourcePropertyManager.get("BPMS_HOME");
		compile.copyFile(productHome+"/CodeGenConfig/config/build.xml",productHome+"/Codegeneration/build.xml");
        compile.replaceString(productHome+"/Codegeneration/build.xml","[BPMS_HOME]",productHome);
        compile.replaceString(productHome+"/Codegeneration/build.xml","[SRC_DIR_PATH]",productHome+"/Codegeneration/Source");
        
        progressMonitor.setProgress(75);
        compile.batchCreation(productHome+"/Codegeneration","formatcode");
    }
    /**
     * Per-node version of the global exception handling: handler methods come from the handler
     * elements anywhere under this node. Catch clauses are built with the same ordering rule, with
     * java.lang.Exception last, but there is no generic fallback and no closing brace, so
     * methodGen closes the block itself and skips the try when no handler methods were written.
     */
    private StringBuffer[] doExceptionHandling(Element ele)
    throws Exception{
        StringBuffer[] strBuff = new StringBuffer[2];
        StringBuffer mbuff = new StringBuffer();
        NodeList exceptionList = doc.getElementsByTagName("exception");
        NodeList categoryList = ((Element)exceptionList.item(0)).getElementsByTagName("categorylist");
        NodeList category = ((Element)categoryList.item(0)).getElementsByTagName("category");

         HashMap excptnHash = new HashMap();

        boolean isExp = false;
        
        for(int i =0;i<category.getLength();i++)
        {
         
            NodeList idList = ((Element)category.item(i)).getElementsByTagName("id") ;
            String c_id = idList.item(0).getFirstChild().getNodeValue();
          
            NodeList excp_list= ((Element)category.item(i)).getElementsByTagName("exception");
            String exception = excp_list.item(0).getFirstChild().getNodeValue();
          
            excptnHash.put(c_id,exception);
            
         
        }//for
            // Recreated per call, so each node's catch clauses only refer to that node's own
            // handler methods.
            exceptMethodHash = new HashMap();
            StringBuffer exBuff = new StringBuffer();
            StringBuffer runBuff = new StringBuffer();
            runBuff.append("\n");
            methods4NodeException(exBuff,ele);
        Iterator itr = excptnHash.keySet().iterator();
            
        while (itr.hasNext()) {
            String key = itr.next().toString();
            String allExcpts = (String)excptnHash.get(key);
            if(exceptMethodHash.get(key) != null){
            String methodName = exceptMethodHash.get(key).toString();
            

            
            if(allExcpts.indexOf("~")>-1){
                StringTokenizer stk = new StringTokenizer(allExcpts,"~");
                while ( stk.hasMoreTokens() )
        
                {
                    String exceptionName = stk.nextToken();
                    if("java.lang.Exception".equalsIgnoreCase(exceptionName) && !"java.lang.RuntimeException".equalsIgnoreCase(exceptionName))
                    {
                        if("java.lang.Exception".equalsIgnoreCase(exceptionName)) {
                            isExp = true;
                            runBuff.append("\n }catch("+ exceptionName+" e){");
                            runBuff.append("\n e.printStackTrace();");
                            runBuff.append("\n "+ methodName+"();\n");
                            runBuff.append("bpmsLogger.logSevere(e.getMessage());\n  throw new BPMSRuntimeException(\"Error in ClassName :"+programName+",MethodName: "+ methodName+"\",e);\n");
                            continue;
                        }
                        if("java.lang.RuntimeException".equalsIgnoreCase(exceptionName)) {
                            runBuff.append("\n }catch("+ exceptionName+" e){");
                            runBuff.append("\n e.printStackTrace();");
                            runBuff.append("\n "+ methodName+"();\n;");
                            mbuff.append("bpmsLogger.logSevere(e.getMessage());\n  throw new BPMSRuntimeException(\"Error in ClassName :"+programName+",MethodName: "+ methodName+"\",e);\n");
                        }
                        continue;
                    }
                    mbuff.append("\n }catch("+ exceptionName+" e){");
                    mbuff.append("\n e.printStackTrace();");
                    mbuff.append("\n "+ methodName+"();\n;");
                    mbuff.append("bpmsLogger.logSevere(e.getMessage());\n  throw new BPMSRuntimeException(\"Error in ClassName :"+programName+",MethodName: "+ methodName+"\",e);\n");
                
                } //while loop
                }else {
                        mbuff.append("\n }catch("+ allExcpts+" e){");
                        mbuff.append("\n e.printStackTrace();");
                        mbuff.append("\n "+ methodName+"();\n");
                        mbuff.append("bpmsLogger.logSevere(e.getMessage());\n  throw new BPMSRuntimeException(\"Error in ClassName :"+programName+",MethodName: "+ methodName+"\",e);\n");
                }
            }//if
}//while itr
			 mbuff.append(runBuff);
        
		
        strBuff[0]=mbuff;
        strBuff[1]=exBuff;
        return strBuff;
    }
    public void methods4NodeException(StringBuffer exBuff,Element ele)
    throws Exception{
        
        // getElementsByTagName searches at any depth, so handler elements nested deeper inside the
        // node are included as well.
        NodeList nl = ele.getElementsByTagName("handler");
        
        
        for(int i=0;i<nl.getLength();i++)
        {
            if(nl.item(i) instanceof Element)
            {
				 Element e = (Element)nl.item(i);
                
                Action4NodeException(exBuff,e);
                
            }
        }
    }    
    
    public void Action4NodeException(StringBuffer exBuff,Element e)
    throws Exception
    {
        // Handlers without a name are skipped, so no unnamed method is written and no catch clause
        // refers to one.
        String methodName = getMethodName(e);
        if(methodName != null && methodName.indexOf("NoMethodName_nodeid_")==-1){
        exBuff.append("public void " + methodName + "() throws Exception{\n");
        exBuff.append("try {\n");
        exBuff.append("bpmsLogger.logInfo(\"Executing the Method  "+methodName+"\");\n");
        Node catId = XPathAPI.selectSingleNode(e,"category");
        /* Will be used for mapping methodname & exception */
        exceptMethodHash.put(getNodeValue(catId),methodName);
        Node n = XPathAPI.selectSingleNode(e,"commitactions/actions");
        if(n!=null)
        {
            NodeList nl = n.getChildNodes();
            for(int i=1;i<nl.getLength();i++){
                if(nl.item(i) instanceof Element)
                {
                    Element elAction=(Element)nl.item(i);
                    exBuff.append("bpmsLogger.logInfo(\"Executing the Action  "+ elAction.getNodeName()+"\");\n");
                    Class actionClass = Class.forName("com.talnevia.workbench.codegen.actions."+elAction.getNodeName());
                    
                    IAction action = (IAction) actionClass.newInstance();
                    Vector vc = action.getImports(elAction);
                    Iterator itr = vc.iterator();
                    while(itr.hasNext()) {
                        String imp = (String)itr.next();
                        if(!ts.contains(imp))
                            ts.add(imp);
                    }
                    exBuff.append(action.generateCode(elAction,doc));
                    exBuff.append("bpmsLogger.logInfo(\"Executed the Action  "+ elAction.getNodeName()+"\");\n");
                }
             }
        }
        exBuff.append("bpmsLogger.logInfo(\"Executed the Method  "+ methodName+"\");\n");
         
        exBuff.append("\n}catch(Exception e){e.printStackTrace();\n\n");
        exBuff.append("bpmsLogger.logSevere(e.getMessage());\n  throw new BPMSRuntimeException(\"Error in ClassName :"+programName+",MethodName: "+ methodName+"\",e);\n"); 
        exBuff.append("}\n");
         exBuff.append("\n}\n"); 
        }                   
        }

	/**
	 * Same setup as generateJavaCode for a single business-flow template; run() chooses its branch
	 * from the type of the stored parent.
	 */
	public void bfbgenerateJavaCode(String stm,Workbench parentFrame, BusinessFlowTemplateDefinitionTreeNode parent){
		this.parent = parent;
		this.parentFrame = parentFrame;
        progressMonitor = new ProgressMonitor(parentFrame,"","JAVA file generation under progress...",0,100);
        progressMonitor.setProgress(0);
        progressMonitor.setMillisToPopup(100);
        try{
            Thread.sleep(2000);    
        }catch(InterruptedException e){
            e.printStackTrace();
        }
        classFileName = stm+".xml";
        this.stm = stm;
        start();
	}
	/**
	 * Multi-file business-flow variant; the files array is stored before start(), which run()
	 * needs.
	 */
	public void bfbgenerateJavaCode(File[] files,Workbench parentFrame, BusinessFlowTemplateTreeNode parent,String localFileName){
		this.parent = parent;
		this.parentFrame = parentFrame;
		this.parentFrame = parentFrame;
        progressMonitor = new ProgressMonitor(parentFrame,"","JAVA file generation under progress...",0,files.length+20);
        progressMonitor.setProgress(0);
        progressMonitor.setMillisToPopup(files.length+20);
        try{
            Thread.sleep(2000);    
        }catch(InterruptedException e){
            e.printStackTrace();
        }
		this.files = files;
        start();
	}	
	/**
	 * Multi-file application-template variant with the same setup; the file list drives the loop
	 * in run().
	 */
	public void appgenerateJavaCode(File[] files,Workbench parentFrame, ApplicationTemplateTreeNode parent,String localFileName){
		this.parent = parent;
		this.parentFrame = parentFrame;
        progressMonitor = new ProgressMonitor(parentFrame,"","JAVA file generation under progress...",0,files.length+20);
        progressMonitor.setProgress(0);
        progressMonitor.setMillisToPopup(files.length+20);
        try{
            Thread.sleep(2000);    
        }catch(InterruptedException e){
            e.printStackTrace();
        }
		this.files = files;
        start();
	}
	/**
	 * Single application-template variant; stm and classFileName are set for the single-file path
	 * in run().
	 */
	public void appgenerateJavaCode(String stm,Workbench parentFrame, ApplicationTemplateDefinitionTreeNode parent){
		this.parent = parent;
		this.parentFrame = parentFrame;
        progressMonitor = new ProgressMonitor(parentFrame,"","JAVA file generation under progress...",0,100);
        progressMonitor.setProgress(0);
        progressMonitor.setMillisToPopup(100);
        try{
            Thread.sleep(2000);    
        }catch(InterruptedException e){
            e.printStackTrace();
        }
        classFileName = stm+".xml";
        this.stm = stm;
        start();
	}	
}
