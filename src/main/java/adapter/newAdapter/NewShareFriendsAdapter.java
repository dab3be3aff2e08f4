/*
 * Lists shared friends with a nickname and an avatar, using ic_user_head as the fallback image. A
 * tap on a row's layout opens NewShareFriendInfoActivity and passes the whole entity as the
 * "shareFriend" extra.
 */
package adapter.newAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import application.MyApplication;

import apps.new_activity.my.NewShareFriendInfoActivity;

import com.projectapp.lichen.R;

import java.util.List;

import models.ShareFriendsModel;

import util.BaseRecyclerAdapter;
import util.RecyclerViewHolder;

public class NewShareFriendsAdapter extends BaseRecyclerAdapter<ShareFriendsModel.EntityBean> {
    /**
     * Hides any inherited field with the same name; the methods of this class read this copy,
     * which the constructor assigns.
     */
    private Context mContext;

    public NewShareFriendsAdapter(Context context, List<ShareFriendsModel.EntityBean> models) {
        super(context, models);
        mContext = context;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.new_layout_a_share_item;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, final ShareFriendsModel.EntityBean model) {
        holder.setText(R.id.tvShareFriendName, model.getNickname());
        MyApplication.showDrawableImage(mContext, model.getAvatar(), holder.getImageView(R.id.ivShareFriendHead), R.drawable.ic_user_head);
        holder.getView(R.id.share_friend_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing the bean as an extra compiles only because EntityBean is Serializable or
                // Parcelable, so the receiving activity gets its own copy of the entity.
                mContext.startActivity(new Intent(mContext, NewShareFriendInfoActivity.class)
                        .putExtra("shareFriend", model));
            }
        });
    }
}
