// Small working replacement for me.shihao XRadioGroup: a LinearLayout that makes the RadioButtons
// nested at any depth inside it exclusive and reports the checked id to OnCheckedChangeListener.
package me.shihao.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

public class XRadioGroup extends LinearLayout {
    private int checkedId = View.NO_ID;
    private OnCheckedChangeListener listener;
    private boolean updating;
    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            if (isChecked && !updating) {
                check(button.getId());
            }
        }
    };

    public interface OnCheckedChangeListener {
        void onCheckedChanged(XRadioGroup group, int checkedId);
    }

    public XRadioGroup(Context context) {
        super(context);
    }

    public XRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public void check(int id) {
        updating = true;
        setChecked(this, id);
        updating = false;
        if (checkedId != id) {
            checkedId = id;
            if (listener != null) {
                listener.onCheckedChanged(this, id);
            }
        }
    }

    /** Hooks every nested RadioButton and checks only the one with this id; MIN_VALUE just hooks them and reads the checked one. */
    private void setChecked(ViewGroup group, int id) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                RadioButton button = (RadioButton) child;
                button.setOnCheckedChangeListener(childListener);
                if (id != Integer.MIN_VALUE) {
                    button.setChecked(button.getId() == id);
                } else if (button.isChecked()) {
                    checkedId = button.getId();
                }
            } else if (child instanceof ViewGroup) {
                setChecked((ViewGroup) child, id);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setChecked(this, Integer.MIN_VALUE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setChecked(this, Integer.MIN_VALUE);
    }
}
