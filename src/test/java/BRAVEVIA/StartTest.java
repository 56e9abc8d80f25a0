/*
 * Checks that, with no key pressed, the splash runs on into the menu, leaving phase3 at 3 and the
 * canvas shown.
 */
package BRAVEVIA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

	@Test
	public void introRunsIntoTheMenuByItself() {
		Game.start();
		SplashScreen intro = Game.waitFor(SplashScreen.class);
		Game.waitFor(MenuScreen.class);
		assertEquals(3, intro.phase3);
		assertTrue(BraveViaCanvas.canvas.isShown());
	}
}
