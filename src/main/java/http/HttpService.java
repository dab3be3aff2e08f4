/*
 * Builds and sends the app's server requests. Each static method wraps one Address endpoint in an
 * xUtils RequestParams, fills in form fields, and passes it to x.http().post with the caller's
 * callback, so nothing is returned and results arrive asynchronously through that callback. Many
 * methods read the signed-in user from the static MyApplication.USER_ID and
 * MyApplication.USER_TOKEN fields, so those must be set before calling; getMain and getNewMain
 * reload USER_TOKEN from preferences first. Most numbers are turned into strings before they are
 * added. Several methods leave a field out when its argument is 0, -1, null or empty, and the
 * class keeps no state of its own.
 */
package http;

import android.text.TextUtils;
import android.util.Log;

import application.MyApplication;

import bean.PaperRecord;
import bean.QuestionRecordForm;

import com.google.gson.Gson;

import global.Constant;

import java.io.File;

import models.NewUserInfoModel;
import models.Page;

import org.xutils.http.RequestParams;
import org.xutils.x;

import util.Address;
import util.PreferenceUtils;

/**
 * 发送网络请求类
 */

public class HttpService {

    /**
     * Posts the given user id and page for the collected-course list, with no token. Both ints
     * become text by concatenation, so page 3 is sent as "3".
     */
    public static void getCollectCourseList(int id, int page, SimpleStringCallback simpleStringCallback) {
        RequestParams params = new RequestParams(Address.MYCOLLECT_URLSTRING);
        params.addBodyParameter("userId", id + "");
        params.addBodyParameter("page.currentPage", page + "");
        x.http().post(params, simpleStringCallback);
    }


    /**
     * Fetches an article page filtered by type and title, with no token. The title is built as
     * conte + "", so a null conte is sent as the text "null", not left out.
     */
    public static void getArticleList(int type, int page, String conte, SimpleStringCallback simpleStringCallback) {
        RequestParams params = new RequestParams(Address.ARTICLE_URL);
        params.addBodyParameter("type", type + "");
        params.addBodyParameter("currentPage", page + "");
        params.addBodyParameter("title", conte + "");
        x.http().post(params, simpleStringCallback);
    }

    /**
     * 获取课程详情
     */
    public static void getCourseIntroduce(SimpleStringCallback simpleStringCallback, int courseId) {
        RequestParams params = new RequestParams(Address.COURSE_XQ);
        // The user id comes from the shared MyApplication.USER_ID rather than from a parameter, so
        // whoever was last stored there is the user the course details are fetched for.
        params.addBodyParameter("userId", String.valueOf(MyApplication.USER_ID));
        params.addBodyParameter("courseId", String.valueOf(courseId));
        params.addBodyParameter("token", MyApplication.USER_TOKEN);

        x.http().post(params, simpleStringCallback);
    }


    /**
     * 获取课程课时
     */
    public static void getCourseVideo(final SimpleStringCallback simpleStringCallback, int courseId) {
        // The course id is appended to the URL itself rather than sent as a form field. For
        // example, course 42 posts to COURSE_VIDEO_NEW followed by "42".
        String address = Address.COURSE_VIDEO_NEW + courseId;
        RequestParams params = new RequestParams(address);
        // The fixed page size of 100 asks for up to 100 lessons in one response. No page number is
        // sent, so lessons past that count are not requested by this call.
        params.addBodyParameter("page.pageSize", "100");
        params.addBodyParameter("token", MyApplication.USER_TOKEN);
        params.addBodyParameter("userId", "" + MyApplication.USER_ID);
        x.http().post(params, simpleStringCallback);
    }

    /**
     * 根据科目获取试题列表
     */
    public static void getExamQuestionListBySubId(int userId, int subId, SimpleStringCallback simpleStringCallback) {
        // The subject and user ids come from the arguments, but the token comes from the shared
        // field, so the token must belong to the same user as userId.
        RequestParams paramsQuestionList = new RequestParams(Address.GET_EXAM_QUESTION_LIST_URL);
        // The user id travels as "cusId", as in the other exam and practice requests, and subId
        // goes as "subId".
        paramsQuestionList.addBodyParameter("cusId", userId + "");
        paramsQuestionList.addBodyParameter("subId", subId + "");
        paramsQuestionList.addBodyParameter("token", MyApplication.USER_TOKEN);
        x.http().post(paramsQuestionList, simpleStringCallback);
    }

    /**
     * 用户登录
     */
    public static void userLogin(String userPhoneNumber, String userPassword, String cId, SimpleStringCallback simpleStringCallback) {
        // Login sends no token and no user id. Phone and password are the only identity, and cId
        // is passed through unchanged.
        RequestParams params = new RequestParams(Address.USER_LOGIN_URL);
        // "" + userPhoneNumber turns a null phone number into the text "null". The password and
        // cId fields get no such conversion.
        params.addBodyParameter("account", "" + userPhoneNumber);
        params.addBodyParameter("userPassword", userPassword);
        params.addBodyParameter("cId", cId);
        x.http().post(params, simpleStringCallback);
    }

    /**
     * 用户注册
     */
    public static void userRegister(SimpleStringCallback webListener, String userPhoneNumber, String verificationCodeStr, String userPassword, String recommenderPhoneNumber) {
        // The recommender's phone number goes out under the name "invitationCode". Registration,
        // like login, carries no token.
        RequestParams registerParams = new RequestParams(Address.USER_REGISTER_URL);
        registerParams.addBodyParameter("account", userPhoneNumber);
        registerParams.addBodyParameter("verification", verificationCodeStr);
        registerParams.addBodyParameter("userPassword", userPassword);
        registerParams.addBodyParameter("invitationCode", recommenderPhoneNumber);
        x.http().post(registerParams, webListener);
    }

    /**
     * 获取验证码
     */
    public static void getVeriCode(SimpleStringCallback webListener, String userPhoneNumber, String type) {
        RequestParams registerVerificationCodeParams = new RequestParams(Address.GET_VERIFICATION_CODE);
        // The caller's type argument is sent as "smsCode" next to the phone number. It is the same
        // pair of fields findPswVeriCode sends, only to a different URL.
        registerVerificationCodeParams.addBodyParameter("smsCode", type);
        registerVerificationCodeParams.addBodyParameter("phone", userPhoneNumber);
        x.http().post(registerVerificationCodeParams, webListener);
    }


    /**
     * 反馈
     */
    public static void feedback(int userId, String fankui, SimpleStringCallback simpleStringCallback) {
        // The user id comes from the argument while the token comes from MyApplication.USER_TOKEN.
        RequestParams params = new RequestParams(Address.FEEDBACK_URL);
        params.addBodyParameter("userId", "" + userId);
        params.addBodyParameter("content", fankui);
        params.addBodyParameter("token", MyApplication.USER_TOKEN);
        x.http().post(params, simpleStringCallback);
    }

    /**
     * 判断课程是否收藏
     */
    public static void isCollect(int id, String cid, SimpleStringCallback simpleStringCallback) {
        // The course id is taken as a string and passed through unchanged. No token is sent with
        // this check.
        RequestParams params = new RequestParams(Address.IS_COURSE_COLLECT);
        params.addBodyParameter("userId", id + "");
        params.addBodyParameter("courseId", cid);
        x.http().post(params, simpleStringCallback);
    }


    /**
     * 更改密码
     */
    public static void changePassword(SimpleStringCallback webListener, int userId,
                                      String oldpassword, String password) {
        // Unlike modifyPassword, this takes the user id as an argument and adds the shared token.
        RequestParams registerParams = new RequestParams(Address.CHANGE_PASSWORD);
        registerParams.addBodyParameter("userId", userId + "");
        registerParams.addBodyParameter("oldPassword", oldpassword);
        registerParams.addBodyParameter("password", password);
        // The new password fills both password and confirmPwd, so the caller supplies no separate
        // confirmation value and the two fields always match.
        registerParams.addBodyParameter("confirmPwd", password);
        registerParams.addBodyParameter("token", MyApplication.USER_TOKEN);
        x.http().post(registerParams, webListener);
    }

    /**
     * 找回密码的获取验证码
     */
    public static void findPswVeriCode(String smsCode, String userPhoneNumber, SimpleStringCallback simpleStringCallback) {
        // Sends the caller's smsCode value and phone number unchanged, with no user id or token.
        RequestParams paramsFindPswVerificationCode = new RequestParams(Address.FIND_PSW_VERICODE);
        paramsFindPswVerificationCode.addBodyParameter("smsCode", smsCode);
        paramsFindPswVerificationCode.addBodyParameter("phone", userPhoneNumber);
        x.http().post(paramsFindPswVerificationCode, simpleStringCallback);
    }

    /**
     * 获取忘记密码的短信参数
     */
    public static void getSmsCode(SimpleStringCallback simpleStringCallback) {
        // Posts to GET_SMS_CODE with no fields at all; the response goes to the callback.
        RequestParams paramsFindPswSmsCode = new RequestParams(Address.GET_SMS_CODE);
        x.http().post(paramsFindPswSmsCode, simpleStringCallback);
    }

    /**
     * 找回密码
     */
    public static void findPassword(String userPhoneNumber, String verificationCodeStr, String userPassword, SimpleStringCallback simpleStringCallback) {
        // Resetting a password sends only phone, verification code and new password. It uses no
        // user id or token, so it works without a login.
        RequestParams findPasswordParams = new RequestParams(Address.FIND_PASSWORD);
        findPasswordParams.addBodyParameter("password", userPassword);
        findPasswordParams.addBodyParameter("verification", verificationCodeStr);
        findPasswordParams.addBodyParameter("phone", userPhoneNumber);
        x.http().post(findPasswordParams, simpleStringCallback);
    }

    /**
     * 更改密码
     */
    public static void modifyPassword(String oldpassword, String password, SimpleStringCallback simpleStringCallback) {
        // Same password fields as changePassword, but the user id comes from MyApplication.USER_ID
        // and no token is added.
        RequestParams params = new RequestParams(Address.UPDATE_PSW);
        params.addBodyParameter("userId", String.valueOf(MyApplication.USER_ID));
        params.addBodyParameter("oldPassword", oldpassword);
        params.addBodyParameter("password", password);
        params.addBodyParameter("confirmPwd", password);

        x.http().post(params, simpleStringCallback);
    }


    /**
     * 学校信息的获取
     */
    public static void getSchoolAreaDetail(SimpleStringCallback simpleStringCallback, String selectedmCity) {
        // The selected city string is sent unchanged as the only field.
        RequestParams paramsSchoolArea = new RequestParams(Address.GET_SCHOOLAREA_LIST);
        paramsSchoolArea.addBodyParameter("city", selectedmCity);
        x.http().post(paramsSchoolArea, simpleStringCallback);
    }

    /**
     * 获取消息列表
     */
    public static void getMessageList(int userId, SimpleStringCallback simpleStringCallback) {
        // Sends only the given user id, with no token.
        RequestParams params = new RequestParams(Address.GET_MESSAGE_LIST);
        params.addBodyParameter("userId", userId + "");
        x.http().post(params, simpleStringCallback);
    }

    /**
     * 获取系统筛选标签树
     */
    public static void getCourseSearchList(SimpleStringCallback simpleStringCallback) {
        // Type is fixed to "1" for the system filter tree.
        RequestParams params = new RequestParams(Address.GET_SEARCH_TREE);
        params.addBodyParameter("type", String.valueOf(1));
        params.addBodyParameter("token", MyApplication.USER_TOKEN);
        x.http().post(params, simpleStringCallback);
    }


    /**
     * 获取个人标签树
     */
    public static void getLabelList(String id, SimpleStringCallback simpleStringCallback) {
        // Type is fixed to "1". The user id is read from MyApplication.USER_ID.
        RequestParams params = new RequestParams(Address.GET_LABEL);
        params.addBodyParameter("type", "1");
        params.addBodyParameter("userId", String.valueOf(MyApplication.USER_ID));
        params.addBodyParameter("token", MyApplication.USER_TOKEN);
        x.http().post(params, simpleStringCallback);
    }

    /**
     * 保存标签树
     */

    public static void saveLabel(String id, String label, SimpleStringCallback simpleStringCallback) {
        // The label argument is sent unchanged as "subjects", and the id string as "userId".
        RequestParams params = new RequestParams(Address.SAVE_LABEL);
        params.addBodyParameter("subjects", label);
        params.addBodyParameter("userId", id);
        params.addBodyParameter("token", MyApplication.USER_TOKEN);
        x.http().post(params, simpleStringCallback);
    }

    /**
     * 保存观看视频的纪录
     */
    public static void recordVideo(String userid, String courseId, String kpointId, SimpleStringCallback simpleStringCallback) {
        // All three ids arrive as strings and are sent unchanged. No token is added for recording
        // video progress.
        RequestParams params = new RequestParams(Address.RECORD_VIDEO);
        params.addBodyParameter("courseId", courseId);
        params.addBodyParameter("userId", userid);
        params.addBodyParameter("kpointId", kpointId);

        x.http().post(params, simpleStringCallback);
    }

    /**
     * 智能学习专项选择章节
     */
    public static void specialChapter(String jinjiScoreOrder, String id, SimpleStringCallback simpleStringCallback) {
        // The first argument goes out as "subId" and the second as "cusId", the same field names
        // the exam and practice requests use.
        RequestParams params = new RequestParams(Address.SPECIAL_INTELLINGENT_LEARMING_SELECT);
        params.addBodyParameter("subId", jinjiScoreOrder);
        params.addBodyParameter("cusId", id);
        params.addBodyParameter("token", MyApplication.USER_TOKEN);
        x.http().post(params, simpleStringCallback);
    }

    /**
     * 智能学习专项提交测试结果
     */
    public static void testSubmit(String jinjiScoreOrder, String id, PaperRecord paperRecord, String optype, QuestionRecordForm finalRecords, String paperTitle, SimpleStringCallback simpleStringCallback) {

        // Submits a finished paper. Scalar fields of paperRecord are flattened into dotted form
        // names, and the answer list is sent as a JSON string.
        RequestParams params = new RequestParams(Address.SPECIAL_INTELLINGENT_LEARMING_SUBMIT);

        String json = new Gson().toJson(paperRecord);
        params.addBodyParameter("subId", jinjiScoreOrder);
        params.addBodyParameter("cusId", id);
        // The paper title is sent twice, as "paperRecord.paperName" and again as "paperTitle"
        // further down.
        params.addBodyParameter("paperRecord.paperName", paperTitle);
        // Each getter result is concatenated with "" so numbers become text; a value of 120 is
        // sent as "120". A null paperRecord throws a NullPointerException here, before any request
        // goes out.
        params.addBodyParameter("paperRecord.epId", "" + paperRecord.getEpId());
        params.addBodyParameter("paperRecord.type", "" + paperRecord.getType());
        params.addBodyParameter("paperRecord.replyTime", "" + paperRecord.getReplyTime());
        params.addBodyParameter("paperRecord.testTime", "" + paperRecord.getTestTime());
        // Gson serializes the whole answer list into one JSON string sent as the single field
        // "recordBeanList". A null finalRecords throws a NullPointerException here.
        params.addBodyParameter("recordBeanList", new Gson().toJson(finalRecords.getRecord()));
        params.addBodyParameter("optype", optype);
        params.addBodyParameter("paperTitle", paperTitle);
        params.addBodyParameter("token", MyApplication.USER_TOKEN);
        x.http().post(params, simpleStringCallback);
    }

    /**
     * 智能学习专项提交测试结果
     */
    public static void testSubmit(String jinjiScoreOrder, String id, PaperRecord paperRecord, String optype, QuestionRecordForm finalRecords, String paperTitle, int mPaperRecordId, SimpleStringCallback simpleStringCallback) {

        // Same submission as the overload above, plus "paperRecord.id" taken from mPaperRecordId.
        RequestParams params = new RequestParams(Address.SPECIAL_INTELLINGENT_LEARMING_SUBMIT);

        String json = new Gson().toJson(paperRecord);
        params.addBodyParameter("subId", jinjiScoreOrder);
        params.addBodyParameter("cusId", id);
        params.addBodyParameter("paperTitle", paperTitle);
        params.addBodyParameter("token", MyApplication.USER_TOKEN);
        params.addBodyParameter("optype", optype);
        // The record id is the only field the other overload lacks. For example, 57 is sent as
        // "57".
        params.addBodyParameter("paperRecord.id", mPaperRecordId + "");
        params.addBodyParameter("paperRecord.paperName", paperTitle);
        params.addBodyParameter("paperRecord.epId", paperRecord.getEpId() + "");
        params.addBodyParameter("paperRecord.type", paperRecord.getType() + "");
        params.addBodyParameter("paperRecord.replyTime", paperRecord.getReplyTime() + "");
        params.addBodyParameter("paperRecord.testTime", paperRecord.getTestTime() + "");
        params.addBodyParameter("recordBeanList", new Gson().toJson(finalRecords.getRecord()));
        x.http().post(params, simpleStringCallback);
    }

    /**
     * 练测特训获取试卷列表
     */
    public static void getTestPaper(int subId, int type, SimpleStringCallback simpleStringCallback) {
        // The subject and type come from the arguments; cusId is the shared user id.
        RequestParams params = new RequestParams(Address.CHAPTER_PRACTICE_CHAPTER);
        params.addBodyParameter("subId", String.valueOf(subId));
        params.addBodyParameter("cusId", String.valueOf(MyApplication.USER_ID));
        params.addBodyParameter("type", String.valueOf(type));
        params.addBodyParameter("token", MyApplication.USER_TOKEN);
        x.http().post(params, simpleStringCallback);
    }


    /**
     * 专项获取试卷内容
     */
    public static void getTestPaperContent(String paperId, String cusId, SimpleStringCallback simpleStringCallback) {
        // Both ids are caller-supplied strings sent unchanged with the shared token.
        RequestParams params = new RequestParams(Address.CHAPTER_PRACTICE_TEST);
        params.addBodyParameter("paperId", paperId);
        params.addBodyParameter("cusId", cusId);
        params.addBodyParameter("token", MyApplication.USER_TOKEN);
        x.http().post(params, simpleStringCallback);
    }


    /**
     * 专项获取历史试卷内容
     */
    public static void getHistoryPaperContent(String paperId, String cusId, SimpleStringCallback simpleStringCallback) {
        // Sends exactly the same fields as getTestPaperContent. Only the URL differs, pointing at
        // the history endpoint.
        RequestParams params = new RequestParams(Address.CHAPTER_PRACTICE_TEST_HISTORY);
        params.addBodyParameter("paperId", paperId);
        params.addBodyParameter("cusId", cusId);
        params.addBodyParameter("token", MyApplication.USER_TOKEN);
        x.http().post(params, simpleStringCallback);
    }


    /**
     * 练测获取统计信息
     */
    public static void getStatistical(int jinjiScoreOrder, SimpleStringCallback simpleStringCallback) {
        // The int argument becomes "subId" through String.valueOf, and cusId is the shared user
        // id.
        RequestParams params = new RequestParams(Address.GET_EXAM_STATISTICAL);
        params.addBodyParameter("subId", String.valueOf(jinjiScoreOrder));
        params.addBodyParameter("cusId", String.valueOf(MyApplication.USER_ID));
        params.addBodyParameter("token", MyApplication.USER_TOKEN);
        x.http().post(params, simpleStringCallback);
    }

    /**
     * 加入班级
     */
    public static void joinClass(int courseId, SimpleStringCallback simpleStringCallback) {
        // The user id is read from the shared field at call time and converted once into a local
        // string.
        String userId = String.valueOf(MyApplication.USER_ID);
        String coursetId = String.valueOf(courseId);
        RequestParams joinClassParams = new RequestParams(Address.COURSE_JOIN_CLASS);
        joinClassParams.addBodyParameter("userId", userId);
        joinClassParams.addBodyParameter("courseId", coursetId);
        joinClassParams.addBodyParameter("token", MyApplication.USER_TOKEN);


        x.http().post(joinClassParams, simpleStringCallback);
    }

    /**
     * 获取老师信息
     */
    public static void getTeacherInfo(int userId, SimpleStringCallback simpleStringCallback) {
        // The argument named userId is sent under the name "teacherId".
        RequestParams teacherParams = new RequestParams(Address.COURSE_TEACHER_INFO);
        teacherParams.addBodyParameter("teacherId", String.valueOf(userId));
        teacherParams.addBodyParameter("token", MyApplication.USER_TOKEN);
        x.http().post(teacherParams, simpleStringCallback);

    }

    /**
     * 获取课程评价
     */
    public static void getCourseEvaluation(int courseId, int page, SimpleStringCallback simpleStringCallback) {
        RequestParams paramsEvaluation = new RequestParams(Address.COURSE_EVALUATION_List);
        paramsEvaluation.addBodyParameter("userId", String.valueOf(MyApplication.USER_ID));
        paramsEvaluation.addBodyParameter("courseId", String.valueOf(courseId));
        // The page goes in through addParameter as an int, while every other field uses
        // addBodyParameter with a string.
        paramsEvaluation.addParameter("page.currentPage", page);
        paramsEvaluation.addBodyParameter("token", MyApplication.USER_TOKEN);
        x.http().post(paramsEvaluation, simpleStringCallback);
    }

    /**
     * 老师获取学生列表
     */
    public static void getStudens(int courseId, SimpleStringCallback simpleStringCallback) {
        RequestParams paramsEvaluation = new RequestParams(Address.COURSE_STUDENTS);
        paramsEvaluation.addBodyParameter("courseId", String.valueOf(courseId));
        // A fixed page size of 500 and no page number ask for up to 500 students in one response.
        paramsEvaluation.addBodyParameter("page.pageSize", "500");
        paramsEvaluation.addBodyParameter("token", MyApplication.USER_TOKEN);
        x.http().post(paramsEvaluation, simpleStringCallback);
    }


    /**
     * Chooses the endpoint from the flag and posts one request for the given user and course. When
     * isB is true the request goes to COURSE_STUDENTS_STOP_GAG; when it is false it goes to
     * COURSE_STUDENTS_START_GAG. The userId string is sent unchanged under the plural name
     * "userIds".
     */
    public static void setGag(boolean isB, String userId, int courseId, final SimpleStringCallback simpleStringCallback) {
        String url;
        if (isB) {
            url = Address.COURSE_STUDENTS_STOP_GAG;
        } else {
            url = Address.COURSE_STUDENTS_START_GAG;
        }
        RequestParams paramsEvaluation = new RequestParams(url);
        paramsEvaluation.addBodyParameter("userIds", userId);
        paramsEvaluation.addBodyParameter("courseId", String.valueOf(courseId));
        paramsEvaluation.addBodyParameter("token", MyApplication.USER_TOKEN);
        x.http().post(paramsEvaluation, simpleStringCallback);
    }


    /**
     * 提交课程评价
     */
    public static void submitCourseEvaluation(int courseId, String evaluationContent,
                                              float level, SimpleStringCallback simpleStringCallback) {
        RequestParams paramsEvaluation = new RequestParams(Address.COURSE_EVALUATION);
        paramsEvaluation.addBodyParameter("userId", String.valueOf(MyApplication.USER_ID));
        paramsEvaluation.addBodyParameter("courseId", String.valueOf(courseId));
        paramsEvaluation.addBodyParameter("content", evaluationContent);
        // The float rating becomes text via String.valueOf, so 3.5f is sent as "3.5" and 4f as
        // "4.0".
        paramsEvaluation.addBodyParameter("level", String.valueOf(level));
        paramsEvaluation.addBodyParameter("token", MyApplication.USER_TOKEN);
        x.http().post(paramsEvaluation, simpleStringCallback);

    }

    /**
     * 获取我的课程
     */
    public static void getMyCourse(int page, int paperSize, SimpleStringCallback simpleStringCallback) {
        String userId = String.valueOf(MyApplication.USER_ID);
        // MyApplication.USER_TYPE is sent as "userType" next to the user id.
        String userType = String.valueOf(MyApplication.USER_TYPE);
        RequestParams coursParams = new RequestParams(Address.MY_COURSE);
        coursParams.addBodyParameter("userId", userId);
        coursParams.addBodyParameter("userType", userType);
        // The page and page size are added as ints through addParameter rather than as strings.
        coursParams.addParameter("page.currentPage", page);
        coursParams.addParameter("page.pageSize", paperSize);
        coursParams.addBodyParameter("token", MyApplication.USER_TOKEN);
        x.http().post(coursParams, simpleStringCallback);

    }

    /**
     * 获取课程管理列表
     */
    public static void getCourseManage(int page, SimpleStringCallback simpleStringCallback) {
        String userId = String.valueOf(MyApplication.USER_ID);
        RequestParams coursParams = new RequestParams(Address.MY_COURSE_MANAGE);
        coursParams.addBodyParameter("userId", userId);
        // The page is sent as plain "currentPage" here, without the "page." prefix getMyCourse
        // uses.
        coursParams.addParameter("currentPage", page);
        coursParams.addBodyParameter("token", MyApplication.USER_TOKEN);
        x.http().post(coursParams, simpleStringCallback);

    }

    /**
     * 上传多张图片
     */
    public static void uploadMoreImage(File[] iamgeFile, SimpleStringCallback simpleStringCallback) {
        String userId = String.valueOf(MyApplication.USER_ID);
        RequestParams coursParams = new RequestParams(Address.UPLOAD_HEAD_IMG);
        // Multipart mode is switched on so the File values are sent as file parts.
        coursParams.setMultipart(true);
        // Every file is added under the same name "file". An empty array sends only userId, and a
        // null array throws a NullPointerException at the length read.
        for (int i = 0; i < iamgeFile.length; i++) {
            coursParams.addBodyParameter("file", iamgeFile[i]);
        }

        // The user id is added after the files, and no token is sent with this upload.
        coursParams.addBodyParameter("userId", userId);

        x.http().post(coursParams, simpleStringCallback);

    }

    /**
     * 上传头像
     */
    public static void updateUserImage(File iamgeFile, SimpleStringCallback simpleStringCallback) {
        String userId = String.valueOf(MyApplication.USER_ID);
        // Same endpoint and fields as uploadMoreImage, but with exactly one file.
        RequestParams coursParams = new RequestParams(Address.UPLOAD_HEAD_IMG);
        coursParams.setMultipart(true);
        coursParams.addBodyParameter("file", iamgeFile);
        coursParams.addBodyParameter("userId", userId);

        x.http().post(coursParams, simpleStringCallback);

    }

    /**
     * 更改头像
     */
    public static void updateUserAvatarImage(File iamgeFile, SimpleStringCallback simpleStringCallback) {
        String userId = String.valueOf(MyApplication.USER_ID);
        // Uses UPDATE_USER_IMAGE and adds the shared token, which updateUserImage does not send.
        RequestParams coursParams = new RequestParams(Address.UPDATE_USER_IMAGE);
        coursParams.setMultipart(true);
        coursParams.addBodyParameter("file", iamgeFile);
        coursParams.addBodyParameter("userId", userId);
        coursParams.addBodyParameter("token", MyApplication.USER_TOKEN);

        x.http().post(coursParams, simpleStringCallback);

    }

    /**
     * 修改用户信息
     */
    public static void updateUserInfo(NewUserInfoModel newUserInfoModel, SimpleStringCallback simpleStringCallback) {
        RequestParams coursParams = new RequestParams(Address.UPDATE_USER_INFO);
        coursParams.addBodyParameter("userId", String.valueOf(MyApplication.USER_ID));

        // Each getter is read once into a local variable, and each local is then checked before it
        // is added.
        String name = newUserInfoModel.getName();
        String sex = newUserInfoModel.getSex();
        String province = newUserInfoModel.getProvince();
        String city = newUserInfoModel.getCity();
        String address = newUserInfoModel.getAddress();
        String signature = newUserInfoModel.getSignature();
        String introduce = newUserInfoModel.getIntroduce();
        String alipay = newUserInfoModel.getAlipay();
        // TextUtils.isEmpty is true for both null and "", so blank fields are left out rather than
        // sent empty. For example, a model with only a name set sends userId, name and token.
        if (!TextUtils.isEmpty(name)) {
            coursParams.addBodyParameter("name", name);
        }
        // The model's sex value goes out under the name "gender".
        if (!TextUtils.isEmpty(sex)) {
            coursParams.addBodyParameter("gender", sex);
        }
        if (!TextUtils.isEmpty(province)) {
            coursParams.addBodyParameter("province", province);
        }
        if (!TextUtils.isEmpty(city)) {
            coursParams.addBodyParameter("city", city);
        }
        if (!TextUtils.isEmpty(address)) {
            coursParams.addBodyParameter("address", address);
        }
        if (!TextUtils.isEmpty(signature)) {
            // The signature goes out under the name "userInfo".
            coursParams.addBodyParameter("userInfo", signature);
        }
        if (!TextUtils.isEmpty(introduce)) {
            coursParams.addBodyParameter("introduce", introduce);
        }
        if (!TextUtils.isEmpty(alipay)) {
            coursParams.addBodyParameter("alipay", alipay);
        }
        coursParams.addBodyParameter("token", MyApplication.USER_TOKEN);

        x.http().post(coursParams, simpleStringCallback);
    }

    /**
     * 查询用户照片
     */
    public static void queryImage(int photoType, int currentPage, SimpleStringCallback simpleStringCallback) {
        String userId = String.valueOf(MyApplication.USER_ID);
        // The int photo type becomes text via String.valueOf before it is added as "type".
        String type = String.valueOf(photoType);
        RequestParams queryImageParams = new RequestParams(Address.QUERY_IMAGE);
        queryImageParams.addBodyParameter("userId", userId);
        queryImageParams.addBodyParameter("type", type);
        queryImageParams.addParameter("page.pageSize", currentPage);

        queryImageParams.addBodyParameter("token", MyApplication.USER_TOKEN);

        x.http().post(queryImageParams, simpleStringCallback);
    }

    /**
     * 上传多张照片
     */
    public static void uploadImage(int photoType, String accessories, SimpleStringCallback simpleStringCallback) {
        String userId = String.valueOf(MyApplication.USER_ID);
        String type = String.valueOf(photoType);
        RequestParams uploadImageParams = new RequestParams(Address.UPLOAD_IMAGE);
        uploadImageParams.addBodyParameter("userId", userId);
        uploadImageParams.addBodyParameter("type", type);
        // This sends no file parts. The accessories string is passed unchanged under "images".
        uploadImageParams.addBodyParameter("images", accessories);
        uploadImageParams.addBodyParameter("token", MyApplication.USER_TOKEN);

        x.http().post(uploadImageParams, simpleStringCallback);
    }


    /**
     * 消息中心
     */
    public static void messageCenter(int page, SimpleStringCallback simpleStringCallback) {
        String userId = String.valueOf(MyApplication.USER_ID);
        // A Page object is built with only currentPage set and is handed whole to addParameter
        // under the name "page".
        Page pageParam = new Page();
        pageParam.currentPage = page;
        RequestParams messageCenterParams = new RequestParams(Address.MESSAGE_CENTER);
        messageCenterParams.addParameter("page", pageParam);
        // The user id is the only plain field; no token is added.
        messageCenterParams.addBodyParameter("userId", userId);

        x.http().post(messageCenterParams, simpleStringCallback);
    }


    /**
     * 个人信息
     */
    public static void userInfo(SimpleStringCallback simpleStringCallback) {
        String userId = String.valueOf(MyApplication.USER_ID);
        RequestParams userInfoParams = new RequestParams(Address.USER_INFO);
        // Sends only the shared user id and token.
        userInfoParams.addBodyParameter("userId", userId);
        userInfoParams.addBodyParameter("token", MyApplication.USER_TOKEN);
        x.http().post(userInfoParams, simpleStringCallback);
    }

    /**
     * 添加话题
     */
    public static void addTopic(String title, String content, int courseID, SimpleStringCallback simpleStringCallback) {
        String userId = String.valueOf(MyApplication.USER_ID);
        String courseId = String.valueOf(courseID);
        RequestParams topicInfoParams = new RequestParams(Address.ADD_TOPIC);
        // The user and course ids are strings built from the shared id and the argument. Content
        // and title are passed through unchanged.
        topicInfoParams.addBodyParameter("userId", userId);
        topicInfoParams.addBodyParameter("courseId", courseId);
        topicInfoParams.addBodyParameter("content", content);
        topicInfoParams.addBodyParameter("title", title);
        topicInfoParams.addBodyParameter("token", MyApplication.USER_TOKEN);
        x.http().post(topicInfoParams, simpleStringCallback);
    }


    /**
     * 获取课程列表
     */
    public static void courseList(int subjectId, int currentPage, SimpleStringCallback simpleStringCallback) {
        // ALL_COURSE serves three methods that differ only in their filter field: subjectId here,
        // courseName in getSearchCourseList, and teacherId in getTeacherCourses.
        RequestParams params = new RequestParams(Address.ALL_COURSE);
        params.addBodyParameter("subjectId", String.valueOf(subjectId));
        params.addBodyParameter("currentPage", String.valueOf(currentPage));
        params.addBodyParameter("token", MyApplication.USER_TOKEN);
        x.http().post(params, simpleStringCallback);
    }

    /**
     * 搜索课程
     *
     * @param courseName    课程名
     */
    public static void getSearchCourseList(String courseName, int currentPage, SimpleStringCallback simpleStringCallback) {

        String page = String.valueOf(currentPage);
        RequestParams paramsCourses = new RequestParams(Address.ALL_COURSE);
        // The search text is the filter here, with no subject or teacher field.
        paramsCourses.addBodyParameter("courseName", courseName);
        paramsCourses.addBodyParameter("currentPage", page);
        paramsCourses.addBodyParameter("token", MyApplication.USER_TOKEN);

        x.http().post(paramsCourses, simpleStringCallback);

    }

    /**
     * 获取topic列表
     */
    public static void topicList(int page, SimpleStringCallback simpleStringCallback) {
        RequestParams topicListParams = new RequestParams(Address.TOPIC_LIST);
        // The whole topic list is filtered by the shared user id.
        topicListParams.addBodyParameter("userId", String.valueOf(MyApplication.USER_ID));
        topicListParams.addBodyParameter("page.currentPage", String.valueOf(page));
        topicListParams.addBodyParameter("token", MyApplication.USER_TOKEN);
        x.http().post(topicListParams, simpleStringCallback);
    }

    /**
     * 获取课程topic列表
     */
    public static void courseTopicList(int courseID, int userId, int topicPage, SimpleStringCallback simpleStringCallback) {
        RequestParams topicListParams = new RequestParams(Address.TOPIC_LIST);
        // An id of 0 means that field is left out. For example, courseID 12 with userId 0 sends
        // only courseId, the page and the token; with both 0 the request has no filter at all.
        if (courseID != 0) {
            topicListParams.addBodyParameter("courseId", String.valueOf(courseID));
        }
        if (userId != 0) {
            topicListParams.addBodyParameter("userId", "" + userId);
        }
        topicListParams.addBodyParameter("page.currentPage", String.valueOf(topicPage));
        topicListParams.addBodyParameter("token", MyApplication.USER_TOKEN);


        x.http().post(topicListParams, simpleStringCallback);
    }

    /**
     * 获取topic详情
     */
    public static void topicInfo(int topicID, SimpleStringCallback simpleStringCallback) {
        RequestParams topicInfoParams = new RequestParams(Address.TOPIC_INFO);
        // The topic id is sent under the generic name "id".
        topicInfoParams.addBodyParameter("id", String.valueOf(topicID));
        topicInfoParams.addBodyParameter("token", MyApplication.USER_TOKEN);
        x.http().post(topicInfoParams, simpleStringCallback);
    }


    /**
     * 获取话题评论列表
     */
    public static void topicCommentsList(int topicID, int topicPage, SimpleStringCallback simpleStringCallback) {
        RequestParams topicInfoParams = new RequestParams(Address.TOPIC_COMMENTS_LIST);
        // The comment list uses the same "id" field as topicInfo, plus a page number.
        topicInfoParams.addBodyParameter("id", String.valueOf(topicID));
        topicInfoParams.addBodyParameter("page.currentPage", String.valueOf(topicPage));
        topicInfoParams.addBodyParameter("token", MyApplication.USER_TOKEN);

        x.http().post(topicInfoParams, simpleStringCallback);
    }

    /**
     * Posts a new comment on a topic, taking the author from MyApplication.USER_ID.
     */
    public static void addTopicComments(int topicId, String comments, SimpleStringCallback simpleStringCallback) {
        RequestParams addTopicComments = new RequestParams(Address.ADD_TOPIC_COMMENTS);
        addTopicComments.addBodyParameter("topicId", String.valueOf(topicId));
        addTopicComments.addBodyParameter("content", comments);
        addTopicComments.addBodyParameter("userId", String.valueOf(MyApplication.USER_ID));
        addTopicComments.addBodyParameter("token", MyApplication.USER_TOKEN);
        x.http().post(addTopicComments, simpleStringCallback);
    }


    /**
     * 收藏问题
     */
    public static void favoriteQuestion(int qtnId, int subId, SimpleStringCallback simpleStringCallback) {
        RequestParams paramsfavoriteQuestion = new RequestParams(Address.FAVORITE_QUESTION_URL);
        paramsfavoriteQuestion.addBodyParameter("cusId", String.valueOf(MyApplication.USER_ID));
        // The question id goes out as "qstId" and the subject as "subjectId", not "subId" as in
        // other exam calls.
        paramsfavoriteQuestion.addBodyParameter("qstId", String.valueOf(qtnId));
        paramsfavoriteQuestion.addBodyParameter("subjectId", String.valueOf(subId));
        paramsfavoriteQuestion.addBodyParameter("token", MyApplication.USER_TOKEN);
        x.http().post(paramsfavoriteQuestion, simpleStringCallback);
    }

    /**
     * 取消收藏问题
     */
    public static void cancelFavoriteQuestion(int qtnId, int subId, SimpleStringCallback simpleStringCallback) {
        // Sends exactly the fields favoriteQuestion sends. Only the URL differs.
        RequestParams paramsfavoriteQuestion = new RequestParams(Address.CANCEL_FAVORITE_QUESTION_URL);
        paramsfavoriteQuestion.addBodyParameter("cusId", String.valueOf(MyApplication.USER_ID));
        paramsfavoriteQuestion.addBodyParameter("qstId", String.valueOf(qtnId));
        paramsfavoriteQuestion.addBodyParameter("subjectId", String.valueOf(subId));
        paramsfavoriteQuestion.addBodyParameter("token", MyApplication.USER_TOKEN);
        x.http().post(paramsfavoriteQuestion, simpleStringCallback);
    }

    /**
     * 获取考试试题列表
     */

    public static void getExamQuestion(int subId, int pointIds, int num, SimpleStringCallback simpleStringCallback) {
        RequestParams paramsEaxmQuestionList = new RequestParams(Address.GET_EXAM_QUESTION_URL);
        paramsEaxmQuestionList.addBodyParameter("cusId", String.valueOf(MyApplication.USER_ID));
        paramsEaxmQuestionList.addBodyParameter("subId", String.valueOf(subId));
        // pointIds is a single int sent as text, so only one point id can be given per call.
        paramsEaxmQuestionList.addBodyParameter("pointIds", String.valueOf(pointIds));
        paramsEaxmQuestionList.addBodyParameter("num", String.valueOf(num));
        paramsEaxmQuestionList.addBodyParameter("token", MyApplication.USER_TOKEN);
        x.http().post(paramsEaxmQuestionList, simpleStringCallback);
    }

    /**
     * Requests exam questions by subject and flag, with the flag sent under the field name "falg"
     * exactly as spelled.
     */
    public static void getExamQuestion2(int subId, int falg, SimpleStringCallback simpleStringCallback) {
        RequestParams paramsEaxmQuestionList = new RequestParams(Address.GET_EXAM_ERROR);
        paramsEaxmQuestionList.addBodyParameter("cusId", String.valueOf(MyApplication.USER_ID));
        paramsEaxmQuestionList.addBodyParameter("subId", String.valueOf(subId));
        paramsEaxmQuestionList.addBodyParameter("falg", String.valueOf(falg));

        paramsEaxmQuestionList.addBodyParameter("token", MyApplication.USER_TOKEN);
        x.http().post(paramsEaxmQuestionList, simpleStringCallback);
        // x.http().post returns before the request finishes, so this log runs as soon as the
        // request is queued. The logged string leaves out the token.
        Log.i("HttpService", Address.GET_EXAM_ERROR + "?cusId=" + MyApplication.USER_ID + "&subId=" + subId + "&falg=" + falg);
    }

    /**
     * 获取题库首页信息
     */

    public static void getExamSub(SimpleStringCallback simpleStringCallback) {
        RequestParams params = new RequestParams(Address.TIKU_HOME);
        // Type is fixed to "1" with the shared token and no user id.
        params.addBodyParameter("type", "1");
        params.addBodyParameter("token", MyApplication.USER_TOKEN);
        x.http().post(params, simpleStringCallback);
    }

    /**
     * 获取老师的课程
     */
    public static void getTeacherCourses(int userId, int page, SimpleStringCallback simpleStringCallback) {
        RequestParams paramsTeacherCourses = new RequestParams(Address.ALL_COURSE);
        // The argument is sent as "teacherId" and is the only filter used on ALL_COURSE here.
        paramsTeacherCourses.addBodyParameter("teacherId", String.valueOf(userId));
        paramsTeacherCourses.addBodyParameter("currentPage", String.valueOf(page));
        paramsTeacherCourses.addBodyParameter("token", MyApplication.USER_TOKEN);
        x.http().post(paramsTeacherCourses, simpleStringCallback);
    }

    /**
     * Asks for one page of the user's collected questions for a subject, with a fixed page size of
     * 20.
     */
    public static void getCollectionQuestion(int page, int subId, SimpleStringCallback simpleStringCallback) {
        RequestParams params = new RequestParams(Address.GET_COLLECTION_QUESTION_URL);
        params.addBodyParameter("cusId", String.valueOf(MyApplication.USER_ID));
        params.addBodyParameter("subId", String.valueOf(subId));
        params.addBodyParameter("page.pageSize", String.valueOf(20));
        params.addBodyParameter("page.currentPage", String.valueOf(page));
        params.addBodyParameter("token", MyApplication.USER_TOKEN);
        x.http().post(params, simpleStringCallback);
    }

    /**
     * 获取错题集
     */
    public static void getErrorJiLu(int subId, int page, SimpleStringCallback simpleStringCallback) {
        RequestParams params = new RequestParams(Address.ERROR_JILU);
        params.addBodyParameter("cusId", String.valueOf(MyApplication.USER_ID));
        params.addBodyParameter("subId", String.valueOf(subId));
        // Only the page number is sent; the page size is left to the server default.
        params.addBodyParameter("page.currentPage", String.valueOf(page));
        params.addBodyParameter("token", MyApplication.USER_TOKEN);
        x.http().post(params, simpleStringCallback);
    }

    /**
     * 错题分析
     */
    public static void getErrorQuestionAnalysis(int qstId, SimpleStringCallback simpleStringCallback) {
        RequestParams params = new RequestParams(Address.CUOTI_FENXI_URL);
        params.addBodyParameter("cusId", String.valueOf(MyApplication.USER_ID));
        // The question id is sent with the shared user id as "cusId".
        params.addBodyParameter("qstId", String.valueOf(qstId));
        params.addBodyParameter("token", MyApplication.USER_TOKEN);
        x.http().post(params, simpleStringCallback);
    }

    /**
     * subId
     * 获取今日练习
     */
    public static void getDailyPractice(int jinjiScoreOrder, SimpleStringCallback simpleStringCallback) {
        // Logs the subject at error level under the tag "subId" before building the request.
        Log.e("subId", "===============" + jinjiScoreOrder);
        RequestParams params = new RequestParams(Address.DAILY_PRACTICE);
        // Only the subject and token are sent; no user id is added.
        params.addBodyParameter("subId", String.valueOf(jinjiScoreOrder));
        params.addBodyParameter("token", MyApplication.USER_TOKEN);
        x.http().post(params, simpleStringCallback);
    }

    /**
     * 获取练习历史
     */
    public static void getPracticeHistory(int jinjiScoreOrder, int pageIndex, SimpleStringCallback simpleStringCallback) {
        RequestParams paramsPracticeHistory = new RequestParams(Address.LIANXI_LISHI);
        paramsPracticeHistory.addBodyParameter("subId", String.valueOf(jinjiScoreOrder));
        paramsPracticeHistory.addBodyParameter("cusId", String.valueOf(MyApplication.USER_ID));
        // Sends the page index under "page.currentPage", the same paging name the error-question
        // list uses.
        paramsPracticeHistory.addBodyParameter("page.currentPage", String.valueOf(pageIndex));
        paramsPracticeHistory.addBodyParameter("token", MyApplication.USER_TOKEN);
        x.http().post(paramsPracticeHistory, simpleStringCallback);
    }


    /**
     * 删除错题集里的题目
     */
    public static void deleteErrorQuestion(String ids, SimpleStringCallback simpleStringCallback) {
        RequestParams params = new RequestParams(Address.DELETE_ERROR_QUESTION);
        // The ids string is passed through unchanged, so the caller sets its format.
        params.addBodyParameter("ids", ids);
        params.addBodyParameter("token", MyApplication.USER_TOKEN);
        x.http().post(params, simpleStringCallback);
    }


    /**
     * 获取首页轮播图
     */
    public static void getBannerImage(SimpleStringCallback simpleStringCallback) {
        RequestParams paramsCarousel = new RequestParams(Address.BANNER_IMAGER_URL);
        // Sends only the shared token.
        paramsCarousel.addBodyParameter("token", MyApplication.USER_TOKEN);
        x.http().post(paramsCarousel, simpleStringCallback);
    }


    /**
     * 首页课程
     */
    @Deprecated
    public static void getMain(SimpleStringCallback simpleStringCallback) {
        // Overwrites the shared token with the "user_token" preference, or "" when none is stored.
        // Every later request that reads MyApplication.USER_TOKEN uses this value.
        MyApplication.USER_TOKEN=PreferenceUtils.getStringPref("user_token","");

        // Logs the shared user id before the request is built.
        Log.i("HUXH",MyApplication.USER_ID+"");
        RequestParams params = new RequestParams(Address.MAIN);
        params.addBodyParameter("token", MyApplication.USER_TOKEN);
        params.addBodyParameter("userId", String.valueOf(MyApplication.USER_ID));
        x.http().post(params, simpleStringCallback);

    }

    /**
     * Does the same as getMain, reloading the token and sending token and user id, but posts to
     * NEW_MAIN.
     */
    public static void getNewMain(SimpleStringCallback callback) {
        MyApplication.USER_TOKEN=PreferenceUtils.getStringPref("user_token","");

        Log.i("HUXH",MyApplication.USER_ID+"");
        RequestParams params = new RequestParams(Address.NEW_MAIN);
        params.addBodyParameter("token", MyApplication.USER_TOKEN);
        params.addBodyParameter("userId", String.valueOf(MyApplication.USER_ID));
        x.http().post(params, callback);

    }
    /**
     * 首页课程
     */
    public static void getNewCourse(SimpleStringCallback simpleStringCallback) {
        // Unlike getMain, this uses whatever token is already held and does not reload it. Type is
        // fixed to "1".
        RequestParams params = new RequestParams(Address.NEW_COURSE);
        params.addBodyParameter("token", MyApplication.USER_TOKEN);
        params.addBodyParameter("type", String.valueOf(1));
        x.http().post(params, simpleStringCallback);

    }

    /**
     * 首页的特色课程
     */
    public static void getMainChildCourse(int subjectID, SimpleStringCallback callback) {
        RequestParams params = new RequestParams(Address.MAINChildCourse);
        // The subject id is the only filter sent with the token.
        params.addBodyParameter("subjectId", String.valueOf(subjectID));
        params.addBodyParameter("token", MyApplication.USER_TOKEN);
        x.http().post(params, callback);
    }

    /**
     * 名师
     */
    public static void getMainTeacherList(int page, SimpleStringCallback callback) {
        RequestParams params = new RequestParams(Address.MAINTEACHERLIST);
        params.addBodyParameter("currentPage", String.valueOf(page));
        // The page size is fixed at 10 while the page number varies.
        params.addBodyParameter("pageSize", String.valueOf(10));
        params.addBodyParameter("token", MyApplication.USER_TOKEN);
        x.http().post(params, callback);
    }


    /**
     * 考试中心
     */
    public static void getExaminationList(int page, SimpleStringCallback callback) {
        RequestParams params = new RequestParams(Address.EXAMINATION_LIST);
        params.addBodyParameter("currentPage", String.valueOf(page));
        // Uses the same fixed page size of 10 as the teacher list.
        params.addBodyParameter("pageSize", String.valueOf(10));
        params.addBodyParameter("token", MyApplication.USER_TOKEN);
        x.http().post(params, callback);
    }


    /**
     * 获取免费课程
     */
    public static void getCourseFreeList(int page, boolean isCategory, int categoryId, SimpleStringCallback callback) {
        RequestParams params = new RequestParams(Address.COURSE_FREE_LIST);
        params.addBodyParameter("currentPage", String.valueOf(page));
        params.addBodyParameter("pageSize", String.valueOf(10));
        params.addBodyParameter("token", MyApplication.USER_TOKEN);
        // subjectId is sent only when both conditions hold. For example, isCategory true with
        // categoryId 5 sends "5", while categoryId -1 or isCategory false requests courses across
        // all subjects.
        if (isCategory && categoryId != -1) {
            params.addBodyParameter("subjectId", String.valueOf(categoryId));
        }
        x.http().post(params, callback);
    }

    /**
     * 获取通知列表
     */
    public static void getMainMessageList(int page, SimpleStringCallback callback) {
        RequestParams params = new RequestParams(Address.MAIN_MESSAGE_SYS_LIST);
        // Only the shared user id and token are added here.
        params.addBodyParameter("userId", String.valueOf(MyApplication.USER_ID));
        params.addBodyParameter("token", MyApplication.USER_TOKEN);
        x.http().post(params, callback);
    }

    /**
     * 通知详情
     */
    public static void getMainMsgSysDetailList(int page, SimpleStringCallback callback) {
        RequestParams params = new RequestParams(Address.MAIN_MESSAGE_SYS_DETAIL_LIST);  //Url

        params.addBodyParameter("userId", String.valueOf(MyApplication.USER_ID));//当前id
        // Unlike getMainMessageList, the detail list sends a page number.
        params.addBodyParameter("page.currentPage", String.valueOf(page));               //当前页
        params.addBodyParameter("token", MyApplication.USER_TOKEN);

        x.http().post(params, callback);
    }

    /**
     * 消息列表
     */
    public static void getMainUserMessageList(int page, SimpleStringCallback callback) {
        RequestParams params = new RequestParams(Address.MAIN_MESSAGE_USER_LIST);  //Url

        params.addBodyParameter("userId", String.valueOf(MyApplication.USER_ID));                                    //当前id
        params.addBodyParameter("token", MyApplication.USER_TOKEN);
        x.http().post(params, callback);
    }

    /**
     * 消息详情
     */
    public static void getMainUserMsgDetailList(int startPage, String friendID, SimpleStringCallback callback) {
        RequestParams params = new RequestParams(Address.MAIN_MESSAGE_USER_DETAIL_LIST);  //Url
        String userID = String.valueOf(MyApplication.USER_ID);

        params.addBodyParameter("userId", String.valueOf(MyApplication.USER_ID));        //当前id
        params.addBodyParameter("receiveUserId", friendID);                         //指定查询的ID
        // The caller's startPage is sent under the name "start".
        params.addBodyParameter("start", String.valueOf(startPage));                //启始页数
        params.addBodyParameter("token", MyApplication.USER_TOKEN);
        x.http().post(params, callback);
    }


    /**
     * 发送信息
     */
    public static void sendMsg(String receivedID, String content, String img, SimpleStringCallback callback) {
        RequestParams params = new RequestParams(Address.MAIN_MESSAGE_SEND);
        // The field names come from Constant rather than being written out as literals here.
        params.addBodyParameter(Constant.userId, String.valueOf(MyApplication.USER_ID));
        params.addBodyParameter(Constant.receiveUserIds, receivedID);
        // A null content is left out; an empty string is still sent.
        if (content != null) {
            params.addBodyParameter(Constant.content, content);
        }
        if (img != null) {
            // Drops the last character of img. For example, "ab," is sent as "ab". An empty img
            // throws StringIndexOutOfBoundsException because substring(0, -1) is invalid.
            String substring = img.substring(0, img.length() - 1);
            params.addBodyParameter(Constant.img, substring);
        }
        params.addBodyParameter("token", MyApplication.USER_TOKEN);
        x.http().post(params, callback);
    }

    /**
     * 删除通知
     */
    public static void delete(String ids, SimpleStringCallback callback) {
        RequestParams params = new RequestParams(Address.DELETE);
        // The ids string is sent under the singular name "id".
        params.addBodyParameter("id", ids);
        params.addBodyParameter("token", MyApplication.USER_TOKEN);
        x.http().post(params, callback);
    }

    /**
     * 新人认证
     */
    public static void getCerTification(SimpleStringCallback callback) {
        RequestParams params = new RequestParams(Address.CERTIFICATION);
        // The shared user id is sent as "id", not "userId".
        params.addBodyParameter("id", String.valueOf(MyApplication.USER_ID));
        params.addBodyParameter("token", MyApplication.USER_TOKEN);
        x.http().post(params, callback);
    }


    /**
     * 我的订单列表获取
     */
    public static void getMyOrder(int page, int status, SimpleStringCallback callback) {
        RequestParams params = new RequestParams(Address.MY_ORDER);
        // A status of 0 leaves the filter out so orders of every status are listed; any other
        // value is sent as "status".
        if (status != 0) {
            params.addBodyParameter("status", String.valueOf(status));
        }
        params.addBodyParameter("currentPage", String.valueOf(page));
        params.addBodyParameter("userId", String.valueOf(MyApplication.USER_ID));        //当前id
        params.addBodyParameter("token", MyApplication.USER_TOKEN);

        x.http().post(params, callback);
    }

    /**
     * 取消订单
     */
    public static void cancelOrder(int id, SimpleStringCallback callback) {
        RequestParams params = new RequestParams(Address.CANCEL_ORDER);
        // Only the order id and token identify the order; no user id is sent.
        params.addBodyParameter("id", String.valueOf(id));        //订单id
        params.addBodyParameter("token", MyApplication.USER_TOKEN);

        x.http().post(params, callback);
    }

    /**
     * 分销好友
     */
    public static void getShareFriends(SimpleStringCallback callback) {
        RequestParams params = new RequestParams(Address.SHARE_FRIENDS);
        // The user id is built by concatenation; it would read "0" if the shared id is still 0.
        params.addBodyParameter("userId", MyApplication.USER_ID + "");        //当前id
        params.addBodyParameter("token", MyApplication.USER_TOKEN);
        x.http().post(params, callback);
    }

    /**
     * 分销局部
     */
    public static void getShareFriendInfo(int page, int id, SimpleStringCallback callback) {
        RequestParams params = new RequestParams(Address.SHARE_FRIEND_INFO);
        // Here the "userId" field carries the id argument rather than MyApplication.USER_ID.
        params.addBodyParameter("userId", id + "");                           //好友的ID
        params.addBodyParameter("currentPage", String.valueOf(page));        //当前页
        params.addBodyParameter("token", MyApplication.USER_TOKEN);
        x.http().post(params, callback);
    }

    /**
     * 分销收益
     */
    public static void getMyEarnings(int page, SimpleStringCallback callback) {
        RequestParams params = new RequestParams(Address.MY_EARNINGS);
        // Sends the shared user id with a page number.
        params.addBodyParameter("userId", MyApplication.USER_ID + "");        //当前id
        params.addBodyParameter("currentPage", String.valueOf(page));        //当前页
        params.addBodyParameter("token", MyApplication.USER_TOKEN);
        x.http().post(params, callback);
    }

    /**
     * 获取分享总次数
     */
    public static void courseShare(int courseID, SimpleStringCallback callback) {
        RequestParams params = new RequestParams(Address.COURSE_SHARE);
        // This share-count request carries no token.
        params.addBodyParameter("courseId", String.valueOf(courseID));
        params.addBodyParameter("userId", String.valueOf(MyApplication.USER_ID));
        x.http().post(params, callback);
    }

    /**
     * 提现
     */
    public static void getWithdrawCash(double currentWithdraw, String code, SimpleStringCallback callback) {
        RequestParams params = new RequestParams(Address.WITHDRAW_CASH);
        // String.valueOf on a double keeps a decimal part, so 50 is sent as "50.0" and 12.5 as
        // "12.5".
        params.addBodyParameter("cash", String.valueOf(currentWithdraw));
        // The code argument is sent under the name "alipay".
        params.addBodyParameter("alipay", code);
        params.addBodyParameter("userId", MyApplication.USER_ID + "");
        params.addBodyParameter("token", MyApplication.USER_TOKEN);
        x.http().post(params, callback);
    }

    /**
     * 好友分销
     */
    public static void friendShare(SimpleStringCallback callback) {
        RequestParams params = new RequestParams(Address.SHARE_FRIEND);
        // Sends only the shared user id, with no token.
        params.addBodyParameter("userId", String.valueOf(MyApplication.USER_ID));
        x.http().post(params, callback);
    }

    /**
     * 获取支付的信息
     */
    public static void orderPayInfo(int courseId, int orderId, SimpleStringCallback callback) {
        RequestParams params = new RequestParams(Address.ORDER_PAY);
        // An orderId of 0 leaves "id" out; any other value is sent, so the same endpoint serves
        // both new and existing orders.
        if (orderId != 0) {
            params.addBodyParameter("id", orderId + "");
        }
        params.addBodyParameter("userId", String.valueOf(MyApplication.USER_ID));
        params.addBodyParameter("courseId", courseId + "");
        // Appending "" turns a null token into the text "null" rather than leaving the field out.
        params.addBodyParameter("token", MyApplication.USER_TOKEN + "");
        x.http().post(params, callback);
    }

    /**
     * 获取版本号
     */
    public static void updateVersion(SimpleStringCallback simpleStringCallback) {
        RequestParams params = new RequestParams(Address.UPDATA_VERSION);
        // Type is fixed to "1", and no user id or token is sent.
        params.addBodyParameter("type", "1");
        x.http().post(params, simpleStringCallback);
    }

    /**
     * 验证token是否有效
     */
    public static void checkToken(String token, SimpleStringCallback simpleStringCallback) {
        RequestParams params = new RequestParams(Address.USER_TOKEN_URL);
        // Checks the token passed in, not the shared one; "" + token sends "null" when it is null.
        params.addBodyParameter("token", "" + token);
        x.http().post(params, simpleStringCallback);
    }

    /**
     * 视频列表
     */
    public static void vedioLiveList(String token, int mCourrentPage, SimpleStringCallback simpleStringCallback) {
        RequestParams params = new RequestParams(Address.VEDIO_LIST);
        // The token comes from the argument rather than MyApplication.USER_TOKEN, while the user
        // id still comes from the shared field.
        params.addBodyParameter("token", "" + token);
        params.addBodyParameter("userId", String.valueOf(MyApplication.USER_ID));
        params.addBodyParameter("currentPage", String.valueOf(mCourrentPage));

        x.http().post(params, simpleStringCallback);
    }

    /**
     * 预约
     */
    public static void vedioBespoke(int vedioLiveId, SimpleStringCallback simpleStringCallback) {
        RequestParams params = new RequestParams(Address.VEDIO_BESPOKE_NEW);

        params.addBodyParameter("token", MyApplication.USER_TOKEN);
        params.addBodyParameter("userId", String.valueOf(MyApplication.USER_ID));
        // The live video id becomes text by concatenation and is sent as "videoLiveId".
        params.addBodyParameter("videoLiveId", vedioLiveId + "");
        x.http().post(params, simpleStringCallback);
    }

    /**
     * 回看
     */
    public static void vedioBackList(String token, int mCourrentPage, SimpleStringCallback simpleStringCallback) {
        RequestParams params = new RequestParams(Address.VEDIO_BACKPLAY);
        // Sends the same three fields as vedioLiveList to the playback URL.
        params.addBodyParameter("token", "" + token);
        params.addBodyParameter("userId", String.valueOf(MyApplication.USER_ID));
        params.addBodyParameter("currentPage", String.valueOf(mCourrentPage));

        x.http().post(params, simpleStringCallback);
    }


}
