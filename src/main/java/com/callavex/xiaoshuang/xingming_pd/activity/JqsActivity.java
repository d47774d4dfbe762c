package com.callavex.xiaoshuang.xingming_pd.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

public class JqsActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ModuleLoader.invokeNamed(this, 1, "b");
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
    }
}
