/*
 * Reads and writes CurseVideoBean rows through LitePal to count a course's videos, count the
 * watched ones, insert or update a video row and mark one watched. Most queries are limited to the
 * course and to the current MyApplication.USER_ID. Numbers become strings with + "" because the
 * where clauses take string arguments. Callers reach it through getInstance().
 */
package db.mycurse;

import android.content.ContentValues;

import application.MyApplication;

import java.util.List;

import org.litepal.crud.DataSupport;

public class CurseVideoDao {
    private static CurseVideoDao mInstance;
    /**
     * Creates the instance the first time it is called, under the class lock, and returns that
     * same object on every later call.
     */
    public static CurseVideoDao getInstance() {
        synchronized (CurseVideoDao.class) {
            if (mInstance == null) {
                synchronized (CurseVideoDao.class) {
                    if (mInstance == null) {
                        mInstance = new CurseVideoDao();
                    }
                }
            }
            return mInstance;
        }
    }

    /*  获取选课学习课程总数
    * */
    public int getAllCurse(int courseId) {
        int allCurse = DataSupport.where(CurseVideoBean.COURSE_ID+" = ? and "+CurseVideoBean.USER_ID+" = ? ",
                courseId + "", MyApplication.USER_ID + "")
                .count(CurseVideoBean.class);

        return allCurse;
    }

    public int getAllReadCurse(int courseId) {
        // HAD_READ != '0' counts any nonzero mark, so rows set to 1 by updateRead count as read.
        int allCurse = DataSupport.where(CurseVideoBean.COURSE_ID+" = ? and "+CurseVideoBean.USER_ID+" = ? and "
                        +CurseVideoBean.HAD_READ+" != ?  ",
                courseId + "", MyApplication.USER_ID + "","0")
                .count(CurseVideoBean.class);
        return allCurse;
    }

    public void addOrUpdateCurseVideoBean(CurseVideoBean curse) {
               // Updates the rows that match the course, the current user and beanId with this
               // bean's values, or inserts the bean when none match. The match uses
               // MyApplication.USER_ID, not the bean's own userId field.
               curse.saveOrUpdate(CurseVideoBean.COURSE_ID+" = ? and "+CurseVideoBean.USER_ID+" = ? and "+CurseVideoBean.BEAN_ID+" = ? ",
                curse.courseId+"", MyApplication.USER_ID + "",curse.beanId+"");
    }

    public void addOrUpdateCurseVideoBeanList(List<CurseVideoBean> curseVideoBeanList) {
            for (CurseVideoBean curseVideoBean : curseVideoBeanList) {
                addOrUpdateCurseVideoBean(curseVideoBean);
            }

    }

    public void addCurseVideoBean(CurseVideoBean curse) {
        // Inserts without looking for an existing row, so saving the same video twice leaves two
        // rows and getAllCurse counts both.
        curse.save();
    }

    /*  将视频标记为已看
    * */
    public int updateRead(int courseId,int beanId) {
        ContentValues values = new ContentValues();
        values.put(CurseVideoBean.HAD_READ, 1);
        // Returns the number of rows changed, which is 0 when no row exists for that course, user
        // and video.
        return DataSupport.updateAll(CurseVideoBean.class, values,CurseVideoBean.COURSE_ID+" = ? and "+CurseVideoBean.USER_ID+" = ?  and "+CurseVideoBean.BEAN_ID+" = ? ",
         courseId + "", MyApplication.USER_ID + "",beanId+"" );
    }

    /* 是否存在这个视频
    */
    public boolean isVideoExist(int courseId,int beanId) {
        int count = DataSupport.where(CurseVideoBean.COURSE_ID+" = ? and "+CurseVideoBean.USER_ID+" = ? and "
                        +CurseVideoBean.BEAN_ID+" = ? ",
                courseId + "", MyApplication.USER_ID + "",beanId+"")
                .count(CurseVideoBean.class);

        return count > 0;
    }

}
