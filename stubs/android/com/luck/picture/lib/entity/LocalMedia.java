// Stand-in for PictureSelector v2's com.luck.picture.lib.entity.LocalMedia (no usable build is served):
// one picked picture, known by its file path.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
