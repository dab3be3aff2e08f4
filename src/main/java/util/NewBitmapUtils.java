/*
 * Prepares a picked or captured image for upload. A Uri is resolved to a File, either through the
 * MediaStore _data column or, failing that, by copying the content into the photo folder.
 * updatBitmap then decodes the file at reduced size, applies the EXIF rotation and re-encodes it
 * as JPEG, lowering the quality until it fits within 200KB or quality reaches 10. It writes a new
 * file to the same folder. If decoding or writing fails, the original file is returned instead of
 * a compressed one.
 */
package util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选图/拍照后的图片处理：取路径、缩小、按 EXIF 旋转、压缩后存文件
 */
public class NewBitmapUtils {

    /**
     * These act as floors for sampling. The decoded image keeps both sides at or above these sizes
     * whenever the source had them.
     */
    private static final int MAX_WIDTH = 480;
    private static final int MAX_HEIGHT = 800;
    private static final int MAX_BYTES = 200 * 1024;

    /** Uri 对应的文件；拿不到真实路径时复制一份到图片目录 */
    public static File getRealFilePath(Context context, Uri uri) {
        if (uri == null) return null;
        if ("file".equals(uri.getScheme())) return new File(uri.getPath());
        Cursor cursor = null;
        try {
            // For MediaStore content the _data column gives a filesystem path. It can be missing,
            // null or point to a file that does not exist, and all of these fall through to
            // copying.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) return new File(path);
            }
        } catch (Exception e) {
            // 没有 _data 列，走复制
        } finally {
            if (cursor != null) cursor.close();
        }
        // Each copy gets a new timestamped name, so every fallback leaves another file in the
        // photo folder.
        File file = new File(FolderManager.getPhotoFolder(), "pick_" + System.currentTimeMillis() + ".jpg");
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            out.close();
            in.close();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getImageAbsolutePath(Context context, Uri uri) {
        File file = getRealFilePath(context, uri);
        return file == null ? null : file.getAbsolutePath();
    }

    /** 图片宽高 [w, h] */
    public static int[] getImageSize(Context context, Uri uri) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // With inJustDecodeBounds only the header is read and no pixels are allocated, so this
        // gives the size cheaply.
        opt.inJustDecodeBounds = true;
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, opt);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new int[]{opt.outWidth, opt.outHeight};
    }

    /** 按 480x800 采样读取，不能解码时返回 null */
    public static Bitmap getSmallBitmap(String path) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opt);
        int sample = 1;
        // The sample size doubles while one more halving still leaves both sides at or above
        // 480x800. Example: a 3000x4000 source gives 2 (1500x2000), then 4 (750x1000), then stops
        // because 3000/8 is 375. Width is always compared with 480, so a 4000x3000 landscape image
        // stops at 2. An unreadable file leaves the sizes unset, so the loop never runs.
        while (opt.outWidth / (sample * 2) >= MAX_WIDTH && opt.outHeight / (sample * 2) >= MAX_HEIGHT) {
            sample *= 2;
        }
        opt.inSampleSize = sample;
        opt.inJustDecodeBounds = false;
        // Returns null if the file cannot be decoded.
        return BitmapFactory.decodeFile(path, opt);
    }

    /** EXIF 记录的旋转角度 */
    public static int getBitmapDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations are mapped. Flipped or transposed orientations, and
            // files whose EXIF cannot be read, give 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Returns a new rotated bitmap with filtering on. The unrotated bitmap is left as it is.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 压成 200KB 以内的 jpg，存到图片目录，返回新文件；bitmap 为 null 或写入失败时返回原文件
     */
    public static File compressBitmap(Bitmap bitmap, String path) {
        File source = new File(path);
        if (bitmap == null) return source;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int quality = 90;
        // Example: if quality 90 gives 350KB, the loop retries at 80, 70 and so on. It stops once
        // the size is 200KB or less, or once quality reaches 10, so the output can still be larger
        // than 200KB.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        while (bos.size() > MAX_BYTES && quality > 10) {
            // The buffer is cleared first so that each attempt measures only its own encoding.
            bos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        }
        // The name keeps the source name behind a timestamp, for example
        // "compress_<millis>_IMG_x.jpg".
        File file = new File(FolderManager.getPhotoFolder(), "compress_" + System.currentTimeMillis() + "_" + source.getName());
        try {
            FileOutputStream out = new FileOutputStream(file);
            bos.writeTo(out);
            out.close();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            // If writing fails, the caller gets back the original, uncompressed file.
            return source;
        }
    }

    /** 缩小、旋转、压缩，返回上传用的文件 */
    public static File updatBitmap(String path) {
        Bitmap bitmap = getSmallBitmap(path);
        // A null bitmap skips rotation, and compressBitmap then returns the original file.
        if (bitmap != null) {
            // The angle is read from the original file's EXIF, because the decoded bitmap carries
            // no orientation and sampling does not change it.
            int degree = getBitmapDegree(path);
            if (degree != 0) bitmap = rotateBitmapByDegree(bitmap, degree);
        }
        return compressBitmap(bitmap, path);
    }

    public static File updatBitmap(File file) {
        return updatBitmap(file.getAbsolutePath());
    }
}
