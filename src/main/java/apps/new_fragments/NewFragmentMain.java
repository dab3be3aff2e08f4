/*
 * Builds a home screen that first requests banner images and then, from that response's callback,
 * the home sections, parsing each JSON reply with Gson. The sections are inflated into fixed
 * containers, and the live-stream card's state is kept in fields that the click handler and the
 * booking call read later. EventBus events registered in iniUI and released in onDestroyView
 * refresh the unread badge, the booking button and, on a token change, both requests. A scroll
 * listener, attached only once the banner's height is known, fades the title bar, search box and
 * status bar between a transparent and an opaque look.
 */
package apps.new_fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import application.MyApplication;

import apps.ActivityWeb;
import apps.new_activity.LiveListActivity;
import apps.new_activity.course.NewActivityLecturerInfo;
import apps.new_activity.main.NewMainCourseActivity;
import apps.new_activity.main.NewMainMessageActivity;
import apps.new_activity.main.NewMainSearchActivity;
import apps.new_activity.main.NewMainTeacherListActivity;

import bean.CommonBean;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.projectapp.lichen.R;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;

import http.HttpService;
import http.NewSimpleStringCallback;

import java.util.ArrayList;
import java.util.List;

import models.BannerResult;
import models.BespokedModel;
import models.ChangeTokenModel;
import models.MessageEventModel;
import models.NewMainModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.Address;
import util.ConstUtils;
import util.PreferenceUtils;
import util.StatusBarUtil;
import util.StatusViewLayout;
import util.ToastUtil;

import view.CircleImageView;
import view.GradationScrollView;

import viewholder.BannerViewHolder;

/**
 * 新的頁面忽略
 */

@Deprecated
public class NewFragmentMain extends NewBaseFragment implements GradationScrollView.ScrollViewListener {
    private View statusBarView;
    private GradationScrollView svMain;
    private MZBannerView mainBanner;
    private ImageView mMessageImage;
    private LinearLayout layout_main_title;
    private RelativeLayout layout_main_search;
    private LinearLayout layout_main_teacher;
    private LinearLayout layout_main_course;
    private LinearLayout layout_main_project;
    private LinearLayout layoutAT;
    /**
     * Banner height in pixels, read once after layout; onScrollChanged uses it as the scroll
     * distance over which the title bar fades in.
     */
    private int bannerHeight;
    private TextView tvMainTeacherTitle, tvMainCourseTitle, tvMainProjectTitle, tvMainSearchName;
    /**
     * Live type from the last loaded live info; a value of 3 stops the live card from opening the
     * stream page.
     */
    private int mLiveType;//直播类型
    private ImageView mImageViewLive, mImageViewLiveSrc;
    private TextView mMessageNum;
    private String mImgBg;//直播间背景图
    private String mLiveUrl;//直播Url
    NewMainModel.EntityBean.VedioLiveBean liveInfo;

    List<BannerResult.EntityBean.IndexCenterBannerBean> bannerList;


    private TextView mLiveIng, mLiveBespoke;
    /**
     * True when the live can still be booked (setLiveInfo sets it for num != 1); it is set to
     * false once booking succeeds, so a second tap on the button sends no request.
     */
    private boolean mIsBespoke;//是否预约
    /**
     * True only when the live info's flag is 1, meaning the stream is running; it gates both
     * opening the stream and booking.
     */
    private boolean mIsBeginLive;//是否直播
    private TextView mLiveTitle, mLiveTime, mwWithoutLive;
    private LinearLayout mLiveList, mLiveRelative;
    /**
     * Id of the current live; it stays 0 until setLiveInfo runs, and onBesPokeDatas treats 0 as
     * nothing to book.
     */
    private int mVideoId = 0;

    @Override
    public void iniUI() {
        // Registration is paired with the unregister in onDestroyView; without it the three
        // onUpdataeDatas handlers never receive events.
        EventBus.getDefault().register(this);
        setStatusBarHight(statusViewLayout);
        svMain = statusViewLayout.findViewById(R.id.svMain);
        mainBanner = statusViewLayout.findViewById(R.id.mainBanner);
        mMessageImage = statusViewLayout.findViewById(R.id.ibmainMessage);
        statusViewLayout.findViewById(R.id.ibmainMessage).setOnClickListener(this);
        statusViewLayout.findViewById(R.id.layout_main_search).setOnClickListener(this);
        layout_main_title = statusViewLayout.findViewById(R.id.layout_main_title);
        layout_main_search = statusViewLayout.findViewById(R.id.layout_main_search);
        layoutAT = statusViewLayout.findViewById(R.id.layoutAT);
        layout_main_teacher = statusViewLayout.findViewById(R.id.layout_main_teacher);
        layout_main_course = statusViewLayout.findViewById(R.id.layout_main_course);
        layout_main_project = statusViewLayout.findViewById(R.id.layout_main_project);
        tvMainTeacherTitle = statusViewLayout.findViewById(R.id.tvMainTeacherTitle);
        tvMainCourseTitle = statusViewLayout.findViewById(R.id.tvMainCourseTitle);
        tvMainProjectTitle = statusViewLayout.findViewById(R.id.tvMainProjectTitle);
        tvMainSearchName = statusViewLayout.findViewById(R.id.tvMainSearchName);
        mMessageNum = statusViewLayout.findViewById(R.id.message_is_read);
        mLiveList = statusViewLayout.findViewById(R.id.live_list);
        mLiveRelative = statusViewLayout.findViewById(R.id.live_relative);
        mImageViewLive = statusViewLayout.findViewById(R.id.live_image);
        mImageViewLiveSrc = statusViewLayout.findViewById(R.id.live_image_src);
        mLiveTitle = statusViewLayout.findViewById(R.id.live_title);
        mLiveTime = statusViewLayout.findViewById(R.id.live_time);
        mLiveIng = statusViewLayout.findViewById(R.id.liveing);
        mLiveBespoke = statusViewLayout.findViewById(R.id.bespoke);
        mwWithoutLive = statusViewLayout.findViewById(R.id.withoutVideo);
        // The views given this as their click listener are the ids that mOnClick switches on; the
        // per-item rows get their own listeners when they are built.
        tvMainTeacherTitle.setOnClickListener(this);
        mLiveRelative.setOnClickListener(this);
        mLiveList.setOnClickListener(this);
        mLiveBespoke.setOnClickListener(this);
        setScrollViewListener();
        if (!isNetworkConnected(getActivity()))
            showNoNetView();
    }

    /**
     * Below API 19 this returns before statusBarView is looked up, leaving it null; that is why
     * every branch of onScrollChanged returns before it touches statusBarView on those versions.
     */
    private void setStatusBarHight(StatusViewLayout statusViewLayout) {
        if (Build.VERSION.SDK_INT < 19) return;
        statusBarView = statusViewLayout.findViewById(R.id.statusBarView);
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        // Sizing the spacer to the real status bar height keeps the title row below the system bar
        // whatever the device's bar height is.
        layoutParams.height = StatusBarUtil.getStatusBarHeight(getActivity());
        statusBarView.setLayoutParams(layoutParams);
    }

    @Override
    public void iniDatas() {
        // The clicked position indexes bannerList, which getBannerDatas refills with the same
        // items it passes to setPages, so page n maps to item n.
        mainBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                BannerResult.EntityBean.IndexCenterBannerBean entityBean = bannerList.get(position);
                startActivity(new Intent(getContext(), ActivityWeb.class).putExtra("bannerTitle", entityBean.getTitle()).putExtra("url", entityBean.getHrefUrl()));
            }
        });
        // The dialog stays up across both requests: it is dismissed in getMainDatas's callbacks,
        // or in the banner error callback if the first request fails.
        showBaseProgressDialog();
        getBannerDatas();
    }

    @Override
    public void mOnClick(View v) {
        switch (v.getId()) {
            case R.id.layout_main_search:
                getContext().startActivity(new Intent(getContext(), NewMainSearchActivity.class));
                break;
            case R.id.ibmainMessage:
                getContext().startActivity(new Intent(getContext(), NewMainMessageActivity.class));
                break;
            case R.id.tvMainTeacherTitle:
                getContext().startActivity(new Intent(getContext(), NewMainTeacherListActivity.class));
                break;
            case R.id.live_list:
                getContext().startActivity(new Intent(getContext(), LiveListActivity.class));
                break;
            case R.id.live_relative:
                // A tap on the card before the live has begun shows a notice instead of opening
                // anything; a live of type 3 or one without a stream URL is ignored silently.
                if (!mIsBeginLive) {
                    ToastUtil.showShortToast("直播尚未开始");
                    return;
                }
                if (mLiveType == 3 || TextUtils.isEmpty(mLiveUrl)) return;
                Intent intent = new Intent(getContext(), ActivityWeb.class);
                intent.putExtra("url", mLiveUrl);
                getContext().startActivity(intent);
                break;
            // Booking is only possible before the live starts and while mIsBespoke is true; in any
            // other state the tap does nothing.
            case R.id.bespoke://预约
                if (mIsBeginLive) return;
                if (mIsBespoke)
                    onBesPokeDatas();
                break;
        }
    }


    /**
     * 预约
     */
    public void onBesPokeDatas() {
        // Posts a booking for the current live and, on a successful CommonBean reply, switches the
        // button to the grey booked state and clears mIsBespoke. A failed reply and a transport
        // error both show the same retry toast, and the button then stays bookable.
        if (mVideoId == 0) return;
        HttpService.vedioBespoke(mVideoId, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                Gson gson = new Gson();
                if (gson.fromJson(result, CommonBean.class).isSuccess()) {
                    mIsBespoke = false;
                    mLiveBespoke.setBackground(getContext().getResources().getDrawable(R.drawable.button_gray));
                    mLiveBespoke.setText("已预约");
                    mLiveBespoke.setTextColor(getContext().getResources().getColor(R.color.gray));
                } else {
                    ToastUtil.showShortToast("预约失败，请重试");
                }
            }

            @Override
            public void onErrorState(String errorContent) {
                ToastUtil.showShortToast("预约失败，请重试");
            }
        });
    }

    /**
     * Fetches the home sections and fills them in a fixed order: category icons, teachers,
     * courses, projects, then the live card. Each add method skips a null or empty list, so a
     * missing section keeps the rows from the previous load.
     */
    private void getMainDatas() {
        HttpService.getMain(new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                // The dialog is dismissed before parsing, so it closes even when the reply parses
                // to null and the method returns early.
                dismissDialog();
                Gson gson = new Gson();
                NewMainModel newMainModel = gson.fromJson(result, NewMainModel.class);
                if (newMainModel == null) return;
                NewMainModel.EntityBean datas = newMainModel.getEntity();

                List<NewMainModel.EntityBean.ImageListBean> imageListBean = datas.getImageList();
                List<NewMainModel.EntityBean.TeaListBean> teaListBean = datas.getTeaList();

                List<NewMainModel.EntityBean.KcListBean> kcListBean = datas.getKcList();
                List<NewMainModel.EntityBean.ZtListBean> ztBeanList = datas.getZtList();

                addAccountantTitle(imageListBean);
                addTeacherList(teaListBean);
                addCourseList(datas.getKcgl(), kcListBean);
                addProjectList(datas.getZtjz(), ztBeanList);
                // Exactly one of the live card and the no-live text is visible after each load;
                // setLiveInfo runs only when live info is present, so the live fields keep their
                // old values otherwise.
                if (datas.getVedioLive() != null) {
                    mLiveRelative.setVisibility(View.VISIBLE);
                    setLiveInfo(datas.getVedioLive());
                    mwWithoutLive.setVisibility(View.GONE);
                } else {
                    mwWithoutLive.setVisibility(View.VISIBLE);
                    mLiveRelative.setVisibility(View.GONE);
                }
            }

            @Override
            public void onErrorState(String errorContent) {
                dismissDialog();
                showNoNetView();
            }
        });
    }

    /**
     * Any non-zero event value shows the unread badge and zero hides it; onResume applies the same
     * rule to the stored message count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdataeDatas(MessageEventModel data) {
        if (data.getEvent() != 0) {
            mMessageNum.setVisibility(View.VISIBLE);
        } else {
            mMessageNum.setVisibility(View.GONE);
        }
    }

    /**
     * On a token change the home sections are requested directly and then again once the banner
     * reply arrives, because getBannerDatas always chains to getMainDatas on success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdataeDatas(ChangeTokenModel data) {
        if (data.isChange()) {
            getMainDatas();
            getBannerDatas();
        }
    }

    /***
     * 更新预约
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdataeDatas(BespokedModel bespokedModel) {
        // The event applies only to the live shown here: a booking for another id, or an event of
        // false, leaves the button as it is.
        if (bespokedModel.getEvent() && bespokedModel.getId() == mVideoId) {
            mIsBespoke = false;
            mLiveBespoke.setBackground(getContext().getResources().getDrawable(R.drawable.button_gray));
            mLiveBespoke.setText("已预约");
            mLiveBespoke.setTextColor(getContext().getResources().getColor(R.color.gray));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The badge is recomputed from the stored count on every resume, so changes made on other
        // screens show up when the user returns.
        if (PreferenceUtils.getIntPref(ConstUtils.MESSAG_NUM, 0) != 0) {
            mMessageNum.setVisibility(View.VISIBLE);
        } else {
            mMessageNum.setVisibility(View.GONE);
        }
    }

    private void addProjectList(String tvTitle, List<NewMainModel.EntityBean.ZtListBean> ztBeanList) {
        // An empty or null list leaves both the section and its title untouched. A list replaces
        // the rows of the last load, as in each section below.
        if (ztBeanList == null || ztBeanList.size() == 0) return;
        layout_main_project.removeAllViews();
        setTextViewState(tvMainProjectTitle, tvTitle);
        // Project rows set only the image; the name is not shown in the row and is passed only to
        // the course screen opened on tap.
        for (NewMainModel.EntityBean.ZtListBean zt : ztBeanList) {
            final View itemView = LayoutInflater.from(getContext()).inflate(R.layout.new_layout_main_course_project_item, null);
            ImageView ivProject = itemView.findViewById(R.id.ivCourseProject);
            TextView tvProject = itemView.findViewById(R.id.tvCourseProject);
            showImageText(Address.HOST + zt.getImagesUrl(), ivProject);
            startToChildCourse(itemView, zt.getName(), zt.getCourseId());
            layout_main_project.addView(itemView);
        }
    }

    private void addCourseList(String tvTitle, List<NewMainModel.EntityBean.KcListBean> kcList) {
        if (kcList == null || kcList.size() == 0) return;
        layout_main_course.removeAllViews();
        setTextViewState(tvMainCourseTitle, tvTitle);
        for (NewMainModel.EntityBean.KcListBean kc : kcList) {
            final View itemView = LayoutInflater.from(getContext()).inflate(R.layout.new_layout_main_course_project_item, null);
            // Unlike project rows, course rows reveal the name area and set its text, though both
            // use the same item layout.
            itemView.findViewById(R.id.layout_main_course_name).setVisibility(View.VISIBLE);
            ImageView ivProject = itemView.findViewById(R.id.ivCourseProject);
            TextView tvProject = itemView.findViewById(R.id.tvCourseProject);
            tvProject.setText(kc.getName());
            showImageText(Address.HOST + kc.getImagesUrl(), ivProject);
            startToChildCourse(itemView, kc.getName(), kc.getCourseId());
            layout_main_course.addView(itemView);
        }
    }

    private void addTeacherList(List<NewMainModel.EntityBean.TeaListBean> teaListBean) {
        if (teaListBean == null || teaListBean.size() == 0) return;
        layout_main_teacher.removeAllViews();
        // The fixed title text is what makes setTextViewState add the arrow, marking the teacher
        // title as tappable (it opens the teacher list in mOnClick).
        setTextViewState(tvMainTeacherTitle, "名师推荐");
        for (final NewMainModel.EntityBean.TeaListBean teacherModel : teaListBean) {
            final View inflate = LayoutInflater.from(getContext()).inflate(R.layout.new_layout_teacher_item, null);
            CircleImageView civLecturer = inflate.findViewById(R.id.ivLecturer);
            TextView tvLecturerName = inflate.findViewById(R.id.tvLecturerName);
            TextView tvLecturerIntroduce = inflate.findViewById(R.id.tvLecturerIntroduce);
            tvLecturerName.setText(teacherModel.getName());
            tvLecturerIntroduce.setText(teacherModel.getEducation());
            MyApplication.showDrawableImage(getContext(), teacherModel.getPicPath(), civLecturer, R.drawable.ic_user_head);
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // typeMainTeacher 1 and the teacher's id are the extras handed to the lecturer
                    // screen.
                    startActivity(new Intent(getContext(), NewActivityLecturerInfo.class).putExtra("typeMainTeacher", 1).putExtra("teacherId", teacherModel.getId()));
                }
            });
            layout_main_teacher.addView(inflate);
        }
    }

    private void addAccountantTitle(List<NewMainModel.EntityBean.ImageListBean> imageListBean) {
        if (imageListBean == null || imageListBean.size() == 0) return;
        layoutAT.removeAllViews();
        for (NewMainModel.EntityBean.ImageListBean imageBean : imageListBean) {
            LinearLayout mainATitleBinding = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.new_layout_main_accountant_title_item, null);
            // A weight of 1 for each item makes the items share layoutAT's space equally along its
            // orientation, so three items each get a third.
            mainATitleBinding.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
            CircleImageView civAccountantTitle = mainATitleBinding.findViewById(R.id.ivAccountantTitle);
            TextView tvAccountantTitle = mainATitleBinding.findViewById(R.id.tvAccountantTitle);
            tvAccountantTitle.setText(imageBean.getName());
            showImageText(Address.HOST + imageBean.getImagesUrl(), civAccountantTitle);
            startToChildCourse(mainATitleBinding, imageBean.getName(), imageBean.getCourseId());
            layoutAT.addView(mainATitleBinding);
        }
    }

    private void setTextViewState(TextView tvTitle, String content) {
        // setBounds is required because setCompoundDrawables draws with the drawable's own bounds;
        // without it the arrow would be drawn at zero size.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvTitle.setText(content);
        // The arrow is shown only when the text equals the teacher title; every other title,
        // including server-supplied ones, has its compound drawables cleared.
        if (content.equals("名师推荐")) {
            tvTitle.setCompoundDrawables(null, null, drawable, null);
        } else {
            tvTitle.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * First step of the load chain; on an error the home sections are not requested at all, and
     * the screen shows the no-network view.
     */
    private void getBannerDatas() {
        HttpService.getBannerImage(new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                showEmptyView();
                Gson gson = new Gson();
                BannerResult bannerResult = gson.fromJson(result, BannerResult.class);
                List<BannerResult.EntityBean.IndexCenterBannerBean> indexCenterBannerList = bannerResult.getEntity().getIndexCenterBanner();
                if (indexCenterBannerList != null && indexCenterBannerList.size() > 0) {
                    // bannerList is created on first use and then refilled with the new items before
                    // the pages are set, so the click handler can look them up.
                    if (bannerList == null) bannerList = new ArrayList<>();
                    bannerList.clear();
                    bannerList.addAll(indexCenterBannerList);
                    mainBanner.setPages(indexCenterBannerList, new MZHolderCreator<BannerViewHolder>() {
                        @Override
                        public BannerViewHolder createViewHolder() {
                            return new BannerViewHolder();
                        }
                    });
                    mainBanner.start();
                }
                // The home sections load once the banners have arrived, with or without banners.
                getMainDatas();
            }

            @Override
            public void onErrorState(String errorContent) {
                dismissDialog();
                showNoNetView();
            }
        });
    }

    private void setScrollViewListener() {
        // The listener waits for the first layout pass, when the banner has a real height; the
        // scroll listener is attached only after bannerHeight is stored, so the fade math never
        // runs with the initial 0.
        mainBanner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener keeps this from running on every later layout pass.
                layout_main_title.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                bannerHeight = mainBanner.getHeight();
                svMain.setScrollViewListener(NewFragmentMain.this);
            }
        });
    }

    @Override
    public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
        // At or above the top the title bar is fully transparent and the white icons are used;
        // below API 19 the status-bar colour and search icon are not changed.
        if (y <= 0) {   //设置标题的背景颜色
            mMessageImage.setBackgroundResource(R.drawable.ic_main_message_white);
            tvMainSearchName.setTextColor(getResources().getColor(R.color.color_deffff));
            layout_main_search.setBackgroundColor(getResources().getColor(R.color.color_b_translucent));
            layout_main_title.setBackgroundColor(Color.argb(0, 255, 255, 255));
            if (Build.VERSION.SDK_INT < 19) return;
            statusBarView.setBackgroundColor(getResources().getColor(R.color.letv_color_00000000));
            tvMainSearchName.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_main_search_white), null, null, null);
        } else if (y > 0 && y <= bannerHeight - StatusBarUtil.getStatusBarHeight(getActivity())) { //滑动距离小于banner图的高度时，设置背景和字体颜色颜色透明度渐变
            float scale = (float) y / bannerHeight;
            float alpha = (255 * scale);
            int colorHex = (int) (255 - 143 * scale);
            tvMainSearchName.setTextColor(Color.argb(255, (int) (222 - 110 * scale), colorHex, colorHex));
            layout_main_title.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
            layout_main_search.setBackgroundColor(Color.argb((int) alpha, 234, 235, 236));
            if (Build.VERSION.SDK_INT < 19) return;
            statusBarView.setBackgroundColor(Color.argb((int) alpha, 204, 204, 204));
            mMessageImage.setBackgroundResource(R.drawable.ic_main_message_white);
            tvMainSearchName.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_main_search_white), null, null, null);
        } else {    //滑动到banner下面设置普通颜色
            layout_main_title.setBackgroundColor(Color.argb(255, 255, 255, 255));
            tvMainSearchName.setTextColor(getResources().getColor(R.color.color_707070));
            tvMainSearchName.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_main_search), null, null, null);
            if (Build.VERSION.SDK_INT < 19) return;
            statusBarView.setBackgroundColor(Color.argb(255, 204, 204, 204));
            mMessageImage.setBackgroundResource(R.drawable.ic_main_message);
        }
    }


    private void showImageText(String url, ImageView iv) {
        // The same default image serves as placeholder and error image, so a row never stays blank
        // while its picture loads or if it fails.
        Glide.with(getContext()).load(url).asBitmap().placeholder(R.drawable.defult_big_image).error(R.drawable.defult_big_image).into(iv);
    }

    /**
     * Shared by the category, course and project rows: a tap opens the course screen with the
     * item's course id as subId and its name as mainCourseName.
     */
    private void startToChildCourse(View v, final String mainCourseName, final int subID) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), NewMainCourseActivity.class).putExtra("subId", subID).putExtra("mainCourseName", mainCourseName));
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Unregistering here, before the views go away, keeps EventBus from delivering events to
        // handlers that would touch released views.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_f_main;
    }

    /**
     * num:1为已预约，否则可预约
     * flag:1为正在直播，否则直播尚未开始
     */
    public void setLiveInfo(NewMainModel.EntityBean.VedioLiveBean vedioLiveBean) {
        // Every live field is overwritten on each call, so the card and the click handlers always
        // reflect the last live info loaded.
        MyApplication.showImage(getActivity(), vedioLiveBean.getLogo(), mImageViewLive);
        mVideoId = vedioLiveBean.getId();
        mLiveType = vedioLiveBean.getLiveType();
        mImgBg = vedioLiveBean.getLogo();
        liveInfo = vedioLiveBean;
        // Flag 1 shows the live badge, hides the booking button and stores the stream URL; any
        // other flag hides the badge, shows the button and clears the URL so mOnClick cannot open
        // a stale stream.
        if (vedioLiveBean.getFlag() == 1) {
            mLiveIng.setVisibility(View.VISIBLE);
            mLiveBespoke.setVisibility(View.GONE);
            mIsBeginLive = true;
            mLiveUrl = vedioLiveBean.getCourseUrl();
        } else {
            mLiveIng.setVisibility(View.GONE);
            mLiveBespoke.setVisibility(View.VISIBLE);
            mIsBeginLive = false;
            mLiveUrl = "";
        }
        // num 1 means already booked: grey button with mIsBespoke false. Any other value gives the
        // blue bookable button.
        if (vedioLiveBean.getNum() == 1) {
            mIsBespoke = false;
            mLiveBespoke.setBackground(getContext().getResources().getDrawable(R.drawable.button_gray));
            mLiveBespoke.setText("已预约");
            mLiveBespoke.setTextColor(getContext().getResources().getColor(R.color.gray));
        } else {
            mIsBespoke = true;
            mLiveBespoke.setBackground(getContext().getResources().getDrawable(R.drawable.button_blue));
            mLiveBespoke.setText("预约");
            mLiveBespoke.setTextColor(getContext().getResources().getColor(R.color.blue));
        }
        // The start time loses its last three characters, and the end time contributes only the
        // five characters that end three before its end; for an end time ending in hh:mm:ss this
        // yields hh:mm, so the card reads start — end without seconds.
        mLiveTime.setText(vedioLiveBean.getLiveTime().substring(0, vedioLiveBean.getLiveTime().length() - 3) + " — " + vedioLiveBean.getEndTime().substring(vedioLiveBean.getEndTime().length() - 8, vedioLiveBean.getEndTime().length() - 3));
        mLiveTitle.setText(vedioLiveBean.getTitle());
    }
}
