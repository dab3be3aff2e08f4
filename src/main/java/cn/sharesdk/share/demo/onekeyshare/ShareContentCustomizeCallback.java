/*
 * Callback invoked with a Platform and the ShareParams to share.
 */
package cn.sharesdk.share.demo.onekeyshare;

import cn.sharesdk.framework.Platform;

//这是一个回调的接口
public interface ShareContentCustomizeCallback {
	void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
