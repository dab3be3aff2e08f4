/*
 * Gives each web request type its own int task id. GET_ALL_COURSE is fixed at 1000, and every
 * constant after it takes the next number in the order the fields are written. Only the
 * distinctness of the ids matters, not their particular values.
 */
package global;

public class WebServiceConfigure {

    /*<!--获取所用课程的url 方便搜索-->*/
    public static final int GET_ALL_COURSE = 1000;

    /**
     * Static initializers run top to bottom, so BASE_TASK_ID++ gives 1001 to GET_BLOG_LIST, 1002
     * to GET_CLASS_TYPE and so on, up to 1029 for GET_COURSE_INTRODUCE. Inserting or reordering a
     * line shifts every id below it. These ids are not compile-time constants, so they cannot be
     * switch case labels.
     */
    private static int BASE_TASK_ID = GET_ALL_COURSE + 1;

    /*<!--显示所有的博客url.-->*/
    public static final int GET_BLOG_LIST = BASE_TASK_ID++;
    /*<!--科目url.-->*/
    public static final int GET_CLASS_TYPE = BASE_TASK_ID++;
    /*<!--Banner头部显示url.-->*/
    public static final int GET_BANNER = BASE_TASK_ID++;
    /*<!--用户属性修改url.-->*/
    public static final int UPDATE_USER_CLASS_TYPE = BASE_TASK_ID++;
    /*<!--获取对应班型的所有科目url.-->*/
    public static final int GET_CLASS_BY_TYPE = BASE_TASK_ID++;
    /*<!--获取课程详情.-->*/
    public static final int GET_COURSE_INFO = BASE_TASK_ID++;
    /*<!--获取课程树结构.-->*/
    public static final int GET_COURSE_TREE = BASE_TASK_ID++;
    /*<!--收藏课程.-->*/
    public static final int COLLECT_COURSE = BASE_TASK_ID++;
    /*<!--取消收藏课程.-->*/
    public static final int CANCEL_COLLECT_COURSE = BASE_TASK_ID++;
    /*<!--获取收藏课程.-->*/
    public static final int GET_COLLECT_COURSE = BASE_TASK_ID++;
    /*<!--获取文章内容.-->*/
    public static final int GET_ARTICLE = BASE_TASK_ID++;
    /*<!--获取搜索的课程.-->*/
    public static final int GET_SEARCH_COURSE = BASE_TASK_ID++;
    /*<!--获取课程型.-->*/
    public static final int GET_COURSE_TYPE = BASE_TASK_ID++;
    /*<!--获取课程列表.-->*/
    public static final int GET_COURSE_BY_SUBJECT = BASE_TASK_ID++;
    //获取直播间列表
    public static final int GET_LIVE_LIST=BASE_TASK_ID++;
    //直播预约
    public static final int APPLY_LIVE=BASE_TASK_ID++;
    //获取考试科目列表
    public static final int GET_EXAM_SUB=BASE_TASK_ID++;

    /*<!--获取考试练习题列表.-->*/
    public static final int GET_EXAM_QUESTION_LIST = BASE_TASK_ID++;
    /*<!--获取考试题详情.-->*/
    public static final int GET_EXAM_QUESTION = BASE_TASK_ID++;
    /*<!--获取考试题详情.-->*/
    public static final int GET_EXAM_QUESTION2 = BASE_TASK_ID++;

    /*<!--收藏试题.-->*/
    public static final int FAVORITE_QUESTION = BASE_TASK_ID++;
    /*<!--取消收藏试题.-->*/
    public static final int CANCEL_FAVORITE_QUESTION = BASE_TASK_ID++;
    /*<!--获取用户收藏的题目.-->*/
    public static final int GET_COLLECTION_QUESTION = BASE_TASK_ID++;
    /*<!--获取测试题解析.-->*/
    public static final int GET_QUESTION_ANALYSIS = BASE_TASK_ID++;
    /*<!--用户登陆.-->*/
    public static final int USER_LOGIN = BASE_TASK_ID++;
    /*<!--用户注册.-->*/
    public static final int USER_REGISTER = BASE_TASK_ID++;
    /*<!--反馈.-->*/
    public static final int FEEDBACK = BASE_TASK_ID++;
    /*<!--统计.-->*/
    public static final int STATISTICAL = BASE_TASK_ID++;
    /*<!--课程详情.-->*/
    public static final int GET_COURSE_INTRODUCE =BASE_TASK_ID++;
}
