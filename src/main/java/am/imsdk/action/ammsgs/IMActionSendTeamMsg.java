/*
 * Sends one team message in two steps run by the inherited step machine. Step 1 uploads a payload
 * when there is one: audio or photo bytes, or, for Normal and Custom text over 400 characters, the
 * text stored as an IMFileText and Base64-encoded. The upload listener moves the local file model
 * from its client ID to the server file ID, then calls nextStep. Step 2 passes mRealTeamMsg, when
 * step 1 set it, or else the original message, to the base team send. The saved status is 1 while
 * sending, 0 after success and -1 after failure.
 */
package am.imsdk.action.ammsgs;

import am.imsdk.action.IMAction;
import am.imsdk.action.fileserver.IMActionUploadFile;
import am.imsdk.model.IMParamJudge;
import am.imsdk.model.amimteam.IMTeamMsg;
import am.imsdk.model.amimteam.IMTeamMsgsMgr;
import am.imsdk.model.serverfile.audio.IMAudio;
import am.imsdk.model.serverfile.audio.IMAudiosMgr;
import am.imsdk.model.serverfile.image.IMImagePhoto;
import am.imsdk.model.serverfile.image.IMImagesMgr;
import am.imsdk.t.DTLog;
import am.imsdk.t.DTTool;

import imsdk.data.IMMyself;

import java.io.UnsupportedEncodingException;

/**
 * 发送群消息
 */
final public class IMActionSendTeamMsg extends IMAction {

	/**
	 * 需要发送的消息 ，请赋值
	 */
	public IMTeamMsg mTeamMsg;

	/**
	 * With no message set, this reports an SDK error without starting. Otherwise the inherited
	 * begin runs first, and then status 1 is saved on the message.
	 */
	@Override
	public void begin() {

		if (this.mTeamMsg == null) {
			DTLog.w("doneWithIMSDKError!");
			this.doneWithIMSDKError();
		} else {
			super.begin();

			this.mTeamMsg.setStatus(1);
			this.mTeamMsg.saveFile();
		}
	}

	/**
	 * Only the wrapper went to the server when content was long, so its server message ID and send
	 * time are copied back to the visible message. For example, 401 characters takes this branch
	 * and 400 does not. The message is then handed to moveUnsentTeamMsgToBeSent and saved with
	 * status 0.
	 */
	@Override
	public void onActionDone() {

		if (this.mTeamMsg.getContent().length() > IMActionSendTeamMsg.IMTextMaxLength) {
			this.mRealTeamMsg.setStatus(0);
			this.mRealTeamMsg.saveFile();

			this.mTeamMsg.setMsgID(this.mRealTeamMsg.getMsgID());
			this.mTeamMsg.setServerSendTime(this.mRealTeamMsg.getServerSendTime());
		}

		IMTeamMsgsMgr.getInstance().moveUnsentTeamMsgToBeSent(this.mTeamMsg);

		this.mTeamMsg.setStatus(0);
		this.mTeamMsg.saveFile();
	}

	/**
	 * Status -1 is saved so the failure outlasts this action; errorInfo is not kept.
	 */
	@Override
	public void onActionFailed(String errorInfo) {
		this.mTeamMsg.setStatus(-1);
		this.mTeamMsg.saveFile();
	}

	/**
	 * This is the upload payload for step 1: audio or photo bytes, or the UTF-8 bytes of the
	 * Base64 text. It stays null when step 1 skips the upload.
	 */
	private byte[] mBuffer;

	/**
	 * This rejects a null message, a null or Unit type, a received message and an illegal team ID.
	 * Each of these ends in an SDK error.
	 */
	@Override
	public void onActionBegan() {

		if (this.mTeamMsg == null) {
			DTLog.w("doneWithIMSDKError!");
			this.doneWithIMSDKError();

		} else if (this.mTeamMsg.getTeamMsgType() == null) {
			DTLog.w("doneWithIMSDKError!");
			this.doneWithIMSDKError();

		} else if (this.mTeamMsg.getTeamMsgType() == IMTeamMsg.TeamMsgType.Unit) {
			DTLog.w("doneWithIMSDKError!");
			this.doneWithIMSDKError();

		} else if (this.mTeamMsg.isIsRecv()) {
			DTLog.w("doneWithIMSDKError!");
			this.doneWithIMSDKError();

		} else if (!IMParamJudge.isTeamIDLegal(this.mTeamMsg.getTeamID())) {
			DTLog.w("doneWithIMSDKError!");
			this.doneWithIMSDKError();

		} else {

			// Null content becomes empty, so the length() calls in step 1 and onActionDone never
			// see null.
			if (this.mTeamMsg.getContent() == null) {
				this.mTeamMsg.setContent("");
			}

			// A zero client send time is rejected; the wrapper built in step 1 copies this value.
			if (this.mTeamMsg.getClientSendTime() == 0) {
				DTLog.w("doneWithIMSDKError!");
				this.doneWithIMSDKError();
			}

		}
	}

	/**
	 * This is the inline text limit in characters. Normal or Custom content of 400 goes straight
	 * to step 2, and 401 is uploaded as a file.
	 */
	public static final int IMTextMaxLength = 400;
	/**
	 * 群底层消息
	 */
	private IMTeamMsg mRealTeamMsg;

	/**
	 * Step 1 ends by calling nextStep, either directly or from the upload listener, or by
	 * reporting an error. Step 2 finishes the whole action through the base send's listeners.
	 */
	@Override
	public void onActionStepBegan(int step) {

		switch (step) {
		case 1: {

			switch (this.mTeamMsg.getTeamMsgType()) {

			/* 文件 */
			case Audio: {
				// The audio is reloaded from disk when its buffer is empty and written out when no
				// local file exists, before its buffer is taken for upload.
				IMAudio audio = IMAudiosMgr.getInstance().getAudio(this.mTeamMsg.getFileID());

				if (audio.getBuffer() == null || audio.getBuffer().length == 0) {
					audio.readFromFile();
				}

				if (!audio.isLocalFileExist()) {
					audio.saveFile();
				}

				this.mBuffer = audio.getBuffer();
			}
				break;

			/* 图片 */
			case Photo: {
				IMImagePhoto photo = IMImagesMgr.getInstance().getPhoto(this.mTeamMsg.getFileID());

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
				if (this.mTeamMsg.getContent().length() <= IMActionSendTeamMsg.IMTextMaxLength) {
					this.nextStep();
					return;
				}

				// Long text is kept as an IMFileText, saved, and its Base64 form in UTF-8 becomes
				// the upload payload.
				IMFileText fileText = IMFileTextsMgr.getInstance().getFileTextWithText(this.mTeamMsg.getContent());
				fileText.saveFile();

				try {
					this.mBuffer = DTTool.getBase64EncodedString(fileText.getText()).getBytes("UTF8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					DTLog.w("doneWithIMSDKError!");
					this.doneWithIMSDKError();
					return;
				}

				// This builds the wrapper that step 2 sends: the current user as sender, the same
				// team and client send time, the FileText type matching Normal or Custom, and the
				// file text's ID as content.
				this.mRealTeamMsg = new IMTeamMsg();
				this.mRealTeamMsg.setFromCustomUserID(IMMyself.getCustomUserID());
				this.mRealTeamMsg.setTeamID(this.mTeamMsg.getTeamID());
				this.mRealTeamMsg.setClientSendTime(this.mTeamMsg.getClientSendTime());

				if (this.mTeamMsg.getTeamMsgType() == IMTeamMsg.TeamMsgType.Normal) {
					this.mRealTeamMsg.setTeamMsgType(IMTeamMsg.TeamMsgType.NormalFileText);

				} else {
					this.mRealTeamMsg.setTeamMsgType(IMTeamMsg.TeamMsgType.CustomFileText);
				}

				this.mRealTeamMsg.setContent(fileText.getFileID());
			}
				break;

			// Other types have nothing to upload and go straight to step 2.
			default:
				this.nextStep();
				return;
			}

			IMActionUploadFile action = new IMActionUploadFile();
			// A failed upload ends this action with the same error info.
			action.mOnActionFailedEndListener = new OnActionFailedEndListener() {

				@Override
				public void onActionFailedEnd(String errorInfo) {
					IMActionSendTeamMsg.this.done(errorInfo);
				}
			};
			// After upload, each file model is re-keyed to the server ID in action.mFileID: the
			// manager mapping is replaced, the model's ID is set, and the model is saved again.
			action.mOnActionDoneEndListener = new OnActionDoneEndListener() {

				@Override
				public void onActionDoneEnd() {

					switch (IMActionSendTeamMsg.this.mTeamMsg.getTeamMsgType()) {
					case Audio: {
						// For audio and photo, the message itself is what step 2 sends.
						IMActionSendTeamMsg.this.mRealTeamMsg = IMActionSendTeamMsg.this.mTeamMsg;

						IMAudio audio = IMAudiosMgr.getInstance().getAudio(IMActionSendTeamMsg.this.mTeamMsg.getFileID());
						audio.removeFile();

						IMAudiosMgr.getInstance().replaceClientFileID(audio.getFileID(), action.mFileID);
						audio.setFileID(action.mFileID);
						audio.saveFile();
					}
						break;

					case Photo: {
						IMActionSendTeamMsg.this.mRealTeamMsg = IMActionSendTeamMsg.this.mTeamMsg;

						IMImagePhoto photo = IMImagesMgr.getInstance().getPhoto(IMActionSendTeamMsg.this.mTeamMsg.getFileID());
						photo.removeFile();

						IMImagesMgr.getInstance().replacePhotoFileID(photo.getFileID(), action.mFileID);
						photo.setFileID(action.mFileID);
						photo.saveFile();
					}
						break;

					case Normal:
					case Custom: {

						// Long text needs the wrapper from step 1; without it the action ends with
						// an SDK error.
						if (IMActionSendTeamMsg.this.mRealTeamMsg == null) {
							DTLog.w("doneWithIMSDKError!");
							IMActionSendTeamMsg.this.doneWithIMSDKError();
							return;
						}

						// The file text is looked up by the wrapper's file ID. A missing entry or
						// a missing local file ends in an SDK error.
						IMFileText fileText = IMFileTextsMgr.getInstance().getFileText(IMActionSendTeamMsg.this.mRealTeamMsg.getFileID());

						if (fileText == null) {
							DTLog.w("doneWithIMSDKError!");
							IMActionSendTeamMsg.this.doneWithIMSDKError();
							return;
						}

						if (!fileText.isLocalFileExist()) {
							DTLog.w("doneWithIMSDKError!");
							IMActionSendTeamMsg.this.doneWithIMSDKError();
							return;
						}

						// The stored text is read back before being re-keyed to the server ID and
						// saved.
						fileText.readFromFile();

						IMFileTextsMgr.getInstance().replace(fileText.getFileID(), action.mFileID);
						fileText.setFileID(action.mFileID);
						fileText.saveFile();
					}
						break;

					default:
						DTLog.w("doneWithIMSDKError!");
						IMActionSendTeamMsg.this.doneWithIMSDKError();
						return;
					}

					// The server file ID goes onto the message that step 2 sends, and then the
					// action advances.
					if (IMActionSendTeamMsg.this.mRealTeamMsg == null) {
						DTLog.w("doneWithIMSDKError!");
						IMActionSendTeamMsg.this.doneWithIMSDKError();

					} else {
						IMActionSendTeamMsg.this.mRealTeamMsg.setFileID(action.mFileID);
						IMActionSendTeamMsg.this.nextStep();
					}
				}

			};
			// The listeners and the buffer are both set before begin starts the upload.
			action.mBuffer = this.mBuffer;
			action.begin();
		}
			break;

		case 2: {
			IMActionSendBaseTeamMsg action = new IMActionSendBaseTeamMsg();

			// This sends the wrapper or the audio/photo message set in step 1, or else the
			// original message. Done and failed here finish this action.
			if (this.mRealTeamMsg != null) {
				action.mTeamMsg = this.mRealTeamMsg;

			} else {
				action.mTeamMsg = this.mTeamMsg;
			}

			action.mOnActionDoneEndListener = new OnActionDoneEndListener() {

				@Override
				public void onActionDoneEnd() {
					IMActionSendTeamMsg.this.done();
				}
			};
			action.mOnActionFailedEndListener = new OnActionFailedEndListener() {

				@Override
				public void onActionFailedEnd(String errorInfo) {
					IMActionSendTeamMsg.this.done(errorInfo);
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
	public IMActionSendTeamMsg() {
		super();
		this.mStepCount = 2;
	}
}
