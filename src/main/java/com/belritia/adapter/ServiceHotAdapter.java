/*
 * Feeds a fixed four-row list of service shortcuts, each row showing a title, a short caption and
 * a drawable. The constructor's type code picks one of seven category array sets, and getView
 * indexes the chosen set by row position. The Type, Describe and Logo arrays of a category must
 * therefore stay in the same order and each hold four entries to match getCount. Rows are recycled
 * through a ViewHolder stored in the view tag.
 */
package com.belritia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritia.app.R;

public class ServiceHotAdapter extends BaseAdapter{
	
	private Context mContext = null;
	private LayoutInflater mInflater = null;
	/**
	 * Titles here, and the captions and logos below, are parallel arrays: index i of each belongs
	 * to row i, and each array holds exactly four entries because getCount is fixed at four.
	 */
	private String[] lifeType = {"跑腿","找师傅","代驾","外卖"};
	private String[] logisticsType = {"短途货运","省内货运","国内货运","国际货运"};
	private String[] houseType = {"售房","买房","出租","求租"};
	private String[] financeType = {"保险","贷款","典当","担保"};
	private String[] travelType = {"特价房","特价票","特价游","特价车"};
	private String[] carType = {"买好车","租好车","坐好车","养好车"};
	private String[] businessType = {"招商","公关","众包","医疗"};
	
	private String[] lifeDescribe = {"找人帮我","装修我不忙","喝酒我不慌","美味我要尝"};
	private String[] logisticsDescribe = {"市内货物运送","省内货运运送","国内货运运送","国际货运运送"};
	private String[] houseDescribe = {"一手新楼热售","持币观市求购","笋盘好房出租","地段热点求租"};
	private String[] financeDescribe = {"买保险保平安","房贷车贷消费贷","名车名表换钱","交易履约担保"};
	private String[] travelDescribe = {"便宜酒店套房","买特价飞机票","特价纯游线路","特价出游租车"};
	private String[] carDescribe = {"品牌就是面子","买不起租得起","上下班拼好车","好座驾多养护"};
	private String[] businessDescribe = {"连锁加盟","人脉帮我忙","人多力量大","线上医疗服务"};
	
	private int[] lifeLogo = {R.drawable.hot_life_1,R.drawable.hot_life_2,R.drawable.hot_life_3,R.drawable.hot_life_4};
	private int[] logisticsLogo = {R.drawable.hot_logistics_1,R.drawable.hot_logistics_2,R.drawable.hot_logistics_3,R.drawable.hot_logistics_4};
	private int[] houseLogo = {R.drawable.hot_house_1,R.drawable.hot_house_2,R.drawable.hot_house_3,R.drawable.hot_house_4};
	private int[] financeLogo = {R.drawable.hot_finance_1,R.drawable.hot_finance_2,R.drawable.hot_finance_3,R.drawable.hot_finance_4};
	private int[] travelLogo = {R.drawable.hot_travel_1,R.drawable.hot_travel_2,R.drawable.hot_travel_3,R.drawable.hot_travel_4};
	private int[] carLogo = {R.drawable.hot_car_1,R.drawable.hot_car_2,R.drawable.hot_car_3,R.drawable.hot_car_4};
	private int[] businessLogo = {R.drawable.hot_business_1,R.drawable.hot_business_2,R.drawable.hot_business_3,R.drawable.hot_business_4};
	
	/**
	 * Category code chosen at construction; only the values handled in getView's switch fill a
	 * row.
	 */
	private int type;
	
	public ServiceHotAdapter(Context context,int type){
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.type = type;
	}

	@Override
	public int getCount() {
		// Fixed at four to match every array's length; raising it without growing the arrays would
		// throw ArrayIndexOutOfBoundsException in getView.
		return 4;
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position itself, since rows carry no model object beyond their index.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		// First use of a row view: look up its three children once and keep them in the tag, so
		// recycled views skip the lookups.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.service_hot_list_item_layout, null);
			holder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
			holder.tvDescribe = (TextView) convertView.findViewById(R.id.tv_describe);
			holder.ivLogo = (ImageView) convertView.findViewById(R.id.iv_logo);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Map the type code to a category; codes 2 and 37 both show the life set. Any other code
		// sets nothing, so the row keeps whatever the layout or a recycled view already holds.
		switch (type) {
		case 2:
			holder.tvType.setText(lifeType[position]);
			holder.tvDescribe.setText(lifeDescribe[position]);
			holder.ivLogo.setImageResource(lifeLogo[position]);
			break;
		case 7:
			holder.tvType.setText(houseType[position]);
			holder.tvDescribe.setText(houseDescribe[position]);
			holder.ivLogo.setImageResource(houseLogo[position]);
			break;
		case 11:
			holder.tvType.setText(financeType[position]);
			holder.tvDescribe.setText(financeDescribe[position]);
			holder.ivLogo.setImageResource(financeLogo[position]);
			break;
		case 37:
			holder.tvType.setText(lifeType[position]);
			holder.tvDescribe.setText(lifeDescribe[position]);
			holder.ivLogo.setImageResource(lifeLogo[position]);
			break;
		case 12:
			holder.tvType.setText(logisticsType[position]);
			holder.tvDescribe.setText(logisticsDescribe[position]);
			holder.ivLogo.setImageResource(logisticsLogo[position]);
			break;
		case 4:
			holder.tvType.setText(businessType[position]);
			holder.tvDescribe.setText(businessDescribe[position]);
			holder.ivLogo.setImageResource(businessLogo[position]);
			break;
		case 8:
			holder.tvType.setText(carType[position]);
			holder.tvDescribe.setText(carDescribe[position]);
			holder.ivLogo.setImageResource(carLogo[position]);
			break;
		case 6:
			holder.tvType.setText(travelType[position]);
			holder.tvDescribe.setText(travelDescribe[position]);
			holder.ivLogo.setImageResource(travelLogo[position]);
			break;
		default:
			break;
		}
		return convertView;
	}
	
	

	/**
	 * Caches one row's child views so getView avoids findViewById on recycled rows.
	 */
	class ViewHolder {
		TextView tvType,tvDescribe;
		ImageView ivLogo;
	}
	
}
