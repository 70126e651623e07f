/*
 * Paints the window decor view with a landscape or portrait background chosen from the current
 * orientation, at creation and on each delivered configuration change; subclasses override
 * setBackgroundImage to supply other drawables.
 */
package com.norrirex.android.sliderule;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

public class BaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
        
        setBackgroundImage();
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        
        setBackgroundImage();
    }

    protected void setBackgroundImage() {
        View decorView = getWindow().getDecorView();
        
        // Every orientation other than landscape, including undefined, gets the portrait drawable.
        if (getResources().getConfiguration().orientation ==
            Configuration.ORIENTATION_LANDSCAPE) {
            decorView.setBackgroundResource(R.drawable.background_landscape);
        } else {
            decorView.setBackgroundResource(R.drawable.background);
        }    	
    }
}
