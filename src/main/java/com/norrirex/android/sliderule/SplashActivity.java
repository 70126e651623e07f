package com.norrirex.android.sliderule;

import android.content.Intent;
import android.os.Bundle;

public class SplashActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		// Shows the splash for about 3 seconds in 100 ms steps; an interrupt skips straight to the
		// main screen, which the finally block always opens.
		Thread timer = new Thread() {
			public void run() {
				try {
					int waited = 0;
					while (waited < 3000) {
						sleep(100);
						waited += 100;
					}
				} catch (InterruptedException e) {
					// go on to the main screen
				} finally {
					finish();
					Intent mainActivity = new Intent(
							SlideRuleIntent.MAIN);
					startActivity(mainActivity);
				}
			}
		};
		timer.start();
	}

	@Override
	protected void setBackgroundImage() {
		// do nothing!
	}

}
