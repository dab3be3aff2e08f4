/*
 * Returns either the given fragment or one stored earlier under the same key. The map is static
 * and lives as long as the process.
 */
package util;

import java.util.HashMap;
import java.util.Map;

import apps.new_fragments.NewBaseFragment;

/**
 * 首页各个 tab 的 Fragment。isSave 为 true 时记住实例，以后同一 tag（无 tag 时按类名）返回记住的那一个。
 */
public class FragmentUtil {

    private static final Map<String, NewBaseFragment> sFragments = new HashMap<>();

    public static NewBaseFragment createMainFragment(NewBaseFragment fragment, boolean isSave, String tag) {
        if (!isSave) {
            return fragment;
        }
        // With no tag, two instances of the same class share one slot.
        String key = tag != null ? tag : fragment.getClass().getName();
        NewBaseFragment saved = sFragments.get(key);
        // 只复用仍在界面上的那一个；首页被关掉重开（如重新登录）后用新的
        if (saved != null && saved.getActivity() != null) {
            return saved;
        }
        // A saved fragment that has lost its Activity is replaced, so each key holds at most one
        // fragment.
        sFragments.put(key, fragment);
        return fragment;
    }
}
