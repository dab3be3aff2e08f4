/*
 * Keeps per-user video playback progress in the xUtils database configured by
 * MyApplication.DAO_CONFIG. A player looks up an existing record by user and vuid, then passes it
 * with the current position to saveOrUpdatePlayRecord. That method inserts a full new row when the
 * record is null and otherwise updates its progress. The remaining methods list all records, look
 * one up by course, or delete one by id. Database errors are printed and reported to Umeng, and
 * the method then returns null or leaves the data unchanged.
 */
package database;

import android.util.Log;

import application.MyApplication;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import models.VideoInfoParcelable;
import models.VideoPlayRecordInfo;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class VideoRecordProvider {

    private static final String TAG = "VideoRecordProvider";

    /**
     * Matches both the user and the video; returns null if the lookup throws.
     */
    public static VideoPlayRecordInfo findVideoPlayRecordInfo(int userId, String vuid) {
        DbManager db = getDb();

        VideoPlayRecordInfo vpri = null;
        try {
            vpri = db.selector(VideoPlayRecordInfo.class)
                    .where("userId", "=", userId)
                    .and("vuid", "=", vuid)
                    .findFirst();
        } catch (DbException e) {
            e.printStackTrace();
            MobclickAgent.reportError(MyApplication.getInstance(), e.getCause());
        }

        return vpri;
    }

    /**
     * Returns the first record in the course for any user, since userId is not part of the filter.
     */
    public static VideoPlayRecordInfo findVideoPlayRecordInfo(int courseId) {
        DbManager db = getDb();

        VideoPlayRecordInfo vpri = null;
        try {
            vpri = db.selector(VideoPlayRecordInfo.class)
                    .where("courseId", "=", courseId)
                    .findFirst();
        } catch (DbException e) {
            e.printStackTrace();
            MobclickAgent.reportError(MyApplication.getInstance(), e.getCause());
        }

        return vpri;
    }

    public static void saveOrUpdatePlayRecord(VideoPlayRecordInfo vpri, VideoInfoParcelable vifp, long lastPosition, long videoLength) {
        DbManager db = getDb();

        // Completion needs an exact match: a position of 120000 against a length of 120000 is
        // complete, but 119999 is not.
        boolean isComplete = lastPosition == videoLength;

        VideoPlayRecordInfo videoPlayRecordInfo = null;
        if (vpri == null) {
            videoPlayRecordInfo = new VideoPlayRecordInfo();
            // Both branches take the user from the global USER_ID rather than from a parameter.
            videoPlayRecordInfo.setUserId(MyApplication.USER_ID);
            videoPlayRecordInfo.setVuid(vifp.getVuid());
            videoPlayRecordInfo.setLastPosition(lastPosition);
            videoPlayRecordInfo.setVideoLength(videoLength);
            videoPlayRecordInfo.setComplete(isComplete);
            videoPlayRecordInfo.setImageUrl(vifp.getImageUrl());
            videoPlayRecordInfo.setTitle(vifp.getTitle());
            videoPlayRecordInfo.setSubtitle(vifp.getSubTitle());
            videoPlayRecordInfo.setCourseId(vifp.getCourseId());
        } else {
            vpri.setUserId(MyApplication.USER_ID);
            vpri.setVuid(vifp.getVuid());
            vpri.setLastPosition(lastPosition);
            vpri.setVideoLength(videoLength);
            vpri.setComplete(isComplete);
            vpri.setImageUrl(vifp.getImageUrl());
            vpri.setTitle(vifp.getTitle());
            vpri.setSubtitle(vifp.getSubTitle());
            vpri.setCourseId(vifp.getCourseId());

            vpri.setLastPosition(lastPosition);
            vpri.setComplete(isComplete);
        }

        try {
            if (vpri == null) {
                db.save(videoPlayRecordInfo);
            } else {
                // Only lastPosition and isComplete reach the database; the other fields set above
                // change only the in-memory object.
                db.update(vpri, "lastPosition", "isComplete");
            }

            // After each successful write, dumps every stored record to the error log.
            Log.e(TAG, db.findAll(VideoPlayRecordInfo.class).toString());

        } catch (DbException e) {
            e.printStackTrace();
            MobclickAgent.reportError(MyApplication.getInstance(), e.getCause());
        }
    }

    public static List<VideoPlayRecordInfo> findAllVideoPlayRecord() {
        DbManager db = getDb();

        List<VideoPlayRecordInfo> videoRecords = null;

        try {
            // Stays null if the query throws.
            videoRecords = db.findAll(VideoPlayRecordInfo.class);
        } catch (DbException e) {
            e.printStackTrace();
            MobclickAgent.reportError(MyApplication.getInstance(), e.getCause());
        }

        return videoRecords;
    }

    public static void deleteVideoPlayRecord(int id){
        DbManager db = getDb();

        try {
            // Removes the row whose id column equals id; if no row matches, nothing is deleted.
            db.delete(VideoPlayRecordInfo.class, WhereBuilder.b("id", "=", id));
        } catch (DbException e) {
            e.printStackTrace();
            MobclickAgent.reportError(MyApplication.getInstance(), e.getCause());
        }
    }


    // 打开数据库；打不开时抛出 RuntimeException
    private static DbManager getDb() {
        try {
            return x.getDb(MyApplication.DAO_CONFIG);
        } catch (DbException e) {
            throw new RuntimeException(e);
        }
    }
}
