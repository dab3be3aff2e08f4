// Stand-in for AutoLayout's com.zhy.autolayout.AutoLayoutActivity: a plain AppCompatActivity
// (layouts keep their sizes as written; no scaling to a design size).
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
