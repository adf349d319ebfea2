/*
 * Screen size held in static fields that start at -1; getScreenWidth and scaleToScreen throw a
 * RuntimeException until initScreenSize has stored non-negative width and height.
 */
package com.dralavia.guessthepicture;

public final class ScreenSize {
    private static int screenWidth =  -1 ;
    private static int screenHeight = -1 ;

    public static int getScreenWidth() {
        if(screenWidth < 0 || screenHeight < 0) throw  new ScreenSizeNotInitializedException();
        else return screenWidth;
    }

    public static void initScreenSize(int width, int height){
        screenWidth = width;
        screenHeight = height;
    }

    public static int scaleToScreen(float value){
        if(screenWidth < 0 || screenHeight < 0) throw  new ScreenSizeNotInitializedException();
        // Returns value percent of the diagonal, truncated: on 1080 x 1920 the diagonal is about
        // 2203, so scaleToScreen(10f) gives 220.
        float diagonal = (float) Math.sqrt((screenWidth * screenWidth) + (screenHeight * screenHeight));
        return (int)(value * (diagonal / 100f));
    }

    private static class ScreenSizeNotInitializedException extends RuntimeException {
        private static String message = "Screen size was not initialized. Call ScreenSize.initScreenSize() to initialize";
        private ScreenSizeNotInitializedException() {
            super(message);
        }
    }
}
