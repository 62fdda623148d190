/*
 * Extends AppCompatTextView with an XML-chosen font, a vertical gradient, pressed and disabled
 * colors, and shrinking of the text size to fit its bounds. originalTextSize is the baseline size,
 * and currentTextSize is the size last chosen by fitting or restoring. fitTextToBounds
 * binary-searches between 2px and the baseline. It runs from onMeasure, onSizeChanged and
 * onTextChanged when forceTextFit or multiLine is set, and also from the constructor and
 * setOriginalTextSize. With fixSizeToBackground, the background drawable's intrinsic size replaces
 * the measured size. A touch shrinks the text to 90% while pressed, and the pressed flag makes
 * later fits keep that shrink.
 */
package com.valtetor.library.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import ar.com.evlezo.ahorcado.R;

import com.valtetor.library.FontManager;

public class TextView_Evlezo extends AppCompatTextView {
    public String tag2;
    public boolean forceTextFit = false;
    public boolean multiLine = false;
    public boolean fixSizeToBackground = false;
    public boolean touchEffect = false;
    /**
     * Color captured at construction; setEnabled(true) and touch release both restore it.
     */
    public int originalTextColor = 0;
    /**
     * Baseline size in px that fitting searches down from and touch release restores; 0 means
     * unset, in which case fitTextToBounds reads the current size.
     */
    public float originalTextSize = 0;
    /**
     * 0 until a fit or restore has run, in which case a touch starts from originalTextSize.
     */
    public float currentTextSize = 0;
    /**
     * True between ACTION_DOWN and release; while set, fits apply an extra 0.9 factor so the
     * pressed shrink survives a refit.
     */
    public boolean pressed = false;
    public Integer pressedTextColor;
    public Integer disabledTextColor;
    /**
     * Recorded only when fixSizeToBackground is on; values of 0 or less, including the default,
     * are ignored by onMeasure and onSizeChanged.
     */
    public int backgroundWidth, backgroundHeight;

    public TextView_Evlezo(Context context) {
        super(context, null);
    }

    public TextView_Evlezo(Context context, AttributeSet attrs) {
        super(context, attrs);
        // All attributes must be read before ta.recycle() below.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TextViewEvlezo);
        String typefaceName = ta.getString(R.styleable.TextViewEvlezo_tve_font);
        String gradientTextColor = ta.getString(R.styleable.TextViewEvlezo_tve_gradientColor);
        this.forceTextFit = ta.getBoolean(R.styleable.TextViewEvlezo_tve_forceTextFit, false);
        this.multiLine = ta.getBoolean(R.styleable.TextViewEvlezo_tve_multiLine, false);
        this.fixSizeToBackground = ta.getBoolean(R.styleable.TextViewEvlezo_tve_fixSizeToBackground, false);
        this.touchEffect = ta.getBoolean(R.styleable.TextViewEvlezo_tve_touchEffect, false);
        originalTextColor = getCurrentTextColor();
        // Colors are read as ints and default to the XML text color, so without these attributes
        // pressing or disabling keeps that color.
        pressedTextColor = ta.getInt(R.styleable.TextViewEvlezo_tve_pressedTextColor, getCurrentTextColor());
        disabledTextColor = ta.getInt(R.styleable.TextViewEvlezo_tve_disabledTextColor, getCurrentTextColor());

        originalTextSize = getTextSize();

        ta.recycle();
        // When loading yields null the current typeface is kept.
        if (typefaceName != null) {
            Typeface typeface = FontManager.loadTypeface(context, typefaceName);
            if (typeface != null)
                setTypeface(typeface);
        }
        // The shader runs one text size down from the text color to the given color and is clamped
        // beyond; an unparsable string makes Color.parseColor throw, which is swallowed, leaving
        // plain text.
        if (gradientTextColor != null)
            try {
                Paint paint = getPaint();
                LinearGradient linearGradient = new LinearGradient(
                        0.0F,
                        0.0F,
                        0.0F,
                        paint.getTextSize(),
                        new int[] {
                                getCurrentTextColor(),
                                Color.parseColor(gradientTextColor)
                        },
                        new float[] {
                                0.0F,
                                1.0F
                        },
                        Shader.TileMode.CLAMP);
                paint.setShader(linearGradient);
            } catch (Exception exception) {
            }
        // The super constructor applies the XML background before fixSizeToBackground is assigned,
        // so the setBackground override could not record its size then; it is read here instead.
        // With no background both sizes stay 0 and the fit below does nothing.
        if (this.fixSizeToBackground) {
            if (getBackground() != null) {
                this.backgroundWidth = getBackground().getIntrinsicWidth();
                this.backgroundHeight = getBackground().getIntrinsicHeight();
            }
            fitTextToBounds(getText().toString(), this.backgroundWidth, this.backgroundHeight);
        }
    }

    /**
     * Estimates the height of text wrapped to maxWidth at textSize, using a copy of the view's
     * paint so the view's own size is untouched. Each line is as tall as the bounds of "Yy", with
     * a quarter of that as a gap between lines, plus vertical padding: 3 lines at 20px give 60 +
     * 10 + padding. Empty text gives just the padding.
     */
    public final int measureTextHeight(String text, float textSize, int maxWidth) {
        TextPaint textPaint = new TextPaint();
        textPaint.set(getPaint());
        textPaint.setTextSize(textSize);
        int lines = 0;
        int start = 0;
        while (start < text.length()) {
            int count = textPaint.breakText(text, start, text.length(), true, maxWidth, null);
            // If not even one character fits, the rest of the text counts as one line and the loop
            // ends, since end then reaches past the text.
            if (count == 0)
                count = text.length();
            int end = count + start;
            // move the line break back to the last space so words are not split
            if (end < text.length()) {
                String str = text.substring(start, end);
                // lastSpace is the index just after the last space: for a fitted chunk "hello wo"
                // it is 6, so end moves back 2 and the next line starts at "world". A chunk with
                // no space, or one ending in a space, keeps its break.
                int lastSpace = str.lastIndexOf(" ") + 1;
                if (lastSpace < str.length() && lastSpace > 0)
                    end -= str.length() - lastSpace;
            }
            start = end;
            ++lines;
        }
        Rect rect = new Rect();
        textPaint.getTextBounds("Yy", 0, 2, rect);
        // max guards the zero-line case, where lines - 1 is negative.
        double gapHeight = Math.max(0.0D, rect.height() * (lines - 1) * 0.25D);
        return (int)Math.floor((getPaddingTop() + getPaddingBottom()) + gapHeight + (rect.height() * lines));
    }

    /**
     * Width of the widest newline-separated line at the paint's current size; empty text splits
     * into one empty line and gives 0.
     */
    public final float measureMaxLineWidth(Paint paint, String text) {
        float maxWidth = 0.0F;
        String[] lines = text.split("\n");
        for (int i = 0; i < lines.length; i++) {
            float lineWidth = paint.measureText(lines[i]);
            if (lineWidth > maxWidth)
                maxWidth = lineWidth;
        }
        return maxWidth;
    }

    /**
     * Width and height are in px and include padding; a width of 0 or less, as before layout,
     * makes this a no-op. Single-line mode fits the widest line to the width and one line's font
     * height to the height; multiLine mode fits the wrapped height.
     */
    public final void fitTextToBounds(String text, int width, int height) {
        if (text != null && width > 0) {
            if (this.originalTextSize == 0.0F)
                this.originalTextSize = getTextSize();

            // high is shared by both searches, so the height search starts from the bound the
            // width search left.
            float high = this.originalTextSize;
            if (!this.multiLine) {
                int availableWidth = width - getPaddingLeft() - getPaddingRight();
                int availableHeight = height - getPaddingTop() - getPaddingBottom();
                Paint paint = new Paint();
                paint.set(getPaint());
                paint.setTextSize(this.originalTextSize);
                Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                // Line height is the full font extent from top to bottom, not just the glyph
                // bounds.
                float lineHeight = fontMetrics.bottom - fontMetrics.top;
                float textWidth = measureMaxLineWidth(paint, text);
                float maxWidth = availableWidth;
                if (textWidth >= maxWidth) {
                    // binary search for the largest size whose widest line fits
                    float low = 2.0F;
                    while (high - low > 0.5F) {
                        float mid = (high + low) / 2.0F;
                        paint.setTextSize(mid);
                        if (measureMaxLineWidth(paint, text) >= maxWidth) {
                            high = mid;
                            continue;
                        }
                        low = mid;
                    }
                    // Keeps the 90% pressed shrink applied during a touch.
                    if (this.pressed) {
                        low *= 0.9F;
                    }
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, low);
                    this.currentTextSize = low;
                    // Line height is remeasured at the new size so the height check below tests
                    // the width-fitted text.
                    paint = new Paint();
                    paint.set(getPaint());
                    paint.setTextSize(this.currentTextSize);
                    Paint.FontMetrics fontMetric = paint.getFontMetrics();
                    lineHeight = fontMetric.bottom - fontMetric.top;
                }
                // A height of 0 or less after padding skips the height fit.
                if (availableHeight > 0) {
                    float maxHeight = availableHeight;
                    if (lineHeight >= maxHeight) {
                        // binary search for the largest size whose line height fits
                        float low = 2.0F;
                        while (high - low > 0.5F) {
                            float mid = (high + low) / 2.0F;
                            paint.setTextSize(mid);
                            Paint.FontMetrics fontMetric = paint.getFontMetrics();
                            if (fontMetric.bottom - fontMetric.top >= maxHeight) {
                                high = mid;
                                continue;
                            }
                            low = mid;
                        }
                        if (this.pressed)
                            low *= 0.9F;
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, low);
                        this.currentTextSize = low;
                    }
                }
                // Text that fits at the original size gets it back, keeping the pressed shrink.
                if (textWidth < maxWidth && (availableHeight <= 0 || lineHeight < availableHeight)) {
                    this.currentTextSize = this.originalTextSize;
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, this.pressed ? (float)(this.currentTextSize * 0.9D) : this.currentTextSize);
                }
            } else if (measureTextHeight(getText().toString(), high, width) > height) {
                // binary search for the largest size whose wrapped text fits the height
                float size = high;
                // size holds the last midpoint probed, and that value, not low, is the one applied
                // below.
                float low = 2.0F;
                while (high - low > 0.5F) {
                    size = (high + low) / 2.0F;
                    int measured = measureTextHeight(getText().toString(), size, width);
                    // A result of -1 is treated as too tall.
                    if (measured == -1)
                        measured = height + 1;
                    if (measured > height) {
                        high = size;
                        continue;
                    }
                    low = size;
                }
                // setTextSize(float) takes sp, so the px size is divided by scaledDensity, and the
                // extra 1.1 shrinks it by about 9%: 44px at scaledDensity 2 becomes 20sp, drawn at
                // 40px.
                setTextSize(size / (getResources().getDisplayMetrics().scaledDensity * 1.1F));
            } else {
                // Wrapped text that fits at the original size gets it back.
                this.currentTextSize = this.originalTextSize;
                setTextSize(TypedValue.COMPLEX_UNIT_PX, this.pressed ? (float)(this.currentTextSize * 0.9D) : this.currentTextSize);
            }
            // For WRAP_CONTENT heights, a view shorter than one line at the final size is grown to
            // that line's height.
            if (getLayoutParams() != null &&
                    getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                Paint paint = new Paint();
                paint.set(getPaint());
                paint.setTextSize(getTextSize());
                Paint.FontMetrics fontMetric = paint.getFontMetrics();
                float lineHeight = fontMetric.bottom - fontMetric.top;
                if (height < lineHeight)
                    setHeight((int)lineHeight);
            }
        }
    }

    /**
     * The measured size changes only when a fit flag is set. Width is the spec size whatever its
     * mode and height is what super measured, both replaced by the background's intrinsic size
     * under fixSizeToBackground. The text is refitted to that size before it is reported when
     * forceTextFit or multiLine is set.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.fixSizeToBackground || this.forceTextFit || this.multiLine) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = getMeasuredHeight();
            if (this.fixSizeToBackground && this.backgroundWidth > 0 && this.backgroundHeight > 0) {
                width = this.backgroundWidth;
                height = this.backgroundHeight;
            }
            if (this.forceTextFit || this.multiLine)
                fitTextToBounds(getText().toString(), width, height);
            setMeasuredDimension(width, height);
        }
    }

    /**
     * Under fixSizeToBackground, super receives the background's intrinsic size in place of the
     * real one, and the text is refitted only when that size differs from the previous one.
     */
    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        int w = width, h = height;
        if (this.fixSizeToBackground && this.backgroundWidth > 0 && this.backgroundHeight > 0) {
            w = this.backgroundWidth;
            h = this.backgroundHeight;
        }
        super.onSizeChanged(w, h, oldWidth, oldHeight);
        if ((w != oldWidth || h != oldHeight) && (this.forceTextFit || this.multiLine))
            fitTextToBounds(getText().toString(), w, h);
    }

    /**
     * Refits to the current size on each edit; before layout getWidth() is 0, so the fit waits for
     * a measure. During super construction the flags are still false, so text set from XML is not
     * fitted here.
     */
    @Override
    public final void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (this.forceTextFit || this.multiLine)
            fitTextToBounds(text.toString(), getWidth(), getHeight());
    }

    /**
     * With touchEffect on an enabled view, ACTION_DOWN draws the text at 90% of currentTextSize
     * (30px becomes 27px) in pressedTextColor and sets pressed. Release, cancel or outside restore
     * originalTextSize and originalTextColor. The event is always passed on to super, so normal
     * TextView touch handling still runs.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (this.touchEffect && isEnabled()) {
            try {
                // currentTextSize is 0 until a fit or restore has run, so the baseline is used.
                if (this.currentTextSize == 0.0F)
                    this.currentTextSize = this.originalTextSize;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(this.currentTextSize * 0.9D));
                    if (this.pressedTextColor != null) {
                        setTextColor(this.pressedTextColor);
                    }
                    this.pressed = true;
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL
                        || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, this.originalTextSize);
                    setTextColor(this.originalTextColor);
                    this.pressed = false;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Records the new drawable's intrinsic size only when fixSizeToBackground is on. Drawables
     * without an intrinsic size report -1, which onMeasure ignores.
     */
    @Override
    public void setBackground(Drawable drawable) {
        super.setBackground(drawable);
        if (this.fixSizeToBackground && drawable != null) {
            this.backgroundHeight = drawable.getIntrinsicHeight();
            this.backgroundWidth = drawable.getIntrinsicWidth();
        }
    }

    /**
     * Mirrors setBackground for callers of the older setter.
     */
    @Override
    public void setBackgroundDrawable(Drawable drawable) {
        super.setBackgroundDrawable(drawable);
        if (this.fixSizeToBackground && drawable != null) {
            this.backgroundHeight = drawable.getIntrinsicHeight();
            this.backgroundWidth = drawable.getIntrinsicWidth();
        }
    }

    /**
     * Enabling always reapplies the color captured at construction, replacing any color set since;
     * disabling uses disabledTextColor.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            setTextColor(this.originalTextColor);
        } else if (this.disabledTextColor != null) {
            setTextColor(this.disabledTextColor);
        }
    }

    public boolean getFixSizeToBackground() {
        return this.fixSizeToBackground;
    }

    public boolean getForceTextFit() {
        return this.forceTextFit;
    }

    public String getTag2() {
        return this.tag2;
    }

    /**
     * Turning this on later does not read the current background's size; only later background
     * setters record it.
     */
    public void setFixSizeToBackground(boolean fixSizeToBackground) {
        this.fixSizeToBackground = fixSizeToBackground;
    }

    /**
     * Takes effect at the next measure, size change or text change; nothing is refitted here.
     */
    public void setForceTextFit(boolean forceTextFit) {
        this.forceTextFit = forceTextFit;
    }

    /**
     * Refits at once whatever forceTextFit and multiLine are, though before layout the width of 0
     * makes this a no-op.
     */
    public void setOriginalTextSize(float originalTextSize) {
        this.originalTextSize = originalTextSize;
        fitTextToBounds(getText().toString(), getWidth(), getHeight());
    }

    public void setTag2(String tag2) {
        this.tag2 = tag2;
    }
}
