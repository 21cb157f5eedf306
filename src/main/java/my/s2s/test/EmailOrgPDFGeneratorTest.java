/*
 * Builds a landscape A4 PDF mock-up of an article page. A background image and footer text are
 * drawn straight onto the first page, then two rows of two nested four-column article tables are
 * added. A table event gives each article table a tinted, rounded background. createPdf drives the
 * steps; the document must be opened before drawing and closed at the end for the file to be
 * complete.
 */
package my.s2s.test;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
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
import com.itextpdf.text.pdf.PdfWriter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Program to test the pdf page on email.
 */
public class EmailOrgPDFGeneratorTest {


    public static final String RESULT = "bg_table1.pdf";
    public static final String RESOURCE = "resources/calendar/%tm.jpg";
    public static final String SPECIAL = "resources/calendar/%d.txt";
    public static final String CONTENT = "resources/calendar/content.txt";
    public static Properties content = new Properties();
    protected Font small;
    protected Font normal;

    /**
     * createFont with no arguments yields iText's default Helvetica base font, shared by the 16
     * and 8 point fonts.
     */
    public EmailOrgPDFGeneratorTest() throws Exception {
        BaseFont bf_normal = BaseFont.createFont();

        normal = new Font(bf_normal, 16);
        small = new Font(bf_normal, 8);
    }

    public static void main(String[] args) throws IOException, Exception {

        EmailOrgPDFGeneratorTest generator = new EmailOrgPDFGeneratorTest();
        generator.createPdf(RESULT);
    }

    /**
     * The rotated page is 842 by 595 points, so the image is scaled to fit that area, keeping its
     * aspect ratio, and centred by halving the leftover space. For example, a 1000 by 500 image
     * becomes 842 by 421 and is placed at x 0, y 87.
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
        // Right-aligned at x 839, about 3 points in from the 842-point right edge, on the same
        // baseline as the left footer.
        ColumnText.showTextAligned(canvas, Element.ALIGN_RIGHT, p,
                839, 5, 0);
        canvas.restoreState();

    }

    /**
     * Fills a rounded rectangle on the background canvas, beneath cell content, after the table is
     * laid out. width holds each row's cell border x-positions, and height holds the row border
     * y-positions from the top down.
     */
    class TableBackground implements PdfPTableEvent {
        public void tableLayout(PdfPTable table, float[][] width,
                                float[] height, int headerRows, int rowStart,
                                PdfContentByte[] canvas) {
            PdfContentByte background = canvas[PdfPTable.BACKGROUNDCANVAS];
            background.saveState();
            background.setCMYKColorFill(5, 3, 4, 8);
            // The first row is one spanning cell, so width[0][0] to width[0][1] is the full table
            // width. The top is trimmed by 4 points: rows from y 500 down to 300 give a box from y
            // 300 that is 196 high, with radius 4.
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
     * The image and footer are drawn once, right after opening, so only the first page carries
     * them.
     */
    public void createPdf(String filename) throws IOException, Exception {
        // step 1
        Document document = new Document(PageSize.A4.rotate());
        // step 2
        PdfWriter writer
                = PdfWriter.getInstance(document, new FileOutputStream(RESULT));
        document.open();
        PdfContentByte canvas = writer.getDirectContent();
        drawImageAndText(canvas);

        // step 3
        PdfPTable table = new PdfPTable(2);
        table.setWidthPercentage(100);

        // Nested tables added through addCell take the default cell's settings, so clearing the
        // border removes the outer cell borders around each article table.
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
        table.addCell(createFirstTable(2));
        document.add(table);

        // step 5
        document.close();
    }

    /**
     * scaleToFit keeps the aspect ratio within a 40 by 40 point box; a 150 by 100 image becomes 40
     * by about 26.7.
     */
    public Image getImage(String url) throws DocumentException, IOException {
        Image img = Image.getInstance(url);
        img.scaleToFit(40, 40);
        return img;
    }

    public PdfPCell getTitleCell() {
        PdfPCell cell = new PdfPCell();
        cell.setColspan(2);
        cell.setBorder(Rectangle.NO_BORDER);
        cell.setUseDescender(true);

        Paragraph p = new Paragraph("Title of the Article..");
        p.setAlignment(Element.ALIGN_LEFT);
        cell.addElement(p);
        return cell;
    }


    /**
     * Lays out one article block on a four-column grid. A header cell spans all four columns. Next
     * comes an image cell one column wide and two rows tall, beside a three-column description
     * spanning five rows. A source cell lands under the image because iText fills the grid left to
     * right and skips positions taken by row spans. The image is downloaded again on every call.
     */
    public PdfPTable createFirstTable(int i) throws Exception {

        TableBackground tableBackground = new TableBackground();
        PdfPTable table = new PdfPTable(4);
        table.setTableEvent(tableBackground);
        table.setWidthPercentage(100);

        PdfPCell cell = new PdfPCell(new Phrase("Cell with colspan 2"));
        cell.setColspan(4);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);
        table.getDefaultCell().setVerticalAlignment(Element.ALIGN_JUSTIFIED_ALL);

        Image image = getImage("http://files.explore.org/files/Santa-Monica-Cam_150px.jpg");
        image.setWidthPercentage(100);

        cell = new PdfPCell();
        cell.setRowspan(2);
        cell.setColspan(1);
        cell.addElement(image);
        table.addCell(cell);

        cell = new PdfPCell();
        cell.setRowspan(5);
        cell.setColspan(3);
        cell.setPhrase(new Phrase("Desc"));
        table.addCell(cell);

        cell = new PdfPCell();
        cell.setColspan(1);
        cell.setPhrase(new Phrase("Source cell"));
        table.addCell(cell);

        return table;

    }

    /**
     * Two-column variant with a title cell across both columns. With i equal to 0, the image goes
     * into a cell built with fit set to true, which scales it to the cell; any other value adds it
     * as an element at half the cell width.
     */
    public PdfPTable createTwoColumnTable(int i) throws Exception {

        TableBackground tableBackground = new TableBackground();
        PdfPTable table = new PdfPTable(2);
        table.setTableEvent(tableBackground);
        table.setWidthPercentage(100);


        table.addCell(getTitleCell());

        PdfPCell cell;
        if (i == 0) {

            PdfPCell imageCell = new PdfPCell(getImage("http://files.explore.org/files/Santa-Monica-Cam_150px.jpg"), true);
            imageCell.setBorder(Rectangle.NO_BORDER);
            table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
            table.addCell(imageCell);
        } else {
            table.getDefaultCell().setVerticalAlignment(Element.ALIGN_JUSTIFIED_ALL);

            Image image = getImage("http://files.explore.org/files/Santa-Monica-Cam_150px.jpg");
            image.setWidthPercentage(50);
            cell = new PdfPCell();
            cell.setBorder(Rectangle.NO_BORDER);

            cell.addElement(image);
            table.addCell(cell);


        }

        cell = new PdfPCell(new Phrase("Desc cell"));
        cell.setRowspan(3);
        table.addCell(cell);

        table.addCell("row 2; cell 1");

        return table;

    }

}
