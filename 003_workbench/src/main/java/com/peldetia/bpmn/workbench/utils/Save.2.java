package com.peldetia.bpmn.workbench.utils;

import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.artifacts.model.Activity;
import com.peldetia.bpmn.workbench.artifacts.model.ActivityLabel;
import com.peldetia.bpmn.workbench.artifacts.model.Annotation;
import com.peldetia.bpmn.workbench.artifacts.model.AttachedActivity;
import com.peldetia.bpmn.workbench.artifacts.model.Chart;
import com.peldetia.bpmn.workbench.artifacts.model.DataObject;
import com.peldetia.bpmn.workbench.artifacts.model.EmbeddedSubprocess;
import com.peldetia.bpmn.workbench.artifacts.model.End;
import com.peldetia.bpmn.workbench.artifacts.model.Gateway;
import com.peldetia.bpmn.workbench.artifacts.model.Group;
import com.peldetia.bpmn.workbench.artifacts.model.IndependentSubprocess;
import com.peldetia.bpmn.workbench.artifacts.model.Intermediate;
import com.peldetia.bpmn.workbench.artifacts.model.Lane;
import com.peldetia.bpmn.workbench.artifacts.model.Path;
import com.peldetia.bpmn.workbench.artifacts.model.Pool;
import com.peldetia.bpmn.workbench.artifacts.model.Start;
import com.peldetia.bpmn.workbench.artifacts.model.Task;
import com.peldetia.bpmn.workbench.artifacts.model.TaskProperty;
import com.peldetia.bpmn.workbench.artifacts.model.propertysource.PoolMandatoryProperty;
import com.peldetia.bpmn.workbench.editor.BPMNEditor;
import com.peldetia.bpmn.workbench.esbaction.EsbModel;
import com.peldetia.bpmn.workbench.properties.participants.Participants;
import com.peldetia.bpmn.workbench.properties.services.PoolService;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * Builds an XPDL Package from a BPMN chart and writes it to treePath + fname + ".xpdl". All work
 * happens inside the constructors, so each instance saves once. Most fields are scratch state
 * shared between the methods below, which rely on being called in the order save() uses.
 */
public class Save extends Activity {

	private Document document;
	/**
	 * Count of Pool children in the chart; save() uses it to index chart.getListOfPool().
	 */
	public int numPools = 0;
	public Activity activity = null;
	public int numNodes = 0;
	/**
	 * During the chart scan this ends on the last Pool found. Inside the pool loop it is the pool
	 * being written.
	 */
	public Pool pool = null;
	/**
	 * Receives the chart children that are not Pools or Groups. It is written as the
	 * WorkflowProcess named DefaultPool.
	 */
	public Pool defaultpool = new Pool();

	/* Pool Nodes */
	Element workflowProcesses;// WorkflowProcesses

	Element workflowProcess;// WorkflowProcess

	Element ProcessHeader;// ProcessHeader

	Element Created;// Created

	Element Description;// Description

	/**
	 * Target list for the activity traversals. It is reassigned per pool by doXPDLPoolSave and per
	 * ActivitySet by embeddedSubProcess.
	 */
	Element activities;// Activities

	/**
	 * Target list for the transition traversals, reassigned at the same points as activities.
	 */
	Element transitions;// Transitions

	Element ActivitySets; // ActivitySets

	Element MessageFlows;// MessageFlows

	Element Associations; // Association

	Element Artifacts; // Artifacts

	Element Participants;// Participants

	public EmbeddedSubprocess embedsub = null;

	public BPMNDatastructure bpmndatastruct = new BPMNDatastructure();
	public Lane lane = null;
	public Lane testlane = null;

	public Chart chart = null;

	public ArrayList Lanechildren = null;
	public ArrayList<Activity> groups;
	public ArrayList Lanes = new ArrayList();
	public ArrayList subprocessNode = new ArrayList();
	public Path pathobj = new Path();

	Path nodeInf = null;
	Object[] objpath = null;

	int size;

	IEditorInput input;
	public String fname = null;
	public String filename = null;
	public String pathname = null;

	ArrayList<String> Poolnodes = new ArrayList<String>();
	ArrayList<String> Transitionnodes = new ArrayList<String>();
	public Chart IndependentSubprocessChart = null;

	/**
	 * Parallel to pool.getParticipant(), filled by Participants(pool). Index i of each array
	 * belongs to participant i.
	 */
	String[] roleName = null;
	String[] roleType = null;
	static String Id = null;
	static int count = 0;

	private String treePath = null;

	/**
	 * Cleared by any validation failure. The document is written to the file only while it stays
	 * true.
	 */
	private boolean flag = true;

	/**
	 * True only through the deployment constructor; it suppresses the success dialog.
	 */
	private boolean Deploy;

	/**
	 * Cleared when an Annotation, DataObject or Group is found. save() creates Associations and
	 * Artifacts only in that case.
	 */
	private boolean defaultAssociation = true;

	/**
	 * Distinct link names of link catch events seen so far in all pools.
	 */
	ArrayList catchIntermediateCheck = new ArrayList();

	/**
	 * Distinct link names of link throw events seen so far in all pools.
	 */
	ArrayList catchIntermediateThrowCheck = new ArrayList();
	ArrayList MBLLPropertiesExpressionList = new ArrayList();

	/**
	 * Reads the chart and file name from the active editor, then builds and writes the XPDL.
	 */
	public Save() {
		getChart();
		save();
	}

	/**
	 * Deployment entry: the chart and name are supplied, the active editor is not read, and Deploy
	 * set to true suppresses the success dialog.
	 */
	public Save(String treePath, String fileName, Chart chart) {
		this.treePath = treePath;
		this.chart = chart;
		fname = fileName;
		Deploy = true;
		save();

	}

	/**
	 * Like the no-argument constructor, but with the output folder given.
	 */
	public Save(String treePath) {
		this.treePath = treePath;
		getChart();
		save();
	}

	/**
	 * Writes currNode's outgoing connections. Sequence, conditional and default paths become
	 * Transition elements in the given list, and message paths become MessageFlows through
	 * MessageConnections. The sources list holds the node's outgoing paths, as each is written
	 * with From set to this node.
	 */
	public void doXPDLTransitionSave(Activity currNode,
			Element transitions) {

		if (currNode instanceof Start) {
			Element e_transition = null;

			Iterator itr = currNode.sources.iterator();
			// The index only bounds the count; each path comes from the iterator advanced in step
			// with it.
			for (int i = 0; i < currNode.sources.size(); i++) {
				Path obj = (Path) itr.next();

				// Only paths recorded as leaving this node, with a sequence, conditional or
				// default line style, become transitions.
				if ((currNode.getObjectId() == obj.getMsgSourceID())
						&& (obj.getLineStyle() == Path.SEQ_CONNECTION
								.intValue()
								|| obj.getLineStyle() == Path.COND_CONNECTION
										.intValue() || obj.getLineStyle() == Path.DEF_CONNECTION
										.intValue())) {

					// Three outcomes. Source and target with the same parent give a transition
					// with graphics. Source and target in different lanes of one pool give a
					// transition without ConnectorGraphicsInfos. Anything else is reported as an
					// invalid connection and clears flag.
					if (obj.getSource().getParent()
							.equals(obj.getTarget().getParent())) {
						// A transition from a start event is written only when its start name
						// equals "Start", ignoring case. Other start kinds produce no Transition
						// here.
						if (currNode.getStartName()
								.equalsIgnoreCase("Start")) {
							e_transition = document.createElement("Transition");
							e_transition.setAttribute("Name",
									currNode.getName());
							e_transition.setAttribute("From", ""
									+ currNode.getObjectId().trim());
							e_transition.setAttribute("Id", ""
									+ obj.getObjectId());
							e_transition.setAttribute("To", ""
									+ obj.getTarget().getObjectId());
							Element Condition = null;
							// Condition types map ignoring case: "Expression" to CONDITION,
							// "Default" to OTHERWISE. Any other value adds no Condition element.
							if (obj.getCondType().toString()
									.equalsIgnoreCase("Expression")) {
								Condition = document.createElement("Condition");
								Condition.setAttribute("Type", "CONDITION");
								e_transition.appendChild(Condition);
							} else if (obj.getCondType().toString()
									.equalsIgnoreCase("Default")) {
								Condition = document.createElement("Condition");
								Condition.setAttribute("Type", "OTHERWISE");
								e_transition.appendChild(Condition);
							}
							Element Expression = null;
							// The expression text is written in the form getExpressionHash
							// returns, not as the user typed it.
							if (obj.getCondExp() != null) {
								Expression = document.createElement("Expression");

								Text CreatedExpression = document
										.createTextNode(((Task) currNode)
												.getExpressionHash(obj
														.getCondExp().toString()));
								Expression.appendChild(CreatedExpression);
								Condition.appendChild(Expression);
							}
							Element nodeGraphicsinfos = document
									.createElement("ConnectorGraphicsInfos");
							e_transition.appendChild(nodeGraphicsinfos);
							Element nodeGraphics = document
									.createElement("ConnectorGraphicsInfo");
							nodeGraphicsinfos.appendChild(nodeGraphics);
							for (int i1 = 0; i1 < obj.getConnectionPoints()
									.size(); i1++) {
								Point point = obj.getConnectionPoints()
										.getPoint(i1);
								// For a node placed directly on the chart, each point is offset by
								// the node's location: a node at (100,50) with a point (10,5)
								// gives (110,55). Inside a pool or lane the point is written as
								// stored.
								if (currNode.getParent() instanceof Chart) {
									Element coordinates = document
											.createElement("Coordinates");
									coordinates
											.setAttribute(
													"XCoordinate",
													""
															+ (currNode
																	.getLocation().x + point.x));
									coordinates
											.setAttribute(
													"YCoordinate",
													""
															+ (currNode
																	.getLocation().y + point.y));
									nodeGraphics.appendChild(coordinates);
								} else {
									Element coordinates = document
											.createElement("Coordinates");
									coordinates.setAttribute("XCoordinate", ""
											+ (point.x));
									coordinates.setAttribute("YCoordinate", ""
											+ (point.y));
									nodeGraphics.appendChild(coordinates);
								}
							}

							transitions.appendChild(e_transition);

						}
					} // lane lane transition save
					else if (obj.getSource().getParent() instanceof Lane
							&& obj.getTarget().getParent() instanceof Lane) {
						if (((Activity) obj.getSource().getParent())
								.getParent().equals(
										((Activity) obj.getTarget().getParent())
												.getParent())) {
							if (currNode.getStartName()
									.equalsIgnoreCase("Start")) {
								e_transition = document
										.createElement("Transition");
								e_transition.setAttribute("Name",
										currNode.getName());
								e_transition.setAttribute("From", ""
										+ currNode.getObjectId().trim());
								e_transition.setAttribute("Id", ""
										+ obj.getObjectId());
								e_transition.setAttribute("To", ""
										+ obj.getTarget().getObjectId());
								Element Condition = null;
								if (obj.getCondType().toString()
										.equalsIgnoreCase("Expression")) {
									Condition = document.createElement("Condition");
									Condition.setAttribute("Type", "CONDITION");
									e_transition.appendChild(Condition);
								} else if (obj.getCondType().toString()
										.equalsIgnoreCase("Default")) {
									Condition = document.createElement("Condition");
									Condition.setAttribute("Type", "OTHERWISE");
									e_transition.appendChild(Condition);
								}
								Element Expression = null;
								if (obj.getCondExp() != null) {
									Expression = document.createElement("Expression");

									Text CreatedExpression = document
											.createTextNode(((Task) currNode)
													.getExpressionHash(obj
															.getCondExp().toString()));
									Expression
											.appendChild(CreatedExpression);
									Condition.appendChild(Expression);
								}

								transitions.appendChild(e_transition);

							}
						} else {
							MessageBox m = new MessageBox(Display.getDefault()
									.getActiveShell());
							m.setText("Information");
							m.setMessage(obj.getSource().getObjectId()
									+ "Is Having InValid Connection.");
							m.open();
							flag = false;
						}
					} else {
						MessageBox m = new MessageBox(Display.getDefault()
								.getActiveShell());
						m.setText("Information");
						m.setMessage(obj.getSource().getObjectId()
								+ "Is Having InValid Connection.");
						m.open();
						flag = false;
					}

				}
			}
		}
		if (currNode instanceof Gateway) {
			Iterator itr = currNode.sources.iterator();
			Element e_transition = null;
			Element e_MessageFlow = null;
			for (int iNextNodeType = 0; iNextNodeType < currNode.sources
					.size(); iNextNodeType++) {

				Path obj = (Path) itr.next();

				// storeTransition is called twice per index, once for the null test and once for
				// the appended element, so it must give the same answer both times.
				if ((((Gateway) currNode).storeTransition(document,
						iNextNodeType)) != null) {

					transitions.appendChild((((Gateway) currNode)
							.storeTransition(document, iNextNodeType)));

				}
			}

		}
		if (currNode instanceof Intermediate) {
			Iterator itr = currNode.sources.iterator();
			Element e_transition = null;
			Element e_MessageFlow = null;
			for (int i = 0; i < currNode.sources.size(); i++) {
				Path obj = (Path) itr.next();
				// Attached events are skipped here; ChildActivitySave and ChildEmbeddedSave write
				// their sequence flows. Their message paths still reach MessageConnections below.
				if (((Intermediate) currNode).isAttachedEvent() == false) {
					if ((obj.getLineStyle() == Path.SEQ_CONNECTION
							.intValue()
							|| obj.getLineStyle() == Path.COND_CONNECTION
									.intValue() || obj.getLineStyle() == Path.DEF_CONNECTION
									.intValue())) {

						if (obj.getSource().getParent()
								.equals(obj.getTarget().getParent())) {
							e_transition = document.createElement("Transition");
							e_transition.setAttribute("Name",
									currNode.getName());
							e_transition.setAttribute("From", ""
									+ currNode.getObjectId().trim());
							e_transition.setAttribute("Id", ""
									+ obj.getObjectId());
							e_transition.setAttribute("To", ""
									+ obj.getTarget().getObjectId());
							Element Condition = null;
							if (obj.getCondType().toString()
									.equalsIgnoreCase("Expression")) {
								Condition = document.createElement("Condition");
								Condition.setAttribute("Type", "CONDITION");
								e_transition.appendChild(Condition);
							} else if (obj.getCondType().toString()
									.equalsIgnoreCase("Default")) {
								Condition = document.createElement("Condition");
								Condition.setAttribute("Type", "OTHERWISE");
								e_transition.appendChild(Condition);
							}
							Element Expression = null;
							if (obj.getCondExp() != null) {
								Expression = document
										.createElement("Expression");

								Text CreatedExpression = document
										.createTextNode(((Intermediate) currNode)
												.getExpressionHash(obj
														.getCondExp().toString()));
								Expression.appendChild(CreatedExpression);
								Condition.appendChild(Expression);
							}

							transitions.appendChild(e_transition);
						} else if (obj.getSource().getParent() instanceof Lane
								&& obj.getTarget().getParent() instanceof Lane) {
							if (((Activity) obj.getSource().getParent())
									.getParent().equals(
											((Activity) obj.getTarget()
													.getParent()).getParent())) {
								e_transition = document
										.createElement("Transition");
								e_transition.setAttribute("Name",
										currNode.getName());
								e_transition.setAttribute("From", ""
										+ currNode.getObjectId().trim());
								e_transition.setAttribute("Id", ""
										+ obj.getObjectId());
								e_transition.setAttribute("To", ""
										+ obj.getTarget().getObjectId());
								Element Condition = null;
								if (obj.getCondType().toString()
										.equalsIgnoreCase("Expression")) {
									Condition = document
											.createElement("Condition");
									Condition.setAttribute("Type", "CONDITION");
									e_transition.appendChild(Condition);
								} else if (obj.getCondType().toString()
										.equalsIgnoreCase("Default")) {
									Condition = document
											.createElement("Condition");
									Condition.setAttribute("Type", "OTHERWISE");
									e_transition.appendChild(Condition);
								}
								Element Expression = null;
								if (obj.getCondExp() != null) {
									Expression = document
											.createElement("Expression");

									Text CreatedExpression = document
											.createTextNode(((Intermediate) currNode)
													.getExpressionHash(obj
															.getCondExp()
															.toString()));
									Expression
											.appendChild(CreatedExpression);
									Condition.appendChild(Expression);
								}

								transitions.appendChild(e_transition);
							} else {
								MessageBox m = new MessageBox(Display
										.getDefault().getActiveShell());
								m.setText("Information");
								m.setMessage(obj.getSource().getObjectId()
										+ "Is Having InValid Connection.");
								m.open();
								flag = false;
							}
						} else {
							MessageBox m = new MessageBox(Display.getDefault()
									.getActiveShell());
							m.setText("Information");
							m.setMessage(obj.getSource().getObjectId()
									+ "Is Having InValid Connection.");
							m.open();
							flag = false;
						}

						// Graphics are added after the lane checks, so a lane-to-lane transition
						// built above also gets ConnectorGraphicsInfos here, unlike in the
						// start-event branch.
						Element nodeGraphicsinfos = document
								.createElement("ConnectorGraphicsInfos");
						e_transition.appendChild(nodeGraphicsinfos);
						Element nodeGraphics = document
								.createElement("ConnectorGraphicsInfo");
						nodeGraphicsinfos.appendChild(nodeGraphics);
						for (int i1 = 0; i1 < obj.getConnectionPoints().size(); i1++) {
							Point point = obj.getConnectionPoints().getPoint(
									i1);
							if (currNode.getParent() instanceof Chart) {
								Element coordinates = document
										.createElement("Coordinates");
								coordinates.setAttribute("XCoordinate", ""
										+ (currNode.getLocation().x + point.x));
								coordinates.setAttribute("YCoordinate", ""
										+ (currNode.getLocation().y + point.y));
								nodeGraphics.appendChild(coordinates);
							} else {
								Element coordinates = document
										.createElement("Coordinates");
								coordinates.setAttribute("XCoordinate", ""
										+ (point.x));
								coordinates.setAttribute("YCoordinate", ""
										+ (point.y));
								nodeGraphics.appendChild(coordinates);
							}
						}

					}

				}

				if (obj.getLineStyle() == Path.MESG_CONNECTION.intValue()) {
					MessageConnections(obj, currNode);
				}

			}
		}
		if (currNode instanceof Task) {
			Iterator itr = currNode.sources.iterator();
			Element e_transition = null;
			Element e_MessageFlow = null;
			for (int i = 0; i < currNode.sources.size(); i++) {
				Path obj = (Path) itr.next();

				if ((obj.getLineStyle() == Path.SEQ_CONNECTION.intValue()
						|| obj.getLineStyle() == Path.COND_CONNECTION
								.intValue() || obj.getLineStyle() == Path.DEF_CONNECTION
								.intValue())) {
					if (obj.getSource().getParent()
							.equals(obj.getTarget().getParent())) {
						e_transition = document.createElement("Transition");
						e_transition.setAttribute("Name", currNode.getName());
						e_transition.setAttribute("From", ""
								+ currNode.getObjectId().trim());
						e_transition.setAttribute("Id", ""
								+ obj.getObjectId());
						e_transition.setAttribute("To", ""
								+ obj.getTarget().getObjectId());
						Element Condition = null;
						if (obj.getCondType().toString()
								.equalsIgnoreCase("Expression")) {
							Condition = document.createElement("Condition");
							Condition.setAttribute("Type", "CONDITION");
							e_transition.appendChild(Condition);
						} else if (obj.getCondType().toString()
								.equalsIgnoreCase("Default")) {
							Condition = document.createElement("Condition");
							Condition.setAttribute("Type", "OTHERWISE");
							e_transition.appendChild(Condition);
						}
						Element Expression = null;
						if (obj.getCondExp() != null) {
							Expression = document.createElement("Expression");

							Text CreatedExpression = document
									.createTextNode(((Task) currNode)
											.getExpressionHash(obj.getCondExp()
													.toString()));
							Expression.appendChild(CreatedExpression);
							Condition.appendChild(Expression);
						}

						transitions.appendChild(e_transition);
					} else if (obj.getSource().getParent() instanceof Lane
							&& obj.getTarget().getParent() instanceof Lane) {
						if (((Activity) obj.getSource().getParent())
								.getParent().equals(
										((Activity) obj.getTarget().getParent())
												.getParent())) {
							e_transition = document.createElement("Transition");
							e_transition.setAttribute("Name",
									currNode.getName());
							e_transition.setAttribute("From", ""
									+ currNode.getObjectId().trim());
							e_transition.setAttribute("Id", ""
									+ obj.getObjectId());
							e_transition.setAttribute("To", ""
									+ obj.getTarget().getObjectId());
							Element Condition = null;
							if (obj.getCondType().toString()
									.equalsIgnoreCase("Expression")) {
								Condition = document.createElement("Condition");
								Condition.setAttribute("Type", "CONDITION");
								e_transition.appendChild(Condition);
							} else if (obj.getCondType().toString()
									.equalsIgnoreCase("Default")) {
								Condition = document.createElement("Condition");
								Condition.setAttribute("Type", "OTHERWISE");
								e_transition.appendChild(Condition);
							}
							Element Expression = null;
							if (obj.getCondExp() != null) {
								Expression = document.createElement("Expression");

								Text CreatedExpression = document
										.createTextNode(((Task) currNode)
												.getExpressionHash(obj
														.getCondExp().toString()));
								Expression.appendChild(CreatedExpression);
								Condition.appendChild(Expression);
							}

							transitions.appendChild(e_transition);
						} else {
							MessageBox m = new MessageBox(Display.getDefault()
									.getActiveShell());
							m.setText("Information");
							m.setMessage(obj.getSource().getObjectId()
									+ "Is Having InValid Connection.");
							m.open();
							flag = false;
						}
					} else {
						MessageBox m = new MessageBox(Display.getDefault()
								.getActiveShell());
						m.setText("Information");
						m.setMessage(obj.getSource().getObjectId()
								+ "Is Having InValid Connection.");
						m.open();
						flag = false;
					}

					Element nodeGraphicsinfos = document
							.createElement("ConnectorGraphicsInfos");
					e_transition.appendChild(nodeGraphicsinfos);
					Element nodeGraphics = document
							.createElement("ConnectorGraphicsInfo");
					nodeGraphicsinfos.appendChild(nodeGraphics);
					for (int i1 = 0; i1 < obj.getConnectionPoints().size(); i1++) {
						Point point = obj.getConnectionPoints().getPoint(i1);
						if (currNode.getParent() instanceof Chart) {
							Element coordinates = document
									.createElement("Coordinates");
							coordinates.setAttribute("XCoordinate", ""
									+ (currNode.getLocation().x + point.x));
							coordinates.setAttribute("YCoordinate", ""
									+ (currNode.getLocation().y + point.y));
							nodeGraphics.appendChild(coordinates);
						} else {
							Element coordinates = document
									.createElement("Coordinates");
							coordinates.setAttribute("XCoordinate", ""
									+ (point.x));
							coordinates.setAttribute("YCoordinate", ""
									+ (point.y));
							nodeGraphics.appendChild(coordinates);
						}
					}

				}

				if (obj.getLineStyle() == Path.MESG_CONNECTION.intValue()) {
					MessageConnections(obj, currNode);
				}
			}
		}
		// Nested SubProcess
		if (currNode instanceof EmbeddedSubprocess) {
			Iterator itr = currNode.sources.iterator();
			Element e_transition = null;
			Element e_MessageFlow = null;
			for (int i = 0; i < currNode.sources.size(); i++) {
				Path obj = (Path) itr.next();

				if ((obj.getLineStyle() == Path.SEQ_CONNECTION.intValue()
						|| obj.getLineStyle() == Path.COND_CONNECTION
								.intValue() || obj.getLineStyle() == Path.DEF_CONNECTION
								.intValue())) {
					if (obj.getSource().getParent()
							.equals(obj.getTarget().getParent())) {
						e_transition = document.createElement("Transition");
						e_transition.setAttribute("Name", currNode.getName());
						e_transition.setAttribute("From", ""
								+ currNode.getObjectId().trim());
						e_transition.setAttribute("Id", ""
								+ obj.getObjectId());
						e_transition.setAttribute("To", ""
								+ obj.getTarget().getObjectId());
						Element Condition = null;
						if (obj.getCondType().toString()
								.equalsIgnoreCase("Expression")) {
							Condition = document.createElement("Condition");
							Condition.setAttribute("Type", "CONDITION");
							e_transition.appendChild(Condition);
						} else if (obj.getCondType().toString()
								.equalsIgnoreCase("Default")) {
							Condition = document.createElement("Condition");
							Condition.setAttribute("Type", "OTHERWISE");
							e_transition.appendChild(Condition);
						}
						Element Expression = null;
						if (obj.getCondExp() != null) {
							Expression = document.createElement("Expression");

							Text CreatedExpression = document
									.createTextNode(((EmbeddedSubprocess) currNode)
											.getExpressionHash(obj.getCondExp()
													.toString()));
							Expression.appendChild(CreatedExpression);
							Condition.appendChild(Expression);
						}

						transitions.appendChild(e_transition);
					} else if (obj.getSource().getParent() instanceof Lane
							&& obj.getTarget().getParent() instanceof Lane) {
						if (((Activity) obj.getSource().getParent())
								.getParent().equals(
										((Activity) obj.getTarget().getParent())
												.getParent())) {
							e_transition = document.createElement("Transition");
							e_transition.setAttribute("Name",
									currNode.getName());
							e_transition.setAttribute("From", ""
									+ currNode.getObjectId().trim());
							e_transition.setAttribute("Id", ""
									+ obj.getObjectId());
							e_transition.setAttribute("To", ""
									+ obj.getTarget().getObjectId());
							Element Condition = null;
							if (obj.getCondType().toString()
									.equalsIgnoreCase("Expression")) {
								Condition = document.createElement("Condition");
								Condition.setAttribute("Type", "CONDITION");
								e_transition.appendChild(Condition);
							} else if (obj.getCondType().toString()
									.equalsIgnoreCase("Default")) {
								Condition = document.createElement("Condition");
								Condition.setAttribute("Type", "OTHERWISE");
								e_transition.appendChild(Condition);
							}
							Element Expression = null;
							if (obj.getCondExp() != null) {
								Expression = document.createElement("Expression");

								Text CreatedExpression = document
										.createTextNode(((EmbeddedSubprocess) currNode)
												.getExpressionHash(obj
														.getCondExp().toString()));
								Expression.appendChild(CreatedExpression);
								Condition.appendChild(Expression);
							}

							transitions.appendChild(e_transition);
						} else {
							MessageBox m = new MessageBox(Display.getDefault()
									.getActiveShell());
							m.setText("Information");
							m.setMessage(obj.getSource().getObjectId()
									+ "Is Having InValid Connection.");
							m.open();
							flag = false;
						}
					} else {
						MessageBox m = new MessageBox(Display.getDefault()
								.getActiveShell());
						m.setText("Information");
						m.setMessage(obj.getSource().getObjectId()
								+ "Is Having InValid Connection.");
						m.open();
						flag = false;
					}

					Element nodeGraphicsinfos = document
							.createElement("ConnectorGraphicsInfos");
					e_transition.appendChild(nodeGraphicsinfos);
					Element nodeGraphics = document
							.createElement("ConnectorGraphicsInfo");
					nodeGraphicsinfos.appendChild(nodeGraphics);
					for (int i1 = 0; i1 < obj.getConnectionPoints().size(); i1++) {
						Point point = obj.getConnectionPoints().getPoint(i1);
						if (currNode.getParent() instanceof Chart) {
							Element coordinates = document
									.createElement("Coordinates");
							coordinates.setAttribute("XCoordinate", ""
									+ (currNode.getLocation().x + point.x));
							coordinates.setAttribute("YCoordinate", ""
									+ (currNode.getLocation().y + point.y));
							nodeGraphics.appendChild(coordinates);
						} else {
							Element coordinates = document
									.createElement("Coordinates");
							coordinates.setAttribute("XCoordinate", ""
									+ (point.x));
							coordinates.setAttribute("YCoordinate", ""
									+ (point.y));
							nodeGraphics.appendChild(coordinates);
						}
					}

				}

				if (obj.getLineStyle() == Path.MESG_CONNECTION.intValue()) {
					MessageConnections(obj, currNode);
				}
			}
		}

		if (currNode instanceof IndependentSubprocess) {
			Iterator itr = currNode.sources.iterator();
			Element e_transition = null;
			Element e_MessageFlow = null;
			for (int i = 0; i < currNode.sources.size(); i++) {
				Path obj = (Path) itr.next();

				if ((obj.getLineStyle() == Path.SEQ_CONNECTION.intValue()
						|| obj.getLineStyle() == Path.COND_CONNECTION
								.intValue() || obj.getLineStyle() == Path.DEF_CONNECTION
								.intValue())) {
					if (obj.getSource().getParent()
							.equals(obj.getTarget().getParent())) {
						e_transition = document.createElement("Transition");
						e_transition.setAttribute("Name", currNode.getName());
						e_transition.setAttribute("From", ""
								+ currNode.getObjectId().trim());
						e_transition.setAttribute("Id", ""
								+ obj.getObjectId());
						e_transition.setAttribute("To", ""
								+ obj.getTarget().getObjectId());
						Element Condition = null;
						if (obj.getCondType().toString()
								.equalsIgnoreCase("Expression")) {
							Condition = document.createElement("Condition");
							Condition.setAttribute("Type", "CONDITION");
							e_transition.appendChild(Condition);
						} else if (obj.getCondType().toString()
								.equalsIgnoreCase("Default")) {
							Condition = document.createElement("Condition");
							Condition.setAttribute("Type", "OTHERWISE");
							e_transition.appendChild(Condition);
						}
						Element Expression = null;
						if (obj.getCondExp() != null) {
							Expression = document.createElement("Expression");

							Text CreatedExpression = document
									.createTextNode(((IndependentSubprocess) currNode)
											.getExpressionHash(obj.getCondExp()
													.toString()));
							Expression.appendChild(CreatedExpression);
							Condition.appendChild(Expression);
						}

						transitions.appendChild(e_transition);
					} else if (obj.getSource().getParent() instanceof Lane
							&& obj.getTarget().getParent() instanceof Lane) {
						if (((Activity) obj.getSource().getParent())
								.getParent().equals(
										((Activity) obj.getTarget().getParent())
												.getParent())) {
							e_transition = document.createElement("Transition");
							e_transition.setAttribute("Name",
									currNode.getName());

							e_transition.setAttribute("From", ""
									+ currNode.getObjectId().trim());
							e_transition.setAttribute("Id", ""
									+ obj.getObjectId());

							e_transition.setAttribute("To", ""
									+ obj.getTarget().getObjectId());
							Element Condition = null;
							if (obj.getCondType().toString()
									.equalsIgnoreCase("Expression")) {
								Condition = document.createElement("Condition");
								Condition.setAttribute("Type", "CONDITION");
								e_transition.appendChild(Condition);
							} else if (obj.getCondType().toString()
									.equalsIgnoreCase("Default")) {
								Condition = document.createElement("Condition");
								Condition.setAttribute("Type", "OTHERWISE");
								e_transition.appendChild(Condition);
							}
							Element Expression = null;
							if (obj.getCondExp() != null) {
								Expression = document.createElement("Expression");

								Text CreatedExpression = document
										.createTextNode(((IndependentSubprocess) currNode)
												.getExpressionHash(obj
														.getCondExp().toString()));
								Expression.appendChild(CreatedExpression);
								Condition.appendChild(Expression);
							}

							transitions.appendChild(e_transition);
						} else {
							MessageBox m = new MessageBox(Display.getDefault()
									.getActiveShell());
							m.setText("Information");
							m.setMessage(obj.getSource().getObjectId()
									+ "Is Having InValid Connection.");
							m.open();
							flag = false;
						}
					} else {
						MessageBox m = new MessageBox(Display.getDefault()
								.getActiveShell());
						m.setText("Information");
						m.setMessage(obj.getSource().getObjectId()
								+ "Is Having InValid Connection.");
						m.open();
						flag = false;
					}

					Element nodeGraphicsinfos = document
							.createElement("ConnectorGraphicsInfos");
					e_transition.appendChild(nodeGraphicsinfos);
					Element nodeGraphics = document
							.createElement("ConnectorGraphicsInfo");
					nodeGraphicsinfos.appendChild(nodeGraphics);
					for (int i1 = 0; i1 < obj.getConnectionPoints().size(); i1++) {
						Point point = obj.getConnectionPoints().getPoint(i1);
						// For an independent subprocess the points are written as stored in both
						// branches. No node offset is added, even when it sits on the chart.
						if (currNode.getParent() instanceof Chart) {
							Element coordinates = document
									.createElement("Coordinates");
							coordinates.setAttribute("XCoordinate", ""
									+ (point.x));
							coordinates.setAttribute("YCoordinate", ""
									+ (point.y));
							nodeGraphics.appendChild(coordinates);
						} else {
							Element coordinates = document
									.createElement("Coordinates");
							coordinates.setAttribute("XCoordinate", ""
									+ (point.x));
							coordinates.setAttribute("YCoordinate", ""
									+ (point.y));
							nodeGraphics.appendChild(coordinates);
						}
					}

				}

				if (obj.getLineStyle() == Path.MESG_CONNECTION.intValue()) {
					MessageConnections(obj, currNode);
				}
			}
		}

		// End Event
		if (currNode instanceof End) {
			Iterator itr = currNode.sources.iterator();
			Element e_transition = null;
			Element e_MessageFlow = null;

			for (int i = 0; i < currNode.sources.size(); i++) {
				Path obj = (Path) itr.next();

				if (obj.getLineStyle() == Path.MESG_CONNECTION.intValue()) {
					MessageConnections(obj, currNode);
				}
			}

		}

	}

	/**
	 * Appends the activity element for currNode to the given Activities list. Each storeXPDL is
	 * called twice, once for the null test and once for the appended element, so it must return
	 * the same answer both times. A null result means the node is left out.
	 */
	public void doXPDLActivitySave(Activity currNode,
			Element activities) {

		if (currNode instanceof Start) {
			if ((((Start) currNode).storeXPDL(document)) != null) {
				activities.appendChild((((Start) currNode).storeXPDL(document)));
			}
		}

		// Intermediate Event
		if (currNode instanceof Intermediate) {
			if ((((Intermediate) currNode).storeXPDL(document)) != null) {
				activities.appendChild((((Intermediate) currNode)
						.storeXPDL(document)));
			}
		}

		// End Event
		if (currNode instanceof End) {
			if ((((End) currNode).storeXPDL(document)) != null) {
				activities.appendChild((((End) currNode).storeXPDL(document)));
			}
		}

		if (currNode instanceof Task) {

			if ((((Task) currNode).storeXPDL(document)) != null) {
				activities.appendChild((((Task) currNode).storeXPDL(document)));
			}
		}

		/* Embedded Subprocess */

		if (currNode instanceof EmbeddedSubprocess) {
			if ((((EmbeddedSubprocess) currNode).storeXPDL(document)) != null) {
				activities
						.appendChild((((EmbeddedSubprocess) currNode)
								.storeXPDL(document)));
			}
		}
		/* Independent Subprocess */

		if (currNode instanceof IndependentSubprocess) {
			// An independent subprocess with extended implementation 0 and diagram reference 0
			// only raises an alert. flag stays set and the node is still stored.
			if (((TaskProperty) currNode).getExtendedImplementation() == 0
					&& (((IndependentSubprocess) currNode).getDiagramRef()) == 0) {
				{
					MessageBox m = new MessageBox(Display.getDefault()
							.getActiveShell());
					m.setText("Alert ");
					m.setMessage("Activity :"
							+ (currNode.getName())
							+ " (ObjectId: "
							+ (currNode.getObjectId())
							+ " )"
							+ "\nDiagram Reference Property is Empty .");
					m.open();
				}
			}
			if ((((IndependentSubprocess) currNode).storeXPDL(document)) != null) {
				activities
						.appendChild((((IndependentSubprocess) currNode)
								.storeXPDL(document)));
			}
		}
		if (currNode instanceof Gateway) {
			if ((((Gateway) currNode).storeXPDL(document)) != null) {
				activities.appendChild((((Gateway) currNode).storeXPDL(document)));
			}
		}

	}

	/**
	 * Copies each participant's name and type into roleName and roleType, indexed like
	 * pool.getParticipant(). A participant whose getName or getType throws
	 * IllegalArgumentException leaves a null at its index.
	 */
	public void Participants(Pool pool) {

		if (pool.getParticipant() != null) {

			roleName = new String[pool.getParticipant().size()];
			roleType = new String[pool.getParticipant().size()];

			for (int index = 0; index < pool.getParticipant().size(); index++) {
				Participants listOfItems = (Participants) pool
						.getParticipant().get(index);
				try {
					roleName[index] = listOfItems.getName().toString();
					roleType[index] = listOfItems.getType().toString();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Writes one pool: its message flows, its participants, its Pool element, and a new
	 * WorkflowProcess. The process gets a header, data fields, ESB info and ActivitySets, plus
	 * empty Activities and Transitions lists for the traversals to fill.
	 */
	public void doXPDLPoolSave(Activity apool, Element pools,
			Element MessageFlows, ArrayList subprocess, ArrayList Lanes) {
		Activity nodeInf = null;
		Activity childnodeInf = null;
		Object[] childembed = null;
		Element e_MessageFlow = null;

		Object[] obj = null;

		((Pool)apool).MsgConnections();
		// Each msgList row is read by position: 0 flow id, 1 source id, 2 target id, 4 a PointList
		// of bend points. MsgConnections() has to fill msgList first.
		if (((Pool) apool).msgList != null
				&& ((Pool) apool).msgList.size() > 0) {
			for (int i = 0; i < ((Pool) apool).msgList.size(); i++) {
				e_MessageFlow = document.createElement("MessageFlow");
				e_MessageFlow.setAttribute("Id", ((Pool) apool).msgList
						.get(i).get(0).toString());
				e_MessageFlow.setAttribute("Source", ((Pool) apool).msgList
						.get(i).get(1).toString());
				e_MessageFlow.setAttribute("Target", ((Pool) apool).msgList
						.get(i).get(2).toString().trim());
				MessageFlows.appendChild(e_MessageFlow);

				Element nodeGraphicsinfos = document
						.createElement("ConnectorGraphicsInfos");
				e_MessageFlow.appendChild(nodeGraphicsinfos);
				Element nodeGraphics = document
						.createElement("ConnectorGraphicsInfo");
				nodeGraphicsinfos.appendChild(nodeGraphics);
				for (int i1 = 0; i1 < ((PointList)((Pool) apool).msgList
						.get(i).get(4)).size(); i1++) {
					Point point = ((PointList)((Pool) apool).msgList
							.get(i).get(4)).getPoint(i1);
					// Coordinates are written only for a pool placed directly on the chart. For
					// any other parent the ConnectorGraphicsInfo stays empty.
					if (apool.getParent() instanceof Chart) {
						Element coordinates = document
								.createElement("Coordinates");
						coordinates.setAttribute("XCoordinate", ""
								+ (point.x));
						coordinates.setAttribute("YCoordinate", ""
								+ (point.y));
						nodeGraphics.appendChild(coordinates);
					}
					}
			}
		}

		if (subprocess.size() != 0) {
			size = subprocess.size();

			obj = new Object[size];
			Iterator itr = subprocess.iterator();

			for (int i = 0; i < subprocess.size(); i++) {
				obj[i] = itr.next();

			}
		}
		// Only a Pool with a name gets participants, a Pool element and a WorkflowProcess. Its
		// message flows above are written either way.
		if (apool.getName() != null && apool instanceof Pool) {

			/* Participants */
			if (apool.getParticipant() != null) {
				Pool poolpart = (Pool) apool;

				Participants(poolpart);

				for (int i = 0; i < apool.getParticipant().size(); i++) {
					Element Participant = document.createElement(
							"Participant".trim());

					Participant
							.setAttribute(
									"Id",
									((Participants) pool.getParticipant().get(i))
											.getId());

					Participant.setAttribute("Name", roleName[i]);
					Participants.appendChild(Participant);

					Element ParticipantType = document.createElement(
							"ParticipantType".trim());

					// "role" in any case becomes ROLE. Every other type, including the two entity
					// types below, becomes RESOURCE.
					if (roleType[i].equalsIgnoreCase("role")) {
						ParticipantType.setAttribute("Type", "ROLE");
					} else {
						ParticipantType.setAttribute("Type", "RESOURCE");
					}
					Participant.appendChild(ParticipantType);
					Element description = document.createElement(
							"Description".trim());

					Participant.appendChild(description);

					// The two entity types also carry their raw type text as the ResourceType
					// extended attribute.
					if (roleType[i].equalsIgnoreCase("Group Entity")
							|| roleType[i].equalsIgnoreCase("User Entity")) {
						Element extendetAttributes = document.createElement(
								"ExtendedAttributes".trim());
						Element extendetAttribute = document.createElement(
								"ExtendedAttribute".trim());
						extendetAttribute.setAttribute("Name", "ResourceType");
						extendetAttribute.setAttribute("Value", roleType[i]);
						extendetAttributes.appendChild(extendetAttribute);

						Participant.appendChild(extendetAttributes);
					}
				}
			}

			/* Pools */
			String pid = null;
			Pool Independentpool = null;
			// storeXPDL is called twice: the first result is only tested for null, and the second
			// is the element appended. The new WorkflowProcess and its lists are created only when
			// an element comes back. On null, the activities and transitions fields still hold the
			// previous pool's lists, and the traversals that follow write into them.
			if (((Pool) apool).storeXPDL(document, Lanes, pid, Independentpool) != null) {
				pools.appendChild(((Pool) apool).storeXPDL(document, Lanes, pid, Independentpool));

				workflowProcess = document.createElement("WorkflowProcess"
						.trim());

				ProcessHeader = document.createElement("ProcessHeader".trim());
				workflowProcess.appendChild(ProcessHeader);
				Created = document.createElement("Created".trim());
				// Every WorkflowProcess header takes its Created text from the chart's creation
				// date, the same value as the PackageHeader.
				Text textCreated = document.createTextNode(chart
						.getCreationDate());
				Created.appendChild(textCreated);
				Description = document.createElement("Description".trim());
				ProcessHeader.appendChild(Created);
				ProcessHeader.appendChild(Description);

				// The Id is the pool's workflow object id when set, otherwise "1000" followed by
				// its object id, e.g. object id "57" gives "100057". The named-pool branch below
				// applies the same rule to the pool field.
				if (apool.getName().equalsIgnoreCase("DefaultPool")) {
					if (((Pool) apool).getWorkFlowObjectId() != null) {
						workflowProcess.setAttribute("Id",
								((Pool) apool).getWorkFlowObjectId());
					} else {
						workflowProcess.setAttribute("Id", "1000"
								+ ((Pool) apool).getObjectId());
					}
				} else {
					if (pool.getWorkFlowObjectId() != null) {
						workflowProcess.setAttribute("Id",
								pool.getWorkFlowObjectId());
					} else {
						workflowProcess.setAttribute("Id", "1000"
								+ pool.getObjectId());
					}
				}

				workflowProcesses.appendChild(workflowProcess);

				// Datafields
				if (pool != null && pool.getName().equals(apool.getName())) {
					if (pool.getPropertyName() != null) {

						Element DataFields = document.createElement("DataFields"
								.trim());
						workflowProcess.appendChild(DataFields);
						Object[] TaskObj = null;
						TaskObj = new Object[pool.getPropertyName().size()];
						for (int index = 0; index < pool.getPropertyName().size(); index++) {
							try {
								ArrayList listOfItem = (ArrayList) pool
										.getPropertyName().get(index);
								Element DataField = document.createElement(
										"DataField".trim());

								// Ids are positional, e.g. the third property becomes
								// "DataField2", so reordering properties changes the ids. Each row
								// holds 0 name, 1 basic type, 2 initial value and 3 correlation.
								DataField.setAttribute("Id", "DataField" + index);
								DataField.setAttribute("IsArray", "False");

								DataField.setAttribute("Correlation", listOfItem
										.get(3).toString());
								DataField.setAttribute("Name", listOfItem.get(0)
										.toString());

								Element DataType = document.createElement(
										"DataType".trim());

								Element BasicType = document.createElement(
										"BasicType".trim());
								BasicType.setAttribute("Type", listOfItem.get(1)
										.toString());

								Element InitialValue = document.createElement(
										"InitialValue".trim());
								Text Value = document.createTextNode(listOfItem
										.get(2).toString());
								InitialValue.appendChild(Value);

								DataType.appendChild(BasicType);
								DataType.appendChild(InitialValue);
								DataField.appendChild(DataType);
								DataFields.appendChild(DataField);
							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							}

						}

					}

					// ESB pool kinds: 1 Listener, 2 Dispatcher, 3 MBLL named "None". 0 writes no
					// ESB info.
					if (pool.getESBPool() != 0) {
						// An empty listener or dispatcher configuration only shows this message.
						// flag stays true and the ESBInfo block below is skipped.
						if (PoolMandatoryProperty.getListenerArray().length == 0
								|| PoolMandatoryProperty.getDispatcherarray().length == 0) {
							MessageBox m = new MessageBox(Display.getDefault()
									.getActiveShell(), SWT.NONE);

							m.setText("Information");

							m.setMessage("Configuration Field Should not be empty .");
							m.open();

						}

						if (PoolMandatoryProperty.getListenerArray().length != 0
								&& PoolMandatoryProperty.getDispatcherarray().length != 0) {

							String[] Listeners = PoolMandatoryProperty
									.getListenerArray();
							String[] Dispatchers = PoolMandatoryProperty
									.getDispatcherarray();

							Activator actInst = Activator.getDefault();

							String ListenerProtocol = null;
							String ListenerMode = null;
							String DispatcherProtocol = null;
							String DispatcherMode = null;

							Element ExtendedAttributes = document
									.createElement("ExtendedAttributes");
							workflowProcess.appendChild(ExtendedAttributes);
							Element outerExtendedAttribute = document
									.createElement("ExtendedAttribute");
							outerExtendedAttribute.setAttribute("Name", "ESBInfo");
							ExtendedAttributes
									.appendChild(outerExtendedAttribute);

							// ESB info element; attributes: Type
							// [Listener|Dispatcher|MBLL], Name, Protocol, Mode
							Element cbmnService = document
									.createElement("cbpmn:ESBInfo");

							if (pool.getESBPool() == 1) {
								HashMap listeners = actInst.getListenerList();
								EsbModel esbmodel = null;
								Map.Entry me = null;
								Set set = listeners.entrySet();
								Iterator poolobjitr = set.iterator();
								cbmnService.setAttribute("Type", "Listener");
								// getListenerConfiguration is an index into the configured
								// listener names and has to lie within that array. The dispatcher
								// branch uses getDispatcherConfiguration the same way.
								cbmnService.setAttribute("Name",
										Listeners[pool.getListenerConfiguration()]);

								for (int i = 0; i < listeners.size(); i++) {
									me = (Map.Entry) poolobjitr.next();
									esbmodel = (EsbModel) me.getValue();

									// Protocol and Mode come from the channel whose name matches,
									// ignoring case. "TCP-SOCKET" is written as "socket",
									// messaging "1" as sync and anything else as async. With no
									// matching channel the element carries only Type and Name.
									if (Listeners[pool.getListenerConfiguration()]
											.equalsIgnoreCase(esbmodel
													.getChannelName())) {
										if (esbmodel.getNwProtocol().equalsIgnoreCase(
												"TCP-SOCKET")) {
											cbmnService.setAttribute("Protocol",
													"socket");
										} else {
											cbmnService.setAttribute("Protocol",
													esbmodel.getNwProtocol());
										}

										if (esbmodel.getMessaging().equals("1")) {
											cbmnService.setAttribute("Mode", "sync");
										} else {
											cbmnService.setAttribute("Mode",
													"async");
										}
									}
								}
								outerExtendedAttribute.appendChild(cbmnService);
							} else if (pool.getESBPool() == 2) {
								HashMap dispatchers = actInst.getDispatcherList();
								EsbModel esbmodel = null;
								Map.Entry me = null;
								Set set = dispatchers.entrySet();
								Iterator poolobjitr = set.iterator();
								cbmnService.setAttribute("Type", "Dispatcher");
								cbmnService
										.setAttribute("Name",
												Dispatchers[pool
														.getDispatcherConfiguration()]);
								for (int i = 0; i < dispatchers.size(); i++) {
									me = (Map.Entry) poolobjitr.next();
									esbmodel = (EsbModel) me.getValue();
									if (Dispatchers[pool
											.getDispatcherConfiguration()]
											.equalsIgnoreCase(esbmodel
													.getChannelName())) {
										if (esbmodel.getNwProtocol().equalsIgnoreCase(
												"TCP-SOCKET")) {
											cbmnService.setAttribute("Protocol",
													"socket");
										} else {
											cbmnService.setAttribute("Protocol",
													esbmodel.getNwProtocol());
										}

										if (esbmodel.getMessaging().equals("1")) {
											cbmnService.setAttribute("Mode", "sync");
										} else {
											cbmnService.setAttribute("Mode",
													"async");
										}

									}
								}
								outerExtendedAttribute.appendChild(cbmnService);
							} else if (pool.getESBPool() == 3) {
								cbmnService.setAttribute("Type", "MBLL");
								cbmnService.setAttribute("Name", "None");
								outerExtendedAttribute.appendChild(cbmnService);

							}

							// For listener pools each service becomes an MbllBeanProperties bean
							// stored in the shared MBLLPropertiesMap under its service id. This
							// replaces any bean stored earlier under that id.
							if (pool.getESBPool() == 1) {

								for (int i = 0; i < pool.getPoolService().size(); i++) {
									MbllBeanProperties mbllbean = new MbllBeanProperties();
									mbllbean.setServiceId(((PoolService) pool
											.getPoolService().get(i))
											.getServiceId());
									mbllbean.setServiceName(((PoolService) pool
											.getPoolService().get(i))
											.getServiceName());
									mbllbean.setCondition(((PoolService) pool
											.getPoolService().get(i))
											.getDispatcherMapping().getExpression());

									ArrayList MBLLPropertiesQueueList = new ArrayList();
									ArrayList MBLLPropertieswrkflwnameQueueList = new ArrayList();

									if (((PoolService) pool.getPoolService()
											.get(i)).getDispatcherMapping()
											.getWorkFlowName() != null) {
										for (int j = 0; j < ((PoolService) pool
												.getPoolService().get(i))
												.getDispatcherMapping()
												.getWorkFlowName().size(); j++) {
											MBLLPropertieswrkflwnameQueueList
													.add(((PoolService) pool
															.getPoolService().get(i))
															.getDispatcherMapping()
															.getWorkFlowName().get(j));
										}

									}

									// A service id listed as deleted is removed from
									// MBLLPropertiesMap, and from the deleted list, when the map
									// holds it.
									if (((PoolService) pool.getPoolService()
											.get(i)).getDeletedServiceList() != null) {
										for (int deletedItem = 0; deletedItem < ((PoolService) pool
												.getPoolService().get(i))
												.getDeletedServiceList().size(); deletedItem++) {
											if (Activator
													.getDefault().MBLLPropertiesMap
													.containsKey(((PoolService) pool
															.getPoolService().get(i))
															.getDeletedServiceList()
															.get(deletedItem))) {
												Activator
														.getDefault().MBLLPropertiesMap
														.remove(((PoolService) pool
																.getPoolService()
																.get(i))
																.getDeletedServiceList()
																.get(deletedItem));
												((PoolService) pool.getPoolService()
														.get(i))
														.getDeletedServiceList()
														.remove(deletedItem);
											}
										}

									}

									// Each dispatcher name in the mapping is matched, ignoring
									// case, against the chart's pool names. For each matching
									// pool, the receive queue of every channel equal to that
									// pool's dispatcher configuration is added. Two pools of the
									// same name add the queue twice.
									for (int j = 0; j < ((PoolService) pool.getPoolService()
											.get(i)).getDispatcherMapping()
											.getListDispatcher().size(); j++) {
										String s = (String) ((PoolService) pool.getPoolService()
												.get(i)).getDispatcherMapping()
												.getListDispatcher().get(j);
										for (int k = 0; k < chart.getListOfPool()
												.size(); k++) {
											if (((Pool) chart.getListOfPool().get(k))
													.getName().equalsIgnoreCase(s)) {
												HashMap dispatchers = actInst
														.getDispatcherList();
												EsbModel esbmodel = null;
												Map.Entry me = null;
												Set set = dispatchers.entrySet();
												Iterator poolobjitr = set.iterator();

												for (int l = 0; l < dispatchers
														.size(); l++) {
													me = (Map.Entry) poolobjitr
															.next();
													esbmodel = (EsbModel) me
															.getValue();
													if (Dispatchers[((Pool) chart
															.getListOfPool().get(k))
															.getDispatcherConfiguration()]
															.equalsIgnoreCase(esbmodel
																	.getChannelName())) {
														MBLLPropertiesQueueList
																.add(esbmodel
																		.getReceiveQueue());
													}
												}
											}
										}

									}

									mbllbean.setQueue(MBLLPropertiesQueueList);
									mbllbean.setWorkflow(MBLLPropertieswrkflwnameQueueList);
									mbllbean.setBackwardWorkflow(((PoolService)pool.getPoolService().get(i)).getDispatcherMapping().getFwdWorkFlowName());
									Activator
											.getDefault()
											.MBLLPropertiesMap
											.put(((PoolService) pool
													.getPoolService().get(i)).getServiceId(), mbllbean);
								}

							}
						}
					}

				}

				// SubProcess
				if (subprocess.size() != 0) {
					// ActivitySets must be built before Activities and Transitions.
					// embeddedSubProcess points the activities and transitions fields at each
					// ActivitySet's own lists, and the two createElement calls below then point
					// them back at this WorkflowProcess. With the order swapped, the pool's own
					// nodes would land in the last subprocess's ActivitySet.
					ActivitySets = document.createElement("ActivitySets");
					workflowProcess.appendChild(ActivitySets);
					embeddedSubProcess(subprocess);

				}

				// The traversals that save() runs after this method (Activitytraverse,
				// transitionTraverse, ChildActivitySave) append into these two fields. So for
				// every pool doXPDLPoolSave has to run before them.
				activities = document.createElement("Activities");
				workflowProcess.appendChild(activities);

				transitions = document.createElement("Transitions"); // Transition
				workflowProcess.appendChild(transitions);
			}
		}
	}

	// Embedded Subprocess
	public void embeddedSubProcess(ArrayList subprocess) {

		// Writes one ActivitySet per EmbeddedSubprocess in the list into the ActivitySets field,
		// which doXPDLPoolSave must have created. Entries of other types are ignored.
		Activity nodeInf = null;
		Activity childnodeInf = null;
		Object[] obj = null;

		if (subprocess.size() != 0) {
			size = subprocess.size();

			obj = new Object[size];
			Iterator itr = subprocess.iterator();

			for (int i = 0; i < subprocess.size(); i++) {
				obj[i] = itr.next();

			}
		}
		for (int i = 0; i < subprocess.size(); i++) {
			if (obj[i] instanceof EmbeddedSubprocess) {
				nodeInf = (Activity) obj[i];
				Element ActivitySet = document.createElement("ActivitySet");
				ActivitySet.setAttribute("Id", nodeInf.getObjectId());
				ActivitySet.setAttribute("Name", nodeInf.getName());
				if (((EmbeddedSubprocess) nodeInf).getChildren() != null) {
					// A child that also appears in the attached-event list is taken out of the
					// list getChildren returns. The two traversals below therefore do not see it;
					// ChildEmbeddedSave writes attached events instead.
					for (int embchildList = 0; embchildList < ((EmbeddedSubprocess) nodeInf)
							.getChildren().size(); embchildList++) {
						for (int embAttachList = 0; embAttachList < ((EmbeddedSubprocess) nodeInf)
								.getAttachedEventList().size(); embAttachList++) {
							if (((EmbeddedSubprocess) nodeInf).getChildren()
									.get(embchildList)
									.equals(((EmbeddedSubprocess) nodeInf)
											.getAttachedEventList().get(
													embAttachList))) {
								((EmbeddedSubprocess) nodeInf).getChildren()
										.remove(embchildList);
							}
						}
					}
					// Nested embedded subprocesses are written first, each as its own ActivitySet
					// in the same ActivitySets element. The recursive call reassigns the
					// activities and transitions fields, which is why this set's lists are created
					// only after this loop.
					for (int j = 0; j < ((EmbeddedSubprocess) nodeInf)
							.getChildren().size(); j++) {
						if (((EmbeddedSubprocess) nodeInf).getChildren().get(j) instanceof EmbeddedSubprocess) {
							embeddedSubProcess((ArrayList) ((EmbeddedSubprocess) nodeInf)
									.getChildren());
						}
					}

					Activity startNode = bpmndatastruct
							.getEmbeddedStartNode((EmbeddedSubprocess) nodeInf);
					Activity currNode1 = (Activity) startNode;

					activities = document.createElement("Activities");
					transitions = document.createElement("Transitions");
					ActivitySet.appendChild(activities);
					ActivitySet.appendChild(transitions);
					// Runs before the two traversals, so the attached events' activities come
					// ahead of the subprocess's other nodes in this ActivitySet.
					ChildEmbeddedSave(((EmbeddedSubprocess) nodeInf));
					EmbeddedActivitytraverse(
							(EmbeddedSubprocess) nodeInf,
							(Activity) currNode1, activities);
					EmbeddedtransitionTraverse(
							(EmbeddedSubprocess) nodeInf,
							(Activity) currNode1, transitions);
				}
				// The set is appended even when the subprocess's children list is null; it then
				// has no Activities or Transitions.
				ActivitySets.appendChild(ActivitySet);

			}
		}
	}

	/* Groups */

	public void doXPDLGroupSave(ArrayList groups,
			Element Artifacts) {
		// Writes Annotation, DataObject and Group artifacts into Artifacts. Annotations and
		// DataObjects also add their association flow to Associations. Both fields must already
		// exist, which save() ensures only when it found an artifact.
		Activity nodeInf = null;

		Object[] obj = null;

		if (groups.size() != 0) {
			size = groups.size();

			obj = new Object[size];
			Iterator<Activity> itr = groups.iterator();

			for (int i = 0; i < groups.size(); i++) {
				obj[i] = itr.next();
				if (obj[i] instanceof Annotation) {
					nodeInf = (Activity) obj[i];
					if ((((Annotation) nodeInf).storeXPDL(document)) != null) {
						Artifacts.appendChild((((Annotation) nodeInf)
								.storeXPDL(document)));
					}

					if ((((Annotation) nodeInf)
							.storeAssociationFlow(document)) != null) {
						Associations
								.appendChild((((Annotation) nodeInf)
										.storeAssociationFlow(document)));

					}
				}
				if (obj[i] instanceof DataObject) {
					nodeInf = (Activity) obj[i];
					if ((((DataObject) nodeInf).storeXPDL(document)) != null) {
						Artifacts.appendChild((((DataObject) nodeInf)
								.storeXPDL(document)));
					}
					
					if ((((DataObject) nodeInf)
							.storeAssociationFlow(document)) != null) {
						Associations
								.appendChild((((DataObject) nodeInf)
										.storeAssociationFlow(document)));

					}
				}
				
				if (obj[i] instanceof Group) {
					nodeInf = (Activity) obj[i];
					if ((((Group) nodeInf).storeXPDL(document)) != null) {
						Artifacts.appendChild((((Group) nodeInf)
								.storeXPDL(document)));
					}
				}

			}

		}
	}

	/**
	 * Validates the pool's nodes and stores each one as an activity in e. Checked: one start node,
	 * link names, and instantiating event-based gateways. A failure shows a message and clears
	 * flag, but the remaining nodes are still stored.
	 */
	public void Activitytraverse(Pool p, Activity a, Element e) {
		groups.clear();
		boolean isStartNode = false;
		boolean isEndNode = false;
		boolean laneNode = false;
		int noOfStartNode = 0;
		Activity activity = null;
		for (int i = 0; i < p.getChildren().size(); i++) {
			boolean linkflag = true;
			boolean linkThrowflag = true;
			activity = (Activity) p.getChildren().get(i);
			if (activity instanceof Start) {
				isStartNode = true;
				noOfStartNode++;
			}
			
			// A Task with task type 2 and instantiate 1 also counts as a start, so a pool holding
			// both a Start and such a task fails the one-start check.
			if (activity instanceof Task
					&& ((Task) activity).getTaskType() == 2
					&& ((Task) activity).getInstantiate() == 1) {
				isStartNode = true;
				noOfStartNode++;
			}
			
			if (activity.getType() != null
					&& activity.getType()
							.equals("LINK_CATCH_INTER_TEMP")) {
				if (((Intermediate) activity).getLinkName().length() == 0) {
					MessageBox m = new MessageBox(Display.getDefault()
							.getActiveShell(), SWT.NONE);

					m.setText("Information");

					m.setMessage(activity.getName() + "is "
							+ "not Having Link Name " + p.getName() + " .");
					m.open();
					flag = false;
					linkflag = false;
				}
				// A catch name already recorded is reported and not added again. Since the list is
				// shared by every pool, each link name may have only one catch across the whole
				// chart.
				for (int linksize = 0; linksize < catchIntermediateCheck.size(); linksize++) {
					if (catchIntermediateCheck.get(linksize).equals(
							((Intermediate) activity).getLinkName())) {
						MessageBox m = new MessageBox(Display.getDefault()
								.getActiveShell(), SWT.NONE);

						m.setText("Information");

						m.setMessage("Link Throw is having more than one Link Catch "
								+ p.getName() + " .");
						m.open();
						flag = false;
						linkflag = false;

					}
				}
				if (linkflag) {

					catchIntermediateCheck.add(((Intermediate) activity)
							.getLinkName());
				}
			}

			if (activity.getType() != null
					&& activity.getType()
							.equals("LINK_THROW_INTER_TEMP")) {
				if (((Intermediate) activity).getLinkName().length() == 0) {
					MessageBox m = new MessageBox(Display.getDefault()
							.getActiveShell(), SWT.NONE);

					m.setText("Information");

					m.setMessage(activity.getName() + " is "
							+ "not Having Link Name " + p.getName() + " .");
					m.open();
					flag = false;
					linkflag = false;
				}
				// A repeated throw name is recorded only once, so several throws may share one
				// catch. The size comparison in save() relies on both lists holding distinct
				// names.
				for (int linksize = 0; linksize < catchIntermediateThrowCheck.size(); linksize++) {
					if (catchIntermediateThrowCheck.get(linksize).equals(
							((Intermediate) activity).getLinkName())) {
						linkThrowflag = false;
					}
				}
				if (linkThrowflag) {
					catchIntermediateThrowCheck.add(((Intermediate) activity)
							.getLinkName());
				}
			}

			
			// An instantiating event-based gateway must not lead straight to a timer catch event.
			// Each such path is reported.
			if (activity instanceof Gateway
					&& ((Gateway) activity).getType().equalsIgnoreCase(
							"EVENTBASED_DECISION_TEMPLATE")
					&& ((Gateway) activity).getInstantiate() == 1) {
				Iterator itr = activity.sources.iterator();
				for (int i1 = 0; i1 < activity.sources.size(); i1++) {
					Path obj = (Path) itr.next();
					if (obj
							.getTarget()
							.getType()
							.equals("TIMER_CATCH_INTER_TEMP")) {
						MessageBox m = new MessageBox(Display.getDefault()
								.getActiveShell(), SWT.NONE);

						m.setText("Information");

						m.setMessage(obj.getSource().getName()+ " Target must not be TIMER Catch When instantiate Property is set as true .");
						m.open();

						flag = false;

					}

				}

			}

			doXPDLActivitySave(activity, e);
		}
		if (p.getChildren() != null && !p.getChildren().isEmpty()) {

			for (int i = 0; i < p.getChildren().size(); i++) {
				activity = (Activity) p.getChildren().get(i);

				// For Group Save Annotation

				if (activity instanceof Annotation
						|| activity instanceof Group
						|| activity instanceof DataObject) {
					groups.add(activity);
				}

				// The start checks run at the first flow node only, since both end with break. A
				// pool holding only lanes, labels and artifacts is never checked. After a break,
				// artifacts later in the list are not collected into groups.
				if ((activity instanceof Annotation) || (activity instanceof Lane)
						|| (activity instanceof AttachedActivity)
						|| (activity instanceof ActivityLabel) || (activity instanceof Group)
						|| (activity instanceof DataObject)) {
					continue;
				} else {
					 if(isStartNode == false)
					 {
							MessageBox m = new MessageBox(Display.getDefault()
									.getActiveShell(), SWT.NONE);

							m.setText("Information");

							m.setMessage("Start Event is Missing in "+p.getName()+" .");
							m.open();

							flag = false;
							break;
					 }
					 else if(noOfStartNode>1)
					 {
						 
							MessageBox m = new MessageBox(Display.getDefault()
									.getActiveShell(), SWT.NONE);

							m.setText("Information");

							m.setMessage("One Start Event Should be in "+p.getName()+" .");
							m.open();

							flag = false;
							break;
					 }
				}
			}

			if (groups != null && groups.size() > 0) {
				defaultAssociation = false;

				doXPDLGroupSave(groups, Artifacts);
			}

		}

	}

	/**
	 * Checks connectivity and writes each flow node's outgoing connections into e. sources holds a
	 * node's outgoing paths and targets its incoming ones.
	 */
	public void transitionTraverse(Pool p, Activity a, Element e) {
		Activity activity = null;
		for (int i = 0; i < p.getChildren().size(); i++) {
			activity = (Activity) p.getChildren().get(i);
			if ((activity != null && !(activity instanceof Lane))
					&& (!(activity instanceof Annotation))
					&& (!(activity instanceof DataObject))
					&& (!(activity instanceof AttachedActivity))
					&& (!(activity instanceof ActivityLabel))
					&& (!(activity instanceof Group))) {
				// A node with no outgoing path is reported unless it is an End event or a link
				// throw.
				if (!(activity instanceof End)
						&& !activity.getType().equals("LINK_THROW_INTER_TEMP")
						&& activity.sources.size() == 0) {
					MessageBox m = new MessageBox(Display.getDefault()
							.getActiveShell(), SWT.NONE);

					m.setText("Information");

					m.setMessage(activity.getName() + " is "
							+ "not connected .");
					m.open();
					flag = false;

				} else if (!(activity instanceof Start)
						&& !(activity instanceof Annotation)
						&& !(activity instanceof DataObject)
						&& !activity.getType().equals("LINK_CATCH_INTER_TEMP")) {
					// Apart from Start events and link catches, a node needs an incoming path. An
					// instantiating Task (type 2, instantiate 1) may lack one.
					if (activity.targets.size() == 0) {
						if (activity instanceof Task) {
							if (((Task) activity).getTaskType() == 2
									&& ((Task) activity)
											.getInstantiate() == 1) {
								continue;
							}
						} else {
							MessageBox m = new MessageBox(Display
									.getDefault().getActiveShell(),
									SWT.NONE);

							m.setText("Information");

							m.setMessage(activity.getName() + " is "
									+ "not connected .");
							m.open();
							flag = false;
						}
					} else {
						doXPDLTransitionSave(activity, e);
					}
				} else {
					doXPDLTransitionSave(activity, e);
				}
			}
		}

	}

	public void EmbeddedActivitytraverse(EmbeddedSubprocess embedsubproc,
			Activity a, Element e) {
		// Every child of the subprocess is stored as an activity, with none of the checks
		// Activitytraverse makes.
		Activity activity = null;
		for (int i = 0; i < embedsubproc.getChildren().size(); i++) {
			activity = (Activity) embedsubproc.getChildren().get(i);

			doXPDLActivitySave(activity, e);

		}

	}

	public void EmbeddedtransitionTraverse(EmbeddedSubprocess embedsubproc,
			Activity a, Element e) {
		// End events are skipped entirely, so message paths leaving an End inside an embedded
		// subprocess are not written. Any other child without an outgoing path is reported, labels
		// and groups excepted.
		Activity activity = null;
		for (int i = 0; i < embedsubproc.getChildren().size(); i++) {
			activity = (Activity) embedsubproc.getChildren().get(i);
			if (!(activity instanceof End)) {
				if ((activity instanceof ActivityLabel)
						|| (activity instanceof Group)) {
					continue;
				} else {
					if (activity.sources.size() == 0) {
						MessageBox m = new MessageBox(Display.getDefault()
								.getActiveShell(), SWT.NONE);

						m.setText("Information");

						m.setMessage(activity.getName() + " is "
								+ "not connected .");
						m.open();
						flag = false;

					} else {

						doXPDLTransitionSave(activity, e);
					}
				}
			}
		}
	}

	/**
	 * Takes the chart, file name and tree path from the active editor. The active editor must be a
	 * BPMNEditor, otherwise the cast throws ClassCastException.
	 */
	public void getChart() {

		IWorkbenchPage pg = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getActivePage();
		IEditorPart editor = pg.getActiveEditor();

		BPMNEditor bpmnEditor = (BPMNEditor) editor;
		chart = bpmnEditor.getChart();
		filename = bpmnEditor.getEditorInput().getName();
		// fname is the editor input name up to its first dot, e.g. "order.v2.bpd" gives "order". A
		// name without a dot makes indexOf return -1, and substring then throws.
		fname = filename.substring(0, filename.indexOf("."));

		if (bpmnEditor.isDirty())
			BPMNUtils.serializeBpd();
		// Backslash-separated, e.g. project P, package K, module M and builder B give "P\K\M\B\".
		pathname = chart.getTreeProject() + "\\" + chart.getTreePackage()
				+ "\\" + chart.getTreeModule() + "\\" + chart.getTreeBuilder()
				+ "\\";

	}

	public void save() {

		FileOutputStream fstream = null;
		FileOutputStream opstream = null;
		byte[] b = null;

		try {
			IWorkspace ws = ResourcesPlugin.getWorkspace();
			IProject[] ps = ws.getRoot().getProjects();
			IPath location = null;
			for (int i = 0; i < ps.length; i++) {
				IProject p = ps[i];
				IPath path = p.getFullPath();
				path = p.getFullPath().makeAbsolute();
				location = p.getLocation();
			}

			Date today;
			String date;
			today = new Date();
			date = today.toString();

			location.toFile().getAbsolutePath();

			// The path is a plain concatenation, so treePath has to end with a separator. Example:
			// a treePath of "C:\work\proc\" and fname "order" give "C:\work\proc\order.xpdl".
			String filepath = treePath + fname + ".xpdl";

			System.out.println(" saved filepath:" + filepath);

			File filecheck = new File(filepath);
			if (filecheck.exists()) {
				BufferedInputStream bis = null;
				BufferedOutputStream bos = null;
				bis = new BufferedInputStream(
						new FileInputStream(filepath));
				b = new byte[bis.available()];

				bis.read(b, 0, b.length);
				bos = new BufferedOutputStream(new FileOutputStream(filepath));

			}
			fstream = new FileOutputStream(new File(filepath));

			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();

			DocumentBuilder builder = factory.newDocumentBuilder();
			document = builder.newDocument();

			// Package Node
			Element packageXpdl = (Element) document.createElement("Package");
			// The builder is not namespace-aware by default, so namespace declarations are written
			// as ordinary attributes. The cbpmn prefix declared here is the one the ESBInfo
			// element in doXPDLPoolSave relies on.
			packageXpdl.setAttribute("xmlns",
					"http://www.wfmc.org/2004/XPDL2.0alpha");
			packageXpdl.setAttribute("xmlns:xpdl",
					"http://www.wfmc.org/2002/XPDL1.0");
			packageXpdl.setAttribute("xmlns:xsi",
					"http://www.w3.org/2001/XMLSchema-instance");

			packageXpdl.setAttribute("xmlns:cbpmn", "http://www.bpmn-vendor.example/bpmn");

			packageXpdl
					.setAttribute(
							"xsi:schemaLocation",
							"http://www.wfmc.org/2004/XPDL2.0alpha http://www.wfmc.org/standards/docs/bpmnxpdl_18.xsd");

			packageXpdl.setAttribute("Name", fname);
			packageXpdl.setAttribute("Id", chart.getObjectId());

			document.appendChild(packageXpdl);

			// PackageHeader
			Element packageHeader = document.createElement("PackageHeader");
			packageXpdl.appendChild(packageHeader);

			Element xpdlVersion = document.createElement("XPDLVersion");
			packageHeader.appendChild(xpdlVersion);
			Text textVersion = document.createTextNode("2.1");
			xpdlVersion.appendChild(textVersion);
			packageHeader.appendChild(xpdlVersion);

			Element xpdlVendor = document.createElement("Vendor");
			packageHeader.appendChild(xpdlVendor);
			Text textVendor = document.createTextNode("ExampleVendor");
			xpdlVendor.appendChild(textVendor);
			packageHeader.appendChild(xpdlVendor);

			Element xpdlCreated = document.createElement("Created");
			packageHeader.appendChild(xpdlCreated);
			Text textCreated = document
					.createTextNode(chart.getCreationDate());
			xpdlCreated.appendChild(textCreated);
			packageHeader.appendChild(xpdlCreated);

			// ConformanceClass

			Element conformance = document.createElement("ConformanceClass");
			conformance.setAttribute("GraphConformance", "NON_BLOCKED");
			packageXpdl.appendChild(conformance);

			// Participants and MessageFlows are kept in fields because doXPDLPoolSave and
			// MessageConnections append to them while each pool is written. Package children
			// appear in creation order: PackageHeader, ConformanceClass, Participants, Pools,
			// MessageFlows, then Associations and Artifacts when present, WorkflowProcesses, and
			// ExtendedAttributes last.
			Participants = document.createElement("Participants".trim());
			packageXpdl.appendChild(Participants);

			Element pools = document.createElement("Pools".trim());
			packageXpdl.appendChild(pools);

			MessageFlows = document.createElement("MessageFlows".trim());
			packageXpdl.appendChild(MessageFlows);

			// Group, Annotation and DataObject children of the chart are listed here.
			// Activitytraverse clears this list at the start of each pool and refills it from that
			// pool's children.
			groups = new ArrayList<Activity>();
			Object[] nonpoolobj = new Object[chart.getChildren().size()];
			Iterator itr1 = chart.getChildren().iterator();
			for (int ss = 0; ss < chart.getChildren().size(); ss++) {
				nonpoolobj[ss] = itr1.next();

				// Every chart child that is neither a Group nor a Pool, Annotations and
				// DataObjects included, is added to the synthetic default pool. Loose nodes are
				// thus written as one WorkflowProcess. Example: a chart holding a Start, a Task, a
				// Group and two Pools gives the default pool two children and numPools 2, and
				// leaves pool pointing at the second Pool.
				if (!(nonpoolobj[ss] instanceof Group)) {

					if (!(nonpoolobj[ss] instanceof Pool)) {
						defaultpool.addChild((Activity) nonpoolobj[ss]);
					}
				}
				if (nonpoolobj[ss] instanceof Pool) {

					pool = (Pool) nonpoolobj[ss];
					numPools++;
				}
				if (nonpoolobj[ss] instanceof Group
						|| nonpoolobj[ss] instanceof Annotation
						|| nonpoolobj[ss] instanceof DataObject) {
					groups.add((Activity) nonpoolobj[ss]);
				}
			}
			// An id is generated only when the default pool has none. Its name is forced to
			// DefaultPool because doXPDLPoolSave picks the WorkflowProcess Id source by that name.
			if (defaultpool.getObjectId() == null)
				defaultpool.setObjectId(BPMNUtils.uniqueId());

			defaultpool.setName("DefaultPool");
			Point place = new Point(0, 0);
			Dimension dim = new Dimension(0, 0);
			defaultpool.setSize(dim);
			defaultpool.setLocation(place);
			// Associations and Artifacts are created only when the default pool or the last Pool
			// found above holds an Annotation, DataObject or Group. doXPDLGroupSave appends to
			// both fields, so they must exist before any traversal reaches an artifact.
			if (defaultpool.getChildren().size() > 0) {

				for (int i = 0; i < defaultpool.getChildren().size(); i++) {

					if ((defaultpool.getChildren().get(i) instanceof Annotation)
							|| (defaultpool.getChildren().get(i) instanceof DataObject)
							|| (defaultpool.getChildren().get(i) instanceof Group)) {

						defaultAssociation = false;

					}
				}
			}

			if (pool != null && pool.getChildren().size() > 0
					&& !pool.getChildren().isEmpty()) {
				for (int i = 0; i < pool.getChildren().size(); i++) {
					if ((pool.getChildren().get(i) instanceof Annotation)
							|| (pool.getChildren().get(i) instanceof DataObject)
							|| (pool.getChildren().get(i) instanceof Group)) {

						defaultAssociation = false;
					}
				}
			}

			if (defaultAssociation == false) {
				// For assosciation Flow
				Associations = document.createElement("Associations".trim());
				packageXpdl.appendChild(Associations);
				// For Artifacts
				Artifacts = document.createElement("Artifacts".trim());
				packageXpdl.appendChild(Artifacts);
			}
			workflowProcesses = document.createElement("WorkflowProcesses"
					.trim());
			packageXpdl.appendChild(workflowProcesses);

			// WorkflowProcess
			if (defaultpool.getName().equals("DefaultPool")) {
				// subProcess
				subprocessNode = bpmndatastruct.getsubprocess(defaultpool);

				doXPDLPoolSave(defaultpool, pools, MessageFlows,
						subprocessNode, Lanes);

				Activity startNode = bpmndatastruct.getStartNode(defaultpool);
				Activity currNode = (Activity) startNode;

				Activitytraverse(defaultpool, (Activity) currNode,
						activities);
				transitionTraverse(defaultpool, (Activity) currNode,
						transitions);

				ChildActivitySave(defaultpool);
			}

			// chart.getListOfPool() is indexed by the number of Pool children counted above, so
			// the two must describe the same pools.
			for (int i = 0; i < numPools; i++) {

				// The pool field is set before doXPDLPoolSave, which reads it for participant ids,
				// the WorkflowProcess Id, DataFields and ESB info. In this loop it names the same
				// object as the pool passed in.
				pool = (Pool) chart.getListOfPool().get(i);

				subprocessNode = bpmndatastruct.getsubprocess(pool);

				// Each named pool gets its own lane list for storeXPDL. The default pool is
				// written with the initial empty list.
				Lanes = bpmndatastruct.getLane(pool);

				doXPDLPoolSave(pool, pools, MessageFlows, subprocessNode,
						Lanes);

				Activity startNode = bpmndatastruct.getStartNode(pool);
				Activity currNode = (Activity) startNode;

				Object[] obj = null;
				int size = Lanes.size();

				obj = new Object[size];

				// For named pools the attached events are written before Activitytraverse, so they
				// lead that pool's Activities list. For the default pool ChildActivitySave runs
				// after the traversals, so they come last there.
				ChildActivitySave(pool);
				Activitytraverse(pool, (Activity) currNode,
						activities);
				transitionTraverse(pool, (Activity) currNode,
						transitions);

				// The two link-name lists are fields that Activitytraverse fills and that are
				// never emptied during one save. These checks therefore compare totals over every
				// pool written so far, the default pool included. Example: catches named A and B
				// with a single throw named A give 1 < 2, which triggers the "not having link
				// throw" message. Throws A and C against catches A and B pass the size tests but
				// fail the name loop below on C.
				if (catchIntermediateThrowCheck.size() < catchIntermediateCheck
						.size()) {
					MessageBox m = new MessageBox(Display.getDefault()
							.getActiveShell(), SWT.NONE);

					m.setText("Information");

					m.setMessage(" Link Catch is not having link throw.");
					m.open();
					flag = false;

				}

				if (catchIntermediateThrowCheck.size() > catchIntermediateCheck
						.size()) {
					MessageBox m = new MessageBox(Display.getDefault()
							.getActiveShell(), SWT.NONE);

					m.setText("Information");

					m.setMessage(" Link throw is not having link Catch in."
							+ pool.getName() + ".");
					m.open();
					flag = false;

				}

				if (catchIntermediateThrowCheck.size() == catchIntermediateCheck
						.size()) {

					for (int linksize = 0; linksize < catchIntermediateThrowCheck
							.size(); linksize++) {
						boolean LinkCheck = false;

						for (int linkCatchsize = 0; linkCatchsize < catchIntermediateCheck
								.size(); linkCatchsize++) {
							if (catchIntermediateThrowCheck.get(linksize)
									.equals(catchIntermediateCheck
											.get(linkCatchsize))) {

								LinkCheck = true;

							}

						}
						if (!LinkCheck) {
							MessageBox m = new MessageBox(Display.getDefault()
									.getActiveShell(), SWT.NONE);

							m.setText("Information");
							m.setMessage("Link Throw Must have one Link Catch in  "
									+ pool.getName() + ".");
							m.open();
							flag = false;

						}
					}
				}

			}

			// Custom Attribute in Package.

			Element ExtendedAttributes = document
					.createElement("ExtendedAttributes");
			packageXpdl.appendChild(ExtendedAttributes);
			Element ExtendedAttribute = document
					.createElement("ExtendedAttribute");
			// An ESB type other than 0 or 1 leaves this ExtendedAttribute with neither Name nor
			// Value, and it is still appended.
			if (chart.getEsbType() == 0) {
				ExtendedAttribute.setAttribute("Name", "ESB");
				ExtendedAttribute.setAttribute("Value", "False");
			} else if (chart.getEsbType() == 1) {
				ExtendedAttribute.setAttribute("Name", "ESB");
				ExtendedAttribute.setAttribute("Value", "True");
			}
			ExtendedAttributes.appendChild(ExtendedAttribute);

			// Validation never stops the build. Each check only shows a dialog and clears flag,
			// the whole document is still assembled, and the transform into the file happens only
			// when no check failed.
			if (flag) {
				TransformerFactory tf = TransformerFactory.newInstance();
				Transformer transformer = tf.newTransformer();
				DOMSource source = new DOMSource(document);
				StreamResult result = new StreamResult(fstream);
				transformer.transform(source, result);
				// Saved Path

				if (Deploy == false) {
					MessageBox m = new MessageBox(Display.getDefault()
							.getActiveShell());
					m.setText("Saved Path :");
					m.setMessage("XPDL Generated Sucessfully" + "\nFilePath : "
							+ filepath + "\n");
					m.open();
				}
				System.out.println(" XPDL Generated.");

			}

			// ESB listener, dispatcher and MBLL properties
			if (chart.getEsbType() == 1) {

				Activator actInst = Activator.getDefault();
				HashMap listeners = actInst.getListenerList();
				HashMap dispatchers = actInst.getDispatcherList();
				ICMListenerProperties listenerprop = new ICMListenerProperties(
						listeners);
				ICMDispatcherProperties dispatcherprop = new ICMDispatcherProperties(
						dispatchers);
				
				ESBUtilities esbComp = new ESBUtilities(Activator.getDefault().MBLLPropertiesMap);
			}

		} catch (Exception e) {
			MessageBox m = new MessageBox(Display.getDefault()
					.getActiveShell());
			m.setText("Error:");
			m.setMessage("Error in XPDL Generation");
			m.open();
			e.printStackTrace();

		}

	}

	// Child Activity Save.
	public void ChildActivitySave(Pool pool) {
		// Writes the attached events of each Task, EmbeddedSubprocess and IndependentSubprocess in
		// the pool. Each event goes into the activities field and each of its outgoing paths into
		// the transitions field.
		Element e_transition = null;

		Iterator objitr = pool.getChildren().iterator();
		Object[] oob = new Object[pool.getChildren().size()];
		Object[] oobchild = null;
		for (int ia = 0; ia < pool.getChildren().size(); ia++) {
			oob[ia] = (Activity) objitr.next();

		}
		for (int i1 = 0; i1 < pool.getChildren().size(); i1++) {
			if (oob[i1] instanceof Task) {
				if (((Task) oob[i1]).getAttachedEventList() != null) {
					oobchild = new Object[((Task) oob[i1])
							.getAttachedEventList().size()];

					Iterator objchilditr = ((Task) oob[i1])
							.getAttachedEventList().iterator();
					for (int child = 0; child < ((Task) oob[i1])
							.getAttachedEventList().size(); child++) {
						oobchild[child] = (Activity) objchilditr.next();
						if (oobchild[child] instanceof Intermediate) {
							if ((((Intermediate) oobchild[child])
									.storeXPDL(document)) != null) {
								activities
										.appendChild((((Intermediate) oobchild[child])
												.storeXPDL(document)));
							}
							Iterator itr = ((Intermediate) oobchild[child]).sources
									.iterator();
							for (int i = 0; i < ((Intermediate) oobchild[child]).sources
									.size(); i++) {
								Path obj = (Path) itr.next();
								ArrayList MsgpathList = new ArrayList();
								if ((((Intermediate) oobchild[child])
										.getObjectId()) == obj.getSource()
										.getObjectId()) {
									// The event's parent is its host activity. The path is
									// accepted only when the target shares the host's parent;
									// otherwise it is reported and flag cleared.
									if (((Activity) ((Intermediate) oobchild[child])
											.getParent())
											.getParent()
											.equals(obj.getTarget().getParent())) {

										e_transition = document
												.createElement("Transition");
										e_transition
												.setAttribute(
														"Name",
														((Intermediate) oobchild[child])
																.getName());
										e_transition
												.setAttribute(
														"From",
														""
																+ ((Intermediate) oobchild[child])
																		.getObjectId()
																		.trim());
										e_transition.setAttribute("Id",
												obj.getObjectId());
										e_transition.setAttribute("To",

										obj.getTarget().getObjectId());
										Element nodeGraphicsinfos = document
												.createElement("ConnectorGraphicsInfos");
										e_transition
												.appendChild(nodeGraphicsinfos);
										Element nodeGraphics = document
												.createElement("ConnectorGraphicsInfo");
										nodeGraphicsinfos
												.appendChild(nodeGraphics);
										for (int j = 0; j < obj
												.getConnectionPoints().size(); j++) {
											Point point = obj
													.getConnectionPoints()
													.getPoint(j);
											Element coordinates = document
													.createElement("Coordinates");
											// Coordinates are absolute: pool location plus event
											// location plus point. Example: pool (20,30), event
											// (5,5) and point (1,2) give (26,37).
											coordinates
													.setAttribute(
															"XCoordinate",
															""
																	+ ((((Intermediate) oobchild[child])
																			.getParentPool()
																			.getLocation().x)
																			+ ((Intermediate) oobchild[child])
																					.getLocation().x + point.x));
											coordinates
													.setAttribute(
															"YCoordinate",
															""
																	+ ((((Intermediate) oobchild[child])
																			.getParentPool()
																			.getLocation().y)
																			+ ((Intermediate) oobchild[child])
																					.getLocation().y + point.y));
											nodeGraphics.appendChild(coordinates);
										}
										transitions.appendChild(e_transition);

									} else {
										MessageBox m = new MessageBox(Display
												.getDefault().getActiveShell());
										m.setText("Information");
										m.setMessage(obj.getSource()
												.getObjectId()
												+ "Is Having InValid Connection.");
										m.open();
										flag = false;
									}
								}
							}

						}
					}
				}
			}
			if (oob[i1] instanceof EmbeddedSubprocess) {

				if (((EmbeddedSubprocess) oob[i1]).getAttachedEventList() != null) {
					oobchild = new Object[((EmbeddedSubprocess) oob[i1])
							.getAttachedEventList().size()];

					Iterator objchilditr = ((EmbeddedSubprocess) oob[i1])
							.getAttachedEventList().iterator();
					for (int child = 0; child < ((EmbeddedSubprocess) oob[i1])
							.getAttachedEventList().size(); child++) {
						oobchild[child] = (Activity) objchilditr.next();
						if (oobchild[child] instanceof Intermediate) {
							if ((((Intermediate) oobchild[child])
									.storeXPDL(document)) != null) {
								activities
										.appendChild((((Intermediate) oobchild[child])
												.storeXPDL(document)));
							}
							Iterator itr = ((Intermediate) oobchild[child]).sources
									.iterator();
							for (int i = 0; i < ((Intermediate) oobchild[child]).sources
									.size(); i++) {
								Path obj = (Path) itr.next();
								ArrayList MsgpathList = new ArrayList();
								if ((((Intermediate) oobchild[child])
										.getObjectId()) == obj.getSource()
										.getObjectId()) {
									if (((Activity) ((Intermediate) oobchild[child])
											.getParent())
											.getParent()
											.equals(obj.getTarget().getParent())) {

										e_transition = document
												.createElement("Transition");
										e_transition
												.setAttribute(
														"Name",
														((Intermediate) oobchild[child])
																.getName());
										e_transition
												.setAttribute(
														"From",
														""
																+ ((Intermediate) oobchild[child])
																		.getObjectId()
																		.trim());
										e_transition.setAttribute("Id",
												obj.getObjectId());
										e_transition.setAttribute("To",

										obj.getTarget().getObjectId());
										Element nodeGraphicsinfos = document
												.createElement("ConnectorGraphicsInfos");
										e_transition
												.appendChild(nodeGraphicsinfos);
										Element nodeGraphics = document
												.createElement("ConnectorGraphicsInfo");
										nodeGraphicsinfos
												.appendChild(nodeGraphics);
										for (int j = 0; j < obj
												.getConnectionPoints().size(); j++) {
											Point point = obj
													.getConnectionPoints()
													.getPoint(j);
											Element coordinates = document
													.createElement("Coordinates");
											coordinates
													.setAttribute(
															"XCoordinate",
															""
																	+ ((((Intermediate) oobchild[child])
																			.getParentPool()
																			.getLocation().x)
																			+ ((Intermediate) oobchild[child])
																					.getLocation().x + point.x));
											coordinates
													.setAttribute(
															"YCoordinate",
															""
																	+ ((((Intermediate) oobchild[child])
																			.getParentPool()
																			.getLocation().y)
																			+ ((Intermediate) oobchild[child])
																					.getLocation().y + point.y));
											nodeGraphics.appendChild(coordinates);
										}

										transitions.appendChild(e_transition);

									} else {
										MessageBox m = new MessageBox(Display
												.getDefault().getActiveShell());
										m.setText("Information");
										m.setMessage(obj.getSource()
												.getObjectId()
												+ "Is Having InValid Connection.");
										m.open();
										flag = false;
									}
								}
							}

						}
					}
				}
			}
			if (oob[i1] instanceof IndependentSubprocess) {
				if (((IndependentSubprocess) oob[i1]).getAttachedEventList() != null) {
					oobchild = new Object[((IndependentSubprocess) oob[i1])
							.getAttachedEventList().size()];

					Iterator objchilditr = ((IndependentSubprocess) oob[i1])
							.getAttachedEventList().iterator();
					for (int child = 0; child < ((IndependentSubprocess) oob[i1])
							.getAttachedEventList().size(); child++) {
						oobchild[child] = (Activity) objchilditr.next();
						if (oobchild[child] instanceof Intermediate) {
							if ((((Intermediate) oobchild[child])
									.storeXPDL(document)) != null) {
								activities
										.appendChild((((Intermediate) oobchild[child])
												.storeXPDL(document)));
							}
							Iterator itr = ((Intermediate) oobchild[child]).sources
									.iterator();
							for (int i = 0; i < ((Intermediate) oobchild[child]).sources
									.size(); i++) {
								Path obj = (Path) itr.next();
								ArrayList MsgpathList = new ArrayList();
								if ((((Intermediate) oobchild[child])
										.getObjectId()) == obj.getSource()
										.getObjectId()) {
									if (((Activity) ((Intermediate) oobchild[child])
											.getParent())
											.getParent()
											.equals(obj.getTarget().getParent())) {

										e_transition = document
												.createElement("Transition");
										e_transition
												.setAttribute(
														"Name",
														((Intermediate) oobchild[child])
																.getName());
										e_transition
												.setAttribute(
														"From",
														""
																+ ((Intermediate) oobchild[child])
																		.getObjectId()
																		.trim());
										e_transition.setAttribute("Id",
												obj.getObjectId());
										e_transition.setAttribute("To",

										obj.getTarget().getObjectId());
										Element nodeGraphicsinfos = document
												.createElement("ConnectorGraphicsInfos");
										e_transition
												.appendChild(nodeGraphicsinfos);
										Element nodeGraphics = document
												.createElement("ConnectorGraphicsInfo");
										nodeGraphicsinfos
												.appendChild(nodeGraphics);
										for (int j = 0; j < obj
												.getConnectionPoints().size(); j++) {
											Point point = obj
													.getConnectionPoints()
													.getPoint(j);
											Element coordinates = document
													.createElement("Coordinates");
											coordinates
													.setAttribute(
															"XCoordinate",
															""
																	+ ((((Intermediate) oobchild[child])
																			.getParentPool()
																			.getLocation().x)
																			+ ((Intermediate) oobchild[child])
																					.getLocation().x + point.x));
											coordinates
													.setAttribute(
															"YCoordinate",
															""
																	+ ((((Intermediate) oobchild[child])
																			.getParentPool()
																			.getLocation().y)
																			+ ((Intermediate) oobchild[child])
																					.getLocation().y + point.y));
											nodeGraphics.appendChild(coordinates);
										}

										transitions.appendChild(e_transition);

									} else {
										MessageBox m = new MessageBox(Display
												.getDefault().getActiveShell());
										m.setText("Information");
										m.setMessage(obj.getSource()
												.getObjectId()
												+ "Is Having InValid Connection.");
										m.open();
										flag = false;
									}
								}
							}

						}
					}
				}
			}

		}

	}

	// Child Activity Save for Embedded Subprocess Save.
	public void ChildEmbeddedSave(EmbeddedSubprocess embeddesubprocess) {
		// Works like ChildActivitySave for the children of an embedded subprocess, and in addition
		// lets a path leave the subprocess to a node beside it.
		Element e_transition = null;

		Iterator objitr = embeddesubprocess.getChildren().iterator();
		Object[] oob = new Object[embeddesubprocess.getChildren().size()];
		Object[] oobchild = null;
		for (int ia = 0; ia < embeddesubprocess.getChildren().size(); ia++) {
			oob[ia] = (Activity) objitr.next();

		}
		for (int i1 = 0; i1 < embeddesubprocess.getChildren().size(); i1++) {
			if (oob[i1] instanceof Task) {
				if (((Task) oob[i1]).getAttachedEventList() != null) {
					oobchild = new Object[((Task) oob[i1])
							.getAttachedEventList().size()];

					Iterator objchilditr = ((Task) oob[i1])
							.getAttachedEventList().iterator();
					for (int child = 0; child < ((Task) oob[i1])
							.getAttachedEventList().size(); child++) {
						oobchild[child] = (Activity) objchilditr.next();
						if (oobchild[child] instanceof Intermediate) {
							if ((((Intermediate) oobchild[child])
									.storeXPDL(document)) != null) {
								activities
										.appendChild((((Intermediate) oobchild[child])
												.storeXPDL(document)));
							}
							Iterator itr = ((Intermediate) oobchild[child]).sources
									.iterator();
							for (int i = 0; i < ((Intermediate) oobchild[child]).sources
									.size(); i++) {
								Path obj = (Path) itr.next();
								ArrayList MsgpathList = new ArrayList();
								if ((((Intermediate) oobchild[child])
										.getObjectId()) == obj.getSource()
										.getObjectId()) {
									if (((Activity) ((Intermediate) oobchild[child])
											.getParent())
											.getParent()
											.equals(obj.getTarget().getParent())) {

										e_transition = document
												.createElement("Transition");
										e_transition
												.setAttribute(
														"Name",
														((Intermediate) oobchild[child])
																.getName());
										e_transition
												.setAttribute(
														"From",
														""
																+ ((Intermediate) oobchild[child])
																		.getObjectId()
																		.trim());
										e_transition.setAttribute("Id",
												obj.getObjectId());
										e_transition.setAttribute("To",

										obj.getTarget().getObjectId());
										Element nodeGraphicsinfos = document
												.createElement("ConnectorGraphicsInfos");
										e_transition
												.appendChild(nodeGraphicsinfos);
										Element nodeGraphics = document
												.createElement("ConnectorGraphicsInfo");
										nodeGraphicsinfos
												.appendChild(nodeGraphics);
										for (int j = 0; j < obj
												.getConnectionPoints().size(); j++) {
											Point point = obj
													.getConnectionPoints()
													.getPoint(j);
											Element coordinates = document
													.createElement("Coordinates");
											coordinates
													.setAttribute(
															"XCoordinate",
															""
																	+ ((((Intermediate) oobchild[child])
																			.getParentPool()
																			.getLocation().x)
																			+ ((Intermediate) oobchild[child])
																					.getLocation().x + point.x));
											coordinates
													.setAttribute(
															"YCoordinate",
															""
																	+ ((((Intermediate) oobchild[child])
																			.getParentPool()
																			.getLocation().y)
																			+ ((Intermediate) oobchild[child])
																					.getLocation().y + point.y));
											nodeGraphics.appendChild(coordinates);
										}
										transitions.appendChild(e_transition);

									} else {
										// When the target is not beside the host, the comparison
										// moves up to the embedded subprocess's container. A
										// target on the chart gets a transition without graphics;
										// a target in a pool gets one with absolute graphics.
										if ((obj.getTarget().getParent() instanceof Chart)) {
											if (((Activity) ((Activity) ((Intermediate) oobchild[child])
													.getParent()).getParent())
													.getParent()
													.equals(obj.getTarget()
															.getParent())) {
												e_transition = document
														.createElement("Transition");
												e_transition
														.setAttribute(
																"Name",
																((Intermediate) oobchild[child])
																		.getName());
												e_transition
														.setAttribute(
																"From",
																""
																		+ ((Intermediate) oobchild[child])
																				.getObjectId()
																				.trim());
												e_transition.setAttribute("Id",
														obj.getObjectId());
												e_transition
														.setAttribute(
																"To",

																obj.getTarget()
																		.getObjectId());

												transitions
														.appendChild(e_transition);
											}

											else {
												MessageBox m = new MessageBox(
														Display.getDefault()
																.getActiveShell());
												m.setText("Information");
												m.setMessage(obj.getSource()
														.getObjectId()
														+ "Is Having InValid Connection.");
												m.open();
												flag = false;
											}
										} else if (obj.getTarget().getParent() instanceof Pool) {
											if (((Activity) ((Activity) ((Intermediate) oobchild[child])
													.getParent()).getParent())
													.getParent()
													.equals(obj.getTarget()
															.getParent())) {

												e_transition = document
														.createElement("Transition");
												e_transition
														.setAttribute(
																"Name",
																((Intermediate) oobchild[child])
																		.getName());
												e_transition
														.setAttribute(
																"From",
																""
																		+ ((Intermediate) oobchild[child])
																				.getObjectId()
																				.trim());
												e_transition.setAttribute("Id",
														obj.getObjectId());
												e_transition
														.setAttribute(
																"To",

																obj.getTarget()
																		.getObjectId());
												Element nodeGraphicsinfos = document
														.createElement("ConnectorGraphicsInfos");
												e_transition
														.appendChild(nodeGraphicsinfos);
												Element nodeGraphics = document
														.createElement("ConnectorGraphicsInfo");
												nodeGraphicsinfos
														.appendChild(nodeGraphics);
												for (int j = 0; j < obj
														.getConnectionPoints()
														.size(); j++) {
													Point point = obj
															.getConnectionPoints()
															.getPoint(j);
													Element coordinates = document
															.createElement("Coordinates");
													coordinates
															.setAttribute(
																	"XCoordinate",
																	""
																			+ ((((Intermediate) oobchild[child])
																					.getParentPool()
																					.getLocation().x)
																					+ ((Intermediate) oobchild[child])
																							.getLocation().x + point.x));
													coordinates
															.setAttribute(
																	"YCoordinate",
																	""
																			+ ((((Intermediate) oobchild[child])
																					.getParentPool()
																					.getLocation().y)
																					+ ((Intermediate) oobchild[child])
																							.getLocation().y + point.y));
													nodeGraphics.appendChild(coordinates);
												}

												transitions
														.appendChild(e_transition);
											} else {
												MessageBox m = new MessageBox(
														Display.getDefault()
																.getActiveShell());
												m.setText("Information");
												m.setMessage(obj.getSource()
														.getObjectId()
														+ "Is Having InValid Connection.");
												m.open();
												flag = false;
											}

										}

										else if (obj.getTarget().getParent() instanceof Lane) {

											// For a target in a lane the pools are compared:
											// event, host, subprocess, lane, pool against the
											// target lane's pool. Any lane of the same pool is
											// accepted, which assumes the subprocess itself sits
											// in a lane.
											if (((Activity) (((Activity) ((Activity) ((Intermediate) oobchild[child])
													.getParent()).getParent())
													.getParent())).getParent()
													.equals(((Activity) (obj
															.getTarget()
															.getParent()))
															.getParent())) {
												e_transition = document
														.createElement("Transition");
												e_transition
														.setAttribute(
																"Name",
																((Intermediate) oobchild[child])
																		.getName());
												e_transition
														.setAttribute(
																"From",
																""
																		+ ((Intermediate) oobchild[child])
																				.getObjectId()
																				.trim());
												e_transition.setAttribute("Id",
														obj.getObjectId());
												e_transition
														.setAttribute(
																"To",

																obj.getTarget()
																		.getObjectId());

												transitions
														.appendChild(e_transition);

											}

											else {
												MessageBox m = new MessageBox(
														Display.getDefault()
																.getActiveShell());
												m.setText("Information");
												m.setMessage(obj.getSource()
														.getObjectId()
														+ "Is Having InValid Connection.");
												m.open();
												flag = false;
											}

										}

										else {
											MessageBox m = new MessageBox(
													Display.getDefault()
															.getActiveShell());
											m.setText("Information");
											m.setMessage(obj.getSource()
													.getObjectId()
													+ "Is Having InValid Connection.");
											m.open();
											flag = false;
										}
									}
								}
							}

						}
					}
				}
			}

			if (oob[i1] instanceof EmbeddedSubprocess) {
				if (((EmbeddedSubprocess) oob[i1]).getAttachedEventList() != null) {
					oobchild = new Object[((EmbeddedSubprocess) oob[i1])
							.getAttachedEventList().size()];

					Iterator objchilditr = ((EmbeddedSubprocess) oob[i1])
							.getAttachedEventList().iterator();
					for (int child = 0; child < ((EmbeddedSubprocess) oob[i1])
							.getAttachedEventList().size(); child++) {
						oobchild[child] = (Activity) objchilditr.next();
						if (oobchild[child] instanceof Intermediate) {
							if ((((Intermediate) oobchild[child])
									.storeXPDL(document)) != null) {
								activities
										.appendChild((((Intermediate) oobchild[child])
												.storeXPDL(document)));
							}
							Iterator itr = ((Intermediate) oobchild[child]).sources
									.iterator();
							for (int i = 0; i < ((Intermediate) oobchild[child]).sources
									.size(); i++) {
								Path obj = (Path) itr.next();
								ArrayList MsgpathList = new ArrayList();
								if ((((Intermediate) oobchild[child])
										.getObjectId()) == obj.getSource()
										.getObjectId()) {
									if (((Activity) ((Intermediate) oobchild[child])
											.getParent())
											.getParent()
											.equals(obj.getTarget().getParent())) {

										e_transition = document
												.createElement("Transition");
										e_transition
												.setAttribute(
														"Name",
														((Intermediate) oobchild[child])
																.getName());
										e_transition
												.setAttribute(
														"From",
														""
																+ ((Intermediate) oobchild[child])
																		.getObjectId()
																		.trim());
										e_transition.setAttribute("Id",
												obj.getObjectId());
										e_transition.setAttribute("To",

										obj.getTarget().getObjectId());
										Element nodeGraphicsinfos = document
												.createElement("ConnectorGraphicsInfos");
										e_transition
												.appendChild(nodeGraphicsinfos);
										Element nodeGraphics = document
												.createElement("ConnectorGraphicsInfo");
										nodeGraphicsinfos
												.appendChild(nodeGraphics);
										for (int j = 0; j < obj
												.getConnectionPoints().size(); j++) {
											Point point = obj
													.getConnectionPoints()
													.getPoint(j);
											Element coordinates = document
													.createElement("Coordinates");
											coordinates
													.setAttribute(
															"XCoordinate",
															""
																	+ ((((Intermediate) oobchild[child])
																			.getParentPool()
																			.getLocation().x)
																			+ ((Intermediate) oobchild[child])
																					.getLocation().x + point.x));
											coordinates
													.setAttribute(
															"YCoordinate",
															""
																	+ ((((Intermediate) oobchild[child])
																			.getParentPool()
																			.getLocation().y)
																			+ ((Intermediate) oobchild[child])
																					.getLocation().y + point.y));
											nodeGraphics.appendChild(coordinates);
										}
										transitions.appendChild(e_transition);

									} else {
										if ((obj.getTarget().getParent() instanceof Chart)) {

											if (((Activity) ((Activity) ((Intermediate) oobchild[child])
													.getParent()).getParent())
													.getParent()
													.equals(obj.getTarget()
															.getParent())) {
												e_transition = document
														.createElement("Transition");
												e_transition
														.setAttribute(
																"Name",
																((Intermediate) oobchild[child])
																		.getName());
												e_transition
														.setAttribute(
																"From",
																""
																		+ ((Intermediate) oobchild[child])
																				.getObjectId()
																				.trim());
												e_transition.setAttribute("Id",
														obj.getObjectId());
												e_transition
														.setAttribute(
																"To",

																obj.getTarget()
																		.getObjectId());

												transitions
														.appendChild(e_transition);
											}

											else {
												MessageBox m = new MessageBox(
														Display.getDefault()
																.getActiveShell());
												m.setText("Information");
												m.setMessage(obj.getSource()
														.getObjectId()
														+ "Is Having InValid Connection.");
												m.open();
												flag = false;
											}
										} else if (obj.getTarget().getParent() instanceof Pool) {
											if (((Activity) ((Activity) ((Intermediate) oobchild[child])
													.getParent()).getParent())
													.getParent()
													.equals(obj.getTarget()
															.getParent())) {

												e_transition = document
														.createElement("Transition");
												e_transition
														.setAttribute(
																"Name",
																((Intermediate) oobchild[child])
																		.getName());
												e_transition
														.setAttribute(
																"From",
																""
																		+ ((Intermediate) oobchild[child])
																				.getObjectId()
																				.trim());
												e_transition.setAttribute("Id",
														obj.getObjectId());
												e_transition
														.setAttribute(
																"To",

																obj.getTarget()
																		.getObjectId());
												Element nodeGraphicsinfos = document
														.createElement("ConnectorGraphicsInfos");
												e_transition
														.appendChild(nodeGraphicsinfos);
												Element nodeGraphics = document
														.createElement("ConnectorGraphicsInfo");
												nodeGraphicsinfos
														.appendChild(nodeGraphics);
												for (int j = 0; j < obj
														.getConnectionPoints()
														.size(); j++) {
													Point point = obj
															.getConnectionPoints()
															.getPoint(j);
													Element coordinates = document
															.createElement("Coordinates");
													coordinates
															.setAttribute(
																	"XCoordinate",
																	""
																			+ ((((Intermediate) oobchild[child])
																					.getParentPool()
																					.getLocation().x)
																					+ ((Intermediate) oobchild[child])
																							.getLocation().x + point.x));
													coordinates
															.setAttribute(
																	"YCoordinate",
																	""
																			+ ((((Intermediate) oobchild[child])
																					.getParentPool()
																					.getLocation().y)
																					+ ((Intermediate) oobchild[child])
																							.getLocation().y + point.y));
													nodeGraphics.appendChild(coordinates);
												}

												transitions
														.appendChild(e_transition);
											} else {
												MessageBox m = new MessageBox(
														Display.getDefault()
																.getActiveShell());
												m.setText("Information");
												m.setMessage(obj.getSource()
														.getObjectId()
														+ "Is Having InValid Connection.");
												m.open();
												flag = false;
											}

										}

										else if (obj.getTarget().getParent() instanceof Lane) {

											if (((Activity) (((Activity) ((Activity) ((Intermediate) oobchild[child])
													.getParent()).getParent())
													.getParent())).getParent()
													.equals(((Activity) (obj
															.getTarget()
															.getParent()))
															.getParent())) {
												e_transition = document
														.createElement("Transition");
												e_transition
														.setAttribute(
																"Name",
																((Intermediate) oobchild[child])
																		.getName());
												e_transition
														.setAttribute(
																"From",
																""
																		+ ((Intermediate) oobchild[child])
																				.getObjectId()
																				.trim());
												e_transition.setAttribute("Id",
														obj.getObjectId());
												e_transition
														.setAttribute(
																"To",

																obj.getTarget()
																		.getObjectId());

												transitions
														.appendChild(e_transition);

											}

											else {
												MessageBox m = new MessageBox(
														Display.getDefault()
																.getActiveShell());
												m.setText("Information");
												m.setMessage(obj.getSource()
														.getObjectId()
														+ "Is Having InValid Connection.");
												m.open();
												flag = false;
											}

										}

										else {
											MessageBox m = new MessageBox(
													Display.getDefault()
															.getActiveShell());
											m.setText("Information");
											m.setMessage(obj.getSource()
													.getObjectId()
													+ "Is Having InValid Connection.");
											m.open();
											flag = false;
										}
									}
								}
							}

						}
					}
				}
			}
			if (oob[i1] instanceof IndependentSubprocess) {
				if (((IndependentSubprocess) oob[i1]).getAttachedEventList() != null) {
					oobchild = new Object[((IndependentSubprocess) oob[i1])
							.getAttachedEventList().size()];

					Iterator objchilditr = ((IndependentSubprocess) oob[i1])
							.getAttachedEventList().iterator();
					for (int child = 0; child < ((IndependentSubprocess) oob[i1])
							.getAttachedEventList().size(); child++) {
						oobchild[child] = (Activity) objchilditr.next();
						if (oobchild[child] instanceof Intermediate) {
							if ((((Intermediate) oobchild[child])
									.storeXPDL(document)) != null) {
								activities
										.appendChild((((Intermediate) oobchild[child])
												.storeXPDL(document)));
							}
							Iterator itr = ((Intermediate) oobchild[child]).sources
									.iterator();
							for (int i = 0; i < ((Intermediate) oobchild[child]).sources
									.size(); i++) {
								Path obj = (Path) itr.next();
								ArrayList MsgpathList = new ArrayList();
								if ((((Intermediate) oobchild[child])
										.getObjectId()) == obj.getSource()
										.getObjectId()) {
									if (((Activity) ((Intermediate) oobchild[child])
											.getParent())
											.getParent()
											.equals(obj.getTarget().getParent())) {

										e_transition = document
												.createElement("Transition");
										e_transition
												.setAttribute(
														"Name",
														((Intermediate) oobchild[child])
																.getName());
										e_transition
												.setAttribute(
														"From",
														""
																+ ((Intermediate) oobchild[child])
																		.getObjectId()
																		.trim());
										e_transition.setAttribute("Id",
												obj.getObjectId());
										e_transition.setAttribute("To",

										obj.getTarget().getObjectId());
										Element nodeGraphicsinfos = document
												.createElement("ConnectorGraphicsInfos");
										e_transition
												.appendChild(nodeGraphicsinfos);
										Element nodeGraphics = document
												.createElement("ConnectorGraphicsInfo");
										nodeGraphicsinfos
												.appendChild(nodeGraphics);
										for (int j = 0; j < obj
												.getConnectionPoints().size(); j++) {
											Point point = obj
													.getConnectionPoints()
													.getPoint(j);
											Element coordinates = document
													.createElement("Coordinates");
											coordinates
													.setAttribute(
															"XCoordinate",
															""
																	+ ((((Intermediate) oobchild[child])
																			.getParentPool()
																			.getLocation().x)
																			+ ((Intermediate) oobchild[child])
																					.getLocation().x + point.x));
											coordinates
													.setAttribute(
															"YCoordinate",
															""
																	+ ((((Intermediate) oobchild[child])
																			.getParentPool()
																			.getLocation().y)
																			+ ((Intermediate) oobchild[child])
																					.getLocation().y + point.y));
											nodeGraphics.appendChild(coordinates);
										}
										transitions.appendChild(e_transition);

									} else {
										if ((obj.getTarget().getParent() instanceof Chart)) {

											if (((Activity) ((Activity) ((Intermediate) oobchild[child])
													.getParent()).getParent())
													.getParent()
													.equals(obj.getTarget()
															.getParent())) {
												e_transition = document
														.createElement("Transition");
												e_transition
														.setAttribute(
																"Name",
																((Intermediate) oobchild[child])
																		.getName());
												e_transition
														.setAttribute(
																"From",
																""
																		+ ((Intermediate) oobchild[child])
																				.getObjectId()
																				.trim());
												e_transition.setAttribute("Id",
														obj.getObjectId());
												e_transition
														.setAttribute(
																"To",

																obj.getTarget()
																		.getObjectId());

												transitions
														.appendChild(e_transition);
											}

											else {
												MessageBox m = new MessageBox(
														Display.getDefault()
																.getActiveShell());
												m.setText("Information");
												m.setMessage(obj.getSource()
														.getObjectId()
														+ "Is Having InValid Connection.");
												m.open();
												flag = false;
											}
										} else if (obj.getTarget().getParent() instanceof Pool) {
											if (((Activity) ((Activity) ((Intermediate) oobchild[child])
													.getParent()).getParent())
													.getParent()
													.equals(obj.getTarget()
															.getParent())) {

												e_transition = document
														.createElement("Transition");
												e_transition
														.setAttribute(
																"Name",
																((Intermediate) oobchild[child])
																		.getName());
												e_transition
														.setAttribute(
																"From",
																""
																		+ ((Intermediate) oobchild[child])
																				.getObjectId()
																				.trim());
												e_transition.setAttribute("Id",
														obj.getObjectId());
												e_transition
														.setAttribute(
																"To",

																obj.getTarget()
																		.getObjectId());
												Element nodeGraphicsinfos = document
														.createElement("ConnectorGraphicsInfos");
												e_transition
														.appendChild(nodeGraphicsinfos);
												Element nodeGraphics = document
														.createElement("ConnectorGraphicsInfo");
												nodeGraphicsinfos
														.appendChild(nodeGraphics);
												for (int j = 0; j < obj
														.getConnectionPoints()
														.size(); j++) {
													Point point = obj
															.getConnectionPoints()
															.getPoint(j);
													Element coordinates = document
															.createElement("Coordinates");
													coordinates
															.setAttribute(
																	"XCoordinate",
																	""
																			+ ((((Intermediate) oobchild[child])
																					.getParentPool()
																					.getLocation().x)
																					+ ((Intermediate) oobchild[child])
																							.getLocation().x + point.x));
													coordinates
															.setAttribute(
																	"YCoordinate",
																	""
																			+ ((((Intermediate) oobchild[child])
																					.getParentPool()
																					.getLocation().y)
																					+ ((Intermediate) oobchild[child])
																							.getLocation().y + point.y));
													nodeGraphics.appendChild(coordinates);
												}

												transitions
														.appendChild(e_transition);
											} else {
												MessageBox m = new MessageBox(
														Display.getDefault()
																.getActiveShell());
												m.setText("Information");
												m.setMessage(obj.getSource()
														.getObjectId()
														+ "Is Having InValid Connection.");
												m.open();
												flag = false;
											}

										}

										else if (obj.getTarget().getParent() instanceof Lane) {

											if (((Activity) (((Activity) ((Activity) ((Intermediate) oobchild[child])
													.getParent())
													.getParent())
													.getParent()))
													.getParent()
													.equals(((Activity) (obj
															.getTarget()
															.getParent()))
															.getParent())) {
												e_transition = document
														.createElement("Transition");
												e_transition
														.setAttribute(
																"Name",
																((Intermediate) oobchild[child])
																		.getName());
												e_transition
														.setAttribute(
																"From",
																""
																		+ ((Intermediate) oobchild[child])
																				.getObjectId()
																				.trim());
												e_transition
														.setAttribute(
																"Id",
																obj.getObjectId());
												e_transition
														.setAttribute(
																"To",

																obj.getTarget()
																		.getObjectId());

												transitions
														.appendChild(e_transition);

											}

											else {
												MessageBox m = new MessageBox(
														Display.getDefault()
																.getActiveShell());
												m.setText("Information");
												m.setMessage(obj.getSource()
														.getObjectId()
														+ "Is Having InValid Connection.");
												m.open();
												flag = false;
											}

										}

										else {
											MessageBox m = new MessageBox(
													Display.getDefault()
															.getActiveShell());
											m.setText("Information");
											m.setMessage(obj.getSource()
													.getObjectId()
													+ "Is Having InValid Connection.");
											m.open();
											flag = false;
										}
									}
								}
							}

						}
					}
				}
			}

		}

	}

	// Save Message connection

	public void MessageConnections(Path obj, Activity currNode) {
		// Writes one MessageFlow from currNode to the path's target into the MessageFlows field.
		// Points are made absolute. On the chart the node's location is added: node (100,50) and
		// point (10,5) give (110,55). Inside a pool the pool's location is added as well: pool
		// (200,0), node (40,60) and point (10,10) give (250,70).
		Element e_MessageFlow = document.createElement("MessageFlow");
		e_MessageFlow.setAttribute("Id", obj.getObjectId());
		e_MessageFlow.setAttribute("Source", "" + currNode.getObjectId().trim());
		e_MessageFlow.setAttribute("Target", obj.getTarget().getObjectId());
		MessageFlows.appendChild(e_MessageFlow);
		Element nodeGraphicsinfos = document
				.createElement("ConnectorGraphicsInfos");
		e_MessageFlow.appendChild(nodeGraphicsinfos);
		Element nodeGraphics = document
				.createElement("ConnectorGraphicsInfo");
		nodeGraphicsinfos.appendChild(nodeGraphics);
		for (int i1 = 0; i1 < obj.getConnectionPoints()
				.size(); i1++) {
			Point point = obj.getConnectionPoints()
					.getPoint(i1);
			if (currNode.getParent() instanceof Chart) {
				Element coordinates = document
						.createElement("Coordinates");
				coordinates.setAttribute("XCoordinate", ""
						+ (currNode.getLocation().x + point.x));
				coordinates.setAttribute("YCoordinate", ""
						+ (currNode.getLocation().y + point.y));
				nodeGraphics.appendChild(coordinates);
			} else {
				Element coordinates = document
						.createElement("Coordinates");
				coordinates
						.setAttribute("XCoordinate", ""
								+ ((currNode.getParentPool()
										.getLocation().x)
										+ currNode.getLocation().x + point.x));
				coordinates
						.setAttribute("YCoordinate", ""
								+ ((currNode.getParentPool()
										.getLocation().y)
										+ currNode.getLocation().y + point.y));
				nodeGraphics.appendChild(coordinates);
			}
		}

	}
}
