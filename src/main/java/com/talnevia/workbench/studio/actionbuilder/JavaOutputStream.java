package com.talnevia.workbench.studio.actionbuilder;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

/**
 * Turns a designed Swing form into Java statements: one "Type var = new Type();" line per
 * component, then the lines that set its name, text and bounds and add it to its parent. Named
 * components are listed as [name, variable] rows. Subclasses write whole classes from these lines
 * through writeString.
 */
public class JavaOutputStream {

	/** The last message the subclasses log. */
	protected String log = "";

	private OutputStream outs;

	private String className;

	private Vector code = new Vector();

	private Vector nodeNames = new Vector();

	private Generator generator = new Generator();

	public JavaOutputStream(OutputStream outs) {
		this(outs, null);
	}

	public JavaOutputStream(OutputStream outs, String className) {
		this.outs = outs;
		this.className = className;
	}

	/** Generates the statements for the form whose root is o. */
	public void writeObject(Object o) throws IOException {
		generator.generateExpressionFor(o);
	}

	public Vector getCode() {
		return code;
	}

	public Vector getNodeName() {
		return nodeNames;
	}

	protected String getClassName() {
		return className;
	}

	protected Generator getGenerator() {
		return generator;
	}

	/** The Java expression text of a generated value. */
	protected Object output(Object expression) {
		return expression;
	}

	protected void writeString(String s) throws IOException {
		outs.write(s.getBytes());
	}

	/** Walks a component tree, adding its statements to the code and its names to the node names. */
	public class Generator {

		private int count;

		/** Adds the statements that build o and returns the variable that holds it. */
		public String generateExpressionFor(Object o) {
			Component c = (Component) o;
			String type = c.getClass().getName();
			String var = c.getClass().getSimpleName() + count++;
			code.addElement(type + " " + var + " = new " + type + "();");
			if (c.getName() != null) {
				code.addElement(var + ".setName(\"" + c.getName().replace("\\", "\\\\").replace("\"", "\\\"") + "\");");
				Vector row = new Vector();
				row.addElement(c.getName());
				row.addElement(var);
				nodeNames.addElement(row);
			}
			String text = c instanceof JLabel ? ((JLabel) c).getText() : c instanceof AbstractButton ? ((AbstractButton) c).getText()
					: c instanceof JTextComponent ? ((JTextComponent) c).getText() : null;
			if (text != null && text.length() > 0)
				code.addElement(var + ".setText(\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\");");
			if (c instanceof JComboBox && ((JComboBox) c).isEditable())
				code.addElement(var + ".setEditable(true);");
			Rectangle r = c.getBounds();
			code.addElement(var + ".setBounds(" + r.x + ", " + r.y + ", " + r.width + ", " + r.height + ");");
			if (c instanceof JPanel) {
				if (((Container) c).getLayout() == null)
					code.addElement(var + ".setLayout(null);");
				Component[] children = ((Container) c).getComponents();
				for (int i = 0; i < children.length; i++)
					code.addElement(var + ".add(" + generateExpressionFor(children[i]) + ");");
			}
			return var;
		}
	}
}
