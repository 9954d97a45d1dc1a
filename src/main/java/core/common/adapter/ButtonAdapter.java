/*
 * Serves a grid prebuilt Button views, one per position in list order, with no inflation or
 * binding of its own.
 */
package core.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import java.util.ArrayList;

/**
 * Hands ChapterActivity's grid the chapter buttons it built, one per cell, as they are.
 */
public class ButtonAdapter extends BaseAdapter {

    private final ArrayList<Button> buttons;

    public ButtonAdapter(Context context, ArrayList<Button> buttons) {
        this.buttons = buttons;
    }

    @Override
    public int getCount() {
        return buttons.size();
    }

    @Override
    public Object getItem(int position) {
        return buttons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored: each position always gets back its own Button, so cells are
        // never recycled or rebound.
        return buttons.get(position);
    }
}
