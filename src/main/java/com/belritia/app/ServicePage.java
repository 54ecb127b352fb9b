/*
 * Builds a service home screen that turns taps on grids, swipeable pages and buttons into category
 * lists, then starts the matching activity. onCreate sets the layout, looks up the views and fills
 * the location header in initContentView, and only then wires each section, because those later
 * steps use the fields that the lookup fills. Most taps go through onTransform, which stores a
 * type id, a label and a site id through StringUtil and opens CommonList with the same values as
 * extras. The second-hand grid goes through onSecondTransform instead, steered by the shared
 * typeSecond field that onAction switches. Two dot indicators follow their pagers through inner
 * listeners, and onRestart refreshes the area shown from the Const fields.
 */
package com.belritia.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belritia.adapter.GridviewHengAdapter;
import com.belritia.adapter.JobPagerAdapter;
import com.belritia.adapter.MenuAdapter;
import com.belritia.adapter.SecondAdapter;
import com.belritia.common.Const;
import com.belritia.entity.CityInfo;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务首页
 */
public class ServicePage extends BasePublish implements View.OnClickListener {

    /**
     * Grids for the business menu, local services, second-hand goods, car life and logistics
     * sections; each one gets its adapter and its position-to-action mapping in its own init
     * method.
     */
    private GridView mGridView, mBenDi, mSecond, mQiChe, mWuLiu;
    /**
     * Search box; its editor action starts the Search activity with the typed key and the current
     * areaid.
     */
    private EditText mKey;

    /**
     * Area id sent with every search; it starts at 0, is filled from the stored city in
     * initContentView only when that city has an area name, and is replaced in onRestart.
     */
    private int areaid = 0;
    /**
     * District, street name and street number joined into one line; it is shown only when
     * Const.areaName9 holds no name.
     */
    private String street;
    /**
     * One shared Intent that each click handler reassigns to a new Intent right before
     * startActivity, so extras from an earlier tap are never reused.
     */
    private Intent intent;
    /**
     * Location read once through StringUtil.getCity; its area name decides whether the header text
     * views are filled at all.
     */
    private CityInfo cityInfo;
    /**
     * Shows the area name, taken from Const.areaName9, the stored city or, in onRestart, from
     * Const.areaName or the fixed label.
     */
    private TextView mAreaName;
    /**
     * Shows the street line, or is blanked when a name from Const.areaName9 is shown above it.
     */
    private TextView area;

    private MenuAdapter mAdapter;
    /**
     * Three horizontal grid adapters, each built with a different int argument: 1 for local
     * services, 2 for logistics and 3 for car life.
     */
    private GridviewHengAdapter sAdapter, qcAdapter, wlAdapter;
    /**
     * Second-hand adapter; onAction replaces it with one built with 1 or 2 whenever typeSecond
     * changes, so the cells shown follow the mode.
     */
    private SecondAdapter esAdapter;

    /**
     * Two pagers, each showing three inflated pages of icons whose clicks are handled in onClick.
     */
    private ViewPager mPagerJR, mPagerSW;
    /**
     * Scratch reference reused while building the indicator dots; after setup it holds the last
     * dot created.
     */
    private ImageView imageView;
    /**
     * Page list for the finance pager; its size gives both the dot count and the modulo used by
     * JRPointChangeListener.
     */
    public ArrayList<View> pageViewJR;
    /**
     * Page list for the business pager; PointChangeListener uses its size the same way for the
     * business dots.
     */
    public ArrayList<View> pageViewSW;
    public JobPagerAdapter pagerJRAdapter;
    public JobPagerAdapter pagerSWAdapter;

    /**
     * Indicator dots, one per page and in page order, so dot i is highlighted when page i is
     * selected.
     */
    private ImageView[] pointViewJR;
    private ImageView[] pointViewSW;
    /**
     * Containers the dots are added to, one per pager; they must be found before the pager init
     * methods run.
     */
    private ViewGroup pointGroupJR;
    private ViewGroup pointGroup;

    /**
     * Inflater reassigned by both pager init methods before they inflate their pages.
     */
    private LayoutInflater inflater;

    /**
     * Holds the values 0 to 7; the menu click switches on the value at the tapped position, not on
     * the position itself, so reordering this list changes which action each cell triggers.
     */
    private List<Integer> main_grid_list;

    /**
     * 1 for the buy view (我要淘) and 2 for the sell view (我要卖); it starts at 1 to match the adapter
     * built in initSecondView, and any other value makes second-hand taps do nothing.
     */
    public int typeSecond = 1;

    /**
     * requestWindowFeature has to run before setContentView, because Android refuses feature
     * requests once content has been added; the findViewById calls that follow in turn need the
     * layout already set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_servicepage);
        // Must run first: the init calls below read the grid, pager and dot-container fields it
        // assigns and would hit null fields if they ran before it.
        initContentView();//初始化控件
        initMenuView();//初始化商家分类GridView
        initBenDiView();//初始化本地服务GridView
        // Both pagers are built here, so their dots show page 0 as selected until the user swipes.
        initSWViewPager();//初始化商务分类ViewPager
        initJRViewPager();//初始化金融保险ViewPager
        initWLGridView();//初始化物流货运GridView
        initQCGridView();//初始化汽车生活GridView
        initSecondView();//初始化二手GridView
    }

    /**
     * 初始化所有控件
     */
    private void initContentView() {
        // Looks up the views in activity_servicepage; the grids, pagers and dot containers go into
        // fields that the later init steps use.
        mKey = (EditText) findViewById(R.id.key_search);
        // 二手交易
        mSecond = (GridView) findViewById(R.id.grid_main_es);
        mAreaName = (TextView) findViewById(R.id.areaName);
        area = (TextView) findViewById(R.id.tv_location);
        // 本地服务
        mBenDi = (GridView) findViewById(R.id.grid_main_bd);
        mGridView = (GridView) findViewById(R.id.menu_gridview);

        // 汽车分类
        mQiChe = (GridView) findViewById(R.id.grid_main_qcsh);
        // 物流货运
        mWuLiu = (GridView) findViewById(R.id.grid_main_wl);
        // 金融保险
        mPagerJR = (ViewPager) findViewById(R.id.guidePagerjr);

        mPagerSW = (ViewPager) findViewById(R.id.guidePagersw);
        pointGroupJR = (ViewGroup) findViewById(R.id.pointGroupjr);
        pointGroup = (ViewGroup) findViewById(R.id.pointGroup);

        // The header is filled only when the stored city has a non-null area name; otherwise both
        // text views keep their layout text and areaid stays 0.
        cityInfo = StringUtil.getCity(this);

        if (cityInfo.getAreaname() != null) {
            areaid = cityInfo.getAreaid();
            // Joins the three parts with no separator; for example a district A区, a street B路 and
            // a number 5号 give A区B路5号.
            street = cityInfo.getDistrictname() + cityInfo.getStreetname()
                    + cityInfo.getStreetnumber();
            // 切换城市,定位
            if (Const.areaName9 != null && !"".equals(Const.areaName9)
                    && Const.areaName9 != null) {
                // When Const.areaName9 holds a non-empty name, that name replaces the stored area
                // name and the street line is cleared, so a different area is never shown above
                // the stored street.
                area.setText("");
                mAreaName.setText(Const.areaName9);
            } else {
                // Otherwise both lines come from the stored CityInfo: the joined street line and
                // its area name.
                area.setText(street);
                mAreaName.setText(cityInfo.getAreaname());
            }
        }

        mKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // The keyboard is hidden only for the search action, but the key check and the
                // launch below run for every editor action this listener receives.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v
                            .getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(
                                v.getApplicationWindowToken(), 0);
                    }
                }

                // TextUtils.isEmpty treats only null or zero length as empty, so a key made of
                // spaces still starts a search, while an empty box shows the 请输入关键字 toast.
                String key = mKey.getText().toString();
                if (TextUtils.isEmpty(key)) {
                    ToastUtil.showMsg(ServicePage.this, "请输入关键字");
                } else {
                    // Search receives the fixed type 99, its label and site id 2 together with the
                    // key and the current areaid, so an area change made in onRestart applies to
                    // the next search.
                    intent = new Intent(ServicePage.this, Search.class);
                    intent.putExtra("type", 99);
                    intent.putExtra("typename", "服务");
                    intent.putExtra("siteid", 2);
                    intent.putExtra("key", key);
                    intent.putExtra("areaid", areaid);
                    startActivity(intent);
                }
                // Returning false leaves the action unconsumed, so the framework's default
                // handling for it still runs.
                return false;
            }
        });
    }

    /**
     * 初始化本地的布局！
     */
    private void initBenDiView() {
        // Built with argument 1; the switch below maps six cells in this order, and any seventh
        // position falls to the default and does nothing.
        sAdapter = new GridviewHengAdapter(ServicePage.this, 1);
        mBenDi.setAdapter(sAdapter);
        mBenDi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Each cell opens CommonList through onTransform with site id 2; for example
                // position 0 passes type 37 with its label, which gives the extras selectId 2 and
                // typeid 37.
                switch (position) {
                    case 0:
                        onTransform(37, "餐饮美食", 2);
                        break;
                    case 1:
                        onTransform(39, "婚庆摄影", 2);
                        break;
                    case 2:
                        onTransform(36, "休闲娱乐", 2);
                        break;
                    case 3:
                        onTransform(41, "教育培训", 2);
                        break;
                    case 4:
                        onTransform(40, "健康美容", 2);
                        break;
                    case 5:
                        onTransform(7346, "代驾陪练", 2);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 初始化商家的布局
     */
    private void initMenuView() {
        // Fills eight entries, 0 through 7, one for each menu cell this switch handles.
        main_grid_list = new ArrayList<Integer>();
        for (int i = 0; i < 8; i++) {
            main_grid_list.add(i);
        }
        // The value 3 is passed to MenuAdapter as it stands, together with the list.
        mAdapter = new MenuAdapter(ServicePage.this, main_grid_list, 3);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Cases 0 to 5 open CommonType with pagetype 1, a type, a title and an id, store
                // that id and title as the site through savaSiteId, and store false through
                // savaType; cases 6 and 7 open their screens with no extras, and a value outside 0
                // to 7 matches no case.
                switch (main_grid_list.get(position)) {
                    case 0:
                        intent = new Intent(ServicePage.this,
                                CommonType.class);
                        // pagetype 1 is passed by every CommonType launch in this class, from both
                        // this menu and onAction.
                        intent.putExtra("pagetype", 1);
                        intent.putExtra("type", 0);
                        intent.putExtra("title", "本地服务");
                        intent.putExtra("id", 2);
                        StringUtil.savaType(ServicePage.this, false);
                        StringUtil.savaSiteId(ServicePage.this, 2, "本地服务");
                        startActivity(intent);
                        break;

                    case 1://商务服务	
                        intent = new Intent(ServicePage.this,
                                CommonType.class);
                        intent.putExtra("pagetype", 1);
                        intent.putExtra("type", 1);
                        intent.putExtra("title", "商务服务");
                        intent.putExtra("id", 4);
                        StringUtil.savaType(ServicePage.this, false);
                        StringUtil.savaSiteId(ServicePage.this, 4, "商务服务");
                        startActivity(intent);
                        break;
                    case 2://金融保险
                        intent = new Intent(ServicePage.this,
                                CommonType.class);
                        intent.putExtra("pagetype", 1);
                        intent.putExtra("type", 2);
                        intent.putExtra("title", "金融保险");
                        intent.putExtra("id", 11);
                        StringUtil.savaType(ServicePage.this, false);
                        StringUtil.savaSiteId(ServicePage.this, 11, "金融保险");
                        startActivity(intent);
                        break;
                    case 3://物流货运
                        intent = new Intent(ServicePage.this,
                                CommonType.class);
                        intent.putExtra("pagetype", 1);
                        intent.putExtra("title", "物流货运");
                        intent.putExtra("type", 5);
                        intent.putExtra("id", 12);
                        StringUtil.savaType(ServicePage.this, false);
                        StringUtil.savaSiteId(ServicePage.this, 12, "物流货运");
                        startActivity(intent);
                        break;
                    case 4://汽车生活
                        intent = new Intent(ServicePage.this,
                                CommonType.class);
                        intent.putExtra("pagetype", 1);
                        intent.putExtra("type", 3);
                        intent.putExtra("id", 8);
                        intent.putExtra("title", "汽车生活");
                        StringUtil.savaType(ServicePage.this, false);
                        StringUtil.savaSiteId(ServicePage.this, 8, "汽车生活");
                        startActivity(intent);
                        break;
                    case 5://房产土地
                        intent = new Intent(ServicePage.this,
                                CommonType.class);
                        intent.putExtra("pagetype", 1);
                        // Shares type 1 with the business-service cell but differs in id and
                        // title, 7 against 4.
                        intent.putExtra("type", 1);
                        intent.putExtra("id", 7);
                        intent.putExtra("title", "房产土地");
                        StringUtil.savaType(ServicePage.this, false);
                        StringUtil.savaSiteId(ServicePage.this, 7, "房产土地");
                        startActivity(intent);
                        break;
                    case 6:
                        intent = new Intent(ServicePage.this,
                                TogetherHome.class);
                        startActivity(intent);
                        break;
                    case 7:
                        intent = new Intent(ServicePage.this,
                                MarketSecond.class);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    /**
     * 初始化二手的布局
     */
    private void initSecondView() {
        // Starts in buy mode to match typeSecond's initial value of 1; onAction swaps in an
        // adapter built with 2 for sell mode.
        esAdapter = new SecondAdapter(ServicePage.this, 1);
        mSecond.setAdapter(esAdapter);
        mSecond.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Twelve cells map to fixed type ids, and the current typeSecond picks the target
                // list; for example position 0 with typeSecond 2 calls onSecondTransform(11747,
                // its label, 2), which opens SecondSellList.
                switch (position) {
                    case 0://闲置数码
                        if (typeSecond == 1) {
                            onSecondTransform(11747, "闲置数码", 1);
                        } else if (typeSecond == 2) {
                            onSecondTransform(11747, "闲置数码", 2);
                        }
                        break;
                    case 1://影音家电
                        if (typeSecond == 1) {
                            onSecondTransform(11750, "影音家电", 1);
                        } else if (typeSecond == 2) {
                            onSecondTransform(11750, "影音家电", 2);
                        }
                        break;
                    case 2://鞋服配饰
                        if (typeSecond == 1) {
                            onSecondTransform(11751, "鞋服配饰", 1);
                        } else if (typeSecond == 2) {
                            onSecondTransform(11751, "鞋服配饰", 2);
                        }
                        break;
                    case 3://珠宝收藏
                        if (typeSecond == 1) {
                            onSecondTransform(11755, "珠宝收藏", 1);
                        } else if (typeSecond == 2) {
                            onSecondTransform(11755, "珠宝收藏", 2);
                        }
                        break;
                    case 4://闲置母婴
                        if (typeSecond == 1) {
                            onSecondTransform(11748, "闲置母婴", 1);
                        } else if (typeSecond == 2) {
                            onSecondTransform(11748, "闲置母婴", 2);
                        }
                        break;
                    case 5://家具日用
                        if (typeSecond == 1) {
                            onSecondTransform(11749, "家具日用", 1);
                        } else if (typeSecond == 2) {
                            onSecondTransform(11749, "家具日用", 2);
                        }
                        break;
                    case 6://二手设备
                        if (typeSecond == 1) {
                            onSecondTransform(11753, "二手设备", 1);
                        } else if (typeSecond == 2) {
                            onSecondTransform(11753, "二手设备", 2);
                        }
                        break;
                    case 7://图书音像
                        if (typeSecond == 1) {
                            onSecondTransform(11752, "图书音像", 1);
                        } else if (typeSecond == 2) {
                            onSecondTransform(11752, "图书音像", 2);
                        }
                        break;
                    case 8://二手汽车
                        if (typeSecond == 1) {
                            onSecondTransform(11754, "二手汽车", 1);
                        } else if (typeSecond == 2) {
                            onSecondTransform(11754, "二手汽车", 2);
                        }
                        break;
                    case 9://二手摩托
                        if (typeSecond == 1) {
                            onSecondTransform(12075, "二手摩托", 1);
                        } else if (typeSecond == 2) {
                            onSecondTransform(12075, "二手摩托", 2);
                        }
                        break;
                    case 10://二手手机
                        if (typeSecond == 1) {
                            onSecondTransform(11756, "二手手机", 1);
                        } else if (typeSecond == 2) {
                            onSecondTransform(11756, "二手手机", 2);
                        }
                        break;
                    case 11://其他二手
                        // Position 11 is the last mapped cell; any later position matches no case
                        // and the tap is ignored.
                        if (typeSecond == 1) {
                            onSecondTransform(12208, "其他二手", 1);
                        } else if (typeSecond == 2) {
                            onSecondTransform(12208, "其他二手", 2);
                        }
                        break;
                }
            }
        });
    }

    /**
     * 初始化汽车生活的布局
     */
    private void initQCGridView() {
        // Built with argument 3; six positions map to car-life types, all with site id 8.
        qcAdapter = new GridviewHengAdapter(ServicePage.this, 3);
        mQiChe.setAdapter(qcAdapter);
        mQiChe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // For example position 0 passes type 7266 with site 8, so CommonList gets selectId
                // 8 and typeid 7266; positions beyond 5 do nothing.
                switch (position) {
                    case 0://二手车
                        onTransform(7266, "二手车", 8);
                        break;
                    case 1://拼车
                        onTransform(75, "拼车", 8);
                        break;
                    case 2://汽车保险
                        onTransform(71, "汽车保险", 8);
                        break;
                    case 3://汽车出租
                        onTransform(74, "汽车出租", 8);
                        break;
                    case 4://汽车美容
                        onTransform(73, "汽车美容", 8);
                        break;
                    case 5://维修保养
                        onTransform(72, "维修保养", 8);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 初始化物流货运的布局
     */
    private void initWLGridView() {
        // Built with argument 2; positions 0 to 5 and 6 to 9 take two different routes.
        wlAdapter = new GridviewHengAdapter(ServicePage.this, 2);
        mWuLiu.setAdapter(wlAdapter);
        mWuLiu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                switch (position) {
                    case 0://零担
                        // Positions 0 to 5 open LogisticsList directly after storing only the type
                        // id and label through savatype; unlike the onTransform route, no site id,
                        // flag or extras are set here.
                        intent = new Intent(ServicePage.this,
                                LogisticsList.class);
                        StringUtil.savatype(ServicePage.this, 93, "零担");
                        startActivity(intent);
                        break;
                    case 1://整车
                        intent = new Intent(ServicePage.this,
                                LogisticsList.class);
                        StringUtil.savatype(ServicePage.this, 94, "整车");
                        startActivity(intent);
                        break;
                    case 2://空运
                        intent = new Intent(ServicePage.this,
                                LogisticsList.class);
                        StringUtil.savatype(ServicePage.this, 95, "航空货运");
                        startActivity(intent);
                        break;
                    case 3://铁路货运
                        intent = new Intent(ServicePage.this,
                                LogisticsList.class);
                        StringUtil.savatype(ServicePage.this, 96, "铁路货运");
                        startActivity(intent);
                        break;
                    case 4://海运
                        intent = new Intent(ServicePage.this,
                                LogisticsList.class);
                        StringUtil.savatype(ServicePage.this, 97, "海运");
                        startActivity(intent);
                        break;
                    case 5://快递
                        intent = new Intent(ServicePage.this,
                                LogisticsList.class);
                        StringUtil.savatype(ServicePage.this, 99, "邮包快递");
                        startActivity(intent);
                        break;
                    case 6://国际货运
                        // Positions 6 to 9 go through onTransform with site id 12 and open
                        // CommonList instead; for example position 6 passes type 98.
                        onTransform(98, "国际货运", 12);
                        break;
                    case 7://货代
                        onTransform(100, "货代", 12);
                        break;
                    case 8://仓储
                        onTransform(2192, "仓储", 12);
                        break;
                    case 9://报关
                        onTransform(101, "报关", 12);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 初始化ViewPager金融保险的布局！
     */
    private void initJRViewPager() {
        getLayoutInflater();
        // With a null parent, the inflater does not apply the layout attributes set on each page's
        // root view.
        inflater = LayoutInflater.from(this);
        View view4 = inflater.inflate(R.layout.viewpager_jr1,
                null);
        View view5 = inflater.inflate(R.layout.viewpager_jr2,
                null);
        View view6 = inflater.inflate(R.layout.viewpager_jr3,
                null);

        // Eleven icons across the three pages, four on the first, four on the second and three on
        // the third; all share this activity as click listener, so onClick tells them apart by id.
        ImageView jrtz = (ImageView) view4.findViewById(R.id.iv_tz);
        ImageView jrrz = (ImageView) view4.findViewById(R.id.iv_rz);
        ImageView jrdk = (ImageView) view4.findViewById(R.id.iv_dk);
        ImageView jrbx = (ImageView) view4.findViewById(R.id.iv_bx);
        ImageView jryh = (ImageView) view5.findViewById(R.id.iv_yh);
        ImageView jrwh = (ImageView) view5.findViewById(R.id.iv_wh);
        ImageView jrzzlc = (ImageView) view5.findViewById(R.id.iv_zzlc);
        ImageView jrdd = (ImageView) view5.findViewById(R.id.iv_dd);
        ImageView jrdb = (ImageView) view6.findViewById(R.id.iv_db);
        ImageView jrgp = (ImageView) view6.findViewById(R.id.iv_gp);
        ImageView jrjj = (ImageView) view6.findViewById(R.id.iv_jijin);

        jrtz.setOnClickListener(this);
        jrrz.setOnClickListener(this);
        jrdk.setOnClickListener(this);
        jrbx.setOnClickListener(this);
        jryh.setOnClickListener(this);
        jrwh.setOnClickListener(this);
        jrzzlc.setOnClickListener(this);
        jrdd.setOnClickListener(this);
        jrdb.setOnClickListener(this);
        jrgp.setOnClickListener(this);
        jrjj.setOnClickListener(this);

        // The order added here is the swipe order and also the index matched against the dots.
        pageViewJR = new ArrayList<View>();
        pageViewJR.add(view4);
        pageViewJR.add(view5);
        pageViewJR.add(view6);

        pagerJRAdapter = new JobPagerAdapter(pageViewJR, this);
        mPagerJR.setAdapter(pagerJRAdapter);

        // One dot per page, three here; the sizes are raw pixels, 25 by 25 with 10 px on each
        // side, so each dot asks for 45 px of width and the three together 135 px.
        pointViewJR = new ImageView[pageViewJR.size()];
        for (int i = 0; i < pageViewJR.size(); i++) {
            imageView = new ImageView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    25, 25);
            lp.setMargins(10, 0, 10, 0);
            imageView.setLayoutParams(lp);
            pointViewJR[i] = imageView;
            // Only the first dot starts with the fw_bp background, matching the pager's initial
            // page 0; the others get fu_gp.
            if (i == 0) {
                pointViewJR[i].setBackgroundResource(R.drawable.fw_bp);
            } else {
                pointViewJR[i].setBackgroundResource(R.drawable.fu_gp);
            }
            pointGroupJR.addView(pointViewJR[i]);
            // The listener keeps the dots in step with swipes; setOnPageChangeListener holds a
            // single listener, so each call replaces the previous one and the last one set stays.
            mPagerJR.setOnPageChangeListener(new JRPointChangeListener());
        }
    }

    /**
     * 初始化商务ViewPager的布局！
     */
    private void initSWViewPager() {
        // Same construction as the finance pager, with nine clickable containers: four on the
        // first page, four on the second and one on the third.
        getLayoutInflater();
        inflater = LayoutInflater.from(this);
        View view1 = inflater.inflate(R.layout.viewpager_sw1,
                null);
        View view2 = inflater.inflate(R.layout.viewpager_sw2,
                null);
        View view3 = inflater.inflate(R.layout.viewpager_sw3,
                null);
        // The ids looked up, not the local variable names, decide which onClick branch a container
        // reaches; for example the container found by ll_ggtg triggers type 22961.
        LinearLayout zsjm = (LinearLayout) view1
                .findViewById(R.id.ll_ggtg);
        LinearLayout bgsl = (LinearLayout) view1
                .findViewById(R.id.ll_bgsl);
        LinearLayout jjcs = (LinearLayout) view1
                .findViewById(R.id.ll_jjcs);
        LinearLayout ggtg = (LinearLayout) view1
                .findViewById(R.id.ll_flzx);
        LinearLayout flzx = (LinearLayout) view2
                .findViewById(R.id.ll_dsfw);
        LinearLayout dsfw = (LinearLayout) view2
                .findViewById(R.id.ll_zcrz);
        LinearLayout zcrz = (LinearLayout) view2
                .findViewById(R.id.ll_wmwl);
        LinearLayout glpx = (LinearLayout) view2
                .findViewById(R.id.ll_glpx);
        LinearLayout cbzl = (LinearLayout) view3
                .findViewById(R.id.ll_cbzl);

        zsjm.setOnClickListener(this);
        bgsl.setOnClickListener(this);
        jjcs.setOnClickListener(this);
        ggtg.setOnClickListener(this);
        flzx.setOnClickListener(this);
        dsfw.setOnClickListener(this);
        zcrz.setOnClickListener(this);
        glpx.setOnClickListener(this);
        cbzl.setOnClickListener(this);

        pageViewSW = new ArrayList<View>();
        pageViewSW.add(view1);
        pageViewSW.add(view2);
        pageViewSW.add(view3);

        // Uses JobPagerAdapter as the finance pager does; only the page list differs.
        pagerSWAdapter = new JobPagerAdapter(pageViewSW, this);
        mPagerSW.setAdapter(pagerSWAdapter);
        pointViewSW = new ImageView[pageViewSW.size()];

        // Dots go into pointGroup with the same pixel sizing and first-dot highlighting as the
        // finance pager.
        for (int i = 0; i < pageViewSW.size(); i++) {
            imageView = new ImageView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    25, 25);
            lp.setMargins(10, 0, 10, 0);
            imageView.setLayoutParams(lp);
            pointViewSW[i] = imageView;
            if (i == 0) {
                pointViewSW[i].setBackgroundResource(R.drawable.fw_bp);
            } else {
                pointViewSW[i].setBackgroundResource(R.drawable.fu_gp);
            }
            pointGroup.addView(pointViewSW[i]);
            mPagerSW.setOnPageChangeListener(new PointChangeListener());
        }
    }

    /**
     * Handles the containers and icons registered in the two pager setups: ll_ ids route to site 4
     * and the finance icon ids to site 11 through onTransform, iv_xccs maps to site 8 and back
     * finishes the activity. Any other id matches no case and nothing happens.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_ggtg://广告推广
                onTransform(22961, "广告推广", 4);
                break;
            case R.id.ll_bgsl://办公商旅
                onTransform(50, "办公商旅", 4);
                break;
            case R.id.ll_jjcs://资金财税
                onTransform(49, "资金财税", 4);
                break;
            case R.id.ll_flzx://法律咨询
                onTransform(22964, "法律咨询", 4);
                break;
            case R.id.ll_dsfw://电商服务
                onTransform(44, "电商服务", 4);
                break;
            case R.id.ll_zcrz://注册认证
                onTransform(43, "注册认证", 4);
                break;
            case R.id.ll_wmwl://外贸物流
                onTransform(46, "外贸物流", 4);
                break;
            case R.id.ll_cbzl:
                onTransform(51, "承包租赁", 4);
                break;
            case R.id.ll_glpx:
                onTransform(48, "管理培训", 4);
                break;
            case R.id.iv_tz:
                onTransform(23847, "投资", 11);
                break;
            case R.id.iv_zzlc:
                onTransform(87, "增值理财", 11);
                break;
            case R.id.iv_rz:
                onTransform(23848, "融资", 11);
                break;
            case R.id.iv_dk:
                onTransform(90, "贷款", 11);
                break;
            case R.id.iv_bx:
                onTransform(88, "保险", 11);
                break;
            case R.id.iv_yh:
                onTransform(89, "银行", 11);
                break;
            case R.id.iv_wh:
                onTransform(86, "外汇", 11);
                break;
            case R.id.iv_dd:
                onTransform(91, "典当", 11);
                break;
            case R.id.iv_gp:
                onTransform(84, "股票", 11);
                break;
            case R.id.iv_db:
                onTransform(92, "担保", 11);
                break;
            case R.id.iv_jijin:
                onTransform(85, "基金", 11);
                break;
            case R.id.iv_xccs:
                onTransform(69, "新车出售", 8);
                break;
        }
    }

    /**
     * Public with a single View parameter, the form a layout's android:onClick attribute calls.
     * Besides starting screens, it switches the second-hand mode: the buy and sell ids set
     * typeSecond and replace the grid adapter together, so the mode and the cells shown stay in
     * step. Ids that are not listed are ignored.
     */
    public void onAction(View v) {
        switch (v.getId()) {
            case R.id.iv_zsjm:
                intent = new Intent(ServicePage.this, CommonList.class);
                // Makes the same StringUtil calls in the same order, with the same extras, as
                // onTransform(7231, 招商加盟, 4) would.
                StringUtil.savatype(ServicePage.this, 7231, "招商加盟");
                StringUtil.savaSiteId(ServicePage.this, 4, "招商加盟");
                StringUtil.savaType(ServicePage.this, false);
                intent.putExtra("selectId", 4);
                intent.putExtra("typeid", 7231);
                intent.putExtra("typename", "招商加盟");
                intent.putExtra("fromResult", true);
                startActivity(intent);
                break;
            case R.id.iv_zhaohuo://找货
                intent = new Intent(ServicePage.this, LogisticsList.class);
                // Finding goods and finding vehicles store the same type and site, both 12, and
                // differ only in the types extra, 1 or 2.
                StringUtil.savatype(ServicePage.this, 12, "货运物流");
                StringUtil.savaSiteId(ServicePage.this, 12, "货运物流");
                intent.putExtra("types", 1);
                startActivity(intent);
                break;
            case R.id.iv_zhaoche://找车
                intent = new Intent(ServicePage.this, LogisticsList.class);
                StringUtil.savatype(ServicePage.this, 12, "货运物流");
                StringUtil.savaSiteId(ServicePage.this, 12, "货运物流");
                intent.putExtra("types", 2);
                startActivity(intent);
                break;
            case R.id.tv_moresw:
                intent = new Intent(ServicePage.this,
                        CommonType.class);
                intent.putExtra("pagetype", 1);
                intent.putExtra("type", 1);
                intent.putExtra("title", "商务服务");
                intent.putExtra("id", 4);
                StringUtil.savaType(ServicePage.this, false);
                StringUtil.savaSiteId(ServicePage.this, 4, "商务服务");
                startActivity(intent);
                break;
            case R.id.tv_morejr://金融保险
                intent = new Intent(ServicePage.this,
                        CommonType.class);
                intent.putExtra("pagetype", 1);
                intent.putExtra("type", 2);
                intent.putExtra("title", "金融保险");
                intent.putExtra("id", 11);
                StringUtil.savaType(ServicePage.this, false);
                StringUtil.savaSiteId(ServicePage.this, 11, "金融保险");
                startActivity(intent);
                break;
            case R.id.serachName://选择城市
                // Opens City with type 9 and isMain 1; this screen picks up a new area only in
                // onRestart, from the Const fields.
                intent = new Intent(ServicePage.this, City.class);
                intent.putExtra("type", 9);
                intent.putExtra("isMain", 1);
                startActivity(intent);
                break;
            case R.id.qr_code://扫码
                // Starts the scanner activity with type 2 and reads no result back here.
                intent = new Intent(ServicePage.this, CaptureActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.tv_morebd://本地服务更多
                intent = new Intent(ServicePage.this,
                        CommonType.class);
                intent.putExtra("pagetype", 1);
                intent.putExtra("type", 0);
                intent.putExtra("title", "本地服务");
                intent.putExtra("id", 2);
                StringUtil.savaType(ServicePage.this, false);
                StringUtil.savaSiteId(ServicePage.this, 2, "本地服务");
                startActivity(intent);
                break;
            case R.id.tv_moreqc://汽车生活
                intent = new Intent(ServicePage.this,
                        CommonType.class);
                intent.putExtra("pagetype", 1);
                intent.putExtra("type", 3);
                intent.putExtra("id", 8);
                intent.putExtra("title", "汽车生活");
                StringUtil.savaType(ServicePage.this, false);
                StringUtil.savaSiteId(ServicePage.this, 8, "汽车生活");
                startActivity(intent);
                break;
            case R.id.tv_morewl://物流货运
                intent = new Intent(ServicePage.this,
                        CommonType.class);
                intent.putExtra("pagetype", 1);
                intent.putExtra("type", 5);
                intent.putExtra("title", "物流货运");
                intent.putExtra("id", 12);
                StringUtil.savaType(ServicePage.this, false);
                StringUtil.savaSiteId(ServicePage.this, 12, "物流货运");
                startActivity(intent);
                break;
            case R.id.iv_woyaotao://我要淘
                // Setting typeSecond and a new adapter together keeps the click mapping in
                // initSecondView in step with the cells shown; the item listener set there stays
                // attached because only the adapter is replaced.
                typeSecond = 1;
                esAdapter = new SecondAdapter(ServicePage.this, 1);
                mSecond.setAdapter(esAdapter);
                break;
            case R.id.iv_woyaomai://我要卖
                typeSecond = 2;
                esAdapter = new SecondAdapter(ServicePage.this, 2);
                mSecond.setAdapter(esAdapter);
                break;
            case R.id.y_dz:// 家政生活
                intent = new Intent(ServicePage.this,
                        CommonList.class);
                // Stores 38 as both the type id and the site id through StringUtil, while the
                // selectId extra is 2.
                StringUtil.savatype(ServicePage.this, 38, "家政生活");
                StringUtil.savaSiteId(ServicePage.this, 38, "家政生活");
                StringUtil.savaType(ServicePage.this, false);
                intent.putExtra("selectId", 2);
                intent.putExtra("typeid", 38);
                intent.putExtra("typename", "家政生活");
                intent.putExtra("fromResult", true);
                startActivity(intent);
                break;
            case R.id.tv_morees:
                intent = new Intent(ServicePage.this, MarketSecond.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     *  参数：typeid 分类id typename分类名 siteid siteid
     */
    private void onTransform(int typeid, String typename, int siteid) {
        // Central route for category taps: the values go both into StringUtil storage and into the
        // intent extras. For example onTransform(90, 贷款, 11) stores type 90 with its label, site
        // 11 and the flag false, then starts CommonList with selectId 11, typeid 90, the label and
        // fromResult true.
        intent = new Intent(ServicePage.this, CommonList.class);
        StringUtil.savatype(ServicePage.this, typeid, typename);
        StringUtil.savaSiteId(ServicePage.this, siteid, typename);
        StringUtil.savaType(ServicePage.this, false);
        intent.putExtra("selectId", siteid);
        intent.putExtra("typeid", typeid);
        intent.putExtra("typename", typename);
        intent.putExtra("fromResult", true);
        startActivity(intent);
    }

    /**
     * 二手分类的点击，按淘(1)/卖(2)打开不同的列表
     */
    private void onSecondTransform(int typeid, String typename, int typeSecond) {
        // The parameter shadows the typeSecond field, so the branch follows the value the caller
        // passes: 1 opens SecondPurchaseList, 2 opens SecondSellList, and any other value starts
        // nothing. Only the type id and label are stored, with no site id.
        if (typeSecond == 1) {
            intent = new Intent(ServicePage.this,
                    SecondPurchaseList.class);
            StringUtil.savatype(ServicePage.this, typeid, typename);
            // The type extra repeats the mode, 1 or 2, for the opened list.
            intent.putExtra("type", typeSecond);
            startActivity(intent);
        } else if (typeSecond == 2) {
            intent = new Intent(ServicePage.this, SecondSellList.class);
            StringUtil.savatype(ServicePage.this, typeid, typename);
            intent.putExtra("type", typeSecond);
            startActivity(intent);
        }
    }

    /**
     * jr跟随页面的，圆点跟随！
     */
    class JRPointChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Scroll state and scroll offsets are not used; only a page selection moves the dots.
         */
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // The modulo keeps the index within 0 to 2 for the three pages; positions 0 to 2 are
            // unchanged, and a position of 4 would highlight dot 1.
            setImageBackground(arg0 % pageViewJR.size());

        }

        private void setImageBackground(int selectItems) {
            // For an index in range, exactly one dot gets fw_bp and every other dot gets fu_gp, so
            // the dot highlighted before is reset on each selection.
            for (int i = 0; i < pointViewJR.length; i++) {
                if (i == selectItems) {
                    pointViewJR[i]
                            .setBackgroundResource(R.drawable.fw_bp);
                } else {
                    pointViewJR[i]
                            .setBackgroundResource(R.drawable.fu_gp);
                }
            }
        }
    }

    /**
     * sw页面中，圆点跟随！
     */
    class PointChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Same mapping as the finance listener, applied to the business page list and its
            // dots.
            setImageBackground(arg0 % pageViewSW.size());

        }

        private void setImageBackground(int selectItems) {
            // Resets every business dot, then marks only the selected one, just as the finance
            // listener does.
            for (int i = 0; i < pointViewSW.length; i++) {
                if (i == selectItems) {
                    pointViewSW[i]
                            .setBackgroundResource(R.drawable.fw_bp);
                } else {
                    pointViewSW[i]
                            .setBackgroundResource(R.drawable.fu_gp);
                }
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the activity comes back after being stopped. A non-null Const.areaName is used
        // once: its id and name are applied, then Const.areaId is set to -1 and Const.areaName to
        // null, so the next restart without a new name falls to the else branch.
        if (Const.areaName != null) {
            areaid = Const.areaId;
            mAreaName.setText(Const.areaName);
            Const.areaId = -1;
            Const.areaName = null;
        } else {
            // Without a pending name, the area falls back to the fixed id 3765 with the label 全国
            // and replaces any earlier choice; for example, choosing an area, coming back, then
            // leaving and coming back again shows 全国 the second time. The street line is not
            // touched in either branch.
            areaid = 3765;
            mAreaName.setText("全国");
        }
    }

    @Override
    protected void onDestroy() {
        // Only defers to the base class; nothing is released here.
        super.onDestroy();
    }
}
