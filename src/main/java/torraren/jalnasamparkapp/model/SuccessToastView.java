package torraren.jalnasamparkapp.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * The mark of the success toast: a green check that is drawn in by startAnim.
 */
public class SuccessToastView extends ToastMarkView {

    public SuccessToastView(Context context) {
        this(context, null);
    }

    public SuccessToastView(Context context, AttributeSet attrs) {
        super(context, attrs, Color.rgb(0x2E, 0x9E, 0x44));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        paint.setStrokeWidth(Math.max(2f, Math.min(w, h) / 8));
        // The short stroke takes the first third of the animation, the long one the rest.
        float first = Math.min(1f, progress * 3);
        float second = Math.max(0f, (progress - 1f / 3) * 1.5f);
        canvas.drawLine(w * 0.2f, h * 0.5f, w * (0.2f + 0.2f * first), h * (0.5f + 0.2f * first), paint);
        if (second > 0) {
            canvas.drawLine(w * 0.4f, h * 0.7f, w * (0.4f + 0.4f * second), h * (0.7f - 0.45f * second), paint);
        }
    }
}
