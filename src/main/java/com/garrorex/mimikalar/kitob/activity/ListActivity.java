/*
 * Hosts the story list screen. It opens the story and bookmark databases, loads all categories
 * into a navigation drawer, and shows a ListFragment in the frame container. Most of its state is
 * static, so other classes reach the database helpers, the current fragment, the category list and
 * the drawer through this class. onCreate must run before initData, because initData reads the
 * static context, drawer RecyclerView and category list that onCreate sets. On resume the saved
 * search text is applied again to the shared story list, and the back key steps from drawer to
 * category list to exit.
 */
package com.garrorex.mimikalar.kitob.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.garrorex.mimikalar.kitob.Constants;
import com.garrorex.mimikalar.kitob.R;
import com.garrorex.mimikalar.kitob.adapter.DrawerListAdapter;
import com.garrorex.mimikalar.kitob.adapter.ListAdapter;
import com.garrorex.mimikalar.kitob.fragment.ListFragment;
import com.garrorex.mimikalar.kitob.helper.BookmarkDbHelper;
import com.garrorex.mimikalar.kitob.helper.DBHelper;
import com.garrorex.mimikalar.kitob.model.Category;

import java.io.IOException;
import java.util.ArrayList;

public class ListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener{

    /**
     * Shared with ReadingActivity, which copies it into its own field when that activity is
     * constructed.
     */
    public static DBHelper dba;
    public static BookmarkDbHelper bookmarkDbHelper;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    public NavigationView navigationView;
    Toolbar toolbar;
    /**
     * Fragment currently shown in the frame container; ReadingActivity passes it to Utility for
     * language changes and default resets.
     */
    public static Fragment fragment = null;
    protected static final View view = null;

    public static DrawerListAdapter drawerListAdapter;
    private static RecyclerView drawerRecyclerView;
    public static ArrayList<Category> categoryList;

    private static Context mContext;
    private static SharedPreferences preferences;
    public static DrawerLayout drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_list);
        mContext=this;
        toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerRecyclerView=findViewById(R.id.lv_drawer);
        drawerRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        dba =new DBHelper(getApplicationContext());
        bookmarkDbHelper=new BookmarkDbHelper(getApplicationContext());
        try {
            // createDB runs before getAllCategory so the category query has a database to read; on
            // IOException the trace is printed and startup continues.
            dba.createDB();
            bookmarkDbHelper.createDB();
        } catch (IOException e) {
            e.printStackTrace();
        }
        categoryList=dba.getAllCategory();
        fragmentManager =getFragmentManager();
        fragmentTransaction =fragmentManager.beginTransaction();
        fragment = new ListFragment();
        fragmentTransaction.replace(R.id.frame_container, fragment);
        // Pops all back stack entries (null name with the inclusive flag); the replace itself is
        // not added to the back stack.
        getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentTransaction.commit();
        // Must come after mContext, drawerRecyclerView and categoryList are set above, since
        // initData reads all three.
        initData();
        SetDrawer();
    }

    private void SetDrawer() {
        drawer=findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, 0,
                0) {
            @Override
            public void onDrawerClosed(View drawerView) {
                // Nothing extra happens when the drawer closes
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Nothing extra happens when the drawer opens

                super.onDrawerOpened(drawerView);
            }
        };

        //Setting the actionbarToggle to drawer layout
        drawer.setDrawerListener(toggle);
        //calling sync state is necessay or else your hamburger icon wont show up
        toggle.syncState();
    }

    /**
     * Static so other classes can rebuild the drawer; it builds the adapter from categoryList when
     * the stored language is either the English or the French key, and leaves the current adapter
     * in place for any other stored value.
     */
    public static void initData() {
        // With no stored value the English key is used as the default, so the second branch runs.
        preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        if (preferences.getString(Constants.PREF_LANGUAGE, Constants.PREF_LANGUAGE_ENG).equals(Constants.PREF_LANGUAGE_FRENCH)){
            drawerListAdapter=new DrawerListAdapter(mContext,categoryList);
            drawerRecyclerView.setAdapter(drawerListAdapter);
        }else if (preferences.getString(Constants.PREF_LANGUAGE, Constants.PREF_LANGUAGE_ENG).equals(Constants.PREF_LANGUAGE_ENG)){
            drawerListAdapter=new DrawerListAdapter(mContext,categoryList);
            drawerRecyclerView.setAdapter(drawerListAdapter);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Reapplies the saved search text to the story list.
     */
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Reads the text stored under "txtsearch", empty when none is stored, and filters the
        // shared ListAdapter.list with it.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String searchfield = prefs.getString("txtsearch", "");
        ListFragment.searchFilter(searchfield,ListAdapter.list);
    }

    @Override
    public void onBackPressed()
    {
        try {
            // A back press while the drawer is open only closes the drawer.
            if(drawer.isDrawerOpen(Gravity.LEFT))
            {
                drawer.closeDrawer(Gravity.LEFT);
            }else {
                // With a category selected (CAT_ID not 0), back shows a new ListFragment instead
                // of leaving; with CAT_ID 0 the activity finishes.
                if (Constants.CAT_ID != 0) {
                    fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.addToBackStack(Constants.ListFragment);
                    fragment = new ListFragment();
                    fragmentTransaction.replace(R.id.frame_container, fragment);
                    // The IndexFragment entry itself is popped as well.
                    getFragmentManager().popBackStack(Constants.IndexFragment, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    Bundle bundle = new Bundle();
                    // The argument comes from categoryList index 0, so if the first category has
                    // id 1 the new fragment gets cat_id 1; on an empty list get(0) throws and the
                    // catch below swallows it before commit.
                    bundle.putInt("cat_id", categoryList.get(0).getCat_id());
                    fragment.setArguments(bundle);
                    fragmentTransaction.commit();

                } else {
                    finish();
                }
            }
        }catch (Exception e){

        }
    }
}
