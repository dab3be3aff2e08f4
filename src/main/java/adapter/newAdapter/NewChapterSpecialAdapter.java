/*
 * Reuses SpecialPracticeAdapter as is and only takes the context first; setDatas does not read its
 * argument and only calls notifyDataSetChanged on the list already held.
 */
package adapter.newAdapter;

import android.content.Context;

import adapter.SpecialPracticeAdapter;

import java.util.List;

import models.QuestionListResult;

/**
 * 专项测验的知识点列表：组是知识点分类，子项是其下的考点（即 SpecialPracticeAdapter）
 */
public class NewChapterSpecialAdapter extends SpecialPracticeAdapter {

    public NewChapterSpecialAdapter(Context context, List<QuestionListResult.EntityBean.PointListBean> pointList) {
        super(pointList, context);
    }

    /**
     * 调用方传入的就是适配器持有的同一个列表，刷新即可
     */
    public void setDatas(List<QuestionListResult.EntityBean.PointListBean> pointList) {
        notifyDataSetChanged();
    }
}
