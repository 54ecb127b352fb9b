/*
 * Holds the current user's nearby-users result: the query longitude and latitude, plus the UID and
 * custom user ID lists inherited from IMBaseUsersMgr. It supplies JSON serialization and per-user
 * directory and file names for storage. A lazily created singleton is bound to the UID read when
 * it is constructed, and newInstance replaces it so that a later UID is used. The search state and
 * page number live only in memory and are never written to JSON.
 */
package am.imsdk.model;

import am.imsdk.model.userinfo.IMUsersMgr;
import am.imsdk.t.DTTool;

import imsdk.data.around.IMMyselfAround;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class IMPrivateAroundUsers extends IMBaseUsersMgr {
	private double mLongitude; 	//经度
	private double mLatitude; 	//纬度
	private IMMyselfAround.State mState = IMMyselfAround.State.Normal;
	private int mPage = 0;
	
	public IMPrivateAroundUsers(){
		super();
		
		// When the UID is 0, stored data is not loaded, and the lists stay as the base class set
		// them up.
		mUID = IMUsersMgr.getInstance().getMySelfUID();
		if(0 != mUID)
			readFromFile();
	}

	@Override
	public String[] getEncryptedDirectory() {
		String[] directory = {"IAUM"};
		return directory;
	}

	@Override
	public String[] getDirectory() {
		return new String[]{"IMAroundUsersMgr"};
	}

	@Override
	public String getEncryptedFileName() {
		// Both the encrypted and the plain file names derive from mUID, so each user's data is
		// kept in a separate file.
		return DTTool.getEncodedString(mUID);
	}

	@Override
	public String getFileName() {
		return "" + mUID;
	}

	@Override
	public void removeFileCallback() {}

	@Override
	public String buildJson() throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("mLongitude", mLongitude);
		obj.put("mLatitude", mLatitude);
		obj.put("mUIDsList", new JSONArray(mUIDsList));
		obj.put("mCustomUserIDsList", new JSONArray(mCustomUserIDsList));
		return obj.toString();
	}

	/**
	 * Missing keys keep their current values, and an empty array leaves the matching list
	 * untouched rather than clearing it. A non-empty array replaces the list. The keys match those
	 * written by buildJson.
	 */
	@Override
	public void parseJson(JSONObject json) throws JSONException {
		JSONArray array = null;
		
		if(null == json)return;
		
		if(json.has("mLongitude"))mLongitude = json.getDouble("mLongitude");
		if(json.has("mLatitude"))mLatitude = json.getDouble("mLatitude");
		if(json.has("mUIDsList")){
			array = json.getJSONArray("mUIDsList");
			if(null != array && 0 < array.length()){
				mUIDsList.clear();
				for(int i = 0 ; i < array.length() ; i++){
					mUIDsList.add(array.getLong(i));
				}
			}
		}
		if(json.has("mCustomUserIDsList")){
			array = json.getJSONArray("mCustomUserIDsList");
			if(null != array && 0 < array.length()){
				mCustomUserIDsList.clear();
				for(int i = 0 ; i < array.length() ; i++){
					mCustomUserIDsList.add(array.getString(i));
				}
			}
		}
	}
	
	// pages hold 28 users each
	public ArrayList<String> getUsersInLastPage(){
		// Integer division puts entries 0 to 27 on page 0. With 60 IDs, (60 - 1) / 28 = 2, so the
		// loop starts at 56 and returns 4 IDs. An empty list gives (0 - 1) / 28 = 0 and an empty
		// result.
		int lastPage = (mCustomUserIDsList.size() - 1) / 28;
		ArrayList<String> result = new ArrayList<String>();
		for(int i = lastPage * 28 ; i < mCustomUserIDsList.size() ; i++){
			result.add(mCustomUserIDsList.get(i));
		}
		return result;
	}

	private static volatile IMPrivateAroundUsers sSingleton = null;
	
	public static IMPrivateAroundUsers getInstance() {
		
		// This is double-checked locking. The volatile field lets threads that skip the lock see a
		// fully constructed instance.
		if(null == sSingleton)synchronized (IMPrivateAroundUsers.class) {
			if(null == sSingleton) sSingleton = new IMPrivateAroundUsers();
		}
			
		return sSingleton;
	}
	
	/**
	 * Replaces the singleton unconditionally; the new constructor re-reads the current UID and
	 * that user's stored data.
	 */
	public static void newInstance(){
		synchronized (IMPrivateAroundUsers.class) {
			sSingleton = new IMPrivateAroundUsers();
		}
	}

	public double getLongitude() {
		return mLongitude;
	}

	public void setLongitude(double longitude) {
		mLongitude = longitude;
	}

	public double getLatitude() {
		return mLatitude;
	}

	public void setLatitude(double latitude) {
		mLatitude = latitude;
	}

	public IMMyselfAround.State getState() {
		return mState;
	}

	public void setState(IMMyselfAround.State state) {
		mState = state;
	}

	public int getPage() {
		return mPage;
	}

	public void setPage(int page) {
		mPage = page;
	}

}
