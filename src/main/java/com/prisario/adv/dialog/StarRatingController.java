/*
 * Turns child views of a container into a row of stars. Each child tagged "rate" gets the themed
 * star image, an id equal to its position among the stars, and this click handler. A tap selects
 * that star and every star before it, clears the rest, and reports the index to the listener.
 */
package com.prisario.adv.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prisario.adv.AdDrawable;

import java.util.ArrayList;
import java.util.List;

public final class StarRatingController implements View.OnClickListener {

    private final List starViews = new ArrayList(5);
    private OnRateListener listener;

    public StarRatingController(ViewGroup dialogLayout, boolean isLightLayout) {
        int rateNum = dialogLayout.getChildCount();
        for (int i = 0; i < rateNum; i++) {

            View starView = dialogLayout.getChildAt(i);
            if (!"rate".equals(starView.getTag())) {
                continue;
            }
            if (starView instanceof ImageView) {
                ((ImageView) starView)
                        .setImageResource(isLightLayout ? AdDrawable.starLight : AdDrawable.starDark);
            }
            // The id is read back as the star index in onClick and replaces any id from the
            // layout. For example, tagged children at positions 1, 3 and 4 get ids 0, 1 and 2.
            starView.setId(starViews.size());
            starView.setOnClickListener(this);
            starViews.add(starView);
        }
    }

    public void setListener(OnRateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        int starIndex = view.getId();
        for (int i = 0; i < starViews.size(); i++) {
            View v = (View) starViews.get(i);
            // Tapping index 2 of five stars selects stars 0 to 2 and clears 3 and 4.
            v.setSelected(!(i > starIndex));
        }
        // Without setListener, a tap only changes which stars are selected.
        if (listener != null) {
            listener.onRateSelected(starIndex);
        }
    }


}
