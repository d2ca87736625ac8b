/*
 * Stand-in for the vad ad SDK (com.vad.sdk.core), which can't be had here:
 * a TextView whose marquee scrolls without focus while it is on.
 */
package com.vad.sdk.core.view.v30;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

public class AlwaysMarqueeTextView extends TextView {

	private boolean marquee = false;

	public AlwaysMarqueeTextView(Context context) {
		super(context);
	}

	public void setMarquee(boolean marquee) {
		this.marquee = marquee;
		setEllipsize(marquee ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
		setMarqueeRepeatLimit(-1);
	}

	@Override
	public boolean isFocused() {
		return marquee;
	}
}
