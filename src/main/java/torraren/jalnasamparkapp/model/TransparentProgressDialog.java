/*
 * Builds a bare dialog that shows a single image. The constructor removes the title and makes the
 * window background transparent, and show() starts an endless linear spin of the image.
 */
package torraren.jalnasamparkapp.model;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * A progress dialog without frame or background: only the given image, turning while it is shown.
 */
public class TransparentProgressDialog extends Dialog {
    private final ImageView spinner;

    public TransparentProgressDialog(Context context, int imageResource) {
        super(context);
        // requestWindowFeature has to run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        spinner = new ImageView(context);
        spinner.setImageResource(imageResource);
        setContentView(spinner);
    }

    @Override
    public void show() {
        super.show();
        // Turns about the image's centre, one full turn every 1.5 s; each show replaces the
        // previous animation.
        RotateAnimation turn = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        turn.setInterpolator(new LinearInterpolator());
        turn.setRepeatCount(Animation.INFINITE);
        turn.setDuration(1500);
        spinner.startAnimation(turn);
    }
}
