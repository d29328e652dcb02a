package com.talnevia.core.util.wsdlparser;

import java.io.Serializable;

/**
 * A message part given by name and type rather than by a schema element.
 */
public class PartDetails implements Serializable {

	private String partName;
	private String partType;

	public String getPartName() {
		return partName;
	}

	public void setPartName(String partName) {
		this.partName = partName;
	}

	public String getPartType() {
		return partType;
	}

	public void setPartType(String partType) {
		this.partType = partType;
	}
}
