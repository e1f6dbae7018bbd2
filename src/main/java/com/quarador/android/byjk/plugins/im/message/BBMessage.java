/*
 * Converts between three forms: the JSON bytes handled by encode and the byte[] constructor, a
 * Parcel written by writeToParcel and read by CREATOR, and plain fields set by obtain or the
 * setters. Both round trips carry all five fields, while obtain sets only four of them.
 */
package com.quarador.android.byjk.plugins.im.message;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * The app's own image-and-text message ("BB:ImgTextMsg"): a title, a short text, an optional picture
 * and the page it leads to when tapped. Stored and counted as unread like a text message.
 */
@MessageTag(value = "BB:ImgTextMsg", flag = MessageTag.ISCOUNTED)
public class BBMessage extends MessageContent {

    /**
     * Both directions use UTF-8, so Chinese text survives the round trip.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private String title;
    private String content;
    private String imageUri;
    private String url;
    /**
     * Not set by obtain; only setExtra, the JSON constructor and CREATOR fill it.
     */
    private String extra;

    public static BBMessage obtain(String title, String content, String imageUri, String url) {
        BBMessage m = new BBMessage();
        m.title = title;
        m.content = content;
        m.imageUri = imageUri;
        m.url = url;
        return m;
    }

    /**
     * CREATOR starts from this, and it leaves every field null.
     */
    public BBMessage() {
    }

    public BBMessage(byte[] data) {
        // Null data gives a message with all fields null.
        if (data == null) {
            return;
        }
        try {
            JSONObject o = new JSONObject(new String(data, UTF8));
            // Keys that are absent stay null instead of becoming empty strings.
            title = o.optString("title", null);
            content = o.optString("content", null);
            imageUri = o.optString("imageUri", null);
            url = o.optString("url", null);
            extra = o.optString("extra", null);
        } catch (JSONException e) {
            // Bytes that are not a JSON object are kept whole as the content, e.g. the payload
            // hello gives content "hello" with every other field null.
            content = new String(data, UTF8);
        }
    }

    @Override
    public byte[] encode() {
        JSONObject o = new JSONObject();
        try {
            // putOpt skips null values, so unset fields are left out of the JSON and read back as
            // null.
            o.putOpt("title", title);
            o.putOpt("content", content);
            o.putOpt("imageUri", imageUri);
            o.putOpt("url", url);
            o.putOpt("extra", extra);
        } catch (JSONException ignored) {
        }
        return o.toString().getBytes(UTF8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in createFromParcel exactly, or the strings land
     * in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(imageUri);
        dest.writeString(url);
        dest.writeString(extra);
    }

    /**
     * Reads the five strings back in the order writeToParcel wrote them.
     */
    public static final Creator<BBMessage> CREATOR = new Creator<BBMessage>() {
        @Override
        public BBMessage createFromParcel(Parcel in) {
            BBMessage m = new BBMessage();
            m.title = in.readString();
            m.content = in.readString();
            m.imageUri = in.readString();
            m.url = in.readString();
            m.extra = in.readString();
            return m;
        }

        @Override
        public BBMessage[] newArray(int size) {
            return new BBMessage[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
