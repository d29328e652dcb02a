/*
 * Lists the workflows deployed under the WORKFLOW_DEPLOYED_DIR property whose first Start element
 * has a child named by a given trigger type, ignoring case. fetchWorkflowNamesForType resets the
 * shared filenames list and lets fetchAllfileNames fill it by walking the directory tree. It then
 * parses each listed file and reads the matching child's settings. Each match gives one string:
 * the bare workflow name for "auto", or the name followed by semicolon-separated settings for
 * "filedriven", "wsdriven" and any other type.
 */
package com.talnevia.core.util;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class FilePicker{

	static BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.coreservice.workflow.util.FilePicker");

	/**
	 * Shared between the two methods: fetchAllfileNames appends to it on every recursive call and
	 * returns it, so it must be non-null before that method runs; fetchWorkflowNamesForType
	 * replaces it with an empty list at the start of each call.
	 */
	ArrayList filenames;

	public ArrayList fetchWorkflowNamesForType(String wfType)
	{
		filenames = new ArrayList();
		// Result list; it stays empty when the parser cannot be configured, since that exception
		// leaves the whole try block before any file is read.
		ArrayList outPutFiles = new ArrayList();
		
		try {
			String xmllocation = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR");
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// External general and parameter entities are turned off, so parsing does not pull
			// entity content from outside the file.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder builder=factory.newDocumentBuilder();
			Document doc;
			NodeList nodesinstart;
			Node nn,nodeName,nameNode,node2;
			
			// The returned list is the same object as the field and holds absolute paths in the
			// order the walk finds them.
			filenames = fetchAllfileNames(xmllocation);
			NodeList n1;
			String wfName;
			String fileSeperator = SystemProperty.fileSeparator;
			
			// A file that raises an IOException or SAXException is logged and skipped, and the
			// scan goes on with the next file.
			for(int i = 0 ; i <filenames.size();i++)
			{
				try {
					doc = builder.parse(filenames.get(i).toString());
				}catch(IOException ie){
					bpmsLogger.logSevere(ie.getMessage());
					continue;
				} catch (SAXException ie) {
					bpmsLogger.logSevere(ie.getMessage());
					continue;
				}
				doc.normalize();

				// Only the first Start element is used; a file without one adds nothing.
				nodesinstart = doc.getElementsByTagName("Start");
				if (nodesinstart.getLength() != 0)
				{
					nn = nodesinstart.item(0);
					if(nn != null){
						if (nn.hasChildNodes())
						{							
							n1 = nn.getChildNodes();
							for(int j=0; j <n1.getLength();j++)
							{
								// Node names are compared ignoring case, so wfType "FileDriven"
								// matches a filedriven child element.
								if(wfType.equalsIgnoreCase(n1.item(j).getNodeName()))
								{
									wfName = filenames.get(i).toString();
									// Worked example: with a file separator of "/" and path
									// "/deploy/lb/v1/Order.xml", the text after the last "/" and
									// before the first ".xml" gives "Order".
									wfName = wfName.substring(wfName.lastIndexOf(fileSeperator)+1,wfName.indexOf(".xml"));
									
									// An "auto" match adds only the bare name and skips the
									// branches below.
									if (wfType.equalsIgnoreCase("auto")) 
									{
										outPutFiles.add(wfName);
									}
									else if(wfType.equalsIgnoreCase("filedriven"))
									{
										nodeName = n1.item(j); 
										// A trigger element with no child node at all adds nothing
										// for this file, while under "auto" it is still listed.
										nameNode = nodeName.getFirstChild();									
										
										if(nameNode != null)
										{	
											NodeList catValues1 = nodeName.getChildNodes();
									
											String filePath = null;
											String duration = null;
											
											// Only direct children are read, and a later non-empty
											// setting element replaces an earlier one; with
											// directorypath "/in" and timecheck "30" the entry is
											// "Order;/in;30".
											for(int p=0; p<catValues1.getLength(); p++)
											{
												node2 = catValues1.item(p);
												
												if( 
														("directorypath").equalsIgnoreCase(node2.getNodeName()) )
												{
													if(node2.getFirstChild() != null) filePath = node2.getFirstChild().getNodeValue();
												}
												else if( 
														("timecheck").equalsIgnoreCase(node2.getNodeName()) )
												{
													if(node2.getFirstChild() != null) duration = node2.getFirstChild().getNodeValue();
												}															
											}
											bpmsLogger.logInfo("FilePicker ::: FetchFile ::: FileDriven :: filepath :: " + filePath);
											bpmsLogger.logInfo("FilePicker ::: FetchFile ::: FileDriven :: duration :: " + duration);
											// Both values are logged even when null; the entry
											// needs both, so a trigger missing either leaves the
											// workflow out.
											if(filePath!=null && duration!=null)
												outPutFiles.add(wfName+";"+filePath+";"+duration);
										} // nameNode End
									}
									else if("wsdriven".equalsIgnoreCase(wfType))
									{
										nodeName = n1.item(j); 
										nameNode = nodeName.getFirstChild();									
										
										if(nameNode != null)
										{	
											NodeList catValues1 = nodeName.getChildNodes();
									
											String topicName = null;
											String inputVar = null;
											
											for(int p=0; p<catValues1.getLength(); p++)
											{
												node2 = catValues1.item(p);
												
												if( 
														("topicname").equalsIgnoreCase(node2.getNodeName()) )
												{
													if(node2.getFirstChild() != null) topicName = node2.getFirstChild().getNodeValue();
												}
												else if( 
														("input").equalsIgnoreCase(node2.getNodeName()) )
												{
													if(node2.getFirstChild() != null) inputVar = node2.getFirstChild().getNodeValue();
												}															
											}
											bpmsLogger.logInfo("FilePicker ::: FetchFile ::: WSDriven :: topic :: " + topicName);
											bpmsLogger.logInfo("FilePicker ::: FetchFile ::: WSDriven :: inputVar :: " + inputVar);
											// The topic comes before the input in the entry, for
											// example "Order;orders;payload".
											if(inputVar!=null && topicName!=null)
												outPutFiles.add(wfName+";"+topicName+";"+inputVar);
										} // nameNode End
										
									}
									else
									{	
										nodeName = n1.item(j); 
										nameNode = nodeName.getFirstChild();									
									
										if(nameNode != null)
										{	
											// Every setting defaults to the empty string, so an
											// entry with eight fields is added whenever the
											// trigger has content; a trigger holding only queue
											// "Q1" gives "Order;Q1;;;;;;".
											NodeList catValues1 = nodeName.getChildNodes();
									
											String queue = "";
											String varname = "";
											String type = "";
											String jmsType = "";
											String queueType = "";
											String fromproperty = "";
											String services = "";
											for(int p=0; p<catValues1.getLength(); p++)
											{
												node2 = catValues1.item(p);

												if( 
														("queue").equalsIgnoreCase(node2.getNodeName()) )
												{
													if(node2.getFirstChild() != null) queue = node2.getFirstChild().getNodeValue();
												}
												else if( 
														("variableName").equalsIgnoreCase(node2.getNodeName()) )
												{
													if(node2.getFirstChild() != null) varname = node2.getFirstChild().getNodeValue();
												}
												else if( 
														("type").equalsIgnoreCase(node2.getNodeName()) )
												{
													if(node2.getFirstChild() != null) type = node2.getFirstChild().getNodeValue();
												}
												else if( 
														("jmsType").equalsIgnoreCase(node2.getNodeName()) )
												{
													// An empty jmsType element gives "Topic"; with no
													// jmsType element at all the value stays empty.
													if(node2 != null && node2.getFirstChild() != null) {
														jmsType = node2.getFirstChild().getNodeValue();
													}else {
														jmsType = "Topic";
													}
												}
												else if( 
														("queuetype").equalsIgnoreCase(node2.getNodeName()) )
												{
													if(node2.getFirstChild() != null) queueType = node2.getFirstChild().getNodeValue();
												}
												else if( 
														("fromproperty").equalsIgnoreCase(node2.getNodeName()) )
												{
													if(node2.getFirstChild() != null) fromproperty = node2.getFirstChild().getNodeValue();
												}
												else if( 
														("services").equalsIgnoreCase(node2.getNodeName()) )
												{
													if(node2.getFirstChild() != null) services = node2.getFirstChild().getNodeValue();
												}															
											}
											
											outPutFiles.add(wfName+";"+queue+";"+varname+";"+type+";"+jmsType+";"+queueType+";"+fromproperty+";"+services);
										} // nameNode End
									}
									// Stops at the first matching child, so each file contributes
									// at most one entry even if the Start element repeats the
									// trigger type.
									break;
								}	// if Check ends
							} // for n1 loop ends
						} // nn has child nodes check ends
					} // nn null check ends	
				} // nodesinstart length check ends	
			}
		} catch (ParserConfigurationException ie) {
			bpmsLogger.logSevere(ie.getMessage());
		}
		return outPutFiles;
	}


	/**
	 * Runs a lookup for the type given as the first argument; the list is discarded, so only the
	 * log lines show what was found.
	 */
	public static void main(String[] args) {

		FilePicker fp = new FilePicker();

		fp.fetchWorkflowNamesForType(args[0]);
	}


	// Recursively collects workflow XML files (excluding mapping files) whose grandparent directory is lb, pb, bfb or afb
	public ArrayList fetchAllfileNames(String location)
	{
		// Precondition: location must name a directory that can be listed, since listFiles returns
		// null otherwise and the loop reads its length. Worked example: for root/lb/v1/Order.xml
		// the parent is v1 and the grandparent is lb, so the file is kept; root/lb/Order.xml has
		// grandparent root and is not.
		File locFiles = new File(location);
		File[] allFiles = locFiles.listFiles();
		File fileName=null;
		String filePath;
		for(int i=0;i<allFiles.length;i++)
		{
			fileName = allFiles[i];
			if (fileName.isFile() ) 
			{
				if(fileName.getParentFile().getParentFile().getName().equalsIgnoreCase("lb") || fileName.getParentFile().getParentFile().getName().equalsIgnoreCase("pb") || fileName.getParentFile().getParentFile().getName().equalsIgnoreCase("bfb") || fileName.getParentFile().getParentFile().getName().equalsIgnoreCase("afb"))
				{
					filePath = fileName.getAbsolutePath();
					// lastIndexOf(".xml") > 0 only asks whether ".xml" occurs after the first
					// character anywhere in the path, not that the name ends with it; any path
					// containing "_mapping_" is dropped.
					if(filePath.lastIndexOf(".xml") > 0 && filePath.indexOf("_mapping_") == -1)
					{
						filenames.add(fileName.getAbsolutePath());
					}
				}
			}
			else if(fileName.isDirectory())
			{
				// The recursive call adds into the same filenames list, so its return value can be
				// ignored here.
				fetchAllfileNames(fileName.getAbsolutePath());
			}
		}

		return filenames;
	}

}
