/*
 * Description of one level: image name, answer, hint, hint limit and points, with no setters.
 * hintsLeft starts equal to maxHints and is never changed here. The constructor logs the answer
 * and its length, so a null answer throws. The grid size comes from a CountdownRenderer constant
 * and is the same for every level.
 */
package com.dralavia.guessthepicture.model;

import android.util.Log;

public class Level {

    private String answer;
    private int maxHints;
    private int hintsLeft;
    private String imageName;
    private String hint;
    private int points;

    public Level(String imageName, String answer, String hint ,int maxHints, int points) {
        this.imageName = imageName;
        this.answer = answer;
        this.hint = hint;
        this.maxHints = maxHints;
        this.hintsLeft = maxHints;
        this.points = points;
        Log.i("Answer = ", answer+" "+answer.length());
    }

    public String getAnswer() {
        return answer;
    }

    public int getMaxHints() {
        return maxHints;
    }

    public int getHintsLeft() {
        return hintsLeft;
    }

    public int getPoints() {
        return points;
    }

    public String getImageName() {
        return imageName;
    }

    public int getGridSize() {
        return CountdownRenderer.GRID_SIZE;
    }

}
