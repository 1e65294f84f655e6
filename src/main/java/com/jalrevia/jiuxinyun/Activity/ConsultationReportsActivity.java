/*
 * Collects a consultation report as text, rejects emoji while typing, and submits the report to
 * the server. The int extra "flag" decides what follows a successful submit: 2 shows a toast and
 * closes the screen, while 1 starts a chain that marks the consultation finished and then removes
 * its team. Every request goes through OkhttpUtil; each callback reads the body on its own thread
 * and touches views only inside runOnUiThread. One loading dialog is shown at submit and stays up
 * through the chain until the step that ends it dismisses it.
 */
package com.jalrevia.jiuxinyun.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevia.jiuxinyun.Utils.GsonUtil;
import com.netease.nim.uikit.business.session.activity.EventMsgBean;
import com.jalrevia.jiuxinyun.Beans.ImAccidBean;
import com.jalrevia.jiuxinyun.Beans.ResultStateBean;
import com.jalrevia.jiuxinyun.Beans.UserTwoBean;
import com.jalrevia.jiuxinyun.MyApplication;
import com.jalrevia.jiuxinyun.R;
import com.jalrevia.jiuxinyun.Utils.DialogUtil;
import com.jalrevia.jiuxinyun.Utils.OkhttpUtil;
import com.jalrevia.jiuxinyun.Utils.ToastUtil;
import com.jalrevia.jiuxinyun.dialog.LodingDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

//会诊报告
public class ConsultationReportsActivity extends BaseActivity implements View.OnClickListener {
    private TextView mLeftText;
    private ImageView mLeftImg;
    private TextView mTitleText;
    private TextView mRightText;
    private ImageView mRightImg;
    private EditText mUserConsultationReportText;

    /**
     * Filled from MyApplication in initView when still null; its id is sent as operatorUser by the
     * finish-state step.
     */
    private UserTwoBean userTwoBean;

    /**
     * Shown once per submit and shared by every later request of the chain, so only the step that
     * ends the flow may dismiss it.
     */
    private LodingDialog lodingDialog;

    private int flag;
    /**
     * Supplies the record id and team id whenever flag is not 2; read from the launching intent as
     * a serializable extra.
     */
    private EventMsgBean eventMsgBean;

    /**
     * Used as the record id only when flag is 2.
     */
    private String applyId;

    /**
     * Left empty; all setup runs in initView, called from onCreate after the layout is set.
     */
    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultation_report);
        initView();
    }

    /**
     * Wires the title bar, reads the intent extras into fields, then installs the emoji filter;
     * the submit methods rely on these fields being set here first.
     */
    private void initView() {
        if (userTwoBean == null) {
            userTwoBean = MyApplication.getUserBean();
        }

        lodingDialog = DialogUtil.createLodingDialog(this);

        mLeftText = findView(R.id.tv_left_text);
        mLeftImg = findView(R.id.iv_left);
        mTitleText = findView(R.id.tv_title);
        mRightText = findView(R.id.tv_right_Text);
        mRightImg = findView(R.id.iv_right);

        mUserConsultationReportText = findView(R.id.et_userConsultationReport);

        // Both left views are GONE, so the iv_left click case in onClick cannot fire while they
        // stay hidden, even though a listener is attached.
        mLeftText.setVisibility(View.GONE);
        mLeftImg.setVisibility(View.GONE);

        mRightText.setVisibility(View.VISIBLE);
        mRightImg.setVisibility(View.GONE);

        mLeftImg.setImageResource(R.mipmap.img_btn_return);
        mRightText.setText("提交");
        mTitleText.setText("会诊报告");

        mRightText.setOnClickListener(this);
        mLeftImg.setOnClickListener(this);

        Intent intent = getIntent();
        // flag is 0 when the extra is absent. Only 1 and 2 lead to a follow-up after a successful
        // submit. Any other value only dismisses the loading dialog and leaves the screen open with
        // no message.
        flag = intent.getIntExtra("flag", 0);
        eventMsgBean = (EventMsgBean) intent.getSerializableExtra("eventMsgBean");

        applyId = intent.getStringExtra("ApplyId");

        // Checks each inserted chunk as a whole: if any character falls in U+1F000–U+1F3FF,
        // U+1F400–U+1F7FF or U+2600–U+27FF, returning "" drops the entire chunk, so pasting "ok☀"
        // inserts nothing; returning null keeps the input as typed.
        InputFilter emojiFilter = new InputFilter() {
            Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find() == true) {
                    ToastUtil.showToast(ConsultationReportsActivity.this, "不支持输入表情");
                    return "";
                }
                return null;
            }
        };
        // setFilters replaces the view's whole filter array, so this filter is the only one left
        // on the field.
        mUserConsultationReportText.setFilters(new InputFilter[]{emojiFilter});
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right_Text:
                // Only an exact empty string is rejected; text made only of spaces is submitted.
                if (mUserConsultationReportText.getText().toString().equals("")) {
                    ToastUtil.showToast(this, "会诊报告不能为空");
                } else {
                    //提交报告结果
                    submitConsultationReportResult();
                }
                break;
            default:
                break;
        }
    }

    //提交报告结果
    private void submitConsultationReportResult() {
        lodingDialog.show();
        Map<String, String> map = new HashMap<>();
        // With flag 2 the id comes from the ApplyId extra; for every other flag it comes from
        // eventMsgBean.
        if (flag == 2) {
            map.put("id", applyId);
        } else {
            map.put("id", eventMsgBean.getNumberId());
        }
        map.put("conObjective", mUserConsultationReportText.getText().toString());

        // First request of the chain. Its success callback reads the body once, then parses the
        // JSON and decides the next step on the UI thread.
        OkhttpUtil.getInstance().getDataAsynFromNet("https://cloud.consult.example/wsApi/cons/applyInfo/update", map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                final String responseText=response.body().string();
                Log.i("李明submitReportBean",responseText);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ResultStateBean submitReportBean = GsonUtil.fromJson(responseText, ResultStateBean.class);
                        if (submitReportBean != null) {
                            // A status of "1" means the update was accepted; any other status
                            // shows the server's message and ends the flow with the dialog
                            // dismissed.
                            if (submitReportBean.getStatus().equals("1")) {
                                // The dialog is left showing here because FinishAppidResult
                                // continues the same loading state.
                                if (flag == 1) {//修改会诊状态为完成
                                    FinishAppidResult();
                                } else if (flag == 2) {
                                    lodingDialog.dismiss();
                                    ToastUtil.showToast(ConsultationReportsActivity.this, "提交会诊报告成功");
                                    finish();
                                } else {
                                    lodingDialog.dismiss();
                                }
                            } else {
                                lodingDialog.dismiss();
                                ToastUtil.showToast(ConsultationReportsActivity.this, submitReportBean.getMessage());
                            }
                        } else {
                            lodingDialog.dismiss();
                            ToastUtil.showToast(ConsultationReportsActivity.this, "网络异常，请重试");
                        }
                    }
                });
            }

            @Override
            public void failed(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        lodingDialog.dismiss();
                        ToastUtil.showToast(ConsultationReportsActivity.this, "网络异常，请重试");
                    }
                });
            }
        });
    }

    //修改会诊状态为完成
    private void FinishAppidResult() {
        // Second step, reached only from a flag-1 submit, so its id always comes from
        // eventMsgBean, the same source as the first step's.
        Map map = new HashMap();
        map.put("id", eventMsgBean.getNumberId());
        // Concatenating with "" turns the user id into the string form the request map carries.
        map.put("operatorUser", userTwoBean.getId() + "");
        OkhttpUtil.getInstance().getDataAsynFromNet("https://cloud.consult.example/wsApi/cons/applyInfo/updateFinishState", map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                final String FinishStateBeanText=response.body().string();
                Log.i("李明FinishStateBean",FinishStateBeanText);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ResultStateBean FinishStateBean = GsonUtil.fromJson(FinishStateBeanText, ResultStateBean.class);
                        if (FinishStateBean != null) {
                            // On status "1" the dialog stays up and RemoveTeamIdResult runs as the
                            // final step; any other answer stops the chain here.
                            if (FinishStateBean.getStatus().equals("1")) {
                                RemoveTeamIdResult();
                            } else {
                                lodingDialog.dismiss();
                                ToastUtil.showToast(ConsultationReportsActivity.this, FinishStateBean.getMessage());
                            }
                        } else {
                            lodingDialog.dismiss();
                            ToastUtil.showToast(ConsultationReportsActivity.this, "网络异常，请重试");
                        }
                    }
                });
            }

            @Override
            public void failed(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        lodingDialog.dismiss();
                        ToastUtil.showToast(ConsultationReportsActivity.this, "网络异常，请重试");
                    }
                });
            }
        });
    }

    //解散群聊
    private void RemoveTeamIdResult() {
        // Final step, sending the same record id plus the team id held by eventMsgBean.
        Map<String, String> map = new HashMap<>();
        map.put("id", eventMsgBean.getNumberId());
        map.put("teamId", eventMsgBean.getTheamId());

        OkhttpUtil.getInstance().getDataAsynFromNet("https://cloud.consult.example/wsApi/cons/applyInfo/removeTeam", map, new OkhttpUtil.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                final String removeTeamBeanText=response.body().string();
                Log.i("李明RemoveTeamBean",removeTeamBeanText);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The last request of the chain: every answer ends the loading.
                        lodingDialog.dismiss();
                        ImAccidBean removeTeamBean = GsonUtil.fromJson(removeTeamBeanText, ImAccidBean.class);
                        if (removeTeamBean != null) {
                            // Unlike the two earlier steps, success here is an integer code of
                            // 200; any other code is shown in the toast, e.g. a 404 reply gives
                            // "解散房间失败:404", and the screen stays open.
                            if (removeTeamBean.getCode() == 200) {
                                ToastUtil.showToast(ConsultationReportsActivity.this, "会诊已结束");
                                finish();
                            } else {
                                ToastUtil.showToast(ConsultationReportsActivity.this, "解散房间失败:"
                                        + removeTeamBean.getCode());
                            }
                        } else {
                            ToastUtil.showToast(ConsultationReportsActivity.this, "网络异常，请重试");
                        }
                    }
                });
            }

            @Override
            public void failed(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        lodingDialog.dismiss();
                        ToastUtil.showToast(ConsultationReportsActivity.this, "网络异常，请重试");
                    }
                });
            }
        });
    }

    //返回键时将应用移到后台
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves the whole task to the background instead of finishing, so this screen closes
        // only on a successful submit or through the left image.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
