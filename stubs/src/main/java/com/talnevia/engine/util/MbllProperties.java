// Stand-in for the workflow engine's MbllProperties (engine not shipped here): keeps the queue name it is given.
package com.talnevia.engine.util;

public class MbllProperties
{
	private static MbllProperties instance = new MbllProperties();
	private String queueInstance;

	public static MbllProperties getInstance()
	{
		return instance;
	}

	public void setQueueInstance(String queueInstance)
	{
		this.queueInstance = queueInstance;
	}
}
