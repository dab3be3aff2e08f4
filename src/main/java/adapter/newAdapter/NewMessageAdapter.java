/*
 * Feeds a RecyclerView with user messages. Each created holder looks up its views once. Each bind
 * sets an unread marker, the sender's name, the time, the content or a picture placeholder, and
 * the avatar. Row taps go to an optional OnItemClick callback with the position at the moment of
 * the tap. setDatas and setSysEntityBean only replace references, so the caller has to notify the
 * adapter when the list changes.
 */
package adapter.newAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import application.MyApplication;

import com.projectapp.lichen.R;

import java.util.ArrayList;

import models.NewMainSysMsgListModel;
import models.NewMainUserMsgListModel;

/**
 * 消息适配器
 */
public class NewMessageAdapter extends RecyclerView.Adapter<NewMessageAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private NewMainSysMsgListModel.EntityBean mEntityBean;
    private ArrayList<NewMainUserMsgListModel.EntityBean.UserListBean> mUserMsgList;

    private OnItemClick mOnItemClickListener;

    /**
     * Only rows bound after this call get a click listener, because onBindViewHolder attaches one
     * only when a callback is present.
     */
    public void setOnItemClickLitener(OnItemClick onItemClickLitener) {
        this.mOnItemClickListener = onItemClickLitener;
    }

    public NewMessageAdapter(Context context, ArrayList<NewMainUserMsgListModel.EntityBean.UserListBean> userMsgList) {
        mContext = context;
        mUserMsgList = userMsgList;
        mInflater = LayoutInflater.from(context);
    }

    // 更新数据集
    public void setDatas(ArrayList<NewMainUserMsgListModel.EntityBean.UserListBean> data) {
        // Replaces the list reference without calling any notify method; getItemCount follows the
        // new list, but rows already on screen stay as they are until the caller notifies.
        mUserMsgList = data;
    }
    public void setSysEntityBean(NewMainSysMsgListModel.EntityBean data) {
        mEntityBean = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_layout_message_item, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // isRead 0 shows the unread marker and any other value hides it; both branches set
        // visibility because holders are reused.
        if(mUserMsgList.get(position).getIsRead() == 0){// 未读消息
            holder.mIsRead.setVisibility(View.VISIBLE);
        } else {
            holder.mIsRead.setVisibility(View.GONE);
        }

        if (mUserMsgList.size() == 0) return;
        holder.mTextName.setText(mUserMsgList.get(position).getRealname());
        holder.mTextTime.setText(mUserMsgList.get(position).getCreateDate());
        // A null or empty content shows "[图片]" in place of text.
        if(!TextUtils.isEmpty(mUserMsgList.get(position).getContent())) {
            holder.mTextContent.setText(mUserMsgList.get(position).getContent());
        } else {
            holder.mTextContent.setText("[图片]");
        }

        // Falls back to the default head drawable passed here for the avatar.
        MyApplication.showDrawableImage(mContext, mUserMsgList.get(position).getAvatar(), holder.mImgAvt, R.drawable.ic_user_head);

        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at tap time rather than using the bound position, so the
                    // callback gets the row's current place even if items moved after binding.
                    int position = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, holder, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count follows whatever list setDatas or the constructor last set.
        return mUserMsgList.size();
    }

    /**
     * Holds the row's views, found once when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public  TextView mTextName;
        public  TextView mTextTime;
        public  TextView mTextContent;
        public TextView mIsRead;
        public  ImageView mImgAvt;

        public ViewHolder(View itemView) {
            super(itemView);
            mIsRead = itemView.findViewById(R.id.message_is_read);
            mTextName = itemView.findViewById(R.id.tvLecturerName);
            mTextTime = itemView.findViewById(R.id.tvTime);
            mTextContent = itemView.findViewById(R.id.tvLecturerIntroduce);
            mImgAvt = itemView.findViewById(R.id.ivLecturer);
        }
    }

    /**
     * Callback for a message tap, given the row view, its holder and its layout position at the
     * moment of the tap.
     */
    public interface OnItemClick {
        public void onItemClick(View view, ViewHolder viewHolder, int pos);
    }
}
