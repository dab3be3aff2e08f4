/*
 * fastjson model for a two-level subject reply: entity becomes a list of parent subjects, each
 * with a colour, an image and a list of child subjects. The toString at each level includes the
 * nested lists, so logging the result prints the whole tree.
 */
package models;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;

import java.util.List;

import ralvifen.annotations.MemoryCache;

@MemoryCache
@JSONType
public class ExamSubResult {
    @JSONField(name = "message")
    public String message;
    @JSONField(name = "success")
    public boolean success;
    @JSONField(name = "entity")
    public List<ExamParentSubject> examParentSubjectList;

    @JSONType
    public static class ExamParentSubject {
        @JSONField(name = "subjectId")
        public int subjectId;
        @JSONField(name = "subjectName")
        public String subjectName;
        @JSONField(name = "subjectColor")
        public String subjectColor;
        @JSONField(name = "image")
        public String image;
        /**
         * The Java name differs from the JSON key childSubjectList; only this annotation links the
         * two.
         */
        @JSONField(name = "childSubjectList")
        public List<ExamChildSubject> examChildSubjectList;

        @Override
        public String toString() {
            return "ExamParentSubject{" +
                    "subjectId=" + subjectId +
                    ", subjectName='" + subjectName + '\'' +
                    ", subjectColor='" + subjectColor + '\'' +
                    ", image='" + image + '\'' +
                    ", examChildSubjectList=" + examChildSubjectList +
                    '}';
        }
    }

    @JSONType
    public static class ExamChildSubject {

        @JSONField(name = "subjectId")
        public int subjectId;
        @JSONField(name = "subjectName")
        public String subjectName;
        @JSONField(name = "subjectColor")
        public String subjectColor;
        /**
         * This is not mapped from JSON and starts as false; ExamChildSubject.toString leaves it
         * out.
         */
        public boolean isCheck;

        @Override
        public String toString() {
            return "ExamChildSubject{" +
                    "subjectId=" + subjectId +
                    ", subjectName='" + subjectName + '\'' +
                    ", subjectColor='" + subjectColor + '\'' +
                    '}';
        }
    }

    /**
     * List.toString calls each ExamParentSubject.toString, which in turn prints its children,
     * giving for example ExamSubResult{..., examParentSubjectList=[ExamParentSubject{...}]}.
     */
    @Override
    public String toString() {
        return "ExamSubResult{" +
                "message='" + message + '\'' +
                ", success=" + success +
                ", examParentSubjectList=" + examParentSubjectList +
                '}';
    }
}
