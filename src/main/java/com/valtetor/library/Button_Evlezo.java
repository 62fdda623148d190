/*
 * Gives a button a press effect driven by its own touch listener. On a down event it stores its
 * normal size once, then sets width, height and text size to 90% and switches to the pressed
 * color; on up or cancel it puts the stored values back. When fitText is set, the text size comes
 * from a binary search that fits the text into the available width. Font and colors come from XML,
 * and only the two-argument constructor reads them. setEnabled and setBackgroundResource reset the
 * state that the next touch depends on.
 */
package com.valtetor.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.valtetor.res.R;

public class Button_Evlezo extends Button implements View.OnTouchListener
{

	public Button_Evlezo(Context context)
	{
		super(context);
		init(context);
	}

	public Button_Evlezo(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		// In the layout editor no attributes are read and init is not called, so the button gets
		// no touch listener and no font.
		if(!isInEditMode())
		{
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Button_Evlezo);
			fontName = a.getString(R.styleable.Button_Evlezo_btn_font);
			pressedColorName = a.getString(R.styleable.Button_Evlezo_btn_pressedColor);
			disabledColorName = a.getString(R.styleable.Button_Evlezo_btn_disabledColor);
			pressEffect = a.getBoolean(R.styleable.Button_Evlezo_btn_pressEffect, true);
			fitText = a.getBoolean(R.styleable.Button_Evlezo_btn_fitText, false);
			a.recycle();

			// Configuramos para ajustar texto si fitText es verdadero
			if(fitText)
			{
				// textPaint exists only when fitText is true, and fitTextToWidth is reached only
				// under that same flag.
				textPaint = new Paint();
				textPaint.set(this.getPaint());
			}

			// init has to run after the attributes are read because it parses fontName and the
			// color names; the other constructors reach init with these still null, so the pressed
			// and disabled colors stay black.
			init(context);

			// Configuramos el color del texto basado en Enabled o Disabled
			setEnabledColor(isEnabled());
		}
	}

	public Button_Evlezo(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	private float normalTextSize = 15F, pressedTextSize = 11F;
	private int normalWidth = 0, pressedWidth = 0, normalHeight = 0, pressedHeight = 0;
	private int normalTextColor = Color.BLACK, pressedTextColor = Color.BLACK, disabledTextColor = Color.BLACK;

	private boolean pressEffect = true, fitText = false;

	// Propiedades tomadas de los atributos XML
	private String fontName, pressedColorName, disabledColorName;

	private Paint textPaint;

	/**
	 * Setting the cached sizes back to zero makes the next press or release measure again, since a
	 * new background can change the button's size.
	 */
	public void setBackgroundResource(int drawable)
	{
		super.setBackgroundResource(drawable);

		normalWidth = 0;
		pressedWidth = 0;

		normalHeight = 0;
		pressedHeight = 0;
	}

	private void init(Context context)
	{

		this.setOnTouchListener(this);

		// Tomamos el Typeface desde FontManager
		if(fontName != null)
			if(!isInEditMode())
			{
				Typeface tf = FontManager.loadTypeface(context, fontName);

				if (tf != null)
					this.setTypeface(tf);
			}

		if(pressedColorName != null && pressedColorName != "")
		{
			try
			{
				// A color string that cannot be parsed falls back to black instead of throwing.
				pressedTextColor = Color.parseColor(pressedColorName);
			}
			catch(Exception e)
			{
				pressedTextColor = Color.BLACK;
			}
		}

		if(disabledColorName != null && disabledColorName != "")
		{
			try
			{
				disabledTextColor = Color.parseColor(disabledColorName);
			}
			catch(Exception e)
			{
				disabledTextColor = Color.BLACK;
			}
		}

		try
		{
			normalTextColor = this.getTextColors().getDefaultColor();
		}
		catch(Exception e)
		{
			normalTextColor = Color.BLACK;
		}

		normalTextSize = this.getTextSize();
		// For example, a 20 px text gives 18 px while pressed.
		pressedTextSize = (float)(normalTextSize * 0.90);
	}

	/**
	 * The width comes from the view argument and the height from this; in onTouch these are the
	 * same object, because the listener is registered on this. For example, 200x60 gives a pressed
	 * size of 180x54.
	 */
	private void captureSize(View view)
	{
        normalWidth = view.getWidth();
        pressedWidth = (int)(normalWidth - (normalWidth * 0.10));

        normalHeight = this.getHeight();
        pressedHeight = (int)(normalHeight - (normalHeight * 0.10));
	}

	@SuppressWarnings("deprecation")
	public boolean onTouch(View view, MotionEvent event)
	{
		if(pressEffect)
		{
			// A width of zero means no size is stored yet, so a button laid out with zero width
			// measures again on every touch.
			if(normalWidth == 0)
				captureSize(view);

			if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				applyPressedState(view);
			}
			else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
			{
				applyNormalState(view);
			}
		}
		// Returning false lets Button's own click handling still receive the event.
		return false;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void setEnabled(boolean enabled)
	{
		// The normal state is applied only while the button is shown, so the stored sizes are not
		// taken from a hidden view.
		if(this.isShown())
			applyNormalState(this);

		setEnabledColor(enabled);

		super.setEnabled(enabled);
	}

	@Override protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld)
	{
		super.onSizeChanged(xNew, yNew, xOld, yOld);

		if(fitText)
			fitTextToWidth(xNew, normalTextSize);
	}

	private void setEnabledColor(boolean enabled){

		if(enabled)
			setTextColor(normalTextColor);
		else
			setTextColor(disabledTextColor);
	}

	private void applyPressedState(View view)
	{
		if(normalWidth == 0)
			captureSize(view);

		if(fitText)
			fitTextToWidth(pressedWidth, pressedTextSize);
		else
			((Button)view).setTextSize(TypedValue.COMPLEX_UNIT_PX, pressedTextSize);

		((Button)view).setTextColor(pressedTextColor);

		// Achico la altura para restaurarla mas adelante
		((Button)view).setHeight(this.getHeight() - 10);

		// Writing the stored sizes into the layout params and setting them back triggers a new
		// layout at that size.
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = pressedWidth;
		params.height = pressedHeight;

		view.setLayoutParams(params);

	}

	private void applyNormalState(View view)
	{
		if(normalWidth == 0)
			captureSize(view);

		if(fitText)
			fitTextToWidth(normalWidth, normalTextSize);
		else
			((Button)view).setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);

		((Button)view).setTextColor(normalTextColor);

		// Restauro la altura
		((Button)view).setHeight(this.getHeight() + 10);

		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = normalWidth;
		params.height = normalHeight;

		view.setLayoutParams(params);
	}

	private void fitTextToWidth(int width, float textSize)
	{
		if(getText() == null || width <= 0)
			return;

		// Padding is taken off first so that only the text area is compared with the measured text
		// width.
		width -= getPaddingLeft() + getPaddingRight();

		// Get the desired text size.
		float targetTextSize = textSize;

		// Si Requeridas, calculo los limites superior e inferior para el tamano del texto
		float lowerBound = 2;  // El tamano minimo

		float upperBound = targetTextSize;

		// The paint is copied on each call so the measurements use the current typeface before the
		// test size is applied.
		textPaint.set(this.getPaint());
		textPaint.setTextSize(textSize);

		// Chequeo si con el tamano original el texto excede el ancho
		if(textPaint.measureText((String)getText()) >= width)
		{
			// Ahora itero hasta que la brecha entre el limite superior e inferior sea suficientemente pequena
			while (upperBound - lowerBound > 0.5f)
			{
				// Tamano de texto intermedio
				final float textSizeMiddle = (upperBound + lowerBound) / 2f;

				textPaint.setTextSize(textSizeMiddle);

	            // Text that is too wide lowers the upper bound. For example, with bounds 2 and 18
	            // the first test size is 10, and the loop ends once the gap is at most 0.5.
	            if(textPaint.measureText((String)getText()) >= width)
					upperBound = textSizeMiddle;
				else
					lowerBound = textSizeMiddle;
			}

			// lowerBound is the largest tested size that fitted, or 2 if none fitted.
			this.setTextSize(TypedValue.COMPLEX_UNIT_PX, lowerBound);

			return;
		}

		// Si el Width bastara, chequear si la escritura actual tamano original es igual a la que queremos
		if(this.getTextSize() != textPaint.getTextSize())
			this.setTextSize(TypedValue.COMPLEX_UNIT_PX, textPaint.getTextSize());
	}


	/********************************************************* Getters and Setters *********************************************************/

	/********************************************************* Tag2 *********************************************************/
	private String tag2;
	/**
	 * Holds an extra string that is separate from View's tag; this class only stores it.
	 */
	public void setTag2(String tag) {
		this.tag2 = tag;
	}
	public String getTag2() {
		return tag2;
	}
}
