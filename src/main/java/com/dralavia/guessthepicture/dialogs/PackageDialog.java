/*
 * Shows a grid of eight picture packages, each drawn as open, locked or completed from its saved
 * state, and starts a game when an open one is tapped. onCreateDialog inflates the layout and
 * reads every package's state into the packages map, keyed by view id. It then registers this
 * fragment as the click listener on each of those views, picks their backgrounds and scales all
 * sizes to the screen. The map is the shared state: onClick looks up the tapped view's id in it to
 * get the state and the category. The cancel and close buttons only dismiss.
 */
package com.dralavia.guessthepicture.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralavia.guessthepicture.Dimens;
import com.dralavia.guessthepicture.GamePlayActivity;
import com.dralavia.guessthepicture.R;
import com.dralavia.guessthepicture.model.GameCategory;
import com.dralavia.guessthepicture.model.LevelState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PackageDialog extends DialogFragment implements View.OnClickListener {


    /**
     * Maps each package tile's view id to its state, artwork and category. It is filled in
     * onCreateDialog and then read by the background and click code.
     */
    private Map<Integer, PackageInfo> packages = new HashMap<Integer, PackageInfo>();

    /**
     * Root of the inflated layout, assigned in onCreateDialog. Every helper finds its views
     * through it, so the helpers must run after that assignment.
     */
    private View dialogView;

    /**
     * Per-package record: the saved state, the three drawable ids to show for each state, and the
     * category string handed to the game screen.
     */
    private static class PackageInfo {

        private LevelState status;

        private int openedResId;
        private int closedResId;
        private int completedResId;

        private String category;

        private PackageInfo(LevelState status, int openedResId, int closedResId, int completedResId,
                            String category) {
            this.status = status;
            this.openedResId = openedResId;
            this.closedResId = closedResId;
            this.completedResId = completedResId;
            this.category = category;
        }
    }

    /**
     * Edits each view's existing LayoutParams in place before the dialog is laid out, using
     * screen-scaled values derived from height, width or diagonal.
     */
    private void sizeLayouts() {
        int topHeight = Dimens.scaleByHeight(80);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dialogView.findViewById(R.id.topLayout)
                .getLayoutParams();
        params.height = topHeight;


        int centerHeight = Dimens.scaleByHeight(480);
        LinearLayout.LayoutParams centerParams = (LinearLayout.LayoutParams) dialogView.findViewById(R.id.centerLayout)
                .getLayoutParams();
        centerParams.height =  centerHeight;


        int closeSize = Dimens.scaleByDiagonal(50);
        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) dialogView.findViewById(R.id.closeButton).getLayoutParams();
        relativeParams.width = closeSize;
        relativeParams.height = closeSize;


        // All four rows get the same scaled height and a scaled top margin of 7.
        List<LinearLayout.LayoutParams> rowParams = new ArrayList<LinearLayout.LayoutParams>();
        rowParams.add((LinearLayout.LayoutParams) dialogView.findViewById(R.id.row1).getLayoutParams());
        rowParams.add((LinearLayout.LayoutParams) dialogView.findViewById(R.id.row2).getLayoutParams());
        rowParams.add((LinearLayout.LayoutParams) dialogView.findViewById(R.id.row3).getLayoutParams());
        rowParams.add((LinearLayout.LayoutParams) dialogView.findViewById(R.id.row4).getLayoutParams());

        int rowHeight = Dimens.scaleByHeight(160);
        int rowTopMargin = Dimens.scaleByHeight(7);
        for (LinearLayout.LayoutParams p : rowParams) {
            p.height = rowHeight;
            p.topMargin = rowTopMargin;
        }

        // All eight package tiles are squares sized from the diagonal, so they stay square on any
        // aspect ratio.
        List<RelativeLayout.LayoutParams> packageParams = new ArrayList<RelativeLayout.LayoutParams>();
        packageParams.add((RelativeLayout.LayoutParams) dialogView.findViewById(R.id.flagsPackage).getLayoutParams());
        packageParams.add((RelativeLayout.LayoutParams) dialogView.findViewById(R.id.animalsPackage).getLayoutParams());
        packageParams.add((RelativeLayout.LayoutParams) dialogView.findViewById(R.id.citiesPackage).getLayoutParams());
        packageParams.add((RelativeLayout.LayoutParams) dialogView.findViewById(R.id.sportsPackage).getLayoutParams());
        packageParams.add((RelativeLayout.LayoutParams) dialogView.findViewById(R.id.professionsPackage).getLayoutParams());
        packageParams.add((RelativeLayout.LayoutParams) dialogView.findViewById(R.id.retroPackage).getLayoutParams());
        packageParams.add((RelativeLayout.LayoutParams) dialogView.findViewById(R.id.cartoons1Package).getLayoutParams());
        packageParams.add((RelativeLayout.LayoutParams) dialogView.findViewById(R.id.cartoons2Package).getLayoutParams());


        int packageSize = Dimens.scaleByDiagonal(120);
        for (RelativeLayout.LayoutParams p : packageParams) {
            p.height = packageSize;
            p.width = packageSize;
        }


        // relativeParams is reused here for the cancel bar. The total height below therefore uses
        // the cancel bar's 90-unit height, not the close button's size.
        relativeParams = (RelativeLayout.LayoutParams) dialogView.findViewById(R.id.cancelLayout).getLayoutParams();
        relativeParams.height = Dimens.scaleByHeight(90);

        LinearLayout.LayoutParams cancelButtonParams = (LinearLayout.LayoutParams) dialogView.findViewById(R.id.cancelButton).getLayoutParams();
        cancelButtonParams.width = Dimens.scaleByWidth(120);
        cancelButtonParams.height = Dimens.scaleByHeight(80);

        params = (LinearLayout.LayoutParams) dialogView.findViewById(R.id.dialogLayout).getLayoutParams();
        params.width = Dimens.scaleByWidth(420);
        // The outer layout's height is the sum of its three sections, built from the base values
        // 80, 480 and 90. Changing any section's height means this sum changes with it.
        params.height = topHeight + centerHeight + relativeParams.height;


        TextView textView = dialogView.findViewById(R.id.titleText);
        // The title uses base size 22 and the package labels base size 18, both passed through
        // computeDiagonalDp with the activity's window manager. This needs the fragment to be
        // attached, because getActivity must not be null.
        float size = Dimens.computeDiagonalDp(getActivity().getWindowManager(), 22);
        textView.setTextSize(size);

        List<TextView> textViews = new ArrayList<TextView>();
        textViews.add(dialogView.findViewById(R.id.animalsText));
        textViews.add(dialogView.findViewById(R.id.sportsText));
        textViews.add(dialogView.findViewById(R.id.citiesText));
        textViews.add(dialogView.findViewById(R.id.flagsText));
        textViews.add(dialogView.findViewById(R.id.professionsText));
        textViews.add(dialogView.findViewById(R.id.retroText));
        textViews.add(dialogView.findViewById(R.id.cartoons1Text));
        textViews.add(dialogView.findViewById(R.id.cartoons2Text));

        size = Dimens.computeDiagonalDp(getActivity().getWindowManager(), 18);
        for (TextView t : textViews) {
            t.setTextSize(size);
        }
    }


    /**
     * Reads each package's state from the private preferences file, keyed by its category string,
     * and defaults to OPENED when nothing is stored. LevelState.valueOf throws
     * IllegalArgumentException if a stored string is not an exact constant name, which would abort
     * dialog creation.
     */
    private void loadPackageStates() {
        SharedPreferences prefs = getActivity()
                .getSharedPreferences("com.dralavia.picturetiles.pref_name", Context.MODE_PRIVATE);
        // Each block follows the same pattern: the saved state name, then the open, locked and
        // completed drawables and the category for that tile.
        String flagsStatus =
                prefs.getString(GameCategory.FLAGS.getCategory(), LevelState.OPENED.name());
        packages.put(R.id.flagsPackage, new PackageInfo(LevelState.valueOf(flagsStatus),
                R.drawable.flags_pack, R.drawable.flags_pack_locked, R.drawable.flags_pack_completed,
                GameCategory.FLAGS.getCategory()));
        String sportsStatus = prefs
                .getString(GameCategory.SPORTS.getCategory(), LevelState.OPENED.name());
        packages.put(R.id.sportsPackage, new PackageInfo(LevelState.valueOf(sportsStatus), R.drawable.sports_pack,
                R.drawable.sports_pack_locked, R.drawable.sports_pack_completed, GameCategory.SPORTS.getCategory()));
        String citiesStatus = prefs
                .getString(GameCategory.CITIES.getCategory(), LevelState.OPENED.name());
        packages.put(R.id.citiesPackage, new PackageInfo(LevelState.valueOf(citiesStatus), R.drawable.cities_pack,
                R.drawable.cities_pack_locked, R.drawable.cities_pack_completed, GameCategory.CITIES.getCategory()));
        String animalsStatus = prefs
                .getString(GameCategory.ANIMALS.getCategory(), LevelState.OPENED.name());
        packages.put(R.id.animalsPackage, new PackageInfo(LevelState.valueOf(animalsStatus), R.drawable.animals_pack,
                R.drawable.animals_pack_locked, R.drawable.animals_pack_completed, GameCategory.ANIMALS.getCategory()));
        String professionsStatus = prefs
                .getString(GameCategory.PROFESSIONS.getCategory(), LevelState.OPENED.name());
        packages.put(R.id.professionsPackage, new PackageInfo(LevelState.valueOf(professionsStatus), R.drawable.professions_pack,
                R.drawable.professions_pack_locked, R.drawable.professions_pack_completed, GameCategory.PROFESSIONS.getCategory()));
        String retroBonusStatus = prefs
                .getString(GameCategory.RETRO.getCategory(), LevelState.OPENED.name());
        packages.put(R.id.retroPackage, new PackageInfo(LevelState.valueOf(retroBonusStatus), R.drawable.retro_pack,
                R.drawable.retro_pack_locked, R.drawable.retro_pack_completed, GameCategory.RETRO.getCategory()));
        String cartoons1BonusStatus = prefs
                .getString(GameCategory.CARTOONS_1.getCategory(), LevelState.OPENED.name());
        packages.put(R.id.cartoons1Package, new PackageInfo(LevelState.valueOf(cartoons1BonusStatus), R.drawable.cartoons1_pack,
                R.drawable.cartoons1_pack_locked, R.drawable.cartoons1_pack_completed, GameCategory.CARTOONS_1.getCategory()));
        String cartoons2BonusStatus = prefs
                .getString(GameCategory.CARTOONS_2.getCategory(), LevelState.OPENED.name());
        packages.put(R.id.cartoons2Package, new PackageInfo(LevelState.valueOf(cartoons2BonusStatus), R.drawable.cartoons2_pack,
                R.drawable.cartoons2_pack_locked, R.drawable.cartoons2_pack_completed, GameCategory.CARTOONS_2.getCategory()));
    }

    /**
     * Chooses one drawable per tile from its state. A state outside the three cases leaves resId
     * at 0, and setBackgroundResource(0) removes the background.
     */
    private void applyPackageBackgrounds() {
        for (Map.Entry<Integer, PackageInfo> entry : packages.entrySet()) {
            int packageId = entry.getKey();
            PackageInfo info = entry.getValue();
            View v = dialogView.findViewById(packageId);
            int resId = 0;
            switch (info.status) {
                case OPENED:
                    resId = info.openedResId;
                    break;
                case CLOSED:
                    resId = info.closedResId;
                    break;
                case COMPLETED:
                    resId = info.completedResId;
                    break;
            }
            v.setBackgroundResource(resId);
        }
    }


    @Override
    public void onClick(View v) {
        // Ids not in the map give null and are ignored. The cancel and close buttons never reach
        // here because they have their own listeners.
        PackageInfo selectedPackage = packages.get(v.getId());
        if (selectedPackage != null) {
            // The state is compared by enum name. A completed package returns at once, and a
            // locked one falls through doing nothing.
            String state = selectedPackage.status.name();
            if (state.equals(LevelState.COMPLETED.name())) {
                return;
            } else if (state.equals(LevelState.OPENED.name())) {
                // An open package launches GamePlayActivity with its category string as the extra,
                // then dismisses this dialog so it does not stay above the game.
                Intent intent = new Intent(getActivity(), GamePlayActivity.class);
                intent.putExtra("com.dralavia.picturetiles.bonus_category_name",
                        selectedPackage.category);
                getActivity().startActivity(intent);
                dismiss();
            } else if (state.equals(LevelState.CLOSED.name())) {
                // locked packages do nothing
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // dialogView is assigned first because every helper called below looks up views through
        // it.
        dialogView = getActivity().getLayoutInflater().inflate(R.layout.package_dialog_layout, null);

        // An untitled window with a transparent background, so only the inflated layout is
        // visible.
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        dialog.getWindow().setBackgroundDrawable(colorDrawable);
        dialog.setContentView(dialogView);

       dialogView.findViewById(R.id.cancelButton).setOnClickListener(new CancelClickListener(this));
        dialogView.findViewById(R.id.closeButton).setOnClickListener(new CloseClickListener(this));

        // Order matters: the map must be filled before listeners are attached by iterating its
        // keys, and before backgrounds are chosen from it. Sizing does not depend on the map.
        loadPackageStates();
        for (Integer packageId : packages.keySet()) {
            dialogView.findViewById(packageId).setOnClickListener(this);
        }
        applyPackageBackgrounds();
        sizeLayouts();
        return dialog;
    }



}
