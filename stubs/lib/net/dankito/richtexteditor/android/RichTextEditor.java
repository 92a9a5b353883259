// Stand-in for RichTextEditor (net.dankito.richtexteditor:richtexteditor-android). That library is
// served, but it is built on the old support library (com.android.support appcompat-v7/design
// 27.1.1, not served here and clashing with androidx), so it can't be used. Only the members the app
// calls: setHtml shows HTML as styled text, setInputEnabled switches editing on or off.
package net.dankito.richtexteditor.android;

import android.content.Context;
import android.text.Html;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.widget.EditText;

public class RichTextEditor extends EditText {

    private final KeyListener editingKeys;

    public RichTextEditor(Context context) {
        this(context, null);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        editingKeys = getKeyListener();
    }

    public void setHtml(String html) {
        setText(html == null ? "" : Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
    }

    public void setInputEnabled(boolean enabled) {
        setKeyListener(enabled ? editingKeys : null);
        setFocusable(enabled);
        setFocusableInTouchMode(enabled);
        setCursorVisible(enabled);
    }
}
