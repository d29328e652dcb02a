/*
 * Implements IAction as a holder for five string settings: a template definition name, a map-from
 * value, a mapping file, a description and notes. Each has a matching setter and getter that store
 * and return the field unchanged, with no validation or defaults, so an unset value reads back as
 * null.
 */
package com.talnevia.workbench.codegen.actions;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ActionSetparentvalues implements IAction{
	private String TemplateDefinitionName;
	private String MapFrom ;
	private String MappingFile ;
	private String Description ;
	private String Notes ;

    public void setTemplateDefinitionName(String value)
    {
        TemplateDefinitionName=value;
    }

    public void setMapFrom(String value)
    {
        MapFrom=value;
    }

    public void setMappingFile(String value)
    {
        MappingFile=value;
    }

    public void setNotes(String value)
    {
        Notes=value;
    }
    public void setDescription(String value)
    {
        Description=value;
    }

    public String getTemplateDefinitionName()
    {
        return TemplateDefinitionName;
    }

    public String getMapFrom()
    {
        return MapFrom;
    }

    public String getMappingFile()
    {
        return MappingFile;
    }

    public String getNotes()
    {
        return Notes;
    }


    public String getDescription()
    {
        return Description;
    }

    public void executeAction() {

	}

	/**
	 * Builds a fresh Vector on each call, containing one space string rather than an import line.
	 */
	public Vector getImports(Element etask) {
		Vector imports= new Vector();
		 imports.addElement(" ");
		 return imports;
	}

	public String generateCode(Element etask, Document doc)throws Exception {
		return null;
	}

}
