// Small working replacement for RxGalleryFinal's MediaBean: a picked file copied into the app's
// cache, with its image size (-1 when not an image).
package cn.finalteam.rxgalleryfinal.bean;

public class MediaBean {
    private final String originalPath;
    private final int width;
    private final int height;

    public MediaBean(String originalPath, int width, int height) {
        this.originalPath = originalPath;
        this.width = width;
        this.height = height;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    /** No thumbnails are made: the thumbnail paths are the picked file itself. */
    public String getThumbnailBigPath() {
        return originalPath;
    }

    public String getThumbnailSmallPath() {
        return originalPath;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
