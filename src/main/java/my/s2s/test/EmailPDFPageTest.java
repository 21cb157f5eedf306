/*
 * Renders a landscape A4 PDF mock-up of an email news page: first-page decoration, a section
 * heading bar, then two rows of blocks. Each article block is a nested four-column table with a
 * title, a thumbnail or blank placeholder, a fixed-height description and source links. One block
 * is an empty cell whose event draws a bulleted news list at layout time. The three event classes
 * run after iText has sized tables and cells, so they work from the final coordinates they
 * receive.
 */
package my.s2s.test;

import com.itextpdf.text.Anchor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.ExceptionConverter;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Jpeg;
import com.itextpdf.text.List;
import com.itextpdf.text.ListItem;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.ZapfDingbatsList;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPCellEvent;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPTableEvent;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

import net.coobird.thumbnailator.Thumbnails;

/**
 * Program to test the pdf page on email.
 */
public class EmailPDFPageTest {


    public static final String RESULT = "bg_table2.pdf";
    protected Font small;
    protected Font normal;
    protected Font medium;


    protected Font big;


    /**
     * All sizes share iText's default Helvetica: 16 for the section heading, 14 for titles, 8 for
     * the footer, links and description.
     */
    public EmailPDFPageTest() throws Exception {
        BaseFont bf_normal = BaseFont.createFont();

        big = new Font(bf_normal, 16);
        normal = new Font(bf_normal, 14);
        medium = new Font(bf_normal, 10);
        small = new Font(bf_normal, 8);
    }

    public static void main(String[] args) throws IOException, Exception {

        EmailPDFPageTest pageTest = new EmailPDFPageTest();
        pageTest.createPdf(RESULT);
        System.out.println("Writing to -->" + RESULT);
    }

    /**
     * The image is scaled to fit the rotated 842 by 595 point page and centred by halving the
     * leftover space. The grey footer text sits 5 points above the bottom edge.
     */
    public void drawImageAndText(PdfContentByte canvas) throws DocumentException, IOException {
        Image img = Image.getInstance("/Users/exampleuser/Documents/workspace/Algo/resources/calendar/01.jpg");
        img.scaleToFit(PageSize.A4.getHeight(), PageSize.A4.getWidth());
        img.setAbsolutePosition((PageSize.A4.getHeight() - img.getScaledWidth()) / 2,
                (PageSize.A4.getWidth() - img.getScaledHeight()) / 2);

        canvas.addImage(img);
        canvas.saveState();
        canvas.setCMYKColorFill(0x00, 0x00, 0x00, 0x80);
        Phrase p = new Phrase("© Daily News Publishing Service", small);
        ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT, p,
                5, 5, 0);
        p = new Phrase("---", small);
        ColumnText.showTextAligned(canvas, Element.ALIGN_RIGHT, p,
                839, 5, 0);
        canvas.restoreState();

    }

    /**
     * Paints a light rounded rectangle behind the whole article table, trimmed 4 points at the
     * top. The title cell spans all four columns, so width[0][0] to width[0][1] covers the full
     * width.
     */
    class TableBackground implements PdfPTableEvent {
        public void tableLayout(PdfPTable table, float[][] width,
                                float[] height, int headerRows, int rowStart,
                                PdfContentByte[] canvas) {
            PdfContentByte background = canvas[PdfPTable.BACKGROUNDCANVAS];
            background.saveState();
            background.setCMYKColorFill(5, 3, 4, 8);
            background.roundRectangle(
                    width[0][0],// x
                    height[height.length - 1],// y
                    width[0][1] - width[0][0],//width
                    height[0] - height[height.length - 1] - 4,//height
                    4
            );

            background.fill();
            background.restoreState();

        }
    }

    /**
     * The order of additions sets the page flow: heading bar, a row of two article blocks, then a
     * row with one article block beside the list cell.
     */
    public void createPdf(String filename) throws Exception {
        // step 1
        Document document = new Document(PageSize.A4.rotate());
        // step 2
        PdfWriter writer
                = PdfWriter.getInstance(document, new FileOutputStream(RESULT));
        document.open();
        PdfContentByte canvas = writer.getDirectContent();
        drawImageAndText(canvas);

        // step 3


        PdfPTable ctable = new PdfPTable(1);
        ctable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        ctable.setWidthPercentage(100);
        Paragraph sectionHeading = new Paragraph("Andhra News", big);
        SectionBackground sb = new SectionBackground();
        // The heading sits in a one-column table so that SectionBackground can paint a coloured
        // bar behind it across the full width.
        ctable.setTableEvent(sb);
        sectionHeading.setAlignment(Element.ALIGN_LEFT);
        ctable.addCell(sectionHeading);
        document.add(ctable);

        PdfPTable table = new PdfPTable(2);
        table.setWidthPercentage(100);

        // Nested tables added through addCell take the default cell's settings, so this clears the
        // border around each article block.
        table.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        table.addCell(createFirstTable(1));
        table.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        table.addCell(createFirstTable(1));
        document.add(table);


        table = new PdfPTable(2);
        table.setWidthPercentage(100);


        table.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        table.addCell(createFirstTable(2));

        table.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        table.addCell(getListCell());

        document.add(table);
        // step 5
        document.close();
    }

    /**
     * The cell is empty; CellBackground draws its content into whatever rectangle it receives, so
     * its height comes from the other cell in the row, not from the list.
     */
    private PdfPCell getListCell() {

        PdfPCell cell = new PdfPCell();

        cell.setCellEvent(new CellBackground());

        return cell;
    }

    /**
     * Downloads the image and scales it with Thumbnailator to fit within 82 by 82 pixels, keeping
     * its aspect ratio. It re-encodes the result as JPEG in memory and wraps the bytes in an iText
     * Jpeg; a 600 by 400 source becomes 82 by about 55. Any failure returns null, so callers must
     * check for it, as createFirstTable does.
     */
    public Image getImage(String url) throws DocumentException, IOException {
        try {
            ByteArrayOutputStream imgBytes = new ByteArrayOutputStream();
            Thumbnails.of(new URL(url)).size(82, 82).outputFormat("jpg").toOutputStream(imgBytes);
            return new Jpeg(imgBytes.toByteArray());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Uses the same rounded geometry as TableBackground but fills it with full yellow and a little
     * black, behind the section heading.
     */
    class SectionBackground implements PdfPTableEvent {
        public void tableLayout(PdfPTable table, float[][] width,
                                float[] height, int headerRows, int rowStart,
                                PdfContentByte[] canvas) {
            PdfContentByte background = canvas[PdfPTable.BACKGROUNDCANVAS];
            background.saveState();
            background.setCMYKColorFill(0, 0, 255, 15);
            background.roundRectangle(
                    width[0][0],// x
                    height[height.length - 1],// y
                    width[0][1] - width[0][0],//width
                    height[0] - height[height.length - 1] - 4,//height
                    4
            );

            background.fill();
            background.restoreState();
        }
    }

    /**
     * After the cell is laid out, builds a list item and a right-aligned paragraph of two links
     * and draws them on canvas 0, the base canvas. All elements are rebuilt on every layout call.
     */
    class CellBackground implements PdfPCellEvent {

        @Override
        public void cellLayout(PdfPCell pdfPCell, Rectangle rectangle, PdfContentByte[] pdfContentBytes) {
            PdfContentByte background = pdfContentBytes[0];

            ListItem newsItem = new ListItem("Masjid blast anniversary on Friday, cops get alert - The, all party meeting...");
            List newsList = new ZapfDingbatsList(42);
            Paragraph p = new Paragraph();

            Anchor readMore = new Anchor("Read More", small);

            readMore.setName("Source");
            readMore.setReference("http://mashable.com/2012/05/13/samsung-galaxy-tab-2-10/");
            Anchor providerLink = new Anchor("Mashable", small);
            providerLink.setName("Mashable");
            providerLink.setReference("http://mashable.com");
            p.add(readMore);
            p.add(Chunk.NEWLINE);
            p.add(providerLink);
            p.setAlignment(Element.ALIGN_RIGHT);

            newsList.add(newsItem);
            newsList.add(p);

            // The cell is already laid out, so the list and its links are drawn into its rectangle.
            ColumnText column = new ColumnText(background);
            // Bounding the column to the cell rectangle means only content that fits inside it is
            // drawn.
            column.setSimpleColumn(rectangle);
            column.addElement(newsList);
            column.addElement(p);
            // cellLayout cannot throw checked exceptions, so a DocumentException is rethrown
            // wrapped in the unchecked ExceptionConverter.
            try {
                column.go();
            } catch (DocumentException e) {
                throw new ExceptionConverter(e);
            }


        }

    }

    /**
     * Spans all four columns of the article table. addElement puts the cell in composite mode,
     * where the paragraph's own left alignment is honoured.
     */
    public PdfPCell getTitleCell() {
        PdfPCell cell = new PdfPCell();
        cell.setColspan(4);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setUseDescender(true);
        Paragraph p = new Paragraph("The iPhone 5 Might Look Like This [PICS]", normal);
        p.setAlignment(Element.ALIGN_LEFT);
        cell.addElement(p);
        return cell;
    }

    /**
     * Three columns wide and five rows tall beside the image cell. Its height is fixed at 332
     * points, so a longer description cannot make the block taller.
     */
    public PdfPCell getDescCell() {
        PdfPCell cell = new PdfPCell();
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setUseDescender(true);
        cell.setRowspan(5);
        cell.setColspan(3);
        Chunk p = new Chunk("1 Apple is changing the way it's marketing the iPad + 4G, dropping the 4G altogether and replacing it with the word \"cellular.\"" +
                " The move comes after complaints from an Australian competition regulator. While Apple was marketing the tablet as \"4G\" in the country, " +
                "it currently cannot connect to Australia's 4G network or the 4G networks in other countries outside of North America.", small);

        cell.setNoWrap(false);
        cell.setFixedHeight(332);
        cell.addElement(p);
        return cell;
    }

    /**
     * setPhrase puts the cell in text mode, where iText takes horizontal alignment from the cell
     * rather than the paragraph. setHorizontalAlignment is therefore what right-aligns the two
     * links.
     */
    private PdfPCell getSourceCell() {
        PdfPCell cell = new PdfPCell();
        cell.setBorder(Rectangle.NO_BORDER);

        cell.setColspan(1);
        Paragraph p = new Paragraph();

        Anchor readMore = new Anchor("Read More", small);

        readMore.setName("Source");
        readMore.setReference("http://mashable.com/2012/05/13/samsung-galaxy-tab-2-10/");
        Anchor providerLink = new Anchor("Mashable", small);
        providerLink.setName("Mashable");
        providerLink.setReference("http://mashable.com");
        p.add(readMore);
        p.add(Chunk.NEWLINE);
        p.add(providerLink);
        p.setAlignment(Element.ALIGN_RIGHT);
        cell.setPhrase(p);
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        return cell;
    }

    /**
     * Builds one article block: a title row, then an image cell, then the description and source
     * cells. The thumbnail takes a one-column cell spanning two rows. If getImage returns null, a
     * one-row blank cell takes its place, with four newlines to keep some height. Since iText
     * fills the grid left to right, the source cell lands in the first column below either one.
     */
    public PdfPTable createFirstTable(int i) throws Exception {

        TableBackground tableBackground = new TableBackground();
        PdfPTable table = new PdfPTable(4);
        table.setExtendLastRow(true);
        table.setTableEvent(tableBackground);
        table.setWidthPercentage(100);
        table.addCell(getTitleCell());
        PdfPCell cell;

        table.getDefaultCell().setVerticalAlignment(Element.ALIGN_JUSTIFIED_ALL);


        Image image = getImage("http://4.mshcdn.com/wp-content/uploads/2012/05/iphone5-concept-600.jpg");
        if (image == null) {
            PdfPCell blankCell = new PdfPCell();
            Paragraph p = new Paragraph();
            p.add(Chunk.NEWLINE);
            p.add(Chunk.NEWLINE);
            p.add(Chunk.NEWLINE);
            p.add(Chunk.NEWLINE);
            blankCell.addElement(p);
            table.addCell(blankCell);
        } else {
            // Once added as an element, the image is scaled to 60 percent of the cell width.
            image.setWidthPercentage(60);
            cell = new PdfPCell();
            cell.setRowspan(2);
            cell.setColspan(1);

            cell.addElement(image);
            table.addCell(cell);
        }


        table.addCell(getDescCell());
        table.addCell(getSourceCell());


        return table;

    }

}
