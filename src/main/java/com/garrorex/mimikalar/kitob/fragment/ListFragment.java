/*
 * Shows the stories of one category, or all stories when the category id is 0, in a RecyclerView
 * backed by ListAdapter. The screen also carries a banner ad, a button to the bookmark list and an
 * options menu for search, language and rating. onCreateView stores the category id sent by the
 * drawer in Constants.CAT_ID and calls init, which loads the stories through ListActivity's
 * database helper and installs a new adapter. onResume calls init again. Search text passes
 * through the static filter and searchFilter to the static listAdapter, and the language dialog
 * passes the choice to Utility along with this fragment.
 */
package com.garrorex.mimikalar.kitob.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import com.garrorex.mimikalar.kitob.Constants;
import com.garrorex.mimikalar.kitob.R;
import com.garrorex.mimikalar.kitob.Utility;
import com.garrorex.mimikalar.kitob.activity.BookmarkListActivity;
import com.garrorex.mimikalar.kitob.activity.ListActivity;
import com.garrorex.mimikalar.kitob.adapter.ListAdapter;
import com.garrorex.mimikalar.kitob.helper.BookmarkDbHelper;
import com.garrorex.mimikalar.kitob.helper.DBHelper;
import com.garrorex.mimikalar.kitob.model.Story;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class ListFragment extends Fragment {

	private RecyclerView recyclerView;
	private View view;
	private Fragment fragment = null;
	private FragmentTransaction ft = null;
	/**
	 * Read once from ListActivity's static field when this fragment is created.
	 */
	private DBHelper dba=ListActivity.dba;
	private FloatingActionButton bookmarkListFab ;
	/**
	 * These static fields let the static search methods reach the activity and adapter; each new
	 * fragment or init call overwrites them for every instance.
	 */
	public static Context context;
	public static ListAdapter listAdapter = null;
	public static BookmarkDbHelper bookmarkDbHelper = ListActivity.bookmarkDbHelper;
	public static Menu menu;
	private SharedPreferences preferences;
	public static String title,des;
	SearchView searchView;
	ArrayList<Story> storyList;
	RadioGroup lang_select;
	AlertDialog alertDialog;
	LinearLayoutManager layoutManager;
	/**
	 * Index of the first fully visible row, saved in onPause and restored in onResume.
	 */
	int currentVisiblePosition = 0;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.list_fragment_layout, container, false);
		setHasOptionsMenu(true);
		view = v;
		context=getActivity();
		// Without arguments, CAT_ID keeps whatever value it already had, because it lives in
		// Constants rather than in this fragment.
		if (this.getArguments() != null)
			Constants.CAT_ID  = this.getArguments().getInt("cat_id");

		AdView adView = v.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		bookmarkListFab = v.findViewById(R.id.bm_list_fab);
		recyclerView = v.findViewById(R.id.list);
		layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(layoutManager);
		storyList=new ArrayList<>();

		init();



		bookmarkListFab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, BookmarkListActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				context.startActivity(intent);
			}
		});
		return v;
	}


	public void LanguageChangeDialog() {

		AlertDialog.Builder lang_dialog = new AlertDialog.Builder(context);
		View dialogView = getActivity().getLayoutInflater().inflate(
				R.layout.language_dialog, null);
		lang_dialog.setView(dialogView);
		lang_dialog.setTitle("Select Language");

		lang_select = dialogView.findViewById(R.id.language_selection);
		lang_select.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				int lang_id = lang_select.getCheckedRadioButtonId();

				if (lang_id == R.id.lang_eng) {

					Constants.radio = R.id.lang_eng;
					Utility.languageChangeMethod(getActivity(), fragment, lang_id);

				} else if (lang_id == R.id.lang_french) {


					Constants.radio = R.id.lang_french;
					Utility.languageChangeMethod(getActivity(), fragment, lang_id);
				}
			}
		});
		// The listener is attached before this call, so checking the saved button can already fire
		// it and run languageChangeMethod as the dialog opens.
		lang_select.check(Constants.radio);
		Button lang_ok = dialogView.findViewById(R.id.lang_ok);
		alertDialog = lang_dialog.create();
		alertDialog.show();

		// The OK button only dismisses the dialog; the language change itself is applied as soon
		// as a button is checked.
		lang_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				alertDialog.dismiss();
			}

		});
	}

	public void init()
	{
		try{
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		if (preferences.getString("lang_pref", "lang_eng").equals("lang_eng")) {
			// Constants.radio mirrors the stored language, so the dialog opens with that button
			// checked.
			Constants.radio=R.id.lang_eng;
		} else if(preferences.getString("lang_pref","lang_eng").equals("lang_french")) {
			Constants.radio=R.id.lang_french;

		}
			// Stored here so the dialog's listener can hand this fragment to
			// Utility.languageChangeMethod.
			fragment = this;

			// A CAT_ID of 0 selects every story; any other value selects only that category's
			// stories.
			if(Constants.CAT_ID==0)
			{
				storyList = dba.getAllStory();
			}
			else
			{
				storyList = dba.getStoryByCategory(Constants.CAT_ID);
			}
			// Each call installs a new adapter, which also resets ListAdapter's static list to
			// this storyList and leaves no search term in effect.
			listAdapter = new ListAdapter(getActivity(), storyList);

			recyclerView.setAdapter(listAdapter);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

	}

	public void onResume() {
		super.onResume();
		// The saved row index is applied and then cleared to 0 before init rebuilds the list from
		// the database.
		layoutManager.scrollToPosition(currentVisiblePosition);
		currentVisiblePosition=0;
		init();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Recorded as the fragment leaves the screen, so onResume can scroll back to the same row.
		currentVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		this.menu = menu;

		inflater.inflate(R.menu.list_menu, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try{
		switch (item.getItemId()) {
			case R.id.menu_search:
				// The query listener is attached each time the search item is selected. Every
				// change of text filters storyList, the full list loaded by init, so deleting
				// characters widens the results again.
				searchView = (SearchView) MenuItemCompat.getActionView(item);
				searchView.setIconified(true);
				searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
					@Override
					public boolean onQueryTextSubmit(String s) {
						return false;
					}

					@Override
					public boolean onQueryTextChange(String s) {
						searchFilter(s, storyList);
						return true;
					}
				});
				break;
			case R.id.menu_language:
				LanguageChangeDialog();
				break;

			case R.id.RateUs:

				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
				startActivity(i);
				// Returning true marks the rating item as handled.
				return true;



		}
			}
	catch (Exception e)
	{

	}
		// Unmatched items, and the search and language items after their break, go to the default
		// handling.
		return super.onOptionsItemSelected(item);
	}
	public static void searchFilter(String search, ArrayList<Story> mListItem) {
		// A null list leaves the adapter and its current rows untouched.
		if (mListItem != null) {
			ArrayList<Story> filteredModelList = filter(mListItem, search);
			listAdapter.setFilter(filteredModelList,search);
		}
	}

	public static ArrayList<Story> filter(ArrayList<Story> models, String query) {

		final String lowerCaseQuery = query.toLowerCase();



		final ArrayList<Story> filteredModelList = new ArrayList<>();

		// The lowercased query is saved under "txtsearch" with a synchronous commit before any
		// matching starts.
		SharedPreferences.Editor prefs = PreferenceManager
				.getDefaultSharedPreferences(context).edit();
		prefs.putString("txtsearch", lowerCaseQuery);
		prefs.commit();
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

		for (final Story model : models) {

			// Title and description in the current language are lowercased and tested with
			// contains, without accent stripping. An empty query therefore keeps every story, and
			// "Fox" becomes "fox" and matches a title "The Fox".
			if(preferences.getString("lang_pref", "lang_eng").equals("lang_eng")) {
				title=model.getEnglish().toLowerCase();
				des=model.getDes_eng().toLowerCase();
			}else if(preferences.getString("lang_pref","lang_eng").equals("lang_french"))
			{
				title=model.getFrench().toLowerCase();
				des=model.getDes_french().toLowerCase();
			}

			if (title.contains(lowerCaseQuery)||des.contains(lowerCaseQuery)) {



				filteredModelList.add(model);
			}
		}
		return filteredModelList;

	}

}
