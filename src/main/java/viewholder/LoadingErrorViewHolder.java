/*
 * Field-less holder that only hands its item view to the base.
 */
package viewholder;

import android.view.View;

public class LoadingErrorViewHolder extends AbsItemHolder {

    public LoadingErrorViewHolder(View itemView) {
        super(itemView);
    }
}
