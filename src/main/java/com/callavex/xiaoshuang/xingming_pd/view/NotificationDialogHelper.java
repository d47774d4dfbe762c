/*
 * Shows a dialog holding one image; tapping it opens the link in NewWindow2 when there is one and
 * always closes the dialog.
 */
package com.callavex.xiaoshuang.xingming_pd.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.callavex.xiaoshuang.xingming_pd.tool.NewWindow2;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 弹出一张图片，点击后打开链接（有链接时）并关闭
 */
public class NotificationDialogHelper {

	public static void showNotificationDialog(final Context context, String imageUri, final String url) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ImageView imageView = new ImageView(context);
		// The image loads asynchronously, so the dialog may show empty until it arrives.
		ImageLoader.getInstance().displayImage(imageUri, imageView);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With an empty or null url the tap only closes the dialog.
				if (!TextUtils.isEmpty(url)) {
					Intent intent = new Intent(context, NewWindow2.class);
					intent.putExtra("url", url);
					context.startActivity(intent);
				}
				dialog.dismiss();
			}
		});
		dialog.setContentView(imageView);
		dialog.show();
	}
}
