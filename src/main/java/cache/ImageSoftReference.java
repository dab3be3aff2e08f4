/*
 * Holds bitmaps by key as soft references in one static HashMap, so the garbage collector may
 * clear them under memory pressure; callers must check the returned reference's value for null.
 */
package cache;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片软引用缓存
 * 
 */

public class ImageSoftReference {

	private static Map<Object,SoftReference<Bitmap>> mMap = new HashMap<Object,SoftReference<Bitmap>>();
	
	public static void putSoftReference(Object key,Bitmap value){
		mMap.put(key, new SoftReference<Bitmap>(value));
	}
	
	public static SoftReference<Bitmap> getSoftReference(Object key){
		SoftReference<Bitmap> mSoftReference = mMap.get(key);
		if(null != mSoftReference){
			return mSoftReference;
		}else{
			return null;
		}
	}
}
