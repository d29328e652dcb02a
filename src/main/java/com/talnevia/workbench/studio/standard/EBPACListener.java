package com.talnevia.workbench.studio.standard;

import java.util.EventListener;

/**
 *
 * An EventListener interface to be used by components that wish to receive events.
 *
 */
public interface EBPACListener extends EventListener {
}
