/*
 * Builds a landscape A4 PDF with iText: a centred full-page image and two small captions are drawn
 * straight onto the writer's canvas, then two outer two-column tables are added, each holding two
 * copies of a four-column story card. Each card is a title row, an image cell, a description cell,
 * and a source cell with two links, and a table event paints a rounded grey box behind the card.
 * The constructor builds the fonts once and the cell builders share them. createPdf opens the
 * document before any drawing and closes it at the end, which completes the file.
 */
package my.pdf;

import com.itextpdf.text.Anchor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPTableEvent;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.FileOutputStream;
import java.io.IOException;

public class EmailPDFGenerator {

	/**
	 * Output file name, resolved against the working directory when main runs.
	 */
	public static final String RESULT = "bg_table.pdf";

	protected Font small;
	protected Font normal;
	protected Font medium;

	/**
	 * BaseFont.createFont() with no arguments gives iText's default Helvetica, not embedded; the
	 * three fonts differ only in point size.
	 */
	public EmailPDFGenerator() throws Exception {
		BaseFont bf_normal = BaseFont.createFont();
		normal = new Font(bf_normal, 14);
		medium = new Font(bf_normal, 10);
		small = new Font(bf_normal, 8);

	}

	public static void main(String[] args) throws IOException, Exception {
		new EmailPDFGenerator().createPdf(RESULT);
	}

	public void drawImageAndText(PdfContentByte canvas)
			throws DocumentException, IOException {
		String url = "/Users/sampleuser/Documents/workspace/Algo/resources/calendar/01.jpg";
		Image img = Image.getInstance(url);

		// The page is rotated, so its width is the A4 height (842) and its height is the A4 width
		// (595); the image is fitted into that box with its aspect ratio kept.
		img.scaleToFit(PageSize.A4.getHeight(), PageSize.A4.getWidth());
		// Centres the scaled image: an image scaled to 842 by 560 lands at x = 0 and y = (595 -
		// 560) / 2 = 17.5.
		img.setAbsolutePosition(
				(PageSize.A4.getHeight() - img.getScaledWidth()) / 2,
				(PageSize.A4.getWidth() - img.getScaledHeight()) / 2);
		canvas.addImage(img);
		// Saving the state keeps the grey fill from leaking into later drawing; restoreState below
		// undoes it.
		canvas.saveState();
		// CMYK components are 0 to 255, so 0x80 black gives a mid grey.
		canvas.setCMYKColorFill(0, 0, 0, 0x80);
		Phrase p = new Phrase("\u00a9 Daily News Publishing Service", small);

		ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT, p, 5, 5, 0);
		p = new Phrase("---", small);
		// Right-aligned at x = 839, so the text ends 3 points inside the 842-point page edge.
		ColumnText.showTextAligned(canvas, Element.ALIGN_RIGHT, p, 839, 5, 0);
		canvas.restoreState();
	}

	/**
	 * Table event that paints one filled rounded rectangle on the background canvas after each
	 * card is laid out, so it sits under the cell contents.
	 */
	class TableBackground implements PdfPTableEvent {
		public void tableLayout(PdfPTable table, float[][] width,
				float[] height, int headerRows, int rowStart,
				PdfContentByte[] canvas) {
			PdfContentByte background;
			background = canvas[PdfPTable.BACKGROUNDCANVAS];
			background.saveState();
			background.setCMYKColorFill(0x05, 0x03, 0x04, 0x08);
			// Heights run from the top line height[0] down to the bottom line height[last]. With a
			// top of 500 and a bottom of 300, the box starts at y = 300 with a height of 196,
			// leaving 4 points clear at the top. The corner radius is 4.
			background.roundRectangle(width[0][0], height[height.length - 1],
					width[0][1] - width[0][0], height[0]
							- height[height.length - 1] - 4, 4);
			background.fill();
			background.restoreState();
		}
	}

	public void createPdf(String filename) throws Exception {
		// rotate() swaps the A4 sides to give a landscape page.
		Document document = new Document(PageSize.A4.rotate());
		PdfWriter writer = PdfWriter.getInstance(document,
				new FileOutputStream(filename));
		document.open();
		// Direct content is only usable after open().
		PdfContentByte canvas = writer.getDirectContent();


		drawImageAndText(canvas);
		PdfPTable table = new PdfPTable(2);
		table.setWidthPercentage(100);

		// A nested table is wrapped in a cell copied from the default cell, so this setting
		// removes the border around each card.
		table.getDefaultCell().setBorder(PdfPCell.NO_BORDER);
		table.addCell(createFirstTable(1));
		table.getDefaultCell().setBorder(PdfPCell.NO_BORDER);
		table.addCell(createFirstTable(1));
		document.add(table);

		// A second outer row of two cards, added as its own table below the first.
		table = new PdfPTable(2);
		table.setWidthPercentage(100);
		table.getDefaultCell().setBorder(PdfPCell.NO_BORDER);
		table.addCell(createFirstTable(2));
		table.getDefaultCell().setBorder(PdfPCell.NO_BORDER);
		table.addCell(createFirstTable(2));
		document.add(table);

		// Closing writes the rest of the PDF to the stream.
		document.close();
	}

	/**
	 * scaleToFit caps the image at a 40-point box and keeps its proportions.
	 */
	public Image getImage(String url) throws DocumentException, IOException {
		Image img = Image.getInstance(url);
		img.scaleToFit(40, 40);
		return img;
	}

	public PdfPCell getTitleCell() {
		PdfPCell cell = new PdfPCell();

		// A colspan of 4 makes the title take a whole row of the four-column card.
		cell.setColspan(4);
		cell.setBorder(PdfPCell.NO_BORDER);
		// Lets descenders count toward the cell height, so low letters are not clipped.
		cell.setUseDescender(true);

		Paragraph p = new Paragraph("The iPhone 5 Might Look Like This [PICS]",
				normal);
		p.setAlignment(Paragraph.ALIGN_LEFT);
		cell.addElement(p);
		return cell;
	}

	public PdfPCell getDescCell() {
		PdfPCell cell = new PdfPCell();
		cell.setBorder(PdfPCell.NO_BORDER);
		cell.setUseDescender(true);
		// Layout trace: row 1 is the title; the image fills column 0 of rows 2 to 5; this cell
		// fills columns 1 to 3 of rows 2 to 6; the source cell then takes the next free slot,
		// column 0 of row 6.
		cell.setRowspan(5);
		cell.setColspan(3);
		Paragraph p = new Paragraph(
				"Apple is changing the way it's marketing the iPad + 4G, "
						+ "dropping the 4G altogether and replacing it with the "
						+ "word \"cellular.\" The move comes after complaints "
						+ "from an Australian "
						+ "competition regulator. While Apple was marketing the "
						+ "tablet as \"4G\" in the country, it currently cannot connect "
						+ "to Australia's 4G network or the 4G networks in other "
						+ "countries outside of North America.", small);
		p.setAlignment(Paragraph.ALIGN_LEFT);
		cell.addElement(p);

		return cell;
	}

	private PdfPCell getSourceCell() {
		PdfPCell cellSource = new PdfPCell();
		cellSource.setBorder(PdfPCell.NO_BORDER);
		cellSource.setColspan(1);
		Paragraph p = new Paragraph();
		// setReference turns each anchor into a clickable link, and setName adds a named
		// destination.
		Anchor readMore = new Anchor("Read More", small);
		readMore.setName("Source");
		readMore.setReference("http://mashable.com/2012/05/13/samsung-galaxy-tab-2-10/");

		Anchor providerLink = new Anchor("Mashable", small);
		providerLink.setName("Mashable");
		providerLink.setReference("http://mashable.com");
		p.add(readMore);
		p.add(Chunk.NEWLINE);
		p.add(providerLink);
		p.setAlignment(Paragraph.ALIGN_RIGHT);
		// setPhrase puts the cell in text mode, where the cell's own horizontal alignment, set
		// below, decides where the text sits.
		cellSource.setPhrase(p);

		cellSource.setHorizontalAlignment(Element.ALIGN_RIGHT);
		return cellSource;
	}

	public PdfPTable createFirstTable(int i) throws Exception {
		TableBackground tableBackground = new TableBackground();
		// The table has four columns; the cell spans and row counts are traced in getDescCell.
		PdfPTable table = new PdfPTable(4);
		table.setTableEvent(tableBackground);

		table.setWidthPercentage(100);

		PdfPCell cell;

		cell = getTitleCell();
		table.addCell(cell);

		table.getDefaultCell().setVerticalAlignment(Element.ALIGN_JUSTIFIED_ALL);

		Image image = getImage("http://4.mshcdn.com/wp-content/uploads/2012/05/iphone5-concept-600.jpg");
		// The image is added with addElement, so a width percentage of 100 stretches it to the
		// cell width and overrides the 40-point fit.
		image.setWidthPercentage(100);

		cell = new PdfPCell();

		cell.setRowspan(4);
		cell.setColspan(1);
		cell.addElement(image);
		table.addCell(cell);

		cell = getDescCell();
		table.addCell(cell);


		cell = getSourceCell();
		table.addCell(cell);

		return table;
	}

}
