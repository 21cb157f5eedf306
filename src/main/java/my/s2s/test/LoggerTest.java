/*
 * Extracts an article from one short URL with the content extractor library and prints its title,
 * cleaned text, meta description, top image details and image candidates. The getArticle overloads
 * narrow down to one that builds a ContentExtractor from a Configuration. The one-argument form
 * picks DEFAULT_CONFIG, while passing false picks NO_IMAGE_CONFIG, which has image fetching turned
 * off.
 */
package my.s2s.test;

import com.jimplush.goose.Article;
import com.jimplush.goose.Configuration;
import com.jimplush.goose.ContentExtractor;

import org.apache.commons.codec.EncoderException;
import org.apache.commons.codec.net.URLCodec;
import org.apache.commons.lang.StringUtils;

public class LoggerTest {


    public static void main(String[] args) throws Exception {

        LoggerTest lt = new LoggerTest();
        // Headless mode lets AWT image handling run without a display. It is set before any
        // extraction starts.
        System.setProperty("java.awt.headless","true");
        try {
            Article article ;
            // Only the EncoderException this encode call can raise is caught here; other failures
            // leave main through its throws clause.
            new URLCodec().encode("google_on_ios_all_about_the_ecosystem.html#lsrc.twt_dmoren#lsrc.twt_macworld");
            article = lt.getArticle("http://t.co/DACSawdk");

        String imageInfo = "No Image";
            if (article != null) {

                if (article.getTopImage() != null) {
                    imageInfo = article.getTopImage().getImageSrc();
                    // The image info joins the source, height, an asterisk and width, with no
                    // space after the source; an image 82 high and 120 wide ends in 82*120.
                    imageInfo = imageInfo + article.getImageHeight();
                    imageInfo = imageInfo + "*";
                    imageInfo = imageInfo + article.getImageWidth();
                }

                System.out.println("article.getTitle() = " + article.getTitle() +
                        " ,, " + article.getCleanedArticleText() + " - \nMeta desc: " + article.getMetaDescription() +
                        " ,\n " + imageInfo + "\n Image Candidates ->" + StringUtils.join(article.getImageCandidates(), "\n,"));
            } else {
                System.out.println("Article NULllllll");
            }
        } catch (EncoderException e) {
            e.printStackTrace();
        }
    }


    private Article getArticle(String url) throws Exception {
        return getArticle(url, true);
    }

    private Article getArticle(String url, boolean fetchImages) throws Exception {
        return getArticle(url, (fetchImages ? DEFAULT_CONFIG : NO_IMAGE_CONFIG));
    }

    private Article getArticle(String url, Configuration config) throws Exception {

        // A new extractor is built on each call, and calls share only the static Configuration
        // objects.
        ContentExtractor extractor = new ContentExtractor(config);
        return extractor.extractContent(url);
    }

    private static final Configuration DEFAULT_CONFIG = new Configuration();
    /**
     * Both configurations are created during class initialization, before main runs.
     */
    private static final Configuration NO_IMAGE_CONFIG;

    static {

        NO_IMAGE_CONFIG = new Configuration();
        NO_IMAGE_CONFIG.setEnableImageFetching(false);
    }
}
