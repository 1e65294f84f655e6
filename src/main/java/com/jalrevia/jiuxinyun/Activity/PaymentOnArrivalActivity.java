/*
 * Confirms a booking that is paid on arrival. It reads the reservation code, total price, hospital
 * name, address and deadline from intent extras and shows them as text. Every way out of the
 * screen posts an EventBusBean(1) on the default EventBus: the back arrow, the return-home button
 * and the system back key. Any subscriber elsewhere is notified the same way whichever exit is
 * taken.
 */
package com.jalrevia.jiuxinyun.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevia.jiuxinyun.Beans.EventBusBean;
import com.jalrevia.jiuxinyun.R;

import org.greenrobot.eventbus.EventBus;

public class PaymentOnArrivalActivity extends BaseActivity implements View.OnClickListener {


    private TextView mLeftText;
    private ImageView mLeftimg;
    private TextView mTitleText;
    private TextView mRightText;
    private ImageView mRightImg;

    private TextView mReservationCodeText;
    private TextView mAmountPayableText;
    private TextView mPaymentMethodText;
    private TextView mContentTitleText;
    private TextView mContentText;
    private TextView mReturnHomeClick;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_on_arrival);
        initView();
    }

    private void initView() {

        mLeftimg = (ImageView) findView(R.id.iv_left);
        mLeftText = (TextView) findView(R.id.tv_left_text);
        mRightImg = (ImageView) findView(R.id.iv_right);
        mRightText = (TextView) findView(R.id.tv_right_Text);
        mTitleText = (TextView) findView(R.id.tv_title);

        mReservationCodeText = (TextView) findView(R.id.tv_reservationCode);
        mAmountPayableText = (TextView) findView(R.id.tv_amountPayable);
        mPaymentMethodText = (TextView) findView(R.id.tv_paymentMethod);
        mContentTitleText = (TextView) findView(R.id.tv_contentTitle);
        mContentText = (TextView) findView(R.id.tv_content);
        mReturnHomeClick = (TextView) findView(R.id.tv_returnHome);

        mLeftimg.setVisibility(View.VISIBLE);
        mLeftText.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        mRightText.setVisibility(View.GONE);

        Intent intent = getIntent();
        // The extra keys are case-sensitive exactly as written ("Code", "HosipitalName",
        // "Address"); a missing one gives null.
        String time = intent.getStringExtra("time");
        String code = intent.getStringExtra("Code");
        String totalPrice = intent.getStringExtra("totalPrice");
        String hosipitalName = intent.getStringExtra("HosipitalName");
        String address = intent.getStringExtra("Address");

        mTitleText.setText("预约成功,到院付款");
        mLeftimg.setImageResource(R.mipmap.img_btn_return);

        mLeftimg.setOnClickListener(this);
        mReturnHomeClick.setOnClickListener(this);

        mReservationCodeText.setText(code);
        mAmountPayableText.setText(totalPrice);
        // String concatenation turns a null extra into the text "null" instead of failing.
        mContentTitleText.setText(hosipitalName+"提示您");
        // The deadline and address are spliced into one sentence, e.g. time "18:00" and address "A
        // St" give "请于18:00之前到院付款并作检查。地址：A St.".
        mContentText.setText("请于"+time+"之前到院付款并作检查。地址："+address+".");


    }

    @Override
    protected void init() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Both buttons post the event before finish(), so it is sent while the activity is still
        // alive.
        switch (v.getId()){
            case R.id.iv_left:
                EventBusBean eventBusBean = new EventBusBean(1);
                EventBus.getDefault().post(eventBusBean);
                finish();
                break;
            case R.id.tv_returnHome:
                EventBusBean eventBusBean1 = new EventBusBean(1);
                EventBus.getDefault().post(eventBusBean1);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes the activity first, and the event is posted
        // afterwards, matching what the two buttons send.
        super.onBackPressed();
        EventBusBean eventBusBean1 = new EventBusBean(1);
        EventBus.getDefault().post(eventBusBean1);
    }
}
