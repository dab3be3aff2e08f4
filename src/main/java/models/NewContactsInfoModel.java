/*
 * Immutable holder for one phone contact: the constructor sets all three fields and there are no
 * setters, so a changed contact needs a new instance.
 */
package models;

import android.graphics.Bitmap;

/**
 * 手机联系人：姓名、姓名拼音、头像（可为 null）
 */
public class NewContactsInfoModel {
    private String name;
    private String pinyinName;
    private Bitmap photoBitmap;

    public NewContactsInfoModel(String name, String pinyinName, Bitmap photoBitmap) {
        this.name = name;
        this.pinyinName = pinyinName;
        this.photoBitmap = photoBitmap;
    }

    public String getName() {
        return name;
    }

    public String getPinyinName() {
        return pinyinName;
    }

    public Bitmap getPhotoBitmap() {
        return photoBitmap;
    }
}
