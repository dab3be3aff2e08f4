/*
 * Adds nothing to RecyclerViewHolder; the constructor just forwards context and item view.
 */
package viewholder;

import android.content.Context;
import android.view.View;

import util.RecyclerViewHolder;

public class CertificationViewHolder extends RecyclerViewHolder {

    public CertificationViewHolder(Context ctx, View itemView) {
        super(ctx, itemView);
    }
}
