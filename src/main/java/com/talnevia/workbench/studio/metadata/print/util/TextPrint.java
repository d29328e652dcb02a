/*
 * Lays out text as a run of page-sized painters. The iterator wraps the whole text once, at the
 * width offered on the first getNext. Each later call takes as many whole lines as fit the offered
 * height and returns a painter for just those lines. getPreferredSize instead measures the text
 * unwrapped, one line per newline.
 */
package com.talnevia.workbench.studio.metadata.print.util;

import com.talnevia.workbench.studio.metadata.print.Painter;
import com.talnevia.workbench.studio.metadata.print.Print;
import com.talnevia.workbench.studio.metadata.print.PrintIterator;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

/**
 * Text in one font, word-wrapped to the width it is offered and split between pages at line
 * boundaries.
 */
public class TextPrint implements Print {

	private String text;

	private Font font = StringDrawDevice.getDefaultPlainFont();

	public TextPrint() {
		this("");
	}

	public TextPrint(String text) {
		this.text = text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public Dimension getPreferredSize(Graphics g) {
		FontMetrics fm = g.getFontMetrics(font);
		// A limit of -1 keeps trailing empty strings, so "a\n" counts as two lines.
		String[] lines = text.split("\n", -1);
		int width = 0;
		for (int i = 0; i < lines.length; i++)
			width = Math.max(width, fm.stringWidth(lines[i]));
		return new Dimension(width, lines.length * fm.getHeight());
	}

	public PrintIterator getPrintIterator() {
		return new PrintIterator() {

			private int next = 0;

			private List lines;

			public boolean hasNext() {
				// Before the first getNext, lines is null, so this is true even for empty text; ""
				// wraps to one empty line.
				return lines == null || next < lines.size();
			}

			public Painter getNext(Graphics g, int maxWidth, int maxHeight) {
				final FontMetrics fm = g.getFontMetrics(font);
				if (lines == null)
					lines = wrap(fm, maxWidth);
				// With 10 lines left, a line height of 12 and maxHeight 50, this takes 4 lines;
				// the result is null when not even one line fits.
				int count = Math.min(lines.size() - next, maxHeight / fm.getHeight());
				if (count <= 0)
					return null;
				// A view into lines, which is never changed after wrapping, so the view stays
				// valid.
				final List page = lines.subList(next, next + count);
				next += count;
				int width = 0;
				for (int i = 0; i < page.size(); i++)
					width = Math.max(width, fm.stringWidth((String) page.get(i)));
				return new FixedSizePainter(width, count * fm.getHeight()) {
					public void paint(Graphics graphics, int x, int y) {
						graphics.setFont(font);
						for (int i = 0; i < page.size(); i++)
							graphics.drawString((String) page.get(i), x, y + i * fm.getHeight() + fm.getAscent());
					}
				};
			}
		};
	}

	/** Breaks the text into lines no wider than width: at spaces, or inside a word too long. */
	private List wrap(FontMetrics fm, int width) {
		List result = new ArrayList();
		String[] paragraphs = text.split("\n", -1);
		for (int p = 0; p < paragraphs.length; p++) {
			String rest = paragraphs[p];
			do {
				int end = rest.length();
				// The end <= 1 guard keeps at least one character per line, so the loop always
				// progresses.
				while (end > 1 && fm.stringWidth(rest.substring(0, end)) > width) {
					int space = rest.lastIndexOf(' ', end - 1);
					// Backs up to the last space, or by one character. For example, "ab cd" too
					// wide becomes "ab" with rest "cd". A space at index 0 is never used as a
					// break.
					end = space > 0 ? space : end - 1;
				}
				result.add(rest.substring(0, end));
				rest = rest.substring(end).replaceFirst("^ ", "");
			} while (rest.length() > 0);
		}
		return result;
	}
}
