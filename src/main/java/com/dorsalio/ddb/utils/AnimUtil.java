/*
 * Loads the anim_round_rotate animation and starts it on the given view. It swaps in a linear
 * interpolator so the rotation turns at a constant rate instead of easing in and out.
 */
package com.dorsalio.ddb.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.dorsalio.ddb.R;

public class AnimUtil {

    public static void setAnimToViewAndStart(Context context, View view) {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_round_rotate);
        anim.setInterpolator(new LinearInterpolator());
        if (anim != null) {
            view.startAnimation(anim);
        }
    }
}
