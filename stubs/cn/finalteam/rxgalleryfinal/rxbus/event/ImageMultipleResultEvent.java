// Small working replacement for RxGalleryFinal's ImageMultipleResultEvent: the result of a multi pick.
package cn.finalteam.rxgalleryfinal.rxbus.event;

import java.util.List;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

public class ImageMultipleResultEvent {
    private final List<MediaBean> result;

    public ImageMultipleResultEvent(List<MediaBean> result) {
        this.result = result;
    }

    public List<MediaBean> getResult() {
        return result;
    }

    /** The system picker has no original/compressed switch: the picked file is always the original. */
    public boolean isOriginPhoto() {
        return true;
    }
}
