// Stand-in for PictureSelector 2.x (com.luck.picture.lib.entity.LocalMedia): one picked picture:
// its file path, and the paths of its cropped and compressed versions when it has them.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private String path;
    private String cutPath;
    private String compressPath;

    public LocalMedia() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    /** Whether a cropped version exists. */
    public boolean isCut() {
        return cutPath != null && !cutPath.isEmpty();
    }

    /** Whether a compressed version exists. */
    public boolean isCompressed() {
        return compressPath != null && !compressPath.isEmpty();
    }
}
