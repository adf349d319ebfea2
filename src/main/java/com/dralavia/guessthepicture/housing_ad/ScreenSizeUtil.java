/*
 * Holds the screen size in pixels as static state and converts design units to pixels by the
 * screen diagonal. setScreenSize must be called first: the getters and dpToPx throw
 * ScreenSizeNotInitializedException while either dimension is negative, and both start at -1.
 * spToPx needs no stored size, because it reads the display metrics from the WindowManager it is
 * given on each call.
 */
package com.dralavia.guessthepicture.housing_ad;

import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class ScreenSizeUtil {
    private static int screenWidth = -1;
    private static int screenHeight = -1;

    public static int getScreenHeight(){
        if(screenHeight<0||screenWidth<0)
            throw new ScreenSizeNotInitializedException();
        return screenHeight;
    }
    public static int getScreenWidth(){
        if(screenHeight<0||screenWidth<0)
            throw new ScreenSizeNotInitializedException();
        return screenWidth;
    }

    public static void setScreenSize(int w, int h){
        screenWidth = w;
        screenHeight = h;
    }

    public static int dpToPx(float dp){
        if(screenHeight<0||screenWidth<0)
            throw new ScreenSizeNotInitializedException();
        // The scale is the pixel diagonal divided by 933, e.g. 1080x1920 gives about 2202.9 / 933
        // ≈ 2.361, so 85 dp becomes 200 after truncation.
        float ratio = ((float)Math.sqrt(screenWidth*screenWidth+screenHeight*screenHeight))/933;
        return (int)(dp * ratio);
    }

    public static float spToPx(WindowManager windowManager,int sp){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        float widthPixels = displayMetrics.widthPixels;
        float heightPixels = displayMetrics.heightPixels;
        float widthDpi = displayMetrics.xdpi;
        float heightDpi = displayMetrics.ydpi;
        float widthInches = widthPixels / widthDpi;
        float heightInches = heightPixels / heightDpi;
        double diagonalInches = Math.sqrt(Math.pow(widthInches, 2) + Math.pow(heightInches, 2));

        // Scales sp by the physical diagonal in inches over 5.5, taking inches per axis as pixels
        // divided by dpi; a 5.5-inch screen returns sp unchanged, and a 6.6-inch one turns 18 into
        // 21.6.
        return sp*(((float)diagonalInches)/5.5f);
    }

    private static class ScreenSizeNotInitializedException extends RuntimeException {
        private static String message = "Screen size was not initialized. Call ScreenSizeUtil.setScreenSize() to initialize";

        private ScreenSizeNotInitializedException() {
            super(message);
        }
    }
}
