/*
 * A LinearLayout that infers whether the soft keyboard is shown from changes in its own bottom
 * edge at each layout, and reports this to one listener. The first layout records the bottom and
 * reports INIT. After that the largest bottom seen is kept: a smaller bottom reports SHOW, and a
 * return to that maximum after a SHOW reports HIDE.
 */
package com.velbevo.sns.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.velbevo.sns.utils.LogUtil;

/**
 * 监听键盘弹出隐藏linearlayout
 */
public class KeyboardListenerLinearlayout extends LinearLayout{

	private static final String TAG = KeyboardListenerLinearlayout.class.getSimpleName();
	public static final byte KEYBOARD_STATE_INIT = -1;//初始状态
	public static final byte KEYBOARD_STATE_HIDE = -2;//隐藏状态
	public static final byte KEYBOARD_STATE_SHOW= -3;//显示状态 
	private onKeyboaddsChangeListener mListener;
	private boolean mHasInit;
	private boolean mHasKeybord;
	private int mHeight;
	
	public KeyboardListenerLinearlayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public KeyboardListenerLinearlayout(Context context) {
		super(context);
	}
	
	public void setOnkbdStateListener(onKeyboaddsChangeListener listener){
		this.mListener = listener;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if(!mHasInit){
			mHasInit = true;
			mHeight = b;
			if(mListener != null){
				mListener.onKeyBoardStateChange(KEYBOARD_STATE_INIT);				
			}
		}else{
			// mHeight only grows, so it holds the tallest bottom edge seen so far.
			mHeight = mHeight < b ? b : mHeight;
		}
		// This fires on every layout pass while the bottom is below the maximum, so SHOW can
		// repeat; bottoms of 1920, then 1100, then 1920 give INIT, SHOW, HIDE.
		if(mHasInit && mHeight > b){
			mHasKeybord = true;
			if(mListener != null){
				mListener.onKeyBoardStateChange(KEYBOARD_STATE_SHOW);				
			}
			LogUtil.debug(TAG,"show keyboard.......");			
		}
		// mHasKeybord makes HIDE go out once, and only after a SHOW.
		if(mHasInit && mHasKeybord && mHeight == b){
			mHasKeybord = false;
			if(mListener != null){
				mListener.onKeyBoardStateChange(KEYBOARD_STATE_HIDE);				
			}
			LogUtil.debug(TAG,"hide keyboard.......");
		}
		
	}
	
	public interface onKeyboaddsChangeListener{
		 void onKeyBoardStateChange(int state);
	}
	
}
