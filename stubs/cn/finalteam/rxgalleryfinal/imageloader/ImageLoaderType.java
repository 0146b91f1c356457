// Small working replacement for RxGalleryFinal's ImageLoaderType: the gallery's image loader
// choice (the system picker shows the images, so it has no effect).
package cn.finalteam.rxgalleryfinal.imageloader;

public enum ImageLoaderType {
    FRESCO
}
