/*
 * Supplies the shared base for the app's screens: onCreate removes the title bar, keeps the screen
 * on and records the display size, and the helper methods give subclasses one reused toast, an
 * indeterminate progress dialog, inflated popup windows, alert dialogs, keyboard hiding, phone
 * calls, SMS sending and bitmap cleanup. The progress dialog is kept in a static field, so
 * getProgressDialog, setMessage and closeProgressDialog all act on whichever dialog was stored
 * last by any instance. Popups work the same way through instance fields: each showPopWindow
 * overload replaces vPopupWindow and mPopupwindow, and closePopWindow() dismisses only the latest
 * one. Cancelling a progress dialog can also cancel the AsyncTask passed with it, through
 * LoadingDialogCancelListener.
 */
package com.cysatix.whtc.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.telephony.SmsManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.cysatix.whtc.R;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BaseActivity extends FragmentActivity {
	public View vPopupWindow;
	public PopupWindow mPopupwindow;
	protected Context mContext;
	protected Activity mActivity;
	/**
	 * Display width and height in pixels and the density scale factor, filled by getHWScreen
	 * during onCreate; they are zero until then.
	 */
	protected int nowHeigth;
	protected int nowWidth;
	protected float nowDensity;

	protected int mSelectId = -1;
	protected SharedPreferences sp;

	protected LinearLayout mMoreLayout;
	protected TextView mMoreText;
	/** 动画gif */
	protected AnimationDrawable anim = null;
	/**
	 * Static, so one reference is shared by all instances of this class and its subclasses, and a
	 * dialog created by one screen can be updated or closed from another.
	 */
	protected static ProgressDialog mProgressDialog;
	protected Dialog mLoadingDialog;
	protected View mLoadingDialogContentView;
	protected String mKeyword = "";
	/**
	 * Single toast reused by every showToast overload, so a new message replaces the visible text
	 * instead of queuing a second toast.
	 */
	private Toast mToast = null;

	protected static boolean mIsMidea = false;

	int mSingleChoiceID = -1;
	private AlertDialog.Builder builder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v("login", "-->2onCreate BaseActivity");
		// Runs inside super.onCreate, before a subclass calls setContentView, because
		// requestWindowFeature must come before any content is added; the shown subclasses keep
		// that order.
		setNoTitle();
		mContext = this;
		mActivity = this;
		getHWScreen();
	}

	/**
	 * 无标题
	 */
	private void setNoTitle() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉系统标题
	}

	/**
	 * 获取当前设备的宽、高及分辨率
	 */
	private void getHWScreen() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		nowWidth = dm.widthPixels;
		nowHeigth = dm.heightPixels;
		nowDensity = dm.density;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Creates the toast on the first call with the given context and a short duration; later calls
	 * only swap the text and keep whatever duration was last set.
	 */
	public void showToast(CharSequence text, Context context) {
		if (mToast == null) {
			mToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(text);
		}
		mToast.show();

	}

	protected void showToast(String text, Context context) {
		if (mToast == null) {
			mToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(text);
		}
		mToast.show();
	}

	/**
	 * Unlike the other overloads, the first toast here is built on the application context;
	 * context is used only to look up the string for resId.
	 */
	public void showToast(int resId, Context context) {
		if (mToast == null) {
			mToast = Toast.makeText(getApplicationContext(), context
					.getResources().getString(resId), Toast.LENGTH_SHORT);
		} else {
			mToast.setText(context.getResources().getString(resId));
		}
		mToast.show();
	}

	protected void showToast(int resId, Context context, int length) {
		if (mToast == null) {
			mToast = Toast.makeText(context, context.getResources().getString(
					resId), length);
		} else {
			mToast.setText(context.getResources().getString(resId));
			// Only this overload changes the duration, so later calls through the other overloads
			// keep the length set here.
			mToast.setDuration(length);
		}
		mToast.show();
	}

	/**
	 * Builds the dialog without showing it and stores it as the current static dialog. isDismiss
	 * both makes it cancelable and, through the listener, lets a cancel dismiss it and stop task;
	 * with isDismiss false the back key cannot cancel it.
	 */
	public ProgressDialog getProgressDialog(String message, Context context,
			AsyncTask<?, ?, ?> task, boolean isDismiss) {
		ProgressDialog progressDialog = new ProgressDialog(context,
				ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
		progressDialog.setMessage(message);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(isDismiss);
		progressDialog.setOnCancelListener(new LoadingDialogCancelListener(task,
				isDismiss));
		mProgressDialog = progressDialog;

		return mProgressDialog;
	}

	public void setMessage(String message, AsyncTask<?, ?, ?> task,
			boolean isDismiss) {
		// Only updates an existing dialog and does nothing when none is current. The new listener
		// replaces the old one, so the task stopped on cancel becomes the one passed here.
		if (mProgressDialog != null) {
			mProgressDialog
					.setOnCancelListener(new LoadingDialogCancelListener(task,
							isDismiss));
			mProgressDialog.setMessage(message);
		}
	}

	/**
	 * Same as the String overload, with the message looked up by resource id.
	 */
	public void setMessage(int message, AsyncTask<?, ?, ?> task,
			boolean isDismiss) {
		if (mProgressDialog != null) {
			mProgressDialog
					.setOnCancelListener(new LoadingDialogCancelListener(task,
							isDismiss));
			mProgressDialog.setMessage(getString(message));
		}
	}

	public void showProgressDialog(String title, String message) {

		if (mProgressDialog != null) {
			// An earlier dialog is dismissed and replaced by a new one for this activity.
			mProgressDialog.dismiss();
		}
		// Built on mContext, so the dialog belongs to this activity; it is cancelable, but no task
		// is tied to its cancel.
		mProgressDialog = new ProgressDialog(mContext,
				ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
		mProgressDialog.setTitle(title);
		mProgressDialog.setMessage(message);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();
	}

	public void showProgressDialog(String message, Context context,
			AsyncTask<?, ?, ?> task, boolean isDismiss) {
		getProgressDialog(message, context, task, isDismiss).show();
	}

	public void showProgressDialog(int messageId, Context context,
			AsyncTask<?, ?, ?> task, boolean isDismiss) {
		// The Handler created below is bound to the calling thread's Looper, so this overload must
		// run on a thread that has one, such as the UI thread.
		final ProgressDialog dialog = getProgressDialog(messageId, context, task, isDismiss);
		dialog.show();
		// After 15000 ms (15 s) this closes the dialog if it is still the current one.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (mProgressDialog == dialog) {
					closeProgressDialog();
				}
			}
		}, 15000);

	}

	public ProgressDialog getProgressDialog(int messageId, Context context,
			AsyncTask<?, ?, ?> task, boolean isDismiss) {
		return getProgressDialog(getString(messageId), context, task, isDismiss);
	}

	/**
	 * The field is cleared only when the dialog was showing; a dialog that exists but is hidden
	 * keeps its reference. Any exception from dismiss, for example when the owning window is gone,
	 * is swallowed.
	 */
	public void closeProgressDialog() {
		try {
			if (null != mProgressDialog) {
				if (mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Inflates ResId with no parent and sizes the popup to its content. With isCenter false it
	 * drops below v shifted by xoff and yoff; with isCenter true it is centred in v's window and
	 * the offsets are ignored.
	 */
	public void showPopWindow(int ResId, View v, int xoff, int yoff,
			boolean isCenter) {
		vPopupWindow = ((LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(ResId, null, true);
		mPopupwindow = new PopupWindow(vPopupWindow, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// The empty background together with focus lets the popup be dismissed by the back key or
		// a touch outside it.
		mPopupwindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupwindow.setFocusable(true);
		mPopupwindow
				.setAnimationStyle(android.R.style.Animation_Dialog);
		if (!isCenter) {
			mPopupwindow.showAsDropDown(v, xoff, yoff);
		} else {
			mPopupwindow.showAtLocation(v, Gravity.CENTER, 0, 0);
		}

	}

	/**
	 * Same as the previous overload except that the window animation comes from the style resId
	 * instead of the system dialog animation; ResId is the layout and resId the style.
	 */
	public void showPopWindow(int ResId, View v, int xoff, int yoff,
			boolean isCenter, int resId) {
		vPopupWindow = ((LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(ResId, null, true);
		mPopupwindow = new PopupWindow(vPopupWindow, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		mPopupwindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupwindow.setFocusable(true);
		mPopupwindow.setAnimationStyle(resId);

		if (!isCenter) {
			mPopupwindow.showAsDropDown(v, xoff, yoff);
		} else {
			mPopupwindow.showAtLocation(v, Gravity.CENTER, 0, 0);
		}

	}

	/**
	 * Shows a full-screen overlay centred in v's window on a translucent black background; a click
	 * on the root view closes it, while child views with their own click listeners handle their
	 * own clicks.
	 */
	public void showPopWindow(int ResId, View v) {
		vPopupWindow = ((LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(ResId, null, true);
		vPopupWindow.setBackgroundColor(Color.parseColor("#b0000000"));
		vPopupWindow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				closePopWindow();
			}
		});
		mPopupwindow = new PopupWindow(vPopupWindow,
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		mPopupwindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupwindow.setFocusable(true);

		mPopupwindow.setAnimationStyle(android.R.style.Animation_Dialog);
		mPopupwindow.showAtLocation(v, Gravity.CENTER, 0, 0);
	}

	/**
	 * Full-screen popup anchored below v at the given offsets; this is used as the inflater
	 * context, the same object as mContext once onCreate has run.
	 */
	public void showPopWindow(int ResId, View v, int xoff, int yoff) {
		vPopupWindow = ((LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(ResId, null, true);
		mPopupwindow = new PopupWindow(vPopupWindow,
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		mPopupwindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupwindow.setFocusable(true);

		mPopupwindow.setAnimationStyle(android.R.style.Animation_Dialog);
		mPopupwindow.showAsDropDown(v, xoff, yoff);
	}

	/**
	 * Dismisses only the popup stored by the latest showPopWindow call; the field is kept
	 * afterwards, and isShowing makes repeated calls do nothing.
	 */
	protected void closePopWindow() {
		if (mPopupwindow != null) {
			if (mPopupwindow.isShowing()) {
				mPopupwindow.dismiss();
			}
		}
	}

	public void closePopWindow(PopupWindow pop) {
		if (pop != null) {
			if (pop.isShowing()) {
				pop.dismiss();
			}
		}
	}

	/**
	 * Mirrors closeProgressDialog for mLoadingDialog, with the same rule that the field is cleared
	 * only if the dialog was showing.
	 */
	public void closeLoadingDialog() {
		try {
			if (null != mLoadingDialog) {
				if (mLoadingDialog.isShowing()) {
					mLoadingDialog.dismiss();
					mLoadingDialog = null;
				}
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Uses the field's window token, so the keyboard is hidden for whichever window holds edit; a
	 * null edit is ignored.
	 */
	public void hideSoftKeyWord(EditText edit) {
		if (edit != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		}
	}

	public void setTextStyle(TextView tv) {
		tv.getPaint().setFakeBoldText(true);
	}

	/**
	 * The parameter mContext shadows the field, so the dialog is built on the context passed in;
	 * its single button only dismisses it.
	 */
	protected void openDialog(String alertStr, Context mContext) {
		new AlertDialog.Builder(mContext).setMessage(alertStr)
				.setIcon(R.drawable.logo)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	/**
	 * Cancel handler for the progress dialogs: when isDismiss is true it dismisses the dialog and
	 * stops task, but only while the task is RUNNING, so a PENDING or FINISHED task is left alone.
	 * cancel(true) may interrupt the worker thread, and any error from it is ignored.
	 */
	class LoadingDialogCancelListener implements
			DialogInterface.OnCancelListener {

		AsyncTask<?, ?, ?> task;
		boolean isDismiss = true;

		LoadingDialogCancelListener(AsyncTask<?, ?, ?> task, boolean isDismiss) {
			this.task = task;
			this.isDismiss = isDismiss;
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			if (isDismiss) {
				dialog.dismiss();
				if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
					try {
						task.cancel(true);
					} catch (Exception e) {
					}
				}
			}
		}
	}

	/**
	 * Starts animDrawable once, on the first pre-draw pass of the view it is registered on, and
	 * returns true every time so drawing always proceeds.
	 */
	class LoadingDialogAnimImgPreDrawListener implements
			ViewTreeObserver.OnPreDrawListener {

		boolean isFirstDraw = true;
		AnimationDrawable animDrawable;

		LoadingDialogAnimImgPreDrawListener(AnimationDrawable animDrawable) {
			this.animDrawable = animDrawable;
		}

		@Override
		public boolean onPreDraw() {
			if (isFirstDraw && animDrawable != null) {
				animDrawable.start();
				isFirstDraw = false;
			}
			return true;
		}
	}

	/**
	 * Cuts builder to at most length characters, writes it into editText and puts the cursor at
	 * the end. Example: builder "abcdefg" with length 5 gives "abcde" with the cursor at 5; a
	 * shorter string is written unchanged.
	 */
	public void refreshEditAfterRecord2(EditText editText, String builder,
			int length) {
		if (builder.length() > length) {
			builder = builder.substring(0, length);
		}
		editText.setText(builder);
		editText.setSelection(builder.length());
	}

	/**
	 * 构建录音动画
	 * 
	 * @param mContext
	 * @return
	 */
	public AnimationDrawable getAnimationDrawable(Context mContext) {

		// Frames are looked up by name in mContext's package; getIdentifier returns 0 for a
		// missing name, and getDrawable(0) then throws. The 15 frames added below, 100 ms each,
		// give a 1500 ms cycle that repeats because of setOneShot(false).
		AnimationDrawable animationDrawable = new AnimationDrawable();
		int id01 = this.getResources().getIdentifier("record_image1",
				"drawable", mContext.getPackageName());
		int id03 = this.getResources().getIdentifier("record_image3",
				"drawable", mContext.getPackageName());
		int id04 = this.getResources().getIdentifier("record_image4",
				"drawable", mContext.getPackageName());
		int id05 = this.getResources().getIdentifier("record_image5",
				"drawable", mContext.getPackageName());
		int id06 = this.getResources().getIdentifier("record_image6",
				"drawable", mContext.getPackageName());
		int id07 = this.getResources().getIdentifier("record_image7",
				"drawable", mContext.getPackageName());
		int id09 = this.getResources().getIdentifier("record_image9",
				"drawable", mContext.getPackageName());
		int id10 = this.getResources().getIdentifier("record_image10",
				"drawable", mContext.getPackageName());
		int id11 = this.getResources().getIdentifier("record_image11",
				"drawable", mContext.getPackageName());

		animationDrawable.addFrame(this.getResources().getDrawable(id01), 100);
		animationDrawable.addFrame(this.getResources().getDrawable(id03), 100);
		animationDrawable.addFrame(this.getResources().getDrawable(id04), 100);
		animationDrawable.addFrame(this.getResources().getDrawable(id03), 100);
		animationDrawable.addFrame(this.getResources().getDrawable(id05), 100);
		animationDrawable.addFrame(this.getResources().getDrawable(id06), 100);

		animationDrawable.addFrame(this.getResources().getDrawable(id04), 100);
		animationDrawable.addFrame(this.getResources().getDrawable(id05), 100);
		animationDrawable.addFrame(this.getResources().getDrawable(id06), 100);

		animationDrawable.addFrame(this.getResources().getDrawable(id07), 100);
		animationDrawable.addFrame(this.getResources().getDrawable(id09), 100);
		animationDrawable.addFrame(this.getResources().getDrawable(id10), 100);

		animationDrawable.addFrame(this.getResources().getDrawable(id11), 100);

		animationDrawable.addFrame(this.getResources().getDrawable(id07), 100);

		animationDrawable.addFrame(this.getResources().getDrawable(id03), 100);
		animationDrawable.setOneShot(false);
		return animationDrawable;
	}
	
	/**
	 * 拨打电话
	 */
	private void callColleagueOffLine(String num) {
		// Same call path as callClientOffLine.
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_CALL);
		intent.setData(Uri.parse("tel:" + num));
		startActivity(intent);
	}
	
	/**
	 * 拨打电话
	 * @param num
	 */
	public void callClientOffLine(String num){
		// ACTION_CALL places the call directly instead of opening the dialer, so the app needs the
		// CALL_PHONE permission, or startActivity throws a SecurityException.
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_CALL);
		intent.setData(Uri.parse("tel:" + num));
		startActivity(intent);
	}
	
	/**
	 * 分段发送短信
	 * @param num
	 * @param content
	 */
	public void smsOffLine(String num,String content){
		// divideMessage splits content into segments that each fit in one SMS; each is sent as its
		// own message to num with a fixed prefix in front, with no sent or delivery intents, so
		// the caller gets no result back.
		SmsManager smsManager = SmsManager.getDefault();
	    List<String> parts = smsManager.divideMessage(content);
	    for (String part : parts) {
	    smsManager.sendTextMessage("106901911" + num, null, part, null, null);
	    }
	}
	
	/**
	 * 遍历清空Bitmap图片Map
	 * @param bmMap
	 */
	protected void clearBitmapMap(Map<?, Bitmap> bmMap){
		// A null or empty map is left alone. Otherwise each bitmap is recycled and its entry
		// removed through the values iterator, which removes the mapping from bmMap, so the map
		// ends empty; bmMap must support removal, and the recycled bitmaps must not be drawn
		// afterwards.
		if (bmMap !=null && !bmMap.isEmpty()) {
			
			Bitmap bm;
			Iterator<Bitmap> iterator = bmMap.values().iterator();
			while (iterator.hasNext()) {
				bm = iterator.next();
				if (bm != null) {
					bm.recycle();
				}
				iterator.remove();
			}
		}
	}
}
