/*
 * fastjson model for a classification reply: a message, a success flag, and an entity array of
 * ClassType nodes that can nest through childrens.
 */
package models;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;

import ralvifen.annotations.MemoryCache;

@MemoryCache
@JSONType
public class ClassTypeResult {
    @JSONField(name = "message")
    public String message;
    @JSONField(name = "success")
    public boolean success;
    @JSONField(name = "entity")
    public Entity entity;

    @JSONType
    public static class Entity {
        @JSONField(name = "disGroupClassify")
        public ClassType[] disGroupClassify;
    }

    @JSONType
    public static class ClassType {
        @JSONField(name = "type")
        public int type;
        @JSONField(name = "id")
        public int id;
        @JSONField(name = "name")
        public String name;
        @JSONField(name = "status")
        public int status;
        /**
         * This is recursive: each child is another ClassType, so the tree can be any depth, and a
         * leaf's array may be null.
         */
        @JSONField(name = "childrens")
        public ClassType[] childrens;
        /**
         * It has no JSON key annotation and starts as false.
         */
        public boolean isGroup;
    }
}
