/*
 * Shows a publishing menu of two icon grids and a set of shortcut buttons, and turns each tap into
 * an Intent that opens the matching publish screen. init() loads the user's id and account flag,
 * fills both grids and attaches click listeners. Each listener maps a grid position to a fixed
 * "selectId" before opening PublishType. onAction handles the layout buttons: return, publish
 * (which requires a logged-in user), grid toggling, and the six shortcuts. historyTextOnClick
 * reopens a screen from a stored history entry, choosing the target by site id and then by type id
 * or type name. All navigation shares the single allintent field.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belritia.adapter.MainGridlistAdaptet;
import com.belritia.adapter.MenuAdapter;
import com.belritia.dao.PublishDao;
import com.belritia.entity.PublishDBInfo;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;

import java.util.ArrayList;

public class PublishMain extends BasePublish{

	/**
	 * type_grid always has eight cells; market_grid has one cell per entry in market_img. Each
	 * grid's click switch must have a case for every position it shows.
	 */
	private GridView type_grid,market_grid;
	private LinearLayout l_layout_publish;
	private MenuAdapter menuAdapter;
	private MainGridlistAdaptet img_grid_adapter;
	
	/**
	 * Holds 23 icons, and market_grid's click switch covers positions 0 to 22 to match. Adding or
	 * removing an icon here needs a matching case added to or removed from that switch.
	 */
	private int[] market_img = { R.drawable.near_bhuo, R.drawable.near_jd,
			R.drawable.near_meis, R.drawable.near_zbao, R.drawable.near_my,
			R.drawable.near_ju, R.drawable.near_jiud, R.drawable.near_wenh,
			R.drawable.near_ggao, R.drawable.near_baoz, R.drawable.near_qp,
			R.drawable.near_jianc, R.drawable.near_zhx, R.drawable.near_ycl,
			R.drawable.near_gongy, R.drawable.near_zs,R.drawable.hy_af, R.drawable.hy_bg,
			R.drawable.hy_fs, R.drawable.hy_hl, R.drawable.hy_jg,
			R.drawable.hy_nm, R.drawable.hy_yy};
	
	/**
	 * Set in init and read again in onAction at publish time. A value below 1 sends the user to
	 * the login screen.
	 */
	private int userid;

	private ImageView add_2,add_3;
	private ArrayList<Integer> grid_list;
	
	/**
	 * Reused for every navigation in this screen. Each handler sets the target class and writes
	 * its own extras before calling startActivity.
	 */
	private Intent allintent;
	
	/**
	 * historyTextOnClick reads entries by position, so the list must be filled and the position in
	 * range before it is called.
	 */
	private ArrayList<PublishDBInfo> historyList;//历史记录
	private PublishDao publishDB;

	/**
	 * Stays -1 until init copies the user's flag. The shortcut buttons check only for the value 0,
	 * and historyTextOnClick checks only for the value 1.
	 */
	private int isPer=-1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before content is added, so this call has to come
		// before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.publish_main_aty);
		// init looks views up with findViewById, so it can only run after setContentView has
		// inflated the layout.
		init();
	}

	private void init(){
		type_grid=(GridView)findViewById(R.id.type_grid);
		market_grid=(GridView)findViewById(R.id.market_grid);
		add_3=(ImageView)findViewById(R.id.add_3);
		
		allintent=new Intent();
		
		// The user info is fetched twice, once for each field. Both values are cached for the life
		// of this screen.
		userid=StringUtil.getUserInfo(this).getUserId();
		isPer=StringUtil.getUserInfo(this).getIsPer();
		
		publishDB=new PublishDao(this);
		
		grid_list=new ArrayList<Integer>();
		// Builds eight positions, 0 to 7, which match the eight cases in type_grid's click switch
		// below.
		for(int i=0;i<8;i++){
			grid_list.add(i);
		}
		
		menuAdapter=new MenuAdapter(PublishMain.this,grid_list,2);
		type_grid.setAdapter(menuAdapter);
		//下面方格显示
		img_grid_adapter=new MainGridlistAdaptet(this, market_img);
		market_grid.setAdapter(img_grid_adapter);
		
		type_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The same class is set for every cell; only the "selectId" extra changes with the
				// position. For example, tapping the cell at position 2 opens PublishType with
				// selectId 11.
				allintent.setClass(PublishMain.this, PublishType.class);
				switch (position) {
				case 0:
					allintent.putExtra("selectId", 2);
					break;
				case 1:
					allintent.putExtra("selectId", 4);
					break;
				case 2: 
					allintent.putExtra("selectId", 11);
					break;
				case 3:
					allintent.putExtra("selectId",8);
					break;
				case 4:
					allintent.putExtra("selectId", 12);
					break;
				case 5:
					allintent.putExtra("selectId", 7);
					break;
				case 6:
					allintent.putExtra("selectId", 9);
					break;
				case 7:
					allintent.putExtra("selectId", 6);
					break;
				}
				startActivity(allintent);
			}
		});
		
		market_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions follow the order of market_img. For example, position 3 (the fourth
				// icon) sends selectId 10436, and position 22 (the last icon) sends selectId
				// 12510.
				allintent.setClass(PublishMain.this, PublishType.class);
				switch (position) {
				case 0:
					allintent.putExtra("selectId", 15);
					break;
				case 1:
					allintent.putExtra("selectId", 19);
					break;
				case 2:
					allintent.putExtra("selectId", 18);
					break;
				case 3:
					allintent.putExtra("selectId", 10436);
					break;
				case 4:
					allintent.putExtra("selectId", 27);
					break;
				case 5:
					allintent.putExtra("selectId", 20);
					break;
				case 6:
					allintent.putExtra("selectId", 26);
					break;
				case 7:
					allintent.putExtra("selectId", 28);
					break;
				case 8:
					allintent.putExtra("selectId", 14);
					break;
				case 9:
					allintent.putExtra("selectId",9554);
					break;
				case 10:
					allintent.putExtra("selectId", 32);
					break;
				case 11:
					allintent.putExtra("selectId", 23);
					break;
				case 12:
					allintent.putExtra("selectId", 34);
					break;
				case 13:
					allintent.putExtra("selectId", 16);
					break;
				case 14:
					allintent.putExtra("selectId", 17);
					break;
				case 15:
					allintent.putExtra("selectId", 35);
					break;
				case 16:
					allintent.putExtra("selectId", 31);
					break;
				case 17:
					allintent.putExtra("selectId", 22);
					break;
				case 18:
					allintent.putExtra("selectId",29);
					break;
				case 19:
					allintent.putExtra("selectId", 33);
					break;
				case 20:
					allintent.putExtra("selectId", 24);
					break;
				case 21:
					allintent.putExtra("selectId", 13);
					break;
				case 22:
					allintent.putExtra("selectId",12510);
					break;
				}
				startActivity(allintent);
			}
		});
	}
	
	
	
	/**
	 * Dispatches on the tapped view's id. Ids it does not list fall through the switch without any
	 * effect.
	 */
	public void onAction(View view){
		switch(view.getId())
		{
		case R.id.btn_return:
			finish();
			break;
			
		case R.id.btn_publish:
			// Reads the user id again here instead of using the value cached in init. This way a
			// login made after the screen opened is seen at tap time.
			userid=StringUtil.getUserInfo(this).getUserId();
			if(userid<1){
				ToastUtil.showMsg(this, "请先登录");
				allintent.setClass(this, UserLogin.class);
				startActivity(allintent);
			}else{
				allintent.setClass(this, PublishTypeF.class);
				startActivity(allintent);
					
			}
			break;
			
		case R.id.add_3:
			// isShown is false if the grid or any of its parents is hidden. The icon is switched
			// with each toggle so that it reflects the next action.
			if(market_grid.isShown()){//显示
				market_grid.setVisibility(View.GONE);
				add_3.setImageResource(R.drawable.add_ty);
			}else{
				market_grid.setVisibility(View.VISIBLE);
				add_3.setImageResource(R.drawable.remove_ty);
			}
			break;
			
		case R.id.fj_db_1:
			// Accounts whose flag is 0 get a toast and stay on this screen. Any other value
			// records a history entry and opens TogetherPublish.
			if(isPer==0){
				ToastUtil.showMsg(this, "请使用个人账号参与搭伴活动");
			}else{
				allintent.setClass(this, TogetherPublish.class);
				// Records a history entry under group 23858, using a child id for this button.
				// historyTextOnClick later maps child 23859 back to leixing 1, so reopening from
				// history gives the same mode as this button.
				publishDB.inserdate(23858, 23859, "搭伴吃", -1, "");
				allintent.putExtra("ispub", 1);
				allintent.putExtra("leixing", 1);
				startActivity(allintent);
			}
			break;
		case R.id.fj_db_2:
			if(isPer==0){
				ToastUtil.showMsg(this, "请使用个人账号参与搭伴活动");
			}else{
				allintent.setClass(this, TogetherPublish.class);
				// Child id 23860 pairs with leixing 2, matching the history mapping for case
				// 23858.
				publishDB.inserdate(23858, 23860, "搭伴玩", -1, "");
				allintent.putExtra("ispub", 1);
				allintent.putExtra("leixing", 2);
				startActivity(allintent);
			}
			break;
		case R.id.fj_db_3:
			if(isPer==0){
				ToastUtil.showMsg(this, "请使用个人账号参与搭伴活动");
			}else{
				allintent.setClass(this, TogetherPublish.class);
				// Child id 23861 pairs with leixing 3.
				publishDB.inserdate(23858, 23861, "搭伴游", -1, "");
				allintent.putExtra("ispub", 1);
				allintent.putExtra("leixing", 3);
				startActivity(allintent);
			}
			break;
		case R.id.fj_db_4:
			if(isPer==0){
				ToastUtil.showMsg(this, "请使用个人账号参与搭伴活动");
			}else{
				allintent.setClass(this, TogetherPublish.class);
				// Child id 23862 pairs with leixing 4.
				publishDB.inserdate(23858, 23862, "搭伴聊", -1, "");
				allintent.putExtra("ispub", 1);
				allintent.putExtra("leixing", 4);
				startActivity(allintent);
			}
			break;
			
		case R.id.fj_db_5:
			// fj_db_5 and fj_db_6 open the same screen and differ only in the boolean "isBuy"
			// extra. They do not check the account flag or write a history entry.
			allintent.setClass(this, SecondPublish.class);
			allintent.putExtra("isBuy", true);
			startActivity(allintent);
			break;
		case R.id.fj_db_6:
			allintent.setClass(this, SecondPublish.class);
			allintent.putExtra("isBuy", false);
			startActivity(allintent);
			break;
		}
	}
	
	private void historyTextOnClick(int position){
		// Selects the target screen first by the entry's site id. Inside each case it then narrows
		// by type name or type id.
		switch(historyList.get(position).getSiteid())
		{
		case  9://招聘求职
			// For site 9 the account flag decides the target: a flag of 1 opens ResumePubOrEdit
			// and any other value opens JobPublish. Entries not named "人事外包" also pass the type
			// name, small type and small id.
			if(historyList.get(position).getTypename().equals("人事外包")){
				if(isPer==1){
					allintent.setClass(this, ResumePubOrEdit.class);
					allintent.putExtra("typeid", historyList.get(position).getTypeid());
					startActivity(allintent);
				}else{
					allintent.setClass(this, JobPublish.class);
					allintent.putExtra("typeid", historyList.get(position).getTypeid());
				}
			}else{
				if(isPer==1){
					allintent.setClass(this, ResumePubOrEdit.class);
					allintent.putExtra("typeid", historyList.get(position).getTypeid());
					allintent.putExtra("typename", historyList.get(position).getTypename());
					allintent.putExtra("smalltype", historyList.get(position).getSmalltype());
					allintent.putExtra("smallid", historyList.get(position).getSmallid());
				}else{
					allintent.setClass(this, JobPublish.class);
					allintent.putExtra("typeid", historyList.get(position).getTypeid());
					allintent.putExtra("typename", historyList.get(position).getTypename());
					allintent.putExtra("smalltype", historyList.get(position).getSmalltype());
					allintent.putExtra("smallid", historyList.get(position).getSmallid());
				}
			}
			break;
		case  7://房产
			// Site 7 entries are matched by exact type name. Short-term rentals pass "typeId" with
			// a capital I, while every other branch uses "typeid".
			if(historyList.get(position).getTypename().equals("短租房")){
				allintent.setClass(this, HouseShortRentPublish.class);
				allintent.putExtra("typeId",historyList.get(position).getTypeid());
			}else if(historyList.get(position).getTypename().equals("合租")){
				allintent.setClass(this, SerPublish.class);
				allintent.putExtra("siteid",7);
				allintent.putExtra("typeid",historyList.get(position).getTypeid());
				allintent.putExtra("type", "合租");
			}else{
				// These four name checks are separate if statements rather than an else-if chain.
				// For example, "出售" opens HouseSalePublish with isSale true, "求租" opens the same
				// screen without setting isSale, and "出租" opens HouseRentPublish with isSale true.
				if(historyList.get(position).getTypename().equals("出售")){
					allintent.setClass(this, HouseSalePublish.class);
					allintent.putExtra("isSale",true);
				}if(historyList.get(position).getTypename().equals("求租")){
					allintent.setClass(this, HouseSalePublish.class);
				}if(historyList.get(position).getTypename().equals("求购")){
					allintent.setClass(this, HouseBuyPublish.class);
				}if(historyList.get(position).getTypename().equals("出租")){
					allintent.putExtra("isSale",true);
					allintent.setClass(this, HouseRentPublish.class);
				}
				allintent.putExtra("siteid", 7);
				allintent.putExtra("typeid",historyList.get(position).getTypeid());
				allintent.putExtra("typename", historyList.get(position).getTypename());
				allintent.putExtra("type", historyList.get(position).getTypename());
			}
			break;
			
		case  8://拼车
			// Only the three listed carpool names go to CarpoolingPublish; every other site 8 name
			// goes to SerPublish. Both branches pass the same three extras.
			if(!historyList.get(position).getTypename().equals("长途拼车")
					&& !historyList.get(position).getTypename().equals("节假日拼车")
					&& !historyList.get(position).getTypename().equals("上/下班")){
				allintent.setClass(this, SerPublish.class);
				allintent.putExtra("index", 2);
				allintent.putExtra("typeid", historyList.get(position).getTypeid());
				allintent.putExtra("type", historyList.get(position).getTypename());
			}else{
				allintent.setClass(this, CarpoolingPublish.class);
				allintent.putExtra("index", 2);
				allintent.putExtra("typeid", historyList.get(position).getTypeid());
				allintent.putExtra("type", historyList.get(position).getTypename());
			}
			break;
			
		case  6://票务
			int travel_Typeid = historyList.get(position).getTypeid();
			String travel_name=historyList.get(position).getTypename();
			// Site 6 is matched by fixed type-id sets. For example, type id 6830 matches no listed
			// set and falls to TravelPublish in the final else.
			if(travel_Typeid==6822 || travel_Typeid==6823
					|| travel_Typeid==6824 || travel_Typeid==6825){
				allintent.setClass(this, TicketPublish.class);
				allintent.putExtra("typeId",travel_Typeid);
				allintent.putExtra("typename",travel_name);
			}else if(travel_Typeid==6820 || travel_Typeid==6821
					|| travel_Typeid==6832 || travel_Typeid==6834
					|| travel_Typeid==6835 || travel_Typeid==6836
					|| travel_Typeid==12321){
				allintent.setClass(this, HotelPublish.class);
				allintent.putExtra("typeId",travel_Typeid);
				allintent.putExtra("typename",travel_name);
			}else if(travel_Typeid==6838 || travel_Typeid==6839
					|| travel_Typeid==12283 || travel_Typeid==12284
					|| travel_Typeid==12285 || travel_Typeid==12323 
					|| travel_Typeid==12282){
				allintent.setClass(this, TicketPublish.class);
				allintent.putExtra("typeId",travel_Typeid);
				allintent.putExtra("typename",travel_name);
			}else if(travel_Typeid==12286 || travel_Typeid==12287
					|| travel_Typeid==12288 || travel_Typeid==12289){
				allintent.setClass(this, TicketPublish.class);
				allintent.putExtra("typeId",travel_Typeid);
				allintent.putExtra("typename",travel_name);
			}else if(travel_Typeid==12317 || travel_Typeid==22965){
				allintent.setClass(this, HotelPublish.class);
				allintent.putExtra("typeId",travel_Typeid);
				allintent.putExtra("typename",travel_name);
			}else if(travel_Typeid==12313 || travel_Typeid==12314
					|| travel_Typeid==12315 || travel_Typeid==12316){
				allintent.setClass(this, TravelPublish.class);
				allintent.putExtra("typeId",travel_Typeid);
				allintent.putExtra("typename",travel_name);
			}else if(travel_Typeid==23305){
				allintent.setClass(this, SerPublish.class);
				allintent.putExtra("index", 2);
				allintent.putExtra("siteid",11);
				allintent.putExtra("typeid", 74);
				allintent.putExtra("type", "租车");
			}else{
				allintent.setClass(this, TravelPublish.class);
				allintent.putExtra("typeId",travel_Typeid);
				allintent.putExtra("typename",travel_name);
			}
			
			break;
			
		case  2:
		case  4:
		case  11:
		case  12:
			// Sites 2, 4, 11 and 12 all share the generic SerPublish setup in tongYong.
			tongYong(position);
			break;
			
		
		case  23858://搭伴
			// Maps the stored child id back to the leixing value that the fj_db buttons use, for
			// example 23861 to 3.
			switch(historyList.get(position).getTypeid())
			{
			case 23860:
				allintent.setClass(this, TogetherPublish.class);
				allintent.putExtra("leixing", 2);
				break;
			case 23861:
				allintent.setClass(this, TogetherPublish.class);
				allintent.putExtra("leixing", 3);
				break;
			case 23862:
				allintent.setClass(this, TogetherPublish.class);
				allintent.putExtra("leixing", 4);
				break;
			case 23859:
				allintent.setClass(this, TogetherPublish.class);
				allintent.putExtra("leixing", 1);
				break;
			}
			break;
			
		default://默认的通用类别
			allintent.setClass(this, PurPublish.class);
			allintent.putExtra("index", 2);
			allintent.putExtra("typeid", historyList.get(position).getTypeid());
			allintent.putExtra("type", historyList.get(position).getTypename());
			break;
		}
		// Added for every history branch before launch.
		allintent.putExtra("ispub", false);
		startActivity(allintent);
		
	}

	//调用通用的发布
	private void tongYong(int position){
		// Only fills allintent. The caller is responsible for launching it.
		allintent.setClass(this, SerPublish.class);
		allintent.putExtra("index", 2);
		allintent.putExtra("typeid", historyList.get(position).getTypeid());
		allintent.putExtra("type", historyList.get(position).getTypename());
	}
}
