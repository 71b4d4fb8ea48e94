/*
 * Shows a centred, fully opaque dialog built from the update_app_progress layout with the
 * update_soft style. It exposes that layout's update_view_image ImageView so callers can change
 * the image shown.
 */
package com.cysatix.whtc.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.cysatix.whtc.R;

public class UpdateAppDialog extends Dialog {
	private LayoutInflater inflater;
	private ImageView img;
	private Context mContext;
	private WindowManager.LayoutParams lp;

	public UpdateAppDialog(Context context) {
		super(context, R.style.update_soft);
		this.mContext = context;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.update_app_progress, null);
		img = (ImageView) v
				.findViewById(R.id.update_view_image);
		this.setContentView(v);
		lp = this.getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		lp.alpha = 1f;
		this.getWindow().setAttributes(lp);
	}

	public ImageView getImg() {
		return img;
	}

	/**
	 * Replaces only the stored reference; the image view already inflated into the dialog stays in
	 * place.
	 */
	public void setImg(ImageView img) {
		this.img = img;
	}

}
