package com.lanvora.shelathamas;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/** The About screen: the app's name and a line on what it is. */
public class About extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
    }
}
