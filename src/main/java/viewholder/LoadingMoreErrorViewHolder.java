/*
 * Carries no state; the item view alone is passed to AbsItemHolder.
 */
package viewholder;

import android.view.View;

public class LoadingMoreErrorViewHolder extends AbsItemHolder {

    public LoadingMoreErrorViewHolder(View itemView) {
        super(itemView);
    }
}
