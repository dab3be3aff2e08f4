/*
 * Dialog that shows a banner image and, when the banner is tapped, opens its link in ActivityWeb.
 * Callers give it the link target through setBannerInfo and the picture through setImageBanner.
 */
package apps;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import application.MyApplication;

import com.projectapp.lichen.R;

import models.NewHomeModel;

public class BannerDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    ImageView mIvBanner;
    NewHomeModel.EntityBean.TcBanerBean tcBaner;
    public BannerDialog(Context context) {
        super(context, R.style.CustomDialogStyle);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is not cancelable, so back presses and outside taps leave it open; only the
        // close icon or the banner dismisses it.
        setCancelable(false);
        setContentView(R.layout.view_banner_dialog);
        mIvBanner = findViewById(R.id.ivBanner);
        findViewById(R.id.ivClose).setOnClickListener(this);
        mIvBanner.setOnClickListener(this);

    }

    public void setBannerInfo(NewHomeModel.EntityBean.TcBanerBean tcBaner) {
        this.tcBaner = tcBaner;
    }

    public void setImageBanner(String img) {
        // Looks the image view up itself if onCreate has not stored it yet.
        if(mIvBanner == null) {
            mIvBanner = findViewById(R.id.ivBanner);
        }
        MyApplication.showImage(mContext,img,mIvBanner);
    }

    private void closeDialog() {
        // Dismisses only while the dialog is showing, so a second click does nothing.
        if(isShowing()) {
            BannerDialog.this.dismiss();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBanner:
                // tcBaner is read here, so setBannerInfo must have been called before the banner
                // is tapped. The dialog closes after the activity starts.
                Intent intent = new Intent(mContext, ActivityWeb.class);
                intent.putExtra("url",tcBaner.getHrefUrl());
                mContext.startActivity(intent);
                closeDialog();
                break;
            case R.id.ivClose:
                closeDialog();
                break;
        }
    }

}
