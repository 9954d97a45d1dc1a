package core.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysano.parthibankanavu.R;

import java.util.ArrayList;

/**
 * Rows of BooksListPage: one row per section name of the chosen part, in the given row layout.
 * The second list, the flag and the counts come from the caller's form and are not shown.
 */
public class BookListAdapter extends BaseAdapter
{
    private final LayoutInflater inflater;
    private final int layout;
    private final ArrayList<String> names;

    public BookListAdapter(Context context, int layout, ArrayList<String> names,
            ArrayList<String> otherNames, int flag, String[] counts)
    {
        this.inflater = LayoutInflater.from(context);
        this.layout = layout;
        this.names = names;
    }

    @Override
    public int getCount()
    {
        return names.size();
    }

    @Override
    public Object getItem(int position)
    {
        return names.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View row = convertView;

        try
        {
            if (row == null)
            {
                row = inflater.inflate(layout, parent, false);
            }

            TextView name = (TextView) row.findViewById(R.id.sectionNameTV);
            name.setText(names.get(position));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return row;
    }
}
