// Stand-in for the rich text editor richeditor.RichTextEditor: a vertical list of text blocks
// (EditText) and images. Inserted images are uploaded through the IUploadEngine; getHtmlContent
// gives the blocks as HTML (<p>text</p>, <img src width height/>), setHtmlContent reads that back.
// Edit state 2 is read-only.
package richeditor;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RichTextEditor extends LinearLayout {
    private static final Pattern IMG = Pattern.compile("<img[^>]*>", Pattern.CASE_INSENSITIVE);
    /** Each image's address: its uploaded URL, or its local Uri until the upload succeeds. */
    private final Map<View, String> sources = new HashMap<>();
    private IImageLoader imageLoader;
    private IUploadEngine uploadEngine;
    private int editState;

    public RichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        addText("");
    }

    public void setImageLoader(IImageLoader loader) {
        imageLoader = loader;
    }

    public void setUploadEngine(IUploadEngine engine) {
        uploadEngine = engine;
    }

    public void setEditSate(int state) {
        editState = state;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof EditText) applyState((EditText) getChildAt(i));
        }
    }

    public void clearEdTextContent() {
        removeAllViews();
        sources.clear();
        addText("");
    }

    /** Puts the image after the text block being edited (or at the end), with a new text block after it. */
    public void insertImage(Uri uri, int width, int height) {
        View focus = findFocus();
        int at = focus != null && focus.getParent() == this ? indexOfChild(focus) + 1 : getChildCount();
        final ImageView image = addImage(uri.toString(), uri, width, height, at);
        addView(text(""), at + 1);
        if (uploadEngine != null) {
            uploadEngine.uploadImage(uri, new IUploadEngine.UploadProgressListener() {
                @Override
                public void onUploadSuccess(Uri uri, String url, int width, int height) {
                    sources.put(image, url);
                }
            });
        }
    }

    public String getHtmlContent() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v instanceof EditText) {
                String t = ((EditText) v).getText().toString();
                if (t.length() > 0) sb.append("<p>").append(TextUtils.htmlEncode(t).replace("\n", "<br>")).append("</p>");
            } else if (sources.containsKey(v)) {
                sb.append("<img src=\"").append(sources.get(v)).append("\" width=\"").append(v.getLayoutParams().width)
                        .append("\" height=\"").append(v.getLayoutParams().height).append("\"/>");
            }
        }
        return sb.toString();
    }

    /** Image sizes must be whole numbers (a NumberFormatException otherwise). */
    public void setHtmlContent(String html) {
        removeAllViews();
        sources.clear();
        Matcher m = IMG.matcher(html);
        int last = 0;
        while (m.find()) {
            addHtmlText(html.substring(last, m.start()));
            String src = attr(m.group(), "src"), w = attr(m.group(), "width"), h = attr(m.group(), "height");
            if (src != null) {
                addImage(src, Uri.parse(src), w == null ? 0 : Integer.parseInt(w), h == null ? 0 : Integer.parseInt(h), getChildCount());
            }
            last = m.end();
        }
        addHtmlText(html.substring(last));
    }

    private void addHtmlText(String part) {
        CharSequence t = Html.fromHtml(part);
        int end = t.length();
        while (end > 0 && Character.isWhitespace(t.charAt(end - 1))) end--;
        if (end > 0) addText(t.subSequence(0, end));
    }

    private static String attr(String tag, String name) {
        Matcher m = Pattern.compile(name + "\\s*=\\s*[\"']?([^\"'\\s>]+)", Pattern.CASE_INSENSITIVE).matcher(tag);
        return m.find() ? m.group(1) : null;
    }

    private void addText(CharSequence s) {
        addView(text(s));
    }

    private EditText text(CharSequence s) {
        EditText e = new EditText(getContext());
        e.setBackground(null);
        e.setText(s);
        e.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        applyState(e);
        return e;
    }

    private void applyState(EditText e) {
        if (editState == 2) {
            e.setKeyListener(null);
            e.setFocusable(false);
        }
    }

    private ImageView addImage(String src, Uri uri, int width, int height, int at) {
        ImageView image = new ImageView(getContext());
        image.setAdjustViewBounds(true);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(image, at, new LayoutParams(width > 0 ? width : LayoutParams.MATCH_PARENT, height > 0 ? height : LayoutParams.WRAP_CONTENT));
        sources.put(image, src);
        if (imageLoader != null) imageLoader.loadIntoImageView(image, uri);
        return image;
    }
}
