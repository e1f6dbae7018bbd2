/*
 * A mutable event holding one photo address, which stays null until setPhotoUrl is called.
 */
package com.quarador.android.byjk.event;

/**
 * 报名照片上传完成后携带照片地址
 */
public class PicCardEvent {

    private String photoUrl;

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
