package imsdk.data.customerservice;

import am.imsdk.a2.IMSDKCustomerService2;
import am.imsdk.model.kefu.IMPrivateCSInfo;
import am.imsdk.t.DTLog;

import imsdk.data.IMMyself;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides operators to obtain service's information. Get service information include getid.
 */
final public class IMSDKCustomerService {

	/**
	 * mark whether the customer service is initialized
	 * @return true if the service is initialized
	 */
	public static boolean isInitialized() {
		// Every static member forwards to IMSDKCustomerService2. Only IMCustomerServiceInfo
		// carries logic of its own.
		return IMSDKCustomerService2.isInitialized();
	}
	
	/**
	 * set up the listener when the service finished to be initialized
	 * @param listener
	 */
	public static void setOnInitializedListener(IMMyself.OnInitializedListener listener) {
		
		IMSDKCustomerService2.setOnInitializedListener(listener);
	}

	/**
	 * Request a list of kefu ID. 
	 * This method should be called after IMMyself.setOnInitializedListener's onInitialized() method.
	 * @return List of kefu ID
	 * @deprecated
	 */
	@Deprecated
	public static ArrayList<String> getList() {
		
		return IMSDKCustomerService2.getList();
	}

	/**
	 * Get individual customer information with kefu ID.
	 * This method should be called after IMMyself.setOnInitializedListener's onInitialized() method.
	 * @param customerServiceID  string 
	 * @return IMCustomerServiceInfo instance.
	 *  
	 * @deprecated
	 */
	@Deprecated
	public static IMCustomerServiceInfo getCustomerServiceInfo(String customerServiceID) {
		
		return IMSDKCustomerService2.getCustomerServiceInfo(customerServiceID);
	}
	
	/**
	 * The class stored customer information.
	 * Use getID() and getEmail() to get information about a backstage customer service. 
	 *
	 * @deprecated 
	 */
	@Deprecated
	public final static class IMCustomerServiceInfo {
	
		private IMPrivateCSInfo mPrivateCSInfo;
		
		/**
		 * constructor with parameter as IMPrivateCSInfo.
		 * 
		 * @param csinfo
		 *   IMPrivateCSInfo instance, including customer service information.
		 */
		public IMCustomerServiceInfo(IMPrivateCSInfo csinfo) {
			// The reference is stored as given. Null is accepted because each getter checks for it
			// and returns "".
			mPrivateCSInfo = csinfo;
		}
		
		
		/**
		 * get customer ID.
		 * @return - 
		 * customer ID, or "" if missing
		 */
		public String getID() {
			
			// check the stored info
			if( mPrivateCSInfo == null) {
				// A missing info object and an empty ID both give "". Only the DTLog.e message
				// shows which case occurred.
				DTLog.e("mPrivateCSInfo == null");
				return "";
			}
			
			if( mPrivateCSInfo.getCustomUserID().length() == 0) {
				DTLog.e("mPrivateCSInfo.getCustomUserID().length() == 0");
				return "";
			}
			
			return mPrivateCSInfo.getCustomUserID();
		}
		
		/**
		 * get customer nickname.
		 * @return - 
		 * customer nickname, or "" if missing
		 */
		public String getNickName() {
			
			// check the stored info
			if( mPrivateCSInfo == null) {
				DTLog.e("mPrivateCSInfo == null");
				return "";
			}
			
			// The same pattern as getID applies here. Callers get "" instead of null, so a null
			// check on the result never fires for these two cases.
			if( mPrivateCSInfo.getNickName().length() == 0) {
				DTLog.e("mPrivateCSInfo.getNickName().length() == 0");
				return "";
			}
			
			return mPrivateCSInfo.getNickName();
		}
		
		/**
		 * get customer email information.
		 * @return 
		 * customer email string, or "" if missing
		 */
		public String getEmail() {
			
			// check the stored info
			if( mPrivateCSInfo == null) {
				DTLog.e("mPrivateCSInfo == null");
				return "";
			}

			if( mPrivateCSInfo.getEmail().length() == 0) {
				DTLog.e("mPrivateCSInfo.getEmail().length() == 0");
				return "";
			}
			
			return mPrivateCSInfo.getEmail();
		}
	}

	/**
	 * Request the other side for a conversation
	 *
	 * @param customerServiceID
	 * Specify the accountID of the working staff you want.
	 * @param timeoutInterval
	 * Timeout interval
	 * @param listener
	 * Callback when success or fail.
	 * @return
	 * Operations Instruction ID. 
	 * 
	 * @deprecated
	 */
	@Deprecated
	public static long request(String customerServiceID, long timeoutInterval, IMMyself.OnActionResultListener listener) {
		
		// The long result is whatever IMSDKCustomerService2.request returns. The listener is
		// passed through for the success or failure callback.
		return IMSDKCustomerService2.request(customerServiceID, timeoutInterval, listener);
	}
	
	///=============================================
	/// OnGetServiceNumberInfoListener
	///=============================================
	/**
	 * Get the work of account information.
	 */
	public interface OnGetServiceNumberInfoListener
	{
		/**
		 * The listener will be callback if success
		 * @param serviceNumberInfo
		 */
		public void onSuccess(IMServiceNumberInfo serviceNumberInfo);
		
		/**
		 * The listener will be callback if fail
		 * @param errMsg error msg
		 */
		public void onFailure(String errMsg);
	}
	
	/**
	 * Get a specified customer service agency information.
	 * @param serviceId
	 * @return
	 */
	public static IMServiceNumberInfo getServiceNumberInfo(String serviceId) {
		// This overload returns its result directly. The overload below reports through
		// OnGetServiceNumberInfoListener instead.
		return IMSDKCustomerService2.getServiceNumberInfo(serviceId);
	}
	
	/**
	 * Get a specified customer service agency information.
	 * @param serviceId
	 * @param listener
	 */
	public static void getServiceNumberInfo(String serviceId, OnGetServiceNumberInfoListener listener) {
		IMSDKCustomerService2.getServiceNumberInfo(serviceId, listener);
	}
	
	///=============================================
	/// OnGetBatchServiceNumberInfoListener
	///=============================================
	/**
	 * Get the work of account information.
	 */
	public interface OnGetBatchServiceNumberInfoListener
	{
		/**
		 * The listener will be callback if success
		 * @param serviceNumberInfoList
		 */
		public void onSuccess(List<IMServiceNumberInfo> serviceNumberInfoList);
		
		
		/**
		 * The listener will be callback if fail
		 * @param errMsg error msg
		 */
		public void onFailure(String errMsg);
	}
	
	/**
	 * Get customer service agency information.
	 * @param serviceIdList
	 * @param listener
	 */
	public static void getBatchServiceNumberInfo(List<String> serviceIdList, OnGetBatchServiceNumberInfoListener listener) {
		// The batch call reaches the List overload of getServiceNumberInfo in
		// IMSDKCustomerService2. No separately named batch method is called.
		IMSDKCustomerService2.getServiceNumberInfo(serviceIdList, listener);
	}
}
