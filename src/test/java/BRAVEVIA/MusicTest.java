/*
 * Checks that the music player runs while the game canvas is current, is released while another
 * screen holds the display, and starts again once the canvas returns.
 */
package BRAVEVIA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.media.Player;

import org.junit.Test;

public class MusicTest {

	@Test
	public void musicPlaysWhileTheCanvasIsShown() {
		Game.start();
		Game.waitFor(MenuScreen.class);
		assertEquals(Player.STARTED, MusicPlayer.p.getState());
		Display display = Display.getDisplay(BraveViaCanvas.midlet);
		display.setCurrent(new Form(""));
		// The wait lets the canvas's hide notification reach the game before MusicPlayer.p is
		// checked.
		Game.sleep(300);
		assertNull(MusicPlayer.p);
		display.setCurrent(BraveViaCanvas.canvas);
		Game.sleep(300);
		assertEquals(Player.STARTED, MusicPlayer.p.getState());
	}
}
