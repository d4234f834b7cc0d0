package com.gc.materialdesign.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/** Replacement for the material-design library's floating button: a platform Button. */
public class ButtonFloat extends Button {

	public ButtonFloat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Gives the button a ripple of the colour when pressed, over its own background. */
	public void setRippleColor(int color) {
		setBackground(new RippleDrawable(ColorStateList.valueOf(color), getBackground(), null));
	}
}
