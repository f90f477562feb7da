/*
 * Turns a list of ResolveInfo entries into list rows, each showing the entry's label and icon
 * loaded through the context's package manager. getView inflates a row only when no recycled view
 * is offered. It caches that row's icon and label views in a ViewHolder stored as the view's tag,
 * and later reads the holder back, so each bind only resets text and image.
 */
package com.talbedor.sdk.widget.share;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbedor.sdk.R;

import java.util.List;

final class ShareAppAdapter extends BaseAdapter {
    private Context context;
    private final List<ResolveInfo> resolveInfos;

    public ShareAppAdapter(Context context, List<ResolveInfo> resolveInfos) {
        this.context = context;
        this.resolveInfos = resolveInfos;
    }

    @Override
    public int getCount() {
        return resolveInfos.size();
    }

    /**
     * Same lookup as getItem but typed, so callers need no cast; an out-of-range position throws
     * as List.get does.
     */
    public ResolveInfo getResolveInfo(int position) {
        return resolveInfos.get(position);
    }

    @Override
    public Object getItem(int i) {
        return resolveInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    static final class ViewHolder {
        ImageView icon;
        TextView label;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater)  context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the row root's layout params are not resolved
            // against viewGroup.
            view = layoutInflater.inflate(R.layout.jet_8_layout_share, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.jet_8_share_app_icon);
            holder.label = (TextView) view.findViewById(R.id.jet_8_share_app_name);
            view.setTag(holder);
        } else {
            // Recycled views handed back here were created by the branch above, so the tag holds
            // the ViewHolder set there.
            holder = (ViewHolder) view.getTag();
        }

        ResolveInfo resolveInfo = resolveInfos.get(i);
        // Label and icon are loaded from the package manager on every bind, including for recycled
        // rows.
        holder.label.setText(resolveInfo.loadLabel(context.getPackageManager()));
        holder.icon.setImageDrawable(resolveInfo.loadIcon(context.getPackageManager()));

        return view;
    }
}
