package io.awesome.gagtube.util.text;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Makes the links of a comment clickable while its text view has no movement method (a collapsed
 * comment). Touches on a link are consumed; all others pass on to the row.
 */
public class CommentTextOnTouchListener implements View.OnTouchListener {
    public static final CommentTextOnTouchListener INSTANCE = new CommentTextOnTouchListener();

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        if (!(v instanceof TextView)) {
            return false;
        }
        final TextView widget = (TextView) v;
        final CharSequence text = widget.getText();
        final Layout layout = widget.getLayout();
        final int action = event.getAction();
        if (!(text instanceof Spanned) || layout == null
                || (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN)) {
            return false;
        }
        final int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        final int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        final int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        final ClickableSpan[] links = ((Spanned) text).getSpans(offset, offset, ClickableSpan.class);
        if (links.length == 0) {
            return false;
        }
        if (action == MotionEvent.ACTION_UP) {
            links[0].onClick(widget);
        }
        return true;
    }
}
