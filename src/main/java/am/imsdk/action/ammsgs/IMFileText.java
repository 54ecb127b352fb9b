/*
 * Holds a long text as a stored file model with a file ID and the text, serialized to JSON under
 * the keys mFileID and mText. The plain layout uses the IMFileText directory and the file ID as
 * the file name. The encrypted layout uses the IFT directory and the MD5 of the file ID, so
 * changing the ID changes where the file is saved.
 */
package am.imsdk.action.ammsgs;

import am.imsdk.model.base.BaseFileModel;
import am.imsdk.t.DTTool;

import org.json.JSONException;
import org.json.JSONObject;

public final class IMFileText extends BaseFileModel {

	@Override
	public String[] getEncryptedDirectory() {
		return new String[] { "IFT" };
	}

	@Override
	public String[] getDirectory() {
		return new String[] { "IMFileText" };
	}

	@Override
	public String getEncryptedFileName() {
		return DTTool.getMD5String(this.mFileID);
	}

	@Override
	public String getFileName() {
		return this.mFileID;
	}

	@Override
	public String buildJson() throws JSONException {

		JSONObject jsonObject = new JSONObject();
		jsonObject.put("mFileID", this.mFileID);
		jsonObject.put("mText", this.mText);
		return jsonObject.toString();
	}

	@Override
	public void parseJson(JSONObject json) throws JSONException {

		// A null object or a missing key leaves the current field unchanged.
		if (json != null) {

			if (json.has("mFileID")) {
				this.mFileID = json.getString("mFileID");
			}

			if (json.has("mText")) {
				this.mText = json.getString("mText");
			}
		}
	}

	private String mFileID;

	public String getFileID() {
		return this.mFileID;
	}

	public void setFileID(String fileID) {
		this.mFileID = fileID;
	}

	private String mText;

	public String getText() {
		return this.mText;
	}

	public void setText(String text) {
		this.mText = text;
	}

	/**
	 * Removing the file triggers nothing further.
	 */
	@Override
	public void removeFileCallback() {
		// 不做任何回调
	}
}
