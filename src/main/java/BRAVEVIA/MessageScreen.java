package BRAVEVIA;

import javax.microedition.lcdui.Graphics;

/**
 * Shows the message of its id over the background. OK or Back returns to the menu.
 */
public final class MessageScreen extends Screen {

	int id;
	int step;

	public MessageScreen(int id) {
		this.id = id;
	}

	/**
	 * Step 0 loads the string page and the background and returns -2; every later call returns -1.
	 */
	public final int update() {
		int result = -2;
		if (step == 0) {
			loadPage(16);
			setImage(2, 49);
			BraveViaCanvas.wantedCmdMask = 3;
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
		if (keyAction == 9 || keyAction == 10) state = 1;
		keyRelease = 1;
	}

	public final void paint(Graphics g) {
		g.setColor(0xFF0000);
		g.fillRect(0, 0, screenWidth, screenHeight);
		g.drawImage(images[2], screenWidth - images[2].getWidth() >> 1, screenHeight - images[2].getHeight() >> 1, 0);
		// The messages of ids 7, 19 and 20 stand at 25, 26 and 27 in the string page.
		int text = 25;
		if (id == 19) text = 26;
		if (id == 20) text = 27;
		drawCentered(g, 0, 0, screenWidth, screenHeight, getString(text), 1, 1, 1);
		BraveViaCanvas.updateCommands();
	}
}
