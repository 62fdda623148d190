package com.valtetor.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.valtetor.res.R;

/**
 * EditText that takes its typeface from FontManager, using the constructor argument or the layout
 * attribute. A null typeface keeps the default font.
 */
public class EditText_Evlezo extends EditText {

	public EditText_Evlezo(Context context, String font)
	{
		super(context);

		if (font != null)
		{
			Typeface tf = FontManager.loadTypeface(context, font);

			if (tf != null)
				this.setTypeface(tf);
		}
	}

	public EditText_Evlezo(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		// In the layout editor, attributes and fonts are skipped.
		if(!isInEditMode())
		{
			// Obtencion del atributo Font desde el Layout
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EditText_Evlezo);
			String sFont = a.getString(R.styleable.EditText_Evlezo_et_font);

			// After recycle the TypedArray must not be read, so the font name is copied out first.
			a.recycle();

			if (sFont != null)
			{
				Typeface tf = FontManager.loadTypeface(context, sFont);

				if (tf != null)
					this.setTypeface(tf);
			}
		}
	}

	/********************************************************* Getters and Setters *********************************************************/

	/********************************************************* Tag2 *********************************************************/
	private String tag2;
	public void setTag2(String tag) {
		this.tag2 = tag;
	}
	public String getTag2() {
		return tag2;
	}
}
