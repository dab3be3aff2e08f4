/*
 * Builds one page per image URL, each an inflated big-photo view whose image loads through
 * MyApplication.showDrawableImage. It hands the list to NewCoursePageAdapter and keeps the index
 * label in step with the current page.
 */
package apps.new_activity;

import adapter.newAdapter.NewCoursePageAdapter;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import application.MyApplication;

import com.projectapp.lichen.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图：images 为完整图片地址列表，clickedIndex 为先显示的那张，左右滑动切换，点图片关闭
 */
public class ImageViewActivity extends NewBaseActivity {

    private ViewPager vpImage;
    private TextView tvImageNum;
    private ArrayList<String> mImages;

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_a_image_view;
    }

    @Override
    public void iniUI() {
        vpImage = findViewById(R.id.vpImage);
        tvImageNum = findViewById(R.id.tvImageNum);
    }

    @Override
    public void iniDatas() {
        mImages = getIntent().getStringArrayListExtra("images");
        // Defaults to the first image when clickedIndex is missing.
        int index = getIntent().getIntExtra("clickedIndex", 0);
        List<View> views = new ArrayList<>();
        for (String url : mImages) {
            View photoItem = View.inflate(mContext, R.layout.new_layout_big_photo, null);
            ImageView img = photoItem.findViewById(R.id.ivBigImage);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            MyApplication.showDrawableImage(mContext, url, img, R.drawable.defult_big_image);
            views.add(photoItem);
        }
        vpImage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so the label shows one higher; the third of five images
                // shows 3/5.
                tvImageNum.setText((position + 1) + "/" + mImages.size());
            }
        });
        vpImage.setAdapter(new NewCoursePageAdapter(views));
        // Called after setAdapter, since the pager has no pages to select before that.
        vpImage.setCurrentItem(index);
        // Set directly because the listener only fires on a page change; clickedIndex 0 with four
        // images shows 1/4.
        tvImageNum.setText((index + 1) + "/" + mImages.size());
    }

    @Override
    public void mOnClick(View v) {

    }
}
