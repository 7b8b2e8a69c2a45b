/*
 * Draws a fixed text as word-wrapped, justified rows. onMeasure runs breakLines for the width it
 * is offered, which fills lines (the words of each row) and justified (whether that row is
 * stretched). The height is one font spacing per row. onDraw only lays out those stored rows, so
 * it relies on a measure pass having filled them.
 */
package torraren.jalnasamparkapp.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a text word-wrapped to the view's width, each full line stretched to both edges. The last
 * line of each paragraph ('\n' ends one) stays left aligned. A tab shows as a wide blank.
 */
public class JustifiedTextView extends View {
    private final String text;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<List<String>> lines = new ArrayList<>();
    private final List<Boolean> justified = new ArrayList<>();

    public JustifiedTextView(Context context, String text) {
        super(context);
        // The em space stays inside a word, because breakLines splits only on the plain space.
        this.text = text.replace("\t", "\u2003");
        paint.setColor(Color.BLACK);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        breakLines(width - getPaddingLeft() - getPaddingRight());
        int height = Math.round(lines.size() * paint.getFontSpacing()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    private void breakLines(float available) {
        lines.clear();
        justified.clear();
        float space = paint.measureText(" ");
        for (String paragraph : text.split("\n")) {
            List<String> line = new ArrayList<>();
            float lineWidth = 0;
            for (String word : paragraph.split(" ")) {
                // Runs of spaces give empty pieces, which are skipped so a gap is never counted
                // twice.
                if (word.isEmpty()) {
                    continue;
                }
                float wordWidth = paint.measureText(word);
                // A row is closed only when it already holds words, so a word wider than available
                // still gets a row of its own.
                if (!line.isEmpty() && lineWidth + space + wordWidth > available) {
                    lines.add(line);
                    justified.add(true);
                    line = new ArrayList<>();
                    lineWidth = 0;
                }
                lineWidth += (line.isEmpty() ? 0 : space) + wordWidth;
                line.add(word);
            }
            // A paragraph's last row is kept left aligned; a blank line adds an empty row, which
            // still takes one line of height.
            lines.add(line);
            justified.add(false);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float available = getWidth() - getPaddingLeft() - getPaddingRight();
        float space = paint.measureText(" ");
        float y = getPaddingTop() - paint.ascent();
        for (int i = 0; i < lines.size(); i++) {
            List<String> line = lines.get(i);
            float gap = space;
            if (justified.get(i) && line.size() > 1) {
                float wordsWidth = 0;
                for (String word : line) {
                    wordsWidth += paint.measureText(word);
                }
                // The leftover width is spread evenly over the gaps: three words of 40 px in 200
                // px give (200 - 120) / 2 = 40 px each.
                gap = (available - wordsWidth) / (line.size() - 1);
            }
            float x = getPaddingLeft();
            for (String word : line) {
                canvas.drawText(word, x, y, paint);
                x += paint.measureText(word) + gap;
            }
            y += paint.getFontSpacing();
        }
    }
}
