// Small working replacement for RxGalleryFinal's builder: configures a single image pick and opens
// the system picker through RxGalleryFinalApi.
package cn.finalteam.rxgalleryfinal;

import android.app.Activity;
import android.content.Context;

import com.yalantis.ucrop.model.AspectRatio;

import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;

public class RxGalleryFinal {
    private final RxGalleryFinalApi api;

    private RxGalleryFinal(Activity activity) {
        api = RxGalleryFinalApi.getInstance(activity).setType(RxGalleryFinalApi.TYPE_SELECT_IMAGE, RxGalleryFinalApi.TYPE_RADIO);
    }

    public static RxGalleryFinal with(Context context) {
        return new RxGalleryFinal((Activity) context);
    }

    public RxGalleryFinal image() {
        api.video = false;
        return this;
    }

    public RxGalleryFinal radio() {
        api.multi = false;
        return this;
    }

    public RxGalleryFinal cropAspectRatioOptions(int defaultIndex, AspectRatio... ratios) {
        api.cropX = ratios[defaultIndex].getAspectRatioX();
        api.cropY = ratios[defaultIndex].getAspectRatioY();
        return this;
    }

    /** The picked image is delivered as is; a cropped copy goes only to onCropImageResult listeners. */
    public RxGalleryFinal crop() {
        return this;
    }

    /** The system picker shows the images, so the loader choice has no effect. */
    public RxGalleryFinal imageLoader(ImageLoaderType type) {
        return this;
    }

    public RxGalleryFinal subscribe(RxBusResultDisposable<ImageRadioResultEvent> event) {
        api.radio(event);
        return this;
    }

    public void openGallery() {
        api.open();
    }
}
