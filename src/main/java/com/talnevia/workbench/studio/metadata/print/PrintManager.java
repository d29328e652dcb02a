package com.talnevia.workbench.studio.metadata.print;

import com.talnevia.workbench.studio.metadata.print.util.FixedSizePainter;
import com.talnevia.workbench.studio.metadata.print.util.LabelDrawer;
import com.talnevia.workbench.studio.metadata.print.util.ScalePrint;
import com.talnevia.workbench.studio.metadata.print.util.StringDrawDevice;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Serves as both the Pageable and the one Printable of its PrinterJob. Pages are laid out lazily
 * on the first print call and kept in painterList until the print, the scale or the imageable size
 * changes.
 */
public class PrintManager implements Pageable, Printable {

	//this is the actual wrapped java.awt.print.PrinterJob object
	private PrinterJob                 job;

	//the current page format
	private PageFormat                 format;

	//max pages, default = 1000
	private int                     maxPages         =  1000;

	// contains all registered event listeners
	private List                    printManagerListenerList = new ArrayList();

	//the list of Painter objects, one per page
	private List                    painterList;

	//the scale value as a double
	private double                  scale            =  1.0;

	//the wrapper that handles scaling the Print instance
	private ScalePrint              scaledPrint;

	//the Print instance (i.e. the unscaled input)
	private Print                   print;

	//the number of pages that need to be printed for the given Print, PageFormat and scale settings
	private int                     numberOfPages;

	private Painter                 tooSmallPainter;
	private Painter                 abortedPainter;
	private Painter                 overridePainter;

	private static Painter          imageableTooSmallPainter = new LabelDrawer("Imageable size too small.");
	private static Painter          layoutAbortedPainter     = new LabelDrawer("Layout aborted after 1000 pages, endlessness assumed.");

	private boolean                 validateFlag     = false; // true  =>  call job.validatePage() upon setPageFormat




	/**
	 * Registers itself as the job's Pageable, so the job asks this object for page formats and
	 * printables.
	 */
	private PrintManager() {
		this.tooSmallPainter = imageableTooSmallPainter;
		this.abortedPainter = layoutAbortedPainter;
		this.job             = PrinterJob.getPrinterJob(); // creates printJob without Printer dialog
		job.setPageable(this);
		this.format          = job.defaultPage();
	}




	/**
	 * Constructs a PrintManager with a given Print.
	 */
	public PrintManager(Print print) {
		this();
		setPrint(print);
	}




	//-------------------------------------------------------------------------
	// implementation of Pageable
	//-------------------------------------------------------------------------


	/**
	 * Returns the number of pages.
	 */
	@Override
	public int getNumberOfPages() {
		// Reports the laid out count from getPageCount, which is -1 (unknown number of pages)
		// until the layout is made.
		return getPageCount();
	}




	/**
	 * Every page shares the current format. A copy is returned so the job cannot alter the stored
	 * one.
	 */
	@Override
	public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {
		return getPageFormat();
	}




	/**
	 * Every page is printed by this object, which picks the page's Painter in print(Graphics,
	 * PageFormat, int).
	 */
	@Override
	public Printable getPrintable(int pageIndex) throws IndexOutOfBoundsException {
		return this;
	}




	//-------------------------------------------------------------------------
	// implementation of Printable
	//-------------------------------------------------------------------------


	@Override
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
		// Layout needs a Graphics for measuring, so it is built on the first page request rather
		// than when parameters change.
		ensureLayout(graphics); // ensure that the layout parameters are current
		int pageCount = getPageCount();
		// An override painter reports Integer.MAX_VALUE pages but is printed on page 0 only. An
		// empty print gives a count of 0, so page 0 already returns NO_SUCH_PAGE.
		boolean done = pageIndex >= pageCount || pageCount == Integer.MAX_VALUE && pageIndex >= 1;
		if (done) {
			return NO_SUCH_PAGE;
		} else {
			//this is where we need to paint stuff
			Painter painter = getPainter(pageIndex);
			// The imageable origin is rounded up to whole points, matching getImageableWidth and
			// getImageableHeight.
			painter.paint(graphics, getImageableX(), getImageableY());
			return PAGE_EXISTS;
		}
	}




	//-------------------------------------------------------------------------
	// some internal methods
	//-------------------------------------------------------------------------


	private void setPrint(Print print) {
		// A null print gives an empty layout. The ScalePrint is built with the current scale so
		// later setScaleValue calls can update it.
		if (print==null) {
			this.scaledPrint = null;
		} else {
			this.scaledPrint = new ScalePrint(print, scale);
		}
		this.print = print;
		// Cached painters belong to the old print, so they are dropped and rebuilt by
		// ensureLayout.
		resetPainterList(); // clear list of painters, they will be re-made
		notifyListeners(PrintManagerEvent.FLAG_PRINT);
	}




	/**
	 * Callers get a copy, so changes only take effect through setPageFormat, which validates and
	 * notifies.
	 */
	private PageFormat getPageFormat() {
		return (PageFormat) format.clone();
	}




	/**
	 * Returns the number of laid out pages, -1 if the layout has not been made yet
	 * and Integer.MAX_VALUE if an override painter is in use.
	 */
	public int getPageCount() {
		if (painterList==null) {
			return -1;         // must not have valid graphics; pages not ready yet
		} else if (overridePainter!=null) {
			return Integer.MAX_VALUE; // endless pages for override painter
		} else {
			return painterList.size();
		}
	}




	/**
	 * Sets up the painter list if that hasn't been done yet.
	 */
	public void ensureLayout(Graphics graphics) {
		// A cached layout is kept as is; resetPainterList is what forces a new one.
		if (painterList!=null) {
			return;
		}
		painterList = new ArrayList();
		// Cleared together with the list, since an override from an earlier layout may not apply
		// to the new parameters.
		overridePainter = null; // may be set for current parameters
		if (print==null) {
			return;
		}
		PrintIterator i = scaledPrint.getPrintIterator();
		// The maxPages cap bounds a print whose iterator never runs out.
		while(i.hasNext() && painterList.size() < maxPages) {
			Painter painter = i.getNext(graphics, getImageableWidth(), getImageableHeight());
			// A null page means the content does not fit the imageable area. The too-small label
			// then replaces all output, because getPainter prefers the override.
			if (painter==null) {
				overridePainter = tooSmallPainter;
				overridePainter = new PanelPainter(overridePainter,getImageableWidth(), getImageableHeight());
				break;
			}
			painter = new PanelPainter(painter,getImageableWidth(), getImageableHeight());
			painterList.add(painter);
		}
		// Only hitting the cap with pages still left counts as aborted; exactly maxPages pages is
		// a normal layout.
		if (painterList.size()==maxPages && i.hasNext()) {
			overridePainter = abortedPainter; // endless layout assumed
		}
	}




	/**
	 * Returns the wrapped PrinterJob object.
	 */
	public PrinterJob getPrinterJob() {
		return job;
	}




	/**
	 * Paper size is floored and the imageable origin ceiled, so the integer box lies inside the
	 * real one.
	 */
	public int getPaperWidth() {
		return (int) Math.floor(format.getWidth());
	}




	public int getPaperHeight() {
		return (int) Math.floor(format.getHeight());
	}




	public int getImageableX() {
		return (int) Math.ceil(format.getImageableX());
	}




	public int getImageableY() {
		return (int) Math.ceil(format.getImageableY());
	}




	/**
	 * Example: imageableX 72.5 and width 451.3 give floor(523.8) = 523 minus ceil(72.5) = 73,
	 * which is 450.
	 */
	public int getImageableWidth() {
		return (int) Math.floor(format.getImageableX() + format.getImageableWidth())
						- (int) Math.ceil(format.getImageableX());
	}




	public int getImageableHeight() {
		return (int) Math.floor(format.getImageableY() + format.getImageableHeight())
						- (int) Math.ceil(format.getImageableY());
	}




	/**
	 * x, y, w and h are in oriented page coordinates. Paper is always portrait, so for landscape
	 * they are mapped back with width and height swapped.
	 */
	public void setImageableArea(int x, int y, int w, int h) {
		PageFormat pageFormat = getPageFormat();
		Paper paper = pageFormat.getPaper();
		if (pageFormat.getOrientation() == PageFormat.PORTRAIT) {
			paper.setImageableArea(x, y, w, h);
		} else if (pageFormat.getOrientation() == PageFormat.LANDSCAPE) {
			paper.setImageableArea(y, pageFormat.getWidth() - x - w, h, w);
		} else { // reverse landscape
			paper.setImageableArea(pageFormat.getHeight() - y - h, x, h, w);
		}
		pageFormat.setPaper(paper);
		setPageFormat(pageFormat);
	}




	public int getOrientation() {
		return format.getOrientation();
	}




	public void setOrientation(int orientation) {
		PageFormat pageFormat = getPageFormat();
		pageFormat.setOrientation(orientation);
		setPageFormat(pageFormat);
	}




	public void setPageFormat(PageFormat pageFormat) {
		// Validation runs before anything is replaced, so a rejected format leaves the old one in
		// place and fires no event.
		validatePageFormat(pageFormat);

		// retrieve old page format data
		int     orgPaperX       = getPaperWidth();
		int     orgPaperY       = getPaperHeight();
		int     orgImagePosX    = getImageableX();
		int     orgImagePosY    = getImageableY();
		int     orgImageSizeX   = getImageableWidth();
		int     orgImageSizeY   = getImageableHeight();

		// With validateFlag the job may adjust the format, and the adjusted one is stored.
		if (validateFlag) {
			this.format = job.validatePage(pageFormat);
		} else {
			this.format = (PageFormat) pageFormat.clone();
		}

		// retrieve new page format data
		int     newPaperX       = getPaperWidth();
		int     newPaperY       = getPaperHeight();
		int     newImagePosX    = getImageableX();
		int     newImagePosY    = getImageableY();
		int     newImageSizeX   = getImageableWidth();
		int     newImageSizeY   = getImageableHeight();

		// notify pageFormat listeners
		int flags = 0;
		if (orgPaperX != newPaperX || orgPaperY != newPaperY) {
			flags |= PrintManagerEvent.FLAG_PAGE_SIZE;
		}
		if (orgImageSizeX != newImageSizeX || orgImageSizeY != newImageSizeY) {
			flags |= PrintManagerEvent.FLAG_IMG_SIZE;
			// Only a change of imageable size invalidates the layout; page size or position
			// changes just notify listeners.
			resetPainterList(); // clear list of painters, they will be re-made
		}
		if (orgImagePosX != newImagePosX || orgImagePosY != newImagePosY) {
			flags |= PrintManagerEvent.FLAG_IMG_POSITION;
		}
		if (flags!=0) {
			notifyListeners(flags);
		}
	}




	public double getScaleValue() {
		return scale;
	}




	public void setScaleValue(double value) {
		// Exact comparison, so any different value triggers a new layout.
		if (value==scale) {
			return;
		}
		this.scale = value;
		// Without a print the scale is only stored, and setPrint applies it later.
		if (scaledPrint!=null) {
			this.scaledPrint.setScale(scale);
			resetPainterList(); // clear list of painters, they will be re-made
			notifyListeners(PrintManagerEvent.FLAG_PRINT);
		}
	}




	private void resetPainterList() {
		this.painterList = null;
	}




	public void addPrintManagerListener(PrintManagerListener listener) {
		printManagerListenerList.add(listener);
	}




	public void removePrintManagerListener(PrintManagerListener listener) {
		printManagerListenerList.remove(listener);
	}




	private void notifyListeners(int flags) {
		// A snapshot lets listeners add or remove listeners while being notified.
		Object[] listeners = printManagerListenerList.toArray();
		if (listeners.length==0) return;
		// notify the listeners of the changes given by flags
		PrintManagerEvent e = new PrintManagerEvent(this, flags);
		for (int i = 0; i < listeners.length; i++) {
			((PrintManagerListener) listeners[i]).onPrintManagerChange(e);
		}
	}




	/**
	* This internal method validates that the imageable area is not negative
	* and lies within the paper.
	*/
	private void validatePageFormat(java.awt.print.PageFormat pageFormat)
										throws IllegalArgumentException {
		int     paperWidth      = (int) Math.floor(pageFormat.getWidth());
		int     paperHeight     = (int) Math.floor(pageFormat.getHeight());
		int     imageableX      = (int) Math.ceil(pageFormat.getImageableX());
		int     imageableY      = (int) Math.ceil(pageFormat.getImageableY());
		// Uses the same rounding as getImageableWidth, so the checks match the values used later.
		int     imageableWidth  = (int) Math.floor(pageFormat.getImageableX() + pageFormat.getImageableWidth()) - (int) Math.ceil(pageFormat.getImageableX());
		int     imageableHeight = (int) Math.floor(pageFormat.getImageableY() + pageFormat.getImageableHeight()) - (int) Math.ceil(pageFormat.getImageableY());

		if (imageableX<0) {
			throw new IllegalArgumentException("imageableX must be >= 0, current value = " + imageableX);
		}
		if (imageableY<0) {
			throw new IllegalArgumentException("imageableY must be >= 0, current value = " + imageableY);
		}
		if (imageableWidth<0) {
			throw new IllegalArgumentException("imageableWidth must be >= 0, current value = " + imageableWidth);
		}
		if (imageableHeight<0) {
			throw new IllegalArgumentException("imageableHeight must be >= 0, current value = " + imageableHeight);
		}
		if (paperWidth<imageableX + imageableWidth) {
			throw new IllegalArgumentException("paperWidth must be >= imageableX + imageableWidth, current difference = " + (paperWidth - imageableX - imageableWidth));
		}
		if (paperHeight<imageableY + imageableHeight) {
			throw new IllegalArgumentException("paperHeight must be >= imageableY + imageableHeight, current difference = " + (paperHeight - imageableY - imageableHeight));
		}
	}




	/**
	* Returns the Painter of the page with the given index.
	* @param   pageIndex       the zero based page index
	* @return  the Painter of page pageIndex or null, if the page index is invalid
	*/
	public Painter getPainter(int pageIndex) {
		// The override painter is returned for every index, including invalid ones.
		if (overridePainter!=null) {
			return overridePainter;
		} else if (pageIndex>=0 && painterList!=null && pageIndex<painterList.size()) {
			return (Painter) painterList.get(pageIndex);
		} else {
			return null;
		}
	}




	/**
	 * Shows the page format dialog and applies the chosen page format.
	 * If inThread is true, the dialog runs in its own thread and the result
	 * is applied on the event dispatch thread.
	 */
	public void pageDialog(final boolean inThread) {
		// The dialog blocks only the new thread, and setPageFormat still runs on the event
		// dispatch thread.
		if (inThread) {
			new Thread() {
				@Override
				public void run() {
					final java.awt.print.PageFormat pf = job.pageDialog(getPageFormat());
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							setPageFormat(pf);
						}
					});
				}
			}.start();
		} else {
			setPageFormat(job.pageDialog(getPageFormat()));
		}
	}




	/** Prints, optionally after showing the print dialog; printing is skipped
	 * if the dialog is cancelled. <br>
	 *	May throw a PrinterException.
	 **/
	public void print(boolean doPrintDialog) throws PrinterException {
		boolean doPrint = true;
		if (doPrintDialog) {
			doPrint = job.printDialog();
		}
		if (doPrint) {
			job.print();
		}
	}




	/**
	 * This is a wrapper that places a watermark on top of the original Painter.
	 */
	public static class PanelPainter extends FixedSizePainter {

		private Painter painter;

		public PanelPainter(Painter painter, int innerWidth, int innerHeight) {
			super(innerWidth,innerHeight);
			this.painter = painter;
		}


		@Override
		public void paint(Graphics g, int x, int y) {
			// The wrapped content is painted first so the overlay lies on top of it.
			painter.paint(g,x,y);

			Color colorCallee = new Color(10+180,10+180,10+245);
			g.setColor(colorCallee);
			g.setFont(new Font(null, Font.BOLD,32));

			int w = getWidth();
			int h = getHeight();
			String watermark = translate("");
			if (g instanceof Graphics2D) {
				// Works on a copy so the translate and rotate do not leak into the caller's
				// Graphics.
				Graphics2D g2 = (Graphics2D) g.create();
				g2.translate(x + w / 2, y + h / 2);

				double alpha;
				// Rotates along the box diagonal. Example: 400 wide and 300 high gives atan(0.75),
				// about 36.9 degrees. Zero width falls back to a vertical angle.
				if (w>0) {
					alpha = Math.atan((double)h / w);
				} else {
					alpha = Math.PI / 2;
				}
				g2.rotate(-alpha);
				FontMetrics fm = g2.getFontMetrics();
				// Offsetting the baseline by half of ascent minus descent centers the text
				// vertically on the rotated origin.
				new StringDrawDevice().drawString(g2, watermark, 0, (fm.getAscent() - fm.getDescent()) / 2, 0);
				g2.dispose();

			} else {
				new StringDrawDevice().drawString(g, watermark, x + w / 2, y + h / 2, 0);
			}

		}

		private String translate(String str){
			char[] chars = str.toCharArray();
			for (int i= 0;i<chars.length;i++)
				chars[i]= (char) (chars[i]-1);
			return new String(chars);
		}
	}
}
