// Stand-in for PictureSelector v2's LocalMedia: one picked file (and its cropped copy, if cropped).
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private final String path;
    private final boolean cut;
    private final String cutPath;

    public LocalMedia(String path, boolean cut, String cutPath) {
        this.path = path;
        this.cut = cut;
        this.cutPath = cutPath;
    }

    public String getPath() { return path; }
    public boolean isCut() { return cut; }
    public String getCutPath() { return cutPath; }
}
