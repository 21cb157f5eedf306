/*
 * Stand-in for the goose extractor's settings (goose is served by no registry): only whether
 * the top image is fetched to learn its size.
 */
package com.jimplush.goose;

public class Configuration {

	private boolean enableImageFetching = true;

	public boolean isEnableImageFetching() {
		return enableImageFetching;
	}

	public void setEnableImageFetching(boolean enableImageFetching) {
		this.enableImageFetching = enableImageFetching;
	}
}
