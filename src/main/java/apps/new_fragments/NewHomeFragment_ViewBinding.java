/*
 * Connects the home fragment's layout to the fragment's fields and tap handlers. The constructor
 * looks up each view by id in the source view, casts it into the matching field of the target, and
 * for six views attaches a click listener that forwards to a fragment method. Those six views are
 * also kept in this object so that unbind can reach them. unbind undoes the work: it nulls every
 * view field on the fragment and detaches the six listeners, and it can run only once per binding.
 */
package apps.new_fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.projectapp.lichen.R;
import com.zhouwei.mzbanner.MZBannerView;

public class NewHomeFragment_ViewBinding implements Unbinder {
  private NewHomeFragment target;

  /**
   * These fields exist only so unbind can remove the listeners. Where a view is both a field and
   * clickable, the same View object fills both roles.
   */
  private View searchClickView;
  private View applyBannerClickView;
  private View liveMoreClickView;
  private View teacherMoreClickView;
  private View messageClickView;
  private View examinationMoreClickView;

  public NewHomeFragment_ViewBinding(final NewHomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error. The view is looked up once, then cast for the
    // field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.lnHomeSearch, "field 'mLnHomeSearch' and method 'search'");
    target.mLnHomeSearch = Utils.castView(view, R.id.lnHomeSearch, "field 'mLnHomeSearch'", LinearLayout.class);
    searchClickView = view;
    // ButterKnife's debouncing listener ignores a tap that follows too closely on one it has just
    // handled. doClick does nothing but forward the tap to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    // Views with no click handler are fetched and cast in a single call.
    target.mFlCategory = Utils.findRequiredViewAsType(source, R.id.flCategory, "field 'mFlCategory'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivApplyBanner, "field 'mIvApplyBanner' and method 'applyBanner'");
    target.mIvApplyBanner = Utils.castView(view, R.id.ivApplyBanner, "field 'mIvApplyBanner'", ImageView.class);
    applyBannerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyBanner();
      }
    });
    view = Utils.findRequiredView(source, R.id.lnLiveMore, "field 'mLnLiveMore' and method 'liveMore'");
    target.mLnLiveMore = Utils.castView(view, R.id.lnLiveMore, "field 'mLnLiveMore'", LinearLayout.class);
    liveMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.liveMore();
      }
    });
    target.mLnLive = Utils.findRequiredViewAsType(source, R.id.lnLive, "field 'mLnLive'", LinearLayout.class);
    target.mFlHotCourse = Utils.findRequiredViewAsType(source, R.id.flHotCourse, "field 'mFlHotCourse'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lnTeacherMore, "field 'mLnTeacherMore' and method 'teacherMore'");
    target.mLnTeacherMore = Utils.castView(view, R.id.lnTeacherMore, "field 'mLnTeacherMore'", LinearLayout.class);
    teacherMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.teacherMore();
      }
    });
    target.mRvTeacher = Utils.findRequiredViewAsType(source, R.id.rvTeacher, "field 'mRvTeacher'", RecyclerView.class);
    target.mLnExamination = Utils.findRequiredViewAsType(source, R.id.lnExamination, "field 'mLnExamination'", LinearLayout.class);
    target.mMainBanner = Utils.findRequiredViewAsType(source, R.id.mainBanner, "field 'mMainBanner'", MZBannerView.class);
    target.mTvNoLive = Utils.findRequiredViewAsType(source, R.id.tvNoLive, "field 'mTvNoLive'", TextView.class);
    target.ivNoBanner = Utils.findRequiredViewAsType(source, R.id.ivNoBanner, "field 'ivNoBanner'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivMessage, "field 'mIvMessage' and method 'message'");
    target.mIvMessage = Utils.castView(view, R.id.ivMessage, "field 'mIvMessage'", ImageView.class);
    messageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.message();
      }
    });
    // mViewMessage is bound as a plain View with no cast, so any view type with this id is
    // accepted.
    target.mViewMessage = Utils.findRequiredView(source, R.id.viewMessage, "field 'mViewMessage'");
    target.flExamination = Utils.findRequiredViewAsType(source, R.id.flExamination, "field 'flExamination'", FrameLayout.class);
    target.flCourse = Utils.findRequiredViewAsType(source, R.id.flCourse, "field 'flCourse'", FrameLayout.class);
    target.flTeacher = Utils.findRequiredViewAsType(source, R.id.flTeacher, "field 'flTeacher'", FrameLayout.class);
    target.flLive = Utils.findRequiredViewAsType(source, R.id.flLive, "field 'flLive'", FrameLayout.class);
    target.hsvLive = Utils.findRequiredViewAsType(source, R.id.hsvLive, "field 'hsvLive'", HorizontalScrollView.class);
    // lnExaminationMore has a click binding but no field, so the fragment holds no reference to
    // it. Only examinationMoreClickView keeps it.
    view = Utils.findRequiredView(source, R.id.lnExaminationMore, "method 'examinationMore'");
    examinationMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.examinationMore();
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local before the field is cleared. That marks this binding as spent
    // while the fragment's fields can still be reached, and a second call finds null and throws.
    NewHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLnHomeSearch = null;
    target.mFlCategory = null;
    target.mIvApplyBanner = null;
    target.mLnLiveMore = null;
    target.mLnLive = null;
    target.mFlHotCourse = null;
    target.mLnTeacherMore = null;
    target.mRvTeacher = null;
    target.mLnExamination = null;
    target.mMainBanner = null;
    target.mTvNoLive = null;
    target.ivNoBanner = null;
    target.mIvMessage = null;
    target.mViewMessage = null;
    target.flExamination = null;
    target.flCourse = null;
    target.flTeacher = null;
    target.flLive = null;
    target.hsvLive = null;

    // Detaching the listeners stops the views from holding the anonymous listeners, and through
    // them the fragment.
    searchClickView.setOnClickListener(null);
    searchClickView = null;
    applyBannerClickView.setOnClickListener(null);
    applyBannerClickView = null;
    liveMoreClickView.setOnClickListener(null);
    liveMoreClickView = null;
    teacherMoreClickView.setOnClickListener(null);
    teacherMoreClickView = null;
    messageClickView.setOnClickListener(null);
    messageClickView = null;
    examinationMoreClickView.setOnClickListener(null);
    examinationMoreClickView = null;
  }
}
