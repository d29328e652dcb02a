/*
 * Shows a modal dialog where the user picks a project, then a module, then a package, with each
 * list read from the repository XML file named by the "Repository_Information" property. The three
 * combos cascade: choosing a project reloads the modules, and adding the first module selects it,
 * which in turn reloads the packages. On OK, the six strings given to the constructor and the
 * three choices are passed to ICMConfigurationUI. Every lookup parses the XML file again, and a
 * parse failure only prints its stack trace and leaves that list empty.
 */
package com.talnevia.core.icm.ui;

import com.talnevia.workbench.studio.tree.ICMConfigurationUI;
import com.talnevia.core.bo.CompAdminBO;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.studio.Workbench;
import com.talnevia.workbench.studio.util.FriendlyDialog;
import com.talnevia.workbench.studio.util.WindowAligner;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SelectProjectDialog extends FriendlyDialog {

	JPanel panel1 = new JPanel();

	BorderLayout borderLayout1 = new BorderLayout();

	JPanel jPanel1 = new JPanel();

	GridBagLayout gridBagLayout1 = new GridBagLayout();

	JLabel projectnamelabel = new JLabel();

	JComboBox projectcombo = new JComboBox();

	JPanel jPanel2 = new JPanel();

	JButton cancelbutton = new JButton();

	JButton okbutton = new JButton();

	/**
	 * s1 to s6 are only stored, printed and handed unchanged to ICMConfigurationUI when OK is
	 * pressed.
	 */
	String s1;

	String s2;

	String s3;

	String s4;

	String s5;

	String s6;

	private CompAdminBO compAdminBO;

	private Workbench workbench;

	JLabel modulename = new JLabel();

	JComboBox modulecombo = new JComboBox();

	JLabel packagename = new JLabel();

	JComboBox packagecombo = new JComboBox();

	public SelectProjectDialog(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
	}

	/**
	 * The dialog is modal, so setVisible at the end of this constructor blocks until OK or Cancel
	 * disposes it, and the OK handler runs before the constructor returns.
	 */
	public SelectProjectDialog(Workbench workbench,String s1, String s2,String s3,String s4,String s5, String s6) {

		this(null, "", true);
		this.workbench = workbench;
		this.s1=s1;
		this.s2=s2;
		this.s3=s3;
		this.s4=s4;
		this.s5=s5;
		this.s6=s6;
		System.out.println("the value of s1 : "+s1+"\n"+" s2 : "+s2+"\n"+" s3 : "+s3+"\n"+" s4 : "+s4+"\n"+" s5 : "+s5+"\n"+" s6 : "+s6);
		try {

			projectnamelabel.setText("Project Name");
			cancelbutton.setText("Cancel");
			// The placeholder is added first so it stays at index 0 and starts selected; chosen
			// maps it back to null.
			projectcombo.addItem("<Select>");
			modulename.setText("Module Name");
			modulecombo.addItem("<Select>");
			// Module and package stay disabled until a project and then a module are selected.
			modulecombo.setEnabled(false);
			packagename.setText("Package name ");
			packagecombo.addItem("<Select>");
			packagecombo.setEnabled(false);
			jbInit();

			pack();
			Point p = WindowAligner.alignWindow(this);
			setLocation(p);
			setVisible(true);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	void jbInit() throws Exception {
		panel1.setLayout(borderLayout1);
		jPanel1.setLayout(gridBagLayout1);

		// Projects are added before the listener is registered below, so filling the list fires no
		// selection event and nothing cascades on open.
		Vector pnames = projectcombo_addingItems();
		for (int i = 0; i < pnames.size(); i++) {
			projectcombo.addItem(pnames.elementAt(i).toString());
		}

		projectcombo.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// Deselection events are ignored. Packages are disabled here, but adding the first
				// module selects it, which fires the module listener and enables packages again.
				if (e.getStateChange() == e.SELECTED) {
					modulecombo.setEnabled(true);
					packagecombo.setEnabled(false);
					projectcombo_actionPerformed(e);
				}

			}
		});
		modulecombo.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == e.SELECTED) {
					packagecombo.setEnabled(true);
					modulecombo_actionPerformed(e);
				}
			}
		});
		cancelbutton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelbutton_actionPerformed(e);
			}
		});
		okbutton.setText("Ok");
		okbutton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okbutton_actionPerformed(e);
			}
		});
		getContentPane().add(panel1, BorderLayout.CENTER);
		panel1.add(jPanel1, BorderLayout.CENTER);
		jPanel1.add(projectnamelabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		jPanel1.add(modulename, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		jPanel1.add(packagename, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		jPanel1.add(projectcombo, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(9, 0, 3, 13), 0, 0));
		jPanel1.add(modulecombo, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(9, 0, 3, 13), 0, 0));
		jPanel1.add(packagecombo, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(9, 0, 3, 13), 0, 0));

		panel1.add(jPanel2, BorderLayout.SOUTH);
		jPanel2.add(okbutton, null);
		jPanel2.add(cancelbutton, null);

		compAdminBO = new CompAdminBO();

	}

	void okbutton_actionPerformed(ActionEvent e) {

		// The dialog is disposed before the configuration UI is built, so the choices are read
		// from the combos after the window has closed.
		dispose();

		// dispose runs first. The six paths go on with the chosen project, module and package of
		// the "PB" builder; a combo still showing "<Select>" gives null, not the placeholder.
		new ICMConfigurationUI(s1, s2, s3, s4, s5, s6).setProjectDetails(chosen(projectcombo),
				chosen(modulecombo), "PB", chosen(packagecombo));
	}

	/**
	 * An empty combo returns a null selection; "<Select>".equals(null) is false, so the cast also
	 * yields null.
	 */
	private String chosen(JComboBox combo) {
		return "<Select>".equals(combo.getSelectedItem()) ? null : (String) combo.getSelectedItem();
	}

	void cancelbutton_actionPerformed(ActionEvent e) {
		dispose();
	}

	/**
	 * Called for each newly selected project, including "<Select>", which matches no project
	 * unless one is named that way and so leaves modules empty.
	 */
	void projectcombo_actionPerformed(ItemEvent e) {
		if (modulecombo.getMaximumRowCount() > 0) {
			// After the clear, the module list has no "<Select>" entry, so its first real module
			// becomes selected automatically.
			modulecombo.removeAllItems();
		}
		String prjname = projectcombo.getSelectedItem().toString();
		Vector modulename = new Vector();
		modulename = modulecombo_addingItems(prjname);
		for (int i = 0; i < modulename.size(); i++) {
			modulecombo.addItem(modulename.elementAt(i).toString());
		}

	}

	/**
	 * Reached both from a user choice and from the automatic selection of the first module after a
	 * project change.
	 */
	void modulecombo_actionPerformed(ItemEvent e) {
		if (packagecombo.getMaximumRowCount() > 0) {
			packagecombo.removeAllItems();
		}
		String projectname = projectcombo.getSelectedItem().toString();
		String modulename = modulecombo.getSelectedItem().toString();
		Vector packagevector = new Vector();
		packagevector = packagecombo_addingItems(projectname, modulename);
		for (int i = 0; i < packagevector.size(); i++) {
			packagecombo.addItem(packagevector.elementAt(i).toString());
		}

	}

	/**
	 * The property value is passed straight to DocumentBuilder.parse, so it must be a URI the
	 * parser can open.
	 */
	String repositoryName() {
		return ResourcePropertyManager.get("Repository_Information");
	}

	Vector projectcombo_addingItems() {
		String xmlname = repositoryName();
		return extractProjectNamesFromXML(xmlname);
	}

	Vector modulecombo_addingItems(String pname) {
		String xmlnamem = repositoryName();
		return extractModuleNamesFromXML(xmlnamem, pname);

	}

	Vector packagecombo_addingItems(String paname, String mname) {
		String xmlname = repositoryName();
		return extractPackageNamesFromXML(xmlname, paname, mname);
	}

	/**
	 * getElementsByTagName matches Project elements at any depth. A Project without ShortDesc adds
	 * "", because DOM getAttribute returns an empty string for a missing attribute.
	 */
	Vector extractProjectNamesFromXML(String xmlname1) {
		DocumentBuilderFactory factory;
		DocumentBuilder builder;
		Document document;
		String node1 = new String();
		Vector v_prj = new Vector();
		try {
			factory = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder = factory.newDocumentBuilder();
			document = builder.newDocument();
			document = builder.parse(xmlname1);

			Node root = document.getDocumentElement();
			NodeList nodelist = ((Element) root).getElementsByTagName("Project");
			for (int i = 0; i < nodelist.getLength(); i++) {
				node1 = ((Element) nodelist.item(i)).getAttribute("ShortDesc");
				v_prj.addElement(node1);
			}
		}

		catch (Exception e) {
			e.printStackTrace();
		}
		return v_prj;
	}

	/**
	 * A null prjname1 throws inside the try and yields an empty list.
	 */
	Vector extractModuleNamesFromXML(String xmlname2, String prjname1) {
		DocumentBuilderFactory factory;
		DocumentBuilder builder;
		Document document;
		String node2 = new String();
		Vector v_mod = new Vector();
		try {
			factory = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder = factory.newDocumentBuilder();
			document = builder.newDocument();
			document = builder.parse(xmlname2);

			Node root = document.getDocumentElement();
			NodeList nodelist = ((Element) root).getElementsByTagName("Project");
			for (int i = 0; i < nodelist.getLength(); i++) {
				String prjnode = ((Element) nodelist.item(i)).getAttribute("ShortDesc");
				// Projects are matched on ShortDesc without stopping at the first hit, so two
				// projects with the same name both add their modules. For example, two "Billing"
				// projects with modules A and B give [A, B].
				if (prjname1.equals(prjnode)) {
					int i1 = i;
					// This search covers all descendants of the matched project, not just its
					// direct children.
					NodeList nlist = ((Element) nodelist.item(i1)).getElementsByTagName("Module");
					for (int mi = 0; mi < nlist.getLength(); mi++) {
						node2 = ((Element) nlist.item(mi)).getAttribute("ShortDesc");
						v_mod.addElement(node2);
					}

				}

			}
			for (int i2 = 0; i2 < v_mod.size(); i2++) {

			}

		}

		catch (Exception e) {
			e.printStackTrace();
		}
		return v_mod;
	}

	/**
	 * Walks project, then module, then builder, matching each level by ShortDesc. Only builders
	 * named "PB" contribute packages, so the other builders in a module are never listed.
	 */
	Vector extractPackageNamesFromXML(String xmlname, String prjname, String modname) {
		DocumentBuilderFactory factory;
		DocumentBuilder builder;
		Document document;
		String packnode;
		packnode = new String();
		Vector v_pack = new Vector();
		try {
			factory = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder = factory.newDocumentBuilder();
			document = builder.newDocument();
			document = builder.parse(xmlname);

			Node root = document.getDocumentElement();
			NodeList nodelist = ((Element) root).getElementsByTagName("Project");

			for (int i = 0; i < nodelist.getLength(); i++) {
				String prjnode = ((Element) nodelist.item(i)).getAttribute("ShortDesc");
				if (prjname.equals(prjnode)) {
					int i1 = i;
					NodeList modlist = ((Element) nodelist.item(i1)).getElementsByTagName("Module");
					for (int mi = 0; mi < modlist.getLength(); mi++) {
						String modnode = ((Element) modlist.item(mi)).getAttribute("ShortDesc");
						if (modname.equals(modnode)) {
							int m1 = mi;
							NodeList buildlist = ((Element) modlist.item(m1)).getElementsByTagName("Builder");
							for (int bi = 0; bi < buildlist.getLength(); bi++) {
								String buildnode = ((Element) buildlist.item(bi)).getAttribute("ShortDesc");
								// The "PB" here is the same builder name that
								// okbutton_actionPerformed passes to setProjectDetails.
								if (buildnode.equals("PB")) {
									int b1 = bi;
									// Each matching builder appends all its Package descendants in
									// document order. Duplicate matches at any level repeat
									// entries, so two "PB" builders with packages p1 and p2 give
									// [p1, p2].
									NodeList packlist = ((Element) buildlist.item(b1)).getElementsByTagName("Package");
									for (int pa = 0; pa < packlist.getLength(); pa++) {
										packnode = ((Element) packlist.item(pa)).getAttribute("ShortDesc");
										v_pack.addElement(packnode);
									}

								}
							}
						}
					}

				}

			}
		}

		catch (Exception e) {
			e.printStackTrace();

		}
		// On any failure, the packages collected before it are still returned.
		return v_pack;
	}

}
