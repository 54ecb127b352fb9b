/*
 * Renders custom contact notifications in a conversation as one centered line of text, and gives
 * the same wording as the conversation summary. bindView and getContentSummary make the same
 * choice. They produce nothing when the extra name is null or empty. For AcceptResponse or
 * RejectResponse they build the name followed by a fixed phrase. For Request they use the message
 * text if present, or else the name plus a request phrase. newView inflates the row and tags it
 * with a ViewHolder that bindView reads back, and a long press offers to delete the message.
 */
package com.belritia.developer.plgin;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.developer.bean.CustomContactNotificationMessage;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 自定义联系人通知消息展示
 * 
 */
@ProviderTag(messageContent = CustomContactNotificationMessage.class,showProgress = false, showSummaryWithName = false, showPortrait = false, centerInHorizontal = true)
public class ContactNotificationMessageProvider extends
		IContainerItemProvider.MessageProvider<CustomContactNotificationMessage> {

	@Override
	public void bindView(View v, int position,
			CustomContactNotificationMessage content, UIMessage message) {
		ViewHolder holder = (ViewHolder) v.getTag();
		// Null content or an empty extra clears the text, so a recycled row does not keep its old
		// text.
		if (content == null || content.getExtra() == null
				|| TextUtils.isEmpty(content.getExtra())) {
			holder.contentTextView.setText("");
			return;
		}
		if (!TextUtils.isEmpty(content.getExtra())) {
			// getOperation() is dereferenced with equals here, so the content is expected to carry
			// a non-null operation.
			if (content.getOperation().equals("AcceptResponse")) {
				holder.contentTextView
						.setText(content.getExtra() + "已同意你的好友请求");
			} else if (content.getOperation().equals("RejectResponse")) {
				holder.contentTextView
						.setText(content.getExtra() + "拒绝了你的好友请求");
			}
		} else {
			if (content.getOperation().equals("AcceptResponse")) {
				holder.contentTextView.setText("对方已同意你的好友请求");
			} else if (content.getOperation().equals("RejectResponse")) {
				holder.contentTextView.setText("对方拒绝了你的好友请求");
			}
		}
		// Request is checked separately; an operation other than the three named ones sets no text
		// in this method.
		if (content.getOperation().equals("Request")) {
			if(!TextUtils.isEmpty(content.getMessage())){
				holder.contentTextView.setText(content.getMessage());
			}else{
				// For example, an extra of "A" with no message shows "A" followed by the
				// add-friend request phrase.
				holder.contentTextView.setText(content.getExtra() + "请求添加你为好友");
			}
		}
	}

	@Override
	public Spannable getContentSummary(CustomContactNotificationMessage content) {
		if (content == null || content.getExtra() == null
				|| TextUtils.isEmpty(content.getExtra())) {
			// Returning null means the message gives no summary text.
			return null;
		}
		if (!TextUtils.isEmpty(content.getExtra())) {
			if (content.getOperation().equals("AcceptResponse")) {
				return new SpannableString(content.getExtra()
						+ "已同意你的好友请求");
			} else if (content.getOperation().equals("RejectResponse")) {
				return new SpannableString(content.getExtra()
						+ "拒绝了你的好友请求");
			}
		} else {
			if (content.getOperation().equals("AcceptResponse")) {
				return new SpannableString("对方已同意你的好友请求");
			} else if (content.getOperation().equals("RejectResponse")) {
				return new SpannableString("对方拒绝了你的好友请求");
			}
		}
		if (content.getOperation().equals("Request")) {
			if (!TextUtils.isEmpty(content.getMessage())) {
				return new SpannableString(content.getMessage());
			} else {
				return new SpannableString(content.getExtra() + "请求添加你为好友");
			}
		}
		// Any operation other than the three named ones gives no summary.
		return null;
	}

	@Override
	public void onItemClick(View view, int position,
			CustomContactNotificationMessage content, UIMessage message) {
	}

	@Override
	public void onItemLongClick(View view, int position,
			CustomContactNotificationMessage content, final UIMessage message) {
		// There is a single option, so only index 0 needs handling in the listener.
		String[] items = { "删除消息" };
		OptionsPopupDialog.newInstance(view.getContext(), items)
				.setOptionsPopupDialogListener(
						new OptionsPopupDialog.OnOptionsItemClickedListener() {
							@Override
							public void onOptionsItemClicked(int which) {
								if (which == 0) {
									// Deletes only this message by its id, and the null callback
									// means the result is not reported.
									RongIM.getInstance()
											.deleteMessages(
													new int[] { message
															.getMessageId() },
													null);
								}
							}
						}).show();
	}

	@Override
	public View newView(Context context, ViewGroup group) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.rc_item_group_information_notification_message, null);
		ViewHolder holder = new ViewHolder();
		holder.contentTextView = (TextView) view.findViewById(R.id.rc_msg);
		// LinkMovementMethod makes any links in the text clickable.
		holder.contentTextView.setMovementMethod(LinkMovementMethod
				.getInstance());
		view.setTag(holder);
		return view;
	}

	/**
	 * Caches the row's TextView so bindView does not have to call findViewById for each bind.
	 */
	private static class ViewHolder {
		TextView contentTextView;
	}

}
