/*
 * Builds a daily HTML newspaper from categorized content and mails it as an attachment. sendEmail
 * asks buildAllCategiroesEmail for the page, saves it to a timestamped file, then sends that file
 * through EmailUtility. The page holds a stylesheet and a top bar linking to categories with
 * approved data. After that comes one block per category, whose fetched items buildSectionContent
 * lays out a fixed number to a container. Items of type "T" are recrawled to replace their title
 * and description, and item text and links are HTML-escaped before being written.
 */
package my.email;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import my.crawler.ArticleUrlCrawler;
import my.s2s.MappingBean;
import my.s2s.MappingMaster;
import my.s2s.fetch.CategoryContentFetcher;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class CategoryEmailDistributor {

	/**
	 * Source of the category map; its key set drives both the top bar and the section loop, so
	 * both walk the same categories.
	 */
	@Autowired
	MappingMaster mappingMaster;
	
	/**
	 * Supplies each category's items through fetchData and the approved count used by the top bar.
	 */
	@Autowired
	CategoryContentFetcher contentFetcher;

    /**
     * Read from the algoProperties bean through SpEL and passed to fetchData as the per-category
     * item limit.
     */
    @Value("#{algoProperties['emailDistSectionCount']}")
    private int emailDistSectionCount;

    /**
     * Used only for items whose type is "T", to replace their title and description.
     */
    @Autowired
    ArticleUrlCrawler urlCrawler;
    	
	/**
	 * Any exception from building, saving or sending is rethrown wrapped in a RuntimeException.
	 */
	public void sendEmail(String from, String[] tos) {
		try {
			// Gives each saved file a name carrying the send time down to the millisecond.
			SimpleDateFormat sdf = new SimpleDateFormat("MM_dd_yyyy_hh_mm_ss_SSS");
			String folder = "/Users/newsuser/Run/Email/";
		    String file = "D_S_NP_" + sdf.format(new Date()) + ".htm";
			long st = System.currentTimeMillis();
			// The timer starts before building, so the printed time covers building, saving and
			// sending. Two items are placed per container row.
			String message = buildAllCategiroesEmail(emailDistSectionCount, 2);
			// A failed write is only logged inside writeToFile, so the send below still goes
			// ahead.
			writeToFile(folder, file, message);
		    // The attachment is read from folder + file, so the write above must come first;
		    // recipients see it named DailySocialNews.html.
		    EmailUtility.sendMessageWithAttachment(from, tos,
                    "Daily personalized Social-News paper",
                    "Enjoy our daily Social-News paper.<br><br>Thanks<br/>Daily Social-News Publishers.",
                    "HIGH", folder + file, "DailySocialNews.html");
	           long et = System.currentTimeMillis();
	            System.out.println("Total time taken to send email is -->" + (et - st) + " ms.");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

    /**
     * Uses FileWriter, so the text is encoded with the platform default charset. Errors are
     * printed and not rethrown, so the caller gets no signal.
     */
    private void writeToFile(String folder, String fileName, String content) {
        try {

            FileWriter fstream = new FileWriter(new File(folder + fileName));
            BufferedWriter out = new BufferedWriter(fstream);
            out.write(content);
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
            System.err.println("Error in saving a file -->" + e.getMessage());
        }
    }

	/**
	 * Writes the page in order: head with script and stylesheet, top bar, a spacer, then each
	 * category's heading block and its item containers. limit caps the items fetched per category;
	 * noOfSections is the number of items per container.
	 */
	private String buildAllCategiroesEmail(int limit, int noOfSections) throws Exception {

        StringBuilder sb = new StringBuilder();
        // ch hides the parent of the clicked element. Each Hide div sits directly inside a content
        // container, so clicking it hides that container.
        sb.append("<!DOCTYPE html>\n"
                + "<html>\n"
                + "<head>\n"
                + "<meta http-equiv=\"Content-type\" content=\"text/html; charset=utf-8\">\n"
                + "<title>Daily Social News Paper</title>\n"
                + "<script type=\"text/javascript\">\n"
                + "    function ch(e) {\n"
                + "        e.target.parentNode.style.display = 'none';\n"
                + "    }\n" + "</script>");
        sb.append("<style type=text/css> ");

        sb.append("body{font:12px/1.4em \"Lucida Grande\", Verdana, sans-serif;color:#333;overflow-y:scroll;text-rendering:optimizeLegibility;background-color:rgba(0,0,0,0.08);")
                .append("margin:0;padding:0;}h3{font-size:1.3em;line-height:1.5em;font-weight:700;border-right:0px solid #eee;margin:5px 0 0;padding:0;}")
                .append("div#content{background-color:#fff;width:95%;-moz-box-shadow:0 5px 10px #aaa;-webkit-box-shadow:0 5px 10px #aaa;box-shadow:0 5px 10px #aaa;-webkit-border-bottom-right-radius:7px;-webkit-border-bottom-left-radius:7px;-moz-border-radius-bottomright:7px;-moz-border-radius-bottomleft:7px;border-bottom-right-radius:7px;border-bottom-left-radius:7px;margin:15px auto;padding:0 10px 5px;}")
                .append("div#content div.section{border-right:2px solid #EEE;margin-right:5px;}div#content div.desc{border-right:0px solid #eee;overflow:hidden;margin:0;padding:0;}")
                .append("div#content div.section img{align:left;}div#content div.section ul{border-right:2px solid #eee;overflow:hidden;margin:0;padding:1em 0 0 1em;}")
                .append("div#content div.section ul li{white-space:wrap;line-height:1.5em;}div#content div.section.s3 a{padding-right:5px;}")
                .append("div.hc{float:right;height:7px;cursor:pointer;color:#c55500;font-weight:700;}.container{zoom:1;}.container:after{content:\".\";display:block;height:0;clear:both;visibility:hidden;}.grid{float:left;margin-right:0px;}.gridlast{margin-right:0;}.grid5{width:48%;}.grid_tumblr{width:48%;}.grid15{width:940px;}article,aside,footer,header,hgroup,nav,section,figure,figcaption{display:block;}.promos ul{clear:both;padding-bottom:35px;width:100%;margin:0 auto;}")
                .append("#scontent{color:#333;position:relative;overflow:hidden;width:100%;margin:0 auto;padding:0;}ul{list-style:none outside none;}")
                .append(".promos ul li:first-child{margin-left:0;}.promos ul li{border-radius:5px 5px 5px 5px;border-top:1px solid #F2F2F2;box-shadow:0 1px 3px rgba(0,0,0,0.15);display:inline;float:left;height:3px;margin-left:10px;position:relative;width:90%;z-index:1;}")
                .append(".promos ul li .curve-down:nth-child(n){border:medium none;border-radius:0 0 100% 100% / 0 0 8px 8px;box-shadow:0 2px 3px rgba(0,0,0,0.3);}")
                .append(".promos ul li .curve-down{-moz-border-bottom-colors:none;-moz-border-image:none;-moz-border-left-colors:none;-moz-border-right-colors:none;-moz-border-top-colors:none;border-left:1px solid #E0E0E0;border-right:1px solid #E0E0E0;display:inline-block;border-color:#EFEFEF #E0E0E0 #CCC;border-style:solid;border-width:1px;}")
                .append(".promos ul li a:nth-child(n){border-color:#FFF;}.promos ul li a{background:0 repeat scroll 0 0 transparent;border-radius:5px 5px 5px 5px;box-shadow:0 2px 1px rgba(255,255,255,0.97) inset;cursor:pointer;display:block;}a:link,a:visited,a:active{text-decoration:none;}")
                .append(".promos ul li a img{border-radius:5px 5px 5px 5px;display:block;}img{border:0 none;}")
                .append(".promos ul li a.play{background:url(http://images.apple.com/v/home/j/images/video_play_glossy.png) no-repeat scroll 0 0 transparent;height:38px;left:100px;opacity:0.5;position:absolute;top:71px;width:38px;z-index:1;background-image:url(http://images.apple.com/v/home/j/images/video_play_glossy.svg);}")
                .append("#main{position:relative;clear:both;color:#76797C;min-width:980px;width:100%;margin:0 0 10px;}")
                .append(".st{font:normal 28px \"Helvetica Neue\", HelveticaNeue, Helvetica, Arial, sans-serif;color:#42729A;margin:0;}")
                .append(".t_bar{z-index:10001;position:fixed;top:30px;left:0;right:0;-webkit-box-shadow:0 2px 3px rgba(0,0,0,.25);-moz-box-shadow:0 2px 3px rgba(0,0,0,.25);box-shadow:0 2px 3px rgba(0,0,0,.25);background-color:#FFF;}h2,h4{font-size:1.3em;line-height:1.5em;font-weight:700;border-right:3px solid #eee;margin:20px 0 0;padding:0;}.promos ul:after,#scontent:after{clear:both;content:\".\";display:block;height:0;visibility:hidden;}");

        // s_sp1 and s_sp2 set the heights of the blank spacer divs written further down.
        sb.append(".t_bar span{padding-left:5px;}.s_sp0{height:60px;border-bottom:2px solid #EEE }.s_sp1{height:200px;}.s_sp2{height:195px;}");

        sb.append(".t_bar_nf{8px/1.4em \"Lucida Grande\", Verdana, sans-serif;-webkit-box-shadow:0 2px 3px rgba(0,0,0,.25);-moz-box-shadow:0 2px 3px rgba(0,0,0,.25);box-shadow:0 2px 3px rgba(0,0,0,.25);background-color:#FFF;}");

        sb.append("</style> ");

		sb.append("</head><body>");

		Map<String, List<MappingBean>> categoryMap = mappingMaster.getCategoryMap();
		// The bar's #category links point to the anchors written for each category below.
		buildTopBar(sb, categoryMap);

        // A 200px s_sp1 spacer goes ahead of the first category.
        sb.append("<div class=\"s_sp1\">\n" +
                "    &nbsp;\n" +
                "</div>");
		List<Map<String, String>> finalResList = null;
		int sCounter = 0;
		for (String s : categoryMap.keySet()) {
			// Fetches up to limit items for this category. A category with no items writes
			// nothing, not even its anchor.
			finalResList = contentFetcher.fetchData(s, limit);
			if (finalResList.size() > 0) {
				sb.append("<a name=\"").append(s).append("\"></a>");
                // sCounter counts categories already written. Every category after the first gets
                // a 195px s_sp2 spacer before its heading; the first relies on the spacer written
                // above the loop.
                if (sCounter != 0) {
                    sb.append("<div class=\"s_sp2\">\n").append("    &nbsp;\n").append("</div>");
                }

                sb.append("<div>\n").append("\n").append("    <div id=\"scontent\">\n").append("\n")
                        .append("        <aside data-hires=\"true\" class=\"promos\">\n").append("            <ul>\n")
                        .append("                <li>\n").append("                    <div class=\"curve-down\">\n")
                        .append("                        <h2 class=\"st\">").append(StringUtils.capitalize(s))
                        .append("\n").append("                        </h2>\n").append("                    </div>\n")
                        .append("                </li>\n").append("\n").append("            </ul>\n")
                        .append("        </aside>\n").append("\n").append("\n").append("    </div>");
				sCounter++;

				// content will display here
				int counter = 0;
				// Each pass writes one container and moves counter past the items it placed, so
				// the loop stops exactly at the list size. Example with 5 items and noOfSections
				// 2: counter goes 0, 2, 4; then 4+2 > 5 leaves 1 section, counter becomes 5 and
				// the loop ends.
				while (counter != finalResList.size()) {

					String containerId = "c" + counter;
					sb.append(new StringBuilder().append("<div id=\"content\" class=\"container\" cid=\"")
                            .append(containerId).append("\">\n")
                            .append("        <div class=\"hc\" onclick=\"ch(event);\">Hide</div>").toString());
					
					int localNoOfSections = noOfSections;
					// Shrinks the last container to the items left, so buildSectionContent never
					// reads past the end of the list.
					if (counter + noOfSections > finalResList.size()) {
						localNoOfSections = finalResList.size() - counter;
					}
					counter = buildSectionContent(sb, localNoOfSections, finalResList, counter);

					sb.append("</div>");
				}
				// Closes the outer div opened with the category heading; the inner scontent div
				// was already closed there.
				sb.append("</div>");
			}

		}

		return sb.toString();
	}

	/**
	 * Appends noOfSections item blocks starting at index counter. It returns the index after the
	 * last one written, which the caller uses as its next start.
	 */
	private int buildSectionContent(StringBuilder message, int noOfSections,
			List<Map<String, String>> finalResList, int counter) {
		for (int i = 0; i < noOfSections; i++) {
			Map<String, String> map = finalResList.get(counter);

			String title = map.get("title");

			counter = counter + 1;

			String url = map.get("url");
			// fall back to a link embedded in the title
			if (StringUtils.isBlank(url) && StringUtils.contains(title, "http://")) {
				int stIndex = title.indexOf("http://");
				int lastIndex = title.indexOf(" ", stIndex);
				if (lastIndex == -1) {
					lastIndex = title.length();
				}
				url = title.substring(stIndex, lastIndex);
			}

			String description = map.get("description");

			// Only items whose type is "T" are crawled. A null crawl result keeps the fetched
			// title and description; otherwise the crawled values replace both, even when null.
			if (StringUtils.equals(map.get("type"), "T")) {

				Map<String, Object> crawledObj = urlCrawler.crawlURL(url);
				if (crawledObj != null) {
					title = (String) crawledObj.get("t");
					description = (String) crawledObj.get("d");
					// A description longer than 500 characters is cut to its first 490 plus "...",
					// so a 600-character one becomes 493 characters.
					if (StringUtils.length(description) > 500) {
						description = description.substring(0, 490) + "...";
					}
				}
			}
            // A null title, or the text "null" in any case once trimmed, is shown as an empty
            // heading.
            if (title == null || (title != null && StringUtils.equalsIgnoreCase(title.trim(), "null"))) {
                title = "";
            }
			String height = "82";
			// Height is capped at 82: "60" is kept, while "100" or a blank value gives "82". A
			// non-numeric value makes Integer.parseInt throw, which ends the whole build.
			if (StringUtils.isNotBlank(map.get("thumbnail_height"))
					&& Integer.parseInt(map.get("thumbnail_height")) < 82) {
				height = map.get("thumbnail_height");
			}
			// Same rule for the width, with a cap of 120.
			String width = "120";
			if (StringUtils.isNotBlank(map.get("thumbnail_width"))
					&& Integer.parseInt(map.get("thumbnail_width")) < 120) {
				width = map.get("thumbnail_width");
			}
			
			// Every field is HTML-escaped, and the links keep only http and https addresses. The
			// Read More link uses the map's own url, not one pulled from the title.
			message.append(new StringBuilder()
                    .append("  <div class=\"section grid grid5 s3\">\n"
							+ "            <h3 style=\"background-image: none\"><img src=\"").append(StringEscapeUtils.escapeHtml4(map.get("thumbnail_url")))
                    .append("\" height=\"").append(height).append("\"\n").append("                                                    width=\"")
                    .append(width).append("\">").append(StringEscapeUtils.escapeHtml4(title)).append("\n")
                    .append("            </h3>\n").append("\n")
                    .append("            <div class=\"desc\">").append(StringEscapeUtils.escapeHtml4(StringUtils.defaultString(description))).append("\n")
                    .append("            </div>\n")
                    .append("            <div style=\"float: right\">\n").append("                <a href=\"")
                    .append(escapeLink(map.get("provider_url"))).append("\" target=\"_blank\">").append(StringEscapeUtils.escapeHtml4(map.get("provider_name")))
                    .append("\n").append("                </a> <a href=\"").append(escapeLink(map.get("url")))
                    .append("\" target=\"_blank\">Read More</a>\n").append("            </div>\n").append("        </div>")
                    .toString()

            );

		}
		return counter;
	}

	/**
	 * An http or https address, HTML-escaped; any other scheme, such as javascript:, gives an empty
	 * link.
	 */
	private static String escapeLink(String link) {
		// A null or blank link yields an empty string. The scheme check ignores case and
		// surrounding whitespace, but the escaped result keeps the original untrimmed text.
		if (StringUtils.startsWithAny(StringUtils.lowerCase(StringUtils.trim(link)), "http://", "https://")) {
			return StringEscapeUtils.escapeHtml4(link);
		}
		return "";
	}

	/**
	 * Lists only categories whose approved count is above zero, each as an in-page link followed
	 * by a "|" separator, so the bar ends with a trailing separator.
	 */
	private void buildTopBar(StringBuilder messageBody, Map<String, List<MappingBean>> categoryMap) throws Exception {
        messageBody.append("<div class=\"t_bar\">");
		for (String s : categoryMap.keySet()) {

			// This runs one count query per category before any content is fetched.
			int dataCount = contentFetcher.getApprovedDataCount(s);
			if (dataCount > 0) {
                messageBody.append("<span><a href=\"#").append(s).append("\">")
                        .append(StringUtils.capitalize(s)).append("</a></span><span> | </span>");
			}

        }

        messageBody.append("</div>");
	}
}
