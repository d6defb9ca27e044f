/*
 * Stands for the device's native loader: on a device, NativeActivity.onCreate finds and loads the
 * engine's native library through the app's class loader, which Robolectric cannot do. This shadow
 * sets a content view first, as the device's onCreate does (so the window takes the manifest
 * theme), then runs only Activity.onCreate, so a NativeActivity subclass goes through its life
 * cycle.
 */
package com.welrivel.wdj.SkiSafari;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.NativeActivity;
import android.os.Bundle;
import android.view.View;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(NativeActivity.class)
public class ShadowNativeActivity extends ShadowActivity {
	@RealObject
	private NativeActivity realNativeActivity;

	@Implementation
	protected void onCreate(Bundle savedInstanceState) {
		realNativeActivity.setContentView(new View(realNativeActivity));
		reflector(ActivityReflector.class, realNativeActivity).onCreate(savedInstanceState);
	}

	@ForType(Activity.class)
	interface ActivityReflector {
		@Direct
		void onCreate(Bundle savedInstanceState);
	}
}
