package com.talnevia.core.adapter.cobol.source;

import com.peldetia.platform.coreservice.util.CCBContainer;
import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.exception.BPMSRuntimeException;

import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/*
 * This class retrieves the data variables in the CCB request and constructs a
 * HashMap with variable name as the key and data is the value.It  also retrieves the variables in the
 * CCB response and constructs a HashMap with variable name as the key and data as the value.
 */
public class CCBPopulate{
	/**
	 * Keyed by field position 1..n, as built by CCBReader. The default constructor leaves all
	 * three null, so the data methods need the file constructor.
	 */
	private CCBContainer ccbContainer;
	private CCBContainer ccbVarLengths;
	private CCBContainer ccbVarNames;
	private BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.core.adapter.cobol.source.CCBPopulate");
	/*
	 * Default Constructor
	 */
	public CCBPopulate(){}
	/*
	 * Constructor with CCB File name as its arguments.This fileName is used to get the
	 * CCBContainer object
	 */
	public CCBPopulate(String ccbFile){
		CCBReader ccbHandler = new CCBReader();
		ccbContainer = ccbHandler.parseCCB(ccbFile);
		ccbVarLengths = ccbHandler.getCCBVariableLengths(ccbContainer);
		ccbVarNames = ccbHandler.getCCBVariableNames(ccbContainer);
	}//END:Contructor

	/*
	 * This method retrieves the data variables in the CCB request and
	 * constructs a HashMap with variable name as the key and data is the value.The HashMap will
	 * be return at the end of the method.
	 */
	public HashMap getCallCenterRequestCobolData(String cobolDataString){
		// Slices fixed-width fields in order. With lengths 3 and 5, "ABC12345" gives "ABC" then
		// "12345", and each value is trimmed. Input shorter than the summed lengths makes
		// substring throw StringIndexOutOfBoundsException, which is not wrapped here.
		int startIndex = 0;
		int endIndex = 0;
		String ccbDataLength;
		String data;
		HashMap callcenterCobolDataMap = new HashMap();
		Vector vect = new Vector();
		for(int i = 1; i <= ccbVarLengths.size(); i++){
			ccbDataLength = ccbVarLengths.get(new Integer(i)).toString().trim();
			endIndex = endIndex + Integer.parseInt(ccbDataLength);
			data = cobolDataString.substring(startIndex , endIndex).trim();
			startIndex = endIndex;
			callcenterCobolDataMap.put(ccbVarNames.get(new Integer(i)), data);
		}//END:For
		// The whole input is kept under "coboldata", so a field of that name would be overwritten.
		callcenterCobolDataMap.put("coboldata",cobolDataString);
		return callcenterCobolDataMap;
	}

	/*
	 * Builds the response string from the response HashMap, updated with the
	 * values from the returned XML when the branch is migrated.
	*/
	public String getCallCenterResponse(HashMap callcenterResponseMap){
		String nodeName;
		Node nodes;
		NodeList nodesList;
		String nodeValue = "";
		String feedback = "";
		String variableData;
		HashMap node = new HashMap();
		String returnfrommigratedbranch = "";
		String returnfromnonmigratedbranch = "";

		// branchcode must be a BigDecimal here, and the cast runs outside the try, so a wrong type
		// is not wrapped. Code 1 parses XML, code 0 passes the string through, and any other code
		// returns an empty string.
		int branch_code = ((BigDecimal)callcenterResponseMap.get("branchcode")).intValue();
		// Set the return string from the Response HashMap.
		if(branch_code == 1)
			returnfrommigratedbranch = callcenterResponseMap.get("returnfrommigratedbranch").toString().trim();
		else if(branch_code == 0)
			returnfromnonmigratedbranch = callcenterResponseMap.get("returnfromnonmigratedbranch").toString().trim();
		try{
			if(returnfrommigratedbranch != null && (!"".equalsIgnoreCase(returnfrommigratedbranch))){
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				// External entities and external DTD loading are disabled for the incoming XML.
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				DocumentBuilder builder = factory.newDocumentBuilder();
				// getBytes uses the platform default charset.
				ByteArrayInputStream bios = new ByteArrayInputStream(returnfrommigratedbranch.getBytes());
				//Convert the return string into a W3C XML Document.
				Document document = builder.parse(bios);
				document.normalize();
				bios.close();
				// Loop through the WorkFlow Data Variables to get their data from
				// the incoming XML document.
				for(int i = 1; i <= ccbVarNames.size(); i++){
					nodeName = ccbVarNames.get(new Integer(i)).toString().trim();
					nodesList = document.getElementsByTagName(nodeName);
					nodes = nodesList.item(0);
					// If the node exists in the incoming XML then pick the data in the incoming XML
					// to populate the WorkBench.
					if(nodes != null){
						// An element with no child throws here, and the failure surfaces as
						// BCCBPPLT001.
						nodeValue = ((CharacterData)nodes.getFirstChild()).getData().trim();
					}
					// Only keys already in the map are updated, and only when the value differs
					// ignoring case.
					if((callcenterResponseMap.containsKey(nodeName))&&(nodes != null)){
						variableData = callcenterResponseMap.get(nodeName).toString().trim();
						if(!variableData.equalsIgnoreCase(nodeValue)){
							callcenterResponseMap.remove(nodeName);
							callcenterResponseMap.put(nodeName,nodeValue);
						}//END:If
					}//END:If
				}//END:For
				for(int i = 1; i <= ccbVarNames.size(); i++){
					// Values are joined trimmed, in field order, without padding back to the field
					// lengths. A field missing from the map throws and surfaces as BCCBPPLT001.
					feedback += callcenterResponseMap.get(ccbVarNames.get(new Integer(i))).toString().trim();
				}
			}
			else if(returnfromnonmigratedbranch != null && (!"".equalsIgnoreCase(returnfromnonmigratedbranch))){
				feedback = "";
				feedback = returnfromnonmigratedbranch;
			}
		}//END:TRY
		catch(Exception e){
		throw new BPMSRuntimeException("BCCBPPLT001: Problem while retrieving the respone HashMap ",e);
		}
		return feedback;
	}

	/*
	 * This method retrieves the data variables in the ATM request and
	 * constructs a HashMap with variable name as the key and data is the value.The HashMap will
	 * be return at the end of the method.
	 */
	public HashMap getATMRequestCobolData(String cobolDataString){

		// Same slicing as the call-center request, but short input is wrapped as BCCBPPLT002 and
		// no "coboldata" entry is added.
		int startIndex = 0;
		int endIndex = 0;
		String ccbDataLength;
		String data;
		HashMap atmCobolDataMap = new HashMap();
		for(int i = 1; i <= ccbVarLengths.size(); i++){
			ccbDataLength = ccbVarLengths.get(new Integer(i)).toString().trim();
			endIndex = endIndex + Integer.parseInt(ccbDataLength);

			try{
				data = cobolDataString.substring(startIndex , endIndex).trim();
			}catch(IndexOutOfBoundsException ex){
				data = "";
				throw new BPMSRuntimeException("BCCBPPLT002:Problem while parsing the ATM request Cobol Data",ex);
			}
			startIndex = endIndex;
			atmCobolDataMap.put(ccbVarNames.get(new Integer(i)), data);
		}//END:For
		return atmCobolDataMap;
	}

	/*
	 * The HashMap from the WorkFlow will be taken into consideration and will be
	 * used to construct the response String after populating it with the generated value from the Workbench
	*/
	public String getATMResponse(HashMap atmResponseMap){

		String nodeName;
		Node nodes;
		NodeList nodesList;
		String nodeValue = "";
		String feedback = "";
		String variableData;
		HashMap node = new HashMap();
		String returnfrommigratedbranch = "";
		String returnfromnonmigratedbranch = "";
		// branchcode must be an Integer here, unlike the BigDecimal the call-center response
		// expects. A null or another type fails before the try, so it is not wrapped.
		int branch_code = (Integer) atmResponseMap.get("branchcode");

		if(branch_code == 1){
			returnfrommigratedbranch = atmResponseMap.get("returnfrommigratedbranch").toString();
		}
		else if(branch_code == 0){
			returnfromnonmigratedbranch = atmResponseMap.get("returnfromnonmigratedbranch").toString();
		}

		try{
			if(returnfrommigratedbranch != null && (!"".equalsIgnoreCase(returnfrommigratedbranch))){
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				DocumentBuilder builder = factory.newDocumentBuilder();

				ByteArrayInputStream bios = new ByteArrayInputStream(returnfrommigratedbranch.getBytes());
				Document document = builder.parse(bios);
				document.normalize();
				bios.close();
				// Loop through the WorkFlow Data Variables to get their data from
				// the incoming XML document.
				for(int i = 1; i <= ccbVarNames.size(); i++){
					// Unlike the call-center response, names and values are not trimmed. Elements
					// with no child are skipped instead of failing.
					nodeName = ccbVarNames.get(new Integer(i)).toString();
					nodesList = document.getElementsByTagName(nodeName);
					nodes = nodesList.item(0);
					// If the node exists in the incoming XML then pick the data in the incoming XML
					// to populate the WorkBench.
					if((nodes != null)&&(nodes.getFirstChild() != null)){
						nodeValue = ((CharacterData)nodes.getFirstChild()).getData();
					}
					if((atmResponseMap.containsKey(nodeName))&&(nodes != null)&&(nodes.getFirstChild() != null)){
						variableData = atmResponseMap.get(nodeName).toString();
						if(!variableData.equalsIgnoreCase(nodeValue)){
							atmResponseMap.remove(nodeName);
							atmResponseMap.put(nodeName,nodeValue);
						}//END:If
					}//END:If
				}//END:For
				for(int i = 1; i <= ccbVarNames.size(); i++){
					feedback += atmResponseMap.get(ccbVarNames.get(new Integer(i))).toString();
				}
			}
			else if(returnfromnonmigratedbranch != null && (!"".equalsIgnoreCase(returnfromnonmigratedbranch))){
				feedback = "";
				feedback = returnfromnonmigratedbranch;
			}
		}//END:TRY
		catch(Exception e){
			throw new BPMSRuntimeException("BCCBPPLT003: Problem while recieving the ATM response HashMap",e);
		}
		return feedback;
	}


}//END:Class CCBPopulate
