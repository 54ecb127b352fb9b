// Stand-in for RongCloud's FileMessage: a picked file or picture sent by its local Uri (type "RC:FileMsg").
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * Only the local Uri, with its last segment as name, is kept; RongCloud's FileMessage also records
 * size, type and remote file URL.
 */
@MessageTag(value = "RC:FileMsg", flag = 3)
public class FileMessage extends MessageContent {
    private final Uri localPath;

    public static FileMessage obtain(Uri localPath) {
        return new FileMessage(localPath);
    }

    private FileMessage(Uri localPath) {
        this.localPath = localPath;
    }

    public Uri getLocalPath() {
        return localPath;
    }

    public String getName() {
        return localPath == null ? "" : localPath.getLastPathSegment();
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("localPath", localPath == null ? null : localPath.toString());
            json.put("name", getName());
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
        ParcelUtils.writeToParcel(dest, localPath == null ? null : localPath.toString());
    }

    public static final Creator<FileMessage> CREATOR = new Creator<FileMessage>() {
        @Override
        public FileMessage createFromParcel(Parcel in) {
            String p = ParcelUtils.readFromParcel(in);
            return new FileMessage(p == null ? null : Uri.parse(p));
        }

        @Override
        public FileMessage[] newArray(int size) {
            return new FileMessage[size];
        }
    };
}
