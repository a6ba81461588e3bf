/*
 * Installs an auto-focus-move listener on a Camera through reflection, so this class still loads
 * where that callback type is absent. The static initializer looks up the setter once. Later,
 * setAutoFocusMoveCallback wraps the caller's InvocationHandler in a dynamic proxy that implements
 * the nested callback interface and passes the proxy to that setter.
 */
package com.garralix.compat.api16;

import android.hardware.Camera;
import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class MyCamera {
	private static final String TAG = "compat";
	private static Method SetAutoFocusMoveCallback;

	static {
		initCompatibility();
	}

	private static void initCompatibility() {
		try {
			// If either the method or the nested class is missing, the exception is caught and the
			// field stays null, which turns the public setter into a no-op.
			SetAutoFocusMoveCallback = Camera.class.getMethod
					("setAutoFocusMoveCallback"
							, Class.forName("android.hardware.Camera$AutoFocusMoveCallback"));
		} catch (NoSuchMethodException nsme) {
		} catch (Exception e) {
		}
		Log.v(TAG, "SetAutoFocusMoveCallback " + SetAutoFocusMoveCallback);
	}

	public static void setAutoFocusMoveCallback(Camera camera, Object callback) {
		Object interfaceAutoFocusMove = null;
		Method m = SetAutoFocusMoveCallback;
		try {
			if (m != null) {
				Class[] classes = Camera.class.getDeclaredClasses();
				for (Class nested : classes) {
					if (nested.getSimpleName().equalsIgnoreCase("AutoFocusMoveCallback")) {
						Class[] interfaces = new Class[]{nested};
						Log.i(TAG, "AutoFocusMoveCallback OK");
						// The callback must be an InvocationHandler; any other type throws
						// ClassCastException, which the catch below logs. The proxy forwards every
						// interface method call to that handler.
						interfaceAutoFocusMove = Proxy.newProxyInstance(
								nested.getClassLoader(), interfaces, (InvocationHandler) callback);
					}
				}

				m.invoke(camera, interfaceAutoFocusMove);
			}
		} catch (Exception e) {
			Log.v(TAG, "Exception SetAutoFocusMoveCallback" + e);
		}
	}
}
