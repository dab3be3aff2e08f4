/*
 * Finds the name TextView and checkbox ImageView once at creation, so binding code reuses them
 * without repeated lookups.
 */
package viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.projectapp.lichen.R;

public class ClassTypetemViewHolder extends AbsItemHolder {

    public RelativeLayout mItemLayoutView;
    public TextView mClassTypeNameView;
    public ImageView mCheckBoxView;

    public ClassTypetemViewHolder(View itemView) {
        super(itemView);
        // The root view itself must be a RelativeLayout, or this cast throws.
        mItemLayoutView = (RelativeLayout) itemView;
        mClassTypeNameView = itemView.findViewById(R.id.class_type_name_view);
        mCheckBoxView = itemView.findViewById(R.id.checkbox_view);
    }
}
