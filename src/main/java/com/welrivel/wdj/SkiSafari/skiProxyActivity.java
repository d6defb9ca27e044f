/*
 * Launch step that, before starting the game activity, seeds the package's own preferences file
 * from the preferences files named after the two game activities, then forwards its extras to the
 * chosen activity and closes itself.
 */
package com.welrivel.wdj.SkiSafari;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import java.util.Map;

public class skiProxyActivity extends Activity {
	protected static void copyPlayerPrefs(Context c, String[] twSharedPrefs) {
        SharedPreferences gamePrefs = c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
        Map<String, ?> allGamePrefs = gamePrefs.getAll();
        // Copying happens only while the target file is empty, so existing values are never
        // overwritten.
        if (allGamePrefs.isEmpty()) {
	        SharedPreferences.Editor gamePrefsEdit = gamePrefs.edit();
	        for (String twSharedPref : twSharedPrefs) {
		        SharedPreferences twPrefs = c.getSharedPreferences(twSharedPref, Context.MODE_PRIVATE);
		        Map<String, ?> allTwPrefs = twPrefs.getAll();
		        if (!allTwPrefs.isEmpty()) {
					for ( Map.Entry<String, ?> entry : allTwPrefs.entrySet() ) {
					    Object v = entry.getValue();
					    // Only Integer, Float and String values are copied; other types such as
					    // Boolean or Long are skipped.
					    if (v.getClass() == Integer.class)
					    	gamePrefsEdit.putInt(entry.getKey(), ((Integer) v).intValue() );
					    else if (v.getClass() == Float.class)
					    	gamePrefsEdit.putFloat(entry.getKey(), ((Float) v).floatValue() );
					    else if (v.getClass() == String.class)
					    	gamePrefsEdit.putString(entry.getKey(), (String) v );
					}
		        	// One editor is shared across source files, so a key found in both files ends
		        	// with the value from the later one.
		        	gamePrefsEdit.commit();
		        }
	        }
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) { 
    	final String[] twPrefs = {"com.welrivel.wdj.SkiSafari.skiActivity", "com.welrivel.wdj.SkiSafari.skiNativeActivity"};
    	
        super.onCreate(savedInstanceState); 
        
        copyPlayerPrefs(this, twPrefs);
        
        try {
        	// API level 9 or higher picks index 1, skiNativeActivity; older devices get
        	// skiActivity.
        	Class<?> cls = Class.forName(twPrefs[Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD?1:0]);
	        Intent intent = new Intent(this, cls);
	        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        	Bundle extras = getIntent().getExtras();
            if (extras != null) {
        	    intent.putExtras(extras);
            }            
	        startActivity(intent);
        } catch (ClassNotFoundException cnfe) { cnfe.printStackTrace(); }
        finally { finish(); }
    }
}
