/*
 * Shows a dialog that lists, as a tree, the accessor functions configured in resource properties,
 * and copies the chosen entry into the owning MappingPanel's functionText field on a double click.
 * The constructor splits the numeric and boolean function lists on commas and the string list on
 * tildes, and puts a heading in front of each group. processHierarchy then turns these nested
 * arrays into tree nodes. The constructor also makes the dialog visible, so creating one is enough
 * to display it.
 */
package com.talnevia.workbench.studio.datamapper;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

public class FunctionDialog extends FriendlyDialog {
	JTree tree = null;  
	private MappingPanel mappingPanel;  

	private Object[] numericFunctions = null; 

	private Object[] booleanFunctions = null; 

	private Object[] stringFunctions = null; 

	private List numericFunctionList = new ArrayList(); 

	private List booleanFunctionList = new ArrayList(); 

	private List stringFunctionList = new ArrayList(); 

	private StringTokenizer stringTokenizer = null;

	public FunctionDialog(MappingPanel mappingPanel) {
		super("selecting functions");
		this.mappingPanel = mappingPanel;
		
		String numberFunction = ResourcePropertyManager.get("numericFunctions");
		String booleanFunction =  ResourcePropertyManager.get("booleanFunctions");
		String stringFunction =  ResourcePropertyManager.get("stringFunctions");
		
		stringTokenizer = new StringTokenizer(numberFunction, ",");
		while (stringTokenizer.hasMoreTokens()) {
			numericFunctionList.add(stringTokenizer.nextToken());
		}
		// One slot more than the functions, for the group heading: numericFunctions set to
		// abs,floor gives {heading, abs, floor}. With no functions the array is {null}, and the
		// group still appears as a node with a null user object.
		numericFunctions = new Object[numericFunctionList.size() + 1];
		if (numericFunctionList.size() != 0) {
			numericFunctions[0] = "Functions on Numeric Values";
		}
		for (int i = 0; i < numericFunctionList.size(); i++) {
			numericFunctions[i + 1] = numericFunctionList.get(i);
		}

		stringTokenizer = new StringTokenizer(booleanFunction, ",");
		while (stringTokenizer.hasMoreTokens()) {
			booleanFunctionList.add(stringTokenizer.nextToken());
		}
		booleanFunctions = new Object[booleanFunctionList.size() + 1];
		if (booleanFunctionList.size() != 0) {
			booleanFunctions[0] = "Functions on Boolean Values";
		}
		for (int i = 0; i < booleanFunctionList.size(); i++) {
			booleanFunctions[i + 1] = booleanFunctionList.get(i);
		}

		// String functions are split on ~ instead of commas, so a single entry can keep commas
		// inside it.
		stringTokenizer = new StringTokenizer(stringFunction, "~");
		while (stringTokenizer.hasMoreTokens()) {
			stringFunctionList.add(stringTokenizer.nextToken());
		}
		stringFunctions = new Object[stringFunctionList.size() + 1];
		if (stringFunctionList.size() != 0) {
			stringFunctions[0] = "Functions on String Values";
		}
		for (int i = 0; i < stringFunctionList.size(); i++) {
			stringFunctions[i + 1] = stringFunctionList.get(i);
		}

		Container content = getContentPane();

		Object[] hierarchy = { "Accessor Functions", numericFunctions,
				booleanFunctions, stringFunctions };
		DefaultMutableTreeNode root = processHierarchy(hierarchy);
		tree = new JTree(root);

		tree.addMouseListener(new MouseListener() {

			@Override
			public void mouseClicked(MouseEvent e) {
				mouseClicked_actionPerformed(e);
			}

			@Override
			public void mouseEntered(MouseEvent event) {

			}

			@Override
			public void mouseExited(MouseEvent event) {

			}

			@Override
			public void mousePressed(MouseEvent event) {

			}

			@Override
			public void mouseReleased(MouseEvent event) {

			}

		});

		content.add(new JScrollPane(tree), "Center");
		setSize(500, 400);
		setVisible(true);
	}

	/**
	 * Acts only on a double click with a selection. An entry holding both Example: and Result: is
	 * cut down to the trimmed text between them, so "concat Example: concat(a,b) Result: ab" puts
	 * concat(a,b) into the field. Any other entry, a heading included, is copied whole. The dialog
	 * is disposed in both cases.
	 */
	public void mouseClicked_actionPerformed(MouseEvent e) {
		if (e.getClickCount() == 2 && tree.getSelectionPath() != null) {
			String selectedStr = tree.getSelectionPath()
					.getLastPathComponent().toString();
			if (selectedStr.indexOf("Example:") != -1
					&& selectedStr.indexOf("Result:") != -1) {
				String[] firstSplit = selectedStr.split("Example:");
				String[] secondSplit = firstSplit[1].split("Result:");
				mappingPanel.functionText.setText(secondSplit[0].trim()
						.toString());
			} else {
				mappingPanel.functionText.setText(selectedStr);
			}
			this.dispose();
		}
	}

	/**
	 * Treats element 0 of the array as the node's label and each later element as a child,
	 * recursing into nested arrays. {Accessor Functions, numeric, boolean, string} therefore gives
	 * a root with three group nodes, each holding its function leaves.
	 */
	private DefaultMutableTreeNode processHierarchy(Object[] hierarchy) {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(hierarchy[0]);
		DefaultMutableTreeNode child;
		for (int i = 1; i < hierarchy.length; i++) {
			Object nodeSpecifier = hierarchy[i];
			if (nodeSpecifier instanceof Object[]) // Ie node with children
				child = processHierarchy((Object[]) nodeSpecifier);
			else
				child = new DefaultMutableTreeNode(nodeSpecifier); // Ie Leaf
			node.add(child);
		}

		return (node);
	}

}
