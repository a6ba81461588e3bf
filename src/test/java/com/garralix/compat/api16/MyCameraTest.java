/*
 * Checks that MyCamera.setAutoFocusMoveCallback registers a callback that forwards focus-move
 * events to a given InvocationHandler. It also checks that an argument which is not a handler
 * leaves the camera unchanged. Events are driven by calling the registered callback directly.
 */
package com.garralix.compat.api16;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;

import android.hardware.Camera;

import java.lang.reflect.InvocationHandler;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MyCameraTest {
    private final Camera camera = Camera.open();

    private Camera.AutoFocusMoveCallback registered() {
        // Reads the camera's private callback field, so the test can call the registered object
        // itself instead of waiting for the framework to deliver events.
        return ReflectionHelpers.getField(camera, "mAutoFocusMoveCallback");
    }

    @Test
    public void focusMovesReachTheHandler() {
        final List<Object[]> calls = new ArrayList<>();
        // The callback reaches this handler with the method name onAutoFocusMoving, so it works as
        // a proxy. Other methods, such as Object ones, are ignored. Returning null suits the void
        // callback.
        InvocationHandler handler = (proxy, method, args) -> {
            if (method.getName().equals("onAutoFocusMoving")) calls.add(args);
            return null;
        };
        MyCamera.setAutoFocusMoveCallback(camera, handler);
        registered().onAutoFocusMoving(true, camera);
        registered().onAutoFocusMoving(false, camera);
        // Each call records its arguments in order: the boxed moving state, then the same camera
        // instance.
        assertArrayEquals(new Object[] {true, camera}, calls.get(0));
        assertArrayEquals(new Object[] {false, camera}, calls.get(1));
    }

    @Test
    public void aCallbackThatIsNoHandlerLeavesTheCameraAsItWas() {
        Camera.AutoFocusMoveCallback before = (start, cam) -> { };
        camera.setAutoFocusMoveCallback(before);
        // A plain Object is not an InvocationHandler, so the earlier callback must stay
        // registered.
        MyCamera.setAutoFocusMoveCallback(camera, new Object());
        assertSame(before, registered());
    }
}
