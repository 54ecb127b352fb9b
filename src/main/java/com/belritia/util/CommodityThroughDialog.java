/*
 * Shows a dialog for choosing the commodity to pin in the brand circle and reports button taps to
 * a caller-set ClickListenerInterface. The constructor stores the commodity, position and type;
 * onCreate inflates the layout, adapts it to type and position, and wires three views to
 * clickListener. That listener calls doConfirm(position, action) with action 1 for confirm, 2 for
 * publish or 3 for select. setClicklistener must be called before any tap, since taps reach the
 * interface without a null check.
 */
package com.belritia.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.CommonListInfo;
import com.belritia.httputil.HttpUtil;

public class CommodityThroughDialog extends Dialog {
	private Context context;
	private Intent intent;
	private int type;
	private TextView tvTitle,tvName,tvPublish,tvConfirm;
	private ImageView ivImg,ivArrow;
	private RelativeLayout selectLayout;
	private ClickListenerInterface clickListenerInterface;
	private int position;
	private CommonListInfo  commodityInfo;
	public void setClicklistener(ClickListenerInterface clickListenerInterface){
		this.clickListenerInterface = clickListenerInterface;
	}

	public CommodityThroughDialog(Context context) {
		super(context);
		this.context=context;
	}
	/**
	 * theme is passed to Dialog as the style resource; position and type drive the layout choices
	 * in init.
	 */
	public CommodityThroughDialog(Context context, CommonListInfo commodityInfo,int position, int type, int theme) {
		super(context, theme);
		this.context=context;
		this.type=type;
		this.position = position;
		this.commodityInfo = commodityInfo;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
	
	public void init(){
		View view=LayoutInflater.from(context).inflate(R.layout.commodity_through_dialog, null);

		setContentView(view);
		tvTitle=(TextView)view.findViewById(R.id.tv_title);
		tvName=(TextView)view.findViewById(R.id.tv_name);		
		tvPublish=(TextView)view.findViewById(R.id.tv_publish);
		tvConfirm=(TextView)view.findViewById(R.id.tv_confirm);				
		ivImg=(ImageView)view.findViewById(R.id.iv_img);
		ivArrow=(ImageView)view.findViewById(R.id.iv_arrow);
		selectLayout=(RelativeLayout)view.findViewById(R.id.select_layout);	
		
		// Type 2 hides the arrow, shows the publish button and greys the confirm text; the
		// commodity title and image are only filled when type is not 2 and commodityInfo is set.
		if (type==2) {
			ivArrow.setVisibility(View.GONE);
			tvPublish.setVisibility(View.VISIBLE);
			tvConfirm.setTextColor(context.getResources().getColor(R.color.text_db_gray));
		} else if (commodityInfo != null) {
			tvName.setText(commodityInfo.getTitle());			
			HttpUtil.setImageViewPicture(context,commodityInfo.getImgurl(), ivImg);
		}
		
		//若position小于0说明还没有置顶商品
		if (position < 0) {
			tvTitle.setText("请选择您要品牌圈置顶的商品");
			tvConfirm.setText("确认选择");
		}
		
		tvConfirm.setOnClickListener(new clickListener());
		tvPublish.setOnClickListener(new clickListener());
		selectLayout.setOnClickListener(new clickListener());
	}
	private class clickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_confirm:          //若点击确定，参数为1
				// Confirm is forwarded only for type 1, so with type 2 the greyed button does
				// nothing.
				if (type==1) {
					clickListenerInterface.doConfirm(position,1);
				}				
				break;
			case R.id.tv_publish:         //若点击发表，参数为2
				clickListenerInterface.doConfirm(position,2);
				break;
			case R.id.select_layout:        //若点击选择商品，参数为3
				clickListenerInterface.doConfirm(position,3);
				break;
			default:
				break;
			}
		}
		
	};
	
	
	public interface ClickListenerInterface {
		public void doConfirm(int position,int type);
	};

}
