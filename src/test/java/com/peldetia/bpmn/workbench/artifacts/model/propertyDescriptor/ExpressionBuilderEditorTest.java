package com.peldetia.bpmn.workbench.artifacts.model.propertyDescriptor;

import static org.junit.Assert.assertEquals;

import com.peldetia.bpmn.workbench.artifacts.model.Activity;
import com.peldetia.bpmn.workbench.artifacts.model.Chart;
import com.peldetia.bpmn.workbench.artifacts.model.Task;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

/**
 * The dialog of the property form reads its initial expression before it shows (its dialog itself
 * needs the running workbench, so the reading is called here directly).
 */
public class ExpressionBuilderEditorTest {

	/** Built without a condition, the property form has no table row to read and starts empty. */
	@Test
	public void propertyFormWithoutConditionStartsEmpty() throws Exception {
		Task task = new Task("NONE_TASK_TEMPLATE", "t1");
		task.setParent(new Chart("chart1"));
		Shell shell = new Shell(Display.getDefault());
		try {
			ExpressionBuilderEditor editor = new ExpressionBuilderEditor(task, shell, false);
			Method initialExpression = ExpressionBuilderEditor.class.getDeclaredMethod("initialExpression", Activity.class);
			initialExpression.setAccessible(true);
			initialExpression.invoke(editor, task);
			Field finalExpn = ExpressionBuilderEditor.class.getDeclaredField("finalExpn");
			finalExpn.setAccessible(true);
			assertEquals("", finalExpn.get(editor));
		} finally {
			shell.dispose();
		}
	}
}
