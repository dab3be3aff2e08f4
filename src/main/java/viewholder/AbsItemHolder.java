/*
 * Abstract RecyclerView holder base that only passes the item view upward.
 */
package viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class AbsItemHolder extends RecyclerView.ViewHolder {
    public AbsItemHolder(View itemView) {
        super(itemView);
    }
}
