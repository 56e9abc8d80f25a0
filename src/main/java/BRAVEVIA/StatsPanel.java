/*
 * Shows a centered panel with three rows of values taken from BraveViaCanvas arrays, in one of
 * three modes. The constructor maps the id to kind and a starting mode. update loads images in
 * stages, one per call, returning -2 until its fifth call returns -1. paint waits two calls,
 * running one extra update on the second, then fills the screen red and draws from the third call
 * on. Kinds 3 and 4 keep a fixed mode, while other kinds let actions 5 and 1 change it and show
 * arrows for it.
 */
package BRAVEVIA;

import javax.microedition.lcdui.Graphics;

import com.ulysseo.mad.ImageUtil;

public final class StatsPanel extends Screen {

    int kind;
    // Which statistic is shown for each row (0..2)
    int mode;
    int phase2 = 0;
    int step = 0;

    /**
     * Ids 2 and 5 start in mode 0. An id that matches none leaves kind 0, which is treated as a
     * switchable kind.
     */
    public StatsPanel(int id) {
        mode = 0;
        if (id == 2) {
            kind = 2;
        }
        if (id == 4) {
            kind = 4;
            mode = 2;
        }
        if (id == 3) {
            kind = 3;
            mode = 1;
        }
        if (id == 5) {
            kind = 5;
        }
    }

    public final int update() {
        int result = -2;

        switch (step) {
            case 0:
                setImage(2, 49);
                ExternalImage.statsBgWidth = images[2].getWidth();
                ExternalImage.statsBgHeight = images[2].getHeight();
                setImage(4, 49);
                ExternalImage.statsFrameWidth = images[4].getWidth();
                ExternalImage.statsFrameHeight = images[4].getHeight();
                break;

            case 1:
                setImage(7, 44);
                ExternalImage.arrowSheetWidth = images[7].getWidth();
                ExternalImage.arrowSheetHeight = images[7].getHeight();
                ExternalImage.arrowFrameWidth = ExternalImage.arrowSheetWidth >> 2;
                ExternalImage.arrowFrameHeight = ExternalImage.arrowSheetHeight;
                break;

            case 2:
                setImage(8, 46);
                ExternalImage.barSheetWidth = images[8].getWidth();
                break;

            case 3:
                loadPage(16);
                loadImage(16, 65);

                BraveViaCanvas.wantedCmdMask = 0x03;
                break;

            default:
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
        // Input is ignored until paint has reached its drawing phase.
        if (phase2 == 2) {
            handleInput();
        }
    }

    public final void paint(Graphics g) {
        if (phase2 == 2) {
            g.setColor(0xFF0000);
            g.fillRect(0, 0, screenWidth, screenHeight);
            drawStats(g);
            BraveViaCanvas.updateCommands();
            return;
        } else if (phase2 == 1) {
            update();
        }
        phase2++;
    }

    public final void handleInput() {
        // Mode moves one step per action and stops at 0 and 2.
        if (kind != 4 && kind != 3) {
            if (keyAction == 5 && mode > 0) {
                mode--;
                keyRelease = 1;
            }

            if (keyAction == 1 && mode < 2) {
                mode++;
                keyRelease = 1;
            }
        }

        // Action 10 sets state 1 for every kind. Action 9 does too, except for kinds 3 and 4,
        // which set 7.
        if (keyAction == 10) {
            state = 1;
        }

        if (keyAction == 9) {
            if (kind == 4 || kind == 3) {
                state = 7;
            } else {
                state = 1;
            }
        }

        keyRelease = 1;
    }

    public final void drawStats(Graphics g)
    {
        int left = screenWidth - ExternalImage.statsBgWidth >> 1;
        int top = screenHeight - ExternalImage.statsBgHeight >> 1;

        g.drawImage(images[2], left, top, 0);
        drawTextAt(g, 0, 10, getString(10), screenWidth, 1, 1);
        // mode also serves as the string index of the mode's heading.
        drawTextAt(g, 0, 22, getString(mode), screenWidth, 1, 1);

        ImageUtil.drawRegion(g, images[8], 54, 0, 34, 8, 0, 2, 22, 0);
        ImageUtil.drawRegion(g, images[8], 0, 0, 34, 8, 0, screenWidth - 34 - 2, 22, 0);

        for (int row = 0; row < 3; row++)
        {
            String value = "";
            // Each row's total is xPositions[row] less 1, with 15 more taken off for row 1 and 35
            // for row 2. With xPositions[1] 40 and scales[1] 11, mode 0 shows 10/24.
            int total = BraveViaCanvas.xPositions[row] - 1;

            if (row == 1)
            {
                total -= 15;
            }

            if (row == 2)
            {
                total -= 35;
            }

            if (mode == 0)
            {
                int collected = BraveViaCanvas.scales[row];
                value += (collected - 1) + "/" + total;
            }

            if (mode == 2)
            {
                value += BraveViaCanvas.offsets[row];
            }

            if (mode == 1)
            {
                // Shown as m:ss
                int seconds = BraveViaCanvas.angles[row];
                // 125 seconds gives minutes 2, tens 0 and units 5, shown as 2:05. Splitting the
                // remainder keeps the leading zero.
                int minutes = seconds / 60;
                int remainder = seconds % 60;
                int tens = remainder / 10;
                int units = remainder % 10;
                value += minutes + ":" + tens + units;
            }

            String label = getString(4 + row);
            int firstRowY = 55;
            int rowY = firstRowY + 21 * row;
            // Each label starts six times its length left of x 55, and rows sit 21 pixels apart
            // from y 55: 55, 76 and 97.
            drawTextAt(g, 55 - label.length() * 6, rowY, label, screenWidth, 0, 1);
            drawTextAt(g, screenWidth - 55, rowY, value, screenWidth, 0, 1);
            ImageUtil.drawRegion(g, images[8], 54, 0, 34, 8, 0, (screenWidth >> 1) - 34 - 5, rowY + 7 + 3, 0);
            ImageUtil.drawRegion(g, images[8], 0, 0, 34, 8, 0, (screenWidth >> 1) + 5, rowY + 7 + 3, 0);
        }

        if (kind != 4 && kind != 3)
        {
            // The arrows bob with cursor, adding the cosine shifted right by 14 to a base two
            // sheet heights above the bottom.
            int arrowY = screenHeight - ExternalImage.arrowSheetHeight * 2 + (SineTable.cosine(cursor << 7) >> 14);

            if (mode > 0)
            {
                ImageUtil.drawRegion(g, images[7], 0, 0, ExternalImage.arrowFrameWidth, ExternalImage.arrowFrameHeight, 0, 20, arrowY, 0);
            }

            if (mode < 2)
            {
                // arrowSheetWidth >> 2 matches the frame width computed in update, so the right
                // arrow sits 20 pixels in from the right edge, as the left one does from the left.
                ImageUtil.drawRegion(g, images[7], ExternalImage.arrowFrameWidth, 0, ExternalImage.arrowFrameWidth, ExternalImage.arrowFrameHeight, 0, screenWidth - (ExternalImage.arrowSheetWidth >> 2) - 20, arrowY, 0);
            }
        }
    }
}
