/*
 * Edits a user task through a modal dialog opened from a property cell. openDialogBox builds the
 * shell, and createContents stacks four sections inside it: from/to participants, in-message
 * fields, status, and OK/Cancel. populateCombo fills the choices from the activity's parent, and
 * setInitialContent shows the existing user task, then a nested event loop blocks until a button
 * disposes the shell. OK copies the widget texts into the shared listItems through populateItems,
 * and openDialogBox returns listItems whichever button closed the dialog.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor;

import com.peldetia.bpmn.workbench.artifacts.model.Activity;
import com.peldetia.bpmn.workbench.artifacts.model.ITemplateProcess;
import com.peldetia.bpmn.workbench.artifacts.model.Parent;
import com.peldetia.bpmn.workbench.artifacts.model.TaskProperty;
import com.peldetia.bpmn.workbench.properties.participants.Participants;
import com.peldetia.bpmn.workbench.properties.usertask.UserTask;

import java.util.ArrayList;

import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class UserTaskCellEditor extends DialogCellEditor {

	/**
	 * Created by outMsgContent and used by populateCombo, setInitialContent and populateItems, so
	 * outMsgContent must run before those three.
	 */
	private Combo statusCombo;
	/**
	 * The editor's result value. One instance lives as long as the editor, so a Cancel returns
	 * whatever setInitialContent or an earlier OK last stored.
	 */
	private UserTask listItems=new UserTask();
	/**
	 * Cast to Activity in setIdOfUserTask and populateCombo, so the TaskProperty passed in must
	 * also be an Activity or those casts throw ClassCastException.
	 */
	private TaskProperty activity;

	public UserTaskCellEditor(Composite parent, TaskProperty activity) {
		super(parent);
		this.activity = activity;
	}

	@Override
	protected Object openDialogBox(Control cellEditorWindow) {
		// Starting bounds only: the later pack resizes the shell to its preferred size, and the
		// 330 by 385 minimum still applies.
		int X = 260;
		int Y = 130;
		int width = 800;
		int height = 800;
		final Shell shell = new Shell(cellEditorWindow.getShell(), SWT.DIALOG_TRIM
				| SWT.APPLICATION_MODAL);
		shell.setBounds(X, Y, width, height);
		shell.setText("User Task");
		shell.open();
		shell.setLayout(null);
		shell.setMinimumSize(330, 385);
		shell.setLayout(setGridLayout());
		createContents(shell);
		shell.pack();
		shell.open();
		// Keeps openDialogBox from returning while the dialog is up, dispatching events until OK
		// or Cancel disposes the shell.
		while (!shell.isDisposed()) {
			if (!cellEditorWindow.getShell().getDisplay().readAndDispatch()) {
				cellEditorWindow.getShell().getDisplay().sleep();
			}
		}
		return getListOfitem();
	}

	/**
	 * This method is used to set grid layout for shell of user task cell
	 * editor.
	 */

	private Layout setGridLayout() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 0;
		gridLayout.verticalSpacing = 5;
		gridLayout.marginWidth = 0;
		gridLayout.marginBottom = 2;
		gridLayout.marginHeight = 3;
		gridLayout.marginLeft = 3;
		gridLayout.marginRight = 2;
		return gridLayout;
	}

	/**
	 * This method is used to create contents of shell
	 * 
	 * @param shell
	 */
	private void createContents(Shell shell) {
		// The grid layout places children in creation order, so the sections appear top to bottom
		// as top, inMsg, outMsg and bottom.
		final TopComposite top = new TopComposite(shell, SWT.NONE);
		top.setLayoutData(setShellData("top"));
		final MsgComposite inMsg = new MsgComposite(shell, SWT.BORDER);
		inMsg.setLayoutData(setShellData("inMsg"));
		Composite outMsg = outMsgContent(shell);
		outMsg.setLayoutData(setShellData("outMsg"));
		final Composite bottom = new Composite(shell, SWT.NONE);
		bottom.setLayoutData(setShellData("bottom"));
		// Items are added before setInitialContent, because setText on the read-only from, to and
		// status combos only takes effect for text that is already an item.
		populateCombo(top, inMsg);

		setInitialContent(top, inMsg);

		final Button cancel, ok;
		ok = new Button(bottom, SWT.NONE);
		ok.setBounds(130, 4, 60, 30);
		ok.setText("OK");
		cancel = new Button(bottom, SWT.NONE);
		cancel.setBounds(195, 4, 60, 30);
		cancel.setText("Cancel");
		// One listener serves both buttons. OK saves the widget values before disposing; any other
		// source only disposes, leaving listItems unchanged.
		Listener listener = new Listener() {
			public void handleEvent(Event e) {
				if (e.widget == ok) {
					populateItems(top, inMsg);
					shell.dispose();
				} else {
					shell.dispose();
				}
			}
		};
		cancel.addListener(SWT.Selection, listener);
		ok.addListener(SWT.Selection, listener);
	}

	/**
	 * Fills the widgets and the result with the activity's existing user task.
	 * 
	 * @param top
	 * @param inMsg
	 */
	private void setInitialContent(final TopComposite top,
			final MsgComposite inMsg) {
		// With no existing user task, the widgets start empty and listItems keeps whatever it held
		// before.
		if (getActivity().getUserTask() != null) {
			top.fromCombo
					.setText(getActivity().getUserTask().getFrom());
			top.toCombo
					.setText(getActivity().getUserTask().getTo());
			inMsg.effFromCombo.setText(getActivity().getUserTask()
					.getEffFrom());
			inMsg.appIdCombo.setText(getActivity().getUserTask()
					.getAppId());
			inMsg.appNameCombo.setText(getActivity().getUserTask()
					.getAppName());
			inMsg.urlCombo
					.setText(getActivity().getUserTask().getUrl());
			inMsg.comments.setText(getActivity().getUserTask()
					.getComments());
			statusCombo.setText(getActivity().getUserTask()
					.getStatus());

			// The result is filled as well as the widgets, so pressing Cancel returns the existing
			// values rather than an empty task.
			listItems.setFrom(getActivity().getUserTask()
					.getFrom());
			listItems.setTo(getActivity().getUserTask()
					.getTo());
			listItems.setEffFrom(getActivity().getUserTask()
					.getEffFrom());
			listItems.setAppId(getActivity().getUserTask().getAppId());
			listItems.setAppName(getActivity().getUserTask()
					.getAppName());
			listItems.setUrl(getActivity().getUserTask().getUrl());
			listItems.setComments(getActivity().getUserTask()
					.getComments());
			listItems.setStatus(getActivity().getUserTask().getStatus());
			listItems.setFromId(setIdOfUserTask(listItems.getFrom()));
			listItems.setToId(setIdOfUserTask(listItems.getTo()));
		}
	}

	private UserTask getListOfitem() {
		return listItems;
	}

	private ITemplateProcess getActivity() {
		return activity;
	}

	/**
	 * Scans the parent's participants and returns the id of the last one whose name equals
	 * participantName. It returns null if there is no parent, no participant list or no match. For
	 * example, participants A/id1, B/id2 and A/id3 with name "A" give "id3".
	 */
	private String setIdOfUserTask(String participantName) {
		Parent parent=((Activity)getActivity()).getParent();
		String id=null;
		if(parent!=null && parent.getParticipant()!=null){
			for (int index = 0; index < parent.getParticipant().size(); index++) {
				try {
					Participants listOfItem = parent
							.getParticipant().get(index);
					if (listOfItem.getName().equals(participantName)) {
						id = listOfItem.getId();
					}
				} catch (IllegalArgumentException e1) {
					e1.printStackTrace();
				}
			}
		}
		return id;
	}
	/**
	 * This method is used to populate combo box values
	 * 
	 * @param top
	 * @param inMsg
	 */
	private void populateCombo(final TopComposite top, final MsgComposite inMsg) {
		// The first element of each parent property list becomes a choice in all four in-message
		// combos and in the status combo. Each participant's name becomes a choice in both the
		// from and to combos.
		Parent parent=((Activity) getActivity()).getParent();
		if(parent!=null && parent.getProperty()!=null)
		for (int index = 0; index < parent.getProperty().size(); index++) {
			@SuppressWarnings({ "unchecked"
			})
			ArrayList<String> listOfItem = parent
					.getProperty().get(index);
			try {
				// Each property list must hold at least one element. An empty list throws
				// IndexOutOfBoundsException, which the IllegalArgumentException handler does not
				// catch.
				String comboItem = listOfItem.get(0);
				inMsg.effFromCombo.add(comboItem);
				inMsg.appIdCombo.add(comboItem);
				inMsg.appNameCombo.add(comboItem);
				inMsg.urlCombo.add(comboItem);
				statusCombo.add(comboItem);
			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
			}
		}

		if(parent!=null && parent.getParticipant()!=null){
			for (int index = 0; index < parent.getParticipant()
					.size(); index++) {
				try {
					Participants listOfItem = parent
							.getParticipant().get(index);
					String comboItem = listOfItem.getName();
					top.fromCombo.add(comboItem);
					top.toCombo.add(comboItem);
				} catch (IllegalArgumentException e1) {
					e1.printStackTrace();
				}
			}
		}
	}

	/**
	 * This method is used to populate items
	 * 
	 * @param top
	 * @param inMsg
	 */
	private void populateItems(TopComposite top, MsgComposite inMsg) {
		// Copies the current widget texts, including free text typed into the editable in-message
		// combos. The from and to ids are then resolved again by name, so a name with no matching
		// participant stores a null id.
		listItems
				.setFrom(top.fromCombo.getText());
		listItems
				.setTo(top.toCombo.getText());
		listItems
				.setEffFrom(inMsg.effFromCombo.getText());
		listItems.setAppId(inMsg.appIdCombo.getText());
		listItems
				.setAppName(inMsg.appNameCombo.getText());
		listItems.setUrl(inMsg.urlCombo.getText());
		listItems.setComments(inMsg.comments.getText());
		listItems.setStatus(statusCombo.getText());
		listItems.setFromId(setIdOfUserTask(top.fromCombo.getText()));
		listItems.setToId(setIdOfUserTask(top.toCombo.getText()));
	}

	/**
	 * This method is used to set layout data of shell
	 * 
	 * @param position
	 * @return GridData
	 */
	private GridData setShellData(String position) {
		// Every section fills both directions. The minimum heights are 62 for top, 215 for inMsg,
		// 70 for outMsg and 35 for bottom; any other position string gets no minimum.
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.horizontalSpan = 6;
		if ("top".equals(position))
			gridData.minimumHeight = 62;
		if ("inMsg".equals(position))
			gridData.minimumHeight = 215;
		if ("outMsg".equals(position))
			gridData.minimumHeight = 70;
		if ("bottom".equals(position))
			gridData.minimumHeight = 35;
		return gridData;
	}

	/**
	 * This method is used to set font for names in the composites.
	 * 
	 * @param shell
	 */
	private Font setLblFont(Shell shell) {
		// Each call creates a separate Font, freed when the shell is disposed, so the dialog
		// allocates one font per label; MsgComposite alone creates six.
		FontData fontData = new FontData();
		fontData.setHeight(9);
		fontData.setStyle(SWT.BOLD);
		fontData.setName("Arial");
		final Font font = new Font(shell.getDisplay(), fontData);
		shell.addListener(SWT.Dispose, new Listener() {
			public void handleEvent(Event e) {
				font.dispose();
			}
		});
		return font;
	}

	/**
	 * Builds the out-message section and, as a side effect, assigns the statusCombo field that
	 * other methods depend on.
	 */
	private Composite outMsgContent(Shell shell) {

		Composite outMsg = new Composite(shell, SWT.BORDER);
		Label outMsgLbl = new Label(outMsg, SWT.BOLD | SWT.BORDER);
		outMsgLbl.setText("Out Message Reference");
		outMsgLbl.setBounds(8, 8, 140, 20);
		outMsgLbl.setFont(setLblFont(shell));
		Label statusLbl = new Label(outMsg, SWT.BOLD);
		statusLbl.setText("Status");
		statusLbl.setBounds(20, 40, 60, 20);
		statusLbl.setFont(setLblFont(shell));

		// Read-only, so the status can only be one of the property values added by populateCombo.
		statusCombo = new Combo(outMsg, SWT.BORDER | SWT.DROP_DOWN | SWT.READ_ONLY);
		statusCombo.setBounds(130, 40, 170, 20); 
		return outMsg;
	}

	/**
	 * Holds the from and to participant choices. No layout is set on this composite, so its
	 * children are placed purely by their absolute bounds.
	 */
	class TopComposite extends Composite {
		protected Combo fromCombo;
		protected Combo toCombo;

		public TopComposite(Shell parent, int style) {
			super(parent, style);
			decorateComposite(this);
		}

		private void decorateComposite(Composite top) {

			Label from = new Label(this, SWT.BOLD);
			from.setText("From");
			from.setFont(setLblFont(top.getShell()));
			from.setBounds(20, 15, 60, 20);

			Label to = new Label(top, SWT.BOLD);
			to.setText("To");
			to.setFont(setLblFont(top.getShell()));
			to.setBounds(20, 40, 60, 20);

			fromCombo = new Combo(top, SWT.BORDER | SWT.READ_ONLY);
			fromCombo.setBounds(130, 12, 170, 20);

			toCombo = new Combo(top, SWT.BORDER | SWT.READ_ONLY);
			toCombo.setBounds(130, 42, 170, 20);
		}
	}

	/**
	 * Unlike the status combo, these combos are editable, so a value can be typed in as well as
	 * picked from the property entries. The comments field is a wrapping multi-line text.
	 */
	class MsgComposite extends Composite {
		private Combo effFromCombo;
		private Combo appIdCombo;
		private Combo appNameCombo;
		private Combo urlCombo;
		private Text comments;

		public MsgComposite(Shell parent, int style) {
			super(parent, style);
			decorateComposite(this);
		}

		public void decorateComposite(Composite inMsg) {
			Label inMsgLbl = new Label(inMsg, SWT.BORDER);
			inMsgLbl.setText("In Message Reference");
			inMsgLbl.setFont(setLblFont(inMsg.getShell()));
			inMsgLbl.setBounds(8, 8, 130, 20);

			Label effFromLbl = new Label(inMsg, SWT.BOLD);
			effFromLbl.setText("Effective From");
			effFromLbl.setFont(setLblFont(inMsg.getShell()));
			effFromLbl.setBounds(20, 40, 100, 20);

			Label appIdLbl = new Label(inMsg, SWT.BOLD);
			appIdLbl.setText("Application Id");
			appIdLbl.setFont(setLblFont(inMsg.getShell()));
			appIdLbl.setBounds(20, 70, 100, 20);

			Label appNameLbl = new Label(inMsg, SWT.BOLD);
			appNameLbl.setText("Application Name");
			appNameLbl.setFont(setLblFont(inMsg.getShell()));
			appNameLbl.setBounds(20, 100, 100, 20);

			Label urlLbl = new Label(inMsg, SWT.BOLD);
			urlLbl.setText("URL");
			urlLbl.setFont(setLblFont(inMsg.getShell()));
			urlLbl.setBounds(20, 130, 100, 20);

			Label commentsLbl = new Label(inMsg, SWT.BOLD);
			commentsLbl.setText("Comments");
			commentsLbl.setFont(setLblFont(inMsg.getShell()));
			commentsLbl.setBounds(20, 160, 100, 20);

			effFromCombo = new Combo(inMsg, SWT.BORDER | SWT.DROP_DOWN);
			effFromCombo.setBounds(130, 40, 170, 20);

			appIdCombo = new Combo(inMsg, SWT.BORDER | SWT.DROP_DOWN);
			appIdCombo.setBounds(130, 70, 170, 20);

			appNameCombo = new Combo(inMsg, SWT.BORDER | SWT.DROP_DOWN);
			appNameCombo.setBounds(130, 100, 170, 20);

			urlCombo = new Combo(inMsg, SWT.BORDER | SWT.DROP_DOWN);
			urlCombo.setBounds(130, 130, 170, 20);

			comments = new Text(inMsg, SWT.BORDER | SWT.V_SCROLL | SWT.WRAP);
			comments.setBounds(130, 160, 170, 40);
		}
	}

}
