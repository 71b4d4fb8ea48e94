/*
 * Shows parking fee rules in a dialog: each ParkRulesModel becomes one text line in a list, and a
 * notice appears when there are no rules. The layout is inflated and the adapter built in
 * onCreate, and tapping the sure area dismisses the dialog.
 */
package com.cysatix.whtc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysatix.whtc.R;
import com.cysatix.whtc.adatper.CommonAdapter;
import com.cysatix.whtc.adatper.ViewHolder;
import com.cysatix.whtc.model.ParkRulesModel;

import java.util.ArrayList;
import java.util.List;

/**停车规则
 */

public class RulesDialog extends Dialog implements View.OnClickListener{
    private Context context;
    private ListView listView;
    private CommonAdapter<ParkRulesModel> adapter;
    /**
     * The constructor replaces this initial list with the one passed in.
     */
    private List<ParkRulesModel> parkRulesModels=new ArrayList<>();
    private RelativeLayout sure;
    private TextView content;

    public RulesDialog(Context context, int themeResId,List<ParkRulesModel> parkRulesModels) {
        super(context, themeResId);
        this.context=context;
        this.parkRulesModels=parkRulesModels;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }
    private void init(){
        View view = LayoutInflater.from(context).inflate(R.layout.rulesdialog, null);
        listView=(ListView) view.findViewById(R.id.listView);
        sure=(RelativeLayout) view.findViewById(R.id.sure);
        content=(TextView)view.findViewById(R.id.content);
        setAdapter();
        listView.setAdapter(adapter);
        sure.setOnClickListener(this);
        // The notice is made visible only for an empty list; otherwise its visibility stays as the
        // layout declares it.
        if(parkRulesModels.size()==0){
            content.setVisibility(View.VISIBLE);
        }
        setContentView(view);
    }
    //操作适配器
    private void setAdapter(){
        adapter=new CommonAdapter<ParkRulesModel>(context,parkRulesModels,R.layout.item_nearbyparking) {
            @Override
            public void convert(ViewHolder holder, ParkRulesModel rules) {
                // A district type of "1" gives the first-class text with a separate first-hour
                // fee; any other value gives the second-class text with the hourly rate only.
                if(rules.getDistricttype().equals("1")){
                    // substring(11,16) takes characters 11 to 15, so a value shaped like
                    // "yyyy-MM-dd HH:mm:ss" yields "HH:mm". A string shorter than 16 characters
                    // throws.
                    holder.setText(R.id.time,rules.getRulesstarttime().substring(11,16)+"-"+rules.getRulesendtime().substring(11,16)+" 一类区域（二环内）："+"第一个小时"
                            +rules.getFirsthourfee()+"元"+"，第二小时起"+ rules.getHourfee()+"元/小时"+"，"+rules.getMaxfee()+"元/封顶");
                }else{
                    holder.setText(R.id.time,rules.getRulesstarttime().substring(11,16)+"-"+rules.getRulesendtime().substring(11,16)+"  二类区域（二环外）："
                            + rules.getHourfee()+"元/小时"+"，"+rules.getMaxfee()+"元/封顶");
                }
            }
        };
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.sure:{
                dismiss();
            }
            break;

        }
    }
}
