/*
 * Shows a three-page swipeable guide with full-screen images and a translucent status bar.
 * onCreate sets the window flag, builds the three page views and hands them to a pager adapter
 * that adds and removes the same view objects as pages scroll. The button on the last page goes
 * either to the tab screen, after copying the saved user id and type into MyApplication, or to the
 * login screen, and then closes the guide. onDestroy clears and recycles the three background
 * bitmaps loaded for the pages.
 */
package apps;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import application.BaseActivity;
import application.MyApplication;

import com.projectapp.lichen.R;

import java.util.ArrayList;
import java.util.List;

import util.BitmapUtils;
import util.PreferenceUtils;
import util.Utils;

/**
 *
 *  引导页面 ,app启动图
 */
public class ActivityGuide extends BaseActivity {
    private ViewPager mViewPager;

    private LayoutInflater mInflater;

    private List<View> mViewList;

    private Button mBtnView;

    private ImageView mPageImage1,mPageImage2,mPageImage3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_view);
        initWindow();
        initView();
        initViewList();
        setUpViewPager();
    }

    //设置透明状态栏
    private void initWindow(){
        // The translucent status bar flag exists only from KitKat on, so older releases keep the
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private void initView(){
        mViewPager = findViewById(R.id.view_pager);
    }

    private void initViewList(){
        mInflater = LayoutInflater.from(this);

        // Pages are inflated once with no parent and kept in mViewList for the activity's
        // lifetime, so the pager reuses them.
        View view1 = mInflater.inflate(R.layout.item_guide_page1_view,null);
        View view2 = mInflater.inflate(R.layout.item_guide_page2_view,null);
        View view3 = mInflater.inflate(R.layout.item_guide_page3_view,null);
        mPageImage1 = view1.findViewById(R.id.content);
        mPageImage2 = view2.findViewById(R.id.content);
        mPageImage3 = view3.findViewById(R.id.content);

        // Each page background wraps a bitmap from BitmapUtils in a BitmapDrawable, and onDestroy
        // relies on this type when it casts the background back.
        mPageImage1.setBackgroundDrawable(new BitmapDrawable(BitmapUtils.readLocalBitmap(this,R.drawable.viewone)));
        mPageImage2.setBackgroundDrawable(new BitmapDrawable(BitmapUtils.readLocalBitmap(this,R.drawable.viewtwo)));
        mPageImage3.setBackgroundDrawable(new BitmapDrawable(BitmapUtils.readLocalBitmap(this,R.drawable.viewthree)));
        mViewList = new ArrayList<>();
        mViewList.add(view1);
        mViewList.add(view2);
        mViewList.add(view3);

        // The button is looked up on the third page only.
        mBtnView = view3.findViewById(R.id.btn_view);
        mBtnView.setOnClickListener(mBtnViewClickListener);
    }

    private void setUpViewPager(){
        GuideAdapter guideAdapter = new GuideAdapter();
        mViewPager.setAdapter(guideAdapter);
    }

    /**
     * 滑动导航引导页
     */
    private class GuideAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object Object) {
            // Detaches the page view but keeps it in mViewList, so instantiateItem can add it back
            // later.
            container.removeView((View) Object);
        }

        @Override
        public int getItemPosition(Object object) {
            // The default reports every page as unchanged, which fits a fixed list of three pages.
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViewList.get(position));

            // The view itself is the page key, which is why isViewFromObject compares by identity.
            return mViewList.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }

    /*============================== EventLisenter ==============================*/

    private View.OnClickListener mBtnViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            boolean isLogin = Utils.isLogin();
            Intent intent = new Intent();
            Log.d("oldpan", "run: " + isLogin + PreferenceUtils.getIntPref("user_id",0));
            if(isLogin){
                // Copies the saved user id and type into the MyApplication statics; each defaults
                // to 0 when no preference is stored.
                MyApplication.USER_ID = PreferenceUtils.getIntPref("user_id",0);
                MyApplication.USER_TYPE = PreferenceUtils.getIntPref("user_type",0);
                intent.setClass(ActivityGuide.this,ActivityTabs.class);
            }else {
                // Only the login route carries the is_from_activity_loading extra.
                intent.putExtra("is_from_activity_loading", true);
                intent.setClass(ActivityGuide.this, ActivityUserLogin.class);
            }
            startActivity(intent);
            // Finishes the guide so Back from the next screen does not return to it.
            ActivityGuide.this.finish();
        }
    };


    //将加载的布局从主页面中撤去，再回收图片资源。
    @Override
    protected void onDestroy(){
        super.onDestroy();
        if(mPageImage1 != null && mPageImage1.getBackground() != null){
            BitmapDrawable bmpDraw = (BitmapDrawable)mPageImage1.getBackground();
            Bitmap bmp = bmpDraw.getBitmap();
            // The background is cleared before recycling so the view no longer draws a recycled
            // bitmap.
            mPageImage1.setBackgroundDrawable(null);
            if(null != bmp && !bmp.isRecycled()){
                bmp.recycle();
            }
        }

        if(mPageImage2 != null && mPageImage2.getBackground() != null){
            BitmapDrawable bmpDraw = (BitmapDrawable)mPageImage2.getBackground();
            Bitmap bmp = bmpDraw.getBitmap();
            mPageImage2.setBackgroundDrawable(null);
            if(null != bmp && !bmp.isRecycled()){
                bmp.recycle();
            }
        }

        if(mPageImage3 != null && mPageImage3.getBackground() != null){
            BitmapDrawable bmpDraw = (BitmapDrawable)mPageImage3.getBackground();
            Bitmap bmp = bmpDraw.getBitmap();
            mPageImage3.setBackgroundDrawable(null);
            if(null != bmp && !bmp.isRecycled()){
                bmp.recycle();
                // A collection is requested only after the third bitmap is recycled.
                System.gc();//系统回收
            }
        }
    }
}
