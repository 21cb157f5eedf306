/*
 * Sends one category email through the distributor bean from the application context, and keeps
 * static helpers that render an HTML digest of categorized items. buildAllCategiroesEmail writes
 * the page head and inline styles, asks buildTopBar for the anchor link bar, and then handles each
 * key of the mapping master's category map. For each key it fetches up to limit items and lays
 * them out in rows through buildSectionContent. The counter that buildSectionContent returns is
 * the index of the next item not yet rendered, so the rows step through the list without overlap.
 * getMessage returns a fixed sample page built from the same section markup.
 */
package my.s2s.test;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.List;
import java.util.Map;

import my.email.CategoryEmailDistributor;
import my.s2s.MappingBean;
import my.s2s.MappingMaster;
import my.s2s.fetch.CategoryContentFetcher;
import my.s2s.spring.ApplicationContext;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;

public class EmailUtilityTest {

   /**
    * Looks up the distributor bean and asks it to send one email. The same address string is
    * passed both as the first argument and as the only element of the array.
    */
   public static void main(String[] args) {


        try {


            // The bean is fetched by name and cast. A bean of another type under that name throws
            // ClassCastException, which the catch below also wraps.
            CategoryEmailDistributor categoryEmailDistributor = (CategoryEmailDistributor) ApplicationContext.getInstance().getBean("categoryEmailDistributor");


                categoryEmailDistributor.sendEmail("user@mail.example", new String[]{"user@mail.example"});


        } catch (Exception e) {

            // Wrapping lets main do without a throws clause while the run still ends with the
            // original exception as the cause.
            throw new RuntimeException(e);

        }


  }

 /**
  * Writes content to the path formed by joining folder and fileName directly, so folder must end
  * with a separator. For example, folder "out/" with name "a.html" gives out/a.html, but "out"
  * would give outa.html.
  */
 private static void writeToFile(String folder, String fileName, String content) {

        try {

            // FileWriter replaces any existing file at that path and uses the platform default
            // charset.
            FileWriter fstream = new FileWriter(new File(folder + fileName));
            // The BufferedWriter wraps the FileWriter, so the single close below flushes the
            // buffer and closes both writers.
            BufferedWriter out = new BufferedWriter(fstream);
            out.write(content);

            //Close the output stream
            out.close();
        } catch (Exception e) {//Catch exception if any
            // The exception is reported by its message only, and the method then returns normally.
            System.err.println("Error in saving a file -->" + e.getMessage());
        }

    }

    /**
     * Returns a whole HTML page: a head with script and styles, the top bar, a spacer, then one
     * block for each category that has data. limit is passed to the fetcher for every category,
     * and noOfSections is the number of items per content row. noOfSections must be positive; with
     * 0 the counter never moves and the row loop does not end.
     */
    private static String buildAllCategiroesEmail(int limit, int noOfSections) throws Exception {

        StringBuilder sb = new StringBuilder();
        // The inline ch function hides the parent of the clicked element. Each row's Hide div
        // calls it, which collapses that row.
        sb.append("<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "<meta http-equiv=\"Content-type\" content=\"text/html; charset=utf-8\">\n" +
                "<title>Daily Social News Paper</title>\n" +
                "<script type=\"text/javascript\">\n" +
                "    function ch(e) {\n" +
                "        e.target.parentNode.style.display = 'none';\n" +
                "    }\n" +
                "</script>");
        sb.append("<style type=text/css> ");
        // These rules define the classes used below: t_bar is the fixed top bar, grid5 sections
        // take 48% width so two fit side by side, and the content container holds one row.
        sb.append("body{font:12px/1.4em \"Lucida Grande\", Verdana, sans-serif;color:#333;overflow-y:scroll;text-rendering:optimizeLegibility;background-color:rgba(0,0,0,0.08);margin:0;padding:0;}h3{font-size:1.3em;line-height:1.5em;font-weight:700;border-right:0px solid #eee;margin:5px 0 0;padding:0;}div#content{background-color:#fff;width:95%;-moz-box-shadow:0 5px 10px #aaa;-webkit-box-shadow:0 5px 10px #aaa;box-shadow:0 5px 10px #aaa;-webkit-border-bottom-right-radius:7px;-webkit-border-bottom-left-radius:7px;-moz-border-radius-bottomright:7px;-moz-border-radius-bottomleft:7px;border-bottom-right-radius:7px;border-bottom-left-radius:7px;margin:15px auto;padding:0 10px 5px;}div#content div.section{border-right-color:grey;}div#content div.desc{border-right:0px solid #eee;overflow:hidden;margin:0;padding:0;}div#content div.section img{align:left;}div#content div.section ul{border-right:2px solid #eee;overflow:hidden;margin:0;padding:1em 0 0 1em;}div#content div.section ul li{white-space:wrap;line-height:1.5em;}div#content div.section.s3 a{padding-right:5px;}div.hc{float:right;height:7px;cursor:pointer;color:#c55500;font-weight:700;}.container{zoom:1;}.container:after{content:\".\";display:block;height:0;clear:both;visibility:hidden;}.grid{float:left;margin-right:0px;}.gridlast{margin-right:0;}.grid5{width:48%;}.grid_tumblr{width:48%;}.grid15{width:940px;}article,aside,footer,header,hgroup,nav,section,figure,figcaption{display:block;}.promos ul{clear:both;padding-bottom:35px;width:100%;margin:0 auto;}#scontent{color:#333;position:relative;overflow:hidden;width:100%;margin:0 auto;padding:0;}ul{list-style:none outside none;}.promos ul li:first-child{margin-left:0;}.promos ul li{border-radius:5px 5px 5px 5px;border-top:1px solid #F2F2F2;box-shadow:0 1px 3px rgba(0,0,0,0.15);display:inline;float:left;height:3px;margin-left:10px;position:relative;width:90%;z-index:1;}.promos ul li .curve-down:nth-child(n){border:medium none;border-radius:0 0 100% 100% / 0 0 8px 8px;box-shadow:0 2px 3px rgba(0,0,0,0.3);}.promos ul li .curve-down{-moz-border-bottom-colors:none;-moz-border-image:none;-moz-border-left-colors:none;-moz-border-right-colors:none;-moz-border-top-colors:none;border-left:1px solid #E0E0E0;border-right:1px solid #E0E0E0;display:inline-block;border-color:#EFEFEF #E0E0E0 #CCC;border-style:solid;border-width:1px;}.promos ul li a:nth-child(n){border-color:#FFF;}.promos ul li a{background:0 repeat scroll 0 0 transparent;border-radius:5px 5px 5px 5px;box-shadow:0 2px 1px rgba(255,255,255,0.97) inset;cursor:pointer;display:block;}a:link,a:visited,a:active{text-decoration:none;}.promos ul li a img{border-radius:5px 5px 5px 5px;display:block;}img{border:0 none;}.promos ul li a.play{background:url(http://images.apple.com/v/home/j/images/video_play_glossy.png) no-repeat scroll 0 0 transparent;height:38px;left:100px;opacity:0.5;position:absolute;top:71px;width:38px;z-index:1;background-image:url(http://images.apple.com/v/home/j/images/video_play_glossy.svg);}#main{position:relative;clear:both;color:#76797C;min-width:980px;width:100%;margin:0 0 10px;}.st{font:normal 28px \"Helvetica Neue\", HelveticaNeue, Helvetica, Arial, sans-serif;color:#42729A;margin:0;}.t_bar{position:fixed;top:30px;left:0;right:0;-webkit-box-shadow:0 2px 3px rgba(0,0,0,.25);-moz-box-shadow:0 2px 3px rgba(0,0,0,.25);box-shadow:0 2px 3px rgba(0,0,0,.25);background-color:#FFF;}h2,h4{font-size:1.3em;line-height:1.5em;font-weight:700;border-right:3px solid #eee;margin:20px 0 0;padding:0;}.promos ul:after,#scontent:after{clear:both;content:\".\";display:block;height:0;visibility:hidden;}");
        // s_sp1 and s_sp2 are the spacer heights of 200px and 195px used before the first category
        // and between categories.
        sb.append(".t_bar span{padding-left:5px;}.s_sp0{height:60px;border-bottom:2px solid #EEE }.s_sp1{height:200px;}.s_sp2{height:195px;}");

        sb.append(".t_bar_nf{" +
                "8px/1.4em \"Lucida Grande\", Verdana, sans-serif;" +
                "-webkit-box-shadow:0 2px 3px rgba(0,0,0,.25);" +
                "-moz-box-shadow:0 2px 3px rgba(0,0,0,.25);" +
                "box-shadow:0 2px 3px rgba(0,0,0,.25);" +
                "background-color:#FFF;}");


        sb.append("</style> ");
        sb.append("</head><body>");


        // Every collaborator comes from the application context singleton. The category map's key
        // set drives both the top bar and the section order, so both follow that map's iteration
        // order.
        ApplicationContext instance = ApplicationContext.getInstance();
        MappingMaster mappingMaster = (MappingMaster) instance.getBean("mappingMaster");
        Map<String, List<MappingBean>> categoryMap = mappingMaster.getCategoryMap();
        CategoryContentFetcher contentFetcher = (CategoryContentFetcher) instance.getBean("categoryContentFetcher");

        // The bar is written before any section, and its links point at the name anchors written
        // for each category below.
        buildTopBar(sb, instance, categoryMap, contentFetcher);


       // The 200px spacer pushes the first section below the fixed-position top bar.
       sb.append("<div class=\"s_sp1\">\n" +
                "    &nbsp;\n" +
                "</div>");

        List<Map<String, String>> finalResList = null;

        // sCounter counts the categories rendered so far. It only grows when a category had items,
        // so the s_sp2 spacer comes before every rendered category except the first.
        int sCounter = 0;
        for (String s : categoryMap.keySet()) {

            // fetchData is called once per key with the same limit. Its result must not be null,
            // because size() is called on it at once.
            finalResList = contentFetcher.fetchData(s, limit);
            if (finalResList.size() > 0) {
                // The anchor name equals the #key link from the top bar, so clicking that link
                // jumps here.
                sb.append("<a name=\"" + s + "\">" + "</a>");
                if (sCounter != 0) {
                    sb.append("<div class=\"s_sp2\">").append("\n").append("    &nbsp;").append("\n").append("</div>");
                }
                // The heading is the key with its first letter capitalized inside the curve-down
                // promo box; for example, the key news shows as News.
                sb.append("<div>").append("\n").append("\n").append("    <div id=\"scontent\">").append("\n").append("\n").append("        <aside data-hires=\"true\" class=\"promos\">").append("\n").append("            <ul>").append("\n").append("                <li>").append("\n").append("                    <div class=\"curve-down\">").append("\n").append("                        <h2 class=\"st\">").append(StringUtils.capitalize(s)).append("\n").append("                        </h2>").append("\n").append("                    </div>").append("\n").append("                </li>").append("\n").append("\n").append("            </ul>").append("\n").append("        </aside>").append("\n").append("\n").append("\n").append("    </div>");
                sCounter++;
                int counter = 0;
                // Rows are emitted until counter equals the list size exactly. buildSectionContent
                // advances counter by the number of sections it renders, and the last row is
                // trimmed, so counter lands on the size and never past it.
                while (counter != finalResList.size()) {
                    // Each row id holds the index of its first item; with noOfSections 3 the rows
                    // get c0, c3 and c6.
                    String containerId = "c" + counter;
                    sb.append("<div id=\"content\" class=\"container\" cid=\"" + containerId + "\">" + "\n" +
                            "        <div class=\"hc\" onclick=\"ch(event);\">Hide</div>");
                    int localNoOfSections = noOfSections;

                    // the last row may hold fewer sections than requested
                    if (counter + noOfSections > finalResList.size()) {
                        // Example with 7 items at 3 per row: the rows starting at 0 and 3 get 3
                        // sections each, and at counter 6, 6+3 > 7, so the last row gets 7-6 = 1
                        // section.
                        localNoOfSections = finalResList.size() - counter;
                    }
                    // The returned index is where the next row starts.
                    counter = buildSectionContent(sb, localNoOfSections, finalResList, counter);
                    sb.append("</div>");
                }
                // Closes the outer div opened before the category heading.
                sb.append("</div>");
            }



        }


        return sb.toString();
    }

    /**
     * Appends noOfSections item sections taken from finalResList starting at index counter, and
     * returns the index after the last one used. The caller must keep counter+noOfSections within
     * the list size, otherwise get throws IndexOutOfBoundsException.
     */
    private static int buildSectionContent(StringBuilder message, int noOfSections, List<Map<String, String>> finalResList, int counter) {
        for(int i=0;i<noOfSections;i++){

            Map<String, String> map = finalResList.get(counter);
            counter++;


            String title = map.get("title");

            // A missing title, or the text null in any letter case with surrounding spaces,
            // becomes an empty title; for example, " NULL " is treated as absent.
            if (title == null || (title != null && StringUtils.equalsIgnoreCase(title.trim(), "null"))) {
                title = "";
            }

            // Titles are cut to their first 60 characters only when eData ends with Y or y. A
            // 75-character title then becomes 60 characters, while other items keep their full
            // length.
            if (StringUtils.endsWithIgnoreCase(map.get("eData"), "Y")) {
                if (StringUtils.length(title) > 60) {
                    title = title.substring(0, 60);
                }
            }


            // Height defaults to 82 and takes the item's value only when it is smaller, so 60
            // stays 60 and 100 becomes 82. A value that is not blank but not numeric makes
            // parseInt throw NumberFormatException.
            String height = "82";
            if (StringUtils.isNotBlank(map.get("thumbnail_height"))) {
                if (Integer.parseInt(map.get("thumbnail_height")) < 82) {
                    height = map.get("thumbnail_height");
                }
            }

            // Width follows the same rule with a cap of 120, so 90 stays 90 and 300 becomes 120.
            String width = "120";
            if (StringUtils.isNotBlank(map.get("thumbnail_width"))) {
                if (Integer.parseInt(map.get("thumbnail_width")) < 120) {
                    width = map.get("thumbnail_width");
                }
            }


            // The image URL, title, provider name and both links are HTML-escaped with
            // commons-lang3. The description is inserted as it is, so any markup in it reaches the
            // page unchanged.
            message.append("  <div class=\"section grid grid5 s3\">" + "\n" +
                    "            <h3 style=\"background-image: none\"><img src=\"" + StringEscapeUtils.escapeHtml4(map.get("thumbnail_url")) + "\" height=\"" + height + "\"\n" +
                    "                                                    width=\"" + width + "\">" + StringEscapeUtils.escapeHtml4(title) + "\n" +
                    "            </h3>" + "\n" +
                    "\n" +
                    "            <div class=\"desc\">" + map.get("description") + "\n" +
                    "            </div>" + "\n" +
                    "            <div style=\"float: right\">" + "\n" +
                    "                <a href=\"" + StringEscapeUtils.escapeHtml4(map.get("provider_url")) + "\" target=\"_blank\">" + StringEscapeUtils.escapeHtml4(map.get("provider_name")) + "\n" +
                    "                </a> <a href=\"" + StringEscapeUtils.escapeHtml4(map.get("url")) + "\" target=\"_blank\">Read More</a>" + "\n" +
                    "            </div>" + "\n" +
                    "        </div>");
        }
        return counter;
    }

    /**
     * Writes the fixed bar with one link for each category whose approved data count is positive.
     * Each link shows the key capitalized, points at the #key anchor, and is followed by a pipe
     * separator span. The count is requested with the same second argument of 40 for every key,
     * whatever limit the sections use.
     */
    private static void buildTopBar(StringBuilder messageBody, ApplicationContext instance, Map<String, List<MappingBean>> categoryMap, CategoryContentFetcher contentFetcher) throws Exception {

        messageBody.append("<div class=\"t_bar\">");
        for (String s : categoryMap.keySet()) {

            int dataCount = contentFetcher.getApprovedDataCount(s, 40);
            if (dataCount > 0) {
                messageBody.append("<span><a href=\"#" + s + "\">" + StringUtils.capitalize(s) + "</a></span><span> | </span>");
            }

        }
        messageBody.append("</div>");

    }


    /**
     * Returns a fixed HTML sample: leading blank lines, then a page that links an external
     * stylesheet and holds two content rows of section divs in the markup buildSectionContent
     * produces. It reads no state and calls no beans.
     */
    public String getMessage(){
        String message =  "\n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "    <meta http-equiv=\"Content-type\" content=\"text/html; charset=utf-8\">\n" +
                "    <title>Hello AWS Web World!</title>\n" +
                "    <link rel=\"stylesheet\" href=\"styles/styles.css\" type=\"text/css\" media=\"screen\">\n" +
                "</head>\n" +
                "<body>\n" +
                "\n" +
                "    <div id=\"content\" class=\"container\">\n" +
                "    \n" +
                "     <div class=\"section grid grid5 s3\">\n" +
                "            <h3 style=\"background-image: none\"><img src=\"http://photography.nationalgeographic.com/u/H6yMi6fUB_1JR9PKWfPIi7fXOUUWp5L0m6b4qZ55ThoRkwx_AbEHWQSzwhq0tVaCznY1uuSdBwOQkdKBTVU/\" height=\"82\" width=\"120\">Kayaking Picture - Greenland Photo - National Geographic Pho</h3>\n" +
                "            <div class=\"desc\">See a photo of a kayaker on the still waters of a fjord in Greenland, from National Geographic</div>\n" +
                "            <div style=\"float: right\">\n" +
                "            \t<a href=\"http://photography.nationalgeographic.com\" target=\"_blank\">Nationalgeographic</a> <a href=\"http://photography.nationalgeographic.com/photography/photo-of-the-day/kayaking-fjord-greenland/\" target=\"_blank\">Read More</a>\n" +
                "            </div>\n" +
                "        </div>\n" +
                "    \n" +
                "     <div class=\"section grid grid5 s3\">\n" +
                "            <h3 style=\"background-image: none\"><img src=\"http://files.explore.org/files/Santa-Monica-Cam_150px.jpg\" height=\"82\" width=\"120\">Explore Santa Monica Beach Cam</h3>\n" +
                "            <div class=\"desc\">Enjoy the sunset from explore's Santa Monica offices.</div>\n" +
                "            <div style=\"float: right\">\n" +
                "            \t<a href=\"http://explore.org\" target=\"_blank\">Explore</a> <a href=\"http://explore.org/live-cams/player/santa-monica-sunset-cam\" target=\"_blank\">Read More</a>\n" +
                "            </div>\n" +
                "        </div>\n" +
                "    \n" +
                "     <div class=\"section grid grid5 s3\">\n" +
                "            <h3 style=\"background-image: none\"><img src=\"http://www.pandasinternational.org/events-images/party_poster.jpg\" height=\"82\" width=\"120\">Welcome to Pandas International - Panda Party</h3>\n" +
                "            <div class=\"desc\">A mother recently contacted us to say her daughter was having a birthday party. The young lady was asking her friends who were invited, not to buy a present, but bring whatever money they would have spent on a birthday gift to be donated to Pandas International, to Help Save the Panda.</div>\n" +
                "            <div style=\"float: right\">\n" +
                "            \t<a href=\"http://www.pandasinternational.org\" target=\"_blank\">Pandasinternational</a> <a href=\"http://www.pandasinternational.org/panda_party.html\" target=\"_blank\">Read More</a>\n" +
                "            </div>\n" +
                "        </div>\n" +
                "    \n" +
                "     <div class=\"section grid grid5 s3\">\n" +
                "            <h3 style=\"background-image: none\"><img src=\"https://si0.twimg.com/a/1335998505/images/oauth_application.png\" height=\"82\" width=\"120\">@sampleuser Glad you're enjoying all of the cams :)</h3>\n" +
                "            <div class=\"desc\"><div>==============================</div><br/>@exploreorg</div>\n" +
                "            <div style=\"float: right\">\n" +
                "            \t<a href=\"https://twitter.com/#!/exploreorg\" target=\"_blank\">@exploreorg</a> <a href=\"https://twitter.com/#!/exploreorg\" target=\"_blank\">Read More</a>\n" +
                "            </div>\n" +
                "        </div>\n" +
                "    \n" +
                "      </div>\n" +
                "      \n" +
                "      \n" +
                "      <div id=\"content\" class=\"container\">\n" +
                "    \n" +
                "     <div class=\"section grid grid5 s3\">\n" +
                "            <h3 style=\"background-image: none\"><img src=\"null\" height=\"82\" width=\"120\">Tumblr</h3>\n" +
                "            <div class=\"desc\">sampleblog black and white</div>\n" +
                "            <div style=\"float: right\">\n" +
                "            \t<a href=\"https://www.tumblr.com\" target=\"_blank\">Tumblr</a> <a href=\"https://www.tumblr.com/login?redirect_to=%2Fblog%2Fexploreorg\" target=\"_blank\">Read More</a>\n" +
                "            </div>\n" +
                "        </div>\n" +
                "    \n" +
                "      </div>\n" +
                "     \n" +
                "        \n" +
                "  \n" +
                "</body>\n" +
                "</html>";
        return message;
    }
}
