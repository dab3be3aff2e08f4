/*
 * Pairs one NewCourseModel.EntityBean used as a title with a list of EntityBean children; both are
 * getter/setter properties that stay null until set.
 */
package models;

import java.util.List;

/**
 * Description :课程添加标题和子目录
 */
public class NewCourseListModel {
    private NewCourseModel.EntityBean courseTitle;
    private List<NewCourseModel.EntityBean> courseChildList;

    public NewCourseModel.EntityBean getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(NewCourseModel.EntityBean courseTitle) {
        this.courseTitle = courseTitle;
    }

    /**
     * This returns the same list object that was set, so changes made through it change this
     * model.
     */
    public List<NewCourseModel.EntityBean> getCourseChildList() {
        return courseChildList;
    }

    public void setCourseChildList(List<NewCourseModel.EntityBean> courseChildList) {
        this.courseChildList = courseChildList;
    }
}
