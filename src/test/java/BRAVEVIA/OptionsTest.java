/*
 * Opens OptionsScreen from several menu entries and checks its screen mode, its level data and how
 * it leaves. Tests that change the shared statics BraveViaCanvas.mode or xPositions set them back
 * at their end.
 */
package BRAVEVIA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import com.ulysseo.mad.Resources;

public class OptionsTest {

	@Test
	public void levelIntroShowsTheLevelOfTheMode() {
		Game.start();
		BraveViaCanvas.mode = 1;
		Game.open(0);
		OptionsScreen intro = Game.waitFor(OptionsScreen.class);
		assertEquals(6, intro.screenMode);
		assertFalse(intro.firstPlay);
		assertEquals(16, BraveViaCanvas.lastEvent);
		assertEquals("SILENT PATH", intro.levelName);
		Game.back();
		BraveViaCanvas.mode = 0;
	}

	@Test
	public void browserReturnsWithOk() {
		Game.start();
		Game.open(2);
		OptionsScreen browser = Game.waitFor(OptionsScreen.class);
		assertEquals(11, browser.screenMode);
		assertEquals(0, browser.passedLevels);
		Game.ok();
		Game.waitFor(MenuScreen.class);
	}

	@Test
	public void recordsThenHelp() {
		Game.start();
		Game.open(3);
		OptionsScreen records = Game.waitFor(OptionsScreen.class);
		assertEquals(12, records.screenMode);
		Game.ok();
		assertEquals(13, records.screenMode);
		Game.ok();
		Game.waitFor(MenuScreen.class);
	}

	@Test
	public void browserStepsOverPassedLevelsOnlyWithTheirGrids() {
		Game.start();
		// levels 1 to 3 and 16 to 17 passed
		BraveViaCanvas.xPositions[0] = 4;
		BraveViaCanvas.xPositions[1] = 18;
		Game.open(2);
		OptionsScreen browser = Game.waitFor(OptionsScreen.class);
		assertEquals(5, browser.passedLevels);
		// From level 1, LEFT twice stays at 1. RIGHT goes 2, 3, then jumps over the unpassed
		// levels to 16 and 17, where it stays. LEFT then walks back 16, 3, 2.
		int[] left = { 1, 1 }, right = { 2, 3, 16, 17, 17 }, back = { 16, 3, 2 };
		assertEquals(1, browser.currentLevel);
		assertGrid(1, browser.grid);
		for (int level : left) step(browser, Game.LEFT, level);
		for (int level : right) step(browser, Game.RIGHT, level);
		for (int level : back) step(browser, Game.LEFT, level);
		Game.back();
		BraveViaCanvas.xPositions[0] = 1;
		BraveViaCanvas.xPositions[1] = 16;
	}

	/**
	 * Presses one key, then checks the level reached and that the grid held is that level's data
	 * read from resource 15.
	 */
	void step(OptionsScreen browser, int key, int level) {
		Game.press(key);
		assertEquals(level, browser.currentLevel);
		assertGrid(level, browser.grid);
	}

	// level n's 169 cells of 3 bits start at bit (n - 1) * 507 of resource 15
	void assertGrid(int level, byte[] grid) {
		byte[] packed = Resources.loadBytes(15);
		for (int cell = 0; cell < 169; cell++) {
			int value = 0;
			// Bits are read most significant first within each byte, so bit b is in byte b >> 3 at
			// shift 7 - (b & 7). For example, level 2, cell 1 starts at bit 510, which is byte 63
			// at shift 1.
			for (int bit = (level - 1) * 507 + cell * 3, end = bit + 3; bit < end; bit++)
				value = value << 1 | packed[bit >> 3] >> 7 - (bit & 7) & 1;
			assertEquals(value, grid[cell]);
		}
	}

	@Test
	public void snakeIsBuiltThenReplaysTheLevelsPlaceInItsMode() {
		Game.start();
		BraveViaCanvas.mode = 1;
		// level 10 of the mode's 20
		BraveViaCanvas.xPositions[1] = 25;
		OptionsScreen intro = new OptionsScreen(6);
		// Runs nine load steps (0 to 8).
		for (int step = 0; step <= 8; step++) intro.loadStep();
		assertEquals(48, marked(intro));
		// The expected value is 325 / 20, which truncates to 16, the number of stepSnake calls
		// that follow.
		assertEquals((9 * 36 + 1) / 20, intro.replaySteps);
		for (int step = 0; step < 16; step++) intro.stepSnake();
		// each of the 7 turns passed clears its corner as well
		assertEquals(25, marked(intro));
		// One step past the replay steps leaves the marked count unchanged.
		intro.stepSnake();
		assertEquals(25, marked(intro));
		BraveViaCanvas.xPositions[1] = 16;
		BraveViaCanvas.mode = 0;
	}

	/**
	 * A marked cell is one whose byte is negative. The count must agree with snakeLength.
	 */
	int marked(OptionsScreen intro) {
		int marked = 0;
		for (byte cell : intro.snakeCells) if (cell < 0) marked++;
		assertEquals(intro.snakeLength, marked);
		return marked;
	}
}
