/*
 * Shows a centered background with one text, chosen by the constructor id, split into pages that
 * actions flip through. Up and down arrows mark pages before and after the current one. update
 * loads the images, stores their sizes in ExternalImage and lays out the text; paint draws pages
 * while step is 0. Leaving takes several paints: handleInput sets step 1, and each later paint
 * moves it on once, first clearing the text and then setting state to 1.
 */
package BRAVEVIA;

import javax.microedition.lcdui.Graphics;

import com.ulysseo.mad.ImageUtil;

public final class PagedScreen extends Screen {

   
    int step;

    public PagedScreen(int id) {
        textCount = id;
        step = 0;
    }

    public final int update() {
        setImage(2, 49);
        ExternalImage.pageBgWidth = images[2].getWidth();
        ExternalImage.pageBgHeight = images[2].getHeight();
        setImage(4, 44);
        // The arrow sheet holds four frames side by side, so one frame is a quarter of its width.
        ExternalImage.arrowFrameWidth = ExternalImage.pageArrowWidth = images[4].getWidth() >> 2;
        ExternalImage.arrowFrameHeight = images[4].getHeight();
        int textH = ExternalImage.pageBgHeight;

        if (textH > screenHeight) {
            textH = screenHeight;
        }

        // Ids other than 8, 9 and 10 lay out no text.
        switch (textCount) {
            case 8:
                setText(17, -1, ExternalImage.pageBgWidth, textH, true);
                break;

            case 9:
                setText(18, -1, ExternalImage.pageBgWidth, textH, false);
                break;

            case 10:
                setText(19, -1, ExternalImage.pageBgWidth, textH, true);
                break;
        }

        loadImage(16, 65);
        BraveViaCanvas.wantedCmdMask = 3;
        return -1;
    }

    public final void releaseImages() {
        BraveViaCanvas.wantedCmdMask = 0;
        super.releaseImages();
    }

    /**
     * Once leaving has begun, an action only releases the key and clears keyAction.
     */
    public final void onAction() {
        // Once step leaves 0, input no longer reaches handleInput.
        if (step == 0) {
            handleInput();
        } else {
            keyRelease = 3;
            keyAction = -1;
        }
    }

    public final void paint(Graphics g) {
        // The checks run from the last step back to the first, so each paint makes at most one
        // move. Step 1 becomes 2 on one paint, and state is set on the next.
        if (step == 2) {
            state = 1;
            step = 3;
        }

        if (step == 1) {
            clearText();
            step = 2;
        }

        if (step == 0) {
            drawPages(g);
        }
    }

    public final void drawPages(Graphics g)
    {
        g.setColor(0xFF0000);
        g.fillRect(0, 0, screenWidth, screenHeight);
        // Subtraction binds tighter than the shift, so this centers the background. A 240-wide
        // screen with a 200-wide background gives left 20, and a background taller than the screen
        // gives a negative top.
        int left = screenWidth - ExternalImage.pageBgWidth >> 1;
        int top = screenHeight - ExternalImage.pageBgHeight >> 1;
        g.drawImage(images[2], left, top, 0);

        if (pageNumber > 0)
        {
            int arrowY = top;

            // With screenHeight 200 and pageBgHeight 240, top is -20, so the up arrow is pulled to
            // 0. The down arrow would sit at 220 minus its height and is clamped to 200 minus its
            // height.
            if (top < 0)
            {
                arrowY = 0;
            }

            // The x offset of two frame widths selects the third frame for the up arrow; the down
            // arrow below uses the fourth.
            ImageUtil.drawRegion(g, images[4], ExternalImage.arrowFrameWidth * 2, 0, ExternalImage.pageArrowWidth, ExternalImage.arrowFrameHeight, 0, screenWidth - ExternalImage.pageArrowWidth >> 1, arrowY, 0);
        }

        if (pageNumber < pageCount - 1)
        {
            int arrowY = (top + ExternalImage.pageBgHeight) - ExternalImage.arrowFrameHeight;

            if (arrowY > screenHeight - ExternalImage.arrowFrameHeight)
            {
                arrowY = screenHeight - ExternalImage.arrowFrameHeight;
            }

            ImageUtil.drawRegion(g, images[4], ExternalImage.arrowFrameWidth * 2 + ExternalImage.pageArrowWidth, 0, ExternalImage.pageArrowWidth, ExternalImage.arrowFrameHeight, 0, screenWidth - ExternalImage.pageArrowWidth >> 1, arrowY, 0);
        }

        drawTextPage(g, ExternalImage.pageBgWidth, ExternalImage.pageBgHeight, 0);
        BraveViaCanvas.updateCommands();
    }

    public final void handleInput() {
        // Actions 9 and 10 both start leaving. Actions 7 and 3 turn the page, stopping at the first
        // and last pages.
        if (keyAction == 10) {
            step = 1;
        }

        if (keyAction == 9) {
            step = 1;
        }

        if (keyAction == 7 && pageNumber < pageCount - 1) {
            pageNumber++;
        }

        if (keyAction == 3 && pageNumber > 0) {
            pageNumber--;
        }

        keyRelease = 1;
    }
}
