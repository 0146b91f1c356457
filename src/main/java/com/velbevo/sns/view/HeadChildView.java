/*
 * A plain View subclass that keeps its Context and carries a list of image URLs, a Paint and an
 * image size, plus a helper that fills an ImageView from a URL.
 */
package com.velbevo.sns.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velbevo.sns.R;

import java.util.ArrayList;
import java.util.List;

public class HeadChildView extends View {
    private Context context;

    public HeadChildView(Context context) {
        // Passes null attributes so that both constructors share one setup.
        this(context, null);
    }

    public HeadChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    private static final int MAX_SIZE = 3;
    private int MIN_WIDTH_AND_HEIGHT;

    int mImgSize = 0;
    Paint mPaint = new Paint();
    List<String> mImgUrls = new ArrayList<String>();

    /**
     * An empty or null URL decodes the default_head bitmap directly. Any other URL goes through
     * Glide with full disk caching and no fade, and default_head shows while loading and after a
     * failure.
     */
    private void showImage(Context mContext, ImageView mImageView, String url) {
        if (TextUtils.isEmpty(url)) {
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.default_head);
            mImageView.setImageBitmap(bitmap);
        } else {
            Glide.with(mContext)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .placeholder(R.mipmap.default_head)// 加载前显示的图
                    .error(R.mipmap.default_head)// 加载失败时显示的图
                    .into(mImageView);

        }
    }
}
