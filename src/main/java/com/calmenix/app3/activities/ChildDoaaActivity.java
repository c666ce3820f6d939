/*
 * Shows one child entry read from the static field AppData.selectedChild: its colour fills the
 * root background, and its image, title and description fill the views. That field must be set
 * before this activity starts, because child is used without a null check.
 */
package com.calmenix.app3.activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmenix.app3.R;
import com.calmenix.app3.model.ChildModel;

import data.AppData;
import helpers.ActivityHelper;
import navigation.ViewClickListener;

public class ChildDoaaActivity extends BaseActivity {

    public ChildModel child;
    public ImageView illustration, backButton;
    public RelativeLayout rootLayout;
    public TextView titleText, descriptionText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.applySettings(this);
        setContentView(R.layout.activity_child_doaa);

        // Read only once in onCreate, so a later change to AppData.selectedChild does not update a
        // screen that is already open.
        child = AppData.selectedChild;
        rootLayout = findViewById(R.id.root_layout);
        illustration = findViewById(R.id.illustration);
        backButton = findViewById(R.id.back_button);
        titleText = findViewById(R.id.arabic_title);
        descriptionText = findViewById(R.id.description_text);
        // عرض البيانات
        rootLayout.setBackgroundColor(child.getColor());
        illustration.setImageDrawable(child.getImage());
        titleText.setText(child.getTitle());
        descriptionText.setText(child.getDes());

        backButton.setOnClickListener(new ViewClickListener(this,6));
    }
}
