package torraren.jalnasamparkapp.model;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The mark beside a toast's text, drawn in by startAnim; SuccessToastView and ErrorToastView draw
 * their own mark in their colour.
 */
public abstract class ToastMarkView extends View {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * How much of the mark is drawn, from 0 to 1.
     */
    protected float progress = 1f;

    public ToastMarkView(Context context, AttributeSet attrs, int color) {
        super(context, attrs);
        paint.setColor(color);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Draws the mark in over half a second.
     */
    public void startAnim() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }
}
