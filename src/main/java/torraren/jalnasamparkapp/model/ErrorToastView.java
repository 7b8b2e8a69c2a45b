package torraren.jalnasamparkapp.model;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The mark of the error toast: a red cross that is drawn in by startAnim.
 */
public class ErrorToastView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress = 1f;

    public ErrorToastView(Context context) {
        this(context, null);
    }

    public ErrorToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0xD3, 0x2F, 0x2F));
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Draws the cross in over half a second.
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

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float r = 0.3f * progress;
        paint.setStrokeWidth(Math.max(2f, Math.min(w, h) / 8));
        // Both strokes grow from the centre out to the corners.
        canvas.drawLine(w * (0.5f - r), h * (0.5f - r), w * (0.5f + r), h * (0.5f + r), paint);
        canvas.drawLine(w * (0.5f + r), h * (0.5f - r), w * (0.5f - r), h * (0.5f + r), paint);
    }
}
