/*
 * Finds the FrameLayout with id splash_container in the layout and stores it in SplashActivity's
 * container field. A missing or wrongly typed view makes findRequiredViewAsType throw, and unbind
 * clears nothing.
 */
package com.cucumber.video.common;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import xin.cucumber.video.R;

public class SplashActivity_ViewBinding implements Unbinder {
  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
