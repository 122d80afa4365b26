/*
 * Shows the activity_subject_seminal_change layout with no further logic, extending
 * AppCompatActivity directly rather than BaseActivity.
 */
package com.tm.qiaojiujiang.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.tm.qiaojiujiang.R;

public class SubjectSeminalChangeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_seminal_change);
    }
}
