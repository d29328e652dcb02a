/*
 * Builds a diagram that holds each kind of node, link and property value, then writes it with Java
 * serialization as a save would. It reads the diagram back through BPMNUtils.getBpdFileContents
 * from an IFile that serves only in-memory bytes. The diagram helper places nodes through
 * CreateAndLinkTest, links them through PathCommand, and fills in services, participants, gateway
 * gates and instances. A second test shows that a chart also holding an object of another class
 * reads back as null.
 */
package com.peldetia.bpmn.workbench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.peldetia.bpmn.workbench.actions.instance.EbpacStatus;
import com.peldetia.bpmn.workbench.artifacts.model.Activity;
import com.peldetia.bpmn.workbench.artifacts.model.Chart;
import com.peldetia.bpmn.workbench.artifacts.model.Gateway;
import com.peldetia.bpmn.workbench.artifacts.model.Path;
import com.peldetia.bpmn.workbench.artifacts.model.Pool;
import com.peldetia.bpmn.workbench.artifacts.model.Task;
import com.peldetia.bpmn.workbench.commands.CreateAndLinkTest;
import com.peldetia.bpmn.workbench.commands.PathCommand;
import com.peldetia.bpmn.workbench.editor.BPMNPalette;
import com.peldetia.bpmn.workbench.editor.BPMNPalette.ActivityType;
import com.peldetia.bpmn.workbench.factory.ModelFactory;
import com.peldetia.bpmn.workbench.properties.participants.Participants;
import com.peldetia.bpmn.workbench.properties.services.PoolService;
import com.peldetia.bpmn.workbench.properties.services.ServiceDispatcherMapping;
import com.peldetia.bpmn.workbench.properties.usertask.UserTask;
import com.peldetia.bpmn.workbench.studio.variablemapper.VariableMapper;
import com.talnevia.core.entityinfo.InstanceInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.junit.Test;

/**
 * A .bpd file holds the chart as the editor's Save writes it (Java serialization of the Chart),
 * and the editor opens it through BPMNUtils.getBpdFileContents; here the file's contents are kept
 * in memory.
 */
public class BPMNUtilsTest {

	/** A .bpd file holding contents. */
	private static IFile file(final byte[] contents) {
		// The proxy answers only getContents, with a new stream over the same bytes on each call.
		// Any other IFile method throws UnsupportedOperationException, so the test fails plainly
		// if the reader needs more of the file.
		return (IFile) Proxy.newProxyInstance(BPMNUtilsTest.class.getClassLoader(), new Class<?>[] { IFile.class },
				(proxy, method, args) -> {
					if (method.getName().equals("getContents"))
						return new ByteArrayInputStream(contents);
					throw new UnsupportedOperationException(method.getName());
				});
	}

	/** The bytes BPMNEditor.doSave writes for chart. */
	private static byte[] save(Chart chart) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(out);
		oos.writeObject(chart);
		// Closing flushes the object stream's buffer, so toByteArray returns the complete
		// serialized chart.
		oos.close();
		return out.toByteArray();
	}

	/**
	 * Links source to target through a PathCommand, as a drawn connection would, and only then
	 * sets four coordinates (two points) on the path. style is unboxed, so a null style throws
	 * NullPointerException.
	 */
	private static Path link(BPMNPalette.PathType type, Integer style, Activity source, Activity target) {
		Path path = new Path(style.intValue());
		path.setLineType(type);
		PathCommand command = new PathCommand();
		command.setPath(path);
		command.setSource(source);
		command.setSourceName("out_proc4");
		command.setTarget(target);
		command.setTargetName("in_proc12");
		command.execute();
		path.setConnectionPoints(new PointList(new int[] { 10, 20, 30, 40 }));
		return path;
	}

	/**
	 * A pool with a lane, a node of each kind linked by sequence flows, a data object and an
	 * annotation associated with them, a group, and the values the property sheet and the instance
	 * view keep (services, participants, user task, gates, variable mappers, instances).
	 */
	private static Chart diagram() {
		// The chart gets two direct children, the pool and the group, and savedDiagramOpensAgain
		// counts on exactly that.
		Chart chart = new Chart("chart1");
		Pool pool = new Pool();
		pool.setObjectId("pool1");
		pool.setName("Order");
		pool.setBound(new Rectangle(20, 70, 900, 200));
		pool.setParent(chart);
		chart.addChild(pool);
		EditPart poolPart = CreateAndLinkTest.partOf(pool);
		// The single lane created here is what the check of one lane child after reopening relies
		// on.
		CreateAndLinkTest.create(null, ActivityType.LANE, poolPart, 0);
		List<Activity> nodes = Arrays.asList(
				CreateAndLinkTest.create(BPMNPalette.TIMER_START_TEMPLATE, ActivityType.START_EVENT, poolPart, 20),
				CreateAndLinkTest.create(BPMNPalette.LOOP_TASK_TEMPLATE, ActivityType.TASK, poolPart, 100),
				CreateAndLinkTest.create(BPMNPalette.DATABASED_DECISION_TEMPLATE, ActivityType.GATEWAY, poolPart, 180),
				CreateAndLinkTest.create(BPMNPalette.EMBEDD_SUBPROC_TEMPLATE, ActivityType.EMBEDDED_SUBPROCESS, poolPart, 260),
				CreateAndLinkTest.create(BPMNPalette.INDEPEND_SUBPROC_TEMPLATE, ActivityType.INDEPENDENT_SUBPROCESS, poolPart, 340),
				CreateAndLinkTest.create(BPMNPalette.MESSAGE_CATCH_INTER_TEMP, ActivityType.INTERMEDIATE_EVENT, poolPart, 420),
				CreateAndLinkTest.create(BPMNPalette.MESSAGE_END_TEMPLATE, ActivityType.END_EVENT, poolPart, 500));
		// Starting at 1 links each node to the one before it. The seven nodes give six sequence
		// flows, from the timer start through the task, gateway, both subprocesses and the
		// intermediate event to the end event.
		for (int i = 1; i < nodes.size(); i++)
			link(BPMNPalette.PathType.SEQUENCEFLOW, Path.SEQ_CONNECTION, nodes.get(i - 1), nodes.get(i));
		// The data object is associated with nodes.get(1), the loop task. The annotation below
		// goes to nodes.get(2), the gateway, with a directed association.
		link(BPMNPalette.PathType.NONE_ASSOCIATION, Path.ASSO_CONNECTION,
				CreateAndLinkTest.create(BPMNPalette.DATA_TEMPLATE, ActivityType.DATAOBJECT, poolPart, 600), nodes.get(1));
		link(BPMNPalette.PathType.DIR_ASSOCIATION, Path.ASSO_CONNECTION,
				CreateAndLinkTest.create(BPMNPalette.ANNOTATION_TEMPLATE, ActivityType.ANNOTATION, poolPart, 680), nodes.get(2));
		// The off-page connector is placed but left unlinked.
		CreateAndLinkTest.create(BPMNPalette.OFF_PAGE_TEMPLATE, ActivityType.OFFPAGECONNECTOR, poolPart, 760);
		// put on the chart directly: a drop on the chart also records the pools of the open editor
		Activity group = (Activity) new ModelFactory(BPMNPalette.GROUP_TEMPLATE, ActivityType.GROUP).getNewObject();
		group.setBound(new Rectangle(20, 300, 200, 100));
		group.setParent(chart);
		chart.addChild(group);

		ServiceDispatcherMapping mapping = new ServiceDispatcherMapping();
		mapping.setListDispatcher(new ArrayList<String>(Arrays.asList("dispatcher")));
		mapping.setWorkFlowName(new ArrayList<String>(Arrays.asList("Shipping")));
		PoolService service = new PoolService();
		service.setServiceId("S1");
		service.setDispatcherMapping(mapping);
		service.setDeletedServiceList(new ArrayList<String>(Arrays.asList("S0")));
		// One service, S1, carrying a dispatcher mapping and a deleted-service list, is what the
		// reopened pool's first service is checked against.
		pool.setPoolService(new ArrayList<PoolService>(Arrays.asList(service)));
		Participants participant = new Participants();
		participant.setName("Clerk");
		pool.setParticipant(new ArrayList<Participants>(Arrays.asList(participant)));
		// These casts depend on the order of the nodes list: index 1 was created as a TASK and
		// index 2 as a GATEWAY.
		Task task = (Task) nodes.get(1);
		task.setUserTask(new UserTask());
		task.setEbpacStatus(EbpacStatus.COMPLETED);
		task.getPath();
		Gateway gateway = (Gateway) nodes.get(2);
		LinkedHashMap<String, ArrayList<String>> gates = new LinkedHashMap<String, ArrayList<String>>();
		gates.put("g1", new ArrayList<String>(Arrays.asList("g1", "amount>10")));
		gateway.setGates(gates);
		VariableMapper mapper = new VariableMapper();
		// The mapper takes the object id of nodes.get(3), the embedded subprocess.
		mapper.setId(nodes.get(3).getObjectId());
		mapper.setName("amount");
		gateway.setvariableMapperList(new ArrayList<VariableMapper>(Arrays.asList(mapper)));
		gateway.getkey();
		chart.setInstance(true);
		// A single instance is stored, so the reopened chart must report one instance.
		chart.setInstances(new Vector<InstanceInfo>(Arrays.asList(new InstanceInfo("o", "t", "d", "i1", "s", "c", "RUNNING", "n", "admin", "x"))));
		return chart;
	}

	@Test
	public void savedDiagramOpensAgain() throws Exception {
		Chart chart = diagram();
		// The round trip is save to bytes, wrap the bytes as a file, and open it through the
		// editor's reader.
		Chart opened = BPMNUtils.getBpdFileContents(file(save(chart)));
		assertEquals("chart1", opened.getObjectId());
		// Two children: the pool and the group added straight to the chart.
		assertEquals(2, opened.getChildren().size());
		Pool pool = (Pool) chart.getChildren().get(0);
		Pool openedPool = (Pool) opened.getChildren().get(0);
		assertEquals("Order", openedPool.getName());
		assertEquals(1, openedPool.getLaneChidren().size());
		assertEquals(pool.getChildren().size(), openedPool.getChildren().size());
		// Class and name are compared index by index, so the reopened pool must keep its children
		// in the same order.
		for (int i = 0; i < pool.getChildren().size(); i++) {
			assertEquals(pool.getChildren().get(i).getClass(), openedPool.getChildren().get(i).getClass());
			assertEquals(pool.getChildren().get(i).getName(), openedPool.getChildren().get(i).getName());
		}
		assertEquals("S1", openedPool.getPoolService().get(0).getServiceId());
		assertEquals(1, opened.getInstances().size());
	}

	/** A file whose chart also holds an object of a class that the modeler never writes is not read. */
	@Test
	public void diagramHoldingAnotherClassIsNotRead() throws Exception {
		Chart chart = new Chart("chart1");
		// java.util.Date is serializable, so save writes it inside the chart. The reader is still
		// expected to return null for the file rather than a chart.
		chart.sources.add(new Date());
		assertNull(BPMNUtils.getBpdFileContents(file(save(chart))));
	}
}
