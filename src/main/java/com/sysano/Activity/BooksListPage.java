/*
 * Shows the sections of one of three parts as a list and opens a detail screen for the tapped row.
 * onCreate inflates the layout and calls setupViews. setupViews reads the "pos" extra into
 * position and sets the title, colours and ads. Only then does loadBookList copy the database rows
 * whose chapter name matches that position into three static lists and bind them to the adapter. A
 * tap passes the row index, flag and noOfChapters to BibleDetailActivity, and onResume reapplies
 * the saved background colour whenever the screen returns.
 */
package com.sysano.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.sysano.parthibankanavu.R;

import java.io.IOException;
import java.util.ArrayList;

public class BooksListPage extends AppCompatActivity {
	private int noOfChapters;
	private int flag;
	public core.common.adapter.BookListAdapter adapter;
	
	/**
	 * Filled in loadBookList with one entry per matching row, so the three lists stay
	 * index-aligned; they are public and static, so other classes can reach them after a load.
	 */
	public static ArrayList<String> chapterNames;
	public static ArrayList<String> sectionNames;
	public static ArrayList<String> sectionDescriptions;

	ListView listView;
	/**
	 * Which part to list, 1 to 3. setupViews sets it from the "pos" extra and loadBookList reads
	 * it, so setupViews must run first; any other value leaves the title unset and the list empty.
	 */
	int position = 1;

	core.common.util.AppHelper adHelper = core.common.util.AppHelper.getInstance();

	private core.common.database.StartupHelper dbHelper;

	/**
	 * Packs the tapped row index twice, as a string under "Bindex" and as an int under "Bspos",
	 * and starts the detail activity with a fade; for example, tapping the third row sends "2" and
	 * 2.
	 */
	private void openBibleDetail(int position,int count) {
		try {
			Bundle localBundle = new Bundle();
			localBundle.putString("Bindex", position+"");
			localBundle.putInt("Bspos", position);
			localBundle.putInt("flag", flag);
			localBundle.putString("strTitle", "strTitle");
			localBundle.putInt("noOfchapter", noOfChapters);
			startActivity(new Intent(this, BibleDetailActivity.class).putExtras(localBundle));
			overridePendingTransition(R.anim.animate_fade_enter, R.anim.animate_fade_exit);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void applyBackgroundColor() {
		try {
			// Falls back to #424470 when no colour was saved; an unparsable saved value makes
			// Color.parseColor throw, and the outer catch leaves the layout colour unchanged.
			String bgClrcode = PreferenceManager.getDefaultSharedPreferences(this).getString("BG_CLR_CODE", "#424470");
			((RelativeLayout) findViewById(R.id.mainlayout)).setBackgroundColor(Color.parseColor(bgClrcode));
			try {
				// setStatusBarColor exists only from API 21, hence the version check; its own
				// catch keeps a failure here from reaching the outer handler.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					Window window = BooksListPage.this.getWindow();
					window.setStatusBarColor(Color.parseColor(bgClrcode));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the database into place if needed, opens it and returns a cursor over the book rows.
	 * An IOException becomes an Error, which the catch below does not catch because Error is not
	 * an Exception; other failures are logged and null is returned.
	 */
	private Cursor openDatabase() {
		Cursor caCursor = null;
		try {
			try {
				dbHelper.createDatabase();
			} catch (IOException e) {
				throw new Error("Unable to create database");
			}

			try {
				dbHelper.openDatabase();
			} catch (SQLException sqle) {
				throw sqle;
			}

			caCursor = dbHelper.queryBooks();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return caCursor;
	}

	private void loadBookList() {
		try {

			// Passed unchanged to the adapter as strings; nothing in this class reads it.
			String[] NumberOfCha = { "50", "40", "27", "36", "34", "24", "21",
					"4", "31", "24", "22", "25", "29", "36", "10", "13", "10",
					"42", "150", "31", "12", "8", "66", "52", "5", "48", "12",
					"14", "3", "9", "1", "4", "7", "3", "3", "3", "2", "14",
					"4" };

			// A new helper on each load; it is closed once the cursor has been read.
			dbHelper = new core.common.database.StartupHelper(this);
			// If the open fails and returns null, moveToFirst throws; the outer catch then logs it
			// and no adapter is set.
			Cursor cursor = openDatabase();

			// Fresh lists on every call, so a repeated load replaces the rows rather than
			// appending to them.
			chapterNames = new ArrayList<>();
			sectionNames = new ArrayList<>();
			sectionDescriptions = new ArrayList<>();

			if (cursor.moveToFirst()) {
				do {
					String cname = cursor.getString(cursor.getColumnIndex("chaptername"));
					String sname = cursor.getString(cursor.getColumnIndex("sectionname"));
					String sdesc = cursor.getString(cursor.getColumnIndex("sectiondesc"));

					// Keeps only rows whose chapter name matches, ignoring case, the fixed Tamil
					// name for the chosen part. Newlines become <br> for HTML display, and only
					// part 1 gets two extra trailing breaks.
					if (position == 1) {
						if (cname.equalsIgnoreCase("முதல் பாகம்")) {
							sdesc = sdesc.replace("\n", "<br>");

							chapterNames.add(cname);
							sectionNames.add(sname);
							sectionDescriptions.add(sdesc + "<br><br>");
						}

					} else if (position == 2) {
						if (cname.equalsIgnoreCase("இரண்டாம் பாகம்")) {
							sdesc = sdesc.replace("\n", "<br>");
							chapterNames.add(cname);
							sectionNames.add(sname);
							sectionDescriptions.add(sdesc);
						}
					} else if (position == 3) {
						if (cname.equalsIgnoreCase("மூன்றாம் பாகம்")) {
							sdesc = sdesc.replace("\n", "<br>");
							chapterNames.add(cname);
							sectionNames.add(sname);
							sectionDescriptions.add(sdesc);
						}
					}

				} while (cursor.moveToNext());
			}
			// Closed before the adapter is built, since the lists already hold the strings read
			// from each row.
			cursor.close();
			dbHelper.close();
			// sectionNames is passed for both list arguments; chapterNames and sectionDescriptions
			// are not handed to the adapter.
			adapter = new core.common.adapter.BookListAdapter(this, R.layout.booklist_adapter_layout1, sectionNames, sectionNames ,flag,NumberOfCha);
			listView.setAdapter(adapter);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					// arg2 is the row position, which is also the index into the three lists.
					onItemClicked(arg2);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setupViews() {
		try {
			listView = (ListView) findViewById(android.R.id.list);

			// If the intent has no extras, getExtras returns null and this throws; the catch skips
			// the rest of the setup, and position keeps its default of 1.
			position = getIntent().getExtras().getInt("pos", 1);

			TextView l_title_icon = (TextView) findViewById(R.id.title_icon);
			TextView list_text_old = (TextView) findViewById(R.id.list_old);
			TextView list_text_new = (TextView) findViewById(R.id.list_new);
			TextView list_text_old_img = (TextView) findViewById(R.id.list_old_img);
			TextView list_text_new_img = (TextView) findViewById(R.id.list_new_img);
			LinearLayout newTestamentLayout = (LinearLayout) findViewById(R.id.newTestamentLayout);
			LinearLayout oldTestamentLayout = (LinearLayout) findViewById(R.id.oldTestamentLayout);

			// Single-letter texts, shown with the icon typeface set on the next lines.
			list_text_old_img.setText("s");
			list_text_new_img.setText("r");
			list_text_old_img.setTypeface(core.common.util.AppHelper.iconTypeface);
			list_text_new_img.setTypeface(core.common.util.AppHelper.iconTypeface);

			applyBackgroundColor();

			TextView l_title_txt = (TextView) findViewById(R.id.l_title);

			// The titles are shown with titleTypeface, set just below; a position outside 1 to 3
			// keeps the layout's own title.
			if (position == 1) {
				l_title_txt.setText("Kjy; ghfk;");
			} else if (position == 2) {
				l_title_txt.setText(",uz;lhk; ghfk;");
			} else if (position == 3) {
				l_title_txt.setText("%d;whk; ghfk;");
			}

			l_title_txt.setTypeface(core.common.util.AppHelper.titleTypeface);

			try {
				listView.setDivider(null);
				listView.setDividerHeight(0);
			} catch (Exception e) {
				e.printStackTrace();
			}

			l_title_icon.setText("H");
			l_title_icon.setTypeface(core.common.util.AppHelper.headerIconTypeface);
			// The header icon acts as a back button by finishing the activity.
			l_title_icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			loadAds();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts Mobile Ads initialization with an empty completion callback and requests the banner
	 * right away, without waiting for initialization to finish.
	 */
	private void loadAds() {
		try {
			FrameLayout adContainerView = findViewById(R.id.ad_view_container);
			MobileAds.initialize(this, new OnInitializationCompleteListener() {
				@Override
				public void onInitializationComplete(InitializationStatus initializationStatus) {
				}
			});
			adHelper.loadBannerAd(this, core.common.util.AppHelper.adUnitId,adContainerView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Public entry for row taps; count is always passed as 0 here.
	 */
	public void onItemClicked(int position) {

		try {
			openBibleDetail(position,0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		try {
			super.onBackPressed();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// setContentView must precede setupViews, which looks up views by id, and setupViews must
		// precede loadBookList, which needs listView and position.
		super.onCreate(savedInstanceState);

		try {

			setContentView(R.layout.bookslist_layout);
			setupViews();
			loadBookList();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {

		try {
			// Reapplies the saved colour each time the screen returns; applyBackgroundColor
			// catches its own exceptions, so super.onResume is still reached.
			applyBackgroundColor();

			super.onResume();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
