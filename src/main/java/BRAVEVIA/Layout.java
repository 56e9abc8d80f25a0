package BRAVEVIA;

/**
 * Sizes of the images that OptionsScreen and StoryScreen draw, set when each image loads.
 */
final class Layout {

	static int logoWidth, logoHeight, titleWidth, titleHeight, tileWidth, tileHeight;
	static int leftPanelWidth, leftPanelHeight, boardWidth, boardHeight, bottomBarHeight;
	static int sideWidth, sideHeight, badgeWidth, badgeHeight;
	// the whole arrow sheet, and one of its four frames
	static int arrowWidth, arrowHeight, arrowSpriteW, arrowSpriteH;
}
