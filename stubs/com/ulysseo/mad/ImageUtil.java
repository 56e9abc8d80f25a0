package com.ulysseo.mad;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Stand-in for the maker's engine library, which is not to be had: image drawing.
 */
public final class ImageUtil {

	/**
	 * Draws the w by h region of image at (sx, sy), transformed, with its anchor point at (x, y).
	 */
	public static final void drawRegion(Graphics g, Image image, int sx, int sy, int w, int h, int transform, int x, int y, int anchor) {
		g.drawRegion(image, sx, sy, w, h, transform, x, y, anchor);
	}
}
