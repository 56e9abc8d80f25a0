package BRAVEVIA;

/**
 * Sizes of the images that SplashScreen, PagedScreen and StatsPanel draw, set when each image
 * loads.
 */
final class ExternalImage {

	static int logoWidth, logoHeight, titleWidth, titleHeight, titleBgWidth, titleBgHeight;
	static int endLogoWidth, endLogoHeight, pageBgWidth, pageBgHeight;
	static int statsBgWidth, statsBgHeight, statsFrameWidth, statsFrameHeight, barSheetWidth;
	// the whole arrow sheet, and one of its four frames
	static int arrowSheetWidth, arrowSheetHeight, arrowFrameWidth, arrowFrameHeight, pageArrowWidth;
}
