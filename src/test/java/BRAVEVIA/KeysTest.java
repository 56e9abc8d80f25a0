package BRAVEVIA;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class KeysTest {

	@Test
	public void keysAndSoftCommandsReachTheScreens() {
		Game.start();
		SplashScreen intro = Game.waitFor(SplashScreen.class);
		// the phone's select key is FIRE, which the key table reads as OK
		Game.press(Game.SELECT);
		assertEquals(1, intro.phase3);
		Game.press(Game.SELECT);
		assertEquals(2, intro.phase3);

		MenuScreen menu = Game.waitFor(MenuScreen.class);
		// a key held down is seen once
		ItsBraveVia.game.onKeyPressed(Game.DOWN, Game.DOWN);
		Game.sleep(500);
		assertEquals(1, menu.entry);
		ItsBraveVia.game.onKeyReleased(Game.DOWN, Game.DOWN);
		// the digit key 8 moves down too
		Game.press(56);
		assertEquals(2, menu.entry);
		// a drag on the screen is no key: at x = 56 it once read as the digit 8
		ItsBraveVia.game.handlePointerDrag(56, 100);
		ItsBraveVia.game.handlePointerRelease(56, 100);
		Game.sleep(300);
		assertEquals(2, menu.entry);

		Game.open(7);
		Game.waitFor(PagedScreen.class);
		Game.back();
		Game.waitFor(MenuScreen.class);
		// the menu asks for OK alone
		assertEquals("OK", BraveViaCanvas.okCommand.getLabel());
		assertEquals(" ", BraveViaCanvas.backCommand.getLabel());
	}
}
