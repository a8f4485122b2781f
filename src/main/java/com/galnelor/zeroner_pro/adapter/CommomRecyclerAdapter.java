/*
 * A RecyclerView adapter that shows the caller's list as it is, without copying it. Callers change
 * that list themselves and notify the adapter, as SleepDetailActivity does. Each row is inflated
 * from one layout, and the subclass fills it in fillData through BaseViewHolder's chained setters.
 * Those setters cache views looked up by id in a SparseArray. On every bind, click and long-click
 * listeners are installed that report the row's current adapter position to an optional listener.
 */
package com.galnelor.zeroner_pro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * A RecyclerView adapter over a list the caller keeps; fillData fills one row.
 */
public abstract class CommomRecyclerAdapter<T> extends RecyclerView.Adapter<CommomRecyclerAdapter.BaseViewHolder> {
    private final Context context;
    private final List<T> data;
    private final int layoutId;
    /**
     * May stay null; both row listeners check for it on every click, so it can be set or changed
     * after rows are bound.
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        /**
         * Caches lookups per row view, keyed by id. An id missing from the layout is stored as
         * null and looked up again on every call.
         */
        private final SparseArray<View> views = new SparseArray<>();

        BaseViewHolder(View itemView) {
            super(itemView);
        }

        public View getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return view;
        }

        /**
         * The setters return this so calls can be chained. The view must be a TextView, or the
         * cast fails.
         */
        public BaseViewHolder setText(int id, String text) {
            ((TextView) getView(id)).setText(text);
            return this;
        }

        public BaseViewHolder setImageRes(int id, int res) {
            ((ImageView) getView(id)).setImageResource(res);
            return this;
        }

        public BaseViewHolder setVisible(int id, boolean visible) {
            // Hidden rows use GONE, so they take no space; INVISIBLE is never used.
            getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
            return this;
        }
    }

    public CommomRecyclerAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the row's own layout params are applied by the RecyclerView,
        // not by a direct add.
        return new BaseViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        fillData(holder, position, data.get(position));
        // A new listener is installed on every bind, replacing the one from the row's previous
        // item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at bind time, so it stays
                // correct after items move. It can be RecyclerView.NO_POSITION (-1) for a row
                // being removed.
                if (listener != null) listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) listener.onItemLongClick(v, holder.getAdapterPosition());
                // A long press is consumed only when a listener exists; otherwise it is passed on.
                return listener != null;
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the caller's list each time, so its current size counts even before a notify call.
        return data.size();
    }

    protected abstract void fillData(BaseViewHolder helper, int position, T item);
}
