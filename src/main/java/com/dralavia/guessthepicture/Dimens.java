package com.dralavia.guessthepicture;

import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Utility class for screen dimens
 */
public final class Dimens {
    /**
     * -1 means not yet set. Getters and scale methods throw until setScreenSize has been called
     * with non-negative values.
     */
    private static int screenWidth = -1;
    private static int screenHeight = -1;

    public static int getScreenWidth() {
        if (screenWidth < 0 || screenHeight < 0) {
            throw new ScreenSizeException();
        }
        return screenWidth;
    }

    public static int getScreenHeight() {
        if (screenHeight < 0 || screenWidth < 0) {
            throw new ScreenSizeException();
        }
        return screenHeight;
    }

    public static void setScreenSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

    public static int scaleByWidth(float width) {
        if (screenWidth < 0) {
            throw new ScreenSizeException();
        }
        float main = 480F;
        // Scales against a 480-pixel reference width: 20 on a 720-wide screen gives 30.
        return (int) (width * (screenWidth / main));
    }

    public static int scaleByHeight(float height) {
        if (screenHeight < 0) {
            throw new ScreenSizeException();
        }
        float main = 800F;
        // Scales against an 800-pixel reference height: 40 on a 1200-tall screen gives 60.
        return (int) (height * (screenHeight / main));
    }

    public static int scaleByDiagonal(float diagonal) {
        if (screenWidth < 0 || screenHeight < 0) {
            throw new ScreenSizeException();
        }

        // A 720 by 1200 screen has a diagonal near 1399.4, so div comes out at about 1.5.
        float div = (float) Math.sqrt((screenWidth * screenWidth)
                + (screenHeight * screenHeight)) / 933F;
        return (int) (diagonal * div);
    }


    private static class ScreenSizeException extends RuntimeException {
        private static String message =
                "Screen size was not initialized. Call GeneraUtil.initScreenSize() to initialize";

        private ScreenSizeException() {
            super(message);
        }
    }

    public static float computeDiagonalDp(WindowManager windowManager, int diagonal) {
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);

        // wi and hi are the screen's width and height in inches, so z is its diagonal in inches.
        float wi=(float)dm.widthPixels/(float)dm.xdpi;
        float hi=(float)dm.heightPixels/(float)dm.ydpi;

        double x = Math.pow(wi, 2);
        double y = Math.pow(hi, 2);
        float z = (float) Math.sqrt(x+y);

        // A screen with an 11-inch diagonal gives div 2, which doubles the given value.
        float div = z / 5.5F;
        return diagonal * div;
    }
}
