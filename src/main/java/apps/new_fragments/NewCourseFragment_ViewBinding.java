/*
 * Connects NewCourseFragment's fields and its more-courses click to views inside the layout it is
 * given, and undoes that on unbind. The constructor looks up each required view by id and fails
 * when one is missing; unbind nulls the fields and the click listener and may run only once.
 */
package apps.new_fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.projectapp.lichen.R;

public class NewCourseFragment_ViewBinding implements Unbinder {
  private NewCourseFragment target;

  /**
   * Kept so unbind can detach the click listener from it.
   */
  private View courseFreeMoreClickView;

  public NewCourseFragment_ViewBinding(final NewCourseFragment target, View source) {
    this.target = target;

    View view;
    target.mRvCourseCategory = Utils.findRequiredViewAsType(source, R.id.rvCourseCategory, "field 'mRvCourseCategory'", RecyclerView.class);
    target.mLnCourseFeature = Utils.findRequiredViewAsType(source, R.id.lnCourseFeature, "field 'mLnCourseFeature'", LinearLayout.class);
    target.mLnCourseFree = Utils.findRequiredViewAsType(source, R.id.lnCourseFree, "field 'mLnCourseFree'", LinearLayout.class);
    target.flCourseFree = Utils.findRequiredViewAsType(source, R.id.flCourseFree, "field 'flCourseFree'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.lnCourseMore, "method 'courseFreeMore'");
    courseFreeMoreClickView = view;
    // DebouncingOnClickListener drops a further click that arrives before the first has been
    // handled, so one tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.courseFreeMore();
      }
    });
  }

  @Override
  public void unbind() {
    NewCourseFragment target = this.target;
    // A second unbind has no target left and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCourseCategory = null;
    target.mLnCourseFeature = null;
    target.mLnCourseFree = null;
    target.flCourseFree = null;

    courseFreeMoreClickView.setOnClickListener(null);
    courseFreeMoreClickView = null;
  }
}
