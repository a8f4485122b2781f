/*
 * Shows a day's SportDetailsData sessions in a RecyclerView, one row per session. Each row takes
 * its icon and name from Utils.getSporyImgOrName, keyed on the sport type. Its time range and
 * calories are formatted from the session's fields.
 */
package com.galnelor.zeroner_pro.history.sportdetails.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnelor.zeroner_pro.R;
import com.galnelor.zeroner_pro.history.sportdetails.data.SportDetailsData;
import com.galnelor.zeroner_pro.util.Utils;

import java.util.List;

/**
 * The day's sport sessions: icon, name, time and calories.
 */
public class SportDetailsAdapter extends RecyclerView.Adapter<SportDetailsAdapter.Holder> {
    private final Context context;
    /**
     * Held by reference, not copied. Later changes to this list are shown only after a
     * RecyclerView notify call.
     */
    private final List<SportDetailsData> datas;

    public SportDetailsAdapter(Context context, List<SportDetailsData> datas) {
        this.context = context;
        this.datas = datas;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView time;
        final TextView calorie;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.sport_item_icon);
            name = view.findViewById(R.id.sport_item_name);
            time = view.findViewById(R.id.sport_item_time);
            calorie = view.findViewById(R.id.sport_item_calorie);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.sport_details_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        SportDetailsData data = datas.get(position);
        // The same sport type is looked up twice. Selector 2 gives the icon resource and selector
        // 0 gives the name.
        holder.icon.setImageResource(Utils.getSporyImgOrName(2, data.getSportType()));
        holder.name.setText(Utils.getSporyImgOrName(0, data.getSportType()));
        // Minutes after midnight are split into hours and minutes; for example, a start of 545
        // gives 9 and 5.
        holder.time.setText(context.getString(R.string.time_range, data.getStartTime() / 60, data.getStartTime() % 60,
                data.getEndTime() / 60, data.getEndTime() % 60));
        // Calories are cut to an int before formatting, so 12.9 shows as 12.
        holder.calorie.setText(context.getString(R.string.home_calorie, String.valueOf((int) data.getCalorie())));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
