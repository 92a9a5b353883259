// Stand-in for Knife's KnifeText (io.github.mthli:Knife), which no registry serves.
// An EditText with rich-text formatting. Only the members the app calls: bold, italic, underline,
// strikethrough (on the selected characters), bullet and quote (on the selected paragraphs), each
// set when true and removed when false; contains(format) tells whether the selection has it all
// through; link, clearFormats, undo/redo of edits and formatting, and the HTML round trip
// fromHtml/toHtml (android.text.Html, with <ul><li> for bullets and <blockquote> for quotes).
package io.github.mthli.knife;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.BulletSpan;
import android.text.style.QuoteSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class KnifeText extends EditText implements TextWatcher {

    public static final int FORMAT_BOLD = 1;
    public static final int FORMAT_ITALIC = 2;
    public static final int FORMAT_UNDERLINED = 3;
    public static final int FORMAT_STRIKETHROUGH = 4;
    public static final int FORMAT_BULLET = 5;
    public static final int FORMAT_QUOTE = 6;

    /**
     * Fixed at 100 entries here, where Knife takes the history size, and whether history is kept
     * at all, from the view's XML attributes, with 100 as the default size.
     */
    private static final int HISTORY_SIZE = 100;

    private final List<Spanned> history = new ArrayList<>();
    private final List<Integer> cursors = new ArrayList<>();
    private int historyIndex = -1;
    private boolean restoring;

    public KnifeText(Context context) {
        this(context, null);
    }

    public KnifeText(Context context, AttributeSet attrs) {
        // The attributes reach only EditText, whereas Knife also reads its own knife_ attributes
        // from them (bullet colour, radius and gap, quote colour and stripe, link colour and
        // underline, history settings), so none of those take effect in this stub.
        super(context, attrs);
        addTextChangedListener(this);
        record();
    }

    // ---- characters ----

    public void bold(boolean valid) {
        styleCharacters(FORMAT_BOLD, valid);
    }

    public void italic(boolean valid) {
        styleCharacters(FORMAT_ITALIC, valid);
    }

    public void underline(boolean valid) {
        styleCharacters(FORMAT_UNDERLINED, valid);
    }

    public void strikethrough(boolean valid) {
        styleCharacters(FORMAT_STRIKETHROUGH, valid);
    }

    private void styleCharacters(int format, boolean valid) {
        int start = selStart();
        int end = selEnd();
        if (start >= end) {
            return;
        }
        Editable text = getEditableText();
        // cut the selection out of the spans that reach into it, keeping what lies outside
        for (Object span : text.getSpans(start, end, Object.class)) {
            if (!isFormat(span, format) || isComposing(text, span)) {
                continue;
            }
            int s = text.getSpanStart(span);
            int e = text.getSpanEnd(span);
            if (e <= start || s >= end) {
                continue;
            }
            text.removeSpan(span);
            if (s < start) {
                text.setSpan(newSpan(format, null), s, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (e > end) {
                text.setSpan(newSpan(format, null), end, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (valid) {
            text.setSpan(newSpan(format, null), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        record();
    }

    public void link(String link, int start, int end) {
        int s0 = Math.min(start, end);
        int e0 = Math.max(start, end);
        // A null link returns here and leaves the text unchanged, whereas Knife treats a null or
        // blank link as a request to remove the links in the range; a blank link is set here as
        // given.
        if (link == null || s0 < 0 || e0 > length() || s0 == e0) {
            return;
        }
        Editable text = getEditableText();
        for (URLSpan span : text.getSpans(s0, e0, URLSpan.class)) {
            text.removeSpan(span);
        }
        // A framework URLSpan is set here, where Knife sets its own link span class, which draws
        // with the configured link colour and underline.
        text.setSpan(new URLSpan(link), s0, e0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        record();
    }

    // ---- paragraphs ----

    public void bullet(boolean valid) {
        styleParagraphs(FORMAT_BULLET, valid);
    }

    public void quote(boolean valid) {
        styleParagraphs(FORMAT_QUOTE, valid);
    }

    private void styleParagraphs(int format, boolean valid) {
        Editable text = getEditableText();
        for (int[] p : paragraphs(selStart(), selEnd())) {
            for (Object span : text.getSpans(p[0], p[1], Object.class)) {
                if (isFormat(span, format) && text.getSpanStart(span) < p[1] && text.getSpanEnd(span) > p[0]) {
                    text.removeSpan(span);
                }
            }
            if (valid) {
                text.setSpan(newSpan(format, null), p[0], p[1], Spanned.SPAN_PARAGRAPH);
            }
        }
        record();
    }

    /** [start, end) of each paragraph that [start, end) touches, its line break included. */
    private List<int[]> paragraphs(int start, int end) {
        return paragraphs(getEditableText(), start, end);
    }

    private static List<int[]> paragraphs(CharSequence text, int start, int end) {
        String s = text.toString();
        List<int[]> result = new ArrayList<>();
        int p = s.lastIndexOf('\n', start - 1) + 1;
        while (true) {
            int next = s.indexOf('\n', p);
            result.add(new int[]{p, next < 0 ? s.length() : next + 1});
            if (next < 0 || next >= end) {
                break;
            }
            p = next + 1;
        }
        return result;
    }

    // ---- queries ----

    public boolean contains(int format) {
        Editable text = getEditableText();
        if (format == FORMAT_BULLET || format == FORMAT_QUOTE) {
            for (int[] p : paragraphs(selStart(), selEnd())) {
                if (!paragraphHas(text, format, p)) {
                    return false;
                }
            }
            return true;
        }
        int start = selStart();
        int end = selEnd();
        if (start == end) {
            // a cursor has the format of the character before it
            return start > 0 && covered(text, format, start - 1, start);
        }
        return covered(text, format, start, end);
    }

    private static boolean paragraphHas(Editable text, int format, int[] p) {
        for (Object span : text.getSpans(p[0], p[1], Object.class)) {
            int s = text.getSpanStart(span);
            if (isFormat(span, format) && s <= p[0] && text.getSpanEnd(span) >= p[1] && (p[0] < p[1] || s == p[0])) {
                return true;
            }
        }
        return false;
    }

    /** Whether every character of [start, end) lies under a span of the format. */
    private static boolean covered(Editable text, int format, int start, int end) {
        for (int i = start; i < end; i++) {
            boolean found = false;
            for (Object span : text.getSpans(i, i + 1, Object.class)) {
                if (isFormat(span, format) && !isComposing(text, span)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    private static boolean isFormat(Object span, int format) {
        switch (format) {
            case FORMAT_BOLD:
                return span instanceof StyleSpan && ((StyleSpan) span).getStyle() == Typeface.BOLD;
            case FORMAT_ITALIC:
                return span instanceof StyleSpan && ((StyleSpan) span).getStyle() == Typeface.ITALIC;
            case FORMAT_UNDERLINED:
                return span instanceof UnderlineSpan;
            case FORMAT_STRIKETHROUGH:
                return span instanceof StrikethroughSpan;
            case FORMAT_BULLET:
                return span instanceof BulletSpan;
            case FORMAT_QUOTE:
                return span instanceof QuoteSpan;
            default:
                return false;
        }
    }

    private static Object newSpan(int format, Object like) {
        switch (format) {
            case FORMAT_BOLD:
                return new StyleSpan(Typeface.BOLD);
            case FORMAT_ITALIC:
                return new StyleSpan(Typeface.ITALIC);
            case FORMAT_UNDERLINED:
                return new UnderlineSpan();
            case FORMAT_STRIKETHROUGH:
                return new StrikethroughSpan();
            case FORMAT_BULLET:
                // A framework BulletSpan with default colour, radius and gap is used here, where
                // Knife uses its own bullet span class built from the view's bullet attributes, so
                // code that looks for Knife's span classes finds nothing in this stub.
                return new BulletSpan();
            case FORMAT_QUOTE:
                // A framework QuoteSpan with default colour and stripe is used here, where Knife
                // uses its own quote span class built from the view's quote attributes.
                return new QuoteSpan();
            default:
                return new URLSpan(((URLSpan) like).getURL());
        }
    }

    private static int formatOf(Object span) {
        for (int f = FORMAT_BOLD; f <= FORMAT_QUOTE; f++) {
            if (isFormat(span, f)) {
                return f;
            }
        }
        return span instanceof URLSpan ? 0 : -1;
    }

    /** The keyboard marks the word being typed with an underline that is no format. */
    private static boolean isComposing(Spanned text, Object span) {
        return (text.getSpanFlags(span) & Spanned.SPAN_COMPOSING) != 0;
    }

    public void clearFormats() {
        Editable text = getEditableText();
        for (Object span : text.getSpans(0, text.length(), Object.class)) {
            if (formatOf(span) >= 0 && !isComposing(text, span)) {
                text.removeSpan(span);
            }
        }
        record();
    }

    private int selStart() {
        return Math.max(0, Math.min(getSelectionStart(), getSelectionEnd()));
    }

    private int selEnd() {
        return Math.max(0, Math.max(getSelectionStart(), getSelectionEnd()));
    }

    // ---- HTML ----

    public void fromHtml(String source) {
        SpannableStringBuilder sb = new SpannableStringBuilder(
                source == null ? "" : Html.fromHtml(source, Html.FROM_HTML_MODE_COMPACT));
        // the last paragraph comes back with a line break after it
        while (sb.length() > 0 && sb.charAt(sb.length() - 1) == '\n') {
            sb.delete(sb.length() - 1, sb.length());
        }
        restoring = true;
        setText(sb);
        // bullets and quotes cover whole paragraphs, as toHtml wants them
        splitParagraphSpans(getEditableText());
        restoring = false;
        history.clear();
        cursors.clear();
        historyIndex = -1;
        record();
    }

    public String toHtml() {
        Spanned formatted = snapshot();
        if (formatted.length() == 0) {
            return "";
        }
        // quoted and unquoted runs of paragraphs are written one by one, so that the line break
        // between two runs comes out as no empty paragraph
        StringBuilder out = new StringBuilder();
        List<int[]> paragraphs = paragraphs(formatted, 0, formatted.length());
        int i = 0;
        while (i < paragraphs.size()) {
            boolean quoted = quoted(formatted, paragraphs.get(i));
            int j = i;
            while (j + 1 < paragraphs.size() && quoted(formatted, paragraphs.get(j + 1)) == quoted) {
                j++;
            }
            int start = paragraphs.get(i)[0];
            int end = paragraphs.get(j)[1];
            if (end < formatted.length()) {
                end--;
            }
            SpannableStringBuilder run = new SpannableStringBuilder(formatted, start, end);
            for (QuoteSpan quote : run.getSpans(0, run.length(), QuoteSpan.class)) {
                run.removeSpan(quote);
            }
            String html = Html.toHtml(run, Html.TO_HTML_PARAGRAPH_LINES_INDIVIDUAL);
            out.append(quoted ? "<blockquote>" + html + "</blockquote>\n" : html);
            i = j + 1;
        }
        return out.toString();
    }

    private static boolean quoted(Spanned text, int[] paragraph) {
        for (QuoteSpan quote : text.getSpans(paragraph[0], paragraph[1], QuoteSpan.class)) {
            int s = text.getSpanStart(quote);
            if (s <= paragraph[0] && text.getSpanEnd(quote) >= paragraph[1] && (paragraph[0] < paragraph[1] || s == paragraph[0])) {
                return true;
            }
        }
        return false;
    }

    /** The text with only its format spans. */
    private Spanned snapshot() {
        Editable text = getEditableText();
        SpannableStringBuilder copy = new SpannableStringBuilder(text.toString());
        for (Object span : text.getSpans(0, text.length(), Object.class)) {
            int format = formatOf(span);
            if (format >= 0 && !isComposing(text, span)) {
                copy.setSpan(format == 0 ? newSpan(0, span) : newSpan(format, null),
                        text.getSpanStart(span), text.getSpanEnd(span), text.getSpanFlags(span));
            }
        }
        return copy;
    }

    // ---- undo / redo ----

    private void record() {
        if (restoring || getEditableText() == null) {
            return;
        }
        while (history.size() > historyIndex + 1) {
            history.remove(history.size() - 1);
            cursors.remove(cursors.size() - 1);
        }
        history.add(snapshot());
        cursors.add(getSelectionEnd());
        if (history.size() > HISTORY_SIZE) {
            history.remove(0);
            cursors.remove(0);
        }
        historyIndex = history.size() - 1;
    }

    public void undo() {
        if (historyIndex > 0) {
            restore(--historyIndex);
        }
    }

    public void redo() {
        if (historyIndex >= 0 && historyIndex < history.size() - 1) {
            restore(++historyIndex);
        }
    }

    private void restore(int index) {
        restoring = true;
        setText(new SpannableStringBuilder(history.get(index)));
        setSelection(Math.max(0, Math.min(cursors.get(index), length())));
        restoring = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (restoring || before != 0 || count != 1 || s.charAt(start) != '\n' || !(s instanceof Editable)) {
            return;
        }
        // a line break typed on an empty bullet or quote line ends the list or quote there
        Editable text = (Editable) s;
        boolean emptyLine = (start == 0 || text.charAt(start - 1) == '\n')
                && (start + 1 == text.length() || text.charAt(start + 1) == '\n');
        if (!emptyLine) {
            return;
        }
        for (Object span : text.getSpans(start, start + 1, Object.class)) {
            if ((span instanceof BulletSpan || span instanceof QuoteSpan) && text.getSpanEnd(span) > start) {
                if (text.getSpanStart(span) < start) {
                    text.setSpan(span, text.getSpanStart(span), start, Spanned.SPAN_PARAGRAPH);
                } else {
                    text.removeSpan(span);
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!restoring) {
            splitParagraphSpans(s);
        }
        record();
    }

    /**
     * One bullet or quote span per paragraph: a paragraph that a typed line break split, or that
     * text added at the end grew, keeps the bullet or quote on every paragraph it now spans.
     */
    private void splitParagraphSpans(Editable text) {
        for (int format : new int[]{FORMAT_BULLET, FORMAT_QUOTE}) {
            TreeMap<Integer, Integer> paragraphs = new TreeMap<>();
            for (Object span : text.getSpans(0, text.length(), Object.class)) {
                if (!isFormat(span, format)) {
                    continue;
                }
                int s = text.getSpanStart(span);
                int e = text.getSpanEnd(span);
                text.removeSpan(span);
                for (int[] p : paragraphs(s, Math.max(s, e - 1))) {
                    paragraphs.put(p[0], p[1]);
                }
                // a line break typed at the end of such a last paragraph starts an empty one with it
                if (e == text.length() && e > s && text.charAt(e - 1) == '\n') {
                    paragraphs.put(e, e);
                }
            }
            for (Map.Entry<Integer, Integer> p : paragraphs.entrySet()) {
                text.setSpan(newSpan(format, null), p.getKey(), p.getValue(), Spanned.SPAN_PARAGRAPH);
            }
        }
    }
}
