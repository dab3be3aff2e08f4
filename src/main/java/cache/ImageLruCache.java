/*
 * Keeps bitmaps in an in-memory LRU cache capped by byte size; bitmaps evicted for space go to
 * ImageSoftReference, and lookups that miss the LRU fall back to that soft-reference map.
 */
package cache;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.lang.ref.SoftReference;

/**
 * 图片缓存类
 * 使用lrucache算法缓存图像到内存里
 * 在lrucache算法里面，当有图片从缓存图片当中删除的时候
 * 该图片会在软引用里面从新得到保存
 **需要注意lrucache在api的版本支持问题**
 */
public class ImageLruCache {

	private static ImageLruCache mCache = new ImageLruCache();
	private int MAXSIZE = 6*1024*1024;
	private LruCache<Object,Bitmap> mLru = new LruCache<Object,Bitmap>(MAXSIZE){

		@Override
		protected int sizeOf(Object key, Bitmap value) {
			// Counts each bitmap as row bytes times height, so 4000-byte rows over 1000 rows use
			// 4,000,000 of the 6 MB budget.
			return value.getRowBytes()*value.getHeight();
		}

		@Override
		protected void entryRemoved(boolean evicted, Object key,
				Bitmap oldValue, Bitmap newValue) {
			super.entryRemoved(evicted, key, oldValue, newValue);
			if (evicted) {
				// Only evictions, including those from evictAll, are kept softly; values replaced
				// by put are not.
				ImageSoftReference.putSoftReference(key, oldValue);
			}
		}
		
	};
	
	private ImageLruCache(){
		
	}
	
	public static ImageLruCache getInstance(){
		if(null == mCache){
			mCache = new ImageLruCache();
		}
		return mCache;
	}
	
	public void putLruCache(Object key,Bitmap value){
		mLru.put(key, value);
	}
	
	public Bitmap getLruCache(Object key){
		Bitmap bitmap = mLru.get(key);
		if(null == bitmap){
			SoftReference<Bitmap> mSoftReference = ImageSoftReference.getSoftReference(key);
			if(null != mSoftReference){
				bitmap = mSoftReference.get();
			}
		}
		return bitmap;
	}
	
	public void clearLru(){
		mLru.evictAll();
	}
	
}
