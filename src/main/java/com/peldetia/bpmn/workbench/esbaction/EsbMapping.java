/*
 * A JFace action with id ESBMAPPING whose run only prints a line to the console.
 */
package com.peldetia.bpmn.workbench.esbaction;

import org.eclipse.jface.action.Action;

public class EsbMapping extends Action
{

    public EsbMapping(String text)
    {
        super(text);
        setId("ESBMAPPING");
    }

    @Override
    public void run()
    {
        System.out.println("Esb Mapping Action");
    }
    
}
