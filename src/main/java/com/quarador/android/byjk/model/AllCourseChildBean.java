/*
 * Holds one course's list data as strings, two flags and an int, and can be written to and rebuilt
 * from an Android Parcel. writeToParcel and the Parcel constructor must visit the same fields in
 * the same order, because a Parcel stores values by position and not by name. CREATOR is the hook
 * Android uses to reach that constructor. The getters and setters do plain reads and writes and
 * check nothing.
 */
package com.quarador.android.byjk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AllCourseChildBean implements Parcelable {
    /**
     * Kept as a String, so any comparison against the state codes must compare strings, not ints.
     */
    private String coursestate;// 课程状态 1未开始2进行中3已完成
    private String realpic;
    private String endtime;
    private String signupendtime;
    private String grouptype;
    private String grouptypename;
    private String coursetype;
    private String coursetypename;
    private String courseid;
    private String name;
    private String originprice;
    private String realprice;
    private String grouptime;
    private String cwtype;
    private String expiretime;
    /**
     * Primitive booleans start as false, and each one goes through the Parcel as a single byte.
     */
    private boolean ispass;
    private boolean isfree;
    private int traintype;// 报名状态
    private String coursenum;

    public String getCoursenum() {
        return coursenum;
    }

    public void setCoursenum(String coursenum) {
        this.coursenum = coursenum;
    }

    public int getTraintype() {
        return traintype;
    }

    public void setTraintype(int traintype) {
        this.traintype = traintype;
    }

    public String getExpiretime() {
        return expiretime;
    }

    public void setExpiretime(String expiretime) {
        this.expiretime = expiretime;
    }

    public boolean ispass() {
        return ispass;
    }

    public void setIspass(boolean ispass) {
        this.ispass = ispass;
    }

    public String getCwtype() {
        return cwtype;
    }

    public void setCwtype(String cwtype) {
        this.cwtype = cwtype;
    }

    public String getRealpic() {
        return realpic;
    }

    public void setRealpic(String realpic) {
        this.realpic = realpic;
    }

    public String getSignupendtime() {
        return signupendtime;
    }

    public void setSignupendtime(String signupendtime) {
        this.signupendtime = signupendtime;
    }

    public String getGrouptype() {
        return grouptype;
    }

    public void setGrouptype(String grouptype) {
        this.grouptype = grouptype;
    }

    public String getGrouptypename() {
        return grouptypename;
    }

    public void setGrouptypename(String grouptypename) {
        this.grouptypename = grouptypename;
    }

    public String getCoursetype() {
        return coursetype;
    }

    public void setCoursetype(String coursetype) {
        this.coursetype = coursetype;
    }

    public String getCoursetypename() {
        return coursetypename;
    }

    public void setCoursetypename(String coursetypename) {
        this.coursetypename = coursetypename;
    }

    public String getCourseid() {
        return courseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOriginprice() {
        return originprice;
    }

    public void setOriginprice(String originprice) {
        this.originprice = originprice;
    }

    public String getRealprice() {
        return realprice;
    }

    public void setRealprice(String realprice) {
        this.realprice = realprice;
    }

    public String getGrouptime() {
        return grouptime;
    }

    public void setGrouptime(String grouptime) {
        this.grouptime = grouptime;
    }

    public String getCoursestate() {
        return coursestate;
    }

    public void setCoursestate(String coursestate) {
        this.coursestate = coursestate;
    }

    public boolean isfree() {
        return isfree;
    }

    public void setIsfree(boolean isfree) {
        this.isfree = isfree;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    private String completestate;// 课程进度 1完成进度  2完成作业进度  3 完成理论进度

    /**
     * Leaves every String null, both booleans false and traintype 0 until setters or the Parcel
     * constructor fill them.
     */
    public AllCourseChildBean() {
    }

    /**
     * Returns 0, the Parcelable bitmask value for data that holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is fixed and differs from the declaration order: endtime comes
        // after traintype, not after realpic. The Parcel constructor reads in this same order.
        // Adding, removing or moving a write here needs the matching change there, or every later
        // field is read from the wrong slot.
        dest.writeString(this.coursestate);
        dest.writeString(this.realpic);
        dest.writeString(this.signupendtime);
        dest.writeString(this.grouptype);
        dest.writeString(this.grouptypename);
        dest.writeString(this.coursetype);
        dest.writeString(this.coursetypename);
        dest.writeString(this.courseid);
        dest.writeString(this.name);
        dest.writeString(this.originprice);
        dest.writeString(this.realprice);
        dest.writeString(this.grouptime);
        dest.writeString(this.cwtype);
        dest.writeString(this.expiretime);
        // Each boolean becomes one byte, 1 for true and 0 for false; for example, ispass true
        // writes 1, and the reader turns that back into true.
        dest.writeByte(this.ispass ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isfree ? (byte) 1 : (byte) 0);
        // Written with writeInt, so the reader must call readInt at this exact position.
        dest.writeInt(this.traintype);
        dest.writeString(this.endtime);
        dest.writeString(this.coursenum);
    }

    /**
     * Rebuilds a bean by reading values back in exactly the order writeToParcel wrote them. It is
     * protected, so code outside the package and class hierarchy gets instances through CREATOR.
     */
    protected AllCourseChildBean(Parcel in) {
        this.coursestate = in.readString();
        this.realpic = in.readString();
        this.signupendtime = in.readString();
        this.grouptype = in.readString();
        this.grouptypename = in.readString();
        this.coursetype = in.readString();
        this.coursetypename = in.readString();
        this.courseid = in.readString();
        this.name = in.readString();
        this.originprice = in.readString();
        this.realprice = in.readString();
        this.grouptime = in.readString();
        this.cwtype = in.readString();
        this.expiretime = in.readString();
        // Any nonzero byte reads as true, so the 1 written for true round-trips and a 0 gives
        // false.
        this.ispass = in.readByte() != 0;
        this.isfree = in.readByte() != 0;
        this.traintype = in.readInt();
        this.endtime = in.readString();
        this.coursenum = in.readString();
    }

    /**
     * Android finds this public static field by the exact name CREATOR when it unparcels, so the
     * field must keep that name and type.
     */
    public static final Parcelable.Creator<AllCourseChildBean> CREATOR = new Parcelable.Creator<AllCourseChildBean>() {
        @Override
        public AllCourseChildBean createFromParcel(Parcel source) {
            return new AllCourseChildBean(source);
        }

        @Override
        public AllCourseChildBean[] newArray(int size) {
            return new AllCourseChildBean[size];
        }
    };
}
