/*
 * Supplies a property-sheet entry whose cell editor is an ExpressionBuilderEditor bound to one
 * activity. The descriptor keeps the activity and the condition flag and passes both to each
 * editor it creates.
 */
package com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor;

import com.peldetia.bpmn.workbench.artifacts.model.Activity;

import org.eclipse.core.runtime.Assert;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.PropertyDescriptor;

public class ExpressionBuilderDescriptor extends PropertyDescriptor {
    private Activity activity;
    private boolean isCondition;
    
    public ExpressionBuilderDescriptor(
            Activity activity, Object id, String displayName, boolean isCondition) {
        super(id, displayName);
        Assert.isNotNull(activity);
        this.activity = activity;
        this.isCondition = isCondition;
    }

    @Override
    public CellEditor createPropertyEditor(Composite parent) {
        CellEditor editor = new ExpressionBuilderEditor(activity,parent,isCondition);
        // A validator set on the descriptor is copied onto each new editor; without one, the
        // editor gets none.
        if (getValidator() != null) {
            editor.setValidator(getValidator());
        }
        return editor;
    }
}
