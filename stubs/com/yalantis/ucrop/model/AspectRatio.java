// Small working replacement for uCrop's AspectRatio: a titled x:y crop ratio.
package com.yalantis.ucrop.model;

public class AspectRatio {
    /**
     * The title is stored with no getter in this stub, unlike uCrop's AspectRatio, which offers
     * getAspectRatioTitle.
     */
    private final String aspectRatioTitle;
    private final float aspectRatioX;
    private final float aspectRatioY;

    public AspectRatio(String aspectRatioTitle, float aspectRatioX, float aspectRatioY) {
        this.aspectRatioTitle = aspectRatioTitle;
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
    }

    public float getAspectRatioX() {
        return aspectRatioX;
    }

    public float getAspectRatioY() {
        return aspectRatioY;
    }
}
