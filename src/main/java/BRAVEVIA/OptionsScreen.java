/*
 * Shows one of four info pages of the game: a level browser (mode 11) that unpacks and draws each
 * passed level's 13x13 grid, a stats page (12), a text page (13) and, for any other mode, a level
 * intro with an animated 7x7 spiral. Loading is split into nine loadStep stages, one per update()
 * call, and paint and key handling do nothing until the last stage has run. Stage 7 works out the
 * level range and progress from BraveViaCanvas.xPositions and reads the level name from a
 * null-terminated string table. Stage 8 builds the spiral, which later key actions eat back one
 * step at a time. Keys leave the screen by setting the inherited state field together with
 * keyRelease.
 */
package BRAVEVIA;

import javax.microedition.lcdui.Graphics;

import com.ulysseo.mad.ImageUtil;
import com.ulysseo.mad.Resources;

public final class OptionsScreen extends Screen {

	/**
	 * True until loadStep has run past its last stage; paint and onAction ignore the screen
	 * meanwhile.
	 */
	boolean loading;

	/**
	 * String table: byte 0 holds headerSize, bytes from index 4 hold one length per level, and the
	 * null-terminated level names start at offset headerSize + 4.
	 */
	byte[] levelData;
	/**
	 * Sum over the four modes of levels reached beyond each mode's first level; zero means there
	 * is nothing to browse.
	 */
	int passedLevels;

	/**
	 * 0 or 1, flipped on every drawSnakeBoard call to choose the sprite row, so the spiral blinks
	 * at the paint rate.
	 */
	int blinkFrame;
	/**
	 * Absolute level range open in the browser: firstLevel is the first level of the earliest mode
	 * with progress, and lastLevel is the reached position of the latest such mode, treated as
	 * exclusive.
	 */
	int firstLevel;
	int lastLevel;
	byte headerSize;

	/**
	 * 169 cell values of the level shown in the browser, filled by decodeGrid.
	 */
	byte[] grid;
	/**
	 * Absolute level number selected in the browser; it starts at firstLevel.
	 */
	byte currentLevel;

	/**
	 * Byte offset of the selected level's name in levelData, and the name read from there.
	 */
	int textOffset;
	String levelName;
	/**
	 * Values 11, 12 and 13 pick the browser, stats and text pages; any other value draws the level
	 * intro and advances the spiral on each key action.
	 */
	int screenMode;
	/**
	 * Index of the next loadStep stage; it keeps counting past the last stage.
	 */
	int loadCounter;

	/**
	 * Spiral walker state on the 7x7 board: direction, position, and headingDir, a quarter-turn
	 * counter masked to 0..3.
	 */
	int dirX;
	int dirY;
	int snakeX;
	int snakeY;
	/** Number of cell in snake */
	int snakeLength;
	int headingDir;
	/** Replay mode (0 to build, 1 to walk on it) */
	int replayMode;
	/** Number of steps to replay */
	int replaySteps;
	/**
	 * Value laid in each cell the build walk enters: -1 while moving vertically, -2 while moving
	 * horizontally.
	 */
	byte trailCell;

	/**
	 * Packed 3-bit cells of every level's grid, 507 bits per level; loaded only for the browser.
	 */
	byte[] packedGrids;
	/**
	 * 7x7 spiral board, stored row-major by y; negative values are drawn and zero is empty.
	 */
	byte[] snakeCells;

	/**
	 * Set when the timer, frame count and level all show a fresh start; it swaps the intro text
	 * for one message and sends select to state 20.
	 */
	boolean firstPlay;
	/**
	 * Set by constructor modes 13 and 14; it makes select on the stats page open the text page
	 * instead of leaving.
	 */
	boolean showHelpNext;

	public OptionsScreen(int i) {
		loading = true;
		loadCounter = 0;
		screenMode = i;
		showHelpNext = false;
		// Mode 14 opens the stats page with showHelpNext, so select there moves on to the text
		// page; mode 13 opens the text page directly.
		if (screenMode == 13) {
			showHelpNext = true;
			screenMode = 13;
		}
		if (screenMode == 14) {
			showHelpNext = true;
			screenMode = 12;
		}
	}

	public final int update() {
		int ret;
		// loadStep returns -2 while stages remain and -1 once loadCounter passes stage 8, so
		// loading stays true for the first nine calls.
		if ((ret = loadStep()) == -1) {
			loading = false;
			// Mode 6 redirects to the stats page when lastEvent is past the top level of the
			// current mode's band (15, 35, 55 or 65), e.g. mode 1 with lastEvent 36.
			if (screenMode == 6) {
				boolean levelCompleted = (BraveViaCanvas.mode == 0 && BraveViaCanvas.lastEvent > 15)
						|| (BraveViaCanvas.mode == 1 && BraveViaCanvas.lastEvent > 35)
						|| (BraveViaCanvas.mode == 2 && BraveViaCanvas.lastEvent > 55)
						|| (BraveViaCanvas.mode == 3 && BraveViaCanvas.lastEvent > 65);

				if (levelCompleted) {
					screenMode = 12;
				}
			}
		}
		return ret;
	}

	public final void releaseImages() {
		super.releaseImages();
		// Drops the arrays built during loading along with the images, and clears the command mask
		// that stage 8 set.
		snakeCells = null;
		levelData = null;
		grid = null;
		packedGrids = null;
		BraveViaCanvas.wantedCmdMask = 0;
	}

	public final void onAction() {
		if (!loading)
			handleKey();
	}

	public final void paint(Graphics g) {
		if (!loading) {
			// The red fill covers the whole screen before the page for the mode is drawn over it,
			// and updateCommands runs after every painted frame.
			g.setColor(0xff0000);
			g.fillRect(0, 0, screenWidth, screenHeight);
			switch (screenMode) {
			case 11:
				drawSummary(g);
				break;

			case 12:
				drawStats(g);
				break;

			case 13:
				drawMenu(g);
				break;

			default:
				drawGame(g);
				break;
			}
			BraveViaCanvas.updateCommands();
		}
	}

	// Unpacks the 3-bit cells of a 13x13 grid for the given level.
	public final void decodeGrid(int i) {
		// Bit offset of the level's first cell; levels are 1-based, so level 2 starts at bit 507,
		// which is bit 3 of byte 63.
		int ptr = (i - 1) * 3 * 13 * 13;
		int j = 0;
		for (int row = 0; row < 13; row++)
			for (int col = 0; col < 13; col++) {
				int emv = 0;
				int bitPos = ptr;
				// Reads three bits most significant first, weighted 4, 2 and 1; bits within a byte
				// are taken from bit 7 down, so bitPos 507 reads (byte 63 >> 4) & 1.
				for (int bit = 1; bit <= 3; bit++) {
					int byteIndex = bitPos >> 3;
					emv += (packedGrids[byteIndex] >> 7 - (bitPos - (byteIndex << 3)) & 1) << 3 - bit;
					bitPos++;
				}

				ptr += 3;
				grid[j++] = (byte) emv;
			}

	}

	public final int loadStep() {
		int ret = -2;
		switch (loadCounter) {
		case 0:
			// Stage 0 only requests a garbage collection before any image is loaded.
			System.gc();
			break;

		case 1:
			// Each stage loads images into fixed slots and stores their sizes in Layout, which the
			// draw methods use for placement.
			setImage(3, 62);
			Layout.leftPanelWidth = images[3].getWidth();
			Layout.leftPanelHeight = images[3].getHeight();
			break;

		case 2:
			setImage(4, 49);
			Layout.boardWidth = images[4].getWidth();
			Layout.boardHeight = images[4].getHeight();
			break;

		case 3:
			setImage(5, 63);
			Layout.bottomBarHeight = images[5].getHeight();
			loadImage(16, 65);
			break;

		case 4:
			setImage(6, 64);
			Layout.sideWidth = images[6].getWidth();
			Layout.sideHeight = images[6].getHeight();
			break;

		case 5:
			loadImage(9, 66);
			loadImage(10, 67);
			loadImage(12, 68);
			loadImage(11, 69);
			loadImage(7, 44);
			Layout.arrowWidth = images[7].getWidth();
			Layout.arrowHeight = images[7].getHeight();
			// The arrow image holds four frames side by side, so one frame is a quarter of its
			// width; drawSummary uses frames 0 and 1.
			Layout.arrowSpriteW = Layout.arrowWidth >> 2;
			Layout.arrowSpriteH = Layout.arrowHeight;
			break;

		case 6:
			// Slot 13 takes the badge for the current mode, one image per mode 0..3.
			if (BraveViaCanvas.mode == 0)
				loadImage(13, 71);
			if (BraveViaCanvas.mode == 1)
				loadImage(13, 72);
			if (BraveViaCanvas.mode == 2)
				loadImage(13, 73);
			if (BraveViaCanvas.mode == 3)
				loadImage(13, 74);
			Layout.badgeWidth = images[13].getWidth();
			Layout.badgeHeight = images[13].getHeight();
			loadImage(14, 70);
			break;

		case 7:
			loadPage(16);
			levelData = Resources.loadBytes(14);
			if (screenMode == 11) {
				// The grid buffer and packed grids are needed only by the browser page.
				grid = new byte[169];
				packedGrids = Resources.loadBytes(15);
			}
			byte[] positions = BraveViaCanvas.xPositions;
			// xPositions holds each mode's reached absolute level, and the bands start at 1, 16,
			// 36 and 56, so each term counts levels passed in one band, e.g. {4, 16, 36, 56} gives
			// 3.
			passedLevels = positions[0] - 1;
			passedLevels += positions[1] - 15 - 1;
			passedLevels += positions[2] - 20 - 15 - 1;
			passedLevels += positions[3] - 20 - 20 - 15 - 1;
			firstLevel = 0;
			lastLevel = 0;
			// Checked from the last mode back so the earliest mode with progress sets firstLevel;
			// lastLevel is checked forward so the latest mode wins, e.g. {1, 20, 36, 56} gives 16
			// and 20.
			if (positions[3] > 56)
				firstLevel = 56;
			if (positions[2] > 36)
				firstLevel = 36;
			if (positions[1] > 16)
				firstLevel = 16;
			if (positions[0] > 1)
				firstLevel = 1;
			if (positions[0] > 1)
				lastLevel = positions[0];
			if (positions[1] > 16)
				lastLevel = positions[1];
			if (positions[2] > 36)
				lastLevel = positions[2];
			if (positions[3] > 56)
				lastLevel = positions[3];
			if (BraveViaCanvas.mode == 0)
				BraveViaCanvas.lastEvent = positions[0];
			if (BraveViaCanvas.mode == 1)
				BraveViaCanvas.lastEvent = positions[1];
			if (BraveViaCanvas.mode == 2)
				BraveViaCanvas.lastEvent = positions[2];
			if (BraveViaCanvas.mode == 3)
				BraveViaCanvas.lastEvent = positions[3];
			BraveViaCanvas.cursor = (byte) firstLevel;
			// The name lookup runs only for lastEvent up to 66; the loop sums the byte lengths of
			// all earlier entries to reach this level's name.
			if (BraveViaCanvas.lastEvent <= 66) {
				headerSize = levelData[0];
				textOffset = 0;
				for (int idx = 0; idx < BraveViaCanvas.lastEvent; idx++)
					textOffset += levelData[(idx + 1) + 3];

				textOffset += headerSize + 4;

				levelName = "";

				// Copies bytes up to the null terminator, one char per byte.
				for (; levelData[textOffset] != 0; levelName += (char) levelData[textOffset++])
					;

				currentLevel = BraveViaCanvas.cursor;
			}
			// Decoding is skipped when nothing is passed, where firstLevel stays 0 and the browser
			// draws no grid.
			if (screenMode == 11 && passedLevels != 0) {
				decodeGrid(firstLevel);
			}
			break;

		case 8:
			// Builds the spiral: starting just above the top-left cell and heading down, each of
			// the 48 build steps marks one new cell, leaving snakeLength at 48.
			blinkFrame = 0;
			snakeCells = new byte[49];
			snakeX = 0;
			snakeY = -1;
			dirX = 0;
			dirY = 1;
			snakeLength = 0;
			replayMode = 0;
			replaySteps = 0;
			trailCell = -1;
			for (int cursor48 = 0; cursor48 < 48; cursor48++) {
				stepSnake();
			}

			// Switches to replay: the direction is reversed and the position moved one cell past
			// the head, so the first replay step lands on the head and clears it.
			replayMode = 1;
			dirX = -dirX;
			dirY = -dirY;
			snakeX -= dirX;
			snakeY -= dirY;
			// replaySteps scales the level's place in its band to 36 steps, using band size s and
			// 0-based index le, e.g. mode 1 with lastEvent 25 gives le 9 and (9*36+1)/20 = 16; a
			// band's first level gives 0.
			int le = BraveViaCanvas.lastEvent;
			int s = 15;
			if (BraveViaCanvas.mode == 1) {
				le -= 15;
				s = 20;
			}
			if (BraveViaCanvas.mode == 2) {
				le -= 35;
				s = 20;
			}
			if (BraveViaCanvas.mode == 3) {
				le -= 55;
				s = 10;
			}
			le--;
			replaySteps = (le * 36 + 1) / s;
			if (BraveViaCanvas.timers[0] == 0 && BraveViaCanvas.frameCount == 0 && BraveViaCanvas.lastEvent == 1) {
				firstPlay = true;
			} else {
				firstPlay = false;
			}
			// Sets the wanted command mask to the bits 1 and 2 (value 3).
			BraveViaCanvas.wantedCmdMask = 2 | 1;
			break;

		default:
			// Past the last stage every call returns -1, while loadCounter still increments.
			ret = -1;
			break;
		}
		loadCounter++;
		return ret;
	}

	public final void handleKey() {
		// Key action 10 sets state 1 in every mode; the mode checks below still run and can
		// overwrite state.
		if (keyAction == 10) {
			state = 1;
			keyRelease = 1;
		}
		switch (screenMode) {
		case 11:
			// Moves to the previous level, skipping any level at or above the reached position of
			// its band, e.g. with xPositions[0] = 4, stepping back from 16 lands on 3.
			if (keyAction == 5) {
				if (currentLevel > firstLevel) {
					do
						currentLevel--;
					while (currentLevel <= 15 && currentLevel >= BraveViaCanvas.xPositions[0]
							|| currentLevel <= 35 && currentLevel >= BraveViaCanvas.xPositions[1]
							|| currentLevel <= 55 && currentLevel >= BraveViaCanvas.xPositions[2]);
					decodeGrid(currentLevel);
				}
				keyRelease = 1;
			}
			// Moves forward with the same skip rule, only while currentLevel is below lastLevel -
			// 1, and re-decodes the grid for the new level.
			if (keyAction == 1) {
				if (currentLevel < lastLevel - 1) {
					do
						currentLevel++;
					while (currentLevel <= 15 && currentLevel >= BraveViaCanvas.xPositions[0]
							|| currentLevel <= 35 && currentLevel >= BraveViaCanvas.xPositions[1]
							|| currentLevel <= 55 && currentLevel >= BraveViaCanvas.xPositions[2]);
					decodeGrid(currentLevel);
				}
				keyRelease = 1;
			}
			// Select with nothing passed leaves with state 1; otherwise it starts the chosen level
			// through state 7, storing it as lastEvent and cursor with speed 1 and frameCount 3.
			if (keyAction == 9) {
				if (passedLevels == 0) {
					state = 1;
					keyRelease = 1;
					return;
				}
				state = 7;
				BraveViaCanvas.frameCount = 3;
				BraveViaCanvas.lastEvent = currentLevel;
				BraveViaCanvas.speed = 1;
				BraveViaCanvas.cursor = currentLevel;
				keyRelease = 1;
				return;
			}
			break;

		case 12:
			if (keyAction == 9) {
				// Mode 3 leaves here; other modes show the text page next when showHelpNext is
				// set.
				if (BraveViaCanvas.mode == 3)
					state = 1;
				else if (showHelpNext)
					screenMode = 13;
				else
					state = 1;
				keyRelease = 1;
				return;
			}
			break;

		case 13:
			if (keyAction == 9) {
				// Goes to state 18 if the canvas is paused, otherwise to state 1.
				if (BraveViaCanvas.paused)
					state = 18;
				else
					state = 1;
				keyRelease = 1;
				return;
			}
			break;

		default:
			// Select starts the level through state 7, or through state 20 on a first play.
			if (keyAction == 9) {
				if (firstPlay) {
					state = 20;
					keyRelease = 1;
				} else {
					state = 7;
					keyRelease = 1;
				}
			}
			// Every key action on the intro page calls stepSnake, advancing the replay by one step
			// until it ends.
			stepSnake();
			break;
		}
	}

	// Draw a grid.
	public final void drawGrid(Graphics g, int clipX, int clipY, int offsetX, int offsetY, int gridOffset) {
		// The side panel image is shifted up-left by offsetX and offsetY so the cells at clipX,
		// clipY sit inside it; cells are 5 pixels apart, the first index running along x and the
		// second along y.
		g.drawImage(images[6], clipX - offsetX, clipY - offsetY, 0);
		int index = 0;
		byte celldir;
		for (int r = 0; r < 13; r++) {
			for (int c = 0; c < 13; c++) {
				// Cell value v uses image slot 8 + v, so values 1 to 4 map to slots 9 to 12 loaded
				// at stage 5, each cropped to a 9x9 region at (147, 2).
				if ((celldir = grid[index + r * 13 + c]) != 0) {
					ImageUtil.drawRegion(g, images[9 + celldir - 1], 147, 2, 9, 9, 0, clipX + r * 5, clipY + c * 5, 0);
				}
			}
		}
	}

	public final void drawSummary(Graphics g) {
		int arrow_start_x = 0;
		int top_board_x = screenWidth - Layout.boardWidth >> 1;
		int top_board_y = screenHeight - Layout.boardHeight >> 1;
		g.drawImage(images[4], top_board_x, top_board_y, 0);
		int bottom_board_x = screenHeight - Layout.bottomBarHeight;
		g.drawImage(images[5], 0, bottom_board_x, 0);
		if (passedLevels != 0) {
			// The grid is drawn only when levels were passed, in a 65-pixel-wide block centred on
			// the screen and shifted right by 16.
			arrow_start_x = (screenWidth - 65 >> 1) + 16;
			drawGrid(g, arrow_start_x, 16, 8, 13, currentLevel);
		}
		int left_part_y = (screenHeight - Layout.leftPanelHeight - Layout.bottomBarHeight) + 1;
		g.drawImage(images[3], 0, left_part_y, 0);
		// arrow_x is (arrow_start_x + sideWidth) / 2, since + binds tighter than >>; the right
		// arrow sits two frame widths further right, and each arrow shows only when handleKey
		// would move that way.
		int arrow_x = arrow_start_x + Layout.sideWidth >> 1;
		int arrow_y = Layout.sideHeight;
		if (currentLevel > firstLevel && passedLevels != 0)
			ImageUtil.drawRegion(g, images[7], 0, 0, Layout.arrowSpriteW, Layout.arrowSpriteH, 0, arrow_x,
					arrow_y, 0);
		arrow_x += Layout.arrowSpriteW << 1;
		if (currentLevel < lastLevel - 1 && passedLevels != 0)
			ImageUtil.drawRegion(g, images[7], Layout.arrowSpriteW, 0, Layout.arrowSpriteW,
					Layout.arrowSpriteH, 0, arrow_x, arrow_y, 0);
		// Recomputes the name offset for the selected level on every frame, the same way stage 7
		// does for lastEvent.
		textOffset = 0;
		for (int idx = 0; idx < currentLevel; idx++)
			textOffset += levelData[(idx + 1) + 3];

		textOffset += headerSize + 4;
		int prevxpos = 63;
		// Fewer than two passed levels selects strings 65 and 66 instead of 63 and 64.
		if (passedLevels < 2)
			prevxpos += 2;
		String s = passedLevels + " " + getString(prevxpos);
		String ms1 = getString(7);
		// Band name from level: below 16 string 4, below 36 string 5, below 56 string 6, else 7;
		// lv turns the absolute level into its place in the band, e.g. 40 becomes 40 - 15 - 20 =
		// 5.
		if (currentLevel < 56)
			ms1 = getString(6);
		if (currentLevel < 36)
			ms1 = getString(5);
		if (currentLevel < 16)
			ms1 = getString(4);
		int lv = currentLevel;
		if (currentLevel > 15)
			lv -= 15;
		if (currentLevel > 35)
			lv -= 20;
		if (currentLevel > 55)
			lv -= 20;
		levelName = "";
		for (; levelData[textOffset] != 0; levelName += (char) levelData[textOffset++]);
		int prevlevelname_xpos = Layout.leftPanelWidth - 14;
		int prevlevelname_ypos = Layout.sideHeight + Layout.arrowSpriteH;
		int prevlevelname_rx = screenWidth;
		int prevlevelname_by = screenHeight - Layout.bottomBarHeight;

		// The progress count and the string after prevxpos are always drawn; band, level number
		// and name follow only when levels were passed, with the locals reused for the same
		// rectangle.
		drawCentered(g, prevlevelname_xpos, prevlevelname_ypos, prevlevelname_rx, prevlevelname_by, s, 1, 4, 1);
		drawCentered(g, prevlevelname_xpos, prevlevelname_ypos, prevlevelname_rx, prevlevelname_by,
				getString(prevxpos + 1), 2, 4, 1);
		if (passedLevels != 0) {
			prevxpos = Layout.leftPanelWidth - 14;
			prevlevelname_xpos = Layout.sideHeight + Layout.arrowSpriteH;
			prevlevelname_ypos = screenWidth;
			prevlevelname_rx = screenHeight - Layout.bottomBarHeight;

			drawCentered(g, prevxpos, prevlevelname_xpos, prevlevelname_ypos, prevlevelname_rx, ms1 + " " + lv, 3, 4,
					1);
			drawCentered(g, prevxpos, prevlevelname_xpos, prevlevelname_ypos, prevlevelname_rx, levelName, 4, 4, 1);
		}
	}

	public final void drawSnakeBoard(Graphics g) {
		// x and y place the badge inside the side panel at the same spot drawGame uses; the
		// 63-pixel spiral (7 cells of 9) is then centred on the badge.
		int x = screenWidth - Layout.badgeWidth - (Layout.sideWidth - Layout.badgeWidth >> 1) - 2;
		int y = (Layout.sideHeight - Layout.badgeHeight >> 1) + 1;
		int xof = Layout.badgeWidth - 63 >> 1;
		int yof = Layout.badgeHeight - 63 >> 1;
		x += xof;
		y += yof;
		blinkFrame = 1 - blinkFrame;

		for (int r = 0; r < 7; r++) {
			int mx = 0;
			int my = 0;
			for (int c = 0; c < 7; c++) {
				byte cell;
				if ((cell = snakeCells[c * 7 + r]) < 0) {
					// Cell values -1 to -6 pick sprite columns 0 to 5 in slot 14 and blinkFrame
					// picks the row; r runs along x and c along y, matching the row-major layout
					// of snakeCells.
					ImageUtil.drawRegion(g, images[14], (-cell - 1) * 9, 9 * blinkFrame, 9, 9, 0, r * 9 + x, c * 9 + y, 0);
				}
			}
		}

	}

	public final void stepSnake() {
		boolean hit = false;
		int px = 0, py = 0;

		// Replay stops when its step budget is spent or the spiral is fully eaten.
		if (replaySteps == 0 && replayMode == 1)
			return;

		if (replayMode == 1 && snakeLength == 0) {
			replaySteps = 0;
			return;
		}

		// Build mode turns when the next cell is off the board or already filled; replay turns
		// only at corner cells (-3 to -6), since straight trails and cleared cells pass the >= -2
		// test.
		if (replayMode == 0) {
			hit = !(snakeX + dirX <= 6 && snakeY + dirY <= 6 && snakeX + dirX >= 0 && snakeY + dirY >= 0
					&& snakeCells[(snakeY + dirY) * 7 + (snakeX + dirX)] >= 0);

			snakeLength += 1;
		} else {
			hit = !(snakeX + dirX <= 6 && snakeY + dirY <= 6 && snakeX + dirX >= 0 && snakeY + dirY >= 0
					&& snakeCells[(snakeY + dirY) * 7 + (snakeX + dirX)] >= -2);
			snakeLength -= 1;
			replaySteps -= 1;
			// px and py keep the direction from before any turn, so a replay turn can first step
			// onto the corner cell.
			px = dirX;
			py = dirY;
		}

		// newcell stays 0 unless a turn happens; each turn case sets it to a corner value from -3
		// to -6.
		byte newcell = 0;
		if (hit) {
			// Build turns through down, right, up, left for headings 0 to 3; replay counts the
			// heading the other way with each direction reversed, so it retraces the path.
			if (replayMode == 0) headingDir = headingDir + 1 & 3;
			else headingDir = headingDir - 1 & 3;

			switch (headingDir) {
			default:
				break;

			case 0:
				if (replayMode == 0) {
					dirX = 0;
					dirY = 1;
					trailCell = -1;
					newcell = -5;
				} else {
					dirX = 0;
					dirY = -1;
					newcell = -5;
				}
				break;

			case 1:
				if (replayMode == 0) {
					dirX = 1;
					dirY = 0;
					trailCell = -2;
					newcell = -3;
				} else {
					dirX = -1;
					dirY = 0;
					newcell = -3;
				}
				break;

			case 2:
				if (replayMode == 0) {
					dirX = 0;
					dirY = -1;
					trailCell = -1;
					newcell = -4;
				} else {
					dirX = 0;
					dirY = 1;
					newcell = -4;
				}
				break;

			case 3:
				if (replayMode == 0) {
					dirX = -1;
					dirY = 0;
					trailCell = -2;
					newcell = -6;
				} else {
					dirX = 1;
					dirY = 0;
					newcell = -6;
				}
				break;
			}
		}

		// Turn marking
		if (newcell != 0) {
			// Build overwrites the current cell with the corner value; replay steps onto the
			// corner cell with the old direction, clears it and counts it as one more eaten cell.
			if (replayMode == 0) snakeCells[snakeY * 7 + snakeX] = newcell;
			else {
				snakeX += px;
				snakeY += py;
				snakeCells[snakeY * 7 + snakeX] = 0;
				snakeLength--;
			}
		}

		// Every step then moves one cell in the current direction, laying trailCell in build mode
		// or clearing the cell in replay.
		snakeX += dirX;
		snakeY += dirY;

		if (replayMode == 0) snakeCells[snakeY * 7 + snakeX] = trailCell;
		else snakeCells[snakeY * 7 + snakeX] = 0;
	}

	public final void drawGame(Graphics g) {
		// Board and bottom bar are centred, the left panel is indented by a quarter of its width,
		// and the side panel sits at top right with the mode badge centred in it.
		int x = screenWidth - Layout.boardWidth >> 1;
		int y = screenHeight - Layout.boardHeight >> 1;
		g.drawImage(images[4], x, y, 0);
		int bottomY = screenHeight - Layout.bottomBarHeight;
		g.drawImage(images[5], 0, bottomY, 0);
		x = Layout.leftPanelWidth >> 2;
		y = (screenHeight - Layout.leftPanelHeight - Layout.bottomBarHeight) + 1;
		g.drawImage(images[3], x, y, 0);
		x = screenWidth - Layout.sideWidth;
		g.drawImage(images[6], x, 0, 0);
		x = screenWidth - Layout.badgeWidth - (Layout.sideWidth - Layout.badgeWidth >> 1) - 2;
		y = (Layout.sideHeight - Layout.badgeHeight >> 1) + 1;
		g.drawImage(images[13], x, y, 0);
		drawSnakeBoard(g);
		// le is the level's number within its band, e.g. absolute level 40 in mode 2 shows as 5.
		int le = BraveViaCanvas.lastEvent;
		if (BraveViaCanvas.mode == 1)
			le -= 15;
		if (BraveViaCanvas.mode == 2)
			le -= 35;
		if (BraveViaCanvas.mode == 3)
			le -= 55;
		// The normal intro shows level number and mode name left of the side panel, and speed and
		// level name right of the left panel; a first play shows only string 22.
		if (!firstPlay) {
			int prevlevelname_xpos = 0;
			int prevlevelname_ypos = 0;
			int x2 = screenWidth - Layout.sideWidth;
			int y2 = Layout.sideHeight;

			drawCentered(g, prevlevelname_xpos, prevlevelname_ypos, x2, y2, getString(8) + " " + le, 1, 2, 1);
			drawCentered(g, prevlevelname_xpos, prevlevelname_ypos, x2, y2, getString(4 + BraveViaCanvas.mode), 2, 2, 1);
			prevlevelname_xpos = Layout.leftPanelWidth - 14;
			prevlevelname_ypos = Layout.sideHeight;
			x2 = screenWidth;
			y2 = screenHeight - Layout.bottomBarHeight;
			drawCentered(g, prevlevelname_xpos, prevlevelname_ypos, x2, y2, getString(9) + " " + BraveViaCanvas.speed, 1,
					2, 1);
			drawCentered(g, prevlevelname_xpos, prevlevelname_ypos, x2, y2, levelName, 2, 2, 1);
		} else {
			drawCentered(g, Layout.leftPanelWidth - 14, Layout.sideHeight, screenWidth,
					screenHeight - Layout.bottomBarHeight, getString(22), 1, 1, 1);
		}
	}

	public final void drawMenu(Graphics g) {
		int x = screenWidth - Layout.boardWidth >> 1;
		int y = screenHeight - Layout.boardHeight >> 1;
		g.drawImage(images[4], x, y, 0);
		int bottomY = screenHeight - Layout.bottomBarHeight;
		g.drawImage(images[5], 0, bottomY, 0);
		x = Layout.leftPanelWidth >> 2;
		y = (screenHeight - Layout.leftPanelHeight - Layout.bottomBarHeight) + 1;
		g.drawImage(images[3], x, y, 0);
		String s1 = "";
		String s2 = "";
		// Strings 38 to 40 plus a mode-specific pair form the text for modes 0 to 2, ten pixels
		// per line; mode 3 draws only the backgrounds.
		if (BraveViaCanvas.mode == 0) {
			s1 = getString(45);
			s2 = getString(46);
		}
		if (BraveViaCanvas.mode == 1) {
			s1 = getString(43);
			s2 = getString(44);
		}
		if (BraveViaCanvas.mode == 2) {
			s1 = getString(41);
			s2 = getString(42);
		}
		if (BraveViaCanvas.mode != 3) {
			drawTextAt(g, 0, 10, getString(38), screenWidth, 1, 1);
			drawTextAt(g, 0, 20, getString(39), screenWidth, 1, 1);
			drawTextAt(g, 0, 30, getString(40), screenWidth, 1, 1);
			drawTextAt(g, 0, 40, s1, screenWidth, 1, 1);
			drawTextAt(g, 0, 50, s2, screenWidth, 1, 1);
		}
		// Mode 1 adds strings 31 to 34; mode 2 adds 67 to 70 only when frameCount is 0.
		if (BraveViaCanvas.mode == 1) {
			drawTextAt(g, 0, 60, getString(31), screenWidth, 1, 1);
			drawTextAt(g, 0, 70, getString(32), screenWidth, 1, 1);
			drawTextAt(g, 0, 80, getString(33), screenWidth, 1, 1);
			drawTextAt(g, 0, 90, getString(34), screenWidth, 1, 1);
		}
		if (BraveViaCanvas.mode == 2 && BraveViaCanvas.frameCount == 0) {
			drawTextAt(g, 0, 60, getString(67), screenWidth, 1, 1);
			drawTextAt(g, 0, 70, getString(68), screenWidth, 1, 1);
			drawTextAt(g, 0, 80, getString(69), screenWidth, 1, 1);
			drawTextAt(g, 0, 90, getString(70), screenWidth, 1, 1);
		}
	}

	public final void drawStats(Graphics g) {
		int x = screenWidth - Layout.boardWidth >> 1;
		int y = screenHeight - Layout.boardHeight >> 1;
		g.drawImage(images[4], x, y, 0);
		int bottomY = screenHeight - Layout.bottomBarHeight;
		g.drawImage(images[5], 0, bottomY, 0);
		x = Layout.leftPanelWidth >> 2;
		y = (screenHeight - Layout.leftPanelHeight - Layout.bottomBarHeight) + 1;
		g.drawImage(images[3], x, y, 0);
		x = screenWidth - Layout.sideWidth;
		g.drawImage(images[6], x, 0, 0);
		x = screenWidth - Layout.badgeWidth - (Layout.sideWidth - Layout.badgeWidth >> 1) - 2;
		y = (Layout.sideHeight - Layout.badgeHeight >> 1) + 1;
		g.drawImage(images[13], x, y, 0);
		String ms1 = null;
		String s1 = "";
		String s2 = "";
		// s1 and s2 wrap the mode's scales entry minus one and its tints entry in dashes, e.g.
		// scales 5 and tints 2 give -4- and -2-.
		if (BraveViaCanvas.mode == 0) {
			ms1 = getString(4);
			s1 = s1 + "-" + (BraveViaCanvas.scales[0] - 1) + "-";
			s2 = s2 + "-" + BraveViaCanvas.tints[0] + "-";
		}
		if (BraveViaCanvas.mode == 1) {
			ms1 = getString(5);
			s1 = s1 + "-" + (BraveViaCanvas.scales[1] - 1) + "-";
			s2 = s2 + "-" + BraveViaCanvas.tints[1] + "-";
		}
		if (BraveViaCanvas.mode == 2) {
			ms1 = getString(6);
			s1 = s1 + "-" + (BraveViaCanvas.scales[2] - 1) + "-";
			s2 = s2 + "-" + BraveViaCanvas.tints[2] + "-";
		}
		if (BraveViaCanvas.mode == 3) {
			ms1 = getString(7);
			s1 = s1 + "-" + (BraveViaCanvas.scales[3] - 1) + "-";
			s2 = s2 + "-" + BraveViaCanvas.tints[3] + "-";
		}
		int xx = screenWidth - Layout.sideWidth;
		drawTextAt(g, 0, 10, getString(9), xx, 1, 0);
		drawTextAt(g, 0, 20, s1, xx, 1, 0);
		drawTextAt(g, 0, 30, "HELP" + "O", xx, 1, 0);
		drawTextAt(g, 0, 40, s2, xx, 1, 0);
		int prevlevelname_xpos = (Layout.leftPanelWidth >> 2) + Layout.leftPanelWidth;
		int prevlevelname_ypos = Layout.sideHeight;
		int prevlevelname_rx = screenWidth;
		int prevlevelname_by = screenHeight - Layout.bottomBarHeight;
		// Each mode owns four strings after 47, so mode 2 draws strings 55 to 58.
		for (int e = 0; e < 4; e++)
			drawCentered(g, prevlevelname_xpos, prevlevelname_ypos, prevlevelname_rx, prevlevelname_by,
					getString(47 + e + BraveViaCanvas.mode * 4), e + 1, 4, 1);

	}
}
