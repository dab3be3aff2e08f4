/*
 * First privacy consent prompt, shown full screen and not cancellable by back or an outside touch.
 * The body text holds two clickable spans that open WebActivity with pageValue 1 for the service
 * agreement and 2 for the privacy policy. Agree calls onAllowPermission and dismisses. Refuse does
 * not report a denial here: it opens ProtocolStayTipDialog with the same listener and dismisses,
 * so onDenyPermission only comes from that second dialog. OnChooseListener is the callback shared
 * by both dialogs.
 */
package apps;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.projectapp.lichen.R;

public class ProtocolTipDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private OnChooseListener onChooseListener;

    public ProtocolTipDialog(Context context) {
        super(context, R.style.CustomDialogStyle);
        this.context = context;
    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_protocol_tip);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Both sizes are set to MATCH_PARENT, so the dialog window fills the screen.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }

        TextView tvContent = findViewById(R.id.tvContent);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("为了给您提供更优质的学习体验，示例应用App需要联网。\n\n在使用App之前，请您阅读并充分理解");
        // The last argument selects the page the span opens; it must match a case in
        // SpannableClickable.onClick.
        builder.append(setClickableSpan(context,"《服务协议》",1));
        builder.append("和");
        builder.append(setClickableSpan(context,"《隐私政策》",2));
        builder.append("。\n\n我们将严格遵守相关法律法规和隐私政策以保护您的个人信息，感谢您对示例应用的信任。");
        // LinkMovementMethod lets taps reach the ClickableSpans, and the transparent highlight
        // hides the color flash when a link is pressed.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setHighlightColor(Color.TRANSPARENT);
        tvContent.setText(builder);
        findViewById(R.id.tvKnow).setOnClickListener(this);
        findViewById(R.id.tvRefuse).setOnClickListener(this);
    }

    /**
     * Wraps the whole text in one span from 0 to its length; EXCLUSIVE_EXCLUSIVE keeps text
     * appended next to it, like "和", outside the link.
     */
    private static SpannableString setClickableSpan(Context context,String clickString, int position) {
        SpannableString string = new SpannableString(clickString);
        SpannableClickable clickable = new SpannableClickable(context,ContextCompat.getColor(context, R.color.letv_color_ff067ac7),position);
        string.setSpan(clickable, 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }

    /**
     * Static, so it holds the context passed to it rather than a reference to the dialog.
     */
    private static class SpannableClickable extends ClickableSpan {
        private int textColor;
        private int position;
        private Context context;

        SpannableClickable(Context context,int textColor, int position) {
            this.context = context;
            this.textColor = textColor;
            this.position = position;
        }

        @Override
        public void onClick(View widget) {
            // Values 1 and 2 match WebActivity's agreement and privacy cases; any other value does
            // nothing.
            switch (position) {
                case 1:
                    //用户协议
                    context.startActivity(new Intent(context,WebActivity.class).putExtra("pageValue",1));
                    break;
                case 2:
                    //隐私政策
                    context.startActivity(new Intent(context,WebActivity.class).putExtra("pageValue",2));
                    break;
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // After the default link style, it forces the given color and underline and removes
            // any shadow.
            super.updateDrawState(ds);
            ds.setColor(textColor);
            ds.setUnderlineText(true);
            ds.clearShadowLayer();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvKnow: {
                if (onChooseListener != null) {
                    onChooseListener.onAllowPermission();
                }
                dismiss();
                break;
            }
            case R.id.tvRefuse: {
                // The second dialog gets this dialog's context and listener, and this one is
                // dismissed right after showing it.
                ProtocolStayTipDialog protocolStayTipDialog = new ProtocolStayTipDialog(context);
                protocolStayTipDialog.setOnChooseListener(onChooseListener);
                protocolStayTipDialog.show();
                dismiss();
                break;
            }
        }
    }

    /**
     * Implemented by the caller; allow comes from either dialog's agree button, deny only from
     * ProtocolStayTipDialog.
     */
    public interface OnChooseListener {
        void onAllowPermission();

        void onDenyPermission();
    }
}
