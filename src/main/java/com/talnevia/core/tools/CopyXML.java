/*
 * Migrates repository files into a new folder layout. The constructor parses a repository XML, and
 * readXML walks its Project, Module and Builder elements by their ShortDesc attributes. For each
 * builder it creates matching folders under the destination local repository and deployed workflow
 * roots. It copies each Entity's XML file, and each WorkflowDefinition's Data file and its mapping
 * files, from the source roots. copyFile records failures in the shared copyFailed flag instead of
 * throwing, and readXML reads that flag to choose between a success and a failure dialog.
 */
package com.talnevia.core.tools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CopyXML{

  DocumentBuilderFactory factory;
  DocumentBuilder builder;
  Document document = null;
  String filename;
  String s_RL, d_RL,s_WD,d_WD;
  boolean copyFailed = false;

  public CopyXML() {}

	/**
	 * If reading or parsing fails, the trace is printed and document stays null. readXML then
	 * fails on its first line, and its catch block shows the failure dialog.
	 */
	public CopyXML(String repository,String s_RL,String d_RL,String s_WD,String d_WD) {
    this.s_RL = s_RL;
    this.d_RL = d_RL;
    this.s_WD = s_WD;
    this.d_WD = d_WD;
   try {
      factory =  DocumentBuilderFactory.newInstance();
      // do not resolve external entities or DTDs
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      factory.setExpandEntityReferences(false);
      builder =  factory.newDocumentBuilder();
      document = builder.parse( new File(repository));

    } catch (Exception e) {
        e.printStackTrace();
    }
  }


  public void readXML(JPanel jPanel1) {
	try {
		copyFailed = false;
			//Creating Directory
		NodeList projList = document.getElementsByTagName("Project");

		// getElementsByTagName returns all descendants with that tag, not only direct children, so
		// nested elements are visited too.
		for(int i = 0; i< projList.getLength(); i++){

			Element e_project = (Element)projList.item(i);
			String projectName = e_project.getAttribute("ShortDesc");

			NodeList moduleList = e_project.getElementsByTagName("Module");

			for(int j=0; j<moduleList.getLength(); j++){

				Element e_module = (Element)moduleList.item(j);
				String moduleName = e_module.getAttribute("ShortDesc");


				NodeList builderList = e_module.getElementsByTagName("Builder");

				for(int k=0; k<builderList.getLength(); k++){

					Element e_builder = (Element)builderList.item(k);
					String builderName = e_builder.getAttribute("ShortDesc");

					// For example, project P, module M and builder B give the folders d_RL/P/M/B
					// and d_WD/P/M/B.
					createDIR(d_RL + "/" + projectName +"/"+moduleName+"/"+builderName);
					createDIR(d_WD + "/" + projectName +"/"+moduleName+"/"+builderName);

					NodeList builderEntityList = e_builder.getElementsByTagName("Entity");

					for(int l=0; l<builderEntityList.getLength(); l++){

						Element e_entity = (Element)builderEntityList.item(l);
						String entityName = e_entity.getAttribute("ShortDesc");

						//Copy *.xml file from RL to DL
						copyFile(	s_RL + "/" + projectName +"/"+moduleName+"/"+builderName + "/" + entityName +".xml",
							d_RL + "/" + projectName +"/"+moduleName+"/"+builderName + "/" + entityName +".xml");

						//Copy *.xml file from WD to DWD
						copyFile(	s_WD + "/" + entityName +".xml",
							d_WD + "/" + projectName +"/"+moduleName+"/"+builderName + "/" + entityName +".xml");

					}

					// Workflow files sit directly under the builder folder in the source, but each
					// goes into its package's folder in the destination.
					NodeList packageList = e_builder.getElementsByTagName("Package");

					for(int l=0; l<packageList.getLength(); l++){

						Element e_package = (Element)packageList.item(l);
						String packageName = e_package.getAttribute("ShortDesc");

						createDIR(d_RL + "/" + projectName +"/"+moduleName+"/"+builderName+"/"+packageName);
						createDIR(d_WD + "/" + projectName +"/"+moduleName+"/"+builderName+"/"+packageName);

						NodeList workflowList = e_package.getElementsByTagName("WorkflowDefinition");

						for(int m=0; m<workflowList.getLength(); m++){

							Element e_workflow = (Element)workflowList.item(m);
							String workflowData = e_workflow.getAttribute("Data");

							//Copy *.xpdl file from RL to DL
							copyFile(	s_RL + "/"+projectName +"/"+moduleName+"/"+builderName + "/" + workflowData,
								d_RL + "/" + projectName +"/"+moduleName+"/"+builderName+"/"+packageName +"/" + workflowData);

							 //Copy *.xpdl mapping file from RL to DL
							copyMapFile(	s_RL + "/"+projectName +"/"+moduleName+"/"+builderName + "/" + workflowData,
								d_RL + "/" + projectName +"/"+moduleName+"/"+builderName+"/"+packageName +"/" + workflowData);

							//Copy *.xpdl file from WD to DWD
							copyFile(	s_WD + "/" + workflowData,
								d_WD + "/" + projectName +"/"+moduleName+"/"+builderName+"/"+packageName +"/" + workflowData);

							//Copy *.xpdl mapping file from WD to DWD
							copyMapFile(	s_WD + "/" + workflowData,
								d_WD + "/" + projectName +"/"+moduleName+"/"+builderName+"/"+packageName +"/" + workflowData);

						}
					}
				}
			}
		}
		// copyFile catches its own errors and records them in copyFailed, so files it fails to
		// copy are reported as a failure here.
		if(copyFailed)
			JOptionPane.showMessageDialog(jPanel1,"Error during Migration ","Failure",JOptionPane.INFORMATION_MESSAGE);
		else
			JOptionPane.showMessageDialog(jPanel1,"Sucessfully Migrated!! ","Success",JOptionPane.INFORMATION_MESSAGE);
	 } catch(Exception exp) {
		JOptionPane.showMessageDialog(jPanel1,"Error during Migration ","Failure",JOptionPane.INFORMATION_MESSAGE);
	}


  }

  void createDIR(String path){
	File f = new File(path);
	if(!f.exists())
	  	f.mkdirs();
  }

 	 void copyMapFile(String fname,String destn) throws Exception{
    // Both paths need a '/' and the file name needs a '.', or substring gets -1 and throws. That
    // exception reaches readXML's catch and shows the failure dialog.
    String dirtemp = fname.substring(0,fname.lastIndexOf('/'));
    File file = new File(fname);
    String aname = file.getName();
    String beginchar = aname.substring(0,aname.lastIndexOf('.'));

	  File dir = new File(dirtemp);
    String[] children = dir.list();
    if (children != null) {
      for (int i=0; i< children.length; i++) {
        // For fname ".../B/order.xpdl", the prefix is "order", so sibling files such as
        // order_1.xml are copied next to the destination file.
        if(children[i].startsWith(beginchar+"_")){
		      copyFile(dirtemp+"/"+children[i], destn.substring(0,destn.lastIndexOf('/'))+"/"+children[i]);
    		}
      }
    }
  }

  void copyFile(String source, String destn){
    try{
		  // An existing destination is left as it is, so running the migration again does not
		  // overwrite earlier results.
		  if(new File(destn).exists())
  			return;

      File f = new File(source);

      // A missing source is skipped without setting copyFailed, so it does not cause the failure
      // message.
      if(f.exists()){
		    FileReader fr = new FileReader(source);
		    BufferedReader br = new BufferedReader(fr);
		    FileWriter fw = null;
		    BufferedWriter bw = null;
		    try {
		    fw = new FileWriter(destn);
		    bw = new BufferedWriter(fw);
		    String data = null;
		    while((data=br.readLine()) != null)
		    {
			    // replaceAll treats its first argument as a regular expression, so each '.'
			    // matches any character. Every line is written with "\n", whatever line ending the
			    // source used.
			    data = data.replaceAll("ebpac.util", "bpms.coreservice.util");
  			    data = data.replaceAll("com.ebpac.sb","com.talnevia.component.cat.sb");
  		      bw.write(data+"\n");
		    }
		    } finally {
		      // Closes the writers first so buffered output is flushed, then closes the readers in
		      // the inner finally even if closing a writer throws.
		      try {
		        if(bw != null) bw.close();
		        if(fw != null) fw.close();
		      } finally {
		        br.close();
		        fr.close();
		      }
		    }
	    }

	  }catch(Exception e){
	  	// Any error while copying is recorded here and reported only at the end of readXML.
	  	copyFailed = true;
	  	e.printStackTrace();
	  }
  }

  public static void main(String[] s){
    // Arguments are read by position: 0 is the repository file, 1 the source local repository, 2
    // the destination local repository, 3 the source workflow folder and 4 the destination
    // deployed folder. Any argument left out uses the built-in default.
    String s_Repository 			= s.length > 0 ? s[0] : "c:/bpms2.1/config/Repository.xml";		//Source Repository.xml File
	  String s_RL						= s.length > 1 ? s[1] : "c:/bpms2.0/ebpac/repository_local";		//Source Repository_local
	  String s_WD						= s.length > 3 ? s[3] : "c:/bpms2.0/ebpac/workflow/template";		  //Source Workflow Repository

    String d_RL 					= s.length > 2 ? s[2] : "c:/bpms2.1/repository_local";			//Destination Repository_local
    String d_WD 					= s.length > 4 ? s[4] : "c:/bpms2.1/workflow_deployed";			//Destination Workflow_deployed

    CopyXML cX = new CopyXML(s_Repository,s_RL,d_RL,s_WD,d_WD);
    // The new panel serves only as the parent of the result dialog.
    cX.readXML(new JPanel());
  }
}
