/*
 * Keeps the signed-in user's recent private contacts as two parallel lists, numeric UIDs and
 * custom user IDs, saved to a per-user JSON file. getInstance creates one shared instance lazily
 * and newInstance replaces it. The constructor loads the file only when IMUsersMgr reports a
 * positive own UID. insert checks the owner, the list consistency and the ID, resolves the ID to a
 * UID through three managers, then hands off to the superclass.
 */
package am.imsdk.model.im;

import am.imsdk.model.IMBaseUsersMgr;
import am.imsdk.model.IMParamJudge;
import am.imsdk.model.kefu.IMCustomerServiceMgr;
import am.imsdk.model.servicenumber.IMServiceNumberMgr;
import am.imsdk.model.userinfo.IMUsersMgr;
import am.imsdk.t.DTLog;
import am.imsdk.t.DTTool;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class IMPrivateRecentContacts extends IMBaseUsersMgr
{
	/**
	 * Declared volatile so that the double-checked lazy creation in getInstance gives other
	 * threads a fully built object.
	 */
	private volatile static IMPrivateRecentContacts sSingleton = null;
	
	@Override
	public String[] getEncryptedDirectory()
	{
		return new String[]{"IUM", DTTool.getEncodedString(mUID)};
	}

	@Override
	public String[] getDirectory()
	{
		return new String[]{"IMUserMsg", mUID + ""};
	}

	@Override
	public String getEncryptedFileName()
	{
		return "irc";
	}

	@Override
	public String getFileName()
	{
		return "IMRecentContacts";
	}

	@Override
	public String buildJson() throws JSONException
	{
		JSONObject jsb = new JSONObject();
		jsb.put("mUID", mUID);
		// The two lists are stored as separate arrays, and insert accepts new contacts only while
		// their sizes match.
		jsb.put("mUIDsList", new JSONArray(mUIDsList));
		jsb.put("mCustomUserIDsList", new JSONArray(mCustomUserIDsList));
		return jsb.toString();
	}

	@Override
	public void parseJson(JSONObject jsb) throws JSONException
	{
		if (jsb != null)
		{
			if (jsb.has("mUID"))
			{
				mUID = jsb.getLong("mUID");
			}
			
			if (jsb.has("mUIDsList"))
			{
				JSONArray jsobArr = jsb.getJSONArray("mUIDsList");
				
				// An empty stored array leaves the in-memory list unchanged instead of clearing
				// it.
				if (jsobArr != null && jsobArr.length() > 0)
				{
					mUIDsList.clear();
					
					for (int i = 0; i < jsobArr.length(); i ++)
					{
						mUIDsList.add(jsobArr.getLong(i));
					}
				}
			}
			
			if (jsb.has("mCustomUserIDsList"))
			{
				JSONArray jsobArr = jsb.getJSONArray("mCustomUserIDsList");
				
				if (jsobArr != null && jsobArr.length() > 0)
				{
					mCustomUserIDsList.clear();
					
					for (int i = 0; i < jsobArr.length(); i ++)
					{
						mCustomUserIDsList.add(jsobArr.getString(i));
					}
				}
			}
		}
	}

	@Override
	public void removeFileCallback()
	{
	}
	
	public static IMPrivateRecentContacts getInstance()
	{
		if (sSingleton == null)
		{
			synchronized (IMPrivateRecentContacts.class)
			{
				if (sSingleton == null)
				{
					sSingleton = new IMPrivateRecentContacts();
				}
			}
		}
		
		return sSingleton;
	}
	
	/**
	 * Replaces the current instance unconditionally, so the constructor reads the file again for
	 * whatever UID IMUsersMgr reports at that moment.
	 */
	public static void newInstance()
	{
		synchronized (IMPrivateRecentContacts.class)
		{
			sSingleton = new IMPrivateRecentContacts();
		}
	}
	
	public IMPrivateRecentContacts()
	{
		if (IMUsersMgr.getInstance().getMySelfUID() > 0)
		{
			mUID = IMUsersMgr.getInstance().getMySelfUID();
			readFromFile();
		}
	}
	
	public String notificationKey()
	{
		return "recentContactsChanged";
	}
	
	@Override
	public boolean insert(String customUserID)
	{
		if (mUID == 0)
		{
			DTLog.e("mUID == 0");
			return false;
		}
		
		// Refuses to insert when this instance was loaded for a different user from the one now
		// signed in.
		if (mUID != IMUsersMgr.getInstance().getMySelfUID())
		{
			DTLog.e("mUID != IMUsersMgr.getInstance().getMySelfUID(), mUID=" + mUID + " IMUsersMgr.getInstance().getMySelfUID()=" + IMUsersMgr.getInstance().getMySelfUID());
			return false;
		}
		
		if (mUIDsList == null)
		{
			DTLog.e("mUIDsList == null");
			return false;
		}
		
		if (mCustomUserIDsList == null)
		{
			DTLog.e("mCustomUserIDsList == null");
			return false;
		}
		
		if (mUIDsList.size() != mCustomUserIDsList.size())
		{
			DTLog.e("IMPrivateRecentContacts mUIDsList.size() != mCustomUserIDsList.size()");
			return false;
		}
		
		if (!IMParamJudge.isCustomUserIDLegal(customUserID))
		{
			DTLog.e("!IMParamJudge.isCustomUserIDLegal(customUserID),customUserID=" + customUserID);
			return false;
		}
		
		// The lookups run in order: customer service, then service number, then ordinary users.
		// The first nonzero UID wins, and if all three return 0 the ID is refused.
		long uid = 0;
		uid = IMCustomerServiceMgr.getInstance().getUID(customUserID);
		
		if (uid == 0)
		{
			uid = IMServiceNumberMgr.getInstance().getUID(customUserID);
		}
		
		if (uid == 0)
		{
			uid = IMUsersMgr.getInstance().getUID(customUserID);
		}
		
		if (uid == 0)
		{
			DTLog.w("uid == 0 , customUserID=" + customUserID);
			return false;
		}
		
		return super.insert(customUserID);
	}
}
