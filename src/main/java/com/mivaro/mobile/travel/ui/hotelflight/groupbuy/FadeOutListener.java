/*
 * An animation callback that hides the adapter's bottom view once its fade-out animation finishes.
 * The start and repeat callbacks do nothing, so the view stays visible while the fade plays.
 */
package com.mivaro.mobile.travel.ui.hotelflight.groupbuy;

import android.view.View;
import android.view.animation.Animation;

class FadeOutListener implements Animation.AnimationListener {
    final GroupGoodsListAdapter owner;

    FadeOutListener(GroupGoodsListAdapter adapter) {
        super();
        owner = adapter;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.bottomView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
