/*
 * Fork node contract: a process node that also accepts a variable table.
 */
package com.talnevia.workbench.studio.figures;

import com.talnevia.workbench.studio.process.NodeInf;

import java.util.HashMap;

public abstract interface ForkInf
  extends NodeInf
{
  public abstract void setVariableTable(HashMap variableTable);
}
