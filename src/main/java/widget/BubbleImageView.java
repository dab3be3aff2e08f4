/*
 * An ImageView subclass with only the XML inflation constructor; it adds no drawing of its own.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 聊天气泡里的图片；气泡外形由加载时的 CustomShapeTransformation 给出
 */
public class BubbleImageView extends ImageView {

    public BubbleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
