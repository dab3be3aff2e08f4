/*
 * A bottom-sheet picker with three linked NumberPicker columns, built entirely in code and
 * overlaid on a container the caller supplies. The Builder collects the colors, title and
 * container. The constructor builds a translucent full-size root that holds a title bar (cancel,
 * title, confirm) and the three columns. setPicker supplies nested lists: changing column one
 * reloads columns two and three, and changing column two reloads column three. show() attaches the
 * root to the container, dismiss() detaches it, and confirm reports the three selected indices.
 */
package widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

/**
 * 三级联动选择器（省 / 市 / 区），显示在 decorView 底部。
 * 第一列的条目有 getPickerViewText() 时显示它的返回值，否则显示 toString()。
 */
public class OptionsPickerView {

    /**
     * Submit passes the index chosen in each column; cancel passes the clicked button.
     */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);

        void onCancle(View v);
    }

    private final Builder mBuilder;
    private final FrameLayout mRootView;
    private final NumberPicker[] mPickers = new NumberPicker[3];
    /**
     * Nested data for the columns: options2.get(i) is the list under item i of column one, and
     * options3.get(i).get(j) is the list under item j of column two.
     */
    private List<?> mOptions1;
    private List<? extends List<?>> mOptions2;
    private List<? extends List<? extends List<?>>> mOptions3;

    private OptionsPickerView(final Builder builder) {
        mBuilder = builder;
        Context context = builder.context;
        mRootView = new FrameLayout(context);
        // Black at 0x60 alpha dims the screen behind the panel. A tap on that dim area dismisses
        // the picker only when outSideCancelable is true.
        mRootView.setBackgroundColor(0x60000000);
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.outSideCancelable) dismiss();
            }
        });

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(builder.bgColor);
        // A clickable panel consumes its own taps, so touches on it never reach the root's dismiss
        // listener.
        content.setClickable(true);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setBackgroundColor(builder.titleBgColor);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        final TextView btnCancel = createTitleText(context, "取消", builder.cancelColor);
        TextView tvTitle = createTitleText(context, builder.titleText, Color.BLACK);
        tvTitle.setGravity(Gravity.CENTER);
        final TextView btnSubmit = createTitleText(context, "确定", builder.submitColor);
        titleBar.addView(btnCancel);
        // Weight 1 with zero width gives the title all the space left between the two buttons.
        titleBar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(btnSubmit);
        content.addView(titleBar);

        LinearLayout wheels = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            NumberPicker picker = new NumberPicker(context);
            // Blocking descendant focus keeps the picker's inner text field from taking focus and
            // opening the keyboard.
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            picker.setWrapSelectorWheel(false);
            // setTextColor and setTextSize on NumberPicker exist only from API 29; older devices
            // keep the default look.
            if (Build.VERSION.SDK_INT >= 29) {
                picker.setTextColor(builder.textColorCenter);
                // setTextSize takes pixels, so the sp value is scaled: 18 sp at scaledDensity 3
                // becomes 54 px.
                picker.setTextSize(builder.contentTextSize * context.getResources().getDisplayMetrics().scaledDensity);
            }
            mPickers[i] = picker;
            // Each column gets an equal third of the width.
            wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        content.addView(wheels);
        mRootView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        mPickers[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // newVal indexes the outer lists directly, so options2 and options3 need one entry
                // per item in column one.
                setValues(mPickers[1], mOptions2.get(newVal));
                // Column three is reset to the areas of the first city, which matches column two's
                // reset to index 0.
                setValues(mPickers[2], first(mOptions3.get(newVal)));
            }
        });
        mPickers[1].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Column one's current value selects the province, and newVal selects the city.
                setValues(mPickers[2], mOptions3.get(mPickers[0].getValue()).get(newVal));
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel is removed before the callback runs.
                dismiss();
                mBuilder.listener.onCancle(v);
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // A column that shows only the blank placeholder still reports 0, so callers
                // should check list sizes before using the indices.
                mBuilder.listener.onOptionsSelect(mPickers[0].getValue(), mPickers[1].getValue(),
                        mPickers[2].getValue(), v);
            }
        });
    }

    private TextView createTitleText(Context context, String text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(17);
        // 12 dp in pixels, which is 36 px on each side at density 3.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    /**
     * Call this before the user interacts, because the change listeners read the lists stored
     * here.
     */
    public void setPicker(List<?> options1, List<? extends List<?>> options2,
                          List<? extends List<? extends List<?>>> options3) {
        mOptions1 = options1;
        mOptions2 = options2;
        mOptions3 = options3;
        setValues(mPickers[0], options1);
        // The initial state shows column one's first item, its first sub-list and that list's
        // first sub-list; any null or empty level shows a blank column.
        setValues(mPickers[1], first(options2));
        List<? extends List<?>> areas = first(options3);
        setValues(mPickers[2], first(areas));
    }

    /**
     * Returns null for a null or empty list, which setValues then treats as empty.
     */
    private static <E> E first(List<E> list) {
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    private void setValues(NumberPicker picker, List<?> items) {
        int size = items == null ? 0 : items.size();
        // At least one label is kept because the picker cannot have an empty range, so an empty
        // list shows a single blank entry.
        String[] values = new String[Math.max(size, 1)];
        // This placeholder is overwritten whenever the list has items.
        values[0] = "";
        for (int i = 0; i < size; i++) {
            values[i] = getText(items.get(i));
        }
        // The old labels are cleared before the range changes, so the old label array and the new
        // range never disagree in size partway through.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        // Each reload selects the first item.
        picker.setValue(0);
    }

    /**
     * Applies to the items of every column: strings are shown as they are, and anything else uses
     * getPickerViewText() found by reflection.
     */
    private static String getText(Object item) {
        if (item instanceof String) return (String) item;
        try {
            return String.valueOf(item.getClass().getMethod("getPickerViewText").invoke(item));
        } catch (Exception e) {
            // Any failure falls back to String.valueOf. That includes a missing method and a null
            // item, whose getClass call throws and which then shows as "null".
            return String.valueOf(item);
        }
    }

    public void show() {
        // The guard avoids adding the same root twice, which addView rejects for a view that
        // already has a parent. setDecorView must have been called first.
        if (isShowing()) return;
        mBuilder.decorView.addView(mRootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isShowing() {
        // Showing is derived from attachment, so removal by any other code also counts as
        // dismissed.
        return mRootView.getParent() != null;
    }

    public void dismiss() {
        // Removes the root from whatever parent holds it; a second call does nothing.
        if (isShowing()) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
    }

    /**
     * The defaults are an empty title, black 18 sp text, blue buttons, white backgrounds and
     * dismissal on outside taps. The listener is given at construction.
     */
    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String titleText = "";
        private int textColorCenter = Color.BLACK;
        private int contentTextSize = 18;
        private ViewGroup decorView;
        private int cancelColor = Color.BLUE;
        private int submitColor = Color.BLUE;
        private int titleBgColor = Color.WHITE;
        private int bgColor = Color.WHITE;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        /** NumberPicker 的分割线颜色不能设置，保留这个调用 */
        public Builder setDividerColor(int dividerColor) {
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        /** 字号，单位 sp */
        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        /** 选择器显示在这个布局里 */
        public Builder setDecorView(ViewGroup decorView) {
            this.decorView = decorView;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setTitleBgColor(int titleBgColor) {
            this.titleBgColor = titleBgColor;
            return this;
        }

        public Builder setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        /** 点击选择器外面是否关闭 */
        public Builder setOutSideCancelable(boolean outSideCancelable) {
            this.outSideCancelable = outSideCancelable;
            return this;
        }

        /**
         * The colors, title and text size are applied here. decorView and outSideCancelable are
         * read from this builder later, so changing them after build still takes effect.
         */
        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
