package com.sysano.Activity;

import android.animation.Animator;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.sysano.Bg_Color_Popup.Bg_Color_Popup;
import com.sysano.FontStyle.FontStyle;
import com.sysano.parthibankanavu.R;

import core.common.util.AppHelper;

public class SettingsActivity extends AppCompatActivity {

    public static TextView fontTextView;
    public static RelativeLayout settingsLayout;
    AppHelper appHelper = AppHelper.getInstance();

    private void saveFontSize(int fontSize) {
        try {
            Context context = getApplicationContext();
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("fontSize", fontSize);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetSettings(TextView r) {
        try {
            Context context = getApplicationContext();
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("fontSize", 16);
            editor.putInt("BG_CLR", 0);
            editor.putString("BG_CLR_CODE", "#424470");
            editor.commit();
            int f = pref.getInt("fontSize", 16);
            appHelper.fontSize = f;
            r.setText(f + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadAd() {
        try {
            FrameLayout adContainerView = findViewById(R.id.ad_view_container);
            MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
                }
            });
            appHelper.loadBannerAd(this, AppHelper.settingsBannerAdUnitId, adContainerView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadInterstitial(final Context cnt) {
        try {
            AppHelper.interstitialAd = new PublisherInterstitialAd(cnt);
            // ad unit id
            AppHelper.interstitialAd.setAdUnitId(AppHelper.interstitialAdUnitId);
            PublisherAdRequest.Builder adRequest1 = new PublisherAdRequest.Builder();
            AppHelper.interstitialAd.setAdListener(new SongsActivity.InterstitialAdListener());
            AppHelper.interstitialAd.loadAd(adRequest1.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void applyBackgroundColor(Context context) {
        try {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
            String colorString = settings.getString("BG_CLR_CODE", "#424470");
            settingsLayout = findViewById(R.id.settingFullLayout);
            settingsLayout.setBackgroundColor(Color.parseColor(colorString));
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(Color.parseColor(colorString));

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_layout);
        try {
            TextView settings = findViewById(R.id.l_title);
            TextView fontSizeTitle = findViewById(R.id.fontSizeTitleTV);
            TextView textColorTitle = findViewById(R.id.textColorTV);
            TextView refresh = findViewById(R.id.refreshTV);
            RelativeLayout decrease = findViewById(R.id.decreaseLayout);
            RelativeLayout increase = findViewById(R.id.increaseLayout);
            RelativeLayout white = findViewById(R.id.whiteClrLayout);
            RelativeLayout black = findViewById(R.id.blkClrLayout);
            TextView decreaseTV = findViewById(R.id.decreaseTV);
            TextView increaseTV = findViewById(R.id.increaseTV);
            fontTextView = findViewById(R.id.fontTV);
            RelativeLayout bgImage = findViewById(R.id.bgPopupImg);
            TextView bgTv = findViewById(R.id.bgTV);
            TextView whiteTextColorTV = findViewById(R.id.whiteTxtColorTV);
            TextView blackTextColorTV = findViewById(R.id.blackTxtColorTV);
            applyBackgroundColor(this);
            final TextView f1 = findViewById(R.id.fsizeTv);
            TextView fontsTitleTV = findViewById(R.id.fontsTitleTV);
            TextView bgTitleTV = findViewById(R.id.bgTitle);
            settings.setText("mikg;Gfs;");
            settings.setTypeface(appHelper.titleTypeface);
            try {
                loadInterstitial(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            fontSizeTitle.setText("உரை அளவு");
            textColorTitle.setText("உரை வண்ணம்");
            bgTitleTV.setText("பின்னணி நிறம்");
            if (appHelper.selectedFont == 0) {
                fontTextView.setTypeface(appHelper.codaTypeface);
                fontTextView.setText("Coda");
                f1.setTypeface(appHelper.codaTypeface);
                fontsTitleTV.setTypeface(appHelper.codaTypeface);
            } else {
                settings.setTypeface(appHelper.centuryGothicTypeface);
                fontTextView.setTypeface(appHelper.centuryGothicTypeface);
                fontTextView.setText("Century Gothic");
                f1.setTypeface(appHelper.centuryGothicTypeface);
                fontsTitleTV.setTypeface(appHelper.centuryGothicTypeface);
            }
            TextView back = findViewById(R.id.backImg);
            back.setText("H");
            refresh.setText("r");
            refresh.setTypeface(appHelper.secondaryIconTypeface);
            back.setTypeface(appHelper.iconTypeface);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        resetSettings(f1);
                        applyBackgroundColor(SettingsActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            fontTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    try {
                        Animator animator = appHelper.animateClick(SettingsActivity.this, v);
                        animator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                try {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        Intent i = FontStyle.createIntent(SettingsActivity.this, "morph_type_button");
                                        ActivityOptions options = null;
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            options = ActivityOptions.makeSceneTransitionAnimation(SettingsActivity.this, v, "morph_view_transition_fontstyle");
                                        }
                                        SettingsActivity.this.startActivity(i, options.toBundle());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }

                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            bgImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    try {
                        Animator animator = appHelper.animateClick(SettingsActivity.this, v);
                        animator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                try {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        Intent i = Bg_Color_Popup.createIntent(SettingsActivity.this, "morph_type_button");
                                        ActivityOptions options = null;
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            options = ActivityOptions.makeSceneTransitionAnimation(SettingsActivity.this, v, "morph_view_transition_bgcolour");
                                        }
                                        SettingsActivity.this.startActivity(i, options.toBundle());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }

                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            Context context = getApplicationContext();
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            int f = pref.getInt("fontSize", 16);
            f1.setText(f + "");
            appHelper.fontSize = f;
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("fontcolor", 0);
            editor.commit();
            decreaseTV.setText("Q");
            increaseTV.setText("R");
            bgTv.setText("L");
            whiteTextColorTV.setText("Z");
            blackTextColorTV.setText("Z");
            decreaseTV.setTypeface(appHelper.iconTypeface);
            increaseTV.setTypeface(appHelper.iconTypeface);
            bgTv.setTypeface(appHelper.iconTypeface);
            whiteTextColorTV.setTypeface(appHelper.iconTypeface);
            blackTextColorTV.setTypeface(appHelper.iconTypeface);
            decrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Context context = getApplicationContext();
                        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
                        int f = pref.getInt("fontSize", 16);
                        int val = 0;
                        if (f == 10) {
                            val = 10;
                            saveFontSize(val);

                        } else {
                            val = f - 1;
                            saveFontSize(val);
                        }
                        f1.setText(val + "");
                        appHelper.fontSize = val;
                        Animation anim = AnimationUtils.loadAnimation(SettingsActivity.this, R.anim.top_to_bottom);
                        f1.startAnimation(anim);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            white.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(getApplicationContext(), "Upcoming Feature", Toast.LENGTH_LONG).show();
                }
            });

            black.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(getApplicationContext(), "Upcoming Feature", Toast.LENGTH_LONG).show();

                }
            });

            increase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Context context = getApplicationContext();
                        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
                        int f = pref.getInt("fontSize", 16);
                        int val = 0;
                        if (f == 30) {
                            val = 30;
                            saveFontSize(val);

                        } else {
                            val = f + 1;
                            saveFontSize(val);

                        }
                        f1.setText(val + "");
                        appHelper.fontSize = val;
                        Animation anim = AnimationUtils.loadAnimation(SettingsActivity.this, R.anim.bottom_to_top);
                        f1.startAnimation(anim);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        try {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
            String colorString = settings.getString("BG_CLR_CODE", "#424470");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(Color.parseColor(colorString));
            }
            super.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
