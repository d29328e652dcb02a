package com.peldetia.bpmn.workbench.actions;

/**
 * Ids of the editor's own actions, as ActionFactory gives the standard ones. OPEN_PROPERTY shares
 * the id of the modeler's "show property" command.
 */
public class BPMNActionFactory {

	public static final BPMNActionFactory OPEN_PROPERTY = new BPMNActionFactory("com.peldetia.bpmn.showproperty");
	public static final BPMNActionFactory ATTACHEDEVENT_PROPERTY = new BPMNActionFactory("com.peldetia.bpmn.attachedevent");
	public static final BPMNActionFactory INSTANCE = new BPMNActionFactory("com.peldetia.bpmn.instance");
	public static final BPMNActionFactory FONTCHOOSER_PROPERTY = new BPMNActionFactory("com.peldetia.bpmn.fontchooser");

	private final String id;

	private BPMNActionFactory(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
