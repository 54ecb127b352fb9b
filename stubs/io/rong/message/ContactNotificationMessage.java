// Stand-in for RongCloud's ContactNotificationMessage: a friend request / answer notice
// (type "RC:ContactNtf"); the app names it only as a type.
package io.rong.message;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * Only operation and message are kept and encoded; RongCloud's version also carries source and
 * target user ids and an extra string.
 */
@MessageTag(value = "RC:ContactNtf", flag = 3)
public class ContactNotificationMessage extends MessageContent {
    private final String operation;
    private final String message;

    public ContactNotificationMessage(String operation, String message) {
        this.operation = operation;
        this.message = message;
    }

    public String getOperation() {
        return operation;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("operation", operation);
            json.putOpt("message", message);
        } catch (JSONException e) {
            return null;
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, operation);
        ParcelUtils.writeToParcel(dest, message);
    }
}
