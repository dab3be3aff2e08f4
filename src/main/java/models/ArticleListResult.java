/*
 * fastjson reply model for a paged article list: a message, a success flag, and an entity holding
 * the articles and the total page count. Only the keys named in @JSONField are bound. Article also
 * implements Parcelable so that single items can travel in an Intent or Bundle; its writeToParcel
 * and Parcel constructor must handle the same six fields in the same order.
 */
package models;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;

import java.util.List;

import ralvifen.annotations.MemoryCache;

@JSONType
@MemoryCache
public class ArticleListResult {
    @JSONField(name = "message")
    public String message;
    @JSONField(name = "success")
    public boolean success;
    @JSONField(name = "entity")
    public Entity entity;

    /**
     * Either field stays null when its key is absent from the reply, so callers must check before
     * use.
     */
    @JSONType
    public static class Entity {
        @JSONField(name = "articleList")
        public List<Article> articleList;
        @JSONField(name = "page")
        public Page page;
    }

    /**
     * Only totalPageSize is mapped; any other page keys are skipped.
     */
    @JSONType
    public static class Page {
        @JSONField(name = "totalPageSize")
        public int totalPageSize;
    }

    @JSONType
    public static class Article implements Parcelable {
        @JSONField(name = "articleId")
        public int articleId;
        @JSONField(name = "title")
        public String title;
        @JSONField(name = "pushTime")
        public String pushTime;
        @JSONField(name = "imageUrl")
        public String imageUrl;
        @JSONField(name = "lookNum")
        public int lookNum;
        @JSONField(name = "linkUrl")
        public String linkUrl;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order is articleId, title, pushTime, imageUrl, lookNum, linkUrl and must match
         * Article(Parcel); swapping two writes would shift every later read.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.articleId);
            dest.writeString(this.title);
            dest.writeString(this.pushTime);
            dest.writeString(this.imageUrl);
            dest.writeInt(this.lookNum);
            dest.writeString(this.linkUrl);
        }

        public Article() {
        }

        /**
         * Reads in exactly the order writeToParcel wrote; a title written second comes back from
         * the second read.
         */
        protected Article(Parcel in) {
            this.articleId = in.readInt();
            this.title = in.readString();
            this.pushTime = in.readString();
            this.imageUrl = in.readString();
            this.lookNum = in.readInt();
            this.linkUrl = in.readString();
        }

        /**
         * Android uses this to rebuild Article objects and arrays from a Parcel.
         */
        public static final Parcelable.Creator<Article> CREATOR = new Parcelable.Creator<Article>() {
            @Override
            public Article createFromParcel(Parcel source) {
                return new Article(source);
            }

            @Override
            public Article[] newArray(int size) {
                return new Article[size];
            }
        };
    }

    /**
     * Entity has no toString of its own, so it prints in the default class-name and hash form.
     */
    @Override
    public String toString() {
        return "ArticleListResult{" +
                "message='" + message + '\'' +
                ", success=" + success +
                ", entity=" + entity +
                '}';
    }
}
