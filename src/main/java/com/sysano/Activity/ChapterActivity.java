/*
 * Builds a chapter picker in code: a header with two back controls and a title, and a six-column
 * grid of numbered buttons, one per chapter in the BNoOfChapter extra. Tapping a button starts
 * ChapterLoadTask and stores the button's chapter number in selectedChapter. The task's
 * onPostExecute then returns that number to the caller with result code 5 and finishes. The view
 * tree is fully built before setContentView attaches it.
 */
package com.sysano.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import core.common.adapter.ButtonAdapter;

import com.sysano.parthibankanavu.R;

import java.util.ArrayList;

@SuppressLint("ResourceAsColor")
public class ChapterActivity extends AppCompatActivity {

	int sdkVersion = Build.VERSION.SDK_INT;
	ButtonAdapter chapterAdapter = null;
	/**
	 * 1-based chapter number, written by the button click listener and read when the task
	 * finishes.
	 */
	private int selectedChapter;

	/**
	 * Sends the chapter as an int under "index" and as text under "strpost", with result code 5
	 * rather than RESULT_OK, so the caller has to test for 5.
	 */
	public void returnChapterResult(int chapter) {
		try {
			String strpost = chapter + "";
			Intent i = new Intent();

			i.putExtra("index", chapter);
			i.putExtra("strpost", strpost);

			setResult(5, i);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void returnSelectedChapter() {

		returnChapterResult(selectedChapter);

	}

	@Override
	public void onCreate(Bundle instance) {
		super.onCreate(instance);
		try {

			int lIntBtncnt = 0;
			String chapTitle="";
			try {
				// If the intent has no extras this throws; the catch keeps lIntBtncnt at 0 and
				// chapTitle empty, so the screen still builds with an empty grid.
				lIntBtncnt = getIntent().getExtras().getInt("BNoOfChapter", 0);
				chapTitle = getIntent().getExtras().getString("title");

				Log.d("lIntBtncnt", lIntBtncnt + "-");
			} catch (Exception e) {
				e.printStackTrace();
			}

			RelativeLayout mLayout = new RelativeLayout(this);
			mLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			mLayout.setGravity(Gravity.FILL);
			mLayout.setBackgroundColor(Color.parseColor("#ffffff"));

			// The header gets id 101 so the grid can be placed below it with RelativeLayout.BELOW.
			int idCount = 101;
			RelativeLayout headerLayout = new RelativeLayout(this);
			headerLayout.setId(idCount);
			headerLayout.setBackgroundColor(Color.parseColor("#d2e6ff"));
			headerLayout.setPadding(2, 2, 2, 2);

			RelativeLayout.LayoutParams headerparams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					core.common.util.AppHelper.dpToPx(this, 50));

			headerparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

			RelativeLayout.LayoutParams Centertxtparams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			Centertxtparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			Centertxtparams.addRule(RelativeLayout.CENTER_IN_PARENT);
			Centertxtparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			Centertxtparams.addRule(RelativeLayout.CENTER_VERTICAL);

			mLayout.addView(headerLayout, headerparams);

			ImageView imgView = new ImageView(this);
			imgView.setImageResource(R.drawable.back_arrow_selector);

			RelativeLayout.LayoutParams imgViewparams = new RelativeLayout.LayoutParams(core.common.util.AppHelper.dpToPx(this, 20), core.common.util.AppHelper.dpToPx(this,
					40));

			imgViewparams.setMargins(12, 0, 0, 0);
			imgViewparams.addRule(RelativeLayout.CENTER_VERTICAL);
			imgView.setLayoutParams(imgViewparams);

			RelativeLayout.LayoutParams Backparams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			Backparams.setMargins(25, 0, 0, 0);

			Backparams.addRule(RelativeLayout.CENTER_VERTICAL);

			// The "Verse" button sits beside the arrow and finishes the activity, just as the
			// arrow does.
			Button lbtn1 = new Button(this);
			lbtn1.setText("Verse");
			lbtn1.setTypeface(core.common.util.AppHelper.fontStyle == 0 ? core.common.util.AppHelper.regularTypeface : core.common.util.AppHelper.boldTypeface);

			lbtn1.setTextSize(16);
			lbtn1.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
			lbtn1.setGravity(Gravity.CENTER_VERTICAL);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			lbtn1.setLayoutParams(layoutParams);
			lbtn1.setLayoutParams(Backparams);
			lbtn1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});

			TextView titleText = new TextView(this);
			titleText.setText(chapTitle);
			titleText.setTextColor(Color.parseColor("#000000"));

			titleText.setTextSize(18);

			Typeface TamilFoot = Typeface.create("arial", Typeface.NORMAL);
			titleText.setTypeface(TamilFoot);

			RelativeLayout.LayoutParams titleTextparams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			titleTextparams.addRule(RelativeLayout.CENTER_IN_PARENT);
			headerLayout.addView(imgView);
			headerLayout.addView(lbtn1, Backparams);
			headerLayout.addView(titleText, titleTextparams);

			RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(50, 50);
			relativeLayoutParams.addRule(
					RelativeLayout.ALIGN_PARENT_LEFT);
			relativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

			RelativeLayout footerLayout = new RelativeLayout(this);
			footerLayout.setPadding(2, 2, 2, 2);

			RelativeLayout.LayoutParams footerparams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			footerparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

			mLayout.addView(footerLayout, footerparams);

			GridView gv1 = new GridView(this);

			// Set the spacing between item in the grid in pixel

			gv1.setVerticalSpacing(2);
			gv1.setHorizontalSpacing(2);
			RelativeLayout.LayoutParams gridviewparams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			gridviewparams.setMargins(9, 14, 9, 2);

			gridviewparams.addRule(RelativeLayout.ABOVE, footerLayout.getId());
			gridviewparams.addRule(RelativeLayout.BELOW, headerLayout.getId());
			mLayout.addView(gv1, gridviewparams);

			Button[] allbtn = new Button[lIntBtncnt + 1];
			ArrayList<Button> rregular_button = new ArrayList<Button>();

		for (int i = 0; i < lIntBtncnt; i++) {
			allbtn[i] = new Button(this);

			// Labels are zero-padded to two digits: i = 2 shows "03", while i = 11 shows "12".
			allbtn[i].setText(((i + 1) > 9) ? (i + 1) + "" : "0" + (i + 1) + "");

			// Ids start at 1000 so the click listener can recover the chapter number from the id
			// alone.
			allbtn[i].setId(i + 1000);
			allbtn[i].setHeight(8);
			allbtn[i].setWidth(8);
			allbtn[i].setTag(i + 1);
			allbtn[i].setTextSize(22);
			// setBackground exists only from API 16; older versions use setBackgroundDrawable
			// instead.
			if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN) {
				allbtn[i].setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.bordershadow_btm_right));
			} else if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN) {

				allbtn[i].setBackground(getResources()
						.getDrawable(R.drawable.bordershadow_btm_right));

			}

			allbtn[i].setOnClickListener(chapterClickListener);

				rregular_button.add(allbtn[i]);
			}

			// The adapter serves these prebuilt buttons to the grid.
			chapterAdapter = new ButtonAdapter(this, rregular_button);

			gv1.setAdapter(chapterAdapter);

			// With six columns, 40 chapters fill six full rows and put four buttons on a seventh.
			gv1.setNumColumns(6);
			gv1.setSelection(2);

			// Called only after the whole tree is built, so the header, footer and grid are
			// already in place when the content is shown.
			setContentView(mLayout);

			imgView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Shared by every chapter button. It starts the task before recording the chapter, which still
	 * works because onPostExecute, the only reader of selectedChapter, is posted to the main
	 * thread and runs after this onClick returns.
	 */
	View.OnClickListener chapterClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				// executeOnExecutor needs API 11; SERIAL_EXECUTOR runs tasks one at a time in
				// submission order, so repeated taps queue up.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					new ChapterLoadTask().executeOnExecutor(
							AsyncTask.SERIAL_EXECUTOR, new String[0]);
				} else {
					new ChapterLoadTask().execute(new String[0]);
				}

				// button ids start at 1000, so the id maps back to the chapter number
				int viewTag = v.getId() - 1000;
				// For example, the first button has id 1000, which gives 0 and then 1.
				viewTag = viewTag + 1;

				selectedChapter = viewTag;

				// ChapterLoadTask returns the chapter and finishes the activity once its dialog is
				// dismissed.

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Does no background work. It only shows an indeterminate dialog before running, and afterwards
	 * dismisses it and returns the selected chapter.
	 */
	private class ChapterLoadTask extends AsyncTask<String, Void, String> {
		/**
		 * Created in onPreExecute on the main thread and dismissed in onPostExecute; because it is
		 * cancelable, the user can close it, but the task still returns the chapter.
		 */
		ProgressDialog progressDialog;

		@Override
		protected String doInBackground(String... params) {
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			// The dialog is dismissed first so it is not left showing on a finishing activity.
			returnSelectedChapter();
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(ChapterActivity.this);
			progressDialog.setTitle("Please wait..");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			progressDialog.show();
		}

	}

}
