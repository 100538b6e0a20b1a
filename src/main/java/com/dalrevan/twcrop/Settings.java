package com.dalrevan.twcrop;

import android.os.Bundle;
import android.preference.PreferenceActivity;

// The options that CropReplace.loadSettings reads, as the app's launcher entry
public class Settings extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
