/*
 * Checks MyViewPropertyAnimator's withEndAction and withLayer helpers on an animator for a view
 * attached to a started activity. Both helpers must return the animator they were given. Time is
 * advanced on the paused main looper until the 100 ms fade ends, and then end actions and layer
 * changes are checked. One test clears the static WithEndAction method to force the listener path
 * and restores it afterwards.
 */
package com.garralix.compat.api16;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewPropertyAnimator;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MyViewPropertyAnimatorTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final View view = new View(activity);
    private final AtomicInteger ends = new AtomicInteger();

    {
        // Field initializers run first in textual order, so activity and view exist here.
        // Attaching the view lets its animations run.
        activity.setContentView(view);
    }

    private ViewPropertyAnimator animate() {
        return view.animate().alpha(0f).setDuration(100);
    }

    private static void finish() {
        // One second is well past the 100 ms duration, so the animation finishes and its end
        // callbacks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void endActionRunsOnceWhenTheAnimationEnds() {
        ViewPropertyAnimator vpa = animate();
        assertSame(vpa, MyViewPropertyAnimator.withEndAction(vpa, ends::incrementAndGet));
        // The end action must not run when it is registered, only when the animation ends.
        assertEquals(0, ends.get());
        finish();
        assertEquals(1, ends.get());
    }

    @Test
    public void withoutThePlatformMethodTheListenerRunsOrClearsTheEndAction() {
        Method platform = ReflectionHelpers.getStaticField(MyViewPropertyAnimator.class, "WithEndAction");
        // With no platform method, withEndAction has to use its own listener. The original is
        // restored in finally so other tests still see it.
        ReflectionHelpers.setStaticField(MyViewPropertyAnimator.class, "WithEndAction", null);
        try {
            ViewPropertyAnimator vpa = animate();
            assertSame(vpa, MyViewPropertyAnimator.withEndAction(vpa, ends::incrementAndGet));
            finish();
            assertEquals(1, ends.get());

            vpa = animate().alpha(1f);
            MyViewPropertyAnimator.withEndAction(vpa, ends::incrementAndGet);
            // Passing null replaces the pending action, so the second animation ends without
            // raising the count above 1.
            MyViewPropertyAnimator.withEndAction(vpa, null);
            finish();
            assertEquals(1, ends.get());
        } finally {
            ReflectionHelpers.setStaticField(MyViewPropertyAnimator.class, "WithEndAction", platform);
        }
    }

    @Test
    public void viewIsOnAHardwareLayerOnlyWhileAnimating() {
        // Starting from a software layer makes the restore visible, since it differs from the
        // hardware layer used during the animation.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        final List<Integer> seen = new ArrayList<>();
        // The update listener samples the layer type while frames run, which is the only time the
        // hardware layer is expected.
        ViewPropertyAnimator vpa = animate().setUpdateListener(a -> seen.add(view.getLayerType()));
        assertSame(vpa, MyViewPropertyAnimator.withLayer(vpa));
        finish();
        assertEquals(View.LAYER_TYPE_HARDWARE, (int) seen.get(0));
        assertEquals(View.LAYER_TYPE_SOFTWARE, view.getLayerType());
    }
}
