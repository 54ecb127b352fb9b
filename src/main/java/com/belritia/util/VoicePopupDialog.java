/*
 * Pops up one of three layouts inside a Dialog, chosen by the num passed to the constructor: a
 * text box for num 2 or 3, a grid of search categories for num 4, and a tabbed grid of publish
 * categories for any other value. Each layout's controls end by building an Intent in the shared
 * intent field and starting an activity from the stored context. The text box sends the typed text
 * to VoiceType, the search grid sends the constructor's key to VoiceSearchResult, and the publish
 * grid sends a selectId to PublishType. onCreate reads isPer from the user info and then calls
 * init to build the layout, and one ClickListener class serves the buttons of both grids.
 */
package com.belritia.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belritia.app.PublishType;
import com.belritia.app.R;
import com.belritia.app.VoiceSearchResult;
import com.belritia.app.VoiceType;
import com.belritia.entity.PurDetailsInfo;

import java.util.ArrayList;

/**
 * A Dialog whose content view is not fixed: it is chosen in init from num, so the same class backs
 * the text box, the search grid and the publish grid.
 */
public class VoicePopupDialog extends Dialog {
	private Context context; // 申明上下文
	/**
	 * Only 2, 3 and 4 have their own layouts in init; 0, 1 and every other value fall through to
	 * the publish grid.
	 */
	private int num = 0; // 区分弹框类型

	// 类型类布局
	private TypeDialogListener typeDialogListener;
	private RadioButton tabPur; // 购买类型
	private RadioButton tabSer; // 服务类型
	private LinearLayout purLayout, serLayout;
	/**
	 * Set by the two tab listeners when a tab becomes checked: 1 for the purchase tab, 2 for the
	 * service tab.
	 */
	private int type = 1; // 1购买 2服务
	private Intent intent;
	private String strPrice;
	/**
	 * Read once in onCreate; the db_layout click only opens PublishType when this equals 1.
	 */
	private int isPer; // 是否可以搭伴
	private ArrayList<PurDetailsInfo> arraySkuLists = null;
	private int sumStock;
	/**
	 * Holds the text box of the num 2 and num 3 layouts; it stays null for the two grid layouts.
	 */
	private EditText eContent; // 输入内容
	private String imagePath;
	private int theme;
	/**
	 * Passed unchanged as the "key" extra by each search-grid click (num 4); the text-box layouts
	 * send the typed text instead.
	 */
	private String key;

	/**
	 * Only stores its arguments; no view is built until the dialog is created.
	 */
	public VoicePopupDialog(Context context, int theme, int num, String key) {
		super(context, theme);
		this.context = context;
		this.theme = theme;
		this.num = num;
		this.key = key;
	}

	/**
	 * isPer must be read before init so the publish grid's db_layout check sees the current user's
	 * value.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isPer = StringUtil.getUserInfo(context).getIsPer();
		init();
	}

	/**
	 * Must be called before the cancel button of the search grid is clicked, because that click
	 * calls close() on this listener.
	 */
	public void setTypeDialogListener(TypeDialogListener typeDialogListener) {
		this.typeDialogListener = typeDialogListener;
	}

	/**
	 * Inflates the layout matching num, sets it as the content view and wires its listeners; only
	 * one branch runs per dialog.
	 */
	private void init() {
		if (num == 2) {
			View view = LayoutInflater.from(context).inflate(R.layout.edict_pop,
					null);
			eContent = (EditText) view.findViewById(R.id.et_content);

			// Makes the text box focusable even in touch mode and asks for focus, so that
			// showSoftInput has a focused view to open the keyboard for.
			eContent.setFocusable(true);
			eContent.setFocusable(true);
			eContent.setFocusableInTouchMode(true);
			eContent.requestFocus();
			InputMethodManager inputManager = (InputMethodManager) eContent
					.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(eContent, 0);

			setContentView(view);

			eContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {

				@Override
				public boolean onEditorAction(TextView v, int actionId,
						KeyEvent event) {

					// Only the IME "Go" action starts the search; other editor actions are ignored
					// here.
					if (actionId == EditorInfo.IME_ACTION_GO) {

						InputMethodManager imm = (InputMethodManager) v
								.getContext().getSystemService(
										Context.INPUT_METHOD_SERVICE);
						// The keyboard is hidden before leaving for the next activity, and only if
						// the input method is active.
						if (imm.isActive()) {
							imm.hideSoftInputFromWindow(v
									.getApplicationWindowToken(), 0);
						}
						
						// The text is read at the time of the action, so an empty box still starts
						// VoiceType with an empty "key".
						String content = eContent.getText().toString();

						intent = new Intent(context, VoiceType.class);
						intent.putExtra("key", content);
						// The num 2 box sends type 1, while the num 3 box below sends type 3;
						// otherwise the two branches are the same.
						intent.putExtra("type", 1);
						context.startActivity(intent);

					}
					// Returning false leaves the action unconsumed, so the platform's default
					// handling still runs after this.
					return false;
				}
			});

		} else if (num == 3) {
			// Same text-box layout and keyboard handling as num 2; only the "type" extra differs.
			View view = LayoutInflater.from(context).inflate(R.layout.edict_pop,
					null);
			eContent = (EditText) view.findViewById(R.id.et_content);

			eContent.setFocusable(true);
			eContent.setFocusable(true);
			eContent.setFocusableInTouchMode(true);
			eContent.requestFocus();
			InputMethodManager inputManager = (InputMethodManager) eContent
					.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(eContent, 0);

			setContentView(view);

			eContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {

				@Override
				public boolean onEditorAction(TextView v, int actionId,
						KeyEvent event) {
					
					if (actionId == EditorInfo.IME_ACTION_GO) {

						InputMethodManager imm = (InputMethodManager) v
								.getContext().getSystemService(
										Context.INPUT_METHOD_SERVICE);
						if (imm.isActive()) {
							imm.hideSoftInputFromWindow(v
									.getApplicationWindowToken(), 0);
						}
						String content = eContent.getText().toString();

						intent = new Intent(context, VoiceType.class);
						intent.putExtra("key", content);
						intent.putExtra("type", 3);
						context.startActivity(intent);

					}
					return false;
				}
			});

		} else if (num == 4) {
			// Search-category grid: each button starts VoiceSearchResult with the key given to the
			// constructor.
			View view = LayoutInflater.from(context).inflate(
					R.layout.search_type_pop, null);

			view.findViewById(R.id.cg).setOnClickListener(new ClickListener());// 采购
			view.findViewById(R.id.fw).setOnClickListener(new ClickListener());// 服务
			view.findViewById(R.id.fc).setOnClickListener(new ClickListener());// 房产
			view.findViewById(R.id.qc).setOnClickListener(new ClickListener());// 汽车
			view.findViewById(R.id.tg).setOnClickListener(new ClickListener());// 团购
			view.findViewById(R.id.ly).setOnClickListener(new ClickListener());// 旅游
			view.findViewById(R.id.zp).setOnClickListener(new ClickListener());// 招聘
			view.findViewById(R.id.pc).setOnClickListener(new ClickListener());// 拼车
			view.findViewById(R.id.sj).setOnClickListener(new ClickListener());// 商家
			view.findViewById(R.id.sp).setOnClickListener(new ClickListener());// 商品
			// The cancel button is handled by the same ClickListener, which calls back to
			// typeDialogListener instead of starting an activity.
			view.findViewById(R.id.cancel).setOnClickListener(
					new ClickListener());// 关闭

			setContentView(view);

		} else {
			// Publish grid with purchase and service tabs; each category layout below opens
			// PublishType with its own selectId.
			View view = LayoutInflater.from(context).inflate(R.layout.type_pop,
					null);
			serLayout = (LinearLayout) view.findViewById(R.id.ser_layout);
			purLayout = (LinearLayout) view.findViewById(R.id.pur_layout);
			tabPur = (RadioButton) view.findViewById(R.id.tv_pur);
			tabSer = (RadioButton) view.findViewById(R.id.tv_ser);

			// A new ClickListener is made for each view, but all instances share the dialog's
			// fields, so behaviour depends only on the clicked view's id.
			view.findViewById(R.id.bd_layout).setOnClickListener(
					new ClickListener());
			view.findViewById(R.id.sy_layout).setOnClickListener(
					new ClickListener());
			view.findViewById(R.id.qc_layout).setOnClickListener(
					new ClickListener());
			view.findViewById(R.id.jr_layout).setOnClickListener(
					new ClickListener());
			view.findViewById(R.id.wl_layout).setOnClickListener(
					new ClickListener());
			view.findViewById(R.id.fc_layout).setOnClickListener(
					new ClickListener());
			view.findViewById(R.id.db_layout).setOnClickListener(
					new ClickListener());
			view.findViewById(R.id.es_layout).setOnClickListener(
					new ClickListener());
			view.findViewById(R.id.ly_layout).setOnClickListener(
					new ClickListener());
			view.findViewById(R.id.zp_layout).setOnClickListener(
					new ClickListener());
			view.findViewById(R.id.sf_layout).setOnClickListener(
					new ClickListener());
			view.findViewById(R.id.ycl_layout).setOnClickListener(
					new ClickListener());
			view.findViewById(R.id.gy_layout).setOnClickListener(
					new ClickListener());
			view.findViewById(R.id.jg_layout).setOnClickListener(
					new ClickListener());
			view.findViewById(R.id.bz_layout).setOnClickListener(
					new ClickListener());
			view.findViewById(R.id.zs_layout).setOnClickListener(
					new ClickListener());
			view.findViewById(R.id.af_layout).setOnClickListener(
					new ClickListener());
			view.findViewById(R.id.fs_layout).setOnClickListener(
					new ClickListener());
			view.findViewById(R.id.jj_layout).setOnClickListener(
					new ClickListener());
			view.findViewById(R.id.jd_layout).setOnClickListener(
					new ClickListener());
			view.findViewById(R.id.gh_layout).setOnClickListener(
					new ClickListener());
			view.findViewById(R.id.my_layout).setOnClickListener(
					new ClickListener());
			view.findViewById(R.id.sp_layout).setOnClickListener(
					new ClickListener());
			view.findViewById(R.id.wh_layout).setOnClickListener(
					new ClickListener());
			view.findViewById(R.id.bg_layout).setOnClickListener(
					new ClickListener());
			view.findViewById(R.id.gg_layout).setOnClickListener(
					new ClickListener());
			view.findViewById(R.id.nm_layout).setOnClickListener(
					new ClickListener());
			view.findViewById(R.id.lp_layout).setOnClickListener(
					new ClickListener());
			view.findViewById(R.id.jiud_layout).setOnClickListener(
					new ClickListener());
			view.findViewById(R.id.qp_layout).setOnClickListener(
					new ClickListener());
			view.findViewById(R.id.zx_layout).setOnClickListener(
					new ClickListener());
			view.findViewById(R.id.jc_layout).setOnClickListener(
					new ClickListener());
			view.findViewById(R.id.jiaj_layout).setOnClickListener(
					new ClickListener());
			view.findViewById(R.id.yx_layout).setOnClickListener(
					new ClickListener());

			// The content view is set before the tab listeners are attached; the tabs were already
			// found in the inflated view, so the order does not affect them.
			setContentView(view);

			// Reacts only when a tab becomes checked; when the service tab is checked later, its
			// own listener sets type 2 and swaps which layout is visible.
			tabPur.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						type = 1;
						serLayout.setVisibility(View.VISIBLE);
						purLayout.setVisibility(View.GONE);
					}
				}
			});
			// Mirror of the purchase tab listener: records type 2 and shows the opposite layout,
			// so exactly one of the two layouts is visible after either tab is checked.
			tabSer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						type = 2;
						serLayout.setVisibility(View.GONE);
						purLayout.setVisibility(View.VISIBLE);
					}
				}
			});

		}
	}

	/**
	 * Shared click handler for both grids; it switches on the clicked view's id and overwrites the
	 * dialog's intent field on each click.
	 */
	class ClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Ids from the publish grid map to a PublishType selectId, and ids from the search
			// grid map to VoiceSearchResult extras; ids from both grids live in one switch because
			// a single handler class serves both.
			switch (v.getId()) {
			case R.id.bd_layout:

				intent = new Intent(context, PublishType.class);
				intent.putExtra("selectId", 2);

				context.startActivity(intent);

				break;
			case R.id.sy_layout:

				intent = new Intent(context, PublishType.class);
				intent.putExtra("selectId", 4);
				context.startActivity(intent);
				break;
			case R.id.qc_layout:

				intent = new Intent(context, PublishType.class);
				intent.putExtra("selectId", 8);
				context.startActivity(intent);
				break;
			case R.id.jr_layout:

				intent = new Intent(context, PublishType.class);
				intent.putExtra("selectId", 11);
				context.startActivity(intent);
				break;
			case R.id.wl_layout:

				intent = new Intent(context, PublishType.class);
				intent.putExtra("selectId", 12);
				context.startActivity(intent);
				break;
			case R.id.fc_layout:

				intent = new Intent(context, PublishType.class);
				intent.putExtra("selectId", 7);
				context.startActivity(intent);
				break;
			case R.id.db_layout: // 搭伴

				// Only users whose isPer is 1 may open this category; any other value, including
				// 0, shows a toast and starts nothing.
				if (isPer == 1) {
					intent = new Intent(context, PublishType.class);
					intent.putExtra("selectId", 23858);
					context.startActivity(intent);
				} else {
					ToastUtil.showMsg(context, "商家不可以进行搭伴");
				}

				break;
			case R.id.es_layout:

				intent = new Intent(context, PublishType.class);
				intent.putExtra("selectId", 70);
				context.startActivity(intent);
				break;
			case R.id.ly_layout:

				intent = new Intent(context, PublishType.class);
				intent.putExtra("selectId", 6);
				context.startActivity(intent);
				break;
			case R.id.zp_layout:

				intent = new Intent(context, PublishType.class);
				intent.putExtra("selectId", 9);
				context.startActivity(intent);
				break;
			case R.id.sf_layout:

				intent = new Intent(context, PublishType.class);
				intent.putExtra("selectId", 75);
				context.startActivity(intent);
				break;
			case R.id.ycl_layout:

				intent = new Intent(context, PublishType.class);
				intent.putExtra("selectId", 16);
				context.startActivity(intent);
				break;
			case R.id.gy_layout:

				intent = new Intent(context, PublishType.class);
				intent.putExtra("selectId", 17);
				context.startActivity(intent);
				break;
			case R.id.jg_layout:

				intent = new Intent(context, PublishType.class);
				intent.putExtra("selectId", 24);
				context.startActivity(intent);
				break;
			case R.id.bz_layout:

				intent = new Intent(context, PublishType.class);
				intent.putExtra("selectId", 9554);
				context.startActivity(intent);
				break;
			case R.id.zs_layout:

				intent = new Intent(context, PublishType.class);
				intent.putExtra("selectId", 35);
				context.startActivity(intent);
				break;
			case R.id.af_layout:

				intent = new Intent(context, PublishType.class);
				intent.putExtra("selectId", 31);
				context.startActivity(intent);
				break;
			case R.id.fs_layout:

				intent = new Intent(context, PublishType.class);
				intent.putExtra("selectId", 29);
				context.startActivity(intent);
				break;
			case R.id.jj_layout:

				intent = new Intent(context, PublishType.class);
				intent.putExtra("selectId", 15);
				context.startActivity(intent);
				break;
			case R.id.jd_layout:

				intent = new Intent(context, PublishType.class);
				intent.putExtra("selectId", 19);
				context.startActivity(intent);
				break;
			case R.id.gh_layout:

				intent = new Intent(context, PublishType.class);
				intent.putExtra("selectId", 33);
				context.startActivity(intent);
				break;
			case R.id.my_layout:

				intent = new Intent(context, PublishType.class);
				intent.putExtra("selectId", 27);
				context.startActivity(intent);
				break;
			case R.id.sp_layout:

				intent = new Intent(context, PublishType.class);
				intent.putExtra("selectId", 18);
				context.startActivity(intent);
				break;
			case R.id.wh_layout:

				intent = new Intent(context, PublishType.class);
				intent.putExtra("selectId", 28);
				context.startActivity(intent);
				break;
			case R.id.bg_layout:

				intent = new Intent(context, PublishType.class);
				intent.putExtra("selectId", 22);
				context.startActivity(intent);
				break;
			case R.id.gg_layout:

				intent = new Intent(context, PublishType.class);
				intent.putExtra("selectId", 14);
				context.startActivity(intent);
				break;
			case R.id.nm_layout:

				intent = new Intent(context, PublishType.class);
				intent.putExtra("selectId", 13);
				context.startActivity(intent);
				break;
			case R.id.lp_layout:

				intent = new Intent(context, PublishType.class);
				intent.putExtra("selectId", 10436);
				context.startActivity(intent);
				break;
			case R.id.jiud_layout:

				intent = new Intent(context, PublishType.class);
				intent.putExtra("selectId", 26);
				context.startActivity(intent);
				break;
			case R.id.qp_layout:

				intent = new Intent(context, PublishType.class);
				intent.putExtra("selectId", 32);
				context.startActivity(intent);
				break;
			case R.id.zx_layout:

				intent = new Intent(context, PublishType.class);
				intent.putExtra("selectId", 34);
				context.startActivity(intent);
				break;
			case R.id.jc_layout:

				intent = new Intent(context, PublishType.class);
				intent.putExtra("selectId", 23);
				context.startActivity(intent);
				break;
			case R.id.jiaj_layout:

				intent = new Intent(context, PublishType.class);
				intent.putExtra("selectId", 20);
				context.startActivity(intent);
				break;
			case R.id.yx_layout:

				intent = new Intent(context, PublishType.class);
				intent.putExtra("selectId", 12510);
				context.startActivity(intent);
				break;
			case R.id.cancel: // 取消

				// Closing is left to the listener; the dialog does not dismiss itself here.
				typeDialogListener.close();

				break;
			case R.id.cg: // 采购

				// Purchase and service searches share moduleId and siteId 6 and differ in "ali": 2
				// for purchase, 1 for service.
				intent = new Intent(context, VoiceSearchResult.class);
				intent.putExtra("moduleId", 6);
				intent.putExtra("ali", 2);
				intent.putExtra("siteId", 6);
				intent.putExtra("typename", "采购");
				intent.putExtra("areaid", 3765);
				intent.putExtra("key", key);
				context.startActivity(intent);

				break;
			case R.id.fw: // 服务

				intent = new Intent(context, VoiceSearchResult.class);
				intent.putExtra("moduleId", 6);
				intent.putExtra("ali", 1);
				intent.putExtra("siteId", 6);
				intent.putExtra("typename", "服务");
				intent.putExtra("areaid", 3765);
				intent.putExtra("key", key);
				context.startActivity(intent);

				break;
			case R.id.fc: // 房产

				// The property, group-buy, travel, recruitment and carpool searches send no "ali"
				// extra, and each uses the same number for moduleId and siteId.
				intent = new Intent(context, VoiceSearchResult.class);
				intent.putExtra("moduleId", 5);
				intent.putExtra("siteId", 5);
				intent.putExtra("typename", "房产");
				intent.putExtra("areaid", 3765);
				intent.putExtra("key", key);
				context.startActivity(intent);

				break;
			case R.id.qc: // 汽车

				intent = new Intent(context, VoiceSearchResult.class);
				intent.putExtra("moduleId", 6);
				intent.putExtra("ali", 1);
				intent.putExtra("siteId", 6);
				intent.putExtra("typename", "汽车");
				intent.putExtra("areaid", 3765);
				intent.putExtra("key", key);
				context.startActivity(intent);

				break;
			case R.id.tg: // 团购

				intent = new Intent(context, VoiceSearchResult.class);
				intent.putExtra("moduleId", 17);
				intent.putExtra("siteId", 17);
				intent.putExtra("typename", "团购");
				intent.putExtra("areaid", 3765);
				intent.putExtra("key", key);
				context.startActivity(intent);

				break;
			case R.id.ly: // 旅游

				intent = new Intent(context, VoiceSearchResult.class);
				intent.putExtra("moduleId", 7);
				intent.putExtra("siteId", 7);
				intent.putExtra("typename", "旅游");
				intent.putExtra("areaid", 3765);
				intent.putExtra("key", key);
				context.startActivity(intent);

				break;
			case R.id.zp: // 招聘

				intent = new Intent(context, VoiceSearchResult.class);
				intent.putExtra("moduleId", 9);
				intent.putExtra("siteId", 9);
				intent.putExtra("typename", "招聘");
				intent.putExtra("areaid", 3765);
				intent.putExtra("key", key);
				context.startActivity(intent);

				break;
			case R.id.pc: // 拼车

				intent = new Intent(context, VoiceSearchResult.class);
				intent.putExtra("moduleId", 22);
				intent.putExtra("siteId", 22);
				intent.putExtra("typename", "拼车");
				intent.putExtra("areaid", 3765);
				intent.putExtra("key", key);
				context.startActivity(intent);

				break;
			case R.id.sj: // 商家

				// The merchant and goods searches send "mId" instead of moduleId and siteId: 2 for
				// merchants, 25 for goods.
				intent = new Intent(context, VoiceSearchResult.class);
				intent.putExtra("typename", "商家");
				intent.putExtra("areaid", 3765);
				intent.putExtra("mId", 2);
				intent.putExtra("key", key);
				context.startActivity(intent);

				break;
			case R.id.sp: // 商品

				intent = new Intent(context, VoiceSearchResult.class);

				intent.putExtra("typename", "商品");
				intent.putExtra("areaid", 3765);
				intent.putExtra("mId", 25);
				intent.putExtra("key", key);
				context.startActivity(intent);

				break;

			// Any other clicked id does nothing.
			default:
				break;
			}

		}

	}

	/**
	 * Callback the owner supplies so the search grid's cancel button can close the dialog.
	 */
	public interface TypeDialogListener {
		void close();

	}
}
