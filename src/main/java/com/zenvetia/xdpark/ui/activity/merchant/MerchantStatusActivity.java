/*
 * Shows the signed-in user's merchant certification and, once certified, the first monthly-parking
 * vehicle. Every onResume calls getAccountShopCertList, whose observer hands the response to
 * initMerchantData. initMerchantData stores the first record in accountShopCertInfo, redraws the
 * status area for cert_state "0", "1" or "2", and rebuilds imgUrls. The click handlers then read
 * that shared record: they open the monthly records with its pid, reopen the edit screen, preview
 * either image by index, or confirm cancellation through updateAccountShopCert. byUpdate decides
 * whether a resume shows a wait dialog while the record reloads.
 */
package com.zenvetia.xdpark.ui.activity.merchant;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.lib_common.base.BaseDto;
import com.zenvetia.lib_common.base.BaseViewModel;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.app.AppActivity;
import com.zenvetia.xdpark.app.XdParkApp;
import com.zenvetia.xdpark.databinding.ActivityMerchantStatusBinding;
import com.zenvetia.xdpark.net.bean.AccountShopCertInfo;
import com.zenvetia.xdpark.net.bean.GetAccountShopCertListResponse;
import com.zenvetia.xdpark.net.bean.ShopVipInfo;
import com.zenvetia.xdpark.ui.activity.gloableactivity.PreViewPictureActivity;
import com.zenvetia.xdpark.ui.dialog.TitlePermissionDialog;
import com.zenvetia.xdpark.viewmodel.RequestViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 商户认证：认证中、已认证、未通过
 */
public class MerchantStatusActivity extends AppActivity {

    public RequestViewModel requestViewModel;
    public ActivityMerchantStatusBinding binding;
    /**
     * Set only by initMerchantData. Every click handler that reads pid or passes the record
     * depends on a load having finished first.
     */
    public AccountShopCertInfo accountShopCertInfo;
    /**
     * Holds exactly two entries after a load: index 0 is the store picture and index 1 is the
     * business licence. The preview clicks rely on this order.
     */
    public ArrayList<String> imgUrls=new ArrayList<>();
    /**
     * Starts true so the first onResume shows a wait dialog. It is set true again before the edit
     * screen opens, so returning from it shows the dialog once more.
     */
    public boolean byUpdate=true;
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public BaseViewModel initViewModel() {
        requestViewModel = getBaseViewModel(RequestViewModel.class,
                new RequestViewModel(getApplication()));
        return requestViewModel;
    }

    @Override
    public void initFragmentData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_merchant_status;
    }

    @Override
    public void initView() {

        binding= setContentViewByDb();
        initToolbar(binding.toolbar, "商户认证");//初始化toolbar
    }

    @Override
    public void setListener() {
        // Registers all five views with one handler; RxViewClick tells them apart by comparing
        // identity with the binding's views.
        setRxViewClickListener(binding.rlMerChantMonthlyCar,binding.tvCancelAuthentication,binding.tvChangeInfo,
                binding.ivStorePic,binding.ivBusinessLicense);
    }

    @Override
    public void RxViewClick(View v) {
        super.RxViewClick(v);
        if(v==binding.rlMerChantMonthlyCar){
            Intent intent=new Intent();
            // The pid is concatenated into a string because MerchantRecordActivity reads it with
            // getStringExtra.
            intent.putExtra("pid",""+accountShopCertInfo.getPid());
            startJxActivity(MerchantRecordActivity.class,intent);
        }else if(v==binding.tvCancelAuthentication){
            new TitlePermissionDialog.Builder(MerchantStatusActivity.this)
                    .setTitleIcon(R.drawable.public_tips)
                    .setMessageTypeByCenter(getString(R.string.cancelmerchant))
                    .setConfirm("确认")
                    .setCancel("取消")
                    .setListener(new TitlePermissionDialog.Builder.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            // Cancellation runs only after the user confirms in the dialog;
                            // cancelling the dialog does nothing.
                            updateAccountShopCert();
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                        }
                    }).show();
        }else if(v==binding.tvChangeInfo){
            byUpdate=true;
            UploadMerchantActivity.start(this,accountShopCertInfo);
        }else if(v==binding.ivStorePic){//店铺图片
            if (imgUrls.size()>0){
                // Opens the preview of both images starting at index 0, the store picture; the
                // licence click below starts at index 1.
                PreViewPictureActivity.showPictures(MerchantStatusActivity.this,imgUrls,0);
            }else {
                showTipDialog(3,"未获取到图片，无法查看");
            }

        }else if(v==binding.ivBusinessLicense){//营业执照
            if (imgUrls.size()>0){
                PreViewPictureActivity.showPictures(MerchantStatusActivity.this,imgUrls,1);
            }else {
                showTipDialog(3,"未获取到图片，无法查看");
            }
        }
    }

    @Override
    public boolean setSwipeBackEnable() {
        return false;
    }

    @Override
    public void tbRightOnClick() {

    }

    @Override
    public void tbLeftOnClick() {

    }

    /**
     * 查询商户信息
     */
    public void getAccountShopCertList() {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("mobilenum", "" + getUserMobile());
        requestViewModel.getAccountShopCertList(dataMap).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                // The dialog is hidden before the status is checked, so it closes on every
                // outcome, including errors.
                hideWaitDialog();
                if(baseDto.getStatusCode().equals("0")){
                    GetAccountShopCertListResponse accountShopCertListResponse=(GetAccountShopCertListResponse)baseDto.getData();
                    if (accountShopCertListResponse!=null){
                        initMerchantData(accountShopCertListResponse);
                    }else {
                        // A success with no data closes this screen after the tip, as an empty
                        // list does in initMerchantData.
                        showTipDialog(3,"商户信息获取失败");
                        finish();
                    }

                }else if(baseDto.getStatusCode().equals("-1")){
                    CheckError(baseDto);
                }else if(baseDto.getStatusCode().equals("1")){

                }
            }
        });

    }

    /**
     * 更新商户状态
     */
    public void updateAccountShopCert() {
        if (accountShopCertInfo==null){
            return;
        }
        // This dialog closes when the request's answer comes; on success the follow-up dialog's
        // confirm closes the activity.
        showWaitDialog("取消商户认证中。。。");
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("mobilenum", "" + getUserMobile());
        dataMap.put("pid", "" + accountShopCertInfo.getPid());
        // cert_state "9" is the value this request sends to cancel certification; it is not one of
        // the three states initMerchantData draws.
        dataMap.put("cert_state", "9");
        requestViewModel.updateAccountShopCert(dataMap).observe(this, new Observer<BaseDto<Object>>() {
            @Override
            public void onChanged(BaseDto<Object> baseDto) {
                if(baseDto.getStatusCode().equals("0")){
                    new TitlePermissionDialog.Builder(MerchantStatusActivity.this)
                            .setTitleIcon(R.drawable.public_tips)
                            .setMessageTypeByCenter(getString(R.string.cancelsucc))
                            .setSignalOk("知道了")
                            .setListener(new TitlePermissionDialog.Builder.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    // Only the "know it" button ends the screen after a successful
                                    // cancellation.
                                    finish();
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {
                                }
                            }).show();
                }else if(baseDto.getStatusCode().equals("-1")){
                    CheckError(baseDto);
                }else if(baseDto.getStatusCode().equals("1")){

                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared at once, so a plain resume reloads without a blocking dialog.
        if (byUpdate){
            showWaitDialog("获取商户认证信息中。。。");
            byUpdate=false;
        }
        // Reloads on every resume, so changes made on the edit screen show when the user returns.
        getAccountShopCertList();
    }

    /**
     * 初始化数据
     * @param accountShopCertListResponse
     */
    public final void initMerchantData(GetAccountShopCertListResponse accountShopCertListResponse) {

        if (accountShopCertListResponse.getList()!=null&&accountShopCertListResponse.getList().size()>0){
            // Only the first record is used; any later entries are ignored.
            accountShopCertInfo=accountShopCertListResponse.getList().get(0);
            // The reason text and the change button are hidden first and shown again only in the
            // rejected branch. Without this, a record that was rejected and later approved would
            // keep them visible.
            binding.tvUnPassReason.setVisibility(View.GONE);
            binding.tvChangeInfo.setVisibility(View.GONE);
            // The three states run "0" pending, "1" certified, "2" rejected. Any other value
            // leaves the status icon and texts as they were.
            if (accountShopCertInfo.getCert_state().equals("0")){//认证中
                binding.ivAuthentication.setImageResource(R.drawable.business_ing);
                binding.tvAuthenticationType.setText("待认证审核");
                binding.tvAuthenticationDescribe.setText("审核期间无法修改认证信息");
            }else if (accountShopCertInfo.getCert_state().equals("1")){//已认证
                binding.ivAuthentication.setImageResource(R.drawable.business_ok);
                binding.tvAuthenticationType.setText("认证成功");
                if (accountShopCertInfo.getVip_list()!=null&&accountShopCertInfo.getVip_list().size()>0){
                    binding.llMerchantMonthly.setVisibility(View.VISIBLE);
                    binding.tvAuthenticationDescribe.setText("可在[商户车辆包月]中查看你的包月车辆信息");
                    // Only the first vehicle is shown, even when the VIP list holds several.
                    ShopVipInfo shopVipInfo=accountShopCertInfo.getVip_list().get(0);
                    binding.tvMonthlyCarHphm.setText(TextUtils.isEmpty(shopVipInfo.getPlate_no())?"":shopVipInfo.getPlate_no());
                    // The expiry suffix is added only when a date exists. An empty date gives an
                    // empty label rather than the suffix alone.
                    binding.tvMonthlyCarEndTime.setText(TextUtils.isEmpty(shopVipInfo.getValid_enddate())?"":shopVipInfo.getValid_enddate()+"包月到期");
                    binding.tvParkpots.setText(TextUtils.isEmpty(shopVipInfo.getExt_name())?"":shopVipInfo.getExt_name());
                }else {
                    binding.llMerchantMonthly.setVisibility(View.GONE);
                    binding.tvAuthenticationDescribe.setText("请咨询线下工作人员进行车辆包月");
                }
            }else if (accountShopCertInfo.getCert_state().equals("2")){//认证不通过
                binding.ivAuthentication.setImageResource(R.drawable.business_fail);
                binding.tvAuthenticationType.setText("认证不通过");
                binding.tvAuthenticationDescribe.setText("修改信息后，可重新提交审核");
                binding.tvUnPassReason.setVisibility(View.VISIBLE);
                binding.tvUnPassReason.setText("未通过原因："+(TextUtils.isEmpty(accountShopCertInfo.getAudit_reason())?"":accountShopCertInfo.getAudit_reason()));
                binding.tvChangeInfo.setVisibility(View.VISIBLE);
            }

            // Empty fields leave the layout's existing text untouched instead of clearing it.
            if(!TextUtils.isEmpty(accountShopCertInfo.getShop_name())){
                binding.tvMerchantName.setText(accountShopCertInfo.getShop_name());
            }
            if(!TextUtils.isEmpty(accountShopCertInfo.getShop_contacts())){
                binding.tvMerchantUser.setText(accountShopCertInfo.getShop_contacts());
            }
            if(!TextUtils.isEmpty(accountShopCertInfo.getShop_contacts_tel())){
                binding.tvMerchantTel.setText(accountShopCertInfo.getShop_contacts_tel());
            }
            if(!TextUtils.isEmpty(accountShopCertInfo.getShop_address())){
                binding.tvMerchantAddr.setText(accountShopCertInfo.getShop_address());
            }
            if(!TextUtils.isEmpty(accountShopCertInfo.getShop_org_code())){
                binding.tvSocialCreditCode.setText(accountShopCertInfo.getShop_org_code());
            }
            // Cleared before the two URLs are added, so repeated resumes keep the list at exactly
            // two entries.
            imgUrls.clear();
            Glide.with(XdParkApp.getContext())
                    .load(accountShopCertInfo.getShop_img_url())
                    .into(binding.ivStorePic);

            Glide.with(XdParkApp.getContext())
                    .load(accountShopCertInfo.getOrg_code_img_url())
                    .into(binding.ivBusinessLicense);
            imgUrls.add(accountShopCertInfo.getShop_img_url());
            imgUrls.add(accountShopCertInfo.getOrg_code_img_url());
        }else {
            showTipDialog(3,"商户信息获取失败");
            finish();
        }

    }
}
