/*
 * Stand-in for the goose extractor (goose is served by no registry). Fetches the page through
 * HtmlFetcher and reads it with jsoup: the title, the meta description and keywords, the text of
 * its paragraphs, and its top image (og:image, else the first image), whose size is read when
 * image fetching is on.
 */
package com.jimplush.goose;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.Map;

import javax.imageio.ImageIO;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import com.jimplush.goose.images.Image;
import com.jimplush.goose.network.HtmlFetcher;

public class ContentExtractor {

	private final Configuration config;

	public ContentExtractor(Configuration config) {
		this.config = config;
	}

	/**
	 * Returns null when the page cannot be fetched.
	 */
	public Article extractContent(String url) {
		Map<String, String> page;
		try {
			page = HtmlFetcher.getHtml(url);
		} catch (Exception e) {
			System.err.println("Could not fetch " + url + " : " + e.getMessage());
			return null;
		}
		Document doc = Jsoup.parse(page.get(HtmlFetcher.RESULT_HTML), page.get(HtmlFetcher.RESULT_URL));

		Article article = new Article();
		article.setTitle(doc.title());
		article.setMetaDescription(doc.select("meta[name=description]").attr("content"));
		article.setMetaKeywords(doc.select("meta[name=keywords]").attr("content"));

		StringBuilder text = new StringBuilder();
		for (Element p : doc.select("p")) {
			if (p.hasText()) {
				text.append(text.length() > 0 ? "\n\n" : "").append(p.text());
			}
		}
		article.setCleanedArticleText(text.toString());

		for (Element img : doc.select("img[src]")) {
			article.getImageCandidates().add(img.absUrl("src"));
		}
		String top = doc.select("meta[property=og:image]").attr("abs:content");
		if (top.isEmpty() && !article.getImageCandidates().isEmpty()) {
			top = article.getImageCandidates().get(0);
		}
		if (!top.isEmpty()) {
			Image image = new Image(top);
			if (config.isEnableImageFetching()) {
				readSize(image);
			}
			article.setTopImage(image);
		}
		return article;
	}

	private void readSize(Image image) {
		try {
			BufferedImage read = ImageIO.read(new URL(image.getImageSrc()));
			if (read != null) {
				image.setWidth(read.getWidth());
				image.setHeight(read.getHeight());
			}
		} catch (Exception e) {
			System.err.println("Could not read image " + image.getImageSrc() + " : " + e.getMessage());
		}
	}
}
