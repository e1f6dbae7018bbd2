/*
 * A mutable event whose meaning depends on savePic. The same class carries the save request and,
 * when sent again, the CreateSave result together with the channel flag and poster id. Fields
 * default to false, 0 and null, so the meaning of createSave depends on which step is being sent.
 */
package com.quarador.android.byjk.event;

import com.quarador.android.byjk.plugins.poster.posterdetail.PosterFragPresenter;

/**
 * 海报分享的两步事件：先 savePic=true 让当前海报保存图片，保存后 savePic=false 并带上保存结果
 * createSave 再次发出，由详情页去分享。flag 为分享渠道，id 为海报 id。
 */
public class PosterEvent {

    private boolean savePic;
    private int flag;
    private String id;
    private PosterFragPresenter.CreateSave createSave;

    public boolean isSavePic() {
        return savePic;
    }

    public void setSavePic(boolean savePic) {
        this.savePic = savePic;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public PosterFragPresenter.CreateSave getCreateSave() {
        return createSave;
    }

    public void setCreateSave(PosterFragPresenter.CreateSave createSave) {
        this.createSave = createSave;
    }

    @Override
    public String toString() {
        // Prints all four fields in one line, with the id quoted.
        return "PosterEvent{savePic=" + savePic + ", flag=" + flag + ", id='" + id + '\'' + ", createSave=" + createSave + '}';
    }
}
