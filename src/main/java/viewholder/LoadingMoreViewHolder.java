/*
 * Holder adding nothing beyond the item view stored by its base.
 */
package viewholder;

import android.view.View;

public class LoadingMoreViewHolder extends AbsItemHolder {

    public LoadingMoreViewHolder(View itemView) {
        super(itemView);
    }
}
