/*
 * Sends one message to another user in two steps run by the inherited step machine. Step 1 uploads
 * a payload when there is one: audio or photo bytes, or, for Normal, Custom and CustomViewText
 * content over 400 characters, the Base64 text of an IMFileText. The upload listener re-keys the
 * local file model from its client ID to the server file ID and calls nextStep. Step 2 passes
 * mRealUserMsg, when step 1 set it, or else the original message, to the base user send. The saved
 * status is 1 while sending, 0 after success and -1 after failure. The sender must be the current
 * user.
 */
package am.imsdk.action.ammsgs;

import am.imsdk.action.IMAction;
import am.imsdk.action.fileserver.IMActionUploadFile;
import am.imsdk.model.IMParamJudge;
import am.imsdk.model.amim.IMUserMsg;
import am.imsdk.model.amim.IMUserMsgsMgr;
import am.imsdk.model.serverfile.audio.IMAudio;
import am.imsdk.model.serverfile.audio.IMAudiosMgr;
import am.imsdk.model.serverfile.image.IMImagePhoto;
import am.imsdk.model.serverfile.image.IMImagesMgr;
import am.imsdk.t.DTLog;
import am.imsdk.t.DTTool;

import android.util.Log;

import imsdk.data.IMMyself;

import java.io.UnsupportedEncodingException;

/**
 * 发送消息
 */
final public class IMActionSendUserMsg extends IMAction {

	/**
	 * 需要发送的消息 ，请赋值
	 */
	public IMUserMsg mUserMsg;

	/**
	 * With no message set, this reports an SDK error without starting. Otherwise the inherited
	 * begin runs first, and then status 1 is saved. A failed save also ends in an SDK error.
	 */
	@Override
	public void begin() {

		if (this.mUserMsg == null) {
			DTLog.w("doneWithIMSDKError!");
			this.doneWithIMSDKError();

		} else {
			super.begin();

			this.mUserMsg.setStatus(1);

			if (!this.mUserMsg.saveFile()) {
				DTLog.w("doneWithIMSDKError!");
				this.doneWithIMSDKError();
			}
		}
	}

	/**
	 * When content exceeded 400 characters, only the wrapper reached the server, so its message ID
	 * and server send time are copied onto the visible message. The message ID is logged after
	 * that copy, and the message is then handed to moveUnsentUserMsgToBeSent and saved with status
	 * 0.
	 */
	@Override
	public void onActionDone() {

		if (this.mUserMsg.getContent().length() > IMActionSendUserMsg.IMTextMaxLength) {
			this.mRealUserMsg.setStatus(0);
			this.mRealUserMsg.saveFile();

			this.mUserMsg.setMsgID(this.mRealUserMsg.getMsgID());
			this.mUserMsg.setServerSendTime(this.mRealUserMsg.getServerSendTime());
		}

		Log.i("imsdk", "send message success ! messageID=" + this.mUserMsg.getMsgID());
		IMUserMsgsMgr.getInstance().moveUnsentUserMsgToBeSent(this.mUserMsg);

		this.mUserMsg.setStatus(0);
		this.mUserMsg.saveFile();
	}

	/**
	 * Status -1 is saved so the failure outlasts this action; errorInfo is not kept.
	 */
	@Override
	public void onActionFailed(String errorInfo) {
		this.mUserMsg.setStatus(-1);
		this.mUserMsg.saveFile();
	}

	/**
	 * This is the upload payload for step 1. It stays null when step 1 skips the upload.
	 */
	private byte[] mBuffer;

	/**
	 * This rejects a null message, a null or Unit type, a received message and an illegal
	 * recipient ID. Each of these ends in an SDK error.
	 */
	@Override
	public void onActionBegan() {

		if (this.mUserMsg == null) {
			DTLog.w("doneWithIMSDKError!");
			this.doneWithIMSDKError();

		} else if (this.mUserMsg.getUserMsgType() == null) {
			DTLog.w("doneWithIMSDKError!");
			this.doneWithIMSDKError();

		} else if (this.mUserMsg.getUserMsgType() == IMUserMsg.UserMsgType.Unit) {
			DTLog.w("doneWithIMSDKError!");
			this.doneWithIMSDKError();

		} else if (this.mUserMsg.isIsRecv()) {
			DTLog.w("doneWithIMSDKError!");
			this.doneWithIMSDKError();

		} else if (!IMParamJudge.isCustomUserIDLegal(this.mUserMsg.getToCustomUserID())) {
			DTLog.w("doneWithIMSDKError!");
			this.doneWithIMSDKError();

		} else {

			// Null content becomes empty, so later length() calls never see null.
			if (this.mUserMsg.getContent() == null) {
				this.mUserMsg.setContent("");
			}

			// A missing or illegal sender is filled with the current user's ID. Any other sender
			// that differs from the current user is rejected just below.
			if (!IMParamJudge.isCustomUserIDLegal(this.mUserMsg.getFromCustomUserID())) {
				this.mUserMsg.setFromCustomUserID(IMMyself.getCustomUserID());
			}

			if (!this.mUserMsg.getFromCustomUserID().equals(IMMyself.getCustomUserID())) {
				DTLog.w("doneWithIMSDKError!");
				this.doneWithIMSDKError();

			} else if (this.mUserMsg.getClientSendTime() == 0) {
				DTLog.w("doneWithIMSDKError!");
				this.doneWithIMSDKError();
			}
		}
	}

	/**
	 * This is the inline text limit in characters. Content of 400 goes straight to step 2, and 401
	 * is uploaded as a file.
	 */
	public static final int IMTextMaxLength = 400;
	/**
	 * 底层消息
	 */
	private IMUserMsg mRealUserMsg;

	/**
	 * Step 1 ends by calling nextStep, directly or from the upload listener, or by reporting an
	 * error. Step 2 finishes the action through the base send's listeners.
	 */
	@Override
	public void onActionStepBegan(int step) {

		switch (step) {
		case 1: {

			switch (this.mUserMsg.getUserMsgType()) {
			/* 文件 */
			case Audio: {
				// An empty audio buffer is an SDK error here, with no read from disk. A missing
				// local file is written before the buffer is taken.
				IMAudio audio = IMAudiosMgr.getInstance().getAudio(this.mUserMsg.getFileID());

				if (audio.getBuffer() == null || audio.getBuffer().length == 0) {
					DTLog.w("doneWithIMSDKError!");
					this.doneWithIMSDKError();
					return;
				}

				if (!audio.isLocalFileExist()) {
					audio.saveFile();
				}

				this.mBuffer = audio.getBuffer();
			}
				break;

			/* 文件 */
			case Photo: {
				IMImagePhoto photo = IMImagesMgr.getInstance().getPhoto(this.mUserMsg.getFileID());

				// This fails only when the buffer is empty and the disk read also fails.
				if ((photo.getBuffer() == null || photo.getBufferLength() == 0) && !photo.readFromFile()) {
					DTLog.w("doneWithIMSDKError!");
					this.doneWithIMSDKError();
					return;
				}

				if (!photo.isLocalFileExist()) {
					photo.saveFile();
				}

				this.mBuffer = photo.getBuffer();
				break;
			}

			case Normal:
			case Custom: {
				// 内容长度大于400,提交文件
				// 不超过400,直接提交底层
				if (this.mUserMsg.getContent().length() <= IMActionSendUserMsg.IMTextMaxLength) {
					this.nextStep();
					return;
				}

				// The file text is obtained by passing the message's file ID, saved, and its
				// Base64 text in UTF-8 becomes the upload payload.
				IMFileText fileText = IMFileTextsMgr.getInstance().getFileTextWithText(this.mUserMsg.getFileID());
				fileText.saveFile();

				try {
					// 提交文件
					this.mBuffer = DTTool.getBase64EncodedString(fileText.getText()).getBytes("UTF8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					DTLog.w("doneWithIMSDKError!");
					this.doneWithIMSDKError();
					return;
				}

				// This builds the wrapper that step 2 sends: the current user as sender, the same
				// recipient and client send time, a FileText type, and the file text's ID as
				// content.
				this.mRealUserMsg = new IMUserMsg();
				this.mRealUserMsg.setFromCustomUserID(IMMyself.getCustomUserID());
				this.mRealUserMsg.setToCustomUserID(this.mUserMsg.getToCustomUserID());
				this.mRealUserMsg.setClientSendTime(this.mUserMsg.getClientSendTime());

				if (this.mUserMsg.getUserMsgType() == IMUserMsg.UserMsgType.Normal) {
					this.mRealUserMsg.setUserMsgType(IMUserMsg.UserMsgType.NormalFileText);

				} else {
					this.mRealUserMsg.setUserMsgType(IMUserMsg.UserMsgType.CustomFileText);
				}

				this.mRealUserMsg.setContent(fileText.getFileID());
			}
				break;
			// This takes the same path as Normal and Custom, but it gives the wrapper the
			// CustomViewFileText type.
			case CustomViewText:{
				// 内容长度大于400,提交文件
				// 不超过400,直接提交底层
				if (this.mUserMsg.getContent().length() <= IMActionSendUserMsg.IMTextMaxLength) {
					this.nextStep();
					return;
				}

				IMFileText fileText = IMFileTextsMgr.getInstance().getFileTextWithText(this.mUserMsg.getFileID());
				fileText.saveFile();

				try {
					// 提交文件
					this.mBuffer = DTTool.getBase64EncodedString(fileText.getText()).getBytes("UTF8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					DTLog.w("doneWithIMSDKError!");
					this.doneWithIMSDKError();
					return;
				}

				this.mRealUserMsg = new IMUserMsg();
				this.mRealUserMsg.setFromCustomUserID(IMMyself.getCustomUserID());
				this.mRealUserMsg.setToCustomUserID(this.mUserMsg.getToCustomUserID());
				this.mRealUserMsg.setClientSendTime(this.mUserMsg.getClientSendTime());

				if (this.mUserMsg.getUserMsgType() == IMUserMsg.UserMsgType.Normal) {
					this.mRealUserMsg.setUserMsgType(IMUserMsg.UserMsgType.NormalFileText);

				} else {
					this.mRealUserMsg.setUserMsgType(IMUserMsg.UserMsgType.CustomViewFileText);
				}

				this.mRealUserMsg.setContent(fileText.getFileID());
			}
			break;

			// Other types have nothing to upload and go straight to step 2.
			default:
				this.nextStep();
				return;
			}

			// A failed upload ends this action with the same error info.
			IMActionUploadFile action = new IMActionUploadFile();
			action.mOnActionFailedListener = new OnActionFailedListener() {

				@Override
				public void onActionFailed(String errorInfo) {
					IMActionSendUserMsg.this.done(errorInfo);
				}
			};
			// After upload, each file model is re-keyed to the server ID in action.mFileID: the
			// manager mapping is replaced, the model's ID is set, and the model is saved again.
			action.mOnActionDoneListener = new OnActionDoneListener() {

				@Override
				public void onActionDone() {

					switch (IMActionSendUserMsg.this.mUserMsg.getUserMsgType()) {
					case Audio: {
						// For audio and photo, the message itself is what step 2 sends.
						IMActionSendUserMsg.this.mRealUserMsg = IMActionSendUserMsg.this.mUserMsg;

						IMAudio audio = IMAudiosMgr.getInstance().getAudio(IMActionSendUserMsg.this.mUserMsg.getFileID());
						audio.removeFile();

						IMAudiosMgr.getInstance().replaceClientFileID(audio.getFileID(), action.mFileID);
						audio.setFileID(action.mFileID);
						audio.saveFile();
					}
						break;

					case Photo: {
						IMActionSendUserMsg.this.mRealUserMsg = IMActionSendUserMsg.this.mUserMsg;

						IMImagePhoto photo = IMImagesMgr.getInstance().getPhoto(IMActionSendUserMsg.this.mUserMsg.getFileID());
						photo.removeFile();

						IMImagesMgr.getInstance().replacePhotoFileID(photo.getFileID(), action.mFileID);
						photo.setFileID(action.mFileID);
						photo.saveFile();
					}
						break;

					case Normal:
					case Custom:
					case CustomViewText: {

						// Long text needs the wrapper from step 1; without it the action ends with
						// an SDK error.
						if (IMActionSendUserMsg.this.mRealUserMsg == null) {
							DTLog.w("doneWithIMSDKError!");
							IMActionSendUserMsg.this.doneWithIMSDKError();
							return;
						}

						// The lookup uses the message's file ID. A missing entry or a missing
						// local file ends in an SDK error.
						IMFileText fileText = IMFileTextsMgr.getInstance().getFileText(IMActionSendUserMsg.this.mUserMsg.getFileID());

						if (fileText == null) {
							DTLog.w("doneWithIMSDKError!");
							IMActionSendUserMsg.this.doneWithIMSDKError();
							return;
						}

						if (!fileText.isLocalFileExist()) {
							DTLog.w("doneWithIMSDKError!");
							IMActionSendUserMsg.this.doneWithIMSDKError();
							return;
						}

						// The stored copy is removed before the model is re-keyed and saved under
						// the server ID.
						fileText.removeFile();

						IMFileTextsMgr.getInstance().replace(fileText.getFileID(), action.mFileID);
						fileText.setFileID(action.mFileID);
						fileText.saveFile();
					}
						break;

					default:
						DTLog.w("doneWithIMSDKError!");
						IMActionSendUserMsg.this.doneWithIMSDKError();
						return;
					}

					// The server file ID goes onto the message that step 2 sends, and then the
					// action advances.
					if (IMActionSendUserMsg.this.mRealUserMsg == null) {
						DTLog.w("doneWithIMSDKError!");
						IMActionSendUserMsg.this.doneWithIMSDKError();

					} else {
						IMActionSendUserMsg.this.mRealUserMsg.setFileID(action.mFileID);
						IMActionSendUserMsg.this.nextStep();
					}
				}

			};
			// The listeners and the buffer are both set before begin starts the upload.
			action.mBuffer = this.mBuffer;
			action.begin();
		}
			break;

		case 2: {
			IMActionSendBaseUserMsg action = new IMActionSendBaseUserMsg();

			// This sends the wrapper or the audio/photo message set in step 1, or else the
			// original message. Done and failed here finish this action.
			if (this.mRealUserMsg != null) {
				action.mUserMsg = this.mRealUserMsg;

			} else {
				action.mUserMsg = this.mUserMsg;
			}

			action.mOnActionDoneEndListener = new OnActionDoneEndListener() {

				@Override
				public void onActionDoneEnd() {
					IMActionSendUserMsg.this.done();
				}
			};
			action.mOnActionFailedListener = new OnActionFailedListener() {

				@Override
				public void onActionFailed(String errorInfo) {
					IMActionSendUserMsg.this.done(errorInfo);
				}
			};
			action.begin();
		}
			break;

		default:
			break;
		}
	}

	/**
	 * The two steps are the upload, which may be skipped, and the base send.
	 */
	public IMActionSendUserMsg() {
		super();
		this.mStepCount = 2;
	}
}
