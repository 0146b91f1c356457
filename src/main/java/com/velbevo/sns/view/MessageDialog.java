/*
 * Builds a dialog that back-press can't dismiss, with an OK button and an optional cancel button.
 * A one-line message is centered and a longer one is left-aligned.
 */
package com.velbevo.sns.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.velbevo.sns.R;

public class MessageDialog extends Dialog {

	private String message;
	private View.OnClickListener cancelListener;
	private TextView tvCancel;
	private TextView tvOk;
	private TextView tvMessage;
	private View line;
	private boolean hasTwoButton;


	/**
	 * hasTwoButton is stored before initView, which reads it, and setMessage runs after initView
	 * so that tvMessage exists.
	 */
	public MessageDialog(Context context, String message, boolean hasTwoButton){
		super(context, R.style.custom_dialog);
		setCancelable(false);
		this.message = message;
		this.hasTwoButton = hasTwoButton;
		initView();
		setMessage(message);
	}

	private void initView() {
		setContentView(R.layout.common_dialog_message);
		tvOk = (TextView) findViewById(R.id.tv_ok);
		tvCancel = (TextView) findViewById(R.id.tv_cancel);
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A set cancel listener replaces the default dismiss, so it must dismiss the
				// dialog itself if needed.
				if (cancelListener != null) {
					cancelListener.onClick(v);
				} else {
					dismiss();
				}
			}
		});

		tvMessage = (TextView) findViewById(R.id.tv_message);
		ViewTreeObserver vto = tvMessage.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				if (!message.isEmpty()) {
					if (1 == tvMessage.getLineCount()) {
						tvMessage.setGravity(Gravity.CENTER);
					} else {
						tvMessage.setGravity(Gravity.LEFT);
					}
				}
				return true;
			}
		});
		line = findViewById(R.id.line);
		if (!hasTwoButton) {
			tvCancel.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
		}
	}

	public void setMessage(String message){
		this.message = message;
		tvMessage.setText(message);
	}

	/**
	 * 设置确定按钮监听器
	 * @param clickOkListener
	 */
	public void setOnClickOkListener(View.OnClickListener clickOkListener) {
		// OK has no default action; without a listener a tap does not close the dialog.
		tvOk.setOnClickListener(clickOkListener);
	}

	/**
	 * 设置取消按钮监听器
	 * **/
	public void setCancelListener(View.OnClickListener cancelListener) {
		this.cancelListener = cancelListener;
	}

	public void setOkText(CharSequence text) {
		tvOk.setText(text);
	}

	public void setCancelText(CharSequence text) {
		tvCancel.setText(text);
	}
}
