/*
 * Shows the message list for the user name taken from dp and opens a tapped message in a web page.
 * On creation the list is fetched in a background task, and pull-to-refresh repeats that fetch;
 * the adapter both renders rows and handles taps. Tapping a message with status "0" first sends a
 * read request through a second task, and the page opens once that task finishes; any other
 * message opens at once. Both paths record one usage statistic, and both tasks and the adapter
 * share the items field.
 */
package cn.brimetix.mobile.aulink.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brimetix.mobile.aulink.R;
import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.brimetix.mobile.aulink.data.MessageList;
import cn.brimetix.mobile.aulink.data.ReadMessage;
import cn.brimetix.mobile.aulink.data.impl.ImplementFactory;
import cn.brimetix.mobile.aulink.model.MessageBean;
import cn.brimetix.mobile.aulink.model.WhatSuccessBean;
import cn.brimetix.mobile.aulink.ui.BaseFragment;
import cn.brimetix.mobile.aulink.ui.BaseMenuActivity;
import cn.brimetix.mobile.aulink.ui.TitleLayout;
import cn.brimetix.mobile.aulink.ui.WebActivity;
import cn.brimetix.mobile.aulink.usermessage.UserMessageHttpUtil;
import cn.brimetix.mobile.aulink.view.MListView;
import cn.brimetix.mobile.aulink.view.async.AsyncImageView;
import cn.brimetix.mobile.aulink.zhttp.BaseHttpAsyncTask;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FragmentMyMessageMain extends BaseFragment implements MListView.OnListViewPullListener {

    private MListView lv_message;
    private List<MessageBean> items;
    private MessageAdapter adapter;
    private MessageList messageList;
    private ReadMessage readMessage;
    private DateFormat format;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.layout_listview);
        // The formatter is created before the first fetch, so getView can use it as soon as rows
        // exist.
        format = new SimpleDateFormat(getString(R.string.message_dt_list));
        messageList = ImplementFactory.getInstance(MessageList.class, app);
        readMessage = ImplementFactory.getInstance(ReadMessage.class, app);
        initView();
        initTitle();
        // Initial load; items stays null until a fetch returns data, and the adapter reports zero
        // rows meanwhile.
        new MessageAsync().execute();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initView() {
        lv_message = (MListView) findViewById(R.id.lv_listview);
        // Only pull-to-refresh is used; loading more is turned off, which matches the empty
        // onLoadMore.
        lv_message.setPullLoadEnable(false);
        lv_message.setOnListViewPullListener(this);
        // The same adapter instance renders rows and receives item clicks.
        lv_message.setAdapter(adapter = new MessageAdapter());
        lv_message.setOnItemClickListener(adapter);
    }


    public void initTitle() {
        TitleLayout tl = new TitleLayout(findViewById(R.id.title_layout));
        tl.setTitleText(R.string.message_title);
        tl.enableMenu(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseMenuActivity) getActivity()).switchMenu();
            }
        });
    }

    @Override
    public synchronized void onRefresh() {
        new MessageAsync().execute();
    }

    @Override
    public void onLoadMore() {

    }

    public class MessageAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public MessageBean getItem(int position) {
            // Negative or out-of-range positions return null instead of throwing, which
            // onItemClick relies on after it shifts the position by one.
            return items != null && position >= 0 && position < items.size() ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Row views are recycled: a new row inflates the layout and caches its child views in
            // a ViewHolder tag, and a reused row reads them back.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mLayoutInflater.inflate(R.layout.item_message_list, null);
                holder.iv_message = (AsyncImageView) convertView.findViewById(R.id.iv_message);
                holder.tv_datetime = (TextView) convertView.findViewById(R.id.tv_datetime);
                holder.tv_message = (TextView) convertView.findViewById(R.id.tv_message);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            MessageBean item = getItem(position);
            if (item != null) {
                holder.iv_message.setImageUrl(item.getPciture());
                // The message time is a string of epoch milliseconds parsed to a long; a
                // non-numeric value makes parseLong throw.
                holder.tv_datetime.setText(format.format(new Date(Long.parseLong(item.getTime()))));
                holder.tv_message.setText(item.getTitle());
            }
            return convertView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The click position runs one ahead of the items index, so it is shifted down. A click
            // at position 0 becomes -1, getItem returns null for it, and nothing happens.
            position--;
            MessageBean item = getItem(position);
            // Messages without a non-blank URL are ignored.
            if (item != null && item.getUrl() != null && !item.getUrl().trim().isEmpty()) {
                // For status "0" the page opens from the read task's onPostExecute instead of
                // here.
                if ("0".equals(item.getStatus())) {
                    new ReadMessageAsync().execute(position);
                } else {
                    Intent intent = new Intent(mContext, WebActivity.class);
                    intent.putExtra("title", item.getTitle());
                    intent.putExtra("url", item.getUrl());
                    startActivity(intent);

                    UserMessageHttpUtil.addUserOperate(dp, getString(R.string.stats_message), System.currentTimeMillis() + "");
                }
            }
        }
    }


    private class ViewHolder {

        AsyncImageView iv_message;
        TextView tv_datetime;
        TextView tv_message;

    }

    private class MessageAsync extends BaseHttpAsyncTask<Long, Object, List<MessageBean>> {
        @Override
        protected void onPreExecute() {
            startProgressDialog(this);
        }

        @Override
        protected List<MessageBean> doInBackground(Long... params) {
            List<MessageBean> data = null;
            try {
                // Each run calls AADataControls.flush on the source before setting the user name
                // and a time of 0 and fetching. Any exception is printed and the task returns
                // null.
                AADataControls.flush(messageList);
                data = messageList.setUsername(dp.getUserName())
                        .setTime(0L)
                        .getData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return data;
        }

        @Override
        protected void onPostExecute(List<MessageBean> result) {
            super.onPostExecute(result);
            stopProgressDialog();
            lv_message.stopLoadMore();
            lv_message.stopRefresh();
            // A null or empty result keeps the current list on screen. The dialog and both pull
            // indicators are stopped in every case.
            if (result != null && result.size() != 0) {
                items = result;
                adapter.notifyDataSetChanged();
            }
        }
    }

    private class ReadMessageAsync extends BaseHttpAsyncTask<Integer, Object, WhatSuccessBean> {
        private int position;

        @Override
        protected void onPreExecute() {
            startProgressDialog(this);
        }

        @Override
        protected WhatSuccessBean doInBackground(Integer... params) {
            WhatSuccessBean data = null;
            try {
                AADataControls.flush(readMessage);
                // The position is saved in a field because onPostExecute needs it to find the same
                // message again after the request.
                position = params[0];
                data = readMessage.setUsername(dp.getUserName())
                        .setId(items.get(position).getId())
                        .getData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return data;

        }

        @Override
        protected void onPostExecute(WhatSuccessBean result) {
            super.onPostExecute(result);
            stopProgressDialog();
            // The page opens and the statistic is recorded whatever the result, even when a failed
            // request returns null.
            Intent intent = new Intent(mContext, WebActivity.class);
            intent.putExtra("title", items.get(position).getTitle());
            intent.putExtra("url", items.get(position).getUrl());
            UserMessageHttpUtil.addUserOperate(dp, getString(R.string.stats_message), System.currentTimeMillis() + "");
            startActivity(intent);
        }
    }
}
