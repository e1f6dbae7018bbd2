/*
 * Holds one entry parsed from JSON by Gson, whose @SerializedName annotations bind each field to
 * the key of the same name. The fields are public and also wrapped by getters and setters, so both
 * routes read and write the same storage. Keys missing from the JSON leave their fields null.
 * @Expose only matters if the Gson instance is built to skip fields without it.
 */
package com.quarador.android.byjk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Insurace {

    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("createtime")
    @Expose
    public String createtime;
    @SerializedName("newfrom")
    @Expose
    public String newfrom;
    @SerializedName("newspic")
    @Expose
    public String newspic;
    /**
     * The count arrives as a string, and reviewnumstr is a second, separate string form; nothing
     * here converts between them.
     */
    @SerializedName("reviewnum")
    @Expose
    public String reviewnum;
    @SerializedName("reviewnumstr")
    @Expose
    public String reviewnumstr;
    @SerializedName("linkurl")
    @Expose
    public String linkurl;

    /**
     * This prints every field except linkurl, so a logged entry does not show its link.
     */
    @Override
    public String toString() {
        return "{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", createtime='" + createtime + '\'' +
                ", newfrom='" + newfrom + '\'' +
                ", newspic='" + newspic + '\'' +
                ", reviewnum='" + reviewnum + '\'' +
                ", reviewnumstr='" + reviewnumstr + '\'' +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getNewfrom() {
        return newfrom;
    }

    public void setNewfrom(String newfrom) {
        this.newfrom = newfrom;
    }

    public String getNewspic() {
        return newspic;
    }

    public void setNewspic(String newspic) {
        this.newspic = newspic;
    }

    public String getReviewnum() {
        return reviewnum;
    }

    public void setReviewnum(String reviewnum) {
        this.reviewnum = reviewnum;
    }

    public String getReviewnumstr() {
        return reviewnumstr;
    }

    public void setReviewnumstr(String reviewnumstr) {
        this.reviewnumstr = reviewnumstr;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }
}
