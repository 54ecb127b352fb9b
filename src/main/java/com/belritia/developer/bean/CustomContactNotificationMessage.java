/*
 * A RongIM message content with the tag "RC:ContactNtf" that carries a contact operation, the
 * source and target users, a message, extra text and an added group id. It has two matching
 * round-trips: encode with the byte[] constructor turns it into JSON and back, and writeToParcel
 * with the Parcel constructor passes it between components. Outgoing messages are built with
 * obtain. The group id goes under the JSON key "ysgroupid" and is written last in the parcel.
 */
package com.belritia.developer.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义联系人通知消息，增加了群id字段
 */
@MessageTag(value = "RC:ContactNtf", flag = 3)
public class CustomContactNotificationMessage extends MessageContent {
	private static final String TAG = "CustomContactNotificationMessage";

    /** 请求添加好友。*/
    public static final String CONTACT_OPERATION_REQUEST   = "Request";
    /** 同意添加好友。*/
    public static final String CONTACT_OPERATION_ACCEPT_RESPONSE   = "AcceptResponse";
    /** 拒绝添加好友。*/
    public static final String CONTACT_OPERATION_REJECT_RESPONSE   = "RejectResponse";

    private String operation;
    private String sourceUserId;
    private String targetUserId;
    private String message;
    private String extra;
    
    /**
     * This group id is the one field added on top of the standard contact fields. It uses the JSON
     * key "ysgroupid".
     */
    private String ysGroupId;//群id

	public String getYsGroupId() {
		return ysGroupId;
	}
	public void setYsGroupId(String group) {
		this.ysGroupId = group;
	}
	public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getSourceUserId() {
        return sourceUserId;
    }

    public void setSourceUserId(String sourceUserId) {
        this.sourceUserId = sourceUserId;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them: five strings, the UserInfo,
     * then ysGroupId. Reordering either side without the other shifts every later field.
     */
    public CustomContactNotificationMessage(Parcel in) {
        operation = ParcelUtils.readFromParcel(in);
        sourceUserId = ParcelUtils.readFromParcel(in);
        targetUserId = ParcelUtils.readFromParcel(in);
        message = ParcelUtils.readFromParcel(in);
        extra = ParcelUtils.readFromParcel(in);
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        ysGroupId = ParcelUtils.readFromParcel(in);
    }

    /**
     * extra and the user info stay unset here, so encode leaves both out of the JSON.
     */
    public static CustomContactNotificationMessage obtain(String operation, String sourceUserId, String targetUserId, String message,String group) {
        CustomContactNotificationMessage model = new CustomContactNotificationMessage();
        model.operation = operation;
        model.sourceUserId = sourceUserId;
        model.targetUserId = targetUserId;
        model.message = message;
        model.ysGroupId = group;
        return model;
    }

    /**
     * Because this constructor is private, other classes get instances only through obtain or the
     * two decoding constructors.
     */
    private CustomContactNotificationMessage() {
    }

    /**
     * putOpt skips null values, so a null id is left out rather than written as JSON null. message
     * and extra are also left out when empty. After a JSONException is logged, whatever was
     * already added is still encoded. The method returns null only if UTF-8 encoding fails.
     */
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.putOpt("operation", operation);
            jsonObj.putOpt("sourceUserId", sourceUserId);
            jsonObj.putOpt("targetUserId", targetUserId);
            jsonObj.putOpt("ysgroupid", ysGroupId);
            if (!TextUtils.isEmpty(message))
                jsonObj.putOpt("message", message);
            if(!TextUtils.isEmpty(getExtra()))
                jsonObj.putOpt("extra", getExtra());
            if (getJSONUserInfo() != null)
                jsonObj.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            RLog.e("ContactNotificationMessage", "JSONException " + e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * optString returns "" for a missing key, so absent fields become empty strings, not null. For
     * example, {"operation":"Request"} gives sourceUserId "" and ysGroupId "". If parsing fails,
     * the error is logged and all fields stay null.
     */
    public CustomContactNotificationMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            setOperation(jsonObj.optString("operation"));
            setSourceUserId(jsonObj.optString("sourceUserId"));
            setTargetUserId(jsonObj.optString("targetUserId"));
            setMessage(jsonObj.optString("message"));
            setExtra(jsonObj.optString("extra"));
            
            // User info is set only when a "user" object is present. Otherwise it keeps whatever
            // the superclass starts with.
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
            setYsGroupId(jsonObj.optString("ysgroupid"));

        } catch (JSONException e) {
            RLog.e("ContactNotificationMessage", "JSONException " + e.getMessage());
        }
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, operation);
        ParcelUtils.writeToParcel(dest, sourceUserId);
        ParcelUtils.writeToParcel(dest, targetUserId);
        ParcelUtils.writeToParcel(dest, message);
        ParcelUtils.writeToParcel(dest, extra);
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, ysGroupId);
    }

    /**
     * Android finds this static CREATOR field when rebuilding the message from a parcel, and it
     * delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<ContactNotificationMessage> CREATOR = new Parcelable.Creator() {

        @Override
        public CustomContactNotificationMessage createFromParcel(Parcel source) {
            return new CustomContactNotificationMessage(source);

        }

        @Override
        public CustomContactNotificationMessage[] newArray(int size) {
            return new CustomContactNotificationMessage[size];
        }
    };
}
