package com.norrirex.android.sliderule;

import android.content.Intent;
import android.os.Bundle;

public class SplashActivity extends BaseActivity {

	private Thread timer;
	private volatile boolean stopped;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		// Shows the splash for about 3 seconds in 100 ms steps, counting only while it is on screen;
		// the finally block then opens the main screen, unless the splash was destroyed, which
		// interrupts the wait.
		timer = new Thread() {
			public void run() {
				try {
					int waited = 0;
					while (waited < 3000) {
						sleep(100);
						if (!stopped) {
							waited += 100;
						}
					}
				} catch (InterruptedException e) {
					// destroyed: nothing more to show
				} finally {
					if (!isDestroyed()) {
						finish();
						Intent mainActivity = new Intent(
								SlideRuleIntent.MAIN);
						startActivity(mainActivity);
					}
				}
			}
		};
		timer.start();
	}

	@Override
	protected void onStart() {
		super.onStart();
		stopped = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		stopped = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		timer.interrupt();
	}

	@Override
	protected void setBackgroundImage() {
		// do nothing!
	}

}
