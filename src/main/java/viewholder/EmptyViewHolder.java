/*
 * Holder with no fields, used just to host its item view.
 */
package viewholder;

import android.view.View;

public class EmptyViewHolder extends AbsItemHolder {

    public EmptyViewHolder(View itemView) {
        super(itemView);

    }
}
