/*
 * Shows a modal name-and-description form that creates or edits a Project, Module or Entity node
 * in the XML repository. The OK button checks the name, then picks an action from the runtime
 * class of the parent tree handler and the mode string set through setMode. Each action fills an
 * info object from the two fields and calls an add or update method on the shared
 * RepositoryHandler, which then writes the file. It then hands the object back to the handler so
 * the tree can refresh, and disposes the dialog. The caller sets the mode and, when editing,
 * prefills the fields with setProjectInfo, setModuleInfo or setEntityInfo before showing the
 * dialog.
 */
package com.talnevia.workbench.studio.tree;

import com.talnevia.core.dao.RepositoryHandler;
import com.talnevia.core.entityinfo.BuilderEntityInfo;
import com.talnevia.core.entityinfo.ModuleInfo;
import com.talnevia.core.entityinfo.ProjectInfo;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.workbench.studio.Workbench;
import com.talnevia.workbench.studio.util.EBPACTextField;
import com.talnevia.workbench.studio.util.FriendlyDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.w3c.dom.Element;

class NodeDialog extends FriendlyDialog {

	private JPanel centerPanel = new JPanel();

	private GridBagLayout gridBagLayout1 = new GridBagLayout();

	private JLabel Desc_lbl = new JLabel();

	private EBPACTextField ShortDesc_txt = new EBPACTextField();

	private JScrollPane Desc_scrolpane = new JScrollPane();

	private JTextArea Desc_txtarea = new JTextArea();

	private JLabel ShortDesc_lbl = new JLabel();

	private JPanel ctrlPanel = new JPanel();

	private JButton ok_Btn = new JButton();

	private JButton cancel_Btn = new JButton();

	/**
	 * Holds "CREATE" or "EDIT". While it keeps its initial empty value, OK runs the name checks
	 * but matches no action, so nothing is written and the dialog stays open.
	 */
	private String mode = "";

	/**
	 * The tree handler that opened the dialog. Its runtime class selects the action in
	 * ok_Btn_actionPerformed, and each show method casts it to the handler type it expects.
	 */
	private EBPACTreeHandler myParent;

	/**
	 * Singleton fetched in jbInit; every add and update method edits the DOM through it and calls
	 * writeFile right away.
	 */
	RepositoryHandler xmlHandler;

	public Workbench workbench1;

	/**
	 * Scratch copy of the name for the blank-space scan, replaced on each OK click.
	 */
	private char charArr[];

	/**
	 * pack runs after jbInit so the dialog is sized to the components already laid out.
	 */
	private NodeDialog(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		jbInit();
		pack();
	}

	/**
	 * With no owner and no parent handler, no instanceof branch matches, so OK only validates.
	 */
	NodeDialog() {
		this(null, "", true);
	}

	/**
	 * The parent's workbench is used as the owner frame. myParent is set after jbInit, which does
	 * not read it.
	 */
	NodeDialog(String title, EBPACTreeHandler parent) {
		this(parent.workbench, title, true);
		this.myParent = parent;

	}

	/**
	 * Grid layout: name label at (0,0), name field at (1,0), description label at (0,1) and the
	 * scrolling description at (1,1); OK and Cancel sit in the south panel.
	 */
	private void jbInit() {

		xmlHandler = RepositoryHandler.getInstance();
		centerPanel.setLayout(gridBagLayout1);
		ShortDesc_lbl
				.setText(ResourcePropertyManager.get("name"));
		ShortDesc_txt.setColumns(15);

		Desc_lbl.setText(ResourcePropertyManager.get("description"));

		Desc_txtarea.setRows(4);

		ok_Btn.setText(ResourcePropertyManager.get("ok"));
		ok_Btn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ok_Btn_actionPerformed();
			}
		});
		cancel_Btn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				cancel_Btn_actionPerformed();
			}
		});

		cancel_Btn.setText(ResourcePropertyManager.get("cancel"));

		Desc_scrolpane.setPreferredSize(new Dimension(200, 75));
		getContentPane().add(centerPanel, BorderLayout.CENTER);
		centerPanel.add(Desc_scrolpane, new GridBagConstraints(1, 1, 1, 1, 0,
				0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));
		Desc_scrolpane.getViewport().add(Desc_txtarea, null);
		centerPanel.add(ShortDesc_lbl, new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));
		centerPanel.add(ShortDesc_txt, new GridBagConstraints(1, 0, 1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));
		centerPanel.add(Desc_lbl, new GridBagConstraints(0, 1, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));
		getContentPane().add(ctrlPanel, BorderLayout.SOUTH);
		ctrlPanel.add(ok_Btn, null);
		ctrlPanel.add(cancel_Btn, null);

	}
	/**
	 * Creates a top-level project. A duplicate name shows a warning and keeps the dialog open so
	 * the user can retype; nothing is written.
	 */
	private void showCreateProjectScreen() {
		try {
			EBPACNodeHandler handler = (EBPACNodeHandler) myParent;
			String shortDesc = ShortDesc_txt.getText();
			boolean checkProj = handler.checkDuplicationForProject(shortDesc);
			if (checkProj == true) {
				JOptionPane.showMessageDialog(null,
						"Project Duplication", "Alert",
						JOptionPane.WARNING_MESSAGE);
				handler.workbench.log("Duplicate Project...");
			} else {
				ProjectInfo projInfo = new ProjectInfo();
				String desc = Desc_txtarea.getText();

				projInfo.setShortDesc(shortDesc);
				projInfo.setDescription(desc);
				// Both audit fields are set to the fixed value "1".
				projInfo.setUpdatedBy("1");
				projInfo.setCreatedBy("1");
				// addProjectX returns the same object with its new ID filled in. The handler needs
				// that ID to add the tree node.
				projInfo = addProjectX(projInfo);
				handler.setProjAddDetails(projInfo, shortDesc);
				this.dispose();
				handler.workbench.log("New Project Created...");
			}
		} catch (Exception e) {
			// An exception thrown before dispose leaves the dialog open; only its message is
			// logged.
			bpmsLogger.logSevere(e.getMessage());
		}
	}

	/**
	 * Adds a Project node to the XML repository based on given details.
	 * 
	 * @param tmp -
	 *            ProjectInfo
	 */

	public ProjectInfo addProjectX(ProjectInfo tmp) {
		// The parent is the Repository element with ID "1". The new ID is the current maximum for
		// the element type plus one: if the highest Project ID is 7, the new project gets "8".
		// getMaxId receives only the type name.
		int id;
		Element ele = xmlHandler.getRoot();
		ele = xmlHandler.findNode(ele, "Repository", "1");
		id = xmlHandler.getMaxId("Project");
		id = id + 1;
		tmp.setProjID(String.valueOf(id));
		xmlHandler.insertNode("Project", ele, tmp.getProjID(), tmp
				.getShortDesc(), tmp.getDescription(), "");
		// Writing right after the insert keeps the file in step with the in-memory DOM.
		xmlHandler.writeFile();
		return tmp;
	}

	/**
	 * In EDIT mode the name field is read-only, so shortDesc is the loaded name and only the
	 * description can change. The project ID comes from the handler, not from the form.
	 */
	private void showEditProjectScreen() {

		try {
			ProjectInfo temp = new ProjectInfo();
			ProjectNodeHandler handler = (ProjectNodeHandler) myParent;
			String shortDesc = ShortDesc_txt.getText();
			String desc = Desc_txtarea.getText();
			temp.setProjID(handler.getProjId());
			temp.setShortDesc(shortDesc);
			temp.setDescription(desc);
			temp.setUpdatedBy("1");

			setProjInfoX(temp);
			handler.setProjEditDetails(temp, shortDesc);
			handler.workbench.log("Successfully Edited Project...");
			this.dispose();
		} catch (Exception e) {
			bpmsLogger.logSevere(e.getMessage());
		}
	}

	/**
	 * Edits one Project node in the XML repository.
	 * 
	 * @param tmp -
	 *            ProjectInfo
	 */

	public void setProjInfoX(ProjectInfo tmp) {

		Element ele;
		ele = xmlHandler.getRoot();
		// The node to change is picked by type and ID, starting from the root, rather than through
		// a prior findNode.
		xmlHandler.updateNode("Project", ele, tmp.getProjID(), tmp
				.getShortDesc(), tmp.getDescription());
		xmlHandler.writeFile();
	}

	/**
	 * Creates a module under the handler's project. The duplicate check receives that project ID
	 * along with the name.
	 */
	private void showCreateModuleScreen() {
		try {
			ProjectNodeHandler handler = (ProjectNodeHandler) myParent;
			String shortDesc = ShortDesc_txt.getText();
			boolean checkMod = handler.checkDuplicationForMod(shortDesc, handler
					.getProjId());
			if (checkMod == true) {
				JOptionPane.showMessageDialog(null,
						"Module Duplication", "Alert",
						JOptionPane.WARNING_MESSAGE);
				handler.workbench.log("Duplicate Module...");
			} else {
				ModuleInfo modInfo = new ModuleInfo();
				String desc = Desc_txtarea.getText();
				// This parent project ID is also what addModuleX uses to find the Project element
				// to insert under.
				modInfo.setParentProjID(handler.getProjId());
				modInfo.setShortDesc(shortDesc);
				modInfo.setDescription(desc);
				modInfo.setCreatedBy("1");
				modInfo.setUpdatedBy("1");
				modInfo = addModuleX(modInfo);
				handler.setModuleAddDetails(modInfo, shortDesc);
				this.dispose();
				handler.workbench.log("New Module Created...");
			}
		} catch (Exception e) {
			bpmsLogger.logSevere(e.getMessage());
		}
	}

	/**
	 * Adds a Module node under its parent Project in the XML repository.
	 * 
	 * @param tmp -
	 *            ModuleInfo
	 */

	public ModuleInfo addModuleX(ModuleInfo tmp) {
		// Same ID rule as projects (highest Module ID plus one), but the new element goes under
		// the Project found by the module's parent project ID.
		int id;
		Element ele = xmlHandler.getRoot();
		ele = xmlHandler.findNode(ele, "Project", tmp.getParentProjID());
		id = xmlHandler.getMaxId("Module");
		id = id + 1;
		tmp.setModuleID(String.valueOf(id));
		xmlHandler.insertNode("Module", ele, tmp.getModuleID(), tmp
				.getShortDesc(), tmp.getDescription(), "");
		xmlHandler.writeFile();
		return tmp;
	}

	/**
	 * Edits the module the handler points at. As with projects, only the description can really
	 * change, because the name field is locked.
	 */
	private void showEditModuleScreen() {
		try {
			ModuleInfo modInfo = new ModuleInfo();
			ModuleNodeHandler handler = (ModuleNodeHandler) myParent;
			String shortDesc = ShortDesc_txt.getText();
			String desc = Desc_txtarea.getText();
			modInfo.setModuleID(handler.getModuleId());
			modInfo.setShortDesc(shortDesc);
			modInfo.setDescription(desc);
			modInfo.setUpdatedBy("1");
			setModInfoX(modInfo);
			handler.setModuleEditDetails(modInfo, shortDesc);
			handler.workbench.log("Successfully Edited Module...");
			this.dispose();
		} catch (Exception e) {
			bpmsLogger.logSevere(e.getMessage());
		}
	}

	/**
	 * Edits one Module node in the XML repository.
	 * 
	 * @param tmp -
	 *            ModuleInfo
	 */

	public void setModInfoX(ModuleInfo tmp) {

		Element ele;
		ele = xmlHandler.getRoot();
		xmlHandler.updateNode("Module", ele, tmp.getModuleID(), tmp
				.getShortDesc(), tmp.getDescription());
		xmlHandler.writeFile();
	}

	/**
	 * Creates an entity under a builder. The duplicate check receives only the name, without any
	 * parent ID.
	 */
	private void showCreateEntityScreen() {
		try {
			BuilderNodeHandler handler = (BuilderNodeHandler) myParent;
			String shortDesc = ShortDesc_txt.getText();
			boolean checkEntity = handler.checkDuplicationForEty(shortDesc);
			if (checkEntity == true) {
				JOptionPane.showMessageDialog(null,
						"Entity Duplication", "Alert",
						JOptionPane.WARNING_MESSAGE);
				// Returns focus to the name field so the user can correct the name straight away.
				ShortDesc_txt.requestFocus();
				handler.workbench.log("Duplicate Entity...");
			} else {
				BuilderEntityInfo builderEntity = new BuilderEntityInfo();
				String desc = Desc_txtarea.getText();
				// All four parent IDs are stored on the object, but addEntityX uses only the
				// builder ID to find where to insert.
				builderEntity.setParentProjID(handler.getProjectId());
				builderEntity.setParentModuleID(handler.getModuleId());
				builderEntity.setParentBuilderTypeID(handler.getBuilderType());
				builderEntity.setParentBuilderID(handler.getBuilderId());
				builderEntity.setShortDesc(shortDesc);
				builderEntity.setDescription(desc);
				builderEntity.setCreatedBy("1");
				builderEntity.setUpdatedBy("1");
				builderEntity = addEntityX(builderEntity);
				handler.setEntityAddDetails(builderEntity, shortDesc);
				this.dispose();
				handler.workbench.log("New Entity Created...");
			}
		}

		catch (Exception e) {
			bpmsLogger.logSevere(e.getMessage());
		}

	}

	/**
	 * Adds an Entity node under its parent Builder in the XML repository.
	 * 
	 * @param tmp -
	 *            BuilderEntityInfo
	 */

	public BuilderEntityInfo addEntityX(BuilderEntityInfo tmp) {

		int id;
		Element ele = xmlHandler.getRoot();
		// The new Entity goes under the Builder element whose ID matches the parent builder ID.
		// Its own ID is the highest Entity ID plus one.
		ele = xmlHandler.findNode(ele, "Builder", tmp.getParentBuilderID());
		id = xmlHandler.getMaxId("Entity");
		id = id + 1;
		tmp.setEntityID(String.valueOf(id));
		xmlHandler.insertNode("Entity", ele, tmp.getEntityID(), tmp
				.getShortDesc(), tmp.getDescription(), "");
		xmlHandler.writeFile();
		return tmp;
	}

	/**
	 * Edits the entity the handler points at, identified by the handler's entity ID.
	 */
	private void showEditEntityScreen() {
		try {
			BuilderEntityInfo builderEntity = new BuilderEntityInfo();
			EntityNodeHandler handler = (EntityNodeHandler) myParent;
			String shortDesc = ShortDesc_txt.getText();
			String desc = Desc_txtarea.getText();
			builderEntity.setEntityID(handler.getEntityId());
			builderEntity.setShortDesc(shortDesc);
			builderEntity.setDescription(desc);
			builderEntity.setUpdatedBy("1");
			setBuilderEntityInfoX(builderEntity);
			handler.setEntityEditDetails(builderEntity, shortDesc);
			handler.workbench.log("Successfully Edited Entity...");
			this.dispose();
		} catch (Exception e) {
			bpmsLogger.logSevere(e.getMessage());
		}
	}

	/**
	 * Updates one Entity node in the XML repository.
	 * 
	 * @param tmp -
	 *            BuilderEntityInfo
	 */

	public void setBuilderEntityInfoX(BuilderEntityInfo tmp) {

		Element ele;
		ele = xmlHandler.getRoot();
		xmlHandler.updateNode("Entity", ele, tmp.getEntityID(), tmp
				.getShortDesc(), tmp.getDescription());
		xmlHandler.writeFile();
	}

	/**
	 * Checks run in a fixed order and each failure returns early: the validateText result, then
	 * forbidden characters, then blank spaces. Only a name that passes all three reaches the
	 * action dispatch.
	 */
	private void ok_Btn_actionPerformed() {
		String checkName = ShortDesc_txt.validateText(false, false, false,
				false, true);
		// A non-empty result from validateText counts as a failed name and stops here with "Please
		// Enter Name".
		if (!"".equals(checkName)) {
			JOptionPane.showMessageDialog(this.getParent(),
					"Please Enter Name", "Alert", JOptionPane.WARNING_MESSAGE);
			return;
		}
		// The empty branch means the name contains none of the nine characters. For "a:b",
		// indexOf(":") is 1, so the else branch shows the error and returns.
		if (ShortDesc_txt.getText().indexOf("*") == -1
				&& ShortDesc_txt.getText().indexOf("?") == -1
				&& ShortDesc_txt.getText().indexOf("\\") == -1
				&& ShortDesc_txt.getText().indexOf("/") == -1
				&& ShortDesc_txt.getText().indexOf(":") == -1
				&& ShortDesc_txt.getText().indexOf(">") == -1
				&& ShortDesc_txt.getText().indexOf("<") == -1
				&& ShortDesc_txt.getText().indexOf("|") == -1
				&& ShortDesc_txt.getText().indexOf("\"") == -1) {
		}
		else {
			JOptionPane.showMessageDialog(this.getParent(),"This \\/:*?\"<>| Special Characters "+SystemProperty.lineSeparator+"are not allowed","Alert",JOptionPane.ERROR_MESSAGE);
			return;
		}
		String shortDesc = ShortDesc_txt.getText();
		charArr = shortDesc.toCharArray();
		// Rejects only the space character ' '. For "my proj" the loop hits index 2 and stops,
		// while a tab passes this check.
		for (int i = 0; i < charArr.length; i++) {

			if (charArr[i] == ' ') {
				JOptionPane.showMessageDialog(this.getParent(),
						"Name should not contain blank spaces", "Alert",
						JOptionPane.WARNING_MESSAGE);
				return;
			}
		}

		// Dispatch by handler and mode: EBPACNodeHandler with CREATE makes a project.
		// ProjectNodeHandler with CREATE makes a module, and with EDIT edits the project.
		// ModuleNodeHandler with EDIT edits a module. BuilderNodeHandler with CREATE makes an
		// entity, and EntityNodeHandler with EDIT edits one. Any other pairing does nothing and
		// leaves the dialog open.
		if (myParent instanceof EBPACNodeHandler) {
			if ("CREATE".equals(NodeDialog.this.mode)) {
				showCreateProjectScreen();
			}
		} else if (myParent instanceof ProjectNodeHandler) {
			if ("CREATE".equals(NodeDialog.this.mode)) {
				showCreateModuleScreen();

			} else if ("EDIT".equals(NodeDialog.this.mode)) {
				// showEditProjectScreen catches its own exceptions; only a saved edit logs its
				// success and closes the dialog.
				showEditProjectScreen();
			}
		} else if (myParent instanceof ModuleNodeHandler) {
			if ("EDIT".equals(NodeDialog.this.mode)) {
				showEditModuleScreen();
			}
		} else if (myParent instanceof BuilderNodeHandler) {
			if ("CREATE".equals(NodeDialog.this.mode)) {
				showCreateEntityScreen();
			}
		} else if (myParent instanceof EntityNodeHandler) {
			if ("EDIT".equals(NodeDialog.this.mode)) {
				showEditEntityScreen();

			}
		}
	}

	/**
	 * Closes the dialog without touching the repository.
	 */
	private void cancel_Btn_actionPerformed() {
		this.dispose();
	}

	/**
	 * EDIT locks the name field so an edit cannot rename the node. setMode never unlocks it; a new
	 * dialog starts with the field editable.
	 */
	public void setMode(String mode) {
		this.mode = mode;
		if ("EDIT".equals(mode)) {
			ShortDesc_txt.setEditable(false);
		}
	}

	/**
	 * Prefills both fields before an edit so the user starts from the stored values.
	 */
	public void setProjectInfo(ProjectInfo projectInfo) {
		ShortDesc_txt.setText(projectInfo.getShortDesc());
		Desc_txtarea.setText(projectInfo.getDescription());
	}

	public void setModuleInfo(ModuleInfo moduleInfo) {
		ShortDesc_txt.setText(moduleInfo.getShortDesc());
		Desc_txtarea.setText(moduleInfo.getDescription());
	}

	public void setEntityInfo(BuilderEntityInfo entityInfo) {
		ShortDesc_txt.setText(entityInfo.getShortDesc());
		Desc_txtarea.setText(entityInfo.getDescription());
	}
}
