/*
 * Shows a bottom, full-width dialog where the user picks one number from a wheel that runs from
 * min to max in steps of interval. onCreate builds the list of number strings, hands it to the
 * LoopView and reports each selected entry through OnDialogOperateListener.onQuoteSelect.
 * ButterKnife.bind connects the cancel and confirm text views to cancel() and confirm() through
 * QuoteSelectDialog_ViewBinding. The listener field is read only when an event fires, so it can be
 * set before or after show().
 */
package com.velbevo.sns.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;
import com.velbevo.sns.R;

import java.util.ArrayList;
import java.util.List;

public class QuoteSelectDialog extends Dialog {


    private final int min;
    private final int max;
    /**
     * Step between entries. It must be positive, otherwise i never grows and the loop in onCreate
     * never ends.
     */
    private final int interval;
    private Context context;

    LoopView loopView;
    TextView tvCancel;
    TextView tvConfirm;
    private OnDialogOperateListener onDialogOperateListener;

    public QuoteSelectDialog(Context context, int theme, int min, int max, int interval) {
        super(context, theme);
        this.min = min;
        this.max = max;
        this.interval = interval;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quote_select_dialog);
        // This must follow setContentView, because the binding looks for loopView and both text
        // views in the window's content.
        ButterKnife.bind(this);
        List<String> list = new ArrayList<>();
        list.add(String.valueOf(min));
        // Example: min 10, max 25 and interval 10 give 10, 20, then 30 clamped to 25, so when min
        // < max the last entry is max. If min >= max, the list holds only min.
        for (int i = min; i < max; ) {
            i += interval;
            if (i > max) {
                i = max;
            }
            list.add(String.valueOf(i));
        }
        loopView.setItems(list);
        loopView.setInitPosition(0);
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (null != onDialogOperateListener) {
                    // index is a position in list, so the callback gets the text of the chosen
                    // entry rather than a number.
                    onDialogOperateListener.onQuoteSelect(list.get(index));
                }
            }
        });
        //底部出现，左右填充
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }

    public interface OnDialogOperateListener {
        void onQuoteSelect(String currencyType);

        void onConfirm();

    }


    public void setOnDialogOperateListener(OnDialogOperateListener onDialogOperateListener) {
        this.onDialogOperateListener = onDialogOperateListener;
    }

    @Override
    public void cancel() {
        // Only dismisses the dialog; the base class's cancel notification is skipped.
        dismiss();
    }

    public void confirm() {
        if (null != onDialogOperateListener) {
            onDialogOperateListener.onConfirm();
        }
        // onConfirm runs before dismiss, so the listener is called while the dialog is still
        // showing.
        dismiss();
    }


}
