/*
 * Shows one row per category in a RecyclerView, labelled in the language stored under "lang_pref"
 * in the default shared preferences. Tapping a row closes the drawer held by ListActivity and
 * swaps a new ListFragment into R.id.frame_container. The tapped category's id goes along as the
 * "cat_id" argument, which ListFragment reads to pick the stories it lists.
 */
package com.garrorex.mimikalar.kitob.adapter;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrorex.mimikalar.kitob.R;
import com.garrorex.mimikalar.kitob.activity.ListActivity;
import com.garrorex.mimikalar.kitob.fragment.ListFragment;
import com.garrorex.mimikalar.kitob.model.Category;

import java.util.ArrayList;

public class DrawerListAdapter extends RecyclerView.Adapter<DrawerListAdapter.ItemRowHolder> {
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private Fragment fragment = null;
    private SharedPreferences preferences;
    /**
     * Must be an Activity, because the row click casts it to one to reach the fragment manager.
     */
    private Context mcontext;
    private ArrayList<Category> categoryList;

    public DrawerListAdapter(Context context, ArrayList<Category> categoryList) {
        mcontext = context;
        this.categoryList = categoryList;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_list_layout, parent, false);
        return new ItemRowHolder(v);
    }
    @Override
    public void onBindViewHolder(ItemRowHolder holder, final int position) {

        Category category=categoryList.get(position);

        // The preference is read on every bind, so a language change shows once rows are bound
        // again; a value other than "lang_eng" or "lang_french" sets no title text.
        preferences = PreferenceManager.getDefaultSharedPreferences(mcontext);
            if (preferences.getString("lang_pref", "lang_eng").equals("lang_eng")) {
            holder.txttitle.setText(category.getTitle_eng());
        } else if (preferences.getString("lang_pref", "lang_eng").equals("lang_french")) {
            holder.txttitle.setText(category.getTitle_french());
        }

        holder.layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The drawer is closed first so the new list is visible as soon as the transaction
                // runs.
                ListActivity.drawer.closeDrawers();
                fragmentManager=((Activity) mcontext).getFragmentManager();
                fragment =new ListFragment();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_container,fragment);
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                // The pop is queued before this transaction's commit, so the whole back stack is
                // cleared and then this one swap is added. Back then undoes only the latest drawer
                // pick, not a trail of earlier ones.
                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                fragmentTransaction.addToBackStack(null);
                Bundle bundle = new Bundle();
                // The arguments are attached before commit, so ListFragment's onCreateView finds
                // them; position is the value captured when this row was bound.
                bundle.putInt("cat_id", categoryList.get(position).getCat_id());
                fragment.setArguments(bundle);
                fragmentTransaction.commit();


            }
        });
    }
    @Override
    public int getItemCount() {
        return categoryList.size();
    }
    public class ItemRowHolder extends RecyclerView.ViewHolder {
        TextView txttitle;

        ImageView imgIcon;
        RelativeLayout layout;
        public ItemRowHolder(View itemView) {
            super(itemView);
            this.txttitle= itemView.findViewById(R.id.lblListItemText);
            this.layout= itemView.findViewById(R.id.lyt_drawerlist);
        }
    }
}
