/*
 * MIDlet entry point: startApp creates and starts one BraveViaCanvas only while none exists,
 * pauseApp sets the canvas activity field to 1, and quit stops and drops the canvas before calling
 * notifyDestroyed.
 */
package BRAVEVIA;

import javax.microedition.midlet.MIDlet;

public final class ItsBraveVia extends MIDlet {
	
	static BraveViaCanvas game;
	
	public ItsBraveVia() {
		game = null;
	}
	
	public final void startApp() {
		if(game == null) {
        	game = new BraveViaCanvas(this);
			game.start();
		}
	}
	
	public final void pauseApp() {
		if(game != null) {
			
			BraveViaCanvas.activity = 1;
		}
	}
	
	public final void quit() {
		BraveViaCanvas.running = true;
		game.stop();
        game = null;
        notifyDestroyed();
	}
	
	public final void destroyApp(boolean unconditional) {}
}
