/*
 * Binds stories to list rows that show the story id and the title in the preferred language, and
 * highlights every match of the current search term inside the title. setFilter swaps in a
 * filtered copy of the stories and the term, then rebinds all rows. Tapping a row opens
 * ReadingActivity with the story's id and row position. The story list is static, so every
 * instance and every reader of ListAdapter.list sees whichever list was set last.
 */
package com.garrorex.mimikalar.kitob.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrorex.mimikalar.kitob.R;
import com.garrorex.mimikalar.kitob.activity.ReadingActivity;
import com.garrorex.mimikalar.kitob.model.Story;

import java.text.Normalizer;
import java.util.ArrayList;

public class ListAdapter
		extends
		RecyclerView.Adapter<ListAdapter.ItemRowHolder> {
	public String title;
	/**
	 * Static: both the constructor and setFilter overwrite it for all instances, and getItemCount
	 * and row clicks read whatever it holds at that moment.
	 */
	public static ArrayList<Story> list;
	SharedPreferences preferences;
	Typeface font;

	private Activity context;
	/**
	 * Null until setFilter runs; while it is null or empty, titles are shown without highlighting.
	 */
	String search;

	public ListAdapter(Activity context, ArrayList<Story> list) {
		super();
		this.context = context;
		ListAdapter.list = list;

	}

	@Override
	public ItemRowHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		View v = LayoutInflater.from(
				parent.getContext()).inflate(
				R.layout.list_layout, parent, false);

		return new ItemRowHolder(v);
	}

	@Override
	public void onBindViewHolder(ItemRowHolder holder,
			final int position) {

                preferences= PreferenceManager.getDefaultSharedPreferences(context);
                if(preferences.getString("lang_pref","lang_eng").equals("lang_eng")){
                    title=list.get(position).getEnglish();
                }
               else if(preferences.getString("lang_pref","lang_eng").equals("lang_french")){
                    title=list.get(position).getFrench();
                }

                // Concatenating with "" turns the int id into text; passing the int straight to
                // setText would be taken as a string resource id.
                holder.id.setText(""+list.get(position).getId());

		if(search!=null && !search.equalsIgnoreCase("")){
			// The title is accent-stripped and lowercased into b for matching, while the spans are
			// set on the original title at the same indices. Example: search "ete" against the
			// title "Été" gives b "ete" and start 0. A span covers 0..3, then indexOf from 3
			// returns -1 and the loop ends.
			String t=Normalizer.normalize(title, Normalizer.Form.NFD)
					.replaceAll("\\p{InCombiningDiacriticalMarks}+",
							""); // this remove accent like é à and replace with e and a.
			String b=t.toLowerCase();
			int start = b.indexOf(search);
			if (start < 0){
				holder.title.setText(title);
			}else{
				Spannable spannable = new SpannableString(title);
				while (start >= 0) {
					// Indices found in b are clamped to the title's length, so a span never runs
					// past the text that is displayed.
					int spanStart = Math.min(start, title
							.length());
					int spanEnd = Math.min(start
							+ search.length(),
							title.length());
					spannable.setSpan(
							new BackgroundColorSpan(
									context.getResources()
											.getColor(
													R.color.colorPrimary)),
							spanStart, spanEnd,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					spannable.setSpan(
							new ForegroundColorSpan(
									context.getResources()
											.getColor(
													R.color.off_white)),
							spanStart, spanEnd,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					// Searching resumes at the end of the last match, so matches never overlap:
					// "aa" in "aaaa" highlights 0..2 and 2..4.
					start = b.indexOf(search, spanEnd);
				}
				holder.title.setText(spannable);
			}
		}else{
			holder.title.setText(title);
		}
		holder.layout.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {


				Intent i=new Intent(context,ReadingActivity.class);
				i.putExtra("id", list.get(position).getId());
				i.putExtra("pos",position);
				// CLEAR_TOP together with SINGLE_TOP reuses a ReadingActivity already on the
				// task's stack, finishing anything above it, rather than starting another copy.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				context.startActivity(i);

			}
		});


	}




	/**
	 * The term is stored lower-cased and accent-stripped to match the copy in onBindViewHolder.
	 */
	public void setFilter(ArrayList<Story> data,String search){
		// A fresh list receives the filtered stories, so later additions or removals in the
		// caller's list do not reach the adapter.
		list=new ArrayList<>();
		list.addAll(data);
		this.search=Normalizer.normalize(search.toLowerCase(), Normalizer.Form.NFD)
				.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
		// Every row is bound again, so the highlights follow the new term.
		notifyDataSetChanged();
	}
	@Override
	public int getItemCount() {

		return list.size();
	}

	public class ItemRowHolder extends
			RecyclerView.ViewHolder {
		TextView id;
		TextView title;
		LinearLayout layout;


		public ItemRowHolder(View v) {
			super(v);
			this.title = v
					.findViewById(R.id.title);
			this.id=v.findViewById(R.id.id);
			this.layout=v.findViewById(R.id.table_lay);


		}

	}
}
