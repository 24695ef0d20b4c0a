/*
 * Wires up the drawer's bucket list: it gives the RecyclerView under the root a vertical layout, a
 * divider decoration and a BucketAdapter, and keeps the activity's ContentResolver. loadBuckets
 * starts a LoadBucketsTask, which queries through resolver and hands its result to adapter, so
 * both fields must be set before it runs.
 */
package com.prisario.photoeditor.puzzle.select;

import android.content.ContentResolver;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prisario.photoeditor.IdRes;
import com.prisario.photoeditor.puzzle.decoration.DividerItemDecoration;

import java.util.concurrent.Executors;

public final class BucketPanel {
    PuzzleSelectActivity activity;
    BucketAdapter adapter;
    ContentResolver resolver;

    public BucketPanel(PuzzleSelectActivity activity, View root) {
        this.activity = activity;
        RecyclerView recyclerView = (RecyclerView) root.findViewById(IdRes.bucket_list);
        adapter = new BucketAdapter(this, activity.getLayoutInflater());
        resolver = activity.getContentResolver();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new DividerItemDecoration(-13619152, 1, 1));
        recyclerView.setAdapter(adapter);
    }

    public final void loadBuckets() {
        // Each call builds a new cached thread pool just for this one task.
        new LoadBucketsTask(this).executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * Closes the drawer that holds the list.
     */
    public final void hide() {
        ((DrawerLayout) activity.findViewById(IdRes.drawer_layout)).closeDrawers();
    }
}
