package com.valtetor.library.views;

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

import androidx.appcompat.widget.AppCompatButton;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.library.FontManager;

/**
 * Button_Evlezo Control de tipo boton con modificaciones para dar el efecto clic
 * cuando se pulsa con el dedo sobre el boton: reduce el TextSize y las dimensiones
 * al detectar el evento down, y en el evento up
 * revierte los tamaños normales. Permite el uso de autosize.
 */
public class Button_Evlezo extends AppCompatButton implements View.OnTouchListener {
    /**
     * El tamaño de la fuente
     * que sera aplicado, por defecto es 15.
     */
    public float textSize = 15f;
    /**
     * El tamaño de la fuente cuando
     * se presiona el boton, por defecto es 11.
     */
    public float pressedTextSize = 11f;
    /**
     * ancho del boton en su estado normal (sin presionar).
     */
    public int width = 0;
    /**
     * ancho del boton en su estado presionado.
     */
    public int pressedWidth = 0;
    /**
     * alto del boton en su estado normal (sin presionar)
     */
    public int height = 0;
    /**
     * alto del boton en su estado presionado.
     */
    public int pressedHeight = 0;
    /**
     * id en formato String del nombre del archivo de la fuente
     */
    public String fontAsset;
    /**
     * Full color del boton habilitado.
     */
    public int enabledColor = Color.BLACK;
    /**
     * color del boton cuando esta presionado y habilitado.
     */
    public int pressedColor = Color.BLACK;
    /**
     * color del boton cuando esta deshabilitado
     */
    public int disabledColor = Color.BLACK;
    /**
     * indica si se debe utilizar el efecto visual al presionar el boton
     */
    public boolean touchEffect = true;
    /**
     * indica si se debe ajustar el tamaño del texto en base al tamaño
     * del boton.
     */
    public boolean autoResize = false;
    /**
     * Tamaño base desde donde se va a comenzar a evaluar los tamaños
     * validos del texto.
     */
    public float baseTextSize = 0;
    /**
     * nombres de los colores del boton presionado y deshabilitado.
     */
    public String pressedColorName, disabledColorName;
    /**
     * string de uso personalizado que no afecta ninguna función de la clase button_evlezo.
     */
    public String tag2;

    public Button_Evlezo(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ButtonEvlezo);
        fontAsset = a.getString(R.styleable.ButtonEvlezo_bte_font);
        pressedColorName = a.getString(R.styleable.ButtonEvlezo_bte_pressedColor);
        disabledColorName = a.getString(R.styleable.ButtonEvlezo_bte_disabledColor);
        touchEffect = a.getBoolean(R.styleable.ButtonEvlezo_bte_touchEffect, true);
        autoResize = a.getBoolean(R.styleable.ButtonEvlezo_bte_autoResize, false);
        a.recycle();

        if (getTextSize() > 0) {
            textSize = getTextSize();
            pressedTextSize = (getTextSize() * .2f);
        }
        if (autoResize) {
            Paint paint = new Paint();
            paint.set(getPaint());
        }

        // The button handles its own touches. onTouch returns false, so regular click handling
        // still runs.
        setOnTouchListener(this);
        if (fontAsset != null) {
            Typeface tf = FontManager.loadTypeface(context, fontAsset);
            if (tf != null) {
                this.setTypeface(tf);
            }
        }

        // A color name that cannot be parsed falls back to black.
        if (pressedColorName != null && pressedColorName!="") {
            try {
                pressedColor = Color.parseColor(pressedColorName);
            } catch (Exception ex) {
                pressedColor = Color.BLACK;
            }
        }
        if (disabledColorName != null && disabledColorName!="") {
            try {
                disabledColor = Color.parseColor(disabledColorName);
            } catch (Exception ex) {
                disabledColor = Color.BLACK;
            }
        }
        try {
            // The default text color, applied by the super constructor, becomes the enabled color.
            enabledColor = getTextColors().getDefaultColor();
        } catch (Exception ex) {
            enabledColor = Color.BLACK;
        }
        // This replaces the sizes set above. The pressed size is 90% of the current size, so 40px
        // gives 36px.
        textSize = getTextSize();
        pressedTextSize = (float)(textSize * .9);
        setEnabledColor(isEnabled());
    }

    private void setEnabledColor(boolean enabled) {
        if (enabled) {
            this.setTextColor(enabledColor);
        } else {
            this.setTextColor(disabledColor);
        }
    }

    /**
     * Restaura el tamaño de texto, el color y las dimensiones del boton en su estado
     * normal (sin presionar). Si nunca se obtuvo el tamaño del view, lo captura antes.
     *
     * @param btn boton a restaurar
     */
    public final void restoreNormalState(View btn) {
        // Sizes are captured lazily because they read 0 before layout. If the width is still 0,
        // nothing is restored.
        if (width == 0) {
            captureSize(btn);
        }
        if (width != 0) {
            if (autoResize) {
                String text = this.getText().toString();
                fitTextToBounds(text, width, height);
            } else {
                ((Button)btn).setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        textSize);
            }
            ((Button)btn).setTextColor(enabledColor);
            ((Button)btn).setHeight(getHeight() + 10);
            ViewGroup.LayoutParams lp = btn.getLayoutParams();
            lp.width = width;
            lp.height = height;
            btn.setLayoutParams(lp);
        }
    }

    /**
     * Obtiene el máximo ancho de las lineas de un texto provisto. El texto puede contener
     * saltos de linea.
     *
     * @param paint pintura con la que se mide el texto
     * @param text texto a medir
     * @return el ancho de la linea mas larga
     */
    public final float measureMaxLineWidth(Paint paint, String text) {
        String[] lineText = text.split("\n");
        float lineWidth = 0;
        float maxWidth = 0;
        for (int i = 0; i < lineText.length; i++) {
            lineWidth = paint.measureText(lineText[i]);
            if (lineWidth > maxWidth) {
                maxWidth = lineWidth;
            }
        }
        return maxWidth;
    }

    public final void captureSize(View view) {
        // The width comes from the passed view, but the height comes from this button.
        width = view.getWidth();
        // Pressed sizes are 90% of normal, truncated: width 200 gives 180, height 55 gives 49.
        pressedWidth = (int)(width - (width * .1));
        height = getHeight();
        pressedHeight = (int)(height - (height * .1));
    }

    /**
     * Intenta ajustar el tamaño del texto y la altura del boton seg&uacute;n los par&aacute;metros
     * requeridos. La funci&oacute;n busca por biseccion un textsize con el que el texto entre en
     * el ancho y el alto requeridos.
     *
     * @param textToWrite texto a escribir
     * @param boxWidth    ancho del boton
     * @param boxHeight   alto del boton del boton
     */
    public final void fitTextToBounds(String textToWrite, int boxWidth, int boxHeight) {
        if (textToWrite != null) {
            if (boxWidth > 0) {
                // The first size seen becomes the upper bound for every later fit, so text can
                // shrink but never grow past it.
                if (baseTextSize == 0) {
                    baseTextSize = getTextSize();
                }
                float topTextSize = baseTextSize;
                int safemargin = 5;

                // Horizontal padding counts five times on each side. Example: width 100 with
                // padding 4 on each side leaves 100 - 20 - 20 = 60.
                int btnWidth = boxWidth - getPaddingLeft() * safemargin - getPaddingRight() * safemargin;
                int btnHeight = boxHeight - getPaddingTop() - getPaddingBottom();

                Paint paint = new Paint();
                paint.set(getPaint());
                paint.setTextSize(baseTextSize);
                Paint.FontMetrics fm = paint.getFontMetrics();
                // This is the line height at the base size, used for the height check.
                float lineHeight = fm.bottom - fm.top;

                float textWidth = measureMaxLineWidth(paint, textToWrite);

                // se compara por medio del ancho
                if (textWidth >= btnWidth) {
                    float lowTextSize = 2f;
                    while (topTextSize - lowTextSize > 0.5f) {
                        float currentTextSize = (topTextSize + lowTextSize) / 2f;
                        paint.setTextSize(currentTextSize);
                        if (measureMaxLineWidth(paint, textToWrite) >= btnWidth) {
                            topTextSize = currentTextSize;
                        } else {
                            lowTextSize = currentTextSize;
                        }
                    }
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, lowTextSize);
                    textSize = lowTextSize;
                    pressedTextSize = (float)(lowTextSize * .9);
                }

                // The height search reuses topTextSize left by the width search as its upper
                // bound. It runs only when the line height at the base size does not fit.
                if (btnHeight > 0) {
                    if (lineHeight >= btnHeight) {
                        float lowTextSize = 2f;
                        while (topTextSize - lowTextSize > 0.5f) {
                            float currentTextSize = (topTextSize + lowTextSize) / 2f;
                            paint.setTextSize(currentTextSize);
                            fm = paint.getFontMetrics();
                            if (fm.bottom - fm.top >= btnHeight) {
                                topTextSize = currentTextSize;
                            } else {
                                lowTextSize = currentTextSize;
                            }
                        }
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, lowTextSize);
                        textSize = lowTextSize;
                        pressedTextSize = (float)(lowTextSize * .9);
                    }
                }
                // With WRAP_CONTENT the button grows to the line height at the final text size
                // when the box is shorter than that.
                if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    // En caso que se este utilizando como tamaño WRAP
                    Paint wrapPaint = new Paint();
                    wrapPaint.set(getPaint());
                    wrapPaint.setTextSize(getTextSize());
                    Paint.FontMetrics wrapMetrics = wrapPaint.getFontMetrics();
                    float wrapLineHeight = wrapMetrics.bottom - wrapMetrics.top;
                    if (boxHeight < wrapLineHeight) {
                        setHeight((int) wrapLineHeight);
                    }
                }
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();

        // When autoResize is on, each measure pass refits the text, and the measured size stays as
        // the super class set it.
        if (autoResize) {
            if (measuredWidth > 0 && measuredHeight > 0) {
                if (autoResize) {
                    String text = this.getText().toString();
                    fitTextToBounds(text, measuredWidth, measuredHeight);
                }
                setMeasuredDimension(measuredWidth, measuredHeight);
            }
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (autoResize) {
            String text = this.getText().toString();
            fitTextToBounds(text, w, h);
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        ViewGroup.LayoutParams lp;
        if (touchEffect) {
            if (width == 0) {
                captureSize(v);
            }
            // A press shrinks the text, changes the color and shrinks the size to the pressed
            // values. A release or a cancelled gesture restores the normal ones.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (width == 0) {
                    captureSize(v);
                }
                if (autoResize) {
                    String text = this.getText().toString();
                    fitTextToBounds(text, pressedWidth, pressedHeight);
                } else {
                    ((Button)v).setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            pressedTextSize);
                }
                ((Button)v).setTextColor(pressedColor);
                ((Button)v).setHeight(getHeight() - 10);
                lp = v.getLayoutParams();
                lp.width = pressedWidth;
                lp.height = pressedHeight;
                v.setLayoutParams(lp);
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                restoreNormalState(v);
            }
        }
        // Returning false leaves the event to the regular click handling.
        return false;
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
        // A new background can change the size, so the stored sizes are cleared and captured again
        // on the next touch or restore.
        width = 0;
        pressedWidth = 0;
        height = 0;
        pressedHeight = 0;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // A pressed look is reset only while the view is shown, and this happens before the color
        // is switched.
        if (isShown()) {
            restoreNormalState(this);
        }
        setEnabledColor(enabled);
        super.setEnabled(enabled);
    }

    public String getTag2() {
        return tag2;
    }

    public void setTag2(String tag2) {
        this.tag2 = tag2;
    }
}
