/*
 * Shows every entry from ChildrenProvider in a two-column grid. The activity passes itself to
 * CounterAdapter as the ChildClickListener, and a tap on the header layout goes to
 * LayoutClickListener.
 */
package com.calmenix.app3.activities;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calmenix.app3.R;

import java.util.ArrayList;

import adapters.CounterAdapter;
import datasources.ChildrenProvider;
import fonts.FontUtils;
import helpers.ActivityHelper;
import listcallbacks.ChildClickListener;
import ui.LayoutClickListener;

public class SeeAllChildActivity extends BaseActivity implements ChildClickListener {
    public RelativeLayout headerLayout;
    public TextView titleView;
    public RecyclerView childrenList;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, so whatever it changes is already in place when the layout
        // inflates.
        ActivityHelper.applySettings(this);
        setContentView(R.layout.activity_see_all_child);

        headerLayout = findViewById(R.id.header_layout);
        titleView = findViewById(R.id.title);
        childrenList = findViewById(R.id.children_list);

        headerLayout.setOnClickListener(new LayoutClickListener(this, 8));
        titleView.setTypeface(FontUtils.loadTypeface(this, R.font.janna));

        // A raw ArrayList; the element type is whatever ChildrenProvider returns.
        ArrayList allChildren = ChildrenProvider.getChildren(this);
        // Tells RecyclerView that adapter changes do not resize the view itself, so it can skip a
        // full relayout on updates.
        childrenList.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2);
        childrenList.setLayoutManager(layoutManager);
        CounterAdapter adapter = new CounterAdapter(this, allChildren, this);
        childrenList.setAdapter(adapter);
    }

}
