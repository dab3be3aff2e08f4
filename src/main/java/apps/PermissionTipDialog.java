/*
 * Explains the storage and phone permissions in the protocol tip layout, relabelling its title,
 * text and both buttons, and reports the user's choice through ProtocolTipDialog.OnChooseListener.
 */
package apps;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.projectapp.lichen.R;

/**
 * 权限说明对话框：说明应用为何需要存储和电话权限，同意后再去申请
 */
public class PermissionTipDialog extends Dialog implements View.OnClickListener {
    private ProtocolTipDialog.OnChooseListener onChooseListener;

    public PermissionTipDialog(Context context) {
        super(context, R.style.CustomDialogStyle);
    }

    public void setOnChooseListener(ProtocolTipDialog.OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_protocol_tip);
        // Neither back nor an outside touch closes it, so the dialog goes away only through one of
        // the two buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.tvTipTitle)).setText("权限申请");
        ((TextView) findViewById(R.id.tvContent)).setText("为了缓存课程资料、下载新版本和保障账号安全，示例应用需要使用存储和电话权限。");
        ((TextView) findViewById(R.id.tvKnow)).setText("去授权");
        ((TextView) findViewById(R.id.tvRefuse)).setText("暂不授权");
        findViewById(R.id.tvKnow).setOnClickListener(this);
        findViewById(R.id.tvRefuse).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (onChooseListener != null) {
            // Only tvKnow counts as consent; any other clicked view, here tvRefuse, reports a
            // refusal, and the dialog closes even when no listener is set.
            if (v.getId() == R.id.tvKnow) {
                onChooseListener.onAllowPermission();
            } else {
                onChooseListener.onDenyPermission();
            }
        }
        dismiss();
    }
}
