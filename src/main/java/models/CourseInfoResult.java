/*
 * fastjson model for a course-detail reply: a message, a success flag, and entity.course with the
 * course id, name and logo.
 */
package models;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;

import ralvifen.annotations.MemoryCache;

@MemoryCache
@JSONType
public class CourseInfoResult {
    @JSONField(name = "message")
    public String message;
    @JSONField(name = "success")
    public boolean success;
    @JSONField(name = "entity")
    public Entity entity;

    @JSONType
    public static class Entity {
        /**
         * This is null when the entity has no course object, so entity.course needs a check before
         * its fields are read.
         */
        @JSONField(name = "course")
        public Course course;
    }

    @JSONType
    public static class Course {
        @JSONField(name = "courseId")
        public int courseId;
        @JSONField(name = "name")
        public String name;
        @JSONField(name = "courseLogo")
        public String courseLogo;
    }
}
