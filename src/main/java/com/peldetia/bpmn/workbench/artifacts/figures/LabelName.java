/*
 * Shows a string that wraps softly at word boundaries. The text lives in a TextFlow inside a
 * FlowPage, which this figure lays out with a FlowLayout. getText and setText read and write that
 * TextFlow directly.
 */
package com.peldetia.bpmn.workbench.artifacts.figures;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FlowLayout;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.draw2d.text.FlowPage;
import org.eclipse.draw2d.text.ParagraphTextLayout;
import org.eclipse.draw2d.text.TextFlow;

public class LabelName extends Figure {

	private TextFlow textFlow;
	private FlowPage flowPage;
	
	public LabelName() {
		setBorder(new MarginBorder(0));
		flowPage = new FlowPage();
		textFlow = new TextFlow();
		textFlow.setLayoutManager(new ParagraphTextLayout(textFlow, ParagraphTextLayout.WORD_WRAP_SOFT));
		flowPage.add(textFlow);
		flowPage.setHorizontalAligment(2);
		add(flowPage);
		setLayoutManager(new FlowLayout());
	}

	public FlowPage getFlowPage() {
		return flowPage;
	}
	
	public String getText() {
		return textFlow.getText();
	}

	public void setText(String newText) {
		textFlow.setText(newText);
	}

}
