package com.calmenix.app3.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of every screen: an AppCompatActivity, so a screen can set its own Toolbar as the
 * action bar.
 */
public class BaseActivity extends AppCompatActivity {
}
