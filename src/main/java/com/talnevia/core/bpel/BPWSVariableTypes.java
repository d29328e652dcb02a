package com.talnevia.core.bpel;

public interface BPWSVariableTypes
{
   /**
    * BPWS Variable type representing a boolean.
    */
   public static final String BPWS_BOOLEAN = "Boolean";

}
