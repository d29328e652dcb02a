/*
 * Adds 120 TextPrint lines to a GridPrint and points PrintManager's printer job at a PostScript
 * stream print service that writes into memory. It then prints and counts the "%%Page:" markers in
 * the output to check that five pages came out.
 */
package com.talnevia.workbench.studio.metadata.print;

import static org.junit.Assert.assertEquals;

import com.talnevia.workbench.studio.metadata.print.util.GridPrint;
import com.talnevia.workbench.studio.metadata.print.util.TextPrint;

import java.io.ByteArrayOutputStream;

import javax.print.DocFlavor;
import javax.print.StreamPrintServiceFactory;

import org.junit.Test;

/** PrintManager lays out a Print into pages and hands them to its printer job. */
public class PrintManagerTest {

	@Test
	public void printHandsEveryPageToTheJob() throws Exception {
		GridPrint print = new GridPrint(10, 10);
		for (int i = 0; i < 120; i++) {
			print.add(new TextPrint("line " + i));
		}
		PrintManager manager = new PrintManager(print);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		manager.getPrinterJob().setPrintService(StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
				DocFlavor.SERVICE_FORMATTED.PAGEABLE, "application/postscript")[0].getPrintService(out));

		manager.print(false);

		// A split limit of -1 keeps trailing empty pieces, so the number of pieces minus one
		// equals the number of markers; for example, two markers give three pieces.
		int pages = out.toString("ISO-8859-1").split("%%Page:", -1).length - 1;
		assertEquals(5, pages);
	}
}
