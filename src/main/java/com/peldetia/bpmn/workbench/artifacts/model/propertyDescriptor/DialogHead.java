/*
 * Builds SWT dialog windows on the workbench display from absolutely positioned widgets. It holds
 * one Shell, and its factory methods create composites, groups, tables, labels, text fields,
 * buttons and combos under a given parent. Each factory stores the widget it made in the matching
 * protected field, so each field holds only the latest instance. A caller creates the shell with
 * setShell or createShell before any method that uses getShell, then opens it and runs
 * monitorForShell to pump events until the shell is disposed. The image from setShellImage and
 * each font from the no-argument getShellFont are disposed along with the shell.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor;

import com.peldetia.bpmn.workbench.BPMNUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.Resource;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;

public class DialogHead {

	protected Display display = null;
	protected Shell shell = null;
	protected Composite composite = null;
	protected MessageBox msgBox = null;
	protected Group group = null;
	protected Table table = null;
	protected TableColumn tableColumn = null;
	protected Font font = null;
	protected Label label = null;
	protected Text textBox = null;
	protected Combo comboButton = null;
	protected Button pushButton = null;
	protected Button radioButton = null;
	protected Button checkBox = null;

	
	

	/**
	 * Needs a running workbench, since the display is taken from PlatformUI rather than created
	 * here.
	 */
	public DialogHead() {
		this.display = PlatformUI.getWorkbench().getDisplay();
	}

	public Display getDisplay() {
		return display;
	}

	/**
	 * x and y are the shell's width and height, not its position. An earlier shell reference is
	 * replaced without being disposed, and the style value goes to the Shell constructor
	 * unchanged.
	 */
	public void setShell(int x, int y) {
		this.shell = new Shell(getDisplay(), 84192);
		getShell().setImage(BPMNUtils.addImage("icons/module.gif"));
		getShell().setSize(x, y);
	}

	public void createShell(int x, int y, int style) {
		this.shell = new Shell(getDisplay(), style);
		getShell().setSize(x, y);
	}

	public void openShell() {
		getShell().open();
	}

	/**
	 * Reads the shell's current bounds, so it must run after the size is set. For example, a
	 * primary monitor at 0,0 that is 1920 wide with a 390-wide shell gives x = (1920 - 390) / 2 =
	 * 765. Any exception leaves the shell where it was.
	 */
	public void setShellOnCenter() {
		try {
			Monitor primary = getDisplay().getPrimaryMonitor();
			Rectangle bounds = primary.getBounds();
			Rectangle rect = getShell().getBounds();
			int x = bounds.x + (bounds.width - rect.width) / 2;
			int y = bounds.y + (bounds.height - rect.height) / 2;
			getShell().setLocation(x, y);

		} catch (Exception e) {

		}
	}

	/**
	 * The argument is a file path handed to the Image constructor. If loading fails, the exception
	 * is swallowed and the shell keeps its current image.
	 */
	public void setShellImage(String image) {
		try {
			Image shellImage = new Image(getDisplay(), image);
			getShell().setImage(shellImage);
			disposeWithShell(shellImage);

		} catch (Exception e) {

		}

	}

	public Shell getShell() {
		return shell;
	}

	/**
	 * Frees the resource when the shell is disposed. If there is no shell yet, or it is already
	 * disposed, no listener is added and this method never frees the resource.
	 */
	private void disposeWithShell(final Resource resource) {
		if (getShell() == null || getShell().isDisposed()) {
			return;
		}
		getShell().addListener(SWT.Dispose, new Listener() {
			public void handleEvent(Event event) {
				resource.dispose();
			}
		});
	}

	public void setShellText(String shellName) {
		getShell().setText(shellName);
	}

	public Composite getComposite() {
		return composite;
	}

	/**
	 * Each getComposite overload overwrites the composite field. getGroup(String, Rectangle) then
	 * uses that field as its parent.
	 */
	public Composite getComposite(int x, int y, int width, int height) {
		composite = new Composite(getShell(), SWT.BORDER);
		composite.setBounds(x, y, width, height);
		return composite;
	}

	public Composite getComposite(Group group, Rectangle rectangle) {
		composite = new Composite(group, SWT.NONE);
		composite.setBounds(rectangle.x, rectangle.y, rectangle.width,
				rectangle.height);
		return composite;
	}

	public Composite getComposite(Rectangle rectangle) {
		composite = new Composite(getShell(),  SWT.NONE);
		composite.setBounds(rectangle.x, rectangle.y, rectangle.width,
				rectangle.height);
		return composite;
	}

	public Composite getComposite(TabFolder tabFolder, Rectangle rectangle) {
		composite = new Composite(tabFolder, SWT.NONE);
		composite.setBounds(rectangle.x, rectangle.y, rectangle.width,
				rectangle.height);
		return composite;
	}

	public void setMessage(String msgHead, String msgValue) {
		this.msgBox = new MessageBox(getShell());
		msgBox.setText(msgHead);
		msgBox.setMessage(msgValue);
		msgBox.open();
	}

	/**
	 * Each call makes a new font and registers it for disposal with the shell, so repeated calls
	 * do not share one font.
	 */
	public Font getShellFont() {
		font = new Font(getDisplay(), "Ariel", 9, SWT.NORMAL);
		disposeWithShell(font);
		return font;
	}

	/**
	 * Unlike the no-argument version, this font is not tied to the shell, so the caller is
	 * responsible for disposing it.
	 */
	public Font getShellFont(String fontType, int fontSize, int fontStyle) {
		font = new Font(getDisplay(), fontType, fontSize, fontStyle);
		return font;
	}

	/**
	 * The parent is the composite from the most recent getComposite overload. One must be created
	 * first, because SWT rejects a null parent.
	 */
	public Group getGroup(String groupName, Rectangle rectangle) {
		group = new Group(getComposite(), SWT.NONE);
		group.setText(groupName);
		group.setBounds(rectangle);
		return group;
	}
	public Group getGroup(Shell shell,String groupName, Rectangle rectangle) {
		group = new Group(shell, SWT.NONE);
		group.setText(groupName);
		group.setBounds(rectangle);
		return group;
	}

	public Group getGroup(Composite comp, String groupName, Rectangle rectangle) {
		group = new Group(comp, SWT.NONE);
		group.setText(groupName);
		group.setBounds(rectangle);
		return group;
	}

	/**
	 * The parameter hides the field. The new group is created inside the passed group, and the
	 * group field is not updated.
	 */
	public Group getGroup(Group group, Rectangle rectangle) {
		group = new Group(group, 4194304);
		group.setBounds(rectangle);
		return group;
	}

	/**
	 * The table allows multiple selection of full rows and shows grid lines and headers. Its
	 * location and size come from the rectangle.
	 */
	public Table getTable(Group groupName, Rectangle rectangle) {
		table = new Table(groupName, SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER);
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		table.setLocation(rectangle.x, rectangle.y);
		table.setSize(rectangle.width, rectangle.height);

		return table;
	}

	public Table getTable(Composite composite, Rectangle rectangle) {
		table = new Table(composite, SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER);
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		table.setLocation(rectangle.x, rectangle.y);
		table.setSize(rectangle.width, rectangle.height);
		return table;
	}

	/**
	 * colNum is the insertion index and must lie between 0 and the current column count, or SWT
	 * throws. The column keeps a fixed width but can be dragged to reorder.
	 */
	public TableColumn getTableColumn(Table tableName, int colNum,
			String colName, int colWidth) {
		tableColumn = new TableColumn(tableName, SWT.NONE, colNum);
		tableColumn.setResizable(false);
		tableColumn.setText(colName);
		tableColumn.setMoveable(true);
		tableColumn.setWidth(colWidth);

		return tableColumn;
	}

	public Label getLabel(Composite comp, String labelName, Rectangle rectangle) {
		label = new Label(comp, SWT.NONE);
		label.setText(labelName);
		label.setBounds(rectangle);
		return label;
	}

	public Label getLabel(Group group, String labelName, Rectangle rectangle) {
		label = new Label(group, SWT.NONE);
		label.setText(labelName);
		label.setBounds(rectangle);
		return label;
	}

	public Label getLabelWithFont(Group group, String labelName,
			Rectangle rectangle) {
		label = new Label(group, SWT.NONE);
		label.setText(labelName);
		label.setBounds(rectangle);
		// Each label made this way gets its own font from getShellFont, and every such font is
		// freed with the shell.
		label.setFont(getShellFont());
		return label;
	}

	public Label getLabelWithFont(Group group, String labelName,
			Rectangle rectangle, Font font) {
		label = new Label(group, SWT.NONE);
		label.setText(labelName);
		label.setBounds(rectangle);
		label.setFont(font);
		return label;
	}

	public Text getText(Composite comp, Rectangle rectangle) {
		textBox = new Text(comp, SWT.BORDER);
		textBox.setBounds(rectangle);
		return textBox;
	}

	public Text getText(Group group, Rectangle rectangle) {
		textBox = new Text(group, SWT.BORDER);
		textBox.setBounds(rectangle);
		return textBox;
	}

	public Button getCheckBox(Composite comp, Rectangle rectangle) {
		checkBox = new Button(comp, SWT.CHECK);
		checkBox.setBounds(rectangle);
		return checkBox;
	}

	public Button getPushButton(Composite composite, String textName,
			Rectangle rectangle) {
		pushButton = new Button(composite, SWT.PUSH);
		pushButton.setText(textName);
		pushButton.setBounds(rectangle);
		return pushButton;
	}

	public Button getPushButton(Group group,String textName, Rectangle rectangle) {
		pushButton = new Button(group, SWT.PUSH);
		pushButton.setText(textName);
		pushButton.setBounds(rectangle);
		return pushButton;
	}

	public Button getRadioButton(Composite composite, String textName,
			Rectangle rectangle) {
		radioButton = new Button(composite, SWT.RADIO);
		radioButton.setText(textName);
		radioButton.setBounds(rectangle.x, rectangle.y, rectangle.width,
				rectangle.height);
		return radioButton;
	}

	public Button getRadioButton(Group group, String textName,
			Rectangle rectangle) {
		radioButton = new Button(group, SWT.RADIO);
		radioButton.setText(textName);
		radioButton.setBounds(rectangle);
		return radioButton;
	}

	/**
	 * READ_ONLY lets the user pick from the list items but not type free text.
	 */
	public Combo getComboBox(Composite composite, Rectangle rectangle) {
		comboButton = new Combo(composite, SWT.READ_ONLY);
		comboButton.setBounds(rectangle);
		return comboButton;
	}

	public Combo getComboBox(Group group, Rectangle rectangle) {
		comboButton = new Combo(group, SWT.READ_ONLY);
		comboButton.setBounds(rectangle);
		return comboButton;
	}

	/**
	 * Disposing the shell is what ends the loops in monitorForShell.
	 */
	public void disposeShell() {
		getShell().dispose();
	}

	/**
	 * On each MeasureItem event, every item is made 100 pixels wider than SWT measured and each
	 * row is fixed at 20 pixels high.
	 */
	public void measureItem(Table table) {
		Listener paintListener = new Listener() {

			public void handleEvent(Event event) {
				switch (event.type) {

				case SWT.MeasureItem:
					event.width = event.width + 100;
					event.height = 20;
					break;
				}

			}

		};
		table.addListener(SWT.MeasureItem, paintListener);
	}

	/**
	 * Blocks the calling UI thread until the shell is disposed. When readAndDispatch finds no
	 * pending event, the thread sleeps until one arrives.
	 */
	public void monitorForShell() {

		while (!getShell().isDisposed()) {
			if (!getShell().getDisplay().readAndDispatch()) {

				getShell().getDisplay().sleep();
			}
		}
	}
	/**
	 * Events are dispatched through the display of the cell editor's shell, but the loop still
	 * ends only when this helper's own shell is disposed.
	 */
	public void monitorForShell(Control cellEditorWindow) {

		while (!getShell().isDisposed()) {
			if (!cellEditorWindow.getShell().getDisplay().readAndDispatch()) {

				cellEditorWindow.getShell().getDisplay().sleep();
			}
		}
	}
}
