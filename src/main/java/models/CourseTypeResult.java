/*
 * fastjson model for a subject list reply whose entity array binds to courseTypeList as pairs of
 * subjectId and subjectName.
 */
package models;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;

import java.util.List;

import ralvifen.annotations.MemoryCache;

@MemoryCache
@JSONType
public class CourseTypeResult {
    @JSONField(name = "message")
    public String message;
    @JSONField(name = "success")
    public boolean success;
    @JSONField(name = "entity")
    public List<CourseType> courseTypeList;

    @JSONType
    public static class CourseType {
        @JSONField(name = "subjectId")
        public int subjectId;
        @JSONField(name = "subjectName")
        public String subjectName;

        /**
         * Neither flag maps to a JSON key; both start as false after parsing.
         */
        public boolean isGropu;
        public boolean isChecked;
    }
}
