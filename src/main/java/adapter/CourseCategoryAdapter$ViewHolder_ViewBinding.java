/*
 * Binds the four views of a course category row to the fields of CourseCategoryAdapter.ViewHolder
 * by id, through ButterKnife's Utils, and clears them again in unbind. findRequiredViewAsType
 * fails when an id is missing or has the wrong type, naming the quoted field in its message.
 */
package adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.projectapp.lichen.R;

public class CourseCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CourseCategoryAdapter.ViewHolder target;

  public CourseCategoryAdapter$ViewHolder_ViewBinding(CourseCategoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mIvCategory = Utils.findRequiredViewAsType(source, R.id.ivCategory, "field 'mIvCategory'", ImageView.class);
    target.mTvHot = Utils.findRequiredViewAsType(source, R.id.tvHot, "field 'mTvHot'", TextView.class);
    target.mTvCategoryName = Utils.findRequiredViewAsType(source, R.id.tvCategoryName, "field 'mTvCategoryName'", TextView.class);
    target.rootCategory = Utils.findRequiredViewAsType(source, R.id.rootCategory, "field 'rootCategory'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CourseCategoryAdapter.ViewHolder target = this.target;
    // unbind may run only once; a second call throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any repeat call fails at the check above.
    this.target = null;

    target.mIvCategory = null;
    target.mTvHot = null;
    target.mTvCategoryName = null;
    target.rootCategory = null;
  }
}
