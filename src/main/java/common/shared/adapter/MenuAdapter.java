/*
 * Builds the tiles of a menu grid: getView reuses a recycled tile or inflates menu_grid_item, then
 * puts codes[position] in the icon view with AppHelper.iconTypeface and titles[position] in the
 * title view with AppHelper.titleTypeface. Both typefaces are static fields that AppHelper.init
 * fills, so init has to run before the grid is shown.
 */
package common.shared.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysano.parthibankanavu.R;

import core.common.util.AppHelper;

/**
 * Tiles of Homepage's menu grid: tile i shows the glyph codes[i] in the icon font above the
 * title titles[i] in the title font.
 */
public class MenuAdapter extends BaseAdapter
{
    private final String[] codes;
    private final String[] titles;
    private final LayoutInflater inflater;

    public MenuAdapter(Context context, String[] codes, String[] titles)
    {
        this.codes = codes;
        this.titles = titles;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        // The count comes from titles alone, so codes needs at least as many entries; if it has
        // fewer, codes[position] throws, the catch logs it and the tile keeps whatever text it
        // had.
        return titles.length;
    }

    @Override
    public Object getItem(int position)
    {
        return titles[position];
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View tile = convertView;

        try
        {
            // A recycled tile is rebound instead of inflated again; inflating with attachToRoot
            // false leaves adding the tile to the grid.
            if (tile == null)
            {
                tile = inflater.inflate(R.layout.menu_grid_item, parent, false);
            }

            TextView icon = (TextView) tile.findViewById(R.id.menuIcon);
            TextView title = (TextView) tile.findViewById(R.id.menuTitle);

            icon.setText(codes[position]);
            icon.setTypeface(AppHelper.iconTypeface);
            title.setText(titles[position]);
            title.setTypeface(AppHelper.titleTypeface);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return tile;
    }
}
