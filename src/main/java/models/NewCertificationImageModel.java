/*
 * One picture slot for certificate or showcase images, holding either a local file with its
 * decoded bitmap or a server URL with its id, plus a delete flag.
 */
package models;

import android.graphics.Bitmap;

import java.io.File;
import java.io.Serializable;

/**
 * 证书 / 风采图片：本地新选的图片有 imageFile 和 bitmap，服务器已有的图片有 imageUrl 和 imageID。
 * 经 ACache 以 Serializable 保存，Bitmap 不能序列化，所以 bitmap 为 transient。
 */
public class NewCertificationImageModel implements Serializable {
    private File imageFile;
    /**
     * Because this field is transient, it is null after the object is restored from serialized
     * form, so it must be decoded again from imageFile before it is shown.
     */
    private transient Bitmap bitmap;
    private String imageUrl;
    private int imageID;
    private boolean delete;

    public File getImageFile() {
        return imageFile;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getImageID() {
        return imageID;
    }

    public void setImageID(int imageID) {
        this.imageID = imageID;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }
}
