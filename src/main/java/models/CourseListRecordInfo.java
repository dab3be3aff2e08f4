package models;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 课程列表浏览位置（xUtils 数据库表）
 */
@Table(name = "course_list_record")
public class CourseListRecordInfo {

    /**
     * autoGen lets the database assign the key on insert, so code never sets it.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;

    @Column(name = "courseId")
    private int courseId;

    @Column(name = "position")
    private int position;

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
