package com.ulysseo.mad;

import javax.microedition.lcdui.Graphics;

/**
 * Stand-in for the maker's engine library, which is not to be had: the game the engine's canvas
 * runs. Its loop calls update and render, and the canvas hands on its key, pointer and visibility
 * events.
 */
public interface Engine {

	void update();

	void render(Graphics g);

	void onKeyPressed(int unicode, int keycode);

	void onKeyReleased(int unicode, int keycode);

	void handlePointerDrag(int x, int y);

	void handlePointerRelease(int x, int y);

	// called when the canvas is hidden
	void show();

	// called when the canvas is shown again
	void hide();
}
