/*
 * Builds the GEF palette for a BPMN diagram editor and defines the template keys and enum values
 * that its tool entries hand on to the rest of the editor. getPaletteRoot puts together four
 * top-level groups in display order: selection tools, connection tools, flow-object templates
 * (events, tasks, sub-processes, gateways), and pool, lane and artifact templates. Node entries
 * come from addPalette or addToolEntry, which pair a template key with an ActivityType inside a
 * ModelFactory. Connection entries use inline factories that return a PathType constant and a Path
 * connection type. Every icon is loaded through addImage, whose static cache lets repeated
 * requests for one path share a single SWT Image.
 */
package com.peldetia.bpmn.workbench.editor;

import com.peldetia.bpmn.workbench.artifacts.model.Path;
import com.peldetia.bpmn.workbench.factory.ModelFactory;
import com.peldetia.bpmn.workbench.utils.Activator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.gef.palette.CombinedTemplateCreationEntry;
import org.eclipse.gef.palette.ConnectionCreationToolEntry;
import org.eclipse.gef.palette.MarqueeToolEntry;
import org.eclipse.gef.palette.PaletteGroup;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.PaletteStack;
import org.eclipse.gef.palette.SelectionToolEntry;
import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.gef.requests.CreationFactory;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

/**
 * All members are static, so the palette is built by calling getPaletteRoot without creating an
 * instance.
 */
public class BPMNPalette {
	
	/**
	 * Passed with a template key into each ModelFactory so the created model knows its node
	 * category; several keys share one value, e.g. all six start-event entries use START_EVENT and
	 * differ only by key.
	 */
	public enum ActivityType {
		START_EVENT, INTERMEDIATE_EVENT, END_EVENT, TASK, EMBEDDED_SUBPROCESS, INDEPENDENT_SUBPROCESS, GATEWAY, POOL, LANE, DATAOBJECT, ANNOTATION, GROUP, OFFPAGECONNECTOR,Label
	}

	/**
	 * Returned as the new object by the connection tool factories; the three association kinds
	 * share one Path object type and are told apart only by these values.
	 */
	public enum PathType {
		SEQUENCEFLOW, MESSAGEFLOW, DEFAULTFLOW, CONDITIONALFLOW, 
		
		NONE_ASSOCIATION, DIR_ASSOCIATION, TO_FROM_ASSOCIATION
	}

	/**
	 * Template keys: each value becomes both the palette entry's template and the style given to
	 * ModelFactory, so code that matches on a key sees the string value, not the field name.
	 */
	public static final String NONE_START_TEMPLATE = "NONE_START_TEMPLATE",
			MESSAGE_START_TEMPLATE = "MESSAGE_START_TEMPLATE",
			TIMER_START_TEMPLATE = "TIMER_START_TEMPLATE", CONDITIONAL_START_TEMPLATE = "CONDITIONAL_START_TEMPLATE",
			SIGNAL_START_TEMPLATE = "SIGNAL_START_TEMPLATE",
			MULTIPLE_START_TEMPLATE = "MULTIPLE_START_TEMPLATE";

	public static final String NONE_THROW_INTER_TEMP = "NONE_THROW_INTER_TEMP",
			MESSAGE_THROW_INTER_TEMP = "MESSAGE_THROW_INTER_TEMP",
			TIMER_THROW_INTER_TEMP = "TIMER_THROW_INTER_TEMP",
			ERROR_THROW_INTER_TEMP = "ERROR_THROW_INTER_TEMP",
			CANCEL_THROW_INTER_TEMP = "CANCEL_THROW_INTER_TEMP",
			COMPENSATION_THROW_INTER_TEMP = "COMPENSATION_THROW_INTER_TEMP",
			CONDITIONAL_THROW_INTER_TEMP = "CONDITIONAL_THROW_INTER_TEMP",
			LINK_THROW_INTER_TEMP = "LINK_THROW_INTER_TEMP",
			SIGNAL_THROW_INTER_TEMP = "SIGNAL_THROW_INTER_TEMP",
			MULTIPLE_THROW_INTER_TEMP = "MULTIPLE_THROW_INTER_TEMP";

	public static final String NONE_CATCH_INTER_TEMP = "NONE_CATCH_INTER_TEMP",
			MESSAGE_CATCH_INTER_TEMP = "MESSAGE_CATCH_INTER_TEMP",
			TIMER_CATCH_INTER_TEMP = "TIMER_CATCH_INTER_TEMP",
			ERROR_CATCH_INTER_TEMP = "ERROR_CATCH_INTER_TEMP",
			CANCEL_CATCH_INTER_TEMP = "CANCEL_CATCH_INTER_TEMP",
			COMPENSATION_CATCH_INTER_TEMP = "COMPENSATION_CATCH_INTER_TEMP",
			CONDITIONAL_CATCH_INTER_TEMP = "CONDITIONAL_CATCH_INTER_TEMP",
			LINK_CATCH_INTER_TEMP = "LINK_CATCH_INTER_TEMP",
			SIGNAL_CATCH_INTER_TEMP = "SIGNAL_CATCH_INTER_TEMP",
			MULTIPLE_CATCH_INTER_TEMP = "MULTIPLE_CATCH_INTER_TEMP";

	public static final String NONE_END_TEMPLATE = "NONE_END_TEMPLATE",
			MESSAGE_END_TEMPLATE = "MESSAGE_END_TEMPLATE",
			ERROR_END_TEMPLATE = "ERROR_END_TEMPLATE",
			CANCEL_END_TEMPLATE = "CANCEL_END_TEMPLATE",
			COMPENSATION_END_TEMPLATE = "COMPENSATION_END_TEMPLATE",
			SIGNAL_END_TEMPLATE = "SIGNAL_END_TEMPLATE",
			TERMINATE_END_TEMPLATE = "TERMINATE_END_TEMPLATE",
			MULTIPLE_END_TEMPLATE = "MULTIPLE_END_TEMPLATE";

	/**
	 * MI_TASK_TEMPLATE holds the value "PARALLEL_TASK_TEMPLATE", so any string match for the
	 * multi-instance task must use that value.
	 */
	public static final String NONE_TASK_TEMPLATE = "NONE_TASK_TEMPLATE",
			LOOP_TASK_TEMPLATE = "LOOP_TASK_TEMPLATE",
			COMP_TASK_TEMPLATE = "COMP_TASK_TEMPLATE",
			MI_TASK_TEMPLATE = "PARALLEL_TASK_TEMPLATE";

	/**
	 * The MI sub-process keys here and in the next group hold SEQUENTIAL values, e.g.
	 * EMBEDD_MI_SUBPROC_TEMPLATE is "EMBEDD_SEQUENTIAL_SUBPROC_TEMPLATE", so compare against the
	 * constant rather than a spelled-out name.
	 */
	public static final String EMBEDD_SUBPROC_TEMPLATE = "EMBEDD_SUBPROC_TEMPLATE",
			EMBEDD_COLLAP_SUBPROC_TEMPLATE = "EMBEDD_COLLAP_SUBPROC_TEMPLATE",
			EMBEDD_ADHOC_SUBPROC_TEMPLATE = "EMBEDD_ADHOC_SUBPROC_TEMPLATE",
			EMBEDD_LOOP_SUBPROC_TEMPLATE = "EMBEDD_LOOP_SUBPROC_TEMPLATE",
			EMBEDD_PARALLEL_SUBPROC_TEMPLATE = "EMBEDD_PARALLEL_SUBPROC_TEMPLATE",
			EMBEDD_MI_SUBPROC_TEMPLATE = "EMBEDD_SEQUENTIAL_SUBPROC_TEMPLATE",
			EMBEDD_COMP_SUBPROC_TEMPLATE = "EMBEDD_COMP_SUBPROC_TEMPLATE",
			EMBEDD_TRANSACTION_SUBPROC_TEMPLATE = "EMBEDD_TRANSACTION_SUBPROC_TEMPLATE";

	public static final String INDEPEND_SUBPROC_TEMPLATE = "INDEPEND_SUBPROC_TEMPLATE",
			INDEPEND_COLLAP_SUBPROC_TEMPLATE = "INDEPEND_COLLAP_SUBPROC_TEMPLATE",
			INDEPEND_ADHOC_SUBPROC_TEMPLATE = "INDEPEND_ADHOC_SUBPROC_TEMPLATE",
			INDEPEND_LOOP_SUBPROC_TEMPLATE = "INDEPEND_LOOP_SUBPROC_TEMPLATE",
			INDEPEND_COMP_SUBPROC_TEMPLATE = "INDEPEND_COMP_SUBPROC_TEMPLATE",
			INDEPEND_PARALLEL_SUBPROC_TEMPLATE = "INDEPEND_PARALLEL_SUBPROC_TEMPLATE",
			INDEPEND_MI_SUBPROC_TEMPLATE = "INDEPEND_SEQUENTIAL_SUBPROC_TEMPLATE",
			INDEPEND_TRANSACTION_SUBPROC_TEMPLATE = "INDEPEND_TRANSACTION_SUBPROC_TEMPLATE";

	public static final String DECISION_TEMPLATE = "DECISION_TEMPLATE",
			COMPLEX_DECISION_TEMPLATE = "COMPLEX_DECISION_TEMPLATE",
			DATABASED_DECISION_TEMPLATE = "DATABASED_DECISION_TEMPLATE",
			EVENTBASED_DECISION_TEMPLATE = "EVENTBASED_DECISION_TEMPLATE",
			INCLUSIVE_DECISION_TEMPLATE = "INCLUSIVE_DECISION_TEMPLATE",
			PARALLEL_DECISION_TEMPLATE = "PARALLEL_DECISION_TEMPLATE";

	/**
	 * These keys use a short _TEMP suffix in their values, e.g. POOL_TEMPLATE is "POOL_TEMP",
	 * unlike the full names in the other groups.
	 */
	public static final String

	PROCESS_TEMPLATE = "PROC_TEMP",

	POOL_TEMPLATE = "POOL_TEMP",

	LANE_TEMPLATE = "LANE_TEMP",

	XPDL_TEMPLATE = "XPDL_TEMP",

	OPEN_TEMPLATE = "OPEN_TEMP";

	public static final String DATA_TEMPLATE = "DATA_TEMPLATE",
			GROUP_TEMPLATE = "GROUP_TEMPLATE",
			ANNOTATION_TEMPLATE = "ANNOTATION_TEMPLATE",
			OFF_PAGE_TEMPLATE = "OFF_PAGE_TEMPLATE",
			LABEL_TEMPLATE = "LABEL_TEMPLATE";

	/**
	 * Scratch slot written by addPalette and addToolEntry on every call; once getPaletteRoot
	 * returns it refers to the last entry built, the Label artifact.
	 */
	static CombinedTemplateCreationEntry entry = null;

	static PaletteStack BPMNStack = null;

	/**
	 * Maps a bundle-relative image path to its SWT Image; being static, it outlives any one
	 * palette, so a second getPaletteRoot call reuses the images loaded by the first.
	 */
	private static final Map<String, Image> imageCache = new HashMap<String, Image>();

	/**
	 * Creates a new PaletteRoot on each call, while icons come from the shared cache. Containers
	 * are filled bottom-up: each entry goes into a stack or group, those go into a top-level
	 * group, and the four top-level groups reach the root in one step at the end.
	 */
	public static PaletteRoot getPaletteRoot() {

		PaletteRoot root = new PaletteRoot();
		// toolTop1 and the inner tool1 share the label "Chart Tools1"; only toolTop1 is added to
		// the root.
		PaletteGroup toolTop1 = new PaletteGroup("Chart Tools1");

		// ---------------------------------- Tool Group --------------------------------------
		PaletteGroup tool1 = new PaletteGroup("Chart Tools1");
		ToolEntry tool = new SelectionToolEntry();
		tool.setDescription("Select Tool");
		tool1.add(tool);
		// The default entry is the tool GEF activates when no other palette tool is in use, so the
		// editor starts and falls back to selection mode.
		root.setDefaultEntry(tool);

		PaletteGroup tool2 = new PaletteGroup("Chart Tools2");
		// Marquee selection gets its own subgroup beside the selection tool inside toolTop1.
		tool2.add(new MarqueeToolEntry());

		toolTop1.add(tool1);
		toolTop1.add(tool2);
		// ----------------------------------------------------------------------------------

		// --------------------- Line Connection Group-----------------------------------------
		PaletteGroup toolTop2 = new PaletteGroup("Line Connection Group");
		
		PaletteGroup tool3 = new PaletteGroup("Sequence Flow Group");

		// A stack with no label, description or icon shows one entry at a time, starting with the
		// first one added (Sequence Flow here); the rest open from its dropdown.
		PaletteStack seqStack = new PaletteStack(null, null, null);

		// For connection tools the factory result is not a model object: getNewObject hands back a
		// PathType constant and getObjectType a Path connection type, so whatever handles the
		// creation request receives these constants rather than a built connection.
		seqStack.add(new ConnectionCreationToolEntry(
				"Sequence Flow",
				"Create a sequence flow connection",
				new CreationFactory() {
					// Returns the same enum constant on every call, so the factory keeps no
					// per-connection state and can serve any number of creations.
					public Object getNewObject() {
						return PathType.SEQUENCEFLOW;
					}

					// Sequence flow reports Path.SEQ_CONNECTION; conditional and default flow
					// report their own Path types in the next two entries.
					public Object getObjectType() {
						return Path.SEQ_CONNECTION;
					}
				}, ImageDescriptor.createFromImage(addImage("images/sequence_flow.jpg")),
				ImageDescriptor.createFromImage(addImage("images/sequence_flow.jpg"))));

		seqStack.add(new ConnectionCreationToolEntry(
				"Conditional Flow",
				"Create a conditional flow connection",
				new CreationFactory() {
					public Object getNewObject() {
						return PathType.CONDITIONALFLOW;
					}

					public Object getObjectType() {
						return Path.COND_CONNECTION;
					}
				}, ImageDescriptor.createFromImage(addImage("images/conditional_flow.jpg")),
				ImageDescriptor.createFromImage(addImage("images/conditional_flow.jpg"))));

		seqStack.add(new ConnectionCreationToolEntry(
				"Default Flow",
				"Create a default flow connection",
				new CreationFactory() {
					public Object getNewObject() {
						return PathType.DEFAULTFLOW;
					}

					public Object getObjectType() {
						return Path.DEF_CONNECTION;
					}
				}, ImageDescriptor.createFromImage(addImage("images/default_flow.jpg")),
				ImageDescriptor.createFromImage(addImage("images/default_flow.jpg"))));

		// Sequence, conditional and default flow share one stack, so only one of the three is
		// visible at a time.
		tool3.add(seqStack);

		PaletteGroup tool4 = new PaletteGroup("Message Flow Group");

		// Message flow has a single entry, so it goes straight into its group with no stack around
		// it.
		tool4.add(new ConnectionCreationToolEntry("Message Flow",
				"Create a message flow connection",
				new CreationFactory() {
					public Object getNewObject() {
						return PathType.MESSAGEFLOW;
					}

					public Object getObjectType() {
						return Path.MESG_CONNECTION;
					}
				}, ImageDescriptor.createFromImage(addImage("images/meassage_flow.jpg")),
				ImageDescriptor.createFromImage(addImage("images/meassage_flow.jpg"))));

		PaletteGroup tool5 = new PaletteGroup("Association Group");
		PaletteStack assStack = new PaletteStack(null, null, null);

		// All three association entries report Path.ASSO_CONNECTION as object type; only
		// getNewObject tells plain, one-way and two-way associations apart, e.g. the second entry
		// yields DIR_ASSOCIATION.
		assStack.add(new ConnectionCreationToolEntry("Association",
				"Create a Association", new CreationFactory() {
					public Object getNewObject() {
						return PathType.NONE_ASSOCIATION;
					}

					public Object getObjectType() {
						return Path.ASSO_CONNECTION;
					}
				}, ImageDescriptor.createFromImage(addImage("images/association.jpg")),
				ImageDescriptor.createFromImage(addImage("images/association.jpg"))));

		assStack.add(new ConnectionCreationToolEntry(
				"Association With Direction",
				"Association With Direction",
				new CreationFactory() {
					public Object getNewObject() {
						return PathType.DIR_ASSOCIATION;
					}

					public Object getObjectType() {
						return Path.ASSO_CONNECTION;
					}
				}, ImageDescriptor.createFromImage(addImage("images/association_T_target.jpg")),
				ImageDescriptor.createFromImage(addImage("images/association_T_target.jpg"))));

		assStack.add(new ConnectionCreationToolEntry(
				"Association With Both Direction",
				"Create Association to and from target",
				new CreationFactory() {
					public Object getNewObject() {
						return PathType.TO_FROM_ASSOCIATION;
					}

					public Object getObjectType() {
						return Path.ASSO_CONNECTION;
					}
				}, ImageDescriptor.createFromImage(addImage("images/association_T_F_target.jpg")),
				ImageDescriptor.createFromImage(addImage("images/association_T_F_target.jpg"))));
		tool5.add(assStack);

		toolTop2.add(tool3);
		toolTop2.add(tool4);
		toolTop2.add(assStack);

		// -------------------------------------------------------------------------------------

		// --------------------------- Chart Templates3--------------------------------------------
		PaletteGroup toolTop3 = new PaletteGroup("Chart Templates3");

		// -----------------------------Start Event-----------------------------
		PaletteGroup template1 = new PaletteGroup("Chart Templates3");
		// Each addPalette call builds one entry and appends it, so the order of calls is the
		// dropdown order and the first call fixes the entry shown at start.
		PaletteStack startStack = new PaletteStack(null, null, null);
		addPalette(startStack, "Start Event", "Start Component",
				NONE_START_TEMPLATE, "images/plain_start.jpg",
				ActivityType.START_EVENT);
		addPalette(startStack, "Message Start Event",
				"Message Start Component", MESSAGE_START_TEMPLATE,
				"images/message_start.jpg", ActivityType.START_EVENT);
		addPalette(startStack, "Timer Start Event", "Timer Start Component",
				TIMER_START_TEMPLATE, "images/timer_start.jpg",
				ActivityType.START_EVENT);
		addPalette(startStack, "Conditional Start Event",
				"Conditional Start Component", CONDITIONAL_START_TEMPLATE,
				"images/cond_start.jpg", ActivityType.START_EVENT);
		addPalette(startStack, "Signal Start Event", "Signal Start Component",
				SIGNAL_START_TEMPLATE, "images/signal_start.jpg",
				ActivityType.START_EVENT);
		addPalette(startStack, "Multiple Start Event",
				"Multiple Start Component", MULTIPLE_START_TEMPLATE,
				"images/mult_start.jpg", ActivityType.START_EVENT);
		// Each stack is wrapped in its own group before joining toolTop3, so every stack keeps a
		// separate slot in the palette.
		template1.add(startStack);

		// ---------------- Intermediate Event Group -------------------------------//
		// Intermediate Throw Event
		PaletteGroup template2 = new PaletteGroup("Chart Templates3");
		// Throw and catch intermediate events get separate stacks and groups; both use
		// ActivityType.INTERMEDIATE_EVENT and differ only by template key, so the key is what
		// tells throwing from catching.
		PaletteStack interThrowStack = new PaletteStack(null, null, null);

		addPalette(interThrowStack, "Message Throw Intermediate",
				"Message Intermediate Component", MESSAGE_THROW_INTER_TEMP,
				"images/message_throwing.jpg", ActivityType.INTERMEDIATE_EVENT);

		addPalette(interThrowStack, "Link Throw Intermediate",
				"Link Throw Intermediate Component", LINK_THROW_INTER_TEMP,
				"images/link_throwing.jpg", ActivityType.INTERMEDIATE_EVENT);

		addPalette(interThrowStack, "Signal Throw Intermediate",
				"Signal Throw Intermediate Component",
				SIGNAL_THROW_INTER_TEMP, "images/signal_throwing.jpg",
				ActivityType.INTERMEDIATE_EVENT);

		addPalette(interThrowStack, "Multiple Throw Intermediate",
				"Multiple Throw Intermediate Component",
				MULTIPLE_THROW_INTER_TEMP, "images/mult_throwing.jpg",
				ActivityType.INTERMEDIATE_EVENT);

		template2.add(interThrowStack);
		
		// Intermediate Catch Event
		PaletteGroup template22 = new PaletteGroup("Chart Templates3");
		PaletteStack interCatchStack = new PaletteStack(null, null, null);
		
		// The plain catching event is added first, so it is the entry this stack shows until the
		// user picks another.
		addPalette(interCatchStack, "Catch Intermediate",
				"Catch Intermediate Component", NONE_CATCH_INTER_TEMP,
				"images/plain_catching.jpg", ActivityType.INTERMEDIATE_EVENT);
		
		addPalette(interCatchStack, "Message Catch Intermediate",
				"Message Intermediate Component", MESSAGE_CATCH_INTER_TEMP,
				"images/message_catching.jpg", ActivityType.INTERMEDIATE_EVENT);

		addPalette(interCatchStack, "Timer Catch Intermediate",
				"Timer Intermediate Component", TIMER_CATCH_INTER_TEMP,
				"images/timer_catching.jpg", ActivityType.INTERMEDIATE_EVENT);

		addPalette(interCatchStack,
				"Conditional Catch Intermediate",
				"Conditional Intermediate Component",
				CONDITIONAL_CATCH_INTER_TEMP, "images/cond_catching.jpg",
				ActivityType.INTERMEDIATE_EVENT);

		addPalette(interCatchStack, "Link Catch Intermediate",
				"Link Intermediate Component", LINK_CATCH_INTER_TEMP,
				"images/link_catching.jpg", ActivityType.INTERMEDIATE_EVENT);

		addPalette(interCatchStack, "Signal Catch Intermediate",
				"Signal Intermediate Component", SIGNAL_CATCH_INTER_TEMP,
				"images/signal_catching.jpg", ActivityType.INTERMEDIATE_EVENT);

		addPalette(interCatchStack, "Multiple Catch Intermediate",
				"Multiple Intermediate Component",
				MULTIPLE_CATCH_INTER_TEMP, "images/mult_catching.jpg",
				ActivityType.INTERMEDIATE_EVENT);

		template22.add(interCatchStack);

		// ------------ End Event --------//
		PaletteGroup template3 = new PaletteGroup("Chart Templates3");
		PaletteStack endStack = new PaletteStack(null, null, null);
		addPalette(endStack, "End Event", "End Component", NONE_END_TEMPLATE,
				"images/plain_end.jpg", ActivityType.END_EVENT);
		addPalette(endStack, "Message End Event", "Message End Component",
				MESSAGE_END_TEMPLATE, "images/message_end.jpg",
				ActivityType.END_EVENT);
		addPalette(endStack, "Error End Event", "Error End Component",
				ERROR_END_TEMPLATE, "images/error_end.jpg",
				ActivityType.END_EVENT);
		addPalette(endStack, "Signal End Event", "Signal End Component",
				SIGNAL_END_TEMPLATE, "images/signal_end.jpg",
				ActivityType.END_EVENT);
		addPalette(endStack, "Terminate End Event", "Terminate End Component",
				TERMINATE_END_TEMPLATE, "images/terminate_end.jpg",
				ActivityType.END_EVENT);
		addPalette(endStack, "Multiple End Event", "Multiple End Component",
				MULTIPLE_END_TEMPLATE, "images/mult_end.jpg",
				ActivityType.END_EVENT);
		
		template3.add(endStack);

		// ------------ Tasks --------//
		PaletteGroup template4 = new PaletteGroup("Chart Templates3");
		PaletteStack taskStack = new PaletteStack(null, null, null);

		addPalette(taskStack, "Task", "Task Component", NONE_TASK_TEMPLATE,
				"images/simple_task.jpg", ActivityType.TASK);

		addPalette(taskStack, "Standard Loop Task",
				"Standard Task Component", LOOP_TASK_TEMPLATE,
				"images/looping_task.jpg", ActivityType.TASK);
		
		addPalette(taskStack, "Mult Instance Loop Task",
				"Mult Task Component", MI_TASK_TEMPLATE,
				"images/Multi_ins_task.jpg", ActivityType.TASK);
		
		addPalette(taskStack, "Compensation Task",
				"Compensation Task Component", COMP_TASK_TEMPLATE,
				"images/compensation_task.jpg", ActivityType.TASK);
		
		template4.add(taskStack);

		// ------------ Sub-Processes --------//
		PaletteGroup template55 = new PaletteGroup("Chart Templates3");
		PaletteStack embeddedSubproStack = new PaletteStack(null, null, null);

		addPalette(embeddedSubproStack,
				"Embedded Sub-Process", "Embedded SubProcess", EMBEDD_SUBPROC_TEMPLATE,
				"images/emb_subprocess.jpg", ActivityType.EMBEDDED_SUBPROCESS);

		addPalette(embeddedSubproStack, "Standard Loop Embedded Sub-Process",
				"Standard Loop Embedded SubProcess",
				EMBEDD_LOOP_SUBPROC_TEMPLATE,
				"images/Coll_loop_subprocess.jpg",
				ActivityType.EMBEDDED_SUBPROCESS);

		addPalette(embeddedSubproStack,
				"Multi-Instance Embedded Sub-Process",
				"Multi-Instance Embedded SubProcess", EMBEDD_MI_SUBPROC_TEMPLATE,
				"images/Coll_Multi_ins_subprocess.jpg",
				ActivityType.EMBEDDED_SUBPROCESS);

		template55.add(embeddedSubproStack);
		
		PaletteGroup template5 = new PaletteGroup("Chart Templates3");
		PaletteStack subproStack = new PaletteStack(null, null, null);

		// Independent sub-processes reuse the embedded sub-process icons, so the label, tooltip,
		// key and ActivityType INDEPENDENT_SUBPROCESS are what set these entries apart.
		addPalette(subproStack,
				"Independent Sub-Process", "Independent SubProcess", INDEPEND_SUBPROC_TEMPLATE,
				"images/emb_subprocess.jpg", ActivityType.INDEPENDENT_SUBPROCESS);

		addPalette(subproStack, "Loop Independent Sub-Process",
				"Loop Independent SubProcess",
				INDEPEND_LOOP_SUBPROC_TEMPLATE,
				"images/Coll_loop_subprocess.jpg",
				ActivityType.INDEPENDENT_SUBPROCESS);

		addPalette(subproStack,
				"Multi-Instance Independent Sub-Process",
				"Multi-Instance Independent SubProcess", INDEPEND_MI_SUBPROC_TEMPLATE,
				"images/Coll_Multi_ins_subprocess.jpg",
				ActivityType.INDEPENDENT_SUBPROCESS);

		addPalette(subproStack, "Compensation Independent Sub-Process",
				"Compensation Independent SubProcess",
				INDEPEND_COMP_SUBPROC_TEMPLATE,
				"images/Coll_Compen_subprocess.jpg",
				ActivityType.INDEPENDENT_SUBPROCESS);

		template5.add(subproStack);
		
		// ------------ Gateways --------//
		PaletteGroup template6 = new PaletteGroup("Chart Templates3");
		PaletteStack gatewayStack = new PaletteStack(null, null, null);
		// The data-based gateway entry is built from DECISION_TEMPLATE rather than
		// DATABASED_DECISION_TEMPLATE, so models created from it carry the plain decision key.
		addPalette(gatewayStack, "Data-Based Gateway", "Gateway", DECISION_TEMPLATE,
				"images/dbsed_start.jpg", ActivityType.GATEWAY);
		addPalette(gatewayStack, "Event-Based Gateway", "Event Based-Gateway", EVENTBASED_DECISION_TEMPLATE,
				"images/ebased_start.jpg", ActivityType.GATEWAY);
		addPalette(gatewayStack, "Complex Gateway", "Complex-Gateway", COMPLEX_DECISION_TEMPLATE,
				"images/complex_gw.jpg", ActivityType.GATEWAY);
		addPalette(gatewayStack, "Inclusive Gateway", "Inclusive-Gateway", INCLUSIVE_DECISION_TEMPLATE,
				"images/inclusive_gw.jpg", ActivityType.GATEWAY);
		addPalette(gatewayStack, "Parallel Gateway", "Parallel-Gateway", PARALLEL_DECISION_TEMPLATE,
				"images/parallel_gw.jpg", ActivityType.GATEWAY);

		template6.add(gatewayStack);

		// The order of these adds is the order the flow-object stacks appear: start, throw, catch,
		// end, tasks, embedded, independent, gateways.
		toolTop3.add(template1);
		toolTop3.add(template2);
		toolTop3.add(template22);
		toolTop3.add(template3);
		toolTop3.add(template4);
		toolTop3.add(template55);
		toolTop3.add(template5);
		toolTop3.add(template6);

		// -------------------------------------------------------------------------------------------
		
		// ---------------- Node Group-----------------------------------------------------------//
		PaletteGroup toolTop4 = new PaletteGroup("Chart Templates4");
		
		/*
		 * Pools and lanes
		 */
		PaletteGroup template9 = new PaletteGroup("Chart Templates3");
		// Pool and lane are single entries, so addToolEntry returns each for direct placement in a
		// group instead of appending to a stack; both use the pool icon and differ by key and
		// ActivityType.
		entry = addToolEntry("Pool", "Pool Component", POOL_TEMPLATE,
				"images/pool_h.jpg", ActivityType.POOL);
		template9.add(entry);

		PaletteGroup template10 = new PaletteGroup("Lane Templates3");
		entry = addToolEntry("Lane", "Lane Component", LANE_TEMPLATE,
				"images/pool_h.jpg", ActivityType.LANE);
		template10.add(entry);

		/*
		 * Artifacts
		 */
		PaletteGroup template66 = new PaletteGroup("Artifacts Templates3");
		PaletteStack artifactsStack = new PaletteStack(null, null, null);
		// Artifacts share one stack though each entry has its own ActivityType, so key and type
		// change together per entry; Label reuses the annotation icon.
		addPalette(artifactsStack, "Data Object", "Data Component", DATA_TEMPLATE,
				"images/data_object.jpg", ActivityType.DATAOBJECT);
		addPalette(artifactsStack, "Group", "Group Component", GROUP_TEMPLATE,
				"images/group.jpg", ActivityType.GROUP);
		addPalette(artifactsStack, "Annotation", "Annotation Component",
				ANNOTATION_TEMPLATE, "images/annotation.jpg", ActivityType.ANNOTATION);
		addPalette(artifactsStack, "Off Page Connector",
				"Off Page Connector Component", OFF_PAGE_TEMPLATE,
				"images/Off_page_onnector.jpg", ActivityType.OFFPAGECONNECTOR);
		addPalette(artifactsStack, "Label", "Label Component",
				LABEL_TEMPLATE, "images/annotation.jpg", ActivityType.Label);
		
		template66.add(artifactsStack);
		
		// ---------------------------------------------------------------------------------------

		toolTop4.add(template9);
		toolTop4.add(template10);

		toolTop4.add(template66);
		
		// The order of this list is the top-to-bottom order of the palette: tools, connections,
		// flow-object templates, then pools, lanes and artifacts.
		List<PaletteGroup> rootList = new ArrayList<PaletteGroup>();

		rootList.add(toolTop1);
		rootList.add(toolTop2);
		rootList.add(toolTop3);
		rootList.add(toolTop4);

		root.addAll(rootList);

		return root;
	}

	/**
	 * Builds a creation entry whose template object is the style key and whose factory is a new
	 * ModelFactory for that key and activity type, appends it to the given stack and returns that
	 * same stack. The parameter hides the static field of the same name, so only the passed stack
	 * changes.
	 */
	private static PaletteStack addPalette(PaletteStack BPMNStack, String name,
			String tooltip, String style, String image, ActivityType activityType) {

		// addImage is called twice with one path; the second call hits the cache, so the small and
		// large icons wrap the same Image, e.g. "images/plain_start.jpg" is loaded once for both.
		entry = new CombinedTemplateCreationEntry(name, tooltip, style, new ModelFactory(
				style, activityType), ImageDescriptor.createFromImage(addImage(image)),
				ImageDescriptor.createFromImage(addImage(image)));

		BPMNStack.add(entry);

		return BPMNStack;
	}

	/**
	 * Same construction as addPalette, but it returns the entry itself for callers that place it
	 * straight into a group; it still overwrites the static entry field.
	 */
	private static CombinedTemplateCreationEntry addToolEntry(String name,
			String tooltip, String style, String image, ActivityType activityType) {

		entry = new CombinedTemplateCreationEntry(name, tooltip, style, new ModelFactory(
				style, activityType), ImageDescriptor.createFromImage(addImage(image)),
				ImageDescriptor.createFromImage(addImage(image)));

		return entry;
	}

	/**
	 * The path is resolved against the root of this plugin's bundle, e.g. "images/pool_h.jpg"
	 * inside the bundle. The SWT Image is created once per path and shared, so callers must not dispose it.
	 */
	private static Image addImage(String image) {
		
		// A cached image is reused only while it is live; if something has disposed it, the lines
		// below load the file again and replace the map value.
		Image cached = imageCache.get(image);
		if (cached != null && !cached.isDisposed()) {
			return cached;
		}
		
		ImageDescriptor imageDesc = ImageDescriptor.createFromURL(FileLocator.find(
				Activator.getDefault().getBundle(), new org.eclipse.core.runtime.Path(image), null));
		
		// Each createImage call allocates a new operating-system image, which is why the result is
		// stored and handed out again rather than made per entry.
		cached = imageDesc.createImage();
		// put replaces any disposed image left under the same key, e.g. a later request for
		// "images/group.jpg" after disposal stores the new Image in its place.
		imageCache.put(image, cached);
		return cached;

	}

}
