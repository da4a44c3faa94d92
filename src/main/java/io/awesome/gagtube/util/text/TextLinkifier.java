package io.awesome.gagtube.util.text;

import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.function.Consumer;

import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.stream.Description;

/**
 * Turns descriptions and comment texts into styled text with clickable links.
 */
public final class TextLinkifier {

    /**
     * Completion that makes the links of a text view clickable.
     */
    public static final Consumer<TextView> SET_LINK_MOVEMENT_METHOD =
            textView -> textView.setMovementMethod(LinkMovementMethod.getInstance());

    private TextLinkifier() {
    }

    /**
     * Renders HTML descriptions with htmlCompatFlag and links the web addresses of plain ones, off
     * the main thread. The text is set on the main thread, then onCompletion runs; the work is
     * added to disposables, so clearing them drops a pending text.
     */
    public static void fromDescription(final TextView textView, final Description description,
                                       final int htmlCompatFlag, final StreamingService service,
                                       final String relatedUrl,
                                       final CompositeDisposable disposables,
                                       final Consumer<TextView> onCompletion) {
        disposables.add(Single.fromCallable(() -> {
                    if (description.getType() == Description.HTML) {
                        return HtmlCompat.fromHtml(description.getContent(),
                                htmlCompatFlag);
                    }
                    final SpannableString text = new SpannableString(description.getContent());
                    Linkify.addLinks(text, Linkify.WEB_URLS);
                    return text;
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(text -> {
                    textView.setText(text);
                    onCompletion.accept(textView);
                }, throwable -> {
                    textView.setText(description.getContent());
                    onCompletion.accept(textView);
                }));
    }
}
