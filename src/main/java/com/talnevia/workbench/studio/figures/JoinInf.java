/*
 * Node contract for joins: reports whether the join is AND and holds two integer node numbers.
 */
package com.talnevia.workbench.studio.figures;

import com.talnevia.workbench.studio.process.NodeInf;

public interface JoinInf  extends NodeInf {
	public boolean isAnd();
	public void setFirstNode(int num);
	public void setSecondNode(int num);
	public int getFirstNode();
	public int getSecondNode();
}
