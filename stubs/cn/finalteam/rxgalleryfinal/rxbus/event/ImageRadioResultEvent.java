// Small working replacement for RxGalleryFinal's ImageRadioResultEvent: the result of a single pick.
package cn.finalteam.rxgalleryfinal.rxbus.event;

import cn.finalteam.rxgalleryfinal.bean.ImageCropBean;

public class ImageRadioResultEvent {
    private final ImageCropBean result;

    public ImageRadioResultEvent(ImageCropBean result) {
        this.result = result;
    }

    public ImageCropBean getResult() {
        return result;
    }

    /** The system picker has no original/compressed switch: the picked file is always the original. */
    public boolean isOriginPhoto() {
        return true;
    }
}
