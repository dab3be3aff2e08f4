/*
 * Response shape with a success flag, a message and an entity whose single question field fastjson
 * fills from the JSON key queryQuestion, reusing the QuestionResult question type.
 */
package models;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;

import ralvifen.annotations.MemoryCache;

/**
 * 问题分析
 */
@JSONType
@MemoryCache
public class QuestionAnalysisResult {

    @JSONField(name="entity")
    public Entity entity;
    @JSONField(name="success")
    public boolean success;
    @JSONField(name="message")
    public String message;

    @JSONType
    public static class Entity {

        @JSONField(name="queryQuestion")
        public QuestionResult.Entity.Question question;
    }
}
