package com.dralavia.guessthepicture;

import android.os.Build;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

class LayoutSizeListener implements ViewTreeObserver.OnGlobalLayoutListener{
    final GamePlayActivity activity;

    LayoutSizeListener(GamePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // make relative layout of imageView fit in layout
        // Removed first so the resize runs only once; removeOnGlobalLayoutListener exists only
        // from API 16, hence the older call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            activity.pictureView.getViewTreeObserver()
                    .removeGlobalOnLayoutListener(this);
        else
            activity.pictureView.getViewTreeObserver()
                    .removeOnGlobalLayoutListener(this);

        RelativeLayout.LayoutParams imgParams =
                (RelativeLayout.LayoutParams) activity.pictureView.getLayoutParams();

        int size;

        // The smaller side wins, e.g. 300 wide by 400 high gives 300; MATCH_PARENT (-1) or
        // WRAP_CONTENT (-2) would win as negatives.
        if (imgParams.width < imgParams.height) {
            size = imgParams.width;
        } else {
            size = imgParams.height;
        }

        Log.d(GamePlayActivity.TAG, "size = " + size);

        // set size of placeHolder layout
        LinearLayout.LayoutParams playLayoutParams =
                (LinearLayout.LayoutParams) activity.placeHolder.getLayoutParams();
        // Only the width of placeHolder follows size.
        playLayoutParams.width = size;
        activity.placeHolder.requestLayout();

        // set the margin to center the image view
        Dimens.scaleByDiagonal(15.0f);
        int hMargin = Dimens.scaleByWidth(5.0f);
        int vMargin = Dimens.scaleByHeight(10.0f);
        imgParams.setMargins(hMargin, vMargin,
                hMargin, vMargin);
    }
}
