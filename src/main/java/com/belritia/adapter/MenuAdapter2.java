/*
 * Renders category menus at several page levels from backend TypeInfo lists. pagetype decides the
 * layout and the data source. Levels 0, 2, 4 and 5 show the type name only, each in its own row
 * layout. Level 1 adds an icon from the array that type selects. Level 3 lists the sub-types of
 * the entry at son_position, with icons from fc_son_image. Rows are inflated for the level fixed
 * at construction, and reused rows only get their text and icon bound again.
 */
package com.belritia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.entity.TypeInfo;

import java.util.List;

public class MenuAdapter2 extends BaseAdapter{
	private Context mContext;
	private LayoutInflater mInflater;
	List<TypeInfo> list; 
	/**
	 * pagetype picks the page level and layout, and type picks the icon array at level 1.
	 */
	int type ,pagetype;
	/**
	 * The icon arrays are indexed by row position, and their ends are padded with other_icon_gd.
	 * Their lengths cap how many rows can get an icon: sw_image has 13, fc_image 14, jr_image 14,
	 * qc_image 12, sy_image 14, wl_image 14 and fc_son_image 8.
	 */
	private int[] sw_image ={R.drawable.server_icon_jz,R.drawable.server_icon_cy,R.drawable.server_icon_xx,R.drawable.server_icon_hq,
			R.drawable.server_icon_yl,R.drawable.server_icon_jy,R.drawable.server_icon_cc,R.drawable.server_icon_tc,R.drawable.other_icon_gd,
			R.drawable.other_icon_gd,R.drawable.other_icon_gd,R.drawable.other_icon_gd,R.drawable.other_icon_gd};	
	
	private int[] fc_image = {R.drawable.fang_icon_fc,R.drawable.fang_icon_fw,R.drawable.fang_icon_sp,R.drawable.fang_icon_cf,
			R.drawable.fang_icon_ck,R.drawable.fang_icon_td,R.drawable.fang_icon_xzl,R.drawable.fang_icon_dzf,R.drawable.fang_icon_hz
			,R.drawable.fang_icon_cw,R.drawable.other_icon_gd,R.drawable.other_icon_gd,R.drawable.other_icon_gd,R.drawable.other_icon_gd};
	
	private int[] jr_image = {R.drawable.icon_jtz,R.drawable.icon_jrz,R.drawable.icon_jdk,R.drawable.icon_jbx,
			R.drawable.icon_jwh,R.drawable.icon_jyh,R.drawable.icon_jzj,R.drawable.other_icon_gd,R.drawable.other_icon_gd,R.drawable.other_icon_gd
			,R.drawable.other_icon_gd,R.drawable.other_icon_gd,R.drawable.other_icon_gd,R.drawable.other_icon_gd};
	
	private int[] qc_image ={R.drawable.icon_qxc,R.drawable.icon_qzc,R.drawable.icon_qpc,R.drawable.icon_qmr,
			R.drawable.icon_qbx,R.drawable.icon_qwx,R.drawable.icon_qes,R.drawable.icon_qjy,R.drawable.other_icon_gd,
			R.drawable.other_icon_gd,R.drawable.other_icon_gd,R.drawable.other_icon_gd};
	
	private int[] sy_image ={R.drawable.icon_szs,R.drawable.icon_ssl,R.drawable.icon_sgg,R.drawable.icon_sgl,R.drawable.icon_sjr,
			R.drawable.icon_sfl,R.drawable.icon_szc,R.drawable.other_icon_gd,R.drawable.other_icon_gd,R.drawable.other_icon_gd,
			R.drawable.other_icon_gd,R.drawable.other_icon_gd,R.drawable.other_icon_gd,R.drawable.other_icon_gd};
	
	
	private int[] wl_image = {R.drawable.icon_wld,R.drawable.icon_wzc,R.drawable.icon_wla,R.drawable.wuliu_icon_tl,
		R.drawable.icon_wsd,R.drawable.icon_wcq,R.drawable.icon_wbg,R.drawable.icon_wcc,R.drawable.other_icon_gd,
		R.drawable.other_icon_gd,R.drawable.other_icon_gd,R.drawable.other_icon_gd,R.drawable.other_icon_gd,R.drawable.other_icon_gd};
	
	private int[] fc_son_image = {R.drawable.icon_cs,R.drawable.icon_cz,R.drawable.icon_qg,R.drawable.icon_qz,
			R.drawable.other_icon_gd,R.drawable.other_icon_gd,R.drawable.other_icon_gd,R.drawable.other_icon_gd};

	/**
	 * Position in list of the parent entry whose sub-types are shown at level 3; it must be a
	 * valid index.
	 */
	int son_position;
	/**
	 * 工程类似 MenuAdapter，所以就在图标上更改，在适配器上不更改（不需要知道TypeId是什么，最后显示啥就啥得了），这些直接用后台传的typeName即可；
	 * @param mContext
	 * @param list
	 * @param pagetype 判断是几级页面；
	 * @param type 判断用户点的是哪个几级或二级页面;
	 * @param son_position 如果是三级页面，就得找爹了；找个爹，才有三级菜单；
	 */
	public MenuAdapter2(Context mContext, List<TypeInfo> list, int pagetype, int type, int son_position){
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(mContext);
		this.list = list;
		 this.pagetype = pagetype;
		 this.type = type;
		this.son_position = son_position;
	
	}
	
	

	@Override
	public int getCount() {
		// At level 3 the count is the number of sub-types of the parent entry, so a parent with 5
		// small types gives 5 rows; at every other level it is the size of the top-level list.
		int count = 0;
		if( pagetype == 3){
			count = list.get(son_position).getSmallTypeInfo().size();
		} else {
			count = list.size();
		}
		return count;
	}

	@Override
	public TypeInfo getItem(int index) {
		// Always reads the top-level list, even at level 3 where rows show sub-types.
		return list.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup arg2) {
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			// Each level inflates a different layout, and only levels 1 and 3 look up the icon
			// view, so img_img stays null at the other levels.
			if (pagetype == 0) {// 点tab栏时UI展示
				convertView = mInflater.inflate(R.layout.type_list_item_layout,
						null);
				holder.tv_title = (TextView) convertView
						.findViewById(R.id.title);
				holder.tv_title.setText(list.get(index)
						.getTypeName());
			} else if (pagetype == 1) {
				convertView = mInflater.inflate(R.layout.menu_list_item_layout,
						null);
				holder.tv_title = (TextView) convertView
						.findViewById(R.id.title);
				holder.img_img = (ImageView) convertView.findViewById(R.id.img);
				holder.tv_title.setText(list.get(index)
						.getTypeName());
				
				// The type picks which icon array to use; the row index must be less than that
				// array's length, for example below 12 for qc_image. A type outside 0 to 5 leaves
				// the icon as the layout default.
				switch (type){
				
				case 0:
					holder.img_img.setImageResource(sw_image[index]);
					break;
				case 1:
					holder.img_img.setImageResource(fc_image[index]);
					break;
				case 2:
					holder.img_img.setImageResource(jr_image[index]);
					break;
				case 3:
					holder.img_img.setImageResource(qc_image[index]);
					break;
				case 4:
					holder.img_img.setImageResource(sy_image[index]);
					break;
				case 5:
					holder.img_img.setImageResource(wl_image[index]);
					break;
				default:
					break;
					
				}	
			}else if(pagetype == 2){
				convertView = mInflater.inflate(R.layout.type_list_item_layout, null);
				holder.tv_title = (TextView) convertView.findViewById(R.id.title);
				holder.tv_title.setText(list.get(index).getTypeName());
				LinearLayout l_layout_type = (LinearLayout) convertView.findViewById(R.id.l_layout_type);
				
			} else if (pagetype == 3) {
				convertView = mInflater.inflate(R.layout.menu_list_item_layout,
						null);
				holder.tv_title = (TextView) convertView
						.findViewById(R.id.title);
				holder.img_img = (ImageView) convertView.findViewById(R.id.img);
				// The row index must be below 8, the length of fc_son_image.
				holder.img_img.setImageResource(fc_son_image[index]);
				holder.tv_title
						.setText(list.get(son_position).getSmallTypeInfo()
								.get(index).getTypeName());
			}
			else if(pagetype == 4){
				convertView = mInflater.inflate(R.layout.pur_type_list_item_layout, null);
				holder.tv_title = (TextView) convertView
						.findViewById(R.id.title);
				holder.tv_title
						.setText(list.get(index).getTypeName());
			}else if(pagetype == 5){
				convertView = mInflater.inflate(R.layout.common_type_list_item_layout,
						null);
				holder.tv_title = (TextView) convertView
						.findViewById(R.id.title);
				holder.tv_title.setText(list.get(index).getTypeName());
			}
			// The holder is stored on the view so that later reuse of this row can skip the view
			// lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// Binding a reused row follows the same data sources as inflation: level 3 reads the
			// sub-type name under son_position, and every other level reads the top-level name.
			if (pagetype == 3) {
				holder.img_img.setImageResource(fc_son_image[index]);
				holder.tv_title
						.setText(list.get(son_position).getSmallTypeInfo()
								.get(index).getTypeName());
			} else {
				holder.tv_title.setText(list.get(index).getTypeName());
			}
			// Only level 1 uses per-type icons here; iconsForType repeats the switch in the
			// inflation branch, so a change to one must be made to the other too.
			int[] icons = pagetype == 1 ? iconsForType() : null;
			if (icons != null) {
				holder.img_img.setImageResource(icons[index]);
			}
		}

		return convertView;
	}

	/**
	 * Maps type to the same icon arrays the inflation branch uses, and returns null for any type
	 * outside 0 to 5 so the caller skips the icon.
	 */
	private int[] iconsForType() {
		switch (type) {
		case 0: return sw_image;
		case 1: return fc_image;
		case 2: return jr_image;
		case 3: return qc_image;
		case 4: return sy_image;
		case 5: return wl_image;
		default: return null;
		}
	}

	class ViewHolder {
		TextView tv_title;
		ImageView img_img;
	}

}
