/*
 * Only forwards context and item view to RecyclerViewHolder; no members of its own.
 */
package viewholder;

import android.content.Context;
import android.view.View;

import util.RecyclerViewHolder;

public class TeacherMienViewHolder extends RecyclerViewHolder {

    public TeacherMienViewHolder(Context ctx, View itemView) {
        super(ctx, itemView);
    }
}
