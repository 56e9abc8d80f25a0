package com.ulysseo.mad;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the maker's engine library, which is not to be had: the base of the game, with the
 * canvas that shows it and runs its loop.
 */
public abstract class GameEngine implements Engine {

	public static EngineCanvas canvas;

	/**
	 * The two ints are settings of the maker's engine that this stand-in does not use.
	 */
	public GameEngine(MIDlet midlet, int a, int b) {
		canvas = new EngineCanvas(this, Display.getDisplay(midlet));
	}

	public static final class EngineCanvas extends Canvas implements Runnable {

		private final Engine engine;
		private final Display display;
		private Thread loop;
		private int period, updates;

		EngineCanvas(Engine engine, Display display) {
			this.engine = engine;
			this.display = display;
		}

		/**
		 * Shows the canvas, then every period ms the game is updated n times and repainted, until
		 * stop.
		 */
		public final void start(int period, int n) {
			display.setCurrent(this);
			this.period = period;
			updates = n;
			loop = new Thread(this);
			loop.start();
		}

		public final void stop() {
			loop = null;
		}

		public final void run() {
			Thread self = Thread.currentThread();
			while (loop == self) {
				long started = System.currentTimeMillis();
				for (int i = 0; i < updates && loop == self; i++) engine.update();
				repaint();
				serviceRepaints();
				long left = period - (System.currentTimeMillis() - started);
				if (left > 0) {
					try {
						Thread.sleep(left);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		}

		protected final void paint(Graphics g) {
			engine.render(g);
		}

		protected final void keyPressed(int keyCode) {
			engine.onKeyPressed(keyCode, keyCode);
		}

		protected final void keyReleased(int keyCode) {
			engine.onKeyReleased(keyCode, keyCode);
		}

		protected final void pointerDragged(int x, int y) {
			engine.handlePointerDrag(x, y);
		}

		protected final void pointerReleased(int x, int y) {
			engine.handlePointerRelease(x, y);
		}

		protected final void hideNotify() {
			engine.show();
		}

		protected final void showNotify() {
			engine.hide();
		}
	}
}
