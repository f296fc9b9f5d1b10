/*
 * Runs scale, rotation and fade animations on a view through NineOldAndroids animator sets, where
 * each set plays its property animators together and starts at once. The splash helpers take a
 * duration; the spring scale uses a fixed 500 ms.
 */
package com.m2x.picsearch.util;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.m2x.picsearch.anim.SpringInterpolator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class AnimUtil {

    // 从 fromScale 弹性放大到原尺寸
    public static void springScaleIn(View view, int bounces, float fromScale, float damping) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", fromScale, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", fromScale, 1f));
        set.setInterpolator(new SpringInterpolator(bounces, damping));
        set.setDuration(500);
        set.start();
    }

    public static void springScaleInDefault(View view) {
        // Defaults: one bounce, starting from zero size, damping 0.5.
        springScaleIn(view, 1, 0f, 0.5f);
    }

    // 启动页标志：旋转着放大出现
    public static void rotateZoomIn(View view, int duration) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "rotation", -180f, 0f),
                ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f));
        // Decelerating, so the logo spins fastest at first and settles upright at full size.
        set.setInterpolator(new DecelerateInterpolator());
        set.setDuration(duration);
        set.start();
    }

    // 启动页遮罩：放大并淡出
    public static void fadeZoomIn(View view, int duration) {
        AnimatorSet set = new AnimatorSet();
        // Ends fully transparent at three times its size; no interpolator is set, so the default
        // one applies.
        set.playTogether(ObjectAnimator.ofFloat(view, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(view, "scaleX", 1f, 3f),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, 3f));
        set.setDuration(duration);
        set.start();
    }
}
