/*
 * Second consent prompt, opened by ProtocolTipDialog when the user refuses; it gives one more
 * chance to agree. It reuses the dialog_protocol_tip layout but sets its own title, body and
 * button texts, a 280dp width and a 25dp logo margin. It cannot be cancelled with back or an
 * outside touch, so the user must pick a button. Agree reports onAllowPermission, refuse reports
 * onDenyPermission, and both then dismiss; with no listener set, either button only dismisses.
 */
package apps;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.projectapp.lichen.R;

public class ProtocolStayTipDialog extends Dialog implements View.OnClickListener {
    private Context context;
    /**
     * Shares the listener type of ProtocolTipDialog, which passes its own listener on so both
     * dialogs report to the same place.
     */
    private ProtocolTipDialog.OnChooseListener onChooseListener;

    public void setOnChooseListener(ProtocolTipDialog.OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

    public ProtocolStayTipDialog(Context context) {
        super(context, R.style.CustomDialogStyle);
        this.context = context;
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
            // Example: at density 3.0, 280dp becomes 840px.
            lp.width = dp2px(280);
            window.setAttributes(lp);
        }
        ImageView ivLogo = findViewById(R.id.ivLogo);
        // The cast requires the logo's parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams  layoutParams = (LinearLayout.LayoutParams) ivLogo .getLayoutParams();
        layoutParams.topMargin = dp2px(25);
        ivLogo.setLayoutParams(layoutParams);

        TextView tvContent = findViewById(R.id.tvContent);
        TextView tvKnow = findViewById(R.id.tvKnow);
        TextView tvRefuse = findViewById(R.id.tvRefuse);
        TextView tvTipTitle = findViewById(R.id.tvTipTitle);
        tvContent.setText("我们非常重视对您个人信息的保护，承诺严格按照《服务条款》和《隐私政策》保护及处理您的信息。如果您不同意该政策，很遗憾，我们将无法为您提供服务。");
        tvTipTitle.setText("温馨提示");
        tvKnow.setText("同意并继续");
        tvRefuse.setText("放弃使用");
        tvKnow.setOnClickListener(this);
        tvRefuse.setOnClickListener(this);
    }


    /**
     * applyDimension scales by display density and the int cast drops the fraction, for example
     * 25dp at density 1.5 gives 37.5 and then 37.
     */
    private int dp2px(int dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dpValue, context.getResources().getDisplayMetrics());
    }

    /**
     * Only the two button ids are wired to this listener, so other views never reach the switch.
     */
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
               if (onChooseListener!=null){
                   onChooseListener.onDenyPermission();
               }
                dismiss();
                break;
            }
        }
    }
}
