package BRAVEVIA;

import javax.microedition.lcdui.Graphics;

/**
 * The main menu. Up and down move between the entries and OK opens the chosen one's screen; on
 * the mode entry left and right change the mode, and OK on sound or music switches it.
 */
public final class MenuScreen extends Screen {

	// String page index of each entry's label
	static final int[] labels = { 11, 12, 13, 14, 10, 15, 16, 17, 18, 19, 20, 21 };
	// Screen id each entry opens; -1 for the mode, sound and music entries
	static final int[] targets = { 6, -1, 11, 14, 2, 15, 8, 9, 10, -1, -1, 99 };

	int entry;
	int step;

	/**
	 * Step 0 loads the string page and the background and returns -2; every later call returns -1.
	 */
	public final int update() {
		int result = -2;
		if (step == 0) {
			loadPage(16);
			setImage(2, 49);
			BraveViaCanvas.wantedCmdMask = 2;
		} else {
			result = -1;
		}
		step++;
		return result;
	}

	public final void releaseImages() {
		BraveViaCanvas.wantedCmdMask = 0;
		super.releaseImages();
	}

	public final void onAction() {
		if (keyAction == 3 && entry > 0) entry--;
		if (keyAction == 7 && entry < labels.length - 1) entry++;
		// The mode is held within 0..3.
		if (entry == 1 && keyAction == 5 && BraveViaCanvas.mode > 0) BraveViaCanvas.mode--;
		if (entry == 1 && keyAction == 1 && BraveViaCanvas.mode < 3) BraveViaCanvas.mode++;
		if (keyAction == 9) {
			if (entry == 9) BraveViaCanvas.soundOn = (byte) (1 - BraveViaCanvas.soundOn);
			if (entry == 10) musicOn = 1 - musicOn;
			// The music plays only while both switches are on.
			if (entry == 9 || entry == 10) {
				if (BraveViaCanvas.soundOn == 1 && musicOn == 1) MusicPlayer.play(35, true);
				else MusicPlayer.stop();
			}
			if (targets[entry] != -1) state = targets[entry];
		}
		keyRelease = 1;
	}

	public final void paint(Graphics g) {
		g.setColor(0xFF0000);
		g.fillRect(0, 0, screenWidth, screenHeight);
		g.drawImage(images[2], screenWidth - images[2].getWidth() >> 1, screenHeight - images[2].getHeight() >> 1, 0);
		// Entries are 12 pixels apart, centred vertically.
		int top = screenHeight - labels.length * 12 >> 1;
		for (int i = 0; i < labels.length; i++) {
			String label = getString(labels[i]);
			if (i == 1) label += " " + getString(4 + BraveViaCanvas.mode);
			if (i == 9) label += " " + getString(BraveViaCanvas.soundOn == 1 ? 23 : 24);
			if (i == 10) label += " " + getString(musicOn == 1 ? 23 : 24);
			if (i == entry) {
				g.setColor(0x000000);
				g.fillRect(0, top + i * 12 - 1, screenWidth, 12);
			}
			drawTextAt(g, 0, top + i * 12, label, screenWidth, 1, 1);
		}
		BraveViaCanvas.updateCommands();
	}
}
