/*
 * Provides ViewPropertyAnimator.withLayer and withEndAction to code that must also run where those
 * methods are absent, calling them through Method handles resolved once in the static initializer.
 * Where withEndAction is missing, a listener that runs the Runnable on animation end stands in for
 * it, while a missing withLayer does nothing. Both helpers return the same animator so calls can
 * chain.
 */
package com.garralix.compat.api16;

import android.animation.Animator;
import android.util.Log;
import android.view.ViewPropertyAnimator;

import java.lang.reflect.Method;

public class MyViewPropertyAnimator {
	private static final String TAG = "compat";

	private static Method WithEndAction;

	private static Method WithLayer;

	static {
		initCompatibility();
	}

	private static void initCompatibility() {
		try {
			WithLayer = ViewPropertyAnimator.class.getMethod("withLayer");
		} catch (NoSuchMethodException nsme) {
		}
		try {
			WithEndAction = ViewPropertyAnimator.class.getMethod("withEndAction", Runnable.class);
		} catch (NoSuchMethodException nsme) {
		}
		Log.v(TAG, "WithLayer " + WithLayer);
		Log.v(TAG, "WithEndAction " + WithEndAction);
	}

	public static ViewPropertyAnimator withEndAction(ViewPropertyAnimator vpa, Runnable runnable) {
		if (WithEndAction != null) {
			try {
				WithEndAction.invoke(vpa, runnable);
			} catch (Exception e) {
				Log.v(TAG, "Exception WithEndAction" + e);
			}
		} else if (runnable == null) {
			// A null runnable clears any listener instead of installing one that would throw on
			// end.
			vpa.setListener(null);
		}
		else {
			// setListener holds a single listener, so this replaces any listener the caller set
			// earlier on the same animator.
			vpa.setListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {}

				@Override
				public void onAnimationRepeat(Animator animation) {}

				@Override
				public void onAnimationEnd(Animator animation) {
					runnable.run();
				}

				@Override
				public void onAnimationCancel(Animator animation) {}
			});
		}

		return vpa;
	}

	public static ViewPropertyAnimator withLayer(ViewPropertyAnimator vpa) {
		if (WithLayer != null) {
			try {
				WithLayer.invoke(vpa);
			} catch (Exception e) {
				Log.v(TAG, "Exception withLayer" + e);
			}
		}

		return vpa;
	}
}
