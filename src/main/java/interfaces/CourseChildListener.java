/*
 * Callback passing one int, named as either a live or course id.
 */
package interfaces;

/**
 * Description : 点击课程子集id回调
 */
public interface CourseChildListener {
    void getCourseChildID(int liveIdOrCourseId);
}
