/*
 * Holds one service number's uid, id, name, file id and description. BaseFileModel stores these in
 * a file named after the uid, inside the directory names that IMServiceNumberMgr also uses. The
 * uid must be set before reading or saving, because both file names are derived from it.
 */
package am.imsdk.model.servicenumber;

import am.imsdk.model.base.BaseFileModel;
import am.imsdk.t.DTTool;

import org.json.JSONException;
import org.json.JSONObject;

public class IMServiceNumberModel extends BaseFileModel {

    // 服务号uid
    private long mUID;

    // 服务号id
    private String mServiceId;
    // 服务号名字
    private String mServiceName;
    // 文件id
    private String mServiceFileID;
    // 服务号描述
    private String mServiceDesc;

    @Override
    public String[] getEncryptedDirectory() {
        return new String[] {"ISNI"};
    }

    @Override
    public String[] getDirectory() {
        return new String[] {"IMServiceNumberInfo"};
    }

    @Override
    public String getEncryptedFileName() {
        // Derived from mUID, like getFileName, so each uid maps to its own file and changing the
        // uid changes which file is used.
        return DTTool.getEncodedString(mUID);
    }

    @Override
    public String getFileName() {
        // The decimal uid, e.g. 10086 -> "10086".
        return "" + mUID;
    }

    @Override
    public String buildJson() throws JSONException {
        // org.json removes a key whose value is null, so unset strings are simply absent from the
        // file.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mUID", mUID);
        jsonObject.put("mServiceId", mServiceId);
        jsonObject.put("mServiceName", mServiceName);
        jsonObject.put("mServiceFileID", mServiceFileID);
        jsonObject.put("mServiceDesc", mServiceDesc);
        return jsonObject.toString();
    }

    @Override
    public void parseJson(JSONObject json) throws JSONException {
        // Only keys that are present overwrite fields, so anything missing from the file keeps its
        // current value, including the uid set before reading.
        if (null != json) {
            if (json.has("mUID")) {
                mUID = json.getLong("mUID");
            }
            if (json.has("mServiceId")) {
                mServiceId = json.getString("mServiceId");
            }
            if (json.has("mServiceName")) {
                mServiceName = json.getString("mServiceName");
            }
            if (json.has("mServiceFileID")) {
                mServiceFileID = json.getString("mServiceFileID");
            }
            if (json.has("mServiceDesc")) {
                mServiceDesc = json.getString("mServiceDesc");
            }
        }
    }

    @Override
    public void removeFileCallback() {}

    public long getUID() {
        return mUID;
    }

    public void setUID(long mUID) {
        this.mUID = mUID;
    }

    public String getServiceId() {
        return mServiceId;
    }

    public void setServiceId(String mServiceId) {
        this.mServiceId = mServiceId;
    }

    public String getServiceName() {
        return mServiceName;
    }

    public void setServiceName(String mServiceName) {
        this.mServiceName = mServiceName;
    }

    public String getServiceFileID() {
        return mServiceFileID;
    }

    public void setServiceFileID(String mServiceFileID) {
        this.mServiceFileID = mServiceFileID;
    }

    public String getServiceDesc() {
        return mServiceDesc;
    }

    public void setServiceDesc(String mServiceDesc) {
        this.mServiceDesc = mServiceDesc;
    }

}
