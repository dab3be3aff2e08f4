/*
 * fastjson model for a course tree reply: entity is a flat array of Course nodes, each linked to
 * its parent by parentId and ordered by sort. Each node also carries its video location and type,
 * a free flag, a play count and a duration split into minutes and seconds. Strings missing from
 * the reply stay null and ints stay zero.
 */
package models;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;

import ralvifen.annotations.MemoryCache;

@MemoryCache
@JSONType
public class CourseTreeResult {
    @JSONField(name = "message")
    public String message;
    @JSONField(name = "success")
    public boolean success;
    /**
     * Here entity is the array itself, not an object wrapping one.
     */
    @JSONField(name = "entity")
    public Course[] entity;

    @JSONType
    public static class Course {

        /**
         * id : 976
         * courseId : 152
         * name : 课程1 - 一课时
         * sort : 1
         * parentId : 0
         * teacherId : 1
         * addTime : 2016-08-31 15:08:01
         * videourl : video/453/rteab.m3u8
         * videotype : R30
         * videojson :
         * type : 3
         * playcount : 2
         * isfree : 1
         * handout :
         * status : 1
         * courseMinutes : 51
         * courseSeconds : 49
         * outlink :
         */

        @JSONField(name = "id")
        public int id;
        @JSONField(name = "courseId")
        public int courseId;
        @JSONField(name = "name")
        public String name;
        @JSONField(name = "sort")
        public int sort;
        /**
         * Nodes form a hierarchy only through this id, so nesting them means grouping by parentId;
         * the sample node has 0.
         */
        @JSONField(name = "parentId")
        public int parentId;
        @JSONField(name = "teacherId")
        public int teacherId;
        /**
         * This is kept as raw text; no date parsing happens here.
         */
        @JSONField(name = "addTime")
        public String addTime;
        @JSONField(name = "videourl")
        public String videourl;
        @JSONField(name = "videotype")
        public String videotype;
        @JSONField(name = "videojson")
        public String videojson;
        @JSONField(name = "type")
        public int type;
        @JSONField(name = "playcount")
        public int playcount;
        /**
         * This is an int rather than a boolean; the sample node has 1.
         */
        @JSONField(name = "isfree")
        public int isfree;
        @JSONField(name = "handout")
        public String handout;
        @JSONField(name = "status")
        public int status;
        /**
         * Total length in seconds is courseMinutes * 60 + courseSeconds; for the sample that is 51
         * * 60 + 49 = 3109.
         */
        @JSONField(name = "courseMinutes")
        public int courseMinutes;
        @JSONField(name = "courseSeconds")
        public int courseSeconds;
        @JSONField(name = "outlink")
        public String outlink;
    }
}
