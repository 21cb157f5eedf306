/*
 * Builds a landscape A4 PDF digest of fetched category content and mails it as an attachment.
 * sendEmail picks a timestamped file name, and createPdf opens the document and draws the footer
 * on the direct canvas. buildAllCategiroesPDFEmail then walks each category key from the mapping
 * master and fetches up to emailDistSectionCount entries. For each category it writes a heading
 * table, then rows of entry cards, two per row. Each card is a nested four-column table that
 * buildPDFTable fills from one entry map. The cell builders read the shared font fields, which
 * loadFonts must have set after injection.
 */
package my.email;

import com.itextpdf.text.Anchor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Jpeg;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPTableEvent;
import com.itextpdf.text.pdf.PdfStream;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import my.s2s.MappingBean;
import my.s2s.MappingMaster;
import my.s2s.fetch.CategoryContentFetcher;

import net.coobird.thumbnailator.Thumbnails;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class CategoryPDFEmailDistributor {

	@Autowired
	MappingMaster mappingMaster;

	@Autowired
	CategoryContentFetcher contentFetcher;

	/**
	 * Per-category fetch limit, read from the algoProperties bean through a SpEL expression and
	 * passed to fetchData as its limit.
	 */
	@Value("#{algoProperties['emailDistSectionCount']}")
	private int emailDistSectionCount;

	/**
	 * All five fonts share one base font and differ only in size; they stay null until loadFonts
	 * runs.
	 */
	protected Font small;
	protected Font footerFont;
	protected Font normal;
	protected Font medium;
	protected Font big;

	/**
	 * Writes the PDF to disk, then mails it under a name stamped only to the hour, while the disk
	 * name carries milliseconds; any failure from building or sending is rethrown wrapped in
	 * RuntimeException.
	 */
	public void sendEmail(final String from, final String tos[]) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("MM_dd_yyyy_hh_mm_ss_SSS");
			SimpleDateFormat emailFileDtFormat = new SimpleDateFormat("MM_dd_yyyy_hh");

			String folder = "/Users/appuser/Run/Email/";
			String file = "D_S_NP_" + sdf.format(new Date()) + ".pdf";

			// The timing covers both the PDF build and the send.
			long st = System.currentTimeMillis();

			createPdf(folder + file);

			EmailUtility.sendMessageWithAttachment(from, tos, "Alpha Testing:Daily personalized Social-News paper",
					"Today I experimented with converting the images to JPG/one common size. The file size has come down drastically. Will monitor the file sizes for next 2 days and decide. Any other suggestions ? <br/> <br> If you have other suggestions, please pass on. Appreciate all your help. <br/><br/>"
							+ "Enjoy our daily Social-News paper.<br><br>"
							+ "This is still in alpha testing. Please excuse for any wrong content. Will keep improve it.  <br/>Send me your comments to improve further.<br/><br/>Will keep you informed on the progress.<br/><br/><br/>"
							+ "Note: Currently System sends 2 emails for the day. To read/enjoy the news in the offline. If any one want to be removed, please let me know."
							+ "<br><br/>Thanks<br/>Daily Social-News Publishers.", "HIGH", folder + file,
					"DailySocialNewsPaper_" + emailFileDtFormat.format(new Date()) + ".pdf");

			long et = System.currentTimeMillis();
			System.out.println("Total time taken to send email is -->" + (et - st) + " ms.");
		} catch (Exception e) {
			throw new RuntimeException(e);

		}
	}

	public void drawImageAndText(PdfContentByte canvas) throws DocumentException, IOException {
		Image img = Image.getInstance("/Users/appuser/Documents/workspace/Algo/resources/calendar/01.jpg");
		img.scaleToFit(PageSize.A4.getHeight(), PageSize.A4.getWidth());

		img.setAbsolutePosition((PageSize.A4.getHeight() - img.getScaledWidth()) / 2, (PageSize.A4.getWidth() - img.getScaledHeight()) / 2);

		// The save/restore pair keeps the grey fill from leaking into later drawing on this
		// canvas.
		canvas.saveState();
		canvas.setCMYKColorFill(0x00, 0x00, 0x00, 0x80);
		Phrase p = new Phrase("\u00a9 Daily News Publishing Service", footerFont);
		ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT, p, 5, 5, 0);
		p = new Phrase("---", footerFont);
		ColumnText.showTextAligned(canvas, Element.ALIGN_RIGHT, p, 839, 5, 0);
		canvas.restoreState();
	}

	/**
	 * The document must be open before the direct content is drawn on; close flushes the pages and
	 * closes the file stream.
	 */
	public void createPdf(String filename) throws Exception {
		Document document = new Document(PageSize.A4.rotate());
		PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(filename));
		writer.setFullCompression();
		document.open();
		PdfContentByte canvas = writer.getDirectContent();

		drawImageAndText(canvas);
		// The 2 is the number of cards per row.
		buildAllCategiroesPDFEmail(document, emailDistSectionCount, 2);

		document.close();
	}

	/**
	 * Categories follow the map's key order, and one whose fetch returns an empty list gets no
	 * heading. fetchData must not return null. With 5 entries and 2 per row, counter goes 0→2→4;
	 * the third call sees 4+2>5, gets a row size of 1, and returns 5, which ends the loop.
	 */
	private void buildAllCategiroesPDFEmail(Document document, int limit, int noOfSections) throws Exception {

		Map<String, List<MappingBean>> categoryMap = mappingMaster.getCategoryMap();
		List<Map<String, String>> finalResList = null;

		int sCounter = 0;
		int counter = 0;
		int localNoOfSections;
		for (String s : categoryMap.keySet()) {

			finalResList = contentFetcher.fetchData(s, limit);
			if (finalResList.size() > 0) {
				addSectionTable(document, s);
				sCounter++;
				counter = 0;
				// The loop ends only because each call returns counter advanced by exactly
				// localNoOfSections.
				while (counter != finalResList.size()) {
					String containerId = "c" + counter;
					localNoOfSections = noOfSections;
					// the last row may hold fewer entries than a full row
					if ((counter + noOfSections) > finalResList.size()) {
						localNoOfSections = finalResList.size() - counter;
					}

					counter = buildPDFSectionContent(document, localNoOfSections, finalResList, counter, noOfSections);

				}
			}
		}

	}

	/**
	 * Keeps orgSections columns even for a short row, so card widths match the full rows above.
	 * Returns the index of the next unread entry.
	 */
	private int buildPDFSectionContent(Document document, int localNoOfSections, List<Map<String, String>> finalResList, int counter,
			int orgSections) throws Exception {
		PdfPTable table = new PdfPTable(orgSections);
		table.setWidthPercentage(100f);

		for (int i = 0; i < localNoOfSections; i++) {

			Map<String, String> map = finalResList.get(counter);

			counter++;

			String title = map.get("title");
			if (title == null) {
				title = "";
			} else if (title != null && StringUtils.equalsIgnoreCase(title.trim(), "null")) {
				title = "";
			}

			if (StringUtils.endsWithIgnoreCase(map.get("eData"), "Y")) {
				if (StringUtils.length(title) > 60) {
					title = title.substring(0, 60);
				}
			}

			// A border-free default cell also keeps the padding cells from completeRow invisible.
			table.getDefaultCell().setBorder(Rectangle.NO_BORDER);

			table.addCell(buildPDFTable(map));
		}
		// iText writes only complete rows, so a short last row is filled with the default cell.
		table.completeRow();

		document.add(table);

		return counter;
	}

	/**
	 * Paints a rounded, filled yellow rectangle on the background canvas behind the one-column
	 * heading table. It runs from the left to the right edge of the first row and from the last
	 * row line up to 4 pt below the top line, with a corner radius of 4.
	 */
	class SectionBackground implements PdfPTableEvent {
		public void tableLayout(PdfPTable table, float[][] width, float[] height, int headerRows, int rowStart, PdfContentByte[] canvas) {
			PdfContentByte background = canvas[PdfPTable.BACKGROUNDCANVAS];
			background.saveState();
			background.setCMYKColorFill(0, 0, 255, 15);

			background.roundRectangle(width[0][0], // x1
					height[height.length - 1], // y1
					width[0][1] - width[0][0], // x2-x1
					height[0] - height[height.length - 1] - 4, // y2-y1
					4);

			background.fill();
			background.restoreState();
		}
	}

	/**
	 * Uses the same rounded-rectangle geometry as SectionBackground with a light grey fill, drawn
	 * behind each card.
	 */
	class TableBackground implements PdfPTableEvent {
		public void tableLayout(PdfPTable table, float[][] width, float[] height, int headerRows, int rowStart, PdfContentByte[] canvas) {
			PdfContentByte background = canvas[PdfPTable.BACKGROUNDCANVAS];
			background.saveState();
			background.setCMYKColorFill(5, 3, 4, 8);

			background.roundRectangle(width[0][0], // x1
					height[height.length - 1], // y1
					width[0][1] - width[0][0], // x2-x1
					height[0] - height[height.length - 1] - 4, // y2-y1
					4);

			background.fill();
			background.restoreState();
		}
	}

	/**
	 * Returns an in-memory JPEG thumbnail or null, and callers treat null as no image. A URL
	 * naming the OAuth application icon uses a local copy scaled to 72x72. One skipped host and
	 * any non-http(s) URL give null. Anything else is downloaded and scaled to fit 82x82 with its
	 * aspect ratio kept. Any exception, such as a malformed URL or a failed download or decode,
	 * also yields null.
	 */
	public Image getImage(String url) throws DocumentException, IOException {

		try {

			System.out.println("URL going for -->" + url);
			ByteArrayOutputStream imgBytes = new ByteArrayOutputStream();
			if (StringUtils.containsIgnoreCase(url, "oauth_application.png")) {
				Thumbnails.of("/Users/appuser/Run/oauth_application.png").size(72, 72).outputFormat("jpg").toOutputStream(imgBytes);
				return new Jpeg(imgBytes.toByteArray());
			} else if (StringUtils.containsIgnoreCase(url, "www.cageprisoners.com/")) {
				return null;
			} else {
				URL imageUrl = new URL(url);
				String protocol = imageUrl.getProtocol();
				// Rejects schemes such as file or ftp before Thumbnailator opens a stream.
				if (!"http".equalsIgnoreCase(protocol) && !"https".equalsIgnoreCase(protocol)) {
					return null;
				}

				Thumbnails.of(imageUrl).size(82, 82).outputFormat("jpg").toOutputStream(imgBytes);
				return new Jpeg(imgBytes.toByteArray());
			}

		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * A missing title, or the literal text null in any case with surrounding spaces, becomes
	 * empty. When eData ends with Y, the title is cut to its first 60 characters. Colspan 4 makes
	 * the title fill the card's whole first row.
	 */
	public PdfPCell getTitleCell(Map<String, String> map) {
		String title = map.get("title");
		if (title == null) {
			title = "";
		} else if (title != null && StringUtils.equalsIgnoreCase(title.trim(), "null")) {
			title = "";
		}
		if (StringUtils.endsWithIgnoreCase(map.get("eData"), "Y")) {
			if (StringUtils.length(title) > 60) {
				title = title.substring(0, 60);
			}
		}
		PdfPCell cell = new PdfPCell();
		cell.setColspan(4);

		cell.setBorder(Rectangle.NO_BORDER);
		cell.setUseDescender(true);

		Paragraph p = new Paragraph(title, normal);
		p.setAlignment(Element.ALIGN_LEFT);
		cell.addElement(p);

		return cell;
	}

	/**
	 * Spans three columns and five rows beside the thumbnail column; a null or blank description
	 * becomes empty so the Paragraph gets a string.
	 */
	public PdfPCell getDescCell(String description) {

		PdfPCell cell = new PdfPCell();

		if (StringUtils.isBlank(description)) {
			description = "";
		}

		cell.setBorder(Rectangle.NO_BORDER);
		cell.setUseDescender(true);
		cell.setRowspan(5);
		cell.setColspan(3);
		Paragraph p = new Paragraph(description, small);
		p.setAlignment(Element.ALIGN_LEFT);
		cell.addElement(p);
		return cell;
	}

	/**
	 * Puts a Read More link to the entry url and, on the next line, the provider name linked to
	 * provider_url, with a right border line.
	 */
	private PdfPCell getSourceCell(Map<String, String> map) {

		PdfPCell cell = new PdfPCell();
		cell.setBorder(Rectangle.RIGHT);
		cell.setColspan(1);

		Paragraph p = new Paragraph();
		Anchor readMore = new Anchor("Read More", small);
		readMore.setName("Source");
		readMore.setReference(map.get("url"));

		Anchor providerLink = new Anchor(map.get("provider_name"), small);
		providerLink.setName(map.get("provider_name"));
		providerLink.setReference(map.get("provider_url"));

		p.add(readMore);
		p.add(Chunk.NEWLINE);
		p.add(providerLink);
		p.setAlignment(Element.ALIGN_RIGHT);
		// setPhrase puts the cell in text mode, where the cell's horizontal alignment governs the
		// layout.
		cell.setPhrase(p);
		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		return cell;
	}

	/**
	 * A full-width, one-column heading in the 16 pt font over the yellow background, so key sports
	 * shows as Sports.
	 */
	private void addSectionTable(Document document, String s) throws Exception {
		PdfPTable ctable = new PdfPTable(1);
		ctable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
		ctable.setWidthPercentage(100f);
		Paragraph sectionHeading = new Paragraph(StringUtils.capitalize(s), big);

		SectionBackground sb = new SectionBackground();
		ctable.setTableEvent(sb);

		sectionHeading.setAlignment(Element.ALIGN_LEFT);
		ctable.addCell(sectionHeading);
		document.add(ctable);
	}

	/**
	 * Card layout: the title takes the first row across all four columns. Next come the thumbnail
	 * (first column, two rows) and the description (three columns, five rows). The source cell
	 * takes the next free slot in the first column.
	 */
	public PdfPTable buildPDFTable(Map<String, String> map) throws Exception {

		TableBackground tableBackground = new TableBackground();

		PdfPTable table = new PdfPTable(4);
		table.setTableEvent(tableBackground);
		table.setWidthPercentage(100f);
		table.addCell(getTitleCell(map));

		table.getDefaultCell().setVerticalAlignment(Element.ALIGN_JUSTIFIED_ALL);

		PdfPCell cell = new PdfPCell();
		cell.setRowspan(2);
		cell.setColspan(1);

		if (StringUtils.isNotBlank(map.get("thumbnail_url"))) {

			Image image = getImage(map.get("thumbnail_url"));
			if (image != null) {
				image.setCompressionLevel(PdfStream.BEST_COMPRESSION);

				cell.setBorder(Rectangle.NO_BORDER);
				// The image is drawn at half the cell's width.
				image.setWidthPercentage(50f);
				cell.addElement(image);
				table.addCell(cell);

			} else {
				// Two empty lines hold the first column's height when the download or decode gave
				// no image.
				PdfPCell blankCell = new PdfPCell();

				Paragraph p = new Paragraph();
				p.add(Chunk.NEWLINE);
				p.add(Chunk.NEWLINE);
				blankCell.addElement(p);
				table.addCell(blankCell);
			}
		} else {
			PdfPCell blankCell = new PdfPCell();
			Paragraph p = new Paragraph();
			p.add(Chunk.NEWLINE);
			p.add(Chunk.NEWLINE);
			blankCell.addElement(p);
			table.addCell(blankCell);
		}
		table.addCell(getDescCell(map.get("description")));
		table.addCell(getSourceCell(map));
		return table;
	}

	/**
	 * Runs once after dependency injection. createFont with no arguments gives the standard
	 * Helvetica base font, so no font file is read. Sizes: big 16, normal 14, medium 12, small 10
	 * and footer 8 pt.
	 */
	@PostConstruct
	public void loadFonts() throws Exception {

		final BaseFont bf_normal = BaseFont.createFont();
		big = new Font(bf_normal, 16f);
		normal = new Font(bf_normal, 14f);
		medium = new Font(bf_normal, 12f);
		small = new Font(bf_normal, 10f);
		footerFont = new Font(bf_normal, 8f);
	}

}
