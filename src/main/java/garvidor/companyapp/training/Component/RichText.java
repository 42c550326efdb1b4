/*
 * setRichText parses the HTML in legacy mode, treating null as an empty string. It then sets
 * LinkMovementMethod so that links respond to taps, and reports STATE_SHOWN synchronously. The
 * listener must not be null.
 */
package garvidor.companyapp.training.Component;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.text.HtmlCompat;

/**
 * A TextView that shows HTML-formatted text, with its links clickable.
 */
public class RichText extends AppCompatTextView {

    public static final int STATE_SHOWN = 1;

    public interface OnRichTextStateListener {
        void onStateChanged(int newState);
    }

    public RichText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRichText(String html, OnRichTextStateListener listener) {
        setText(HtmlCompat.fromHtml(html == null ? "" : html, HtmlCompat.FROM_HTML_MODE_LEGACY));
        setMovementMethod(LinkMovementMethod.getInstance());
        listener.onStateChanged(STATE_SHOWN);
    }
}
