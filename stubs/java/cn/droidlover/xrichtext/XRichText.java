// Stand-in for cn.droidlover.xrichtext.XRichText: a TextView showing HTML with its images. The text
// shows at once; the images are fetched through the ImageLoader on a worker thread, sized by the
// callback's onFix, and then shown. Image and link taps go to the callback.
package cn.droidlover.xrichtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AlignmentSpan;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XRichText extends TextView {
    private BaseClickCallback callback;
    private ImageLoader loader;
    private String html;
    private List<String> urls = new ArrayList<>();

    public enum Style {
        CENTER
    }

    public static class ImageHolder {
        private int width;
        private int height;
        private Style style;

        ImageHolder(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public void setStyle(Style style) {
            this.style = style;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

    public static class BaseClickCallback {
        public void onImageClick(List<String> urlList, int position) {
        }

        /** true when the tap is handled; false opens the link. */
        public boolean onLinkClick(String url) {
            return false;
        }

        public void onFix(ImageHolder holder) {
        }
    }

    public XRichText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XRichText callback(BaseClickCallback callback) {
        this.callback = callback;
        return this;
    }

    public XRichText imageDownloader(ImageLoader loader) {
        this.loader = loader;
        return this;
    }

    public XRichText text(String text) {
        final String shown = text == null ? "" : text;
        html = shown;
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(render(shown, new HashMap<String, Bitmap>()));
        final ImageLoader l = loader;
        final List<String> srcs = new ArrayList<>(urls);
        if (l == null || srcs.isEmpty()) return this;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, Bitmap> bitmaps = new HashMap<>();
                for (String src : srcs) {
                    try {
                        Bitmap b = l.getBitmap(src);
                        if (b != null) bitmaps.put(src, b);
                    } catch (IOException e) {
                        Log.w("XRichText", "image " + src + ": " + e);
                    }
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (shown == html) setText(render(shown, bitmaps));
                    }
                });
            }
        }).start();
        return this;
    }

    private Spanned render(String text, final Map<String, Bitmap> bitmaps) {
        final List<String> srcs = new ArrayList<>();
        final List<ImageHolder> holders = new ArrayList<>();
        final SpannableStringBuilder sb = new SpannableStringBuilder(Html.fromHtml(text, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String src) {
                Bitmap b = bitmaps.get(src);
                ImageHolder h = new ImageHolder(b == null ? 0 : b.getWidth(), b == null ? 0 : b.getHeight());
                srcs.add(src);
                holders.add(h);
                Drawable d = b == null ? new ColorDrawable(Color.TRANSPARENT) : new BitmapDrawable(getResources(), b);
                if (b != null && callback != null) callback.onFix(h);
                d.setBounds(0, 0, h.width, h.height);
                return d;
            }
        }, null));
        urls = srcs;
        ImageSpan[] images = sb.getSpans(0, sb.length(), ImageSpan.class);
        Arrays.sort(images, (a, b) -> sb.getSpanStart(a) - sb.getSpanStart(b));
        for (int i = 0; i < images.length; i++) {
            final int position = i;
            int start = sb.getSpanStart(images[i]), end = sb.getSpanEnd(images[i]);
            sb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (callback != null) callback.onImageClick(srcs, position);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (i < holders.size() && holders.get(i).style == Style.CENTER) {
                sb.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        for (final URLSpan link : sb.getSpans(0, sb.length(), URLSpan.class)) {
            int start = sb.getSpanStart(link), end = sb.getSpanEnd(link);
            sb.removeSpan(link);
            sb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (callback == null || !callback.onLinkClick(link.getURL())) link.onClick(widget);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }
}
