/*
 * Holds app-wide settings and last-login data in one lazily created shared instance, and turns
 * them into a JSON string and back through the buildJson and parseJson overrides of the base file
 * model. buildJson writes each field under a key spelled exactly like the field name. parseJson
 * reads back only the keys that are present, so an absent key leaves the field at its default or
 * earlier value. newInstance swaps the shared instance for a fresh one holding defaults, dropping
 * whatever the old one held in memory.
 */
package am.imsdk.model;

import am.imsdk.model.base.BaseFileModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 应用设置的序列化缓存管理
 * </p>
 * 
 */
public class IMAppSettings extends BaseFileModel
{

	/**
	 * Starts as an empty string rather than null, so buildJson writes this key even when no app
	 * key has been set.
	 */
	private String mAppKey = "";
	/**
	 * 客户端数据版本号
	 */
	private int mClientDataVersion;

	private long mCustomerServiceUID;

	private long mSetupID;
	/**
	 * 上次自定义登录时的自定义id
	 */
	private String mLastLoginCustomUserID;
	/**
	 * 上次登录时的密码
	 */
	private String mLastLoginPassword;
	/**
	 * 是否启用自动登陆
	 */
	private boolean mAutoLogin = true;
	/**
	 * 一键登录时的自定义用户id
	 */
	private String mOneKeyLoginCustomUserID;
	/**
	 * 一键登录时的密码
	 */
	private String mOneKeyLoginPassword;
	/**
	 * 客服版本号
	 */
	private long mCustomerServiceVersion;
	/**
	 * 上次登录时的uid
	 */
	private long mLastLoginUid;
	/**
	 * 上次登录时的httptoken
	 */
	private String mLastLoginHttptoken;

	/**
	 * Double-checked locking: the unsynchronized first check skips the lock once the instance
	 * exists, and the second check inside the lock stops two threads that both saw null from each
	 * creating one.
	 */
	public static IMAppSettings getInstance()
	{
		if (sSingleton == null)
		{
			synchronized (IMAppSettings.class)
			{
				if (sSingleton == null)
				{
					sSingleton = new IMAppSettings();
				}
			}
		}
		return sSingleton;
	}

	/**
	 * Always replaces the instance, unlike getInstance. Callers still holding the earlier
	 * reference keep the old object and its values.
	 */
	public static void newInstance()
	{
		synchronized (IMAppSettings.class)
		{
			sSingleton = new IMAppSettings();
		}
	}

	/**
	 * volatile makes a fully constructed instance visible to threads taking the unlocked fast path
	 * in getInstance.
	 */
	private static volatile IMAppSettings sSingleton;

	@Override
	public String[] getEncryptedDirectory()
	{
		return null;
	}

	@Override
	public String[] getDirectory()
	{
		return null;
	}

	@Override
	public String getEncryptedFileName()
	{
		return "IAS";
	}

	@Override
	public String getFileName()
	{
		return "IMAppSettings";
	}

	/**
	 * Keys must stay spelled the same as those read in parseJson, or a saved value will not come
	 * back.
	 */
	@Override
	public String buildJson() throws JSONException
	{
		JSONObject jsonObject = new JSONObject();

		// With org.json, putting a null value removes the key. A null String field is therefore
		// left out, and parseJson later keeps whatever value the field already had.
		jsonObject.put("mAppKey", mAppKey);
		jsonObject.put("mClientDataVersion", mClientDataVersion);
		jsonObject.put("mCustomerServiceUID", mCustomerServiceUID);
		jsonObject.put("mSetupID", mSetupID);
		jsonObject.put("mLastLoginCustomUserID", mLastLoginCustomUserID);
		jsonObject.put("mLastLoginPassword", mLastLoginPassword);
		// Primitive fields are always written, so their keys are present even at defaults such as
		// 0 or the initial true for auto-login.
		jsonObject.put("mAutoLogin", mAutoLogin);
		jsonObject.put("mOneKeyLoginCustomUserID", mOneKeyLoginCustomUserID);
		jsonObject.put("mOneKeyLoginPassword", mOneKeyLoginPassword);
		jsonObject.put("mCustomerServiceVersion", mCustomerServiceVersion);
		jsonObject.put("mLastLoginUid", mLastLoginUid);
		jsonObject.put("mLastLoginHttptoken", mLastLoginHttptoken);

		return jsonObject.toString();
	}

	/**
	 * A null argument changes nothing. Fields are assigned in order, so if a later value has the
	 * wrong type (say mClientDataVersion holds "abc"), getInt throws after mAppKey has already
	 * been replaced, leaving a partial update.
	 */
	@Override
	public void parseJson(JSONObject data) throws JSONException
	{
		if (data != null)
		{
			if (data.has("mAppKey"))
			{
				mAppKey = data.getString("mAppKey");
			}
			if (data.has("mClientDataVersion"))
			{
				// org.json getInt also accepts a numeric string such as "5" and converts it.
				mClientDataVersion = data.getInt("mClientDataVersion");
			}
			if (data.has("mCustomerServiceUID"))
			{
				mCustomerServiceUID = data.getLong("mCustomerServiceUID");
			}
			if (data.has("mSetupID"))
			{
				mSetupID = data.getLong("mSetupID");
			}
			if (data.has("mLastLoginCustomUserID"))
			{
				mLastLoginCustomUserID = data.getString("mLastLoginCustomUserID");
			}
			if (data.has("mLastLoginPassword"))
			{
				mLastLoginPassword = data.getString("mLastLoginPassword");
			}

			if (data.has("mAutoLogin"))
			{
				// getBoolean accepts a real boolean or the strings "true" and "false"; other
				// values throw JSONException.
				mAutoLogin = data.getBoolean("mAutoLogin");
			}
			if (data.has("mOneKeyLoginCustomUserID"))
			{
				mOneKeyLoginCustomUserID = data.getString("mOneKeyLoginCustomUserID");
			}
			if (data.has("mOneKeyLoginPassword"))
			{
				mOneKeyLoginPassword = data.getString("mOneKeyLoginPassword");
			}

			if (data.has("mCustomerServiceVersion"))
			{
				mCustomerServiceVersion = data.getLong("mCustomerServiceVersion");
			}

			if (data.has("mLastLoginUid"))
			{
				mLastLoginUid = data.getLong("mLastLoginUid");
			}
			if (data.has("mLastLoginHttptoken"))
			{
				mLastLoginHttptoken = data.getString("mLastLoginHttptoken");
			}
		}
	}

	/**
	 * Left empty, so no extra cleanup happens here.
	 */
	@Override
	public void removeFileCallback()
	{
	}

	// ////////////////////////////////////////////////////////////////////////////////////////
	//
	// getter setter
	//
	// ////////////////////////////////////////////////////////////////////////////////////////
	public String getAppKey()
	{
		return mAppKey;
	}

	/**
	 * Setters only change the in-memory field; the new value appears in JSON only when buildJson
	 * runs again. A null passed here makes buildJson omit the key.
	 */
	public void setAppKey(String mAppKey)
	{
		this.mAppKey = mAppKey;
	}

	public int getClientDataVersion()
	{
		return mClientDataVersion;
	}

	public void setClientDataVersion(int mClientDataVersion)
	{
		this.mClientDataVersion = mClientDataVersion;
	}

	public long getCustomerServiceUID()
	{
		return mCustomerServiceUID;
	}

	public void setCustomerServiceUID(long mCustomerServiceUID)
	{
		this.mCustomerServiceUID = mCustomerServiceUID;
	}

	public long getSetupID()
	{
		return mSetupID;
	}

	public void setSetupID(long mSetupID)
	{
		this.mSetupID = mSetupID;
	}

	public String getLastLoginCustomUserID()
	{
		return mLastLoginCustomUserID;
	}

	public void setLastLoginCustomUserID(String mLastLoginCustomUserID)
	{
		this.mLastLoginCustomUserID = mLastLoginCustomUserID;
	}

	public String getLastLoginPassword()
	{
		return mLastLoginPassword;
	}

	public void setLastLoginPassword(String mLastLoginPassword)
	{
		this.mLastLoginPassword = mLastLoginPassword;
	}

	public boolean isAutoLogin()
	{
		return mAutoLogin;
	}

	public void setAutoLogin(boolean mAutoLogin)
	{
		this.mAutoLogin = mAutoLogin;
	}

	public String getOneKeyLoginCustomUserID()
	{
		return mOneKeyLoginCustomUserID;
	}

	public void setOneKeyLoginCustomUserID(String mOneKeyLoginCustomUserID)
	{
		this.mOneKeyLoginCustomUserID = mOneKeyLoginCustomUserID;
	}

	public String getOneKeyLoginPassword()
	{
		return mOneKeyLoginPassword;
	}

	public void setOneKeyLoginPassword(String mOneKeyLoginPassword)
	{
		this.mOneKeyLoginPassword = mOneKeyLoginPassword;
	}

	public long getCustomerServiceVersion()
	{
		return mCustomerServiceVersion;
	}

	public void setCustomerServiceVersion(long mCustomerServiceVersion)
	{
		this.mCustomerServiceVersion = mCustomerServiceVersion;
	}

	public long getLastLoginUid()
	{
		return mLastLoginUid;
	}

	public void setLastLoginUid(long mLastLoginUid)
	{
		this.mLastLoginUid = mLastLoginUid;
	}

	public String getLastLoginHttptoken()
	{
		return mLastLoginHttptoken;
	}

	/**
	 * Same as the other setters: a null token drops its key from the next buildJson output.
	 */
	public void setLastLoginHttptoken(String mLastLoginHttptoken)
	{
		this.mLastLoginHttptoken = mLastLoginHttptoken;
	}

}
