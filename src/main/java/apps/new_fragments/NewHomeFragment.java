/*
 * Builds a home screen from two server calls made one after the other: a banner carousel, then a
 * category row, live classes, hot courses, recommended teachers, exams and an apply banner.
 * iniDatas opens a progress dialog and requests the banners. Only a successful banner response
 * goes on to request the main home data, and a failure at either step shows the no-network view.
 * The apply-banner bean, the live list and the last booked live id stay in fields, so click
 * handlers and later EventBus events can use them. Those events reload everything on a token
 * change, show or hide the unread-message dot, and rebuild the live row after a booking made
 * elsewhere.
 */
package apps.new_fragments;

import adapter.TeacherAdapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import apps.ActivityWeb;
import apps.ExaminationActivity;
import apps.NotBuyDialog;
import apps.new_activity.LiveListActivity;
import apps.new_activity.main.NewMainCourseActivity;
import apps.new_activity.main.NewMainMessageActivity;
import apps.new_activity.main.NewMainSearchActivity;
import apps.new_activity.main.NewMainTeacherListActivity;

import bean.CommonBean;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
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
import models.JoinClassEventModel;
import models.MessageEventModel;
import models.NewHomeModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.Address;
import util.ChangeStatusBarUtil.Eyes;
import util.ShowUtils;
import util.StatusBarUtil;
import util.ToastUtil;

import view.CircleImageView;

import viewholder.BannerViewHolder;

public class NewHomeFragment extends NewBaseFragment {
    /**
     * Set on each successful main load and null before the first one, which is why applyBanner
     * checks for null before reading the link.
     */
    private NewHomeModel.EntityBean.BanerBean mBanerBean;
    /**
     * Holds the banners of the last non-empty banner response, in the order given to setPages, so
     * the page-click listener can index it with the carousel position.
     */
    private List<BannerResult.EntityBean.IndexCenterBannerBean> bannerList;
    /**
     * Live list from the last main load, kept so the BespokedModel handler can rebuild the live
     * row without a new request; null until a main load succeeds.
     */
    private List<NewHomeModel.EntityBean.VedioListBean> mLiveList;
    @BindView(R.id.mFlHotCourse)
    LinearLayout mFlHotCourse;
    @BindView(R.id.mFlCategory)
    LinearLayout mFlCategory;
    @BindView(R.id.mMainBanner)
    MZBannerView mMainBanner;

    @BindView(R.id.mLnTeacherMore)
    LinearLayout mLnTeacherMore;
    @BindView(R.id.mLnLive)
    LinearLayout mLnLive;
    @BindView(R.id.mLnExamination)
    LinearLayout mLnExamination;
    @BindView(R.id.mIvApplyBanner)
    ImageView mIvApplyBanner;
    @BindView(R.id.mRvTeacher)
    RecyclerView mRvTeacher;
    @BindView(R.id.mLnLiveMore)
    LinearLayout mLnLiveMore;
    @BindView(R.id.ivNoBanner)
    ImageView ivNoBanner;
    @BindView(R.id.flExamination)
    FrameLayout flExamination;
    @BindView(R.id.flLive)
    FrameLayout flLive;
    @BindView(R.id.flTeacher)
    FrameLayout flTeacher;
    @BindView(R.id.flCourse)
    FrameLayout flCourse;
    @BindView(R.id.mTvNoLive)
    TextView mTvNoLive;
    @BindView(R.id.mLnHomeSearch)
    LinearLayout mLnHomeSearch;
    /**
     * Released in onDestroyView; after that the bound view fields are null, which the network
     * callbacks and event handlers test before touching views.
     */
    Unbinder unbinder;
    @BindView(R.id.mIvMessage)
    ImageView mIvMessage;
    @BindView(R.id.viewMessage)
    View mViewMessage;

    @BindView(R.id.hsvLive)
    HorizontalScrollView hsvLive;

    @Override
    public void iniUI() {
        // Binds every @BindView field and @OnClick method inside statusViewLayout; iniDatas
        // dereferences mMainBanner, so this binding must already have happened when iniDatas runs.
        unbinder = ButterKnife.bind(this, statusViewLayout);
        Eyes.translucentStatusBar(getActivity(), true);
        StatusBarUtil.setStatusBarTranslusent(getActivity(), statusViewLayout);

        // Paired with the unregister in onDestroyView; the @Subscribe handlers below only receive
        // events between these two calls.
        EventBus.getDefault().register(this);
        // This is a one-time check at setup; requests that fail later reach the same no-network
        // view through their onErrorState callbacks.
        if (!isNetworkConnected(getActivity())) {
            showNoNetView();
        }
    }

    @Override
    public void iniDatas() {
        // The listener reads bannerList when a page is clicked, so a position maps to the banners
        // of the most recent successful load, not the load that set the listener.
        mMainBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                BannerResult.EntityBean.IndexCenterBannerBean indexCenterBannerBean = bannerList.get(position);
                startActivity(new Intent(getContext(), ActivityWeb.class).putExtra("bannerTitle", indexCenterBannerBean.getTitle()).putExtra("url", indexCenterBannerBean.getHrefUrl()));
            }
        });
        // The dialog is closed by the banner error path or by either callback of getMainData, so
        // on banner success it stays up until the main data answers.
        showBaseProgressDialog();
        getBannerData();
    }

    private void getBannerData() {
        HttpService.getBannerImage(new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                Log.i("NewHomeFragment", "banner_result:" + result);
                // The views are unbound once the user has left the page.
                if (mMainBanner == null) {
                    return;
                }
                showEmptyView();
                // The parsed list may be null or empty; both cases take the no-banner branch
                // below.
                List<BannerResult.EntityBean.IndexCenterBannerBean> banners = new Gson().fromJson(result, BannerResult.class).getEntity().getIndexCenterBanner();
                if (banners != null && banners.size() > 0) {
                    // Created on the first non-empty response and cleared before each refill, so a
                    // reload after a token change replaces the banners instead of appending to
                    // them.
                    if (bannerList == null) {
                        bannerList = new ArrayList<>();
                    }
                    bannerList.clear();
                    bannerList.addAll(banners);
                    //设置数据，开始轮播
                    mMainBanner.setPages(banners, new MZHolderCreator<BannerViewHolder>() {
                        @Override
                        public BannerViewHolder createViewHolder() {
                            return new BannerViewHolder();
                        }
                    });
                    mMainBanner.start();
                } else {
                    // With no banners, a fixed placeholder image takes the carousel's place.
                    ivNoBanner.setVisibility(View.VISIBLE);
                    mMainBanner.setVisibility(View.GONE);
                }
                // The main data is fetched only after the banner call succeeds, with or without
                // banners, so a banner failure leaves the rest of the page unloaded.
                getMainData();
            }

            @Override
            public void onErrorState(String errorContent) {
                ToastUtil.showLongToast(errorContent);
                dismissDialog();
                showNoNetView();
            }
        });
    }


    /**
     * Id of the live booked in the last BespokedModel event, 0 until one arrives; it outlives
     * reloads, so a row with this id is labelled booked even in a fresh list from the server.
     */
    int videoId;

    private void getMainData() {
        HttpService.getNewMain(new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                // Closed before parsing, so the dialog goes away even when the response yields no
                // model.
                dismissDialog();
                NewHomeModel newHomeModel = new Gson().fromJson(result, NewHomeModel.class);
                // Gson returns null for empty input, which leaves the page without content rather
                // than crashing; the views are unbound once the user has left the page.
                if (newHomeModel == null || mLnLive == null) {
                    return;
                }
                NewHomeModel.EntityBean entity = newHomeModel.getEntity();
                List<NewHomeModel.EntityBean.ImageListBean> imageList = entity.getImageList();
                mBanerBean = entity.getBaner();
                //直播列表
                mLiveList = entity.getVedioList();
                List<NewHomeModel.EntityBean.TeaListBean> teaList = entity.getTeaList();
                List<NewHomeModel.EntityBean.ArtListBean> artList = entity.getArtList();
                List<NewHomeModel.EntityBean.ClassListBean> classList = entity.getClassList();
                // A reload replaces the rows of the last load.
                mFlCategory.removeAllViews();
                mLnLive.removeAllViews();
                mFlHotCourse.removeAllViews();
                mLnExamination.removeAllViews();
                //分类列表
                addCategory(imageList);
                //直播列表
                if (mLiveList == null || mLiveList.size() == 0) {
                    flLive.setVisibility(View.GONE);
                    hsvLive.setVisibility(View.GONE);
                } else {
                    addLive(mLiveList);
                }
                //热门课程列表
                if (classList != null) {
                    addHotCourse(classList);
                } else {
                    flCourse.setVisibility(View.GONE);
                }
                //老师推荐
                if (teaList != null) {
                    addTeacherRecommend(teaList);
                } else {
                    flTeacher.setVisibility(View.GONE);
                }
                //热门考试
                if (artList != null) {
                    addExamination(artList);
                } else {
                    flExamination.setVisibility(View.GONE);
                }
                //申请Banner
                if (!TextUtils.isEmpty(mBanerBean.getImagesUrl()) && !TextUtils.isEmpty(mBanerBean.getImagesUrl())) {
                    // The image path is relative and is prefixed with Address.IMAGE_EX; tapping
                    // the image opens mBanerBean's link through applyBanner.
                    showImage(Address.IMAGE_EX + mBanerBean.getImagesUrl(), mIvApplyBanner);
                } else {
                    mIvApplyBanner.setVisibility(View.GONE);
                }
                // When the response carries a popup banner with an image, a dialog shows it on
                // every successful main load, including reloads after a token change.
                NewHomeModel.EntityBean.TcBanerBean tcBaner = entity.getTcBaner();
                if (tcBaner != null) {
                    if (!TextUtils.isEmpty(tcBaner.getImagesUrl())) {
                        ShowUtils.showBannerDialog(getActivity(), tcBaner);
                    }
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
     * 分类列表
     *
     * @param imageList
     */
    @SuppressLint("InflateParams")
    private void addCategory(List<NewHomeModel.EntityBean.ImageListBean> imageList) {
        // Each row is inflated without attaching and then added explicitly, so the layout params
        // come from mFlCategory. A tap opens the course list for that category's course id and
        // title.
        for (NewHomeModel.EntityBean.ImageListBean listBean : imageList) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_category, mFlCategory, false);
            CircleImageView ivCategory = view.findViewById(R.id.ivCategory);
            TextView tvCategory = view.findViewById(R.id.tvCategory);
            LinearLayout rootCategory = view.findViewById(R.id.rootCategory);
            mFlCategory.addView(view);
            // Category and hot-course images use Address.HOST as the prefix, while live, exam and
            // apply-banner images use Address.IMAGE_EX.
            showImage(Address.HOST + listBean.getImagesUrl(), ivCategory);
            tvCategory.setText(listBean.getTitle());
            rootCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getContext(), NewMainCourseActivity.class).putExtra("subId", listBean.getCourseId()).putExtra("mainCourseName", listBean.getTitle()));
                }
            });
        }
    }

    /**
     * The same default drawable is shown while loading and when the load fails, so a missing image
     * and a slow one look alike.
     */
    private void showImage(String url, ImageView imageView) {
        Glide.with(getContext()).load(url).asBitmap().placeholder(R.drawable.defult_big_image).error(R.drawable.defult_big_image).into(imageView);
    }

    /**
     * 直播列表
     *
     * @param liveList
     */
    @SuppressLint("InflateParams")
    private void addLive(List<NewHomeModel.EntityBean.VedioListBean> liveList) {
        // Builds one row per live. Its label comes from num, may be overridden by videoId, and is
        // overridden last by the live flag; its two listeners handle opening the live and booking
        // it.
        for (final NewHomeModel.EntityBean.VedioListBean vedioListBean : liveList) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_live, mLnLive, false);
            FrameLayout rootLive = view.findViewById(R.id.rootLive);
            RoundedImageView ivAlbum = view.findViewById(R.id.ivLiveAlbum);
            TextView tvReservation = view.findViewById(R.id.tvReservation);
            TextView tvTitle = view.findViewById(R.id.tvLiveTitle);
            TextView tvTime = view.findViewById(R.id.tvLiveTime);
            mLnLive.addView(view);
            showImage(Address.IMAGE_EX + vedioListBean.getLogo(), ivAlbum);
            tvTitle.setText(vedioListBean.getTitle());
//                    10-9 10:00
            tvTime.setText(String.format("%s %s-%s", vedioListBean.getLiveTime().substring(5, 10), vedioListBean.getLiveTime().substring(11, 16), vedioListBean.getEndTime().substring(11, 16)));
            int num = vedioListBean.getNum();
            // num 0 gives the book label and 1 the booked label; any other value keeps the text
            // from item_live.
            switch (num) {
                case 0:
                    tvReservation.setText("预约");
                    break;
                case 1:
                    tvReservation.setText("已预约");
                    break;
            }
            // videoId comes from the last BespokedModel event, whose live is also marked in the
            // cached mLiveList.
            if (videoId == vedioListBean.getId()) {
                tvReservation.setText("已预约");
            }

            // Checked last, so a live in progress shows the live-now label even if it was booked.
            if (vedioListBean.getFlag() == 1) {
                tvReservation.setText("直播中");
            }

            // videoRole 0 opens the not-purchased dialog and 1 opens the course page in
            // ActivityWeb; any other role does nothing on tap.
            rootLive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int videoRole = vedioListBean.getVideoRole();
                    switch (videoRole) {
                        case 0:
                            new NotBuyDialog(getActivity()).show();
                            break;
                        case 1:
                            Intent intent = new Intent(getContext(), ActivityWeb.class);
                            intent.putExtra("url", vedioListBean.getCourseUrl());
                            getContext().startActivity(intent);
                            break;
                    }
                }
            });

            // The checks run in order: a live in progress only shows a toast; then the label text
            // itself decides whether the live is already booked; only after that does videoRole
            // choose between the not-purchased dialog and a booking request.
            tvReservation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (vedioListBean.getFlag() == 1) {
                        ToastUtil.showShortToast("该课程正在直播哦");
                        return;
                    }
                    if (tvReservation.getText().toString().equals("已预约")) {
                        ToastUtil.showShortToast("已经预约过了哦");
                    } else {
                        int videoRole = vedioListBean.getVideoRole();
                        switch (videoRole) {
                            case 0:
                                NotBuyDialog notBuyDialog = new NotBuyDialog(getActivity());
                                notBuyDialog.show();
                                notBuyDialog.setContext("您未购买，无法预约！");
                                break;
                            case 1:
                                reservationLive(tvReservation, vedioListBean);
                                break;
                        }
                    }
                }
            });
        }
    }

    /**
     * An id of 0 sends no request. On a response whose isSuccess is true, the bean and the label
     * are both marked booked. A false result or a network error only shows the retry toast, and
     * the label keeps its old text.
     */
    private void reservationLive(final TextView tvReservation, NewHomeModel.EntityBean.VedioListBean vedioListBean) {
        if (vedioListBean.getId() == 0) {
            return;
        }
        HttpService.vedioBespoke(vedioListBean.getId(), new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                CommonBean commonBean = new Gson().fromJson(result, CommonBean.class);
                if (commonBean.isSuccess()) {
                    // The cached bean is marked too, so a rebuilt live row keeps this booking.
                    vedioListBean.setNum(1);
                    tvReservation.setText("已预约");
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
     * 热门课程列表
     *
     * @param classList
     */
    @SuppressLint("InflateParams")
    private void addHotCourse(List<NewHomeModel.EntityBean.ClassListBean> classList) {
        // Course rows get no click listener; they only show the image, title and name.
        for (int i = 0; i < classList.size(); i++) {
            NewHomeModel.EntityBean.ClassListBean classBean = classList.get(i);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_course, mFlHotCourse, false);
            LinearLayout rootCourse = view.findViewById(R.id.rootCourse);
            CircleImageView ivCourse = view.findViewById(R.id.ivCourse);
            TextView tvTitle = view.findViewById(R.id.tvCourseTitle);
            TextView tvContent = view.findViewById(R.id.tvCourseContent);
            View viewDiv = view.findViewById(R.id.viewDiv);
            mFlHotCourse.addView(view);
            // Only the row at index 3, the fourth, has its divider hidden, whatever the list
            // length.
            if (i == 3) {
                viewDiv.setVisibility(View.GONE);
            }
            showImage(Address.HOST + classBean.getImagesUrl(), ivCourse);
            tvTitle.setText(classBean.getTitle());
            tvContent.setText(classBean.getName());

        }
    }

    /**
     * 老师推荐
     *
     * @param teaList
     */
    private void addTeacherRecommend(List<NewHomeModel.EntityBean.TeaListBean> teaList) {
        // A new adapter replaces the previous one on each load, so the teacher list always
        // reflects the latest response.
        mRvTeacher.setAdapter(new TeacherAdapter(getActivity(), teaList));
    }

    /**
     * 热门考试
     *
     * @param artList
     */
    @SuppressLint("InflateParams")
    private void addExamination(List<NewHomeModel.EntityBean.ArtListBean> artList) {
        // Each exam row opens its link in ActivityWeb when tapped.
        for (int i = 0; i < artList.size(); i++) {
            final NewHomeModel.EntityBean.ArtListBean artListBean = artList.get(i);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_examination, mLnExamination, false);
            LinearLayout rootExamination = view.findViewById(R.id.rootExamination);
            RoundedImageView ivExamination = view.findViewById(R.id.ivExamination);
            TextView tvTitle = view.findViewById(R.id.tvExaminationTitle);
            TextView tvContent = view.findViewById(R.id.tvExaminationContent);
            TextView tvTime = view.findViewById(R.id.tvExaminationTime);
            View viewDiv = view.findViewById(R.id.viewDiv);
            mLnExamination.addView(view);
            //最后一项不显示分割线
            if (i == artList.size() - 1) {
                viewDiv.setVisibility(View.GONE);
            }
            showImage(Address.IMAGE_EX + artListBean.getImageUrl(), ivExamination);
            tvTitle.setText(artListBean.getTitle());
            tvContent.setText(artListBean.getSummary());
            tvTime.setText(artListBean.getTime());
            rootExamination.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), ActivityWeb.class);
                    intent.putExtra("url", artListBean.getLinkUrl());
                    getContext().startActivity(intent);
                }
            });
        }
    }

    @Override
    public int iniLayoutID() {
        return R.layout.fragment_new_home;
    }

    @Override
    public void mOnClick(View v) {

    }

    @OnClick(R.id.mIvApplyBanner)
    protected void applyBanner() {
        // mBanerBean stays null until a main load succeeds, so a tap before then does nothing.
        if (mBanerBean == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), ActivityWeb.class);
        intent.putExtra("url", mBanerBean.getHrefUrl());
        startActivity(intent);
    }

    @OnClick(R.id.mLnHomeSearch)
    protected void search() {
        startActivity(new Intent(getActivity(), NewMainSearchActivity.class));
    }

    @OnClick(R.id.mLnLiveMore)
    protected void liveMore() {
        startActivity(new Intent(getActivity(), LiveListActivity.class));
    }

    @OnClick(R.id.mLnTeacherMore)
    protected void teacherMore() {
        startActivity(new Intent(getActivity(), NewMainTeacherListActivity.class));
    }

    /**
     * mLnExamination is also the container that holds the exam rows; each row sets its own
     * listener, which takes taps on the rows, so this handler gets taps that land outside them.
     */
    @OnClick(R.id.mLnExamination)
    protected void examinationMore() {
        startActivity(new Intent(getActivity(), ExaminationActivity.class));
    }

    @OnClick(R.id.mIvMessage)
    protected void message() {
        startActivity(new Intent(getContext(), NewMainMessageActivity.class));
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the bound views. Responses still in flight can arrive afterwards, which
        // is why the callbacks and event handlers check those fields for null.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdataeDatas(ChangeTokenModel changeTokenModel) {
        // Reruns the banner-then-main chain without opening the progress dialog; the carousel,
        // rows and adapters are replaced by the new data.
        if (changeTokenModel.isChange()) {
            getBannerData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdataeDatas(MessageEventModel messageModel) {
        // An event value of 0 hides the unread dot, and any other value shows it.
        if (messageModel.getEvent() == 0) {
            //已读
            mViewMessage.setVisibility(View.GONE);
        } else {
            //未读
            mViewMessage.setVisibility(View.VISIBLE);
        }
    }

    //通知有新的消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdataeDatas(JoinClassEventModel joinClassEventModel) {
        // Here the flag is a boolean: true shows the unread dot and false hides it.
        if (joinClassEventModel.getEvent()) {
            //未读
            mViewMessage.setVisibility(View.VISIBLE);
        } else {
            mViewMessage.setVisibility(View.GONE);
        }
    }

    //已经预约
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdataeDatas(BespokedModel bespokedModel) {
        // ButterKnife's unbind nulls the bound views, so an event arriving after onDestroyView
        // must not touch them; without a live list there is no row to rebuild.
        if (mLnLive == null || mLiveList == null) {
            return;
        }
        // A false event changes nothing; a true one rebuilds the whole live row from the cached
        // list.
        if (bespokedModel.getEvent()) {
            // The old rows are cleared first, because addLive only appends rows.
            if (mLnLive.getChildCount() > 0) {
                mLnLive.removeAllViews();
            }
            // For an event with id 42, the bean with id 42 gets num 1, and videoId 42 also forces
            // the booked label in addLive. This keeps the row booked after this rebuild and after
            // later reloads.
            videoId = bespokedModel.getId();
            for (NewHomeModel.EntityBean.VedioListBean live : mLiveList) {
                if (live.getId() == videoId) live.setNum(1);
            }
            addLive(mLiveList);
        }
    }

}
