/*
 * Runs a runtime-permission prompt for another activity, which launches it through start with a
 * list of permissions. Each onResume while hasGranted is true re-checks the list through
 * PermissionChecker, then either requests the denied permissions or finishes with RESULT_CANCELED.
 * A denial in onRequestPermissionsResult clears hasGranted and shows a dialog. The dialog offers
 * to quit, which finishes with RESULT_FIRST_USER, or to open the app's settings screen. Clearing
 * the flag makes the next onResume skip one check, so the resume after the system prompt does not
 * ask again while the dialog is up.
 */
package com.callavex.xiaoshuang.xingming_pd.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.peidui.chmnzr.R;

public class PermissionsActivity extends AppCompatActivity {
    private static final String EXTRA_PERMISSION = "com.missu.cleanmaster.permission.extra_permission";
    private PermissionChecker permissionChecker;
    /**
     * False only between a denial and the next onResume. The permission result is delivered before
     * that resume, so the flag lets one resume pass without requesting again.
     */
    private boolean hasGranted;

    public static void start(Activity caller, int requestCode, String... permissions) {
        Intent intent = new Intent(caller, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSION, permissions);
        ActivityCompat.startActivityForResult(caller, intent, requestCode, null);
    }

    private void requestPermissions(String... permissions) {
        // Uses request code 0, the only code onRequestPermissionsResult accepts as a grant.
        ActivityCompat.requestPermissions(this, permissions, 0);
    }

    /**
     * An empty grantResults array (an interrupted request) counts as not granted.
     */
    private boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return grantResults.length > 0;
    }

    private String[] getRequestedPermissions() {
        return getIntent().getStringArrayExtra(EXTRA_PERMISSION);
    }

    private void grantAndFinish() {
        // Both the all-granted path in onRequestPermissionsResult and the nothing-denied path in
        // onResume end here with RESULT_CANCELED. Quitting from the dialog reports
        // RESULT_FIRST_USER, so callers tell the two outcomes apart by that code.
        setResult(RESULT_CANCELED);
        finish();
    }

    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.help);
        builder.setMessage(R.string.string_help_text);
        builder.setNegativeButton(R.string.quit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setResult(RESULT_FIRST_USER);
                finish();
            }
        });
        builder.setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAppSettings();
            }
        });
        // Not cancelable, so the dialog closes only through one of its two buttons.
        builder.setCancelable(false);
        builder.show();
    }

    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        // This activity stays under the settings screen. On return, onResume sees hasGranted true
        // and checks the permissions again.
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        if (getIntent() != null && getIntent().hasExtra(EXTRA_PERMISSION)) {
            setContentView(R.layout.activity_permissions);
            permissionChecker = new PermissionChecker(this);
            // Starting true makes the first onResume check the permissions. Without the extra, the
            // activity finishes at once and asks for nothing.
            hasGranted = true;
        } else {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 0 || !allGranted(grantResults)) {
            hasGranted = false;
            showPermissionDialog();
        } else {
            hasGranted = true;
            grantAndFinish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasGranted) {
            String[] permissions = getRequestedPermissions();
            if (permissionChecker.anyDenied(permissions)) {
                requestPermissions(permissions);
            } else {
                grantAndFinish();
            }
        } else {
            hasGranted = true;
        }
    }
}
