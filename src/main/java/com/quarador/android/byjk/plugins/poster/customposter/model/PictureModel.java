/*
 * Pairs a bitmap with the hollow it fills, plus a drag offset that JigsawView adds after centring
 * the picture. Offsets start at zero, have no setter and change only through offset.
 */
package com.quarador.android.byjk.plugins.poster.customposter.model;

import android.graphics.Bitmap;

/**
 * 放进海报镂空区域的一张照片,以及用户拖动它后的偏移(px)。
 */
public class PictureModel {
    private Bitmap bitmapPicture;
    private HollowModel hollowModel;
    private float offsetX;
    private float offsetY;

    public Bitmap getBitmapPicture() {
        return bitmapPicture;
    }

    public void setBitmapPicture(Bitmap bitmapPicture) {
        this.bitmapPicture = bitmapPicture;
    }

    public HollowModel getHollowModel() {
        return hollowModel;
    }

    public void setHollowModel(HollowModel hollowModel) {
        this.hollowModel = hollowModel;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    /** Moves the picture inside its hollow by the given distance. */
    public void offset(float dx, float dy) {
        // Accumulates, so a drag of +5 and then -2 leaves offsetX at 3; nothing bounds how large
        // it grows.
        offsetX += dx;
        offsetY += dy;
    }
}
