/*
 * Dialog that collects a class name and rows of property name and type. From them it generates a
 * JavaBean source with one private field, getter and setter per named property. It writes the
 * source into the hibernate_folder directory and compiles it there with the platform Java
 * compiler. Add Property appends a row typed String; Create runs generate, write and compile, then
 * reports the outcome in a message box.
 */
package com.talnevia.workbench.studio.sb;

import com.talnevia.core.properties.SystemProperty;
import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.tools.ToolProvider;

/**
 * Hibernate - POJO class creation: a class name and its properties (name, type) become a
 * JavaBean source in the hibernate_folder, compiled there so MappingFileCreator can load it.
 */
public class POJOClassCreator extends FriendlyDialog {

	private JTextField classNameText = new JTextField(20);

	private DefaultTableModel propertyModel = new DefaultTableModel(new Object[] { "Property", "Type" }, 0);

	public POJOClassCreator(Frame parent, boolean modal) {
		super(parent, "Hibernate - POJO Class Creation", modal);
		JPanel north = new JPanel();
		north.add(new JLabel("Class Name"));
		north.add(classNameText);
		JButton addButton = new JButton("Add Property");
		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The new row's name is empty, so createClass skips it until a name is typed.
				propertyModel.addRow(new Object[] { "", "String" });
			}
		});
		JButton createButton = new JButton("Create");
		createButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				createClass();
			}
		});
		JPanel south = new JPanel();
		south.add(addButton);
		south.add(createButton);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(north, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(new JTable(propertyModel)), BorderLayout.CENTER);
		getContentPane().add(south, BorderLayout.SOUTH);
		setSize(420, 320);
	}

	private void createClass() {
		String className = classNameText.getText().trim();
		if (className.length() == 0) {
			JOptionPane.showMessageDialog(this, "Enter the class name", "Error", JOptionPane.ERROR_MESSAGE);
			return;
		}
		StringBuffer fields = new StringBuffer();
		StringBuffer methods = new StringBuffer();
		for (int i = 0; i < propertyModel.getRowCount(); i++) {
			String name = String.valueOf(propertyModel.getValueAt(i, 0)).trim();
			String type = String.valueOf(propertyModel.getValueAt(i, 1)).trim();
			// Rows with blank names produce nothing.
			if (name.length() == 0)
				continue;
			// Capitalises only the first letter: "name" gives getName and setName, with the type
			// taken as typed.
			String cap = Character.toUpperCase(name.charAt(0)) + name.substring(1);
			fields.append("\tprivate " + type + " " + name + ";\n");
			methods.append("\n\tpublic " + type + " get" + cap + "() {\n\t\treturn " + name + ";\n\t}\n");
			methods.append("\n\tpublic void set" + cap + "(" + type + " " + name + ") {\n\t\tthis." + name + " = " + name + ";\n\t}\n");
		}
		String folder = getProperty("hibernate_folder");
		// For example, the folder plus the separator plus "Person.java".
		String source = folder + SystemProperty.fileSeparator + className + ".java";
		try {
			FileWriter writer = new FileWriter(source);
			try {
				// The generated class has no package declaration. All fields come first, then the
				// accessors.
				writer.write("public class " + className + " implements java.io.Serializable {\n\n" + fields + methods + "}\n");
			} finally {
				// Closing in finally releases the file even when the write fails.
				writer.close();
			}
		} catch (IOException e) {
			JOptionPane.showMessageDialog(this, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
			return;
		}
		// Null streams make the compiler use the standard streams. "-d folder" puts the class file
		// beside the source, and 0 means success.
		int result = ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", folder, source);
		JOptionPane.showMessageDialog(this, result == 0 ? className + " created" : "Compilation of " + source + " failed");
	}
}
