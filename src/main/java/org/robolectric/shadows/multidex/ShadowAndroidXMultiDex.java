/*
 * Robolectric shadow that replaces MultiDex's static install with an empty method, so the real
 * installation never runs under tests.
 */
package org.robolectric.shadows.multidex;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A no-op shadow for androidx.multidex.MultiDex.
 */
@Implements(className = "androidx.multidex.MultiDex")
public class ShadowAndroidXMultiDex {
  @Implementation
  protected static void install(final Context context) {}
}
