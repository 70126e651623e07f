/*
 * Shows the contact screen: it inflates the contact layout, strips underlines from the linked
 * phone, email and web text views, and fills the version view with the package's versionName.
 * Because the base onCreate calls the overridden setBackgroundImage, the contact-specific
 * drawables are applied even before setContentView runs.
 */
package com.norrirex.android.sliderule;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Spannable;
import android.view.View;
import android.widget.TextView;

import com.norrirex.android.widget.NoUnderlineURLSpan;

public class ContactActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact);
        
        TextView textView = (TextView) findViewById(R.id.contact_phone_number_textView);
        removeUnderline(textView);

        textView = (TextView) findViewById(R.id.contact_email_textView);
        removeUnderline(textView);

        textView = (TextView) findViewById(R.id.contact_url_textView);
        removeUnderline(textView);
        
        
        // Display version
        textView = (TextView) findViewById(R.id.versionTextView);
        // A missing version view is skipped, and a failed package lookup leaves that view's text
        // as the layout set it.
        if (textView != null) {
            try {
                PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

                textView.setText(packageInfo.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                // Do nothing - just leave the package version blank
            }
        }
    }
    
    @Override
	protected void setBackgroundImage() {
        View decorView = getWindow().getDecorView();
        
        if (getResources().getConfiguration().orientation ==
            Configuration.ORIENTATION_LANDSCAPE) {
            decorView.setBackgroundResource(R.drawable.contact_background_landscape);
        } else {
            decorView.setBackgroundResource(R.drawable.contact_background);
        }
		
	}

	/**
	 * Null views and text that is not Spannable, meaning plain unlinked text, are left alone;
	 * otherwise the view's own Spannable text is passed to NoUnderlineURLSpan.removeUnderlines.
	 */
	private void removeUnderline(TextView textView) {
    	// Only linked text (phone number, web site or email) is spannable
    	
    	if (textView != null && textView.getText() instanceof Spannable) {
    		Spannable spannable = (Spannable) textView.getText(); 
			NoUnderlineURLSpan.removeUnderlines(spannable);
    	}
    }

    
}
