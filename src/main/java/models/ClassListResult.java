/*
 * fastjson model for a reply whose disGroupList array holds group records, each with ids, names,
 * counts, status values and an image URL. Keys absent from the reply leave ints at zero and
 * strings null.
 */
package models;

import annotations.MemoryCache;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;

@MemoryCache
@JSONType
public class ClassListResult {

    /**
     * This is null when the key is missing, so iterating over it needs a null check first.
     */
    @JSONField(name = "disGroupList")
    public Class[] disGroupList;

    @JSONType
    public static class Class {
        @JSONField(name = "id")
        public int id;
        @JSONField(name = "disclassifyId")
        public int disclassifyId;
        @JSONField(name = "name")
        public String name;
        /**
         * Binds only the key spelled exactly "disclasstiy"; any other spelling leaves the field
         * null.
         */
        @JSONField(name = "disclasstiy")
        public String disclasstiy;
        @JSONField(name = "memberNum")
        public int memberNum;
        @JSONField(name = "top")
        public int top;
        @JSONField(name = "disNumber")
        public String disNumber;
        @JSONField(name = "createTime")
        public String createTime;
        @JSONField(name = "activity")
        public int activity;
        @JSONField(name = "sort")
        public int sort;
        @JSONField(name = "articleCounts")
        public int articleCounts;
        @JSONField(name = "status")
        public int status;
        @JSONField(name = "cusId")
        public int cusId;
        @JSONField(name = "type")
        public int type;
        @JSONField(name = "imageUrl")
        public String imageUrl;
        @JSONField(name = "showName")
        public String showName;
        @JSONField(name = "introduction")
        public String introduction;
    }
}
