/*
 * Plain holder pairing a label and bitmap logo with a click listener.
 */
package cn.sharesdk.share.demo.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

//这是一个自定义的集合了 图片、文本 的类
public class CustomerLogo {
	public String label;
	public Bitmap logo;
	public View.OnClickListener listener;
}
