/*
 * Shows a screen with two tabs: a list of 23 goods categories built from three parallel arrays,
 * and a scrollable panel of service items. Picking a list row or a service item writes the chosen
 * type id and name into the "shoptype" preferences, passes an id and name to the StringUtil save
 * methods, starts the matching page and then calls ActivityCollector.finishAll. The activity
 * registers itself with ActivityCollector in onCreate and removes itself in onDestroy. init must
 * run after setContentView, because it looks up views that the layout inflates.
 */
package com.belritia.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.belritia.adapter.ShopMenuAdapter;
import com.belritia.util.ActivityCollector;
import com.belritia.util.StringUtil;

/**
 * 全部的分类
 *
 */
public class Shopping extends AdManager {

    /**
     * Tab switch whose checked button decides whether the category list or the service panel is
     * visible.
     */
    private RadioGroup mRadioGroup;
    /**
     * Category list; its rows come from ShopMenuAdapter, and the clicked row's position picks the
     * case in the item listener.
     */
    private ListView mMenulist;
    /**
     * Panel holding the service items handled by onAction; it is shown only while radioButton_2 is
     * checked.
     */
    private ScrollView mServeLayout;
    /**
     * Built in init from titles, detail and ids, so all three arrays must keep the same length and
     * order.
     */
    private ShopMenuAdapter menuAdapter;
    /**
     * Preferences file "shoptype", opened in init; it receives the keys "typeid" and "typename" on
     * every selection.
     */
    SharedPreferences setting;

    /**
     * One editor shared by the list listener and onAction; its puts stay pending until commit is
     * called.
     */
    SharedPreferences.Editor editor;
    /**
     * After init this holds the intent that launched this screen; list clicks retarget that same
     * object with setClass, while onAction replaces the field with a fresh Intent.
     */
    private Intent intent;
    /**
     * Read in init from the launching intent's "isMain" extra, defaulting to false when the extra
     * is absent.
     */
    Boolean isMain;

    /**
     * Row titles for the category list; index i belongs with detail[i], ids[i] and case i of the
     * item listener, and each of the three arrays holds 23 entries. Adding a category needs an
     * entry in all three arrays plus a matching case.
     */
    private String[] titles = {"服饰鞋帽", "食品饮料", "家电数码", "运动户外",
            "美妆日化", "母婴玩具", "家具家私", "办公电脑", "家居百货", "汽配车品",
            "广告招牌", "包装印刷", "酒店用品", "工艺文化", "农牧渔林", "原材料",
            "工业品", "外协加工", "安防劳保", "医药器械", "装饰建材", "五金工具",
            "再生资源"};

    /**
     * Subtitle text for each row, indexed like titles; for example, index 1 pairs "食品饮料" with
     * "休闲零食，酒水，茶水".
     */
    private String[] detail = {"女装，男装，配饰", "休闲零食，酒水，茶水",
            "手机，大家电，生活电器", "运动服饰，健身器材，棋牌，乐器",
            "彩妆护理，纤体瑜伽，日化纸品", "儿童玩具，洗护用品",
            "室内家具，家具材料", "电脑整机，电脑配件", "布艺家纺，生活日用",
            "汽车配件，系统养护", "招牌，广告字，户外广告", "包装制品，包装材料",
            "客房用户，大堂用户", "工艺礼品，图书出版，婚庆，节庆用品", "蔬菜，水果，水产",
            "纺织皮革，钢材，化工原料", "通用机械，行业设备", "机械加工，模具加工",
            "监控设备，安全防护", "中药原料，医学器械", "建筑建材，装饰材料，水泥，砖瓦，墙纸",
    "通用五金，手动工具，五金件","废金属，废旧二手设备"};


    /**
     * One drawable per row, passed to the adapter with the same index as titles; the 23 entries
     * run from shopping_bg_1 to shopping_bg_23.
     */
    private int[] ids = {
            R.drawable.shopping_bg_1,
            R.drawable.shopping_bg_2,
            R.drawable.shopping_bg_3,
            R.drawable.shopping_bg_4,
            R.drawable.shopping_bg_5,
            R.drawable.shopping_bg_6,
            R.drawable.shopping_bg_7,
            R.drawable.shopping_bg_8,
            R.drawable.shopping_bg_9,
            R.drawable.shopping_bg_10,
            R.drawable.shopping_bg_11,
            R.drawable.shopping_bg_12,
            R.drawable.shopping_bg_13,
            R.drawable.shopping_bg_14,
            R.drawable.shopping_bg_15,
            R.drawable.shopping_bg_16,
            R.drawable.shopping_bg_17,
            R.drawable.shopping_bg_18,
            R.drawable.shopping_bg_19,
            R.drawable.shopping_bg_20,
            R.drawable.shopping_bg_21,
            R.drawable.shopping_bg_22,
            R.drawable.shopping_bg_23,
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android only accepts window features before content is added, so this call must stay
        // ahead of setContentView or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.menu2_layout);
        // Paired with removeActivity in onDestroy, so the collector only lists screens that are
        // still alive.
        ActivityCollector.addActivity(this);//加入到Activity管理器中
        // Runs after setContentView, so every findViewById in init can find its view.
        init();

    }


    /**
     * 初始化控件
     */
    public void init() {
        // These ids must exist in menu2_layout; a missing id gives null here and a
        // NullPointerException at the first listener or adapter call.
        mRadioGroup = (RadioGroup) findViewById(R.id.rg_radioGroup);
        mMenulist = (ListView) findViewById(R.id.menu_listview);
        mServeLayout = (ScrollView) findViewById(R.id.sever_layout);


        // MODE_PRIVATE keeps the file readable only by this app; the same file name is reopened
        // wherever another screen reads the stored type.
        setting = getSharedPreferences("shoptype", MODE_PRIVATE);
        // The editor is created once and reused for every later click; nothing is written until
        // commit.
        editor = setting.edit();
        intent = new Intent();
        // This overwrites the Intent just created, so the field ends up holding the launching
        // intent itself. Its existing extras, such as "isMain", travel on to PurchasePage together
        // with the extras added at click time.
        intent = getIntent();
        // Absent extra gives false.
        isMain = intent.getBooleanExtra("isMain", false);


        // The adapter gets the three parallel arrays; the row order it shows is the order the
        // switch below relies on.
        menuAdapter = new ShopMenuAdapter(this, titles, detail, ids);
        mMenulist.setAdapter(menuAdapter);
        // Checking a button swaps visibility between the list and the panel without rebuilding
        // either view.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Example: checking radioButton_2 sets the list to GONE, so it takes no layout
                // space, and shows the scroll panel. Any other checked id matches no case and
                // leaves both views as they are.
                switch (checkedId) {
                    case R.id.radioButton_1:
                        mMenulist.setVisibility(View.VISIBLE);
                        mServeLayout.setVisibility(View.GONE);
                        break;
                    case R.id.radioButton_2:
                        mMenulist.setVisibility(View.GONE);
                        mServeLayout.setVisibility(View.VISIBLE);
                        break;

                }

            }
        });

        // Each row click saves the category, opens PurchasePage, closes the collected screens and
        // commits the preferences, in that order.
        mMenulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // position is the row index from the adapter, so case n must describe titles[n].
                // The type ids are not in index order; for example, position 3 ("运动户外") maps to
                // 10436 and position 4 to 33. This switch is the only place that maps a position
                // to a type id.
                switch (position) {
                    case 0:
                        // Each case repeats one pattern: put the id and name into the pending
                        // editor, call the three StringUtil save methods with the same pair, then
                        // fill the intent and start PurchasePage.
                        editor.putInt("typeid", 29);
                        editor.putString("typename", "服饰鞋帽");
                        // Every list row passes true here, while every onAction item passes false,
                        // so the stored flag tells list categories and service items apart.
                        StringUtil.savaType(Shopping.this, true);
                        StringUtil.savatype(Shopping.this, 29, "服饰鞋帽");
                        StringUtil.savaSiteId(Shopping.this, 29, "服饰鞋帽");
                        // setClass changes the target component of the reused launching intent;
                        // putExtra below replaces any earlier value stored under the same key.
                        intent.setClass(Shopping.this, PurchasePage.class);
                        // pagetype is 0 for every row; the rows differ only in the "id" and
                        // "title" extras.
                        intent.putExtra("pagetype", 0);
                        intent.putExtra("id", 29);
                        intent.putExtra("title", "服饰鞋帽");
                        // startActivity only queues the launch, so the code after the switch still
                        // runs inside this click.
                        startActivity(intent);

                        break;
                    case 1:// 食品饮料
                        // Same pattern as case 0, with id 18 for "食品饮料".
                        editor.putInt("typeid", 18);
                        editor.putString("typename", "食品饮料");
                        StringUtil.savaType(Shopping.this, true);
                        StringUtil.savatype(Shopping.this, 18, "食品饮料");
                        StringUtil.savaSiteId(Shopping.this, 18, "食品饮料");
                        intent.setClass(Shopping.this, PurchasePage.class);
                        intent.putExtra("pagetype", 0);
                        intent.putExtra("id", 18);
                        intent.putExtra("title", "食品饮料");
                        startActivity(intent);

                        break;
                    case 2:// 家电数码
                        editor.putInt("typeid", 19);
                        editor.putString("typename", "家电数码");
                        StringUtil.savaType(Shopping.this, true);
                        StringUtil.savatype(Shopping.this, 19, "家电数码");
                        StringUtil.savaSiteId(Shopping.this, 19, "家电数码");
                        intent.setClass(Shopping.this, PurchasePage.class);
                        intent.putExtra("pagetype", 0);
                        intent.putExtra("id", 19);
                        intent.putExtra("title", "家电数码");
                        startActivity(intent);

                        break;
                    case 3:// 运动户外
                        // The id need not be small or follow the others; 10436 goes into the
                        // preferences, StringUtil and the "id" extra unchanged.
                        editor.putInt("typeid", 10436);
                        editor.putString("typename", "运动户外");
                        StringUtil.savaType(Shopping.this, true);
                        StringUtil.savatype(Shopping.this, 10436, "运动户外");
                        StringUtil.savaSiteId(Shopping.this, 10436, "运动户外");
                        intent.setClass(Shopping.this, PurchasePage.class);
                        intent.putExtra("pagetype", 0);
                        intent.putExtra("id", 10436);
                        intent.putExtra("title", "运动户外");
                        startActivity(intent);

                        break;
                    case 4:// 美妆日化
                        editor.putInt("typeid", 33);
                        editor.putString("typename", "美妆日化");
                        StringUtil.savaType(Shopping.this, true);
                        StringUtil.savatype(Shopping.this, 33, "美妆日化");
                        StringUtil.savaSiteId(Shopping.this, 33, "美妆日化");
                        intent.setClass(Shopping.this, PurchasePage.class);
                        intent.putExtra("pagetype", 0);
                        intent.putExtra("id", 33);
                        intent.putExtra("title", "美妆日化");
                        startActivity(intent);

                        break;
                    case 5:// 母婴玩具
                        editor.putInt("typeid", 27);
                        editor.putString("typename", "母婴玩具");
                        StringUtil.savaType(Shopping.this, true);
                        StringUtil.savatype(Shopping.this, 27, "母婴玩具");
                        StringUtil.savaSiteId(Shopping.this, 27, "母婴玩具");
                        intent.setClass(Shopping.this, PurchasePage.class);
                        intent.putExtra("pagetype", 0);
                        intent.putExtra("id", 27);
                        intent.putExtra("title", "母婴玩具");
                        startActivity(intent);

                        break;
                    case 6:// 家具家私
                        editor.putInt("typeid", 20);
                        editor.putString("typename", "家具家私");
                        StringUtil.savaType(Shopping.this, true);
                        StringUtil.savatype(Shopping.this, 20, "家具家私");
                        StringUtil.savaSiteId(Shopping.this, 20, "家具家私");
                        intent.setClass(Shopping.this, PurchasePage.class);
                        intent.putExtra("pagetype", 0);
                        intent.putExtra("id", 20);
                        intent.putExtra("title", "家具家私");
                        startActivity(intent);

                        break;
                    case 7:// 办公电脑
                        editor.putInt("typeid", 22);
                        editor.putString("typename", "办公电脑");
                        StringUtil.savaType(Shopping.this, true);
                        StringUtil.savatype(Shopping.this, 22, "办公电脑");
                        StringUtil.savaSiteId(Shopping.this, 22, "办公电脑");
                        intent.setClass(Shopping.this, PurchasePage.class);
                        intent.putExtra("pagetype", 0);
                        intent.putExtra("id", 22);
                        intent.putExtra("title", "办公电脑");
                        startActivity(intent);

                        break;
                    case 8:// 家居百货
                        editor.putInt("typeid", 15);
                        editor.putString("typename", "家居百货");
                        StringUtil.savaType(Shopping.this, true);
                        StringUtil.savatype(Shopping.this, 15, "家居百货");
                        StringUtil.savaSiteId(Shopping.this, 15, "家居百货");
                        intent.setClass(Shopping.this, PurchasePage.class);
                        intent.putExtra("pagetype", 0);
                        intent.putExtra("id", 15);
                        intent.putExtra("title", "家居百货");
                        startActivity(intent);

                        break;
                    case 9:// 汽配车品
                        editor.putInt("typeid", 32);
                        editor.putString("typename", "汽配车品");
                        StringUtil.savaType(Shopping.this, true);
                        StringUtil.savatype(Shopping.this, 32, "汽配车品");
                        StringUtil.savaSiteId(Shopping.this, 32, "汽配车品");
                        intent.setClass(Shopping.this, PurchasePage.class);
                        intent.putExtra("pagetype", 0);
                        intent.putExtra("id", 32);
                        intent.putExtra("title", "汽配车品");
                        startActivity(intent);

                        break;
                    case 10:// 广告招牌
                        editor.putInt("typeid", 14);
                        editor.putString("typename", "广告招牌");
                        StringUtil.savaType(Shopping.this, true);
                        StringUtil.savatype(Shopping.this, 14, "广告招牌");
                        StringUtil.savaSiteId(Shopping.this, 14, "广告招牌");
                        intent.setClass(Shopping.this, PurchasePage.class);
                        intent.putExtra("pagetype", 0);
                        intent.putExtra("id", 14);
                        intent.putExtra("title", "广告招牌");
                        startActivity(intent);

                        break;
                    case 11:// 包装印刷
                        // The id 9554 is used in all four places, just as in the other cases.
                        editor.putInt("typeid", 9554);
                        editor.putString("typename", "包装印刷");
                        StringUtil.savaType(Shopping.this, true);
                        StringUtil.savatype(Shopping.this, 9554, "包装印刷");
                        StringUtil.savaSiteId(Shopping.this, 9554, "包装印刷");
                        intent.setClass(Shopping.this, PurchasePage.class);
                        intent.putExtra("pagetype", 0);
                        intent.putExtra("id", 9554);
                        intent.putExtra("title", "包装印刷");
                        startActivity(intent);

                        break;
                    case 12:// 酒店用品
                        editor.putInt("typeid", 26);
                        editor.putString("typename", "酒店用品");
                        StringUtil.savaType(Shopping.this, true);
                        StringUtil.savatype(Shopping.this, 26, "酒店用品");
                        StringUtil.savaSiteId(Shopping.this, 26, "酒店用品");
                        intent.setClass(Shopping.this, PurchasePage.class);
                        intent.putExtra("pagetype", 0);
                        intent.putExtra("id", 26);
                        intent.putExtra("title", "酒店用品");
                        startActivity(intent);

                        break;
                    case 13:// 工艺文化
                        editor.putInt("typeid", 28);
                        editor.putString("typename", "工艺文化");
                        StringUtil.savaType(Shopping.this, true);
                        StringUtil.savatype(Shopping.this, 28, "工艺文化");
                        StringUtil.savaSiteId(Shopping.this, 28, "工艺文化");
                        intent.setClass(Shopping.this, PurchasePage.class);
                        intent.putExtra("pagetype", 0);
                        intent.putExtra("id", 28);
                        intent.putExtra("title", "工艺文化");
                        startActivity(intent);

                        break;
                    case 14:// 农牧渔林
                        editor.putInt("typeid", 13);
                        editor.putString("typename", "农牧渔林");
                        StringUtil.savaType(Shopping.this, true);
                        StringUtil.savatype(Shopping.this, 13, "农牧渔林");
                        StringUtil.savaSiteId(Shopping.this, 13, "农牧渔林");
                        intent.setClass(Shopping.this, PurchasePage.class);
                        intent.putExtra("pagetype", 0);
                        intent.putExtra("id", 13);
                        intent.putExtra("title", "农牧渔林");
                        startActivity(intent);

                        break;
                    case 15:// 原材料
                        editor.putInt("typeid", 16);
                        editor.putString("typename", "原材料");
                        StringUtil.savaType(Shopping.this, true);
                        StringUtil.savatype(Shopping.this, 16, "原材料");
                        StringUtil.savaSiteId(Shopping.this, 16, "原材料");
                        intent.setClass(Shopping.this, PurchasePage.class);
                        intent.putExtra("pagetype", 0);
                        intent.putExtra("id", 16);
                        intent.putExtra("title", "原材料");
                        startActivity(intent);

                        break;
                    case 16:// 工业品
                        editor.putInt("typeid", 17);
                        editor.putString("typename", "工业品");
                        StringUtil.savaType(Shopping.this, true);
                        StringUtil.savatype(Shopping.this, 17, "工业品");
                        StringUtil.savaSiteId(Shopping.this, 17, "工业品");
                        intent.setClass(Shopping.this, PurchasePage.class);
                        intent.putExtra("pagetype", 0);
                        intent.putExtra("id", 17);
                        intent.putExtra("title", "工业品");
                        startActivity(intent);

                        break;
                    case 17:// 外协加工
                        editor.putInt("typeid", 24);
                        editor.putString("typename", "外协加工");
                        StringUtil.savaType(Shopping.this, true);
                        StringUtil.savatype(Shopping.this, 24, "外协加工");
                        StringUtil.savaSiteId(Shopping.this, 24, "外协加工");
                        intent.setClass(Shopping.this, PurchasePage.class);
                        intent.putExtra("pagetype", 0);
                        intent.putExtra("id", 24);
                        intent.putExtra("title", "外协加工");
                        startActivity(intent);

                        break;
                    case 18:// 安防劳保
                        editor.putInt("typeid", 31);
                        editor.putString("typename", "安防劳保");
                        StringUtil.savaType(Shopping.this, true);
                        StringUtil.savatype(Shopping.this, 31, "安防劳保");
                        StringUtil.savaSiteId(Shopping.this, 31, "安防劳保");
                        intent.setClass(Shopping.this, PurchasePage.class);
                        intent.putExtra("pagetype", 0);
                        intent.putExtra("id", 31);
                        intent.putExtra("title", "安防劳保");
                        startActivity(intent);

                        break;
                    case 19:// 医药器械
                        // Position 19 uses id 12510 in the editor, the StringUtil calls and the
                        // "id" extra alike.
                        editor.putInt("typeid", 12510);
                        editor.putString("typename", "医药器械");
                        StringUtil.savaType(Shopping.this, true);
                        StringUtil.savatype(Shopping.this, 12510, "医药器械");
                        StringUtil.savaSiteId(Shopping.this, 12510, "医药器械");
                        intent.setClass(Shopping.this, PurchasePage.class);
                        intent.putExtra("pagetype", 0);
                        intent.putExtra("id", 12510);
                        intent.putExtra("title", "医药器械");
                        startActivity(intent);

                        break;
                    case 20:// 装饰建材
                        editor.putInt("typeid", 23);
                        editor.putString("typename", "建筑建材");
                        StringUtil.savaType(Shopping.this, true);
                        StringUtil.savatype(Shopping.this, 23, "建筑建材");
                        StringUtil.savaSiteId(Shopping.this, 23, "建筑建材");
                        intent.setClass(Shopping.this, PurchasePage.class);
                        intent.putExtra("pagetype", 0);
                        intent.putExtra("id", 23);
                        intent.putExtra("title", "建筑建材");
                        startActivity(intent);

                        break;
                    case 21:// 五金工具
                        editor.putInt("typeid", 34);
                        editor.putString("typename", "装修材料");
                        StringUtil.savaType(Shopping.this, true);
                        StringUtil.savatype(Shopping.this, 34, "装修材料");
                        StringUtil.savaSiteId(Shopping.this, 34, "装修材料");
                        intent.setClass(Shopping.this, PurchasePage.class);
                        intent.putExtra("pagetype", 0);
                        intent.putExtra("id", 34);
                        intent.putExtra("title", "装修材料");
                        startActivity(intent);

                        break;
                    case 22:// 再生资源
                        // The last row, position 22, matches the last entry of each array; a
                        // position past the cases would skip the saves but still reach finishAll
                        // and commit.
                        editor.putInt("typeid", 35);
                        editor.putString("typename", "再生资源");
                        StringUtil.savaType(Shopping.this, true);
                        StringUtil.savatype(Shopping.this, 35, "再生资源");
                        StringUtil.savaSiteId(Shopping.this, 35, "再生资源");
                        intent.setClass(Shopping.this, PurchasePage.class);
                        intent.putExtra("pagetype", 0);
                        intent.putExtra("id", 35);
                        intent.putExtra("title", "再生资源");
                        startActivity(intent);

                        break;

                }

                // This line is outside the switch, so it runs after every case; the row's page has
                // already been requested above.
                ActivityCollector.finishAll();//销毁全部已经开启的Activity
                // commit writes "typeid" and "typename" synchronously and returns before this
                // handler ends, so the values are on disk before the started screen's onCreate can
                // run on the same main thread.
                editor.commit();
            }
        });

    }


    /**
     * Handles clicks from the service panel and the return button by switching on the clicked
     * view's id; any other id does nothing.
     */
    public void onAction(View view) {
        int id = view.getId();
        switch (id) {

            case R.id.btn_return:
                // Closes only this screen and saves nothing; removal from the collector then
                // happens in onDestroy.
                finish();

                break;
            case R.id.item_1:// 本地服务
                // Service items commit at once, before starting the next screen, whereas list
                // clicks commit only after their switch.
                editor.putInt("typeid", 2);
                editor.putString("typename", "本地服务");
                editor.commit();
                // A fresh Intent replaces the field here, so the launching intent's extras are not
                // carried along, unlike in list clicks.
                intent = new Intent(Shopping.this, CommonType.class);
                // Items 1 to 6 all open CommonType with pagetype 1; they differ in "type" (item_1
                // uses 0, item_2 uses 4, item_3 uses 3, item_4 uses 2, item_5 uses 5, item_6 uses
                // 1), and "id" and "typeid" both carry the item's type id.
                intent.putExtra("pagetype", 1);
                intent.putExtra("type", 0);
                intent.putExtra("title", "本地服务");
                intent.putExtra("id", 2);
                intent.putExtra("typeid", 2);
                // false marks a service item; list rows pass true.
                StringUtil.savaType(Shopping.this, false);
                StringUtil.savatype(Shopping.this, 2, "本地服务");
                StringUtil.savaSiteId(Shopping.this, 2, "本地服务");
                startActivity(intent);
                // Runs after startActivity, so the request for the new screen is already made when
                // the collected screens are asked to finish.
                ActivityCollector.finishAll();//销毁全部已经开启的Activity

                break;
            case R.id.item_2:// 商务服务
                editor.putInt("typeid", 4);
                editor.putString("typename", "商业服务");
                editor.commit();
                intent = new Intent(Shopping.this, CommonType.class);
                intent.putExtra("pagetype", 1);
                intent.putExtra("type", 4);
                intent.putExtra("title", "商务服务");
                intent.putExtra("id", 4);
                intent.putExtra("typeid", 4);
                StringUtil.savaType(Shopping.this, false);
                StringUtil.savatype(Shopping.this, 4, "商业服务");
                StringUtil.savaSiteId(Shopping.this, 4, "商业服务");
                startActivity(intent);
                ActivityCollector.finishAll();//销毁全部已经开启的Activity

                break;
            case R.id.item_3:// 汽车生活
                editor.putInt("typeid", 8);
                editor.putString("typename", "汽车生活");
                editor.commit();
                intent = new Intent(Shopping.this, CommonType.class);
                intent.putExtra("pagetype", 1);
                // item_3 uses type id 8 with "type" extra 3; the two numbers are independent of
                // each other.
                intent.putExtra("type", 3);
                intent.putExtra("id", 8);
                intent.putExtra("typeid", 8);
                intent.putExtra("title", "汽车生活");
                StringUtil.savaType(Shopping.this, false);
                StringUtil.savatype(Shopping.this, 8, "汽车生活");
                StringUtil.savaSiteId(Shopping.this, 8, "汽车生活");
                startActivity(intent);
                ActivityCollector.finishAll();//销毁全部已经开启的Activity

                break;
            case R.id.item_4:// 金融保险
                editor.putInt("typeid", 11);
                editor.putString("typename", "金融保险");
                editor.commit();
                intent = new Intent(Shopping.this, CommonType.class);
                intent.putExtra("pagetype", 1);
                intent.putExtra("type", 2);
                intent.putExtra("title", "金融保险");
                intent.putExtra("id", 11);
                intent.putExtra("typeid", 11);
                StringUtil.savaType(Shopping.this, false);
                StringUtil.savatype(Shopping.this, 11, "金融保险");
                StringUtil.savaSiteId(Shopping.this, 11, "金融保险");
                startActivity(intent);
                ActivityCollector.finishAll();//销毁全部已经开启的Activity

                break;
            case R.id.item_5:// 物流货运
                editor.putInt("typeid", 12);
                editor.putString("typename", "物流货运");
                editor.commit();
                intent = new Intent(Shopping.this, CommonType.class);
                intent.putExtra("pagetype", 1);
                intent.putExtra("title", "物流货运");
                intent.putExtra("type", 5);
                intent.putExtra("id", 12);
                intent.putExtra("typeid", 12);
                StringUtil.savaType(Shopping.this, false);
                StringUtil.savatype(Shopping.this, 12, "物流货运");
                StringUtil.savaSiteId(Shopping.this, 12, "物流货运");
                startActivity(intent);
                ActivityCollector.finishAll();//销毁全部已经开启的Activity

                break;
            case R.id.item_6:// 房产土地
                editor.putInt("typeid", 7);
                editor.putString("typename", "房产土地");
                editor.commit();
                intent = new Intent(Shopping.this, CommonType.class);
                intent.putExtra("id", 7);
                intent.putExtra("typeid", 7);
                intent.putExtra("pagetype", 1);
                intent.putExtra("type", 1);
                intent.putExtra("title", "房产土地");
                StringUtil.savaType(Shopping.this, false);
                StringUtil.savatype(Shopping.this, 7, "房产土地");
                StringUtil.savaSiteId(Shopping.this, 7, "房产土地");
                startActivity(intent);
                ActivityCollector.finishAll();//销毁全部已经开启的Activity

                break;
            case R.id.item_7:// 出行
                editor.putInt("typeid", 6);
                editor.putString("typename", "出行");
                editor.commit();
                // TravelTicket gets no extras; any type it needs must come from the preferences or
                // the StringUtil saves above.
                intent = new Intent(Shopping.this, TravelTicket.class);
                StringUtil.savatype(Shopping.this, 6, "出行");
                StringUtil.savaSiteId(Shopping.this, 6, "出行");
                StringUtil.savaType(Shopping.this, false);
                startActivity(intent);
                ActivityCollector.finishAll();//销毁全部已经开启的Activity

                break;
            case R.id.item_8:// 住宿
                editor.putInt("typeid", 1296);
                editor.putString("typename", "住宿");
                editor.commit();
                // TravelHotel likewise gets no extras, and 1296 reaches it only through the
                // preferences and the savatype call.
                intent = new Intent(Shopping.this, TravelHotel.class);
                StringUtil.savatype(Shopping.this, 1296, "住宿");
                StringUtil.savaSiteId(Shopping.this, 6, "出行");
                StringUtil.savaType(Shopping.this, false);
                startActivity(intent);
                ActivityCollector.finishAll();//销毁全部已经开启的Activity

                break;

            case R.id.item_9:// 餐饮
                editor.putInt("typeid", 37);
                editor.putString("typename", "餐饮");
                editor.commit();
                intent = new Intent(Shopping.this, CommonType.class);
                // pagetype 5 with "isSecond" true opens CommonType differently from items 1 to 6.
                // Here "id" is 2, the id item_1 uses for "本地服务", while "typeid" 37 names this
                // item; the site id saved below is also 2 with "本地服务".
                intent.putExtra("pagetype", 5);
                intent.putExtra("typeid", 37);
                intent.putExtra("title", "餐饮");
                intent.putExtra("id", 2);
                intent.putExtra("isSecond", true);
                StringUtil.savatype(Shopping.this, 37, "餐饮");
                StringUtil.savaSiteId(Shopping.this, 2, "本地服务");
                StringUtil.savaType(Shopping.this, false);
                startActivity(intent);
                ActivityCollector.finishAll();//销毁全部已经开启的Activity

                break;
            case R.id.item_10:// 娱乐
                editor.putInt("typeid", 36);
                editor.putString("typename", "娱乐");
                editor.commit();
                intent = new Intent(Shopping.this, CommonType.class);
                // Same layout as item_9, with typeid 36 for "娱乐" under site id 2.
                intent.putExtra("pagetype", 5);
                intent.putExtra("typeid", 36);
                intent.putExtra("title", "娱乐");
                intent.putExtra("id", 2);
                intent.putExtra("isSecond", true);
                StringUtil.savatype(Shopping.this, 36, "娱乐");
                StringUtil.savaSiteId(Shopping.this, 2, "本地服务");
                StringUtil.savaType(Shopping.this, false);
                startActivity(intent);
                ActivityCollector.finishAll();//销毁全部已经开启的Activity

                break;
            case R.id.item_11:// 二手
                editor.putInt("typeid", 70);
                editor.putString("typename", "二手");
                editor.commit();
                // MarketSecond gets no extras; id 70 is passed only through the preferences and
                // the StringUtil calls.
                intent = new Intent(Shopping.this, MarketSecond.class);
                StringUtil.savatype(Shopping.this, 70, "二手");
                StringUtil.savaSiteId(Shopping.this, 70, "二手");
                StringUtil.savaType(Shopping.this, false);
                startActivity(intent);
                ActivityCollector.finishAll();//销毁全部已经开启的Activity

                break;
            case R.id.item_12:// 招聘
                editor.putInt("typeid", 9);
                editor.putString("typename", "招聘");
                editor.commit();
                // JobType opens without extras; 9 is stored both as the type and as the site id.
                intent = new Intent(Shopping.this, JobType.class);
                StringUtil.savatype(Shopping.this, 9, "招聘");
                StringUtil.savaSiteId(Shopping.this, 9, "招聘");
                StringUtil.savaType(Shopping.this, false);
                startActivity(intent);
                ActivityCollector.finishAll();//销毁全部已经开启的Activity

                break;
            case R.id.item_13:// 顺风车
                editor.putInt("typeid", 39873);
                editor.putString("typename", "顺风车");
                editor.commit();
                // CarpoolingType opens without extras, with 39873 stored as both the type id and
                // the site id.
                intent = new Intent(Shopping.this, CarpoolingType.class);
                StringUtil.savatype(Shopping.this, 39873, "顺风车");
                StringUtil.savaSiteId(Shopping.this, 39873, "顺风车");
                StringUtil.savaType(Shopping.this, false);
                startActivity(intent);
                ActivityCollector.finishAll();//销毁全部已经开启的Activity

                break;
            case R.id.item_14:// 跑腿服务
                editor.putInt("typeid", 23935);
                editor.putString("typename", "跑腿服务");
                editor.commit();
                // CommonList takes "selectId" 2 and "firstId" 23935, the same number as the stored
                // type id, plus "fromResult" and "isShop" both set to true; the site id saved
                // below is 2 with "本地服务".
                intent = new Intent(Shopping.this, CommonList.class);
                intent.putExtra("selectId", 2);
                intent.putExtra("firstId", 23935);
                intent.putExtra("fromResult", true);
                intent.putExtra("isShop", true);
                StringUtil.savatype(Shopping.this, 23935, "跑腿服务");
                StringUtil.savaSiteId(Shopping.this, 2, "本地服务");
                StringUtil.savaType(Shopping.this, false);
                startActivity(intent);
                ActivityCollector.finishAll();//销毁全部已经开启的Activity

                break;
            case R.id.item_15:// 众包服务
                editor.putInt("typeid", 51);
                editor.putString("typename", "众包服务");
                editor.commit();
                intent = new Intent(Shopping.this, CommonList.class);
                // "selectId" is 4 here, while items 14 and 16 use 2; "firstId" again equals the
                // stored type id, 51.
                intent.putExtra("selectId", 4);
                intent.putExtra("firstId", 51);
                intent.putExtra("fromResult", true);
                intent.putExtra("isShop", true);
                StringUtil.savatype(Shopping.this, 51, "众包服务");
                StringUtil.savaSiteId(Shopping.this, 2, "本地服务");
                StringUtil.savaType(Shopping.this, false);
                startActivity(intent);
                ActivityCollector.finishAll();//销毁全部已经开启的Activity

                break;
            case R.id.item_16:// 技能服务
                editor.putInt("typeid", 39885);
                editor.putString("typename", "技能服务");
                editor.commit();
                intent = new Intent(Shopping.this, CommonList.class);
                // Same extras as item_14 except firstId, which is 39885, matching the typeid put
                // above.
                intent.putExtra("selectId", 2);
                intent.putExtra("firstId", 39885);
                intent.putExtra("fromResult", true);
                intent.putExtra("isShop", true);
                StringUtil.savatype(Shopping.this, 39885, "技能服务");
                StringUtil.savaSiteId(Shopping.this, 2, "本地服务");
                StringUtil.savaType(Shopping.this, false);
                startActivity(intent);
                ActivityCollector.finishAll();//销毁全部已经开启的Activity

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with addActivity in onCreate; without it the collector would keep a reference to
        // this destroyed screen.
        ActivityCollector.removeActivity(this);//从管理器中删除这个Activity
    }
}
