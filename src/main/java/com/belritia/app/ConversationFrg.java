/*
 * Hosts two Rong IM conversation lists, one for private, public-service and system chats and one
 * for group chats, stacked in the same frame layout. Only one list is visible at a time; the two
 * radio buttons pick it by hiding and showing the child fragments. Which tab was checked is saved
 * with the instance state, and on recreation the tagged child fragments are looked up again so no
 * duplicates are added. The top-bar image button opens a popup menu whose items depend on the
 * checked tab, and each item launches another activity.
 */
package com.belritia.app;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritia.developer.app.FriendChoiceActivity;
import com.belritia.developer.app.GroupNameUpdateActivity;
import com.belritia.developer.app.MyGroupsManagerActivity;
import com.belritia.developer.app.TianJiaPYActivity;
import com.belritia.util.StringUtil;
import com.zxing.activity.CaptureActivity;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

public class ConversationFrg extends Fragment {

	private ImageView btnCollect;
	private RadioGroup radioGroup;
	private Button btnHomepage;
	private RadioButton radioButton1, radioButton2;
	/**
	 * Cache for the private-chat list, so initConversationList builds it once and then returns the
	 * same instance.
	 */
	private Fragment mConversationListFragment = null;
	/**
	 * Written by both init methods; each call replaces the array, so it holds the types of
	 * whichever list was built last.
	 */
	private Conversation.ConversationType[] mConversationsTypes = null;
	/**
	 * The two child fragments below are dereferenced by hideFragments, so both must be non-null
	 * before any tab click.
	 */
	private Fragment conversationList = null;
	private Fragment conversationGroupsList = null;
	private RelativeLayout stateLayout;
	/**
	 * Shared by every popup item handler; each click overwrites it with a fresh intent before
	 * starting it.
	 */
	private Intent intent;

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// The key must match the one init reads back; true means the group tab was checked when
		// the state was saved.
		savedInstanceState.putBoolean("isShowGroup", radioButton2.isChecked());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment returns the view and the framework attaches
		// it to the container.
		View view = inflater.inflate(R.layout.conversation_frg, container,
				false);

		init(view, savedInstanceState);

		return view;
	}

	private void init(View view, Bundle savedInstanceState) {
		radioGroup = (RadioGroup) view.findViewById(R.id.rg_radioGroup);
		btnHomepage = (Button) view.findViewById(R.id.btn_home_page);
		btnCollect = (ImageView) view.findViewById(R.id.btn_collect);
		radioButton1 = (RadioButton) view.findViewById(R.id.radioButton_1);
		radioButton2 = (RadioButton) view.findViewById(R.id.radioButton_2);
		stateLayout = (RelativeLayout) view.findViewById(R.id.state_view);
		// Adds a view, filled with the title background colour, to the status area at the top of
		// the layout.
		View statusView = StringUtil.createStatusView(getActivity(), getActivity().getResources().getColor(R.color.title_background_color));
		stateLayout.addView(statusView);

		// After recreation the child manager has restored the list fragments itself, so they are
		// found by tag rather than created and added a second time.
		if (savedInstanceState != null) {
			boolean isShowGroup = savedInstanceState.getBoolean("isShowGroup");

			FragmentManager fm = getChildFragmentManager();
			conversationList = fm.findFragmentByTag("initConversationList");
			conversationGroupsList = fm
					.findFragmentByTag("initConversationGroupsList");
			// A fresh instance is built only when the tag lookup misses.
			if (conversationList == null) {
				conversationList = initConversationList();
			}
			if (conversationGroupsList == null) {
				conversationGroupsList = initConversationGroupsList();
			}
			// Anything added here starts hidden, so the show/hide step below alone decides which
			// list is visible.
			if (!conversationList.isAdded())
				getChildFragmentManager().beginTransaction()
						.add(R.id.framelayout, conversationList,
								"initConversationList").hide(conversationList)
						.commit();
			if (!conversationGroupsList.isAdded())
				getChildFragmentManager()
						.beginTransaction()
						.add(R.id.framelayout, conversationGroupsList,
								"initConversationGroupsList")
						.hide(conversationGroupsList).commit();
			// For example, if the group tab was checked before, isShowGroup is true, the private
			// list is hidden and the group list shown.
			if (isShowGroup)
				getChildFragmentManager().beginTransaction()
						.hide(conversationList).show(conversationGroupsList)
						.commit();
			else
				getChildFragmentManager().beginTransaction()
						.hide(conversationGroupsList).show(conversationList)
						.commit();
		} else {
			// First start: both lists are added in one transaction and the group list is hidden,
			// so the private list is what appears.
			conversationList = initConversationList();
			conversationGroupsList = initConversationGroupsList();

			getChildFragmentManager().beginTransaction()
					.add(R.id.framelayout, conversationList,
							"initConversationList")
					.add(R.id.framelayout, conversationGroupsList,
							"initConversationGroupsList")
					.hide(conversationGroupsList).commit();
		}

		radioButton1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setTabSelection(0);

			}
		});
		radioButton2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setTabSelection(1);

			}
		});
		btnHomepage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Finishes the host activity after launching, so Back from the new screen does not
				// return here.
				Intent intent = new Intent(getActivity(), GoblinVoice.class);
				startActivity(intent);
				getActivity().finish();
			}
		});
		btnCollect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The checked radio button picks the menu; if neither id matches, no popup opens.
				int radioButtonId = radioGroup.getCheckedRadioButtonId();
				switch (radioButtonId) {
				case R.id.radioButton_1:
					singleChatPop();
					break;
				case R.id.radioButton_2:
					groupChatPop();
					break;
				}

			}
		});
	}

	/**
	 * 群聊会话列表
	 */
	private Fragment initConversationGroupsList() {
		// Guarded by the shared field itself, unlike initConversationList, which keeps a separate
		// cache.
		if (conversationGroupsList == null) {
			ConversationListFragment fragment = new ConversationListFragment();
			Uri uri = Uri
					.parse("rong://" + getActivity().getApplicationInfo().packageName)
					.buildUpon()
					.appendPath("conversationlist")
					.appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
					.build();

			mConversationsTypes = new Conversation.ConversationType[] { Conversation.ConversationType.GROUP };
			fragment.setUri(uri);
			conversationGroupsList = fragment;

			return fragment;
		} else {
			return conversationGroupsList;
		}
	}

	/**
	 * 单聊及系统会话列表
	 */
	private Fragment initConversationList() {
		if (mConversationListFragment == null) {
			ConversationListFragment listFragment = new ConversationListFragment();
			// Same URI pattern with four type parameters; the first three carry "false" and SYSTEM
			// carries "true".
			Uri uri = Uri
					.parse("rong://"
							+ getActivity().getApplicationInfo().packageName)
					.buildUpon()
					.appendPath("conversationlist")
					.appendQueryParameter(
							Conversation.ConversationType.PRIVATE.getName(),
							"false")
					.appendQueryParameter(
							Conversation.ConversationType.PUBLIC_SERVICE
									.getName(), "false")
					.appendQueryParameter(
							Conversation.ConversationType.APP_PUBLIC_SERVICE
									.getName(), "false")
					.appendQueryParameter(
							Conversation.ConversationType.SYSTEM.getName(),
							"true").build();

			mConversationsTypes = new Conversation.ConversationType[] {
					Conversation.ConversationType.PRIVATE,
					Conversation.ConversationType.PUBLIC_SERVICE,
					Conversation.ConversationType.APP_PUBLIC_SERVICE,
					Conversation.ConversationType.SYSTEM

			};
			listFragment.setUri(uri);
			mConversationListFragment = listFragment;
			return listFragment;
		} else {
			return mConversationListFragment;
		}
	}

	/**
	 * Hides both lists, then shows the one for index 0 (private) or 1 (group); any other index
	 * leaves both hidden.
	 */
	private void setTabSelection(int index) {
		hideFragments();
		switch (index) {
		case 0:
			if (conversationList != null) {
				getChildFragmentManager().beginTransaction()
						.show(conversationList).commit();
			} else {
				// Only reached if the field is null; the fragment is created and added at that
				// point instead of being shown.
				conversationList = initConversationList();
				getChildFragmentManager().beginTransaction()
						.add(R.id.framelayout, conversationList).commit();
			}
			break;
		case 1:
			if (conversationGroupsList != null) {
				getChildFragmentManager().beginTransaction()
						.show(conversationGroupsList).commit();
			} else {
				conversationGroupsList = initConversationGroupsList();
				getChildFragmentManager().beginTransaction()
						.add(R.id.framelayout, conversationGroupsList).commit();
			}
			break;
		default:
			break;

		}
	}

	/**
	 * 隐藏fragment
	 */
	private void hideFragments() {
		// Each hide is its own transaction; both fields must already be set, which init
		// guarantees.
		getChildFragmentManager().beginTransaction().hide(conversationList)
				.commit();
		getChildFragmentManager().beginTransaction()
				.hide(conversationGroupsList).commit();
	}
	
	/**
	 * Inflates the shared popup layout and relabels all four items for the private-chat tab,
	 * forcing my_db visible.
	 */
	private void singleChatPop(){
		View contentView = LayoutInflater.from(getActivity())
				.inflate(R.layout.together_pop, null);
		final PopupWindow pop = new PopupWindow(contentView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		TextView my_zl = (TextView) contentView.findViewById(R.id.my_zl);
		TextView my_db = (TextView) contentView.findViewById(R.id.my_db);
		TextView my_help = (TextView) contentView.findViewById(R.id.my_help);
		TextView send_db = (TextView) contentView.findViewById(R.id.send_db);
		my_zl.setText("扫一扫");
		my_zl.setTextSize(14);
		my_help.setText("添加好友");
		my_help.setTextSize(14);
		my_db.setVisibility(View.VISIBLE);
		my_db.setText("发起付款");
		my_db.setTextSize(14);
		send_db.setText("发起订单");
		send_db.setTextSize(14);
		// Outside touches, a non-null background drawable and focus together let a tap outside the
		// popup dismiss it.
		pop.setOutsideTouchable(true);
		ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
		pop.setBackgroundDrawable(cd);
		pop.setFocusable(true);
		
		// Anchored directly below the top-bar button, with no offset.
		pop.showAsDropDown(btnCollect, 0, 0);
		my_zl.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Every item dismisses the popup before starting its activity, so the menu is gone
				// on return.
				pop.dismiss();
				intent = new Intent(getActivity(), CaptureActivity.class);
				// The scanner screen is started with a type extra of 2.
				intent.putExtra("type", 2);
				startActivity(intent);
			}
		});

		my_help.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pop.dismiss();
				intent = new Intent(getActivity(), TianJiaPYActivity.class);
				startActivity(intent);
								
			}
		});
		my_db.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				// The same chooser activity serves two items; the isPayment extra here and the
				// isOrder extra below tell them apart.
				intent = new Intent(getActivity(),FriendChoiceActivity.class);
				intent.putExtra("isPayment", true);
				startActivity(intent);
				
			}
		});
		send_db.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				intent = new Intent(getActivity(),FriendChoiceActivity.class);
				intent.putExtra("isOrder", true);
				startActivity(intent);
				
			}
		});
	}
	
	/**
	 * Reuses the same layout for the group tab, but my_db keeps the layout's own visibility and
	 * text and gets no listener.
	 */
	private void groupChatPop(){
		View contentView = LayoutInflater.from(getActivity())
				.inflate(R.layout.together_pop, null);
		final PopupWindow pop = new PopupWindow(contentView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		TextView my_zl = (TextView) contentView.findViewById(R.id.my_zl);
		TextView my_db = (TextView) contentView.findViewById(R.id.my_db);
		TextView my_help = (TextView) contentView.findViewById(R.id.my_help);
		TextView send_db = (TextView) contentView.findViewById(R.id.send_db);
		my_zl.setText("新建群");
		my_zl.setTextSize(14);
		my_help.setText("管理群");
		my_help.setTextSize(14);
		send_db.setText("解散群");
		send_db.setTextSize(14);
		pop.setOutsideTouchable(true);
		ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
		pop.setBackgroundDrawable(cd);
		pop.setFocusable(true);

		pop.showAsDropDown(btnCollect, 0, 0);
		my_zl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				// Starts GroupNameUpdateActivity with no extras.
				intent = new Intent(getActivity(),GroupNameUpdateActivity.class);
				startActivity(intent);
			}
		});

		my_help.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				intent = new Intent(getActivity(),MyGroupsManagerActivity.class);
				// Manage and the next item both open MyGroupsManagerActivity; only this one sets
				// the isFromConversationFrg extra.
				intent.putExtra("isFromConversationFrg", true);
				startActivity(intent);

			}
		});
		send_db.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				// Same activity as the manage item, started without the extra.
				intent = new Intent(getActivity(),MyGroupsManagerActivity.class);
				startActivity(intent);

			}
		});

	}

}
