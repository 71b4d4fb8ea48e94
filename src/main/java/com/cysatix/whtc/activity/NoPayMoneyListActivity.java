/*
 * Sets the amount up to which payments skip the password, either from a server-supplied list or as
 * a custom value. onCreate wires the views and starts getUserFreeAccountTask. When that task gets
 * a result it stores the current amount in freeMoney and setPayNo, then starts
 * getFreeAccountListTask, which fills list and checks the row matching freeMoney. Picking a row or
 * confirming a custom amount asks for the payment password in a dialog, then runs
 * setFreeAccountTask or setSelfFreeAccountTask. Unchecking onOff runs closeFreeAccountTask. The
 * inner tasks share list, freeMoney, setPayNo and adapter with the activity, and each closes the
 * progress dialog in onPostExecute.
 */
package com.cysatix.whtc.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysatix.whtc.Constants;
import com.cysatix.whtc.R;
import com.cysatix.whtc.adatper.CommonAdapter;
import com.cysatix.whtc.adatper.ViewHolder;
import com.cysatix.whtc.model.UserInfo;
import com.cysatix.whtc.net.manager.UserInfoManager;
import com.cysatix.whtc.net.model.BaseNetResponse;
import com.cysatix.whtc.net.model.LoginResponse;
import com.cysatix.whtc.net.model.NetListResponse;
import com.cysatix.whtc.utils.StringUtil;
import com.cysatix.whtc.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class NoPayMoneyListActivity extends BaseActivity {
	private TextView title;
	private ImageView back;
	private ListView listView;
	private CommonAdapter<UserInfo> adapter;
	/**
	 * Backing list owned by the adapter; it is refilled in place, so the adapter always sees the
	 * same instance.
	 */
	private List<UserInfo> list =new ArrayList<UserInfo>();
	private EditText setPayNo;
	private Button sure;
	/**
	 * Current amount from the server, or "0" when that lookup reports failure;
	 * getFreeAccountListTask compares rows against it.
	 */
	private String freeMoney;
	private CheckBox onOff;
	/**
	 * Panel for the custom amount, shown only while onOff is checked.
	 */
	private RelativeLayout setContent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the keyboard hidden when the screen opens, even though setPayNo can take focus.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.nopaymoneylistactivity);
		title =(TextView) findViewById(R.id.title);
		back =(ImageView) findViewById(R.id.back_img);
		listView =(ListView) findViewById(R.id.list);
		setPayNo=(EditText) findViewById(R.id.setPayNo);
		sure=(Button) findViewById(R.id.sure);
		onOff=(CheckBox) findViewById(R.id.onOff);
		setContent=(RelativeLayout) findViewById(R.id.setContent);
		title.setText("便捷支付");
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		onOff.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// isChecked already holds the new state here. Unchecking sends the close request
				// at once, without a password, and hides the panel; checking only reveals the
				// panel and sends nothing until sure is pressed.
				if(!onOff.isChecked())
				{
					new closeFreeAccountTask().execute();
					setContent.setVisibility(View.GONE);
				}else{
					setContent.setVisibility(View.VISIBLE);
				}
			}
		});
		sure.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checks run in order: empty text, the literal "0", no stored payment password,
				// then the password prompt. The zero check compares text, so "0" is caught while
				// "00" goes on to the server.
				if(StringUtil.isEmpty(setPayNo.getText().toString()))
				{
					ToastUtils.show(mContext, "请输入自定义免密金额");
				}else{
					if(setPayNo.getText().toString().equals("0"))
					{
						ToastUtils.show(mContext, "免密金额不能为零");
						
					}else if(StringUtil.isEmpty(Constants.userInfo.getPaypwd())){
						startActivity(new Intent(mContext,
								SetPayPwdActivity.class));
						ToastUtils.show(mContext, "请先设置支付密码");
					}
					else{
						// Digits only, masked like a password field.
						final EditText editText =new EditText(mContext);
						editText.setInputType(InputType.TYPE_CLASS_NUMBER);
						editText.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
						Dialog setPwdDialog = new AlertDialog.Builder(mContext,
								AlertDialog.THEME_HOLO_LIGHT)
								.setTitle("输入支付密码")
								.setView(editText)
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												// The custom amount is not captured here; the task
												// reads setPayNo again when it runs.
												new setSelfFreeAccountTask(editText.getText().toString()).execute();
												dialog.dismiss();
											}
										}).setNegativeButton("取消", null).create();
						setPwdDialog.show();
					}
				}
			}
		});
		// Each row shows its amount followed by "元/笔" and a check mark only when isCheck is true.
		adapter =new CommonAdapter<UserInfo>(mContext, list, R.layout.item_nopay) {
			
			@Override
			public void convert(ViewHolder helper, UserInfo t) {
				helper.setText(R.id.number,t.getFreeMoney()+"元/笔");
				if(t.isCheck())
				{
					helper.setVisible(R.id.check, true);
				}else{
					helper.setVisible(R.id.check, false);
				}
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					final int position, long arg3) {
				// The rows are unchecked and the tapped row is checked only after the
				// password dialog is confirmed, and the list is not redrawn until then.
				if(StringUtil.isEmpty(Constants.userInfo.getPaypwd()))
				{
					startActivity(new Intent(mContext,
							SetPayPwdActivity.class));
					ToastUtils.show(mContext, "请先设置支付密码");
				}else{
					final EditText editText =new EditText(mContext);
					editText.setInputType(InputType.TYPE_CLASS_NUMBER);
					editText.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
					Dialog setPwdDialog = new AlertDialog.Builder(mContext,
							AlertDialog.THEME_HOLO_LIGHT)
							.setTitle("输入支付密码")
							.setView(editText)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											// An amount of "0" means password-free payment is switched off
											if(list.get(position).getFreeMoney().equals("0"))
											{
												new closeFreeAccountTask().execute();
											}else{
												// Sends the typed password, the row's amount as
												// lookupValue, and the row's lookup key.
												new setFreeAccountTask(editText.getText().toString(),list.get(position).getFreeMoney(),list.get(position).getLookupKey()).execute();
											}
											// The marks move locally whatever the request returns.
											for(int i=0;i<list.size();i++)
											{
												list.get(i).setCheck(false);
											}
											list.get(position).setCheck(true);
											adapter.notifyDataSetChanged();
										}
									}).setNegativeButton("取消", null).create();
					setPwdDialog.show();
				}
			}
		});
		// Starts the load chain; the list request is issued only from this task's onPostExecute,
		// so freeMoney is set before rows are matched.
		new getUserFreeAccountTask().execute();
	}
	/**
	 * Finishes the activity when the server answers, whether it accepts or rejects. It shows
	 * either the success text or the server's cause. Only a null result, from an exception, keeps
	 * the screen open.
	 */
	class setFreeAccountTask extends AsyncTask<Void, Void, BaseNetResponse> {
		String pwd;
		String lookupValue;
		String lookupKey;
		public setFreeAccountTask(String pwd,String lookupValue,String lookupKey) {
			this.lookupValue = lookupValue;
			this.lookupKey =lookupKey;
			this.pwd=pwd;
		}

		protected BaseNetResponse doInBackground(Void... param) {
			// Overwritten by the call, or set to null on an exception; null selects the "服务获取失败"
			// message.
			BaseNetResponse result = new BaseNetResponse();
			try {
				result = new UserInfoManager().setFreeAccount(pwd,lookupValue,lookupKey);
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
			return result;
		}

		protected void onPostExecute(BaseNetResponse result) {
			closeProgressDialog();
			if (result != null) {
				if (result.isSuccess()) {
					finish();
					ToastUtils.show(mContext, "设置成功");
				} else {
					finish();
					ToastUtils.show(mContext, result.getCause());
				}
			} else {
				ToastUtils.show(mContext, "服务获取失败");
			}
			super.onPostExecute(result);
		}
	}
	/**
	 * Same outcome handling as setFreeAccountTask, but sends the amount typed in setPayNo instead
	 * of a listed row.
	 */
	class setSelfFreeAccountTask extends AsyncTask<Void, Void, BaseNetResponse> {
		String pwd;
		public setSelfFreeAccountTask(String pwd) {
			this.pwd=pwd;
		}

		protected BaseNetResponse doInBackground(Void... param) {
			BaseNetResponse result = new BaseNetResponse();
			try {
				// Reads the EditText from the background thread at execution time.
				result = new UserInfoManager().setSelfFreeAccount(pwd,setPayNo.getText().toString());
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
			return result;
		}

		protected void onPostExecute(BaseNetResponse result) {
			closeProgressDialog();
			if (result != null) {
				if (result.isSuccess()) {
					finish();
					ToastUtils.show(mContext, "设置成功");
				} else {
					finish();
					ToastUtils.show(mContext, result.getCause());
				}
			} else {
				ToastUtils.show(mContext, "服务获取失败");
			}
			super.onPostExecute(result);
		}
	}
	/**
	 * Unlike the set tasks, this finishes only on success. On failure the screen stays, with onOff
	 * still unchecked and the panel hidden.
	 */
	class closeFreeAccountTask extends AsyncTask<Void, Void, BaseNetResponse> {
		public closeFreeAccountTask() {
		}

		protected BaseNetResponse doInBackground(Void... param) {
			BaseNetResponse result = new BaseNetResponse();
			try {
				result = new UserInfoManager().closeFreeAccount();
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
			return result;
		}

		protected void onPostExecute(BaseNetResponse result) {
			closeProgressDialog();
			if (result != null) {
				if (result.isSuccess()) {
					ToastUtils.show(mContext, "设置成功");
					finish();
				} else {
					ToastUtils.show(mContext, result.getCause());
				}
			} else {
				ToastUtils.show(mContext, "服务获取失败");
			}
			super.onPostExecute(result);
		}
	}
	class getUserFreeAccountTask extends AsyncTask<Void, Void, BaseNetResponse> {
		protected BaseNetResponse doInBackground(Void... param) {
			// Unlike the other tasks, an exception leaves this fresh LoginResponse in place rather
			// than null. The "服务获取失败" branch is then reached only when the manager itself returns
			// null.
			BaseNetResponse result = new LoginResponse();
			try {
				result = new UserInfoManager().getUserFreeAccount();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		protected void onPostExecute(BaseNetResponse result) {
			closeProgressDialog();
			if (result != null) {
				if (result.isSuccess()) {
					// The common object is read as a UserInfo; its amount fills both freeMoney and
					// the input box.
					freeMoney=((UserInfo)result.getCommobj()).getFreeMoney();
					setPayNo.setText(((UserInfo)result.getCommobj()).getFreeMoney());
				} else {
					ToastUtils.show(mContext, result.getCause());
					// On failure the amount is treated as "0", so a listed row whose amount is "0"
					// ends up checked.
					setPayNo.setText("0");
					freeMoney="0";
				}
				// The list loads after both success and failure, but not after a null result.
				new getFreeAccountListTask().execute();
			} else {
				ToastUtils.show(mContext, "服务获取失败");
			}
			super.onPostExecute(result);
		}
	}
	class getFreeAccountListTask extends AsyncTask<Void, Void, NetListResponse<UserInfo>> {
		protected NetListResponse<UserInfo> doInBackground(Void... param) {
			NetListResponse<UserInfo> result = new NetListResponse<UserInfo>();
			try {
				result = new UserInfoManager().getFreeAccountList();
			} catch (Exception e) {
				e.printStackTrace();
				result = null;
			}
			return result;
		}

		protected void onPostExecute(NetListResponse<UserInfo> result) {
			closeProgressDialog();
			if (result != null) {
				if (result.isSuccess()) {
					// Clearing first keeps a repeated load from duplicating rows.
					list.clear();
					list.addAll(result.getList());
					for(int i=0;i<list.size();i++)
					{
						// Matches by exact string. For example, freeMoney "200" checks the row
						// whose amount is "200", and every row with that amount is checked.
						if(freeMoney.equals(list.get(i).getFreeMoney()))
						{
							list.get(i).setCheck(true);
						}
					}
					// Redraws once after all rows have been marked.
					adapter.notifyDataSetChanged();
				} else {
					ToastUtils.show(mContext, result.getCause());
				}
			} else {
				ToastUtils.show(mContext, "服务获取失败");
			}
			super.onPostExecute(result);
		}
	}
}
