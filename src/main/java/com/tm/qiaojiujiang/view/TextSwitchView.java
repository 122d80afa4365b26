/*
 * Shows a queue of strings one at a time in a two-child ViewSwitcher, dropping each string once it
 * has been shown. A Timer ticks every 5000 ms on its own thread and posts message 1 to mHandler,
 * which calls updateText on the thread that built the view, only while the window is visible.
 * updateText puts the head string into the hidden child, swaps children and stops the timer once
 * the queue is empty. Attach, detach and window visibility changes start or cancel the timer, and
 * addString restarts it when it is null.
 */
package com.tm.qiaojiujiang.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.tm.qiaojiujiang.R;
import com.tm.qiaojiujiang.tools.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TextSwitchView extends ViewSwitcher implements ViewSwitcher.ViewFactory {

	/**
	 * Delay before the first tick and period between ticks, in milliseconds, for every Timer this
	 * view schedules.
	 */
	long time = 5000;

	String defaultText;
	private Context context;


	public TextSwitchView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public TextSwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private void init() {
		setFactory(this);
		setInAnimation(AnimationUtils.loadAnimation(context, R.anim.in_animation));
		setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.out_animation));
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		if (visibility == GONE || visibility == INVISIBLE) {
			destroyTimer();
		} else {
			initTimer();
		}
	}

	/**
	 * The TimerTask only sends message 1 here, so each child change runs on this handler's looper
	 * thread rather than the Timer thread, and a tick while the window is hidden is dropped.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (getWindowVisibility() == VISIBLE) {
					updateText();
				}
				break;
			}
		}
	};

	private List<String> resources = new ArrayList<String>();

	/**
	 * A null timer means none is running, whether never started or stopped on an empty queue; then
	 * a new one starts and the string shows at once instead of after 5000 ms.
	 */
	public void addString(String res) {
		resources.add(res);
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new MyTask(), time, time);
			updateText();
		}
	}

	public void setDefaultText(String defaultText) {
		this.defaultText = defaultText;
		// The children already exist: the one showing takes the text now.
		((TextView) getCurrentView().findViewById(R.id.text)).setText(defaultText);
	}



	private Timer timer;

	@Override
	protected void onAttachedToWindow() {
		initTimer();
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		destroyTimer();
		super.onDetachedFromWindow();
	}

	/**
	 * The null check keeps repeated attach and visibility callbacks from scheduling a second
	 * timer.
	 */
	private void initTimer() {
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new MyTask(), time, time);
		}
	}

	/**
	 * A cancelled Timer cannot be scheduled again, so the field is cleared to let initTimer create
	 * a new one.
	 */
	private void destroyTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}



	private class MyTask extends TimerTask {

		@Override
		public void run() {
			mHandler.sendEmptyMessage(1);
		}

	}

	public String getItem(int position) {
		return position < resources.size() ? resources.get(position) : null;
	}

	/**
	 * Always takes index 0; remove(str) drops the first equal element, which is that head even if
	 * duplicates are queued.
	 */
	private void updateText() {
		String str = getItem(0);
		if (str != null) {
			setText(str);
			resources.remove(str);
		}else {
			destroyTimer();
		}
	}

	/**
	 * Writing into the hidden child before showNext lets the in and out animations run between the
	 * old and the new text.
	 */
	public void setText(CharSequence text) {
		TextView textview = getNextView().findViewById(R.id.text);
		textview.setText(text);
		showNext();
	}

	@Override
	public View makeView() {
		// ViewSwitcher calls this once per child; defaultText reaches them only if set before
		// then, so setDefaultText also writes to the current child.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.item_text, null);
		TextView text = view.findViewById(R.id.text);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				Tools.dp2px(getContext(), 40.0F));
		view.setLayoutParams(lp);
		if (defaultText != null) {
			text.setText(defaultText);
		}
		return view;
	}


}
