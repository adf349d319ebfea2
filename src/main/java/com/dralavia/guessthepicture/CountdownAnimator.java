package com.dralavia.guessthepicture;

import android.os.CountDownTimer;
import android.view.View;

import com.dralavia.guessthepicture.model.CountdownRenderer;

/**
 * This class provides countdown animation
 * for a cell.
 * */
public class CountdownAnimator extends CountDownTimer {

    //row of cell
    private int row;

    //column of cell
    private int column;

    //cell renderer
    private CountdownRenderer renderer;

    //view that is redrawn on each frame
    private View view;

    public CountdownAnimator(int row, int column, CountdownRenderer renderer, View view) {
        // Runs 1275 ms with a tick every 5 ms; starts immediately on construction.
        super(1275L, 5L);
        this.row = row;
        this.column = column;
        this.renderer = renderer;
        this.view=view;

        start();
    }

    @Override
    public void onFinish() {

        // Locks the renderer so frame updates don't interleave with other users of it.
        synchronized (renderer) {
            renderer.setFrame(row, column, 0);
            view.postInvalidate();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {

        synchronized (renderer) {
            // Frame index is the remaining time over 5 ms, e.g. 1275 ms gives 255, counting down
            // to 0 on finish.
            int frame = (int) (millisUntilFinished / 5);
            renderer.setFrame(row, column, frame);
            view.postInvalidate();
        }
    }
}
