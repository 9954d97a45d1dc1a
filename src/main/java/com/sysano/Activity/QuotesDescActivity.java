package com.sysano.Activity;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.adapter.QuotesAdapter;
import core.common.database.StartupHelper;
import common.helper.database.VerseProvider;
import core.common.util.AppHelper;

import com.google.android.gms.ads.MobileAds;
import com.google.android.material.appbar.AppBarLayout;
import com.sysano.parthibankanavu.R;

import java.io.IOException;
import java.util.ArrayList;

public class QuotesDescActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    QuotesAdapter adapter;

    private Cursor queryQuotes() {
        Cursor quotes = null;
        try {
            StartupHelper mDbHelper = new StartupHelper(this);
            try {
                mDbHelper.createDatabase();
            } catch (IOException ioe) {
                throw new Error("Unable to create database");
            }
            try {
                mDbHelper.openDatabase();
            } catch (SQLException sqle) {
                throw sqle;
            }
            quotes = mDbHelper.queryVerses();
            mDbHelper.close();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to load the quotes", Toast.LENGTH_SHORT).show();
        }
        return quotes;
    }

    private void loadAd() {
        try {
            FrameLayout adContainerView = findViewById(R.id.ad_view_container);
            MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
                }
            });
            adHelper.loadBannerAd(this, AppHelper.quotesBannerAdUnitId, adContainerView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private AppHelper adHelper = AppHelper.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quotes_layout);
        try {
            new VerseProvider(this);
            TextView back = findViewById(R.id.backImg);
            TextView title = findViewById(R.id.titleTV);
            recyclerView = findViewById(R.id.searchRecyclerView);
            back.setText("H");
            back.setTypeface(AppHelper.iconTypeface);
            RelativeLayout relativeLayout = findViewById(R.id.qfullayout);
            AppBarLayout appBarLayout=(AppBarLayout)findViewById(R.id.AppBarLayout1);
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
            String colorString = settings.getString("BG_CLR_CODE", "#424470");
            relativeLayout.setBackgroundColor(Color.parseColor(colorString));
            appBarLayout.setBackgroundColor(Color.parseColor(colorString));

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(Color.parseColor(colorString));

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            String quotesTitle = getIntent().getExtras().getString("quotes");
            title.setText(quotesTitle);
            if (AppHelper.selectedFont == 0) {
                title.setTypeface(AppHelper.codaTypeface);
            } else {
                title.setTypeface(AppHelper.centuryGothicTypeface);
            }

            Cursor quotesDatabase = queryQuotes();

            ArrayList<String> category = new ArrayList<>();
            ArrayList<String> kjv = new ArrayList<>();
            ArrayList<String> bookName = new ArrayList<>();
            ArrayList<String> chapterName = new ArrayList<>();
            ArrayList<String> verseName = new ArrayList<>();

            Log.d("Praises Count", quotesDatabase.getCount() + "");
            if (quotesDatabase.moveToFirst()) {
                do {
                    String category1 = quotesDatabase.getString(quotesDatabase.getColumnIndex("Category"));
                    String kjv1 = quotesDatabase.getString(quotesDatabase.getColumnIndex("KJV"));
                    String book = quotesDatabase.getString(quotesDatabase.getColumnIndex("Book"));
                    String chapter = quotesDatabase.getString(quotesDatabase.getColumnIndex("Chapter"));
                    String verse = quotesDatabase.getString(quotesDatabase.getColumnIndex("Verse"));
                    category.add(category1);
                    kjv.add(kjv1);
                    bookName.add(book);
                    chapterName.add(chapter);
                    verseName.add(verse);

                } while (quotesDatabase.moveToNext());
            }
            quotesDatabase.close();

            ArrayList<String> bookNames = new ArrayList<>();
            ArrayList<String> chapterNames = new ArrayList<>();
            ArrayList<String> verseNames = new ArrayList<>();
            ArrayList<String> kjvs = new ArrayList<>();
            for (int i = 0; i < category.size(); i++) {
                if (category.get(i).equalsIgnoreCase(quotesTitle)) {
                    bookNames.add(bookName.get(i));
                    chapterNames.add(chapterName.get(i));
                    verseNames.add(verseName.get(i));
                    kjvs.add(kjv.get(i));
                }
            }
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new QuotesAdapter(this, kjvs, bookNames, chapterNames, verseNames);
            recyclerView.setAdapter(adapter);
            loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
