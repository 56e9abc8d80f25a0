/*
 * Drives the running game through the menu: opening an entry and returning with OK, keeping the
 * mode within 0 to 3, and switching music with the sound entry.
 */
package BRAVEVIA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.microedition.media.Player;

import org.junit.Test;

public class MenuTest {

	@Test
	public void okOnAnEntryOpensItsScreen() {
		Game.start();
		// the trophies
		Game.open(5);
		Game.waitFor(StoryScreen.class);
		Game.ok();
		Game.waitFor(MenuScreen.class);
	}

	@Test
	public void modeIsHeldWithinItsRange() {
		Game.start();
		Game.select(1);
		// Presses past either end leave the mode at 0 or 3, as onAction bounds it.
		Game.press(Game.LEFT);
		assertEquals(0, BraveViaCanvas.mode);
		for (int i = 0; i < 4; i++) Game.press(Game.RIGHT);
		assertEquals(3, BraveViaCanvas.mode);
		for (int i = 0; i < 3; i++) Game.press(Game.LEFT);
		assertEquals(0, BraveViaCanvas.mode);
	}

	@Test
	public void soundSwitchesTheMusicOffAndOn() {
		Game.start();
		Game.select(9);
		Game.press(Game.SELECT);
		assertEquals(0, BraveViaCanvas.soundOn);
		// With sound off, onAction calls MusicPlayer.stop, after which the test expects no player.
		assertNull(MusicPlayer.p);
		Game.press(Game.SELECT);
		assertEquals(1, BraveViaCanvas.soundOn);
		assertEquals(Player.STARTED, MusicPlayer.p.getState());
	}
}
