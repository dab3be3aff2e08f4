/*
 * Lists collected questions, showing each one's shortQstContent as plain text in the collection
 * row layout, with no click handling.
 */
package adapter.newAdapter;

import android.content.Context;

import com.projectapp.lichen.R;

import java.util.List;

import models.QuestionResult;

import util.BaseRecyclerAdapter;
import util.RecyclerViewHolder;

public class NewCollectAdapter extends BaseRecyclerAdapter<QuestionResult.Entity.Question> {

    public NewCollectAdapter(Context context, List<QuestionResult.Entity.Question> mCacheList) {
        super(context, mCacheList);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_question_collection_view;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, QuestionResult.Entity.Question question) {
        holder.setText(R.id.content_view,question.shortQstContent);
    }
}
