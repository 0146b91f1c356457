// Small working replacement for RxGalleryFinal's IRadioImageCheckedListener: gets the cropped file
// (a java.io.File) after a single image pick.
package cn.finalteam.rxgalleryfinal.ui.base;

public interface IRadioImageCheckedListener {
    void cropAfter(Object t);

    boolean isActivityFinish();
}
