/*
 * Shows a three-question survey and posts the answers to the server. Two radio-group listeners
 * keep the picked payment and satisfaction options as 0-based indexes, starting at -1 for "nothing
 * picked". The improvement check boxes are read only when confirm is pressed. onViewClicked
 * rebuilds improveIndexs and stops with a prompt at the first unanswered question. Otherwise it
 * builds the request and sends it through getApi().check, composed with observableIO2Main and
 * handled by a CheckSubscriber.
 */
package com.elsavel.whtc.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.elsavel.whtc.model.QuestionnaireAnswerInsertReqModel;
import com.cysatix.whtc.R;

import support.rxkit.core.transform.RxSchedulers;
import lib.app.core.subscriber.CheckSubscriber;
import com.elsavel.whtc.util.LoginChecker;

import java.util.ArrayList;
import java.util.List;

public class CheckActivity extends BaseActivity {

    @BindView(R.id.rb_pay_type1)
    public RadioButton rbPayType1;
    @BindView(R.id.rb_pay_type2)
    public RadioButton rbPayType2;
    @BindView(R.id.rb_pay_type3)
    public RadioButton rbPayType3;
    @BindView(R.id.rg_pay_type)
    public RadioGroup rgPayType;
    @BindView(R.id.rb_degree1)
    public RadioButton rbDegree1;
    @BindView(R.id.rb_degree2)
    public RadioButton rbDegree2;
    @BindView(R.id.rb_degree3)
    public RadioButton rbDegree3;
    @BindView(R.id.rb_degree4)
    public RadioButton rbDegree4;
    @BindView(R.id.rg_degree)
    public RadioGroup rgDegree;
    @BindView(R.id.cb_improve1)
    public CheckBox cbImprove1;
    @BindView(R.id.cb_improve2)
    public CheckBox cbImprove2;
    @BindView(R.id.cb_improve3)
    public CheckBox cbImprove3;
    @BindView(R.id.cb_improve4)
    public CheckBox cbImprove4;
    @BindView(R.id.bt_confirm)
    public Button btConfirm;
    /**
     * -1 means unanswered and blocks submission. A set value must equal the button's child
     * position in its group, since the text is later read with getChildAt.
     */
    public int payTypeIndex = -1;
    public int degreeIndex = -1;
    /**
     * Holds box positions 0 to 3 in box order, rebuilt from the check boxes on every confirm tap.
     */
    public List<Integer> improveIndexs = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar("返回", "问卷调查");
        // Maps the checked button id to its index, for example rb_pay_type2 to 1; any other id,
        // such as -1 from a cleared group, leaves the index unchanged.
        rgPayType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_pay_type1:
                        payTypeIndex = 0;
                        break;
                    case R.id.rb_pay_type2:
                        payTypeIndex = 1;
                        break;
                    case R.id.rb_pay_type3:
                        payTypeIndex = 2;
                        break;
                }
            }
        });

        // Same mapping for the four satisfaction buttons, giving indexes 0 to 3.
        rgDegree.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_degree1:
                        degreeIndex = 0;
                        break;
                    case R.id.rb_degree2:
                        degreeIndex = 1;
                        break;
                    case R.id.rb_degree3:
                        degreeIndex = 2;
                        break;
                    case R.id.rb_degree4:
                        degreeIndex = 3;
                        break;
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_check;
    }

    @OnClick(R.id.bt_confirm)
    public void onViewClicked() {
        if (improveIndexs != null) {
            // Cleared first so repeated taps do not pile up entries; without it, two taps with
            // only the second box checked would give [1, 1].
            improveIndexs.clear();
        }
        if (cbImprove1.isChecked()) {
            improveIndexs.add(0);
        }
        if (cbImprove2.isChecked()) {
            improveIndexs.add(1);
        }
        if (cbImprove3.isChecked()) {
            improveIndexs.add(2);
        }
        if (cbImprove4.isChecked()) {
            improveIndexs.add(3);
        }
        // The checks run in question order, so only the prompt for the first unanswered question
        // is shown, even when several are missing.
        if (payTypeIndex == -1) {
            showMessage("请勾选您最喜欢的支付方式");
            return;
        }
        if (degreeIndex == -1) {
            showMessage("请勾选您对APP的满意程度");
            return;
        }
        if (improveIndexs == null || improveIndexs.size() <= 0) {
            showMessage("请勾选APP对您的出行有哪些改善");
            return;
        }

        // Logs the picks at error level under the tag "test" before the request is built.
        Log.e("test", "payTypeIndex" + payTypeIndex);
        Log.e("test", "degreeIndex" + degreeIndex);
        Log.e("test", "improveIndexs" + improveIndexs.toString());
        // The request holds three answer records, one per question in screen order. Each one carries
        // the logged-in user's code and the same region id, the question's number, the picked
        // 0-based index(es) as option id and the picked text(s) as answer value, comma-joined for
        // the improvement boxes.
        QuestionnaireAnswerInsertReqModel model=new QuestionnaireAnswerInsertReqModel();
        List<QuestionnaireAnswerInsertReqModel.QuestionnaireAnswerInsertReq>list=new ArrayList<>();
        QuestionnaireAnswerInsertReqModel.QuestionnaireAnswerInsertReq req1=new QuestionnaireAnswerInsertReqModel.QuestionnaireAnswerInsertReq();
        req1.setUserCode(LoginChecker.getUserCode());
        req1.setRegionid("001001");
        req1.setAnsweruserip("");
        req1.setQuestionnaireid("");
        req1.setQuestionid("1");
        req1.setOptionid(String.valueOf(payTypeIndex));
        // Assumes the group's children are exactly the radio buttons in index order; payTypeIndex
        // 1 reads the text of the second child.
        req1.setAnswervalue(((RadioButton) rgPayType.getChildAt(payTypeIndex)).getText().toString());
        QuestionnaireAnswerInsertReqModel.QuestionnaireAnswerInsertReq req2=new QuestionnaireAnswerInsertReqModel.QuestionnaireAnswerInsertReq();
        req2.setUserCode(LoginChecker.getUserCode());
        req2.setRegionid("001001");
        req2.setAnsweruserip("");
        req2.setQuestionnaireid("");
        req2.setQuestionid("2");
        req2.setOptionid(String.valueOf(degreeIndex));
        req2.setAnswervalue(((RadioButton) rgDegree.getChildAt(degreeIndex)).getText().toString());
        // The array order matches the indexes 0 to 3 added above, so improves[index] reads the box
        // that produced the index.
        CheckBox[] improves = {cbImprove1, cbImprove2, cbImprove3, cbImprove4};
        List<String> improveValues = new ArrayList<>();
        // With the first and third boxes checked, improveIndexs is [0, 2], and this collects those
        // two boxes' labels in the same order.
        for (int index : improveIndexs) {
            improveValues.add(improves[index].getText().toString());
        }
        QuestionnaireAnswerInsertReqModel.QuestionnaireAnswerInsertReq req3=new QuestionnaireAnswerInsertReqModel.QuestionnaireAnswerInsertReq();
        req3.setUserCode(LoginChecker.getUserCode());
        req3.setRegionid("001001");
        req3.setAnsweruserip("");
        req3.setQuestionnaireid("");
        req3.setQuestionid("3");
        // For [0, 2] the option id becomes "0,2", lined up position by position with the
        // comma-joined labels on the next line.
        req3.setOptionid(TextUtils.join(",", improveIndexs));
        req3.setAnswervalue(TextUtils.join(",", improveValues));
        list.add(req1);
        list.add(req2);
        list.add(req3);
        model.setData(list);
        // Each valid tap sends a new request, and nothing here disables the button while one is in
        // flight.
        getApi()
                .check(model)
                .compose(RxSchedulers.observableIO2Main(this))
                .subscribe(new CheckSubscriber(this,getSelfContext()));
    }

}
