/*
 * Confirmation screen shown after a booking, filling four labels from the string extras "Number",
 * "Time", "ConsultationHospital" and "ConsultationDepartment" of the launching intent. Leaving
 * through the "view details" button or the system back key posts an EventBusBean(2) on the default
 * EventBus. The title-bar back arrow only finishes the screen and posts nothing.
 */
package com.jalrevia.jiuxinyun.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevia.jiuxinyun.Beans.EventBusBean;
import com.jalrevia.jiuxinyun.R;

import org.greenrobot.eventbus.EventBus;

public class SuccessfulAppointmentActivity extends BaseActivity implements View.OnClickListener {
    //定义自定义标题栏控件
    private TextView mLeftText, mTitleText, mRightText;
    private ImageView mLeftImg, mRightImg;
    /**
     * These labels are filled once in initView and never change afterwards.
     */
    private TextView mReservationNumberText, mConsultationHoursText, mConsultationHospital, mConsultationDepartmentText;//预约成功时的静态界面

    private Button mLookDetailsBtn;//查看详情按钮


    //预约成功页传的参数
    private String number, time, consultationHospital, consultationDepartment;

    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_successful_appointment);
        initView();
    }

    private void initView() {
        mLeftText = (TextView) findViewById(R.id.tv_left_text);
        mLeftImg = (ImageView) findViewById(R.id.iv_left);
        mTitleText = (TextView) findViewById(R.id.tv_title);
        mRightText = (TextView) findViewById(R.id.tv_right_Text);
        mRightImg = (ImageView) findViewById(R.id.iv_right);

        mReservationNumberText = (TextView) findViewById(R.id.tv_ReservationNumber);
        mConsultationHoursText = (TextView) findViewById(R.id.tv_ConsultationHours);
        mConsultationHospital = (TextView) findViewById(R.id.tv_ConsultationHospital);
        mConsultationDepartmentText = (TextView) findViewById(R.id.tv_ConsultationDepartment);

        mLookDetailsBtn = (Button) findViewById(R.id.bt_lookDetails);

        mLeftText.setVisibility(View.GONE);
        mLeftImg.setVisibility(View.VISIBLE);
        mRightText.setVisibility(View.GONE);
        mRightImg.setVisibility(View.GONE);
        mTitleText.setText("预约成功");
        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        mLeftImg.setOnClickListener(this);

        Intent successfulAppointmentIntent = getIntent();
        // A missing extra gives null, and TextView.setText(null) shows an empty label rather than
        // failing.
        number = successfulAppointmentIntent.getStringExtra("Number");
        time = successfulAppointmentIntent.getStringExtra("Time");
        consultationHospital = successfulAppointmentIntent.getStringExtra("ConsultationHospital");
        consultationDepartment = successfulAppointmentIntent.getStringExtra("ConsultationDepartment");
        mReservationNumberText.setText(number);
        mConsultationHoursText.setText(time);
        mConsultationHospital.setText(consultationHospital);
        mConsultationDepartmentText.setText(consultationDepartment);
        mLookDetailsBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.bt_lookDetails:
                // The event with code 2 goes to subscribers on the default bus before this screen
                // closes.
                EventBus.getDefault().post(new EventBusBean(2));
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes the screen first; the same code-2 event is then posted,
        // just as with the details button.
        EventBus.getDefault().post(new EventBusBean(2));
    }
}
