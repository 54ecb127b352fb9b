// Stand-in for GalleryPick's GalleryConfig: the settings of a pick.
package com.yancy.gallerypick.config;

import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.yancy.gallerypick.inter.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GalleryConfig {
    private final Builder b;

    private GalleryConfig(Builder b) {
        this.b = b;
    }

    public ImageLoader getImageLoader() { return b.imageLoader; }
    public IHandlerCallBack getIHandlerCallBack() { return b.callBack; }
    public boolean isMultiSelect() { return b.multiSelect; }
    public List<String> getPathList() { return b.pathList; }

    public static class Builder {
        private ImageLoader imageLoader;
        private IHandlerCallBack callBack;
        private String provider;
        private List<String> pathList = new ArrayList<>();
        private boolean multiSelect;
        private boolean showCamera;
        private String filePath;
        /**
         * Unlike the library's GalleryConfig, which has a getter for each of provider, showCamera,
         * filePath and crop, this stub stores those four but never reads them.
         */
        private boolean crop;

        public Builder imageLoader(ImageLoader imageLoader) { this.imageLoader = imageLoader; return this; }
        public Builder iHandlerCallBack(IHandlerCallBack callBack) { this.callBack = callBack; return this; }
        public Builder provider(String provider) { this.provider = provider; return this; }
        public Builder pathList(List<String> pathList) { this.pathList = pathList; return this; }
        public Builder multiSelect(boolean multiSelect) { this.multiSelect = multiSelect; return this; }
        public Builder isShowCamera(boolean showCamera) { this.showCamera = showCamera; return this; }
        public Builder filePath(String filePath) { this.filePath = filePath; return this; }
        public Builder crop(boolean crop) { this.crop = crop; return this; }
        public GalleryConfig build() { return new GalleryConfig(this); }
    }
}
