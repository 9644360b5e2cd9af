/*
 * Shows the bookmarked stories in a list under a toolbar whose up arrow acts as Back. The list is
 * rebuilt from the shared bookmark helper on every resume, so it reflects changes made on the
 * screens opened from it.
 */
package com.garrorex.mimikalar.kitob.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.garrorex.mimikalar.kitob.R;
import com.garrorex.mimikalar.kitob.adapter.ListAdapter;

/**
 * Lists the bookmarked stories; a tapped row opens ReadingActivity over this list.
 */
public class BookmarkListActivity extends AppCompatActivity {

    /**
     * Kept so onResume can swap in a fresh adapter.
     */
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.bookmarks);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Reads the bookmarks again, so one removed on the reading screen is gone on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // ListActivity.bookmarkDbHelper is static and must already be set by the list screen.
        recyclerView.setAdapter(new ListAdapter(this, ListActivity.bookmarkDbHelper.getBookmarkList()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes back like the Back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
