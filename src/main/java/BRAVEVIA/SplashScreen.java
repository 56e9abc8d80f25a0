/*
 * Runs an intro of a logo, then a title that scrolls down into place with a swinging label, then a
 * closing logo; the timer ends each phase after 25 counted paints, and action 9 skips ahead.
 * update resets the phase and timer and calls advance, which returns -2 until its eighth call,
 * when it sets active and returns -1. Until then, paint only sets the clip and actions are
 * ignored. Each image is loaded on the first paint of its phase and drawn from the next.
 */
package BRAVEVIA;

import javax.microedition.lcdui.Graphics;

import com.ulysseo.mad.ImageUtil;

public final class SplashScreen extends Screen {

    int phase3;
    int timer;
    int scrollY;
    int targetY;
    int step = 0;
    boolean active = false;

    public final int update() {
        phase3 = 0;
        timer = 25;
        return advance();
    }

    public final void releaseImages() {
        super.releaseImages();
    }

    public final void onAction() {
        if (!active) {
            return;
        }

        // In phase 3 any action sets state to 1. Phase 1 routes input to scroll so that the title
        // keeps moving.
        switch (phase3) {
            case 0:
            case 2:
            default:
                nextPhase();
                break;

            case 1:
                scroll();
                break;

            case 3:
                state = 1;
                break;
        }
    }

    public final void paint(Graphics g) {
        g.setClip(0, 0, screenWidth, screenHeight);
        if (active) {
            drawPhase(g);
        }
    }

    public final int advance() {
        int result = -2;
        switch (step) {
            case 0:
            case 1:
            case 2:
            case 3:
                break;
            case 4:
                // The shift applies to the negated sum. For screenHeight 320 and titleHeight 80,
                // scrollY starts at -200, and at 10 per scroll call the title needs 20 calls to
                // reach targetY 0.
                scrollY = -(screenHeight + ExternalImage.titleHeight) >> 1;
                targetY = 0;
                break;

            case 5:
                break;

            case 6:
                loadPage(16);
                break;

            default:
                active = true;
                result = -1;
                break;
        }
        step++;
        return result;
    }

    public final void nextPhase() {
        // Only action 9 advances; any other action leaves the screen unchanged.
        if (keyAction == 9) {
            phase3++;
        } else {
            return;
        }

        // When action 9 reaches phase 3, state is set at once rather than on a later action.
        if (phase3 != 3) {
            timer = 25;
            keyRelease = 1;
        } else {
            state = 1;
            keyRelease = 1;
        }
    }

    public final void scroll() {
        if (keyAction == 9) {
            phase3++;
            timer = 25;
            keyRelease = 1;
        }
        // Each call moves the title down 10, and the clamp stops it exactly on targetY.
        if (scrollY < targetY) {
            scrollY += 10;
        }
        if (scrollY > targetY) {
            scrollY = targetY;
        }
    }

    public final void drawPhase(Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(0, 0, screenWidth, screenHeight);
        // The timer ends a phase at the start of a paint, so the new phase's first paint happens
        // here: it loads that phase's images instead of drawing.
        if (timer <= 0) {
            phase3++;
            timer = 25;
        }

        int left;
        int top;

        switch (phase3) {
            // Phase 3 and beyond draw only the white background.
            default:
                break;

            case 0:
                if (images[4] == null) {
                    setImage(4, 40);
                    ExternalImage.logoWidth = images[4].getWidth();
                    ExternalImage.logoHeight = images[4].getHeight();
                } else {
                    timer--;
                    left = screenWidth - ExternalImage.logoWidth >> 1;
                    top = screenHeight - ExternalImage.logoHeight >> 1;
                    ImageUtil.drawRegion(g, images[4], 0, 0, ExternalImage.logoWidth, ExternalImage.logoHeight, 0, left, top, 0);
                }
                break;

            case 1:
                drawTitle(g);
                break;

            case 2:
                if (images[3] == null) {
                    // The title images are dropped before the closing logo is loaded.
                    images[5] = null;
                    images[6] = null;
                    images[7] = null;
                    setImage(3, 39);
                    ExternalImage.endLogoWidth = images[3].getWidth();
                    ExternalImage.endLogoHeight = images[3].getHeight();
                } else {
                    timer--;
                    left = screenWidth - ExternalImage.endLogoWidth >> 1;
                    top = screenHeight - ExternalImage.endLogoHeight >> 1;
                    ImageUtil.drawRegion(g, images[3], 0, 0, ExternalImage.endLogoWidth, ExternalImage.endLogoHeight, 0, left, top, 0);
                }
                break;
        }
    }

    public final void drawTitle(Graphics g)
    {
        // These positions use sizes stored on an earlier paint; drawing happens only in the else
        // branches, after that paint has set them.
        int titleX = screenWidth - ExternalImage.titleWidth >> 1;
        int titleY = screenHeight - ExternalImage.titleHeight >> 1;
        int bgX = screenWidth - ExternalImage.titleBgWidth >> 1;
        int bgY = screenHeight - ExternalImage.titleBgHeight >> 1;

        if (images[5] == null)
        {
            // The opening logo is dropped as the title background loads.
            images[4] = null;
            setImage(5, 48);
            ExternalImage.titleBgWidth = images[5].getWidth();
            ExternalImage.titleBgHeight = images[5].getHeight();
        }
        else
        {
            ImageUtil.drawRegion(g, images[5], 0, 0, ExternalImage.titleBgWidth, ExternalImage.titleBgHeight, 0, bgX, bgY, 0);
        }

        if (images[6] == null)
        {
            setImage(6, 76);
            ExternalImage.titleWidth = images[6].getWidth();
            ExternalImage.titleHeight = images[6].getHeight();
            setImage(7, 77);
        }
        else
        {
            // Alternates between the two title frames
            ImageUtil.drawRegion(g, images[6 + (cursor & 1)], 0, 0, ExternalImage.titleWidth, ExternalImage.titleHeight, 0, titleX, titleY + scrollY, 0);

            // The label is drawn, and the timer counts, only after the title reaches targetY, so
            // phase 1 lasts 25 paints past the end of the scroll. The label's x follows cursor:
            // cursor << 7 steps 128 of the 2048-unit turn, so a full swing takes 16 cursor steps.
            if (scrollY >= targetY)
            {
                drawLabel(g, SineTable.cosine(cursor << 7) >> 13, screenHeight - 20, screenWidth, "Mobile Edition", 1);
                timer--;
            }
        }
    }
}
