/*
 * Shows a one-line comment input and passes the trimmed text to an OnTextSendListener when the
 * send button or the confirm area is tapped. The constructor inflates the layout, finds each view
 * and installs every listener. setmOnTextSendListener must be called before the user can send,
 * because both send handlers call the listener directly. The dialog closes on a tap on the outside
 * area, on the IME send or done action, on a tap on the input panel, and when layout changes show
 * the soft keyboard going from visible to hidden. mLastDiff carries the keyboard height between
 * layout passes, and dismiss resets it.
 */
package com.velbevo.sns.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velbevo.sns.R;

public class CommentTextMsgDialog extends Dialog {
    private Context mContext;
    private OnTextSendListener mOnTextSendListener;
    private EditText messageTextView;
    private InputMethodManager imm;
    private TextView confirmBtn;
    private LinearLayout mConfirmArea;
    private RelativeLayout rlDlg;
    private LinearLayout mBarrageArea;
    /**
     * Last measured gap, in pixels, between the root view's height and the visible window frame's
     * bottom. A value above 0 means the keyboard covered part of the window.
     */
    private int mLastDiff = 0;

    /**
     * @param context  context
     * @param theme    themeId
     */
    public CommentTextMsgDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        setContentView(R.layout.comment_input_text);

        messageTextView = (EditText) findViewById(R.id.et_input_message);
        // Without a multi-line flag the field becomes single-line, so the keyboard shows an action
        // key rather than inserting newlines.
        messageTextView.setInputType(InputType.TYPE_CLASS_TEXT);
        // With CLEAR the filter colour has no effect and the background's pixels are wiped, so the
        // field draws without its default underline.
        messageTextView.getBackground()
                .setColorFilter(context.getResources().getColor(R.color.transparent), PorterDuff.Mode.CLEAR);

        //发送按钮
        confirmBtn = (TextView) findViewById(R.id.confrim_btn);
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty: "  " becomes "" and shows
                // the toast instead of sending. The dialog stays open after a send, and clearing
                // or closing it is up to the caller.
                String trim = messageTextView.getText().toString().trim();
                if (!TextUtils.isEmpty(trim)) {
                        mOnTextSendListener.onTextSend(trim);
                } else {
                    Toast.makeText(mContext, "不能发送空白消息!", Toast.LENGTH_LONG).show();
                }

            }
        });

        messageTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Compares actionId with IME action codes. SEND closes without consuming the
                // event. DONE, or a value equal to the Enter key code, hides the keyboard and
                // closes only when the field has text. Neither path calls onTextSend.
                switch(actionId){
                    case EditorInfo.IME_ACTION_SEND:
                        dismiss();
                        return false;
                    case EditorInfo.IME_ACTION_DONE:
                    case KeyEvent.KEYCODE_ENTER:
                        if(messageTextView.getText().length()>0){
                            imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
                            dismiss();

                        }else{
                            Toast.makeText(mContext, "input can not be empty!", Toast.LENGTH_LONG).show();
                        }
                        // Returning true marks the action as handled. This check uses the raw
                        // length, so whitespace-only text passes here, unlike in the send
                        // handlers.
                        return true;
                }
                return false;
            }
        });

        mConfirmArea = (LinearLayout) findViewById(R.id.confirm_area);
        mConfirmArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String trim = messageTextView.getText().toString().trim();
                // Same trimmed check as the send button, so a tap anywhere in the confirm area
                // also sends.
                if (!TextUtils.isEmpty(trim)) {
                    mOnTextSendListener.onTextSend(trim);
                } else {
                    Toast.makeText(mContext, "input can not be empty!", Toast.LENGTH_LONG).show();
                }

            }
        });


        messageTextView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Logs each key event and returns false, so normal key handling still takes place.
                Log.d("My test","onKey "+event.getCharacters());
                return false;
            }
        });

        rlDlg = (RelativeLayout) findViewById(R.id.rl_outside_view);
        rlDlg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the background outside the input panel close the dialog. Taps on the
                // panel itself are handled by barrageArea's own listener below.
                if(v.getId() != R.id.rl_inputdlg_view){
                    CommentTextMsgDialog.this.dismiss();
                }
            }
        });

        LinearLayout barrageArea = (LinearLayout) findViewById(R.id.rl_inputdlg_view);
        barrageArea.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                // Root height minus the visible frame's bottom gives the height hidden by the
                // keyboard. With a 1920 px root and a visible bottom of 1100, the diff is 820.
                // Once the keyboard closes, the bottom returns to 1920 and the diff becomes 0.
                int currentDiff = getWindow().getDecorView().getRootView().getHeight() - rect.bottom;
                // Dismisses only on the change from covered to uncovered, so a first layout with
                // the keyboard still hidden (previous 0, current 0) does not close the dialog.
                if (currentDiff <= 0 && mLastDiff > 0) {
                    dismiss();
                }
                mLastDiff = currentDiff;
            }
        });
        barrageArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the input panel also closes the dialog, but it hides the keyboard
                // first.
                imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
                dismiss();
            }
        });



    }

    public interface OnTextSendListener {
        public void onTextSend(String msg);
    }

    public void setmOnTextSendListener(OnTextSendListener listener) {
        mOnTextSendListener = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Reset so that the next showing starts from a hidden-keyboard state, and the first
        // keyboard opening is not read as a closing.
        mLastDiff = 0;
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Lets the caller empty the field after a send, because sending leaves the text in place.
     */
    public void clearText() {
        messageTextView.setText("");
    }
}
