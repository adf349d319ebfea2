/*
 * Static store for the screen size, used to scale layout sizes that were designed for a 480x800
 * reference screen. setScreenSize must be called first: every getter and every scale method throws
 * ScreenSizeException while the size it needs is still negative. computeDiagonalDp does not use
 * the stored size; it reads the display metrics directly.
 */
package com.dralavia.guessthepicture;

import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Utility class for screen dimens
 */
public final class Dimens {
    /**
     * -1 marks the size as not yet set.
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

    /**
     * Example: with screenWidth 1080, scaleByWidth(48) = 48 * 2.25 = 108.
     */
    public static int scaleByWidth(float width) {
        if (screenWidth < 0) {
            throw new ScreenSizeException();
        }
        return (int) (width * (screenWidth / 480F));
    }

    public static int scaleByHeight(float height) {
        if (screenHeight < 0) {
            throw new ScreenSizeException();
        }
        return (int) (height * (screenHeight / 800F));
    }

    public static int scaleByDiagonal(float diagonal) {
        if (screenWidth < 0 || screenHeight < 0) {
            throw new ScreenSizeException();
        }

        // 933 is about the 480x800 diagonal (sqrt(870400) ≈ 933), so a 960x1600 screen gives div ≈
        // 2 and doubles the value.
        float div = (float) Math.sqrt((screenWidth * screenWidth)
                + (screenHeight * screenHeight)) / 933F;
        return (int) (diagonal * div);
    }


    private static class ScreenSizeException extends RuntimeException {
        private static String message =
                "Screen size was not initialized. Call Dimens.setScreenSize() to initialize";

        private ScreenSizeException() {
            super(message);
        }
    }

    /**
     * Scales a value by the physical diagonal compared with a 5.5-inch reference. Example: a 3 x 4
     * inch screen has a 5-inch diagonal, so div ≈ 0.909 and 55 becomes 50.
     */
    public static float computeDiagonalDp(WindowManager windowManager, int diagonal) {
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);

        // The screen's width, height and diagonal in inches.
        float widthInches=dm.widthPixels/dm.xdpi;
        float heightInches=dm.heightPixels/dm.ydpi;

        float diagonalInches = (float) Math.sqrt(Math.pow(widthInches, 2)+Math.pow(heightInches, 2));

        float div = diagonalInches / 5.5F;
        return diagonal * div;
    }
}
