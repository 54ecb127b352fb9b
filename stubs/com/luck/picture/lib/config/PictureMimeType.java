// Stand-in for PictureSelector v2's PictureMimeType: which kind of media to pick.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static int ofImage() { return 1; }
    public static int ofVideo() { return 2; }
}
