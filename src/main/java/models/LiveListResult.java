/*
 * fastjson model for a live list reply: the JSON key vedioLiveList fills videoLiveList with Live
 * entries giving the title, price, times, logo, apply state and join count.
 */
package models;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;

import java.util.List;

@JSONType
public class LiveListResult {

    /**
     * Only this annotation links the differently spelled key; without it the list would stay null.
     */
    @JSONField(name = "vedioLiveList")
    public List<Live> videoLiveList;

    public static class Live {

        @JSONField(name = "id")
        public int id;
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "content")
        public String content;
        /**
         * A float holds prices only approximately, unlike the BigDecimal used for course prices.
         */
        @JSONField(name = "price")
        public float price;
        @JSONField(name = "liveTime")
        public String liveTime;
        @JSONField(name = "endTime")
        public String endTime;
        @JSONField(name = "logo")
        public String logo;
        /**
         * This is an int flag rather than a boolean, so it reads as zero when the key is absent.
         */
        @JSONField(name = "isApply")
        public int isApply;
        @JSONField(name = "subjectName")
        public String subjectName;
        @JSONField(name = "teacherName")
        public String teacherName;
        @JSONField(name = "joinNum")
        public int joinNum;//加入的数量
        @JSONField(name = "code")
        public String code;
    }
}
