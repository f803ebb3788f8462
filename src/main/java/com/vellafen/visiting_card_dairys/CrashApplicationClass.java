/*
 * Application subclass that starts ACRA crash reporting as the process starts; the annotation
 * shows a toast on a crash and sends reports by mail.
 */
package com.vellafen.visiting_card_dairys;

import android.app.Application;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(
		formKey="",
		mailTo="crash-reports@mail.example",
		mode = ReportingInteractionMode.TOAST, 
		resToastText = R.string.acra_toast

		
				)

public class CrashApplicationClass extends Application {
	
	

	
	@Override
	public void onCreate() {
		
		ACRA.init(this);
		
		
		super.onCreate();
	}

	
}
