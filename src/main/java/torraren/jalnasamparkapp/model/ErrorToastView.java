package torraren.jalnasamparkapp.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * The mark of the error toast: a red cross that is drawn in by startAnim.
 */
public class ErrorToastView extends ToastMarkView {

    public ErrorToastView(Context context) {
        this(context, null);
    }

    public ErrorToastView(Context context, AttributeSet attrs) {
        super(context, attrs, Color.rgb(0xD3, 0x2F, 0x2F));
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
