/*
 * Feeds a list view of vehicle models. Each row is inflated from resourceId and shows the model
 * name in content_textview. A tap on a row passes its position and its ContentBean to the listener
 * given to setOnItemClickListener. Recycled rows keep their ViewHolder in the view's tag, so views
 * are looked up once per inflated row.
 */
package cn.telroto.lark.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.telroto.lark.R;
import cn.telroto.lark.bean.ModelBean;

import java.util.ArrayList;

/**
 * 车型列表适配器
 */
public class VehicleModelListViewAdapter extends BaseAdapter {

    private Context context;
    //资源
    private int resourceId;
    /**
     * Kept by reference; the caller refills it and calls notifyDataSetChanged.
     */
    private ArrayList<ModelBean.ContentBean> list;

    //条目点击事件监听
    private OnItemClickListener listener;

    public VehicleModelListViewAdapter(Context context, int resourceId, ArrayList<ModelBean.ContentBean> list) {
        this.context = context;
        this.resourceId = resourceId;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow the list order rather than the models.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated and its text view looked up only when the list has no recycled
        // view. Otherwise the holder stored in the tag is reused.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(resourceId, null);
            holder = new ViewHolder();
            holder.contentTextView = (TextView) view.findViewById(R.id.content_textview);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.contentTextView.setText(list.get(position).getModelName());
        // The listener is read at click time, so one set after binding is still used.
        view.setOnClickListener(view1 -> {
            if (listener != null) {
                listener.onItemClick(position, list.get(position));
            }
        });
        return view;
    }

    /**
     * 条目ViewHolder
     */
    class ViewHolder {
        TextView contentTextView;
    }

    /**
     * 条目点击事件接口
     */
    public interface OnItemClickListener {
        void onItemClick(int position, ModelBean.ContentBean bean);
    }

    /**
     * 设置条目点击事件监听
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
