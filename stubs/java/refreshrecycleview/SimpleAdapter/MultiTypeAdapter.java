// Stand-in for refreshrecycleview.SimpleAdapter.MultiTypeAdapter: a RecyclerView adapter over a list,
// one item layout per view type (getLayoutIdByType), binding each row with its item.
package refreshrecycleview.SimpleAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

public abstract class MultiTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    private final List<T> datas;

    public MultiTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        this.datas = datas;
    }

    public abstract int getLayoutIdByType(int layoutIdType);

    public abstract void onBindViewHolder(ViewHolder holder, int position, T item);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(getLayoutIdByType(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        onBindViewHolder(holder, position, datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }
}
