/*
 * Stand-in for the goose extractor's result (goose is served by no registry): what
 * ContentExtractor found on one page.
 */
package com.jimplush.goose;

import java.util.ArrayList;
import java.util.List;

import com.jimplush.goose.images.Image;

public class Article {

	private String title;

	private String metaDescription;

	private String metaKeywords;

	private String cleanedArticleText;

	private Image topImage;

	private List<String> imageCandidates = new ArrayList<String>();

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMetaDescription() {
		return metaDescription;
	}

	public void setMetaDescription(String metaDescription) {
		this.metaDescription = metaDescription;
	}

	public String getMetaKeywords() {
		return metaKeywords;
	}

	public void setMetaKeywords(String metaKeywords) {
		this.metaKeywords = metaKeywords;
	}

	public String getCleanedArticleText() {
		return cleanedArticleText;
	}

	public void setCleanedArticleText(String cleanedArticleText) {
		this.cleanedArticleText = cleanedArticleText;
	}

	public Image getTopImage() {
		return topImage;
	}

	public void setTopImage(Image topImage) {
		this.topImage = topImage;
	}

	public int getImageWidth() {
		return topImage == null ? -1 : topImage.getWidth();
	}

	public int getImageHeight() {
		return topImage == null ? -1 : topImage.getHeight();
	}

	public List<String> getImageCandidates() {
		return imageCandidates;
	}
}
