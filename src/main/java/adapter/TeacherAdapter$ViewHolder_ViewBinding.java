/*
 * Binds the four view fields of a TeacherAdapter ViewHolder to views found by id in the row, and
 * ButterKnife fails with a message naming the field when an id is missing or has the wrong type.
 */
package adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.projectapp.lichen.R;

import view.CircleImageView;

public class TeacherAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TeacherAdapter.ViewHolder target;

  public TeacherAdapter$ViewHolder_ViewBinding(TeacherAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mIvTeacherAvatar = Utils.findRequiredViewAsType(source, R.id.ivTeacherAvatar, "field 'mIvTeacherAvatar'", CircleImageView.class);
    target.mTvTeacherName = Utils.findRequiredViewAsType(source, R.id.tvTeacherName, "field 'mTvTeacherName'", TextView.class);
    target.mTvTeacherContent = Utils.findRequiredViewAsType(source, R.id.tvTeacherContent, "field 'mTvTeacherContent'", TextView.class);
    target.rootTeacher = Utils.findRequiredViewAsType(source, R.id.rootTeacher, "field 'rootTeacher'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TeacherAdapter.ViewHolder target = this.target;
    // A second unbind throws because the first one nulled target; nulling the holder's fields
    // drops its references to the row's views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvTeacherAvatar = null;
    target.mTvTeacherName = null;
    target.mTvTeacherContent = null;
    target.rootTeacher = null;
  }
}
