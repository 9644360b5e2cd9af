/*
 * Supplies one ViewPager page per story, each showing the title and description in the language
 * chosen under "lang_pref". instantiateItem inflates a page on demand, adds it to the container
 * and returns the view itself as the page's key. destroyItem later removes that view again.
 * Because getItemPosition reports POSITION_NONE, a notifyDataSetChanged call rebuilds every page,
 * so a language change also reaches pages that already exist.
 */
package com.garrorex.mimikalar.kitob.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrorex.mimikalar.kitob.R;
import com.garrorex.mimikalar.kitob.Utility;
import com.garrorex.mimikalar.kitob.activity.ListActivity;
import com.garrorex.mimikalar.kitob.helper.DBHelper;
import com.garrorex.mimikalar.kitob.model.Story;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private Context context;
    private LayoutInflater inflater;
    private TextView tvTitle,tvDescription;

    private String title, description;
    private DBHelper dba = ListActivity.dba;

    private SharedPreferences preferences;
    private List<Story> storyList;



    public ViewPagerAdapter(Context context, List<Story> storyList) {

        this.context = context;
        this.storyList = storyList;

    }

    @Override
    public int getCount() {
        return storyList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so a plain identity comparison
        // is enough.
        return view == object;
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View itemView = inflater.inflate(R.layout.viewpager_layout, container,
                false);


        tvDescription= itemView.findViewById(R.id.description);
        tvTitle = itemView.findViewById(R.id.title);


        // The language is read for each page; a value other than the two handled leaves title and
        // description as they were set for the page built before.
        preferences= PreferenceManager.getDefaultSharedPreferences(context);
        if(preferences.getString("lang_pref","lang_eng").equals("lang_eng")){
             title=storyList.get(position).getEnglish();
              description=storyList.get(position).getDes_eng();
        }
        else if(preferences.getString("lang_pref","lang_eng").equals("lang_french")){
            title=storyList.get(position).getFrench();
             description=storyList.get(position).getDes_french();
        }
        tvTitle.setText(title);
        tvDescription.setText(description);



        Utility.DisplayTitleDescription(context,tvDescription,tvTitle);
        // The page must be added to the container here, because the pager only displays views that
        // instantiateItem attaches.
        container.addView(itemView);

        return itemView;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object){
        // Reporting every page as gone makes the pager destroy and recreate all pages on each
        // data-set notification, including pages whose story did not change.
        return POSITION_NONE;
    }


}
