/*
 * Response shape with a success flag, a message, a Page of paging figures and a list of brief
 * question records, each holding a subject id, an id, the full content and the short content.
 */
package models;

import java.util.List;

/**
 * 获取题目收藏
 */
public class QuestionCollectionResult {

    public Entity entity;
    public boolean success;
    public String message;

    public static class Entity {

        public Page page;
        public List<Question> queryQuestionList;

        public static class Question {

            public int subjectId;
            public int id;
            public String qstContent;
            public String shortQstContent;
        }

    }
}
