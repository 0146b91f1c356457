// Stand-in for UMeng UMImage: holds the image url and thumbnail of a share that never goes out.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    final String url;
    UMImage thumb;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
