/*
 * Setters only record options and return this for chaining; createPopup() asks the subclass for
 * its attributes first, so setContentView() and the other setters called inside initAttributes()
 * take effect before the layout is inflated and the PopupWindow is built from them.
 * showAtLocation() builds the popup on first use, lays the dim over the activity and then shows
 * the popup. The dismiss listener removes the dim however the popup closes. The mDim field is the
 * only link between applyDim() and clearDim().
 */
package com.velbevo.sns.utils.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Base of the app's popups. A subclass sets its layout and options in initAttributes() and finds
 * its views in initViews(); createPopup() builds the window. With background dim on, the
 * activity's window is covered by black at the dim value's opacity while the popup shows.
 */
public abstract class BaseCustomPopupWindow {
    /**
     * Must be an Activity for the dim to work; with any other Context the popup shows undimmed.
     */
    protected Context mContext;
    private PopupWindow mPopupWindow;
    private int mLayoutId;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mAnimationStyle;
    private boolean mFocusAndOutsideEnable = true;
    private boolean mBackgroundDimEnable;
    /**
     * Default dim: (int) (255 * 0.7f) gives alpha 178 of 255.
     */
    private float mDimValue = 0.7f;
    private ColorDrawable mDim;

    public BaseCustomPopupWindow(Context context) {
        mContext = context;
    }

    protected abstract void initAttributes();

    protected abstract void initViews(View view);

    public BaseCustomPopupWindow setContentView(int layoutId, int width, int height) {
        mLayoutId = layoutId;
        mWidth = width;
        mHeight = height;
        return this;
    }

    /**
     * True makes the popup take focus and close on a touch outside it.
     */
    public BaseCustomPopupWindow setFocusAndOutsideEnable(boolean enable) {
        mFocusAndOutsideEnable = enable;
        return this;
    }

    public BaseCustomPopupWindow setBackgroundDimEnable(boolean enable) {
        mBackgroundDimEnable = enable;
        return this;
    }

    /**
     * Opacity of the dim, from 0 (none) to 1 (black).
     */
    public BaseCustomPopupWindow setDimValue(float dimValue) {
        mDimValue = dimValue;
        return this;
    }

    public BaseCustomPopupWindow setAnimationStyle(int animationStyle) {
        mAnimationStyle = animationStyle;
        return this;
    }

    public BaseCustomPopupWindow createPopup() {
        // Runs first because the subclass normally calls setContentView() here, and the inflate
        // below needs that layout id and size.
        initAttributes();
        View contentView = LayoutInflater.from(mContext).inflate(mLayoutId, null);
        mPopupWindow = new PopupWindow(contentView, mWidth, mHeight);
        if (mAnimationStyle != 0) {
            mPopupWindow.setAnimationStyle(mAnimationStyle);
        }
        mPopupWindow.setFocusable(mFocusAndOutsideEnable);
        mPopupWindow.setOutsideTouchable(mFocusAndOutsideEnable);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Clears the dim whether dismiss() or a touch outside the popup closed it.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                clearDim();
            }
        });
        initViews(contentView);
        return this;
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Lazy creation lets a caller show without calling createPopup() first; later calls reuse
        // the same window and views.
        if (mPopupWindow == null) {
            createPopup();
        }
        applyDim();
        mPopupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    private void applyDim() {
        // While mDim is set the dim is already on, so showing again before a dismiss adds no
        // second overlay.
        if (!mBackgroundDimEnable || !(mContext instanceof Activity) || mDim != null) {
            return;
        }
        ViewGroup root = (ViewGroup) ((Activity) mContext).getWindow().getDecorView().getRootView();
        mDim = new ColorDrawable(Color.BLACK);
        // Bounds are the root's size at show time; the dim is not resized if the window changes
        // size later.
        mDim.setBounds(0, 0, root.getWidth(), root.getHeight());
        mDim.setAlpha((int) (255 * mDimValue));
        // The overlay draws above all of the decor view's content without changing its layout.
        root.getOverlay().add(mDim);
    }

    private void clearDim() {
        if (mDim != null && mContext instanceof Activity) {
            ((Activity) mContext).getWindow().getDecorView().getRootView().getOverlay().remove(mDim);
            // Cleared so the next show builds a fresh dim.
            mDim = null;
        }
    }
}
