package viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.projectapp.lichen.R;

public class ClassTypeGroupItemViewHolder extends AbsItemHolder {

    public TextView mClassTypeNameView;
    public ImageView mCheckBoxView;
    public ImageView mGroupIconView;

    public ClassTypeGroupItemViewHolder(View itemView) {
        super(itemView);

        // These assignments throw when the holder is made if the layout gives these ids to other view
        // kinds.
        mClassTypeNameView = itemView.findViewById(R.id.class_type_name_view);
        mCheckBoxView = itemView.findViewById(R.id.checkbox_view);
        mGroupIconView = itemView.findViewById(R.id.group_icon_view);
    }
}
