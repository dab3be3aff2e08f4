/*
 * Gives RecyclerView adapters one shared holder type, BaseRecyclerViewHolder, which only passes
 * the row view to RecyclerView.ViewHolder; subclasses extend it for their own fields.
 */
package adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 适配器基类，所有行都用 BaseRecyclerViewHolder（子类各自继承它做自己的 ViewHolder）。
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<BaseAdapter.BaseRecyclerViewHolder> {

    public static class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {
        public BaseRecyclerViewHolder(View itemView) {
            super(itemView);
        }
    }
}
