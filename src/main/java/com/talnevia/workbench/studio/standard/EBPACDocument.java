/*
 * An empty interface that declares no methods for implementing types.
 */
package com.talnevia.workbench.studio.standard;

public interface EBPACDocument {
}
