// Stand-in for the LuckyWheel view library (not served by any registry): a small working wheel. It draws its items as
// slices with their texts and icons; a tap (when touch is enabled) turns it for setRound rounds to the predetermined
// slot (else a random one), then calls the listener with that slot's index.
package rubikstudio.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LuckyWheelView extends View {

    /** Listener of the wheel (the library's LuckyRoundItemSelectedListener). */
    public interface a {
        /** Called when the wheel stops, with the index of the item under the pointer at the top. */
        void a(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private List<rubikstudio.library.model.a> items = new ArrayList<>();
    private int rounds = 3;
    private int predeterminedNumber = -1;
    private boolean touchEnabled = true;
    private boolean spinning;
    private float angle;
    private a listener;

    public LuckyWheelView(Context context) {
        super(context);
    }

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LuckyWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(List<rubikstudio.library.model.a> data) {
        items = new ArrayList<>(data);
        invalidate();
    }

    public void setRound(int numberOfRounds) {
        rounds = numberOfRounds;
    }

    public void setPredeterminedNumber(int number) {
        predeterminedNumber = number;
    }

    public void setLuckyRound_Listener(a listener) {
        this.listener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || items.isEmpty()) return false;
        if (event.getAction() == MotionEvent.ACTION_UP) performClick();
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (!touchEnabled || spinning || items.isEmpty()) return false;
        final int target = predeterminedNumber >= 0 && predeterminedNumber < items.size() ? predeterminedNumber : new Random().nextInt(items.size());
        float sweep = 360f / items.size();
        // Item i spans [i * sweep, (i + 1) * sweep) clockwise from the top; its middle ends under the top pointer.
        float end = 360f * Math.max(rounds, 1) + (360f - (target + 0.5f) * sweep);
        spinning = true;
        ValueAnimator animator = ValueAnimator.ofFloat(angle % 360f, end);
        animator.setDuration(1000L * Math.max(rounds, 1));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                spinning = false;
                if (listener != null) listener.a(target);
            }
        });
        animator.start();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items.isEmpty()) return;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = size / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float sweep = 360f / items.size();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(radius / 7f);
        canvas.save();
        canvas.rotate(angle, cx, cy);
        for (int i = 0; i < items.size(); i++) {
            rubikstudio.library.model.a item = items.get(i);
            float start = -90f + i * sweep;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(item.c);
            canvas.drawArc(oval, start, sweep, true, paint);
            double middle = Math.toRadians(start + sweep / 2f);
            float cos = (float) Math.cos(middle), sin = (float) Math.sin(middle);
            paint.setColor(Color.WHITE);
            if (item.a != null) canvas.drawText(item.a, cx + cos * radius * 0.75f, cy + sin * radius * 0.75f, paint);
            if (item.b != 0) {
                try {
                    Drawable icon = getContext().getDrawable(item.b);
                    int half = (int) (radius / 6f), x = (int) (cx + cos * radius * 0.45f), y = (int) (cy + sin * radius * 0.45f);
                    icon.setBounds(x - half, y - half, x + half, y + half);
                    icon.draw(canvas);
                } catch (RuntimeException ignored) {
                    // An icon that does not load leaves the slice with its text only.
                }
            }
        }
        canvas.restore();
        // The pointer at the top stays in place.
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(cx, cy - radius, radius / 12f, paint);
    }
}
