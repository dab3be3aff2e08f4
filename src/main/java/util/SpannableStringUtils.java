/*
 * Builds styled text piece by piece: append records where the new piece begins, and each style
 * call spans from that point to the current end, so a style only covers the latest appended piece.
 */
package util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * 拼接带样式的文字。setXxx 作用于最近一次 append 的那段文字。
 */
public class SpannableStringUtils {

    public static class Builder {

        private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
        /**
         * Start offset of the latest append; append("价格") then append("99") leaves it at 2.
         */
        private int mStart;

        public Builder append(CharSequence text) {
            mStart = mBuilder.length();
            mBuilder.append(text);
            return this;
        }

        public Builder setForegroundColor(int color) {
            return setSpan(new ForegroundColorSpan(color));
        }

        /** 字号，单位 px */
        public Builder setFontSize(int size) {
            return setSpan(new AbsoluteSizeSpan(size));
        }

        public SpannableStringBuilder create() {
            return mBuilder;
        }

        private Builder setSpan(Object span) {
            // The span covers [mStart, length), which is 2..4 in the example above.
            // EXCLUSIVE_EXCLUSIVE keeps later appends from inheriting the style.
            mBuilder.setSpan(span, mStart, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }
    }
}
