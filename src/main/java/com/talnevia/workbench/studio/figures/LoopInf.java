/*
 * A marker type that adds no members to NodeInf.
 */
package com.talnevia.workbench.studio.figures;

import com.talnevia.workbench.studio.process.NodeInf;

public interface LoopInf extends NodeInf {
}
