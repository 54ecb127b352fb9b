/*
 * Binds OrderInfo orders to evaluation rows that show order details and a picture, a star
 * RatingBar, three tappable choices setting a level of 1, 2 or 3, a text box and a submit button.
 * On submit, the row's text, rating and level are copied into adapter fields, together with the
 * order and the user id from StringUtil.getUserInfo. getListData then checks connectivity and
 * starts EvaluateAsyncTask, which posts these values as named parameters and reports the reply
 * through toasts. Some reply cases are routed to the handler as message codes. Tapping a row opens
 * GroupDetails with an index and label chosen by group type.
 */
package com.belritia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belritia.app.GroupDetails;
import com.belritia.app.R;
import com.belritia.entity.OrderInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

public class GroupSellEvaluateAdapter extends BaseAdapter {

    private ArrayList<OrderInfo> arrayList;
    private LayoutInflater mInflater;
    private int width,height;
    private Bitmap bitmap;
    private Context mContext;
    /**
     * Created fresh on each submit; onPreExecute shows it and onPostExecute cancels it, so it must
     * be assigned before the task starts.
     */
    private WaitProgressDialog dialog;
    /**
     * selectInfo, userId, content, state and type together hold one pending submission: the submit
     * listener fills them and the background task reads them, so the values sent are those of the
     * most recent submit.
     */
    private OrderInfo selectInfo;
    private int userId;
    private String content;
    /**
     * Star rating, where 0 means unset; the task sends the star parameter only when this is above
     * 0.
     */
    private float state = 0;
    private int type = 1;
    private Intent intent;

    public GroupSellEvaluateAdapter(Context context,
                                    ArrayList<OrderInfo> arrayList,
                                    int width,int height,
                                    Bitmap bitmap){
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.arrayList = arrayList;
        this.width = width;
        this.height = height;
        this.bitmap = bitmap;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public OrderInfo getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    ViewHolder holder;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Final so this row's listeners can reach its holder and write the chosen level into it.
        final ViewHolder holder;
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.group_sell_evaluate_list_item_layout,null);
            holder = new ViewHolder();
            holder.tv_title = (TextView)convertView.findViewById(R.id.title);
            holder.tv_lianxirem = (TextView)convertView.findViewById(R.id.buyer);
            holder.tv_tel = (TextView)convertView.findViewById(R.id.tel);
            holder.tv_dingNum = (TextView)convertView.findViewById(R.id.dingNum);
            holder.tv_jiaoNum = (TextView)convertView.findViewById(R.id.jiaoNum);
            holder.tv_orderTime = (TextView)convertView.findViewById(R.id.time);
            holder.btn_evaluate = (Button)convertView.findViewById(R.id.btn_evaluate);
            holder.tv_num = (TextView)convertView.findViewById(R.id.num);
            holder.img_group = (ImageView)convertView.findViewById(R.id.pic);
            holder.bar_state = (RatingBar)convertView.findViewById(R.id.evaluate_state);
            holder.layout_height = (LinearLayout)convertView.findViewById(R.id.height_layout);
            holder.layout_middle = (LinearLayout)convertView.findViewById(R.id.middle_layout);
            holder.layout_low = (LinearLayout)convertView.findViewById(R.id.low_layout);
            holder.img_height = (ImageView)convertView.findViewById(R.id.height_img);
            holder.img_middle = (ImageView)convertView.findViewById(R.id.middle_img);
            holder.img_low = (ImageView)convertView.findViewById(R.id.low_img);
            holder.edit_content = (EditText)convertView.findViewById(R.id.content);
            holder.tv_logistics = (TextView)convertView.findViewById(R.id.logistics);
            holder.tv_logisticsNum = (TextView)convertView.findViewById(R.id.logisticsnum);
            holder.layout_item = (LinearLayout)convertView.findViewById(R.id.item_layout);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        final OrderInfo info = arrayList.get(position);
        holder.tv_title.setText(info.getTitle());
        holder.tv_lianxirem.setText("买家:"+info.getLianxiren());
        holder.tv_tel.setText("联系方式:"+info.getTel());
        holder.tv_dingNum.setText("订单号:"+info.getDingNum());
        holder.tv_jiaoNum.setText("交易号:"+info.getJiaoNum());
        holder.tv_orderTime.setText("时间:"+info.getTime());
        holder.tv_logistics.setText("物流公司:"+info.getLogistics());
        holder.tv_logisticsNum.setText("物流单号:"+info.getLogisticsNum());
        holder.tv_num.setText("数量:"+info.getNum()+"个");
        holder.edit_content.setFocusableInTouchMode(true);
        // The adapter-wide watcher copies each edit into content; the submit click reads the box
        // again, so the text sent is this row's current text.
        holder.edit_content.addTextChangedListener(textWatcher);
        // Keeps the latest rating in state as the user changes it; submit re-reads the bar
        // directly.
        holder.bar_state.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                state = rating;
            }
        });
        // The three choice layouts act as a single-choice group: each stores its level (1, 2 or 3)
        // in this row's holder, makes only its own marker image visible, and asks the list to
        // redraw.
        holder.layout_height.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.type = 1;
                holder.img_height.setVisibility(View.VISIBLE);
                holder.img_middle.setVisibility(View.GONE);
                holder.img_low.setVisibility(View.GONE);
                notifyDataSetChanged();
            }
        });
        holder.layout_middle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.type = 2;
                holder.img_middle.setVisibility(View.VISIBLE);
                holder.img_height.setVisibility(View.GONE);
                holder.img_low.setVisibility(View.GONE);
                notifyDataSetChanged();
            }
        });
        holder.layout_low.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.type = 3;
                holder.img_low.setVisibility(View.VISIBLE);
                holder.img_height.setVisibility(View.GONE);
                holder.img_middle.setVisibility(View.GONE);
                notifyDataSetChanged();
            }
        });
        // Order matters: the dialog and all submission fields must be set before getListData,
        // because onPreExecute shows the dialog and doInBackground reads the fields. For example,
        // rating 4.0, level 2 and text ok are sent as star=4.0, type=2, content=ok.
        holder.btn_evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new WaitProgressDialog(mContext);
                userId = StringUtil.getUserInfo(mContext).getUserId();
                selectInfo = info;
                content = holder.edit_content.getText().toString();
                state = holder.bar_state.getRating();
                type = holder.type;
                getListData();
            }
        });
        // Only orders with a picture get the view resized to width by height and an image load;
        // with a null picture the image view is left as it is.
        if(info.getPic() != null){
            //设置当前图片所占控件的宽高
            StringUtil.setWidthAndHeight(width, height, holder.img_group);
            HttpUtil.setImageViewPicture(mContext, info.getPic(), holder.img_group);
        }
        holder.layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Group type 1 maps to index 1 and type 2 to index 2; any other value falls
                // through to index 3 with the third label, and the order id is added after the
                // branch.
                if(info.getGrouptype()==1){//跳转到团购详情
                    intent = new Intent(mContext,GroupDetails.class);
                    intent.putExtra("index",1);
                    intent.putExtra("type","团购");
                }else if(info.getGrouptype()==2){//跳转到预购详情
                    intent = new Intent(mContext,GroupDetails.class);
                    intent.putExtra("index",2);
                    intent.putExtra("type","预购");
                }else{//订制详情
                    intent = new Intent(mContext,GroupDetails.class);
                    intent.putExtra("index",3);
                    intent.putExtra("type","定制");
                }
                intent.putExtra("id",info.getId());
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    class ViewHolder{
        TextView tv_dingNum;        //订单号
        TextView tv_jiaoNum;        //交易号
        TextView tv_orderTime;      //时间
        TextView tv_lianxirem;      //联系人
        TextView tv_tel;            //联系电话
        TextView tv_num;            //数量
        TextView tv_logistics;      //物流公司
        TextView tv_logisticsNum;   //物流单号
        TextView tv_title;          //标题信息
        ImageView img_group;        //团购图片
        RatingBar bar_state;        //评价信息
        LinearLayout layout_height; //布局中的空间
        LinearLayout layout_middle;
        LinearLayout layout_low;
        ImageView img_height;       //布局中前的状态图片
        ImageView img_middle;
        ImageView img_low;
        Button btn_evaluate;        //提交评价
        EditText edit_content;    //评价的内容
      LinearLayout layout_item;   //每个Item
        /**
         * Level chosen in this row, kept on the holder so it travels with the recycled view; it is
         * 1 until a choice is tapped.
         */
        int type = 1;

    }

    /**
     * Shared by every bound edit box; only onTextChanged acts, copying the full current text into
     * content.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            content = s.toString();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };




    //提交评价的接口
    private void getListData(){
        // The task runs only when NetStates reports a connection; otherwise a toast is shown and
        // nothing is sent.
        if(NetStates.isNetworkConnected(mContext)){
            new EvaluateAsyncTask().execute();
        }else{
            ToastUtil.showMsg(mContext,"网络连接不可用");
        }
    }

    /**
     * Posts one evaluation off the main thread, then handles the reply back on it.
     */
    class EvaluateAsyncTask extends AsyncTask<String,String,String>{

        @Override
        protected String doInBackground(String... params) {
            // Names and values pair by index, so both lists must stay the same length and order.
            ArrayList<String> arrayNama = new ArrayList<String>();
            ArrayList<String> arrayValues = new ArrayList<String>();
            arrayNama.add("action");
            arrayValues.add("addpingjia");
            arrayNama.add("userid");
            arrayValues.add(""+userId);
            arrayNama.add("siteid");
            arrayValues.add(""+selectInfo.getSiteid());
            arrayNama.add("otherid");
            arrayValues.add(selectInfo.getDingNum());
            // Rating 0 leaves star out entirely; rating 3.5 sends star=3.5.
            if(state>0){
                arrayNama.add("star");
                arrayValues.add(""+state);
            }
            arrayNama.add("type");
            arrayValues.add(""+type);
            arrayNama.add("content");
            arrayValues.add(content);
            arrayNama.add("back");
            arrayValues.add("json");
            // The raw reply text is handed to onPostExecute, which treats it as empty, as the
            // literal error, or as content to parse.
            return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php",arrayNama,arrayValues);
        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Checked so that a dialog already dismissed is not cancelled again.
            if(dialog.isShowing()){
                dialog.cancel();
            }
            System.out.println("获取到我的评价的信息为："+s);
            // An empty or null reply is shown as a timeout. The literal error is sent to the
            // handler as code 105. Anything else goes to JsonTools.getResult along with the
            // handler; only the result succeed gives the success toast, and any other result is
            // shown as it is.
            if(TextUtils.isEmpty(s)){
                ToastUtil.showMsg(mContext,"连接超时");
            }else{
                if(s.equals("error")){
                    //表示获取json数据异常
                    handler.sendEmptyMessage(105);
                }else{
                    String str = JsonTools.getResult(s,handler);
                    if(str.equals("succeed")){
                        ToastUtil.showMsg(mContext,"评价成功");
                    }else{
                        ToastUtil.showMsg(mContext,str);
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }
    }


    /**
     * Bound to the looper of the thread that constructs the adapter; codes 103, 104 and 105 each
     * show a fixed toast, and other codes are ignored.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 103:
                    ToastUtil.showMsg(mContext, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(mContext, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(mContext, "获取数据异常");
                    break;
            }
        }
    };
}
