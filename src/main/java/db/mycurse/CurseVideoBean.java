/*
 * Stores one row per course video for a user, with hadRead marking whether it was watched; the
 * static strings are column names that CurseVideoDao builds its where clauses from.
 */
package db.mycurse;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

/**
 * 我的课程视频表
 */

public class CurseVideoBean extends DataSupport {

    @Column(defaultValue = "unknown", unique = true)
    public int id;
    public static String USER_ID = "userId";//用户ID
    public int userId;
    public static String COURSE_ID = "courseId";//课程Id
    public int courseId;
    public static String BEAN_ID = "beanId";//视频Id
    public int beanId;
    public static String HAD_READ = "hadRead";//是否看过
    public int hadRead=0;


}
