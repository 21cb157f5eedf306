/*
 * Stand-in for the goose extractor's image (goose is served by no registry): the top image of a
 * page and its size in pixels, -1 when unknown.
 */
package com.jimplush.goose.images;

public class Image {

	private String imageSrc;

	private int width = -1;

	private int height = -1;

	public Image(String imageSrc) {
		this.imageSrc = imageSrc;
	}

	public String getImageSrc() {
		return imageSrc;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
