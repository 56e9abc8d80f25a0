package BRAVEVIA;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;

import org.microemu.app.Headless;

/**
 * Starts the game once in this JVM under MicroEmulator, without a window, and drives it as the
 * canvas does.
 */
final class Game {

	// Key codes of MicroEmulator's default device
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5;

	static void start() {
		if (ItsBraveVia.game == null) {
			Headless.main(new String[] { "--appclassloader", "system", "BRAVEVIA.ItsBraveVia" });
		}
	}

	/** Waits until the screen of that class has loaded and been painted a few times. */
	static <T extends Screen> T waitFor(Class<T> type) {
		for (int i = 0; i < 200; i++) {
			Screen screen = BraveViaCanvas.getScreen();
			if (type.isInstance(screen) && BraveViaCanvas.screenState == 2) {
				sleep(250);
				return type.cast(screen);
			}
			sleep(50);
		}
		throw new AssertionError("no " + type.getSimpleName() + ", at " + BraveViaCanvas.getScreen());
	}

	/** A key pressed and released, then time for the screen to act on it. */
	static void press(int keyCode) {
		ItsBraveVia.game.onKeyPressed(keyCode, keyCode);
		ItsBraveVia.game.onKeyReleased(keyCode, keyCode);
		sleep(300);
	}

	static void ok() {
		command(BraveViaCanvas.okCommand);
	}

	static void back() {
		command(BraveViaCanvas.backCommand);
	}

	private static void command(javax.microedition.lcdui.Command c) {
		assertTrue(c.getLabel().trim().length() > 0);
		ItsBraveVia.game.commandAction(c, BraveViaCanvas.canvas);
		sleep(300);
	}

	/** In the menu, moves to the entry at that place. */
	static MenuScreen select(int entry) {
		MenuScreen menu = waitFor(MenuScreen.class);
		while (menu.entry > entry) press(UP);
		while (menu.entry < entry) press(DOWN);
		return menu;
	}

	/** From the menu, opens the entry at that place. */
	static void open(int entry) {
		select(entry);
		press(SELECT);
	}

	/** Writes data as resource id on the class path, where the game reads its resources. */
	static void resource(int id, byte[] data) throws Exception {
		FileOutputStream out = new FileOutputStream(new File(new File(Game.class.getResource("/").toURI()), "" + id));
		out.write(data);
		out.close();
	}

	static void sleep(int ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
