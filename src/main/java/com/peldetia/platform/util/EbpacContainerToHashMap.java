package com.peldetia.platform.util;

import com.peldetia.platform.coreservice.util.EbpacContainer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMFactory;

/**
 * Turns the output values of a workflow run (a HashMap whose values may be EbpacContainers) into
 * forms a generated service can return: plain HashMaps, or an XML element named after the
 * workflow with one child per value.
 */
public class EbpacContainerToHashMap
{
	public HashMap convertOutputValues(HashMap rs)
	{
		HashMap h = new HashMap();
		for (Iterator it = rs.entrySet().iterator(); it.hasNext();)
		{
			Map.Entry e = (Map.Entry) it.next();
			Object value = e.getValue();
			h.put(e.getKey(), value instanceof EbpacContainer ? convertOutputValues((HashMap) value) : value);
		}
		return h;
	}

	public String convertOutputValuesToString(HashMap rs, String wfName)
	{
		return convertOutputValuesToOMElement(rs, wfName).toString();
	}

	public OMElement convertOutputValuesToOMElement(HashMap rs, String wfName)
	{
		OMFactory factory = OMAbstractFactory.getOMFactory();
		OMElement root = factory.createOMElement(wfName, null);
		for (Iterator it = rs.entrySet().iterator(); it.hasNext();)
		{
			Map.Entry e = (Map.Entry) it.next();
			String name = String.valueOf(e.getKey());
			if (e.getValue() instanceof HashMap)
			{
				root.addChild(convertOutputValuesToOMElement((HashMap) e.getValue(), name));
			} else
			{
				OMElement child = factory.createOMElement(name, null);
				child.setText(String.valueOf(e.getValue()));
				root.addChild(child);
			}
		}
		return root;
	}
}
