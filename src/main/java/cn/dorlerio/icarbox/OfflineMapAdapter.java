/*
 * Feeds activity.localMapList to a ListView with one row per downloaded offline map. A row shows
 * the city name, the download ratio as a percentage and whether an update exists. It also has
 * display and remove buttons wired to DisplayMapClickListener and RemoveMapClickListener for that
 * element. Nothing is cached in the adapter, so the rows follow whatever the list holds when the
 * view asks.
 */
package cn.dorlerio.icarbox;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.map.MKOLUpdateElement;

public class OfflineMapAdapter extends BaseAdapter {

    final BmOfflineActivity activity;

    public OfflineMapAdapter(BmOfflineActivity activity1){
        activity = activity1;
    }

    /**
     * position is not used. The row's content comes entirely from entity.
     */
    void bindItemView(View view, MKOLUpdateElement entity, int position) {
        Button displayButton = (Button) view.findViewById(R.id.display);
        Button removeButton = (Button) view.findViewById(R.id.remove);
        TextView titleView = (TextView) view.findViewById(R.id.title);
        TextView updateView = (TextView) view.findViewById(R.id.update);
        TextView ratioView = (TextView) view.findViewById(R.id.ratio);
        // Example: ratio 45 is shown as "45%".
        ratioView.setText(new StringBuilder(String.valueOf(entity.ratio)).append("%").toString());
        titleView.setText(entity.cityName);
        // update true shows the updatable text in green; otherwise the latest-version text is
        // shown in amber.
        if (entity.update) {
            updateView.setText(activity.getString(R.string.bm_offline_updatable));
            updateView.setTextColor(Color.parseColor("#21C435"));
        } else {
            updateView.setText(activity.getString(R.string.bm_offline_latest));
            updateView.setTextColor(Color.parseColor("#FDBF38"));
        }
        // The map can only be opened at exactly 100; any other ratio disables display.
        if (entity.ratio != 100) {
            displayButton.setEnabled(false);
        } else {
            displayButton.setEnabled(true);
        }
        // New listeners are created on every bind, each holding the element it was bound with.
        removeButton.setOnClickListener(new RemoveMapClickListener(this, entity));
        displayButton.setOnClickListener(new DisplayMapClickListener(this, entity));
    }

    /**
     * Count and items are read straight from activity.localMapList, so the rows follow whatever
     * that list holds.
     */
    @Override
    public int getCount() {
        return activity.localMapList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.localMapList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        MKOLUpdateElement entity = (MKOLUpdateElement) getItem(position);
        // Inflates a new row on every call and ignores convertView, so no row is reused.
        View view = View.inflate(activity, R.layout.bm_offline_map_list_item, null);
        bindItemView(view, entity, position);
        return view;
    }
}
