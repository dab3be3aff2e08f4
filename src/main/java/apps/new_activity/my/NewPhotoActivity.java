/*
 * Shows a full-screen, swipeable gallery of images with a position counter. showImages reads the
 * image list cached in ACache under "photots" and the start index from the Intent extra with the
 * same key. It inflates one page view per image and gives the views to MyViewPagerAdapter. The
 * page-change listener and showImages share imageList, whose size sets the counter, and tapping
 * any image closes the screen.
 */
package apps.new_activity.my;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import application.MyApplication;

import apps.new_activity.NewBaseActivity;

import com.projectapp.lichen.R;

import java.util.ArrayList;
import java.util.List;

import models.NewCertificationImageModel;

import util.ACache;

public class NewPhotoActivity extends NewBaseActivity {

    private ViewPager vpImage;
    /**
     * Filled once from the cache; its size is the denominator of the counter.
     */
    private ArrayList<NewCertificationImageModel> imageList;
    private TextView tvImageNum;

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_a_photo;
    }


    @Override
    public void iniUI() {
        imageList = new ArrayList<>();
        vpImage = findViewById(R.id.vpBigImage);
        tvImageNum = findViewById(R.id.tvImageNum);

    }

    @Override
    public void mOnClick(View v) {

    }

    @Override
    public void iniDatas() {
        vpImage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions start at 0, so the counter adds 1; for example, position 2 of 5 images
                // reads 3/5.
                tvImageNum.setText((position + 1) + "/" + imageList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        showImages();

    }

    private void showImages() {
        // imageList.addAll needs a non-null cached list under this key; the start index falls back
        // to 0 when the extra is absent.
        ArrayList<NewCertificationImageModel> sendImageList = (ArrayList<NewCertificationImageModel>) ACache.get(mContext).getAsObject("photots");
        imageList.addAll(sendImageList);
        int mCurrentPosition = getIntent().getIntExtra("photots", 0);
        // The counter is set here directly for the starting page rather than waiting for a
        // page-selection callback.
        tvImageNum.setText((mCurrentPosition + 1) + "/" + imageList.size());
        View photoItem;
        List<View> mViews = new ArrayList<>();
        for (NewCertificationImageModel photoInfo : imageList) {
            // Each image gets its own inflated view up front, so the adapter only attaches and
            // detaches these prebuilt views.
            photoItem = LayoutInflater.from(mContext).inflate(R.layout.new_layout_big_photo, null);
            ImageView img = photoItem.findViewById(R.id.ivBigImage);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            String imageUrl = photoInfo.getImageUrl();
            MyApplication.showImage(mContext, imageUrl, img);
            mViews.add(photoItem);
        }
        vpImage.setAdapter(new MyViewPagerAdapter(mViews));
        vpImage.setCurrentItem(mCurrentPosition);
    }

    /**
     * Pager adapter over a fixed list of prebuilt views; pages are matched to views by identity,
     * and the count never changes after construction.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private List<View> mListViews;

        public MyViewPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;//构造方法，参数是我们的页卡，这样比较方便。
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view from the container but keeps it in the list, so it can be attached
            // again when the user swipes back.
            container.removeView(mListViews.get(position));//删除页卡
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {  //这个方法用来实例化页卡
            // The returned view also serves as the page key that isViewFromObject compares by
            // identity.
            container.addView(mListViews.get(position), 0);//添加页卡
            return mListViews.get(position);
        }

        @Override
        public int getCount() {
            return mListViews.size();//返回页卡的数量
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
