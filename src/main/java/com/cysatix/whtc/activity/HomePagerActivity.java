/*
 * Runs the start screen: it stores the push registration ID, asks the server for version data on a
 * background task, and then either routes the user onward or shows an upgrade dialog. versionTask
 * compares the installed versionName from getVersion with the server's version code. When no
 * upgrade is needed, it waits two seconds and opens the welcome, login or main screen, chosen by
 * flags in the "main" preferences. Otherwise updateLogic compares against the server's lowest
 * version to pick an optional or a forced dialog. Choosing update downloads the APK through
 * AsyncHttpResponseCallback, which shows progress and installs the file only when its signatures
 * match the installed app's; a failed or rejected download starts a fresh versionTask.
 */
package com.cysatix.whtc.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.cysatix.whtc.Constants;
import com.cysatix.whtc.R;
import com.cysatix.whtc.model.UserInfo;
import com.cysatix.whtc.net.manager.UserInfoManager;
import com.cysatix.whtc.net.model.BaseNetResponse;
import com.cysatix.whtc.utils.AppUtil;
import com.cysatix.whtc.utils.FileUtil;
import com.cysatix.whtc.utils.ToastUtils;
import com.cysatix.whtc.widget.UpdateAppDialog;

import java.io.File;
import java.util.Arrays;

public class HomePagerActivity extends BaseActivity{

	/**
	 * Name of the preferences file that holds the first-run and login flags and the saved user
	 * fields read during routing.
	 */
	public static final String	SHARED_MAIN			= "main";
	public static final String	SHARED_MAIN_XML		= "main.xml";
	private Context mContext;
	private SharedPreferences mShared;
	private String uodatetype;
	private String version;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.startpager);
		mShared = getSharedPreferences(SHARED_MAIN,MODE_PRIVATE);
		//获取jpush-id
		Constants.CliendId = JPushInterface.getRegistrationID(getApplicationContext());
		// mContext is read later by the dialogs and both inner classes; results from versionTask
		// reach the main thread only after onCreate returns.
		mContext = this;
		// The start layout stays on screen until this task's onPostExecute decides where the app
		// goes next.
		new versionTask().execute();//更新
		version=getVersion();
	}
	
	/**
	 * Reads this package's versionName from the package manager and returns null if the lookup
	 * throws; that value is what AppUtil.compareVersion receives.
	 */
	public String getVersion() {    
        String version = null;  
        try {     
             //获取packagemanager的实例   
             PackageManager packageManager = getPackageManager();    
             //getPackageName()是你当前类的包名
             PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);    
             version = packInfo.versionName;   
            } catch (Exception e) {    
             e.printStackTrace();  
            }   
       
       return version;  
     }

	/**
	 * Returns true only when the downloaded archive parses, carries at least one signature, and
	 * its signature array equals the installed package's. Arrays.equals matches element by
	 * element, so length and order must agree. A file that cannot be parsed gives a null
	 * archiveInfo and so false, as does any exception.
	 */
	private boolean hasSameSignature(File apk) {
		try {
			PackageManager packageManager = getPackageManager();
			PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(
					apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installedInfo = packageManager.getPackageInfo(
					getPackageName(), PackageManager.GET_SIGNATURES);
			if (archiveInfo == null || archiveInfo.signatures == null
					|| archiveInfo.signatures.length == 0
					|| installedInfo.signatures == null) {
				return false;
			}
			return Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	
	/**
	 * Shows the upgrade dialog for the download at url, using uptype against the installed version
	 * to choose between two dialogs.
	 */
	private void updateLogic(String uptype,final String url){
		TextView textView = new TextView(mContext);
		String str = "请更新系统\n以便我们更好的服务";
		textView.setText(str);
		textView .setGravity(Gravity.CENTER);
		// A positive result selects the optional dialog with a skip button; zero or negative
		// selects the forced one, so a result of 0 (installed equal to uptype) still forces the
		// update.
		int computeVal = AppUtil.compareVersion(getVersion(), uptype);
		if(computeVal>0){
			//不需要强制更新
			new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT)
			.setTitle("版本升级").setView(textView)
			.setPositiveButton("更新", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,int which) {
							dialog.dismiss();
							// The timestamp gives each download its own file name in the app
							// directory; the forced branch uses a different prefix.
							String outputPath = FileUtil
									.getDirectory(mContext)
									+ "/hzkting_ctb_"
									+ System.currentTimeMillis()
									+ ".apk";
							FileUtil.isHasFile(outputPath);//检测文件
							HttpUtils httpClient = new HttpUtils();
							// In xUtils the two flags turn off resuming a partial file and allow
							// renaming from the response's file name; a new callback takes the
							// progress and the result and owns the progress dialog.
							httpClient.download(url, outputPath,
									false, true,
									new AsyncHttpResponseCallback());
						}
					})
			.setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
							// Skipping runs the same routing as versionTask's no-upgrade path,
							// without the two-second delay. The first-run flag defaults to true
							// when absent and is cleared with commit before the welcome screen
							// opens, so later launches take the else branch.
							if (mShared.getBoolean(Constants.FIRST, true)) {
								mShared.edit()
										.putBoolean(Constants.FIRST,false).commit();
								Intent intent = new Intent(mContext,
										WelcomeActivity.class);
								startActivity(intent);
								finish();
							} else {// 已登陆过了执行登陆逻辑
								// A true or absent FIRST_LOGON sends the user to log in; otherwise
								// the saved session is restored.
								if(mShared.getBoolean(Constants.FIRST_LOGON, true)){
									Intent intent = new Intent(mContext, LoginActivity.class);
									startActivity(intent);
									finish();
								}else{
									// Copies each saved user field into the shared
									// Constants.userInfo before MainActivity opens; a key that was
									// never stored becomes an empty string.
									Constants.userInfo.setSid(mShared.getString("sid", ""));
									Constants.userInfo.setUserid(mShared.getString("userid", ""));
									Constants.userInfo.setUsercode(mShared.getString("usercode", ""));
									Constants.userInfo.setPwd(mShared.getString("pwd", ""));
									Constants.userInfo.setPaypwd(mShared.getString("paypwd", ""));
									Constants.userInfo.setMsgpwd(mShared.getString("msgpwd", ""));
									Constants.userInfo.setUsername(mShared.getString("username", ""));
									Constants.userInfo.setUseridentitynumber(mShared.getString("useridentitynumber", ""));
									Constants.userInfo.setSex(mShared.getString("sex", ""));
									Constants.userInfo.setCreatetime(mShared.getString("createtime", ""));
									Constants.userInfo.setUserstatus(mShared.getString("userstatus", ""));
									Constants.userInfo.setAcctstatus(mShared.getString("acctstatus", ""));
									Constants.userInfo.setCancetime(mShared.getString("cancetime", ""));
									Constants.userInfo.setMemo(mShared.getString("memo", ""));
									Constants.userInfo.setInvoicerecipient(mShared.getString("invoicerecipient", ""));
									Constants.userInfo.setIsspecial(mShared.getString("isspecial", ""));
									Constants.userInfo.setMobiletypecode(mShared.getString("mobiletypecode", ""));
									Constants.userInfo.setNickname(mShared.getString("nickname",""));
									Constants.userInfo.setMsgpwdtime(mShared.getString("msgpwdtime", ""));
									Constants.userInfo.setVaildmlength(mShared.getString("vaildmlength",""));
									Constants.userInfo.setUserpic(mShared.getString("userpic", ""));
									Constants.userInfo.setAccounttype(mShared.getString("accounttype",""));
									Constants.userInfo.setUsertype(mShared.getString("usertype", ""));
									Intent intent = new Intent(mContext, MainActivity.class);
									startActivity(intent);
									finish();
								}
								
							}
						}
					}).setCancelable(false).show();
		}else{
			//强制更新
			new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT)
			.setTitle("版本升级").setView(textView)
			.setPositiveButton("更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which) {
						// This dialog has no skip button and is not cancelable, so the download is
						// the only way forward; its outcome returns through the same callback.
						dialog.dismiss();
						String outputPath = FileUtil
								.getDirectory(mContext)
								+ "/hzkting_yh_"
								+ System.currentTimeMillis()
								+ ".apk";
						FileUtil.isHasFile(outputPath);//检测文件
						HttpUtils httpClient = new HttpUtils();
						httpClient.download(url, outputPath,
								false, true,
								new AsyncHttpResponseCallback());
					}
				}).setCancelable(false).show();
		}
	}
	
	/**
	 * Download callback that owns the progress dialog: onStart creates and shows it, onLoading
	 * updates it, and onSuccess or onFailure closes it before acting on the result.
	 */
	class AsyncHttpResponseCallback extends RequestCallBack<File> {
		
		private UpdateAppDialog builder;
		private TextView update_prs;
		private ProgressBar update_progress;
		
		@Override
		public void onSuccess(ResponseInfo<File> responseInfo) {
			close();
			// responseInfo.result is the downloaded File; if it is null or missing, the user stays
			// on the start screen with no dialog.
			File filePathFile = responseInfo.result;
			if (filePathFile != null && filePathFile.exists()) {
				// Closing first keeps the progress dialog from covering the installer; a
				// mismatched APK is deleted rather than installed, and the check runs again so
				// that its update dialog comes back.
				if (hasSameSignature(filePathFile)) {
					AppUtil.installApp(mContext, filePathFile);
				} else {
					filePathFile.delete();
					new versionTask().execute();
				}
			}
		}
		
		@Override
		public void onFailure(HttpException error, String msg) {
			// On failure the dialog closes and the check runs again, so its update dialog comes back.
			close();
			// A new task object is needed because an AsyncTask instance can be executed only once.
			new versionTask().execute();
		}
		@Override
		public void onStart() {
			// close() drops the dialog after dismissing it, so a later download creates a new one.
			if (builder == null) {
				builder = new UpdateAppDialog(mContext);
			}
			builder.getImg().setImageResource(R.drawable.ic_launcher);
			builder.setCancelable(false);
			// These views must be found here, before onLoading runs, because onLoading writes to
			// them directly.
			update_prs = (TextView) builder.findViewById(R.id.update_view_prs);
			update_progress = (ProgressBar) builder.findViewById(R.id.update_view_progress);
			builder.show();
		}
		
		private void close() {
			if (builder != null && builder.isShowing()) {
				builder.dismiss();
				builder = null;
			}
		}
		
		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			// Percentage from bytes: with total 2,000,000 and current 500,000 this gives 0.25 ×
			// 100 = 25. A total of 0 divides by 0.0 and gives NaN (cast to 0) or infinity (cast to
			// Integer.MAX_VALUE); a negative total gives a negative value.
			int intpro = (int) (current / (total * 1.0) * 100);
			// Values outside 0 to 100, such as those from an unknown or negative total, are
			// dropped so the label and bar never show them.
			if (intpro >= 0 && intpro <= 100) {
				update_prs.setText("(" + intpro + "%)");
				update_progress.setProgress(intpro);
			}
		}
	}
	
	/**
	 * Fetches version data through UserInfoManager.upVersion off the main thread and acts on it in
	 * onPostExecute on the main thread, where dialogs and activity starts are allowed.
	 */
	class versionTask extends AsyncTask<Void, Void, BaseNetResponse> {
		
		@Override
		protected BaseNetResponse doInBackground(Void... arg0) {
			// Any exception leaves the result null, and onPostExecute then says that the check
			// failed; the app stays on the start screen.
			BaseNetResponse baseNetResponse = null;
			try {
				UserInfoManager manager = new UserInfoManager();
				baseNetResponse = manager.upVersion();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return baseNetResponse;
		}
		
		@Override
		protected void onPostExecute(BaseNetResponse result) {
			// No response shows a network failure toast, and an unsuccessful response shows the
			// server's cause; both leave the app on the start screen. Only a success goes on to
			// compare versions.
			if (result != null) {
				if (result.isSuccess()) {
					UserInfo userInfo = new UserInfo();
					// The response's common object is read as UserInfo, whose version code, lowest
					// version and download URL drive the rest.
					userInfo = (UserInfo) result.getCommobj();
					int computeVal = AppUtil.compareVersion(getVersion(), userInfo.getVersioncode());
					// A result of zero or above treats the installed app as current; a negative
					// result leads to updateLogic.
					if (computeVal >= 0) {//不需要升级
						// The Handler is created on the main thread here, so the routing runs
						// there after a 2000 ms pause that keeps the start screen visible.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								// Same routing as the skip button in updateLogic; keep the two
								// copies matching when changing keys or targets.
								if (mShared.getBoolean(Constants.FIRST, true)) {
									mShared.edit()
											.putBoolean(Constants.FIRST,false).commit();
									Intent intent = new Intent(mContext,
											WelcomeActivity.class);
									startActivity(intent);
									finish();
								} else {// 已登陆过了执行登陆逻辑
									if(mShared.getBoolean(Constants.FIRST_LOGON, true)){
										Intent intent = new Intent(mContext, LoginActivity.class);
										startActivity(intent);
										finish();
									}else{
										Constants.userInfo.setSid(mShared.getString("sid", ""));
										Constants.userInfo.setUserid(mShared.getString("userid", ""));
										Constants.userInfo.setUsercode(mShared.getString("usercode", ""));
										Constants.userInfo.setPwd(mShared.getString("pwd", ""));
										Constants.userInfo.setPaypwd(mShared.getString("paypwd", ""));
										Constants.userInfo.setMsgpwd(mShared.getString("msgpwd", ""));
										Constants.userInfo.setUsername(mShared.getString("username", ""));
										Constants.userInfo.setUseridentitynumber(mShared.getString("useridentitynumber", ""));
										Constants.userInfo.setSex(mShared.getString("sex", ""));
										Constants.userInfo.setCreatetime(mShared.getString("createtime", ""));
										Constants.userInfo.setUserstatus(mShared.getString("userstatus", ""));
										Constants.userInfo.setAcctstatus(mShared.getString("acctstatus", ""));
										Constants.userInfo.setCancetime(mShared.getString("cancetime", ""));
										Constants.userInfo.setMemo(mShared.getString("memo", ""));
										Constants.userInfo.setInvoicerecipient(mShared.getString("invoicerecipient", ""));
										Constants.userInfo.setIsspecial(mShared.getString("isspecial", ""));
										Constants.userInfo.setMobiletypecode(mShared.getString("mobiletypecode", ""));
										Constants.userInfo.setNickname(mShared.getString("nickname",""));
										Constants.userInfo.setMsgpwdtime(mShared.getString("msgpwdtime", ""));
										Constants.userInfo.setVaildmlength(mShared.getString("vaildmlength",""));
										Constants.userInfo.setUserpic(mShared.getString("userpic", ""));
										Constants.userInfo.setAccounttype(mShared.getString("accounttype",""));
										Constants.userInfo.setUsertype(mShared.getString("usertype", ""));
										Intent intent = new Intent(mContext, MainActivity.class);
										startActivity(intent);
										finish();
									}
								}
							}
						}, 2000);
					} else {//升级
						// Passes the lowest accepted version, not the latest version code, so
						// updateLogic can choose between the optional and the forced dialog.
						updateLogic(userInfo.getNdlowestversion(), userInfo.getDownloadurl());
					}
				} else {
					ToastUtils.show(mContext, result.getCause());
				}
			} else {
				ToastUtils.show(mContext, "检查更新失败，请退出检查网络后重试");
			}
			super.onPostExecute(result);
		}
	}
}
