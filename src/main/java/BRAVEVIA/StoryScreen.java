/*
 * Story screen: it loads its images and strings once, then each paint fills the screen red,
 * centres a logo and draws three rows of tiles with captions. Actions 9 and 10 set the shared
 * state to 1. update returns -2 on its first call, which does the loading, and -1 on every later
 * call.
 */
package BRAVEVIA;

import javax.microedition.lcdui.Graphics;

import com.ulysseo.mad.ImageUtil;

public final class StoryScreen extends Screen {
	
	int step;
	
	public StoryScreen() {
		step = 0;
	}
	
	public final int update() {
		int result = -2;

		switch(step) {
			default:
				result = -1;
				break;
			case 0:
				loadImages();
				break;
		}
		step++;
		return result;
	}
	
	public final void releaseImages() {
		// loadImages sets the mask to 3, so it is cleared here before slots 2 to 18 are freed.
		BraveViaCanvas.wantedCmdMask = 0;
		super.releaseImages();
	}
	
	public final void onAction() {
		prepareTurn();
	}
	
	public final void paint(Graphics graphics) {
		paintDice(graphics);
	}
	
	/**
	 * Each Layout size is read right after its image is loaded. loadPage(16) supplies strings 0 to
	 * 2, which paintDice reads.
	 */
	public final void loadImages() {
		setImage(2, 49);
		Layout.logoWidth = images[2].getWidth();
		Layout.logoHeight = images[2].getHeight();
		setImage(3, 57);
		Layout.titleWidth = images[3].getWidth();
		Layout.titleHeight = images[3].getHeight();
		setImage(6, 60);
		setImage(5, 59);
		setImage(4, 58);
		Layout.tileWidth = images[4].getWidth();
		Layout.tileHeight = images[4].getHeight();
		loadPage(16);
		loadImage(16, 65);
		BraveViaCanvas.wantedCmdMask = 3;
	}
	
	public final void prepareTurn() {
		// Only actions 9 and 10 move state to 1; the key is released on every action.
		if(keyAction == 10 || keyAction == 9) {
			state = 1;
		}
		keyRelease = 1;
	}
	
	public final void paintDice(Graphics graphics) {
		graphics.setClip(0, 0, screenWidth, screenHeight);
		String[] line = new String[3];
		line[0] = getString(0);
		line[1] = getString(1);
		line[2] = getString(2);

		// Each tile image holds three frames side by side, so a frame is a third of the image's
		// width.
		int storyhandTileWidth = Layout.tileWidth / 3;
		int storyhandTileHeight = Layout.tileHeight;

			
			
			graphics.setColor(0xFF0000);
			graphics.fillRect(0,0,screenWidth,screenHeight);
		
		int logo_x = (screenWidth - Layout.logoWidth) >> 1;
		int logo_y = (screenHeight - Layout.logoHeight) >> 1;
		graphics.drawImage(images[2],logo_x,logo_y,0);
		
		
		
		// Leftover height is split into three gaps, and the first row starts one gap down. With a
		// height of 320, tiles of 40 and a title of 20: curtain 140, gap 46, rows at 46, 152 and
		// 258.
		int curtain = screenHeight - 3 * (Layout.tileHeight + Layout.titleHeight);
		
		int stepIY = curtain / 3;
		int stepY = stepIY;
		
		int page = 0;
		
			// each row shows one tile per set bit of its level flags, centred horizontally
			for(int row = 0; row < 3; row++)
			{
				int patternXOffset = 0;
				// Counts bits 0 to 2 of the row's level flags, so a level of 5 (binary 101) gives
				// two tiles, centred as a group.
				int numberOfImagesForLine = (BraveViaCanvas.levels[row] & 1) + ((BraveViaCanvas.levels[row] >> 1) & 1) + ((BraveViaCanvas.levels[row] >> 2) & 1);
				int rowX = (screenWidth - numberOfImagesForLine * Layout.tileWidth / 3) >> 1;
				

				// Row 0 uses frame 1, row 1 uses frame 2 and row 2 uses frame 0.
				if(row == 0) page = 1;
				if(row == 1) page = 2;
				if(row == 2) page = 0;
				
				// Tiles are packed with no gap for unset bits. For a level of 5, images[4] is
				// drawn at rowX and images[6] at rowX plus one frame width.
				if((BraveViaCanvas.levels[row] & 1) == 1) 
				{
					ImageUtil.drawRegion(graphics, images[4], storyhandTileWidth*page, 
													0, 
													storyhandTileWidth, 
													storyhandTileHeight, 0,
													rowX,
													stepY,
													0);
					patternXOffset = storyhandTileWidth;
				}
					
				if(((BraveViaCanvas.levels[row] >> 1) & 1) == 1) 
				{
					ImageUtil.drawRegion(graphics, images[5], storyhandTileWidth*page, 
													0, 
													storyhandTileWidth, 
													storyhandTileHeight, 
													0,
													rowX + patternXOffset,
													stepY,
													0);
					patternXOffset += storyhandTileWidth;
				}

				if(((BraveViaCanvas.levels[row] >> 2) & 1) == 1) 
				{
					ImageUtil.drawRegion(graphics, images[6], storyhandTileWidth*page, 
													0, 
													storyhandTileWidth, 
													storyhandTileHeight, 
													0,
													rowX + patternXOffset,
													stepY,
													0);
				}

				if(images[3] != null)
				{
					int title_x = (screenWidth - Layout.titleWidth) >> 1;
					int title_y = stepY + Layout.tileHeight - 3;
					graphics.drawImage(images[3], title_x, title_y, 0);
				}

				// The caption sits 10 pixels above its row and is centred across the full screen
				// width.
				drawTextAt(graphics, 0, stepY - 10, line[row], screenWidth, 1, 0);
				stepY += stepIY + Layout.tileHeight + Layout.titleHeight;
			}
		
		BraveViaCanvas.updateCommands();
	}
}
