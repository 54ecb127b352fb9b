/*
 * Binds a list of orders to rows that show buyer, price, address and time, plus two inputs for a
 * logistics company and a tracking number and a send button. Pressing send copies the current user
 * id, that row's order and both input texts into adapter-wide fields. getData then checks the
 * network and starts EvaluateAsyncTask, which reads those fields to post a sendgoods request and
 * reports the result by toast. The text watchers write the same shared fields as any row is typed
 * in, so the fields hold whatever was set last. Tapping the rest of a row opens GroupDetails for
 * that order.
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

public class GroupSellSendAdapter extends BaseAdapter {
    private ArrayList<OrderInfo> arrayList;
    private LayoutInflater mInflater;
    private Context mContext;
    private int width,height;
    private Bitmap bitmap;
    /**
     * Created once in the constructor and reused by every request: onPreExecute shows it and
     * onPostExecute cancels it if it is still showing.
     */
    private WaitProgressDialog dialog;
    /**
     * userId, logistics, logisticsnum and seleInfo are the request inputs for EvaluateAsyncTask.
     * There is one set per adapter, not one per row, so they must be filled before getData runs,
     * as the send click does.
     */
    private int userId;
    private String logistics,logisticsnum;
    private OrderInfo seleInfo;
    private Intent intent;
    public GroupSellSendAdapter(Context mContext, ArrayList<OrderInfo> mlist, int width, int height,
                                Bitmap bitmap) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.arrayList = mlist;
        this.width = width;
        this.height = height;
        this.bitmap = bitmap;
        dialog = new WaitProgressDialog(mContext);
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
        // Uses the position as the id, so an id stays tied to an order only while the list is
        // unchanged.
        return position;
    }
    @SuppressWarnings("ResultOfMethodCallIgnored")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new row inflates the layout and caches its child views in a ViewHolder through setTag;
        // a recycled row reuses the tagged holder and skips the lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.group_sell_send_list_item_layout, null);
            //init
            holder.tv_title = (TextView) convertView.findViewById(R.id.title);
            holder.tv_price = (TextView) convertView.findViewById(R.id.price);
            holder.tv_lianxirem = (TextView) convertView.findViewById(R.id.buyer);
            holder.tv_num = (TextView) convertView.findViewById(R.id.num);
            holder.tv_tel = (TextView) convertView.findViewById(R.id.tel);
            holder.tv_dingNum = (TextView) convertView.findViewById(R.id.dingNum);
            holder.img_group = (ImageView) convertView.findViewById(R.id.pic);
            holder.tv_time = (TextView) convertView.findViewById(R.id.time);
            holder.tv_address = (TextView) convertView.findViewById(R.id.address);
            holder.edit_logistics2 = (EditText) convertView.findViewById(R.id.logistics2);
            holder.edit_logisticsnum2 = (EditText) convertView.findViewById(R.id.logisticsnum2);
            holder.btn_send = (Button)convertView.findViewById(R.id.btn_send);
            holder.layout_item = (LinearLayout) convertView.findViewById(R.id.item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Declared final so the anonymous listeners below can capture it; each binding installs
        // new listeners that hold the order at this position.
        final OrderInfo info = arrayList.get(position);
        holder.tv_title.setText(info.getTitle());
        holder.tv_price.setText("已付金额:"+info.getPrice()+"元");
        holder.tv_lianxirem.setText("买家:" + info.getLianxiren());
        holder.tv_tel.setText("联系方式:"+info.getTel());
        holder.tv_dingNum.setText("订单号:"+info.getDingNum());
        holder.tv_num.setText("数量"+info.getNum()+"个");
        holder.tv_address.setText("收货地址:"+info.getAddress());
        holder.tv_time.setText("时间:"+info.getTime());
        // Sizing and image loading run only when the order has a picture URL.
        if (info.getPic() != null) {
            StringUtil.setWidthAndHeight(width, height, holder.img_group);
            HttpUtil.setImageViewPicture(mContext, info.getPic(), holder.img_group);
        }
        holder.btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads both boxes at click time, replacing whatever the watchers last stored, so
                // the request carries this row's current text even if another row was edited after
                // it.
                userId = StringUtil.getUserInfo(mContext).getUserId();
                seleInfo = info;
                logistics = holder.edit_logistics2.getText().toString();
                logisticsnum = holder.edit_logisticsnum2.getText().toString();
                getData();
            }
        });
        holder.edit_logistics2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke stores this box's full text in the adapter-wide field; s+"" turns
                // the CharSequence into a String.
                logistics = s+"";
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        holder.edit_logisticsnum2.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Same as the company watcher, for the tracking number field.
            logisticsnum = s+"";
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    });
        holder.layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Maps the group type to the GroupDetails index and label: 1 gives index 1, 2
                // gives index 2, and any other value, such as 0 or 5, gives index 3.
                if (info.getGrouptype() == 1) {
                    intent = new Intent(mContext, GroupDetails.class);
                    intent.putExtra("index", 1);
                    intent.putExtra("type", "团购");
                } else if(info.getGrouptype() == 2){
                    intent = new Intent(mContext, GroupDetails.class);
                    intent.putExtra("index",2);
                    intent.putExtra("type", "预购");
                }else{
                    intent = new Intent(mContext, GroupDetails.class);
                    intent.putExtra("index",3);
                    intent.putExtra("type","定制");
                }
                // Added after every branch, so GroupDetails always receives the order id along
                // with index and type.
                intent.putExtra("id",info.getId());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }
    /**
     * Endpoint for the shipping post; the server action is chosen by the action parameter, not by
     * the path.
     */
    private String url = "http://www.shop.example/api/app.php";
    /**
     * send the shipping info of the selected order
     */
    private void getData() {
        // Without a connection no task starts and no dialog appears; only a toast is shown.
        if (NetStates.isNetworkConnected(mContext)) {
            GroupSellSendAdapter.EvaluateAsyncTask loadDataTask = new GroupSellSendAdapter.EvaluateAsyncTask();
            loadDataTask.execute();
        } else {
            ToastUtil.showMsg(mContext, "网络连接不可用");
        }

    }
    /**
     * posts the logistics company and number of the selected order
     */
    class EvaluateAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // Names and values are parallel lists, so the entry at each index of one pairs with
            // the same index of the other, and additions must stay in matched order.
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("sendgoods");

            names.add("userid");
            values.add(userId + "");
            names.add("id");
            // The order number, not getId, is sent as the id parameter.
            values.add(seleInfo.getDingNum());
            names.add("type");
            values.add("group");
            names.add("wuliu");
            values.add(logistics);
            names.add("wuliunum");
            values.add(logisticsnum);
            names.add("back");
            values.add("json");
            // The varargs params are unused; every input comes from the adapter fields set by the
            // send click.
            return HttpUtil.getDataByMethodNameParams(url, names, values);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            // Runs on the UI thread after the request, so the dialog closes before any toast
            // appears.
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取到我的评价的信息为：" + data);
            // A null or empty response is treated as a timeout, and the literal "error" goes
            // through the handler as code 105. Anything else is parsed by JsonTools.getResult:
            // only a result of "succeed" gives the success toast, and any other result is shown as
            // it is.
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(mContext, "连接超时");
            } else if ("error".equals(data)) {
                handler.sendEmptyMessage(105);
            } else {
                data = JsonTools.getResult(data, handler);
                if(data.equals("succeed")){
                    ToastUtil.showMsg(mContext,"评价成功");

                }else{
                    ToastUtil.showMsg(mContext,data);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the wait dialog on the UI thread before doInBackground starts.
            dialog.show();
        }
    }

    /**
     * Built with no Looper argument, so it binds to the thread that constructs the adapter. Codes
     * 103 to 105 each show a toast and other codes are ignored. It is also handed to
     * JsonTools.getResult.
     */
    Handler handler = new Handler() {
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

    /**
     * Holds one row's child views and is stored as the row's tag, so recycled rows skip
     * findViewById.
     */
    class ViewHolder {
        TextView tv_title;
        TextView tv_num;
       TextView tv_jiaoNum;
       TextView tv_lianxirem;
       TextView tv_tel;
       TextView tv_dingNum,tv_address,tv_time,tv_price;
       ImageView img_group;
        LinearLayout layout_item;
        EditText edit_logistics2,edit_logisticsnum2;
        Button btn_send;
    }
}
