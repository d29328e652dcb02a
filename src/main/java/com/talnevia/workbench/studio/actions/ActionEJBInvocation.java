/*
 * Holds the settings of an EJB call action (URL, JNDI name and source type, method, home and
 * remote interface names, argument rows, return variable, notes and description) and converts them
 * to and from a DOM element. storeXML builds an ActionEJBInvocation element, lets the inherited
 * storeXML fill in its part, then appends one child per field plus an arguments list. loadXML lets
 * the inherited loadXML read the same child list first, then walks it, refills the fields and
 * replaces the argument vector as a whole. Each argument row is a Vector of name, type and value
 * in that order, and toHtmlString renders the fields for display.
 */
package com.talnevia.workbench.studio.actions;

import com.talnevia.core.util.EBPACUtility;

import java.util.Vector;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * EJB Invocation Action class.
 */

public class ActionEJBInvocation extends ActionInf
{

	/** Constant */
	public static final String PROP = "PROP";

	/** Constant */
	public static final String VARIABLE = "Variable";

	/** URL */
	private String url;

	/** Object Name */
	private String jndiName;

	/** Method Name */
	private String method;

	/** Vector containing the arguments */
	private Vector argument;

	/** Mention the variable which ebpac should use to store any returned value */
	private String returnVar;

	/** Notes is de Action */
	private String notes;

	/** description is de Action */

	private String description = "";

	/**
	 * Home interface name, saved to and read from the "home" element.
	 */
	private String home;

	/**
	 * Remote interface name, saved to and read from the "remote" element.
	 */
	private String remote;
	
	/** JNDI Source Type*/
	private String jndiSrcType;

	/**
	 * @return the jndiSrcType
	 */
	public String getJndiSrcType() {
		return jndiSrcType;
	}

	/**
	 * @param jndiSrcType the jndiSrcType to set
	 */
	public void setJndiSrcType(String jndiSrcType) {
		this.jndiSrcType = jndiSrcType;
	}

	/**
	 * Constructor
	 */
	public ActionEJBInvocation()
	{
		// Starts with a fixed display label in the inherited toStr field.
		toStr = "EJB Invocation";
	}

	@Override
	public String getDescription()
	{
		return description;
	}

	public void setDescription(String des)
	{
		description = des;
	}

	/**
	 * gets Return Variable
	 * 
	 * @return String
	 */
	public String getReturnVar()
	{
		return returnVar;
	}

	/**
	 * sets Return Variable
	 * 
	 * @param argReturnVar
	 *            String
	 */
	public void setReturnVar(String argReturnVar)
	{
		returnVar = argReturnVar;
	}

	/**
	 * gets URL
	 * 
	 * @return String
	 */
	public String getURL()
	{
		return url;
	}

	/**
	 * sets URL
	 * 
	 * @param argURL
	 *            String
	 */
	public void setURL(String argURL)
	{
		url = argURL;
	}

	/**
	 * gets Method
	 * 
	 * @return String
	 */
	public String getMethod()
	{
		return method;
	}

	/**
	 * sets Method
	 * 
	 * @param argMethod
	 *            String
	 */
	public void setMethod(String argMethod)
	{
		method = argMethod;
	}

	/**
	 * gets JNDI Name
	 * 
	 * @return String
	 */
	public String getJNDIName()
	{
		return jndiName;
	}

	/**
	 * sets JNDI Name
	 * 
	 * @param argJNDIName
	 *            String
	 */
	public void setJNDIName(String argJNDIName)
	{
		jndiName = argJNDIName;
	}

	/**
	 * gets Argument
	 * 
	 * @return Vector
	 */
	public Vector getArgument()
	{
		return argument;
	}

	/**
	 * sets Argument
	 * 
	 * @param argArgument
	 *            Vector
	 */
	public void setArgument(Vector argArgument)
	{
		argument = argArgument;
	}

	/**
	 * Gets Home Interface
	 * 
	 * @return
	 */
	public String getHomeInterface()
	{

		return home;

	}

	/**
	 * Sets Home Interface
	 * 
	 * @param home1
	 */
	public void setHomeInterface(String home1)
	{

		home = home1;

	}

	/**
	 * Sets Remote Interface
	 * 
	 * @param remote1
	 */
	public void setRemoteInterface(String remote1)
	{

		remote = remote1;

	}

	/**
	 * Gets Remote Interface
	 * 
	 * @return
	 */
	public String getRemoteInterface()
	{

		return remote;

	}

	/**
	 * This will store the EJB Invocation Action in an XML allong with all its
	 * child elements.
	 */
	@Override
	public Element storeXML(Document document)
	{

		try
		{

			Element ejbInvocation = document
					.createElement("ActionEJBInvocation");

			// The inherited overload adds the common action data to the new element before any of
			// this class's children are appended.
			this.storeXML(document, ejbInvocation); 

			Element urlElement = document.createElement("url");
			Text urlText = document.createTextNode(url);
			urlElement.appendChild(urlText);
			ejbInvocation.appendChild(urlElement);
			
			// Written second, but loadXML matches child names regardless of position, so element
			// order does not matter when reading.
			Element jndiSrcElement = document.createElement("jndiSourceType");
			Text jndiSrcText = document.createTextNode(jndiSrcType);
			jndiSrcElement.appendChild(jndiSrcText);
			ejbInvocation.appendChild(jndiSrcElement);

			Element methodElement = document.createElement("method");
			Text methodText = document.createTextNode(method);
			methodElement.appendChild(methodText);
			ejbInvocation.appendChild(methodElement);

			Element jndiNameElement = document.createElement("jndiName");
			Text jndiText = document.createTextNode(jndiName);
			jndiNameElement.appendChild(jndiText);
			ejbInvocation.appendChild(jndiNameElement);

			Element returnElement = document.createElement("return");
			// The return variable is stored through appendVar; loadXML undoes this with removeVar,
			// so the field itself holds the form that removeVar returns.
			Text returnText = document.createTextNode(EBPACUtility
					.appendVar(returnVar));
			returnElement.appendChild(returnText);
			ejbInvocation.appendChild(returnElement);

			Element notesElement = document.createElement("notes");
			Text notesText = document.createTextNode(notes);
			notesElement.appendChild(notesText);
			ejbInvocation.appendChild(notesElement);

			Element desElement = document.createElement("description");
			Text desText = document.createTextNode(description);
			desElement.appendChild(desText);
			ejbInvocation.appendChild(desElement);

			Element homeElement = document.createElement("home");
			Text homeText = document.createTextNode(home);
			homeElement.appendChild(homeText);
			ejbInvocation.appendChild(homeElement);

			Element remoteElement = document.createElement("remote");
			Text remoteText = document.createTextNode(remote);
			remoteElement.appendChild(remoteText);
			ejbInvocation.appendChild(remoteElement);

			Element arguments = document.createElement("arguments");

			ejbInvocation.appendChild(arguments);

			Element name;
			Vector inner;
			Element argument; 
			Element type;
			Element value;

			// A null argument vector still writes an empty arguments element, which loadXML reads
			// back as an empty vector.
			if (this.argument != null)
			{

				for (int i = 0; i < this.argument.size(); i++)
				{

					// Each row must be a Vector of at least three entries: index 0 is the name, 1
					// the type, 2 the value; a shorter row or a non-Vector row throws, and the
					// catch below then makes the method return null.
					inner = (Vector) this.argument.elementAt(i);

					argument = document.createElement("argument"); 

					arguments.appendChild(argument);

					name = document.createElement("name");
					Text nameText = document.createTextNode((String) inner
							.elementAt(0)); 

					name.appendChild(nameText);
					argument.appendChild(name);

					type = document.createElement("type");
					Text typeText = document.createTextNode((String) inner
							.elementAt(1));
					type.appendChild(typeText);
					argument.appendChild(type);

					value = document.createElement("value");
					// The value is written with a "$" prefix, so a row value "amount" becomes
					// "$amount"; loadXML drops the first character again.
					Text valueText = document.createTextNode("$"
							+ inner.elementAt(2));
					value.appendChild(valueText);
					argument.appendChild(value);
				}
			}

			return ejbInvocation;

		} catch (Exception e)
		{
			// Any exception is printed and the method returns null rather than a partly built
			// element.
			e.printStackTrace();

		}
		return null;

	}

	/**
	 * This will load the EJB Invocation Action from the XML file along with all
	 * its childs
	 */
	@Override
	public void loadXML(Node action)
	{

		Vector outer = new Vector(); 
		Vector inner;

		NodeList node = action.getChildNodes(); 

		// The inherited loader reads the common children from the same node list before the loop
		// below looks for this class's own elements.
		loadXML(node); 

		for (int i = 0; i < node.getLength(); i++)
		{

			Node nodes = node.item(i); 

			String nodeName = nodes.getNodeName(); 

			// Names are compared ignoring case, so "jndiName" written by storeXML matches the
			// "jndiname" test below.
			if ("url".equalsIgnoreCase(nodeName))
			{

				// An element with no child node leaves the field at whatever value it already
				// held.
				if (nodes.getFirstChild() == null)
				{

				} else
				{

					// The first child is cast to CharacterData and its text trimmed before use.
					String temp = ((CharacterData) nodes.getFirstChild())
							.getData().trim();

					this.setURL(temp);
				}

			} else if ("method".equalsIgnoreCase(nodeName))
			{

				if (nodes.getFirstChild() == null)
				{

				} else
				{

					String temp = ((CharacterData) nodes.getFirstChild())
							.getData().trim();

					this.setMethod(temp);

				}

			} else if ("jndiname".equalsIgnoreCase(nodeName))
			{

				if (nodes.getFirstChild() == null)
				{

				} else
				{

					String temp = ((CharacterData) nodes.getFirstChild())
							.getData().trim();

					this.setJNDIName(temp);

				}

			} else if ("return".equalsIgnoreCase(nodeName))
			{

				// removeVar reverses the appendVar applied to the return variable in storeXML.
				if (nodes.getFirstChild() != null)
					this.setReturnVar(EBPACUtility.removeVar(((CharacterData) nodes
							.getFirstChild()).getData().trim()));

			} else if ("notes".equalsIgnoreCase(nodeName))
			{

				if (nodes.getFirstChild() == null)
				{

				} else
				{

					this.setNotes(((CharacterData) nodes.getFirstChild())
							.getData().trim());

				}
			} else if ("description".equalsIgnoreCase(nodeName))
			{

				if (nodes.getFirstChild() == null)
				{

				} else
				{

					this.setDescription(((CharacterData) nodes.getFirstChild())
							.getData().trim());

				}

			} else if ("home".equalsIgnoreCase(nodeName))
			{

				if (nodes.getFirstChild() == null)
				{

				} else
				{

					this.setHomeInterface(((CharacterData) nodes
							.getFirstChild()).getData().trim());

				}

			} else if ("remote".equalsIgnoreCase(nodeName))
			{

				if (nodes.getFirstChild() == null)
				{

				} else
				{

					this.setRemoteInterface(((CharacterData) nodes
							.getFirstChild()).getData().trim());

				}

			} else if ("arguments".equalsIgnoreCase(nodeName))
			{

				NodeList argNodes = nodes.getChildNodes(); 

				for (int j = 0; j < argNodes.getLength(); j++)
				{

					// A fresh row is made for every child of arguments, including whitespace text
					// nodes, which leave it empty and are dropped below.
					inner = new Vector(); 

					Node argNode = argNodes.item(j); 

					String argNodeName = argNode.getNodeName();

					if ("argument".equalsIgnoreCase(argNodeName))
					{

						// Entries are added in the order the name, type and value children appear;
						// storeXML writes them in that order, which gives the positions 0, 1 and 2
						// that storeXML reads.
						NodeList detArgNodes = argNode.getChildNodes();

						for (int k = 0; k < detArgNodes.getLength(); k++)
						{

							Node detArgNode = detArgNodes.item(k); 

							String detArgNodeName = detArgNode.getNodeName(); 

							if ("name".equalsIgnoreCase(detArgNodeName))
							{

								if (detArgNode.getFirstChild() != null)
								{

									inner
											.addElement(((CharacterData) detArgNode
													.getFirstChild()).getData()
													.trim());

								} else
								{

									// A name element without text still adds an empty string so
									// the type and value keep their positions.
									inner.addElement("");

								}

							} else if ("type".equalsIgnoreCase(detArgNodeName))
							{

								if (detArgNode.getFirstChild() != null)
								{

									inner
											.addElement(((CharacterData) detArgNode
													.getFirstChild()).getData()
													.trim());

								} else
								{

									inner.addElement("");

								}

							} else if ("value".equalsIgnoreCase(detArgNodeName))
							{

								if (detArgNode.getFirstChild() != null)
								{

									String temp = ((CharacterData) detArgNode
											.getFirstChild()).getData().trim();

									// substring(1) drops the "$" that storeXML put in front, so
									// "$amount" becomes "amount".
									inner.addElement(temp.substring(1));
								} else
								{

									// A value element without text yields a single space rather
									// than an empty string.
									inner.addElement(" ");

								}

							}

						}

					}

					// Only rows that received at least one entry are kept, so stray text nodes and
					// unknown children add nothing.
					if (!inner.isEmpty())
					{

						outer.addElement(inner);

					}

				}

			} else if ("jndiSourceType".equalsIgnoreCase(nodeName) && nodes.getFirstChild() != null){
				String temp = ((CharacterData) nodes.getFirstChild())
				.getData().trim();

				this.setJndiSrcType(temp);
			}

		}

		// The argument vector is always replaced, so rows held before the load are discarded even
		// when the XML has no arguments element.
		this.setArgument(outer);

		this.setToString();

	}

	@Override
	public String getClassName()
	{
		// Matches the root element name that storeXML creates.
		return "ActionEJBInvocation";
	}

	/**
	 * gets Notes
	 * 
	 * @return String
	 */
	public String getNotes()
	{
		return notes;
	}

	/**
	 * sets Notes
	 * 
	 * @param notes
	 *            String
	 */
	public void setNotes(String notes)
	{
		this.notes = notes;
	}

	@Override
	public String toHtmlString()
	{
		StringBuffer strBuf = new StringBuffer();

		// Each display line begins with the same run of non-breaking spaces as an indent before
		// its label.
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Description:&nbsp;<font color=#8B3E2F>"
				+ this.getDescription() + "</font><br>");
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Notes:&nbsp;<font color=#8B3E2F>" + this.getNotes()
				+ "</font><br>");

		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("URL:&nbsp;<font color=#8B3E2F>" + this.getURL()
				+ "</font><br>");

		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("JNDI Name:&nbsp;<font color=#8B3E2F>" + this.getJNDIName()
				+ "</font><br>");
		
		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		strBuf.append("Method:&nbsp;<font color=#8B3E2F>" + this.getMethod()
				+ "</font><br>");

		strBuf.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp;");
		String returnVar = this.getReturnVar();
		// A return variable starting with "$" is shown as obtained at runtime, without the "$":
		// "$result" displays as "result". Any other value, null included, is printed as it is.
		if (returnVar != null && returnVar.startsWith("$"))
		{
			strBuf
					.append("Return Variable (obtained @ Runtime from):&nbsp;<font color=#8B3E2F>"
							+ returnVar.substring(1) + "</font><br>");
		} else
		{
			strBuf
					.append("Return Variable:&nbsp;<font color=#8B3E2F>"
							+ returnVar + "</font><br>");
		}
		return strBuf.toString();
	}

}
