/*
 * Builds one avatar bitmap from up to four images laid out as tiles with a gap between them. The
 * layout depends on the list size: one image fills the frame, two become side-by-side centre
 * strips, three put one strip beside two stacked quarter tiles, and four make a 2×2 grid.
 */
package com.velbevo.sns.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.List;

public class AvatarUtils {

    /**
     * Gap in pixels between tiles: each side gives up marginWhiteWidth / 2 by integer division, so
     * the gap is twice that half, and an odd value would leave a gap one pixel narrower.
     */
    private static final int marginWhiteWidth = 6;

    /**
     * An empty list, or one of more than four bitmaps, draws nothing and returns a fully
     * transparent bitmap; cases two to four need width and height of at least 8 so that width / 2
     * - 3 and height / 2 - 3 stay positive for createBitmap and createScaledBitmap.
     */
    public static Bitmap getAvatar(List<Bitmap> bitmaps, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // each tile gives up half of the white margin on the side facing its neighbour
        switch (bitmaps.size()) {
            case 1:
                Bitmap first = bitmaps.get(0);
                Bitmap mBitmap = Bitmap.createScaledBitmap(first, width, height, false);
                canvas.drawBitmap(mBitmap, 0, 0, null);
                break;
            case 2:
                Bitmap mBitmap_0 = Bitmap.createScaledBitmap(bitmaps.get(0), width, height, false);
                Bitmap mBitmap_1 = Bitmap.createScaledBitmap(bitmaps.get(1), width, height, false);
                // For width 100 the strip starts at x 28 and is 47 wide, taken from near the
                // middle of the scaled image; the first strip covers x 0 to 47 and the second 53
                // to 100, leaving a 6-pixel gap of unpainted, transparent pixels.
                Bitmap bitmap_2 = Bitmap.createBitmap(mBitmap_0, width / 4+marginWhiteWidth / 2, 0, width / 2-marginWhiteWidth / 2, height);
                Bitmap bitmap_3 = Bitmap.createBitmap(mBitmap_1, width / 4+marginWhiteWidth / 2, 0, width / 2-marginWhiteWidth / 2, height);
                canvas.drawBitmap(bitmap_2, 0, 0, null);
                canvas.drawBitmap(bitmap_3, width / 2+marginWhiteWidth / 2, 0, null);
                break;
            case 3:
                Bitmap mBitmap_0_3 = Bitmap.createScaledBitmap(bitmaps.get(0), width, height, false);
                Bitmap bitmap_2_3 = Bitmap.createBitmap(mBitmap_0_3, width / 4+marginWhiteWidth / 2, 0, width / 2-marginWhiteWidth / 2, height);
                Bitmap mBitmap_1_3 = Bitmap.createScaledBitmap(bitmaps.get(1), width / 2-marginWhiteWidth / 2, height / 2-marginWhiteWidth / 2, false);
                Bitmap mBitmap_2_3 = Bitmap.createScaledBitmap(bitmaps.get(2), width / 2-marginWhiteWidth / 2, height / 2-marginWhiteWidth / 2, false);
                canvas.drawBitmap(bitmap_2_3, 0, 0, null);
                canvas.drawBitmap(mBitmap_1_3, width / 2+marginWhiteWidth / 2, 0, null);
                canvas.drawBitmap(mBitmap_2_3, width / 2+marginWhiteWidth / 2, height / 2+marginWhiteWidth / 2, null);
                break;
            case 4:
                Bitmap mBitmap_0_4 = Bitmap.createScaledBitmap(bitmaps.get(0), width / 2-marginWhiteWidth / 2, height / 2-marginWhiteWidth / 2, false);
                Bitmap mBitmap_1_4 = Bitmap.createScaledBitmap(bitmaps.get(1), width / 2-marginWhiteWidth / 2, height / 2-marginWhiteWidth / 2, false);
                Bitmap mBitmap_2_4 = Bitmap.createScaledBitmap(bitmaps.get(2),width / 2-marginWhiteWidth / 2, height / 2-marginWhiteWidth / 2, false);
                Bitmap mBitmap_3_4 = Bitmap.createScaledBitmap(bitmaps.get(3), width / 2-marginWhiteWidth / 2, height / 2-marginWhiteWidth / 2, false);
                canvas.drawBitmap(mBitmap_0_4, 0, 0, null);
                canvas.drawBitmap(mBitmap_1_4, width / 2+marginWhiteWidth / 2, 0, null);
                canvas.drawBitmap(mBitmap_2_4, 0, height / 2+marginWhiteWidth / 2, null);
                canvas.drawBitmap(mBitmap_3_4, width / 2+marginWhiteWidth / 2, height / 2+marginWhiteWidth / 2, null);
                break;
        }

        return bitmap;
    }
}
