/*
 * Stores and reads one saved list position per course through the xUtils database configured by
 * MyApplication.DAO_CONFIG. Callers look up the existing row with findCourseListRecord and pass it
 * back to saveOrUpdateCourseListRecord, which inserts a row when that record is null and otherwise
 * rewrites only its position. Database errors are printed and reported to Umeng rather than
 * thrown.
 */
package database;

import application.MyApplication;

import com.umeng.analytics.MobclickAgent;

import models.CourseListRecordInfo;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class CourseListRecordProvider {

    /**
     * When crf is given, courseId is ignored and the row keeps its stored course.
     */
    public static void saveOrUpdateCourseListRecord(int courseId, int position, CourseListRecordInfo crf) {
        DbManager db = getDb();

        CourseListRecordInfo courseListRecordInfo = null;
        if (crf == null) {
            courseListRecordInfo = new CourseListRecordInfo();
            courseListRecordInfo.setCourseId(courseId);
            courseListRecordInfo.setPosition(position);
        } else {
            crf.setPosition(position);
        }

        try {
            if (crf == null) {
                db.save(courseListRecordInfo);
            } else {
                db.update(crf, "position");
            }
        } catch (DbException e) {
            e.printStackTrace();
            MobclickAgent.reportError(MyApplication.getInstance(), e.getCause());
        }
    }

    public static CourseListRecordInfo findCourseListRecord(int courseId) {
        DbManager db = getDb();

        CourseListRecordInfo crf = null;
        try {
            // Returns the first matching row, or null if the query throws.
            crf = db.selector(CourseListRecordInfo.class)
                    .where("courseId", "=", courseId)
                    .findFirst();
        } catch (DbException e) {
            e.printStackTrace();
            MobclickAgent.reportError(MyApplication.getInstance(), e.getCause());
        }
        return crf;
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
