/*
 * Connects the category TextView of a CourseCategoryAdapter ViewHolder to its mTvCategory field,
 * and clears that field again on unbind.
 */
package apps;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.projectapp.lichen.R;

public class CourseFreeActivity$CourseCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CourseFreeActivity.CourseCategoryAdapter.ViewHolder target;

  @UiThread
  public CourseFreeActivity$CourseCategoryAdapter$ViewHolder_ViewBinding(CourseFreeActivity.CourseCategoryAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the inflated item lacks tvCategory, naming the field in the message.
    target.mTvCategory = Utils.findRequiredViewAsType(source, R.id.tvCategory, "field 'mTvCategory'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseFreeActivity.CourseCategoryAdapter.ViewHolder target = this.target;
    // A second call to unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCategory = null;
  }
}
