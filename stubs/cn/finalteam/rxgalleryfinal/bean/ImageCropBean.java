// Small working replacement for RxGalleryFinal's ImageCropBean: the single picked item of a radio pick.
package cn.finalteam.rxgalleryfinal.bean;

public class ImageCropBean extends MediaBean {
    public ImageCropBean(MediaBean bean) {
        super(bean.getOriginalPath(), bean.getWidth(), bean.getHeight());
    }
}
