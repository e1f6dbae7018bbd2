/*
 * Plain holder read by JigsawView. The four ints give the rectangle that drawing fills and touch
 * hit-tests against, and pathList gives the shape clipped inside it. A null or empty path list, or
 * paths whose bounds have no size, make the view clip to the bare rectangle. Nothing is validated.
 */
package com.quarador.android.byjk.plugins.poster.customposter.model;

import android.graphics.Path;

import java.util.ArrayList;

/**
 * 海报模板上放照片的"镂空"区域:左上角位置与宽高(px),以及镂空形状的路径(SVG 坐标,
 * 由 JigsawView 缩放到这个区域)。
 */
public class HollowModel {
    private int hollowX;
    private int hollowY;
    private int width;
    private int height;
    /**
     * Held by reference; JigsawView copies these into a new Path on each draw and never changes
     * them.
     */
    private ArrayList<Path> pathList;

    public int getHollowX() {
        return hollowX;
    }

    public void setHollowX(int hollowX) {
        this.hollowX = hollowX;
    }

    public int getHollowY() {
        return hollowY;
    }

    public void setHollowY(int hollowY) {
        this.hollowY = hollowY;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public ArrayList<Path> getPathList() {
        return pathList;
    }

    public void setPathList(ArrayList<Path> pathList) {
        this.pathList = pathList;
    }
}
