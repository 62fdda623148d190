package com.valtetor.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.valtetor.res.R;

/**
 * TextView with an optional font, a vertical gradient from the current text colour to a second
 * colour, and forceTextFit, which only ever shrinks text to fit its bounds.
 */
public class TextView_Evlezo extends TextView {

	/**
	 * forceTextFit is still false here, so fitting stays off until setForceTextFit is called.
	 */
	public TextView_Evlezo(Context context, String font)
	{
		super(context);
		
		if(!isInEditMode())
		{
			if (font != null)
			{
				Typeface tf = FontManager.loadTypeface(context, font);
				
				if (tf != null)
					setTypeface(tf);
			}

			// Configuramos el textpaint para el ajuste de texto
			if(forceTextFit)
			{
				measurePaint = new Paint();
				measurePaint.set(this.getPaint());
			}
		}
	}

	public TextView_Evlezo(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		if(!isInEditMode())
		{
			//Obtencion de atributos desde el layout
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextView_Evlezo);
			String sFont = a.getString(R.styleable.TextView_Evlezo_tv_font);

			// Chequear si el atributo 'forceTextFit' es verdadero y aplicarlo si se necesario
			
			String gradientColorName = a.getString(R.styleable.TextView_Evlezo_tv_gradientColor);

			forceTextFit = a.getBoolean(R.styleable.TextView_Evlezo_tv_forceTextFit, false);
			// Captured before any fitting. Every later search starts from this size.
			baseTextSize = this.getTextSize();

			// Cierra el lector XML
			a.recycle();

			// Tomamos el Typeface del archivo de fuentes
			if (sFont != null)
			{
				Typeface tf = FontManager.loadTypeface(context, sFont);

				if (tf != null)
					this.setTypeface(tf);
			}

			// Configuramos el textpaint para el ajuste de texto
			if(forceTextFit)
			{
				measurePaint = new Paint();
				measurePaint.set(this.getPaint());
			}

			// Aplicamos gradiente si existe el atributo en el XML
			if(gradientColorName != null)
			{
				try
				{
					// Creamos un LinearGradient vertical para el texto
					LinearGradient gradient = new LinearGradient(0, 0, 0, this.getPaint().getTextSize(), new int[]{this.getCurrentTextColor(), Color.parseColor(gradientColorName)}, new float[]{0, 1}, Shader.TileMode.CLAMP);

					// The gradient runs from y 0 down to the text size in px, and CLAMP holds the
					// end colour past it. An unparsable colour leaves the text without a gradient.
					this.getPaint().setShader(gradient);
				}
				catch(Exception e){}
			}
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		if(isInEditMode())
			return;
		
		if (forceTextFit)
		{			
			int parentWidth  = MeasureSpec.getSize(widthMeasureSpec);
			// Width comes from the spec's size in every mode, and height from super's measurement.
			// With a 0 width, fitting is skipped.
			int parentHeight = getMeasuredHeight();
			
			fitTextToBounds(getText().toString(), parentWidth, parentHeight);

		    setMeasuredDimension(parentWidth, parentHeight);
		}
	}

	@Override
	protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) 
	{
		// With forceTextFit on, super.onTextChanged is not called.
		if(isInEditMode())
			super.onTextChanged(text, start, before, after);
		else if (forceTextFit)
			fitTextToBounds(text.toString(), getWidth(), getHeight());
		else
	    	super.onTextChanged(text, start, before, after);
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
	{
		if(isInEditMode())
			super.onSizeChanged(width, height, oldWidth, oldHeight);
		else if (forceTextFit)
		{
			// Only a width change refits. A change in height alone is ignored.
			if(width != oldWidth)
				fitTextToBounds(getText().toString(), width, height);
		}
		else
			super.onSizeChanged(width, height, oldWidth, oldHeight);
	}

	/****************************************************** Ajuste de texto a espacio *******************************************************/

	// Modo Force Fit
	private Paint measurePaint;
	
	private float baseTextSize = 0;
	private boolean forceTextFit = false;
	
	/**
	 * measurePaint is created even when fitting is turned off, so a later enable finds it ready.
	 */
	public void setForceTextFit(boolean forceTextFit)
	{
		this.forceTextFit = forceTextFit;
		
		measurePaint = new Paint();
		measurePaint.set(this.getPaint());
	}
	
	public boolean getForceTextFit()
	{
		return forceTextFit;
	}

	private void fitTextToBounds(String text, int parentWidth, int parentHeight)
	{
		// Before layout the width is 0, so nothing is fitted.
		if(text == null || parentWidth <= 0)
			return;

		// Obtenemos el tamano de apoyo del texto
		// Preguntamos al TextView si no sabemos su basetextsize
		if(baseTextSize == 0)
			baseTextSize = this.getTextSize();

        float higherTextSize = baseTextSize;

        if(this.getInputType() == 0x20001) // Multiple Lines
        {
        	// Ajustamos el texto por tamano completo de filas
        	int textHeight = parentHeight;

        	float tempLower = 2;
        	float tempHigher = higherTextSize;
        	// For example, if the search ends with testSize 28 and scaledDensity 2, the size set
        	// is 28 / 2.8 = 10 sp.
        	float testSize = tempHigher;

        	final float multiplier = 1.4f;

        	// Busqueda binaria del tamano de texto
        	while(tempHigher - tempLower > 0.5f)
        	{
        		testSize = (tempLower + tempHigher) / 2f;

        		// Medimos la altura del texto con el tamano de prueba
        		int measuredHeight = measureTextHeight(getText().toString(), testSize, parentWidth);

        		// Si la medicion devuelve -1 se considera demasiado alta
        		if(measuredHeight == -1)
        			measuredHeight = textHeight + 1;

        		// Correr una prueba de alto
        		if(measuredHeight > textHeight)
        			tempHigher = testSize;
        		else if(measuredHeight <= textHeight)
        			tempLower = testSize;
        	}

        	// Aplicamos el tamano hallado
        	this.setTextSize(testSize / (getResources().getDisplayMetrics().scaledDensity * multiplier));

        	return;
        }
        else // Single Line
        {
        	// Con ajuste por ancho completo

			parentWidth -= (getPaddingLeft() + getPaddingRight());

			// measurePaint must already exist, created by the attribute constructor or by
			// setForceTextFit.
			measurePaint.set(this.getPaint());
			measurePaint.setTextSize(baseTextSize);

			Rect bounds = new Rect();
			// The bounds of "Yy" give the ascender-to-descender height for the vertical check.
			measurePaint.getTextBounds("Yy", 0, 2, bounds);

			// Si el texto entra con el tamano base, lo aplicamos y terminamos
			if(measurePaint.measureText(text) < parentWidth && bounds.height() <= parentHeight)
			{
				if(this.getTextSize() != measurePaint.getTextSize())
					this.setTextSize(TypedValue.COMPLEX_UNIT_PX, measurePaint.getTextSize());

				return;
			}

			// Obtenemos el tamano de texto deseado
			float targetTextSize = baseTextSize;

			// Si Requeridas, calculo los limites superior e inferior para el tamano del texto
			float lowerBound = 2; // El tamano minimo legible
			float upperBound = targetTextSize;

			// Ahora itero hasta que la brecha entre el limite superior e inferior sea suficientemente pequena
			while (upperBound - lowerBound > 0.5f)
			{
			    // Tamano de texto intermedio
			    final float textSizeMiddle = (upperBound + lowerBound) / 2f;

			    measurePaint.setTextSize(textSizeMiddle);

				measurePaint.getTextBounds("Yy", 0, 2, bounds);

			    if(measurePaint.measureText(text) >= parentWidth || bounds.height() > parentHeight)
					upperBound = textSizeMiddle;
			    else
					lowerBound = textSizeMiddle;
			}

			// lowerBound is the largest size that fit both checks, or 2 px if none did.
			this.setTextSize(TypedValue.COMPLEX_UNIT_PX, lowerBound);
		}
	}

	/**
	 * Returns an estimated pixel height. It adds rows times glyph height, 25% of
	 * a glyph height for each gap between rows, and vertical padding. For example, 3 rows, height
	 * 20 and padding 10 give 60 + 10 + 10 = 80.
	 */
	public int measureTextHeight(String text, float textSize, int rowWidth)
	{
		final TextPaint p = new TextPaint();
        p.set(this.getPaint());
		p.setTextSize(textSize);

        int rowCount = 0;
        int nowRead = 0;

        while(nowRead < text.length())
        {
            rowCount++;

            int requestSize = p.breakText(text, nowRead, text.length(), true, rowWidth, null);

            // Devuelve cero si el ancho de la fila es demasiado estrecha para un solo carácter
            // leer todo el texto para evitar bucle infinito
            if(requestSize == 0)
                requestSize = text.length();

            // Backs up to just after the last space so no word is split. If there is no space, or
            // the space is last, the whole chunk is used. For example, "hola mun" consumes 5
            // characters and "mun" starts the next row.
            if(nowRead + requestSize < text.length())
            {
                // Reajustamos para que no haya cortado ninguna palabra al medio
                String aux = text.substring(nowRead, nowRead + requestSize);

                int spaceIndex = aux.lastIndexOf(" ") + 1;

                if(spaceIndex < aux.length() && spaceIndex > 0)
                    nowRead += requestSize - (aux.length() - spaceIndex);
                else
                    nowRead += requestSize;
            }
            else
                nowRead += requestSize;
        }

        Rect bounds = new Rect();
		p.getTextBounds("Yy", 0, 2, bounds);

        double extraSpaceHeight = getPaddingTop() + getPaddingBottom();
        extraSpaceHeight += Math.max(0, (rowCount - 1) * bounds.height() * 0.25);

        return (int)(Math.floor(rowCount * (bounds.height()) + extraSpaceHeight));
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
