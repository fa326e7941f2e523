/* Stand-in for PictureSelector (see com.luck.picture.lib.PictureSelector): one chosen picture. */
package com.luck.picture.lib.entity;

import com.luck.picture.lib.config.PictureMimeType;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private final String path;
    private final boolean compressed;

    public LocalMedia(String path, boolean compressed) {
        this.path = path;
        this.compressed = compressed;
    }

    public String getPath() {
        return path;
    }

    /**
     * Gives the original path, not a separate compressed file as the library writes.
     */
    public String getCompressPath() {
        return compressed ? path : null;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public String getCutPath() {
        return null;
    }

    public boolean isCut() {
        return false;
    }

    public long getDuration() {
        return 0;
    }

    public int getMimeType() {
        return PictureMimeType.ofImage();
    }

    public String getPictureType() {
        return "image/jpeg";
    }
}
