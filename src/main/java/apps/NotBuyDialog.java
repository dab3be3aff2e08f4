/*
 * Shows a message dialog with two actions: cancel only dismisses it, and the advisory button opens
 * ActivityWeb on the online consult address with a title extra and then dismisses. setContext sets
 * the message text; it looks the view up in the layout set in onCreate, so it only works after the
 * dialog has been shown.
 */
package apps;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.projectapp.lichen.R;

import util.Address;

public class NotBuyDialog extends Dialog {

	private Context mContext;

	public NotBuyDialog(Context context) {
		super(context, R.style.CustomDialogStyle);

		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_not_buy);

		findViewById(R.id.tvCancle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (isShowing()) {
					dismiss();
				}
			}
		});

		findViewById(R.id.tvAdvisory).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The activity starts before the dialog is dismissed, using the context passed to
				// the constructor.
				mContext.startActivity(new Intent(mContext, ActivityWeb.class)
						.putExtra("url", Address.ONLINE_CONSULT_URL)
						.putExtra("bannerTitle", "咨询"));

				if (isShowing()) {
					dismiss();
				}
			}
		});
	}

	public void setContext(String str) {
		TextView tvContent = findViewById(R.id.tvContent);
		tvContent.setText(str);
	}
}
