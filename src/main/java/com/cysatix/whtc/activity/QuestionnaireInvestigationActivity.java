/*
 * Shows a fixed layout under a hard-coded title, and its only control, the back image, finishes
 * the activity.
 */
package com.cysatix.whtc.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysatix.whtc.R;

public class QuestionnaireInvestigationActivity extends BaseActivity{
    private TextView title;
    private ImageView back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.questionnaireinvestigationactivity);
        title = (TextView) findViewById(R.id.title);
        back = (ImageView) findViewById(R.id.back_img);
        title.setText("问卷调查");
        // No data is loaded here, so the screen shows only what the layout defines.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
