/*
 * Supplies a RecyclerView with one row per entry of texts, inflating each row from
 * quotes_row_layout and filling it from the four lists at the same index. The adapter keeps the
 * lists it was given, so after a change to them, once the RecyclerView is notified, the row count
 * and contents follow.
 */
package app.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysano.parthibankanavu.R;

import java.util.ArrayList;

/**
 * Rows of QuotesDescActivity: the quote's text, then where it stands as "book chapter:verse".
 * The four lists are read side by side.
 */
public class QuotesAdapter extends RecyclerView.Adapter<QuotesAdapter.QuoteHolder>
{
    private final LayoutInflater inflater;
    private final ArrayList<String> texts;
    private final ArrayList<String> books;
    private final ArrayList<String> chapters;
    private final ArrayList<String> verses;

    public QuotesAdapter(Context context, ArrayList<String> texts, ArrayList<String> books,
            ArrayList<String> chapters, ArrayList<String> verses)
    {
        this.inflater = LayoutInflater.from(context);
        this.texts = texts;
        this.books = books;
        this.chapters = chapters;
        this.verses = verses;
    }

    @Override
    public QuoteHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params are resolved.
        return new QuoteHolder(inflater.inflate(R.layout.quotes_row_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(QuoteHolder holder, int position)
    {
        try
        {
            holder.text.setText(texts.get(position));
            // Book "Genesis", chapter "1" and verse "3" give "Genesis 1:3". If books, chapters or
            // verses is shorter than texts, get throws and the catch prints it. The row then keeps
            // the text set above and whatever place the recycled holder showed before.
            holder.place.setText(books.get(position) + " " + chapters.get(position) + ":" + verses.get(position));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount()
    {
        // The count comes from texts alone, so the other three lists are read at every index below
        // its size.
        return texts.size();
    }

    /** One quote row: its text and its place in the novel. */
    static class QuoteHolder extends RecyclerView.ViewHolder
    {
        final TextView text;
        final TextView place;

        QuoteHolder(View itemView)
        {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.quoteTextTV);
            place = (TextView) itemView.findViewById(R.id.quotePlaceTV);
        }
    }
}
