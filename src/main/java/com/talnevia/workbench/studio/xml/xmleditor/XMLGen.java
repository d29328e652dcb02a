/*
 * Runs a dialog that loads an XML file's top-level element names into a tree, collects a value for
 * each of them, and writes a new XML file to the path given to the constructor. setXMLFile must
 * run first: callXml fills the parallel lists childNames and subChildSuper and resets h1 and h2,
 * and then genTree builds one tree node per top-level element. Clicking a node shows a text field
 * for "message" nodes, or a one-row table of variable combo boxes for other nodes. Ok saves the
 * entries under the node's tree index, and Generate XML writes every saved node.
 */
package com.talnevia.workbench.studio.xml.xmleditor;

import com.peldetia.platform.logger.BPMSLogger;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Text;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

class XMLGen extends JDialog {
	/**
	 * Sub-child names of the last clicked node that is neither the root nor "message"; Ok stores
	 * it in h2.
	 */
	private Vector newData1 = new Vector();
	private String Userobj1 = "";
	private Hashtable h1, h2;/* key,new Vector(tag name--1st item,values)
						 key,variablenames*/


	private int id;
	private JTable t;
	private DefaultTableModel dft;
	private Vector childNames, subChildSuper;
	private DefaultMutableTreeNode MyTree, subchild;
	 DefaultMutableTreeNode subchild1;
	private DefaultTreeModel dtm;
	private JTree jTree1;
	private JTextField JTF = new JTextField();
	private String fileChoosed = "";
	private JPanel panel2 = new JPanel();
	private JPanel panel3 = new JPanel();
	private JScrollPane sp2 = new JScrollPane();
	JScrollPane sp3 = new JScrollPane();
	private JScrollPane sp;
	private JButton button = new JButton();
	private JButton button3 = new JButton();
	/**
	 * These values match JSplitPane.HORIZONTAL_SPLIT (1) and VERTICAL_SPLIT (0).
	 */
	private static int HORIZSPLIT = 1;
	static int VERTSPLIT = 0;
	boolean continuousLayout = true;
	/**
	 * The tree root's user object keeps this initial text because the root is built in jbInit.
	 * callXml later replaces this field with the source file's root name, and that name is then
	 * used for the generated root element.
	 */
	private String rootName = "Root Element";
	private String xmlPath = "";
	/**
	 * The table always has exactly one row; only its column count changes.
	 */
	private Object[][] tableData = {{"", ""}};
	private Object[] tableColNames = new String[] {"Name", "Variablename"};
	private TableColumn varColumn;
	private VarRenderer varRenderer;
	private VarEditor varEditor;
	private Vector variableList = new Vector();
	protected BPMSLogger bpmsLogger = BPMSLogger.getLogger(this.getClass().getName());

	/**
	 * Only the root appears in the tree until setXMLFile loads a file.
	 */
	XMLGen(JDialog dlg, Vector varList, String fileName) {
		super(dlg, "Generate XML");
		
		setBounds(200,200,500,500);
		setBackground(Color.white);
		xmlPath = fileName;

		variableList = varList;
		jbInit();
	}

	private void jbInit() {
		 panel2.add(sp2); 
		dft = new DefaultTableModel(tableData, tableColNames);
		
		t = new JTable(dft); 
		t.setRowHeight(25);
		sp = new JScrollPane(t);
		sp.setBounds(new Rectangle(25, 44, 250, 80));
		varRenderer = new VarRenderer();
		varEditor = new VarEditor();
		varColumn = t.getColumnModel().getColumn(1);
		varColumn.setCellRenderer(varRenderer);
		varColumn.setCellEditor(varEditor);
		

		button.setBounds(new Rectangle(25, 140, 78, 28));
		button3.setBounds(new Rectangle(113, 140, 100, 28));
		// The text field lies inside the table's bounds. The two are never shown together, because
		// a "message" node shows only the field and any other node shows only the table.
		JTF.setBounds(new Rectangle(25, 68, 125, 28));
		panel3.setLayout(null);
		panel3.add(sp, null);
		
		sp.setVisible(false);
		button.setVisible(false);
		button3.setVisible(false);
		JTF.setVisible(false);
		button.setText("Ok");
		button3.setText("Generate XML");
		panel3.add(button, null);
		panel3.add(button3, null);
		panel3.add(JTF, null);
		JSplitPane splitPane2 = new JSplitPane(HORIZSPLIT, panel2, panel3);
		splitPane2.setOneTouchExpandable(true);
		splitPane2.setDividerLocation(0.4);
		splitPane2.setDividerSize(2);
		this.getContentPane().add(splitPane2);
		
		
		
		button.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						button_actionPerformed();
					}
		});
		button3.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						try {
							button3_actionPerformed();
						} catch (java.io.IOException e1) {
							bpmsLogger.logException(e1);
							JOptionPane.showMessageDialog(XMLGen.this, "The XML file could not be written: " + e1.getMessage(), "Generate XML", JOptionPane.ERROR_MESSAGE);
						}
					}
		});
		
		MyTree = new DefaultMutableTreeNode(rootName);
		dtm = new DefaultTreeModel(MyTree);
		jTree1 = new JTree(dtm);
		panel2.add(jTree1);
		// Every editing control is hidden first, so only the controls for the clicked node become
		// visible.
		jTree1.addMouseListener(new MouseAdapter() {
					public void mouseClicked(MouseEvent me) {
						sp.setVisible(false);
						button.setVisible(false);
						button3.setVisible(false);
						JTF.setVisible(false);
						jTree1_mouseClicked(me);
					}
		});

	}

	/**
	 * A new pair of lists is created on each call, so loading another file replaces the previous
	 * names and the saved entries.
	 */
	public void setXMLFile(String file) throws org.jdom.JDOMException, java.io.IOException {
		childNames = new Vector();
		subChildSuper = new Vector();
		fileChoosed = file;
		callXml(fileChoosed);
		genTree();
	}

	private void button_actionPerformed() {

		// Layout of the saved entry: the tag name, then the "textfield" marker, then the entered
		// values from index 2 onward.
		Vector v1 = new Vector();

		v1.addElement(Userobj1);
		v1.addElement("textfield");

		/* as per the text-filed entry, we are putting the data into the respective vectors*/

		if ("message".equals(Userobj1)) {
			String valEntered = JTF.getText();


			v1.addElement(valEntered);


		} else {

			// Stopping the edit commits a pending combo-box choice into the table model before the
			// cells are read.
			if (t.isEditing()) {
				t.getCellEditor().stopCellEditing();
			}
			// Reads every column of the single row, including columns left over from a wider node
			// clicked earlier. Pressing Ok again for the same node overwrites its entry.
			int colCount = dft.getColumnCount();
			for (int i = 0; i < colCount; i++) {
				String s = (String) dft.getValueAt(0, i);
				v1.addElement(s);
			}
		}
		/*put in hashtable*/
		h1.put(new Integer(id), v1);

		h2.put(new Integer(id), newData1);

	}

	private void button3_actionPerformed() throws java.io.IOException {

		/*To generate the xml file*/

		/*generated xml looks like*/
		/*<message>message</message>
		<question>
		<question_Id></question_Id>
		<question_txt></question_txt>
		</question>*/

		Document doc = new Document();
		Element e1 = new Element(rootName);
		doc.setRootElement(e1);


		// Keys are read in tree index order; children with no saved entry are skipped.
		// Children are written in tree order, which is the reverse of the source file's order.
		for (int k = 0; k < MyTree.getChildCount(); k++) {
			Vector vv = (Vector)h1.get(new Integer(k));
			if (vv == null) {
				continue;
			}
			String dummy = (String)vv.elementAt(0);
			/* entered values start after the tag name and the "textfield" marker */
			if ("message".equals(dummy)) {
				Element child = new Element(dummy);
				e1.addContent(child);
				String strText = (String)vv.elementAt(2);
				Text tt = new Text(strText);
				child.addContent(tt);

			} else {
				Element child = new Element(dummy);
				e1.addContent(child);
				Vector var = (Vector)h2.get(new Integer(k));

				// Pairs the i-th sub-child name with saved value i+2. For example,
				// ["question","textfield","q1","q2"] with names ["question_Id","question_txt"]
				// writes question_Id=q1 and question_txt=q2. Extra saved values are ignored.
				for (int i = 0; i < var.size(); i++) {
					String val = (String)var.elementAt(i);
					Element subChild = new Element(val);
					child.addContent(subChild);
					String strText = (String)vv.elementAt(i + 2);
					Text tt = new Text(strText);
					subChild.addContent(tt);
				}

			}

		}
		// Overwrites the output file, and try-with-resources closes the stream even when output
		// throws.
		try (FileOutputStream fos = new FileOutputStream(xmlPath)) {
			XMLOutputter xmlout = new XMLOutputter();
			xmlout.output(doc, fos);
		}

	}

	private void jTree1_mouseClicked(MouseEvent me) {
		TreePath path = jTree1.getPathForLocation(me.getX(), me.getY());
		if (path != null) {
			int pathCount = path.getPathCount();


			TreePath TP = jTree1.getSelectionPath();
			if (pathCount - 1 >= 0) {
				int varcount = pathCount - 1;
				TP.getPathComponent(varcount);

			}


			// getIndex gives this node's position among the root's children, or -1 for the root.
			// Nodes with the same name still get separate indexes.
			DefaultMutableTreeNode obj = (DefaultMutableTreeNode)path.getPathComponent(pathCount - 1);
			int Count = MyTree.getIndex(obj);
			id = Count;

			String Userobj = (String)obj.getUserObject();
			Userobj1 = Userobj;


			if (Count != -1) {
				if ("message".equals(Userobj)) {
					button.setVisible(true);
					button3.setVisible(true);
					JTF.setVisible(true);

				} else {
					sp.setVisible(true);
					button.setVisible(true);
					button3.setVisible(true);
				}
			}


			if (!"Root Element".equals(Userobj) && !"message".equals(Userobj)) {

				/* tree nodes were inserted in reverse order, so reverse the sub-child lists to match */
				Vector subChildSuper1 = new Vector();
				for (int i = subChildSuper.size(); i > 0; i--) {
					subChildSuper1.addElement(subChildSuper.elementAt(i - 1));
				}

				// For example, with source children a, b and c, the tree shows c, b, a. Clicking c
				// gives Count 0, and element 0 of the reversed list holds c's sub-child names.
				Vector newData = (Vector)subChildSuper1.elementAt(Count);
				newData1 = newData;
				// Each sub-child name becomes a column header. The table grows its columns when a
				// node has more sub-children than columns.
				if (dft.getColumnCount() < newData.size()) {
					// setColumnCount rebuilds the table's columns, which drops the custom renderer
					// and editor, so they are set again on column 1. Columns never shrink, and
					// columns past the node's names keep their old headers.
					dft.setColumnCount(newData.size());
					varColumn = t.getColumnModel().getColumn(1);
					varColumn.setCellRenderer(varRenderer);
					varColumn.setCellEditor(varEditor);
				}
				for (int j = 0; j < newData.size(); j++) {
					String name = (String)newData.elementAt(j);
					DefaultTableColumnModel tcm = (DefaultTableColumnModel)t.getColumnModel();
					TableColumn tc = tcm.getColumn(j);
					tc.setHeaderValue(name);
					validate();

				}
			}


		}
	}

	/**
	 * Reads only the root's direct children and their children's names, never their text.
	 * Malformed input throws JDOMException.
	 */
	private void callXml(String file) throws org.jdom.JDOMException, java.io.IOException {

		h2 = new Hashtable();
		h1 = new Hashtable();
		SAXBuilder builder = new SAXBuilder();
		/* keep external entities out of the parsed file */
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		Document doc = builder.build(file);

		Element e = doc.getRootElement();
		rootName = e.getName();
		List li = e.getChildren();
		ListIterator lisLit = li.listIterator();

		while (lisLit.hasNext()) {
			Element childElement = (Element)lisLit.next();
			String childcall = childElement.getName();
			childNames.addElement(childcall);
			getChildVal(childElement);
		}
	}

	private void getChildVal(Element childElement) {
		List li1 = childElement.getChildren();
		ListIterator lisLit1 = li1.listIterator();
		Vector subChildNames = new Vector();

		while (lisLit1.hasNext()) {
			Element childElement1 = (Element)lisLit1.next();
			subChildNames.addElement(childElement1.getName());
		}
		// Adds one entry per top-level child, so this list shares its indexes with childNames.
		subChildSuper.addElement(subChildNames);

	}


	private void genTree() {

		MyTree.removeAllChildren();
		// Always zero right after removeAllChildren, so the nodes are always rebuilt.
		int count = MyTree.getChildCount();
		dtm.reload(MyTree);

		if (count == 0) {


			for (int k = 0; k < childNames.size(); k++) {

				subchild = new DefaultMutableTreeNode(childNames.elementAt(k));
				// Each node is inserted at index 0, which reverses the order. Tree index k holds
				// childNames element size-1-k.
				dtm.insertNodeInto(subchild, MyTree, 0);
			}

		}
	}

	/**
	 * A single combo box draws every cell in column 1. If a value is not in the variable list, or
	 * is null, the previous selection stays shown.
	 */
	class VarRenderer extends JComboBox implements TableCellRenderer {

		VarRenderer() {
			super(variableList);
		}


		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rows, int columns) {
			if (value != null) {
				setSelectedItem(value.toString());
			}
			return this;
		}
	}

	/**
	 * Choosing an item ends the edit at once, so the JTable reads getCellEditorValue and stores it
	 * in the table model.
	 */
	class VarEditor extends JComboBox implements TableCellEditor {
		EventListenerList listeners = new EventListenerList();
		ChangeEvent changeEvent = new ChangeEvent(this);

		VarEditor() {
			super(variableList);
			addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent ae) {
							fireEditingStopped();
						}
			});
		}

		public void addCellEditorListener(CellEditorListener listener) {
			listeners.add(CellEditorListener.class, listener);
		}

		public void removeCellEditorListener(CellEditorListener listener) {
			listeners.remove(CellEditorListener.class, listener);
		}

		void fireEditingStopped() {
			Object[] listenersList = listeners.getListenerList();
			// The listener list holds pairs of a class followed by its listener, so the listener
			// is always found at i+1.
			for (int i = 0; i < listenersList.length; i++) {
				if (listenersList[i].equals(CellEditorListener.class)) {
					CellEditorListener listener = (CellEditorListener)listenersList[i + 1];
					listener.editingStopped(changeEvent);
				}
			}
		}

		void fireEditingCanceled() {
			Object[] listenersList = listeners.getListenerList();
			for (int i = 0; i < listenersList.length; i++) {
				if (listenersList[i].equals(CellEditorListener.class)) {
					CellEditorListener listener = (CellEditorListener)listenersList[i + 1];
					listener.editingCanceled(changeEvent);
				}
			}
		}

		public void cancelCellEditing() {
			fireEditingCanceled();
		}

		public boolean stopCellEditing() {
			fireEditingStopped();
			return true;
		}

		public boolean isCellEditable(EventObject ev) {
			return true;
		}

		public boolean shouldSelectCell(EventObject ev) {
			return true;
		}

		public Object getCellEditorValue() {
			return getSelectedItem();
		}

		/**
		 * The cell's current value is not applied, so the editor opens showing its last selection.
		 */
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rows, int columns) {
			return this;
		}
	}


}
