/*
 * Serializable bean holding one pool service's dispatcher mapping: its display name, dispatcher
 * names, condition and expression text, and workflow names. PoolServiceCellEditor keeps one per
 * table row, and MbllXmlCreator turns its dispatchers, expression and workflows into MBLL
 * properties.
 */
package com.peldetia.bpmn.workbench.properties.services;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *  Dispatcher mapping of a pool service.
 * 
 */
public class ServiceDispatcherMapping implements Serializable
{
	private static final long serialVersionUID = 1L;

		/**
         * An enumeration of mapping condition. It holds entries of mapping
         * condition. 
         * 
         * <p>Entries are OR and AND.</p>
         * 
         */
       
        public enum MappingCondition
        {
            /** OR: The OR BPMN Logical condition */
            
            OR,
            /** AND: The AND BPMN Logical condition */
            
            AND
        }
        
       	/**
       	 * The string fields start as empty strings, so their getters return non-null values before
       	 * any setter runs.
       	 */
       	private String name = "";
        private ArrayList<String> listDispatcher;
        private String mappingCond = "";
        private String expression = "";
        private ArrayList<String> workFlowName;
        private String fwdWorkFlowName = "";
        
        public String getName() 
        {
			return name;
		
        }

		public void setName(String name)
		{
			this.name = name;
		}

		/**
		 * Creates, stores and returns an empty list when none is set, so callers such as
		 * MbllXmlCreator can loop without a null check; passing null to the setter brings this
		 * back.
		 */
		public ArrayList<String> getListDispatcher() 
		{
			if(listDispatcher == null)
			{
				return this.listDispatcher = new ArrayList<String>();
			}
			return listDispatcher;
		}

		public void setListDispatcher(ArrayList<String> listDispatcher) 
		{
			this.listDispatcher = listDispatcher;
		}

		public String getMappingCond() 
		{
			return mappingCond;
		}
		
		public void setMappingCond(String mappingCond) 
		{
			this.mappingCond = mappingCond;
		}

		public String getExpression() 
		{
			return expression;
		}

		public void setExpression(String expression) 
		{
			this.expression = expression;
		}

		/**
		 * Unlike getListDispatcher, this returns null until a list is set; MbllXmlCreator checks
		 * for that.
		 */
		public ArrayList<String> getWorkFlowName()
		{
			return workFlowName;
		}

		public void setWorkFlowName(ArrayList<String> workFlowName) 
		{
			this.workFlowName = workFlowName;
		}

		public String getFwdWorkFlowName() 
		{
			return fwdWorkFlowName;
		}

		public void setFwdWorkFlowName(String fwdWorkFlowName)
		{
			this.fwdWorkFlowName = fwdWorkFlowName;
		}

}
