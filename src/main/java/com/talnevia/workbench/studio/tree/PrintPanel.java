/*
 * Builds a printable copy of a workflow diagram in its own window. The template is loaded into a
 * new ProcessTemplateDocument, and each link is first recorded as a pair of node IDs. Each node
 * object is then replaced by a BoxNode with its label, name, first action, coordinates and a port
 * layout chosen by node type. The recorded links are re-created between the boxes' ports with
 * newPrintLink. The view is shown with Print and Cancel buttons, and Print sends it to an AWT
 * print job.
 */
package com.talnevia.workbench.studio.tree;

import com.talnevia.workbench.studio.figures.BoxNode;
import com.talnevia.workbench.studio.process.NodeInf;
import com.talnevia.workbench.studio.process.ProcessDrawing;
import com.talnevia.workbench.studio.process.ProcessTemplateDocument;
import com.talnevia.workbench.studio.process.ProcessTemplateView;
import com.talnevia.workbench.studio.process.TemplateNodeConnector;
import com.talnevia.workbench.studio.standard.NodeFlowLink;
import com.talnevia.workbench.studio.standard.TemplateComponent;
import com.talnevia.workbench.studio.standard.TemplateComponentFlow;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * PrintPanel is for displaying workflow structure and to Print
 * 
 *
 */
public class PrintPanel extends JFrame {

    /**
     * The table's "TemplateDefName" entry becomes the window title, and the whole table is passed
     * to loadPrintXML.
     */
    public PrintPanel(ProcessDrawing std, Hashtable table) {
		super((String) table.get("TemplateDefName"));
		templateDefinitionName = (String) table.get("TemplateDefName");
		studio = std;
		this.document = new ProcessTemplateDocument(studio.getApplication());
		this.view = new ProcessTemplateView(document, 1);
		// The document is loaded directly, since the view's loadPrintXML only prints its errors.
		try {
			document.loadPrintXML(table);
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, "The workflow could not be loaded completely. The diagram may be incomplete.",
					"Message", JOptionPane.WARNING_MESSAGE);
		}

		// Links are recorded as ID pairs before the second pass removes the original objects,
		// since their endpoints can only be read through the original connectors.
		Vector links = new Vector();
		Hashtable nodes = new Hashtable();

		TemplateComponentFlow pos = document.getFirstObjectPos();
		while (pos != null) {
			TemplateComponent obj = document.getObjectAtPos(pos);
			if (obj instanceof NodeFlowLink) {
				Vector inner = new Vector();
				NodeFlowLink link = (NodeFlowLink) obj;
				int fromid = ((TemplateNodeConnector) link.getFromConnector()).getNodeRef().getID();
				int toid = ((TemplateNodeConnector) link.getToConnector()).getNodeRef().getID();
				inner.addElement(new Integer(fromid));
				inner.addElement(new Integer(toid));
				links.addElement(inner);
			}
			pos = view.getNextObjectPosAtTop(pos);
		}

		// Every visited object, links included, is removed, and the next position is taken while
		// the object is still in the document; links come back only through newPrintLink below.
		pos = document.getFirstObjectPos();
		while (pos != null) {
			TemplateComponent obj = document.getObjectAtPos(pos);
			if (obj instanceof NodeInf) {
				NodeInf nodeInf = (NodeInf) obj;
				BoxNode node = new BoxNode(nodeInf.getID());
				node.setLabelName(nodeInf.getLabelString());
				node.setName(nodeInf.getName());
				node.setActions(nodeInf.getAction(0));
				node.setCoOrdinates(nodeInf.getCoOrdinates());
				// Ports follow the node type code: 2 and 13 get two inputs and one output, 7 gets
				// one input and two outputs, 8 gets only an input, 16 gets only an output, and any
				// other code gets one of each.
				switch (nodeInf.getNode()) {
					case 2:
					case 13: {
						node.setInputPort(true);
						node.setSecondInputPort(true);
						node.setOutputPort(true);
						break;
					}
					case 7: {
						node.setInputPort(true);
						node.setOutputPort(true);
						node.setSecondOutputPort(true);
						break;
					}
					case 8: {
						node.setInputPort(true);
						break;
					}
					case 16: {
						node.setOutputPort(true);
						break;
					}
					default:
						node.setInputPort(true);
						node.setOutputPort(true);
				}
				node.initialize(0, true);
				document.addObjectAtHead(node);
				node.setTopLeft();
				// Boxes are keyed by node ID so that the recorded link pairs can find their
				// endpoints.
				nodes.put(new Integer(node.getID()), node);
			}
			pos = view.getNextObjectPosAtTop(pos);
			document.removeObject(obj);
		}

		Vector inner = null;
		// Each link joins the source box's output port to the target box's input port, so every
		// recorded ID must have a box in nodes.
		for (int i = 0; i < links.size(); i++) {
			inner = (Vector) links.elementAt(i);
			Integer from = (Integer) inner.elementAt(0);
			Integer to = (Integer) inner.elementAt(1);
			BoxNode fromNode = (BoxNode) nodes.get(from);
			BoxNode toNode = (BoxNode) nodes.get(to);
			document.newPrintLink(fromNode.getOutputPort(), toNode.getInputPort());
		}
		init();
		setVisible(true);
	}

	/**
	 * Initializing
	 */
	private void init() {
		okButton = new JButton();
		printButton = new JButton();
		// The layout is absolute: a 900x600 frame at (50,50), the view in the top 890x500, and the
		// buttons in a row at y 520.
		setBounds(50, 50, 900, 600);
		view.setBounds(0, 0, 890, 500);
		container = getContentPane();
		container.setLayout(null);
		okButton.setBounds(new Rectangle(450, 520, 79, 27));
		// Despite its field name, this button is labelled Cancel and only closes the window.
		okButton.setText("Cancel");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OnOK();
			}
		});
		printButton.setBounds(new Rectangle(360, 520, 79, 27));
		printButton.setText("Print");
		printButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onPrint();
			}
		});
		container.add(view, null);
		container.add(printButton, null);
		container.add(okButton, null);
	}

	/**
	 * To close window
	 */
	private void OnOK() {
		try {
			dispose();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Printing
	 */
	private void onPrint() {
   		JOptionPane.showMessageDialog(this, "Print workflow in Landscape for better viewing.", "Message",
   				JOptionPane.INFORMATION_MESSAGE);
		// getPrintJob returns null when the print dialog is cancelled, and then nothing is
		// printed.
		PrintJob printJob = getToolkit().getPrintJob(this, "Print Workflow", null);

		if (printJob != null) {
			// Only one page Graphics is taken, so the whole view is printed onto a single page.
			Graphics pg = printJob.getGraphics();
			if (pg != null) {
				view.printAll(pg);
				pg.dispose();
			}
			printJob.end();
		}
	}

	private Container container;

	private JButton okButton;

	private JButton printButton;
	
	private String templateDefinitionName;
	
	private ProcessTemplateDocument document;
	
	private ProcessTemplateView view;
	
	private ProcessDrawing studio;
}
