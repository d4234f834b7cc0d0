package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;

/** Replacement for the material-design library's check box: a platform CheckBox. */
public class CheckBox extends android.widget.CheckBox {

	public CheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
