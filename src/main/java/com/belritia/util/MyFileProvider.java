/*
 * Subclasses the AndroidX FileProvider and adds nothing, inheriting all its behaviour.
 */
package com.belritia.util;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
