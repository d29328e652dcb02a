package com.talnevia.workbench.studio.process;

/**
 *  A process variable; equality is by name.
 */
public class Variable {
	private int id;
	private String name;
	private String type;
	private String mode;
	private String notes;
	private String expression;
	private String builderRef;
	private Object values;
	private String xpathLocation;
	private String uiType;
	private boolean correlationType;

	/**
	 *  Constructor for the Variable object
	 */
	public Variable() {
            /* Intentionally left blank */
	}
        
        public Variable(String name) {
            this.name = name;
	}
	/**
	 *  Gets the iD attribute of the Variable object
	 *
	 * @return    The iD value
	 */
	public int getID() {
		return id;
	}

	public String getNameFromID() {
                return getName();
	}

	/**
	 *  Gets the expression attribute of the Variable object
	 *
	 * @return    The expression value
	 */
	public String getExpression() {
		return expression;
	}


	/**
	 *  Gets the mode attribute of the Variable object
	 *
	 * @return    The mode value
	 */
	public String getMode() {
		return mode;
	}


	/**
	 *  Gets the name attribute of the Variable object
	 *
	 * @return    The name value
	 */
	public String getName() {
		return name;
	}


	/**
	 *  Gets the notes attribute of the Variable object
	 *
	 * @return    The notes value
	 */
	public String getNotes() {
		return notes;
	}


	/**
	 *  Gets the type attribute of the Variable object
	 *
	 * @return    The type value
	 */
	public String getType() {
		return type;
	}


	/**
	 *  Gets the xpathLocation attribute of the Variable object
	 *
	 * @return    The xpathLocation value
	 */
	public String getXpathLocation() {
		return xpathLocation;
	}


	/**
	 *  Sets the expression attribute of the Variable object
	 *
	 * @param  expression  The new expression value
	 */
	public void setExpression(String expression) {
		this.expression = expression;
	}


	/**
	 *  Sets the mode attribute of the Variable object
	 *
	 * @param  in  The new mode value
	 */
	public void setMode(String in) {
		mode = in;
	}


	/**
	 *  Sets the name attribute of the Variable object
	 *
	 * @param  name  The new name value
	 */
	public void setName(String name) {
		this.name = name;
	}

        public void setIn() {
            /* No-op */
	}

        public void setOut() {
            /* No-op */
	}



	/**
	 *  Sets the notes attribute of the Variable object
	 *
	 * @param  notes  The new notes value
	 */
	public void setNotes(String notes) {
		this.notes = notes;
	}


	/**
	 *  Sets the type attribute of the Variable object
	 *
	 * @param  type  The new type value
	 */
	public void setType(String type) {
		this.type = type;
	}


	/**
	 *  Sets the xpathLocation attribute of the Variable object
	 *
	 * @param  xpathLocation  The new xpathLocation value
	 */
	public void setXpathLocation(String xpathLocation) {
		this.xpathLocation = xpathLocation;
	}


	public String getBuilderRef() {
		return builderRef;
	}


	/**
	 *  Sets the builderRef attribute of the Variable object
	 *
	 * @param  builderRef  The new builderRef value
	 */
	public void setBuilderRef(String builderRef) {
		this.builderRef = builderRef;
	}


	/**
	 *  Returns the variable name.
	 *
	 * @return    The name value
	 */
	@Override
	public String toString() {
		return name;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof Variable)) return false;

		final Variable variable = (Variable) o;

		if (name == null ? variable.name != null : !name.equals(variable.name)) return false;

		return true;
	}

	@Override
	public int hashCode() {
		return name != null ? name.hashCode() : 0;
	}

	/**
	 *  Gets the values attribute of the Variable object
	 *
	 * @return    The values value
	 */
	public Object getValues() {
		return values;
	}


	/**
	 *  Sets the values attribute of the Variable object
	 *
	 * @param  values  The new values value
	 */
	public void setValues(Object values) {
		this.values = values;
	}


	/**
	 *  Gets the uiType attribute of the Variable object
	 *
	 * @return    The uiType value
	 */
	public String getUiType() {
		return uiType;
	}


	/**
	 *  Sets the uiType attribute of the Variable object
	 *
	 * @param  string  The new uiType value
	 */
	public void setUiType(String string) {
		uiType = string;
	}
        public void setCorrelationType(boolean correlType) {
                this.correlationType= correlType;
            }
        public boolean getCorrelationType() {
                return correlationType;
            }
}
