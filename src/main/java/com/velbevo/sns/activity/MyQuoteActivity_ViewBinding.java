/*
 * Links the quote screen's back icon, title and the two price labels to MyQuoteActivity's fields.
 * Taps on the back icon, the video price and the voice price are routed to back, onVideoQuoteClick
 * and onVoiceQuoteClick. Every id must be present with the right type, or the constructor fails.
 * The three tappable views are kept so unbind can remove their listeners and clear the activity's
 * fields, and unbind may run only once.
 */
package com.velbevo.sns.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velbevo.sns.R;

public class MyQuoteActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value here means the bindings are already gone.
     */
    private MyQuoteActivity target;
    private View view2131230792;
    private View view2131231767;
    private View view2131231803;

    public MyQuoteActivity_ViewBinding(MyQuoteActivity target) {
        // Searches the whole window's view tree for the ids below.
        this(target, target.getWindow().getDecorView());
    }

    public MyQuoteActivity_ViewBinding(final MyQuoteActivity target, View source) {
        this.target = target;

        View view;
        // The back icon is bound by the id back_img, which is the id MyQuoteActivity's annotations
        // use.
        view = Utils.findRequiredView(source, R.id.back_img, "field 'imgBack' and method 'back'");
        target.imgBack = Utils.castView(view, R.id.back_img, "field 'imgBack'", ImageView.class);
        view2131230792 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
        // A tap on the video price runs the status checks in onVideoQuoteClick and does not open
        // the dialog directly.
        view = Utils.findRequiredView(source, R.id.video_price_tv, "field 'tvViedoPrice' and method 'onVideoQuoteClick'");
        target.tvViedoPrice = Utils.castView(view, R.id.video_price_tv, "field 'tvViedoPrice'", TextView.class);
        view2131231767 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVideoQuoteClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.voice_price_tv, "field 'tvVoicePrice' and method 'onVoiceQuoteClick'");
        target.tvVoicePrice = Utils.castView(view, R.id.voice_price_tv, "field 'tvVoicePrice'", TextView.class);
        view2131231803 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVoiceQuoteClick();
            }
        });
    }

    @Override
    public void unbind() {
        MyQuoteActivity target = this.target;
        // A second unbind call throws here instead of touching views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.tvTitle = null;
        target.tvViedoPrice = null;
        target.tvVoicePrice = null;

        // Removing the listeners stops later taps from reaching an activity whose fields are now
        // null.
        view2131230792.setOnClickListener(null);
        view2131230792 = null;
        view2131231767.setOnClickListener(null);
        view2131231767 = null;
        view2131231803.setOnClickListener(null);
        view2131231803 = null;
    }
}
