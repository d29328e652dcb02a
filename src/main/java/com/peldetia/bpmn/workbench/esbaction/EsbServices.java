/*
 * A JFace action with id ESBSERVICES; running it only prints a fixed line to the console.
 */
package com.peldetia.bpmn.workbench.esbaction;

import org.eclipse.jface.action.Action;

public class EsbServices extends Action
{

    
    public EsbServices(String text)
    {
        super(text);
        setId("ESBSERVICES");
    }
    
    @Override
    public void run()
    {
        System.out.println("Esb Services Action");
    }
    
}
