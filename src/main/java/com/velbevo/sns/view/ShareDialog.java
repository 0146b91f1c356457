/*
 * Shows a bottom, full-width share panel with four targets. Each click, routed by
 * ShareDialog_ViewBinding, maps its button to one SHARE_MEDIA value, stores that value in
 * shareMedia and passes it to OnShareBoardClickListener.share. If no listener is set, a click does
 * nothing, and the dialog does not dismiss itself after a choice.
 */
package com.velbevo.sns.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.velbevo.sns.R;

public class ShareDialog extends Dialog {

    /**
     * The last platform chosen; it is written only when a listener is present.
     */
    private SHARE_MEDIA shareMedia;

    TextView tvShareWechat;
    TextView tvShareWxCircle;
    TextView tvShareQQ;
    TextView tvShareQzone;

    private OnShareBoardClickListener shareClickListener;

    public ShareDialog(Context context) {
        // Without a theme argument, the dialog uses MyDialogStyle.
        super(context, R.style.MyDialogStyle);
    }

    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ShareDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_dialog);
        // This must follow setContentView so that the binding finds the four text views in the
        // window.
        ButterKnife.bind(this);

        //底部出现，左右填充
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // MATCH_PARENT width with BOTTOM gravity stretches the panel across the screen, and
        // WRAP_CONTENT height keeps it as tall as its layout.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }

    public void setShareClickListener(OnShareBoardClickListener shareClickListener) {
        this.shareClickListener = shareClickListener;
    }

    public interface OnShareBoardClickListener {
        void share(SHARE_MEDIA shareMedia);
    }

    public void shareWechat() {
        if (shareClickListener != null) {
            shareMedia = SHARE_MEDIA.WEIXIN;
            shareClickListener.share(shareMedia);
        }
    }

    /**
     * Click handler for share_wxcircle; it sends WEIXIN_CIRCLE.
     */
    public void setTvShareWxCircle() {
        if (shareClickListener != null) {
            shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
            shareClickListener.share(shareMedia);
        }
    }

    public void shareQQ() {
        if (shareClickListener != null) {
            shareMedia = SHARE_MEDIA.QQ;
            shareClickListener.share(shareMedia);
        }
    }

    public void shareQzone() {
        if (shareClickListener != null) {
            shareMedia = SHARE_MEDIA.QZONE;
            shareClickListener.share(shareMedia);
        }
    }
}
