/*
 * Opens the statistics from menu entry 4, then checks paging between modes and how the time is
 * drawn.
 */
package BRAVEVIA;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class StatsTest {

	@Test
	public void statisticsPageThroughTheirKindsAndReturn() {
		Game.start();
		Game.open(4);
		StatsPanel stats = Game.waitFor(StatsPanel.class);
		// LEFT at mode 0 stays at 0 and RIGHT stops at 2, so the last press changes nothing.
		int[] keys = { Game.LEFT, Game.RIGHT, Game.RIGHT, Game.RIGHT }, kinds = { 0, 1, 2, 2 };
		for (int i = 0; i < keys.length; i++) {
			Game.press(keys[i]);
			assertEquals(kinds[i], stats.mode);
		}
		Game.ok();
		Game.waitFor(MenuScreen.class);
	}

	@Test
	public void timeShowsMinutesAndTwoDigitsOfSeconds() {
		Game.start();
		// 125 is 2 minutes and 5 seconds, drawn as 2:05 with the seconds padded.
		BraveViaCanvas.angles[0] = 125;
		Game.open(4);
		StatsPanel stats = Game.waitFor(StatsPanel.class);
		Game.press(Game.RIGHT);
		Image image = Image.createImage(Screen.screenWidth, Screen.screenHeight);
		stats.paint(image.getGraphics());
		// "2:05" is four glyphs of 7 pixels from x screenWidth - 55 on the first row, at y 55
		int[] font = new int[1], row = new int[40];
		// The top-left pixel of Screen.images[0] gives the colour that the drawn glyph pixels are
		// matched against.
		Screen.images[0].getRGB(font, 0, 1, 0, 0, 1, 1);
		image.getRGB(row, 0, 40, Screen.screenWidth - 55, 60, 40, 1);
		int glyphs = 0;
		while (row[glyphs] == font[0]) glyphs++;
		assertEquals(4 * 7, glyphs);
		Game.ok();
		// Restores the value that this test overwrote.
		BraveViaCanvas.angles[0] = 180;
	}
}
