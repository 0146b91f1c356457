/*
 * Decoding runs asynchronously through SVGAParser, and all view changes happen in its completion
 * callbacks. On success the view is shown, set to one loop, given a callback that hides it on
 * finish, and then started. A decode error logs the URL and hides the view. A malformed URL is
 * only logged, and the view keeps whatever visibility it had.
 */
package com.velbevo.sns.utils;

import android.content.Context;
import android.view.View;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.URL;

/**
 * Plays a gift's SVGA animation from its URL once in the given view, which shows only while it
 * plays.
 */
public class GiftSVGAnimUtils {
    private static final String TAG = "GiftSVGAnimUtils";

    public static void setSVGAnim(Context context, final SVGAImageView imageView, String url) {
        try {
            // new URL(url) throws before any parsing starts when the string is not a valid URL, so
            // that case lands in the outer catch and never reaches onError.
            new SVGAParser(context).decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    imageView.setVisibility(View.VISIBLE);
                    // With a single loop, onFinished fires after one play, and that is what hides
                    // the view again.
                    imageView.setLoops(1);
                    imageView.setCallback(new SVGACallback() {
                        @Override
                        public void onPause() {
                        }

                        @Override
                        public void onFinished() {
                            imageView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onRepeat() {
                        }

                        @Override
                        public void onStep(int frame, double percentage) {
                        }
                    });
                    // The loop count and callback are set before the item is attached and started,
                    // so even the first play ends in onFinished.
                    imageView.setVideoItem(videoItem);
                    imageView.startAnimation();
                }

                @Override
                public void onError() {
                    LogUtil.error(TAG, "svga decode failed: " + url);
                    imageView.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            LogUtil.error(TAG, "bad svga url: " + url);
        }
    }
}
