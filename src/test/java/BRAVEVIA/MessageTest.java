/*
 * Opens menu entry 0 in two modes and checks which MessageScreen id follows the options screen,
 * and that OK returns to the menu.
 */
package BRAVEVIA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MessageTest {

	@Test
	public void levelIntroLeadsToItsMessageAndBackToTheMenu() {
		Game.start();
		// mode 0 at the start: the first-play notice, then the message of 20
		Game.open(0);
		assertTrue(Game.waitFor(OptionsScreen.class).firstPlay);
		Game.ok();
		assertEquals(20, Game.waitFor(MessageScreen.class).id);
		Game.ok();

		// In mode 1 the message id is 7 instead of 20.
		BraveViaCanvas.mode = 1;
		Game.open(0);
		Game.waitFor(OptionsScreen.class);
		Game.ok();
		assertEquals(7, Game.waitFor(MessageScreen.class).id);
		Game.ok();
		Game.waitFor(MenuScreen.class);
	}
}
