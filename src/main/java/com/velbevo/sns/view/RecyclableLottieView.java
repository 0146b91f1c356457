/*
 * A Lottie animation view that cancels its animation when it leaves the window, so a removed or
 * recycled view does not keep animating.
 */
package com.velbevo.sns.view;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

public class RecyclableLottieView extends LottieAnimationView {

  public RecyclableLottieView(Context context) {
    super(context);
  }

  public RecyclableLottieView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public RecyclableLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Runs after the base class has handled the detach.
    cancelAnimation();
  }
}
