/*
 * Manual check that loads one remote image through Swing's ImageIcon in headless mode and prints
 * its pixel width and height, then free memory.
 */
package my.crawler;

import java.net.URL;

import javax.swing.ImageIcon;

import my.s2s.util.MemoryUtil;

public class TestImage {

	public static void main(String[] args) throws Exception {
	    System.setProperty("java.awt.headless", "true");
        URL url = new URL("http://media-cache-ec9.pinterest.com/upload/168040629816832749_Yh4iyd2i_b.jpg");
		ImageIcon image = new ImageIcon(url);
		// If the image fails to load, ImageIcon reports -1 for both sizes.
		int width = image.getIconWidth();
		int height = image.getIconHeight();
		System.out.println("width*height = " + width + " , " + height);
		MemoryUtil.printCurrentMemoryLeftOut();
	}

}
