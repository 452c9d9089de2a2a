/*
 * Shows a layout with four bound text views and then forwards straight to the main tab screen. It
 * finishes itself on resume, so it does not stay in the back stack.
 */
package com.dorsalio.ddb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorsalio.ddb.ui.act.MainTabActivity;

public class MainActivity  extends Activity{

   @BindView(R.id.tv_main_tab)
    TextView mMainTabAct;
    @BindView(R.id.tv_login)
    TextView mLoginAct;
    @BindView(R.id.tv_good_detail)
    TextView mGoodDetailAct;
   @BindView(R.id.tv_address_management)
    TextView mAddressManagent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);
        ButterKnife.bind(this);



    }

    @Override
    protected void onResume() {
        super.onResume();
        // The layout and bindings are already set up from onCreate when this runs. Calling finish
        // right after the start means pressing back does not return here.
        startMainTabActivity();
        finish();
    }

    protected void startMainTabActivity(){
        Intent mainTabIntent = new Intent(this, MainTabActivity.class);
        startActivity(mainTabIntent);
    }
}
