package util;

/**
 * 常量：偏好设置的 key、Intent extra 的 key
 */
public class ConstUtils {
    public static final String TAG = "applog";

    // 偏好设置 key
    public static final String CID = "cid";                 // 个推 clientId
    public static final String MESSAG_NUM = "message_num";  // 未读消息标记
    public static final String LOGO_PATH = "logo_path";     // 分享用 logo 的本地路径
    public static final int HAVE_MESSAGE = 1;               // 有新消息

    // Intent extra key
    public static final String BEAN = "bean";
    public static final String FROM = "from";
    public static final String NAME = "name";
    public static final String START_ID = "start_id";
    public static final String RECEIVE_ID = "receive_id";
}
