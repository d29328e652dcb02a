/*
 * Edits a diagram file as a GEF graphical editor with a flyout palette. setInput loads the Chart
 * from the workbench file, or creates a new one when nothing was read, and every later step works
 * on that chart. createPartControl picks the layout by whether it is an instance chart,
 * initializeGraphicalViewer hands it to the viewer, and doSave serializes it back into the same
 * file. The command stack drives the dirty state, and property-sheet edits go through it as well,
 * so they undo like diagram edits.
 */
package com.peldetia.bpmn.workbench.editor;

import com.peldetia.bpmn.rcp.tools.PropertyAction;
import com.peldetia.bpmn.workbench.BPMNUtils;
import com.peldetia.bpmn.workbench.actions.BPMNActionFactory;
import com.peldetia.bpmn.workbench.actions.BPMNContextMenuProvider;
import com.peldetia.bpmn.workbench.actions.FontChooserAction;
import com.peldetia.bpmn.workbench.actions.instance.InstanceAction;
import com.peldetia.bpmn.workbench.actions.instance.InstanceComposite;
import com.peldetia.bpmn.workbench.artifacts.model.Chart;
import com.peldetia.bpmn.workbench.dnd.BPMNDropTargetListener;
import com.peldetia.bpmn.workbench.factory.PartFactory;
import com.talnevia.core.entityinfo.InstanceInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.EventObject;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.gef.ContextMenuProvider;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.palette.PaletteViewerProvider;
import org.eclipse.gef.ui.parts.GraphicalViewerKeyHandler;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.IPropertySourceProvider;
import org.eclipse.ui.views.properties.PropertySheetPage;

/**
 * The BPMN diagram editor: a GEF editor with flyout palette over a .bpd file (a serialized Chart)
 * of workspace project "BPMN". Saving writes the chart back into the file; the property sheet
 * edits the model of the selected part.
 */
public class BPMNEditor extends FlyoutPalette {

	public static final String ID = "com.peldetia.bpmn.workbench.editor.BPMNEditor";

	private Chart chart;
	private IFile activeFile;
	private PaletteRoot paletteRoot;

	public BPMNEditor() {
		// The edit domain has to exist before the viewer is built, because it owns the command
		// stack that isDirty, doSave and the property sheet all use.
		setEditDomain(new DefaultEditDomain(this));
	}

	protected void setInput(IEditorInput input) {
		super.setInput(input);
		// Only file inputs are supported. Any other IEditorInput fails this cast with a
		// ClassCastException.
		activeFile = ((IFileEditorInput) input).getFile();
		chart = BPMNUtils.getBpdFileContents(activeFile);
		// A new, empty file holds no chart yet.
		if (chart == null)
			chart = new Chart(BPMNUtils.uniqueId());
		setPartName(activeFile.getName());
	}

	public Chart getChart() {
		return chart;
	}

	public IFile getActiveFile() {
		return activeFile;
	}

	public Vector<InstanceInfo> getInstances() {
		return chart.getInstances();
	}

	protected PaletteRoot getPaletteRoot() {
		if (paletteRoot == null)
			paletteRoot = BPMNPalette.getPaletteRoot();
		return paletteRoot;
	}

	protected PaletteViewerProvider createPaletteViewerProvider() {
		return new PaletteView(getEditDomain());
	}

	/**
	 * An instance chart shows the table of its instances above the diagram.
	 */
	public void createPartControl(Composite parent) {
		// chart comes from setInput, which runs during editor initialization, before the controls
		// are created.
		if (!chart.isInstance()) {
			super.createPartControl(parent);
			return;
		}
		Composite area = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.marginWidth = layout.marginHeight = 0;
		area.setLayout(layout);
		Composite diagram = new Composite(area, SWT.NONE);
		// The one-column grid stacks children in creation order. The diagram therefore takes the
		// first row and all spare space, and the instance table below it keeps a 140-pixel height
		// hint.
		diagram.setLayoutData(new GridData(GridData.FILL_BOTH));
		diagram.setLayout(new org.eclipse.swt.layout.FillLayout());
		super.createPartControl(diagram);
		InstanceComposite instances = new InstanceComposite(area, SWT.NONE, this);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.heightHint = 140;
		instances.setLayoutData(data);
		area.layout();
		instances.populateComposite();
	}

	protected void configureGraphicalViewer() {
		super.configureGraphicalViewer();
		GraphicalViewer viewer = getGraphicalViewer();
		// Gives a zoomable canvas that grows to fit figures placed in any direction.
		viewer.setRootEditPart(new ScalableFreeformRootEditPart());
		viewer.setEditPartFactory(new PartFactory());
		viewer.setKeyHandler(new GraphicalViewerKeyHandler(viewer));
		ContextMenuProvider menu = new BPMNContextMenuProvider(viewer, getActionRegistry());
		viewer.setContextMenu(menu);
		// Registering with the site lets other plug-ins contribute entries to this menu.
		getSite().registerContextMenu(menu, viewer);
	}

	protected void initializeGraphicalViewer() {
		GraphicalViewer viewer = getGraphicalViewer();
		viewer.setContents(chart);
		viewer.addDropTargetListener(new BPMNDropTargetListener(viewer));
	}

	protected void createActions() {
		// The superclass registers GEF's standard actions, such as undo, redo, delete and save.
		super.createActions();
		ActionRegistry registry = getActionRegistry();
		registry.registerAction(new PropertyAction("Properties", getSite().getWorkbenchWindow()));
		IAction attach = new Action("Attach Event", IAction.AS_DROP_DOWN_MENU) {
		};
		// ActionRegistry keys actions by getId(), so the id has to be set before registering.
		attach.setId(BPMNActionFactory.ATTACHEDEVENT_PROPERTY.getId());
		registry.registerAction(attach);
		registry.registerAction(new InstanceAction());
		registry.registerAction(new FontChooserAction(this));
	}

	public void commandStackChanged(EventObject event) {
		// Makes the workbench re-query isDirty, so the title marker and save enablement follow
		// every command.
		firePropertyChange(PROP_DIRTY);
		super.commandStackChanged(event);
	}

	public boolean isDirty() {
		// The editor is clean exactly at the save mark, so undoing back to the last save clears
		// the dirty state.
		return getCommandStack().isDirty();
	}

	/**
	 * Writes the serialized chart into the .bpd file; the monitor may be null.
	 */
	public void doSave(IProgressMonitor monitor) {
		try {
			// Serializing into memory first means a failing writeObject, such as one hitting an
			// unserializable model object, leaves the file untouched.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(out);
			oos.writeObject(chart);
			// Closing flushes the stream, so the byte array holds the complete serialized chart.
			oos.close();
			// force=true writes even when the workspace is out of sync with the disk, and
			// keepHistory=false adds no local-history entry.
			activeFile.setContents(new ByteArrayInputStream(out.toByteArray()), true, false, monitor);
			// Reached only after a successful write, so any failure leaves the editor dirty.
			getCommandStack().markSaveLocation();
		} catch (IOException e) {
			e.printStackTrace();
			// A canceled monitor tells the caller the save did not complete. A null monitor is
			// skipped.
			if (monitor != null)
				monitor.setCanceled(true);
			MessageDialog.openError(getSite().getShell(), "Save", "Could not save " + activeFile.getName() + ": " + e.getMessage());
		} catch (CoreException e) {
			e.printStackTrace();
			if (monitor != null)
				monitor.setCanceled(true);
			MessageDialog.openError(getSite().getShell(), "Save", "Could not save " + activeFile.getName() + ": " + e.getMessage());
		}
	}

	public Object getAdapter(Class type) {
		if (type == IPropertySheetPage.class) {
			PropertySheetPage page = new PropertySheetPage();
			// Routes property-sheet edits through the command stack, which makes them undoable and
			// marks the editor dirty.
			page.setRootEntry(new org.eclipse.gef.ui.properties.UndoablePropertySheetEntry(getCommandStack()));
			page.setPropertySourceProvider(new IPropertySourceProvider() {
				public IPropertySource getPropertySource(Object object) {
					// Selections are usually edit parts, so their model supplies the properties
					// when it implements IPropertySource. Otherwise the object itself is used, or
					// null, which shows no properties.
					if (object instanceof EditPart && ((EditPart) object).getModel() instanceof IPropertySource)
						return (IPropertySource) ((EditPart) object).getModel();
					return object instanceof IPropertySource ? (IPropertySource) object : null;
				}
			});
			return page;
		}
		return super.getAdapter(type);
	}
}
