package BRAVEVIA;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class PagedTest {

	@Test
	public void textOpensTurnsItsPagesAndReturns() {
		Game.start();
		Game.open(6);
		Game.waitFor(PagedScreen.class);
		assertTrue(Screen.pageCount > 1);
		Game.press(Game.UP);
		assertEquals(0, Screen.pageNumber);
		Game.press(Game.DOWN);
		assertEquals(1, Screen.pageNumber);
		Game.ok();
		Game.waitFor(MenuScreen.class);
	}

	@Test
	public void linesWrapAtTheWidthAndAtByte13() throws Exception {
		Game.resource(1002, "    AB\rCDE FGH IJK\rL".getBytes());
		Screen text = new Screen();
		// 71 pixels less the 8 of the margins hold 9 characters
		text.setText(1002, 0, 71, 30, false);
		// AB, CDE FGH, IJK, L: the line that is too long breaks after its last space
		assertArrayEquals(new int[] { 4, 7, 15, 19, 20, 0 }, Arrays.copyOf(Screen.lineStarts, 6));
		// 3 lines a page
		assertEquals(2, Screen.pageCount);
		text.setText(1002, 0, 71, 40, false);
		assertEquals(1, Screen.pageCount);
		// a text of one line ends where the text does
		Game.resource(1003, "    AB".getBytes());
		text.setText(1003, 0, 71, 30, false);
		assertArrayEquals(new int[] { 4, 6 }, Arrays.copyOf(Screen.lineStarts, 2));
	}
}
